package fmr;

import algorithms.Find_hoare;
import algorithms.Shuffle;
import algorithms.Table8_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This object contains all of the data about false matches of a biometric
 * algorithm/protocol/product on some database. At its core is the mapping D
 * which maps probeIDs to galleries. The galleries <code>G</code> in turn are
 * mappings from galleryIds to int arrays where <code>Gki[h]=0</code> iff the
 * biometric trial for the structure represented by this class produced a true
 * non match for the k'th entry in probe i and the h'th entry in
 * gallery<code>k</code> and <code>Gik[h]=1</code> if this trial resulted in a
 * false match.
 * 
 */
public class FalseMatchData {

	/**
	 * D contains the True Non Match and False Match scores which are used in
	 * computing the FMR.
	 * 
	 */
	private TreeMap<String, TreeMap<String, int[]>> D = new TreeMap<String, TreeMap<String, int[]>>();

	/**
	 * This variable is used temporarily to store False Match and True Non Match
	 * data as they are entered with each call to addFalseMatch and
	 * addTrueNonMatch respectively.
	 */
	private TreeMap<String, int[]> columnData;

	/**
	 * Decisions for the current probe/gallery pair, collected until
	 * finishGallery is called.
	 */
	private int[] subjectData;

	/**
	 * This is the set of all probe id values.
	 */
	private Set<String> probes;

	/**
	 * This is the set of all gallery id values.
	 */
	private Set<String> gallery;

	/**
	 * This starts with no pending decisions and no finished probes.
	 */
	public FalseMatchData() {
		subjectData = new int[0];
		columnData = new TreeMap<String, int[]>();
		probes = new TreeSet<String>();
		gallery = new TreeSet<String>();
	}

	/**
	 * Adds a false match to the datastructure.
	 * 
	 */
	public void addFalseMatch() {
		// Each call grows the pending array by one, so the call order fixes the index l. For
		// example, FalseMatch, TrueNonMatch, FalseMatch gives {1,0,1}.
		int[] tmp = new int[subjectData.length + 1];
		System.arraycopy(subjectData, 0, tmp, 0, subjectData.length);
		tmp[subjectData.length] = 1;
		subjectData = tmp;
	}

	/**
	 * Adds a true non match to the datastructure.
	 * 
	 */
	public void addTrueNonMatch() {
		int[] tmp = new int[subjectData.length + 1];
		System.arraycopy(subjectData, 0, tmp, 0, subjectData.length);
		tmp[subjectData.length] = 0;
		subjectData = tmp;
	}

	/**
	 * Indicates that the trial on all galleries for the given probe has
	 * completed.
	 * This must be called after all addTrueNonMatch and addFalseMatch
	 * calls for all galleries for the given probe.
	 * 
	 * @param probeID
	 */
	public void finishProbe(String probeID) {
		// probes and D's keys are only changed here, so both always hold the same IDs.
		probes.add(probeID);
		// A repeated probeID replaces that probe's earlier galleries. A new map follows so later
		// entries never alias the stored one.
		D.put(probeID, columnData);
		columnData = new TreeMap<String, int[]>();
	}

	/**
	 * Indicates that the trials of the current probe against the given gallery
	 * entry have completed.
	 * This must be called after all addTrueNonMatch and addFalseMatch
	 * calls for the given gallery entry.
	 * 
	 * @param galleryID
	 */
	public void finishGallery(String galleryID) {
		// The ID is recorded even if finishProbe is never called afterwards, so this set can hold
		// IDs that D lacks.
		gallery.add(galleryID);
		// A repeated galleryID within one probe replaces the earlier array. finishGallery with no
		// prior decisions stores an empty array.
		columnData.put(galleryID, subjectData);
		// The pending array is reset so the next gallery entry starts empty. Decisions not
		// followed by finishGallery would carry into the next entry.
		subjectData = new int[0];
	}

	/**
	 * Returns a new <code>Set</code> of all probeIDs.
	 * 
	 * @return <code>Set</code> containing all probe ids
	 */
	public Set<String> getProbes() {
		// A copy is returned so callers cannot change the internal set. Its order is not sorted.
		return new HashSet<String>(probes);
	}

	/**
	 * Returns a new <code>Set</code> of all Gallery IDs.
	 * 
	 * @return <code>Set</code> containing all gallery ids
	 */
	public Set<String> getGallery() {
		return new HashSet<String>(gallery);
	}

	/**
	 * 
	 * @return int[] corresponding to the comparison between the probe given by
	 *         probe string and a sample in the gallery given by the gallery
	 *         string.
	 */
	public int[] getRow(String probeId, String galleryId) {
		// An unknown probeId throws NullPointerException. A gallery entry not compared with this
		// probe returns null.
		return this.D.get(probeId).get(galleryId);
	}

	/**
	 * 
	 * returns the number of subjects (i.e. length of the probe dimension)
	 * 
	 * @return int representing count of the probes
	 */
	public int nP() {
		return D.size();
	}

	/**
	 * 
	 * returns the number of distinct gallery entries used in any comparison
	 * @return int
	 */
	public int nG() {
		// This counts only gallery entries stored under a finished probe, unlike the gallery set.
		Iterator<String> it = D.keySet().iterator();
		Set<String> galleryIDs = new HashSet<String>();

		String probeID;
		while (it.hasNext()) {
			probeID = it.next();
			TreeMap<String, int[]> values = D.get(probeID);

			galleryIDs.addAll(values.keySet());
		}

		return galleryIDs.size();
	}

	public double averageGallerySize() {

		int gallerySize = 0;
		int totalGallerySize = 0;

		Iterator<String> it = D.keySet().iterator();
		String probeID;
		while (it.hasNext()) {
			probeID = it.next();
			TreeMap<String, int[]> values = D.get(probeID);
			gallerySize = values.size();

			totalGallerySize += gallerySize;
		}

		// With no probes, this is 0/0 and gives NaN. For example, probes with 3 and 5 entries give
		// 4.0.
		double averageGallerySize = (double) totalGallerySize / (double) D.size();
		return averageGallerySize;

	}

	/**
	 * Return a Maximum likelihood estimate (MLE) of $\nu$ which is the False
	 * Match Rate. $\hat{nu}=\frac{\sum_{i=1}^{nP}\sum_{k\neq
	 * i}\sum_{l=1}^{m_{ik}}D_{ikl}}{\sum_{i=1}^{nP}\sum_{h\neq
	 * i}m_{ih}}=\frac{\sum_{D_{iml}=1}}{\sum{all data}} real number in the
	 * interval [0,1]
	 * 
	 * @return double
	 */
	public double nu_hat() {
		int numberOfFalseMatches = 0;

		Iterator<String> it = D.keySet().iterator();
		String probeID;
		while (it.hasNext()) {
			probeID = it.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> dataIter = values.keySet().iterator();
			String galleryID;

			int[] data;
			while (dataIter.hasNext()) {
				galleryID = dataIter.next();
				data = values.get(galleryID);

				for (int i = 0; i < data.length; i++) {
					// Only the value 1 counts as a false match. Any other value counts only in the
					// denominator.
					if (data[i] == 1) {
						numberOfFalseMatches++;
					}
				}
			}
		}

		// An empty structure gives 0/0, which is NaN. For example, 3 ones in 40 decisions give
		// 0.075.
		return numberOfFalseMatches / (double) N_sub_nu();
	}

	/**
	 * Returns the total number of decisions over all probe/gallery pairs.
	 * 
	 * @return
	 */
	public int N_sub_nu() {
		int sum = 0;

		Iterator<String> it = D.keySet().iterator();
		String probeID;
		while (it.hasNext()) {
			probeID = it.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> dataIter = values.keySet().iterator();
			String galleryID;

			int[] data;
			while (dataIter.hasNext()) {
				galleryID = dataIter.next();
				data = values.get(galleryID);

				// This is accumulated in int, so totals above Integer.MAX_VALUE wrap.
				sum += data.length;
			}
		}

		return sum;
	}

	/**
	 * Return value of equation: $\hat{\eta}=\frac{\sum_{i=1}^{nP}
	 * \sum_{k=1}^{nG} \sum_{l=1}^{m_{ik}} \sum_{l'\neq l}^{m_{ik'}}
	 * (D_{ikl}-\hat\nu)(D_{ik'l'}-\hat\nu)} {\hat\nu(1-\hat\nu)\sum_{i=1}^{nP}
	 * \sum_{k=1}^{nG}m_{ik}(m_{ik}-1)}$.
	 * 
	 * @return real number in the interval [-1/2,1]
	 */
	public double eta_hat() {

		double nu_hat = nu_hat();

		double sum = 0.0;
		double Dikl;
		double Dikl_prime;

		Iterator<String> iterI = D.keySet().iterator();
		String probeID;
		while (iterI.hasNext()) {
			probeID = iterI.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> iterK = values.keySet().iterator();
			String galleryID;

			int[] data;
			while (iterK.hasNext()) {
				galleryID = iterK.next();
				data = values.get(galleryID);

				// Only ordered pairs of distinct decisions within one probe/gallery pair count, so
				// a pair with a single decision adds nothing.
				for (int l = 0; l < data.length; l++) {
					for (int l_prime = 0; l_prime < data.length; l_prime++) {
						Dikl = (double) data[l];
						Dikl_prime = (double) data[l_prime];

						if (l_prime != l) {
							sum += ((Dikl - nu_hat) * (Dikl_prime - nu_hat));
						}
					}
				}

			}
		}
		double numerator = sum;

		sum = 0.0;

		Iterator<String> it = D.keySet().iterator();
		int mik; // number of decisions between probe i and gallery entry k
		while (it.hasNext()) {
			probeID = it.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> dataIter = values.keySet().iterator();
			String galleryID;

			int[] data;
			while (dataIter.hasNext()) {
				galleryID = dataIter.next();
				data = values.get(galleryID);

				mik = data.length;
				// This is computed in int before widening, so m_ik above about 46000 overflows.
				sum += (double) (mik * (mik - 1));

			}
		}

		double denominator = nu_hat * (1 - nu_hat) * sum;

		double eta = 0.0;
		// A zero denominator occurs when nu_hat is 0 or 1 or every pair holds one decision. In
		// those cases 0 is returned instead of NaN.
		if (denominator != 0) {
			eta = numerator / denominator;
		}
		return eta;
	}

