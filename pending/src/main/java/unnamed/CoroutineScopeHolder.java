package unnamed;

import kotlinx.coroutines.u3007O8;

public abstract class CoroutineScopeHolder {
    /**
     * Every call returns whatever DispatcherHolder supplies; nothing is cached here.
     */
    public final static u3007O8 getScope() {
        return DispatcherHolder.getScope();
    }
}
