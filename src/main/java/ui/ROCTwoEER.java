package ui;

import input.Dataset;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
import javax.swing.text.DefaultFormatter;

import roc.ReceiverOperatingCharacteristicData;

/**
 * Window for the confidence interval and hypothesis test on the difference of the EERs of two
 * ROCs, independent or paired as the menu item that opens it says. It takes two files and two
 * columns, then shows the p value, the interval and a histogram of the chi values.
 */
public class ROCTwoEER implements PropertyChangeListener
{
	private boolean paired;
	private int m_value;	 /*M value in the bootstrap*/
	private int num_thred;   /*threshold*/
	private int num_angle;
	private double alpha_v;

	private JFrame frm;
	private JButton bt_sf1, bt_sf2, bt_close, bt_run;
	private JLabel lbp1, lbp2, p_value, CI_value;
	private JSpinner colsp1, colsp2;
	private JFormattedTextField thr, ang, c_m, alpha;
	private File f1, f2;
	private JFileChooser fc;

	public ROCTwoEER( Component relative, boolean paired ){
		this.paired = paired;
		frm = new JFrame( "Confidence Interval and Hypothesis Testing for Two " + (paired ? "Paired" : "Independent") + " EER's" );
		bt_sf1 = new JButton("Select File 1");
		bt_sf2 = new JButton("Select File 2");
		bt_run = new JButton("Run");
		// Run needs both files chosen.
		bt_run.setEnabled(false);
		bt_close = new JButton("CLOSE");
		lbp1 = new JLabel("Please select the first file ");
		lbp2 = new JLabel("Please select the second file ");
		p_value = new JLabel("    ");
		CI_value = new JLabel("    ");
		fc = new JFileChooser();

		// Columns as in the single EER window: default and minimum 3, maximum 80.
		colsp1 = new JSpinner(new SpinnerNumberModel(3, 3, 80, 1));
		colsp2 = new JSpinner(new SpinnerNumberModel(3, 3, 80, 1));
		// Threshold, M, angle count and alpha all start at 0 and take the last committed value.
		thr = field(new Integer(0));
		c_m = field(new Integer(0));
		ang = field(new Integer(0));
		alpha = field(new Double(0));

		Container c = frm.getContentPane();
		c.setLayout(new GridLayout(8, 0));
		c.add(row(bt_sf1, lbp1));
		c.add(row(bt_sf2, lbp2));
		c.add(row(new JLabel("Column1 "), colsp1, new JLabel("Column2 "), colsp2));
		c.add(row(new JLabel("Number of Thresholds "), thr));
		c.add(row(new JLabel("M "), c_m, new JLabel("Number of Angles "), ang, new JLabel("ALPHA "), alpha));
		c.add(row(new JLabel("p"), p_value));
		c.add(row(new JLabel("Conf. Intv."), CI_value));
		JPanel p8 = row(bt_run, new JLabel("             "), bt_close);
		((FlowLayout) p8.getLayout()).setAlignment(FlowLayout.CENTER);
		c.add(p8);

		bt_sf1.addActionListener(new actionSF());
		bt_sf2.addActionListener(new actionSF());
		bt_close.addActionListener(new actionClose());
		bt_run.addActionListener(new actionRun());

		frm.pack();
		frm.setLocationRelativeTo( relative );
		frm.setVisible( true );
		frm.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
	}

	// A plain DefaultFormatter, as the other screens' unset formats give, shows and edits the value
	// as it is; one built from the value would round it to one decimal while it is edited.
	private JFormattedTextField field(Object value) {
		JFormattedTextField f = new JFormattedTextField(new DefaultFormatter());
		f.setValue(value);
		f.setColumns( 8 );
		f.addPropertyChangeListener("value", this );
		return f;
	}

	private static JPanel row(Component... parts) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Component part : parts)
			p.add(part);
		return p;
	}

	class actionSF implements ActionListener{   /*choose a file by pop up a dialog */
		public void actionPerformed(ActionEvent e){
			fc.setDialogTitle("Open File");
			if (fc.showOpenDialog( frm ) == JFileChooser.APPROVE_OPTION) {
				if (e.getSource() == bt_sf1) {
					f1 = fc.getSelectedFile();
					lbp1.setText( f1.getPath() );
				} else {
					f2 = fc.getSelectedFile();
					lbp2.setText( f2.getPath() );
				}
				bt_run.setEnabled(f1 != null && f2 != null);
			}
		}
	}

	class actionRun implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try {
				FileInputStream fis = new FileInputStream( f1 );
				Dataset dataset1 = new Dataset(fis);
				fis.close();
				fis = new FileInputStream( f2 );
				Dataset dataset2 = new Dataset(fis);
				fis.close();

				ReceiverOperatingCharacteristicData roc = new ReceiverOperatingCharacteristicData(m_value);
				int column1 = (Integer) colsp1.getValue();
				int column2 = (Integer) colsp2.getValue();
				if (paired)
					roc.twoPairedEER(column1, dataset1, column2, dataset2, num_thred, alpha_v, num_angle);
				else
					roc.twoIndependentEER(column1, dataset1, column2, dataset2, num_thred, alpha_v, num_angle);

				// Shown as in the single EER window: the p value cut to 4 decimals, the interval
				// ends to 3.
				p_value.setText(String.valueOf((int)(roc.get_pValue()*10000)/(double)10000));
				CI_value.setText(String.valueOf((int)(roc.getCI_l()*1000)/(double)1000)+"-"+String.valueOf((int)(roc.getCI_r()*1000)/(double)1000));

				ArrayList<Double> chi = roc.get_chi();
				double[] chis = new double[chi.size()];
				for (int i = 0; i < chi.size(); i++) {
					chis[i] = chi.get(i);
				}
				int[] F = new int[50];
				double[] minMax = new double[2];
				Histogram.createHistogram(chis, F, minMax);
				GraphicDialog D1 = new GraphicDialog(0, 5, 0);
				D1.setData(F, minMax[0], minMax[1], chis);
			} catch (IOException IOe) {
				System.out.println("IOException");
			}
		}
	}

	class actionClose implements ActionListener{
		public void actionPerformed(ActionEvent e){
			frm.dispose();
		}
	}

	/**
	 * Anything that is not the threshold, M or angle field is alpha, which is refused outside
	 * [0,1].
	 */
	public void propertyChange(PropertyChangeEvent A )
	{
		Object source = A.getSource();
		int value = ((Number) ((JFormattedTextField) source).getValue()).intValue();
		if ( source == thr )
			num_thred = value;
		else if ( source == c_m )
			m_value = value;
		else if ( source == ang )
			num_angle = value;
		else
		{
			double alpha_t = ((Number) alpha.getValue()).doubleValue();
			if (alpha_t >= 0 && alpha_t <= 1)
				alpha_v = alpha_t;
			else
				JOptionPane.showMessageDialog(null, "Alpha should between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
		}
	}
}
