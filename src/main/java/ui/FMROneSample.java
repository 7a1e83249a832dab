/*
 * Builds a Swing window that loads a dataset file, makes a false match rate object from one chosen
 * column and threshold, and runs large-sample or bootstrap hypothesis tests and confidence
 * intervals on it. The user picks a file, then LOAD DATA reads it into a Dataset and creates
 * fmr_3; later column or threshold changes rebuild fmr_3 from that same dataset and show its
 * nu-hat. The workflow is carried by enabling controls: StuffClose locks inputs, loading unlocks
 * them, and large-sample controls unlock only when FalseMatchData reports that approach
 * applicable. Bootstrap runs keep their sample arrays in fields so the graphic buttons can
 * histogram them later.
 */
package ui;

import fmr.FalseMatchData;

import input.Dataset;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class UI to execute FMR Approach on single sample.
 */
public class FMROneSample extends JFrame implements PropertyChangeListener {

    /**
     * Data column passed to createFMR; follows the column spinner, which allows 3 to 80 and starts
     * at 3.
     */
    private int column;
    /**
     * Kept in step with the test-tab spinner and used as the length of ht_enu each time BOOTSTRAP
     * is pressed on that tab.
     */
    private int ht_vm;         //Number of Bootstrap Samples
    /**
     * Bootstrap sample count for the confidence interval tab, set from ci_bsmsp in the constructor
     * and by its listener.
     */
    private int ci_vm = 0;         //Number of Bootstrap Samples
    /**
     * Passed with column to createFMR; starts at 0.0 and is updated from the thr field in
     * propertyChange.
     */
    private double threshold;
    private double ht_lnu_sub_0;        //Target nu0 (Large Sample Approach)
    /**
     * Raw value just typed into the large-sample nu0 field; copied into ht_lnu_sub_0 only if it
     * lies in [0,1].
     */
    private double ht_rnut;
    private double ht_bnu_sub_0;        //Target nu0 (Bootstrap Approach)
    /**
     * Raw value just typed into the bootstrap nu0 field; copied into ht_bnu_sub_0 only if it lies
     * in [0,1].
     */
    private double ht_bnut;
    /**
     * Parsed from the selected entry of ls_alphaList, so it is one of 0.01, 0.05 or 0.1.
     */
    private double ls_alpha;               //Critical region (Large Sample)
    private double bs_alpha=0;               //Critical region (Bootstrap)

    private JFrame frm;
    private JPanel  ht_p1,ht_p2,ht_p3,ht_p4,ht_p5,ci_p1,ci_p2, ci_p3,    //Sub-JPanels
            ci_p4,ci_p5,mainp,main_p1, main_p2, main_p3;                 //Main-JPanels

    private JButton sf,ht_ls, ht_bs, ht_gg, load,ht_close,ci_ls,ci_bs,ci_gg,ci_close;//JButtons
    private JLabel lbp, lbc, lbt, lb_nu_hat, lb_nu_hat1,           //Main Tab Labels
                ht_lbz,ht_lbz1, ht_lbnu_1, ht_lbnu_2, ht_lbm,      //HT Tab Labels
                ht_lbpv, ht_lbpv1,                                  //HT Tab Labels
                ci_lbz,ci_lbz1, ci_lb_alpha, ci_lb_balpha, ci_lbm,      //CI Tab Labels
                ci_lbpv, ci_lbpv1;                                  //CI Tab Labels
    private JSpinner colsp, ht_bsmsp,ci_bsmsp;                      //JSpinners
    private JFormattedTextField thr, ht_rsnu, ht_bsnu;              //Formatted Text Fields

    private File f;
    private JFileChooser fc;
    private JComboBox ls_alphaList,bs_alphaList;                //Alpha lists (Large Sample, Bootstrap)

    /**
     * Result of the last showOpenDialog call; openFile acts on the selection only when it equals
     * APPROVE_OPTION.
     */
    private int flag = 0;
    /**
     * Also the length of the count array handed to Histogram.createHistogram by both graphic
     * buttons.
     */
    private int seg_num = 50;               //Default number of segments in histogram
    private double z;                      //Z-score
    private double p;                      //P-value
    /**
     * Shown beside the nu-hat icon and passed to the hypothesis test graphic as its line value;
     * recomputed whenever fmr_3 is rebuilt.
     */
    private double nu_hat = 0;               //nu-hat

