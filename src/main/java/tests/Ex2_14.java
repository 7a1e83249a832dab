/*
 * Builds two FNMR tallies from different files, NIST face C column 3 at 0.58 and XM2VTS column 5
 * at 0.3, prints their summaries, and prints a large-sample confidence interval at 0.1 for the
 * difference of the two rates.
 */
package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Compare the FNMRs with two classification threshold.
 * 
 * 
 */
public class Ex2_14 {

  /**
   * The location of the raw data.
   */
  private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";
  private static final String NISTFACEC= "../../TestCases/SchuckersData/face_C_output.dat";
  
  public static void main(String[] args) throws IOException {

    FileInputStream fis1 = new FileInputStream(NISTFACEC);
    Dataset dataset1 = new Dataset(fis1);

    // Column 3 is the first score after the two id fields, index 0 of each stored row.
    FalseNonMatchData fnmr1 = dataset1.createFNMR(3, 0.58);
    
    fis1.close();
    
    FileInputStream fis2 = new FileInputStream(XM2VTS);
    Dataset dataset2 = new Dataset(fis2);

    FalseNonMatchData fnmr2 = dataset2.createFNMR(5, 0.3);
    
    fis2.close();

    System.out.printf("N=%d, pie_hat=%1.4f, rou=%1.4f\n", 
        fnmr1.N_G(), 
        fnmr1.pie_hat_G(), 
        fnmr1.rou_hat());
    
    System.out.printf("N=%d, pie_hat=%1.4f, rou=%1.4f\n", 
        fnmr2.N_G(), 
        fnmr2.pie_hat_G(), 
        fnmr2.rou_hat());
    
    
    // The independent rather than paired method is used because the two tallies come from separate
    // files; the result holds the lower bound at index 0 and the upper at index 1.
    double[] CI = FalseNonMatchData.CI4IndepDifferenceViaLargesample(fnmr1, fnmr2, 0.1);
    System.out.printf("CI = [%1.4f, %1.4f]\n", CI[0], CI[1]);

    

    
  }
}
