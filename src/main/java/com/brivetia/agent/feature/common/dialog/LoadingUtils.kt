/*
 * Shows and dismisses one shared loading popup from any thread. Every entry point goes through
 * runWhenReady, which runs the action directly on the main thread or posts it there.
 * attachWhenReady takes the top activity and, for a FragmentActivity, registers a lifecycle
 * observer so that destroying it closes the popup; it then calls showWhenReady, which dismisses
 * any earlier popup and keeps a weak reference to the new one. Both dismiss paths close the
 * remembered popup, then clearReferences drops the observer and the reference.
 */
package com.brivetia.agent.feature.common.dialog

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import java.lang.ref.WeakReference
import unnamed.ActivityTracker
import unnamed.AppContextHolder
import unnamed.AppExecutor
import unnamed.LayoutIds
import unnamed.StringResourceIds

object LoadingUtils {
    /**
     * Weak, so the popup can still be collected; get() may then return null, which the dismiss
     * paths tolerate through the safe calls.
     */
    private var viewRef: WeakReference<BasePopupView>? = null
    private var lifecycleObserver: DefaultLifecycleObserver? = null

    fun showLoading() = attachWhenReady()

    fun dismissLoading() = dismissWhenReady()

    fun dismiss() = dismissWhenReady()

    fun smartDismissWhenReady() = runWhenReady {
        viewRef?.get()?.smartDismiss()
        clearReferences()
    }

    fun dismissWhenReady() = runWhenReady {
        viewRef?.get()?.dismiss()
        clearReferences()
    }

    fun showWhenReady(context: Context) {
        runWhenReady {
            // 清理旧视图
            viewRef?.get()?.dismiss()
            // 显示新视图
            val view = XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading(
                    AppContextHolder.get().getString(StringResourceIds.common_loading),
                    LayoutIds.dialog_loading,
                    LoadingPopupView.Style.ProgressBar
                ).show()
            viewRef = WeakReference(view)
        }
    }

    fun attachWhenReady() {
        // With no top activity nothing is shown and no observer is added.
        val activity = ActivityTracker.getTopActivity() ?: return
        runWhenReady {
            if (activity is FragmentActivity) {
                // Unregisters the previous observer from this activity so that only the newest one
                // stays here.
                lifecycleObserver?.let {
                    activity.lifecycle.removeObserver(it)
                }
                // 页面销毁时自动关闭加载框
                val observer = object : DefaultLifecycleObserver {
                    override fun onCreate(owner: LifecycleOwner) {
                        super.onCreate(owner)
                    }

                    override fun onStart(owner: LifecycleOwner) {
                        super.onStart(owner)
                    }

                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        super.onStop(owner)
                    }

                    override fun onDestroy(owner: LifecycleOwner) {
                        // The identity check means an observer that a later attach has replaced
                        // only unregisters itself and never closes the newer popup.
                        if (lifecycleObserver === this) dismissWhenReady()
                        owner.lifecycle.removeObserver(this)
                        super.onDestroy(owner)
                    }
                }
                activity.lifecycle.addObserver(observer)
                lifecycleObserver = observer
            }
            // This already runs on the main thread, so runWhenReady inside showWhenReady runs at
            // once. A non-Fragment activity still gets the popup, but with no auto-dismiss.
            showWhenReady(activity)
        }
    }

    private fun runWhenReady(action: () -> Unit) {
        if (AppExecutor.isMainThread()) {
            action()
        } else {
            AppExecutor.runOnMainThread { action() }
        }
    }

    private fun clearReferences() {
        // If there is no top activity, this returns before viewRef is nulled, so the old reference
        // stays.
        val activity = ActivityTracker.getTopActivity() ?: return
        if (activity is FragmentActivity) {
            lifecycleObserver?.let {
                activity.lifecycle.removeObserver(it)
                lifecycleObserver = null
            }
        }
        viewRef = null
    }
}
