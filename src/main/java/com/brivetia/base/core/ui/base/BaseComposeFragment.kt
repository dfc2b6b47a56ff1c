/*
 * Base Fragment whose view is a ComposeView rendering RenderContent inside the subclass theme and
 * a full-size Surface padded by the bottom navigation-bar inset. onViewCreated runs the view hooks
 * each time a view is made, while initData runs once per instance and initLazyData once at the
 * first onResume. Visibility is tracked from onResume, onPause and onHiddenChanged, reported via
 * onVisibleChanged, and exposed through isFragmentVisible.
 */
package com.brivetia.base.core.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 基于 Jetpack Compose 的 Fragment 抽象基类
 *
 * 提供统一生命周期流程：
 * - 可见性回调（[onVisibleChanged]）
 * - 懒加载数据（[initLazyData]）
 * - 初始化顺序固定：[initView] -> [initListener] -> [initObserver] -> [initData]
 * - ComposeView + ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
 * - [FragmentActivity] 或 [Context] 获取
 */
abstract class BaseComposeFragment : Fragment() {

    companion object {
        private const val TAG = "BaseComposeFragment"
    }

    /** 宿主 Context 的类型安全封装 */
    val mContext: Context by lazy { requireContext() }

    /** 宿主 Activity 的类型安全封装 */
    val mActivity: FragmentActivity? by lazy { activity }

    /** 子类日志回调（默认空实现） */
    open fun logLifecycle(event: String) { /* no-op */ }

    open fun initView() {}
    open fun initListener() {}
    open fun initObserver() {}
    open fun initData() {}

    @Composable
    abstract fun RenderContent()

    @Composable
    abstract fun ThemeWrapper(content: @Composable () -> Unit)

    /**
     * isFirst limits initLazyData to the first onResume; isInitialize limits initData to the first
     * onViewCreated, so a view rebuilt from the back stack skips it.
     */
    private var isFirst = true
    private var isInitialize = false
    private var isFragmentVisible = false

    /** 可见状态变化回调，子类可覆写 */
    open fun onVisibleChanged(visible: Boolean) { /* no-op */ }

    /** 返回当前 Fragment 的可见状态 */
    fun isFragmentVisible(): Boolean = isFragmentVisible

    fun setFragmentVisible(isFragmentVisible: Boolean) {
        this.isFragmentVisible = isFragmentVisible
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        logLifecycle("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logLifecycle("onCreateView")
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, at
            // onDestroyView, not when the view merely detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemeWrapper {
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .windowInsetsPadding(
                                WindowInsets.navigationBars.only(
                                    WindowInsetsSides.Bottom,
                                ),
                            ),
                    ) {
                        RenderContent()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for each new view, so listeners and observers are attached again after the view is
        // recreated.
        initView()
        initListener()
        initObserver()
        if (!isInitialize) {
            isInitialize = true
            initData()
        }
        logLifecycle("onViewCreated")
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment still resumes with its host; the isHidden check keeps it from
        // reporting itself visible.
        if (!isHidden) {
            isFragmentVisible = true
            onVisibleChanged(true)
        }
        // initLazyData runs after the first visibility callback, even when the fragment is hidden
        // at that point.
        if (isFirst) {
            initLazyData()
            isFirst = false
        }
        logLifecycle("onResume")
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: only a shown fragment reports becoming invisible.
        if (!isHidden) {
            isFragmentVisible = false
            onVisibleChanged(false)
        }
        logLifecycle("onPause")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logLifecycle("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    /** 检查 Fragment 是否仍与宿主关联 */
    val isViewAttached: Boolean get() = isAdded && !isDetached && context != null

    /** 首次 onResume 时执行懒加载操作（默认空实现） */
    open fun initLazyData() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Show and hide report visibility through onVisibleChanged but leave the isFragmentVisible
        // flag unchanged; setFragmentVisible is the only outside way to set it.
        onVisibleChanged(!hidden)
    }
}
