/*
 * Uploads one byte array as a multipart/form-data file on a background thread and keeps the
 * server's reply in byteArray. Start stores the URL, file name, data and, in one overload, the
 * timeouts, then starts a thread running threadFunc. The finally block sets IsFinished whatever
 * happens, so callers poll that flag and then read byteArray, which is null when the request
 * failed.
 */
package com.midenor.step.net;

import android.util.Log;

import com.midenor.step.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * post请求，上传数据
 */
public class MonitorPost {

    public byte[] byteArray = null; // 服务器返回的数据
    /**
     * Volatile, so the write to byteArray made before the flag is set is visible to a thread that
     * sees the flag become true.
     */
    public volatile boolean IsFinished = false; // 接收完毕
    String uploadUrl = ""; // 地址
    String fileName = ""; // 文件名
    byte[] data = null; // 要上传的数据
    /**
     * The defaults, 6 s to connect and 30 s to read, are used by the three-argument Start unless
     * the five-argument Start has already overwritten them on this instance.
     */
    int connectTimeout = 6 * 1000;
    int readTimeout = 30 * 1000;

    /**
     * Leaves the timeout fields as they are, so it uses the defaults or whatever an earlier
     * five-argument call stored.
     */
    public void Start(String uploadUrl, String fileName, byte[] data)//开始
    {
        this.uploadUrl = uploadUrl;
        this.fileName = fileName;
        this.data = data;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                threadFunc();
            }
        });
        thread.start();
    }

    public void Start(String uploadUrl, String fileName, byte[] data, int connectTimeout, int readTimeout)//开始
    {
        this.uploadUrl = uploadUrl;
        this.fileName = fileName;
        this.data = data;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run()
            {
                threadFunc();
            }
        });
        thread.start();
    }

    public void threadFunc()
    {
        try
        {
            // Returns inside the try, so finally still sets IsFinished when Tools.IsNullOrEmpty
            // reports the URL.
            if (Tools.IsNullOrEmpty(this.uploadUrl)) return;

            URL urlp = new URL(this.uploadUrl);
            HttpURLConnection conn = (HttpURLConnection)urlp.openConnection();

            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(this.connectTimeout);
            conn.setReadTimeout(this.readTimeout);

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // Each part opens with "--" plus this boundary, and the body ends with "--" plus the
            // boundary plus "--".
            String BOUNDARY = "*****"; //定义数据分隔线
            conn.setRequestProperty("Content-Type","multipart/form-data;boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + BOUNDARY + "\r\n");
            // Sends the upload as form field file1 with the given file name. The empty line
            // written next separates these part headers from the file bytes.
            out.writeBytes("Content-Disposition: form-data; name=\"file1\";filename=\""+ this.fileName + "\"" + "\r\n");
            out.writeBytes("\r\n");

            // With null or empty data, no bytes are written, so the part still goes out but with
            // an empty body.
            if (data != null && data.length > 0)
            {
                // Copies the data in 1024-byte slices. For example, 2500 bytes go out as 1024,
                // 1024 and 452, after which index reaches 2500 and the loop breaks.
                int index = 0;
                while (true)
                {
                    if (this.data.length - index >= 1024)
                    {
                        out.write(this.data, index, 1024);
                        index += 1024;
                    }
                    else
                    {
                        out.write(this.data, index, this.data.length - index);
                        index += (this.data.length - index);
                    }

                    if (index >= this.data.length)
                    {
                        break;
                    }
                }
            }
            // This CRLF ends the file content so that the closing boundary starts on its own line.
            out.writeBytes("\r\n");
            out.writeBytes("--" + BOUNDARY + "--" + "\r\n");
            out.flush();
            // Closing the stream completes the request body, and that must happen before the
            // response is requested.
            out.close();
            // For a 4xx or 5xx status, getInputStream throws, so control goes to catch, which
            // clears byteArray.
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
            byte[] bs = new byte[1024 * 4];
            int byte_len = 0;

            while ((byte_len = inputStream.read(bs, 0, 4096)) != -1)
            {
                byte_out.write(bs, 0, byte_len);
            }
            byte_out.flush();
            // Assigned before finally sets IsFinished, so a poller that sees the flag also sees
            // this array.
            this.byteArray = byte_out.toByteArray(); // ByteArrayOutputStream的字节数组
            byte_out.close();
            inputStream.close();
            conn.disconnect();
        }
        catch (Exception e)
        {
            this.byteArray = null;
            // String.valueOf keeps the log call from failing when the exception has no message; it
            // logs "null" instead.
            Log.e("MonitorPost", String.valueOf(e.getMessage()));
        }
        finally {
            IsFinished = true;
        }
    }

}
