/*
 * Glide decoder for ParcelFileDescriptor sources that hands the actual decoding to a Downsampler.
 * The untyped handles and decode methods cast the source and forward to canDecode and
 * decodeDescriptor. A source of any other type raises ClassCastException there. canDecode applies
 * a size limit based on the device manufacturer before asking the downsampler.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

public final class FileDescriptorDecoder implements ResourceDecoder {
    public final Downsampler downsampler;

    public FileDescriptorDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public boolean handles(Object source, Options options) {
        return canDecode((ParcelFileDescriptor) source, options);
    }

    public Resource decodeDescriptor(ParcelFileDescriptor resource, int w, int h, Options options) throws IOException {
        return this.downsampler.decode(resource, w, h, options);
    }

    @Override
    public Resource decode(Object resource, int w, int h, Options options) throws IOException {
        return decodeDescriptor((ParcelFileDescriptor) resource, w, h, options);
    }

    public boolean canDecode(ParcelFileDescriptor source, Options options) {
        // Short-circuits, so the downsampler is not consulted for a descriptor over the limit.
        return isWithinSizeLimit(source) && this.downsampler.handles(source);
    }

    // On Huawei and Honor devices only descriptors up to 512 MB are decoded
    public final boolean isWithinSizeLimit(ParcelFileDescriptor descriptor) {
        String manufacturer = Build.MANUFACTURER;
        // The comparison ignores case, so "Huawei" or "honor" also match.
        boolean isHuaWei = "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
        if (!isHuaWei) {
            return true;
        }
        // getStatSize returns -1 for descriptors that are not regular files, so such descriptors
        // pass the limit.
        long sizeInBytes = descriptor.getStatSize();
        return sizeInBytes <= 536870912;
    }
}
