package com.brivetia.agent.feature.creation.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's own default factory, so no custom ViewModel construction applies.
 */
internal class RefCropActivityViewModelFactory(
  private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
  /**
   * Return a [ViewModelProvider.Factory] which will be used to create a new ViewModel.
   */
  override fun invoke(): ViewModelProvider.Factory {
    return activity.defaultViewModelProviderFactory
  }
}
