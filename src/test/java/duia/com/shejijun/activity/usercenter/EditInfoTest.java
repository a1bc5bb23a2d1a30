/*
 * Exercises the profile-editing screen against the backend rule's server. One test signs a user in
 * and submits edits through the bar's right button. An empty nickname and a five-character
 * password are refused with toasts. A valid set is sent, after which the new name and email are
 * stored in preferences and on the account, HomeActivity is started, and the new password works
 * for sign-in. The other test walks the avatar flow of pick, crop and upload, then logs out
 * through the quit popup.
 */
package duia.com.shejijun.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.helper.PreferenceHelper;

import duia.com.shejijun.R;
import duia.com.shejijun.activity.main.HomeActivity;
import duia.com.shejijun.activity.main.SignIn;
import duia.com.shejijun.testing.BackendRule;
import duia.com.shejijun.utils.AccountUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditInfoTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Sets an EditText's text by id; validation reads the fields only when the save button is
     * clicked, so the text must be in place first.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void changedDetailsAreSentAndKeptAndBadOnesRefused() throws Exception {
        SignIn.as("小明", "ming@example.com", "secret1");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        // The username field is filled from the signed-in account when the screen is set up.
        assertEquals("小明", ((EditText) edit.findViewById(R.id.username)).getText().toString());

        type(edit, R.id.username, "");
        edit.findViewById(R.id.tv_bar_right).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.username, "大明");
        // 12345 is five characters, one short of the six the refusal toast asks for; the nickname
        // is valid by now, so this is the check that fails.
        type(edit, R.id.passwd, "12345");
        edit.findViewById(R.id.tv_bar_right).performClick();
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());

        type(edit, R.id.passwd, "newsecret");
        type(edit, R.id.email, "da@example.com");
        edit.findViewById(R.id.tv_bar_right).performClick();
        // The save finishes asynchronously, so the test polls until the activity is finishing
        // before it reads stored values.
        BackendRule.await(edit::isFinishing);
        assertEquals("大明", PreferenceHelper.getString(edit, "User_username", ""));
        assertEquals("大明", AccountUtils.getCurrentUser().getUsername());
        assertEquals(HomeActivity.class.getName(), shadowOf(edit.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("da@example.com", PreferenceHelper.getString(edit, "User_email", ""));
        // Logging in with the new email and password shows the server took the change, not just
        // the local preferences.
        assertTrue(SignIn.login("da@example.com", "newsecret"));
    }

    @Test
    public void aChosenPictureIsCroppedAndUploadedAndTheQuitPopupLogsOut() throws Exception {
        // SignIn.as returns the user id, which names the uploaded head picture on the server.
        int id = SignIn.as("小明", "ming@example.com", "secret1");
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        edit.findViewById(R.id.iv_usercenter_pic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's picture button starts an ACTION_PICK intent; returning a content URI to it
        // then leads the screen to start a crop intent.
        dialog.findViewById(R.id.btn_pics).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The activity is expected to read the cropped image from this path, so the test writes a
        // small 8 by 8 PNG there before returning the crop result.
        File cropped = new File(Environment.getExternalStorageDirectory(), "shejijun/photo/photo.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop", "true"));
        // The going view is visible right after the crop result and is gone once the upload
        // completes.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.going).getVisibility());
        BackendRule.await(() -> edit.findViewById(R.id.going).getVisibility() == View.GONE);
        // After the upload, the stored head picture URI is the server's headpic path for this
        // user; for id 5 that is the base URL plus headpic/5.png.
        assertEquals(backend.server.getBaseUrl() + "headpic/" + id + ".png", PreferenceHelper.getString(edit, "User_uri_head_pic", ""));

        edit.findViewById(R.id.quit_bt).performClick();
        // popDialog is read straight from the activity; its confirm button signs the user out and
        // closes the screen.
        edit.popDialog.getContentView().findViewById(R.id.pop_confirm_tv).performClick();
        assertFalse(AccountUtils.isLoggedIn());
        assertTrue(edit.isFinishing());
    }
}
