package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class SettingStringIds {
    public static int setting_cancel_subscription_confirm_message = R.string.setting_cancel_subscription_confirm_message;
    public static int setting_cancel_subscription_success = R.string.setting_cancel_subscription_success;
    public static int setting_software_version = R.string.setting_software_version;
    public static int setting_upload_log_message = R.string.setting_upload_log_message;
}
