/*
 * Installs itself as the default uncaught-exception handler, builds a text crash report from the
 * throwable, the app version and device details, and writes that report to the log. getInstance
 * returns one lazily created handler, and init must run before a crash so the context and the
 * previously installed handler are available. After logging, there is a one second pause; control
 * then passes to that previous handler, or the process is ended when there was none. Helpers that
 * save the report to a file and post it over HTTP are also defined.
 */
package com.altetro.wealth.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常捕获
 *
 *
 */

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
	// instance
	private static MyCrashHandler myCrashHandler;
	// 上下文
	private Context context;
	// 系统默认的异常处理
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	/**
	 * Synchronized so that concurrent first calls cannot create two handlers.
	 */
	public static synchronized MyCrashHandler getInstance() {
		if (myCrashHandler == null) {
			myCrashHandler = new MyCrashHandler();
		}
		return myCrashHandler;
	}


	/**
	 * 初始化
	 *
	 */
	public void init(Context ctx) {
		this.context = ctx;
		// The previous handler is saved before being replaced, so crashes can still be forwarded
		// to it afterwards.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置该 CrashHandler 为系统的默认异常处理
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 处理 Crash 异常
	 *
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// 处理框架捕获不到的异常，用自己的方式记录
		if (!handleException(ex) && mDefaultHandler != null) {
			// 系统处理
			mDefaultHandler.uncaughtException(thread, ex);
		} else {
			// Otherwise the crash is logged and the thread sleeps for one second. The
			// crash is then handed to the previous handler, or the process is ended.
			try {
				// 等待一秒
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupted pause is logged, and handling carries on.
				Log.i("wzlog", "error : ", e);
			}
			if (mDefaultHandler != null) {
				mDefaultHandler.uncaughtException(thread, ex);
			} else {
				// killProcess ends the app's own process, and System.exit(1) follows in case that
				// call returns.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
			}

		}
	}
	/**
	 * 处理 异常未捕获到信息
	 *
	 */
	private boolean handleException(Throwable ex) {
		// Only a null throwable returns false; any other is logged and reported as handled.
		if (ex == null) {
			return false;
		}
		String crashInfo = getCrashInfo(ex);
		Log.i("wzlog", " : " + crashInfo);
		return true;
	}

	/**
	 * 获取崩溃信息
	 *
	 */
	private String getCrashInfo(Throwable ex) {
		// The report runs in this order: timestamp header, app version, device lines, the
		// throwable's own trace, then the traces collected by the loop below.
		String header = getDate();
		//拼接头
		StringBuilder infoBuilder = new StringBuilder();
		infoBuilder.append("qbxm"+header+"\n");
		infoBuilder.append("app version = " + getVersionInfo() + "\n");
		infoBuilder.append(getMobileInfo() + "\n");
		infoBuilder.append(getErrorInfo(ex) + "\n");
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// The do-while prints ex first and then each cause in turn, until getCause returns null.
		do {
			ex.printStackTrace(printWriter);
			ex = ex.getCause();
		} while (ex != null);
		printWriter.close();
		String errorStr = stringWriter.toString();
		infoBuilder.append(errorStr);
		return infoBuilder.toString();
	}

	/**
	 * 获取错误报告
	 *
	 */
	private String getErrorInfo(Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		pw.close();
		String error = writer.toString();
		return error;
	}

	/***
	 * 获取App版本号
	 *
	 */
	private String getVersionInfo() {
		try {
			// versionName comes from the installed package info; any failure returns a fixed
			// placeholder text instead.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "\u7248\u672c\u53f7\u672a\u77e5";
		}
	}

	/**
	 * 获取手机厂商与型号
	 *
	 */
	private String getMobileInfo() {

		StringBuffer sb = new StringBuffer();
		// phone
		sb.append("brand = " + Build.BRAND + "\n");
		sb.append("model = " + Build.MODEL + "\n");
		sb.append("android = " + Build.VERSION.RELEASE + "\n");
		sb.append("cpu = " + Build.CPU_ABI + "\n");
		return sb.toString();

	}

	/**
	 * 获取时间戳
	 *
	 */
	private String getDate() {
		// Formats the current device time as year, month and day, an underscore, then hour, minute
		// and second.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
		return simpleDateFormat.format(new Date());
	}

	/**
	 * 保存日至到本地文件
	 *
	 */
	private void saveCrashInfo2File(String crashInfo) {

		// Writes only when external storage is mounted; any exception, including a null directory
		// from getExternalFilesDir, is caught and logged below.
		try {
			//SDK判断
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				//文件路径判断
				File file = context.getExternalFilesDir("crash");
				// The crash directory sits in the app's own external files area and is created
				// when it is missing.
				if (!file.exists()) {
					file.mkdirs();
				}
				// The name changes only once per second, so two reports within the same second
				// share a file, and FileOutputStream replaces the earlier content.
				String fileName =  "qbxm"+ getDate() + ".txt";
				File txtFile = new File(file, fileName);
				FileOutputStream fileOutputStream = new FileOutputStream(txtFile);
				fileOutputStream.write(crashInfo.getBytes());
				fileOutputStream.close();
			}
		} catch (Exception e) {
			Log.i("wzlog", "save file erro:" + e.toString());
		}
	}

	/**
	 * 上传错误
	 *
	 */
	private void uploadError(final String crashInfo) {
				try {
					// 上传crashInfo到服务器
					byte[] data = crashInfo.getBytes("UTF-8");
					URL url = new URL("https://api.example/cctv/AppInterface/SaveErrorMessage");
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// The report is sent as the raw UTF-8 body of a form-encoded POST with a three
					// second connect timeout; any failure is only printed.
					conn.setConnectTimeout(3000);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.setRequestProperty("Charset", "UTF-8");
					conn.setUseCaches(false);
					conn.setDoOutput(true);
					OutputStream outStream = conn.getOutputStream();
					outStream.write(data);
					outStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
	}
}
