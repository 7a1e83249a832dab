/*
 * Shows a dialog that plots difference curves in polar form, with the angle theta across and the
 * radial difference up, plus one upper and one lower bound. setData must be called before the
 * first paint, since paintComponent reads rocCurvesDiff, U and L directly. Every curve is drawn in
 * gray, then the first one in blue on top, then U and L in red.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JPanel;

import roc.ReceiverOperatingCharacteristicData;

public class ROCGraphicConfidenceRegionTwoRadial extends JDialog
{

	private JPanel myPane;
	/**
	 * Each point stores the radial difference in getX() and the angle in getY().
	 */
	private ArrayList<ReceiverOperatingCharacteristicData.Curve> rocCurvesDiff;
	private ReceiverOperatingCharacteristicData.Curve U;
	private ReceiverOperatingCharacteristicData.Curve L;

	public ROCGraphicConfidenceRegionTwoRadial(String title)
	{
		setTitle(title);
		myPane = new myPanel();
		add(myPane, BorderLayout.CENTER);

		setPreferredSize(new Dimension(550, 550));
		pack();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public void setData(ArrayList<ReceiverOperatingCharacteristicData.Curve> rocCurvesDiff, ReceiverOperatingCharacteristicData.Curve U, ReceiverOperatingCharacteristicData.Curve L)
	{
		this.rocCurvesDiff = rocCurvesDiff;
		this.U = U;
		this.L = L;
	}

	class myPanel extends JPanel
	{
		public void paintComponent(Graphics g)
		{
			int xStretch=0, yStretch=0;
			super.paintComponent(g);

			String label = null;
			Dimension d =this.getSize();
			// Uses the same 100 and 80 pixel margins as the square plot.
			xStretch=d.width-200;
			yStretch=d.height-160;
			// plot frame and axis ticks
			g.drawRect(100, 80, xStretch, yStretch);
			// Four intervals give five ticks on each axis.
			double xStepsize=(xStretch-20)/4.0;
			double yStepsize=(yStretch-20)/4.0;
			for (int i=0;i<5;i++)
			{
				g.drawLine(95, (int) (90+yStepsize*i), 100, (int) (90+yStepsize*i));
				g.drawLine((int) (110+xStepsize*i), yStretch+80+5, (int) (110+xStepsize*i), yStretch+80);

				// Tick labels are π - i·π/8 cut to three decimals: 3.141, 2.748, 2.356, 1.963 and
				// 1.57, so theta falls from π at the left to π/2 at the right.
				float x = (int)((Math.PI-i*(Math.PI)/8.0) * 1000)/1000.0f;
				label=String.valueOf(x);
				g.drawString(label, (int) (110+xStepsize*i-7), yStretch+80+20);
			}
			//x-axis label
			g.drawString("Theta", (xStretch/2)+90, yStretch+80+40);

			//rotate & draw y values
			Graphics2D g2=(Graphics2D)g;
			g2.rotate(Math.toRadians(270),  0,  0);
			for (int i=0;i<5;i++)
			{
				// Vertical labels run from -0.4 at the bottom to 0.4 at the top in steps of 0.2.
				float y = (float)(-.4d +i*.2d);
				label=String.valueOf(y);
				g2.drawString(label, (int)(-80-yStretch+10+yStepsize*i), 90);
			}
			//y-axis label
			g2.drawString("r_hat Diff", (-yStretch/2)-65, 70);
			g2.rotate(Math.toRadians(90),  0,  0);

			// draw rocs
			g.setColor(Color.gray);
			// An angle maps to 110 + (π - θ)/(π/2)·(xStretch-20), so θ = 3π/4 on a 330-pixel-wide
			// plot gives 275; a difference r maps to the centre line minus r/0.4 times half the
			// height, so r = 0.4 reaches the top at 90 and r = 0 sits mid-plot. Points outside are
			// only reported.
			for(int j=0;j<rocCurvesDiff.size();j++) {
				for (int i = 0; i < rocCurvesDiff.get(j).size() - 1; i++) {
					int x1 = (int)(110+(Math.PI-rocCurvesDiff.get(j).get(i).getY())/(Math.PI/2)*(xStretch-20));
					int y1 = (int)((90+(yStretch-20)/2.0)- rocCurvesDiff.get(j).get(i).getX()/(.8d/2.0d)*(yStretch-20)/2.0);
					int x2 = (int)(110+(Math.PI-rocCurvesDiff.get(j).get(i + 1).getY())/(Math.PI/2)*(xStretch-20));
					int y2 = (int) ((90 + (yStretch - 20) / 2.0) - rocCurvesDiff.get(j).get(i + 1).getX() / (.8d / 2.0d) * (yStretch - 20) / 2.0);
					if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
						System.err.println("graphic error");
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}

			// draw rocCurvesDiff(0)
			g.setColor(Color.blue);
			// Redrawn in blue after the gray pass so the first curve stays visible.
			for (int i = 0; i < rocCurvesDiff.get(0).size() - 1; i++) {

				int x1 = (int) (110 + (Math.PI - rocCurvesDiff.get(0).get(i).getY()) / (Math.PI / 2) * (xStretch - 20));
				int y1 = (int) ((90 + (yStretch - 20) / 2.0) - rocCurvesDiff.get(0).get(i).getX() / (.8d / 2.0d) * (yStretch - 20) / 2.0);
				int x2 = (int) (110 + (Math.PI - rocCurvesDiff.get(0).get(i + 1).getY()) / (Math.PI / 2) * (xStretch - 20));
				int y2 = (int)((90+(yStretch-20)/2.0)- rocCurvesDiff.get(0).get(i + 1).getX()/(.8d/2.0d)*(yStretch-20)/2.0);

				if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
					System.err.println("graphic error");
				}
				g.drawLine(x1, y1, x2, y2);
			}

			// draw U, L
			g.setColor(Color.red);
			// U and L are walked with the same index, so L needs at least as many points as U;
			// both are drawn in red.
			for (int i=0; i<U.size()-1;i++) {
				int x1 = (int) (110 + (Math.PI - U.get(i).getY()) / (Math.PI / 2) * (xStretch - 20));
				int y1 = (int) ((90 + (yStretch - 20) / 2.0) - U.get(i).getX() / (.8d / 2.0d) * (yStretch - 20) / 2.0);
				int x2 = (int) (110 + (Math.PI - U.get(i + 1).getY()) / (Math.PI / 2) * (xStretch - 20));
				int y2 = (int) ((90 + (yStretch - 20) / 2.0) - U.get(i+1).getX() / (.8d / 2.0d) * (yStretch - 20) / 2.0);

				if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
					System.err.println("graphic error");
				}
				g.drawLine(x1, y1, x2, y2);

				x1 = (int) (110 + (Math.PI - L.get(i).getY()) / (Math.PI / 2) * (xStretch - 20));
				y1 = (int) ((90 + (yStretch - 20) / 2.0) - L.get(i).getX() / (.8d / 2.0d) * (yStretch - 20) / 2.0);
				x2 = (int) (110 + (Math.PI - L.get(i + 1).getY()) / (Math.PI / 2) * (xStretch - 20));
				y2 = (int) ((90 + (yStretch - 20) / 2.0) - L.get(i+1).getX() / (.8d / 2.0d) * (yStretch - 20) / 2.0);

				if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
					System.err.println("graphic error");
				}
				g.drawLine(x1, y1, x2, y2);

			}


		}
	}
}
