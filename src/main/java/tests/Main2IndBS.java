/*
 * Loads two capture files into separate FalseNonMatchData objects and prints the p-value from a
 * bootstrap comparison of them as independent samples. Each file is read the same way: consecutive
 * captures with the same subject_id are added to the current subject. finishCurrentSubject closes
 * a subject whenever the id changes, and once more after the last capture.
 */
package tests;

import fnmr.Capture;
import fnmr.FalseNonMatchData;
import fnmr.FalseNonMatchStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Main2IndBS {

    public static void main(String[] args) throws IOException {


        if (args == null || args.length != 2) {
            throw new IllegalArgumentException("usage: MainBS file1.txt file2.txt");
        }

        FalseNonMatchData data1 = new FalseNonMatchData();
        InputStream is = new FileInputStream(args[0]);
        FalseNonMatchStream fnms = new FalseNonMatchStream(is);

        // An empty first file ends the program silently, with nothing printed.
        if (!fnms.hasNext()) {
            return;
        }
        // The first capture is read outside the loop so that id has a value to compare against.
        Capture capture = fnms.next();
        String id=capture.subject_id;
        // Only is_error values 0 and 1 are counted; a capture with any other value adds nothing,
        // though its id can still start a new subject.
        if(capture.is_error==0)
            data1.addTrueMatch();
        if(capture.is_error==1)
            data1.addFalseMatch();

        while (fnms.hasNext()) {
            capture = fnms.next();
            // The subject is finished before the current capture is added, so that capture counts
            // toward the new subject, not the old one.
            if (!capture.subject_id.equals(id)) {
                id = capture.subject_id;
                data1.finishCurrentSubject();
            }
            if(capture.is_error==0)
                data1.addTrueMatch();
            if(capture.is_error==1)
                data1.addFalseMatch();
        }
        // Closes the last subject, which no id change would otherwise finish.
        data1.finishCurrentSubject();
        is.close();
        //end of loading the first file of scores


        FalseNonMatchData data2 = new FalseNonMatchData();
        is = new FileInputStream(args[1]);
        fnms = new FalseNonMatchStream(is);

        if (!fnms.hasNext()) {
            return;
        }
        capture = fnms.next();
        id=capture.subject_id;
        if(capture.is_error==0)
            data2.addTrueMatch();
        if(capture.is_error==1)
            data2.addFalseMatch();

        while (fnms.hasNext()) {
            capture = fnms.next();
            if (!capture.subject_id.equals(id)) {
                id = capture.subject_id;
                data2.finishCurrentSubject();
            }
            if(capture.is_error==0)
                data2.addTrueMatch();
            if(capture.is_error==1)
                data2.addFalseMatch();
        }
        data2.finishCurrentSubject();
        is.close();

        //here bootstrap comparison of two independent data set
        final int numOfBootstraps = 1000;
        // One slot per bootstrap replicate, sized to match numOfBootstraps.
        double[] F_pies = new double[numOfBootstraps];
        System.out.println("p =" + FalseNonMatchData
                .pValue4TwoIndependentViaBootstrap(data1, data2, numOfBootstraps, F_pies));
    }
}
