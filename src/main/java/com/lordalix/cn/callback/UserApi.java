/*
 * Declares the app's HTTP endpoints for Retrofit. Each abstract method pairs a verb and a path
 * with query, form, path or body parameters, and returns a Call of ApiResponse whose type argument
 * decides what the payload is bound to. The interface keeps no state and no method calls another.
 * Several paths are declared more than once with different fields or result types, so editing one
 * declaration leaves its siblings unchanged. Paths with and without a leading slash are mixed:
 * Retrofit lets a leading slash replace the base URL's path, while a path without one is appended
 * to it.
 */
package com.lordalix.cn.callback;

import net.core.Call;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.annotation.ApiMarker;
import com.sysavia.common_lib.annotation.CryptoConfig;
import com.sysavia.common_lib.annotation.ErrorInterceptor;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.model.PagingResp;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.db.model.ChatNoteModel;
import com.lordalix.cn.db.model.DressUpItem;
import com.lordalix.cn.db.model.LoginModel;
import com.lordalix.cn.db.model.UserDressModel;
import com.lordalix.cn.model.DynamicPage;
import com.ixrivex.common_data.model.DataListResponse;
import com.lordalix.cn.model.PageResult;
import com.lordalix.cn.model.bean.CheckItem;
import com.lordalix.cn.model.bean.FaceVerifyRequest;
import com.lordalix.cn.model.bean.ForbidOption;
import com.lordalix.cn.model.bean.ForbidStatus;
import com.lordalix.cn.model.bean.GuildInfo;
import com.lordalix.cn.model.bean.VoiceMessage;
import com.lordalix.cn.dynamic.BannerList;
import com.lordalix.cn.dynamic.CharmStats;
import com.lordalix.cn.dynamic.Comment;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.model.gift.ConsumeGift;
import com.lordalix.cn.guild.model.GuildDetail;
import com.lordalix.cn.guild.model.GuildMember;
import com.lordalix.cn.model.guild.JoinQuitGuildApplyItemModel;
import com.lordalix.cn.model.im.MuteState;
import com.lordalix.cn.model.im.NewsArticle;
import com.lordalix.cn.model.im.OfficialNewsModel;
import com.lordalix.cn.model.payment.AssetInfo;
import com.lordalix.cn.model.payment.PayConfig;
import com.lordalix.cn.model.payment.EarningsInfo;
import com.lordalix.cn.model.payment.ClaimInfo;
import com.lordalix.cn.model.payment.ExchangeConfig;
import com.lordalix.cn.model.payment.NobleInfo;
import com.lordalix.cn.model.payment.NobleRef;
import com.lordalix.cn.model.payment.PayReturnInfo;
import com.lordalix.cn.model.assets.OutIncomeDetailItemModel;
import com.lordalix.cn.model.payment.PaymentOrder;
import com.lordalix.cn.model.auth.RealNameInfo;
import com.lordalix.cn.model.recommend.RecommendedUser;
import com.lordalix.cn.room.model.RoomListItem;
import com.lordalix.cn.room.model.RoomUserProfile;
import com.lordalix.cn.room.model.income.GiftSender;
import com.lordalix.cn.room.model.income.IncomeSummary;
import com.lordalix.cn.model.room.member.UserDetail;
import com.lordalix.cn.model.user3.BankCard;
import com.lordalix.cn.model.user3.CityData;
import com.lordalix.cn.model.user3.DressUpPageInfo;
import com.lordalix.cn.model.user3.DressUpPurchase;
import com.lordalix.cn.model.user3.GiftWallModel;
import com.lordalix.cn.model.user3.GradeInfo;
import com.lordalix.cn.model.user3.KnapsackPageInfo;
import com.lordalix.cn.model.user3.LevelBanner;
import com.lordalix.cn.model.user3.LevelInfo;
import com.lordalix.cn.model.user3.LevelItem;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.model.user3.UserCard;
import com.lordalix.cn.model.user3.UserInfo;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.model.user3.VisitorRecord;
import com.lordalix.cn.dynamic.DynamicSummary;
import com.lordalix.cn.model.search.SearchResult;
import com.lordalix.cn.model.user3.DynamicCard;
import com.lordalix.cn.room.model.record.AuthorRecord;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit accepts Field and FieldMap parameters only on methods marked FormUrlEncoded, which
 * makes the body an application/x-www-form-urlencoded form. Retrofit skips a Field whose argument
 * is null, so a null String or Boolean drops that key from the form. Primitive int, long and
 * boolean fields are always sent, as decimal or true/false text. A FieldMap parameter must be a
 * Map type, so each PagingHelper passed that way is spread into one form field per entry. A null
 * map, or a null value inside one, makes Retrofit throw when the request is built.
 */
public interface UserApi {

    /* 授权接口使用的 Basic 认证凭据 */
    String BASIC_AUTH = "YOUR_BASIC_AUTH";

    /**
     * Sends the username and password as URL query parameters of a POST with no body content;
     * Retrofit still attaches an empty body because POST carries one. The Authorization header
     * text is joined at compile time. That works because BASIC_AUTH, like any interface field, is
     * implicitly public static final and a constant expression. The four token methods share this
     * path and header and differ only in which query keys they send, with grant_type sent
     * alongside each set.
     */
    @Headers("Authorization:Basic " + BASIC_AUTH)
    @POST("auth/oauth2/token")
    Call<ApiResponse<LoginModel>> loginWithUsername(@Query("username") String username,@Query("password") String password,@Query("grant_type") String grant_type,@Query("scope") String scope);

    /**
     * Phone login uses the same token path and header as loginWithUsername, but sends phone and
     * code in the query string in place of username and password. A null argument drops its key,
     * so passing null for code sends only phone, grant_type and scope. The result type is the same
     * LoginModel wrapper as the other token calls, so one response handler can serve every login
     * route.
     */
    @Headers("Authorization:Basic " + BASIC_AUTH)
    @POST("auth/oauth2/token")
    Call<ApiResponse<LoginModel>> loginWithPhone(@Query("phone") String phone,@Query("code") String code,@Query("grant_type") String grant_type,@Query("scope") String scope);

    /**
     * Token login that also reports the client. app_platform is a primitive int and is always
     * written, for example 2 becomes app_platform=2, while app_version and riskDeviceId are left
     * off the URL when null. Query keys appear on the URL in parameter order, token first and
     * riskDeviceId last. checkDevice sends a device value under a different key, encRiskDeviceId,
     * as a form field rather than a query parameter.
     */
    @Headers("Authorization:Basic " + BASIC_AUTH)
    @POST("auth/oauth2/token")
    Call<ApiResponse<LoginModel>> loginWithToken(
            @Query("token") String token,
            @Query("grant_type") String grant_type,
            @Query("scope") String scope,
            @Query("app_platform") int app_platform,
            @Query("app_version") String app_version,
            @Query("riskDeviceId") String riskDeviceId
    );

