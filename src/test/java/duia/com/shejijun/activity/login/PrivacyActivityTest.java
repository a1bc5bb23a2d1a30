/*
 * Robolectric tests for the privacy screen and a mock service. The first test points the base URL
 * at a local address through a system property and checks that the screen's web view loads
 * privacy.html under that address. The second test checks that the mock service hands back a
 * binder.
 */
package duia.com.shejijun.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import duia.com.shejijun.R;
import duia.com.shejijun.config.ApiConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Test
    public void privacyStatementLoadsTheConfiguredPage() {
        // The property is set before the activity is built, because the expected page URL is taken
        // from it. The finally block clears it so later tests see the default again.
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, "http://127.0.0.1:18089/");
        try {
            PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
            WebView webView = activity.findViewById(R.id.webView);
            assertEquals("http://127.0.0.1:18089/privacy.html", shadowOf(webView).getLastLoadedUrl());
        } finally {
            System.clearProperty(ApiConfig.BASE_URL_PROPERTY);
        }
    }

    @Test
    public void mockServiceCanBeBound() {
        assertNotNull(Robolectric.buildService(MyMockService.class).create().get().onBind(new Intent()));
    }
}
