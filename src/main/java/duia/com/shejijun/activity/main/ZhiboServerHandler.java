/*
 * Gathers the live room's two server answers on the main thread. The timetable answer sets
 * allLivingFlag and, when good, installs a new ZhiboAdapter. The current-class answer sets
 * livingFlag, stores its list and fills the top area through showLiving. The error picture shows
 * while either answer's recorded network failure holds. Once both flags are set the wait dialog
 * goes, and the white cover goes too unless a network failure is recorded.
 */
package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.bean.ListEntity;
import duia.com.shejijun.bean.LiveList;
import duia.com.shejijun.bean.LivingListNew;

import java.util.List;

/**
 * The live room's two answers: the timetable fills the list below, and the class on air (or the
 * next one) fills the top. When both are in, the loading screen goes; an unanswered request shows
 * the connection error picture.
 */
class ZhiboServerHandler extends Handler {
    private final ZhiboActivity activity;
    /**
     * Each flag keeps its own request's last network result, so a good answer to one request does
     * not hide the other's error.
     */
    private boolean liveListNetError;
    private boolean livingListNetError;

    ZhiboServerHandler(ZhiboActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        // An answer is good only with the OK code and a body.
        boolean ok = msg.arg1 == ServerApi2.OK && msg.obj != null;
        if (msg.what == ServerApi2.LIVE_LIST) {
            activity.allLivingFlag = true;
            // Only NET_ERROR shows the error picture; any other failure keeps the list that is
            // already shown.
            liveListNetError = msg.arg1 == ServerApi2.NET_ERROR;
            if (ok) {
                activity.adapter = new ZhiboAdapter(activity, (List<LiveList>) msg.obj);
                activity.lv_zhibo_bottom.setAdapter(activity.adapter);
            }
        } else if (msg.what == ServerApi2.LIVING_LIST) {
            activity.livingFlag = true;
            livingListNetError = msg.arg1 == ServerApi2.NET_ERROR;
            // A failed answer clears the stored list, so showLiving shows the no-class state.
            activity.listsNew = ok ? (List<LivingListNew>) msg.obj : null;
            showLiving();
        } else {
            // Unknown messages leave flags and views unchanged.
            return;
        }
        boolean netError = liveListNetError || livingListNetError;
        activity.conn_error_img.setVisibility(netError ? View.VISIBLE : View.GONE);
        // The first answer of each kind sets its flag whatever its outcome, so the wait ends once
        // both requests have answered, in either order.
        if (activity.livingFlag && activity.allLivingFlag) {
            activity.dismissProgressDialog();
            if (!netError) {
                activity.bg_white.setVisibility(View.GONE);
            }
        }
    }

    private void showLiving() {
        // Only the first group's inner list is used; if it is missing or empty at either level,
        // there is no class to show.
        activity.lists = activity.listsNew == null || activity.listsNew.isEmpty() ? null : activity.listsNew.get(0).getList();
        if (activity.lists == null || activity.lists.isEmpty()) {
            // An empty inner list is stored as null as well.
            activity.lists = null;
            activity.rl_zhibo_show.setVisibility(View.GONE);
            activity.rl_nozhibo_show.setVisibility(View.VISIBLE);
            activity.tv_today_tomorrow.setText("暂无直播");
            return;
        }
        ListEntity live = activity.lists.get(0);
        activity.tv_zhibo_title.setText(live.getTitle());
        // State 1 means on air: the live banner with the teacher's name. Any other state shows the
        // no-live area with the class's day, start time and title.
        if (live.getStates() == 1) {
            activity.rl_zhibo_show.setVisibility(View.VISIBLE);
            activity.rl_nozhibo_show.setVisibility(View.GONE);
            activity.tv_today_tomorrow.setText("正在直播：" + live.getTeacherName());
        } else {
            activity.rl_zhibo_show.setVisibility(View.GONE);
            activity.rl_nozhibo_show.setVisibility(View.VISIBLE);
            activity.tv_today_tomorrow.setText(live.getTomorrow() + " " + live.getStartTime() + " " + live.getTitle());
        }
    }
}
