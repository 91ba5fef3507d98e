/*
 * Requests a withdrawal of transMoney to an Ali account and reports the outcome through success
 * and failure runnables. run checks the network, toasting and stopping when there is none. It then
 * shows a blocking loading dialog, sends the request in doInBackground and passes the result to
 * OnPost, which closes the dialog and picks a callback. On acceptance the server's updated totals
 * are copied into app.moneyInfo. On refusal its msg and extra texts are kept in the static errMsg
 * and extraStr for the failure callback to read.
 */
package com.midenor.step.biz;

import android.app.ProgressDialog;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.crypter.ParamCrypter;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.Tools;

import java.net.URLEncoder;

import org.json.JSONObject;

public class WithdrawToAliRunnalbe implements Runnable {
    /**
     * Static and shared by all instances; the constructor clears both, so starting a new
     * withdrawal erases the previous one's error text.
     */
    public static String errMsg = "";
    public static String extraStr = "";
    int transit_reward = 0;
    public StepApplication app;
    int transMoney;
    public Runnable successCallback;
    public Runnable failCallback;

    private ProgressDialog mLoadingDialog;

    private void showLoading() {
        if (mLoadingDialog == null) {
            // Built lazily against the current main activity; it cannot be cancelled, so only
            // dismissLoading closes it.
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

    public WithdrawToAliRunnalbe(StepApplication app, Runnable successCallback, Runnable failCallback, int transMoney) {
        this.app = app;
        this.successCallback = successCallback;
        this.failCallback = failCallback;
        this.transMoney = transMoney;
        this.errMsg = "";
        this.extraStr = "";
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
            OnPost(doInBackground());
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

    public void OnPost(boolean ret) {
        // From a background thread the dismissal is only posted, so a callback below can start
        // before the dialog has closed.
        app.mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                dismissLoading();
            }
        });

        if (ret) {
            if (this.successCallback != null) {
                this.successCallback.run();
                return;
            }
        } else {
            if (this.failCallback != null) {
                this.failCallback.run();
                return;
            }
        }
    }

    public boolean doInBackground() {
        boolean result = false;
        try {
            String tmpUid = String.valueOf(app.SysConfig.LastLoginUserID);
            // Every parameter, including the fixed subtype and ss values, is crypted and then
            // URL-encoded before it goes into the query.
            tmpUid = ParamCrypter.crypt(tmpUid);
            String transm = String.valueOf(transMoney);
            transm = ParamCrypter.crypt(transm);

            String subtype = "10001";
            subtype = ParamCrypter.crypt(subtype);
            String ss = "1";
            ss = ParamCrypter.crypt(ss);

            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append(SysConfiguration.AliTransUrl);
            urlBuilder.append("?op=trans_step&uid=" + URLEncoder.encode(tmpUid));
            urlBuilder.append("&transm=" + URLEncoder.encode(transm));
            urlBuilder.append("&subtype=" + URLEncoder.encode(subtype));
            urlBuilder.append("&ss=" + URLEncoder.encode(ss));

            byte[] sentResult = MainActivity.SendHttpRequest(urlBuilder.toString(), 6000, 10000, 1);
            if (sentResult != null) {
                String responseInfo = Tools.ByteArrayToString(sentResult);
                if (!Tools.IsNullOrEmpty(responseInfo)) {
                    JSONObject ro = new JSONObject(responseInfo);
                    String retString = ro.getString("ret");
                    // Both success and processing count as accepted, so a withdrawal still pending
                    // on the server also takes the success path.
                    if ("success".equals(retString) || "processing".equals(retString)) {
                        // getInt throws when transit_reward is missing. The catch then leaves
                        // result false and moneyInfo untouched, and the failure callback runs with
                        // the error texts as last cleared or set.
                        transit_reward = ro.getInt("transit_reward");
                        app.moneyInfo.TotalIn = ro.optLong("ti");
                        app.moneyInfo.TotalOut = ro.optLong("to");
                        app.moneyInfo.TotalEarned = ro.optLong("te");
                        app.moneyInfo.AvailableMoney = ro.optLong("am");
                        app.moneyInfo.DayMaxWithdraw = ro.optLong("dmw");
                        app.moneyInfo.TodayEarned = ro.optLong("tde");
                        result = true;
                    } else {
                        // getString throws if msg or extra is absent. A refusal missing extra
                        // still keeps msg, while one missing msg leaves both texts as they were.
                        errMsg = ro.getString("msg");
                        extraStr = ro.getString("extra");
                    }
                }
            }
        } catch (Exception ex) {
        }

        return result;
    }
}
