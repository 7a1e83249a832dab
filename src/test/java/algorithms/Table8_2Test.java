/*
 * Checks that z at 0.05 and 0.25 equals minus z at 0.95 and 0.75, within 1e-9.
 */
package algorithms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Table8_2Test {

	@Test
	void lowerPercentilesAreTheNegativesOfTheUpperOnes() {
		for (double q : new double[] {0.95, 0.75})
			assertEquals(-Table8_2.z(q), Table8_2.z(1 - q), 1e-9, "percentile " + (1 - q));
	}
}
