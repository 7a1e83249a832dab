package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test program Ex. 3.22.
 * Compute the bootstrap prediction interval for a test item.
 * Here we basically use the FMR computed on gallery "book.BANCA.G.g1.imp.scores".
 */
public class Ex3_22 {
	/**
	 * Relative path, resolved against the JVM working directory, so the launch folder decides
	 * whether the file is found.
	 */
	private static final String G_g1 = "../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";

	public static void main(String[] args) throws IOException {

		FalseMatchData fmr1;

		// Firstly, create a Dataset.
		FileInputStream fis = new FileInputStream(G_g1);
		Dataset dataset1 = new Dataset(fis);
		

		// Secondly, create FMR's from the dataset above.
		fmr1 = dataset1.createFMR(3, 0.1);

		// print the statistics data extracted from FMR[s].
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n", numInProbe, numInGallery);

		double nu_hat1 = fmr1.nu_hat();
		
		// %d requires N_sub_nu to return an integral type; printf rejects a double at runtime.
		System.out.printf(
				"nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
						+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n"
						+ "N_sub_nu=%d N_sub_nu_effective=%1.4f\n", nu_hat1, fmr1.eta_hat(),
				fmr1.omega_hat_sub1(), fmr1.omega_hat_sub2(), fmr1.omega_hat_sub3(), fmr1.xi_hat_sub_1(),
				fmr1.xi_hat_sub_2(), fmr1.variance_of_nu_hat(), fmr1.N_sub_nu(), fmr1.N_sub_nu_effective());



		// For constructing the bootstrap prediction interval, perform the following set of statements.
		// Given a confidence level 1-alpha = 0.95.
		
		double[] CI = fmr1.predictionIntervals(3, 20, 0.05);

		// Report the computed interval.
		System.out.printf("CI = [%1.4f, %1.4f]\n", CI[0], CI[1]);

		// Closed after the interval is computed; the returned array is read as CI[0] lower, CI[1]
		// upper.
		fis.close();
	}

}
