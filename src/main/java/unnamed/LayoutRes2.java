/*
 * Account, profile and settings layout ids are public static ints, each copied from R.layout when
 * the class first initializes.
 */
package unnamed;

/**
 * Layout resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class LayoutRes2 {
    /**
     * Every field reads R.layout under the same name. None is a literal, and the names are in
     * alphabetical order.
     */
    public static int dialog_cancel_account = R.layout.dialog_cancel_account;
    public static int dialog_edit_background = R.layout.dialog_edit_background;
    public static int dialog_edit_profile = R.layout.dialog_edit_profile;
    public static int dialog_edit_username = R.layout.dialog_edit_username;
    public static int dialog_logout = R.layout.dialog_logout;
    public static int fragment_account_settings = R.layout.fragment_account_settings;
    public static int fragment_personal_profile = R.layout.fragment_personal_profile;
    public static int fragment_related_agreement = R.layout.fragment_related_agreement;
    public static int fragment_setting = R.layout.fragment_setting;
    public static int fragment_ucrop_backgrund = R.layout.fragment_ucrop_backgrund;
    public static int fragment_ucrop_photo_box = R.layout.fragment_ucrop_photo_box;
}
