/*
 * Runs a Swing window that compares failure-to-enroll data from two independently loaded files,
 * each read from a column chosen on a spinner. The controls open in a fixed order: file 1 must be
 * chosen before file 2 can be, and both before LOAD DATA, which builds fte_1 and fte_2. After a
 * load, the confidence-interval tab and the hypothesis-test tab call static FailureToEnrollData
 * routines on that pair. The routines are a large-sample one, enabled only when the applicability
 * check passes, and a bootstrap one. Bootstrap runs fill shared arrays that the graphic buttons
 * later turn into a 50-bin histogram. StuffClose locks every control whenever a new file makes the
 * loaded pair stale.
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
 * Only frm is shown and disposed; this object's own JFrame state is not used.
 */
public class FTETwoIndependentSamples extends JFrame
{
	
	/**
	 * Spinner-selected columns, from 1 to 76, kept in step with colsp_1 and colsp_2 by their
	 * listeners and reset to 1 on each load.
	 */
	private int column_1;
	private int column_2;
	/**
	 * Bootstrap repetition counts for the interval tab and the test tab, each a spinner value from
	 * 1000 to 10000000; they also size the arrays that receive the bootstrap estimates.
	 */
	private int ci_bm;
	private int ht_bm=0;
	/**
	 * Significance levels read from the two combo boxes, which offer 0.01, 0.05 or 0.1; the
	 * large-sample one applies only to the interval, and the bootstrap one only to the bootstrap
	 * interval.
	 */
	private double ls_alpha;
	private double bs_alpha=0.00;
	
	private JFrame frm;
	private JPanel ci_p1,ci_p2,ci_p3,ci_p4,ci_p5,mainp,
	              main_p1, main_p2, main_p3, main_p4, main_p5,
	              ht_p1, ht_p2, ht_p3, ht_p4;
	
	private JButton sf1, sf2,ld, ci_ls, ci_bs, ci_bg, ci_close, 
	                            ht_ls, ht_bs, ht_bg, ht_close;
	
	private JLabel lbp_1,lbp_2,lbc_1,lbc_2,lbs_1,lbs_2,
	
	lb_epsilon_hat_1,lb_epsilon_hat_2,
	lb_epsilon_hat_1v,lb_epsilon_hat_2v,
	ci_lbz,ci_lbz1, ci_lb_alpha,
	ci_lb_balpha,ci_lbm,ci_lbpv,ci_lbpv1,
	ht_lbz,ht_lbz1, ht_bs_m, ht_bs_pv,ht_bs_pv1;
	
	private JSpinner colsp_1, colsp_2, ci_bsmsp, ht_bs_msp;
	private File f_1, f_2;
	private JFileChooser fc_1, fc_2;
	private JComboBox ls_alphaList, bs_alphaList;
	
	/**
	 * Last JFileChooser results; only APPROVE_OPTION moves on to reading the chosen file.
	 */
	private int flag_1; 
	private int flag_2=0; 
	/**
	 * Number of histogram bins, used as the length of the count array handed to
	 * Histogram.createHistogram.
	 */
	private int seg_num=50;

	/**
	 * z and p hold the latest large-sample test statistic and bootstrap p-value; the two epsilon
	 * hats are the per-sample estimates, whose difference is drawn as a marker on the test
	 * graphic.
	 */
	private double z, p, epsilon_hat_1, epsilon_hat_2=0.00;

	private ChangeListener listener;
    private FailureToEnrollData fte_1;
    private FailureToEnrollData fte_2;
    private FteDataset ftedataset_1;
    private FteDataset ftedataset_2;
    /**
     * Filled by the bootstrap routines with ht_bm or ci_bm estimates and read back by the matching
     * graphic button, so a graphic always shows the last bootstrap run of its tab.
     */
    private double[] ht_e_epsilon;
    private double[] cil;
    private double[] cib;
    private double[] ci_e_epsilon;
    
	/**
	 * Must stay above the decimal field: initializers run in text order, and decimal reads this
	 * pattern when it is built.
	 */
	private String parten="#.####";
	private String filepath_1;  
	private String filepath_2;
    /**
     * Shared choices for both alpha combo boxes; index 0 selects 0.01 as the starting level.
     */
    private String[] alpha = { "0.01", "0.05", "0.1"};
	
