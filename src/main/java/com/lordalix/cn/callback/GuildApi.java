/*
 * Declares guild endpoints as a Retrofit interface: a Retrofit instance builds an implementation
 * in which each method POSTs to a relative path and returns an RxJava Observable of ApiResponse.
 * That data is typed per endpoint, or left as Object for action calls. All but two methods are
 * form-url-encoded, so each @Field parameter becomes one form field named by its annotation, not
 * by the Java parameter. List endpoints return PagingResp and take either page and limit fields or
 * a PagingHelper map. With the RxJava2 adapter, a request is made only when the Observable is
 * subscribed, and again on each new subscription.
 */
package com.lordalix.cn.callback;

import io.reactivex.Observable;

import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.helper.PagingHelper;
import com.lordalix.cn.guild.model.ExtractPriceDetail;
import com.lordalix.cn.guild.model.GuildInfo;
import com.lordalix.cn.guild.model.GuildNotice;
import com.lordalix.cn.guild.model.GuildOverview;
import com.lordalix.cn.guild.model.GuildTurnover;
import com.lordalix.cn.guild.model.GuildUserList;
import com.lordalix.cn.guild.model.HomeInfo;
import com.lordalix.cn.guild.model.HomeMember;
import com.lordalix.cn.guild.model.MessageType;
import com.lordalix.cn.guild.model.MoneyRankEntry;
import com.lordalix.cn.guild.model.MoneyRecord;
import com.lordalix.cn.guild.model.MoneySummary;
import com.lordalix.cn.guild.model.PresidentGuild;
import com.lordalix.cn.guild.model.UserInfo;
import com.lordalix.cn.guild.model.UserProfile;
import com.lordalix.cn.model.guild.family.FamilyGuildCard;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Interface fields are implicitly public static final, so these codes are read as
 * GuildApi.TYPE_ZERO and so on without an instance. They are Strings rather than ints, which fits
 * the String-typed fields here, such as type in getGuildExtractPrice and getMessageTypes.
 */
public interface GuildApi {
    String TYPE_ZERO = "0";
    String TYPE_ONE = "1";
    String TYPE_TWO = "2";

    /**
     * 业绩排行榜
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserTurnover")
    Observable<ApiResponse<PagingResp<MoneyRankEntry>>> getGuildUserTurnover(@Field("page") int page,
                                                                        @Field("limit") int limit,
                                                                        @Field("guild_id") String guild_id,
                                                                        @Field("date_type") int date_type,
                                                                        @Field("date") String date,
                                                                        @Field("sort") String sort,
                                                                        @Field("type") int type);

    @FormUrlEncoded
    @POST("api/guild/guildUserTurnoverGoldUserSearch")
    Observable<ApiResponse<PagingResp<MoneyRankEntry>>> searchGoldTurnoverUsers(@Field("guild_id") String guild_id,
                                                                           @Field("search") String search,
                                                                           @Field("page") int page,
                                                                           @Field("limit") int limit);

    /**
     * Same four fields and result type as the gold search above; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserTurnoverCharmUserSearch")
    Observable<ApiResponse<PagingResp<MoneyRankEntry>>> searchCharmTurnoverUsers(@Field("guild_id") String guild_id,
                                                                            @Field("search") String search,
                                                                            @Field("page") int page,
                                                                            @Field("limit") int limit);

    /**
     * Same fields and result as the other turnover searches, posted to the home-side charm path.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserTurnoverCharmHomeSearch")
    Observable<ApiResponse<PagingResp<MoneyRankEntry>>> searchCharmHomeTurnoverUsers(@Field("guild_id") String guild_id,
                                                                                @Field("search") String search,
                                                                                @Field("page") int page,
                                                                                @Field("limit") int limit);

    /**
     * Same fields and result as the other turnover searches, posted to the home-side defend path.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserTurnoverDefendHomeSearch")
    Observable<ApiResponse<PagingResp<MoneyRankEntry>>> searchDefendHomeTurnoverUsers(@Field("guild_id") String guild_id,
                                                                                 @Field("search") String search,
                                                                                 @Field("page") int page,
                                                                                 @Field("limit") int limit);

    /**
     * Same fields and result as the other turnover searches, posted to the user-side defend path.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserTurnoverDefendUserSearch")
    Observable<ApiResponse<PagingResp<MoneyRankEntry>>> searchDefendUserTurnoverUsers(@Field("guild_id") String guild_id,
                                                                                 @Field("search") String search,
                                                                                 @Field("page") int page,
                                                                                 @Field("limit") int limit);

    //账单明细 /api/guild/guildIncome
    @FormUrlEncoded
    @POST("api/guild/guildIncome")
    Observable<ApiResponse<PagingResp<MoneyRecord>>> getGuildIncome(@Field("guild_id") String guild_id,
                                                               @Field("page") int page,
                                                               @Field("limit") int limit);

    /**
     * 佣金统计
     */
    @FormUrlEncoded
    @POST("api/guild/guildExtractPrice")
    Observable<ApiResponse<MoneySummary>> getGuildExtractPrice(@Field("guild_id") String guild_id,
                                                         @Field("type") String type,
                                                         @Field("statu") int statu,
                                                         @Field("sort") String sort,
                                                         @Field("page") int page,
                                                         @Field("limit") int limit,
                                                         @Field("search") String search);

