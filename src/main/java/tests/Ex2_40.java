package tests;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * This class implements <code>Example 2.40</code>.
 */
public class Ex2_40{
	
	/**
	 * Relative, as in the other examples: run from two levels below the folder holding TestCases.
	 */
	private static final String G_g2 = 
		"../../TestCases/BANCA/G_g2.scores";
	
	/**
	 * Implement <code>Example 2.40</code>.
	 * @param args arguments
	 * @throws IOException exception caused by reading from imported input raw 
	 * data and outputting
	 */
	public static void main(String[] args) throws IOException{
		// Size 11 must match the eleven createFNMR calls and the loop bound below, or the loop
		// meets a null slot or an index out of range.
		FalseNonMatchData[] fnmrs = new FalseNonMatchData[11];
		
		FileInputStream fis = new FileInputStream(G_g2);
		Dataset dataset = new Dataset(fis);
		
		fnmrs[0] = dataset.createFNMR(36, -0.8); 
		fnmrs[1] = dataset.createFNMR(37, -0.5); 
		fnmrs[2] = dataset.createFNMR(38, -0.2); 
		fnmrs[3] = dataset.createFNMR(39, -0.2); 
		fnmrs[4] = dataset.createFNMR(40, 0); 
		fnmrs[5] = dataset.createFNMR(41, 0); 
		fnmrs[6] = dataset.createFNMR(42, 0); 
		fnmrs[7] = dataset.createFNMR(43, 0); 
		fnmrs[8] = dataset.createFNMR(44, 0); 
		fnmrs[9] = dataset.createFNMR(45, 0); 
		fnmrs[10] = dataset.createFNMR(46, 0); 
		
		
		for (int i=0; i<11; i++)
			System.out.printf("pi=%1.4f rou=%1.4f N=%d m0=%1.4f\n", 
				fnmrs[i].pie_hat_G(), fnmrs[i].rou_hat(), fnmrs[i].N_G(),
				fnmrs[i].m0());
		 
		fis.close();
		
		
		// The length 1000 matches the 1000 passed with it to the randomization call.
		double[] F_pie = new double[1000];
		double p = 
				FalseNonMatchData.pValue4EqPairedViaRandomization(fnmrs, 
								1000, F_pie);
		System.out.printf("p-value = %1.3f\n", p);
		
		
	}
}
