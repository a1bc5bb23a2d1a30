// Stand-in for Youth's Banner 1.x (not on Maven Central): a tap on a picture.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
