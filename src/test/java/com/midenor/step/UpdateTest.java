/*
 * Tests the app update path against the in-process server, whose versionCode and packageBytes each
 * test sets before the app starts. A higher server version makes the update screen offer a
 * download. The download is saved under Update/step.apk and installed through a FileProvider
 * content URI, after the unknown-sources permission step. A plain start with no clicks also sets
 * app.hasNewVersion through a background check.
 */
package com.midenor.step;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The version check, the download and the install, and the background check. */
public class UpdateTest extends AppTestBase {
    /**
     * loggedIn() runs before startApp(), so the login is in place when the app starts; the user
     * icon and then the check button reach the update screen.
     */
    private void openUpdateScreen() throws Exception {
        loggedIn();
        startApp();
        click(R.id.image_user);
        click(R.id.btn_check);
    }

    @Test
    public void newVersionDownloadsAndInstallsThroughFileProvider() throws Exception {
        // The version text shows 1, so the server's 2 counts as newer.
        server.versionCode = 2;
        server.packageBytes = new byte[10000];
        // A non-zero last byte makes a truncated file, or one left all zeros, fail the byte
        // comparison at the end.
        server.packageBytes[9999] = 7;
        openUpdateScreen();
        assertEquals("当前版本号为:1", text(R.id.version_text));

        click(R.id.btn_update);

        // The download runs in the background, so the test polls until the install button shows.
        waitFor(() -> view(R.id.btn_install).getVisibility() == View.VISIBLE);
        assertEquals("下载完成，点击安装", text(R.id.version_text));
        assertEquals(View.GONE, view(R.id.btn_update).getVisibility());
        assertArrayEquals(server.packageBytes, Files.readAllBytes(Paths.get(app.GetDownloadApkSavePath())));
        assertTrue(app.GetDownloadApkSavePath().endsWith("/Update/step.apk"));

        // Without permission to install packages, the first click opens the unknown-sources
        // settings screen instead of the installer.
        click(R.id.btn_install);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(app).getNextStartedActivity().getAction());

        // With the permission granted, the same button sends ACTION_VIEW with the APK MIME type.
        // The saved file is exposed through the FileProvider's "update" path, not as a file path.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        click(R.id.btn_install);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.midenor.step.fileprovider/update/step.apk", install.getData().toString());
    }

    @Test
    public void sameVersionSaysAlreadyLatest() throws Exception {
        // versionCode stays at its default 1, the same as the app's, so nothing new is offered.
        openUpdateScreen();

        click(R.id.btn_update);

        waitFor(() -> text(R.id.version_text).equals("当前已是最新版本"));
        assertEquals(View.GONE, view(R.id.btn_install).getVisibility());
    }

    @Test
    public void startChecksForNewVersionInBackground() throws Exception {
        server.versionCode = 2;

        // No login and no clicks: only the check that starts with the app can set hasNewVersion.
        startApp();

        waitFor(() -> app.hasNewVersion);
    }
}
