package gr.SydaTix.filesystem;

import java.io.File;
import java.io.FilenameFilter;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * {@link ComboBoxModel} and {@link javax.swing.ListModel} containing the filtered contents
 * of a {@link File} folder. The elements of the model are the file names.
 */

public class FolderContentsListModel extends AbstractListModel implements ComboBoxModel {

    /**
     * The listed folder.
     */
    protected transient File folder;

    /**
     * The filtered folder contents.
     */
    protected transient String[] files;

    /**
     * The file name filter to apply to the list.
     */
    protected transient FilenameFilter filter;

    /**
     * Indicates whether to hide file extensions in the list.
     */
    protected transient boolean trimFileExtensions;

    /**
     * The selected item.
     */
    protected transient Object selectedItem;

    /**
     * Creates an empty model.
     */
    public FolderContentsListModel() {
    }

    /**
     * Creates a model that lists the specified folder and applies the specified
     * filter.
     *
     * @param folder the folder to list.
     * @param filter the file name filter to apply.
     */
    public FolderContentsListModel(File folder, FilenameFilter filter) {
        // The filter is set before the folder so the listing is filtered by it. The refresh inside
        // setFilter sees no folder and leaves the list empty.
        setFilter(filter);
        setFolder(folder); // do the filtering and update the list
    }

    /**
     * Sets the folder to list and will update the ui accordingly.
     *
     * @param f the folder  to list.
     */
    public void setFolder(File f) {
        folder = f;
        // Every setter relists the folder, so each call rereads the disk and notifies views with
        // the whole range.
        refresh(); // update the list
    }

    /**
     * @return the currently listed folder.
     */
    public File getFolder() {
        return folder;
    }

    /**
     * Sets the filter to apply to listed folder and will update the ui
     * accordingly.
     *
     * @param f the filter to apply.
     */
    public void setFilter(FilenameFilter f) {
        filter = f;
        refresh(); // filter the list again
    }

    /**
     * @return the current file name filter.
     */
    public FilenameFilter getFilter() {
        return filter;
    }

    /**
     * Indicates whether to trim file extensions from the listed files and will
     * update the ui accordingly.
     *
     * @param flag set this to true to trim file extensions.
     */
    public void setTrimFileExtensions(boolean flag) {
        trimFileExtensions = flag;
        // Extensions are trimmed on each read in getElementAt. The files array always keeps full
        // names.
        refresh(); // file extensions will be trimmed or added to the list!
    }

    /**
     * @return the current status of the extension trimming.
     */
    public boolean getTrimFileExtensions() {
        return trimFileExtensions;
    }

    /**
     * Refreshes the model, performing the filtering again.
     */
    public void refresh() {
        // List the folder contents accepted by the filter
        if (folder != null)
            files = folder.list(filter);
        else
            files = null;

        // Notify any views of the new list
        fireContentsChanged(this, 0, getSize() - 1);
    }

    /**
     * @see javax.swing.ListModel#getElementAt(int)
     */
    public Object getElementAt(int i) {
        // Views call this only for i below getSize(), and getSize() is 0 while files is null.
        String s = files[i];
        return trimFileExtensions ?
                FileUtils.getFilenameWithoutExtension(s) :
                s;
    }

    /**
     * @see javax.swing.ListModel#getSize()
     */
    public int getSize() {
        // files is null when no folder is set or the folder cannot be listed.
        return files != null ?
                files.length :
                0;
    }

    /**
     * @see javax.swing.ComboBoxModel#setSelectedItem(java.lang.Object)
     */
    public void setSelectedItem(Object anItem) {
        // Stored as given. The item is not checked against the listed names.
        selectedItem = anItem;
        fireContentsChanged(this, -1, -1);
    }

    /**
     * @see javax.swing.ComboBoxModel#getSelectedItem()
     */
    public Object getSelectedItem() {
        return selectedItem;
    }

}
