/*
 * Hosts the claw payment screen: the companion start helper launches this activity from any
 * context, and the RenderContent override draws ClawPaymentScreen with its view model.
 */
package com.brivetia.agent.feature.products.claw

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity

class ClawPaymentActivity : BaseViduComposeActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ClawPaymentActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Composable
    override fun RenderContent() {
        // viewModel() returns an instance kept by this activity, so the same view model survives
        // recomposition and configuration changes.
        val viewModel: ClawPaymentViewModel = viewModel()
        ClawPaymentScreen(viewModel = viewModel)
    }
}
