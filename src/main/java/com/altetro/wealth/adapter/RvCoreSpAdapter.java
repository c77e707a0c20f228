/*
 * Lists CoreSpInfo products in a RecyclerView using the same row layout as RvCoreMineAdapter. When
 * mWhere is 1, each row shows a subtitle chosen by product Name plus a price; any other value
 * shows a deadline line and hides the price. Icons are picked by matching Name against fixed
 * names, with a fallback icon. updateList swaps the list and mode and rebinds everything, and taps
 * go to a listener with the row position and a constant 0.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.CoreSpInfo;

import java.util.List;

public class RvCoreSpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CoreSpInfo> list;

    private Context context;
    /**
     * Display mode set by the constructor or updateList: 1 for subtitle plus price, anything else
     * for the deadline.
     */
    private int mWhere;

    public RvCoreSpAdapter(Context context, List<CoreSpInfo> list, int type) {
        this.context = context;
        this.list = list;
        mWhere=type;
    }


    //记录条目的数量
    @Override
    public int getItemCount() {
        // There is no header or footer, so the count equals the list size.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default 0 for every row, so only one holder type is used.
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final
    int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;

        //解析数据
        CoreSpInfo data = list.get(position);

        //解析数据进行赋值
        myHolder.tv_shop_name.setText(data.Name);
        if (mWhere==1){
            // Four names get their own subtitle and every other name gets a shared default. Name
            // must be non-null because equals is called on it.
            if (data.Name.equals("盘口猎庄")) {
                myHolder.tv_shop_date.setText("盘口识主力，一键猎庄股");
            }else if (data.Name.equals("司马擒龙")){
                myHolder.tv_shop_date.setText("挖掘龙头，把握暴利机会");
            }else if (data.Name.equals("智股之王")){
                myHolder.tv_shop_date.setText("有庄则灵，跟庄就赢");
            }else if (data.Name.equals("智汇研报")){
                myHolder.tv_shop_date.setText("颠覆投资行为的智汇力量");
            } else {
                myHolder.tv_shop_date.setText("选好股 知买卖");
            }
            myHolder.tv_shop_price.setVisibility(View.VISIBLE);
            // For example, price "30" and util "month" show "¥30/month".
            myHolder.tv_shop_price.setText("¥" + data.price+"/"+data.util);
        }else {
            myHolder.tv_shop_date.setText("有效期至："+data.DeadLine);
            myHolder.tv_shop_price.setVisibility(View.GONE);
        }

        // Icon matching covers six names. Two of them are absent from the subtitle table above, so
        // in mode 1 they get the default subtitle.
        if (data.Name.equals("盘口猎庄")) {
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_sp_pklz);
        }else if (data.Name.equals("司马擒龙")){
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_sp_xlsx);
        }else if (data.Name.equals("智多赢")){
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_sp_zgfxg);
        }else if (data.Name.equals("智股之王")){
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_sp_zgzw);
        }else if (data.Name.equals("游资动态")){
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_sp_yzjk);
        }else if (data.Name.equals("智汇研报")){
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_sp_zhyb);
        }else {
            myHolder.iv_shop_lable.setImageResource(R.drawable.icon_mine_jizhi);
        }

        //设置点击事件
        if (onItemClick != null) {
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second argument is always 0 here, whereas RvCoreMineAdapter passes its
                    // list index.
                    onItemClick.onClick(position, 0);
                }
            });
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_access_shop, parent, false);//给view布局
        return new MyViewHolder(view);
    }

    public interface onItemClickListener {
        void onClick(int pos, int index);

    }

    /**
     * Null until setOnItemClickListener runs; rows bound while it is null get no click listener.
     */
    public onItemClickListener onItemClick;

    /**
     * 设置点击事件
     *
     * @param onClickListener
     */
    public void setOnItemClickListener(onItemClickListener onClickListener) {
        this.onItemClick = onClickListener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_shop_lable;
        TextView tv_shop_date, tv_shop_name, tv_shop_price;

        public MyViewHolder(View view) {//获取布局上的控件实例
            super(view);
            iv_shop_lable = (ImageView) view.findViewById(R.id.iv_shop_lable);
            tv_shop_date = (TextView) view.findViewById(R.id.tv_shop_date);
            tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
        }
    }

    /**
     * //更新list 适配器 且刷新
     *
     * @param listTmp
     * @param type
     */
    public void updateList(List<CoreSpInfo> listTmp,int type) {
        // Rebinds all rows with the new list and mode.
        this.list = listTmp;
        mWhere=type;
        notifyDataSetChanged();
    }
}
