/*
 * Dimension resource id, kept in a mutable static int set at class load.
 */
package unnamed;

/* 尺寸常量值 */
public abstract class ClawDimens {
	
	public static int claw_activated_notice_line_height;
	
	static {
		claw_activated_notice_line_height = 2131165269;
	}
}
