package gr.minovel.eslate.spreadsheet.numbering;

/**
 * Names by the number itself: 1, 2, 3 ...
 */
public class ArithmeticNumberer implements INumberer {
  public Object getNumber(int number) { return String.valueOf(number); }
}
