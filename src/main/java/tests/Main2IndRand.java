/*
 * Loads two capture files into separate FalseNonMatchData objects and prints the p-value from a
 * randomization comparison of them as independent samples, using 1000 randomizations. Both files
 * are grouped the same way: runs of equal subject_id form one subject, closed by
 * finishCurrentSubject on each id change and after the last capture.
 */
package tests;

import fnmr.Capture;
import fnmr.FalseNonMatchData;
import fnmr.FalseNonMatchStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Main2IndRand {

	public static void main(String[] args) throws IOException {

		if (args == null || args.length != 2) {
			throw new IllegalArgumentException(
					"usage: MainBS file1.txt file2.txt");
		}

		FalseNonMatchData data1 = new FalseNonMatchData();
		InputStream is = new FileInputStream(args[0]);
		FalseNonMatchStream fnms = new FalseNonMatchStream(is);

		// An empty file makes main return with nothing printed; for the second file this discards
		// the first file's loaded data.
		if (!fnms.hasNext()) {
			return;
		}
		Capture capture = fnms.next();
		String id = capture.subject_id;
		if (capture.is_error == 0)
			data1.addTrueMatch();
		if (capture.is_error == 1)
			data1.addFalseMatch();

		while (fnms.hasNext()) {
			capture = fnms.next();
			// Captures of one subject must be contiguous; a returning subject_id starts a fresh
			// subject.
			if (!capture.subject_id.equals(id)) {
				id = capture.subject_id;
				data1.finishCurrentSubject();
			}
			if (capture.is_error == 0)
				data1.addTrueMatch();
			if (capture.is_error == 1)
				data1.addFalseMatch();
		}
		// Finishes the last subject of the first file before its stream is closed.
		data1.finishCurrentSubject();
		is.close();
		// end of loading the first file of scores

		FalseNonMatchData data2 = new FalseNonMatchData();
		is = new FileInputStream(args[1]);
		fnms = new FalseNonMatchStream(is);

		if (!fnms.hasNext()) {
			return;
		}
		capture = fnms.next();
		id = capture.subject_id;
		if (capture.is_error == 0)
			data2.addTrueMatch();
		if (capture.is_error == 1)
			data2.addFalseMatch();

		while (fnms.hasNext()) {
			capture = fnms.next();
			if (!capture.subject_id.equals(id)) {
				id = capture.subject_id;
				data2.finishCurrentSubject();
			}
			if (capture.is_error == 0)
				data2.addTrueMatch();
			if (capture.is_error == 1)
				data2.addFalseMatch();
		}
		data2.finishCurrentSubject();
		is.close();

		// here randomization comparison of two independent data set 
		final int numOfRandomizations = 1000;
		// Sized to numOfRandomizations, which is passed to the same call.
		double[] F_pies = new double[numOfRandomizations];

		System.out.println("p =" + FalseNonMatchData
				.pValue4EqIndependentViaRandomization(data1, data2, numOfRandomizations,F_pies));


	}
}
