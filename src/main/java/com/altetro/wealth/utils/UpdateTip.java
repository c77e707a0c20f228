/*
 * Checks a remote JSON file for a newer app version and drives the update flow. checkUpdate queues
 * a Volley request whose success and error listeners post messages to UpdateHandler. The handler
 * parses the JSON into UpdateInfo, stores it and the parsed version in static fields and
 * preferences, and compares that version with the running one. showUpdateDialog offers to download
 * the package through MyDownloadManager, and MyDownloadListener either installs the downloaded
 * file or reports failure.
 */
package com.altetro.wealth.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.callback.DownloadListener;
import com.altetro.wealth.callback.UpdateCallback;
import com.altetro.wealth.bean.UpdateInfo;
import com.altetro.wealth.dialog.DialogFactory;

import java.io.File;

import org.json.JSONObject;

public class UpdateTip {
	/**
	 * Written by the handler on each successful response; null until the first one arrives.
	 */
	public static UpdateInfo info;
	public static float newVersion;
	protected static final int NET_CONNECT_ERROR = 1;
	protected static final int RESULT = 2;

	public static void checkUpdate(final Context context, float currentVersionName,
			final UpdateCallback updateNull) {
		final float versionName = currentVersionName;

		// A Handler built with the no-argument constructor binds to the calling thread's Looper.
		// checkUpdate must therefore run on a thread with a Looper, and results are handled on
		// that thread.
		final UpdateHandler handler = new UpdateHandler(context, versionName, updateNull);

		String url = "http://os.appserver.example/appdown/updateinfo.json";
		JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				String jsonString = jsonObject.toString();
				// The JSON goes across as a String in obj, and the RESULT case casts it back.
				Message message = handler.obtainMessage(RESULT, jsonString);
				handler.sendMessage(message);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				handler.sendEmptyMessage(NET_CONNECT_ERROR);
			}
		});

		RequestQueue queue = VolleyUtil.getQueue(context);
		queue.add(request);
	}

	static class UpdateHandler extends Handler {
		Context context;
		float versionName;
		UpdateCallback updateNull;

		public UpdateHandler(Context context, float versionName, UpdateCallback updateNull) {
			super();
			this.context = context;
			this.versionName = versionName;
			this.updateNull = updateNull;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NET_CONNECT_ERROR:
				Utils.showToast(context, "网络连接异常");
				// A network error always shows a toast, and also calls onFailed when a callback
				// was given.
				if (updateNull != null) {
					updateNull.onFailed();
				}
				break;
			case RESULT:
				String jsonString = (String) msg.obj;
				Gson jsonParser = new Gson();
				UpdateTip.info = jsonParser.fromJson(jsonString, UpdateInfo.class);

				// The version is parsed as a float, so "1.10" becomes 1.1 and compares lower than
				// "1.2".
				newVersion = Float.parseFloat(info.version);

				// The remote version is saved whatever the comparison below decides.
				SPUtil.put(context, "version_name_new", newVersion);
				// For example, running 1.2 against remote "1.3" calls onUpdate with info.url. An
				// equal or lower remote version calls onFailed, or shows a toast when no callback
				// was given.
				if (newVersion > versionName) {
					if (updateNull != null) {
						updateNull.onUpdate(info.url);
					}

				} else {

					if (updateNull != null) {
						updateNull.onFailed();
					} else {
						Utils.showToast(context, "当前已是最新版本");
					}
				}
				break;
			}
		}

	}

	private static void installAPK(Context context, File file) {
		Intent intent = new Intent("android.intent.action.VIEW");

		// Opens the downloaded file through a file URI with the package-archive MIME type, so the
		// system handles the install.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static void showUpdateDialog(final Context context, final String appUrl,
			final UpdateCallback updateNull) {
		final Dialog dialog = DialogFactory.createDialog(context, R.layout.dialog_update);
		
		TextView tv_update_yes = (TextView) dialog.findViewById(R.id.tv_update_yes);
		TextView tv_update_yyb = (TextView) dialog.findViewById(R.id.tv_update_yyb);
		

		tv_update_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.showToast(context, "开始下载...");
				// Uses the external storage root when it is mounted, and otherwise the app's
				// internal files directory.
				File dir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment
						.getExternalStorageDirectory() : context.getFilesDir();

				DownloadListener downloadListener = new MyDownloadListener();
				
				MyDownloadManager.download(context, appUrl, dir, downloadListener,updateNull);
				dialog.dismiss();
			}
		});
		
		tv_update_yyb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// updateNull is called here without a null check, so this dialog requires a
				// callback.
				updateNull.onCancel();
			}
		});
		
		// The dialog cannot be dismissed by back or an outside touch, only through its buttons.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.show();
		
	}

	private static class MyDownloadListener implements DownloadListener {
		@Override
		public void onDownloadFail(Context context, UpdateCallback updateNull) {
			Utils.showToast(context, "下载失败");
			if (updateNull != null) {
				updateNull.onFailed();
			}
		}

		@Override
		public void onDownloadSuccess(Context context, File file) {
			installAPK(context, file);
		}
	}

}
