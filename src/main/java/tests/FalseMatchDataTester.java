/*
 * Reads one score file once and, for each col value from 3 through 8 inclusive, builds a
 * FalseMatchData with createFMR(col, 0.0). It prints that FalseMatchData's probe count, gallery
 * count and nu_hat.
 */
package tests;

import fmr.FalseMatchData;

import input.Dataset;

import java.io.FileInputStream;
import java.io.IOException;

public class FalseMatchDataTester {

	private static final String XM2VTS = "../../TestCases/XM2VTS/XM2VTS.scores";

	public static void main(String[] args) throws IOException {
		FileInputStream fis = new FileInputStream(XM2VTS);
		Dataset dataset = new Dataset(fis);

		// The same Dataset is reused for all six columns.
		for (int col = 3; col <= 8; col++) {
			FalseMatchData fmr1 = dataset.createFMR(col, 0.0);
			System.out.println("number of subjects in probe: " + fmr1.nP());
			System.out.println("number of subjects in gallery: " + fmr1.nG());
			System.out.println("FMR: " + fmr1.nu_hat());
		}
		fis.close();
	}
}
