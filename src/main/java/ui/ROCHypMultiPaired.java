/*
 * Builds a window for testing three or more paired ROC curves. The user lists sample files with
 * one column each, loads them, and runs a bootstrap with M resamples. The window then lists p
 * values step by step and can show ROC and theta-F plots. Button listeners share the fields
 * datasets, columns, F and rocsOriginal, and button enabling enforces the order. Three or more
 * rows enable LOAD, a successful load enables BOOTSTRAP and the M spinner, and a bootstrap enables
 * both graphics. Any change to the sample table's model disables every later step again, and
 * changing M disables the graphics until the next bootstrap.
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

public class ROCHypMultiPaired
{

	/**
	 * Kept in step with the M spinner; it is passed to the ReceiverOperatingCharacteristicData
	 * constructor on each bootstrap.
	 */
	private int bs_bm=0;  /* bootstrap number*/
	private int seg_num=50;  /*segment number in histogram*/
	private JFrame frm;
	private JButton bt_add, bt_remove, bt_edit, bt_load, bt_bs, bt_bg, bt_tg, bt_close;
	private JLabel lb_bs_m;
	private JSpinner bs_msp;
    private JTable table;
    private DefaultTableModel model;
    private ChangeListener listener;
    private ArrayList<Dataset> datasets;
    /**
     * Pattern used to build the DecimalFormat field declared after the constructor.
     */
    private String patern="#.####";

    private JLabel lb_thresholds,lb_angles;
	private JTextField tf_thresholds,tf_angles;
	private JTable table_p;
	private DefaultTableModel model_p;
	private JLabel lb_alpha;
	private JTextField tf_alpha;

    public ROCHypMultiPaired( Component relative )
    {
    	frm = new JFrame( "Hyp Testing for Three or More Paired ROC's" );

        bt_add = new JButton("ADD SAMPLE");
        bt_remove = new JButton("REMOVE SAMPLE");
        bt_edit = new JButton("EDIT SAMPLE");
        bt_bs = new JButton("BOOTSTRAP");
        bt_bg = new JButton("GET ROC GRAPHIC");
        bt_tg = new JButton("GET Theta-F GRAPHIC");
        bt_load = new JButton("LOAD DATA");
        bt_close = new JButton("CLOSE");

        lb_thresholds = new JLabel("THRESHOLDS");
    	lb_angles = new JLabel("T");
    	lb_bs_m = new JLabel("M");
    	lb_alpha = new JLabel("ALPHA");

        tf_thresholds = new JTextField(4);
    	tf_angles = new JTextField(4);
    	tf_alpha = new JTextField(4);

        // M starts at 1000 and cannot go below it, so bs_bm is never under 1000.
        SpinnerNumberModel htmodel1 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
        bs_msp = new JSpinner(htmodel1);
        bs_bm = (Integer) bs_msp.getValue();

        listener = new ChangeListener()
        {
            public void stateChanged( ChangeEvent e ){
                bs_msp = (JSpinner)e.getSource();
                bs_bm = (Integer)bs_msp.getValue();
                System.out.println("bm="+bs_bm);
                
                // Existing plots belong to the old M, so both graphics stay off until BOOTSTRAP
                // runs again and turns them back on.
                bt_bg.setEnabled(false);
                bt_tg.setEnabled(false);
            }
        };
        bs_msp.addChangeListener(listener);

        Container c = frm.getContentPane(); /* generates the container */

        String[] columnNames = {"File Path","Column"};
        Object[][] data = {};

        table = new JTable();
        model=new DefaultTableModel( data, columnNames );
        table.setModel( model );
        table.setPreferredScrollableViewportSize(new Dimension(300, 50));
        table.setFillsViewportHeight(true);
        JScrollPane tableScrollPane = new JScrollPane(table);
        // Adding, editing or removing a sample fires this listener, which resets the later steps.
        table.getModel().addTableModelListener(new TMListener());
        table.getSelectionModel().addListSelectionListener(new TSMListener());

        JPanel main_p1 = new JPanel();
        JPanel main_p2 = new JPanel();
        JPanel main_p3 = new JPanel();
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(bt_add);
        buttonPane.add(Box.createHorizontalStrut(40));
        buttonPane.add(bt_remove);
        buttonPane.add(Box.createHorizontalStrut(40));
        buttonPane.add(bt_edit);

        main_p1.setLayout( new BorderLayout() );
        main_p1.add(tableScrollPane, BorderLayout.CENTER);

        bt_load.addActionListener( new LoadListener() );
        bt_bs.addActionListener( new actionBT_BS() );
        bt_bg.addActionListener( new actionBT_BG() );
        bt_tg.addActionListener( new actionBT_TG() );
        bt_close.addActionListener( new CloseListener() );
        bt_add.addActionListener( new AddListener() );
        bt_edit.addActionListener( new EditListener() );
        bt_remove.addActionListener( new RemoveListener() );

        JPanel p1 = new JPanel();
    	JPanel p2 = new JPanel();
    	JPanel p3 = new JPanel();
    	JPanel p4 = new JPanel();
    	JPanel p5 = new JPanel();
    	JPanel p6 = new JPanel();

    	p1.setLayout(new FlowLayout(FlowLayout.CENTER));
    	p1.add(bt_load);
    	p2.setLayout(new FlowLayout(FlowLayout.LEADING));
    	p2.add(lb_thresholds);
    	p2.add(tf_thresholds);
    	p2.add(lb_angles);
    	p2.add(tf_angles);
    	p2.add(lb_alpha);
    	p2.add(tf_alpha);
        
    	p3.setLayout(new FlowLayout(FlowLayout.LEFT));
        p3.add(bt_bs);
        p3.add(lb_bs_m);
        p3.add(bs_msp);
        
        p4.setLayout(new FlowLayout(FlowLayout.LEFT));
        p4.add(bt_bg);
        p4.add(bt_tg);
        
        p6.add(bt_close);
        
        String[] columnNames_p = {"n", "theta", "p value", "Rejected"};
        Object[][] data_p = {};

        table_p = new JTable();
        model_p=new DefaultTableModel( data_p, columnNames_p );
        table_p.setModel( model_p );
        table_p.setPreferredScrollableViewportSize(new Dimension(400,150));
        table_p.setFillsViewportHeight(true);
        JScrollPane tableScrollPane_p = new JScrollPane(table_p);
        // Result rows also fire TMListener, which ignores them because their source is not the
        // sample table's model.
        table_p.getModel().addTableModelListener(new TMListener());
        // TSMListener looks only at the sample table's selection, so selecting a result row does
        // not change the Edit and Remove buttons.
        table_p.getSelectionModel().addListSelectionListener(new TSMListener());

        p5.setLayout(new BorderLayout());
        p5.add(tableScrollPane_p, BorderLayout.CENTER);
    	
    	// Seven grid rows are set, but only five panels are added here.
    	main_p2.setLayout(new GridLayout(7,0));
    	main_p2.add(buttonPane);
    	main_p2.add(p1);
    	main_p2.add(p2);
    	main_p2.add(p3);
    	main_p2.add(p4);
    	
    	
    	main_p3.setLayout(new BorderLayout());
    	main_p3.add(p5, BorderLayout.NORTH);
    	main_p3.add(p6, BorderLayout.SOUTH);

        c.add(main_p1, BorderLayout.NORTH);
        c.add(main_p2, BorderLayout.CENTER);
        c.add(main_p3, BorderLayout.SOUTH);

        // Every step after adding samples starts disabled. Edit and Remove stay off until a sample
        // row is selected.
        StuffClose();
        bt_remove.setEnabled(false);
        bt_edit.setEnabled(false);
        frm.pack();            /*set the best size*/
        frm.setLocationRelativeTo(relative); /*show the frame relative to the given component*/

        frm.setVisible( true );

        frm.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
    }

    private DecimalFormat decimal=new DecimalFormat( patern );
    private ArrayList<Integer> columns;
    /**
     * Filled by each bootstrap. Entry 0 is the curve drawn together with the original ROCs, and
     * the whole list feeds the theta-F plot.
     */
    public ArrayList<ReceiverOperatingCharacteristicData.Curve>  F;
    private ReceiverOperatingCharacteristicData.Curve F_theta;
    /**
     * One curve per loaded sample, as returned after the bootstrap, for the ROC plot.
     */
    public ArrayList<ReceiverOperatingCharacteristicData.Curve>  rocsOriginal;
    
    class actionBT_BS implements ActionListener{
        public void actionPerformed(ActionEvent e) {

            // Reads all three text fields on each run. A field that is empty or not a number
            // throws NumberFormatException out of this handler, leaving the result table and the
            // graphics buttons as they were.
            ReceiverOperatingCharacteristicData roc1=new ReceiverOperatingCharacteristicData(bs_bm);
            int numThresholds=Integer.parseInt(tf_thresholds.getText());
            double alpha=Double.parseDouble(tf_alpha.getText());
            int numAngles=Integer.parseInt(tf_angles.getText());
            
            // Needs datasets and columns from a successful LOAD; BOOTSTRAP is enabled only after
            // one.
            roc1.hypothesisMultiplePaired(columns, datasets,numThresholds, alpha, numAngles);
            
            F = roc1.get_F();
            F_theta = F.get(0);
            
            rocsOriginal = roc1.getOriginalSingle();
            
            ArrayList<ReceiverOperatingCharacteristicData.Point> p = roc1.get_p();
            // Rows of an earlier bootstrap are cleared before the new ones are added.
            model_p.setRowCount(0);
			for (int i = 0; i < p.size(); i++) {		
				Object rowData[] = new Object[4];
				rowData[0] = Integer.toString(i);				
				rowData[1] = Double.toString(p.get(i).y);   //This is the thetaMax
				rowData[2] = Double.toString(p.get(i).x);   //This is the p value
				
				String rejected = "no";
				// Row i is rejected when its p value is under alpha/(count - i). For example, with
				// alpha 0.05 and 3 rows the limits are about 0.0167, 0.025 and 0.05. The first row
				// that is not rejected is still listed, and the loop stops after it.
				if (p.get(i).x < alpha / (p.size() - i)){
					rejected = "yes";
				}
				rowData[3] = rejected;
				model_p.addRow(rowData);
				if (rejected.equals("no")){
					break;
				}
			}			
            
        	bt_bg.setEnabled(true);
        	bt_tg.setEnabled(true);	
        }
    }
    
    class actionBT_BG implements ActionListener{
        public void actionPerformed(ActionEvent e) {
        	ROCGraphicMulti graph1=new ROCGraphicMulti("Multiple Paired ROC's", frm);
	    	// F and rocsOriginal are set here because this button is enabled only after a
	    	// bootstrap has run.
	    	graph1.setData(rocsOriginal, F.get(0));
	        graph1.setLocationRelativeTo(frm);
	    	graph1.setVisible(true);
            
        }
    }

    class actionBT_TG implements ActionListener{
        public void actionPerformed(ActionEvent e) {

        	ROCGraphicMultiF graph2=new ROCGraphicMultiF("Theta-F Plot for Multi-Paired ROC's", frm);
	        // Passes the whole list of curves, not only entry 0.
	        graph2.setData(F);
	        graph2.setLocationRelativeTo( graph2 );
	    	graph2.setVisible(true);
            
        }
    }
    
    class AddListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
        	// The dialog gets the sample table itself, so rows it changes go through TMListener
        	// like any other change.
        	new AddNewSamples_ROC( table );
        }
    }

    class EditListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
        	new EditSamples_ROC( table );
        }
    }

    class CloseListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
        	frm.dispose();  /*close this frame*/
        }
    }

    /**
     * Reads every listed file. LOAD is then disabled, and it comes back only when the sample table
     * changes again; after a failed read it stays enabled.
     */
    class LoadListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
                try {
					ROC_3orMoreS();  /*reads the files listed in the table*/
					bt_load.setEnabled(false);
				} catch (IOException e1) {
					JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
				}
        }
    }

    /**
     * Turns off every step from LOAD onward but leaves Add, Edit and Remove untouched. The
     * constructor and every change to the sample table's model call it.
     */
    private void StuffClose(){
    	bt_bs.setEnabled(false);
    	bt_bg.setEnabled(false);
    	bt_tg.setEnabled(false);
    	bs_msp.setEnabled(false);
    	bt_load.setEnabled(false);
    }

    /**
     * Rebuilds datasets and columns from the table. Entry i of each list belongs to table row i. A
     * file that cannot be read goes to the caller; it leaves the lists partly filled and BOOTSTRAP off.
     */
    public void ROC_3orMoreS() throws IOException{
    	datasets = new ArrayList<Dataset>();
    	columns=new ArrayList<Integer>();
        for(int i=0; i<table.getRowCount(); i++){
                // Column 0 holds the file path, and column 1 holds the column number used for that
                // sample.
                String p=String.valueOf( table.getValueAt( i,0 ) );
                
                FileInputStream fis = new FileInputStream( p );
                datasets.add(new Dataset(fis));
                // A cell that is not an integer throws NumberFormatException, which the LOAD
                // handler does not catch, since it catches only IOException.
                columns.add(new Integer(Integer.parseInt(String.valueOf( table.getValueAt( i,1 ) ) )));
                fis.close();
        }
        
        // Reached only after every row has been read, so a partly failed load leaves BOOTSTRAP
        // off.
        bt_bs.setEnabled(true);
        bs_msp.setEnabled(true);
    }
    
    class RemoveListener implements ActionListener{
        public void actionPerformed(ActionEvent e){

            ( (DefaultTableModel)table.getModel()).removeRow( table.getSelectedRow() );
            if( table.getRowCount()==0 ){
                bt_remove.setEnabled(false);
                bt_edit.setEnabled(false);
            }
        }
    }

    class TMListener implements TableModelListener{
        public void tableChanged(TableModelEvent e) {
            // Results listed below come through here too; only a change of the samples makes
            // the loaded data stale, so that it must be loaded again.
            if (e.getSource() != table.getModel())
                return;
            StuffClose();
            // The test needs at least three samples; with fewer, LOAD stays off after the reset.
            if(table.getRowCount()>=3){
                bt_load.setEnabled(true);
            }
        }
    }

    class TSMListener implements ListSelectionListener{
        public void valueChanged( ListSelectionEvent event ){
            // getSelectedRow returns -1 when nothing is selected, for example after the selected
            // row was removed.
            if( table.getSelectedRow()==-1 ) {
                bt_edit.setEnabled(false);
                bt_remove.setEnabled(false);
            }
            else{
                bt_edit.setEnabled(true);
                bt_remove.setEnabled(true);
            }
        }
    }

    public static void main( String[] args )
    {
        // A null component makes setLocationRelativeTo centre the window on the screen.
        new ROCHypMultiPaired( null );
    }
}
