/*
 * Offers two time helpers: a check on how long ago a millisecond timestamp was, and a countdown
 * flow that emits values on the dispatcher from DispatcherHolder and runs the callbacks in the
 * lifecycle scope, so it stops when that scope ends.
 */
package com.brivetia.base.core.util

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import unnamed.DispatcherHolder

object DateTimeUtils {
    fun isWithinDays(time: Long, days: Int): Boolean {
        val now = System.currentTimeMillis()
        val targetTime = Date(time).time

        // A future timestamp gives a negative difference, so it counts as within range; with days
        // = 2 the limit is 172,800,000 ms.
        return (now - targetTime) <= (days.toLong() * 24 * 60 * 60 * 1000)
    }

    /**
     * 从 start 倒数到 0
     * @param lifecycleOwner:生命周期绑定，自动停止---记得添加这个参数
     * @param start 起始时间
     * @param step 步长，就是不断减少多少
     * @param delayTime 间隔
     * @param onEmit 每次回调会返回当前的时间
     * @param onCompletion 结束时回调
     * */
    fun startCountDown(
        lifecycleOwner: LifecycleOwner,
        start: Long,
        delayTime: Long,
        step: Long,
        onEmit: (Long) -> Unit,
        onCompletion: (() -> Unit)?
    ): Job {
        return flow {
            // A failure here is logged by catch, not thrown to the caller.
            require(step > 0) { "Step must be positive, was: $step." }
            val count = start
            // Zero is emitted only if start is a multiple of step: start 10 with step 3 emits 10,
            // 7, 4, 1. A negative start emits nothing.
            for (time in count downTo 0 step step) { //每次发送一个时间后等待 delayTime
                emit(time)
                if (time != 0L) {
                    delay(delayTime)
                }
            }
        }
            .catch {
                Log.e("flow", "startCountDown: $it")
            }
            .flowOn(DispatcherHolder.dispatcher()) // 指定上游运行的调度器
            .onEach {
                onEmit.invoke(it)
            }
            .onCompletion { cause: Throwable? ->
                if (cause == null) {
                    onCompletion?.invoke()
                }
            }
            .launchIn(lifecycleOwner.lifecycleScope)  // 绑定到 lifecycleScope
    }

}
