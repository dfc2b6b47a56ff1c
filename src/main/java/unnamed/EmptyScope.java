/*
 * Provides a shared CoroutineScope whose context is empty, so it carries no Job and no dispatcher.
 * Coroutines launched in it have no parent job to cancel them.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class EmptyScope implements CoroutineScope {

    public static final EmptyScope INSTANCE = new EmptyScope();

    @Override
    public CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
