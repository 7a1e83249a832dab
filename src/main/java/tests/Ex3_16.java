package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex3_16 {

	private static final String G_g1 = "../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";

	/**
	 * Creates two instances of FalseMatchData from the 
	 * G_g1 match scores, one matched to the epsilon = 35 template 
	 * and one matched to the epsilon = 47 template. The methods listed
	 * below are then used to find the marginal estimates of each, together
	 * with an estimate of the variance of \hat \nu.
	 * 
	 * We test: z = \hat \nu_1 - \hat \nu_2 , by the p-value 
	 * obtained via randomization with 1000 randomizations. 
	 * 
	 * @throws IOException if the score file cannot be read
	 */
	public static void main(String[] args) throws IOException {
		
		// Both instances come from this one dataset, so the randomization test below treats them
		// as paired.
		FileInputStream fis = new FileInputStream(G_g1);
		Dataset dataset = new Dataset(fis);
		FalseMatchData fmr1 = dataset.createFMR(35, -0.3);
		FalseMatchData fmr2 = dataset.createFMR(47, -0.2);
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n",numInProbe,numInGallery);
		
		// Each print block reads only its own instance, so fmr1 can be reported before fmr2 is
		// queried.
		double nu_hat1 = fmr1.nu_hat();
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n" + 
				"variance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat1,fmr1.eta_hat(),fmr1.omega_hat_sub1(),fmr1.omega_hat_sub2(),fmr1.omega_hat_sub3(),
				fmr1.xi_hat_sub_1(),fmr1.xi_hat_sub_2(),fmr1.variance_of_nu_hat(),
				fmr1.N_sub_nu(),fmr1.N_sub_nu_effective());
		
		double nu_hat2 = fmr2.nu_hat();
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n" + 
				"variance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat2,fmr2.eta_hat(),fmr2.omega_hat_sub1(),fmr2.omega_hat_sub2(),fmr2.omega_hat_sub3(),
				fmr2.xi_hat_sub_1(),fmr2.xi_hat_sub_2(),fmr2.variance_of_nu_hat(),
				fmr2.N_sub_nu(),fmr2.N_sub_nu_effective());
		
		// Length 1000 matches the randomization count passed on the next line; change both
		// together.
		double[] delta_nu = new double[1000];
		double p = FalseMatchData.pValue4TwoPairedFMRViaRandomization(fmr1,fmr2,1000,delta_nu);
		System.out.printf("p = %1.4f\n",p);

		fis.close();
	}

}
