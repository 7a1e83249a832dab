/*
 * Builds receiver operating characteristic curves from score datasets, resamples them by
 * bootstrap, and turns the resamples into confidence regions, equal error rate intervals and
 * p-values for one, two or several curves. Each public analysis first fills rocs with one list per
 * curve set. Entry 0 of each list comes from the full data and the entries after it come from
 * resampled probe/gallery pairs. Every curve is then copied, shifted left by one, into rocsPolar
 * in polar form. The later statistics read radii from those copies at angles between π/2 and π,
 * and the results stay in fields that the getters expose.
 */
package roc;

import algorithms.Find_hoare;

import fmr.FalseMatchData;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

//Does calculations for ROC curves
public class ReceiverOperatingCharacteristicData {
	// Bootstrapped and computed ROC Curves
	private ArrayList<ArrayList<Curve>> rocs;
	/**
	 * Polar copies of rocs with the same layout, each point shifted so the pole sits at
	 * rectangular (1,0); the curves in rocs themselves stay rectangular.
	 */
	private ArrayList<ArrayList<Curve>> rocsPolar;
	// Number of bootstrap samples
	private int M;
	// Number of comparisons behind the last computed ROC
	private int N;
	/**
	 * Lower end of the angle range used by l_sub_theta and l_sub_thetaTwoIndependent; the angle
	 * grids built in the methods span the same π/2 to π range.
	 */
	private double thetaMin;
	private double thetaMax;

	/**
	 * List of points along a ROC curve
	 */
	public class Curve {
		/**
		 * Points in insertion order; the builders add them from the (1,1) baseline toward (0,0),
		 * which for a monotonically falling curve gives polar angles rising from π/2 to π, the
		 * order findRadialLength searches.
		 */
		public ArrayList<Point> curve = new ArrayList<Point>();

		public void add(Point p) {
			curve.add(p);
		}

		public Point get(int index) {
			return curve.get(index);
		}

		public int size() {
			return curve.size();
		}
	}

	public class DatasetBootstrap {
		/**
		 * One resampled probe/gallery pair with all its scores for the chosen column; a pair drawn
		 * twice appears twice and its scores count once per draw. A pair whose probe equals its
		 * gallery is treated as genuine, any other as impostor.
		 */
		public String probe;
		public String gallery;
		public Vector<Double> values;

		public DatasetBootstrap(String probe, String gallery,
				Vector<Double> values) {
			this.probe = probe;
			this.gallery = gallery;
			this.values = values;
		}
	}

	/**
	 * Representation of a point on a curve
	 */
	public class Point {
		/**
		 * In rectangular form x is the false match rate and y is one minus the false non-match
		 * rate; after convertToPolar x is the radius and y the angle in radians. F and p curves
		 * reuse x for a statistic or a p-value, with the angle in y.
		 */
		public double x;
		public double y;
		public boolean polar;

		public Point(double x, double y, boolean polar) {
			this.x = x;
			this.y = y;
			this.polar = polar;
		}

		/**
		 * Converts this point from rectangular coordinates to polar
		 */
		public void convertToPolar() {
			// Here it runs on copies shifted by copyArray, where x lies in [-1,0] and y in [0,1],
			// so y/x is never positive and atan falls in (-π/2,0]; adding π puts the angle in
			// (π/2,π]. An x of zero is the shifted (1,1) baseline, set straight to π/2. Example:
			// (0.5,0.5) shifts to (-0.5,0.5), atan(-1) is -π/4, so the angle is 3π/4 and the
			// radius about 0.707. The polar flag makes a second call do nothing.
			double R, t;
			if (!polar) {
				R = Math.sqrt(x * x + y * y);
				if ((0 == x)) {
					t = 0.5 * Math.PI;
				} else {
					t = Math.atan(y / x);
					if (t > 0) {
						System.err.println("t should be <=0; t=" + t + "x="
								+ x + "y=" + y);
					}
					t = t + Math.PI;
				}
				x = R;
				y = t;
				polar = true;
			}
		}

		/**
		 * Return X coordinate
		 */
		public double getX() {
			return x;
		}

		/**
		 * Return y coordinate
		 */
		public double getY() {
			return y;
		}

		/**
		 * Converts this point from polar coordinates to rectangular
		 */
		public void convertToRectangular() {
			// Inverse of convertToPolar: x becomes r·cos θ and y the absolute value of r·sin θ, so
			// a negative radius still yields a non-negative y. Callers add 1 to x afterwards to
			// undo the shift from copyArray. Example: radius 0.707 at 3π/4 gives (-0.5, 0.5), then
			// (0.5, 0.5) after the shift.
			double xrec = 0, yrec = 0;
			if (polar) {
				xrec = x * Math.cos(y);
				yrec = x * Math.sin(y);
				x = xrec;
				y = Math.abs(yrec);
				polar = false;
			}

		}
	}

	/**
	 * Builds the full-data curve for one column. Thresholds run from min + delta up to max in
	 * numThresholds - 1 steps, framed by (1,1) first and (0,0) last. Example: min 0, max 10 and
	 * numThresholds 6 give delta 2, thresholds 2, 4, 6, 8, 10 and a curve of 7 points. With
	 * numThresholds 1 the loop never runs and only the two baseline points remain.
	 */
	private Curve createROC_hat(int column, Dataset dataset, int numThresholds) {
		double max = dataset.getMax(column);
		double min = dataset.getMin(column);

		// Change in threshold for each step
		double delta = (max - min) / (numThresholds - 1);

		Curve c = new Curve();

		// Add Point (1,1) for base line
		Point p = new Point(1.0, 1.0, false);
		c.add(p);
		for (int i = 1; i < numThresholds; i++) {
			FalseNonMatchData fnmr1 = dataset
					.createFNMR(column, i * delta + min);
			FalseMatchData fmr1 = dataset.createFMR(column, i * delta + min);

			double x = fmr1.nu_hat();
			double y = fnmr1.pie_hat_G();
			p = new Point(x, 1.0 - y, false);
			c.add(p);
			// N is overwritten on every pass, so it ends as the sum of the two counts reported at
			// the highest threshold. Callers read it right after this method, and the bootstrap
			// builders never change it.
			N = fmr1.N_sub_nu() + fnmr1.N_G();
		}
		// Add Point (0,0) for baseline
		p = new Point(0.0, 0.0, false);
		c.add(p);

		return c;
	}

	/**
	 * Each inner list holds one curve set: the full-data curve at index 0, then the bootstrap
	 * curves, all rectangular.
	 */
	public ArrayList<ArrayList<Curve>> getCurves() {
		return rocs;
	}

	/**
	 * Filled by calculateDiff with one polar curve per bootstrap index, each holding r1 - r2 at
	 * every angle.
	 */
	public ArrayList<Curve> getCurvesDiff() {
		return rocCurvesDiff;
	}

	/**
	 * Single-curve analyses leave rectangular points in L and U, while the two-curve analyses
	 * leave polar points whose x is a radial difference.
	 */
	public Curve getL() {
		return L;
	}

	public Curve getU() {
		return U;
	}

	public Curve getOriginal() {
		return original;
	}

	/**
	 * Filled by the two-curve region methods with one entry per curve set, each the region for
	 * that curve alone.
	 */
	public ArrayList<Curve> getLSingle() {
		return LSingleROC;
	}

	public ArrayList<Curve> getUSingle() {
		return USingleROC;
	}

	public ArrayList<Curve> getOriginalSingle() {
		return OriginalSingleROC;
	}

	/**
	 * Sorted bootstrap deviations of the equal error rate from the last EER analysis.
	 */
	public ArrayList<Double> get_chi() {
		return e_chi;
	}

	public ArrayList<Curve> get_F() {
		return F;
	}

	/**
	 * After a multiple-curve hypothesis run this holds p-values in x with their angles in y,
	 * sorted by p-value ascending.
	 */
	public ArrayList<Point> get_p() {
		return p;
	}

	public double get_pValue() {
		return p_value;
	}

	/**
	 * eu is taken from the upper percentile of the deviations and el from the lower, so this
	 * returns the end that the CI lines print first and getCI_r the end printed second.
	 */
	public double getCI_l() {
		return eu;
	}

	public double getCI_r() {
		return el;
	}

	/**
	 * Largest score across every resampled pair; an empty sample returns the starting value
	 * unchanged.
	 */
	public double getMax(Vector<DatasetBootstrap> bootstrap) {
		double max = -9999999999999.0;
		for (int j = 0; j < bootstrap.size(); j++) {
			Vector<Double> values = bootstrap.get(j).values;
			for (int i = 0; i < values.size(); i++) {
				Double d = values.get(i);
				if (d > max)
					max = d;
			}
		}
		return max;
	}

	/**
	 * Smallest score across every resampled pair, mirroring getMax; the two set the threshold grid
	 * of a bootstrap curve.
	 */
	public double getMin(Vector<DatasetBootstrap> bootstrap) {
		double min = 9999999999999.0;
		for (int j = 0; j < bootstrap.size(); j++) {
			Vector<Double> values = bootstrap.get(j).values;

			for (int i = 0; i < values.size(); i++) {
				Double d = values.get(i);
				if (d < min)
					min = d;
			}
		}
		return min;
	}

