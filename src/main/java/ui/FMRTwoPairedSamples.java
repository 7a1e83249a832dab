/*
 * Builds a Swing window that compares the false match rates of two paired samples. The user picks
 * two data files, loads them, and chooses a column and threshold for each; each file becomes a
 * Dataset, and each Dataset yields a FalseMatchData kept in fmr_1 and fmr_2, which every analysis
 * handler reads. The column spinners and threshold fields rebuild these objects from the kept
 * datasets and re-run the large-sample check. Controls unlock in stages: the second file button
 * after the first file, LOAD DATA once both are chosen, the analysis controls after a load, and
 * each histogram button only after its own run. A change to an input a histogram depends on locks
 * that button again.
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

/**
 * The window actually shown is the frm field built in the constructor; this object holds the state
 * all handlers share and listens to both threshold fields.
 */
public class FMRTwoPairedSamples 
		extends JFrame 
		implements PropertyChangeListener {
	/**
	 * Column indexes from spinners limited to 3..76, passed with the matching threshold to
	 * Dataset.createFMR.
	 */
	private int column_1;//第一列
	private int column_2;//第二列
	/**
	 * Repetition count for the interval bootstrap, from a spinner limited to 1000..10000000; it
	 * sizes ci_enu on each run.
	 */
	private int ci_bm;//置信区间
	/**
	 * Repetition counts for the test bootstrap and randomization, same range as ci_bm; they size
	 * ht_e_nu and ht_delta_nu.
	 */
	private int ht_bm;
	private int ht_rm = 0;
	/**
	 * Start at 0.0 and follow the threshold fields; a reload does not reset them, so it uses the
	 * last entered values.
	 */
	private double threshold_1;
	private double threshold_2;
	/**
	 * Significance level for the large-sample interval, parsed from the selected alpha string.
	 */
	private double ls_alpha;//大样本置信区间
	/**
	 * Significance level for the bootstrap interval, parsed the same way from its own list.
	 */
	private double bs_alpha = 0;//自举法置信区间
	
	private JFrame frm;
	//初始化面板
	private JPanel ci_p1,ci_p2,ci_p3,ci_p4,ci_p5,mainp,main_p1,main_p2,main_p3,main_p4,main_p5;
	private JPanel ht_p1,ht_p2,ht_p3,ht_p4,ht_p5,ht_p6;
	
	private JButton sf1,sf2,ld,ci_ls,ci_bs,ci_bg,ci_close;//ls-large sample,bs-bootstrap,bg-graphic
	private JButton ht_ls,ht_bs,ht_bg,ht_ra,ht_rg,ht_close;//ra-randomization,rg-randomization graphic
	
	private JLabel lbp_1,lbp_2,lbc_1,lbc_2,lbt_1,lbt_2,lb_pie_hat_1,lb_pie_hat_2,lb_nu_hat_1v,lb_nu_hat_2v;
	private JLabel ci_lbz,ci_lbz1,ci_lb_alpha,ci_lb_balpha,ci_lbm,ci_lbpv,ci_lbpv1;
	private JLabel ht_lbz,ht_lbz1,ht_bs_m,ht_bs_pv,ht_bs_pv1,ht_ra_m,ht_ra_pv,ht_ra_pv1;

	
	private JSpinner colsp_1,colsp_2,ci_bsmsp,ht_bs_msp,ht_ra_msp;
	
	private JFormattedTextField thr_1,thr_2;
	
	//文件
	private File f1,f2;
	//初始化文件加载器
	private JFileChooser fc1,fc2;
	
	
	//列表
	private JComboBox ls_alphaList,bs_alphaList;
	
	/**
	 * On a HeadlessException this keeps its previous value, so the approve check below sees the
	 * last result.
	 */
	private int flag_1;//文件选择对话框的返回值
	private int flag_2 = 0;//文件选择对话框的返回值
	/**
	 * Number of histogram bins; each graphic handler sizes its count array F with it.
	 */
	private int seg_num = 50;//直方图分段数
	/**
	 * nu_hat_1 and nu_hat_2 hold the two estimates shown in the labels; both test graphics mark
	 * their difference.
	 */
	private double z,p,nu_hat_1,nu_hat_2 = 0.0;
	private NumberFormat thresholdFormat;
	private ChangeListener listener;
	
	//误匹配率
	private FalseMatchData fmr_1,fmr_2;
	
	/**
	 * Kept after loading so column and threshold changes can rebuild a sample without rereading
	 * its file.
	 */
	private Dataset dataset_1,dataset2;
	
	/**
	 * cil and cib hold interval ends in either order; the other three arrays carry a run's values
	 * to its histogram button.
	 */
	private double[] ht_e_nu,ht_delta_nu,cil,cib,ci_enu;//计算结果，给图使用		
	/**
	 * Pattern for decimal below; instance fields initialize in textual order before the
	 * constructor body, so parten is already set when decimal is built.
	 */
	private String
	 parten = "#.####",
	filepath_1,filepath_2;
	             
	/**
	 * Shared by both alpha lists; index 0 is 0.01.
	 */
	private String[] alpha = {"0.01","0.05","0.1"};

	/**
	 * Creates every control, registers listeners and lays out the window, then shows it with only
	 * the first file button and the two close buttons usable.
	 */
	public FMRTwoPairedSamples() {
		
		//创建一个JFrame对象,应用层
		frm = new JFrame("FMR Two Paired Samples");
		//按钮的命名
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
		//标签
		lbp_1 = new JLabel("Please select the first file");
		lbp_2 = new JLabel("Please select the second file");
		lbc_1 = new JLabel("Column_1");
		lbt_1 = new JLabel("Threshold_1");
		lbc_2 = new JLabel("Column_2");
		lbt_2 = new JLabel("Threshold_2");
		ImageIcon icon1 = createImageIcon("images/nu_hat.jpg");
		//作用-显示图片
		lb_pie_hat_1 = new JLabel(icon1);
		lb_pie_hat_2 = new JLabel(icon1);
		lb_nu_hat_1v = new JLabel(" ");
		lb_nu_hat_2v = new JLabel(" ");
		ht_lbz = new JLabel("Z-Score:");
		ht_lbz1 = new JLabel("  ");
		ImageIcon icon2 = createImageIcon("images/c_m.jpg");
		ht_bs_m = new JLabel(icon2);
		ht_bs_pv = new JLabel("P-Value:");
		ht_bs_pv1 = new JLabel(" ");
		ht_ra_m = new JLabel(icon2);
		ht_ra_pv = new JLabel("P-Value:");
		ht_ra_pv1 = new JLabel(" ");
		ci_lbz = new JLabel("CI Value:");
		ci_lbz1 = new JLabel("  ");
		ImageIcon icon3 = createImageIcon("images/alpha.jpg");
		ci_lb_alpha = new JLabel(icon3);
		ci_lb_balpha = new JLabel(icon3);
		ci_lbm = new JLabel(icon2);
		ci_lbpv = new JLabel("CI Value:");
		ci_lbpv1 = new JLabel(" ");
		mainp = new JPanel();//主面板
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
		fc1 = new JFileChooser();//文件选择器
		fc2 = new JFileChooser();//文件选择器
		
	//************************************************************************
	//开始初始化各个面板******************************************************
	//************************************************************************
		
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000,1000,10000000,1);
		ht_bs_msp = new JSpinner(htmodel1);
		ht_bm = (int)ht_bs_msp.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ht_bs_msp = (JSpinner) e.getSource();
				ht_bm = (int)ht_bs_msp.getValue();
				System.out.println("bm="+ht_bm);
				// ht_e_nu still holds the last run, so its histogram is withheld until the
				// bootstrap is rerun with the new count.
				ht_bg.setEnabled(false);
			}
		};
		ht_bs_msp.addChangeListener(listener);
		
		
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000,1000,10000000,1);
		ht_ra_msp = new JSpinner(htmodel2);
		ht_rm = (int)ht_ra_msp.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ht_ra_msp = (JSpinner) e.getSource();
				ht_rm = (int)ht_ra_msp.getValue();
				System.out.println("rm="+ht_rm);
				// Same rule for the randomization histogram.
				ht_rg.setEnabled(false);
			}
		};
		ht_ra_msp.addChangeListener(listener);
		
		
		// Both column spinners start at 3, the lowest allowed column.
		SpinnerNumberModel cimodel1 = new SpinnerNumberModel(3,3,76,1);
		colsp_1 = new JSpinner(cimodel1);
		column_1 = (int)colsp_1.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp_1 = (JSpinner) e.getSource();
				column_1 = (int)colsp_1.getValue();
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				// Reached only after a load, since the spinner is disabled before one; rebuilds
				// sample 1, and the large-sample controls come back only if FalseMatchData accepts
				// the new pair.
				fmr_1 = dataset_1.createFMR(column_1,threshold_1);

				if(FalseMatchData.applicable2PairedFMRViaLargesample(fmr_1, fmr_2)){				
					ci_ls.setEnabled(true);	
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				}
				nu_hat_1 = fmr_1.nu_hat();
				String s=decimal.format(nu_hat_1);
				lb_nu_hat_1v.setText(s);
				// The stored bootstrap and randomization arrays came from the old sample, so all
				// three graphics are locked; the run buttons stay on.
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_1="+column_1);
			}
		};
		colsp_1.addChangeListener(listener);
		
		
		SpinnerNumberModel cimodel2 = new SpinnerNumberModel(3,3,76,1);
		colsp_2 = new JSpinner(cimodel2);
		column_2 = (int)colsp_2.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp_2 = (JSpinner) e.getSource();
				column_2 = (int)colsp_2.getValue();
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				// Mirrors the first column listener for sample 2.
				fmr_2 = dataset2.createFMR(column_2,threshold_2);
				
				if(FalseMatchData.applicable2PairedFMRViaLargesample(fmr_1, fmr_2)){				
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
				}
				nu_hat_2 = fmr_2.nu_hat();
				String s=decimal.format(nu_hat_2);
				lb_nu_hat_2v.setText(s);
				ci_bg.setEnabled(false);
				ht_bg.setEnabled(false);
				ht_rg.setEnabled(false);
				System.out.println("column_2="+column_2);
			}
		};
		colsp_2.addChangeListener(listener);
		
		thr_1 = new JFormattedTextField(thresholdFormat);
		thr_1.setValue(new Double(threshold_1));
		thr_1.setColumns(10);
		// The listener is added after setValue, so the initial value never reaches propertyChange
		// while no dataset exists.
		thr_1.addPropertyChangeListener("value", this);
		thr_2 = new JFormattedTextField(thresholdFormat);
		thr_2.setValue(new Double(threshold_2));
		thr_2.setColumns(10);
		thr_2.addPropertyChangeListener("value", this);

		
	//************************************************************************	
	//三个部分各自的独立数据*************************************************
	//************************************************************************	
		
		SpinnerNumberModel cimodel3 = new SpinnerNumberModel(1000,1000,10000000,1);
		ci_bsmsp = new JSpinner(cimodel3);
		// Same initial read as the test spinners.
		ci_bm = (int)ci_bsmsp.getValue(); 
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ci_bsmsp = (JSpinner) e.getSource();
				ci_bm = (int)ci_bsmsp.getValue();
				System.out.println("ci-vm="+ci_bm);
				// ci_enu belongs to the previous count, so the interval histogram waits for a new
				// run.
				ci_bg.setEnabled(false);
			}
		};
		ci_bsmsp.addChangeListener(listener);
		
		ls_alphaList = new JComboBox(alpha);
		// Both levels start at 0.01, read here before any selection event.
		ls_alphaList.setSelectedIndex(0);
		ls_alpha = Double.parseDouble((String)ls_alphaList.getSelectedItem());
		ls_alphaList.addActionListener(new actionLS_alpha());
		
		bs_alphaList = new JComboBox(alpha);
		bs_alphaList.setSelectedIndex(0);
		bs_alpha = Double.parseDouble((String)bs_alphaList.getSelectedItem());
		bs_alphaList.addActionListener(new actionBS_alpha());
		// Components go into frm's content pane, not this object's.
		Container c = frm.getContentPane();
		
		//all of layouts
		main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p1.add(sf1);
		main_p1.add(lbp_1);
		main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p2.add(lbc_1);
		main_p2.add(colsp_1);
		main_p2.add(lbt_1);
		main_p2.add(thr_1);
		main_p2.add(lb_pie_hat_1);
		main_p2.add(lb_nu_hat_1v);
		main_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p3.add(sf2);
		main_p3.add(lbp_2);
		main_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p4.add(lbc_2);
		main_p4.add(colsp_2);
		main_p4.add(lbt_2);
		main_p4.add(thr_2);
		main_p4.add(lb_pie_hat_2);
		main_p4.add(lb_nu_hat_2v);
		main_p5.setLayout(new FlowLayout(FlowLayout.CENTER));//居中
		main_p5.add(ld);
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
		//Actionlisteners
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
		
		//create the sub tabbed panes
		JTabbedPane tabbedPane = new JTabbedPane();
		JComponent cip = new JPanel();
		tabbedPane.addTab("Confidence Interval",cip);
		// Mnemonics are set by tab index, so each call must follow its addTab: Alt+C opens
		// intervals, Alt+H tests.
		tabbedPane.setMnemonicAt(0,KeyEvent.VK_C);
		JComponent htp = new JPanel();
		tabbedPane.addTab("Hypothesis Test",htp);
		tabbedPane.setMnemonicAt(1,KeyEvent.VK_H);
		
		//**MainFrameLayout**		
		
		mainp.setLayout(new GridLayout(5, 0));//编辑窗口主要格式
		mainp.add(main_p1);
		mainp.add(main_p2);
		mainp.add(main_p3);
		mainp.add(main_p4);
		mainp.add(main_p5);
		
		//***tabel1*****
		htp.setLayout(new GridLayout(6, 0));//假设检验布局
		htp.add(ht_p1);
		htp.add(ht_p2);
		htp.add(ht_p3);
		htp.add(ht_p4);
		htp.add(ht_p5);
		htp.add(ht_p6);
		
		//***tabel2*****
		cip.setLayout(new GridLayout(5, 0));//CI布局
		cip.add(ci_p1);
		cip.add(ci_p2);
		cip.add(ci_p3);
		cip.add(ci_p4);
		cip.add(ci_p5);
		
		// File and column controls sit on top; the tabs fill the rest.
		c.add(mainp,BorderLayout.NORTH);
        c.add(tabbedPane,BorderLayout.CENTER); 
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		
		// Locks all analysis controls before the window appears; the second file button stays off
		// until a first file is chosen.
		StuffClose();//初始化置为不可用状态
		sf2.setEnabled(false);
		frm.pack();
		// The fixed 450 by 500 size replaces the packed size.
		frm.setSize(450,500);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		
	}
	/**
	 * Keeps at most four decimals and drops trailing zeros: 0.123456 shows as 0.1235 and 0.5 as
	 * 0.5.
	 */
	private DecimalFormat decimal = new DecimalFormat(parten);//格式化数据
	
	
	
	//************************************************************************
	// 事件监听开始***************************************
	//************************************************************************
	
	class actionSF1 implements ActionListener{//第一个文件按钮
		public void actionPerformed(ActionEvent e){
			openFile_1();
		}
	}
	class actionSF2 implements ActionListener{//第二个文件按钮
		public void actionPerformed(ActionEvent e){
			openFile_2();	
		}
	}
	
	class actionCI_LS implements ActionListener{//置信区间大样本
	public void actionPerformed(ActionEvent e){
		cil = FalseMatchData.CI4TwoPairedFMRViaLargeSample(fmr_1, fmr_2, ls_alpha);
		// The ends are shown smaller first: a result of {0.03, 0.01} displays as "0.01 -- 0.03".
		if(cil[0] <= cil[1]){
			String s = decimal.format(cil[0])+" -- "+decimal.format(cil[1]);
			ci_lbz1.setText(s);
		}else{
			String s = decimal.format(cil[1])+" -- "+decimal.format(cil[0]);
			ci_lbz1.setText(s);
		}
		// Stays off until another alpha is picked or a column or threshold change passes the
		// large-sample check again.
		ci_ls.setEnabled(false);
	}
}
	class actionCI_BS implements ActionListener{//置信区间的bootstrap
		public void actionPerformed(ActionEvent e){
			System.out.println("ci_bm="+ci_bm);
			// With the spinner at 1000, the array has 1000 slots and 999 is passed as the count;
			// the array stays in ci_enu for the histogram.
			ci_enu = new double [ci_bm];
			cib = FalseMatchData.CI4TwoPairedFMRViaBootstrap(fmr_1, fmr_2, bs_alpha, ci_bm-1, ci_enu);
			if(cib[0] <= cib[1]){
				String s = decimal.format(cib[0])+" -- "+decimal.format(cib[1]);
				ci_lbpv1.setText(s);
			}else{
				String s = decimal.format(cib[1])+" -- "+decimal.format(cib[0]);
				ci_lbpv1.setText(s);
			}
			// The histogram becomes available only now, after ci_enu holds a run's values.
			ci_bg.setEnabled(true);	
		}
	}
	
	class actionHT_LS implements ActionListener{//假设检验的大样本
		public void actionPerformed(ActionEvent e){		
			// The z-score uses no alpha or count, only the two current samples.
			z = FalseMatchData.z4TwoPairedFMRViaLargeSample(fmr_1, fmr_2);
			String s = decimal.format(z);
			ht_lbz1.setText(s);
			// Re-enabled only when an input change or reload passes the large-sample check.
			ht_ls.setEnabled(false);
		}
	}
	class actionHT_BS implements ActionListener{// 假设检验的bootstrap
		public void actionPerformed(ActionEvent e){
			System.out.println("vm="+ht_bm);
			// Same sizing as the interval bootstrap: an array of ht_bm slots, with ht_bm-1 passed.
			ht_e_nu = new double [ht_bm];
			p = FalseMatchData.pValue4TwoPairedFMRViaBootstrap(fmr_1, fmr_2, ht_bm-1, ht_e_nu);
			String s = decimal.format(p);
			System.out.println("p="+p);
			ht_bs_pv1.setText(s);
			ht_bg.setEnabled(true);
		}
	}
	class actionHT_RA implements ActionListener{//假设检验的随机化
		public void actionPerformed(ActionEvent e){
			System.out.println("rm="+ht_rm);
			// An array of ht_rm slots, with ht_rm-1 passed, as with the bootstrap runs.
			ht_delta_nu = new double [ht_rm];
			p = FalseMatchData.pValue4TwoPairedFMRViaRandomization(fmr_1, fmr_2, ht_rm-1, ht_delta_nu);
			String s = decimal.format(p);
			System.out.println("rp="+p);
			ht_ra_pv1.setText(s);
			ht_rg.setEnabled(true);
		}
	}
	
	class actionCI_GG implements ActionListener{//CI直方图
		public void actionPerformed(ActionEvent e){
			// Histogram.createHistogram gets empty bins and a two-slot array; min and max are read
			// back from that array.
			int[] F = new int[seg_num];
			double[] minMax = new double[2];			
			Histogram.createHistogram(ci_enu, F, minMax);
			double min = minMax[0];
			double max = minMax[1];
			// Each graphic handler hands the dialog the bins, range and raw values; the handlers
			// differ in constructor arguments and in whether a line is set.
			GraphicDialog D1 = new GraphicDialog(0,3,0);
			D1.setData(F, min, max, ci_enu);
		}
	}
	class actionHT_BG implements ActionListener{//假设检验bootstrap的graphic
		public void actionPerformed(ActionEvent e){
			int[] F = new int[seg_num];
			double[] minMax = new double[2];			
			Histogram.createHistogram(ht_e_nu, F, minMax);
			double min = minMax[0];
			double max = minMax[1];
			GraphicDialog D1 = new GraphicDialog(0,3,1);
			D1.setData(F, min, max, ht_e_nu);
			// The line sits at the difference of the two estimates, e.g. 0.02 - 0.015 = 0.005.
			double nu_hat_v = nu_hat_1-nu_hat_2;
			D1.setLineValue(nu_hat_v);
		}
	}
	class actionHT_RG implements ActionListener{//假设检验随机化的graphic
		public void actionPerformed(ActionEvent e){
			int[] F = new int[seg_num];
			double[] minMax = new double[2];			
			Histogram.createHistogram(ht_delta_nu, F, minMax);
			double min = minMax[0];
			double max = minMax[1];
			GraphicDialog D1 = new GraphicDialog(1,4,1);
			D1.setData(F, min, max, ht_delta_nu);
			double nu_hat_v = nu_hat_1-nu_hat_2;
			D1.setLineValue(nu_hat_v);
		}
	}
	
	class actionLS_alpha implements ActionListener{//置信区间大样本alpha选择
		public void actionPerformed(ActionEvent e){
			ls_alpha = Double.parseDouble((String)ls_alphaList.getSelectedItem());
			// Re-enables the large-sample interval that its own run switched off; the list is
			// enabled only while the large-sample check passes.
			ci_ls.setEnabled(true);
			System.out.println("ci-alpha-l="+ls_alpha);
		}
	}
	class actionBS_alpha implements ActionListener{//置信区间自举alpha选择
		public void actionPerformed(ActionEvent e){
			bs_alpha = Double.parseDouble((String)bs_alphaList.getSelectedItem());
			// A new level invalidates the shown histogram, but the bootstrap button stays on for a
			// rerun.
			ci_bg.setEnabled(false);
			System.out.println("bs-alpha-l="+bs_alpha);
		}	
	}
	class actionClose implements ActionListener{//关闭窗口
		public void actionPerformed(ActionEvent e){
			// Same effect as closing the window, given DISPOSE_ON_CLOSE.
			frm.dispose();
		}	
	}
	class actionLoad implements ActionListener{
		public void actionPerformed(ActionEvent e){//数据加载
			try{
				// Setting 3 fires a column listener only if that spinner held another value; it
				// then rebuilds from the previously loaded datasets before FMR_2PS replaces them.
				column_1 = 3;
				colsp_1.setValue(column_1);
				column_2 = 3;
				colsp_2.setValue(column_2);
				FMR_2PS();
				ld.setEnabled(false);
				// Column and threshold inputs unlock only after FMR_2PS returns without an
				// exception.
				colsp_1.setEnabled(true);
				thr_1.setEditable(true);	
				colsp_2.setEnabled(true);
				thr_2.setEditable(true);				
			}catch(IOException e1){
				// The column listeners may have switched controls on for the data loaded before:
				// all stay locked, and LOAD DATA can try again.
				StuffClose();
				ld.setEnabled(true);
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}	
	}
	
	 /**
	  * A new path locks everything and unlocks the next step: the second file button if none is
	  * chosen yet, otherwise LOAD DATA. Re-choosing the same path keeps the current state and only
	  * refreshes the label.
	  */
	 public void openFile_1(){//文件选择
			fc1.setDialogTitle("Open File");
			try{
				flag_1 = fc1.showOpenDialog(frm);			
			}
			catch(HeadlessException head){
				System.out.println("Open File Dialog ERROR!");
			}
			if (flag_1 == JFileChooser.APPROVE_OPTION){
				f1 = fc1.getSelectedFile();
				if(!f1.getPath().equals(filepath_1)){
					StuffClose();
					if(filepath_2==null){
					  sf2.setEnabled(true);
					}else{
					  ld.setEnabled(true);
					}
					filepath_1 = f1.getPath();
				}				
				lbp_1.setText(f1.getPath());
			}
	 }
	 /**
	  * A new second file always calls for a reload, so everything locks and LOAD DATA is offered;
	  * re-choosing the same path changes nothing.
	  */
	 public void openFile_2(){//第二个文件的选择
			fc2.setDialogTitle("Open File");
			try{
				flag_2 = fc2.showOpenDialog(frm);			
			}
			catch(HeadlessException head){
				System.out.println("Open File Dialog ERROR!");
			}
			if (flag_2 == JFileChooser.APPROVE_OPTION){
				f2 = fc2.getSelectedFile();
				if(!f2.getPath().equals(filepath_2)){
					StuffClose();
					ld.setEnabled(true);
					filepath_2 = f2.getPath();
				}				
				lbp_2.setText(f2.getPath());
			}
	 }
	 
	 /**
	  * Locks every input and analysis control, LOAD DATA included; file buttons and close buttons
	  * are left as they are, and each caller re-enables what its stage allows.
	  */
	 private void StuffClose(){//开始初始化设置按钮不可用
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
	 * Reads both files, builds one false-match set per file from its column and threshold, and
	 * updates the estimate labels. A read error, a missing file among them, goes to actionLoad.
	 */
	public void FMR_2PS() throws IOException{

		 // The stream is closed after the Dataset and the first sample are built; an exception
		 // here leaves file 2 unopened.
		 FileInputStream fis1 = new FileInputStream(f1.getPath());//加载文件
		 dataset_1 = new Dataset(fis1);
		 
		 fmr_1 = dataset_1.createFMR(column_1,threshold_1);
		 fis1.close();
		 FileInputStream fis2 = new FileInputStream(f2.getPath());
		 dataset2 = new Dataset(fis2);
		 fmr_2 = dataset2.createFMR(column_2,threshold_2);	
		 fis2.close();
		 // Large-sample actions need this check, whatever the column listeners found on the
		 // files loaded before. The bootstrap and randomization controls below are enabled on
		 // every load that gets this far.
		 ci_ls.setEnabled(false);
		 ls_alphaList.setEnabled(false);
		 ht_ls.setEnabled(false);
		 if(FalseMatchData.applicable2PairedFMRViaLargesample(fmr_1, fmr_2)){
					
			ci_ls.setEnabled(true);
			ls_alphaList.setEnabled(true);
			ht_ls.setEnabled(true);
		 }
			
		 // Both estimate labels are refreshed on every load, even when the large-sample check
		 // fails.
		 nu_hat_1 = fmr_1.nu_hat();
			
		 String s=decimal.format(nu_hat_1);

		 lb_nu_hat_1v.setText(s);	
			
		 nu_hat_2 = fmr_2.nu_hat();
		 s=decimal.format(nu_hat_2);
		 lb_nu_hat_2v.setText(s);
			
		 // Bootstrap and randomization controls need no applicability check.
		 ci_bs.setEnabled(true);
		 ci_bsmsp.setEnabled(true);
		 bs_alphaList.setEnabled(true);
		 ht_bs.setEnabled(true);
		 ht_bs_msp.setEnabled(true);
		 ht_ra.setEnabled(true);
		 ht_ra_msp.setEnabled(true);
		
	}	
	public static void main(String[] args){
		// The constructor shows the window itself, so nothing else is needed here.
		FMRTwoPairedSamples  fmr2ps = new FMRTwoPairedSamples ();
	}
	
	/**
	 * Runs when a threshold field commits a new value; the fields are not editable before a load,
	 * so by then the datasets exist. Each branch rebuilds its sample, rechecks large-sample use,
	 * updates its estimate and locks all three graphics, as the column listeners do.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		Object source = evt.getSource();
		if(source==thr_1){
			// Read through Number, so any numeric type the field holds converts to a double.
			threshold_1 = ((Number)thr_1.getValue()).doubleValue();
			ci_ls.setEnabled(false);							
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);
			fmr_1 = dataset_1.createFMR(column_1,threshold_1);
			if(FalseMatchData.applicable2PairedFMRViaLargesample(fmr_1, fmr_2)){				
				ci_ls.setEnabled(true);		
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}
			nu_hat_1 = fmr_1.nu_hat();
			String s=decimal.format(nu_hat_1);
			lb_nu_hat_1v.setText(s);
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);
			ht_rg.setEnabled(false);
			System.out.println("threshold_1="+threshold_1);
		}else if(source==thr_2){
			threshold_2 = ((Number)thr_2.getValue()).doubleValue();
			ci_ls.setEnabled(false);
			ls_alphaList.setEnabled(false);
			ht_ls.setEnabled(false);
			fmr_2 = dataset2.createFMR(column_2,threshold_2);
			if(FalseMatchData.applicable2PairedFMRViaLargesample(fmr_1, fmr_2)){				
				ci_ls.setEnabled(true);
				ls_alphaList.setEnabled(true);
				ht_ls.setEnabled(true);
			}
			nu_hat_2 = fmr_2.nu_hat();
			String s=decimal.format(nu_hat_2);
			lb_nu_hat_2v.setText(s);
			ht_bg.setEnabled(false);
			ci_bg.setEnabled(false);
			ht_rg.setEnabled(false);
			System.out.println("threshold_2="+threshold_2);
		}	
	}
	
	protected static ImageIcon createImageIcon(String path) {
	       // The path is resolved as a resource relative to the class main; when it is absent,
	       // null is returned and the label shows no image.
	       URL imgURL = main.class.getResource(path);
	       if (imgURL != null) {
	           return new ImageIcon(imgURL);
	       } else {
	           System.err.println("Couldn't find file:" + path);
	           return null;
	       }
	   }
	
	
}
