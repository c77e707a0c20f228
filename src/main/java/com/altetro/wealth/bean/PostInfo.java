/*
 * Four public String fields, Name, ZanCount, Content and Date, with no behaviour.
 */
package com.altetro.wealth.bean;

public class PostInfo {
    public String Name;

    public String ZanCount;
    public String Content;
    public String Date;
}
