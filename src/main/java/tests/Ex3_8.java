/*
 * Loads two score files into Dataset objects and builds a FalseMatchData from each with identical
 * createFMR arguments. It prints the per-dataset statistics, then asks FalseMatchData for a
 * bootstrap interval on the difference between the two. All the statistics come from
 * FalseMatchData; this class only wires up the inputs and formats the output.
 */
package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex3_8 {

    private static final String G_g1 = "../../TestCases/BANCA/book.BANCA.G.g1.imp.scores";
    private static final String G_g2 = "../../TestCases/BANCA/G_g2.scores";

    public static void main(String[] args) throws IOException {
        FalseMatchData fmr1 = new FalseMatchData();
        FileInputStream fis1 = new FileInputStream(G_g1);
        FalseMatchData fmr2 = new FalseMatchData();
        FileInputStream fis2 = new FileInputStream(G_g2);
        // The streams are handed to Dataset here and closed only at the end of main, after every
        // dataset call has run.
        Dataset dataset1 = new Dataset(fis1);
        Dataset dataset2 = new Dataset(fis2);
        fmr1 = dataset1.createFMR(25,0.0);
        fmr2 = dataset2.createFMR(25,0.0);
        // Probe and gallery counts are taken from the first dataset only; the second dataset's
        // counts are never printed.
        int numInProbe = fmr1.nP();
        int numInGallery = fmr1.nG();
        
        System.out.printf("numInProbe=%d numInGallery=%d\n",numInProbe,numInGallery);

        double nu_hat1 = fmr1.nu_hat();
        double nu_hat2 = fmr2.nu_hat();
        
        System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
                          nu_hat1,fmr1.eta_hat(),fmr1.omega_hat_sub1(),fmr1.omega_hat_sub2(),fmr1.omega_hat_sub3(),
                          fmr1.xi_hat_sub_1(),fmr1.xi_hat_sub_2(),
                          fmr1.variance_of_nu_hat(),fmr1.N_sub_nu(),fmr1.N_sub_nu_effective());
        System.out.printf("nu_hat=%1.4f\neta_hat=%1.4f\nomega_hat_sub1=%1.4f omega_hat_sub2=%1.4f omega_hat_sub3=%1.4f\nxi_hat_sub1=%1.4f xi_hat_sub2=%1.4f\nvariance_hat_of_nu=%1.4f\nN_sub_nu=%d N_sub_nu_effective=%1.4f\n",
                          nu_hat2,fmr2.eta_hat(),fmr2.omega_hat_sub1(),fmr2.omega_hat_sub2(),fmr2.omega_hat_sub3(),
                          fmr2.xi_hat_sub_1(),fmr2.xi_hat_sub_2(),
                          fmr2.variance_of_nu_hat(),fmr2.N_sub_nu(),fmr2.N_sub_nu_effective());        
        
     // bootstrap CI for the difference of two independent FMRs
    	
    	int numofbootstraps=1000;
    	
    	// One slot per bootstrap replicate: the length equals numofbootstraps, which is passed
    	// alongside it.
    	double[] e_nu=new double[numofbootstraps];
    	
       // The returned array is printed as the interval [l[0], l[1]], so it must hold at least two
       // values.
       double[] l = FalseMatchData.CI4DiffTwoIndependentFMRsViaBootstrap(fmr1,fmr2,
                .05,numofbootstraps,e_nu);
       
       System.out.printf("CI = [%1.4f, %1.4f]\n",l[0],l[1]);

        fis1.close();
        fis2.close();
    }
}
