/*
 * Base fragment that holds a view binding from onCreateView until onDestroyView and runs subclass
 * hooks in a fixed order. onCreateView fills the binding. onViewCreated then calls initView,
 * initListener and initObserver each time a view is created, but calls initData only once per
 * fragment instance. The first onResume calls initLazyData. Visibility goes to onVisibleChanged
 * from show/hide transactions and from resume/pause while the fragment is not hidden, and every
 * lifecycle override passes its event name to logLifecycle.
 */
package com.brivetia.base.core.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import unnamed.ViewBindingInflater

open class BaseFrameFragment<VB : ViewBinding> : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared there so the fragment
     * does not keep the destroyed view tree.
     */
    private var _binding: VB? = null
    /**
     * Only onResume and onPause set this, and only while the fragment is not hidden;
     * onHiddenChanged leaves it unchanged.
     */
    var isFragmentVisible = false

    open fun logLifecycle(event: String) {}


    /**
     * Resolved on first read through requireContext, so reading it before attachment throws; the
     * first value is then kept for the fragment's life.
     */
    val mContext: Context by lazy { getContextFrom(this) }
    /**
     * Cached on first read as well: if read before attachment, the cached value is null and stays
     * null.
     */
    val mActivity: FragmentActivity? by lazy  { getActivityFrom(this) }
    /**
     * Throws NullPointerException if read before onCreateView sets the binding or after
     * onDestroyView clears it.
     */
    val mBinding: VB
        get() = _binding!!

    /**
     * Throws if the fragment has no view yet or if no view with that id exists under the root.
     */
    fun <T : View> findViewById(id: Int): T {
        return view?.findViewById<T>(id)!!
    }

    fun isViewAttached(): Boolean = this.isAdded && !this.isDetached && context != null

    /**
     * Returning null, which is the default, makes onCreateView fall back to ViewBindingInflater
     * with this fragment's runtime class.
     */
    open fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?):VB? { return null }

    open fun initView() {}
    open fun initData() {}
    open fun initObserver() {}
    open fun initListener() {}
    open fun initLazyData() {}

    open fun onVisibleChanged(visible: Boolean) {}

    override fun onAttach(context: Context) {

        super.onAttach(context)
        logLifecycle("onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        logLifecycle("onDestroyView")

    }

    /**
     * Outlives view destruction, so when the view is recreated, for example on return from the
     * back stack, initData is skipped.
     */
    private var isInitialize = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {


        _binding = initViewBinding(inflater, container) ?:  ViewBindingInflater.inflateBinding(javaClass,layoutInflater)

        logLifecycle("onCreateView")
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are set up before listeners and observers, so those two can use bound widgets; all
        // three run again on every view recreation.
        initView()
        initListener()
        initObserver()

        // The flag is set before initData runs.
        if (!isInitialize) {
            isInitialize = true
            initData()
        }


        logLifecycle("onViewCreated")
    }

    /**
     * fragment 切换show 隐藏
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden = true is reported as not visible, and hidden = false as visible.
        onVisibleChanged(!hidden)
    }


    override fun onPause() {
        super.onPause()
        // A hidden fragment was already reported invisible by onHiddenChanged, so pausing does not
        // report it a second time.
        if (!isHidden) {  // 不再显示
            isFragmentVisible = false
            onVisibleChanged(false)
        }
        logLifecycle("onPause")
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {  // 再度显示
            isFragmentVisible = true
            onVisibleChanged(true)
        }
        // Runs once, on the first resume, which comes after onViewCreated has already called
        // initData.
        if (isFirst) {
            initLazyData()
            isFirst = false
        }

        logLifecycle("onResume")
    }

    /**
     * Like isInitialize, this flag is not reset when the view is destroyed.
     */
    private var isFirst: Boolean = true

    // Pads the binding root by the system bar insets
    fun setScreenPadding(topPadding: Boolean = false, bottomPadding: Boolean = true) {
        // Needs a live binding, so call it during the view's lifetime, such as in initView; it
        // replaces any insets listener already set on the root.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { v, insets ->
            return@setOnApplyWindowInsetsListener applyInsetPadding(
                topPadding, bottomPadding, v, insets
            )
        }
    }

    companion object {
        private const val TAG = "BaseFrameFragment"
        fun getActivityFrom(fragment: BaseFrameFragment<*>): FragmentActivity? {
            return fragment.activity
        }

        fun getContextFrom(fragment: BaseFrameFragment<*>): Context {
            return fragment.requireContext()
        }

        fun applyInsetPadding(
            topPadding: Boolean,
            bottomPadding: Boolean,
            v: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // Example: with a 24px status bar, a 48px navigation bar and the default arguments
            // (top false, bottom true), the padding becomes (0, 0, 0, 48); left and right are
            // always set to 0, overwriting any earlier padding.
            val imeType = WindowInsetsCompat.Type.systemBars()
            val systemBarInsets = insets.getInsets(imeType)

            v.setPadding(
                0,
                if (topPadding) systemBarInsets.top else 0,
                0,
                if (bottomPadding) systemBarInsets.bottom else 0
            )
            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }

}
