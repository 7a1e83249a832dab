/*
 * Loads the BANCA G_g2 scores once and builds eleven FNMR tallies from columns 36 to 46, each at
 * its own threshold, prints each summary, then prints a paired bootstrap p-value for equal rates
 * across all eleven from 1000 resamples.
 */
package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex2_39 {
  private static final String G_g2 = "../../TestCases/BANCA/G_g2.scores";

  public static void main(String[] args) throws IOException {
    
    FalseNonMatchData[] fnmrs = new FalseNonMatchData[11];

    FileInputStream fis = new FileInputStream(G_g2);
    Dataset dataset = new Dataset(fis);
    
    // All eleven tallies share one dataset, so they cover the same genuine pairs, which the paired
    // test takes as given.
    fnmrs[0] = dataset.createFNMR(36, -0.8);
    fnmrs[1] = dataset.createFNMR(37, -0.5);
    fnmrs[2] = dataset.createFNMR(38, -0.2);
    fnmrs[3] = dataset.createFNMR(39, -0.2);
    fnmrs[4] = dataset.createFNMR(40, 0.0);
    fnmrs[5] = dataset.createFNMR(41, 0.0);
    fnmrs[6] = dataset.createFNMR(42, 0.0);
    fnmrs[7] = dataset.createFNMR(43, 0.0);
    fnmrs[8] = dataset.createFNMR(44, 0.0);
    fnmrs[9] = dataset.createFNMR(45, 0.0);
    fnmrs[10] = dataset.createFNMR(46, 0.0);
      
    for (int i = 0; i < 11; i++) {
      System.out.printf("pi=%1.4f rou=%1.4f N=%d m0=%1.4f\n", fnmrs[i].pie_hat_G(), fnmrs[i].rou_hat(), fnmrs[i].N_G(), fnmrs[i].m0());
    }
    
    // Dataset already read and closed its reader on this stream during construction.
    fis.close();

    // Length matches the 1000 resamples passed below.
    double[] F_pie = new double[1000];
    double p = FalseNonMatchData.pValue4EqPairedViaBootstrap(fnmrs, 1000, F_pie);
    
    System.out.printf("p-value = %1.3f\n", p);
  }
  
  
}
