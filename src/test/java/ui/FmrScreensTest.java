package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.FnmrScreensTest.addGone;
import static ui.FnmrScreensTest.addSamples;
import static ui.FnmrScreensTest.interval;
import static ui.FnmrScreensTest.load;
import static ui.FnmrScreensTest.loadGone;
import static ui.FnmrScreensTest.loadTwo;
import static ui.FnmrScreensTest.number;
import static ui.FnmrScreensTest.open;

import java.awt.Component;
import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Every FMR screen, opened from the main window's menu, on small score files (threshold 0.5). */
class FmrScreensTest {

	@AfterEach
	void close() {
		Gui.closeAll();
	}

	@Test
	void oneSampleLargeSampleInterval() {
		Window w = open("FMR One Sample Algorithm", "FMR", "FMR Methods", "One Sample");
		load(w, "b.scores");
		Gui.type(w, 0.5, "Threshold");
		Component ci = Gui.tab(w, "Confidence Interval");
		Gui.click(ci, "LARGE SAMPLE");
		double[] ab = interval(Gui.textAfter(ci, "LARGE SAMPLE", "CI Value: "));
		// nu hat is 157 false matches in 380 impostor decisions
		assertTrue(ab[0] < 157 / 380.0 && 157 / 380.0 < ab[1], ab[0] + " -- " + ab[1]);
		// at 0.6, column 3 of b.scores allows the large-sample methods and that of a.scores does
		// not: a.scores, loaded while column 4 is chosen, decides them alone
		Gui.type(w, 0.6, "Threshold");
		Gui.spin(w, 4, "Column");
		load(w, "a.scores");
		assertFalse(RocScreensTest.enabled(ci, "LARGE SAMPLE"));
		// a file that is gone, loaded while column 4 of b.scores is chosen, leaves them locked
		load(w, "b.scores");
		Gui.spin(w, 4, "Column");
		loadGone(w, "Select File");
	}

	@Test
	void oneSampleCountsAScoreEqualToTheThresholdAsAMatch() {
		Window w = open("FMR One Sample Algorithm", "FMR", "FMR Methods", "One Sample");
		load(w, "a.scores");
		Gui.type(w, 0.47, "Threshold");
		// 40 of the 380 impostor scores are 0.47 or more, 8 of them exactly 0.47
		assertEquals("0.1053", Gui.textAfter(w, "Threshold"));
	}

	@Test
	void twoIndependentBootstrapIntervalAndTest() {
		Window w = open("FMR Two Independent Samples", "FMR", "FMR Methods", "Two Samples", "Independent Samples");
		loadGone(w, "Select File 1", "Select File 2");
		loadTwo(w, "b.scores", "a.scores", 0.5);
		Component ci = Gui.tab(w, "Confidence Interval");
		Gui.click(ci, "BOOTSTRAP");
		double[] ab = interval(Gui.textAfter(ci, "GET BOOTSTRAP GRAPHIC", "CI Value: "));
		// the difference of the two rates is 0.4132 - 0.0605 = 0.3526
		assertTrue(ab[0] < 0.3526 && 0.3526 < ab[1] && ab[0] > 0, ab[0] + " -- " + ab[1]);
		// the test asks whether the first rate is the lower one, as the paired tests do; here it is not
		Component ht = Gui.tab(w, "Hypothesis Test");
		Gui.click(ht, "BOOTSTRAP");
		assertTrue(number(Gui.textAfter(ht, "GET BOOTSTRAP GRAPHIC", "P-Value: ")) > 0.5);
	}

	@Test
	void twoPairedLargeSampleTest() {
		Window w = open("FMR Two Paired Samples", "FMR", "FMR Methods", "Two Samples", "Paired Samples");
		loadGone(w, "Select File 1", "Select File 2");
		loadTwo(w, "b.scores", "c.scores", 0.5);
		Component ht = Gui.tab(w, "Hypothesis Test");
		Gui.click(ht, "LARGE SAMPLE");
		assertTrue(number(Gui.textAfter(ht, "Z-Score:")) > 3);
	}

	@Test
	void threeOrMoreIndependentBootstrap() {
		Window w = open("FMR Three or More Independent Samples", "FMR", "FMR Methods", "Three or more Samples",
				"Independent Samples");
		addSamples(w, 0.5, "a.scores", "b.scores", "c.scores");
		Gui.click(w, "BOOTSTRAP");
		assertTrue(number(Gui.textAfter(w, "GET BOOTSTRAP GRAPHIC", "P-Value:")) < 0.05);
	}

	@Test
	void threeOrMorePairedRandomization() {
		Window w = open("FMR Three or More Paired Samples", "FMR", "FMR Methods", "Three or more Samples",
				"Paired Samples");
		addGone(w, 0.5);
		addSamples(w, 0.5, "a.scores", "b.scores", "c.scores");
		Gui.click(w, "RANDOMIZATION");
		assertTrue(number(Gui.textAfter(w, "GET RANDOMIZATION GRAPHIC", "P-Value:")) < 0.05);
	}

	@Test
	void sampleSizeAtAlphaOneTenth() {
		Window w = open("FMR Sample Size Calculation", "FMR", "Calculation", "Sample Size");
		// alpha, nu, omega, xi_1, xi_2, eta, m; the margin of error keeps its first choice, 0.01
		Gui.fill(w, 0.1, 0.05, 0.001, 0.01, 0.01, 0.01, 10);
		Gui.click(w, "Calculate");
		// z = 1.6449: 0.257 + sqrt(0.257^2 + 2.7057 * 0.0475 * 1.19 / 0.001) = 12.63
		assertEquals("13", Gui.textAfter(w, "Sample Size (n): "));
	}

	@Test
	void power() {
		Window w = open("FMR Power Calculation", "FMR", "Calculation", "Power");
		// alpha, beta, nu_0, nu_a, omega, eta, xi_1, xi_2, m, n0
		Gui.fill(w, 0.05, 0.1, 0.05, 0.1, 0.0001, 0.01, 0.01, 0.01, 10, 100);
		Gui.click(w, "Calculate");
		assertEquals("6", Gui.textAfter(w, "Power Calculation(n): "));
	}

	@Test
	void predictionIntervalLiesInsideZeroOne() {
		Window w = open("FMR Prediction Intervals", "FMR", "Calculation", "Prediction Intervals");
		loadGone(w, "Select File");
		load(w, "a.scores");
		// threshold, m diamond, n diamond, alpha
		Gui.fill(w, 0.5, 1, 20, 0.05);
		Gui.click(w, "Calculate");
		// nu hat 23/380 with N = N diamond = 380: 0.0605 -+ 1.96 * sqrt(0.0605 * 0.9395 * 2 / 380)
		assertEquals("0.0266 -- 0.0944", Gui.textAfter(w, "Prediction Intervals: "));
	}
}
