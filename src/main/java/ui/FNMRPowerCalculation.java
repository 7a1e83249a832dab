/*
 * Builds a Swing window with eight numeric fields and a Calculate button, and shows the integer
 * sample size returned by FalseNonMatchData.powerCalculation. Each field reports its committed
 * values to propertyChange. That method range-checks alpha, pi_0 and pi_a, restores the last
 * accepted value when an entry is rejected, and stores the result in the double fields. The
 * button's CalculateListener then reads those fields. The constructor builds and shows the window
 * itself, so main only has to construct the object.
 */
package ui;

import fnmr.FalseNonMatchData;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Window that collects eight parameters and shows the sample size from FalseNonMatchData.powerCalculation. Each
 * entry is copied into its matching _v field only when that field commits a value, and only the _v
 * fields feed the calculation.
 */
public class FNMRPowerCalculation implements PropertyChangeListener{
	private JFrame frm;
    private JPanel main_p1;//for image
    private JPanel main_p2;//for parameters
    private JPanel main_p3;//for button and sample size
    private JPanel p21;//for parameters inputs
    private JPanel p22;
    private JPanel p23;
    private JPanel p31;//for button
    private JPanel p32;//for sample size
    private JButton bt_cal;
    private JLabel lb_alpha;
    private JLabel lb_pi_0;
    private JLabel lb_rou_a;
    private JLabel lb_rou_0;
    private JLabel lb_beta;
    private JLabel lb_pi_a;
    private JLabel lb_m_0;
    private JLabel lb_m_bar;
    private JLabel lb_sz;//for sample size label
    /**
     * Starts as a single space and is overwritten with the result text by CalculateListener.
     */
    private JLabel lb_sz_v;//for sample size
    private JLabel lb_img;
    private JFormattedTextField rou_a;
    private JFormattedTextField rou_0;
    private JFormattedTextField alpha;
    private JFormattedTextField pi_0;
    private JFormattedTextField pi_a;
    private JFormattedTextField beta;
    private JFormattedTextField m_0;
    private JFormattedTextField m_bar;
    //for formatter
    private NumberFormat arpmFormat;
    
    private FalseNonMatchData fnmr;
    
    /**
     * Accepted values start at 0.0, which is also what each field displays first and what
     * powerCalculation receives for a field never edited.
     */
    private double rou_a_v;
    private double alpha_v;
    private double pi_0_v;
    private double pi_a_v;
    private double beta_v;
    private double rou_0_v;
    private double m_0_v;
    private double m_bar_v;
    
    //transfer variable
    private double alpha_t;
    /**
     * Holds the raw committed entry for the range-checked fields so it can be tested before it
     * replaces the accepted value.
     */
    private double pi_0_t;
    private double pi_a_t=0.0;

	/**
	 * Builds every component, arranges three rows (image, parameter rows, button plus result),
	 * attaches the listeners and shows the window before returning.
	 */
	public FNMRPowerCalculation() {
        frm = new JFrame("FNMR Power Calculation");
        //Calculate button
        bt_cal=new JButton("Calculate");
        
        //labels setup
        ImageIcon alphaIcon = createImageIcon("images/alpha.jpg");
        lb_alpha=new JLabel(alphaIcon);
        ImageIcon pi0Icon = createImageIcon("images/pi_0.jpg");
        lb_pi_0=new JLabel(pi0Icon);
        ImageIcon rhoAIcon = createImageIcon("images/rho_a.jpg");
        lb_rou_a=new JLabel(rhoAIcon);
        ImageIcon rho0Icon = createImageIcon("images/rho_0.jpg");
        lb_rou_0=new JLabel(rho0Icon);
        ImageIcon betaIcon = createImageIcon("images/beta.jpg");
        lb_beta=new JLabel(betaIcon);
        ImageIcon piAIcon = createImageIcon("images/pi_a.jpg");
        lb_pi_a=new JLabel(piAIcon);
        ImageIcon m0Icon = createImageIcon("images/m_0.jpg");
        lb_m_0=new JLabel(m0Icon);
        ImageIcon mBarIcon = createImageIcon("images/m_bar.jpg");
        lb_m_bar=new JLabel(mBarIcon);
        lb_sz=new JLabel("Sample Size (n): ");
        lb_sz_v=new JLabel(" ");
        ImageIcon fnmrPcIcon = createImageIcon("images/fnmrPC.JPG");
        lb_img = new JLabel(fnmrPcIcon);
        
        //Format
        //alpha
        alpha= new JFormattedTextField(arpmFormat);
        // The initial value is set before the listener is added, so the starting 0.0 does not pass
        // through propertyChange.
        alpha.setValue(new Double(alpha_v));
        alpha.setColumns(6);
        alpha.addPropertyChangeListener("value", this);
        //pi_0
        pi_0 = new JFormattedTextField(arpmFormat);
        pi_0.setValue(new Double(pi_0_v));
        pi_0.setColumns(6);
        pi_0.addPropertyChangeListener("value", this);
        //pi_a
        pi_a = new JFormattedTextField(arpmFormat);
        pi_a.setValue(new Double(pi_a_v));
        pi_a.setColumns(6);
        pi_a.addPropertyChangeListener("value", this);
        //rou_a
        rou_a = new JFormattedTextField(arpmFormat);
        rou_a.setValue(new Double(rou_a_v));
        rou_a.setColumns(8);
        rou_a.addPropertyChangeListener("value", this);
        //rou_0
        rou_0=new JFormattedTextField(arpmFormat);
        rou_0.setValue(new Double(rou_0_v));
        rou_0.setColumns(8);
        rou_0.addPropertyChangeListener("value", this);
        //beta
        beta = new JFormattedTextField(arpmFormat);
        beta.setValue(new Double(beta_v));
        beta.setColumns(6);
        beta.addPropertyChangeListener("value", this);
        //m_0
        m_0=new JFormattedTextField(arpmFormat);
        m_0.setValue(new Double(m_0_v));
        m_0.setColumns(8);
        m_0.addPropertyChangeListener("value", this);
        //m_bar
        m_bar=new JFormattedTextField(arpmFormat);
        m_bar.setValue(new Double(m_bar_v));
        m_bar.setColumns(8);
        m_bar.addPropertyChangeListener("value", this);
        
        //add JLabels & JFormatttedTextField to JPanels
        main_p1= new JPanel(new FlowLayout(FlowLayout.CENTER));
        main_p1.add(lb_img);
        //Parameters p1;
        main_p2=new JPanel(new GridLayout(3,0));
        p21=new JPanel(new FlowLayout(FlowLayout.LEFT));
        p21.add(lb_alpha);
        p21.add(alpha);
        p21.add(lb_beta);
        p21.add(beta);
        p21.add(lb_pi_0);
        p21.add(pi_0);
        p21.add(lb_pi_a);
        p21.add(pi_a);
        p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p22.add(lb_rou_a);
        p22.add(rou_a);
        p22.add(lb_rou_0);
        p22.add(rou_0);
        p23 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p23.add(lb_m_0);
        p23.add(m_0);
        p23.add(lb_m_bar);
        p23.add(m_bar);
        main_p2.add(p21);
        main_p2.add(p22);
        main_p2.add(p23);
        //Cal button and sample size;
        main_p3 = new JPanel(new GridLayout(2,0));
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
        
        //Add Listeners
        bt_cal.addActionListener(new CalculateListener());
        
        //Manage window
        frm.pack();
        // setSize after pack replaces the packed size with a fixed 450 by 350.
        frm.setSize(450, 350);
        frm.setVisible(true);
        frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}//construction function
	
