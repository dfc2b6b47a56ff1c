/*
 * Activity that shows ClawPassDetailScreen through the base class's RenderContent hook, opened
 * through the companion start helper.
 */
package com.brivetia.agent.feature.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.compose.runtime.Composable

import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity

class ClawPassDetailActivity : BaseViduComposeActivity() {

    /**
     * viewModels() creates this lazily on first access, scoped to this activity.
     */
    private val userViewModel: UserViewmodel by viewModels()

    @Composable
    override fun RenderContent() {
        ClawPassDetailScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        fun start(context: Context) {
            // Builds an explicit intent with no extras, so the screen gets no arguments from the
            // caller.
            context.startActivity(Intent(context, ClawPassDetailActivity::class.java))
        }
    }
}
