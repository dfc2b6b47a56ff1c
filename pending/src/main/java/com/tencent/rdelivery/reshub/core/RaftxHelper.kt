/*
 * Reports SDK initialisation to RAFT measurement under a fixed SDK name and version: whether init
 * succeeded and how long it took.
 */
package com.tencent.rdelivery.reshub.core

import android.content.Context
import com.tencent.raft.measure.RAFTMeasure
import com.tencent.raft.measure.config.RAFTComConfig

object RaftxHelper {
    private const val SDK_NAME = "Reshub-Android"
    private const val SDK_VERSION = "1.8.19-RC02"
    private const val INIT_COST_KEY = "init_cost"
    private const val INIT_SUCCESS_KEY = "init_success"

    private val config = RAFTComConfig(SDK_NAME, SDK_VERSION)

    fun reportInit(context: Context, initSuccess: Boolean, cost: Long) {
        // Crash monitoring is enabled on each call, before the two init metrics are sent.
        RAFTMeasure.enableCrashMonitor(context, config)
        RAFTMeasure.reportSuccess(context, config, INIT_SUCCESS_KEY, initSuccess)
        RAFTMeasure.reportAvg(context, config, INIT_COST_KEY, cost)
    }
}
