/*
 * Checks FileUtils' ordering of names, the sorted listing of a folder, and the largest number
 * found at the end of file names. A temporary folder holds three numbered files.
 */
package gr.SydaTix.filesystem;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

  @Test
  void numberedFilesSortInNumericOrder(@TempDir Path dir) throws Exception {
    // The files are created out of order, so the listing's order must come from its sort.
    for (String n : new String[] {"shot10.gif", "shot9.gif", "shot2.gif"})
      Files.createFile(dir.resolve(n));
    String[] names = {"b10", "a9", "b2", "a10"};
    FileUtils.sortFiles(names);
    // a9 and b2 come before a10 and b10.
    assertArrayEquals(new String[] {"a9", "b2", "a10", "b10"}, names);
    assertArrayEquals(new String[] {"shot2.gif", "shot9.gif", "shot10.gif"},
        FileUtils.getSortedFolderListing(dir.toString()));
    // The expected 10 is the largest number among the names, from shot10.gif, not the count of
    // three files.
    assertEquals(10, FileUtils.getMaxNumericFileSuffix(dir.toString()));
  }
}
