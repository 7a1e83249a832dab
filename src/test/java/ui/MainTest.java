/*
 * Starts the program through its main method and checks its frame: the menus in order and a
 * showing toolbar with an FNMR_1 item. Other screen tests call start() to reach the menus, and
 * each test closes all windows afterwards.
 */
package ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MainTest {
	static final String TITLE = "Statistical Methods for Performance Evaluation of Biometric Authentication Systems";

	/** Starts the program as its main method does and returns its frame. */
	static main start() {
		// Runs main on the event thread; Gui.window then waits up to 20 s for the frame with this
		// title.
		Gui.later(() -> main.main(new String[0]));
		return (main) Gui.window(TITLE);
	}

	@AfterEach
	void close() {
		Gui.closeAll();
	}

	@Test
	void startsWithItsMenusAndToolbar() {
		main f = start();
		List<String> menus = new ArrayList<>();
		for (Component c : f.getJMenuBar().getComponents())
			menus.add(((JMenu) c).getText());
		assertEquals(List.of("File", "FNMR", "FMR", "ROC", "EER", "FTE", "FTA", "Help"), menus);
		JToolBar tb = Gui.nth(f, JToolBar.class, 0);
		assertTrue(tb.isShowing());
		Gui.find(tb, JMenuItem.class, "FNMR_1");
	}
}
