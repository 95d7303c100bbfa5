package gr.elrerix.gaia.gilbert.vector3d;

import gr.norrinex.eslate.base.ConnectionListener;
import gr.norrinex.eslate.base.ESlate;
import gr.norrinex.eslate.base.ESlateHandle;
import gr.norrinex.eslate.base.ESlatePart;
import gr.norrinex.eslate.base.MultipleInputMultipleOutputPin;
import gr.norrinex.eslate.base.Pin;
import gr.norrinex.eslate.base.sharedObject.SharedObjectListener;
import gr.norrinex.eslate.scripting.LogoScriptable;
import gr.norrinex.eslate.sharedObject.NumberSO;
import gr.elrerix.gaia.scripting.AsVector3D;
import gr.elrerix.gaia.util.GeneralUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;

/**
 * Vector3D displays a vector with its constituents in either cartesian or cyclic coordinates.
 *
 * There are 6 plugs named ConstituentX, ConstituentY, ConstituentZ, Vector, Inclination and
 * Declination. The SharedObject values of the plugs can be accessed by the methods
 * setConstituentX(), setConstituentY(), setConstituentZ(), setVector(), setInclination() and
 * setDeclination().
 */
public class Vector3D extends javax.swing.JPanel implements ESlatePart,
    Externalizable, AsVector3D, LogoScriptable{

  // <editor-fold desc="Variables section">
  /**coloured labels boolean*/
  private boolean colorisedLabels = DEFAULT_COLOURISED_LABELS;
  /**declination’s type boolean variable*/
  private boolean declinationType = DECLINATION_0_TO_360;
  /**declination’s type constant*/
  public static final boolean DECLINATION_0_TO_360 = true;
  /**declination’s type constant*/
  public static final boolean DECLINATION_MINUS_180_TO_180 = false;
  /**labels visible boolean array*/
  private boolean[] labelVisible = new boolean[NUMBER_OF_LABELS];
  /**vector division value*/
  private double vectorDivision = 1.0;
  /**decimal precision value*/
  private int decimalPrecision = 2;
  /**number of digits of the labels*/
  private static final int INFO_PRECISION = 2;

  /**text strings for toolbar's labels*/
  private String textVX = DEFAULT_TEXT_VECTOR_X;
  private String textMeasureVX = DEFAULT_TEXT_MEASURE_VECTOR_X;
  private String textVY = DEFAULT_TEXT_VECTOR_Y;
  private String textMeasureVY = DEFAULT_TEXT_MEASURE_VECTOR_Y;
  private String textVZ = DEFAULT_TEXT_VECTOR_Z;
  private String textMeasureVZ = DEFAULT_TEXT_MEASURE_VECTOR_Z;
  private String textV = DEFAULT_TEXT_VECTOR;
  private String textMeasureV = DEFAULT_TEXT_MEASURE_VECTOR;
  private String textVPhi = DEFAULT_TEXT_VECTOR_PHI;
  private String textVLamda = DEFAULT_TEXT_VECTOR_LAMDA;

  //main buttons of toolbar
  /**button "reset"*/
  private javax.swing.JButton reset = null;
  /**toggle button "cartesian"*/
  private javax.swing.JToggleButton cartesian = null;
  /**toggle button "cyclic"*/
  private javax.swing.JToggleButton cyclic = null;
  /**toggle button "information"*/
  private javax.swing.JToggleButton info = null;

  /**Toolbar's panel*/
  private javax.swing.JToolBar toolbar = null;
  /**Statusbar's panel*/
  private javax.swing.JPanel statusbar = null;
  /**statusbar label for Vx*/
  private gr.elrerix.gaia.util.JCopyLabel VXInfo = null;
  /**statusbar label for Vy*/
  private gr.elrerix.gaia.util.JCopyLabel VYInfo = null;
  /**statusbar label for Vz*/
  private gr.elrerix.gaia.util.JCopyLabel VZInfo = null;
  /**statusbar label for modulus*/
  private gr.elrerix.gaia.util.JCopyLabel VInfo = null;
  /**statusbar label for inclination*/
  private gr.elrerix.gaia.util.JCopyLabel VPhiInfo = null;
  /**statusbar label for declination*/
  private gr.elrerix.gaia.util.JCopyLabel VLamdaInfo = null;
  /**statusbar label for minor scale*/
  private gr.elrerix.gaia.util.JCopyLabel minorScaleInfo = null;
  /**statusbar label for major scale*/
  private gr.elrerix.gaia.util.JCopyLabel majorScaleInfo = null;

  /**
   * The index of each label in labels and labelVisible, and its column in the statusbar.
   */
  private static final int VX_INFO_LABEL_LOCATION = 0;
  private static final int VY_INFO_LABEL_LOCATION = 1;
  private static final int VZ_INFO_LABEL_LOCATION = 2;
  private static final int V_INFO_LABEL_LOCATION = 3;
  private static final int VPHI_INFO_LABEL_LOCATION = 4;
  private static final int VLAMDA_INFO_LABEL_LOCATION = 5;
  private static final int MINOR_SCALE_INFO_LABEL_LOCATION = 6;
  private static final int MAJOR_SCALE_INFO_LABEL_LOCATION = 7;
  /**
   * A compile-time constant, which is why labelVisible and labels above can be sized with it
   * before this line. It must equal the number of indices above.
   */
  private static final int NUMBER_OF_LABELS = 8;

  /**array of the statusbar labels*/
  private gr.elrerix.gaia.util.JCopyLabel[] labels = new gr.elrerix.gaia.util.JCopyLabel[NUMBER_OF_LABELS];
  /**panel that holds the 3D component*/
  private Vector3DPanel panel3D = null;
  /**esalte's component handle*/
  private gr.norrinex.eslate.base.ESlateHandle handle = null;
  /**esalte's "Vector3D" x value plug shared object*/
  private gr.norrinex.eslate.sharedObject.NumberSO constituentXSO = null;
  /**esalte's "Vector3D" y value plug shared object*/
  private gr.norrinex.eslate.sharedObject.NumberSO constituentYSO = null;
  /**esalte's "Vector3D" z value plug shared object*/
  private gr.norrinex.eslate.sharedObject.NumberSO constituentZSO = null;
  /**esalte's "Vector3D" vector plug shared object*/
  private gr.norrinex.eslate.sharedObject.NumberSO vectorSO = null;
  /**esalte's “Vector3D” inclination  plug shared object*/
  private NumberSO inclinationSO = null;
  /**esalte's “Vector3D” declination  plug shared object*/
  private NumberSO declinationSO = null;
  /**esalte's "Vector3D" x value plug*/
  private gr.norrinex.eslate.base.Pin constituentXPin = null;
  /**esalte's "Vector3D" y value plug*/
  private gr.norrinex.eslate.base.Pin constituentYPin = null;
  /**esalte's "Vector3D" z value plug*/
  private gr.norrinex.eslate.base.Pin constituentZPin = null;
  /**esalte's "Vector3D" vector plug*/
  private Pin vectorPin = null;
  /**esalte's “Vector3D” inclination plug*/
  private Pin inclinationPin = null;
  /**esalte's “Vector3D” declination plug*/
  private Pin declinationPin = null;
  Vector3D thisObject = null;
  /**Version string*/
  private static final String VERSION = "1.0";
  /**serialisation version*/
  static final long serialVersionUID = 171641414L;

  /**component name, title and icons*/
  private static final String COMPONENT_NAME = Res.localize("name");
  /**
   * Shown together with VERSION in the component info.
   */
  private static final String COMPONENT_TITLE = Res.localize("title");
  /**
   * Loaded when the class loads. A null icon is handled by the button factories, which fall back
   * to text.
   */
  private static final ImageIcon CYCLIC_ICON = Res.loadImageIcon("cyclic.gif");
  private static final ImageIcon CARTESIAN_ICON = Res.loadImageIcon("cartesian.gif");
  private static final ImageIcon RESET_ICON = Res.loadImageIcon("reset.gif");

  private static final ImageIcon AUTO_ICON = Res.loadImageIcon("auto.gif");
  private static final ImageIcon INFO_ICON = Res.loadImageIcon("info.gif");

  //labels tooltips
  private static final String RESET_TOOLTIP = Res.localize("ResetTooltip");
  private static final String INFO_TOOLTIP = Res.localize("InfoTooltip");
  private static final String CARTESIAN_TOOLTIP = Res.localize("CartesianTooltip");
  private static final String CYCLIC_TOOLTIP = Res.localize("CyclicTooltip");
  private static final String CONSTITUENT_TOOLTIP_1 = Res.localize("axesTooltip1");
  private static final String CONSTITUENT_TOOLTIP_2 = Res.localize("axesTooltip2");


  //infoPannel's labels tooltips
  private static final String VX_INFO_TOOLTIP = Res.localize("VXInfoTooltip");
  private static final String VY_INFO_TOOLTIP = Res.localize("VYInfoTooltip");
  private static final String VZ_INFO_TOOLTIP = Res.localize("VZInfoTooltip");
  private static final String V_INFO_TOOLTIP = Res.localize("VInfoTooltip");
  private static final String VPHI_INFO_TOOLTIP = Res.localize("VPhiInfoTooltip");
  private static final String VLAMDA_INFO_TOOLTIP = Res.localize("VLamdaInfoTooltip");

  private static final String MINOR_TOOLTIP = Res.localize("MinorTooltip");
  private static final String MAJOR_TOOLTIP = Res.localize("MajorTooltip");

  /**minor scale label text*/
  private static final String MINOR = Res.localize("Minor");
  /**major scale label text*/
  private static final String MAJOR = Res.localize("Major");

  private static final Color UMBER_PLUG_COLOR = new Color(135, 206, 250);

  //      Declination Type: can be "0<=lamda<=360" or "-180<=lamda<=180".
  private static final String DECLINATION_TYPE_PROPERTY = "vector3DDeclinationType";

  /**
   * Keys of the saved property map. Saved files hold the strings, not the constant names, so each
   * string must stay exactly as written or older saves lose that property.
   */
  private static final String CONSTITUENT_X_PROPERTY = "vector3DConstituentX";
  private static final String CONSTITUENT_Y_PROPERTY = "vector3DConstituentY";
  private static final String CONSTITUENT_Z_PROPERTY = "vector3DConstituentZ";
  //      Vector : V
  private static final String VECTOR_PROPERTY = "vector3DVector";
  //      Inclination: phi
  private static final String INCLINATION_PROPERTY = "vector3DInclination";
  //      Declination: lamda
  private static final String DECLINATION_PROPERTY = "vector3DDeclination";

  //      Coloured Labels Boolean
  private static final String COLOURISED_LABELS_PROPERTY = "colourisedLabels";

  private static final String MOUSE_SCALED_PROPERTY = "vector3DMouseScaled";
  private static final String MOUSE_ROTATED_LEFT_RIGHT_PROPERTY =
      "vector3DMouseRotatedLeftRight";
  private static final String MOUSE_ROTATED_UP_DOWN_PROPERTY =
      "vector3DMouseRotatedUpDown";
  private static final String AXES_INFO_VISIBLE_PROPERTY =
      "vector3DAxesScaleInfoVisible";
  private static final String BOX_VISIBLE_PROPERTY = "vector3DBoxVisible";
  private static final String AXES_VISIBLE_PROPERTY = "vector3DAxesVisible";
  private static final String VECTOR_VISIBLE_PROPERTY = "vector3DVectorVisible";
  /**
   * The visibility keys for X, Y and Z use the panel's UD, RL and FB naming.
   */
  private static final String CONSTITUENT_X_VISIBLE_PROPERTY =
      "vector3DVectorUDVisible";
  private static final String CONSTITUENT_Y_VISIBLE_PROPERTY =
      "vector3DVectorRLVisible";
  private static final String CONSTITUENT_Z_VISIBLE_PROPERTY =
      "vector3DVectorFBVisible";
  private static final String CONSTITUENT_XY_VISIBLE_PROPERTY =
      "vector3DVectorUDRLVisible";
  private static final String CONSTITUENT_XZ_VISIBLE_PROPERTY =
      "vector3DVectorUDFBVisible";
  private static final String CONSTITUENT_YZ_VISIBLE_PROPERTY =
      "vector3DVectorRLFBVisible";
  private static final String VECTOR_PLANE_VISIBLE_PROPERTY =
      "vector3DVectorPlaneVisible";
  private static final String INCLINATION_VISIBLE_PROPERTY =
      "vector3DArcPhiVisible";
  private static final String DECLINATION_VISIBLE_PROPERTY =
      "vector3DArcLamdaVisible";
  private static final String DECLINATION_CIRCLE_PROPERTY =
      "vector3DArcLamdaIsCircle";
  private static final String AUTO_ADJUST_AXES_PROPERTY =
      "vector3DAutoAdjustAxes";
  private static final String MAX_AXES_DIVISIONS_PROPERTY =
      "vector3DMaxAxisDivisions";
  private static final String MIN_AXES_DIVISIONS_PROPERTY =
      "vector3DMinAxisDivisions";
  private static final String VIEW_SCALE_PROPERTY = "vector3DViewScale";
  private static final String VIEW_THETA_PROPERTY = "vector3DViewTheta";
  private static final String VIEW_PHI_PROPERTY = "vector3DViewPhi";
  private static final String PLUS_X_AXIS_TEXT_PROPERTY =
      "vector3DPlusXAxisText";
  private static final String MINUS_X_AXIS_TEXT_PROPERTY =
      "vector3DMinusXAxisText";
  private static final String PLUS_Y_AXIS_TEXT_PROPERTY =
      "vector3DPlusYAxisText";
  private static final String MINUS_Y_AXIS_TEXT_PROPERTY =
      "vector3DMinusYAxisText";
  private static final String PLUS_Z_AXIS_TEXT_PROPERTY =
      "vector3DPlusZAxisText";
  private static final String MINUS_Z_AXIS_TEXT_PROPERTY =
      "vector3DMinusZAxisText";
  private static final String INCLINATION_TEXT_PROPERTY =
      "vector3DInclinationText";
  private static final String DECLINATION_TEXT_PROPERTY =
      "vector3DDeclinationText";
  private static final String CONSTITUENT_X_TEXT_PROPERTY =
      "vector3DConstituentXText";
  private static final String CONSTITUENT_Y_TEXT_PROPERTY =
      "vector3DConstituentYText";
  private static final String CONSTITUENT_Z_TEXT_PROPERTY =
      "vector3DConstituentZText";
  private static final String CONSTITUENT_XY_TEXT_PROPERTY =
      "vector3DConstituentXYText";
  private static final String CONSTITUENT_XZ_TEXT_PROPERTY =
      "vector3DConstituentXZText";
  private static final String CONSTITUENT_YZ_TEXT_PROPERTY =
      "vector3DConstituentYZText";
  private static final String VECTOR_TEXT_PROPERTY =
      "vector3DVectorText";
  private static final String BACK_COLOR_PROPERTY =
      "vector3DBackColor";
  private static final String BOX_COLOR_PROPERTY =
      "vector3DBoxColor";
  private static final String VECTOR_COLOR_PROPERTY =
      "vector3DVectorColor";
  private static final String AXIS_X_COLOR_PROPERTY =
      "vector3DAxisXColor";
  private static final String AXIS_Y_COLOR_PROPERTY =
      "vector3DAxisYColor";
  private static final String AXIS_Z_COLOR_PROPERTY =
      "vector3DAxisZColor";
  private static final String CONSTITUENT_XY_COLOR_PROPERTY =
      "vector3DConstituentXYColor";
  private static final String CONSTITUENT_XZ_COLOR_PROPERTY =
      "vector3DConstituentXZColor";
  private static final String CONSTITUENT_YZ_COLOR_PROPERTY =
      "vector3DConstituentYZColor";
  private static final String VECTOR_PLANE_COLOR_PROPERTY =
      "vector3DVectorPlaneColor";
  private static final String INCLINATION_COLOR_PROPERTY =
      "vector3DInclinationColor";
  private static final String DECLINATION_COLOR_PROPERTY =
      "vector3DDeclinationColor";
  private static final String TEXT_FONT_PROPERTY = "vector3DTextFont";
  private static final String AXES_LENGTH_PROPERTY = "vector3DAxesLengthProperty";
  private static final String DECIMAL_PRECISION_PROPERTY = "vector3DDEcimalPrecisionProperty";
  private static final String COORDINATE_TYPE_PROPERTY = "vector3DCoordinateTypeProperty";
  
  //      ConstituentX plug
  private static final double DEFAULT_CONSTITUENT_X = 5.0;

  //      ConstituentY plug
  private static final double DEFAULT_CONSTITUENT_Y = 5.0;

  //      ConstituentZ plug
  private static final double DEFAULT_CONSTITUENT_Z = 5.0;

  //      Modulus plug
  private static final double DEFAULT_VECTOR = 0.0;

  //      Inclination plug
  private static final double DEFAULT_INCLINATION = Math.PI / 4;

  //      Declination plug
  private static final double DEFAULT_DECLINATION = Math.PI / 4;


  /**boolean constant defining vector can also be scaled by the mouse*/
  private static final boolean DEFAULT_MOUSE_SCALED = true;
  /**boolean constant defining vector can also be rotated by the mouse from right to left*/
  private static final boolean DEFAULT_MOUSE_ROTATED_LEFT_RIGHT = true;
  /**boolean constant defining vector can also be rotated by the mouse from up to down*/
  private static final boolean DEFAULT_MOUSE_ROTATED_UP_DOWN = true;
  /**boolean constant defining axes scaling information visible*/
  private static final boolean DEFAULT_AXES_INFO_VISIBLE = true;
  /**boolean constant defining vector model box visible*/
  private static final boolean DEFAULT_BOX_VISIBLE = true;
  /**boolean constants defining vector model constituents visible*/
  private static final boolean DEFAULT_AXES_VISIBLE = true;
  /**
   * These defaults serve only as fallbacks in readExternal.
   */
  private static final boolean DEFAULT_VECTOR_VISIBLE = true;
  private static final boolean DEFAULT_CONSTITUENT_X_VISIBLE = true;
  private static final boolean DEFAULT_CONSTITUENT_Y_VISIBLE = true;
  private static final boolean DEFAULT_CONSTITUENT_Z_VISIBLE = true;
  private static final boolean DEFAULT_CONSTITUENT_XY_VISIBLE = true;
  private static final boolean DEFAULT_CONSTITUENT_XZ_VISIBLE = true;
  private static final boolean DEFAULT_CONSTITUENT_YZ_VISIBLE = true;
  private static final boolean DEFAULT_VECTOR_PLANE_VISIBLE = true;
  private static final boolean DEFAULT_INCLINATION_VISIBLE = true;
  private static final boolean DEFAULT_DECLINATION_VISIBLE = true;
  /**boolean constant defining that model axes auto adjust as they rotate or scale*/
  private static final boolean DEFAULT_AUTO_ADJUST_AXES = true;
  /**boolean constant defining labels coloured equally to the corresponding model component*/
  private static final boolean DEFAULT_COLOURISED_LABELS = true;
  /**integer constant defining the default preferred number of axes divisions initially visible*/
  private static final int DEFAULT_MAX_AXES_DIVISIONS = 5;
  /**double constant defining the default preferred minimum axes divisions initially visible*/
  private static final double DEFAULT_MIN_AXES_DIVISIONS = 1;
  /**double constant defining the model default scale when component created*/
  private static final double DEFAULT_VIEW_SCALE = 25;
  /**double constant defining the model default view theta angle in degrees*/
  private static final double DEFAULT_VIEW_THETA = 45;
  /**double constant defining the model default view phi angle in degrees*/
  private static final double DEFAULT_VIEW_PHI = 45;
  /**string constant defining no specific label by user*/
  private static final String EMPTY_STRING = "";


  /**
   * The colour fallbacks come from Vector3DPanel's own constants.
   */
  private static final Color DEFAULT_BACK_COLOR = Vector3DPanel.BACKGROUND_COLOR;
  private static final Color DEFAULT_BOX_COLOR = Vector3DPanel.BOX_COLOR;
  private static final Color DEFAULT_VECTOR_COLOR = Vector3DPanel.VECTOR_COLOR;
  private static final Color DEFAULT_AXIS_X_COLOR = Vector3DPanel.AXIS_UD_COLOR;
  private static final Color DEFAULT_AXIS_Y_COLOR = Vector3DPanel.AXIS_RL_COLOR;
  private static final Color DEFAULT_AXIS_Z_COLOR = Vector3DPanel.AXIS_FB_COLOR;
  private static final Color DEFAULT_CONSTITUENT_XY_COLOR = Vector3DPanel.
      VECTOR_UDRL_COLOR;
  private static final Color DEFAULT_CONSTITUENT_XZ_COLOR = Vector3DPanel.
      VECTOR_UDFB_COLOR;
  private static final Color DEFAULT_CONSTITUENT_YZ_COLOR = Vector3DPanel.
      VECTOR_RLFB_COLOR;
  private static final Color DEFAULT_VECTOR_PLANE_COLOR = Vector3DPanel.VECTOR_PLANE_COLOR;
  private static final Color DEFAULT_INCLINATION_COLOR = Vector3DPanel.ANGLE_PHI_COLOR;
  private static final Color DEFAULT_DECLINATION_COLOR = Vector3DPanel.ANGLE_LAMDA_COLOR;
  private static final Font DEFAULT_TEXT_FONT = Vector3DPanel.TEXT_FONT;

  //=========================== general properties ================================================//

  /**Property for components’ toolbar visibility*/
  public static final String TOOLBAR_VISIBLE_PROPERTY = "vector3DToolbarVisible";
  /**Property for components’ information button visibility*/
  public static final String INFO_VISIBLE_PROPERTY = "vector3DInfoVisible";
  /**Property for components’ reset button visibility*/
  public static final String RESET_VISIBLE_PROPERTY = "vector3DResetVisible";
  /**Property for components’ cartesian button visibility*/
  public static final String CARTESIAN_VISIBLE_PROPERTY = "vector3DCartesianVisible";
  /**Property for components’ cyclic button visibility*/
  public static final String CYCLIC_VISIBLE_PROPERTY = "vector3DCyclicVisible";
  /**Property for components’ statusbar visibility*/
  public static final String STATUSBAR_VISIBLE_PROPERTY = "vector3DStatusbarVisible";
  /**Property for components’ vector division*/
  public static final String VECTOR_DIVISION_PROPERTY = "vector3DDivision";

  //=========================== label visible property ==============================================//

  /**Property for Vx label visibility*/
  public static final String VECTOR_X_INFO_VISIBLE_PROPERTY = "vector3DVXInfoVisible";
  /**Property for Vy label visibility*/
  public static final String VECTOR_Y_INFO_VISIBLE_PROPERTY = "vector3DVYInfoVisible";
  /**Property for Vz label visibility*/
  public static final String VECTOR_Z_INFO_VISIBLE_PROPERTY = "vector3DVZInfoVisible";
  /**Property for modulus label visibility*/
  public static final String VECTOR_INFO_VISIBLE_PROPERTY = "vector3DVInfoVisible";
  /**Property for inclination label visibility*/
  public static final String VECTOR_PHI_INFO_VISIBLE_PROPERTY = "vector3DVPhiInfoVisible";
  /**Property for declination label visibility*/
  public static final String VECTOR_LAMDA_INFO_VISIBLE_PROPERTY = "vector3DVLamdaInfoVisible";
  /**Property for minor scale label visibility*/
  public static final String MINOR_SCALE_INFO_VISIBLE_PROPERTY = "vector3DMinorScaleInfoVisible";
  /**Property for major scale label visibility*/
  public static final String MAJOR_SCALE_INFO_VISIBLE_PROPERTY = "vector3DMajorScaleInfoVisible";

  //=========================== statusbar texts property =============================================//

  /**Property for Vx  text*/
  public static final String TEXT_VECTOR_X_PROPERTY = "vector3DTextVX";
  /**Property for Vx measure text*/
  public static final String TEXT_MEASURE_VECTOR_X_PROPERTY = "vector3DTextMeasureVX";
  /**Property for Vy  text*/
  public static final String TEXT_VECTOR_Y_PROPERTY = "vector3DTextVY";
  /**Property for Vy measure text*/
  public static final String TEXT_MEASURE_VECTOR_Y_PROPERTY = "vector3DTextMeasureVY";
  /**Property for Vz  text*/
  public static final String TEXT_VECTOR_Z_PROPERTY = "vector3DTextVZ";
  /**Property for Vz measure text*/
  public static final String TEXT_MEASURE_VECTOR_Z_PROPERTY = "vector3DTextMeasureVZ";
  /**Property for modulus  text*/
  public static final String TEXT_VECTOR_PROPERTY = "vector3DTextV";
  /**Property for modulus measure text*/
  public static final String TEXT_MEASURE_VECTOR_PROPERTY = "vector3DTextMeasureV";
  /**Property for inclination  text*/
  public static final String TEXT_VECTOR_PHI_PROPERTY = "vector3DTextVPhi";
  /**Property for declination  text*/
  public static final String TEXT_VECTOR_LAMDA_PROPERTY = "vector3DTextVLamda";


  //=========================== default values ======================================================//

  /**boolean constant defining model toolbar visibility initially visible*/
  private static final boolean DEFAULT_TOOLBAR_VISIBLE = true;
  /**boolean constant defining model information button visibility initially visible*/
  private static final boolean DEFAULT_INFO_VISIBLE = true;
  /**boolean constant defining model reset button visibility initially visible*/
  private static final boolean DEFAULT_RESET_VISIBLE = true;
  /**boolean constant defining model cartesian button visibility initially visible*/
  private static final boolean DEFAULT_CARTESIAN_VISIBLE = true;
  /**boolean constant defining model cyclic button visibility initially visible*/
  private static final boolean DEFAULT_CYCLIC_VISIBLE = true;
  /**boolean constant defining model statusbar visibility initially invisible*/
  private static final boolean DEFAULT_STATUSBAR_VISIBLE = false;
  /**boolean constant defining model Vx label visibility initially visible*/
  private static final boolean DEFAULT_VECTOR_X_INFO_VISIBLE = true;
  /**boolean constant defining model Vy label visibility initially visible*/
  private static final boolean DEFAULT_VECTOR_Y_INFO_VISIBLE = true;
  /**boolean constant defining model Vz label visibility initially visible*/
  private static final boolean DEFAULT_VECTOR_Z_INFO_VISIBLE = true;
  /**boolean constant defining model modulus label visibility initially visible*/
  private static final boolean DEFAULT_VECTOR_INFO_VISIBLE = true;
  /**boolean constant defining model inclination label visibility initially visible*/
  private static final boolean DEFAULT_VECTOR_PHI_INFO_VISIBLE = true;
  /**boolean constant defining model declination label visibility initially visible*/
  private static final boolean DEFAULT_VECTOR_LAMDA_INFO_VISIBLE = true;
  /**boolean constant defining model minor scale label visibility initially visible*/
  private static final boolean DEFAULT_MINOR_SCALE_INFO_VISIBLE = true;
  /**boolean constant defining model major scale label visibility initially visible*/
  private static final boolean DEFAULT_MAJOR_SCALE_INFO_VISIBLE = true;

  //=========================== statusbar label’s default text =======================================//

  /**string constant defining model object default Vx text*/
  private static final String DEFAULT_TEXT_VECTOR_X = "X";
  /**string constant defining model object default Vx measure text*/
  private static final String DEFAULT_TEXT_MEASURE_VECTOR_X = "m";
  /**string constant defining model object default Vy text*/
  private static final String DEFAULT_TEXT_VECTOR_Y = "Y";
  /**string constant defining model object default Vy measure text*/
  private static final String DEFAULT_TEXT_MEASURE_VECTOR_Y = "m";
  /**string constant defining model object default Vz text*/
  private static final String DEFAULT_TEXT_VECTOR_Z = "Z";
  /**string constant defining model object default Vz measure text*/
  private static final String DEFAULT_TEXT_MEASURE_VECTOR_Z = "m";
  /**string constant defining model object default modulus text*/
  private static final String DEFAULT_TEXT_VECTOR = "V";
  /**string constant defining model object default modulus measure text*/
  private static final String DEFAULT_TEXT_MEASURE_VECTOR = "m";
  /**string constant defining model object default inclination text*/
  private static final String DEFAULT_TEXT_VECTOR_PHI = "°";
  /**string constant defining model object default declination text*/
  private static final String DEFAULT_TEXT_VECTOR_LAMDA = "°";

  //=========================== init default model values ===============================================//

  /**
   * Creates a new Vector3D component
   */
  public Vector3D(){
      // Default 3D UI.
      panel3D = new Vector3DPanel(
          DEFAULT_CONSTITUENT_X,
          DEFAULT_CONSTITUENT_Y,
          DEFAULT_CONSTITUENT_Z);

      // axis labels of the 3D model
      panel3D.setAxisUText("+X");
      panel3D.setAxisDText("-X");
      panel3D.setAxisRText("+Y");
      panel3D.setAxisLText("-Y");
      panel3D.setAxisFText("+Z");
      panel3D.setAxisBText("-Z");
      
      // Auto adjust stays off while the component is being built.
      panel3D.setAutoAdjustAxes(false);
      
      // These elements start hidden on a new component, although their fallbacks in readExternal
      // are true.
      panel3D.setArcLamdaVisible(false);
      panel3D.setArcPhiVisible(false);
      panel3D.setVectorPlaneVisible(false);
      panel3D.setVectorUDRLVisible(false);
      panel3D.setVectorUDFBVisible(false);
      panel3D.setVectorRLFBVisible(false);
      panel3D.setAxesScaleInfoVisible(false);

      // Creates the handle and the six plugs. Their listeners call setters that use panel3D, which
      // is built above.
      doESlateInit();
      setLayout(new BorderLayout());

      // init constructor
      initToolbar();
      // initStatusbar calls updateLabels, which reads panel3D, so it must come after the panel
      // exists.
      initStatusbar();
      // The listeners attach to the toolbar buttons, so initToolbar must run first.
      registerListeners();
      add(panel3D, BorderLayout.CENTER);
      add(toolbar, BorderLayout.NORTH);
      add(statusbar, BorderLayout.SOUTH);
      
      // Enable auto adjust here.
      panel3D.setAutoAdjustAxes(true);
      // The first view fit happens only after auto adjust is back on and the panel is in the
      // layout.
      panel3D.autoAdjustView();

      // apply the model colours to the statusbar labels
      setAxisXColor(getAxisXColor());
      setAxisYColor(getAxisYColor());
      setAxisZColor(getAxisZColor());
      setInclinationColor(getInclinationColor());
      setDeclinationColor(getDeclinationColor());
      setVectorColor(getVectorColor());

      thisObject = this;

      // re-adjust the view on resize
      this.addComponentListener(new ComponentListener() {
         public void componentHidden(ComponentEvent e) {
            // Not implemented
         }

         public void componentMoved(ComponentEvent e) {
            // Not implemented
         }

         public void componentResized(ComponentEvent e) {
             // Refits the model view to the new size on every resize.
             panel3D.autoAdjustView();
         }

         public void componentShown(ComponentEvent e) {
            // Not implemented
         }
      });
  }
      
  /**
   * Get preferred Vector3D dimentions. 
   * @return the component's preferred Dimension
   */
  @Override
  public Dimension getPreferredSize(){
    // Fixed at 300 by 300, whatever the toolbar and statusbar contain.
    return new Dimension(300, 300);
  }

  //=========================== init modelToolbar ==================================================//
  /**
   * initialise model toolbar
   */
  private void initToolbar(){
    toolbar = new javax.swing.JToolBar();

    // A null icon makes the button show the given text instead.
    reset = createJButton(RESET_ICON, "Reset", RESET_TOOLTIP);
    cartesian = createJToggleButton(CARTESIAN_ICON, "Cartesian",
                                    CARTESIAN_TOOLTIP);
    cyclic = createJToggleButton(CYCLIC_ICON, "Cyclic", CYCLIC_TOOLTIP);
    info = createJToggleButton(INFO_ICON, "Information", INFO_TOOLTIP);
    // Only cartesian and cyclic are grouped, so at most one of them is selected, and the group
    // selects neither at start. Info and reset stay independent.
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(cartesian);
    buttonGroup.add(cyclic);

    toolbar.addSeparator();
    toolbar.add(cartesian);
    toolbar.addSeparator();
    toolbar.add(cyclic);

    toolbar.addSeparator();
    toolbar.addSeparator();
    toolbar.add(reset);
    toolbar.addSeparator();
    toolbar.add(info);
  }
  //=========================== create java buttons =======================================================//
  /**
   * create JButton with ToolTip and icon
   * @param icon ButtonIcon image
   * @param alternativeText ButtonIcon text if no image found
   * @param tooltip Button's ToolTip
   * @return new JButton
   */
  private javax.swing.JButton createJButton(javax.swing.ImageIcon icon,
                                            String alternativeText,
                                            String tooltip){
    //create and standart description
    javax.swing.JButton jb = new javax.swing.JButton();
    //case there is an image available
    if(icon != null){
      //add icon of the new button
      jb.setIcon(icon);
    }else{
      //add name as text
      jb.setText(alternativeText);
    }

    //set dimention of the new java button
    java.awt.Dimension dim = new java.awt.Dimension(33, 33);
    //add size properties into javabutton
    jb.setMaximumSize(dim);
    // Equal minimum, maximum and preferred sizes keep each button at 33 by 33, so the toolbar does
    // not stretch it.
    jb.setMinimumSize(dim);
    jb.setPreferredSize(dim);

    //add tooltip
    jb.setToolTipText(tooltip);
    //not to be focused
    jb.setFocusPainted(false);

    //return it
    return jb;
  }
  //=========================== create java toggle buttons ==================================================//
  /**
   * create JToggleButton with ToolTip and icon
   * @param icon ButtonIcon image
   * @param alternativeText ButtonIcon text if no image found
   * @param tooltip Button's ToolTip
   * @return new JToggleButton
   */
  private javax.swing.JToggleButton createJToggleButton(ImageIcon icon,
      String alternativeText, String tooltip){
    //create b new toggle button and add so properties
    javax.swing.JToggleButton jb = new javax.swing.JToggleButton();

    //case there is an image available
    if(icon != null){
      //add icon of the new toggle button
      jb.setIcon(icon);
    }else{
      //add name as text
      jb.setText(alternativeText);
    }

    //set dimention of the new java button
    java.awt.Dimension dim = new java.awt.Dimension(33, 33);
    //add size properties into javabutton
    jb.setMaximumSize(dim);
    // Same fixed 33 by 33 size as createJButton.
    jb.setMinimumSize(dim);
    jb.setPreferredSize(dim);
    //add tooltip
    jb.setToolTipText(tooltip);
    //not to be focused
    jb.setFocusPainted(false);

    //return it
    return jb;
  }
  //=========================== set grid bag layout constraints ===========================================//
  /**
   * sets Grid Bag Layout constraints
   *
   * @param gx int LineX number
   * @param gy int LineY number
   * @param gw int width of the layout component in lines
   * @param gh int height of the layout component in columns
   * @param wx int how much to expand the layout component in columns
   * @param wy int how much to expand the layout component in lines
   * @return maked contraints
   */
  private GridBagConstraints newGridBagConstraints(int gx,
      int gy, int gw, int gh, int wx, int wy){
    // Fill BOTH lets each label take the full height and its whole share of width in its cell.
    GridBagConstraints con = new GridBagConstraints();
    con.fill = GridBagConstraints.BOTH;
    con.anchor = java.awt.GridBagConstraints.WEST;
    con.gridx = gx;
    con.gridy = gy;
    con.gridwidth = gw;
    con.gridheight = gh;
    // The int weights are stored in the double weightx and weighty fields; a larger weight gets a
    // larger share of spare space.
    con.weightx = wx;
    con.weighty = wy;
    return con;
  }
  //=========================== update layout, size, axes ===========================================//

  /**
   * updates the infoPanel’s layout in order to show just the enable infoPanel’s labels
   */
  private void updateLaytout(){
    //sum of the widths of the visible labels
    int widthSum = 0;
    //preferred width of each visible label
    int[] widths = new int[NUMBER_OF_LABELS];

    //for each label
    for(int i = 0; i < NUMBER_OF_LABELS; i++){
      //if explicitly defined as true
      if(labelVisible[i]){
        //set its width value into the array table
        widths[i] = labels[i].getPreferredWidth();
        //calculates the widthes’ sum of all the selected labels
        widthSum += widths[i];
      }
    }
    //remove ALL layout's labels
    statusbar.removeAll();
    //index of the last label placed, none yet
    int last = -1;
    //for all labels
    for(int i = 0; i < NUMBER_OF_LABELS; i++){
      //if this is definded visible label
      if(labelVisible[i]){
        //first visible label
        if(i > last){
          //set new value
          last = NUMBER_OF_LABELS;
          //first visible label goes into the first cell
          statusbar.add(labels[i],
                        newGridBagConstraints(0, 0, 1, 1, widths[i], widthSum));
        } else{
          //other visible labels go into their own column
          statusbar.add(labels[i],
                        newGridBagConstraints(i, 0, 1, 1, widths[i], 0));
        }
      }
    }
    //refresh statusbar
    statusbar.revalidate();
    //repaint statusbar
    statusbar.repaint();
  }

  //=========================== init statusbar =====================================================//

  /**
   * initialise Vector3D statusbar
   */
  private void initStatusbar(){
    statusbar = new javax.swing.JPanel();

    VXInfo = new gr.elrerix.gaia.util.JCopyLabel();
    VYInfo = new gr.elrerix.gaia.util.JCopyLabel();
    VZInfo = new gr.elrerix.gaia.util.JCopyLabel();
    VInfo = new gr.elrerix.gaia.util.JCopyLabel();
    VPhiInfo = new gr.elrerix.gaia.util.JCopyLabel();
    VLamdaInfo = new gr.elrerix.gaia.util.JCopyLabel();
    minorScaleInfo = new gr.elrerix.gaia.util.JCopyLabel();
    majorScaleInfo = new gr.elrerix.gaia.util.JCopyLabel();

    // Only the six value labels get a precision; the two scale labels keep whatever JCopyLabel
    // starts with.
    VXInfo.setPrecision(decimalPrecision);
    VYInfo.setPrecision(decimalPrecision);
    VZInfo.setPrecision(decimalPrecision);
    VInfo.setPrecision(decimalPrecision);
    VPhiInfo.setPrecision(decimalPrecision);
    VLamdaInfo.setPrecision(decimalPrecision);

    // The array order follows the *_INFO_LABEL_LOCATION indices, which updateLaytout also uses as
    // grid columns.
    labels[VX_INFO_LABEL_LOCATION] = VXInfo;
    labels[VY_INFO_LABEL_LOCATION] = VYInfo;
    labels[VZ_INFO_LABEL_LOCATION] = VZInfo;
    labels[V_INFO_LABEL_LOCATION] = VInfo;
    labels[VPHI_INFO_LABEL_LOCATION] = VPhiInfo;
    labels[VLAMDA_INFO_LABEL_LOCATION] = VLamdaInfo;
    labels[MINOR_SCALE_INFO_LABEL_LOCATION] = minorScaleInfo;
    labels[MAJOR_SCALE_INFO_LABEL_LOCATION] = majorScaleInfo;

    statusbar.setLayout(new GridBagLayout());

    //set border
    VXInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
    VYInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
    VZInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
    VInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
    VPhiInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
    VLamdaInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
    minorScaleInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
    majorScaleInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));

    //fixed tooltips for the labels
    VXInfo.setAlwaysUpdateTooltip(false);
    VXInfo.setToolTipText(VX_INFO_TOOLTIP);
    VYInfo.setAlwaysUpdateTooltip(false);
    VYInfo.setToolTipText(VY_INFO_TOOLTIP);
    VZInfo.setAlwaysUpdateTooltip(false);
    VZInfo.setToolTipText(VZ_INFO_TOOLTIP);
    VInfo.setAlwaysUpdateTooltip(false);
    VInfo.setToolTipText(V_INFO_TOOLTIP);
    VPhiInfo.setAlwaysUpdateTooltip(false);
    VPhiInfo.setToolTipText(VPHI_INFO_TOOLTIP);
    VLamdaInfo.setAlwaysUpdateTooltip(false);
    VLamdaInfo.setToolTipText(VLAMDA_INFO_TOOLTIP);
    minorScaleInfo.setAlwaysUpdateTooltip(false);
    minorScaleInfo.setToolTipText(MINOR_TOOLTIP);
    majorScaleInfo.setAlwaysUpdateTooltip(false);
    majorScaleInfo.setToolTipText(MAJOR_TOOLTIP);
    //add labels into layout
    statusbar.add(VXInfo);
    statusbar.add(VYInfo );
    statusbar.add(VZInfo );
    statusbar.add(VInfo );
    statusbar.add(VPhiInfo );
    statusbar.add(VLamdaInfo );
    statusbar.add(minorScaleInfo );
    statusbar.add(majorScaleInfo );
    //init statusbar visibility, as the Info button starts
    statusbar.setVisible(DEFAULT_STATUSBAR_VISIBLE);

    // All eight labels start marked visible. Coordinates_Pressed and the set*InfoVisible methods
    // change this later.
    for(int nXLabel = 0; nXLabel < NUMBER_OF_LABELS; nXLabel++  ){
      labelVisible[nXLabel] = true;
     }

    // Needs panel3D and all eight labels in place, since it reads the panel and writes every
    // label.
    updateLabels();
  }

  //=========================== register listeners =====================================================//

  /**
   * register listeners to components
   */
  private void registerListeners(){
    // One listener serves all four buttons and tells them apart by source. It reacts only to
    // mousePressed, so activating a button from the keyboard does not run these handlers.
    ImplementedMouseListener mouseListener = new ImplementedMouseListener();
    info.addMouseListener(mouseListener);
    reset.addMouseListener(mouseListener);
    cartesian.addMouseListener(mouseListener);
    cyclic.addMouseListener(mouseListener);
  }

  //=========================== update labels =====================================================//
  /**
   * updates information panel's labels
   */
  private void updateLabels(){
    // Each label gets the name with a trailing space, the value, then the unit text.
    VXInfo.setText(String.valueOf(textVX) + " ",
                         panel3D.getVectorUD(),
                         textMeasureVX);
    //set updateLabels tooltip
    VXInfo.setToolTipText(CONSTITUENT_TOOLTIP_1 + textVX +
                          CONSTITUENT_TOOLTIP_2);

    VYInfo.setText(String.valueOf(textVY) + " ",
                         panel3D.getVectorRL(),
                         textMeasureVY);
    //set updateLabels tooltip
    VYInfo.setToolTipText(CONSTITUENT_TOOLTIP_1 + textVY +
                          CONSTITUENT_TOOLTIP_2);
    VZInfo.setText(String.valueOf(textVZ) + " ",
                         panel3D.getVectorFB(),
                         textMeasureVZ);
    //set updateLabels tooltip
    VZInfo.setToolTipText(CONSTITUENT_TOOLTIP_1 + textVZ +
                          CONSTITUENT_TOOLTIP_2);
    VInfo.setText(String.valueOf(textV) + " ",
                        panel3D.getVector(), textMeasureV);
    // The panel holds the angles in radians and they are shown in degrees. The unit is always "°";
    // only the name part is configurable.
    VPhiInfo.setText(String.valueOf(textVPhi) + " ",
                           Math.toDegrees(panel3D.
                                          getPhiAngle()), "°");

    // True is the 0 to 360 mode (DECLINATION_0_TO_360), which shows the raw angle. Otherwise the
    // angle passes through GeneralUtilities.normaliseLongitude before conversion to degrees.
    if(declinationType){
      VLamdaInfo.setText(String.valueOf(textVLamda) + " ",
                               Math.toDegrees(panel3D.
          getLamdaAngle()), "°");
    } else{
      VLamdaInfo.setText(String.valueOf(textVLamda) + " ",
                               Math.toDegrees(GeneralUtilities.
          normaliseLongitude(panel3D.
                             getLamdaAngle())), "°");
    }

    // The scale labels carry no unit.
    minorScaleInfo.setText(String.valueOf(MINOR) + " ",
                                 panel3D.getMinAxesDivision(),
                                 "");

    // The major step is the minor step times the divisions per minor step. With the defaults 1 and
    // 5, that is 5.
    majorScaleInfo.setText(String.valueOf(MAJOR) + " ",
                                 panel3D.getMinAxesDivision() *
                                      panel3D.getMaxPerMinAxesDivision(),
                                 "");
  }

  //=========================== esalte methods ==========================================================//

  /**
   * return the esalte’s component handle
   * @return esalte’s component handle
   */
  public ESlateHandle getESlateHandle(){
    // The handle is created on first use and kept, so ESlate.registerPart runs once per component.
    // doESlateInit makes the first call.
    if(handle == null){
      handle = ESlate.registerPart(this);
    }
    return handle;
  }

  //=========================== create for each mimo plug a pin ======================================//
  /**
   * Create for each plug a MIMO pin
   * @param plugName plug's name
   * @param numberSO esalte's shared object
   * @param sol shared object listener
   * @param col target counection listener
   * @return esalte's pin
   */
  private Pin newMIMOPin(String plugName, NumberSO numberSO,
                         SharedObjectListener sol, ConnectionListener col){
    // On failure the error is printed and null is returned, so the caller's pin field stays null
    // and that plug is missing.
    Pin returnPin = null;
    try{
      returnPin = new MultipleInputMultipleOutputPin(getESlateHandle(),
          Res.bundle,
          plugName,
          GeneralUtilities.NUMBER_PLUG_COLOR,
          NumberSO.class,
          numberSO, sol);

      // The pin is added to the handle before the connection listener is attached.
      getESlateHandle().addPin(returnPin);
      returnPin.addConnectionListener(col);

    } catch(Exception e){
      System.err.println(
          "newMIMOPin: couldn't make NumberSO in/out plug for " +
          plugName +
          ".");
      e.printStackTrace();
    }
    return returnPin;
  }

  //=========================== init esalte ==========================================================//
  /**
   * intitialise esalte methods
   */
  private void doESlateInit(){
    try{
      // If renaming is forbidden, the error is printed and setup carries on.
      getESlateHandle().setUniqueComponentName(COMPONENT_NAME);
    } catch(gr.norrinex.eslate.base.RenamingForbiddenException e){
      System.err.println("RenamingForbiddenException in " + COMPONENT_NAME);
    }
    getESlateHandle().setInfo(new gr.norrinex.eslate.base.ESlateInfo(COMPONENT_TITLE +
        " (" + VERSION + ")",
        Res.localize_array("info")));

    // The plugs start with the vector the panel holds, angles in degrees as the plugs carry them.
    constituentXSO = new NumberSO(getESlateHandle(), getConstituentX());
    constituentYSO = new NumberSO(getESlateHandle(), getConstituentY());
    constituentZSO = new NumberSO(getESlateHandle(), getConstituentZ());
    vectorSO = new NumberSO(getESlateHandle(), getVector());
    inclinationSO = new NumberSO(getESlateHandle(), getInclination());
    declinationSO = new NumberSO(getESlateHandle(), getDeclination());

    // One listener of each kind serves all six plugs; they tell plugs apart by pin identity.
    ImplementedSharedObjectListener sharedObjectListener = new
        ImplementedSharedObjectListener();
    ImplementedConnectionListener connectionListener = new
        ImplementedConnectionListener();

    constituentXPin = newMIMOPin("ConstituentXPlug", constituentXSO, sharedObjectListener,
                                 connectionListener);
    constituentYPin = newMIMOPin("ConstituentYPlug", constituentYSO, sharedObjectListener,
                                 connectionListener);
    constituentZPin = newMIMOPin("ConstituentZPlug", constituentZSO, sharedObjectListener,
                                 connectionListener);
    vectorPin = newMIMOPin("VectorPlug", vectorSO, sharedObjectListener, connectionListener);
    inclinationPin = newMIMOPin("InclinationPlug", inclinationSO, sharedObjectListener,
                                connectionListener);
    declinationPin = newMIMOPin("DeclinationPlug", declinationSO, sharedObjectListener,
                                connectionListener);
  }

  //=========================== logo scripting [functions] =================================================//

  /**
   * The method called by the scripting translator to get the groups that this esalte part
   * supports. The method returns an array of strings containing the fully qualified names of the
   * classes from which primitives are generated in the execution environment.
   *
   * @return An array of strings containing the names of the Java classes where the primitives
   * supported by this esalte part are mapped.
   */
  public String[] getSupportedPrimitiveGroups(){
    // The class is looked up by this name at run time, so renaming or moving it breaks scripting
    // without a compile error.
    return new String[] {
        "gr.elrerix.gaia.scripting.logo.Vector3DPrimitives"};
  }

  //=========================== Vector3D [functions] ====================================================//

  //----------------------------------- Vector3D properties -------------------------------------------//

