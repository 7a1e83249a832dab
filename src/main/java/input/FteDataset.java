/*
 * Reads lines of whitespace-separated 0/1 integers from a stream into memory, then counts one
 * chosen column into a FailureToEnrollData tally, with 0 counted as enrolled and 1 as failed to
 * enroll. The constructor loads every row and closes the reader, so createFTE and toString work
 * only on the stored rows.
 */
package input;

import fte.FailureToEnrollData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Scanner;
import java.util.Vector;

public class FteDataset {
  
  private Vector<Vector<Integer>> rows = new Vector<Vector<Integer>>();
  
  private BufferedReader br;

  public FteDataset(InputStream is) throws IOException {
    br = new BufferedReader(new InputStreamReader(is));
    loadData();
    br.close();
  }

  private void loadData() throws IOException {
    for (String line; (line = br.readLine()) != null;) {
      
      Scanner scanner = new Scanner(line);
      
      Vector<Integer> scores = new Vector<Integer>();
      // Reading a line stops at its first token that is not an integer, so trailing text is
      // skipped and rows may differ in length.
      while (scanner.hasNextInt()) {
        int zeroOrOne = scanner.nextInt();
        if (zeroOrOne != 0 && 1 != zeroOrOne) {
          throw new RuntimeException("Data must be either 0 or 1 ("+zeroOrOne+")");
        }
        scores.add(new Integer(zeroOrOne));
      }

      rows.add(scores);
    }
  }

  public FailureToEnrollData createFTE(int column) {
 
    FailureToEnrollData fte = new FailureToEnrollData();

    for(int i = 0; i < rows.size(); i++) {

      Vector<Integer> row = rows.get(i);

      // column is 1-based, so column 1 reads index 0; a row shorter than column throws
      // ArrayIndexOutOfBoundsException.
      if (row.get(column - 1).intValue() == 0) {
        fte.addEnrolled();
      } else {
        fte.addFailedToEnroll();
      }
    }
    
    return fte;
  }
  
  @Override
  public String toString() {
    String str = "";
    for (int i = 0; i < rows.size(); i++) {
      Vector<Integer> row = rows.get(i);
      
      for (int j = 0; j < row.size(); j++) {

        Integer zeroOrOne = row.get(j);
        str += zeroOrOne + " ";
      }

      str += '\n';
    }
    return str;
  }

}
