// Stand-in for uCrop's crop fragment: shows the image with a centred crop area and crops to it.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * The crop area is the largest rectangle of the requested aspect ratio centred in the image (the
 * whole image when no ratio is set). cropAndSaveImage decodes the source (BitmapFactory, turned by
 * its EXIF orientation), cuts that area, writes it as JPEG to the destination uri and hands the
 * result to the host's {@link UCropFragmentCallback}.
 */
public class UCropFragment extends Fragment {
    public static final String TAG = "UCropFragment";
    private static final int MAX_OUTPUT_SIDE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UCropFragmentCallback callback;
    private boolean cropping;

    public static UCropFragment newInstance(Bundle uCrop) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(uCrop);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        CropPreviewView view = new CropPreviewView(inflater.getContext(),
                ratio(args),
                args.getBoolean(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false),
                args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true),
                args.getBoolean(UCrop.Options.EXTRA_SHOW_CROP_GRID, true));
        Uri source = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        try {
            view.setBitmap(decode(inflater.getContext().getContentResolver(), source,
                    inflater.getContext().getResources().getDisplayMetrics().widthPixels));
        } catch (IOException | RuntimeException e) {
            view.setBitmap(null);
        }
        return view;
    }

    /** Crops and saves on a worker thread; the result reaches the callback on the main thread. */
    public void cropAndSaveImage() {
        if (cropping || callback == null || getContext() == null) {
            return;
        }
        cropping = true;
        callback.loadingProgress(true);
        final Bundle args = requireArguments();
        final ContentResolver resolver = requireContext().getContentResolver();
        new Thread(() -> {
            UCropResult result;
            try {
                result = new UCropResult(Activity.RESULT_OK, cropAndSave(resolver, args));
            } catch (Throwable t) {
                result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, t));
            }
            final UCropResult finalResult = result;
            mainHandler.post(() -> {
                cropping = false;
                if (callback != null) {
                    callback.loadingProgress(false);
                    callback.onCropFinish(finalResult);
                }
            });
        }, "ucrop-save").start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    private static Intent cropAndSave(ContentResolver resolver, Bundle args) throws IOException {
        Uri source = args.getParcelable(UCrop.EXTRA_INPUT_URI);
        Uri destination = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        if (source == null || destination == null) {
            throw new IllegalArgumentException("Both input and output Uri must be specified");
        }
        String[] skip = args.getStringArray(UCrop.Options.EXTRA_SKIP_CROP_MIME_TYPE);
        String mimeType = mimeType(resolver, source);
        Intent data = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination);
        if (skip != null && mimeType != null && Arrays.asList(skip).contains(mimeType)) {
            try (InputStream in = open(resolver, source); OutputStream out = create(resolver, destination)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return data;
        }
        Bitmap bitmap = decode(resolver, source, MAX_OUTPUT_SIDE);
        RectF area = cropArea(bitmap.getWidth(), bitmap.getHeight(), ratio(args));
        Bitmap cropped = Bitmap.createBitmap(bitmap, Math.round(area.left), Math.round(area.top),
                Math.max(1, Math.round(area.width())), Math.max(1, Math.round(area.height())));
        try (OutputStream out = create(resolver, destination)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Could not write " + destination);
            }
        }
        // Only the width and height go into the result here; uCrop's result also carries the crop
        // aspect ratio and the x and y offsets of the cut, which this stub leaves out.
        return data.putExtra(UCrop.EXTRA_PREFIX + ".ImageWidth", cropped.getWidth())
                .putExtra(UCrop.EXTRA_PREFIX + ".ImageHeight", cropped.getHeight());
    }

    /** Width over height of the crop area, or 0 for the whole image. */
    private static float ratio(Bundle args) {
        float x = args.getFloat(UCrop.Options.EXTRA_ASPECT_RATIO_X, 0f);
        float y = args.getFloat(UCrop.Options.EXTRA_ASPECT_RATIO_Y, 0f);
        return x > 0 && y > 0 ? x / y : 0f;
    }

    static RectF cropArea(float width, float height, float ratio) {
        if (ratio <= 0) {
            return new RectF(0, 0, width, height);
        }
        float w = width;
        float h = width / ratio;
        if (h > height) {
            h = height;
            w = height * ratio;
        }
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        InputStream in = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileInputStream(uri.getPath()) : resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return in;
    }

    private static OutputStream create(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        OutputStream out = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? new FileOutputStream(uri.getPath()) : resolver.openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return out;
    }

    private static String mimeType(ContentResolver resolver, Uri uri) {
        String type = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? resolver.getType(uri) : null;
        if (type == null) {
            String path = uri.getPath() != null ? uri.getPath().toLowerCase(java.util.Locale.ROOT) : "";
            if (path.endsWith(".gif")) {
                type = "image/gif";
            } else if (path.endsWith(".webp")) {
                type = "image/webp";
            }
        }
        return type;
    }

    /** Decodes the image sampled down so that its longer side is at most about maxSide. */
    private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSide) throws IOException {
        if (uri == null) {
            throw new FileNotFoundException("no input uri");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap;
        try (InputStream in = open(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Could not decode " + uri);
        }
        int degrees = 0;
        try (InputStream in = open(resolver, uri)) {
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three rotations are applied, so a mirrored or transposed EXIF orientation
            // leaves the image as decoded, while uCrop also flips the bitmap for those.
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException | RuntimeException ignored) {
            // No readable EXIF: the image is used as decoded.
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /** What the fragment hands to {@link UCropFragmentCallback#onCropFinish}. */
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    /** The image fitted into the view, the area outside the crop dimmed. */
    static final class CropPreviewView extends View {
        private final float ratio;
        private final boolean circle;
        private final boolean showFrame;
        private final boolean showGrid;
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint dimPaint = new Paint();
        private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path dimPath = new Path();
        private Bitmap bitmap;

        CropPreviewView(Context context, float ratio, boolean circle, boolean showFrame, boolean showGrid) {
            super(context);
            this.ratio = ratio;
            this.circle = circle;
            this.showFrame = showFrame;
            this.showGrid = showGrid;
            dimPaint.setColor(0x8C000000);
            linePaint.setColor(Color.WHITE);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(2f);
            setBackgroundColor(Color.BLACK);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            RectF image = new RectF((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
            canvas.drawBitmap(bitmap, null, image, bitmapPaint);
            RectF area = cropArea(w, h, ratio);
            area.offset(image.left, image.top);
            dimPath.reset();
            dimPath.setFillType(Path.FillType.EVEN_ODD);
            dimPath.addRect(image, Path.Direction.CW);
            if (circle) {
                dimPath.addOval(area, Path.Direction.CW);
            } else {
                dimPath.addRect(area, Path.Direction.CW);
            }
            canvas.drawPath(dimPath, dimPaint);
            if (showFrame) {
                canvas.drawRect(area, linePaint);
            }
            if (showGrid) {
                for (int i = 1; i < 3; i++) {
                    float x = area.left + area.width() * i / 3f;
                    float y = area.top + area.height() * i / 3f;
                    canvas.drawLine(x, area.top, x, area.bottom, linePaint);
                    canvas.drawLine(area.left, y, area.right, y, linePaint);
                }
            }
        }
    }
}