	/**
	 * Draws one bootstrap curve. The TreeSets sort the distinct probe and gallery IDs, then
	 * numberOfProbes probes and, for each, numberOfGallery gallery IDs are drawn with replacement.
	 * Only pairs with scores in the column are kept. The grid is rebuilt from the resampled
	 * minimum and maximum, so it can differ from the full-data grid. A new unseeded Random per
	 * call means repeated runs give different curves.
	 */
	private Curve createBootstrapROC_hat(int column, Dataset dataset,
			int numThresholds) {

		Vector<DatasetBootstrap> bootstrap = new Vector<DatasetBootstrap>();

		Vector<String> probes = new Vector<String>();
		Vector<String> gallery = new Vector<String>();

		Set<String> s = new TreeSet<String>();
		Set<String> t = new TreeSet<String>();

		s.addAll(dataset.getProbes());
		t.addAll(dataset.getGallery());

		int numberOfProbes = s.size();
		int numberOfGallery = t.size();
		probes.addAll(s);
		gallery.addAll(t);

		Random r = new Random();

		for (int i = 0; i < numberOfProbes; i++) {
			int index4probes = r.nextInt(numberOfProbes);
			String p = probes.get(index4probes);
			for (int j = 0; j < numberOfGallery; j++) {
				int index4gallery = r.nextInt(numberOfGallery);
				String g = gallery.get(index4gallery);

				Vector<Double> values = new Vector<Double>();
				values = dataset.getValues(p, g, column);
				if (values.size() > 0) {
					bootstrap.add(new DatasetBootstrap(p, g, values));
				}
			}
		}

		double max = getMax(bootstrap);
		double min = getMin(bootstrap);

		// Change in threshold for each step
		double delta = (max - min) / (numThresholds - 1);

		Curve c = new Curve();

		// Add Point (1,1) for base line
		Point point = new Point(1.0, 1.0, false);
		c.add(point);

		for (int i = 1; i < numThresholds; i++) {
			double fmr_hat = 0;
			double fnmr_hat = 0;
			int rocfmrLocal = 0;
			int rocfnmrLocal = 0;

			// At each threshold impostor scores at or above it count as false matches and genuine
			// scores below it as false non-matches, divided by the total impostor and genuine
			// score counts. Example: 200 impostor scores with 10 at or above the threshold give x
			// 0.05. A sample with no genuine or no impostor scores divides zero by zero and yields
			// NaN.
			for (int j = 0; j < bootstrap.size(); j++) {
				if (!bootstrap.get(j).probe.equals(bootstrap.get(j).gallery)) {
					// Impostor
					rocfmrLocal = rocfmrLocal + bootstrap.get(j).values.size();
					for (int k = 0; k < bootstrap.get(j).values.size(); k++) {

						if (bootstrap.get(j).values.get(k) >= i * delta + min) {
							fmr_hat = fmr_hat + 1.0;
						}
					}
				} else {
					// Genuine
					rocfnmrLocal = rocfnmrLocal + bootstrap.get(j).values.size();
					for (int k = 0; k < bootstrap.get(j).values.size(); k++) {
						if (bootstrap.get(j).values.get(k) < i * delta + min) {
							fnmr_hat = fnmr_hat + 1.0;
						}
					}
				}
			}
			// The raw count is kept only for the diagnostic message below.
			double fnmr_hat_old = fnmr_hat;
			fmr_hat = fmr_hat / (double) rocfmrLocal;

			fnmr_hat = fnmr_hat / (double) rocfnmrLocal;

			if (fnmr_hat > 1.0) {
				System.err.println("fnmr_hat=" + fnmr_hat_old + "fnmr size="
						+ rocfnmrLocal);

			}

			point = new Point(fmr_hat, 1.0 - fnmr_hat, false);
			c.add(point);

		}
		// Add Point (0,0) for baseline
		point = new Point(0.0, 0.0, false);
		c.add(point);
		return c;
	}

	/**
	 * Paired resampling: the probe and gallery IDs come from dataset1 only, and each drawn pair is
	 * looked up in both datasets, so both bootstrap curves share one draw. Each dataset still gets
	 * its own grid from its own resampled range. The curves go to rocs.get(0) and rocs.get(1), so
	 * the caller must create both lists first.
	 */
	private void createBootstrapROC_hatPaired(int column1, Dataset dataset1,
			int column2, Dataset dataset2, int numThresholds) {

		Vector<DatasetBootstrap> bootstrap1 = new Vector<DatasetBootstrap>();
		Vector<DatasetBootstrap> bootstrap2 = new Vector<DatasetBootstrap>();

		Vector<String> probes = new Vector<String>();
		Vector<String> gallery = new Vector<String>();

		Set<String> s = new TreeSet<String>();
		Set<String> t = new TreeSet<String>();

		s.addAll(dataset1.getProbes());
		t.addAll(dataset1.getGallery());

		int numberOfProbes = s.size();
		int numberOfGallery = t.size();
		probes.addAll(s);
		gallery.addAll(t);

		Random r = new Random();

		for (int i = 0; i < numberOfProbes; i++) {
			int index4probes = r.nextInt(numberOfProbes);
			String p = probes.get(index4probes);
			for (int j = 0; j < numberOfGallery; j++) {
				int index4gallery = r.nextInt(numberOfGallery);
				String g = gallery.get(index4gallery);

				Vector<Double> values = new Vector<Double>();
				values = dataset1.getValues(p, g, column1);
				if (values.size() > 0) {
					bootstrap1.add(new DatasetBootstrap(p, g, values));
				}
				values = new Vector<Double>();
				values = dataset2.getValues(p, g, column2);
				if (values.size() > 0)
					bootstrap2.add(new DatasetBootstrap(p, g, values));
			}
		}

		double max1 = getMax(bootstrap1);
		double min1 = getMin(bootstrap1);

		double max2 = getMax(bootstrap2);
		double min2 = getMin(bootstrap2);

		// Change in threshold for each step
		double delta1 = (max1 - min1) / (numThresholds - 1);
		double delta2 = (max2 - min2) / (numThresholds - 1);

		Curve c1 = new Curve();

		// Add Point (1,1) for base line
		Point point = new Point(1.0, 1.0, false);
		c1.add(point);

		Curve c2 = new Curve();

		// Add Point (1,1) for base line
		point = new Point(1.0, 1.0, false);
		c2.add(point);

		// Each 0/1 Vector records one decision per score, so its size is the denominator and its
		// ones equal the matching counter.
		for (int i = 1; i < numThresholds; i++) {
			double fmr_hat1 = 0;
			double fnmr_hat1 = 0;
			double fmr_hat2 = 0;
			double fnmr_hat2 = 0;
			Vector<Integer> rocfmrLocal1 = new Vector<Integer>();
			Vector<Integer> rocfnmrLocal1 = new Vector<Integer>();
			Vector<Integer> rocfmrLocal2 = new Vector<Integer>();
			Vector<Integer> rocfnmrLocal2 = new Vector<Integer>();

			for (int j = 0; j < bootstrap1.size(); j++) {
				if (!bootstrap1.get(j).probe.equals(bootstrap1.get(j).gallery)) {
					// Impostor
					for (int k = 0; k < bootstrap1.get(j).values.size(); k++) {

						if (bootstrap1.get(j).values.get(k) >= i * delta1
								+ min1) {
							rocfmrLocal1.add(1);
							fmr_hat1 = fmr_hat1 + 1.0;

						} else
							rocfmrLocal1.add(0);
					}
				} else {

					// Genuine
					for (int k = 0; k < bootstrap1.get(j).values.size(); k++) {

						if (bootstrap1.get(j).values.get(k) < i * delta1
								+ min1) {
							rocfnmrLocal1.add(1);
							fnmr_hat1 = fnmr_hat1 + 1.0;

						} else
							rocfnmrLocal1.add(0);

					}
				}
			}

			for (int j = 0; j < bootstrap2.size(); j++) {
				if (!bootstrap2.get(j).probe.equals(bootstrap2.get(j).gallery)) {
					// Impostor
					for (int k = 0; k < bootstrap2.get(j).values.size(); k++) {

						if (bootstrap2.get(j).values.get(k) >= i * delta2
								+ min2) {
							rocfmrLocal2.add(1);
							fmr_hat2 = fmr_hat2 + 1.0;

						} else
							rocfmrLocal2.add(0);

					}

				} else {

					// Genuine
					for (int k = 0; k < bootstrap2.get(j).values.size(); k++) {

						if (bootstrap2.get(j).values.get(k) < i * delta2
								+ min2) {
							rocfnmrLocal2.add(1);
							fnmr_hat2 = fnmr_hat2 + 1.0;
						} else
							rocfnmrLocal2.add(0);

					}

				}
			}

			fmr_hat1 = fmr_hat1 / (double) rocfmrLocal1.size();
			fnmr_hat1 = fnmr_hat1 / (double) rocfnmrLocal1.size();
			point = new Point(fmr_hat1, 1.0 - fnmr_hat1, false);

			c1.add(point);

			fmr_hat2 = fmr_hat2 / (double) rocfmrLocal2.size();
			fnmr_hat2 = fnmr_hat2 / (double) rocfnmrLocal2.size();
			point = new Point(fmr_hat2, 1.0 - fnmr_hat2, false);

			c2.add(point);

		}
		// Add Point (0,0) for baseline
		point = new Point(0.0, 0.0, false);
		c1.add(point);
		// Add Point (0,0) for baseline
		point = new Point(0.0, 0.0, false);
		c2.add(point);

		rocs.get(0).add(c1);
		rocs.get(1).add(c2);

	}

