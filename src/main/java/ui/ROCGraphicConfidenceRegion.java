/*
 * Shows a dialog that plots groups of ROC curves in a fixed-margin chart and exports the original
 * curve with its lower and upper bounds to CSV. paintComponent reads rocs without a null check, so
 * setData is expected to run before the dialog is painted. Each paint recomputes xStretch and
 * yStretch from the panel size, and save reuses the values from the last paint. Gray draws every
 * curve, blue redraws the first curve of each group, and red draws U and L.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import roc.ReceiverOperatingCharacteristicData;

public class ROCGraphicConfidenceRegion extends JDialog {
	private MyPanel myPane;
	private JButton save;

	private ArrayList<ArrayList<ReceiverOperatingCharacteristicData.Curve>> rocs;
	private ReceiverOperatingCharacteristicData.Curve U;
	private ReceiverOperatingCharacteristicData.Curve L;
	private ReceiverOperatingCharacteristicData.Curve original;

	public ROCGraphicConfidenceRegion(String title, Component relative) {
		setTitle(title);
		myPane = new MyPanel();
		add(myPane, BorderLayout.CENTER);

		save = new JButton("Save ...");
		save.setToolTipText("Save the ROC in csv format.");
		JPanel command = new JPanel();
		command.add(save);
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ev) {
				JFileChooser fc = new JFileChooser();
				// Only a confirmed choice writes anything; cancelling leaves the file untouched.
				int flag = fc.showSaveDialog(ROCGraphicConfidenceRegion.this);
				if (flag == JFileChooser.APPROVE_OPTION) {
					File f = fc.getSelectedFile();
					// try-with-resources closes the writer even when save throws, and any
					// exception, including runtime ones from absent data, ends up in the message
					// box.
					try (BufferedWriter out = new BufferedWriter(new FileWriter(f))) {
						myPane.save(out);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(ROCGraphicConfidenceRegion.this, "Error: " + e.getMessage(), "Hey",
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		add(command, BorderLayout.SOUTH);
		setPreferredSize(new Dimension(550, 550));
		pack();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	/**
	 * Stores the references as given, without copying, and does not request a repaint itself.
	 */
	public void setData(ArrayList<ArrayList<ReceiverOperatingCharacteristicData.Curve>> rocs,
			ReceiverOperatingCharacteristicData.Curve U, ReceiverOperatingCharacteristicData.Curve L,
			ReceiverOperatingCharacteristicData.Curve original) {
		this.rocs = rocs;
		this.U = U;
		this.L = L;
		this.original = original;
	}

	class MyPanel extends JPanel {
		/**
		 * Written by paintComponent and read by save; before the first paint both are 0, which
		 * makes save's scale factor -20.
		 */
		int xStretch = 0;
		int yStretch = 0;

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			Dimension d = getSize();
			// The plot box starts 100 px from the left and 80 px from the top. For example, a
			// width of 500 gives xStretch 300, so the box runs from x=100 to x=400.
			xStretch = (d.width - 200);
			yStretch = (d.height - 160);

			g.drawRect(100, 80, xStretch, yStretch);

			// draw labels and ticks on axes
			double xStepsize = (xStretch - 20) / 5.0;
			// Ticks sit 10 px inside each end of the box, so five steps span stretch-20. With
			// xStretch 300 the step is 56, giving ticks at 110, 166, …, 390.
			double yStepsize = (yStretch - 20) / 5.0;
			for (int i = 0; i < 6; i++) {
				g.drawLine((int) (110 + xStepsize * i), yStretch + 80, (int) (110 + xStepsize * i),
						yStretch + 80 + 5);

				// The float cast makes String.valueOf print 0.6 instead of the double
				// 0.6000000000000001.
				float xy = (float) (0 + i * 0.2);
				String label = String.valueOf(xy);
				g.drawString(label, (int) (103 + xStepsize * i), yStretch + 80 + 20);
			}
			g.drawString("FMR", xStretch / 2 + 90, yStretch + 80 + 40);

			for (int i = 0; i < 6; i++) {
				g.drawLine(95, (int) (90 + yStepsize * i), 100, (int) (90 + yStepsize * i));
			}
			Graphics2D g2 = (Graphics2D) g;

			// A 270° rotation about the origin maps (x, y) to (y, -x). Drawing at (-(90+s), 90)
			// therefore lands at device (90, 90+s), beside each tick, with the text running
			// upward.
			g2.rotate(Math.toRadians(270d), 0d, 0d);
			for (int i = 0; i < 6; i++) {
				// Labels count down from 1.0 at the top because screen y grows downward.
				float xy = (float) (1 - i * 0.2);
				String label = String.valueOf(xy);
				g2.drawString(label, (int) -(90 + yStepsize * i), 90);
			}
			g2.drawString("TMR", -yStretch / 2 - 95, 70);

			// Undoes the rotation so the curves below use plain device coordinates.
			g2.rotate(Math.toRadians(90d), 0d, 0d);

			g.setColor(Color.gray);
			for (int i = 0; i < rocs.size(); i++) {
				for (int j = 0; j < rocs.get(i).size(); j++) {
					for (int k = 0; k < rocs.get(i).get(j).size() - 1; k++) {

						// x in 0..1 maps to 110..xStretch+90. y maps 1 to 90 and 0 to yStretch+70;
						// with yStretch 390, y=0.5 gives 460-185=275.
						int x1 = (int) (110 + rocs.get(i).get(j).get(k).getX() * (xStretch - 20));
						int y1 = (int) (80 + (yStretch - 10) - rocs.get(i).get(j).get(k).getY() * (yStretch - 20));
						int x2 = (int) (110 + rocs.get(i).get(j).get(k + 1).getX() * (xStretch - 20));
						int y2 = (int) (80 + (yStretch - 10) - rocs.get(i).get(j).get(k + 1).getY() * (yStretch - 20));
						// Only the left and top edges are clamped, with a message on stderr;
						// points beyond the right or bottom are drawn as computed.
						if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
							System.err.println("graphic error U" + x1 + "," + y1 + "," + x2 + "," + y2);
							x1 = x1 < 110 ? 110 : x1;
							y1 = y1 < 90 ? 90 : y1;
							x2 = x2 < 110 ? 110 : x2;
							y2 = y2 < 90 ? 90 : y2;
						}
						g.drawLine(x1, y1, x2, y2);
					}
				}
			}
			g.setColor(Color.blue);
			// Reads get(0), so each group needs at least one curve.
			for (int i = 0; i < rocs.size(); i++) {
				for (int k = 0; k < rocs.get(i).get(0).size() - 1; k++) {

					int x1 = (int) (110 + rocs.get(i).get(0).get(k).getX() * (xStretch - 20));
					int y1 = (int) (80 + (yStretch - 10) - rocs.get(i).get(0).get(k).getY() * (yStretch - 20));
					int x2 = (int) (110 + rocs.get(i).get(0).get(k + 1).getX() * (xStretch - 20));
					int y2 = (int) (80 + (yStretch - 10) - rocs.get(i).get(0).get(k + 1).getY() * (yStretch - 20));
					if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
						System.err.println("graphic error U" + x1 + "," + y1 + "," + x2 + "," + y2);
						x1 = x1 < 110 ? 110 : x1;
						y1 = y1 < 90 ? 90 : y1;
						x2 = x2 < 110 ? 110 : x2;
						y2 = y2 < 90 ? 90 : y2;
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}

			// Without both bounds only the gray and blue curves are shown.
			if (U == null || L == null) {
				return;
			}

			g.setColor(Color.red);
			// L is read with U's indices, so L needs at least as many points as U.
			for (int i = 0; i < U.size() - 1; i++) {

				// draw the graph
				int x1 = (int) (110 + U.get(i).getX() * (xStretch - 20));
				int y1 = (int) (80 + (yStretch - 10) - U.get(i).getY() * (yStretch - 20));
				int x2 = (int) (110 + U.get(i + 1).getX() * (xStretch - 20));
				int y2 = (int) (80 + (yStretch - 10) - U.get(i + 1).getY() * (yStretch - 20));
				if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
					System.err.println("graphic error U" + x1 + "," + y1 + "," + x2 + "," + y2);
					x1 = x1 < 110 ? 110 : x1;
					y1 = y1 < 90 ? 90 : y1;
					x2 = x2 < 110 ? 110 : x2;
					y2 = y2 < 90 ? 90 : y2;
				}
				g.drawLine(x1, y1, x2, y2);
				x1 = (int) (110 + L.get(i).getX() * (xStretch - 20));
				y1 = (int) (80 + (yStretch - 10) - L.get(i).getY() * (yStretch - 20));
				x2 = (int) (110 + L.get(i + 1).getX() * (xStretch - 20));
				y2 = (int) (80 + (yStretch - 10) - L.get(i + 1).getY() * (yStretch - 20));
				if (x1 < 110 || x2 < 110 || y1 < 90 || y2 < 90) {
					System.err.println("graphic error L" + x1 + "," + y1 + "," + x2 + "," + y2);
					x1 = x1 < 110 ? 110 : x1;
					y1 = y1 < 90 ? 90 : y1;
					x2 = x2 < 110 ? 110 : x2;
					y2 = y2 < 90 ? 90 : y2;
				}
				g.drawLine(x1, y1, x2, y2);
			}
		}

		/**
		 * Writes one unheaded line per point of original, as six integers: original x,y, lower x,y
		 * and upper x,y. Each is scaled by the last painted stretch minus 20, not by pixel
		 * position. L and U need at least original.size() points.
		 */
		public void save(BufferedWriter out) throws IOException {
			for (int k = 0; k < original.size(); k++) {
				double dx1 = original.get(k).getX();
				double dy1 = original.get(k).getY();
				int x1 = (int) (dx1 * (xStretch - 20));
				int y1 = (int) (dy1 * (yStretch - 20));
				// Only the original point is clamped to 0; the bound values are written as
				// computed, truncated toward zero by the int cast.
				if (x1 < 0 || y1 < 0) {
					System.err.println("graphic error " + x1 + "," + y1);
					x1 = x1 < 0 ? 0 : x1;
					y1 = y1 < 0 ? 0 : y1;
				}
				int lowerx = (int) (L.get(k).getX() * (xStretch - 20));
				int lowery = (int) (L.get(k).getY() * (yStretch - 20));
				int upperx = (int) (U.get(k).getX() * (xStretch - 20));
				int uppery = (int) (U.get(k).getY() * (yStretch - 20));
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
