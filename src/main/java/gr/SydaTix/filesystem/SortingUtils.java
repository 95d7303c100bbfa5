package gr.SydaTix.filesystem;

/**
 * Sorting of object arrays by a comparator of this package.
 */

public class SortingUtils {

  /**
   * Orders two objects: negative, zero or positive as the first is less than, equal to or
   * greater than the second.
   */
  public interface Comparator {
    public int compare(Object a, Object b);
  }

  /**
   * Sorts a[fromIndex..toIndex) in place, ascending by the comparator; equal elements keep
   * their order.
   */
  public static void sort(Object[] a, int fromIndex, int toIndex, final Comparator c) {
    java.util.Arrays.sort(a, fromIndex, toIndex, new java.util.Comparator<Object>() {
      public int compare(Object x, Object y) {
        return c.compare(x, y);
      }
    });
  }

}
