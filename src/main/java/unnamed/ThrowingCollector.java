/*
 * A FlowCollector whose every emit throws the Throwable given at construction, so any value sent
 * to it ends collection with that error.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ThrowingCollector implements FlowCollector {
    public final Throwable error;

    public ThrowingCollector(Throwable th) {
        this.error = th;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // Rethrows the stored error even when it is a checked exception.
        throw sneakyThrow(this.error);
    }

    /**
     * T is erased at runtime, so the cast is unchecked and a checked exception escapes undeclared;
     * the RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
