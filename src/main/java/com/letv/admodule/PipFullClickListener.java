/*
 * On a tap, asks the hosting activity for landscape and shows the exit-full-screen button in place
 * of this one; FullHalfClickListener swaps them back.
 */
package com.letv.admodule;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * From the small player to full screen: the screen turns to landscape.
 */
class PipFullClickListener implements View.OnClickListener {
    private final AdView adView;

    PipFullClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        // Orientation is requested only when the view's context is an Activity; the buttons swap
        // either way.
        if (adView.context instanceof Activity) {
            ((Activity) adView.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        adView.pipFullButton.setVisibility(View.GONE);
        adView.fullHalfButton.setVisibility(View.VISIBLE);
    }
}
