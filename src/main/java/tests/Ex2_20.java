/*
 * Builds three FNMR tallies, one from XM2VTS column 4 at threshold 0 and two from the BANCA G_g1
 * and G_g2 files at column 35 with different thresholds, prints summaries for the first two, then
 * runs a randomization test of equal rates across all three ten times.
 */
package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex2_20 {
  private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";
  private static final String g1 = "../../TestCases/BANCA/G_g1.scores";
  private static final String g2 = "../../TestCases/BANCA/G_g2.scores";

  public static void main(String[] args) throws IOException {
    // The array order is the order the randomization test receives the tallies in.
    FalseNonMatchData[] fnmr = new FalseNonMatchData[3];
    
    FileInputStream fis1 = new FileInputStream(XM2VTS);
    Dataset dataset1 = new Dataset(fis1);
    fnmr[0] = dataset1.createFNMR(4, 0.0000);
    fis1.close();
    
    FileInputStream fis2 = new FileInputStream(g1);
    Dataset dataset2 = new Dataset(fis2);
    fnmr[1] = dataset2.createFNMR(35, -0.75);
    fis2.close();

    FileInputStream fis3 = new FileInputStream(g2);
    Dataset dataset3 = new Dataset(fis3);
    fnmr[2] = dataset3.createFNMR(35, -1);
    fis3.close();
    
    System.out.printf("N=%d, pie_hat=%1.4f, rou=%1.4f\n", fnmr[0].N_G(), fnmr[0]
        .pie_hat_G(), fnmr[0].rou_hat());

    System.out.printf("N=%d, pie_hat=%1.4f, rou=%1.4f\n", fnmr[1].N_G(), fnmr[1]
        .pie_hat_G(), fnmr[1].rou_hat());
    
    // Repeating the test ten times on the same inputs shows how far the randomized p-value moves
    // from run to run.
    for (int i = 0; i < 10; i++) {
      int M = 100000;
      // Allocated anew each pass at length M, matching the iteration count passed in.
      double[] F_pie = new double[M];
      double p = FalseNonMatchData.pValue4EqIndependentViaRandomization(fnmr, M, F_pie);
      System.out.printf("p = %1.4f\n", p);

    }
  }
}
