// Stand-in for the Gensee live SDK's round picture view (closed, not served by a reachable registry): shows its picture as a plain ImageView.
package com.gensee.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
