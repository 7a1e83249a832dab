/*
 * Displays one or more ROC curves as polylines in a dialog and writes their points to a CSV file
 * when the Save button is used. The caller builds the dialog, then passes the curves and an
 * F_theta curve through setData. The inner panel reads those shared fields both when painting and
 * when the button's listener hands it a writer. Painting must come after setData, because the
 * panel dereferences the curve list without a check. Saving reuses the plot size from the last
 * paint, so the exported coordinates depend on the current window size.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import roc.ReceiverOperatingCharacteristicData.Curve;

/**
   Shows a graphical output of the ReceiverOperatingCharacteristicData Class
   
*/
public class ROCGraphicMulti extends JDialog
{
   private MyPanel myPane;
   private JButton save;
   /**
    * Curves to draw and export; each point's X is plotted horizontally and its Y vertically, on
    * axes labelled 0.0 to 1.0.
    */
   private ArrayList<Curve> rocs;
   /**
    * Only its points' x values are used, one per exported row, so it needs at least as many points
    * as the first ROC curve.
    */
   private Curve F_theta;

   public ROCGraphicMulti(String title, Component relative) {
      setTitle(title);
      myPane = new MyPanel();
      add(myPane, BorderLayout.CENTER);
      save = new JButton("Save ...");
	  save.setToolTipText("Save the ROC in csv format.");
      JPanel command = new JPanel();
      command.add(save);
      save.addActionListener(new ActionListener() {
    	  public void actionPerformed(ActionEvent ev) {
           JFileChooser fc = new JFileChooser();
           int flag = fc.showSaveDialog(ROCGraphicMulti.this);
           // Cancelling the chooser writes nothing; a failure while opening, writing or closing
           // the file is only printed to standard error.
           if(flag == JFileChooser.APPROVE_OPTION) {
               // saving where you want
               File f = fc.getSelectedFile();
               try {
                   // saving
                   FileWriter fstream = new FileWriter(f);
                   BufferedWriter out = new BufferedWriter(fstream);
                   myPane.save(out);
                   // Closing flushes the buffered text to the file; without it the file could stay
                   // empty.
                   out.close();
                  }// try
                  catch(Exception e) {
                      System.err.println("Error: " + e.getMessage());
                     }//catch 
           }//if              
      }//actionPerformed
      });//ActionListener
      add(command, BorderLayout.SOUTH);
      setPreferredSize(new java.awt.Dimension(550,550));
      pack();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }//constructor
      
    /**
       Sets the data for the ROC
       @param rocs The curves with the ROC data points
       @param F_theta The F_theta curve
    */
    public void setData(ArrayList<Curve> rocs, Curve F_theta) {
       this.rocs = rocs;
       this.F_theta = F_theta;
       }//setData     
      
   class MyPanel extends JPanel {
      /**
       * Plot box width and height from the most recent paint; save scales exported values by them,
       * so before any paint every exported coordinate clamps to 0.
       */
      int  xStretch = 0;
      int  yStretch = 0;

