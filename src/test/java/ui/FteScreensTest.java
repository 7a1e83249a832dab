package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.FnmrScreensTest.load;
import static ui.FnmrScreensTest.loadGone;
import static ui.FnmrScreensTest.number;
import static ui.FnmrScreensTest.open;
import static ui.FnmrScreensTest.select;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Every FTE screen and Help > About, opened from the main window's menu. fte.txt has 200 subjects
 * and three columns with 22, 42 and 14 failures; columns 2 and 3 differ on 42 + 14 subjects.
 * fte_few.txt has 200 subjects too, two of them failures in column 1: too few for a large-sample
 * method.
 */
class FteScreensTest {

	@AfterEach
	void close() {
		Gui.closeAll();
	}

	/** Loads two columns of fte.txt as the two samples. */
	static void loadColumns(Component w, int column1, int column2) {
		select(w, "Select File 1", "fte.txt");
		select(w, "Select File 2", "fte.txt");
		Gui.click(w, "LOAD DATA");
		Gui.spin(w, column1, "Column_1");
		Gui.spin(w, column2, "Column_2");
	}

	/** Adds the three columns of the file as rows through the "Add New Samples" dialog, then loads. */
	static void addColumns(Component w, String file) {
		for (int column = 1; column <= 3; column++) {
			Gui.click(w, "ADD SAMPLE");
			Window d = Gui.window("Add New Samples");
			select(d, "SELECT FILE", file);
			Gui.spin(d, column, "Column");
			Gui.click(d, "ADD NEW SAMPLE");
			Gui.click(d, "CLOSE");
		}
		Gui.click(w, "LOAD DATA");
	}

	@Test
	void oneSampleLargeSampleInterval() {
		Window w = open("FTE One Sample", "FTE", "FTE Methods", "One Sample");
		load(w, "fte.txt");
		Component ci = Gui.tab(w, "Confidence Interval");
		JComboBox<?> alpha = Gui.nth(ci, JComboBox.class, 0);
		Gui.later(() -> alpha.setSelectedItem("0.05"));
		Gui.click(ci, "LARGE SAMPLE");
		// 22 failures in 200: 0.11 -+ 1.96 * sqrt(0.11 * 0.89 / 200)
		assertEquals("0.0666 -- 0.1534", Gui.textAfter(ci, "LARGE SAMPLE", "CI Value: "));
		// a new column makes the bootstrap interval and its graphic stale
		Gui.click(ci, "BOOTSTRAP");
		Gui.spin(w, 2, "Column");
		assertFalse(RocScreensTest.enabled(ci, "GET BOOTSTRAP GRAPHIC"));
		assertEquals("", Gui.textAfter(ci, "GET BOOTSTRAP GRAPHIC", "CI Value: "));
		// a new file, loaded while column 2 is chosen, decides the large-sample methods alone
		load(w, "fte_few.txt");
		assertFalse(RocScreensTest.enabled(ci, "LARGE SAMPLE"));
	}

	@Test
	void twoIndependentLargeSampleTest() {
		Window w = open("FTE Two Independent Samples", "FTE", "FTE Methods", "Two Samples", "Independent Samples");
		loadGone(w, "Select File 1", "Select File 2");
		loadColumns(w, 1, 2);
		Component ht = Gui.tab(w, "Hypothesis Test");
		Gui.click(ht, "LARGE SAMPLE");
		// pooled: (0.11 - 0.21) / sqrt(0.16 * 0.84 * 2 / 200)
		assertEquals("-2.7277", Gui.textAfter(ht, "Z-Score: "));
		// a new pair, loaded while column 2 is chosen, decides the large-sample methods alone
		reload(w, "fte_few.txt");
		assertFalse(RocScreensTest.enabled(ht, "LARGE SAMPLE"));
	}

	/** Selects this file as both samples and loads them. */
	static void reload(Component w, String file) {
		select(w, "Select File 1", file);
		select(w, "Select File 2", file);
		Gui.click(w, "LOAD DATA");
	}

