/*
 * Hosts ClawCaseListScreen with no intent extras to read. start launches it from the given
 * Context, and the screen's back action finishes this activity.
 */
package com.brivetia.agent.feature.claw.activity

import android.content.Context
import androidx.compose.runtime.Composable
import com.brivetia.agent.feature.claw.ui.case_.ClawCaseListScreen
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity

/**
 * 龙虾案例列表页 Activity（承载 ClawCaseListScreen）
 */

class ClawCaseListActivity : BaseViduComposeActivity() {

    @Composable
    override fun RenderContent() {
        ClawCaseListScreen(onBack = { finish() })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(android.content.Intent(context, ClawCaseListActivity::class.java))
        }
    }
}
