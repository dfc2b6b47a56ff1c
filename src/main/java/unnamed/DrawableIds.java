/*
 * Holds integer ids of drawable resources as public static fields that are not final, so callers
 * read them by name and any code can reassign them at run time. Most fields get literal values.
 * The last six copy their values from the generated R.drawable class when this class is
 * initialized.
 */
package unnamed;

public abstract class DrawableIds {
    /**
     * Background and gradient button drawables.
     */
    public static int bg_creation = 2131230912;
    public static int btn_lineargradient = 2131230921;
    public static int btn_lineargradient_8 = 2131230922;
    /**
     * Shared icons with the common_ prefix, covering arrows, back, close, coin, file and folder,
     * editing actions, selection states and the splash icon.
     */
    public static int common_ic_arrows_advance = 2131230964;
    public static int common_ic_arrows_right = 2131230965;
    public static int common_ic_back = 2131230966;
    public static int common_ic_back2 = 2131230967;
    public static int common_ic_close = 2131230968;
    public static int common_ic_close3 = 2131230969;
    public static int common_ic_close_fallback = 2131230970;
    public static int common_ic_coin = 2131230971;
    public static int common_ic_config = 2131230972;
    public static int common_ic_default_empty = 2131230973;
    public static int common_ic_default_failure = 2131230974;
    public static int common_ic_delete = 2131230975;
    public static int common_ic_download = 2131230976;
    public static int common_ic_edit_clear = 2131230977;
    public static int common_ic_fail = 2131230978;
    public static int common_ic_feedback = 2131230979;
    public static int common_ic_file = 2131230980;
    public static int common_ic_fold_fold = 2131230981;
    public static int common_ic_fold_unfold = 2131230982;
    public static int common_ic_folder = 2131230983;
    public static int common_ic_folder2 = 2131230984;
    public static int common_ic_input_send = 2131230985;
    public static int common_ic_model = 2131230986;
    public static int common_ic_more = 2131230987;
    public static int common_ic_plus = 2131230988;
    /**
     * Selection-state icons come as a false and true pair, plus a simple variant of the true
     * state.
     */
    public static int common_ic_select_false = 2131230989;
    public static int common_ic_select_true = 2131230990;
    public static int common_ic_select_true_simple = 2131230991;
    public static int common_ic_splash = 2131230992;
    public static int common_ic_subject = 2131230995;
    public static int common_ic_subtract = 2131230996;
    public static int common_image_to_video = 2131230997;
    public static int common_select_checkbox = 2131230998;
    /**
     * Wrapper drawable for the splash icon, separate from common_ic_splash above.
     */
    public static int common_splash_icon_wrapper = 2131230999;
    public static int common_text_to_video = 2131231000;
    /**
     * Loading and play indicators.
     */
    public static int drawable_loading = 2131231011;
    public static int feed_ic_play = 2131231014;
    /**
     * Status icons named error, right and warn, followed by the default head image.
     */
    public static int ic_common_error = 2131231038;
    public static int ic_common_right = 2131231039;
    public static int ic_common_warn = 2131231040;
    public static int ic_default_head = 2131231042;
    public static int ic_loading = 2131231059;
    public static int ic_settings = 2131231103;
    /**
     * Icons named for tabs, one per name: claw, creation, live, profile and works.
     */
    public static int ic_tab_claw = 2131231118;
    public static int ic_tab_creation = 2131231119;
    public static int ic_tab_live = 2131231120;
    public static int ic_tab_profile = 2131231121;
    public static int ic_tab_works = 2131231122;
    public static int ic_top_menu = 2131231123;
    /**
     * Login backgrounds; login_bg_code_true is a second state of the code background.
     */
    public static int login_bg_code = 2131231146;
    public static int login_bg_code_true = 2131231147;
    public static int login_bg_entirety = 2131231148;
    /**
     * Loading drawable for the refresh header, separate from the two loading drawables above.
     */
    public static int refresh_header_loading = 2131231391;
    /**
     * Drawables for three tiers named premium, standard and ultimate: credit images, privacy
     * checkboxes, button gradients and backgrounds, with one entry per tier in each set.
     */
    public static int credit_premium = 2131231003;
    public static int credit_standard = 2131231004;
    public static int credit_ultimate = 2131231005;
    public static int pay_privacy_prem_checkbox = 2131231302;
    public static int pay_privacy_std_checkbox = 2131231303;
    public static int pay_privacy_ult_checkbox = 2131231304;
    public static int shape_btn_prem_gradient = 2131231398;
    public static int shape_btn_std_gradient = 2131231399;
    public static int shape_btn_ult_gradient = 2131231400;
    public static int shape_indicator_bg = 2131231410;
    public static int shape_premuim_bg = 2131231417;
    public static int shape_standard_bg = 2131231422;
    public static int shape_ultimate_bg = 2131231428;
    /**
     * These ids are read from R.drawable, not from literals, so they take whatever values the
     * generated resource class holds when this class loads.
     */
    public static int ic_references_grey = R.drawable.ic_references_grey;
    public static int shape_crop_img_checked = R.drawable.shape_crop_img_checked;
    public static int shape_crop_img_uncheck = R.drawable.shape_crop_img_uncheck;
    public static int shape_crop_subject_warning_item = R.drawable.shape_crop_subject_warning_item;
    public static int shape_pick_img_add = R.drawable.shape_pick_img_add;
    public static int shape_subject_warning = R.drawable.shape_subject_warning;
}
