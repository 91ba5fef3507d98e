package com.midenor.step;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.midenor.step.config.SysConfiguration;
import com.midenor.step.net.MonitorGet;
import com.midenor.step.net.MonitorPost;
import com.midenor.step.tools.Tools;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import stepserver.StepServer;

/**
 * Plays the phone and the server for the app: a stub server on a free port that the app's
 * setting points at, a network with internet, an ANDROID_ID and mounted external storage, then
 * MainActivity from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String DEVICE_ID = "step-device-1";
    protected StepServer server;
    protected StepApplication app;
    protected ActivityController<MainActivity> controller;

    @Before
    public void setUpPhone() throws Exception {
        server = StepServer.start(0);
        SysConfiguration.SetServerUrl("http://localhost:" + server.port());
        app = (StepApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        setNetwork(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDownPhone() {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    protected void setNetwork(boolean internet) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (internet) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    protected MainActivity startApp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Logs the device in on the server and saves the config, as an earlier login leaves it. */
    protected long loggedIn() throws Exception {
        app.SysConfig.LastLoginUserID = post("login", "{\"devid\":\"" + DEVICE_ID + "\"}").getLong("uid");
        app.SaveSysConfig();
        app.LoadSysConfig();
        return app.SysConfig.LastLoginUserID;
    }

    /** What another phone session of the same user would send: a POST to StepControllerUrl/op. */
    protected JSONObject post(String op, String json) throws Exception {
        MonitorPost post = new MonitorPost();
        post.Start(SysConfiguration.StepControllerUrl + "/" + op, op + "Data", Tools.StringToByteArray(json));
        while (!post.IsFinished) Thread.sleep(10);
        return new JSONObject(Tools.ByteArrayToString(post.byteArray));
    }

    protected String get(String url) throws Exception {
        MonitorGet get = new MonitorGet();
        get.Start(url, 5000, 5000);
        while (!get.IsFinished) Thread.sleep(10);
        return Tools.ByteArrayToString(get.byteArray);
    }

    /** Earns today's fen for the logged-in user by pushing steps, at most 1000 a push. */
    protected void earn(long uid, long steps) throws Exception {
        for (; steps > 0; steps -= 1000) {
            post("pushstep", "{\"devid\":\"" + DEVICE_ID + "\",\"uid\":\"" + uid + "\",\"step\":\""
                    + Math.min(steps, 1000) + "\",\"time\":\"0\"}");
        }
    }

    protected void setAccount(long uid, String name, String account) throws Exception {
        get(SysConfiguration.PartnerUrl + "?op=init_watch_pay_info&rawdevId=" + DEVICE_ID + "&uid=" + uid
                + "&alirn=" + URLEncoder.encode(name, "UTF-8") + "&aliac=" + URLEncoder.encode(account, "UTF-8"));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while the app's worker threads run, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition, 20000);
    }

    protected void waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected void waitForScreen(String name) throws InterruptedException {
        waitFor(() -> MainActivity.currentFragment != null && name.equals(MainActivity.currentFragment.GetFragmentName()));
    }

    /** Clicks, then waits until the loading dialog of the server call it starts is dismissed. */
    protected void clickAndWaitForCall(int id) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        click(id);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    }

    protected View view(int id) {
        return controller.get().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }
}