	//Listeners
	class CalculateListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			
			// Text typed but not yet committed to a field's value is not seen here. The result is
			// logged to standard output and shown in lb_sz_v.
			int n=FalseNonMatchData.powerCalculation(alpha_v, beta_v, pi_0_v, pi_a_v, rou_a_v, rou_0_v, m_0_v, m_bar_v);
			String s=new Integer(n).toString();
			System.out.println("n="+n);
			lb_sz_v.setText(s);
		}
	}
	
	//load images
	protected static ImageIcon createImageIcon(String path) {
		// Class.getResource resolves a relative path against the package of the class main. A
		// missing resource gives null, which is logged and returned, so the JLabel is built with
		// no icon.
		java.net.URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}
    
	public static void main(String[] args){
		new FNMRPowerCalculation();
	}
	//Implement property changed
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only value changes of the eight fields arrive here. A rejected entry is set back to the
		// last accepted value, which fires this method again with that value and passes the check.
		// For example, entering 1.5 for alpha on first use shows the error and restores 0.0.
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
			System.out.println("alpha = "+alpha_v);
		}
		//pi_0
		else if (source == pi_0){
			pi_0_t = ((Number)pi_0.getValue()).doubleValue();
			if (pi_0_t >= 0.0 && pi_0_t <= 1.0){
				pi_0_v = pi_0_t;
			} else{
                JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!", "Hey",JOptionPane.ERROR_MESSAGE);
				pi_0.setValue(pi_0_v);
			}
			System.out.println("pi_0 = "+pi_0_v);
		}
		//pi_a
		else if (source == pi_a){
			pi_a_t = ((Number)pi_a.getValue()).doubleValue();
			// pi_a must also differ from the pi_0 accepted at this moment. With pi_0_v at 0.3,
			// entering 0.3 is rejected and 0.30001 is accepted. A later change to pi_0 does not
			// recheck pi_a_v.
			if (pi_a_t >= 0.0 && pi_a_t <= 1.0 && pi_a_t!=pi_0_v){
				pi_a_v = pi_a_t;
			} else{
                JOptionPane.showMessageDialog(null,"The number must be between 0 & 1 and can't be the same as pi_0!", "Hey",JOptionPane.ERROR_MESSAGE);
				pi_a.setValue(pi_a_v);
			}
			System.out.println("pi_a = "+pi_a_v);
			
		}
		//rou_a
		else if (source == rou_a){
			// The rho and m fields are taken as committed, with no range check.
			rou_a_v = ((Number)rou_a.getValue()).doubleValue();
			System.out.println("rou_a = "+rou_a_v);
		}
		//rou_0
		else if(source == rou_0){
			rou_0_v = ((Number)rou_0.getValue()).doubleValue();
			System.out.println("rou_0 = "+rou_0_v);
		}
		//m_0
		else if(source == m_0){
			m_0_v = ((Number)m_0.getValue()).doubleValue();
			System.out.println("m_0 = "+m_0_v);
		}
		//m_bar
		else if(source == m_bar){
			m_bar_v = ((Number)m_bar.getValue()).doubleValue();
			System.out.println("m_bar = "+m_bar_v);
		}
		//beta
		else {
			// The final else catches every source not matched above, which among the registered
			// fields can only be beta, and beta has no range check.
			beta_v = ((Number)beta.getValue()).doubleValue();
			System.out.println("beta = "+beta_v);
		}
	}
}//class