	public FTETwoIndependentSamples()
	{
		frm = new JFrame("FTE Two Independent Samples");
		
		sf1= new JButton("Select File 1");
		sf2= new JButton("Select File 2");
		ht_ls=new JButton("LARGE SAMPLE");
		ht_bs=new JButton("BOOTSTRAP");
		ht_bg=new JButton("GET BOOTSTRAP GRAPHIC");
		
		ld=new JButton("LOAD DATA");
		ht_close=new JButton("CLOSE");
		
		ci_ls=new JButton("LARGE SAMPLE");
		ci_bs=new JButton("BOOTSTRAP");
		ci_bg=new JButton("GET BOOTSTRAP GRAPHIC");
		ci_close=new JButton("CLOSE");
		
		lbp_1=new JLabel("Please select the first file");
		lbp_2=new JLabel("Please select the second file");
		
		lbc_1=new JLabel("Column_1");
		lbs_1=new JLabel("               ");
		lbc_2=new JLabel("Column_2");
		lbs_2=new JLabel("               ");
		
		ImageIcon icon1 = createImageIcon("images/epsilon_hat.jpg");
		
		lb_epsilon_hat_1=new JLabel(icon1);
		lb_epsilon_hat_2=new JLabel(icon1);
		lb_epsilon_hat_1v=new JLabel(" ");
		lb_epsilon_hat_2v=new JLabel(" ");
		
		ht_lbz=new JLabel("Z-Score: ");
		ht_lbz1=new JLabel(" ");
		
		ImageIcon icon2 = createImageIcon("images/c_m.jpg");
	    ht_bs_m = new JLabel(icon2); 
	    
		ht_bs_pv=new JLabel("P-Value: ");
		ht_bs_pv1=new JLabel(" ");
		
		ci_lbz=new JLabel("CI Value: ");
		ci_lbz1=new JLabel("  ");
		
		ImageIcon icon3 = createImageIcon("images/alpha.jpg");
	    ci_lb_alpha= new JLabel(icon3);
	    ci_lb_balpha=new JLabel(icon3);
	    ci_lbm =new JLabel(icon2);
	    
		ci_lbpv=new JLabel("CI Value: ");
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

        ci_p1=new JPanel();
        ci_p2=new JPanel();
        ci_p3=new JPanel();
        ci_p4=new JPanel();
        ci_p5=new JPanel();
		
		fc_1 = new JFileChooser();
		fc_2 = new JFileChooser();
		
		// Each spinner listener is registered before the shared listener field is reassigned, so
		// every spinner keeps its own handler.
		SpinnerNumberModel htmodel1=new SpinnerNumberModel(1000,1000,10000000,1);
        this.ht_bs_msp=new JSpinner(htmodel1);
        this.ht_bm=(Integer)this.ht_bs_msp.getValue();
        listener=new ChangeListener(){
    	    public void stateChanged(ChangeEvent e)
    	    {
    	    	ht_bs_msp=(JSpinner)e.getSource();
                // A new repetition count makes ht_e_epsilon stale, so the test graphic stays off
                // until HT BOOTSTRAP runs again.
                ht_bm=(Integer)(ht_bs_msp.getValue()); 
                System.out.println("bm="+ht_bm);
                ht_bg.setEnabled(false);
    	    }
        };
        ht_bs_msp.addChangeListener(listener); 
        
		SpinnerNumberModel cimodel1=new SpinnerNumberModel(1,1,76,1);
        this.colsp_1=new JSpinner(cimodel1);
        this.column_1=(Integer)this.colsp_1.getValue();
        listener=new ChangeListener(){
    	    public void stateChanged(ChangeEvent e)
    	    {
    	    	   colsp_1=(JSpinner)e.getSource();
                   column_1=(Integer)(colsp_1.getValue()); 
                  
                   ci_ls.setEnabled(false);
                   ls_alphaList.setEnabled(false);
                   ht_ls.setEnabled(false);
                   
                   // Rebuilds sample 1 from the dataset already loaded; the large-sample buttons
                   // come back only if the new pair still passes the applicability check.
                   fte_1=ftedataset_1.createFTE(column_1);
                   if(FailureToEnrollData.applicableTwoSamplesviaLargesample(fte_1, fte_2))
                   {
                   ci_ls.setEnabled(true);
                   ls_alphaList.setEnabled(true);
                   ht_ls.setEnabled(true);
                   }
                   epsilon_hat_1=fte_1.epsilon_hat();
         		   String s1_6=decimal.format(epsilon_hat_1);
         		   lb_epsilon_hat_1v.setText(s1_6);
         		   
         		   // The bootstrap arrays were built from the old column, so both graphic buttons
         		   // wait for a fresh bootstrap run.
         		   ci_bg.setEnabled(false);
         		   ht_bg.setEnabled(false);

        		   System.out.println("column_1="+column_1);
    	    }
        };
        colsp_1.addChangeListener(listener); 
	     
		SpinnerNumberModel cimodel2=new SpinnerNumberModel(1,1,76,1);
        this.colsp_2=new JSpinner(cimodel2);
        this.column_2=(Integer)this.colsp_2.getValue();
        listener=new ChangeListener(){
    	    public void stateChanged(ChangeEvent e)
    	    {
    	    	   colsp_2=(JSpinner)e.getSource();
                   column_2=(Integer)(colsp_2.getValue()); 
                  
                   ci_ls.setEnabled(false);
                   ls_alphaList.setEnabled(false);
                   ht_ls.setEnabled(false);
                   
                   // Mirrors the column-1 listener for sample 2, re-running the same check against
                   // the current fte_1.
                   fte_2=ftedataset_2.createFTE(column_2);
                   
                   if(FailureToEnrollData.applicableTwoSamplesviaLargesample(fte_1,fte_2))
                   {
                   ci_ls.setEnabled(true);
                   ls_alphaList.setEnabled(true);
                   ht_ls.setEnabled(true);
                   }
                   
                   epsilon_hat_2=fte_2.epsilon_hat();
           		   String s1_7=decimal.format(epsilon_hat_2);
        		   lb_epsilon_hat_2v.setText(s1_7);
        		   
            	   ci_bg.setEnabled(false);
         		   ht_bg.setEnabled(false);

        		   System.out.println("column_2="+column_2);
        		   
    	    }
        };
        colsp_2.addChangeListener(listener);
        

		SpinnerNumberModel cimodel3=new SpinnerNumberModel(1000,1000,10000000,1);
        this.ci_bsmsp=new JSpinner(cimodel3);
        this.ci_bm=(Integer)ci_bsmsp.getValue();
        // Changing the interval's repetition count disables only the interval graphic, whose array
        // no longer matches ci_bm.
        listener=new ChangeListener()
        {
             public void stateChanged(ChangeEvent e)
             {
	    	          ci_bsmsp=(JSpinner)e.getSource();
	                  ci_bm=(Integer)(ci_bsmsp.getValue()); 
	                  System.out.println("ci-vm="+ci_bm);
	                  ci_bg.setEnabled(false);
	    	 }
        };
        ci_bsmsp.addChangeListener(listener);
        
        ls_alphaList=new JComboBox(alpha);
        ls_alphaList.setSelectedIndex(0); 
        // Reads the starting level now, because the action listener fires only on later
        // selections.
        ls_alpha=Double.parseDouble((String)ls_alphaList.getSelectedItem());
        ls_alphaList.addActionListener(new actionLS_alpha());
        
    	bs_alphaList=new JComboBox(alpha);
        bs_alphaList.setSelectedIndex(0); 
        bs_alpha=Double.parseDouble((String)bs_alphaList.getSelectedItem());
        bs_alphaList.addActionListener(new actionBS_alpha());
     
        Container c=frm.getContentPane(); //khoi tao bien c 

		main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	    main_p1.add(sf1);
	    main_p1.add(lbp_1);
	    
	    main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
	    main_p2.add(lbc_1);
	    main_p2.add(colsp_1);
	    main_p2.add(lbs_1);
	    main_p2.add(lb_epsilon_hat_1);
	    main_p2.add(lb_epsilon_hat_1v);
	    
	    main_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
	    main_p3.add(sf2);
	    main_p3.add(lbp_2);
	    
	    main_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
	    main_p4.add(lbc_2);
	    main_p4.add(colsp_2);
	    main_p4.add(lbs_2);
	    main_p4.add(lb_epsilon_hat_2);
	    main_p4.add(lb_epsilon_hat_2v);
	    
	    main_p5.setLayout(new FlowLayout(FlowLayout.CENTER));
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
	    
	    ht_p4.add(ht_close);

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

		// The two CLOSE buttons share one handler; all other buttons get their own inner class.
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

        JTabbedPane tabbedPane = new JTabbedPane();
        JComponent cip=new JPanel();
        tabbedPane.addTab("Confidence Interval", cip);
        // Alt+C and Alt+H switch between the two tabs.
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_C);
        
