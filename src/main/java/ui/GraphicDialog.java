/*
 * Shows a histogram of integer bin counts across a real-valued range, with an axis image picked by
 * the constructor's x_flag and, when rline_flag is 1, a dashed red vertical marker. The
 * constructor builds the dialog and makes it visible; callers then hand over the counts and range
 * with setData and the marker position with setLineValue. The inner panel reads data, min, max and
 * ph_value each time it paints, so setData must have run before the first paint. The save button
 * writes the pies array, not the bin counts, to a file chosen by the user, one value per line.
 */
package ui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class GraphicDialog extends JDialog
{
	private JPanel p,myPane;
	private JButton bt_save;
    private JFileChooser fc; 
    private File f;
    /**
     * Bin counts, one bar per element, drawn left to right across the plot width.
     */
    private int[] data;
    /**
     * flag holds the last file chooser result; rline_flag of 1 turns on the marker line.
     */
    private int flag,rline_flag;
    /**
     * min and max label the x axis ends; ph_value is the marker position within that range.
     */
    private double min,max,ph_value;
    private double[] pies;
    private String t,x;
    private Image im;
    private ImageIcon icon;
    
    //br_flag=0: Bootstrap Graphic
    //otherwise: Randomization Graphic
    //x_flag=0: F(e_pi)
    //x_flag=1: F(delta_pi)
    //x_flag=2: F(f_pi)
    //x_flag=3: F(e_nu)
    //x_flag=4: F(delta_nu)
    //x_flag=5: F(f_nu)
    //x_flag=6: F(e_epsilon)
    //x_flag=7: F(chi2_epsilon)
    //otherwise: F(Q_epsilon)
	
	public GraphicDialog(int br_flag,int x_flag,int rline_flag)
	{	
		// br_flag only selects the title, and x_flag only selects which image is drawn under the x
		// axis.
		this.rline_flag=rline_flag;
		if(br_flag==0)
			t="BOOTSTRAP GRAPHIC";
		else
			t="RANDOMIZATION GRAPHIC";
		if(x_flag==0)
		{
			icon=createImageIcon("images/e_pi.jpg");
			im=icon.getImage();
		}
		else if(x_flag==1)
		{
			icon=createImageIcon("images/delta_pi.jpg");
			im=icon.getImage();
		}
		else if(x_flag==2)
		{
			icon=createImageIcon("images/f_pi.jpg");
			im=icon.getImage();
		}
		else if(x_flag==3)
		{
			icon=createImageIcon("images/e_nu.jpg");
			im=icon.getImage();
		}
		else if(x_flag==4)
		{
			icon=createImageIcon("images/delta_nu.jpg");
			im=icon.getImage();
		}
		else if(x_flag==5)
		{
			icon=createImageIcon("images/f_nu.jpg");
			im=icon.getImage();
		}
		else if(x_flag==6)
		{
			icon=createImageIcon("images/e_epsilon.jpg");
			im=icon.getImage();
		}
		else if(x_flag==7)
		{
			icon=createImageIcon("images/chi2_epsilon.jpg");
			im=icon.getImage();
		}
		else
		{
			icon=createImageIcon("images/Q_epsilon.jpg");
			im=icon.getImage();
		}
		
		setTitle(t);
		bt_save=new JButton("SAVE DATA");
		fc=new JFileChooser();
		setLayout(new BorderLayout());
		p=new JPanel(new FlowLayout());
		p.add(bt_save);
		myPane=new myPanel();
		add(p,BorderLayout.SOUTH);
		add(myPane,BorderLayout.CENTER);
		
		bt_save.addActionListener(new SaveDataListener());
		setPreferredSize(new Dimension(600,550));
		// pack sizes the dialog from the 600x550 preferred size before it is placed and shown.
		pack();
		setLocation(450,10);
		setVisible(true);
		setDefaultCloseOperation(
		    javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	}
	
	public void setData(int[] data,double min,double max,double[] pies)
	{
		this.data=data;
		this.min=min;
		this.max=max;
		this.pies=pies;
	}
	
	public void setLineValue(double ph_value)
	{
		this.ph_value=ph_value;
	}
    
	
	
	class myPanel extends JPanel
	{
		
		@Override
		public void paintComponent(Graphics g)
		{
			int minY=0,maxY=0,j;
			super.paintComponent(g);
		    // Margins leave room for tick labels, the rotated "Frequency" label and the axis
		    // image; dx_cf and dy_cf keep the two axes from touching at the corner.
		    int Margin_Xl=100,Margin_Xr=60;
		    int Margin_Yt=60,Margin_Yb=100;
		    int Scale_length=10;
		    int dx_letter1=20,dx_letter2=30;
		    int dy_letter1=30,dy_letter2=20;
		    int dx_cf=10,dy_cf=10;
		    // A division must be at least 80 pixels wide on x or 50 pixels tall on y; NXdivlib
		    // lists the allowed x division counts.
		    int NXdivsize=80,NYdivsize=50;
		    int[] NXdivlib={1,2,4,5,8,10,16,20,25,32};
		    int[] NYdivlib=new int[10];
		    int NXdiv=1,NYdiv=1;
		    int NYdivmax;
		    String label=null;
		    
		    //Find Y axis interval endpoints
		    for(int i=0;i<data.length;i++)
		    {
		    	if(maxY<data[i])
		    	{
		    		maxY=data[i];
		    	}
		    }
		    j=0;
		    // Rounds the top count up to the next multiple of 10 strictly above it, so 37 becomes
		    // 40 and 40 becomes 50.
		    maxY=(maxY/10+1)*10;
		    //Collect the divisors of the Y range as candidate division counts
		    for(int i=1;(i<maxY-minY)&&j<10;i++)
		    {
		    	if((maxY-minY)%i==0)
		    	{
		    		NYdivlib[j]=i;
		    		j++;
		    	}
		    }
		    // For maxY 40 the divisors below 40 are 1,2,4,5,8,10,20, so j is 7 and NYdivmax is 6.
		    NYdivmax=j-1;
		    Dimension d=getSize();
		    
		  //Determine NXdiv and NYdiv
		    if(d.width>=Margin_Xr+Margin_Xl+dx_cf+NXdivsize&&d.height>=Margin_Yb+Margin_Yt+dy_cf+NYdivsize)
		    {
		    	int Xstrech=d.width-Margin_Xr-Margin_Xl-dx_cf;
		    	int Ystrech=d.height-Margin_Yb-Margin_Yt-dy_cf;
				// Picks the largest count whose divisions stay at least 80 pixels wide; width 600
				// gives Xstrech 430, which lies in [400,640), so NXdiv is 5.
				if(Xstrech<NXdivsize)
					NXdiv=1;
				else if(Xstrech<=NXdivsize*NXdivlib[9])
					for(int i=0;i<9;i++)
					{
						if(Xstrech>=NXdivsize*NXdivlib[i]&&Xstrech<NXdivsize*NXdivlib[i+1])
						{
							NXdiv=NXdivlib[i];
						}
					}
				else
					NXdiv=NXdivlib[9];
				
				// Same rule on y using the divisors of maxY, so tick labels stay whole numbers;
				// Ystrech 300 with divisors 1,2,4,5,8 falls in [250,400), giving NYdiv 5 and
				// labels 0,8,...,40.
				if(Ystrech<NYdivsize||NYdivmax==1)
					NYdiv=1;
				else if(Ystrech<=NYdivsize*NYdivlib[NYdivmax])
				{
					for(int i=0;i<NYdivmax;i++)
					{
						if(Ystrech>=NYdivsize*NYdivlib[i]&&Ystrech<NYdivsize*NYdivlib[i+1])
						{
							NYdiv=NYdivlib[i];
						}
					}
				}
				else
					NYdiv=NYdivlib[NYdivmax];
				
				//X axis
				g.drawLine(Margin_Xl+dx_cf,d.height-Margin_Yb,d.width-Margin_Xr,d.height-Margin_Yb);
				for(int i=0;i<=NXdiv;i++)
				{
					g.drawLine(Margin_Xl+dx_cf+Xstrech*i/NXdiv,d.height-Margin_Yb,Margin_Xl+dx_cf+Xstrech*i/NXdiv,d.height-Margin_Yb+Scale_length);
					label=new DecimalFormat("0.0000").format(min+(max-min)*i/NXdiv);
					g.drawString(label,Margin_Xl+dx_cf+Xstrech*i/NXdiv-20,d.height-Margin_Yb+dy_letter1);
				}
				g.drawImage(im,Margin_Xl+dx_cf+Xstrech/2-10,d.height-Margin_Yb+dy_letter1+dy_letter2,this);
				
				//Y axis
				g.drawLine(Margin_Xl,d.height-Margin_Yb-dy_cf,Margin_Xl,Margin_Yt);	
			    Graphics2D g2=(Graphics2D)g;
			    // After a 270 degree turn a point (x,y) lands at device (y,-x), so the negated
			    // height offsets place ticks up the left axis and the text reads bottom to top.
			    g2.rotate(Math.toRadians(270.0),0,0);
				for(int i=0;i<=NYdiv;i++)
				{
					g.drawLine(-d.height+Margin_Yb+dy_cf+Ystrech*i/NYdiv,Margin_Xl-Scale_length,-d.height+Margin_Yb+dy_cf+Ystrech*i/NYdiv,Margin_Xl);
					label=new DecimalFormat("0").format(minY+i*(maxY-minY)/NYdiv);
					g.drawString(label,-d.height+Margin_Yb+dy_cf+Ystrech*i/NYdiv-5,Margin_Xl-dx_letter1);
				}
				g.drawString("Frequency",-d.height+Margin_Yb+dy_cf+Ystrech/2-30,Margin_Xl-dx_letter1-dx_letter2);
			    
				// Turns the context back by 90 degrees, restoring the original orientation for the
				// bars and marker.
				g2.rotate(Math.toRadians(90.0),0,0);
				
				int[] xAxis = new int[data.length+1];
				for(int i=0;i<xAxis.length;i++)
				{
				    // Integer edges make bar widths differ by at most one pixel while their total
				    // is exactly Xstrech.
				    xAxis[i]=Xstrech*i/data.length;
				}
			
				//Draw the histogram
				for(int i=0;i<data.length;i++)
				{
					// Bar height is Ystrech*count/maxY, so a count of 20 with maxY 40 fills half
					// the plot height.
					g.drawRect(Margin_Xl+dx_cf+xAxis[i],d.height-Margin_Yb-dy_cf-Ystrech*(data[i]-minY)/(maxY-minY),xAxis[i+1]-xAxis[i],Ystrech*(data[i]-minY)/(maxY-minY));
				}
				if(rline_flag==1)
				{
					g.setColor(Color.RED);
					Stroke dash=new BasicStroke(2.5f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND,3.5f,new float[]{15.0f,10.0f},0.0f);
					g2.setStroke(dash);
					// Maps ph_value linearly onto the x axis; with min 0, max 1 and ph_value 0.5
					// on a 430 pixel axis the line sits at 170+215=385.
					int ph=(int)(Margin_Xl+dx_cf+Xstrech*(ph_value-min)/(max-min));
					g.drawLine(ph,Margin_Yt,ph,Margin_Yt+Ystrech+dy_cf);
					g.dispose();
				}
		    }
		}
	}
	
	class SaveDataListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			 fc.setDialogTitle("Save File");
			 try
			 {
				flag=fc.showSaveDialog(bt_save);
			 }
			 catch(HeadlessException head)
			 {
				System.out.println("Save File Dialog ERROR!");
			 }
			
			 if(flag==JFileChooser.APPROVE_OPTION)
			 {
				f=fc.getSelectedFile();
				try
				{
				    // FileWriter replaces any existing file at the chosen path.
				    PrintWriter out1 = new PrintWriter(new BufferedWriter(new FileWriter(f.getPath())));
					for(int count=0;count<pies.length;count++)
					{
						out1.println(pies[count]);   
					}
					out1.close();
				}
				catch(IOException head)
				{
					System.out.println("Output File Failed!");
			    }
			}		
		}
	}
	
	 protected static ImageIcon createImageIcon(String path)
	 {
		// Resolves the path as a classpath resource relative to the class named main; a missing
		// image prints a message and yields null.
		URL imgURL = main.class.getResource(path);
		if (imgURL != null)
		{
		    return new ImageIcon(imgURL);
		}
		else
		{
		    System.err.println("Couldn't find file:"+path);
		    return null;
		}
	 }
}
