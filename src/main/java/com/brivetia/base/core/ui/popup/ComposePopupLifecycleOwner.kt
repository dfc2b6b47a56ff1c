/*
 * Acts as the lifecycle, saved-state and view model store owner for Compose content in a popup.
 * The host calls onCreate to bring it up and onDestroy to end it.
 */
package com.brivetia.base.core.ui.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

internal class ComposePopupLifecycleOwner(
    private val parentViewModelStoreOwner: ViewModelStoreOwner? = null,
) : LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val savedStateController = SavedStateRegistryController.create(this)
    private val localViewModelStore = ViewModelStore()

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    /**
     * With a parent owner, its store is shared, so the view models live on after this popup.
     * Without one, the local store is used.
     */
    override val viewModelStore: ViewModelStore
        get() = parentViewModelStoreOwner?.viewModelStore ?: localViewModelStore

    fun onCreate() {
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) return
        // The lifecycle is still INITIALIZED at this point, which the saved-state controller
        // needs. Passing null means there is no saved bundle to restore.
        savedStateController.performRestore(null)
        // Jumping straight to RESUMED makes the registry send ON_CREATE, ON_START and ON_RESUME to
        // observers in that order.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    fun onDestroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        if (parentViewModelStoreOwner == null) {
            // Only the local store is cleared, because a parent's store belongs to that parent.
            localViewModelStore.clear()
        }
    }
}