    //总览 /api/guild/guildTurnover
    @FormUrlEncoded
    @POST("api/guild/guildTurnover")
    Observable<ApiResponse<GuildTurnover>> getGuildTurnover(@Field("guild_id") String guild_id,
                                                      @Field("date_type") int date_type,
                                                      @Field("page") int page,
                                                      @Field("limit") int limit);

    /**
     * Paged HomeInfo list for one guild. page and limit are primitive ints, so unlike the String
     * fields they can never be null and are always sent; a caller passing 0 sends "0".
     */
    @FormUrlEncoded
    @POST("api/guild/guildHome")
    Observable<ApiResponse<PagingResp<HomeInfo>>> getGuildHome(@Field("guild_id") String guild_id,
                                                         @Field("page") int page,
                                                         @Field("limit") int limit);

    /**
     * 获取公会详情
     *
     * @param guild_id 公会id
     */
    @FormUrlEncoded
    @POST("api/guild/guildInfo")
    Observable<ApiResponse<GuildInfo>> getGuildInfo(@Field("guild_id") String guild_id);

    /**
     * Per-user detail for one date, returned as MoneyRecord pages like getGuildIncome. This method
     * and the next two take identical fields, and Retrofit writes the form body in parameter
     * order: date, user_id, guild_id, page, limit.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserDefendDetailed")
    Observable<ApiResponse<PagingResp<MoneyRecord>>> getGuildUserDefendDetailed(@Field("date") String date,
                                                                           @Field("user_id") String user_id,
                                                                           @Field("guild_id") String guild_id,
                                                                           @Field("page") int page,
                                                                           @Field("limit") int limit);

    /**
     * Same fields and MoneyRecord pages as the defend detail; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserCharmDetailed")
    Observable<ApiResponse<PagingResp<MoneyRecord>>> getGuildUserCharmDetailed(@Field("date") String date,
                                                                          @Field("user_id") String user_id,
                                                                          @Field("guild_id") String guild_id,
                                                                          @Field("page") int page,
                                                                          @Field("limit") int limit);

    /**
     * Same fields and MoneyRecord pages as the defend and charm detail calls, posted to the gold
     * path.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserGoldDetailed")
    Observable<ApiResponse<PagingResp<MoneyRecord>>> getGuildUserGoldDetailed(@Field("date") String date,
                                                                         @Field("user_id") String user_id,
                                                                         @Field("guild_id") String guild_id,
                                                                         @Field("page") int page,
                                                                         @Field("limit") int limit);

    /**
     * Refusing sends a reason, while the agree call below sends only the id. Both identify the
     * request by guild_extract_id, the same key that getGuildExtractPriceDetail reads. The data is
     * declared as Object, so no endpoint-specific type is bound to it.
     */
    @FormUrlEncoded
    @POST("api/guild/guildExtractPriceRefuse")
    Observable<ApiResponse<Object>>  refuseGuildExtractPrice(@Field("guild_extract_id") String guild_extract_id,
                                          @Field("reason") String reason);
    /**
     * Sends only guild_extract_id; if that id is null, Retrofit drops it and the form body carries
     * no fields.
     */
    @FormUrlEncoded
    @POST("api/guild/guildExtractPriceAgree")
    Observable<ApiResponse<Object>>  agreeGuildExtractPrice(@Field("guild_extract_id") String guild_extract_id);

