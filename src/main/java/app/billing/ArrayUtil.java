/*
 * Static int helpers: two treat an argument of 0 like a null and throw, and one copies a leading
 * slice of DEFAULT_VALUES.
 */
package app.billing;

public final class ArrayUtil {

  public static final int[] DEFAULT_VALUES = new int[]{1, 2, 3, 4, 5};

  /**
   * An i of 0 raises a NullPointerException.
   */
  public static boolean isEqualNonNull(int i, int other) {
    if (i == 0) {
      throw new NullPointerException();
    } else {
      return i == other;
    }
  }

  /**
   * An i of 0 raises a NullPointerException.
   */
  public static int decrementNonNull(int i) {
    if (i == 0) {
      throw new NullPointerException();
    } else {
      return i - 1;
    }
  }

  public static int[] copyOfPrefix(int sz) {
      int[] a = new int[sz];
      // An sz of 3 gives {1, 2, 3}; an sz above 5 makes arraycopy throw IndexOutOfBoundsException,
      // and a negative sz fails at the allocation.
      System.arraycopy(DEFAULT_VALUES, 0, a, 0, sz);
      return a;
  }
}
