/*
 * Compares false-match estimates from two separate score files, one XM2VTS and one BANCA. Each
 * file is read into its own Dataset and turned into a FalseMatchData with its own arguments. Both
 * estimate blocks are printed, and each shows the standard deviation of nu_hat as the square root
 * of the variance, to eight decimals. The z statistic for the difference is computed only when
 * both objects pass the large-sample check; otherwise nothing more is printed.
 */
package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 3.10</code>.
 */
public class Ex3_10{
	private static final String XM2VTS = 
		"../../TestCases/XM2VTS/XM2VTS.scores";
	private static final String G_g2 = 
		"../../TestCases/BANCA/G_g2.scores";

	/**
	 * Implement <code>Example 3.10</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */
    public static void main (String[] args) throws IOException {
		FalseMatchData fmr1 = new FalseMatchData();

		FileInputStream fis1 = new FileInputStream(XM2VTS);

		FalseMatchData fmr2 = new FalseMatchData();

		FileInputStream fis2 = new FileInputStream(G_g2);

		// Both streams are opened before either Dataset is built, and they stay open until the two
		// close calls at the end of main.
		Dataset dataset1 = new Dataset(fis1);
		Dataset dataset2 = new Dataset(fis2);

		fmr1 = dataset1.createFMR(3, 0.0);
		fmr2 = dataset2.createFMR(76, -67.0);

		
		// Only the first object's probe and gallery counts are printed; the counts for the second
		// file are not shown.
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();

		System.out.printf("numInProbe=%d numInGallery=%d\n",
				numInProbe, numInGallery);
		
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\n"
			+ "omega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
			+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n"
			 + "sqrt variance_hat_of_nu=%1.8f\n" 
			 + "N_sub_nu=%d N_sub_nu_effective=%1.4f\n",
			 nu_hat1, fmr1.eta_hat(), 
			 fmr1.omega_hat_sub1(), fmr1.omega_hat_sub2(), fmr1.omega_hat_sub3(), 
			 fmr1.xi_hat_sub_1(), fmr1.xi_hat_sub_2(), Math.sqrt(fmr1.variance_of_nu_hat()), 
			 fmr1.N_sub_nu(), fmr1.N_sub_nu_effective());
		
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\n"
			+ "omega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\n"
			+ "xi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n"
			+ "sqrt variance_hat_of_nu=%1.8f\n" 
			+ "N_sub_nu=%d N_sub_nu_effective=%1.4f\n",
			nu_hat2, fmr2.eta_hat(), 
			fmr2.omega_hat_sub1(), fmr2.omega_hat_sub2(), fmr2.omega_hat_sub3(), 
			fmr2.xi_hat_sub_1(), fmr2.xi_hat_sub_2(), Math.sqrt(fmr2.variance_of_nu_hat()), 
			fmr2.N_sub_nu(), fmr2.N_sub_nu_effective());
		 
		// The && skips the second check when the first one fails, and the z statistic needs both
		// checks to pass.
		if (FalseMatchData.applicableSingleFMRViaLargesample(fmr1) && FalseMatchData.applicableSingleFMRViaLargesample(fmr2)){
			double z = FalseMatchData.z4DiffTwoIndependentFMRsViaLargeSample(fmr1, fmr2);
			System.out.printf("z = %1.4f\n", z);
		}

		fis1.close();
		fis2.close();
    }
}
