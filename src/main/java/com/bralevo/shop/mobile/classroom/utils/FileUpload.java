/*
 * Sends text fields and files as one multipart/form-data POST and returns the response body as
 * UTF-8 text. post opens the connection through open, writes each part framed by BOUNDARY, ends
 * the body with a closing boundary, and reads the reply only on HTTP 200. open routes the request
 * through an HTTP proxy when the classroom.server system property holds host:port. copy streams in
 * 4096-byte chunks, both for file contents and for the response.
 */
package com.bralevo.shop.mobile.classroom.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

/**
 * 表单上传(multipart/form-data)：文字参数和文件一起 POST，返回服务器的回复文字。
 * 要在子线程里调用。设置了 classroom.server(host:port) 时和 HttpUtil 一样经它转发。
 */
public class FileUpload {

    /**
     * Each part starts with -- and this value; the body ends with -- and this value followed by
     * --.
     */
    private static final String BOUNDARY = "----FileUploadBoundary";
    private static final String LINE_END = "\r\n";

    /**
     * @param params 文字参数，可为 null
     * @param files  文件参数(参数名 -> 文件)，可为 null；不存在的文件不传
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        // Both connecting and reading give up after 20 seconds.
        HttpURLConnection conn = open(new URL(url));
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // getOutputStream connects, so every request property has to be set above this line.
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        try {
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    out.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END).getBytes("UTF-8"));
                    // A null value in params throws NullPointerException here.
                    out.write(entry.getValue().getBytes("UTF-8"));
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // Missing files and directories are skipped without error, so the request can
                    // carry fewer files than the map holds.
                    if (file == null || !file.isFile()) {
                        continue;
                    }
                    out.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                            + file.getName() + "\"" + LINE_END
                            + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    out.write(LINE_END.getBytes("UTF-8"));
                }
            }
            // The closing delimiter, for example ------FileUploadBoundary--, marks the end of the
            // body.
            out.write(("--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
            out.flush();
        } catch (IOException e) {
            // On a write failure the stream and the connection are released before the same
            // exception is rethrown.
            try {
                out.close();
            } catch (IOException ignored) {
            }
            conn.disconnect();
            throw e;
        }
        out.close();

        // getResponseCode blocks until the status line arrives. Any status other than 200,
        // including other 2xx codes, becomes an IOException that names the status and the URL.
        int status = conn.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + status + " from " + url);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = conn.getInputStream();
        try {
            copy(in, body);
        } finally {
            in.close();
            conn.disconnect();
        }
        // The whole body is collected before decoding, so a multibyte character split across two
        // chunks still decodes correctly.
        return body.toString("UTF-8");
    }

    private static HttpURLConnection open(URL url) throws IOException {
        String server = System.getProperty("classroom.server");
        if (server != null && server.contains(":")) {
            // lastIndexOf splits at the last colon; for example, localhost:8080 uses host
            // localhost and port 8080. A port that is not a number throws NumberFormatException.
            int i = server.lastIndexOf(':');
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(server.substring(0, i), Integer.parseInt(server.substring(i + 1))));
            return (HttpURLConnection) url.openConnection(proxy);
        }
        return (HttpURLConnection) url.openConnection();
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