    private NumberFormat thresholdFormat;  //Formatter for data input
    private NumberFormat nuFormat;         //Formatter for data input
    private ChangeListener listener;       //Listener for data changes
    /**
     * Rebuilt by FMR_1S, by the column listener and by a threshold change; every calculation
     * button reads it.
     */
    private FalseMatchData fmr_3;           //FMR data object of a file
    /**
     * Read once per LOAD DATA press; column and threshold changes reuse it without rereading the
     * file.
     */
    private Dataset dataset;

    /**
     * Allocated anew with ht_vm entries on each bootstrap test and read later by the hypothesis
     * test graphic button.
     */
    private double[] ht_enu;            //Error nu array (for Hypothesis Test)
    /**
     * Holds the two bounds from the large-sample interval call; the display puts them in
     * increasing order.
     */
    private double[] cil;               //CI array (Large Sample)
    private double[] cib;               //CI array (Bootstrap)
    /**
     * Allocated anew with ci_vm entries on each bootstrap interval and read later by the interval
     * graphic button.
     */
    private double[] ci_enu;            //Error nu array (for CI)

    /** Pattern of the decimal String format. */
    private String parten = "#.####";
    /**
     * Path of the file last accepted in openFile; starts null, so the first approved selection
     * always counts as a new file.
     */
    private String filepath;
    /**
     * Choices for both alpha combo boxes, turned into numbers with Double.parseDouble when
     * selected.
     */
    private String[] alpha={"0.01","0.05","0.1"};

