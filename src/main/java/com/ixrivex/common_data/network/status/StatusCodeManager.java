/*
 * Decides whether an ApiResponse counts as success and handles failures by showing a toast,
 * notifying a callback picked by its interface type and stopping refresh indicators. Every public
 * entry point ends in checkStatus; the wrappers differ only in whether code 401 gets special
 * handling and which indicators they stop first.
 */
package com.ixrivex.common_data.network.status;

import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.utils.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class StatusCodeManager extends StatusCode {

    private static final String TAG = "StatusCodeManager";

    /**
     * Handles 401 specially and passes no callback, so failures only show a toast.
     */
    public static boolean isOk(ApiResponse response) {
        return checkStatusWithCallback(response, null);
    }

    public static boolean isOkWithRefresh(ApiResponse response, PagingHelper pagingHelper, ResponseTransformers.Callback callback) {
        return checkStatus(response, true, pagingHelper, callback);
    }

    /**
     * Indicators are stopped before the status check, so they stop whether the response succeeds
     * or fails.
     */
    public static <T> boolean checkAndFinishRefresh(ApiResponse<T> response, PagingHelper pagingHelper, RefreshLayout refreshLayout) {
        if (pagingHelper != null) {
            pagingHelper.finishRefreshLayout();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        return isOk(response);
    }

    public static <T> boolean checkAndFinishRefreshWithCallback(ApiResponse<T> response, PagingHelper pagingHelper, RefreshLayout refreshLayout, ResponseTransformers.Callback callback) {
        if (pagingHelper != null) {
            pagingHelper.finishRefreshLayout();
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        return checkStatusWithCallback(response, callback);
    }

    /**
     * @param checkUnauthorized 收到这个错误码是否，关闭websocket连接
     * @param pagingHelper      数据异常时，刷新加载状态停止
     * @return boolean
     */
    public static boolean checkStatus(final ApiResponse response,
                                      boolean checkUnauthorized,
                                      PagingHelper pagingHelper,
                                      ResponseTransformers.Callback callback) {
        if (response == null) {
            ResponseTransformers.showMessage("数据异常");
            return false;
        }

        int code = response.getCode();
        int errCode = response.getErrCode();
        // Only a positive errCode counts as an error; zero or negative values are ignored.
        boolean hasErrCode = errCode > 0;

        // Success is code 0 with no error code, or CODE_SPECIAL_OK whatever errCode is; code 0
        // with errCode 7 fails.
        if ((!hasErrCode && code == CODE_OK) || code == CODE_SPECIAL_OK) {
            if (callback instanceof ResponseTransformers.SuccessCallback) {
                ((ResponseTransformers.SuccessCallback) callback).onSuccess(response.getMessage());
            }
            return true;
        } else if (code == CODE_UNAUTHORIZED && checkUnauthorized) {
            MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "收到 " +
                    "code " + CODE_UNAUTHORIZED + " 即将断开WS");
            CommonManager.getHost().getTheme(true);
            return false;
        }
        // Other non-positive codes except -1 with no error code return false silently; code -5
        // with errCode 0 shows nothing and does not finish paging.
        if (!(code > CODE_OK || (code == CODE_UNKNOWN) || hasErrCode)) {
            return false;
        }

        // ErrorCallback is checked first, so a callback implementing both interfaces gets only
        // onError. Exceptions from callbacks are logged and swallowed so the method still returns
        // false.
        if (callback instanceof ResponseTransformers.ErrorCallback) {
            if (!(callback instanceof ResponseTransformers.SilentErrorCallback)) {
                ResponseTransformers.showMessage(response.getMessage());
            }

            try {
                ((ResponseTransformers.ErrorCallback) callback).onError(response.getMessage());
            } catch (Exception ex) {
                Logger.logWarn(TAG, "isOk: ", ex);
            }
        } else if (callback instanceof ResponseTransformers.CodeErrorCallback) {
            ResponseTransformers.showMessage(response.getMessage());

            try {
                ((ResponseTransformers.CodeErrorCallback) callback).onCodeError(code, errCode,
                        response.getMessage());
            } catch (Exception ex) {
                Logger.logWarn(TAG, "isOk: ", ex);
            }
        } else {
            ResponseTransformers.showMessage(response.getMessage());
        }

        // Paging is finished only on this full error path.
        if (pagingHelper != null) {
            pagingHelper.finishRefreshLayout();
        }
        return false;
    }

    public static boolean checkStatusWithCallback(final ApiResponse response, ResponseTransformers.Callback callback) {
        return checkStatus(response, true, null, callback);
    }

    public static boolean checkStatusWithFlag(final ApiResponse response,
                                              boolean checkAndCloseWsMsgPb,
                                              ResponseTransformers.Callback callback) {
        return checkStatus(response, checkAndCloseWsMsgPb, null, callback);
    }

}
