/*
 * Hosts the avatar detail Compose screen for an avatar id read from the launching intent; start()
 * builds that intent.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity

/** 数字人详情页（Compose 实现）。 */
class LiveAvatarDetailActivity : BaseViduComposeActivity() {
    @Composable
    override fun RenderContent() {
        // A null intent or a missing extra gives an empty id rather than null.
        val avatarId = intent?.getStringExtra(EXTRA_AVATAR_ID).orEmpty()
        LiveAvatarDetailScreen(
            avatarId = avatarId,
            onBack = { finish() },
        )
    }

    companion object {
        const val EXTRA_AVATAR_ID = "extra_avatar_id"

        fun start(
            context: Context,
            avatarId: String,
        ) {
            val intent = Intent(context, LiveAvatarDetailActivity::class.java)
            intent.putExtra(EXTRA_AVATAR_ID, avatarId)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires a new task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
