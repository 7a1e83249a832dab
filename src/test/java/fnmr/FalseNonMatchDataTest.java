/*
 * Tests the paired covariance of two FalseNonMatchData groups on a large count, and
 * FalseNonMatchStream reading lines split by bare newlines while line.separator is set to CRLF.
 */
package fnmr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class FalseNonMatchDataTest {

	@Test
	void pairedCovarianceOfMoreThan46340Observations() {
		// 46340 squared is the largest square below 2^31, so a 50000^2 divisor would overflow in
		// int arithmetic.
		FalseNonMatchData g1 = new FalseNonMatchData(), g2 = new FalseNonMatchData();
		for (FalseNonMatchData g : new FalseNonMatchData[] {g1, g2})
			for (int i = 0; i < 25000; i++) {
				g.addFalseMatch();
				g.addTrueMatch();
				g.finishCurrentSubject();
			}
		// every one of the 50000 pairs adds 0.25; the divisor is 50000^2
		assertEquals(0.25 / 50000, FalseNonMatchData.covariance(g1, g2), 1e-12);
	}

	@Test
	void captureFileWithNewlinesReadsWhereOtherLineSeparatorsAreUsual() {
		String separator = System.getProperty("line.separator");
		System.setProperty("line.separator", "\r\n");
		try {
			FalseNonMatchStream s = new FalseNonMatchStream(new ByteArrayInputStream("a, 1\na, 0\nb, 0\n".getBytes()));
			int n = 0;
			for (; s.hasNext(); s.next()) n++;
			assertEquals(3, n);
		} finally {
			// Restored in finally so later tests see the JVM's own separator, even after a
			// failure.
			System.setProperty("line.separator", separator);
		}
	}
}
