package gr.minovel.gaia.curvedslider;

import gr.norrinex.eslate.utils.ESlateFieldMap;
import gr.norrinex.eslate.utils.NewRestorableImageIcon;
import gr.norrinex.utils.JComponentFrame;
import gr.norrinex.utils.ValueSlider;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.event.MouseInputAdapter;

public class CurvedSlider extends ValueSlider implements Externalizable{
   static final long serialVersionUID=11101999;

   private transient int imageSide;
   private transient int imageSide2;

   private static final String DEFAULT_KNOB_IMAGE="images/knob.png";


   /**Whether a custom knob image is being used instead of the default one*/
   protected boolean usingCustomKnobImage;
   
   protected int[] points;

   /**The slider background image or null if no image is being used*/
   protected Image backgroundImage;
   protected Image knobImage;


   //Default properties*****************
   public final static boolean DEFAULT_VISIBLE = true;
   public final static String DEFAULT_NAME = "CurvedSlider";
   public final static String DEFAULT_TOOLTIP_TEXT = null;
   public final static Rectangle DEFAULT_BOUNDS = new Rectangle(0,0,200,38);
   public final static boolean DEFAULT_OPAQUE = false;
   public final static String DEFAULT_PATH = "6,7,8,10,11,11,12,12,12,13,12,12,12,11,11,10,9,8,7,6,4,3,0";
   public final static int DEFAULT_ORIENTATION = HORIZONTAL;
   public final static boolean DEFAULT_INVERTED = true;
   public final static boolean DEFAULT_PATH_VISIBLE = false;
   public final static double DEFAULT_VALUE = 50;
   public final static double DEFAULT_FROM = 0;
   public final static double DEFAULT_TO = 100;
   public final static double DEFAULT_STEP = 1;
   public final static boolean DEFAULT_USING_VALUE_AS_TOOLTIP = false;


   //Names of transient properties for Externalization*******
   public final static String VISIBLE_PROPERTY = "visible";
   public final static String NAME_PROPERTY = "name";
   public final static String USING_VALUE_AS_TOOLTIP_PROPERTY = "usingValueAsToolTip";
   public final static String TOOLTIP_TEXT_PROPERTY = "toolTipText";
   public final static String BOUNDS_PROPERTY = "bounds";
   public final static String OPAQUE_PROPERTY = "opaque";
   public final static String PATH_PROPERTY = "path";
   public final static String ORIENTATION_PROPERTY = "orientation";
   public final static String INVERTED_PROPERTY = "inverted";
   public final static String PATH_VISIBLE_PROPERTY = "pathVisible";
   public final static String VALUE_PROPERTY = "value";
   public final static String FROM_PROPERTY = "from";
   public final static String TO_PROPERTY = "to";
   public final static String STEP_PROPERTY = "step";
   public final static String BACKGROUND_IMAGE_PROPERTY = "backgroundImage";
   public final static String KNOB_IMAGE_PROPERTY = "knobImage";

   /**Should the path of the Slider be visible?
    Default: FALSE*/
   protected boolean pathVisible = DEFAULT_PATH_VISIBLE;



   /**
    * Fixes range 0..100, value 50 and step 1 before init(), so the path and knob are placed within
    * a known range from the first paint.
    */
   public CurvedSlider(){
      super();
      setMinValueMaxStep(DEFAULT_FROM,DEFAULT_VALUE,DEFAULT_TO,DEFAULT_STEP);
      init();
   }

   /**
    * Shared by all constructors. Replaces the UI delegate's mouse handling with MouseHandler,
    * which follows the curved path, then applies the default properties.
    */
   protected void init(){
    //Remove the MouseListener added by javax.swing.plaf.basic.BasicSliderUI, and add a special one
      MouseListener[] ml = (MouseListener[]) getListeners(MouseListener.class);
      removeMouseListener(ml[0]); //ml[0] should always be the listener we want to remove
                                                //However, if there's a bug in one of the javax.swing APIs ,and
                                                //BasicSliderUI is not the first listener of the list, then
                                                //the curved slider will not work properly

      //Similarly, remove the only MouseMotionListener added by javax.swing.plaf.basic.BasicSliderUI
      MouseMotionListener[] mml = (MouseMotionListener[]) getListeners(MouseMotionListener.class);
      removeMouseMotionListener(mml[0]); //mml[0] should always be the listener we want to remove.
                                                         //However, if there's a bug in one of the javax.swing APIs ,and
                                                         //BasicSliderUI is not the first listener of the list, then
                                                         //the curved slider will not work properly



      MouseHandler mousehandler = new MouseHandler(this);
      addMouseListener(mousehandler);
      addMouseMotionListener(mousehandler);

      setName(DEFAULT_NAME);
      setUsingValueAsToolTip(DEFAULT_USING_VALUE_AS_TOOLTIP);
      setToolTipText(DEFAULT_TOOLTIP_TEXT);
      setBounds(DEFAULT_BOUNDS);
      setOpaque(DEFAULT_OPAQUE);
      setKnobImage(null);
      setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      setPath(DEFAULT_PATH);
   }

