/*
 * Downloads one URL to a file on the calling thread and reports progress to a Handler: first
 * MSG_TYPE_SET_MAX with the content length, then MSG_TYPE_UPDATE_VALUE after every read. The
 * constructor only stores its arguments, and startDownload can also record the saved path in
 * preferences.
 */
package com.veltevio.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHelper {
    private Context mContext;
    private String mUrl;
    private String mSavePath;
    private Handler mHandler;

    public DownloadHelper(Context pContext, String pUrl, String pSavePath, Handler pHandler) {
        mContext = pContext;
        mUrl = pUrl;
        mSavePath = pSavePath;
        mHandler = pHandler;
    }

    /**
     * Throws IOException on a non-200 reply or on a failed read or write; the finally block
     * disconnects in every case.
     */
    public File startDownload(boolean pRecord) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("download failed: HTTP " + connection.getResponseCode());
            }
            // arg1 is the raw byte length, so a 20000-byte body sends 20000; it is -1 when the
            // server gives no length.
            Message.obtain(mHandler, UpdateHelper.MSG_TYPE_SET_MAX, connection.getContentLength(), 0).sendToTarget();
            File file = new File(mSavePath);
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    total += count;
                    // Each message carries the running total, so the receiver sets the progress
                    // rather than adding to it.
                    Message.obtain(mHandler, UpdateHelper.MSG_TYPE_UPDATE_VALUE, total, 0).sendToTarget();
                }
            }
            if (pRecord) {
                // xgame.checkInstalledAPK deletes it at the next start
                mContext.getSharedPreferences("FLAMINGO_GAME", Context.MODE_PRIVATE).edit()
                        .putString("UPDATED_APK_NAME", file.getPath())
                        .commit();
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
