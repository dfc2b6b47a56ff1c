package unnamed

import androidx.appcompat.app.AlertDialog

/** Confirm dialogs over the current activity. */
object DialogManager {
    /** One-button dialog that can't be cancelled; onConfirm runs when the button is pressed. */
    fun showConfirm(title: String, message: String, confirmText: String, onConfirm: () -> Unit) {
        val activity = ActivityTracker.currentActivity() ?: return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .show()
    }
}
