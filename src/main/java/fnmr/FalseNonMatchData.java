package fnmr;

import algorithms.Find_hoare;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

/**
 * Holds, per subject, an int[] of observations where 0 and 1 are the two outcomes. Observations
 * are appended to currentSubject and only become part of Y when finishCurrentSubject is called;
 * uncommitted ones are ignored by every statistic.
 */
public class FalseNonMatchData {
	/**
	 * Row i belongs to the id at subjects index i when rows are added through
	 * finishCurrentSubject. Several static methods add rows to Y directly, which breaks that
	 * alignment on the objects they build.
	 */
	private Vector<int[]> Y = new Vector<int[]>();
	
	//auxiliary data structures for adding one observation at a time for the current subject
	private int[] currentSubject = new int[0];
	//mapping for subjects Vector and Vector<int[]> Y
	private Vector<String> subjects = new Vector<String>();
	
	private static final double episilon = 1E-4;
	
	private Random r1;
	
	/**
	 * add one true non-match observation (false non-match rate):
	 * 
	 * 0 indicates true non-match.
	 */
	public void addTrueMatch() {
		// The array grows by one on each call, copying the existing observations. Order of
		// addition is kept, which the paired methods rely on.
		int[] tmp = new int[currentSubject.length +1];
		System.arraycopy(currentSubject, 0, tmp, 0, currentSubject.length);
		tmp[currentSubject.length] = 0;
		currentSubject = tmp;
	}
	
	/**
	 * add one false non-match observation (false non-match rate):
	 * 
	 * 1 indicates false non-match.
	 */
	public void addFalseMatch() {
		int[] tmp = new int[currentSubject.length +1];
		System.arraycopy(currentSubject, 0, tmp, 0, currentSubject.length);
		tmp[currentSubject.length] = 1;
		currentSubject = tmp;
	}
	
	/**
	 * add the current subject with associated to the array of observations previously added.
	 * @param subjectId
	 */
	public void finishCurrentSubject (String subjectId) {
		this.subjects.add(subjectId);
		Y.add(currentSubject);
		currentSubject = new int[0];
	}
	
	/**
	 * All subjects finished this way share one id, so getSubjects collapses them to a single entry
	 * and getRow finds only the first.
	 */
	public void finishCurrentSubject () {
		this.subjects.add("DONOTCARE");
		Y.add(currentSubject);
		currentSubject = new int[0];
	}
	
	
	/**
	 * Returns the id's of the subjects in this set.
	 * @return
	 */
	public Set<String> getSubjects() {		
		return new HashSet<String> (this.subjects);
	}
	
	
	/**
	 * get array of observations for the subject <code>subjectId</code>.
	 * @param subjectId
	 * @return
	 */
	public int[] getRow(String subjectId) {
		// indexOf returns -1 for an unknown id, and Vector.get(-1) then throws. With duplicate
		// ids, only the first row is reachable.
		int index = this.subjects.indexOf(subjectId);
		return this.Y.get(index);
	}


	/**
	 *  N_G is the total number of observations in this group
	 * @return
	 */
	public int N_G () {
		int tmp = 0;
		for (int i=0; i<Y.size(); i++) {
			int[] in = Y.get(i);
			int mi = in.length;
			tmp += mi;
		}
		return tmp;
	}
	
	/**
	 * n is the number of subjects
	 * @return
	 */
	public int n () {
		return Y.size();
	}
	
	/**
	 * m_bar is the average number of images per subject
	 * @return
	 */
	public double m_bar() {
		// Zero subjects gives 0/0 = NaN, which propagates into m0 and every method that uses it.
		return (double)N_G()/n();
	}
	
	
	/**
	 * m_0 is the expected number of images per subject after excluding those who did not provide an image.
	 * @return
	 */
	public double m0() {
		// m0 = m_bar - sum((mi - m_bar)^2) / (n * m_bar). Example: subjects with 2, 4 and 6
		// observations give m_bar = 4, a squared sum of 8 and m0 = 4 - 8/12 = 3.333. With equal
		// counts m0 equals m_bar, and it is never larger.
		double m_bar = m_bar();
		double variance_m = 0;
		
		for (int i=0; i<Y.size(); i++) {
			int[] in = Y.get(i);
			int mi = in.length;
			
			variance_m += (mi-m_bar)*(mi-m_bar);  //be careful, all ints will turn into double here !
		}
		return (double)N_G()/n() - variance_m / ((double)n()*m_bar);
	}
	
	
	/**
	 *  pie_hat_G is the estimated effective fnmr for group G.
	 * @return
	 */
	public double pie_hat_G(){
		//estimated false non-matched
		int  numberOfFalseMatches = 0;
		
		for (int i=0; i<Y.size(); i++) {
			int[] Yi = Y.get(i);
			//sum of Y_{ij}
			for (int j=0; j<Yi.length; j++) {
				if (Yi[j] == 1)
					numberOfFalseMatches +=1;
			}
		}
		// With no observations this is 0/0 = NaN.
		return (double)numberOfFalseMatches/N_G();
	}
	
	
	/**
	 * rou_hat is the intraclass correlation coefficient estimate.
	 * @return
	 */
	public double rou_hat(){
		// Every ordered pair (j, j') with j != j' inside one subject is counted, and the
		// denominator sum mi*(mi-1) also counts ordered pairs. Subjects with a single observation
		// add nothing to either sum. Example: rows [1,1] and [0,0] give pie_hat 0.5, numerator 1.0
		// and denominator 0.25*4 = 1, so the result is 1.
		double pie_hat_G = pie_hat_G();
		
		double sum = 0.0;
		for (int i=0; i<Y.size(); i++) {
			int[] Yi = Y.get(i);
			
			//sum of (Y_{ij} - pie_hat_G)*(Yij_prime - pie_hat_G) when j!=j_prime
			for (int j=0; j<Yi.length; j++) {
				for (int j_prime =0; j_prime<Yi.length; j_prime++) {
					if (j != j_prime) {
						double Yij = (double) Yi[j]; 
						double Yij_prime = (double) Yi[j_prime];
						sum += (Yij-pie_hat_G)*(Yij_prime-pie_hat_G);
					}
				}
			}
		}
		double numerator = sum;
		
		sum = 0;
		for (int i=0; i<Y.size(); i++) {
			int[] Yi = Y.get(i);
			int mi = Yi.length;
			
			//sum of mi*(mi-1)
			sum += (mi*(mi-1));
		}
		double denominator = pie_hat_G*(1-pie_hat_G)*sum;  
		double rou_hat = numerator/denominator;
		// When pie_hat_G is 0 or 1, the denominator is 0 and numerator/denominator is NaN. NaN > 0
		// is false, so that case also returns 0.
		return rou_hat>0?rou_hat:0;   //negative estimates are clamped to 0
	}
	
	
	/**
	 * CI for a single population's False non-match rate, using large sample theoretical (Normal distribution) approach.
	 * @param alpha 
	 * @return
	 */
	public double[] CI4SingleFNMRviaLargesample (double alpha) {
		double[] CI = new double[2]; //lower and upper bound
		
		
		double pie_hat_G = pie_hat_G();
		double rou_hat = rou_hat();
		double m0 = m0();
		int N_G = N_G();
		
		// Binomial variance is inflated by the design effect 1+(m0-1)*rou. Example: pie 0.1, m0 5,
		// rou 0.25 and N_G 1000 give 0.09*2/1000 = 0.00018. With alpha 0.05 the half-width is
		// 1.96*0.01342, about 0.0263, so the interval is [0.0737, 0.1263]. Bounds are not clipped
		// to [0,1].
		double t = pie_hat_G*(1.0 - pie_hat_G)*(1.0+(m0-1.0)*rou_hat)/(double)N_G;
		
		double d = z(1.0-alpha/2.0) * Math.sqrt(t) ;
		CI[0] = pie_hat_G - d;
		CI[1] = pie_hat_G + d;
		
		return CI;
	}
	
