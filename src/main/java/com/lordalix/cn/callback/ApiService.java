/*
 * Declares the server endpoints for gold balance and transfers, transfer passwords, chat sending
 * and revoking, rewards, muting, broadcast lists and likes, notices and unread counts, and message
 * interaction settings. Each method returns a net.core Call whose body is an ApiResponse around
 * the named model, JSONObject for loosely shaped data, or Object where the body is not typed.
 * Methods marked @FormUrlEncoded send each @Field argument as a form field, and the others post an
 * empty body. An instance comes from ApiFactory.getApiService, which builds it through
 * RetrofitManager and caches it.
 */
package com.lordalix.cn.callback;

import net.core.Call;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.helper.PagingHelper;
import com.lordalix.cn.model.im.AuthorChargeInfo;
import com.lordalix.cn.model.im.GoldListResult;
import com.lordalix.cn.model.im.InteractionData;
import com.lordalix.cn.model.im.MessagePage;
import com.lordalix.cn.model.im.NewsNoticeCount;
import com.lordalix.cn.model.im.SelectableUser;
import com.lordalix.cn.model.im.UnreadCounts;
import com.lordalix.cn.model.im.UserProfile;
import com.lordalix.cn.model.im.InteractSettingModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {
    
    /**
     * 获取用户金币
     */
    @POST("finance/app/tbHomeTransfer/getUserGold")
    Call<ApiResponse<JSONObject>> getUserGold();
    
    /**
     * 是否存在密码
     */
    @POST("/user/radAdmin/ifExistsPassWord")
    Call<ApiResponse<JSONObject>> ifExistsPassword();
    
    @POST("finance/app/tbHomeTransfer/goldSetShow")
    Call<ApiResponse<JSONObject>> getGoldSetShow();
    
    /**
     * 获取金币明细
     */
    @FormUrlEncoded
    @POST("finance/app/tbHomeTransfer/getGoldList")
    Call<ApiResponse<GoldListResult>> getGoldList(
            @Field("pageNum") int pageNum,
            @Field("pageSize") int pageSize,
            @Field("beginTime") String beginTime,
            @Field("endTime") String endTime,
            @Field("number") String number
    );
    
    /**
     * 获取消息互动信息
     */
    @POST("/msg/app/messageInteaction/getInfo")
    Call<ApiResponse<InteractSettingModel>> getMessageInfo();
    
    /**
     * 保存消息互动设置
     */
    @FormUrlEncoded
    @POST("/msg/app/messageInteaction/saveInfo")
    Call<ApiResponse<Object>> saveMessageInteraction(
            @Field("like") int like,
            @Field("comment") int comment,
            @Field("fans") int fans,
            @Field("shock") int shock,
            @Field("stranger") int stranger
    );
    
    /**
     * 保存转账用户
     */
    @FormUrlEncoded
    @POST("finance/app/tbHomeTransfer/save")
    Call<ApiResponse<Object>> saveTransferUser(
            @Field("transferUserId") String transferUserId
    );
    
    /**
     * 发送消息（带转账参数）
     */
    @FormUrlEncoded
    @POST("/msg/chat/sendChat")
    Call<ApiResponse<Object>> sendChat(
            @Field("content") String content,
            @Field("messageId") String messageId,
            @Field("msgType") int msgType,
            @Field("toUid") String toUid,
            @Field("duration") int duration,
            @Field("transfer") String transfer
    );
    
    /**
     * 发送普通消息
     */
    @FormUrlEncoded
    @POST("/msg/chat/sendChat")
    Call<ApiResponse<Object>> sendChatNoTransfer(
            @Field("content") String content,
            @Field("messageId") String messageId,
            @Field("msgType") int msgType,
            @Field("toUid") String toUid,
            @Field("duration") int duration
    );
    
    /**
     * 发送私信
     */
    @FormUrlEncoded
    @POST("social/im/privateMsg")
    Call<ApiResponse<Object>> sendPrivateMsg(
            @Field("messageId") String messageId
    );

    /**
     * 撤回消息
     */
    @FormUrlEncoded
    @POST("msg/chat/revoke")
    Call<ApiResponse<Object>> revokeMessage(@Field("messageId") String messageId);
    
    /**
     * 获取转账列表
     */
    @POST("finance/app/tbHomeTransfer/list")
    Call<ApiResponse<List<UserProfile>>> getTransferList();
    
    /**
     * 搜索转账用户
     */
    @FormUrlEncoded
    @POST("finance/app/tbHomeTransfer/searchUser")
    Call<ApiResponse<UserProfile>> searchTransferUser(
            @Field("number") String number
    );
    
    /**
     * 验证转账密码
     */
    @FormUrlEncoded
    @POST("finance/app/tbHomeTransfer/checkPassword")
    Call<ApiResponse<JSONObject>> checkTransferPassword(
            @Field("password") String password
    );
    
    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("finance/app/tbHomeTransfer/edit")
    Call<ApiResponse<Object>> editTransferUser(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code
    );
    
    /**
     * 移除转账用户
     */
    @FormUrlEncoded
    @POST("finance/app/tbHomeTransfer/remove")
    Call<ApiResponse<Object>> removeTransferUser(
            @Field("transferUserId") String transferUserId
    );

    /**
     * 打赏
     */
    @FormUrlEncoded
    @POST("social/im/reward")
    Call<ApiResponse<JSONObject>> rewardUser(
            @Field("toUserId") String toUserId,
            @Field("giftId") String giftId,
            @Field("count") int count,
            @Field("type") int type
    );
    
    /**
     * 禁言
     */
    @FormUrlEncoded
    @POST("social/radio/forbiddenWords")
    Call<ApiResponse<Object>> forbidWords(
            @Field("userId") String userId,
            @Field("timeId") String timeId,
            @Field("content") String content
    );
    
    /**
     * 禁言贵族
     */
    @FormUrlEncoded
    @POST("social/radio/forbiddenWordsNoble")
    Call<ApiResponse<Object>> forbidNobleWords(
            @Field("userId") String userId,
            @Field("timeId") String timeId,
            @Field("content") String content
    );
    
    /**
     * 获取广播列表
     */
    @FormUrlEncoded
    @POST("social/radio/radioList")
    Call<ApiResponse<AuthorChargeInfo>> getRadioList(
            @Field("type") int type,
            @FieldMap PagingHelper paging
    );
    
    /**
     * 删除广播
     */
    @FormUrlEncoded
    @POST("social/radio/deleteRadio")
    Call<ApiResponse<Object>> deleteRadio(
            @Field("radioId") String radioId
    );
    
    /**
     * 广播全部已读
     */
    @POST("social/radio/readAll")
    Call<ApiResponse<Object>> readAllRadio();
    
    /**
     * 获取好友列表
     */
    @POST("social/radio/friendList")
    Call<ApiResponse<List<SelectableUser>>> getFriendList();
    
    /**
     * Posts an empty body to social/radio/checkRadio and returns the reply as a JSONObject.
     * Leading slashes matter across this interface. With a base URL whose path is /api/, this call
     * goes to /api/social/radio/checkRadio. readAllNotice below is written as
     * /dynamic/admin/notice/readAll, so it goes to that path at the host root instead. Adding or
     * removing a leading slash therefore sends the request to a different address.
     */
    @POST("social/radio/checkRadio")
    Call<ApiResponse<JSONObject>> checkRadio();
    
    /**
     * 通知全部已读
     */
    @POST("/dynamic/admin/notice/readAll")
    Call<ApiResponse<Object>> readAllNotice();
    
    /**
     * 获取互动消息（分页参数）
     */
    @FormUrlEncoded
    @POST("dynamic/admin/notice/getInteractionMsg")
    Call<ApiResponse<PagingResp<InteractionData.InteractionItem>>> getInteractionMsg(
            @Field("type") int type,
            @FieldMap PagingHelper paging
    );
    
    /**
     * 获取互动消息
     */
    @FormUrlEncoded
    @POST("dynamic/admin/notice/getInteractionMsg")
    Call<ApiResponse<InteractionData>> getInteractionMsgPage(
            @Field("type") int type,
            @Field("pageSize") int pageSize,
            @Field("pageNum") int pageNum
    );
    
    /**
     * 获取未读私聊列表
     */
    @FormUrlEncoded
    @POST("msg/chat/unreadList")
    Call<ApiResponse<MessagePage>> getUnreadChatList(
            @Field("limit") int limit,
            @Field("maxChatId") long maxChatId,
            @Field("nextToken") boolean nextToken
    );
    
    /**
     * 未读提示
     */
    @FormUrlEncoded
    @POST("dynamic/admin/notice/unreadPool")
    Call<ApiResponse<UnreadCounts>> getUnreadPool(
            @Field("createTime") String createTime,
            @Field("noticeTime") String noticeTime
    );
    
    /**
     * 获取离线消息
     */
    @FormUrlEncoded
    @POST("dynamic/admin/notice/getOfflineMsg")
    Call<ApiResponse<NewsNoticeCount>> getOfflineMsg(
            @Field("noticeTime") String noticeTime,
            @Field("newsTime") String newsTime
    );
    
    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("social/radio/fabulous")
    Call<ApiResponse<Object>> fabulousRadio(
            @Field("radioId") String radioId,
            @Field("fabulousType") int fabulousType
    );
    
    /**
     * 获取新广播列表
     */
    @FormUrlEncoded
    @POST("social/radio/newRadioList")
    Call<ApiResponse<AuthorChargeInfo>> getNewRadioList(
            @FieldMap PagingHelper paging
    );
    
    /**
     * 发送IM消息
     */
    @FormUrlEncoded
    @POST("api/im/im_tomsg")
    Call<ApiResponse> sendImMessage(
            @Field("target_type") String targetType,
            @Field("type") String type,
            @Field("msg") String msg,
            @Field("from") String from,
            @Field("ext_msg") String extMsg
    );

}
