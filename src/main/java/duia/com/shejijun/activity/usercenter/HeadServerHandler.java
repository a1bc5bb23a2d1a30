/*
 * Reacts to ServerApi2's avatar-upload reply and ignores every other message. On success it stores
 * the full picture address in preferences and on the signed-in user. It then shows and saves the
 * activity's picBitmap to the user's picture path. The bitmap is not decoded from the reply, so
 * picBitmap has to hold the picture that was sent.
 */
package duia.com.shejijun.activity.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.helper.PreferenceHelper;

import duia.com.shejijun.api.ServerApi2;
import duia.com.shejijun.bean.User;
import duia.com.shejijun.config.ApiConfig;
import duia.com.shejijun.utils.AccountUtils;
import duia.com.shejijun.utils.BitmapUtil2;
import duia.com.shejijun.utils.PathUtil;
import duia.com.shejijun.utils.ToastUtils;

import java.io.File;

/**
 * The server's answer to an avatar upload: the new picture is shown, kept for offline use, and
 * its address kept as the user's.
 */
class HeadServerHandler extends Handler {
    private final EditInfoActivity activity;

    HeadServerHandler(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != ServerApi2.UPLOAD_HEAD_PIC) {
            return;
        }
        // The progress view is hidden on both outcomes, before the state is checked.
        activity.going.setVisibility(View.GONE);
        if (msg.arg1 != ServerApi2.OK) {
            ToastUtils.show(activity, "--头像上传失败--");
            return;
        }
        // The server's picture path is turned into a full address before it is kept anywhere.
        String picUrl = ApiConfig.getInstance().getImageUrl(((User) msg.obj).getPicUrl());
        PreferenceHelper.put(activity, "User_uri_head_pic", picUrl);
        User current = AccountUtils.getCurrentUser();
        // With nobody signed in, only the preference is updated.
        if (current != null) {
            current.setPicUrl(picUrl);
        }
        activity.iv_usercenter_pic.setImageBitmap(activity.picBitmap);
        // The file is saved under its parent directory and file name, passed separately.
        File kept = new File(PathUtil.getUserPicPath(activity.user_Id));
        BitmapUtil2.saveBitmap(activity.picBitmap, kept.getParent(), kept.getName());
        ToastUtils.show(activity, msg.getData().getString("stateInfo"));
    }
}
