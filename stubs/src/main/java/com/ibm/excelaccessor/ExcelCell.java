// Stand-in for an accessor of Microsoft Excel (a host program), on Apache POI: one cell of a
// sheet, a range of one row and one column.
package com.ibm.excelaccessor;

public class ExcelCell extends ExcelRange {
  public void setCellR1C1(int row, int col) { setRangeR1C1(row, col, row, col); }

  public void initCell() { initRange(); }

  public Object getValue() { return getValueAsArray(); }

  public void setValue(Object value) { setValueAsObject(value); }

  /** The cell's formula ("=..."), or its constant's text; "" when it is empty. */
  public String getFormula() { return (String) getFormulaAsArray(); }

  public void setFormula(String formula) { setFormulaAsObject(formula); }
}
