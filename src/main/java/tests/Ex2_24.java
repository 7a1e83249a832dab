/*
 * Tallies false non-matches in XM2VTS column 3 at threshold 0, then prints the rate, m0, m_bar and
 * rou together with the prediction interval at 0.05 computed for m_bar_diamond 3 and n_diamond
 * 100.
 */
package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex2_24 {
  /**
   * The location of the raw data.
   */
  private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";

  public static void main(String[] args) throws IOException {

    FileInputStream fis = new FileInputStream(XM2VTS);
    Dataset dataset = new Dataset(fis);

    FalseNonMatchData fnmr1 = dataset.createFNMR(3, 0.0000);

    fis.close();

    int m_bar_diamond = 3;
    int n_diamond = 100;

    // c holds the lower bound at index 0 and the upper bound at index 1, as printed below.
    double[] c = fnmr1.predictionIntervals(m_bar_diamond, n_diamond, 0.05);
    
    System.out.printf("pie, m0, m_bar, rou = [%1.4f, %1.0f,%1.0f,%1.4f]\n", 
                      fnmr1.pie_hat_G(), // pie_hat
                      fnmr1.m0(),        // m0
                      fnmr1.m_bar(),     // m_bar
                      fnmr1.rou_hat()    // rou
                      );
    
    System.out.printf("CI = [%1.4f,%1.4f]\n", c[0], c[1]);
  }

}
