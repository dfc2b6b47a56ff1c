/*
 * Discovers fetcher and decoder extension targets through java.util.ServiceLoader and exposes them
 * as immutable lists. Each list is built lazily on first access through a Kotlin Lazy delegate and
 * then reused, so the classpath scan runs at most once per list.
 */
package unnamed;

import coil3.util.DecoderServiceLoaderTarget;
import coil3.util.FetcherServiceLoaderTarget;

import java.util.List;
import java.util.ServiceLoader;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceLoaders {
    public static final ServiceLoaders INSTANCE = new ServiceLoaders();
    /**
     * LazyKt.lazy defaults to synchronized initialization, so concurrent first callers share a
     * single computed list.
     */
    public static final Lazy fetchers$delegate = LazyKt.lazy(ServiceLoaders::fetchers_delegate$lambda$5);
    public static final Lazy decoders$delegate = LazyKt.lazy(ServiceLoaders::decoders_delegate$lambda$7);

    public final List<FetcherServiceLoaderTarget> getFetchers() {
        return (List)fetchers$delegate.getValue();
    }

    public final List<DecoderServiceLoaderTarget> getDecoders() {
        return (List)decoders$delegate.getValue();
    }

    public static List fetchers_delegate$lambda$5() {
        // Loading with the target interface's own class loader finds implementations visible to
        // the library, not to the calling thread's context loader.
        return ListUtils.toImmutableList(SequenceUtilsKt.toList(IteratorUtils.asSequence(ServiceLoader.load(FetcherServiceLoaderTarget.class,
                FetcherServiceLoaderTarget.class.getClassLoader()).iterator())));
    }

    public static List decoders_delegate$lambda$7() {
        return ListUtils.toImmutableList(SequenceUtilsKt.toList(IteratorUtils.asSequence(ServiceLoader.load(DecoderServiceLoaderTarget.class,
                DecoderServiceLoaderTarget.class.getClassLoader()).iterator())));
    }
}
