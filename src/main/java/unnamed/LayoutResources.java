package unnamed;

/**
 * Layout resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class LayoutResources {
    public static int dialog_buy_credit = R.layout.dialog_buy_credit;
    public static int dialog_review = R.layout.dialog_review;
}
