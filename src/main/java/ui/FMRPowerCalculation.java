/*
 * Builds a Swing form that collects eight decimal parameters and two positive integer counts, and
 * runs FalseMatchData.powerCalculation on them when Calculate is pressed. Each input field reports
 * committed edits to propertyChange, which checks the allowed range and either copies the number
 * into a matching *_v field or puts the last good value back. The button listener reads only those
 * *_v fields, so the result always uses the last values that passed validation. The integer it
 * returns is shown in the label beside "Power Calculation(n):".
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Registers itself as the "value" listener on every input field, so one propertyChange method
 * handles validation for all ten inputs.
 */
public class FMRPowerCalculation implements PropertyChangeListener{
    private JFrame frm;
    private JPanel main_p1, main_p2, main_p3,
    p21, p22, p23, p31, p32;
    private JButton bt_cal;
    private JLabel lb_alpha, lb_omega_hat, lb_nu_0, lb_nu_a,
    lb_m, lb_n0, lb_xi1, lb_xi2, lb_beta, lb_eta_hat,
    lb_pc, lb_pc_v, lb_img;
    /**
     * The input fields; each has a label built from an image with a matching name.
     */
    private JFormattedTextField nu_0, nu_a, n0, alpha, omega_hat, mv, xi_1, xi_2, eta_hat, beta;

    private NumberFormat dFormat, mFormat;
    /**
     * The *_v fields hold the accepted values passed to the calculation, and the *_t fields hold
     * the number read during a single check. Java sets all of them to 0.0 at the start, so every
     * decimal field first shows zero.
     */
    private double beta_v, nu_0_v, nu_a_v, 
                        alpha_v, omega_hat_v, eta_hat_v, xi_1_v, xi_2_v, beta_t, alpha_t,
                        omega_hat_t, eta_hat_t, nu_0_t, nu_a_t, xi_1_t, xi_2_t = 0.0;

    private int m_t, n0_t;    
    /**
     * The counts start at 1, the smallest value propertyChange accepts for them.
     */
    private int n0_v = 1;   private int m_v = 1;

