/*
 * Maps a fixed set of percentiles to tabulated standard normal z-scores; z compares its argument
 * against each entry within a tolerance and throws for anything else.
 */
package algorithms;

public class Table8_2 {
	/**
	 * Entries closest to each other (0.0001 and 0.0005) differ by 0.0004, more than twice this
	 * tolerance, so any input matches at most one entry.
	 */
	private static final double episilon = 0.0001;

	private Table8_2() { }

	/**
	 * Values below 0.5 return the negation of the value for their mirror 1-p.
	 */
	public static double z( double percentile ) {
		if (Math.abs(percentile - 0.9999) <= episilon)
			return 3.7190;
		if (Math.abs(percentile - 0.9995) <= episilon)
			return 3.2905;
		if (Math.abs(percentile - 0.9950) <= episilon)
			return 2.5758;
		if (Math.abs(percentile - 0.9900) <= episilon)
			return 2.3263;
		if (Math.abs(percentile - 0.9800) <= episilon)
			return 2.0537;
		if (Math.abs(percentile - 0.9750) <= episilon)
			return 1.9600;
		if (Math.abs(percentile - 0.95) <= episilon)
			return 1.6449;
		if (Math.abs(percentile - 0.90) <= episilon)
			return 1.2816;
		if (Math.abs(percentile - 0.80) <= episilon)
			return 0.8416;
		if (Math.abs(percentile - 0.75) <= episilon)
			return 0.6745;
		if (Math.abs(percentile - 0.50) <= episilon)
			return 0;
		if (Math.abs(percentile - 0.25) <= episilon)
			return -0.6745;
		if (Math.abs(percentile - 0.20) <= episilon)
			return -0.8416;
		if (Math.abs(percentile - 0.10) <= episilon)
			return -1.2816;
		if (Math.abs(percentile - 0.05) <= episilon)
			return -1.6449;
		if (Math.abs(percentile - 0.0250) <= episilon)
			return -1.9600;
		if (Math.abs(percentile - 0.0200) <= episilon)
			return -2.0537;
		if (Math.abs(percentile - 0.0100) <= episilon)
			return -2.3263;
		if (Math.abs(percentile - 0.0050) <= episilon)
			return -2.5758;
		if (Math.abs(percentile - 0.0005) <= episilon)
			return -3.2905;
		if (Math.abs(percentile - 0.0001) <= episilon)
			return -3.7190;
		// Inputs outside every tolerance band, such as 0.97, throw instead of being interpolated.
		throw new RuntimeException("No z-score defined for the given percentile " + percentile);
	}
}
