package unnamed;

/**
 * View id resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class RefreshIds {
    public static int srl_tag = R.id.srl_tag;
}
