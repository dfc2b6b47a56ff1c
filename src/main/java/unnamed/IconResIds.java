/*
 * Callers read drawable ids straight from these public static ints, each set once when the class
 * initializes. The class is abstract and declares no methods. Four fields hold fixed numbers; the
 * rest copy R.drawable under the same name.
 */
package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class IconResIds {
    /**
     * Fields are sorted by name, so a new id belongs at its alphabetical place.
     */
    public static int c_ic_aspect_16_9 = R.drawable.c_ic_aspect_16_9;
    public static int c_ic_aspect_1_1 = R.drawable.c_ic_aspect_1_1;
    public static int c_ic_aspect_3_4 = R.drawable.c_ic_aspect_3_4;
    public static int c_ic_aspect_4_3 = R.drawable.c_ic_aspect_4_3;
    public static int c_ic_aspect_9_16 = R.drawable.c_ic_aspect_9_16;
    public static int c_ic_aspect_intelligent = R.drawable.c_ic_aspect_intelligent;
    public static int c_ic_model_image_q3 = R.drawable.c_ic_model_image_q3;
    public static int c_ic_model_q2 = R.drawable.c_ic_model_q2;
    public static int c_ic_model_q3 = R.drawable.c_ic_model_q3;
    /**
     * Kept as written: callers get exactly this number, with no R lookup behind it.
     */
    public static int common_ic_subject = 2131230995;
    public static int ic_livechat_video_call = R.drawable.ic_livechat_video_call;
    public static int ic_menu_call = R.drawable.ic_menu_call;
    public static int ic_r_16_9 = R.drawable.ic_r_16_9;
    public static int ic_r_1_1 = R.drawable.ic_r_1_1;
    public static int ic_r_3_4 = R.drawable.ic_r_3_4;
    public static int ic_r_4_3 = R.drawable.ic_r_4_3;
    public static int ic_r_9_16 = R.drawable.ic_r_9_16;
    public static int ic_r_free = R.drawable.ic_r_free;
    /**
     * Three of the four live_ fields are literals like common_ic_subject; only
     * live_ic_default_image_male reads R.
     */
    public static int live_ic_create = 2131231141;
    public static int live_ic_default_image_male = R.drawable.live_ic_default_image_male;
    public static int live_ic_replac = 2131231143;
    public static int live_ic_share = 2131231145;
    public static int shape_crop_img_checked = R.drawable.shape_crop_img_checked;
    public static int shape_crop_img_uncheck = R.drawable.shape_crop_img_uncheck;
    public static int shape_ratio_checked = R.drawable.shape_ratio_checked;
    public static int shape_ratio_uncheck = R.drawable.shape_ratio_uncheck;
}
