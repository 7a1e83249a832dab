/*
 * Lets a user list three or more samples (file path, column, threshold) in a table, turns each row
 * into a FalseMatchData through Dataset.createFMR, and computes a p-value across the paired
 * samples by bootstrap or by randomization, with an optional histogram of the resampled values.
 * Button states enforce the order load, run, then graphic. Any table change runs StuffClose and
 * re-enables Load only at three or more rows. A successful load enables both runs, each run
 * enables its graphic, and a spinner change disables that graphic again. The fmrs, bs_fnu and
 * ra_fnu fields carry data between these handlers, and the visible window is the separate frm
 * frame rather than this object.
 */
package ui;

import fmr.FalseMatchData;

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

public class FMRMultiPairedSamples extends JFrame {
	/**
	 * Bootstrap count M, kept in step with bs_msp by its change listener; starts at the spinner's
	 * initial 1000.
	 */
	private int bs_bm;
	private int ra_rm = 0;
	/**
	 * Number of histogram bins used by both graphic handlers.
	 */
	private int seg_num = 50;
	private JFrame frm;
	private JButton bt_add, bt_remove, bt_edit, bt_load, bt_bs, bt_bg,
			bt_ra, bt_rg, bt_close;
	private JLabel lb_bs_m, lb_bs_pv, lb_bs_pv1, lb_ra_m, lb_ra_pv, lb_ra_pv1;
	private JSpinner bs_msp, ra_msp;
	private JTable table;
	private DefaultTableModel model;
	private double pv = 0.0;
	/**
	 * Reused for both spinners, so after construction it holds only the randomization listener.
	 */
	private ChangeListener listener;
	/**
	 * One entry per table row, rebuilt by FMR_3orMoreS and read by both run handlers.
	 */
	private FalseMatchData fmrs[];
	private Dataset[] dataset;
	/**
	 * Filled by the last bootstrap or randomization run and read by the matching graphic handler,
	 * which marks element 0 as a line.
	 */
	private double bs_fnu[], ra_fnu[];
	private String parten = "#.####";

