/*
 * Modeless dialog that edits one row of a sample table: it copies the selected row's path, column
 * and threshold into a label, a spinner and a formatted field, lets the user pick another file,
 * and on OK writes path, column and threshold back into that row. Listeners on the spinner and the
 * field copy each committed value into column and threshold, so OK writes what the controls last
 * held. A chosen file replaces the path only after openFile has recorded an approved selection.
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

public class EditSamples extends JDialog {
	private int column;
	/**
	 * flag holds the last file chooser result; flag_c becomes 1 only after an approved selection,
	 * and it decides which path OK writes.
	 */
	private int flag, flag_c = 0;
	private double threshold;
	private JDialog dia;
	private JButton bt_sf, bt_ok, bt_cancel;
	private JLabel lb_sf, lb_col, lb_thr;
	private JSpinner colsp;
	private File f;
	private JFileChooser fc;
	private JTable table;
	// the row being edited, fixed when the dialog opens
	private int row;
	private JFormattedTextField thr;
	private NumberFormat thresholdFormat;
	private ChangeListener listener;
	private PropertyChangeListener listener_t;
	private String s;

	public EditSamples(JTable table) {
		this.table = table;
		dia = new JDialog(dia, "Edit Samples");
		bt_sf = new JButton("SELECT FILE");
		bt_ok = new JButton("OK");
		bt_cancel = new JButton("CANCEL");
		lb_sf = new JLabel("Please select the file");
		lb_col = new JLabel("Column");
		lb_thr = new JLabel("Threshold");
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
		
		thr = new JFormattedTextField(thresholdFormat);
		thr.setValue(new Double(threshold));
		thr.setColumns(10);

		listener_t = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// 输入数字之后跳出焦点,值更改
				threshold = ((Number) thr.getValue()).doubleValue();
				System.out.println("threshold" + threshold);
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

		// A row must be selected, because the three reads below and every later write use it. When
		// a row value differs from the control's current value, setting it fires that control's
		// listener, so column and threshold start as the row's own values.
		row = table.getSelectedRow();
		s = String.valueOf(table.getValueAt(table.getSelectedRow(), 0));
		lb_sf.setText(s);
		colsp.setValue(table.getValueAt(table.getSelectedRow(), 1));
		thr.setValue(table.getValueAt(table.getSelectedRow(), 2));

		dia.setLocation(500, 0);
		dia.pack();
		dia.setSize(330, 200);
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
			// With no approved file choice, the path read at opening is written back unchanged.
			// Each setValueAt fires the table's model listeners, which in FMRMultiIndepSamples
			// disable the bootstrap controls until the data is loaded again.
			if (flag_c == 0) {
				table.setValueAt(s, row, 0); // value selectRow selectColumn
			} else {
				table.setValueAt(f.getPath(), row, 0);
			}			
			table.setValueAt(column, row, 1);
			table.setValueAt(threshold, row, 2);
			
			dia.dispose();
		}
	}

	// 监听器-取消
	class CancelListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Leaves the row untouched: nothing is written to the table before the dialog is
			// disposed.
			flag_c = 0;
			dia.dispose();
		}
	}
	
	/**
	 * Shows a modal open dialog over this dialog. On approval, the chosen file replaces the label
	 * text and marks the path for OK; cancelling leaves both f and the label as they were.
	 */
	public void openFile(){
		fc.setDialogTitle("Open File");
		try {
			flag = fc.showOpenDialog(dia);
		} catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}
		if (flag == JFileChooser.APPROVE_OPTION) {
			f = fc.getSelectedFile();
			flag_c = 1;
			lb_sf.setText(f.getPath());
			System.out.println("f1.path=" + f.getPath());
		}
	}
}
