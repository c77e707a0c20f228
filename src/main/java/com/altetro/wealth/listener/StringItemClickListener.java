/*
 * Single callback passing a clicked item's string data.
 */
package com.altetro.wealth.listener;

public interface StringItemClickListener {
    void onItemClick(String lineData);
}
