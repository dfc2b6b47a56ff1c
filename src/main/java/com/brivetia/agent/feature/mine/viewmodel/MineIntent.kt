package com.brivetia.agent.feature.mine.viewmodel

/**
 * Sealed, so a `when` over intents must cover every case listed here.
 */
sealed interface MineIntent {
    data object RefreshIntent : MineIntent

    /**
     * Intent for LoadMore
     */
    data object LoadMoreIntent : MineIntent
    
    /**
     * Intent for Load
     */
    data object LoadIntent : MineIntent

    /**
     * Reloads the ClawPass status.
     */
    data object ReloadClawPassStatusIntent : MineIntent
}
