package tests;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

//Generates a file of 0/1 failure-to-enrol flags with a few randomly placed failures
public class FTEDataGen {
	private static final int numData=1000;
    private static final int numFTE=8;
    private static final String FTEFilename="FTE.scores";
	public static void main(String[] args){
		int[] data=new int[numData];

		int[] indices=new int[numData];
		for(int i=0;i<data.length;i++)
			indices[i]=i;

		//a simple yet not efficient algorithm for the randomization
		Random r=new Random();
		// Each step swaps position i with a random position anywhere in the array, so indices
		// stays a permutation and its first numFTE entries are always distinct. This needs numFTE
		// <= numData.
		for(int i=0;i<numFTE;i++)
		{
			int index=r.nextInt(numData);
			int tmp=indices[i];
			indices[i]=indices[index];
			indices[index]=tmp;
		}

		for(int i=0;i<numFTE;i++)
		{
			// Chosen positions are also echoed to standard output.
			System.out.println(indices[i]);
			data[indices[i]]=1;
		}

		try(BufferedWriter out=new BufferedWriter(new FileWriter(FTEFilename))){
			for(int i=0;i<numData;i++)
			{
				// 48 is the character code of '0', so each line holds '0' or '1'.
				out.write(48+data[i]);
				out.write('\n');
			}
		} catch (IOException e1) {
			System.err.println("Cannot write "+FTEFilename+": "+e1.getMessage());
			System.exit(1);
		}

	}
}
