/*
 * Builds a window that runs a test on the equal error rate of one ROC from one column of a chosen
 * data file. It shows the p value, the confidence interval and a histogram of the returned chi
 * values. Inputs reach fields through two routes. The column spinner's ChangeListener sets column,
 * and propertyChange copies committed values of the threshold, M, angle and alpha fields into
 * num_thred, m_value, num_angle and alpha_v. Run reads those fields when clicked, and it is
 * enabled only once a file has been chosen.
 */
package ui;

import input.Dataset;

import java.awt.Component;
import java.awt.Container;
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
import java.text.NumberFormat;
import java.util.ArrayList;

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

import roc.ReceiverOperatingCharacteristicData;

public class ROCSingleEER extends JFrame implements PropertyChangeListener
{
	private int column;     /*column in a file*/
	private int m_value;	 /*M value in the bootstrap*/
	private int num_thred;   /*threshold*/
	private int num_angle=0;
	/**
	 * alpha_t holds the last entry typed, and alpha_v holds the last entry that fell between 0 and
	 * 1.
	 */
	private double alpha_v, alpha_t=0.0;

	private JFrame frm;
	private JPanel p1, p2, p3, p4, p5, p6, p7;
	private JButton bt_sf, bt_close, bt_run;
    private JLabel lbp;
    private JLabel lbc, lbt;  /*column, threshold*/
    private JLabel lb_angle;
    private JLabel lb_alpha;
    private JLabel lb_m;
    private JLabel lb_space;
    private JLabel p,p_value;
    private JLabel CI,CI_value;
    private JSpinner colsp;
    private JFormattedTextField thr, ang, c_m, alpha;
    private File f;
    private JFileChooser fc;
    /**
     * Holds the last result of the file dialog, compared with JFileChooser.APPROVE_OPTION.
     */
    private int flag=0;
    
    private NumberFormat numFormat;//Integer
	private NumberFormat angleFormat;
	private NumberFormat alphaFormat;
	
	private ChangeListener listener;
    private ReceiverOperatingCharacteristicData roc;
	private String filepath; 

