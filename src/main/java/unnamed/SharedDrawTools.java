/*
 * Exposes one Rect, one RectF and one anti-aliased Paint as static singletons; each getter returns
 * the same object every time, so any state one caller sets is what the next caller receives.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public abstract class SharedDrawTools {
    public static final Rect sharedRect = new Rect();
    public static final RectF sharedRectF = new RectF();
    public static final Paint sharedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static Paint getPaint(){
        return sharedPaint;
    }

    public static RectF getRectF(){
        return sharedRectF;
    }

    public static Rect getRect(){
        return sharedRect;
    }
}
