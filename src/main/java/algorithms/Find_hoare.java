/*
 * Finds a percentile of a double array from the rank p*(n+1), using in-place partitioning to
 * select order statistics; find reorders the caller's array.
 */
package algorithms;

public class Find_hoare {
	public static double percentile(double a[], double p) {
		if ((a == null) || (a.length == 0))
			throw new IllegalArgumentException("a[] must contain at least one element.");

		int n = a.length;
		double tmp = p * (n + 1);
		int index = (int) tmp;
		if (index == 0)
			return find(a, 0, n-1, 1);
		else if (index >= n)
			return find(a, 0, n-1, n);

		// With n=4 and p=0.5, tmp=2.5 gives index 2, so the 2nd and 3rd smallest values are
		// averaged.
		double delta = tmp - index;
		if (delta == 0)
			return find(a, 0, n-1, index);
		else
			return (find(a, 0, n-1, index) + find(a, 0, n-1, index +1)) / 2.0;
	}

	public static double find(double a[], int s, int t, int p) {
		double result = Integer.MAX_VALUE;

		boolean found = false;
		while (!found) {
			double pivot = a[s];
			int s1 = s, t1 = t;
			while (s1 <= t1) {
				while (s1 <= t && a[s1] <= pivot) {
					s1++;
				}
				while (t1 >= s && a[t1] > pivot) {
					t1--;
				}
				if (s1 < t1) {
					double tmp = a[s1]; a[s1] = a[t1]; a[t1] = tmp;
				}
			}

			// num counts the elements no greater than the pivot, and the pivot is the largest of
			// them, so it is the num-th smallest.
			int num = s1 - s;
			if (num == p) {
				result = pivot;
				found = true;
			} else if (p < num) {
				s++;
				t = s1 - 1;
			} else {
				s = s1;
				p -= num;
			}
		}

		return result;
	}
}
