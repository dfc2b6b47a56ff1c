/*
 * Glide bitmap transformation that centre-crops the source to the output aspect ratio, then draws
 * it through a shader into a rounded rectangle with a separate radius per corner. Radii are given
 * in output pixels and scaled to the crop size. The result bitmap comes from Glide's bitmap pool
 * when the pool supplies one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements Transformation<Bitmap> {

    public BitmapPool bitmapPool;
    public float radiusTopLeft;
    public float radiusTopRight;
    public float radiusBottomLeft;
    public float radiusBottomRight;
    public boolean hasTopLeft;
    public boolean hasTopRight;
    public boolean hasBottomLeft;
    public boolean hasBottomRight;


    /**
     * Parameter order is top-left, bottom-left, top-right, bottom-right, not clockwise. Each has*
     * flag is set only for a nonzero radius.
     */
    public RoundedCornersTransformation(Context context, float radiusTopLeft, float radiusBottomLeft, float radiusTopRight, float radiusBottomRight) {
        bitmapPool = Glide.get(context).getBitmapPool();
        this.radiusTopLeft = radiusTopLeft;
        if (this.radiusTopLeft != 0) {
            hasTopLeft = true;
        }
        this.radiusBottomLeft = radiusBottomLeft;
        if (this.radiusBottomLeft != 0) {
            hasBottomLeft = true;
        }
        this.radiusTopRight = radiusTopRight;
        if (this.radiusTopRight != 0) {
            hasTopRight = true;
        }
        this.radiusBottomRight = radiusBottomRight;
        if (this.radiusBottomRight != 0) {
            hasBottomRight = true;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public com.bumptech.glide.load.engine.Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {

        Bitmap source = resource.get();
        //宽高哪个大，哪个就是基准边
        int width;
        int height;
        // For a wide output, the crop keeps the full source width and takes the matching height.
        // For example, source 1000x800 with output 200x100 gives a 1000x500 crop.
        if (outWidth > outHeight) { //宽图
            width = source.getWidth();
            height = (int) (source.getWidth() * ((float) outHeight / outWidth));
            // If that height would exceed the source, the height becomes the base instead: source
            // 400x100 with output 200x100 gives a 200x100 crop.
            if (height > source.getHeight()) {  //如果rate*width大于原高
                height = source.getHeight();
                width = (int) (source.getHeight() * ((float) outWidth / outHeight));
            }
        } else if (outWidth < outHeight) {  //长图
            width = (int) (source.getHeight() * ((float) outWidth / outHeight));
            height = source.getHeight();
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) (source.getWidth() * ((float) outHeight / outWidth));
            }
        } else {   //正方形
            // A square output crops a square whose side is the shorter source side.
            height = width = Math.min(source.getWidth(), source.getHeight());
        }
        // This is crop pixels per output pixel. In the 1000x500 example the scale is 5, so a
        // radius of 10 becomes 50.
        float scale = (float) height / outHeight;
        float scaledTopLeft = radiusTopLeft * scale;
        float scaledTopRight = radiusTopRight * scale;
        float scaledBottomRight = radiusBottomRight * scale;
        float scaledBottomLeft = radiusBottomLeft * scale;

        // The result has the crop size, not outWidth by outHeight. A null from the pool falls back
        // to a new ARGB_8888 bitmap.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // This is half the surplus on each axis, and shifting the shader by it centres the crop.
        // For example, (800-500)/2 = 150 rows are skipped at the top.
        int width1 = (source.getWidth() - width) / 2;
        int height1 = (source.getHeight() - height) / 2;
        if (width1 != 0 || height1 != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width1, -height1);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        // Path.addRoundRect expects an x,y radius pair per corner, clockwise from top-left, so the
        // constructor's corner order is rearranged here.
        float[] radii = new float[]{
                scaledTopLeft, scaledTopLeft,
                scaledTopRight, scaledTopRight,
                scaledBottomRight, scaledBottomRight,
                scaledBottomLeft, scaledBottomLeft
        };

        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        BitmapResource newResource = BitmapResource.obtain(result, bitmapPool);
        return newResource;
    }
}
