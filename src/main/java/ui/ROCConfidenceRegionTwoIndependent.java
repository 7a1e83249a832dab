/*
 * Builds a window where the user picks two data files, a column in each, and four numeric
 * parameters, then computes a confidence region for the difference of two independent ROC curves
 * and opens graphs of it. The constructor wires each button to a small inner listener class and
 * each numeric field to propertyChange, which copies edits into plain int and double fields. Run
 * reads both files into Dataset objects, builds a ReceiverOperatingCharacteristicData from M and
 * stores it in roc. Both graph buttons read their data from roc, so they stay disabled until a run
 * succeeds.
 */
package ui;

import input.Dataset;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import roc.ReceiverOperatingCharacteristicData;

public class ROCConfidenceRegionTwoIndependent extends JFrame
        implements PropertyChangeListener {

    /**
     * Parameters passed to the computation; num_thred and m_value start at 0 and change only
     * through propertyChange.
     */
    private int column1, column2, m_value, num_thred;
    private int num_angle = 0;
    /**
     * alpha_t holds the last value typed into the alpha field, while alpha_v holds the last one
     * accepted as lying in 0..1, which is what Run uses.
     */
    private double alpha_v, alpha_t = 0;
    private JFrame frm;
    private JPanel p1, p2, p3, p4, p5, p6, p7, p8;
    private JButton bt_sf1, bt_sf2, bt_close, bt_run, bt_cg, bt_tg;
    private JLabel lbp1, lbp2, lbc1, lbc2, lbt, lb_angle, lb_alpha, lb_m;
    private JSpinner colsp1, colsp2;
    private JFormattedTextField thr, ang, c_m, alpha;
    private File f1 = null, f2 = null;
    private JFileChooser fc1, fc2;
    /**
     * Return codes of the two file dialogs, compared against JFileChooser.APPROVE_OPTION.
     */
    private int flag1, flag2 = 0;
    private NumberFormat numFormat, angleFormat, alphaFormat;
    private ChangeListener listener;
    /**
     * Result of the latest Run, replaced on each run and read by both graph actions.
     */
    private ReceiverOperatingCharacteristicData roc;
    /**
     * Paths of the files currently chosen, used to tell whether a new choice differs from the old
     * one.
     */
    private String filepath1, filepath2;

    public ROCConfidenceRegionTwoIndependent(Component relative) {
        super("Confidence Region for Difference of Two Independent ROC's");
        frm = this;
        bt_sf1 = new JButton("Select File 1");
        bt_sf2 = new JButton("Select File 2");

        bt_run = new JButton("Run ROC");
        bt_cg = new JButton("Confidence Region Graph");
        bt_tg = new JButton("Theta/Radial-Diff. Graph");

        bt_close = new JButton("CLOSE");
        lbp1 = new JLabel("Please select the first file ");
        lbp2 = new JLabel("Please select the second file ");
        lbc1 = new JLabel("Column1 ");
        lbc2 = new JLabel("Column2 ");
        lbt = new JLabel("Number of Thresholds ");
        lb_m = new JLabel("M ");
        lb_alpha = new JLabel("ALPHA ");
        lb_angle = new JLabel("Number of Angles ");
        p1 = new JPanel();
        p2 = new JPanel();
        p3 = new JPanel();
        p4 = new JPanel();
        p5 = new JPanel();
        p6 = new JPanel();
        p7 = new JPanel();
        p8 = new JPanel();
        fc1 = new JFileChooser();
        fc2 = new JFileChooser();
        // Initial value 3, minimum 3, maximum 80, step 1, so a column index below 3 cannot be
        // chosen.
        SpinnerNumberModel htmodel1 = new SpinnerNumberModel(3, 3, 80, 1);
        colsp1 = new JSpinner(htmodel1);
        // Seeds column1 from the spinner so it already holds 3 if the user never touches it.
        column1 = ((Integer) colsp1.getValue()).intValue();
        // The listener field is reused for the second spinner below; each spinner keeps its own
        // instance through addChangeListener.
        listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                colsp1 = (JSpinner) e.getSource();
                column1 = ((Integer) colsp1.getValue()).intValue();
                System.out.println("column=" + column1);
            }
        };
        colsp1.addChangeListener(listener);
        SpinnerNumberModel htmodel2 = new SpinnerNumberModel(3, 3, 80, 1);
        colsp2 = new JSpinner(htmodel2);
        column2 = ((Integer) colsp2.getValue()).intValue();
        listener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                colsp2 = (JSpinner) e.getSource();
                column2 = ((Integer) colsp2.getValue()).intValue();
                System.out.println("column=" + column2);
            }
        };
        colsp2.addChangeListener(listener);
        thr = new JFormattedTextField(numFormat);
        thr.setValue(new Integer(num_thred));
        thr.setColumns(8);
        // Only changes to the committed "value" property reach propertyChange, so partly typed
        // text does not change num_thred.
        thr.addPropertyChangeListener("value", this);

        numFormat = NumberFormat.getIntegerInstance();
        c_m = new JFormattedTextField(numFormat);
        c_m.setValue(new Integer(m_value));
        c_m.setColumns(8);
        c_m.addPropertyChangeListener("value", this);

        ang = new JFormattedTextField(angleFormat);
        ang.setValue(new Integer(num_angle));
        ang.setColumns(8);
        ang.addPropertyChangeListener("value", this);

        alpha = new JFormattedTextField(alphaFormat);
        alpha.setValue(new Double(alpha_v));
        alpha.setColumns(8);
        alpha.addPropertyChangeListener("value", this);
        Container c = frm.getContentPane();
        p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        p1.add(bt_sf1);
        p1.add(lbp1);
        p3.setLayout(new FlowLayout(FlowLayout.LEFT));
        p3.add(lbc1);
        p3.add(colsp1);
        p8.setLayout(new FlowLayout(FlowLayout.LEFT));
        p8.add(bt_sf2);
        p8.add(lbp2);
        p7.setLayout(new FlowLayout(FlowLayout.LEFT));
        p7.add(lbc2);
        p7.add(colsp2);
        p4.setLayout(new FlowLayout(FlowLayout.LEFT));
        p4.add(lbt);
        p4.add(thr);
        p4.add(lb_m);
        p4.add(c_m);
        p4.add(lb_angle);
        p4.add(ang);
        p4.add(lb_alpha);
        p4.add(alpha);
        p5.setLayout(new FlowLayout(FlowLayout.CENTER));
        p5.add(bt_run);
        p5.add(bt_cg);
        p5.add(bt_tg);
        p5.add(bt_close);
        bt_sf1.addActionListener(new actionSF1());
        bt_sf2.addActionListener(new actionSF2());
        bt_close.addActionListener(new actionClose());
        bt_run.addActionListener(new actionRun());
        bt_cg.addActionListener(new actionConfidenceRegionGraph());
        bt_tg.addActionListener(new actionThetaRadialDiffGraph());
        bt_cg.setEnabled(false);
        // Run needs both files chosen.
        bt_run.setEnabled(false);
        bt_tg.setEnabled(false);
        // Zero rows and one column stacks the six panels vertically: file 1, column 1, file 2,
        // column 2, parameters, buttons.
        c.setLayout(new GridLayout(0, 1));
        c.add(p1);
        c.add(p3);
        c.add(p8);
        c.add(p7);
        c.add(p4);
        c.add(p5);
        frm.pack();
        frm.setLocationRelativeTo(relative);
        frm.setVisible(true);
        // Closing the window disposes only this frame rather than exiting the application.
        frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    class actionSF1 implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            openFile_1();
        }
    }//end of actionSelectFile

    class actionSF2 implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            openFile_2();
        }
    }//end of actionSelectFile

    /**
     * Shows the chooser for the first file, reopening at the last chosen file, and on approval
     * records the path, shows it in the label and enables Run only if a second file is already
     * set.
     */
    public void openFile_1() {
        if (f1 != null) {
            fc1.setSelectedFile(f1);
        }
        fc1.setDialogTitle("Open File");
        try {
            flag1 = fc1.showOpenDialog(frm);
        } catch (HeadlessException head) {
            System.out.println("Open File Dialog ERROR!");
        }
        if (flag1 == JFileChooser.APPROVE_OPTION) {
            f1 = fc1.getSelectedFile();
            // The stored path is updated only when the new choice differs from the previous one.
            if (!f1.getPath().equals(filepath1)) {
                if (filepath2 == null) {
                    bt_sf2.setEnabled(true);
                }
                filepath1 = f1.getPath();
            }
            lbp1.setText(f1.getPath());
            bt_run.setEnabled(f2 != null);
            System.out.println("f1.path=" + f1.getPath());
        }
    }

    /**
     * Mirrors openFile_1 for the second file; Run becomes enabled once f1 is also set.
     */
    public void openFile_2() {
        if (f2 != null) {
            fc2.setSelectedFile(f2);
        }
        fc2.setDialogTitle("Open File");
        try {
            flag2 = fc2.showOpenDialog(frm);
        } catch (HeadlessException head) {
            System.out.println("Open File Dialog ERROR!");
        }
        if (flag2 == JFileChooser.APPROVE_OPTION) {
            f2 = fc2.getSelectedFile();
            if (!f2.getPath().equals(filepath2)) {

                filepath2 = f2.getPath();
            }
            lbp2.setText(f2.getPath());
            bt_run.setEnabled(f1 != null);
        }
    }

    class actionRun implements ActionListener {

        /**
         * Each stream is closed by try-with-resources as soon as its Dataset is built. If opening
         * or reading the first file throws, the second file is never opened, roc keeps its earlier
         * value and the graph buttons keep their earlier state.
         */
        public void actionPerformed(ActionEvent e) {
            Dataset dta1, dta2;
            try {
                // Both files must be selected first; Run is enabled only then.
                try (FileInputStream fis1 = new FileInputStream(f1)) {
                    dta1 = new Dataset(fis1);
                }
                try (FileInputStream fis2 = new FileInputStream(f2)) {
                    dta2 = new Dataset(fis2);
                }
                // M is fixed when the object is built; the remaining parameters go to the region
                // computation on the next line.
                roc = new ReceiverOperatingCharacteristicData(m_value);
                roc.confidenceRegionTwoIndependentROC(column1, dta1, column2, dta2, num_thred, alpha_v, num_angle);
                // Graphs become available only after the computation returns without an
                // IOException.
                bt_cg.setEnabled(true);
                bt_tg.setEnabled(true);
            } catch (IOException IOe) {
                System.out.println("IOException");
            }
        }
    }

    class actionConfidenceRegionGraph implements ActionListener {

        /**
         * Opens a new window on each click, passing the curves, upper and lower bounds, and
         * original values held by roc from the last run.
         */
        public void actionPerformed(ActionEvent e) {
            ROCGraphicConfidenceRegionTwo ROCGG = new ROCGraphicConfidenceRegionTwo("Confidence Region for Diff of Two Independent ROC's");
            ROCGG.setData(roc.getCurves(), roc.getUSingle(), roc.getLSingle(), roc.getOriginalSingle());
            ROCGG.setLocationRelativeTo(frm);
            ROCGG.setVisible(true);
        }
    }

    class actionThetaRadialDiffGraph implements ActionListener {

        /**
         * Opens the theta/radial view, which uses the curve differences and the U and L bounds of
         * roc.
         */
        public void actionPerformed(ActionEvent e) {
            ROCGraphicConfidenceRegionTwoRadial ROCGG2 = new ROCGraphicConfidenceRegionTwoRadial("Theta-Radial Confidence Region for Diff of Two Independent ROC's");
            ROCGG2.setData(roc.getCurvesDiff(), roc.getU(), roc.getL());
            ROCGG2.setLocationRelativeTo(frm);
            ROCGG2.setVisible(true);
        }
    }

    class actionClose implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            frm.dispose();
        }
    }

    /**
     * Copies the committed value of whichever field fired into its matching parameter. Any source
     * other than thr, c_m or ang is treated as the alpha field.
     */
    public void propertyChange(PropertyChangeEvent event) {
        Object source = event.getSource();
        if (source == thr) {
            // intValue drops any fractional part, so an entry of 12.7 becomes 12.
            num_thred = ((Number) thr.getValue()).intValue();
            System.out.println("threshold=" + num_thred);
        } else if (source == c_m) {
            m_value = ((Number) c_m.getValue()).intValue();
            System.out.println("M=  " + m_value);
        } else if (source == ang) {
            num_angle = ((Number) ang.getValue()).intValue();
            System.out.println("angles=" + num_angle);
        } else {
            alpha_t = ((Number) alpha.getValue()).doubleValue();
            // Bounds are inclusive: 0.05 is accepted, but 1.5 shows the error dialog and alpha_v
            // keeps its previous value, so Run still uses the last valid alpha.
            if ((alpha_t >= 0.0) && (alpha_t <= 1.0)) {
                alpha_v = alpha_t;
            } else {
                JOptionPane.showMessageDialog(null, "Alpha should between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
            }
            System.out.println("Alpha= " + alpha_v);
        }

    }

    public static void main(String s[]) {

        // Passing null places the window at the center of the screen.
        new ROCConfidenceRegionTwoIndependent(null);
    }
}
