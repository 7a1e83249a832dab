/*
 * Builds a window for comparing failure-to-enroll rates across three or more independent samples,
 * each given as a file path and a column in the table. Rows come from add and edit dialogs that
 * receive the table. Any table change disables every analysis control and re-enables Load only
 * once there are at least three rows. Load reads each file into an FteDataset, derives a
 * FailureToEnrollData per row and writes its epsilon hat back to the table. It then enables the
 * randomization test and, when FailureToEnrollData reports it applicable, the large-sample
 * chi-squared test. The randomization run fills chiSquared_epsilon, which the graphic button turns
 * into a histogram dialog.
 */
package ui;

import fte.FailureToEnrollData;

import input.FteDataset;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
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

public class FTEMultiIndepSamples extends JFrame {

	/**
	 * Number of randomization repetitions M, kept in step with the spinner; it also sizes
	 * chiSquared_epsilon.
	 */
	private int ra_rm = 0;
	/**
	 * Bin count for the randomization histogram.
	 */
	private int seg_num = 100;

	private JFrame frm;
	private JButton bt_add, bt_remove, bt_edit, bt_load, bt_ls, bt_ra, bt_rg,
			bt_close;
	private JLabel lb_chi1, lb_chi_squ, lb_ra_m, lb_ra_pv, lb_ra_pv1;
	private JSpinner ra_msp;
	private JTable table;
	private DefaultTableModel model;

	private double z, pv = 0;
	private ChangeListener listener;
	/**
	 * Parallel arrays indexed by table row, rebuilt on every load.
	 */
	private FailureToEnrollData[] ftes;
	private FteDataset[] ftedataset;
	/**
	 * Statistics produced by the last randomization run; bt_rg stays disabled until a run exists
	 * for the current M.
	 */
	private double[] chiSquared_epsilon;
	private String parten = "#.####";

