/*
 * Builds the client channel pipeline for one WebSocket URI: optional TLS, an optional idle-driven
 * heartbeat, the HTTP codec and aggregator, compression, and the shared WebSocketHandler. The
 * constructor creates one handshaker with a custom user-agent and one handler bound to it, so
 * every channel this initializer sets up reuses that same handshaker and handler. Idle timeouts
 * come from CommonManager and replace the 15 and 5 second field defaults. HeartbeatHandler sends
 * pings, as JSON text or as ping frames, through the client held by CommonManager, and closes that
 * client after too many read-idle periods with no inbound traffic.
 */
package com.ixrivex.common_data.websocket.client;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.ixrivex.common_data.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketClientCompressionHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.net.URI;
import java.util.concurrent.TimeUnit;

@ChannelHandler.Sharable
// 支持共享可在业务线程线共享
public class WebSocketInitializer extends ChannelInitializer<SocketChannel> {
    private static final String TAG = "WebSocketInitializer";
    private final WebSocketHandler webSocketHandler;
    private final String host;
    private final int port;
    private final WebSocketClientHandshaker handshaker;
    private SslContext sslContext;
    private URI uri;
    /**
     * These are defaults only. The constructor always replaces both with values from
     * CommonManager.
     */
    private int readIdleSeconds = 15;
    private int writeIdleSeconds = 5;

    public WebSocketInitializer(SslContext sslContext, URI uri, WebSocketHandler.WebSocketListener listener) {
        host = uri.getHost();
        // URI.getPort returns -1 when the URI has no explicit port, and that value is passed on to
        // the SSL handler unchanged.
        port = uri.getPort();
        this.uri = uri;
        this.sslContext = sslContext;
        readIdleSeconds = CommonManager.getInstance().getReadIdleSeconds();
        writeIdleSeconds = CommonManager.getInstance().getWriteIdleSeconds();

        DefaultHttpHeaders customHeaders = new DefaultHttpHeaders();
        try {
            // The header is built from the app version name, version code and build code, with a
            // trailing 0. If building it fails, the error is logged and the handshake goes ahead
            // without the header.
            customHeaders.add("user-agent", String.format("Android/%s_%s_%s_%s", CommonManager.getAppVersionName(), CommonManager.getVersionCode(), CommonManager.getBuildCode(), 0));
        } catch (Exception e) {
            Logger.logWithException(TAG, "" + "WebSocketInitializer: ", e);
        }
        // V13 handshake with no subprotocol and with extensions allowed, which matches the
        // compression handler added to the pipeline.
        handshaker = WebSocketClientHandshakerFactory.newHandshaker(uri, WebSocketVersion.V13, null, true, customHeaders);
        webSocketHandler = new WebSocketHandler(handshaker);
        webSocketHandler.setListener(listener);
    }

    @Override
    protected void initChannel(SocketChannel ch) throws Exception {
        ChannelPipeline pipeline = ch.pipeline();
        // TLS goes first so that every later handler works on decrypted bytes. A null context
        // gives a plain connection.
        if (sslContext != null) {
            SslHandler sslHandler = sslContext.newHandler(ch.alloc(), host, port);
            // This listener only logs when the TLS session closes.
            sslHandler.sslCloseFuture().addListener(new GenericFutureListener<Future<? super Channel>>() {
                @Override
                public void operationComplete(Future<? super Channel> future) throws Exception {
                    Logger.logFile(TAG, "sslCloseFuture operationComplete() called with: future = [" + future + "]");
                }
            });
            pipeline.addLast(sslHandler);
        }
        // Idle detection and the heartbeat are added only when CommonManager reports extra data.
        // Without them, this pipeline neither pings nor times out the connection.
        if (CommonManager.getInstance().hasExtra()) {
            // IdleStateHandler must come before HeartbeatHandler so that its idle events reach
            // userEventTriggered. A 0 disables the all-idle timer.
            pipeline.addLast(new IdleStateHandler(readIdleSeconds, writeIdleSeconds, 0, TimeUnit.SECONDS));
            pipeline.addLast(new HeartbeatHandler(handshaker)); // 心跳处理
        }
        // HttpObjectAggregator caps each aggregated HTTP message at 20480 bytes, which bounds the
        // handshake response that WebSocketHandler receives as a FullHttpResponse.
        pipeline.addLast(
                new HttpClientCodec(),
                new HttpObjectAggregator(20480),
                WebSocketClientCompressionHandler.INSTANCE,
                webSocketHandler
        );
    }

