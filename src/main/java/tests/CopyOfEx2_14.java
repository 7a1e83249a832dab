/*
 * Loads the XM2VTS score file once, tallies false non-matches of genuine pairs in columns 9 and 10
 * at separate thresholds, prints each tally's summary, then prints a bootstrap confidence interval
 * for the paired difference of the two rates.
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
public class CopyOfEx2_14 {

  /**
   * The location of the raw data.
   */
  private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";
  
  public static void main(String[] args) throws IOException {

    FileInputStream fis2 = new FileInputStream(XM2VTS);
    Dataset dataset2 = new Dataset(fis2);

    // Both tallies come from one dataset, so they cover the same genuine pairs.
    FalseNonMatchData fnmr1 = dataset2.createFNMR(9, 2.724583);
    FalseNonMatchData fnmr2 = dataset2.createFNMR(10, 1.504904);

    fis2.close();

    System.out.printf("N=%d, pie_hat=%1.4f, rou=%1.4f\n", fnmr1.N_G(), fnmr1
        .pie_hat_G(), fnmr1.rou_hat());

    System.out.printf("N=%d, pie_hat=%1.4f, rou=%1.4f\n", fnmr2.N_G(), fnmr2
        .pie_hat_G(), fnmr2.rou_hat());

    int M = 5000;
    // e_pie is sized to M, the resample count passed below.
    double[] e_pie = new double[M];

    double[] CI = FalseNonMatchData.CI4PairedDifferenceViaBootstrap(fnmr1,
        fnmr2, 0.1, M, e_pie);

    System.out.printf("CI = [%1.4f, %1.4f]\n", CI[0], CI[1]);

  }
}
