package fte;

import java.util.Random;
import java.util.Vector;

/**
 * This is the class for failure-to-enroll data.
 */
public class FailureToEnrollData {
    /**
     * Only addEnrolled and addFailedToEnroll write here, so every entry is 0 or 1 and the order of
     * entries is the subject order used by the paired methods.
     */
    private Vector<Integer> E = new Vector(); //each element is 0 for enrollment or 1 for failure-to-enroll.

    private final static Integer ZERO = new Integer(0);
    private final static Integer ONE = new Integer(1);

    /**
     * Add a subject who had enrolled.
     */
    public void addEnrolled() {
        E.add(ZERO);
    }

    /**
     * Add a subject who failed to enroll.
     */
    public void addFailedToEnroll() {
        E.add(ONE);
    }


    /**
     * Calculate the estimated overall FTE rate.
     *
     * @return the estimated overall FTE rate.
     */
    public double epsilon_hat() {
        double sum = 0;
        for (int i = 0; i < E.size(); i++) {
            sum += E.get(i);
        }

        // Because entries are only 0 or 1, the sum is the number of failures. For example, 3
        // failures among 20 subjects gives 0.15. An empty set gives 0/0, which is NaN.
        return sum / (double) E.size();
    }

    /**
     * Retrieve how many entries there are in the FTE data.
     * It i s equal to how many subjects there participate in the biometric test.
     *
     * @return number of subjects who participate in the biometric test.
     */
    public int n_sub_epsilon() {
        return E.size();
    }

    /**
     * Calculate the variance of the overall FTE rate.
     *
     * @return variance of overall FTE rate.
     */
    public double Variance() {
        double epsilon = epsilon_hat();
        int n = n_sub_epsilon();
        // For example, a rate of 0.15 over 20 subjects gives 0.15 * 0.85 / 20 = 0.006375. With no
        // subjects the result is NaN.
        return epsilon * (1 - epsilon) / n;
    }


    /**
     * Check whether large-sample formulae can ge applied on this sample.
     *
     * @return boolean whether large-sample formulae is applicable.
     */
    public boolean applicableSingleViaLargesample() {
        double epsilon_hat = epsilon_hat();
        double n_sub_epsilon = n_sub_epsilon();
        // Both the expected failures and the expected enrollments must reach 10. For example, n =
        // 100 at a rate of 0.05 gives only 5 failures, so the result is false.
        if (n_sub_epsilon * epsilon_hat >= 10 && n_sub_epsilon * (1 - epsilon_hat) >= 10)
            return true;
        else
            return false;
    }

    /**
     * (a) For the single-subject case:
     * to obtain confidence intervals for the true overall FTE probability epsilon from the data
     * using the large-sample formula when FTE data are obtained.
     * <p/>
     * epsilon_hat +- z_{1-alpha/2}*sqrt(epsilon_hat * (1-epsilon_hat) / n_sub_epsilon)
     *
     * @param alpha significant level.
     * @return the confidence interval for overall FTE rate using large-sample formulae for a single FTE data.
     */
    public double[] CI4SingleFTEviaLargesample(double alpha) {
        double[] CI = new double[2];

        double epsilon = epsilon_hat();
        double variance = Variance();
        // 1 - alpha/2 makes the interval two-sided. alpha = 0.05 asks for the 0.975 point.
        double z = algorithms.Table8_2.z(1 - alpha / 2);
        // The bounds are not clipped, so they can fall below 0 or above 1.
        CI[0] = epsilon - z * Math.sqrt(variance);
        CI[1] = epsilon + z * Math.sqrt(variance);

        return CI;
    }


    /**
     * (a)  For the single-subject case:
     * To obtain confidence intervals for the true overall FTE probability epsilon from the data
     * using bootstrap method.
     * Confidence intervals:
     * <p/>
     * [epsilon_hat - e_epsilon_U_alpha_over_2, epsilon_hat - e_epsilon_L_alpha_over_2]
     * where
     * e_epsilon_L_alpha_over_2 is the (alpha/2)th percentile of {bootstrap_e_epssion},
     * e_epsilon_U_alpha_over_2 is the (1-alpha/2)th percentile of {bootstrap_e_epssion},
     * and {bootstrap_e_epssion} is the bootstrap values of e_epsilon.
     *
     * @param alpha significant level.
     * @param M     number of bootstrap replicates.
     * @return confidence interval for overall FTE rate using bootstrap method for a single FTE data.
     */
    public double[] CI4SingleFTEviaBootstrap(double alpha, int M, double[] e_epsilon) {
        // Fewer than 1000 replicates are rejected outright.
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }

        if (alpha < 0 || alpha > 1) {
            throw new IllegalArgumentException("alpha must be a value in [0,1].");
        }

        double[] CI = new double[2];

