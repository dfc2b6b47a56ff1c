/*
 * Passes feedback arguments from a caller to FeedbackScreen through intent extras: start stores
 * them in a Bundle under four private keys, and RenderContent reads them back with fallbacks.
 * objId becomes contentType, objType becomes source and tagType becomes feedbackStatus. Navigating
 * back finishes the activity.
 */
package com.brivetia.agent.feature.mine.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.runtime.Composable

import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity

class FeedbackActivity : BaseViduComposeActivity() {

    @Composable
    override fun RenderContent() {
        val objId = intent.getStringExtra(EXTRA_OBJ_ID) ?: ""
        val objType = intent.getStringExtra(EXTRA_OBJ_TYPE) ?: "creation"
        // The fallback of 1 applies only when the extra is absent; start always stores a tag type,
        // defaulting to 2.
        val tagType = intent.getIntExtra(EXTRA_TAG_TYPE, 1)
        // No fallback here, so the title is null both when the extra is missing and when start
        // used its null default.
        val feedbackTitle = intent.getStringExtra(EXTRA_FEEDBACK_TITLE)
        FeedbackScreen(
            contentType = objId,
            source = objType,
            feedbackStatus = tagType,
            screenTitle = feedbackTitle,
            onNavigateBack = { finish() }
        )
    }

    companion object {
        private const val EXTRA_OBJ_ID = "obj_id"
        private const val EXTRA_OBJ_TYPE = "obj_type"
        private const val EXTRA_TAG_TYPE = "tag_type"
        private const val EXTRA_FEEDBACK_TITLE = "feedback_title"

        fun start(
            context: Context,
            objId: String,
            objType: String = "creation",
            tagType: Int = 2,
            feedbackTitle: String? = null,
        ) {
            val bundle = Bundle().apply {
                putString(EXTRA_OBJ_ID, objId)
                putString(EXTRA_OBJ_TYPE, objType)
                putInt(EXTRA_TAG_TYPE, tagType)
                // A null title is stored as a null value, which getStringExtra later returns as
                // null.
                putString(EXTRA_FEEDBACK_TITLE, feedbackTitle)
            }
            val intent = Intent(context, FeedbackActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