    /**
     * Refresh flow on the same token path. Only grant_type and refresh_token are sent, with no
     * scope or device fields. Like the other token calls, the response is an ApiResponse of
     * LoginModel, so it is parsed exactly like the first sign-in.
     */
    @Headers("Authorization:Basic " + BASIC_AUTH)
    @POST("auth/oauth2/token")
    Call<ApiResponse<LoginModel>> refreshToken(
            @Query("grant_type") String grant_type,
            @Query("refresh_token") String refresh_token
    );

    /* 退出登录 */
    @ErrorInterceptor(errCode = 401)
    @POST("user/app/user/logout")
    Call<ApiResponse<Object>> logout();

    /**
     * Fetches the signed-in user's own profile with a POST that has no parameters, so nothing in
     * the request names the user. getUserInfo instead names a user with a userId form field and
     * returns the UserInfo2 model rather than MyInfoModel. The ApiMarker annotation here carries
     * no values.
     */
    @ApiMarker
    @POST("user/userInfo/info")
    Call<ApiResponse<MyInfoModel>> getMyInfo();

    /**
     * One of the few GET calls. It takes no parameters and binds the list directly into Realm's
     * RealmList type rather than a java.util.List, so the converter in use must be able to build
     * that type. saveUserRemark posts to the same userRemark prefix, sending toUserId as an int
     * and the remark text as a form field.
     */
    @GET("/user/app/userRemark/queryList")
    Call<ApiResponse<RealmList<ChatNoteModel>>> getUserRemarkList();

    /**
     * Returns the account balances as an AssetInfo from a POST with no fields. The two
     * quickExchange methods post to the same useraccounts name under two different prefixes,
     * user/app and finance/app. One sends its diamond field as a String and the other as an int,
     * so both give the same form text for the same amount.
     */
    @POST("user/app/useraccounts/info")
    Call<ApiResponse<AssetInfo>> getUserAccountInfo();


    /**
     * Resets the password by sending password and phone as plain form fields. Nothing here encodes
     * or hashes them, so they are sent as the caller passes them and are only URL-encoded. No code
     * field is part of this request; checkVerifyCode sends mobile and code to its own path.
     */
    @FormUrlEncoded
    @POST("user/userInfo/resetPwd")
    Call<ApiResponse<Object>> resetPassword(@Field("password") String password,@Field("phone") String phone);

    /**
     * Sends the number in the URL query under the key mobile, although the Java parameter is named
     * phone. The path has no prefix and no leading slash, so it is appended directly to the base
     * URL's path. The POST body is empty.
     */
    @POST("mobile")
    Call<ApiResponse<Object>> sendMobileCode(@Query("mobile") String phone);

    /**
     * Sends the map as the request body through the configured converter. By contrast,
     * editUserProfile, editUserVisibility and editUserInviteCode post form fields to this same
     * path. Keys go out exactly as they were put in the map, so a map holding only {"nickname":
     * "A"} carries that one key. Because it is a HashMap, the order of keys in the serialized body
     * is not fixed.
     */
    @POST("user/userInfo/editUser")
    Call<ApiResponse<Object>> editUserByMap(@Body HashMap<String,Object> param);

    /**
     * 按分类分页获取房间列表
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    Call<ApiResponse<PagingResp<RoomListItem>>> getHomesByType(
            @Field("pid") int homeId, @FieldMap PagingHelper pagingHelper
    );

    /**
     * 按分类获取房间列表
     */
    @FormUrlEncoded
    @POST("home/home/listByType")
    Call<ApiResponse<PagingResp<RoomListItem>>> getHomesByTypeId(
            @Field("pid") int homeId
    );

    /**
     * 获取房间收藏列表
     */
    @FormUrlEncoded
    @POST("home/collection/list")
    Call<ApiResponse<PagingResp<RoomListItem>>> getHomeCollectionList(@FieldMap PagingHelper pagingHelper);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @POST("social/collection/list")
    Call<ApiResponse<PagingResp<RoomListItem>>> getSocialCollectionList(
            @Field("type") int type, @FieldMap PagingHelper pagingHelper
    );

    /**
     * 获取指定房间的用户列表
     * @param homeId
     * @return
     */
    @FormUrlEncoded
    @POST("home/home/listHomeUsers")
    Call<ApiResponse<PageResult<UserDetail>>> getHomeUsers(
            @Field("homeId") String homeId, @Field("keyword") String keyword
    );

    /**
     * 获取房间消费统计信息
     */
    @FormUrlEncoded
    @POST("/home/app/homeconsume/list")
    Call<ApiResponse<IncomeSummary>> getHomeConsumeList(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("homeId") int homeId,
            @Field("dateStatus") String dateStatus,
            @Field("sourceType") int sourceType,
            @Field("custom") boolean custom,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime
    );


    /**
     * 获取房间消费详情
     */
    @FormUrlEncoded
    @POST("/home/app/homeconsume/detail")
    Call<ApiResponse<PageResult<GiftSender>>> getHomeConsumeDetail(
            @Field("homeId") String homeId,
            @Field("dateStatus") String dateStatus,
            @Field("sourceType") String sourceType,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("keyword") String keyword,
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );

    /**
     * 获取房间消费礼物
     */
    @GET("home/app/homeconsume/queryHomeConsumeGiftVO")
    Call<ApiResponse<List<ConsumeGift>>> getHomeConsumeGifts();

    /**
     * 获取房间消费总额
     */
    @FormUrlEncoded
    @POST("/home/app/homeconsume/allMoney")
    Call<ApiResponse<Integer>> getHomeConsumeAllMoney(@Field("homeId") int homeId);

    /**
     * 获取房间授权记录
     */
    @FormUrlEncoded
    @POST("/home/homeEvent/getHomeAuthorLog")
    Call<ApiResponse<PageResult<AuthorRecord>>> getHomeAuthorLogs(@Field("homeId") String homeId, @Field("keyword") String keyword);

    /**
     * 冻结账户
     */
    @FormUrlEncoded
    @POST("/home/app/useraccounts/frozen")
    Call<ApiResponse<Object>> setAccountFrozen(@Field("userId") String userId, @Field("isfrozen") int isFrozen);

    /**
     * 背包列表
     */
    @FormUrlEncoded
    @POST("/home/app/knapsacks/list")
    Call<ApiResponse<PagingResp<JSONObject>>> getKnapsackList(@FieldMap PagingHelper pagingHelper);

    /**
     * 粉丝列表
     */
    @FormUrlEncoded
    @POST("user/follows/fansList")
    Call<ApiResponse<PageResult<UserInfo>>> getFansList(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum
    );

    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("user/follows/followsList")
    Call<ApiResponse<PageResult<UserInfo>>> getFollowsList(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum
    );

