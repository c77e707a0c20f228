/*
 * Binds a list of LetterInfo.Data messages to RecyclerView rows and adds one footer row after the
 * last message. The footer's position is always lastIndex + 1. The constructor, updateList and
 * addFooterList keep lastIndex at list.size() - 1, so list changes must go through this adapter.
 * startFooterAnim and stopFooterAnim only set flags and rebind the footer. onBindViewHolder then
 * starts or clears the rotation and uses the isGetAllDataOver flag to choose the footer's text and
 * visibility, while taps on the footer and on a row's apply text go to listeners set from outside.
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
import com.altetro.wealth.bean.LetterInfo;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/*
 * 消息通知 recyclerView 适配器
 */

public class MyRecyclerMsgAdapter extends RecyclerView.Adapter {

	/**
	 * Type code for the footer row; every other position keeps the default type, and
	 * onCreateViewHolder picks the layout by this value alone.
	 */
	private static final int FOOTER_TYPE = 22;
	/**
	 * Index of the last message, so the footer is at lastIndex + 1; for an empty list it is -1 and
	 * the footer is at position 0.
	 */
	private int lastIndex;
	/**
	 * Set by both startFooterAnim and stopFooterAnim to mark a pending footer request; isShowAnim
	 * tells which of the two it is.
	 */
	private boolean isFooterAnim = false;//是否显示刷新动画
	private boolean isShowAnim = false;//是否显示刷新动画
	private List<LetterInfo.Data> list;
	private Context context;
	private boolean isAllDataOver = false;//全部数据是否加载完毕
	private OnRvItemInnerClickListener mInnerClickLis;
	public onRvonFooterClick onRvonFooterClick;
	public MyRecyclerMsgAdapter(Context context, List<LetterInfo.Data> list) {
		this.context = context;
		this.list = list;
		lastIndex = list.size() - 1;
	}

