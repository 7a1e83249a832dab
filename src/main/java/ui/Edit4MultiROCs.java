/*
 * Edits the path and column of the table row that is selected when the dialog opens. The
 * constructor copies cell 0 into s and f, and cell 1 into the spinner. SELECT FILE picks a new
 * file through openFile. OK writes the path and the spinner's column back into that row. OK and
 * CANCEL only hide this dialog.
 */
package ui;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Edit4MultiROCs extends JDialog{
	private int column;
	private int flag;
	private int flag_c=0;
	private JDialog dia;
	private JButton bt_sf, bt_ok, bt_cancel;
	private JLabel lb_sf, lb_col;
	private JSpinner colsp;
	private File f=null;
	private JFileChooser fc;
	private JTable table;
	// the row being edited, fixed when the dialog opens
	private int row;
	private ChangeListener listener;
	private String s;
	
	public Edit4MultiROCs(JTable table){
		super((Dialog)null,"Edit Samples");
		dia= this;
		this.table=table;
		bt_sf = new JButton("SELECT FILE");
		bt_ok = new JButton("OK");
		bt_cancel = new JButton("CANCEL");
		lb_sf = new JLabel("Please select the file");
		lb_col = new JLabel("Column");

		//spinner for column
		SpinnerNumberModel model =
			new SpinnerNumberModel(3, 3, 76, 1);
		colsp = new JSpinner(model);
		column = (Integer)colsp.getValue();
		listener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				colsp = (JSpinner)e.getSource();
				column = (Integer)colsp.getValue();
				System.out.println("column="+column);
			}
		};
		colsp.addChangeListener(listener);

		fc = new JFileChooser();
		JPanel p1 = new JPanel();
		JPanel p2 = new JPanel();
		JPanel p3 = new JPanel();
		JPanel p4 = new JPanel();
		p1.setLayout(new FlowLayout(FlowLayout.LEFT));
		p1.add(bt_sf);
		p2.setLayout(new FlowLayout(FlowLayout.LEFT));
		p2.add(lb_sf);
		p3.setLayout(new FlowLayout(FlowLayout.LEFT));
		p3.add(lb_col);
		p3.add(colsp);
		
		p4.setLayout(new FlowLayout(FlowLayout.LEFT));
		p4.add(bt_ok);
		p4.add(bt_cancel);
	
		dia.setLayout(new GridLayout(4,0));		
		dia.add(p1);
		dia.add(p2);
		dia.add(p3);
		dia.add(p4);
		
		bt_sf.addActionListener(new SelectFileListener());
		bt_ok.addActionListener(new OKListener());
		bt_cancel.addActionListener(new CancelListener());
		
		// A row must be selected here; getSelectedRow returns -1 when none is.
		row = table.getSelectedRow();
		s = String.valueOf(table.getValueAt(table.getSelectedRow(), 0));
		lb_sf.setText(s);
		// f starts as the current path, so the chooser opens on it.
		f = new File(s);
		// The cell must hold an Integer, because the listener casts the spinner value; if it
		// differs from 3, the listener copies it into column.
		colsp.setValue(table.getValueAt(table.getSelectedRow(), 1));
		
		dia.setLocation(500, 0);
		dia.setSize(330, 200);
		pack();
		dia.setVisible(true);
		// The window's close box disposes the dialog, while OK and CANCEL only hide it.
		dia.setDefaultCloseOperation(DISPOSE_ON_CLOSE);	
	}
	
	class SelectFileListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			openFile();
		}
	}
	
	class OKListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// flag_c 0 writes back the original path, 1 the file chosen in openFile. The row
			// written is the one the dialog opened on, whatever is selected now.
			if(flag_c==0){
				table.setValueAt(s, row, 0);
			}
			else
				table.setValueAt(f.getPath(), row, 0);
			table.setValueAt(column, row, 1);
			// Hiding instead of disposing keeps s, f and column for a later showing.
			dia.setVisible(false);
		}
	}

	class CancelListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Only the path choice is undone: a column changed in the spinner stays in column, and
			// f keeps any chosen file for the next chooser.
			flag_c=0;
			dia.setVisible(false);
		}
	}
	
	public void openFile(){
		if(f!=null)
			fc.setSelectedFile(f);
		fc.setDialogTitle("Open File");
		try {
			flag = fc.showOpenDialog(dia);
		}
		catch (HeadlessException head) {
			System.out.println("Open File Dialog ERROR!");
		}
		// flag_c is set only on approval; if the chooser is cancelled, any earlier choice still
		// stands.
		if (flag == JFileChooser.APPROVE_OPTION){
			f = fc.getSelectedFile();
			flag_c = 1;
			lb_sf.setText(f.getPath());
			System.out.println("f1.path="+f.getPath());
		}
	}
}
