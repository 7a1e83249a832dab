/*
 * Runs a Swing window that reads two data files, takes one column from each as a pair of
 * failure-to-enroll samples, and computes confidence intervals and hypothesis tests for their
 * difference. The user picks file 1, then file 2, then LOAD DATA, which builds both datasets and
 * enables the controls; the column spinners later rebuild one sample from its loaded dataset. The
 * large-sample controls are enabled only when the pair passes the applicability check. Bootstrap
 * and randomization runs fill shared arrays that the graphic buttons plot as histograms. Changing
 * any input switches the graphic buttons off until the next run.
 */
package ui;

import fte.FailureToEnrollData;

import input.FteDataset;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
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
 * The window shown is the frm field, not this object's own frame; every control is placed in frm's
 * content pane.
 */
public class FTETwoPairedSamples extends JFrame{
	private int column_1;  //fte_1的第column_1列。
	private int column_2;  //fte_2的第column_2列。
	private int ci_bm;   //自举计数。
	private int ht_bm;
	private int ht_rm = 0;
	private double ls_alpha;
	private double bs_alpha = 0;
	private JFrame frm;
	private JPanel ci_p1,ci_p2,ci_p3,ci_p4,ci_p5;
	private JPanel mainp,main_p1,main_p2,main_p3,main_p4,main_p5;
	private JPanel ht_p1,ht_p2,ht_p3,ht_p4,ht_p5,ht_p6;
	private JButton sf1,sf2,ld,ci_ls,ci_bs,ci_bg,ci_close,ht_ls,ht_bs,ht_bg,ht_ra,ht_rg,ht_close;
	private JLabel lbp_1,lbp_2,lbc_1,lbc_2,lbs_1,lbs_2,lb_pie_hat_1,lb_pie_hat_2, //控件标签。
		lb_epsilon_hat_1v,lb_epsilon_hat_2v,ci_lbz,ci_lbz1,ci_lb_alpha,ci_lb_balpha,ci_lbm,ci_lbpv,ci_lbpv1,ht_lb_chi,ht_lb_chi1,ht_bs_m,ht_bs_pv,ht_bs_pv1,ht_ra_m,ht_ra_pv,ht_ra_pv1;
	private JSpinner colsp_1,colsp_2,ci_bsmsp,ht_bs_msp,ht_ra_msp;  //定义字段参数。
	private File f1,f2;
	private JFileChooser fc1,fc2;
	private JComboBox ls_alphaList,bs_alphaList;
	/**
	 * Both flags start at 0, since Java zeroes int fields; each holds the last return value of its
	 * file chooser.
	 */
	private int flag_1,flag_2 = 0;
	private int seg_num = 50;    //直方图的条形数。

	private double z,p;
	private double epsilon_hat_1,epsilon_hat_2 = 0;  //统计量。
	private ChangeListener listener;
	private FailureToEnrollData fte_1;
	private FailureToEnrollData fte_2;
	private FteDataset ftedataset_1;
	private FteDataset ftedataset_2;

	/**
	 * Holds one statistic per bootstrap resample; its length is ht_bm at the time of the last
	 * bootstrap test run.
	 */
	private double[] ht_e_epsilon; //统计值的自举值。
	private double[] ht_Q_epsilon; // randomization values of Cochran's Q

	/**
	 * cil and cib hold the large-sample and bootstrap interval ends, in either order; ci_e_epsilon
	 * holds the ci_bm bootstrap values behind cib.
	 */
	private double[] cil,cib,ci_e_epsilon;  //置信区间及统计值的自举值。

	
	private String parten = "#.####";
	private String filepath_1; //源数据文件路径1.
	private String filepath_2; //源数据文件路径2.
	/**
	 * With "#.####", values print with at most four decimals and no trailing zeros, so 0.12500
	 * shows as 0.125.
	 */
	private DecimalFormat decimal = new DecimalFormat(parten);
	private String[] alpha = {"0.01","0.05","0.1"};

