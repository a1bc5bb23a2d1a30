package com.evdanix.ssx.app_ssx.helper;

import android.content.Context;
import android.content.Intent;

import duia.com.shejijun.activity.main.WebMessageShowActivity;
import duia.com.shejijun.bean.PushMessageInfo;

/** Opens a message in the main program's message page: its link (content) if any, else its page by id. */
public class WebMessageHelper {

    public static void open(Context context, String title, int id, int sku, String imgUrl, String content) {
        PushMessageInfo info = new PushMessageInfo();
        info.setId(id);
        info.setSku(sku);
        info.setTitle(title);
        info.setImage(imgUrl);
        info.setContent(content);
        context.startActivity(new Intent(context, WebMessageShowActivity.class)
                .putExtra("htmlID", id)
                .putExtra("title", title)
                .putExtra("imgUrl", imgUrl)
                .putExtra("info", info)
                .putExtra("htmlUrl", content)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
