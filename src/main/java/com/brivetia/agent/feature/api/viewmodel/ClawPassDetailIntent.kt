/*
 * Actions a pass-detail screen sends: refresh, load more ledger entries, acknowledge error.
 */
package com.brivetia.agent.feature.api.viewmodel

sealed interface ClawPassDetailIntent {
    data object Refresh : ClawPassDetailIntent
    data object LoadMoreLedger : ClawPassDetailIntent
    data object ErrorConsumed : ClawPassDetailIntent
}
