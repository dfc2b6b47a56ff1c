package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class DrawableResources {
    public static int login_bg_input = R.drawable.login_bg_input;
    public static int login_bg_input_box = R.drawable.login_bg_input_box;
}