	@Test
	void twoPairedMcNemarAndRandomization() {
		Window w = open("FTE Two Paired Samples", "FTE", "FTE Methods", "Two Samples", "Paired Samples");
		loadGone(w, "Select File 1", "Select File 2");
		// column 1 of fte.txt against column 2 of fte_few.txt, then a new pair loaded while
		// column 2 is chosen: the large-sample test follows the new pair, whose columns agree
		select(w, "Select File 1", "fte.txt");
		select(w, "Select File 2", "fte_few.txt");
		Gui.click(w, "LOAD DATA");
		Gui.spin(w, 2, "Column_2");
		reload(w, "fte_few.txt");
		assertFalse(RocScreensTest.enabled(Gui.tab(w, "Hypothesis Test"), "LARGE SAMPLE"));
		loadColumns(w, 2, 3);
		Component ht = Gui.tab(w, "Hypothesis Test");
		Gui.click(ht, "LARGE SAMPLE");
		// (|42 - 14| - 1)^2 / 56
		assertEquals("13.0179", Gui.textAfter(ht, "LARGE SAMPLE"));
		Gui.click(ht, "RANDOMIZATION");
		assertTrue(number(Gui.textAfter(ht, "GET RANDOMIZATION GRAPHIC", "P-Value:")) < 0.01);
		Gui.click(ht, "GET RANDOMIZATION GRAPHIC");
		Gui.window("RANDOMIZATION GRAPHIC");
	}

	@Test
	void threeOrMoreIndependentLargeSampleTest() {
		Window w = open("FTE Three or More Independent Samples", "FTE", "FTE Methods", "Three or more Samples",
				"Independent Samples");
		addColumns(w, "fte.txt");
		Gui.click(w, "LARGE SAMPLE");
		// 22, 42 and 14 failures in 200 each against 26 expected: 416 / 26 + 416 / 174
		assertEquals("18.3908", Gui.textAfter(w, "LARGE SAMPLE"));
	}

	@Test
	void threeOrMorePairedCochranQ() {
		Window w = open("FTE Three or More Pairedendent Samples", "FTE", "FTE Methods", "Three or more Samples",
				"Paired Samples");
		// rows that name a file that is gone: the load says so, and LOAD DATA can try again
		addColumns(w, "gone.scores");
		assertTrue(Gui.message().contains("gone.scores"));
		assertTrue(RocScreensTest.enabled(w, "LOAD DATA"));
		JTable table = Gui.nth(w, JTable.class, 0);
		while (table.getRowCount() > 0) {
			Gui.later(() -> table.setRowSelectionInterval(0, 0));
			Gui.click(w, "REMOVE SAMPLE");
		}
		addColumns(w, "fte.txt");
		Gui.click(w, "LARGE SAMPLE");
		// 2 * (3 * (22^2 + 42^2 + 14^2) - 78^2) / (3 * 78 - 122)
		assertEquals("22.2857", Gui.textAfter(w, "LARGE SAMPLE"));
	}

	@Test
	void sampleSize() {
		Window w = open("FTE Sample Size Calculation", "FTE", "Calculation", "Sample Size");
		// alpha, epsilon; the margin of error keeps its first choice, 0.01
		Gui.fill(w, 0.05, 0.1);
		Gui.click(w, "Calculate");
		// 1.96^2 * 0.1 * 0.9 / 0.01^2 = 3457.4
		assertEquals("3457", Gui.textAfter(w, "Sample Size (n): "));
	}

	@Test
	void power() {
		Window w = open("FTE Power Calculation", "FTE", "Calculation", "Power");
		// alpha, beta, epsilon_0, alternative epsilon
		Gui.fill(w, 0.05, 0.1, 0.1, 0.05);
		Gui.click(w, "Calculate");
		assertEquals("239", Gui.textAfter(w, "Sample Size (n): "));
		assertEquals("0.05", Gui.focusedText(Gui.nth(w, JFormattedTextField.class, 0)));
		Gui.fill(w, 1.5);
		assertEquals("The number must be between 0 and 1!", Gui.message());
	}

	@Test
	void helpAbout() {
		Gui.menu(MainTest.start(), "Help", "About Biometric Program");
		String shown = Gui.message();
		assertTrue(shown.contains("Computational Methods In Biometric Authentication"), shown);
	}
}