// ------------------------------------- Constituent X series -----------------------------------------//

  /**
   * Gets the Constituent X's current value.
   * @return the Constituent X's current value.
   */
  public double getConstituentX(){
      // Constituent X is the panel's UD component, Y its RL and Z its FB. All the accessors below
      // follow this mapping.
      return panel3D.getVectorUD();
  }

  /**
   * sets the Constituent X's current value.
   * @param newValue desired Constituent X value
   */
  public void setConstituentX(double newValue){
    double oldValue = panel3D.getVectorUD();
    // The inequality guard makes a repeated value a no-op, which stops a value echoed back through
    // the plug from firing again. NaN never equals itself, so a NaN always passes the guard.
    if(oldValue != newValue){
      panel3D.setVectorUD(newValue);
      // The panel already holds the new value when listeners hear of the change, and the event
      // fires before the shared object is updated.
      firePropertyChange(CONSTITUENT_X_PROPERTY, oldValue, newValue);
      // Pushes the value out on the ConstituentX plug, and the vector it moved on the others.
      publishAll();
      // Status labels are not refreshed here; the shared object listener calls updateLabels after
      // calling this.
      repaint();
    }
  }

// ------------------------------------- Constituent Y series -----------------------------------------//

  /**
   * Gets the Constituent Y's current value.
   * @return the Constituent Y's current value.
   */
  public double getConstituentY(){return panel3D.getVectorRL();}

  /**
   * sets the Constituent Y's new value.
   * @param newValue desired Constituent Y value
   */
  public void setConstituentY(double newValue){
    double oldValue = panel3D.getVectorRL();
    if(oldValue != newValue){
      panel3D.setVectorRL(newValue);
      firePropertyChange(CONSTITUENT_Y_PROPERTY, oldValue, newValue);
      publishAll();
      repaint();
    }
  }

