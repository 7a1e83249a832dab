package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 2.8</code>.
 */
public class Ex2_8{
	
	private static final String XM2VTS = 
		"../../TestCases/XM2VTS/XM2VTS.scores";
	
	/**
	 * Implement <code>Example 2.8</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */
	public static void main(String[] args) throws IOException{
		FileInputStream fis = new FileInputStream(XM2VTS);
		Dataset dataset = new Dataset(fis);
		FalseNonMatchData fnmr1 = dataset.createFNMR(3, 0.0);
		 
		fis.close();
		
		// The length 1000 matches the 1000 passed with this buffer to the bootstrap call.
		double[] pie_b = new double[1000];
		// Same file, createFNMR arguments and alpha as Example 2.6, so this bootstrap interval can
		// be set beside that large-sample one.
		double[] p = fnmr1.CI4SingleFNMRviaBootstrap(0.05, 1000, pie_b);
		
		System.out.printf("CI = [%1.4f,%1.4f]\n", p[0], p[1]);
	}
}