    /**
     * Constructor.
     */
    public FMROneSample() {
        // Components go into this separate frame, not into this JFrame itself, and both close
        // buttons dispose it.
        frm = new JFrame("FMR One Sample Algorithm");           //Initialize frame of the form
        sf = new JButton("Select File");
        ht_ls = new JButton("LARGE SAMPLE");                    //Initialize JButtons
        ht_bs = new JButton("BOOTSTRAP");
        ht_gg = new JButton("GET BOOTSTRAP GRAPHIC");
        load = new JButton("LOAD DATA");
        ht_close = new JButton("CLOSE");

        ci_ls = new JButton("LARGE SAMPLE");                    //Initialize JButtons
        ci_bs = new JButton("BOOTSTRAP");
        ci_gg = new JButton("GET BOOTSTRAP GRAPHIC");
        ci_close = new JButton("CLOSE");

        lbp = new JLabel("Please select the file first");       //Initialize JLabels
        lbc = new JLabel("Column");
        lbt = new JLabel("Threshold");
        // createImageIcon returns null for a missing resource, and the label is then built with no
        // icon.
        ImageIcon icon1 = createImageIcon("images/nu_hat.jpg");
        lb_nu_hat = new JLabel(icon1);
        lb_nu_hat1 = new JLabel(" ");

        ht_lbz = new JLabel("Z-Score: ");                       //Initialize HT JLabels
        ht_lbz1 = new JLabel("  ");

        ImageIcon icon2 = createImageIcon("images/nu_0.jpg");
        ht_lbnu_1 = new JLabel(icon2);
        ht_lbnu_2 = new JLabel(icon2);

        ImageIcon icon3 = createImageIcon("images/c_m.jpg");
        ht_lbm = new JLabel(icon3);

        ht_lbpv = new JLabel("P-Value: ");
        ht_lbpv1 = new JLabel(" ");

        ci_lbz = new JLabel("CI Value: ");
        ci_lbz1 = new JLabel("  ");

        ImageIcon icon4 = createImageIcon("images/alpha.jpg");
        ci_lb_alpha = new JLabel(icon4);
        ci_lb_balpha = new JLabel(icon4);

        ci_lbm = new JLabel(icon3);
        ci_lbpv = new JLabel("CI Value: ");
        ci_lbpv1 = new JLabel(" ");

        mainp = new JPanel();                                   //Initialize JPanels
        main_p1 = new JPanel();
        main_p2 = new JPanel();
        main_p3 = new JPanel();

        ht_p1 = new JPanel();                                   //Sub-JPanel for HT
        ht_p2 = new JPanel();
        ht_p3 = new JPanel();
        ht_p4 = new JPanel();
        ht_p5 = new JPanel();

        ci_p1 = new JPanel();                                   //Sub-JPanel for CI
        ci_p2 = new JPanel();
        ci_p3 = new JPanel();
        ci_p4 = new JPanel();
        ci_p5 = new JPanel();

        fc = new JFileChooser();

        // Its value is copied to column at once so the field matches the spinner before any change
        // event arrives.
        SpinnerNumberModel htmodel1 = new SpinnerNumberModel(3, 3, 80, 1);  //Spinner model
        colsp = new JSpinner(htmodel1);
        column = (Integer) colsp.getValue();

        // Fires only when the spinner value changes, and it reads dataset, so the spinner stays
        // disabled until LOAD DATA succeeds. It locks the large-sample controls, rebuilds fmr_3
        // for the new column, and unlocks them only if the large-sample approach applies, so a
        // column that fails the check leaves them locked.
        listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                                                                //Get column
                colsp = (JSpinner) e.getSource();
                column = (Integer) colsp.getValue();
                ci_ls.setEnabled(false);
                ls_alphaList.setEnabled(false);
                ht_ls.setEnabled(false);
                ht_rsnu.setEditable(false);

                fmr_3 = dataset.createFMR(column, threshold);
                if(FalseMatchData.applicableSingleFMRViaLargesample(fmr_3) == true)
                {
                    ci_ls.setEnabled(true);         //Enable Large Sample Button
                    ls_alphaList.setEnabled(true);
                    ht_ls.setEnabled(true);
                    ht_rsnu.setEditable(true);    //Enable Rsn0
                }
                nu_hat = fmr_3.nu_hat();
                String s = decimal.format(nu_hat);
                lb_nu_hat1.setText(s);
                // Bootstrap arrays behind the graphic buttons came from the old column, so both
                // graphic buttons lock until a new run.
                ht_gg.setEnabled(false);
                ci_gg.setEnabled(false);
                // The intervals shown belong to the previous column too.
                ci_lbz1.setText("  ");
                ci_lbpv1.setText(" ");
                System.out.println("column="+column);
            }
        };
        colsp.addChangeListener(listener);                      //Allow user to change spinner value

        // The listener is added after setValue, so the start value fires no propertyChange, which
        // would otherwise call createFMR before any dataset exists.
        thr = new JFormattedTextField(thresholdFormat);
        thr.setValue(new Double(threshold));
        thr.setColumns(8);
        thr.addPropertyChangeListener("value", this);

        // Test-tab bootstrap spinner: 1000 to 10,000,000 samples in steps of 1, starting at 1000.
        SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1);

        ht_bsmsp = new JSpinner(htmodel2);           //Spinner model
        ht_vm = (Integer) ht_bsmsp.getValue();

        // A new sample count makes the old graphic stale, so the graphic button locks and
        // BOOTSTRAP unlocks for a rerun.
        listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                                                            //Get the size of BootStrap Samples
                ht_bsmsp = (JSpinner) e.getSource();
                ht_vm = (Integer) ht_bsmsp.getValue();
                System.out.println("vm="+ht_vm);
                ht_gg.setEnabled(false);
                ht_bs.setEnabled(true);
            }
        };
        ht_bsmsp.addChangeListener(listener);

        // Both nu0 fields start at 0.0 and are kept within [0,1] by propertyChange.
        ht_rsnu = new JFormattedTextField(nuFormat);
        ht_rsnu.setValue(new Double(ht_lnu_sub_0));
        ht_rsnu.setColumns(6);
        ht_rsnu.addPropertyChangeListener("value", this);

        ht_bsnu = new JFormattedTextField(nuFormat);
        ht_bsnu.setValue(new Double(ht_bnu_sub_0));
        ht_bsnu.setColumns(6);
        ht_bsnu.addPropertyChangeListener("value", this);

        SpinnerNumberModel cimodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
        ci_bsmsp = new JSpinner(cimodel2);
        ci_vm = (Integer) ci_bsmsp.getValue();
        // Unlike the test-tab spinner this one leaves ci_bs as it is, since ci_bs is not locked
        // after a run.
        listener = new ChangeListener() {                       //Get the size of BootStrap Samples
            public void stateChanged(ChangeEvent e) {
                ci_bsmsp = (JSpinner) e.getSource();
                ci_vm = (Integer) ci_bsmsp.getValue();
                System.out.println("ci-vm="+ci_vm);
                ci_gg.setEnabled(false);
            }
        };
        ci_bsmsp.addChangeListener(listener);

        // Index 0 is selected before the listener is added, so the start value 0.01 is parsed here
        // directly without an event.
        ls_alphaList = new JComboBox(alpha);
        ls_alphaList.setSelectedIndex(0);
        ls_alpha = Double.parseDouble((String)ls_alphaList.getSelectedItem());     //From String to Double
        ls_alphaList.addActionListener(new action());

        bs_alphaList = new JComboBox(alpha);
        bs_alphaList.setSelectedIndex(0);
        bs_alpha = Double.parseDouble((String)bs_alphaList.getSelectedItem());     //From String to Double
        bs_alphaList.addActionListener(new action());

        // The main panel with the file, column/threshold and load rows goes north; the two tabs
        // fill the centre.
        Container c = frm.getContentPane();
        main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        main_p1.add(sf);
        main_p1.add(lbp);

        main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        main_p2.add(lbc);
        main_p2.add(colsp);
        main_p2.add(lbt);
        main_p2.add(thr);
        main_p2.add(lb_nu_hat);
        main_p2.add(lb_nu_hat1);

        main_p3.setLayout(new FlowLayout(FlowLayout.CENTER));
        main_p3.add(load);

        ht_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        ht_p1.add(ht_ls);
        ht_p1.add(ht_lbnu_1);
        ht_p1.add(ht_rsnu);

        ht_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        ht_p2.add(ht_lbz);
        ht_p2.add(ht_lbz1);

        ht_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
        ht_p3.add(ht_bs);
        ht_p3.add(ht_lbm);
        ht_p3.add(ht_bsmsp);
        ht_p3.add(ht_lbnu_2);
        ht_p3.add(ht_bsnu);

        ht_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
        ht_p4.add(ht_gg);
        ht_p4.add(ht_lbpv);
        ht_p4.add(ht_lbpv1);

        ht_p5.add(ht_close);

        ci_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        ci_p1.add(ci_ls);
        ci_p1.add(ci_lb_alpha);
        ci_p1.add(ls_alphaList);

        ci_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        ci_p2.add(ci_lbz);
        ci_p2.add(ci_lbz1);

        ci_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
        ci_p3.add(ci_bs);
        ci_p3.add(ci_lbm);
        ci_p3.add(ci_bsmsp);
        ci_p3.add(ci_lb_balpha);
        ci_p3.add(bs_alphaList);

        ci_p4.setLayout(new FlowLayout(FlowLayout.LEFT));
        ci_p4.add(ci_gg);
        ci_p4.add(ci_lbpv);
        ci_p4.add(ci_lbpv1);

        ci_p5.add(ci_close);

        sf.addActionListener(new action());                     //Add listeners
        ht_ls.addActionListener(new action());
        ht_bs.addActionListener(new action());
        ht_gg.addActionListener(new action());
        ht_close.addActionListener(new action());
        ci_ls.addActionListener(new action());
        ci_bs.addActionListener(new action());
        ci_gg.addActionListener(new action());
        ci_close.addActionListener(new action());
        load.addActionListener(new action());

        // The Confidence Interval tab is added first, so it is index 0 with Alt+C, and the test
        // tab is index 1 with Alt+H.
        JTabbedPane tabbedPane = new JTabbedPane();             //Tab the components

        JComponent cip = new JPanel();
        tabbedPane.addTab("Confidence Interval", cip);
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_C);

        JComponent htp = new JPanel();
        tabbedPane.addTab("Hypothesis Test", htp);
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_H);

        // Zero columns lets GridLayout use the row count alone, stacking the three main rows.
        mainp.setLayout(new GridLayout(3, 0));
        mainp.add(main_p1);
        mainp.add(main_p2);
        mainp.add(main_p3);

        htp.setLayout(new GridLayout(5, 0));
        htp.add(ht_p1);
        htp.add(ht_p2);
        htp.add(ht_p3);
        htp.add(ht_p4);
        htp.add(ht_p5);
        cip.setLayout(new GridLayout(5, 0));
        cip.add(ci_p1);
        cip.add(ci_p2);
        cip.add(ci_p3);
        cip.add(ci_p4);
        cip.add(ci_p5);
        c.add(mainp,BorderLayout.NORTH);
        c.add(tabbedPane,BorderLayout.CENTER);

        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Everything but Select File and the close buttons starts locked until a file is chosen
        // and loaded.
        StuffClose();
        frm.pack();
        // setSize after pack replaces the packed size with a fixed 450 by 450 window.
        frm.setSize(450,450);

        frm.setVisible(true);
    }

    /**
     * Instance initializers run in textual order before the constructor body, so decimal is ready
     * for the listeners; it must stay below parten, which supplies its pattern of at most four
     * decimal places.
     */
    private DecimalFormat decimal = new DecimalFormat(parten);

    /**Start to deal the event. */
    class action implements ActionListener {
        /**
         * @param e ActionEvent
         */
        public void actionPerformed(ActionEvent e) {

            // One listener class serves every button and both alpha lists; each event source is
            // matched by identity against the stored component fields, and since each field holds
            // a different component, only one branch runs per event.
            if(e.getSource() == sf) {
                openFile();
            }

            // Uses the accepted nu0, not the raw field text; the button then locks until a new
            // nu0, or a column or threshold that passes the large-sample check, unlocks it.
            if(e.getSource() == ht_ls) {  //Large Sample Hypothesis Test Calculation
                z = FalseMatchData.zFMRViaLargeSample(fmr_3,ht_lnu_sub_0);
                String s = decimal.format(z);
                ht_lbz1.setText(s);
                ht_ls.setEnabled(false);
            }

            if(e.getSource() == ci_ls) {  //Large Sample Confidence Interval Calculation
                cil = FalseMatchData.CISingleFMRViaLargeSample(fmr_3,ls_alpha);

                // Bounds are shown lowest first whatever their order in the array: cil of {0.03,
                // 0.01} takes the else branch and shows the 0.01 bound before the 0.03 one.
                if(cil[0]<=cil[1])
                {
                    String s = decimal.format(cil[0])+" -- "+ decimal.format(cil[1]);
                    ci_lbz1.setText(s);
                }
                else
                {

                    String s = decimal.format(cil[1])+" -- "+ decimal.format(cil[0]);
                    ci_lbz1.setText(s);
                }
                // Locks until a new alpha is chosen or a column or threshold change passes the
                // large-sample check.
                ci_ls.setEnabled(false);
            }

            // A fresh ht_vm-length array goes to the bootstrap call on each press and is kept for
            // the graphic button, which is unlocked only here, so the graphic never reads ht_enu
            // before a run.
            if(e.getSource() == ht_bs) {
                System.out.println("vm="+ht_vm);
                ht_enu = new double[ht_vm];
                p = FalseMatchData.pValueFMRViaBootstrap(fmr_3,ht_bnu_sub_0,ht_vm,ht_enu);
                String s = decimal.format(p);
                System.out.println("p="+p);
                ht_lbpv1.setText(s);
                ht_gg.setEnabled(true);
            }

            if(e.getSource() == ci_bs) {

                System.out.println("vm="+ci_vm);
                ci_enu = new double[ci_vm];
                // Same pattern as the test tab: a fresh ci_vm-length array is passed in and kept
                // for ci_gg, and the bounds are displayed lowest first.
                cib = FalseMatchData.CISingleFMRViaBootstrap(fmr_3,bs_alpha,ci_vm,ci_enu);
                if(cib[0]<=cib[1])
                {
                    String s = decimal.format(cib[0])+" -- "+ decimal.format(cib[1]);
                    ci_lbpv1.setText(s);
                }
                else
                {

                    String s = decimal.format(cib[1])+" -- "+ decimal.format(cib[0]);
                    ci_lbpv1.setText(s);
                }
                ci_gg.setEnabled(true);
            }

            // Bins the stored bootstrap array into seg_num counts; createHistogram is given F for
            // the counts and minMax, whose slots 0 and 1 are then read as the range.
            if(e.getSource() == ht_gg) {

                int[] F = new int[seg_num];
                double[] minMax = new double[2];
                double min, max;

                Histogram.createHistogram(ht_enu, F, minMax);

                min = minMax[0];
                max = minMax[1];

                GraphicDialog D1 = new GraphicDialog(0,3,1);
                D1.setData(F, min, max, ht_enu);
                // The test graphic also gets nu-hat as a marked value; the interval graphic below
                // does not.
                D1.setLineValue(nu_hat);
            }

            if(e.getSource() == ci_gg) {

                int[] F = new int[seg_num];
                double[] minMax = new double[2];
                double min, max;

                Histogram.createHistogram(ci_enu, F, minMax);

                min = minMax[0];
                max = minMax[1];

                GraphicDialog D1 = new GraphicDialog(0,3,0);
                D1.setData(F, min, max, ci_enu);

            }

            // A new alpha needs a new interval, so the large-sample interval button unlocks for a
            // rerun.
            if(e.getSource() == ls_alphaList) {
                ls_alpha = Double.parseDouble((String)ls_alphaList.getSelectedItem()); //From String to Double
                ci_ls.setEnabled(true);
                System.out.println("ci-alpha-l="+ls_alpha);
            }

            // The bootstrap interval is not recomputed here; only the stale graphic locks, and
            // ci_bs stays usable for a rerun with the new alpha.
            if(e.getSource() == bs_alphaList) {
                bs_alpha = Double.parseDouble((String)bs_alphaList.getSelectedItem());
                ci_gg.setEnabled(false);
                System.out.println("bs-alpha-l="+bs_alpha);
            }

            // Resets the column to 3 before reading, so every load starts from the first allowed
            // column; if the spinner held another value, setValue fires the column listener
            // against the dataset loaded before.
            if(e.getSource() == load) {
                try{
                    column =3;
                    colsp.setValue(column);
                    // On success LOAD DATA locks until openFile accepts a different path, and the
                    // column and threshold inputs open.
                    FMR_1S();
                    load.setEnabled(false);
                    colsp.setEnabled(true);
                    thr.setEditable(true);
                }catch(IOException e1){
                    // The column listeners may have switched controls on for the data loaded before:
                    // all stay locked, and LOAD DATA can try again.
                    StuffClose();
                    load.setEnabled(true);
                    JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
                }
            }

            // Both close buttons only dispose the shown frame.
            if(e.getSource() == ht_close) {
                frm.dispose();
            }

            if(e.getSource() == ci_close) {
                frm.dispose();
            }
        }
    }

    /**
     * Open a file
     */
    public void openFile(){
        // Nothing changes unless the chooser is approved. Choosing the same path as before keeps
        // the current data and controls; a new path locks everything and unlocks only LOAD DATA,
        // so the new file must be loaded before any calculation.
        fc.setDialogTitle("Open File");   //Open Dialog
        try {
            flag = fc.showOpenDialog(frm);   //open dialog
        }
        catch (HeadlessException head) {
            System.out.println("Open File Dialog ERROR!");
        }

        if(flag==JFileChooser.APPROVE_OPTION){
            f = fc.getSelectedFile();

            // filepath starts null, so the first approved file always takes this branch.
            if (!(f.getPath()).equals(filepath))
            {
                StuffClose();
                load.setEnabled(true);
                filepath = f.getPath();
            }

            lbp.setText(f.getPath());
        }
    }

    /**Initialize these components as false*/
    private void StuffClose() {

        // Locks every input and calculation control, LOAD DATA included; callers unlock what the
        // next step needs.
        colsp.setEnabled(false);
        thr.setEditable(false);
        ht_ls.setEnabled(false);
        ht_bs.setEnabled(false);
        ht_gg.setEnabled(false);
        ht_rsnu.setEditable(false);
        ht_bsmsp.setEnabled(false);
        ht_bsnu.setEditable(false);
        load.setEnabled(false);

        ci_ls.setEnabled(false);
        ci_bs.setEnabled(false);
        ci_gg.setEnabled(false);
        ls_alphaList.setEnabled(false);
        ci_bsmsp.setEnabled(false);
        bs_alphaList.setEnabled(false);
    }

    /**
     * Create a single FMR object of the loaded dataset.
     * @throws java.io.IOException if reading the file fails
     */
    public void FMR_1S() throws IOException{

        // Reads the selected file into a new Dataset and builds fmr_3 with the column and
        // threshold current at this moment, before any control is switched; an IOException here
        // leaves the controls as they were for the caller to handle.
        FileInputStream fis = new FileInputStream(f.getPath());
        dataset = new Dataset(fis);
        fmr_3 = dataset.createFMR(column, threshold);
        fis.close();

        // The large-sample controls are switched off first, since the column listener may have
        // switched them on for the file loaded before, and on again only if the check passes.
        // The bootstrap controls below are always switched on.
        ci_ls.setEnabled(false);
        ls_alphaList.setEnabled(false);
        ht_ls.setEnabled(false);
        ht_rsnu.setEditable(false);
        if(FalseMatchData.applicableSingleFMRViaLargesample(fmr_3) == true)
        {
            ci_ls.setEnabled(true);         //Enable Large Sample Button
            ls_alphaList.setEnabled(true);
            ht_ls.setEnabled(true);
            ht_rsnu.setEditable(true);    //Enable Rsn0
        }

        // nu-hat is shown for the new data whether or not the large-sample check passed.
        nu_hat = fmr_3.nu_hat();
        String s = decimal.format(nu_hat);
        lb_nu_hat1.setText(s);
        ci_bs.setEnabled(true);
        ci_bsmsp.setEnabled(true);
        bs_alphaList.setEnabled(true);
        ht_bs.setEnabled(true);
        ht_bsmsp.setEnabled(true);
        ht_bsnu.setEditable(true);

    }

    /** main method.
     * @param args String[]
     * */
    public static void main(String[] args) {
        // The constructor builds and shows the window itself, so no reference is kept.
        new FMROneSample();
    }

    /**
     * Specified by: propertyChange in interface PropertyChangeListener.
     * @param evt PropertyChangeEvent
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Handles committed value changes from the threshold field and both nu0 fields, told apart
        // by identity.
        Object source = evt.getSource();
        if(source == thr) {
            // A new threshold rebuilds fmr_3 from the loaded dataset by the same steps as the
            // column listener, rerunning the large-sample check, and locks both graphic buttons
            // since their arrays came from the old threshold.
            threshold = ((Number)thr.getValue()).doubleValue();
            ci_ls.setEnabled(false);
            ls_alphaList.setEnabled(false);
            ht_ls.setEnabled(false);
            ht_rsnu.setEditable(false);

            fmr_3 = dataset.createFMR(column, threshold);
            if(FalseMatchData.applicableSingleFMRViaLargesample(fmr_3) == true)
            {
                ci_ls.setEnabled(true);         //Enable Large Sample Button
                ls_alphaList.setEnabled(true);
                ht_ls.setEnabled(true);
                ht_rsnu.setEditable(true);    //Enable Rsn0
            }
            nu_hat = fmr_3.nu_hat();
            String s = decimal.format(nu_hat);
            lb_nu_hat1.setText(s);

            ci_gg.setEnabled(false);
            ht_gg.setEnabled(false);
            System.out.println("threshold="+threshold);

        } else if(source == ht_rsnu) {
            ht_rnut = ((Number)ht_rsnu.getValue()).doubleValue();
            // Only values in [0,1] are kept; entering 1.5 shows an error and resets the field to
            // the last accepted value, which fires this method again with that value and passes.
            if(ht_rnut >= 0 && ht_rnut <= 1) {       //Check if in [0,1]
                // Re-entering the same value leaves the button as it is, so a repeat of the same
                // test is not offered.
                if(ht_rnut != ht_lnu_sub_0)      //Compare with the previous value
                    ht_ls.setEnabled(true);
                ht_lnu_sub_0 = ht_rnut;
            }
            else {
                JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
                ht_rsnu.setValue(ht_lnu_sub_0);
            }

            System.out.println("rnu0="+ht_lnu_sub_0);

        } else if(source == ht_bsnu) {
            ht_bnut = ((Number)ht_bsnu.getValue()).doubleValue();

            if(ht_bnut >= 0.0 && ht_bnut <= 1.0) {   //Check if in [0,1]
                // A changed nu0 makes the old bootstrap graphic stale, so it locks and BOOTSTRAP
                // unlocks.
                if(ht_bnut != ht_bnu_sub_0)      //Compare with the previous value
                {
                    ht_bs.setEnabled(true);
                    ht_gg.setEnabled(false);
                }
                ht_bnu_sub_0 = ht_bnut;
            }
            else {
                JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
                ht_bsnu.setValue(ht_bnu_sub_0);
            }
            System.out.println("bnu0="+ht_bnu_sub_0);
        }
    }

    /**
     * Returns an ImageIcon, or null if the path was invalid.
     * @param path of the icon
     * @return image icon
     */
    protected static ImageIcon createImageIcon(String path) {
        // Resolves path against the class named main with getResource; a missing resource is
        // reported on standard error and gives a null icon.
        URL imgURL = main.class.getResource(path);
        if (imgURL != null)
            return new ImageIcon(imgURL);
        else {
            System.err.println("Couldn't find file:" + path);
            return null;
        }
    }
}
