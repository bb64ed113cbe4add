/*
 * Builds RxJava ObservableTransformer factories that turn a stream of ApiResponse wrappers into
 * their payload or into list pages, while driving a wait dialog, refresh layouts and failure
 * analytics. Most single-item factories only fill in defaults and delegate down a chain ending in
 * singleWithAllFlags; the list factories end in listWithPagingFlag or listWithCallback and the
 * private paging helpers. Most pipelines compose a scheduler step from ResponseTransformers and
 * close the wait dialog on dispose, on the first response and on error. They then drop responses
 * whose status check returns false. Errors pass through doOnError side effects, including
 * logRequestFailure, and still reach the subscriber.
 */
package com.ixrivex.common_data.request.transformer;

import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.dialog.DialogManager;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.network.status.StatusCodeManager;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class RequestTransformer extends ResponseTransformers {

    /**
     * Traced through the chain, this ends as singleWithAllFlags(null, true, false, true, true,
     * null): ioToMainThread, no dialog shown or dismissed, success toast flag true, no callback.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> singleSilent() {
        return singleWithFlag(null, false);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithFlag(final Context context, final boolean showWait) {
        return singleWithLoadingCallback(context, showWait, null);
    }

    /**
     * Resolves to singleWithPagingFlags(null, false, true, callback), so the callback is the only
     * thing the caller controls.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithoutContext(Callback callback) {
        return singleWithPaging(null, false, callback);
    }

    /**
     * Same as singleWithContext but takes its context from the AppUtils singleton.
     */
    public static <T> ObservableTransformer<ApiResponse<T>, T> defaultSingleTransformer() {
        return singleWithFlag(AppUtils.getInstance().getContext(), true);
    }

    /**
     * Identical to listDefault; both pass refresh true to listWithPagingFlag.
     */
    public static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> listWithPaging(Context context, final PagingHelper helper, Callback failurePaging) {
        return listWithPagingFlag(context, helper, true, failurePaging);
    }

    /**
     * Goes through listWithFlag, so the status check gets a null callback.
     */
    public static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> listWithLoading(Context context, final PagingHelper helper) {
        return listWithFlag(context, helper, true);
    }

    /**
     * Compiles only because ErrorCallback can be passed where listWithPagingFlag expects a
     * Callback.
     */
    public static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> listDefault(Context context, PagingHelper helper, ErrorCallback callback) {
        return listWithPagingFlag(context, helper, true, callback);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithRefresh(final Context context, final RefreshLayout refreshLayout) {
        // The dialog is requested when this factory is called, not on subscription, and context is
        // not null-checked first; the dispose, filter and error steps below are what close it.
        DialogManager.showWaitDialog(context);
        return upstream -> upstream
                .compose(ResponseTransformers.ioToMainThread())
                .doOnDispose(DialogManager::dismissAllWaitDialogs)
                .filter(baseBean -> {
                    // Dismissing before the status check closes the dialog whether the response is
                    // kept or dropped; here checkAndFinishRefresh gets no PagingHelper, and a
                    // false result means nothing is emitted for that response.
                    DialogManager.dismissAllWaitDialogs();
                    return StatusCodeManager.checkAndFinishRefresh(baseBean, null, refreshLayout);
                })
                .compose(errorHandlerDoOnError(throwable -> {
                    DialogManager.dismissAllWaitDialogs();
                    logRequestFailure(throwable);
                    // Without a layout, only the dialog and logging are handled; with one, both
                    // refresh and load-more are finished, whichever one started the request.
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }))
                .map(ApiResponse::getData);
    }

    public static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> listWithRefresh(Context context, final PagingHelper helper, final RefreshLayout refreshLayout) {
        return listWithRefreshFlag(context, helper, refreshLayout, false);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithRefreshPaging(final Context context, final RefreshLayout refreshLayout, Callback callback) {
        // Same shape as singleWithRefresh; only the status check differs, which also receives the
        // callback.
        DialogManager.showWaitDialog(context);
        return upstream -> upstream
                .compose(ResponseTransformers.ioToMainThread())
                .doOnDispose(DialogManager::dismissAllWaitDialogs)
                .filter(baseBean -> {
                    DialogManager.dismissAllWaitDialogs();
                    return StatusCodeManager.checkAndFinishRefreshWithCallback(baseBean, null, refreshLayout, callback);
                })
                .compose(errorHandlerDoOnError(throwable -> {
                    DialogManager.dismissAllWaitDialogs();
                    logRequestFailure(throwable);
                    if (refreshLayout == null) return;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }))
                .map(ApiResponse::getData);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithFlags(Context context, boolean showWait, boolean cancelable) {
        return singleWithOptions(context, showWait, cancelable, true, null);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithNoLoading(Context context, boolean showWait, Callback callback) {
        // mainThread is false here, so this is the only path shown that composes ioToIoThread
        // through singleWithAllFlags; showWait is still honoured.
        return singleWithAllFlags(context, false, showWait, true, true, callback);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithPaging(Context context, boolean showWait, Callback callback) {
        return singleWithPagingFlags(context, showWait, true, callback);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithContext(Context context) {
        return singleWithFlag(context, true);
    }

    private static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> pagingItems(
            PagingHelper helper, boolean refresh) {
        // helper must be non-null: it is dereferenced in the filter for every response. The
        // emitted value is the page's list, not the PagingResp.
        return upstream -> upstream
                .filter(resp -> helper.processPaging(resp, refresh))
                .map(resp -> resp.getData().getList())
                .compose(finishOnError(helper));

    }

    public static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> listWithPagingFlag(Context context, final PagingHelper helper, final boolean refresh, Callback callback) {
        // There is no errorHandlerDoOnError in this chain; on error, dismissal and logging come
        // from finishOnError, which pagingItems composes last.
        DialogManager.showWaitDialog(context);
        return upstream -> upstream
                .compose(ResponseTransformers.ioToMainThread())
                .doOnDispose(DialogManager::dismissAllWaitDialogs)
                .filter(baseBean -> {
                    DialogManager.dismissAllWaitDialogs();
                    return StatusCodeManager.checkStatusWithCallback(baseBean, callback);
                })
                .compose(pagingItems(helper, refresh));
    }

    public static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> listWithRefreshFlag(final Context context, final PagingHelper helper, final RefreshLayout refreshLayout, final boolean refresh) {
        // listWithFlag runs when this transformer is applied, so its wait dialog is shown then,
        // ioToMainThread is composed twice, and each response passes two filters:
        // checkAndFinishRefresh here and checkStatusWithCallback with a null callback inside.
        return upstream -> upstream
                .compose(ResponseTransformers.ioToMainThread())
                .filter(baseBean -> {
                    DialogManager.dismissAllWaitDialogs();
                    return StatusCodeManager.checkAndFinishRefresh(baseBean, helper, refreshLayout);
                })
                .compose(listWithFlag(context, helper, refresh));
    }

    public static <T extends ApiResponse> ObservableTransformer<T, T> validWithContext(final Context context, final boolean showWait, final boolean cancelable) {

        // With a null context or showWait false no dialog is shown, but the showWait checks below
        // still decide whether dismissal runs.
        if (showWait && context != null) {
            DialogManager.showWaitDialogWithoutText(context, cancelable);
        }
        // Unlike the single factories, this emits the whole response rather than getData once isOk
        // accepts it.
        return upstream -> upstream
                .compose(ResponseTransformers.ioToMainThread())
                .doOnDispose(() -> {
                    if (showWait) {
                        DialogManager.dismissAllWaitDialogs();
                    }
                })
                .filter(baseData -> {
                    if (showWait) {
                        DialogManager.dismissAllWaitDialogs();
                    }
                    return StatusCodeManager.isOk(baseData);
                })
                .compose(errorHandlerDoOnError(throwable -> {
                    if (showWait) {
                        DialogManager.dismissAllWaitDialogs();
                    }
                    logRequestFailure(throwable);
                }));
    }

    public static <T> ObservableTransformer<ApiResponse<? extends PagingResp<T>>, List<T>> listWithFlag(final Context context, final PagingHelper helper, final boolean refresh) {
        return listWithPagingFlag(context, helper, refresh, null);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithLoadingCallback(Context context, boolean showWait, ErrorCallback errorCallback) {
        // ErrorCallback is passed straight on as the Callback argument, with the success toast
        // flag fixed to true.
        return singleWithPagingFlags(context, showWait, true, errorCallback);
    }

    private static <M, T extends PagingResp<M>> ObservableTransformer<ApiResponse<? extends T>, T> pagedItemsWithFinish(
            PagingHelper helper, boolean refresh) {
        // Emits the whole PagingResp rather than its list; helper must be non-null for the filter.
        return upstream -> upstream
                .filter(resp -> helper.processPaging(resp, refresh))
                .map(ApiResponse::getData)
                .compose(finishOnError(helper));
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithAllFlags(
            @Nullable final Context context,
            final boolean mainThread,
            final boolean showWaitDialog,
            final boolean cancelEnabled,
            final boolean showSuccessToast,
            final Callback callback) {
        // Example: singleWithNullContext arrives here with context null and showWaitDialog true,
        // so no dialog is shown, yet the three dismissal steps below still run.
        if (showWaitDialog && context != null) {
            DialogManager.showWaitDialogWithoutText(context, cancelEnabled);
        }
        // mainThread picks the scheduler step; singleWithOptions always passes true and
        // singleWithNoLoading passes false.
        ObservableTransformer<ApiResponse<T>, T> observableTransformer = upstream -> upstream
                .compose(mainThread
                        ? ResponseTransformers.ioToMainThread()
                        : ResponseTransformers.ioToIoThread())
                .doOnDispose(() -> {
                    if (showWaitDialog) {
                        DialogManager.dismissAllWaitDialogs();
                    }
                })
                .filter(baseData -> {
                    if (showWaitDialog) {
                        DialogManager.dismissAllWaitDialogs();
                    }
                    // showSuccessToast and callback are forwarded to checkStatusWithFlag; a false
                    // result drops the response and nothing is emitted for it.
                    return StatusCodeManager.checkStatusWithFlag(
                            baseData,
                            showSuccessToast,
                            callback);
                })
                .compose(errorHandlerDoOnError(throwable -> {
                    if (showWaitDialog) {
                        DialogManager.dismissAllWaitDialogs();
                    }
                    logRequestFailure(throwable);
                }))
                .map(baseData -> {
                    // a response without data emits a shared placeholder object instead of null
                    if (baseData.getData() == null) {
                        // RxJava 2 rejects a null return from map with a NullPointerException, so
                        // a non-null object is returned; the cast is unchecked, so subscribers of
                        // data-less responses receive that object rather than a real T.
                        return (T) AppUtils.getInstance().getLock();
                    }
                    return baseData.getData();
                });
        return observableTransformer;
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithOptions(Context context, boolean showWaitDialog, boolean cancelable, boolean showSuccessToast, Callback callback) {
        // Fixes mainThread to true, so every single factory routed through here composes
        // ioToMainThread.
        return singleWithAllFlags(context, true, showWaitDialog, cancelable, showSuccessToast, callback);
    }

    private static <T> ObservableTransformer<T, T> finishOnError(
            PagingHelper helper) {
        // Shared error tail for the paging pipelines; unlike the filters that use it, helper may
        // be null here, and the layout and status page 0 reset are then skipped while dismissal
        // and logging still run.
        return upstream -> upstream
                .doOnError(error -> {
                    if (helper != null) {
                        helper.finishRefreshLayout();
                        helper.setStatusPage(0);
                    }
                    DialogManager.dismissAllWaitDialogs();
                    logRequestFailure(error);
                });
    }

    public static <M, T extends PagingResp<M>> ObservableTransformer<ApiResponse<? extends T>, T> pagedItems(
            Context context,
            PagingHelper helper,
            boolean refresh) {
        // No dialog is shown, but finishOnError still dismisses all wait dialogs on error;
        // responses failing isOk are dropped before processPaging sees them.
        return (upstream) ->
                upstream
                        .compose(ResponseTransformers.ioToMainThread())
                        .filter(StatusCodeManager::isOk)
                        .compose(pagedItemsWithFinish(helper, refresh));
    }

    public static <T> ObservableTransformer<ApiResponse<? extends List<T>>, List<T>> pagingList(
            PagingHelper helper) {
        // Passes a null callback to isOkWithRefresh.
        return listWithCallback(helper, null);
    }

    public static <M, T extends PagingResp<M>> ObservableTransformer<ApiResponse<? extends T>, T> pagedItemsDefault(Context context, PagingHelper helper) {
        // refresh is fixed to false for processPaging.
        return pagedItems(context, helper, false);
    }

    private static void logRequestFailure(Throwable throwable) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // getLocalizedMessage may return null, which HashMap accepts as a value.
            map.put("fail_info", throwable.getLocalizedMessage());
            MobclickAgent.onEvent(AppBase.getContext(), "request_fail", map);
        } catch (Exception e) {
            // Any Exception from building the map or sending the event is caught here, so
            // reporting cannot throw out of the doOnError callbacks that call this method.
            Logger.logWithException("MTransformer", "processError: ", e);
        }
    }

    public static <T extends ApiResponse> ObservableTransformer<T, T> validOnly() {
        // With showWait false, nothing opens or closes a dialog; only the scheduler step, isOk
        // filtering and failure logging remain.
        return validWithContext(null, false, true);
    }

    public static <T> ObservableTransformer<ApiResponse<? extends List<T>>, List<T>> listWithCallback(final PagingHelper helper, Callback callback) {
        // No dialog is shown and no doOnDispose step is added; the status check also receives the
        // helper and callback.
        return upstream -> upstream
                .compose(ResponseTransformers.ioToMainThread())
                .filter(baseBean -> StatusCodeManager.isOkWithRefresh(baseBean, helper, callback))
                .compose(listItemsWithFinish(helper));
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> validWithFlag(
            Context context, boolean showWait) {
        // Delegates to singleWithNoLoading, so this pipeline also uses ioToIoThread.
        return singleWithNoLoading(context, showWait, null);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithoutContextLoading(ErrorCallback errorCallback) {
        return singleWithLoadingCallback(null, false, errorCallback);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> nonEmptyWithContext(
            Context context) {
        // Requested at factory time without a null check, as in singleWithRefresh.
        DialogManager.showWaitDialog(context);
        return (upstream) ->
                upstream
                        .compose(ResponseTransformers.ioToIoThread())
                        .doOnDispose(DialogManager::dismissAllWaitDialogs)
                        .compose(errorHandlerDoOnError(throwable -> {
                            DialogManager.dismissAllWaitDialogs();
                        }))
                        .filter(baseData -> {
                            // Dismissal happens here on the IO thread. Non-ok responses and
                            // responses without data are dropped without any emission.
                            DialogManager.dismissAllWaitDialogs();
                            return StatusCodeManager.isOk(baseData) && baseData.getData() != null;
                        })
                        .map(ApiResponse::getData);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithPagingFlags(Context context, boolean showWait, boolean showSuccessToast, Callback callback) {
        // Fixes cancelable to true; every caller shown that reaches singleWithOptions with a
        // caller-chosen showWait comes through here or singleWithFlags.
        return singleWithOptions(context, showWait, true, showSuccessToast, callback);
    }

    private static <T> ObservableTransformer<ApiResponse<? extends List<T>>, List<T>> listItemsWithFinish(
            PagingHelper helper) {
        // helper::processList evaluates helper when the transformer is applied, so a null helper
        // throws NullPointerException then, even though finishOnError accepts null.
        return (upstream) ->
                upstream
                        .filter(helper::processList)
                        .map(ApiResponse::getData)
                        .compose(finishOnError(helper));
    }


    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithFlagsPaging(Context context, boolean showWait, boolean showSuccessToast) {
        return singleWithPagingFlags(context, showWait, showSuccessToast, null);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithFlagsOnly(Context context, boolean cancelable) {
        return singleWithOptions(context, true, cancelable, true, null);
    }

    public static <T> ObservableTransformer<ApiResponse<T>, T> singleWithNullContext() {
        // Context is null, so the showWait true flag never opens a dialog but still enables the
        // dismissal steps.
        return singleWithFlag(null, true);
    }

    /**
     * Wraps doOnError for use with compose; the consumer only observes the error, which continues
     * downstream unchanged.
     */
    private static <T> ObservableTransformer<T, T> errorHandlerDoOnError(Consumer<Throwable> onError) {
        return upstream -> upstream.doOnError(onError);
    }

}
