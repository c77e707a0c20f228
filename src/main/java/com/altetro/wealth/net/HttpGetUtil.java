/*
 * Performs a blocking GET with HttpURLConnection and returns the whole response body as one
 * string, or null for a non-200 status or any exception. HttpsHelper.prepare runs before every
 * request. For https URLs, the hostname verifier from HttpsHelper is set on the connection.
 * readStream joins the body's lines. Because the call blocks, it has to run off the Android UI
 * thread.
 */
package com.altetro.wealth.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class HttpGetUtil {

    public static String get(String urlString) {
        HttpURLConnection urlConnection = null;
        String resp = null;
        try {
            URL url = new URL(urlString);
            HttpsHelper.prepare();
            if (url.getProtocol().toLowerCase().equals("https")) {
                HostnameVerifier hostnameVerifier = HttpsHelper.getHostnameVerifier();
                HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                //设置访问主机名认证
                conn.setHostnameVerifier(hostnameVerifier);
                urlConnection = conn;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
            }

            // Only connecting is bounded, at 5 seconds; reading keeps the connection's default
            // timeout.
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setUseCaches(false);

            int code = urlConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (code != 200) {
                return null;
            }
            InputStream in = urlConnection.getInputStream();
            resp = readStream(in);

            urlConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("wzlog", "requestByGet : " + e.toString());
        }

        return resp;
    }

    public static String readStream(InputStream inputStream) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            inputStreamReader.close();
            inputStream.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // This null is what get returns to its caller when reading fails.
            return null;
        }
    }

}
