package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex3_14 {

	// stores path/file.scores
	private static final String G_g1 = "../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";

	/**
	 * Creates two instances of FalseMatchData from the G_g1 match scores,
	 * one matched to the epsilon = 26 template and one matched to the
	 * epsilon = 12 template. The instance methods listed below are then used
	 * to obtain the following marginal estimates for each:
	 * \hat \nu
	 * \hat \eta_\hat \nu
	 * \hat \omega_\hat \nu,1, \hat \omega_\hat \nu,2, and \hat \omega_\hat \nu,3
	 * \hat \xi_\hat \nu,1 and \hat \xi_\hat \nu,2
	 * \hat N_\hat \nu
	 * together with an estimate of the variance of \hat \nu.
	 * 
	 * The two paired FMRs are then compared by the large-sample z statistic.
	 * 
	 * @throws IOException if the score file cannot be read
	 */
	public static void main(String[] args) throws IOException {
		FalseMatchData fmr1 = new FalseMatchData();
		FalseMatchData fmr2 = new FalseMatchData();
		
		// Both FMRs below are built from this one dataset, which is what makes them a paired pair
		// for the z statistic at the end.
		FileInputStream fis1 = new FileInputStream(G_g1);
		Dataset dataset1 = new Dataset(fis1);
		fmr1 = dataset1.createFMR(26, 0.0);
		fmr2 = dataset1.createFMR(12, 0.0);
		// Probe and gallery counts are read from fmr1 only; fmr2 comes from the same dataset.
		int numInProbe = fmr1.nP();
		int numInGallery = fmr1.nG();
		System.out.printf("numInProbe=%d numInGallery=%d\n",numInProbe,numInGallery);
		
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		// N_sub_nu is formatted with %d, so it must return an integral type; a floating value
		// there throws IllegalFormatConversionException at run time. At four decimals, values
		// below 0.00005 print as 0.0000.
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
		
		// A paired comparison fits here because both instances come from dataset1.
		double z = FalseMatchData.z4TwoPairedFMRViaLargeSample(fmr1, fmr2);
		System.out.printf("z = %1.4f\n", z);
		
		fis1.close();
	}

}
