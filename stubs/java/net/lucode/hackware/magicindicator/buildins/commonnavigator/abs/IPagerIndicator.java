// Stand-in for MagicIndicator's IPagerIndicator, which no registry serves: drawn over the titles,
// told which title view is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View selectedTitle);
}
