package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test program Ex. 3.7.
 * Compute the 0.95 confidence interval for the difference between unknown false match rates.
 * Here we basically use two FMR's computed on gallery "book.BANCA.G.g1.imp.scores" and "G_g2.scores".
 * Both FMR's are created with 0.0 as second argument.
 */
public class Ex3_7 {
	private static final String G_g1 = "../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";
	private static final String G_g2 = "../../TestCases/BANCA/G_g2.scores";

	public static void main(String[] args) throws IOException {

		FalseMatchData fmr1 = new FalseMatchData();
		FileInputStream fis1 = new FileInputStream(G_g1);
		FalseMatchData fmr2 = new FalseMatchData();
		FileInputStream fis2 = new FileInputStream(G_g2);

		// Firstly, create two Datasets.
		Dataset dataset1 = new Dataset(fis1);
		Dataset dataset2 = new Dataset(fis2);
		
		// Secondly, create two FMR's from the datasets above.
		fmr1 = dataset1.createFMR(25, 0.0);
		// Both FMRs use identical arguments (25, 0.0), so they differ only in their score files.
		fmr2 = dataset2.createFMR(25, 0.0);

		// print the statistics data extracted from FMR[s].
		int numInProbe = fmr1.nP();
		// Sizes shown are for fmr1 only; fmr2 comes from a different file and may differ.
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n", numInProbe, numInGallery);
		
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
		  + "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n"
		  + "N_sub_nu=%d N_sub_nu_effective=%1.4f\n", 
				nu_hat1, fmr1.eta_hat(), fmr1.omega_hat_sub1(), fmr1.omega_hat_sub2(), fmr1.omega_hat_sub3(), 
				fmr1.xi_hat_sub_1(), fmr1.xi_hat_sub_2(), fmr1.variance_of_nu_hat(), 
				fmr1.N_sub_nu(), fmr1.N_sub_nu_effective());
		
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
		  + "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n"
		  + "N_sub_nu=%d N_sub_nu_effective=%1.4f\n", 
				nu_hat2, fmr2.eta_hat(), fmr2.omega_hat_sub1(), fmr2.omega_hat_sub2(), fmr2.omega_hat_sub3(), 
				fmr2.xi_hat_sub_1(), fmr2.xi_hat_sub_2(), fmr2.variance_of_nu_hat(), 
				fmr2.N_sub_nu(), fmr2.N_sub_nu_effective());
		


		// For large sample statistical computations, perform the following set of statements.
		if (FalseMatchData.applicableSingleFMRViaLargesample(fmr1) && FalseMatchData.applicableSingleFMRViaLargesample(fmr2)) {
			// Reached only when both FMRs pass the large-sample applicability check; otherwise
			// nothing is printed after the statistics. 0.05 gives the 0.95 level named in the
			// class comment.
			double[] CI = FalseMatchData.CI4DiffTwoIndependentFMRsViaLargeSample(fmr1, fmr2, 0.05);
			
			// report.
			System.out.printf("CI = [%1.4f, %1.4f]\n", CI[0], CI[1]);
		}
		
		fis1.close();
		// Both streams close after all dataset use.
		fis2.close();
	}

}