    /**
     * Takes eight fields. The six String ones (guild_id, user_key, time_sort, date, home_type,
     * home_key) are each omitted when null, so passing null leaves that filter out of the request.
     * page and limit are always present.
     */
    @FormUrlEncoded
    @POST("api/guild/guildUserSeatStatistics")
    Observable<ApiResponse<PagingResp<HomeMember>>> getGuildUserSeatStatistics(@Field("guild_id") String guild_id,
                                                                          @Field("user_key") String user_key,
                                                                          @Field("time_sort") String time_sort,
                                                                          @Field("date") String date,
                                                                          @Field("home_type") String home_type,
                                                                          @Field("home_key") String home_key,
                                                                          @Field("page") int page,
                                                                          @Field("limit") int limit);

    /**
     * Reads one extraction request by the same guild_extract_id that the agree and refuse calls
     * take.
     */
    @FormUrlEncoded
    @POST("api/guild/guildExtractPriceDetail")
    Observable<ApiResponse<ExtractPriceDetail>> getGuildExtractPriceDetail(@Field("guild_extract_id") String guild_extract_id);

    /**
     * Sends only page and limit, with no guild_id or user field, so no argument here selects whose
     * guilds come back.
     */
    @FormUrlEncoded
    @POST("api/guild/presidentGuildList")
    Observable<ApiResponse<PagingResp<PresidentGuild>>> getPresidentGuildList(@Field("page") int page,
                                                                        @Field("limit") int limit);

    /**
     * 获取公会详情
     *
     * @param guild_id 公会id
     */
    @FormUrlEncoded
    @POST("api/guild/presidentGuildDetail")
    Observable<ApiResponse<GuildOverview>> getPresidentGuildDetail(@Field("guild_id") String guild_id);

    /**
     * 公会成员列表
     *
     * @param guild_id 公会id
     * @param search   搜索
     */
    @FormUrlEncoded
    @POST("api/guildUser/getGuildUserIndex")
    Observable<ApiResponse<PagingResp<UserProfile>>> getGuildUserIndex(@Field("guild_id") String guild_id,
                                                                  @Field("page") int page,
                                                                  @Field("limit") int limit,
                                                                  @Field("search") String search);

    @POST("api/guild/memberGuildDetail")
    Observable<ApiResponse<GuildUserList>> getMemberGuildDetail();

    /**
     * Same GuildUserList result as getMemberGuildDetail, but this call is keyed by a guild_id form
     * field.
     */
    @FormUrlEncoded
    @POST("api/guild/noGuildDetail")
    Observable<ApiResponse<GuildUserList>> getNoGuildDetail(@Field("guild_id") String guild_id);

    //消息弹窗类型获取接口
    @FormUrlEncoded
    @POST("api/messageType/getMessageType")
    Observable<ApiResponse<List<MessageType>>> getMessageTypes(@Field("type") String type);


    @FormUrlEncoded
    @POST("api/guild/userGuildList")
    Observable<ApiResponse<PagingResp<FamilyGuildCard>>> getUserGuildList(@FieldMap PagingHelper paging);

    /**
     * Combines a single search field with the paging map. A null search is dropped, while the
     * paging entries are sent the same way as in getUserGuildList.
     */
    @FormUrlEncoded
    @POST("api/guild/guildLists")
    Observable<ApiResponse<PagingResp<FamilyGuildCard>>> getGuildList(@Field("search") String search,
                                                                @FieldMap PagingHelper paging);

    /**
     * 创建公会
     *
     * @param title             公会名称
     * @param cover_img         封面图片
     * @param introduction      简介
     * @param company           公司名称
     * @param company_certificat 公司营业执照
     * @param tel               手机号
     * @param code              验证码
     * @param wechat            微信号
     * @param qq                qq号
     */
    @FormUrlEncoded
    @POST("api/guild/createGuild")
    Observable<ApiResponse<Object>> createGuild(@Field("title") String title,
                                          @Field("cover_img") String cover_img,
                                          @Field("introduction") String introduction,
                                          @Field("company") String company,
                                          @Field("company_certification") String company_certificat,
                                          @Field("expand") String expand,
                                          @Field("tel") String tel,
                                          @Field("code") String code,
                                          @Field("wechat") String wechat,
                                          @Field("qq") String qq);

