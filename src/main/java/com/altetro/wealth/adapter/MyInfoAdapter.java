/*
 * Feeds a RecyclerView with entries that have a title, date and abstract, followed by one footer
 * row used as a load-more control with a rotating indicator. lastIndex marks the last data index,
 * so position lastIndex+1 is the footer; the constructor, updateList and addFooterList keep it
 * current. A tap handled through refreshSingleItem stores clickPosition, and onBindViewHolder then
 * expands or collapses that row's abstract and records the expanded row in opened. Footer
 * animation and visibility follow flags set by startFooterAnim, stopFooterAnim and
 * isGetAllDataOver.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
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

public class MyInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //定一个Item View的type
    private static final int FOOTER_TYPE = 22;

    //点中变大的position
    private int clickPosition = -2;
    //点中变大的上一个position
    private int opened = -1;
    //底部刷新view动画
    private boolean isFooterAnim = false;
    /**
     * isFooterAnim marks a pending or running footer request, and isShowAnim says whether it is a
     * start or a stop. Only the footer bind reads them.
     */
    private boolean isShowAnim = false;
    //当前list中最大数据index
    private int lastIndex;
    /**
     * When true, the footer is bound invisible while still occupying the last position.
     */
    private boolean isAllDataOver = false;

    private int role;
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

    public MyInfoAdapter(Context context, List<InfoInfo.Data> data, int role) {
        this.context = context;
        this.list = data;
        this.role = role;

        // An empty list gives -1, so the footer sits at position 0.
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
        // The extra slot is the footer row.
        return list.size()+1;
    }

    /**
     * 返回当前需要的Item View，作为底部View
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The footer test depends on lastIndex, so every change to the list must also update
        // lastIndex.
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

        // Only the reference is stored, so later addFooterList calls also change the list the
        // caller passed in.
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

        // Rebinding just the footer makes its bind start a new rotation.
        notifyItemChanged(lastIndex+1);
    }

    /**
     * 外部主动调用的footer刷新动画停止的方法
     * 外部主动刷新的动画停止调用
     */
    public void stopFooterAnim(){
        // isFooterAnim is kept true so the next footer bind notices the stop, clears the animation
        // and resets the flag.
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

        // Appends into the held list object itself.
        this.list.addAll(list);


        // These use the old lastIndex, the footer's former position. Example: 15 items plus 5 new
        // ones insert at 15..19 and mark 15..20 changed, moving the footer to 20 before lastIndex
        // becomes 19.
        notifyItemRangeInserted(lastIndex+1, list.size());
        notifyItemRangeChanged(lastIndex+1, list.size()+1);

        lastIndex = this.list.size()-1;
    }

    /**
     * 已无数据刷新
     * @param isOver
     */
    public void isGetAllDataOver(boolean isOver){
        // The value is only stored and applies at the next footer bind.
        isAllDataOver = isOver;
    }

    public void sendReadCount(String id){

        // The request carries the item id and the user name that was read from preferences in the
        // constructor.
        final String url = "https://app.example/cctv/AppInterface/ReadRecords?id=" + id + "&uid=" + userName;
        final RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(context);
        // The task just enqueues a Volley POST, which Volley sends itself. The empty callbacks
        // mean neither a reply nor an error is acted on.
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
        // getItemViewType returns FOOTER_TYPE only for the footer position; every other row uses
        // the info item layout.
        if (FOOTER_TYPE==viewType){
            view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new MyFooterViewHolder(view);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_home_lv_info, parent, false);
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

        // This matches getItemViewType, so the holder here is always the footer holder.
        if (position==lastIndex+1){
            //底部加载刷新View
            MyFooterViewHolder fholder = (MyFooterViewHolder) holder;
            View item = fholder.itemView;
            // Taps go to the listener from setOnRvFooterClickListener, which must already be set.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //底部view的点击监听
                    mOnFooterClickListener.onFooterClick();
                }
            });

            // A start request restarts the rotation on each footer bind; a stop clears it once and
            // resets isFooterAnim.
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
                // Shown again on the next bind once isAllDataOver is false.
                item.setVisibility(View.INVISIBLE);
            } else {
                item.setVisibility(View.VISIBLE);
            }

        }else{
            //加载数据View
            final MyViewHolder myholder = (MyViewHolder) holder;
            InfoInfo.Data data = list.get(position);
            String title = data.Title;
            // An empty or null title hides the title view with GONE. A recycled row is made
            // visible again when its new item has a title.
            if (TextUtils.isEmpty(title)) {
                myholder.tv_in_title.setVisibility(View.GONE);
            } else {
                myholder.tv_in_title.setVisibility(View.VISIBLE);
                myholder.tv_in_title.setText(title);
            }
            // Date is shown exactly as received, with no trimming.
            myholder.tv_in_date.setText(data.Date);

            myholder.tv_in_content.setText(data.Abstract);
            // Every bind starts collapsed at three lines, and the logic below may raise that to
            // 100.
            myholder.tv_in_content.setMaxLines(3);

            //设置条目点击监听
            final View itemView = myholder.itemView;
            final int pos = myholder.getLayoutPosition();//提供给外部使用
            // The listener is attached only if already set at bind time, and it reports the
            // position captured here.
            if (mOnItemClickListener!=null){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(itemView,pos);
                    }
                });
            }
            //本次绑定后记录的展开position，-3表示没有展开的条目
            int newOpened = -3;
            // Trace: with nothing open, refreshSingleItem(2) makes binding row 2 expand it and set
            // opened to 2. Clicking row 2 again binds it as the opened row with clickPosition 2,
            // so it collapses and opened becomes -3.
            if (pos==opened){
                myholder.tv_in_content.setMaxLines(3);
            }
            // Expands in two cases: a fresh click on a row that is not already open, or a plain
            // rebind of the open row with no click pending. && binds tighter than ||.
            if (pos==clickPosition && clickPosition!=opened || pos==opened && clickPosition==-2){
                myholder.tv_in_content.setMaxLines(100);
                newOpened = pos;
            }
            // Only the clicked or opened row changes opened, so scrolling past other rows keeps
            // the record intact.
            if (pos==opened||pos==clickPosition) {
                opened = newOpened;
            }
            // Using up the click makes later rebinds of this row plain rebinds.
            if (pos==clickPosition) {
                clickPosition = -2;
            }
        }

    }

    /**
     * The open row is rebound first so it collapses, then the clicked row is rebound. A click on
     * the open row stops after one rebind, which collapses it and uses up the click. Example: with
     * row 1 open and row 5 clicked, both are rebound and only 5 ends up expanded.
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

        TextView tv_in_title;


        TextView tv_in_content;
        TextView tv_in_date;
        TextView tv_in_where;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_in_title = (TextView) itemView.findViewById(R.id.tv_in_title);
            tv_in_content = (TextView) itemView.findViewById(R.id.tv_in_content);
            tv_in_date = (TextView) itemView.findViewById(R.id.tv_in_date);
            tv_in_where = (TextView) itemView.findViewById(R.id.tv_in_where);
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
