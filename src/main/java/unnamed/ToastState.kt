/*
 * Holds Compose-observable toast state. show sets the message and type before making the toast
 * visible, while hide only clears visibility and leaves the last message and type in place.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivetia.agent.feature.common.ui.component.ToastType

class ToastState {
    var message by mutableStateOf("")
    var toastType by mutableStateOf(ToastType.SUCCESS)
    var isVisible by mutableStateOf(false)

    fun show(message: String, toastType: ToastType) {
        this.message = message
        this.toastType = toastType
        isVisible = true
    }

    fun hide() { isVisible = false }
}