    /**
     * Builds and shows the frame at once; the class keeps no other entry point apart from main.
     */
    public FMRPowerCalculation(){
        frm = new JFrame("FMR Power Calculation");

        bt_cal = new JButton("Calculate");

        ImageIcon icon1 = createImageIcon("images/alpha.JPG");
        lb_alpha = new JLabel(icon1);
        ImageIcon icon2 = createImageIcon("images/omega_hat.JPG");
        lb_omega_hat = new JLabel(icon2);
        ImageIcon icon3 = createImageIcon("images/nu_0.JPG");
        lb_nu_0 = new JLabel(icon3);
        ImageIcon icon4 = createImageIcon("images/nu_a.JPG");
        lb_nu_a = new JLabel(icon4);
        ImageIcon icon5 = createImageIcon("images/m.JPG");
        lb_m = new JLabel(icon5);
        ImageIcon icon6 = createImageIcon("images/n_0.JPG");
        lb_n0 = new JLabel(icon6);
        ImageIcon icon7 = createImageIcon("images/xi_1_hat.JPG");
        lb_xi1 = new JLabel(icon7);
        ImageIcon icon8 = createImageIcon("images/xi_2_hat.JPG");
        lb_xi2 = new JLabel(icon8);
        ImageIcon icon9 = createImageIcon("images/eta_hat.JPG");
        lb_eta_hat = new JLabel(icon9);
        ImageIcon icon10 = createImageIcon("images/beta.JPG");
        lb_beta = new JLabel(icon10);
        lb_pc = new JLabel("Power Calculation(n): ");
        lb_pc_v = new JLabel(" ");  

        ImageIcon icon = createImageIcon("images/fmrPC.JPG");
        lb_img = new JLabel(icon); 

        // Each field starts from its *_v field, so what is displayed and what is stored agree
        // before the user edits anything.
        alpha = new JFormattedTextField(dFormat);
        alpha.setValue(new Double(alpha_v));
        alpha.setColumns(5);
        alpha.addPropertyChangeListener("value", this);

        omega_hat = new JFormattedTextField(dFormat);
        omega_hat.setValue(new Double(omega_hat_v));
        omega_hat.setColumns(5);
        omega_hat.addPropertyChangeListener("value", this);

        nu_0 = new JFormattedTextField(dFormat);
        nu_0.setValue(new Double(nu_0_v));
        nu_0.setColumns(5);
        nu_0.addPropertyChangeListener("value", this);

        nu_a = new JFormattedTextField(dFormat);
        nu_a.setValue(new Double(nu_0_v));
        nu_a.setColumns(5);
        nu_a.addPropertyChangeListener("value", this);
        
        // Integer fields are parsed with the integer format and read back through intValue in
        // propertyChange.
        mFormat = NumberFormat.getIntegerInstance();
        mv = new JFormattedTextField(mFormat);
        mv.setValue(new Integer(m_v));
        mv.setColumns(6);
        mv.addPropertyChangeListener("value", this);

        n0 = new JFormattedTextField(mFormat);
        n0.setValue(new Integer(m_v));
        n0.setColumns(6);
        n0.addPropertyChangeListener("value", this);

        xi_1 = new JFormattedTextField(dFormat);
        xi_1.setValue(new Double(xi_1_v));
        xi_1.setColumns(5);
        xi_1.addPropertyChangeListener("value", this);
        
        xi_2 = new JFormattedTextField(dFormat);
        xi_2.setValue(new Double(xi_2_v));
        xi_2.setColumns(5);
        xi_2.addPropertyChangeListener("value", this);

        eta_hat = new JFormattedTextField(dFormat);
        eta_hat.setValue(new Double(eta_hat_v));
        eta_hat.setColumns(5);
        eta_hat.addPropertyChangeListener("value", this);

        beta = new JFormattedTextField(dFormat);
        beta.setValue(new Double(beta_v));
        beta.setColumns(5);
        beta.addPropertyChangeListener("value", this);

        main_p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        main_p1.add(lb_img);

        // Three rows and a computed column count put p21, p22 and p23 on separate rows.
        main_p2 = new JPanel(new GridLayout(3,0));
        p21 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p21.add(lb_alpha);
        p21.add(alpha);
        p21.add(lb_beta);
        p21.add(beta);
        p21.add(lb_nu_0);
        p21.add(nu_0);
        p21.add(lb_nu_a);
        p21.add(nu_a);
        
        p22 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p22.add(lb_omega_hat);
        p22.add(omega_hat);
        p22.add(lb_eta_hat);
        p22.add(eta_hat);
        p22.add(lb_xi1);
        p22.add(xi_1);
        p22.add(lb_xi2);
        p22.add(xi_2);

        p23 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p23.add(lb_m);
        p23.add(mv);
        p23.add(lb_n0);
        p23.add(n0);
        main_p2.add(p21);
        main_p2.add(p22);
        main_p2.add(p23);

        main_p3 = new JPanel(new GridLayout(2,0));
        p31 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        p31.add(bt_cal);

        p32 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p32.add(lb_pc);
        p32.add(lb_pc_v);
        main_p3.add(p31);
        main_p3.add(p32);
        
        // The frame has three rows, from top to bottom: the image, the inputs and the button with
        // its result.
        frm.setLayout(new GridLayout(3,0));
        frm.add(main_p1);
        frm.add(main_p2);
        frm.add(main_p3);
        
        bt_cal.addActionListener(new CalculateListener());
        
        frm.pack();
        // The fixed 450 by 450 size replaces the size that pack chose.
        frm.setSize(450, 450);
        frm.setVisible(true);
        // Closing the window disposes only this frame.
        frm.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
    }