	/**
	 * $\hat\omega_1=\frac{\sum_{i=1}^{nP}\sum_{k=1}^{nG}\sum_{k'\neq
	 * k}\sum_{l=1}^{m_{ik}}\sum_{l'=1}^{m_{ik'}} (D_{ikl}-\hat\nu)
	 * (D_{ik'l'}-\hat\nu)}
	 * {\hat\nu(1-\hat\nu)\sum_{i=1}^{nP}\sum_{k=1}^{nG}\sum_{k'\neq
	 * k}m_{ik}m_{ik'}}$
	 * 
	 * @return
	 */
	public double omega_hat_sub1() {
		double nu_hat = nu_hat();

		double sum = 0.0;
		double Dikl;
		double Dikl_prime;

		Iterator<String> iterI = D.keySet().iterator();
		String probeID;
		while (iterI.hasNext()) {
			probeID = iterI.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> iterK = values.keySet().iterator();
			Iterator<String> iterK_prime;

			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();
				int[] data_k = values.get(galleryID_k);
				// A fresh iterator is needed for each k, because k' runs over all gallery entries
				// of the same probe except k itself.
				iterK_prime = values.keySet().iterator();

				while (iterK_prime.hasNext()) {
					String galleryID_k_prime = iterK_prime.next();
					if (!galleryID_k_prime.equals(galleryID_k)) {
						int[] data_k_prime = values.get(galleryID_k_prime);

						for (int l = 0; l < data_k.length; l++) {
							Dikl = (double) data_k[l];

							for (int l_prime = 0; l_prime < data_k_prime.length; l_prime++) {
								Dikl_prime = (double) data_k_prime[l_prime];

								sum += (Dikl - nu_hat) * (Dikl_prime - nu_hat);
							}
						}

					}

				}
			}
		}
		double numerator = sum;

