/*
 * Manages one WebSocket connection over Netty for subclasses that supply the URL, the payload key
 * and message handling. startConnect tears down any earlier loop, builds and parses the URL, then
 * connect runs a loop on a single-thread executor. That loop calls doConnect, which builds a fresh
 * event loop and pipeline, connects, and blocks until the channel closes; the loop then waits with
 * a doubling delay and tries again. Incoming text frames are optionally decrypted and passed to
 * onMessage, and outgoing events go through sendText, which may encrypt them. The static channel,
 * state and reconnectDelay are shared by the worker thread, Netty listeners and callers, and
 * connection listeners are always notified on the main thread.
 */
package com.ixrivex.common_data.websocket.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.crypto.CipherUtils;
import com.ixrivex.common_data.helper.NetStatusHelper;
import com.ixrivex.common_data.response.BaseEvent;
import com.ixrivex.common_data.model.response.Response;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.websocket.client.listener.ConnectState;
import com.ixrivex.common_data.websocket.client.listener.ConnectStateListener;
import com.ixrivex.common_data.websocket.client.callback.ResponseCallback;
import com.ixrivex.common_data.websocket.client.reconnect.ReconnectPolicy;
import com.ixrivex.common_data.event.EventCallbackManagerBase;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelException;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.DefaultChannelProgressivePromise;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketHandshakeException;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.timeout.TimeoutException;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.FutureListener;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

/**
 * TT is the event key type used to look up registrations in eventRouter and carried by each
 * BaseEvent sent.
 */
public abstract class WebSocketClientBase<TT> {
    /**
     * Starting backoff in milliseconds; the loop doubles it after each attempt and gives up once
     * it exceeds 64000, so from this value there are at most seven attempts, with waits of 1000,
     * 2000, 4000, 8000, 16000, 32000 and 64000 ms.
     */
    public static final long DEFAULT_RECONNECT_DELAY = 1000;

    private static final String TAG = "WebSocketClientBase";
    /**
     * Static, so one channel reference is shared by every instance of every subclass; doConnect
     * overwrites it on each attempt and the disconnect listener compares against it to tell the
     * current connection from an older one.
     */
    private static Channel channel;
    public static String loginToken = "";

    protected EventCallbackManagerBase<TT> eventRouter;
    private EventLoopGroup eventLoopGroup;
    private Bootstrap bootstrap;
    private URI uri;
    private int port;
    private boolean secure;
    /**
     * Written from the caller thread, the reconnect worker and Netty listeners without locking;
     * the error and close paths leave NOT_LOGIN in place, and that state makes connect refuse and
     * ends the reconnect loop.
     */
    private ConnectState state = ConnectState.NONE;
    private CopyOnWriteArrayList<ConnectStateListener> connectStateListeners = new CopyOnWriteArrayList<ConnectStateListener>();
    private String url;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScheduledThreadPoolExecutor executor = null;
    private final ReconnectPolicy reconnectPolicy;
    private boolean autoReconnect = true;
    private WebSocketInitializer clientInitializer;
    private boolean stopped;
    /**
     * Zero is a marker meaning the last connection reached the handshake, so the next retry skips
     * the sleep; see the backoff step in connect.
     */
    private long reconnectDelay = DEFAULT_RECONNECT_DELAY;
    private SslContext sslContext = null;

    /**
     * Reused envelope for encrypted sends; sendText overwrites its data key each time while
     * holding a lock on this object.
     */
    private JSONObject commonParams = new JSONObject();
    /**
     * Counts checkConnectState calls in progress, incremented on entry and decremented on exit.
     */
    private AtomicInteger pendingChecks = new AtomicInteger();

    /**
     * Takes the event router from the CommonManager singleton and creates a fresh reconnect policy
     * for this client.
     */
    protected WebSocketClientBase() {
        Logger.logFile(TAG, "WebSocketClientBase: " + this);
        eventRouter = CommonManager.getInstance().getEventManager();
        this.reconnectPolicy = new ReconnectPolicy();
    }

    protected abstract String getBaseUrl();

    /**
     * Returns the full ws or wss URL for startConnect; an empty result aborts the connect.
     */
    protected abstract String buildUrl(JSONObject jsonObject, ResponseCallback<Response> callback);

    protected abstract void onReconnectExhausted();

    protected abstract void onDestroy();