	public FTETwoPairedSamples(){
		frm = new JFrame("FTE Two Paired Samples");
		sf1 = new JButton("Select File 1");
		sf2 = new JButton("Select File 2");
		ht_ls = new JButton("LARGE SAMPLE");
		ht_bs = new JButton("BOOTSTRAP");
		ht_bg = new JButton("GET BOOTSTRAP GRAPHIC");
		ht_ra = new JButton("RANDOMIZATION");
		ht_rg = new JButton("GET RANDOMIZATION GRAPHIC");
		ld =  new JButton("LOAD DATA");
		ht_close = new JButton("CLOSE");
		ci_ls =  new JButton("LARGE SAMPLE");
		ci_bs =  new JButton("BOOTSTRAP");
		ci_bg =  new JButton("GET BOOTSTRAP GRAPHIC");
		ci_close = new JButton("CLOSE");
		lbp_1 = new JLabel("Please select the first file");
		lbp_2 = new JLabel("Please select the second file");
		lbc_1 = new JLabel("Column_1");
		lbs_1 = new JLabel("              ");
		lbc_2 = new JLabel("Column_2");
		lbs_2 = new JLabel("              ");
		ImageIcon icon1 = createImageIcon("images/epsilon_hat.jpg");
		lb_pie_hat_1 = new JLabel(icon1);
		lb_pie_hat_2 = new JLabel(icon1);
		lb_epsilon_hat_1v = new JLabel(" ");
		lb_epsilon_hat_2v = new JLabel(" ");
		ImageIcon icon2 = createImageIcon("images/chi_squ.jpg");
		ht_lb_chi = new JLabel(icon2);
		ht_lb_chi1 = new JLabel("  ");
		ImageIcon icon3 = createImageIcon("images/c_m.jpg");
		ht_bs_m = new JLabel(icon3);
		ht_bs_pv = new JLabel("P-Value:");
		ht_bs_pv1 = new JLabel(" ");
		ht_ra_m = new JLabel(icon3);
		ht_ra_pv = new JLabel("P-Value:");
		ht_ra_pv1 = new JLabel(" ");
		ci_lbz = new JLabel("CI Value:");
		ci_lbz1 = new JLabel("  ");
		ImageIcon icon4 = createImageIcon("images/alpha.jpg");
		ci_lb_alpha = new JLabel(icon4);
		ci_lb_balpha = new JLabel(icon4);
		ci_lbm = new JLabel(icon3);
		ci_lbpv = new JLabel("CI Value:");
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
		ht_p5 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ht_p6 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		ci_p1 = new JPanel();
		ci_p2 = new JPanel();
		ci_p3 = new JPanel();
		ci_p4 = new JPanel();
		ci_p5 = new JPanel();
		fc1 = new JFileChooser();
		fc2 = new JFileChooser();
		// Resample counts start at 1000 and range from 1000 to 10000000 in steps of 1, so a run
		// never gets fewer than 1000 replicates.
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000,1000,10000000,1);
		ht_bs_msp = new JSpinner(htmodel1);
		ht_bm = (Integer)ht_bs_msp.getValue();
		listener = new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				// The event source is the same spinner already held in the field, so this
				// assignment leaves the field unchanged.
				ht_bs_msp = (JSpinner)e.getSource();
				ht_bm = (Integer)ht_bs_msp.getValue();
				System.out.println("bm="+ht_bm);
				// The plotted array still holds the previous count's values, so the graphic stays
				// off until BOOTSTRAP runs again.
				ht_bg.setEnabled(false);
			}
		};
		ht_bs_msp.addChangeListener(listener);
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000,1000,10000000,1);
		ht_ra_msp = new JSpinner(htmodel2);
		ht_rm = (Integer)ht_ra_msp.getValue();
		listener = new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				ht_ra_msp = (JSpinner)e.getSource();
				ht_rm = (Integer)ht_ra_msp.getValue();
				System.out.println("rm="+ht_rm);
				ht_rg.setEnabled(false);
			}
		};
		ht_ra_msp.addChangeListener(listener);
		// Column numbers start at 1 and range from 1 to 76.
		SpinnerNumberModel cimodel1 = new SpinnerNumberModel(1,1,76,1);
		colsp_1 = new JSpinner(cimodel1);
		column_1 = (Integer)colsp_1.getValue();
		listener = new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				colsp_1 = (JSpinner)e.getSource();
				column_1 = (Integer)colsp_1.getValue();
				// The large-sample controls go off first and come back only if the new pair passes
				// the check, so a failing pair leaves them disabled.
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				// Rebuilds sample 1 from the dataset already in memory, without reading the file
				// again; the spinner is enabled only after LOAD DATA has set ftedataset_1.
				fte_1 = ftedataset_1.createFTE(column_1);
				if(FailureToEnrollData.applicablePairedDifferenceViaLargesample(fte_1, fte_2)){
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				};
				epsilon_hat_1 = fte_1.epsilon_hat();
				String s = decimal.format(epsilon_hat_1);
				lb_epsilon_hat_1v.setText(s);
				// Each stored bootstrap and randomization array comes from the previous column, so
				// all three graphic buttons go off until a new run.
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_1="+column_1);
			}
		};
		colsp_1.addChangeListener(listener);
		SpinnerNumberModel cimodel2 = new SpinnerNumberModel(1,1,76,1);
		colsp_2 = new JSpinner(cimodel2);
		column_2 = (Integer)colsp_2.getValue();
		listener = new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				colsp_2 = (JSpinner)e.getSource();
				column_2 = (Integer)colsp_2.getValue();
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				fte_2 = ftedataset_2.createFTE(column_2);
				if(FailureToEnrollData.applicablePairedDifferenceViaLargesample(fte_1, fte_2)){
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				};
				epsilon_hat_2 = fte_2.epsilon_hat();
				String s = decimal.format(epsilon_hat_2);
				lb_epsilon_hat_2v.setText(s);
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_2="+column_2);
			}
		};
		colsp_2.addChangeListener(listener);
		SpinnerNumberModel cimodel3 = new SpinnerNumberModel(1000,1000,10000000,1);
		ci_bsmsp = new JSpinner(cimodel3);
		ci_bm = (Integer)ci_bsmsp.getValue();
		listener = new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				ci_bsmsp = (JSpinner)e.getSource();
				ci_bm = (Integer)ci_bsmsp.getValue();
				System.out.println("ci-vm="+ci_bm);
				ci_bg.setEnabled(false);
			}
		};
		ci_bsmsp.addChangeListener(listener);
		ls_alphaList = new JComboBox(alpha);
		ls_alphaList.setSelectedIndex(0);
		// Index 0 makes 0.01 the starting alpha for both interval methods.
		ls_alpha = Double.parseDouble((String)ls_alphaList.getSelectedItem());
		ls_alphaList.addActionListener(new actionLS_alpha());
		bs_alphaList = new JComboBox(alpha);
		bs_alphaList.setSelectedIndex(0);
		bs_alpha = Double.parseDouble((String)bs_alphaList.getSelectedItem());
		bs_alphaList.addActionListener(new actionBS_alpha());
		Container c = frm.getContentPane();
		main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p1.add(sf1);
		main_p1.add(lbp_1);
		main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p2.add(lbc_1);
		main_p2.add(colsp_1);
		main_p2.add(lbs_1);
		main_p2.add(lb_pie_hat_1);
		main_p2.add(lb_epsilon_hat_1v);
		main_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p3.add(sf2);
		main_p3.add(lbp_2);
		main_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p4.add(lbc_2);
		main_p4.add(colsp_2);
		main_p4.add(lbs_2);
		main_p4.add(lb_pie_hat_2);
		main_p4.add(lb_epsilon_hat_2v);
		main_p5.setLayout(new FlowLayout(FlowLayout.CENTER));
		main_p5.add(ld);
		ht_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p1.add(ht_ls);
		ht_p1.add(ht_lb_chi);
		ht_p1.add(ht_lb_chi1);
		ht_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p2.add(ht_bs);
		ht_p2.add(ht_bs_m);
		ht_p2.add(ht_bs_msp);
		ht_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p3.add(ht_bg);
		ht_p3.add(ht_bs_pv);
		ht_p3.add(ht_bs_pv1);
		ht_p4.add(ht_close);
		ht_p5.add(ht_ra);
		ht_p5.add(ht_ra_m);
		ht_p5.add(ht_ra_msp);
		ht_p6.add(ht_rg);
		ht_p6.add(ht_ra_pv);
		ht_p6.add(ht_ra_pv1);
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
		JTabbedPane tabbedPane = new JTabbedPane();
		JComponent cip = new JPanel();
		tabbedPane.addTab("Confidence Interval", cip);		
	    tabbedPane.setMnemonicAt(0, KeyEvent.VK_C);
	    JComponent htp = new JPanel();
	    tabbedPane.addTab("Hypothesis Test", htp);
	    tabbedPane.setMnemonicAt(1, KeyEvent.VK_H);
		// GridLayout with 0 columns stacks the five row panels vertically, one row per panel.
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
		htp.add(ht_p5);
		htp.add(ht_p6);
		htp.add(ht_p4);
		cip.setLayout(new GridLayout(5,0));
		cip.add(ci_p1);
		cip.add(ci_p2);
		cip.add(ci_p3);
		cip.add(ci_p4);
		cip.add(ci_p5);
		c.add(mainp, BorderLayout.NORTH);
		c.add(tabbedPane,BorderLayout.CENTER);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		// Everything except the file buttons starts locked, so nothing can compute before data are
		// loaded.
		StuffClose();
		// File 2 can be chosen only after file 1, which enables this button when no second path
		// has been stored yet.
		sf2.setEnabled(false);
		frm.pack();
		// setSize after pack replaces the packed size with a fixed 450 by 500 window.
		frm.setSize(450, 500);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	};

	class actionSF1 implements ActionListener{
		public void actionPerformed(ActionEvent e){
			openFile_1();
		}
	}
	class actionSF2 implements ActionListener{
		public void actionPerformed(ActionEvent e){
			openFile_2();
		}
	}

	class actionCI_LS implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The interval ends come back as a two-element array; the display below puts the
			// smaller end first.
			cil = FailureToEnrollData.CI4PairedDifferenceViaLargesample(fte_1, fte_2, ls_alpha);
			// For example, cil = {0.03, -0.01} fails this test and shows as "-0.01 -- 0.03".
			if(cil[0]<=cil[1]){
				String s = decimal.format(cil[0])+" -- "+decimal.format(cil[1]);
				ci_lbz1.setText(s);
			}else{
				String s = decimal.format(cil[1])+" -- "+decimal.format(cil[0]);
				ci_lbz1.setText(s);
			}
			// The button stays off until the alpha or a column changes, or new data are loaded,
			// which re-enable it.
			ci_ls.setEnabled(false);
			}
	}
	class actionCI_BS implements ActionListener{
		public void actionPerformed(ActionEvent e){
			System.out.println("ci_bm="+ci_bm);
			// A fresh array of ci_bm entries is handed to the bootstrap, which fills it; the
			// graphic button reads this array later.
			ci_e_epsilon = new double[ci_bm];
			cib = FailureToEnrollData.CI4PairedDifferenceViaBootstrap(fte_1, fte_2, bs_alpha, ci_bm, ci_e_epsilon);
			if(cib[0]<=cib[1]){
				String s = decimal.format(cib[0])+" -- "+decimal.format(cib[1]);
				ci_lbpv1.setText(s);
			}else{
				String s = decimal.format(cib[1])+" -- "+decimal.format(cib[0]);
				ci_lbpv1.setText(s);
			};
			// The histogram is offered only after a bootstrap run has filled ci_e_epsilon for the
			// current inputs.
			ci_bg.setEnabled(true);
		}
	}

	class actionHT_LS implements ActionListener{
		public void actionPerformed(ActionEvent e){	
			// The returned chi-squared statistic is displayed as it is; no p-value is shown for
			// the large-sample test.
			z = FailureToEnrollData.Chi_Squared4PairedDifferenceViaLargesample(fte_1, fte_2);
			String s = decimal.format(z);
			ht_lb_chi1.setText(s);
			ht_ls.setEnabled(false);
		}
	}
	class actionHT_BS implements ActionListener{
		public void actionPerformed(ActionEvent e){		
			System.out.println("vm="+ht_bm);
			// The array is sized by the current spinner value, and the p-value routine fills it
			// with the resampled statistics.
			ht_e_epsilon = new double[ht_bm];
			p = FailureToEnrollData.pValue4EqPairedViaBootstrap(fte_1, fte_2, ht_bm, ht_e_epsilon);
			String s = decimal.format(p);
			System.out.println("p="+p);
			ht_bs_pv1.setText(s);
			ht_bg.setEnabled(true);
		}
	}

	class actionCI_GG implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The bin-count array has seg_num (50) entries; createHistogram is given it with the
			// two-slot minMax, and the plot range is then read from minMax.
			int[] F = new int[seg_num];
			double[] minMax = new double[2];
			Histogram.createHistogram(ci_e_epsilon,F,minMax);
			double min = minMax[0];
			double max = minMax[1];
			GraphicDialog D1 = new GraphicDialog(0,6,0);
			D1.setData(F, min, max, ci_e_epsilon);
		}
	}
	class actionHT_BG implements ActionListener{
		public void actionPerformed(ActionEvent e){
			int[] F = new int[seg_num];
			double[] minMax = new double[2];
			Histogram.createHistogram(ht_e_epsilon,F,minMax);
			double min = minMax[0];
			double max = minMax[1];
			GraphicDialog D1 = new GraphicDialog(0,6,1);
			D1.setData(F, min, max, ht_e_epsilon);
			// The marker line sits at the observed difference; for example, 0.12 and 0.08 put it
			// at 0.04.
			double nu_hat_v = epsilon_hat_1-epsilon_hat_2;
			D1.setLineValue(nu_hat_v);
		}
	}

	/**
	 * For two paired samples Cochran's Q is McNemar's chi-square, so the randomization test of
	 * three or more paired samples serves here on the pair.
	 */
	class actionHT_RA implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The randomization fills this array of ht_rm values; the graphic button plots it
			// later.
			ht_Q_epsilon = new double[ht_rm];
			p = FailureToEnrollData.pValue4MultiPairedViaRandomization(new FailureToEnrollData[] {fte_1, fte_2}, ht_rm, ht_Q_epsilon);
			ht_ra_pv1.setText(decimal.format(p));
			ht_rg.setEnabled(true);
		}
	}
	class actionHT_RG implements ActionListener{
		public void actionPerformed(ActionEvent e){
			int[] F = new int[seg_num];
			double[] minMax = new double[2];
			// The histogram uses the same 50-bin layout as the bootstrap graphics, here applied to
			// the Q values.
			Histogram.createHistogram(ht_Q_epsilon,F,minMax);
			GraphicDialog D1 = new GraphicDialog(1,7,1);
			D1.setData(F, minMax[0], minMax[1], ht_Q_epsilon);
			// Element 0 holds the observed statistic.
			D1.setLineValue(ht_Q_epsilon[0]);
		}
	}

	class actionLS_alpha implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The combo box is enabled only while the large-sample check passes, so re-enabling
			// the button here never bypasses that check.
			ls_alpha = Double.parseDouble((String)ls_alphaList.getSelectedItem());
			ci_ls.setEnabled(true);
			System.out.println("ci-alpha-l="+ls_alpha);
		}
	}
	class actionBS_alpha implements ActionListener{
		public void actionPerformed(ActionEvent e){
			bs_alpha = Double.parseDouble((String)bs_alphaList.getSelectedItem());
			// The bootstrap graphic goes off until BOOTSTRAP runs again at the new alpha.
			ci_bg.setEnabled(false);
			System.out.println("bs-alpha-l="+bs_alpha);
		}
	}

	class actionClose implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Both CLOSE buttons dispose only this window, matching its close operation.
			frm.dispose();
		}
	}

	class actionLoad implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try {
				// The columns reset to 1 before reading, so FTE_2PS builds both samples from
				// column 1; setValue fires a column listener only when the value changes, and that
				// listener then uses the previously loaded dataset.
				column_1 = 1;
				colsp_1.setValue(column_1);
				column_2 = 1;
				colsp_2.setValue(column_2);
				// Clears every result label so no result from the previous data stays on screen.
				ci_lbz1.setText(" ");
				ci_lbpv1.setText(" ");
				ht_bs_pv1.setText(" ");
				ht_ra_pv1.setText(" ");
				ht_lb_chi1.setText(" ");
				FTE_2PS();
				// LOAD DATA stays off after a successful load; choosing a different file turns it
				// back on.
				ld.setEnabled(false);
				colsp_1.setEnabled(true);
				colsp_2.setEnabled(true);	
			} catch (IOException e1) {
				// The column listeners may have switched controls on for the data loaded before:
				// all stay locked, and LOAD DATA can try again.
				StuffClose();
				ld.setEnabled(true);
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void openFile_1(){
		fc1.setDialogTitle("Open File");
		try{
			// showOpenDialog returns APPROVE_OPTION only when the user confirms a file; cancelling
			// keeps the previous selection and path.
			flag_1 = fc1.showOpenDialog(frm);}
		catch(HeadlessException head){
			System.out.println("Open File Dialog ERROR!");}
		if(flag_1==JFileChooser.APPROVE_OPTION){
			f1 = fc1.getSelectedFile();
			// Picking the same path again only refreshes the label; a new path locks all controls,
			// so the data must be loaded again.
			if(!f1.getPath().equals(filepath_1)){
				StuffClose();
				// If file 2 has not been chosen yet, the next step is choosing it; otherwise LOAD
				// DATA becomes available.
				if(filepath_2==null){
					sf2.setEnabled(true);
				}else{
					ld.setEnabled(true);}
				filepath_1 =f1.getPath();
			}
			lbp_1.setText(f1.getPath());
		}
	}

	public void openFile_2(){
		fc2.setDialogTitle("Open File");
		try{
			flag_2 = fc2.showOpenDialog(frm);}
		catch(HeadlessException head){
			System.out.println("Open File Dialog ERROR!");}
		if(flag_2==JFileChooser.APPROVE_OPTION){
			f2 = fc2.getSelectedFile();
			// A new second path locks everything and offers LOAD DATA; the same path leaves the
			// state as it was.
			if(!f2.getPath().equals(filepath_2)){
				StuffClose();
				ld.setEnabled(true);
				filepath_2 =f2.getPath();
			}
			lbp_2.setText(f2.getPath());
		}
	}

	/**
	 * Disables every computing control and both column spinners, leaving only the file buttons
	 * active; the callers switch back on whatever their state allows.
	 */
	private void StuffClose(){
		colsp_1.setEnabled(false);
		colsp_2.setEnabled(false);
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
	 * Reads both files, builds the FTE data from the chosen columns and enables the controls. A
	 * read error, a missing file among them, goes to the caller.
	 */
	public void FTE_2PS() throws IOException{ //导入数据。
		// File 1 is read and its sample built before file 2 is opened, so a failure on file 2
		// leaves fte_1 and ftedataset_1 already replaced.
		FileInputStream fis1 = new FileInputStream(f1.getPath());
		ftedataset_1 = new FteDataset(fis1);
		fte_1 = ftedataset_1.createFTE(column_1);
		fis1.close();
		FileInputStream fis2 = new FileInputStream(f2.getPath());
		ftedataset_2 = new FteDataset(fis2);
		fte_2 = ftedataset_2.createFTE(column_2);
		fis2.close();
		// Large-sample controls need the applicability check, whatever the column listeners
		// found on the files loaded before; the bootstrap and randomization controls below are
		// enabled for any loaded pair.
		ci_ls.setEnabled(false);
		ls_alphaList.setEnabled(false);
		ht_ls.setEnabled(false);
		if(FailureToEnrollData.applicablePairedDifferenceViaLargesample(fte_1, fte_2)){
			ci_ls.setEnabled(true);
			ls_alphaList.setEnabled(true);
			ht_ls.setEnabled(true);
		};
		// The point estimates are shown for each file; the bootstrap graphic later draws its line
		// at their difference.
		epsilon_hat_1 = fte_1.epsilon_hat();
		String s = decimal.format(epsilon_hat_1);
		lb_epsilon_hat_1v.setText(s);	
		epsilon_hat_2 = fte_2.epsilon_hat();
		s = decimal.format(epsilon_hat_2);
		lb_epsilon_hat_2v.setText(s);	
		ci_bs.setEnabled(true);
		ci_bsmsp.setEnabled(true);
		bs_alphaList.setEnabled(true);
		ht_bs.setEnabled(true);
		ht_bs_msp.setEnabled(true);
		ht_ra.setEnabled(true);
		ht_ra_msp.setEnabled(true);
	}

    /**
     * The constructor builds, sizes and shows the window itself, so main only creates the object.
     */
    public static void main(String[] args){  
    	new FTETwoPairedSamples();
   }
    protected static ImageIcon createImageIcon(String path) { //图片文件读取。
        // getResource returns null when the image is not found; the method then prints a message
        // and returns null, and the label built from it shows no icon.
        URL imgURL = main.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file:" + path);
            return null;
        }
    }
}