    /**
     * 关注列表（直播中优先）
     */
    @FormUrlEncoded
    @POST("user/follows/followsList/live/first")
    Call<ApiResponse<PageResult<UserInfo>>> getLiveFirstFollowsList(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum
    );

    /**
     * 关注的主播列表
     */
    @FormUrlEncoded
    @POST("user/follows/anchor/followsList")
    Call<ApiResponse<PageResult<UserInfo>>> getAnchorFollowsList(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum
    );

    /**
     * 好友列表
     */
    @FormUrlEncoded
    @POST("/user/userInfo/friendList")
    Call<ApiResponse<PageResult<UserInfo>>> getFriendList(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum,
        @Field("keyword") String keyword
    );

    /**
     * 穿戴中装备列表
     */
    @FormUrlEncoded
    @POST("user/app/user/dressUp")
    Call<ApiResponse<UserDressModel>> getUserDressUps(
        @Field("userId") String userId
    );

    /**
     * 全部装备列表
     */
    @GET("/index/app/dressUp/getAllList")
    Call<ApiResponse<List<DressUpItem>>> getAllDressUps();
    
    /**
     * 上架装备列表
     */
    @GET("/index/app/dressUp/getOnlineList")
    Call<ApiResponse<List<DressUpItem>>> getOnlineDressUps();

    /**
     * @description: 批量添加关注 请求地址
     */
    @POST("user/follows/batch/addFollows")
    Call<ApiResponse<Object>> addFollowsBatch(@Body HashMap<String,Object> param);

    /**
     * @description:单个添加关注 请求地址
     */
    @FormUrlEncoded
    @POST("user/follows/addFollows")
    Call<ApiResponse<Object>> addFollow(@Field("userId") String userId);

    /**
     * @description:单个删除关注 请求地址
     */
    @FormUrlEncoded
    @POST("user/follows/delFollows")
    Call<ApiResponse<Object>> removeFollow(@Field("userId") String userId);

    /**
     * @description: 按号码查找用户
     */
    @FormUrlEncoded
    @POST("/home/homehandle/selectUserByNumber")
    Call<ApiResponse<VisitorRecord.VisitorUserInfo>> findUserByNumber(@Field("number") String number);

    /**
     * @description: 获取明星推荐
     */
    @POST("index/index/starRecommendation")
    Call<ApiResponse<PageResult<RecommendedUser>>> getStarRecommendations();

    /**
     * @description: 获取拉黑列表
     */
    @POST("/user/blacklist/list")
    Call<ApiResponse<MuteState>> getBlacklist();

    /**
     * @description:添加拉黑 请求地址
     */
    @FormUrlEncoded
    @POST("user/blacklist/add")
    Call<ApiResponse<Object>> addToBlacklist(@Field("userId") String userId);

    /**
     * @description: 取消拉黑 请求地址
     */
    @FormUrlEncoded
    @POST("user/blacklist/cancel")
    Call<ApiResponse<Object>> removeFromBlacklist(@Field("userId") int userId);

    /**
     * Posts to the same cancel path as removeFromBlacklist, except that userId is a String here
     * and is sent as given, where the other method takes an int. Both give the same form text for
     * the same id: 1024 and "1024" both become userId=1024. A null String here drops the field and
     * leaves an empty form, whereas the int version always sends a value.
     */
    @FormUrlEncoded
    @POST("user/blacklist/cancel")
    Call<ApiResponse<Object>> cancelBlacklistUser(@Field("userId") String userId);

    /**
     * @description:检查是否被拉黑 请求地址
     */
    @FormUrlEncoded
    @POST("/user/blacklist/isBlack")
    Call<ApiResponse<Boolean>> isUserBlacklisted(@Field("userId") String userId);

    /**
     * @description: 获取指定话题的动态
     */
    @FormUrlEncoded
    @POST("social/app/dynamic/getTopicDetailsById")
    Call<ApiResponse<PageResult<DynamicItem>>> getTopicDetailsPage(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("topicId") int topicId
    );

    /**
     * @description: 获取房间动态
     */
    @FormUrlEncoded
    @POST("social/home/dynamic")
    Call<ApiResponse<DynamicItem>> getHomeDynamics(@Field("homeId") String homeId);

    /**
     * @description: 获取话题详情
     */
    @FormUrlEncoded
    @POST("/social/app/dynamic/topicDetails")
    Call<ApiResponse<DynamicCard>> getTopicDetails(@Field("topicId") int topicId);

    /**
     * @description:添加评论 请求地址
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamic/comment")
    Call<ApiResponse<Object>> addDynamicComment(
            @Field("dynamicId") int dynamicId,
            @Field("comment") String comment,
            @Field("parentId") String parentId,
            @Field("replyUserId") String replyUserId
    );

    /**
     * @description:删除评论 请求地址
     */
    @FormUrlEncoded
    @POST("dynamic/dynamicComment/del")
    Call<ApiResponse<Object>> deleteDynamicComment(
            @Field("commentId") int commentId,
            @Field("dynamicId") int dynamicId
    );

    /**
     * @description:点赞动态 请求地址
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamic/support")
    Call<ApiResponse<Object>> supportDynamic(@Field("dynamicId") int dynamicId);

    /**
     * @description:点赞动态评论 请求地址
     */
    @FormUrlEncoded
    @POST("dynamic/dynamicComment/support")
    Call<ApiResponse<Object>> supportDynamicComment(
            @Field("dynamicId") int dynamicId,
            @Field("commentId") int commentId
    );

    /**
     * @description:获取评论
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamicComment/page")
    Call<ApiResponse<PageResult<Comment>>> getDynamicComments(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("dynamicId") int dynamicId
    );

    /**
     * @description: 获取动态分页
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamic/page")
    Call<ApiResponse<PageResult<DynamicItem>>> getDynamicPage(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("type") String userId
    );

    /**
     * @description: 获取关注的动态分页
     */
    @FormUrlEncoded
    @POST("social/app/dynamic/followDynamicPage")
    Call<ApiResponse<PageResult<DynamicItem>>> getFollowDynamicPage(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );

    /**
     * @description: 推荐关注
     */
    @FormUrlEncoded
    @POST("social/app/dynamic/suggested/follows")
    Call<ApiResponse<PageResult<DynamicSummary>>> getSuggestedFollows(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );

    /**
     * @description:获取指定动态 请求地址
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamic/details")
    Call<ApiResponse<DynamicItem>> getDynamicDetails(@Field("dynamicId") int dynamicId);

    /**
     * @description:删除动态 请求地址
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamic/del")
    Call<ApiResponse<Object>> deleteDynamic(@Field("dynamicId") String dynamicId);

    /**
     * @description: 获取指定用户的动态分页
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamic/page")
    Call<ApiResponse<DynamicPage<PageResult<DynamicItem>>>> getUserDynamicPage(
            @Field("userId") String userId,
            @Field("pageSize") int pageSize,
            @Field("type") String type,
            @Field("pageNum") int pageNum
    );

    /**
     * @description: 获取动态分页
     */
    @FormUrlEncoded
    @POST("/dynamic/dynamic/page")
    Call<ApiResponse<DynamicPage<PageResult<DynamicItem>>>> getDynamicPageWrapped(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("type") String type
    );

