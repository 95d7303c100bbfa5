package gr.SydaTix.filesystem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;
import java.util.Vector;

/**
 * This class deals with filesystem files, folders and their contents.
 */

public class FileUtils {

    public static boolean fileExists(String file) {
        return (file != null) && new File(file).exists();
    }

    public static boolean folderExists(String folder) {
        if (folder == null) {
            return false;
        }
        File dir = new File(folder);
        return dir.exists() && dir.isDirectory();
    }

    /**
     * Gives false for null, for a plain file, and for a folder that cannot be read, since list()
     * returns null in those cases.
     */
    public static boolean isEmptyFolder(String folder) {
        if (folder == null) {
            return false;
        }
        String[] list = new File(folder).list();
        return list != null ?
                list.length == 0 :
                false;
    }

    public static boolean subfolderExists(String folder, String subfolder) {
        return (subfolder != null) && folderExists(getFolderNameAndSeparator(folder) + subfolder);
    }

    /**
     * mkdirs returns false when the folder already exists, so success is judged by checking the
     * folder afterwards.
     */
    public static void createFolder(String folder) throws IOException {
        File f = new File(folder);

        f.mkdirs();

        if (!(f.exists() && f.isDirectory())) {
            throw new IOException("Bad folder name [must contain only characters allowed for folder names]");
        }
    }

    public static void delete(String fileOrFolder) {
        if (fileOrFolder == null) {
            return;
        }

        // A folder must be emptied first because File.delete removes only empty folders. For a
        // plain file the listing is null and nothing is emptied.
        emptyFolder(fileOrFolder);

        File f = new File(fileOrFolder);
        f.delete();
    }

    public static void emptyFolder(String folder) {
        String[] files = getFolderListing(folder);
        if (files != null) {
            String base = getFolderNameAndSeparator(folder);
            for (int i = 0; i < files.length; i++) {
                // Recurses through delete, so nested folders are emptied depth first.
                delete(base + files[i]);
            }
        }
    }

    public static void createTextFile(String file, String contents) throws IOException {
        Writer fw;

        // FileWriter writes with the platform default encoding.
        fw = new BufferedWriter(new FileWriter(file));
        try {
            fw.write(contents);
        } finally {
            fw.close();
        }
    }

    public static String[] getFolderListing(String folder) {
        return new File(folder).list();
    }

    public static String[] getFolderListing(String folder, FilenameFilter filter) {
        return new File(folder).list(filter);
    }

  public static String[] getFolderListing(String folder, FileFilter filter) {
    File[] files = new File(folder).listFiles(filter);
    if (files == null) {
      return null;
    }
    String[] listing = new String[files.length];
    for (int i = 0; i < files.length; i++) {
      listing[i] = files[i].getName();
    }
    return listing;
  }

  /**
   * Construct full paths for all files.
   *
   * @param files  [String]: files and folders from the same parent folder folder, with no path information.
   * @param folder [String]: parent folder of files.
   *               <p/>
   *               Full paths are constructed converting "filename" to "folderFilename/filename".
   */

  public static void makeFullPaths(String[] files, String folder) {
    if (files == null) {
      return;
    }

    String base = getFolderNameAndSeparator(folder);
    int count = files.length;

    for (int i = 0; i < count; i++) {
      files[i] = base + files[i];
    }
  }

  public static String[] getSubfolders(String folder) {
    String[] subfolders = getFolderListing(folder);
    if (subfolders == null) {
      return null;
    }

    // Full paths make isDirectory test entries inside folder rather than the current folder. The
    // names are cut back to bare names below.
    makeFullPaths(subfolders, folder);
    subfolders = getFilteredFiles(subfolders, FolderFilter.filter);

    int count = subfolders.length;
    for (int i = 0; i < count; i++) {
      subfolders[i] = getName(subfolders[i]);
    }

    return subfolders;
  }

  /**
   * @param files  [String]: strings to filter. It does not throw exception for null
   * @param filter [FileFilter] File filter to use. It does not throw exception for null.
   * @return [String[]]: An array of accepted files after filtering; or original "files" if filter==null.
   */

