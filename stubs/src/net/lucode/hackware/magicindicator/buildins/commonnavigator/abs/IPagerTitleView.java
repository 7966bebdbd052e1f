// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator)
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title told when its page is selected, left or entered (percent goes from 0 to 1 as the pager moves). */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
