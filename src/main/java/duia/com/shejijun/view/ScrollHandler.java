/*
 * Runs on the main looper and works directly on the wall's fields. Message 2 carries a LoadBitmap
 * under "bitImg" and displays its address in the wall's view at that index, skipped when the index
 * is past the views made so far. Message 3 hides the progress footer. Any other message polls the
 * scroll position every 5 ms until it stops changing.
 */
package duia.com.shejijun.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import duia.com.shejijun.bean.LoadBitmap;

/**
 * The picture wall's work queue: follows a fling until it stops (then loads what is visible and,
 * at the end, asks for more), loads single pictures (2) and hides the loading footer (3).
 */
public class ScrollHandler extends Handler {
    private final InspirationScrollView view;

    public ScrollHandler(InspirationScrollView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                view.pendingLoadBitmap = (LoadBitmap) msg.getData().getSerializable("bitImg");
                int index = view.pendingLoadBitmap.getImgIndex();
                if (index < view.imageViews.size()) {
                    view.tempImage = view.imageViews.get(index);
                    view.bitmapHelper.display(view.tempImage, view.pendingLoadBitmap.getUrl(),
                            view.displayConfig, view.loadCallback);
                }
                break;
            case 3:
                view.progressView.setVisibility(View.GONE);
                break;
            default:
                int scrollY = view.getScrollY();
                // Two reads 5 ms apart at the same position mean the fling has stopped. If more
                // pages exist and the first child's bottom is in view, the footer shows and the
                // next page is asked for, then the visible pictures load.
                if (scrollY == InspirationScrollView.lastScrollY) {
                    View content = InspirationScrollView.firstChild;
                    if (view.hasMore && content != null && scrollY + view.getHeight() >= content.getHeight()) {
                        view.progressView.setVisibility(View.VISIBLE);
                        view.notifyListener.loadMore();
                    }
                    view.loadVisibleImages();
                } else {
                    InspirationScrollView.lastScrollY = scrollY;
                    Message next = obtainMessage();
                    next.obj = view;
                    sendMessageDelayed(next, 5);
                }
                break;
        }
    }
}
