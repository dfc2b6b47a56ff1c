package com.brivetia.agent.feature.creation.ui.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class RefCropActivityCreationExtras(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : () -> CreationExtras {
  /**
   * Return a [CreationExtras] which will be passed to the [ViewModelProvider.Factory]
   * when a new `ViewModel` is created.
   */
  override fun invoke(): CreationExtras {
    val extrasProducer = this.extrasProducer
    // A supplied producer always wins; the activity's default extras apply only when none was
    // given.
    return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
  }
}
