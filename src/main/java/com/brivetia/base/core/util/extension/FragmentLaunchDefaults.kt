package com.brivetia.base.core.util.extension

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import net.lucode.hackware.magicindicator.MagicIndicator

/** viewLifecycleOwnerLaunch with its default level, name and flag. */
fun Fragment.launchOnViewLifecycleDefault(block: suspend CoroutineScope.() -> Unit): Job? =
    viewLifecycleOwnerLaunch(block = block)

/** viewLifecycleOwnerIO with its default level, name and flag. */
fun Fragment.launchOnViewLifecycleIODefault(block: suspend CoroutineScope.() -> Unit) =
    viewLifecycleOwnerIO(block = block)

/** withContextMain with its default level, name and flag. */
suspend fun Fragment.withContextMainDefault(block: suspend CoroutineScope.() -> Unit) =
    withContextMain(block = block)

/** Forwards the pager's scroll and selection events to this indicator. */
fun MagicIndicator.bindMagicIndicator(viewPager: ViewPager2) {
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@bindMagicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@bindMagicIndicator.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@bindMagicIndicator.onPageScrollStateChanged(state)
        }
    })
}
