package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class StringRes {
    public static int chat_call_not_answered = R.string.chat_call_not_answered;
    public static int chat_call_not_enough_quota = R.string.chat_call_not_enough_quota;
    public static int chat_call_notification_channel_desc = R.string.chat_call_notification_channel_desc;
    public static int chat_call_notification_channel_name = R.string.chat_call_notification_channel_name;
    public static int chat_call_notification_text = R.string.chat_call_notification_text;
    public static int chat_call_notification_title = R.string.chat_call_notification_title;
    public static int chat_home_connecting = R.string.chat_home_connecting;
    public static int hangup_reason_user_hangup = R.string.hangup_reason_user_hangup;
    public static int image_creation_voice_clone_failed = R.string.image_creation_voice_clone_failed;
    public static int image_upload_tips_avoid_distractions_desc = R.string.image_upload_tips_avoid_distractions_desc;
    public static int image_upload_tips_avoid_distractions_title = R.string.image_upload_tips_avoid_distractions_title;
    public static int image_upload_tips_clear_subject_desc = R.string.image_upload_tips_clear_subject_desc;
    public static int image_upload_tips_clear_subject_title = R.string.image_upload_tips_clear_subject_title;
    public static int image_upload_tips_got_it = R.string.image_upload_tips_got_it;
    public static int image_upload_tips_or = R.string.image_upload_tips_or;
    public static int image_upload_tips_title = R.string.image_upload_tips_title;
    public static int live_avatar_detail_call_title = R.string.live_avatar_detail_call_title;
    public static int live_avatar_detail_load_failed = R.string.live_avatar_detail_load_failed;
    public static int live_avatar_detail_start_call = R.string.live_avatar_detail_start_call;
    public static int live_call_ai_generated_tips = R.string.live_call_ai_generated_tips;
    public static int login_sms_code_desc = R.string.login_sms_code_desc;
    public static int login_sms_code_desc_reget = R.string.login_sms_code_desc_reget;
    public static int login_sms_code_desc_timeout = R.string.login_sms_code_desc_timeout;
    public static int setting_edit_image = R.string.setting_edit_image;
    public static int voice_recording_close_tips_cancel = R.string.voice_recording_close_tips_cancel;
    public static int voice_recording_close_tips_confirm = R.string.voice_recording_close_tips_confirm;
    public static int voice_recording_close_tips_message = R.string.voice_recording_close_tips_message;
    public static int voice_recording_close_tips_title = R.string.voice_recording_close_tips_title;
    public static int voice_recording_intro_clear_desc = R.string.voice_recording_intro_clear_desc;
    public static int voice_recording_intro_clear_title = R.string.voice_recording_intro_clear_title;
    public static int voice_recording_intro_lead = R.string.voice_recording_intro_lead;
    public static int voice_recording_intro_quiet_desc = R.string.voice_recording_intro_quiet_desc;
    public static int voice_recording_intro_quiet_title = R.string.voice_recording_intro_quiet_title;
    public static int voice_recording_re_record = R.string.voice_recording_re_record;
    public static int voice_recording_title = R.string.voice_recording_title;
    public static int voice_recording_title_preview = R.string.voice_recording_title_preview;
    public static int voice_recording_title_success = R.string.voice_recording_title_success;
    public static int voice_recording_to_clone = R.string.voice_recording_to_clone;
    public static int voice_recording_too_short = R.string.voice_recording_too_short;
}
