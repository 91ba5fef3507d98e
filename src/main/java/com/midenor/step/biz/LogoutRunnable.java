/*
 * Logs the current user out on the step server and clears the saved login ID on success, blocking
 * the thread that calls run. run checks the network first; without it, a toast is posted to the UI
 * thread and nothing else happens. Otherwise OnPre queues a non-cancelable loading dialog and
 * doInBackground posts the device ID and stored user ID. onPostExecute then queues the dismissal
 * and runs callback on the calling thread, but only when logout succeeded.
 */
package com.midenor.step.biz;

import android.app.ProgressDialog;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.DeviceIdUtil;
import com.midenor.step.tools.Tools;

import org.json.JSONObject;

/**
 * 登出
 */
public class LogoutRunnable implements Runnable {
    private StepApplication app;
    private long userId = 0;

    private Runnable callback;
    private ProgressDialog mLoadingDialog;


    public LogoutRunnable(StepApplication application, Runnable callback) {
        this.app = application;
        this.callback = callback;
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(app.mainActivity);
            mLoadingDialog.setMessage("正在登出...");
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void run() {
        // app.mainActivity must be non-null past the check, or OnPre throws and the exception is
        // swallowed here.
        try {
            if (!NetTools.isNetworkAvailable(app.mainActivity)) {
                if (app.mainActivity != null) {
                    app.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.ShowToast(app.getResources().getString(R.string.toast_no_net_service));
                        }
                    });
                }
                return;
            } else {
                OnPre();
                Boolean result = doInBackground();
                onPostExecute(result);
            }
        } catch (Exception ex) {

        }
    }

    public void OnPre() {
        app.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading();
            }
        });
    }

    /**
     * 登出
     */
    protected Boolean doInBackground() {
        boolean _retSuccess = false;

        try {

            // The uid is taken from app.SysConfig.LastLoginUserID and sent as a JSON string.
            byte[] requestBuffer = Tools.StringToByteArray("{" + "\"devid\":\""
                    + DeviceIdUtil.getDeviceId(app) + "\",\"uid\":\""
                    + String.valueOf(app.SysConfig.LastLoginUserID)
                    + "\"}");
            byte[] buffer_d = MainActivity.PostDataCore(
                    SysConfiguration.StepControllerUrl + "/logout",
                    "logoutData", requestBuffer);

            if (buffer_d != null) {
                String jsonString = Tools.ByteArrayToString(buffer_d);
                JSONObject response = new JSONObject(jsonString);
                String ret = response.optString("ret");

                if ("0".equals(ret)) {
                    _retSuccess = true;
                }
            }

            // Only a ret of 0 clears the stored ID to 0 and saves it; otherwise the user stays
            // logged in locally.
            if (_retSuccess) {
                app.SysConfig.LastLoginUserID = 0;
                app.SaveSysConfig();
            }

        } catch (Exception e) {

        }
        return _retSuccess;
    }

    protected void onPostExecute(final boolean success) {
        // Queued behind the show from OnPre, so the UI thread never dismisses the dialog before
        // showing it.
        app.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
        // There is no failure callback: on failure the dialog is dismissed and callers get no
        // signal.
        if (success) {
            if (callback != null) {
                callback.run();
            }
        }
    }
}
