package unnamed;

/**
 * Animation resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class AnimRes {
    public static int slide_in_down = R.anim.slide_in_down;
    public static int slide_out_up = R.anim.slide_out_up;
}