    /**
     * 是否已关注
     *
     * @param userId 对方用户ID
     * @return        关注状态
     */
    @FormUrlEncoded
    @POST("user/app/user/isFollow")
    Call<ApiResponse<JSONObject>> isFollowing(
            @Field("userId") String userId
    );

    /**
     * @description:添加举报 请求地址
     */
    @FormUrlEncoded
    @POST("user/reports/addReport")
    Call<ApiResponse<Object>> addReport(
            @Field("type") int type,
            @Field("reportId") int reportId,
            @Field("reportType") int reportType,
            @Field("content") String content,
            @Field("images") String images,
            @Field("video") String video,
            @Field("reportUserId") int reportUserId
    );


    /**
     * The form keys differ from the Java names: giftId is sent as itemId, payTransfer as bankId
     * and flag as payType, so callers must read the annotations, not the parameter names. This is
     * the only buyDiamond variant with a bankId field. Passing null for payTransfer makes Retrofit
     * drop it, leaving the same four keys the PaymentOrder variants send. The response is a raw
     * JSONObject, so reads from it get no compile-time type check. timestamp and moneyValue are
     * Strings that the caller formats.
     */
    @CryptoConfig(decryptKey = "YOUR_CRYPTO_KEY", encryptKey = "YOUR_CRYPTO_KEY", isDecrypt = true, isEncrypt = true)
    @FormUrlEncoded
    @POST("/finance/app/recharge/buyDiamond")
    Call<ApiResponse<JSONObject>> buyDiamondItem(
            @Field("itemId") int giftId,
            @Field("moneyValue") String moneyValue,
            @Field("timestamp") String timestamp,
            @Field("bankId") String payTransfer,
            @Field("payType") int flag);

    /**
     * This is the same encrypted buyDiamond request as the other variants, minus bankId, with the
     * response bound to PaymentOrder. The five declarations send the same request and read the
     * same order. Changing the request fields in one and not the others makes them send
     * different requests to one endpoint.
     */
    @CryptoConfig(decryptKey = "YOUR_CRYPTO_KEY", encryptKey = "YOUR_CRYPTO_KEY", isDecrypt = true, isEncrypt = true)
    @FormUrlEncoded
    @POST("/finance/app/recharge/buyDiamond")
    Call<ApiResponse<PaymentOrder>> buyDiamondForOrder(
            @Field("itemId") int itemId,
            @Field("moneyValue") String moneyValue,
            @Field("timestamp") String timestamp,
            @Field("payType") int payType);

    /**
     * Same request as buyDiamondForOrder, bound to PaymentOrder as well. The crypto settings must match the other variants for the server to accept
     * the body.
     */
    @CryptoConfig(decryptKey = "YOUR_CRYPTO_KEY", encryptKey = "YOUR_CRYPTO_KEY", isDecrypt = true, isEncrypt = true)
    @FormUrlEncoded
    @POST("/finance/app/recharge/buyDiamond")
    Call<ApiResponse<PaymentOrder>> buyDiamondForPayInfo(
            @Field("itemId") int itemId,
            @Field("moneyValue") String moneyValue,
            @Field("timestamp") String timestamp,
            @Field("payType") int payType);

    /**
     * Same request fields and crypto settings as the other buyDiamond variants, with the response
     * bound to PaymentOrder.
     */
    @CryptoConfig(decryptKey = "YOUR_CRYPTO_KEY", encryptKey = "YOUR_CRYPTO_KEY", isDecrypt = true, isEncrypt = true)
    @FormUrlEncoded
    @POST("/finance/app/recharge/buyDiamond")
    Call<ApiResponse<PaymentOrder>> buyDiamondForResult(
            @Field("itemId") int itemId,
            @Field("moneyValue") String moneyValue,
            @Field("timestamp") String timestamp,
            @Field("payType") int payType);

    /**
     * Same request fields and crypto settings as the other buyDiamond variants, with the response
     * bound to PaymentOrder. If the server's payload for a given payType lacks a field of this
     * model, that field is left at its default.
     */
    @CryptoConfig(decryptKey = "YOUR_CRYPTO_KEY", encryptKey = "YOUR_CRYPTO_KEY", isDecrypt = true, isEncrypt = true)
    @FormUrlEncoded
    @POST("/finance/app/recharge/buyDiamond")
    Call<ApiResponse<PaymentOrder>> buyDiamondForResponse(
            @Field("itemId") int itemId,
            @Field("moneyValue") String moneyValue,
            @Field("timestamp") String timestamp,
            @Field("payType") int payType);

    /**
     * @description: 钻石兑换列表
     */
    @CryptoConfig(decryptKey = "YOUR_CRYPTO_KEY", encryptKey = "YOUR_CRYPTO_KEY", isDecrypt = true, isEncrypt = true)
    @FormUrlEncoded
    @POST("/finance/app/recharge/diamondExchangeList")
    Call<ApiResponse<PayConfig>> getDiamondExchangeList(@Field("app_platform") int appPlatform);


    /**
     * @description: 钻石快速兑换 请求地址
     */
    @FormUrlEncoded
    @POST("/user/app/useraccounts/quickExchange")
    Call<ApiResponse<JSONObject>> quickExchangeDiamond(@Field("diamond") String itemId);

    /**
     * @description: 领取折扣收益
     */
    @FormUrlEncoded
    @POST("/finance/app/discountRatio/receive")
    Call<ApiResponse<Object>> receiveDiscount(@Field("homeUserId") String homeUserId);

    /**
     * @description: 获取折扣收益
     */
    @GET("/finance/app/discountRatio/earnings/{id}")
    Call<ApiResponse<EarningsInfo>> getDiscountEarnings(@Path("id") String id);

    /**
     * @description: 获取折扣记录
     */
    @GET("/finance/app/discountRatio/record/{id}")
    Call<ApiResponse<List<ClaimInfo>>> getDiscountRecords(@Path("id") String id);

    /**
     * @description: 获取礼物墙
     */
    @FormUrlEncoded
    @POST("/user/userInfo/giftWall")
    Call<ApiResponse<UserInfo2.FeedHomeInfo>> getUserGiftWall(@Field("userId") String userId);

    /**
     * @description: 获取用户信息
     */
    @FormUrlEncoded
    @POST("/user/userInfo/infoById")
    Call<ApiResponse<UserInfo2>> getUserInfo(@Field("userId") String userId);

