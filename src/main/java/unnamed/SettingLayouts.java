package unnamed;

/**
 * Layout resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class SettingLayouts {
    public static int dialog_cancel_account = R.layout.dialog_cancel_account;
    public static int dialog_edit_background = R.layout.dialog_edit_background;
    public static int dialog_edit_profile = R.layout.dialog_edit_profile;
    public static int dialog_edit_username = R.layout.dialog_edit_username;
}
