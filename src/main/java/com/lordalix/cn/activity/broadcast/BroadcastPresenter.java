/*
 * Sends hall messages and loads hall feed pages through the shared connection and API service.
 * sendText and postText first screen the title with the sensitive-word filter and stop with a
 * toast on a match, without calling the callback. sendText goes through sendContent, which wraps a
 * common message in a wait dialog. postText goes through sendReply, which sends a headline message
 * and reads a server error code on failure. loadFeed drives a SmartRefreshLayout while it loads,
 * whereas fetchFeed uses a fresh PagingHelper and the default transformer. The pager and refresh
 * layout fields are instance state used only by onPageLoaded.
 */
package com.lordalix.cn.activity.broadcast;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.SensitiveWordFilter;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.callback.base.string.StringKeyCallback;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.data.model.PagedRequestParams;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.AuthorChargeInfo;
import com.lordalix.cn.tools.at_edittext.MentionUser;
import com.lordalix.cn.user.DbHelper;

import java.util.HashMap;

public class BroadcastPresenter extends TopicRelay {

    /**
     * Passed to the TopicRelay constructor, so this presenter always uses an empty tag.
     */
    public static final String EMPTY_TAG = "";

    /**
     * Set through setRefreshLayout; while it is null, finishRefresh does nothing.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Created lazily by ensurePager; while it is null, onPageLoaded skips paging bookkeeping and
     * only ends the refresh.
     */
    private PagedRequestParams pager;

    private void ensurePager() {
        if (pager == null)
            pager = new PagedRequestParams();
    }

    @SuppressLint("CheckResult")
    public void loadFeed(Context mContext,
                         SmartRefreshLayout refreshLayout,
                         BroadcastHallManager.MessageType feedType,
                         PagingHelper pagingHelper, Consumer<AuthorChargeInfo> callback) {
        // The feed type is sent as its enum ordinal, so reordering MessageType constants changes
        // the value the server receives; the caller's pagingHelper and refreshLayout are both
        // passed through.
        ApiFactory.getApiService()
                .getRadioList(feedType.ordinal(), pagingHelper)
                .compose(RequestTransformer.singleWithRefresh(mContext, refreshLayout))
                .subscribe(callback);
    }

    public BroadcastPresenter() {
        super(EMPTY_TAG);
    }

    public void setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * Paging state is updated from the response before the refresh indicator is finished.
     */
    public void onPageLoaded(PagingResp pagingResp) {
        if (pager != null)
            pager.processPaging(pagingResp);
        finishRefresh();
    }

    private void finishRefresh() {
        // SmartRefreshLayout.finishRefresh takes a delay in milliseconds, so the indicator closes
        // after one second.
        if (this.refreshLayout != null)
            refreshLayout.finishRefresh(1000);
    }

    /**
     * errorCode is 0 when no server code is available; the sendContent path always reports 0.
     */
    public interface SendCallback {
        void onSuccess(ChatMessage msg);

        void onFailure(int errorCode);
    }

    @SuppressLint("CheckResult")
    public static void sendText(Context mContext, String homeId, String title,
                                String quoteContent, int type, HashMap<String, MentionUser> mentionUserHashMap, String quoteId,
                                SendCallback callback) {

        // Only the title is screened. A blocked message returns here before any dialog or network
        // call, and the callback is never invoked.
        if (SensitiveWordFilter.getInstance().matchesAnyPattern(title)) {
            ToastUtils2.showShortToast("您输入的内容违反了《社区规则》，请更换发布内容");
            return;
        }
        // The title is sent as the message text, and type is passed on unchanged from the caller.
        sendContent(mContext, homeId, title, callback,
                BroadcastHallManager.ContentType.TEXT,
                quoteContent, type, mentionUserHashMap, quoteId);
    }

    @SuppressLint("CheckResult")
    private void sendReply(Context mContext, String homeId, String title, String text,
                           String quoteContent, String quoteId, HashMap<String, MentionUser> mentionUserHashMap,
                           SendCallback callback,
                           BroadcastHallManager.ContentType contentType) {
        // The sender id is read from DbHelper at call time, and the title and text travel as
        // separate fields.
        ImHelper.getConnectState().sendHeadlineMessage(homeId, DbHelper.getUserId2(),
                title, text, contentType,
                quoteContent,
                quoteId, mentionUserHashMap)
                .setDispatchSuccess(true)
                .withDataCallback(ChatMessage.class, new StringKeyCallback<ChatMessage>() {

                    @Override
                    public void onFailure(String requestFlag, Object ex, String errorMsg) throws Exception {
                        // the server's error code is nested under "data"
                        int errorCode = 0;
                        // For any failure object that is not a JSONObject, errorCode stays 0.
                        if (ex instanceof JSONObject) {
                            errorCode =
                                    ((JSONObject) ex).getJSONObject("data").getIntValue("error_code");
                        }
                        if (callback != null) {
                            callback.onFailure(errorCode);
                        }
                    }

                    @Override
                    public void onSuccess(String requestFlag, ChatMessage data) throws Exception {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public static void sendContent(Context mContext, String homeId, String text,
                                   SendCallback callback, BroadcastHallManager.ContentType contentType,
                                   String quoteContent, int type, HashMap<String, MentionUser> mentionUserHashMap, String
                                           quoteId) {
        // Both callbacks dismiss all wait dialogs, so the dialog shown here closes whether the
        // send succeeds or fails.
        DialogManager.showWaitDialog(mContext);
        ImHelper.getConnectState().sendCommonMessage(homeId, text,
                contentType, quoteContent, type, mentionUserHashMap, quoteId)
                .setDispatchSuccess(true)
                .withDataCallback(ChatMessage.class, new StringKeyCallback<ChatMessage>() {

                    @Override
                    public void onFailure(String requestFlag, Object ex, String errorMsg) throws Exception {
                        DialogManager.dismissAllWaitDialogs();
                        if (callback != null) {
                            // The failure detail is not read here, so callers of this path always
                            // receive 0.
                            callback.onFailure(0);
                        }
                    }

                    @Override
                    public void onSuccess(String requestFlag, ChatMessage data) throws Exception {
                        DialogManager.dismissAllWaitDialogs();
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void postText(Context mContext, String homeId, String title, String text,
                         String quoteContent, String quoteId, HashMap<String, MentionUser> mentionUserHashMap, SendCallback
                                 callback) {
        // The title is screened the same way sendText screens it; text is passed on as given.
        if (SensitiveWordFilter.getInstance().matchesAnyPattern(title)) {
            ToastUtils2.showShortToast("您输入的内容违反了《社区规则》，请更换发布内容");
            return;
        }

        sendReply(mContext, homeId, title, text, quoteContent, quoteId, mentionUserHashMap,
                callback,
                BroadcastHallManager.ContentType.TEXT);
    }

    @SuppressLint("CheckResult")
    public static void fetchFeed(Context mContext, BroadcastHallManager.MessageType feedType,
                                 Consumer<AuthorChargeInfo> callback) {
        // A new PagingHelper is created for each call, so no paging position carries over between
        // calls.
        PagingHelper pagingHelper = new PagingHelper();
        ApiFactory.getApiService()
                .getRadioList(feedType.ordinal(), pagingHelper)
                .compose(RequestTransformer.transformDefault())
                .subscribe(callback);
    }
}