    /**
     * @description: 编辑用户信息
     */
    @FormUrlEncoded
    @POST("user/userInfo/editUser")
    Call<ApiResponse<Object>> editUserProfile(
            @Field("nickname") String nickname,
            @Field("birthday") String birthday,
            @Field("inviteCode") String inviteCode,
            @Field("sex") int sex
    );

    /**
     * @description:获取用户礼物 请求地址
     */
    @FormUrlEncoded
    @POST("/user/userInfo/giftWall")
    Call<ApiResponse<List<GiftWallModel>>> getUserGiftWallList(@Field("userId") int userId);

    /**
     * @description:编辑用户可视 请求地址
     */
    @FormUrlEncoded
    @POST("user/userInfo/editUser")
    Call<ApiResponse<Object>> editUserVisibility(
            @Field("rankInvisible") Boolean rankInvisible,
            @Field("roomInvisible") Boolean roomInvisible
    );

    /**
     * Sends only the inviteCode field to the shared editUser path. editUserProfile also sends
     * inviteCode, but it always adds sex, since a primitive int cannot be skipped, plus nickname
     * and birthday when they are not null. A null argument here leaves the form with no fields at
     * all. editUserVisibility takes Boolean objects, so a null there omits that flag instead of
     * sending false.
     */
    @FormUrlEncoded
    @POST("user/userInfo/editUser")
    Call<ApiResponse<Object>> editUserInviteCode(@Field("inviteCode") String inviteCode);

    /**
     * @description:获取VIP等级信息
     */
    @POST("user/app/userVip/listInfo")
    Call<ApiResponse<GradeInfo>> getVipListInfo();

    /**
     * @description:获取VIP等级列表
     */
    @POST("/user/app/userVip/list")
    Call<ApiResponse<List<LevelBanner>>> getVipList();

    /**
     * @description:获取用户当前等级
     */
    @POST("user/app/user/gradeId")
    Call<ApiResponse<JSONObject>> getUserGradeId();

    /**
     * @description:获取VIP等级权益
     */
    @FormUrlEncoded
    @POST("user/app/userVip/levelPrivileges")
    Call<ApiResponse<List<LevelItem>>> getVipLevelPrivileges(@Field("levelId") int levelId);

    /**
     * @description:获取用户经验
     */
    @POST("/user/app/userVip/userEXP")
    Call<ApiResponse<LevelInfo>> getUserExp();

    /**
     * @description:获取钻石收入明细
     */
    @FormUrlEncoded
    @POST("user/app/useraccounts/diamondIncomeDetail")
    Call<ApiResponse<PageResult<OutIncomeDetailItemModel>>> getDiamondIncomeDetail(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("dateStatus") String dateStatus,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime
    );

    /**
     * @description:获取钻石支出明细
     */
    @FormUrlEncoded
    @POST("user/app/useraccounts/diamondPaymentDetail")
    Call<ApiResponse<PageResult<OutIncomeDetailItemModel>>> getDiamondPaymentDetail(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("dateStatus") String dateStatus,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("onlyRedEnvelope") boolean onlyRedEnvelope
    );

    /**
     * @description:获取魅力支出明细
     */
    @FormUrlEncoded
    @POST("/user/app/useraccounts/charmPaymentDetail")
    Call<ApiResponse<PageResult<OutIncomeDetailItemModel>>> getCharmPaymentDetail(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("type") int type
    );

    /**
     * @description:按时间获取魅力支出明细
     */
    @FormUrlEncoded
    @POST("/user/app/useraccounts/charmPaymentDetail")
    Call<ApiResponse<PageResult<OutIncomeDetailItemModel>>> getCharmPaymentDetailByType(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("type") int type,
            @Field("dateStatus") String dateStatus,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime
    );

    /**
     * @description:获取魅力收入明细
     */
    @FormUrlEncoded
    @POST("/user/app/useraccounts/charmIncomeDetail")
    Call<ApiResponse<PageResult<OutIncomeDetailItemModel>>> getCharmIncomeDetail(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum,
            @Field("dateStatus") String dateStatus,
            @Field("startTime") String startTime,
            @Field("endTime") String endTime,
            @Field("homeAdmin") boolean type
    );

    /**
     * @description:充值前信息 请求地址
     */
    @POST("/finance/app/recharge/beforeBuyDiamond")
    Call<ApiResponse<PayReturnInfo>> getBeforeBuyDiamondInfo();

    /**
     * @description: 获取家族魅力兑换列表
     */
    @POST("finance/app/useraccounts/charmGuildExchangeList")
    Call<ApiResponse<ExchangeConfig>> getCharmGuildExchangeList();

    /**
     * @description:家族魅力兑换
     */
    @FormUrlEncoded
    @POST("finance/app/useraccounts/charmGuildExchange")
    Call<ApiResponse<Object>> exchangeGuildCharm(@Field("charm") String charm);

    /**
     * @description:查看家族信息
     */
    @POST("/user/app/guild/userGuildInfo")
    Call<ApiResponse<Object>> getUserGuildInfoPost();

    /**
     * @description:获取家族信息 请求地址
     */
    @POST("/user/app/guild/userGuildInfo")
    Call<ApiResponse<GuildInfo>> getUserGuildInfo();

    /**
     * @description: 联系客服 请求地址
     */
    @POST("/msg/chat/contactCustomer")
    Call<ApiResponse<UserInfo2>> contactCustomerService();

    /**
     * @description: 发送打招呼信息
     */
    @FormUrlEncoded
    @POST("/index/index/sayHello")
    Call<ApiResponse<Object>> sayHello(
            @Field("messageId") int messageId,
            @Field("msgType") int msgType,
            @Field("toUid") int toUid,
            @Field("duration") int duration
    );

    /**
     * @description: 发送简单打招呼信息
     */
    @FormUrlEncoded
    @POST("index/index/sayHello")
    Call<ApiResponse<Object>> sayHelloSimple(
            @Field("messageId") int messageId,
            @Field("toUid") int toUid
    );

    /**
     * @description:获取明星推荐 请求地址
     */
    @POST("index/index/starRecommendation")
    Call<ApiResponse<List<com.lordalix.cn.model.user2.UserInfo>>> getStarRecommendationList();

    /**
     * @description:获取偶遇用户 请求地址
     */
    @POST("index/index/comeAcross")
    Call<ApiResponse<List<com.lordalix.cn.model.user2.UserInfo>>> getComeAcrossUsers();

    /**
     * @description: 更新微信OpenId 请求地址
     */
    @FormUrlEncoded
    @POST("/user/admin/user/updateWeChat")
    Call<ApiResponse<Object>> updateWeChatOpenId(@Field("openid") String openId);

    /**
     * @description: 保存微信绑定 请求地址
     */
    @FormUrlEncoded
    @POST("/user/admin/user/saveWeChat")
    Call<ApiResponse<Object>> saveWeChatBinding(
            @Field("openid") String openId,
            @Field("nickname") String nickname,
            @Field("unionid") String unionId
    );