	// For multiple paired
	private void createBootstrapROC_hatPairedMultiple(ArrayList<Integer> column,
			ArrayList<Dataset> dataset, int numThresholds) {

		// One bootstrap list per dataset, all filled from the same drawn pairs, whose IDs come
		// from dataset 0.
		Vector<Vector<DatasetBootstrap>> bootstrap = new Vector<Vector<DatasetBootstrap>>();

		for (int i = 0; i < dataset.size(); i++) {
			bootstrap.add(new Vector<DatasetBootstrap>());
		}

		Vector<String> probes = new Vector<String>();
		Vector<String> gallery = new Vector<String>();

		Set<String> s = new TreeSet<String>();
		Set<String> t = new TreeSet<String>();

		s.addAll(dataset.get(0).getProbes());
		t.addAll(dataset.get(0).getGallery());

		int numberOfProbes = s.size();
		int numberOfGallery = t.size();
		probes.addAll(s);
		gallery.addAll(t);

		Random r = new Random();

		for (int i = 0; i < numberOfProbes; i++) {
			int index4probes = r.nextInt(numberOfProbes);
			String p = probes.get(index4probes);
			for (int j = 0; j < numberOfGallery; j++) {
				int index4gallery = r.nextInt(numberOfGallery);
				String g = gallery.get(index4gallery);
				for (int k = 0; k < dataset.size(); k++) {
					Vector<Double> values = dataset.get(k).getValues(p, g, column.get(k));
					if (values.size() > 0) {
						bootstrap.get(k).add(new DatasetBootstrap(p, g, values));
					}
				}
			}
		}
		// Each dataset gets its own threshold grid over its own score range, as in the other
		// builders.
		double[] min = new double[bootstrap.size()];
		// Example: resampled scores from 0 to 1 with numThresholds 11 give delta 0.1 for that
		// dataset.
		double[] delta = new double[bootstrap.size()];
		for (int l = 0; l < bootstrap.size(); l++) {
			min[l] = getMin(bootstrap.get(l));
			delta[l] = (getMax(bootstrap.get(l)) - min[l]) / (numThresholds - 1);
		}

		ArrayList<Curve> curves = new ArrayList<Curve>();
		Point point;

		for (int i = 0; i < column.size(); i++) {
			point = new Point(1.0, 1.0, false);
			curves.add(new Curve());
			// Add Point (1,1) for base line
			curves.get(i).add(point);
		}

		// This loop starts at i = 0, so the first threshold equals the resampled minimum and each
		// curve gets numThresholds interior points, while the other builders give numThresholds -
		// 1.
		for (int i = 0; i < numThresholds; i++) {
			ArrayList<Double> fmr_hat = new ArrayList<Double>();
			ArrayList<Double> fnmr_hat = new ArrayList<Double>();
			Vector<Vector<Integer>> rocfmrLocal = new Vector<Vector<Integer>>();
			Vector<Vector<Integer>> rocfnmrLocal = new Vector<Vector<Integer>>();
			for (int l = 0; l < column.size(); l++) {
				rocfnmrLocal.add(new Vector<Integer>());
				rocfmrLocal.add(new Vector<Integer>());
				fmr_hat.add(new Double(0));
				fnmr_hat.add(new Double(0));
			}

			// The genuine or impostor decision is read from dataset 0's entry j and applied to
			// entry j of every dataset. Each dataset must therefore return scores for exactly the
			// same drawn pairs, or the entries misalign. column and dataset must also match in
			// size, since the counters follow one and the loops the other.
			for (int j = 0; j < bootstrap.get(0).size(); j++) {
				if (!bootstrap.get(0).get(j).probe
						.equals(bootstrap.get(0).get(j).gallery)) {
					// Impostor

					for (int l = 0; l < bootstrap.size(); l++) {
						for (int k = 0; k < bootstrap.get(l).get(j).values
								.size(); k++) {

							if (bootstrap.get(l).get(j).values.get(k) >= i
									* delta[l] + min[l]) {
								rocfmrLocal.get(l).add(1);
								fmr_hat.set(l, fmr_hat.get(l) + 1.0);
							} else
								rocfmrLocal.get(l).add(0);
						}
					}
				} else {

					// Genuine
					for (int l = 0; l < bootstrap.size(); l++) {
						for (int k = 0; k < bootstrap.get(l).get(j).values
								.size(); k++) {

							if (bootstrap.get(l).get(j).values.get(k) < i
									* delta[l] + min[l]) {
								rocfnmrLocal.get(l).add(1);

								fnmr_hat.set(l, fnmr_hat.get(l) + 1.0);
							} else
								rocfnmrLocal.get(l).add(0);
						}
					}
				}
			}

			for (int l = 0; l < bootstrap.size(); l++) {
				fmr_hat.set(l, fmr_hat.get(l) / (double) rocfmrLocal.get(l).size());
				fnmr_hat.set(l, fnmr_hat.get(l) / (double) rocfnmrLocal.get(l).size());
			}
			for (int l = 0; l < bootstrap.size(); l++) {
				point = new Point(fmr_hat.get(l), 1.0 - fnmr_hat.get(l), false);
				curves.get(l).add(point);
			}
		}
		// Add Point (0,0) for baseline
		for (int l = 0; l < bootstrap.size(); l++) {
			point = new Point(0.0, 0.0, false);
			curves.get(l).add(point);
		}

		// Each curve goes to its dataset's list, which hypothesisMultiplePaired and
		// multiplePairedEER create before calling this.
		for (int l = 0; l < bootstrap.size(); l++) {
			rocs.get(l).add(curves.get(l));
		}
	}

	/**
	 * Bootstrap spread of the radius at theta: the squared deviations of curves 1 onward from
	 * curve 0 are divided by M - 1, the small l_sub_theta term is added, and the square root is
	 * taken. The list must hold M bootstrap curves after entry 0, and M must exceed 1.
	 */
	private double s_sub_r_theta(ArrayList<Curve> rocCurvesPolar, double theta) {
		double sum = 0;
		double r_hat = findRadialLength(rocCurvesPolar.get(0), theta);

		for (int i = 1; i < rocCurvesPolar.size(); i++) {
			double r_b = findRadialLength(rocCurvesPolar.get(i), theta);

			sum += Math.pow(r_b - r_hat, 2);
		}

		double s_sub_r_theta = 0;
		s_sub_r_theta = Math.sqrt(sum / (M - 1) + l_sub_theta(theta));

		return s_sub_r_theta;
	}

	/**
	 * Spread of the radial difference between the two curve sets at theta. Curve i of set 0 is
	 * paired with curve i of set 1, and deviations are measured from bootstrapAverage.
	 * calculateBootstrapCurveAverage must first run for the matching angle index, and NSum must
	 * already be set.
	 */
	private double s_sub_r_thetaTwoIndependent(double theta) {
		double sum = 0;

		for (int i = 1; i < rocsPolar.get(0).size(); i++) {

			double r_b1 = findRadialLength(rocsPolar.get(0).get(i), theta);
			double r_b2 = findRadialLength(rocsPolar.get(1).get(i), theta);

			sum += Math.pow(r_b1 - r_b2 - bootstrapAverage, 2);

		}

		double s_sub_r_theta = 0;
		s_sub_r_theta = Math.sqrt(sum / (M - 1) + l_sub_thetaTwoIndependent(theta));

		return s_sub_r_theta;
	}

	/**
	 * Radius of the polyline at angle theta, found by binary search for two consecutive points
	 * whose angles enclose theta. For the loop to end, point angles must not fall along the curve
	 * and theta must lie between the first and last angle. The curve needs at least two points,
	 * since mid + 1 is read.
	 */
	private double findRadialLength(Curve curve, double theta) {
		int left = 0;
		int right = curve.size() - 1;
		int mid = (left + right) / 2;

		Point p1 = curve.get(mid);
		Point p2 = curve.get(mid + 1);
		double theta1 = p1.y;
		double theta2 = p2.y;
		if (p1.y < 0)
			System.err.println("p1.y should not be less than 0. p1.y=" + p1.y);

		// Binary search for the segment whose angles enclose theta
		while (!(theta1 <= theta && theta <= theta2)) {
			if (theta < theta1)
				right = mid;
			if (theta > theta2)
				left = mid;

			mid = (left + right) / 2;
			p1 = curve.get(mid);
			p2 = curve.get(mid + 1);
			theta1 = p1.y;
			theta2 = p2.y;
		}

		double r1 = p1.x;
		double r2 = p2.x;

		// The polar equation of the straight line through p1 and p2. At theta1 the denominator
		// becomes r2·sin(theta2 - theta1) and the result is r1, and at theta2 the result is r2. A
		// zero denominator, as when both points share theta's angle, returns r1.
		double d = r1 * Math.sin(theta - theta1) - r2 * Math.sin(theta - theta2);
		if (d == 0)
			return r1;

		double rhat = (r1 * r2 * Math.sin(theta2 - theta1))
				/ (r1 * Math.sin(theta - theta1) - r2 * Math.sin(theta - theta2));

		return rhat;
	}

	/**
	 * Small variance floor that vanishes at π/2 and π and peaks at 3π/4, where it equals
	 * 1/(400·N). Example: N 1000 gives 2.5e-7 at 3π/4. It reads N, so callers set N to the count
	 * of the curve under study.
	 */
	private double l_sub_theta(double theta) {
		double numerator = Math.abs((theta - thetaMin) * (thetaMax - theta));
		double denominator = Math.pow(thetaMax - thetaMin, 2) * Math.pow(10, 2)
				* N;

		return numerator / denominator;

	}

	/**
	 * Same floor as l_sub_theta but scaled by NSum, the combined count of both curves, for the
	 * difference statistics.
	 */
	private double l_sub_thetaTwoIndependent(double theta) {
		double numerator = Math.abs((theta - thetaMin) * (thetaMax - theta));
		double denominator = Math.pow(thetaMax - thetaMin, 2) * Math.pow(10, 2)
				* NSum;

		return numerator / denominator;

	}

	/**
	 * Standardized radial error of curve c against the full-data curve at theta; a zero spread
	 * returns 0 instead of dividing.
	 */
	private double e_theta(ArrayList<Curve> rocCurvesPolar, Curve c,
			double theta) {

		double s_sub_r_theta = s_sub_r_theta(rocCurvesPolar, theta);
		if (s_sub_r_theta == 0)
			return 0;

		return (findRadialLength(c, theta) - findRadialLength(
				rocCurvesPolar.get(0), theta))
				/ s_sub_r_theta;
	}

