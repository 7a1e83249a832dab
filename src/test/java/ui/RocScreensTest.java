package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.FnmrScreensTest.open;
import static ui.FnmrScreensTest.select;

import java.awt.Component;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Every ROC screen, opened from the main window's menu, on small score files with small M. */
class RocScreensTest {

	@AfterEach
	void close() {
		Gui.closeAll();
	}

	/** Thresholds, M, angles and alpha of the one- and two-sample screens. */
	static void settings(Component w) {
		Gui.type(w, 20, "Number of Thresholds ");
		Gui.type(w, 50, "M ");
		Gui.type(w, 8, "Number of Angles ");
		Gui.type(w, 0.05, "ALPHA ");
	}

	static boolean enabled(Component w, String button) {
		return Gui.find(w, JButton.class, button).isEnabled();
	}

	static void runTwo(Window w) {
		select(w, "Select File 1", "a.scores");
		assertFalse(enabled(w, "Run ROC"), "Run with one file chosen");
		select(w, "Select File 2", "b.scores");
		settings(w);
		Gui.click(w, "Run ROC");
		Gui.click(w, "Confidence Region Graph");
		Gui.click(w, "Theta/Radial-Diff. Graph");
	}

	/** Adds the files at column 3 through the screen's "Add New Samples" dialog. */
	static void addSamples(Component w, String... files) {
		Gui.click(w, "ADD SAMPLE");
		Window d = Gui.window("Add New Samples");
		for (String file : files) {
			select(d, "SELECT FILE", file);
			Gui.click(d, "ADD NEW SAMPLE");
		}
		Gui.click(d, "CLOSE");
	}

	/** Fills thresholds, angles and alpha, runs BOOTSTRAP and returns the result table. */
	static JTable bootstrap(Component w) {
		Gui.later(() -> Gui.after(w, JTextField.class, "THRESHOLDS").setText("20"));
		Gui.later(() -> Gui.after(w, JTextField.class, "T").setText("4"));
		Gui.later(() -> Gui.after(w, JTextField.class, "ALPHA").setText("0.05"));
		Gui.click(w, "BOOTSTRAP");
		return Gui.nth(w, JTable.class, 1);
	}

	@Test
	void oneSampleBandAndItsGraph() {
		Window w = open("Confidence Region for Single ROC", "ROC", "One Sample");
		assertFalse(enabled(w, "Run ROC"), "Run before a file is chosen");
		select(w, "Select File", "a.scores");
		settings(w);
		Gui.click(w, "Run ROC");
		Gui.click(w, "Confidence Graph for Single ROC");
		Gui.idle();
		Window shown = null;
		for (Window g : Window.getWindows())
			if (g instanceof ROCGraphicConfidenceRegion && g.isShowing()) shown = g;
		saveFails(shown);
	}

	/** Saves the graphic into a folder that is not there: the graphic says so. */
	static void saveFails(Window graphic) {
		Gui.click(graphic, "Save ...");
		Gui.chooseFile(new File(Gui.resource("gone"), "roc.csv"));
		assertTrue(Gui.message().contains("roc.csv"));
	}

	@Test
	void twoIndependentRegionAndRadialGraphs() {
		runTwo(open("Confidence Region for Difference of Two Independent ROC's", "ROC", "Two Independent Samples"));
		saveFails(Gui.window("Confidence Region for Diff of Two Independent ROC's"));
		Gui.window("Theta-Radial Confidence Region for Diff of Two Independent ROC's");
	}

	@Test
	void twoPairedRegionAndRadialGraphs() {
		runTwo(open("Confidence Region for Difference of Two Paired ROC's", "ROC", "Two Paired Samples"));
		Gui.window("Confidence Region for Diff of Two Paired ROC's");
		Gui.window("Theta-Radial Confidence Region for Diff of Two Paired ROC's");
	}

	/** Selects a row of the sample table, presses EDIT SAMPLE and OK in the dialog it opens. */
	static void editRow(Window w, int row) {
		JTable table = Gui.nth(w, JTable.class, 0);
		Gui.later(() -> table.setRowSelectionInterval(row, row));
		Gui.click(w, "EDIT SAMPLE");
		Gui.click(Gui.window("Edit Samples"), "OK");
		assertTrue(!Gui.hasWindow("Edit Samples"), "the edit dialog stays open");
	}

	@Test
	void threeOrMoreIndependentEditsTheSelectedRowAndRejects() {
		Window w = open("Hyp Testing for Three or More Independent ROC's", "ROC", "Three or More Indep. Samples");
		addSamples(w, "a.scores", "b.scores", "c.scores");
		editRow(w, 0);
		editRow(w, 2);
		JTable table = Gui.nth(w, JTable.class, 0);
		assertTrue(String.valueOf(table.getValueAt(2, 0)).endsWith("c.scores"));
		Gui.click(w, "LOAD DATA");
		JTable p = bootstrap(w);
		assertEquals("yes", p.getValueAt(0, 3), "p " + p.getValueAt(0, 2));
		Gui.click(w, "GET ROC GRAPHIC");
		assertTrue(Gui.clearsItsPlot(Gui.window("Multiple Independent ROC's")));
		Gui.click(w, "GET Theta-F GRAPHIC");
		assertTrue(Gui.clearsItsPlot(Gui.window("Theta/F Plot for Multiple Independent ROC's")));
		// two samples left: nothing to load, and the loaded three are no longer what the table lists
		Gui.later(() -> table.setRowSelectionInterval(0, 0));
		Gui.click(w, "REMOVE SAMPLE");
		assertFalse(enabled(w, "LOAD DATA") || enabled(w, "BOOTSTRAP"));
	}

	@Test
	void threeOrMorePairedEditsReplacesItsResultsAndIgnoresTheScoreScale() {
		Window w = open("Hyp Testing for Three or More Paired ROC's", "ROC", "Three or More Paired Samples");
		addSamples(w, "a.scores", "b.scores", "c.scores");
		editRow(w, 1);
		Gui.click(w, "LOAD DATA");
		JTable p = bootstrap(w);
		int rows = p.getRowCount();
		assertEquals("yes", p.getValueAt(0, 3), "p " + p.getValueAt(0, 2));
		Gui.click(w, "BOOTSTRAP");
		assertEquals(rows, p.getRowCount());
		// a row edited to a file that is gone: the load says so and the bootstrap waits
		JTable table = Gui.nth(w, JTable.class, 0);
		Gui.later(() -> table.setRowSelectionInterval(0, 0));
		Gui.click(w, "EDIT SAMPLE");
		Window d = Gui.window("Edit Samples");
		select(d, "SELECT FILE", "gone.scores");
		Gui.click(d, "OK");
		assertFalse(enabled(w, "BOOTSTRAP"));
		Gui.click(w, "LOAD DATA");
		assertTrue(Gui.message().contains("gone.scores"));
		assertFalse(enabled(w, "BOOTSTRAP"));
		Gui.click(w, "CLOSE");
		// c100.scores is c.scores with its scores times 100: the same ROC, so the same decision
		Window w2 = open("Hyp Testing for Three or More Paired ROC's", "ROC", "Three or More Paired Samples");
		addSamples(w2, "a.scores", "b.scores", "c100.scores");
		Gui.click(w2, "LOAD DATA");
		JTable p2 = bootstrap(w2);
		assertEquals("yes", p2.getValueAt(0, 3), "p " + p2.getValueAt(0, 2));
	}
}
