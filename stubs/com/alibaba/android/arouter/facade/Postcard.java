// Stand-in for ARouter's Postcard (Alibaba; not on Maven Central for the support library): a path with its extras, opened by navigation().
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public class Postcard {
    private final String path;
    private final Bundle extras = new Bundle();

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    /** Starts the activity whose @Route names this path; logs and returns null when none does. */
    public Object navigation() {
        Context context = ARouter.getInstance().context();
        Class<?> target = context == null ? null : ARouter.getInstance().find(path);
        if (target == null) {
            Log.w("ARouter", "There's no route matched: " + path);
            return null;
        }
        context.startActivity(new Intent(context, target).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