    /**
     * Every label UI update keeps the bounds that were set before it.
     */
    protected void updateLabelUIs(){
        Rectangle bounds = getBounds();
        super.updateLabelUIs();
        setBounds(bounds);
    }

    public CurvedSlider(double min, double max,double step){
        super();
        setMinMaxStep(min,max,step);
        init();
    }

    public CurvedSlider(double min,double value,double max,double step){
        super();
        setMinValueMaxStep(min,value,max,step);
        init();
    }

    /**Paints the slider by painting the component and its children
    * directly, instead of going through <code>JComponent.paint()</code>,
    * which clears the area of the component when <code>opaque</code>
    * is set to true.*/
    public void paint(Graphics g){
	paintComponent(g);
	paintChildren(g);
    }


   /**
    * Linear interpolation between values[start] and values[start+1], rounded. For example, 6 and 7
    * with ratio 0.5 give round(6.5) = 7. At the last index the value is returned as is, so start
    * must lie in 0..length-1.
    */
   private int interpolate(int[] values,int start,double ratio){
      int end = values.length-1;
      if (start==end){
         return values[start];
      }
      int startValue = values[start];
      int endValue = values[start+1];

      int result = (int) Math.round(startValue+(endValue-startValue)*ratio);
      return result;
   }



    public void paintComponent(Graphics g){
       if (isOpaque()){
          g.clearRect(0,0,getWidth(),getHeight());
       }


       if (backgroundImage!=null){
          g.drawImage(backgroundImage,0,0,this);
       }

       int pathLength = getPathLength();

       // With no path, the inherited painting is used. Opaque is switched off around the call so
       // the background image drawn above is not cleared, then restored.
       if (pathLength == 0){
	  boolean opaque = isOpaque();
	  setOpaque(false);
	  super.paintComponent(g);
	  setOpaque(opaque);
	   return;
       }
       // imageSide is the knob's extent along the slide axis. It is kept in a field because
       // MouseHandler.place uses the value from the last paint; before the first paint it is 0.
       if (knobImage!=null){
          imageSide = getOrientation()==HORIZONTAL?knobImage.getWidth(this):knobImage.getHeight(this);
       }
       else{
          imageSide = 10;
       }
       imageSide2 = imageSide/2;

       if (isPathVisible()){
          //Paint x positions
          if (getOrientation() == HORIZONTAL ){
             int[] xpoints = new int[pathLength];
             // The path spans the width minus one knob, so the knob never leaves the component.
             // Width 200, knob 10 and the 23 default points give step 190/22 ≈ 8.64, with x
             // running from 5 to 195.
             double step =  ((double)(getWidth()-imageSide))/( pathLength-1 );
             if (!isInverted()){
                for(int i=0;i<pathLength;i++){
                   xpoints[i] = imageSide2 + (int) Math.round(i * step);
                }
             }
             else{
                for(int i=0;i<pathLength;i++){
                   // Inverted paths are mirrored from the right edge: the first point sits at
                   // 200-1-5 = 194.
                   xpoints[i] = getWidth()-1-imageSide2 -(int) Math.round(i * step);
                }
             }
             g.drawPolyline(xpoints,points,pathLength);
          }
          else{ //VERTICAL orientation
             int[] ypoints = new int[pathLength];
             double step = ((double)(getHeight()-imageSide))/( pathLength-1 );
             if (!isInverted()){
                for(int i=0;i<pathLength;i++){
                   // Non-inverted vertical paths start at the bottom, because y grows downwards.
                   ypoints[i] = getHeight()-1-imageSide2-(int) Math.round(i * step);
                }
             }
             else{
                for(int i=0;i<pathLength;i++){
                   ypoints[i] = imageSide2+(int) Math.round(i * step);
                }
             }             
             g.drawPolyline(points,ypoints,pathLength);
          }
       }




       // Maps the value to 0..1, then to a fractional index into points. With 0..100, value 50 and
       // 23 points, pos is 11.0, which uses points[11] = 12 with ratio 0.
       double posRatio =  (getRealValue()-getFrom())/(getTo()-getFrom());
       double pos = posRatio *(pathLength-1);
       
       int intpos = (int) pos;
       double interpolationRatio = pos-intpos;


       int xpos;
       int ypos;
       if (getOrientation() == HORIZONTAL ){
          // The axis position comes from posRatio directly rather than from pos, so knob movement
          // is continuous. With the default bounds and inversion, d = 95 and xpos = 200-1-5-95 =
          // 99.
          int d = (int) Math.round(posRatio * (getWidth()-imageSide));
          xpos = (isInverted())?getWidth()-1-imageSide2-d:imageSide2+d;
          ypos = interpolate(points,intpos,interpolationRatio);
       }
       else{
          xpos = interpolate(points,intpos,interpolationRatio);
          int d = (int) Math.round(posRatio * (getHeight()-imageSide));
          ypos = (isInverted())?imageSide2+d:getHeight()-1-imageSide2 -d;
       }


       if(getOrientation() == HORIZONTAL){
          if (knobImage!=null){
             // The knob is centred on xpos along the axis. The path coordinate is its top edge
             // (horizontal) or left edge (vertical), not its centre.
             g.drawImage(knobImage,xpos-imageSide2,ypos,this);
          }
          else{
             g.fillOval(xpos-imageSide2,ypos,imageSide,imageSide);
          }
       }
       else{
          if (knobImage!=null){
             g.drawImage(knobImage,xpos,ypos-imageSide2,this);
          }
          else{
             g.fillOval(xpos,ypos-imageSide2,imageSide,imageSide);
          }
       }
   }

