/*
 * Hosts the claw chat screen in an Activity. start packs the claw id, session id, title, tags,
 * expiry flag and optional prefill message into Intent extras. RenderContent reads them back under
 * the same keys and passes them to ClawChatScreen. The menu action finishes the Activity, and
 * every resume checks whether to show a review prompt.
 */
package com.brivetia.agent.feature.claw.ui.chat

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.core.content.IntentCompat
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.model.PrefillMessage
import com.brivetia.agent.feature.rating.ReviewPrompt

/**
 * 龙虾聊天 Activity
 */
class ClawChatActivity : BaseViduComposeActivity() {

    /**
     * Read once, on first access; if the extra is missing the value is 0L.
     */
    private val clawId: Long by lazy { intent.getLongExtra(EXTRA_CLAW_ID, 0L) }
    private val sessionId: Long by lazy { intent.getLongExtra(EXTRA_SESSION_ID, 0L) }

    @Composable
    override fun RenderContent() {
        // A missing title becomes an empty string. Tags and prefill stay null when start did not
        // add them.
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val tags = intent.getStringArrayListExtra(EXTRA_TAGS)
        val isExpired = intent.getBooleanExtra(EXTRA_IS_EXPIRED, false)
        // IntentCompat gives a typed Parcelable read that works the same across API levels.
        val prefill = IntentCompat.getParcelableExtra(intent, EXTRA_PREFILL, PrefillMessage::class.java)
        // The expiry flag read from the Intent is passed in as isSelected.
        ClawChatScreen(
            clawId = clawId,
            sessionId = sessionId,
            clawTitle = title,
            clawAchievements = tags,
            isSelected = isExpired,
            pendingMessage = prefill,
            onMenuClick = {
                finish()
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; ReviewPrompt decides whether a prompt is due.
        ReviewPrompt.showIfDue(this)
    }

    companion object {
        private const val EXTRA_CLAW_ID = "extra_claw_id"
        private const val EXTRA_SESSION_ID = "extra_session_id"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_TAGS = "extra_tags"
        private const val EXTRA_IS_EXPIRED = "extra_is_expired"
        private const val EXTRA_PREFILL = "extra_prefill"

        /**
         * 跳转龙虾聊天
         * @param isExpired 是否为过期会话
         * @param prefill 预填消息
         */
        fun start(
            context: Context,
            clawId: Long,
            sessionId: Long,
            title: String,
            tags: List<String>? = null,
            isExpired: Boolean = false,
            prefill: PrefillMessage? = null,
        ) {
            val intent = Intent(context, ClawChatActivity::class.java).apply {
                putExtra(EXTRA_CLAW_ID, clawId)
                putExtra(EXTRA_SESSION_ID, sessionId)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_IS_EXPIRED, isExpired)
                // The list is copied into a new ArrayList because putStringArrayListExtra only
                // accepts that type. Null tags or a null prefill are left out entirely, which is
                // why RenderContent reads them as null.
                tags?.let { putStringArrayListExtra(EXTRA_TAGS, ArrayList(it)) }
                prefill?.let { putExtra(EXTRA_PREFILL, it) }
            }
            context.startActivity(intent)
        }
    }
}
