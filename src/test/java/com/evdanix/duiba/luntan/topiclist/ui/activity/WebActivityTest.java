/*
 * Checks that WebActivity loads a url extra that has no scheme over http: Robolectric builds the
 * activity from that intent and sets it up, then the shadow of its web view reports the last URL
 * it loaded.
 */
package com.evdanix.duiba.luntan.topiclist.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.evdanix.duiba.luntan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void aLinkWithoutSchemeIsLoadedOverHttp() {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "www.example.org/page");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("http://www.example.org/page", shadowOf(web).getLastLoadedUrl());
    }
}
