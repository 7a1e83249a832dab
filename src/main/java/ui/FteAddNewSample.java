/*
 * Opens a small dialog that appends a file path and a column number as a new row of a table
 * supplied by the caller. openFile stores the chosen file in f and only then enables the add
 * button, so AddFileListener never runs without a file. The spinner's listener keeps column in
 * step with the chosen value, from 1 to 76. Each press of the add button appends one row to the
 * table model, with the path first and then the column; the same file can be added more than once.
 */
package ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

public class FteAddNewSample extends JDialog{
	
	/**
	 * flag holds the file chooser's return code, and column mirrors the spinner value, starting at
	 * 1.
	 */
	private int column, flag = 0;
	private JDialog dia; 

	private JButton bt_sf, bt_add, bt_close;
	private JLabel lb_sf, lb_col;
	private JSpinner colsp;
	private File f;
	private JFileChooser fc;
	private JTable table;
	
	private ChangeListener listener;
	
	//SET BUTTON 1 SELECT FILE
	class SelectFileListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
	    	openFile();
		}
	}
	
	//SET BUTTON 2 ADD NEW SAMPLE
	class AddFileListener implements ActionListener {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		public void actionPerformed(ActionEvent e) {
			Vector<Comparable> vec = new Vector<Comparable>();
			// Row order matches the table's columns, path first and then column number; the model
			// cast below throws ClassCastException unless the table uses a DefaultTableModel.
			vec.addElement(f.getPath());
			vec.addElement(column);
			
			((DefaultTableModel) table.getModel()).addRow(vec);
		}
	}
	
	//SET BUTTON 3 CLOSE
	class CloseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			dia.dispose();
		}
	}

	//Constructor 
	public FteAddNewSample(JTable table){
		this.table = table;
		
		dia = new JDialog(dia, "Add New Samples");
		bt_sf = new JButton("SELECT FILE");
		bt_add = new JButton("ADD NEW SAMPLE");	
		bt_close = new JButton("CLOSE");		
		lb_sf = new JLabel("Please select the file");
		lb_col = new JLabel("Column");

		//We want to get values from 1 to 76 
	    SpinnerNumberModel model = new SpinnerNumberModel(1, 1, 76, 1);
	    colsp = new JSpinner(model);
	    // Read once here because the listener only fires on changes, so an untouched spinner still
	    // yields 1.
	    column =(Integer)colsp.getValue();
	    
	    //In order to get values in JSpinner
	    listener = new ChangeListener() {
	        public void stateChanged(ChangeEvent e) {
	            // Reassigning colsp to the event source leaves it unchanged, since this listener
	            // is registered on that one spinner only.
	            colsp = (JSpinner) (e.getSource());
			    column =(Integer)colsp.getValue();
			    System.out.println("column="+column);
	        }
	    };
	    colsp.addChangeListener(listener);
	    
		fc = new JFileChooser();
		
		JPanel p1 = new  JPanel();
		JPanel p2 = new  JPanel();
		JPanel p3 = new  JPanel();
		JPanel p4 = new  JPanel();
		
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		p1.add(bt_sf);

		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2.add(lb_sf);
		
		p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3.add(lb_col);
		p3.add(colsp);
		
		p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4.add(bt_add);
		p4.add(bt_close);
		
		dia.setLayout(new GridLayout(4,0));
		dia.add(p1);
		dia.add(p2);
		dia.add(p3);
		dia.add(p4);
		
		bt_sf.addActionListener(new SelectFileListener());
		bt_add.addActionListener(new AddFileListener());
		bt_close.addActionListener(new CloseListener());
		
		//Initialize ADD NEW SAMPLE button 
		bt_add.setEnabled(false);
		
		dia.setLocation(500,0);
		dia.pack();
		dia.setSize(280, 200);
		dia.setVisible(true);
		dia.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	//Open file method
    public void openFile() {
        fc.setDialogTitle("Open File");

        try {
        	// showOpenDialog blocks until the chooser closes and returns APPROVE_OPTION only when
        	// a file was accepted; cancelling leaves f and the enabled button as they were, so an
        	// earlier choice still applies.
        	flag = fc.showOpenDialog(dia);
        } 
        catch(HeadlessException head) {
        	System.out.println("Open File Dialog ERROR!");
        }
        
        if (flag == JFileChooser.APPROVE_OPTION) {	            
            f = fc.getSelectedFile();
            bt_add.setEnabled(true);
            lb_sf.setText(f.getPath());
            System.out.println("f1.path="+f.getPath());
        }	            	
    }
}
