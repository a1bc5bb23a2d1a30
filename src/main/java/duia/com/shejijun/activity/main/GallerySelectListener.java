package duia.com.shejijun.activity.main;

import android.view.View;
import android.widget.AdapterView;

/**
 * A picture of the banner chosen by hand stays its full time before the banner turns on.
 */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {
    private final HomeActivity activity;

    GallerySelectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.id_menu.isMenuShown()) {
            activity.handler.removeMessages(200);
            activity.handler.sendEmptyMessageDelayed(200, activity.DELAY_DEFAULT);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
