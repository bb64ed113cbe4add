/*
 * Routes network responses for registered events to typed callbacks on the main thread. A subclass
 * fills stubTransfers and defines the response layout: status key, message key, data extraction
 * and parsing. dispatchEventData looks up the event's StubTransfer, chooses raw, success or
 * failure delivery, and posts an Object[] message to the main-looper handler. The handler then
 * shows toasts and calls onSuccess, onFailure and onResult. After each dispatch, a registration
 * that is not one-shot is removed or has its reference count lowered. EventHandlers registered
 * with addSwitchThread get numeric ids so that COMMON messages carrying an id in arg2 reach them,
 * and TaskQueue runs TaskItems one after another through a shared TaskCallback.
 */
package com.ixrivex.common_data.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.network.event.callback.typed.ArrayCallback;
import com.ixrivex.common_data.network.event.callback.typed.AnyCallback;
import com.ixrivex.common_data.network.event.callback.typed.CallbackWrapper;
import com.ixrivex.common_data.event.base.callback.common.DataCallback;
import com.ixrivex.common_data.network.event.callback.typed.StringCallback;
import com.ixrivex.common_data.network.event.callback.typed.TypedCallback;
import com.ixrivex.common_data.network.event.callback.typed.result.Matcher2;
import com.ixrivex.common_data.network.event.callback.typed.result.ResultCallback;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * T is the event key type; sendEventMessage only records String and Integer keys in the message
 * Bundle, so with other key types the handler sees a null event.
 */
