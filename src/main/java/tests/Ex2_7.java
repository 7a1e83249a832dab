package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 2.7</code>.
 */
public class Ex2_7{
	
	/**
	 * A relative path, resolved against the working directory as in the other examples.
	 */
	private static final String G_g1_g2 = 
		"../../TestCases/BANCA/G_g1_g2.scores";
	
	/**
	 * Implement <code>Example 2.7</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */
	public static void main(String[] args) throws IOException{
		FileInputStream fis = new FileInputStream(G_g1_g2);
		Dataset dataset = new Dataset(fis);
		FalseNonMatchData fnmr1 = dataset.createFNMR(31, 0.35);
		// Printed while the stream is still open; the interval below is computed after close, from
		// fnmr1 alone.
		System.out.printf("pi=%1.4f rou=%1.4f N=%d m0=%1.4f\n", 
			fnmr1.pie_hat_G(), fnmr1.rou_hat(), fnmr1.N_G(),
			fnmr1.m0());
		fis.close();
		
		// alpha 0.01 gives a 99% interval.
		double[] p = fnmr1.CI4SingleFNMRviaLargesample(0.01);
		
		System.out.printf("CI = [%1.4f, %1.4f]\n", p[0], p[1]);
	}
}
