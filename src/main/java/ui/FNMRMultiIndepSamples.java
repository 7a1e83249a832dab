/*
 * Swing window that tests whether three or more independent samples share the same false non-match
 * rate. Each table row names a data file, a column and a threshold; Load reads every row into a
 * Dataset, builds a FalseNonMatchData from it and writes that sample's pi-hat into the fourth
 * column. The bootstrap and randomization buttons pass all loaded samples and their spinner's
 * sample count to a p-value routine, which also fills an array that the graph buttons turn into a
 * histogram dialog. Any change to the table model disables the analysis controls, so a new Load is
 * needed before results can be recomputed.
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

/**
 * The window actually shown is the separate frame held in frm, not this object.
 */
public class FNMRMultiIndepSamples extends JFrame{
	/**
	 * Bootstrap sample count, kept equal to the bootstrap spinner; it sizes bs_fpie on each run.
	 */
	private int bs_bm;
	private int ra_rm = 0;
	/**
	 * Number of histogram bins used by both graph actions.
	 */
	private int seg_num =100;
	private JFrame frm;
	private JButton bt_add, bt_remove, bt_edit, bt_load, bt_bs, bt_bg, bt_ra, bt_rg, bt_close;
	private JLabel lb_bs_m, lb_bs_pv, lb_bs_pv1, lb_ra_m, lb_ra_pv, lb_ra_pv1;
	private JSpinner bs_msp, ra_msp;		//sample count spinners for bootstrap and randomization
	private JTable table;
	private DefaultTableModel model;
	/**
	 * Shared by both p-value actions; holds whichever result was computed last.
	 */
	private double pv = 0.0;
	private javax.swing.event.ChangeListener listener;
	private FalseNonMatchData[] fnmrs;
	private Dataset[] dataset;
	/**
	 * Filled by the p-value routines and read later by the matching graph action, so each graph
	 * button is enabled only after its own run.
	 */
	private double[] bs_fpie, ra_fpie;
	/**
	 * The decimal field initializer below reads this, which works because field initializers run
	 * in textual order and this one comes first.
	 */
	private String parten = "#.####";

