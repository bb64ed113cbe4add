/*
 * Declares, as Retrofit method stubs, the HTTP calls the client makes for rooms, gifts, songs, PK
 * matches, mic seats, moderation and statistics. Retrofit builds the implementation at runtime, so
 * each method stands for one request and holds no state of its own. Most calls are form-encoded
 * POSTs. Their body is built from the @Field parameters, plus every entry of a PagingHelper map
 * where one is passed through @FieldMap. Every reply is wrapped in ApiResponse and returned as an
 * RxJava Observable, so nothing is sent until that Observable is subscribed to, and each
 * subscription issues its own request. The interface itself imposes no order between calls.
 */
package com.lordalix.cn.callback;

import com.lordalix.cn.room.model.KeyValueItem;
import com.lordalix.cn.room.model.bean.UserPermission;
import com.lordalix.cn.room.model.NobleProduct;
import com.lordalix.cn.room.model.HomeActivityConfig;
import com.lordalix.cn.room.model.ActivityCrystalInfo;
import com.lordalix.cn.room.model.record.AuthorRecord;
import io.reactivex.Observable;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.annotation.ActionMarker;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.model.PagingResp;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.bean.room.BelowActivityList;
import com.lordalix.cn.model.bean.ForbidOption;
import com.lordalix.cn.room.model.HomeListItem;
import com.lordalix.cn.bean.room.HomeType;
import com.lordalix.cn.room.model.RankData;
import com.lordalix.cn.room.model.RecordPage;
import com.lordalix.cn.bean.room.RoomInfo;
import com.lordalix.cn.room.model.WaitingQueueItem;
import com.lordalix.cn.bean.room.gift.GiftInfo;
import com.lordalix.cn.guard.GuardInfo;
import com.lordalix.cn.pk.bean.PkRankItem;
import com.lordalix.cn.pk.bean.PkRankEntry;
import com.lordalix.cn.bean.room.user.ForbiddenUser;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.gift.bean.KnapsackItem;
import com.lordalix.cn.karaoke.AudioSettings;
import com.lordalix.cn.pk.bean.PkInviteInfo;
import com.lordalix.cn.pk.bean.PkInviteSearch;
import com.lordalix.cn.room.model.ColumnType;
import com.lordalix.cn.room.model.GiftNumBean;
import com.lordalix.cn.room.model.HomeCategory;
import com.lordalix.cn.room.model.HomeGiftStat;
import com.lordalix.cn.room.model.HomeRankInfo;
import com.lordalix.cn.room.model.MusicItem;
import com.lordalix.cn.room.model.RoomAccessState;
import com.lordalix.cn.room.model.income.GiftRecord;
import com.lordalix.cn.room.model.income.GiftSender;
import com.lordalix.cn.room.model.income.IncomeSummary;
import com.lordalix.cn.room.model.user.CharmInfo;
import com.lordalix.cn.room.model.user.RoomCount;
import com.lordalix.cn.room.model.user.UserDetail;
import com.lordalix.cn.guard.GuardRankResult;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.model.room.ks.KSongMusicModel;
import com.lordalix.cn.model.user3.VisitorRecord.VisitorUserInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.PageInfo;
import com.lordalix.cn.karaoke.ThemeInfo;
import com.lordalix.cn.pk.bean.MatchRecord;
import com.lordalix.cn.room.model.RoomListItem;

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

    /**
     * Sends number as a String form field, so leading zeros or non-digit characters reach the
     * server unchanged; a null number leaves the field out of the body.
     */
    @FormUrlEncoded
    @POST("/home/homehandle/selectUserByNumber")
    Observable<ApiResponse<VisitorUserInfo>> selectUserByNumber(@Field("number") String number);

    /**
     * Builds one form body from the named fields plus every entry of params, and a params key that
     * repeats a named field sends both pairs. A null startTime or endTime is dropped, while the
     * int and boolean fields are always sent, zero and false included. A null params map makes
     * Retrofit throw instead of sending.
     */
    @FormUrlEncoded
    @POST("/home/app/homeconsume/list")
    Observable<ApiResponse<IncomeSummary>> listHomeConsume(@Field("homeId") String homeId, @Field("dateStatus") int dateStatus, @Field("sourceType") int sourceType, @Field("custom") boolean custom, @Field("startTime") String startTime, @Field("endTime") String endTime, @FieldMap PagingHelper params);

    /**
     * Unlike its neighbours this is a GET, so homeId, current and size go into the URL query
     * string rather than a form body. The paging names here are current and size, not the pageNum
     * and pageSize used by the POST list calls.
     */
    @GET("/home/app/workHomeBackgroundImg/queryListOnPage")
    Observable<ApiResponse<PageInfo>> listHomeBackgroundsOnPage(@Query("current") int current, @Query("size") int size, @Query("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/app/workHomeBackgroundImg/workHomeBackgroundImg")
    Observable<ApiResponse<Object>> setHomeBackgroundImg(@Field("homeImg") String homeImg, @Field("homeId") String homeId);

    /**
     * homeType is a String field with its own name, distinct from the int homeTypeId taken by
     * addHome, updateHome and the type listings.
     */
    @FormUrlEncoded
    @POST("/home/app/giftmall/list")
    Observable<ApiResponse<List<KnapsackItem>>> listGiftsByType(@Field("homeType") String homeType);

    @POST("/home/app/giftmall/grade")
    Observable<ApiResponse<List<GiftInfo>>> listGiftGrades();

    @POST("/home/app/knapsacks/knapsacksList")
    Observable<ApiResponse<List<KnapsackItem>>> listKnapsacks();

    @POST("/home/app/giftmall/lucky")
    Observable<ApiResponse<List<KnapsackItem>>> listLuckyGifts();

    /**
     * The only DELETE in the interface. The int id replaces {id} in the path, so id 7 yields
     * .../workHomeBackgroundImg/7, and no body is sent.
     */
    @DELETE("/home/app/workHomeBackgroundImg/workHomeBackgroundImg/{id}")
    Observable<ApiResponse<Object>> deleteHomeBackgroundImg(@Path("id") int id);

    /**
     * This path has no leading slash, so Retrofit appends it to the base URL's own path, while
     * slash-prefixed paths resolve from the host root. Moving a call between the two forms changes
     * its URL whenever the base URL has a path.
     */
    @FormUrlEncoded
    @POST("home/home/welcome/echo")
    Observable<ApiResponse<Object>> echoWelcome(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/homehandle/clearScreen")
    Observable<ApiResponse<Object>> clearScreen(@Field("homeId") String homeId);

    /**
     * Uses the finance prefix rather than home; a null keyword omits the field entirely instead of
     * sending it blank.
     */
    @FormUrlEncoded
    @POST("finance/app/homeMusic/list")
    Observable<ApiResponse<List<MusicItem>>> listHomeMusic(@Field("keyword") String keyword);

    /**
     * These three option calls return KeyValueItem lists, while the two radio calls below return
     * ForbidOption lists from differently named paths.
     */
    @POST("home/homehandle/forbiddenWordOptions")
    Observable<ApiResponse<List<KeyValueItem>>> listForbiddenWordOptions();

    @POST("home/homehandle/forbiddenRoomOptions")
    Observable<ApiResponse<List<KeyValueItem>>> listForbiddenRoomOptions();

    @POST("home/homehandle/forbiddenAppOptions")
    Observable<ApiResponse<List<KeyValueItem>>> listForbiddenAppOptions();

    @POST("home/homehandle/forbiddenAppRadioEnum")
    Observable<ApiResponse<List<ForbidOption>>> listForbiddenAppRadios();

    /**
     * Same result type as listForbiddenAppRadios, but routed under the social prefix instead of
     * home/homehandle.
     */
    @POST("social/radio/forbiddenNobleAppRadioEnum")
    Observable<ApiResponse<List<ForbidOption>>> listForbiddenNobleRadios();

    @POST("/home/app/knapsacks/giftNum")
    Observable<ApiResponse<List<GiftNumBean>>> listGiftNum();

    /**
     * Returns the same GiftNumBean list type as listGiftNum, but from the blind-box path.
     */
    @POST("/home/app/workblindbox/BoxNum")
    Observable<ApiResponse<List<GiftNumBean>>> getBlindBoxNum();

    @POST("finance/app/giftmall/boxList")
    Observable<ApiResponse<List<GiftInfo>>> listGiftBoxes();

    @POST("/home/app/workblindbox/BlindBoxGift")
    Observable<ApiResponse<List<KnapsackItem>>> listBlindBoxGifts();

    @POST("home/app/giftmall/emoji")
    Observable<ApiResponse<List<NobleProduct>>> listEmojiGifts();

    /**
     * Every int field is always sent, zero included, while a null homePwd or homeDesc is left out
     * of the body. templateId is sent here and has no counterpart in updateHome or editHome.
     */
    @FormUrlEncoded
    @POST("home/home/addHome")
    Observable<ApiResponse<Object>> addHome(@Field("homeName") String homeName, @Field("homeTypeId") int homeTypeId, @Field("homeHead") String homeHead, @Field("homeImgId") int homeImgId, @Field("homeDesc") String homeDesc, @Field("homePwd") String homePwd, @Field("templateId") int templateId);

    /**
     * The boolean reaches the server as text from Retrofit's string conversion, true or false by
     * default. The reply is a fastjson JSONObject, so callers read keys by name.
     */
    @FormUrlEncoded
    @POST("home/home/allowRandomPk")
    Observable<ApiResponse<JSONObject>> setAllowRandomPk(@Field("homeId") String homeId, @Field("allowRandomPk") boolean allowRandomPk);

    @POST("/user/app/anyDoor")
    Observable<ApiResponse<JSONObject>> getAnyDoor();

    /**
     * The blind calls that follow all go to social/app/blind/ with a homeId, and those tied to a
     * seat add an int seatNum that is always sent, zero included.
     */
    @FormUrlEncoded
    @POST("social/app/blind/heartbeat")
    Observable<ApiResponse<JSONObject>> sendBlindHeartbeat(@Field("homeId") String homeId, @Field("seatNum") int seatNum);

    /**
     * lightState is an int that is always sent alongside seatNum, so both must be chosen by the
     * caller on every call.
     */
    @FormUrlEncoded
    @POST("social/app/blind/light")
    Observable<ApiResponse<JSONObject>> setBlindLight(@Field("homeId") String homeId, @Field("seatNum") int seatNum, @Field("lightState") int lightState);

    @FormUrlEncoded
    @POST("social/app/blind/mend")
    Observable<ApiResponse<JSONObject>> mendBlind(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("social/app/blind/next")
    Observable<ApiResponse<JSONObject>> nextBlind(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/app/blind/publish")
    Observable<ApiResponse<JSONObject>> publishBlind(@Field("homeId") String homeId);

    /**
     * resetSwitch is sent as text on every call; there is no form of this call that omits it.
     */
    @FormUrlEncoded
    @POST("social/app/blind/reset")
    Observable<ApiResponse<JSONObject>> resetBlind(@Field("homeId") String homeId, @Field("resetSwitch") boolean resetSwitch);

    @FormUrlEncoded
    @POST("social/app/blind/takeOffMask")
    Observable<ApiResponse<JSONObject>> takeOffBlindMask(@Field("homeId") String homeId);

    @POST("social/app/blind/rules")
    Observable<ApiResponse<JSONObject>> getBlindRules();

    @FormUrlEncoded
    @POST("social/app/guard/info")
    Observable<ApiResponse<GuardInfo>> getGuardInfo(@Field("homeId") String homeId, @Field("ownerId") String ownerId);

    /**
     * Keys the rank by ownerId rather than homeId, with an int type and the paging entries merged
     * into the same form body.
     */
    @FormUrlEncoded
    @POST("social/app/guard/rank")
    Observable<ApiResponse<GuardRankResult>> listGuardRank(@Field("ownerId") String ownerId, @Field("type") int type, @FieldMap PagingHelper params);

    /**
     * itemId and ownerId are Strings; a null one is dropped rather than sent empty, so the server
     * sees a missing field.
     */
    @FormUrlEncoded
    @POST("social/app/guard/open")
    Observable<ApiResponse<Object>> openGuard(@Field("homeId") String homeId, @Field("itemId") String itemId, @Field("ownerId") String ownerId);

    /**
     * Takes the same date and source filters as listHomeConsume minus custom, and returns a paged
     * GiftSender list instead of a summary.
     */
    @FormUrlEncoded
    @POST("/home/app/homeconsume/detail")
    Observable<ApiResponse<PagingResp<GiftSender>>> getHomeConsumeDetail(@Field("homeId") String homeId, @Field("dateStatus") int dateStatus, @Field("sourceType") int sourceType, @Field("startTime") String startTime, @Field("endTime") String endTime, @FieldMap PagingHelper params);

    /**
     * The seat is an int field named seatNum here, while the homeEvent mic calls name it seat.
     */
    @FormUrlEncoded
    @POST("/home/homeAction/hugMic")
    Observable<ApiResponse<Object>> hugMic(@Field("homeId") String homeId, @Field("seatNum") int seatNum, @Field("adminId") String adminId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/social/homeOrder/cleanBlindList")
    Observable<ApiResponse<Object>> cleanBlindList(@Field("homeId") String homeId);

    /**
     * Both seatNum and countDown are ints always sent, so a zero countDown still reaches the
     * server as 0.
     */
    @FormUrlEncoded
    @POST("home/home/setCountDown")
    Observable<ApiResponse<Object>> setCountDown(@Field("homeId") String homeId, @Field("userId") String userId, @Field("seatNum") int seatNum, @Field("countDown") int countDown);

    @FormUrlEncoded
    @POST("home/home/clearCharm")
    Observable<ApiResponse<Object>> clearHomeCharm(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/clearUserCharm")
    Observable<ApiResponse<Object>> clearUserCharm(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/collection/add")
    Observable<ApiResponse<Object>> setHomeCollection(@Field("homeId") String homeId, @Field("state") boolean state);

    @FormUrlEncoded
    @POST("social/pk/inRoom/finish")
    Observable<ApiResponse<Object>> finishPkInRoom(@Field("homeId") String homeId);

    /**
     * type is a String here but an int in listGuardRank and listHomeRanking, so the same kind of
     * selector is passed in different forms.
     */
    @FormUrlEncoded
    @POST("social/pk/outRoom/rank")
    Observable<ApiResponse<PagingResp<PkRankEntry>>> listPkRank(@Field("homeId") String homeId, @Field("type") String type, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/pk/outRoom/accept")
    Observable<ApiResponse<Object>> acceptPkInvite(@Field("homeId") String homeId, @Field("inviteId") String inviteId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/invitedLog")
    Observable<ApiResponse<PagingResp<PkInviteInfo>>> listInvitedLog(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    /**
     * cancelBack and cancelBlack below differ by one letter and post to different paths,
     * home/home/cancelBack and home/homehandle/cancelBlack; only cancelBlack takes a userId.
     */
    @FormUrlEncoded
    @POST("home/home/cancelBack")
    Observable<ApiResponse<Object>> cancelBack(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/homehandle/cancelBlack")
    Observable<ApiResponse<Object>> cancelBlack(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/homehandle/cancelForbiddenMic")
    Observable<ApiResponse<Object>> cancelForbiddenMic(@Field("homeId") String homeId, @Field("userId") String userId);

    /**
     * userId comes before homeId, the reverse of most calls here, and both are Strings, so swapped
     * arguments compile. messageType and chatRoomType are ints that are always sent.
     */
    @FormUrlEncoded
    @POST("home/aim/homeSendMsg")
    Observable<ApiResponse<Object>> sendHomeMessage(@Field("userId") String userId, @Field("homeId") String homeId, @Field("messageType") int messageType, @Field("msg") String msg, @Field("chatRoomType") int chatRoomType);

    @FormUrlEncoded
    @POST("/home/homehandle/cancelForbiddenWord")
    Observable<ApiResponse<Object>> cancelForbiddenWord(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("social/pk/inRoom/list")
    Observable<ApiResponse<PagingResp<MatchRecord>>> listPkInRoom(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    /**
     * A null warningMsg omits the field, so the request then carries only homeId and userId.
     */
    @FormUrlEncoded
    @POST("/home/homehandle/warning")
    Observable<ApiResponse<Object>> sendWarning(@Field("homeId") String homeId, @Field("userId") String userId, @Field("warningMsg") String warningMsg);

    @FormUrlEncoded
    @POST("home/home/cancelRoom")
    Observable<ApiResponse<Object>> cancelRoom(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/cleanArrangeMic")
    Observable<ApiResponse<Object>> cleanArrangeMic(@Field("homeId") String homeId);

    /**
     * userIds is expanded into one userIds pair per element in list order, so a list of two ids
     * sends userIds twice. count and clear are always sent.
     */
    @FormUrlEncoded
    @POST("home/reward/reward")
    @ActionMarker
    Observable<ApiResponse<JSONObject>> sendGift(@Field("homeId") String homeId, @Field("count") int count, @Field("giftId") String giftId, @Field("userIds") List<String> userIds, @Field("clear") boolean clear, @Field("type") String type);

    /**
     * number is a String, and the paging entries from params share the body with homeId and
     * number.
     */
    @FormUrlEncoded
    @POST("/home/worktransferstatistics/charmStatisticsLogList")
    Observable<ApiResponse<PagingResp<HomeGiftStat>>> listCharmStatisticsLogs(@Field("homeId") String homeId, @Field("number") String number, @FieldMap PagingHelper params);

    /**
     * Sends the candidate password as homePwd and returns the same RoomAccessState type as
     * preJoinRoom; a null homePwd omits the field.
     */
    @FormUrlEncoded
    @POST("home/home/checkPwd")
    Observable<ApiResponse<RoomAccessState>> checkHomePassword(@Field("homeId") String homeId, @Field("homePwd") String homePwd);

    @FormUrlEncoded
    @POST("/home/homeEvent/insertingCoilHome")
    Observable<ApiResponse<Object>> insertCoilHome(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/pushOtherHost")
    Observable<ApiResponse<Object>> pushOtherHost(@Field("homeId") String homeId);

    /**
     * author is an int that is always sent, so a default of 0 is transmitted as 0.
     */
    @FormUrlEncoded
    @POST("/home/homeEvent/setHomeAdimin")
    Observable<ApiResponse<Object>> setHomeAdmin(@Field("homeId") String homeId, @Field("userId") String userId, @Field("author") int author);

    /**
     * Unlike the other mic calls, homeId and every id here are ints, under the field names seat,
     * adminId and micUserId. Four int parameters in a row mean a swapped argument compiles
     * silently, and ids beyond the int range cannot be passed.
     */
    @FormUrlEncoded
    @POST("/home/homeEvent/upMic")
    Observable<ApiResponse<Object>> upMic(@Field("homeId") int homeId, @Field("seat") int seat, @Field("adminId") int adminId, @Field("micUserId") int micUserId);

    @FormUrlEncoded
    @POST("social/kSong/settingInfo")
    Observable<ApiResponse<AudioSettings>> getSongSettingInfo(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/inRoom/overTime")
    Observable<ApiResponse<Object>> overPkInRoom(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/randomInfo")
    Observable<ApiResponse<JSONObject>> getRandomInfo(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/autoUpseat")
    Observable<ApiResponse<Object>> setAutoUpseat(@Field("homeId") String homeId, @Field("autoUpseat") boolean autoUpseat);

    @FormUrlEncoded
    @POST("social/kSong/ok")
    Observable<ApiResponse<Object>> confirmSong(@Field("homeId") String homeId);

    /**
     * songId comes first and homeId second, both int, while most song calls take homeId as a
     * String. Swapping them still compiles and sends each value under the other's name.
     */
    @FormUrlEncoded
    @POST("social/kSong/chose")
    Observable<ApiResponse<Object>> chooseSong(@Field("songId") int songId, @Field("homeId") int homeId);

    /**
     * homeId is an int here, as in listBelowActivities and listHomeAboveActivities, so callers
     * holding the String form used elsewhere must convert it first.
     */
    @FormUrlEncoded
    @POST("/home/home/activityList")
    Observable<ApiResponse<HomeActivityConfig>> listHomeActivities(@Field("homeId") int homeId);

    /**
     * Sets the welcome text and swSwitch together, whereas setWelcomeSwitch changes only the
     * switch.
     */
    @FormUrlEncoded
    @POST("home/home/add/home/welcome")
    Observable<ApiResponse<Object>> setHomeWelcome(@Field("homeId") String homeId, @Field("welcome") String welcome, @Field("swSwitch") boolean swSwitch);

    @FormUrlEncoded
    @POST("/home/homeActivity/belowList")
    Observable<ApiResponse<BelowActivityList>> listBelowActivities(@Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/closeHome")
    Observable<ApiResponse<Object>> closeHome(@Field("homeId") String homeId);

    /**
     * homeId is a String and comes first, followed by an int orderId. startSong, setTopSong and
     * deleteSong take the opposite order, with orderId first and an int homeId.
     */
    @FormUrlEncoded
    @POST("social/kSong/next")
    Observable<ApiResponse<Object>> nextSong(@Field("homeId") String homeId, @Field("orderId") int orderId);

    @FormUrlEncoded
    @POST("home/home/freeMic")
    Observable<ApiResponse<Object>> setFreeMic(@Field("homeId") String homeId, @Field("freeMic") boolean freeMic);

    @FormUrlEncoded
    @POST("social/kSong/setTop")
    Observable<ApiResponse<Object>> setTopSong(@Field("orderId") int orderId, @Field("homeId") int homeId);

    /**
     * A null keyword drops the field, leaving homeId and the paging entries as the only form
     * values.
     */
    @FormUrlEncoded
    @POST("social/pk/outRoom/homeSearch")
    Observable<ApiResponse<PagingResp<PkInviteSearch>>> searchHome(@Field("homeId") String homeId, @Field("keyword") String keyword, @FieldMap PagingHelper params);

    /**
     * Returns the same WaitingQueueItem type as listBlindOrders and listHomeOrders, from a
     * different path.
     */
    @FormUrlEncoded
    @POST("/home/home/notOnWheat")
    Observable<ApiResponse<WaitingQueueItem>> getNotOnWheat(@Field("homeId") String homeId);

    /**
     * timeId is an int here and in forbidRoom and forbidWords, but a String in forbidMic, so one
     * option value may need converting depending on which call it feeds.
     */
    @FormUrlEncoded
    @POST("home/homehandle/forbiddenApp")
    Observable<ApiResponse<Object>> forbidApp(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") int timeId);

    /**
     * timeId is a String here, and the reply is parsed as a paged ForbiddenUser list rather than
     * the Object the other forbid calls return.
     */
    @FormUrlEncoded
    @POST("/home/homehandle/forbiddenMic")
    Observable<ApiResponse<PagingResp<ForbiddenUser>>> forbidMic(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") String timeId);

    @FormUrlEncoded
    @POST("home/homehandle/forbiddenRoom")
    Observable<ApiResponse<Object>> forbidRoom(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") int timeId);

    @FormUrlEncoded
    @POST("home/homehandle/forbiddenWords")
    Observable<ApiResponse<Object>> forbidWords(@Field("homeId") String homeId, @Field("userId") String userId, @Field("timeId") int timeId);

    @POST("social/homeType/list")
    Observable<ApiResponse<List<ColumnType>>> listHomeTypes();

    @POST("social/homeType/treeList")
    Observable<ApiResponse<List<ColumnType>>> listHomeTypeTree();

    @POST("/social/homeType/listkl")
    Observable<ApiResponse<List<HomeType>>> listHomeTypesKl();

    /**
     * updateHome and editHome post to the same home/home/edit path with different field sets, and
     * any field a method doesn't declare is simply absent from its body. This one sends
     * homeTypeId, homePwd and charmImgShow; a null homePwd is omitted rather than sent blank.
     */
    @FormUrlEncoded
    @POST("home/home/edit")
    Observable<ApiResponse<Object>> updateHome(@Field("id") String id, @Field("homeName") String homeName, @Field("homeTypeId") int homeTypeId, @Field("homeHead") String homeHead, @Field("homeImgId") int homeImgId, @Field("homeDesc") String homeDesc, @Field("homePwd") String homePwd, @Field("charmImgShow") boolean charmImgShow);

    /**
     * Sends homeImg as a String alongside the int homeImgId, and none of homeTypeId, homePwd or
     * charmImgShow.
     */
    @FormUrlEncoded
    @POST("home/home/edit")
    Observable<ApiResponse<Object>> editHome(@Field("id") String id, @Field("homeName") String homeName, @Field("homeHead") String homeHead, @Field("homeImg") String homeImg, @Field("homeImgId") int homeImgId, @Field("homeDesc") String homeDesc);

    @FormUrlEncoded
    @POST("/home/homeEvent/onOrOffMic")
    Observable<ApiResponse<Object>> setMicState(@Field("homeId") String homeId, @Field("state") boolean state);

    /**
     * Identifies the room by a field named id, as lockRoom, updateHome, editHome and getHomeDesc
     * do, rather than homeId.
     */
    @FormUrlEncoded
    @POST("/home/home/deblocking")
    Observable<ApiResponse<Object>> unlockHomeDeblock(@Field("id") String id);

    @FormUrlEncoded
    @POST("social/pk/outRoom/reject")
    Observable<ApiResponse<Object>> rejectPkInvite(@Field("homeId") String homeId, @Field("inviteId") String inviteId);

    /**
     * The reply is a PagingResp, yet no paging map is sent, so which page comes back is left to
     * the server.
     */
    @FormUrlEncoded
    @POST("home/homehandle/roomBlackList")
    Observable<ApiResponse<PagingResp<UserDetail>>> listRoomBlackList(@Field("homeId") String homeId, @Field("keyword") String keyword);

    /**
     * home/home/listByType backs three methods. This one sends pageNum, pageSize and pid and reads
     * a PageResult of RoomInfo. listHomesByPid sends pid with a PagingHelper map and reads a
     * PagingResp, and listHomesByType sends homeTypeId instead of pid.
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    Observable<ApiResponse<PageResult<RoomInfo>>> listHomesByTypeAndPid(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("pid") int pid);

    @FormUrlEncoded
    @POST("home/home/relateList")
    Observable<ApiResponse<List<RoomInfo>>> listRelatedHomes(@Field("homeId") String homeId);

    /**
     * A POST with pageNum and pageSize that yields a plain List rather than a paged wrapper, so no
     * total comes back with the items.
     */
    @FormUrlEncoded
    @POST("/home/home/bgList")
    Observable<ApiResponse<List<RecordPage.HomeItem>>> listHomeBackgrounds(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("homeTypeId") int homeTypeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/list")
    Observable<ApiResponse<PagingResp<MatchRecord>>> listPkOutRoom(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    /**
     * Takes pageNum then pageSize, as listHomesByTypeAndPid does. Both are int, so swapped
     * arguments at a call site still compile and only change which page comes back.
     */
    @FormUrlEncoded
    @POST("home/home/myList")
    Observable<ApiResponse<PageResult<RoomListItem>>> listMyHomes(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);

    @POST("social/kSong/themeList")
    Observable<ApiResponse<List<ThemeInfo>>> listSongThemes();

    /**
     * Four ints and two booleans are always sent, so the body carries every setting on every call.
     * The call is keyed by userId alone, with no homeId.
     */
    @FormUrlEncoded
    @POST("social/kSong/setting")
    Observable<ApiResponse<Object>> setSongSettings(@Field("userId") String userId, @Field("soundEffects") int soundEffects, @Field("accompanyVolume") int accompanyVolume, @Field("micVolume") int micVolume, @Field("isBack") boolean isBack, @Field("isOriginal") boolean isOriginal);

    @FormUrlEncoded
    @POST("social/kSong/start")
    Observable<ApiResponse<Object>> startSong(@Field("orderId") int orderId, @Field("homeId") int homeId);

    /**
     * task is a String that is dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("/social/pk/inRoom/start")
    Observable<ApiResponse<Object>> startPkInRoom(@Field("homeId") String homeId, @Field("task") String task);

    @FormUrlEncoded
    @POST("social/kSong/updateTheme")
    Observable<ApiResponse<Object>> updateSongTheme(@Field("homeId") String homeId, @Field("themeId") int themeId);

    /**
     * Takes pageSize before pageNum, as listSongOrders, listSongHistory and listRecommendSongs do,
     * while searchSongs takes pageNum first. Both are int, so listSongRank(id, 1, 20) asks for
     * page 20 with a page size of 1.
     */
    @FormUrlEncoded
    @POST("social/kSong/rank")
    Observable<ApiResponse<PageResult<KSongMusicModel>>> listSongRank(@Field("homeId") String homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * homeId is an int here, unlike the String homeId of the other song listings.
     */
    @FormUrlEncoded
    @POST("social/kSong/orderList")
    Observable<ApiResponse<PageResult<KSongMusicModel>>> listSongOrders(@Field("homeId") int homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * pageNum comes before pageSize, the reverse of the neighbouring song lists, so
     * searchSongs(id, 1, 20, kw) asks for the first page of 20.
     */
    @FormUrlEncoded
    @POST("social/kSong/search")
    Observable<ApiResponse<PageResult<KSongMusicModel>>> searchSongs(@Field("homeId") String homeId, @Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("keyword") String keyword);

    @FormUrlEncoded
    @POST("social/kSong/history")
    Observable<ApiResponse<PageResult<KSongMusicModel>>> listSongHistory(@Field("homeId") String homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    @FormUrlEncoded
    @POST("social/kSong/recommend")
    Observable<ApiResponse<PageResult<KSongMusicModel>>> listRecommendSongs(@Field("homeId") String homeId, @Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * orderId then homeId, both int, the same order as startSong and setTopSong.
     */
    @FormUrlEncoded
    @POST("social/kSong/delSong")
    Observable<ApiResponse<Object>> deleteSong(@Field("orderId") int orderId, @Field("homeId") int homeId);

    /**
     * listUpHomeUsers, listAllHomeUsers and searchHomeUsers share this signature and result type
     * and differ only in path. Switching between them changes only which server list is read.
     */
    @FormUrlEncoded
    @POST("home/home/upHomeUsers")
    Observable<ApiResponse<RoomCount>> listUpHomeUsers(@Field("homeId") String homeId, @Field("keyword") String keyword, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/pk/outRoom/giveUp")
    Observable<ApiResponse<Object>> giveUpPk(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/homehandle/forbiddenMicList")
    Observable<ApiResponse<PagingResp<UserDetail>>> listForbiddenMics(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    /**
     * The range start travels as createTime and the end as endTime; both are Strings that are
     * dropped when null.
     */
    @FormUrlEncoded
    @POST("/home/worktransferstatistics/info")
    Observable<ApiResponse<PagingResp<GiftRecord>>> getTransferStatistics(@Field("homeId") String homeId, @Field("userId") String userId, @Field("createTime") String createTime, @Field("endTime") String endTime, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/charmStatistics/charmStatisticsByUserId")
    Observable<ApiResponse<HomeGiftStat>> getCharmStatisticsByUserId(@Field("homeId") String homeId, @Field("userId") String userId);

    /**
     * Sends only isPlay, with no room or user field in the body.
     */
    @FormUrlEncoded
    @POST("home/homeGift/setGiftPlay")
    Observable<ApiResponse<Object>> setGiftPlay(@Field("isPlay") boolean isPlay);

    /**
     * The luckychest calls name the room field home_id while the Java parameter stays homeId; the
     * name in the annotation is what the server receives.
     */
    @FormUrlEncoded
    @POST("/luckychest/openBox")
    Observable<ApiResponse<Object>> openLuckyBox(@Field("home_id") String homeId, @Field("type") String type);

    @FormUrlEncoded
    @POST("/home/homehandle/forbiddenWordsList")
    Observable<ApiResponse<PagingResp<UserDetail>>> forbiddenWordsList(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/homeEvent/getHomeAuthorLog")
    Observable<ApiResponse<PagingResp<AuthorRecord>>> listHomeAuthorLogs(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("/home/home/getHomeUserCharmInfo")
    Observable<ApiResponse<CharmInfo>> getHomeUserCharmInfo(@Field("homeId") String homeId, @Field("userId") String userId);

    /**
     * The payload is read as a plain String rather than a model object.
     */
    @FormUrlEncoded
    @POST("/home/home/getDesc")
    Observable<ApiResponse<String>> getHomeDesc(@Field("id") String id);

    /**
     * Ends statistics for one user; deleteTransferStatistics takes the same two fields but posts
     * to a different path.
     */
    @FormUrlEncoded
    @POST("/home/worktransferstatistics/endTransferStatistics")
    Observable<ApiResponse<Object>> endTransferStatistics(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/homeEvent/closeMic")
    Observable<ApiResponse<Object>> closeMic(@Field("homeId") String homeId, @Field("seat") int seat);

    @FormUrlEncoded
    @POST("home/homeEvent/leaveHome")
    Observable<ApiResponse<Object>> leaveHome(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/home/preJoin")
    Observable<ApiResponse<RoomAccessState>> preJoinRoom(@Field("homeId") String homeId);

    /**
     * Lives under the user prefix but still sends homeId along with userId.
     */
    @FormUrlEncoded
    @POST("/user/userInfo/infoById")
    Observable<ApiResponse<UserInfo>> getUserInfoById(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("home/home/userState")
    Observable<ApiResponse<UserPermission>> getUserState(@Field("homeId") String homeId, @Field("userId") String userId);

    @FormUrlEncoded
    @POST("/home/worktransferstatistics/transferStatisticsByUserId")
    Observable<ApiResponse<PagingResp<HomeGiftStat>>> listTransferStatisticsByUserId(@Field("homeId") String homeId, @Field("number") String number, @FieldMap PagingHelper params);

    /**
     * Sends the password as homePwd with the room keyed by id, while unlockHomeDeblock takes only
     * the id.
     */
    @FormUrlEncoded
    @POST("/home/home/lock")
    Observable<ApiResponse<Object>> lockRoom(@Field("id") String id, @Field("homePwd") String homePwd);

    @FormUrlEncoded
    @POST("/luckychest/LuckyChestIndex")
    Observable<ApiResponse<JSONObject>> getLuckyChestIndex(@Field("home_id") String homeId);

    /**
     * Three String ids in a row, anchorUserId, userId and homeId, so a swapped argument compiles
     * and sends ids under the wrong names.
     */
    @FormUrlEncoded
    @POST("/home/homeEvent/celebrateBirthday")
    Observable<ApiResponse<Object>> celebrateBirthday(@Field("anchorUserId") String anchorUserId, @Field("userId") String userId, @Field("homeId") String homeId);

    /**
     * count is an int that is always sent; boxId is a String here.
     */
    @FormUrlEncoded
    @POST("social/homeGift/openBox")
    Observable<ApiResponse<Object>> openHomeGiftBox(@Field("homeId") String homeId, @Field("boxId") String boxId, @Field("count") int count);

    @FormUrlEncoded
    @POST("/home/homeActivity/aboveList")
    Observable<ApiResponse<ActivityCrystalInfo>> listHomeAboveActivities(@Field("homeId") int homeId);

    @FormUrlEncoded
    @POST("/luckychest/openLuckyChest")
    Observable<ApiResponse<Object>> openLuckyChest(@Field("home_id") String homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/cancelUpMic")
    Observable<ApiResponse<Object>> cancelUpMic(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/welcome/sw")
    Observable<ApiResponse<Object>> setWelcomeSwitch(@Field("homeId") String homeId, @Field("swSwitch") boolean swSwitch);

    @FormUrlEncoded
    @POST("home/home/listHomeUsers")
    Observable<ApiResponse<RoomCount>> listAllHomeUsers(@Field("homeId") String homeId, @Field("keyword") String keyword, @FieldMap PagingHelper params);

    /**
     * orderId is a String here, although the other song calls take it as an int, and state is an
     * int that is always sent.
     */
    @FormUrlEncoded
    @POST("social/kSong/pause")
    Observable<ApiResponse<Object>> pauseSong(@Field("homeId") String homeId, @Field("orderId") String orderId, @Field("state") int state);

    /**
     * adminId and micUserId are Strings here, whereas upMic sends ints under the same names.
     */
    @FormUrlEncoded
    @POST("/home/homeEvent/downMic")
    Observable<ApiResponse<Object>> downMic(@Field("homeId") String homeId, @Field("adminId") String adminId, @Field("micUserId") String micUserId);

    @FormUrlEncoded
    @POST("social/charmStatistics/endCharmStatistics")
    Observable<ApiResponse<Object>> endCharmStatistics(@Field("homeId") String homeId, @Field("userId") String userId);

    /**
     * type is a String, as in listPkRank, merged into the body with the paging entries.
     */
    @FormUrlEncoded
    @POST("social/pk/inRoom/rank")
    Observable<ApiResponse<PagingResp<PkRankItem>>> listPkInRoomRank(@Field("homeId") String homeId, @Field("type") String type, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("home/home/publicScreen")
    Observable<ApiResponse<Object>> setPublicScreen(@Field("homeId") String homeId, @Field("isOpen") boolean isOpen);

    @FormUrlEncoded
    @POST("social/pk/outRoom/randomInvite")
    Observable<ApiResponse<Object>> randomPkInvite(@Field("fromHomeId") String fromHomeId);

    /**
     * Shares listByType with listHomesByTypeAndPid, but takes its paging from a PagingHelper map
     * and parses the reply as a PagingResp.
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    Observable<ApiResponse<PagingResp<RoomInfo>>> listHomesByPid(@Field("pid") int pid, @FieldMap PagingHelper params);

    /**
     * The userIds list is expanded the same way as in sendGift, one userIds pair per element. An
     * empty list leaves the field out of the body.
     */
    @ActionMarker
    @FormUrlEncoded
    @POST("/home/app/workblindbox/sendBlindBox")
    Observable<ApiResponse<JSONObject>> sendBlindBox(@Field("homeId") String homeId, @Field("boxId") String boxId, @Field("userIds") List<String> userIds, @Field("count") int count);

    /**
     * Both ids are Strings, so reversed arguments compile and send each id under the other's field
     * name.
     */
    @FormUrlEncoded
    @POST("social/pk/outRoom/exactInvite")
    Observable<ApiResponse<Object>> exactPkInvite(@Field("fromHomeId") String fromHomeId, @Field("toHomeId") String toHomeId);

    /**
     * The two rooms are sent as srcHomeId and destHomeId, names unlike the fromHomeId and toHomeId
     * used by the invite calls.
     */
    @FormUrlEncoded
    @POST("social/pk/outRoom/agoraInfo")
    Observable<ApiResponse<JSONObject>> getPkAgoraInfo(@Field("srcHomeId") String srcHomeId, @Field("destHomeId") String destHomeId);

    @FormUrlEncoded
    @POST("home/home/setKsong")
    Observable<ApiResponse<Object>> setKsong(@Field("homeId") String homeId, @Field("isKsong") boolean isKsong);

    @FormUrlEncoded
    @POST("social/homeOrder/blindList")
    Observable<ApiResponse<WaitingQueueItem>> listBlindOrders(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/setPkMic")
    Observable<ApiResponse<JSONObject>> setPkMic(@Field("homeId") String homeId, @Field("pkMicEnable") boolean pkMicEnable);

    @FormUrlEncoded
    @POST("social/pk/outRoom/exactInviteLog")
    Observable<ApiResponse<PagingResp<PkInviteSearch>>> listExactInviteLog(@Field("homeId") String homeId, @FieldMap PagingHelper params);

    /**
     * type is an int that is always sent, alongside the paging entries.
     */
    @FormUrlEncoded
    @POST("/home/home/ranking/list")
    Observable<ApiResponse<PagingResp<RankItem>>> listHomeRanking(@Field("homeId") String homeId, @Field("type") int type, @FieldMap PagingHelper params);

    @FormUrlEncoded
    @POST("social/ranking/getHourRankByHomeId")
    Observable<ApiResponse<HomeRankInfo>> getHourRank(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/pk/outRoom/setShareChannel")
    Observable<ApiResponse<Object>> setShareChannel(@Field("homeId") String homeId, @Field("shareChannelEnable") boolean shareChannelEnable);

    /**
     * Filters templates by the int homeTypeId and returns a HomeCategory list.
     */
    @FormUrlEncoded
    @POST("social/homeTemplate/list")
    Observable<ApiResponse<List<HomeCategory>>> listHomeTemplates(@Field("homeTypeId") int homeTypeId);

    /**
     * Sends homeTypeId instead of pid to the shared listByType path and parses HomeListItem
     * entries.
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    Observable<ApiResponse<PageResult<HomeListItem>>> listHomesByType(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize, @Field("homeTypeId") int homeTypeId);

    @FormUrlEncoded
    @POST("/home/home/homeUsers")
    Observable<ApiResponse<RoomCount>> searchHomeUsers(@Field("homeId") String homeId, @Field("keyword") String keyword, @FieldMap PagingHelper params);

    /**
     * Returns the same JoinRoomInfoModel type as getRoomInfo, from the joinHome path.
     */
    @FormUrlEncoded
    @POST("home/home/joinHome")
    Observable<ApiResponse<JoinRoomInfoModel>> joinHome(@Field("homeId") String homeId);

    /**
     * The collection state comes back as an untyped JSONObject, while setHomeCollection sends it
     * as a boolean state field.
     */
    @FormUrlEncoded
    @POST("home/home/isCollection")
    Observable<ApiResponse<JSONObject>> getCollectionState(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/homeOrder/list")
    Observable<ApiResponse<WaitingQueueItem>> listHomeOrders(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("social/ranking/homeTopList")
    Observable<ApiResponse<List<UserInfo>>> listHomeTopRank(@Field("homeId") String homeId);

    /**
     * anchorId comes before homeId; both are Strings, so a swap compiles.
     */
    @FormUrlEncoded
    @POST("social/ranking/rewardRank")
    Observable<ApiResponse<List<RankData>>> getRewardRankList(@Field("anchorId") String anchorId, @Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("home/home/info")
    Observable<ApiResponse<JoinRoomInfoModel>> getRoomInfo(@Field("homeId") String homeId);

    @FormUrlEncoded
    @POST("/home/homeEvent/openMic")
    Observable<ApiResponse<Object>> openMic(@Field("homeId") String homeId, @Field("seat") int seat);

    /**
     * Takes the same fields as endTransferStatistics but posts to the delete path.
     */
    @FormUrlEncoded
    @POST("/home/worktransferstatistics/deleteTransferStatisticsList")
    Observable<ApiResponse<Object>> deleteTransferStatistics(@Field("homeId") String homeId, @Field("userId") String userId);
}
