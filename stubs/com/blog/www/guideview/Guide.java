// Stand-in for GuideView's Guide (binIoter GuideView, not served on Maven Central): a dimmed layer over the
// activity with the components placed by the target; a tap on it dismisses it.
package com.blog.www.guideview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private FrameLayout layer;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(builder.alpha << 24);
        int[] at = new int[2];
        builder.target.getLocationInWindow(at);
        for (Component c : builder.components) {
            View v = c.getView(LayoutInflater.from(activity));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            lp.leftMargin = at[0] + c.getXOffset();
            lp.topMargin = at[1] + builder.target.getHeight() + c.getYOffset();
            layer.addView(v, lp);
        }
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        decor.addView(layer, new ViewGroup.LayoutParams(-1, -1));
    }

    public void dismiss() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }
}
