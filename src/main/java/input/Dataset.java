package input;

import fmr.FalseMatchData;

import fnmr.FalseNonMatchData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This class is used to represent the collected dataset, based on which 
 * the random variable NM, NM_prim, M and M_prim can be generated.
 * 
 *
 */
public class Dataset {
  
  /**  Store the input raw data. */
  private TreeMap<Pair, Vector<Vector<Double>>> pair2rows = new TreeMap<Pair, Vector<Vector<Double>>>();

  private BufferedReader br;

  /**
   * Constructor, which will read and arrange the input raw data, according to the 
   * probe-gallery pair.
   * 
   * @param is the input raw data
   * @throws IOException
   */
  public Dataset(InputStream is) throws IOException {
    // The reader is closed here, which also closes the given stream, so the caller's own close
    // afterwards does nothing more.
    br = new BufferedReader(new InputStreamReader(is));
    loadData();
    br.close();
  }

  /**
   * Each line holds a probe id, a gallery id, then scores. Reading stops at the first token that
   * is not a number. A blank line makes next() throw.
   */
  private void loadData() throws IOException {
    for (String line; (line = br.readLine()) != null;) {
      
      Scanner scanner = new Scanner(line);
      
      Pair pair = new Pair();
      pair.s1 = scanner.next();
      pair.s2 = scanner.next();

      Vector<Double> socres = new Vector<Double>();
      while (scanner.hasNextDouble()) {
        socres.add(scanner.nextDouble());
      }

      // Several lines with the same probe and gallery add several rows under one key, in file
      // order.
      Vector<Vector<Double>> vv = pair2rows.get(pair);
      if (vv == null) {
        vv = new Vector<Vector<Double>>();
      }
      vv.add(socres);
      
      pair2rows.put(pair, vv);
    }
  }
  
  
  /** 
   * Create the objection of FalseNonMatchData class, which stores the result of 
   * NM and NM_prim, which are the numbers of false non-matches by subject.
   * The information is needed for FNMR calculation. 
   * 
   * @see FalseNonMatchData
   * 
   * @param column the column index of the matching socre
   * @param threshhold the given threshold
   * @return an object of FalseNonMatchData class
   */
  public FalseNonMatchData createFNMR(int column, double threshhold) {
    FalseNonMatchData fnmr = new FalseNonMatchData();

    Iterator<Pair> it = pair2rows.keySet().iterator();
    
    while (it.hasNext()) {
      Pair pair = it.next();

      // just examine the genuine sub-set
      if (pair.genuine() == false ) continue;
      
      Vector<Vector<Double>> values = pair2rows.get(pair);

      for (int i = 0; i < values.size(); i++) {
        Vector<Double> row = values.get(i);

        // Column numbers count the two ids as columns 1 and 2, so column 3 is the first score. For
        // example, column 9 reads index 6.
        Double d = row.get(column - 1 - 2); // the column index starts
                                               // from 3
        if (d < threshhold) {
          fnmr.addFalseMatch();
        } else {
          fnmr.addTrueMatch();
        }
      }

      // Keys are unique, so this runs once per genuine pair, that is once per subject.
      fnmr.finishCurrentSubject(pair.s1);
      
    }
    
    return fnmr;
  }
  
