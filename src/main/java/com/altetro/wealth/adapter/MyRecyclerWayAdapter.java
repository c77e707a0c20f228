/*
 * Binds WayInfo.WayDetail articles to RecyclerView rows and adds one footer row after the last
 * article, at position lastIndex + 1. The constructor, updateList and addFooterList keep lastIndex
 * at list.size() - 1. Each row shows a date, a title and a picture, and its title color shows
 * whether its RID appears in the read string loaded from SPUtil under "key_read_stock".
 * refreshSingleItem reloads that string and rebinds one row. startFooterAnim and stopFooterAnim
 * set flags and rebind the footer, whose bind starts or clears the rotation, while
 * isGetAllDataOver decides whether the footer is visible.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.WayInfo;
import com.altetro.wealth.utils.ImageCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

/*
 * 股票开户，柜台交易 - Recyclerview - 数据适配器
 */
public class MyRecyclerWayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int FOOTER_TYPE = 22;
	private List<WayInfo.WayDetail> list;
	private int lastIndex;
	private Context context;
	private boolean isFooterAnim = false;//是否显示刷新动画
	private boolean isShowAnim = false;//是否显示刷新动画
	/**
	 * Chooses the placeholder picture set on each new row: 1 and 2 select their own drawables, and
	 * any other value keeps the layout's.
	 */
	private int fmIndex;
	private OnRvItemClickListener mOnItemClickListener;//item点击
	private OnRvFooterClickListener mOnFooterClickListener;//底部刷新点击
	private boolean isAllDataOver = false;//全部数据是否加载完毕
	/**
	 * Read RIDs held as one string; a row counts as read when this string contains its RID as a
	 * substring. It is loaded in the constructor and again only in refreshSingleItem.
	 */
	private String isRead;

	/**
	 * 构造方法
	 */
	public MyRecyclerWayAdapter(Context context, List<WayInfo.WayDetail> list, int fmIndex) {
		this.context = context;
		this.fmIndex = fmIndex;
		this.list = list;
		lastIndex = list.size() - 1;
		//取出本地已保存是否阅读了股票文章
		isRead = SPUtil.getString(context, "key_read_stock", "");
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer, so an empty list still yields one row.
		return list.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: 8 articles give lastIndex 7, so position 8 is the footer.
		if (position == lastIndex + 1) {
			return FOOTER_TYPE;
		}
		return super.getItemViewType(position);
	}

	public void isGetAllDataOver(boolean isOver) {
		isAllDataOver = isOver;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (position == lastIndex + 1) {
			//底部view_空白view
			MyFooterViewHolder holder1 = (MyFooterViewHolder) holder;
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Calls the listener set by setOnRvFooterClickListener.
					mOnFooterClickListener.onFooterClick();
				}
			});
			//显示刷新动画
			if (isFooterAnim) {
				// A start request stays pending, so each footer rebind restarts the rotation; a
				// stop request clears it and resets isFooterAnim, so later binds skip this block.
				if (isShowAnim) {
					RotateAnimation anim = Utils.createRotateAnim();
					holder1.iv_pb_footer.startAnimation(anim);
				} else {
					holder1.iv_pb_footer.clearAnimation();
					isFooterAnim = false;
				}
			}
			//全部数据加载完毕
			if (isAllDataOver) {
				// Once all data is loaded the footer is made invisible; otherwise it is shown.
				holder.itemView.setVisibility(View.INVISIBLE);
			} else {
				holder.itemView.setVisibility(View.VISIBLE);
			}
		} else {
			//item_view_方法
			MyViewHolder holder1 = (MyViewHolder) holder;
			WayInfo.WayDetail detail = list.get(position);

			String simpleDate = Utils.simpleDateStyle(detail.RegTime);//转日期格式
			// AGuImage is used when non-empty, otherwise URL.
			String url = TextUtils.isEmpty(detail.AGuImage) ? detail.URL : detail.AGuImage;//取图片链接
			holder1.tv_way_date.setText(simpleDate);
			holder1.tv_way_title.setText(detail.MTitle);
			setItemPicture(url, holder1.iv_way_bitmap);
			String rid = detail.RID;
			// 是否阅读过
			if (isRead.contains(rid)) {
				// Read items get the read color; unread items get back the layout's title color.
				holder1.tv_way_title.setTextColor(ContextCompat.getColor(context, R.color.black_mid2));
			} else {
				// titleColors was taken from the freshly inflated layout, so a reused row that
				// last showed a read item gets the default color back.
				holder1.tv_way_title.setTextColor(holder1.titleColors);
			}
			//点击
			final View itemView = holder1.itemView;
			// The layout position at bind time is captured for the click; while no listener is
			// set, no handler is attached.
			final int pos = holder1.getLayoutPosition();
			if (mOnItemClickListener != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnItemClickListener.onItemClick(itemView, pos);
					}
				});
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//滚动刷新
		if (FOOTER_TYPE == viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
			MyFooterViewHolder holder = new MyFooterViewHolder(view);
			return holder;
		}
		//item_view
		View view = LayoutInflater.from(context).inflate(R.layout.item_way, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}
	/*
	 * 刷新item
	 */
	public void refreshSingleItem(int index) {
		// Reloads the read string so the rebind of this one row compares against the latest saved
		// value.
		isRead = SPUtil.getString(context, "key_read_stock", "");
		//刷新
		notifyItemChanged(index);
	}
	/*
	 * 滚动刷新 - viewHolder
	 */
	class MyFooterViewHolder extends RecyclerView.ViewHolder {

		ImageView iv_pb_footer;//刷新_图片

		public MyFooterViewHolder(View itemView) {
			super(itemView);
			iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
		}
	}

	/*
	 * item - viewHolder
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView iv_way_bitmap;// 图片
		TextView tv_way_date;// 日期
		TextView tv_way_title;// 标题
		ColorStateList titleColors;// 标题默认颜色
		public MyViewHolder(View itemView) {
			super(itemView);
			iv_way_bitmap = itemView.findViewById(R.id.iv_way_bitmap);
			tv_way_title = itemView.findViewById(R.id.tv_way_title);
			// Saved before any bind changes the color; used to restore unread titles.
			titleColors = tv_way_title.getTextColors();
			tv_way_date = itemView.findViewById(R.id.tv_way_date);
			// Sets a per-holder placeholder; setItemPicture is then called with each item's own
			// link on bind.
			if (fmIndex == 1) {
				iv_way_bitmap.setImageResource(R.drawable.pic_way2);
			} else if (fmIndex == 2) {
				iv_way_bitmap.setImageResource(R.drawable.pic_way3);
			}
		}

	}
	/*
	 * item - 点击
	 */
	public interface OnRvItemClickListener {
		void onItemClick(View view, int position);
	}
	/*
	 * item - 点击接口
	 */
	public void setOnRvItemClickListener(OnRvItemClickListener listener) {
		mOnItemClickListener = listener;
	}
	/*
	 * 底部刷新 - 点击接口
	 */
	public interface OnRvFooterClickListener {
		void onFooterClick();
	}
	/*
	 * 底部刷新 - 点击接口
	 */
	public void setOnRvFooterClickListener(OnRvFooterClickListener listener) {
		mOnFooterClickListener = listener;
	}
	/*
	 * 更新数据源
	 */
	public void updateList(List<WayInfo.WayDetail> newList) {
		list = newList;
		// lastIndex is recomputed before the full refresh so the footer moves to the new end.
		lastIndex = list.size() - 1;
		notifyDataSetChanged();
	}
	/*
	 * 添加数据源
	 */
	public void addFooterList(List<WayInfo.WayDetail> list) {
		this.list.addAll(list);
		// The old lastIndex + 1 is the first new position, so lastIndex changes only after
		// notifying. Example: 8 articles plus 4 gives inserted 8..11, changed 8..12 including the
		// footer, then lastIndex 11.
		notifyItemRangeInserted(lastIndex + 1, list.size());
		notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
		lastIndex = this.list.size() - 1;
	}
	/*
	 * 显示刷新动画
	 */
	public void startFooterAnim() {
		isFooterAnim = true;
		isShowAnim = true;
		notifyItemChanged(lastIndex + 1);
	}
	/*
	 * 隐藏刷新动画
	 */
	public void stopFooterAnim() {
		isFooterAnim = true;
		// isFooterAnim stays true so the next footer bind clears the rotation.
		isShowAnim = false;
		notifyItemChanged(lastIndex + 1);
	}

	/**
	 * 设置图片
	 */
	public void setItemPicture(String url, ImageView iv_pic) {
		// Hands the link and the view to the shared ImageCacheUtil instance from getInstance.
		ImageCacheUtil.getInstance(context).setPicture(url, iv_pic);
	}

}
