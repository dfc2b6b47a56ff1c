/*
 * Shows the details of one quick prompt. The companion's start method puts the prompt, a claw id
 * and an expired flag into Intent extras. RenderContent reads them back under the same keys and
 * hands them to QuickPromptDetailScreen, whose back action finishes the activity.
 */
package com.brivetia.agent.feature.claw.activity

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.core.content.IntentCompat
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.model.ClawQuickPrompt
import unnamed.QuickPromptDetailScreen

/**
 * 话术模版/快捷指令详情页
 */
class QuickPromptDetailActivity : BaseViduComposeActivity() {

    @Composable
    override fun RenderContent() {
        // If the prompt extra is absent, a default ClawQuickPrompt is shown instead of failing.
        val prompt = IntentCompat.getParcelableExtra(intent, EXTRA_PROMPT, ClawQuickPrompt::class.java) ?: ClawQuickPrompt()
        // A missing id reads as 0 and a missing flag as false.
        val clawId = intent.getLongExtra(EXTRA_CLAW_ID, 0L)
        val isExpired = intent.getBooleanExtra(EXTRA_IS_EXPIRED, false)
        QuickPromptDetailScreen(
            prompt = prompt,
            clawId = clawId,
            isExpired = isExpired,
            onBack = { finish() }
        )
    }

    companion object {
        /**
         * The keys are private, so callers use start to build an Intent that RenderContent can
         * read.
         */
        private const val EXTRA_PROMPT = "extra_prompt"
        private const val EXTRA_CLAW_ID = "extra_claw_id"
        private const val EXTRA_IS_EXPIRED = "extra_is_expired"

        fun start(context: Context, prompt: ClawQuickPrompt, clawId: Long, isExpired: Boolean) {
            val intent = Intent(context, QuickPromptDetailActivity::class.java)
            intent.putExtra(EXTRA_PROMPT, prompt)
            intent.putExtra(EXTRA_CLAW_ID, clawId)
            intent.putExtra(EXTRA_IS_EXPIRED, isExpired)
            context.startActivity(intent)
        }
    }
}
