package unnamed;

/**
 * View id resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class ToastViewIds {
    public static int compose_view = R.id.compose_view;
}
