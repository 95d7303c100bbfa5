package gr.SydaTix.filesystem;

import java.io.File;
import java.io.FileFilter;

/**
 *
 * Use this file filter to filter files e.g of type <code>*.dat</code> or <code>*.txt</code>.
 *
 */
public class MultipleFileTypesFilter implements FileFilter {

    /**
     * Null accepts every file. An empty array accepts none.
     */
    private FileFilter[] fileFilters; //e.g {new FileExtensionFilter("dat"), new FileExtensionFilter("jpg")}

    public MultipleFileTypesFilter() {
    }

    public MultipleFileTypesFilter(FileFilter[] filters) {
        setFileFilters(filters);
    }

    public void setFileFilters(FileFilter[] filters) {
        this.fileFilters = filters;
    }

    public FileFilter[] getFileFilters() {
        return fileFilters;
    }

    public boolean accept(File filename) {
        if (filename == null)
            return false;
        if (fileFilters == null)
            return true; //all file names are accepted
        // A file passes when any non-null filter accepts it. Filters are tried from last to first,
        // and the first acceptance ends the scan.
        for (int i = fileFilters.length; i-- > 0;) {
            FileFilter f = fileFilters[i];
            if (f != null && f.accept(filename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a string in the format <code>&lt;filterDescription1&gt; & &lt;filterDescription2&gt; ...</code>
     */
    public String toString() {
        if (fileFilters == null)
            return "all files(*.*)";
        int filterCount = fileFilters.length;
        String[] s = new String[filterCount];
        for (int i = filterCount; i-- > 0;) {
            FileFilter f = fileFilters[i];
            s[i] = f != null ?
                f.toString() :
                null;
        }
        // Extension filters for "dat" and "txt" give "*.dat & *.txt".
        return StringUtils.combine(s, " & ");
    }
}