    /**
     * @description: 获取微信信息 请求地址
     */
    @POST("/user/admin/user/getWeChatInfo")
    Call<ApiResponse<JSONObject>> getWeChatInfo();

    /**
     * @description: 获取访客列表
     */
    @FormUrlEncoded
    @POST("/user/app/visits/viewList")
    Call<ApiResponse<PagingResp<VisitorRecord>>> getVisitViewList(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );

    /**
     * @description: 获取看过列表
     */
    @FormUrlEncoded
    @POST("/user/app/visits/list")
    Call<ApiResponse<PagingResp<VisitorRecord>>> getVisitList(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );


    /**
     * @description: 获取房间号
     */
    @POST("/user/app/tbsignstarusertask/getHomeNumber")
    Call<ApiResponse<Object>> getHomeNumber();

    /**
     * @description: 完成签约任务
     */
    @FormUrlEncoded
    @POST("/user/app/tbsignstarusertask/completeTask")
    Call<ApiResponse<Object>> completeSignTask(
            @Field("UserId") int userId,
            @Field("HomeId") int homeId
    );

    /**
     * @description: 每日分享任务
     */
    @POST("social/newyearApp/everydayShareTask")
    Call<ApiResponse<Object>> completeEverydayShareTask();

    /**
     * @description: 推送今日用户
     */
    @POST("social/home/addTodayPushUser")
    Call<ApiResponse<Object>> addTodayPushUser();

    /**
     * @description: 获取主播列表
     */
    @POST("/user/app/anchorList")
    Call<ApiResponse<List<com.lordalix.cn.model.user2.UserInfo>>> getAnchorList();

    /**
     * @description: 主播认证
     */
    @FormUrlEncoded
    @POST("/user/app/anchorqualifyapplys/authentication")
    Call<ApiResponse<Object>> submitAnchorAuthentication(
            @Field("homeNumber") String homeNumber,
            @Field("isLive") boolean isLive,
            @Field("otherFans") int otherFans,
            @Field("wechat") String wechat
    );

    /**
     * @description: 主播认证 - 擅长
     */
    @FormUrlEncoded
    @POST("user/app/anchorqualifyapplys/authentication")
    Call<ApiResponse<Object>> submitAnchorAuthenticationSpecialty(
            @Field("isLive") boolean isLive,
            @Field("otherFans") int otherFans,
            @Field("wechat") String wechat,
            @Field("specialtyId") String specialtyId
    );

    /**
     * @description: 取消主播认证
     */
    @POST("user/app/anchorqualifyapplys/cancel")
    Call<ApiResponse<Object>> cancelAnchorQualify();

    /**
     * @description: 获取主播认证详情
     */
    @POST("user/app/anchorqualifyapplys/info")
    Call<ApiResponse<com.lordalix.cn.model.user.UserDetail>> getAnchorQualifyInfo();

    /**
     * @description: 封禁用户
     */
    @FormUrlEncoded
    @POST("/user/app/userBans/allStop")
    Call<ApiResponse<Object>> stopAllUserBans(
            @Field("userId") String userId,
            @Field("typeId") int typeId,
            @Field("codeId") int codeId
    );

    /**
     * @description: 获取封禁时长枚举
     */
    @POST("/user/app/userBans/allStopTimeEnum")
    Call<ApiResponse<List<ForbidOption>>> getBanTimeEnums();

    /**
     * @description: 获取封禁信息
     */
    @FormUrlEncoded
    @POST("/user/app/userBans/isUserForbid")
    Call<ApiResponse<ForbidStatus>> isUserForbidden(@Field("userId") int userId);

    /**
     * @description: 获取动态横幅数据
     */
    @POST("/cms/app/dynamicBanner/info")
    Call<ApiResponse<BannerList>> getDynamicBannerInfo();
    /**
     * @description: 获取房间分类
     */
    @POST("home/homeType/list")
    Call<ApiResponse<List<JSONObject>>> getHomeTypeList();

    /**
     * @description: 获取广告横幅
     */
    @FormUrlEncoded
    @POST("cms/app/adsenseContent/banner")
    Call<ApiResponse<List<BannerModel>>> getCmsBanner(@Field("code") String code);

    /**
     * @description: 获取首页广告横幅
     */
    @FormUrlEncoded
    @POST("index/app/adsenseContent/banner")
    Call<ApiResponse<List<BannerModel>>> getIndexBanner(@Field("code") String code);

    /**
     * @description: 分页获取商城装备列表
     */
    @FormUrlEncoded
    @POST("/index/app/dressUp/mallDressPage")
    Call<ApiResponse<DressUpPageInfo>> getMallDressPage(
            @Field("dressUpId") int dressUpId,
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );

    /**
     * @description: 获取已拥有的装备
     */
    @FormUrlEncoded
    @POST("/index/app/dressUpKnapsack/dressUpKnapsackPage")
    Call<ApiResponse<com.lordalix.cn.model.user3.PageResult>> getDressUpKnapsackPage(
            @Field("dressUpId") int dressUpId,
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );

    /**
     * @description: 获取过期装备列表
     */
    @FormUrlEncoded
    @POST("/index/app/dressUpKnapsack/expiredRecord")
    Call<ApiResponse<KnapsackPageInfo>> getExpiredDressUpRecords(
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );

    /**
     * @description: 穿戴或卸下装备
     */
    @FormUrlEncoded
    @POST("index/app/dressUpKnapsack/clothing")
    Call<ApiResponse<Object>> setDressUpClothing(
            @Field("dressUpKnapsackId") int dressUpKnapsackId,
            @Field("status") int status
    );

    /**
     * @description: 购买装备
     */
    @FormUrlEncoded
    @POST("/index/app/dressUp/dressUpPurchase")
    Call<ApiResponse<Integer>> purchaseDressUp(
            @Field("dressUpConfigId") int dressUpConfigId
    );

    /**
     * @description: 免费领取装备
     */
    @FormUrlEncoded
    @POST("/index/app/dressUp/dressUpForFree")
    Call<ApiResponse<Object>> claimFreeDressUp(
            @Field("dressUpConfigId") int dressUpConfigId,
            @Field("userId") String userId
    );

    /**
     * @description: 获取装备详情
     */
    @GET("/index/app/dressUpKnapsack/info/{id}")
    Call<ApiResponse<DressUpPurchase>> getDressUpKnapsackInfo(
            @Path("id") int dressUpKnapsackId
    );

    /**
     * @description: 装备续费
     */
    @FormUrlEncoded
    @POST("/index/app/dressUpKnapsack/renew")
    Call<ApiResponse<String>> renewDressUpKnapsack(
            @Field("dressUpKnapsackId") int dressUpKnapsackId,
            @Field("dressUpConfigId") int dressUpConfigId
    );

