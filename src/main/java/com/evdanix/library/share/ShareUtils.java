/*
 * Every public method builds the same kind of share through share: one plain-text ACTION_SEND
 * intent carrying a subject and text, offered through the system chooser. showShare takes the
 * title, text and link from a ShareContent.
 */
package com.evdanix.library.share;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Shares a page: title, text and link go to the apps that take a shared text. */
public class ShareUtils {
    public interface ShareCallback {
        void onComplete(Platform platform, int action, HashMap<String, Object> res);

        void onCancel();
    }

    public static void shareWithImageUrl(Context context, String title, String text, String url, String imageUrl,
                                         ShareCallback callback, ShareContentCustomizeCallback customize) {
        share(context, title, text, url);
    }

    public static void shareWithImageRes(Context context, String title, String text, String url, int imageRes,
                                         ShareCallback callback, ShareContentCustomizeCallback customize) {
        share(context, title, text, url);
    }

    public static void showShare(Context context, ShareContent content) {
        share(context, content.title, content.content, content.url);
    }

    private static void share(Context context, String title, String text, String url) {
        // The text is the message, a newline, then the link: text "Hi" and url "u" give "Hi\nu",
        // and null text gives just the link.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + url);
        // NEW_TASK lets a non-Activity context start the chooser; the title also heads the
        // chooser.
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
