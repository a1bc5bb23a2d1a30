package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import duia.com.shejijun.bean.LiveList;
import duia.com.shejijun.utils.ToastUtils;

/**
 * A class of the timetable that is on air opens its live room; any other tells when it starts.
 */
class LivingItemClickListener implements AdapterView.OnItemClickListener {
    private final ZhiboActivity activity;

    LivingItemClickListener(ZhiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveList live = activity.adapter.getItem(position);
        if (live.getStates() == 1) {
            activity.startActivity(new Intent(activity, LivingActivity.class)
                    .putExtra("LivingVideo_Id", Integer.parseInt(live.getId())));
        } else {
            ToastUtils.show(activity, "直播将于" + live.getStartTime() + "开始");
        }
    }
}
