/*
 * Provides a Swing window that collects the parameters of a false-match sample size calculation
 * and shows the integer n that FalseMatchData.sampleSizeCalculation returns. Each formatted field
 * reports edits to propertyChange, which checks the range and either stores the value in its _v
 * field or restores the last accepted one. The margin-of-error combo box updates mar_err_v through
 * its own listener. Calculate reads only these stored fields, so it can run at any time, using 0
 * for untouched doubles, 1 for m and 0.01 for the margin.
 */
package ui;

import fmr.FalseMatchData;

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

public class FMRSampleSize implements PropertyChangeListener {
	
	private JFrame frm;
	private JPanel main_p1,main_p2,main_p3;
	private JPanel p21,p22,p23,p31,p32;
	private JButton bt_cal;
	private JLabel lb_alpha,lb_omega,lb_nu,lb_m;
	private JLabel lb_xi1,lb_xi2,lb_moe,lb_eta,lb_sz,lb_sz_v;
	private JLabel lb_img;
	/**
	 * All seven fields report their value changes to propertyChange.
	 */
	private JFormattedTextField nu,alpha,omega,mv,xi_1,xi_2,eta;
	private JComboBox mar_err;
	private NumberFormat dFormat,mFormat;
		
	
	/**
	 * Last accepted values passed to the calculation; each starts at 0.
	 */
	private double mar_err_v,nu_v,alpha_v,omega_v,eta_v,xi_1_v,xi_2_v;
	/**
	 * Candidates read from the fields before range checking; the initializer applies only to
	 * xi_2_t, and the others default to 0 as well.
	 */
	private double alpha_t,omega_t,eta_t,nu_t,xi_1_t,xi_2_t = 0.0;
	/**
	 * Only m_v is initialized, so m starts at 1 while m_t starts at 0.
	 */
	private int m_t,m_v = 1; 

	/**
	 * Margin-of-error choices, parsed into mar_err_v as doubles.
	 */
	private String[] err_value = {"0.01","0.02"};

