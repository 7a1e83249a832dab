/*
 * Shows a dialog that plots two sets of ROC curves in a unit FMR/TMR square with their confidence
 * bounds, and can export the bounds as CSV. setData must be called before the dialog is first
 * painted, because MyPanel.paintComponent reads rocs, Uarray and Larray directly. Painting draws
 * every curve of both sets in gray, the first curve of each set in blue, then upper bounds in red
 * and lower bounds in orange. The save button hands a writer to MyPanel.save, which scales the
 * original curves and their bounds into pixels using the plot size stored by the latest paint.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import roc.ReceiverOperatingCharacteristicData.Curve;

public class ROCGraphicConfidenceRegionTwo extends JDialog
{
	private MyPanel myPane;
	private JButton save;
	/**
	 * Two sets of curves: index 0 and index 1 are each drawn fully in gray, and their first curve
	 * is highlighted.
	 */
	private ArrayList<ArrayList<Curve>> rocs;
	/**
	 * Upper and lower confidence curves; save reads entry i and point k from each, pairing them
	 * with the same point of original.
	 */
	private ArrayList<Curve> Uarray, Larray;
	/**
	 * Curves whose points save exports, one per set; only entries 0 and 1 are read.
	 */
	private ArrayList<Curve> original;

	public ROCGraphicConfidenceRegionTwo(String title)
	{
		setTitle(title);
		myPane = new MyPanel();
		add(myPane, BorderLayout.CENTER);

		// add save button
		save = new JButton("Save ...");
		save.setToolTipText("Save the ROC in csv format.");
		JPanel command = new JPanel();
		command.add(save);

		// An error while writing is shown, and the file is left as far as it was written.
		// FileWriter overwrites the chosen file rather than appending to it.
		save.addActionListener(
				new ActionListener()
				{
					public void actionPerformed(ActionEvent ev)
					{
						JFileChooser fc = new JFileChooser();
						int flag = fc.showSaveDialog(ROCGraphicConfidenceRegionTwo.this);
						if (flag == JFileChooser.APPROVE_OPTION)
						{
							File f = fc.getSelectedFile();
							try (BufferedWriter out = new BufferedWriter(new FileWriter(f)))
							{
								myPane.save(out);
							}
							catch (Exception e)
							{
								JOptionPane.showMessageDialog(ROCGraphicConfidenceRegionTwo.this, "Error: " + e.getMessage(), "Hey",
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				});

		add(command, BorderLayout.SOUTH);


		// The preferred size sets the plot frame, because the panel's width minus 200 and height
		// minus 160 become the frame size, so a smaller window shrinks the plot.
		setPreferredSize(new Dimension(550, 550));
		pack();
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	/**
	 * Stores the lists by reference without copying, so later changes by the caller show up on the
	 * next repaint; nothing is repainted here.
	 */
	public void setData(ArrayList<ArrayList<Curve>> rocs, ArrayList<Curve> Uarray, ArrayList<Curve> Larray, ArrayList<Curve> original)
	{
		this.rocs = rocs;
		this.Uarray = Uarray;
		this.Larray = Larray;
		this.original = original;
	}

	class MyPanel extends JPanel
	{
		/**
		 * Frame width and height from the latest paint; save depends on them, and they stay 0
		 * until the panel has been painted once.
		 */
		int xStretch = 0;
		int yStretch = 0;

		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			String label = null;

			Dimension d = this.getSize();
			// Leaves 100 px margins left and right and 80 px top and bottom; curves use the frame
			// inset by 10 px on each side, so the unit square spans xStretch-20 by yStretch-20
			// pixels.
			xStretch = d.width - 200;
			yStretch = d.height - 160;

			// plot frame and axis ticks
			g.drawRect(100, 80, xStretch, yStretch);
			// Five intervals give six ticks, labelled 0.0 to 1.0 in steps of 0.2.
			double xStepsize = (xStretch - 20) / 5.0;
			double yStepsize = (yStretch - 20) / 5.0;

			for (int i = 0; i < 6; i++)
			{
				g.drawLine(95, (int) (90 + yStepsize * i), 100, (int) (90 + yStepsize * i));
				g.drawLine((int) (110 + xStepsize * i), yStretch + 80 + 5, (int) (110 + xStepsize * i), yStretch + 80);

				float x = (float) (0 + (i *.2));
				label = String.valueOf(x);

				g.drawString(label, (int) (110 + xStepsize * i - 7), yStretch + 80 + 20);
			}
			//x-axis label
			g.drawString("FMR", ((xStretch / 2) + 90), yStretch + 80 + 40);

			//rotate & draw y values
			Graphics2D g2 = (Graphics2D) g;
			// Rotating 270 degrees about the origin turns drawString(a, 90) into text at device x
			// 90 and y -a, so the y labels run upward along the left edge; the 90-degree turn
			// afterwards brings the total to 360, so the curves below are drawn in normal
			// coordinates.
			g2.rotate(Math.toRadians(270), 0, 0);

			for (int i = 0; i < 6; i++)
			{
				float y = (float) (0 + (i *.2));
				label = String.valueOf(y);
				g2.drawString(label, (int) (-80 - yStretch + 10 + yStepsize * i), 90);
			}
			//y-axis label
			g2.drawString("TMR", ((-yStretch / 2) - 65), 70);
			g2.rotate(Math.toRadians(90), 0, 0);

			// draw rocs
			g.setColor(Color.gray);
			// A point (x, y) in [0,1] maps to pixel 110 + x*(xStretch-20) and 80 + (yStretch-10) -
			// y*(yStretch-20); with xStretch 350 and yStretch 290, (0.5, 1.0) lands at (275, 90).
			// Points outside the area are only reported on stderr and are still drawn.
			for (int j = 0; j < rocs.get(0).size(); j++)
			{
				// Stops at size-1 because each step joins point i to point i+1; a curve with fewer
				// than two points draws nothing.
				for (int i = 0; i < rocs.get(0).get(j).size() - 1; i++)
				{
					int x1 = (int) (110 + rocs.get(0).get(j).get(i).getX() * (xStretch - 20));
					int y1 = (int) ((80 + (yStretch - 10)) - rocs.get(0).get(j).get(i).getY() * (yStretch - 20));
					int x2 = (int) (110 + rocs.get(0).get(j).get(i + 1).getX() * (xStretch - 20));
					int y2 = (int) ((80 + (yStretch - 10)) - rocs.get(0).get(j).get(i + 1).getY() * (yStretch - 20));

					if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90)
					{
						System.err.println("graphic error 1");
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}


			// Same drawing for the second set.
			for (int j = 0; j < rocs.get(1).size(); j++)
			{
				for (int i = 0; i < rocs.get(1).get(j).size() - 1; i++)
				{
					int x1 = (int) (110 + rocs.get(1).get(j).get(i).getX() * (xStretch - 20));
					int y1 = (int) ((80 + (yStretch - 10)) - rocs.get(1).get(j).get(i).getY() * (yStretch - 20));
					int x2 = (int) (110 + rocs.get(1).get(j).get(i + 1).getX() * (xStretch - 20));
					int y2 = (int) ((80 + (yStretch - 10)) - rocs.get(1).get(j).get(i + 1).getY() * (yStretch - 20));

					if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90)
					{
						System.err.println("graphic error 1");
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}

			// highlight the first curve of each roc set
			g.setColor(Color.blue);
			// Drawn after the gray pass so the blue lies on top; each set must hold at least one
			// curve.
			for (int c = 0; c < 2; c++)
			{
				Curve curve = rocs.get(c).get(0);
				for (int i = 0; i < curve.size() - 1; i++)
				{
					double x = curve.get(i).getX();
					double y = curve.get(i).getY();

					int x1 = (int) (110 + x * (xStretch - 20));
					int y1 = (int) ((80 + (yStretch - 10)) - y * (yStretch - 20));
					x = curve.get(i + 1).getX();
					y = curve.get(i + 1).getY();
					int x2 = (int) (110 + x * (xStretch - 20));
					int y2 = (int) ((80 + (yStretch - 10)) - y * (yStretch - 20));

					if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90)
					{
						System.err.println("graphic error curve" + c);
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}

			// draw Confidence UPPER Curves
			g.setColor(Color.red);
			for (int i = 0; i < Uarray.size(); i++)
			{
				for (int j = 0; j < Uarray.get(i).size() - 1; j++)
				{
					double x = Uarray.get(i).get(j).getX();
					double y = Uarray.get(i).get(j).getY();

					int x1 = (int) (110 + x * (xStretch - 20));
					int y1 = (int) ((80 + (yStretch - 10)) - y * (yStretch - 20));
					x = Uarray.get(i).get(j + 1).getX();
					y = Uarray.get(i).get(j + 1).getY();
					int x2 = (int) (110 + x * (xStretch - 20));
					int y2 = (int) ((80 + (yStretch - 10)) - y * (yStretch - 20));

					// Unlike the gray and blue passes, bound segments are clamped to the left and
					// top edges of the data area before drawing; nothing limits the right or
					// bottom edges.
					if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90)
					{
						System.err.println("graphic error U" + x1 + "," + y1 + "," + x2 + "," + y2 );
						x1 = x1 < 110 ? 110 : x1;
						y1 = y1 < 90   ? 90 : y1;
						x2 = x2 < 110 ? 110 : x2;
						y2 = y2 < 90   ? 90 : y2;
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}

			// draw Confidence LOWER Curves
			g.setColor(Color.orange);
			// Same as the upper bounds but in orange; drawn last, so lower bounds cover any
			// overlap.
			for (int i = 0; i < Larray.size(); i++)
			{
				for (int j = 0; j < Larray.get(i).size() - 1; j++)
				{
					double x = Larray.get(i).get(j).getX();
					double y = Larray.get(i).get(j).getY();

					int x1 = (int) (110 + x * (xStretch - 20));
					int y1 = (int) ((80 + (yStretch - 10)) - y * (yStretch - 20));
					x = Larray.get(i).get(j + 1).getX();
					y = Larray.get(i).get(j + 1).getY();
					int x2 = (int) (110 + x * (xStretch - 20));
					int y2 = (int) ((80 + (yStretch - 10)) - y * (yStretch - 20));

					if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90)
					{
						System.err.println("graphic error L" + x1 + "," + y1 + "," + x2 + "," + y2 );
						x1 = x1 < 110 ? 110 : x1;
						y1 = y1 < 90   ? 90 : y1;
						x2 = x2 < 110 ? 110 : x2;
						y2 = y2 < 90   ? 90 : y2;
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}
		}

		/**
		 * Writes one CSV line per point: original x and y, then lower x and y, then upper x and y,
		 * each multiplied by the plot size from the last paint without the 110/90 offset and
		 * without flipping y, so 0.5 on a 330-pixel-wide plot becomes 165. Rows for set 0 come
		 * before those for set 1.
		 */
		public void save(BufferedWriter out) throws IOException
		{
			double dx1, dy1;
			int x1, y1;
			for (int i=0;i<2;i++) {

				// The count comes from original.get(0) for both sets, so set 1 and both bound
				// lists need at least that many points.
				for (int k = 0; k < original.get(0).size(); k++) {
					dx1 = original.get(i).get(k).getX();
					dy1 = original.get(i).get(k).getY();
					x1 = (int) (dx1 * (xStretch - 20));
					y1 = (int) (dy1 * (yStretch - 20));

					// Only the original point is clamped at 0; bound values are written as
					// computed.
					if (x1 < 0 || y1 < 0) {
						System.err.println("graphic error " + x1 + "," + y1);
						x1 = x1 < 0 ? 0 : x1;
						y1 = y1 < 0 ? 0 : y1;
					}

					int lowerx = (int) (Larray.get(i).get(k).getX() * (xStretch - 20));
					int lowery = (int) (Larray.get(i).get(k).getY() * (yStretch - 20));
					int upperx = (int) (Uarray.get(i).get(k).getX() * (xStretch - 20));
					int uppery = (int) (Uarray.get(i).get(k).getY() * (yStretch - 20));

					out.write(Integer.toString(x1));
					out.write(',');
					out.write(Integer.toString(y1));
					out.write(',');
					out.write(Integer.toString(lowerx));
					out.write(',');
					out.write(Integer.toString(lowery));
					out.write(',');
					out.write(Integer.toString(upperx));
					out.write(',');
					out.write(Integer.toString(uppery));
					out.write('\n');
				}
			}
	}

	}
}