        JComponent htp=new JPanel();
        tabbedPane.addTab("Hypothesis Test", htp);
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_H);
        
        // Zero columns lets GridLayout size the columns from the number of children, giving five
        // full-width rows of one panel each.
        mainp.setLayout(new GridLayout(5,0));
        
        mainp.add(main_p1);
		mainp.add(main_p2);
		mainp.add(main_p3);
		mainp.add(main_p4);
		mainp.add(main_p5);
		
		htp.setLayout(new GridLayout(4,0));
		
        htp.add(ht_p1);
        htp.add(ht_p2);
        htp.add(ht_p3);
        htp.add(ht_p4);
        
        cip.setLayout(new GridLayout(5,0));
        
        cip.add(ci_p1);
        cip.add(ci_p2);
        cip.add(ci_p3);
        cip.add(ci_p4);
        cip.add(ci_p5);
     
        c.add(mainp,BorderLayout.NORTH);
        c.add(tabbedPane,BorderLayout.CENTER);
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        
        // Everything starts locked, and file 2 cannot be picked yet, which enforces the order:
        // file 1, file 2, load.
        StuffClose();
        sf2.setEnabled(false);
		frm.pack();
		// The fixed size replaces the size that pack computed.
		frm.setSize(450, 500);
	    frm.setVisible(true); 
	    frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
	
	/**
	 * An instance initializer, so it runs before the constructor body even though it is written
	 * after it; the listeners can use it. Up to four decimals, for example 0.123456 shows as
	 * 0.1235 and 0.5 as 0.5.
	 */
	private DecimalFormat  decimal = new DecimalFormat(parten);
	
    class actionSF1 implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
		 	   openFile_1();
	         
		 }
	}
    
    class actionSF2 implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
		 	   openFile_2();
	         
		 }
	}
    
    class actionCI_LS implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
	 		  
	    	 // The returned pair is shown with the smaller end first: {0.12, 0.03} displays as
	    	 // "0.03 -- 0.12".
	    	 cil=FailureToEnrollData.CI4TwoIndependentFTEsviaLargesample(fte_1, fte_2, ls_alpha);
	    	 if(cil[0]<=cil[1])
	    	 {
	    		 String s3=decimal.format(cil[0])+" -- "+decimal.format(cil[1]);
	    		 ci_lbz1.setText(s3);
	    	 }
	    	 else 
	    	 {
	    		 String s4=decimal.format(cil[1])+" -- "+decimal.format(cil[0]);
	    		 ci_lbz1.setText(s4);
	    	 }
	    	 // A second run with the same pair and alpha would give the same interval, so the
	    	 // button waits for a new alpha or column.
	    	 ci_ls.setEnabled(false);
		 }
	}
    
    class actionCI_BS implements ActionListener
  	{          
  	     public void actionPerformed(ActionEvent e)
  		 {
  		 	  System.out.println("ci_bm="+ci_bm);
  		 	  // The estimates array is sized to the current repetition count before the routine
  		 	  // fills it; the graphic button reads this array later.
  		 	  ci_e_epsilon=new double[ci_bm];
  	    	  cib=FailureToEnrollData.CI4TwoIndependentFTEsViaBootstrap(fte_1, fte_2, bs_alpha, ci_bm, ci_e_epsilon);
  	    	  if(cib[0]<=cib[1])
  	    	 {
  	    		 String s5=decimal.format(cib[0])+" -- "+decimal.format(cib[1]);
  	    		 ci_lbpv1.setText(s5);
  	    	 }
  	    	 else 
  	    	 {
  	    		 String s6=decimal.format(cib[1])+" -- "+decimal.format(cib[0]);
  	    		 ci_lbpv1.setText(s6);
  	    	 }
  	    	 // The graphic button turns on only once ci_e_epsilon holds the estimates of a
  	    	 // finished run.
  	    	 ci_bg.setEnabled(true);
  		 }
  	}
   
    class actionHT_LS implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
	    	 // The statistic depends only on the loaded pair, so the button is disabled after one
	    	 // run until a column change or reload.
	    	 z=FailureToEnrollData.zNormal4TwoIndependentFTEsviaLargesample(fte_1, fte_2);
	    	 String z1=decimal.format(z);
	    	 ht_lbz1.setText(z1);
	    	 ht_ls.setEnabled(false);
		 }
	}
    
    class actionHT_BS implements ActionListener
  	{          
  	     public void actionPerformed(ActionEvent e)
  		 {
  		 	  System.out.println("vm="+ht_bm);
  		 	 	  // A fresh array per run, sized by ht_bm, so a later graphic matches this run's
  		 	 	  // repetition count.
  		 	 	  ht_e_epsilon=new double[ht_bm];
  		 	  p=FailureToEnrollData.pValue4TwoIndependentFTEsviaBootstrap(fte_1, fte_2, ht_bm, ht_e_epsilon);
  	 		  String p1=decimal.format(p);
  	 	      System.out.println("p="+p);
  	   	      ht_bs_pv1.setText(p1);
  	    	  ht_bg.setEnabled(true);
  	    	
  		 }
  	}
    
    class actionCI_GG implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
	    	 // Histogram.createHistogram fills the 50 bin counts and writes the data's minimum and
	    	 // maximum into minMax, which bound the plotted range.
	    	 int[] F=new int[seg_num];
	         double minMax[]=new double[2];
	         Histogram.createHistogram(ci_e_epsilon, F, minMax);
	         double min=minMax[0],max=minMax[1];
	    	
	    	 GraphicDialog D1=new GraphicDialog(0, 6, 0);
	         D1.setData(F, min, max, ci_e_epsilon);
		 }
	}
    
    class actionHT_BG implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
	    	 int[] F=new int[seg_num];
	         double minMax[]=new double[2];
	         Histogram.createHistogram(ht_e_epsilon, F, minMax);
	         double min=minMax[0],max=minMax[1];
	    	
	    	 GraphicDialog D1=new GraphicDialog(0, 6, 1);
	         D1.setData(F, min, max, ht_e_epsilon);	
	         // The observed difference of the two estimates is marked on the bootstrap histogram,
	         // for example 0.08 - 0.05 = 0.03.
	         double nu_hat_v=epsilon_hat_1-epsilon_hat_2;
	         D1.setLineValue(nu_hat_v);
		 }
	}
       
    class actionLS_alpha implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
	    	   // The CI LARGE SAMPLE button is switched back on because a new alpha gives a new
	    	   // interval; this combo box is enabled only when the large-sample check passed.
	    	   ls_alpha=Double.parseDouble((String)ls_alphaList.getSelectedItem());
	    	   ci_ls.setEnabled(true);
	           System.out.println("ci-alpha-l="+ls_alpha);
		 }
	}
    
    class actionBS_alpha implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
	    	   bs_alpha=Double.parseDouble((String)bs_alphaList.getSelectedItem());
	    	   // Only the graphic is switched off; the bootstrap button itself stays available to
	    	   // rerun with the new level.
	    	   ci_bg.setEnabled(false);
	           System.out.println("bs-alpha-l="+bs_alpha);
		 }
	}
      
    class actionClose implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 {
		 	   // Disposes frm, matching its DISPOSE_ON_CLOSE setting, so both CLOSE buttons act
		 	   // like the window's close box.
		 	   frm.dispose();
		 }
	}
    
    class actionLoad implements ActionListener
	{          
	     public void actionPerformed(ActionEvent e)
		 { 
	          try 
	          {
	 	           // setValue fires a column listener only when the value actually changes; it
	 	           // rebuilds from the datasets already held, and FTE_2IS then replaces both
	 	           // samples from the chosen files.
	 	           column_1=1;
	 	           colsp_1.setValue(column_1);
	 	           column_2=1;
	 	           colsp_2.setValue(column_2);
				   FTE_2IS();
		           // After a good load, LOAD DATA stays off until a different file is picked; the
		           // spinners open for column changes.
		           ld.setEnabled(false);
		           colsp_1.setEnabled(true);
		           colsp_2.setEnabled(true);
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
    
    public void  openFile_1()
	{
		    fc_1.setDialogTitle("Open File");
	                 
	          	try
	          	{
	          	     flag_1 = fc_1.showOpenDialog(frm); 
               	} 
	          	catch (HeadlessException head) 
	          	{
	          		System.out.println("Open File Dialog ERROR!");
			}
		 
		        // Cancel or a dialog error leaves the current selection and control states as they
		        // were.
		        if (flag_1 == JFileChooser.APPROVE_OPTION) 
		        {
		               
			          f_1 = fc_1.getSelectedFile();
			          
			          // Re-picking the same path keeps the loaded state; a new path locks
			          // everything until the pair is loaded again.
			          if(!(f_1.getPath().equals(filepath_1)))
			          {
			        	  StuffClose();
				           
			        	  // First time through, this opens the file-2 step; once file 2 exists,
			        	  // only a reload is needed.
			        	  if(filepath_2==null)
			        	  {
			        		  sf2.setEnabled(true);
			        	  }
			        	  else
			        	  {
				        	  ld.setEnabled(true);
			        	  }
			              filepath_1=f_1.getPath();
			          }
			         
			          lbp_1.setText(f_1.getPath());
			          System.out.println(("f1.path=")+f_1.getPath());   
	    }	 
        
	 } 
    
    public void  openFile_2()
	{
		    fc_2.setDialogTitle("Open File");
	                 
	          	try
	          	{
	          	     flag_2 = fc_2.showOpenDialog(frm); 
               	} 
	          	catch (HeadlessException head) 
	          	{
	          		System.out.println("Open File Dialog ERROR!");
			}
		 
		        if (flag_2 == JFileChooser.APPROVE_OPTION) 
		        {
		               
			          f_2 = fc_2.getSelectedFile();
			          
			          // Any new second file locks the controls and offers LOAD DATA, since file 1
			          // is always chosen before sf2 is enabled.
			          if(!(f_2.getPath().equals(filepath_2)))
			          {
			              StuffClose();
				           
			        	  ld.setEnabled(true);
				           
			              filepath_2=f_2.getPath();
			          }
			          
			          lbp_2.setText(f_2.getPath());
			          
	    }	 
        
	 } 
    
  
    /**
     * Disables every spinner and action button except the file selectors and CLOSE; callers
     * re-enable exactly the step that may come next.
     */
    private void StuffClose()
    {
   	    colsp_1.setEnabled(false);
	    colsp_2.setEnabled(false);
	    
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
    
    /**
     * Both files are read using the currently selected columns. A read error, a missing file
     * among them, goes to the load action.
     */
    public void FTE_2IS() throws IOException
    {
	     // Each stream is closed right after its dataset is built and the column read from it.
	     FileInputStream fis_1 = new FileInputStream(f_1.getPath());
	     ftedataset_1 =new FteDataset(fis_1);

	     fte_1=ftedataset_1.createFTE(column_1);
	     fis_1.close();
	     
	     FileInputStream fis_2 = new FileInputStream(f_2.getPath());
	     ftedataset_2 =new FteDataset(fis_2);

	     fte_2=ftedataset_2.createFTE(column_2);
	     fis_2.close();

	     // The large-sample controls are enabled only when the applicability check passes for
	     // this pair, whatever the column listeners found on the files loaded before.
	     ci_ls.setEnabled(false);
	     ls_alphaList.setEnabled(false);
	     ht_ls.setEnabled(false);
	     if(FailureToEnrollData.applicableTwoSamplesviaLargesample(fte_1,fte_2)){
	    	 ci_ls.setEnabled(true);
             ls_alphaList.setEnabled(true);
             ht_ls.setEnabled(true);
	     }

	     epsilon_hat_1=fte_1.epsilon_hat();
	     String s1=decimal.format(epsilon_hat_1);
	     lb_epsilon_hat_1v.setText(s1);

	     epsilon_hat_2=fte_2.epsilon_hat();
	     String s2=decimal.format(epsilon_hat_2);
	     lb_epsilon_hat_2v.setText(s2);

	     // The bootstrap controls need no applicability check and open on every successful load.
	     ci_bs.setEnabled(true);   
         ci_bsmsp.setEnabled(true);
         bs_alphaList.setEnabled(true);   
         
         ht_bs.setEnabled(true);   
         ht_bs_msp.setEnabled(true);

    }
    
     public static void main(String[] args)
	{
		   new FTETwoIndependentSamples();
	 }
     
     protected static ImageIcon createImageIcon(String path) 
 	{
        // Returns null and logs the path when the resource is missing; the JLabel built from it
        // then shows no image.
        URL imgURL = main.class.getResource(path);
      
 		if (imgURL != null) 
 		{
 		    return new ImageIcon(imgURL);
 		} 
 		else 
 		{
 		    System.err.println("Couldn't find file:" + path);
 		    return null;
 		 }
 	 }
 	
}
