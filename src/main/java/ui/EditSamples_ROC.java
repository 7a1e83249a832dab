/*
 * Modeless dialog, built on the class's own JDialog, that edits the path and column of the
 * selected table row; it has no threshold field. The row's path seeds both the label and f, so the
 * file chooser opens on that file. OK writes the path and spinner value back before hiding the
 * dialog.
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
import java.text.NumberFormat;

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

public class EditSamples_ROC extends JDialog {
	private int column;
	private int flag, flag_c = 0;
	private double threshold;
	private JDialog dia;
	private JButton bt_sf, bt_ok, bt_cancel;
	private JLabel lb_sf, lb_col;
	private JSpinner colsp;
	private File f = null;
	private JFileChooser fc;
	private JTable table;
	// the row being edited, fixed when the dialog opens
	private int row;
	private NumberFormat thresholdFormat;
	private ChangeListener listener;
	private PropertyChangeListener listener_t;
	private String s;

	public EditSamples_ROC(JTable table) {
		// A null Dialog owner gives an ownerless dialog; dia is this same object, so the code
		// below can use either name.
		super((Dialog) null,"Edit Samples");
		dia = this;
		this.table = table;
		bt_sf = new JButton("SELECT FILE");
		bt_ok = new JButton("OK");
		bt_cancel = new JButton("CANCEL");
		lb_sf = new JLabel("Please select the file");
		lb_col = new JLabel("Column");
		SpinnerNumberModel model = new SpinnerNumberModel(3, 3, 76, 1);
		colsp = new JSpinner(model);
		column = (Integer) colsp.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp = (JSpinner) e.getSource();
				// SpinnerNumberModel模型中得到当前SpinnerList状态(数值)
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
		p4.add(bt_ok);
		p4.add(bt_cancel);

		dia.setLayout(new GridLayout(4, 0));
		dia.add(p1);
		dia.add(p2);
		dia.add(p3);
		dia.add(p4);

		bt_sf.addActionListener(new SelectFileListener());
		bt_ok.addActionListener(new OKListener());
		bt_cancel.addActionListener(new CancelListener());

		row = table.getSelectedRow();

		s = String.valueOf(table.getValueAt(table.getSelectedRow(), 0));
		lb_sf.setText(s);
		// f starts as the row's own path so openFile can preselect it, while flag_c stays 0, so OK
		// still writes s unless a new file is approved.
		f = new File(s);
		// When the row's value differs from the spinner's, the change listener fires and column
		// takes the row's value.
		colsp.setValue(table.getValueAt(table.getSelectedRow(), 1));

		dia.setLocation(500, 0);
		dia.setSize(330, 200);
		// pack runs after setSize, so the layout's preferred size replaces the 330 by 200 set just
		// above.
		this.pack();
		dia.setVisible(true);
		
		dia.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
	}

	// 监听器-选择文件
	class SelectFileListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			openFile();
		}
	}

	// 监听器-确认
	class OKListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Writes both cells to the fixed row, and each write fires the table's model
			// listeners; the dialog is then only hidden, not disposed.
			if (flag_c == 0) {
				table.setValueAt(s, row, 0); // value selectRow selectColumn
			} else {
				table.setValueAt(f.getPath(), row, 0);
			}			
			table.setValueAt(column, row, 1);

			dia.setVisible(false);
		}
	}

	// 监听器-取消
	class CancelListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			flag_c = 0;
			dia.setVisible(false);
		}
	}

	public void openFile(){
		// Preselects the current file: the row's path at first, later the last approved choice.
		if(f != null)
		fc.setSelectedFile(f);
		fc.setDialogTitle("Open File");
		try {
			flag = fc.showOpenDialog(dia);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}
		// Only APPROVE_OPTION changes f and the label; cancelling the chooser keeps the previous
		// file.
		if (flag == JFileChooser.APPROVE_OPTION) {
			f = fc.getSelectedFile();
			flag_c = 1;
			lb_sf.setText(f.getPath());
			System.out.println("f1.path=" + f.getPath());
		}
	}

}
