/*
 * Shows a label built from a prefix, a formatted number and a suffix, and puts either the raw
 * number or the shown text on the system clipboard when pressed. Each setter that changes the text
 * parts or the formatting options stores the value and calls updateText. updateText rebuilds the
 * string through numberToString and, in greedy mode, widens the preferred size. The static
 * numberToString and numberToStringTmp choose a fixed or exponential DecimalFormat pattern so that
 * the number fits in maxLength characters. Constructors keep only the text given to JLabel, so the
 * built text first appears after a setter call.
 */
package gr.elrerix.gaia.util;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class JCopyLabel 
 extends JLabel
 implements ClipboardOwner,
            MouseListener
{
 public JCopyLabel()
 {
  super();
  // Each constructor runs this after the JLabel constructor, so the label listens to its own mouse
  // events and holds the clipboard and cursors from the start.
  initialise();
 }

 public JCopyLabel(String text)
 {
  super(text);
  initialise();
 }

 public JCopyLabel(Icon image)
 {
  super(image);
  initialise();
 }

 public JCopyLabel(Icon image, int horizontalAlignment)
 {
  super(image, horizontalAlignment);
  initialise();
 }

 public JCopyLabel(String text, int horizontalAlignment)
 {
  super(text, horizontalAlignment);
  initialise();
 }

 public JCopyLabel(String text, Icon icon, int horizontalAlignment)
 {
  super(text, icon, horizontalAlignment);
  initialise();
 }

 private void initialise()
 {
  systemClipboard = getSystemClipboard();
  handCursor  = new Cursor(Cursor.HAND_CURSOR);
  normalCursor= new Cursor(Cursor.DEFAULT_CURSOR);
  addMouseListener(this);
 }

 private void updateText()
 {
  String text = "";
  if (numberVisibility)
   text = preText+numberToString(number)+afterText;
  else
   text = preText+afterText;
  
  if (alwaysUpdateTooltip)
   setToolTipText(text);

  setText(text);

  // In greedy mode fontWidth only grows, because it takes the maximum of the old width and the new
  // text width plus borders and 4 pixels, so the label never shrinks when its text gets shorter.
  // With no border the method returns before resizing.
  if (greedySize)
  {
   FontMetrics fm = getFontMetrics(getFont());
   if (fm == null) return;
   Border brdr = getBorder();
   if (brdr == null) return;
   Insets insets = brdr.getBorderInsets(this);
   if (insets == null) 
   {
    fontWidth = Math.max(fontWidth,fm.stringWidth(text)+4);
   } 
   else
    fontWidth = Math.max(fontWidth,fm.stringWidth(text)+insets.right+insets.left+4);

   setPreferredSize(new Dimension(fontWidth, getPreferredSize().height));  
   // The minimum width is 10 pixels below the preferred width, but never below 2.
   setMinimumSize  (new Dimension(Math.max(2,fontWidth-10), getPreferredSize().height));  
  }  
 }

 private String numberToString(double value)
 {
  return numberToString(value,precision,maxLength,forceLength);
 }

 public int getPreferredWidth()
 {
  // getGraphics is null until the label is displayable, and the new context is disposed in
  // finally; without one, the width is guessed at 4 pixels per character.
  Graphics g = getGraphics();
  if (g != null)
  {
   try
   {
    FontMetrics fm = g.getFontMetrics();
    return (fm.stringWidth(getText())+4);
   }
   finally
   {
    g.dispose();
   }
  }
  else
   return getText().length()*4;
 }

 //Getter/Setter
 public void setPreText(String newValue)
 {
  if (newValue == null)
   preText = "";
  else
   preText = newValue;
  updateText();
 }

 public String getPreText()
 {
  return preText;
 }

 public void setAfterText(String newValue)
 {
  if (newValue == null)
   afterText = "";
  else
   afterText = newValue;
  updateText();
 }

 public String getAfterText()
 {
  return afterText;
 }


 public void setNumber(double newValue)
 {
  number = newValue;
  updateText();
 }

 public double getNumber()
 {
  return number;
 }

 public void setNumberVisible(boolean newValue)
 {
  numberVisibility = newValue;
  updateText();
 }

 public boolean isNumberVisible()
 {
  return numberVisibility;
 }

 public void setGreedyPolicySize(boolean newValue)
 {
  greedySize = newValue;
  updateText();
 }

 public boolean isGreedyPolicySize()
 {
  return greedySize;
 }

 public void setCopyNumber(boolean newValue)
 {
  copyNumber = newValue;
 }

 public boolean isCopyNumber()
 {
  return copyNumber;
 }

 public void setText(String newStr1, double newValue, String newStr2)
 {
  number = newValue;
  if (newStr1 == null)
   preText = "";
  else
   preText = newStr1;
  if (newStr2 == null)
   afterText = "";
  else
   afterText = newStr2;
  updateText();
 }

 public void setAlwaysUpdateTooltip(boolean newValue)
 {
  alwaysUpdateTooltip = newValue;
 }

 public boolean isAlwaysUpdateTooltip()
 {
  return alwaysUpdateTooltip;
 }

 //if newValue == 0 then numbers are cast 
 //to long.
 public void setPrecision(int newValue)
 {
  // A negative precision is stored as 0.
  precision = Math.max(0,newValue);
  updateText();
 }

 public int getPrecision()
 {
  return precision;
 }

 //if maxLength == 0 it is ignored.
 public void setMaxLength(int newValue)
 {
  // Any value of 0 or below takes the branch that shows every digit at full precision, and values
  // 1 and 2 are raised to 3 when formatting.
  maxLength = newValue;
  updateText();
 }

 public int getMaxLength()
 {
  return maxLength;
 }

 public void setForceLength(boolean newValue)
 {
  forceLength = newValue;
  updateText();
 }

 public boolean isForceLength()
 {
  return forceLength;
 }

 //**** Implementation of ClipboardOwner Interface
 public void lostOwnership(Clipboard clipboard, Transferable contents)
 {}

 //**** Implementation of MouseListener Interface
 public void mouseClicked(MouseEvent e)
 {
  //Empty
 }
 public void mousePressed(MouseEvent e)
 {
  // The copied number is Double.toString of the stored value, not the rounded text, so 123.456
  // copies as 123.456 even when the label shows fewer digits. Copying happens on press, not on
  // click.
  if (copyNumber)
   stringSelection = new StringSelection(""+number);
  else
   stringSelection = new StringSelection(getText());
  if (systemClipboard != null)
   systemClipboard.setContents(stringSelection, this);
  else
  {
   System.err.println("Error system clipboard is null.");
   // The lookup is retried here so that a later press can succeed.
   systemClipboard = getSystemClipboard();
  }
 }

 /**
  * The system clipboard, or null where there is none (with no screen).
  */
 protected Clipboard getSystemClipboard()
 {
  try
  {
   return Toolkit.getDefaultToolkit().getSystemClipboard();
  }
  catch (java.awt.HeadlessException e)
  {
   // Headless environments throw here, and the resulting null makes mousePressed report the
   // problem and retry.
   return null;
  }
 }
 public void mouseReleased(MouseEvent e){}
 public void mouseEntered(MouseEvent e)
 {
  setCursor(handCursor);
 }
 public void mouseExited (MouseEvent e)
 {
  setCursor(normalCursor);
 }

 //Static Methods
 public static DecimalFormat getFormat(int precision)
 {
  // Builds "0." plus precision zeros, so 3 gives "0.000" and trailing zeros are kept. getAnyFormat
  // uses '#' instead, so 2.5 prints as 2.5, and the Exp variants append "E0" for scientific
  // notation.
  String format = "0.";
  for (int i = 0; i < precision; i++) format += "0";  
  return new DecimalFormat(format);
 }

 public static DecimalFormat getExpFormat(int precision)
 {
  String format = "0.";
  for (int i = 0; i < precision; i++) format += "0";
  format += "E0";
  return new DecimalFormat(format);
 }

 public static DecimalFormat getAnyFormat(int precision)
 {
  String format = "0.";
  for (int i = 0; i < precision; i++) format += "#";  
  return new DecimalFormat(format);
 }

 public static DecimalFormat getAnyExpFormat(int precision)
 {
  String format = "0.";
  for (int i = 0; i < precision; i++) format += "#";
  format += "E0";
  return new DecimalFormat(format);
 }

 public static String numberToString(double value, int precision, int length, boolean forceLength)
 {
  if (precision == 0)
  {
   // Rounds half away from zero: 2.5 becomes 3 and -2.5 becomes -3. For 0 the sign term is NaN,
   // and the cast yields 0.
   String strValue = ""+(long)(value+value/Math.abs(value)*0.5);
   if (!forceLength) return strValue;
   else
   {
    // With forceLength, an integer longer than length falls through to numberToStringTmp so it can
    // switch to exponent form; otherwise the rounded integer is returned.
    if (length < strValue.length());
    else return strValue;
   }
  }
  String tmp = numberToStringTmp(value,precision,length,forceLength);
  // Cuts off a trailing decimal separator, dot or comma depending on locale, which is left when
  // the chosen pattern has no fraction digits.
  int index = Math.max(tmp.lastIndexOf("."),tmp.lastIndexOf(","));
  if (index == tmp.length()-1)
   tmp = tmp.substring(0,index);
  return tmp; 
 }

 private static String numberToStringTmp(double value, int precision, int length, boolean forceLength)
 {
  double positiveValue = Math.abs(value);
  BigDecimal decimalPartBG = new BigDecimal(positiveValue);

  long intPart = decimalPartBG.longValue(); 
  decimalPartBG.subtract(new BigDecimal((double) intPart));

  String lonStr = ""+intPart;

  String decStr = ""+getAnyFormat(20).format(decimalPartBG.doubleValue());
  decStr = decStr.substring(1,decStr.length());
  // expStr keeps only the exponent suffix of the value in one-digit scientific form, and its
  // length is deducted from the digits allowed.
  String expStr = getAnyExpFormat(0).format(value);
  int index = 1;
  // index reserves one character for the decimal separator, one more for a minus sign, and one
  // more in the branch for values below 1.
  if (positiveValue != value) ++index;
  expStr = expStr.substring(Math.max(expStr.lastIndexOf("E"),expStr.lastIndexOf("e")),expStr.length());

  if (length > 0)
  {
   length = Math.max(length,3);
   // Values below 1 with more digits than precision switch to exponent form instead of showing a
   // long run of leading zeros.
   if (decStr.length() > precision && positiveValue < 1)
   {
    ++index;
    //do not exceed length.
    precision = Math.min(precision,length-expStr.length()-index);
    if (forceLength) 
    {
     return getExpFormat(precision).format(value);
    }
    else
    {
     //must prevent number :  0.123412341
     return getAnyExpFormat(precision).format(value);
    }
   }
   else
   {
    // When precision plus the integer digits is below length, the fixed pattern fits unchanged.
    if ((precision+lonStr.length()) < length)
    {
     //in this construction precision will not exceed maxLength
     if (forceLength) return getFormat(precision).format(value);  
     else 
     {
      return getAnyFormat(precision).format(value);
     }
    }
    else
    {
     // Example with precision 4 and length 6: 123.456 has 3 integer digits, and 7 is not below 6,
     // so precision becomes min(4, 6-3-1)=2 and the result is 123.46. A result of 0 or less gives
     // a pattern with no fraction digits.
     if (lonStr.length() <= length)
     {
      //do not exceed length.
      precision = Math.min(precision,length-lonStr.length()-index);
      if (forceLength) return getFormat(precision).format(value);  
      else 
      {
       //must prevent number : 123.9412344
       return getAnyFormat(precision).format(value);
      }
     }
     else
     {
      // When the integer part is longer than length, exponent form is used, and precision is cut
      // by the exponent length; a negative result leaves no fraction digits.
      precision = Math.min(precision-expStr.length(),length-lonStr.length()-index-expStr.length());
      if (forceLength) 
      {
       //must prevent number : 1.23955092E8
       return getExpFormat(precision).format(value);  
      }
      else
       //must prevent number : 1.23955092E8
       return getAnyExpFormat(precision).format(value);
     }
    }
   }
  }
  else //all numbers are visible.
  {
   return getFormat(precision).format(value);
  }
 }
 
 //fields
 private boolean greedySize       = true;
 private boolean numberVisibility = true;
 private boolean alwaysUpdateTooltip = true;
 private boolean copyNumber       = true;
 private boolean forceLength      = true;
 
 /**
  * The defaults give four decimals within six characters.
  */
 private int precision    =  4;
 private int maxLength    =  6;

 /**
  * The widest width reached so far in greedy mode; it only ever grows.
  */
 private int fontWidth  =  0;

 private double number    = 0.0;

 private String preText    = "";
 private String afterText  = "";

 private Clipboard       systemClipboard = null;
 /**
  * Holds the last selection put on the clipboard.
  */
 private StringSelection stringSelection = null;

 private Cursor         handCursor  = null;
 private Cursor         normalCursor= null;
}
