/*
 * Shows WorksDetailScreen for an id passed in the intent. init copies the extra into mId, and
 * RenderContent closes the activity when it is missing. Otherwise it uses the id as the screen
 * title.
 */
package com.brivetia.agent.feature.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.Composable

import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity

class WorksDetailActivity : BaseViduComposeActivity() {

    /**
     * Stays null if init did not run or the extra was absent.
     */
    private var mId: String? = null

    override fun init(savedInstanceState: Bundle?) {
        mId = intent.getStringExtra(EXTRA_ID)
    }

    @Composable
    override fun RenderContent() {
        // A local copy lets the null check smart-cast, which a mutable property does not allow.
        val id = mId
        if (id == null) {
            // With no id, the activity closes and this composition emits no UI.
            finish()
            return
        }
        WorksDetailScreen(title = id, onBack = { finish() })
    }

    companion object {
        private const val EXTRA_ID = "extra_id"
        fun start(context: Context, id: String) {
            val bundle = Bundle().apply { putString(EXTRA_ID, id) }
            val intent = Intent(context, WorksDetailActivity::class.java).apply { putExtras(bundle) }
            context.startActivity(intent)
        }
    }
}
