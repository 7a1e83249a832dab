package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Test program Ex. 3.5.
 * To estimate p-value for a one-sided test against nu_sub_0 with resampling bootstrap method.
 * Here we basically use the FMR computed on gallery "G_g2".
 */
public class Ex3_5 {
	/**
	 * The path is relative to the JVM working directory.
	 */
	private static final String G_g2 = "../../TestCases/BANCA/G_g2.scores";

	public static void main(String[] args) throws IOException {
		
		FalseMatchData fmr1 = new FalseMatchData();

		// Firstly, create a Dataset.
		FileInputStream fis = new FileInputStream(G_g2);
		Dataset dataset = new Dataset(fis);

		// Secondly, create an FMR from the dataset above.
		fmr1 = dataset.createFMR(49, 0.0903);

		// print the statistics data extracted from FMR.
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n", numInProbe, numInGallery);

		double nu_hat = fmr1.nu_hat();
		System.out.printf(
				"nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
						+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\n"
						+ "N_sub_nu=%d N_sub_nu_effective=%1.4f\n", nu_hat, fmr1.eta_hat(), fmr1.omega_hat_sub1(),
				fmr1.omega_hat_sub2(), fmr1.omega_hat_sub3(), fmr1.xi_hat_sub_1(), fmr1.xi_hat_sub_2(),
				fmr1.variance_of_nu_hat(), fmr1.N_sub_nu(), fmr1.N_sub_nu_effective());
		

		// For resampling bootstrap, perform the following set of statements.
		// Perform B=5000 times resampling bootstrap on target false match rate nu_sub_0 in this example.
		
		double nu_sub_0 = 0.1;
		// Length 5000 equals the replication count in the next call; change both together.
		double[] e_nu = new double[5000];
		// One-sided p-value against nu_sub_0 = 0.1, printed to four decimals.
		double p_value = FalseMatchData.pValueFMRViaBootstrap(fmr1, nu_sub_0, 5000, e_nu);
		
		// report.
		System.out.printf("p = %1.4f\n", p_value);

		fis.close();
	}

}