      public void paintComponent(Graphics g) {
         super.paintComponent(g);
         Dimension d = getSize();
         //compute scalings
         xStretch = d.width - 200;
         yStretch = d.height - 160;
         g.drawRect(100,80, xStretch, yStretch);
         //draw axes and scales
         double xStepsize = (xStretch - 20.0) / 5.0;
         double yStepsize = (yStretch - 20.0) / 5.0;
         for(int i = 0; i < 6; i++) {
            g.drawLine((int)(110 + xStepsize * i), yStretch + 80, 
                       (int)(110 + xStepsize * i), yStretch + 80 + 5);
            float xy = (float) (0.0 + i * 0.2);
            String label = String.valueOf(xy);
            g.drawString(label,(int)(103 + xStepsize * i), yStretch + 80 + 20);
            }//for
         g.drawString("FMR", xStretch / 2 + 90, yStretch + 80 + 40);
         //ylabels
     	 for(int i = 0; i < 6; i++) {
            g.drawLine(95, (int)(90 + yStepsize * i), 100, (int)(90 + yStepsize * i));
            }//for
         	
         Graphics2D g2 = (Graphics2D) g;
         // Rotating 270° about the origin turns user point (-(90+s), 90) into screen point (90,
         // 90+s), so the labels run up the left edge with "1.0" at the top tick and "0.0" at the
         // bottom.
         g2.rotate(Math.toRadians(270), 0 , 0);
         for(int i = 0; i < 6; i++) {
            float xy = (float) (1.0 - i * 0.2);
            String label = String.valueOf(xy);
            g2.drawString(label, (int) -(90 + yStepsize * i), 90);
            }//for
         g2.drawString("TMR", -yStretch / 2 - 95, 70);
         
         // Undoes the rotation so the curves are drawn in plain screen coordinates.
         g2.rotate(Math.toRadians(90), 0, 0);
         //Draw ROC
         g.setColor(Color.blue);
         for(int i = 0; i < rocs.size(); i++) {
	         for (int k=0; k < rocs.get(i).size() - 1; k++) {
	            int  x1 = (int) (110 + rocs.get(i).get(k).getX() * (xStretch - 20));
	            // Y is inverted: 1 maps to 90, the top inner margin, and 0 maps to yStretch+70.
	            int  y1 = (int) (80 + (yStretch - 10) - rocs.get(i).get(k).getY() * (yStretch - 20));
	            int  x2 = (int) (110 + rocs.get(i).get(k+1).getX() * (xStretch - 20));
	            int  y2 = (int) (80 + (yStretch - 10) - rocs.get(i).get(k+1).getY() * (yStretch - 20));
	            // Points left of or above the inner margin are reported and pulled back onto it;
	            // points beyond the right or bottom margin are drawn as computed.
	            if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
	            	System.err.println("graphic error U" + x1 + "," +y1+","+x2+","+y2);
	            	x1 = (x1 < 110) ? 110 : x1;
	            	y1 = (y1 < 90) ? 90 : y1;
	            	x2 = (x2 < 110) ? 110 : x2;
	            	y2 = (y2 < 90) ? 90 : y2;
	            	}//if
	            g.drawLine(x1, y1, x2, y2);
	            }//for
	         }//for rocs
         }//paintComponent
      
      /**
       * Writes one row per point index of the first curve: for every curve its scaled x and y as
       * integers, then the F_theta x value, so two curves give x0,y0,x1,y1,F. Every curve must
       * have at least as many points as the first, and each write error is printed while the loop
       * carries on.
       */
      public void save(BufferedWriter out) {
         for (int k=0; k < rocs.get(0).size(); k++) {
	         for(int i = 0; i < rocs.size(); i++) {
	            double dx1 = rocs.get(i).get(k).getX();
	            double dy1 = rocs.get(i).get(k).getY(); 
	            // Uses the same span as painting but without the 110/90 offsets or the Y
	            // inversion, so on a 350-wide box a point at x 1 exports as 330.
	            int  x1 = (int) (dx1 * (xStretch - 20));
	            int  y1 = (int) (dy1 * (yStretch - 20));
	            if (x1 < 0 || y1 < 0) {
	            	System.err.println("graphic error " + x1 + "," +y1);
	            	x1 = (x1 < 0) ? 0 : x1;
	            	y1 = (y1 < 0) ? 0 : y1;
	            	}//if
	            try {
	            	out.write(Integer.toString(x1));
	            	out.write(',');
	            	out.write(Integer.toString(y1));        	
	            	out.write(',');
	           	} catch (IOException e) {
	        		e.printStackTrace();
	        	}//catch            
	            }//for rocs
	            try {
	            	out.write(Double.toString(F_theta.get(k).x));
	            	out.write('\n');
	            } catch (IOException e) {
	        		e.printStackTrace();
	        	}
	         }//for data
         }//save
         
   }//MyPanel
	  
}//class
