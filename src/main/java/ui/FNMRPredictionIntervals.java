/*
 * Builds a Swing window that loads a dataset from a chosen file, builds a FalseNonMatchData from
 * one column at a threshold, and shows the prediction interval it returns for the entered set
 * size, per-set count and alpha. The intended flow is Select File, then Load Data, then Calculate.
 * StuffClose locks the inputs at construction, openFile enables Load for a newly chosen path, and
 * FNMR_PI reads the file and unlocks them. The fnmr field is rebuilt from the shared dataset
 * whenever column or threshold changes, and CalculateListener reads it together with alpha_v,
 * mbar_d_v and n_d_v.
 */
package ui;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FNMRPredictionIntervals implements PropertyChangeListener{
	private JFrame frm;
    private JPanel main_p1;//for image part
    private JPanel main_p2;//for main part
    private JPanel main_p3;//for parameters
    private JPanel main_p4;//for prediction intervals
    private JPanel p21;//for select file
    private JPanel p22;//for column select
    private JPanel p23;//for load button
    private JPanel p31;//for d=m_bar & n
    private JPanel p32;//for alpha
    private JPanel p41;//for calculate button
    private JPanel p42;//for prediction intervals
    private JButton bt_sf;
    private JButton bt_load;
    private JButton bt_cal;
    private JLabel lb_sf;//for select file label
    private JLabel lb_c;//column
    private JLabel lb_t;//threshold
    private JLabel lb_alpha;
    private JLabel lb_mbar_d;//disjoint set size 
    private JLabel lb_n_d;//in each disjoint set
    private JLabel lb_pre;//for prediction intervals label
    private JLabel lb_pre_v;//for prediction intervals
    private JLabel lb_img;
    private JFormattedTextField alpha;
    private JFormattedTextField mbar_d;
    private JFormattedTextField n_d;
    private JFormattedTextField thr;
    private JSpinner colsp;//column spinner
    
    private NumberFormat alphaFormat;
    private NumberFormat mnFormat;
    private NumberFormat thresholdFormat;
    private ChangeListener listener;
    
    private FalseNonMatchData fnmr;
    private Dataset dataset;
    /**
     * Path of the last file chosen in openFile. openFile compares a new choice against it to
     * decide whether Calculate must wait for a new load.
     */
    private String filepath;
    /**
     * DecimalFormat pattern with at most four fraction digits, trailing zeros dropped and no
     * leading zero, so 0.5 prints as .5 and 2.50001 as 2.5.
     */
    private String parten = "#.####";
    private JFileChooser fc;
    //Stuff for decimal formatting.
    private DecimalFormat decimal = new DecimalFormat(parten); 
    private File f;
    
    private double alpha_v;
    private double alpha_t;
    /**
     * Passed to every createFNMR call together with column; it starts at 0.
     */
    private double threshold=0;
    
    private int column;
    private int mbar_d_v;
    private int n_d_v;
    
    private int mbar_d_t;
    private int n_d_t;
    
    /**
     * Result of the last showOpenDialog call; openFile compares it with APPROVE_OPTION.
     */
    private int flag=0;
    
	public FNMRPredictionIntervals() {
        frm = new JFrame("FNMR Prediction Intervals");
        //Select file button & load data button
        bt_sf=new JButton("Select File");
        bt_load= new JButton("LOAD DATA");
        //Calculate button
        bt_cal=new JButton("Calculate");
        
        //labels setup
        ImageIcon alphaIcon = createImageIcon("images/alpha.jpg");
        lb_alpha=new JLabel(alphaIcon);
        lb_sf=new JLabel(" ");
        lb_c=new JLabel("Column ");
        lb_t=new JLabel("Threshold ");
        ImageIcon mBarDiamondIcon = createImageIcon("images/m_bar_diamond.jpg");
        lb_mbar_d=new JLabel(mBarDiamondIcon);
        ImageIcon nDiamondIcon = createImageIcon("images/n_diamond.jpg");
        lb_n_d=new JLabel(nDiamondIcon);
        lb_pre=new JLabel("Prediction Intervals: ");
        lb_pre_v=new JLabel(" ");
        ImageIcon fnmrPiIcon = createImageIcon("images/fnmrPI.JPG");
        lb_img = new JLabel(fnmrPiIcon);
        
        //Format
        //column choose spinner
        SpinnerNumberModel columnModel = new SpinnerNumberModel(3, 3, 40, 1);  
        colsp = new JSpinner(columnModel);
        column = ((Integer)colsp.getValue()).intValue();
        // Each spinner change rebuilds fnmr from the loaded dataset for the new column at the
        // current threshold and re-enables Calculate. The user can change the spinner only after
        // FNMR_PI has enabled it.
        listener = new ChangeListener(){
        	public void stateChanged(ChangeEvent e){
        		colsp=(JSpinner) e.getSource();
        		column = ((Integer)colsp.getValue()).intValue();
        		fnmr=dataset.createFNMR(column, threshold);
        		bt_cal.setEnabled(true);
        		System.out.println("column="+column);
        	}
         };
         colsp.addChangeListener(listener);
         //threshold
         thr = new JFormattedTextField(thresholdFormat);
         // The value is set before the listener is added, so the initial 0 does not reach
         // propertyChange; the same order holds for the three fields below.
         thr.setValue(new Double(threshold));
         thr.setColumns(8);
         thr.addPropertyChangeListener("value", this);
        //alpha
        alpha= new JFormattedTextField(alphaFormat);
        alpha.setValue(new Double(alpha_v));
        alpha.setColumns(6);
        alpha.addPropertyChangeListener("value", this);
        //mbar_d: disjoint set
        mnFormat = NumberFormat.getIntegerInstance();
        mbar_d= new JFormattedTextField(mnFormat);
        mbar_d.setValue(new Integer(mbar_d_v));
        mbar_d.setColumns(6);
        mbar_d.addPropertyChangeListener("value", this);
        //n in each disjoint set
        n_d = new JFormattedTextField(mnFormat);
        n_d.setValue(new Integer(n_d_v));
        n_d.setColumns(8);
        n_d.addPropertyChangeListener("value", this);
        //add JLabels & JFormatttedTextField to JPanels
        //Image
        main_p1= new JPanel(new FlowLayout(FlowLayout.CENTER));
        main_p1.add(lb_img);
        //all main_p2 things
        main_p2 = new JPanel(new GridLayout(3,0));
        p21=new JPanel(new FlowLayout(FlowLayout.LEFT));
        p21.add(bt_sf);
        p21.add(lb_sf);
        p22=new JPanel(new FlowLayout(FlowLayout.LEFT));  
        p22.add(lb_c);
        p22.add(colsp);
        p22.add(lb_t);
        p22.add(thr);
        p23 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p23.add(bt_load);
        main_p2.add(p21);
        main_p2.add(p22);
        main_p2.add(p23);
        //Parameters p1;
        main_p3=new JPanel(new GridLayout(2,0));
        p31=new JPanel(new FlowLayout(FlowLayout.LEFT));
        p31.add(lb_mbar_d);
        p31.add(mbar_d);
        p31.add(lb_n_d);
        p31.add(n_d);
        p32=new JPanel(new FlowLayout(FlowLayout.LEFT));
        p32.add(lb_alpha);
        p32.add(alpha);
        main_p3.add(p31);
        main_p3.add(p32);
        //predictions & calculate button
        main_p4= new JPanel(new GridLayout(2,0));
        p41=new JPanel(new FlowLayout(FlowLayout.CENTER));
        p41.add(bt_cal);
        p42=new JPanel(new FlowLayout(FlowLayout.LEFT));
        p42.add(lb_pre);
        p42.add(lb_pre_v);
        main_p4.add(p41);
        main_p4.add(p42);
        
        // Four rows: image, file controls, parameters, and the Calculate button with its result.
        frm.setLayout(new GridLayout(4, 0));
        
        frm.add(main_p1);
        frm.add(main_p2);
        frm.add(main_p3);
        frm.add(main_p4);
        
        //Add Listeners
        bt_sf.addActionListener(new SFListener());
        bt_load.addActionListener(new LoadListener());
        bt_cal.addActionListener(new CalculateListener());
        fc = new JFileChooser();
        // Runs after all components and listeners exist, so the window opens with Select File as
        // the one usable control.
        StuffClose();
        
        //Manage window
        frm.pack();
        // setSize after pack replaces the packed size with a fixed 450 by 450.
        frm.setSize(450, 450);
        frm.setVisible(true);
        frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}//construction function
	
	//Listeners
	class SFListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			openFile();		
		}
	}
	
	class LoadListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try {
				// Resetting to column 3 first means each load builds fnmr from column 3. If the
				// spinner held another value, this also fires its change listener against the
				// previously loaded dataset, and FNMR_PI then replaces that result.
				column=3;//default column
				colsp.setValue(column);
				FNMR_PI();//create FNMR and set the stuff enable
				// Disabled after success; openFile enables it again only when a different path is
				// chosen.
				bt_load.setEnabled(false);
			} catch (IOException ex) {
				// Nothing is loaded: every input stays locked, and Load can try again.
				StuffClose();
				bt_load.setEnabled(true);
				JOptionPane.showMessageDialog(frm, ex.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			} 
		}
	}
	
	class CalculateListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// The two returned endpoints are shown lower first whatever order they come in. For
			// example, {0.12, 0.05} is shown as .05 -- .12.
			double[] intervals = fnmr.predictionIntervals(mbar_d_v, n_d_v, alpha_v);
			if(intervals[0] <= intervals[1]){
				String s=decimal.format(intervals[0]) +" -- "+ decimal.format(intervals[1]);
			    lb_pre_v.setText(s);
			}
			else{
				String s=decimal.format(intervals[1]) +" -- "+ decimal.format(intervals[0]);
			    lb_pre_v.setText(s);
			}
		}
	}
	
	public void openFile() {
		fc.setDialogTitle("Open File");
		//opening file
		try{
			// The dialog is modal, so flag holds the user's choice when it returns. On
			// HeadlessException a message is printed and flag keeps its previous value.
			flag = fc.showOpenDialog(frm);
		}catch(HeadlessException head){
			System.out.println("Open File Dialog ERROR!");
		}
		if(flag == fc.APPROVE_OPTION){
			f = fc.getSelectedFile();
			// A different path disables Calculate and enables Load, so the new file must be loaded
			// before calculating. Choosing the same path again leaves both buttons unchanged, and
			// the label shows the path in either case.
			if(!f.getPath().equals(filepath)){
				bt_cal.setEnabled(false);
				bt_load.setEnabled(true);
				filepath=f.getPath();
			}
		  lb_sf.setText(f.getPath());
		}     
	  }
	
	public void FNMR_PI() throws IOException{
		// The stream is opened from the selected file f and handed to Dataset, and fnmr is built
		// from column and threshold before the stream is closed.
		FileInputStream fis = new FileInputStream(f.getPath());
		dataset=new Dataset(fis);
		fnmr=dataset.createFNMR(column, threshold);
		fis.close();
		
		// Reached only when the file was read; a read error goes to the caller.
		colsp.setEnabled(true);
		thr.setEditable(true);
		mbar_d.setEnabled(true);
		n_d.setEnabled(true);
		alpha.setEnabled(true);
		bt_cal.setEnabled(true);
	}
	
	/**
	 * Disables the spinner, the count and alpha fields, and both Load and Calculate. thr is made
	 * read-only instead of disabled. Used at construction and after a failed load.
	 */
	private void StuffClose(){
		colsp.setEnabled(false);
		thr.setEditable(false);
		mbar_d.setEnabled(false);
		n_d.setEnabled(false);
		alpha.setEnabled(false);
		bt_load.setEnabled(false);
		bt_cal.setEnabled(false);
	}

	//load images
	protected static ImageIcon createImageIcon(String path) {
		// Same lookup as in the power window: a relative path resolved against the package of
		// main, with null returned for a missing resource.
		java.net.URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}

	public static void main(String[] args){
		new FNMRPredictionIntervals();
	}

	//Implement property changed
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// The alpha, mbar_d and n_d branches keep the last accepted value on rejection, and each
		// re-enables Calculate even after a rejection.
		Object source = evt.getSource();
		//Alpha
		if (source == alpha) {
			alpha_t = ((Number)alpha.getValue()).doubleValue();
			if (alpha_t >= 0.0 && alpha_t <= 1.0){
				alpha_v = alpha_t;
			} else{
                JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!", "Hey",JOptionPane.ERROR_MESSAGE);
				alpha.setValue(alpha_v);
			}
			bt_cal.setEnabled(true);
			System.out.println("alpha = "+alpha_v);
		}
		//mbar_d
		else if(source == mbar_d){
			mbar_d_t = ((Number)mbar_d.getValue()).intValue();
			// Zero is accepted and only negative counts are reset. For example, -2 restores the
			// previous mbar_d_v.
			if (mbar_d_t >= 0){
				mbar_d_v = mbar_d_t;
			} else{
                JOptionPane.showMessageDialog(null,"The number must larger than 0!", "Hey",JOptionPane.ERROR_MESSAGE);
				mbar_d.setValue(mbar_d_v);
			}
			bt_cal.setEnabled(true);
			System.out.println("mbar_d = "+mbar_d_v);
		}
		//n_d
		else if(source == n_d){
			n_d_t = ((Number)n_d.getValue()).intValue();
			if (n_d_t >= 0){
				n_d_v = n_d_t;
			} else{
                JOptionPane.showMessageDialog(null,"The number must larger than 0!", "Hey",JOptionPane.ERROR_MESSAGE);
				n_d.setValue(n_d_v);
			}
			bt_cal.setEnabled(true);
			System.out.println("n_d = "+n_d_v);
		}
		//Threshold
		else{
			// The final else serves thr, the only other registered field. Each committed threshold
			// rebuilds fnmr for the current column. thr accepts typing only after FNMR_PI has made
			// it editable, so dataset exists by then.
			threshold = ((Number)thr.getValue()).doubleValue();
			fnmr=dataset.createFNMR(column, threshold);
			bt_cal.setEnabled(true);
			System.out.println("threshold="+threshold);
		}
	}
  
}//class
