/*
 * Feeds a RecyclerView with one row per MasterRecInfo.Data entry and one trailing footer row that
 * asks for more data, kept at index lastIndex + 1, which is list.size(). The footer's look comes
 * from flags set by startFooterAnim, stopFooterAnim and isGetAllDataOver, and those flags are
 * applied when the footer is next bound. Taps are reported to one ViewChildClickListener with a
 * code: 0 for the footer, 1 for the row, 2 for the question text, 3 for like and 4 for follow. The
 * host then calls refreshZan or refreshFollow, which send a Volley GET request. On success,
 * refreshSingle or refreshFllow sets zanPosition or fllowPosition and notifies the row with a
 * payload, so the payload overload of onBindViewHolder only flips the like or follow state.
 */
package com.altetro.wealth.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.MasterRecInfo;
import com.altetro.wealth.listener.ViewChildClickListener;
import com.altetro.wealth.dialog.MasterNamePopup;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 大师推荐 Adapter
 */
public class RvMasterRecAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference. updateList swaps in a new list, and addFooterList appends to the one
     * already held, so the caller's list is changed in place.
     */
    private List<MasterRecInfo.Data> list;
    private Activity context;

    //尾部状态变量
    private boolean isFooterAnim = false;
    /**
     * isShowAnim chooses between starting and stopping the spinner, but only while isFooterAnim is
     * true. isFooterAnim is cleared once a stop has been applied, so later footer binds leave the
     * animation alone.
     */
    private boolean isShowAnim = false;
    /**
     * When true, the footer shows the end-of-data text, or is hidden when there are 10 rows or
     * fewer.
     */
    private boolean isAllDataOver = false;
    /**
     * Always list.size() - 1 after the constructor, updateList and addFooterList, so the footer
     * sits at lastIndex + 1.
     */
    private int lastIndex;

    /**
     * Any value other than the default view type 0 works here. It only needs to differ from the
     * data rows so that onCreateViewHolder inflates the footer layout.
     */
    private static final int FOOTER_TYPE = 22;

    //点赞 关注 刷新index
    private int zanPosition = -1;
    /**
     * -1 means unset. The payload bind only checks these against -1 and uses its own position
     * argument, and zanPosition is checked first, so a set zanPosition hides a set fllowPosition.
     */
    private int fllowPosition = -1;
    /**
     * May be null until setOnItemClickListener is called. The row listeners are attached only if
     * it is set when the row is bound.
     */
    private ViewChildClickListener itemClickListener;

    public RvMasterRecAdapter(Activity context, List<MasterRecInfo.Data> list) {
        this.context = context;
        this.list = list;
        // With an empty list lastIndex is -1, so the footer is item 0.
        lastIndex = this.list.size() - 1;
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer. Example: 3 beans give 4 items.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 beans give lastIndex 2, so position 3 is the footer and positions 0 to 2 use
        // the default type.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    //button 刷新
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position, @NonNull List payloads) {
        // An empty payload list means a full rebind. This happens for plain notifyItemChanged
        // calls, and also when RecyclerView drops the payload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else { //有数据需要更新
            // A payload comes only from refreshSingle or refreshFllow, both of which pass true, so
            // this path is always a data row.
            MyViewHolder myholder = (MyViewHolder) holder;
            MasterRecInfo.Data bean = list.get(position);
            if (zanPosition != -1) {
                int num = 0;

                // The toggle follows the view's current selected state, not the isAdd value sent
                // to the server. Example: selected with GoodCount 5 gives 4, IsGood 0 and
                // unselected. Unselected with 5 gives 6 and IsGood 1.
                if (myholder.tvQmZan.isSelected()) {
                    num = bean.GoodCount - 1;
                    myholder.tvQmZan.setSelected(false);
                    bean.IsGood = 0;
                } else {
                    num = bean.GoodCount + 1;
                    myholder.tvQmZan.setSelected(true);
                    bean.IsGood = 1;
                }
                myholder.tvQmZan.setText(String.valueOf(num));
                // The bean is updated too, so a later full bind shows the same count and state.
                bean.GoodCount = num;

            } else if (fllowPosition != -1) {

                // Flips the follow icon and stores IsAttention as 0 or 1 to match, so a full
                // rebind keeps it.
                if (myholder.ivQmFollow.isSelected()) {
                    myholder.ivQmFollow.setSelected(false);
                    bean.IsAttention = 0;
                } else {
                    myholder.ivQmFollow.setSelected(true);
                    bean.IsAttention = 1;
                }
            }
        }
    }

    /**
     * Replaces the list and resets lastIndex before notifying, so getItemViewType finds the footer
     * at the new end.
     */
    public void updateList(List<MasterRecInfo.Data> data) {
        this.list = data;
        lastIndex = this.list.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * New rows go where the footer was. Example: 10 rows plus 10 new inserts at 10 with count 10,
     * then changes 10..20 (11 items, including the footer), and lastIndex becomes 19, so the
     * footer moves to 20.
     */
    public void addFooterList(List<MasterRecInfo.Data> data) {
        this.list.addAll(data);
        //列表或局部刷新
        notifyItemRangeInserted(lastIndex + 1, data.size());
        //从某个位置开始全部刷新
        notifyItemRangeChanged(lastIndex + 1, data.size() + 1);
        // Must come after both notify calls, which need the old lastIndex as their start position.
        lastIndex = this.list.size() - 1;
    }

    /**
     * Only sets the flag. The footer shows it the next time it is bound, for example after
     * stopFooterAnim or a list notification.
     */
    public void isGetAllDataOver(boolean isAllDataOver) {
        this.isAllDataOver = isAllDataOver;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Footer row. Its click reports code 0 with the footer's position.
        if (position == lastIndex + 1) {
            final MyFooterViewHolder myFooterViewHolder = (MyFooterViewHolder) holder;
            View itemView = myFooterViewHolder.itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onChildClick(view, position, 0);
                }
            });

            // The animation flags apply once per start or stop request. A stop clears the
            // animation and then the isFooterAnim gate.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnim = Utils.createRotateAnim();
                    myFooterViewHolder.iv_pb_footer.startAnimation(rotateAnim);
                } else {
                    myFooterViewHolder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            // Visibility is reset first because the footer holder is reused and may have been made
            // INVISIBLE before.
            itemView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the footer's space but shows nothing when the list holds 10 or fewer
            // rows. Above 10, the spinner is hidden and the end-of-data text is shown.
            if (isAllDataOver) {
                //不够10条无需底部加载
                if (this.list.size() <= 10) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    myFooterViewHolder.iv_pb_footer.setVisibility(View.GONE);
                    myFooterViewHolder.tv_title.setText("没有更多数据了");
                }
            } else {
                myFooterViewHolder.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterViewHolder.tv_title.setText("点击加载更多");
            }
        } else {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            final MasterRecInfo.Data bean = list.get(position);

            // Falls back to UserID when TrueName is null or empty.
            if (TextUtils.isEmpty(bean.TrueName)) { //不指定
                myViewHolder.tvQmName.setText(bean.UserID);
            } else {
                myViewHolder.tvQmName.setText(bean.TrueName);
            }

            myViewHolder.tvQmDesc.setText(bean.UserDesc);
            if (bean.IsAttention == 0) {
                myViewHolder.ivQmFollow.setSelected(false);
            } else {
                myViewHolder.ivQmFollow.setSelected(true);
            }
            if (bean.IsGood == 0) {
                myViewHolder.tvQmZan.setSelected(false);
            } else {
                myViewHolder.tvQmZan.setSelected(true);
            }

            myViewHolder.tvQmCode.setText(bean.RealName + "   执业编号 " + bean.ProNum);

            //隔行显示不同的背景色
            int backGround = position % 2 == 0 ? R.drawable.bg_qm_one : R.drawable.bg_qm_two;
            // Even positions get bg_qm_one and odd ones bg_qm_two. Example: rows 0, 1, 2 alternate
            // one, two, one.
            myViewHolder.llQmBg.setBackgroundResource(backGround);

            //设置状态
            myViewHolder.ivQmState.setVisibility(View.VISIBLE);
            // Visibility is reset to VISIBLE first because a reused holder may have been set to
            // GONE for an earlier bean. UserType "1" and "2" each pick an icon, and any other
            // value hides it.
            if (bean.UserType.equals("1")) {
                myViewHolder.ivQmState.setImageResource(R.drawable.icon_stype_d);
            } else if (bean.UserType.equals("2")) {
                myViewHolder.ivQmState.setImageResource(R.drawable.icon_stype_t_s);
            } else {
                myViewHolder.ivQmState.setVisibility(View.GONE);
            }

            myViewHolder.tvQmZan.setText(String.valueOf(bean.GoodCount));
            myViewHolder.tvQmQcount.setText(bean.AnswerCount);

            //设置标签 TagsLabel
            if (TextUtils.isEmpty(bean.TagsLabel)) {
                myViewHolder.rvQm.setVisibility(View.GONE);
            } else {
                myViewHolder.rvQm.setVisibility(View.VISIBLE);
                String[] strs;
                // A full-width comma takes priority over an ASCII comma. Example: "a，b,c" splits
                // into ["a", "b,c"]. With neither separator the whole string is one tag.
                if (!bean.TagsLabel.contains("，")) {
                    if (!bean.TagsLabel.contains(",")) {
                        strs = new String[1];
                        strs[0] = bean.TagsLabel;
                    } else {
                        strs = bean.TagsLabel.split(",");
                    }
                } else {
                    strs = bean.TagsLabel.split("，");
                }

                // Tags are laid out three per row. Nested scrolling is turned off so the outer
                // list handles scrolling.
                GridLayoutManager manager = new GridLayoutManager(context, 3);
                myViewHolder.rvQm.setLayoutManager(manager);
                myViewHolder.rvQm.setLayoutManager(manager);
                myViewHolder.rvQm.setHasFixedSize(true);
                myViewHolder.rvQm.setFocusable(true);
                myViewHolder.rvQm.setNestedScrollingEnabled(false);
                // A new RvPopAdapter is built on every bind, so recycled rows never show an
                // earlier bean's tags.
                RvPopAdapter adapter = new RvPopAdapter(context, strs);
                myViewHolder.rvQm.setAdapter(adapter);
            }
            //设置头像
            DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(bean.UserImage, myViewHolder.ivQmHead, options);

            // Captured at bind time and used only by the row click (code 1). The other listeners
            // use the bind-time position.
            final int index = myViewHolder.getLayoutPosition();
            //设置item点击事件
            final View itemview = myViewHolder.itemView;
            final TextView tvStudent = myViewHolder.tvQmQues;
            // Built once per bind with the name text just set, so the popup shows this bean's
            // TrueName or UserID.
            final MasterNamePopup dialog = new MasterNamePopup(context, myViewHolder.tvQmName.getText().toString());
            //按下时显示名称弹窗 移动或抬起时关闭
            myViewHolder.tvQmName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            int[] location = new int[2];
                            if (myViewHolder.tvQmName != null) {
                                myViewHolder.tvQmName.getLocationOnScreen(location);
                            }
                            //如果弹窗在当前控件上,需要得到view的宽高(没有显示的View的宽高为空,需要调用view的measure方法)
                            View contentView = dialog.getContentView();
                            // Measuring with 0, 0 (UNSPECIFIED) gives the size the popup content
                            // wants, since a view that is not shown has no size yet.
                            contentView.measure(0, 0);
                            int popHeight = contentView.getMeasuredHeight();
                            // Places the popup above the name. Example: name at x 100 with width
                            // 80 and content width 120 give popWidth 80 and x = 100 + 40 - 80 =
                            // 60, and y is the name's top minus the popup height.
                            int popWidth = contentView.getMeasuredWidth() - myViewHolder.tvQmName.getWidth() / 2;
                            dialog.showAtLocation(myViewHolder.tvQmName, Gravity.NO_GRAVITY, location[0] + myViewHolder.tvQmName.getWidth() / 2 - popWidth, location[1] - popHeight);
                            break;
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_UP:
                            dialog.dismiss();
                            break;
                    }
                    // Returning true consumes every touch on the name, so it never produces a
                    // click of its own. Move and up both dismiss the popup.
                    return true;
                }
            });
            // These listeners are set only when a listener exists at bind time, so
            // setOnItemClickListener must be called before rows are bound.
            if (itemClickListener != null) {
                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onChildClick(itemview, index, 1);
                    }
                });
                tvStudent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code 2 is the question text. Like and follow below report codes 3 and 4
                        // through the helper methods.
                        itemClickListener.onChildClick(view, position, 2);
                    }
                });
                //点赞 刷新index
                myViewHolder.tvQmZan.setOnClickListener(view -> onZanClicked(position, view));
                myViewHolder.ivQmFollow.setOnClickListener(view -> onFollowClicked(position, view));
            }
        }
    }

    //点击事件监听 index
    private void onZanClicked(int position, View view) {
        // Code 3 lets the host decide to call refreshZan for this position.
        itemClickListener.onChildClick(view, position, 3);
    }

    private void onFollowClicked(int position, View view) {
        // Code 4 lets the host decide to call refreshFollow for this position.
        itemClickListener.onChildClick(view, position, 4);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type from getItemViewType picks between the footer layout and the master row
        // layout.
        if (FOOTER_TYPE == viewType) {
            View rView = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_footer, viewGroup, false);
            return new MyFooterViewHolder(rView);
        } else {
            View rootView = LayoutInflater.from(this.context)
                    .inflate(R.layout.item_ques_master_recommend2, viewGroup, false);
            return new MyViewHolder(rootView);
        }
    }

    /**
     * Must be set before binding. Otherwise rows are bound without click listeners until they are
     * bound again.
     */
    public void setOnItemClickListener(ViewChildClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Marks the footer to start spinning and rebinds only the footer row at lastIndex + 1.
     */
    public void startFooterAnim() {
        this.isFooterAnim = true;
        this.isShowAnim = true;
        this.notifyItemChanged(lastIndex + 1);
    }


    /**
     * isFooterAnim is set as well, so the footer bind runs the clear branch, which then resets
     * isFooterAnim.
     */
    public void stopFooterAnim() {
        this.isFooterAnim = true;
        this.isShowAnim = false;
        this.notifyItemChanged(lastIndex + 1);
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binds only set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llQmBg;
        ImageView ivQmHead, ivQmFollow, ivQmState;
        TextView tvQmName, tvQmCode, tvQmDesc, tvQmQcount, tvQmZan, tvQmQues;
        RecyclerView rvQm;

        public MyViewHolder(View itemView) {
            super(itemView);
            llQmBg = itemView.findViewById(R.id.ll_qm_bg);
            ivQmHead = itemView.findViewById(R.id.iv_qm_head);
            ivQmFollow = itemView.findViewById(R.id.iv_qm_follow);
            tvQmName = itemView.findViewById(R.id.tv_qm_name);
            ivQmState = itemView.findViewById(R.id.iv_qm_state);

            tvQmCode = itemView.findViewById(R.id.tv_qm_code);
            rvQm = itemView.findViewById(R.id.rv_qm);
            tvQmDesc = itemView.findViewById(R.id.tv_qm_desc);
            tvQmQcount = itemView.findViewById(R.id.tv_qm_qcount);
            tvQmZan = itemView.findViewById(R.id.tv_qm_zan);
            tvQmQues = itemView.findViewById(R.id.tv_qm_ques);
        }
    }

    /**
     * Holds the footer's spinner image and its status text.
     */
    class MyFooterViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_title;

        public MyFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Clears zanPosition so the payload bind takes the follow branch, which is checked second. The
     * true payload avoids a full rebind.
     */
    public void refreshFllow(int position) {
        this.fllowPosition = position;
        this.zanPosition = -1;
        notifyItemChanged(position, true);
    }

    /**
     * 刷新  zanPosition 就可以全部重新绑定
     * OnBindViewHolder  如果传递的 Payloads 是空的，直接调用方法 onBindViewHolder（ViewHolder，position）
     * 不为空就需要处理然后刷新
     *
     * @param position
     */
    public void refreshZan(int position, String hUserID, int isAdd) {
        // Stored before the request is sent, but the payload bind only reads it after a successful
        // response calls refreshSingle.
        this.zanPosition = position;

        String url = "https://app.service.example/cctv/AppInterface/GoodToTea?HUserID=" + hUserID +
                "&UserID=" + SPUtil.getString(context, "user_name", "") +
                "&Type=" + isAdd;

        // On success only the tapped row is updated through refreshSingle. On failure a
        // network-error toast is shown and the row keeps its state.
        StringRequest zanRequest = new StringRequest(url,
                response -> refreshSingle(position),
                error -> Utils.showTopToast(context, "网络连接失败，请稍后再试试。"));

        RequestQueue queue = VolleyQueueHolder.getRequestQueue(context);
        queue.add(zanRequest);
    }

    public void refreshFollow(int position, String attentionUserId, int isAdd) {
        this.fllowPosition = position;

        String userName = SPUtil.getString(context, "user_name", "");
        String url = "";
        // isAdd 0 sends the add-attention request. Any other value sends the delete-attention
        // request, with the same UserID and AttentionUserID parameters.
        if (isAdd == 0) {
            url = "https://app.service.example/cctv/AppInterface/addAttentions?UserID=" + userName +
                    "&AttentionUserID=" + attentionUserId;
        } else {
            url = "https://app.service.example/cctv/AppInterface/DelAttentions?UserID=" + userName +
                    "&AttentionUserID=" + attentionUserId;
        }
        // On success refreshFllow flips the follow icon through the payload bind. On failure a
        // toast is shown.
        StringRequest zanRequest = new StringRequest(url,
                response -> refreshFllow(position),
                error -> Utils.showTopToast(context, "网络连接失败，请稍后再试试。"));

        RequestQueue queue = VolleyQueueHolder.getRequestQueue(context);
        queue.add(zanRequest);
    }


    /**
     * Clears fllowPosition and notifies with a payload, so the like branch toggles the count in
     * place.
     */
    public void refreshSingle(int position) {
        this.zanPosition = position;
        this.fllowPosition = -1;
        notifyItemChanged(position, true);
    }
}
