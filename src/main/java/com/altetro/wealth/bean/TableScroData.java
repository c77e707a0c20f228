/*
 * Holds a list of Data rows, each a user with counts as Strings and with AppUserInfoID, RoleID and
 * UserType as ints.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TableScroData {

    public List<Data> data;

    public static class Data {
        public String UserImage;
        public String UserID;
        public String AnswerCount;
        public String FansCount;
        public String UserDesc;
        public String TrueName;
        public int AppUserInfoID;
        public int RoleID;
        public int UserType;

    }
}
