/*
 * One listener serves both popups of the home screen, dispatching on the tapped view's id. Product
 * buttons go through switchSku, which saves the chosen id and restarts the home screen; rating
 * buttons go through answerHaoping, which records today's answer and closes the popup before any
 * further screen opens.
 */
package duia.com.shejijun.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.usercenter.UmengResActivity;
import duia.com.shejijun.utils.NetworkUtils;

/**
 * The home screen's popups: a product chosen in the switch popup becomes the current one and the
 * home opens anew for it; an answer to the rating popup (rate, later, complain) keeps it away for
 * the day.
 */
class ItemsOnClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    ItemsOnClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sku_ps:
                switchSku(7);
                break;
            case R.id.sku_sn:
                switchSku(351);
                break;
            case R.id.sku_cancel:
                activity.popChooseSku.dismiss();
                break;
            case R.id.haoping_go:
                answerHaoping();
                // Opening the store page can fail, for example when no app handles market links;
                // the exception is caught, and the popup is already closed because answerHaoping
                // ran first.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=duia.com.shejijun")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.haoping_complain:
                answerHaoping();
                activity.startActivity(new Intent(activity, UmengResActivity.class));
                break;
            case R.id.haoping_later:
                answerHaoping();
                break;
            default:
                break;
        }
    }

    private void switchSku(int skuId) {
        activity.popChooseSku.dismiss();
        // Choosing the product already in use only closes the popup, with no restart.
        if (skuId == activity.skuId) {
            return;
        }
        PreferenceHelper.put(activity, "skuId", skuId);
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    private void answerHaoping() {
        // The key joins isShowHaoping with the day key of now, so an answer counts only for that
        // day.
        PreferenceHelper.put(activity.getApplicationContext(),
                "isShowHaoping" + NetworkUtils.getDateKey(System.currentTimeMillis()), true);
        activity.popDialog.dismiss();
    }
}
