/*
 * A url and a list of Data rows for module content, with IsPause, SeeCount and SortID as ints and
 * MID, Wings and the rest as Strings.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TeachInfo {

    public String url;

    public List<Data> data;
    public static class Data {
        public String RID;//模块内容的ID
        public String URL;//内容URL地址
        public String FilePath;//	录播地址
        public String TextStyle;
        public String Abstract;
        public String MTitle;
        public String Contents;
        public int IsPause;//是否暂停播放
        public int SeeCount;//浏览量
        public String RegTime;
        public int SortID;
        /**
         * UserId uses a lowercase d, unlike UserID in the other beans, so code that reads it must
         * use this exact name.
         */
        public String UserId;
        public String TrueName;
        public String UserImage;
        public String RegUser;
        public String MID;
        public String MType;//讲解的类型(空，精讲，实战)
        public String Type;//所属栏目(Z,讲解，V,在线小班)
        public String Title;//标题（空，精讲，实战）
        public String Wings;
    }
}
