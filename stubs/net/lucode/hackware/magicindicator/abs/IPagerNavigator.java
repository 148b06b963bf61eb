// Stand-in for MagicIndicator's IPagerNavigator: what a MagicIndicator shows (tab titles or dots),
// told of the pager's page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset);
}