	public FMRMultiPairedSamples() {
	    this.frm = new JFrame("FMR Three or More Paired Samples");
		this.bt_add = new JButton("ADD SAMPLE");
		this.bt_remove = new JButton("REMOVE SAMPLE");
		this.bt_edit = new JButton("EDIT SAMPLE");
		this.bt_bs = new JButton("BOOTSTRAP");
		this.bt_bg = new JButton("GET BOOTSTRAP GRAPHIC");
		this.bt_ra = new JButton("RANDOMIZATION");
		this.bt_rg = new JButton("GET RANDOMIZATION GRAPHIC");
		this.bt_load = new JButton("LOAD DATA");
		this.bt_close = new JButton("CLOSE");
		this.lb_bs_m = new JLabel("M");
		this.lb_bs_pv = new JLabel("P-Value:");
		this.lb_bs_pv1 = new JLabel(" ");
		this.lb_ra_m = new JLabel("M");
		this.lb_ra_pv = new JLabel("P-Value:");
		this.lb_ra_pv1 = new JLabel(" ");

		// The minimum of 1000 keeps M at or above 1000, so the count later passed as M - 1 is at
		// least 999.
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000,
				10000000, 1);
		this.bs_msp = new JSpinner(htmodel1);
		this.bs_bm = (Integer) bs_msp.getValue();
		this.listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				bs_msp = (JSpinner) e.getSource();
				bs_bm = (Integer) bs_msp.getValue();
				System.out.println("bm=" + bs_bm);
				// bs_fnu still holds the previous run, so its graphic stays disabled until
				// bootstrap runs again with the new M.
				bt_bg.setEnabled(false);
			}
		};
		bs_msp.addChangeListener(listener);

		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000,
				10000000, 1);
		this.ra_msp = new JSpinner(htmodel2);
		this.ra_rm = (Integer) ra_msp.getValue();
		this.listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ra_msp = (JSpinner) e.getSource();
				ra_rm = (Integer) ra_msp.getValue();
				System.out.println("rm=" + ra_rm);
				bt_rg.setEnabled(false);
			}
		};
		ra_msp.addChangeListener(listener);

		Container c = frm.getContentPane();
		String[] columnNames = { "File Path", "Column", "Threshold", "Nu_Hat" };
		// Two preset rows with no Nu_Hat value; being fewer than three, they leave Load disabled
		// until a third sample is added.
		Object[][] data = {
				{ "D:/sample/workplace", new Integer(5), new Double(3.64432) },
				{ "D:/sample/workplace", new Integer(8), new Double(3.64432) } };
		table = new JTable();
		model = new DefaultTableModel(data, columnNames);
		table.setModel(model);
		table.setPreferredScrollableViewportSize(new Dimension(300, 50));
		table.setFillsViewportHeight(true);

		JScrollPane tableScrollPane = new JScrollPane(table);
		// Registered after the preset data is in the model, so the presets fire no event; the
		// StuffClose call below sets the starting state instead.
		table.getModel().addTableModelListener(new TMListener());
		table.getSelectionModel().addListSelectionListener(new TSMListener());
		JPanel main_p1 = new JPanel();
		JPanel main_p2 = new JPanel();

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(this.bt_add);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(this.bt_remove);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(this.bt_edit);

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
		// Seven rows with the column count derived, one row for each of the seven panels added
		// next.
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
		StuffClose();
		this.bt_remove.setEnabled(false);
		this.bt_edit.setEnabled(false);
		System.out.println("t1=  " + table.getSelectedRow());
		frm.pack();
		frm.setSize(450, 400);
		frm.setVisible(true);
		// Closing disposes only this window and does not exit the JVM.
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * Field initializers run before the constructor body, so parten is already set; "#.####" shows
	 * at most four decimals, e.g. 0.031249 becomes "0.0312".
	 */
	private DecimalFormat decimal = new DecimalFormat(this.parten);

	class actionBT_BS implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println("bs_m=" + bs_bm);
			// Sized to M while M - 1 is passed on, e.g. M = 1000 gives 1000 slots and a count of
			// 999.
			bs_fnu = new double[bs_bm];
			// pv is shared by both runs and overwritten each time; each label keeps its own
			// formatted result.
			pv = FalseMatchData.pValue4MultiplePairedFMRViaBootstrap(fmrs,
					bs_bm - 1, bs_fnu);
			String s = decimal.format(pv);
			System.out.println("p=" + pv);
			lb_bs_pv1.setText(s);
			bt_bg.setEnabled(true);
		}

	}

	class actionBT_RA implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			System.out.println("rm=" + ra_rm);
			// Same sizing as the bootstrap run: ra_rm slots, with ra_rm - 1 passed as the count.
			ra_fnu = new double[ra_rm];
			pv = FalseMatchData.pValue4MultiplePairedFMRViaRandomization(fmrs,
					ra_rm - 1, ra_fnu);
			String s = decimal.format(pv);
			System.out.println("rp=" + pv);
			lb_ra_pv1.setText(s);
			bt_rg.setEnabled(true);
		}

	}

	class actionBT_BG implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// createHistogram fills F with seg_num bin counts and writes the range into minMax as
			// min then max.
			int[] F = new int[seg_num];
			double minMax[] = new double[2];
			Histogram.createHistogram(bs_fnu, F, minMax);
			double min = minMax[0];
			double max = minMax[1];
			// Differs from the randomization dialog only in its first argument, 0 here and 1
			// there.
			GraphicDialog D1 = new GraphicDialog(0, 5, 1);
			D1.setData(F, min, max, bs_fnu);
			D1.setLineValue(bs_fnu[0]);
		}

	}

	class actionBT_RG implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			int[] F = new int[seg_num];
			double minMax[] = new double[2];
			Histogram.createHistogram(ra_fnu, F, minMax);
			double min = minMax[0];
			double max = minMax[1];
			GraphicDialog D1 = new GraphicDialog(1, 5, 1);
			D1.setData(F, min, max, ra_fnu);
			D1.setLineValue(ra_fnu[0]);
		}

	}

	class AddListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Rows this dialog adds to the model go through TMListener, which resets the analysis
			// controls.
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
				FMR_3orMoreS();
				// Reached only if every row loaded; after that, Load returns only when the table
				// changes again.
				bt_load.setEnabled(false);
			} catch (IOException e1) {
				// Load stays enabled to try again.
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Disables every analysis control but leaves add, remove, edit and close alone; the p-value
	 * labels are not cleared.
	 */
	private void StuffClose() {
		this.bt_load.setEnabled(false);
		this.bt_bs.setEnabled(false);
		this.bt_bg.setEnabled(false);
		this.bs_msp.setEnabled(false);
		this.bt_ra.setEnabled(false);
		this.ra_msp.setEnabled(false);
		this.bt_rg.setEnabled(false);
	}

	public void FMR_3orMoreS() throws IOException {

		// Reallocated on each load, dropping results from any earlier load.
		dataset = new Dataset[table.getRowCount()];
		fmrs = new FalseMatchData[table.getRowCount()];
		Double[] nu_hat = new Double[table.getRowCount()];
		for (int i = 0; i < table.getRowCount(); i++) {
			String p = String.valueOf(this.table.getValueAt(i, 0));
			// Try-with-resources closes the stream once the row's FalseMatchData is built; an
			// IOException ends the loop, and the run buttons stay disabled.
			try (FileInputStream fis = new FileInputStream(p)) {
				dataset[i] = new Dataset(fis);
				int column = Integer.parseInt(String.valueOf(this.table
						.getValueAt(i, 1)));
				double threshold = Double.parseDouble(String.valueOf(this.table
						.getValueAt(i, 2)));

				this.fmrs[i] = this.dataset[i].createFMR(column, threshold);
			}

			nu_hat[i] = fmrs[i].nu_hat();
			String s = decimal.format(nu_hat[i]);
			// Each write fires TMListener and so StuffClose, which is why the run controls are
			// enabled only after the loop finishes.
			table.setValueAt(s, i, 3);
		}
		bt_bs.setEnabled(true);
		bs_msp.setEnabled(true);
		bt_ra.setEnabled(true);
		ra_msp.setEnabled(true);

	}

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			((DefaultTableModel) table.getModel()).removeRow(table
					.getSelectedRow());

			// Clearing every row ends the selection, so both buttons are switched off.
			if (table.getRowCount() == 0) {
				bt_remove.setEnabled(false);
				bt_edit.setEnabled(false);
			}
		}
	}

	class TMListener implements TableModelListener {
		@Override
		public void tableChanged(TableModelEvent e) {
			// Runs on every model change, including the Nu_Hat writes during loading, so earlier
			// results cannot be graphed against a changed sample list.
			StuffClose();
			// loading is only offered once at least three samples are listed
			if (table.getRowCount() >= 3) {
				bt_load.setEnabled(true);
			}
		}

	}

	class TSMListener implements ListSelectionListener {

		@Override
		public void valueChanged(ListSelectionEvent event) {
			System.out.println("t1234" + table.getSelectedRow());
			// getSelectedRow returns -1 when no row is selected.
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
		// Construction builds and shows the frm window; this object is never shown.
		new FMRMultiPairedSamples();
	}


}
