/*
 * Holds a list of Data entries, each made only of string fields: ID, LiveCode, TimeSpan, Title,
 * LiveType and two URLs.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class VideoCourseBean {
    public List<Data> data;

   public static class Data{
       public String ID;
       public String LiveCode;
       public String TimeSpan;
       public String LiveUrl;
       public String NeteaseUrl;
       public String Title;
       public String LiveType;
    }
}
