/*
 * Netty inbound handler for a WebSocket client. It starts the handshake when the channel becomes
 * active, completes it with the first response, and then sorts incoming frames and forwards them
 * to one listener. handlerAdded creates the handshake promise that channelRead0, channelInactive
 * and exceptionCaught later complete, so the handler must be in a pipeline before any of those
 * run. Text, pong and close frames go to the listener, pings are answered with a pong directly,
 * and a close frame also closes the channel. Unknown frames and exceptions are reported as
 * ws_close analytics events.
 */
package com.ixrivex.common_data.websocket.client;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketHandshakeException;
import io.netty.util.CharsetUtil;

@ChannelHandler.Sharable
// 支持共享可在业务线程线共享
public class WebSocketHandler extends SimpleChannelInboundHandler<Object> {
    private static final String TAG = "WebSocketClientHandler";
    /**
     * Created in handlerAdded, and null until the handler is added to a pipeline.
     */
    private ChannelPromise handshakePromise;
    private final WebSocketClientHandshaker handshaker;
    /**
     * Optional. Every callback site checks it for null, so a handler without a listener still
     * completes the handshake.
     */
    private WebSocketListener listener;

    public ChannelFuture getHandshakePromise() {
        return handshakePromise;
    }

    public void setListener(WebSocketListener listener) {
        this.listener = listener;
    }


    public WebSocketHandler(WebSocketClientHandshaker handshaker) {
        this.handshaker = handshaker;
        init();
    }

    private void init() {

    }

    @Override
    public boolean acceptInboundMessage(Object msg) throws Exception {
        return super.acceptInboundMessage(msg);
    }


    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        Logger.logFile(TAG, "channelActive: ");
        if (listener != null) {
            listener.channelActive(ctx);
        }
        // The listener is notified before the handshake request is sent.
        handshaker.handshake(ctx.channel());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        Logger.logFile(TAG, "channelInactive: ");
        // Fails a pending handshake so that anyone waiting on getHandshakePromise is released when
        // the socket drops early. tryFailure does not throw if the promise was completed in the
        // meantime.
        if (handshakePromise != null && !handshakePromise.isDone()) {
            handshakePromise.tryFailure(new WebSocketHandshakeException("Connection closed before handshake completed"));
        }
        if (listener != null) {
            listener.channelInactive(ctx);
        }
    }

    private int messageCount;

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
        Channel ch = ctx.channel();
        // Until the handshake completes, each message is treated as the HTTP upgrade response. The
        // cast relies on HttpObjectAggregator in the pipeline built by WebSocketInitializer
        // assembling a FullHttpResponse.
        if (!handshaker.isHandshakeComplete()) {
            try {
                handshaker.finishHandshake(ch, (FullHttpResponse) msg);
                handshakePromise.setSuccess();
                if (listener != null) {
                    listener.onHandshakeComplete();
                }
                Logger.logMessage(TAG, "WebSocket Client connected! ");
            } catch (WebSocketHandshakeException e) {
                Logger.logMessage(TAG, "WebSocket Client failed to connect");
                handshakePromise.setFailure(e);
                if (listener != null) {
                    listener.onHandshakeFailed(e);
                }
            }
            // The handshake response is consumed here and never reaches frame handling.
            return;
        }

        // An HTTP response after the handshake is unexpected, so it is thrown. Netty passes the
        // exception to exceptionCaught, which closes the channel.
        if (msg instanceof FullHttpResponse) {
            Logger.logFile(TAG, "channelRead0() called with: ctx = [" + ctx + "], msg = [" + msg + "]");
            FullHttpResponse response = (FullHttpResponse) msg;
            throw new IllegalStateException(
                    "Unexpected FullHttpResponse (getStatus=" + response.status() +
                            ", content=" + response.content().toString(CharsetUtil.UTF_8) + ')');
        }
        // Counts every message that passes the handshake and HTTP checks, including frames of
        // unknown type.
        messageCount++;
        WebSocketFrame frame;
        if (msg instanceof TextWebSocketFrame) {
            frame = (TextWebSocketFrame) msg;
            try {
                if (listener != null) {
                    listener.onText((TextWebSocketFrame) frame);
                }
            } catch (Exception e) {
                Logger.logWithException(TAG, "channelRead0: ", e);
            }
        } else if (msg instanceof PongWebSocketFrame) {
            frame = (PongWebSocketFrame) msg;
            if (listener != null) {
                listener.onPong((PongWebSocketFrame) frame);
            }
        } else if (msg instanceof CloseWebSocketFrame) {
            frame = (CloseWebSocketFrame) msg;

            String reason = ((CloseWebSocketFrame) frame).reasonText();
            MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "收到close frame 断开WS ; " + reason);

            if (listener != null) {
                listener.onClose((CloseWebSocketFrame) frame);
            }
            // The channel is closed only after the listener has seen the close frame.
            ch.close();
        } else if (msg instanceof PingWebSocketFrame) {
            frame = (PingWebSocketFrame) msg;
            // retain is needed because the pong reuses the ping's buffer, and
            // SimpleChannelInboundHandler releases the incoming frame after channelRead0 returns.
            ch.writeAndFlush(new PongWebSocketFrame(frame.content().retain()));
        } else {
            MobclickAgent.onEvent(AppBase.getContext(), "ws_close", "收到未知 frame");
        }
        if (msg instanceof ByteBuf) {
            ((ByteBuf) msg).release();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Logger.logWithException(TAG, "exceptionCaught: ", cause);
        // An error before the handshake completes also fails the promise. The connection is closed
        // in either case.
        if (!handshakePromise.isDone()) {
            handshakePromise.setFailure(cause);
        }
        ctx.close();
        MobclickAgent.onEvent(AppBase.getContext(), "ws_close", String.format("发生异常断开WS %s", cause.getMessage()));
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) {
        Logger.logFile(TAG, "handlerAdded: ");
        // A new promise is made for each context this handler is added to. Because the handler is
        // sharable, adding it to another pipeline replaces the promise held here.
        handshakePromise = ctx.newPromise();
    }

    /**
     * Events a client implements to follow the connection. onText, onPong and onClose may throw,
     * and only onText errors are caught by this handler.
     */
    interface WebSocketListener {
        void onPong(PongWebSocketFrame frame) throws Exception;

        void onText(TextWebSocketFrame textWebSocketFrame) throws Exception;

        void onClose(CloseWebSocketFrame frame) throws Exception;

        void onHandshakeComplete();

        void onHandshakeFailed(WebSocketHandshakeException e);

        void channelActive(ChannelHandlerContext ctx);

        void channelInactive(ChannelHandlerContext ctx);
    }
}
