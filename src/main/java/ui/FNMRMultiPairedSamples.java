/*
 * Builds a Swing window for comparing the false non-match rates of three or more paired samples,
 * each a row of file path, column and threshold in an editable table. Loading reads every row into
 * a Dataset, derives a FalseNonMatchData per row and writes its Pi_Hat back into the table. The
 * bootstrap and randomization buttons then run the matching equality test over all loaded samples
 * and show a p-value. The graphic buttons histogram the array that test was given. A table model
 * listener resets these controls on any table change, so loading must come before testing, and any
 * edit forces a reload.
 */
package ui;

import fnmr.FalseNonMatchData;

import input.Dataset;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class FNMRMultiPairedSamples extends JFrame {
	/**
	 * M for the bootstrap test, kept in step with bs_msp by its change listener; it starts at the
	 * spinner's initial 1000.
	 */
	private int bs_bm;
	private int ra_rm = 0; // No.of randomizations
	private int seg_num = 100; // The number of segments of the GUI histogram
	private JFrame frm;
	private JButton bt_add;
	private JButton bt_remove;
	private JButton bt_edit;
	private JButton bt_load;
	private JButton bt_bs, bt_bg;
	private JButton bt_ra, bt_rg;
	private JButton bt_close;
	private JLabel lb_bs_m;
	private JLabel lb_bs_pv, lb_bs_pv1;
	private JLabel lb_ra_m;
	private JLabel lb_ra_pv, lb_ra_pv1;
	private JSpinner bs_msp;
	private JSpinner ra_msp;
	private JTable table;
	private DefaultTableModel model;
	/**
	 * Shared by both tests, so it holds whichever p-value was computed last.
	 */
	private double pv = 0.0; // the p value
	private ChangeListener listener;
	private FalseNonMatchData[] fnmrs;
	private Dataset[] dataset;
	/**
	 * Allocated with M entries just before each test runs and handed to it; the graphic buttons
	 * later read the same array.
	 */
	private double[] bs_fpie, ra_fpie;
	private String parten = "#.####";

	public FNMRMultiPairedSamples() {
		frm = new JFrame("FNMR Three or More Paired Samples");
		bt_add = new JButton("ADD SAMPLE");
		bt_remove = new JButton("REMOVE SAMPLE");
		bt_edit = new JButton("EDIT SAMPLE");
		bt_bs = new JButton("BOOTSTRAP");
		bt_bg = new JButton("GET BOOTSTRAP GRAPHIC");
		bt_ra = new JButton("RANDOMIZATION");
		bt_rg = new JButton("GET RANDOMIZATION GRAPHIC");
		bt_load = new JButton("LOAD DATA");
		bt_close = new JButton("CLOSE");

		lb_bs_m = new JLabel("M");
		lb_bs_pv = new JLabel("P-Value:");
		lb_bs_pv1 = new JLabel(" ");
		lb_ra_m = new JLabel("M");
		lb_ra_pv = new JLabel("P-Value:");
		lb_ra_pv1 = new JLabel(" ");

		// Bootstrap Spinner
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
		bs_msp = new JSpinner(htmodel1);
		bs_bm = (Integer) bs_msp.getValue();
		// Changing M disables the bootstrap graphic, so a histogram is only drawn from an array of
		// the size last tested. The listener field is reused below, so it ends up holding only the
		// randomization listener.
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				bs_msp = (JSpinner) e.getSource();
				bs_bm = (Integer) bs_msp.getValue();
				System.out.println("bm=" + bs_bm);
				bt_bg.setEnabled(false);
			}
		};
		bs_msp.addChangeListener(listener);

		// Randomization Spinner
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
		ra_msp = new JSpinner(htmodel2);
		ra_rm = (Integer) ra_msp.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ra_msp = (JSpinner) e.getSource();
				ra_rm = (Integer) ra_msp.getValue();
				System.out.println("rm=" + ra_rm);
				bt_rg.setEnabled(false);
			}
		};
		ra_msp.addChangeListener(listener);
		
		Container c = frm.getContentPane();
		String[] columnNames = { "File Path", "Column", "Threshold", "Pi_Hat" };
		Object[][] data = {
				{ "D:/user/workplace", new Integer(5), new Double(3.64432) },
				{ "D:/user/workplace", new Integer(8), new Double(3.64432) } };
		table = new JTable();
		model = new DefaultTableModel(data, columnNames);
		table.setModel(model);
		table.setPreferredScrollableViewportSize(new Dimension(300, 50));
		table.setFillsViewportHeight(true);
		JScrollPane tableScrollPane = new JScrollPane(table);
		// Every model change, including the Pi_Hat writes made during loading, reaches TMListener.
		table.getModel().addTableModelListener(new TMListener());
		table.getSelectionModel().addListSelectionListener(new TSMListener());

		JPanel main_p1 = new JPanel();
		JPanel main_p2 = new JPanel();
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(bt_add);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(bt_remove);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(bt_edit);

		main_p1.setLayout(new BorderLayout());
		main_p1.add(tableScrollPane, BorderLayout.CENTER);
		bt_load.addActionListener(new LoadListener());
		bt_bs.addActionListener(new actionBT_BS());
		bt_bg.addActionListener(new actionBT_BG());
		bt_ra.addActionListener(new actionBT_RA());
		bt_rg.addActionListener(new actionBT_RG());
		bt_close.addActionListener(new CloseListener());
		bt_add.addActionListener(new AddListener());
		bt_edit.addActionListener(new EditListener());
		bt_remove.addActionListener(new RemoveListener());

		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		JPanel p3 = new JPanel();
		JPanel p4 = new JPanel();
		JPanel p5 = new JPanel();
		JPanel p6 = new JPanel();

		p1.setLayout(new FlowLayout(FlowLayout.CENTER));
		p1.add(bt_load);

		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2.add(bt_bs);
		p2.add(lb_bs_m);
		p2.add(bs_msp);

		p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3.add(bt_bg);
		p3.add(lb_bs_pv);
		p3.add(lb_bs_pv1);

		p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4.add(bt_ra);
		p4.add(lb_ra_m);
		p4.add(ra_msp);

		p5.setLayout(new FlowLayout(FlowLayout.LEFT));
		p5.add(bt_rg);
		p5.add(lb_ra_pv);
		p5.add(lb_ra_pv1);

		p6.add(bt_close);

		// Seven rows, one for each panel added below; the column count of 0 lets the layout derive
		// it.
		main_p2.setLayout(new GridLayout(7, 0));
		main_p2.add(buttonPane);
		main_p2.add(p1);
		main_p2.add(p2);
		main_p2.add(p3);
		main_p2.add(p4);
		main_p2.add(p5);
		main_p2.add(p6);

		c.add(main_p1, BorderLayout.NORTH);
		c.add(main_p2, BorderLayout.CENTER);

		// All test controls start disabled; edit and remove wait for a row selection.
		StuffClose();
		bt_remove.setEnabled(false);
		bt_edit.setEnabled(false);

		frm.pack();
		frm.setSize(450, 400);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	class actionBT_BS implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.out.println("bs_m=" + bs_bm);
			bs_fpie = new double[bs_bm];
			// The p-value is formatted with the "#.####" pattern, so 0.123456 shows as "0.1235".
			pv = FalseNonMatchData.pValue4EqPairedViaBootstrap(fnmrs, bs_bm,
					bs_fpie);
			String s = decimal.format(pv);
			System.out.println("p=" + pv);
			lb_bs_pv1.setText(s);
			bt_bg.setEnabled(true);
		}
	}

	class actionBT_RA implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.out.println("rm=" + ra_rm);
			ra_fpie = new double[ra_rm];
			pv = FalseNonMatchData.pValue4EqPairedViaRandomization(fnmrs, ra_rm,
					ra_fpie);
			String s = decimal.format(pv);
			System.out.println("rp=" + pv);
			lb_ra_pv1.setText(s);
			bt_rg.setEnabled(true);
		}
	}

	/**
	 * Field initializers run in textual order, so parten is already set when this runs, and both
	 * run before the constructor body uses decimal.
	 */
	private DecimalFormat decimal = new DecimalFormat(parten);

	class actionBT_BG implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int F[] = new int[seg_num]; // the output frequency histogram
			double minMax[] = new double[2];
			// The bootstrap array is split into seg_num (100) bins; the extremes go into minMax.
			Histogram.createHistogram(bs_fpie, F, minMax); // fills F[] and minMax[]
			double min = minMax[0]; // min!=minimum pie_hat
			double max = minMax[1]; // max!=maximum pie_hat
			GraphicDialog D1 = new GraphicDialog(0, 2, 1);
			D1.setData(F, min, max, bs_fpie);
			// The first entry of the test array is the value marked with a line on the chart.
			D1.setLineValue(bs_fpie[0]);
		}
	}

	class actionBT_RG implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int F[] = new int[seg_num]; // the output frequency histogram
			double minMax[] = new double[2];
			// Reads ra_fpie, which exists only after a randomization run, since this button is
			// enabled only by that run.
			Histogram.createHistogram(ra_fpie, F, minMax); // fills F[] and minMax[]
			double min = minMax[0]; // min!=minimum pie_hat
			double max = minMax[1]; // max!=maximum pie_hat
			// The first argument differs from the bootstrap dialog (1 instead of 0); the rest of
			// the setup is the same.
			GraphicDialog D1 = new GraphicDialog(1, 2, 1);
			D1.setData(F, min, max, ra_fpie);
			D1.setLineValue(ra_fpie[0]);
		}
	}

	class AddListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new AddNewSamples(table);
		}
	}

	class EditListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			new EditSamples(table);
		}
	}

	class CloseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			frm.dispose();
		}
	}

	class LoadListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			try {
				FNMR_3orMoreS();
				// Must run after FNMR_3orMoreS: each Pi_Hat write fires TMListener, which
				// re-enables load whenever there are at least three rows. On IOException the
				// button stays enabled so loading can be retried.
				bt_load.setEnabled(false);
			} catch (IOException e1) {
				// Load stays enabled to try again.
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void StuffClose() {
		// Disables load as well as every test control; TMListener re-enables load afterwards when
		// the table has enough rows.
		bt_load.setEnabled(false);
		bt_bs.setEnabled(false);
		bt_bg.setEnabled(false);
		bs_msp.setEnabled(false);
		bt_ra.setEnabled(false);
		ra_msp.setEnabled(false);
		bt_rg.setEnabled(false);
	}

	public void FNMR_3orMoreS() throws IOException {
		// All three arrays are sized to the current row count, so removing or adding rows requires
		// a reload.
		dataset = new Dataset[table.getRowCount()];
		fnmrs = new FalseNonMatchData[table.getRowCount()];
		Double[] pie_hat = new Double[table.getRowCount()];
		for (int i = 0; i < table.getRowCount(); i++) {
			String p = String.valueOf(table.getValueAt(i, 0));
			// The stream is closed as soon as the Dataset is built. An IOException here leaves the
			// later rows unloaded and skips enabling the tests.
			try (FileInputStream fis = new FileInputStream(p)) {
				dataset[i] = new Dataset(fis);
				int column = Integer.parseInt(String.valueOf(table
						.getValueAt(i, 1)));
				double threshold = Double.parseDouble(String.valueOf(table
						.getValueAt(i, 2)));
				// Column and threshold are parsed from the cells' string forms, so a typed "5" and
				// an Integer 5 are read alike.
				fnmrs[i] = dataset[i].createFNMR(column, threshold);
			}
			pie_hat[i] = fnmrs[i].pie_hat_G();
			String s = decimal.format(pie_hat[i]);
			// Writing the formatted value back fires tableChanged, which calls StuffClose each
			// time; this is why the tests are enabled only after the loop.
			table.setValueAt(s, i, 3);
		}
		// the tests are only enabled once every sample has been loaded
		bt_bs.setEnabled(true);
		bs_msp.setEnabled(true);
		bt_ra.setEnabled(true);
		ra_msp.setEnabled(true);
	}

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			((DefaultTableModel) table.getModel())
					.removeRow(table.getSelectedRow());
			// With the table emptied no row can be selected, so both row actions are switched off.
			// The removal itself also resets the test controls through TMListener.
			if (table.getRowCount() == 0) {
				bt_remove.setEnabled(false);
				bt_edit.setEnabled(false);
			}
		}
	}

	class TMListener implements TableModelListener {
		public void tableChanged(TableModelEvent e) {
			StuffClose();
			// Three rows is the minimum this comparison accepts. With the two rows the table
			// starts with, load stays disabled until a third is added.
			if((table.getRowCount())>= 3)
			{
				bt_load.setEnabled(true);
			}
		}
	}
	
	class TSMListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			System.out.println("t1234" + table.getSelectedRow());
			// -1 means nothing is selected, for example after the selected row is removed.
			if (table.getSelectedRow() == -1) {
				bt_edit.setEnabled(false);
				bt_remove.setEnabled(false);
			} else {
				bt_edit.setEnabled(true);
				bt_remove.setEnabled(true);
			}
		}
	}

	public static void main(String[] args) {
		// The constructor builds and shows its own frame, so no reference needs to be kept.
		new FNMRMultiPairedSamples();
	}
}
