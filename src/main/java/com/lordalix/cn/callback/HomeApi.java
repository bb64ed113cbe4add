package com.lordalix.cn.callback;

import OooO0Oo.OooO00o.o000OOo;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.annotation.ActionMarker;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.model.PagingResp;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.bean.ranking.RankingItem;
import com.lordalix.cn.bean.room.AboveActivityList;
import com.lordalix.cn.bean.room.BackgroundImagePage;
import com.lordalix.cn.bean.room.BelowActivityList;
import com.lordalix.cn.bean.room.CharmStatistics;
import com.lordalix.cn.bean.room.EmojiInfo;
import com.lordalix.cn.bean.room.ForbidOption;
import com.lordalix.cn.bean.room.GiftCount;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.HomeListItem;
import com.lordalix.cn.bean.room.HomeMusic;
import com.lordalix.cn.bean.room.HomeTemplate;
import com.lordalix.cn.bean.room.HomeType;
import com.lordalix.cn.bean.room.HourRankInfo;
import com.lordalix.cn.bean.room.JoinHomeResult;
import com.lordalix.cn.bean.room.PreJoinResult;
import com.lordalix.cn.room.model.RecordPage;
import com.lordalix.cn.bean.room.RoomInfo;
import com.lordalix.cn.bean.room.UserCharmInfo;
import com.lordalix.cn.room.model.WaitingQueueItem;
import com.lordalix.cn.bean.room.consume.ConsumeDetail;
import com.lordalix.cn.bean.room.consume.ConsumeSummary;
import com.lordalix.cn.bean.room.consume.TransferStatisticsItem;
import com.lordalix.cn.bean.room.gift.GiftInfo;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.bean.room.guard.GuardRank;
import com.lordalix.cn.bean.room.ksong.SongInfo;
import com.lordalix.cn.bean.room.ksong.SongSettingInfo;
import com.lordalix.cn.bean.room.ksong.SongTheme;
import com.lordalix.cn.bean.room.log.AuthorLog;
import com.lordalix.cn.bean.room.pk.PkHomeItem;
import com.lordalix.cn.bean.room.pk.PkInRoomItem;
import com.lordalix.cn.bean.room.pk.PkInRoomRankItem;
import com.lordalix.cn.bean.room.pk.PkInvitedLog;
import com.lordalix.cn.bean.room.pk.PkOutRoomItem;
import com.lordalix.cn.pk.bean.PkRankItem;
import com.lordalix.cn.bean.room.user.ForbiddenUser;
import com.lordalix.cn.bean.room.user.HomeUserList;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.bean.room.user.UserState;
import com.lordalix.cn.bean.search.UserSearch;
import com.lordalix.cn.bean.top.HomeTopRank;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 主页相关接口
 */
public interface HomeApi {

    @FormUrlEncoded
    @POST("/home/homehandle/selectUserByNumber")
    o000OOo<ApiResponse<UserSearch.UserItem>> selectUserByNumber(@Field("number") String number);

    @FormUrlEncoded
    @POST("/home/app/homeconsume/list")
    o000OOo<ApiResponse<ConsumeSummary>> listHomeConsume(@Field("homeId") String homeId, @Field("dateStatus") int dateStatus, @Field("sourceType") int sourceType, @Field("custom") boolean custom, @Field("startTime") String startTime, @Field("endTime") String endTime, @FieldMap PagingHelper params);

