package com.midenor.step.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * get请求
 */
public class MonitorGet {

    /**
     * Stays null when the status is not 200 or the request throws. Callers poll IsFinished and
     * then read byteArray; IsFinished is volatile, so byteArray is set before they see it.
     */
    public byte[] byteArray = null; // 服务器返回的数据
    public volatile boolean IsFinished = false; // 接收完毕
    String url = ""; // 地址
    int connectTimeout = 0; // 连接超时时间
    int readTimeout = 0; // 读取超时时间

    /**
     * Returns at once and the request runs on a new thread. Timeouts are in milliseconds, and 0
     * means wait indefinitely.
     */
    public void Start(String url, int connectTimeout, int readTimeout)//开始
    {
        this.url = url;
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
        try {

            URL urlp = new URL(this.url);
            HttpURLConnection urlConnection = (HttpURLConnection)urlp.openConnection();
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setConnectTimeout(this.connectTimeout);
            urlConnection.setReadTimeout(this.readTimeout);

            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");

            urlConnection.setRequestProperty("Content-Type", "text/html");
            urlConnection.setRequestProperty("Accept-Charset", "utf-8");
            urlConnection.setRequestProperty("contentType", "utf-8");

            // Only a 200 response is read. Any other code leaves byteArray unchanged and only
            // disconnects.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                InputStream inputStream = urlConnection.getInputStream();
                ByteArrayOutputStream byte_out = new ByteArrayOutputStream();
                byte[] bs = new byte[1024 * 4];
                int byte_len = 0;

                while ((byte_len = inputStream.read(bs, 0, 4096)) != -1) {
                    byte_out.write(bs, 0, byte_len);
                }
                byte_out.flush();
                this.byteArray = byte_out.toByteArray(); // ByteArrayOutputStream的字节数组

                byte_out.close();
                inputStream.close();
                
                urlConnection.disconnect();
            }           
            else
            {
                urlConnection.disconnect();
            }
        }
        catch (Exception e) {
            this.byteArray = null;
        }
        finally {
            // Set in finally, so it turns true on success, on a non-200 status and on an exception
            // alike.
            this.IsFinished = true;
        }

    }


}
