/*
 * Runs a three-argument suspending block on the calling thread, stepping it in runLoop until it
 * finishes. Two fields carry the state: completion is the continuation waiting for a value (null
 * once finished), and result is either a stored Result or the value from
 * kotlin.O8u3007oO8u300788.`O8〇oO8〇88`(), which means nothing is stored. invokeSuspend parks a
 * continuation and receiver, resumeWith stores a result and clears completion, and runLoop
 * alternates between running the block and delivering stored results.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

class SuspendBlockRunner(
    private var block: Function3<SuspendAction, Any?, Continuation<Any?>, Any?>,
    private var receiver: Any?
): SuspendAction(), Continuation<Any?> {
    /**
     * Starts as this runner, so the first runLoop pass invokes the block with the runner itself as
     * the continuation to resume.
     */
    private var completion: Continuation<Any?>? = this
    private var result: Any? = kotlin.O8u3007oO8u300788.`O8〇oO8〇88`()

    // Records the pending continuation and value; the run loop picks them up.
    override fun invokeSuspend(value: Any?, continuation: Continuation<Any?>): Any? {
        completion = continuation
        receiver = value
        return CoroutineSuspension.suspendedMarker().also { result ->
            if (result === CoroutineSuspension.suspendedMarker()) {
                SuspensionProbes.probeSuspended(continuation)
            }
        }
    }

    override fun resumeWith(result: Result<Any?>) {
        // Clearing completion is what makes the next runLoop pass take the null branch and return
        // the stored result.
        completion = null
        this.result = result
    }

    // Runs the block step by step until no continuation is pending, then returns the final result.
    fun runLoop(): Any? {
        while (true) {
            val result = this.result
            val c = completion

            if (c == null) {
                kotlin.u3007O8.`〇Ooo`(result)
                return result
            }

            // Nothing is stored yet, so the block must run to produce the next value for c.
            if (Result.`〇o0〇o0`(kotlin.O8u3007oO8u300788.`O8〇oO8〇88`(), result)) {
                val next = try {
                    val r = block
                    if (r !is BaseContinuationImpl) {
                        IntrinsicsKt__IntrinsicsJvmKt.`〇oO`(r, this, receiver, c)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        (FunctionCasts.toFunctionOfArity(r, 3) as Function3<SuspendAction, Any?, Continuation<Any?>, Any?>).invoke(
                            this, receiver, c
                        )
                    }
                } catch (caught: Throwable) {
                    // A thrown exception is wrapped as a failure and given to c, and the loop
                    // re-reads the state that c's resume left behind.
                    c.resumeWith(Result.`〇Ooo`(kotlin.u3007O8.`O8〇oO8〇88`(caught)))
                    continue
                }

                if (next !== CoroutineSuspension.suspendedMarker()) {
                    c.resumeWith(Result.`〇Ooo`(next))
                }
            } else {
                // Reset before resuming so the stored value is delivered once and is not delivered
                // again on a later pass.
                this.result = kotlin.O8u3007oO8u300788.`O8〇oO8〇88`()
                @Suppress("UNCHECKED_CAST")
                c.resumeWith(result as Result<Any?>)
            }
        }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
