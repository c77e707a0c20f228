/*
 * Data holder: a url plus a list of Data rows, each a user record with ClickCount text and an int
 * IsClick flag.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class PlayTeachInfo {
    public String url;
    public List<Data> data;

    public static class Data {
        public String UserID;
        public String RoleID;
        public String UserType;
        public String TrueName;
        public String UserImage;
        public String UserDesc;
        public String ClickCount;
        public int IsClick;
    }
}
