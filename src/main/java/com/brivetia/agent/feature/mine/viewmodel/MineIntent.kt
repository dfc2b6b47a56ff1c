package com.brivetia.agent.feature.mine.viewmodel

/**
 * Sealed, so a `when` over intents must cover every case listed here.
 */
sealed interface MineIntent {
    data object Refresh : MineIntent

    /**
     * Intent for LoadMore
     */
    data object LoadMore : MineIntent
    
    /**
     * Intent for Load
     */
    data object Load : MineIntent

    /**
     * Reloads the ClawPass status.
     */
    data object ReloadClawPassStatus : MineIntent
}
