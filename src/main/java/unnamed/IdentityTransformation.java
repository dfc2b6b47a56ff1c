/*
 * Glide Transformation that ignores the target width and height, returns the resource object it
 * received, and writes nothing into the disk cache key. One shared instance is exposed through
 * INSTANCE and getInstance.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * Transformation that hands the resource back unchanged.
 */
public final class IdentityTransformation implements Transformation<Object> {

    public static final Transformation INSTANCE = new IdentityTransformation();

    public static IdentityTransformation getInstance() {
        return (IdentityTransformation) INSTANCE;
    }

    @Override
    public Resource<Object> transform(Context context, Resource<Object> resource,
                                       int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
