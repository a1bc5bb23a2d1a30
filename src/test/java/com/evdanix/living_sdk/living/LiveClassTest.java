/*
 * Covers the live-class screens: the nickname entry, the two name dialogs, the comment box and the
 * rating and chat parts of LivingSDKActivity, plus LivingUtils.checkChatByNet. Screens get USERID,
 * LIVEID and PACKAGE_NAME extras from live(). They answer with result codes carrying a "NickName"
 * or "COMTENT" extra. Requests to the host app go out as broadcasts or started Intents whose
 * action is the host package. Network steps are awaited through BackendRule.
 * ConstantsUtils.isAllowMap is static state shared across tests.
 */
package com.evdanix.living_sdk.living;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evdanix.living_sdk.R;
import com.gensee.view.ConstantsUtils;

import duia.com.shejijun.testing.BackendRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void clearMute() {
        // isAllowMap is static, so without this reset a map set by one test would leak into the
        // tests after it.
        ConstantsUtils.isAllowMap = null;
    }

    private static Intent live(int userId, int liveId) {
        // "com.host.app" comes back later as the action of the broadcasts sent to the host.
        return new Intent().putExtra("USERID", userId).putExtra("LIVEID", liveId).putExtra("PACKAGE_NAME", "com.host.app");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds a SelfNameActivity for live 9, types the name and taps the enter button, leaving the
     * checks to the caller.
     */
    private static SelfNameActivity enterName(int userId, String name) {
        SelfNameActivity activity = Robolectric.buildActivity(SelfNameActivity.class, live(userId, 9)).setup().get();
        ((EditText) activity.findViewById(R.id.et_nickname)).setText(name);
        activity.findViewById(R.id.living_into_classroom).performClick();
        return activity;
    }

    @Test
    public void ownNicknameIsRefusedWhenEmptyOrTakenAndOpensTheClassroomWhenAccepted() throws Exception {
        // A name made only of spaces counts as empty. It raises an alert and starts nothing.
        SelfNameActivity empty = enterName(1, "  ");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // For user 1 the name is accepted. The activity finishes once the server answers, after
        // starting LivingSDKActivity with the nickname and live id 9.
        final SelfNameActivity first = enterName(1, "小明");
        BackendRule.await(first::isFinishing);
        Intent room = shadowOf(first).getNextStartedActivity();
        assertEquals(LivingSDKActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("小明", room.getStringExtra("NickName"));
        assertEquals(9, room.getIntExtra("LIVEID", 0));

        // A second user asking for the same name is refused with a toast, and the screen stays
        // open.
        final SelfNameActivity second = enterName(2, "小明");
        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(second.isFinishing());
    }

    @Test
    public void chatNameDialogShowsChangesAndReturnsTheNickname() throws Exception {
        final ChatNameDialogActivity activity = Robolectric.buildActivity(ChatNameDialogActivity.class, live(7, 3)).setup().get();
        // uuid is set only when the server's answer has arrived, so the name is read after that.
        BackendRule.await(() -> activity.uuid != null);
        final String first = text(activity, R.id.tv_name);
        assertTrue(first.startsWith("学员"));

        activity.findViewById(R.id.tv_change).performClick();
        // The replacement name arrives asynchronously, so the test waits until the text differs.
        BackendRule.await(() -> !first.equals(text(activity, R.id.tv_name)));
        String changed = text(activity, R.id.tv_name);
        assertNotEquals(first, changed);

        // tv_refuse starts an Intent with action "com.evdanix.duiaapp" and does not finish the
        // dialog. The back key does not close it either.
        activity.findViewById(R.id.tv_refuse).performClick();
        assertEquals("com.evdanix.duiaapp", shadowOf(activity).getNextStartedActivity().getAction());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        // tv_positive returns result 777 with the current, here changed, name and finishes.
        // NameDialogActivity uses 444 for the same step.
        activity.findViewById(R.id.tv_positive).performClick();
        assertEquals(777, shadowOf(activity).getResultCode());
        assertEquals(changed, shadowOf(activity).getResultIntent().getStringExtra("NickName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameDialogReturnsTheServersNicknameWith444() throws Exception {
        final NameDialogActivity activity = Robolectric.buildActivity(NameDialogActivity.class, live(8, 3)).setup().get();
        BackendRule.await(() -> activity.uuid != null);
        activity.findViewById(R.id.tv_positive).performClick();
        assertEquals(444, shadowOf(activity).getResultCode());
        assertEquals(text(activity, R.id.tv_name), shadowOf(activity).getResultIntent().getStringExtra("NickName"));
    }

    @Test
    public void commentScreenReturnsTheCommentWhenTheKeyboardCloses() {
        ResDialogActivity activity = Robolectric.buildActivity(ResDialogActivity.class,
                new Intent().putExtra("COMTENT_TEXT", "讲得")).setup().get();
        EditText input = activity.findViewById(R.id.et_comment);
        assertEquals("讲得", input.getText().toString());
        input.append("清楚");
        View layout = activity.findViewById(R.id.hello_every_layout);
        int bottom = layout.getBottom();
        // Pulling the layout's bottom up by 300 px imitates the soft keyboard opening. Restoring
        // it imitates closing, which returns result 258 with the combined text.
        layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), bottom - 300);
        assertFalse(activity.isFinishing());
        layout.layout(layout.getLeft(), layout.getTop(), layout.getRight(), bottom);
        assertEquals(258, shadowOf(activity).getResultCode());
        assertEquals("讲得清楚", shadowOf(activity).getResultIntent().getStringExtra("COMTENT"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Gives 4 stars to the bars at the listed indexes, which must be 0 to 4.
     */
    private static void rate(Activity a, int... bars) {
        int[] ids = {R.id.comment_ratingbar1, R.id.comment_ratingbar2, R.id.comment_ratingbar3,
                R.id.comment_ratingbar4, R.id.comment_ratingbar5};
        for (int i : bars) {
            ((RatingBar) a.findViewById(ids[i])).setRating(4);
        }
    }

    @Test
    public void ratingNeedsAllFiveItemsThenGoesToTheServerWithTheComment() throws Exception {
        final LivingSDKActivity activity = Robolectric.buildActivity(LivingSDKActivity.class, live(5, 9)).setup().get();
        View submit = activity.findViewById(R.id.bt_submit);
        // With no rating the toast is living_res_none. With only two of the five rated it is
        // living_res_all.
        submit.performClick();
        assertEquals(activity.getString(R.string.living_res_none), ShadowToast.getTextOfLatestToast());
        rate(activity, 0, 1);
        submit.performClick();
        assertEquals(activity.getString(R.string.living_res_all), ShadowToast.getTextOfLatestToast());

        rate(activity, 2, 3, 4);
        // tv_comment opens an editing dialog. Dismissing it copies the text into tv_comment and
        // into the "COMMENT_CONTENT" preferences, but only after the main looper runs its queued
        // work.
        activity.findViewById(R.id.tv_comment).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.et_comment)).setText("很好");
        editor.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("很好", text(activity, R.id.tv_comment));
        assertEquals("很好", activity.getSharedPreferences("COMMENT_CONTENT", Context.MODE_PRIVATE).getString("pagerContent", ""));

        // A successful submit resets the ratings, checked on bar 3, and clears the comment.
        submit.performClick();
        BackendRule.await(() -> activity.getString(R.string.living_res_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.living_res_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0f, ((RatingBar) activity.findViewById(R.id.comment_ratingbar3)).getRating(), 0f);
        assertEquals("", text(activity, R.id.tv_comment));
    }

    @Test
    public void ratingThatGetsNoAnswerIsToldAndKept() throws Exception {
        final LivingSDKActivity activity = Robolectric.buildActivity(LivingSDKActivity.class, live(5, 9)).setup().get();
        rate(activity, 0, 1, 2, 3, 4);
        // The server stops after rating, so the submit gets no answer. The toast is then
        // living_res_yet and the ratings are kept, with bar 5 still at 4.
        backend.server.stop();
        activity.findViewById(R.id.bt_submit).performClick();
        BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.living_res_yet), ShadowToast.getTextOfLatestToast());
        assertEquals(4f, ((RatingBar) activity.findViewById(R.id.comment_ratingbar5)).getRating(), 0f);
    }

    @Test
    public void ratingWithoutAUserAsksTheHostToLogIn() {
        // With no USERID extra, submitting broadcasts to the host package with LOGIN_RECEIVER
        // under RECEIVER_OPERATOR.
        LivingSDKActivity activity = Robolectric.buildActivity(LivingSDKActivity.class,
                new Intent().putExtra("LIVEID", 9).putExtra("PACKAGE_NAME", "com.host.app")).setup().get();
        rate(activity, 0, 1, 2, 3, 4);
        activity.findViewById(R.id.bt_submit).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.host.app", login.getAction());
        assertEquals(LivingConstants.LOGIN_RECEIVER, login.getIntExtra(LivingConstants.RECEIVER_OPERATOR, -1));
    }

    @Test
    public void chatTabShowsTheChatViewMutedAsTheClassSays() {
        Intent intent = live(5, 9).putExtra(LivingConstants.URL_ADDRESS, "room").putExtra("startTime", "19:00");
        Calendar today = Calendar.getInstance();
        Map<String, Object> mute = new HashMap<>();
        // The mute key is URL_ADDRESS + LIVEID + startTime + "==" + month + day, unpadded.
        // Calendar.MONTH counts from 0, hence the + 1. For "room", live 9, 19:00 on 5 March it
        // reads "room919:00==35".
        mute.put("room9" + "19:00==" + (today.get(Calendar.MONTH) + 1) + today.get(Calendar.DAY_OF_MONTH), true);
        ConstantsUtils.isAllowMap = mute;
        LivingSDKActivity muted = Robolectric.buildActivity(LivingSDKActivity.class, intent).setup().get();
        // A true entry disables the chat input. With no map the input stays enabled and the chat
        // view shows.
        assertFalse(muted.findViewById(com.gensee.view.R.id.gs_chat_input).isEnabled());

        ConstantsUtils.isAllowMap = null;
        LivingSDKActivity open = Robolectric.buildActivity(LivingSDKActivity.class, intent).setup().get();
        assertTrue(open.findViewById(com.gensee.view.R.id.gs_chat_input).isEnabled());
        assertEquals(View.VISIBLE, open.findViewById(R.id.impchatview).getVisibility());

        // Tapping the user photo also broadcasts to the host package.
        open.findViewById(R.id.act_user_center_photo).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.host.app", login.getAction());
    }

    @Test
    public void controlTokensAreToldFromChat() {
        // Only exact tokens count. Extra text after a token, or a different letter case, makes it
        // ordinary chat.
        assertTrue(LivingUtils.checkChatByNet("##join##"));
        assertTrue(LivingUtils.checkChatByNet("@@M@@"));
        assertFalse(LivingUtils.checkChatByNet("##join## 大家好"));
        assertFalse(LivingUtils.checkChatByNet("##Join##"));
    }
}
