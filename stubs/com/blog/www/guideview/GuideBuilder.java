// Stand-in for GuideView's GuideBuilder (binIoter GuideView, not served on Maven Central): collects the target,
// its look and the components for the Guide it creates.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    View target;
    int alpha = 255;
    boolean outsideTouchable;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        target = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
