/*
 * Logs the device in with its device ID and saves the returned user ID, blocking the thread that
 * calls run. run checks the network first; without it, a toast is posted to the UI thread and
 * neither callback runs. Otherwise OnPre queues a non-cancelable loading dialog and doInBackground
 * posts the JSON body. onPostExecute then queues the dismissal and runs callback or failCallback
 * on the calling thread, not the UI thread.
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
 * 登录
 */
public class LoginRunnable implements Runnable {
    private StepApplication app;
    /**
     * Holds the uid from the latest reply, read even when ret is not 0; only a successful reply
     * with a positive value is saved.
     */
    private long userId = 0;

    private Runnable callback;
    private Runnable failCallback;
    private ProgressDialog mLoadingDialog;


    public LoginRunnable(StepApplication application, Runnable callback, Runnable failCallback) {
        this.app = application;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(app.mainActivity);
            mLoadingDialog.setMessage("正在登录...");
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
        // app.mainActivity must be set past the network check; if it is null, OnPre throws, and
        // because the exception is swallowed, neither callback runs.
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
     * 登录
     */
    protected Boolean doInBackground() {
        boolean _retSuccess = false;

        try {
            // The body holds only devid; unlike the logout request it sends no uid.
            byte[] requestBuffer = Tools.StringToByteArray("{" + "\"devid\":\""
                    + DeviceIdUtil.getDeviceId(app) + "\"}");
            byte[] buffer_d = MainActivity.PostDataCore(
                    SysConfiguration.StepControllerUrl + "/login",
                    "loginData", requestBuffer);
            if (buffer_d != null) {
                String jsonString = Tools.ByteArrayToString(buffer_d);
                JSONObject response = new JSONObject(jsonString);
                String ret = response.optString("ret");

                // Success means ret is the string 0; a null reply, bad JSON or any other ret gives
                // false and failCallback.
                if ("0".equals(ret)) {
                    _retSuccess = true;
                }
                userId = response.optLong("uid");
            }

            if (_retSuccess) {
                if (userId > 0) {
                    app.SysConfig.LastLoginUserID = userId;
                    app.SaveSysConfig();
                }
            }
        } catch (Exception e) {

        }
        return _retSuccess;
    }

    protected void onPostExecute(final boolean success) {
        // Queued after OnPre's show, so the UI thread shows the dialog before dismissing it; the
        // callbacks below run without waiting for this.
        app.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
        if (success) {
            if (callback != null) {
                callback.run();
            }
        } else {
            if (failCallback != null) {
                failCallback.run();
            }
        }
    }
}
