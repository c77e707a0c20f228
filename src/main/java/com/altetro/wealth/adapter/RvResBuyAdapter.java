/*
 * Shows a list of IdeaBuyBeen.Data rows followed by one extra footer row, with lastIndex marking
 * the last data row so the footer always sits at lastIndex + 1. Taps on rows, the unlock button,
 * like, collect, share and report are forwarded to listeners set through the setters. Like and
 * collect go through a request first: refreshZan and refreshCol record the row in singlePosition
 * and send a request, and the success path calls refreshSingle. refreshSingle sets the refresh
 * flags and posts a payload change, so the partial bind toggles only that row's like count and
 * collect icon and writes the new state back into the data object. startFooterAnim and
 * stopFooterAnim drive the footer spinner through two flags that the next footer bind reads.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.IdeaBuyBeen;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.listener.FooterItemListener;
import com.altetro.wealth.listener.ItemClickCallback;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.ZanUtil;
import com.altetro.wealth.view.CenteredImageSpan;

import java.util.List;

public class RvResBuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the footer, distinct from the 0 that the default getItemViewType returns for
     * data rows.
     */
    private static final int FOOTER_TYPE = 22;
    private Context context;
    private List<IdeaBuyBeen.Data> lists;
    /**
     * When positive, every row gets the unlocked "view details" style regardless of Tags.
     */
    private int purid;
    /**
     * Kept equal to lists.size() - 1, so an empty list gives -1 and the footer lands at position
     * 0.
     */
    private int lastIndex; //最后一个的角标
    /**
     * Tells the next footer bind to start or clear the spinner animation; it is cleared only after
     * a stop has been applied.
     */
    private boolean isFooterAnim = false;
    /**
     * Chooses between starting and clearing the footer animation when isFooterAnim is set.
     */
    private boolean isShowAnim = false;
    private boolean isAllDataOver = false; //判断是否有更多数据，true为没有更多数据
    private FooterItemListener onRvItemAllListener;
    private OnRvItemColListener onRvItemColListener;
    private ItemClickCallback jbListener;
    private boolean isZanClickable = true;
    /**
     * Set by refreshSingle and read by the payload bind; each flag is reset once its change has
     * been applied to the row.
     */
    private boolean isRefreshZan = false;
    private boolean isRefreshCollect = false;
    /**
     * -2 matches no adapter position, so payload binds do nothing until refreshZan or refreshCol
     * records a row.
     */
    private int singlePosition = -2;

    /**
     * Keeps the caller's list by reference rather than copying it; addFooterList later appends to
     * that same list, so it must be mutable.
     */
    public RvResBuyAdapter(Context context, List<IdeaBuyBeen.Data> list ,int UID) {
        this.context = context;
        this.lists = list;
        this.lastIndex = list.size() - 1;
        this.purid = UID;
    }

    /**
     * Sends a GET with the user name stored under "user_name", the tip id and TypeID=1. Any
     * successful response toggles only the collect icon of the row in singlePosition, and errors
     * leave the row unchanged.
     */
    private void toCollect(String tipid) {
        String url = "https://app.example/cctv/CommDotCircle/AddCollection?UserID=" + SPUtil.getString(context, "user_name", "") + "&HotTipID=" + tipid + "&TypeID=1";
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                refreshSingle(singlePosition, false, true);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // The request runs asynchronously, so singlePosition is read only when the response
        // arrives, not when the request is sent.
        VolleyQueueHolder.getRequestQueue(context).add(stringRequest);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ia_title_item, tv_ia_content_item, tv_ia_tosee_item, item_tv_res_time, item_tv_zan, item_tv_jubao;
        ImageView item_iv_res_col, item_iv_res_share;
        LinearLayout item_ll_zan;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ia_title_item = itemView.findViewById(R.id.tv_ia_title_item);
            tv_ia_content_item = itemView.findViewById(R.id.tv_ia_content_item);
            tv_ia_tosee_item = itemView.findViewById(R.id.tv_ia_tosee_item);
            item_tv_res_time = itemView.findViewById(R.id.item_tv_res_time);
            item_tv_zan = itemView.findViewById(R.id.item_tv_zan);
            item_tv_jubao = itemView.findViewById(R.id.item_tv_jubao);
            item_iv_res_col = itemView.findViewById(R.id.item_iv_res_col);
            item_iv_res_share = itemView.findViewById(R.id.item_iv_res_share);
            item_ll_zan = itemView.findViewById(R.id.item_ll_zan);
        }
    }

    //查看更多的页脚
    class MyFooterView extends RecyclerView.ViewHolder {
        ImageView iv_pb_footer;
        TextView tv_item_footer;

        public MyFooterView(View itemView) {
            super(itemView);
            iv_pb_footer = itemView.findViewById(R.id.iv_pb_footer);
            tv_item_footer = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * With an empty list this returns 1, and the footer is the only row.
     */
    @Override
    public int getItemCount() {
        //这里加1是因为添加FooterView
        return lists.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on lastIndex matching lists.size() - 1; every method that changes the list also
        // resets lastIndex.
        if (position == lastIndex + 1) {
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * Only stores the flag; it takes effect the next time the footer is bound.
     */
    public void isGetAllDataOver(boolean isGetAllDataOver) {
        this.isAllDataOver = isGetAllDataOver;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (FOOTER_TYPE == viewType) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            MyFooterView footerViewHolder = new MyFooterView(footerView);
            return footerViewHolder;
        }
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_res_buy, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex + 1) {
            final MyFooterView myFooterView = (MyFooterView) holder;
            myFooterView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onRvItemAllListener is called without a null check here and in the row
                    // listeners, so it must be set before the user taps any row.
                    onRvItemAllListener.onFooterClick();
                }
            });
            // After a stop, the spinner is cleared once and isFooterAnim drops back to false, so
            // later footer binds leave the animation alone.
            if (isFooterAnim) {
                if (isShowAnim) {
                    RotateAnimation rotateAnimation = Utils.createRotateAnim();
                    myFooterView.iv_pb_footer.startAnimation(rotateAnimation);
                } else {
                    myFooterView.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            myFooterView.itemView.setVisibility(View.VISIBLE);
            // When no more data is coming, a short list hides the whole footer, and a longer list
            // shows the end-of-data text without the spinner. For example, 4 rows give lastIndex
            // 3, which is below 5, so the footer is hidden; 10 rows give lastIndex 9, so the end
            // text is shown.
            if (isAllDataOver) {
                if (lastIndex < 5) {
                    // GONE is reset to VISIBLE at the start of each footer bind, so a recycled
                    // footer view shows again once the list grows or is refreshed.
                    myFooterView.itemView.setVisibility(View.GONE);
                } else {
                    myFooterView.iv_pb_footer.setVisibility(View.GONE);
                    myFooterView.tv_item_footer.setText("没有更多数据啦");
                }
            } else {
                // Restores the spinner that the end-of-data branch may have hidden on this
                // recycled footer view.
                myFooterView.iv_pb_footer.setVisibility(View.VISIBLE);
                myFooterView.tv_item_footer.setText("加载更多数据");
            }

        } else {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            IdeaBuyBeen.Data data = lists.get(position);

            myViewHolder.tv_ia_content_item.setText(data.Abstract);
            myViewHolder.item_tv_res_time.setText( data.RegTime);
            // A zero count shows the placeholder label instead of "0".
            myViewHolder.item_tv_zan.setText(data.ClickCount == 0 ? "点赞" : String.valueOf(data.ClickCount));
            // The selected state drives the drawable state, and the click handlers read it back as
            // the row's current like or collect state.
            if (data.IsClick > 0) {
                myViewHolder.item_tv_zan.setSelected(true);
            } else {
                myViewHolder.item_tv_zan.setSelected(false);
            }

            if (data.IsCollection > 0) { //根据收藏状态变换图标
                myViewHolder.item_iv_res_col.setSelected(true);
            } else {
                myViewHolder.item_iv_res_col.setSelected(false);
            }

            //判断Tags 给前缀塞个不同的图标
            if (data.Tags == 1) {
                // The placeholder character "1" is covered by the image span over index 0 to 1, so
                // the icon appears in front of the title with a space after it.
                SpannableStringBuilder ssb = new SpannableStringBuilder("1");
                ssb.setSpan(new CenteredImageSpan(context, R.drawable.icon_res_list_rewen), 0,
                        1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(data.TipTitle);
                myViewHolder.tv_ia_title_item.setText(ssb);
            } else if (data.Tags == 2) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("1");
                ssb.setSpan(new CenteredImageSpan(context, R.drawable.icon_res_list_shidu), 0,
                        1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(data.TipTitle);
                myViewHolder.tv_ia_title_item.setText(ssb);
            } else if (data.Tags == 3) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("1");
                ssb.setSpan(new CenteredImageSpan(context, R.drawable.icon_res_list_zhongbang), 0,
                        1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(data.TipTitle);
                myViewHolder.tv_ia_title_item.setText(ssb);
            } else if (data.Tags == 4) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("1");
                ssb.setSpan(new CenteredImageSpan(context, R.drawable.icon_res_list_huobao), 0,
                        1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
                ssb.append(data.TipTitle);
                myViewHolder.tv_ia_title_item.setText(ssb);
            } else {
                myViewHolder.tv_ia_title_item.setText(data.TipTitle);
            }

            //判断UID改变购买字样颜色
            if (purid > 0 || data.Tags == 2) {
                // Either a positive purid or Tags 2 selects the unlocked style; every other row
                // gets the red unlock prompt.
                myViewHolder.tv_ia_tosee_item.setText("查看详情");
                myViewHolder.tv_ia_tosee_item.setTextColor(Color.parseColor("#328cf1"));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_res_jiesuo_p);
                // setCompoundDrawables draws with the drawable's own bounds, so without setBounds
                // the icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myViewHolder.tv_ia_tosee_item.setCompoundDrawables(drawable, null, null, null);
            } else {
                myViewHolder.tv_ia_tosee_item.setText("解锁全文");
                myViewHolder.tv_ia_tosee_item.setTextColor(Color.parseColor("#f13232"));
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_res_jiesuo_n);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                myViewHolder.tv_ia_tosee_item.setCompoundDrawables(drawable, null, null, null);
            }

            //整个item条目跳转到详情
            final int pos = myViewHolder.getLayoutPosition();
            // pos is taken from getLayoutPosition at bind time and is reused by the click, unlock,
            // like, collect and report listeners.
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onItemClick(v, pos);
                }
            });
            //购买按钮
            myViewHolder.tv_ia_tosee_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRvItemAllListener.onPositionChanged(pos);
                }
            });
            //点赞
            myViewHolder.item_tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current selected state is passed along with the row, so the receiver
                    // knows whether this tap adds a like or removes one.
                    boolean isClick = myViewHolder.item_tv_zan.isSelected();
                    onRvItemAllListener.onItemLongPress(myViewHolder.item_tv_zan, pos, isClick);
                }
            });

            //收藏
            if (onRvItemColListener != null) {
                // Only attached when a collect listener was set before this bind; rows bound
                // earlier keep whatever listener their views already had.
                myViewHolder.item_iv_res_col.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isCol = myViewHolder.item_iv_res_col.isSelected();
                        onRvItemColListener.OnClick(myViewHolder.item_iv_res_col, pos, isCol);
                    }
                });
            }

            //分享
            myViewHolder.item_iv_res_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the bind-time position parameter, not pos.
                    onRvItemAllListener.onPositionSelected(position);
                }
            });

            //举报
            if (jbListener != null) {
                myViewHolder.item_tv_jubao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jbListener.onItemClick(v, pos);
                    }
                });
            }
        }

    }

    /**
     * An empty payload list means a full bind. Otherwise only the row recorded in singlePosition
     * is patched, and any other row given a payload is left as it is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (singlePosition == position) {
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                TextView tv_clickCount = myViewHolder.item_tv_zan;
                ImageView iv_col = myViewHolder.item_iv_res_col;
                IdeaBuyBeen.Data data = lists.get(position);

                // Both flags are set, so the like count and the collect icon are toggled in one
                // pass.
                if (isRefreshZan && isRefreshCollect) {
                    Animation animation = Utils.createScaleAnim();
                    tv_clickCount.startAnimation(animation);
                    int couter;
                    // The like direction follows the current selection. For example, a selected
                    // row with ClickCount 1 becomes 0 and shows the placeholder label with IsClick
                    // 0, while an unselected row with 5 becomes 6 with IsClick 1.
                    if (tv_clickCount.isSelected()) {
                        couter = data.ClickCount - 1;
                        tv_clickCount.setText(couter == 0 ? "点赞" : String.valueOf(couter));
                        tv_clickCount.setSelected(false);
                        data.IsClick = 0;
                    } else {
                        couter = data.ClickCount + 1;
                        tv_clickCount.setText(String.valueOf(couter));
                        tv_clickCount.setSelected(true);
                        data.IsClick = 1;
                    }
                    // Written back so that a later full bind of this row shows the same count and
                    // state.
                    data.ClickCount = couter;
                    singlePosition = -2;
                    isRefreshZan = false;

                    // The collect toggle flips the icon and mirrors it into IsCollection (1 when
                    // selected, 0 when not).
                    if (!iv_col.isSelected()) {
                        iv_col.setSelected(true);
                        data.IsCollection = 1;
                    } else {
                        iv_col.setSelected(false);
                        data.IsCollection = 0;
                    }
                    isRefreshCollect = false;
                } else if (isRefreshCollect) {
                    if (!iv_col.isSelected()) {
                        iv_col.setSelected(true);
                        data.IsCollection = 1;
                    } else {
                        iv_col.setSelected(false);
                        data.IsCollection = 0;
                    }
                    isRefreshCollect = false;
                } else if (isRefreshZan) {
                    Animation animation = Utils.createScaleAnim();
                    tv_clickCount.startAnimation(animation);
                    int couter;
                    if (tv_clickCount.isSelected()) {
                        couter = data.ClickCount - 1;
                        tv_clickCount.setText(couter == 0 ? "点赞" : String.valueOf(couter));
                        tv_clickCount.setSelected(false);
                        data.IsClick = 0;
                    } else {
                        couter = data.ClickCount + 1;
                        tv_clickCount.setText(String.valueOf(couter));
                        tv_clickCount.setSelected(true);
                        data.IsClick = 1;
                    }
                    data.ClickCount = couter;
                    singlePosition = -2;
                    isRefreshZan = false;
                }
            }
        }
    }

    /**
     * Passing a non-null payload makes RecyclerView call the three-argument onBindViewHolder,
     * which patches the row in place instead of rebinding it fully.
     */
    public void refreshSingle(int position, boolean isZan, boolean isCol) {
        singlePosition = position;
        isRefreshZan = isZan;
        isRefreshCollect = isCol;
        notifyItemChanged(position, true);
    }

    /**
     * Sends the like request for the row's HotTipID with an empty second argument and isCanel. A
     * success reaches refreshSingle through MyOnUploadListener.
     */
    public void refreshZan(int position, boolean isCanel) {
        singlePosition = position;
        IdeaBuyBeen.Data data = lists.get(position);
        ZanUtil.toClickZan(context, String.valueOf(data.HotTipID), "", isCanel, new MyOnUploadListener());
    }

    /**
     * isCanel is not read. The collection request is sent the same way either way.
     */
    public void refreshCol(int position, boolean isCanel) {
        // Recorded so that toCollect's response can refresh the right row.
        singlePosition = position;
        IdeaBuyBeen.Data data = lists.get(position);
        toCollect(String.valueOf(data.HotTipID));
    }

    /**
     * Must be called before rows are shown, since the footer and row click handlers use this
     * listener unchecked.
     */
    public void setOnRvItemAllListener(FooterItemListener onRvItemAllListener) {
        this.onRvItemAllListener = onRvItemAllListener;
    }

    public void setOnRvItemColListener(OnRvItemColListener onRvItemColListener) {
        this.onRvItemColListener = onRvItemColListener;
    }

    public void setOnRvJbListener(ItemClickCallback jbListener) {
        this.jbListener = jbListener;
    }

    public interface OnRvItemColListener {
        /**
         * isCol is the collect icon's selected state at the moment of the tap.
         */
        void OnClick(View view, int position, boolean isCol);
    }

    /**
     * Replaces the list reference, recomputes lastIndex for the footer and rebinds everything.
     */
    public void updateList(List<IdeaBuyBeen.Data> newDatas, int purid) {
        this.lists = newDatas;
        this.purid = purid;
        lastIndex = newDatas.size() - 1;
        notifyDataSetChanged();
    }

    /**
     * Notifies only the footer position, so only the footer rebinds to start the spinner.
     */
    public void startFooterAnim() {
        isFooterAnim = true;
        isShowAnim = true;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * isFooterAnim stays true so the footer bind clears the animation; that bind then resets the
     * flag.
     */
    public void stopFooterAnim() {
        isFooterAnim = true;
        isShowAnim = false;
        notifyItemChanged(lastIndex + 1);
    }

    /**
     * The notifications use the old lastIndex, and it is updated only afterwards. For example,
     * with 10 rows (lastIndex 9) plus 5 new ones, 5 items are inserted at 10, positions 10 to 15
     * are marked changed so the footer rebinds, and lastIndex becomes 14 with the footer at 15.
     */
    public void addFooterList(List<IdeaBuyBeen.Data> list) {
        lists.addAll(list);
        notifyItemRangeInserted(lastIndex + 1, list.size());
        notifyItemRangeChanged(lastIndex + 1, list.size() + 1);
        lastIndex = lists.size() - 1;
    }

    /**
     * A like success patches the like count of the row in singlePosition; a failure only logs and
     * leaves the row unchanged.
     */
    private class MyOnUploadListener implements ResultCallback {

        @Override
        public void onSucceed() {
            refreshSingle(singlePosition, true, false);
        }

        @Override
        public void onFailed(String error) {
            Log.i("wzlog", "zan error : " + error);
        }
    }
}
