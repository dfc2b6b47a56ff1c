/*
 * Shows one case in caseDetailScreen, handing the ClawCase over as a JSON string extra. start
 * encodes it and RenderContent decodes it with the same Json instance, and back finishes the
 * activity.
 */
package com.brivetia.agent.feature.claw.activity

import android.content.Context
import androidx.compose.runtime.Composable
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.model.ClawCase
import unnamed.caseDetailScreen

/**
 * 案例详情页 Activity（承载 caseDetailScreen）
 */
class CaseDetailActivity : BaseViduComposeActivity() {

    @Composable
    override fun RenderContent() {
        val caseJson = intent.getStringExtra(EXTRA_CASE)
        // With no extra, a default ClawCase() is shown instead. A malformed string makes
        // decodeFromString throw rather than fall back to the default.
        val caseModel = caseJson?.let { json.decodeFromString(ClawCase.serializer(), it) } ?: ClawCase()
        caseDetailScreen(
            case = caseModel,
            onBack = { finish() }
        )
    }

    companion object {
        private const val EXTRA_CASE = "extra_case"
        /**
         * ignoreUnknownKeys lets decoding skip any JSON fields that ClawCase does not declare.
         */
        private val json = kotlinx.serialization.json.Json {
            ignoreUnknownKeys = true
        }

        fun start(context: Context, clawCase: ClawCase) {
            context.startActivity(
                android.content.Intent(context, CaseDetailActivity::class.java).apply {
                    putExtra(EXTRA_CASE, json.encodeToString(ClawCase.serializer(), clawCase))
                }
            )
        }
    }
}
