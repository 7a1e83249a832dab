/*
 * Each button gets its own listener instance; SampleListener tells add, edit, remove and close
 * apart by event source, while two table listeners keep Run, Edit and Remove enabled only when
 * they can act. Rows hold a file path and a column number; actionRun reads every row in order,
 * builds one Dataset per file, and hands the column and dataset lists, parallel by index, to
 * ReceiverOperatingCharacteristicData with M taken from the spinner. The p value is the only
 * result shown, and it stays as it was when a run fails on a file.
 */
package ui;

import input.Dataset;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import roc.ReceiverOperatingCharacteristicData;

/**
 * Window for the hypothesis test that three or more EERs are equal, independent or paired as the
 * menu item that opens it says. The samples are listed as rows of file and column, added and
 * edited with the ROC sample dialogs; Run needs at least three rows and shows the p value.
 */
public class ROCMultiEER
{
	/**
	 * Chooses both the window title and, in actionRun, whether multiplePairedEER or
	 * multipleIndepenentEER is called.
	 */
	private boolean paired;
	private JFrame frm;
	private JTable table;
	private JButton bt_add, bt_remove, bt_edit, bt_run, bt_close;
	private JTextField tf_thresholds, tf_angles, tf_alpha;
	private JSpinner bs_msp;
	private JLabel lb_pv1;

	public ROCMultiEER( Component relative, boolean paired )
	{
		this.paired = paired;
		frm = new JFrame( "Hyp Testing for Three or More " + (paired ? "Paired" : "Independent") + " EER's" );
		bt_add = new JButton("ADD SAMPLE");
		bt_remove = new JButton("REMOVE SAMPLE");
		bt_edit = new JButton("EDIT SAMPLE");
		bt_run = new JButton("Run");
		bt_close = new JButton("CLOSE");
		// These three fields are free text with no formatter; nothing is checked until Run parses
		// them.
		tf_thresholds = new JTextField(4);
		tf_angles = new JTextField(4);
		tf_alpha = new JTextField(4);
		// M as in the multi ROC windows: default and minimum 1000.
		bs_msp = new JSpinner(new SpinnerNumberModel(1000, 1000, 10000000, 1));
		lb_pv1 = new JLabel(" ");

		// Column 0 holds the file path and column 1 the column number; actionRun reads both cells
		// through String.valueOf, so any cell object whose text is a path or an integer works.
		table = new JTable(new DefaultTableModel(new Object[][] {}, new String[] {"File Path", "Column"}));
		table.setPreferredScrollableViewportSize(new Dimension(300, 50));
		table.setFillsViewportHeight(true);
		// Run needs three rows; edit and remove need a selected row.
		table.getModel().addTableModelListener(new TMListener());
		table.getSelectionModel().addListSelectionListener(new TSMListener());

		JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p1.add(bt_add);
		p1.add(bt_remove);
		p1.add(bt_edit);
		JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEADING));
		p2.add(new JLabel("THRESHOLDS"));
		p2.add(tf_thresholds);
		p2.add(new JLabel("T"));
		p2.add(tf_angles);
		p2.add(new JLabel("ALPHA"));
		p2.add(tf_alpha);
		p2.add(new JLabel("M"));
		p2.add(bs_msp);
		JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p3.add(bt_run);
		p3.add(new JLabel("P-Value:"));
		p3.add(lb_pv1);
		JPanel p4 = new JPanel();
		p4.add(bt_close);
		JPanel main_p2 = new JPanel(new GridLayout(4, 0));
		main_p2.add(p1);
		main_p2.add(p2);
		main_p2.add(p3);
		main_p2.add(p4);

		Container c = frm.getContentPane();
		c.add(new JScrollPane(table), BorderLayout.NORTH);
		c.add(main_p2, BorderLayout.CENTER);

		// A separate SampleListener for each button, but all share one dispatch on the event
		// source, with close as the fallthrough.
		bt_add.addActionListener(new SampleListener());
		bt_edit.addActionListener(new SampleListener());
		bt_remove.addActionListener(new SampleListener());
		bt_run.addActionListener(new actionRun());
		bt_close.addActionListener(new SampleListener());
		// All three start disabled because the table starts empty and nothing is selected;
		// TMListener and TSMListener turn them on later.
		bt_run.setEnabled(false);
		bt_edit.setEnabled(false);
		bt_remove.setEnabled(false);

		frm.pack();
		frm.setLocationRelativeTo(relative);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	class SampleListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Add and edit open the ROC sample dialogs on this table, which then change the model
			// and so fire TMListener.
			if (e.getSource() == bt_add)
				new AddNewSamples_ROC(table);
			else if (e.getSource() == bt_edit)
				new EditSamples_ROC(table);
			else if (e.getSource() == bt_remove)
				((DefaultTableModel) table.getModel()).removeRow(table.getSelectedRow());
			else
				frm.dispose();
		}
	}

	class TMListener implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			// Runs on every model change, removals included, so deleting down to two rows turns
			// Run off again.
			bt_run.setEnabled(table.getRowCount() >= 3);
		}
	}

	class TSMListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			// getSelectedRow gives -1 when nothing is selected, which also happens after the
			// selected row is removed.
			bt_edit.setEnabled(table.getSelectedRow() != -1);
			bt_remove.setEnabled(table.getSelectedRow() != -1);
		}
	}

	/**
	 * Reads every listed file, then runs the test. The text fields must hold plain numbers, and
	 * alpha outside [0,1] is refused.
	 */
	class actionRun implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Alpha is checked before any file is opened, so an alpha outside [0,1] reads no files
			// at all.
			double alpha = Double.parseDouble(tf_alpha.getText());
			if (alpha < 0 || alpha > 1) {
				JOptionPane.showMessageDialog(null, "Alpha should between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
				return;
			}
			try {
				ArrayList<Dataset> datasets = new ArrayList<Dataset>();
				ArrayList<Integer> columns = new ArrayList<Integer>();
				// Rows are read in table order, so entry i of columns always belongs to entry i of
				// datasets.
				for (int i = 0; i < table.getRowCount(); i++) {
					FileInputStream fis = new FileInputStream(String.valueOf(table.getValueAt(i, 0)));
					datasets.add(new Dataset(fis));
					// Each stream is closed once its Dataset is built, before the next row's file
					// is opened.
					fis.close();
					columns.add(Integer.parseInt(String.valueOf(table.getValueAt(i, 1))));
				}
				ReceiverOperatingCharacteristicData roc = new ReceiverOperatingCharacteristicData((Integer) bs_msp.getValue());
				// Thresholds and angles are parsed only after every file has been read.
				int numThresholds = Integer.parseInt(tf_thresholds.getText());
				int numAngles = Integer.parseInt(tf_angles.getText());
				// The p value is then read back through get_pValue and cut, for example 0.01237 *
				// 10000 = 123.7, cast to 123, shown as 0.0123.
				if (paired)
					roc.multiplePairedEER(columns, datasets, numThresholds, alpha, numAngles);
				else
					roc.multipleIndepenentEER(columns, datasets, numThresholds, alpha, numAngles);
				// Cut to 4 decimals, as the single EER window shows it.
				lb_pv1.setText(String.valueOf((int)(roc.get_pValue()*10000)/(double)10000));
			} catch (IOException IOe) {
				// Only a console line is printed; the P-Value label keeps whatever it showed
				// before.
				System.out.println("IOException");
			}
		}
	}
}
