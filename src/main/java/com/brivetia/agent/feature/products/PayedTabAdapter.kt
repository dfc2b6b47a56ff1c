/*
 * Builds the tab strip for PayedFragment's plan pager, where each tab is a clip title wrapped in a
 * badge title view and one rounded pill indicator marks the selection. Clicking a title scrolls
 * vpPlanInfo to that index, which is the only link from the tabs to the pager in this class.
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ColorIds
import unnamed.NavigatorAdapter

// Tab titles and indicator for the plan pager of PayedFragment.
class PayedTabAdapter(private val tabs: Array<String>, private val fragment: PayedFragment) : NavigatorAdapter() {
    override fun getCount(): Int {
        return tabs.size
    }

    /**
     * index must lie within tabs, since tabs[index] throws otherwise, and getCount bounds the
     * indexes the navigator asks for.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        // No badge is attached and auto-cancel is off, so the wrapper only hosts the title.
        badgePagerTitleView.setBadgeView(null)
        badgePagerTitleView.setAutoCancelBadge(false)
        val simplePagerTitleView = ClipPagerTitleView(context)
        simplePagerTitleView.text = tabs[index]
        simplePagerTitleView.setTextColor(Color.WHITE)
        simplePagerTitleView.clipColor = Color.WHITE
        // 14sp is converted to pixels with the app context's display metrics, not the passed
        // context's; at a scaled density of 2.0 that gives 28.
        simplePagerTitleView.setTextSize(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                AppContextHolder.getAppContext().resources.displayMetrics,
            ),
        )
        simplePagerTitleView.setOnClickListener {
            AppLogger.d("UnPayFragment", "tabSelected: $index")
            // This scroll is animated, unlike the unanimated jump in syncPlanTab.
            fragment.binding.vpPlanInfo.setCurrentItem(index, true)
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        // 3dp becomes the vertical offset and 38dp the line height, both truncated to whole
        // pixels, so at density 2.0 they are 6 and 76.
        val lineHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            3f,
            AppContextHolder.getAppContext().resources.displayMetrics,
        ).toInt()
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            38f,
            AppContextHolder.getAppContext().resources.displayMetrics,
        ).toInt()
        val indicator = LinePagerIndicator(context)
        indicator.lineHeight = height.toFloat()
        // Using half the height as the corner radius rounds the ends fully, so a height of 76
        // gives a radius of 38.
        indicator.roundRadius = height.toFloat() / 2
        indicator.yOffset = lineHeight.toFloat()
        // Both colors come from the same resource, so the indicator keeps one color whichever tab
        // is selected.
        indicator.setColors(
            ContextCompat.getColor(
                fragment.requireContext(),
                ColorIds.font_sub_std,
            ),
            ContextCompat.getColor(
                fragment.requireContext(),
                ColorIds.font_sub_std,
            ),
        )
        return indicator
    }
}
