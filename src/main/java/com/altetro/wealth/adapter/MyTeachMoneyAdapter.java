/*
 * Lists money records in a RecyclerView and follows them with one footer row that loads more when
 * tapped. lastIndex tracks the last data position, so the footer sits at lastIndex + 1, which
 * equals lists.size(); addFooterList and updateList keep it in step with the list. The host drives
 * the footer through startFooterAnim and stopFooterAnim, which set flags and rebind only the
 * footer. isGetAllDataOver decides, on the next footer bind, whether the footer offers more data
 * or closes the list.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.TeaMoneyListInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class MyTeachMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<TeaMoneyListInfo.Data> lists;
	private FooterItemListener onRvItemAllListener;
	/**
	 * View type for the footer; data rows get the default type 0 from super.getItemViewType.
	 */
	private static final int FOOTER_TYPE = 22;
	/**
	 * isFooterAnim marks that the next footer bind should start or clear the spinner; isShowAnim
	 * picks which of the two.
	 */
	private boolean isFooterAnim = false;
	private boolean isShowAnim = false;
	private boolean isAllDataOver = false;
	private int lastIndex = 0;

	public MyTeachMoneyAdapter(Context context, List<TeaMoneyListInfo.Data> lists) {
		this.context = context;
		this.lists = lists;
		// An empty list gives lastIndex -1, which puts the footer at position 0.
		this.lastIndex = lists.size() - 1;
	}

	public void isGetAllDataOver(boolean isAllDataOver) {
		this.isAllDataOver = isAllDataOver;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (FOOTER_TYPE == viewType) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
			return new MyFooterView(itemView);
		}
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_money_record, parent, false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position == this.lastIndex + 1) {
			final MyFooterView footerView = (MyFooterView) holder;
			footerView.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onRvItemAllListener.onFooterClick();
				}
			});
			// After a stop is applied, isFooterAnim is reset, so later rebinds of the footer leave
			// its animation untouched.
			if (isFooterAnim) {
				if (isShowAnim) {
					RotateAnimation animation = Utils.createRotateAnim();
					footerView.iv_pb_footer.startAnimation(animation);
				} else {
					footerView.iv_pb_footer.clearAnimation();
					isFooterAnim = false;
				}
			}
			footerView.itemView.setVisibility(View.VISIBLE);
			if (isAllDataOver) {
				// With more than 10 rows the footer stays visible as an end-of-list label without
				// the spinner; with 10 or fewer it is INVISIBLE, so it keeps its space but shows
				// nothing.
				if (lists.size() > 10) {
					footerView.iv_pb_footer.setVisibility(View.GONE);
					footerView.tv_title.setText("没有更多数据了");
				} else {
					footerView.itemView.setVisibility(View.INVISIBLE);
				}
			} else {
				footerView.iv_pb_footer.setVisibility(View.VISIBLE);
				footerView.tv_title.setText("点击加载更多");
			}
		} else {
			MyViewHolder myHolder = (MyViewHolder) holder;
			TeaMoneyListInfo.Data data = lists.get(position);
			DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
			ImageLoadCacheUtil.displayPicture(data.UserImage, myHolder.iv_head, options);
			// Falls back to UserID when TrueName is null or empty.
			if (TextUtils.isEmpty(data.TrueName)) {
				myHolder.tv_name.setText(data.UserID);
			} else {
				myHolder.tv_name.setText(data.TrueName);
			}
			myHolder.tv_money.setText("￥" + data.Money);
			myHolder.tv_time.setText(data.RegTime);
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == this.lastIndex + 1) {
			return FOOTER_TYPE;
		}
		return super.getItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return lists.size() + 1;// 多了一个底部的item，所以要加一
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_money;
		TextView tv_name;
		TextView tv_time;
		ImageView iv_head;

		public MyViewHolder(View itemView) {
			super(itemView);
			iv_head = (ImageView) itemView.findViewById(R.id.iv_head_item);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name_item);
			tv_money = (TextView) itemView.findViewById(R.id.tv_money_item);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time_item);
		}

	}

	// 底部的item，有一个下拉更多数据的进度条和需要设置的点击
	class MyFooterView extends RecyclerView.ViewHolder {

		ImageView iv_pb_footer;
		TextView tv_title;

		public MyFooterView(View itemView) {
			super(itemView);
			iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		}

	}

	public void addFooterList(List<TeaMoneyListInfo.Data> list) {
		// Appends into the held list, which is the same object passed to the constructor or to
		// updateList, so the caller's list grows as well.
		lists.addAll(list);
		// These notifications use the old lastIndex, which is why it is updated only afterwards.
		// Example: with 10 rows (lastIndex 9) and 5 added, rows 10-14 are inserted, positions
		// 10-15 including the footer are rebound, and lastIndex becomes 14, putting the footer at
		// 15.
		notifyItemRangeInserted(this.lastIndex + 1, list.size());
		notifyItemRangeChanged(this.lastIndex + 1, list.size() + 1);// 从最后刷新到上面刷新一个请求获取数据之前的List长度
		this.lastIndex = lists.size() - 1;
	}

	public void updateList(List<TeaMoneyListInfo.Data> list) {
		// Keeps the given list reference without copying it, then redraws every row.
		this.lists = list;
		this.lastIndex = lists.size() - 1;
		this.notifyDataSetChanged();
	}

	public void startFooterAnim() {
		isFooterAnim = true;
		isShowAnim = true;
		notifyItemChanged(this.lastIndex + 1);
	}

	public void stopFooterAnim() {
		isFooterAnim = true;
		isShowAnim = false;
		notifyItemChanged(lastIndex + 1);
	}

	public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
		this.onRvItemAllListener = onRvItemAllListener;
	}

}
