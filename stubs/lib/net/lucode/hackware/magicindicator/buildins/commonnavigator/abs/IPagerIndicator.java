// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served on Maven
// Central. Written from the app's calls: a tab strip of title views with an indicator line.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Where each title sits, in the navigator's coordinates; given after each layout. */
    void onPositionDataProvide(List<PositionData> dataList);
}
