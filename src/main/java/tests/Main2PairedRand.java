/*
 * Loads two capture files into separate FalseNonMatchData objects, prints N_G, rou_hat and
 * pie_hat_G for each, and then prints the p-value from a randomization comparison that treats the
 * two as paired data. Each file's loading sits inside the else branch of its emptiness check, so
 * the second file is read only if the first had captures. The output step runs only if both files
 * had captures.
 */
package tests;

import fnmr.Capture;
import fnmr.FalseNonMatchData;
import fnmr.FalseNonMatchStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Main2PairedRand {

    public static void main(String[] args) throws IOException {

        if (args == null || args.length != 2) {
            throw new IllegalArgumentException("usage: Main2PairedRand file1.txt file2.txt");

        }
        FalseNonMatchData data1 = new FalseNonMatchData();
        InputStream is = new FileInputStream(args[0]);
        FalseNonMatchStream fnms = new FalseNonMatchStream(is);

        // An empty file returns silently here; the same happens for the second file below.
        if (!fnms.hasNext()) {
            return;
        } else {
            // The first capture is taken before the loop so id starts at a real subject.
            Capture capture = fnms.next();
            String id = capture.subject_id;
            if (capture.is_error == 0) {
                data1.addTrueMatch();
            }
            if (capture.is_error == 1) {
                data1.addFalseMatch();
            }

            while (fnms.hasNext()) {
                capture = fnms.next();
                // Ids are compared only with the previous capture's id, so captures for one
                // subject must be adjacent; for example, A, B, A gives three subjects.
                if (!capture.subject_id.equals(id)) {
                    id = capture.subject_id;
                    data1.finishCurrentSubject();
                }
                if (capture.is_error == 0) {
                    data1.addTrueMatch();
                }
                if (capture.is_error == 1) {
                    data1.addFalseMatch();
                }
            }
            // Finishes the last subject, which no id change would close.
            data1.finishCurrentSubject();
            is.close();
            // end of loading the first file of scores

            FalseNonMatchData data2 = new FalseNonMatchData();
            is = new FileInputStream(args[1]);
            fnms = new FalseNonMatchStream(is);
            // If the second file has no captures, main returns after loading the first, and
            // nothing is printed.
            if (!fnms.hasNext()) {
                return;
            } else {
                // A separate capture2 variable is used because capture is scoped to the outer else
                // block.
                Capture capture2 = fnms.next();
                id = capture2.subject_id;
                if (capture2.is_error == 0) {
                    data2.addTrueMatch();
                }
                if (capture2.is_error == 1) {
                    data2.addFalseMatch();
                }

                while (fnms.hasNext()) {
                    capture2 = fnms.next();
                    if (!capture2.subject_id.equals(id)) {
                        id = capture2.subject_id;
                        data2.finishCurrentSubject();
                    }
                    if (capture2.is_error == 0) {
                        data2.addTrueMatch();
                    }
                    if (capture2.is_error == 1) {
                        data2.addFalseMatch();
                    }
                }
                // Closes the second file's final subject before the stream is closed.
                data2.finishCurrentSubject();
                is.close();

                // Here we add the getting-start info
                System.out.println("N_G=" + data1.N_G());
                System.out.println("rou_hat=" + data1.rou_hat());
                System.out.println("pie_hat=" + data1.pie_hat_G());

                // Second dataset's values, printed in the same order as the first's.
                System.out.println("N_G=" + data2.N_G());
                System.out.println("rou_hat=" + data2.rou_hat());
                System.out.println("pie_hat=" + data2.pie_hat_G());

                // here randomization comparison of two correlated data
                final int numofb = 1000;
                // Sized to numofb, the number of randomizations passed to the call.
                double[] e_pie = new double[numofb];
                System.out.println("p ="
                        + FalseNonMatchData.pValue4PairedViaRandomization(
                        data1, data2, numofb, e_pie));
            }
        }
    }
}
