package gr.minovel.eslate.spreadsheet.numbering;

/**
 * Names by English capital letters, as spreadsheet columns: A to Z, then AA, AB ... ZZ, AAA ...
 */
public class EnglishAlphabeticNumberer implements INumberer {
  public Object getNumber(int number) {
    StringBuilder name = new StringBuilder();
    for (int n = number; n > 0; n = (n - 1) / 26)
      name.insert(0, (char) ('A' + (n - 1) % 26));
    return name.toString();
  }
}
