package ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/** Test helper: finds windows and components by their text and drives them as a user would. */
public class Gui {

	/** What the event thread threw since the last closeAll(). */
	private static final List<Throwable> thrown = new ArrayList<>();

	static {
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			e.printStackTrace();
			synchronized (thrown) {
				thrown.add(e);
			}
		});
	}

	/** Runs r on the event thread without waiting, then waits until that thread is idle. */
	public static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
		idle();
	}

	/** Waits until the events queued so far are handled (a modal dialog pumps them too). */
	public static void idle() {
		try {
			SwingUtilities.invokeAndWait(() -> { });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String title(Window w) {
		if (w instanceof Frame) return ((Frame) w).getTitle();
		if (w instanceof Dialog) return ((Dialog) w).getTitle();
		return null;
	}

	/** The showing window with this title, waiting up to 20 s for it. */
	public static Window window(String title) {
		for (int i = 0; i < 400; i++) {
			idle();
			for (Window w : Window.getWindows())
				if (w.isShowing() && title.equals(title(w))) return w;
			sleep(50);
		}
		throw new AssertionError("no window titled " + title);
	}

	public static boolean hasWindow(String title) {
		idle();
		for (Window w : Window.getWindows())
			if (w.isShowing() && title.equals(title(w))) return true;
		return false;
	}

	/** All components below c, depth first, in their order on screen. */
	public static List<Component> all(Component c) {
		List<Component> out = new ArrayList<>();
		out.add(c);
		if (c instanceof JMenu) for (Component k : ((JMenu) c).getMenuComponents()) out.addAll(all(k));
		else if (c instanceof Container) for (Component k : ((Container) c).getComponents()) out.addAll(all(k));
		return out;
	}

	public static String text(Component c) {
		try {
			Method m = c.getClass().getMethod("getText");
			return (String) m.invoke(c);
		} catch (Exception e) {
			return null;
		}
	}

	/** The first component of this type below root whose text is text. */
	public static <T extends Component> T find(Component root, Class<T> type, String text) {
		for (Component c : all(root))
			if (type.isInstance(c) && text.equals(text(c))) return type.cast(c);
		throw new AssertionError("no " + type.getSimpleName() + " '" + text + "'");
	}

	/** The page of a tabbed pane below root with this tab title. */
	public static Component tab(Component root, String title) {
		for (Component c : all(root))
			if (c instanceof JTabbedPane) {
				JTabbedPane t = (JTabbedPane) c;
				int i = t.indexOfTab(title);
				if (i >= 0) {
					later(() -> t.setSelectedIndex(i));
					return t.getComponentAt(i);
				}
			}
		throw new AssertionError("no tab " + title);
	}

	/**
	 * Walks the components below root in order, matching each text of path in turn, and returns
	 * the next component of this type after the last match.
	 */
	public static <T extends Component> T after(Component root, Class<T> type, String... path) {
		int k = 0;
		for (Component c : all(root)) {
			if (k == path.length && type.isInstance(c)) return type.cast(c);
			if (k < path.length && path[k].equals(text(c))) k++;
		}
		throw new AssertionError("no " + type.getSimpleName() + " after " + String.join(" / ", path));
	}

	/** The text of the next label with a text after the path, matched as after() does. */
	public static String textAfter(Component root, String... path) {
		int k = 0;
		for (Component c : all(root)) {
			if (k == path.length && c instanceof JLabel && ((JLabel) c).getText() != null)
				return ((JLabel) c).getText().trim();
			if (k < path.length && path[k].equals(text(c))) k++;
		}
		throw new AssertionError("no label after " + String.join(" / ", path));
	}

	/** Types a value into the formatted field after the path and commits it, as Enter would. */
	public static void type(Component root, Object value, String... path) {
		JFormattedTextField f = after(root, JFormattedTextField.class, path);
		later(() -> f.setValue(value));
	}

	/** Gives the field the keyboard focus, as a click into it would, and returns the text it shows. */
	public static String focusedText(JFormattedTextField f) {
		for (int i = 0; i < 400 && !f.isFocusOwner(); i++) {
			later(f::requestFocus);
			sleep(50);
		}
		idle();
		if (!f.isFocusOwner()) throw new AssertionError("the field took no focus");
		return f.getText();
	}

	/**
	 * Types values into the screen's formatted fields (spinners' own fields left out), in their order
	 * on screen; a null leaves that field as it is.
	 */
	public static void fill(Component root, Object... values) {
		int k = 0;
		for (Component c : all(root))
			if (c instanceof JFormattedTextField && SwingUtilities.getAncestorOfClass(JSpinner.class, c) == null
					&& k < values.length) {
				JFormattedTextField f = (JFormattedTextField) c;
				Object v = values[k++];
				if (v != null) later(() -> f.setValue(v));
			}
	}

	/** Sets the spinner after the path, as a user turning it would. */
	public static void spin(Component root, Object value, String... path) {
		JSpinner s = after(root, JSpinner.class, path);
		later(() -> s.setValue(value));
	}

	/** The n-th (from 0) component of this type below root. */
	public static <T extends Component> T nth(Component root, Class<T> type, int n) {
		for (Component c : all(root))
			if (type.isInstance(c) && n-- == 0) return type.cast(c);
		throw new AssertionError("no " + type.getSimpleName() + " #" + n);
	}

	/** Clicks a button or menu item as a user would; a dialog it opens stays open. */
	public static void click(Component root, String text) {
		AbstractButton b = find(root, AbstractButton.class, text);
		if (!b.isEnabled()) throw new AssertionError("'" + text + "' is disabled");
		later(b::doClick);
	}

	/** Chooses a menu item along a path of menu titles from the frame's menu bar. */
	public static void menu(Frame frame, String... path) {
		JMenuBar bar = ((javax.swing.JFrame) frame).getJMenuBar();
		Component c = find(bar, JMenu.class, path[0]);
		for (int i = 1; i < path.length; i++) c = find(c, JMenuItem.class, path[i]);
		JMenuItem item = (JMenuItem) c;
		later(item::doClick);
	}

	/** Answers the showing file chooser with this file. */
	public static void chooseFile(File file) {
		for (int i = 0; i < 400; i++) {
			idle();
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (Component c : all(w))
						if (c instanceof JFileChooser) {
							JFileChooser fc = (JFileChooser) c;
							later(() -> {
								fc.setSelectedFile(file);
								fc.approveSelection();
							});
							return;
						}
			sleep(50);
		}
		throw new AssertionError("no file chooser");
	}

	/** The message of the showing option pane, which is then closed. */
	public static String message() {
		for (int i = 0; i < 400; i++) {
			idle();
			for (Window w : Window.getWindows())
				if (w.isShowing())
					for (Component c : all(w))
						if (c instanceof JOptionPane) {
							JOptionPane p = (JOptionPane) c;
							String m = String.valueOf(p.getMessage());
							later(() -> p.setValue(JOptionPane.OK_OPTION));
							later(w::dispose);
							return m;
						}
			sleep(50);
		}
		throw new AssertionError("no message shown");
	}

	/** The panel a graphic window draws on (its class MyPanel). */
	public static Component plot(Window w) {
		for (Component c : all(w))
			if (c.getClass().getSimpleName().equalsIgnoreCase("MyPanel")) return c;
		throw new AssertionError("no plot in " + title(w));
	}

	/** What c paints over an image filled with this colour, as a repaint over an old drawing. */
	public static BufferedImage paint(Component c, Color under) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		later(() -> {
			Graphics g = image.createGraphics();
			g.setColor(under);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			c.paint(g);
		});
		return image;
	}

	/** Whether a repaint of the window's plot clears what was drawn before. */
	public static boolean clearsItsPlot(Window w) {
		Color old = new Color(1, 2, 3);
		return paint(plot(w), old).getRGB(1, 1) != old.getRGB();
	}

	public static File resource(String name) {
		return new File("src/test/resources/" + name).getAbsoluteFile();
	}

	/**
	 * Closes every window and fails if a listener threw meanwhile, or if a screen made its own empty
	 * outer window displayable (a native window that keeps the program running after its screens
	 * close); tests call it when they end.
	 */
	public static void closeAll() {
		idle();
		List<String> hidden = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w.getClass().getPackageName().equals("ui") && w.isDisplayable() && !w.isShowing()
					&& ((RootPaneContainer) w).getContentPane().getComponentCount() == 0)
				hidden.add(w.getClass().getSimpleName());
		for (Window w : Window.getWindows()) later(w::dispose);
		if (!hidden.isEmpty()) throw new AssertionError("hidden windows left behind: " + hidden);
		synchronized (thrown) {
			List<Throwable> seen = new ArrayList<>(thrown);
			thrown.clear();
			if (!seen.isEmpty()) throw new AssertionError("the event thread threw " + seen.get(0), seen.get(0));
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
