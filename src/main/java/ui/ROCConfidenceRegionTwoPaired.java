/*
 * Builds a Swing window that collects two data files, a column for each, and the threshold count,
 * M, angle count and alpha, then runs a paired-ROC confidence-region computation and opens two
 * plots of its results. Spinner listeners and propertyChange copy each edited value into a field,
 * so a run uses whatever values were last committed. Run turns on only once both files are chosen.
 * The two graph buttons turn on only after a run, because they read the roc object that the run
 * builds.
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

/**
 * This class is used to diffrence ROC for two Paired curves.
 */
public class ROCConfidenceRegionTwoPaired extends JFrame implements PropertyChangeListener {
	
	/**
	 * Inputs to the computation. The column values track the spinners. The others change only
	 * through propertyChange, so they stay 0 until a field's value changes.
	 */
	private int column1, column2, m_value, num_thred, num_angle=0;
	/**
	 * alpha_t holds the raw entry, and alpha_v takes it only when it lies in [0,1].
	 */
	private double alpha_v, alpha_t=0;
	
	private JFrame frm;
	private JPanel p1, p2, p3, p4, p5, p6, p7, p8;
	private JButton bt_sf1, bt_sf2, bt_close, bt_run,
				 bt_cg, bt_tg;
	private JLabel lbp1, lbp2, lbc1, lbc2,lbt, lb_angle, lb_alpha, lb_m;
	private JSpinner colsp1, colsp2;
	private JFormattedTextField thr, ang, c_m, alpha;
	
	/**
	 * Run is enabled only while both f1 and f2 are non-null.
	 */
	private File f1 = null;
	private File f2 = null;
	private JFileChooser fc1, fc2;
	/**
	 * Return codes of the file dialogs, compared against JFileChooser.APPROVE_OPTION.
	 */
	private int flag1, flag2 = 0;
	
	private NumberFormat numFormat;
	private NumberFormat angleFormat;
	private NumberFormat alphaFormat;
	private ChangeListener listener;

	/**
	 * Each run rebuilds this object, and the graph handlers read their curves and bounds from it.
	 */
	private ReceiverOperatingCharacteristicData roc;
	/**
	 * The last accepted paths, used to tell a new selection from a repeat of the same file.
	 */
	private String filepath1, filepath2;
	
