package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;

import java.util.List;

import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import algorithms.NormalDistribution;

/** Every FNMR screen, opened from the main window's menu, on small score files. */
class FnmrScreensTest {

	@AfterEach
	void close() {
		Gui.closeAll();
	}

	/** Opens a screen from the main window's menu and returns it. */
	static Window open(String title, String... menu) {
		Gui.menu(MainTest.start(), menu);
		return Gui.window(title);
	}

	/** Selects a file through the screen's own chooser button. */
	static void select(Component w, String button, String file) {
		Gui.click(w, button);
		Gui.chooseFile(Gui.resource(file));
	}

	/** Selects a file through the screen's own chooser and loads it. */
	static void load(Component w, String file) {
		select(w, "Select File", file);
		Gui.click(w, "LOAD DATA");
	}

	/**
	 * Selects a file that is gone through each of these buttons and loads: the screen says so, its
	 * spinners and large-sample methods stay locked, and LOAD DATA can try again.
	 */
	static void loadGone(Component w, String... buttons) {
		for (String button : buttons)
			select(w, button, "gone.scores");
		Gui.click(w, "LOAD DATA");
		assertTrue(Gui.message().contains("gone.scores"));
		for (Component c : Gui.all(w))
			assertFalse((c instanceof JSpinner || "LARGE SAMPLE".equals(Gui.text(c))) && c.isEnabled(),
					"a spinner or large-sample method is unlocked");
		assertTrue(RocScreensTest.enabled(w, "LOAD DATA"));
	}

	/** Selects two files, loads them and sets both thresholds. */
	static void loadTwo(Component w, String file1, String file2, double threshold) {
		select(w, "Select File 1", file1);
		select(w, "Select File 2", file2);
		Gui.click(w, "LOAD DATA");
		Gui.type(w, threshold, "Threshold_1");
		Gui.type(w, threshold, "Threshold_2");
	}

	/**
	 * Removes the screen's example rows, then adds rows through its "Add New Samples" dialog, each
	 * file at column 3, and loads them.
	 */
	static void addSamples(Component w, double threshold, String... files) {
		JTable table = Gui.nth(w, JTable.class, 0);
		while (table.getRowCount() > 0) {
			Gui.later(() -> table.setRowSelectionInterval(0, 0));
			Gui.click(w, "REMOVE SAMPLE");
		}
		for (String file : files) {
			Gui.click(w, "ADD SAMPLE");
			Window d = Gui.window("Add New Samples");
			select(d, "SELECT FILE", file);
			Gui.type(d, threshold, "Threshold");
			Gui.click(d, "ADD NEW SAMPLE");
			Gui.click(d, "CLOSE");
		}
		Gui.click(w, "LOAD DATA");
	}

	/** Lists a file that is gone among the samples: the load says so, and LOAD DATA can try again. */
	static void addGone(Component w, double threshold) {
		addSamples(w, threshold, "a.scores", "b.scores", "gone.scores");
		assertTrue(Gui.message().contains("gone.scores"));
		assertTrue(RocScreensTest.enabled(w, "LOAD DATA"));
	}

	static double[] interval(String shown) {
		String[] ab = shown.split(" -- ");
		return new double[] {Double.parseDouble(ab[0]), Double.parseDouble(ab[1])};
	}

	static double number(String shown) {
		return Double.parseDouble(shown);
	}

	@Test
	void oneSampleBootstrapInterval() {
		Window w = open("FNMR One Sample Algorithm", "FNMR", "FNMR Methods", "One Sample");
		loadGone(w, "Select File");
		load(w, "a.scores");
		Gui.type(w, 0.6, "Threshold");
		Component ci = Gui.tab(w, "Confidence Interval");
		Gui.click(ci, "BOOTSTRAP");
		double[] ab = interval(Gui.textAfter(ci, "GET BOOTSTRAP GRAPHIC", "CI Value: "));
		assertTrue(ab[0] < ab[1], ab[0] + " -- " + ab[1]);
		Gui.click(ci, "GET BOOTSTRAP GRAPHIC");
		Gui.window("BOOTSTRAP GRAPHIC");
	}

	@Test
	void graphicDividesTheFrequencyAxisAndClearsItsBackground() {
		// a peak of 15 gives the frequency axis a range of 20, which divides into 5 at this height
		Gui.later(() -> new GraphicDialog(0, 0, 0).setData(new int[] {5, 15, 10}, 0, 1, new double[0]));
		Window w = Gui.window("BOOTSTRAP GRAPHIC");
		BufferedImage image = Gui.paint(Gui.plot(w), Color.WHITE);
		// the axis' tick marks run from x 90 to 100, above the x axis' labels; count them down x 95
		int ticks = 0, back = image.getRGB(1, 1);
		for (int y = 1; y < image.getHeight() - 100; y++)
			if (image.getRGB(95, y) != back && image.getRGB(95, y - 1) == back) ticks++;
		assertEquals(6, ticks);
		assertTrue(Gui.clearsItsPlot(w));
	}

