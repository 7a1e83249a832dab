package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex3_15 {

	private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";

	/**
	 * Creates two instances of FalseMatchData from the 
	 * XM2VTS match scores, one matched to the epsilon = 6 template 
	 * and one matched to the epsilon = 4 template. The methods listed
	 * below are then used to find the following marginal estimates:
	 * \hat \nu, \hat \eta_\hat \nu,
	 * \hat \omega_\hat \nu,1 , \hat \omega_\hat \nu,2, \hat \omega_\hat \nu,3,
	 * \hat \xi_\hat \nu,1,  \hat \xi_\hat \nu,2, and \hat N_\hat \nu, together
	 * with an estimate of the variance of \hat \nu.
	 * 
	 * We test 
	 * z = \hat \nu_1 - \hat \nu_2, by the p-value obtained via
	 * bootstrap with 1000 resamples.
	 * 
	 * @throws IOException if the score file cannot be read
	 */
	public static void main(String[] args) throws IOException {
		
		// Both instances come from this one dataset, so the bootstrap below compares them as
		// paired FMRs.
		FileInputStream fis1 = new FileInputStream(XM2VTS);
		Dataset dataset1 = new Dataset(fis1);
		// The two instances differ in their second argument as well as in their epsilon template.
		FalseMatchData fmr1 = dataset1.createFMR(6, -0.3);
		FalseMatchData fmr2 = dataset1.createFMR(4, 0.4);
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n",numInProbe,numInGallery);
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n" + 
				"variance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat1,fmr1.eta_hat(),fmr1.omega_hat_sub1(),fmr1.omega_hat_sub2(),fmr1.omega_hat_sub3(),
				fmr1.xi_hat_sub_1(),fmr1.xi_hat_sub_2(),fmr1.variance_of_nu_hat(),
				fmr1.N_sub_nu(),fmr1.N_sub_nu_effective());
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n" + 
				"variance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat2,fmr2.eta_hat(),fmr2.omega_hat_sub1(),fmr2.omega_hat_sub2(),fmr2.omega_hat_sub3(),
				fmr2.xi_hat_sub_1(),fmr2.xi_hat_sub_2(),fmr2.variance_of_nu_hat(),
				fmr2.N_sub_nu(),fmr2.N_sub_nu_effective());
		// Length 1000 matches the resample count passed on the next line; change both together.
		double[] e_nu = new double[1000];
		double p = FalseMatchData.pValue4TwoPairedFMRViaBootstrap(fmr1, fmr2, 1000, e_nu);
		// The observed difference is printed next to p, so the tested statistic can be read with
		// its p-value.
		System.out.printf("p, nu_hat1-nu_hat2 = %1.4f, %1.4f\n", p, nu_hat1-nu_hat2);
		
		fis1.close();

	}

}