        double epsilon_hat = epsilon_hat();
        // Slot 0 holds the original sample's centred error, 0, and takes part in the percentiles.
        // e_epsilon must hold at least M values.
        e_epsilon[0] = 0;
        for (int i = 1; i < M; i++) {
            FailureToEnrollData fte1 = new FailureToEnrollData();
            // A new unseeded Random per replicate, so the results cannot be reproduced from run to
            // run.
            Random r = new Random();
            for (int j = 0; j < n_sub_epsilon(); j++) {
                // Resampling with replacement at the original size. With no subjects the loop
                // never runs and the replicate rate is NaN.
                int index = r.nextInt(n_sub_epsilon());
                // E holds Integer values, so comparing with 0 unboxes and compares numbers, not
                // references. Any stored value other than 0 counts as a failure.
                if (E.get(index) == 0) {
                    fte1.addEnrolled();
                } else {
                    fte1.addFailedToEnroll();
                }
            }

            double epsilon_hat_b = fte1.epsilon_hat();
            // Centred error of the replicate around the observed estimate. The percentiles below
            // are taken on these errors.
            e_epsilon[i] = epsilon_hat_b - epsilon_hat;
        }

        double epsilon_L = algorithms.Find_hoare.percentile(e_epsilon, alpha / 2);
        double epsilon_H = algorithms.Find_hoare.percentile(e_epsilon, 1 - alpha / 2);

        // The upper percentile of the centred errors gives the lower bound, and the lower
        // percentile gives the upper bound.
        CI[0] = epsilon_hat - epsilon_H;
        CI[1] = epsilon_hat - epsilon_L;