// ------------------------------------- Constituent Z series -----------------------------------------//

  /**
   * Gets the Constituent Z's current value.
   * @return the Constituent Z's current value.
   */
  public double getConstituentZ(){return panel3D.getVectorFB();}

  /**
   * sets the Constituent Z's new value.
   * @param newValue desired Constituent Z value
   */
  public void setConstituentZ(double newValue){
    double oldValue = panel3D.getVectorFB();
    if(oldValue != newValue){
      panel3D.setVectorFB(newValue);
      firePropertyChange(CONSTITUENT_Z_PROPERTY, oldValue, newValue);
      publishAll();
      repaint();
    }
  }

// ------------------------------------- Vector series -----------------------------------------//

  /**
   * Gets the Vector's current value.
   * @return the Vector's current value.
   */
  public double getVector(){return panel3D.getVector();}

  /**
   * sets the Vector's new value.
   * @param newValue desired Vector value
   */
  public void setVector(double newValue){
    double oldValue = panel3D.getVector();
    if(oldValue != newValue){
      panel3D.setVector(newValue);
      firePropertyChange(VECTOR_PROPERTY, oldValue, newValue);
      publishAll();
      repaint();
    }
  }

// ------------------------------------- Inclination series -----------------------------------------//

  /**
   * Gets the Inclination’s current value.
   * @return the Inclination’s current value in degrees.
   */
  public double getInclination(){
      return Math.toDegrees(panel3D.getPhiAngle());
  }

  /**
   * sets the Inclination’s new value.
   * @param newValue desired Inclination value in degrees
   */
  public void setInclination(double newValue){
      // The public value is in degrees and the panel holds radians. For example, 90 becomes PI/2
      // for the panel, and PI/2 from the panel reads back as 90. The comparison is done in
      // degrees.
      double oldValue = Math.toDegrees(panel3D.getPhiAngle());
      if(newValue != oldValue){
          panel3D.setPhiAngle(Math.toRadians(newValue));
      firePropertyChange(INCLINATION_PROPERTY, oldValue, newValue);
      // The shared objects receive degrees, the same unit the plug listeners feed back into this
      // method.
      publishAll();
      repaint();
    }
  }

