/*
 * Runs a Swing window that compares two paired files of scores, with a column and a threshold for
 * each, through the static FalseNonMatchData routines: large-sample, bootstrap and randomization,
 * for a confidence interval and a hypothesis test. Choosing a new file locks every control. LOAD
 * DATA reads both files into Dataset objects and builds fnmr_1 and fnmr_2. Later column or
 * threshold edits rebuild only the side that changed. The run buttons compute results and keep
 * their sample arrays in fields, which the graphic buttons then turn into histograms. Enabling
 * rules keep the order files, then load, then run, then graphic.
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

/**
 * The window on screen is frm, a separate JFrame; this object is never shown itself and serves as
 * the "value" listener for both threshold text fields.
 */
public class FNMRTwoPairedSamples
	extends JFrame
	implements PropertyChangeListener
{
	//Global Variables	
	private int column_1;
	/**
	 * Column indices follow their spinners, which allow 3 to 76, and LOAD DATA resets both to 3.
	 */
	private int column_2;
	/**
	 * Sample counts for the CI bootstrap, the HT bootstrap and randomization; each copies its
	 * spinner (1000 to 10,000,000) and sets the length of the array its run creates.
	 */
	private int ci_bm;
	private int ht_bm;
	private int ht_rm = 0;
	/**
	 * Thresholds change only when a text field commits a new value, so both stay 0.0 until the
	 * user edits them.
	 */
	private double threshold_1;
	private double threshold_2;

	//CI_input_parameter
	private double ls_alpha;
	/**
	 * Alphas are parsed from the combo box strings; both start at 0.01 because index 0 is selected
	 * in the constructor.
	 */
	private double bs_alpha = 0.0;
	
	//frame
	private JFrame frm;
	
	//Panels
	private JPanel ci_p1;
	private JPanel ci_p2;
	private JPanel ci_p3;
	private JPanel ci_p4;
	private JPanel ci_p5;
	private JPanel mainp;
	private JPanel main_p1;
	private JPanel main_p2;
	private JPanel main_p3;
	private JPanel main_p4;
	private JPanel main_p5;
	private JPanel ht_p1;
	private JPanel ht_p2;
	private JPanel ht_p3;
	private JPanel ht_p4;
	private JPanel ht_p5;
	private JPanel ht_p6;
	
	//Buttons
	private JButton sf1;
	private JButton sf2;
	private JButton ld;
	private JButton ci_ls;
	private JButton ci_bs;
	private JButton ci_bg;
	private JButton ci_close;
	private JButton ht_ls;
	private JButton ht_bs;
	private JButton ht_bg;
	private JButton ht_ra;
	private JButton ht_rg;
	private JButton ht_close;

	//Labels
	private JLabel lbp_1; //file path 1
	private JLabel lbp_2; //file path 2
	private JLabel lbc_1; //column 1
	private JLabel lbt_1; //threshold 1
	private JLabel lbc_2; //column 2
	private JLabel lbt_2; //threshold 2
	private JLabel lb_pie_hat_1;
	private JLabel lb_pie_hat_2;
	private JLabel lb_pie_hat_1v;
	private JLabel lb_pie_hat_2v;
	private JLabel ci_lbz; //ci-ls
	private JLabel ci_lbz1; //ci-ls
	private JLabel ci_lb_alpha; //ci-lb-alpha
	private JLabel ci_lb_balpha;
	private JLabel ci_lbm; //m
	private JLabel ci_lbpv; //ci-bs
	private JLabel ci_lbpv1; //ci-bs
	private JLabel ht_lbz; //ht-ls
	private JLabel ht_lbz1; //ht-ls
	private JLabel ht_bs_m; //m
	private JLabel ht_bs_pv; //ht-bs
	private JLabel ht_bs_pv1; //ht-bs
	private JLabel ht_ra_m; //m
	private JLabel ht_ra_pv; //ht-ra
	private JLabel ht_ra_pv1; //ht-ra

    //Spinners
	private JSpinner colsp_1; //column_1
	private JSpinner colsp_2; //column_2
	private JSpinner ci_bsmsp; //vm
	private JSpinner ht_bs_msp;
	private JSpinner ht_ra_msp;

	//FormattedTextField
	private JFormattedTextField thr_1; //threshold_1
	private JFormattedTextField thr_2; //threshold_2

	//File Chooser
	private File f1;
	private File f2;
	private JFileChooser fc1;
	private JFileChooser fc2;

	//Combo Box
	private JComboBox ls_alphaList;
	private JComboBox bs_alphaList;

	//Others
	private int flag_1;
	private int flag_2 = 0;
	/**
	 * Number of histogram bins, used as the length of the counts array in all three graphic
	 * handlers.
	 */
	private int seg_num = 100;
	private double z;
	private double p;
	/**
	 * Latest pie_hat_G results for each side, kept so the graphic handlers can draw their
	 * difference as a line.
	 */
	private double pie_hat_1;
	private double pie_hat_2 = 0.0;
	private NumberFormat thresholdFormat;
	/**
	 * Holds each anonymous spinner listener only long enough to register it; afterwards it keeps
	 * the last one assigned.
	 */
	private ChangeListener listener;

	/**
	 * Replaced by LOAD DATA and again by any column or threshold change on the same side, always
	 * from that side's current column and threshold.
	 */
	private FalseNonMatchData fnmr_1;
	private FalseNonMatchData fnmr_2;

	private Dataset dataset_1;
	private Dataset dataset2;

	//Sample Data
	private double[] ht_bs_epie; //e_pie
	/**
	 * Each run replaces its array with a new one; the matching graphic button reads the latest
	 * array and is enabled only after that run.
	 */
	private double[] ht_ra_dpie;
	private double[] cil;
	private double[] cib;
	private double[] ci_epies;

	//Pattern
	private String parten = "#.####";

	/**
	 * Last accepted file paths; both start null, so the first choice always differs and counts as
	 * a new file.
	 */
	private String filepath_1, filepath_2;
		
	public FNMRTwoPairedSamples()
	{
		frm=new JFrame("FNMR Two Paired Samples");
		
		//Buttons
		sf1=new JButton("Select File 1");
		sf2=new JButton("Select File 2");
		ht_ls=new JButton("LARGE SAMPLE");
		ht_bs=new JButton("BOOTSTRAP");
		ht_bg=new JButton("GET BOOTSTRAP GRAPHIC");
		ht_ra=new JButton("RANDOMIZATION");
		ht_rg=new JButton("GET RANDOMIZATION GRAPHIC");
		ld=new JButton("LOAD DATA");
		ht_close=new JButton("CLOSE");
		ci_ls=new JButton("LARGE SAMPLE");
		ci_bs=new JButton("BOOTSTRAP");
	    ci_bg=new JButton("GET BOOTSTRAP GRAPHIC");
		ci_close=new JButton("CLOSE");

		//Labels
		lbp_1=new JLabel("Please select the first file");
		lbp_2=new JLabel("Please select the second file");
		lbc_1=new JLabel("Column_1");
		lbt_1=new JLabel("Threshold_1");
		lbc_2=new JLabel("Column_2");
		lbt_2=new JLabel("Threshold_2");

		// One icon serves both pie-hat labels; if the image resource is missing the icon is null
		// and the label shows nothing.
		ImageIcon icon1=createImageIcon("images/pi_hat.jpg");
		lb_pie_hat_1=new JLabel(icon1);
		
		lb_pie_hat_2=new JLabel(icon1);
		lb_pie_hat_1v=new JLabel(" ");
		lb_pie_hat_2v=new JLabel(" ");
		ht_lbz=new JLabel("Z-Score:");
		ht_lbz1=new JLabel("  ");
		ImageIcon icon2=createImageIcon("images/c_m.jpg");
		ht_bs_m=new JLabel(icon2);
		ht_bs_pv=new JLabel("P-Value:");
		ht_bs_pv1=new JLabel(" ");
		ht_ra_m=new JLabel(icon2);
	    ht_ra_pv=new JLabel("P-Value:");
		ht_ra_pv1=new JLabel(" ");
		ci_lbz=new JLabel("CI Value:");
		ci_lbz1=new JLabel("  ");
		ImageIcon icon3=createImageIcon("images/alpha.jpg");
		ci_lb_alpha=new JLabel(icon3);
		ci_lb_balpha=new JLabel(icon3);
		ci_lbm=new JLabel(icon2);
		ci_lbpv=new JLabel("CI Value:");
		ci_lbpv1=new JLabel(" ");

		mainp=new JPanel();
	    main_p1=new JPanel();
		main_p2=new JPanel();
		main_p3=new JPanel();
		main_p4=new JPanel();
		main_p5=new JPanel();
		ht_p1=new JPanel();
		ht_p2=new JPanel();
		ht_p3=new JPanel();
		ht_p4=new JPanel();
		ht_p5=new JPanel();
		ht_p6=new JPanel();
		ci_p1=new JPanel();
		ci_p2=new JPanel();
		ci_p3=new JPanel();
		ci_p4=new JPanel();
		ci_p5=new JPanel();

		fc1=new JFileChooser();
		fc2=new JFileChooser();
		
		//Spinners
		SpinnerNumberModel htmodel1=new SpinnerNumberModel(1000,1000,10000000,1);
		ht_bs_msp=new JSpinner(htmodel1);
		// Read once here so the count is 1000 even if the user never touches the spinner.
		ht_bm=(Integer)ht_bs_msp.getValue();
		listener=new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				ht_bs_msp=(JSpinner)e.getSource();
				ht_bm=(Integer)ht_bs_msp.getValue();				
				System.out.println("bm="+ht_bm);
				// A new count makes the last bootstrap sample out of date, so its graphic stays
				// off until HT bootstrap runs again.
				ht_bg.setEnabled(false);
			}
		};
		ht_bs_msp.addChangeListener(listener);

		SpinnerNumberModel htmodel2=new SpinnerNumberModel(1000,1000,10000000,1);
		ht_ra_msp=new JSpinner(htmodel2);
		ht_rm=(Integer)ht_ra_msp.getValue();
		listener=new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				ht_ra_msp=(JSpinner)e.getSource();
				ht_rm=(Integer)ht_ra_msp.getValue();				
				System.out.println("rm="+ht_rm);
				ht_rg.setEnabled(false);
			}
		};
		ht_ra_msp.addChangeListener(listener);

		// Column spinner starting at 3 with a range of 3 to 76; the second file's spinner below
		// uses the same bounds.
		SpinnerNumberModel cimodel1=new SpinnerNumberModel(3,3,76,1);
		colsp_1=new JSpinner(cimodel1);
		column_1=(Integer)colsp_1.getValue();
		listener=new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				colsp_1=(JSpinner)e.getSource();
				column_1=(Integer)colsp_1.getValue();
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				// Large-sample controls are switched off first and back on only if the rebuilt
				// side passes the applicability check together with the other side.
				fnmr_1=dataset_1.createFNMR(column_1,threshold_1);
				if (FalseNonMatchData.applicablePairedDifferenceViaLargesample(fnmr_1,fnmr_2)){
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
				}
				pie_hat_1=fnmr_1.pie_hat_G();
				// "#.####" keeps at most four decimals and no leading zero, so 0.123456 is shown
				// as ".1235".
				String s=decimal.format(pie_hat_1);
				lb_pie_hat_1v.setText(s);
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_1="+column_1);
			}
		};
		colsp_1.addChangeListener(listener);

		SpinnerNumberModel cimodel2=new SpinnerNumberModel(3,3,76,1);
		colsp_2=new JSpinner(cimodel2);
		column_2=(Integer)colsp_2.getValue();
		listener=new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				colsp_2=(JSpinner)e.getSource();
				column_2=(Integer)colsp_2.getValue();
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				fnmr_2=dataset2.createFNMR(column_2,threshold_2);
				if (FalseNonMatchData.applicablePairedDifferenceViaLargesample(fnmr_1,fnmr_2)){
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				}
				pie_hat_2=fnmr_2.pie_hat_G();
				String s=decimal.format(pie_hat_2);
				lb_pie_hat_2v.setText(s);
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_2="+column_2);
			}
		};
		colsp_2.addChangeListener(listener);

		//FormattedTextFields
		thr_1=new JFormattedTextField(thresholdFormat);
	    // The text field starts with the current threshold, 0.0, and each committed edit reaches
	    // propertyChange through the "value" property.
	    thr_1.setValue(new Double(threshold_1));
		thr_1.setColumns(10);
		thr_1.addPropertyChangeListener("value",this);
		thr_2=new JFormattedTextField(thresholdFormat);
	    thr_2.setValue(new Double(threshold_2));
		thr_2.setColumns(10);
		thr_2.addPropertyChangeListener("value",this);

		//Spinner
		SpinnerNumberModel cimodel3=new SpinnerNumberModel(1000,1000,10000000,1);
		ci_bsmsp=new JSpinner(cimodel3);
		ci_bm=(Integer)ci_bsmsp.getValue();
		listener=new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				ci_bsmsp=(JSpinner)e.getSource();
				ci_bm=(Integer)ci_bsmsp.getValue();				
				System.out.println("ci-vm="+ci_bm);
				ci_bg.setEnabled(false);
			}
		};
		ci_bsmsp.addChangeListener(listener);
		
		//ComboBox;
		ls_alphaList=new JComboBox(alpha);
	    ls_alphaList.setSelectedIndex(0);
		// The combo holds strings, so the selection is parsed: index 0 gives 0.01.
		ls_alpha=Double.parseDouble((String)ls_alphaList.getSelectedItem());
		ls_alphaList.addActionListener(new actionLS_alpha());

		bs_alphaList=new JComboBox(alpha);
	    bs_alphaList.setSelectedIndex(0);
		bs_alpha=Double.parseDouble((String)bs_alphaList.getSelectedItem());
		bs_alphaList.addActionListener(new actionBS_alpha());
		
		Container c=frm.getContentPane();
		
		//Main Panel
		main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p1.add(sf1);
		main_p1.add(lbp_1);
		main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p2.add(lbc_1);
		main_p2.add(colsp_1);
		main_p2.add(lbt_1);
		main_p2.add(thr_1);		
		main_p2.add(lb_pie_hat_1);
		main_p2.add(lb_pie_hat_1v);
		main_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p3.add(sf2);
		main_p3.add(lbp_2);
		main_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p4.add(lbc_2);
		main_p4.add(colsp_2);
		main_p4.add(lbt_2);
		main_p4.add(thr_2);
		main_p4.add(lb_pie_hat_2);
		main_p4.add(lb_pie_hat_2v);
		main_p5.setLayout(new FlowLayout(FlowLayout.CENTER));
		main_p5.add(ld);

		//Hypothesis Panel
		ht_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p1.add(ht_ls);
		ht_p1.add(ht_lbz);
		ht_p1.add(ht_lbz1);
		ht_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p2.add(ht_bs);
		ht_p2.add(ht_bs_m);
		ht_p2.add(ht_bs_msp);
		ht_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p3.add(ht_bg);
		ht_p3.add(ht_bs_pv);
		ht_p3.add(ht_bs_pv1);
		ht_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p4.add(ht_ra);
		ht_p4.add(ht_ra_m);
		ht_p4.add(ht_ra_msp);
		ht_p5.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p5.add(ht_rg);
		ht_p5.add(ht_ra_pv);
		ht_p5.add(ht_ra_pv1);
		ht_p6.add(ht_close);

		//CI Panel
		ci_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p1.add(ci_ls);
		ci_p1.add(ci_lb_alpha);
		ci_p1.add(ls_alphaList);
		ci_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p2.add(ci_lbz);
		ci_p2.add(ci_lbz1);
		ci_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p3.add(ci_bs);
		ci_p3.add(ci_lbm);
		ci_p3.add(ci_bsmsp);
		ci_p3.add(ci_lb_balpha);
		ci_p3.add(bs_alphaList);
		ci_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p4.add(ci_bg);
		ci_p4.add(ci_lbpv);
		ci_p4.add(ci_lbpv1);
		ci_p5.add(ci_close);

		//Add Listeners		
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
		ht_ra.addActionListener(new actionHT_RA());
		ht_rg.addActionListener(new actionHT_RG());
		ht_close.addActionListener(new actionClose());
		
		// The first tab (Alt+C) holds the confidence-interval controls and the second (Alt+H)
		// holds the hypothesis-test controls.
		JTabbedPane tabbedPane=new JTabbedPane();

		JComponent cip=new JPanel();
		tabbedPane.addTab("Confidence Interval",cip);
		tabbedPane.setMnemonicAt(0,KeyEvent.VK_C);

		JComponent htp=new JPanel();
		tabbedPane.addTab("Hypothesis Test",htp);
		tabbedPane.setMnemonicAt(1,KeyEvent.VK_H);

		// Five rows, one for each row panel of file, column and load controls; the tab panels
		// below use one row per panel in the same way.
		mainp.setLayout(new GridLayout(5,0));
		mainp.add(main_p1);
		mainp.add(main_p2);
		mainp.add(main_p3);
		mainp.add(main_p4);
		mainp.add(main_p5);
		
		htp.setLayout(new GridLayout(6,0));
		htp.add(ht_p1);
		htp.add(ht_p2);
		htp.add(ht_p3);
		htp.add(ht_p4);
		htp.add(ht_p5);
		htp.add(ht_p6);

		cip.setLayout(new GridLayout(5,0));
		cip.add(ci_p1);
		cip.add(ci_p2);
		cip.add(ci_p3);
		cip.add(ci_p4);
		cip.add(ci_p5);
				
		c.add(mainp,BorderLayout.NORTH);
		c.add(tabbedPane,BorderLayout.CENTER);

		//make tabs scroll if there are too many to fit in the window
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		
		// Only Select File 1 and the two CLOSE buttons stay active at start, because StuffClose
		// does not touch sf1, sf2 or the close buttons and sf2 is switched off here.
		StuffClose();
		sf2.setEnabled(false);

		frm.pack();
		// This fixed size replaces the size that pack just computed.
		frm.setSize(450,500);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * Declared after the constructor, yet initialized before its body runs; parten sits earlier in
	 * the class, so it is already set when this format is built.
	 */
	private DecimalFormat decimal=new DecimalFormat(parten);

	class actionSF1
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			openFile_1();
		}
	}

	class actionSF2
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			openFile_2();
		}
	}

	class actionCI_LS
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			cil=FalseNonMatchData.CI4PairedDifferenceViaLargesample(fnmr_1,fnmr_2,ls_alpha);
			System.out.println("cil1="+cil[0]+"--"+cil[1]);
			// The bounds are shown lower first whatever order they come back in; for example,
			// {0.03, -0.01} is displayed as "-.01 -- .03".
			if (cil[0]<=cil[1]){
				String s=decimal.format(cil[0])+" -- "+decimal.format(cil[1]);
				ci_lbz1.setText(s);
			}
			else{
				String s=decimal.format(cil[1])+" -- "+decimal.format(cil[0]);
				ci_lbz1.setText(s);
			}
			// Stays off until an alpha choice or a column or threshold change turns it back on, so
			// the same interval is not recomputed.
			ci_ls.setEnabled(false);
		}
	}

	class actionCI_BS
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			System.out.println("ci_bm="+ci_bm);
			// A fresh array of ci_bm entries is passed to the bootstrap call and kept in ci_epies
			// for the graphic button.
			ci_epies=new double[ci_bm];
			cib=FalseNonMatchData.CI4PairedDifferenceViaBootstrap(fnmr_1,fnmr_2,bs_alpha,ci_bm,ci_epies);
			if (cib[0]<=cib[1]){
				String s=decimal.format(cib[0])+" -- "+decimal.format(cib[1]);
				ci_lbpv1.setText(s);
			}
			else{
				String s=decimal.format(cib[1])+" -- "+decimal.format(cib[0]);
				ci_lbpv1.setText(s);
			}
			// The graphic button is enabled only after a bootstrap run has set ci_epies.
			ci_bg.setEnabled(true);
		}
	}

	class actionHT_LS
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			z=FalseNonMatchData.zNormal4PairedDifferenceViaLargesample(fnmr_1,fnmr_2);
			String s=decimal.format(z);
			ht_lbz1.setText(s);
			// Re-enabled only when a column or threshold change passes the large-sample check
			// again.
			ht_ls.setEnabled(false);
		}
	}

	class actionHT_BS
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			System.out.println("vm="+ht_bm);
			ht_bs_epie=new double[ht_bm];
			// The p-value is shown with the same four-decimal format; ht_bs_epie, sized by the
			// spinner count, is kept for the graphic.
			p=FalseNonMatchData.pValue4PairedViaBootstrap(fnmr_1,fnmr_2,ht_bm,ht_bs_epie);
			String s=decimal.format(p);
			System.out.println("p="+p);
			ht_bs_pv1.setText(s);
			ht_bg.setEnabled(true);
	    }
	}

	class actionHT_RA
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			System.out.println("rm="+ht_rm);
			ht_ra_dpie=new double[ht_rm];
			// Same pattern as the bootstrap test, using ht_rm for the length of ht_ra_dpie.
			p=FalseNonMatchData.pValue4PairedViaRandomization(fnmr_1,fnmr_2,ht_rm,ht_ra_dpie);
			String s=decimal.format(p);
			System.out.println("rp="+p);
			ht_ra_pv1.setText(s);
			ht_rg.setEnabled(true);
	    }
	}
	
	class actionCI_GG
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Each graphic handler bins its sample into seg_num counts and reads min and max back
			// from the two-slot array after the call.
			int counts[]=new int[seg_num];
			double[] minMax=new double[2];
			Histogram.createHistogram(ci_epies,counts,minMax);
			double min=minMax[0];
			double max=minMax[1];
			// The three dialogs differ only in their constructor arguments: (0,0,0) here, (0,0,1)
			// for the test bootstrap and (1,0,1) for randomization.
			GraphicDialog dialog=new GraphicDialog(0,0,0);
			dialog.setData(counts,min,max,ci_epies);
		}
	}

	class actionHT_BG
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int counts[]=new int[seg_num];
			double[] minMax=new double[2];
			Histogram.createHistogram(ht_bs_epie,counts,minMax);
			double min=minMax[0];
			double max=minMax[1];
			GraphicDialog dialog=new GraphicDialog(0,0,1);
			dialog.setData(counts,min,max,ht_bs_epie);
			// The line marks the observed difference; for example, pie hats 0.05 and 0.03 give
			// 0.02.
			double e_pie_v=pie_hat_1-pie_hat_2;
			dialog.setLineValue(e_pie_v);
		}
	}
	
	class actionHT_RG
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			int counts[]=new int[seg_num];
			double[] minMax=new double[2];
			Histogram.createHistogram(ht_ra_dpie,counts,minMax);
			double min=minMax[0];
			double max=minMax[1];
			GraphicDialog dialog=new GraphicDialog(1,0,1);
			dialog.setData(counts,min,max,ht_ra_dpie);
			double e_pie_v=pie_hat_1-pie_hat_2;
			dialog.setLineValue(e_pie_v);
		}
	}

	class actionLS_alpha
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			ls_alpha=Double.parseDouble((String)ls_alphaList.getSelectedItem());
			// Changing alpha re-enables the large-sample interval even after it was switched off
			// by a previous run.
			ci_ls.setEnabled(true);
			System.out.println("ci-alpha-l="+ls_alpha);
		}
	}

	class actionBS_alpha
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			bs_alpha=Double.parseDouble((String)bs_alphaList.getSelectedItem());
			// A new bootstrap alpha switches off only the graphic; ci_bs stays on for a new run.
			ci_bg.setEnabled(false);
			System.out.println("bs-alpha-l="+bs_alpha);
		}
	}
	
	class actionClose
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Both CLOSE buttons share this handler, which has the same effect as the window's
			// DISPOSE_ON_CLOSE.
			frm.dispose();
		}
	}

	class actionLoad
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// If a spinner already shows 3, setting it fires no change event; otherwise its
				// listener rebuilds that side from the previously loaded dataset before FNMR_2PS
				// replaces it.
				column_1=3;
				colsp_1.setValue(column_1);
				column_2=3;
				colsp_2.setValue(column_2);
				// Column and threshold controls are unlocked only after both files load without an
				// IOException, which goes to the catch below.
				FNMR_2PS();
				ld.setEnabled(false);
				colsp_1.setEnabled(true);
				thr_1.setEditable(true);
				colsp_2.setEnabled(true);
				thr_2.setEditable(true);
			}
			catch (IOException e1)
			{
				// The column listeners may have switched controls on for the data loaded before:
				// all stay locked, and LOAD DATA can try again.
				StuffClose();
				ld.setEnabled(true);
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

    /**
     * Runs the chooser for the first file and unlocks the next step only when the chosen path
     * differs from the previous one.
     */
    public void openFile_1()
	{
		fc1.setDialogTitle("Open File");
		try
		{
			flag_1=fc1.showOpenDialog(frm);
		}
		catch (HeadlessException head)
		{
			System.out.println("Open File Dialog ERROR!");
		}
		// flag_1 holds the chooser's last result; only an approved choice changes anything.
		if (flag_1==JFileChooser.APPROVE_OPTION)
		{
			f1=fc1.getSelectedFile();
			// A new path locks everything, because the loaded data no longer match the files. The
			// next step depends on whether a second file has been picked yet: if not, Select File
			// 2 is enabled; otherwise LOAD DATA is.
			if (!f1.getPath().equals(filepath_1)){
				StuffClose();
				if (filepath_2==null){
					sf2.setEnabled(true);
				}
				else{
					ld.setEnabled(true);
				}
				filepath_1=f1.getPath();
			}
			lbp_1.setText(f1.getPath());
		}
	}

	public void openFile_2()
	{
		fc2.setDialogTitle("Open File");
		try
		{
			flag_2=fc2.showOpenDialog(frm);
		}
		catch (HeadlessException head)
		{
			System.out.println("Open File Dialog ERROR!");
		}
		if (flag_2==JFileChooser.APPROVE_OPTION){
			f2=fc2.getSelectedFile();
			// Any new second path locks all controls and offers LOAD DATA, since the first file
			// must already be chosen for this button to be enabled.
			if (!f2.getPath().equals(filepath_2))
			{
				StuffClose();
				ld.setEnabled(true);
				filepath_2=f2.getPath();
			}
			lbp_2.setText(f2.getPath());
		}
	}
	
	//Close all functional button
    private void StuffClose()
	{
		// Switches off every column, threshold, run, graphic, count and alpha control, and LOAD
		// DATA too, so each caller re-enables what its step allows.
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

	/**
	 * Reads both chosen files into new datasets and builds each side from its current column and
	 * threshold; the streams are closed once each Dataset has been built and its side created.
	 */
	public void FNMR_2PS()
		throws IOException
	 {
	  //for column_1
	  FileInputStream fis1=new FileInputStream(f1.getPath());
	  dataset_1=new Dataset(fis1);
	  fnmr_1=dataset_1.createFNMR(column_1,threshold_1);
	  
	  fis1.close();

	  //column_2
	  FileInputStream fis2=new FileInputStream(f2.getPath());
	  dataset2=new Dataset(fis2);
	  fnmr_2=dataset2.createFNMR(column_2,threshold_2);

	  fis2.close();

	  // Large-sample buttons are enabled only when the pair passes this check, whatever the
	  // column listeners found on the previous pair. Bootstrap and randomization are enabled
	  // below regardless.
	  ci_ls.setEnabled(false);
	  ls_alphaList.setEnabled(false);
	  ht_ls.setEnabled(false);
	  if (FalseNonMatchData.applicablePairedDifferenceViaLargesample(fnmr_1,fnmr_2)){
	      ci_ls.setEnabled(true);
		  ls_alphaList.setEnabled(true);
		  ht_ls.setEnabled(true);
	  }
	  
	  // Both pie hats are recomputed and shown so the labels match the freshly loaded data.
	  pie_hat_1=fnmr_1.pie_hat_G();
	  String s=decimal.format(pie_hat_1);
	  lb_pie_hat_1v.setText(s);

	  pie_hat_2=fnmr_2.pie_hat_G();
	  s=decimal.format(pie_hat_2);
	  lb_pie_hat_2v.setText(s);

	  // Bootstrap and randomization controls open on every successful load; the graphic buttons
	  // stay off until each run.
	  ci_bs.setEnabled(true);
	  ci_bsmsp.setEnabled(true);
	  bs_alphaList.setEnabled(true);
	  ht_bs.setEnabled(true);
	  ht_bs_msp.setEnabled(true);
	  ht_ra.setEnabled(true);
	  ht_ra_msp.setEnabled(true);
	  
	 }

	/**
	 * The constructor builds and shows the window itself, so main only has to create it.
	 */
	public static void main(String[] arg)
	{
		new FNMRTwoPairedSamples();
	}
	
	/**
	 * Handles committed threshold edits, doing what the column listeners do but reading the new
	 * threshold instead of the column.
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		Object source=evt.getSource();
		//for column 1
		if (source==thr_1)
		{
			// The committed value is read as a Number and stored before the side is rebuilt, so
			// createFNMR sees the new threshold.
			threshold_1=((Number)thr_1.getValue()).doubleValue();
			ci_ls.setEnabled(false);
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);
			fnmr_1=dataset_1.createFNMR(column_1,threshold_1);
			if (FalseNonMatchData.applicablePairedDifferenceViaLargesample(fnmr_1,fnmr_2)){
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}
			pie_hat_1=fnmr_1.pie_hat_G();
			String s=decimal.format(pie_hat_1);
			lb_pie_hat_1v.setText(s);
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);
			ht_rg.setEnabled(false);
			System.out.println("threshold_1="+threshold_1);
		}
		//for colum 2
		else if (source==thr_2)
		{
			threshold_2=((Number)thr_2.getValue()).doubleValue();
			ci_ls.setEnabled(false);
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);
			fnmr_2=dataset2.createFNMR(column_2,threshold_2);
			if (FalseNonMatchData.applicablePairedDifferenceViaLargesample(fnmr_1,fnmr_2)){
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}
			pie_hat_2=fnmr_2.pie_hat_G();
			String s=decimal.format(pie_hat_2);
			lb_pie_hat_2v.setText(s);
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);
			ht_rg.setEnabled(false);
			System.out.println("threshold_2="+threshold_2);
		}
	}
	
	//Alpha choices
    private String[] alpha={
		"0.01",
		"0.05",  
		"0.1",       
   };
   

	/**Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path)
	{
	  // The path is resolved relative to the package of the main class; if the resource is
	  // missing, a message goes to standard error and null is returned.
	  URL imgURL=main.class.getResource(path);
	  if (imgURL!=null)
	  {
		return new ImageIcon(imgURL);
	  }
	  else
	  {
		System.err.println("Couldn't find file:"+path);
		return null;
	  }
	}
}
