/*
 * Overflow-checked long addition and long and int multiplication; each throws ArithmeticException
 * instead of wrapping, e.g. safeMultiplyInt(65536, 65536).
 */
package unnamed;

public abstract class SafeMath {

    public static final long safeAddLong(long x, long y) {
        return Math.addExact(x, y);
    }

    public static final long safeMultiplyLong(long x, long y) {
        return Math.multiplyExact(x, y);
    }

    public static final int safeMultiplyInt(int x, int y) {
        return Math.multiplyExact(x, y);
    }
}
