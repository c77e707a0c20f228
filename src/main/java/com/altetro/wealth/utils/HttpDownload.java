/*
 * Fetches a URL over HTTP, collects the whole response body in memory, then writes it to a file
 * named filename inside parentDir. It reports the outcome through the listener: onSucceed after
 * the file is written, onFailed on any IOException.
 */
package com.altetro.wealth.utils;

import com.altetro.wealth.callback.ResultListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownload {
	
	public static void downloadFromNet(String path_url,String parentDir,String filename,ResultListener listener){
		try {
			URL url = new URL(path_url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			
			// getInputStream sends the request. With the 5-second connect and read timeouts, a
			// stalled server ends in onFailed.
			InputStream inputStream = conn.getInputStream();
			BufferedInputStream bis = new  BufferedInputStream(inputStream);
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			byte[] bytes=new byte[1024];
			int len=0;
			// The entire body is buffered before the file is opened, so a failure while reading
			// leaves no file behind.
			while ((len = bis.read(bytes,0,bytes.length)) !=-1 ) {
				bos.write(bytes,0, len);
			}
			File file = new File(parentDir, filename);
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(bos.toByteArray());
			fileOutputStream.close();
			listener.onSucceed();
			
		} catch (IOException e) {
			// Errors from URL parsing, connecting, reading or writing all end here. The listener
			// is called without a null check, so callers must pass one.
			e.printStackTrace();
			listener.onFailed();
		}
	}
	
}
