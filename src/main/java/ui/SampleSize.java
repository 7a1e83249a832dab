/*
 * Shows a Swing window for entering sample-size inputs: an equation image on top, fields for
 * alpha, pie, rou and M_Bar with a margin-of-error choice in the middle, and a Calculate button
 * above a result label at the bottom. Each formatted field reports committed edits to
 * propertyChange. That method checks the range, stores an accepted number in the matching *_v
 * field, and otherwise restores the last accepted value. The combo box's listener keeps mar_err_v
 * in step with its selection.
 */
package ui;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

		/**
		 * Acts as the single listener for the "value" property of all four formatted fields, so
		 * propertyChange tells them apart by event source.
		 */
		public class SampleSize implements PropertyChangeListener{

			private JFrame frm;
			private JPanel main_p1;
			
			private JPanel main_p2;
			private JPanel p21, p22;
			
			private JPanel main_p3;
			private JPanel p31, p32;
			
			private JButton bt_cal;
			
			private JLabel lb_alpha,lb_pie,lb_rou,lb_mbar,lb_moe;
			private JLabel  lb_sz, lb_sz_v;
			private JLabel lb_img;
			
			private JFormattedTextField rou;
			private JFormattedTextField alpha;
			private JFormattedTextField pie;
			private JFormattedTextField mbar;
			private JComboBox mar_err;
			
			private NumberFormat rouFormat;
			private NumberFormat apFormat;
			private NumberFormat mbarFormat;
		    
			/**
			 * These are the last accepted inputs. They start at 0.0, and the constructor shows
			 * them as the fields' first values.
			 */
			private double mar_err_v;
			private double rou_v;
			private double alpha_v;
			private double pie_v;
			private double mbar_v;
			
			
			/**
			 * Each holds the raw value read from a field before the range check decides whether it
			 * replaces the matching *_v value.
			 */
			private double alpha_t;
			private double pie_t;
			private double mbar_t=0;
			/**
			 * These are the margin-of-error choices. Each must parse as a double, because the
			 * selection is read with Double.parseDouble.
			 */
			private String err_value[] = {"0.01", "0.02"};
			
			public SampleSize()
			{

			    frm=new JFrame("Sample Size Calculation");
			    
			    bt_cal=new JButton("Calculate");
			  
			    lb_alpha=new JLabel("Alpha ");
			    lb_pie=new JLabel("Pie ");
			    lb_rou=new JLabel("Rou ");
			    lb_mbar=new JLabel("M_Bar ");
			    lb_moe=new JLabel("Margin of Error ");
			    lb_sz=new JLabel("Sample Size (n): ");
			    lb_sz_v=new JLabel(" ");
			
			    ImageIcon icon = createImageIcon("images/equ1.JPG");
			    lb_img = new JLabel(icon); 
			    
			    mar_err = new JComboBox(err_value);
		        mar_err.setSelectedIndex(0);
		        // Seeds mar_err_v from the preselected item, 0.01, because the action listener
		        // only runs on later selections.
		        mar_err_v=Double.parseDouble((String)mar_err.getSelectedItem());
		        mar_err.addActionListener(new actionMar_Err());
			    
		        alpha = new JFormattedTextField(apFormat);
		        alpha.setValue(new Double(alpha_v));
		        alpha.setColumns(6); 
		     
		        // The listener is added after setValue, so the starting value does not trigger a
		        // range check or a print.
		        alpha.addPropertyChangeListener("value", this);
		     
			    
		        pie = new JFormattedTextField(apFormat);
		        pie.setValue(new Double(pie_v));
		        pie.setColumns(6); 
		        
		        pie.addPropertyChangeListener("value", this);
		    
		        rou = new JFormattedTextField(rouFormat);
		        rou.setValue(new Double(rou_v));
		        rou.setColumns(8); 
		     
		        rou.addPropertyChangeListener("value", this);
		        
		        mbar= new JFormattedTextField(mbarFormat);
			     mbar.setValue(new Double(mbar_v));
			    mbar.setColumns(8); 
			    mbar.addPropertyChangeListener("value", this);
			   
		        
				    
			    main_p1=new JPanel(new FlowLayout(FlowLayout.CENTER));
			    main_p1.add(lb_img);
			    
			    
			    main_p2 = new JPanel(new GridLayout(2,0));
			    p21=new JPanel(new FlowLayout(FlowLayout.LEFT));
			    p21.add(lb_alpha);
			    p21.add(alpha);
			    p21.add(lb_pie);
			    p21.add(pie);
			    p21.add(lb_rou);
			    p21.add(rou);
			    
			    p22=new JPanel(new FlowLayout(FlowLayout.LEFT));
			    p22.add(lb_mbar);
			    p22.add(mbar);
			    p22.add(lb_moe);
			    p22.add(mar_err);
			    
			    main_p2.add(p21);
			    main_p2.add(p22);
			    
			    main_p3 = new JPanel(new GridLayout(2,0));
			    p31 = new JPanel(new FlowLayout(FlowLayout.CENTER));
			    p31.add(bt_cal);
			    
			    p32=new JPanel(new FlowLayout(FlowLayout.LEFT));
			    p32.add(lb_sz);
			    p32.add(lb_sz_v);
			    
			    main_p3.add(p31);
			    main_p3.add(p32);
			    
			    
			    // The frame has three rows of equal height: the image, the inputs, then the button
			    // with the result.
			    frm.setLayout(new GridLayout(3,0));
				frm.add(main_p1);
				frm.add(main_p2);
				frm.add(main_p3);
							
			
				
				
				
			    frm.pack();
			    // Calling setSize after pack replaces the packed size with a fixed 450 by 350
			    // window.
			    frm.setSize( 450,350);
			    frm.setVisible( true );
			    // Closing disposes only this frame and does not exit the JVM.
			    frm.setDefaultCloseOperation(frm.DISPOSE_ON_CLOSE);
			   
			    
		}
		 
		/**
		 * An inner class, so it can read the combo box and write the enclosing window's mar_err_v.
		 */
		class actionMar_Err implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				
				mar_err_v=Double.parseDouble((String)mar_err.getSelectedItem());
				System.out.println("mar_err=  "+ mar_err_v);
				
			}
		}
	   
		/**
		 * Looks up path with Class.getResource on main, so a relative path is resolved against
		 * that class's package. When nothing is found, it logs the path and returns null, and the
		 * label built from it shows no image.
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
			   
		public static void main(String[] arg)
		{

			new SampleSize();
	      
		}

		public void propertyChange(PropertyChangeEvent evt) 
		{
	    
	        Object source = evt.getSource();
	        
	        if (source==alpha)
	        {
	   
		        // Example: with alpha_v at 0.05, typing 1.5 fails the 0-to-1 check, shows the
		        // dialog and restores 0.05. That setValue fires this method again, which accepts
		        // 0.05 and prints it a second time.
		        alpha_t =  ((Number)alpha.getValue()).doubleValue();
		        if((alpha_t >=0)&&(alpha_t <=1))
		        	alpha_v=alpha_t;
		        else
		        	{
		        	JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
		        	alpha.setValue(alpha_v);
		        	}
	            System.out.println("alpha = "+ alpha_v);
	        }
	        else if (source==pie)
	        {
		   
		        pie_t=  ((Number)pie.getValue()).doubleValue();
		        if((pie_t >=0)&&(pie_t <=1))
		        	pie_v=pie_t;
		        else
		        {
		        	JOptionPane.showMessageDialog(null, "The number must be between 0 and 1!", "Hey", JOptionPane.ERROR_MESSAGE);
		        	pie.setValue(pie_v);
		        	}
			
	            System.out.println("pie = "+ pie_v);
	        }
	        else if (source==rou)
	        {
		        // rou has no range check, so any number the field commits is kept.
		        rou_v =  ((Number)rou.getValue()).doubleValue();
	            System.out.println("rou = "+ rou_v);
	        }
	        else 
	     	{
	        	   // Any source other than alpha, pie and rou lands here, and mbar is the only
	        	   // other field registered. Zero and negatives are rejected here, whereas alpha
	        	   // and pie allow 0.
	        	   mbar_t=  ((Number)mbar.getValue()).doubleValue();
	        	   if(mbar_t >0 )
	        		   mbar_v=mbar_t;
	        	   // The reset below comes back here with mbar_v, which is not told again.
	        	   else if(mbar_t != mbar_v)
	        	   {
	        		   JOptionPane.showMessageDialog(null, "The number must be larger than 0!", "Hey", JOptionPane.ERROR_MESSAGE);
	        		   mbar.setValue(mbar_v);
	        	   }
	            System.out.println("mbar = "+ mbar_v);
	        }
	    }
	}
