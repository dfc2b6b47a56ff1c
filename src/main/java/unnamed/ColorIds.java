/*
 * Table of int fields that is read by name elsewhere. Fields are grouped by prefix and declared in
 * alphabetical order, and their values rise in that same order. Values are consecutive within each
 * prefix group, with gaps between groups.
 */
package unnamed;

public abstract class ColorIds {
    /**
     * The bg_ entries run from 2131099698 to 2131099711 with no gap. Each of prem, std and ult
     * gets a card, a card_start and a qa_card entry.
     */
    public static int bg_active_end 
       = 2131099698;

    /**
     * Because _end sorts before _start, the end field of each pair holds the lower number. For
     * example, bg_active_end is 2131099698 and this field is 2131099699. The same holds for
     * btn_buy_, extra_credits_ and gradient_.
     */
    public static int bg_active_start 
       = 2131099699;

    /**
     * The three indicator tiers take adjacent values, 2131099700 to 2131099702, in prem, std, ult
     * order.
     */
    public static int bg_indicator_prem 
       = 2131099700;

    public static int bg_indicator_std 
       = 2131099701;

    public static int bg_indicator_ult 
       = 2131099702;

    public static int bg_prem_card 
       = 2131099703;

    public static int bg_prem_card_start 
       = 2131099704;

    public static int bg_prem_qa_card 
       = 2131099705;

    public static int bg_std_card 
       = 2131099706;

    public static int bg_std_card_start 
       = 2131099707;

    public static int bg_std_qa_card 
       = 2131099708;

    public static int bg_ult_card 
       = 2131099709;

    public static int bg_ult_card_start 
       = 2131099710;

    public static int bg_ult_qa_card 
       = 2131099711;

    /**
     * The btn_buy_ block jumps to 2131099739 after bg_ult_qa_card's 2131099711, then gives each
     * tier an end/start pair up to 2131099744.
     */
    public static int btn_buy_prem_end 
       = 2131099739;

    public static int btn_buy_prem_start 
       = 2131099740;

    public static int btn_buy_std_end 
       = 2131099741;

    public static int btn_buy_std_start 
       = 2131099742;

    public static int btn_buy_ult_end 
       = 2131099743;

    public static int btn_buy_ult_start 
       = 2131099744;

    /**
     * dialog_credit_bg and discount_bg stand alone, with gaps on both sides.
     */
    public static int dialog_credit_bg 
       = 2131099859;

    public static int discount_bg 
       = 2131099869;

    public static int extra_credits_gradient_end 
       = 2131099873;

    public static int extra_credits_gradient_start 
       = 2131099874;

    /**
     * The font_ block fills 25 consecutive values, from 2131099875 to 2131099899, so neighbours
     * differ by exactly one.
     */
    public static int font_credits_prem 
       = 2131099875;

    public static int font_credits_std 
       = 2131099876;

    public static int font_credits_ult 
       = 2131099877;

    public static int font_current_plan 
       = 2131099878;

    public static int font_explain 
       = 2131099879;

    public static int font_period_prem 
       = 2131099880;

    public static int font_period_std 
       = 2131099881;

    public static int font_period_ult 
       = 2131099882;

    public static int font_prem 
       = 2131099883;

    public static int font_prem_price 
       = 2131099884;

    public static int font_privacy_prem 
       = 2131099885;

    public static int font_privacy_std 
       = 2131099886;

    public static int font_privacy_std_start 
       = 2131099887;

    public static int font_privacy_ult 
       = 2131099888;

    public static int font_std 
       = 2131099889;

    public static int font_std_end 
       = 2131099890;

    public static int font_std_start 
       = 2131099891;

    /**
     * Each tier has a base and a _half entry, giving six values from 2131099892 to 2131099897.
     */
    public static int font_sub_prem 
       = 2131099892;

    public static int font_sub_prem_half 
       = 2131099893;

    public static int font_sub_std 
       = 2131099894;

    public static int font_sub_std_half 
       = 2131099895;

    public static int font_sub_ult 
       = 2131099896;

    public static int font_sub_ult_half 
       = 2131099897;

    public static int font_ult 
       = 2131099898;

    public static int font_ult_price 
       = 2131099899;

    /**
     * gradient_end and gradient_start are 2131099904 and 2131099905; grey1e follows at 2131099907,
     * and item_credit_unselect_bg closes the table with the largest value, 2131099918.
     */
    public static int gradient_end 
       = 2131099904;

    public static int gradient_start 
       = 2131099905;

    public static int grey1e 
       = 2131099907;

    public static int item_credit_unselect_bg 
       = 2131099918;
}
