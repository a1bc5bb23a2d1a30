/*
 * Drives three web-page screens under Robolectric and checks the URL each one hands its WebView,
 * read back as the shadow's last loaded URL. The teacher screen builds its address from the
 * backend rule's base URL and the stored skuId. After a load error it shows a retry view, and
 * clicking that view reloads using whatever skuId is stored at that moment. The chat screen adds a
 * scheme to a loadUrl extra that lacks one. The live-class screen loads an address ending in its
 * video id, and its chat button is routed by stored preferences.
 */
package duia.com.shejijun.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evdanix.xn.XNActivity;
import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The rule supplies the local server whose base URL the teacher page is expected to prefix;
     * JUnit only applies a rule held in a public field.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void teacherPageLoadsTheProductsTeachersAndRetriesAfterAFailedLoad() {
        // Stored before the activity is built, so setup sees sku 351 when it composes the first
        // URL.
        PreferenceHelper.putInt(RuntimeEnvironment.getApplication(), "skuId", 351);
        WebTeacherActivity activity = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(backend.server.getBaseUrl() + "teacher.html?sku=351", shadowOf(webView).getLastLoadedUrl());

        // Fires the WebView client's error callback directly, which is what makes the retry layout
        // appear.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "offline", "x");
        View retry = activity.findViewById(R.id.nonetwork_layout);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Changing skuId after the error shows that the retry reads the preference again instead
        // of reusing the first URL, so the reload must end in sku=7, not 351.
        PreferenceHelper.putInt(activity, "skuId", 7);
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        // After a retry the action bar's back arrow is expected to be hidden as well.
        assertEquals(View.GONE, activity.findViewById(R.id.action_bar_back).getVisibility());
        assertEquals(backend.server.getBaseUrl() + "teacher.html?sku=7", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void chatWebPageAddsTheSchemeALinkLacks() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XNWebContentActivity.class)
                .putExtra("loadUrl", "www.example.com/a");
        XNWebContentActivity activity = Robolectric.buildActivity(XNWebContentActivity.class, intent).setup().get();
        assertEquals("http://www.example.com/a", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        // Reusing the same Intent with a replaced extra builds a fresh activity for the second
        // URL.
        intent.putExtra("loadUrl", "https://www.example.com/b");
        activity = Robolectric.buildActivity(XNWebContentActivity.class, intent).setup().get();
        assertEquals("https://www.example.com/b", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void livingClassPageLoadsItsClassAndItsChatFollowsTheChosenService() {
        // The id extra 11 becomes the last path segment of the live page URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivingActivity.class).putExtra("LivingVideo_Id", 11);
        LivingActivity activity = Robolectric.buildActivity(LivingActivity.class, intent).setup().get();
        assertEquals("http://www.liveschool.example/videoLive/go/11",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // With no DUIA_CHAT preference stored, the chat button opens XNActivity.
        activity.findViewById(R.id.iv_qq).performClick();
        assertEquals(XNActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once DUIA_CHAT is QQ, the same button instead starts an intent whose data is the mqqwpa
        // chat URI built from QQ_NUMBER.
        PreferenceHelper.putString(activity, "DUIA_CHAT", "QQ");
        PreferenceHelper.putString(activity, "QQ_NUMBER", "800123");
        activity.findViewById(R.id.iv_qq).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800123", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