	public ROCConfidenceRegionTwoPaired(Component relative){
		super("Confidence Region for Difference of Two Paired ROC's");
		frm = this;

		bt_sf1 = new JButton("Select File 1");
		bt_sf2 = new JButton("Select File 2");
		bt_run = new JButton("Run ROC");
		bt_cg = new JButton("Confidence Region Graph");
        bt_tg = new JButton("Theta/Radial-Diff. Graph");
		bt_close = new JButton("CLOSE");
		

		lbp1 = new JLabel("Please select the first file ");
		lbp2 = new JLabel("Please select the second file ");
		lbc1 = new JLabel("Column1 ");
		lbc2 = new JLabel("Column2 ");
		
		lbt = new JLabel("Number of Thresholds ");
		lb_m = new JLabel("M ");
		lb_alpha = new JLabel("ALPHA ");
		lb_angle = new JLabel("Number of Angles ");

		p1 = new JPanel();
		p2 = new JPanel();
		p3= new JPanel();
		p4 = new JPanel();
		p5 = new JPanel();
		p6 = new JPanel();
		p7 = new JPanel();
		p8 = new JPanel();

		fc1 = new JFileChooser();
		fc2 = new JFileChooser();
		
		//column numbers
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(3, 3, 80, 1);
		// Columns range from 3 to 80, start at 3 and step by 1. column1 is read from the spinner
		// now so it holds a valid value before any change event fires.
		colsp1 = new JSpinner(htmodel1);
		column1 = (Integer) colsp1.getValue();
		listener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// The event source is the spinner this listener was added to, so this reassignment
				// leaves colsp1 pointing at the same component.
				colsp1 = (JSpinner) e.getSource();
				column1 = (Integer) colsp1.getValue();
				System.out.println("column="+column1);
			}
		};
		colsp1.addChangeListener(listener);
		
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(3, 3, 80, 1);
		colsp2 = new JSpinner(htmodel2);
		column2 = (Integer) colsp2.getValue();
		listener = new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				colsp2 = (JSpinner) e.getSource();
				column2 = (Integer) colsp2.getValue();
				System.out.println("column="+column2);
			}
		};
		colsp2.addChangeListener(listener);
		
		// text fields
		thr = new JFormattedTextField(numFormat);
		thr.setValue(new Integer(num_thred));
		thr.setColumns(8);
		// Each field reports a committed edit through its "value" property to propertyChange,
		// which tells the fields apart by source.
		thr.addPropertyChangeListener("value",this);

		numFormat = NumberFormat.getIntegerInstance();
		c_m = new JFormattedTextField(numFormat);
		c_m.setValue(new Integer(m_value));
		c_m.setColumns(8);
		c_m.addPropertyChangeListener("value",this);

		ang = new JFormattedTextField(angleFormat);
		ang.setValue(new Integer(num_angle));
		ang.setColumns(8);
		ang.addPropertyChangeListener("value",this);

		alpha = new JFormattedTextField(alphaFormat);
		alpha.setValue(new Double(alpha_v));
		alpha.setColumns(8);
		alpha.addPropertyChangeListener("value",this);	
		
		
		//add component to frm
		Container c = frm.getContentPane();

		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		p1.add(bt_sf1);
		p1.add(lbp1);

		p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3.add(lbc1);
		p3.add(colsp1);
		
		p8.setLayout(new FlowLayout(FlowLayout.LEFT));
		p8.add(bt_sf2);
		p8.add(lbp2);
		
		p7.setLayout(new FlowLayout(FlowLayout.LEFT));
		p7.add(lbc2);
		p7.add(colsp2);
		
		p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4.add(lbt);
		p4.add(thr);
		p4.add(lb_m);
		p4.add(c_m);
		p4.add(lb_angle);
		p4.add(ang);
		p4.add(lb_alpha);
		p4.add(alpha);

		p5.setLayout(new FlowLayout(FlowLayout.CENTER));
		p5.add(bt_run);
		p5.add(bt_cg);
		p5.add(bt_tg);
		p5.add(bt_close);

		bt_sf1.addActionListener(new actionSF1());
		bt_sf2.addActionListener(new actionSF2());

		bt_close.addActionListener(new actionClose());
		bt_run.addActionListener(new actionRun());
		bt_cg.addActionListener(new actionConfidenceRegionGraph());
        bt_tg.addActionListener(new actionThetaRadialDiffGraph());
		// The graph buttons stay off until a run produces roc data to plot.
		bt_cg.setEnabled(false);
		// Run needs both files chosen.
		bt_run.setEnabled(false);
		bt_tg.setEnabled(false);

		frm.getRootPane().setDefaultButton(bt_run);

		c.setLayout(new GridLayout(0,1));
		c.add(p1);
		c.add(p3);
		c.add(p8);
		c.add(p7);
		c.add(p4);
		c.add(p5);

		frm.pack();
		frm.setLocationRelativeTo(relative);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		
		
	}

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

	public void openFile_1() {
		// Reopens the chooser at the previous choice, so picking the same file again needs no
		// browsing.
		if(f1!=null){
			fc1.setSelectedFile(f1);
		}
		fc1.setDialogTitle("Open File");
		try {
			flag1 = fc1.showOpenDialog(frm);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}
		// If the dialog is cancelled, f1, the label and the Run button are left as they were.
		if (flag1 == JFileChooser.APPROVE_OPTION) {
			f1 = fc1.getSelectedFile();
			//check if the new open file is the same as the previous one
			if (!f1.getPath().equals(filepath1)){
				// Re-enables the second file button as long as no second file has been accepted.
				if(filepath2 == null){
					bt_sf2.setEnabled(true);
				}
				filepath1 = f1.getPath();
			}			
			lbp1.setText(f1.getPath());
			// Choosing file 1 first leaves Run off. It turns on when file 2 is chosen, because
			// openFile_2 performs the same check against f1.
			bt_run.setEnabled(f2 != null);
			System.out.println("f1.path="+f1.getPath());
		}
	}
	
	public void openFile_2() {
		if(f2!=null){
			fc2.setSelectedFile(f2);
		}
		fc2.setDialogTitle("Open File");
		try {
			flag2 = fc2.showOpenDialog(frm);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}
		if (flag2 == JFileChooser.APPROVE_OPTION) {
			f2 = fc2.getSelectedFile();
			//check if the new open file is the same as the previous one
			if (!f2.getPath().equals(filepath2)){
				filepath2 = f2.getPath();
			}			
			lbp2.setText(f2.getPath());
			// Mirrors openFile_1, so Run turns on as soon as both files have been selected, in
			// either order.
			bt_run.setEnabled(f1 != null);
		}
	}

	class actionRun implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try {
				Dataset dataset1, dataset2;
				// Try-with-resources closes each stream as soon as its Dataset has been read, even
				// if reading fails.
				try (FileInputStream fis1 = new FileInputStream(f1)) {
					dataset1 = new Dataset(fis1);
				}
				try (FileInputStream fis2 = new FileInputStream(f2)) {
					dataset2 = new Dataset(fis2);
				}
				// M goes to the constructor. The columns are passed in file order with their
				// datasets, followed by thresholds, alpha and angles.
				roc = new ReceiverOperatingCharacteristicData(m_value);
				roc.confidenceRegionTwoPairedROC(column1, dataset1, column2, dataset2, num_thred, alpha_v, num_angle);
				
				// These buttons are enabled only after the computation returns. If a file read
				// throws IOException, the message is printed and roc and both buttons keep their
				// earlier state.
				bt_cg.setEnabled(true);
				bt_tg.setEnabled(true);
			} catch (IOException IOe) {
				System.out.println("IOException");
			}
		}
	}
	
	class actionConfidenceRegionGraph implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			ROCGraphicConfidenceRegionTwo ROCGG = new ROCGraphicConfidenceRegionTwo("Confidence Region for Diff of Two Paired ROC's");
			// Passes the curves and the single upper, lower and original bounds. roc is non-null
			// here because this button is enabled only after a run.
			ROCGG.setData(roc.getCurves(), roc.getUSingle(), roc.getLSingle(),roc.getOriginalSingle());
			ROCGG.setLocationRelativeTo(frm);
			ROCGG.setVisible(true);
		}
	}
	
    class actionThetaRadialDiffGraph implements ActionListener {
		public void actionPerformed(ActionEvent e) {//theta-radial graph
			ROCGraphicConfidenceRegionTwoRadial ROCGG2 = new ROCGraphicConfidenceRegionTwoRadial("Theta-Radial Confidence Region for Diff of Two Paired ROC's");
			// The theta-radial view plots the curve differences against the U and L bounds rather
			// than the single-curve data.
			ROCGG2.setData(roc.getCurvesDiff(), roc.getU(), roc.getL());
			ROCGG2.setLocationRelativeTo(frm);
			ROCGG2.setVisible(true);
		}
	}

	class actionClose implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			frm.dispose();
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		Object source = evt.getSource();
		// Fields are matched by identity, and any other source falls through to the alpha branch.
		if(source == thr){
			num_thred = ((Number)thr.getValue()).intValue();
			System.out.println("threshold="+num_thred);
		}else if(source == c_m){
			m_value = ((Number)c_m.getValue()).intValue();
			System.out.println("M=  "+ m_value);
		}else if(source == ang){
			num_angle = ((Number)ang.getValue()).intValue();
			System.out.println("angles="+num_angle);
		}else{
			alpha_t = ((Number)alpha.getValue()).doubleValue();
			// For example, an entry of 0.05 is accepted, while 1.5 shows an error dialog and
			// alpha_v keeps its previous value.
			if((alpha_t>=0)&&(alpha_t<=1)){
				alpha_v = alpha_t;
			}else{				
				JOptionPane.showMessageDialog(null,"Alpha should between 0 and 1!", 
						"Hey",JOptionPane.ERROR_MESSAGE);
			}
			System.out.println("Alpha= "+alpha_v);
		}
	}
	
	/**
	 * Passing null as the relative component centers the window on the screen.
	 */
	public static void main(String[] args) {
		new ROCConfidenceRegionTwoPaired(null);
	}
}
