/*
 * Encodes request text as Base64 of its UTF-8 bytes, all on one line.
 */
package com.midenor.step.crypter;

import android.util.Base64;

import com.midenor.step.tools.Tools;

/**
 * 请求参数编码：UTF-8 字节的 Base64，服务器端解码还原
 */
public class ParamCrypter {
    public static String crypt(String text) {
        // NO_WRAP leaves out line breaks, so for example "ab" becomes "YWI=".
        return Base64.encodeToString(Tools.StringToByteArray(text), Base64.NO_WRAP);
    }
}
