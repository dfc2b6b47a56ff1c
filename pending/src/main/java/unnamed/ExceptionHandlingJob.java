package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.AbstractCoroutine;

public class ExceptionHandlingJob extends AbstractCoroutine {
    public ExceptionHandlingJob(CoroutineContext parentJob, boolean shouldRecover) {
        super(parentJob, true, shouldRecover);
    }

    @Override
    public boolean Ooo(Throwable e) {
        kotlinx.coroutines.u3007o0u3007o0.O8〇oO8〇88(getContext(), e);
        return true;
    }
}
