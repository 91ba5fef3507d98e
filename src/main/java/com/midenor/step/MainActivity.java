/*
 * Hosts the app's single screen and a set of static helpers that the rest of the app calls through
 * the static app, mainActivity and currentFragment fields set in onCreate. At start it lays the
 * window out behind the system bars and shows HomeFragment or LoginFragment depending on login
 * state; later screens are swapped into the same outer container by SetOuterFragment. The refresh
 * receiver, the back handler and the static network helpers all work from this shared state. The
 * HTTP helpers block the calling thread while polling MonitorGet or MonitorPost, and retry
 * wrappers repeat them until a non-null response arrives. onCreate registers the refresh and
 * time-tick receivers, and onDestroy unregisters both.
 */
package com.midenor.step;

import android.Manifest;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.midenor.step.biz.CheckUpdateRunnalbe;
import com.midenor.step.net.MonitorGet;
import com.midenor.step.net.MonitorPost;
import com.midenor.step.net.NetTools;
import com.midenor.step.receiver.TimeTickReceiver;
import com.midenor.step.tools.BatteryOptimizationUtil;
import com.midenor.step.tools.Tools;
import com.midenor.step.ui.HomeFragment;
import com.midenor.step.ui.IGoBackFragment;
import com.midenor.step.ui.INamedFragment;
import com.midenor.step.ui.LoginFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so these point at the most recently created activity and its
     * application; static helpers such as PostDataCore and ShowToast reach the app through them.
     */
    public static StepApplication app;
    public static MainActivity mainActivity;
    /**
     * Set by SetOuterFragment to the fragment it last swapped in, and reset to null if that swap
     * throws; read by the refresh receiver and the back handler.
     */
    public static INamedFragment currentFragment;
    /**
     * A null value means the refresh receiver is not registered; registerBroadcast and
     * unRegisterBroadcast use it as their guard.
     */
    private MyBroadcastReceiver mReceiver;
    private String[] needPermissions;

    /**
     * Handles a refresh broadcast by replacing the screen with a fresh HomeFragment, but only
     * while home is the current screen.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.midenor.step.Action_Refresh_UI".equals(action)) {
                // The name check keeps a refresh broadcast from jumping from the login screen to
                // home.
                if (currentFragment != null && HomeFragment.Name.equals(currentFragment.GetFragmentName()))
                    SetOuterFragment(new HomeFragment(), 0, 0);
            }
        }
    }

    private void registerBroadcast() {
        // Returning early prevents a second registration of the same receiver.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new MyBroadcastReceiver();
        //注册广播（动态注册）
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("com.midenor.step.Action_Refresh_UI");

        // The flags overload marks the receiver exported, so the refresh action is also accepted
        // from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mReceiver, actionFilter, ContextCompat.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mReceiver, actionFilter);
        }
    }

    private void unRegisterBroadcast() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Clearing the field lets a later registerBroadcast register again.
        mReceiver = null;
    }

    //权限请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a full grant recreates the activity. After a denial nothing is asked again until the
        // next start, since a permanent denial answers each request at once.
        if (requestCode == REQUEST_ALL_CODE) {
            //处理权限请求结果
            boolean grantedAll = true;
            // The loop stops at the first denied entry. An empty grantResults array leaves
            // grantedAll true, so that case also shows the success toast and recreates.
            for (int permission : grantResults) {
                //判断是否所有的权限都已经授予了
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    grantedAll = false;
                    break;
                }
            }
            //如果所有的权限都授予了
            if (grantedAll) {
                Toast.makeText(this, "权限全部授权成功", Toast.LENGTH_SHORT).show();
                // Recreating reruns onCreate, which checks the permissions again and finds none
                // missing, so nothing is requested a second time.
                recreate();
            } else {
                Toast.makeText(this, "部分权限被拒绝，功能无法正常使用", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        app = (StepApplication) getApplication();
        mainActivity = this;
        app.mainActivity = this;
        // Window features must be requested before setContentView, so this comes before the layout
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_start);
        hideStatusBarNavigationBar();
        // Runs after hideStatusBarNavigationBar and overrides the transparent navigation bar
        // colour it set with the base colour.
        getWindow().setNavigationBarColor(app.getResources().getColor(R.color.baseColor));
        // Zero animation ids make SetOuterFragment do a plain replace.
        if (app.IsUserLogined())
            SetOuterFragment(new HomeFragment(), 0, 0);
        else
            SetOuterFragment(new LoginFragment(), 0, 0);
        getOnBackPressedDispatcher().addCallback(backCallBack);
        registerBroadcast();
        // Paired with StopListenTimeTicker in onDestroy through receiverListencount.
        ListenTimeTicker();
        new Thread(new CheckUpdateRunnalbe(app, null)).start();

        List<String> needPs = new ArrayList<>();
        // From API 29 the app checks ACTIVITY_RECOGNITION; on older versions it checks
        // BODY_SENSORS instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                needPs.add(Manifest.permission.ACTIVITY_RECOGNITION);
            }
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {
                needPs.add(Manifest.permission.BODY_SENSORS);
            }
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            needPs.add(Manifest.permission.READ_PHONE_STATE);
        }
        // Only the missing permissions are requested, together under REQUEST_ALL_CODE, so
        // onRequestPermissionsResult judges them as one batch.
        if (needPs.size() > 0) {
            needPermissions = needPs.toArray(new String[0]);
            ActivityCompat.requestPermissions(mainActivity, needPermissions, REQUEST_ALL_CODE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.mIsAppForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        app.mIsAppForeground = false;
        if (app != null) {
            // The system config is saved on each pause, before the activity can be stopped or
            // killed.
            app.SaveSysConfig();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are released here because each onCreate, including one triggered by
        // recreate, registers them again.
        unRegisterBroadcast();
        StopListenTimeTicker();
    }

    /**
     * Only layout flags are set, so content draws behind the status and navigation bars while both
     * bars stay visible but transparent.
     */
    private void hideStatusBarNavigationBar() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }


    /**
     * The fragment must implement INamedFragment. If it does not, the cast throws, the exception
     * is caught, currentFragment becomes null and nothing is replaced. Custom animations apply
     * only when both ids are positive; for example, (0, 0) gives a plain replace.
     * commitAllowingStateLoss lets the swap run even after state has been saved, such as from a
     * broadcast.
     */
    public static void SetOuterFragment(Fragment fragment, int animIn, int animOut) {
        try {
            if (mainActivity == null || fragment == null) return;
            currentFragment = (INamedFragment) fragment;
            if (animIn > 0 && animOut > 0) {
                mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(animIn, animOut)
                        .replace(R.id.outer_container, fragment).commitAllowingStateLoss();
            }
            else {
                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.outer_container, fragment).commitAllowingStateLoss();
            }
        }
        catch (Exception ex) {
            currentFragment = null;
        }
    }

    public static byte[] PostDataCore(String uri, String bodyType, byte[] postData) {
        // The defaults are a 6000 ms connect timeout and a 30000 ms read timeout, so one call
        // waits at most about 36000 ms.
        return PostDataCore(uri, bodyType, postData, 60000 / 10, 30000);
    }

    /**
     * Starts the POST in MonitorPost, then blocks, checking IsFinished every 100 ms. It returns
     * byteArray once the request finishes, or null after the summed timeouts. For example, 6000 +
     * 30000 allows up to 360 sleeps. It also returns null at once for an empty uri or no network.
     * Because it sleeps, calling it on the main thread freezes the UI.
     */
    public static byte[] PostDataCore(String uri, String bodyType, byte[] postData, int connectTimeout, int readTimeout) {
        byte[] responseByteArray = null;
        if (Tools.IsNullOrEmpty(uri)) return null;
        if (!NetTools.isNetworkAvailable(app)) return null;
        MonitorPost monitorPost = new MonitorPost();
        monitorPost.Start(uri, bodyType, postData, connectTimeout, readTimeout);
        long millisecondCount = 0;
        long timeSpan = 100;
        // Only sleep time is counted, so the real wait can run longer than the sum.
        while (millisecondCount < connectTimeout + readTimeout) {
            try {
                if (!monitorPost.IsFinished) {
                    millisecondCount += timeSpan;
                    Thread.sleep(timeSpan);
                    continue;
                }
                responseByteArray = monitorPost.byteArray;
                break;
            } catch (Exception e) {
                responseByteArray = null;
            }
        }
        return responseByteArray;
    }

    public static byte[] PostData(String uri, String bodyType, byte[] postData, int maxRetryNumber) {
        // The count is clamped to at least one attempt, and the loop stops at the first non-null
        // response. For example, 3 allows up to three PostDataCore calls of up to 36 s each.
        if (maxRetryNumber <= 0) maxRetryNumber = 1;
        if (Tools.IsNullOrEmpty(uri)) return null;
        byte[] dataArray;
        do {
            maxRetryNumber--;
            dataArray = PostDataCore(uri, bodyType, postData);
        } while (dataArray == null && maxRetryNumber > 0);
        return dataArray;
    }

    /**
     * Returns true only when the response text equals "success" exactly; a null or different body
     * gives false.
     */
    public static boolean PostData(String uri, String bodyType, byte[] postData) {
        byte[] byteArray = PostDataCore(uri, bodyType, postData);
        String strValue = Tools.ByteArrayToString(byteArray);
        return "success".equals(strValue);
    }

    /**
     * The GET counterpart of PostDataCore, with the same 100 ms polling and null on timeout, empty
     * uri or no network.
     */
    private static byte[] SendHttpRequestCore(String uri, int connectTimeout, int readTimeout) {
        byte[] responseByteArray = null;
        if (Tools.IsNullOrEmpty(uri)) return null;
        if (!NetTools.isNetworkAvailable(app)) return null;
        MonitorGet monitorGet = new MonitorGet();
        monitorGet.Start(uri, connectTimeout, readTimeout);
        long millisecondCount = 0;
        long timeSpan = 100;
        while (millisecondCount < connectTimeout + readTimeout) {
            try {
                if (!monitorGet.IsFinished) {
                    millisecondCount += timeSpan;
                    Thread.sleep(timeSpan);
                    continue;
                }
                responseByteArray = monitorGet.byteArray;
                break;
            } catch (Exception e) {
                responseByteArray = null;
            }
        }
        return responseByteArray;
    }

    /**
     * Retries SendHttpRequestCore until it gets a non-null result or the attempts run out; a count
     * of zero or below still makes one attempt.
     */
    public static byte[] SendHttpRequest(String uri, int connectTimeout, int readTimeout, int maxRetryNumber) {
        if (maxRetryNumber <= 0) maxRetryNumber = 1;
        if (Tools.IsNullOrEmpty(uri)) return null;
        byte[] dataArray;
        do {
            maxRetryNumber--;
            dataArray = SendHttpRequestCore(uri, connectTimeout, readTimeout);
        } while (dataArray == null && maxRetryNumber > 0);
        return dataArray;
    }

    public static byte[] SendHttpRequest(String uri, int maxRetryNumber) {
        if (maxRetryNumber <= 0) maxRetryNumber = 1;
        // Each attempt uses 6000 ms for connecting and 6000 ms for reading, so it waits up to
        // about 12 s.
        return SendHttpRequest(uri, 60000 / 10, 60000 / 10, maxRetryNumber);
    }

    public static byte[] SendHttpRequest(String uri) {
        return SendHttpRequest(uri, 60000 / 10, 60000 / 10, 1);
    }

    OnBackPressedCallback backCallBack = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // With no current fragment, back does nothing. Otherwise a fragment implementing
            // IGoBackFragment can consume it by returning true from goBack. If it does not, the
            // whole task is moved to the background instead of finishing the activity.
            if (currentFragment != null) {
                if (currentFragment instanceof IGoBackFragment) {
                    if (((IGoBackFragment) currentFragment).goBack()) return;
                }
                moveTaskToBack(true);
            }
        }
    };

    public static void ShowToast(String content) {
        try {
            if (app == null) return;
            // Uses the application context, so callers need no activity reference; any exception
            // is swallowed.
            Toast toast = Toast.makeText(app, content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        catch (Exception ex) {
        }
    }

    /**
     * Installs the APK saved at the app's download path. On API 26+, without permission to install
     * unknown apps, it shows a note, opens the settings screen and returns, so the caller must
     * invoke it again after the user grants that permission.
     */
    public void InstallNewVersion() {
        try {
            Intent installAppIntent;
            String localApkPath = app.GetDownloadApkSavePath();
            File apkFile = new File(localApkPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //进行版本的兼容
                if (!getPackageManager().canRequestPackageInstalls()) {
                    //提醒用户手动打开“允许安装未知应用权限”的选项
                    ShowToast(getResources().getString(R.string.string_install_unknow_apk_note));
                    startInstallPermissionSettingActivity();
                    return;
                }
            }

            installAppIntent = new Intent(Intent.ACTION_VIEW);
            installAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0（N） 以上版本安装
                // From Android 7.0 the APK is shared through a FileProvider content URI with a
                // read grant, because exposing a file URI to another app throws there. The
                // authority must match the provider declared for this package.
                Uri ApkUri = FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apkFile);
                installAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installAppIntent.setDataAndType(ApkUri, "application/vnd.android.package-archive");
            }
            else { //Android 7.0（N）以下版本安装新版本
                Uri ApkUri = Uri.fromFile(apkFile);
                installAppIntent.setDataAndType(ApkUri, "application/vnd.android.package-archive");
            }

            startActivity(installAppIntent);
        }
        catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The settings action exists only from API 26, and the only shown caller reaches this inside
     * that version check.
     */
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //请求权限，回调的请求码
    private static final int STEP_REQUEST_CODE = 1001;
    private static final int IMEI_REQUEST_CODE = 1002;
    /**
     * The request code matched in onRequestPermissionsResult for the startup permission batch.
     */
    private static final int REQUEST_ALL_CODE = 1003;
    TimeTickReceiver receiver = null;
    /**
     * Counts registrations made by ListenTimeTicker so that StopListenTimeTicker unregisters only
     * when one is outstanding.
     */
    public int receiverListencount = 0;

    /**
     * ACTION_TIME_TICK is sent every minute and is delivered only to receivers registered at
     * runtime, which is why it is registered here rather than declared. Each call creates a new
     * receiver and stores it in the receiver field.
     */
    public void ListenTimeTicker() {
        receiver = new TimeTickReceiver();
        receiverListencount++;
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void StopListenTimeTicker() {
        try {
            // The count check skips unregistering when nothing is registered, and any exception
            // from unregisterReceiver is ignored.
            if (receiverListencount > 0) {
                receiverListencount--;
                unregisterReceiver(receiver);
            }
        }
        catch (Exception ex1) {
        }
    }

    private void checkBatteryWhiteList() {
        // When the app is not exempt from battery optimization, it tells the user and opens the
        // system request through BatteryOptimizationUtil.
        if (!BatteryOptimizationUtil.isIgnoringBatteryOptimizations(this)) {
            ShowToast("请授予忽略电池优化权限，保证后台运行");
            BatteryOptimizationUtil.requestIgnoreBatteryOptimizations(this);
        }
    }

    public void requestAlarmManagerPermission() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Below API 31 nothing happens. From API 31, if exact alarms cannot be scheduled, the
        // system screen for granting them is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!am.canScheduleExactAlarms()) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                startActivity(intent);
            }
        }
    }
}
