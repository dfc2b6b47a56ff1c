package unnamed;

/**
 * Layout resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class PopupLayoutIds {
    public static int layout_compose_popup = R.layout.layout_compose_popup;
}
