package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class StringResIds {
    public static int c_pick_media_err = R.string.c_pick_media_err;
}
