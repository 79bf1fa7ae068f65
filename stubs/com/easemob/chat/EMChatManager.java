/*
 * Copies the file on a new thread, and every callback is made from that thread. Progress is
 * reported only when the length is known, and once per whole percent: a 20000-byte file read in
 * full 8192-byte chunks gives 40, 81 and 100, then onSuccess. Headers are sent only when the
 * source contains a colon.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Stand-in for the old EaseMob 2.x SDK's EMChatManager: only its file download. There is no
 * EaseMob file server; downloadFile copies the file from the given URL (file:, http:, ...) or
 * local path to the local path on a background thread, reporting progress, then success, or
 * onError when it cannot be read or written.
 */
public class EMChatManager {

    /** Error code given when the file cannot be copied. */
    private static final int ERROR_FILE_DOWNLOAD = 1;

    private static EMChatManager instance;

    private EMChatManager() {
    }

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    public void downloadFile(final String remoteUrl, final String localFilePath,
            final Map<String, String> headers, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                OutputStream out = null;
                try {
                    long total;
                    if (remoteUrl.contains(":")) {
                        URLConnection connection = new URL(remoteUrl).openConnection();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        total = connection.getContentLength();
                        in = connection.getInputStream();
                    } else {
                        File source = new File(remoteUrl);
                        total = source.length();
                        in = new FileInputStream(source);
                    }
                    File target = new File(localFilePath);
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastProgress = -1;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                callback.onProgress(progress, null);
                            }
                        }
                    }
                    out.close();
                    out = null;
                    callback.onSuccess();
                } catch (Exception e) {
                    callback.onError(ERROR_FILE_DOWNLOAD, String.valueOf(e.getMessage()));
                } finally {
                    close(in);
                    close(out);
                }
            }
        }).start();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
