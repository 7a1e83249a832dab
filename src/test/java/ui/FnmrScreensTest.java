package ui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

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

	/** Selects a file through the screen's own chooser and loads it. */
	static void load(Component w, String file) {
		Gui.click(w, "Select File");
		Gui.chooseFile(Gui.resource(file));
		Gui.click(w, "LOAD DATA");
	}

	static double[] interval(String shown) {
		String[] ab = shown.split(" -- ");
		return new double[] {Double.parseDouble(ab[0]), Double.parseDouble(ab[1])};
	}

	@Test
	void oneSampleBootstrapInterval() {
		Window w = open("FNMR One Sample Algorithm", "FNMR", "FNMR Methods", "One Sample");
		load(w, "a.scores");
		Gui.type(w, 0.6, "Threshold");
		Component ci = Gui.tab(w, "Confidence Interval");
		Gui.click(ci, "BOOTSTRAP");
		double[] ab = interval(Gui.textAfter(ci, "GET BOOTSTRAP GRAPHIC", "CI Value: "));
		assertTrue(ab[0] < ab[1], ab[0] + " -- " + ab[1]);
		Gui.click(ci, "GET BOOTSTRAP GRAPHIC");
		Gui.window("BOOTSTRAP GRAPHIC");
	}
}
