package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class MineStringIds {
    public static int mine_empty_signature_tip = R.string.mine_empty_signature_tip;
}
