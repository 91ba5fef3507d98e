/*
 * Static helpers with no state: UTF-8 conversion between text and bytes, today's date as a number,
 * fen-to-yuan money text, QR code bitmaps and file creation. The QR and file helpers return null
 * or false on failure instead of throwing.
 */
package com.midenor.step.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 工具函数
 */
public class Tools {
    public static boolean IsNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * UTF-8 text of the bytes; null for null.
     */
    public static String ByteArrayToString(byte[] bytes) {
        if (bytes == null) return null;
        return ByteArrayToString(bytes, 0, bytes.length);
    }

    /**
     * Decodes length bytes from offset; invalid UTF-8 sequences become replacement characters, not
     * errors.
     */
    public static String ByteArrayToString(byte[] bytes, int offset, int length) {
        if (bytes == null) return null;
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }

    public static byte[] StringToByteArray(String value) {
        if (value == null) return null;
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Today as a number such as 20261218.
     */
    public static long getTodayIntDate() {
        // A fixed locale keeps the digits ASCII. Parsing the eight digits as a long lets dates
        // compare as numbers, with later days larger.
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
    }

    /**
     * 分转元，例如 150 -> "1.50"
     */
    public static String TransMoneyFromFenToYuan(long fen) {
        // Divides as a double and rounds to two places, so 5 fen gives "0.05" and 300 gives
        // "3.00".
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    /**
     * 生成二维码图片，黑码白底，size 为边长像素；失败返回 null
     */
    public static Bitmap GenerateQrCodeImage(String text, int size) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            // Copies the matrix into a flat row-major array at index y*size+x, so a size of 400
            // fills 160000 pixels.
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * 创建文件及其所在文件夹；已存在的文件保留
     */
    public static boolean CreateFile(String path) {
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            // Parent folders are made first because createNewFile does not create them.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            // An existing file counts as success and stays untouched; otherwise a new empty file
            // is created.
            return file.exists() || file.createNewFile();
        } catch (Exception ex) {
        }
        return false;
    }
}