		// sum 2 calculation
		long k_prime_sum = 0;
		long nG_sum = 0;
		long overall_sum = 0;
		double denominator;
		iterI = D.keySet().iterator();
		while (iterI.hasNext()) {
			probeID = iterI.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> iterK_prime;
			Iterator<String> iterK;
			iterK = values.keySet().iterator();
			// init for each probe
			nG_sum = 0L;
			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();
				int[] Dik = values.get(galleryID_k);
				int mik = Dik.length;
				// init for each nG
				k_prime_sum = 0L;
				iterK_prime = values.keySet().iterator();
				while (iterK_prime.hasNext()) {
					String galleryID_k_prime = iterK_prime.next();
					if (!galleryID_k_prime.equals(galleryID_k)) {
						int[] Dik_prime = values.get(galleryID_k_prime);
						int mik_prime = Dik_prime.length;
						k_prime_sum += (long) mik_prime;
					}
				}
				// k'=\neq k
				nG_sum += mik * k_prime_sum;
			}
			// cumulative summation across all prob IDs
			overall_sum += nG_sum;
		}

		denominator = nu_hat * (1 - nu_hat) * overall_sum;

		double omega_hat_sub1 = 0.0;
		if (denominator != 0) {
			omega_hat_sub1 = numerator / denominator;
		}

		return omega_hat_sub1;
	}

	/**
	 * $\hat\omega_2=\frac{\sum_{i=1}^{nP}\sum_{k=1}^{nG}\sum_{i'\neq
	 * i}\sum_{l=1}^{m_{ik}}\sum_{l'=1}^{m_{i'k}} (D_{ikl}-\hat\nu)
	 * (D_{i'kl'}-\hat\nu)}
	 * {\hat\nu(1-\hat\nu)\sum_{i=1}^{nP}\sum_{k=1}^{nG}\sum_{i'\neq
	 * i}m_{ik}m_{i'k}}$
	 * 
	 * @return
	 */
	public double omega_hat_sub2() {
		double nu_hat = nu_hat();

		double sum = 0.0;
		double Dikl;

		Iterator<String> iterI = probes.iterator();
		String probeID_i;
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();

			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();
				int[] data_ik = values_i.get(galleryID_k);
				Iterator<String> iterI_prime = probes.iterator();

				while (iterI_prime.hasNext()) {
					String probeID_i_prime = iterI_prime.next();
					if (!probeID_i_prime.equals(probeID_i)) {
						TreeMap<String, int[]> values_i_prime = D.get(probeID_i_prime);
						int[] data_i_prime_k = values_i_prime.get(galleryID_k);

						// A probe that was never compared with gallery entry k adds nothing for
						// that pair.
						if (data_i_prime_k != null) {

							for (int l = 0; l < data_ik.length; l++) {
								Dikl = (double) data_ik[l];

								for (int l_prime = 0; l_prime < data_i_prime_k.length; l_prime++) {
									double Di_prime_k_l_prime = (double) data_i_prime_k[l_prime];

									sum += (Dikl - nu_hat) * (Di_prime_k_l_prime - nu_hat);

								}
							}
						}
					}
				}
			}
		}
		double numerator = sum;

		// sum 2
		long i_prime_sum = 0L;
		long nG_sum = 0;
		long overall_sum = 0L;
		double denominator;

		iterI = D.keySet().iterator();
		Iterator<String> iterI_prime = D.keySet().iterator();

		while (iterI.hasNext()) {
			probeID_i = iterI.next();

			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();

			// init for each probe
			nG_sum = 0L;
			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();
				int[] Dik = values_i.get(galleryID_k);
				int mik = Dik.length;

				i_prime_sum = 0L;
				iterI_prime = D.keySet().iterator();
				while (iterI_prime.hasNext()) {
					String probeID_i_prime = iterI_prime.next();
					if (!probeID_i_prime.equals(probeID_i)) {
						TreeMap<String, int[]> values_i_prime = D.get(probeID_i_prime);
						int[] Di_prime_k = values_i_prime.get(galleryID_k);

						if (Di_prime_k != null) {
							int mi_prime_k = Di_prime_k.length;

							i_prime_sum += (long) (mi_prime_k);
						}
					}
				}
				// add across all k
				nG_sum += mik * i_prime_sum;
			}
			// add across all i
			overall_sum += nG_sum;
		}

		denominator = nu_hat * (1 - nu_hat) * overall_sum;

		double omega_hat_sub2 = 0.0;
		if (denominator != 0) {
			omega_hat_sub2 = numerator / denominator;
		}

		return omega_hat_sub2;
	}

	/**
	 * $\hat\omega_3=\frac{ \sum_{i=1}^{nP}\sum_{k=1}^{nG}\sum_{i'\neq i,k}\sum_{l=1}^{m_{ik}}\sum_{l'=1}^{m_{i'i}} (D_{ikl}-\hat\nu) (D_{i'il'}-\hat\nu) + \sum_{i=1}^{nP}\sum_{k=1}^{nG}\sum_{k'\neq k,i}\sum_{l=1}^{m_{ik}}\sum_{l'=1}^{m_{ik'}} (D_{ikl}-\hat\nu) (D_{ik'l'}-\hat\nu) }
	 * {\hat\nu(1-\hat\nu)\sum_{i=1}^{nP}\sum_{k=1}^{nG}1_{i\neq k}(m_{i'i}+m_{i'k})}$
	 * 
	 * @return
	 */
	public double omega_hat_sub3() {

		double nu_hat = nu_hat();

		double sum1 = 0.0;
		double Dikl;
		double Di_prime_k_l_prime;

		Iterator<String> iterI = D.keySet().iterator();
		String probeID_i;
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();
			Iterator<String> iterI_prime;

			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();

				iterI_prime = D.keySet().iterator();

				while (iterI_prime.hasNext()) {
					String probeID_i_prime = iterI_prime.next();

					// sum1 pairs decision D_ik with the decisions of another probe i' against
					// gallery ID i. This only finds terms when probe IDs also appear as gallery
					// IDs.
					if (!probeID_i_prime.equals(probeID_i) && !probeID_i_prime.equals(galleryID_k)) {
						TreeMap<String, int[]> values_i_prime = D.get(probeID_i_prime);
						int[] data_ik = values_i.get(galleryID_k);
						int[] data_i_prime_i = values_i_prime.get(probeID_i);

						if (data_ik != null && data_i_prime_i != null) {

							for (int l = 0; l < data_ik.length; l++) {

								for (int l_prime = 0; l_prime < data_i_prime_i.length; l_prime++) {
									if (!probeID_i_prime.equals(galleryID_k)) {
										Dikl = (double) data_ik[l];
										Di_prime_k_l_prime = (double) data_i_prime_i[l_prime];

										sum1 += (Dikl - nu_hat) * (Di_prime_k_l_prime - nu_hat);
									}
								}
							}
						}
					}
				}
			}
		}

		Iterator<String> iterK_prime;
		double Dk_k_prime_l_prime;

		Iterator<String> iterI_sum2 = D.keySet().iterator();
		String probeID_i_sum2;

		double sum2 = 0.0;
		while (iterI_sum2.hasNext()) {
			probeID_i_sum2 = iterI_sum2.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i_sum2);

			Iterator<String> iterK = values_i.keySet().iterator();
			String galleryID_k;
			while (iterK.hasNext()) {
				galleryID_k = iterK.next();

				// sum2 treats gallery entry k as a probe and pairs D_ik with k's decisions against
				// other gallery entries. Gallery IDs that are not probe IDs are skipped.
				TreeMap<String, int[]> values_k = D.get(galleryID_k);

				if (values_k != null) {
					iterK_prime = gallery.iterator();
					String galleryID_k_prime;
					while (iterK_prime.hasNext()) {
						galleryID_k_prime = iterK_prime.next();

						if (!galleryID_k_prime.equals(probeID_i_sum2) && !galleryID_k_prime.equals(galleryID_k)) {
							int[] data_ik = values_i.get(galleryID_k);

							int[] data_k_k_prime = values_k.get(galleryID_k_prime);

							if (data_k_k_prime != null) {

								for (int l = 0; l < data_ik.length; l++) {
									Dikl = (double) data_ik[l];

									for (int l_prime = 0; l_prime < data_k_k_prime.length; l_prime++) {
										Dk_k_prime_l_prime = (double) data_k_k_prime[l_prime];

										sum2 += (Dikl - nu_hat) * (Dk_k_prime_l_prime - nu_hat);
									}
								}
							}
						}
					}
				}
			}
		}

		double numerator = sum1 + sum2;

		long nG_sum = 0L;
		long overall_sum = 0L;

		iterI = D.keySet().iterator();
		Iterator<String> iterI_prime = D.keySet().iterator();
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();
			nG_sum = 0L;
			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();
				int[] data = values_i.get(galleryID_k);
				// The denominator skips pairs where gallery ID equals probe ID.
				if (!galleryID_k.equals(probeID_i)) {
					int mik = data.length;

					long i_prime_sum = 0L;
					iterI_prime = D.keySet().iterator();
					while (iterI_prime.hasNext()) {
						String probeID_i_prime = iterI_prime.next();
						TreeMap<String, int[]> values_i_prime = D.get(probeID_i_prime);
						int[] Di_prime_i = values_i_prime.get(probeID_i);

						if (Di_prime_i != null && !probeID_i_prime.equals(galleryID_k)) {
							int mi_prime_i = Di_prime_i.length;
							i_prime_sum += (long) (mi_prime_i);
						}
					}
					long k_prime_sum = 0L;
					iterK_prime = gallery.iterator();
					String galleryID_k_prime;

					TreeMap<String, int[]> values_k = D.get(galleryID_k);

					if (values_k != null) {
						while (iterK_prime.hasNext()) {
							galleryID_k_prime = iterK_prime.next();

							if (!galleryID_k_prime.equals(galleryID_k) && !galleryID_k_prime.equals(probeID_i)) {
								int[] Dkk_prime = values_k.get(galleryID_k_prime);

								if (Dkk_prime != null) {
									int mkk_prime = Dkk_prime.length;
									k_prime_sum += (long) (mkk_prime);
								}
							}
						}
					}

					nG_sum += mik * (i_prime_sum + k_prime_sum);
				}
			}
			overall_sum += nG_sum;
		}

		double denominator = nu_hat * (1 - nu_hat) * overall_sum;

		double omega_hat_sub3 = 0.0;
		if (denominator != 0) {
			omega_hat_sub3 = numerator / denominator;
		}

		return omega_hat_sub3;
	}

	/**
	 * $\hat\xi_1=\frac{\sum_{i=1}^{nP}\sum_{k=1}^{nG} \sum_{l=1}^{m_{ik}}} {\hat\nu(1-\hat\nu)\sum_{i=1}^{nP}\sum_{k=1}^{nG}\min\{m_{ik},m_{ki}\}}$
	 * @return
	 */
	public double xi_hat_sub_1() {
		double nu_hat = nu_hat();

		double sum = 0.0;

		Iterator<String> iterI = D.keySet().iterator();
		String probeID_i;
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values = D.get(probeID_i);

			Iterator<String> iterK = values.keySet().iterator();

			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();
				int[] data_ik = values.get(galleryID_k);

				TreeMap<String, int[]> values_k = D.get(galleryID_k);
				if (values_k != null) {

					int[] data_ki = values_k.get(probeID_i);

					if (data_ki != null) {

						// Decisions are paired index by index with the reverse comparison k to i.
						// Only indices present in both arrays count: m_ik=3 and m_ki=2 use l=0 and
						// l=1, and the denominator adds 2.
						for (int l = 0; l < data_ki.length; l++) {
							if (l < data_ik.length) {
								double Dikl = (double) data_ik[l];
								double Dkil = (double) data_ki[l];

								sum += (Dikl - nu_hat) * (Dkil - nu_hat);
							}
						}
					}
				}
			}
		}

		double numerator = sum;

		// Compute denominator
		sum = 0.0;

		iterI = D.keySet().iterator();

		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();

			while (iterK.hasNext()) {
				int mik = 0;
				int mki = 0;

				String galleryID_k = iterK.next();
				int[] data_ik = values_i.get(galleryID_k);
				if (data_ik != null) {
					mik = data_ik.length;
				}

				TreeMap<String, int[]> values_k = D.get(galleryID_k);
				if (values_k != null) {
					int[] data_ki = values_k.get(probeID_i);
					if (data_ki != null) {
						mki = data_ki.length;
					}
				}

				// A missing reverse comparison makes mki 0, so the pair adds nothing.
				sum += Math.min(mik, mki);
			}
		}

		double denominator = nu_hat * (1 - nu_hat) * sum;

		double xi_hat_sub_1 = 0.0;
		if (denominator != 0) {
			xi_hat_sub_1 = numerator / denominator;
		}

		return xi_hat_sub_1;
	}

	/**
	 * $\hat\xi_2=\frac{ \sum_{i=1}^{nP}\sum_{k=1}^{nG} \sum_{l=1}^{m_{ik}} \sum_{l'\neq l}^{m_{ki}} (D_{ikl}-\hat\nu) (D_{kil'}-\hat\nu) }{\hat\nu(1-\hat\nu) \sum_{i=1}^{nP}\sum_{k=1}^{nG} m_{ki}m_{ki}-\min\{m_{ik},m_{ki}\}}$
	 * @return double
	 */
	public double xi_hat_sub_2() {
		double nu_hat = nu_hat();

		double sum = 0.0;
		double Dikl;
		double Dkil_prime;

		Iterator<String> iterI = D.keySet().iterator();
		String probeID_i;

		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values = D.get(probeID_i);

			Iterator<String> iterK = values.keySet().iterator();

			while (iterK.hasNext()) {
				String galleryID_k = iterK.next();
				int[] data_ik = values.get(galleryID_k);

				TreeMap<String, int[]> values_k = D.get(galleryID_k);
				if (values_k != null) {
					int[] data_ki = values_k.get(probeID_i);

					if (data_ki != null) {

						// l is bounded by both arrays, while l_prime ranges over every other index
						// of the reverse array.
						for (int l = 0; l < data_ki.length; l++) {
							for (int l_prime = 0; l_prime < data_ki.length; l_prime++) {
								if (l_prime != l) {
									if (l < data_ik.length) {
										Dikl = (double) data_ik[l];
										Dkil_prime = (double) data_ki[l_prime];

										sum += (Dikl - nu_hat) * (Dkil_prime - nu_hat);
									}
								}
							}
						}
					}
				}
			}
		}

		double numerator = sum;

		sum = 0.0;

		iterI = D.keySet().iterator();
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();

			while (iterK.hasNext()) {

				int mik = 0;
				int mki = 0;

				String galleryID_k = iterK.next();
				int[] data_ik = values_i.get(galleryID_k);
				if (data_ik != null) {
					mik = data_ik.length;
				}

				TreeMap<String, int[]> values_k = D.get(galleryID_k);

				if (values_k != null) {
					int[] data_ki = values_k.get(probeID_i);
					if (data_ki != null) {
						mki = data_ki.length;
					}
				}

				// For example, m_ik=3 and m_ki=2 add 2*2-2 = 2.
				sum += (mki * mki - Math.min(mik, mki));
			}
		}

		double denominator = nu_hat * (1 - nu_hat) * sum;

		double xi_hat_sub_2 = 0.0;
		if (denominator != 0) {
			xi_hat_sub_2 = numerator / denominator;
		}

		return xi_hat_sub_2;
	}

	/**
	 * Calculates the variance of nu. 
	 * @return double the variance of the False Match Rate estimate
	 */
	public double variance_of_nu_hat() {

		double N_sub_nu = N_sub_nu();
		double nu = nu_hat();
		double eta = eta_hat();

		System.out.println("eta==" + eta);

		// Negative omega and xi estimates are clamped to 0, so those terms can only add variance.
		// eta is used unclamped and may lower it.
		double omega_sub_1;
		if (omega_hat_sub1() < 0)
			omega_sub_1 = 0.0;
		else
			omega_sub_1 = omega_hat_sub1();

		double omega_sub_2;
		if (omega_hat_sub2() < 0)
			omega_sub_2 = 0.0;
		else
			omega_sub_2 = omega_hat_sub2();

		double omega_sub_3;
		if (omega_hat_sub3() < 0)
			omega_sub_3 = 0.0;
		else
			omega_sub_3 = omega_hat_sub3();

		double xi_sub_1;
		if (xi_hat_sub_1() < 0)
			xi_sub_1 = 0.0;
		else
			xi_sub_1 = xi_hat_sub_1();

		double xi_sub_2 = 0.0;
		if (xi_hat_sub_2() < 0)
			xi_sub_2 = 0.0;
		else
			xi_sub_2 = xi_hat_sub_2();

		System.out.println("omega_1=   " + omega_sub_1);
		System.out.println("omega_2=   " + omega_sub_2);
		System.out.println("omega_3=   " + omega_sub_3);

		System.out.println("xi_1=   " + xi_sub_1);
		System.out.println("xi_2=   " + xi_sub_2);

		// sum_1 adds m_ik(m_ik-1) over all pairs, the number of ordered decision pairs within a
		// pair. For example, m_ik=4 gives 12.
		double sum_1 = 0.0;

		Iterator<String> iterI = D.keySet().iterator();
		String probeID;
		while (iterI.hasNext()) {
			probeID = iterI.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> iterK = values.keySet().iterator();
			String galleryID;

			int[] data;
			while (iterK.hasNext()) {
				galleryID = iterK.next();
				data = values.get(galleryID);

				int mik = data.length;
				sum_1 += (double) (mik * (mik - 1));

			}
		}

		// sum_2 adds, for each pair, m_ik times the decisions of the same probe against every
		// other gallery entry.
		double sum_2 = 0.0;

		iterI = D.keySet().iterator();
		String probeID_i;
		while (iterI.hasNext()) {
			double sum_i = 0.0;
			probeID_i = iterI.next();
			TreeMap<String, int[]> values = D.get(probeID_i);

			Iterator<String> iterK = values.keySet().iterator();
			String galleryID_k;
			int[] data_k;
			while (iterK.hasNext()) {
				galleryID_k = iterK.next();
				data_k = values.get(galleryID_k);
				int mik = data_k.length;

				double sum_ik_prime = 0.0;
				Iterator<String> iterK_prime = values.keySet().iterator();
				while (iterK_prime.hasNext()) {
					String galleryID_k_prime = iterK_prime.next();
					if (!galleryID_k_prime.equals(galleryID_k)) {
						int[] data_k_prime = values.get(galleryID_k_prime);
						int mik_prime = data_k_prime.length;
						sum_ik_prime += (double) mik_prime;
					}
				}

				sum_i += mik * sum_ik_prime;
			}
			sum_2 += sum_i;
		}

		// sum_3 adds, for each pair, m_ik times the decisions of every other probe against the
		// same gallery entry.
		double sum_3 = 0.0;

		iterI = D.keySet().iterator();
		while (iterI.hasNext()) {
			double sum_i = 0.0;
			double sum_i_prime_k;
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();
			String galleryID_k;
			while (iterK.hasNext()) {
				sum_i_prime_k = 0;
				galleryID_k = iterK.next();
				int[] data_ik = values_i.get(galleryID_k);
				int mik = data_ik.length;

				Iterator<String> iterI_prime = D.keySet().iterator();
				while (iterI_prime.hasNext()) {
					String probeID_i_prime = iterI_prime.next();
					if (!probeID_i_prime.equals(probeID_i)) {
						TreeMap<String, int[]> values_i_prime = D.get(probeID_i_prime);
						int[] data_i_prime_k = values_i_prime.get(galleryID_k);

						if (data_i_prime_k != null) {
							int mi_prime_k = data_i_prime_k.length;

							sum_i_prime_k += (double) (mi_prime_k);
						}
					}
				}
				sum_i += mik * sum_i_prime_k;
			}
			sum_3 += sum_i;
		}

		// sum_4 adds m_ik times the decisions in which probe i appears as a gallery entry, plus
		// those in which gallery entry k appears as a probe. It matches the omega_hat_sub3
		// denominator.
		double sum_4 = 0.0;

		iterI = D.keySet().iterator();
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);

			Iterator<String> iterK = values_i.keySet().iterator();
			Iterator<String> iterK_prime = values_i.keySet().iterator();

			String galleryID_k;
			while (iterK.hasNext()) {
				galleryID_k = iterK.next();

				int[] data_ik = values_i.get(galleryID_k);
				int mik = data_ik.length;

				double sum_i_prime_i = 0.0;
				Iterator<String> iterI_prime = probes.iterator();
				while (iterI_prime.hasNext()) {

					String probeID_i_prime = iterI_prime.next();
					if (!probeID_i_prime.equals(probeID_i)) {
						TreeMap<String, int[]> values_i_prime = D.get(probeID_i_prime);
						int[] data_i_prime_i = values_i_prime.get(probeID_i);

						if (data_i_prime_i != null) {
							if (!probeID_i_prime.equals(galleryID_k)) {
								int mi_prime_i = data_i_prime_i.length;

								sum_i_prime_i += (double) (mi_prime_i);
							}
						}
					}
				}

				double sum_k_k_prime = 0.0;
				String galleryID_k_prime;
				TreeMap<String, int[]> values_k = D.get(galleryID_k);

				if (values_k != null) {
					iterK_prime = gallery.iterator();
					while (iterK_prime.hasNext()) {
						galleryID_k_prime = iterK_prime.next();

						if (!galleryID_k_prime.equals(galleryID_k) && !galleryID_k_prime.equals(probeID_i)) {
							int[] data_k_k_prime = values_k.get(galleryID_k_prime);
							int mk_k_prime;

							if (data_k_k_prime != null) {
								mk_k_prime = data_k_k_prime.length;
								sum_k_k_prime += (double) (mk_k_prime);
							}
						}
					}
				}
				sum_4 += mik * (sum_i_prime_i + sum_k_k_prime);
			}

		}

		// Only gallery IDs that also occur as probe IDs contribute to sum_5 and sum_6, so these
		// sums are zero when the two ID sets are disjoint.
		double sum_5 = 0.0;

		iterI = gallery.iterator();
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);
			if (values_i != null) {
				Iterator<String> iterK = probes.iterator();
				while (iterK.hasNext()) {
					String galleryID_k = iterK.next();
					int[] data_ki = values_i.get(galleryID_k);
					if (data_ki != null) {
						int mki = data_ki.length;
						sum_5 += (double) mki;
					}
				}
			}
		}

		double sum_6 = 0.0;

		iterI = gallery.iterator();
		while (iterI.hasNext()) {
			probeID_i = iterI.next();
			TreeMap<String, int[]> values_i = D.get(probeID_i);
			if (values_i != null) {
				Iterator<String> iterK = probes.iterator();
				while (iterK.hasNext()) {
					String galleryID_k = iterK.next();
					int[] data_ki = values_i.get(galleryID_k);
					if (data_ki != null) {
						int mki = data_ki.length;
						sum_6 += (double) (mki * (mki - 1));
					}
				}
			}
		}

		// Var = nu(1-nu)(N + eta*S1 + omega1*S2 + omega2*S3 + omega3*S4 + xi1*S5 + xi2*S6) / N^2.
		// With every correlation zero, nu=0.01 and N=10000, this gives 0.0099/10000 = 9.9e-7.
		double variance_of_nu_hat = ((nu * (1 - nu)) * (N_sub_nu + eta * sum_1 + omega_sub_1 * sum_2 + omega_sub_2
				* sum_3 + omega_sub_3 * sum_4 + xi_sub_1 * sum_5 + xi_sub_2 * sum_6)) / (N_sub_nu * N_sub_nu);

		System.out.println("variance=   " + variance_of_nu_hat);
		System.out.println("sum1==" + sum_1);
		System.out.println("sum2==" + sum_2);
		System.out.println("sum3==" + sum_3);
		System.out.println("sum4==" + sum_4);
		System.out.println("sum5==" + sum_5);

		return variance_of_nu_hat;
	}

	/**
	 * Calculates N_sub_nu_effective, the number of decisions that would give
	 * the estimated variance if they were independent.
	 * @return
	 */
	public double N_sub_nu_effective() {
		double nu_hat = nu_hat();
		double variance_of_nu_hat = variance_of_nu_hat();
		// When every correlation estimate is zero, this equals N_sub_nu exactly. nu_hat of 0 or 1
		// gives 0/0, which is NaN.
		double N_sub_nu_super_dagger = (nu_hat * (1 - nu_hat)) / variance_of_nu_hat;

		return N_sub_nu_super_dagger;

	}

	/**
	 * Determines whether or not calculations for the FMR in question are
	 * applicable by large sample theory.
	 * 
	 * @param fmr1
	 * @return
	 */
	public static boolean applicableSingleFMRViaLargesample(FalseMatchData fmr1) {
		double nu_hat = fmr1.nu_hat();
		double N_sub_nu_effective = fmr1.N_sub_nu_effective();

		System.out.println("N_sub_nu_effective * (1-nu_hat): " + N_sub_nu_effective * (1 - nu_hat));
		System.out.println("N_sub_nu_effective * nu_hat: " + N_sub_nu_effective * nu_hat);

		// Both N_eff*nu_hat and N_eff*(1-nu_hat) must be strictly above 10. For example,
		// N_eff=2000 with nu_hat=0.004 gives 8 and fails.
		if (N_sub_nu_effective * nu_hat > 10) {
			if (N_sub_nu_effective * (1 - nu_hat) > 10)
				return true;
			else {
				System.out.println("N_sub_nu_effective * (1-nu_hat) must be greater than 10");
				return false;
			}

		} else {

			System.out.println("N_sub_nu_effective * nu_hat) must be greater than 10");
			return false;
		}

	}

	/**
	 * Returns a large sample confidence interval for a single FMR.
	 * 
	 * @param fmr1
	 * @param alpha
	 * @return
	 */
	public static double[] CISingleFMRViaLargeSample(FalseMatchData fmr1, double alpha) {

		double nu_hat = fmr1.nu_hat();
		double variance_of_nu_hat = fmr1.variance_of_nu_hat();

		// alpha=0.05 asks Table8_2 for the 0.975 point. The interval is symmetric and, unlike the
		// bootstrap version, is not clipped to [0,1].
		double z = Table8_2.z(1.0 - alpha / 2.0);
		System.out.println("zzzzzz    " + z);

		double[] CI = new double[2];
		CI[0] = nu_hat - z * Math.sqrt(variance_of_nu_hat);
		CI[1] = nu_hat + z * Math.sqrt(variance_of_nu_hat);

		return CI;
	}

	/**
	 * finds the upper and lower bootstrap CI for a single FMR using M as the number of bootstrap samples.
	 * Negative bounds are raised to 0.
	 * @param fmr1
	 * @param alpha
	 * @param M
	 * @param e_sub_nu
	 * @return
	 */
	public static double[] CISingleFMRViaBootstrap(FalseMatchData fmr1, double alpha, int M, double[] e_sub_nu) {
		double nu_hat = fmr1.nu_hat();

		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		// convert probes and gallery to array to avoid Set iterators when
		// resampling
		Object[] probesArray = fmr1.probes.toArray();
		int num_probes = probesArray.length;
		Object[] galleryArray = fmr1.gallery.toArray();
		int num_gallery = galleryArray.length;

		long numerator, denominator;

		for (int i = 0; i < M; i++) {
			// estimate quantities for given bootstrap sample
			numerator = 0;
			denominator = 0;
			int[] data_ik;
			TreeMap<String, int[]> data_i;

			for (int j = 0; j < num_probes; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes);
				for (int k = 0; k < num_gallery; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery);

					data_i = fmr1.D.get(probesArray[probeIndex]);
					data_ik = data_i.get(galleryArray[galleryIndex]);
					if (data_ik != null) {
						for (int s = 0; s < data_ik.length; s++) {
							numerator += (long) data_ik[s];

						}
						denominator += (long) data_ik.length;
					}
				}
			}

			// boostrap estimate
			double nu_hat_sup_b = (double) numerator / (double) denominator;
			// e_sub_nu must have room for M entries. Entries 0 to M-1 are overwritten, and all of
			// them feed the percentiles.
			e_sub_nu[i] = nu_hat_sup_b - nu_hat;
		}

		// find percentiles of e_nu to get CI
		double e_sub_L = Find_hoare.percentile(e_sub_nu, alpha / 2);
		double e_sub_U = Find_hoare.percentile(e_sub_nu, 1 - alpha / 2);

		double[] CI = new double[2];
		// This is a basic bootstrap interval: the upper error percentile sets the lower bound. For
		// example, nu_hat=0.02, e_L=-0.005 and e_U=0.004 give [0.016, 0.025].
		CI[0] = nu_hat - e_sub_U;
		CI[1] = nu_hat - e_sub_L;

		// Only negative bounds are raised to 0. Bounds above 1 are left as they are.
		if (CI[0] < 0) {
			CI[0] = 0;
		}

		if (CI[1] < 0) {
			CI[1] = 0;
		}

		return CI;
	}

	/**
	 * Returns the large sample z statistic for testing the FMR against nu_sub_0.
	 * @param fmr1 FalseMatchData
	 * @param nu_sub_0
	 * @return
	 */
	public static double zFMRViaLargeSample(FalseMatchData fmr1, double nu_sub_0) {
		double nu_hat = fmr1.nu_hat();

		double variance_of_nu_hat = fmr1.variance_of_nu_hat();

		double z = (nu_hat - nu_sub_0) / Math.sqrt(variance_of_nu_hat);

		return z;
	}

	/**
	 * 
	 * @param fmr1 FalseMatchData
	 * @param nu_sub_0
	 * @param M
	 * @param e_nu
	 * @return
	 */
	public static double pValueFMRViaBootstrap(FalseMatchData fmr1, double nu_sub_0, int M, double[] e_nu) {

		// The count starts at 1 and the loop starts at 1, so the observed sample counts as one of
		// the M samples and the p-value is never 0. For example, 49 hits with M=1000 give
		// 50/1000=0.05. e_nu[0] is not written here.
		int numGreaterEqual = 1;
		double nu_hat = fmr1.nu_hat();

		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		// convert probes and gallery to array to avoid Set iterators when
		// resampling
		Object[] probesArray = fmr1.probes.toArray();
		int num_probes = probesArray.length;
		Object[] galleryArray = fmr1.gallery.toArray();
		int num_gallery = galleryArray.length;

		long numerator, denominator;

		for (int i = 1; i < M; i++) {
			// estimate quantities for given bootstrap sample
			numerator = 0;
			denominator = 0;
			int[] data_ik;
			TreeMap<String, int[]> data_i;

			for (int j = 0; j < num_probes; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes);
				for (int k = 0; k < num_gallery; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery);

					data_i = fmr1.D.get(probesArray[probeIndex]);
					data_ik = data_i.get(galleryArray[galleryIndex]);
					if (data_ik != null) {
						for (int s = 0; s < data_ik.length; s++) {
							numerator += (long) data_ik[s];
						}
						denominator += (long) data_ik.length;
					}
				}
			}

			// boostrap estimate
			double nu_hat_sup_b = (double) numerator / (double) denominator;
			// The resampled error is shifted to centre on nu_sub_0. Counting shifted values at or
			// below nu_hat makes this a lower-tail count.
			double e_sub_nu = nu_hat_sup_b - nu_hat + nu_sub_0;
			e_nu[i] = e_sub_nu;

			// With the count starting at 1 and the loop starting at 1, the smallest possible
			// p-value is 1/M.
			if (e_sub_nu <= nu_hat) {
				numGreaterEqual++;

			}
		}

		return (double) numGreaterEqual / M;
	}

	/**
	 * 
	 * @param fmr1 FalseMatchData
	 * @param fmr2 FalseMatchData
	 * @return boolean equals true if the calculations are applicable by large sample theory.
	 */
	public static boolean applicable2IndependentFMRViaLargesample(FalseMatchData fmr1, FalseMatchData fmr2) {
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		double N_sub_nu_effective1 = fmr1.N_sub_nu_effective();
		double N_sub_nu_effective2 = fmr2.N_sub_nu_effective();
		System.out.println("N_e1*nu_hat1=  " + N_sub_nu_effective1 * nu_hat1);
		System.out.println("N_e2*nu_hat2=  " + N_sub_nu_effective2 * nu_hat2);

		if (N_sub_nu_effective1 * nu_hat1 > 10 && N_sub_nu_effective2 * nu_hat2 > 10) {
			if ((N_sub_nu_effective1 * (1 - nu_hat1) > 10) && (N_sub_nu_effective2 * (1 - nu_hat2) > 10))
				return true;
			else {
				System.out.println("N_sub_nu_effective * (1-nu_hat) must be greater than 10");
				return false;
			}

		} else {

			System.out.println("N_sub_nu_effective * nu_hat must be greater than 10");
			return false;
		}

	}

	/**
	 * Returns a Wald Confidence Interval, whose confidence (1-alpha) is
	 * specified by the value of alpha.
	 * 
	 * @param fmr1 FalseMatchData
	 * @param fmr2 FalseMatchData
	 * @param alpha is double 
	 * @return [(nu_sub_1hat - nu_sub_2hat) -
	 *         z_{1-(\alpha/2)}\sqrt{\hat{Var}(\hat{\theta})}
	 *         (nu_sub_1hat - nu_sub_2hat) +
	 *         z_{1-(\alpha/2)}\sqrt{\hat{Var}(\hat{\theta})}] is the Wald
	 *         Confidence Interval.
	 */
	public static double[] CI4DiffTwoIndependentFMRsViaLargeSample(FalseMatchData fmr1, FalseMatchData fmr2,
			double alpha) {

		// [(\hat{\nu}_1-\hat{\nu}_2)-z_{1-(\alpha/2)}\sqrt{\hat{\textrm{Var}(\hat{\theta})}}, (\hat{\nu}_1-\hat{\nu}_2)+z_{1-(\alpha/2)}\sqrt{\hat{\textrm{Var}(\hat{\theta})}}]

		double[] CI = new double[2];
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		// The variances are simply added because the two FMRs are independent, so no covariance
		// term is needed.
		double sum_variance = fmr1.variance_of_nu_hat() + fmr2.variance_of_nu_hat();
		CI[0] = nu_hat1 - nu_hat2 - Table8_2.z(1.0 - alpha / 2.0) * Math.sqrt(sum_variance);
		CI[1] = nu_hat1 - nu_hat2 + Table8_2.z(1.0 - alpha / 2.0) * Math.sqrt(sum_variance);

		return CI;
	}

	/**
	 * Bootstrap confidence interval for the difference of two independent FMRs.
	 * 
	 * @param fmr1
	 * @param fmr2
	 * @param alpha
	 * @param M
	 * @param e_sub_nu
	 * @return
	 */
	public static double[] CI4DiffTwoIndependentFMRsViaBootstrap(FalseMatchData fmr1, FalseMatchData fmr2,
			double alpha, int M, double[] e_sub_nu) {
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();

		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		// convert probes and gallery to array to avoid Set iterators when
		// resampling
		// fmr1
		Object[] probesArray1 = fmr1.probes.toArray();
		int num_probes1 = probesArray1.length;
		Object[] galleryArray1 = fmr1.gallery.toArray();
		int num_gallery1 = galleryArray1.length;

		// fmr2
		Object[] probesArray2 = fmr2.probes.toArray();
		int num_probes2 = probesArray2.length;
		Object[] galleryArray2 = fmr2.gallery.toArray();
		int num_gallery2 = galleryArray2.length;

		long numerator1, denominator1;
		long numerator2, denominator2;

		for (int i = 0; i < M; i++) {
			// estimate quantities for given bootstrap sample
			numerator1 = 0;
			denominator1 = 0;
			numerator2 = 0;
			denominator2 = 0;

			int[] data_ik;
			TreeMap<String, int[]> data_i;

			for (int j = 0; j < num_probes1; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes1);
				for (int k = 0; k < num_gallery1; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery1);

					data_i = fmr1.D.get(probesArray1[probeIndex]);
					data_ik = data_i.get(galleryArray1[galleryIndex]);
					if (data_ik != null) {
						for (int s = 0; s < data_ik.length; s++) {
							numerator1 += (long) data_ik[s];
						}
						denominator1 += (long) data_ik.length;
					}
				}
			}

			for (int j = 0; j < num_probes2; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes2);
				for (int k = 0; k < num_gallery2; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery2);

					data_i = fmr2.D.get(probesArray2[probeIndex]);
					data_ik = data_i.get(galleryArray2[galleryIndex]);
					if (data_ik != null) {
						for (int s = 0; s < data_ik.length; s++) {
							numerator2 += (long) data_ik[s];
						}
						denominator2 += (long) data_ik.length;
					}
				}
			}

			// boostrap estimate
			double nu_hat_sup_b1 = (double) numerator1 / (double) denominator1;
			double nu_hat_sup_b2 = (double) numerator2 / (double) denominator2;

			e_sub_nu[i] = nu_hat_sup_b1 - nu_hat_sup_b2 - (nu_hat1 - nu_hat2);
		}

		// find percentiles of e_nu to get CI
		double e_sub_L = Find_hoare.percentile(e_sub_nu, alpha / 2);
		double e_sub_U = Find_hoare.percentile(e_sub_nu, 1 - alpha / 2);

		double[] CI = new double[2];
		// The bounds are not clipped, because a difference of rates may be negative.
		CI[0] = (nu_hat1 - nu_hat2) - e_sub_U;
		CI[1] = (nu_hat1 - nu_hat2) - e_sub_L;

		return CI;
	}

	/**
	 * Returns the large sample z statistic for the difference of two
	 * independent FMRs.
	 * @param fmr1
	 * @param fmr2
	 * @return
	 */
	public static double z4DiffTwoIndependentFMRsViaLargeSample(FalseMatchData fmr1, FalseMatchData fmr2) {
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();

		double variance_of_nu_hat1 = fmr1.variance_of_nu_hat();
		double variance_of_nu_hat2 = fmr2.variance_of_nu_hat();
		double z = (nu_hat1 - nu_hat2) / Math.sqrt(variance_of_nu_hat1 + variance_of_nu_hat2);
		return z;
	}

	/**
	 * Bootstrap p-value for the difference of two independent FMRs.
	 * 
	 * @param fmr1 FalseMatchData
	 * @param fmr2 FalseMatchData
	 * @param M
	 * @param e_nu
	 * @return
	 */
	public static double pValue4TwoIndependentFMRViaBootstrap(FalseMatchData fmr1, FalseMatchData fmr2, int M,
			double[] e_nu) {
		int numGreaterEqual = 1;

		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();

		// e_nu[0] holds the observed difference, while the later entries hold resampled
		// differences centred on zero.
		double diff = nu_hat1 - nu_hat2;

		// For the first bootstrap resample, simply assign it delta nu,
		// since this bootstrap sample can be viewed as the
		// actual original sample.
		e_nu[0] = diff;

		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		// convert probes and gallery to array to avoid Set iterators when
		// resampling
		// fmr1
		Object[] probesArray1 = fmr1.probes.toArray();
		int num_probes1 = probesArray1.length;
		Object[] galleryArray1 = fmr1.gallery.toArray();
		int num_gallery1 = galleryArray1.length;

		// fmr2
		Object[] probesArray2 = fmr2.probes.toArray();
		int num_probes2 = probesArray2.length;
		Object[] galleryArray2 = fmr2.gallery.toArray();
		int num_gallery2 = galleryArray2.length;

		long numerator1, denominator1;
		long numerator2, denominator2;

		// loop through each bootstrap resample, and note that we start at index
		// 1 rather than 0
		// since the first bootstrap sample is the original sample
		for (int i = 1; i < M; i++) {
			// estimate quantities for given bootstrap sample
			numerator1 = 0;
			denominator1 = 0;
			numerator2 = 0;
			denominator2 = 0;

			int[] data_ik;
			TreeMap<String, int[]> data_i;

			for (int j = 0; j < num_probes1; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes1);
				for (int k = 0; k < num_gallery1; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery1);

					data_i = fmr1.D.get(probesArray1[probeIndex]);
					data_ik = data_i.get(galleryArray1[galleryIndex]);
					if (data_ik != null) {
						for (int s = 0; s < data_ik.length; s++) {
							numerator1 += (long) data_ik[s];
						}
						denominator1 += (long) data_ik.length;
					}
				}
			}

			// compute false match rate of this bootstrap resample
			double nu_hat_sup_b_1 = (double) numerator1 / (double) denominator1;

			for (int j = 0; j < num_probes2; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes2);
				for (int k = 0; k < num_gallery2; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery2);

					data_i = fmr2.D.get(probesArray2[probeIndex]);
					data_ik = data_i.get(galleryArray2[galleryIndex]);
					if (data_ik != null) {
						for (int s = 0; s < data_ik.length; s++) {
							numerator2 += (long) data_ik[s];
						}
						denominator2 += (long) data_ik.length;
					}
				}
			}

			// compute false match rate of this bootstrap resample
			double nu_hat_sup_b_2 = (double) numerator2 / (double) denominator2;

			// compute the difference in false match rates of this bootstrap
			// resample
			double e_sub_nu = nu_hat_sup_b_1 - nu_hat_sup_b_2 - diff;

			// hold the delta nu for this resample in e_nu[i]
			e_nu[i] = e_sub_nu;

			// count the resamples at most as large as the observed difference
			if (e_sub_nu <= diff) {
				numGreaterEqual++;
			}

		}

		return (double) numGreaterEqual / M;
	}

	/**
	 * This applies the same four-way threshold as the independent check, but without printing the
	 * products.
	 */
	public static boolean applicable2PairedFMRViaLargesample(FalseMatchData fmr1, FalseMatchData fmr2) {
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		double N_sub_nu_effective1 = fmr1.N_sub_nu_effective();
		double N_sub_nu_effective2 = fmr2.N_sub_nu_effective();

		if (N_sub_nu_effective1 * nu_hat1 > 10 && N_sub_nu_effective2 * nu_hat2 > 10) {
			if ((N_sub_nu_effective1 * (1 - nu_hat1) > 10) && (N_sub_nu_effective2 * (1 - nu_hat2) > 10))
				return true;
			else {
				System.out.println("N_sub_nu_effective * (1-nu_hat) must be greater than 10");
				return false;
			}

		} else {

			System.out.println("N_sub_nu_effective * nu_hat) must be greater than 10");
			return false;
		}

	}

	/**
	 * 
	 * @param fmr1 FalseMatchData
	 * @param fmr2 FalseMatchData
	 * @param alpha double
	 * @return a double array of length 2 representing the Confidence Interval for the difference of False Match Rates
	 */
	public static double[] CI4TwoPairedFMRViaLargeSample(FalseMatchData fmr1, FalseMatchData fmr2, double alpha) {
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();

		double variance_of_nu_hat1 = fmr1.variance_of_nu_hat();
		double variance_of_nu_hat2 = fmr2.variance_of_nu_hat();
		double[] CI = new double[2];
		CI[0] = nu_hat1 - nu_hat2 - Table8_2.z(1.0 - alpha / 2.0)
				* Math.sqrt(variance_of_nu_hat1 + variance_of_nu_hat2 - 2 * cov(fmr1, fmr2));
		CI[1] = nu_hat1 - nu_hat2 + Table8_2.z(1.0 - alpha / 2.0)
				* Math.sqrt(variance_of_nu_hat1 + variance_of_nu_hat2 - 2 * cov(fmr1, fmr2));
		return CI;
	}

	/**
	 * 
	 * @param fmr1 FalseMatchData
	 * @param fmr2 FalseMatchData
	 * @param alpha double
	 * @param M number of bootstrap samples
	 * @param e_nu receives the bootstrap differences
	 * @return a double array of length 2 representing the 
	 * confidence interval for the differences in False Match  Rates via bootstrapping
	 */
	public static double[] CI4TwoPairedFMRViaBootstrap(FalseMatchData fmr1, FalseMatchData fmr2, double alpha, int M,
			double[] e_nu) {
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();
		double diff = nu_hat1 - nu_hat2;
		// the original sample's error, centred like the resamples below
		e_nu[0] = 0;
		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		// convert probes and gallery to array to avoid Set iterators when
		// resampling
		Object[] probesArray = fmr1.probes.toArray();
		int num_probes = probesArray.length;
		Object[] galleryArray = fmr1.gallery.toArray();
		int num_gallery = galleryArray.length;

		// fmr2 is assumed to have the same set of probes and gallery

		long numerator1, denominator1;
		long numerator2, denominator2;

		for (int i = 1; i < M; i++) {
			// estimate quantities for given bootstrap sample
			numerator1 = 0;
			denominator1 = 0;
			numerator2 = 0;
			denominator2 = 0;

			int[] data_ik_1;
			TreeMap<String, int[]> data_i_1;

			int[] data_ik_2;
			TreeMap<String, int[]> data_i_2;

			for (int j = 0; j < num_probes; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes);
				for (int k = 0; k < num_gallery; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery);

					// The same probe and gallery draw is applied to both arms, which keeps the
					// comparison paired. fmr2.D must contain every probe of fmr1, or get() returns
					// null and the next line throws.
					data_i_1 = fmr1.D.get(probesArray[probeIndex]);
					data_ik_1 = data_i_1.get(galleryArray[galleryIndex]);
					if (data_ik_1 != null) {
						for (int s = 0; s < data_ik_1.length; s++) {
							numerator1 += (long) data_ik_1[s];
						}
						denominator1 += (long) data_ik_1.length;
					}

					data_i_2 = fmr2.D.get(probesArray[probeIndex]);
					data_ik_2 = data_i_2.get(galleryArray[galleryIndex]);
					if (data_ik_2 != null) {
						for (int s = 0; s < data_ik_2.length; s++) {
							numerator2 += (long) data_ik_2[s];
						}
						denominator2 += (long) data_ik_2.length;
					}
				}
			}

			// boostrap estimate
			double nu_hat_sup_b_1 = (double) numerator1 / (double) denominator1;
			double nu_hat_sup_b_2 = (double) numerator2 / (double) denominator2;

			e_nu[i] = nu_hat_sup_b_1 - nu_hat_sup_b_2 - diff;
		}

		// find percentiles of e_nu to get CI
		double[] CI = new double[2];
		double e_sub_L = Find_hoare.percentile(e_nu, alpha / 2.0);
		double e_sub_U = Find_hoare.percentile(e_nu, 1.0 - alpha / 2.0);
		CI[0] = diff - e_sub_U;
		CI[1] = diff - e_sub_L;

		return CI;
	}

	public static double z4TwoPairedFMRViaLargeSample(FalseMatchData fmr1, FalseMatchData fmr2) {
		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();

		double variance_of_nu_hat1 = fmr1.variance_of_nu_hat();
		double variance_of_nu_hat2 = fmr2.variance_of_nu_hat();

		double z = (nu_hat1 - nu_hat2) / Math.sqrt(variance_of_nu_hat1 + variance_of_nu_hat2 - 2 * cov(fmr1, fmr2));
		return z;
	}

	/**
	 * This returns the covariance of the two estimates from decisions matched by probe, gallery
	 * entry and index.
	 */
	private static double cov(FalseMatchData fmr1, FalseMatchData fmr2) {
		int N_sub_nu = fmr1.N_sub_nu();
		double nu_hat_sub_1 = fmr1.nu_hat();
		double nu_hat_sub_2 = fmr2.nu_hat();
		// Both arms' deviations are measured from the pooled mean of the two estimates. For
		// example, 0.01 and 0.03 give 0.02.
		double nu_hat_sub_p = (nu_hat_sub_1 + nu_hat_sub_2) / 2.0;

		double sum = 0.0;
		// This local set shadows the field of the same name, and it is a live view of fmr1.D's
		// keys.
		Set<String> probes = fmr1.D.keySet();
		Iterator prob_it = probes.iterator();
		while (prob_it.hasNext()) {
			String probe = (String) prob_it.next();
			TreeMap<String, int[]> data = fmr1.D.get(probe);
			Set<String> galleries = data.keySet();
			Iterator gallery_it = galleries.iterator();
			while (gallery_it.hasNext()) {
				String gallery = (String) gallery_it.next();
				int[] D1 = fmr1.D.get(probe).get(gallery);
				int[] D2 = fmr2.D.get(probe).get(gallery);
				// fmr2 must hold every probe/gallery pair of fmr1, with at least as many
				// decisions. The decisions are matched by index.
				for (int i = 0; i < D1.length; i++) {
					sum += ((D1[i] - nu_hat_sub_p) * (D2[i] - nu_hat_sub_p));
				}
			}
		}

		// N_sub_nu is taken from fmr1 only and applied twice, once for each estimate.
		double cov = sum / N_sub_nu / N_sub_nu;

		return cov;
	}

	public static double pValue4TwoPairedFMRViaBootstrap(FalseMatchData fmr1, FalseMatchData fmr2, int M,
			double[] e_nu) {
		int numGreaterEqual = 1;

		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();

		double diff = nu_hat1 - nu_hat2;

		// For the first bootstrap resample, simply assign it delta nu,
		// since this bootstrap sample can be viewed as the
		// actual original sample.
		e_nu[0] = diff;

		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		// convert probes and gallery to array to avoid Set iterators when
		// resampling
		Object[] probesArray = fmr1.probes.toArray();
		int num_probes = probesArray.length;
		Object[] galleryArray = fmr1.gallery.toArray();
		int num_gallery = galleryArray.length;

		// fmr2 has same probes and gallery as fmr1

		long numerator1, denominator1;
		long numerator2, denominator2;

		// loop through each bootstrap resample, and note that we start at index
		// 1 rather than 0
		// since the first bootstrap sample is the original sample
		for (int i = 1; i < M; i++) {
			// estimate quantities for given bootstrap sample
			numerator1 = 0;
			denominator1 = 0;
			numerator2 = 0;
			denominator2 = 0;

			int[] data_ik_1;
			TreeMap<String, int[]> data_i_1;

			int[] data_ik_2;
			TreeMap<String, int[]> data_i_2;

			for (int j = 0; j < num_probes; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes);
				for (int k = 0; k < num_gallery; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery);

					// The same drawn indices read both arms, so each resample keeps the pairing.
					// This relies on fmr2 holding the same probe IDs as fmr1.
					data_i_1 = fmr1.D.get(probesArray[probeIndex]);
					data_ik_1 = data_i_1.get(galleryArray[galleryIndex]);
					if (data_ik_1 != null) {
						for (int s = 0; s < data_ik_1.length; s++) {
							numerator1 += (long) data_ik_1[s];
						}
						denominator1 += (long) data_ik_1.length;
					}

					data_i_2 = fmr2.D.get(probesArray[probeIndex]);
					data_ik_2 = data_i_2.get(galleryArray[galleryIndex]);
					if (data_ik_2 != null) {
						for (int s = 0; s < data_ik_2.length; s++) {
							numerator2 += (long) data_ik_2[s];
						}
						denominator2 += (long) data_ik_2.length;
					}
				}
			}

			// compute false match rate of this bootstrap resample
			double nu_hat_sup_b_1 = (double) numerator1 / (double) denominator1;
			double nu_hat_sup_b_2 = (double) numerator2 / (double) denominator2;

			// compute the difference in false match rates of this bootstrap
			// resample
			double e_sub_nu = nu_hat_sup_b_1 - nu_hat_sup_b_2 - diff;

			// hold the delta nu for this resample in e_nu[i]
			e_nu[i] = e_sub_nu;

			// count the resamples at most as large as the observed difference
			if (e_sub_nu <= diff)
				numGreaterEqual++;
		}

		return (double) numGreaterEqual / M;
	}

	public static double pValue4TwoPairedFMRViaRandomization(FalseMatchData fmr1, FalseMatchData fmr2, int M,
			double[] delta_nu) {
		int numGreaterEqual = 1;

		double nu_hat1 = fmr1.nu_hat();
		double nu_hat2 = fmr2.nu_hat();

		double diff = nu_hat1 - nu_hat2;

		// For the first resample, simply assign it delta nu,
		// since it can be viewed as the actual original sample.
		delta_nu[0] = diff;

		// a random number generator to pick the captures to swap
		Random r = new Random();
		int probeIndex, galleryIndex;

		// convert probes and gallery to array to avoid Set iterators when
		// resampling; fmr2 is assumed to have the same probes and gallery
		Object[] probesArray = fmr1.probes.toArray();
		int num_probes = probesArray.length;
		Object[] galleryArray = fmr1.gallery.toArray();
		int num_gallery = galleryArray.length;

		long numerator1, denominator1;
		long numerator2, denominator2;

		// loop through each resample, and note that we start at index
		// 1 rather than 0
		// since the first sample is the original sample
		for (int i = 1; i < M; i++) {
			numerator1 = 0;
			denominator1 = 0;
			numerator2 = 0;
			denominator2 = 0;

			int[] data_ik_1;
			int[] data_ik_2;

			// Unlike the bootstrap methods, every probe/gallery pair is visited exactly once in
			// fixed order. Only the assignment of captures to arms is random.
			for (int j = 0; j < num_probes; j++) {

				probeIndex = j;
				for (int k = 0; k < num_gallery; k++) {
					galleryIndex = k;

					TreeMap<String, int[]> data_i_1 = fmr1.D.get(probesArray[probeIndex]);
					data_ik_1 = data_i_1.get(galleryArray[galleryIndex]);

					TreeMap<String, int[]> data_i_2 = fmr2.D.get(probesArray[probeIndex]);
					data_ik_2 = data_i_2.get(galleryArray[galleryIndex]);

					if (data_ik_1 != null) {
						// accumulate number of matches
						for (int s = 0; s < data_ik_1.length; s++)
							numerator1 += (long) data_ik_1[s];

						denominator1 += (long) data_ik_1.length;
					}

					// numerator1 collects the matches of both arms
					if (data_ik_2 != null) {
						for (int s = 0; s < data_ik_2.length; s++)
							numerator1 += (long) data_ik_2[s];

						denominator2 += (long) data_ik_2.length;
					}

					// The randomized arm always takes as many draws as arm 1 has captures for this
					// pair. data_ik_2 must be non-null and at least that long whenever data_ik_1
					// is non-null.
					if (data_ik_1 != null) {
						int num_captures = data_ik_1.length;

						for (int t = 0; t < num_captures; t++) {
							// randomly pick scores across all scores for both
							// fmr1 and fmr2
							int index = r.nextInt(2 * num_captures);

							if (index < num_captures) {
								numerator2 += data_ik_1[index];
							} else {
								numerator2 += data_ik_2[index - num_captures];
							}

						}

					}

				}

			}

			// remove the randomized arm from the pooled matches
			numerator1 -= numerator2;
			// After the subtraction, numerator1 holds the ones of both arms minus those drawn into
			// the randomized arm.
			double nu_hat_sup_b_1 = (double) numerator1 / (double) denominator1;
			double nu_hat_sup_b_2 = (double) numerator2 / (double) denominator2;

			double delta_sub_nu = nu_hat_sup_b_1 - nu_hat_sup_b_2;

			// hold the delta nu for this resample
			delta_nu[i] = delta_sub_nu;

			if (delta_sub_nu <= diff)
				numGreaterEqual++;
		}

		return (double) numGreaterEqual / M;
	}

	public static double pValue4MultipleIndependentFMRViaBootstrap(FalseMatchData[] fmr1, int M, double[] f_nu) {

		int numGreaterEqual = 1;

		// calculate F hat
		long numerator = 0;
		long denominator = 0;

		for (int i = 0; i < fmr1.length; i++) {

			Set<Map.Entry<String, TreeMap<String, int[]>>> entries = fmr1[i].D.entrySet();
			Iterator<Map.Entry<String, TreeMap<String, int[]>>> it = entries.iterator();

			// iterate through the probes
			while (it.hasNext()) {
				Map.Entry<String, TreeMap<String, int[]>> entry = it.next();
				TreeMap<String, int[]> data = entry.getValue();

				// iterate through the gallery data
				Iterator<Map.Entry<String, int[]>> it1 = data.entrySet().iterator();
				while (it1.hasNext()) {
					Map.Entry<String, int[]> entry1 = it1.next();

					int[] row = entry1.getValue();

					for (int j = 0; j < row.length; j++) {
						numerator += row[j];
					}

					denominator += row.length;
				}
			}

		}

		// across all groups
		double nu_bar = numerator / (double) denominator;

		double nu_hat_sub_g;
		double F = 0;
		double F_sub_nu;
		// sum (i.e. across groups index gs)
		for (int g = 0; g < fmr1.length; g++) {
			nu_hat_sub_g = fmr1[g].nu_hat();
			double N_sub_nu_sup_g = fmr1[g].N_sub_nu();

			// Each arm is weighted by its decision count. For example, two arms of 1000 decisions
			// at 0.01 and 0.03 with nu_bar=0.02 give F = 1000*0.0001*2 = 0.2.
			F += (N_sub_nu_sup_g) * (nu_hat_sub_g - nu_bar) * (nu_hat_sub_g - nu_bar);
		}
		// f_nu must hold M entries. Index 0 takes the observed F.
		f_nu[0] = F;

		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		for (int i = 1; i < M; i++) {

			F_sub_nu = 0.0;
			// sum (i.e. across groups index gs)
			for (int g = 0; g < fmr1.length; g++) {
				FalseMatchData fmr_g = fmr1[g];
				nu_hat_sub_g = fmr_g.nu_hat();

				numerator = 0;
				denominator = 0;

				// convert probes and gallery to array to avoid Set iterators
				// when resampling
				Object[] probesArray = fmr_g.probes.toArray();
				int num_probes = probesArray.length;
				Object[] galleryArray = fmr_g.gallery.toArray();
				int num_gallery1 = galleryArray.length;

				int[] data_ik;
				TreeMap<String, int[]> data_i;

				for (int j = 0; j < num_probes; j++) {

					// resample probe
					probeIndex = r.nextInt(num_probes);
					for (int k = 0; k < num_gallery1; k++) {
						// resample gallery
						galleryIndex = r.nextInt(num_gallery1);

						data_i = fmr_g.D.get(probesArray[probeIndex]);
						data_ik = data_i.get(galleryArray[galleryIndex]);
						if (data_ik != null) {
							for (int s = 0; s < data_ik.length; s++) {
								numerator += (long) data_ik[s];
							}
							denominator += (long) data_ik.length;
						}
					}
				}

				// boostrap estimate
				double nu_hat_sub_g_sup_b = (double) numerator / (double) denominator;

				// Each resampled arm is centred on its own nu_hat, not on nu_bar, and weighted by
				// the resample's decision count.
				F_sub_nu += (denominator) * (nu_hat_sub_g_sup_b - nu_hat_sub_g) * (nu_hat_sub_g_sup_b - nu_hat_sub_g);
			}
			f_nu[i] = F_sub_nu;

			if (F_sub_nu >= F) {
				numGreaterEqual++;
			}
		}

		return (double) numGreaterEqual / (double) M;
	}

	public static double pValue4MultiplePairedFMRViaBootstrap(FalseMatchData[] fmr1, int M, double[] f_nu) {
		int numGreaterEqual = 1;

		// calculate F hat
		long numerator = 0;
		long denominator = 0;

		// loop through all of the FMR "test arms"
		for (int i = 0; i < fmr1.length; i++) {

			Set<Map.Entry<String, TreeMap<String, int[]>>> entries = fmr1[i].D.entrySet();
			Iterator<Map.Entry<String, TreeMap<String, int[]>>> it = entries.iterator();
			while (it.hasNext()) {
				Map.Entry<String, TreeMap<String, int[]>> entry = it.next();
				TreeMap<String, int[]> data = entry.getValue();

				Iterator<Map.Entry<String, int[]>> it1 = data.entrySet().iterator();
				while (it1.hasNext()) {
					Map.Entry<String, int[]> entry1 = it1.next();

					int[] row = entry1.getValue();

					for (int j = 0; j < row.length; j++) {
						numerator += row[j];
					}

					denominator += row.length;
				}
			}

		}

		double nu_bar = numerator / (double) denominator;

		double nu_hat_sub_g, nu_hat_sub_g_sup_b;
		double F = 0;
		double F_sub_nu;
		// sum (i.e. across groups index gs)
		for (int g = 0; g < fmr1.length; g++) {
			nu_hat_sub_g = fmr1[g].nu_hat();
			double N_sub_nu_sup_g = fmr1[g].N_sub_nu();

			F += (N_sub_nu_sup_g) * (nu_hat_sub_g - nu_bar) * (nu_hat_sub_g - nu_bar);
		}
		System.err.println(F);
		f_nu[0] = F;

		// indices for resampling
		Random r = new Random();
		int probeIndex, galleryIndex;

		long[] numerator_g = new long[fmr1.length];
		long[] denominator_g = new long[fmr1.length];

		for (int i = 1; i < M; i++) {
			F_sub_nu = 0.0;

			for (int g = 0; g < fmr1.length; g++) {

				numerator_g[g] = 0;
				denominator_g[g] = 0;
			}
			// convert probes and gallery to array to avoid Set iterators when
			// resampling
			Object[] probesArray = fmr1[0].probes.toArray();
			int num_probes = probesArray.length;
			Object[] galleryArray = fmr1[0].gallery.toArray();
			int num_gallery = galleryArray.length;

			int[] data_ik;
			TreeMap<String, int[]> data_i;

			for (int j = 0; j < num_probes; j++) {

				// resample probe (same probes across FMRs)
				probeIndex = r.nextInt(num_probes);
				for (int k = 0; k < num_gallery; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery);

					for (int g = 0; g < fmr1.length; g++) {
						FalseMatchData fmr_g = fmr1[g];

						data_i = fmr_g.D.get(probesArray[probeIndex]);
						data_ik = data_i.get(galleryArray[galleryIndex]);
						if (data_ik != null) {
							for (int s = 0; s < data_ik.length; s++) {
								numerator_g[g] += data_ik[s];
							}

							denominator_g[g] += data_ik.length;
						}
					}

				}
			}

			// sum (i.e. across groups index gs)
			for (int g = 0; g < fmr1.length; g++) {

				FalseMatchData fmr_g = fmr1[g];

				nu_hat_sub_g = fmr_g.nu_hat();
				nu_hat_sub_g_sup_b = (double) numerator_g[g] / (double) denominator_g[g];

				F_sub_nu += (denominator_g[g]) * (nu_hat_sub_g_sup_b - nu_hat_sub_g)
						* (nu_hat_sub_g_sup_b - nu_hat_sub_g);
			}
			f_nu[i] = F_sub_nu;

			if (F_sub_nu >= F) {
				numGreaterEqual++;
			}
		}

		return (double) numGreaterEqual / (double) M;
	}

	public static double pValue4MultiplePairedFMRViaRandomization(FalseMatchData[] fmr1, int M, double[] f_nu) {
		int numGreaterEqual = 1;

		// calculate the unweighted mean across the test arms
		double sum = 0.0;
		int G = fmr1.length;

		for (int g = 0; g < G; g++) {
			double nu_hat_sub_g = fmr1[g].nu_hat();
			sum += nu_hat_sub_g;
		}
		// This is the plain mean of the arm estimates, not weighted by decision counts. F below is
		// likewise an unweighted sum of squares.
		double nu_bar_sub_p = sum / G;

		// sum of the squared differences from the mean
		double F = 0;
		// sum (i.e. across groups index gs)
		for (int g = 0; g < fmr1.length; g++) {
			double nu_hat_sub_g = fmr1[g].nu_hat();

			F += (nu_hat_sub_g - nu_bar_sub_p) * (nu_hat_sub_g - nu_bar_sub_p);
		}
		System.err.println(F);
		f_nu[0] = F;

		// indices for resampling
		Random r = new Random();
		int probeIndex, masterIndex, galleryIndex;

		long[] numerator_g = new long[G];
		long[] denominator_g = new long[G];

		for (int i = 1; i < M; i++) {
			double F_sub_nu = 0.0;

			for (int g = 0; g < G; g++) {
				numerator_g[g] = 0;
				denominator_g[g] = 0;
			}

			// convert probes and gallery to array to avoid Set iterators when
			// resampling; the first arm is used since they're the same across arms
			Object[] probesArray = fmr1[0].probes.toArray();
			int num_probes = probesArray.length;
			Object[] galleryArray = fmr1[0].gallery.toArray();
			int num_gallery = galleryArray.length;

			TreeMap<String, int[]> data_i;

			for (int j = 0; j < num_probes; j++) {

				// resample probe
				probeIndex = r.nextInt(num_probes);

				for (int k = 0; k < num_gallery; k++) {
					// resample gallery
					galleryIndex = r.nextInt(num_gallery);

					// reference data from the first arm
					TreeMap<String, int[]> data_i_0 = fmr1[0].D.get(probesArray[probeIndex]);
					int[] data_ik_00 = data_i_0.get(galleryArray[galleryIndex]);

					if (data_ik_00 != null) {

						// pool the captures of all arms and shuffle their order
						int numOfCaptures = G * data_ik_00.length;
						// Each arm contributes as many captures as arm 0 has for this pair. Every
						// arm must therefore hold an array for this pair at least that long, or
						// the lookup below fails.
						int[] indices = new int[numOfCaptures];

						for (int t = 0; t < numOfCaptures; t++) {
							indices[t] = t;
						}

						// The shuffle permutes the pooled positions. Each arm's slot then receives
						// captures drawn without replacement from all arms, and the total number
						// of ones over all arms stays the same.
						Shuffle.shuffle(indices);

						for (int g = 0; g < fmr1.length; g++) {
							int base = g * data_ik_00.length;

							for (int s = 0; s < data_ik_00.length; s++) {

								// map the shuffled index back to its arm and capture
								masterIndex = indices[s + base];

								// The pool was built as G blocks of data_ik_00.length captures, so
								// integer division gives the arm and the remainder gives the
								// capture within it. For example, with G=3 and 4 captures per arm,
								// masterIndex 9 maps to arm 2, capture 1.
								int real_g = masterIndex / (data_ik_00.length);

								int real_index = masterIndex % (data_ik_00.length);

								FalseMatchData fmr_g = fmr1[real_g];

								data_i = fmr_g.D.get(probesArray[probeIndex]);
								int[] data_ik = data_i.get(galleryArray[galleryIndex]);

								numerator_g[g] = numerator_g[g] + data_ik[real_index];

							}

							denominator_g[g] = denominator_g[g] + data_ik_00.length;
						}
					}

				}

			}
			// mean across the test arms for resampled data 

			double tempNum = 0;
			for (int g = 0; g < numerator_g.length; g++) {
				tempNum += ((double) numerator_g[g] / (double) denominator_g[g]);
			}
			// This divides by G, so the resampled mean is the unweighted mean of the arm rates,
			// matching nu_bar_sub_p.
			sum = tempNum / denominator_g.length;
			double nu_hat_sub_p_sup_b = sum;
			double nu_hat_sub_g_sup_b;

			for (int g = 0; g < G; g++) {

				nu_hat_sub_g_sup_b = (double) numerator_g[g] / (double) denominator_g[g];

				F_sub_nu += (nu_hat_sub_g_sup_b - nu_hat_sub_p_sup_b) * (nu_hat_sub_g_sup_b - nu_hat_sub_p_sup_b);
			}
			f_nu[i] = F_sub_nu;

			if (F_sub_nu >= F) {
				numGreaterEqual++;
			}
		}

		return (double) numGreaterEqual / (double) M;
	}

	public static int sampleSizeCalculation(double alpha, double omega, double nu, double xi_1, double xi_2,
			double eta, int m, double B) {

		double z = Table8_2.z(1 - alpha / 2.0);

		double term1 = (2.0 * z * z * omega * nu * (1.0 - nu)) / (B * B * m);
		double term21 = term1 * term1;
		double term22 = (z * z * nu * (1.0 - nu) * (1.0 + xi_1 + (eta + xi_2) * (m - 1))) / (B * B * m);
		double term2 = term21 + term22;

		// result = term1 + sqrt(term1^2 + term22), rounded up so that the size is never below the
		// formula's value.
		double result = term1 + Math.sqrt(term2);

		return (int) Math.ceil(result);
	}

	// iterates until the estimate changes by at most 1
	public static int powerCalculation(double alpha, double beta, double nu_0, double nu_a, double omega_hat,
			double xi_1, double xi_2, double eta_hat, int m, int n0) {

		double n_0 = n0;
		double n_1 = n0;

		double term1;
		double term2;

		// The omega term grows with n, so n is solved by substituting the previous estimate. The
		// loop starts from n0 and stops when consecutive estimates differ by at most 1.
		do {
			n_0 = n_1;
			term1 = Table8_2.z(1 - alpha) * Math.sqrt(nu_0 * (1 - nu_0)
					* (1 + xi_1 + (eta_hat + xi_2) * (m - 1) + 4 * omega_hat * (n_0 - 2)));
			term2 = Table8_2.z(1 - beta) * Math.sqrt(nu_a * (1 - nu_a)
					* (1 + xi_1 + (eta_hat + xi_2) * (m - 1) + 4 * omega_hat * (n_0 - 2)));

			// The division needs nu_0 != nu_a. Equal rates give infinity.
			n_1 = (term1 + term2) / Math.sqrt(m) / Math.abs((nu_0 - nu_a));

		} while (Math.abs(n_1 - n_0) > 1);

		return (int) Math.ceil(n_1);
	}

	/**
	 * 
	 * @param m_diamond - number of score values (MT & MI) in desired training database
	 * @param n_diamond - expected number of samples
	 * @param alpha
	 * @return
	 */
	public double[] predictionIntervals(int m_diamond, int n_diamond, double alpha) {

		double nu_hat = nu_hat();
		double N = N_sub_nu();
		// N_diamond counts ordered pairs of distinct samples times decisions per pair. For
		// example, n=10 and m=2 give 90*2 = 180.
		double N_diamond = n_diamond * (n_diamond - 1) * m_diamond;

		double sqrt = Math.sqrt(nu_hat * (1 - nu_hat) * (1 / N + 1 / N_diamond));

		double[] intervals = new double[2];
		intervals[0] = nu_hat - Table8_2.z(1 - alpha / 2.0) * sqrt;
		intervals[1] = nu_hat + Table8_2.z(1 - alpha / 2.0) * sqrt;

		return intervals;
	}

	/**
	 * 
	 * @return double representing average number of false match impostor scores generated per probe-gallery sample pair
	 */
	public double m_bar() {
		int sum = 0;
		int num_pair = 0;
		Set probes = this.getProbes();
		Set gallery = this.getGallery();

		Iterator it = probes.iterator();
		while (it.hasNext()) {
			String probe = (String) it.next();
			Iterator it1 = gallery.iterator();
			while (it1.hasNext()) {
				String gall = (String) it1.next();
				// Probe IDs come from the probes set, which always matches D's keys, so the outer
				// lookup is never null.
				int[] data = D.get(probe).get(gall);
				if (data != null) {
					sum += data.length;
					num_pair++;
				}
			}
		}
		// If there are no pairs, this is 0/0 and gives NaN.
		return (double) sum / (double) num_pair;
	}

	/**
	 * 
	 * @return integer representing the number of unique subject ids in the data set
	 */
	public int num_subjects() {
		// An ID used both as probe and as gallery entry counts once.
		Set subjects = new HashSet<String>(this.getGallery());
		subjects.addAll(this.getProbes());
		return subjects.size();
	}

	/**
	 * prints out false match data in comma-delimited form.
	 */
	public void printMap() {
		int[] data;
		String probeID;
		String galleryID;
		Iterator<String> it = D.keySet().iterator();
		int falseMatches = 0;
		int decisions = 0;
		while (it.hasNext()) {
			probeID = it.next();
			TreeMap<String, int[]> values = D.get(probeID);

			Iterator<String> dataIter = values.keySet().iterator();

			while (dataIter.hasNext()) {
				galleryID = dataIter.next();
				data = values.get(galleryID);
				System.out.println("probeID: " + probeID + " galleryID: " + galleryID);
				System.out.print("[");
				for (int i = 0; i < data.length; i++) {
					// report values other than 0 and 1
					if (data[i] != 0 && data[i] != 1) {
						System.out.println("error with data @ data[" + i + "] (probeID,galleryID) (" + probeID + ","
								+ galleryID + "), invalid data: " + data[i]);
					}
					System.out.print(data[i]);
					if (i < (data.length - 1)) {
						System.out.print(",");
					}
					if (data[i] == 1)
						falseMatches++;
					decisions++;
				}
				System.out.println("]");
			}
		}
		System.out.printf("falseMatches: %d, N_sub_nu (comparisons): %d, nu_hat: %1.4f\n", falseMatches, decisions,
				(double) falseMatches / decisions);
	}

}