public abstract class EventCallbackManagerBase<T> {
    private static final String TAG = "EventCallbackManagerBas";
    /**
     * 业务成功
     */
    public static final int ACTION_EVENT_SUCCESS = 1;
    /**
     * 业务失败
     */
    public static final int ACTION_EVENT_FAIL = 2;
    /**
     * 业务正常处理
     */
    public static final int ACTION_EVENT_COMMON = 3;
    /**
     * 业务原始数据
     */
    public static final int ACTION_EVENT_ORIGIN = 4;
    /**
     * Bundle key under which sendEventMessage stores the event, read back at the start of
     * handleMessage.
     */
    public static final String KEY_EVENT = "key_event";
    /**
     * 记录每个事件的数据传递回调
     */
    protected HashMap<T, StubTransfer<T>> stubTransfers = new HashMap<>();
    /**
     * switchThreadIds and switchThreads are inverse maps filled together by addSwitchThread:
     * handler to id, and id to handler.
     */
    private HashMap<EventHandler<T>, Integer> switchThreadIds = new HashMap<>();
    private HashMap<Integer, EventHandler<T>> switchThreads = new HashMap<>();
    /**
     * Source of switch-thread ids, handing out 0, 1, 2 and so on in registration order.
     */
    private AtomicInteger idGenerator = new AtomicInteger();
    /**
     * Bound to the main looper, so every callback, toast and EventHandler.dispatch below runs on
     * the main thread, in the order the messages were posted.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // event is null when the key was neither a String nor an Integer, since
            // sendEventMessage then leaves the Bundle empty.
            Bundle data = msg.getData();
            //真正的消息id
            Object event = data.get(KEY_EVENT);
            switch (msg.what) {
                // Raw path: objects[1] is the unparsed response, handed to onSuccess even when the
                // request failed; the return statements leave handleMessage entirely.
                case ACTION_EVENT_ORIGIN:{
                    try {
                        Object[] objects = (Object[]) msg.obj;
                        StubTransfer<T> stubTransfer = (StubTransfer<T>) objects[0];
                        Object response =  objects[1];
                        if (stubTransfer == null) {
                            Logger.logDebug(TAG, "handleMessage: ACTION_EVENT_ORIGIN stubTransfer null");
                            return;
                        }
                        TypedCallback eventCallback = stubTransfer.eventCallback;
                        if (eventCallback == null) {
                            Logger.logDebug(TAG, "handleMessage: ACTION_EVENT_ORIGIN eventCallback null ");
                            return;
                        }
                        eventCallback.onSuccess(event, response);
                        break;
                    } catch (Exception e) {
                        Logger.logWithException(TAG, event + " handleMessage: ACTION_EVENT_ORIGIN ", e);
                        break;
                    }

                }
                // arg2 must carry an id from addSwitchThread and obj the payload, which is passed
                // to dispatch untouched; unknown ids are dropped without a log.
                case ACTION_EVENT_COMMON:
                    int switchThreadId = msg.arg2;
                    if (switchThreads.containsKey(switchThreadId)) {
                        EventHandler eventHandler = switchThreads.get(switchThreadId);
                        if (eventHandler != null) {
                            try {
                                eventHandler.dispatch(event, msg.obj);

                            } catch (Exception ex) {
                                Logger.logWithException(TAG, "handleMessage: ACTION_EVENT_COMMON ", ex);
                            }
                        }
                    }
                    break;
                // For failures, objects[1] is the JSON extracted by getResponseData rather than a
                // parsed object.
                case ACTION_EVENT_FAIL: {
                    Object[] objects = (Object[]) msg.obj;
                    StubTransfer<T> stubTransfer = (StubTransfer<T>) objects[0];
                    Object response =  objects[1];
                    String businessMsg = (String) objects[2];
                    Object extra =  objects[3];
                    // The failure message is toasted before the null checks, so it appears even
                    // when no callback is left to receive the failure.
                    showToast(businessMsg);
                    try {
                        if (stubTransfer == null) {
                            Logger.logDebug(TAG, "handleMessage: ACTION_EVENT_FAIL stubTransfer null");
                            return;
                        }
                        TypedCallback eventCallback = stubTransfer.eventCallback;
                        if (eventCallback == null) {
                            Logger.logDebug(TAG, "handleMessage: ACTION_EVENT_FAIL eventCallback null ");
                            return;
                        }
                        eventCallback.onFailure(event, response,businessMsg);

                        // onResult follows onFailure; extra is the raw response only when the
                        // registration has a ResultCallback, otherwise null.
                        if (eventCallback instanceof ResultCallback) {
                            ((ResultCallback) eventCallback).onResult(false, extra);
                        }
                    } catch (Exception ex) {
                        Logger.logWarn(TAG, "eventDataCallback: result: event:FAIL " + event, ex);
                    }
                    break;
                }
                case ACTION_EVENT_SUCCESS: {
                    Object[] objects = (Object[]) msg.obj;
                    StubTransfer<T> stubTransfer = (StubTransfer<T>) objects[0];
                    Object response =  objects[1];
                    String businessMsg = (String) objects[2];
                    Object extra =  objects[3];
                    boolean showDesc = (Boolean) objects[4];

                    //展示成功消息
                    if (showDesc) {
                        // With showDesc set, a registration toasts on success only when it has a
                        // successChecker and that checker matches the parsed response and extra;
                        // an exception in the checker counts as no match. With no registration,
                        // the message is toasted unconditionally.
                        if (stubTransfer != null) {
                            if (stubTransfer.successChecker != null) {
                                //=====成功判定
                                boolean isShowSuccessDesc;
                                try {
                                    isShowSuccessDesc = stubTransfer.successChecker.matches(response, extra);
                                } catch (Exception e) {
                                    isShowSuccessDesc = false;
                                    Logger.logWarn(TAG, "handleMessage:ACTION_EVENT_SUCCESS isShowSuccessDesc ", e);
                                }
                                if (isShowSuccessDesc) {
                                    showToast(businessMsg);
                                }
                            }
                        } else {
                            showToast(businessMsg);
                        }
                    }
                    try {
                        if (stubTransfer == null) {
                            Logger.logDebug(TAG, "handleMessage: ACTION_EVENT_SUCCESS stubTransfer null ");
                            return;
                        }
                        TypedCallback eventCallback = stubTransfer.eventCallback;
                        
                        if (eventCallback == null) {
                            Logger.logDebug(TAG, "handleMessage: ACTION_EVENT_SUCCESS eventCallback null ");
                            return;
                        }
                        // A CallbackWrapper receives the registration before onSuccess so it can
                        // reach it during that call.
                        if (eventCallback instanceof CallbackWrapper) {
                            ((CallbackWrapper) eventCallback).setCallback(stubTransfer);
                        }
                        eventCallback.onSuccess(event, response);

                        // onResult(true, extra) runs after onSuccess, so a ResultCallback sees
                        // both in that order.
                        if (eventCallback instanceof ResultCallback) {
                            ((ResultCallback) eventCallback).onResult(true, extra);
                        }
                    } catch (Exception ex) {
                        Logger.logWarn(TAG, "eventDataCallback: result: event:SUCCESS " + event, ex);
                    }
                    break;
                }
                default:
                    Logger.logDebugTag(TAG, "handleMessage: default ");
            }
        }
    };

    private void showToast(String msg) {
        ToastUtils2.showShortToast(msg);
    }

    /**
     * 根据回调，查询注册的ID
     */
    public int getSwitchThreadId(EventHandler<T> eventHandler) {
        // The handler is expected to have been registered through addSwitchThread; the stored
        // Integer is unboxed to int.
        return switchThreadIds.get(eventHandler);
    }

