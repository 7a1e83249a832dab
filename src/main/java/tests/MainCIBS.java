package tests;

import fnmr.Capture;
import fnmr.FalseNonMatchData;
import fnmr.FalseNonMatchStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

//A test for bootstrapping CI for single FNMR and a p-value
public class MainCIBS {
	
	    public static void main(String[] args) throws IOException {

	        if (args == null || args.length != 1) {
	            throw new IllegalArgumentException(
	                    "usage: MainBS file.txt");
	        }

	        FalseNonMatchData data = new FalseNonMatchData();
	        InputStream is = new FileInputStream(args[0]);
	        FalseNonMatchStream fnms = new FalseNonMatchStream(is);

	        // An empty file ends the program silently.
	        if (!fnms.hasNext()) {
	            return;
	        }
	        Capture capture = fnms.next();
	        String id=capture.subject_id;
	        if(capture.is_error==0)
	            data.addTrueMatch();
	        // Only is_error values 0 and 1 are counted.
	        if(capture.is_error==1)
	            data.addFalseMatch();

	        while (fnms.hasNext()) {
	            capture = fnms.next();
	            // Subject boundaries are id changes, so one subject's captures must be adjacent in
	            // the file.
	            if (!capture.subject_id.equals(id)) {
	                id = capture.subject_id;
	                data.finishCurrentSubject();
	            }
	            if(capture.is_error==0)
	                data.addTrueMatch();
	            if(capture.is_error==1)
	                data.addFalseMatch();
	        }
	        // Finishes the last subject, which no id change would close.
	        data.finishCurrentSubject();
	        is.close();

	        //Here we add the getting-start info
	        System.out.println("N_G="+data.N_G());
	        System.out.println("rou_hat="+data.rou_hat());
	        System.out.println("pie_hat="+data.pie_hat_G());
	         //from here, let us generate the bootstrap CI [pie_l,pie_u]
	        final int numOfBootstraps = 1500;
	        final double alpha = 0.05;
	        // The interval uses 1500 replicates; the test below uses its own 1000 with a separate
	        // array.
	        double[] pie_b = new double[numOfBootstraps];

	        double[] l = data.CI4SingleFNMRviaBootstrap(alpha, numOfBootstraps, pie_b);
	        // l[0] and l[1] are printed as the lower and upper ends of the interval.
	        System.out.println("CI:" + l[0] + "," + l[1]);
	        
	        //here bootstrap test on a single FNMR
	     //from here, let us perform a bootstrap to test on current pie_0 given dataset
	        final int numOfBootstrapsb = 1000;
	        // The value the p-value is tested against; it is echoed with the result.
	        double pie0=0.39;
	        double[] e_pie=new double[numOfBootstrapsb];
	        System.out.println("p ="+data.pValueViaBootstrap(pie0,numOfBootstrapsb, e_pie)+
	        		" for pie_0="+pie0);

	 
	    
	}

}
