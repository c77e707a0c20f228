package com.altetro.wealth.utils;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class CacheUtil {
	
	/**
	 * Returns null when the file is missing or unreadable, since every exception is caught and
	 * logged.
	 */
	public static String readCacheInfo(Context context,String url) {
		String info_str = null;
		try {
			//fileinputstream打开文件只能用相对路径，不能用绝对路径，默认到data/data/packagename/files/下面找文件。
			FileInputStream inputStream = context.openFileInput(Md5Utils.encode(url.substring(url.lastIndexOf("/")+1)));
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, len);
			}
			// Decoded with the platform default charset, the same charset the writer in
			// saveCacheInfo uses.
			info_str = byteArrayOutputStream.toString();
			byteArrayOutputStream.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info_str;
	}

	/**
	 * 将服务器返回的内容按照url存入data/data/packagename/files/下面
	 */
	public static void saveCacheInfo(Context context,String url,String content) {
		try {
			// MODE_PRIVATE replaces any earlier content; write errors are only logged.
			FileOutputStream outputStream = context.openFileOutput(Md5Utils.encode(url.substring(url.lastIndexOf("/")+1)), Context.MODE_PRIVATE);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
			BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
			bufferedWriter.write(content);
			bufferedWriter.close();
			outputStreamWriter.close();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
