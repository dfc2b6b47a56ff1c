/*
 * Generic ViewBinding Activity base: onCreate takes a binding from initViewBinding or, if that
 * returns null, from ViewBindingInflater, sets its root as content, calls StatusBarStyler.applyTo,
 * then runs the init hooks in a fixed order. The binding lives from onCreate until onDestroy
 * clears it.
 */
package com.brivetia.base.core.ui.base

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import unnamed.StatusBarStyler
import unnamed.ViewBindingInflater

/**
 * View 框架通用基类 Activity
 *
 * 未覆盖 initViewBinding 时根据当前类自动创建 ViewBinding。
 */
@Suppress("UNCHECKED_CAST", "Unused")
open class BaseFrameActivity<VB : ViewBinding> : AppCompatActivity() {

    open fun init(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initListener() {}
    open fun initObserver() {}
    open fun initData() {}

    /** 可选覆盖：提供绑定。返回非空时跳过自动创建 */
    open fun initViewBinding(): VB? = null

    /** Type-safe context reference */
    val mContext: BaseFrameActivity<VB> by lazy { this }

    private var _binding: VB? = null

    /**
     * Throws NullPointerException if read before onCreate assigns the binding or after onDestroy
     * clears it.
     */
    val mBinding: VB
        get() = _binding!!

    /** 是否启用沉浸式状态栏，默认开启 */
    open fun isImmersiveStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = initViewBinding()
            ?: ViewBindingInflater.inflate(javaClass, layoutInflater) as VB
        setContentView(mBinding.root)
        StatusBarStyler.applyTo(window)
        if (isImmersiveStatusBar()) immersiveStatusBar()
        init(savedInstanceState)
        initView()
        initListener()
        initObserver()
        initData()
    }

    private fun immersiveStatusBar() {
        // The insets listener is set on the binding root; top padding stays 0 so content sits
        // under the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