    /**
     * 编辑公会
     */
    @FormUrlEncoded
    @POST("api/guild/guildUpdate")
    Observable<ApiResponse<Object>> updateGuild(@Field("guild_id") String guild_id,
                                          @Field("title") String title,
                                          @Field("cover_img") String cover_img,
                                          @Field("introduction") String introduction);

    /**
     * 发布公会公告
     */
    @FormUrlEncoded
    @POST("api/guild/releaseNotice")
    Observable<ApiResponse<Object>> releaseNotice(@Field("guild_id") String guild_id,
                                             @Field("notice") String notice);

    /**
     * 成员加入公会
     */
    @FormUrlEncoded
    @POST("api/guildUser/applyGuildUser")
    Observable<ApiResponse<Object>> applyGuildUser(@Field("user_id") String user_id,
                                             @Field("guild_id") String guild_id);

    /**
     * 成员退出公会申请
     */
    @FormUrlEncoded
    @POST("api/guildUser/applyQuit")
    Observable<ApiResponse<Object>> applyQuit(@Field("user_id") String user_id,
                                        @Field("reason") String reason,
                                        @Field("content") String content);

    /**
     * 移除成员
     */
    @FormUrlEncoded
    @POST("api/guildUser/removeGuildUser")
    Observable<ApiResponse<Object>> removeGuildUser(@Field("user_ids") String userids);

    /**
     * 拒绝申请消息
     */
    @FormUrlEncoded
    @POST("api/guildUser/refuseGuildUser")
    Observable<ApiResponse<Object>> refuseGuildUser(@Field("guild_notice_id") String guildNoticeId);

    @POST("api/guildUser/compelQuit")
    Observable<ApiResponse<Object>> compelQuit();

    /**
     * Acts on a notice by guild_notice_id, the same key that refuseGuildUser, agreeQuit and
     * refuseQuit take.
     */
    @FormUrlEncoded
    @POST("api/guildUser/createGuildUser")
    Observable<ApiResponse<Object>> createGuildUser(@Field("guild_notice_id") String guildNoticeId);

    /**
     * 成员申请退出公会确定
     */
    @FormUrlEncoded
    @POST("api/guildUser/agreeQuit")
    Observable<ApiResponse<Object>> agreeQuit(@Field("guild_notice_id") String guildNoticeId);

 /**
     * 成员申请退出公会拒绝
     */
    @FormUrlEncoded
    @POST("api/guildUser/refuseQuit")
    Observable<ApiResponse<Object>> refuseQuit(@Field("guild_notice_id") String guildNoticeId);

    /**
     * Paged GuildNotice list driven only by the PagingHelper map. No guild_id field is added, so
     * any filter has to come from the map's entries.
     */
    @FormUrlEncoded
    @POST("api/guild/notice")
    Observable<ApiResponse<PagingResp<GuildNotice>>> getGuildNotices(@FieldMap PagingHelper paging);

    /**
     * 获取个人信息通用
     */
    @FormUrlEncoded
    @POST("api/guildUser/getGuildUserDetail")
    Observable<ApiResponse<UserInfo>> getGuildUserDetail(@Field("user_id") String user_id);

    /**
     * 创建会员举报
     */
    @FormUrlEncoded
    @POST("api/guildReport/createGuildReport")
    Observable<ApiResponse<Object>> createGuildReport(@Field("user_id") String user_id,
                                                @Field("guild_id") String guild_id,
                                                @Field("report_type") String report_type,
                                                @Field("content") String content,
                                                @Field("images") String images);

    /**
     * 比例调整
     */
    @FormUrlEncoded
    @POST("api/guildUser/updateScale")
    Observable<ApiResponse<Object>> updateScale(@Field("guild_user_id") String guild_user_id,
                                          @Field("charm_extract_scale") double charm_extract_scale,
                                          @Field("charm_exchange_scale") double charm_exchange_scale);

}
