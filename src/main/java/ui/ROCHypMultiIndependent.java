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
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import roc.ReceiverOperatingCharacteristicData;

/**
 *
 * This class is responsible for performing the hypothesis test for 3 or more 
 * independent ROCs. 
 *
 */

public class ROCHypMultiIndependent 
{
	/**
	 * This holds the number of bootstrap resamples M and mirrors the spinner.
	 */
	private int bs_bm = 0;
	private int seg_num = 50;
	private JFrame frm;
	private JButton bt_add, bt_remove, bt_edit;
	private JButton bt_load, bt_bs, bt_bg, bt_tg;
	private JButton bt_close;
	private JLabel lb_bs_m;
	private JSpinner bs_msp;
	private JTable table;
	private DefaultTableModel model;
	private ChangeListener listener;
	private ArrayList<Dataset> datasets;
	private String patern = "#.####";
	private JLabel lb_thresholds;
	private JLabel lb_angles;
	private JTextField tf_thresholds;
	private JTextField tf_angles;
	private JTable    table_p;
	private DefaultTableModel model_p;
	private JLabel lb_alpha;
	private JTextField tf_alpha;
	//POP-UPS
	private AddNewSamples_ROC fcAdd = null;                 
	private Edit4MultiROCs fcEdit = null;
	
