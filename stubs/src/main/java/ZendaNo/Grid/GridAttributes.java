// Stand-in for the grid library: how cells look and whether they can be edited.
package ZendaNo.Grid;

import java.awt.Color;
import java.awt.Font;

public class GridAttributes implements java.io.Serializable {
  private static final long serialVersionUID = 1L;
  /** The edit modes: cells that can't be edited, and cells that can. */
  public static final int EDIT_NONE = 1, EDIT_ALLOWED = 2;
  private final Font font;
  private final Color textColor, backColor;
  private final int justification, editMode;

  /** The justification is a SwingConstants LEFT, CENTER or RIGHT. */
  public GridAttributes(JGridPanel owner, Font font, Color textColor, Color backColor, int justification, int editMode) {
    this.font = font;
    this.textColor = textColor;
    this.backColor = backColor;
    this.justification = justification;
    this.editMode = editMode;
  }

  public Font getFont() { return font; }
  public Color getTextColor() { return textColor; }
  public Color getBackColor() { return backColor; }
  public int getJustification() { return justification; }
  public int getEditMode() { return editMode; }
}