// ------------------------------------- Declination series -----------------------------------------//

  /**
   * Gets the Declination’s current value.
   * @return the Declination’s current value in degrees.
   */
  public double getDeclination(){
      return Math.toDegrees(panel3D.getLamdaAngle());
  }

  /**
   * sets the Declination’s new value.
   * @param newValue desired Declination value in degrees
   */
  public void setDeclination(double newValue){
      // Same pattern as the inclination. The value here is the raw panel angle in degrees; only
      // the status label may show it normalised.
      double oldValue = Math.toDegrees(panel3D.getLamdaAngle());
    if(oldValue != newValue){
        panel3D.setLamdaAngle(Math.toRadians(newValue));
      firePropertyChange(DECLINATION_PROPERTY, oldValue, newValue);
      publishAll();
      repaint();
    }
  }

  /** Sends each plug's value that differs from the vector the panel now holds. */
  private void publishAll(){
    publish(constituentXSO, getConstituentX());
    publish(constituentYSO, getConstituentY());
    publish(constituentZSO, getConstituentZ());
    publish(vectorSO, getVector());
    publish(inclinationSO, getInclination());
    publish(declinationSO, getDeclination());
  }

  private static void publish(NumberSO so, double value){
    if(so.doubleValue() != value) so.setValue(value);
  }

  //================================== methods to Toolbar’s components ================================//

//--------------------------- toolbar -------------------------------------------//

  /**
   * return the toolbar’s visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isToolbarVisible(){return toolbar.isVisible();}

  /**
   * sets toolbar’s visibility
   * @param flag boolean keeps true if toolbar visible, false otherwise
   */
  public void setToolbarVisible(boolean flag){
    toolbar.setVisible(flag);
    repaint();
  }

//--------------------------- info -------------------------------------------//

  /**
   * return the Information button visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isInfoVisible(){return info.isVisible();}

  /**
   * sets Information button’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setInfoVisible(boolean flag){
    info.setVisible(flag);
    repaint();
  }

//--------------------------- reset -------------------------------------------//
  /**
   * return the Reset button visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isResetVisible(){return reset.isVisible();}

  /**
   * sets Reset button’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setResetVisible(boolean flag){
    reset.setVisible(flag);
    repaint();
  }

//--------------------------- cyclic -------------------------------------------//

  /**
   * return the Cyclic button visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isCyclicVisible(){return cyclic.isVisible();}

  /**
   * sets Cyclic button’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setCyclicVisible(boolean flag){
    cyclic.setVisible(flag);
    repaint();
  }

//--------------------------- cartesian -------------------------------------------//
  /**
   * return the Cartesian button visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isCartesianVisible(){return cartesian.isVisible();}

  /**
   * sets Cartesian button’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setCartesianVisible(boolean flag){
    cartesian.setVisible(flag);
    repaint();
  }

//--------------------------- statusbar -------------------------------------------//

  /**
   * return the Statusbar visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isStatusbarVisible(){return statusbar.isVisible();}

  /**
   * sets Statusbar panel visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setStatusbarVisible(boolean flag){
    // Does not change the info toggle's selection.
    statusbar.setVisible(flag);
    repaint();
  }

//--------------------------- Statusbar Vx -------------------------------------------//

  /**
   * return the statusbar Vx label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isVXInfoVisible(){return labelVisible[VX_INFO_LABEL_LOCATION];}

  /**
   * sets Vx label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setVXInfoVisible(boolean flag){
    // Each change rebuilds the whole statusbar layout.
    labelVisible[VX_INFO_LABEL_LOCATION] = flag;
    //update layout
    updateLaytout();
  }

// --------------------------- statusbar Vy ------------------------------------------//

  /**
   * return the statusbar Vy label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isVYInfoVisible(){return labelVisible[VY_INFO_LABEL_LOCATION];}

  /**
   * sets Vy label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setVYInfoVisible(boolean flag){
    labelVisible[VY_INFO_LABEL_LOCATION] = flag;
    updateLaytout();
  }

//--------------------------- statusbar Vz -------------------------------------------//

  /**
   * return the statusbar Vz label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isVZInfoVisible(){return labelVisible[VZ_INFO_LABEL_LOCATION];}

  /**
   * sets Vz label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setVZInfoVisible(boolean flag){
    labelVisible[VZ_INFO_LABEL_LOCATION] = flag;
    updateLaytout();
  }

//--------------------------- statusbar modulus -------------------------------------------//

  /**
   * return the statusbar modulus label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isVInfoVisible(){return labelVisible[V_INFO_LABEL_LOCATION];}

  /**
   * sets modulus label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setVInfoVisible(boolean flag){
    labelVisible[V_INFO_LABEL_LOCATION] = flag;
    updateLaytout();
  }

//--------------------------- statusbar inclination -------------------------------------//

  /**
   * return the statusbar inclination label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isVPhiInfoVisible(){return labelVisible[VPHI_INFO_LABEL_LOCATION];}

  /**
   * sets inclination label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setVPhiInfoVisible(boolean flag){
    labelVisible[VPHI_INFO_LABEL_LOCATION] = flag;
    updateLaytout();
  }

//--------------------------- statusbar declination -------------------------------------------//

  /**
   * return the statusbar declination label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isVLamdaInfoVisible(){return labelVisible[VLAMDA_INFO_LABEL_LOCATION];}

  /**
   * sets declination label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setVLamdaInfoVisible(boolean flag){
    labelVisible[VLAMDA_INFO_LABEL_LOCATION] = flag;
    updateLaytout();
  }

//--------------------------- statusbar minor axis scale -------------------------------------------//

  /**
   * return the statusbar minor axis scale label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isMinorScaleInfoVisible(){return labelVisible[
      MINOR_SCALE_INFO_LABEL_LOCATION];}

  /**
   * sets minor axis scale label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setMinorScaleInfoVisible(boolean flag){
    labelVisible[MINOR_SCALE_INFO_LABEL_LOCATION] = flag;
    updateLaytout();
  }

//--------------------------- statusbar major axis scale -------------------------------------------//

  /**
   * return the statusbar major axis scale label visibility
   * @return boolean with true if visible, false otherwise
   */
  public boolean isMajorScaleInfoVisible(){return labelVisible[
      MAJOR_SCALE_INFO_LABEL_LOCATION];}

  /**
   * sets major axis scale label’s visibility
   * @param flag boolean keeps true if visible, false otherwise
   */
  public void setMajorScaleInfoVisible(boolean flag){
    labelVisible[MAJOR_SCALE_INFO_LABEL_LOCATION] = flag;
    updateLaytout();
  }

//--------------------------- statusbar Vx text -------------------------------------------//

  /**
   * sets statusbar Vx text
   * @param newValue new text
   */
  public void setTextVX(String newValue){
    textVX = newValue;
    updateLabels();
  }

  /**
   * return the Vx text
   * @return String Vx text
   */
  public String getTextVX(){return textVX;}

// --------------------------- statusbar Vx measure text -------------------------------------------//

  /**
   * sets statusbar Vx measure text
   * @param newValue new text
   */
  public void setTextMeasureVX(String newValue){
    textMeasureVX = newValue;
    updateLabels();
  }

  /**
   * return the Vx measure text
   * @return String Vx measure text
   */
  public String getTextMeasureVX(){return textMeasureVX;}

//--------------------------- statusbar Vy text -------------------------------------------//

  /**
   * sets statusbar Vy text
   * @param newValue new text
   */
  public void setTextVY(String newValue){
    textVY = newValue;
    updateLabels();
  }

  /**
   * return the Vy text
   * @return String Vy text
   */
  public String getTextVY(){return textVY;}

// --------------------------- statusbar Vy measure text -------------------------------------------//

  /**
   * sets statusbar Vy measure text
   * @param newValue new text
   */
  public void setTextMeasureVY(String newValue){
    textMeasureVY = newValue;
    updateLabels();
  }

  /**
   * return the Vy measure text
   * @return String Vy measure text
   */
  public String getTextMeasureVY(){return textMeasureVY;}

//--------------------------- statusbar Vz text -------------------------------------------//

  /**
   * sets statusbar Vz text
   * @param newValue new text
   */
  public void setTextVZ(String newValue){
    textVZ = newValue;
    updateLabels();
  }

  /**
   * return the Vz text
   * @return String Vz text
   */
  public String getTextVZ(){return textVZ;}

