package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex3_18 {

	private static final String G_g1 = "../../TestCases/BANCA/G_g1.scores";
	private static final String G_g2 = "../../TestCases/BANCA/G_g2.scores";
	private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";
	
	/**
	 * Three instances of FalseMatchData are created,
	 * consisting of the G_g1 and the G_g2 match
	 * scores, matched to the epsilon = 71 and the epsilon = 26 templates,
	 * respectively, and the XM2VTS match scores matched to the epsilon = 9
	 * template. The marginal estimates of the first two are printed.
	 * 
	 * The three independent FMRs are then compared by the test statistic
	 * F(\hat\nu_1,\hat\nu_2,\hat\nu_3), whose p-value is obtained via
	 * bootstrap with 1000 resamples.
	 * @throws IOException if a score file cannot be read
	 */
	public static void main(String[] args) throws IOException {
		FalseMatchData[] fmr1 = new FalseMatchData[3];
		
		// Each instance comes from a different score file, which is why the independent rather
		// than the paired multiple-FMR test is used below.
		FileInputStream fis1 = new FileInputStream(G_g1);
		FileInputStream fis2 = new FileInputStream(G_g2);
		FileInputStream fis3 = new FileInputStream(XM2VTS);
		Dataset dataset1 = new Dataset(fis1);
		Dataset dataset2 = new Dataset(fis2);
		Dataset dataset3 = new Dataset(fis3);
		
		fmr1[0] = dataset1.createFMR(71, 0.0);
		fmr1[1] = dataset2.createFMR(26, 0.0);
		// Only this instance uses a nonzero second argument; the other two use 0.0.
		fmr1[2] = dataset3.createFMR(9, 2.0);
		int numInProbe = fmr1[0].nP();
		int numInGallery = fmr1[0].nG();
		// These counts are those of G_g1 only; the other two datasets may differ.
		System.out.printf("numInProbe=%d numInGallery=%d\n",numInProbe,numInGallery);
		
		double nu_hat1 = fmr1[0].nu_hat();
		double nu_hat2 = fmr1[1].nu_hat();
		// Only the first two instances are printed, but all three enter the test.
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
		
		// Length 1000 matches the resample count passed on the next line.
		double[] F_nu = new double[1000];
		// Every element of fmr1 must be set before this call; all three are filled above.
		double p = FalseMatchData.pValue4MultipleIndependentFMRViaBootstrap(fmr1, 1000, F_nu);
		System.out.printf("p = %1.4f\n", p);
		
		fis1.close();
		fis2.close();
		fis3.close();

	}

}
