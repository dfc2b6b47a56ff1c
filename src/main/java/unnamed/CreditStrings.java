/*
 * Int fields grouped by prefix (bg_, check_mark_, credit_, ic_, pay_privacy_, shape_, vip_logo_)
 * and declared alphabetically. Values rise in declaration order from 2131230914 to 2131231465.
 * Tier variants (prem, std, ult) usually sit on adjacent numbers, while gaps separate the groups,
 * so a value cannot be worked out from a field's position.
 */
package unnamed;

public abstract class CreditStrings {
    /**
     * The three card_head fields are consecutive, 2131230914 to 2131230916, in prem, std, ult
     * order.
     */
    public static int bg_prem_card_head 
       = 2131230914;

    public static int bg_std_card_head 
       = 2131230915;

    public static int bg_ult_card_head 
       = 2131230916;

    public static int btn_lineargradient_8 
       = 2131230922;

    /**
     * The four check_mark_ colours fill 2131230944 to 2131230947 in alphabetical order: blue,
     * gold, grey, purple. circle_close follows at 2131230948.
     */
    public static int check_mark_blue 
       = 2131230944;

    public static int check_mark_gold 
       = 2131230945;

    public static int check_mark_grey 
       = 2131230946;

    public static int check_mark_purple 
       = 2131230947;

    public static int circle_close 
       = 2131230948;

    /**
     * These tiers use spelled-out names, premium, standard and ultimate, on 2131231003 to
     * 2131231005, rather than the prem/std/ult suffixes used elsewhere.
     */
    public static int credit_premium 
       = 2131231003;

    public static int credit_standard 
       = 2131231004;

    public static int credit_ultimate 
       = 2131231005;

    public static int extra_credits_lineargradient_8 
       = 2131231012;

    public static int features_logo 
       = 2131231013;

    public static int ic_arrow_right 
       = 2131231018;

    public static int ic_back_arrow_white 
       = 2131231020;

    public static int ic_benefit_bg 
       = 2131231021;

    public static int ic_checked_circle 
       = 2131231029;

    public static int ic_claw_payment_watermark 
       = 2131231032;

    public static int ic_claw_payment_watermark2 
       = 2131231033;

    public static int ic_dot 
       = 2131231044;

    /**
     * The base ic_extra_credits is 2131231047, and its prem, std and ult variants follow at
     * 2131231048 to 2131231050.
     */
    public static int ic_extra_credits 
       = 2131231047;

    public static int ic_extra_credits_prem 
       = 2131231048;

    public static int ic_extra_credits_std 
       = 2131231049;

    public static int ic_extra_credits_ult 
       = 2131231050;

    public static int ic_free 
       = 2131231052;

    public static int ic_launcher_foreground 
       = 2131231056;

    public static int ic_list_empty 
       = 2131231057;

    public static int ic_logo_vidu_trans 
       = 2131231060;

    /**
     * ic_pay_privacy_ has only prem and ult variants, 2131231072 and 2131231073. The pay_privacy_
     * group further down has a plain entry plus prem, std and ult.
     */
    public static int ic_pay_privacy_prem_checkbox 
       = 2131231072;

    public static int ic_pay_privacy_ult_checkbox 
       = 2131231073;

    public static int ic_plan_info 
       = 2131231075;

    /**
     * ic_prem_ has nine feature suffixes on 2131231077 to 2131231085. ic_std_ repeats the same
     * nine suffixes on 2131231108 to 2131231116.
     */
    public static int ic_prem_8s 
       = 2131231077;

    public static int ic_prem_business 
       = 2131231078;

    public static int ic_prem_card 
       = 2131231079;

    public static int ic_prem_credit 
       = 2131231080;

    public static int ic_prem_hd 
       = 2131231081;

    public static int ic_prem_plan_warn 
       = 2131231082;

    public static int ic_prem_special 
       = 2131231083;

    public static int ic_prem_speed 
       = 2131231084;

    public static int ic_prem_watermark 
       = 2131231085;

    public static int ic_std_8s 
       = 2131231108;

    public static int ic_std_business 
       = 2131231109;

    public static int ic_std_card 
       = 2131231110;

    public static int ic_std_credit 
       = 2131231111;

    public static int ic_std_hd 
       = 2131231112;

    public static int ic_std_plan_warn 
       = 2131231113;

    public static int ic_std_special 
       = 2131231114;

    public static int ic_std_speed 
       = 2131231115;

    public static int ic_std_watermark 
       = 2131231116;

    /**
     * ic_ult_ has ten entries because it adds nopeak between hd and plan_warn. That gives
     * 2131231124 to 2131231133, with ic_ult_hd at 2131231128, nopeak at 2131231129 and plan_warn
     * at 2131231130.
     */
    public static int ic_ult_8s 
       = 2131231124;

    public static int ic_ult_business 
       = 2131231125;

    public static int ic_ult_card 
       = 2131231126;

    public static int ic_ult_credit 
       = 2131231127;

    public static int ic_ult_hd 
       = 2131231128;

    public static int ic_ult_nopeak 
       = 2131231129;

    public static int ic_ult_plan_warn 
       = 2131231130;

    public static int ic_ult_special 
       = 2131231131;

    public static int ic_ult_speed 
       = 2131231132;

    public static int ic_ult_watermark 
       = 2131231133;

    public static int ic_warn 
       = 2131231138;

    /**
     * The four pay_privacy_ fields are consecutive, 2131231301 to 2131231304.
     */
    public static int pay_privacy_checkbox 
       = 2131231301;

    public static int pay_privacy_prem_checkbox 
       = 2131231302;

    public static int pay_privacy_std_checkbox 
       = 2131231303;

    public static int pay_privacy_ult_checkbox 
       = 2131231304;

    /**
     * The shape_ block is not contiguous: it runs 2131231397 to 2131231400, skips to 2131231402
     * and 2131231403, then jumps to 2131231407. Look up each value by name rather than by offset.
     */
    public static int shape_benefit_bg 
       = 2131231397;

    public static int shape_btn_prem_gradient 
       = 2131231398;

    public static int shape_btn_std_gradient 
       = 2131231399;

    public static int shape_btn_ult_gradient 
       = 2131231400;

    public static int shape_credit_selected_bg 
       = 2131231402;

    public static int shape_credit_unselect_bg 
       = 2131231403;

    public static int shape_current_plan 
       = 2131231407;

    public static int shape_discount_bg 
       = 2131231408;

    public static int shape_features_bg 
       = 2131231409;

    public static int shape_indicator_bg 
       = 2131231410;

    public static int shape_indicator_prem_bg 
       = 2131231411;

    public static int shape_indicator_std_bg 
       = 2131231412;

    public static int shape_indicator_ult_bg 
       = 2131231413;

    public static int shape_order_item_bg 
       = 2131231414;

    public static int shape_prem_card_bg 
       = 2131231416;

    public static int shape_premuim_bg 
       = 2131231417;

    public static int shape_r100_b1_white 
       = 2131231418;

    public static int shape_rounded_outline_1e 
       = 2131231421;

    public static int shape_standard_bg 
       = 2131231422;

    public static int shape_std_card_bg 
       = 2131231423;

    public static int shape_ult_card_bg 
       = 2131231427;

    public static int shape_ultimate_bg 
       = 2131231428;

    public static int tv_rounded_trans 
       = 2131231437;

    /**
     * The three vip_logo_ fields hold the largest values, 2131231463 to 2131231465, in premium,
     * standard, ultimate order.
     */
    public static int vip_logo_premium 
       = 2131231463;

    public static int vip_logo_standard 
       = 2131231464;

    public static int vip_logo_ultimate 
       = 2131231465;
}