// --------------------------- statusbar Vz measure text -------------------------------------------//

  /**
   * sets statusbar Vz measure text
   * @param newValue new text
   */
  public void setTextMeasureVZ(String newValue){
    textMeasureVZ = newValue;
    updateLabels();
  }

  /**
   * return the Vz measure text
   * @return String Vz measure text
   */
  public String getTextMeasureVZ(){return textMeasureVZ;}

//--------------------------- statusbar V text -------------------------------------------//

  /**
   * sets modulus text
   * @param newValue new text
   */
  public void setTextV(String newValue){
    textV = newValue;
    updateLabels();
  }

  /**
   * return the modulus text
   * @return String modulus text
   */
  public String getTextV(){return textV;}

// --------------------------- statusbar V measure text -------------------------------------------//

  /**
   * sets modulus measure text
   * @param newValue new text
   */
  public void setTextMeasureV(String newValue){
    textMeasureV = newValue;
    updateLabels();
  }

  /**
   * return the modulus measure text
   * @return String modulus measure text
   */
  public String getTextMeasureV(){return textMeasureV;}

//--------------------------- statusbar inclination text -------------------------------------------//

  /**
   * sets inclination text
   * @param newValue new text
   */
  public void setTextVPhi(String newValue){
    textVPhi = newValue;
    updateLabels();
  }

  /**
   * return the inclination text
   * @return String inclination text
   */
  public String getTextVPhi(){return textVPhi;}

// --------------------------- statusbar declination text -------------------------------------------//

  /**
   * sets declination label text
   * @param newValue new text
   */
  public void setTextVLamda(String newValue){
    textVLamda = newValue;
    updateLabels();
  }

  /**
   * return the declination text
   * @return String declination text
   */
  public String getTextVLamda(){return textVLamda;}

  //=================================== Persistance ================================================//
  /**
   * writes all the model component properties into Persistance format.
   *
   * @param out output stream to serialize the component properties
   * @throws java.io.IOException
   */
  public void writeExternal(ObjectOutput out) throws IOException{
    // "1.1" is the map's version tag. Every key written here is read back by readExternal under
    // the same constant.
    gr.norrinex.eslate.utils.ESlateFieldMap properties = new gr.norrinex.eslate.utils.ESlateFieldMap("1.1");

    //model general properties
    properties.put(DECLINATION_TYPE_PROPERTY, isDeclinationType0to360());
    properties.put(COLOURISED_LABELS_PROPERTY, isLabelsColourised());

    //model object's state
    properties.put(CONSTITUENT_X_PROPERTY, getConstituentX());
    properties.put(CONSTITUENT_Y_PROPERTY, getConstituentY());
    properties.put(CONSTITUENT_Z_PROPERTY, getConstituentZ());

    //model object's properties
    properties.put(MOUSE_SCALED_PROPERTY, isMouseScaled());
    properties.put(MOUSE_ROTATED_LEFT_RIGHT_PROPERTY, isMouseRotatedRightLeft());
    properties.put(MOUSE_ROTATED_UP_DOWN_PROPERTY, isMouseRotatedUpDown());
    properties.put(AXES_INFO_VISIBLE_PROPERTY, isAxesScaleInfoVisible());
    properties.put(BOX_VISIBLE_PROPERTY, isBoxVisible());
    properties.put(AXES_VISIBLE_PROPERTY, isAxesVisible());
    properties.put(VECTOR_VISIBLE_PROPERTY, isVectorVisible());
    properties.put(CONSTITUENT_X_VISIBLE_PROPERTY, isConstituentXVisible());
    properties.put(CONSTITUENT_Y_VISIBLE_PROPERTY, isConstituentYVisible());
    properties.put(CONSTITUENT_Z_VISIBLE_PROPERTY, isConstituentZVisible());
    properties.put(CONSTITUENT_XY_VISIBLE_PROPERTY, isConstituentXYVisible());
    properties.put(CONSTITUENT_XZ_VISIBLE_PROPERTY, isConstituentXZVisible());
    properties.put(CONSTITUENT_YZ_VISIBLE_PROPERTY, isConstituentYZVisible());
    properties.put(VECTOR_PLANE_VISIBLE_PROPERTY, isVectorPlaneVisible());
    properties.put(INCLINATION_VISIBLE_PROPERTY, isInclinationVisible());
    properties.put(DECLINATION_VISIBLE_PROPERTY, isDeclinationVisible());
    properties.put(DECLINATION_CIRCLE_PROPERTY, isDeclinationUsingCircle());
    properties.put(AUTO_ADJUST_AXES_PROPERTY, isAxesAutoAdjusted());
    properties.put(MAX_AXES_DIVISIONS_PROPERTY, getMaxPerMinAxesDivision());
    properties.put(MIN_AXES_DIVISIONS_PROPERTY, getMinAxesDivision());
    properties.put(VIEW_SCALE_PROPERTY, getViewScale());
    properties.put(VIEW_THETA_PROPERTY, getViewTheta());
    properties.put(VIEW_PHI_PROPERTY, getViewPhi());
    properties.put(PLUS_X_AXIS_TEXT_PROPERTY, getAxisXPlusText());
    properties.put(MINUS_X_AXIS_TEXT_PROPERTY, getAxisXMinusText());
    properties.put(PLUS_Y_AXIS_TEXT_PROPERTY, getAxisYPlusText());
    properties.put(MINUS_Y_AXIS_TEXT_PROPERTY, getAxisYMinusText());
    properties.put(PLUS_Z_AXIS_TEXT_PROPERTY, getAxisZPlusText());
    properties.put(MINUS_Z_AXIS_TEXT_PROPERTY, getAxisZMinusText());
    properties.put(INCLINATION_TEXT_PROPERTY, getInclinationText());
    properties.put(DECLINATION_TEXT_PROPERTY, getDeclinationText());
    properties.put(CONSTITUENT_X_TEXT_PROPERTY, getConstituentXText());
    properties.put(CONSTITUENT_Y_TEXT_PROPERTY, getConstituentYText());
    properties.put(CONSTITUENT_Z_TEXT_PROPERTY, getConstituentZText());
    properties.put(CONSTITUENT_XY_TEXT_PROPERTY, getConstituentXYText());
    properties.put(CONSTITUENT_XZ_TEXT_PROPERTY, getConstituentXZText());
    properties.put(CONSTITUENT_YZ_TEXT_PROPERTY, getConstituentYZText());
    properties.put(VECTOR_TEXT_PROPERTY, getVectorText());
    properties.put(BACK_COLOR_PROPERTY, getVectorBackground());
    properties.put(BOX_COLOR_PROPERTY, getBoxColor());
    properties.put(VECTOR_COLOR_PROPERTY, getVectorColor());
    properties.put(AXIS_X_COLOR_PROPERTY, getAxisXColor());
    properties.put(AXIS_Y_COLOR_PROPERTY, getAxisYColor());
    properties.put(AXIS_Z_COLOR_PROPERTY, getAxisZColor());
    properties.put(CONSTITUENT_XY_COLOR_PROPERTY, getConstituentXYColor());
    properties.put(CONSTITUENT_XZ_COLOR_PROPERTY, getConstituentXZColor());
    properties.put(CONSTITUENT_YZ_COLOR_PROPERTY, getConstituentYZColor());
    properties.put(VECTOR_PLANE_COLOR_PROPERTY, getVectorPlaneColor());
    properties.put(INCLINATION_COLOR_PROPERTY, getInclinationColor());
    properties.put(DECLINATION_COLOR_PROPERTY, getDeclinationColor());
    properties.put(TEXT_FONT_PROPERTY, getVectorFont());

    //write to property map toolbar buttons properties.
    properties.put(TOOLBAR_VISIBLE_PROPERTY, isToolbarVisible());
    properties.put(INFO_VISIBLE_PROPERTY, isInfoVisible());
    properties.put(RESET_VISIBLE_PROPERTY, isResetVisible());
    properties.put(CARTESIAN_VISIBLE_PROPERTY, isCartesianVisible());
    properties.put(CYCLIC_VISIBLE_PROPERTY, isCyclicVisible());
    properties.put(STATUSBAR_VISIBLE_PROPERTY, isStatusbarVisible());
    properties.put(VECTOR_DIVISION_PROPERTY, getVectorDivision());

    //write to property map labels visibility properties.
    properties.put(VECTOR_X_INFO_VISIBLE_PROPERTY,
                   isVXInfoVisible());
    properties.put(VECTOR_Y_INFO_VISIBLE_PROPERTY,
                   isVYInfoVisible());
    properties.put(VECTOR_Z_INFO_VISIBLE_PROPERTY,
                   isVZInfoVisible());
    properties.put(VECTOR_INFO_VISIBLE_PROPERTY,
                   isVInfoVisible());
    properties.put(VECTOR_PHI_INFO_VISIBLE_PROPERTY,
                   isVPhiInfoVisible());
    properties.put(VECTOR_LAMDA_INFO_VISIBLE_PROPERTY,
                   isVLamdaInfoVisible());
    properties.put(MINOR_SCALE_INFO_VISIBLE_PROPERTY,
                   isMinorScaleInfoVisible());
    properties.put(MAJOR_SCALE_INFO_VISIBLE_PROPERTY,
                   isMajorScaleInfoVisible());

    //write to property map labels text properties.
    properties.put(TEXT_VECTOR_X_PROPERTY, getTextVX());
    properties.put(TEXT_MEASURE_VECTOR_X_PROPERTY, getTextMeasureVX());
    properties.put(TEXT_VECTOR_Y_PROPERTY, getTextVY());
    properties.put(TEXT_MEASURE_VECTOR_Y_PROPERTY, getTextMeasureVY());
    properties.put(TEXT_VECTOR_Z_PROPERTY, getTextVZ());
    properties.put(TEXT_MEASURE_VECTOR_Z_PROPERTY, getTextMeasureVZ());
    properties.put(TEXT_VECTOR_PROPERTY, getTextV());
    properties.put(TEXT_MEASURE_VECTOR_PROPERTY, getTextMeasureV());
    properties.put(TEXT_VECTOR_PHI_PROPERTY, getTextVPhi());
    properties.put(TEXT_VECTOR_LAMDA_PROPERTY, getTextVLamda());

    // Read back directly through panel3D in readExternal.
    properties.put(AXES_LENGTH_PROPERTY, panel3D.getAxesLength());
    properties.put(DECIMAL_PRECISION_PROPERTY, getDecimalPrecision());
    // True means cyclic was selected. False covers both cartesian and the case where neither
    // button was ever selected, since the button group starts with none selected.
    properties.put(COORDINATE_TYPE_PROPERTY, cyclic.isSelected());

    //properties string serialization
    out.writeObject(properties);
  }

  /**
   * reads the properties of each component saved in the project and sets for those its values to the
   * correct.
   *
   * @param in input stream of the saved properties
   * @throws ClassNotFoundException
   * @throws java.io.IOException
   */
  public void readExternal(ObjectInput in) throws
      ClassNotFoundException, IOException{
    panel3D.setFirstPaint(false);

    gr.norrinex.eslate.utils.ESlateFieldMap properties = (
        gr.norrinex.eslate.utils.ESlateFieldMap)in.readObject();

    //model general properties
    setDeclinationType0to360(properties.get(DECLINATION_TYPE_PROPERTY,
                    isDeclinationType0to360()));
    // The colour flag must be restored before the colour setters below, because they recolour the
    // status labels only while colorisedLabels is true. Its fallback, like that of the declination
    // type, circle, vector division, axes length and decimal precision, is the current value, so a
    // missing key leaves that setting unchanged.
    setLabelsColourised(properties.get(COLOURISED_LABELS_PROPERTY,
                    isLabelsColourised()));

    //model object's state properties
    setConstituentX(properties.get(CONSTITUENT_X_PROPERTY,
                    DEFAULT_CONSTITUENT_X));
    // The constituents go through the public setters, so loading fires property changes and
    // updates the plug shared objects whenever a stored value differs from the current one.
    setConstituentY(properties.get(CONSTITUENT_Y_PROPERTY,
                    DEFAULT_CONSTITUENT_Y));
    setConstituentZ(properties.get(CONSTITUENT_Z_PROPERTY,
                    DEFAULT_CONSTITUENT_Z));

    //model object's visibility properties
   setMouseScaled(properties.get(MOUSE_SCALED_PROPERTY,
                                 DEFAULT_MOUSE_SCALED));
  setMouseRotatedRightLeft(properties.get(
      MOUSE_ROTATED_LEFT_RIGHT_PROPERTY,
      DEFAULT_MOUSE_ROTATED_LEFT_RIGHT));
  setMouseRotatedUpDown(properties.get(MOUSE_ROTATED_UP_DOWN_PROPERTY,
                                DEFAULT_MOUSE_ROTATED_UP_DOWN));
  // The constructor hides the scale info, the arcs and the extra planes, but the fallbacks here
  // are true, so a file lacking these keys shows them.
  setAxesScaleInfoVisible(properties.get(AXES_INFO_VISIBLE_PROPERTY,
                                  DEFAULT_AXES_INFO_VISIBLE));
  setBoxVisible(properties.get(BOX_VISIBLE_PROPERTY,
                              DEFAULT_BOX_VISIBLE));
  setAxesVisible(properties.get(AXES_VISIBLE_PROPERTY,
                              DEFAULT_AXES_VISIBLE));
  setVectorVisible(properties.get(VECTOR_VISIBLE_PROPERTY,
                               DEFAULT_VECTOR_VISIBLE));
  setConstituentXVisible(properties.get(CONSTITUENT_X_VISIBLE_PROPERTY,
      DEFAULT_CONSTITUENT_X_VISIBLE));
  setConstituentYVisible(properties.get(CONSTITUENT_Y_VISIBLE_PROPERTY,
      DEFAULT_CONSTITUENT_Y_VISIBLE));
  setConstituentZVisible(properties.get(CONSTITUENT_Z_VISIBLE_PROPERTY,
      DEFAULT_CONSTITUENT_Z_VISIBLE));
  setConstituentXYVisible(properties.get(CONSTITUENT_XY_VISIBLE_PROPERTY,
        DEFAULT_CONSTITUENT_XY_VISIBLE));
  setConstituentXZVisible(properties.get(CONSTITUENT_XZ_VISIBLE_PROPERTY,
        DEFAULT_CONSTITUENT_XZ_VISIBLE));
  setConstituentYZVisible(properties.get(CONSTITUENT_YZ_VISIBLE_PROPERTY,
        DEFAULT_CONSTITUENT_YZ_VISIBLE));
  setVectorPlaneVisible(properties.get(VECTOR_PLANE_VISIBLE_PROPERTY,
        DEFAULT_VECTOR_PLANE_VISIBLE));
  setInclinationVisible(properties.get(INCLINATION_VISIBLE_PROPERTY,
         DEFAULT_INCLINATION_VISIBLE));
  setDeclinationVisible(properties.get(DECLINATION_VISIBLE_PROPERTY,
          DEFAULT_DECLINATION_VISIBLE));
  setDeclinationUsingCircle(properties.get(DECLINATION_CIRCLE_PROPERTY,
                                    isDeclinationUsingCircle()));
  setAxesAutoAdjusted(properties.get(AUTO_ADJUST_AXES_PROPERTY,
                                DEFAULT_AUTO_ADJUST_AXES));

    //model object's axes and scale properties
  setMaxPerMinAxesDivision(properties.get(MAX_AXES_DIVISIONS_PROPERTY,
                                        DEFAULT_MAX_AXES_DIVISIONS));
  setMinAxesDivision(properties.get(MIN_AXES_DIVISIONS_PROPERTY,
                                  DEFAULT_MIN_AXES_DIVISIONS));
  setViewScale(properties.get(VIEW_SCALE_PROPERTY, DEFAULT_VIEW_SCALE));
  setViewTheta(properties.get(VIEW_THETA_PROPERTY, DEFAULT_VIEW_THETA));
  setViewPhi(properties.get(VIEW_PHI_PROPERTY, DEFAULT_VIEW_PHI));

    //model object's texts properties
  setAxisXPlusText(properties.get(PLUS_X_AXIS_TEXT_PROPERTY, EMPTY_STRING));

  // Missing axis texts, here and in the line above, fall back to the empty string, not to the "+X"
  // style texts the constructor sets.
  setAxisXMinusText(properties.get(MINUS_X_AXIS_TEXT_PROPERTY, EMPTY_STRING));
  setAxisYPlusText(properties.get(PLUS_Y_AXIS_TEXT_PROPERTY, EMPTY_STRING));
  setAxisYMinusText(properties.get(MINUS_Y_AXIS_TEXT_PROPERTY, EMPTY_STRING));
  setAxisZPlusText(properties.get(PLUS_Z_AXIS_TEXT_PROPERTY, EMPTY_STRING));
  setAxisZMinusText(properties.get(MINUS_Z_AXIS_TEXT_PROPERTY, EMPTY_STRING));
  setInclinationText(properties.get(INCLINATION_TEXT_PROPERTY, EMPTY_STRING));
  setDeclinationText(properties.get(DECLINATION_TEXT_PROPERTY, EMPTY_STRING));
  setConstituentXText(properties.get(CONSTITUENT_X_TEXT_PROPERTY,
                                      EMPTY_STRING));
  setConstituentYText(properties.get(CONSTITUENT_Y_TEXT_PROPERTY,
                                      EMPTY_STRING));
  setConstituentZText(properties.get(CONSTITUENT_Z_TEXT_PROPERTY,
                                      EMPTY_STRING));
  setConstituentXYText(properties.get(CONSTITUENT_XY_TEXT_PROPERTY,
                                       EMPTY_STRING));
  setConstituentXZText(properties.get(CONSTITUENT_XZ_TEXT_PROPERTY,
                                       EMPTY_STRING));
  setConstituentYZText(properties.get(CONSTITUENT_YZ_TEXT_PROPERTY,
                                       EMPTY_STRING));
  setVectorText(properties.get(VECTOR_TEXT_PROPERTY,
                                       EMPTY_STRING));

    //model object's colors properties
  setVectorBackground(properties.get(BACK_COLOR_PROPERTY,
                                   DEFAULT_BACK_COLOR));
  setBoxColor(properties.get(BOX_COLOR_PROPERTY,
                                         DEFAULT_BOX_COLOR));
  setVectorColor(properties.get(VECTOR_COLOR_PROPERTY,
                                DEFAULT_VECTOR_COLOR));
  setAxisXColor(properties.get(AXIS_X_COLOR_PROPERTY,
                               DEFAULT_AXIS_X_COLOR));
  setAxisYColor(properties.get(AXIS_Y_COLOR_PROPERTY,
                               DEFAULT_AXIS_Y_COLOR));
  setAxisZColor(properties.get(AXIS_Z_COLOR_PROPERTY,
                               DEFAULT_AXIS_Z_COLOR));
  setConstituentXYColor(properties.get(CONSTITUENT_XY_COLOR_PROPERTY,
                                    DEFAULT_CONSTITUENT_XY_COLOR));
  setConstituentXZColor(properties.get(CONSTITUENT_XZ_COLOR_PROPERTY,
                                    DEFAULT_CONSTITUENT_XZ_COLOR));
  setConstituentYZColor(properties.get(CONSTITUENT_YZ_COLOR_PROPERTY,
                                    DEFAULT_CONSTITUENT_YZ_COLOR));
  setVectorPlaneColor(properties.get(VECTOR_PLANE_COLOR_PROPERTY,
                                      DEFAULT_VECTOR_PLANE_COLOR));
  setInclinationColor(properties.get(INCLINATION_COLOR_PROPERTY,
                                DEFAULT_INCLINATION_COLOR));
  setDeclinationColor(properties.get(DECLINATION_COLOR_PROPERTY,
                                      DEFAULT_DECLINATION_COLOR));

    // This get overload returns a type that needs the cast back to Font.
    setVectorFont((Font)properties.get(TEXT_FONT_PROPERTY,
                                       DEFAULT_TEXT_FONT));

    //read from property map toolbar buttons properties.
  setToolbarVisible(properties.get(TOOLBAR_VISIBLE_PROPERTY,
                                 DEFAULT_TOOLBAR_VISIBLE));
  setInfoVisible(properties.get(INFO_VISIBLE_PROPERTY,
                               DEFAULT_INFO_VISIBLE));
  setResetVisible(properties.get(RESET_VISIBLE_PROPERTY,
                                 DEFAULT_RESET_VISIBLE));
  setCartesianVisible(properties.get(CARTESIAN_VISIBLE_PROPERTY,
                                 DEFAULT_CARTESIAN_VISIBLE));
  setCyclicVisible(properties.get(CYCLIC_VISIBLE_PROPERTY,
                               DEFAULT_CYCLIC_VISIBLE));
  setStatusbarVisible(properties.get(STATUSBAR_VISIBLE_PROPERTY,
                                   DEFAULT_STATUSBAR_VISIBLE));
    // The fallback is the current division, which is 1.0 on a fresh component.
    setVectorDivision(properties.get(VECTOR_DIVISION_PROPERTY,
                                                 getVectorDivision()));

    //read from property map labels visibility properties.
  setVXInfoVisible(properties.get(VECTOR_X_INFO_VISIBLE_PROPERTY,
      DEFAULT_VECTOR_X_INFO_VISIBLE));
  setVYInfoVisible(properties.get(VECTOR_Y_INFO_VISIBLE_PROPERTY,
      DEFAULT_VECTOR_Y_INFO_VISIBLE));
  setVZInfoVisible(properties.get(VECTOR_Z_INFO_VISIBLE_PROPERTY,
      DEFAULT_VECTOR_Z_INFO_VISIBLE));
  setVInfoVisible(properties.get(VECTOR_INFO_VISIBLE_PROPERTY,
      DEFAULT_VECTOR_INFO_VISIBLE));
  setVPhiInfoVisible(properties.get(VECTOR_PHI_INFO_VISIBLE_PROPERTY,
                                   DEFAULT_VECTOR_PHI_INFO_VISIBLE));
  setVLamdaInfoVisible(properties.get(VECTOR_LAMDA_INFO_VISIBLE_PROPERTY,
                                   DEFAULT_VECTOR_LAMDA_INFO_VISIBLE));
  setMinorScaleInfoVisible(properties.get(MINOR_SCALE_INFO_VISIBLE_PROPERTY,
                                       DEFAULT_MINOR_SCALE_INFO_VISIBLE));
  setMajorScaleInfoVisible(properties.get(MAJOR_SCALE_INFO_VISIBLE_PROPERTY,
                                       DEFAULT_MAJOR_SCALE_INFO_VISIBLE));
    //read from property map labels text properties.
    setTextVX(properties.get(TEXT_VECTOR_X_PROPERTY,
                                  DEFAULT_TEXT_VECTOR_X));
    setTextMeasureVX(properties.get(TEXT_MEASURE_VECTOR_X_PROPERTY,
                                  DEFAULT_TEXT_MEASURE_VECTOR_X));
    setTextVY(properties.get(TEXT_VECTOR_Y_PROPERTY,
                                DEFAULT_TEXT_VECTOR_Y));
    setTextMeasureVY(properties.get(TEXT_MEASURE_VECTOR_Y_PROPERTY,
                                  DEFAULT_TEXT_MEASURE_VECTOR_Y));
    setTextVZ(properties.get(TEXT_VECTOR_Z_PROPERTY,
                                        DEFAULT_TEXT_VECTOR_Z));
    setTextMeasureVZ(properties.get(TEXT_MEASURE_VECTOR_Z_PROPERTY,
                                  DEFAULT_TEXT_MEASURE_VECTOR_Z));
    setTextV(properties.get(TEXT_VECTOR_PROPERTY,
                                        DEFAULT_TEXT_VECTOR));
    setTextMeasureV(properties.get(TEXT_MEASURE_VECTOR_PROPERTY,
                                  DEFAULT_TEXT_MEASURE_VECTOR));
    setTextVPhi(properties.get(TEXT_VECTOR_PHI_PROPERTY,
                                               DEFAULT_TEXT_VECTOR_PHI));
    setTextVLamda(properties.get(TEXT_VECTOR_LAMDA_PROPERTY,
                                               DEFAULT_TEXT_VECTOR_LAMDA));

    panel3D.setAxesLength(properties.get(AXES_LENGTH_PROPERTY,
                        panel3D.getAxesLength()));
    // A negative stored precision is clamped to 0 by setDecimalPrecision.
    setDecimalPrecision(properties.get(DECIMAL_PRECISION_PROPERTY,
                        getDecimalPrecision()));
    
    // setSelected produces no mouse event, so Coordinates_Pressed does not run. The label and arc
    // visibility come from the properties restored above.
    if(properties.get(COORDINATE_TYPE_PROPERTY,cyclic.isSelected())){
      cyclic.setSelected(true);
    }else{
      cartesian.setSelected(true);
    }

    // Keeps the info toggle in step with the restored statusbar visibility, which
    // setStatusbarVisible does not touch.
    info.setSelected(isStatusbarVisible());
    }

