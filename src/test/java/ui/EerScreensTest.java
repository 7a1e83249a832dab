package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.FnmrScreensTest.number;
import static ui.FnmrScreensTest.open;
import static ui.FnmrScreensTest.select;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The two- and multi-sample EER screens, opened from the main window's menu. a.scores has a
 * clearly lower EER than c.scores.
 */
class EerScreensTest {

	@AfterEach
	void close() {
		Gui.closeAll();
	}

	/** Runs a two-sample screen on a.scores and c.scores and returns the interval it shows. */
	static double[] runTwo(Window w) {
		select(w, "Select File 1", "a.scores");
		select(w, "Select File 2", "c.scores");
		Gui.type(w, 20, "Number of Thresholds ");
		Gui.type(w, 200, "M ");
		Gui.type(w, 8, "Number of Angles ");
		Gui.type(w, 0.05, "ALPHA ");
		Gui.click(w, "Run");
		Gui.window("BOOTSTRAP GRAPHIC");
		assertTrue(number(Gui.textAfter(w, "p")) < 0.05);
		String[] ab = Gui.textAfter(w, "Conf. Intv.").split("(?<=\\d)-");
		return new double[] {Double.parseDouble(ab[0]), Double.parseDouble(ab[1])};
	}

	/** Adds the files at column 3 as rows, fills the fields and runs; returns the p-value shown. */
	static double runMulti(Component w, String... files) {
		RocScreensTest.addSamples(w, files);
		Gui.later(() -> Gui.after(w, JTextField.class, "THRESHOLDS").setText("20"));
		Gui.later(() -> Gui.after(w, JTextField.class, "T").setText("8"));
		Gui.later(() -> Gui.after(w, JTextField.class, "ALPHA").setText("0.05"));
		Gui.click(w, "Run");
		return number(Gui.textAfter(w, "P-Value:"));
	}

	@Test
	void twoIndependent() {
		double[] ci = runTwo(open("Confidence Interval and Hypothesis Testing for Two Independent EER's", "EER",
				"EER Methods", "Two Samples", "Independent Samples"));
		assertTrue(ci[0] < ci[1] && ci[1] < 0, ci[0] + " - " + ci[1]);
	}

	@Test
	void twoPairedAndAlphaOutsideZeroOne() {
		Window w = open("Confidence Interval and Hypothesis Testing for Two Paired EER's", "EER", "EER Methods",
				"Two Samples", "Paired Samples");
		double[] ci = runTwo(w);
		assertTrue(ci[0] < ci[1] && ci[1] < 0, ci[0] + " - " + ci[1]);
		Gui.type(w, 1.5, "ALPHA ");
		assertEquals("Alpha should between 0 and 1!", Gui.message());
	}

	@Test
	void alphaReadsAsSetWhileEdited() {
		Window w = open("Confidence Interval and Hypothesis Testing for Two Independent EER's", "EER", "EER Methods",
				"Two Samples", "Independent Samples");
		Gui.type(w, 0.05, "ALPHA ");
		assertEquals("0.05", Gui.focusedText(Gui.after(w, JFormattedTextField.class, "ALPHA ")));
	}

	@Test
	void threeOrMoreIndependent() {
		Window w = open("Hyp Testing for Three or More Independent EER's", "EER", "EER Methods",
				"Three or more Samples", "Independent Samples");
		assertTrue(runMulti(w, "a.scores", "b.scores", "c.scores") < 0.05);
	}

	@Test
	void threeOrMorePairedOnOneCurveThreeTimes() {
		Window w = open("Hyp Testing for Three or More Paired EER's", "EER", "EER Methods", "Three or more Samples",
				"Paired Samples");
		assertEquals(1.0, runMulti(w, "a.scores", "a.scores", "a.scores"));
	}
}
