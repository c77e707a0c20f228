/*
 * Both public calls go through request, which percent-encodes the URL, sends the optional JSON
 * body, and reads the whole reply as UTF-8 text, turning every exception into null. It also holds
 * a ListView helper that sizes a list to show every row at once.
 */
package com.zenviria.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 行情接口的网络请求。请求是同步的，调用方在后台线程（AsyncTask、Thread）中调用，
 * 成功返回应答正文，失败或状态码不是 200 时返回 null。
 */
public class ConnectServer {

    /**
     * 以 POST 发送一段 JSON 文本
     */
    public static String PostJson(String url, String json) {
        return request(url, "POST", json);
    }

    /**
     * GET 请求，参数已拼在 url 中
     */
    public static String requestByGet(String url) {
        return request(url, "GET", null);
    }

    private static String request(String urlStr, String method, String body) {
        HttpURLConnection conn = null;
        try {
            // Encodes the URL before parsing it, so non-ASCII text in query parameters travels as
            // UTF-8 percent escapes.
            conn = (HttpURLConnection) new URL(toAscii(urlStr)).openConnection();
            // Waits up to 5 seconds to connect and 10 seconds between reads before throwing, which
            // ends as null.
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            // Only POST carries a body; GET passes null and skips output entirely.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Any status but 200, including other 2xx codes, returns null without reading the
            // body.
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Reads until the end of the stream into memory, so the whole reply is held at once
            // before decoding.
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            in.close();
            return bos.toString("UTF-8");
        } catch (Exception e) {
            // Logs the method, URL and exception, then reports failure as null, the same as a bad
            // status.
            Log.i("wzlog", method + " " + urlStr + " : " + e.toString());
            return null;
        } finally {
            if (conn != null) {
                // Runs on every path, including the early null return for a non-200 status.
                conn.disconnect();
            }
        }
    }

    /**
     * 地址中的中文和空格按 UTF-8 百分号编码（如拼在参数里的股票名称），已编码的部分不变
     */
    private static String toAscii(String url) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            // A space becomes %20, and a character that takes three UTF-8 bytes becomes three %XX
            // groups. '%' and other ASCII characters pass through unchanged.
            if (c > 127 || c == ' ') {
                for (byte b : String.valueOf(c).getBytes("UTF-8")) {
                    // The mask turns the signed byte into 0–255, so it prints as two hex digits
                    // rather than a negative number.
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * ScrollView 中的列表按全部行的高度设置自身高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Measures rows against the list's current width when it has one; before layout the width
        // is 0, so rows are measured unconstrained.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh view for every row, so the cost grows with the row count.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 40 with a divider of 2 give 124.
        // An empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