//--------------------------- Declination type 0-360° boolean -----------------------------//
    /**
     * Sets Declination’s Type: it can be "0<=lamda<=360" or "-180<=lamda<=180".
     * @param newValue boolean value
     */
  public void setDeclinationType0to360(boolean newValue){
    // Labels are redrawn only on a real change.
    if (declinationType != newValue) {
        declinationType = newValue;
        updateLabels();
    }
  }

    /**
     * Gets Declination’s Type: it can be "0<=lamda<=360" or "-180<=lamda<=180"
     * @return true or false
     */
    public boolean isDeclinationType0to360(){return declinationType;}

//--------------------------- vector up-down rotation theta ------------------------------//
    /**
     * Sets the angle the model is rotated up or down
     * @param newValue desired value in degrees
     */
    public void setViewTheta(double newValue){
        // Degrees outside, radians in the panel; for example, 45 becomes PI/4.
        panel3D.setViewTheta(Math.toRadians(newValue));
    }

    /**
     * Gets the angle the model is rotated up or down
     * @return angle in degrees
     */
    public double getViewTheta(){
        return Math.toDegrees(panel3D.getViewTheta());
    }

//--------------------------- vector right-left rotation phi ------------------------------//
    /**
     * Sets the angle the model is rotated from right to left
     * @param newValue desired value in degrees
     */
    public void setViewPhi(double newValue){
      panel3D.setViewPhi(Math.toRadians(newValue));
    }

    /**
     * Gets the angle the model is rotated from right to left
     * @return angle in degrees
     */
    public double getViewPhi(){
        return Math.toDegrees(panel3D.getViewPhi());
    }

//------------------------------------ V3D view scale -------------------------------------------//

    /**
     * Sets the the model scale factor
     * @param newValue desired scale factor
     */
    public void setViewScale(double newValue){panel3D.setViewScale(newValue);}

    /**
     * Gets the model scale factor
     * @return model scale factor
     */
    public double getViewScale(){return panel3D.getViewScale();}

//-------------------------------- Colourised Labels Boolean ----------------------------------//

    /**
     * Sets the model component texts’ colour equal to the axes and vectors colour.
     * @param newValue boolean value
     */
    public void setLabelsColourised(boolean newValue){
        if (colorisedLabels != newValue){
            colorisedLabels = newValue;
            // Turning colours on re-applies each current panel colour. It now reaches the label
            // because the flag is already set, and the panel colours stay the same.
            if (colorisedLabels){
                setAxisXColor(getAxisXColor());
                setAxisYColor(getAxisYColor());
                setAxisZColor(getAxisZColor());
                setInclinationColor(getInclinationColor());
                setDeclinationColor(getDeclinationColor());
                setVectorColor(getVectorColor());
            }else {
                // Turning colours off sets the six value labels to black; the scale labels are
                // left alone.
                VXInfo.setForeground(java.awt.Color.black);
                VYInfo.setForeground(java.awt.Color.black);
                VZInfo.setForeground(java.awt.Color.black);
                VInfo.setForeground(java.awt.Color.black);
                VPhiInfo.setForeground(java.awt.Color.black);
                VLamdaInfo.setForeground(java.awt.Color.black);
            }
        }
    }

    /**
     * returns whether the labels are coloured
     * @return true or false
     */
    public boolean isLabelsColourised(){return colorisedLabels;}

//------------------------------------ Mouse Scaled -------------------------------------------//

    /**
     * Sets ability to scale V3D with mouse
     * @param newValue true if model to be scaled with mouse
     */
    public void setMouseScaled(boolean newValue){
        panel3D.setCanBeMouseScaled(newValue);
    }

    /**
     * returns mouse scaling ability
     * @return true or false
     */
    public boolean isMouseScaled(){return panel3D.isMouseScaled();}

//------------------------------------ Mouse Rotated Right-Left -------------------------------------------//

    /**
     * Sets ability to rotate V3D with mouse along the right-left direction
     * @param newValue true if model to be rotated right-left with mouse
     */
    public void setMouseRotatedRightLeft(boolean newValue){
        panel3D.setCanBeMouseRotatedRightLeft(newValue);
    }

    /**
     * returns mouse rotating ability
     * @return true or false
     */
    public boolean isMouseRotatedRightLeft(){
        return panel3D.isMouseRotatedRightLeft();
    }

//------------------------------------ Mouse rotated up-down -------------------------------------------//

    /**
     * Sets ability to rotate V3D with mouse along the up-down direction
     * @param newValue true if model to be rotated up-down with mouse
     */
    public void setMouseRotatedUpDown(boolean newValue){
        panel3D.setCanBeMouseRotatedUpDown(newValue);
    }

    /**
     * returns mouse rotating ability
     * @return true or false
     */
    public boolean isMouseRotatedUpDown(){return panel3D.isMouseRotatedUpDown();}

//------------------------------------ Auto Adjust Axes -------------------------------------------//

    /**
     * Sets auto adjust vector axes
     * @param newValue true if axes to be auto adjusted
     */
    public void setAxesAutoAdjusted(boolean newValue){
        panel3D.setAutoAdjustAxes(newValue);
    }

    /**
     * returns if axes are auto adjusted
     * @return true or false
     */
    public boolean isAxesAutoAdjusted(){return panel3D.isAxesAutoAdjusted();}

//-------------------------------- Max Divisions ------------------------------------------------//

    /**
     * Sets vector axes maximum divisions
     * @param newValue int value to adjust divisions
     */
    public void setMaxPerMinAxesDivision(int newValue){
        panel3D.setMaxPerMinAxesDivision(newValue);
    }

    /**
     * Gets vector axes maximum divisions
     * @return int value of the maximum axes divisions
     */
    public int getMaxPerMinAxesDivision(){return panel3D.getMaxPerMinAxesDivision();}

