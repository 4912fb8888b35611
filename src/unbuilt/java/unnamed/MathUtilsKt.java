/*
 * Static entry points that forward each range, progression, min and max call unchanged to the
 * same-named RangeUtils method, so callers get the same results through this class.
 */
package unnamed;

@kotlin.Metadata
public final class MathUtilsKt extends RangeUtils {
   public static IntRange intRangeOf(int value, int another) {
      return RangeUtils.intRangeOf(value, another);
   }

   /**
    * The result is whatever RangeUtils builds from value and step, with no checking done here.
    */
   public static IntProgression intProgressionOf(int value, int step) {
      return RangeUtils.intProgressionOf(value, step);
   }

   public static int maxInt(int value, int other) {
      return RangeUtils.maxInt(value, other);
   }

   public static long maxLong(long value, long other) {
      return RangeUtils.maxLong(value, other);
   }

   public static long minLong(long value, long other) {
      return RangeUtils.minLong(value, other);
   }

   public static int minInt(int value, int other) {
      return RangeUtils.minInt(value, other);
   }

   /**
    * Smallest of three, e.g. (4, 2, 9) gives 2.
    */
   public static int minOf(int a, int b, int c) {
      return RangeUtils.minOf(a, b, c);
   }
}
