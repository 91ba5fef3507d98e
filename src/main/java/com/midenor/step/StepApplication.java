/*
 * Holds process-wide state for the step app: storage access for external, private and asset data,
 * the loaded configuration, step counts, today's earned amount and the service flags that
 * MyService reads and writes. onCreate installs a crash reporter, then builds the storage and
 * audio helpers, loads the configuration, records today's date and deletes a leftover update
 * package. Any failure during that setup exits the process. The service is driven by intents
 * carrying MyService op codes, and starts are made in the foreground on API 26+.
 */
package com.midenor.step;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;

import com.midenor.step.audio.SmallAudioManager;
import com.midenor.step.biz.PocketMoneyItem;
import com.midenor.step.config.ConstValue;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.data.BytesDataAccess;
import com.midenor.step.data.DataSourceEnum;
import com.midenor.step.tools.Tools;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;

public class StepApplication extends Application {
    /**
     * Today's value from Tools.getTodayIntDate. newDayReset compares against it to detect a new
     * day.
     */
    public long LastIntDate = 0;
    public BytesDataAccess externalDataAccess = null;
    public BytesDataAccess privateDataAccess = null;
    public BytesDataAccess assertDataAccess = null;
    public SmallAudioManager smallAudioManager = null;
    public MainActivity mainActivity = null;
    public SysConfiguration SysConfig = null;
    /**
     * Reset to 0 by newDayReset when the date moves forward.
     */
    public long todaySportEarnedMoneyFen = 0;
    public long RecentStepCount = 0;
    /**
     * LastPushStepCount is the baseline that RecentStepCount is compared with before a push; 0
     * means no baseline yet.
     */
    public long LastPushStepCount = 0;
    public PocketMoneyItem moneyInfo = new PocketMoneyItem();
    public boolean IsServiceStarted = false;
    public int LastServiceId = 1;  // 每次启动都改变，防止分身服务
    public boolean isServerAllowEarn = true;
    public boolean mIsAppForeground = false;
    public boolean hasNewVersion = false;