	public FNMRMultiIndepSamples()
	{
		frm = new JFrame("FNMR Three or More Independent Samples");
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

		//Spinner for bootstrap Min=1000, Max=10000000, Step=1
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
		bs_msp = new JSpinner(htmodel1);
		// Reads the spinner's initial 1000 so a bootstrap run works before the spinner is touched.
		bs_bm = (Integer)bs_msp.getValue();
		listener = new javax.swing.event.ChangeListener()     //Do listener works when the model value is changed.
		{
			public void stateChanged(ChangeEvent e)
			{
				bs_msp= (JSpinner)e.getSource();
				bs_bm = (Integer)bs_msp.getValue();
				System.out.println("bm=" + bs_bm);
				// A new count makes the stored bs_fpie out of date, so the graph stays off until
				// bootstrap runs again.
				bt_bg.setEnabled(false);
			}
		};
		bs_msp.addChangeListener(listener);

		//Spinner for randomization Min=1000, Max=10000000, Step=1
		SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
		ra_msp = new JSpinner(htmodel2);
		ra_rm = (Integer)ra_msp.getValue();
		listener = new javax.swing.event.ChangeListener()     //Do listener works when the model value is changed.
		{
			public void stateChanged(ChangeEvent e)
			{
				ra_msp= (JSpinner)e.getSource();
				ra_rm = (Integer)ra_msp.getValue();
				System.out.println("rm=" + ra_rm);
				// Same reasoning as the bootstrap spinner: the graph needs a fresh randomization
				// run.
				bt_rg.setEnabled(false);
			}
		};
		ra_msp.addChangeListener(listener);

		//main panel
		Container c = frm.getContentPane();

		// table details
		String[] columnNames = {"File Path","Column","Threshold", "Pi_Hat"};
		// Rows give three values for four columns, so Pi_Hat starts empty until Load fills it.
		Object[][] data = {
			{"D:/Sample/workplace",new Integer(5), new Double(3.64432)},
			{"D:/Sample/workplace",new Integer(8), new Double(3.64432)},
		};

		table = new JTable();
		model = new DefaultTableModel(data,columnNames);
		table.setModel(model);
		table.setPreferredScrollableViewportSize(new Dimension(300,50));
		table.setFillsViewportHeight(true);
		JScrollPane tableScrollPane = new JScrollPane(table);

		// Fires on every model change, including the Pi_Hat writes made during Load.
		table.getModel().addTableModelListener(new TMListener());
		table.getSelectionModel().addListSelectionListener(new TSMListener());

		//Panels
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

		// Add Listeners
		bt_load.addActionListener(new LoadListener());
		bt_bs.addActionListener(new actionBT_BS());
		bt_bg.addActionListener(new actionBT_BG());
		bt_ra.addActionListener(new actionBT_RA());
		bt_rg.addActionListener(new actionBT_RG());
		bt_close.addActionListener(new CloseListener());
		bt_add.addActionListener(new AddListener());
		bt_edit.addActionListener(new EditListener());
		bt_remove.addActionListener(new RemoveListener());

		/* Panels' layout	 */
		/*			Panel Setup			*/
		JPanel p1 = new JPanel();		//Panel Load
		JPanel p2 = new JPanel();		//Panel Bootstrap
		JPanel p3 = new JPanel();		//Panel Bootstrap GC
		JPanel p4 = new JPanel();		//Panel Randomization
		JPanel p5 = new JPanel();		//Panel Randomization GC
		JPanel p6 = new JPanel();		//Panel Close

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

		// Seven rows of one column, one per panel added below.
		main_p2.setLayout(new GridLayout(7,0));
		main_p2.add(buttonPane);
		main_p2.add(p1);
		main_p2.add(p2);
		main_p2.add(p3);
		main_p2.add(p4);
		main_p2.add(p5);
		main_p2.add(p6);

		c.add(main_p1, BorderLayout.NORTH);
		c.add(main_p2, BorderLayout.CENTER);

		// Everything starts disabled, Load included; with the two starting rows, Load is enabled
		// only once a third row triggers the table listener.
		StuffClose();
		bt_remove.setEnabled(false);
		bt_edit.setEnabled(false);

		//Frame Setup
		frm.pack();
		// Overrides the packed size with a fixed one.
		frm.setSize(450,400);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	//Decimal format pattern, parten indicates the format of the number: up to 4 decimal places.
	private DecimalFormat decimal = new DecimalFormat(parten);
    //To calculate the P value for Bootstrap Samples
	class actionBT_BS implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			System.out.println("bs_m="+bs_bm);
			// A fresh array per run means a changed spinner value takes effect here.
			bs_fpie = new double[bs_bm];
			pv = FalseNonMatchData.pValue4EqIndependentViaBootstrap1(fnmrs, bs_bm, bs_fpie);
			// decimal format
			String s = decimal.format(pv);
			System.out.println("p="+pv);
			lb_bs_pv1.setText(s);
			bt_bg.setEnabled(true);
		}
	}
    //To calculate the P value for Randomization Samples
	class actionBT_RA implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			System.out.println("rm="+ra_rm);
			ra_fpie = new double[ra_rm];
			pv = FalseNonMatchData.pValue4EqIndependentViaRandomization(fnmrs, ra_rm, ra_fpie);
			// decimal format
			String s = decimal.format(pv);
			System.out.println("rp="+pv);
			lb_ra_pv1.setText(s);
			bt_rg.setEnabled(true);
		}
	}
    //To get the Bootstrap Samples Distribution Graph
	class actionBT_BG implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The histogram fills these counts and writes the data range into minMax[0] and
			// minMax[1].
			int[] F = new int[seg_num];
			//to find the min and max valor
			double[] minMax = new double[2];
			Histogram.createHistogram(bs_fpie, F, minMax);
			double min = minMax[0];
			double max = minMax[1];

			// create the graphic
			GraphicDialog D1 = new GraphicDialog(0, 2, 1);
			D1.setData(F, min, max, bs_fpie);
			// Marks the value in element 0 of the filled array as a line on the graph.
			D1.setLineValue(bs_fpie[0]);
		}
	}
    //To get the Randomization Samples Distribution Graph
	class actionBT_RG implements ActionListener{
		public void actionPerformed(ActionEvent e){
			int[] F = new int[seg_num];
			//to find the min and max valor
			double[] minMax = new double[2];
			Histogram.createHistogram(ra_fpie, F, minMax);
			double min = minMax[0];
			double max = minMax[1];

			//to create the graphic
			GraphicDialog D1 = new GraphicDialog(1, 2, 1);
			D1.setData(F, min, max, ra_fpie);
			D1.setLineValue(ra_fpie[0]);
		}
	}

	class AddListener implements ActionListener{
		public void actionPerformed(ActionEvent e)
		{
			new AddNewSamples(table);
		}
	}

	class EditListener implements ActionListener{
		public void actionPerformed(ActionEvent e)
		{
			new EditSamples(table);
		}
	}

	//close the frame
	class CloseListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{ frm.dispose();}
	}

	class LoadListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			try
			{
				// If no exception is thrown, Load is disabled after this call, because each Pi_Hat
				// write inside it fires the table listener, which enables Load again when there
				// are three or more rows.
				FNMR_3orMoreS();
				bt_load.setEnabled(false);
			} catch (IOException e1)
			{
				// Load stays enabled to try again.
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Disables the analysis controls and Load but leaves add, edit and remove alone; the table
	 * listener decides afterwards whether Load comes back.
	 */
	private void StuffClose()
	{
		bt_bs.setEnabled(false);
		bt_bg.setEnabled(false);
		bs_msp.setEnabled(false);
		bt_ra.setEnabled(false);
		ra_msp.setEnabled(false);
		bt_rg.setEnabled(false);
		bt_load.setEnabled(false);
	}

	//To get the FNMR to each of three or more samples
	public void FNMR_3orMoreS() throws IOException
	{
		// Both arrays are replaced on every load and sized to the current row count, so they
		// always match the table.
		dataset = new Dataset[table.getRowCount()];
		fnmrs = new  FalseNonMatchData[table.getRowCount()];
		Double[] pie_hat = new Double[table.getRowCount()];

		for(int i = 0; i < table.getRowCount(); i++)
		{
			String p = String.valueOf(table.getValueAt(i, 0));
			// Try-with-resources closes the stream once the Dataset is built, even if reading
			// fails; an IOException aborts the loop and reaches LoadListener.
			try (FileInputStream fis = new FileInputStream(p))
			{
				dataset[i] = new Dataset(fis);
				// Cells are read through String.valueOf so both the starting Integer values and
				// edited String values parse.
				int column = Integer.parseInt(String.valueOf(table.getValueAt(i, 1)));
				double threshold = Double.parseDouble(String.valueOf(table.getValueAt(i, 2)));
				fnmrs[i]= dataset[i].createFNMR(column, threshold);
			}
			pie_hat[i] = fnmrs[i].pie_hat_G();
			String s = decimal.format(pie_hat[i]);
			// This write fires tableChanged, which calls StuffClose, so the analysis controls can
			// only be enabled after the loop finishes.
			table.setValueAt(s,i,3);
		}
		bt_bs.setEnabled(true);
		bs_msp.setEnabled(true);
		bt_ra.setEnabled(true);
		ra_msp.setEnabled(true);
	}

	class RemoveListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			((DefaultTableModel)table.getModel()).removeRow(table.getSelectedRow());
			if(table.getRowCount()== 0)
			{
				bt_remove.setEnabled(false);
				bt_edit.setEnabled(false);
			}
		}
	}

	class TMListener implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			StuffClose();
			// Three rows is the least this window accepts; with two rows Load stays disabled.
			if(table.getRowCount()>=3)
				bt_load.setEnabled(true);
		}
	}

	class TSMListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			// The selection model reports -1 when no row is selected.
			if(table.getSelectedRow() == -1)
			{
				bt_edit.setEnabled(false);
				bt_remove.setEnabled(false);
			}
			else
			{
				bt_edit.setEnabled(true);
				bt_remove.setEnabled(true);
			}
		}
	}


	public static void main(String[] args) {
		// The constructor builds and shows the window itself, so nothing more is needed here.
		new FNMRMultiIndepSamples();
	}

}
