package algorithms;

public class NormalDistribution {
	
	/**
	 * Compute inverse standard normal cumulate distribution to quantile
	 * using a rational approximation.
	 */
	public static double invnorm(double p) {
		double x;
		// Uses the smaller tail, then flips the sign for p below 0.5. A p of 0 or 1 takes the log
		// of zero.
		double y = (p > 0.5) ? (1 - p) : p;
		y = Math.sqrt(-2 * Math.log(y));
		x = 2.515517 + 0.802853 * y + 0.010328 * y * y;
		x /= 1 + 1.432788 * y + 0.189269 * y * y + 0.001308 * y * y * y;
		x = y - x;
		if (p < 0.5) {
			x = -x;
		}
		return x;
	}

	/**
	 * Compute standard normal cumulate distribution to probability
	 * using a polynomial approximation.
	 */
	public static double normcdf(double x) {
		// Evaluated on |x|, so negative x returns 1 - cdf(|x|).
		double t = (x > 0) ? x : (-x);
		double y = 1 - Math.pow(1 + t * (0.049867347
				+ t * (0.0211410061 + t * (0.0032776263 + t
						* (0.0000380036 + t * (0.0000488906 + t * 0.000005383))))), -16) / 2;
		if (x > 0) {
			return y;
		} else {
			return 1 - y;
		}
	}

	private NormalDistribution() { }
}
