/*
 * Builds a Swing window that loads two score files, takes a false non-match rate estimate from a
 * chosen column and threshold of each, and compares the two estimates. FalseNonMatchData does the
 * confidence intervals and hypothesis tests. The user picks file 1, then file 2, then LOAD DATA,
 * which reads both into Dataset objects through FNMR_2IS. After that, each column spinner or
 * threshold field rebuilds only its own side's FalseNonMatchData when it changes. Two tabs run
 * large-sample, bootstrap and randomization computations, and the simulated values are kept in
 * fields so the graphic buttons can plot them later. StuffClose and the setEnabled calls enforce
 * the order of steps: a graphic button turns on only after its run, and changing a file, column,
 * threshold, sample count or bootstrap alpha turns off the graphic buttons whose stored values it
 * affects.
 */
package ui;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//======================================================================
// FNMRTwoIndependentSamples.java:
// 	display the comparison of two independent samples's false non-match rates.
//
//======================================================================
public class FNMRTwoIndependentSamples extends JFrame implements PropertyChangeListener {

	/**
	 * Score columns read from each file; the spinners limit them to 3..76, and LOAD DATA resets
	 * both to 3.
	 */
	private int column_1;
	private	int column_2;
	/**
	 * Sample counts for the CI bootstrap, the test bootstrap and the randomization; each is copied
	 * from its spinner, so it is at least 1000.
	 */
	private int ci_bm;
	private int ht_bm;
	private	int ht_rm = 0;
	/**
	 * Thresholds passed to createFNMR for each file; they start at 0.0 and change only through
	 * propertyChange.
	 */
	private double threshold_1;
	private double threshold_2;
	/**
	 * Alphas parsed from the "0.01"/"0.05"/"0.1" lists; both start at 0.01 because index 0 is
	 * selected in the constructor.
	 */
	private double ls_alpha;
	private double bs_alpha = 0.;

	/**
	 * Every control is placed in this frame, which the constructor shows and actionClose disposes.
	 */
	private JFrame frm;
	private JPanel  ci_p1, ci_p2, ci_p3, ci_p4, ci_p5, mainp, main_p1, main_p2, main_p3, main_p4,
					main_p5, ht_p1, ht_p2, ht_p3, ht_p4, ht_p5, ht_p6;
	private JButton  sf1, sf2, ld, ci_ls, ci_bs, ci_bg, ci_close, ht_ls, ht_bs,
	ht_bg, ht_ra, ht_rg, ht_close;
	private JLabel  lbp_1, lbp_2, lbc_1, lbc_2, lbt_1, lbt_2,
	lb_pie_hat_1, lb_pie_hat_2, lb_pie_hat_1v, lb_pie_hat_2v,
	ci_lbz, ci_lbz1, ci_lb_alpha, ci_lb_balpha, ci_lbm, ci_lbpv, ci_lbpv1,
	ht_lbz, ht_lbz1, ht_bs_m, ht_bs_pv, ht_bs_pv1, ht_ra_m, ht_ra_pv, ht_ra_pv1;
	/**
	 * Column spinners and the three sample-count spinners; their listeners copy each new value
	 * into the matching int field.
	 */
	private JSpinner	 colsp_1, colsp_2, ci_bsmsp, ht_bs_msp, ht_ra_msp;
	private JFormattedTextField  thr_1, thr_2;
	private ChangeListener listener;
	private File f_1, f_2;
	private JFileChooser fc_1, fc_2;
	private JComboBox ls_alphaList, bs_alphaList;

	/**
	 * Results of the last showOpenDialog call for each chooser, compared against APPROVE_OPTION.
	 */
	private	int flag_1;
	private int flag_2 = 0;
	/**
	 * Bucket count for every histogram drawn by the graphic buttons.
	 */
	private int seg_num = 50; // number of histogram segments
	private double z;
	private double p;
	private double pie_hat_1;
	private double pie_hat_2 = 0.;

	private NumberFormat thresholdFormat;
	private FalseNonMatchData fnmr_1, fnmr_2;
	private Dataset dataset_1, dataset_2;
	/**
	 * Kept results: ht_bs_epie, ht_ra_dpie and ci_epies are filled by the runs and read later by
	 * the graphic buttons; cil and cib hold the interval endpoints.
	 */
	private double[] ht_bs_epie, ht_ra_dpie, cil, cib, ci_epies;

