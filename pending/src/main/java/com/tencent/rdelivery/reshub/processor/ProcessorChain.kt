/*
 * Runs processors one by one: start adds ResHubCenter.injectedProcessor, sorts by AbsProcessor's
 * ordering and calls next, and each processor must call next itself for the chain to go on.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.util.safeProceed

open class ProcessorChain {

    private var index = -1

    private val processors: MutableList<AbsProcessor> = mutableListOf()

    open fun end() {
        processors.clear()
    }

    fun addProcessor(processor: AbsProcessor) {
        processors.add(processor)
    }

    fun addProcessorList(processorList: List<AbsProcessor>) {
        processors.addAll(processorList)
    }

    /**
     * With three processors, next runs indexes 0, 1 and 2 starting from -1; the fourth call, or
     * any call after end() empties the list, does nothing.
     */
    open fun next(req: ResLoadRequest) {
        if (++index >= processors.size) {
            return
        }
        val processor = processors[index]
        processor.safeProceed(req, this)
    }

    fun start(req: ResLoadRequest) {
        processors.addAll(ResHubCenter.injectedProcessor)
        processors.sort()
        next(req)
    }
}