	public interface OnRvItemInnerClickListener {
		void onInnerClick(int index);
	}
	public interface onRvonFooterClick {
		void onFooterClick();
	}
	@Override
	public int getItemCount() {
		// The extra 1 is the footer, so an empty list still yields one row.
		return list.size()+1;
	}
	@Override
	public int getItemViewType(int position) {
		// Example: 10 messages give lastIndex 9, so position 10 gets FOOTER_TYPE.
		if (position == lastIndex + 1) {
			return FOOTER_TYPE;
		}
		return super.getItemViewType(position);
	}
	public void isGetAllDataOver(boolean isOver) {
		isAllDataOver = isOver;
	}
	/**
	 * recyclerView 初始化item
	 */
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (position == lastIndex + 1) {
			MyFooterViewHolder holder1 = (MyFooterViewHolder) holder;
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRvonFooterClick.onFooterClick();
				}
			});

			// A stop request clears the animation and resets the pending flag, so later footer
			// binds leave the image alone; a start request stays pending, so each rebind of the
			// footer starts the rotation again.
			if (isFooterAnim) {
				if (isShowAnim) {
					RotateAnimation anim = Utils.createRotateAnim();
					holder1.iv_pb_footer.startAnimation(anim);
				} else {
					holder1.iv_pb_footer.clearAnimation();
					isFooterAnim = false;
				}
			}
			if (isAllDataOver) {
				// With more than 10 messages the footer stays and says there is no more data, with
				// its image hidden; with 10 or fewer the whole footer row is hidden instead.
				if (list.size() > 10) {
					holder1.tv_title.setText("没有更多数据了");
					holder1.iv_pb_footer.setVisibility(View.GONE);
				} else {
					// The branch for more data below sets this view VISIBLE again.
					holder.itemView.setVisibility(View.INVISIBLE);
				}
			} else {
				// Restores the row and the image that a bind in the branch above may have hidden
				// on this holder.
				holder.itemView.setVisibility(View.VISIBLE);
				holder1.iv_pb_footer.setVisibility(View.VISIBLE);
				holder1.tv_title.setText("点击加载更多");
			}
		} else {
			MyViewHolder holder1 = (MyViewHolder) holder;
			final LetterInfo.Data data = list.get(position);
			// 日期
			String simpleDate = Utils.simpleDateStyle(data.RegTime);
			holder1.tv_msg_date.setText(simpleDate);
			// 内容
			holder1.tv_msg_content.setText(data.Contents);
			// 名称
			String name = TextUtils.isEmpty(data.TrueName) ? data.UserID : data.TrueName;
			holder1.tv_msg_name.setText(name);
			// 头像
			DisplayImageOptions picOption = ImageLoadCacheUtil.getPortraitOptions(360);
			ImageLoadCacheUtil.displayPicture(data.UserImage, holder1.iv_msg_head, picOption);
			TextView myHolderTextView = holder1.tv_msg_apply;
			// 是否显示申请
			if ((data.MID == 4 && TextUtils.isEmpty(data.ImageUrl)) || data.IsVideo == 5) {
				// The apply text is hidden when MID is 4 with an empty ImageUrl, or when IsVideo
				// is 5; the else branch shows it again on a reused row.
				myHolderTextView.setVisibility(View.GONE);
			} else {
				myHolderTextView.setVisibility(View.VISIBLE);
			}
			// 点击申请
			if(mInnerClickLis!=null){
			// The position bound here is what onInnerClick receives on a tap; while no listener is
			// set, no new click handler is attached.
			myHolderTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mInnerClickLis.onInnerClick(position);
				}
			});
			}
		}

	}

	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (FOOTER_TYPE == viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
			MyFooterViewHolder holder = new MyFooterViewHolder(view);
			return holder;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
		final MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	/*
	 * 消息通知 ViewHolder
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_msg_date;// 日期
		ImageView iv_msg_head;// 头像
		TextView tv_msg_apply;// 申请回复
		TextView tv_msg_name;// 名称
		TextView tv_msg_content;// 内容
		public MyViewHolder(View holderView) {
			super(holderView);
			tv_msg_date = holderView.findViewById(R.id.tv_msg_date);
			tv_msg_name = holderView.findViewById(R.id.tv_msg_name);
			tv_msg_content = holderView.findViewById(R.id.tv_msg_content);
			tv_msg_apply = holderView.findViewById(R.id.tv_msg_apply);
			iv_msg_head = holderView.findViewById(R.id.iv_msg_head);
		}

	}
	/*
	 * 刷新 ViewHolder
	 */
	class MyFooterViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_pb_footer;
		TextView tv_title;

		public MyFooterViewHolder(View itemView) {
			super(itemView);
			iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
			tv_title = itemView.findViewById(R.id.tv_title);
		}
	}
	/**
	 * 设置applay 点击事件
	 */
	public void setOnRvItemInnerClickListener(OnRvItemInnerClickListener listener) {
		mInnerClickLis = listener;
	}

	/**
	 * 更新list集合
	 */
	public void updateList(List<LetterInfo.Data> newList) {
		// Replaces the list outright and recomputes lastIndex before the full refresh, so the
		// footer is found at the new end.
		list = newList;
		lastIndex = newList.size() - 1;
		notifyDataSetChanged();
	}

	/**
	 * 添加脚部列表
	 */
	public void addFooterList(List<LetterInfo.Data> list) {
		this.list.addAll(list);
		// The old lastIndex + 1 is the first new position, so lastIndex is updated only after both
		// notifications. Example: 10 messages plus 5 gives inserted 10..14, changed 10..15
		// including the footer, then lastIndex 14.
		notifyItemRangeInserted(lastIndex + 1, list.size());
		notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
		lastIndex = this.list.size() - 1;
	}

	/**
	 * 开始刷新动画
	 */
	public void startFooterAnim() {
		isFooterAnim = true;
		isShowAnim = true;
		// Rebinds only the footer, where the flags set above take effect.
		notifyItemChanged(lastIndex + 1);
	}

	/**
	 * 隐藏刷新动画
	 */
	public void stopFooterAnim() {
		isFooterAnim = true;
		isShowAnim = false;
		notifyItemChanged(lastIndex + 1);
	}

	/**
	 * 添加脚部监听
	 */
	public void setOnRvonFooterClick(onRvonFooterClick listener) {
		onRvonFooterClick=listener;
	}


}