	private String parten = "#.####";
	private String filepath_1, filepath_2;
	/**
	 * Choices for both alpha combo boxes, parsed with Double.parseDouble when one is selected.
	 */
	private String[] alpha = { "0.01", "0.05", "0.1" };

	/**
	 * Creates every control, wires the listeners, lays out the top panel and the two tabs, then
	 * locks everything except Select File 1 before showing the frame.
	 */
	public FNMRTwoIndependentSamples() {
		frm = new JFrame("FNMR Two Independent Samples");
		sf1 = new JButton("Select File 1");
		sf2 = new JButton("Select File 2");
		ht_ls = new JButton("LARGE SAMPLE");
		ht_bs = new JButton("BOOTSTRAP");
		ht_bg = new JButton("GET BOOTSTRAP GRAPHIC");
		ht_ra = new JButton("RANDOMIZATION");
		ht_rg = new JButton("GET RANDOMIZATION GRAPHIC");

		ld = new JButton("LOAD DATA");
		ht_close = new JButton("CLOSE");

		ci_ls = new JButton("LARGE SAMPLE");
		ci_bs = new JButton("BOOTSTRAP");
		ci_bg = new JButton("GET BOOTSTRAP GRAPHIC");
		ci_close = new JButton("CLOSE");

		lbp_1 = new JLabel("Please select the first file");
		lbp_2 = new JLabel("Please select the second file");
		lbc_1 = new JLabel("Column_1");
		lbt_1 = new JLabel("Threshold_1");
		lbc_2 = new JLabel("Column_2");
		lbt_2 = new JLabel("Threshold_2");

		// A missing image gives a null icon, so the label shows no picture instead of failing.
		ImageIcon icon = null;
		icon = createImageIcon("images/pi_hat.jpg");
		lb_pie_hat_1 = new JLabel(icon);
		lb_pie_hat_2 = new JLabel(icon);
		lb_pie_hat_1v = new JLabel(" ");
		lb_pie_hat_2v = new JLabel(" ");
		ht_lbz = new JLabel("Z-Score: ");
		ht_lbz1 = new JLabel(" ");

		ImageIcon mIcon = createImageIcon("images/c_m.jpg");
		ht_bs_m = new JLabel(mIcon);
		ht_bs_pv = new JLabel("P-Value: ");
		ht_bs_pv1 = new JLabel(" ");

		ht_ra_m = new JLabel(mIcon);
		ht_ra_pv = new JLabel("P-Value: ");
		ht_ra_pv1 = new JLabel(" ");

		ci_lbz = new JLabel("CI Value: ");
		ci_lbz1 = new JLabel("  ");

		icon = createImageIcon("images/alpha.jpg");
		ci_lb_alpha = new JLabel(icon);
		ci_lb_balpha = new JLabel(icon);
		ci_lbm = new JLabel(mIcon);
		ci_lbpv = new JLabel("CI Value: ");
		ci_lbpv1 = new JLabel(" ");

		mainp = new JPanel();
		main_p1 = new JPanel();
		main_p2 = new JPanel();
		main_p3 = new JPanel();
		main_p4 = new JPanel();
		main_p5 = new JPanel();

		ht_p1 = new JPanel();
		ht_p2 = new JPanel();
		ht_p3 = new JPanel();
		ht_p4 = new JPanel();
		ht_p5 = new JPanel();
		ht_p6 = new JPanel();

		ci_p1 = new JPanel();
		ci_p2 = new JPanel();
		ci_p3 = new JPanel();
		ci_p4 = new JPanel();
		ci_p5 = new JPanel();

		fc_1 = new JFileChooser();
		fc_2 = new JFileChooser();
		/******************************************** ht_bs number of (bootstrap) samples VM **************************************/
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000, 10000000, 1); // bootstrap samples
		// Bootstrap count for the hypothesis test, 1000 to 10,000,000 in steps of 1.
		ht_bs_msp = new JSpinner(htmodel1);
		ht_bm = (int) ht_bs_msp.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ht_bs_msp = (JSpinner) e.getSource();
				ht_bm = (int) ht_bs_msp.getValue();
				System.out.println("bm=" + ht_bm);
				// The stored bootstrap values came from the old count, so their graphic stays off
				// until BOOTSTRAP is run again.
				ht_bg.setEnabled(false);
			}
		};
		ht_bs_msp.addChangeListener(listener);

		/********************************************** ht_ra number of samples randomization for pieHatD **************************************/
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1); // randomization samples
		ht_ra_msp = new JSpinner(htmodel2);
		ht_rm = (int) ht_ra_msp.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ht_ra_msp = (JSpinner) e.getSource();
				ht_rm = (int) ht_ra_msp.getValue();
				System.out.println("rm=" + ht_rm);
				// Same reason as above: the randomization graphic waits for a fresh run with the
				// new count.
				ht_rg.setEnabled(false);
			}
		};
		ht_ra_msp.addChangeListener(listener);

		/**************************************** ci_l Column correspond to the scores ***************************************/
		SpinnerNumberModel cimodel1 = new SpinnerNumberModel(3, 3, 76, 1); // column_1
		colsp_1 = new JSpinner(cimodel1);
		column_1 = (int) colsp_1.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp_1 = (JSpinner) e.getSource();
				column_1 = (int) colsp_1.getValue();
				// The large-sample controls are switched off first and switched back on only if
				// the rebuilt pair passes the applicability check.
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);

				// Uses the current dataset_1 and threshold_1, so it relies on data having been
				// loaded; file 2's FNMR is left as it is.
				fnmr_1 = dataset_1.createFNMR(column_1, threshold_1);

				if (FalseNonMatchData.applicableIndependentMeansViaLargesample(fnmr_1, fnmr_2)) {
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				}

				// Refreshes the displayed estimate for file 1, formatted to at most four decimals.
				pie_hat_1 = fnmr_1.pie_hat_G();
				String s = decimal.format(pie_hat_1);
				lb_pie_hat_1v.setText(s);
				// All three graphics would now show values built from the old column, so they are
				// turned off.
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_1=" + column_1);
			}
		};
		colsp_1.addChangeListener(listener);

		/**************************************** ci_r Column correspond to the scores ***************************************/
		SpinnerNumberModel cimodel2 = new SpinnerNumberModel(3, 3, 76, 1); // column_2
		colsp_2 = new JSpinner(cimodel2);
		column_2 = (int) colsp_2.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp_2 = (JSpinner) e.getSource();
				column_2 = (int) colsp_2.getValue();
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);

				fnmr_2 = dataset_2.createFNMR(column_2, threshold_2);

				if (FalseNonMatchData.applicableIndependentMeansViaLargesample(fnmr_1, fnmr_2)) {
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				}

				pie_hat_2 = fnmr_2.pie_hat_G();
				String s = decimal.format(pie_hat_2);
				lb_pie_hat_2v.setText(s);
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_2=" + column_2);
			}
		};
		colsp_2.addChangeListener(listener);

		/********************************* l_threshold **************************************/
		thr_1 = new JFormattedTextField(thresholdFormat);
		thr_1.setValue(new Double(threshold_1));
		thr_1.setColumns(8);
		// propertyChange runs whenever the field commits a new value, which rebuilds file 1's
		// FNMR.
		thr_1.addPropertyChangeListener("value", this);

		/***************************************** r_threshold **************************************/
		thr_2 = new JFormattedTextField(thresholdFormat);
		thr_2.setValue(new Double(threshold_2));
		thr_2.setColumns(8);
		thr_2.addPropertyChangeListener("value", this);

		/******************************************** CI number of (bootstrap) samples VM **************************************/
		SpinnerNumberModel cimodel3 = new SpinnerNumberModel(1000, 1000, 10000000, 1); // bootstrap samples
		ci_bsmsp = new JSpinner(cimodel3);
		// Bootstrap count for the confidence interval, with the same limits as the test counts.
		ci_bm = (int) ci_bsmsp.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ci_bsmsp = (JSpinner) e.getSource();
				ci_bm = (int) ci_bsmsp.getValue();
				System.out.println("ci-vm=" + ci_bm);
				// A new count makes ci_epies stale until BOOTSTRAP is pressed again.
				ci_bg.setEnabled(false);
			}
		};
		ci_bsmsp.addChangeListener(listener);

		/********************************* ls_alpha **************************************/
		ls_alphaList = new JComboBox(alpha);
		ls_alphaList.setSelectedIndex(0);
		// Sets ls_alpha from the default item, so it matches the list before any selection event.
		ls_alpha = Double.parseDouble((String) ls_alphaList.getSelectedItem());
		ls_alphaList.addActionListener(new actionLS_alpha());

		/********************************* bs_alpha **************************************/
		bs_alphaList = new JComboBox(alpha);
		bs_alphaList.setSelectedIndex(0);
		// Same initialisation for the bootstrap interval's alpha.
		bs_alpha = Double.parseDouble((String) bs_alphaList.getSelectedItem());
		bs_alphaList.addActionListener(new actionBS_alpha());

		Container c = frm.getContentPane();

		main_p1.setLayout(new FlowLayout (FlowLayout.LEFT));
		main_p1.add(sf1);
		main_p1.add(lbp_1);
		main_p2.setLayout(new FlowLayout (FlowLayout.LEFT));
		main_p2.add(lbc_1);
		main_p2.add(colsp_1);
		main_p2.add(lbt_1);
		main_p2.add(thr_1);
		main_p2.add(lb_pie_hat_1);
		main_p2.add(lb_pie_hat_1v);
		main_p3.setLayout(new FlowLayout (FlowLayout.LEFT));
		main_p3.add(sf2);
		main_p3.add(lbp_2);
		main_p4.setLayout(new FlowLayout (FlowLayout.LEFT));
		main_p4.add(lbc_2);
		main_p4.add(colsp_2);
		main_p4.add(lbt_2);
		main_p4.add(thr_2);
		main_p4.add(lb_pie_hat_2);
		main_p4.add(lb_pie_hat_2v);
		main_p5.setLayout(new FlowLayout (FlowLayout.CENTER));
		main_p5.add(ld);

		ht_p1.setLayout(new FlowLayout (FlowLayout.LEFT));
		ht_p1.add(ht_ls);
		ht_p1.add(ht_lbz);
		ht_p1.add(ht_lbz1);
		ht_p2.setLayout(new FlowLayout (FlowLayout.LEFT));
		ht_p2.add(ht_bs);
		ht_p2.add(ht_bs_m);
		ht_p2.add(ht_bs_msp);
		ht_p3.setLayout(new FlowLayout (FlowLayout.LEFT));
		ht_p3.add(ht_bg);
		ht_p3.add(ht_bs_pv);
		ht_p3.add(ht_bs_pv1);
		ht_p4.setLayout(new FlowLayout (FlowLayout.LEFT));
		ht_p4.add(ht_ra);
		ht_p4.add(ht_ra_m);
		ht_p4.add(ht_ra_msp);
		ht_p5.setLayout(new FlowLayout (FlowLayout.LEFT));
		ht_p5.add(ht_rg);
		ht_p5.add(ht_ra_pv);
		ht_p5.add(ht_ra_pv1);
		ht_p6.add(ht_close);

		ci_p1.setLayout(new FlowLayout (FlowLayout.LEFT));
		ci_p1.add(ci_ls);
		ci_p1.add(ci_lb_alpha);
		ci_p1.add(ls_alphaList);
		ci_p2.setLayout(new FlowLayout (FlowLayout.LEFT));
		ci_p2.add(ci_lbz);
		ci_p2.add(ci_lbz1);
		ci_p3.setLayout(new FlowLayout (FlowLayout.LEFT));
		ci_p3.add(ci_bs);
		ci_p3.add(ci_lbm);
		ci_p3.add(ci_bsmsp);
		ci_p3.add(ci_lb_balpha);
		ci_p3.add(bs_alphaList);
		ci_p4.setLayout(new FlowLayout (FlowLayout.LEFT));
		ci_p4.add(ci_bg);
		ci_p4.add(ci_lbpv);
		ci_p4.add(ci_lbpv1);
		ci_p5.add(ci_close);

		sf1.addActionListener(new actionSF1());
		sf2.addActionListener(new actionSF2());
		ld.addActionListener(new actionLoad());

		ci_ls.addActionListener(new actionCI_LS());
		ci_bs.addActionListener(new actionCI_BS());
		ci_bg.addActionListener(new actionCI_GG());
		ci_close.addActionListener (new actionClose());

		ht_ls.addActionListener (new actionHT_LS());
		ht_bs.addActionListener (new actionHT_BS());
		ht_bg.addActionListener (new actionHT_BG());
		ht_ra.addActionListener (new actionHT_RA());
		ht_rg.addActionListener (new actionHT_RG());
		ht_close.addActionListener (new actionClose());

		JTabbedPane tabbedPane = new JTabbedPane();
		JComponent cip = new JPanel();
		tabbedPane.addTab("Confidence Interval", cip);
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_C);

		JComponent htp = new JPanel();
		tabbedPane.addTab("Hypothesis Test", htp);
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_H);

		// Five rows of the top panel: file 1, column and threshold 1, file 2, column and threshold
		// 2, LOAD DATA.
		mainp.setLayout(new GridLayout (5, 0));
		mainp.add(main_p1);
		mainp.add(main_p2);
		mainp.add(main_p3);
		mainp.add(main_p4);
		mainp.add(main_p5);
		htp.setLayout(new GridLayout (6, 0));
		htp.add(ht_p1);
		htp.add(ht_p2);
		htp.add(ht_p3);
		htp.add(ht_p4);
		htp.add(ht_p5);
		htp.add(ht_p6);
		cip.setLayout(new GridLayout (5, 0));
		cip.add(ci_p1);
		cip.add(ci_p2);
		cip.add(ci_p3);
		cip.add(ci_p4);
		cip.add(ci_p5);

		c.add(mainp, BorderLayout.NORTH);
		c .add(tabbedPane, BorderLayout.CENTER);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// Must come after every control it touches has been created; it disables inputs, tests and
		// LOAD DATA.
		StuffClose();

		// The second file can be chosen only after the first, so openFile_1 is the step that
		// enables it.
		sf2.setEnabled(false);

		frm.pack();
		frm.setSize(450, 500);
		frm .setVisible(true);
		// Closing the window disposes only this frame and does not exit the JVM.
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	} // -------------------------------------------------------------------

	//================================================================
	// format of the displayed values:  pattern "#.####"
	//================================================================
	private DecimalFormat decimal = new DecimalFormat(parten);

	//================================================================
	// action listener
	//================================================================
	class actionSF1 implements ActionListener {

		/**
		 * Opens the chooser for the first file.
		 */
		public void actionPerformed(ActionEvent e) {
			openFile_1();
		}
	} // -------------------------------------------------------------------
	
	class actionSF2 implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Opens the chooser for the second file.
			openFile_2();
		}
	} // -------------------------------------------------------------------
	
	class actionCI_LS implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Returns the two interval endpoints for the difference, using the alpha chosen in the
			// list.
			cil = FalseNonMatchData.CI4IndepDifferenceViaLargesample(fnmr_1, fnmr_2, ls_alpha);

			// Prints the smaller endpoint first whichever order comes back; {0.03, -0.01} shows as
			// "-0.01 -- 0.03".
			if (cil[0] <= cil[1]) {
				String s = decimal.format(cil[0]) + " -- " + decimal.format(cil[1]);
				ci_lbz1.setText(s);
			} else {
				String s = decimal.format(cil[1]) + " -- " + decimal.format(cil[0]);
				ci_lbz1.setText(s);
			}
			// The shown interval matches the current inputs; choosing an alpha turns the button on
			// again.
			ci_ls.setEnabled(false);
		}
	} // -------------------------------------------------------------------

	class actionCI_BS implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			System.out.println("ci_bm=" + ci_bm);
			// A fresh array sized to the current count is passed in for the bootstrap to fill; the
			// graphic button reads it later.
			ci_epies = new double[ci_bm];
			cib = FalseNonMatchData.CI4IndepDifferenceViaBootstrap(fnmr_1, fnmr_2,
							bs_alpha, ci_bm, ci_epies);

			if (cib[0] <= cib[1]) {
				String s = decimal.format(cib[0]) + " -- " + decimal.format(cib[1]);
				ci_lbpv1.setText(s);
			} else {
				String s = decimal.format(cib[1]) + " -- " + decimal.format(cib[0]);
				ci_lbpv1.setText(s);
			}
			// ci_epies now holds this run's values, so the histogram can be drawn.
			ci_bg.setEnabled(true);
		}
	} // -------------------------------------------------------------------
	
	class actionHT_LS implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Returns the z statistic comparing the two estimates, shown with four decimals.
			z = FalseNonMatchData.zNormal4TwoIndependentViaLargesample(fnmr_1, fnmr_2);

			String s = decimal.format(z);
			ht_lbz1.setText(s);
			// The z value only changes with the data, column or threshold, whose handlers re-run
			// the applicability check and switch this button back on.
			ht_ls.setEnabled(false);
		}
	} // -------------------------------------------------------------------
	
	class actionHT_BS implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			System.out.println("vm=" + ht_bm);
			// A new array of ht_bm slots for the bootstrap to fill; it stays in a field for the
			// test graphic.
			ht_bs_epie = new double[ht_bm];
			p = FalseNonMatchData.pValue4TwoIndependentViaBootstrap(fnmr_1, fnmr_2, ht_bm, ht_bs_epie);

			String s = decimal.format(p);
			System.out.println("p=" + p);
			ht_bs_pv1.setText(s);
			ht_bg.setEnabled(true);
		}
	} // -------------------------------------------------------------------
	
	class actionHT_RA implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			System.out.println("rm=" + ht_rm);
			// A new array of ht_rm slots for the randomization values, kept for the randomization
			// graphic.
			ht_ra_dpie = new double[ht_rm];
			p = FalseNonMatchData.pValue4EqIndependentViaRandomization(fnmr_1, fnmr_2, ht_rm, ht_ra_dpie);

			String s = decimal.format(p);
			System.out.println("rp=" + p);
			ht_ra_pv1.setText(s);
			// Enables the graphic only now, so it never plots an array left over from an earlier
			// count.
			ht_rg.setEnabled(true);
		}
	} // -------------------------------------------------------------------
	
	//---------------------------------------------------------------------------
	//   Two independent samples case(vm)
	//---------------------------------------------------------------------------
	//   confidence interval graphic(vm)
	//---------------------------------------------------------------------------
	class actionCI_GG implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// freq gets one count per bucket; minMax receives the smallest and largest value,
			// which set the histogram range.
			int[] freq = new int[seg_num];
			double[] minMax = new double[2];
			// ci_epies is filled only by a CI bootstrap run, which is why this button is enabled
			// only after one.
			Histogram.createHistogram (ci_epies, freq, minMax);

			double min = minMax[0];
			double max = minMax[1];

			GraphicDialog graph = new GraphicDialog(0, 0, 0);
			graph.setData(freq, min, max, ci_epies);
		}
	} // -------------------------------------------------------------------
	
	//---------------------------------------------------------------------------
	//   hypothesis test graphic
	//---------------------------------------------------------------------------
	class actionHT_BG implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			int[] freq = new int[seg_num];
			double[] minMax = new double[2];
			Histogram.createHistogram (ht_bs_epie, freq, minMax);

			double min = minMax[0];
			double max = minMax[1];

			GraphicDialog graph = new GraphicDialog(0, 0, 1);
			graph.setData(freq, min, max, ht_bs_epie);
			// The observed difference between the two estimates, drawn as a line over the
			// bootstrap histogram.
			double pie_hat_v = pie_hat_1 - pie_hat_2;
			graph.setLineValue(pie_hat_v);
		}
	} // -------------------------------------------------------------------
	
	class actionHT_RG implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			int[] freq = new int[seg_num];
			double[] minMax = new double[2];
			Histogram.createHistogram (ht_ra_dpie, freq, minMax);

			double min = minMax[0];
			double max = minMax[1];

			GraphicDialog graph = new GraphicDialog(1, 1, 1);
			graph.setData(freq, min, max, ht_ra_dpie);
			// The same observed difference, drawn over the randomization histogram.
			double pie_hat_v = pie_hat_1 - pie_hat_2;
			graph.setLineValue(pie_hat_v);
		}
	} // -------------------------------------------------------------------
	
	class actionLS_alpha implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			// Stores the new alpha and turns LARGE SAMPLE on so the interval can be recomputed
			// with it.
			ls_alpha = Double.parseDouble((String) ls_alphaList.getSelectedItem());
			ci_ls.setEnabled(true);
			System.out.println("ci-alpha-l=" + ls_alpha);
		}
	} // -------------------------------------------------------------------
	
	class actionBS_alpha implements ActionListener {
		
		public void actionPerformed(ActionEvent e) {
			bs_alpha = Double.parseDouble((String) bs_alphaList.getSelectedItem());
			// The stored bootstrap values came from a run with the old alpha, so the graphic is
			// turned off; BOOTSTRAP itself stays enabled.
			ci_bg.setEnabled(false);
			System.out.println("bs-alpha-l=" + bs_alpha);
		}
	} // -------------------------------------------------------------------
	
	//---------------------------------------------------------------------------
	//  Close process
	//---------------------------------------------------------------------------
	class actionClose implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			// Disposes the shared frame; both tabs' CLOSE buttons use this listener.
			frm.dispose();
		}
	} // -------------------------------------------------------------------
	
	//---------------------------------------------------------------------------
	//  Load the two files
	//---------------------------------------------------------------------------
	class actionLoad implements ActionListener {

		public void actionPerformed(ActionEvent e) {

			try {
				// Resets both columns to 3 before reading; setValue fires a column listener only
				// if a spinner held another value.
				column_1 = 3;
				colsp_1.setValue(column_1);
				column_2 = 3;
				colsp_2.setValue(column_2);
				// Reads both files; if it throws, the controls below are not enabled and the catch
				// locks the window instead.
				FNMR_2IS();
				ld.setEnabled(false);
				colsp_1.setEnabled(true);
				thr_1.setEditable(true);
				colsp_2.setEnabled(true);
				thr_2.setEditable(true);
			} catch (IOException e1) {
				// The column listeners may have switched controls on for the data loaded before:
				// all stay locked, and LOAD DATA can try again.
				StuffClose();
				ld.setEnabled(true);
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		} // --------------------------------------------------------------------

	}
	//---------------------------------------------------------------------------
	//  Open the first file
	//---------------------------------------------------------------------------
	public void openFile_1() {
		fc_1.setDialogTitle("Open File");

		try {
			// Opens a modal dialog owned by frm; the returned option decides whether the pick is
			// used.
			flag_1 = fc_1.showOpenDialog(frm);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}

		// Cancel or error leaves the previous file and controls untouched.
		if (flag_1 == JFileChooser.APPROVE_OPTION) {

			f_1 = fc_1.getSelectedFile();

			// A different file means the loaded data no longer matches, so everything is locked
			// until it is loaded again; choosing the same path only refreshes the label.
			if (!f_1.getPath().equals(filepath_1)) {
				StuffClose();
				// With no second file yet, the next step is choosing it; otherwise both are known
				// and LOAD DATA is offered.
				if (filepath_2 == null) {
					sf2.setEnabled(true);
				} else {
					ld.setEnabled(true);
				}
				filepath_1 = f_1.getPath();
			}
			lbp_1.setText(f_1.getPath());

			System.out.println("f1.path=" + f_1.getPath());
		}
	} // ------------------------------------------------------------------------------------

	//---------------------------------------------------------------------------
	//  Open the second file
	//---------------------------------------------------------------------------
	public void openFile_2() {
		fc_2.setDialogTitle("Open File");

		try {
			flag_2 = fc_2.showOpenDialog(frm);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}

		if (flag_2 == JFileChooser.APPROVE_OPTION) {

			f_2 = fc_2.getSelectedFile();

			// A new second file locks the controls and offers LOAD DATA; file 1 is already set,
			// since this button is enabled only after one is chosen.
			if (!f_2.getPath().equals(filepath_2)) {
				StuffClose();
				ld.setEnabled(true);
				filepath_2 = f_2.getPath();
			}
			lbp_2.setText(f_2.getPath());
		}
	} // ------------------------------------------------------------------------------------

	/**
	 * Locks every input and computation control, including LOAD DATA; the file buttons and CLOSE
	 * are left as they are.
	 */
	private void StuffClose() {
		colsp_1.setEnabled(false);
		thr_1.setEditable(false);
		colsp_2.setEnabled(false);
		thr_2.setEditable(false);

		ht_ls.setEnabled(false);
		ht_bs.setEnabled(false);
		ht_bg.setEnabled(false);
		ht_bs_msp.setEnabled(false);
		ht_ra.setEnabled(false);
		ht_ra_msp.setEnabled(false);
		ht_rg.setEnabled(false);

		ld.setEnabled(false);

		ci_ls.setEnabled(false);
		ci_bs.setEnabled(false);
		ci_bg.setEnabled(false);
		ls_alphaList.setEnabled(false);
		ci_bsmsp.setEnabled(false);
		bs_alphaList.setEnabled(false);
	}

	//=======================================================================
	//  Comparing two false non-match rates
	//=======================================================================
	public void FNMR_2IS() throws IOException {

		// Each stream is closed once its Dataset and FNMR are built. A file that cannot be
		// read goes to actionLoad, and the bootstrap and randomization controls then stay
		// disabled.
		FileInputStream fis_1 = new FileInputStream(f_1.getPath());
		dataset_1 = new Dataset(fis_1);
		fnmr_1 = dataset_1.createFNMR(column_1, threshold_1);
		fis_1.close();

		FileInputStream fis_2 = new FileInputStream(f_2.getPath());
		dataset_2 = new Dataset(fis_2);
		fnmr_2 = dataset_2.createFNMR(column_2, threshold_2);
		fis_2.close();

		// The large-sample interval and z-test are offered only when this check passes for the
		// pair, whatever the column listeners found on the previous pair. Bootstrap and
		// randomization are enabled regardless.
		ci_ls.setEnabled(false);
		ls_alphaList.setEnabled(false);
		ht_ls.setEnabled(false);
		if (FalseNonMatchData.applicableIndependentMeansViaLargesample(fnmr_1, fnmr_2)) {
			ci_ls.setEnabled(true);
			ls_alphaList.setEnabled(true);
			ht_ls.setEnabled(true);
		}

		// Both displayed estimates are refreshed because both datasets were just replaced.
		pie_hat_1 = fnmr_1.pie_hat_G();
		String s = decimal.format(pie_hat_1);
		lb_pie_hat_1v.setText(s);
		pie_hat_2 = fnmr_2.pie_hat_G();
		s = decimal.format(pie_hat_2);
		lb_pie_hat_2v.setText(s);

		// Bootstrap and randomization controls are opened here; their graphic buttons stay off
		// until a run fills the arrays.
		ci_bs.setEnabled(true);
		ci_bsmsp.setEnabled(true);
		bs_alphaList.setEnabled(true);
		ht_bs.setEnabled(true);
		ht_bs_msp.setEnabled(true);
		ht_ra.setEnabled(true);
		ht_ra_msp.setEnabled(true);
	}

	public static void main(String[] args) {

		 // Builds and shows the window; the constructor does all the work.
		 new FNMRTwoIndependentSamples ();
	} //--------------------------------------------------

	//--------------------------------------------------
	// implements: PropertyChangeListener
	//--------------------------------------------------
	public void propertyChange (PropertyChangeEvent evt) {

		Object source = evt.getSource();

		// Compares references because both fields send events to this same listener.
		if (source == thr_1) {
			threshold_1 = ((Number)thr_1.getValue()).doubleValue();
			ci_ls.setEnabled(false);
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);

			// Recomputed from the current column_1 and the new threshold; the result replaces
			// fnmr_1 for every later computation.
			fnmr_1 = dataset_1.createFNMR(column_1, threshold_1);

			if (FalseNonMatchData.applicableIndependentMeansViaLargesample(fnmr_1, fnmr_2)) {
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}

			pie_hat_1 = fnmr_1.pie_hat_G();
			String s = decimal.format(pie_hat_1);
			lb_pie_hat_1v.setText(s);

			// The graphics would show values from the old threshold, so they wait for fresh runs.
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);
			ht_rg.setEnabled(false);
			System.out.println("threshold_1=" + threshold_1);

		} else if (source == thr_2) {

			// Same steps for the second file: read the value, re-run the large-sample check and
			// refresh its estimate.
			threshold_2 = ((Number)thr_2.getValue()).doubleValue();
			ci_ls.setEnabled(false);
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);

			fnmr_2 = dataset_2.createFNMR(column_2, threshold_2);

			if (FalseNonMatchData.applicableIndependentMeansViaLargesample(fnmr_1, fnmr_2)) {
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}

			pie_hat_2 =  fnmr_2.pie_hat_G();
			String s = decimal.format(pie_hat_2);
			lb_pie_hat_2v.setText(s);

			// Same as above: the stored graphic values came from the old threshold.
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);
			ht_rg.setEnabled(false);
			System.out.println("threshold_2=" + threshold_2);
		}
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
		// Looks up the path as a resource relative to the class main; null is returned and logged
		// when nothing is found.
		URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}
}
