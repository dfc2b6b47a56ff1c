/*
 * Holds drawable resource ids as public static int fields, so other code can read icon ids through
 * this one holder. Most values are copied from the generated R.drawable class when this class is
 * initialized, and each field then keeps that value.
 */
package unnamed;

public abstract class IconResIds2 {
    /**
     * None of these fields is final, so any code can reassign one, and every later reader sees the
     * new value.
     */
    public static int ic_checked = R.drawable.ic_checked;
    public static int ic_choose_voice = R.drawable.ic_choose_voice;
    public static int ic_close_call = R.drawable.ic_close_call;
    public static int ic_close_call_white = R.drawable.ic_close_call_white;
    public static int ic_delete = R.drawable.ic_delete;
    public static int ic_heart_dot = R.drawable.ic_heart_dot;
    public static int ic_livechat_video_call = R.drawable.ic_livechat_video_call;
    public static int ic_menu_call = R.drawable.ic_menu_call;
    public static int ic_mic = R.drawable.ic_mic;
    public static int ic_mute = R.drawable.ic_mute;
    public static int ic_play = R.drawable.ic_play;
    public static int ic_record = R.drawable.ic_record;
    public static int ic_record_start = R.drawable.ic_record_start;
    public static int ic_record_stop = R.drawable.ic_record_stop;
    public static int ic_switch_option = R.drawable.ic_switch_option;
    public static int ic_upload = R.drawable.ic_upload;
    public static int ic_video_preview_close = R.drawable.ic_video_preview_close;
    public static int ic_video_preview_open = R.drawable.ic_video_preview_open;
    public static int ic_voice_clone_play = R.drawable.ic_voice_clone_play;
    public static int ic_warning = R.drawable.ic_warning;
    /**
     * This field and live_ic_replac, live_ic_report and live_ic_share are set from integer
     * literals instead of R.drawable references. Their values are therefore fixed here and do not
     * come from the generated R class.
     */
    public static int live_ic_create = 2131231141;
    public static int live_ic_default_image_male = R.drawable.live_ic_default_image_male;
    public static int live_ic_replac = 2131231143;
    public static int live_ic_report = 2131231144;
    public static int live_ic_share = 2131231145;
    public static int pic_upload_simple_one = R.drawable.pic_upload_simple_one;
    public static int pic_upload_simple_two = R.drawable.pic_upload_simple_two;
    public static int pic_voice_cover_holder = R.drawable.pic_voice_cover_holder;
}
