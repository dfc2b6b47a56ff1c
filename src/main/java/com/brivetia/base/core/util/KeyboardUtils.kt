/*
 * Shows and hides the soft keyboard through the InputMethodManager taken from
 * AppContextHolder.context, and returns quietly when that service is null. Showing makes the view
 * focusable, focuses it and asks for input, then toggles the keyboard again if the reply says it
 * stayed or went hidden. Hiding needs a view in the window: the focused one, or else a tagged
 * EditText that is reused or added to the decor view and focused first, and that view's window
 * token is passed to hideSoftInputFromWindow.
 */
package com.brivetia.base.core.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import unnamed.AppContextHolder

/**
 * Global keyboard operation tool
 */
object KeyboardUtils {

    fun toggleKeyboard() {
        (AppContextHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.toggleSoftInput(0, 0)
    }

    fun showKeyboard(view: View) {
        showSoftInput(view, 0)
    }

    fun showSoftInput(view: View, flags: Int) {
        val imm = AppContextHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            ?: return
        view.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        // Handler() binds to the calling thread's Looper and throws if there is none, so
        // showSoftInput must run on a thread with a looper, such as the main thread.
        imm.showSoftInput(view, flags, object : ResultReceiver(Handler()) {
            override fun onReceiveResult(
                resultCode: Int,
                resultData: Bundle?
            ) {
                if (resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN ||
                    resultCode == InputMethodManager.RESULT_HIDDEN
                ) toggleKeyboard()
            }
        })
        imm.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        hideKeyboard(activity.window)
    }

    fun hideKeyboard(window: Window?) {
        window ?: return
        val focusView: View = window.currentFocus ?: window.decorView.let { decor ->
            (decor.findViewWithTag<View>("keyboardTagView") ?: EditText(window.context).also {
                it.tag = "keyboardTagView"
                (decor as ViewGroup).addView(it, 0, 0)
            }).also(View::requestFocus)
        }
        hideSoftInput(focusView)
    }

    fun hideSoftInput(view: View) {
        val imm = AppContextHolder.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            ?: return
        view.clearFocus()
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
