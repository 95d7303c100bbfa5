/*
 * Shows rows of object arrays as a scrollable multi-column list. A JList subclass sits in the
 * scroll pane's viewport, and a GridBagLayout header of labels sits in the column header. Rows
 * live in a DefaultListModel subclass, one Object[] per row. A renderer builds a fresh panel of
 * labels for each row, laying columns out with the percentage widths from setColumnWidths. The
 * inner classes read the owner's column count, widths and row size, so those fields are set before
 * the model, renderer and list are created. Selection-based edits read the list's selected indices
 * and then change the model.
 */
package gr.elrerix.gaia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionListener;

public class MultiColumnList extends JScrollPane {
    public MultiColumnList(String[] names) {
        // A zero-filled widths array makes setColumnWidths fall back to equal widths.
        this(names, new int[names.length]);
    }

    public MultiColumnList(String[] names, int[] newColumnWidths) {
        // The delegated constructor builds the list, model and renderer first; the header below
        // reads columnWidths and the list sizes it set up.
        this(names.length, newColumnWidths);

        //creates north
        north = new JPanel();
        north.setLayout(DEFAULT_LAYTOUT);
        for (int i = 0; i < names.length; i++) {
            if (i == 0) {
                // Only column 0 gets a vertical weight, so it takes any extra height in the header
                // row; each label's horizontal weight is its column's percentage.
                north.add(newJLabel(names[i]), newGridBagConstraints(0, 0, 1, 1, columnWidths[0], 100));
            } else {
                north.add(newJLabel(names[i]), newGridBagConstraints(i, 0, 1, 1, columnWidths[i], 0));
            }
        }

        //add northJPanel at ColumnHeaderView
        setColumnHeaderView(north);
       //set datas
        north.setMinimumSize(list.getMinimumSize());
        north.setMaximumSize(list.getMaximumSize());
        // The header takes the list's preferred width, columns times minRowWidth, so its column
        // split matches the rows under it, while keeping its own height.
        north.setPreferredSize(new Dimension(list.getPreferredSize().width, north.getPreferredSize().height));
    }

    public MultiColumnList(int NewColumns) {
        this(NewColumns, new int[NewColumns]);
    }

    public MultiColumnList(int NewColumns, int[] newColumnWidths) {
        //private variables
        columns = NewColumns;
        setColumnWidths(newColumnWidths);
        listCellRenderer = new MultiListCellRenderer();
        listModel = new MultiListModel(this);
        // Widths already match the column count here, so this call only reassigns columns.
        setNumberOfColumns(NewColumns);
        list = new JListExtention(this, listModel);
        list.setCellRenderer(listCellRenderer);
        // minRowWidth and minRowHeight already hold 50 and 20 here, because field initializers run
        // before this constructor body.
        list.setMinimumSize(new Dimension(NewColumns * minRowWidth, minRowHeight));
        list.setPreferredSize(new Dimension(NewColumns * minRowWidth, minRowHeight));
        //add list at ViewPort
        setViewportView(list);
        //datas
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    }

    public boolean isTitleBarVisible() {
        // Without a header, as when built from a column count alone, this reports false.
        return north != null && north.isVisible();
    }

    public void setTitleBarVisible(boolean newValue) {
        if (north != null) {
            north.setVisible(newValue);
        }
    }
    
    public boolean isSelectionEnabled() {
        return list.isSelectionEnabled();
    }

    public void setSelectionEnabled(boolean newValue) {
        list.setSelectionEnabled(newValue);
    }

    /**
     * Stores each column's share of the total as a whole percentage, later used as
     * GridBagConstraints.weightx. If fewer widths than columns are given, or they sum to zero,
     * each column gets 100/columns truncated, so 3 columns give 33 each. Otherwise shares are
     * proportional and truncated: {1, 1, 2} gives a total of 4 and widths 25, 25, 50. Entries past
     * the column count are ignored.
     */
    public void setColumnWidths(int[] newColumnWidths) {
        columnWidths = new int[columns];
        if (newColumnWidths.length < columns) {
            //equal width for all columns
            for (int i = 0; i < columns; i++) {
                columnWidths[i] = (int) (100.0 / (double) columns);
            }
        } else {
            int totalWidth = 0;
            for (int i = 0; i < columns; i++) {
                totalWidth += newColumnWidths[i];
            }
            if (totalWidth == 0) {
                //equal width for all columns
                for (int i = 0; i < columns; i++) {
                    columnWidths[i] = (int) (100.0 / (double) columns);
                }
            } else {
                for (int i = 0; i < columns; i++) {
                    columnWidths[i] = (int) (newColumnWidths[i] * 100.0 / (double) totalWidth);
                }
            }
        }
    }

