/*
 * Downloads one URL in three parallel parts into a local file. A first GET reads the content
 * length, which is split into three byte ranges. Each range runs on its own thread, which asks for
 * that range and writes the bytes at the matching offset in the same file. Each part that succeeds
 * increments a shared counter, and the completion callback fires when the count reaches three.
 */
package com.altetro.wealth.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class MultiplyDownLoad {
	private String path;
	private String filePath;
	/**
	 * Count of parts that completed, changed only inside the synchronized hasFinished.
	 */
	private int threadNum=0;
	private OnDownloadFinished downloadFinish;
	public interface OnDownloadFinished{
		public void hasDownFinished();
		// once for each part that fails, and once if the first request fails
		public void hasDownFailed();
	}
	public MultiplyDownLoad(String path, String filePath,OnDownloadFinished downloadFinish) {
		this.path = path;
		this.filePath = filePath;
		this.downloadFinish=downloadFinish;
	}

	public void download() {
		try {
			URL url = new URL(this.path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			System.out.println("rep "+conn.getResponseCode());
			int length = conn.getContentLength();
			conn.disconnect();
	
			File file = new File(filePath);
			int currentPartSize = length / 3;
	
			// three ranged parts, the last one runs to the end of the content
			for (int i = 0; i < 3; i++) {
				int start = i * currentPartSize;
				int end = start + currentPartSize;
				if (i == 2) {
					// With length 10 the part size is 3, so this last part spans bytes 6 to 9 and
					// takes the byte left over by the integer division.
					end = length - 1;
				}
				new Thread(new DownloadRunnable(path, file, start, end)).start();
	
			}
		} catch (Exception e) {
			e.printStackTrace();
			downloadFinish.hasDownFailed();
		}
		
	}
	
	private class DownloadRunnable implements Runnable {
		private String urlPath;
		private File file;
		private int start;
		private int end;

		public DownloadRunnable(String urlPath, File file, int start, int end) {
			this.urlPath = urlPath;
			this.file = file;
			this.start = start;
			this.end = end;
		}

		@Override
		public void run() {
			try {
				URL url = new URL(this.urlPath);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
	
				RandomAccessFile accessFile = new RandomAccessFile(file, "rw");
				// Each thread opens its own handle and seeks to its own offset, so the parts land
				// in place in the shared file.
				accessFile.seek(start);
	
				int code = conn.getResponseCode();
				System.out.println("rep code:" + code);
				// 206 means the server honoured the Range header; any other code, including 200
				// for the whole body, counts as a failure.
				if (code == 206) {
					InputStream inputStream = conn.getInputStream();
	
					byte[] bytes = new byte[1024 * 10];
					int len = inputStream.read(bytes);
	
					while (len != -1) {
						accessFile.write(bytes, 0, len);
						len = inputStream.read(bytes);
					}
					hasFinished();
					System.out.println("下载完成");
				} else {
					downloadFinish.hasDownFailed();
				}
	
			} catch (IOException e) {
				e.printStackTrace();
				downloadFinish.hasDownFailed();
			}
		}

	}
	/**
	 * Synchronized because the worker threads call it concurrently; the completion callback runs
	 * on the thread of the third part to succeed.
	 */
	public synchronized void hasFinished(){
		threadNum++;
		System.out.println("thread "+threadNum);
		if(threadNum==3){
			downloadFinish.hasDownFinished();
		}
	}
}
