package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class DrawableRes {
    public static int common_ic_arrows_right = 2131230965;
    public static int common_ic_back = 2131230966;
    public static int common_ic_more = 2131230987;
    public static int ic_record_start = R.drawable.ic_record_start;
    public static int ic_record_stop = R.drawable.ic_record_stop;
}
