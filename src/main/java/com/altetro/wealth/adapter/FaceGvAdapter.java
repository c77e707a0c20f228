/*
 * Supplies the emoji grid. Each cell shows an image decoded from the assets under "face/" and
 * keeps that asset path in a hidden second child, where click handlers read it. getView builds the
 * two-child cell once and reuses it through convertView, but it reloads the bitmap on every bind.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

/**
 * 表情网格的adapter。条目是 LinearLayout：第0个子view显示 assets/face 下的表情图片，
 * 第1个子view(隐藏的TextView)保存该图片的 assets 路径，点击时由调用方读取
 */
public class FaceGvAdapter extends BaseAdapter {

	private List<String> faces;
	private Context context;

	public FaceGvAdapter(List<String> faces, Context context) {
		this.faces = faces;
		this.context = context;
	}

	@Override
	public int getCount() {
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout item;
		if (convertView == null) {
			item = new LinearLayout(context);
			item.setOrientation(LinearLayout.VERTICAL);
			item.setGravity(Gravity.CENTER);
			// Converts 8dp and 30dp to pixels with the screen density. At density 2.0, for
			// example, the padding is 16px and the image is 60px square.
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			item.setPadding(0, padding, 0, padding);
			int size = (int) (30 * context.getResources().getDisplayMetrics().density);
			item.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
			TextView pathView = new TextView(context);
			pathView.setVisibility(View.GONE);
			item.addView(pathView);
		} else {
			item = (LinearLayout) convertView;
		}
		// faces holds names relative to the face folder, so "a.png" becomes "face/a.png".
		String path = "face/" + faces.get(position);
		ImageView faceView = (ImageView) item.getChildAt(0);
		try {
			InputStream in = context.getAssets().open(path);
			faceView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (Exception e) {
			// Any failure to open or decode clears the image, so a reused cell does not keep the
			// previous face.
			faceView.setImageBitmap(null);
		}
		((TextView) item.getChildAt(1)).setText(path);
		return item;
	}
}
