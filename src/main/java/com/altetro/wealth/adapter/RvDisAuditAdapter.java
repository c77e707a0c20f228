/*
 * Shows discussion topics with audit controls in a RecyclerView, plus one extra footer row after
 * the data for tap-to-load-more. The footer sits at position lastIndex + 1. The constructor,
 * updateList and addFooterList all keep lastIndex at list.size() - 1, so getItemViewType,
 * onBindViewHolder and the footer notifications all find the footer at list.size(). The footer's
 * spinner is driven by startFooterAnim and stopFooterAnim, and its text by isGetAllDataOver.
 * mwhere 0 shows audit buttons and mwhere 1 shows a state icon plus a cancel button. Every tap is
 * forwarded to one FooterItemListener.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.QuesDiscInfo;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class RvDisAuditAdapter extends RecyclerView.Adapter {
    /**
     * View type for the footer. Data rows use the default 0 from super, so this only has to differ
     * from 0.
     */
    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<QuesDiscInfo.Data> list;

    /**
     * Always list.size() - 1: with 10 items it is 9 and the footer is at 10. With an empty list it
     * is -1 and the footer sits at position 0.
     */
    private int lastIndex;//当前最后一个条目


    /**
     * 页脚动画状态是否需要处理
     */
    private boolean isFooterAnim = false;
    /**
     * 上拉加载更多是否显示动画
     */
    private boolean isShowAnim = false;

    /**
     * 总数据是否加载完毕
     */
    private boolean isAllDataOver = false;

    /**
     * 0显示审核按钮 ;1显示审核状态和取消按钮
     */
    private int mwhere;

    /**
     * The list must be non-null, because its size sets lastIndex straight away.
     */
    public RvDisAuditAdapter(Context context, List<QuesDiscInfo.Data> list, int type) {
        this.context = context;
        this.list = list;
        // Keeps the footer one past the last data row.
        lastIndex = list.size() - 1;
        this.mwhere = type;
    }

    /**
     * 刷新列表
     *
     * @param listTmp
     */
    public void updateList(List<QuesDiscInfo.Data> listTmp) {
        list = listTmp;
        // Recomputed before notifying so the rebind finds the footer at the new end.
        lastIndex = list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * 添加footer数据
     *
     * @param listTmp
     */
    public void addFooterList(List<QuesDiscInfo.Data> listTmp) {
        // Appends to the current list object in place, so the list last passed to the constructor
        // or updateList grows too.
        list.addAll(listTmp);
        // Worked example: 10 items (lastIndex 9) plus 5 new inserts positions 10 to 14. It then
        // marks 10 to 15 changed, so the footer, now at 15, rebinds. lastIndex moves to 14 only
        // afterwards, because both ranges start from the old end.
        notifyItemRangeInserted(lastIndex + 1, listTmp.size());//设置条目范围
        notifyItemRangeChanged(lastIndex + 1, listTmp.size() + 1);
        lastIndex = list.size() - 1;
    }

    //记录条目的数量
    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty list shows a footer row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // lastIndex + 1 equals list.size(), the slot after the last data row.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only stores the flag. The footer text changes on its next bind, for example after
     * stopFooterAnim or a list update.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final
    int position) {

        // Same footer test as getItemViewType, so the cast below matches the holder created for
        // FOOTER_TYPE.
        if (position == lastIndex + 1) {
            MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            // 设置上拉加载的点击事件
            myFooterViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击加载更多
                    onRvItemAllListener.onFooterClick();
                }
            });

            // 处理刷新动画，即开始刷新
            if (isFooterAnim) {
                // While showing, isFooterAnim stays true, so every rebind of the footer restarts
                // the rotation. On stop, the animation is cleared once and the flag reset.
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myFooterViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }

            // 当数据加载完毕后，设置文字为全部加载完毕，并隐藏加载动画
            myFooterViewHolder.itemView.setVisibility(View.VISIBLE);
            // The footer was just made VISIBLE because a recycled footer may have been hidden
            // earlier. The branches below then pick its final state.
            if (isAllDataOver) {
                //如果总数据条数在10以内，加载完后隐藏,否则显示数据加载完毕
                if (list.size() <= 10) {
                    // With 10 or fewer items the footer is hidden, though INVISIBLE keeps its
                    // space. With 11 or more, the spinner is removed and an end-of-data text is
                    // shown.
                    myFooterViewHolder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                // The spinner and load-more text are set each time because a recycled footer may
                // carry the finished state.
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            MyViewHolder myHolder = (MyViewHolder) holder;

            //解析数据
            QuesDiscInfo.Data data = list.get(position);

            //解析数据进行赋值
            myHolder.tv_qd_title.setText(data.TopicContent);
            if(TextUtils.isEmpty(data.TrueName)){
                // Falls back to the user ID when the real name is null or empty.
                myHolder.tv_qd_name.setText(data.UserID);
            }else {
                myHolder.tv_qd_name.setText(data.TrueName);
            }

            myHolder.tv_qd_answer.setText(data.ReplyCount);
            // Keeps characters 5 to 15, so RegTime must have at least 16 characters or substring
            // throws. For a string laid out as yyyy-MM-dd HH:mm:ss this gives MM-dd HH:mm.
            String date =data.RegTime.substring(5,16);
            myHolder.tv_qd_date.setText(date);
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.UserImage, myHolder.iv_qd_head, options);
            //显示身份标识 ：
            if (data.UserType.equals("1")) {
                // UserType "1" and "2" each get a badge and any other value hides it. UserType
                // must be non-null.
                myHolder.iv_qd_rold.setVisibility(View.VISIBLE);
                myHolder.iv_qd_rold.setImageResource(R.drawable.icon_stype_d_s);
            } else if (data.UserType.equals("2")) {
                myHolder.iv_qd_rold.setVisibility(View.VISIBLE);
                myHolder.iv_qd_rold.setImageResource(R.drawable.icon_stype_t_s);
            } else {
                myHolder.iv_qd_rold.setVisibility(View.GONE);
            }

            // 审核状态  0:待审核  1：审核通过 其他：审核没通过
            if (mwhere == 1) {
                // Only in mode 1: states 0 and 1 get their own icons and any other value gets the
                // third icon.
                switch (data.AuditState) {
                    case 0:
                        myHolder.iv_state.setVisibility(View.VISIBLE);
                        myHolder.iv_state.setImageResource(R.drawable.icon_state_in);
                        break;
                    case 1:
                        myHolder.iv_state.setVisibility(View.VISIBLE);
                        myHolder.iv_state.setImageResource(R.drawable.icon_state_pass);
                        break;
                    default:
                        myHolder.iv_state.setVisibility(View.VISIBLE);
                        myHolder.iv_state.setImageResource(R.drawable.icon_state_not);
                        break;
                }
            } else {
                myHolder.iv_state.setVisibility(View.GONE);
            }

            // mwhere 0 shows the audit buttons and any other value shows cancel. So a value such
            // as 2 shows cancel without the state icon.
            if (mwhere == 0) {
                myHolder.ll_dis_cancel.setVisibility(View.GONE);
                myHolder.ll_dis_audit.setVisibility(View.VISIBLE);
            } else {
                myHolder.ll_dis_cancel.setVisibility(View.VISIBLE);
                myHolder.ll_dis_audit.setVisibility(View.GONE);

            }

            //设置点击事件
            final int posit = myHolder.getLayoutPosition();//定义final 临时变量传递 position
            // The position is read from the holder at bind time and captured for the handlers.
            // Without a listener no row handlers are set.
            if (onRvItemAllListener == null) {
                return;
            }
            //取消
            myHolder.ll_dis_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each control maps to a different listener method: cancel to onItemClick,
                    // pass to onPositionChanged, refuse to onItemLongPress with false, and the
                    // avatar to onPositionSelected.
                    onRvItemAllListener.onItemClick(v, posit);
                }
            });


            //审核通过
            myHolder.ll_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onPositionChanged(posit);
                }
            });

            //审核未通过
            myHolder.ll_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onItemLongPress(v, posit, false);
                }
            });

            myHolder.iv_qd_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onPositionSelected(posit);
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer and data rows inflate different layouts, matching the FOOTER_TYPE returned by
        // getItemViewType.
        if (FOOTER_TYPE == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);//给view布局
            return new MyFooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_ques_discuss, parent, false);//给view布局
        return new MyViewHolder(view);
    }

    /**
     * Receives footer taps and the four row control taps. The footer handler calls it without a
     * null check, so it must be set before the footer can be tapped.
     */
    public FooterItemListener onRvItemAllListener;

    public void setOnRvItemAllListener(FooterItemListener onClickListener) {
        this.onRvItemAllListener = onClickListener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_qd_head, iv_qd_rold, iv_state;
        TextView tv_qd_title, tv_qd_name, tv_qd_date, tv_qd_answer;

        LinearLayout ll_dis_cancel, ll_dis_audit, ll_refuse, ll_pass;

        public MyViewHolder(View view) {//获取布局上的控件实例
            super(view);
            tv_qd_title = (TextView) view.findViewById(R.id.tv_qd_title);
            tv_qd_name = (TextView) view.findViewById(R.id.tv_qd_name);
            tv_qd_date = (TextView) view.findViewById(R.id.tv_qd_date);
            tv_qd_answer = (TextView) view.findViewById(R.id.tv_qd_answer);

            iv_qd_head = (ImageView) view.findViewById(R.id.iv_qd_head);
            iv_qd_rold = (ImageView) view.findViewById(R.id.iv_qd_rold);
            iv_state = (ImageView) view.findViewById(R.id.iv_state);

            ll_dis_cancel = (LinearLayout) view.findViewById(R.id.ll_dis_cancel);
            ll_dis_audit = (LinearLayout) view.findViewById(R.id.ll_dis_audit);
            ll_refuse = (LinearLayout) view.findViewById(R.id.ll_refuse);
            ll_pass = (LinearLayout) view.findViewById(R.id.ll_pass);
        }
    }

    /**
     * 页脚加载更多类
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Spinner image, rotated while loading and removed at the end of data.
         */
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(View view) {
            super(view);
            iv_pb_footer = (ImageView) view.findViewById(R.id.iv_pb_footer);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * 设置上拉加载动画开始动画，即显示加载数据动画
     */
    public void startFooterAnim() {
        // With both flags true, the next footer bind starts the rotation. notifyItemChanged
        // targets the footer at list.size().
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * 设置加载更多动画结束
     */
    public void stopFooterAnim() {
        // With isFooterAnim true and isShowAnim false, the next footer bind clears the animation
        // and resets isFooterAnim.
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }
}
