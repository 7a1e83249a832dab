/*
 * Builds two FalseMatchData objects from one Dataset with different arguments, so both come from
 * the same scores, and prints an estimate block for each. A large-sample confidence interval for
 * the two paired estimates is then printed to six decimals at alpha 0.05. Unlike the single and
 * independent examples, no applicability check guards this interval call.
 */
package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 3.12</code>.
 */
public class Ex3_12{
	private static final String G_g1 = 
		"../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";

	/**
	 * Implement <code>Example 3.12</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */	
	public static void main(String[] args) throws IOException{
		FileInputStream fis = new FileInputStream(G_g1);
		Dataset dataset = new Dataset(fis);
		// Both objects are drawn from the same dataset object, and this shared source is the
		// pairing that CI4TwoPairedFMRViaLargeSample receives below.
		FalseMatchData fmr1 = dataset.createFMR(35, -0.3);
		FalseMatchData fmr2 = dataset.createFMR(47, -0.2);

		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
			
		System.out.printf("numInProbe=%d numInGallery=%d\n",
					numInProbe, numInGallery);
			
		double nu_hat1 = fmr1.nu_hat();
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
				+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat1, fmr1.eta_hat(), 
				fmr1.omega_hat_sub1(), fmr1.omega_hat_sub2(), fmr1.omega_hat_sub3(), 
				fmr1.xi_hat_sub_1(), fmr1.xi_hat_sub_2(), fmr1.variance_of_nu_hat(), 
				fmr1.N_sub_nu(), fmr1.N_sub_nu_effective());

		double nu_hat2 = fmr2.nu_hat();
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
				+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n" 
				+ "N_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat2, fmr2.eta_hat(), 
				fmr2.omega_hat_sub1(), fmr2.omega_hat_sub2(), fmr2.omega_hat_sub3(), 
				fmr2.xi_hat_sub_1(), fmr2.xi_hat_sub_2(), fmr2.variance_of_nu_hat(), 
				fmr2.N_sub_nu(), fmr2.N_sub_nu_effective());
		
		double alpha = 0.05;
		double[] CI = FalseMatchData.CI4TwoPairedFMRViaLargeSample(fmr1, fmr2, alpha);
		// Six decimals keep small bounds readable: 0.0001234 prints as 0.000123, where four
		// decimals would show 0.0001.
		System.out.printf("CI = [%1.6f, %1.6f]\n", CI[0], CI[1]);

		fis.close();
	}
}
