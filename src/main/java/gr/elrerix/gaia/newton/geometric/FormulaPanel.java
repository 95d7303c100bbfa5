/*
 * Draws a formula image and a worked gravity equation laid out around the panel's centre: a
 * constant, the two masses over the squared distance, and the force with a localized unit. Callers
 * push every value through the setters, and each paint reads the current field values. The force
 * is drawn as given, not derived from the other values.
 */
package gr.elrerix.gaia.newton.geometric;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.text.DecimalFormat;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
  This panel displays Newton's formula for gravitational forces, with
  values filled in with the current values of mass, distance, masses
 */
public class FormulaPanel extends JPanel
{
    public FormulaPanel() {
        setBackground(Color.white);
    }
  
    //=========================== PUBLIC ============================

    public void setPlanetMass(double planetMass) {
        this.planetMass = planetMass;
    }
  
    public void setBodyMass(double bodyMass) {
        this.bodyMass = bodyMass;
    }
  
    public void setDistance(double distance) {
        this.distance = distance;
    }
  
    public void setForce(double force) {
        this.force = force;
    }

    public void setFormulaIcon(ImageIcon icon) {
        formulaIcon = icon;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The icon must be set with setFormulaIcon before the panel is first painted, because its
        // size is read here.
        int iconWidth = formulaIcon.getIconWidth();
        int iconHeight = formulaIcon.getIconHeight();  
        int width = (int)getSize().getWidth();
        int height = (int)getSize().getHeight();
      
        // -------------- Draw formula image --------------
        g.drawImage(formulaIcon.getImage(), width/4-iconWidth/2, height/4,iconWidth, iconHeight, this);
      
        // Get font names
        GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String fontNames[] = environment.getAvailableFontFamilyNames();
                
        // Look for a font that starts with 'times' or 'Times'
        String timesFontName = null;
        // The first family whose name starts with "times" or "Times" wins; if none matches, the
        // name stays null and Font substitutes its default logical font.
        for (int i=0; i<fontNames.length; i++) {
            if (fontNames[i].startsWith("times") || 
                fontNames[i].startsWith("Times")) {
                timesFontName = fontNames[i];
                break;
            }
        }
      
        double number;
        // The same scientific-notation pattern is used for every number, so all values share one
        // style.
        DecimalFormat form = new DecimalFormat("#.##E0");
        g.setFont(new Font(timesFontName, Font.BOLD, 12));
      
        // -------------- Draw G --------------
        number = 6.672e-11;
        // The +6 baseline offset lines this text up with the fraction bar drawn at height/2.
        g.drawString(form.format(number), width/2-40, height/2+6);
      
        // This is the fraction bar: with width 400 and height 200 it runs from x 205 to 280 at y
        // 100, with the masses drawn above it (y 95) and the squared distance below it (y 115).
        g.drawLine(width/2+5, height/2, width/2+80, height/2);
      
        g.drawString(" = ", width/2+80, height/2+6);
      
        // -------------- Draw 1st mass --------------
        number = planetMass;
        g.drawString(form.format(number), width/2+15, height/2-5);
      
        // Draw small multiplication dot
        g.drawString(" . ", width/2+70, height/2-10);
      
        // -------------- Draw 2nd mass --------------
        number = bodyMass;
        g.drawString(form.format(number), width/2+60, height/2-5);

  
        // -------------- Draw distance squared --------------
        number = distance*distance;
        // The distance is squared here, at paint time, so the setter takes a plain distance.
        g.drawString(form.format(number), width/2+35, height/2+15);
      
  
        // -------------- Draw force --------------
        number = force;
        form.applyPattern("#.##E0");
        // The force goes to the right of " = " and is followed by its unit.
        g.drawString(form.format(number), width/2+95, height/2+6);
        g.drawString(FORCE_MEASUREMENT, width/2+135, height/2+6);
    }
  
    //=========================== PRIVATE ============================
  
    private static final String FORCE_MEASUREMENT = Res.localize("N");
  
    private ImageIcon formulaIcon;
    /**
     * The values stay 0 until their setters are called.
     */
    private double planetMass;
    private double bodyMass;
    private double distance;
    private double force;
}
