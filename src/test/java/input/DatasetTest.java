/*
 * Builds an FMR from column 3 at threshold 0.5 and checks that p1's 0.9 stays a 1 and p2's two 0.1
 * scores stay 0, although p2 starts at g2 just as p1 does.
 */
package input;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import fmr.FalseMatchData;

class DatasetTest {

	@Test
	void fmrDecisionsStayWithTheirProbeWhenTheNextProbeStartsAtTheSameGallery() throws IOException {
		String file = "p1 g2 0.9\np2 g2 0.1\np2 g3 0.1\n";
		FalseMatchData fmr = new Dataset(new ByteArrayInputStream(file.getBytes())).createFMR(3, 0.5);
		assertArrayEquals(new int[] {1}, fmr.getRow("p1", "g2"));
		assertArrayEquals(new int[] {0}, fmr.getRow("p2", "g2"));
		assertArrayEquals(new int[] {0}, fmr.getRow("p2", "g3"));
	}
}
