/*
 * Builds the application's main window: a menu bar and a toolbar whose entries each construct a
 * fresh analysis object, and a content area of heading text, an image and indented labels. The
 * constructor does all the work in one pass, reusing the mu, submu, submu_two and mi fields as
 * cursors, so each reassignment drops the old reference only after that component is attached to
 * its parent. The listeners are inner classes, so the ROC and EER ones can hand main.this to the
 * objects they create, and the About listener can read the heading labels, whose text the
 * constructor must already have set. main starts everything by constructing one frame.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Top-level frame. Every nested listener class below is a non-static inner class, so it can reach
 * the frame's labels and its enclosing instance.
 */
public class main extends JFrame {
	
	private JMenuBar mb;
	/**
	 * Cursors reused during construction: mu holds the current top-level menu, submu a submenu
	 * inside it, and submu_two a submenu one level deeper. Each is overwritten as the next branch
	 * is built.
	 */
	private JMenu mu, submu, submu_two;
	/**
	 * Holds whichever item was created last. addButtons reuses it for toolbar entries, and it runs
	 * after the menus are built, so once the constructor finishes mi refers to the last toolbar
	 * entry, not to a menu item.
	 */
	private JMenuItem mi;
	private JLabel lb_image;
	/**
	 * The About dialog also reads lb_pr, lb_com, lb_author and lb_bottom, so changing their text
	 * changes that dialog too.
	 */
	private JLabel lb_pr, lb_com, lb_author, lb_bottom, lb_bk, lb_sp, lb_it, lb_doc;
	private JLabel lb_sp1, lb_sp2, lb_sp3, lb_sp4;
	private JToolBar tb;	
	/**
	 * p is the content root, split into north, west, centre and south regions; the numbered panels
	 * nest inside it as the constructor assigns them.
	 */
	private JPanel p, p1, p11, p12, p13, p14, p2, p3, p4;
	private JPanel p31, p32, p31_1, p31_2, p31_3, p31_4;
	private JPanel p41, p42;
	
