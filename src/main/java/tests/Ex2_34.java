/*
 * Takes one or more file, column, threshold triples from the command line, builds an FNMR tally
 * for each, prints each summary, then prints a bootstrap p-value for equal rates across all
 * tallies from 100000 resamples.
 */
package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class Ex2_34 {
  
  public static void main(String[] args) throws IOException {
    
    // Arguments come in triples of file, column and threshold, at least one triple.
    if (args.length == 0 || (args.length % 3) != 0) {
      System.err.println("Usage: Ex2_34 file1 colum1 threshhold1 file2 column2  threshhold2 ...");
      return;
    }

    FalseNonMatchData[] fnmrs = new FalseNonMatchData[args.length/3];

    // i steps by 3, so tally index i/3 is 0, 1, 2 for arguments 0, 3, 6; bad column or threshold
    // text throws NumberFormatException.
    for (int i = 0; i < args.length; i = i + 3) {
      FileInputStream fis = new FileInputStream(args[i]);
      Dataset dataset = new Dataset(fis);
      fnmrs[i/3] = dataset.createFNMR(Integer.valueOf(args[i + 1]), Double.valueOf(args[i + 2]));
      
      System.out.printf("pi=%1.4f rou=%1.4f N=%d m0=%1.4f\n", fnmrs[i/3].pie_hat_G(), fnmrs[i/3].rou_hat(), fnmrs[i/3].N_G(), fnmrs[i/3].m0());
      
      fis.close();
    }

    // Length matches the 100000 resamples passed below; change both together.
    double[] F_pie = new double[100000];
    double p1 = FalseNonMatchData.pValue4EqIndependentViaBootstrap1(fnmrs, 100000, F_pie);
    System.out.printf("p-value = %1.3f\n", p1);
  }
}
