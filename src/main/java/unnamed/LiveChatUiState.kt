/*
 * Live chat screen state: the avatars, the current page index, the loading and claiming flags, and
 * an error.
 */
package unnamed

import com.brivetia.agent.feature.model.AvatarRole

data class LiveChatUiState(
    val isLoading: Boolean = false,
    val avatars: List<AvatarRole> = emptyList(),
    val currentPage: Int = 0,
    val isClaiming: Boolean = false,
    val error: String? = null,
)
