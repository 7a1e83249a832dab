/*
 * Builds and shows a Swing window that compares the false match rates of two data files, with
 * large-sample and bootstrap confidence intervals and hypothesis tests on their difference. The
 * user picks file 1, then file 2, then LOAD DATA, and each step unlocks the next; StuffClose locks
 * everything again whenever a new file is chosen. Loading reads both files into Dataset objects
 * and builds one FalseMatchData per file from the chosen column and threshold, and the column
 * spinners and threshold fields later rebuild their own side in place. The shared fmr_1, fmr_2 and
 * nu_hat fields feed the button handlers, which call static FalseMatchData methods and write
 * formatted results into labels; the bootstrap arrays they fill are kept for the graphic buttons.
 */
package ui;

import fmr.FalseMatchData;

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

public class FMRTwoIndependentSamples extends JFrame implements
		PropertyChangeListener {
	
	/************************************************************************/
	/* variables for database
	 /***********************************************************************/
	private int column_1, column_2;// Variable of COLUMN
	/**
	 * Replicate count for the confidence-interval bootstrap, kept in step with ci_bsmsp; it also
	 * sets the length of ci_enu.
	 */
	private int ci_bm;// variable of Confidence Interval by bootstrap sample method
	/**
	 * Replicate count for the hypothesis-test bootstrap, kept in step with ht_bs_msp; it also sets
	 * the length of ht_bs_enu.
	 */
	private int ht_bm = 0;
	/**
	 * Both thresholds start at the Java default 0.0, which the text fields show at construction;
	 * propertyChange updates them later.
	 */
	private double threshold_1, threshold_2;// variable of THRESHOLD
	/**
	 * Always one of the entries of alpha, parsed from the selected item of ls_alphaList.
	 */
	private double ls_alpha;// Variable of Confidence Interval Alpha value for
							// large sample
	private double bs_alpha = 0;// variable of Confidence Interval Alpha value
								// for bootstrap method
	/***********************************************************************/
	/* Declare components
	 /***********************************************************************/

	private JFrame frm;
	private JPanel mainp, ci_p1, ci_p2, ci_p3, ci_p4, ci_p5, main_p1, main_p2 , main_p3, main_p4, main_p5, ht_p1, ht_p2, ht_p3, ht_p4;
	private JButton sf1, sf2, ld, ci_ls, ci_bs, ci_bg, ci_close, ht_ls, ht_bs,
			ht_bg, ht_close;
	private JLabel lbp_1, lbp_2, lbc_1, lbc_2, lbt_1, lbt_2, lb_nu_hat_1, lb_nu_hat_2, lb_nu_hat_1v,
			lb_nu_hat_2v, ci_lbz, ci_lbz1, ci_lb_alpha, ci_lb_balpha, ci_lbm, ci_lbpv,
			ci_lbpv1, ht_lbz, ht_lbz1, ht_bs_m, ht_bs_pv, ht_bs_pv1;
	private JSpinner colsp_1, colsp_2, ci_bsmsp, ht_bs_msp;
	private JFormattedTextField thr_1, thr_2;// Declare a TextField var
	private File f_1, f_2;// Declare File Path var
	private JFileChooser fc_1, fc_2;// JFileChooser var
	private JComboBox ls_alphaList, bs_alphaList;
	/**
	 * Hold the last JFileChooser results; each openFile method goes on only when its flag equals
	 * APPROVE_OPTION.
	 */
	private int flag_1, flag_2 = 0;
	/**
	 * Number of histogram bins, which sets the length of the count array F in both graphic
	 * handlers.
	 */
	private int seg_num = 50;
	/**
	 * The nu_hat values are cached so that actionHT_BG can draw their difference without
	 * rebuilding the FalseMatchData objects.
	 */
	private double z, p, nu_hat_1, nu_hat_2 = 0;
	private NumberFormat thresholdFormat;
	private ChangeListener listener;
	
	// FalseMatchData implements the FMR data and related statistics
	private FalseMatchData fmr_1;
	private FalseMatchData fmr_2;

	private Dataset dataset_1;
	private Dataset dataset_2;

	/**
	 * cil and cib hold the two interval ends in the order the calls return them; ht_bs_enu and
	 * ci_enu are filled by the bootstrap calls and read later by the graphic handlers.
	 */
	private double[] ht_bs_enu, cil, cib, ci_enu;
	
	/**
	 * Up to four fraction digits with trailing zeros dropped, so 1.234567 becomes "1.2346" and 2.5
	 * becomes "2.5".
	 */
	private String parten = "#.####";
	/**
	 * Last chosen paths, so that choosing the same file again does not reset the controls.
	 */
	private String filepath_1, filepath_2;
	/**
	 * Shared by both alpha combo boxes; each entry must parse with Double.parseDouble.
	 */
	private String[] alpha = { "0.01", "0.05", "0.1" };

	/************************************************************************
	 * constructor()
	 ************************************************************************/
	public FMRTwoIndependentSamples() {

		frm = new JFrame("FMR Two Independent Samples");

		sf1 = new JButton("Select File 1");
		sf2 = new JButton("Select File 2");
		ht_ls = new JButton("LARGE SAMPLE");
		ht_bs = new JButton("BOOTSTRAP");
		ht_bg = new JButton("GET BOOTSTRAP GRAPHIC");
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
		ImageIcon icon1 = createImageIcon("images/nu_hat.jpg");
		lb_nu_hat_1 = new JLabel(icon1);
		lb_nu_hat_2 = new JLabel(icon1);
		lb_nu_hat_1v = new JLabel(" ");
		lb_nu_hat_2v = new JLabel(" ");
		ht_lbz = new JLabel("Z-Score: ");
		ht_lbz1 = new JLabel(" ");
		ImageIcon icon2 = createImageIcon("images/c_m.jpg");
		ht_bs_m = new JLabel(icon2);
		ht_bs_pv = new JLabel("P-Value: ");
		ht_bs_pv1 = new JLabel(" ");
		ci_lbz = new JLabel("CI Value: ");
		ci_lbz1 = new JLabel("  ");
		ImageIcon icon3 = createImageIcon("images/alpha.jpg");
		ci_lb_alpha = new JLabel(icon3);
		ci_lb_balpha = new JLabel(icon3);
		ci_lbm = new JLabel(icon2);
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
		ci_p1 = new JPanel();
		ci_p2 = new JPanel();
		ci_p3 = new JPanel();
		ci_p4 = new JPanel();
		ci_p5 = new JPanel();

		fc_1 = new JFileChooser();
		fc_2 = new JFileChooser();

		/***********************************************************************/
		/* spinner setting */
		/***********************************************************************/
		// Hypothesis Test ---> Bootstrap Method ---> m Spinner
		// Arguments : initial value, min value, max value, step value
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000,
				10000000, 1);
		// Create spinner with SpinnerNumberModel
		ht_bs_msp = new JSpinner(htmodel1);
		// Starts at 1000; the cast holds because a SpinnerNumberModel built from int arguments
		// stores Integer values.
		ht_bm = (Integer) ht_bs_msp.getValue();
		// The listener field is reassigned for each spinner, but each spinner keeps the instance
		// that was registered with it.
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {

				ht_bs_msp = (JSpinner) e.getSource();
				ht_bm = (Integer) ht_bs_msp.getValue();
				System.out.println("bm=" + ht_bm);
				// A new replicate count makes the stored ht_bs_enu stale, so the graphic stays off
				// until BOOTSTRAP runs again.
				ht_bg.setEnabled(false);

			}
		};
		ht_bs_msp.addChangeListener(listener);

		// Column_1 Spinner
		SpinnerNumberModel cimodel1 = new SpinnerNumberModel(3, 3, 76, 1);
		// Columns range from 3 to 76 and start at 3.
		colsp_1 = new JSpinner(cimodel1);
		column_1 = (Integer) colsp_1.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp_1 = (JSpinner) e.getSource();
				column_1 = (Integer) colsp_1.getValue();
				// The large-sample controls are locked first and unlocked only if the new pair
				// passes the applicability check, so a pair that fails leaves them off.
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);

				// Rebuilds from the dataset_1 kept since loading, so no file is read again; the
				// spinner stays disabled until a load succeeds, but setValue in actionLoad can
				// also fire this listener, and it then uses whatever dataset_1 holds at that
				// moment.
				fmr_1 = dataset_1.createFMR(column_1, threshold_1);

				if (FalseMatchData.applicable2IndependentFMRViaLargesample(
						fmr_1, fmr_2)) {
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				}

				nu_hat_1 = fmr_1.nu_hat();
				String s = decimal.format(nu_hat_1);
				lb_nu_hat_1v.setText(s);
				// Both graphic buttons go off because the stored bootstrap arrays belong to the
				// earlier data.
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);

				System.out.println("column_1=" + column_1);
			}
		};
		colsp_1.addChangeListener(listener);

		// Column_2 Spinner
		SpinnerNumberModel cimodel2 = new SpinnerNumberModel(3, 3, 76, 1);
		colsp_2 = new JSpinner(cimodel2);
		column_2 = (Integer) colsp_2.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp_2 = (JSpinner) e.getSource();
				column_2 = (Integer) colsp_2.getValue();
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				// Mirrors the column_1 listener for the second side; the check still takes both
				// fmr_1 and fmr_2, so the result depends on the other side too.
				fmr_2 = dataset_2.createFMR(column_2, threshold_2);

				if (FalseMatchData.applicable2IndependentFMRViaLargesample(
						fmr_1, fmr_2)) {
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				}

				nu_hat_2 = fmr_2.nu_hat();
				String s = decimal.format(nu_hat_2);
				lb_nu_hat_2v.setText(s);
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				System.out.println("column_2=" + column_2);

			}
		};
		colsp_2.addChangeListener(listener);

		/***********************************************************************/
		/* textfield for setting Threshold var1 */
		/***********************************************************************/
		thr_1 = new JFormattedTextField(thresholdFormat);
		// The value is set before the listener is added, so this first value never reaches
		// propertyChange, which would call createFMR on a dataset_1 that does not exist yet.
		thr_1.setValue(new Double(threshold_1));
		thr_1.setColumns(8); // Set length

		// The "value" property fires when the field commits a new value; propertyChange serves
		// both fields and tells them apart by their source.
		thr_1.addPropertyChangeListener("value", this);

		/***********************************************************************/
		/* textfield for setting Threshold var2 */
		/***********************************************************************/
		thr_2 = new JFormattedTextField(thresholdFormat);
		thr_2.setValue(new Double(threshold_2));
		thr_2.setColumns(8); // Set length
		thr_2.addPropertyChangeListener("value", this);

		/***********************************************************************/
		/* spinner settings of Confidence Interval */
		/***********************************************************************/
		// Confidence Interval ---> Bootstrap Method ---> m Spinner
		// Arguments : initial value, min value, max value, step value
		SpinnerNumberModel cimodel3 = new SpinnerNumberModel(1000, 1000,
				10000000, 1);
		// Create spinner with SpinnerNumberModel
		ci_bsmsp = new JSpinner(cimodel3);
		// Starts at 1000, like the hypothesis-test spinner, and is read through the same Integer
		// cast.
		ci_bm = (Integer) ci_bsmsp.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {

				ci_bsmsp = (JSpinner) e.getSource();
				ci_bm = (Integer) ci_bsmsp.getValue();
				System.out.println("ci-vm=" + ci_bm);
				// A new replicate count makes ci_enu stale, so the graphic waits for the next
				// BOOTSTRAP run.
				ci_bg.setEnabled(false);

			}
		};
		ci_bsmsp.addChangeListener(listener);

		/***********************************************************************/
		/* Set the tuning parameters of confidence interval for large sample
		 * method */
		/***********************************************************************/
		ls_alphaList = new JComboBox(alpha);
		ls_alphaList.setSelectedIndex(0); // default value,：alpha=0.01
		// Read before the action listener is added, so setSelectedIndex does not call
		// actionLS_alpha; ls_alpha starts at 0.01.
		ls_alpha = Double.parseDouble((String) ls_alphaList.getSelectedItem());
		ls_alphaList.addActionListener(new actionLS_alpha());

		/***********************************************************************/
		/* Set the tuning parameters of confidence interval for bootstrap method */
		/***********************************************************************/
		bs_alphaList = new JComboBox(alpha);
		bs_alphaList.setSelectedIndex(0); // default value：alpha=0.01
		// Same order as above, so bs_alpha starts at 0.01 without calling actionBS_alpha.
		bs_alpha = Double.parseDouble((String) bs_alphaList.getSelectedItem());
		bs_alphaList.addActionListener(new actionBS_alpha());

		Container c = frm.getContentPane();

		/***********************************************************************/
		/*set the layout for mainp_1 */
		/***********************************************************************/
		main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p1.add(sf1);
		main_p1.add(lbp_1);

		/***********************************************************************/
		/*set the layout for mainp_2 */
		/***********************************************************************/
		main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p2.add(lbc_1);
		main_p2.add(colsp_1);
		main_p2.add(lbt_1);
		main_p2.add(thr_1);
		main_p2.add(lb_nu_hat_1);
		main_p2.add(lb_nu_hat_1v);

		/***********************************************************************/
		/* set the layout for mainp_3 */
		/***********************************************************************/
		main_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p3.add(sf2);
		main_p3.add(lbp_2);

		/***********************************************************************/
		/* set the layout for mainp_4 */
		/***********************************************************************/
		main_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p4.add(lbc_2);
		main_p4.add(colsp_2);
		main_p4.add(lbt_2);
		main_p4.add(thr_2);
		main_p4.add(lb_nu_hat_2);
		main_p4.add(lb_nu_hat_2v);

		/***********************************************************************/
		/* set the layout for mainp_5 */
		/***********************************************************************/
		main_p5.setLayout(new FlowLayout(FlowLayout.CENTER));
		main_p5.add(ld);

		/***********************************************************************/
		/* set the layout for hypothesis test first panel */
		/***********************************************************************/
		ht_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p1.add(ht_ls);
		ht_p1.add(ht_lbz);
		ht_p1.add(ht_lbz1);

		/***********************************************************************/
		/* set the layout for hypothesis test second panel */
		/***********************************************************************/
		ht_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p2.add(ht_bs);
		ht_p2.add(ht_bs_m);
		ht_p2.add(ht_bs_msp);

		/***********************************************************************/
		/* set the layout for hypothesis test third panel */
		/***********************************************************************/
		ht_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p3.add(ht_bg);
		ht_p3.add(ht_bs_pv);
		ht_p3.add(ht_bs_pv1);

		/***********************************************************************/
		/* set the layout for hypothesis test fourth panel */
		/***********************************************************************/
		ht_p4.add(ht_close);

		/***********************************************************************/
		/* set the layout for ci first panel */
		/***********************************************************************/
		ci_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p1.add(ci_ls);
		ci_p1.add(ci_lb_alpha);
		ci_p1.add(ls_alphaList);

		/***********************************************************************/
		/* set the layout for ci second panel */
		/***********************************************************************/
		ci_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p2.add(ci_lbz);
		ci_p2.add(ci_lbz1);

		/***********************************************************************/
		/* set the layout for ci third panel */
		/***********************************************************************/
		ci_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p3.add(ci_bs);
		ci_p3.add(ci_lbm);
		ci_p3.add(ci_bsmsp);
		ci_p3.add(ci_lb_balpha);
		ci_p3.add(bs_alphaList);

		/***********************************************************************/
		/* set the layout for ci fourth panel */
		/***********************************************************************/
		ci_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p4.add(ci_bg);
		ci_p4.add(ci_lbpv);
		ci_p4.add(ci_lbpv1);

		/***********************************************************************/
		/* set the layout for ci fifth panel */
		/***********************************************************************/
		ci_p5.add(ci_close);

		/***********************************************************************/
		/* add listener */
		/***********************************************************************/
		sf1.addActionListener(new actionSF1());
		sf2.addActionListener(new actionSF2());
		ld.addActionListener(new actionLoad());
		ci_ls.addActionListener(new actionCI_LS());
		ci_bs.addActionListener(new actionCI_BS());
		ci_bg.addActionListener(new actionCI_GG());
		ci_close.addActionListener(new actionClose());
		ht_ls.addActionListener(new actionHT_LS());
		ht_bs.addActionListener(new actionHT_BS());
		ht_bg.addActionListener(new actionHT_BG());
		ht_close.addActionListener(new actionClose());

		/***********************************************************************/
		/* Make a jtabbedPane container with two panels for each point of view. */
		/***********************************************************************/
		JTabbedPane tabbedPane = new JTabbedPane();

		JComponent cip = new JPanel();
		tabbedPane.addTab("Confidence Interval", cip);
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_C);

		JComponent htp = new JPanel();
		tabbedPane.addTab("Hypothesis Test", htp);
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_H);

		/***********************************************************************/
		/* Set a layout for mainp, set 5 rows and 0 column in jpanel */
		/***********************************************************************/
		mainp.setLayout(new GridLayout(5, 0));
		mainp.add(main_p1);
		mainp.add(main_p2);
		mainp.add(main_p3);
		mainp.add(main_p4);
		mainp.add(main_p5);

		/***********************************************************************/
		/* Set a layout for Panel "Hypothesis Test", set 4 rows and 0 columns */
		/***********************************************************************/
		htp.setLayout(new GridLayout(4, 0));
		htp.add(ht_p1);
		htp.add(ht_p2);
		htp.add(ht_p3);
		htp.add(ht_p4);

		/***********************************************************************/
		/* Set a layout for panel "Confidence Interval", set 5 rows and 0 columns */
		/***********************************************************************/
		cip.setLayout(new GridLayout(5, 0));
		cip.add(ci_p1);
		cip.add(ci_p2);
		cip.add(ci_p3);
		cip.add(ci_p4);
		cip.add(ci_p5);

	 
		/***********************************************************************/
		/* The Alignment definition of a minor components */
		/***********************************************************************/
		c.add(mainp, BorderLayout.NORTH);
		c.add(tabbedPane, BorderLayout.CENTER);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);

		// Locks everything that depends on loaded data; with sf2 turned off next, the only buttons
		// enabled at start are Select File 1 and the two CLOSE buttons.
		StuffClose();

		sf2.setEnabled(false);

		frm.pack();
		// setSize after pack replaces the packed size with a fixed 450 by 500.
		frm.setSize(450, 500);
		frm.setVisible(true);
		// Closing this window disposes frm alone instead of ending the program.
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

	}

	/**
	 * Field initializers run in order before the constructor body, so decimal is ready for every
	 * listener; declared above parten, it would be built from a null pattern.
	 */
	private DecimalFormat decimal = new DecimalFormat(parten);

	/**
	 * Each file button only hands over to its openFile method.
	 */
	class actionSF1 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			openFile_1();
		}
	}

	class actionSF2 implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			openFile_2();
		}
	}

	class actionCI_LS implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Large-sample interval for the difference of the two rates at the alpha chosen in
			// ls_alphaList.
			cil = FalseMatchData.CI4DiffTwoIndependentFMRsViaLargeSample(fmr_1,
					fmr_2, ls_alpha);
			// The two ends may come back in either order, and the lower one is always shown first:
			// {0.03, -0.01} is shown as "-0.01 -- 0.03".
			if (cil[0] <= cil[1]) {
				String s = decimal.format(cil[0]) + " -- "
						+ decimal.format(cil[1]);
				ci_lbz1.setText(s);
			} else {
				String s = decimal.format(cil[1]) + " -- "
						+ decimal.format(cil[0]);
				ci_lbz1.setText(s);
			}
			// Turned off after one run; choosing an alpha or a column or threshold change that
			// passes the check turns it on again.
			ci_ls.setEnabled(false);
		}
	}

	class actionCI_BS implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.out.println("ci_bm=" + ci_bm);
			// A new array for each run, sized by the current ci_bm and handed to the call to fill;
			// actionCI_GG plots it later.
			ci_enu = new double[ci_bm];
			cib = FalseMatchData.CI4DiffTwoIndependentFMRsViaBootstrap(fmr_1,
					fmr_2, bs_alpha, ci_bm, ci_enu);
			if (cib[0] <= cib[1]) {
				String s = decimal.format(cib[0]) + " -- "
						+ decimal.format(cib[1]);
				ci_lbpv1.setText(s);
			} else {
				String s = decimal.format(cib[1]) + " -- "
						+ decimal.format(cib[0]);
				ci_lbpv1.setText(s);
			}
			// The graphic is offered only now that ci_enu matches the interval on display.
			ci_bg.setEnabled(true);
		}
	}

	class actionHT_LS implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The z-score is shown with at most four fraction digits; the button stays off until a
			// column or threshold change passes the check again.
			z = FalseMatchData.z4DiffTwoIndependentFMRsViaLargeSample(fmr_1,
					fmr_2);
			String s = decimal.format(z);
			ht_lbz1.setText(s);
			ht_ls.setEnabled(false);
		}
	}

	class actionHT_BS implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.out.println("vm=" + ht_bm);
			// A new array for each run, sized by the current ht_bm; it stays in ht_bs_enu for
			// actionHT_BG.
			ht_bs_enu = new double[ht_bm];
			p = FalseMatchData.pValue4TwoIndependentFMRViaBootstrap(fmr_1,
					fmr_2, ht_bm - 1, ht_bs_enu);
			String s = decimal.format(p);
			System.out.println("p=" + p);
			ht_bs_pv1.setText(s);
			// The graphic is offered only after a run, so ht_bs_enu is filled by then.
			ht_bg.setEnabled(true);

		}
	}

	class actionCI_GG implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			// F gets seg_num bins and minMax two slots; the handler reads min and max back after
			// createHistogram, so it relies on that call to fill them from ci_enu.
			int F[] = new int[seg_num];
			double minMax[] = new double[2];

			Histogram.createHistogram(ci_enu, F, minMax);
			double min = minMax[0];
			double max = minMax[1];

			// The dialog plots the bin counts over the min to max range together with the raw
			// replicates.
			GraphicDialog D1 = new GraphicDialog(0, 3, 0);

			D1.setData(F, min, max, ci_enu);
		}
	}

	class actionHT_BG implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			int F[] = new int[seg_num];
			double minMax[] = new double[2];

			Histogram.createHistogram(ht_bs_enu, F, minMax);
			double min = minMax[0];
			double max = minMax[1];

			GraphicDialog D1 = new GraphicDialog(0, 3, 1);

			D1.setData(F, min, max, ht_bs_enu);

			// The line marks the observed difference, for example nu_hat_1 0.012 and nu_hat_2
			// 0.008 give 0.004.
			double nu_hat_v = nu_hat_1 - nu_hat_2;
			D1.setLineValue(nu_hat_v);

		}
	}

	class actionLS_alpha implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Choosing "0.05" sets ls_alpha to 0.05.
			ls_alpha = Double.parseDouble((String) ls_alphaList
					.getSelectedItem());
			// The list is enabled only together with the large-sample buttons, so turning ci_ls
			// back on here allows a new interval with the new alpha.
			ci_ls.setEnabled(true);
			System.out.println("ci-alpha-l=" + ls_alpha);
		}
	}

	class actionBS_alpha implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			bs_alpha = Double.parseDouble((String) bs_alphaList
					.getSelectedItem());
			// A new alpha makes the displayed interval older than the setting, so the graphic
			// waits for the next BOOTSTRAP run.
			ci_bg.setEnabled(false);
			System.out.println("bs-alpha-l=" + bs_alpha);
		}
	}

	class actionClose implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Shared by both CLOSE buttons.
			frm.dispose();
		}
	}

	class actionLoad implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {
				// Both columns go back to 3 before reading; setValue fires a column listener only
				// when the spinner was moved after an earlier load.
				column_1 = 3;
				colsp_1.setValue(column_1);
				column_2 = 3;
				colsp_2.setValue(column_2);
				// If FMR_2IS throws, the unlocking lines below are skipped and the catch block
				// runs.
				FMR_2IS();
				ld.setEnabled(false);
				// Column and threshold controls open only after a successful load, because their
				// listeners call createFMR on dataset_1 and dataset_2.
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
		}
	}

	public void openFile_1() {
		fc_1.setDialogTitle("Open File");
		try {
			// showOpenDialog blocks until the chooser closes and returns APPROVE_OPTION only when
			// the user confirms a file.
			flag_1 = fc_1.showOpenDialog(frm);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}

		if (flag_1 == JFileChooser.APPROVE_OPTION)// Judge fc1 Button is
													// clicked
		{

			f_1 = fc_1.getSelectedFile();

			// The reset runs only for a different path; on the first choice filepath_1 is null, so
			// equals returns false and the reset always runs.
			if (!f_1.getPath().equals(filepath_1)) {
				StuffClose();
				// Without a second file the next step is Select File 2; with both known, LOAD DATA
				// is offered.
				if (filepath_2 == null) {
					sf2.setEnabled(true);
				} else {
					ld.setEnabled(true);
				}
				filepath_1 = f_1.getPath();

			}
			// The label is updated even when the same path is chosen again.
			lbp_1.setText(f_1.getPath());
			System.out.println("f1.path=" + f_1.getPath());
		}
	}

	public void openFile_2() {
		fc_2.setDialogTitle("Open File");
		try {
			flag_2 = fc_2.showOpenDialog(frm);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}

		if (flag_2 == JFileChooser.APPROVE_OPTION)// Judge fc2 Button is
													// clicked
		{

			f_2 = fc_2.getSelectedFile();

			// sf2 is enabled only after a first file was chosen, so any new second file can go
			// straight to LOAD DATA.
			if (!f_2.getPath().equals(filepath_2)) {
				StuffClose();
				ld.setEnabled(true);
				filepath_2 = f_2.getPath();

			}
			lbp_2.setText(f_2.getPath());
		}

	}

	/**
	 * Locks every control that needs loaded data; the file buttons and CLOSE buttons are not
	 * touched, and the threshold fields are made read-only rather than disabled.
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
		ld.setEnabled(false);
		ci_ls.setEnabled(false);
		ci_bs.setEnabled(false);
		ci_bg.setEnabled(false);
		ls_alphaList.setEnabled(false);
		ci_bsmsp.setEnabled(false);
		bs_alphaList.setEnabled(false);

	}

	/***********************************************************************
	 * Read two files
	 ***********************************************************************/

	public void FMR_2IS() throws IOException {
		// File 1 is read before file 2 is opened, so if file 2 fails, dataset_1 and fmr_1 already
		// hold the new first file.
		FileInputStream fis_1 = new FileInputStream(f_1.getPath());
		dataset_1 = new Dataset(fis_1);
		fmr_1 = dataset_1.createFMR(column_1, threshold_1);
		fis_1.close();

		FileInputStream fis_2 = new FileInputStream(f_2.getPath());
		dataset_2 = new Dataset(fis_2);
		fmr_2 = dataset_2.createFMR(column_2, threshold_2);
		fis_2.close();

		// Only the large-sample buttons depend on this check, whatever the column listeners
		// found on the files loaded before; the bootstrap controls below are enabled after every
		// load that gets this far.
		ci_ls.setEnabled(false);
		ls_alphaList.setEnabled(false);
		ht_ls.setEnabled(false);
		// Same applicability check as in the column and threshold listeners, made here on the
		// freshly loaded pair.
		if (FalseMatchData.applicable2IndependentFMRViaLargesample(fmr_1,
				fmr_2)) {
			ci_ls.setEnabled(true);
			ls_alphaList.setEnabled(true);
			ht_ls.setEnabled(true);
		}

		nu_hat_1 = fmr_1.nu_hat();
		String s = decimal.format(nu_hat_1);
		lb_nu_hat_1v.setText(s);

		nu_hat_2 = fmr_2.nu_hat();
		s = decimal.format(nu_hat_2);
		lb_nu_hat_2v.setText(s);

		// The bootstrap controls need no applicability check.
		ci_bs.setEnabled(true);
		ci_bsmsp.setEnabled(true);
		bs_alphaList.setEnabled(true);
		ht_bs.setEnabled(true);
		ht_bs_msp.setEnabled(true);
	}

	/***********************************************************************
	 * main()
	 ***********************************************************************/
	public static void main(String[] args) {

		// The constructor builds and shows the window itself.
		new FMRTwoIndependentSamples();

	}// main()end

	/***********************************************************************
	 * propertyChange ---> (PropertyChangeEvent event) */
	/***********************************************************************/
	public void propertyChange(PropertyChangeEvent event) {
		Object source = event.getSource();
		// The source is compared by identity with each of the two fields.
		if (source == thr_1) {
			// New threshold value from text field 1
			threshold_1 = ((Number) thr_1.getValue()).doubleValue();
			ci_ls.setEnabled(false);
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);

			// Rebuilds from the loaded dataset_1 with the current column_1; the field is read-only
			// until a load succeeds.
			fmr_1 = dataset_1.createFMR(column_1, threshold_1);

			if (FalseMatchData.applicable2IndependentFMRViaLargesample(fmr_1,
					fmr_2)) {
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}

			nu_hat_1 = fmr_1.nu_hat();
			String s = decimal.format(nu_hat_1);
			lb_nu_hat_1v.setText(s);
			// New FalseMatchData means the stored bootstrap arrays are stale, so both graphic
			// buttons go off.
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);
			System.out.println("threshold_1=" + threshold_1);

		} else if (source == thr_2) {
			// New threshold value from text field 2
			threshold_2 = ((Number) thr_2.getValue()).doubleValue();
			ci_ls.setEnabled(false);
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);
			// Mirrors the first branch for the second file, still checking both sides together.
			fmr_2 = dataset_2.createFMR(column_2, threshold_2);

			if (FalseMatchData.applicable2IndependentFMRViaLargesample(fmr_1,
					fmr_2)) {
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}
			nu_hat_2 = fmr_2.nu_hat();
			String s = decimal.format(nu_hat_2);
			lb_nu_hat_2v.setText(s);
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);

			System.out.println("threshold_2=" + threshold_2);

		}
	}

	/***********************************************************************
	 * createImageIcon ---> (String path)
	 ***********************************************************************/
	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
		// A relative path is resolved against the package of class main; when the resource is
		// missing, the label is built with a null icon and shows no image.
		URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}

}
