/*
 * Function object that finishes the captured CallVideoActivity when invoked.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

private class FinishActivityAction(
    private val activity: CallVideoActivity,
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
