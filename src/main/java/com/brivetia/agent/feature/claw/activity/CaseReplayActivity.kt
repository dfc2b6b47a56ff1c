/*
 * Opens a replay of a case session in CaseReplayScreen. start packs the session id and title as
 * intent extras, RenderContent reads them back for the screen, and back finishes the activity.
 */
package com.brivetia.agent.feature.claw.activity

import android.content.Context
import androidx.compose.runtime.Composable
import com.brivetia.agent.feature.claw.ui.chat.CaseReplayScreen
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity

/**
 * 案例回放 Activity（承载 CaseReplayScreen）
 */
class CaseReplayActivity : BaseViduComposeActivity() {

    @Composable
    override fun RenderContent() {
        // A missing id extra reads as 0L, which is passed on to the screen unchanged.
        val sessionId = intent.getLongExtra(EXTRA_SESSION_ID, 0L)
        // A missing title falls back to an empty string.
        val caseTitle = intent.getStringExtra(EXTRA_TITLE) ?: ""
        CaseReplayScreen(
            id = sessionId,
            title = caseTitle,
            onBack = { finish() }
        )
    }

    companion object {
        private const val EXTRA_SESSION_ID = "extra_session_id"
        private const val EXTRA_TITLE = "extra_title"

        fun start(context: Context, sessionId: Long, caseTitle: String) {
            context.startActivity(
                android.content.Intent(context, CaseReplayActivity::class.java).apply {
                    putExtra(EXTRA_SESSION_ID, sessionId)
                    putExtra(EXTRA_TITLE, caseTitle)
                }
            )
        }
    }
}