	public FTEMultiIndepSamples() {

		frm = new JFrame("FTE Three or More Independent Samples");
		bt_add = new JButton("ADD SAMPLE");
		bt_remove = new JButton("REMOVE SAMPLE");
		bt_edit = new JButton("EDIT SAMPLE");
		bt_ls = new JButton("LARGE SAMPLE");
		bt_ra = new JButton("RANDOMIZATION");
		bt_rg = new JButton("GET RANDOMIZATION GRAPHIC");
		bt_load = new JButton("LOAD DATA");
		bt_close = new JButton("CLOSE");
		ImageIcon icon = createImageIcon("images/chi_squ.jpg");
		lb_chi_squ = new JLabel(icon);
		lb_chi1 = new JLabel(" ");
		lb_ra_m = new JLabel("M");
		lb_ra_pv = new JLabel("P-Value:");
		lb_ra_pv1 = new JLabel(" ");

		// ra_msp
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000,
				10000000, 1);
		ra_msp = new JSpinner(htmodel2);
		ra_rm = (Integer) ra_msp.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				ra_msp = (JSpinner) e.getSource();
				ra_rm = (Integer) ra_msp.getValue();
				System.out.println("rm=" + ra_rm);
				// A new M makes the stored statistics stale, so the histogram waits for another
				// randomization run.
				bt_rg.setEnabled(false);
			}
		};

		ra_msp.addChangeListener(listener);

		Container c = frm.getContentPane();

		// table
		String[] columnNames = { "File Path", "Column", "Epsilon_Hat" };

		Object[][] data = new Object[][] {};

		// Add Table
		table = new JTable();
		model = new DefaultTableModel(data, columnNames);
		table.setModel(model);
		table.setPreferredScrollableViewportSize(new Dimension(300, 50));
		table.setFillsViewportHeight(true);
		JScrollPane tableScrollPane = new JScrollPane(table);

		// table listener
		table.getModel().addTableModelListener(new TMListener());
		table.getSelectionModel().addListSelectionListener(new TSMListener());

		// Main Panels
		JPanel main_p1 = new JPanel();
		JPanel main_p2 = new JPanel();

		// buttonPane
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		// button
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(bt_add);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(bt_remove);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(bt_edit);

		// main_p1
		main_p1.setLayout(new BorderLayout());
		main_p1.add(tableScrollPane, BorderLayout.CENTER);

		// listener
		bt_load.addActionListener(new LoadListener());
		bt_ls.addActionListener(new actionBT_LS());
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

		p1.setLayout(new FlowLayout(FlowLayout.CENTER));
		p1.add(bt_load);

		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2.add(bt_ls);
		p2.add(lb_chi_squ);
		p2.add(lb_chi1);

		p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3.add(bt_ra);
		p3.add(lb_ra_m);
		p3.add(ra_msp);

		p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4.add(bt_rg);
		p4.add(lb_ra_pv);
		p4.add(lb_ra_pv1);

		p5.add(bt_close);

		// main_p2
		main_p2.setLayout(new GridLayout(6, 0));
		main_p2.add(buttonPane);
		main_p2.add(p1);
		main_p2.add(p2);
		main_p2.add(p3);
		main_p2.add(p4);
		main_p2.add(p5);

		// add to content pane c
		c.add(main_p1, BorderLayout.NORTH);
		c.add(main_p2, BorderLayout.CENTER);

		// disable bt_ls, bt_ra, ra_msp, bt_rg, bt_load
		StuffClose();
		bt_remove.setEnabled(false);
		bt_edit.setEnabled(false);

		frm.pack();
		frm.setSize(450, 400);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

	}

	/**
	 * Field initialisers run in textual order before the constructor body, so parten is already
	 * set here. The pattern keeps at most four decimals and drops a zero integer part, so 0.123456
	 * is shown as .1235.
	 */
	private DecimalFormat decimal = new DecimalFormat(parten);

	// listener
	class actionBT_LS implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			z = FailureToEnrollData.Chi_Squared4MultiIndependentViaLargesample(ftes);
			String s = decimal.format(z);
			lb_chi1.setText(s);
			// One run per load; loading again re-enables it if the test still applies.
			bt_ls.setEnabled(false);
		}
	}

	class actionBT_RA implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			System.out.println("rm=" + ra_rm);
			// Allocated fresh with the current M and filled in place by the randomization call.
			chiSquared_epsilon = new double[ra_rm];
			pv = FailureToEnrollData
					.pValue4MultiIndependentViaRandomization(ftes, ra_rm,
							chiSquared_epsilon);
			String s = decimal.format(pv);
			System.out.println("rp=" + pv);

			lb_ra_pv1.setText(s);
			bt_rg.setEnabled(true);
		}
	}

	class actionBT_RG implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int[] F = new int[seg_num];
			double minMax[] = new double[2];
			// F and minMax are output arrays filled by createHistogram; minMax[0] and minMax[1]
			// are then read as the histogram's range.
			Histogram.createHistogram(chiSquared_epsilon, F, minMax);
			double min = minMax[0];
			double max = minMax[1];

			GraphicDialog D1 = new GraphicDialog(1, 7, 1);

			D1.setData(F, min, max, chiSquared_epsilon);

			// Marks the first element of the randomization results as a line on the graphic.
			D1.setLineValue(chiSquared_epsilon[0]);
		}
	}

	// Table Listeners

	class AddListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			new FteAddNewSample(table);

		}
	}

	class EditListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			new FteEditSample(table);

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
				lb_chi1.setText(" ");
				lb_ra_pv1.setText(" ");

				// Old results are cleared first so a failed load leaves no stale figures on
				// screen.
				FTE_3orMoreS();
				// Only a table change re-enables it.
				bt_load.setEnabled(false);
			} catch (IOException e1) {
				// Load stays enabled to try again.
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Disables every analysis control and Load; table changes call it so results always belong to
	 * the rows currently shown.
	 */
	private void StuffClose() {
		bt_ls.setEnabled(false);
		bt_ra.setEnabled(false);
		ra_msp.setEnabled(false);
		bt_rg.setEnabled(false);
		bt_load.setEnabled(false);
	}

	/**
	 * A file that cannot be opened or read stops the loop with an IOException before the enabling
	 * steps at the end, so the analysis buttons stay off.
	 */
	public void FTE_3orMoreS() throws IOException {

		Double[] epsilon_hat;

		// open each file and get value
		ftedataset = new FteDataset[table.getRowCount()];
		ftes = new FailureToEnrollData[table.getRowCount()];
		epsilon_hat = new Double[table.getRowCount()];
		for (int i = 0; i < table.getRowCount(); i++) {

			String p = String.valueOf(table.getValueAt(i, 0)); // get path
			try (FileInputStream fis = new FileInputStream(p)) { // open file, closed at the end
				ftedataset[i] = new FteDataset(fis); // get dataset

				int column = Integer.parseInt(String.valueOf(table.getValueAt(
						i, 1))); // get column

				ftes[i] = ftedataset[i].createFTE(column);
			}

			epsilon_hat[i] = ftes[i].epsilon_hat();
			String s = decimal.format(epsilon_hat[i]);

			// Writing the value is itself a table change, so TMListener runs StuffClose and
			// re-enables Load; the enabling below must therefore come after this loop.
			table.setValueAt(s, i, 2);

		}

		System.out.println("aaa  "
				+ FailureToEnrollData.applicableMultiSamplesViaLargesample(ftes));
		// The large-sample test is offered only when FailureToEnrollData judges it applicable to
		// these samples, while randomization is offered after every successful load.
		if (FailureToEnrollData.applicableMultiSamplesViaLargesample(ftes))
			bt_ls.setEnabled(true);

		bt_ra.setEnabled(true);
		ra_msp.setEnabled(true);

	}

	// Table Listeners

	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {

			((DefaultTableModel) table.getModel()).removeRow(table
					.getSelectedRow());
			if (table.getRowCount() == 0) {
				bt_remove.setEnabled(false);
				bt_edit.setEnabled(false);
			}

		}
	}

	class TMListener implements TableModelListener {
		public void tableChanged(TableModelEvent e) {
			StuffClose();
			// Three is the smallest number of samples this window analyses.
			if (table.getRowCount() >= 3)
				bt_load.setEnabled(true);
		}
	}

	class TSMListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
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
		new FTEMultiIndepSamples();
	}

	/**
	 * Looks path up relative to the class main; a miss logs the path and returns null, leaving the
	 * label without an icon.
	 */
	protected static ImageIcon createImageIcon(String path) {
		URL imgURL = main.class.getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL);
		} else {
			System.err.println("Couldn't find file:" + path);
			return null;
		}
	}

}
