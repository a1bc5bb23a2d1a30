/*
 * Takes each server reply for the home screen and dispatches on msg.what to update the banner
 * list, the promo image, the live flag or the reply dot. A reply that did not succeed, or that
 * arrives while the screen is finishing, is dropped before any field is touched. Each branch
 * writes into fields of the home activity and then calls that activity's own refresh or animation
 * step.
 */
package duia.com.shejijun.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evdanix.kj.kjb.api.ForumApi;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.bean.ListEntity;
import duia.com.shejijun.bean.PushMessageInfo;
import duia.com.shejijun.bean.VideoPicList;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.utils.BitmapUtil2;

import java.util.List;

/**
 * The home screen's answers from the server: the banner (kept for the next start), the promo
 * message (shown unless it was opened before), whether a live class is on air, and the forum's
 * count of unread replies, which lights the menu's reply dot.
 */
class HomeDataHandler extends Handler {
    private final HomeActivity activity;

    HomeDataHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Checked first, so a late reply after the screen closes neither writes the cache nor
        // touches views.
        if (activity.isFinishing() || msg.arg1 != ServerApi2.OK) {
            return;
        }
        switch (msg.what) {
            case ServerApi2.GALLERY:
                // The raw JSON is cached under macheKey plus skuId, so each product keeps its own
                // banner copy.
                activity.mCache.put(activity.macheKey + activity.skuId, msg.getData().getString("json"));
                activity.arr.clear();
                activity.arr.addAll((List<VideoPicList>) msg.obj);
                activity.refreshGallery();
                break;
            case ServerApi2.HOME_MESSAGE:
                PushMessageInfo info = (PushMessageInfo) msg.obj;
                // A message whose id the DAO already holds is skipped, as is any message while the
                // DAO is not yet set.
                if (info != null && activity.jPushMsgDao != null && !activity.jPushMsgDao.isExits(info.getId())) {
                    activity.msgInfo = info;
                    BitmapUtil2.getImageLoader(activity).display(activity.message_img,
                            ApiConfig.getInstance().getImageUrl(info.getImage()), (com.lidroid.xutils.bitmap.BitmapDisplayConfig) null);
                    activity.setMsgImgAnimation();
                }
                break;
            case ForumApi.REPLY_NUM:
                activity.rl_red_huifume.setVisibility((Integer) msg.obj > 0 ? View.VISIBLE : View.GONE);
                break;
            case ServerApi2.LIVING:
                boolean living = false;
                for (ListEntity live : (List<ListEntity>) msg.obj) {
                    // Any entry with state 1 marks a class on air; an empty list leaves the flag
                    // false.
                    living |= live.getStates() == 1;
                }
                activity.is_Living = living;
                activity.refreshGridView();
                break;
            default:
                break;
        }
    }
}
