package unnamed;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;

public final class SoftReferenceCache {

    /**
     * Starts out holding null, so the first getOrCompute call always computes.
     */
    public volatile SoftReference global = new SoftReference(null);

    // Returns the cached value, recomputing it if the soft reference was cleared.
    public final synchronized Object getOrCompute(Function0 compute) {
        Object objInvoke;
        Object obj = this.global.get();
        if (obj != null) {
            objInvoke = obj;
        } else {
            // Runs under the instance lock, so concurrent callers wait. A null result is stored
            // but recomputed on the next call.
            objInvoke = compute.invoke();
            this.global = new SoftReference(objInvoke);
        }
        return objInvoke;
    }
}