	/**
	 * Creates the component for an ROC hypothesis test for 3 or more independent ROC's.
	 * @param relative Non-null to use the given component as the relative position when
	 * showing this component.
	 */
	public ROCHypMultiIndependent(Component relative)
	{
		this.frm = new JFrame("Hyp Testing for Three or More Independent ROC's");
		
		this.bt_add  = new JButton("ADD SAMPLE");
		this.bt_remove  = new JButton("REMOVE SAMPLE");
		this.bt_edit  = new JButton("EDIT SAMPLE");
		
		this.bt_bs = new JButton("BOOTSTRAP");
		this.bt_bg = new JButton("GET ROC GRAPHIC");
		this.bt_tg = new JButton("GET Theta-F GRAPHIC");
		this.bt_load = new JButton("LOAD DATA");
		this.bt_close = new JButton("CLOSE");
		this.lb_thresholds = new JLabel("THRESHOLDS");
		this.lb_angles = new JLabel("T");
		this.lb_bs_m = new JLabel("M");
		this.lb_alpha = new JLabel("ALPHA");
		this.tf_thresholds = new JTextField(4);
		this.tf_angles = new JTextField(4);
		this.tf_alpha = new JTextField(4);
		
		SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
		this.bs_msp   = new JSpinner(htmodel1);
		// The field must match the spinner before any change event fires. The model keeps M
		// between 1000 and 10,000,000 in steps of 1.
		this.bs_bm = (Integer)this.bs_msp.getValue();
        this.listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
            	// The event source is the same spinner, so this reassignment keeps the same
            	// object.
            	bs_msp = (JSpinner)e.getSource();
            	bs_bm = (Integer)bs_msp.getValue();
            	System.out.println("bm=" + bs_bm);
            	// A new M invalidates the graphics of the previous bootstrap
            	bt_bg.setEnabled(false);
            	bt_tg.setEnabled(false);
            }
        };
        this.bs_msp.addChangeListener(this.listener);
		
		Container c = this.frm.getContentPane();
		
		/////////////////////////////////////////////////////////////////////////
        String[] columnNames = { "File Path", "Column" };
        
        Object[][] data = new Object[0][];
    		this.table = new JTable();
    		this.model = new DefaultTableModel(data, columnNames);
    		this.table.setModel(this.model);
		
		this.table.setPreferredScrollableViewportSize(new Dimension(300, 50));
		this.table.setFillsViewportHeight(true);
		
		//Creating a Scroll pane, and add the table to this pane
		final JScrollPane tableScrollPane = new JScrollPane(this.table);
		
		this.table.getModel().addTableModelListener(new TMListener());
		this.table.getSelectionModel().addListSelectionListener(new TSMListener());
		
		////////////JPanels 1 2 3
		//JPanel 1
		final JPanel main_p1 = new JPanel();
		
		//JPanel 2
		final JPanel main_p2 = new JPanel();
		
		//JPanel 3
		final JPanel main_p3 = new JPanel();
		
		////////////BUTTONES
		final JPanel buttonPane = new JPanel();
		
		buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
		buttonPane.add(Box.createHorizontalStrut(5));
		buttonPane.add(this.bt_add);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(this.bt_remove);
		buttonPane.add(Box.createHorizontalStrut(40));
		buttonPane.add(this.bt_edit);
		
		//setting the panel
		main_p1.setLayout(new BorderLayout());
		main_p1.add(tableScrollPane, "Center");
		
		this.bt_load.addActionListener(new LoadListener());
		
		this.bt_bs.addActionListener(new ROCHypMultiIndependent.actionBT_BS());
		
		this.bt_bg.addActionListener(new ROCHypMultiIndependent.actionBT_BG());
		this.bt_tg.addActionListener(new ROCHypMultiIndependent.actionBT_TG());
		
		this.bt_close.addActionListener(new ROCHypMultiIndependent.CloseListener());

		this.bt_add.addActionListener(new AddListener());
		
		this.bt_edit.addActionListener(new EditListener());
		
		this.bt_remove.addActionListener(new RemoveListener());
		
		
		//PANELS FOR 2
		final JPanel p1 = new JPanel();
		final JPanel p2 = new JPanel();
		final JPanel p3 = new JPanel();
		final JPanel p4 = new JPanel();
		final JPanel p5 = new JPanel();
		final JPanel p6 = new JPanel();
		
		//FLOW LAYOUT : CENTERED
		p1.setLayout(new FlowLayout(1)); 
		p1.add(this.bt_load);

		//FLOW LAYOUT : LEADING
		p2.setLayout(new FlowLayout(3)); 
		p2.add(this.lb_thresholds);
		p2.add(this.tf_thresholds);
		p2.add(this.lb_angles);
		p2.add(this.tf_angles);
		p2.add(this.lb_alpha);
		p2.add(this.tf_alpha);
		
        
        //FLOW LAYOUT : LEFT
		p3.setLayout(new FlowLayout(0)); 
		p3.add(this.bt_bs);
		p3.add(this.lb_bs_m);
		p3.add(this.bs_msp);
		
		p4.setLayout(new FlowLayout(0)); 
		p4.add(this.bt_bg);
		p4.add(this.bt_tg);
		
	
		
		p6.add(this.bt_close);
		
		//TABLE FOR THE n, theta, p value, rejected
        String[] columnNames_p = { "n", "theta", "p value", "Rejected" };
        Object[][] data_p = new Object[0][];
    		this.table_p = new JTable();
    		this.model_p = new DefaultTableModel(data_p, columnNames_p);
    		this.table_p.setModel(this.model_p);
		
		this.table_p.setPreferredScrollableViewportSize(new Dimension(400, 150));
		this.table_p.setFillsViewportHeight(true);
		
		//Creating a Scroll pane, and add the table to this pane
		final JScrollPane tableScrollPane_p = new JScrollPane(this.table_p);
		
		// The same listener classes also serve the results table, but they read the samples
		// table's row count and selection.
		this.table_p.getModel().addTableModelListener(new TMListener());
		this.table_p.getSelectionModel().addListSelectionListener(new TSMListener());
                
		p5.setLayout(new BorderLayout());
		p5.add(tableScrollPane_p, "Center");
		
		//DEFINING THE FRAME
		main_p2.setLayout(new GridLayout(7, 0));
		main_p2.add(buttonPane);
		main_p2.add(p1);
		main_p2.add(p2);
		main_p2.add(p3);
		main_p2.add(p4);
		
		main_p3.setLayout(new BorderLayout());
		main_p3.add(p5, "North");
		main_p3.add(p6, "South");
	    
		//MAIN FRAME
		c.add(main_p1, "North");
		c.add(main_p2, "Center");
		c.add(main_p3, "South");
		
		// Every action button starts disabled. Load waits for 3 samples, bootstrap waits for a
		// successful load, and the graphics wait for a bootstrap.
		this.StuffClose();
		
		// Edit and remove need a selected row, which the selection listener tracks.
		this.bt_remove.setEnabled(false);
		this.bt_edit.setEnabled(false);
		
		this.frm.pack();
		this.frm.setLocationRelativeTo(relative);
		this.frm.setVisible(true);
		// Closing the window frees only this frame and leaves the rest of the program running.
		this.frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
	
	//////////SWING LISTENERs
	
	private DecimalFormat decimal = new DecimalFormat(this.patern);
	private ArrayList<Integer> columns;
	public ArrayList<ReceiverOperatingCharacteristicData.Curve> F;
	public ArrayList<ReceiverOperatingCharacteristicData.Curve> rocsOriginal;
	
	class actionBT_BS implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The bootstrap count M is fixed when the object is created, so it uses the spinner
			// value at the time of the click.
			ReceiverOperatingCharacteristicData roc1 = new ReceiverOperatingCharacteristicData(bs_bm);
			
			// Empty or non-numeric text makes parseInt or parseDouble throw. The handler then ends
			// before the test runs, and the graphics buttons keep their previous state.
			int numThresholds = Integer.parseInt(tf_thresholds.getText());
			double alpha = Double.parseDouble(tf_alpha.getText());
			int numAngles = Integer.parseInt(tf_angles.getText());
			roc1.hypothesisMultipleIndepenent(columns, datasets, numThresholds, alpha, numAngles);
			
			//List to create the graphics for the ROC after creating all the needed curves
			F = roc1.get_F();
			rocsOriginal = roc1.getOriginalSingle();
			
			//Getting the points to construct the table (n, theta, p value, yes/no)
			ArrayList<ReceiverOperatingCharacteristicData.Point> p = roc1.get_p();
			//Creating the model for table_p(the data will be modified later according to the p list)
			
			String[] columnNames_p = { "n", "theta", "p value", "Rejected" };
			Object[][] data_p = new Object[0][];
	    		// A new model replaces the old one, so rows from an earlier bootstrap never
	    		// remain. The table listener added in the constructor stays on the old model.
	    		model_p = new DefaultTableModel(data_p, columnNames_p); 
			table_p.setModel(model_p); 
			
			// Stepwise test: stop at the first hypothesis that is not rejected
			for (int i = 0; i < p.size(); i++) 
			{
				Object[] rowData = new Object[4];
				// Column "n" holds the step index, not a sample size. Theta comes from y and the p
				// value from x.
				rowData[0] = Integer.toString(i);
				rowData[1] = Double.toString(p.get(i).y);
				rowData[2] = Double.toString(p.get(i).x);
				String rejected = "no";
				// Each step compares its p value (x) with alpha divided by the number of
				// hypotheses still left. With 4 points and alpha 0.05, the cutoffs are 0.0125,
				// 0.0167, 0.025 and 0.05 for i = 0 to 3.
				if(p.get(i).x < alpha/(p.size() - i))
				{
					rejected = "yes";
				}
				rowData[3] = rejected;
				model_p.addRow(rowData);
				if(rejected.equals("no"))
				{
					break;
				}
			}
			
			// The graphics now match this M and these settings. Changing the spinner disables
			// these buttons again until the next bootstrap.
			bt_bg.setEnabled(true);
			bt_tg.setEnabled(true);
		}
	}
	
	class actionBT_BG implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			ROCGraphicMulti graph1 = new ROCGraphicMulti("Multiple Independent ROC's", frm);
			// Original curves, single ROC from which the bootstrap curves were run
			graph1.setData(rocsOriginal, F.get(0));
			graph1.setLocationRelativeTo(frm);
            graph1.setVisible(true);
		}
	}
	
	class actionBT_TG implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			ROCGraphicMultiF graph2 = new ROCGraphicMultiF("Theta/F Plot for Multiple Independent ROC's", frm);
			graph2.setData(F);
			graph2.setLocationRelativeTo(frm);
			graph2.setVisible(true);
		}
	}
	
	//POP UPS listeners
	
	class AddListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The pop-up is created once and reused, so later clicks show the same window.
			if (fcAdd == null)                
				fcAdd = new AddNewSamples_ROC(table);
			fcAdd.setVisible(true);
        }
	}
	
	class EditListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// The dialog reads the selected row when it is built, so each click builds a new one.
			fcEdit = new Edit4MultiROCs(table);
			fcEdit.setVisible(true);
		}
	}
	
	class CloseListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Either pop-up may never have been opened, so only existing ones are disposed.
			if (fcAdd != null)
				fcAdd.dispose();
			if (fcEdit != null)
				fcEdit.dispose();
			frm.dispose();
		}
	}
	
	class LoadListener implements ActionListener 
	{
        public void actionPerformed(ActionEvent e)
        {
        	try 
        	{
				ROC_3orMoreS();
				// The table listener only enables it again after another change to a model that
				// has 3 or more rows.
				bt_load.setEnabled(false);
			} 
        	catch (IOException e1) 
        	{
				// Load stays enabled to try again.
				JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
			}
        }
    }
	
	private void StuffClose()
    {
    		this.bt_bs.setEnabled(false);
    		this.bt_bg.setEnabled(false);
    		this.bt_tg.setEnabled(false);
    		this.bs_msp.setEnabled(false);
    		this.bt_load.setEnabled(false);
    }
	
	/** Loads the datasets and columns of the 3 or more ROC's listed in the table.
     */
    public void ROC_3orMoreS() throws java.io.IOException
    {
    		// Both lists are rebuilt on every load, so rows removed from the table leave no
    		// stale data. datasets.get(i) and columns.get(i) always describe the same table
    		// row.
    		this.datasets = new ArrayList<Dataset>();
    		this.columns = new ArrayList<Integer>();
    		for(int i = 0; i < this.table.getRowCount(); i++)
    		{
    			String p = String.valueOf(this.table.getValueAt(i, 0));
    			FileInputStream fis = new FileInputStream(p);
    			this.datasets.add(new Dataset(fis));
    			// The column cell must hold an integer string. Anything else throws
    			// NumberFormatException, which neither this method nor LoadListener catches.
    			this.columns.add(new Integer(Integer.parseInt(String.valueOf(this.table.getValueAt(i, 1)))));
    			fis.close();
    		}
    		// A file that cannot be read skips these lines, so bootstrap stays disabled.
    		this.bt_bs.setEnabled(true);
    		this.bs_msp.setEnabled(true);
    }
    
    class RemoveListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			((DefaultTableModel)table.getModel()).removeRow(table.getSelectedRow());
			// With no rows left there is nothing to edit or remove.
			if(table.getRowCount() == 0)
			{
				bt_remove.setEnabled(false);
				bt_edit.setEnabled(false);
			}
		}
	}
    
    //SWING LISTENERS
    
    class TMListener implements TableModelListener
	{
		public void tableChanged(TableModelEvent e)
		{
			// Results listed below come through here too; only a change of the samples makes
			// the loaded data stale, so that it must be loaded again.
			if (e.getSource() != table.getModel())
				return;
			StuffClose();
			// Loading needs at least 3 samples
			if (table.getRowCount() >= 3) 
			{
				bt_load.setEnabled(true);
			}
		}
	}
	
	class TSMListener implements ListSelectionListener 
	{
	    public void valueChanged(ListSelectionEvent event)
		{
			// -1 means no row is selected.
			if (table.getSelectedRow() == -1) 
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
    
    public static void main(String[] args)
	{
		new ROCHypMultiIndependent(null);
	}
}
