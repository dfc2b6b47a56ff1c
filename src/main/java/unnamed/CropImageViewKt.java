/*
 * Reaches private parts of the cropper library's CropImageView by reflection to set the crop
 * window to an exact rectangle, read the on-screen image bounds, and apply a default free-ratio
 * crop window. Three lazily resolved handles (the image points field, the overlay view field and
 * the handleCropWindowChanged(boolean, boolean) method) are looked up once and shared by every
 * call. applyDefaultFreeCropWindow sets its window through updateCropWindowRect, and the three
 * view helpers log failures from their reflective work through AppLogger rather than throwing
 * them.
 */
package unnamed;

import android.graphics.RectF;

import com.canhub.cropper.CropImageView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.collections.ArraysKt;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/* Reflective access to CropImageView internals that the library does not expose. */
public abstract class CropImageViewKt {

    /**
     * Mode NONE resolves the handle on the first getValue() without locking; if the lookup throws,
     * no value is stored, so the next access tries the lookup again.
     */
    public static final Lazy imagePointsField$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, CropImageViewKt::lookupImagePointsField);

    public static final Lazy handleCropWindowChangedMethod$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, CropImageViewKt::lookupHandleCropWindowChangedMethod);

    public static final Lazy cropOverlayViewField$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, CropImageViewKt::lookupCropOverlayViewField);

    public static final Field getImagePointsField() {
        return (Field) imagePointsField$delegate.getValue();
    }

    public static final Method getHandleCropWindowChangedMethod() {
        return (Method) handleCropWindowChangedMethod$delegate.getValue();
    }

    public static final Field getCropOverlayViewField() {
        return (Field) cropOverlayViewField$delegate.getValue();
    }

    /**
     * getDeclaredField finds the private field on CropImageView itself, and setAccessible(true)
     * lets get() read it from outside; a missing field escapes through rethrow as the original
     * NoSuchFieldException.
     */
    public static final Field lookupImagePointsField() {
        try {
            Field declaredField = CropImageView.class.getDeclaredField("mImagePoints");
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final Method lookupHandleCropWindowChangedMethod() {
        try {
            // Boolean.TYPE is the primitive boolean class, so getDeclaredMethod matches a
            // (boolean, boolean) signature rather than one taking Boolean objects.
            Class cls = Boolean.TYPE;
            Method declaredMethod = CropImageView.class.getDeclaredMethod("handleCropWindowChanged", cls, cls);
            declaredMethod.setAccessible(true);
            return declaredMethod;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final Field lookupCropOverlayViewField() {
        try {
            Field declaredField = CropImageView.class.getDeclaredField("mCropOverlayView");
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final void updateCropWindowRect(CropImageView cropImageView, RectF rectF) {
        // A lookup failure thrown from the lazy getters is an Exception, so it lands in the catch
        // below and the call only logs.
        try {
            Object cropOverlayView = getCropOverlayViewField().get(cropImageView);
            if (cropOverlayView == null) {
                return;
            }
            // getMethod finds only public methods, inherited ones included, on the overlay's
            // runtime class, unlike the getDeclaredMethod lookup used for the view.
            Method declaredMethod = cropOverlayView.getClass().getMethod("setCropWindowRect", RectF.class);
            declaredMethod.invoke(cropOverlayView, rectF);
            // The view's private handler runs only after the overlay holds the new rect, with both
            // boolean arguments false; fixCurrentCropWindowRect then runs on the overlay before
            // invalidate() schedules a redraw.
            Method handleCropWindowChangedMethod = getHandleCropWindowChangedMethod();
            Boolean bool = Boolean.FALSE;
            handleCropWindowChangedMethod.invoke(cropImageView, bool, bool);
            Method declaredMethod2 = cropOverlayView.getClass().getMethod("fixCurrentCropWindowRect", new Class[0]);
            declaredMethod2.invoke(cropOverlayView, new Object[0]);
            cropImageView.invalidate();
        } catch (Exception e) {
            AppLogger.INSTANCE.logError("CropImageViewExt", "updateCropWindowRect failed", e);
        }
    }

    public static final RectF getDisplayedImageBounds(CropImageView cropImageView) {
        try {
            Object value = getImagePointsField().get(cropImageView);
            float[] imagePoints = value instanceof float[] ? (float[]) value : null;
            if (imagePoints == null) {
                return null;
            }
            float[] points = Arrays.copyOf(imagePoints, imagePoints.length);
            // Eight floats make four corner points; with fewer, no bounds are derived and the
            // result is null.
            if (points.length < 8) {
                return null;
            }
            // Corner points are stored as x0, y0, x1, y1, ...
            float[] xs = {points[0], points[2], points[4], points[6]};
            float[] ys = {points[1], points[3], points[5], points[7]};
            // Example: points {10,20, 110,20, 110,220, 10,220} give xs {10,110,110,10} and ys
            // {20,20,220,220}, so the mins and maxes yield RectF(10, 20, 110, 220); a rotated quad
            // still gives its axis-aligned bounding box.
            Float minX = ArraysKt.minOrNull(xs);
            if (minX == null) {
                return null;
            }
            float floatValue = minX.floatValue();
            Float minY = ArraysKt.minOrNull(ys);
            if (minY == null) {
                return null;
            }
            float floatValue2 = minY.floatValue();
            Float maxX = ArraysKt.maxOrNull(xs);
            if (maxX == null) {
                return null;
            }
            float floatValue3 = maxX.floatValue();
            Float maxY = ArraysKt.maxOrNull(ys);
            if (maxY == null) {
                return null;
            }
            float floatValue4 = maxY.floatValue();
            // A zero or negative width or height, for example when all four x values are equal,
            // yields null instead of an empty rect.
            if (floatValue3 <= floatValue || floatValue4 <= floatValue2) {
                return null;
            }
            return new RectF(floatValue, floatValue2, floatValue3, floatValue4);
        } catch (Exception e) {
            AppLogger.INSTANCE.logError("CropImageViewExt", "getDisplayedImageBoundsRect failed", e);
            return null;
        }
    }

    public static final void applyDefaultFreeCropWindow(CropImageView cropImageView) {
        // This check sits outside the try, so an exception from getWholeImageRect reaches the
        // caller instead of being logged.
        if (cropImageView.getWholeImageRect() == null) {
            return;
        }
        try {
            // Size the window as 9:16 first, then keep that rect while unlocking the ratio.
            cropImageView.setAspectRatio(9, 16);
            RectF cropWindowRect = cropImageView.getCropWindowRect();
            if (cropWindowRect != null) {
                // The window rect is copied before clearAspectRatio, so updateCropWindowRect
                // reapplies the saved 9:16 rectangle once the ratio is free.
                RectF rectF = new RectF(cropWindowRect);
                cropImageView.clearAspectRatio();
                updateCropWindowRect(cropImageView, rectF);
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.logError("CropImageViewExt", "applyDefaultFreeCropWindow916 failed", e);
        }
    }

    // Rethrows checked exceptions without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
