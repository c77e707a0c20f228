/*
 * A url and a list of interaction records with ThemeID, IsLive, the asker, Tea-prefixed replier
 * fields and an AuditState; role and type codes are ints here.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class RoomAuditBeen {

    public String url;
    public List<Data> data;

    /**
     * Non-static inner class, so a Data needs an enclosing RoomAuditBeen to be created.
     */
    public class Data {
        public int RoleID;
        public String UserID;
        public String UserImage;
        public String UserType;
        public String TrueName;
        public int InteractID;
        public String InterContent;
        public int ThemeID;
        public int IsLive;
        public String RegTime;
        public int IsAnswer;
        public int TeaRoleID;
        public String TeaUserID;
        public int TeaUserType;
        public String TeaTrueName;
        public String TeaRegTime;
        public String Title;
        public String ReplyContent;
        public String TeaUserImage;
        public String ReplyID;
        public int AuditState;

    }
}