//-------------------------------- Min Divisions ------------------------------------------------//

    /**
     * Sets vector axes minimum divisions
     * @param newValue double value to adjust divisions
     */
    public void setMinAxesDivision(double newValue){
        panel3D.setMinAxesDivision(newValue);
    }

    /**
     * Gets vector model axes minimum divisions
     * @return double value of the minimum axes divisions
     */
    public double getMinAxesDivision(){return panel3D.getMinAxesDivision();}

//--------------------------------- Background ------------------------------------------------//

    /**
     * Sets vector models’s background colour
     * @param newValue colour object to change background
     */
    public void setVectorBackground(java.awt.Color newValue){
        // Sets the background of panel3D, not of this container.
        panel3D.setBackground(newValue);
    }

    /**
     * Gets vector model’s background colour
     * @return colour object of the model’s background colour
     */
    public java.awt.Color getVectorBackground(){return panel3D.getBackground();}

//--------------------------------- Box Colour ------------------------------------------------//

    /**
     * Sets vector model’s box colour
     * @param newValue colour object to change model’s box colour
     */
    public void setBoxColor(java.awt.Color newValue){
        panel3D.setBoxColor(newValue);
    }

    /**
     * Gets vector model’s box colour
     * @return colour object of the model’s box colour
     */
    public java.awt.Color getBoxColor(){return panel3D.getBoxColor();}

//--------------------------------- Constituent X colour ------------------------------------------------//

    /**
     * Sets vector model’s x constituent colour
     * @param newValue colour object to change model’s x constituent colour
     */
    public void setAxisXColor(java.awt.Color newValue){
        // The label follows the colour only while colorisedLabels is true, but the panel always
        // takes it.
        if(colorisedLabels){VXInfo.setForeground(newValue);}
        panel3D.setAxisUDColor(newValue);
    }

    /**
     * Gets vector model’s x constituent colour
     * @return colour object of the model’s x constituent colour
     */
    public java.awt.Color getAxisXColor(){return panel3D.getAxisUDColor();}

//--------------------------------- Constituent Y colour ------------------------------------------------//

    /**
     * Sets vector model’s y constituent colour
     * @param newValue colour object to change model’s y constituent colour
     */
    public void setAxisYColor(java.awt.Color newValue){
        if(colorisedLabels){VYInfo.setForeground(newValue);}
        panel3D.setAxisRLColor(newValue);
    }

    /**
     * Gets vector model’s y constituent colour
     * @return colour object of the model’s y constituent colour
     */
    public java.awt.Color getAxisYColor(){return panel3D.getAxisRLColor();}

//--------------------------------- Constituent Z colour ------------------------------------------------//

    /**
     * Sets vector model’s z constituent colour
     * @param newValue colour object to change model’s z constituent colour
     */
    public void setAxisZColor(java.awt.Color newValue){
        if(colorisedLabels){VZInfo.setForeground(newValue);}
        panel3D.setAxisFBColor(newValue);
    }

    /**
     * Gets vector model’s z constituent colour
     * @return colour object of the model’s z constituent colour
     */
    public java.awt.Color getAxisZColor(){return panel3D.getAxisFBColor();}

//--------------------------------- Vector Colour ------------------------------------------------//

    /**
     * Sets vector model vector colour
     * @param newValue colour object to change model’s vector colour
     */
    public void setVectorColor(java.awt.Color newValue){
        if(colorisedLabels){VInfo.setForeground(newValue);}
        panel3D.setVectorColor(newValue);
    }

    /**
     * Gets vector model vector colour
     * @return colour object of the model’s vector colour
     */
    public java.awt.Color getVectorColor(){return panel3D.getVectorColor();}

//--------------------------------- Inclination Colour --------------------------------------------------//

    /**
     * Sets vector model inclination colour
     * @param newColor colour object to change model inclination colour
     */
    public void setInclinationColor(java.awt.Color newColor){
        if(colorisedLabels){VPhiInfo.setForeground(newColor);}
        panel3D.setAnglePhiColor(newColor);
    }

    /**
     * Gets vector model inclination colour
     * @return colour object of the model inclination colour
     */
    public java.awt.Color getInclinationColor(){
        return panel3D.getAnglePhiColor();
    }

//------------------------------------- Declination Colour -----------------------------------------------------//

    /**
     * Sets vector model declination colour
     * @param newColor colour object to change model declination colour
     */
    public void setDeclinationColor(java.awt.Color newColor){
        if(colorisedLabels){VLamdaInfo.setForeground(newColor);}
        panel3D.setAngleLamdaColor(newColor);
    }

    /**
     * Gets vector model declination colour
     * @return colour object of the model declination colour
     */
    public java.awt.Color getDeclinationColor(){
        return panel3D.getAngleLamdaColor();
    }

//--------------------------------- Vector Plane Colour --------------------------------------------------//

    /**
     * Sets vector model vector plane colour
     * @param newValue colour object to change model vector plane colour
     */
    public void setVectorPlaneColor(java.awt.Color newValue){
        panel3D.setVectorPlaneColor(newValue);
    }

    /**
     * Gets vector model vector plane colour
     * @return colour object of the model’s vector plane colour
     */
    public java.awt.Color getVectorPlaneColor(){
        return panel3D.getVectorPlaneColor();
    }

//--------------------------------- XY Plane Colour --------------------------------------------------//

    /**
     * Sets vector model xy plane colour
     * @param newValue colour object to change model xy plane colour
     */
    public void setConstituentXYColor(java.awt.Color newValue){
        panel3D.setVectorUDRLColor(newValue);
    }

    /**
     * Gets vector model xy plane colour
     * @return colour object of the model’s xy plane colour
     */
    public java.awt.Color getConstituentXYColor(){
        return panel3D.getVectorUDRLColor();
    }

//--------------------------------- XZ Plane Colour --------------------------------------------------//

    /**
     * Sets vector model xz plane colour
     * @param newValue colour object to change model xz plane colour
     */
    public void setConstituentXZColor(java.awt.Color newValue){
        panel3D.setVectorUDFBColor(newValue);
    }

    /**
     * Gets vector model xz plane colour
     * @return colour object of the model’s xz plane colour
     */
    public java.awt.Color getConstituentXZColor(){
        return panel3D.getVectorUDFBColor();
    }

//--------------------------------- YZ Plane Colour --------------------------------------------------//

    /**
     * Sets vector model yz plane colour
     * @param newValue colour object to change model yz plane colour
     */
    public void setConstituentYZColor(java.awt.Color newValue){
        panel3D.setVectorRLFBColor(newValue);
    }

    /**
     * Gets vector model yz plane colour
     * @return colour object of the model’s yz plane colour
     */
    public java.awt.Color getConstituentYZColor(){
        return panel3D.getVectorRLFBColor();
    }

//--------------------------------- V3D Font --------------------------------------------------//

    /**
     * Sets vector model text font
     * @param newValue font object to change model text font
     */
    public void setVectorFont(java.awt.Font newValue){
        // The font goes to panel3D only; the status labels keep theirs.
        panel3D.setFont(newValue);
    }

    /**
     * Gets vector model text font
     * @return font object of the model’s text font
     */
    public java.awt.Font getVectorFont(){return panel3D.getFont();}

//--------------------------------- Vector ConstituentX text --------------------------------------------------//

    /**
     * Sets vector model vector x axis text
     * @param newValue String object sets model vector x axis text
     */
    public void setConstituentXText(String newValue){
        panel3D.setVectorUDText(newValue);
    }

    /**
     * Gets vector model vector x axis text
     * @return String object of the model vector x axis
     */
    public String getConstituentXText(){
        return panel3D.getVectorUDText();
    }

//--------------------------------- ConstituentY text --------------------------------------------------//

    /**
     * Sets vector model vector y axis text
     * @param newValue String object sets model vector y axis text
     */
    public void setConstituentYText(String newValue){panel3D.setVectorRLText(newValue);}

    /**
     * Gets vector model vector y axis text
     * @return String object of the model vector y axis
     */
    public String getConstituentYText(){
        return panel3D.getVectorRLText();
    }

//--------------------------------- ConstituentZ text --------------------------------------------------//

    /**
     * Sets vector model vector z axis text
     * @param newValue String object sets model vector z axis text
     */
    public void setConstituentZText(String newValue){
        panel3D.setVectorFBText(newValue);
    }

    /**
     * Gets vector model vector z axis text
     * @return String object of the model vector z axis
     */
    public String getConstituentZText(){
        return panel3D.getVectorFBText();
    }

// -------------------------------- vector text --------------------------------------------------//

    /**
     * Sets vector model vector text
     * @param newValue String object sets model vector text
     */
    public void setVectorText(String newValue){
        panel3D.setVectorText(newValue);
    }

    /**
     * Gets vector model vector text
     * @return String object of the model vector text
     */
    public String getVectorText(){
        return panel3D.getVectorText();
    }

//--------------------------------- Vector XY Plane text --------------------------------------------------//

    /**
     * Sets vector model vector xy plane text
     * @param newValue String object sets model vector xy plane text
     */
    public void setConstituentXYText(String newValue){
        panel3D.setVectorUDRLText(newValue);
    }

    /**
     * Gets vector model vector xy plane text
     * @return String object of the model vector xy plane text
     */
    public String getConstituentXYText(){
        return panel3D.getVectorUDRLText();
    }

//--------------------------------- Vector XZ Plane text --------------------------------------------------//

    /**
     * Sets vector model vector xz plane text
     * @param newValue String object sets model vector xz plane text
     */
    public void setConstituentXZText(String newValue){
        panel3D.setVectorUDFBText(newValue);
    }

    /**
     * Gets vector model vector xz plane text
     * @return String object of the model vector xz plane text
     */
    public String getConstituentXZText(){
        return panel3D.getVectorUDFBText();
    }

//--------------------------------- Vector YZ Plane text --------------------------------------------------//

    /**
     * Sets vector model vector yz plane text
     * @param newValue String object sets model vector yz plane text
     */
    public void setConstituentYZText(String newValue){
        panel3D.setVectorRLFBText(newValue);
    }

    /**
     * Gets vector model vector yz plane text
     * @return String object of the model vector yz plane text
     */
    public String getConstituentYZText(){
        return panel3D.getVectorRLFBText();
    }

//--------------------------------- Axes Plus UD text --------------------------------------------------//

    /**
     * Sets vector model positive x axis text
     * @param newValue String object sets model positive x axis’s text
     */
    public void setAxisXPlusText(String newValue){
        // Positive X is the panel's U axis and negative X its D. Y uses R and L, and Z uses F and
        // B, as in the constructor.
        panel3D.setAxisUText(newValue);
    }

    /**
     * Gets vector model positive x axis text
     * @return String object of the model positive x axis
     */
    public String getAxisXPlusText(){
        return panel3D.getAxisUText();
    }

//--------------------------------- Axes Minus Ud text --------------------------------------------------//

    /**
     * Sets vector model negative x axis text
     * @param newValue String object sets model negative x axis’s text
     */
    public void setAxisXMinusText(String newValue){
        panel3D.setAxisDText(newValue);
    }

    /**
     * Gets vector model negative x axis text
     * @return String object of the model negative x axis
     */
    public String getAxisXMinusText(){
        return panel3D.getAxisDText();
    }

//--------------------------------- Axes Minus Rl text --------------------------------------------------//

    /**
     * Sets vector model negative y axis text
     * @param newValue String object sets model negative y axis text
     */
    public void setAxisYMinusText(String newValue){
        panel3D.setAxisLText(newValue);
    }

    /**
     * Gets vector model negative y axis text
     * @return String object of the model negative y axis
     */
    public String getAxisYMinusText(){
        return panel3D.getAxisLText();
    }

//--------------------------------- Axes Plus rl text --------------------------------------------------//

    /**
     * Sets vector model positive y axis text
     * @param newValue String object sets model positive y axis text
     */
    public void setAxisYPlusText(String newValue){
        panel3D.setAxisRText(newValue);
    }

    /**
     * Gets vector model positive y axis text
     * @return String object of the model positive y axis
     */
    public String getAxisYPlusText(){
        return panel3D.getAxisRText();
    }

//--------------------------------- Axes Plus fb text --------------------------------------------------//

    /**
     * Sets vector model positive axis z text
     * @param newValue String object sets model positive axis z text
     */
    public void setAxisZPlusText(String newValue){
        panel3D.setAxisFText(newValue);
    }

    /**
     * Gets vector model positive axis z’s text
     * @return String object of the model positive axis z
     */
    public String getAxisZPlusText(){
        return panel3D.getAxisFText();
    }

//--------------------------------- Axes Minus fb text --------------------------------------------------//

    /**
     * Sets vector model negative axis z text
     * @param newValue String object sets model negative axis z text
     */
    public void setAxisZMinusText(String newValue){
        panel3D.setAxisBText(newValue);
    }

    /**
     * Gets vector model negative axis z text
     * @return String object of the model negative axis z
     */
    public String getAxisZMinusText(){
        return panel3D.getAxisBText();
    }

//--------------------------------- Inclination arc text --------------------------------------------------//

    /**
     * Sets vector model inclination text
     * @param newValue String object sets model inclination text
     */
    public void setInclinationText(String newValue){
        panel3D.setAnglePhiText(newValue);
    }

    /**
     * Gets vector model inclination text
     * @return String object of the model inclination text
     */
    public String getInclinationText(){
        return panel3D.getAnglePhiText();
    }

//--------------------------------- Declination arc text --------------------------------------------------//

    /**
     * Sets vector model declination text
     * @param newValue String object sets model declination text
     */
    public void setDeclinationText(String newValue){
        panel3D.setAngleLamdaText(newValue);
    }

    /**
     * Gets vector model declination text
     * @return String object of the model declination text
     */
    public String getDeclinationText(){
        return panel3D.getAngleLamdaText();
    }

//--------------------------------- AxesScaleInfo visible --------------------------------------------------//

    /**
     * Sets vector model axes scale information visible
     * @param newValue boolean value
     */
    public void setAxesScaleInfoVisible(boolean newValue){
        panel3D.setAxesScaleInfoVisible(newValue);
    }

    /**
     * Gets vector model axes scale information visible
     * @return boolean value
     */
    public boolean isAxesScaleInfoVisible(){
        return panel3D.isAxesScaleInfoVisible();
    }

//--------------------------------- Box visible --------------------------------------------------//

    /**
     * Sets vector model box visible
     * @param newValue boolean value
     */
    public void setBoxVisible(boolean newValue){
        panel3D.setBoxVisible(newValue);
    }

    /**
     * Gets vector model box visible
     * @return boolean value
     */
    public boolean isBoxVisible(){return panel3D.isBoxVisible();}

//--------------------------------- Axes visible --------------------------------------------------//

    /**
     * Sets vector model axes visible
     * @param newValue boolean value
     */
    public void setAxesVisible(boolean newValue){
       panel3D.setAxesVisible(newValue);
    }

    /**
     * Gets vector model axes visible
     * @return boolean value
     */
    public boolean isAxesVisible(){return panel3D.isAxesVisible();}

//--------------------------------- Vector visible --------------------------------------------------//

    /**
     * Sets vector model vector visible
     * @param newValue boolean value
     */
    public void setVectorVisible(boolean newValue){
      panel3D.setVectorVisible(newValue);
    }

    /**
     * Gets vector model vector visible
     * @return boolean value
     */
    public boolean isVectorVisible(){return panel3D.isVectorVisible();}

