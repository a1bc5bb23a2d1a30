package duia.com.shejijun.activity.main;

import android.view.ViewTreeObserver;

/**
 * Once the tab row is laid out, each tab and the underline take half its width.
 */
class GalleryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final HomeActivity activity;

    GalleryLayoutListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int width = activity.lv_ychf_layout.getWidth() / 2;
        if (width > 0 && width != activity.item_width) {
            activity.item_width = width;
            activity.ll_line.getLayoutParams().width = width;
            activity.ll_line.requestLayout();
        }
    }
}
