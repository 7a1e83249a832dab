/*
 * Opens a dialog that rewrites the path and column of the table row that was selected when it
 * opened. The constructor remembers that row's index, copies its first cell into s and the label,
 * and loads its second cell into the spinner. openFile can swap in a new path by storing f and
 * setting flag_c to 1. OK writes either the original text or the new path to column 0, and the
 * spinner value to column 1 of the remembered row, then closes. CANCEL closes without touching the
 * table.
 */
package ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class FteEditSample extends JDialog {

	private int column, flag;
	/**
	 * Becomes 1 once a file has been approved; OK then writes f's path instead of the original
	 * text s.
	 */
	private int flag_c = 0;
	private JDialog dia; 

	private JButton bt_sf, bt_ok, bt_cancel;
	private JLabel lb_sf, lb_col;
	private JSpinner colsp;
	private File f;
	private JFileChooser fc;
	private JTable table;
	// the row being edited, fixed when the dialog opens
	private int row;
	private JFormattedTextField thr;
	
	private ChangeListener listener;
	/**
	 * Cell text captured when the dialog opens, written back unchanged when no new file is chosen.
	 */
	private String s;

	//SET BUTTON 1 SELECT FILE
	class SelectFileListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
	    	openFile();
		}
	}

	//SET BUTTON 2 SET OK 
	class OKListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The row selected when the dialog opened is written, whatever is selected now.
			if(flag_c == 0)
				table.setValueAt(s, row, 0);
			else
				table.setValueAt(f.getPath(), row, 0);

			// column is the spinner's last reported value, which equals the row's original value
			// unless the user changed it.
			table.setValueAt(column, row, 1);
		    dia.dispose();
		}
	}

	//SET BUTTON 3 CANCEL
	class CancelListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Clears the pending file choice; nothing is written to the table on this path.
			flag_c = 0;
			dia.dispose();
		}
	}

	//constructor
	public FteEditSample(JTable table){
		this.table = table;
		
		dia = new JDialog(dia, "Edit Samples");
		bt_sf = new JButton("SELECT FILE");
		bt_ok = new JButton("OK");	
		bt_cancel = new JButton("CANCEL");		
		lb_sf = new JLabel("Please select the file");
		lb_col = new JLabel("Column");

		//We want to get values from 1 to 76 
	    SpinnerNumberModel model = new SpinnerNumberModel(1, 1, 76, 1);
	    colsp = new JSpinner(model);
	    // Starts at 1 and is overwritten when the spinner is loaded from the table below.
	    column =(Integer)colsp.getValue();
	    
	    //In order to get values in JSpinner
	    listener = new ChangeListener() {
	        public void stateChanged(ChangeEvent e) {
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
		p4.add(bt_ok);
		p4.add(bt_cancel);
		
		dia.setLayout(new GridLayout(4,0));
		dia.add(p1);
		dia.add(p2);
		dia.add(p3);
		dia.add(p4);
		
		bt_sf.addActionListener(new SelectFileListener());
		bt_ok.addActionListener(new OKListener());
		bt_cancel.addActionListener(new CancelListener());
		
		//Initialize to selected row 
		row = table.getSelectedRow();
		// String.valueOf accepts any cell object, so a non-String path cell is shown as its text.
		s = String.valueOf(table.getValueAt(table.getSelectedRow(), 0));
		lb_sf.setText(s);
		// The change listener is already registered, so this setValue also sets column to the
		// row's stored value; that cell should hold an Integer, because the listener casts the
		// spinner value to Integer.
		colsp.setValue(table.getValueAt(table.getSelectedRow(), 1));
		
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
        	flag = fc.showOpenDialog(dia);
        }catch(HeadlessException head) {
        	System.out.println("Open File Dialog ERROR!");}
        
        // Only an approved choice sets flag_c; cancelling the chooser keeps whichever path OK
        // would already write.
        if (flag == JFileChooser.APPROVE_OPTION) {	            
            f = fc.getSelectedFile();
            flag_c = 1;
            lb_sf.setText(f.getPath());
            System.out.println("f1.path="+f.getPath());
        }	            	
    }
}
