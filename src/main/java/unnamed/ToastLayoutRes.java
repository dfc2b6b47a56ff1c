package unnamed;

/**
 * Layout resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class ToastLayoutRes {
    public static int view_toast = R.layout.view_toast;
    public static int view_toast_compose = R.layout.view_toast_compose;
}
