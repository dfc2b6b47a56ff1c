/*
 * Lists the four states a Claw page can be in: loading, no permission, activating and active.
 */
package com.brivetia.agent.feature.claw.viewmodel

/** Claw 页面状态 */
enum class ClawPageState {
    LOADING,
    NO_PERMISSION,
    ACTIVATING,
    ACTIVE,
}
