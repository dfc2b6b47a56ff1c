/*
 * Callers read layout ids by name from these public static ints, each set once when the class
 * initializes. Most fields copy R.layout entries, and two hold fixed numbers instead.
 */
package unnamed;

/**
 * Layout resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class LayoutIds {
    /**
     * Fields are sorted by name, so the activity_, badge_, bottom_, dialog_, empty_, fragment_,
     * item_ and layout_ groups appear in that order.
     */
    public static int activity_orders = R.layout.activity_orders;
    public static int activity_products = R.layout.activity_products;
    public static int badge_current_plan = R.layout.badge_current_plan;
    public static int bottom_privacy = R.layout.bottom_privacy;
    public static int dialog_buy_agreement = R.layout.dialog_buy_agreement;
    public static int dialog_buy_credit = R.layout.dialog_buy_credit;
    public static int dialog_edit_image = R.layout.dialog_edit_image;
    public static int dialog_loading = R.layout.dialog_loading;
    /**
     * This is a literal, not an R lookup: callers get exactly this number whatever R.layout holds.
     */
    public static int dialog_login_agreement = 2131492943;
    public static int dialog_more = R.layout.dialog_more;
    public static int empty_order_item = R.layout.empty_order_item;
    public static int fragment_benefit = R.layout.fragment_benefit;
    /**
     * This is the second literal field and likewise bypasses R.
     */
    public static int fragment_img_crop = 2131492952;
    public static int fragment_orders = R.layout.fragment_orders;
    public static int fragment_payed = R.layout.fragment_payed;
    public static int fragment_plan_info = R.layout.fragment_plan_info;
    public static int fragment_products = R.layout.fragment_products;
    public static int fragment_unpay = R.layout.fragment_unpay;
    public static int item_credit_product = R.layout.item_credit_product;
    public static int item_dialog_more = R.layout.item_dialog_more;
    public static int item_orders = R.layout.item_orders;
    public static int item_vip_equity = R.layout.item_vip_equity;
    public static int layout_custom_dialog = R.layout.layout_custom_dialog;
}
