/*
 * Checks the version service for a newer build and, if one exists, downloads the APK to the app's
 * download path while reporting progress. run calls onPreExecute, doInBackground and onPostExecute
 * in order on the calling thread. Status text goes into the static UpdateFragment.info and is
 * announced by running textRefreshRunnable, so progress steps and the final error or completion
 * message reach the page the same way. errorString is set before each risky step, so a false
 * result shows the message for the step that failed. On success the callback runs after info holds
 * the install prompt.
 */
package com.midenor.step.biz;

import com.midenor.step.MainActivity;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.Tools;
import com.midenor.step.ui.UpdateFragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateRunnable implements Runnable {
    public static boolean diskSpaceNotEnough = false;

    public StepApplication app;
    public Runnable textRefreshRunnable;
    public Runnable callback;
    private String errorString = "";
    private int dataLength = 0;

    public UpdateRunnable(StepApplication app, Runnable textRefreshRunnable, Runnable callback) {
        this.app = app;
        this.textRefreshRunnable = textRefreshRunnable;
        this.callback = callback;
    }

    @Override
    public void run() {
        onPreExecute();
        onPostExecute(doInBackground());
    }

    protected void onPreExecute() {
        this.errorString = "";
        this.dataLength = 0;
        this.diskSpaceNotEnough = false;
    }

    protected Boolean doInBackground() {
        try {
            String apkPath = app.GetDownloadApkSavePath();
            // Any earlier download is deleted before the network check, so even a failed check
            // leaves no old APK behind.
            app.DeleteDownloadApk();

            if (!NetTools.isNetworkAvailable(app)) {
                errorString = "连接下载服务器失败";
                return false;
            }

            // Preset so that a null response from the version check reports this timeout message.
            this.errorString = "数据发送超时";
            String responseInfo = null;
            byte[] sentResult = MainActivity.SendHttpRequest(SysConfiguration.VersionUrl + "?platform=9");
            int newVersionCode = 0;
            if (sentResult != null) {
                responseInfo = Tools.ByteArrayToString(sentResult, 0, sentResult.length);
                if (!Tools.IsNullOrEmpty(responseInfo) && responseInfo.startsWith("vercode=")) {
                    // Example: "vercode=42\n" gives "42\n" after the first '=', which trims to 42;
                    // text that does not parse becomes 0.
                    int pos = responseInfo.indexOf("=");
                    String tempString = responseInfo.substring(pos + 1);
                    if (!Tools.IsNullOrEmpty(tempString)) {
                        try {
                            newVersionCode = Integer.parseInt(tempString.trim());
                        } catch (Exception ex) {
                            newVersionCode = 0;
                        }
                    }
                }
                // The raw response becomes the message shown if the version check fails below.
                this.errorString = responseInfo;
            }

            // A failed or unreadable check (code 0) keeps its message and downloads nothing.
            if (newVersionCode == 0) {
                return false;
            }
            if (app.GetAppVersionCode() >= newVersionCode) {
                this.errorString = "当前已是最新版本";
                return false;
            }

            try {
                URL url = new URL(SysConfiguration.DefaultUpdateUrl);
                HttpURLConnection httpUrl = (HttpURLConnection) url.openConnection();
                // Asking for identity encoding keeps the transfer uncompressed, so
                // getContentLength reports the real byte count used for the percentage.
                httpUrl.setRequestProperty("Accept-Encoding", "identity");
                httpUrl.setConnectTimeout(8000);
                httpUrl.setReadTimeout(60000);
                httpUrl.connect();

                int responseCode = httpUrl.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    httpUrl.disconnect();
                    this.errorString = "请求下载链接失败";
                    return false;
                }

                int totalDownSize = 0;
                publishProgress(0);
                this.dataLength = httpUrl.getContentLength();
                if (this.dataLength <= 0) {
                    // An unknown length falls back to a 7 MiB divisor, so progress is only an
                    // estimate in that case.
                    this.dataLength = 7 * 1024 * 1024;
                }
                InputStream downIs = httpUrl.getInputStream();

                Tools.CreateFile(apkPath);
                FileOutputStream fileNetOut1 = new FileOutputStream(apkPath);
                byte[] tempArray = new byte[4096];
                int len = 0;
                while ((len = downIs.read(tempArray, 0, tempArray.length)) != -1) {
                    totalDownSize += len;
                    fileNetOut1.write(tempArray, 0, len);
                    // The 100L keeps the product in long, since 30,000,000 bytes × 100 would
                    // overflow int. Example: 2,000,000 of 8,000,000 bytes reports 25.
                    publishProgress((int) (totalDownSize * 100L / dataLength));
                }

                fileNetOut1.flush();
                fileNetOut1.close();
                downIs.close();

                // An empty body counts as failure even after HTTP 200.
                if (totalDownSize > 0) {
                    httpUrl.disconnect();
                } else {
                    httpUrl.disconnect();
                    this.errorString = "升级包下载失败";
                    return false;
                }
            } catch (Exception ex) {
                this.errorString = "下载时出现错误";
                return false;
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    protected void publishProgress(int percentage) {
        UpdateText("已经下载" + percentage + "％");
    }

    protected void onPostExecute(Boolean result) {
        if (result) {
            UpdateFragment.info = "下载完成，点击安装";
            if (this.callback != null) {
                this.callback.run();
            }
        } else {
            UpdateText(errorString);
        }
    }

    /**
     * This method does not switch threads; textRefreshRunnable runs on whichever thread calls it.
     */
    private void UpdateText(String msg) {
        UpdateFragment.info = msg;
        if (textRefreshRunnable != null) {
            textRefreshRunnable.run();
        }
    }
}
