/*
 * Maps a tapped home tile's position to the screen it opens, then starts that screen.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.shejijun.activity.inspiration.InspirationHomeActivity;
import duia.com.shejijun.activity.usercenter.AlertTimeActivity;

/**
 * Each tile opens its screen: the live room, the inspiration pictures, the teachers' Q&A page and
 * the study planner's exam date.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeActivity activity;

    GridItemClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Positions follow the tile order of the names array, and any position past 2 falls to the
        // default, which opens the exam date screen with from_home set, so a fifth tile would open
        // it too.
        switch (position) {
            case 0:
                // Tile 0 is also the one whose live badge GridAdapter shows while is_Living is
                // true.
                intent = new Intent(activity, ZhiboActivity.class);
                break;
            case 1:
                intent = new Intent(activity, InspirationHomeActivity.class);
                break;
            case 2:
                intent = new Intent(activity, WebTeacherActivity.class);
                break;
            default:
                intent = new Intent(activity, AlertTimeActivity.class).putExtra("from_home", true);
                break;
        }
        activity.startActivity(intent);
    }
}
