package com.evdanix.duiba.duiabang_core.view.PhotoVraiewDraweeview;

public class PhotoViewCallbacks {
    /** A single tap on the picture. */
    public interface OneClickListener {
        void onOneClick();
    }
}
