/*
 * Reads captures from the file named by the first argument. Each capture counts as a true match
 * when is_error is 0 and as a false match when it is 1. A subject is closed whenever the subject
 * id differs from the previous capture's id. It then prints N_G, rou_hat, pie_hat, the
 * large-sample interval and a z value for pie_0 = 0.10.
 */
package tests;

import fnmr.Capture;
import fnmr.FalseNonMatchData;
import fnmr.FalseNonMatchStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainCILS2 {
	public static void main(String[] args) throws IOException{
		//does the same thing as "MainCILS1", but reads the captures
		//from the file given as the first argument
		FalseNonMatchData data = new FalseNonMatchData();
		InputStream is = new FileInputStream(args[0]);
		FalseNonMatchStream fnms = new FalseNonMatchStream(is);
		if(fnms.hasNext()==false){
			// An empty file prints nothing.
			return;
		}
		Capture capture = fnms.next();
		String id = capture.subject_id;
		if(capture.is_error==0)
			data.addTrueMatch();
		if(capture.is_error==1)
			data.addFalseMatch();
		while(fnms.hasNext()){
			capture = fnms.next();
			if(capture.subject_id.equals(id)==false){
				id=capture.subject_id;
				data.finishCurrentSubject();
			}
			if(capture.is_error==0)
				data.addTrueMatch();
			if(capture.is_error==1)
				data.addFalseMatch();
			
		}
		// The loop closes a subject only when a new id appears, so the last subject has to be
		// closed here.
		data.finishCurrentSubject();
		is.close();
		//output N_G, rou_hat, pie_hat, CI using file data
		System.out.println("N_G="+data.N_G());
		System.out.println("rou_hat="+data.rou_hat());
		System.out.println("pie_hat="+data.pie_hat_G());
		double CI[] = data.CI4SingleFNMRviaLargesample(0.05);
		System.out.println("CI:"+CI[0]+","+CI[1]);
		System.out.println("z=:"+data.zNormal(0.1)+" for pie_0=0.10");
		
		
	}
}
