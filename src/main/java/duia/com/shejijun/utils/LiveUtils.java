package duia.com.shejijun.utils;

import android.app.Activity;
import android.content.Intent;

import duia.com.shejijun.activity.main.LivingActivity;
import duia.com.shejijun.bean.ListEntity;

/**
 * Opens live classes.
 */
public class LiveUtils {

    /** Opens the live class page of the class. */
    public static void enterLiveRoom(Activity activity, ListEntity live) {
        activity.startActivity(new Intent(activity, LivingActivity.class).putExtra("LivingVideo_Id", live.getId()));
    }
}
