/*
 * Implements IMineRouter by forwarding each call straight to the static start helper of the target
 * activity, with no state of its own.
 */
package com.brivetia.agent.feature.mine.route

import android.content.Context

import com.brivetia.agent.feature.common.route.IMineRouter
import com.brivetia.agent.feature.mine.ui.ClawPassDetailActivity
import com.brivetia.agent.feature.mine.ui.FeedbackActivity

/**
 * 个人中心路由实现
 */
class MineRouterImpl : IMineRouter {

    override fun startFeedback(
        context: Context,
        objId: String,
        objType: String,
        tagType: Int,
        feedbackTitle: String
    ) {
        // All five arguments are passed by position, so the caller's values always replace the
        // start defaults ("creation", 2, null).
        FeedbackActivity.start(context, objId, objType, tagType, feedbackTitle)
    }

    override fun startClawPassDetail(context: Context) {
        ClawPassDetailActivity.start(context)
    }
}
