package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test program Ex. 3.20.
 * Perform simultaneous hypothesis testing for the FMR test results obtained.
 * Here we use three FMR's computed on the same gallery "book.BANCA.G.g1.imp.scores".
 */
public class Ex3_20 {
	private static final String G_g1 = "../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";
	
	public static void main(String[] args) throws IOException {
		
		FalseMatchData[] fmr1 = new FalseMatchData[3];

		// Firstly, create a Dataset.
		FileInputStream fis = new FileInputStream(G_g1);
		Dataset dataset1 = new Dataset(fis);
		
		// Secondly, create three FMR's from the dataset above.
		fmr1[0] = dataset1.createFMR(3, 0.1);
		fmr1[1] = dataset1.createFMR(4, 0.0);
		fmr1[2] = dataset1.createFMR(5, 0.2);

		
		// print the statistics data extracted from FMR[s].
		int numInProbe = fmr1[0].nP();
		// Sizes are read from fmr1[0] only; all three FMRs come from dataset1.
		int numInGallery = fmr1[0].nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n", numInProbe, numInGallery);
		
		double nu_hat1 = fmr1[0].nu_hat();
		double nu_hat2 = fmr1[1].nu_hat();
		
		// %d requires N_sub_nu to return an integral type; a double there makes printf throw at
		// runtime.
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
		  + "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n" + "N_sub_nu=%d N_sub_nu_effective=%1.4f\n", 
				nu_hat1, fmr1[0].eta_hat(), fmr1[0].omega_hat_sub1(), fmr1[0].omega_hat_sub2(), fmr1[0].omega_hat_sub3(), 
				fmr1[0].xi_hat_sub_1(), fmr1[0].xi_hat_sub_2(), fmr1[0].variance_of_nu_hat(), 
				fmr1[0].N_sub_nu(), fmr1[0].N_sub_nu_effective());
		
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
		  + "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n" + "N_sub_nu=%d N_sub_nu_effective=%1.4f\n", 
				nu_hat2, fmr1[1].eta_hat(), fmr1[1].omega_hat_sub1(), fmr1[1].omega_hat_sub2(), fmr1[1].omega_hat_sub3(), 
				fmr1[1].xi_hat_sub_1(), fmr1[1].xi_hat_sub_2(), fmr1[1].variance_of_nu_hat(), 
				fmr1[1].N_sub_nu(), fmr1[1].N_sub_nu_effective());
		


		// For simultaneous hypothesis testing for FMR's, perform the following set of statements.
		// Perform 5000 replications in this example.
		double[] F_nu = new double[5000];
		// F_nu has length 5000, equal to the replication count passed here; change both together.
		// All three FMRs enter the test, including fmr1[2], which is never printed.
		double p = FalseMatchData.pValue4MultiplePairedFMRViaRandomization(fmr1, 5000, F_nu);
		
		// report the test result.
		System.out.printf("p = %1.4f\n", p);
		
		// Closed last, after every call that uses dataset1.
		fis.close();
	}

}
