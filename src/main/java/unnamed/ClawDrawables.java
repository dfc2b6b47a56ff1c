package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class ClawDrawables {
    public static int claw_ic_share = R.drawable.claw_ic_share;
}
