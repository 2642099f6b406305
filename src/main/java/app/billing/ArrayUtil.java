package app.billing;

public final class ArrayUtil {

  public static final int[] DEFAULT_VALUES = new int[]{1, 2, 3, 4, 5};

  /**
   * throw null raises a NullPointerException when i is 0.
   */
  public static boolean isEqualNonNull(int i, int authoritySpecificity) {
    if (i == 0) {
      throw null;
    } else {
      return i == authoritySpecificity;
    }
  }

  /**
   * throw null raises a NullPointerException when i is 0.
   */
  public static int decrementNonNull(int i) {
    if (i == 0) {
      throw null;
    } else {
      return i - 1;
    }
  }

  /**
   * sz must be 0 to 5, since larger values make arraycopy throw. For example, 3 gives {1, 2, 3}.
   */
  public static int[] copyOfPrefix(int sz) {
      int[] a = new int[sz];
      System.arraycopy(DEFAULT_VALUES, 0, a, 0, sz);
      return a;
  }
}
