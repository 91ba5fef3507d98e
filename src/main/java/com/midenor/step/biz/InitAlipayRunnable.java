/*
 * Sends a user's Alipay payment details for a bound device to the partner server, blocking the
 * thread that calls run. run checks the network first; without it, a toast is posted to the UI
 * thread and neither callback runs. Otherwise OnPre queues a non-cancelable loading dialog,
 * doInBackground sends the GET request, and onPostExecute queues the dismissal and runs callback
 * or failCallback on the calling thread. Nothing is saved locally on success.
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

import java.net.URLEncoder;

/**
 * 初始化支付信息
 */
public class InitAlipayRunnable implements Runnable {
    private StepApplication app;
    private String rawdevId;
    private long userId;
    private String alirn;
    private String aliac;
    private Runnable callback;
    private Runnable failCallback;
    /**
     * Built on first use against app.mainActivity; showLoading reuses it and shows it only if it
     * is hidden.
     */
    private ProgressDialog mLoadingDialog;

    public InitAlipayRunnable(StepApplication application, String rawdevId, long userId, String alirn, String aliac, Runnable callback, Runnable failCallback) {
        this.app = application;
        this.rawdevId = rawdevId;
        this.userId = userId;
        this.alirn = alirn;
        this.aliac = aliac;
        this.callback = callback;
        this.failCallback = failCallback;
    }

    private void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(app.mainActivity);
            mLoadingDialog.setMessage("正在设置...");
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
     * 更改支付信息
     */
    @Override
    public void run() {
        try {
            // app.mainActivity must be set past this check; a null activity makes OnPre throw, and
            // because the exception is swallowed, no callback runs.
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
        // Only a JSON reply whose ret is success sets this; a null reply, bad JSON or an encoding
        // failure leaves it false and leads to failCallback.
        boolean _retSuccess = false;

        try {
            // alirn and aliac are URL encoded (UTF-8) before they go into the query.
            byte[] buffer_d = MainActivity.SendHttpRequest(
                    SysConfiguration.PartnerUrl + "?op=init_watch_pay_info&rawdevId="
                            + rawdevId + "&uid=" + userId + "&alirn=" + URLEncoder.encode(alirn, "UTF-8")
                            + "&aliac=" + URLEncoder.encode(aliac, "UTF-8"));

            if (buffer_d != null) {
                String jsonString = Tools.ByteArrayToString(buffer_d);
                JSONObject response = new JSONObject(jsonString);
                String ret = response.optString("ret");

                if ("success".equals(ret)) {
                    _retSuccess = true;
                }
            }
        } catch (Exception e) {
        }

        return _retSuccess;
    }

    protected void onPostExecute(final boolean success) {
        // This dismissal is queued behind the show from OnPre, so the UI thread always shows the
        // dialog before dismissing it; the callbacks below don't wait for it.
        app.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        });
        // Callbacks run on the thread that called run, so any UI work inside them must be posted.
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
