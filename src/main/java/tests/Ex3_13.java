/*
 * Derives two FalseMatchData objects from one XM2VTS Dataset with different arguments and prints
 * an estimate block for each. It then computes a paired bootstrap confidence interval at alpha
 * 0.01, passing a count of 1000 and a 1000-element array. No applicability check comes before the
 * interval call, and the stream is closed only after everything has been computed.
 */
package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 3.13</code>.
 */
public class Ex3_13{
	private static final String XM2VTS = 
		"../../TestCases/XM2VTS/XM2VTS.scores";

	/**
	 * Implement <code>Example 3.13</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */
	public static void main(String[] args) throws IOException{
		FileInputStream fis = new FileInputStream(XM2VTS);
		Dataset dataset = new Dataset(fis);
		// Both objects draw on the single dataset read just above, so the interval below compares
		// two results taken from the same scores.
		FalseMatchData fmr1 = dataset.createFMR(3, -0.2);
		FalseMatchData fmr2 = dataset.createFMR(5, 0.2);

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
		
		double alpha = 0.01;
		// The array length equals the count of 1000 given in the same call.
		double[] e_nu = new double[1000];
		double[] CI = FalseMatchData.CI4TwoPairedFMRViaBootstrap(fmr1, fmr2, alpha, 1000, e_nu);
		// Six decimals are used because four would show a bound such as 0.0000789 as 0.0001, while
		// six give 0.000079.
		System.out.printf("CI = [%1.6f, %1.6f]\n", CI[0], CI[1]);

		fis.close();
	}
}
