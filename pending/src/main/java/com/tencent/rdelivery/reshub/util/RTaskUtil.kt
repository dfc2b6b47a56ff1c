/*
 * Adapts lambdas and resource-load priorities to the IRTask scheduling types; toTask wraps a block
 * in an anonymous named Task whose run calls it.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.core.ResLoadRequestPriority

fun toTask(block: () -> Unit, name: String, priority: IRTask.Priority = IRTask.Priority.NORMAL_PRIORITY): IRTask.Task {
    return object : IRTask.Task(name, priority) {
        override fun run() = block()
    }
}

fun ResLoadRequestPriority.toTaskPriority(): IRTask.Priority {
    return when (this) {
        ResLoadRequestPriority.MAX -> IRTask.Priority.MAX_PRIORITY
        ResLoadRequestPriority.NORMAL -> IRTask.Priority.NORMAL_PRIORITY
        ResLoadRequestPriority.MIN -> IRTask.Priority.MIN_PRIORITY
        // BACKGROUND and MIN both become MIN_PRIORITY, so the scheduler cannot tell them apart;
        // with no else branch, a new enum value breaks compilation here.
        ResLoadRequestPriority.BACKGROUND -> IRTask.Priority.MIN_PRIORITY
    }
}
