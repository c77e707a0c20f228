/*
 * Holds a url, an AutoImageUrl and a list of Data rows, each a lesson with its teacher, price,
 * flags and several link URLs; only Data implements Serializable, so a single row can go through
 * Java serialization while the outer object cannot.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小班课
 */
public class PrivLessonInfo {

    public String url;
    /**
     * AutoImageUrl：申请小班课公告图片
     */
    public String AutoImageUrl;
    public List<Data> data;

    /**
     * Every field is a String or an int, so nothing inside blocks serialization; the
     * serialVersionUID of 2L must stay unchanged for rows serialized earlier to read back, since a
     * mismatch makes deserialization fail with InvalidClassException.
     */
    public static class Data implements Serializable {
        /**
         * TrueName：老师名字
         * UserImage：老师头像
         * ImageUrl：所需图片
         * PLID：小班ID
         */
        private static final long serialVersionUID = 2L;

        public String TeaID;
        public String ClassID;
        public String TrueName;//老师名字
        public String UserImage;//老师头像
        public String Title;//标题
        public String LessonIntro;//简介
        public String Price;
        public String WatchCount;//观看人数
        /**
         * IsPay is an int flag, while PayState and IsOrder are Strings, so each must be checked
         * with its own kind of comparison.
         */
        public int IsPay;//是否支付
        public String UserIntro;//导师简介
        public String ImageUrl;//所需图片
        public String RegTime;
        public String RoleID;
        public String LessonDesc;
        public int PLID;//小班ID
        public String TeachingHours;
        public String Unit;
        public int LessonType;
        public String LessonPwd;
        public String Deadline;
        public int IsSale;
        public int WingPurID;
        public String PurID;
        public String UserType;
        public String UserDesc;
        public String ChatUrl;//私聊
        public String InterPrivUrl;//互动课程
        public String PrivateChatUrl;//私聊页面
        public String InteractUrl;//互动交流
        public String UserSign;
        public String UserResume;
        public String UserMethod;
        public String LessonUrl;//直播和录播页面
        public String LiveUrl;//直播和录播接口
        public String UserStyle;
        public String RecomImgUrl;
        public String PayUrl;//支付回调
        public String PayState;//支付状态
        public String IsOrder;//是否预约，Y是,N否
    }
}
