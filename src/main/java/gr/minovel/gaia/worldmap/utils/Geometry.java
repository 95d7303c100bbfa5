/*
 * Tests whether one rectangle fits inside another with a margin, reporting each side that fails as
 * a bit flag.
 */
package gr.minovel.gaia.worldmap.utils;

import java.awt.Rectangle;

public class Geometry {
  public final static int INSIDE = 0;
  public final static int OUT_LEFT = 1;
  public final static int OUT_RIGHT = 2;
  public final static int OUT_TOP = 4;
  public final static int OUT_BOTTOM = 8;

  /**
   * Each side is checked on its own and fails when the gap to the big rectangle's edge is under
   * borderSize; e.g. small x=5, big x=0, border 10 gives 0 <= -5, so OUT_LEFT.
   */
  public static int inside(Rectangle smallRect, Rectangle bigRect, int borderSize) {
    int small_x1 = smallRect.x;
    int small_x2 = small_x1 + smallRect.width;
    int small_y1 = smallRect.y;
    int small_y2 = small_y1 + smallRect.height;
    int big_x1 = bigRect.x;
    int big_x2 = big_x1 + bigRect.width;
    int big_y1 = bigRect.y;
    int big_y2 = big_y1 + bigRect.height;

    int left = (big_x1 <= small_x1 - borderSize ? INSIDE : OUT_LEFT);
    int right = (small_x2 + borderSize <= big_x2 ? INSIDE : OUT_RIGHT);
    int top = (big_y1 <= small_y1 - borderSize ? INSIDE : OUT_TOP);
    int bottom = (small_y2 + borderSize <= big_y2 ? INSIDE : OUT_BOTTOM);

    // The flags are distinct bits, so this sum acts as a bitwise OR; 0 means fully inside.
    return left + right + top + bottom;
  }
}
