/*
 * Tallies false non-matches in XM2VTS column 8 at threshold 3.64432, prints the rate and N_G, and
 * prints zNormal at 0.1 only when applicableSingleViaLargesample returns true.
 */
package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex2_10 {

  /**
   * The location of the raw data.
   */
  private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";
  
  public static void main(String[] args) throws IOException {

    FileInputStream fis = new FileInputStream(XM2VTS);
    Dataset dataset = new Dataset(fis);
  
    // Column 8 reads index 5 of each score row, since Dataset subtracts 3 for the two id fields
    // and 1-based counting.
    FalseNonMatchData fnmr1 = dataset.createFNMR(8, 3.64432);
    
    fis.close();

    System.out.println(fnmr1.pie_hat_G());
    System.out.println(fnmr1.N_G());
    
    if (fnmr1.applicableSingleViaLargesample()) {
      System.out.println("Sample size is large enough to apply the large sample approach.");
      double p = fnmr1.zNormal(0.1);
      System.out.printf("z-score = %1.4f\n", p);
    }
    
  }
}
