/*
 * Returns the application Context of a given Context; null throws NullPointerException.
 */
package unnamed;

import android.content.Context;

/* 获取app上下文 */
public abstract class AppContext {
	
	public static final Context appContext(Context context) {
		return context.getApplicationContext();
	}
}
