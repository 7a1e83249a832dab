package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex3_19 {

	private static final String G_g1 = "../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";

	/**
	 * Three instances of the FalseMatchData
	 * are created, consisting of the G_g1 match scores, with each
	 * one matched to their respective templates \epsilon = 3,4,5.
	 * The marginal estimates of the first two are printed.
	 * 
	 * We then test the estimated marginal means of the three paired
	 * FMRs for equality, with the p-value obtained via bootstrap
	 * with 1000 resamples.
	 * @throws IOException if the score file cannot be read
	 */
	public static void main(String[] args) throws IOException {
		FalseMatchData[] fmr1 = new FalseMatchData[3];
		
		FileInputStream fis1 = new FileInputStream(G_g1);
		// All three instances come from this one dataset, so the paired multiple-FMR bootstrap is
		// used below.
		Dataset dataset1 = new Dataset(fis1);
		
		fmr1[0] = dataset1.createFMR(3, 0.1);
		fmr1[1] = dataset1.createFMR(4, 0.0);
		fmr1[2] = dataset1.createFMR(5, 0.2);
		// The counts are taken from the first instance; all three share dataset1.
		int numInProbe = fmr1[0].nP();
		int numInGallery = fmr1[0].nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n",numInProbe,numInGallery);
		
		double nu_hat1 = fmr1[0].nu_hat();
		double nu_hat2 = fmr1[1].nu_hat();
		// Only the first two instances are printed; the third enters the test unreported.
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n" + 
				"variance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat1,fmr1[0].eta_hat(),fmr1[0].omega_hat_sub1(),fmr1[0].omega_hat_sub2(),fmr1[0].omega_hat_sub3(),
				fmr1[0].xi_hat_sub_1(),fmr1[0].xi_hat_sub_2(),fmr1[0].variance_of_nu_hat(),
				fmr1[0].N_sub_nu(),fmr1[0].N_sub_nu_effective());
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n" + 
				"variance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat2,fmr1[1].eta_hat(),fmr1[1].omega_hat_sub1(),fmr1[1].omega_hat_sub2(),fmr1[1].omega_hat_sub3(),
				fmr1[1].xi_hat_sub_1(),fmr1[1].xi_hat_sub_2(),fmr1[1].variance_of_nu_hat(),
				fmr1[1].N_sub_nu(),fmr1[1].N_sub_nu_effective());
		
		// Length 1000 matches the resample count passed on the next line; change both together.
		double[] F_nu = new double[1000];
		double p = FalseMatchData.pValue4MultiplePairedFMRViaBootstrap(fmr1, 1000, F_nu);
		System.out.printf("p = %1.4f\n",p);
		
		fis1.close();

	}

}
