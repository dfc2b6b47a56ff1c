/*
 * Builds the tab strip for the plan pager, with one white clipped title per entry in titles and a
 * rounded pill indicator. Tapping a title moves the fragment's plan ViewPager to the same index,
 * so the order of titles must match the pager pages. Sizes are converted with the application's
 * display metrics, not with the context passed in. The indicator color comes from the fragment's
 * context, so it must be attached when the indicator is built.
 */
package com.brivetia.agent.feature.products

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.brivetia.agent.feature.products.util.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ColorIds
import unnamed.NavigatorAdapter

class UnPayFragmentTabAdapter(
    private val titles: Array<String>,
    private val fragment: UnPayFragment
) : NavigatorAdapter() {
    /**
     * The tab count is the title count, so an empty array gives no tabs.
     */
    override fun getCount(): Int = titles.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ClipPagerTitleView(context).apply {
            text = titles[index]
            setTextColor(Color.WHITE)
            clipColor = Color.WHITE
            // 14sp becomes pixels; at scaled density 2.0 that is 28px.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                AppContextHolder.appContext.resources.displayMetrics
            )
            // Each listener captures its own index, and passing true animates the page change.
            setOnClickListener {
                AppLogger.d("UnPayFragment", "tabSelected: $index")
                val vp = fragment.binding.vpPlanInfo
                vp.setCurrentItem(index, true)
            }
        }
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // 3dp is cut to whole pixels by toInt; at density 1.5 that is 4.5 truncated to 4px.
        val yOffsetPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, AppContextHolder.appContext.resources.displayMetrics).toInt()
        // 38dp of height makes a tall pill behind the title; at density 2.0 that is 76px.
        val lineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, AppContextHolder.appContext.resources.displayMetrics).toInt()
        return LinePagerIndicator(context).apply {
            setLineHeight(lineHeight.toFloat())
            // Half the height as the radius gives fully round ends, so 76px gives 38px.
            setRoundRadius(lineHeight.toFloat() / 2f)
            setYOffset(yOffsetPx.toFloat())
            // The same color is passed twice.
            colors = arrayOf(ContextCompat.getColor(this@UnPayFragmentTabAdapter.fragment.requireContext(), ColorIds.font_sub_std), ContextCompat.getColor(this@UnPayFragmentTabAdapter.fragment.requireContext(), ColorIds.font_sub_std))
        }
    }
}
