package com.altetro.wealth.listener;

import android.view.View;

/**
 * 分页元素的选中点击事件
 */
public interface FooterItemClickListener {
    /**
     * 分页元素被点击
     * @param v
     * @param position
     */
    void onItemClick(View v,int position);

    /**
     * 脚部被点击
     */
    void onFooterClick();
}
