/*
 * Asks the partner server for the my_watch_activity result of one device and user, and reports the
 * outcome through one of two caller-supplied runnables. run checks the network, toasting and
 * stopping when there is none. It then shows a blocking loading dialog, sends the GET request in
 * doInBackground and hands the boolean to onPostExecute, which closes the dialog and picks the
 * callback. The server's msg text is kept in the static msg field so a callback can read it. Only
 * the dialog goes through runOnUiThread; the request and both callbacks run on whatever thread
 * calls run.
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

public class PullMyActivityRunnable implements Runnable {
    /**
     * Shared by every instance; each constructor clears it, so starting a new request wipes text
     * that a callback of an earlier one may still read.
     */
    public static String msg = "";
    String rawdevId;
    private long userId;
    private Runnable callback;
    private Runnable failCallback;
    private StepApplication app;

    private ProgressDialog mLoadingDialog;

    private void showLoading() {
        // Built lazily against the current main activity and reused by later calls on this
        // instance; it ignores back presses and outside touches, so only dismissLoading closes it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(app.mainActivity);
            mLoadingDialog.setMessage("正在查询...");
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


    public PullMyActivityRunnable(StepApplication app,String rawdevId, long userId, Runnable callback, Runnable failCallback) {
        this.app = app;
        this.rawdevId = rawdevId;
        this.userId = userId;
        this.callback = callback;
        this.failCallback = failCallback;
        this.msg = "";
    }

    @Override
    public void run() {
        try {
            if (!NetTools.isNetworkAvailable(app.mainActivity)) {
                if (app.mainActivity != null) {
                    app.mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            MainActivity.ShowToast(app.getResources().getString(R.string.toast_no_net_service));
                        }
                    });
                }

                return;
            }

            OnPre();
            onPostExecute(doInBackground());
        } catch (Exception ex) {

        }

    }

    public void OnPre() {
        app.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                showLoading();
            }
        });
    }


    protected Boolean doInBackground() {
        boolean ret = false;

        try {
            StringBuilder httpReq = new StringBuilder();
            httpReq.append(SysConfiguration.PartnerUrl);
            httpReq.append("?op=my_watch_activity&rawdevId="+this.rawdevId+"&uid="+ userId);

            byte[] sentResult = MainActivity.SendHttpRequest(httpReq.toString());
            if (sentResult != null) {
                String responseInfo = Tools.ByteArrayToString(sentResult);
                JSONObject ro = new JSONObject(responseInfo);

                String retString = ro.optString("ret");
                msg = ro.optString("msg");
                // Any ret other than success, a null response or a parse exception leaves ret
                // false, which routes to failCallback.
                if ("success".equals(retString)) {
                    ret = true;
                } else {
                    ret = false;
                }
            }
        } catch (Exception ex) {

        }

        return ret;
    }

    protected void onPostExecute(boolean ret) {
        // From a background thread the dismissal is only posted, so the callback below can start
        // before the dialog has closed.
        app.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
            }
        });

        if (ret) {
            if (this.callback != null) {
                this.callback.run();
                return;
            }
        } else {
            if (this.failCallback != null) {
                this.failCallback.run();
                return ;
            }
        }
    }
}
