// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served on Maven
// Central. Written from the app's calls: a tab strip of title views with an indicator line.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** The left and right edges of one title view, in pixels. */
public class PositionData {
    public int mLeft;
    public int mRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
