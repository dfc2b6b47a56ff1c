package unnamed;

/**
 * Dimension resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class DimenIds {
    public static int dp30 = R.dimen.dp30;
    public static int dp40 = R.dimen.dp40;
}