    /**
     * 是否已有回调
     */
    public boolean hasStubTransfer(T event) {
        // containsKey alone is not enough because a key may map to null; dispatchEventData removes
        // such keys when it meets them.
        return stubTransfers.containsKey(event) && stubTransfers.get(event) != null;
    }

    public abstract StubTransfer<T> getRegistration(T event);

    public void dispatchEvent(T event, JSONObject response) {
        dispatchEventData(event, response, null);
    }

    /**
     * 请求成功时发送成功事件，失败时发送失败事件；
     * 请求成功且onDispatchSuccess = true时，还会调用callback
     */
    public void dispatchEventData(T event, JSONObject response, SuccessCallback callback) {
        // Delivery to callbacks happens later on the main thread, while the reference bookkeeping
        // at the end runs right away on the calling thread.
        StubTransfer<T> stubTransfer = stubTransfers.get(event);
        if (stubTransfer == null) {
            // Clears a key that maps to null so hasStubTransfer stays consistent; for a missing
            // key this is a no-op.
            stubTransfers.remove(event);
            Logger.logFile(TAG, "eventDataCallback: stubTransfer null ");
            return;
        }
        boolean isOrigin = stubTransfer.isOrigin();
        boolean onDispatchSuccess = stubTransfer.isDispatchSuccess();
        boolean hasResultCallback = stubTransfer.hasResultCallback();
        boolean isShowDesc = stubTransfer.isShowDesc();
        //业务原始数据
        if (isOrigin) {
            // The origin path skips getResponseData and the status check; the raw response always goes
            // to onSuccess, even for a failed request.
            sendEventMessage(event, ACTION_EVENT_ORIGIN, stubTransfer, response, "", null, false);
        } else {
            Class<?> cls = stubTransfer.responseClass;
            JSONObject json = getResponseData(event, response);
            // Returning here also skips the release step at the end, so the registration stays
            // exactly as it was.
            if (json == null) {
                Logger.logInfo(TAG, "eventDataCallback: response null !!");
                return;
            }
            //请求成功判定
            final boolean status = isSuccess(json, getStatusKey());
            // businessMsg is the text used for toasts and passed to onFailure; it is read before
            // the status branch so both paths share it.
            String businessMsg = json.getString(getResultKey());
            try {
                if (status) {
                    // parseResult converts the data to responseClass, which is String for string
                    // callbacks and null for array, any, error and data callbacks; if it throws,
                    // the catch below logs and no message is posted.
                    sendEventMessage(event, ACTION_EVENT_SUCCESS, stubTransfer, parseResult(cls, json), businessMsg,
                            hasResultCallback ? response : null, isShowDesc);

                    // callback.onSuccess runs synchronously on this thread, so it normally fires
                    // before the posted success message reaches its callback.
                    if (onDispatchSuccess && callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    // Failures pass false for showDesc; the failure toast comes from the handler's
                    // FAIL case instead.
                    sendEventMessage(event, ACTION_EVENT_FAIL, stubTransfer, json, businessMsg,
                            hasResultCallback ? response : null, false);
                }
            } catch (Exception ex) {
                Logger.logWarn(TAG, "eventDataCallback: result: " + status + " | event: " + event, ex);
            }
        }

        // One-shot registrations are left in place. Others are reference counted: refCount starts
        // at 1, so a plain registration is removed after its first dispatch. After two retain()
        // calls refCount is 3; the next two dispatches lower it to 2 and then 1, and the third
        // removes it.
        if (!stubTransfer.isOneShot()) {
            if (stubTransfer.isReleasable()) {
                stubTransfers.remove(event);
            } else {
                stubTransfer.release();
            }
        }
    }

    @Nullable
    public StubTransfer<T> getStubTransfer(T event) {
        return stubTransfers.get(event);
    }

    /**
     * 获取状态
     */
    protected abstract String getStatusKey();

    /**
     * 获取结果
     */
    @Nullable
    protected abstract Object parseResult(Class<?> clazz, JSONObject json);

    /**
     * 获取响应实体
     */
    protected abstract JSONObject getResponseData(T event, JSONObject response);

    /**
     * 获取消息体
     */
    protected abstract String getResultKey();

    /**
     * 请求是否成功
     */
    protected abstract boolean isSuccess(JSONObject object, String value);

    /**
     * 发送消息
     */
    void sendEventMessage(T event, int action, StubTransfer<T> stubTransfer, Object response, String errMsg,
                          JSONObject extra, boolean isShowDesc) {
        // obtainMessage takes a pooled Message already targeted at the main-looper handler, so
        // sendToTarget only needs it filled in.
        Message msg = handler.obtainMessage();
        msg.what = action;
        Bundle data = new Bundle();
        if (event.getClass() == String.class) {
            data.putString(KEY_EVENT, (String) event);
        } else if (event.getClass() == Integer.class) {
            data.putInt(KEY_EVENT, (Integer) event);
        }
        msg.setData(data);
        // This index order is what the SUCCESS and FAIL cases read: stub, response, message,
        // extra, showDesc.
        msg.obj = new Object[]{stubTransfer, response, errMsg, extra, isShowDesc};
        msg.sendToTarget();
    }

    public android.os.Handler getHandler() {
        return handler;
    }

    /**
     * Ids are never reused; re-adding a registered handler only logs and keeps its old id.
     */
    public void addSwitchThread(EventHandler<T> switchThread) {
        if (!switchThreadIds.containsKey(switchThread)) {
            int value = idGenerator.getAndIncrement();
            switchThreads.put(value, switchThread);
            switchThreadIds.put(switchThread, value);
        } else {
            Logger.logFile(TAG, "addSwitchThread: SwitchThread already exist !!");
        }
    }

    public interface SuccessCallback {
        void onSuccess();
    }

    public interface EventHandler<T> {
        void dispatch(T event, Object data);
    }

    /**
     * 单个数据传递关系
     */
    public class StubTransfer<E> {
        /**
         * Target type for parseResult; null for callbacks that take unparsed data.
         */
        protected Class<?> responseClass;
        protected TypedCallback<E, ?> eventCallback;
        /**
         * 是否为原始数据
         */
        protected boolean origin = false;
        /**
         * 数据未处理是否处理
         */
        protected boolean dispatchSuccess = false;
        /**
         * When true, dispatchEventData leaves both the registration and its reference count
         * untouched after a dispatch.
         */
        protected boolean oneShot = false;

        /**
         * When set, success toasts depend on its match result; when null, a registration with
         * showDesc shows no success toast.
         */
        private Matcher2 successChecker;
        private boolean showDesc;
        private Object extra;
        private boolean resultCallbackFlag = false;
        private E event;

        /**
         * Starts at 1 for the registration itself; isReleasable is true at 1 or below.
         */
        private int refCount = 1;

        /**
         * A non-null checker also turns on showDesc; passing null leaves showDesc as it was rather
         * than clearing it.
         */
        public <R, OR> StubTransfer<E> withResultChecker(Matcher2<R, OR> checker) {
            this.successChecker = checker;
            if (successChecker != null) {
                showDesc = true;
            }
            return this;
        }

        public TypedCallback<E, ?> getEventCallback() {
            return eventCallback;
        }

        /**
         * 默认情况下，dispatchSuccess = false,代表数据未处理，仅给一个问询数据
         * 用于数据处理
         */
        protected StubTransfer<E> setDispatchSuccess(boolean dispatchSuccess) {
            this.dispatchSuccess = dispatchSuccess;
            return this;
        }

        /**
         * A ResultCallback turns resultCallbackFlag on, which makes dispatchEventData pass the raw
         * response as extra; later non-result callbacks do not turn it off.
         */
        protected <M> StubTransfer<E> setCallback(Class<M> clazz, TypedCallback<E, M> callback) {
            this.responseClass = clazz;
            this.eventCallback = callback;
            if (callback instanceof ResultCallback) {
                this.resultCallbackFlag = true;
            }
            return this;
        }

        /**
         * 是否为原始数据，因为默认解析Json，会消耗内存，可以判定
         */
        protected StubTransfer<E> withOriginCallback(AnyCallback<E> anyCallback) {
            // origin makes dispatchEventData skip extraction, the status check and parsing.
            this.origin = true;
            this.setCallback(null, anyCallback);
            return this;
        }

        protected StubTransfer<E> withValueCallback(ArrayCallback<E> arrayCallback) {
            this.setCallback(null, arrayCallback);
            return this;
        }

        protected StubTransfer<E> withErrorCallback(AnyCallback<E> callback) {
            this.setCallback(null, callback);
            return this;
        }

        protected StubTransfer<E> withStringCallback(StringCallback<E> stringCallback) {
            this.setCallback(String.class, stringCallback);
            return this;
        }

        public StubTransfer<E> setOneShot(boolean oneShot) {
            this.oneShot = oneShot;
            return this;
        }

        protected StubTransfer<E> withSwitchThread(DataCallback<E> dataCallback) {
            this.setCallback(null, dataCallback);
            return this;
        }

        public boolean isOrigin() {
            return origin;
        }

        public boolean isOneShot() {
            return oneShot;
        }

        public void setResultCallbackFlag(boolean resultCallbackFlag) {
            this.resultCallbackFlag = resultCallbackFlag;
        }

        public void setExtra(Object extra) {
            this.extra = extra;
        }

        public boolean hasResultCallback() {
            return resultCallbackFlag;
        }

        public Object getExtra() {
            return extra;
        }

        public boolean isShowDesc() {
            return showDesc;
        }

        public StubTransfer<E> setShowDesc(boolean showDesc) {
            this.showDesc = showDesc;
            return this;
        }

        public void retain() {
            refCount++;
        }

        public void release() {
            refCount--;
        }

        /**
         * 当事件传递是引用数据，并且可变，会有潜在隐患
         */
        public void setEvent(E event) {
            this.event = event;
        }

        public boolean isDispatchSuccess() {
            return dispatchSuccess;
        }

        public boolean isReleasable() {
            return refCount <= 1;
        }

        /**
         * StubTransfer is an inner class, so it can remove itself from the outer manager's map;
         * the key used is the one given to setEvent, which is null if setEvent was never called.
         */
        public void cancel() {
            stubTransfers.remove(event);
            this.extra = null;
        }
    }

    /**
     * 请求链回调
     */
    public static class TaskQueue {
        /**
         * Null once the chain has finished or failed, which makes any later next call only log.
         */
        ConcurrentLinkedQueue<TaskItem> items;
        /**
         * The same callback object is handed to every TaskItem; each item calls next to start the
         * following one, or error to abandon the rest.
         */
        private TaskCallback callback = new TaskCallback() {
            @Override
            public void error(Throwable e) {
                // error ignores its Throwable and only drops the remaining items.
                if (items != null) {
                    items.clear();
                }
                items = null;
                callback = null;
            }

            @Override
            public void next() {
                if (items == null) {
                    Logger.logFile(TAG, "next: taskItemQueue == null");
                    return;
                }
                // When the queue is empty the chain is done and both fields are cleared; a queue
                // of three items therefore ends on the fourth next call.
                if (!items.isEmpty()) {
                    TaskItem poll = items.poll();
                    if (poll != null) {
                        // Items run on whichever thread calls next; a synchronous next inside
                        // execute recurses straight into the following item.
                        poll.execute(this);
                    }
                } else {
                    items = null;
                    callback = null;
                }
            }
        };

        private TaskQueue(TaskItem... taskItems) {
            // With no items the queue stays null and nothing runs.
            if (taskItems == null || taskItems.length == 0) {
                Logger.logFile(TAG, "TaskQueue: taskItems length is 0");
                return;
            }

            if (items == null) {
                items = new ConcurrentLinkedQueue<>();
            } else {
                items.clear();
            }
            items.addAll(Arrays.asList(taskItems));
            try {
                // Starts the first item right away; exceptions thrown while this call is on the
                // stack are caught here, including those from later items that advance
                // synchronously.
                callback.next();
            } catch (Exception e) {
                Logger.logWarn(TAG, "TaskQueue: ", e);
            }
        }

        /**
         * The only way to create a queue, and it starts running during construction, so the
         * returned object needs no further call.
         */
        public static TaskQueue of(TaskItem... taskItemList) {
            return new TaskQueue(taskItemList);
        }
    }

    /**
     * 链式调用
     */
    public interface TaskItem {
        /**
         * 处理事件
         */
        void execute(TaskCallback callback);
    }

    /**
     * TaskItem的回调
     */
    public interface TaskCallback {
        /**
         * 处理
         */
        void next();

        /**
         * Must accept a null Throwable; TaskQueue's implementation does not read it.
         */
        void error(@Nullable Throwable e);
    }
}
