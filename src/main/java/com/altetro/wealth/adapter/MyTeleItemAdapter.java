/*
 * Shows teaching video items in a RecyclerView with a trailing footer row that loads more when
 * tapped, and greys out the titles of items already read. The read record is one string, read from
 * SPUtil under key_read_teach in the constructor and again in refreshSingleItem; a row counts as
 * read when that string contains its RID. lastIndex marks the last data row and the footer sits at
 * lastIndex + 1. startFooterAnim, stopFooterAnim and isGetAllDataOver only set flags, which take
 * effect when the footer is rebound.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyTeleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int TOP_TYPE = 21;
	private static final int FOOTER_TYPE = 22;
	private Context context;
	private List<TeachInfo.Data> list;
	private int fmIndex;
	private OnRvFooterClickListener mOnFooterClickListener;
	private OnRvItemClickListener mOnItemClickListener;
	private boolean isFooterAnim = false;
	private boolean isShowAnim = false;
	private boolean isAllDataOver = false;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Matching uses String.contains, so any occurrence of a row's RID anywhere in this string
	 * marks that row as read.
	 */
	private String isRead;
	private int lastIndex = 0;

	public MyTeleItemAdapter(Context context, List<TeachInfo.Data> list, int fmIndex) {
		this.context = context;
		this.list = list;
		this.fmIndex = fmIndex;
		lastIndex = list.size() - 1;
		isRead = SPUtil.getString(context, "key_read_teach", "");
	}

	public void isGetAllDataOver(boolean isAllDataOver) {
		this.isAllDataOver = isAllDataOver;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case FOOTER_TYPE:
			View convertView = LayoutInflater.from(context).inflate(R.layout.item_footer_vadio, parent, false);
			return new MyFooterViewHolder(convertView);
		default:
			View view = LayoutInflater.from(context).inflate(R.layout.item_teleitemgv, parent, false);
			return new MyViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The footer view becomes INVISIBLE once all data has been loaded; otherwise it is
		// made VISIBLE.
		if (position == lastIndex + 1) {// 如果到列表最后item了，初始化底部样式,默认显示加载更多的样式布局
			final MyFooterViewHolder footerHolder = (MyFooterViewHolder) holder;
			footerHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mOnFooterClickListener.onFooterClick();
				}
			});
			// A stop clears the animation once and then resets isFooterAnim, so later footer
			// rebinds neither start nor clear the animation.
			if (isFooterAnim) {
				if (isShowAnim) {
					RotateAnimation animation = Utils.createRotateAnim();
					footerHolder.iv_pb_footer.startAnimation(animation);
				} else {
					footerHolder.iv_pb_footer.clearAnimation();
					isFooterAnim = false;
				}
			}
			if (isAllDataOver) {
				footerHolder.itemView.setVisibility(View.INVISIBLE);
			} else {
				footerHolder.itemView.setVisibility(View.VISIBLE);
			}
		} else {
			final MyViewHolder myHolder = (MyViewHolder) holder;
			
			final TeachInfo.Data data = list.get(position);
			// Shows the first 11 characters of RegTime, so RegTime needs at least 11 characters.
			String date = data.RegTime.substring(0,11);
			myHolder.tv_date.setText(date);
			myHolder.tv_title.setText(data.MTitle);
			myHolder.tv_count.setText(data.SeeCount + " 播放");
			DisplayImageOptions options = ImageLoadCacheUtil.getVideoOptions();
			imageLoader.displayImage(data.URL, myHolder.iv_pic, options);
			// Read rows get the gray color; unread rows get the title's original colors back.
			if (isRead.contains(data.RID)) {
				myHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.black_gray));
			} else {
				myHolder.tv_title.setTextColor(myHolder.defaultTitleColors);
			}
			final View itemView = myHolder.itemView;
			// The position is captured at bind time, so a click reports where the row was when it
			// was last bound.
			final int layoutPosition = myHolder.getLayoutPosition();
			// Rows bound before setOnRvItemClickListener is called keep no click handler until
			// they are bound again.
			if (mOnItemClickListener != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mOnItemClickListener.onItemClick(itemView, layoutPosition);
					}
				});
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == lastIndex + 1) {// 最后一个item显示底部
			return FOOTER_TYPE;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return list.size() + 1;// 多了一个底部的item，所以要加一
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_date;
		TextView tv_title;
		ImageView iv_pic;
		TextView tv_count;
		/**
		 * Captured from the layout when the holder is created, so that a recycled row that was
		 * greyed can get its original colours back.
		 */
		ColorStateList defaultTitleColors;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_date = (TextView) itemView.findViewById(R.id.tv_it_date);
			tv_title = (TextView) itemView.findViewById(R.id.tv_it_title);
			defaultTitleColors = tv_title.getTextColors();
			iv_pic = (ImageView) itemView.findViewById(R.id.iv_it_pic);
			tv_count = (TextView) itemView.findViewById(R.id.tv_it_count);
		}
	}

	class MyFooterViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_pb_footer;

		public MyFooterViewHolder(View itemView) {
			super(itemView);
			iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
		}
	}

	/**
	 * Delegates to ImageCacheUtil; the bind path loads pictures through the universal image loader
	 * instead.
	 */
	public void setItemPicture(String url, ImageView iv) {
		ImageCacheUtil.getInstance(context).setPicture(url, iv);
		
	}

	public void addFooterList(List<TeachInfo.Data> list) {
		this.list.addAll(list);
		// Uses the old lastIndex before it is updated. Example: with 20 rows and 10 added, rows
		// 20-29 are inserted, positions 20-30 including the footer are rebound, and lastIndex
		// becomes 29.
		notifyItemRangeInserted(lastIndex + 1, list.size());
		notifyItemRangeChanged(lastIndex + 1, list.size() + 1);// 从最后刷新到上面刷新一个请求获取数据之前的List长度
		lastIndex = this.list.size() - 1;
	}

	public void updateList(List<TeachInfo.Data> list) {
		this.list = list;
		lastIndex = list.size() - 1;
		this.notifyDataSetChanged();
	}
	
	public void refreshSingleItem(int index) {
		// Re-reads the read record so that the rebound row picks up an RID stored since the last
		// read.
		isRead = SPUtil.getString(context, "key_read_teach", "");
		notifyItemChanged(index);
	}

	public void startFooterAnim() {
		isFooterAnim = true;
		isShowAnim = true;
		notifyItemChanged(lastIndex + 1);
	}

	public void stopFooterAnim() {
		isFooterAnim = true;
		isShowAnim = false;
		notifyItemChanged(lastIndex + 1);
	}

	public void setOnRvFooterClickListener(OnRvFooterClickListener onFooterClickListener) {
		this.mOnFooterClickListener = onFooterClickListener;
	}
	
	public void setOnRvItemClickListener(OnRvItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
	
	public interface OnRvItemClickListener {
		public void onItemClick(View view, int position);
	}

	public interface OnRvFooterClickListener {
		public void onFooterClick();
	}

}
