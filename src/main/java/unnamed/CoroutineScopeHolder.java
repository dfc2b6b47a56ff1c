/*
 * Static pass-through returning the coroutine scope held by DispatcherHolder.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public abstract class CoroutineScopeHolder {
    public final static CoroutineScope getScope() {
        return DispatcherHolder.getScope();
    }
}
