/*
 * A window that gathers the settings for a single ROC confidence region and runs it. Spinner
 * changes update column through a ChangeListener, and the four formatted fields report edits to
 * propertyChange, which copies them into the int and double fields. Choosing a file enables Run;
 * Run reads a Dataset from that file, builds the ROC object with M, computes the region and
 * enables the graph button, which shows the curves and bounds that this ROC object holds. The
 * order file, then Run, then graph is kept by enabling each button only after the previous step
 * succeeds.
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

public class ROCConfidenceRegionSingleROC extends JFrame implements PropertyChangeListener
{
    /**
     * Column taken from the spinner, limited to 3 through 80.
     */
    private int column;
    private int num_thred,num_angle=0,m_value;
    /**
     * alpha_t holds the last typed value; alpha_v only takes it when it lies in [0,1].
     */
    private double alpha_v,alpha_t=0.000;
    private JFrame frm;
    private JPanel p1,p2,p3,p4,p5;
    private JButton bt_sf,bt_close,bt_run,bt_g;
    private JLabel lbp,lbc,lbt,lb_angle,lb_alpha,lb_m;
    private JSpinner colsp;
    private JFormattedTextField thr,ang,c_m,alpha;
    private File f=null;  
    private JFileChooser fc;
    /**
     * Keeps the previous chooser result if the open dialog throws HeadlessException.
     */
    private int flag=0;
    private NumberFormat numFormat,angleFormat,alphaFormat;
    private ChangeListener listener;
    private ReceiverOperatingCharacteristicData roc;
    private String filepath;
    
    public ROCConfidenceRegionSingleROC(Component relative)
    {
		super("Confidence Region for Single ROC");
		frm=this;
		bt_sf=new JButton("Select File");
        bt_run=new JButton("Run ROC");
		bt_g=new JButton("Confidence Graph for Single ROC");
		bt_close=new JButton("CLOSE");
		lbp=new JLabel("Please select the file");
		lbc=new JLabel("Column ");
		lbt=new JLabel("Number of Thresholds ");
		lb_m=new JLabel("M ");
		lb_alpha=new JLabel("ALPHA ");
		lb_angle=new JLabel("Number of Angles ");
		p1=new JPanel();
		p2=new JPanel();
		p3=new JPanel();
		p4=new JPanel();
		p5=new JPanel();
		fc=new JFileChooser();
		// Starts at 3, steps by 1, bounded by 3 and 80.
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(3,3,80,1);
	    colsp=new JSpinner(htmodel1);
	    // Seeds column so Run has a value even if the spinner is never touched.
	    column=(Integer)colsp.getValue();
		listener=new ChangeListener()
		{
		    public void stateChanged(ChangeEvent e)
		    {
				colsp= (JSpinner)e.getSource();
				column=(Integer)colsp.getValue();
				System.out.println("column="+column);
		    }
		};
		colsp.addChangeListener(listener);
		
		thr=new JFormattedTextField(numFormat);
		thr.setValue(new Integer(num_thred));
        thr.setColumns(8);
        // Listening to the "value" property fires only when an edit is committed, not on each
        // keystroke.
        thr.addPropertyChangeListener("value",this);
        
        // Integer-only parsing for the M field.
        numFormat = NumberFormat.getIntegerInstance();
        c_m=new JFormattedTextField(numFormat);
        c_m.setValue(new Integer(m_value));
        c_m.setColumns(8);
        c_m.addPropertyChangeListener("value",this);
        
        ang=new JFormattedTextField(angleFormat);
		ang.setValue(new Integer(num_angle));
        ang.setColumns(8);
        ang.addPropertyChangeListener("value",this);
        
        alpha=new JFormattedTextField(alphaFormat);
        alpha.setValue(new Double(alpha_v));
        alpha.setColumns(8);
        alpha.addPropertyChangeListener("value",this);
		
		Container c=frm.getContentPane();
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
		p5.setLayout(new FlowLayout(FlowLayout.CENTER));
		p5.add(bt_run);
		p5.add(bt_g);
		p5.add(bt_close);
		bt_sf.addActionListener(new actionSF());
		bt_close.addActionListener(new actionClose());
		bt_run.addActionListener(new actionRun());
		bt_g.addActionListener(new actionConfidenceRegionGraph());
		// The graph button waits until Run has produced results in roc.
		bt_g.setEnabled(false);
		// Run needs a chosen file.
		bt_run.setEnabled(false);
		c.setLayout(new GridLayout(5,0));
		c.add(p1);
		c.add(p2);
		c.add(p3);
		c.add(p4);
		c.add(p5);
		frm.pack();
		frm.setLocationRelativeTo(relative);
        frm.setVisible(true);
        frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);    
    }
	
    class actionSF implements ActionListener
    { 
		public void actionPerformed(ActionEvent e)
		{				
		    openFile();
		}
    }
    
    public void openFile()
    {
		// Reopens the chooser at the previously chosen file.
		if(f!=null)
			fc.setSelectedFile(f);
		fc.setDialogTitle("Open File");
		try
		{
		    flag=fc.showOpenDialog(frm);
		}
		catch(HeadlessException head)
		{
			System.out.println("Open File Dialog ERROR!");
		}
		if(flag==JFileChooser.APPROVE_OPTION)
		{
		    f=fc.getSelectedFile();
		    // filepath ends up equal to the chosen path in both branches.
		    if(!(f.getPath().equals(filepath)))
		    	filepath=f.getPath();
		    lbp.setText(f.getPath());
		    // A file is now known, so Run can read it.
		    bt_run.setEnabled(true);
	    }
    }
		
    class actionRun implements ActionListener
    {
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				Dataset dataset;
				// The stream is closed once the Dataset has been built, even if construction
				// throws.
				try (FileInputStream fis = new FileInputStream(f)) {
					dataset = new Dataset(fis);
				}
				
				// A new ROC object is made on every Run with the current M, so the graph always
				// reflects the latest run.
				roc=new ReceiverOperatingCharacteristicData(m_value);
				roc.confidenceRegionSingleROC(column,dataset,num_thred,alpha_v,num_angle);
				// Reached only when reading and computing finish without IOException.
				bt_g.setEnabled(true);
			}
			catch(IOException IOe)
			{ 
				System.out.println("IOException");
			}
		}
    }
		
    class actionConfidenceRegionGraph implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
		    ROCGraphicConfidenceRegion ROCGG=new ROCGraphicConfidenceRegion("Confidence Region for Single ROC",frm);
            // Passes the ROC curves, their upper and lower bounds and the original curve to the
            // graph window.
            ROCGG.setData(roc.getCurves(),roc.getU(),roc.getL(),roc.getOriginal());					
		    ROCGG.setLocationRelativeTo(frm);
		    ROCGG.setVisible(true);    
		}
    }
    
    class actionClose implements ActionListener
    {
		public void actionPerformed(ActionEvent e)
		{
            frm.dispose();
        }
    }
    
    /**
     * Routes each committed field edit by its source; the alpha branch catches any other source,
     * which covers the alpha field since these four fields are the only ones that register this
     * listener.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        Object source=evt.getSource();
        if(source==thr)
        {
			num_thred=((Number)thr.getValue()).intValue();	
            System.out.println("threshold="+num_thred);
		}
		else if(source==c_m)
		{
	        m_value=((Number)c_m.getValue()).intValue();
	        System.out.println("M=  "+m_value);
		}
		else if(source==ang)
		{
	        num_angle=((Number)ang.getValue()).intValue();
	        System.out.println("angles="+num_angle);
		}
		else
		{
			alpha_t=((Number)alpha.getValue()).doubleValue();
			// An out-of-range alpha leaves alpha_v unchanged and shows an error dialog; the
			// printed value is still the old one.
			if((alpha_t>=0.0)&&(alpha_t<=1.0))
				alpha_v=alpha_t;
		    else
				JOptionPane.showMessageDialog(null,"Alpha should between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
	        System.out.println("Alpha= "+alpha_v);	
		}
    }
    
    /**
     * Opens the window on its own, centered on the screen since there is no parent component.
     */
    public static void main(String[] args)
    {
		new ROCConfidenceRegionSingleROC(null);
    }
}
