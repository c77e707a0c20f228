/*
 * Three fields: TipName, an int IsExpire flag and a Deadline string.
 */
package com.altetro.wealth.bean;

public class TaItemFormatBean {
    public String TipName;
    public int IsExpire;
    public String Deadline;
}
