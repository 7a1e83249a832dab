package ui;

import fte.FailureToEnrollData;

import input.FteDataset;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is created for single-sample case of FTE-problem.
 * Here we implement asymptotic tests based on large sample, and the
 * bootstrap tests.
 * By using bootstrap tests, a graphic can be displayed on the panel.
 */
public class FTEOneSample extends JFrame
	implements PropertyChangeListener{

	//Parameters in UI
	private int column;
	private int ht_vm,ci_vm=0;
	private double ht_epsilon_0;
	private double ht_rnut;
	private double ht_bepsilon_0;
	private double ht_bnut;
	
	private double ls_alpha;
	private double bs_alpha=0;
	
	//UI configuration
	private JFrame frm;  //Main frame
	
	private JPanel ht_p1; //Hypo-test Large Sample
	private JPanel ht_p2; //Hypo-test Large Sample z-score
	private JPanel ht_p3; //Hypo-test Bootstrap 
	private JPanel ht_p4; //Hypo-test Bootstrap p-value
	private JPanel ht_p5; //Hypo-test Close
	
	private JPanel ci_p1; //CI Large Sample
	private JPanel ci_p2; //CI Large Sample value
	private JPanel ci_p3; //CI Bootstrap 
	private JPanel ci_p4; //CI Bootstrap value
	private JPanel ci_p5; //CI Close
	
	
	
	private JPanel mainp;  //Main layout-GridLayout 
	private JPanel main_p1; //File path choose button-Layout
	private JPanel main_p2; //Column selection
	private JPanel main_p3; //Load Button
	
	private JButton sf; //Select File
	
	private JButton ht_ls; //Asymt - large sample
	private JButton ht_bs; //Asymt - bootstrap
	private JButton ht_gg; //Get Graphic Button
	private JButton load; //Load Data Button
	private JButton ht_close;  //Close FTE window-Hypo-test
	
	private JButton ci_ls; //CI Asymt - large sample
	private JButton ci_bs; //CI Asymt - bootstrap
	private JButton ci_gg; //CI Get Graphic Button
	private JButton ci_close;  //CI Close FTE window
	private JLabel lbp; //String of selected path
	private JLabel lbc; //String of column label
	private JLabel lbs; //Blank string
	private JLabel lb_epsilon_hat; //String of epsilon_hat
	private JLabel lb_epsilon_hat1; //value of epsilon_hat
	
	private JLabel ht_lbz; //String of Z-Value
	private JLabel ht_lbz1; //Result of Z-Value
	private JLabel ht_lbepsilon_1; //String of epsilon_nu
	private JLabel ht_lbepsilon_2; //String of epsilon_nu bs
	private JLabel ht_lbm;		//String of m
	private JLabel ht_lbpv;    //String of P-value
	private JLabel ht_lbpv1;   //Result of P-Value
	
	private JLabel ci_lbz; //String of CI-Value
	private JLabel ci_lbz1; //Result of CI-Value
	private JLabel ci_lb_alpha; //String of alpha
	private JLabel ci_lb_balpha; //String of alpha bs
	private JLabel ci_lbm;		//String of m
	private JLabel ci_lbpv;    //String of CI-value
	private JLabel ci_lbpv1;   //Result of CI-Value
	
	private JSpinner colsp; //Column Spinner
	private JSpinner ht_bsmsp; //Hypo-test bootstrap Value m Selection
	private JSpinner ci_bsmsp; //CI bootstrap Value m Selection

	private JFormattedTextField ht_rs_epsilon; //epsilon_nu selection-Large Sample-Hypothesis test
	private JFormattedTextField ht_bs_epsilon; //epsilon_nu selection-Bootstrap-Hypothesis test	
	
	
	private File f; //incoming files
	private JFileChooser fc; //File Selection dialog
	
	private JComboBox ls_alphaList; //Large sample alpha list
	private JComboBox bs_alphaList; //Bootstrap alpha list
	
	//General variables
	private int  flag=0;
	private int seg_num=50; //histogram segment number
	private double z,p; //statistics
	private double epsilon_hat=0.0; //sample fraction
	private NumberFormat epsilonFormat;
	private ChangeListener listener;
	
	private FailureToEnrollData fte;
	private FteDataset ftedataset;
	private double[] ht_e_epsilon;   //bootstrap epsilon
	private double[] cil;
	private double[] cib;
	private double[] ci_e_epsilon;
	
	private String parten="#.####"; //Decimal formatter
	private String filepath; //selected path
	private String[] alpha={"0.01","0.05","0.1"}; //alpha list
	
	
	public FTEOneSample(){
		//define UI
		frm = new JFrame("FTE One Sample");
		sf=new JButton("Select File");
		ht_ls=new JButton("LARGE SAMPLE");
		ht_bs=new JButton("BOOTSTRAP");
		ht_gg=new JButton("GET BOOTSTRAP GRAPHIC");
		load=new JButton("LOAD DATA");
		ht_close=new JButton("CLOSE");
		
		ci_ls=new JButton("LARGE SAMPLE");
		ci_bs=new JButton("BOOTSTRAP");
		ci_gg=new JButton("GET BOOTSTRAP GRAPHIC");
		ci_close=new JButton("CLOSE");
		
		lbp=new JLabel("Please select the file first");
		lbc=new JLabel("Column");
		lbs=new JLabel("            ");
		ImageIcon icon1 = createImageIcon("images/epsilon_hat.jpg");
		lb_epsilon_hat=new JLabel(icon1);
		lb_epsilon_hat1=new JLabel(" ");
		
		ht_lbz=new JLabel("Z-Score: ");
		ht_lbz1=new JLabel("  ");
		ImageIcon icon2 = createImageIcon("images/epsilon_0.jpg");
		ht_lbepsilon_1=new JLabel(icon2);
		ht_lbepsilon_2=new JLabel(icon2);
		ImageIcon icon3 = createImageIcon("images/c_m.jpg");
		ht_lbm=new JLabel(icon3);
		ht_lbpv=new JLabel("P-Value: ");
		ht_lbpv1=new JLabel(" ");

		ci_lbz=new JLabel("CI Value: ");
		ci_lbz1=new JLabel("  ");
		ImageIcon icon4 = createImageIcon("images/alpha.jpg");
		ci_lb_alpha=new JLabel(icon4);
		ci_lb_balpha=new JLabel(icon4);
		ci_lbm=new JLabel(icon3);
		ci_lbpv=new JLabel("CI Value: ");
		ci_lbpv1=new JLabel(" ");
		
		mainp=new JPanel();
		main_p1=new JPanel();
		main_p2=new JPanel();
		main_p3=new JPanel();
		
		ht_p1=new JPanel();
		ht_p2=new JPanel();
		ht_p3=new JPanel();
		ht_p4=new JPanel();
		ht_p5=new JPanel();
		
		ci_p1=new JPanel();
		ci_p2=new JPanel();
		ci_p3=new JPanel();
		ci_p4=new JPanel();
		ci_p5=new JPanel();
		
		fc=new JFileChooser();
		
		//set spinner for column 
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1, //initial value
                1, //min
                80, //max
                1);                //step
		colsp=new JSpinner(htmodel1);
		// Starts at 1, the spinner's initial value. The listener below keeps it in step
		// afterwards.
		column=(Integer)colsp.getValue();
		listener=new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				colsp=(JSpinner)e.getSource();
				column=(Integer)colsp.getValue();
				
				// Large-sample controls are switched off first and turned back on only if the new
				// column passes the applicability check. Bootstrap controls are left as they are.
				ci_ls.setEnabled(false);
				ls_alphaList.setEnabled(false);
				ht_ls.setEnabled(false);
				ht_rs_epsilon.setEditable(false);
				fte=ftedataset.createFTE(column);
				if(fte.applicableSingleViaLargesample()){
					ci_ls.setEnabled(true);
					ls_alphaList.setEnabled(true);
					ht_ls.setEnabled(true);
					ht_rs_epsilon.setEditable(true);
				}
				
				epsilon_hat=fte.epsilon_hat();
				String s=decimal.format(epsilon_hat);
				lb_epsilon_hat1.setText(s);
				// The stored bootstrap samples belong to the previous column, so their graphics
				// are blocked until BOOTSTRAP is run again.
				ht_gg.setEnabled(false);
				ci_gg.setEnabled(false);
				// The intervals shown belong to the previous column too.
				ci_lbz1.setText("  ");
				ci_lbpv1.setText(" ");
				
				System.out.println("column="+column);
			}
			
		};
		colsp.addChangeListener(listener);
		
		//set value of M
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, //initial value
	            1000, //min
	            10000000, //max
	            1);                //step
		ht_bsmsp=new JSpinner(htmodel2);
		ht_vm=(Integer)ht_bsmsp.getValue();
		listener=new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				ht_bsmsp=(JSpinner)e.getSource();
				// A new m makes the previous bootstrap sample stale. The graphic stays off and
				// BOOTSTRAP is usable again until it is rerun.
				ht_vm=(Integer)ht_bsmsp.getValue();
				System.out.println("vm="+ht_vm);
				ht_gg.setEnabled(false);
				ht_bs.setEnabled(true);
			}
			
		};
		ht_bsmsp.addChangeListener(listener);
		
		//add EPSILON formatted
		ht_rs_epsilon=new JFormattedTextField(epsilonFormat);
		// ht_epsilon_0 is still 0.0 at this point, so the field starts at 0.
		ht_rs_epsilon.setValue(new Double(ht_epsilon_0));
		ht_rs_epsilon.setColumns(6);
		ht_rs_epsilon.addPropertyChangeListener("value", this);
		
		ht_bs_epsilon=new JFormattedTextField(epsilonFormat);
		ht_bs_epsilon.setValue(new Double(ht_bepsilon_0));
		ht_bs_epsilon.setColumns(6);
		ht_bs_epsilon.addPropertyChangeListener("value", this);
		
		//Set CI bootstrap value
		SpinnerNumberModel cimodel2 = new SpinnerNumberModel(1000, //initial value
	            1000, //min
	            10000000, //max
	            1);                //step
		ci_bsmsp=new JSpinner(cimodel2);
		ci_vm=(Integer)ci_bsmsp.getValue();
		listener=new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				ci_bsmsp=(JSpinner)e.getSource();
				ci_vm=(Integer)ci_bsmsp.getValue();
				System.out.println("ci-vm="+ci_vm);
				ci_gg.setEnabled(false);
			}
			
		};
		ci_bsmsp.addChangeListener(listener);
		
		//set Large sample alpha list
		ls_alphaList=new JComboBox(alpha);
		ls_alphaList.setSelectedIndex(0);
		// Index 0 of the list, so the starting alpha is 0.01.
		ls_alpha=Double.parseDouble((String)ls_alphaList.getSelectedItem());
		ls_alphaList.addActionListener(new action());
		
		//set Large bootstrap alpha lsit
		bs_alphaList=new JComboBox(alpha);
		bs_alphaList.setSelectedIndex(0);
		bs_alpha=Double.parseDouble((String)bs_alphaList.getSelectedItem());
		bs_alphaList.addActionListener(new action());
		
		//construct layout		
		Container c=frm.getContentPane();
		

		main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p1.add(sf);
		main_p1.add(lbp);

		main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		main_p2.add(lbc);
		main_p2.add(colsp);
		main_p2.add(lbs);
		main_p2.add(lb_epsilon_hat);
		main_p2.add(lb_epsilon_hat1);
		
		main_p3.setLayout(new FlowLayout(FlowLayout.CENTER));
		main_p3.add(load);
		
		ht_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p1.add(ht_ls);
		ht_p1.add(ht_lbepsilon_1);
		ht_p1.add(ht_rs_epsilon);
		
		ht_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p2.add(ht_lbz);
		ht_p2.add(ht_lbz1);
		
		ht_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p3.add(ht_bs);
		ht_p3.add(ht_lbm);
		ht_p3.add(ht_bsmsp);
		ht_p3.add(ht_lbepsilon_2);
		ht_p3.add(ht_bs_epsilon);
		
		ht_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		ht_p4.add(ht_gg);
		ht_p4.add(ht_lbpv);
		ht_p4.add(ht_lbpv1);
		
		ht_p5.add(ht_close);
		
		ci_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p1.add(ci_ls);
		ci_p1.add(ci_lb_alpha);
		ci_p1.add(ls_alphaList);

		ci_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p2.add(ci_lbz);
		ci_p2.add(ci_lbz1);

		ci_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p3.add(ci_bs);
		ci_p3.add(ci_lbm);
		ci_p3.add(ci_bsmsp);
		ci_p3.add(ci_lb_balpha);
		ci_p3.add(bs_alphaList);

		ci_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		ci_p4.add(ci_gg);
		ci_p4.add(ci_lbpv);
		ci_p4.add(ci_lbpv1);
		
		ci_p5.add(ci_close);
		
		//add action listener to button component
		sf.addActionListener(new action());
		ht_ls.addActionListener(new action());
		ht_bs.addActionListener(new action());
		ht_gg.addActionListener(new action());
		ht_close.addActionListener(new action());
		
		ci_ls.addActionListener(new action());
		ci_bs.addActionListener(new action());
		ci_gg.addActionListener(new action());
		ci_close.addActionListener(new action());
		
		load.addActionListener(new action());

		//set layout
		JTabbedPane tabbedPane=new JTabbedPane();
		JComponent cip=new JPanel();
		tabbedPane.addTab("Confidence Interval", cip);
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_C);
		
		JComponent htp=new JPanel();
		tabbedPane.addTab("Hypothesis Test", htp);
		tabbedPane.setMnemonicAt(1, KeyEvent.VK_H);
		
		//build tabbed
		mainp.setLayout(new GridLayout(3,0));
		mainp.add(main_p1);
		mainp.add(main_p2);
		mainp.add(main_p3);
		
		htp.setLayout(new GridLayout(5,0));
		htp.add(ht_p1);
		htp.add(ht_p2);
		htp.add(ht_p3);
		htp.add(ht_p4);
		htp.add(ht_p5);
		
		cip.setLayout(new GridLayout(5,0));
		cip.add(ci_p1);
		cip.add(ci_p2);
		cip.add(ci_p3);
		cip.add(ci_p4);
		cip.add(ci_p5);
		
		c.add(mainp,BorderLayout.NORTH);
		c.add(tabbedPane,BorderLayout.CENTER);
		tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		
		// Must run after every control is created, since it touches them all. It leaves only
		// Select File usable until a file is loaded.
		StuffClose();
		frm.pack();
		frm.setSize(450, 450);
		frm.setVisible(true);
	}
	
	/**
	 * Field initializers run before the constructor body whatever their place in the file, so this
	 * formatter is ready for the listeners built there. It is declared after parten, so the
	 * pattern is already set. Example: 0.123456 is shown as "0.1235".
	 */
	private DecimalFormat decimal=new DecimalFormat(parten);

	//Action event class
	class action implements ActionListener{
		
		public void actionPerformed(ActionEvent e){
	
			if(e.getSource()==sf){
				openFile();
			}
			
			if(e.getSource()==ht_ls){
				z=fte.zNormal4SingleFTEviaLargesample(ht_epsilon_0);
				String s=decimal.format(z);
				ht_lbz1.setText(s);
				// Stays off after a run. It comes back when epsilon_0 changes or a usable column
				// is picked, so the shown z always matches the current inputs.
				ht_ls.setEnabled(false);
			}
			if(e.getSource()==ci_ls){
				cil=fte.CI4SingleFTEviaLargesample(ls_alpha);
				// The two bounds are always shown in ascending order, whatever order the result
				// array holds them in.
				if(cil[0]<=cil[1]){
				String s=decimal.format(cil[0])+" -- "+decimal.format(cil[1]);
				ci_lbz1.setText(s);
				}else{
					String s=decimal.format(cil[1])+" -- "+decimal.format(cil[0]);
					ci_lbz1.setText(s);
				}
			// Re-enabled only when a different alpha is chosen.
			ci_ls.setEnabled(false);
			}
		
			if(e.getSource()==ht_bs){
				System.out.println("vm="+ht_vm);
				// A fresh array of length m is handed over on every run. The graphic button later
				// draws this same array.
				ht_e_epsilon=new double[ht_vm];
				p=fte.pValue4SingleFTEviaBootstrap(ht_bepsilon_0, ht_vm, ht_e_epsilon);
				String s=decimal.format(p);
				System.out.println("p="+p);
				ht_lbpv1.setText(s);
				ht_gg.setEnabled(true);
			}
			if(e.getSource()==ci_bs){
				System.out.println("vm="+ci_vm);
				ci_e_epsilon=new double[ci_vm];
				cib=fte.CI4SingleFTEviaBootstrap(bs_alpha, ci_vm, ci_e_epsilon);
				if(cib[0]<=cib[1]){
					String s=decimal.format(cib[0])+" -- "+decimal.format(cib[1]);
					ci_lbpv1.setText(s);
					}else{
						String s=decimal.format(cib[1])+" -- "+decimal.format(cib[0]);
						ci_lbpv1.setText(s);
					}
				ci_gg.setEnabled(true);
			}
			
			if(e.getSource()==ht_gg){
				// The samples are binned into seg_num (50) bins. minMax receives the lowest and
				// highest value.
				int[] freq=new int[seg_num];
				double[] minMax=new double[2];
				Histogram.createHistogram(ht_e_epsilon, freq, minMax);
				
				double min=minMax[0],max=minMax[1];
				GraphicDialog dialog= new GraphicDialog(0,6,1);
				dialog.setData(freq, min, max, ht_e_epsilon);
				// Only the hypothesis-test graphic marks the sample estimate epsilon_hat.
				dialog.setLineValue(epsilon_hat);
			}
			if(e.getSource()==ci_gg){
				int[] freq=new int[seg_num];
				double[] minMax=new double[2];
				Histogram.createHistogram(ci_e_epsilon, freq, minMax);
				
				double min=minMax[0],max=minMax[1];
				GraphicDialog dialog= new GraphicDialog(0,6,0);
				dialog.setData(freq, min, max, ci_e_epsilon);
				
			}
			if(e.getSource()==ls_alphaList){
				ls_alpha=Double.parseDouble((String)ls_alphaList.getSelectedItem());
				ci_ls.setEnabled(true);
				System.out.println("ci-alpha-l="+ls_alpha);
			}
			if(e.getSource()==bs_alphaList){
				bs_alpha=Double.parseDouble((String)bs_alphaList.getSelectedItem());
				ci_gg.setEnabled(false);
				System.out.println("bs-alpha-l="+bs_alpha);
			}
			if(e.getSource()==load){
				try {
					column=1;
					// The spinner goes back to 1 so a newly loaded file starts at its first
					// column, which FTE_1S then reads.
					colsp.setValue(column);
					FTE_1S();
					load.setEnabled(false);
					colsp.setEnabled(true);
				} catch (IOException e1) {
					// The column listeners may have switched controls on for the data loaded before:
					// all stay locked, and LOAD DATA can try again.
					StuffClose();
					load.setEnabled(true);
					JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
				}
			}
			if(e.getSource()==ht_close){
				frm.dispose();
			}
			if(e.getSource()==ci_close){
				frm.dispose();
			}
		}
	}
	
	//Open select file dialog
	public void openFile(){
	
		fc.setDialogTitle("Open File");
		try{
			flag=fc.showOpenDialog(frm);
		}	
		catch (HeadlessException head) { 
			  System.out.println("Open File Dialog ERROR!");
			}
		// Picking the same path again keeps the loaded state. A different path resets all controls
		// and requires LOAD DATA again.
		if (flag==JFileChooser.APPROVE_OPTION) {
			f=fc.getSelectedFile();
			if(!f.getPath().equals(filepath)){
				StuffClose();
				load.setEnabled(true);
				filepath=f.getPath();
			}
			lbp.setText(f.getPath());

		}
	}
	
	//Initialize button status
	private void StuffClose(){
	
		colsp.setEnabled(false);

		ht_ls.setEnabled(false);
		ht_bs.setEnabled(false);
		ht_gg.setEnabled(false);
		ht_rs_epsilon.setEditable(false);
		ht_bsmsp.setEnabled(false);
		ht_bs_epsilon.setEditable(false);
		
		load.setEnabled(false);
		ci_ls.setEnabled(false);
		ci_bs.setEnabled(false);
		ci_gg.setEnabled(false);
		ls_alphaList.setEnabled(false);
		ci_bsmsp.setEnabled(false);
		bs_alphaList.setEnabled(false);
	}
	
	//Build FTE structure
	public void FTE_1S() throws IOException{
		FileInputStream fis=new FileInputStream(f.getPath());
		ftedataset=new FteDataset(fis);
		fte=ftedataset.createFTE(column);
		fis.close();
		// Large-sample controls are enabled only when that method applies to this file's data,
		// whatever the column listener found on the file loaded before. Bootstrap controls below
		// are always enabled after a load.
		ci_ls.setEnabled(false);
		ls_alphaList.setEnabled(false);
		ht_ls.setEnabled(false);
		ht_rs_epsilon.setEditable(false);
		if(fte.applicableSingleViaLargesample()){
			ci_ls.setEnabled(true);
			ls_alphaList.setEnabled(true);
			ht_ls.setEnabled(true);
			ht_rs_epsilon.setEditable(true);
		}
		epsilon_hat=fte.epsilon_hat();
		String s=decimal.format(epsilon_hat);
		lb_epsilon_hat1.setText(s);
		
		ci_bs.setEnabled(true);
		ci_bsmsp.setEnabled(true);
		bs_alphaList.setEnabled(true);
		ht_bs.setEnabled(true);
		ht_bsmsp.setEnabled(true);
		ht_bs_epsilon.setEditable(true);
		
	}


	public static void main(String[] args) { 
		new FTEOneSample();
	}

	//Handle changes of the epsilon_0 fields
	public void propertyChange(PropertyChangeEvent evt) {
		Object source=evt.getSource();
		if(source==ht_rs_epsilon){
			ht_rnut=((Number)ht_rs_epsilon.getValue()).doubleValue();
			// epsilon_0 must lie in [0, 1], both ends included. The button is re-enabled only when
			// the accepted value differs from the stored one.
			if (ht_rnut >= 0 && ht_rnut <= 1) {
                if(ht_rnut!=ht_epsilon_0){
                	ht_ls.setEnabled(true);
                }
				ht_epsilon_0 = ht_rnut;

            } else {
                JOptionPane.showMessageDialog(
                                null,
                                "The number must be between 0 and 1!",
                                "Hey",
                                JOptionPane.ERROR_MESSAGE);
                // Restoring the old value fires this handler again. That value equals the stored
                // one, so the button state is left as it is.
                ht_rs_epsilon.setValue(ht_epsilon_0);
            }
			System.out.println("rnu0="+ht_epsilon_0);
		}else if(source==ht_bs_epsilon){
			ht_bnut=((Number)ht_bs_epsilon.getValue()).doubleValue();
			if (ht_bnut >= 0 && ht_bnut <= 1) {
                // A new bootstrap epsilon_0 makes the last p-value and its sample stale, so the
                // graphic is turned off until BOOTSTRAP is rerun.
                if(ht_bnut!=ht_bepsilon_0){
                	ht_bs.setEnabled(true);
                	ht_gg.setEnabled(false);
                }
				ht_bepsilon_0 = ht_bnut;

            } else {
                JOptionPane.showMessageDialog(
                                null,
                                "The number must be between 0 and 1!",
                                "Hey",
                                JOptionPane.ERROR_MESSAGE);
                ht_bs_epsilon.setValue(ht_bepsilon_0);
            }
			System.out.println("bnu0="+ht_bepsilon_0);
			
		}
	}

	//load image
	protected static ImageIcon createImageIcon(String path) {
		// The path is resolved relative to the package of class main. A missing image gives null,
		// and the label then shows no picture.
		URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:"+path);
			return null;
		}
	}
}
