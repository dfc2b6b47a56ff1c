package com.brivetia.agent.feature.creation.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class RefCropActivityViewModelStoreProvider(
  private val activity: ComponentActivity,
) : () -> ViewModelStore {
  /**
   * Return a [ViewModelStore] which will be used to get or create a new ViewModel.
   */
  override fun invoke(): ViewModelStore {
    // Scopes ViewModels to the activity's store, so they live as long as the activity does.
    return activity.viewModelStore
  }
}