    protected abstract void onOpen();

    /**
     * Receives each incoming text frame as parsed JSON, after decryption when encryption is
     * enabled.
     */
    protected abstract TT onMessage(JSONObject message);

    /**
     * Key of the JSON field that carries the ciphertext in both directions.
     */
    protected abstract String getDataKey();

    protected abstract void onConnectFailed();


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Logger.logFile(TAG, "WebSocketClientBase finalize: ");
    }

    /**
     * The route is ignored and the value returned by onMessage is dropped.
     */
    public void handleMessage(TT route, final JSONObject message) {
        onMessage(message);
    }

    protected void onDisconnected() {
    }

    protected void onConnected() {
    }

    protected void onError(Exception e) {
    }


    public void onMessageObject(JSONObject data) {
        onMessage(data);
    }

    private void onFrameSent(TT route, String request, Object requestFrame, ChannelFuture future) {

    }


    /**
     * Listeners get the error on the main thread through the handler, while onError runs at once
     * on the calling thread, so the two can run in either order.
     */
    private void notifyError(final Exception e) {
        if (connectStateListeners != null && !connectStateListeners.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean isTimeout = e instanceof TimeoutException;
                    for (ConnectStateListener listener : connectStateListeners) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }
            });
        }
        onError(e);

    }


    private void parseUrl() {
        if (TextUtils.isEmpty(this.url)) {
            Logger.logDebugTag(TAG, "initConnect: url empty !!!");
            return;
        }

        String scheme;
        try {
            uri = new URI(url);
            Logger.logMessage(TAG, "initConnect: " + uri.getQuery());
            scheme = uri.getScheme() == null ? "ws" : uri.getScheme();
            if (uri.getPort() == -1) {
                if ("ws".equalsIgnoreCase(scheme)) {
                    port = 80;
                } else if ("wss".equalsIgnoreCase(scheme)) {
                    port = 443;
                } else {
                    // Any other scheme gets -1 here and is rejected by the check below.
                    port = -1;
                }
            } else {
                port = uri.getPort();
            }

            if (!"ws".equalsIgnoreCase(scheme) && !"wss".equalsIgnoreCase(scheme)) {
                Logger.logDebugTag(TAG, "Only WS(S) is supported.");
                return;
            }

            secure = "wss".equalsIgnoreCase(scheme);

        } catch (URISyntaxException e) {
            Logger.logWithException(TAG, "initConnect: ", e);
        }
    }

    /**
     * Runs on the reconnect worker and blocks for the whole life of one connection: it builds a
     * new event loop and pipeline, connects with a three second timeout, then waits on the close
     * future, so it only returns once this connection has closed or failed.
     */
    private void doConnect() {
        initClient(secure);

        bootstrap = new Bootstrap();
        bootstrap.group(eventLoopGroup).channel(NioSocketChannel.class).option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true).option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 3000).handler(clientInitializer);

        Logger.logFile(TAG, "internalConnect: 正在连接");
        try {
            Logger.logFile(TAG, "internalConnect: 1");
            ChannelFuture channelFuture = bootstrap.connect(uri.getHost(), port);
            // Waiting first means the connect future is already complete when connectListener is
            // attached.
            channelFuture.awaitUninterruptibly().addListener(connectListener);
            channel = channelFuture.channel();
            // blocks this worker thread until the connection is closed
            channel.closeFuture().awaitUninterruptibly().addListener(disconnectListener);
            Logger.logFile(TAG, "internalConnect: 2");

        } catch (Exception E) {
            // Only ChannelException becomes an ERROR state and an error notification; other
            // exceptions are only logged, and NOT_LOGIN is kept so a logout is not overwritten.
            if (E instanceof ChannelException) {
                if (state != ConnectState.NOT_LOGIN) state = ConnectState.ERROR;
                notifyError(E);
            }
            Logger.logWithException(TAG, "internalConnect: ", E);
        }
    }

    /**
     * Each attempt gets a fresh event loop group, after the previous one is asked to shut down,
     * and a fresh initializer whose listener feeds frames and handshake events back into this
     * client.
     */
    private void initClient(boolean ssl) {
       shutdownEventLoop();
        eventLoopGroup = new NioEventLoopGroup();
        if (ssl) {
            try {
                // The SSL context is built once and reused; if building fails it stays null and is
                // passed on as is. It is handed to the initializer whether or not ssl is set.
                if (null == sslContext) {
                    sslContext = SslContextBuilder.forClient().build();
                }
            } catch (SSLException e) {
                e.printStackTrace();
            }
        }

        clientInitializer = new WebSocketInitializer(sslContext, uri, new WebSocketHandler.WebSocketListener() {

            // A JSON payload is unwrapped to the field under getDataKey; text that is not valid
            // JSON is treated as the ciphertext itself. A parse error yields an empty string,
            // which onText treats as a frame to drop.
            private String decryptData(String encryptData) {
                String data = encryptData;
                try {
                    if (JSON.isValid(data)) {
                        JSONObject jsonObject = JSON.parseObject(encryptData);
                        data = jsonObject.getString(WebSocketClientBase.this.getDataKey());
                    }
                } catch (JSONException e) {
                    Logger.logWithException(TAG, String.format("decryptData: %s", encryptData), e);
                    return "";
                }
                return CipherUtils.decrypt(data, CommonManager.getSecretKey());
            }

            @Override
            public void onText(TextWebSocketFrame text) {
                JSONObject data;

                if (CommonManager.isEncryptEnabled()) {
                    String decryptData = decryptData(text.text());
                    if (TextUtils.isEmpty(decryptData)) {
                        return;
                    }
                    data = JSON.parseObject(decryptData);
                } else {
                    data = JSON.parseObject(text.text());
                }

                WebSocketClientBase.this.onMessage(data);
            }

            @Override
            public void onClose(CloseWebSocketFrame closeWebSocketFrame) {
                Logger.logFile(TAG, "closeFrame() called with: closeWebSocketFrame = [" + closeWebSocketFrame + "]");

            }

            @Override
            public void onPong(PongWebSocketFrame pong) {
            }

            @Override
            public void onHandshakeComplete() {
                // Zero delay tells the reconnect loop that this session was established, so after
                // it closes the next attempt starts without sleeping and the backoff restarts from
                // 1000 ms.
                resetReconnectDelay();
                WebSocketClientBase.this.onOpen();
                notifyConnected();
            }

            @Override
            public void onHandshakeFailed(WebSocketHandshakeException e) {
                Logger.logFile(TAG, "handShakeFail() called with: e = [" + e + "]");
                // Also zeroes the delay, so when the handshake is rejected the next attempt runs
                // without sleeping, and the delay is zeroed again on every such rejection.
                resetReconnectDelay();
            }

            @Override
            public void channelActive(ChannelHandlerContext channelHandlerContext) {
                Logger.logFile(TAG, "channelActive() called with: ctx = [" + channelHandlerContext + "]");
            }

            @Override
            public void channelInactive(ChannelHandlerContext channelHandlerContext) {
                Logger.logFile(TAG, "WebSocket Client disconnected!");
            }
        });
    }

    /**
     * Asks the current group to shut down asynchronously and returns at once; a group that is
     * already shutting down or finished is left alone. The listener logs the outcome and requests
     * garbage collection.
     */
    private void shutdownEventLoop() {
        if (null != eventLoopGroup) {
            try {
                if (eventLoopGroup.isShutdown() || eventLoopGroup.isTerminated() || eventLoopGroup.isShuttingDown()) {
                    Logger.logFile(TAG, "performShutdownGracefully: isShutdown || isTerminated");
                    return;
                }
                eventLoopGroup.shutdownGracefully().addListener(new FutureListener<Object>() {
                    @Override
                    public void operationComplete(Future<Object> future) throws Exception {
                        Logger.logFile(TAG, String.format("operationComplete: 释放ws资源 %s", future.isSuccess()));
                        System.gc();
                    }
                });
                Logger.logFile(TAG, "performShutdownGracefully: ");

            } catch (Exception e) {
                Logger.logWithException(TAG, "performShutdownGracefully: ", e);
            }
        }
    }

    /**
     * Called from the handshake callback; listeners get connection() on the main thread and
     * onConnected runs at once on the calling thread.
     */
    private void notifyConnected() {
        if (connectStateListeners != null && !connectStateListeners.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ConnectStateListener listener : connectStateListeners) {
                        if (listener != null) {
                            listener.connection();
                        }
                    }
                }
            });
        }
        onConnected();
    }

    /**
     * Same pattern for close(), driven by disconnectListener when the current channel closes.
     */
    private void notifyDisconnected() {
        if (connectStateListeners != null && !connectStateListeners.isEmpty()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (ConnectStateListener listener : connectStateListeners) {
                        if (listener != null) {
                            listener.close();
                        }
                    }
                }
            });
        }
        onDisconnected();
    }


    /**
     * Listeners already present by equals are ignored; the copy-on-write list lets main-thread
     * notification iterate a snapshot while listeners are added or removed.
     */
    public void addListener2(ConnectStateListener listener) {
        if (connectStateListeners.contains(listener)) {
            return;
        }
        connectStateListeners.add(listener);
    }

    /**
     * Restarts the connect loop only when an executor exists and it is either terminated or
     * running no task, meaning the previous loop has ended, and the client is not logged out;
     * connect then applies its own state guards.
     */
    public void checkConnectState() {
        pendingChecks.incrementAndGet();
        ScheduledThreadPoolExecutor executorService = getExecutor();
        if (null != executorService) {
            boolean terminated = executorService.isTerminated();
            boolean shutdown = executorService.isShutdown();
            int activeCount = executorService.getActiveCount();
            if ((terminated && shutdown) || activeCount == 0) {
                if (getState() != ConnectState.NOT_LOGIN) {
                    Logger.logFile(TAG, "checkConnectState: 准备重连 " + getState());
                    connect();
                }
            }
        }
        pendingChecks.decrementAndGet();
    }

    public void clearConnectStateListeners() {
        Logger.logFile(TAG, "clearConnectStateListener: ");
        connectStateListeners.clear();
    }

    public void clearUrl() {
        url = "";
    }


    /**
     * Refuses while a loop is already CONNECTING or after logout, then marks CONNECTING and runs
     * the reconnect loop on a single high-priority thread named webSocket, creating the executor
     * when none exists or the old one was shut down.
     */
    public void connect() {
        Logger.logFile(TAG, "connect: ");
        if (state == ConnectState.CONNECTING) {
            Logger.logFile(TAG, "connect: reconnection: 正在重连 ! ");
            return;
        }
        if (state == ConnectState.NOT_LOGIN) {
            Logger.logDebugTag(TAG, "connect: not login");
            return;
        }
        state = ConnectState.CONNECTING;
        if (null == executor || executor.isShutdown()) {
            executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "webSocket");
                    thread.setPriority(Thread.MAX_PRIORITY);
                    return thread;
                }
            });
        }
        // The loop checks the executor it was started on, so when startConnect shuts that one down
        // and connect makes a new one, the old loop exits at its next check instead of running
        // alongside the new one.
        final ScheduledThreadPoolExecutor loopExecutor = executor;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logger.logInfo(TAG, "run: connect");
                while (true) {
                    if (NetStatusHelper.isConnected()) {
                        // While the policy is paused this goes straight back to the top without
                        // sleeping, also skipping the stopped check at the end of the loop.
                        if (null != reconnectPolicy) {
                            boolean isPaused = reconnectPolicy.isPaused();
                            if (isPaused) {
                                continue;
                            }
                        }

                        try {
                            if (!autoReconnect) {
                                Logger.logFile(TAG, "connect: run: ");
                                return;
                            }
                            // Reached after the doubling below passes 64000 ms, or after logout;
                            // the subclass is told that retries are over and the loop ends.
                            if (reconnectDelay > 64000 || state == ConnectState.NOT_LOGIN) {
                                WebSocketClientBase.this.onReconnectExhausted();
                                return;
                            }

                            // Blocks until this connection closes; a successful session returns
                            // here only when it drops.
                            doConnect();
                        } catch (Exception e) {
                            Logger.logWithException(TAG, "run: internalConnect", e);
                        }
                        // shutdownNow from startConnect or shutdownExecutor ends the loop here.
                        if (loopExecutor.isShutdown()) {
                            return;
                        }

                        // exponential backoff between reconnect attempts
                        try {
                            Logger.logFile(TAG, "run: reconnect time " + reconnectDelay);
                            try {

                                // Zero means a handshake completed or failed since the last wait,
                                // so instead of sleeping the policy is prepared for an immediate
                                // retry.
                                if (reconnectDelay > 0) {
                                    Thread.sleep(reconnectDelay);
                                } else {
                                    if (null != reconnectPolicy) {
                                        reconnectPolicy.prepareRetry();
                                    }
                                }
                            } catch (Exception e) {
                                // shutdownNow interrupts the sleep; the interrupt lands here and
                                // the shutdown check below then ends the loop.
                                Logger.logWithException(TAG, String.format("run: sleep %s", reconnectDelay), e);
                            }
                            if (loopExecutor.isShutdown()) {
                                return;
                            }

                            // Example: 1000 becomes 2000, then 4000 and so on; 0 stays 0 and is
                            // replaced by 1000 just below, so after a zeroed delay the next wait
                            // is 1000 ms.
                            reconnectDelay *= 2;

                            if (reconnectDelay == 0) {
                                reconnectDelay = DEFAULT_RECONNECT_DELAY;
                            }
                        } catch (Exception e) {
                            Logger.logWithException(TAG, "run: internalConnect ", e);
                            resetReconnectDelay();
                            return;
                        }
                    } else {
                        // Without network the loop polls every 500 ms and leaves the backoff delay
                        // untouched.
                        Logger.logFile(TAG, "run: 尝试重连");
                        try {
                            if (loopExecutor.isShutdown()) {
                                Logger.logFile(TAG, "run: executorService shutdown ");
                                return;
                            }
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // setStopped(true) ends the loop after the current iteration.
                    if (isStopped()) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Closing the channel ends doConnect's wait on the close future, so unless the executor was
     * shut down the reconnect loop goes on to back off and try again; close itself does not change
     * state.
     */
    public void close() {
        if (null != channel && channel.isActive()) {
            channel.close();
        }
        shutdownEventLoop();
    }

    /**
     * Does not close the channel itself: it registers work to run once an active channel closes,
     * shutting down the event loop and calling onDestroy. With no active channel only a log line
     * is written and onDestroy is not called.
     */
    public void destroy() {
        if (channel != null && channel.isActive()) {
            channel.closeFuture().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture channelFuture) throws Exception {
                    shutdownEventLoop();
                    WebSocketClientBase.this.onDestroy();
                    Logger.logFile(TAG, "destroy:");
                }
            });
        } else {
            Logger.logFile(TAG, "destroy: inactive");
        }
    }

    /**
     * Setting NOT_LOGIN before closing means disconnectListener keeps that state, connect refuses
     * to start, and the reconnect loop calls onReconnectExhausted and stops on its next pass while
     * the network is up.
     */
    public void disconnect() {
        if (channel == null) {
            Logger.logFile(TAG, "disconnect: not disconnect !!!");
            return;
        }
        state = ConnectState.NOT_LOGIN;
        if (channel.isOpen()) {
            channel.close().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture channelFuture) throws Exception {
                    Logger.logMessage(TAG, "close: " + channelFuture.isSuccess());
                }
            });
        }
    }

    public ConnectState getState() {
        return state;
    }

    public EventCallbackManagerBase<TT> getEventRouter() {
        return eventRouter;
    }

    @Nullable
    public ScheduledThreadPoolExecutor getExecutor() {
        return executor;
    }

    public String getUrl() {
        return url;
    }

    /**
     * shutdownNow interrupts the worker, but a loop blocked in doConnect keeps waiting on the
     * close future, which ignores interrupts, and exits only after the channel closes.
     */
    public void shutdownExecutor() {
        if (null != executor && !executor.isShutdown()) {
            executor.shutdownNow();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public EventCallbackManagerBase<TT>.StubTransfer<TT> getRoute(TT event) {
        return eventRouter.getRegistration(event);
    }

    public void removeListener(ConnectStateListener listener) {
        connectStateListeners.remove(listener);
    }

    /**
     * Zero is a marker rather than a delay; see the backoff step in connect.
     */
    public void resetReconnectDelay() {
        Logger.logFile(TAG, "resetReconnectTime() called");
        reconnectDelay = 0;
    }

    public void setListener(ConnectStateListener listener) {
        clearConnectStateListeners();
        addListener2(listener);
    }

    /**
     * Serializes the whole event as JSON and sends it as text together with its event key.
     */
    public ChannelFuture sendMessage(BaseEvent<TT> event) {
        return sendText(JSON.toJSONString(event), event.getEvent());
    }

    public ChannelFuture sendRaw(Object msg) {
        return sendFrame(null, null, msg);
    }

    /**
     * With encryption enabled, frames carry commonParams serialized as JSON with the ciphertext
     * under getDataKey; otherwise the message goes as plain text. The plain request string is
     * passed to onFrameSent either way.
     */
    public ChannelFuture sendText(String msg, TT event) {
        if (CommonManager.isEncryptEnabled()) {
            // encrypted payload is wrapped in a JSON object under the data key
            String encrypt = CipherUtils.encrypt(msg, CommonManager.getSecretKey());
            String payload;
            // commonParams is one shared object, so the put and the serialization happen under one
            // lock and concurrent senders cannot serialize each other's ciphertext.
            synchronized (commonParams) {
                commonParams.put(getDataKey(), encrypt);
                payload = JSON.toJSONString(commonParams);
            }
            return sendFrame(event, msg, new TextWebSocketFrame(payload));
        }
        return sendFrame(event, msg, new TextWebSocketFrame(msg));
    }


    /**
     * With no channel it returns a new promise with no channel attached instead of null.
     */
    @Nullable
    private ChannelFuture sendFrame(TT event, String request, Object frame) {
        if (channel != null) {
            ChannelFuture channelFuture = channel.writeAndFlush(frame);
            onFrameSent(event, request, frame, channelFuture);
            return channelFuture;
        } else {
            Logger.logDebug(TAG, "send: ch == null");
        }
        return new DefaultChannelProgressivePromise(null);
    }

    /**
     * The registration is looked up as soon as the write is queued, not once it completes.
     */
    public EventCallbackManagerBase<TT>.StubTransfer<TT> sendAndRoute(final BaseEvent<TT> event) {
        sendMessage(event);
        return eventRouter.getRegistration(event.getEvent());
    }

    public void setState(ConnectState state) {
        this.state = state;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Order matters here. The old loop is shut down and its channel closed, the policy, delay and
     * state are reset so that
     * connect's CONNECTING and NOT_LOGIN guards pass, and the URL is built and parsed before
     * connecting.
     */
    public <T> void startConnect(JSONObject jsonObject, ResponseCallback<Response> callback) {
        // shutdownNow interrupts the old loop's sleep, and that loop sees its executor shut down
        // and exits.
        try {
            if (null != executor) {
                executor.shutdownNow();
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "startConnect: ", e);
        }
        close();
        reconnectDelay = DEFAULT_RECONNECT_DELAY;
        if (reconnectPolicy != null) {
            reconnectPolicy.reset();
        }

        state = ConnectState.NONE;

        // buildUrl also receives the callback; an empty URL leaves the client in state NONE with
        // no loop running.
        this.url = buildUrl(jsonObject, callback);

        if (TextUtils.isEmpty(url)) {
            Logger.logVerbose(TAG, "startConnect: url 错误");
            return;
        }
        parseUrl();
        connect();
    }

    public void stopReconnect() {
        autoReconnect = false;
    }

    /**
     * Marks CONNECTED on TCP success, before the WebSocket handshake; on failure it calls
     * onConnectFailed and leaves state unchanged, and doConnect then goes on to wait for the
     * close.
     */
    private final ChannelFutureListener connectListener = new ChannelFutureListener() {

        @Override
        public void operationComplete(ChannelFuture channelFuture) throws Exception {
            if (channelFuture.isSuccess()) {
                state = ConnectState.CONNECTED;
                Logger.logFile(TAG, channelFuture.channel() + " connect operationComplete() called with: future = [" + channelFuture + "]");
            } else {
                onConnectFailed();
            }
        }
    };
    /**
     * Acts only for the channel still held in the static field, so the close of an older channel
     * does not reset state or notify listeners; NOT_LOGIN set by disconnect is kept.
     */
    private final ChannelFutureListener disconnectListener = new ChannelFutureListener() {
        @Override
        public void operationComplete(ChannelFuture channelFuture) throws Exception {

            if (channelFuture.isSuccess()) {
                if (channel != null) {
                    if (channel == channelFuture.channel()) {
                        if (state != ConnectState.NOT_LOGIN) {
                            state = ConnectState.CLOSE;
                        }
                        notifyDisconnected();
                    } else {
                        Logger.logFile(TAG, "operationComplete: 不同的连接关闭");
                    }
                }
                Logger.logFile(TAG, channelFuture.channel() + " disconnect operationComplete() called with: future = [" + channelFuture + "]");
            }
        }
    };

}
