package tests;

import fnmr.FalseNonMatchData;

public class MainCILS1 {
	public static void main(String[] args){
		//input data
		// from 10 subject
		// from each subject, 10 sensor units to get 10 N_Capture
		//output: calculate the FNMR and confidence interval
		//calculate Capture (FalseNonMatchData) each time using preset capture
		FalseNonMatchData data = new FalseNonMatchData();
		for(int i=0;i<10;i++){
			// The inner for has no braces, so only the if/else repeats and each subject is closed
			// after its ten captures.
			for(int j=0;j<10;j++)
				// one Capture is true or false non match
				// if false non match, addFalseMatch();
				// conditions shows when to use addFalseMatch()
				if(i%5==0 && j%5==1)
					data.addFalseMatch();
				else
					data.addTrueMatch();
			// Subject Change then finishes subject statistics
			data.finishCurrentSubject();
		} 
		
		//output N_G, rou_hat, pie_hat_G, CI
		System.out.println(data.N_G());
		System.out.println(data.rou_hat());
		System.out.println(data.pie_hat_G());
		double CI[]=data.CI4SingleFNMRviaLargesample(0.05);
		System.out.println(CI[0]+","+CI[1]);
		
		
	}
}
