/*
 * Collects a file path, a column number and a threshold in a small window and appends them as one
 * row to the given table's DefaultTableModel. The window actually shown is the separate JDialog
 * held in dia, not this object. SELECT FILE runs openFile, which enables ADD NEW SAMPLE once a
 * file is approved. Each ADD click then appends a row built from the current f, column and
 * threshold.
 */
package ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.NumberFormat;
import java.util.Vector;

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
import javax.swing.table.DefaultTableModel;

public class AddNewSamples extends JDialog{
	private int column;
	private int flag=0;
	private double threshold;
	private JDialog dia;
	private JButton bt_sf, bt_add, bt_close;
	private JLabel lb_sf, lb_col, lb_thr;
	private JSpinner colsp;
	private File f;
	private JFileChooser fc;
	private JTable table;
	private JFormattedTextField thr;
	private NumberFormat thresholdFormat;
	
	private ChangeListener listener;
	private PropertyChangeListener listener_t;
	
	public AddNewSamples(JTable table){
		this.table=table;
		dia= new JDialog(dia,"Add New Samples");
		bt_sf = new JButton("SELECT FILE");
		bt_add = new JButton("ADD NEW SAMPLE");
		bt_close = new JButton("CLOSE");
		lb_sf = new JLabel("Please select the file");
		lb_col = new JLabel("Column");
		lb_thr = new JLabel("Threshold");
		//spinner for column
		SpinnerNumberModel model =
			new SpinnerNumberModel(3, 3, 76, 1);
		colsp = new JSpinner(model);
		// Seeds column with the spinner's start value 3, so a row added before any spinner change
		// gets 3; the model allows 3 to 76 in steps of 1.
		column = (Integer)colsp.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp = (JSpinner)e.getSource();
				column = (Integer)colsp.getValue();
				System.out.println("column="+column);
			}
		};
		colsp.addChangeListener(listener);
		//threshold
		thr = new JFormattedTextField(thresholdFormat);
		// threshold is still 0.0 here, so the field starts at 0.0 and rows carry that value until
		// the user commits another number.
		thr.setValue(new Double(threshold));
		thr.setColumns(10);
		listener_t = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
					// Fires only when the field's committed value changes, so threshold holds the
					// last committed number.
					threshold = ((Number)thr.getValue()).doubleValue();
				System.out.println("threshold"+threshold);
			}
		};
		thr.addPropertyChangeListener("value", listener_t);
		
		fc = new JFileChooser();
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		JPanel p3 = new JPanel();
		JPanel p4 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		p1.add(bt_sf);
		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2.add(lb_sf);
		p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3.add(lb_col);
		p3.add(colsp);
		p3.add(lb_thr);
		p3.add(thr);
		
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
		// Stays disabled until openFile accepts a file, so AddFileListener always has a non-null
		// f.
		bt_add.setEnabled(false);
		
		dia.setLocation(500, 0);
		dia.pack();
		dia.setSize(330, 200);
		dia.setVisible(true);
		dia.setDefaultCloseOperation(DISPOSE_ON_CLOSE);		
	}
	
	class SelectFileListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			openFile();
		}
	}
	
	class AddFileListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			Vector<Comparable> vec = new Vector<Comparable>();
			// Cells go in the order path, column, threshold. Each click appends another row, even
			// one identical to an earlier row.
			vec.addElement(f.getPath());
			vec.addElement(column);
			vec.addElement(threshold);
			((DefaultTableModel)table.getModel()).addRow(vec);
		}
	}

	class CloseListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			dia.dispose();
		}
	}
	
	public void openFile(){
		
		fc.setDialogTitle("Open File");

		try {
			flag = fc.showOpenDialog(dia);
		}
		catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}
		// If the chooser is cancelled, f, the label and the add button keep their earlier state.
		if (flag == JFileChooser.APPROVE_OPTION){
			f = fc.getSelectedFile();
			bt_add.setEnabled(true);
			lb_sf.setText(f.getPath());
			System.out.println("f1.path="+f.getPath());
		}
	}

}