	/**
	 * How far c1 moved from its set's full-data curve, minus how far c2 moved from its own,
	 * divided by the paired spread at theta.
	 */
	private double e_thetaTwoIndependent(Curve c1, Curve c2, double theta) {
		Curve polarCurve0 = rocsPolar.get(0).get(0);
		Curve polarCurve1 = rocsPolar.get(1).get(0);
		double s_sub_r_theta = s_sub_r_thetaTwoIndependent(theta);

		return ((findRadialLength(c1, theta) - findRadialLength(polarCurve0,
				theta)) - (findRadialLength(c2, theta) - findRadialLength(
				polarCurve1, theta)))
				/ s_sub_r_theta;

	}

	/**
	 * Extreme standardized error of one bootstrap curve over numAngles evenly spaced angles, e.g.
	 * π/2, 5π/8, 3π/4, 7π/8 and π for 5 angles. Whichever of the minimum and maximum has the
	 * larger magnitude is returned with its sign, and a tie returns the minimum. Their percentiles
	 * set the width of the band.
	 */
	private double w_sub_m(ArrayList<Curve> rocCurvesPolar, Curve c,
			int numAngles) {

		double max = 0, min = 0;
		min = e_theta(rocCurvesPolar, c, 0.5 * Math.PI);
		max = min;
		for (int i = 1; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;
			double e_theta = e_theta(rocCurvesPolar, c, theta);
			if (Math.abs(e_theta) > 50)
				System.out.println("e_theta high!");
			if (e_theta < min)
				min = e_theta;
			else if (e_theta > max)
				max = e_theta;
		}
		if (Math.abs(min) < Math.abs(max))
			return max;

		return min;
	}

	/**
	 * Same extreme search for a pair of bootstrap curves, leaving out π/2. bootstrapAverage is
	 * recomputed from rocCurvesDiff at each angle index, so calculateDiff must have run with the
	 * same numAngles. Both extremes start at zero, so all-positive errors return the largest and
	 * all-negative errors the smallest.
	 */
	private double w_sub_mTwoIndependent(Curve c1, Curve c2, int numAngles) {

		double max = 0, min = 0;
		for (int i = 1; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;
			calculateBootstrapCurveAverage(i);
			double e_theta = e_thetaTwoIndependent(c1, c2, theta);
			if (e_theta < min)
				min = e_theta;
			else if (e_theta > max)
				max = e_theta;
		}
		if (Math.abs(min) < Math.abs(max)) {
			return max;
		}
		return min;
	}

	/**
	 * Converts every point of every curve in place; the lists passed here are always the shifted
	 * copies, not rocs itself.
	 */
	private void convertToPolar(ArrayList<Curve> rocCurvesPolar) {
		for (int j = 0; j < rocCurvesPolar.size(); j++) {
			for (int i = 0; i < rocCurvesPolar.get(j).size(); i++) {
				rocCurvesPolar.get(j).get(i).convertToPolar();
			}
		}
	}

	/**
	 * Copy the curves of list2 into list1, shifting each x value by -1
	 * 
	 * @param list1
	 * @param list2
	 */
	private void copyArray(ArrayList<Curve> list1, ArrayList<Curve> list2) {

		// Shifting x by -1 moves the later polar pole to rectangular (1,0), so curve points sit at
		// angles from π/2 to π. Each source curve gets its own new Curve, leaving list2's points
		// untouched.
		Curve c = new Curve();
		for (int i = 0; i < list2.size(); i++) {
			for (int j = 0; j < list2.get(i).size(); j++) {
				Point p = new Point(list2.get(i).get(j).x - 1,
						list2.get(i).get(j).y, false);
				c.add(p);
			}
			list1.add(c);
			c = new Curve();
		}
	}

	/**
	 * Calculate the difference function for each bootstrap at each angle.
	 * 
	 * @param numAngles
	 */
	private void calculateDiff(int numAngles) {
		// Starting at 1 keeps only bootstrap curves, so rocCurvesDiff entry cv - 1 belongs to
		// bootstrap index cv. The list is only appended to, so a second call adds more curves
		// after the first batch.
		for (int cv = 1; cv < rocsPolar.get(0).size(); cv++) {
			Curve c = new Curve();
			for (int i = 0; i < numAngles; i++) {
				double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
						* i;
				double r1 = findRadialLength(rocsPolar.get(0).get(cv), theta);
				double r2 = findRadialLength(rocsPolar.get(1).get(cv), theta);
				Point p = new Point(r1 - r2, theta, true);
				c.add(p);
			}
			rocCurvesDiff.add(c);
		}

	}

	/**
	 * Mean radial difference over every bootstrap curve and every angle; an empty rocCurvesDiff
	 * divides zero by zero and gives NaN.
	 */
	private void calculateBootstrapCurveAverage() {
		double sum = 0;
		int count = 0;
		for (int cv = 0; cv < rocCurvesDiff.size(); cv++) {
			for (int i = 0; i < rocCurvesDiff.get(cv).size(); i++) {
				sum += (rocCurvesDiff.get(cv).get(i).getX());
				count++;
			}
		}
		bootstrapAverage = sum / count;
	}

	/**
	 * Mean radial difference at one angle index across all bootstrap curves. Example: differences
	 * 0.02, 0.04 and 0.06 give 0.04.
	 */
	private void calculateBootstrapCurveAverage(int angle) {
		double sum = 0;
		int count = 0;
		for (int cv = 0; cv < rocCurvesDiff.size(); cv++) {
			sum += (rocCurvesDiff.get(cv).get(angle).getX());
			count++;
		}
		bootstrapAverage = sum / count;
	}

	/**
	 * Ng-weighted spread of bootstrap curve index around each set's full-data curve at theta,
	 * summed over all curve sets.
	 */
	private double F_theta_bootstrap(int index, double theta) {
		double sum = 0;

		for (int i = 0; i < rocs.size(); i++) {
			double r_theta_bootstrap = findRadialLength(rocsPolar.get(i).get(
					index), theta);
			double r_theta_hat = findRadialLength(rocsPolar.get(i).get(0),
					theta);
			sum += Ng.get(i) * Math.pow(r_theta_bootstrap - r_theta_hat, 2);
		}

		return sum;
	}

	/**
	 * Ng-weighted spread of the full-data radii around their weighted mean at theta. Example:
	 * weights 100 and 300 with radii 0.5 and 0.7 give a mean of 0.65 and a sum of 100·0.0225 +
	 * 300·0.0025 = 3.0.
	 */
	private double F_theta(double theta) {
		double sum = 0;

		for (int i = 0; i < rocs.size(); i++) {
			double r_hat_theta = findRadialLength(rocsPolar.get(i).get(0),
					theta);
			double r_theta_average = r_average(0, theta);

			sum += Ng.get(i) * Math.pow(r_hat_theta - r_theta_average, 2);
		}

		return sum;
	}

	/**
	 * Ng-weighted mean radius of curve index across all curve sets; it divides by the sum of the
	 * weights.
	 */
	private double r_average(int index, double theta) {
		double numerator = 0;
		double denominator = 0;
		for (int i = 0; i < rocs.size(); i++) {
			double r_theta = findRadialLength(rocsPolar.get(i).get(index), theta);
			numerator += Ng.get(i) * r_theta;
			denominator += Ng.get(i);
		}

		return numerator / denominator;
	}

	/**
	 * Share of F curves, the reference included, whose value at this angle index is at least the
	 * reference value. Entry 0 always counts itself, so with M + 1 curves this is (1 + bootstrap
	 * hits) / (M + 1). Example: M 99 with 4 hits gives 0.05.
	 */
	private double p_theta(int index) {
		double sum = 0;

		for (int i = 0; i < F.size(); i++) {
			if (F.get(0).get(index).x <= F.get(i).get(index).x)
				sum++;
		}

		return sum / F.size();
	}

	/**
	 * Turns a radius taken at 3π/4 into the equal error rate. The ROC point (e, 1 - e) shifts to
	 * (e - 1, 1 - e), whose radius is √2·(1 - e), so 1 - r/√2 gives back e. Example: a radius of
	 * 0.9·√2 gives 0.1.
	 */
	private double chi_hat(double r_hat) {
		double chi = 0;

		chi = 1 - (r_hat / Math.sqrt(2));

		return chi;
	}

	/**
	 * Ng-weighted spread of the full-data equal error rates, entry 0 of each chis list, around
	 * their weighted mean.
	 */
	private double F() {
		double sum = 0;

		for (int i = 0; i < rocs.size(); i++) {
			double chi_hat = chis.get(i).get(0);
			double chi_average = chi_average();
			sum += Ng.get(i) * Math.pow(chi_hat - chi_average, 2);
		}

		return sum;
	}

	/**
	 * Unweighted counterpart of F() for the paired analysis, using the plain mean from
	 * chi_averagepaired.
	 */
	private double Fpaired() {
		double sum = 0;
		for (int i = 0; i < rocs.size(); i++) {
			double chi_hat = chis.get(i).get(0);
			double chi_average = chi_averagepaired();
			sum += Math.pow(chi_hat - chi_average, 2);
		}
		return sum;
	}

	private double chi_average() {
		double numerator = 0;
		double denominator = 0;

		for (int i = 0; i < rocs.size(); i++) {
			double chi_hat = chis.get(i).get(0);
			numerator += Ng.get(i) * chi_hat;
			denominator += Ng.get(i);
		}

		return numerator / denominator;
	}

	private double chi_averagepaired() {
		double f = 0;
		for (int i = 0; i < rocs.size(); i++) {
			double chi_hat = chis.get(i).get(0);
			f += chi_hat;
		}
		return (1 / (double) rocs.size()) * f;
	}

