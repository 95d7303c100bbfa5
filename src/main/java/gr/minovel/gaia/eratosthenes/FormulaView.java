/*
 * Paints the Eratosthenes circumference formula using the base class values. It shows the symbolic
 * formula, then the same formula with the arc in km and the angle as integers, then the resulting
 * circumference. Below that it shows colored explanations of s and φ. The getters build text from
 * the same values, and their setters do nothing.
 */
package gr.minovel.gaia.eratosthenes;

public class FormulaView
    extends EratosthenesBase {

  public static final int FORMULA_XOFFSET = 20;
  public static final int FORMULA_YOFFSET = 20;
  public static final int EXPLANATIONS_XOFFSET = 20;
  public static final int EXPLANATIONS_YOFFSET = 40;

 public FormulaView() {
    super();
  // The preferred width fits the fixed x offsets in paintComponent, which reach FORMULA_XOFFSET +
  // 550.
  this.setPreferredSize(new java.awt.Dimension(700, 80));
 }

  //no-op setter; the formula text is always computed
  public void setFormula(String a) {
    ;
  }

  public String getFormula() {
    // With the defaults, the arc is (int)1677075 / 1000 = 1677 and the circumference is 360 *
    // 111805 / 1000 = 40249, so the string shows 360*1677/15 and 40249 km.
    return
        "Μήκος Περιφέρειας Π=360*s/φ, οπότε Π=360*" + ( (int) getS() / 1000) +
        "/" +
        ( (int) getF()) + " km," + " άρα Π=" + ( (360 * getR()) / 1000) +
        " km";
  }

  //two-ovelisk mode here also needs the integer angles to differ
  public boolean isUsingTwoOvelisks() {
    // The base getF calls this method, so the override also changes the angle in the formula. With
    // f1=15.3, f2=15.7 and h2 above zero, getF() returns 15.3 instead of 0.4.
    return super.isUsingTwoOvelisks() && (int)this.getF1() != (int)this.getF2();
  }

  //no-op setter; the explanation text is always computed
  public void setExplanationForS(String a) {
    ;
  }

  public String getExplanationForS() {
    return isUsingTwoOvelisks() ?
        "S: Διαφορά τόξων δύο περιοχών" : "S: Τόξο από τον Ισημερινό μέχρι τη ράβδο";
  }

  //no-op setter; the explanation text is always computed
  public void setExplanationForF(String a) {
    ;
  }

  public String getExplanationForF() {
    return isUsingTwoOvelisks() ?
        "φ: Διαφορά φ1-φ2= |" + ( (int) this.getF1()) + "-" +
        ( (int) this.getF2()) + "|" : "φ: Γωνία μεταξύ ακτίνας ήλιου και ράβδου";
  }

  public void paintComponent(java.awt.Graphics g) {
    super.paintComponent(g);

    // Values are cut to int before drawing, so fractions of a degree and distances below a
    // kilometer are not shown.
    int f = (int) this.getF();
    int f1 = (int) this.getF1();
    int f2 = (int) this.getF2();
    int s = (int) this.getS();
    int r = (int) this.getR();

    g.setColor(java.awt.Color.black);
    // In java.awt.Font, style 2 is italic and style 1 is bold.
    g.setFont(new java.awt.Font("Times", 2, 14));
    g.drawString("Μήκος Περιφέρειας", FORMULA_XOFFSET, FORMULA_YOFFSET);
    g.drawString("οπότε", FORMULA_XOFFSET + 280, FORMULA_YOFFSET);
    g.drawString("άρα", FORMULA_XOFFSET + 515, FORMULA_YOFFSET);
    g.setFont(new java.awt.Font("Times", 1, 18));
    g.drawString("Π=360 *    /  ", FORMULA_XOFFSET + 150, FORMULA_YOFFSET); //blanks leave room for the colored s and φ
    g.setColor(ARC_COLOR);
    g.drawString("s", FORMULA_XOFFSET + 225, FORMULA_YOFFSET);
    g.setColor(ANGLE_COLOR);
    g.drawString("φ", FORMULA_XOFFSET + 245, FORMULA_YOFFSET);
    g.setColor(java.awt.Color.black);
    g.drawString("Π=360 *" + (s / 1000) + "/" + f + " km",
                 FORMULA_XOFFSET + 340, FORMULA_YOFFSET);
    final String text1 = "Π=" + (360 * r / 1000) + " km";
    g.drawString(text1, FORMULA_XOFFSET + 550, FORMULA_YOFFSET);

    g.setFont(new java.awt.Font("Times", 1, 11));
    g.setColor(ARC_COLOR);
    g.drawString(getExplanationForS(), EXPLANATIONS_XOFFSET,
                 EXPLANATIONS_YOFFSET);
    g.setColor(ANGLE_COLOR);
    g.drawString(getExplanationForF(), EXPLANATIONS_XOFFSET + 250,
                 EXPLANATIONS_YOFFSET);
  }

  public static void main(String[] args) {
    gr.norrinex.utils.JComponentFrame.startJComponent("gr.minovel.gaia.eratosthenes.FormulaView",
                    "Formula View", null);
  }

}
