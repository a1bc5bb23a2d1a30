/*
 * Opens WebViewActivity from a Bundle holding a URL, a title and an "IsBaoBan" flag. It checks the
 * title bar, the URL handed to the web view, back navigation through the web view's history, and
 * which consult icon shows. The shadow WebView records requested URLs and history instead of
 * loading pages, so the test inspects those records.
 */
package com.evdanix.kj.kjb.activity.util;

import static com.evdanix.kj.kjb.ForumTesting.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.kj.kjb.R;
import com.helper.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Each call builds and sets up a new activity, so a preference written between calls is seen
     * when the next one is created.
     */
    private static WebViewActivity open(String title, boolean baoBan) {
        Bundle bundle = new Bundle();
        bundle.putString("wevViewUrl", "http://127.0.0.1:1/a.html");
        bundle.putString("titleStr", title);
        bundle.putBoolean("IsBaoBan", baoBan);
        Intent intent = new Intent(app(), WebViewActivity.class).putExtra("bundle", bundle);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void thePageHasItsTitleAndBackGoesThroughItsHistory() {
        WebViewActivity activity = open("报班须知", false);
        assertEquals("报班须知", ((TextView) activity.findViewById(R.id.bar_title)).getText().toString());
        assertEquals("http://127.0.0.1:1/a.html", shadowOf(activity.webView).getLastLoadedUrl());
        // With IsBaoBan false the consult icon is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.webview_qq_iv).getVisibility());

        // The two pushed entries give the web view something to go back to. The first back press
        // calls goBack once and keeps the activity open, and the next press finishes it.
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/a.html");
        shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/b.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theConsultIconFollowsTheChatSetting() {
        // With IsBaoBan true the icon shows, and its drawable follows the "DUIA_CHAT" preference.
        // Unset, it is qq_consultation; with "XIAONENG" it is baoban_huanxin.
        ImageView qq = open("", true).findViewById(R.id.webview_qq_iv);
        assertEquals(View.VISIBLE, qq.getVisibility());
        assertEquals(R.drawable.qq_consultation, shadowOf(qq.getDrawable()).getCreatedFromResId());
        // The preference is written before the second open because the icon is picked while the
        // activity is created.
        PreferenceHelper.put(app(), "DUIA_CHAT", "XIAONENG");
        ImageView xn = open("", true).findViewById(R.id.webview_qq_iv);
        assertEquals(R.drawable.baoban_huanxin, shadowOf(xn.getDrawable()).getCreatedFromResId());
        // Nothing is asserted after the click. It only has to run without throwing.
        xn.performClick();
    }
}
