// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served on Maven
// Central. Written from the app's calls: a tab strip of title views with an indicator line.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Makes the title views and the indicator; clicks on titles are set up by the subclass. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
