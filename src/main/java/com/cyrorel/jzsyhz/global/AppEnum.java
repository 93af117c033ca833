package com.cyrorel.jzsyhz.global;

/**
 * Shared codes for game type, sort order, channel and ranking filters.
 */
public class AppEnum {
    // 游戏类型
    public static final int ATTR_ALL = 0;//全部
    public static final int ATTR_WANGYOU = 1;//网游
    public static final int ATTR_BT = 2;//BT
    public static final int ATTR_POJIE = 3;//破解
    public static final int ATTR_GONGJU = 4;//工具

    // 排序类型
    public static final int CAT_ALL = 0;//全部
    public static final int SORT_NEW = 0;//最新
    public static final int SORT_HOT = 1;//最热
    public static final int SORT_STAR = 2;//评分

    // 类型
    public static final String CHANNEL_ALL = "";//全部新闻
    public static final String CHANNEL_NEWS = "news";//游戏新闻
    public static final String CHANNEL_GUIDE = "guide";//游戏攻略
    public static final String CHANNEL_ARTICLE = "article";//文章问答
    public static final String CHANNEL_PINCE = "pince";

    // 排行榜分类
    public static final String RANKINK_ALL = "rank";
    public static final String RANKINK_MONTH = "month";//月
    public static final String RANKINK_WEEK = "week";//周
    public static final String RANKINK_REC = "rec";//推荐榜
    public static final String RANKINK_JINGXUAN = "jingxuan";//精选
    public static final String RANKINK_WANGYOU = "wangyou";//网游
    public static final String RANKINK_BT = "bt";//BT
    public static final String RANKINK_POJIE = "pojie";//破解
}
