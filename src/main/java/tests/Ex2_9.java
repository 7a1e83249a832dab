package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 2.9</code>.
 */
public class Ex2_9{
	
	private static final String XM2VTS = 
		"../../TestCases/XM2VTS/XM2VTS.scores";
	
	/**
	 * Implement <code>Example 2.9</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */
	public static void main(String[] args) throws IOException{
		FileInputStream fis = new FileInputStream(XM2VTS);
		Dataset dataset = new Dataset(fis);
		FalseNonMatchData fnmr1 = dataset.createFNMR(8, 3.2);
		 
		fis.close();
		
		System.out.println(fnmr1.pie_hat_G());
		System.out.println(fnmr1.N_G());
		
		// Repeats the same bootstrap call 100 times with identical inputs and prints one interval
		// per line, so the lines can be compared.
		for (int i=0; i<100; i++){
			// A fresh buffer on each pass; its length 1000 matches the 1000 passed with it.
			double[] pie_b = new double[1000];
			// alpha 0.1 gives a 90% interval.
			double[] p = fnmr1.CI4SingleFNMRviaBootstrap(0.1, 1000, pie_b);
			System.out.printf("CI = [%1.4f,%1.4f]\n", p[0], p[1]);
		}
	}
}
