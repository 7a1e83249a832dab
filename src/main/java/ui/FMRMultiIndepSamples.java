/*
 * Main window for comparing false match rates of three or more independent samples. A table lists
 * each sample's file, column and threshold. Load turns each row into FalseMatchData and shows its
 * Nu_Hat, bootstrap gets a single p-value for all of them from FalseMatchData's bootstrap routine
 * sized by M, and the graphic button plots the values left in bs_fpie as a histogram. Button
 * states enforce that order: a table change disables load, bootstrap, M and graphic and re-enables
 * load at three or more rows; load enables bootstrap and M; bootstrap enables the graphic;
 * changing M disables it again.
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

public class FMRMultiIndepSamples extends JFrame {
	private int bs_bm = 0;
	private int seg_num = 50;              // 分成XX段
	private JFrame frm;
	private JButton bt_add, bt_remove, bt_edit, bt_load, bt_bs, bt_bg, bt_close;
	private JLabel lb_bs_m, lb_bs_pv, lb_bs_pv1;
	private JSpinner bs_msp;
	private JTable table;
	private DefaultTableModel model;
	private double pv = 0;
	private ChangeListener listener;
	private FalseMatchData[] fmrs;
	private Dataset[] dataset;
	private double[] bs_fpie;
	/**
	 * At most four decimals with no forced digits, e.g. 0.034567 shows as .0346, since the pattern
	 * requires no integer digit.
	 */
	private String parten = "#.####";

	public FMRMultiIndepSamples(){
		frm = new JFrame("FMR Three or More Independent Samples");
		bt_add = new JButton("ADD SAMPLE");
		bt_remove = new JButton("REMOVE SAMPLE");
		bt_edit = new JButton("EDIT SAMPLE");
		bt_bs = new JButton("BOOTSTRAP");
		bt_bg = new JButton("GET BOOTSTRAP GRAPHIC");
		bt_load = new JButton("LOAD DATA");
		bt_close = new JButton("CLOSE");
		lb_bs_m = new JLabel("M");
		lb_bs_pv = new JLabel("P-Value:");
		lb_bs_pv1 = new JLabel(" ");
		// M ranges from 1000 to 10,000,000 in steps of 1; the spinner stays disabled until a load
		// succeeds.
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
		bs_msp = new JSpinner(htmodel1);
		bs_bm = (Integer) bs_msp.getValue();

		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				bs_msp = (JSpinner) e.getSource();
				// SpinnerNumberModel模型中得到当前SpinnerList状态(数值)
				bs_bm = (Integer) bs_msp.getValue();
				System.out.println("bm=" + bs_bm);
				// The graphic can then only be re-enabled by a bootstrap run, so a plot always
				// follows a run made with the current M.
				bt_bg.setEnabled(false);
			}
		};
		bs_msp.addChangeListener(listener);

		Container c = frm.getContentPane();
		String[] columnNames = { "File Path", "Column", "Threshold", "Nu_Hat" };
		// Starts with two rows, below the three that load needs, so a sample must be added first.
		Object[][] data = {
				{ "D:/sample/workplace", new Integer(5), new Double(3.64432)},
				{ "D:/sample/workplace", new Integer(8), new Double(3.64432)}
		};
		table = new JTable();
		model = new DefaultTableModel(data, columnNames);
		table.setModel(model);
		table.setPreferredScrollableViewportSize(new Dimension(300, 50));
		table.setFillsViewportHeight(true);
		// Create the scroll pane and add the table to it.
		JScrollPane tableScrollPane = new JScrollPane(table);
		// change listener
		table.getModel().addTableModelListener(new TMListener());
		// TMListener reacts to any cell or row change in the model, including the Nu_Hat cells
		// that load writes; TSMListener ties edit and remove to having a selected row.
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
		bt_close.addActionListener(new CloseListener());
		bt_add.addActionListener(new AddListener());
		bt_edit.addActionListener(new EditListener());
		bt_remove.addActionListener(new RemoveListener());

		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		JPanel p3 = new JPanel();
		JPanel p4 = new JPanel();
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
		p4.add(bt_close);

		main_p2.setLayout(new GridLayout(5, 0));
		main_p2.add(buttonPane);
		main_p2.add(p1);
		main_p2.add(p2);
		main_p2.add(p3);
		main_p2.add(p4);
		c.add(main_p1, BorderLayout.NORTH);
		c.add(main_p2, BorderLayout.CENTER);
		
		// All analysis buttons start disabled; edit and remove wait for a selection.
		StuffClose();
		bt_remove.setEnabled(false);
		bt_edit.setEnabled(false);

		frm.pack();
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

		private DecimalFormat decimal = new DecimalFormat(parten);

		class actionBT_BS implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				System.out.println("bs_m=" + bs_bm);
				// The array has M slots but M-1 is passed as the count, e.g. M=1000 gives 1000
				// slots and 999. The graphic later uses element 0 as its line value.
				bs_fpie = new double[bs_bm];							//分配n个值给fpie
				pv = FalseMatchData.pValue4MultipleIndependentFMRViaBootstrap(fmrs, bs_bm-1, bs_fpie);
				String s = decimal.format(pv);
				System.out.println("p=" + pv);
				lb_bs_pv1.setText(s);
				
				bt_bg.setEnabled(true);
			}
		}
		
		class actionBT_BG implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				// Bins the bootstrap values into seg_num counts and gets their range in minMax,
				// which the dialog needs alongside the raw values.
				int[] value = new int[seg_num];									// seg_num分段数
				double[] minMax = new double[2];								// 存放samples值中最小值、最大值
				Histogram.createHistogram(bs_fpie, value, minMax);				// 获得分段结果value
				double min = minMax[0];
				double max = minMax[1];
				GraphicDialog graphDialog = new GraphicDialog(JFrame.NORMAL, 5, 1);
				graphDialog.setData(value, min, max, bs_fpie);
				graphDialog.setLineValue(bs_fpie[0]);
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
	
	// 监听器-关闭按钮
	class CloseListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			frm.dispose();
		}
	}
	
	class LoadListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			try {
				FMR_3orMoreS();
				// Disabled after a load; any table change can enable it again.
				bt_load.setEnabled(false);
			} catch (IOException e1) {
				// Load stays enabled to try again.
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private void StuffClose() {
		bt_bs.setEnabled(false);
		bt_bg.setEnabled(false);
		bs_msp.setEnabled(false);
		bt_load.setEnabled(false);
	}
	
	/**
	 * Rebuilds dataset and fmrs from every table row: each row's file is opened, parsed into a
	 * Dataset and closed. The column and threshold cells are read as text, so both Integer or
	 * Double cells and string cells parse. An IOException on any row stops the loop and leaves
	 * bootstrap disabled. Writing each Nu_Hat cell fires TMListener, which disables everything and
	 * re-enables load, so bootstrap and M are enabled only after the loop and LoadListener
	 * disables load afterwards.
	 */
	public void FMR_3orMoreS() throws IOException{
		dataset = new Dataset[table.getRowCount()];
		fmrs = new FalseMatchData[table.getRowCount()];
		Double nu_hat[] = new Double[table.getRowCount()];
		
		for(int i = 0 ; i < table.getRowCount() ; i ++){				// table.getRowCount()个文件
			String p = String.valueOf(table.getValueAt(i, 0));
			try (FileInputStream fis = new FileInputStream(p)) {
				dataset[i] = new Dataset(fis);								// 产生INPUT类
				
				int column = Integer.parseInt(String.valueOf(table.getValueAt(i, 1)));
				double threshold = Double.parseDouble(String.valueOf(table.getValueAt(i, 2)));
				fmrs[i] = dataset[i].createFMR(column, threshold);
			}
			
			nu_hat[i] = fmrs[i].nu_hat();
			String s = decimal.format(nu_hat[i]);
			table.setValueAt(s, i, 3);									// 修改table 对应位置 value
		}
		bt_bs.setEnabled(true);
		bs_msp.setEnabled(true);
	}
	
	class RemoveListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			((DefaultTableModel) table.getModel()).removeRow(table
					.getSelectedRow());
			// removeRow has already fired TMListener, which rechecks the three-row minimum for
			// load; with no rows left, edit and remove are switched off as well.
			if (table.getRowCount() == 0) {
				bt_remove.setEnabled(false);
				bt_edit.setEnabled(false);
			}
		}
	}

	class TMListener implements TableModelListener {
		public void tableChanged(TableModelEvent e) {
			StuffClose();
			// Three rows is the minimum for load, e.g. removing one of three rows leaves two and
			// load stays off.
			if (table.getRowCount() >= 3) {
				bt_load.setEnabled(true);
			}
		}
	}

	class TSMListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent event) {
			// getSelectedRow is -1 when nothing is selected, so disabling here keeps EditSamples
			// and removeRow from being reached without a row.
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
		new FMRMultiIndepSamples();
	}
}
