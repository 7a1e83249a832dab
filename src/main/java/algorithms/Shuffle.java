package algorithms;

import java.util.Random;

public class Shuffle {
	private static final Random r = new Random();

	/**
	 * Permutes a in place, uniformly at random (Fisher-Yates), so every value stays exactly once.
	 */
	public static void shuffle(int[] a) {
		for (int i = a.length - 1; i > 0; i--) {
			int j = r.nextInt(i + 1);
			int tmp = a[i];
			a[i] = a[j];
			a[j] = tmp;
		}
	}
}
