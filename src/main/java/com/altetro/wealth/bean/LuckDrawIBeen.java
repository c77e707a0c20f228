/*
 * Two strings, DrawNum and DrawType; MoneyHistoryBean.Data nests one of these as LuckDraw.
 */
package com.altetro.wealth.bean;

public class LuckDrawIBeen {
    public String DrawNum , DrawType;
}
