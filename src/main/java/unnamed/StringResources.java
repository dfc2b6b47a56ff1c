package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class StringResources {
    public static int buy_credits = R.string.buy_credits;
    public static int login_invite_code_title = R.string.login_invite_code_title;
    public static int login_privacy_content1 = R.string.login_privacy_content1;
    public static int login_privacy_content2 = R.string.login_privacy_content2;
    public static int login_privacy_content3 = R.string.login_privacy_content3;
    public static int login_privacy_content4 = R.string.login_privacy_content4;
    public static int login_receiver_error = R.string.login_receiver_error;
}
