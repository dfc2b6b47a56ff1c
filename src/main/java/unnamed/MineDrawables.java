/*
 * Member-tier background, icon and title ids are public static ints, each copied from R.drawable
 * under the same name when the class initializes.
 */
package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class MineDrawables {
    /**
     * Every field reads R, with no literals. Names are sorted, which groups the bg_, ic_ and
     * title_ sets.
     */
    public static int mine_bg_claw_pass_detail = R.drawable.mine_bg_claw_pass_detail;
    public static int mine_bg_member_free = R.drawable.mine_bg_member_free;
    public static int mine_bg_member_standard = R.drawable.mine_bg_member_standard;
    public static int mine_bg_member_ultimate = R.drawable.mine_bg_member_ultimate;
    public static int mine_ic_empty_ledger = R.drawable.mine_ic_empty_ledger;
    public static int mine_ic_member_free = R.drawable.mine_ic_member_free;
    public static int mine_ic_member_premium = R.drawable.mine_ic_member_premium;
    public static int mine_ic_member_standard = R.drawable.mine_ic_member_standard;
    public static int mine_ic_member_ultimate = R.drawable.mine_ic_member_ultimate;
    /**
     * The title_ group lists the same four tiers as the ic_member group, in the same order.
     */
    public static int mine_title_member_free = R.drawable.mine_title_member_free;
    public static int mine_title_member_premium = R.drawable.mine_title_member_premium;
    public static int mine_title_member_standard = R.drawable.mine_title_member_standard;
    public static int mine_title_member_ultimate = R.drawable.mine_title_member_ultimate;
}