    /**
     * Moves each selected row one place up and keeps the selection on the moved rows.
     * getSelectedIndices is ascending, so the i-th selected row moves only if its index exceeds i;
     * rows already packed against the top stay put. Example: selection {0, 1, 3} leaves 0 and 1
     * and moves 3 to 2, while selection {2, 3} moves 2 to 1, then 3 to 2.
     */
    public void moveRowsUp() {
        int index = 0;
        int[] indices = list.getSelectedIndices();
        Object[] row = null;
        for (int i = 0; i < indices.length; i++) {
            index = indices[i];
            if (index > i) {
                indices[i]--;
                row = getRow(index);
                // The row is removed and reinserted through addRow, which stores a copy of the
                // array.
                deleteRow(index);
                addRow(index - 1, row);
            }
        }
        list.setSelectedIndices(indices);
    }

    /**
     * Mirrors moveRowsUp, walking the selection from the bottom. j counts the rows handled so far,
     * and a row moves only if index < size - j, so a block of selected rows at the end stays in
     * place. Example with 5 rows: selection {2, 3} moves 3 to 4, then 2 to 3; selection {3, 4}
     * moves neither.
     */
    public void moveRowsDown() {
        int i = 0;
        int j = 0;
        int index = 0;
        int[] indices = list.getSelectedIndices();
        Object[] row = null;
        for (i = indices.length - 1; i >= 0; i--) {
            j++;
            index = indices[i];
            if (index < listModel.size() - j) {
                row = getRow(index);
                deleteRow(index);
                indices[i]++;
                // After the delete, the row that was below has shifted up to index, so inserting
                // at index + 1 places this row after it.
                addRow(index + 1, row);
            }
        }
        list.setSelectedIndices(indices);
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public Object[] getRow(int index) {
        if (index < 0 || index >= listModel.size()) {
            return null;
        }
        return (Object[]) listModel.getElementAt(index);
    }

    /**
     * Returns false and leaves the model unchanged when index is out of range.
     */
    public boolean deleteRow(int index) {
        if (index >= 0 && index < listModel.size()) {
            listModel.removeElementAt(index);
            return true;
        } else {
            return false;
        }
    }

    /**
     * getSelectedIndices is ascending, and each removal shifts later rows up by one. The i-th
     * index is therefore reduced by the i rows already removed. Example: selection {1, 3} removes
     * row 1, then row 2, which was row 3.
     */
    public void deleteSelected() {
        int[] indices = list.getSelectedIndices();
        for (int i = 0; i < indices.length; i++) {
            listModel.removeElementAt(indices[i] - i);
        }
    }

    public Object[] getSelectedRow() {
        // JList returns the first selected row, or null when nothing is selected.
        return (Object[]) list.getSelectedValue();
    }

    public Object[][] getSelectedRows() {
        // Rows come back in selection order, as the arrays held by the model.
        return listModel.getRows(list.getSelectedIndices());
    }

    public int getSelectedRowIndex() {
        return list.getSelectedIndex();
    }

    public int[] getSelectedRowIndices() {
        return list.getSelectedIndices();
    }

    public void setSelectedRowIndex(int index) {
        list.setSelectedIndex(index);
    }

    public void setSelectedRowIndices(int[] indices) {
        list.setSelectedIndices(indices);
    }

    public int getNumberOfRows() {
        return listModel.size();
    }

    /**
     * Widths are reset to an equal split only when their count no longer matches; existing rows
     * are left as they are.
     */
    public void setNumberOfColumns(int NewColumns) {
        columns = NewColumns;
        if (columnWidths.length != columns) {
            setColumnWidths(new int[columns]);
        }
    }

    /**
     * Rebuilds the header with one label per name. Unlike the constructor, this adds labels
     * without GridBagConstraints, so each gets the layout's default constraints.
     */
    public void setNumberOfColumns(String[] names) {
        setNumberOfColumns(names.length);
        //creates north
        north = new JPanel();
        north.setLayout(DEFAULT_LAYTOUT);
        for (int i = 0; i < columns; i++) {
            north.add(newJLabel(names[i]));
        }
        //add titles at north
        setColumnHeaderView(north);
    }

    /**
     * When index is at or past the row count, a new row is appended that holds only this cell, and
     * its other cells render as "NULL".
     */
    public void addToRow(int index, int columnNo, Object object) {
        listModel.addToRow(index, columnNo, object);
    }

    public void addRow(int index, Object[] newObjectArray) {
        // Null arrays and arrays shorter than the column count are ignored. Longer arrays are kept
        // whole, though only the first columns cells are drawn.
        if (newObjectArray != null && newObjectArray.length >= listModel.getColumns()) {
            Object[] objectArray = null;
            int len = newObjectArray.length;
            // The row is copied, so later changes to the caller's array do not reach the model.
            objectArray = new Object[len];
            for (int i = 0; i < len; i++) {
                objectArray[i] = newObjectArray[i];
            }
            listModel.addRow(index, objectArray);
        }
    }

    public void addOrReplaceRow(int index, Object[] objectArray) {
        // Unlike addRow, this stores the array as given, with no length check or copy; an index
        // past the end appends and a negative one is ignored.
        listModel.addOrReplaceRow(index, objectArray);
    }

    public void addRow(Object[] newObjectArray) {
        // Appends, since the model adds at the end for any index at or past its size.
        addRow(getNumberOfRows(), newObjectArray);
    }

    public Object[] removeRow(int index) {
        // Returns null when index is out of range.
        return listModel.removeRow(index);
    }

    public Object[][] removeSelectedRows() {
        return listModel.removeRows(list.getSelectedIndices());
    }

    public void removeAll() {
        listModel.removeAllElements();
    }

    /**
     * Every cell fills its grid slot in both directions and is anchored west; wx and wy become the
     * horizontal and vertical weights.
     */
    private GridBagConstraints newGridBagConstraints(int gx, int gy, int gw, int gh, int wx, int wy) {
        GridBagConstraints con = new GridBagConstraints();
        con.fill = GridBagConstraints.BOTH;
        con.anchor = GridBagConstraints.WEST;
        con.gridx = gx;
        con.gridy = gy;
        con.gridwidth = gw;
        con.gridheight = gh;
        con.weightx = wx;
        con.weighty = wy;
        return con;
    }

    private JLabel newJLabel(String str) {
        JLabel label = new JLabel(str, JLabel.LEFT);
        // A small fixed preferred and minimum size keeps text length from setting the column
        // width, leaving the extra space to be shared out by the weights.
        label.setPreferredSize(new Dimension(10, 20));
        label.setMinimumSize(new Dimension(10, 20));
        return label;
    }

    private JLabel newJLabel(Icon icon) {
        JLabel label = new JLabel(icon, JLabel.LEFT);
        label.setPreferredSize(new Dimension(10, 20));
        label.setMinimumSize(new Dimension(10, 20));
        return label;
    }

    //Proxies Methods >>>
    public void addListSelectionListener(ListSelectionListener listener) {
        list.addListSelectionListener(listener);
    }

    public void removeListSelectionListener(ListSelectionListener listener) {
        list.removeListSelectionListener(listener);
    }

    public void clearSelection() {
        list.clearSelection();
    }

    public void ensureIndexIsVisible(int index) {
        list.ensureIndexIsVisible(index);
    }

    public boolean isSelectedIndex(int index) {
        return list.isSelectedIndex(index);
    }

    public boolean isSelectionEmpty() {
        return list.isSelectionEmpty();
    }

    public void setSelectedValue(Object anObject, boolean shouldScroll) {
        list.setSelectedValue(anObject, shouldScroll);
    }

    public void setSelectionMode(int selectionMode) {
        list.setSelectionMode(selectionMode);
    }

    public int getSelectionMode() {
        return list.getSelectionMode();
    }
    
    //<<<

    //-----------------------------------------------------------------------------
    //Test
    public static void main(String[] args) {
        // Demo with four columns: three fixed rows whose first cells are then replaced by icons,
        // ten random rows, and buttons that add, delete and move the selected rows.
        String[] names = {"1", "2", "3", "4"};
        String[] a = {"a1", "a2444", "a3", "a4"};
        Object[] b = {"b1", "b2345", "b3", "b4"};
        Object[] c = {"c1", "c2", "c345678", "c4"};
        // Only the first four of the six widths are used; they total 80, so each column gets 20 *
        // 100 / 80 = 25 percent.
        int[] d = {20, 20, 20, 20, 10, 10};
        final MultiColumnList testClass = new MultiColumnList(names, d);
        //adding rows
        testClass.addRow(a);
        testClass.addRow(b);
        testClass.addRow(c);
        //adding images
        testClass.addToRow(0, 0, new ImageIcon("a3.gif"));
        testClass.addToRow(1, 0, new ImageIcon("a2.gif"));
        testClass.addToRow(2, 0, new ImageIcon("a1.gif"));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        testClass.addRow(getRandom(4));
        //testClass
        JFrame jframe = new JFrame(testClass.getClass().toString());
        jframe.addWindowListener(
                new WindowAdapter() {
            public void windowClosing(WindowEvent windowevent) {
                System.exit(0);
            }
        });
        jframe.setBounds(100, 100, 400, 300);
        jframe.getContentPane().setLayout(new BorderLayout());
        jframe.getContentPane().add(testClass, BorderLayout.CENTER);
        testClass.setBounds(0, 50, 200, 250);
        //Control
        JButton but1 = new JButton("add record");

        but1.addMouseListener(
                new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                testClass.addRow(getRandom(4));
            }
        });
        jframe.getContentPane().add(but1, BorderLayout.NORTH);
        JButton but2 = new JButton("remove record");
        but2.addMouseListener(
                new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                testClass.deleteSelected();
            }
        });
        jframe.getContentPane().add(but2, BorderLayout.SOUTH);
        JButton but3 = new JButton("record up");
        but3.addMouseListener(
                new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                testClass.moveRowsUp();
            }
        });
        jframe.getContentPane().add(but3, BorderLayout.WEST);
        JButton but4 = new JButton("record down");
        but4.addMouseListener(
                new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                testClass.moveRowsDown();
            }
        });
        jframe.getContentPane().add(but4, BorderLayout.EAST);
        jframe.setVisible(true);
        jframe.requestFocus();
    }
    //Inner Types>>
    //------------------------------------------------------------------------------
    //Jlist with ability of isFocusTraversable return false when isSelectionEnabled is false
    private static class JListExtention extends JList {
        private int maxUnitIncrement;
        private boolean selectionEnabled;
        private final MultiColumnList owner;

        public JListExtention(MultiColumnList owner, MultiListModel model) {
            super(model);
            this.owner = owner;
            maxUnitIncrement = 1;
            selectionEnabled = true;
        }

        /**
         * A list with selection disabled drops out of keyboard focus traversal.
         */
        public boolean isFocusTraversable() {
            return selectionEnabled;
        }

        public boolean isSelectionEnabled() {
            return selectionEnabled;
        }

        public void setSelectionEnabled(boolean newValue) {
            selectionEnabled = newValue;
        }

        /**
         * Reporting no point as inside makes Swing's mouse hit-testing pass over the list, so
         * clicks cannot change the selection while it is disabled.
         */
        public boolean contains(int x, int y) {
            if (selectionEnabled) {
                return super.contains(x, y);
            } else {
                return false;
            }
        }

        public boolean contains(Point p) {
            if (selectionEnabled) {
                return super.contains(p);
            } else {
                return false;
            }
        }

        /**
         * Computed from the owner's current column and row counts on each call, so the viewport's
         * scroll extent follows additions and removals. Because of this override, values given to
         * setPreferredSize do not change what it returns. Example: 4 columns and 13 rows give 200
         * by 260.
         */
        public Dimension getPreferredSize() {
            return new Dimension(owner.columns * owner.minRowWidth,
                    owner.listModel.getSize() * owner.minRowHeight);
        }

        public Dimension getPreferredScrollableViewportSize() {
            return getPreferredSize();
        }

        public void setMaxUnitIncrement(int pixels) {
            maxUnitIncrement = pixels;
        }
    }

    //------------------------------------------------------------------------------
    //A colection of JLabels
    private static class RowPanel extends JPanel {
        private int labelNumber;
        private final MultiColumnList owner;

        public RowPanel(MultiColumnList owner, int columns) {
            this.owner = owner;
            labelNumber = 0;
        }

        public Dimension getPreferredSize() {
            // Every row asks for the owner's minimum row size, by default 50 pixels per column and
            // 20 high.
            return new Dimension(owner.columns * owner.minRowWidth, owner.minRowHeight);
        }

        /**
         * Places the label in the next grid column with that column's percentage as weightx; as in
         * the header, only column 0 takes vertical weight.
         */
        public void addNewJLabel(String tmp) {
            if (labelNumber == 0) {
                add(owner.newJLabel(tmp), owner.newGridBagConstraints(0, 0, 1, 1, owner.columnWidths[0], 100));
            } else {
                add(owner.newJLabel(tmp), owner.newGridBagConstraints(labelNumber, 0, 1, 1, owner.columnWidths[labelNumber], 0));
            }
            labelNumber++;
        }

        /**
         * Same placement as the text version, for icon cells.
         */
        public void addNewJLabel(Icon tmp) {
            if (labelNumber == 0) {
                add(owner.newJLabel(tmp), owner.newGridBagConstraints(0, 0, 1, 1, owner.columnWidths[0], 100));
            } else {
                add(owner.newJLabel(tmp), owner.newGridBagConstraints(labelNumber, 0, 1, 1, owner.columnWidths[labelNumber], 0));
            }
            labelNumber++;
        }

        public boolean isFocusTraversable() {
            return true;
        }
    }

    interface Placeholder {
    };

    //------------------------------------------------------------------------------
    private class MultiListCellRenderer implements ListCellRenderer {

        /**
         * Builds a new RowPanel on every call. Selection sets the background and focus sets the
         * border; both borders are two pixels thick, so cell content does not shift when focus
         * moves. A null cell shows the text "NULL", an Icon shows as an icon label, a Component is
         * added to the row as it is, and any other value shows its toString.
         */
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus) {
            RowPanel returnJPanel = new RowPanel(MultiColumnList.this, columns);
            MultiListModel tmpModel = (MultiListModel) list.getModel();
            Object object = null;
            returnJPanel.setLayout(new GridBagLayout());
            if (isSelected) {
                returnJPanel.setBackground(SELECTED_BACK_COLOR);
            } else {
                returnJPanel.setBackground(NOT_SELECTED_BACK_COLOR);
            }

            if (cellHasFocus) {
                returnJPanel.setBorder(LINE_BORDER);
            } else {
                returnJPanel.setBorder(EMPTY_BORDER);
            }
            for (int i = 0; i < columns; i++) {
                object = tmpModel.getColumnValue(value, i);
                if (object == null) {
                    returnJPanel.addNewJLabel("NULL");
                } else if (object instanceof Icon) {
                    returnJPanel.addNewJLabel((Icon) object);
                } else if (object instanceof Component) {
                    returnJPanel.add((Component) object);
                } else {
                    returnJPanel.addNewJLabel(object.toString());
                }
            }
            return returnJPanel;
        }
    }

    //------------------------------------------------------------------------------
    //A list model of arrays of objects - one array for each row.
    private static class MultiListModel extends DefaultListModel {
        private final MultiColumnList owner;

        public MultiListModel(MultiColumnList owner) {
            this.owner = owner;
        }

        /**
         * Reads each selected row by index without changing the model.
         */
        public Object[][] getRows(int[] indices) {
            Object[][] returnArray = new Object[indices.length][owner.columns];
            for (int i = indices.length - 1; i >= 0; i--) {
                returnArray[i] = (Object[]) this.elementAt(indices[i]);
            }
            return returnArray;
        }

        /**
         * Works from the last index backwards, so a removal never shifts an index still to be
         * read, given the ascending order that getSelectedIndices supplies. Results keep the order
         * of indices. Example: {1, 3} removes row 3, then row 1.
         */
        public Object[][] removeRows(int[] indices) {
            Object[][] returnArray = new Object[indices.length][owner.columns];
            for (int i = indices.length - 1; i >= 0; i--) {
                returnArray[i] = (Object[]) this.elementAt(indices[i]);
                this.removeElementAt(indices[i]);
            }
            return returnArray;
        }

        public Object[] removeRow(int index) {
            if (index < 0 || index >= size()) {
                return null;
            }
            Object[] row = (Object[]) this.elementAt(index);
            this.removeElementAt(index);
            return row;
        }

        public void addOrReplaceRow(int index, Object[] objectArray) {
            if (index < 0) {
                return;
            } else if (index >= size()) {
                addElement(objectArray);
            } else {
                this.setElementAt(objectArray, index);
            }
        }

        /**
         * A negative index is ignored, and one at or past the end appends, so addRow(size, row)
         * and any larger index both add at the bottom.
         */
        public void addRow(int index, Object[] objectArray) {
            if (index < 0) {
                return;
            } else if (index >= size()) {
                addElement(objectArray);
            } else {
                this.insertElementAt(objectArray, index);
            }
        }

        public void addToRow(int index, int columnNo, Object obj) {
            if (index < 0 && index >= owner.columns) {
                return;
            }
            if (index >= size()) {
                Object[] outObject = new Object[owner.columns];
                // columnNo must lie in 0..columns-1, or this array store throws.
                outObject[columnNo] = obj;
                addElement(outObject);
            } else {
                Object[] outObject = (Object[]) this.getElementAt(index);
                outObject[columnNo] = obj;
                // Writing the changed array back through setElementAt makes the model notify the
                // list, so the row is repainted.
                this.setElementAt(outObject, index);
            }
        }

        /**
         * Discards every row before changing the owner's column count; column widths are not
         * recalculated here.
         */
        public void setColumns(int newValue) {
            this.removeAllElements();
            owner.columns = newValue;
        }

        public int getColumns() {
            return owner.columns;
        }

        /**
         * Returns null for a column outside 0..columns-1 or for a value that is not an array, and
         * the renderer shows such cells as "NULL".
         */
        public Object getColumnValue(Object obj, int index) {
            if (index < 0 || index >= owner.columns) {
                return null;
            }
            if (obj == null || !obj.getClass().isArray()) {
                return null;
            }
            Object[] object = (Object[]) obj;
            return object[index];
        }
    }

    //------------------------------------------------------------------------------
    static String[] getRandom(int len) {
        // The loop bound is redrawn from Math.random() on every check. Each string is therefore
        // the digits 0, 1, 2 and onward up to a random stop, at most through 10, and it may be
        // empty; for example "0123".
        String[] ret = new String[len];
        String tmp = null;
        for (int j = 0; j < len; j++) {
            tmp = new String("");
            for (int i = 0; i < Math.random() * 11; i++) {
                tmp = "" + tmp + i;
            }
            ret[j] = tmp;
        }
        return ret;
    }
    //>>
    //
    //Privates
    //
    //Dimensions
    private int minRowHeight = 20;
    /**
     * Pixel width each column asks for in preferred sizes; minRowHeight above is the height per
     * row.
     */
    private int minRowWidth = 50;
    private int columns = 1;
    /**
     * Percentage weight per column, sized to columns by setColumnWidths.
     */
    private int[] columnWidths = null;
    //Components and Models
    private JPanel north = null;
    private JListExtention list = null;
    private MultiListModel listModel = null;
    private MultiListCellRenderer listCellRenderer = null;
    //Constants
    private static final int WIDTH_SPACING = 10;
    private static final int HEIGHT_SPACING = 2;
    private static final int MINIMUM_WIDTH_PER_COLUMN = 50;
    private static final int MINIMUM_ROW_HEIGHT = 20;
    private static final Color SELECTED_BACK_COLOR = new Color(200, 200, 255);
    private static final Color NOT_SELECTED_BACK_COLOR = Color.white;
    private static final Border LINE_BORDER = BorderFactory.createLineBorder(Color.blue, 2);
    private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    /**
     * One GridBagLayout instance serves as the header layout of every MultiColumnList.
     */
    private static final GridBagLayout DEFAULT_LAYTOUT = new GridBagLayout();
}
