package unnamed

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

/** Makes the jobs that own background scopes: supervisor jobs, so one failed child stops no other. */
object JobFactory {
    fun createJob(): CompletableJob = SupervisorJob()
    fun create(): CompletableJob = createJob()
}
