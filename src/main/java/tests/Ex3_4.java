package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test program Ex. 3.4.
 * Compute the large-sample z statistic for a one-sided test against nu_sub_0.
 * Here we basically use the FMR computed on gallery "G_g1".
 */
public class Ex3_4 {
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
		fmr1 = dataset.createFMR(26, -0.1);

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



		// For large sample statistical computations, perform the following set of statements.
		double nu_sub_0 = 0.1;
		
		// One-sided test against nu_sub_0 = 0.1; only the z statistic is printed, with no p-value
		// or decision.
		double z_score = FalseMatchData.zFMRViaLargeSample(fmr1, nu_sub_0);

		// report.
		System.out.printf("z = %1.4f\n", z_score);

		fis.close();
	}

}
