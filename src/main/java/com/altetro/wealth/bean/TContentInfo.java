/*
 * A url and a list of content rows tied to a ThemeID, each with text, an ImageUrl and that image's
 * int width and height.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TContentInfo {

    public String url;

    public List<Data> data;
    public static class Data {
        public int ContID;//直播内容ID(Content目前未用，一直是0)
        public int ThemeID;//主题ID
        public String LiveContent;//需要展示的内容
        public String ImageUrl;//图片路径
        public int ImageW;//图片的宽度
        public int ImageH;//图片的高度
        public String RegTime;//直播内容创建时间
        public String IsHLight;//是否高亮显示，暂未用到
    }
}
