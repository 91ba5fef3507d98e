/*
 * Tests the user screen against the server. Logout stops the service and clears the saved user id.
 * Changing the user id is checked locally before any request and is saved only when the server
 * agrees. My activity shows the server's own text. savedUserId reads the config file on disk, so
 * each assertion on it checks what was persisted and not just app.SysConfig in memory.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.midenor.step.config.ConstValue;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.ui.ChangeUserIdFragment;
import com.midenor.step.ui.HomeFragment;
import com.midenor.step.ui.LoginFragment;
import com.midenor.step.ui.UserFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The user screen with logout, changing the user id, and my activity. */
public class UserTest extends AppTestBase {
    /**
     * Build gives null for a missing file, so this throws if the config was never written.
     */
    private long savedUserId() {
        return SysConfiguration.Build(app.privateDataAccess, ConstValue.DefaultSysconfigFileName).LastLoginUserID;
    }

    private void openUserScreen() throws Exception {
        startApp();
        click(R.id.image_user);
    }

    /**
     * Nothing waits after the confirm click, so the input checks asserted right after this call
     * must answer at once with a toast.
     */
    private void changeUserIdTo(String newUserId) {
        ((EditText) view(R.id.tv_new_user_id)).setText(newUserId);
        click(R.id.button_confirm);
    }

    @Test
    public void userScreenShowsIdsAndLogoutClearsConfig() throws Exception {
        loggedIn();
        openUserScreen();

        assertEquals(DEVICE_ID, text(R.id.devid_text));
        assertEquals("用户ID:10001", text(R.id.tip_text));
        // The QR code image must hold a real bitmap, not just any drawable.
        assertNotNull(((BitmapDrawable) ((ImageView) view(R.id.image_dev_qrcode)).getDrawable()).getBitmap());

        click(R.id.btn_logout);

        waitForScreen(LoginFragment.Name);
        // Logout sends the service a StopService op. The default 0 in getIntExtra makes a missing
        // extra fail the assertion.
        assertEquals(MyService.StopService, shadowOf(app).getNextStartedService().getIntExtra(MyService.opIntKey, 0));
        // The saved id drops to 0, so the next start has no user.
        assertEquals(0, savedUserId());
        // the server ended that login: a step push for it is refused
        assertEquals("1", post("initstep", "{\"devid\":\"" + DEVICE_ID + "\",\"uid\":\"10001\"}").getString("ret"));
    }

    @Test
    public void changeUserIdReLogsInAsTheNewUser() throws Exception {
        loggedIn();
        openUserScreen();
        click(R.id.btn_change_user_id);

        changeUserIdTo("20002");

        // After the change the app logs in again and returns home, and the new id is both in
        // memory and on disk.
        waitForScreen(HomeFragment.Name);
        assertEquals(20002, app.SysConfig.LastLoginUserID);
        assertEquals(20002, savedUserId());
    }

    @Test
    public void changeUserIdChecksInputAndKeepsIdOnRefusal() throws Exception {
        loggedIn();
        openUserScreen();
        click(R.id.btn_change_user_id);

        // A blank id, a non-number and the current id are each refused with their own toast, with
        // no request made.
        changeUserIdTo(" ");
        assertEquals(app.getString(R.string.toast_no_new_user_id), ShadowToast.getTextOfLatestToast());
        changeUserIdTo("abc");
        assertEquals(app.getString(R.string.toast_invalid_new_user_id), ShadowToast.getTextOfLatestToast());
        changeUserIdTo("10001");
        assertEquals(app.getString(R.string.toast_same_new_user_id), ShadowToast.getTextOfLatestToast());

        // the server binds this device to another user now, so it refuses a change from 10001
        get(SysConfiguration.PartnerUrl + "?op=change_watch_user_id&rawdevId=" + DEVICE_ID + "&uid=10001&newuid=30003");
        // The refusal comes back from the server, so the toast is awaited. The screen stays on
        // ChangeUserIdFragment and the saved id stays 10001.
        changeUserIdTo("20002");
        waitFor(() -> app.getString(R.string.toast_change_user_id_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ChangeUserIdFragment.Name, MainActivity.currentFragment.GetFragmentName());
        assertEquals(10001, savedUserId());
    }

    @Test
    public void myActivityShowsTheServersText() throws Exception {
        // loggedIn() gives the new user's id. At the stub server's rate of 100 per fen, 1200 ends
        // as 12 fen, which shows as 0.12 yuan earned today and in all, with none withdrawn.
        earn(loggedIn(), 1200);
        openUserScreen();

        click(R.id.btn_my_activity);

        // The activity screen shows the server's msg word for word.
        waitFor(() -> text(R.id.tv_content).equals("用户10001：今日已赚0.12元，累计已赚0.12元，已提现0.00元，可提现0.12元"));
    }
}
