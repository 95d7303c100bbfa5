package gr.SydaTix.filesystem;

import java.io.File;
import java.io.FileFilter;

/**
 *
 * Use this file filter to accept only subfolders under a parent folder.
 *
 */
public class FolderFilter implements FileFilter {

    /**
     * The filter is stateless, so one shared instance serves all callers. accept needs a non-null
     * File.
     */
    public static FolderFilter filter = new FolderFilter();

    public boolean accept(File filename) {
        return filename.isDirectory();
    }

    public String toString() {
        return "all folders(*.*)";
    }
}