   /**Sets the image shown in the background of the slider. It can be a non-transparent or transparent image. In the latter case, make sure you also call <code>setOpaque(true)</code>*/
   public void setBackgroundImage(Image img){
      this.backgroundImage = img;
      repaint();
   }

   /**Returns the image shown in the background of the slider or null if no image is currently used*/
   public Image getBackgroundImage(){
      return backgroundImage;
   }

   /**Sets the image shown at the current value of the slider.
   * It should have the same height and width.
   * Its transparency, if any, is supported.
   * To disable any image, and use the default knob, set it to null.*/
   public void setKnobImage(Image img){
      if (img == null){
         // A null image selects the bundled default. The flag is cleared so that writeExternal
         // does not store the default image.
         img = Res.loadImageIcon(DEFAULT_KNOB_IMAGE).getImage();
         usingCustomKnobImage = false;
      }
      else{
         usingCustomKnobImage = true;
      }
      this.knobImage = img;
      repaint();
   }

    /**Returns the image shown at the current value of the slider*/
   public Image getKnobImage(){
      return knobImage;
   }

   /**Sets the path along which the knob will move.
   * It contains coordinates separated by commas.
   */
   public void setPath(String Path){
      if (Path == null){
	setPoints(null);
	return;
      }
      // A comma-separated list of integers, for example "6,7,8". An empty string gives an empty
      // array, so the slider paints as a plain slider.
      StringTokenizer t = new StringTokenizer(Path,",");
      int len = t.countTokens();
      int[] p = new int[len];
      for(int i=0;i<len;i++){
         try{
            p[i] = Integer.parseInt(t.nextToken());
         }
         catch(NumberFormatException e){
            // On any non-numeric item the method returns early and the current points are left
            // unchanged.
            System.err.println("CurvedSlider.setPath("+Path+") error: item at index "+i+" is not a number");
            return;
         }
      }
      setPoints(p);
   }

   /**
    * The inverse of setPath. Returns "" when there are no points. len*4 is only the initial buffer
    * capacity.
    */
   public String getPath(){
      int len = getPathLength();
      if (len == 0){
	  return "";
      }
      StringBuffer b = new StringBuffer(len*4);
      b.append(String.valueOf(points[0]));
      for(int i=1;i<len;i++){
         b.append(","+String.valueOf(points[i]));
      }
      return b.toString();
   }

   /**Whether or not to excplicitly show the path along which the slider knob
   * will move.*/
   public void setPathVisible(boolean pathVisible){
      this.pathVisible = pathVisible;
      repaint();
   }

   public boolean isPathVisible(){
      return pathVisible;
   }

   /**
    * Keeps the given array itself and getPoints returns it, so later changes to it show at the
    * next repaint. Null means no path.
    */
   public void setPoints(int[] points){
      this.points=points;
      repaint();
   }

   public int[] getPoints(){
      return points;
   }

   /**Returns the number of coordinates (points) in the
   * path of this slider.*/
   public int getPathLength(){
      return (points!=null)?points.length:0;
   }


   public boolean isInverted(){
        return super.getInverted();
   }


   /**Set the knob according to a ratio of its total
   * movement.<br>
   * @param ratio The new ratio of the knob. Valid values
   * range from 0 to 1.
   */
   public void setToRatio(double ratio){
       // 0 maps to from and 1 to to; for example, 0..100 with ratio 0.25 gives 25.
       setRealValue(getFrom() + ratio*(getTo()-getFrom()));
   }

   static public class MouseHandler extends MouseInputAdapter{
      final CurvedSlider slider;

      public MouseHandler(CurvedSlider slider){
         this.slider = slider;
      }

