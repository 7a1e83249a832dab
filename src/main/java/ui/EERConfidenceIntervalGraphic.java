/*
 * Shows a dialog that draws a 30-bin histogram of the list given to setData, with five labelled x
 * intervals and a rotated frequency axis. paintComponent rebuilds the bins on every paint. It
 * finds the data range, counts each value into a bin, and then scales the bars so the fullest bin
 * reaches the top tick.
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

//histogram graph for EERConfidenceIntervalSingleIndependent

	public class EERConfidenceIntervalGraphic extends JDialog
{
	private JPanel myPane;
	private ArrayList<Double> e_chi = new ArrayList<Double>();

	public EERConfidenceIntervalGraphic()
	{
		setTitle("EER Confidence Interval Single Independent");
		myPane = new MyPanel();
		add(myPane, BorderLayout.CENTER);
		setPreferredSize(new Dimension(550, 550));
		pack();
		setLocation(500, 10);
		setVisible(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}

	public void setData(ArrayList<Double> e_chi)
	{
		// No repaint is requested here, so the new list appears on the panel's next paint.
		this.e_chi = e_chi;
	}

	class MyPanel extends JPanel
	{
		/**
		 * Takes a raw list and parses each element's text, so it works for both the Double values
		 * and the Integer bin counts.
		 */
		public double getMax(ArrayList e_chi)
		{
			double max = -9999999999999.0;
			for (int j = 0; j < e_chi.size(); j++)
			{
				Double d = Double.valueOf(e_chi.get(j).toString());
				if (d > max)
				{
					max = d.doubleValue();
				}
			}
			return max;
		}

		public double getMin(ArrayList e_chi)
		{
			double min = 9999999999999.0;
			for (int j = 0; j < e_chi.size(); j++)
			{
				Double d = Double.valueOf(e_chi.get(j).toString());
				if (d < min)
				{
					min = d.doubleValue();
				}
			}
			return min;
		}

		public void calculateFrequency(double min, double max, double delta, ArrayList<Integer> frequency)
		{
			for (int i = 0; i < e_chi.size(); i++)
			{
				// The bin width is (max-min)/29, so the largest value gets index 29, the last of
				// 30. For example, with min 0 and max 29 the width is 1, 29 maps to bin 29 and
				// 14.5 maps to bin 14.
				int index = (int)((e_chi.get(i) - min) / delta);
				frequency.set(index, frequency.get(index) + 1);
			}
		}

		@Override
		public void paintComponent(Graphics g)
		{
			ArrayList<Integer> frequency = new ArrayList<Integer>();
			for (int i = 0; i < 30; i++)
			{
				frequency.add(0);
			}
			double min = getMin(e_chi);
			double max = getMax(e_chi);

			double delta = (max - min) / (frequency.size() - 1);
			calculateFrequency(min, max, delta, frequency);

			double minF = getMin(frequency);
			double maxF = getMax(frequency);
			double deltaF = (maxF - minF) / 5.0;

			int xStretch = 0;int yStretch = 0;

			super.paintComponent(g);

			String label = null;
			Dimension d = getSize();
			xStretch = d.width - 200;
			yStretch = d.height - 160;

			g.drawRect(100, 50, xStretch, yStretch);

			int xStepsize = (xStretch - 20) / 5;
			double yStepsize = (yStretch - 20.0) / 5.0;

			for (int i = 0; i < 6; i++)
			{
				g.drawLine(95, (int) (60.0 + i * yStepsize), 100, (int)(60.0 + i * yStepsize));
				g.drawLine(110 + i * xStepsize, yStretch + 55, 110 + i * xStepsize, yStretch + 50);
				// Each x interval spans six of the 30 bins, so tick i is labelled min + 6i bin
				// widths, truncated to three decimals.
				float xy = (int)((0.0 + i * delta * 6.0 + min) * 1000.0) / 1000.0f;
				label = String.valueOf(xy);
				g.drawString(label, 103 + i * xStepsize, yStretch + 70);
			}
			g.drawString("e_chi", xStretch / 2 + 90, yStretch + 90);

			Graphics2D g2 = (Graphics2D)g;
			for (int i = 0; i < 6; i++)
			{
				int xy = (int)(0.0 + i * deltaF);
				label = String.valueOf(xy);
				if (i == 0)
				{
					// Rotates once, before the first label, so all y labels and the Frequency
					// title are drawn vertically; text drawn at rotated (x, y) lands at screen (y,
					// -x).
					g2.rotate(Math.toRadians(270.0), 0.0, 0.0);
				}

				g2.drawString(label, (int)(-yStretch + i * yStepsize) - 49, 90);
			}
			g2.drawString("Frequency", -yStretch / 2 - 65, 70);
			// Turning back by 90 degrees restores normal orientation before the bars are drawn.
			g2.rotate(Math.toRadians(90.0), 0.0, 0.0);

			g.setColor(Color.black);

			for (int i = 0; i < frequency.size(); i++)
			{
				// Each bar is drawn as four lines: two sides, the base and the top. Its width is
				// xStepsize/6, so six bars fill one x interval. Its height is count ×
				// yStepsize/(maxF/5), so the fullest bin rises five y steps.
				g.drawLine(110 + i * xStepsize / 6, yStretch + 40, 110 + i * xStepsize / 6, (int)(yStretch + 40 - frequency.get(i) * (yStepsize / (maxF / 5.0))));

				g.drawLine(110 + (i + 1) * xStepsize / 6, yStretch + 40, 110 + (i + 1) * xStepsize / 6, (int)(yStretch + 40 - frequency.get(i) * (yStepsize / (maxF / 5.0))));

				g.drawLine(110 + (i + 1) * xStepsize / 6, yStretch + 40, 110 + i * xStepsize / 6, yStretch + 40);

				g.drawLine(110 + i * xStepsize / 6, (int)(yStretch + 40 - frequency.get(i) * (yStepsize / (maxF / 5.0))), 110 + (i + 1) * xStepsize / 6, (int)(yStretch + 40 - frequency.get(i) * (yStepsize / (maxF / 5.0))));
			}
		}
	}
}