	public main() {
		setTitle("Statistical Methods for Performance Evaluation of Biometric Authentication Systems");
		
		// Each top-level menu follows one pattern: create it, give it an Alt mnemonic, attach it
		// to mb, then add items, each with its own new listener instance.
		mb = new JMenuBar();
		mu = new JMenu("File");
		mu.setMnemonic(KeyEvent.VK_F);
		mb.add(mu);
		mi = new JMenuItem("Exit");
		mu.add(mi);
		mi.addActionListener(new actionExit());

		// The FNMR methods split into one, two and three-or-more sample branches, the last two
		// each with independent and paired variants, followed by a Calculation submenu.
		mu = new JMenu("FNMR");
		mu.setMnemonic(KeyEvent.VK_N);
		mb.add(mu);
		submu = new JMenu("FNMR Methods");
		mu.add(submu);
		mi = new JMenuItem("One Sample");
		submu.add(mi);
		mi.addActionListener(new FNMRSingleSample());
		// Reassigning submu_two for the next branch does not detach this submenu, which stays
		// inside submu.
		submu_two = new JMenu("Two Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new FNMR2IndepSamples());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new FNMR2PairedSamples());
		submu_two = new JMenu("Three or more Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new FNMR3MoreIndepSamples());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new FNMR3MorePairedSamples());
		submu = new JMenu("Calculation");
		mu.add(submu);
		mi = new JMenuItem("Sample Size");
		submu.add(mi);
		mi.addActionListener(new FNMRSZ());
		mi = new JMenuItem("Power");
		submu.add(mi);
		mi.addActionListener(new FNMRPC());
		mi = new JMenuItem("Prediction Intervals");
		submu.add(mi);
		mi.addActionListener(new FNMRPI());
		
		// Mirrors the FNMR layout item for item, wired to the FMR listener classes.
		mu = new JMenu("FMR");
		mu.setMnemonic(KeyEvent.VK_M);
		mb.add(mu);
		submu = new JMenu("FMR Methods");
		mu.add(submu);
		mi = new JMenuItem("One Sample");
		submu.add(mi);
		mi.addActionListener(new FMRSingleSample());
		submu_two = new JMenu("Two Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new FMR2IndepSamples());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new FMR2PairedSamples());
		submu_two = new JMenu("Three or more Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new FMR3MoreIndepSamples());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new FMR3MorePairedSamples());
		submu = new JMenu("Calculation");
		mu.add(submu);
		mi = new JMenuItem("Sample Size");
		submu.add(mi);
		mi.addActionListener(new FMRSZ());
		mi = new JMenuItem("Power");
		submu.add(mi);
		mi.addActionListener(new FMRPC());
		mi = new JMenuItem("Prediction Intervals");
		submu.add(mi);
		mi.addActionListener(new FMRPI());
		
		// ROC items sit directly in the menu with no submenus, and every one of their listeners
		// passes this frame to the object it creates.
		mu = new JMenu("ROC");
		mu.setMnemonic(KeyEvent.VK_O);
		mb.add(mu);
		mi = new JMenuItem("One Sample");
		mu.add(mi);
		mi.addActionListener(new actionRo1());
		mi = new JMenuItem("Two Independent Samples");
		mu.add(mi);
		mi.addActionListener(new actionRo2I());
		mi = new JMenuItem("Two Paired Samples");
		mu.add(mi);
		mi.addActionListener(new actionRo2P());
		mi = new JMenuItem("Three or More Indep. Samples");
		mu.add(mi);
		mi.addActionListener(new actionRo3I());
		mi = new JMenuItem("Three or More Paired Samples");
		mu.add(mi);
		mi.addActionListener(new actionRo3P());
		
		// EER has no Calculation submenu. Each pair of two-sample and multi-sample entries shares
		// one class and differs only in the boolean passed: false for independent, true for
		// paired.
		mu = new JMenu("EER");
		mu.setMnemonic(KeyEvent.VK_R);
		mb.add(mu);
		submu = new JMenu("EER Methods");
		mu.add(submu);
		mi = new JMenuItem("One Sample");
		submu.add(mi);
		mi.addActionListener(new actionEe1());
		submu_two = new JMenu("Two Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionEe2());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionEe2P());
		submu_two = new JMenu("Three or more Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionEe3());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionEe3P());
		
		// Same structure as FNMR, but the Calculation submenu offers only sample size and power.
		mu = new JMenu("FTE");
		mu.setMnemonic(KeyEvent.VK_E);
		mb.add(mu);
		submu = new JMenu("FTE Methods");
		mu.add(submu);
		mi = new JMenuItem("One Sample");
		submu.add(mi);
		mi.addActionListener(new actionFe1());
		submu_two = new JMenu("Two Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionFe2());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionFe2P());
		submu_two = new JMenu("Three or more Samples");
		submu.add(submu_two);
		mi = new JMenuItem("Independent Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionFe3());
		mi = new JMenuItem("Paired Samples");
		submu_two.add(mi);
		mi.addActionListener(new actionFe3P());
		submu = new JMenu("Calculation");
		mu.add(submu);
		mi = new JMenuItem("Sample Size");
		submu.add(mi);
		mi.addActionListener(new actionFes());
		mi = new JMenuItem("Power");
		submu.add(mi);
		mi.addActionListener(new actionFep());
		
		// Here the two-sample and three-or-more entries are single items, with no
		// independent/paired split.
		mu = new JMenu("FTA");
		mu.setMnemonic(KeyEvent.VK_A);
		mb.add(mu);
		submu = new JMenu("FTA Methods");
		mu.add(submu);
		mi = new JMenuItem("One Sample");
		submu.add(mi);
		mi.addActionListener(new actionFa1());
		mi = new JMenuItem("Two Samples");
		submu.add(mi);
		mi.addActionListener(new actionFa2());
		mi = new JMenuItem("Three or more Samples");
		submu.add(mi);
		mi.addActionListener(new actionFa3());
		submu = new JMenu("Calculation");
		mu.add(submu);
		mi = new JMenuItem("Sample Size");
		submu.add(mi);
		mi.addActionListener(new actionFas());
		mi = new JMenuItem("Power");
		submu.add(mi);
		mi.addActionListener(new actionFap());
		
		// The single Help item shows a dialog built from the heading labels' text.
		mu = new JMenu("Help");
		mu.setMnemonic(KeyEvent.VK_H);
		mb.add(mu);
		mi = new JMenuItem("About Biometric Program");
		mu.add(mi);
		mi.addActionListener(new actionDe());
		
		setJMenuBar(mb);
		
		// The string is the toolbar's name, which Swing shows as its title when the toolbar is
		// dragged off and floats. PAGE_START places it above the content panel.
		tb = new JToolBar("Still Draggable");
		addButtons(tb);
		add(tb, BorderLayout.PAGE_START);
		
		// p is attached to the frame's CENTER later; the nested panels are created first and
		// filled afterwards.
		p = new JPanel(new BorderLayout());
		
		// GridLayout(4, 0) means four rows and as many columns as needed. With the four panels
		// added below that gives 4 / 4 = 1 column, so p11 to p14 stack vertically at equal
		// heights, and the empty p11 and p14 act as padding.
		p1 = new JPanel(new GridLayout(4, 0));		
		p2 = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		p3 = new JPanel(new BorderLayout());		
		// Two rows: p41 carries the bottom label and p42 stays empty.
		p4 = new JPanel(new GridLayout(2, 0));
		
		p11 = new JPanel();
		p12 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p13 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p14 = new JPanel();
		
		// Four equal rows, one for each spacer-plus-label pair.
		p31 = new JPanel(new GridLayout(4, 0));
		// Left empty; it sits EAST of p31 inside p3.
		p32 = new JPanel();
		p31_1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p31_2 = new JPanel(new FlowLayout(FlowLayout.LEFT));		
		p31_3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p31_4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		
		p41 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p42 = new JPanel();
		
		lb_pr = new JLabel("PRESSv2 software to accompany");
		lb_com = new JLabel("Computational Methods In Biometric Authentication");
		lb_author = new JLabel("by Jordan A. Ellery, Springer, (2010)");
		lb_bottom = new JLabel("PRESSv2 was developed by A. Lerner, B. Quill, C. Varga, J. Ellery (2010)");
		
		// The heading uses 13-point bold, and lb_com adds italic by OR-ing the two style flags
		// together.
		lb_pr.setFont(new Font(lb_pr.getName(), Font.BOLD, 13));
		lb_com.setFont(new Font(lb_com.getName(), Font.BOLD | Font.ITALIC, 13));
		lb_author.setFont(new Font(lb_author.getName(), Font.BOLD, 13));
		
		// The html wrapper makes Swing render this label through its HTML view; the other three
		// labels are plain text.
		lb_bk = new JLabel("<html>Book website</html>");
		lb_sp = new JLabel("Springer website");
		lb_it = new JLabel("PRESSv2");
		lb_doc = new JLabel("Documentation for PRESSv2");
		
		// The four indented labels use a larger 18-point bold so they stand out from the heading.
		lb_bk.setFont(new Font(lb_bk.getName(), Font.BOLD, 18));
		lb_sp.setFont(new Font(lb_sp.getName(), Font.BOLD, 18));
		lb_it.setFont(new Font(lb_it.getName(), Font.BOLD, 18));
		lb_doc.setFont(new Font(lb_doc.getName(), Font.BOLD, 18));

		// blank labels used to indent the link labels
		lb_sp1 = new JLabel("                     ");
		lb_sp2 = new JLabel("                     ");
		lb_sp3 = new JLabel("                     ");
		lb_sp4 = new JLabel("                     ");
		
		p12.add(lb_pr);
		p12.add(lb_com);
		
		p13.add(lb_author);
		
		// createImageIcon returns null when the resource is missing. A JLabel built with a null
		// icon just shows nothing, so the window still opens.
		ImageIcon icon1 = createImageIcon("images/springer.jpg");
		lb_image = new JLabel(icon1);
		p2.add(lb_image);
		
		// Each row adds its spacer first, so the left-aligned FlowLayout places the visible label
		// after the blank label's width.
		p31_1.add(lb_sp1);
		p31_1.add(lb_bk);
		
		p31_2.add(lb_sp2);
		p31_2.add(lb_sp);
		
		p31_3.add(lb_sp3);
		p31_3.add(lb_it);
		
		p31_4.add(lb_sp4);
		p31_4.add(lb_doc);
		
		p41.add(lb_bottom);

		// The remaining assembly runs bottom-up: rows into p1, link rows into p31, p31 and p32
		// into p3, then the four regions into p.
		add(p, BorderLayout.CENTER);
		p1.add(p11);
		p1.add(p12);
		p1.add(p13);
		p1.add(p14);
		p31.add(p31_1);
		p31.add(p31_2);
		p31.add(p31_3);
		p31.add(p31_4);
		p3.add(p31, BorderLayout.CENTER);
		p3.add(p32, BorderLayout.EAST);
		
		p4.add(p41);
		p4.add(p42);
		
		// BorderLayout gives NORTH and SOUTH their preferred heights, gives WEST its preferred
		// width (the image's), and leaves the rest to CENTER for the indented rows.
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.WEST);
		p.add(p3, BorderLayout.CENTER);
		p.add(p4, BorderLayout.SOUTH);
		
		setVisible(true);
		// Window enforces this minimum on later resizes, including the one pack performs, so
		// content with a smaller preferred size still yields a frame at least 600 by 500.
		setMinimumSize(new Dimension(600, 500));
		pack();
		// Closing the window ends the JVM, the same outcome as the Exit item.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Each listener below builds a new object on every activation and keeps no reference, so
	 * repeated clicks create separate instances.
	 */
	class FNMRSingleSample implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMROneSample();			
		}
	}
	
	class FNMR2IndepSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMRTwoIndependentSamples();			
		}
	}
	
	class FNMR2PairedSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMRTwoPairedSamples();			
		}
	}
	
	class FNMR3MoreIndepSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMRMultiIndepSamples();			
		}
	}
	
