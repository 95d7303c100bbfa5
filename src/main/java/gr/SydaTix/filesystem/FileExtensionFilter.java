package gr.SydaTix.filesystem;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 *
 * Use this file filter to filter files e.g of type <code>*.dat</code>.
 *
 */
public class FileExtensionFilter implements FileFilter, FilenameFilter {

    /**
     * Null means every extension is accepted. Entries have no dot and are compared ignoring case.
     */
    private String[] fileExtensions; //e.g dat

    public FileExtensionFilter() {
    }

    public FileExtensionFilter(String fileExtension) {
        setFileExtensions(fileExtension);
    }

    /**
     * "dat;txt" gives {"dat","txt"}. A null argument makes the filter accept all names.
     */
    public void setFileExtensions(String fileExtensions) {
        //Break up fileExtensionsList, separated by semicolons; e.g dat;txt
        this.fileExtensions = StringUtils.breakup(fileExtensions, ";");
    }

    public String getFileExtensions() {
        return StringUtils.combine(fileExtensions, ";");
    }

    public boolean accept(String filename) {
        if (filename == null)
            return false;
        if (fileExtensions == null)
            return true; //all extensions are accepted
        boolean result = StringUtils.containsIgnoreCase(fileExtensions, FileUtils.getFileExtension(filename));
        return result;
    }

    public boolean accept(File dir, String name) {
        // Only the extension of the joined path is tested, so dir never changes the result.
        return accept(dir + File.separator + name);
    }

    public boolean accept(File f) {
        return accept(f.toString());
    }

    /**
     * Returns a string in the format <code>*.ext1;*.ext2;...;..*.extn</code>
     */
    public String toString() {
        if (fileExtensions == null)
            return "all files(*.*)";
        // {"dat","txt"} gives "*.dat;*.txt".
        return StringUtils.combine(fileExtensions, "*.", ";");
    }
}