	/**
	 * Ng-weighted spread of bootstrap index's equal error rates, each measured from its own set's
	 * full-data rate.
	 */
	private double F_chi(int index) {
		double sum = 0;

		for (int i = 0; i < rocs.size(); i++) {
			double chi_hat = chis.get(i).get(0);
			double chi_bootstrap = chis.get(i).get(index);

			sum += Ng.get(i) * Math.pow(chi_bootstrap - chi_hat, 2);
		}

		return sum;
	}

	/**
	 * Unweighted counterpart of F_chi for the paired analysis.
	 */
	private double F_chipaired(int index) {
		double sum = 0;

		for (int i = 0; i < rocs.size(); i++) {
			double chi_hat = chis.get(i).get(0);
			double chi_bootstrap = chis.get(i).get(index);

			sum += Math.pow(chi_bootstrap - chi_hat, 2);
		}

		return sum;
	}

	/**
	 * In-place selection sort by x ascending, so the smallest p-value comes first; equal values
	 * may change order.
	 */
	private void sort(ArrayList<Point> p) {
		for (int i = 0; i < p.size() - 1; i++) {
			int smallest = i;
			for (int j = i + 1; j < p.size(); j++) {
				if (p.get(smallest).x > p.get(j).x)
					smallest = j;
			}
			Point temp = p.get(smallest);
			p.set(smallest, p.get(i));
			p.set(i, temp);
		}
	}

	/**
	 * Bounds and full-data curve of the last region; the two-curve methods replace them with new
	 * Curves between phases.
	 */
	Curve U, L, original;
	private ArrayList<Curve> rocCurvesDiff = new ArrayList<Curve>();

	/**
	 * Mean radial difference at the current angle index, written by calculateBootstrapCurveAverage
	 * and read by s_sub_r_thetaTwoIndependent.
	 */
	double bootstrapAverage;

	private ArrayList<Curve> USingleROC = new ArrayList<Curve>(),
			LSingleROC = new ArrayList<Curve>(),
			OriginalSingleROC;

	/**
	 * Combined count of both full-data curves in a two-curve analysis.
	 */
	private int NSum;
	private ArrayList<Curve> F;
	private ArrayList<Point> p;
	/**
	 * Per curve set, the N recorded after its full-data curve; these are the weights of the
	 * multiple-curve statistics.
	 */
	private ArrayList<Integer> Ng;
	/**
	 * chi holds the first set's equal error rates, full data first. e_chi holds the sorted
	 * bootstrap deviations, and e_chiHypothesis the deviations used for the p-value.
	 */
	private ArrayList<Double> chi, e_chi, e_chiHypothesis;
	/**
	 * Ends of the last equal error rate interval and the last p-value.
	 */
	double el, eu, p_value;
	private ArrayList<Double> chi2;
	/**
	 * Per curve set, the equal error rates of all its curves, full-data rate first.
	 */
	private ArrayList<ArrayList<Double>> chis;
	/**
	 * Entry 0 holds the observed statistic, followed by one entry per bootstrap index.
	 */
	private ArrayList<Double> F_EER;

	/**
	 * Constructor <br/>
	 * Intializes all variables for storing and manipulating ROCs.
	 */
	public ReceiverOperatingCharacteristicData(int M) {
		// The lists in rocs and rocsPolar are only appended to, so a second analysis on the same
		// instance would still read the first run's curves at index 0. M is the number of
		// bootstrap curves built for each curve set.
		rocs = new ArrayList<ArrayList<Curve>>();
		rocsPolar = new ArrayList<ArrayList<Curve>>();
		F = new ArrayList<Curve>();
		p = new ArrayList<Point>();
		Ng = new ArrayList<Integer>();
		chi = new ArrayList<Double>();
		chi2 = new ArrayList<Double>();
		chis = new ArrayList<ArrayList<Double>>();
		e_chi = new ArrayList<Double>();
		e_chiHypothesis = new ArrayList<Double>();
		F_EER = new ArrayList<Double>();
		bootstrapAverage = 0;
		this.M = M;
		N = 0;
		NSum = 0;
		// Angle range of the shifted polar form: π/2 is the (1,1) corner and π the (0,0) corner.
		thetaMin = 0.5 * Math.PI;
		thetaMax = Math.PI;
		L = new Curve();
		U = new Curve();
		original = new Curve();
		el = 0;
		eu = 0;
		p_value = 0;
	}

	/**
	 * Generates the confidence region around a single ROC. Results are stored
	 * in L and U.
	 * 
	 * @param column
	 *            Column of data to be used for computation
	 * @param dataset
	 *            Dataset where data is being pulled from
	 * @param numThresholds
	 *            Number of thresholds to be used
	 * @param alpha
	 *            Alpha value to used for bounds of the confidence region
	 * @param numAngles
	 *            Number of angles to be used when evaluating this ROC
	 */

