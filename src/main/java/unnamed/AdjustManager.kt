package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Stand-in for the install-attribution SDK (Adjust), which can't be had here: it reports no
 * advertising ids, so nothing is sent for them.
 */
object AdjustManager {
    /** (adid, Google advertising id, IDFA) each time the SDK learns them. */
    fun getAdjustIDs(): Flow<Triple<String?, String?, String?>> = emptyFlow()
}
