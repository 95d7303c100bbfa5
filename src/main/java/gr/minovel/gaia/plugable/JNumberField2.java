/*
 * Holds a double in a Swing text field, shows it through a locale number format, and parses the
 * text back whenever the value is read. Text set from outside is parsed and reformatted through
 * setValue. Typed keys outside the allowed character set are dropped. A "value" property change
 * fires when the value changes, on Enter, and on focus loss.
 */
package gr.minovel.gaia.plugable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class JNumberField2 extends JTextField implements ActionListener, FocusListener
{
	static final long serialVersionUID = 20122002L;

	protected NumberFormat formatter = NumberFormat.getNumberInstance();
	public static final String VALUE_PROPERTY = "value";

	public static final String SIGN           = "+-";
	public static final String DECIMAL_DIGITS = "0123456789";
	public static final String FLOAT_DIGITS   = "0123456789.,";
	public static final String INTEGER_NUMBER = DECIMAL_DIGITS + SIGN;
	public static final String FLOAT_NUMBER   = FLOAT_DIGITS   + SIGN;

	protected String validChars = FLOAT_NUMBER;

	/**
	 * A negative count means no limit, and setFractionDigits then allows up to 127 fraction
	 * digits.
	 */
	protected int fractionDigits = -1;

	public JNumberField2(){this(0.0);}
	public JNumberField2(double value)
	{
		setFractionDigits(fractionDigits);
		setValue(value);
		addListeners();
	}

	protected void addListeners()
	{
		addFocusListener(this);
		addActionListener(this);
	}

	public void setValue(double newValue)
	{
		double old=getValue();
		// When the value is unchanged, nothing is fired; an empty field, which reads as zero, is
		// just filled with "0".
		if (newValue!=old)
		{
			try
			{
				// Calls the superclass setText directly, because the overridden one would parse
				// the text and re-enter this method; with two fraction digits, 3.14159 is shown as
				// 3.14.
				super.setText(formatter.format(newValue));
				firePropertyChange(VALUE_PROPERTY,old,newValue);
			}
			catch(NumberFormatException nfe){}
		}
		else if (getText().length()==0) super.setText("0");
	}

	public double getValue()
	{
		String text = getText();
		if (text.length()!=0)
		{
			try{return formatter.parse(text).doubleValue();}
			catch(ParseException pe){/*unparsable text counts as zero*/}
		}
		return 0.0;
	}

	public void setText(String newText)
	{
		if (newText==null || newText.length()==0) setValue(0.0);
		else
		{
			if (!newText.equals(getText()))
			{
				// A parse failure becomes zero, while a leading number followed by other
				// characters, such as "12abc", is read as 12.
				try{setValue(formatter.parse(newText).doubleValue());}
				catch(ParseException pe){setValue(0.0);}
			}
		}
	}

	public void setValidChars(String chars)
	{
		if (chars==null) chars="";
		else
		{
			// Either decimal separator brings in the other, so "0123456789," also accepts '.'; a
			// null set accepts no printable keys.
			if (chars.indexOf('.')<0 ) {if (chars.indexOf(',')>=0) chars+='.';}
			else if (chars.indexOf(',')<0) chars+=',';
		}
		validChars=chars;
	}

	public String getValidChars(){return validChars;}

	public void setFractionDigits(int digits)
	{
		fractionDigits = digits;
		formatter.setMinimumFractionDigits(0);
		formatter.setMaximumFractionDigits(digits<0?127:digits);
	}

	public int getFractionDigits()
	{
		return fractionDigits;
	}

	protected void processComponentKeyEvent(KeyEvent e)
	{
		char c = e.getKeyChar();
		if (!Character.isISOControl(c) && !e.isActionKey() && validChars.indexOf(c)<0)
		{
			e.consume();
		}
		else super.processComponentKeyEvent(e);
	}

	private void firePropertyChange()
	{
		if (getText().equals("")) setValue(0.0);
		// Old and new are both null, so this change is fired even when the value did not change.
		firePropertyChange(VALUE_PROPERTY,null,null);
	}

	public void actionPerformed(ActionEvent e){firePropertyChange();}
	public void focusGained(FocusEvent e){}
	public void focusLost(FocusEvent e){firePropertyChange();}
}