  public static String[] getFilteredFiles(String[] files, FileFilter filter) {
    if (filter == null || files == null) {
      return files;
    }

    Vector v = new Vector(files.length);
    // Scans from the end, so accepted names come out in reverse of the input order.
    for (int i = files.length; i-- > 0; ) {
      String file = files[i];
      if (filter.accept(new File(file))) {
        v.addElement(file);
      }
    }

    String[] s = new String[v.size()];
    v.copyInto(s);

    return s;
  }

  /**
   * Returns array first filtered and then sorted.
   *
   * @param filter [FileFilter] File filter to use; use null to accept all files.
   */
  public static String[] getSortedFolderListing(String folder, FileFilter filter) {
    String[] result = getFolderListing(folder, filter);
    sortFiles(result);
    return result;
  }

  public static String[] getSortedFolderListing(String folder) {
    String[] result = getFolderListing(folder);
    sortFiles(result);
    return result;
  }

  public int getFolderFileCount(String folder) {
    // Throws NullPointerException when the folder cannot be listed.
    return getFolderListing(folder).length;
  }

  public static void renameFile(String fromFilename, String toFilename) {
    // The target is deleted first, with all its contents if it is a folder, so the rename does not
    // meet an existing file.
    delete(toFilename);
    new File(fromFilename).renameTo(new File(toFilename));
  }

  public static String getParent(String filename) {
    // Null gives "". A bare name with no parent gives null from File.getParent.
    return filename != null ?
        new File(filename).getParent() :
        "";
  }

  public static String getName(String filename) {
    return filename != null ?
        new File(filename).getName() :
        "";
  }

  /**
   * Compares file names by length first and then by characters. Does not support null strings!
   */
  public static class FileComparator implements SortingUtils.Comparator {
    public int compare(Object filename1, Object filename2) {
      // "file9" sorts before "file10" because it is shorter. Names of equal length fall back to
      // String.compareTo.
      return StringUtils.compareUsingLengthAndChars((String) filename1, (String) filename2);
    }
  }

  public static FileComparator fileComparator = new FileComparator();

  /*
    * Sorts by length first and then by characters, so that numbered file names keep their numeric order.
    */
  public static void sortFiles(String[] files) {
    if (files != null) {
      SortingUtils.sort(files, 0, files.length, fileComparator);
    }
  }

  /**
   * Null stays null. With '/' as separator, "a" becomes "a/" and "a/" is unchanged.
   */
  public static String getFolderNameAndSeparator(String folder) {
    if (folder == null) {
      return null;
    }
    return !folder.endsWith(File.separator) ?
        folder + File.separator :
        folder;
  }

  public static String getFilenameWithoutExtension(String filename) {
    String ext = getFileExtension(filename);
    int extLength = ext.length();
    // "a/b.txt" has extension "txt", so 3 + 1 characters are cut, giving "a/b". "a/b." has
    // extension "", so nothing is cut and the dot stays.
    return filename.substring(0, filename.length() - (extLength != 0 ? extLength + 1 : 0));
  }


  public static String getFileExtension(String filename) {
    // Only the last name part is searched, so with '/' as separator "a.b/c" has extension "".
    String name = getName(filename);
    int extPos = name.lastIndexOf('.');
    if (extPos < 0) {
      return "";
    }
    return name.substring(extPos + 1);
  }

  public static String getFilenameWithNewExtension(String filename, String extension) {
    if (extension == null) {
      return filename;
    }

    String name = getFilenameWithoutExtension(filename);
    // ("report.txt", "dat") gives "report.dat". A name without an extension just gains ".dat".
    StringBuffer b = new StringBuffer(name.length() + 1 + extension.length());
    b.append(name);
    b.append('.');
    b.append(extension);
    return b.toString();
  }

  /**
   * @param filename [String]: Filename to load
   * @return [Properties]: contents of properties filename; null on error.
   */
  public static final Properties loadPropertiesFile(String filename) {
    Properties p = new Properties();

    // Any failure, including a missing file, yields null rather than an exception. The stream is
    // closed even when load fails.
    try {
      FileInputStream f = new FileInputStream(filename);
      try {
        p.load(f);
      } finally {
        f.close();
      }
    } catch (Exception e) {
      return null;
    }

    return p;
  }