	public FMRSampleSize(){
		//creat main frame
		frm = new JFrame("FMR Sample Size Calculation");
		//creating button
		bt_cal = new JButton("Calculate");
		//creating label
		ImageIcon icon1 = createImageIcon("images/alpha.JPG");
		lb_alpha = new JLabel(icon1);
		ImageIcon icon2 = createImageIcon("images/omega.JPG");
		lb_omega = new JLabel(icon2);
		ImageIcon icon3 = createImageIcon("images/nu.JPG");
		lb_nu = new JLabel(icon3);
		ImageIcon icon4 = createImageIcon("images/m.JPG");
		lb_m = new JLabel(icon4);
		ImageIcon icon5 = createImageIcon("images/xi_1.JPG");
		lb_xi1 = new JLabel(icon5);
		ImageIcon icon6 = createImageIcon("images/xi_2.JPG");
		lb_xi2 = new JLabel(icon6);
		ImageIcon icon7 = createImageIcon("images/eta.JPG");
		lb_eta = new JLabel(icon7);
		ImageIcon icon8 = createImageIcon("images/moe.JPG");
		lb_moe = new JLabel(icon8);
		lb_sz = new JLabel("Sample Size (n): ");
		lb_sz_v = new JLabel(" ");
		
		
		ImageIcon icon = createImageIcon("images/fmrSZ.JPG");
		lb_img = new JLabel(icon);
		
		//creat Margin of Error Combbox
		mar_err = new JComboBox(err_value);
		mar_err.setSelectedIndex(0);
		// Read once here because the listener added next fires only on later selections.
		mar_err_v = Double.parseDouble((String)mar_err.getSelectedItem());
		mar_err.addActionListener(new actionMar_Err());
		
		//creat number format
		//creat Alpha
		alpha = new JFormattedTextField(dFormat);
		alpha.setValue(new Double(alpha_v));
		alpha.setColumns(6);
		alpha.addPropertyChangeListener("value",this);
		//creat Omega
		omega = new JFormattedTextField(dFormat);
		omega.setValue(new Double(omega_v));
		omega.setColumns(6);
		omega.addPropertyChangeListener("value",this);
		//creat Nu
		nu = new JFormattedTextField(dFormat);
		nu.setValue(new Double(nu_v));
		nu.setColumns(6);
		nu.addPropertyChangeListener("value",this);
		//creat m
		mFormat = NumberFormat.getIntegerInstance();
		mv = new JFormattedTextField(mFormat);
		mv.setValue(new Integer(m_v));
		mv.setColumns(8);
		mv.addPropertyChangeListener("value",this);
		//creat xi_1
		xi_1 = new JFormattedTextField(dFormat);
		xi_1.setValue(new Double(xi_1_v));
		xi_1.setColumns(6);
		xi_1.addPropertyChangeListener("value",this);
		//creat xi_2
		xi_2 = new JFormattedTextField(dFormat);
		xi_2.setValue(new Double(xi_2_v));
		xi_2.setColumns(6);
		xi_2.addPropertyChangeListener("value",this);	
		//creat eta
		eta = new JFormattedTextField(dFormat);
		eta.setValue(new Double(eta_v));
		eta.setColumns(6);
		eta.addPropertyChangeListener("value",this);		
		
		//creat main panel
		main_p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		main_p1.add(lb_img);
		
		//creat panels
		main_p2 = new JPanel(new GridLayout(3,0));
		p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p21.add(lb_alpha);
		p21.add(alpha);
		p21.add(lb_nu);
		p21.add(nu);
		p21.add(lb_omega);
		p21.add(omega);
		p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p22.add(lb_xi1);
		p22.add(xi_1);
		p22.add(lb_xi2);
		p22.add(xi_2);
		p22.add(lb_eta);
		p22.add(eta);
		p23 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p23.add(lb_m);
		p23.add(mv);
		p23.add(lb_moe);
		p23.add(mar_err);		
		//set layout manager
		main_p2.add(p21);
		main_p2.add(p22);
		main_p2.add(p23);
		
		// The Calculate button sits above the result label.
		main_p3 = new JPanel(new GridLayout(2,0));
		p31 = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p31.add(bt_cal);
		p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p32.add(lb_sz);
		p32.add(lb_sz_v);
		main_p3.add(p31);
		main_p3.add(p32);
		
		
		frm.setLayout(new GridLayout(3,0));
		
		frm.add(main_p1);
		frm.add(main_p2);
		frm.add(main_p3);
		
		bt_cal.addActionListener(new CalculateListener());
		
		//Frame init
		frm.pack();
		frm.setSize(450,450);		
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);		
	}
	

	class actionMar_Err implements ActionListener{
		public void actionPerformed(ActionEvent e){
			mar_err_v = Double.parseDouble((String)mar_err.getSelectedItem());
			System.out.println("mar_err=  "+mar_err_v);
		}
		
	}	
	
	class CalculateListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Argument order is alpha, omega, nu, xi_1, xi_2, eta, m, margin, which differs from
			// the on-screen order of alpha, nu, omega.
			int n = FalseMatchData.sampleSizeCalculation(alpha_v, omega_v,nu_v, xi_1_v ,xi_2_v, eta_v, m_v, mar_err_v);
			String s = new Integer(n).toString();
			System.out.println("n="+n);
			lb_sz_v.setText(s);
		}
		
	}
	
	/**
	 * Same lookup as in FMRPredictionIntervals: it logs the path and returns null for a missing
	 * resource.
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
		new FMRSampleSize();
	}


	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Each range failure shows a message and restores the last accepted value. That setValue
		// calls this method again with the valid value, which then passes.
		Object source = evt.getSource();
		if(source == alpha){
			alpha_t = ((Number)alpha.getValue()).doubleValue();

			// alpha and nu must lie in [0,1], while omega, xi_1, xi_2 and eta must lie in [-1,1].
			if(alpha_t>=0&&alpha_t<=1){
				alpha_v = alpha_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
				alpha.setValue(alpha_v);
			}
			System.out.println("alpha = "+alpha_v);
		}else if(source == nu){
			nu_t = ((Number)nu.getValue()).doubleValue();

			if(nu_t>=0&&nu_t<=1){
				nu_v = nu_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
				nu.setValue(nu_v);
			}
			System.out.println("nu = "+nu_v);
		}else if(source == omega){
			omega_t = ((Number)omega.getValue()).doubleValue();

			// An entry of -0.5, for example, is accepted for omega but would be rejected for alpha
			// or nu.
			if(omega_t>=-1&&omega_t<=1){
				omega_v = omega_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
				omega.setValue(omega_v);
			}
			System.out.println("omega = "+omega_v);
		}else if(source == xi_1){
			xi_1_t = ((Number)xi_1.getValue()).doubleValue();

			if(xi_1_t>=-1&&xi_1_t<=1){
				xi_1_v = xi_1_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
				xi_1.setValue(xi_1_v);
			}
			System.out.println("xi_1 = "+xi_1_v);
		}else if(source == xi_2){
			xi_2_t = ((Number)xi_2.getValue()).doubleValue();

			if(xi_2_t>=-1&&xi_2_t<=1){
				xi_2_v = xi_2_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
				xi_2.setValue(xi_2_v);
			}
			System.out.println("xi_2 = "+xi_2_v);
		}else if(source == eta){
			eta_t = ((Number)eta.getValue()).doubleValue();

			if(eta_t>=-1&&eta_t<=1){
				eta_v = eta_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
				eta.setValue(eta_v);
			}
			System.out.println("eta = "+eta_v);
		}else {
			m_t = ((Number)mv.getValue()).intValue();

			// m must be strictly positive; 0 is rejected and m_v, which starts at 1, is restored.
			if(m_t>0){
				m_v = m_t;
			}else{
				JOptionPane.showMessageDialog(null,"The number must be larger than 0!","Hey",JOptionPane.ERROR_MESSAGE);
				mv.setValue(m_v);
			}
			System.out.println("mbar = "+m_v);
		}
	}

}
