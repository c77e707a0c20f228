/*
 * Feeds a RecyclerView with text items followed by one extra footer row, which works as a
 * load-more control with a spinning indicator. lastIndex tracks the last data index, so position
 * lastIndex+1 is always the footer; the constructor, updateList and addFooterList keep it in step
 * with the list. Tapping an item can expand its text: the host calls refreshSingleItem, which
 * records clickPosition and rebinds rows, and onBindViewHolder then switches the row between 3 and
 * 100 lines and tracks the expanded row in opened. The host drives the footer through
 * startFooterAnim, stopFooterAnim and isGetAllDataOver.
 */
package com.altetro.wealth.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.InfoInfo;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;

import java.util.List;

public class MyHlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //定一个Item View的type
    private static final int FOOTER_TYPE = 22;

    //点中变大的position
    private int clickPosition = -2;
    //点中变大的上一个position
    private int opened = -1;
    //底部刷新view动画
    private boolean isFooterAnim = false;
    /**
     * Both flags are read only by the footer bind: isFooterAnim says a start or stop request is
     * pending or running, and isShowAnim says which one.
     */
    private boolean isShowAnim = false;
    //当前list中最大数据index
    private int lastIndex;
    /**
     * When true, the footer row is bound invisible but keeps its place as the last position.
     */
    private boolean isAllDataOver = false;

    private String isRead;
    private String userName;

    private Context context;
    private List<InfoInfo.Data> list;

    public interface OnRvItemClickListener{
        public void onItemClick(View view, int position);
    }

    public OnRvItemClickListener mOnItemClickListener;

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener){
        mOnItemClickListener = onRvItemClickListener;
    }

    public interface OnInnerItemClickListener{
        public void onItemInnerClick(int position);
    }

    public OnInnerItemClickListener mOnInnerClickListener;

    public void setOnInnerclickListener(OnInnerItemClickListener onInnerItemClickListener){
        mOnInnerClickListener = onInnerItemClickListener;
    }

    public interface OnRvFooterClickListener{
        public void onFooterClick();
    }

    public OnRvFooterClickListener mOnFooterClickListener;

    public void setOnRvFooterClickListener(OnRvFooterClickListener footerClickListener){
        mOnFooterClickListener = footerClickListener;
    }

    public MyHlvAdapter(Context context, List<InfoInfo.Data> data) {
        this.context = context;
        this.list = data;

        // An empty list gives -1, which puts the footer at position 0.
        lastIndex = data.size() - 1;

        isRead = SPUtil.getString(context,"key_read_stock","");
        userName = SPUtil.getString(context, "user_name", "");
    }

    /**
     * 获得数据个数
     * @return
     */
    @Override
    public int getItemCount() {
        // One more than the data size, to make room for the footer row.
        return list.size()+1;
    }

    /**
     * 返回当前需要的Item View，作为底部View
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The footer is recognised by lastIndex rather than list.size(), so lastIndex must be
        // updated whenever the list changes.
        if (position==lastIndex+1){
            return FOOTER_TYPE;
        }
        return super.getItemViewType(position);
    }

    /**
     * 在RecyclerView的adapter中，若是外部主动刷新才，请调用这个方法
     * @param list
     */
    public void updateList(List<InfoInfo.Data> list){
        //清空点击的情况
        clickPosition = -2;
        opened = -1;

        // The list reference is kept, not copied, so later addFooterList calls append to the
        // caller's list.
        this.list = list;
        lastIndex = this.list.size()-1;
        notifyDataSetChanged();
    }

    /**
     * 外部主动调用的footer刷新动画开启的方法
     */
    public void startFooterAnim(){
        //底部view的动画开启
        isFooterAnim = true;
        isShowAnim = true;

        // Only the footer is rebound, and that bind starts a new rotate animation on its
        // indicator.
        notifyItemChanged(lastIndex+1);
    }

    /**
     * 外部主动调用的footer刷新动画停止的方法
     * 外部主动刷新的动画停止调用
     */
    public void stopFooterAnim(){
        // isFooterAnim stays true so the next footer bind sees the request. That bind clears the
        // animation and resets the flag, after which later binds leave the indicator alone.
        isFooterAnim = true;
        isShowAnim = false;

        notifyItemChanged(lastIndex+1);
    }

    /**
     * 在RecyclerView的adapter中，底部上拉刷新数据的方法
     * @param list
     */
    public void addFooterList(List<InfoInfo.Data> list){
        if (opened>=0){//修改单个item的问题
            notifyItemChanged(opened);
        }

        // addAll writes into the list held by reference, which is the same object passed to the
        // constructor or to updateList.
        this.list.addAll(list);


        // These notifications use the old lastIndex, where the footer sat. Example: 20 items plus
        // 10 new ones insert at 20..29, and positions 20..30 are marked changed so the footer, now
        // at 30, rebinds. Only then does lastIndex become 29.
        notifyItemRangeInserted(lastIndex+1, list.size());
        notifyItemRangeChanged(lastIndex+1, list.size()+1);

        lastIndex = this.list.size()-1;
    }

    /**
     * 已无数据刷新
     * @param isOver
     */
    public void isGetAllDataOver(boolean isOver){
        // The value is only stored and takes effect on the next footer bind, such as one triggered
        // by startFooterAnim, stopFooterAnim or a list update.
        isAllDataOver = isOver;
    }

    @SuppressLint("StaticFieldLeak")
    public void sendReadCount(String id){

        // The request carries the item id and the user name that was read from preferences at
        // construction.
        final String url = "https://app.example/cctv/AppInterface/ReadRecords?id=" + id + "&uid=" + userName;
        final RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(context);
        // The background task only enqueues a Volley POST, and Volley runs the network call
        // itself. Both callbacks are empty, so the result is ignored.
        AsyncTask<Void,Void,String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
                requestQueue.add(stringRequest);
                return null;
            }
        };
        task.execute();
    }

    /**
     * 首先回调的方法 返回ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        // FOOTER_TYPE comes from getItemViewType. Every other position has the default type and
        // gets the item layout.
        if (FOOTER_TYPE==viewType){
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_home_lv_s, parent, false);
            return new MyViewHolder(view);
        }
    }

    /**
     * 绑定ViewHolder
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // This is the same footer test as getItemViewType, so the cast below matches the holder
        // created for that type.
        if (position==lastIndex+1){
            //底部加载刷新View
            MyFooterViewHolder fholder = (MyFooterViewHolder) holder;
            View item = fholder.itemView;
            // Forwards taps to the listener given to setOnRvFooterClickListener, which must be set
            // before the footer can be tapped.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //底部view的点击监听
                    mOnFooterClickListener.onFooterClick();
                }
            });

            // Acts only on a request. While a start is active, every footer bind runs a fresh
            // rotation; a stop clears the animation once and resets isFooterAnim.
            if (isFooterAnim) {
                if (isShowAnim){
                    RotateAnimation rAnim = Utils.createRotateAnim();
                    fholder.iv_pb_footer.startAnimation(rAnim);
                }else{
                    fholder.iv_pb_footer.clearAnimation();
                    isFooterAnim = false;
                }
            }
            if (isAllDataOver){
                // Hidden while all data is loaded; shown again once the flag is cleared.
                item.setVisibility(View.INVISIBLE);
            }else{
                item.setVisibility(View.VISIBLE);
            }

        }else{
            //加载数据View
            final MyViewHolder myholder = (MyViewHolder) holder;
            InfoInfo.Data data = list.get(position);
            TextView tv = myholder.tv_ih_content;

            String content = data.Abstract;

            String newTime = data.Date;
            // A Date longer than 10 characters must contain a space, and the part after the first
            // space is cut to five characters, so an hh:mm:ss part becomes hh:mm. Shorter values
            // are shown whole.
            if (newTime.length() > 10){
                newTime = newTime.split(" ")[1];
                if (newTime.length() > 5){
                    newTime = newTime.substring(0,5);
                }

            }
            // The time prefix gets a fixed colour and is separated from the abstract by one space.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(-2357242);
            SpannableStringBuilder ssb = new SpannableStringBuilder(newTime);
            ssb.setSpan(colorSpan,0,newTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" ");
            ssb.append(content);
            tv.setText(ssb);
            // This is the collapsed default, which the expansion logic below may raise to 100
            // lines.
            tv.setMaxLines(3);
            String timeLong = data.Date;
            // The first ten characters of Date form the header date, so Date must be at least ten
            // characters long.
            String time = timeLong.substring(0,10);

            // Only rows whose IsShow is 1 show the date and weekday header; the others hide it
            // with GONE.
            if (data.IsShow == 1){
                myholder.ll_ih_date.setVisibility(View.VISIBLE);
                myholder.tv_ih_date.setText(time);
                myholder.tv_ih_week.setText(data.Week);
            }else{
                myholder.ll_ih_date.setVisibility(View.GONE);
            }

            //设置条目点击监听
            final int pos = myholder.getLayoutPosition();//提供给外部使用
            final View tempView = holder.itemView;
            // The listener is attached only if it was already set when the row binds, and it
            // reports the position captured at bind time.
            if (mOnItemClickListener!=null){
                tempView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(tempView,pos);
                    }
                });
            }
            //本次绑定后记录的展开position，-3表示没有展开的条目
            int newOpened = -3;
            // Trace: with no row open, refreshSingleItem(4) sets clickPosition to 4, so binding
            // row 4 expands it and sets opened to 4. A second click on row 4 binds it with pos
            // equal to opened, so it is cut to three lines, opened becomes -3 and clickPosition
            // returns to -2. A plain rebind of an open row, with clickPosition at -2, keeps it
            // expanded.
            if (pos==opened){
                tv.setMaxLines(3);
            }
            if (pos==clickPosition && clickPosition!=opened){
                tv.setMaxLines(100);
                newOpened = pos;
            }
            if (pos==opened && clickPosition==-2){
                tv.setMaxLines(100);
                newOpened = pos;
            }
            // Only the clicked or opened row updates opened, so binding unrelated rows while
            // scrolling leaves it untouched.
            if (pos==opened||pos==clickPosition) {
                opened = newOpened;
            }
            // Clears the click once it is used, so later rebinds of this row count as plain
            // rebinds.
            if (pos==clickPosition){
                clickPosition = -2;
            }
        }

    }

    /**
     * The expanded row is rebound first so it collapses, then the clicked row is rebound. When the
     * clicked row is the expanded one, the single rebind both collapses it and uses up the click.
     * Example: with row 4 open and row 7 clicked, rows 4 and 7 are rebound and only 7 ends up
     * expanded.
     */
    public void refreshSingleItem(int position){
        clickPosition = position;
        isRead = SPUtil.getString(context,"key_read_stock","");
        if ( opened >= 0 ){
            int temp = clickPosition;
            notifyItemChanged(opened);
            if (opened==temp) return;
        }
        notifyItemChanged(clickPosition);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_ih_content;
        LinearLayout ll_ih_date;
        TextView tv_ih_date;
        TextView tv_ih_week;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_ih_content = (TextView) itemView.findViewById(R.id.tv_ih_content);
            ll_ih_date = (LinearLayout) itemView.findViewById(R.id.ll_ih_date);
            tv_ih_date = (TextView) itemView.findViewById(R.id.tv_ih_date);
            tv_ih_week = (TextView) itemView.findViewById(R.id.tv_ih_week);
        }
    }

    class MyFooterViewHolder extends RecyclerView.ViewHolder{
        //底部加载更多条目常量
        ImageView iv_pb_footer;

        public MyFooterViewHolder(View itemView) {
            super(itemView);

            iv_pb_footer = (ImageView) itemView.findViewById(R.id.iv_pb_footer);
        }
    }

}
