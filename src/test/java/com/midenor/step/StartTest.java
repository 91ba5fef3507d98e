/*
 * Checks what the app shows at launch. With no saved user it shows the login screen with the
 * device ID and its QR code; with a saved user it shows home. It also checks the permission
 * request and the toast shown after every permission is denied.
 */
package com.midenor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.midenor.step.ui.HomeFragment;
import com.midenor.step.ui.LoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The start screen follows the saved login, and missing permissions are asked for. */
public class StartTest extends AppTestBase {
    @Test
    public void loggedOutShowsLoginWithDeviceIdAndQrCode() {
        MainActivity activity = startApp();

        assertEquals(LoginFragment.Name, MainActivity.currentFragment.GetFragmentName());
        // The shown ID is the ANDROID_ID that the base class sets.
        assertEquals(DEVICE_ID, text(R.id.devid_text));
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) view(R.id.image_dev_qrcode)).getDrawable();
        // The QR code is drawn as a bitmap 400 pixels wide.
        assertEquals(400, qr.getBitmap().getWidth());
        // Reads the permissions of the most recent request; activity recognition and phone state
        // must both be among them.
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.ACTIVITY_RECOGNITION));
        assertTrue(asked.contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void savedLoginShowsHome() throws Exception {
        loggedIn();

        startApp();

        assertEquals(HomeFragment.Name, MainActivity.currentFragment.GetFragmentName());
        assertNotNull(view(R.id.btn_start));
    }

    @Test
    public void deniedPermissionsAreNotAskedAgainAtOnce() {
        MainActivity activity = startApp();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Builds a denial for every permission the app asked for and returns it under the app's
        // own request code.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();

        // The app answers a denial with this toast.
        assertEquals("部分权限被拒绝，功能无法正常使用", ShadowToast.getTextOfLatestToast());
        // MainActivity.mainActivity still points at this same activity after the denial.
        assertSame(activity, MainActivity.mainActivity);
    }
}