  /**
   * @param filename       [String]: properties filename to save
   * @param properties     [Properties]: properties to save
   * @param commentsHeader [String]: string to show as first comment at file start.
   * @throws Exception: if any error; file not created
   */
  public static final void savePropertiesFile(String filename, Properties properties, String commentsHeader) throws Exception {
    // The stream is closed even when store fails, and the exception still propagates.
    FileOutputStream f = new FileOutputStream(filename);
    try {
      properties.store(f, commentsHeader);
    } finally {
      f.close();
    }
  }

  /**
   * @param filename [String]: filename to check
   * @return [long]: Returns the original file name's numeric suffix; or 0 if no numeric suffix was found
   */
  public static long getNumericFileSuffix(String filename) {
    // Throws NumberFormatException when the digit run exceeds the long range.
    return StringUtils.getNumericSuffix(getFilenameWithoutExtension(filename));
  }

  public static String getNumericFileSuffixString(String filename) {
    return StringUtils.getNumericSuffixString(getFilenameWithoutExtension(filename));
  }

  /**
   * @param folder [String]: folder to check
   * @return [long]: The maximum suffix numeric value found in files; or 0 if no numeric suffix was found
   */
  public static final long getMaxNumericFileSuffix(String folder) {
    return getNumericFileSuffix(getFileWithMaxNumericFileSuffix(folder));
  }

  /**
   * @param folder [String]: folder to check
   * @return [String]: The maximum suffix numeric value found in files; or "" if no numeric suffix was found
   */
  public static final String getMaxNumericFileSuffixString(String folder) {
    return getNumericFileSuffixString(getFileWithMaxNumericFileSuffix(folder));
  }

  /**
   * @param folder [String]: folder to check
   * @return [String]: The name of file inside folder with maximum numerical suffix; or "" if the folder is empty or cannot be listed.
   */
  public static final String getFileWithMaxNumericFileSuffix(String folder) {
    String[] listing = getSortedFolderListing(folder);
    if (listing == null) {
      return "";
    }

    int count = listing.length;
    if (count == 0) {
      return "";
    }

    // The listing is sorted by length then characters, so the last name is the likely maximum. For
    // "f9.dat", "f10.dat" it starts at "f10.dat" with max 10.
    String fileWithMaxSuffix = listing[--count];
    long max = getNumericFileSuffix(fileWithMaxSuffix);
    // Only a strictly greater suffix replaces the current one, so on ties the later name in sort
    // order wins. When no name has a suffix, the last name in sort order is returned.
    for (int i = count; i-- > 0; ) {
      long suffix = getNumericFileSuffix(listing[i]);
      if (suffix > max) {
        fileWithMaxSuffix = listing[i];
        max = suffix;
      }
    }
    return fileWithMaxSuffix;
  }

  /**
   * @param filename [String]: filename, e.g "d:/folder/basename.extension"
   * @param newpart  [String]: the string to insert into the filename; may also contain a path with separators, e.g. "99/99/".
   * @return [String] filename, e.g "d:/folder/basename99.extension"
   */
  public static String insertBeforeNumericFileSuffix(String filename, String newpart) {
    if (newpart == null) {
      return filename;
    }

    // "d:/folder/base12.ext" with "99" gives "d:/folder/base9912.ext". A dot is appended even when
    // the name has no extension.
    StringBuffer b = new StringBuffer(filename.length() + newpart.length());
    String name = getFilenameWithoutExtension(filename);

    b.append(StringUtils.stripNumericSuffix(name));
    b.append(newpart);
    b.append(StringUtils.getNumericSuffixString(name));
    b.append('.');
    b.append(getFileExtension(filename));

    return b.toString();
  }

  /**
   * @return [String] The current folder with terminating file separator
   */
  public static String getCurrentFolder() {
    // An empty path resolves against the working folder.
    String currentFolder = getFolderNameAndSeparator(new File("").getAbsolutePath());
    return currentFolder;
  }

}
