/*
 * Provides a Swing window that loads a data file, builds a FalseMatchData object from one chosen
 * column and a threshold, and shows the prediction interval it computes for a user-entered alpha
 * and two integer inputs. Control runs Select File, then Load, then Calculate. openFile records
 * the path and enables Load, FNMR_PI reads the file into a Dataset and unlocks the inputs, and
 * CalculateListener formats the result. The shared fields dataset and fmr are rebuilt whenever the
 * column or the threshold changes. alpha_v, mbar_d_v and n_d_v hold the last accepted values
 * passed to predictionIntervals, and every input change re-enables Calculate.
 */
package ui;

import fmr.FalseMatchData;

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
import java.net.URL;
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

public class FMRPredictionIntervals implements PropertyChangeListener{
	
	private JFrame frm;
	private JPanel main_p1,main_p2;
	private JPanel p21,p22,p23,p24,p25,p26,p27;
	private JButton bt_sf,bt_load,bt_cal;
	private JLabel lb_sf,lb_c,lb_t,lb_alpha,lb_m_d,lb_n_d,lb_pre,lb_pre_v,lb_img;
	private JFormattedTextField alpha,mbar_d,n_d,thr;
	private JSpinner colsp;
	private NumberFormat alphaFormat,mnFormat,thresholdFormat;
	private ChangeListener listener;
	
	private FalseMatchData fmr;
	private Dataset dataset;
	private String filepath;
	/**
	 * Result pattern with up to four fraction digits and no forced integer digit, so 0.123456
	 * prints as ".1235".
	 */
	private String parten = "#.####";
	private JFileChooser fc;
	/**
	 * File last approved in the chooser; FNMR_PI reads from its path.
	 */
	private File f;
	
