package ui;

import fte.FailureToEnrollData;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.DefaultFormatter;

/**
 * Window that collects alpha, beta, epsilon_0 and the alternative epsilon, and shows the sample
 * size of a single-sample FTE test from FailureToEnrollData.powerCalculation. Each entry field
 * keeps a last accepted value in its *_v field, and a rejected entry falls back to that value.
 */
public class FTEPowerCalculation implements PropertyChangeListener {

	private JFrame frm;
	private JPanel main_p1, main_p2, p21, p22;

	private JButton bt_cal;

	private JLabel lb_alpha, lb_beta, lb_epsilon_0, lb_epsilon_a, lb_sz, lb_sz_v;

	private JFormattedTextField alpha, beta, epsilon_0, epsilon_a;

	private double alpha_v, beta_v, epsilon_0_v, epsilon_a_v;

	//In order to calculate the FTE sample size for the given power
	class CalculateListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int n = FailureToEnrollData.powerCalculation(alpha_v, beta_v, epsilon_0_v, epsilon_a_v);
			System.out.println("n=" + n);
			lb_sz_v.setText(Integer.toString(n));
		}
	}

	public FTEPowerCalculation() {

		frm = new JFrame("FTE Power Calculation");

		bt_cal = new JButton("Calculate");

		lb_alpha = new JLabel(main.createImageIcon("images/alpha.jpg"));
		lb_beta = new JLabel(main.createImageIcon("images/beta.jpg"));
		lb_epsilon_0 = new JLabel(main.createImageIcon("images/epsilon_0.jpg"));
		lb_epsilon_a = new JLabel(main.createImageIcon("images/epsilon.jpg"));
		lb_sz = new JLabel("Sample Size (n): ");
		lb_sz_v = new JLabel(" ");

		alpha = field(alpha_v);
		beta = field(beta_v);
		epsilon_0 = field(epsilon_0_v);
		epsilon_a = field(epsilon_a_v);

		main_p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		main_p1.add(lb_alpha);
		main_p1.add(alpha);
		main_p1.add(lb_beta);
		main_p1.add(beta);
		main_p1.add(lb_epsilon_0);
		main_p1.add(epsilon_0);
		main_p1.add(lb_epsilon_a);
		main_p1.add(epsilon_a);

		main_p2 = new JPanel(new GridLayout(2, 0));
		p21 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p21.add(bt_cal);
		p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p22.add(lb_sz);
		p22.add(lb_sz_v);
		main_p2.add(p21);
		main_p2.add(p22);

		frm.setLayout(new GridLayout(2, 0));
		frm.add(main_p1);
		frm.add(main_p2);

		bt_cal.addActionListener(new CalculateListener());

		frm.pack();
		frm.setSize(450, 250);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	// A plain DefaultFormatter, as FTESampleSize's unset formats give, shows and edits the value as
	// it is; one built from the value would round it to one decimal while it is edited.
	private JFormattedTextField field(double value) {
		JFormattedTextField f = new JFormattedTextField(new DefaultFormatter());
		f.setValue(new Double(value));
		f.setColumns(6);
		f.addPropertyChangeListener("value", this);
		return f;
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object source = e.getSource();
		double t = ((Number) ((JFormattedTextField) source).getValue()).doubleValue();
		// Every entry is a probability. The alternative rate must also differ from epsilon_0, or
		// the calculation divides by zero.
		if (!(t >= 0 && t <= 1)) {
			JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
		} else if (source == epsilon_a && t == epsilon_0_v) {
			JOptionPane.showMessageDialog(null, "The number must be between 0 & 1 and can't be the same as epsilon_0!", "Hey", JOptionPane.ERROR_MESSAGE);
		} else if (source == alpha) {
			alpha_v = t;
		} else if (source == beta) {
			beta_v = t;
		} else if (source == epsilon_0) {
			epsilon_0_v = t;
		} else {
			epsilon_a_v = t;
		}
		// A rejected entry goes back to the last accepted value; that fires this method again
		// with a value that passes.
		((JFormattedTextField) source).setValue(source == alpha ? alpha_v : source == beta ? beta_v
				: source == epsilon_0 ? epsilon_0_v : epsilon_a_v);
	}
}
