/*
 * Route path strings, one per screen or service, each made of a leading slash, a group segment and
 * a class-like name. Most use the /module/ group. GUILD_RESULT_ACTIVITY, MY_ZB_RESULT_ACTIVITY and
 * DRESS_ACTIVITY use /guild/, /user/ and /dress/ instead. A value must match exactly the path its
 * target registers.
 */
package com.lordalix.cn.nav;

public class RouterPaths {
    public static final String PERSON_HOME_ACTIVITY = "/module/PersonHomeActivity";
    public static final String LOGIN_ACTIVITY = "/module/LoginActivity";
    /**
     * LOGIN_ACTIVITY2 is a separate route, not an alias of LOGIN_ACTIVITY.
     */
    public static final String LOGIN_ACTIVITY2 = "/module/LoginActivity2";
    /**
     * These two name services rather than activities; each constant's I_ prefix mirrors the
     * IRoomService and IMsgService segment.
     */
    public static final String I_ROOM_SERVICE = "/module/IRoomService";
    public static final String I_MSG_SERVICE = "/module/IMsgService";
    public static final String AWJ_JS_WEB_ACTIVITY = "/module/AwjJsWebActivity";
    public static final String COMMON_ACTIVITY = "/module/CommonActivity";
    public static final String DYNAMIC_DETAIL_ACTIVITY = "/module/DynamicDetailActivity";
    public static final String ROOM_ACTIVITY = "/module/RoomActivity";
    //钻石充值/钻石兑换
    public static final String BUY_OR_EXCHANGE_DIAMOND_ACTIVITY = "/module/BuyOrExchangeDiamondActivity";
    //公会详情
    public static final String GUILD_DETAIL_ACTIVITY = "/module/GuildDetailActivity";
    //举报页面举报
    public static final String REPORT_ACTIVITY = "/module/ReportActivity";

    //实名认证上传资料
    public static final String REALNAME_UPLOAD_ACTIVITY = "/module/RealnameUploadActivity";
    public static final String SEARCH_ACTIVITY = "/module/SearchActivity";
    //实名信息认证结果
    public static final String REALNAME_RESULT_ACTIVITY = "/module/RealnameResultActivity";
    public static final String GUILD_RESULT_ACTIVITY = "/guild/GuildResultActivity";
    //我的钱包
    public static final String MY_WALLET_ACTIVITY = "/module/MyWalletActivity";
    public static final String MY_ZB_RESULT_ACTIVITY = "/user/MyZBResultActivity";
    //装扮
    public static final String DRESS_ACTIVITY = "/dress/DressActivity";
}