	/**
	 * The _v fields hold the last accepted inputs and the _t fields hold the candidate being
	 * checked in propertyChange; all start at 0.
	 */
	private double alpha_v,alpha_t,threshold=0.0;
	/**
	 * column mirrors the spinner, and flag keeps the chooser's last return code.
	 */
	private int column,mbar_d_v,n_d_v,mbar_d_t,n_d_t,flag=0;
	
	
	public FMRPredictionIntervals(){
		
		frm = new JFrame("FMR Prediction Intervals");
		bt_sf = new JButton("Select File");
		bt_load = new JButton("LOAD DATA");
		bt_cal = new JButton("Calculate");
		
		ImageIcon icon1 = createImageIcon("images/alpha.JPG");
		lb_alpha = new JLabel(icon1);
		lb_sf = new JLabel(" ");
		lb_c = new JLabel("Column ");
		lb_t = new JLabel("Threshold ");
		
		ImageIcon icon2 = createImageIcon("images/m_diamond.JPG");
		lb_m_d = new JLabel(icon2);
		ImageIcon icon3 = createImageIcon("images/n_diamond.JPG");
		lb_n_d = new JLabel(icon3);
		lb_pre = new JLabel("Prediction Intervals: ");
		lb_pre_v = new JLabel(" ");
		
		ImageIcon icon = createImageIcon("images/fmrPI.JPG");
		lb_img = new JLabel(icon);
		
		//Creat spinner
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(3,3,40,1);
		// The model allows columns 3 to 40 in steps of 1 and starts at 3, so column begins as 3.
		colsp = new JSpinner(htmodel1);
		column = (Integer)colsp.getValue();


		// Each spinner change rebuilds fmr from the loaded dataset with the new column and the
		// current threshold. The spinner stays disabled until a load succeeds, so dataset exists
		// whenever a user can move it.
		listener = new ChangeListener(){
			public void stateChanged(ChangeEvent e){
				colsp = (JSpinner)e.getSource();
				column = (Integer)colsp.getValue();
				fmr = dataset.createFMR(column, threshold);
				
				bt_cal.setEnabled(true);
				System.out.println("column="+column);							
			}
		};
		colsp.addChangeListener(listener);
		
		//Creat Threshold Number format
		thr = new JFormattedTextField(thresholdFormat);
		// The initial value is set before the listener is added, so construction does not trigger
		// propertyChange; the same order holds for the other three fields.
		thr.setValue(new Double(threshold));
		thr.setColumns(8);
		thr.addPropertyChangeListener("value",this);
		//Creat Alpha number format
		alpha = new JFormattedTextField(alphaFormat);
		alpha.setValue(new Double(alpha_v));
		alpha.setColumns(6);
		alpha.addPropertyChangeListener("value",this);
		//creat m_d number format
		mnFormat = NumberFormat.getIntegerInstance();
		mbar_d = new JFormattedTextField(mnFormat);
		mbar_d.setValue(new Integer(mbar_d_v));
		mbar_d.setColumns(6);
		mbar_d.addPropertyChangeListener("value",this);
		//creat n_d number format
		n_d = new JFormattedTextField(mnFormat);
		n_d.setValue(new Integer(n_d_v));
		n_d.setColumns(8);
		n_d.addPropertyChangeListener("value",this);
		//creat main panel
		main_p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		main_p1.add(lb_img);
		
		//creat panels
		main_p2 = new JPanel(new GridLayout(7,0));
		p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p21.add(bt_sf);
		p21.add(lb_sf);
		p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p22.add(lb_c);
		p22.add(colsp);
		p22.add(lb_t);
		p22.add(thr);
		p23 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p23.add(bt_load);
		p24 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p24.add(lb_m_d);
		p24.add(mbar_d);
		p24.add(lb_n_d);
		p24.add(n_d);
		p25 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p25.add(lb_alpha);
		p25.add(alpha);
		p26 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p26.add(bt_cal);
		p27 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p27.add(lb_pre);
		p27.add(lb_pre_v);
		//set layout manager
		main_p2.add(p21);
		main_p2.add(p22);
		main_p2.add(p23);
		main_p2.add(p24);
		main_p2.add(p25);
		main_p2.add(p26);
		main_p2.add(p27);
		frm.setLayout(new GridLayout(2,0));
		
		frm.add(main_p1);
		frm.add(main_p2);	
		
		//add actionlister
		bt_sf.addActionListener(new SFListener());
		bt_load.addActionListener(new LoadListener());
		bt_cal.addActionListener(new CalculateListener());
		
		fc = new JFileChooser();
		
		// All inputs start locked, because dataset and fmr stay null until a file is loaded.
		StuffClose();
		
		frm.pack();
		frm.setSize(450,550);		
		frm.setVisible(true);
		// Disposing rather than exiting closes only this window.
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);		
	}
	
	private DecimalFormat decimal = new DecimalFormat(parten);
	
	class SFListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			openFile();
		}
	}
	class LoadListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try {
				// Column is reset to 3 before reading. If the spinner held another value, its
				// change listener fires here and rebuilds fmr from the previously loaded dataset,
				// which FNMR_PI then replaces.
				column = 3;
				colsp.setValue(column);
				FNMR_PI();
				// Load stays off until a different file path is selected.
				bt_load.setEnabled(false);	
			} catch (IOException e1) {
				// Nothing is loaded: every input stays locked, and Load can try again.
				StuffClose();
				bt_load.setEnabled(true);
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
		
	}
	class CalculateListener implements ActionListener{
		public void actionPerformed(ActionEvent e){

			// Uses the last accepted values rather than the raw field text, so a rejected entry
			// never reaches the calculation.
			double[] intervals = fmr.predictionIntervals(mbar_d_v, n_d_v, alpha_v);
			
			// The two bounds are printed lower first, so a result of {0.3, 0.1} shows as ".1 --
			// .3".
			if(intervals[0]<=intervals[1]){
				String s = decimal.format(intervals[0])+" -- "+decimal.format(intervals[1]);
				lb_pre_v.setText(s);
			}else{
				String s = decimal.format(intervals[1])+" -- "+decimal.format(intervals[0]);
				lb_pre_v.setText(s);
			}

			// Calculate stays off until some input changes and its listener re-enables it.
			bt_cal.setEnabled(false);
		}
		
	}
	
	public void openFile(){
		
		fc.setDialogTitle("Open File");
		
		try{
			// showOpenDialog returns APPROVE_OPTION only when a file is chosen; cancelling leaves
			// f and filepath unchanged.
			flag = fc.showOpenDialog(frm);
		}catch(HeadlessException head){
			System.out.println("Open File Dialog ERROR!");
		}
		
		if(flag==JFileChooser.APPROVE_OPTION){
			f=fc.getSelectedFile();
						
			// Reselecting the loaded path leaves Load and Calculate as they are. A new path
			// disables Calculate until the new file is loaded.
			if(!f.getPath().equals(filepath)){
				
				bt_cal.setEnabled(false);				
				bt_load.setEnabled(true);
				filepath = f.getPath();
			}


					
			lb_sf.setText(f.getPath());
			
		}
	}
	
	/**
	 * Reads the selected file into a new Dataset and derives fmr from the current column and
	 * threshold. The controls are unlocked only after both steps succeed, since an IOException
	 * skips them and LoadListener locks everything again.
	 */
	public void FNMR_PI() throws IOException {

		FileInputStream fis = new FileInputStream(f.getPath());
		dataset = new Dataset(fis);
		fmr = dataset.createFMR(column, threshold);
		fis.close();
		
		colsp.setEnabled(true);
		thr.setEditable(true);
		mbar_d.setEnabled(true);
		n_d.setEnabled(true);
		alpha.setEnabled(true);
		bt_cal.setEnabled(true);
	}

	/**
	 * Locks every input and both action buttons. The threshold field is made read-only instead of
	 * disabled, so it blocks edits while staying enabled.
	 */
	private void StuffClose() {
		//Close
		colsp.setEnabled(false);
		thr.setEditable(false);


		mbar_d.setEnabled(false);
		n_d.setEnabled(false);
		alpha.setEnabled(false);
		bt_load.setEnabled(false);
		bt_cal.setEnabled(false);
	}

	/**
	 * Looks the path up as a class resource and returns null when it is absent, leaving the label
	 * without an image.
	 */
	protected static ImageIcon createImageIcon(String path){
		URL imgURL = main.class.getResource(path);
		if (imgURL != null){
			return new ImageIcon(imgURL);
		}else {
			System.err.println("Couldn't find file:" + path);
	        return null;
		}
	}
	
	public static void main(String[] args) {
		new FMRPredictionIntervals();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Routes each value change by its source field. An invalid entry is reverted to the last
		// accepted value, and that setValue fires this method again with the old, valid value.
		Object source = evt.getSource();
		if(source == alpha){
			alpha_t = ((Number)alpha.getValue()).doubleValue();

			// Alpha must lie in [0,1]; an entry of 1.5, for example, is rejected and the field
			// goes back to the previous alpha_v.
			if(alpha_t>=0&&alpha_t<=1){
				alpha_v = alpha_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
				alpha.setValue(alpha_v);
			}
			bt_cal.setEnabled(true);
			System.out.println("alpha = "+alpha_v);
		}else if(source == mbar_d){
			mbar_d_t = ((Number)mbar_d.getValue()).intValue();

			// Any non-negative whole number is stored; a negative one restores mbar_d_v.
			if(mbar_d_t>=0){
				mbar_d_v = mbar_d_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must larger than 0!","Hey",JOptionPane.ERROR_MESSAGE);
				mbar_d.setValue(mbar_d_v);
			}
			bt_cal.setEnabled(true);			
			System.out.println("mbar_d = "+mbar_d_v);
		}else if(source == n_d){
			n_d_t = ((Number)n_d.getValue()).intValue();

			if(n_d_t>=0){
				n_d_v = n_d_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must larger than 0!","Hey",JOptionPane.ERROR_MESSAGE);
				n_d.setValue(n_d_v);
			}
			bt_cal.setEnabled(true);
			System.out.println("n_d = "+n_d_v);
		}else {
			threshold = ((Number)thr.getValue()).doubleValue();
			fmr = dataset.createFMR(column, threshold);
			bt_cal.setEnabled(true);
			System.out.println("threshold="+threshold);
		}
	
	}
}
