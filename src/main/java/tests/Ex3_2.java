package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex3_2 {

	private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";

	/**
	 * Creates one example of FalseMatchData
	 * consisting of the XM2VTS match scores, matched to the \epsilon = 8
	 * template. The methods listed below for FalseMatchData are then
	 * used to find the following marginal estimates: \hat \nu, \hat \eta_\hat\nu,
	 * \hat \omega_\hat\nu,i \forall i \in \{1,2,3\}, \hat \xi_\hat \nu,i \forall i \in \{1,2\}, \hat N_\hat\nu,
	 * together with an estimate of the variance of \hat \nu.
	 * 
	 * If the large-sample method is applicable, the single FMR
	 * confidence interval is then estimated at the alpha = 0.01 level.
	 * 
	 * @throws IOException if the score file cannot be read
	 */
	public static void main(String[] args) throws IOException {
		FalseMatchData fmr1 = new FalseMatchData();
		
		FileInputStream fis = new FileInputStream(XM2VTS);
		Dataset dataset = new Dataset(fis);
		
		fmr1 = dataset.createFMR(8, 3.0);
		fmr1.printMap();
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n",numInProbe,numInGallery);
		double nu_hat = fmr1.nu_hat();
		// The variance uses eight decimals because at four, any value below 0.00005 would print as
		// 0.0000.
		System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\n" + 
				"variance_hat_of_nu=%1.8f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
				nu_hat,fmr1.eta_hat(),fmr1.omega_hat_sub1(),fmr1.omega_hat_sub2(),fmr1.omega_hat_sub3(),
				fmr1.xi_hat_sub_1(),fmr1.xi_hat_sub_2(),fmr1.variance_of_nu_hat(),
				fmr1.N_sub_nu(),fmr1.N_sub_nu_effective());

		// alpha = 0.01 gives a 99% interval.
		double alpha = 0.01;
		// If the large-sample method is not applicable, no interval is computed and nothing
		// further is printed.
		if (FalseMatchData.applicableSingleFMRViaLargesample(fmr1)) {
			double[] CI = FalseMatchData.CISingleFMRViaLargeSample(fmr1, alpha);
			// The returned array must hold at least two values, printed as lower bound then upper
			// bound.
			System.out.printf("CI = [%1.4f, %1.4f]\n",CI[0],CI[1]);
		}
	
		fis.close();
	}

}