    /**
     * @description: 快速兑换
     */
    @FormUrlEncoded
    @POST("finance/app/useraccounts/quickExchange")
    Call<ApiResponse<JSONObject>> quickExchangeCharm(
            @Field("diamond") int diamond
    );

    /**
     * @description: 贵族列表
     */
    @POST("user/app/userVip/nobleList")
    Call<ApiResponse<List<NobleRef>>> getNobleList();

    /**
     * @description: 购买贵族
     */
    @FormUrlEncoded
    @POST("finance/app/useraccounts/buyNoble")
    Call<ApiResponse<JSONObject>> buyNoble(
            @Field("nobleId") String nobleId,
            @Field("type") int type
    );

    /**
     * @description: 获取贵族权益
     */
    @FormUrlEncoded
    @POST("user/app/userVip/noblePrivilegeInfo")
    Call<ApiResponse<NobleInfo>> getNoblePrivilegeInfo(
            @Field("nobleId") String nobleId
    );

    /**
     * @description: 设置家族管理员
     */
    @FormUrlEncoded
    @POST("/user/app/guildUser/setAdmin")
    Call<ApiResponse<Object>> setGuildAdmin(
            @Field("guildId") int guildId,
            @Field("userId") int userId
    );

    /**
     * @description: 取消家族管理员
     */
    @FormUrlEncoded
    @POST("/user/app/guildUser/cancelAdmin")
    Call<ApiResponse<Object>> cancelGuildAdmin(
            @Field("guildId") int guildId,
            @Field("userId") int userId
    );

    /**
     * 用户注销
     */
    @POST("/user/userInfo/cancel")
    Call<ApiResponse<Object>> cancelUserAccount();

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("/user/app/checkCode")
    Call<ApiResponse<Object>> checkVerifyCode(
        @Field("mobile") String mobile,
        @Field("code") String code
    );

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("user/radAdmin/addPassWord")
    Call<ApiResponse<Object>> addRadAdminPassword(@Field("password") String password);
    // ============================================
    // 实名认证相关接口
    // ============================================

    /**
     * 提交实名认证
     */
    @FormUrlEncoded
    @POST("user/app/userRealnames/authentication")
    Call<ApiResponse<Object>> submitRealNameAuth(
        @Field("name") String name,
        @Field("cardNo") String cardNo,
        @Field("cardFrontImg") String cardFrontImg,
        @Field("cardBackImg") String cardBackImg
    );

    /**
     * 校验实名信息
     */
    @POST("user/app/userRealnames/checkIdentity")
    Call<ApiResponse<RealNameInfo>> checkIdentity();

    // ============================================
    // 人脸识别相关接口
    // ============================================

    /**
     * 申请人脸识别
     */
    @FormUrlEncoded
    @POST("user/app/faceRealName/applyFaceRealName")
    Call<ApiResponse<FaceVerifyRequest>> applyFaceRealName(
        @Field("name") String name,
        @Field("idCardNo") String idCardNo,
        @Field("authScene") String authScene
    );

    /**
     * 查询人脸识别结果
     */
    @GET("user/app/faceRealName/validateResult")
    Call<ApiResponse<Boolean>> validateFaceResult(@Query("orderNo") String orderNo);

    // ============================================
    // 银行卡相关接口
    // ============================================

    /**
     * 添加用户银行卡
     */
    @FormUrlEncoded
    @POST("/user/app/userBankCard/addUserBankCard")
    Call<ApiResponse<Object>> addUserBankCard(
        @Field("bankCardNo") String bankCardNo,
        @Field("cardName") String cardName,
        @Field("openingBank") String openingBank,
        @Field("idCardNo") String idCardNo,
        @Field("phone") String phone,
        @Field("bankName") String bankName
    );

    /**
     * 修改用户银行卡
     */
    @FormUrlEncoded
    @POST("/user/app/userBankCard/upUserBankCard")
    Call<ApiResponse<Object>> updateUserBankCard(
        @Field("id") String id,
        @Field("bankCardNo") String bankCardNo,
        @Field("cardName") String cardName,
        @Field("openingBank") String openingBank,
        @Field("idCardNo") String idCardNo,
        @Field("phone") String phone
    );

    /**
     * 获取用户银行卡
     */
    @POST("/user/app/userBankCard/getUserBankCard")
    Call<ApiResponse<List<BankCard>>> getUserBankCards();

    /**
     * 删除用户银行卡
     */
    @FormUrlEncoded
    @POST("/user/app/userBankCard/delUserBankCard")
    Call<ApiResponse<Object>> deleteUserBankCard(@Field("id") String id);

    // ============================================
    // 家族相关接口
    // ============================================

    /**
     * 获取我所在的家族
     */
    @POST("/user/app/guildUser/belong")
    Call<ApiResponse<GuildMember>> getBelongGuild();

    /**
     * 家族分页列表
     */
    @FormUrlEncoded
    @POST("/user/app/guild/page")
    Call<ApiResponse<PagingResp<GuildDetail>>> getGuildPage(
        @Field("type") int type,
        @Field("searchKey") String searchKey,
        @FieldMap PagingHelper pagingHelper
    );

    /**
     * 获取家族详情
     */
    @FormUrlEncoded
    @POST("/user/app/guild/info")
    Call<ApiResponse<com.lordalix.cn.guild.model.GuildInfo>> getGuildInfo(@Field("guildId") int guildId);

    /**
     * 申请加入家族
     */
    @FormUrlEncoded
    @POST("/user/app/guildUser/join")
    Call<ApiResponse<JSONObject>> joinGuild(@Field("guildId") int guildId);

    /**
     * 获取家族成员分页
     */
    @FormUrlEncoded
    @POST("/user/app/guildUser/page")
    Call<ApiResponse<DataListResponse<RoomUserProfile>>> getGuildUserPage(
        @Field("guildId") int guildId,
        @Field("searchKey") String searchKey,
        @Field("current") int current,
        @Field("size") int size
    );

    /**
     * 审核加入家族申请
     */
    @FormUrlEncoded
    @POST("/user/app/guildUser/auditIn")
    Call<ApiResponse<Object>> auditGuildJoin(
        @Field("guildId") int guildId,
        @Field("userId") String userId,
        @Field("status") boolean status,
        @Field("remark") String remark
    );

    /**
     * 获取家族房间分页
     */
    @FormUrlEncoded
    @POST("/user/app/guild/room")
    Call<ApiResponse<DataListResponse<RoomListItem>>> getGuildRooms(
        @Field("guildId") int guildId,
        @Field("searchKey") String searchKey,
        @Field("current") int current,
        @Field("size") int size
    );

    /**
     * 添加家族
     */
    @FormUrlEncoded
    @POST("/user/app/guild/add")
    Call<ApiResponse<Object>> addGuild(
        @Field("name") String name,
        @Field("coverImg") String coverImg,
        @Field("introduction") String introduction
    );

