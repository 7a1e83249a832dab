package ui;

public class Histogram
{
	/*
	 * e_pie      (input)  -- values of random Statistic(e_pie)'s
	 * F          (in/out) -- number of samples in each interval
	 * minMax     (output) -- min and max points of the interval
	 */ 
	public static void createHistogram(double[] e_pie, int[] F, double[] minMax)
	{
		minMax[0]=e_pie[0];
		minMax[1]=e_pie[0];
		// find min,max
		for(int i=1; i<e_pie.length; i++)
		{
			if(minMax[1] < e_pie[i])
				minMax[1]=e_pie[i];
			if(minMax[0] > e_pie[i])
				minMax[0]=e_pie[i];
		}
		
		// Bin width; with k = F.length, bin j covers [min+d*j, min+d*(j+1)].
		double d = (minMax[1]-minMax[0])/F.length;
		for(int i=0; i<e_pie.length; i++)
		{
			for(int j=0; j<F.length; j++)
			{
				double x_n=minMax[0]+d*j;
				double x_n_plus_1=minMax[0]+d*(j+1);
				// Both ends are inclusive, so a value on an inner edge is counted in both
				// neighbouring bins.
				if(x_n <= e_pie[i] && e_pie[i] <= x_n_plus_1)
					F[j]++;
			}
		}					
	}
}
