package com.altetro.wealth.listener;

/**
 * Receives only the index of the clicked node.
 */
public interface IndexItemClickListener {
    /**
     * 节点被选中
     * @param index 被选中节点索引
     */
    void onItemClick(int index);
}
