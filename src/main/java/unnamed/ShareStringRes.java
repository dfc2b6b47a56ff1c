package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class ShareStringRes {
    public static int share_copy_image_clip_label = R.string.share_copy_image_clip_label;
    public static int share_copy_image_success = R.string.share_copy_image_success;
    public static int share_copy_success = R.string.share_copy_success;
    public static int share_image_failed = R.string.share_image_failed;
    public static int share_title_default = R.string.share_title_default;
    public static int share_url_failed = R.string.share_url_failed;
    public static int share_wechat_not_installed = R.string.share_wechat_not_installed;
}
