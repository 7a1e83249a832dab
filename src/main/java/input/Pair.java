/*
 * Key of a probe id s1 and a gallery id s2, ordered by s1 then s2, so a TreeMap visits all pairs
 * of one probe together; genuine means both ids are equal.
 */
package input;

public class Pair implements Comparable {
  public String s1;
  public String s2;
  
  public boolean genuine() {
    return s1.equals(s2);
  }

  /**
   * Equal pairs give equal sums, so this stays consistent with equals.
   */
  public int hashCode() {
    return s1.hashCode() + s2.hashCode();
  }

  public boolean equals(Object o) {
    if (o instanceof Pair && 
        ((Pair) o).s1.equals(s1) &&
        ((Pair) o).s2.equals(s2)
        ) {
      return true;
    } else {
      return false;
    }
  }
  
  public int compareTo(Object anotherPair) throws ClassCastException {
	    if (!(anotherPair instanceof Pair))
	      throw new ClassCastException("A Pair object expected.");
	    
	    String anotherPairS1 = ((Pair) anotherPair).s1;
	    String anotherPairS2 = ((Pair) anotherPair).s2;
	    
	    // Returns 0 only when both strings compare equal, matching equals.
	    if (this.s1.compareTo(anotherPairS1) != 0) return this.s1.compareTo(anotherPairS1);
	        
	    return this.s2.compareTo(anotherPairS2);
	  }
  
  @Override
  public String toString() {
    return "<" + s1 + "," + s2 + ">";
  }
}
