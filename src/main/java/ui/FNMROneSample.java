/*
 * Builds a Swing window for a one-sample rate analysis: the user picks a file, loads it into a
 * Dataset, chooses a column and a threshold, and then runs a large-sample or bootstrap hypothesis
 * test or confidence interval through the FalseNonMatchData built from them. Every result comes
 * from fnmr, which is rebuilt whenever the file, column or threshold changes. Each rebuild
 * re-checks whether the large-sample method applies and refreshes the displayed estimate pie_hat.
 * Enabling of controls acts as the state: StuffClose locks all inputs, a successful load unlocks
 * them, and large-sample buttons disable themselves after a run until an input they depend on
 * changes. Graphic buttons are enabled only after a bootstrap run and are withdrawn when that
 * run's inputs change.
 */
package ui;

import fnmr.FalseNonMatchData;

import input.Dataset;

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

public class FNMROneSample
        extends JFrame
        implements PropertyChangeListener
{
    /**
     * Data column passed to createFNMR; it mirrors colsp and so stays within 3 to 40.
     */
    private int column;
    /**
     * Bootstrap draw count for the hypothesis tab, mirrored from ht_bsmsp (1000 to 10,000,000); it
     * sizes ht_epie on each run.
     */
    private int ht_vm;
    private int ci_vm = 0;
    private double threshold;
    /**
     * ht_rpie is the accepted null rate for the large-sample test. ht_rpiet holds an entered value
     * while it is checked, so a value outside 0 to 1 can be rejected without losing the accepted
     * one.
     */
    private double ht_rpie;
    private double ht_rpiet;
    /**
     * The same accepted and tentative pair as above, here for the bootstrap test.
     */
    private double ht_bpie;
    private double ht_bpiet;
    /**
     * ls_alpha and bs_alpha are parsed from the combo box text, so each is one of 0.01, 0.05 or
     * 0.1.
     */
    private double ls_alpha;
    private double bs_alpha = 0.0;

    /**
     * frm is the window that is actually shown; the object itself, though a JFrame, is never
     * packed or shown by this code.
     */
    private JFrame frm;
    private JPanel ht_p1, ht_p2, ht_p3, ht_p4, ht_p5, ci_p1, ci_p2, ci_p3, ci_p4, ci_p5, mainp, main_p1, main_p2, main_p3;
    private JButton sf, ht_ls, ht_bs, ht_gg, load, ht_close, ci_ls, ci_bs, ci_gg, ci_close;
    private JLabel lbp, lbc, lbt, lb_pie_hat, lb_pie_hat1, ht_lbz, ht_lbz1, ht_lbpie1, ht_lbpie2, ht_lbm, ht_lbpv, ht_lbpv1, ci_lbz, ci_lbz1,
            ci_lb_alpha, ci_lb_balpha, ci_lbm, ci_lbpv, ci_lbpv1;
    private JSpinner colsp, ht_bsmsp, ci_bsmsp;
    private JFormattedTextField thr, ht_rspie, ht_bspie;
    /**
     * f is the chosen file; filepath remembers its path, so choosing the same file again keeps the
     * loaded state.
     */
    private File f;
    private JFileChooser fc;
    private JComboBox ls_alphaList, bs_alphaList;
    /**
     * Holds the return code of showOpenDialog.
     */
    private int flag = 0;
    /**
     * Number of histogram bins used by both graphic buttons.
     */
    private int seg_num = 50;
    /**
     * pie_hat is the last estimate from pie_hat_G, also drawn as a line on the hypothesis-test
     * graphic.
     */
    private double z, p, pie_hat = 0.0;
    private NumberFormat thresholdFormat;
    private NumberFormat pieFormat;
    private ChangeListener listener;
    private FalseNonMatchData fnmr;
    private Dataset dataset;
    /**
     * ht_epie and ci_epie are sized by the draw counts, handed to the bootstrap methods and later
     * plotted; cil and cib hold interval endpoints in either order.
     */
    private double[] ht_epie, cil, cib, ci_epie;
    /**
     * parten is declared before decimal, and field initializers run in textual order before the
     * constructor body, so decimal is ready for every listener.
     */
    private String parten = "#.####";
    private String filepath;
    /**
     * Shared choices for both alpha combo boxes.
     */
    private String[] alpha = {"0.01", "0.05", "0.1"};



    /**
     * Creates every component, wires the listeners, lays out the panels, locks the inputs and
     * shows frm. Each formatted field gets its value before its property listener is added, so
     * those first values fire no event while dataset is still null.
     */
    public FNMROneSample()
    {
        frm = new JFrame("FNMR One Sample Algorithm");

        sf = new JButton("Select File");
        ht_ls = new JButton("LARGE SAMPLE");
        ht_bs = new JButton("BOOTSTRAP");
        ht_gg = new JButton("GET BOOTSTRAP GRAPHIC");
        load = new JButton("LOAD DATA");
        ht_close = new JButton("CLOSE");

        ci_ls = new JButton("LARGE SAMPLE");
        ci_bs = new JButton("BOOTSTRAP");
        ci_gg = new JButton("GET BOOTSTRAP GRAPHIC");
        ci_close = new JButton("CLOSE");

        lbp = new JLabel("Please select the file first");
        lbc = new JLabel("Column");
        lbt = new JLabel("Threshold");
        ImageIcon icon1 = createImageIcon("images/pi_hat.jpg");
        lb_pie_hat = new JLabel(icon1);
        lb_pie_hat1 = new JLabel(" ");
        ht_lbz = new JLabel("Z-Score: ");
        ht_lbz1 = new JLabel("  ");
        ImageIcon icon2 = createImageIcon("images/pi_0.jpg");
        ht_lbpie1 = new JLabel(icon2);
        ht_lbpie2 = new JLabel(icon2);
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
        mainp = new JPanel();
        main_p1 = new JPanel();
        main_p2 = new JPanel();
        main_p3 = new JPanel();
        ht_p1 = new JPanel();
        ht_p2 = new JPanel();
        ht_p3 = new JPanel();
        ht_p4 = new JPanel();
        ht_p5 = new JPanel();
        ci_p1 = new JPanel();
        ci_p2 = new JPanel();
        ci_p3 = new JPanel();
        ci_p4 = new JPanel();
        ci_p5 = new JPanel();

        fc = new JFileChooser();
        // Column spinner: starts at 3, range 3 to 40, step 1.
        SpinnerNumberModel htmodel1 = new SpinnerNumberModel(3, 3, 40, 1);
        colsp = new JSpinner(htmodel1);
        column = (Integer) colsp.getValue();
        // Rebuilds fnmr for the new column with the current threshold. User changes can only come
        // after a successful load, because colsp is enabled only after FNMR_1S returns.
        listener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                colsp = (JSpinner) e.getSource();
                column = (Integer) colsp.getValue();
                // Large-sample controls are locked first and unlocked only if the new fnmr
                // qualifies, so they never stay enabled from the previous column.
                ci_ls.setEnabled(false);
                ls_alphaList.setEnabled(false);
                ht_ls.setEnabled(false);
                ht_rspie.setEditable(false);
                fnmr = dataset.createFNMR(column, threshold);
                if (fnmr.applicableSingleViaLargesample())
                {
                    ci_ls.setEnabled(true);
                    ls_alphaList.setEnabled(true);
                    ht_ls.setEnabled(true);
                    ht_rspie.setEditable(true);
                }
                pie_hat = fnmr.pie_hat_G();
                // The pattern "#.####" rounds to four places and allows zero integer digits, so
                // 0.123456 shows as ".1235".
                String s = decimal.format(pie_hat);
                lb_pie_hat1.setText(s);
                // Stored bootstrap samples belong to the previous column, so their graphics are
                // withdrawn.
                ht_gg.setEnabled(false);
                ci_gg.setEnabled(false);
                // The intervals shown belong to the previous column too.
                ci_lbz1.setText("  ");
                ci_lbpv1.setText(" ");
                System.out.println("column=" + column);
            }
        };
        colsp.addChangeListener(listener);
        // The threshold's changes reach propertyChange, which rebuilds fnmr.
        thr = new JFormattedTextField(thresholdFormat);
        thr.setValue(new Double(threshold));
        thr.setColumns(8);
        thr.addPropertyChangeListener("value", this);
        // Draw-count spinner for the hypothesis test, 1000 to 10,000,000 in steps of 1.
        SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
        ht_bsmsp = new JSpinner(htmodel2);
        ht_vm = (Integer) ht_bsmsp.getValue();
        // A new draw count withdraws the graphic, whose ht_epie came from the old count, and lets
        // ht_bs run again.
        listener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                ht_bsmsp = (JSpinner) e.getSource();
                ht_vm = (Integer) ht_bsmsp.getValue();
                System.out.println("vm=" + ht_vm);
                ht_gg.setEnabled(false);
                ht_bs.setEnabled(true);
            }
        };
        ht_bsmsp.addChangeListener(listener);
        // Both null-rate fields are validated to 0 to 1 in propertyChange.
        ht_rspie = new JFormattedTextField(pieFormat);
        ht_rspie.setValue(new Double(ht_rpie));
        ht_rspie.setColumns(6);
        ht_rspie.addPropertyChangeListener("value", this);

        ht_bspie = new JFormattedTextField(pieFormat);
        ht_bspie.setValue(new Double(ht_bpie));
        ht_bspie.setColumns(6);
        ht_bspie.addPropertyChangeListener("value", this);
        SpinnerNumberModel cimodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
        ci_bsmsp = new JSpinner(cimodel2);
        ci_vm = (Integer) ci_bsmsp.getValue();
        // For the interval tab a new draw count only withdraws ci_gg; ci_bs keeps its state.
        listener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                ci_bsmsp = (JSpinner) e.getSource();
                ci_vm = (Integer) ci_bsmsp.getValue();
                System.out.println("ci-vm=" + ci_vm);
                ci_gg.setEnabled(false);
            }
        };
        ci_bsmsp.addChangeListener(listener);
        // Both lists start at index 0, so both alphas start at 0.01 until the action listener
        // reads a new choice.
        ls_alphaList = new JComboBox(alpha);
        ls_alphaList.setSelectedIndex(0);
        ls_alpha = Double.parseDouble((String) ls_alphaList.getSelectedItem());
        ls_alphaList.addActionListener(new action());
        bs_alphaList = new JComboBox(alpha);
        bs_alphaList.setSelectedIndex(0);
        bs_alpha = Double.parseDouble((String) bs_alphaList.getSelectedItem());
        bs_alphaList.addActionListener(new action());

        // The content pane's default BorderLayout takes "North" and "Center": the three setup rows
        // on top, the tabs below.
        Container contentPane = frm.getContentPane();
        main_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        main_p1.add(sf);
        main_p1.add(lbp);

        main_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        main_p2.add(lbc);
        main_p2.add(colsp);
        main_p2.add(lbt);
        main_p2.add(thr);
        main_p2.add(lb_pie_hat);
        main_p2.add(lb_pie_hat1);

        main_p3.setLayout(new FlowLayout(FlowLayout.CENTER));
        main_p3.add(load);
        ht_p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        ht_p1.add(ht_ls);
        ht_p1.add(ht_lbpie1);
        ht_p1.add(ht_rspie);
        ht_p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        ht_p2.add(ht_lbz);
        ht_p2.add(ht_lbz1);
        ht_p3.setLayout(new FlowLayout(FlowLayout.LEFT));
        ht_p3.add(ht_bs);
        ht_p3.add(ht_lbm);
        ht_p3.add(ht_bsmsp);
        ht_p3.add(ht_lbpie2);
        ht_p3.add(ht_bspie);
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
        // Each source gets its own action instance, but all of them dispatch the same way, on
        // getSource.
        sf.addActionListener(new action());
        ht_ls.addActionListener(new action());
        ht_bs.addActionListener(new action());
        ht_gg.addActionListener(new action());
        ht_close.addActionListener(new action());
        ci_ls.addActionListener(new action());
        ci_bs.addActionListener(new action());
        ci_gg.addActionListener(new action());
        ci_close.addActionListener(new action());
        load.addActionListener(new action());

        JTabbedPane tabbedPane = new JTabbedPane();
        JComponent cip = new JPanel();
        tabbedPane.addTab("Confidence Interval", cip);
        // Mnemonic keys C and H select tab 0 (interval) and tab 1 (test).
        tabbedPane.setMnemonicAt(0, KeyEvent.VK_C);
        JComponent htp = new JPanel();
        tabbedPane.addTab("Hypothesis Test", htp);
        tabbedPane.setMnemonicAt(1, KeyEvent.VK_H);
        // GridLayout with 0 columns fixes the row count; each row panel is one line of controls.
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
        contentPane.add(mainp, "North");
        contentPane.add(tabbedPane, "Center");
        tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Locks everything before showing, so only Select File and the close buttons work until a
        // load succeeds.
        StuffClose();
        frm.pack();
        // setSize after pack replaces the packed size with a fixed 450 by 450.
        frm.setSize(450, 450);
        frm.setVisible(true);

    }

    private DecimalFormat decimal = new DecimalFormat(parten);

    /**
     * Checks the event source against each control in turn; the branches are independent, and a
     * source matches at most one of them.
     */
    class action implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == sf)
                openFile();
            if (e.getSource() == ht_ls)
            {
                // Runs zNormal with the accepted null rate, then disables the button until
                // ht_rpie, the column or the threshold changes.
                z = fnmr.zNormal(ht_rpie);
                String s = decimal.format(z);
                ht_lbz1.setText(s);
                ht_ls.setEnabled(false);
            }
            if (e.getSource() == ci_ls)
            {
                cil = fnmr.CI4SingleFNMRviaLargesample(ls_alpha);
                // The endpoints may come in either order and are shown low first: {0.12, 0.05}
                // displays ".05 -- .12".
                if (cil[0] <= cil[1])
                {
                    String s = decimal.format(cil[0]) + " -- " + decimal.format(cil[1]);
                    ci_lbz1.setText(s);
                }
                else
                {
                    String s = decimal.format(cil[1]) + " -- " + decimal.format(cil[0]);
                    ci_lbz1.setText(s);
                }
                // ci_ls comes back with a new alpha choice, column or threshold.
                ci_ls.setEnabled(false);
            }
            if (e.getSource() == ht_bs)
            {
                System.out.println("vm=" + ht_vm);
                // A fresh array of ht_vm slots goes to the bootstrap call each run; ht_gg is
                // enabled only afterwards, so the graphic plots this run's array.
                ht_epie = new double[ht_vm];
                p = fnmr.pValueViaBootstrap(ht_bpie, ht_vm, ht_epie);
                String s = decimal.format(p);
                System.out.println("p=" + p);
                ht_lbpv1.setText(s);
                ht_gg.setEnabled(true);
            }
            if (e.getSource() == ci_bs)
            {
                System.out.println("vm=" + ci_vm);
                ci_epie = new double[ci_vm];
                // Same ordering as the large-sample interval; ci_epie is kept for ci_gg.
                cib = fnmr.CI4SingleFNMRviaBootstrap(bs_alpha, ci_vm, ci_epie);
                if (cib[0] <= cib[1])
                {
                    String s = decimal.format(cib[0]) + " -- " + decimal.format(cib[1]);
                    ci_lbpv1.setText(s);
                }
                else
                {
                    String s = decimal.format(cib[1]) + " -- " + decimal.format(cib[0]);
                    ci_lbpv1.setText(s);
                }
                ci_gg.setEnabled(true);
            }
            if (e.getSource() == ht_gg)
            {
                // seg_num bins go into b4, and the two slots of b4b are read back as the plot's
                // minimum and maximum.
                int[] b4 = new int[seg_num];
                double[] b4b = new double[2];
                Histogram.createHistogram(ht_epie, b4, b4b);
                double min4 = b4b[0];
                double max4 = b4b[1];
                int x = 0, y = 0, ishisto = 1;
                GraphicDialog graphicDialog = new GraphicDialog(x, y, ishisto);
                graphicDialog.setData(b4, min4, max4, ht_epie);
                // The hypothesis graphic uses ishisto 1 and a line at pie_hat; the interval
                // graphic below uses ishisto 0 and no line.
                graphicDialog.setLineValue(pie_hat);
            }
            if (e.getSource() == ci_gg)
            {
                int[] b4 = new int[seg_num];
                double[] b4b = new double[2];
                Histogram.createHistogram(ci_epie, b4, b4b);
                double min4 = b4b[0];
                double max4 = b4b[1];
                int x = 0, y = 0, ishisto = 0;
                GraphicDialog graphicDialog = new GraphicDialog(x, y, ishisto);
                graphicDialog.setData(b4, min4, max4, ci_epie);
            }

            if (e.getSource() == ls_alphaList)
            {
                // A new alpha re-enables ci_ls; the old interval text stays until it is rerun.
                ls_alpha = Double.parseDouble((String) ls_alphaList.getSelectedItem());
                ci_ls.setEnabled(true);
                System.out.println("ci-alpha-l=" + ls_alpha);
            }
            if (e.getSource() == bs_alphaList)
            {
                bs_alpha = Double.parseDouble((String) bs_alphaList.getSelectedItem());
                // Changing the bootstrap alpha withdraws ci_gg; ci_bs stays enabled.
                ci_gg.setEnabled(false);
                System.out.println("bs-alpha-l=" + bs_alpha);
            }

            if (e.getSource() == load)
            {
                try
                {
                    // The column resets to 3 before the new data is built; setValue fires the
                    // column listener only if the spinner held another value, and that listener
                    // still works on the previous dataset.
                    column = 3;
                    colsp.setValue(column);
                    FNMR_1S();
                    // LOAD DATA stays disabled until another path is chosen in openFile.
                    load.setEnabled(false);
                    colsp.setEnabled(true);
                    thr.setEditable(true);
                }
                catch (IOException e1)
                {
                    // The column listeners may have switched controls on for the data loaded before:
                    // all stay locked, and LOAD DATA can try again.
                    StuffClose();
                    load.setEnabled(true);
                    JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
                }
            }

            // Each tab has a close button, and both dispose frm.
            if (e.getSource() == ht_close) frm.dispose();
            if (e.getSource() == ci_close) frm.dispose();
        }
    }


    /**
     * Shows the chooser. Approving a new path locks all controls and enables only LOAD DATA; the
     * same path just refreshes the label, so the loaded data and results stay usable. A
     * HeadlessException is only printed.
     */
    public void openFile()
    {

        fc.setDialogTitle("Open File");
        try
        {
            flag = fc.showOpenDialog(frm);
        }
        catch (HeadlessException head)
        {
            System.out.println("Open File Dialog ERROR!");
        }
        if (flag == JFileChooser.APPROVE_OPTION)
        {
            f = fc.getSelectedFile();
            // Example: choosing the loaded file again finds filepath equal and locks nothing.
            if (!f.getPath().equals(filepath))
            {
                StuffClose();
                load.setEnabled(true);
                filepath = f.getPath();
            }
            lbp.setText(f.getPath());

        }

    }

    /**
     * Disables every input except Select File and the two close buttons; result labels and the
     * shown estimate are left as they are.
     */
    private void StuffClose()
    {
        colsp.setEnabled(false);
        thr.setEditable(false);
        ht_ls.setEnabled(false);
        ht_bs.setEnabled(false);
        ht_gg.setEnabled(false);
        ht_rspie.setEditable(false);
        ht_bsmsp.setEnabled(false);
        ht_bspie.setEditable(false);
        load.setEnabled(false);
        ci_ls.setEnabled(false);
        ci_bs.setEnabled(false);
        ci_gg.setEnabled(false);
        ls_alphaList.setEnabled(false);
        ci_bsmsp.setEnabled(false);
        bs_alphaList.setEnabled(false);
    }

    /**
     * Reads the chosen file into dataset, builds fnmr for the current column and threshold, then
     * enables controls. The stream is closed only after createFNMR has read it. A file that
     * cannot be read goes to the caller.
     */
    public void FNMR_1S() throws IOException
    {
        FileInputStream fis = new FileInputStream(f.getPath());
        dataset = new Dataset(fis);
        fnmr = dataset.createFNMR(column, threshold);
        fis.close();

        // Large-sample controls depend on the data, this file's and not the one the column
        // listener saw. The bootstrap controls below are enabled unconditionally.
        ci_ls.setEnabled(false);
        ls_alphaList.setEnabled(false);
        ht_ls.setEnabled(false);
        ht_rspie.setEditable(false);
        if (fnmr.applicableSingleViaLargesample())
        {
            ci_ls.setEnabled(true);
            ls_alphaList.setEnabled(true);
            ht_ls.setEnabled(true);
            ht_rspie.setEditable(true);
        }
        // pie_hat is stored as well as shown, because the hypothesis graphic draws it as a line.
        pie_hat = fnmr.pie_hat_G();
        String s = decimal.format(pie_hat);
        lb_pie_hat1.setText(s);
        ci_bs.setEnabled(true);
        ci_bsmsp.setEnabled(true);
        bs_alphaList.setEnabled(true);
        ht_bs.setEnabled(true);
        ht_bsmsp.setEnabled(true);
        ht_bspie.setEditable(true);

    }


    /**
     * The constructor builds and shows the window itself.
     */
    public static void main(String[] args)
    {
        new FNMROneSample();
    }

    /**
     * Handles "value" changes from the three formatted fields registered in the constructor:
     * threshold, ht_rspie and ht_bspie.
     */
    public void propertyChange(PropertyChangeEvent event)
    {
        Object source = event.getSource();
        if (source == thr)
        {
            Number value = (Number) thr.getValue();
            // Like a column change: relock the large-sample controls, rebuild fnmr, re-enable them
            // if applicable, and withdraw both graphics whose draws belong to the old threshold.
            threshold = value.doubleValue();
            ci_ls.setEnabled(false);
            ls_alphaList.setEnabled(false);
            ht_ls.setEnabled(false);
            ht_rspie.setEditable(false);

            fnmr = dataset.createFNMR(column, threshold);
            if (fnmr.applicableSingleViaLargesample())
            {
                ci_ls.setEnabled(true);
                ls_alphaList.setEnabled(true);
                ht_ls.setEnabled(true);
                ht_rspie.setEditable(true);
            }
            pie_hat = fnmr.pie_hat_G();
            String s = decimal.format(pie_hat);
            lb_pie_hat1.setText(s);
            ci_gg.setEnabled(false);
            ht_gg.setEnabled(false);
            System.out.println("threshold=" + threshold);
        }
        else
        {
            if (source == ht_rspie)
            {
                Number value = (Number) ht_rspie.getValue();
                ht_rpiet = value.doubleValue();
                // Example: with 0.05 accepted, entering 1.2 shows the dialog, and setValue(0.05)
                // fires a nested event whose value equals ht_rpie, so 0.05 stays and ht_ls is not
                // re-enabled.
                if (ht_rpiet >= 0 && ht_rpiet <= 1)
                {
                    // Only a different value re-enables ht_ls; re-entering the same rate does not
                    // allow a rerun.
                    if (ht_rpiet != ht_rpie)
                    {
                        ht_ls.setEnabled(true);
                    }
                    ht_rpie = ht_rpiet;
                }
                else
                {
                    JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
                    ht_rspie.setValue(ht_rpie);
                }
                System.out.println("rpie0=" + ht_rpie);
            }
            else
            {
                if (source == ht_bspie)
                {
                    Number value = (Number) ht_bspie.getValue();
                    ht_bpiet = value.doubleValue();
                    if (ht_bpiet >= 0 && ht_bpiet <= 1)
                    {
                        // The bootstrap version also withdraws ht_gg, since the stored draws were
                        // made under the old null rate.
                        if (ht_bpiet != ht_bpie)
                        {
                            ht_bs.setEnabled(true);
                            ht_gg.setEnabled(false);
                        }
                        ht_bpie = ht_bpiet;
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
                        ht_bspie.setValue(ht_bpie);
                    }
                    System.out.println("bpie0=" + ht_bpie);
                }
            }

        }

    }

    /**
     * getResource resolves a path without a leading "/" relative to the package of class main.
     * When the image is missing this returns null, and a JLabel given a null icon shows no image.
     */
    protected static ImageIcon createImageIcon(String path)
    {
        URL imgURL = main.class.getResource(path);
        if (imgURL != null)
        {
            return new ImageIcon(imgURL);
        }
        else
        {
            System.err.println("Couldn't find file:" + path);
            return null;
        }
    }

}
