/*
 * Opens a tapped banner picture's link in the in-app web screen, passed as the extra "loadUrl".
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a banner picture opens its page.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeActivity activity;

    GalleryItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes homePicAdapter, so the gallery must be backed by that adapter.
        activity.startActivity(new Intent(activity, XNWebContentActivity.class)
                .putExtra("loadUrl", activity.homePicAdapter.getItem(position).getLinkUrl()));
    }
}
