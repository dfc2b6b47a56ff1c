/*
 * Turns byte, short, int and long arrays into bracketed, comma-separated text and compares them by
 * content. Each toString method wraps its array in a collection adapter and hands it to
 * ListUtils.joinToString with ", " as separator and "[" and "]" as ends, so an empty array should
 * give "[]".
 */
package unnamed;

import java.util.Arrays;

public abstract class ArrayUtils2 extends ArrayUtilsBase {
    public static String byteArrayToString(byte[] array){
        // A null array is reported as the text "null" and never reaches the join, so the adapter
        // is never built around null.
        if(array == null) return "null";
        String result = ListUtils.joinToString(ByteArrayCollection.wrap(array), ", ", "[", "]", 0, null, null, 56, null);
        // If the join returns null, the caller still gets "null", so these methods never return a
        // null reference.
        return result != null ? result : "null";
    }

    public static boolean byteArrayEquals(byte[] left, byte[] right){
        // Arrays.equals treats two null arrays as equal, one null array as unequal, and otherwise
        // compares length and each element in order.
        return Arrays.equals(left, right);
    }

    public static String shortArrayToString(short[] array){
        if(array == null) return "null";
        String result = ListUtils.joinToString(ShortArrayCollection.boxStorage(array), ", ", "[", "]", 0, null, null, 56, null);
        return result != null ? result : "null";
    }

    public static boolean shortArrayEquals(short[] left, short[] right){
        return Arrays.equals(left, right);
    }

    public static String intArrayToString(int[] array){
        if(array == null) return "null";
        String result = ListUtils.joinToString(UIntArrayWrapper.wrap(array), ", ", "[", "]", 0, null, null, 56, null);
        return result != null ? result : "null";
    }

    public static boolean intArrayEquals(int[] left, int[] right){
        return Arrays.equals(left, right);
    }

    public static String longArrayToString(long[] array){
        if(array == null) return "null";
        String result = ListUtils.joinToString(ULongArrayCollection.wrap(array), ", ", "[", "]", 0, null, null, 56, null);
        return result != null ? result : "null";
    }

    public static boolean longArrayEquals(long[] left, long[] right){
        return Arrays.equals(left, right);
    }
}
