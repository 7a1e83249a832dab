/*
 * The helpers drive a screen through Gui and the FnmrScreensTest helpers: run fills threshold, M,
 * angle and alpha fields, presses Run and parses the interval label, runTwo adds the two file
 * choices and a p value check, and runMulti adds sample rows and reads the p value. The tests
 * check which way the intervals lie, the p values, the alpha message and how alpha reads while
 * edited.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static ui.FnmrScreensTest.number;
import static ui.FnmrScreensTest.open;
import static ui.FnmrScreensTest.select;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;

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
		double[] ci = run(w);
		// a.scores and c.scores differ clearly enough in EER that the p value falls below 0.05.
		assertTrue(number(Gui.textAfter(w, "p")) < 0.05);
		return ci;
	}

	/** Fills the fields of a one- or two-sample screen, runs it and returns the interval it shows. */
	static double[] run(Window w) {
		// The labels keep the trailing space they have on the screen.
		Gui.type(w, 20, "Number of Thresholds ");
		Gui.type(w, 200, "M ");
		Gui.type(w, 8, "Number of Angles ");
		Gui.type(w, 0.05, "ALPHA ");
		Gui.click(w, "Run");
		Gui.window("BOOTSTRAP GRAPHIC");
		// Splits only on a minus that follows a digit, so "-0.21--0.05" gives "-0.21" and "-0.05":
		// the leading minus has no digit before it, and the third follows a minus.
		String[] ab = Gui.textAfter(w, "Conf. Intv.").split("(?<=\\d)-");
		return new double[] {Double.parseDouble(ab[0]), Double.parseDouble(ab[1])};
	}

	/** Adds the files at column 3 as rows, fills the fields and runs; returns the p-value shown. */
	static double runMulti(Component w, String... files) {
		RocScreensTest.addSamples(w, files);
		// Set as plain text because ROCMultiEER parses these fields only when Run is pressed; M is
		// left at the spinner's 1000.
		Gui.later(() -> Gui.after(w, JTextField.class, "THRESHOLDS").setText("20"));
		// "T" labels the angle count field that ROCMultiEER reads as numAngles.
		Gui.later(() -> Gui.after(w, JTextField.class, "T").setText("8"));
		Gui.later(() -> Gui.after(w, JTextField.class, "ALPHA").setText("0.05"));
		Gui.click(w, "Run");
		return number(Gui.textAfter(w, "P-Value:"));
	}

	@Test
	void oneSample() {
		Window w = open("Confidence Interval and Hypothesis Testing for Single EER", "EER", "EER Methods", "One Sample");
		// Run stays off until a file has been chosen.
		assertFalse(RocScreensTest.enabled(w, "Run"), "Run before a file is chosen");
		select(w, "Select File", "a.scores");
		double[] ci = run(w);
		assertTrue(ci[0] < ci[1], ci[0] + " - " + ci[1]);
	}

	@Test
	void intervalGraphicDrawsItsLastBinAndClearsItsBackground() {
		// ten values at 0 and ten at 29: the 30 bins are 1 wide, and the last one holds the 29s
		ArrayList<Double> e = new ArrayList<>(Collections.nCopies(10, 0.0));
		e.addAll(Collections.nCopies(10, 29.0));
		Gui.later(() -> new EERConfidenceIntervalGraphic().setData(e));
		Window w = Gui.window("EER Confidence Interval Single Independent");
		Component plot = Gui.plot(w);
		BufferedImage image = Gui.paint(plot, Color.WHITE);
		int xStretch = plot.getWidth() - 200, yStretch = plot.getHeight() - 160;
		int lastRightEdge = 110 + 30 * ((xStretch - 20) / 5) / 6;
		assertEquals(Color.BLACK.getRGB(), image.getRGB(lastRightEdge, yStretch + 30));
		assertTrue(Gui.clearsItsPlot(w));
	}

	@Test
	void twoIndependent() {
		Window w = open("Confidence Interval and Hypothesis Testing for Two Independent EER's", "EER", "EER Methods",
				"Two Samples", "Independent Samples");
		assertFalse(RocScreensTest.enabled(w, "Run"), "Run before the files are chosen");
		double[] ci = runTwo(w);
		// a.scores has the lower EER, so the difference taken first minus second is negative and
		// the whole interval lies below 0.
		assertTrue(ci[0] < ci[1] && ci[1] < 0, ci[0] + " - " + ci[1]);
	}

	@Test
	void twoPairedAndAlphaOutsideZeroOne() {
		Window w = open("Confidence Interval and Hypothesis Testing for Two Paired EER's", "EER", "EER Methods",
				"Two Samples", "Paired Samples");
		double[] ci = runTwo(w);
		assertTrue(ci[0] < ci[1] && ci[1] < 0, ci[0] + " - " + ci[1]);
		// ROCTwoEER's propertyChange refuses 1.5 and shows this message instead of keeping it.
		Gui.type(w, 1.5, "ALPHA ");
		assertEquals("Alpha should between 0 and 1!", Gui.message());
	}

	@Test
	void alphaReadsAsSetWhileEdited() {
		Window w = open("Confidence Interval and Hypothesis Testing for Two Independent EER's", "EER", "EER Methods",
				"Two Samples", "Independent Samples");
		Gui.type(w, 0.05, "ALPHA ");
		// The plain DefaultFormatter keeps the typed 0.05 while the field has focus instead of
		// rounding it to one decimal.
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
		// The same curve three times leaves no difference among the EERs, so the p value is
		// exactly 1.
		assertEquals(1.0, runMulti(w, "a.scores", "a.scores", "a.scores"));
	}
}
