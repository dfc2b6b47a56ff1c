/*
 * Integer layout resource ids for login, agreement and invitation-code screens, held as mutable
 * static fields.
 */
package unnamed;

/**
 * Generated resource ids.
 *
 */
public abstract class LayoutIds5 {

	public static int dialog_login_agreement = 2131492943;
	public static int dialog_login_fast = 2131492944;
	public static int fragment_invitation_code = 2131492953;
	public static int fragment_login_phone = 2131492954;
	public static int fragment_login_verification_code = 2131492955;
}
