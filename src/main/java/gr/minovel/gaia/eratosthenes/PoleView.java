package gr.minovel.gaia.eratosthenes;

import gr.norrinex.utils.JComponentFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/** This component is responsible to draw one or two ovelisks, each at the
  * right height and at the correct position based on the angles of sunshine.
  *
  * @invisible
  * @complete
  */
public class PoleView extends EratosthenesBase
{
  // Constants /////////////////////////////////////////////////////////////////
  /** The color used to represent the ground. */
  private static final Color COLOR_GROUND = new Color(0,200,0);

  // Instance variables ////////////////////////////////////////////////////////

  // The ovelisk image icon
  private ImageIcon iiOvelisk = Res.loadImageIcon("images/ovelisk1.gif");

  // The second ovelisk image icon
  private ImageIcon iiOvelisk2 = Res.loadImageIcon("images/ovelisk2.gif");

  /** A toolkit font object */
  Font m_font;

  // Constructor ///////////////////////////////////////////////////////////////
  public PoleView()
  {
    super();

    setPreferredSize(new Dimension(180,180));
    setForeground(Color.black);
    setBackground(Color.cyan);
  }

  /** Draws an ovelisk at the given location with the given parameters.  */
  public void drawOvelisk(Graphics g,Image image,
      Color poleNameColor,
      int x,int y,int poleHeight,double f,
      String poleName,String angleName,Color angleColor)
  {
    g.drawImage(image,x-10,y,20,poleHeight,this);

    g.setColor(poleNameColor);
    g.drawString(poleName,x,y-10);

    // At 90 degrees or more the tangent is unusable, so the ray is drawn horizontally instead; an
    // offset of x puts its far end at the left edge.
    boolean parallelRay = f >= 90;

    // Horizontal distance from the ovelisk to the shadow's start location
    double dOffsetX = parallelRay ? x : Math.tan(f*Math.PI/180)*poleHeight;

    // Draw the sunray
    g.setColor(Color.yellow);
    // The ray drops from the top to the component bottom, a fall of poleHeight, so an offset of
    // tan(f)*poleHeight keeps it f degrees from vertical: f=45, poleHeight=60 gives 60.
    g.drawLine(x,y, // Top of ovelisk
        x-(int)dOffsetX,   // Horizontally based on angle f
        parallelRay ? y : getHeight()); // Very bottom

    // Draw the angle
    g.setColor(angleColor);
    // Java arcs count counterclockwise from 3 o'clock, so this radius-50 arc spans from the ray
    // (270-f) to straight down (270).
    g.drawArc(x-50,y-50,100,100,270-(int)f,(int)f);
    // Put a label for angle
    double dAngle = (180-f)/2 * Math.PI/180;
    // (180-f)/2 is the arc's bisector measured from the left horizontal; f=0 puts the label 50 px
    // straight below the top.
    int iXLabel = (int)(Math.cos(dAngle) * 50);
    int iYLabel = (int)(Math.sin(dAngle) * 50);
    g.drawString(angleName,x-iXLabel,y+iYLabel);

    // Draw the shadow
    if(poleHeight > 0){
      g.setColor(SHADOW_COLOR);
      // The shadow runs from where the ray meets the ground to 5 px short of the ovelisk center,
      // inside the ground strip.
      g.fillRect(x-(int)dOffsetX,getHeight()-5,(int)dOffsetX-5,5);
    }
  }

  // Constants /////////////////////////////////////////////////////////////////
  public static final Color POLE_SEPARATOR_COLOR = Color.gray;
  public static final Color SHADOW_COLOR = Color.black;

  // Drawing stuff ////////////////////////////////////////////////////////////
  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    int width = getWidth(),
    width2 = width/2,
    width4 = width2/2,
    height = getHeight(),
    height2 = height/2;

    int f1 = (int) getF1();
    int h1 = (int) getH1();
    // The ovelisk's height is not the same as the parameter 'h' - we multiply
    // by two.
    int iPoleHeight = h1*2;

    Image img1 = iiOvelisk.getImage();

    // The ground is painted first so the ovelisks, whose base sits at the bottom edge, are drawn
    // over it.
    g.setColor(COLOR_GROUND);
    g.fillRect(0,height-10,width,10);

    if(!isUsingTwoOvelisks()){
      drawOvelisk(g,img1,POLE1_COLOR,
          width2,height-iPoleHeight,
          iPoleHeight,f1,
          "Α","φ",ANGLE_COLOR);
    }else{
      // Draw the separator lines
      g.setColor(POLE_SEPARATOR_COLOR);
      g.drawLine(width2,0,width2,height);
      g.drawLine(width2-1,0,width2-1,height);
      g.drawLine(width2+1,0,width2+1,height);

      // Ovelisk1 is drawn on the left region
      g.setClip(0,0,width2-1,height);
      drawOvelisk(g,img1,POLE1_COLOR,
          width4,height-iPoleHeight,
          iPoleHeight,f1,
          "Α","φ1",ANGLE1_COLOR);

      // The other ovelisk on the right region
      Image img2 = iiOvelisk2.getImage();

      int f2 = (int) getF2();
      int h2 = (int) getH2();
      int iPoleHeight2 = h2*2;
      g.setClip(width2+1,0,width2-1,height);
      drawOvelisk(g,img2,POLE2_COLOR,
          width4*3,height-iPoleHeight2,
          iPoleHeight2,f2,
          "Β","φ2",ANGLE2_COLOR);
    }
    // Restores the full clip, which the right-half clip would otherwise leave on g.
    g.setClip(0,0,width,height);
  }
  //////////////////////////////////////////////////////////////////////////////
  public static void main(String[] args)
  {
    JComponentFrame.startJComponent("gr.minovel.gaia.eratosthenes.PoleView","Pole View",null);
  }
}
