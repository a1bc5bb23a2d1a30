/*
 * Tests the chat SDK screens. startChat() sets ChatSdk's type and returns the activity it starts:
 * type 0 opens XNActivity and type 1 opens XNFullActivity. The first test shrinks and restores the
 * root layout to imitate the soft keyboard, then checks the top margin, the saved keyboard state
 * and the back key. The second seeds the "xnsetting" preferences and checks the bar style; the
 * third checks the SDK configuration saved to preferences.
 */
package com.evdanix.xn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chatsdk.res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.xiaoneng.utils.XNUIUtils;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private Intent startChat(int type) {
        // A fresh launching activity per call, so getNextStartedActivity returns only this chat
        // start.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ChatSdk.setType(type);
        ChatSdk.startChat(from);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void back(android.app.Activity activity) {
        // Only ACTION_DOWN is dispatched, which is enough for the back handling checked here.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void chatMovesWithTheKeyboardAndHoldsBackWhileConnecting() {
        Intent intent = startChat(0);
        assertEquals(XNActivity.class.getName(), intent.getComponent().getClassName());
        XNActivity activity = Robolectric.buildActivity(XNActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.root_layout);
        View top = activity.findViewById(R.id.rl_top);
        int bottom = root.getBottom();

        // Raising the bottom by 300 px imitates the keyboard opening: the top margin drops to 0
        // and "open" is stored.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), bottom - 300);
        assertEquals(0, ((RelativeLayout.LayoutParams) top.getLayoutParams()).topMargin);
        assertEquals("open", ChatPreferences.getString(activity, "open_keybroad", ""));
        back(activity);
        // With the keyboard open, back does not finish the activity.
        assertFalse(activity.isFinishing());

        // Restoring the bottom imitates the keyboard closing; idling runs the posted layout
        // change, and the margin returns to 280 dp.
        root.layout(root.getLeft(), root.getTop(), root.getRight(), bottom);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChatScreenUtils.dip2px(activity, 280), ((RelativeLayout.LayoutParams) top.getLayoutParams()).topMargin);
        back(activity);
        // While leave_sf is visible, back only shows the connecting toast.
        assertEquals("正在连接，请稍等...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Once leave_sf is hidden, back finishes the activity.
        activity.findViewById(R.id.leave_sf).setVisibility(View.GONE);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullChatTakesItsBarStyleFromTheSettingsAndBackClosesIt() {
        // commit() writes synchronously, so the values are stored before the activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("xnsetting", Context.MODE_PRIVATE).edit()
                .putInt("barlayoutcolor", 0xFF2BB3A4).putInt("bartitlecolor", 0xFF112233)
                .putBoolean("bbtvisible", true).putBoolean("baroverimgvisible", false).commit();
        Intent intent = startChat(1);
        XNFullActivity activity = Robolectric.buildActivity(XNFullActivity.class, intent).setup().get();

        View bar = activity.findViewById(R.id.sdk_chat_top);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Full chat shows sdk_chat_top and hides top_bar; bbtvisible true shows the finish text
        // and baroverimgvisible false hides over_chat.
        assertEquals(View.GONE, activity.findViewById(R.id.top_bar).getVisibility());
        assertEquals(0xFF2BB3A4, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(0xFF112233, ((TextView) activity.findViewById(R.id.tv_chat_username)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sdk_chat_finsh_txt).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.over_chat).getVisibility());

        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sdkSettingsAreSavedFromTheBundledConfigWithDefaults() {
        Context context = RuntimeEnvironment.getApplication();
        XNUIUtils.saveXNSDKconfigsToSP(context);
        Map<String, String> configs = XNUIUtils.getXNSDKconfigsFromSP();
        assertEquals("XNSDKStore1.0", configs.get("xn_spname"));
        assertEquals("http://downt.ntalker.com/t2d/func/getflashserver.php", configs.get("xn_flashserver_url_online"));
        // The picture directory ends with the storage subpath under a base directory, so it does
        // not start at the filesystem root.
        assertTrue(configs.get("xn_pic_dir").endsWith("/xnlocalstorage/picture/"));
        assertFalse(configs.get("xn_pic_dir").startsWith("/xnlocalstorage"));
    }
}