        return CI;
    }


    /**
     * For the single-subject case:
     * From FTE data and the target FTE rate, calculate the corresponding z value.
     * The null hypothesis is epsilon = epsilon_0, where epsilon_0 is also the target FTE goal.
     *
     * @param epsilon_0 FTE goal epsilon_0.
     * @return the corresponding z value.
     */
    public double zNormal4SingleFTEviaLargesample(double epsilon_0) {
        double epsilon_hat = epsilon_hat();
        int n_epsilon = n_sub_epsilon();
        // The standard error uses epsilon_0, the null rate, rather than epsilon_hat. An epsilon_0
        // of 0 or 1 makes the divisor zero.
        double z = (epsilon_hat - epsilon_0) / Math.sqrt(epsilon_0 * (1 - epsilon_0) / n_epsilon);

        return z;
    }


    /**
     * For the single-subject case:
     * From FTE data and the target FTE rate, calculate the p value.
     * The null hypothesis is epsilon = epsilon_0, where epsilon_0 is also the target FTE goal.
     *
     * @param epsilon_0 FTE goal epsilon_0.
     * @return the corresponding p value.
     */
    public double pValue4SingleFTEviaBootstrap(double epsilon_0, int M, double[] e_epsilon) {
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }

        // The count starts at 1, counting the observed sample as one of the M. The p value is
        // therefore never 0: with M = 1000 and 49 qualifying replicates, p = 50/1000 = 0.05.
        int num_GE = 1;

        double epsilon_hat = epsilon_hat();
        e_epsilon[0] = epsilon_hat;
        for (int i = 1; i < M; i++) {
            FailureToEnrollData fte1 = new FailureToEnrollData();
            Random r = new Random();
            for (int j = 0; j < n_sub_epsilon(); j++) {
                int index = r.nextInt(n_sub_epsilon());
                if (E.get(index) == 0) {
                    fte1.addEnrolled();
                } else {
                    fte1.addFailedToEnroll();
                }
            }

            double epsilon_hat_b = fte1.epsilon_hat();
            // Shifting by epsilon_0 centres the replicates on the hypothesised rate rather than on
            // epsilon_hat.
            e_epsilon[i] = epsilon_hat_b - epsilon_hat + epsilon_0;

            // Replicates at or below the observed estimate are counted.
            if (e_epsilon[i] <= epsilon_hat) {
                num_GE++;
            }
        }

        double p = num_GE / (double) M;

        return p;
    }


    /**
     * (a)  For the single-subject case:
     * To prediction intervals for the overall FTE probability in the second sample from the data from the first sample
     * using the large-sample formula when FTE data are obtained from the first sample.
     * <p/>
     * epsilon_hat +- z_{1-alpha/2}*sqrt(epsilon_hat * (1-epsilon_hat) * (1/n_sub_epsilon_diamond + 1/n_sub_epsilon))
     *
     * @param fte1             FTE data from the first sample.
     * @param alpha            significant level.
     * @param n_sub_epsilon_dm sample size of the second sample.
     * @return Prediction Interval (PI) for overall FTE rate using large-sample formulae for a single FTE data.
     */
    public static double[] predictionInterval(FailureToEnrollData fte1, double alpha, int n_sub_epsilon_dm) {
        double[] PI = new double[2];

        double z = algorithms.Table8_2.z(1 - alpha / 2);
        double epsilon_hat = fte1.epsilon_hat();
        int n_epsilon = fte1.n_sub_epsilon();
        // Both sample sizes add to the variance. For example, epsilon_hat = 0.1 with n = 100 and a
        // second sample of 50 gives 0.09 * 0.03 = 0.0027 under the root.
        double error = z * Math.sqrt(epsilon_hat * (1 - epsilon_hat) * (1 / (double) n_sub_epsilon_dm + 1 / (double) n_epsilon));
        PI[0] = epsilon_hat - error;
        PI[1] = epsilon_hat + error;
        // Only the lower bound is clipped at 0. The upper bound may exceed 1.
        if (PI[0] < 0) {
            PI[0] = 0;
        }

        return PI;
    }


    /**
     * For the two-independent-samples case:
     * Check whether large-sample formulae can be applied on this sample.
     *
     * @param fte1 FTE data set#1
     * @param fte2 FTE data set#2
     * @return boolean for applicable or not.
     */
    public static boolean applicableTwoSamplesviaLargesample(FailureToEnrollData fte1, FailureToEnrollData fte2) {
        double epsilon_hat1 = fte1.epsilon_hat();
        double n_sub_epsilon1 = fte1.n_sub_epsilon();
        double epsilon_hat2 = fte2.epsilon_hat();
        double n_sub_epsilon2 = fte2.n_sub_epsilon();

        // All four expected counts, two per sample, must reach 10.
        if (n_sub_epsilon1 * epsilon_hat1 >= 10 && n_sub_epsilon1 * (1 - epsilon_hat1) >= 10
                && n_sub_epsilon2 * epsilon_hat2 >= 10 && n_sub_epsilon2 * (1 - epsilon_hat2) >= 10)
            return true;
        else
            return false;
    }


    /**
     * (b)  For the two-independent-samples case:
     * to obtain confidence intervals for the true overall FTE probability epsilon from the data
     * using the large-sample formula when FTE data are obtained.
     * <p/>
     * [epsilon_1_hat - epsilon_2_hat +- z_{1-alpha/2}*sqrt(epsilon_1_hat * (1-epsilon_1_hat) / n_sub_epsilon_1 + epsilon_2_hat * (1-epsilon_2_hat) / n_sub_epsilon_2)]
     *
     * @param alpha significant level.
     * @return the confidence interval for the difference of overall FTE rates using large-sample formulae for two independent FTE data.
     */
    public static double[] CI4TwoIndependentFTEsviaLargesample(FailureToEnrollData fte1, FailureToEnrollData fte2, double alpha) {
        double[] CI = new double[2];

        double epsilon1 = fte1.epsilon_hat();
        double epsilon2 = fte2.epsilon_hat();
        double variance1 = fte1.Variance();
        double variance2 = fte2.Variance();
        double z = algorithms.Table8_2.z(1 - alpha / 2);
        // The samples are independent, so their variances simply add. Neither bound is clipped to
        // [0,1].
        CI[0] = epsilon1 - epsilon2 - z * Math.sqrt(variance1 + variance2);
        CI[1] = epsilon1 - epsilon2 + z * Math.sqrt(variance1 + variance2);

        return CI;
    }


    /**
     * (b)  For the two-independent-samples case:
     * To obtain confidence intervals for the true overall FTE probability epsilon from the data
     * using bootstrap method.
     * Confidence intervals:
     * <p/>
     * [epsilon1_hat - epsilon2_hat - e_epsilon_U_alpha_over_2, epsilon1_hat - epsilon2_hat - e_epsilon_L_alpha_over_2]
     * where
     * e_epsilon_L_alpha_over_2 is the (alpha/2)th percentile of {bootstrap_e_epssion},
     * e_epsilon_U_alpha_over_2 is the (1-alpha/2)th percentile of {bootstrap_e_epssion},
     * and {bootstrap_e_epssion} is the bootstrap values of e_epsilon.
     *
     * @param alpha significant level.
     * @param M     number of bootstrap replicates.
     * @return confidence interval for the difference of overall FTE rates using bootstrap method for two independent FTE data.
     */
    public static double[] CI4TwoIndependentFTEsViaBootstrap(FailureToEnrollData fte1, FailureToEnrollData fte2, double alpha, int M, double[] e_epsilon) {
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }

        if (alpha < 0 || alpha > 1) {
            throw new IllegalArgumentException("alpha must be a value in [0,1].");
        }

        double[] CI = new double[2];

        double epsilon_hat1 = fte1.epsilon_hat();
        double epsilon_hat2 = fte2.epsilon_hat();

        // Unlike the single-sample method, this loop starts at 0, so all M slots hold centred
        // bootstrap differences.
        for (int i = 0; i < M; i++) {

            FailureToEnrollData fte1_new = new FailureToEnrollData();
            Random r = new Random();
            for (int j = 0; j < fte1.n_sub_epsilon(); j++) {
                int index = r.nextInt(fte1.n_sub_epsilon());
                if (fte1.E.get(index) == 0) {
                    fte1_new.addEnrolled();
                } else {
                    fte1_new.addFailedToEnroll();
                }
            }

            FailureToEnrollData fte2_new = new FailureToEnrollData();
            r = new Random();
            for (int j = 0; j < fte2.n_sub_epsilon(); j++) {
                int index = r.nextInt(fte2.n_sub_epsilon());
                if (fte2.E.get(index) == 0) {
                    fte2_new.addEnrolled();
                } else {
                    fte2_new.addFailedToEnroll();
                }
            }

            double epsilon_hat_b1 = fte1_new.epsilon_hat();
            double epsilon_hat_b2 = fte2_new.epsilon_hat();
            e_epsilon[i] = epsilon_hat_b1 - epsilon_hat_b2 - (epsilon_hat1 - epsilon_hat2);
        }

        double epsilon_L = algorithms.Find_hoare.percentile(e_epsilon, alpha / 2);
        double epsilon_U = algorithms.Find_hoare.percentile(e_epsilon, 1 - alpha / 2);

        CI[0] = epsilon_hat1 - epsilon_hat2 - epsilon_U;
        CI[1] = epsilon_hat1 - epsilon_hat2 - epsilon_L;

        return CI;
    }


    /**
     * For the two-independent-samples case:
     * From FTE data, calculate the corresponding z value.
     * The null hypothesis is zNormal = 0.
     *
     * @param fte1 FTE data set 1.
     * @param fte2 FTE data set 2.
     * @return the corresponding zNormal value.
     */
    public static double zNormal4TwoIndependentFTEsviaLargesample(FailureToEnrollData fte1, FailureToEnrollData fte2) {
        int n1 = fte1.n_sub_epsilon();
        int n2 = fte2.n_sub_epsilon();
        double epsilon1 = fte1.epsilon_hat();
        double epsilon2 = fte2.epsilon_hat();
        // Pooled rate weighted by sample size. For example, n1 = 100 at 0.1 and n2 = 50 at 0.2
        // give (10 + 10) / 150 ≈ 0.133.
        double epsilon = (n1 * epsilon1 + n2 * epsilon2) / (n1 + n2);
        double z = (epsilon1 - epsilon2) / Math.sqrt(epsilon * (1 - epsilon) * (1 / (double) n1 + 1 / (double) n2));
        return z;
    }

    /**
     * For the two-independent-samples case:
     * From FTE data, calculate the p value.
     * The null hypothesis is epsilon_1 = epsilon_2
     *
     * @param fte1            FTE data #1.
     * @param fte2            FTE data #2.
     * @param M               number of bootstrap simulations.
     * @param e_epsilon_array an array to hold the bootstrap samples.
     * @return the corresponding p value.
     */
    public static double pValue4TwoIndependentFTEsviaBootstrap(FailureToEnrollData fte1, FailureToEnrollData fte2, int M, double[] e_epsilon_array) {
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }
        int num_GE = 1;

        double epsilon_hat1 = fte1.epsilon_hat();
        double epsilon_hat2 = fte2.epsilon_hat();
        double e = epsilon_hat1 - epsilon_hat2;
        // Slot 0 keeps the observed difference.
        e_epsilon_array[0] = e;
        for (int i = 1; i < M; i++) {
            FailureToEnrollData fte1_new = new FailureToEnrollData();
            Random r = new Random();
            for (int j = 0; j < fte1.n_sub_epsilon(); j++) {
                int index = r.nextInt(fte1.n_sub_epsilon());
                if (fte1.E.get(index) == 0) {
                    fte1_new.addEnrolled();
                } else {
                    fte1_new.addFailedToEnroll();
                }
            }

            FailureToEnrollData fte2_new = new FailureToEnrollData();
            r = new Random();
            for (int j = 0; j < fte2.n_sub_epsilon(); j++) {
                int index = r.nextInt(fte2.n_sub_epsilon());
                if (fte2.E.get(index) == 0) {
                    fte2_new.addEnrolled();
                } else {
                    fte2_new.addFailedToEnroll();
                }
            }

            double epsilon_hat_b1 = fte1_new.epsilon_hat();
            double epsilon_hat_b2 = fte2_new.epsilon_hat();
            // Subtracting the observed difference centres the replicates on zero, the null
            // difference.
            e_epsilon_array[i] = epsilon_hat_b1 - epsilon_hat_b2 - e;

            if (e_epsilon_array[i] <= e) {
                num_GE++;
            }
        }

        return num_GE / (double) M;
    }


    /**
     * (e) For the two-paired-samples case:
     * To obtain confidence intervals for the true overall FTE probability epsilon from the data
     * using the large-sample formula when FTE data are obtained.
     * <p/>
     * [epsilon1_hat - epsilon2_hat +- z_{1-alpha/2}*sqrt(epsilon1_hat * (1-epsilon1_hat) / n_epsilon + epsilon2_hat * (1-epsilon2_hat) / n_epsilon - 2*covariance(fte1, fte2)]
     *
     * @param alpha significant level.
     * @return the confidence interval for overall FTE rate using large-sample formulae for two paired FTE data.
     */

    public static double[] CI4PairedDifferenceViaLargesample(FailureToEnrollData fte1, FailureToEnrollData fte2, double alpha) {

        // Both sets must describe the same subjects in the same order. The size is taken from fte1
        // only.
        int n_epsilon = fte1.n_sub_epsilon();
        double epsilon_hat1 = fte1.epsilon_hat();
        double epsilon_hat2 = fte2.epsilon_hat();

        double part1 = epsilon_hat1 * (1 - epsilon_hat1) / n_epsilon;
        double part2 = epsilon_hat2 * (1 - epsilon_hat2) / n_epsilon;
        double covariance = covariance(fte1, fte2);

        // Paired rates are correlated, so twice their covariance is subtracted from the summed
        // variances.
        double sqrt = Math.sqrt(part1 + part2 - 2 * covariance);

        double[] CI = new double[2];
        CI[0] = epsilon_hat1 - epsilon_hat2 - algorithms.Table8_2.z(1 - alpha / 2) * sqrt;
        CI[1] = epsilon_hat1 - epsilon_hat2 + algorithms.Table8_2.z(1 - alpha / 2) * sqrt;

        return CI;
    }

    /**
     * Compute covariance for paired two FTE data.
     *
     * @param fte1 FTE data#1.
     * @param fte2 FTE data#2.
     * @return covariance.
     */

    protected static double covariance(FailureToEnrollData fte1, FailureToEnrollData fte2) {
        int n_epsilon = fte1.n_sub_epsilon();
        double epsilon_hat1 = fte1.epsilon_hat();
        double epsilon_hat2 = fte2.epsilon_hat();

        Vector<Integer> E1 = fte1.E;
        Vector<Integer> E2 = fte2.E;

        double sum = 0.0;
        for (int i = 0; i < E1.size(); i++) {
            sum += (E1.get(i) - epsilon_hat1) * (E2.get(i) - epsilon_hat2);
        }
        // Dividing the sum by n once gives the per-subject covariance, and dividing again scales
        // it to the covariance of the two rates. fte2 must have at least as many entries as fte1,
        // in the same subject order.
        return sum / (n_epsilon * n_epsilon);
    }


    /**
     * (e)  For the two-paired-samples case:
     * To obtain confidence intervals for the true overall FTE probability epsilon from the data
     * using bootstrap method.
     * Confidence intervals:
     * <p/>
     * [epsilon1_hat - epsilon2_hat - e_epsilon_U_alpha_over_2, epsilon1_hat - epsilon2_hat - e_epsilon_L_alpha_over_2]
     * where
     * e_epsilon_L_alpha_over_2 is the (alpha/2)th percentile of {bootstrap_e_epssion},
     * e_epsilon_U_alpha_over_2 is the (1-alpha/2)th percentile of {bootstrap_e_epssion},
     * and {bootstrap_e_epssion} is the bootstrap values of e_epsilon.
     *
     * @param fte1  FTE data set#1
     * @param fte2  FTE data set#2
     * @param alpha significant level.
     * @param M     number of bootstrap replicates.
     * @return confidence interval for overall FTE rate using bootstrap method for two paired FTE data.
     */
    public static double[] CI4PairedDifferenceViaBootstrap(FailureToEnrollData fte1, FailureToEnrollData fte2, double alpha, int M, double[] e_epsilon) {
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }

        if (alpha < 0 || alpha > 1) {
            throw new IllegalArgumentException("alpha must be a value in [0,1].");
        }

        double[] CI = new double[2];

        // Slot 0 holds 0, the centred value of the observed sample itself, and takes part in the
        // percentiles.
        e_epsilon[0] = 0;
        double e = fte1.epsilon_hat() - fte2.epsilon_hat();
        int numSubjects = fte1.n_sub_epsilon();

        Random r = new Random();
        for (int i = 1; i < M; i++) {
            FailureToEnrollData newFte1 = new FailureToEnrollData();
            FailureToEnrollData newFte2 = new FailureToEnrollData();

            // Each replicate uses one index per subject for both sets. Subject k's pair of results
            // therefore stays together, which keeps the pairing that the covariance depends on.
            long seed4subject = r.nextLong();
            Random rSubject = new Random(seed4subject);

            for (int k = 0; k < numSubjects; k++) {
                int index = rSubject.nextInt(numSubjects);
                int data1 = fte1.E.get(index);
                if (data1 == 0) {
                    newFte1.addEnrolled();
                } else {
                    newFte1.addFailedToEnroll();
                }

                int data2 = fte2.E.get(index);
                if (data2 == 0) {
                    newFte2.addEnrolled();
                } else {
                    newFte2.addFailedToEnroll();
                }

                // This runs after every draw, so each pass overwrites the entry. Only the value
                // written after the last of the numSubjects draws remains, and it covers the full
                // resample.
                e_epsilon[i] = newFte1.epsilon_hat() - newFte2.epsilon_hat() - e;
            }
        }

        double e_l = algorithms.Find_hoare.percentile(e_epsilon, alpha / 2);
        double e_u = algorithms.Find_hoare.percentile(e_epsilon, 1 - alpha / 2);

        CI[0] = e - e_u;
        CI[1] = e - e_l;

        return CI;
    }


    /**
     * Check whether large-sample hypothesis test for paired FTE data is applicable.
     *
     * @param fte1 FTE data set 1.
     * @param fte2 FTE data set 2.
     * @return boolean for applicable or not.
     */
    public static boolean applicablePairedDifferenceViaLargesample(FailureToEnrollData fte1, FailureToEnrollData fte2) {
        int n01 = 0;
        int n10 = 0;
        for (int i = 0; i < fte1.n_sub_epsilon(); i++) {
            int data1 = fte1.E.get(i);
            int data2 = fte2.E.get(i);
            if (data1 == 0 && data2 == 1) {
                n01++;
            }
            if (data1 == 1 && data2 == 0) {
                n10++;
            }
        }

        // The test needs strictly more than 10 discordant pairs. Pairs that agree do not count.
        if (n01 + n10 > 10)
            return true;
        else
            return false;
    }


    /**
     * (e) Large-sample hypothesis tests for the difference of FTE rate of two paired FTE data.
     * <p/>
     * Both FTE data sets are for the same subjects.
     * n01 is the number of subjects who enrolled in set 1 but failed to enroll in set 2,
     * n10 is the number of subjects who failed to enroll in set 1 but enrolled in set 2.
     * <p/>
     * Null hypothesis: FTE_rate_1 = FTE_rate_2.
     * Use Chi-Squared Test: (|n01 - n10| - 1)^2 / (n01 + n10).
     *
     * @param fte1 FTE data set#1.
     * @param fte2 FTE data set#2.
     * @return Chi-Squared value.
     */
    public static double Chi_Squared4PairedDifferenceViaLargesample(FailureToEnrollData fte1, FailureToEnrollData fte2) {
        int n01 = 0;
        int n10 = 0;

        for (int i = 0; i < fte1.n_sub_epsilon(); i++) {
            int data1 = fte1.E.get(i);
            int data2 = fte2.E.get(i);
            if (data1 == 0 && data2 == 1) {
                n01++;
            }
            if (data1 == 1 && data2 == 0) {
                n10++;
            }
        }

        // Continuity-corrected McNemar statistic. For example, n01 = 12 and n10 = 4 give (8 - 1)^2
        // / 16 = 3.0625. With no discordant pairs the division by zero yields Infinity.
        return (Math.abs(n01 - n10) - 1) * (Math.abs(n01 - n10) - 1) / (double) (n01 + n10);
    }


    /**
     * For the two-paired-samples case:
     * From FTE data, calculate the p value.
     * The null hypothesis is epsilon_1 = epsilon_2
     *
     * @param fte1            FTE data #1.
     * @param fte2            FTE data #2.
     * @param M               number of bootstrap simulations.
     * @param e_epsilon_array an array to hold the bootstrap samples.
     * @return the corresponding p value.
     */
    public static double pValue4EqPairedViaBootstrap(FailureToEnrollData fte1, FailureToEnrollData fte2, int M, double[] e_epsilon_array) {
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }

        double e = fte1.epsilon_hat() - fte2.epsilon_hat();
        // Slot 0 holds 0 and is already counted by count starting at 1.
        e_epsilon_array[0] = 0;

        int count = 1;
        int numSubjects = fte1.n_sub_epsilon();
        Random r = new Random();

        for (int i = 1; i < M; i++) {

            FailureToEnrollData newFte1 = new FailureToEnrollData();
            FailureToEnrollData newFte2 = new FailureToEnrollData();

            long seed4subject = r.nextLong();
            Random rSubject = new Random(seed4subject);

            for (int k = 0; k < numSubjects; k++) {
                int index = rSubject.nextInt(numSubjects);
                int data1 = fte1.E.get(index);
                if (data1 == 0) {
                    newFte1.addEnrolled();
                } else {
                    newFte1.addFailedToEnroll();
                }

                int data2 = fte2.E.get(index);
                if (data2 == 0) {
                    newFte2.addEnrolled();
                } else {
                    newFte2.addFailedToEnroll();
                }
            }

            e_epsilon_array[i] = newFte1.epsilon_hat() - newFte2.epsilon_hat() - e;

            if (e_epsilon_array[i] <= e) {
                count++;
            }
        }

        return count / (double) M;
    }


    /**
     * For the Multi independent samples case:
     * Check whether large-sample formula is applicable.
     *
     * @param fte FTE data.
     * @return you can use large-sample formula or not.
     */
    public static boolean applicableMultiSamplesViaLargesample(FailureToEnrollData[] fte) {
        int num_GT5 = 0;
        for (int i = 0; i < fte.length; i++) {
            // The pooled rate is the same for every set and is recomputed on each pass.
            double epsilon_bar = epsilon_bar(fte);
            double n_sub_epsilon = fte[i].n_sub_epsilon();
            // A set counts toward the 80% rule when either of its expected counts exceeds 5.
            if (n_sub_epsilon * epsilon_bar > 5 || n_sub_epsilon * (1 - epsilon_bar) > 5)
                num_GT5++;
            // Any single set with an expected count of 1 or less rules out the large-sample
            // formula.
            if (n_sub_epsilon * epsilon_bar <= 1 || n_sub_epsilon * (1 - epsilon_bar) <= 1)
                return false;
        }

        // At least 80% of the sets must qualify. With 5 sets, 4 are needed.
        if (num_GT5 >= 0.8 * fte.length)
            return true;
        else
            return false;
    }

    /**
     * Compute epsilon_bar for Multi FTE data set.
     *
     * @param fte FTE data set.
     * @return epsilon_bar.
     */
    private static double epsilon_bar(FailureToEnrollData[] fte) {
        // The rate is pooled over every subject of every set, not averaged per set. With no
        // subjects it is NaN.
        int sum = 0;
        int num = 0;
        for (int i = 0; i < fte.length; i++) {
            for (int j = 0; j < fte[i].E.size(); j++) {
                sum += fte[i].E.get(j);
                num++;
            }
        }

        return sum / (double) num;
    }


    /**
     * (c)  For the Multi-independent-samples case:
     * To obtain Chi-Squared value.
     *
     * @param fte Multi FTE data set.
     * @return Chi-Squared.
     */
    public static double Chi_Squared4MultiIndependentViaLargesample(FailureToEnrollData[] fte) {
        double epsilon_bar = epsilon_bar(fte);
        double Chi_Squared = 0;
        for (int i = 0; i < fte.length; i++) {
            int n_g = fte[i].n_sub_epsilon();
            int E_g = 0;
            for (int j = 0; j < fte[i].E.size(); j++) {
                E_g += fte[i].E.get(j);
            }

            // Observed minus expected failures, then observed minus expected enrollments. For
            // example, n_g = 50, E_g = 8 and epsilon_bar = 0.1 give (8 - 5)^2/5 + (42 - 45)^2/45 =
            // 2.0.
            double part11 = E_g - n_g * epsilon_bar;
            // A pooled rate of 0 or 1 makes one denominator zero, so the result is NaN or
            // Infinity.
            double part1 = part11 * part11 / (n_g * epsilon_bar);
            double part21 = n_g - E_g - n_g * (1 - epsilon_bar);
            double part2 = part21 * part21 / (n_g * (1 - epsilon_bar));

            Chi_Squared += part1 + part2;
        }

        return Chi_Squared;
    }

    /**
     * (c)  For the Multi independent samples:
     * Compute the p value by randomization test.
     *
     * @param fte                Multi FTE data.
     * @param M                  total number of random tests.
     * @param chiSquared_epsilon an array to hold the Chi-Squared values of the randomized samples.
     * @return the p value by randomization test.
     */
    public static double pValue4MultiIndependentViaRandomization(FailureToEnrollData[] fte, int M, double[] chiSquared_epsilon) {
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }

        int count = 1;
        double chiSquared = Chi_Squared4MultiIndependentViaLargesample(fte);
        chiSquared_epsilon[0] = chiSquared;

        int numSubjects = 0;
        for (int i = 0; i < fte.length; i++) {
            numSubjects += fte[i].n_sub_epsilon();
        }

        for (int i = 1; i < M; i++) {
            FailureToEnrollData[] newFtes = new FailureToEnrollData[fte.length];
            for (int f = 0; f < fte.length; f++) {
                newFtes[f] = new FailureToEnrollData();
            }

            // The pool is rebuilt each replicate, because the draws remove from it.
            Vector<Integer> pool = new Vector<Integer>();
            for (int j = 0; j < fte.length; j++) {
                pool.addAll(fte[j].E);
            }

            Random r = new Random();
            for (int g = 0; g < fte.length; g++) {
                int n_g = fte[g].n_sub_epsilon();
                for (int k = 0; k < n_g; k++) {
                    // Drawing without replacement deals the pooled results back out at the
                    // original set sizes. The total number of failures stays fixed, so every
                    // replicate is a relabelling of the same data.
                    int index = r.nextInt(pool.size());
                    int data = pool.get(index);
                    if (data == 0) {
                        newFtes[g].addEnrolled();
                    } else {
                        newFtes[g].addFailedToEnroll();
                    }

                    pool.remove(index);
                }
            }

            chiSquared_epsilon[i] = Chi_Squared4MultiIndependentViaLargesample(newFtes);
            // Replicates at least as large as the observed statistic count as at least as extreme.
            if (chiSquared_epsilon[i] >= chiSquared) {
                count++;
            }
        }

        return count / (double) M;
    }


    /**
     * (d)  For the Multi Paired samples case:
     * using asymptotic chi-squared value to calculate p.
     * Cochran Q for Multi paired FTE data can also be calculated by shuffling
     * if it is complex for the computer to make approximation.
     *
     * @param fte   Multi paired FTE data.
     * @return the Cochran Q.
     */
    public static double Q4MultiPairedViaLargesample(FailureToEnrollData[] fte) {
        double Q = 0;

        int G = fte.length;
        // Every set must list the same subjects in the same order as fte[0].
        int n_epsilon = fte[0].n_sub_epsilon();
        double epsilon_bar = epsilon_bar(fte);
        double sum_of_square = 0;
        for (int g = 0; g < fte.length; g++) {
            sum_of_square += (fte[g].epsilon_hat() - epsilon_bar) * (fte[g].epsilon_hat() - epsilon_bar);
        }
        double numerator = G * (G - 1) * n_epsilon * n_epsilon * sum_of_square;

        double sum_qi = 0.0;
        double sum_qi_square = 0.0;
        for (int i = 0; i < n_epsilon; i++) {
            int qi = 0;
            for (int g = 0; g < fte.length; g++) {
                qi += fte[g].E.get(i);
            }
            sum_qi += qi;
            sum_qi_square += qi * qi;
        }
        // Subjects whose results are all 0 or all 1 add nothing here, since for qi = G, G*qi
        // equals qi*qi. If every subject is like that, the division gives NaN or Infinity.
        double denominator = G * sum_qi - sum_qi_square;

        Q = numerator / denominator;

        return Q;
    }


    /**
     * (d)  For the Multi Paired samples case:
     * Compute the p value by randomization test.
     *
     * @param fte       Multi paired FTE data.
     * @param M         total number of random tests.
     * @param Q_epsilon an array to hold the Cochran Q values.
     * @return the p value by randomization test.
     */
    public static double pValue4MultiPairedViaRandomization(FailureToEnrollData[] fte, int M, double[] Q_epsilon) {
        if (M < 1000) {
            throw new IllegalArgumentException("It is suggested to make M greater than or equal to 1000.");
        }

        int count = 1;
        double Q = Q4MultiPairedViaLargesample(fte);
        Q_epsilon[0] = Q;

        int G = fte.length;
        int numSubjects = fte[0].n_sub_epsilon();

        for (int i = 1; i < M; i++) {
            FailureToEnrollData[] newFtes = new FailureToEnrollData[fte.length];
            for (int f = 0; f < fte.length; f++) {
                newFtes[f] = new FailureToEnrollData();
            }

            Random r = new Random();
            for (int s = 0; s < numSubjects; s++) {
                // The label pool must be rebuilt for every subject, because the draws below empty
                // it.
                Vector<Integer> gPool = new Vector<Integer>();
                for (int k = 0; k < G; k++) {
                    gPool.add(new Integer(k));
                }

                // shuffle the groups of this subject without replacement
                for (int k = 0; k < G; k++) {
                    // Drawing set labels without replacement permutes this subject's results
                    // across the G sets. The subject's total failures stay the same, as Cochran's
                    // Q requires under the null.
                    int index = r.nextInt(gPool.size());
                    int g = gPool.get(index);
                    int data = fte[g].E.get(s);
                    if (data == 0) {
                        newFtes[k].addEnrolled();
                    } else {
                        newFtes[k].addFailedToEnroll();
                    }
                    gPool.remove(index);
                }
            }

            Q_epsilon[i] = Q4MultiPairedViaLargesample(newFtes);
            if (Q_epsilon[i] >= Q) {
                count++;
            }
        }

        return count / (double) M;
    }


    /**
     * to calculate sample size based on large-sample formula 
     * when B and epsilon are given.
     *
     * @param alpha   significant level
     * @param B       one half width of CI
     * @param epsilon FTE rate
     * @return sample size
     */
    public static int sampleSizeCalculation(double alpha, double B, double epsilon) {
        double z = algorithms.Table8_2.z(1 - alpha / 2);
        // Adding 0.5 before the cast rounds to the nearest integer rather than always down. If z =
        // 1.96, epsilon = 0.1 and B = 0.05, then 3.8416 * 0.09 / 0.0025 ≈ 138.3, giving 138.
        return (int) (z * z * epsilon * (1 - epsilon) / B / B + 0.5);
    }


    /**
     * to design single-sample test: one sample FTE goal on
     * large-sample formula given alpha, beta, epsilon_0 and epsilon_alt.
     *
     * @param alpha       significant level
     * @param beta        1-beta is the power
     * @param epsilon_0   FTE goal
     * @param epsilon_alt the alternative FTE rate epsilon
     * @return sample size
     */
    public static int powerCalculation(double alpha, double beta, double epsilon_0, double epsilon_alt) {
        // This uses 1 - alpha, not 1 - alpha/2, so the design is for a one-sided test.
        double z1 = algorithms.Table8_2.z(1 - alpha);
        double z2 = algorithms.Table8_2.z(1 - beta);
        // Squaring removes the sign, so either rate may be the larger. Equal rates make the
        // divisor zero.
        double tmp = (z1 * Math.sqrt(epsilon_0 * (1 - epsilon_0)) + z2 * Math.sqrt(epsilon_alt * (1 - epsilon_alt))) / (epsilon_0 - epsilon_alt);
        return (int) (tmp * tmp + 0.5);
    }
}