    /**
     * Heartbeat state for each channel. It counts read-idle periods since the last inbound
     * message. It sends a ping on a write-idle event, on a read-idle event, or on a flush that
     * comes more than timeoutMillis after the last read or ping.
     */
    static class HeartbeatHandler extends ChannelDuplexHandler {
        private final boolean useJsonPing;
        /**
         * With a value of 2, the connection closes on the third read-idle event in a row without
         * inbound data: the first two events each send a ping and raise the count to 1 and then 2.
         */
        private final int maxMissedPongs = 2;
        private final int timeoutMillis;
        private int missedPongs = 0;
        private WebSocketClientHandshaker handshaker;
        private long lastActivityTime;
        /**
         * Built once, on the first JSON ping, and then reused. Later changes to CommonManager's
         * extra are not picked up.
         */
        private String pingPayload;

        public HeartbeatHandler(WebSocketClientHandshaker handshaker) {
            this.handshaker = handshaker;
            useJsonPing = CommonManager.getInstance().isJsonPingEnabled();
            // For example, a getWriteIdleSeconds() of 5 gives a 5000 ms timeout; the same value
            // also sets writeIdleSeconds.
            timeoutMillis = CommonManager.getInstance().getWriteIdleSeconds() * 1000;
            markActivity();
        }

        private void markActivity() {
            lastActivityTime = System.currentTimeMillis();
        }

        public void sendPing() {
            // Pings are skipped until the handshake has completed on the shared handshaker.
            if (handshaker != null && handshaker.isHandshakeComplete()) {
                markActivity();
                if (useJsonPing) {
                    try {
                        if (TextUtils.isEmpty(pingPayload)) {
                            JSONObject json = new JSONObject();
                            json.put("events", CommonManager.getInstance().getExtra());
                            json.put("data", new Object());
                            pingPayload = JSON.toJSONString(json);
                        }
                        // The ping is written through the client returned by CommonManager, not
                        // through this handler's context.
                        CommonManager.getWebSocketClient().sendText(pingPayload, "心跳");
                    } catch (Exception e) {
                        Logger.logWithException("WebSocketInitializer", "pingFrame: ", e);
                    }
                } else {
                    PingWebSocketFrame pingFrame = new PingWebSocketFrame();
                    CommonManager.getWebSocketClient().sendRaw(pingFrame);
                }
            }
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            super.channelRead(ctx, msg);
            // Any inbound message, not only a pong, resets the missed count. The reset happens
            // after the message has been passed on.
            missedPongs = 0;
        }

        @Override
        public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
            super.channelReadComplete(ctx);
            // Reads count as activity, which pushes back the flush-triggered ping.
            markActivity();
        }

        @Override
        public void flush(ChannelHandlerContext ctx) throws Exception {
            super.flush(ctx);
            // Example: with timeoutMillis at 5000, a flush 6000 ms after the last read or ping
            // sends a ping. sendPing calls markActivity before sending, so a flush caused by the
            // ping itself finds the gap already reset.
            if (System.currentTimeMillis() - lastActivityTime > timeoutMillis) {
                sendPing();
            }
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (evt instanceof IdleStateEvent) {
                IdleState e = ((IdleStateEvent) evt).state();
                if (e == IdleState.READER_IDLE) {
                    // This closes the whole client rather than only ctx. The count is reset only
                    // when a message is read.
                    if (missedPongs >= maxMissedPongs) {
                        MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "Pong超时关闭WS连接");
                        CommonManager.getWebSocketClient().close();
                    } else {
                        missedPongs++;
                        sendPing();
                    }
                    // Logged on every read-idle event, whether or not the connection was closed.
                    Logger.logFile(TAG, "userEventTriggered: close channel ");
                } else if (e == IdleState.WRITER_IDLE) {
                    sendPing();
                }
            } else {
                // Events other than idle events are passed on unchanged.
                super.userEventTriggered(ctx, evt);
            }
        }
    }
}
