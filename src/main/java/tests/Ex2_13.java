/*
 * Tallies false non-matches in XM2VTS column 5 at threshold 0.29, prints N, the rate and rou, then
 * prints a bootstrap p-value at level 0.05 from 10000 resamples.
 */
package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex2_13 {

  /**
   * The location of the raw data.
   */
  private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";
  
  public static void main(String[] args) throws IOException {

    FileInputStream fis = new FileInputStream(XM2VTS);
    Dataset dataset = new Dataset(fis);
  
    FalseNonMatchData fnmr1 = dataset.createFNMR(5, 0.29);
    
    fis.close();

    System.out.printf("N=%d, pie_hat=%1.4f, rou=%1.4f\n", 
        fnmr1.N_G(), 
        fnmr1.pie_hat_G(), 
        fnmr1.rou_hat());
    
    // Length matches the 10000 resamples passed below; change both together.
    double[] e_pie = new double[10000];
    
    double p = fnmr1.pValueViaBootstrap(0.05, 10000, e_pie);
    
    System.out.printf("p-value = %1.4f\n", p);
    
  }
}
