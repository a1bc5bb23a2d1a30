package duia.com.shejijun.api;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;

import duia.com.shejijun.bean.LiveList;
import duia.com.shejijun.bean.LivingListNew;

import java.util.List;

/**
 * The live room's calls to the server, answered as ServerApi2's are.
 */
public class ZhiboNetHelper {

    /** obj: one page of the sku's live class timetable. */
    public void requestLiveList(int skuId, int page, Handler handler) {
        new ServerApi2().post(ServerApi2.LIVE_LIST, "live/list", handler, new TypeToken<List<LiveList>>() { }.getType(),
                "skuId", String.valueOf(skuId), "page", String.valueOf(page));
    }

    /** obj: the class on air now, or the next one, in a LivingListNew's list. */
    public void requestLivingList(int skuId, Handler handler) {
        new ServerApi2().post(ServerApi2.LIVING_LIST, "live/livingNew", handler, new TypeToken<List<LivingListNew>>() { }.getType(),
                "skuId", String.valueOf(skuId));
    }
}
