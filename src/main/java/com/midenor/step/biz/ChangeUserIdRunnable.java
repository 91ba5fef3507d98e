/*
 * Asks the partner server to move a bound device from one user ID to another, blocking the thread
 * that calls run. run first checks the network; without it, a toast is posted to the UI thread and
 * neither callback runs. Otherwise a loading dialog is queued on the UI thread, the GET request
 * runs, and the saved login ID is updated on success. The dialog dismissal is then queued, and
 * callback or failCallback runs on the calling thread, not the UI thread.
 */
package com.midenor.step.biz;

import android.app.ProgressDialog;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.Tools;

import org.json.JSONObject;

/**
 * 换号
 */
public class ChangeUserIdRunnable implements Runnable {
    private StepApplication app;
    String rawdevId;
    private long userId;
    private long newUserId;
    private Runnable callback;
    private Runnable failCallback;
    /**
     * Created lazily against app.mainActivity and made non-cancelable, so it stays up until
     * dismissLoading runs.
     */
    private ProgressDialog mLoadingDialog;

    public ChangeUserIdRunnable(StepApplication application, String rawdevId, long userId, long newUserId, Runnable callback, Runnable failCallback) {
        this.app = application;
        this.rawdevId = rawdevId;
        this.userId = userId;
        this.newUserId = newUserId;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(app.mainActivity);
            mLoadingDialog.setMessage("正在处理...");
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

    /**
     * 更改已绑定设备的用户ID
     */
    @Override
    public void run() {
        // app.mainActivity must be set past the network check; otherwise OnPre throws, the
        // exception is swallowed here and neither callback runs.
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

    protected Boolean doInBackground() {

        // Stays false unless the reply parses as JSON with ret equal to success; a null reply or
        // any exception gives false.
        boolean _retSuccess = false;

        try {
            byte[] buffer_d = MainActivity.SendHttpRequest(
                    SysConfiguration.PartnerUrl + "?op=change_watch_user_id&rawdevId="
                            + rawdevId + "&uid=" + userId + "&newuid=" + newUserId);

            if (buffer_d != null) {
                String jsonString = Tools.ByteArrayToString(buffer_d);
                JSONObject response = new JSONObject(jsonString);
                String ret = response.optString("ret");

                if ("success".equals(ret)) {
                    _retSuccess = true;
                }
            }

            if (_retSuccess) {
                // A new ID of zero or less still counts as success but leaves the stored login ID
                // unchanged.
                if (newUserId > 0) {
                    app.SysConfig.LastLoginUserID = newUserId;
                    app.SaveSysConfig();
                }
            }

        } catch (Exception e) {
        }

        return _retSuccess;
    }

    protected void onPostExecute(final boolean success) {
        // Dismissal is queued after the show request from OnPre, so on the UI thread the dialog is
        // shown before it is dismissed.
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
