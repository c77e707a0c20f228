/*
 * A url plus a list of Data rows; MID and RID are ints while SortID, SeeCount and IsPause are
 * Strings, so any arithmetic on those three needs parsing first.
 */
package com.altetro.wealth.bean;

import java.util.List;

public class ReviewInfo {

    public String url;

    public List<Data> data;


    public static class Data {
        public String Abstract;//摘要
        public String FilePath;//封面图
        /**
         * Stored as a String here, unlike the int IsPause in TeachInfo, so moving a value between
         * the two beans needs parsing.
         */
        public String IsPause;//视频暂停位置（视频专用），单位（秒）
        public String MTitle;//模块标题（（卷一(第一讲)(快照)(评期货市场变革)）））））
        public String MType;//视频类型，Y为连载视频（视频精讲中显示在老师列表下），N为普通视频（视频精讲中显示在老师名字下，关联连载视频列表使用），（视频专用）
        public String RegTime;//发布时间（yyyy-MM-dd HH:mm）
        public String RegUser;//发布人（id）(图文专用)
        public String SeeCount;//浏览量
        public String TextStyle;//内容样式（为了区分连载视频，H：水平显示，V：垂直显示，空）(图文专用)
        public String Title;//评论栏目标题（空为模块标题，不空为评论标题）（A：研究员，B：观点热点（图文），C：数据保存）
        public String Type;//'C'为评论栏目（A:研究员（视频），B:热点观点精粹（图文），C：数据保存）
        public String URL;//详情地址
        public int MID;//模块数据列表id，根据Type进行，精准查询（研究员的列表id，观点热点的列表id，数据保存列表id）
        public int RID;//模块数据id（研究员的数据id，观点热点的数据id，数据保存的数据id）
        public String SortID;//序号
        public String Contents;//富文本内容（图文专用，暂时为空）(图文专用)
    }

}
