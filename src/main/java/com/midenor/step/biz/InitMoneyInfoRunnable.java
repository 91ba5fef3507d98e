/*
 * Fetches today's exercise earnings and the user ID from the step server and stores them on the
 * app. It then always runs callback on the calling thread, whether or not the request worked. It
 * shows no UI, and OnPre does nothing.
 */
package com.midenor.step.biz;

import com.midenor.step.MainActivity;
import com.midenor.step.StepApplication;
import com.midenor.step.config.SysConfiguration;
import com.midenor.step.net.NetTools;
import com.midenor.step.tools.DeviceIdUtil;
import com.midenor.step.tools.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取基本运动信息
 */
public class InitMoneyInfoRunnable implements Runnable {

    private StepApplication app;
    private Runnable callback;

    /**
     * Results are kept in fields and the flag is only ever set to true, so a reused instance keeps
     * a success from an earlier run even if a later reply fails.
     */
    private boolean _retSuccess = false;
    private long todaySportMoneyFen = 0;
    private long retUserId = 0;

    public InitMoneyInfoRunnable(StepApplication application, Runnable callback) {
        this.app = application;
        this.callback = callback;
    }

    public void OnPre() {
    }

    @Override
    public void run() {
        try {
            OnPre();
            doInBackground();
        } catch (Exception ex) {

        }
        onPostExecute();
    }

    // 请求: {"devid":"...","uid":"...","step":"0","time":"..."}
    // 返回: ret为"0"表示成功，todayspm是今天运动获得的金额(分)，uid是用户ID
    protected Boolean doInBackground() throws JSONException {
        // Returning false here, or a thrown JSONException, still lets run call onPostExecute.
        if (!NetTools.isNetworkAvailable(app)) {
            return false;
        }

        // The JSON body is built by concatenation; step is always 0 and time is the current epoch
        // milliseconds.
        byte[] requestBuffer = Tools.StringToByteArray("{" + "\"devid\":\""
                + DeviceIdUtil.getDeviceId(app) + "\",\"uid\":\""
                + String.valueOf(app.SysConfig.LastLoginUserID)
                + "\",\"step\":\"0\",\"time\":\""
                + String.valueOf(System.currentTimeMillis()) + "\"}");
        byte[] buffer_d = MainActivity.PostData(
                SysConfiguration.StepControllerUrl + "/initstep",
                "initStepData", requestBuffer, 2);

        if (buffer_d != null) {
            String jsonString = Tools.ByteArrayToString(buffer_d);
            JSONObject response = new JSONObject(jsonString);
            String ret = response.optString("ret");

            if ("0".equals(ret)) {
                _retSuccess = true;
            }

            // optLong gives 0 for a missing field, so a successful reply without todayspm records
            // zero earnings; the value is in fen, e.g. 150 means 1.50 yuan.
            todaySportMoneyFen = response.optLong("todayspm");
            retUserId = response.optLong("uid");
        }

        // Nothing is written unless ret was 0, so the callback may then read values left from an
        // earlier run.
        if (_retSuccess) {
            app.todaySportEarnedMoneyFen = todaySportMoneyFen;// 分
            if (retUserId > 0) {
                app.SysConfig.LastLoginUserID = retUserId;
                app.SaveSysConfig();
            }
        }

        return _retSuccess;
    }

    protected void onPostExecute() {
        if (callback != null) {
            callback.run();
        }
    }

}