  /**
   * Create the objection of FalseMatchData class, which stores the result of 
   * M and M_prim, which are the number of false matches and false matches
   * for impostors by gallery. The information is needed for FMR calculation. 
   *
   * @param column the column index of the matching socre
   * @param threshhold the given threshold
   * @return an object of FalseMatchData class
   * @see FalseMatchData
   */
  public FalseMatchData createFMR(int column, double threshhold) {
    FalseMatchData fmr = new FalseMatchData();

    // Keys come out sorted by probe, then by gallery, so all impostor pairs of one probe are next
    // to each other.
    Iterator<Pair> it = pair2rows.keySet().iterator();
    
    String cur_pid = "";
    String prev_pid = "";
    
    String cur_gid = "";
    String prev_gid = "";

    while (it.hasNext()) {

      Pair pair = it.next();

      // just examine the j != k subset
      if (pair.genuine() == true ) continue;
      
      Vector<Vector<Double>> values = pair2rows.get(pair);
      
      cur_pid = pair.s1;
      cur_gid = pair.s2;
      
      // if we reach a new gallery, or a new probe,
      // we close this one
      if ((!cur_gid.equals(prev_gid) || !cur_pid.equals(prev_pid)) && 
          (!prev_gid.equals("")) ) {
        fmr.finishGallery(prev_gid);      
      }
      
      // prev_pid and prev_gid are always set together, so testing prev_gid here is the same as
      // testing prev_pid.
      if ((!cur_pid.equals(prev_pid)) && 
          (!prev_gid.equals("")) ) {
        fmr.finishProbe(prev_pid);
      }
      
      for (int i = 0; i < values.size(); i++) {
        Vector<Double> row = values.get(i);

        Double d = row.get(column - 1 - 2);
        
        if (d >= threshhold) {
          fmr.addFalseMatch();
        } else {
          fmr.addTrueNonMatch();
        }
      }
      
      prev_pid = cur_pid;
      prev_gid = cur_gid;
      
    }
    
    // don't forget the last partition
    fmr.finishGallery(prev_gid);      
    fmr.finishProbe(prev_pid);

    return fmr;
  }
  
  /**
   * Return the lowest value of the specified column
   *
   * @param column the column index of the matching socre
   * 
   * @return a double number
   */
  public double getMin(int column) {
    // With no rows, this starting value is returned unchanged.
    double min = 9999999999999.0;

    Iterator<Pair> it = pair2rows.keySet().iterator();
    while (it.hasNext()) {
      
      Pair pair = it.next();
      
      Vector<Vector<Double>> values = pair2rows.get(pair);

      for (int i = 0; i < values.size(); i++) {
        Vector<Double> row = values.get(i);

        Double d = row.get(column - 1 - 2);
        if (d < min) min = d;
      }
      
    }
    
    return min;
  }
  
  /**
   * Return the maximum value of the specified column
   *
   * @param column the column index of the matching socre
   * 
   * @return a double number
   */
  
  public double getMax(int column) {
    double max = -9999999999999.0;

    Iterator<Pair> it = pair2rows.keySet().iterator();
    while (it.hasNext()) {

      Pair pair = it.next();

      Vector<Vector<Double>> values = pair2rows.get(pair);

      for (int i = 0; i < values.size(); i++) {
        Vector<Double> row = values.get(i);

        Double d = row.get(column - 1 - 2); 
        if (d > max) max = d;
      }
      
    }
    
    return max;
  }

  /**
   * There is one entry per key, so a probe repeats once for each gallery it is paired with, in key
   * order.
   */
  public Vector<String> getProbes() {
    Vector<String> probes = new Vector<String>();
    
    Iterator<Pair> it = pair2rows.keySet().iterator();

    while (it.hasNext()) {
      Pair pair = it.next();
      probes.add(pair.s1);
    }

    return probes;
  }

  public Vector<String> getGallery() {
    Vector<String> gallery = new Vector<String>();
    
    Iterator<Pair> it = pair2rows.keySet().iterator();

    while (it.hasNext()) {
      Pair pair = it.next();
      gallery.add(pair.s2);
    }

    return gallery;
  }

  public Vector<Double> getValues(String probe, String gallery, int column) {
    Pair pair = new Pair();
    pair.s1 = probe;
    pair.s2 = gallery;

    // An unknown pair gives an empty vector rather than null.
    Vector<Vector<Double>> values = pair2rows.get(pair);
    Vector<Double> value = new Vector<Double>();

    if (values != null) {
        for (int i = 0; i < values.size(); i++) {
          Vector<Double> row = values.get(i);

          Double d = row.get(column - 1 - 2); // the column index starts
                                                 // from 3
          value.add(d);
        }

        return value;
    } else {
      return value;
    }
  }
  
  @Override
  public String toString() {
    String str = "";
    for (Pair pair : pair2rows.keySet()) {
      Vector<Vector<Double>> values = pair2rows.get(pair);
      
      for (int i = 0; i < values.size(); i++) {
        Vector<Double> row = values.get(i);

        // The output has the same layout as the input lines, one line per row.
        str += pair.s1 + " " + pair.s2 + " ";

        for (int j = 0; j < row.size(); j++) {

          Double d = row.get(j);
          str += d + " ";
        }

        str += '\n';
      }
    }

    return str;
  }
}
