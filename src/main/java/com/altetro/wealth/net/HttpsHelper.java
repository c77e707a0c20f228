/*
 * Points HttpsURLConnection at the platform's default TLS socket factory and hands out the default
 * hostname verifier, so connections get the standard certificate and host checks.
 */
package com.altetro.wealth.net;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * HttpGetUtil 的 https 设置：使用系统默认的证书校验和主机名校验
 */
public class HttpsHelper {

    /**
     * 让 https 连接使用系统默认的 SSL 上下文
     */
    public static void prepare() throws NoSuchAlgorithmException {
        // This is process-wide: every HttpsURLConnection created afterwards uses this factory, so
        // call it before opening connections.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
    }

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
