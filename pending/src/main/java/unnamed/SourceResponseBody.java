/*
 * Wraps an okio BufferedSource as a coil network response body. The static helpers take the source
 * directly and carry the real work, while the instance methods only pass this.source to them;
 * equality, hashing and toString all come from the source. Bodies are written either to a given
 * sink or to a file path, and close closes the source.
 */
package unnamed;

import kotlin.Unit;

import coil3.network.NetworkResponseBody;

import kotlin.coroutines.Continuation;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

public final class SourceResponseBody implements NetworkResponseBody {

    public final BufferedSource source;

    public static final SourceResponseBody boxImpl(BufferedSource bufferedSource) {
        return new SourceResponseBody(bufferedSource);
    }

    public static void closeImpl(BufferedSource source) {
        source.close();
    }

    public static BufferedSource constructorImpl(BufferedSource bufferedSource) {
        return bufferedSource;
    }

    public static boolean equalsImpl(BufferedSource bufferedSource, Object obj) {
        if (!(obj instanceof SourceResponseBody)) {
            return false;
        }
        if (!Intrinsics.areEqual(bufferedSource, ((SourceResponseBody) obj).getSource())) {
            return false;
        }
        return true;
    }

    public static int hashCodeImpl(BufferedSource source) {
        return source.hashCode();
    }

    public static String toStringImpl(BufferedSource bufferedSource) {
        return "SourceResponseBody(source=" + bufferedSource + ")";
    }

    /**
     * Reads the whole source into the sink and returns Unit once done.
     */
    public static Object writeToImpl(BufferedSource source, BufferedSink bufferedSink, Continuation continuation) {
        source.readAll(bufferedSink);
        return Unit.INSTANCE;
    }

    /**
     * Opens a sink on the path with mustCreate false, reads the whole source into it and always
     * closes it. A read error is rethrown with any close error attached as suppressed; when the
     * read succeeds, a close error becomes the thrown failure.
     */
    public static Object writeToFileImpl(BufferedSource source, FileSystem fileSystem, Path path, Continuation continuation) {
        try {
            Throwable failure = null;
            BufferedSink bufferedSink = BufferFactory.buffer(fileSystem.sink(path, false));
            try {
                BooleanBoxer.accept(source.readAll(bufferedSink));
            } catch (Throwable error) {
                if (bufferedSink != null) {
                    try {
                        bufferedSink.close();
                    } catch (Throwable suppressed) {
                        ThrowableHelper.addSuppressed(error, suppressed);
                    }
                }
                failure = error;
            }
            if (failure == null && bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (Throwable closeError) {
                    failure = closeError;
                }
            }
            if (failure != null) {
                throw failure;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Rethrows the failure unchanged, checked exceptions included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return equalsImpl(this.source, obj);
    }

    public final BufferedSource getSource() {
        return this.source;
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(this.source);
    }

    @Override
    public String toString() {
        return toStringImpl(this.source);
    }

    public SourceResponseBody(BufferedSource source) {
        this.source = source;
    }

    @Override // coil3.network.NetworkResponseBody
    public void close() {
        closeImpl(this.source);
    }

    @Override // coil3.network.NetworkResponseBody
    public Object 〇Ooo(BufferedSink bufferedSink, Continuation continuation) {
        return writeToImpl(this.source, bufferedSink, continuation);
    }

    @Override // coil3.network.NetworkResponseBody
    public Object o8(FileSystem fileSystem, Path path, Continuation continuation) {
        return writeToFileImpl(this.source, fileSystem, path, continuation);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
