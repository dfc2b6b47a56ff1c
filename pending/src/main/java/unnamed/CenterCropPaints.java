/*
 * Builds a Paint whose bitmap shader scales the bitmap uniformly by ScaleCalculator's FILL
 * multiplier and centres it in the requested area, clamping edge pixels beyond the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import coil3.size.Scale;

public abstract class CenterCropPaints {
    public static final Paint createCenterCropPaint(Bitmap bitmap, int requestedWidth, int requestedHeight) {
        Matrix matrix = new Matrix();
        float widthScale = (float) ScaleCalculator.computeSizeMultiplier(bitmap.getWidth(), bitmap.getHeight(), requestedWidth, requestedHeight, Scale.FILL, coil3.size.u3007Ooo.〇o0〇o0);
        // This is the centring offset: with a multiplier of 1.0, a 200x100 bitmap in a 100x100
        // area shifts by (-50, 0). preScale then makes the scale apply before this translation.
        matrix.setTranslate((requestedWidth - (bitmap.getWidth() * widthScale)) / 2.0f, (requestedHeight - (bitmap.getHeight() * widthScale)) / 2.0f);
        matrix.preScale(widthScale, widthScale);
        Paint paint = new Paint(3);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        return paint;
    }
}
