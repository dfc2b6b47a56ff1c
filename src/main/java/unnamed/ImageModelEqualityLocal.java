/*
 * Provides a Compose composition local holding an AsyncImageModelEqualityDelegate, which is
 * AsyncImageModelEqualityDelegate.Default when nothing is provided. Because it is static,
 * providing a new value recomposes the whole subtree rather than only the readers.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import coil3.compose.AsyncImageModelEqualityDelegate;

public abstract class ImageModelEqualityLocal {
    public static final ProvidableCompositionLocal imageModelEqualityLocal = CompositionLocalKt.staticCompositionLocalOf(ImageModelEqualityLocal::defaultImageModelEquality);

    public static AsyncImageModelEqualityDelegate defaultImageModelEquality() {
        return AsyncImageModelEqualityDelegate.Default;
    }

    public static final ProvidableCompositionLocal getImageModelEqualityLocal() {
        return imageModelEqualityLocal;
    }
}
