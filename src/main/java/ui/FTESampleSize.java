/*
 * Builds a window that collects the inputs for a failure-to-enroll sample size and shows the
 * computed n. Each formatted text field reports committed edits to this object's propertyChange.
 * That method checks the new value against its range, then either stores it in the matching *_v
 * field or puts the last accepted value back. The margin-of-error combo box writes mar_err_v
 * through its own listener. Pressing Calculate reads the stored alpha_v, mar_err_v and epsilon_v,
 * passes them to FailureToEnrollData.sampleSizeCalculation, and shows the result in the label
 * beside "Sample Size (n)". The constructor builds and shows everything, so creating an instance
 * is enough to open the window.
 */
package ui;

import fte.FailureToEnrollData;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FTESampleSize implements PropertyChangeListener {

	private JFrame frm;
	private JPanel main_p1, main_p2, main_p3; // 3 main panels
	private JPanel p21, p22;
	private JPanel p31, p32;

	private JButton bt_cal;

	private JLabel lb_alpha, lb_epsilon, lb_rou, lb_mbar, lb_moe, lb_sz, lb_sz_v, lb_img;

	private JFormattedTextField rou, alpha, epsilon, mbar;

	// Margin of Error combo box, and its values
	private JComboBox mar_err;
	/**
	 * Choices offered by the combo box; each must parse as a double, since both the constructor
	 * and actionMar_Err run Double.parseDouble on the selected item.
	 */
	private String[] err_value = { "0.01", "0.02" };

	// Values are numeric.
	private NumberFormat rouFormat, apFormat, mbarFormat;

	/**
	 * Last accepted values, which the calculation uses instead of the field text. alpha_v and
	 * epsilon_v start at 0.0, and mar_err_v is set from the first combo item in the constructor.
	 */
	private double mar_err_v, rou_v, alpha_v, epsilon_v;

	/**
	 * The _t fields hold a candidate value while propertyChange checks it; mbar_v starts at 1.0 so
	 * the field's first value already meets the greater-than-zero rule.
	 */
	private double alpha_t, epsilon_t, mbar_t = 0.0, mbar_v = 1.0;

	//In order to select Margin of Error values
	class actionMar_Err implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Updates the stored margin as soon as a selection is made, so the next Calculate sees
			// the current choice.
			mar_err_v = Double.parseDouble((String) mar_err.getSelectedItem());
			System.out.println("mar_err=  " + mar_err_v);
		}

	}

	//In order to calculate FTE sample size
	class CalculateListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Uses only the stored, already validated values, so text typed into a field but not
			// yet committed by Enter or focus loss is not part of the result.
			int n = FailureToEnrollData.sampleSizeCalculation(alpha_v, mar_err_v, epsilon_v);
			String s = new Integer(n).toString();
			System.out.println("n=" + n);
			lb_sz_v.setText(s);
		}
	}

	public FTESampleSize() {	
		
		frm = new JFrame("FTE Sample Size Calculation");

		// Create buttons
		bt_cal = new JButton("Calculate");

		// images:
		ImageIcon icon1 = createImageIcon("images/alpha.jpg");
		lb_alpha = new JLabel(icon1);

		ImageIcon icon2 = createImageIcon("images/epsilon.jpg");
		lb_epsilon = new JLabel(icon2);
		ImageIcon icon3 = createImageIcon("images/moe.jpg");
		lb_moe = new JLabel(icon3);

		lb_sz = new JLabel("Sample Size (n): ");
		lb_sz_v = new JLabel(" ");

		ImageIcon icon = createImageIcon("images/fteSZ.JPG");
		lb_img = new JLabel(icon);

		mar_err = new JComboBox(err_value);
		mar_err.setSelectedIndex(0);
		// Seeded by hand because setSelectedIndex runs before the listener is attached, so no
		// action event delivers the initial choice.
		mar_err_v = Double.parseDouble((String) mar_err.getSelectedItem());
		mar_err.addActionListener(new actionMar_Err());

		alpha = new JFormattedTextField(apFormat);
		alpha.setValue(new Double(alpha_v));
		alpha.setColumns(6);
		// Only the "value" property is observed, so propertyChange runs when an edit is committed,
		// not on each keystroke.
		alpha.addPropertyChangeListener("value", this);

		epsilon = new JFormattedTextField(apFormat);
		epsilon.setValue(new Double(epsilon_v));
		epsilon.setColumns(6);
		epsilon.addPropertyChangeListener("value", this);

		rou = new JFormattedTextField(rouFormat);
		rou.setValue(new Double(rou_v));
		rou.setColumns(8);
		rou.addPropertyChangeListener("value", this);

		mbar = new JFormattedTextField(mbarFormat);
		mbar.setValue(new Double(mbar_v));
		mbar.setColumns(8);
		mbar.addPropertyChangeListener("value", this);

		// Panel 1:
		main_p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		main_p1.add(lb_img);

		// Panel 2:
		main_p2 = new JPanel(new GridLayout(2, 0));
		p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p21.add(lb_alpha);
		p21.add(alpha);
		p21.add(lb_epsilon);
		p21.add(epsilon);
		p21.add(lb_moe);
		p21.add(mar_err);
		p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		main_p2.add(p21);
		main_p2.add(p22);

		// Panel 3:
		main_p3 = new JPanel(new GridLayout(2, 0));
		p31 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p31.add(bt_cal);
		p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p32.add(lb_sz);
		p32.add(lb_sz_v);
		main_p3.add(p31);
		main_p3.add(p32);

		frm.setLayout(new GridLayout(3, 0));
		frm.add(main_p1);
		frm.add(main_p2);
		frm.add(main_p3);

		// Listeners:
		bt_cal.addActionListener(new CalculateListener());

		frm.pack();
		// setSize after pack replaces the packed size with a fixed 450 by 350 window.
		frm.setSize(450, 350);
		frm.setVisible(true);
		// DISPOSE_ON_CLOSE closes just this window instead of exiting the JVM.
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	protected static ImageIcon createImageIcon(String path) {
		// Class.getResource resolves a relative path against the package of the class named main,
		// so the images must sit there on the classpath; a missing image gives a null icon and an
		// empty label.
		URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}

	public static void main(String[] args) {
		new FTESampleSize();
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object source = e.getSource();
		// Sources are matched by identity; any source other than alpha, epsilon or rou falls
		// through to the mbar branch.
		if (source == alpha) {
			alpha_t = ((Number) alpha.getValue()).doubleValue();

			// Bounds 0 and 1 are allowed. Example: entering 1.5 fails the test, shows the error,
			// and setValue(alpha_v) restores the previous value; that reset raises another value
			// event which passes and leaves alpha_v unchanged.
			if (!(alpha_t >= 0 && alpha_t <= 1)) {
				JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
				alpha.setValue(alpha_v);
			} else {
				alpha_v = alpha_t;
			}

			System.out.println("alpha = " + alpha_v);
		} else if (source == epsilon) {
			epsilon_t = ((Number) epsilon.getValue()).doubleValue();

			if (!(epsilon_t >= 0 && epsilon_t <= 1)) {
				JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
				epsilon.setValue(epsilon_v);
			} else {
				epsilon_v = epsilon_t;
			}
			
			System.out.println("epsilon = " + epsilon_v);
		} else if (source == rou) {
			// rou has no range check, so any committed number is stored.
			rou_v = ((Number) rou.getValue()).doubleValue();
			System.out.println("rou = " + rou_v);
		} else {
			mbar_t = ((Number) mbar.getValue()).doubleValue();

			// Zero is rejected here, unlike alpha and epsilon where 0 is accepted.
			if (!(mbar_t > 0)) {
				JOptionPane.showMessageDialog(null, "The number must be larger than 0!", "Hey", JOptionPane.ERROR_MESSAGE);
				mbar.setValue(mbar_v);
			} else {
				mbar_v = mbar_t;
			}
			
			System.out.println("mbar = " + mbar_v);
		}
	}
}
