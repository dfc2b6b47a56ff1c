/*
 * Drawable ids for four share icons, held in mutable static ints assigned when the class loads.
 */
package unnamed;

/* 分享图标 */
public abstract class ShareIconIds {
	
	public static int ic_share_moments;
	public static int ic_share_wechat;
	public static int ic_share_copy;
	public static int ic_share_more;
	
	static {
		ic_share_moments = 2131231105;
		ic_share_wechat = 2131231107;
		ic_share_copy = 2131231104;
		ic_share_more = 2131231106;
	}
}
