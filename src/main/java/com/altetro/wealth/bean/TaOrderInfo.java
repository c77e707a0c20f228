/*
 * Holds only a list of booking rows, each pairing a teacher with a lesson title, a time and an int
 * PLID.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TaOrderInfo {


    public List<Data> data;

    public static class Data {
        public String TeaID;//老师ID
        public String TrueName;//老师姓名
        public String UserImage;//老师头像地址
        public String Title;//课程标题
        public String RegTime;//课程预约时间
        public int PLID;//私教课ID
    }
}
