/*
 * Lets the user pick a file and a column, then appends path, column and threshold as a new row of
 * the table's DefaultTableModel. This object is itself the window, and closing only hides it, so
 * its chosen file and column survive until it is shown again. SELECT FILE runs openFile, which
 * reopens the chooser on the last approved file and enables ADD NEW SAMPLE. Each ADD click appends
 * one more row.
 */
package ui;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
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

public class AddNewSamples_ROC extends JDialog {
	private int column;
	private int flag = 0;
	private double threshold;
	private JDialog dia;
	private JButton bt_sf, bt_add, bt_close;
	private JLabel lb_sf, lb_col;
	private JSpinner colsp;
	private File f = null;
	private JFileChooser fc;
	private JTable table;
	private ChangeListener listener;
	private PropertyChangeListener listener_t;

	public AddNewSamples_ROC(JTable table) {
		// The cast selects the JDialog(Dialog, String) constructor, since a bare null would match
		// several overloads; the dialog gets no owner.
		super((Dialog)null, "Add New Samples");
		dia = this;
		this.table = table;
		bt_sf = new JButton("SELECT FILE");
		bt_add = new JButton("ADD NEW SAMPLE");
		bt_close = new JButton("CLOSE");
		lb_sf = new JLabel("Please select the file");
		lb_col = new JLabel("Column");
		// spinner for column
		SpinnerNumberModel model = new SpinnerNumberModel(3, 3, 76, 1);
		colsp = new JSpinner(model);
		column = (Integer) colsp.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp = (JSpinner) e.getSource();
				column = (Integer) colsp.getValue();
				System.out.println("column=" + column);
			}
		};
		colsp.addChangeListener(listener);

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

		p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4.add(bt_add);
		p4.add(bt_close);

		dia.setLayout(new GridLayout(4, 0));
		dia.add(p1);
		dia.add(p2);
		dia.add(p3);
		dia.add(p4);

		bt_sf.addActionListener(new SelectFileListener());
		bt_add.addActionListener(new AddFileListener());
		bt_close.addActionListener(new CloseListener());
		// Enabled only once openFile approves a file, so AddFileListener never reads a null f.
		bt_add.setEnabled(false);

		dia.setLocation(500, 0);
		dia.setSize(330, 200);
		// pack runs after setSize, so the window ends at the layout's preferred size rather than
		// 330 by 200.
		pack();
		dia.setVisible(true);
		dia.setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	class SelectFileListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			openFile();
		}
	}

	class AddFileListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Vector<Comparable> vec = new Vector<Comparable>();
			vec.addElement(f.getPath());
			vec.addElement(column);
			// threshold is never assigned in this class, so every row gets 0.0 as its third cell.
			vec.addElement(threshold);
			((DefaultTableModel) table.getModel()).addRow(vec);
		}
	}

	class CloseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Hiding keeps f and column, so showing the window again resumes the last choices.
			dia.setVisible(false);

		}
	}

	public void openFile() {
		if (f != null) {
			// Starts the chooser on the previously approved file.
			this.fc.setSelectedFile(f);
		}
		fc.setDialogTitle("Open File");

		try {
			flag = fc.showOpenDialog(dia);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}
		if (flag == JFileChooser.APPROVE_OPTION) {
			f = fc.getSelectedFile();
			bt_add.setEnabled(true);
			lb_sf.setText(f.getPath());
			System.out.println("f1.path=" + f.getPath());
		}
	}

}