	public void confidenceRegionSingleROC(int column, Dataset dataset,
			int numThresholds, double alpha, int numAngles) {
		// Entry 0 is the full-data curve and sets N; the M bootstrap curves follow in the same
		// list.
		ArrayList<Curve> r = new ArrayList<Curve>();
		r.add(createROC_hat(column, dataset, numThresholds));
		rocs.add(r);

		for (int i = 0; i < M; i++) {
			rocs.get(0).add(
					createBootstrapROC_hat(column, dataset, numThresholds));
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}
		System.out.println("Done Getting Curves!");
		for (int i = 0; i < rocs.size(); i++) {

			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));
			convertToPolar(temp);
			rocsPolar.add(temp);
		}
		System.out.println("Done Converting to Polar");

		// Calculate w for each bootstrap curve
		ArrayList<Double> W = new ArrayList<Double>();
		// One signed extreme error per bootstrap curve, kept in bootstrap order.
		for (int i = 1; i < rocsPolar.get(0).size(); i++) {
			double w = w_sub_m(rocsPolar.get(0), rocsPolar.get(0).get(i),
					numAngles);

			W.add(w);
			if (i % 10 == 0)
				System.out.println(i + "/" + M);
		}

		System.out.println("Done Calculating w");
		double warray[] = new double[W.size()];
		for (int i = 0; i < W.size(); i++)
			warray[i] = W.get(i);

		System.out.println("Calculating deltal deltau");
		// The band takes the values Find_hoare.percentile returns for fractions α/2 and 1 - α/2,
		// which are 0.025 and 0.975 for α 0.05.
		double deltal = Find_hoare.percentile(warray, alpha / 2);
		double deltau = Find_hoare.percentile(warray, 1 - (alpha / 2));

		System.out.println("Calculating radials");
		// Starting at 1 leaves out π/2, so the band has numAngles - 1 points.
		for (int i = 1; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;
			double originalRadialLength = findRadialLength(
					rocsPolar.get(0).get(0), theta);

			// The upper percentile gives the lower bound, since a larger delta shortens the
			// radius. Example: radius 0.6, spread 0.02, deltal -2 and deltau 2.5 give L 0.55 and U
			// 0.64.
			double radialLengthL = originalRadialLength
					- s_sub_r_theta(rocsPolar.get(0), theta) * deltau;

			double radialLengthU = originalRadialLength
					- s_sub_r_theta(rocsPolar.get(0), theta) * deltal;

			System.out.println(theta + " : s_r: "
					+ (s_sub_r_theta(rocsPolar.get(0), theta))
					+ " deltau = " + deltau + " , " + " deltal = " + deltal);

			Point PL = new Point(radialLengthL, theta, true);
			Point PU = new Point(radialLengthU, theta, true);
			Point POriginal = new Point(originalRadialLength, theta, true);

			PL.convertToRectangular();
			PU.convertToRectangular();
			POriginal.convertToRectangular();
			// Added 1 back to each x value as it was taken off earlier when the
			// curves were converted
			PL.x += 1;
			PU.x += 1;
			POriginal.x += 1;

			L.add(PL);
			U.add(PU);
			original.add(POriginal);
		}
	}

	/**
	 * Computes a confidence interval and p value for the equal error rate of a
	 * single ROC curve.
	 * 
	 * @param column
	 * @param dataset
	 * @param numThresholds
	 * @param alpha
	 * @param numAngles
	 * @param chi_0
	 */

	public void EER4SingleROC(int column, Dataset dataset, int numThresholds,
			double alpha, int numAngles, double chi_0) {

		// Curve construction matches the single-curve region method; the two analyses diverge only
		// after the polar copies exist.
		ArrayList<Curve> r = new ArrayList<Curve>();
		r.add(createROC_hat(column, dataset, numThresholds));
		rocs.add(r);

		for (int i = 0; i < M; i++) {
			rocs.get(0).add(
					createBootstrapROC_hat(column, dataset, numThresholds));
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {

			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));
			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		System.out.println("Done Converting to Polar");

		// At 3π/4 each radius maps to an equal error rate through chi_hat.
		double theta = 3 * Math.PI / 4;
		for (int i = 0; i < rocs.get(0).size(); i++) {
			chi.add(chi_hat(findRadialLength(rocsPolar.get(0).get(i), theta)));
		}

		// Deviation of each bootstrap rate from the full-data rate, sorted before the percentiles
		// are taken.
		for (int i = 1; i < chi.size(); i++) {
			e_chi.add(chi.get(i) - chi.get(0));
		}
		Collections.sort(e_chi);

		double e_chiarray[] = new double[e_chi.size()];
		for (int i = 0; i < e_chi.size(); i++) {
			e_chiarray[i] = e_chi.get(i);
		}
		double resultl = Find_hoare.percentile(e_chiarray, alpha / 2);
		double resultu = Find_hoare.percentile(e_chiarray, 1 - (alpha / 2));

		// Example: a full-data rate of 0.10 with deviation percentiles -0.02 and 0.03 gives el
		// 0.12 and eu 0.07.
		el = chi.get(0) - (Find_hoare.percentile(e_chiarray, alpha / 2));
		eu = chi.get(0) - (Find_hoare.percentile(e_chiarray, 1 - (alpha / 2)));

		// Bootstrap deviations shifted onto the hypothesized rate chi_0; the p-value counts those
		// at or below the observed rate.
		for (int i = 1; i < chi.size(); i++) {
			e_chiHypothesis.add(chi.get(i) - chi.get(0) + chi_0);
		}

		double sum = 0;
		for (int i = 0; i < e_chiHypothesis.size(); i++) {
			if (e_chiHypothesis.get(i) <= chi.get(0))
				sum++;
		}

		// Adding one to numerator and denominator counts the observed case; M 999 with 24 hits
		// gives 25/1000 = 0.025.
		p_value = (1 + sum) / (M + 1);

		System.out.println("Confidence Interval Single EER");

		System.out.println("Chi Hat: " + chi.get(0));
		System.out.println("e sub chi: " + resultl);
		System.out.println("e sub chi: " + resultu);
		System.out.println("CI: " + eu + " to " + el);
		System.out.println("p value: " + p_value);
	}

	// Computes the confidence region around the first curve in rocCurvesPolar;
	// results are added to L, U and original
	private void confidenceRegionSingleROC(ArrayList<Curve> rocCurvesPolar,
			double alpha, int numAngles) {

		// Calculate w for each bootstrap curve
		ArrayList<Double> W = new ArrayList<Double>();
		// Relies on the caller setting N to this curve set's count, and appends to whatever L, U
		// and original currently hold.
		for (int i = 1; i < rocCurvesPolar.size(); i++) {

			double w = w_sub_m(rocCurvesPolar, rocCurvesPolar.get(i), numAngles);
			W.add(w);
		}

		double warray[] = new double[W.size()];
		for (int i = 0; i < W.size(); i++)
			warray[i] = W.get(i);

		double deltal = Find_hoare.percentile(warray, alpha / 2);
		double deltau = Find_hoare.percentile(warray, 1 - (alpha / 2));

		for (int i = 1; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;
			double originalRadialLength = findRadialLength(
					rocCurvesPolar.get(0), theta);

			double radialLengthL = originalRadialLength
					- s_sub_r_theta(rocCurvesPolar, theta) * deltau;

			double radialLengthU = originalRadialLength
					- s_sub_r_theta(rocCurvesPolar, theta) * deltal;

			Point PL = new Point(radialLengthL, theta, true);
			Point PU = new Point(radialLengthU, theta, true);
			Point POriginal = new Point(originalRadialLength, theta, true);

			PL.convertToRectangular();
			PU.convertToRectangular();
			POriginal.convertToRectangular();
			// Added 1 back to each x value as it was taken off earlier when the
			// curves were converted
			PL.x += 1;
			PU.x += 1;
			POriginal.x += 1;

			L.add(PL);
			U.add(PU);
			original.add(POriginal);
		}
	}

	/**
	 * Computes a confidence region for two independently collected ROC curves.
	 * Results of the confidence region are stored in L and U.
	 * 
	 * @param column1
	 *            Column of the dataset to be used for curve one
	 * @param dataset1
	 *            Dataset used to store values for curve one
	 * @param column2
	 *            Column of the dataset to be used for curve two
	 * @param dataset2
	 *            Dataset used to store values for curve two
	 * @param numThresholds
	 *            Number of thresholds to be used
	 * @param alpha
	 *            Alpha value to be used for computing the confidence region
	 * @param numAngles
	 *            Number of angles to be evaluated
	 */
	public void confidenceRegionTwoIndependentROC(int column1,
			Dataset dataset1, int column2, Dataset dataset2, int numThresholds,
			double alpha, int numAngles) {

		// A fresh list each run, holding one full-data curve per set in the order processed.
		OriginalSingleROC = new ArrayList<Curve>();

		ArrayList<Curve> r = new ArrayList<Curve>();
		r.add(createROC_hat(column1, dataset1, numThresholds));
		rocs.add(r);
		for (int i = 0; i < M; i++) {
			rocs.get(0).add(
					createBootstrapROC_hat(column1, dataset1, numThresholds));
			if (i % 100 == 0)
				System.out.println(i + "/" + M);

		}

		// N still holds the first full-data count, since the bootstrap builders leave it alone.
		int N1 = N;

		ArrayList<Curve> t = new ArrayList<Curve>();
		t.add(createROC_hat(column2, dataset2, numThresholds));
		rocs.add(t);

		// After the second full-data curve, N holds that curve's count, so NSum is the combined
		// total.
		NSum = N + N1;

		for (int i = 0; i < M; i++) {
			rocs.get(1).add(
					createBootstrapROC_hat(column2, dataset2, numThresholds));
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}
		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {

			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));
			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		// Must run before the paired extremes below, which read rocCurvesDiff through
		// calculateBootstrapCurveAverage.
		calculateDiff(numAngles);

		// Now calculate the confidence region
		L = new Curve();
		U = new Curve();
		original = new Curve();
		// Each single-curve region uses its own count: N1 for the first set and NSum - N1 for the
		// second.
		N = N1;
		confidenceRegionSingleROC(rocsPolar.get(0), alpha, numAngles);

		USingleROC.add(U);
		LSingleROC.add(L);
		OriginalSingleROC.add(original);
		L = new Curve();
		U = new Curve();
		original = new Curve();

		N = NSum - N1;
		confidenceRegionSingleROC(rocsPolar.get(1), alpha, numAngles);

		USingleROC.add(U);
		LSingleROC.add(L);
		OriginalSingleROC.add(original);

		L = new Curve();
		U = new Curve();

		ArrayList<Double> W = new ArrayList<Double>();
		// Bootstrap i of one set is paired with bootstrap i of the other; the sets were drawn
		// independently, so the pairing follows index only.
		for (int i = 1; i <= M; i++) {

			double w = w_sub_mTwoIndependent(rocsPolar.get(0).get(i),
					rocsPolar.get(1).get(i), numAngles);
			W.add(w);
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		double warray[] = new double[W.size()];
		for (int i = 0; i < W.size(); i++) {
			warray[i] = W.get(i);
			System.out.println(warray[i]);
		}

		System.out.println("wm Done!");

		double deltal = Find_hoare.percentile(warray, alpha / 2);
		double deltau = Find_hoare.percentile(warray, 1 - (alpha / 2));

		System.out.println("find Done!");
		// This band starts at i = 0, so it includes π/2, and stays polar: x is the radial
		// difference between the two full-data curves.
		for (int i = 0; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;

			double diff = findRadialLength(rocsPolar.get(0).get(0), theta)
					- findRadialLength(rocsPolar.get(1).get(0), theta);
			// Refreshes bootstrapAverage for this angle index before the spread reads it.
			calculateBootstrapCurveAverage(i);

			double s_sub_r_theta = s_sub_r_thetaTwoIndependent(theta);

			// Example: diff 0.01, spread 0.02, deltal -2 and deltau 2 give bounds of -0.03 and
			// 0.05.
			double radialLengthL = diff - s_sub_r_theta * deltau;
			double radialLengthU = diff - s_sub_r_theta * deltal;

			Point PL = new Point(radialLengthL, theta, true);
			Point PU = new Point(radialLengthU, theta, true);

			L.add(PL);
			U.add(PU);
			if (i == 0 || i == numAngles - 1)
				System.err.println("diff=" + diff + "s_sub_r_theta="
						+ s_sub_r_theta + "deltau=" + deltau + "deltal="
						+ deltal + "radialU=" + radialLengthU + "radialL="
						+ radialLengthL);

		}

		System.out.println("Curve Done");
	}

	/**
	 * Calculates the equal error rate with a two independent ROC curves
	 * 
	 * @param column1
	 *            Column of the dataset to be used for curve one
	 * @param dataset1
	 *            Dataset used to store values for curve one
	 * @param column2
	 *            Column of the dataset to be used for curve two
	 * @param dataset2
	 *            Dataset used to store values for curve two
	 * @param numThresholds
	 *            Number of thresholds to be used
	 * @param alpha
	 *            Alpha value to be used for computing the confidence region
	 * @param numAngles
	 *            Number of angles to be evaluated
	 */
	public void twoIndependentEER(int column1, Dataset dataset1, int column2,
			Dataset dataset2, int numThresholds, double alpha, int numAngles) {

		// Both curve sets are built as in the independent region method, with N1 and NSum recorded
		// the same way.
		ArrayList<Curve> r = new ArrayList<Curve>();
		r.add(createROC_hat(column1, dataset1, numThresholds));
		rocs.add(r);
		for (int i = 0; i < M; i++) {
			rocs.get(0).add(
					createBootstrapROC_hat(column1, dataset1, numThresholds));
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		int N1 = N;
		System.out.println("Done Getting Curves1!");

		ArrayList<Curve> t = new ArrayList<Curve>();
		t.add(createROC_hat(column2, dataset2, numThresholds));
		rocs.add(t);

		NSum = N + N1;

		for (int i = 0; i < M; i++) {
			rocs.get(1).add(
					createBootstrapROC_hat(column2, dataset2, numThresholds));
			if (i % 100 == 0)
				System.out.println(i + "/" + M);

		}
		System.out.println("Done Getting Curves2!");

		for (int i = 0; i < rocs.size(); i++) {

			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));
			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		// Every curve of both sets yields one equal error rate at 3π/4.
		double theta = 3 * Math.PI / 4;

		for (int i = 0; i < rocsPolar.get(0).size(); i++) {
			chi.add(chi_hat(findRadialLength(rocsPolar.get(0).get(i), theta)));
		}

		for (int i = 0; i < rocsPolar.get(1).size(); i++) {
			chi2.add(chi_hat(findRadialLength(rocsPolar.get(1).get(i), theta)));
		}
		// Deviation of each bootstrap rate difference from the observed difference. chi and chi2
		// must have equal length, which the shared M ensures.
		for (int i = 1; i < chi.size(); i++) {
			e_chi.add((chi.get(i) - chi2.get(i))
					- (chi.get(0) - chi2.get(0)));
		}
		Collections.sort(e_chi);

		double e_chiarray[] = new double[e_chi.size()];
		for (int i = 0; i < e_chi.size(); i++) {
			e_chiarray[i] = e_chi.get(i);
		}

		double resultl = Find_hoare.percentile(e_chiarray, alpha / 2);
		double resultu = Find_hoare.percentile(e_chiarray, 1 - (alpha / 2));

		// Example: an observed difference of 0.02 with percentiles -0.01 and 0.015 gives el 0.03
		// and eu 0.005.
		el = (chi.get(0) - chi2.get(0))
				- (Find_hoare.percentile(e_chiarray, alpha / 2));
		eu = (chi.get(0) - chi2.get(0))
				- (Find_hoare.percentile(e_chiarray, 1 - (alpha / 2)));

		// Same values as e_chi before sorting; the p-value counts those at or below the observed
		// difference of rates.
		for (int i = 1; i < chi.size(); i++) {
			e_chiHypothesis.add((chi.get(i) - chi2.get(i))
					- (chi.get(0) - chi2.get(0)));
		}

		double sum = 0;
		for (int i = 0; i < e_chiHypothesis.size(); i++) {
			if (e_chiHypothesis.get(i) <= (chi.get(0) - chi2.get(0)))
				sum++;
		}

		p_value = (1 + sum) / (M + 1);

		System.out.println("Confidence Interval Single EER");

		System.out.println("Chi Hat: " + chi.get(0));
		System.out.println("e sub chi: " + resultl);
		System.out.println("e sub chi: " + resultu);
		System.out.println("CI: " + eu + " to " + el);
		System.out.println("p value: " + p_value);

	}

	/**
	 * Computes a confidence region for two paired ROC curves. Results of the
	 * confidence region are stored in L and U.
	 * 
	 * @param column1
	 *            Column of the dataset to be used for curve one
	 * @param dataset1
	 *            Dataset used to store values for curve one
	 * @param column2
	 *            Column of the dataset to be used for curve two
	 * @param dataset2
	 *            Dataset used to store values for curve two
	 * @param numThresholds
	 *            Number of thresholds to be used
	 * @param alpha
	 *            Alpha value to be used for computing the confidence region
	 * @param numAngles
	 *            Number of angles to be evaluated
	 */
	public void confidenceRegionTwoPairedROC(int column1, Dataset dataset1,
			int column2, Dataset dataset2, int numThresholds, double alpha,
			int numAngles) {

		// Both full-data lists must be in rocs before the paired bootstrap loop, which appends to
		// rocs.get(0) and rocs.get(1).
		OriginalSingleROC = new ArrayList<Curve>();

		ArrayList<Curve> r = new ArrayList<Curve>();
		r.add(createROC_hat(column1, dataset1, numThresholds));
		rocs.add(r);
		int N1 = N;

		ArrayList<Curve> t = new ArrayList<Curve>();
		t.add(createROC_hat(column2, dataset2, numThresholds));

		rocs.add(t);
		NSum = N1 + N;

		// Each call adds one curve to each set, both built from the same resampled pairs.
		for (int i = 0; i < M; i++) {
			createBootstrapROC_hatPaired(column1, dataset1, column2, dataset2,
					numThresholds);
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}
		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {

			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));
			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		L = new Curve();
		U = new Curve();
		original = new Curve();
		N = N1;
		confidenceRegionSingleROC(rocsPolar.get(0), alpha, numAngles);

		USingleROC.add(U);
		LSingleROC.add(L);
		OriginalSingleROC.add(original);

		L = new Curve();
		U = new Curve();
		original = new Curve();

		N = NSum - N1;
		confidenceRegionSingleROC(rocsPolar.get(1), alpha, numAngles);

		USingleROC.add(U);
		LSingleROC.add(L);
		OriginalSingleROC.add(original);
		System.out.println("Done Confidence Region for single ROC!");
		// Runs after both single-curve regions and before the extremes that read its output.
		calculateDiff(numAngles);

		L = new Curve();
		U = new Curve();

		ArrayList<Double> W = new ArrayList<Double>();
		for (int i = 1; i <= M; i++) {
			double w = w_sub_mTwoIndependent(rocsPolar.get(0).get(i),
					rocsPolar.get(1).get(i), numAngles);
			W.add(w);
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		System.out.println("Done wm");
		double warray[] = new double[W.size()];
		for (int i = 0; i < W.size(); i++) {
			warray[i] = W.get(i);
		}

		double deltal = Find_hoare.percentile(warray, alpha / 2);
		double deltau = Find_hoare.percentile(warray, 1 - (alpha / 2));

		// As in the independent case, the band covers all numAngles angles, including π/2, and
		// stays polar.
		for (int i = 0; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;
			calculateBootstrapCurveAverage(i);

			double s_sub_r_theta = s_sub_r_thetaTwoIndependent(theta);

			double diff = findRadialLength(rocsPolar.get(0).get(0), theta)
					- findRadialLength(rocsPolar.get(1).get(0), theta);

			double radialLengthL = diff - s_sub_r_theta * deltau;

			double radialLengthU = diff - s_sub_r_theta * deltal;

			Point PL = new Point(radialLengthL, theta, true);
			Point PU = new Point(radialLengthU, theta, true);

			L.add(PL);
			U.add(PU);
		}

	}

	/**
	 * Calculates the equal error rate with two paired ROC curves
	 * 
	 * @param column1
	 *            Column of the dataset to be used for curve one
	 * @param dataset1
	 *            Dataset used to store values for curve one
	 * @param column2
	 *            Column of the dataset to be used for curve two
	 * @param dataset2
	 *            Dataset used to store values for curve two
	 * @param numThresholds
	 *            Number of thresholds to be used
	 * @param alpha
	 *            Alpha value to be used for computing the confidence region
	 * @param numAngles
	 *            Number of angles to be evaluated
	 */

	public void twoPairedEER(int column1, Dataset dataset1, int column2,
			Dataset dataset2, int numThresholds, double alpha, int numAngles) {
		// Same as twoIndependentEER, except that both sets' bootstrap curves come from shared
		// draws.
		ArrayList<Curve> r = new ArrayList<Curve>();
		r.add(createROC_hat(column1, dataset1, numThresholds));
		rocs.add(r);
		int N1 = N;

		ArrayList<Curve> t = new ArrayList<Curve>();
		t.add(createROC_hat(column2, dataset2, numThresholds));

		rocs.add(t);
		NSum = N1 + N;

		for (int i = 0; i < M; i++) {
			createBootstrapROC_hatPaired(column1, dataset1, column2, dataset2,
					numThresholds);
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}
		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {

			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));
			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		double theta = 3 * Math.PI / 4;

		for (int i = 0; i < rocsPolar.get(0).size(); i++) {
			chi.add(chi_hat(findRadialLength(rocsPolar.get(0).get(i), theta)));
		}

		for (int i = 0; i < rocsPolar.get(1).size(); i++) {
			chi2.add(chi_hat(findRadialLength(rocsPolar.get(1).get(i), theta)));
		}
		// Shared draws mean both rates in each bootstrap difference come from the same resample.
		for (int i = 1; i < chi.size(); i++) {
			e_chi.add((chi.get(i) - chi2.get(i))
					- (chi.get(0) - chi2.get(0)));
		}
		Collections.sort(e_chi);

		double e_chiarray[] = new double[e_chi.size()];
		for (int i = 0; i < e_chi.size(); i++) {
			e_chiarray[i] = e_chi.get(i);
		}
		el = (chi.get(0) - chi2.get(0))
				- (Find_hoare.percentile(e_chiarray, alpha / 2));
		eu = (chi.get(0) - chi2.get(0))
				- (Find_hoare.percentile(e_chiarray, 1 - (alpha / 2)));

		for (int i = 1; i < chi.size(); i++) {
			e_chiHypothesis.add((chi.get(i) - chi2.get(i))
					- (chi.get(0) - chi2.get(0)));
		}

		double sum = 0;
		for (int i = 0; i < e_chiHypothesis.size(); i++) {
			if (e_chiHypothesis.get(i) <= (chi.get(0) - chi2.get(0)))
				sum++;
		}

		// Same (1 + hits) / (M + 1) form as the other EER analyses.
		p_value = (1 + sum) / (M + 1);

		System.out.println("Confidence Interval Single EER");
		System.out.println("Chi Hat: " + chi.get(0));
		System.out.println("CI: " + eu + " to " + el);
		System.out.println("p value: " + p_value);

	}
	
	
	
	/**Computes a number of confidence region for hypothesis testing of multiple independent curves.
	 * 
	 * @param column List of columns to be used in the data
	 * @param dataset List of datasets to be used for the curves 
	 * @param numThresholds number of thresholds to be used
	 * @param alpha alpha value to be used for the confidence region 
	 * @param numAngles number of angles to be evaluated
	 */
	
	
	public void hypothesisMultipleIndepenent(ArrayList<Integer> column, 
			ArrayList<Dataset> dataset,
			int numThresholds, double alpha, int numAngles) {
		// One empty curve per dataset, later filled with that dataset's full-data points in
		// rectangular form.
		OriginalSingleROC = new ArrayList<Curve>();
		for (int i = 0; i < dataset.size(); i++) {
			OriginalSingleROC.add(new Curve());
		}

		for (int i = 0; i < dataset.size(); i++) {
			ArrayList<Curve> r = new ArrayList<Curve>();
			r.add(createROC_hat(column.get(i), dataset.get(i),
					numThresholds));
			rocs.add(r);
			// Each dataset's count becomes its weight. Resetting N means a dataset whose threshold
			// loop never runs records 0.
			Ng.add(N);
			N = 0;
		}

		// Bootstraps are drawn round by round, one per dataset, so index i + 1 in every set comes
		// from round i.
		for (int i = 0; i < M; i++) {
			for (int j = 0; j < dataset.size(); j++) {
				rocs.get(j).add(
						createBootstrapROC_hat(column.get(j), dataset.get(j),
								numThresholds));
			}
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {
			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));

			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		Curve c = new Curve();

		// calculate and add reference curve
		for (int j = 0; j < numAngles; j++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* j;
			// The reference entry holds the observed between-curve statistic in x with its angle
			// in y and is never converted back.
			c.add(new Point(F_theta(theta), theta, true));

			for (int i = 0; i < rocs.size(); i++) {
				double r_hat_theta = findRadialLength(rocsPolar.get(i).get(0),
						theta);

				// The full-data radius is converted back to rectangular form and shifted by one
				// for OriginalSingleROC.
				Point orig = new Point(r_hat_theta, theta, true);
				orig.convertToRectangular();
				orig.x += 1;
				OriginalSingleROC.get(i).add(orig);
			}
		}

		F.add(c);

		// then calculate and add other curves
		for (int i = 1; i <= M; i++) {
			// One curve per bootstrap index holding the bootstrap spread at each angle; with the
			// reference, F ends up with M + 1 curves for p_theta.
			Curve c1 = new Curve();
			for (int j = 0; j < numAngles; j++) {
				double theta = 0.5 * Math.PI + (0.5 * Math.PI)
						/ (numAngles - 1) * j;
				c1.add(new Point(F_theta_bootstrap(i, theta), theta, true));
			}
			F.add(c1);
		}

		// now calculate p for each theta
		for (int i = 0; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;

			// Each p-value is paired with its angle so the angle survives the sort.
			p.add(new Point(p_theta(i), theta, true));
		}

		// use hochberg-holm to test the null hypothesis versus the alternate
		sort(p);
		for (int i = 0; i < p.size(); i++) {

			System.out.println("Angle: " + p.get(i).y + " p-value: "
					+ p.get(i).x);
			// Step-down test: the i-th smallest p-value is compared with α divided by the count
			// not yet tested, and testing stops at the first failure. Example: 5 angles and α 0.05
			// give limits 0.01, 0.0125, 0.0167, 0.025 and 0.05. With p-values 0.004 and then 0.02,
			// one rejection is made and testing stops.
			if (p.get(i).x < alpha / (p.size() - i))
				System.out.println("Reject null Hypothesis at angle "
						+ p.get(i).y + "! p-value: " + p.get(i).x);
			else
				break;
		}
	}

	/**
	 * Obtains the equal error rate across multiple curves
	 * 
	 * @param column List of columns to be used in the data
	 * @param dataset List of datasets to be used for the curves 
	 * @param numThresholds number of thresholds to be used
	 * @param alpha alpha value to be used for the confidence region 
	 * @param numAngles number of angles to be evaluated
	 */
	
	
	public void multipleIndepenentEER(ArrayList<Integer> column,
			ArrayList<Dataset> dataset, int numThresholds, double alpha,
			int numAngles) {

		// Curve sets and weights are built as in hypothesisMultipleIndepenent, without the
		// OriginalSingleROC or per-angle work.
		for (int i = 0; i < dataset.size(); i++) {
			ArrayList<Curve> r = new ArrayList<Curve>();
			r.add(createROC_hat(column.get(i), dataset.get(i),
					numThresholds));

			rocs.add(r);
			Ng.add(N);
			N = 0;
		}

		for (int i = 0; i < M; i++) {
			for (int j = 0; j < dataset.size(); j++) {
				rocs.get(j).add(
						createBootstrapROC_hat(column.get(j), dataset.get(j),
								numThresholds));
			}
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {
			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));

			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		// One list of equal error rates per curve set, full-data rate first.
		double theta = 3 * Math.PI / 4;
		for (int i = 0; i < rocsPolar.size(); i++) {
			ArrayList<Double> temp = new ArrayList<Double>();

			for (int j = 0; j < rocs.get(i).size(); j++) {
				temp.add(chi_hat(findRadialLength(rocsPolar.get(i).get(j),
						theta)));
			}

			chis.add(temp);
		}
		// Observed statistic first, then one per bootstrap index. Example: M 199 with 9 bootstrap
		// values at or above it gives p 10/200 = 0.05.
		F_EER.add(F());

		for (int i = 1; i < chis.get(0).size(); i++) {
			F_EER.add(F_chi(i));
		}

		double sum = 0;
		for (int i = 1; i < F_EER.size(); i++) {
			if (F_EER.get(i) >= F_EER.get(0))
				sum++;
		}

		p_value = (1 + sum) / (M + 1);

	}
	
	
	/**
	 * Multiple paired confidence region
	 */
	public void hypothesisMultiplePaired(ArrayList<Integer> column,
			ArrayList<Dataset> dataset, int numThresholds, double alpha,
			int numAngles) {
		// Same flow as hypothesisMultipleIndepenent, except that the bootstraps come from draws
		// shared across all datasets.
		OriginalSingleROC = new ArrayList<Curve>();
		for (int i = 0; i < dataset.size(); i++) {
			OriginalSingleROC.add(new Curve());
		}

		for (int i = 0; i < dataset.size(); i++) {
			ArrayList<Curve> r = new ArrayList<Curve>();
			r.add(createROC_hat(column.get(i), dataset.get(i),
					numThresholds));
			rocs.add(r);
			Ng.add(N);
			N = 0;
		}

		for (int i = 0; i < M; i++) {

			// Appends one curve to every dataset's list from a single shared draw.
			createBootstrapROC_hatPairedMultiple(column, dataset, numThresholds);

			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {
			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));

			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		Curve c = new Curve();

		// calculate and add reference curve
		for (int j = 0; j < numAngles; j++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* j;
			c.add(new Point(F_theta(theta), theta, true));

			for (int i = 0; i < rocs.size(); i++) {
				double r_hat_theta = findRadialLength(rocsPolar.get(i).get(0),
						theta);

				Point orig = new Point(r_hat_theta, theta, true);
				orig.convertToRectangular();
				orig.x += 1;
				OriginalSingleROC.get(i).add(orig);
			}
		}

		F.add(c);

		// then calculate and add other curves
		for (int i = 1; i <= M; i++) {
			Curve c1 = new Curve();
			for (int j = 0; j < numAngles; j++) {
				double theta = 0.5 * Math.PI + (0.5 * Math.PI)
						/ (numAngles - 1) * j;
				c1.add(new Point(F_theta_bootstrap(i, theta), theta, true));
			}
			F.add(c1);
		}

		// now calculate p for each theta
		for (int i = 0; i < numAngles; i++) {
			double theta = 0.5 * Math.PI + (0.5 * Math.PI) / (numAngles - 1)
					* i;

			p.add(new Point(p_theta(i), theta, true));
		}

		// use hochberg-holm to test the null hypothesis versus the alternate
		sort(p);
		for (int i = 0; i < p.size(); i++) {

			System.out.println("Angle: " + p.get(i).y + " p-value: "
					+ p.get(i).x);
			if (p.get(i).x < alpha / (p.size() - i))
				System.out.println("Reject null Hypothesis at angle "
						+ p.get(i).y + "! p-value: " + p.get(i).x);
			else
				break;
		}
	}
	
	/**
	 * Multiple paired EER
	 */
	public void multiplePairedEER(ArrayList<Integer> column,
			ArrayList<Dataset> dataset, int numThresholds, double alpha,
			int numAngles) {
		// Same flow as multipleIndepenentEER with paired draws; the statistics below use no Ng
		// weights.
		for (int i = 0; i < dataset.size(); i++) {
			ArrayList<Curve> r = new ArrayList<Curve>();
			r.add(createROC_hat(column.get(i), dataset.get(i),
					numThresholds));

			rocs.add(r);
			Ng.add(N);
			N = 0;
		}

		for (int i = 0; i < M; i++) {
			createBootstrapROC_hatPairedMultiple(column, dataset, numThresholds);
			if (i % 100 == 0)
				System.out.println(i + "/" + M);
		}

		System.out.println("Done Getting Curves!");

		for (int i = 0; i < rocs.size(); i++) {
			ArrayList<Curve> temp = new ArrayList<Curve>();
			copyArray(temp, rocs.get(i));

			convertToPolar(temp);
			rocsPolar.add(temp);
		}

		double theta = 3 * Math.PI / 4;
		for (int i = 0; i < rocsPolar.size(); i++) {
			ArrayList<Double> temp = new ArrayList<Double>();

			for (int j = 0; j < rocs.get(i).size(); j++) {
				temp.add(chi_hat(findRadialLength(rocsPolar.get(i).get(j),
						theta)));
			}

			chis.add(temp);
		}
		// Unweighted observed spread of the full-data rates, followed by the unweighted bootstrap
		// spreads.
		F_EER.add(Fpaired());

		for (int i = 1; i < chis.get(0).size(); i++) {
			F_EER.add(F_chipaired(i));
		}

		double sum = 0;
		for (int i = 1; i < F_EER.size(); i++) {
			if (F_EER.get(i) >= F_EER.get(0))
				sum++;
		}

		// Same (1 + hits) / (M + 1) form as the other analyses.
		p_value = (1 + sum) / (M + 1);

	}


}