    /**
     * 编辑家族
     */
    @FormUrlEncoded
    @POST("/user/app/guild/edit")
    Call<ApiResponse<Object>> editGuild(
        @Field("id") int id,
        @Field("name") String name,
        @Field("coverImg") String coverImg,
        @Field("introduction") String introduction
    );

    // ============================================
    // 家族通知相关接口
    // ============================================

    /**
     * 获取待办列表
     */
    @FormUrlEncoded
    @POST("/user/app/guildNotices/getToProcessList")
    Call<ApiResponse<PageResult<JoinQuitGuildApplyItemModel>>> getGuildToProcessList(
        @Field("size") int size,
        @Field("current") int current
    );

    /**
     * 获取申请列表
     */
    @FormUrlEncoded
    @POST("/user/app/guildNotices/getApplyList")
    Call<ApiResponse<PageResult<JoinQuitGuildApplyItemModel>>> getGuildApplyList(
        @Field("size") int size,
        @Field("current") int current
    );

    /**
     * 获取退出列表
     */
    @FormUrlEncoded
    @POST("/user/app/guildNotices/getLeaveList")
    Call<ApiResponse<PageResult<JoinQuitGuildApplyItemModel>>> getGuildLeaveList(
        @Field("size") int size,
        @Field("current") int current
    );

    /**
     * 获取家族魅力流水
     */
    @FormUrlEncoded
    @POST("anchor/app/guildStatementDay/guildCharmsPage")
    Call<ApiResponse<PageResult<OutIncomeDetailItemModel>>> getGuildCharmsPage(
        @Field("size") int size,
        @Field("current") int current
    );

    // ============================================
    // 通知相关接口
    // ============================================

    /**
     * 获取最新通知
     */
    @FormUrlEncoded
    @POST("/dynamic/admin/notice/newNotice")
    Call<ApiResponse<List<NewsArticle>>> getNewNotices(@Field("createTime") String createTime);

    /**
     * 分页获取最新通知
     */
    @FormUrlEncoded
    @POST("/dynamic/admin/notice/newNotice")
    Call<ApiResponse<PageResult<NewsArticle>>> getNewNoticePage(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum
    );

    /**
     * 分页获取消息
     */
    @FormUrlEncoded
    @POST("/dynamic/admin/notice/getNewsMsg")
    Call<ApiResponse<PageResult<OfficialNewsModel>>> getNewsMessages(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum
    );

    /**
     * 获取用户语音
     */
    @POST("user/app/user/getUserVoice")
    Call<ApiResponse<VoiceMessage>> getUserVoice();

    /**
     * 检查设备
     */
    @FormUrlEncoded
    @POST("/user/app/device/checkDevice")
    Call<ApiResponse<String>> checkDevice(
        @Field("encRiskDeviceId") String encRiskDeviceId
    );

    /**
     * 邀请分享计数
     */
    @POST("/activity/app/inviteprize/shareCount")
    Call<ApiResponse<Object>> getInvitePrizeShareCount();

    /**
     * 抽奖弹窗已展示
     */
    @POST("activity/app/lottery/shown")
    Call<ApiResponse<Object>> notifyLotteryShown();

    /**
     * @description: 关注话题 请求地址
     */
    @FormUrlEncoded
    @POST("/social/app/dynamic/attention")
    Call<ApiResponse<Object>> attentionTopic(@Field("topicId") int topicId);

    /**
     * @description: 打赏动态 请求地址
     */
    @FormUrlEncoded
    @POST("social/app/dynamic/donate")
    Call<ApiResponse<CharmStats>> donateDynamic(
            @Field("dynamicId") int dynamicId,
            @Field("count") int count,
            @Field("giftId") int giftId,
            @Field("type") int type
    );


    /**
     * 发布动态
     */
    @POST("/dynamic/dynamic/publish")
    Call<ApiResponse<Object>> publishDynamic(@Body HashMap<String, Object> param);

    /**
     * 保存用户语音
     */
    @FormUrlEncoded
    @POST("user/app/user/saveUserVoice")
    Call<ApiResponse<Object>> saveUserVoice(
            @Field("voiceUrl") String voiceUrl,
            @Field("voiceTime") long voiceTime
    );

    /**
     * @description: 保存或修改用户备注
     */
    @FormUrlEncoded
    @POST("/user/app/userRemark/saveOrUpdate")
    Call<ApiResponse<Object>> saveUserRemark(@Field("toUserId") int toUserId, @Field("remark") String remark);

    /**
     * @description: 获取ip城市 请求地址
     */
    @POST("social/app/geo/getCity")
    Call<ApiResponse<CityData>> getCityInfo();

    /**
     * @description: 根据位置查询附近用户 请求地址
     */
    @FormUrlEncoded
    @POST("social/app/geo/getPointRadius")
    Call<ApiResponse<PagingResp<UserCard>>> getNearbyUsers(
            @Field("cityCode") int cityCode,
            @Field("city") String city,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @FieldMap PagingHelper pagingHelper);
    /**
     * Posts the same fields as getNearbyUsers plus every entry of mapWhere. The form is built in
     * parameter order: cityCode, city, the mapWhere entries, longitude, latitude, then the paging
     * entries. Each map value is turned into text by the registered string converter, which by
     * default calls toString, so {"sex": 1} becomes sex=1. A key present in both maps, or also
     * named by a Field, is added twice rather than replaced, since form fields accumulate. A null
     * value inside mapWhere, or a null map, makes Retrofit throw when building the request, so
     * unused filters must be left out rather than set to null.
     */
    @FormUrlEncoded
    @POST("social/app/geo/getPointRadius")
    Call<ApiResponse<PagingResp<UserCard>>> getNearbyUsersWithFilter(
            @Field("cityCode") int cityCode,
            @Field("city") String city,
            @FieldMap HashMap<String, Object> mapWhere,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @FieldMap PagingHelper pagingHelper);

    /**
     * 获取魅力兑换列表
     */
    @POST("/user/app/useraccounts/charmExchangeList")
    Call<ApiResponse<ExchangeConfig>> getCharmExchangeList();

    /**
     * 搜索房间
     */
    @FormUrlEncoded
    @POST("/social/index/homeSearch")
    Call<ApiResponse<PageResult<RoomListItem>>> homeSearch(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum,
        @Field("keyword") String keyword
    );

    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("index/index/search")
    Call<ApiResponse<SearchResult>> search(
        @Field("pageSize") int pageSize,
        @Field("pageNum") int pageNum,
        @Field("keyword") String keyword
    );

    /**
     * 获取举报类型
     */
    @POST("/admin/dict/byType/user_reports_type")
    Call<ApiResponse<ArrayList<CheckItem>>> getReportTypes();
}
