/*
 * Fetches the newest version code from the server and sets app.hasNewVersion when the installed
 * one is older. If the check does not throw, it then runs callback on the calling thread, and it
 * shows no UI.
 */
package com.midenor.step.biz;

import com.midenor.step.MainActivity;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.Tools;

/**
 * 检查更新
 */
public class CheckUpdateRunnalbe implements Runnable {

    private StepApplication app;
    String errorString = "";
    private Runnable callback;


    public CheckUpdateRunnalbe(StepApplication application, Runnable callback) {
        this.app = application;
        this.callback = callback;
    }

    public boolean CheckUpdate() {
        try {

            if (!NetTools.isNetworkAvailable(app.mainActivity)) {
                errorString = "网络连接失败";
                return false;
            }
            errorString = "数据发送超时";
            int latestVersion = 0;

            byte[] buffer_d = MainActivity.SendHttpRequest(SysConfiguration.VersionUrl + "?platform=9", 2);
            if (buffer_d != null) {
                String data = Tools.ByteArrayToString(buffer_d, 0, buffer_d.length);
                // The reply must start with vercode=; the text after the first = is trimmed and
                // parsed, so vercode=42 gives 42, and a non-number gives 0, which never signals an
                // update.
                if (!Tools.IsNullOrEmpty(data) && data.startsWith("vercode=")) {
                    String ver = data.substring(data.indexOf("=") + 1);
                    if (!Tools.IsNullOrEmpty(ver)) {
                        int newVerCode = 0;
                        try {
                            newVerCode = Integer.parseInt(ver.trim());
                        } catch (Exception e1) {
                            newVerCode = 0;
                        }
                        latestVersion = newVerCode;
                    }
                }
            }

            // hasNewVersion is only ever set to true here, never cleared; an empty or missing
            // reply still returns true, so callback runs then too.
            if (app.GetAppVersionCode() < latestVersion) {
                app.hasNewVersion = true;
            }


        } catch (Exception e) {
            return false;
        }
        return true;
    }

    protected void onPostExecute(final boolean success) {
        if (success) {
            if (callback != null) {
                callback.run();
            }
        }
    }

    @Override
    public void run() {
        try {
            Boolean result = CheckUpdate();
            onPostExecute(result);
        } catch (Exception ex) {

        }
    }


}