    /**
     * Passes the stored values, not the live field text, so an entry that propertyChange turned
     * down never reaches the calculation.
     */
    class CalculateListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            int n = FalseMatchData.powerCalculation(alpha_v, beta_v, 
                nu_0_v, nu_a_v, omega_hat_v, 
                xi_1_v, xi_2_v, eta_hat_v, m_v, n0_v);
            // The result is shown as a plain integer, and a copy is printed to standard output.
            String s = new Integer(n).toString();
            System.out.println("n="+n);
            lb_pc_v.setText(s);
        }
    }

    /** Returns an ImageIcon, or null if the path was invalid. */
    protected static ImageIcon createImageIcon(String path) {
        // A relative path is resolved from the package of class main. A missing image gives null,
        // and the JLabel built from it shows no picture.
        URL imgURL = main.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file:" + path);
            return null;
        }
    }

    public static void main(String [] args){
        new FMRPowerCalculation();
    }

    /**
     * Finds the changed field by checking the event source against each field in turn. The limits
     * are 0 to 1 for alpha, nu_0, nu_a and beta, -1 to 1 for omega_hat, xi_1, xi_2 and eta_hat,
     * and greater than zero for n0 and mv.
     */
    public void propertyChange(PropertyChangeEvent e) {
        Object source = e.getSource();
        if (source == alpha) {
            alpha_t = ((Number)alpha.getValue()).doubleValue();
            // Both ends are included, so 0.0 and 1.0 are accepted. For example, 1.2 fails this
            // test, alpha_v keeps its earlier value, and a dialog appears.
            if (alpha_t>=0.0 && alpha_t<=1.0){
            	alpha_v = alpha_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	// Setting the old value back fires a new "value" event. That event passes the
            	// check and stores the same value again, so the reset does not keep repeating.
            	alpha.setValue(alpha_v);
            }
            // The accepted value is printed on every pass, including after a reset.
            System.out.println("alpha = " + alpha_v);
        } else if (source == nu_0) {
            nu_0_t = ((Number)nu_0.getValue()).doubleValue();
            if (nu_0_t>=0.0 && nu_0_t<=1.0){
            	nu_0_v = nu_0_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	nu_0.setValue(nu_0_v);
            }
            System.out.println("nu_0 = " + nu_0_v);
        } else if (source == nu_a) {
            nu_a_t = ((Number)nu_a.getValue()).doubleValue();
            if (nu_a_t>=0.0 && nu_a_t<=1.0){
            	nu_a_v = nu_a_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	nu_a.setValue(nu_a_v);
            }
            System.out.println("nu_a = " + nu_a_v);
        }else if (source == beta) {
            beta_t = ((Number)beta.getValue()).doubleValue();
            if (beta_t>=0.0 && beta_t<=1.0){
            	beta_v = beta_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between 0 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	beta.setValue(beta_v);
            }
            System.out.println("beta = " + beta_v);
        } else if (source == omega_hat) {
            omega_hat_t = ((Number)omega_hat.getValue()).doubleValue();
            // The range here is -1 to 1 inclusive, so -1.0 counts as valid even though the fields
            // above reject it.
            if (omega_hat_t>=-1.0 && omega_hat_t<=1.0){
            	omega_hat_v = omega_hat_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	omega_hat.setValue(omega_hat_v);
            }
            System.out.println("omega = " + omega_hat_v);
        } else if (source == xi_1) {
            xi_1_t = ((Number)xi_1.getValue()).doubleValue();
            if (xi_1_t>=-1.0 && xi_1_t<=1.0){
            	xi_1_v = xi_1_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	xi_1.setValue(xi_1_v);
            }
            System.out.println("xi_1 = " + xi_1_v);
        } else if (source == xi_2) {
            xi_2_t = ((Number)xi_2.getValue()).doubleValue();
            if (xi_2_t>=-1.0 && xi_2_t<=1.0){
            	xi_2_v = xi_2_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	xi_2.setValue(xi_2_v);
            }
            System.out.println("xi_2 = " + xi_2_v);
        } else if (source == eta_hat) {
            eta_hat_t = ((Number)eta_hat.getValue()).doubleValue();
            if (eta_hat_t>=-1.0 && eta_hat_t<=1.0){
            	eta_hat_v = eta_hat_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be between -1 and 1!","Hey",JOptionPane.ERROR_MESSAGE);
            	eta_hat.setValue(eta_hat_v);
            }
            System.out.println("eta = " + eta_hat_v);
        } else if (source == n0) {
            // intValue cuts any fraction, and the result must be at least 1. For example, 0 or -3
            // brings up the dialog and n0 goes back to n0_v.
            n0_t = ((Number)n0.getValue()).intValue();
            if (n0_t>0){
            	n0_v = n0_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be larger than 0!","Hey",JOptionPane.ERROR_MESSAGE);
            	n0.setValue(n0_v);
            }
            System.out.println("n_0 = " + n0_v);
        } else {
            // any other source is treated as the mbar field
            m_t = ((Number)mv.getValue()).intValue();
            // Like n0, mbar must be a whole number of at least 1. A rejected entry brings back
            // m_v, which starts at 1.
            if (m_t>0){
            	m_v = m_t;
            }
            else{
            	JOptionPane.showMessageDialog(null,"The number must be larger than 0!","Hey",JOptionPane.ERROR_MESSAGE);
            	mv.setValue(m_v);
            }
            System.out.println("mbar = " + m_v);
        }
    }
}
