package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test program Ex. 3.3.
 * Compute the bootstrap confidence interval for the unknown false match rate.
 * Here we basically use the FMR computed on gallery "G_g1".
 * Bootstrap replication B=1000.
 */
public class Ex3_3 {
	/**
	 * Relative path, resolved against the JVM working directory.
	 */
	private static final String G_g1 = "../../TestCases/BANCA/G_g1.scores";

	public static void main(String[] args) throws IOException {

		FalseMatchData fmr1 = new FalseMatchData();

		// Firstly, create a Dataset.
		FileInputStream fis = new FileInputStream(G_g1);
		Dataset dataset = new Dataset(fis);

		// Secondly, create an FMR from the dataset above.
		fmr1 = dataset.createFMR(35, -0.25);

		// print the statistics data extracted from FMR.
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n", numInProbe, numInGallery);

		double nu_hat = fmr1.nu_hat();
		// %d requires N_sub_nu to return an integral type, or printf throws.
		System.out.printf(
				"nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
						+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n"
						+ "N_sub_nu=%d N_sub_nu_effective=%1.4f\n", nu_hat, fmr1.eta_hat(), fmr1.omega_hat_sub1(),
				fmr1.omega_hat_sub2(), fmr1.omega_hat_sub3(), fmr1.xi_hat_sub_1(), fmr1.xi_hat_sub_2(),
				fmr1.variance_of_nu_hat(), fmr1.N_sub_nu(), fmr1.N_sub_nu_effective());

		// Do it via bootstrap CI construction.

		// Define the significance level.
		double alpha = 0.01;
		// Bootstrap replications B =1000 in this example.
		double[] e_sub_nu = new double[1000];		
		
		// With alpha 0.01 the interval is at the 99% level, built from 1000 replications. e_sub_nu
		// has length 1000 to match that count. Bounds print with six decimals.
		double[] CI = FalseMatchData.CISingleFMRViaBootstrap(fmr1, alpha, 1000, e_sub_nu);
		// Report the CI.
		System.out.printf("CI = [%1.6f, %1.6f]\n", CI[0], CI[1]);

		fis.close();
	}

}
