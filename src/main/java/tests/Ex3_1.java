/*
 * Reads one BANCA score file into a Dataset, derives a single FalseMatchData from it, and prints
 * its probe and gallery counts followed by a block of estimates. A large-sample confidence
 * interval at alpha 0.01 is printed only when applicableSingleFMRViaLargesample accepts the data,
 * so a run can end with no interval line.
 */
package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 3.1</code>.
 */
public class Ex3_1{
	/**
	 * FileInputStream resolves this relative path against the working directory, so the program
	 * must be started from a folder where the path reaches the score file.
	 */
	private static final String G_g1 = 
		"../../TestCases/BANCA/G_g1.scores";

	/**
	 * Implement <code>Example 3.1</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */	
	public static void main(String[] args) throws IOException{
		FalseMatchData fmr1 = new FalseMatchData();
		
		FileInputStream fis = new FileInputStream(G_g1);
		Dataset dataset = new Dataset(fis);

		fmr1 = dataset.createFMR(36, -0.25);

		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
			
		System.out.printf("numInProbe=%d numInGallery=%d\n",
					numInProbe, numInGallery);
			
		double nu_hat = fmr1.nu_hat();
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\n"
				+ "omega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
				+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n"
				+ "variance_hat_of_nu=%1.4f\n" + "N_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat, 
				fmr1.eta_hat(), 
				fmr1.omega_hat_sub1(), fmr1.omega_hat_sub2(), fmr1.omega_hat_sub3(), 
				fmr1.xi_hat_sub_1(), fmr1.xi_hat_sub_2(), 
				fmr1.variance_of_nu_hat(), 
				fmr1.N_sub_nu(), fmr1.N_sub_nu_effective());
			
		double alpha = 0.01;
		// When the check fails, nothing is printed and main goes straight to closing the stream.
		if (FalseMatchData.applicableSingleFMRViaLargesample(fmr1)){
				double[] CI = FalseMatchData.CISingleFMRViaLargeSample(fmr1, alpha);
				System.out.printf("CI = [%1.4f, %1.4f]\n", CI[0], CI[1]);
		}

		fis.close();
	}
}
