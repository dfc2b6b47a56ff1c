/*
 * Base fragment that inflates a data-binding layout, ties it to the view lifecycle, and pads the
 * root view by system bar insets on the sides chosen in the constructor. Subclasses read binding
 * only while the view exists.
 */
package com.brivetia.agent.feature.products

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

open class BaseFragment<T : ViewDataBinding>(
    @LayoutRes private val layoutId: Int,
    private val paddingLeft: Boolean = false,
    private val paddingTop: Boolean = false,
    private val paddingRight: Boolean = false,
    private val paddingBottom: Boolean = false
) : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding throws NullPointerException
     * outside that window.
     */
    var bindView: T? = null
    val binding get() = bindView!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindView = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Using the view's lifecycle rather than the fragment's stops layout observers once the
        // view is destroyed.
        bindView?.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        bindView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root view by the system bar insets on the enabled sides only.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Disabled sides get 0, which replaces any padding the layout set on them.
            v.updatePadding(
                left = if (paddingLeft) bars.left else 0,
                top = if (paddingTop) bars.top else 0,
                right = if (paddingRight) bars.right else 0,
                bottom = if (paddingBottom) bars.bottom else 0
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