	/**
	 * z score.  <bold>Special attention is needed on the higher precision! epsilon is introduced</bold> 
	 * @param percentile - 0.95, 0.975, 0.995 is defined, others will throw an exception
	 * @return
	 */
	public static double z(double percentile) {
		// Exact equality would miss values such as 1.0 - 0.05/2.0 produced in floating point, so a
		// tolerance of 1E-4 is used. Only two-sided alpha of 0.10, 0.05 or 0.01, or one-sided
		// 0.05, 0.025 or 0.005, reach a table entry.
		if (Math.abs(percentile-0.95) <= FalseNonMatchData.episilon) {
			return 1.64;
		} else if (Math.abs(percentile-0.975) <= FalseNonMatchData.episilon) {
			return 1.96;
		} else if (Math.abs(percentile-0.995) <= FalseNonMatchData.episilon) {
			return 2.57;
		} else {
			throw new  RuntimeException("No z-score defined for the given percentile "+percentile);
		}
	}
	
	/**
	 * Replaces r1 with a freshly seeded Random. The next* methods also create r1 lazily if this
	 * was never called.
	 */
	protected void startBootstrap() {
		r1 = new Random();
	}
	
	/**
	 * Two-stage resample: n subjects with replacement, then within each subject the same number of
	 * captures drawn with replacement from that subject's row.
	 */
	protected FalseNonMatchData nextViaBootstrap () {
		if (r1 == null) r1 = new Random();
		
		FalseNonMatchData fnmrData = new FalseNonMatchData();

		// Separate streams seeded from r1 are used for subject draws and capture draws. Subjects
		// are drawn with replacement, then each subject's captures are redrawn with replacement
		// while keeping its original count.
		long seed4subject = r1.nextLong();
		long seed4observations = r1.nextLong();

		Random rSubject = new Random(seed4subject);
		Random rCapture = new Random(seed4observations);

		int number_of_subjects = this.n(); 

		for (int i = 0; i < number_of_subjects; i++) {
			// sample a subject
			int subject_id = rSubject.nextInt(number_of_subjects);
			// get subject data
			int[] Yi = this.Y.get(subject_id);

			// for each subject, its number of captures
			int number_of_captures = Yi.length;

			for (int j = 0; j < number_of_captures; j++) {
				// sample an add its capture, it complains if the captures
				// are not either 0 or 1
				int index_for_capture = rCapture
						.nextInt(number_of_captures);

				int capture = Yi[index_for_capture];

				// add it ...
				if (capture == 0) {
					fnmrData.addTrueMatch();
				} else if (capture == 1) {
					fnmrData.addFalseMatch();
				} else {
					throw new IllegalArgumentException(
							"Captures must be either 0 or 1. " + capture);
				}
			}
			// finish the subject and continue ...
			fnmrData.finishCurrentSubject();
		}
		// return ...
		return fnmrData;
	}
	
	/**
	 * Resamples n subjects with replacement and keeps each chosen subject's observations whole and
	 * in order. Only 0 and 1 are accepted.
	 */
	protected FalseNonMatchData nextViaIndividualBootstrap () {
		if (r1 == null) r1 = new Random();
		
		FalseNonMatchData fnmrData = new FalseNonMatchData();

		long seed4subject = r1.nextLong();

		Random rSubject = new Random(seed4subject);

		int number_of_subjects = this.n(); 

		for (int i = 0; i < number_of_subjects; i++) {
			// sample a subject
			int subject_id = rSubject.nextInt(number_of_subjects);
			// get subject data
			int[] Yi = this.Y.get(subject_id);

			// for each subject, its number of captures
			int number_of_captures = Yi.length;

			for (int j = 0; j < number_of_captures; j++) {
				// add its capture, it complains if the captures
				// are not either 0 or 1
				int capture = Yi[j];

				// add it ...
				if (capture == 0) {
					fnmrData.addTrueMatch();
				} else if (capture == 1) {
					fnmrData.addFalseMatch();
				} else {
					throw new IllegalArgumentException(
							"Captures must be either 0 or 1. " + capture);
				}
			}
			// finish the subject and continue ...
			fnmrData.finishCurrentSubject();
		}
		// return ...
		return fnmrData;
	}
	
	
	/**
	 * CI for a single population's False non-match rate, using resampling bootstrap approach.
	 * 
	 * Number of images collected for each subject was retained in each replication.
	 * @param alpha the significance level
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param pie_b returns the distribution of pie_hat_G<sup>(b)</sup>.
	 * @return
	 */
	public double[] CI4SingleFNMRviaBootstrap (double alpha, int M, double[] pie_b) {
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		} 
		
		if (alpha < 0.0 || alpha > 1.0){
			throw new IllegalArgumentException("alpha must be a value in [0,1].");
		}
		
		//lower and upper bound
		double[] CI = new double[2]; 
		// pie_b must have length at least M; the caller receives each replicate's pie_hat_G
		// through it.
		double[] e_pies = new double[M];
		
		double pie_hat  = this.pie_hat_G(); //this will be used with e_pie_bar(B) value
		
		//bootstrap
		this.startBootstrap();
		for (int i=0; i<M; i++) {
			FalseNonMatchData fnmrData = this.nextViaIndividualBootstrap();
			pie_b[i] = fnmrData.pie_hat_G();
			
			e_pies[i] = pie_b[i] - pie_hat;
		}
		
		double e_l = Find_hoare.percentile(e_pies, alpha/2.0);
		double e_u = Find_hoare.percentile(e_pies, 1.0-alpha/2.0);
		
