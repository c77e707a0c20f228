/*
 * A url and a list of reward rows; RanKingRecord has the same fields except RoleID and SortID, but
 * it stores TourID as a String, not an int.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class TeaMoneyListInfo {
    public String url;


    public List<Data> data;
    public static class Data {
        public int TourID;//土豪打赏ID
        public String TeaID;//老师id
        public String Money;//打赏金额
        public String TrueName;//用户姓名
        public String UserID;//用户ID
        public String RoleID;//用户角色ID（2-老师，其他-用户）
        public String UserImage;//打赏者头像地址
        public String RegTime;//打赏时间
        public int SortID;//打赏排名
    }
}
