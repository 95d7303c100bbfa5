package gr.minovel.eslate.spreadsheet.numbering;

/**
 * Names the rows or columns of a sheet by their number (from 1).
 */
public interface INumberer {
  Object getNumber(int number);
}
