/*
 * Builds a window that collects the inputs to a false non-match rate sample size calculation and
 * shows the resulting n. Each formatted text field reports committed edits through propertyChange,
 * which range-checks them and copies accepted ones into the *_v fields. The combo box does the
 * same for the margin of error through its own listener. Pressing Calculate passes only those
 * cached values to FalseNonMatchData.sampleSizeCalculation, so a rejected entry never reaches it
 * and the previous accepted value is used instead.
 */
package ui;

import fnmr.FalseNonMatchData;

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

public class FNMRSampleSize implements PropertyChangeListener {

	private JFrame frm;
	private JPanel main_p1, main_p2, main_p3;
	private JPanel p21, p22, p31, p32;
	private JButton bt_cal;
	private JLabel lb_alpha, lb_pie, lb_rou, lb_mbar, lb_moe, lb_sz, lb_sz_v;
	private JLabel lb_img;
	private JFormattedTextField rou, alpha, pie, mbar;
	private JComboBox mar_err;
	private NumberFormat rouFormat, apFormat, mbarFormat;
	/**
	 * Accepted inputs read by the Calculate handler; the *_t fields hold the raw candidate while
	 * it is checked. Doubles not initialised here start at 0.0, so alpha, pi and rho begin at
	 * zero.
	 */
	private double mar_err_v, rou_v, alpha_v, pie_v, alpha_t, pie_t;
	/**
	 * mbar starts at 1.0 because propertyChange rejects anything that is not above zero.
	 */
	private double mbar_t = 0.0, mbar_v = 1.0;
	/**
	 * Choices offered for the margin of error; parsed into mar_err_v on startup and on every
	 * selection change.
	 */
	private String[] err_value = { "0.01", "0.02" };

	public FNMRSampleSize() {
		frm = new JFrame("FNMR Sample Size Calculation");
		bt_cal = new JButton("Calculate");
		// A missing image makes createImageIcon return null, which yields a label with no icon
		// rather than an exception.
		ImageIcon icon = createImageIcon("images/alpha.jpg");
		lb_alpha = new JLabel(icon);
		icon = createImageIcon("images/pi.jpg");
		lb_pie = new JLabel(icon);
		icon = createImageIcon("images/rho.jpg");
		lb_rou = new JLabel(icon);
		icon = createImageIcon("images/m_bar.jpg");
		lb_mbar = new JLabel(icon);
		icon = createImageIcon("images/moe.jpg");
		lb_moe = new JLabel(icon);
		lb_sz = new JLabel("Sample Size (n): ");
		lb_sz_v = new JLabel(" ");

		icon = createImageIcon("images/fnmrSZ.JPG");
		lb_img = new JLabel(icon);

		mar_err = new JComboBox(err_value);
		mar_err.setSelectedIndex(0);
		// Reads the default selection now so mar_err_v is already 0.01 before the user touches the
		// box.
		mar_err_v = Double.parseDouble((String) mar_err.getSelectedItem());
		mar_err.addActionListener(new actionMar_Err());

		// alpha
		alpha = new JFormattedTextField(apFormat);
		alpha.setValue(new Double(alpha_v));
		alpha.setColumns(6);
		// Listening to the value property means only committed edits arrive (Enter or focus loss),
		// not every keystroke.
		alpha.addPropertyChangeListener("value", this);

		// pie
		pie = new JFormattedTextField(apFormat);
		pie.setValue(new Double(pie_v));
		pie.setColumns(6);
		pie.addPropertyChangeListener("value", this);

		// rou
		rou = new JFormattedTextField(rouFormat);
		rou.setValue(new Double(rou_v));
		rou.setColumns(8);
		rou.addPropertyChangeListener("value", this);

		// mbar
		mbar = new JFormattedTextField(mbarFormat);
		mbar.setValue(new Double(mbar_v));
		mbar.setColumns(8);
		mbar.addPropertyChangeListener("value", this);

		// main_p1
		main_p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		main_p1.add(lb_img);

		// main_p2
		main_p2 = new JPanel(new GridLayout(2, 0));

		// p21
		p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p21.add(lb_alpha);
		p21.add(alpha);
		p21.add(lb_pie);
		p21.add(pie);
		p21.add(lb_rou);
		p21.add(rou);

		// p22
		p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p22.add(lb_mbar);
		p22.add(mbar);
		p22.add(lb_moe);
		p22.add(mar_err);

		main_p2.add(p21);
		main_p2.add(p22);

		// main_p3
		main_p3 = new JPanel(new GridLayout(2, 0));

		// p31
		p31 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p31.add(bt_cal);

		// p32
		p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p32.add(lb_sz);
		p32.add(lb_sz_v);

		main_p3.add(p31);
		main_p3.add(p32);

		// frm
		frm.setLayout(new GridLayout(3, 0));
		frm.add(main_p1);
		frm.add(main_p2);
		frm.add(main_p3);

		// listener
		bt_cal.addActionListener(new CalculateListener());

		// frm
		frm.pack();
		frm.setSize(450, 350);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

	}

	class actionMar_Err implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			mar_err_v = Double
					.parseDouble((String) mar_err.getSelectedItem());
			System.out.println("mar_err=  " + mar_err_v);

		}
	}

	class CalculateListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			String s;

			// Uses the last accepted values rather than the fields' text, so an uncommitted or
			// rejected edit has no effect on n.
			int n = FalseNonMatchData.sampleSizeCalculation(alpha_v, pie_v,
					mbar_v, rou_v, mar_err_v);
			s = new Integer(n).toString();
			System.out.println("n=" + n);
			lb_sz_v.setText(s);
		}
	}

	/**
	 * Resolves path relative to the class main via Class.getResource; on a miss it logs the path
	 * and returns null so callers still build their labels.
	 */
	protected static ImageIcon createImageIcon(String path) {
		URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}

	public static void main(String[] args) {
		new FNMRSampleSize();

	}

	// Handle When Number Changed
	public void propertyChange(PropertyChangeEvent e) {
		Object source = e.getSource();
		if (source == alpha) {
			alpha_t = ((Number) alpha.getValue()).doubleValue();

			if (alpha_t >= 0 && alpha_t <= 1)
				alpha_v = alpha_t;
			else {

				JOptionPane
						.showMessageDialog(null,
								"The number must be between 0 and 1!", "Hey",
								JOptionPane.ERROR_MESSAGE);
				alpha.setValue(alpha_v);

			}
			System.out.println("alpha = " + alpha_v);

		} else if (source == pie) {
			pie_t = ((Number) pie.getValue()).doubleValue();
			if (pie_t >= 0 && pie_t <= 1)
				pie_v = pie_t;
			else {
				JOptionPane
						.showMessageDialog(null,
								"The number must be between 0 and 1!", "Hey",
								JOptionPane.ERROR_MESSAGE);
				pie.setValue(pie_v);
			}
			System.out.println("pie = " + pie_v);

		} else if (source == rou) {
			// rho has no range check, so any committed number is accepted as is.
			rou_v = ((Number) rou.getValue()).doubleValue();
			System.out.println("rou = " + rou_v);
		} else {
			mbar_t = ((Number) mbar.getValue()).doubleValue();
			if (mbar_t > 0)
				mbar_v = mbar_t;
			else {
				JOptionPane.showMessageDialog(null,
						"The number must be larger than 0!", "Hey",
						JOptionPane.ERROR_MESSAGE);
				mbar.setValue(mbar_v);
			}
			System.out.println("mbar = " + mbar_v);
		}
	}

}