      /**
       * The inverse of the knob placement in paintComponent. For example, x = 5 gives 0 and x =
       * 195 gives 1 with the default bounds.
       */
      public void place(MouseEvent e){
          if (slider.orientation == HORIZONTAL){
	     double d = (((double)(e.getX()-slider.imageSide2))/((double)(slider.getWidth()-slider.imageSide)));
             slider.setToRatio((slider.isInverted())?1-d:d);
          }
          else{
	     double d = (((double)(e.getY()-slider.imageSide2))/((double)(slider.getHeight()-slider.imageSide)));
             // For vertical sliders the ratio is flipped when not inverted, because screen y grows
             // downwards.
             slider.setToRatio(slider.isInverted()?d:1-d);
          }
      }

      public void mousePressed(MouseEvent e){
         place(e);
      }

      public void mouseDragged(MouseEvent e){
         place(e);
      }
   }

   public void writeExternal(ObjectOutput out) throws IOException{
      // The custom knob image is stored only when set, and the background image only when present.
      // Absent entries fall back to defaults when read.
      ESlateFieldMap properties = new ESlateFieldMap("1.4");
      properties.put(NAME_PROPERTY,getName());
      properties.put(USING_VALUE_AS_TOOLTIP_PROPERTY,isUsingValueAsToolTip());
      properties.put(TOOLTIP_TEXT_PROPERTY,getToolTipText());
      properties.put(BOUNDS_PROPERTY,getBounds());
      properties.put(OPAQUE_PROPERTY,isOpaque());
      properties.put(PATH_PROPERTY,getPath());
      properties.put(ORIENTATION_PROPERTY,getOrientation());
      properties.put(INVERTED_PROPERTY,isInverted());
      properties.put(PATH_VISIBLE_PROPERTY,isPathVisible());
      properties.put(VALUE_PROPERTY,getRealValue());
      properties.put(FROM_PROPERTY,getFrom());
      properties.put(TO_PROPERTY,getTo());
      properties.put(STEP_PROPERTY,getStep());
      if (getBackgroundImage() != null){
         properties.put(BACKGROUND_IMAGE_PROPERTY,new NewRestorableImageIcon(getBackgroundImage()));
      }
      if ((usingCustomKnobImage) && (getKnobImage() != null))
         properties.put(KNOB_IMAGE_PROPERTY,new NewRestorableImageIcon(getKnobImage()));
      properties.put(VISIBLE_PROPERTY, isVisible());

      out.writeObject(properties);

   }

   public void readExternal(ObjectInput in) throws ClassNotFoundException,IOException{
      ESlateFieldMap properties = (ESlateFieldMap) in.readObject();

      setVisible(properties.get(VISIBLE_PROPERTY,true));
      setName(properties.get(NAME_PROPERTY,DEFAULT_NAME));
      setUsingValueAsToolTip(properties.get(USING_VALUE_AS_TOOLTIP_PROPERTY,DEFAULT_USING_VALUE_AS_TOOLTIP));
      setToolTipText(properties.get(TOOLTIP_TEXT_PROPERTY,DEFAULT_TOOLTIP_TEXT));
      setBounds((Rectangle) properties.get(BOUNDS_PROPERTY, DEFAULT_BOUNDS));
      setOpaque(properties.get(OPAQUE_PROPERTY, DEFAULT_OPAQUE));
      setPath(properties.get(PATH_PROPERTY, DEFAULT_PATH));
      setOrientation(properties.get(ORIENTATION_PROPERTY, DEFAULT_ORIENTATION));
      setInverted(properties.get(INVERTED_PROPERTY, DEFAULT_INVERTED));
      setPathVisible(properties.get(PATH_VISIBLE_PROPERTY,DEFAULT_PATH_VISIBLE));
      // From, to and step are restored before the value, so the value is interpreted in the
      // restored range.
      setFrom(properties.get(FROM_PROPERTY,DEFAULT_FROM));
      setTo(properties.get(TO_PROPERTY,DEFAULT_TO));
      setStep(properties.get(STEP_PROPERTY,DEFAULT_STEP));
      setRealValue(properties.get(VALUE_PROPERTY,DEFAULT_VALUE));
      setBackgroundImage(Res.getImageUsingIcon(properties,BACKGROUND_IMAGE_PROPERTY));
      // A missing entry yields null here, which setKnobImage turns into the default knob.
      setKnobImage(Res.getImageUsingIcon(properties,KNOB_IMAGE_PROPERTY));


   }

    /**Simply instantiate a CurvedSlider in a
    * JComponentFrame and exit.*/
   public static void main(String[] args){
      // Starts the slider by class name in a JComponentFrame.
      JComponentFrame.startJComponent("gr.minovel.gaia.curvedslider.CurvedSlider","Curved Slider",null);
   }   
}