	class FNMR3MorePairedSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMRMultiPairedSamples();			
		}
	}
	
	class FNMRSZ implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMRSampleSize();			
		}
	}
	
	class FNMRPC implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMRPowerCalculation();		
		}
	}
	
	class FNMRPI implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FNMRPredictionIntervals();			
		}
	}
	
	class FMRSingleSample implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMROneSample();			
		}
	}
	
	class FMR2IndepSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMRTwoIndependentSamples();			
		}
	}
	
	class FMR2PairedSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMRTwoPairedSamples();			
		}
	}
	
	class FMR3MoreIndepSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMRMultiIndepSamples();			
		}
	}
	
	class FMR3MorePairedSamples implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMRMultiPairedSamples();			
		}
	}
	
	class FMRSZ implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMRSampleSize();			
		}
	}
	
	class FMRPC implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMRPowerCalculation();		
		}
	}
	
	class FMRPI implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FMRPredictionIntervals();			
		}
	}

	/**
	 * main.this is the enclosing frame; plain this here would be the listener itself.
	 */
	class actionRo1 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCConfidenceRegionSingleROC(main.this);
		}
	}

	class actionRo2I implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCConfidenceRegionTwoIndependent(main.this);
		}
	}

	class actionRo2P implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCConfidenceRegionTwoPaired(main.this);
		}
	}

	class actionRo3I implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCHypMultiIndependent(main.this);
		}
	}

	class actionRo3P implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCHypMultiPaired(main.this);
		}
	}

	class actionEe1 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCSingleEER(main.this);
		}
	}

	/**
	 * Shares its class with the paired variant, which passes true instead of false.
	 */
	class actionEe2 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCTwoEER(main.this, false);
		}
	}

	class actionEe2P implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCTwoEER(main.this, true);
		}
	}

	/**
	 * Shares its class with actionEe3P, which passes true for the paired case.
	 */
	class actionEe3 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCMultiEER(main.this, false);
		}
	}

	class actionEe3P implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new ROCMultiEER(main.this, true);
		}
	}

	class actionFe1 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FTEOneSample();
		}
	}

	class actionFe2 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FTETwoIndependentSamples();
		}
	}

	class actionFe2P implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FTETwoPairedSamples();
		}
	}

	class actionFe3 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FTEMultiIndepSamples();
		}
	}

	class actionFe3P implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FTEMultiPairedSamples();
		}
	}

	class actionFes implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FTESampleSize();
		}
	}

	class actionFep implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new FTEPowerCalculation();
		}
	}

	class actionFa1 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	class actionFa2 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	class actionFa3 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	class actionFas implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	class actionFap implements ActionListener {
		public void actionPerformed(ActionEvent e) {
		}
	}

	/**
	 * Ends the JVM immediately with status 0, whatever other windows are open.
	 */
	class actionExit implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.exit(0);
		}
	}

	class actionDe implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The message is the first two heading labels joined by a space, followed by the
			// author and bottom lines, each after a newline; JOptionPane renders each
			// newline-separated segment as its own line. PLAIN_MESSAGE shows no icon.
			JOptionPane.showMessageDialog(main.this, lb_pr.getText() + " " + lb_com.getText() + "\n" + lb_author.getText()
					+ "\n" + lb_bottom.getText(), "About Biometric Program", JOptionPane.PLAIN_MESSAGE);
		}
	}

	/**
	 * Adds nine toolbar entries: the five FNMR method choices and four of the FMR ones. Each entry
	 * overwrites mi and gets its own new listener instance, so toolbar and menu never share
	 * listener objects.
	 */
	protected void addButtons(JToolBar toolBar) {
		
		mi = new JMenuItem("FNMR_1");
		toolBar.add(mi);
		mi.setToolTipText("FNMR One Sample");
		mi.setSize(10, 10);
		mi.addActionListener(new FNMRSingleSample());
		
		mi = new JMenuItem("FNMR_2I");
		toolBar.add(mi);
		mi.setToolTipText("FNMR 2 Indep Samples");
		mi.addActionListener(new FNMR2IndepSamples());
		
		mi = new JMenuItem("FNMR_2P");
		toolBar.add(mi);
		mi.setToolTipText("FNMR 2 Paired Samples");
		mi.addActionListener(new FNMR2PairedSamples());
		
		mi = new JMenuItem("FNMR_3MI");
		toolBar.add(mi);
		mi.setToolTipText("FNMR 3 or More Indep Samples");
		mi.addActionListener(new FNMR3MoreIndepSamples());
		
		mi = new JMenuItem("FNMR_3MP");
		toolBar.add(mi);
		mi.setToolTipText("FNMR 3 or More Paired Samples");
		mi.addActionListener(new FNMR3MorePairedSamples());
		
		mi = new JMenuItem("FMR_1");
		toolBar.add(mi);
		mi.setToolTipText("FMR Single Sample");		
		mi.addActionListener(new FMRSingleSample());
		
		mi = new JMenuItem("FMR_2I");
		toolBar.add(mi);
		mi.setToolTipText("FMR 2 Indep Samples");
		mi.addActionListener(new FMR2IndepSamples());
		
		mi = new JMenuItem("FMR_2P");
		toolBar.add(mi);
		mi.setToolTipText("FMR 2 Paired Samples");
		mi.addActionListener(new FMR2PairedSamples());
		
		// The label and tooltip match the independent three-or-more FMR method, which is the
		// listener wired here.
		mi = new JMenuItem("FMR_3");
		toolBar.add(mi);
		mi.setToolTipText("FMR 3 or More Indep Samples");
		mi.addActionListener(new FMR3MoreIndepSamples());
	}

	/**
	 * Class.getResource resolves a relative path against main's package, so the constructor's
	 * images/ path is looked up under ui/images/ on the classpath; a leading slash would make it
	 * absolute. When nothing is found it logs to stderr and returns null, and callers must
	 * tolerate that null.
	 */
	protected static ImageIcon createImageIcon(String path) {
		URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}
	
	/**
	 * Constructing the frame builds and shows it; the program keeps running afterwards because the
	 * visible frame keeps the event thread alive.
	 */
	public static void main(String[] args) {
		new main();
	}
}
