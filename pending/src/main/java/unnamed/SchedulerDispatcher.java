/*
 * Runs coroutine blocks on a CoroutineScheduler that the constructor builds from the pool sizes,
 * the idle keep-alive in nanoseconds and the name. dispatch and dispatchYield both hand the block
 * to CoroutineScheduler.Oo, differing only in their flag and mask arguments.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class SchedulerDispatcher extends kotlinx.coroutines.OOu30078 {
    public final String schedulerName;
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long idleKeepAliveNs;
    public CoroutineScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNs = idleKeepAliveNs;
        this.schedulerName = schedulerName;
        // createScheduler reads the four fields above, so this call must stay after their
        // assignment or the scheduler would get zeros and a null name.
        this.scheduler = this.createScheduler();
    }

    public final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleKeepAliveNs, this.schedulerName);
    }

    public final void dispatchWithScheduler(Runnable block, boolean tailDispatch, boolean fair) {
        this.scheduler.oo0〇OO〇O8(block, tailDispatch, fair);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        CoroutineScheduler.Oo(this.scheduler, block, false, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        CoroutineScheduler.Oo(this.scheduler, block, false, true, 2, null);
    }
}
