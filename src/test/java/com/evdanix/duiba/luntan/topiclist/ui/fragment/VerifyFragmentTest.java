/*
 * Drives the topic composer into the SMS verification overlay that appears when recording audio,
 * then checks that a wrong code shows an error, a short code hides it, and the right code closes
 * the overlay and goes on to ask for the microphone. RxJava's computation scheduler is swapped for
 * a test clock before the composer is built, so its timers move only when the test advances the
 * clock. The SMS code is read back from the backend's endpoints for user 5.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.helper.PreferenceHelper;

import backend.ForumEndpoints;
import duia.com.shejijun.testing.BackendRule;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VerifyFragmentTest {
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * A virtual clock; timers on the computation scheduler fire only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SendTopicActivity> controller;
    private SendTopicActivity composer;
    private View overlay;

    @Before
    public void recordInTheComposer() throws InterruptedException {
        // Must be installed before the activity is built so the composer's timers pick up the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        PreferenceHelper.put(app, "is_login", true);
        PreferenceHelper.put(app, "User_id", "5");
        controller = Robolectric.buildActivity(SendTopicActivity.class, new Intent(app, SendTopicActivity.class).putExtra("type", 1));
        composer = controller.setup().get();
        // Moves the virtual clock two seconds so the composer's timed work runs before the audio
        // button is used.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        composer.findViewById(R.id.send_audio).performClick();
        // Lets the fragment transaction started by the click finish so AudioFragment can be found
        // by its class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        composer.getSupportFragmentManager().findFragmentByTag(AudioFragment.class.getName()).getView().performClick();
        overlay = composer.findViewById(R.id.lt_framelayout_verify);
        // The overlay is shown only after the server answers, so the setup waits and then asserts
        // it.
        BackendRule.await(() -> overlay.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @After
    public void tearDown() {
        // Destroys the composer and restores the default schedulers so the test clock does not
        // leak into later tests.
        controller.destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void theSmsCodeIsCheckedAndTheOverlayClosesForTheRecording() throws InterruptedException {
        final ForumEndpoints forum = ForumEndpoints.of(backend.server);
        // The code exists only after the server has sent it for user 5, so the test waits for it.
        BackendRule.await(() -> forum.lastSmsCode(5) != null);
        String code = forum.lastSmsCode(5);
        assertNotNull(code);
        EditText box = composer.findViewById(R.id.verifyCode__edit);
        final View error = composer.findViewById(R.id.sendCode__error);
        // Replaces the sixth character with the next digit, wrapping 9 to 0; a code ending in 4
        // becomes one ending in 5. The code must have at least six characters.
        box.setText(code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10));
        BackendRule.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        box.setText(code.substring(0, 3));
        // A partial code hides the error right away, with no wait on the server.
        assertEquals(View.GONE, error.getVisibility());
        box.setText(code);
        BackendRule.await(() -> overlay.getVisibility() == View.GONE);
        assertEquals(View.GONE, overlay.getVisibility());
        // the panel goes on to record, asking for the microphone first; a refusal does not ask again
        ShadowActivity.PermissionsRequest asked = shadowOf(composer).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // Answers request code 2 with a refusal; the same request object being last afterwards
        // shows no second request was made.
        composer.onRequestPermissionsResult(2, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(asked, shadowOf(composer).getLastRequestedPermission());
    }

    @Test
    public void closingTheOverlayHidesIt() {
        // Advances the clock again before tapping the close button on the overlay.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        composer.findViewById(R.id.lt_verify_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