	@Test
	void twoIndependentBootstrapTestFindsAClearDifference() {
		Window w = open("FNMR Two Independent Samples", "FNMR", "FNMR Methods", "Two Samples", "Independent Samples");
		loadGone(w, "Select File 1", "Select File 2");
		loadTwo(w, "b.scores", "a.scores", 0.6);
		Component ht = Gui.tab(w, "Hypothesis Test");
		Gui.click(ht, "BOOTSTRAP");
		assertTrue(number(Gui.textAfter(ht, "GET BOOTSTRAP GRAPHIC", "P-Value: ")) < 0.01);
	}

	@Test
	void twoPairedBootstrapAndRandomizationAgreeWithTheLargeSampleTest() {
		Window w = open("FNMR Two Paired Samples", "FNMR", "FNMR Methods", "Two Samples", "Paired Samples");
		loadGone(w, "Select File 1", "Select File 2");
		loadTwo(w, "c.scores", "b.scores", 0.6);
		Component ht = Gui.tab(w, "Hypothesis Test");
		Gui.click(ht, "LARGE SAMPLE");
		// the upper tail, as in the independent tests: is the first rate the higher one?
		double large = 1 - NormalDistribution.normcdf(number(Gui.textAfter(ht, "Z-Score:")));
		Gui.click(ht, "RANDOMIZATION");
		double p = number(Gui.textAfter(ht, "GET RANDOMIZATION GRAPHIC", "P-Value:"));
		assertTrue(p > large / 2 && p < large * 2, p + " against " + large);
		Gui.click(ht, "BOOTSTRAP");
		p = number(Gui.textAfter(ht, "GET BOOTSTRAP GRAPHIC", "P-Value:"));
		assertTrue(p > large / 2 && p < large * 2, p + " against " + large);
	}

	@Test
	void threeOrMoreIndependentBootstrap() {
		Window w = open("FNMR Three or More Independent Samples", "FNMR", "FNMR Methods", "Three or more Samples",
				"Independent Samples");
		addGone(w, 0.6);
		addSamples(w, 0.6, "a.scores", "b.scores", "c.scores");
		Gui.click(w, "BOOTSTRAP");
		assertTrue(number(Gui.textAfter(w, "GET BOOTSTRAP GRAPHIC", "P-Value:")) < 0.05);
		// the edit dialog writes the row it opened on, though another row is selected meanwhile
		JTable table = Gui.nth(w, JTable.class, 0);
		Gui.later(() -> table.setRowSelectionInterval(0, 0));
		Gui.click(w, "EDIT SAMPLE");
		Window d = Gui.window("Edit Samples");
		Gui.type(d, 0.7, "Threshold");
		Gui.later(() -> table.setRowSelectionInterval(2, 2));
		Gui.click(d, "OK");
		assertEquals(List.of(0.7, 0.6), List.of(table.getValueAt(0, 2), table.getValueAt(2, 2)));
	}

	@Test
	void threeOrMorePairedRandomization() {
		Window w = open("FNMR Three or More Paired Samples", "FNMR", "FNMR Methods", "Three or more Samples",
				"Paired Samples");
		addGone(w, 0.6);
		addSamples(w, 0.6, "a.scores", "b.scores", "c.scores");
		Gui.click(w, "RANDOMIZATION");
		assertTrue(number(Gui.textAfter(w, "GET RANDOMIZATION GRAPHIC", "P-Value:")) < 0.05);
		// unequal attempt counts: the first subject, u0, has 6 attempts and u1 has 2
		addSamples(w, 0.6, "unequal.scores", "unequal.scores", "unequal.scores");
		Gui.click(w, "RANDOMIZATION");
		assertEquals(1.0, number(Gui.textAfter(w, "GET RANDOMIZATION GRAPHIC", "P-Value:")));
	}

	@Test
	void sampleSize() {
		Window w = open("FNMR Sample Size Calculation", "FNMR", "Calculation", "Sample Size");
		// alpha, pi, rho, m_bar; the margin of error keeps its first choice, 0.01
		Gui.fill(w, 0.05, 0.05, 0.1, 5.0);
		Gui.click(w, "Calculate");
		assertEquals("511", Gui.textAfter(w, "Sample Size (n): "));
	}

	@Test
	void powerGivesTheSampleSize() {
		Window w = open("FNMR Power Calculation", "FNMR", "Calculation", "Power");
		// alpha, beta, pi_0, pi_a, rho_a, rho_0, m_0, m_bar
		Gui.fill(w, 0.05, 0.05, 0.1, 0.05, 0.1, 0.1, 3.0, 3.0);
		Gui.click(w, "Calculate");
		assertEquals("116", Gui.textAfter(w, "Sample Size (n): "));
	}

	@Test
	void predictionIntervalWithUnequalAttemptCounts() {
		Window w = open("FNMR Prediction Intervals", "FNMR", "Calculation", "Prediction Intervals");
		loadGone(w, "Select File");
		load(w, "unequal.scores");
		Gui.type(w, 0.6, "Threshold ");
		// threshold, m_bar diamond, n diamond, alpha
		Gui.fill(w, null, 4, 30, 0.05);
		Gui.click(w, "Calculate");
		// pi 0.25, rho 1/6, m0 3 and m_bar 4 over 8 subjects; m0 diamond = 4 * 3 / 4
		assertEquals("0.055 -- 0.445", Gui.textAfter(w, "Prediction Intervals: "));
	}
}
