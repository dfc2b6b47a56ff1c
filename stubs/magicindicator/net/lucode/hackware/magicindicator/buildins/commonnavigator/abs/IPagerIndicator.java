// Stands in for MagicIndicator's indicator contract: a view drawn behind the tabs that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The tabs' positions, given again after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