		// Bounds are reflected around pie_hat: the upper error sets the lower bound and the lower
		// error sets the upper bound.
		CI[0] = pie_hat - e_u;
		CI[1] = pie_hat - e_l;	
		return CI;
	}
	
	
	/**
	 * the large sample method for single proportion CI and hypotheses testing is applicable only if n(_,g)*\hat\pie_G>=10 and n(_,g)*(1-\hat\pie_G)>=10
	 * @return whether large sample method is applicable
	 */
	public boolean applicableSingleViaLargesample () {
		double pie_hat = pie_hat_G();
		double N_G = N_G();
		
		// Requires at least 10 expected values of each outcome. Example: N_G 200 and pie_hat 0.04
		// give 8, so this returns false. The products are counts, rounded so that exactly 10 passes.
		if ((Math.round(N_G * pie_hat) >= 10) && (Math.round(N_G * (1.0-pie_hat))>=10)) 
			return true;
		else 
			return false;
	}
	
	/**
	 * z score is calculated via large sample method
	 * @param pie_0 the estimate of pie under null hypothesis H0.
	 * @return the z-score
	 */
	public double zNormal(double pie_0 ) {
		double pie_hat = pie_hat_G();
		double rou_hat = rou_hat();
		
		double n = n();
		double m_bar = m_bar();
		double m0 = m0();
		
		// n*m_bar equals N_G, so the denominator is the same design-effect variance used for the
		// single-population interval.
		return  (pie_hat-pie_0)/Math.sqrt(pie_hat*(1-pie_hat)*(1+rou_hat*(m0-1))/n/m_bar);
	}
	
	/**
	 *  perform a hypotheses test that whether this pie_hat is equal to a given estimate pie_0
	 *  with the estimate under H_0 equals to pie_0
	 * @param pie_0 the estimate of pie under null hypothesis H0.
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param e_pie returns the distribution of e_pie_hat_G^(b) 
	 * @return p-Value = the probability that the observed data has the same distribution as H0.
	 */
	public double pValueViaBootstrap (double pie_0, int M, double[] e_pie) {
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		double pie_hat = pie_hat_G();
		
		int numGreater = 0;
		
		this.startBootstrap();
		for (int i=0; i<M; i++) {
			FalseNonMatchData fnmrData = this.nextViaIndividualBootstrap();
			double pie_hat_b = fnmrData.pie_hat_G();
			
			// Each replicate is shifted by pie_hat - pie_0 so that the resampled estimates centre
			// on pie_0. e_pie must have length at least M.
			double e_b = pie_hat_b - (pie_hat-pie_0);
			e_pie[i] = e_b;
			if (e_b <= pie_hat)
				numGreater++;
		}
		
		return (double)numGreater/M;
	}
	
	/**
	 * indicate if large sample method is applicable to determine the confidence interval
	 * of the difference of two independent populations' false non-match rates or two hypothesis testing methods to perform multiple samples where G=2. 
	 * @param fnmr1
	 * @param fnmr2
	 * @return
	 */
	public static boolean applicableIndependentMeansViaLargesample(FalseNonMatchData fnmr1, FalseNonMatchData fnmr2) {
		double pie_hat1 = fnmr1.pie_hat_G();
		double pie_hat2 = fnmr2.pie_hat_G();
		
		double N_G1 = fnmr1.N_G();
		double N_G2 = fnmr2.N_G();
		
		if ((Math.round(N_G1 * pie_hat1) >= 10) && (Math.round(N_G1 * (1.0-pie_hat1))>=10) 
				&& (Math.round(N_G2 * pie_hat2) >= 10) && (Math.round(N_G2 * (1.0-pie_hat2))>=10)) 
			return true;
		else 
			return false;
	}
	
	
	/**
	 * @param fnmr1 FNMR for g=1
	 * @param fnmr2 FNMR for g=2
	 * @return z score for independent samples where G=2
	 */
	public static double zNormal4TwoIndependentViaLargesample (FalseNonMatchData fnmr1, FalseNonMatchData fnmr2) {
		double pie_hat1 = fnmr1.pie_hat_G();
		double pie_hat2 = fnmr2.pie_hat_G();
		
		double N_G1 = fnmr1.N_G();
		double N_G2 = fnmr2.N_G();
		
		// Under H0 of equal rates, both variances use the pooled rate weighted by observation
		// counts.
		double pie_hat_p = (N_G1 * pie_hat1 + N_G2 * pie_hat2)/(N_G1+N_G2);
		
		double rou_hat1 = fnmr1.rou_hat();
		double rou_hat2 = fnmr2.rou_hat();
		
		double n1 = fnmr1.n();
		double n2 = fnmr2.n();
		
		double m0_1 = fnmr1.m0();
		double m0_2 = fnmr2.m0();
		
		double m_bar1 = fnmr1.m_bar();
		double m_bar2 = fnmr2.m_bar();
		
		//z score 
		return (pie_hat1-pie_hat2)/Math.sqrt(pie_hat_p*(1.0-pie_hat_p)*(((1+rou_hat1*(m0_1-1.0))/n1/m_bar1)+((1+rou_hat2*(m0_2-1.0))/n2/m_bar2)));
	}
	
	/**
	 *  z score is calculated via large sample method
	 * @param fnmr1
	 * @param fnmr2
	 * @param delta the difference of fnmr1 and fnmr2 under H_0.
	 * @return
	 */
	private static double zNormal4IndependentMeansViaLargesample_internal(FalseNonMatchData fnmr1, FalseNonMatchData fnmr2, double delta) {
		double pie_hat1 = fnmr1.pie_hat_G();
		double pie_hat2 = fnmr2.pie_hat_G();
		
		double N_G1 = fnmr1.N_G();
		double N_G2 = fnmr2.N_G();
		
		double pie_hat_p = (N_G1 * pie_hat1 + N_G2 * pie_hat2)/(N_G1+N_G2);
		
		double rou_hat1 = fnmr1.rou_hat();
		double rou_hat2 = fnmr2.rou_hat();
		
		double n1 = fnmr1.n();
		double n2 = fnmr2.n();
		
		double m0_1 = fnmr1.m0();
		double m0_2 = fnmr2.m0();
		
		double m_bar1 = fnmr1.m_bar();
		double m_bar2 = fnmr2.m_bar();
		
		//z score 
		return (pie_hat1-pie_hat2-delta)/Math.sqrt(pie_hat_p*(1.0-pie_hat_p)*(((1+rou_hat1*(m0_1-1.0))/n1/m_bar1)+((1+rou_hat2*(m0_2-1.0))/n2/m_bar2)));
	}
	
	
	/**
	 * perform k-sample non-parametric hypotheses test based on resampling bootstrap approach where k is two.
	 * @param fnmr1 FNMR for g=1
	 * @param fnmr2 FNMR for g=2
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param e_pie the distribution after resampling 
	 * @return p-Value
	 */
	public static double pValue4TwoIndependentViaBootstrap(FalseNonMatchData fnmr1, FalseNonMatchData fnmr2, int M, double[] e_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		// The observed statistic is counted as one of the M replicates, so the loop runs M-1
		// resamples and the p-value is never below 1/M.
		int count = 1;
		
		//first element of the resampling
		double delta = fnmr1.pie_hat_G() - fnmr2.pie_hat_G();
		e_pie[0] = delta;
		
		int numSubjects1 = fnmr1.Y.size();
		int numSubjects2 = fnmr2.Y.size();
	
		// Both groups draw from the same rSubject and rCapture streams, group 1 first. Group sizes
		// and per-subject capture counts are kept.
		Random r = new Random();
		for (int i=1; i<M; i++) {
			FalseNonMatchData fnmrData1 = new FalseNonMatchData();
			FalseNonMatchData fnmrData2 = new FalseNonMatchData();

			long seed4subject = r.nextLong();
			long seed4observations = r.nextLong();

			Random rSubject = new Random(seed4subject);
			Random rCapture = new Random(seed4observations);

			//collect subjects in group 1
			for (int k=0; k<numSubjects1; k++) {
				int index = rSubject.nextInt(numSubjects1);
				int[] data = fnmr1.Y.get(index);
				
				int numCaptures = data.length;
				
				for (int s=0; s<numCaptures; s++) {
					int indCapture = rCapture.nextInt(numCaptures);
					int capture = data[indCapture];
					if (capture == 0) {
						fnmrData1.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData1.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				fnmrData1.finishCurrentSubject();
			}
			//collect subjects in group 2
			for (int t=0; t<numSubjects2; t++) {
				int index = rSubject.nextInt(numSubjects2);
				int[] data = fnmr2.Y.get(index);
				
				int numCaptures = data.length;
				
				for (int s=0; s<numCaptures; s++) {
					int ind = rCapture.nextInt(numCaptures);
					int capture = data[ind];
					if (capture == 0) {
						fnmrData2.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData2.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				
				fnmrData2.finishCurrentSubject();
			}			
			
			//the differences after resampling, centred on the observed difference
			double em = fnmrData1.pie_hat_G() - fnmrData2.pie_hat_G() - delta;
			e_pie[i] = em;
			if (em >= delta)
				count++;			
		}
		
		return (double)count/M;
	}
	
	
	/**
	 * perform k-sample non-parametric hypotheses test based on randomization test approach wherek is two and H_0 is true.
	 * @param fnmr1 FNMR for g=1
	 * @param fnmr2 FNMR for g=2
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param e_pie the distribution after resampling 
	 * @return p-Value
	 */
	public static double pValue4EqIndependentViaRandomization (FalseNonMatchData fnmr1, FalseNonMatchData fnmr2, int M, double[] e_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		int count = 1;
		
		//first element of the resampling
		double delta = fnmr1.pie_hat_G() - fnmr2.pie_hat_G();
		e_pie[0] = delta;
		
		int numSubjects1 = fnmr1.Y.size();
		int numSubjects = fnmr1.Y.size()+fnmr2.Y.size();
	
		Random r = new Random();
		for (int i=1; i<M; i++) {
			FalseNonMatchData fnmrData1 = new FalseNonMatchData();
			FalseNonMatchData fnmrData2 = new FalseNonMatchData();

			//fill the mapping array
			int[] indices = new int[numSubjects];
			for (int j=0; j<numSubjects; j++) {
				// Groups are formed by drawing without replacement from a pooled index list:
				// entries below numSubjects1 refer to fnmr1 rows, the rest to fnmr2 rows offset by
				// numSubjects1. Group 1 takes numSubjects1 of them and group 2 takes whatever
				// remains, so each subject is used exactly once per replicate.
				indices[j] = j;
			}
			
			long seed4subject = r.nextLong();
			long seed4observations = r.nextLong();

			Random rSubject = new Random(seed4subject);
			Random rCapture = new Random(seed4observations);

			int subject, capture;
			
			//collect subjects in group 1
			for (int k=0; k<numSubjects1; k++) {
				subject = rSubject.nextInt(indices.length);
				
				int[] data;
				if (indices[subject] < numSubjects1) {
					data = fnmr1.Y.get(indices[subject]);
				} else {
					data = fnmr2.Y.get(indices[subject]-numSubjects1);
				}
				
				//remove this subject from indices.
				int[] tmp = new int[indices.length-1];
				System.arraycopy(indices,0,tmp,0,subject);
				System.arraycopy(indices,subject+1,tmp,subject,indices.length-1-subject);
				indices=tmp;
				
				int numCaptures = data.length;
				
				for (int s=0; s<numCaptures; s++) {
					int indCapture = rCapture.nextInt(numCaptures);
					capture = data[indCapture];
					if (capture == 0) {
						fnmrData1.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData1.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				fnmrData1.finishCurrentSubject();
			}
			//collect subjects in group 2
			int[] data;
			for (int t=0; t<indices.length; t++) {
				if (indices[t] < numSubjects1) {
					data = fnmr1.Y.get(indices[t]);
				} else {
					data = fnmr2.Y.get(indices[t]-numSubjects1);
				}
				
				int numCaptures = data.length;
				
				for (int s=0; s<numCaptures; s++) {
					int ind = rCapture.nextInt(numCaptures);
					capture = data[ind];
					if (capture == 0) {
						fnmrData2.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData2.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				
				fnmrData2.finishCurrentSubject();
			}			
			
			//the differences after resampling
			double em = fnmrData1.pie_hat_G() - fnmrData2.pie_hat_G();
			e_pie[i] = em;
			if (em >= delta)
				count++;			
		}
		
		return (double)count/M;
	}
	
	/**
	 * CI for the difference of two independent populations' False non-match rate.
	 * @param g1 subjects of G1
	 * @param g2 subjects of G2
	 * @param alpha the significance level
	 * @return
	 */
	public static double[] CI4IndepDifferenceViaLargesample (FalseNonMatchData g1, FalseNonMatchData g2, double alpha) {
		int N1 = g1.N_G();
		int N2 = g2.N_G();
		
		double pie_hat1 = g1.pie_hat_G();
		double pie_hat2 = g2.pie_hat_G();
		
		double m0_1 = g1.m0();
		double rou_hat1 = g1.rou_hat();
		
		double m0_2 = g2.m0();
		double rou_hat2 = g2.rou_hat();
		
		// The two variances are summed because the groups are treated as independent. No
		// covariance term is included.
		double part1 = pie_hat1 * (1.0 - pie_hat1) * (1.0+(m0_1-1.0)*rou_hat1)/N1;
		double part2 = pie_hat2 * (1.0 - pie_hat2) * (1.0+(m0_2-1.0)*rou_hat2)/N2;
		double sqrt = Math.sqrt(part1 + part2);
		
		double[] CI = new double[2];
		CI[0] = pie_hat1-pie_hat2-z(1.0-alpha/2.0)*sqrt;
		CI[1] = pie_hat1-pie_hat2+z(1.0-alpha/2.0)*sqrt;
		
		return CI;
	}
	
	/**
	 * CI for the difference of two independent populations' False non-match rate, via the resampling bootstrap approach.
	 * Number of images collected for each subject was retained in each replication.
	 * @param g1 subjects of G1
	 * @param g2 subjects of G2
	 * @param alpha the significance level
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param e_pies the distribution of the differences of subjects from g1 and g2, after resampling
	 * @return
	 */
	public static double[] CI4IndepDifferenceViaBootstrap (FalseNonMatchData g1, FalseNonMatchData g2, double alpha, int M, double[] e_pies) {

		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		} 
		
		if (alpha < 0.0 || alpha > 1.0){
			throw new IllegalArgumentException("alpha must be a value in [0,1].");
		}
		
		//lower and upper bound
		double[] CI = new double[2]; 
		
		// Each group is resampled with its own r1, independently of the other. e_pies must have
		// length at least M.
		double e = g1.pie_hat_G() - g2.pie_hat_G();  //difference for our sample of subjects
		
		//bootstrap
		g1.startBootstrap();
		g2.startBootstrap();
		for (int i=0; i<M; i++) {
				//sampling FNMR for each group
				FalseNonMatchData fnmr1 = g1.nextViaIndividualBootstrap();
				FalseNonMatchData fnmr2 = g2.nextViaIndividualBootstrap();

				//the difference of fnmr1 and fnmr2 under the resampling 
				e_pies[i] = fnmr1.pie_hat_G()-fnmr2.pie_hat_G() - e;
		}
		
		double e_l = Find_hoare.percentile(e_pies, alpha/2.0);
		double e_u = Find_hoare.percentile(e_pies, 1.0-alpha/2.0);
		
		CI[0] = e - e_u;
		CI[1] = e - e_l;
		
		return CI;
	}
	
	/**
	 * CI for the difference of two paired populations' False non-match rate.
	 * @param g1 subjects of G1
	 * @param g2 subjects of G2
	 * @param alpha the significance level
	 * @return
	 */
	public static double[] CI4PairedDifferenceViaLargesample (FalseNonMatchData g1, FalseNonMatchData g2, double alpha) {
		// Both variance terms divide by g1's N_G, so the two groups are assumed to have the same
		// total.
		int N = g1.N_G(); //N_1 = N_2 for these two paired populations
		
		double pie_hat1 = g1.pie_hat_G();
		double pie_hat2 = g2.pie_hat_G();
		
		double m0_1 = g1.m0();
		double rou_hat1 = g1.rou_hat();
		
		double m0_2 = g2.m0();
		double rou_hat2 = g2.rou_hat();
		
		double part1 = pie_hat1 * (1.0 - pie_hat1) * (1.0+(m0_1-1.0)*rou_hat1)/N;
		double part2 = pie_hat2 * (1.0 - pie_hat2) * (1.0+(m0_2-1.0)*rou_hat2)/N;
		double covariance = covariance(g1, g2);
		// Subtracts twice the paired covariance; g1 and g2 must be aligned subject by subject and
		// position by position.
		double sqrt = Math.sqrt(part1 + part2 - 2.0*covariance);
		
		double[] CI = new double[2];
		CI[0] = pie_hat1-pie_hat2-z(1.0-alpha/2.0)*sqrt;
		CI[1] = pie_hat1-pie_hat2+z(1.0-alpha/2.0)*sqrt;
		
		return CI;
	}
	
	/**
	 * Pairs observations by subject index i and position j, so g2 must have at least as many
	 * subjects as g1, and each g2 row must be at least as long as the matching g1 row. The divisor
	 * uses g1's N_G only.
	 */
	protected static double covariance(FalseNonMatchData g1, FalseNonMatchData g2){
		int N = g1.N_G(); //number of observations - pair comparisons
		
		double pie_hat1 = g1.pie_hat_G();
		double pie_hat2 = g2.pie_hat_G();
		
		Vector<int[]> Yg1 = g1.Y;
		Vector<int[]> Yg2 = g2.Y;
		
		double sum = 0.0;
		for (int i=0; i<Yg1.size(); i++) {
			int[] Yi_g1 = Yg1.get(i);
			int[] Yi_g2 = Yg2.get(i);
			
			//sum of (Y_{ij} - pie_hat_G)*(Yij_prime - pie_hat_G) for the samples from a pair
			for (int j=0; j<Yi_g1.length; j++) {
					sum += (Yi_g1[j]-pie_hat1)*(Yi_g2[j]-pie_hat2);
				}
		}
		
		double numerator = sum;		
		double denominator = (double)N*N;
		
		return numerator/denominator;
	}
	
	/**
	 * CI for the difference of two paired populations' False non-match rate, via the resampling bootstrap approach.
	 * Number of images collected for each subject was retained in each replication.
	 * @param fnmr1 FNMR for g1
	 * @param fnmr2 FNMR for g2
	 * @param alpha the significance level
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param e_pies the distribution of the differences of subjects from g1 and g2, after resampling
	 * @return
	 */
	public static double[] CI4PairedDifferenceViaBootstrap (FalseNonMatchData fnmr1, FalseNonMatchData fnmr2, double alpha, int M, double[] e_pies){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		} 
		
		if (alpha < 0.0 || alpha > 1.0){
			throw new IllegalArgumentException("alpha must be a value in [0,1].");
		}
		
		//lower and upper bound
		double[] CI = new double[2]; 
		
		double e = fnmr1.pie_hat_G() - fnmr2.pie_hat_G();  //difference for our sample of subjects
		
		int numSubjects = fnmr1.Y.size();
		
		Random r = new Random();
		for (int i=1; i<M; i++) {
			FalseNonMatchData fnmrData1 = new FalseNonMatchData();
			FalseNonMatchData fnmrData2 = new FalseNonMatchData();

			long seed4subject = r.nextLong();

			Random rSubject = new Random(seed4subject);

			int index;
			
			//collect subjects in group 1
			for (int k=0; k<numSubjects; k++) {
				// The same index is used for both groups so that paired subjects stay together in
				// the resample.
				index = rSubject.nextInt(numSubjects);
				
				int[] data1 = fnmr1.Y.get(index);
				
				for (int s=0; s<data1.length; s++) {
					int capture = data1[s];
					if (capture == 0) {
						fnmrData1.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData1.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				fnmrData1.finishCurrentSubject();
				
				int[] data2 = fnmr2.Y.get(index);
				
				for (int s=0; s<data2.length; s++) {
					int capture = data2[s];
					if (capture == 0) {
						fnmrData2.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData2.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				fnmrData2.finishCurrentSubject();
				
				e_pies[i] = fnmrData1.pie_hat_G() - fnmrData2.pie_hat_G() - e;
			}
		}

		double e_l = Find_hoare.percentile(e_pies, alpha/2.0);
		double e_u = Find_hoare.percentile(e_pies, 1.0-alpha/2.0);
		
		CI[0] = e - e_u;
		CI[1] = e - e_l;
		
		return CI;
	}
	
	
	/**
	 * indicate if large sample method is applicable to determine the confidence interval
	 * of the difference of two paired populations' false non-match rates or two hypothesis testing methods to perform multiple samples where G=2. 
	 * @param fnmr1
	 * @param fnmr2
	 * @return
	 */
	public static boolean applicablePairedDifferenceViaLargesample(FalseNonMatchData fnmr1, FalseNonMatchData fnmr2) {
		double pie_hat1 = fnmr1.pie_hat_G();
		double pie_hat2 = fnmr2.pie_hat_G();
		
		double N_G1 = fnmr1.N_G();
		double N_G2 = fnmr2.N_G();  //N_G1 has to be equal to N_G2
		
		if ((Math.round(N_G1 * pie_hat1) >= 10) && (Math.round(N_G1 * (1.0-pie_hat1))>=10) 
				&& (Math.round(N_G2 * pie_hat2) >= 10) && (Math.round(N_G2 * (1.0-pie_hat2))>=10)) 
			return true;
		else 
			return false;
	}
	
	/**
	 * z score is calculated via large sample method for difference
	 * @param fnmr1
	 * @param fnmr2
	 * @return
	 */
	public static double zNormal4PairedDifferenceViaLargesample (FalseNonMatchData fnmr1, FalseNonMatchData fnmr2) {
		double pie_hat1 = fnmr1.pie_hat_G();
		double pie_hat2 = fnmr2.pie_hat_G();
		
		double N_G1 = fnmr1.N_G();
		double N_G2 = fnmr2.N_G();
		
		double pie_hat_p = (N_G1 * pie_hat1 + N_G2 * pie_hat2)/(N_G1+N_G2);
		
		double rou_hat1 = fnmr1.rou_hat();
		double rou_hat2 = fnmr2.rou_hat();
		
		double n1 = fnmr1.n();
		double n2 = fnmr2.n();
		
		double m0_1 = fnmr1.m0();
		double m0_2 = fnmr2.m0();
		
		double m_bar1 = fnmr1.m_bar();
		double m_bar2 = fnmr2.m_bar();
		
		double covariance = covariance(fnmr1, fnmr2);
		
		//z score for paired difference 
		return (pie_hat1-pie_hat2)/Math.sqrt(pie_hat_p*(1.0-pie_hat_p)*(((1+rou_hat1*(m0_1-1.0))/n1/m_bar1)+((1+rou_hat2*(m0_2-1.0))/n2/m_bar2)) - 2.0*covariance);  
	}
	
	
	/**
	 * perform k-sample paired non-parametric hypotheses test based on resampling bootstrap approach, where boot(2).
	 * @param fnmr1 FNMR for g=1
	 * @param fnmr2 FNMR for g=2
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param e_pie the distribution after resampling 
	 * @return p-Value
	 */
	public static double pValue4PairedViaBootstrap(FalseNonMatchData fnmr1, FalseNonMatchData fnmr2, int M, double[] e_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		//difference for our sample of subjects
		double delta = fnmr1.pie_hat_G() - fnmr2.pie_hat_G();
		e_pie[0] = delta;  //first element of the resampling
		
		int count = 1;
		
		//number of subjects - shall be the same for g1 and g2
		int numSubjects = fnmr1.Y.size();
	
		Random r = new Random();
		for (int i=1; i<M; i++) {
			FalseNonMatchData fnmrData1 = new FalseNonMatchData();
			FalseNonMatchData fnmrData2 = new FalseNonMatchData();

			long seed4subject = r.nextLong();

			Random rSubject = new Random(seed4subject);

			//collect same subjects in group 1 and group 2
			for (int k=0; k<numSubjects; k++) {
				// One index selects the subject from both groups, which preserves the pairing.
				// fnmr2 must have at least numSubjects rows aligned with fnmr1.
				int index = rSubject.nextInt(numSubjects);
				int[] data1 = fnmr1.Y.get(index);
				
				for (int s=0; s<data1.length; s++) {
					int capture = data1[s];
					if (capture == 0) {
						fnmrData1.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData1.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				fnmrData1.finishCurrentSubject();
				
				int[] data2 = fnmr2.Y.get(index);
				
				for (int s=0; s<data2.length; s++) {
					int capture = data2[s];
					if (capture == 0) {
						fnmrData2.addTrueMatch();  //allow adding data
					} else if (capture == 1) {
						fnmrData2.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				
				fnmrData2.finishCurrentSubject();
			}			
			
			//the differences after resampling
			double eb = fnmrData1.pie_hat_G() - fnmrData2.pie_hat_G() - delta;
			e_pie[i] = eb;
			if (eb >= delta)
				count++;			
		}
		
		return (double)count/M;
	}
	
	/**
	 * perform k-sample paired non-parametric hypotheses test based on randomization test approach.
	 * @param fnmr1 FNMR for g=1
	 * @param fnmr2 FNMR for g=2
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param e_pie the distribution after resampling 
	 * @return p-Value
	 */
	public static double pValue4PairedViaRandomization(FalseNonMatchData fnmr1, FalseNonMatchData fnmr2, int M, double[] e_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		//difference for our sample of subjects
		double delta = fnmr1.pie_hat_G() - fnmr2.pie_hat_G();
		e_pie[0] = delta;  //first element of the resampling
		
		int count = 1;
		
		//number of subjects - shall be the same for g1 and g2
		int numSubjects = fnmr1.Y.size();

		Random r = new Random();
		for (int i=1; i<M; i++) {
			FalseNonMatchData fnmrData1 = new FalseNonMatchData();
			FalseNonMatchData fnmrData2 = new FalseNonMatchData();

			for (int k=0; k<numSubjects; k++) {
				//collect the same data for a subject from fnmr1 and fnmr2
				int[] data1 = fnmr1.Y.get(k);
				int[] data2 = fnmr2.Y.get(k);
				
				int numCaptures = data1.length;				
				for (int s=0; s<numCaptures; s++) {
					int capture1, capture2;
					
					int chooseCapture1FromData1 = r.nextInt(2);  //we should ensure that 0 and 1 has roughly the same probability to occur
					
					// A coin flip per observation position decides whether the two groups' values
					// at that position are exchanged. Under H0 the labels are interchangeable.
					// data2 must be at least as long as data1.
					if (chooseCapture1FromData1 == 1) {
						//capture1 from data1 and capture2 from data2
						capture1 = data1[s];
						capture2 = data2[s];						
					} else if (chooseCapture1FromData1 == 0) {
						//capture1 from data2 and capture2 from data1
						capture1 = data2[s];
						capture2 = data1[s];
					} else {
						//should never happen!
						throw new RuntimeException("random number should be either 0 or 1.");
					}
					
					if (capture1 == 0) {
						fnmrData1.addTrueMatch();  //allow adding data
					} else if (capture1 == 1) {
						fnmrData1.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
					
					if (capture2 == 0) {
						fnmrData2.addTrueMatch();  
					} else if (capture2 == 1) {
						fnmrData2.addFalseMatch();
					} else {
						throw new RuntimeException("wrong data value in FNMR captures.");
					}
				}
				
				fnmrData1.finishCurrentSubject();
				fnmrData2.finishCurrentSubject();
			}			
			
			//the differences after resampling
			double eb = fnmrData1.pie_hat_G() - fnmrData2.pie_hat_G();
			e_pie[i] = eb;
			if (eb >= delta)
				count++;			
		}
		
		return (double)count/M;
	}
	
	
	/**
	 * perform k-sample non-parametric hypotheses test based on resampling bootstrap approach where k>=2.
	 * @param fnmrs array of fnmrs
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @return p-Value
	 */
	public static double pValue4EqIndependentViaBootstrap(FalseNonMatchData[] fnmrs, int M){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		int count = 1;
		
		//first element of the re-sampling
		double F = F(fnmrs);
		
		// Prints the observed statistic to standard output on every call.
		System.out.printf("F=%1.4f\n", F);
				
		for (int i=0; i<fnmrs.length; i++) {
			fnmrs[i].startBootstrap();
		}
		
		// Each group's estimate is shifted by its distance from the pooled pie_bar. This lets Fb
		// evaluate resamples as if all groups shared one rate.
		double[] delta = new double[fnmrs.length];
		double pie_bar = pie_bar(fnmrs);
		for (int j=0; j<fnmrs.length; j++) {
			delta[j] = fnmrs[j].pie_hat_G()-pie_bar;
		}
		
		for (int i=0; i<M-1; i++) {
			
			FalseNonMatchData[] newFnmrs = new FalseNonMatchData[fnmrs.length];
			
			for (int j=0; j<fnmrs.length; j++) {
				newFnmrs[j] = fnmrs[j].nextViaIndividualBootstrap();				
			}			
				
			// Fb subtracts delta per group, so delta must be indexed in the same order as
			// newFnmrs.
			double Fb = Fb(newFnmrs, delta);
			
			if (Fb >= F)
				count++;			
		}
				
		return (double)count/M;
	}
	
	
	/**
	 * perform k-sample non-parametric hypotheses test based on resampling bootstrap approach where k>=2.
	 * @param fnmrs array of fnmrs
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @return p-Value
	 */
	public static double pValue4EqIndependentViaBootstrap1(FalseNonMatchData[] fnmrs, int M, double[] F_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		int count = 1;
		
		//first element of the resampling
		double F = F(fnmrs);		
		F_pie[0] = F;
		
		System.out.printf("F=%1.4f\n", F);
		
		double[] delta = new double[fnmrs.length];
		double pie_bar = pie_bar(fnmrs);
		for (int j=0; j<fnmrs.length; j++) {
			delta[j] = fnmrs[j].pie_hat_G()-pie_bar;
		}
		
		Random r = new Random();
		for (int i=1; i<M; i++) {
			long seed = r.nextLong();
			Random ri = new Random(seed);
			
			FalseNonMatchData[] newFnmrs = new FalseNonMatchData[fnmrs.length];
			
			for (int j=0; j<fnmrs.length; j++) {
				newFnmrs[j] = new FalseNonMatchData();
				int numOfSubjects = fnmrs[j].n();
				for (int k=0; k<numOfSubjects; k++) {
					int subject = ri.nextInt(numOfSubjects);
					
					int[] data = fnmrs[j].Y.get(subject);
					// Rows are added to Y directly, without finishCurrentSubject. The new object's
					// subjects list stays empty and getRow cannot be used on it. The rows are the
					// same int[] objects as the source rows, not copies.
					newFnmrs[j].Y.add(data);					
				}				
			}
				
			double Fb = Fb(newFnmrs, delta);
			F_pie[i] = Fb;
			
			if (Fb >= F)
				count++;	
		}
		return (double)count/M;
	}
	
	
	
	/**
	 * helper function for calculating total number of samples in fnmrs
	 * @param fnmrs array of fnmrs
	 * @return total number of samples
	 */
	protected static int N(FalseNonMatchData[] fnmrs){
		int G = fnmrs.length;
		
		//total number of samples
		int N = 0;
		for (int i=0; i<G; i++) {
			N += fnmrs[i].N_G();
		}
		return N;
	}

	/**
	 * helper function for calculating Fmrs value
	 * @param fnmrs array of fnmrs
	 * @return
	 */
	protected static double F(FalseNonMatchData[] fnmrs){
		// The statistic is the between-group term sum(Ng*(pie_g - pie_bar)^2)/(G-1) divided by the
		// design-effect-weighted within term sum(Ng*pie_g*(1-pie_g)*(1+(m0_g-1)*rou_g))/(N-G).
		// Example: two groups of 100 with rates 0.1 and 0.2 and rou 0 give 0.5 / (25/198), about
		// 3.96. G = 1 or N = G makes a divisor 0.
		final int G = fnmrs.length;
		final int N = N(fnmrs);
		final double pie_bar = pie_bar(fnmrs);
		
		double sumNumerator = 0, sumDenominator = 0;
		for (int i=0; i<G; i++){
			
			int Ng = fnmrs[i].N_G(); 
			double pie_hat_g = fnmrs[i].pie_hat_G();
			sumNumerator += Ng * (pie_hat_g - pie_bar)* (pie_hat_g - pie_bar);
			
			double m0_g = fnmrs[i].m0();
			double rou_hat_g = fnmrs[i].rou_hat();
			sumDenominator += Ng * pie_hat_g * (1-pie_hat_g) * (1+(m0_g-1)*rou_hat_g);  
		}
		return (sumNumerator/(G-1)) / (sumDenominator/(N-G));
	}
	
	
	/**
	 * helper function for calculating Fmrs<sup>(b)</sup> value where fnmrs is the fnmr distributions for B samples,
	 * and delta[] is the vector of e_g (bias variables) for each g.
	 * @param fnmrs array of fnmrs
	 * @param delta array of e_g
	 * @return Fmrs<sup>(b)</sup> value for fnmrs
	 */
	protected static double Fb(FalseNonMatchData[] fnmrs, double[] delta){
		final int G = fnmrs.length;
		final int N = FalseNonMatchData.N(fnmrs);
		final double pie_bar_b = pie_bar(fnmrs);
		
		double sumNumerator = 0, sumDenominator = 0;
		for (int i=0; i<G; i++){
			
			int Ng = fnmrs[i].N_G(); 
			double pie_hat_g = fnmrs[i].pie_hat_G() - delta[i];
			sumNumerator += Ng * (pie_hat_g - pie_bar_b)* (pie_hat_g - pie_bar_b);

			double m0_g = fnmrs[i].m0();
			double rou_hat_g = fnmrs[i].rou_hat();
			
			sumDenominator += Ng * pie_hat_g * (1-pie_hat_g) * (1+(m0_g-1)*rou_hat_g);
		}
		
		return (sumNumerator/(G-1)) / (sumDenominator/(N-G));
	}
	
	
	/**
	 * helper function for calculating Fmrs<sup>(b)</sup> value where fnmrs is the fnmr distributions for B samples
	 * @param fnmrs array of fnmrs
	 * @return Fmrs<sup>(b)</sup> value for fnmrs
	 */
	protected static double Fb(FalseNonMatchData[] fnmrs){
		final int G = fnmrs.length;
		final int N = FalseNonMatchData.N(fnmrs);
		final double pie_bar_b = pie_bar(fnmrs);
		
		double sumNumerator = 0, sumDenominator = 0;
		for (int i=0; i<G; i++){
			
			int Ng = fnmrs[i].N_G();
			double pie_hat_g = fnmrs[i].pie_hat_G();
			sumNumerator += Ng * (pie_hat_g - pie_bar_b)* (pie_hat_g - pie_bar_b);

			double m0_g = fnmrs[i].m0();
			double rou_hat_g = fnmrs[i].rou_hat();
			
			sumDenominator += Ng * pie_hat_g * (1-pie_hat_g) * (1+(m0_g-1)*rou_hat_g);
		}
		
		return (sumNumerator/(G-1)) / (sumDenominator/(N-G));
	}
	
	/**
	 * pie_bar function for all populations
	 * @param fnmrs fnmrs array for all populations
	 * @return pie_bar
	 */
	protected static double pie_bar(FalseNonMatchData[] fnmrs){
		// The pooled rate is weighted by observation count, which equals total false non-matches
		// over total observations. Example: 100 observations at 0.1 and 300 at 0.2 give 70/400 =
		// 0.175. Zero total observations gives NaN.
		double sumPie = 0;
		int sumN = 0;
		for (int i=0; i<fnmrs.length; i++){
			int Ng = fnmrs[i].N_G();
			double pie_hat_g = fnmrs[i].pie_hat_G();
			sumPie += Ng * pie_hat_g;
			sumN += Ng;
		}
		return sumPie/sumN;
	}
	
	
	/**
	 * perform k-sample non-parametric hypotheses test based on randomization test approach based on observation level.
	 * @param fnmrs array of fnmrs
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @param F_pie the distribution of resampled F values
	 * @return p-Value
	 */
	public static double pValue4EqIndependentViaRandomization (FalseNonMatchData[] fnmrs, int M, double[] F_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		int count = 1;
		
		//first element of the resampling
		double F = F(fnmrs);
		F_pie[0] = F;
		// Prints F and the pooled subject count to standard error on every call.
		System.err.println(F);
		
		Vector<int[]> subjectsData = new Vector<int[]>();
		
		int numSubjects = 0;
		for (int i=0; i<fnmrs.length; i++) {
			numSubjects += fnmrs[i].n();
			subjectsData.addAll(fnmrs[i].Y);
		}
		
		System.err.println(numSubjects);
	
		Random r = new Random();
		for (int i=1; i<M; i++) {
			
			FalseNonMatchData[] newFnmrData = new FalseNonMatchData[fnmrs.length];
			//fill the mapping array
			int[] indices = new int[numSubjects];
			for (int j=0; j<numSubjects; j++) {
				indices[j] = j;
			}
			
			long seed4subject = r.nextLong();
			
			Random rSubject = new Random(seed4subject);
			
			// Groups are filled in array order, each taking its original n() subjects from the
			// shrinking pool without replacement. Every pooled subject lands in exactly one group.
			for (int f=0; f<fnmrs.length; f++) {
				newFnmrData[f] = new FalseNonMatchData();
				
				int num = fnmrs[f].n();
				
				for (int s=0; s<num; s++) {
					//collect num subjects to group f
					int subject = rSubject.nextInt(indices.length);
					
					int[] data = subjectsData.get(indices[subject]);
					
					// Rows go straight into Y, as in the bootstrap variant, so subjects stays
					// empty on these resampled objects.
					newFnmrData[f].Y.add(data);
					
					//modify indices
					int[] tmp = new int[indices.length-1];
					System.arraycopy(indices,0,tmp,0,subject);
					System.arraycopy(indices,subject+1,tmp,subject,indices.length-1-subject);
					indices=tmp;
				}			
			}			
			double Fb = Fb(newFnmrData);
			F_pie[i] = Fb;
			if (Fb >= F) {
				count++;
			}
		}
		
		return (double)count/M;
	}
	
	
	/**
	 * perform k-sample non-parametric hypotheses test based on resampling bootstrap approach.
	 * @param fnmrs array of fnmrs
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @return p-Value
	 */
	public static double pValue4EqPairedViaBootstrap (FalseNonMatchData[] fnmrs, int M, double[] F_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		int count = 1;
		
		//first element of the resampling
		double F = F(fnmrs);	
		F_pie[0] = F;
		System.out.printf("F=%1.4f\n", F);
		
		double[] delta = new double[fnmrs.length];
		double pie_bar = pie_bar(fnmrs);
		for (int j=0; j<fnmrs.length; j++) {
			delta[j] = fnmrs[j].pie_hat_G()-pie_bar;
		}
		
		Random r = new Random();
		for (int i=1; i<M; i++) {
			FalseNonMatchData[] newFnmrData = new FalseNonMatchData[fnmrs.length];
			
			for (int f=0; f<fnmrs.length; f++) {
				newFnmrData[f] = new FalseNonMatchData();
			}
			
			long seed4subject = r.nextLong();
			
			Random rSubject = new Random(seed4subject);
			
			//same num for each group
			int num = fnmrs[0].n();
			
			// One subject index is drawn per step and reused for every group, which keeps the
			// pairing across groups. Every group needs at least fnmrs[0].n() rows in the same
			// subject order.
			for (int s=0; s<num; s++) {
				//collect num subjects to group f from the same participants
				int subject = rSubject.nextInt(num);
				
				for (int f=0; f<fnmrs.length; f++) {
					int[] data = fnmrs[f].Y.get(subject);
					newFnmrData[f].Y.add(data);
				}				
			}			
			double Fb = Fb(newFnmrData, delta);
			
			F_pie[i] = Fb;
			
			if (Fb >= F) {
				count++;
			}
		}
		
		return (double)count/M;
	}
	
	
	/**
	 * perform k-sample paired non-parametric hypotheses test based on randomization test approach.
	 * @param fnmrs array of fnmrs
	 * @param M number of bootstrapping/resampling times; it is suggesting not less than 1000.
	 * @return p-Value
	 */
	public static double pValue4EqPairedViaRandomization (FalseNonMatchData[] fnmrs, int M, double[] F_pie){
		if (M < 1000) {
			throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
		}
		
		int count = 1;
		
		//first element of the resampling
		double F = F(fnmrs);
		F_pie[0] = F;
		// Unlike the other paired methods, no delta shift is applied; Fb without delta uses each
		// group's raw estimate.
		System.out.printf("F=%1.4f\n", F);
	
		Random r = new Random();
		for (int i=1; i<M; i++) {
			FalseNonMatchData[] newFnmrData = new FalseNonMatchData[fnmrs.length];
			
			for (int f=0; f<fnmrs.length; f++) {
				newFnmrData[f] = new FalseNonMatchData();
			}
			
			int numSubject = fnmrs[0].n();
			
			for (int s=0; s<numSubject; s++){
				// The observation count is that of subject s, which is the same in every group.
				int numD = fnmrs[0].Y.get(s).length;
				for (int d=0; d<numD; d++){
					long seed = r.nextLong();
					Random rd = new Random(seed);					
					
					int[] g = new int[fnmrs.length];
					for (int f=0; f<fnmrs.length; f++) {
						g[f] = f;
					}
									
					for (int f=0; f<fnmrs.length; f++) {
						int pos = rd.nextInt(g.length);
						
						int index = g[pos];
						
						int[] data = fnmrs[index].Y.get(s); //the attempt data of s-th user
						
						// Any value other than 1 is recorded as 0 here, whereas the other
						// resampling methods throw on such values.
						if (data[d] == 1) {
							newFnmrData[f].addFalseMatch();
						} else {
							newFnmrData[f].addTrueMatch();
						}
						
						// A subject is committed only after its last position, so every group's
						// rows stay the same length and the same order as the source.
						if (d == numD-1)
							newFnmrData[f].finishCurrentSubject();
						
						// The chosen source group is removed from g, so across the inner loop each
						// new group receives a different source group's value at this position.
						// This makes a random permutation of group labels per subject and
						// position.
						int[] newG = new int[g.length-1];
						System.arraycopy(g,0,newG,0,pos);
						System.arraycopy(g,pos+1,newG,pos,g.length-pos-1);
						
						g = newG;						
					}					
				} 
			}

			double Fb = Fb(newFnmrData);
			F_pie[i] = Fb;
			
			if (Fb >= F) {
				count++;
			}
		}
		
		return (double)count/M;
	}

	/**
	 * given the required type1 error alpha, the required type2 error beta, the variance estimates rou_0 and rou_a,
	 * an estimate of what the average number of images per subject is m_0, the probability of non-match is pie, 
	 * and the average number of images per subject that will be used in the study is m_bar,
	 * how many subjects should be included in the study.
	 * @param alpha type1 error
	 * @param pie effective target value under the null hypothesis
	 * @param m_bar average number of images per subject that will be used in the study
	 * @param rou an estimate of the variance for the study
	 * @param B error in estimation of target value - absolute margin of error
	 * @return
	 */
	public static int sampleSizeCalculation(double alpha, double pie, double m_bar, double rou, double B) {
		double z_half_of_alpha = z(1-alpha/2);
		
		// n = z^2 * pie*(1-pie)*(1+(m_bar-1)*rou) / (m_bar*B^2), rounded up. Example: alpha 0.05,
		// pie 0.05, m_bar 5, rou 0.1 and B 0.01 give 0.25547/0.0005 = 510.9, so 511 subjects. B =
		// 0 divides by zero.
		double result = z_half_of_alpha*z_half_of_alpha*pie*(1-pie)*(1+(m_bar-1)*rou)/(m_bar*(B*B));
		
		int n = (int)Math.ceil(result);
		
		return n;
	}
	
	/**
	 * given a Type1 error alpha, Type2 error beta, the effective target value pie_0 under a null hypothesis,
	 * an alternative effective target value pie_0 under an alternative hypothesis, the variance estimate rou_0
	 * under a null hypothesis, an alternative variance estimate rou_a under an alternative hypothesis,
	 * an estimate of the average number of images per subject m_0 under a null hypothesis (before the study),
	 * the average number of images per subject m_bar that will be used in this study,
	 * how many subjects should be included in the study?
	 * @param alpha type 1 error
	 * @param beta type 2 error
	 * @param pie_0 effective target value under a null hypothesis
	 * @param pie_a effective target value under an alternative hypothesis
	 * @param rou_0 variance estimate under a null hypothesis
	 * @param rou_a variance estimate under an alternative hypothesis
	 * @param m_0 average number of images per subject before the study
	 * @param m_bar average number of images per subject that will be used in this study
	 * @return
	 */
	public static int powerCalculation(double alpha, double beta, double pie_0, double pie_a, double rou_a, double rou_0, double m_0, double m_bar) {
		// One-sided quantiles are used, so alpha and beta must each be 0.05, 0.025 or 0.005 to
		// find a z-score. The argument order is rou_a, then rou_0.
		double sum = z(1-alpha)*Math.sqrt(pie_0*(1-pie_0)*(1+(m_0-1)*rou_0))+z(1-beta)*Math.sqrt(pie_a*(1-pie_a)*(1+(m_0-1)*rou_a));
		double numerator = sum*sum;
		
		double denominator = m_bar*(pie_0-pie_a)*(pie_0-pie_a);
		
		// Equal pie_0 and pie_a make the denominator 0; ceil of Infinity then casts to
		// Integer.MAX_VALUE.
		int n = (int)Math.ceil(numerator/denominator);
		
		return n;
	}
	
	
	/**
	 * now considering the additional sample size and samples per subject that will become part of the study, 
	 * predict what will the FNMR be.
	 * @param m_bar_diamond new number of samples per subject considered for the prediction.
	 * @param n_diamond the new number of subjects.
	 * @param alpha where the significance level is 1-alpha
	 * @return
	 */
	public double[] predictionIntervals(int m_bar_diamond, int n_diamond, double alpha){
		double pie = pie_hat_G();
		double rou = rou_hat();
		double m_0 = m0();
		double m_bar = m_bar();
		int n = n();		
		double m_0_diamond = m_bar_diamond * m0() / m_bar();
		
		double[] intervals = new double[2];
		double sqrt = Math.sqrt(pie*(1-pie)*(((1+(m_0-1)*rou)/(n*m_bar))+((1+(m_0_diamond-1)*rou)/(n_diamond*m_bar_diamond))));
		intervals[0] = pie-z(1-alpha/2)*sqrt;
		intervals[1] = pie+z(1-alpha/2)*sqrt;
		
		return intervals; 
	}
}