//--------------------------------- ConstituentX visible --------------------------------------------------//

    /**
     * Sets vector model x constituent visible
     * @param newValue boolean value
     */
    public void setConstituentXVisible(boolean newValue){
        panel3D.setVectorUDVisible(newValue);
    }

    /**
     * Gets vector model x constituent visible
     * @return boolean value
     */
    public boolean isConstituentXVisible(){
        return panel3D.isVectorUDVisible();
    }

//--------------------------------- ConstituentY visible --------------------------------------------------//

    /**
     * Sets vector model y constituent visible
     * @param newValue boolean value
     */
    public void setConstituentYVisible(boolean newValue){
        panel3D.setVectorRLVisible(newValue);
    }

    /**
     * Gets vector model y constituent visible
     * @return boolean value
     */
    public boolean isConstituentYVisible(){
        return panel3D.isVectorRLVisible();
    }

//--------------------------------- ConstituentZ visible --------------------------------------------------//

    /**
     * Sets vector model z constituent visible
     * @param newValue boolean value
     */
    public void setConstituentZVisible(boolean newValue){
        panel3D.setVectorFBVisible(newValue);
    }

    /**
     * Gets vector model z constituent visible
     * @return boolean value
     */
    public boolean isConstituentZVisible(){
        return panel3D.isVectorFBVisible();
    }

//--------------------------------- XY Plane visible --------------------------------------------------//

    /**
     * Sets vector model xy-plane visible
     * @param newValue boolean value
     */
    public void setConstituentXYVisible(boolean newValue){
        panel3D.setVectorUDRLVisible(newValue);
    }

    /**
     * Gets vector model xy-plane visible
     * @return boolean value
     */
    public boolean isConstituentXYVisible(){
        return panel3D.isVectorUDRLVisible();
    }

//--------------------------------- XZ Plane visible --------------------------------------------------//

    /**
     * Sets vector model xz-plane visible
     * @param newValue boolean value
     */
    public void setConstituentXZVisible(boolean newValue){
        panel3D.setVectorUDFBVisible(newValue);
    }

    /**
     * Gets vector model xz-plane visible
     * @return boolean value
     */
    public boolean isConstituentXZVisible(){
        return panel3D.isVectorUDFBVisible();
    }

//--------------------------------- YZ Plane visible --------------------------------------------------//

    /**
     * Sets vector model yz-plane visible
     * @param newValue boolean value
     */
    public void setConstituentYZVisible(boolean newValue){
        panel3D.setVectorRLFBVisible(newValue);
    }

    /**
     * Gets vector model yz-plane visible
     * @return boolean value
     */
    public boolean isConstituentYZVisible(){
        return panel3D.isVectorRLFBVisible();
    }

//--------------------------------- Vector plane visible --------------------------------------------------//

    /**
     * Sets vector model Vector-plane visible
     * @param newValue boolean value
     */
    public void setVectorPlaneVisible(boolean newValue){
        panel3D.setVectorPlaneVisible(newValue);
    }

    /**
     * gets vector model Vector-plane visible
     * @return boolean value
     */
    public boolean isVectorPlaneVisible(){
        return panel3D.isVectorPlaneVisible();
    }

//--------------------------------- inclination visible --------------------------------------------------//

    /**
     * Sets vector model inclination arc visible
     * @param newValue boolean value
     */
    public void setInclinationVisible(boolean newValue){
        panel3D.setArcPhiVisible(newValue);
    }

    /**
     * gets vector model inclination visible
     * @return boolean value
     */
    public boolean isInclinationVisible(){
        return panel3D.isArcPhiVisible();
    }

//--------------------------------- Declination  visible --------------------------------------------------//

    /**
     * Sets vector model declination arc visible
     * @param newValue boolean value
     */
    public void setDeclinationVisible(boolean newValue){
        panel3D.setArcLamdaVisible(newValue);
    }

    /**
     * gets vector model declination arc visible
     * @return boolean value
     */
    public boolean isDeclinationVisible(){
        return panel3D.isArcLamdaVisible();
    }

//-------------------------------- Declination using circle -----------------------------------------//

    /**
     * Sets vector model declination arc drawn as circle
     * @param newValue boolean value
     */
    public void setDeclinationUsingCircle(boolean newValue){
        panel3D.setArcLamdaUseCircle(newValue);
    }

    /**
     * gets whether the vector model declination arc is drawn as circle
     * @return boolean value
     */
    public boolean isDeclinationUsingCircle(){
        return panel3D.isArcLamdaUseCircle();
    }

//------------------------------------ V3D axes length -------------------------------------------//

    /**
     * Sets the model axes length
     * @param newValue desired axes length
     */
    public void setAxesLength(int newValue){
        panel3D.setAxesLength(newValue);
    }

    /**
     * gets the model axes length
     * @return int value of the axes length
     */
    public int getAxesLength(){
        return panel3D.getAxesLength();
    }

//------------------------------------ Vector Division -------------------------------------------//
    /**
     * Sets the divisor applied to values received on the constituent and vector plugs
     * @param newValue desired number scale value
     */
    public void setVectorDivision(double newValue){
      // Values already held are not rescaled. Only values arriving later on the constituent and
      // vector plugs are divided by this.
      vectorDivision = newValue;
    }

    /**
     * Gets the divisor applied to values received on the constituent and vector plugs
     * @return double value of the 3D value division
     */
    public double getVectorDivision(){return vectorDivision;}

//------------------------------------ Decimal Precision -------------------------------------------//
    /**
     * Sets decimal precision
     * @param newValue int value precision
     */
    public void setDecimalPrecision(int newValue){
        // A negative precision becomes 0; for example, -3 is stored as 0.
        newValue = Math.max(0, newValue);
        // Only the six value labels are updated; the scale labels keep their own precision.
        if (decimalPrecision != newValue){
            decimalPrecision = newValue;
            VXInfo.setPrecision(decimalPrecision);
            VYInfo.setPrecision(decimalPrecision);
            VZInfo.setPrecision(decimalPrecision);
            VInfo.setPrecision(decimalPrecision);
            VPhiInfo.setPrecision(decimalPrecision);
            VLamdaInfo.setPrecision(decimalPrecision);
        }
    }

    /**
     * Gets decimal precision
     * @return int value precision
     */
    public int getDecimalPrecision(){return decimalPrecision;}

  //=================================== IMPLEMENTATION =================================================//
  //=================================== Listeners [implementation] ==================================//

  /**
   * Mouse listener of the toolbar buttons; calls the handler of the pressed button.
   */
  private class ImplementedMouseListener extends MouseAdapter{
    @Override
    public void mousePressed(MouseEvent event){
      //if V3D Info is pressed
      Object object = event.getSource();
      // The buttons are told apart by identity with the event source.
      if (object == info) {
        Info_Pressed();
      //if V3D Reset is pressed
      } else if (object == reset) {
        Reset_Pressed();
      //if V3D Cartesian is pressed
      } else if (object == cartesian) {
        // True selects cartesian mode, false cyclic.
        Coordinates_Pressed(true);
      //if V3D Cyclic is pressed
      } else if (object == cyclic) {
        Coordinates_Pressed(false);
      }
    }
  }

  /**
   * connection listener implemented
   */
  private class ImplementedConnectionListener implements
      gr.norrinex.eslate.base.ConnectionListener{
    public void handleConnectionEvent(gr.norrinex.eslate.base.ConnectionEvent
                                      connectionEvent){
      Pin eventPin = connectionEvent.getOwnPin();
      // Every pin made by newMIMOPin carries a NumberSO, so this cast holds for this component's
      // own pins.
      NumberSO so = (NumberSO) eventPin.getSharedObject();
      // Dispatch is by pin identity. A pin field left null by a failed newMIMOPin never matches.
      if(eventPin == constituentXPin) {
          // On connection the plug's current value is pulled in, with the same division that value
          // events use.
          setConstituentX(so.doubleValue()/vectorDivision);
      } else if(eventPin == constituentYPin) {
          setConstituentY(so.doubleValue()/vectorDivision);
      } else if(eventPin == constituentZPin) {
          setConstituentZ(so.doubleValue()/vectorDivision);
      } else if(eventPin == vectorPin) {
          setVector(so.doubleValue()/vectorDivision);
      } else if(eventPin == inclinationPin) {
          setInclination(so.doubleValue());
      } else if(eventPin == declinationPin) {
          setDeclination(so.doubleValue());
      }
      // The setters only repaint, so the status labels are refreshed here.
      updateLabels();
    }
  }

  /**
   * shared object listener implemented
   */
  private class ImplementedSharedObjectListener implements
      gr.norrinex.eslate.base.sharedObject.SharedObjectListener{
    public void handleSharedObjectEvent(gr.norrinex.eslate.base.sharedObject.SharedObjectEvent event){
      NumberSO so = (NumberSO) event.getSharedObject();
      Pin eventPin = so.getPin();
      double newValue = so.doubleValue();
      // These are separate ifs, not else-ifs, so one event can update several plugs in turn.
      if(eventPin.containsDependent(constituentXPin)) {
          // A detected loop returns from the whole handler, so the checks for the pins after this
          // one are skipped for the same event.
          if(constituentXSO.isLoop()) {
              return;
          }
          // Constituent and modulus values are divided by vectorDivision on the way in. For
          // example, 10.0 with a division of 2.0 becomes 5.0. In double arithmetic a division of 0
          // yields Infinity, or NaN for 0/0.
          setConstituentX(newValue/vectorDivision);
          // The setters only repaint, so the status labels are refreshed here.
          updateLabels();
      }
      if(eventPin.containsDependent(constituentYPin)) {
          if(constituentYSO.isLoop()) {
              return;
          }
          setConstituentY(newValue/vectorDivision);
          updateLabels();
      }
      if(eventPin.containsDependent(constituentZPin)) {
          if(constituentZSO.isLoop()) {
              return;
          }
          setConstituentZ(newValue/vectorDivision);
          updateLabels();
      }
      if(eventPin.containsDependent(vectorPin)) {
          if(vectorSO.isLoop()) {
              return;
          }
          setVector(newValue/vectorDivision);
          updateLabels();
      }
      if(eventPin.containsDependent(inclinationPin)) {
          if(inclinationSO.isLoop()) {
              return;
          }
          // Angles are passed on as degrees and are not divided by vectorDivision.
          setInclination(newValue);
          updateLabels();
      }
      if(eventPin.containsDependent(declinationPin)) {
          if(declinationSO.isLoop()) {
              return;
          }
          setDeclination(newValue);
          updateLabels();
      }
    }
  }

  //=================================== Statusbar buttons [implementation] =========================================//
  /**
   * Show and Hide the statusbar and is called when info button pressed.
   */
  private void Info_Pressed(){
    // The listener runs on mouse press, before a JToggleButton flips its selection on release. So
    // isSelected() still holds the old state, and its negation is the state the button is about to
    // take.
    statusbar.setVisible(!info.isSelected());
    panel3D.repaint();
  }

  /**
   * Auto adjusts the model view when reset button pressed.
   */
  private void Reset_Pressed(){
      // Only refits the view; the vector values stay as they are.
      panel3D.autoAdjustView();
  }

  /**
   * According to the type of coordinate selected keeps the relevant model labels and properties
   * visible
   *
   * @param cartesianIsSelected set/resets labels visibility of comprehencive visualisation
   * coordinate types label’s properties.
   */
  private void Coordinates_Pressed(boolean cartesianIsSelected){
    //carttesian axes label
    labelVisible[VX_INFO_LABEL_LOCATION] = cartesianIsSelected;
    labelVisible[VY_INFO_LABEL_LOCATION] = cartesianIsSelected;
    labelVisible[VZ_INFO_LABEL_LOCATION] = cartesianIsSelected;
    // The three constituent lines follow cartesian mode. The panel is set directly, with the same
    // effect as the setConstituent*Visible wrappers.
    panel3D.setVectorUDVisible(cartesianIsSelected);
    panel3D.setVectorRLVisible(cartesianIsSelected);
    panel3D.setVectorFBVisible(cartesianIsSelected);

    //cyclic axes label
    labelVisible[V_INFO_LABEL_LOCATION] = !cartesianIsSelected;
    labelVisible[VPHI_INFO_LABEL_LOCATION] = !cartesianIsSelected;
    labelVisible[VLAMDA_INFO_LABEL_LOCATION] = !cartesianIsSelected;
    // Cyclic mode shows both angle arcs and the vector plane. Neither mode touches the scale
    // labels or the XY, XZ and YZ planes.
    panel3D.setArcLamdaVisible(!cartesianIsSelected);
    panel3D.setArcPhiVisible(!cartesianIsSelected);
    panel3D.setVectorPlaneVisible(!cartesianIsSelected);
    //update label’s layout
    updateLaytout();
  }

  /**
   * Main method to construct and show the 3D component
   * @param args the command line arguments
   */
  static public void main(String[] args) {
    // Standalone frame for running the component outside a host.
    JFrame tmp = new JFrame("Vector3D");
    tmp.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event){System.exit(0);}
    });
    tmp.setBounds(750, 100, 400, 400);
    tmp.getContentPane().setLayout(new BorderLayout());
    Vector3D m_tmp = new Vector3D();
    tmp.getContentPane().add(m_tmp, BorderLayout.CENTER);
    JButton b1 = new JButton("+X");
    b1.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            m_tmp.getESlateHandle().requestTopLevelFocus();
            // These call the panel directly, bypassing the degree wrappers, so the angles are
            // radians; PI/2 is 90 degrees.
            m_tmp.panel3D.setViewPhi(0.0);
            m_tmp.panel3D.setViewTheta(0.0);
        }
    });
    JButton b2 = new JButton("-X");
    b2.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            m_tmp.getESlateHandle().requestTopLevelFocus();
            m_tmp.panel3D.setViewPhi(Math.PI);
            m_tmp.panel3D.setViewTheta(0.0);
        }
    });
    JButton b3 = new JButton("+Y");
    b3.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            m_tmp.getESlateHandle().requestTopLevelFocus();
            m_tmp.panel3D.setViewPhi(-Math.PI/2.0);
            m_tmp.panel3D.setViewTheta(0.0);
        }
    });
    JButton b4 = new JButton("-Y");
    b4.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            m_tmp.getESlateHandle().requestTopLevelFocus();
            m_tmp.panel3D.setViewPhi(Math.PI/2.0);
            m_tmp.panel3D.setViewTheta(0.0);
        }
    });
    JButton b5 = new JButton("+Z");
    b5.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            m_tmp.getESlateHandle().requestTopLevelFocus();
            m_tmp.panel3D.setViewPhi(0.0);
            m_tmp.panel3D.setViewTheta(-Math.PI/2.0);
        }
    });
    JButton b6 = new JButton("-Z");
    b6.addMouseListener(new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
            m_tmp.getESlateHandle().requestTopLevelFocus();
            m_tmp.panel3D.setViewPhi(0.0);
            m_tmp.panel3D.setViewTheta(Math.PI/2.0);
        }
    });
    JToolBar t = new JToolBar();
    t.add(b1);
    t.add(b2);
    t.addSeparator();
    t.add(b3);
    t.add(b4);
    t.addSeparator();
    t.add(b5);
    t.add(b6);
    tmp.getContentPane().add(t, BorderLayout.NORTH);
    tmp.setVisible(true);
  }
}
