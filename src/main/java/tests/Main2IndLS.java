/*
 * Reads two capture files into separate FalseNonMatchData objects and prints the large-sample z
 * statistic comparing them as independent samples. Each file is grouped by runs of equal
 * subject_id, with finishCurrentSubject called at every id change and once after the last capture.
 */
package tests;

import fnmr.Capture;
import fnmr.FalseNonMatchData;
import fnmr.FalseNonMatchStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Main2IndLS {
	public static void main(String[] args) throws IOException {

		if (args == null || args.length != 2) {
			throw new IllegalArgumentException(
					"usage: MainBS file1.txt file2.txt");
		}

		FalseNonMatchData data1 = new FalseNonMatchData();
		InputStream is = new FileInputStream(args[0]);
		FalseNonMatchStream fnms = new FalseNonMatchStream(is);

		// If either file has no captures, main returns before any z is computed.
		if (!fnms.hasNext()) {
			return;
		}
		Capture capture = fnms.next();
		String id = capture.subject_id;
		// Captures whose is_error is neither 0 nor 1 add nothing to the counts.
		if (capture.is_error == 0)
			data1.addTrueMatch();
		if (capture.is_error == 1)
			data1.addFalseMatch();

		while (fnms.hasNext()) {
			capture = fnms.next();
			// Only adjacent ids are compared, so the ids A, A, B, A yield three subjects, not two.
			if (!capture.subject_id.equals(id)) {
				id = capture.subject_id;
				data1.finishCurrentSubject();
			}
			if (capture.is_error == 0)
				data1.addTrueMatch();
			if (capture.is_error == 1)
				data1.addFalseMatch();
		}
		// Without this call the final subject's captures would never be closed into a subject.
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

		// here large sample comparison of two independent data set
		double z = FalseNonMatchData.zNormal4TwoIndependentViaLargesample(data1, data2);
		System.out.println("z =" + z);
	}
}
