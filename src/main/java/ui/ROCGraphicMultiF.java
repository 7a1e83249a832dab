/*
 * Plots a family of curves of F against theta in a dialog, scaling the vertical axis to the
 * largest F found across all of them. setData stores the list in a field that the inner panel
 * reads on every repaint, so it must be called before the dialog is shown. Every curve is drawn in
 * gray, then the first curve is drawn again in red on top.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JPanel;

import roc.ReceiverOperatingCharacteristicData.Curve;

/**
   Shows a graphical output of the ReceiverOperatingCharacteristicData Class
   
*/
public class ROCGraphicMultiF extends JDialog
{
   private JPanel myPane;
   /**
    * Each point's getX is F and its getY is theta; the list and its first curve must be non-empty,
    * since painting starts from the first curve's first point.
    */
   private ArrayList<Curve> F_theta;
   
   public ROCGraphicMultiF(String title, Component relative) {
      setTitle(title);
      myPane = new myPanel();
      add(myPane, BorderLayout.CENTER);
      setPreferredSize(new java.awt.Dimension(550,550));
      pack();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      }//constructor
      
   public void setData(ArrayList<Curve> F_theta) {  
   	this.F_theta = F_theta;
   	}//setData
     
      
   class myPanel extends JPanel {
     
      public void paintComponent(Graphics g) {
      	// Scans every point of every curve for the largest F, which sets the top of the vertical
      	// scale.
      	double maxF = F_theta.get(0).get(0).getX();
      	for(int i = 0; i < F_theta.size(); i++) {
      		for(int j=0; j<F_theta.get(i).size(); j++) {
      			double F = F_theta.get(i).get(j).getX();
      			if (F > maxF) maxF = F;
      			}//for j
      		}//for i
   		int  xStretch = 0;
   		int  yStretch = 0;
        super.paintComponent(g);
        String label = null;
        Dimension d = getSize();
        //compute scalings
        xStretch = d.width - 200;
        yStretch = d.height - 160;
        g.drawRect(100,80, xStretch, yStretch);
        //draw axes and scales
        double xStepsize = (xStretch - 20.0) / 4.0;
        double yStepsize = (yStretch - 20.0) / 5.0;
        for(int i = 0; i < 5; i++) {
           g.drawLine((int)(110 + xStepsize * i), yStretch + 80, 
                       (int)(110 + xStepsize * i), yStretch + 80 + 5);
           // Labels are truncated, not rounded, to three decimals: i=0 gives 3.141 and i=4 gives
           // 1.57.
           float x = (int)((Math.PI -  i * Math.PI / 8)*1000)/1000.0f;
           label = String.valueOf(x);
           g.drawString(label,(int)(103 + xStepsize * i), yStretch + 80 + 20);
           }//for                
        g.drawString("Theta", xStretch / 2 + 90, yStretch + 80 + 40);
        //ylabels
        for(int i = 0; i < 5; i++) {
           // Ticks sit at the i+1 positions, so the lowest falls on the bottom inner margin and
           // none is drawn at the top margin.
           g.drawLine(95, (int)(90 + yStepsize * (i + 1)), 100, (int)(90 + yStepsize * (i + 1)));
           }//for
        
        Graphics2D g2 = (Graphics2D) g;
        g2.rotate(Math.toRadians(270), 0 , 0);
        for(int i = 0; i < 5; i++) {
           // Labels are 0, maxF/5, up to 4·maxF/5, cut to integers; with maxF 37 they read 0, 7,
           // 14, 22, 29.
           int  y = (int) (maxF / 5.0 * i);
           label = String.valueOf(y);
           // After the 270° rotation, user x = -(yStretch-10)-80+step·i lands on screen y =
           // yStretch+70-step·i, the height where F = i·maxF/5 is plotted.
           g2.drawString(label, (int) (-(yStretch - 10) - 80 + yStepsize * i), 90);
           }//for
        g2.drawString("F_theta", - (yStretch - 20) / 2 - 80, 70);
        
        g2.rotate(Math.toRadians(90), 0, 0);
        
       	g.setColor(Color.gray);
        for(int i=0; i<F_theta.size(); i++) {
	         for (int k=0; k < F_theta.get(i).size() - 1; k++) {
	         	double theta = F_theta.get(i).get(k).getY();
	         	double F = F_theta.get(i).get(k).getX();
	            // Theta π maps to x 110 and π/2 to 110+(xStretch-20), so smaller theta lies
	            // further right.
	            int  x1 = (int) (110 + (Math.PI - theta) / (Math.PI/2) * (xStretch - 20));
	            // F equal to maxF reaches y 90, the top inner margin, and F of 0 reaches
	            // yStretch+70.
	            int  y1 = (int) (80 + (yStretch - 10) - F / maxF * (yStretch - 20));
	         	theta = F_theta.get(i).get(k+1).getY();
	         	F = F_theta.get(i).get(k + 1).getX();
	            int  x2 = (int) (110 + (Math.PI - theta) / (Math.PI/2) * (xStretch - 20));
	            int  y2 = (int) (80 + (yStretch - 10) - F / maxF * (yStretch - 20));
	            g.drawLine(x1, y1, x2, y2);
	            // Points outside the inner margins are only reported; the segment has already been
	            // drawn.
	            if (x1 > (100 + xStretch - 10) || x1 < 110 || y1 > yStretch - 10 + 80 || y1 < 90 ||
	            	 x2 > (100 + xStretch - 10) || x2 < 110 || y2 > yStretch - 10 + 80 || y2 < 90) System.err.println("graphics error");
	           }//for F_theta.get(i).size()
        }//for F_theta.size()
        // Drawing the first curve last keeps it visible in red above the gray ones.
        g.setColor(Color.red);
        for (int k=0; k < F_theta.get(0).size() - 1; k++) {
         	double theta = F_theta.get(0).get(k).getY();
         	double F = F_theta.get(0).get(k).getX();
            int  x1 = (int) (110 + (Math.PI - theta) / (Math.PI/2) * (xStretch - 20));
            int  y1 = (int) (80 + (yStretch - 10) - F / maxF * (yStretch - 20));
         	theta = F_theta.get(0).get(k+1).getY();
         	F = F_theta.get(0).get(k + 1).getX();
            int  x2 = (int) (110 + (Math.PI - theta) / (Math.PI/2) * (xStretch - 20));
            int  y2 = (int) (80 + (yStretch - 10) - F / maxF * (yStretch - 20));
            g.drawLine(x1, y1, x2, y2);
            if (x1 > (100 + xStretch - 10) || x1 < 110 || y1 > yStretch - 10 + 80 || y1 < 90 ||
            	 x2 > (100 + xStretch - 10) || x2 < 110 || y2 > yStretch - 10 + 80 || y2 < 90) System.err.println("graphics error");
           }//for F_theta.get(0).size()
      }//paintComponent      
        
   }//MyPanel
	  
}//class
