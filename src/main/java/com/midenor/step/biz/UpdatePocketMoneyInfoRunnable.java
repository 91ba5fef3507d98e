/*
 * Fetches the signed-in user's money totals, copies them into app.moneyInfo, then runs the success
 * runnable. run checks the network first and only toasts when there is none. A failed, empty or
 * non-success response just skips the runnable, since there is no failure path. The runnable runs
 * on the thread that calls run.
 */
package com.midenor.step.biz;

import com.midenor.step.MainActivity;
import com.midenor.step.R;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.crypter.ParamCrypter;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.Tools;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 负责专门更新Pocket Money Page上面的钱数信息
 */
public class UpdatePocketMoneyInfoRunnable implements Runnable {
    public StepApplication app;
    Runnable _successRunnable;

    public UpdatePocketMoneyInfoRunnable(StepApplication app, Runnable successRunnable) {
        this.app = app;
        this._successRunnable = successRunnable;
    }

    @Override
    public void run() {
        if (!NetTools.isNetworkAvailable(app)) {
            if (app.mainActivity != null) {
                app.mainActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        MainActivity.ShowToast(app.getResources().getString(R.string.toast_no_net_service));
                    }
                });
            }

            return;
        }

        onPostExecute(doInBackground());
    }

    protected Boolean doInBackground() {
        boolean ret = false;

        try {
            StringBuilder httpReq = new StringBuilder();
            httpReq.append(SysConfiguration.MoneyInfoUrl);
            String tempUid = String.valueOf(app.SysConfig.LastLoginUserID);
            // The user id is sent crypted and then URL-encoded, so reserved characters in the
            // crypted text are escaped in the query string.
            tempUid = ParamCrypter.crypt(tempUid);
            httpReq.append("?op=get_user_momey_info_profile_3&uid=" + URLEncoder.encode(tempUid));
            byte[] sentResult = MainActivity.SendHttpRequest(httpReq.toString(), 2);
            if (sentResult != null) {
                String responseInfo = Tools.ByteArrayToString(sentResult);
                if (!Tools.IsNullOrEmpty(responseInfo)) {
                    JSONObject ro = new JSONObject(responseInfo);
                    // getString throws when ret is absent, which the catch turns into a false
                    // result. The six totals below use optLong, so a missing key stores 0 rather
                    // than failing.
                    String retString = ro.getString("ret");
                    if ("success".equals(retString)) {
                        app.moneyInfo.TotalIn = ro.optLong("ti");
                        app.moneyInfo.TotalOut = ro.optLong("to");
                        app.moneyInfo.TotalEarned = ro.optLong("te");
                        app.moneyInfo.AvailableMoney = ro.optLong("am");
                        app.moneyInfo.DayMaxWithdraw = ro.optLong("dmw");
                        app.moneyInfo.TodayEarned = ro.optLong("tde");

                        ret = true;
                    }
                }
            }
        } catch (Exception ex) {

        }

        return ret;
    }

    protected void onPostExecute(boolean ret) {
        // Success only; moneyInfo is left unchanged on failure, so the page keeps its previous
        // figures.
        if (ret) {
            if (_successRunnable != null) {
                _successRunnable.run();
            }
        }
    }
}
