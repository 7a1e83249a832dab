package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 2.6</code>.
 */
public class Ex2_6{
	
	/**
	 * A relative path, resolved against the JVM working directory, so run from two levels below
	 * the folder holding TestCases.
	 */
	private static final String XM2VTS = 
		"../../TestCases/XM2VTS/XM2VTS.scores";
	
	/**
	 * Implement <code>Example 2.6</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */
	public static void main(String[] args) throws IOException{
		FileInputStream fis = new FileInputStream(XM2VTS);
		Dataset dataset = new Dataset(fis);
		FalseNonMatchData fnmr1 = dataset.createFNMR(3, 0.0);
		fis.close();
		
		// alpha 0.05 gives a 95% interval; p[0] and p[1] are printed as its lower and upper ends.
		double[] p = fnmr1.CI4SingleFNMRviaLargesample(0.05);
		
		System.out.printf("CI = [%1.4f,%1.4f]\n", p[0], p[1]);
	}
}
