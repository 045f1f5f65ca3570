// Stand-in for Banner 1.4.x listener.OnBannerListener: a tap on page `position`.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
