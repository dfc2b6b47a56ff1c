/*
 * Gives activities a data-binding base: onCreate inflates the layout named by layoutId, makes the
 * activity the binding's lifecycle owner, optionally pads the root for system bars, then runs
 * init, initView, initListener, initObserver and initData in that order. Subclasses override these
 * hooks, and the binding exists only from onCreate until onDestroy.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

open class BaseFrameDataBindingActivity<VB: ViewDataBinding>(private val
layoutId: Int): AppCompatActivity() {
    private var _binding: VB? = null
    /**
     * Throws if read before onCreate binds the layout or after onDestroy clears it.
     */
    val mBinding: VB get() = _binding!!
    open fun isImmersiveStatusBar(): Boolean {
        return true
    }
    open fun init(savedInstanceState: Bundle?) {
//TODO:初始化一些pre work
    }
    open fun initViewBinding(): VB? {
//TODO:初始化ViewBinding
        return null
    }
    open fun initView() {
//TODO:初始化view
    }
    open fun initListener() {
//TODO:初始化事件
    }
    open fun initObserver() {
//TODO：初始化LiveDataObserver
    }
    open fun initData() {
//TODO:初始化页面数据
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, layoutId)
        _binding?.lifecycleOwner = this
//监听是不是沉浸式状态栏做状态栏处理
        if (isImmersiveStatusBar()) {
            immersiveStatusBar()
        }
        init(savedInstanceState)
        initView()
        initListener()
        initObserver()
        initData()
    }
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
    private fun immersiveStatusBar() {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
            applySystemBarsPadding(view, insets)
        }
    }

    companion object {
        /**
         * Pads the view by the system-bar insets, so a 24px status bar gives 24px top padding, and
         * replaces any padding set in the layout. The insets are returned unconsumed, so child
         * views still receive them.
         */
        fun applySystemBarsPadding(view: View, insets: WindowInsetsCompat):
                WindowInsetsCompat {
            val systemBars =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            return insets
        }
    }
}