    @Override
    public void onCreate() {
        // 设置全局异常捕获器
        // The platform's handler, which ends the process, gets each exception after the report.
        final Thread.UncaughtExceptionHandler platformHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The handler is installed before the rest of onCreate, so crashes during initialization
        // are reported as well.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter writer = new PrintWriter(stringWriter);
                e.printStackTrace(writer);

                StringBuilder sb = new StringBuilder("Step App Version is ")
                        .append(GetAppVersionCode() + "\n");
                sb.append("Android Version code is ").append(String.valueOf(Build.VERSION.SDK_INT) + "\n");
                sb.append("Device Model is ").append(Build.MODEL + "\n");
                sb.append("User ID is ").append(String.valueOf(SysConfig.LastLoginUserID) + "\n");
                sb.append(stringWriter.toString());
                try {
                    // The user id is a number, so encoding leaves its characters unchanged.
                    String userID = URLEncoder.encode(String.valueOf(SysConfig.LastLoginUserID));
                    // The report is sent as the request body, with the user id in the query.
                    // Exceptions from the post or the sleep are swallowed so the hand-off below
                    // still runs.
                    MainActivity.PostDataCore(SysConfiguration.CrashInfoUrl + "?platform=4&u=" + userID, "",
                            Tools.StringToByteArray(sb.toString()));
                    // Holds the crashing thread for 2 s after the post call before the exception
                    // is handed on.
                    Thread.sleep(2000);
                } catch (Exception ex) {
                }
                if (platformHandler != null) {
                    platformHandler.uncaughtException(t, e);
                }
            }
        });
        super.onCreate();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Installs a VM policy with no detections, which turns off VM-level StrictMode
                // checks such as file URI exposure.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            }
            externalDataAccess = new BytesDataAccess(this.getResources(), this, DataSourceEnum.SDCard);
            privateDataAccess = new BytesDataAccess(this.getResources(), this, DataSourceEnum.PrivateDirectory);
            assertDataAccess = new BytesDataAccess(this.getResources(), this, DataSourceEnum.Asserts);
            smallAudioManager = new SmallAudioManager(this);
            // Runs after privateDataAccess is built, because loading reads through it.
            LoadSysConfig();

            LastIntDate = Tools.getTodayIntDate();
            DeleteDownloadApk();
        } catch (Exception e) {
            // initial is bad, quit
            System.exit(0);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (smallAudioManager != null) {
            smallAudioManager.Dispose();
        }
    }

    public int GetAppVersionCode() {
        try {
            PackageManager pm = getBaseContext().getPackageManager();
            if (pm != null) {
                PackageInfo info = pm.getPackageInfo(getBaseContext().getPackageName(), 0);
                if (info != null)
                    return info.versionCode;
            }
        } catch (Exception ex) {
        }
        // Returned when the package manager or package info is missing, or the lookup throws.
        return 1;
    }

    public boolean LoadSysConfig() {
        // A fresh default comes first, so after a failed Build SysConfig stays non-null with
        // defaults and false is returned.
        SysConfig = new SysConfiguration();
        SysConfiguration cfg = SysConfiguration.Build(privateDataAccess, ConstValue.DefaultSysconfigFileName);
        if (cfg == null) return false;
        SysConfig = cfg;
        return true;
    }

    public boolean SaveSysConfig() {
        if (SysConfig != null) {
            SysConfig.Save(ConstValue.DefaultSysconfigFileName, this.privateDataAccess);
        }
        // Returns true whether or not a configuration was present to save.
        return true;
    }

    public boolean IsUserLogined() {
        if (SysConfig.LastLoginUserID > 0)
            return true;
        return false;
    }

    public boolean hasApk() {
        String savePath = GetDownloadApkSavePath();
        try {
            File apkFile = new File(savePath);
            return apkFile.exists();
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns an empty string when the external files directory is unavailable.
     * GetDownloadApkSavePath then yields a path that starts with the separator.
     */
    public String MyGetExternalFilesDirPath() {
        try {
            if (getExternalFilesDir(null) == null) {
                return "";
            }
            return getExternalFilesDir(null).getPath();
        } catch (Exception ex) {
        }
        return "";
    }

    public String GetDownloadApkSavePath() {
        return MyGetExternalFilesDirPath() + ConstValue.DirectorySeparatorChar + "Update" + ConstValue.DirectorySeparatorChar + ConstValue.DefaultAppName;
    }

    /**
     * Runs on each process start so a downloaded update package is not kept. Any failure is
     * ignored.
     */
    public void DeleteDownloadApk() {
        String savePath = GetDownloadApkSavePath();
        try {
            File apkFile = new File(savePath);
            if (apkFile.exists()) {
                apkFile.delete();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Below API 26 this is a plain start. From 26 it is a foreground start, so MyService must call
     * startForeground soon, which doStart does first. Any exception yields null.
     */
    public ComponentName startServiceEx(Intent service, String extString) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return startService(service);
            } else {
                return ApiCompat.startForegroundService(this, service);
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public void newDayReset() {
        long todayIntDate = Tools.getTodayIntDate();
        // A reset happens only when today's value is greater than the stored one, and it changes
        // MainActivity.app's fields.
        if (todayIntDate > MainActivity.app.LastIntDate) {
            MainActivity.app.LastIntDate = todayIntDate;
            MainActivity.app.todaySportEarnedMoneyFen = 0;
        }
    }

    public void RefreshUI() {
        try {
            Intent intent = new Intent("com.midenor.step.Action_Refresh_UI");
            // setPackage limits the broadcast to this app's own receivers.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } catch (Exception ex) {
        }
    }

    public void StartService() {
        Intent service = new Intent(this, MyService.class);
        service.putExtra(MyService.opIntKey, MyService.StartService);
        startServiceEx(service, "StartService");
    }

    public void StopService() {
        Intent service = new Intent(this, MyService.class);
        service.putExtra(MyService.opIntKey, MyService.StopService);
        // This uses plain startService because the stop op leads to stopSelf, not startForeground.
        // Unlike StartService, an exception here is not caught.
        startService(service);
    }
}
