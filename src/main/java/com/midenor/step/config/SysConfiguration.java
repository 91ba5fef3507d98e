package com.midenor.step.config;

import com.midenor.step.data.IDataAccess;
import com.midenor.step.tools.Tools;

import org.json.JSONObject;

/**
 * 系统配置：登录的用户ID和静音开关，以JSON字节保存；服务器地址由 ServerUrl 一处设定
 */
public class SysConfiguration {
    /**
     * The one setting for the server: every URL below is built from it. The default points at
     * this machine, where the stub server of stubs/ listens.
     */
    public static String ServerUrl = "http://localhost:8086";
    public static String StepControllerUrl;
    public static String PartnerUrl;
    public static String VersionUrl;
    public static String DefaultUpdateUrl;
    public static String MoneyInfoUrl;
    public static String AliTransUrl;
    public static String CrashInfoUrl;

    static {
        SetServerUrl(ServerUrl);
    }

    public long LastLoginUserID = 0;
    public boolean IsMuteMode = false;

    public static void SetServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
        StepControllerUrl = serverUrl + "/step";
        PartnerUrl = serverUrl + "/partner";
        VersionUrl = serverUrl + "/version";
        DefaultUpdateUrl = serverUrl + "/download/" + ConstValue.DefaultAppName;
        MoneyInfoUrl = serverUrl + "/money";
        AliTransUrl = serverUrl + "/trans";
        CrashInfoUrl = serverUrl + "/crash";
    }

    /**
     * Returns null when nothing is saved under the name or the saved bytes cannot be read.
     */
    public static SysConfiguration Build(IDataAccess dataAccess, String fileName) {
        try {
            Object data = dataAccess.GetData(fileName);
            if (!(data instanceof byte[])) return null;
            JSONObject json = new JSONObject(Tools.ByteArrayToString((byte[]) data));
            SysConfiguration cfg = new SysConfiguration();
            cfg.LastLoginUserID = json.optLong("LastLoginUserID");
            cfg.IsMuteMode = json.optBoolean("IsMuteMode");
            return cfg;
        } catch (Exception ex) {
        }
        return null;
    }

    public boolean Save(String fileName, IDataAccess dataAccess) {
        try {
            JSONObject json = new JSONObject();
            json.put("LastLoginUserID", LastLoginUserID);
            json.put("IsMuteMode", IsMuteMode);
            return dataAccess.SaveData(fileName, Tools.StringToByteArray(json.toString()));
        } catch (Exception ex) {
        }
        return false;
    }
}
