/*
 * Turns StateLiveData into one-shot delivery. Each call to observe gets its own loading, success
 * and error flags, and every post sets the matching flag of all current observers before emitting.
 * A wrapped callback runs only if it can flip its flag from true back to false. Because flags
 * start false, the last state or value that LiveData replays to a new observer is swallowed. Flags
 * are dropped on ON_DESTROY or through removeObservers.
 */
package com.brivetia.base.core.util.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T : Any?> : StateLiveData<T>() {
    /** 每个观察者各自的待分发标记，每次发射只分发一次 */
    private val loadingPendingMap = ConcurrentHashMap<String, AtomicBoolean>()
    private val successPendingMap = ConcurrentHashMap<String, AtomicBoolean>()
    private val errorPendingMap = ConcurrentHashMap<String, AtomicBoolean>()

    override fun observe(
        owner: LifecycleOwner,
        onLoading: () -> Unit,
        onSuccess: Observer<in T>,
        onError: (StateLiveData.ErrorResponse) -> Unit
    ) {
        // The random UUID keeps keys distinct, so the same owner and callback observing twice get
        // two separate flag sets; the owner-hash prefix is what removeObservers matches on.
        val key = owner.hashCode().toString() + "_" + onSuccess.hashCode() + "_" + UUID.randomUUID()

        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    loadingPendingMap.remove(key)
                    successPendingMap.remove(key)
                    errorPendingMap.remove(key)
                    owner.lifecycle.removeObserver(this)
                }
            }
        })

        // The key is new, so getOrPut always creates here; the lambdas below capture these flag
        // objects directly instead of looking them up on each emission.
        val loadingPending = loadingPendingMap.getOrPut(key) { AtomicBoolean(false) }
        val successPending = successPendingMap.getOrPut(key) { AtomicBoolean(false) }
        val errorPending = errorPendingMap.getOrPut(key) { AtomicBoolean(false) }

        super.observe(owner, {
            if (loadingPending.compareAndSet(true, false)) {
                onLoading()
            }
        }, { data ->
            if (successPending.compareAndSet(true, false)) {
                // Resetting the shared state to Idle after a delivered success means later
                // subscribers to the state see Idle rather than an old result.
                clearState()
                onSuccess.onChanged(data)
            }
        }, { errorResponse ->
            if (errorPending.compareAndSet(true, false)) {
                clearState()
                onError(errorResponse)
            }
        })
    }

    override fun postSuccess(value: T?) {
        // Flags are raised before emitting so that a synchronous main-thread dispatch already
        // finds them set.
        successPendingMap.values.forEach { it.set(true) }
        super.postSuccess(value)
    }

    override fun postLoading() {
        loadingPendingMap.values.forEach { it.set(true) }
        super.postLoading()
    }

    override fun postError(error: StateLiveData.ErrorResponse) {
        errorPendingMap.values.forEach { it.set(true) }
        super.postError(error)
    }

    override fun postError(code: Int, msg: String?, data: Any?) {
        errorPendingMap.values.forEach { it.set(true) }
        super.postError(code, msg, data)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        val ownerHash = owner.hashCode().toString() + "_"
        // Removes every flag whose key starts with this owner's hash prefix.
        loadingPendingMap.keys.removeIf { it.startsWith(ownerHash) }
        successPendingMap.keys.removeIf { it.startsWith(ownerHash) }
        errorPendingMap.keys.removeIf { it.startsWith(ownerHash) }
        super.removeObservers(owner)
    }
}
