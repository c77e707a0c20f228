/*
 * A url and a list of Data rows, each with an int GuideUID, a title, an image, a time and an int
 * ReadCount.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class SilkBagListInfo {

    public String url;

    public List<Data> data;
    public static class Data {
        public int GuideUID;//资源投顾id
        public String GuideTitle;//资源投顾名称
        public String TipImg;//资源投顾图片
        public String RegTime;//资源投顾发布时间
        public int ReadCount;//资源投顾游览数
    }
}
