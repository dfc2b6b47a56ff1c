package unnamed;

/**
 * Drawable resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class SettingDrawables {
    public static int setting_bg_credits_free = R.drawable.setting_bg_credits_free;
    public static int setting_bg_credits_premium = R.drawable.setting_bg_credits_premium;
    public static int setting_bg_credits_standard = R.drawable.setting_bg_credits_standard;
    public static int setting_bg_credits_ultimate = R.drawable.setting_bg_credits_ultimate;
}