    /**
     * This is a GET, so the values travel as URL query parameters rather than in a body. A null
     * homeId leaves that parameter out of the URL.
     */
    @GET("/home/app/workHomeBackgroundImg/queryListOnPage")
    o000OOo<ApiResponse<BackgroundImagePage>> listHomeBackgroundsOnPage(@Query("current") int current, @Query("size") int size, @Query("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/app/workHomeBackgroundImg/workHomeBackgroundImg")
    o000OOo<ApiResponse<Object>> setHomeBackgroundImg(@Field("homeImg") String homeImg, @Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/app/giftmall/list")
    o000OOo<ApiResponse<List<GiftInfo>>> listGiftsByType(@Field("homeType") String homeType);

    @POST("/home/app/giftmall/grade")
    o000OOo<ApiResponse<List<GiftInfo>>> listGiftGrades();

    @POST("/home/app/knapsacks/knapsacksList")
    o000OOo<ApiResponse<List<GiftInfo>>> listKnapsacks();

    @POST("/home/app/giftmall/lucky")
    o000OOo<ApiResponse<List<GiftInfo>>> listLuckyGifts();

    /**
     * The int id is written into the {id} segment as decimal text, so 42 gives
     * .../workHomeBackgroundImg/42.
     */
    @DELETE("/home/app/workHomeBackgroundImg/workHomeBackgroundImg/{id}")
    o000OOo<ApiResponse<Object>> deleteHomeBackgroundImg(@Path("id") int id);

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's own path. Paths
     * that start with "/" resolve from the host root and drop that base path. The two styles in
     * this interface only reach the same place when the base URL has no path segment.
     */
    @FormUrlEncoded
    @POST("home/home/welcome/echo")
    o000OOo<ApiResponse<Object>> echoWelcome(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/homehandle/clearScreen")
    o000OOo<ApiResponse<Object>> clearScreen(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("finance/app/homeMusic/list")
    o000OOo<ApiResponse<List<HomeMusic>>> listHomeMusic(@Field("keyword") String keyword);

    @POST("home/homehandle/forbiddenWordOptions")
    o000OOo<ApiResponse<List<ForbidOption>>> listForbiddenWordOptions();

    @POST("home/homehandle/forbiddenRoomOptions")
    o000OOo<ApiResponse<List<ForbidOption>>> listForbiddenRoomOptions();

    @POST("home/homehandle/forbiddenAppOptions")
    o000OOo<ApiResponse<List<ForbidOption>>> listForbiddenAppOptions();

    @POST("home/homehandle/forbiddenAppRadioEnum")
    o000OOo<ApiResponse<List<ForbidOption>>> listForbiddenAppRadios();

    /**
     * This route sits under social/radio, while the sibling option lists above sit under
     * home/homehandle.
     */
    @POST("social/radio/forbiddenNobleAppRadioEnum")
    o000OOo<ApiResponse<List<ForbidOption>>> listForbiddenNobleRadios();

    @POST("/home/app/knapsacks/giftNum")
    o000OOo<ApiResponse<List<GiftCount>>> listGiftNum();

    @POST("/home/app/workblindbox/BoxNum")
    o000OOo<ApiResponse<List<GiftCount>>> getBlindBoxNum();

    @POST("finance/app/giftmall/boxList")
    o000OOo<ApiResponse<List<GiftInfo>>> listGiftBoxes();

    @POST("/home/app/workblindbox/BlindBoxGift")
    o000OOo<ApiResponse<List<GiftInfo>>> listBlindBoxGifts();

    @POST("home/app/giftmall/emoji")
    o000OOo<ApiResponse<List<EmojiInfo>>> listEmojiGifts();

    /**
     * The int fields are always written, even when zero, so they cannot be left out of the body.
     * homePwd and the other String fields are omitted only when null.
     */
    @FormUrlEncoded
    @POST("home/home/addHome")
    o000OOo<ApiResponse<Object>> addHome(@Field("homeName") String homeName, @Field("homeTypeId") int homeTypeId, @Field("homeHead") String homeHead, @Field("homeImgId") int homeImgId, @Field("homeDesc") String homeDesc, @Field("homePwd") String homePwd, @Field("templateId") int templateId);

    @FormUrlEncoded
    @POST("home/home/allowRandomPk")
    o000OOo<ApiResponse<JSONObject>> setAllowRandomPk(@Field("homeId") String homeId, @Field("allowRandomPk") boolean allowRandomPk);

    @POST("/user/app/anyDoor")
    o000OOo<ApiResponse<JSONObject>> getAnyDoor();

    @FormUrlEncoded
    @POST("social/app/blind/heartbeat")
    o000OOo<ApiResponse<JSONObject>> sendBlindHeartbeat(@Field("homeId") String homeId, @Field("seatNum") int seatNum);

    @FormUrlEncoded
    @POST("social/app/blind/light")
    o000OOo<ApiResponse<JSONObject>> setBlindLight(@Field("homeId") String homeId, @Field("seatNum") int seatNum, @Field("lightState") int lightState);

    @FormUrlEncoded
    @POST("social/app/blind/mend")
    o000OOo<ApiResponse<JSONObject>> mendBlind(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("social/app/blind/next")
    o000OOo<ApiResponse<JSONObject>> nextBlind(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/app/blind/publish")
    o000OOo<ApiResponse<JSONObject>> publishBlind(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/app/blind/reset")
    o000OOo<ApiResponse<JSONObject>> resetBlind(@Field("homeId") String homeId, @Field("resetSwitch") boolean resetSwitch);

    @FormUrlEncoded
    @POST("social/app/blind/takeOffMask")
    o000OOo<ApiResponse<JSONObject>> takeOffBlindMask(@Field("homeId") String homeId);

    @POST("social/app/blind/rules")
    o000OOo<ApiResponse<JSONObject>> getBlindRules();

    @FormUrlEncoded
    @POST("social/app/guard/info")
    o000OOo<ApiResponse<GuardInfo>> getGuardInfo(@Field("homeId") String homeId, @Field("ownerId") String ownerId);

    @FormUrlEncoded
    @POST("social/app/guard/rank")
    o000OOo<ApiResponse<GuardRank>> listGuardRank(@Field("ownerId") String ownerId, @Field("type") int type, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/app/guard/open")
    o000OOo<ApiResponse<Object>> openGuard(@Field("homeId") String homeId, @Field("itemId") String itemId, @Field("ownerId") String ownerId);

    @FormUrlEncoded
    @POST("/home/app/homeconsume/detail")
    o000OOo<ApiResponse<PagingResp<ConsumeDetail>>> getHomeConsumeDetail(@Field("homeId") String homeId, @Field("dateStatus") int dateStatus, @Field("sourceType") int sourceType, @Field("startTime") String startTime, @Field("endTime") String endTime, @FieldMap PagingHelper params);

    /**
     * The seat field is named "seatNum" here. upMic, openMic and closeMic name it "seat", so the
     * names are not interchangeable between these routes.
     */
    @FormUrlEncoded
    @POST("/home/homeAction/hugMic")
    o000OOo<ApiResponse<Object>> hugMic(@Field("homeId") String homeId, @Field("seatNum") int seatNum, @Field("adminId") String adminId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/social/homeOrder/cleanBlindList")
    o000OOo<ApiResponse<Object>> cleanBlindList(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/setCountDown")
    o000OOo<ApiResponse<Object>> setCountDown(@Field("homeId") String homeId, @Field("userId") String userId, @Field("seatNum") int seatNum, @Field("countDown") int countDown);

    @FormUrlEncoded
    @POST("home/home/clearCharm")
    o000OOo<ApiResponse<Object>> clearHomeCharm(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/clearUserCharm")
    o000OOo<ApiResponse<Object>> clearUserCharm(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/collection/add")
    o000OOo<ApiResponse<Object>> setHomeCollection(@Field("homeId") String homeId, @Field("state") boolean state);

    @FormUrlEncoded
    @POST("social/pk/inRoom/finish")
    o000OOo<ApiResponse<Object>> finishPkInRoom(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/rank")
    o000OOo<ApiResponse<PagingResp<PkRankItem>>> listPkRank(@Field("homeId") String homeId, @Field("type") String type, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/pk/outRoom/accept")
    o000OOo<ApiResponse<Object>> acceptPkInvite(@Field("homeId") String homeId, @Field("inviteId") String inviteId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/invitedLog")
    o000OOo<ApiResponse<PagingResp<PkInvitedLog>>> listInvitedLog(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("home/home/cancelBack")
    o000OOo<ApiResponse<Object>> cancelBack(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/homehandle/cancelBlack")
    o000OOo<ApiResponse<Object>> cancelBlack(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/homehandle/cancelForbiddenMic")
    o000OOo<ApiResponse<Object>> cancelForbiddenMic(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/aim/homeSendMsg")
    o000OOo<ApiResponse<Object>> sendHomeMessage(@Field("userId") String userId, @Field("homeId") String homeId, @Field("messageType") int messageType, @Field("msg") String msg, @Field("chatRoomType") int chatRoomType);

    @FormUrlEncoded
    @POST("/home/homehandle/cancelForbiddenWord")
    o000OOo<ApiResponse<Object>> cancelForbiddenWord(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("social/pk/inRoom/list")
    o000OOo<ApiResponse<PagingResp<PkInRoomItem>>> listPkInRoom(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/homehandle/warning")
    o000OOo<ApiResponse<Object>> sendWarning(@Field("homeId") String homeId, @Field("userId") String userId, @Field("warningMsg") String warningMsg);

    @FormUrlEncoded
    @POST("home/home/cancelRoom")
    o000OOo<ApiResponse<Object>> cancelRoom(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/cleanArrangeMic")
    o000OOo<ApiResponse<Object>> cleanArrangeMic(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/reward/reward")
    @ActionMarker
    o000OOo<ApiResponse<JSONObject>> sendReward(@Field("homeId") String homeId, @Field("count") int count, @Field("giftId") String giftId, @Field("userIds") List<String> userIds, @Field("clear") boolean clear, @Field("type") String type);

    @FormUrlEncoded
    @POST("/home/worktransferstatistics/charmStatisticsLogList")
    o000OOo<ApiResponse<PagingResp<CharmStatistics>>> listCharmStatisticsLogs(@Field("homeId") String homeId, @Field("number") String number, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("home/home/checkPwd")
    o000OOo<ApiResponse<PreJoinResult>> checkHomePassword(@Field("homeId") String homeId, @Field("homePwd") String homePwd);

    @FormUrlEncoded
    @POST("/home/homeEvent/insertingCoilHome")
    o000OOo<ApiResponse<Object>> insertCoilHome(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/pushOtherHost")
    o000OOo<ApiResponse<Object>> pushOtherHost(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/setHomeAdimin")
    o000OOo<ApiResponse<Object>> setHomeAdmin(@Field("homeId") String homeId, @Field("userId") String userId, @Field("author") int author);

    /**
     * Every id here is an int, sent as decimal text. The wire format matches what the String-typed
     * mic calls send for numeric ids. This route uses the field name "seat", while hugMic uses
     * "seatNum".
     */
    @FormUrlEncoded
    @POST("/home/homeEvent/upMic")
    o000OOo<ApiResponse<Object>> upMic(@Field("homeId") int homeId, @Field("seat") int seat, @Field("adminId") int adminId, @Field("micUserId") int micUserId);

    @FormUrlEncoded
    @POST("social/kSong/settingInfo")
    o000OOo<ApiResponse<SongSettingInfo>> getSongSettingInfo(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/inRoom/overTime")
    o000OOo<ApiResponse<Object>> overPkInRoom(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/randomInfo")
    o000OOo<ApiResponse<JSONObject>> getRandomInfo(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/autoUpseat")
    o000OOo<ApiResponse<Object>> setAutoUpseat(@Field("homeId") String homeId, @Field("autoUpseat") boolean autoUpseat);

    @FormUrlEncoded
    @POST("social/kSong/ok")
    o000OOo<ApiResponse<Object>> confirmSong(@Field("homeId") String homeId);

    /**
     * This route sends songId first, then homeId, both as int.
     */
    @FormUrlEncoded
    @POST("social/kSong/chose")
    o000OOo<ApiResponse<Object>> chooseSong(@Field("songId") int songId, @Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("/home/home/activityList")
    o000OOo<ApiResponse<GoddessHolder>> listHomeActivities(@Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("home/home/add/home/welcome")
    o000OOo<ApiResponse<Object>> setHomeWelcome(@Field("homeId") String homeId, @Field("welcome") String welcome, @Field("swSwitch") boolean swSwitch);

    @FormUrlEncoded
    @POST("/home/homeActivity/belowList")
    o000OOo<ApiResponse<BelowActivityList>> listBelowActivities(@Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/closeHome")
    o000OOo<ApiResponse<Object>> closeHome(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/kSong/next")
    o000OOo<ApiResponse<Object>> nextSong(@Field("homeId") String homeId, @Field("orderId") int orderId);

    @FormUrlEncoded
    @POST("home/home/freeMic")
    o000OOo<ApiResponse<Object>> setFreeMic(@Field("homeId") String homeId, @Field("freeMic") boolean freeMic);

    @FormUrlEncoded
    @POST("social/kSong/setTop")
    o000OOo<ApiResponse<Object>> setTopSong(@Field("orderId") int orderId, @Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/homeSearch")
    o000OOo<ApiResponse<PagingResp<PkHomeItem>>> searchHome(@Field("homeId") String homeId, @Field("keyword") String keyword, @FieldMap PagingHelper params);

    /**
     * The reply is a single WaitingQueueItem, not a list, and the same holds for listBlindOrders
     * and listHomeOrders.
     */
    @FormUrlEncoded
    @POST("/home/home/notOnWheat")
    o000OOo<ApiResponse<WaitingQueueItem>> getNotOnWheat(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/homehandle/forbiddenApp")
    o000OOo<ApiResponse<Object>> forbidApp(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") int timeId);

    /**
     * timeId is a String on this call and is sent as given. forbidApp, forbidRoom and forbidWords
     * take an int instead. This route also returns a paged list rather than a bare object.
     */
    @FormUrlEncoded
    @POST("/home/homehandle/forbiddenMic")
    o000OOo<ApiResponse<PagingResp<ForbiddenUser>>> forbidMic(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") String timeId);

    @FormUrlEncoded
    @POST("home/homehandle/forbiddenRoom")
    o000OOo<ApiResponse<Object>> forbidRoom(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") int timeId);

    @FormUrlEncoded
    @POST("home/homehandle/forbiddenWords")
    o000OOo<ApiResponse<Object>> forbidWords(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") int timeId);

    @POST("social/homeType/list")
    o000OOo<ApiResponse<List<HomeType>>> listHomeTypes();

    @POST("social/homeType/treeList")
    o000OOo<ApiResponse<List<HomeType>>> listHomeTypeTree();

    @POST("/social/homeType/listkl")
    o000OOo<ApiResponse<List<HomeType>>> listHomeTypesKl();

    /**
     * This posts to the same route as editHome. It sends homeTypeId, homePwd and charmImgShow but
     * no homeImg. The int and boolean fields are always present, and a null String field is left
     * out of the body.
     */
    @FormUrlEncoded
    @POST("home/home/edit")
    o000OOo<ApiResponse<Object>> updateHome(@Field("id") String id, @Field("homeName") String homeName, @Field("homeTypeId") int homeTypeId, @Field("homeHead") String homeHead, @Field("homeImgId") int homeImgId, @Field("homeDesc") String homeDesc, @Field("homePwd") String homePwd, @Field("charmImgShow") boolean charmImgShow);

    /**
     * This shares home/home/edit with updateHome, but sends homeImg as a string next to homeImgId.
     * It never sends the type, password or charm flag.
     */
    @FormUrlEncoded
    @POST("home/home/edit")
    o000OOo<ApiResponse<Object>> editHome(@Field("id") String id, @Field("homeName") String homeName, @Field("homeHead") String homeHead, @Field("homeImg") String homeImg, @Field("homeImgId") int homeImgId, @Field("homeDesc") String homeDesc);

    @FormUrlEncoded
    @POST("/home/homeEvent/onOrOffMic")
    o000OOo<ApiResponse<Object>> setMicState(@Field("homeId") String homeId, @Field("state") boolean state);

    @FormUrlEncoded
    @POST("/home/home/deblocking")
    o000OOo<ApiResponse<Object>> unlockHomeDeblock(@Field("id") String id);

    @FormUrlEncoded
    @POST("social/pk/outRoom/reject")
    o000OOo<ApiResponse<Object>> rejectPkInvite(@Field("homeId") String homeId, @Field("inviteId") String inviteId);

    /**
     * No paging fields are sent, so only the route decides how many rows come back. A null keyword
     * omits that field.
     */
    @FormUrlEncoded
    @POST("home/homehandle/roomBlackList")
    o000OOo<ApiResponse<PagingResp<ForbiddenUser>>> listRoomBlackList(@Field("homeId") String homeId, @Field("keyword") String keyword);

    /**
     * The same home/home/listByType route is declared three times. This one filters by pid with
     * explicit pageNum and pageSize. listHomesByPid sends pid with a paging map, and
     * listHomesByType sends homeTypeId. Each call decodes the reply into its own declared result
     * type.
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    o000OOo<ApiResponse<PageResult<RoomInfo>>> listHomesByTypeAndPid(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("pid") int pid);

    @FormUrlEncoded
    @POST("home/home/relateList")
    o000OOo<ApiResponse<List<RoomInfo>>> listRelatedHomes(@Field("homeId") String homeId);

    /**
     * The list rows are RecordPage.HomeItem, and the request filters on homeTypeId with explicit
     * pageNum and pageSize.
     */
    @FormUrlEncoded
    @POST("/home/home/bgList")
    o000OOo<ApiResponse<List<RecordPage.HomeItem>>> listHomeBackgrounds(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("homeTypeId") int homeTypeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/list")
    o000OOo<ApiResponse<PagingResp<PkOutRoomItem>>> listPkOutRoom(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    /**
     * The argument order here is pageSize then pageNum, which is the reverse of
     * listHomesByTypeAndPid. Both are int, so swapped arguments at a call site still compile and
     * only change which page comes back.
     */
    @FormUrlEncoded
    @POST("home/home/myList")
    o000OOo<ApiResponse<PageResult<RoomInfo>>> listMyHomes(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    @POST("social/kSong/themeList")
    o000OOo<ApiResponse<List<SongTheme>>> listSongThemes();

    @FormUrlEncoded
    @POST("social/kSong/setting")
    o000OOo<ApiResponse<Object>> setSongSettings(@Field("userId") String userId, @Field("soundEffects") int soundEffects, @Field("accompanyVolume") int accompanyVolume, @Field("micVolume") int micVolume, @Field("isBack") boolean isBack, @Field("isOriginal") boolean isOriginal);

    @FormUrlEncoded
    @POST("social/kSong/start")
    o000OOo<ApiResponse<Object>> startSong(@Field("orderId") int orderId, @Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("/social/pk/inRoom/start")
    o000OOo<ApiResponse<Object>> startPkInRoom(@Field("homeId") String homeId, @Field("task") String task);

    @FormUrlEncoded
    @POST("social/kSong/updateTheme")
    o000OOo<ApiResponse<Object>> updateSongTheme(@Field("homeId") String homeId, @Field("themeId") int themeId);

    /**
     * This song list takes (pageSize, pageNum), while searchSongs takes (pageNum, pageSize). A
     * call copied from one to the other compiles but requests the wrong page.
     */
    @FormUrlEncoded
    @POST("social/kSong/rank")
    o000OOo<ApiResponse<PageResult<SongInfo>>> listSongRank(@Field("homeId") String homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("social/kSong/orderList")
    o000OOo<ApiResponse<PageResult<SongInfo>>> listSongOrders(@Field("homeId") int homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * The paging order here is pageNum first, then pageSize, unlike the other song-list calls
     * around it.
     */
    @FormUrlEncoded
    @POST("social/kSong/search")
    o000OOo<ApiResponse<PageResult<SongInfo>>> searchSongs(@Field("homeId") String homeId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("social/kSong/history")
    o000OOo<ApiResponse<PageResult<SongInfo>>> listSongHistory(@Field("homeId") String homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("social/kSong/recommend")
    o000OOo<ApiResponse<PageResult<SongInfo>>> listRecommendSongs(@Field("homeId") String homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("social/kSong/delSong")
    o000OOo<ApiResponse<Object>> deleteSong(@Field("orderId") int orderId, @Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("home/home/upHomeUsers")
    o000OOo<ApiResponse<HomeUserList>> listUpHomeUsers(@Field("homeId") String homeId, @Field("keyword") String keyword, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/pk/outRoom/giveUp")
    o000OOo<ApiResponse<Object>> giveUpPk(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/homehandle/forbiddenMicList")
    o000OOo<ApiResponse<PagingResp<ForbiddenUser>>> listForbiddenMics(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/worktransferstatistics/info")
    o000OOo<ApiResponse<PagingResp<TransferStatisticsItem>>> getTransferStatistics(@Field("homeId") String homeId, @Field("userId") String userId, @Field("createTime") String createTime, @Field("endTime") String endTime, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/charmStatistics/charmStatisticsByUserId")
    o000OOo<ApiResponse<CharmStatistics>> getCharmStatisticsByUserId(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/homeGift/setGiftPlay")
    o000OOo<ApiResponse<Object>> setGiftPlay(@Field("isPlay") boolean isPlay);

    /**
     * The Java parameter is named homeId, but the form field is "home_id". The lucky-chest routes
     * all use this snake-case name.
     */
    @FormUrlEncoded
    @POST("/luckychest/openBox")
    o000OOo<ApiResponse<Object>> openLuckyBox(@Field("home_id") String homeId, @Field("type") String type);

    @FormUrlEncoded
    @POST("/home/homehandle/forbiddenWordsList")
    o000OOo<ApiResponse<PagingResp<ForbiddenUser>>> forbiddenWordsList(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/homeEvent/getHomeAuthorLog")
    o000OOo<ApiResponse<PagingResp<AuthorLog>>> listHomeAuthorLogs(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/home/getHomeUserCharmInfo")
    o000OOo<ApiResponse<List<UserCharmInfo>>> getHomeUserCharmInfo(@Field("homeId") String homeId, @Field("userId") String userId);

    /**
     * The description comes back directly as the ApiResponse payload String.
     */
    @FormUrlEncoded
    @POST("/home/home/getDesc")
    o000OOo<ApiResponse<String>> getHomeDesc(@Field("id") String id);

    @FormUrlEncoded
    @POST("/home/worktransferstatistics/endTransferStatistics")
    o000OOo<ApiResponse<Object>> endTransferStatistics(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/homeEvent/closeMic")
    o000OOo<ApiResponse<Object>> closeMic(@Field("homeId") String homeId, @Field("seat") int seat);

    @FormUrlEncoded
    @POST("home/homeEvent/leaveHome")
    o000OOo<ApiResponse<Object>> leaveHome(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/home/preJoin")
    o000OOo<ApiResponse<PreJoinResult>> preJoinRoom(@Field("homeId") String homeId);

    /**
     * This route sits under the /user prefix from the host root, not under home or social.
     */
    @FormUrlEncoded
    @POST("/user/userInfo/infoById")
    o000OOo<ApiResponse<UserInfo>> getUserInfoById(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/home/userState")
    o000OOo<ApiResponse<UserState>> getUserState(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/worktransferstatistics/transferStatisticsByUserId")
    o000OOo<ApiResponse<PagingResp<CharmStatistics>>> listTransferStatisticsByUserId(@Field("homeId") String homeId, @Field("number") String number, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/home/lock")
    o000OOo<ApiResponse<Object>> lockRoom(@Field("id") String id, @Field("homePwd") String homePwd);

    /**
     * The lucky-chest routes send the home as "home_id", not "homeId".
     */
    @FormUrlEncoded
    @POST("/luckychest/LuckyChestIndex")
    o000OOo<ApiResponse<JSONObject>> getLuckyChestIndex(@Field("home_id") String homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/celebrateBirthday")
    o000OOo<ApiResponse<Object>> celebrateBirthday(@Field("anchorUserId") String anchorUserId, @Field("userId") String userId, @Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/homeGift/openBox")
    o000OOo<ApiResponse<Object>> openHomeGiftBox(@Field("homeId") String homeId, @Field("boxId") String boxId, @Field("count") int count);

    @FormUrlEncoded
    @POST("/home/homeActivity/aboveList")
    o000OOo<ApiResponse<AboveActivityList>> listHomeAboveActivities(@Field("homeId") int homeId);

    /**
     * The field name is "home_id", matching the other lucky-chest routes.
     */
    @FormUrlEncoded
    @POST("/luckychest/openLuckyChest")
    o000OOo<ApiResponse<Object>> openLuckyChest(@Field("home_id") String homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/cancelUpMic")
    o000OOo<ApiResponse<Object>> cancelUpMic(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/welcome/sw")
    o000OOo<ApiResponse<Object>> setWelcomeSwitch(@Field("homeId") String homeId, @Field("swSwitch") boolean swSwitch);

    @FormUrlEncoded
    @POST("home/home/listHomeUsers")
    o000OOo<ApiResponse<HomeUserList>> listAllHomeUsers(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    /**
     * orderId is a String here, while nextSong, startSong and deleteSong take it as an int. Both
     * forms are sent as plain text in the form body.
     */
    @FormUrlEncoded
    @POST("social/kSong/pause")
    o000OOo<ApiResponse<Object>> pauseSong(@Field("homeId") String homeId, @Field("orderId") String orderId, @Field("state") int state);

    @FormUrlEncoded
    @POST("/home/homeEvent/downMic")
    o000OOo<ApiResponse<Object>> downMic(@Field("homeId") String homeId, @Field("adminId") String adminId, @Field("micUserId") String micUserId);

    @FormUrlEncoded
    @POST("social/charmStatistics/endCharmStatistics")
    o000OOo<ApiResponse<Object>> endCharmStatistics(@Field("homeId") String homeId, @Field("userId") String userId);

    /**
     * type is sent as text here, while listHomeRanking and listGuardRank send it as an int.
     */
    @FormUrlEncoded
    @POST("social/pk/inRoom/rank")
    o000OOo<ApiResponse<PagingResp<PkInRoomRankItem>>> listPkInRoomRank(@Field("homeId") String homeId, @Field("type") String type, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("home/home/publicScreen")
    o000OOo<ApiResponse<Object>> setPublicScreen(@Field("homeId") String homeId, @Field("isOpen") boolean isOpen);

    @FormUrlEncoded
    @POST("social/pk/outRoom/randomInvite")
    o000OOo<ApiResponse<Object>> randomPkInvite(@Field("fromHomeId") String fromHomeId);

    /**
     * This shares the listByType route with the other two. Paging comes from the map rather than
     * from named pageNum and pageSize fields, so the keys in params must be the ones this route
     * reads.
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    o000OOo<ApiResponse<PagingResp<RoomInfo>>> listHomesByPid(@Field("pid") int pid, @FieldMap PagingHelper params);

    /**
     * The userIds list is expanded the same way as in sendReward, one userIds pair per element. An
     * empty list leaves the field out of the body.
     */
    @ActionMarker
    @FormUrlEncoded
    @POST("/home/app/workblindbox/sendBlindBox")
    o000OOo<ApiResponse<JSONObject>> sendBlindBox(@Field("homeId") String homeId, @Field("boxId") String boxId, @Field("userIds") List<String> userIds, @Field("count") int count);

    @FormUrlEncoded
    @POST("social/pk/outRoom/exactInvite")
    o000OOo<ApiResponse<Object>> exactPkInvite(@Field("fromHomeId") String fromHomeId, @Field("toHomeId") String toHomeId);

    /**
     * The two homes are sent as srcHomeId and destHomeId. The invite calls use fromHomeId and
     * toHomeId.
     */
    @FormUrlEncoded
    @POST("social/pk/outRoom/agoraInfo")
    o000OOo<ApiResponse<JSONObject>> getPkAgoraInfo(@Field("srcHomeId") String srcHomeId, @Field("destHomeId") String destHomeId);

    @FormUrlEncoded
    @POST("home/home/setKsong")
    o000OOo<ApiResponse<Object>> setKsong(@Field("homeId") String homeId, @Field("isKsong") boolean isKsong);

    @FormUrlEncoded
    @POST("social/homeOrder/blindList")
    o000OOo<ApiResponse<WaitingQueueItem>> listBlindOrders(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/setPkMic")
    o000OOo<ApiResponse<JSONObject>> setPkMic(@Field("homeId") String homeId, @Field("pkMicEnable") boolean pkMicEnable);

    @FormUrlEncoded
    @POST("social/pk/outRoom/exactInviteLog")
    o000OOo<ApiResponse<PagingResp<PkHomeItem>>> listExactInviteLog(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/home/ranking/list")
    o000OOo<ApiResponse<PagingResp<RankingItem>>> listHomeRanking(@Field("homeId") String homeId, @Field("type") int type, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/ranking/getHourRankByHomeId")
    o000OOo<ApiResponse<HourRankInfo>> getHourRank(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/setShareChannel")
    o000OOo<ApiResponse<Object>> setShareChannel(@Field("homeId") String homeId, @Field("shareChannelEnable") boolean shareChannelEnable);

    @FormUrlEncoded
    @POST("social/homeTemplate/list")
    o000OOo<ApiResponse<List<HomeTemplate>>> listHomeTemplates(@Field("homeTypeId") int homeTypeId);

    /**
     * This is the third listByType variant. It filters on homeTypeId instead of pid, and the reply
     * is read as HomeListItem rows.
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    o000OOo<ApiResponse<PageResult<HomeListItem>>> listHomesByType(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("homeTypeId") int homeTypeId);

    @FormUrlEncoded
    @POST("/home/home/homeUsers")
    o000OOo<ApiResponse<HomeUserList>> searchHomeUsers(@Field("homeId") String homeId, @Field("keyword") String keyword, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("home/home/joinHome")
    o000OOo<ApiResponse<JoinHomeResult>> joinHome(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/isCollection")
    o000OOo<ApiResponse<JSONObject>> getCollectionState(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/homeOrder/list")
    o000OOo<ApiResponse<WaitingQueueItem>> listHomeOrders(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/ranking/homeTopList")
    o000OOo<ApiResponse<List<HomeTopRank>>> listHomeTopRank(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/openMic")
    o000OOo<ApiResponse<Object>> openMic(@Field("homeId") String homeId, @Field("seat") int seat);

    @FormUrlEncoded
    @POST("/home/worktransferstatistics/deleteTransferStatisticsList")
    o000OOo<ApiResponse<Object>> deleteTransferStatistics(@Field("homeId") String homeId, @Field("userId") String userId);
}
