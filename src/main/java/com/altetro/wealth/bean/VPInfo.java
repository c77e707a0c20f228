/*
 * Holds an ArrayList of VPDetail entries whose fields are strings, except for IsOpenAll.
 */
package com.altetro.wealth.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * VP
 * 描述： 头条
 */
public class VPInfo {
    public ArrayList<VPDetail> data ;

    /**
     * VPDetail is declared without static, so each instance is tied to an enclosing VPInfo and can
     * only be created through one, for example vpInfo.new VPDetail().
     */
    public class VPDetail implements Serializable {
        private static final long serialVersionUID = 2L; // 序列化版本号，存储类型的时候，Java通过类名、属性、方法等生成一组hash，用来标识类，当类的内部改变的时候，Java回自动生成一个新的hashCode
        public String TID;
        public String HUserID;
        public String ActivityID;
        public String MID;
        public String IsVideo;
        public String RegTime;
        public String ActivityDesc;
        public String ActivityImage;
        public String TrueName;
        public String UserImage;
        public String ActivityUrl;
        public int IsOpenAll;
    }
}
