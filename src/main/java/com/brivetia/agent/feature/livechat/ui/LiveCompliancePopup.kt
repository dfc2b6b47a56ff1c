/*
 * Hosts the compliance content in a centered Compose popup that is capped at the smaller of 84% of
 * the screen width and 320dp. The view model supplies UI state and a stream of one-off effects,
 * which the popup turns into toasts, step changes, or a submit callback followed by dismissal.
 * User intents go straight to the view model, while the shown step is held locally and starts from
 * the constructor value.
 */
package com.brivetia.agent.feature.livechat.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.viewmodel.compose.viewModel

import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceEffect
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceStep
import com.brivetia.agent.feature.livechat.viewmodel.LiveComplianceViewModel
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.ui.popup.BaseComposeCenterPopupView

import unnamed.ScreenSize

/**
 * Compliance popup shown in live chat.
 */
class LiveCompliancePopup(
  context: Context,
  private val step: LiveComplianceStep,
  private val onSubmitted: (LiveComplianceStatusResponse) -> Unit,
) : BaseComposeCenterPopupView(context) {
  /**
   * For example, a 1080px-wide screen at density 3 gives min(907, 960), which is 907px.
   */
  override fun getMaxWidth(): Int {
    val widthUpperBoundPx = (ScreenSize.INSTANCE.width * 0.84f).toInt()
    val contentWidthPx = (320f * resources.displayMetrics.density).toInt()
    return minOf(widthUpperBoundPx, contentWidthPx)
  }

  @Composable
  override fun PopupContent() {
    // The constructor step is only the starting value; SwitchStep effects replace it.
    val stepState = rememberSaveable { mutableStateOf(step) }

    val viewModel: LiveComplianceViewModel = viewModel()
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on the view model, so collection restarts only if that instance changes.
    LaunchedEffect(viewModel) {
      viewModel.effect.collect { effect ->
        when (effect) {
          is LiveComplianceEffect.ShowComplianceToast -> {
            // Direct text wins over the resource id; if both are null, the toast shows an empty
            // string.
            val message = effect.message
              ?: effect.messageResId?.let { context.getString(it) }
              .orEmpty()
            ToastHelper.show(message)
          }

          is LiveComplianceEffect.SwitchStep -> {
            stepState.value = effect.step
          }

          is LiveComplianceEffect.ComplianceStatusSubmitted -> {
            // The caller receives the status before the popup closes.
            onSubmitted(effect.status)
            dismiss()
          }
        }
      }
    }

    LiveComplianceContent(
      step = stepState.value,
      uiState = uiState,
      onIntent = viewModel::processIntent,
      onDismiss = { dismiss() },
    )
  }
}
