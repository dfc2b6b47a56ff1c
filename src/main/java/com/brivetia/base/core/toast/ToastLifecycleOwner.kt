/*
 * Lifecycle and saved-state owner driven by hand: onCreate restores empty state and jumps to
 * RESUMED, and onDestroy ends it.
 */
package com.brivetia.base.core.toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

class ToastLifecycleOwner : LifecycleOwner, SavedStateRegistryOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateController = SavedStateRegistryController.create(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    fun onCreate() {
        // Once DESTROYED, onCreate returns early, so an instance is single-use.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return
        savedStateController.performRestore(null)
        // Jumping from INITIALIZED, the registry still dispatches the create, start and resume
        // events to observers in order.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