	public ROCSingleEER( Component relative ){    
		frm = new JFrame( "Confidence Interval and Hypothesis Testing for Single EER" );
		bt_sf = new JButton("Select File");
		bt_run = new JButton("Run");
		// Run needs a chosen file.
		bt_run.setEnabled(false);
		bt_close=new JButton("CLOSE");
		lbp = new JLabel("Please select the file");
		lbc = new JLabel("Column ");
		lbt = new JLabel("Number of Thresholds ");
		lb_m = new JLabel("M ");
		lb_alpha = new JLabel("ALPHA ");
		lb_angle = new JLabel("Number of Angles ");
		lb_space = new JLabel("             ");
		p = new JLabel("p");
		p_value = new JLabel("    ");
        CI = new JLabel("Conf. Intv."); 
        CI_value = new JLabel("    ");

		p1=new JPanel();	p2=new JPanel();	p3=new JPanel();
		p4=new JPanel();	p5=new JPanel();	p6=new JPanel();
		p7=new JPanel();

		fc= new JFileChooser();
		
		// Column choices run from 3 to 80 in steps of 1, starting at 3.
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(3, 3, 80, 1);  //default, min, max, step
        colsp = new JSpinner(htmodel1);
        column = (Integer)colsp.getValue();

        listener=new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				colsp = (JSpinner)e.getSource();
				column = (Integer)colsp.getValue();
				System.out.println("column="+column);					
											}
									};
       colsp.addChangeListener(listener);


     //adjust threshold
       thr = new JFormattedTextField(numFormat);
       // Until a field is edited, its value stays at the default of 0, and Run passes that 0 on.
       thr.setValue( new Integer(num_thred) );
       thr.setColumns( 8 );
       thr.addPropertyChangeListener("value", this ); 
      
       //adjust M
       numFormat = NumberFormat.getIntegerInstance();
       c_m = new JFormattedTextField(numFormat);
       c_m.setValue( new Integer(m_value) );
       c_m.setColumns( 8 );
       c_m.addPropertyChangeListener("value", this );

       //adjust angles
       ang = new JFormattedTextField(angleFormat);
       ang.setValue( new Integer(num_angle) );
       ang.setColumns( 8 );
       ang.addPropertyChangeListener("value", this );
       
       //adjust alpha
       alpha = new JFormattedTextField(alphaFormat);
       alpha.setValue( new Double(alpha_v) );
       alpha.setColumns( 8 );
       alpha.addPropertyChangeListener("value", this );

       Container c = frm.getContentPane(); /* generates the container */

       /*designate the layout of each panel*/
	   p1.setLayout(new FlowLayout(FlowLayout.LEFT));
	   p1.add(bt_sf);
                                          
	   p2.setLayout(new FlowLayout(FlowLayout.LEFT));
	   p2.add(lbp);

	   p3.setLayout(new FlowLayout(FlowLayout.LEFT));
	   p3.add(lbc);
	   p3.add(colsp);
	   p3.add(lbt);
	   p3.add(thr);

	   p4.setLayout(new FlowLayout(FlowLayout.LEFT));
	   p4.add(lb_m);
	   p4.add(c_m);
	   p4.add(lb_angle);
	   p4.add(ang);
	   p4.add(lb_alpha);
	   p4.add(alpha);
	   
	   p5.setLayout(new FlowLayout(FlowLayout.LEFT));
	   p5.add(p);
	   p5.add(p_value);
	   
	   p6.setLayout(new FlowLayout(FlowLayout.LEFT));
	   p6.add(CI);
	   p6.add(CI_value);
	   
       p7.setLayout(new FlowLayout(FlowLayout.CENTER));
       p7.add(bt_run);
       p7.add(lb_space);
       p7.add(bt_close);

       bt_sf.addActionListener(new actionSF());
       bt_close.addActionListener(new actionClose());
       bt_run.addActionListener(new actionRun());
     
       c.setLayout(new GridLayout(7,0));
       c.add(p1);
       c.add(p2);
       c.add(p3);
       c.add(p4);
       c.add(p5);
       c.add(p6);
       c.add(p7);

       frm.pack();            /*set the best size*/

       frm.setLocationRelativeTo( relative );  /*show the frame relative to the given component*/
       frm.setVisible( true );

       frm.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );

   }

    class actionSF implements ActionListener{   /*choose a file by pop up a dialog */
       public void actionPerformed(ActionEvent e){
         openFile();
       }
    }

    public void openFile(){
    	fc.setDialogTitle("Open File");
        try
        {
          // On HeadlessException flag is not updated, so the check below sees the result of the
          // previous dialog.
          flag= fc.showOpenDialog( frm );
        }

        catch ( HeadlessException head )
        {
          System.out.println( "Open File Dialog ERROR!" );
        }
        
        if( flag==JFileChooser.APPROVE_OPTION ){
                f = fc.getSelectedFile();
                
                if( f.getPath().equals(filepath)==false )
                  filepath=f.getPath();

                lbp.setText( f.getPath() );
                // Enabled only after a file is approved, so f is set whenever Run fires.
                bt_run.setEnabled(true);
          }
        
}   /*method end*/

    class actionRun implements ActionListener{
        public void actionPerformed(ActionEvent e){
        	try {
				Dataset dataset;
				// The stream is closed as soon as the Dataset is built, before the computation
				// runs.
				try (FileInputStream fis = new FileInputStream( f )) {
					dataset = new Dataset(fis);
				}
				
				roc=new ReceiverOperatingCharacteristicData(m_value);
				// The last argument is the literal 0.05, the same value given to setLineValue
				// below.
				roc.EER4SingleROC(column, dataset, num_thred, alpha_v, num_angle, 0.05);
				
	        	// Truncates to four decimals rather than rounding: 0.123456 becomes 1234.56, then
	        	// 1234, then 0.1234.
	        	p_value.setText(String.valueOf((int)(roc.get_pValue()*10000)/(double)10000));
	        	// Both interval ends are truncated to three decimals and joined by a dash. For
	        	// example, 0.98765 is shown as 0.987.
	        	CI_value.setText(String.valueOf((int)(roc.getCI_l()*1000)/(double)1000)+"-"+String.valueOf((int)(roc.getCI_r()*1000)/(double)1000));
	        	
	        	ArrayList<Double> chi = roc.get_chi();
	        	double[] chis=new double[chi.size()];
	        	for (int i=0; i<chi.size(); i++){
	        		chis[i]= chi.get(i);
	        	}
	        	
	        	//create a new histogram
	        	int[] F=new int[50];
	        	double[] minMax=new double[2];
	        	Histogram.createHistogram(chis, F, minMax);
	        	double min=minMax[0];
	        	double max=minMax[1];
	        	GraphicDialog D1 = new GraphicDialog(0, 5, 1);
				D1.setData(F, min, max, chis);	
				D1.setLineValue(0.05);
			
			} catch (IOException IOe) {
				// A read failure is only printed, so the p and interval labels keep the previous
				// run's text.
				System.out.println("IOException");
			}
        }
    }
    
    class actionClose implements ActionListener{
        public void actionPerformed(ActionEvent e){
        	frm.dispose();
        }
    }

	public void propertyChange(PropertyChangeEvent A ) /*use a particular variable to record the same input*/
	{
		Object source = A.getSource();

		// The final else handles any other source, which in practice is the alpha field.
		if ( source == thr )    //Threshold
		{
			num_thred = ((Number) thr.getValue()).intValue();
			System.out.println("threshold="+num_thred);
		}
		else if ( source == c_m )    //M, Bootstrap
		{
			m_value = ((Number) c_m.getValue()).intValue();
			System.out.println("M=  "+m_value);
		}
		else if ( source == ang )    //Angle
		{
			num_angle = ((Number) ang.getValue()).intValue();
			
			System.out.println("angles="+ num_angle);
        }
		else    //Alpha
		{
			alpha_t = ((Number) alpha.getValue()).doubleValue();
				// An entry outside 0 to 1, such as 1.5, brings up the message. alpha_v keeps its
				// last valid value while the field still shows 1.5.
				if(alpha_t>=0 && alpha_t<=1){
					alpha_v=alpha_t;
				}
				else
				{
					JOptionPane.showMessageDialog(null, "Alpha should between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
				}
			System.out.println("Alpha= "+alpha_v);
        }
	
	}

	public static void main(String[] args)
	{
		new ROCSingleEER(null);
	}                               
}
