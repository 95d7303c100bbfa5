package gr.minovel.gaia.scripting;

/**
 * Methods required for scripting apps that allow the selection of items,
 * e.g. menus.
 */
public interface HasSelectableItems {
    public int getSelectedItemIndex();
    public void setSelectedItemIndex(int selectedItemIndexValue);
    /**
     * A null return reaches scripts as an empty word rather than as null.
     */
    public String getSelectedItem();
    public void setSelectedItem(String selectedItemValue);
    public int getSelectableItemsCount();
}
