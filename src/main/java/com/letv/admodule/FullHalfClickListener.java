package com.letv.admodule;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

/**
 * From full screen back to the small player: the screen turns to portrait.
 */
class FullHalfClickListener implements View.OnClickListener {
    private final AdView adView;

    FullHalfClickListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        if (adView.context instanceof Activity) {
            ((Activity) adView.context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        adView.fullHalfButton.setVisibility(View.GONE);
        adView.pipFullButton.setVisibility(View.VISIBLE);
    }
}
