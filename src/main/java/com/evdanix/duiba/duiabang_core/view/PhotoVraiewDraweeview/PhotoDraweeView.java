package com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

/** A picture shown whole at its own proportions; a tap reports a single click. */
public class PhotoDraweeView extends SimpleDraweeView {
    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The loaded picture's size: the view takes its proportions. */
    public void update(int imageWidth, int imageHeight) {
        if (imageWidth > 0 && imageHeight > 0) {
            setAspectRatio(imageWidth / (float) imageHeight);
        }
    }

    public void setOnPhotoDraweeViewOneClickListener(final PhotoViewCallbacks.OneClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOneClick();
            }
        });
    }
}
