/*
 * Shows securities in a list of name and code rows and narrows them by a search text. getFilter
 * takes the full list, and its Filter keeps each entry whose name, code or F005V field contains
 * the query. The matches then replace the adapter's list. When nothing matches, the list becomes
 * empty and the registered RvOnSearchListener receives onSearch(false). updateList swaps in new
 * data directly, without filtering.
 */
package com.altetro.wealth.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.altetro.wealth.R;
import com.altetro.wealth.bean.CodeBean;

import java.util.ArrayList;

/**
 * @Description listView的adapter（自定义filter实现搜索）
 */

public class GpListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the list being shown now. After a search it holds only the matches, not the full data.
     */
    private ArrayList<CodeBean> arys;
    private final LayoutInflater layoutInflater;

    public void setOnRvOnSearChListener(RvOnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public GpListAdapter(Context context, ArrayList<CodeBean> arys) {
        this.context = context;
        this.arys = arys;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arys.size();
    }

    /**
     * Pass the full list on every search. The filter searches whatever arys holds when it runs,
     * and an earlier search has already narrowed arys to its matches.
     */
    public Filter getFilter(ArrayList<CodeBean> arys) {
        this.arys = arys;
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<CodeBean> list = new ArrayList<>();
                // A null query leaves values null and count at zero, so publishResults takes its
                // empty branch.
                if(charSequence!=null){
                    for(int i=0;i<GpListAdapter.this.arys.size();i++){
                        CodeBean bean = GpListAdapter.this.arys.get(i);
                        String name = bean.getSECNAME();
                        String code = bean.getSECCODE();
                        String F005V = bean.getF005V();
                        // Matching is a case-sensitive substring test. For example, the query "60"
                        // matches a code of "600000".
                        if(name.contains(charSequence)||code.contains(charSequence)||F005V.contains(charSequence)){
                            list.add(bean);
                        }
                    }
                    results.values = list;
                    results.count =list.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults result) {
                // The else branch below overwrites a null or empty result with a new empty list,
                // so getCount and getView never read a null list.
                GpListAdapter.this.arys = (ArrayList<CodeBean>) result.values;
                Log.i("wzlog", "result count : " + result.count);
                //如果集合大于0则返回所有的集合，否则重新赋予新的空的集合
                if (result.count > 0) {
                    notifyDataSetChanged();
                } else {
                    GpListAdapter.this.arys = new ArrayList<>();
                    notifyDataSetInvalidated();
                    //数据无结果，通知调用者
                    if (searchListener != null) searchListener.onSearch(false);
                }
            }

        };
    }

    @Override
    public Object getItem(int i) {
        return arys.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void updateList(ArrayList<CodeBean> arys) {
        this.arys = arys;
        notifyDataSetChanged();
    }
    public ArrayList<CodeBean> getList(){
        return this.arys;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the recycled view passed in is not reused.
        view = layoutInflater.inflate(R.layout.quote_list_line, null);
        TextView gpmc = (TextView) view.findViewById(R.id.gpmc);
        TextView gpdm = (TextView) view.findViewById(R.id.gpdm);
        gpmc.setText(arys.get(i).getSECNAME());
        gpdm.setText(arys.get(i).getSECCODE());
        return view;
    }

    private RvOnSearchListener searchListener;

    public interface RvOnSearchListener {
        public void onSearch(boolean succ);
    }
    
}
