package gr.minovel.eslate.spreadsheet.utils;

import java.io.File;

/**
* Utility class for working with files.
*/
public class FileUtils {
	/**
	* Returns the name (with extension) of the given filename.
	*/
	public static String getName(String filename) {
		return filename!=null ? new File(filename).getName() : "";
	}
	
	/**
	* Returns the file extension of the given filename.
	*/
	public static String getFileExtension(String filename) {
		String filenameExtension = "";
		// Directory parts are stripped first, so a dot in a folder name is never taken as the
		// extension.
		filename = getName(filename);
		int extPos;
		// Only the text after the last dot counts: "a.tar.gz" gives "gz", and a name ending in a
		// dot, or with no dot, gives "".
		if ((extPos = filename.lastIndexOf('.')) >= 0) filenameExtension = filename.substring(extPos+1);
		return filenameExtension;
	}
}
