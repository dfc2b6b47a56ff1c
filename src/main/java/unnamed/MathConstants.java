package unnamed;

/**
 * 常用的数学常量。
 * Commonly used mathematical constants.
 *
 */
public final class MathConstants {
    /**
     * EPSILON is 2^-52 ≈ 2.22e-16. That makes SQRT_EPSILON 2^-26 ≈ 1.49e-8 and FOURTH_ROOT_EPSILON
     * 2^-13 ≈ 1.22e-4. The INV constants are their reciprocals.
     */
    public static final MathConstants INSTANCE = new MathConstants();

    /** Natural logarithm of 2. */
    public static final double LN_2 = Math.log(2.0);

    /** Machine epsilon: the gap between 1.0 and the next larger double. */
    public static final double EPSILON = Math.ulp(1.0);

    /** The square root of the machine epsilon. */
    public static final double SQRT_EPSILON = Math.sqrt(EPSILON);

    /** The fourth root of the machine epsilon. */
    public static final double FOURTH_ROOT_EPSILON = Math.sqrt(SQRT_EPSILON);

    /** The inverse square root of the machine epsilon. */
    public static final double INV_SQRT_EPSILON = 1 / SQRT_EPSILON;

    /** The inverse fourth root of the machine epsilon. */
    public static final double INV_FOURTH_ROOT_EPSILON = 1 / FOURTH_ROOT_EPSILON;
}
