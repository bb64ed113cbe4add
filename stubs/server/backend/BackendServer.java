/*
 * Runs a Netty HTTP server on a loopback port picked by the OS and sends each request one of four
 * ways. A "/ws" request upgrades to a WebSocket that is attached to the Backend by token. A PUT
 * stores the body bytes in backend.objects under its path, with a bucket subdomain from the Host
 * header put in front. A GET of a stored path returns those bytes. Any other request merges the
 * query, plus a JSON or form body, into params and hands them with the Authorization header to
 * Backend.handle, answering with its reply and then closing the connection. shared() builds one
 * instance and publishes its base URL as "api.base". The port is 0 until bind() has run, so
 * baseUrl() and wsUrl() are only meaningful after start(). Each connection gets its own Handler,
 * which keeps that connection's handshaker and socket so later frames go to backend.receive and a
 * closed channel calls backend.detach.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;

/**
 * Backend stand-in: serves {@link Backend} over HTTP and its IM WebSocket ("/ws") on one free
 * loopback port. The address it listens on is what user/base/info hands the app as apiUrl and
 * tiourl.
 */
public final class BackendServer implements AutoCloseable {

    private final Backend backend = new Backend();
    private final EventLoopGroup boss = new NioEventLoopGroup(1);
    private final EventLoopGroup workers = new NioEventLoopGroup(2);
    private Channel server;
    private int port;

    private static BackendServer shared;

    /**
     * The one server of this run, started on first use. It also sets the "api.base" property,
     * which the app reads (AppConfig.SERVER_URL) for its first request, so call it before the app
     * starts.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start();
            System.setProperty("api.base", shared.baseUrl());
        }
        return shared;
    }

    public static BackendServer start() {
        BackendServer s = new BackendServer();
        s.bind();
        return s;
    }

    private void bind() {
        try {
            server = new ServerBootstrap()
                    .group(boss, workers)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) {
                            ch.pipeline()
                                    .addLast(new HttpServerCodec())
                                    .addLast(new HttpObjectAggregator(8 * 1024 * 1024))
                                    .addLast(new Handler());
                        }
                    })
                    .bind(new InetSocketAddress("127.0.0.1", 0)).sync().channel();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        port = ((InetSocketAddress) server.localAddress()).getPort();
        backend.setAddresses(baseUrl(), wsUrl());
    }

    public Backend backend() {
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + port + "/ws";
    }

    @Override
    public void close() {
        if (server != null) {
            server.close().syncUninterruptibly();
        }
        workers.shutdownGracefully();
        boss.shutdownGracefully();
    }

    private final class Handler extends SimpleChannelInboundHandler<Object> {
        private WebSocketServerHandshaker handshaker;
        private Backend.Socket socket;

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
            if (msg instanceof FullHttpRequest) {
                onRequest(ctx, (FullHttpRequest) msg);
            } else if (msg instanceof WebSocketFrame) {
                onFrame(ctx, (WebSocketFrame) msg);
            }
        }

        private void onRequest(ChannelHandlerContext ctx, FullHttpRequest request) {
            QueryStringDecoder query = new QueryStringDecoder(request.uri());
            JSONObject params = new JSONObject();
            for (Map.Entry<String, List<String>> e : query.parameters().entrySet()) {
                params.put(e.getKey(), e.getValue().get(e.getValue().size() - 1));
            }
            if ("/ws".equals(query.path())) {
                openSocket(ctx, request, params);
                return;
            }
            // A file asked for at its bucket's own host ("media.127.0.0.1:port/key") is "/media/key".
            String objectPath = query.path();
            String host = request.headers().get(HttpHeaderNames.HOST);
            String authority = "127.0.0.1:" + port;
            if (host != null && host.endsWith("." + authority)) {
                objectPath = "/" + host.substring(0, host.length() - authority.length() - 1) + objectPath;
            }
            if (HttpMethod.PUT.equals(request.method())) {
                putObject(ctx, objectPath, request);
                return;
            }
            if (HttpMethod.GET.equals(request.method()) && backend.objects.containsKey(objectPath)) {
                getObject(ctx, backend.objects.get(objectPath));
                return;
            }
            String body = request.content().toString(StandardCharsets.UTF_8);
            if (JSON.isValidObject(body)) {
                params.putAll(JSON.parseObject(body));
            } else if (!body.isEmpty()) {
                for (Map.Entry<String, List<String>> e
                        : new QueryStringDecoder(body, StandardCharsets.UTF_8, false).parameters().entrySet()) {
                    params.put(e.getKey(), e.getValue().size() == 1 ? e.getValue().get(0) : e.getValue());
                }
            }
            Backend.Reply reply = backend.handle(query.path(), params,
                    request.headers().get(HttpHeaderNames.AUTHORIZATION));
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(reply.status),
                    Unpooled.copiedBuffer(reply.body, StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json;charset=UTF-8");
            response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
            response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE);
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }

        /** An upload from the object storage client: the bytes are kept under the path. */
        private void putObject(ChannelHandlerContext ctx, String path, FullHttpRequest request) {
            byte[] bytes = new byte[request.content().readableBytes()];
            request.content().readBytes(bytes);
            backend.objects.put(path, bytes);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
            response.headers().set(HttpHeaderNames.ETAG, "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
            response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, 0);
            response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE);
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }

        /** A download of a stored file (an uploaded picture, the update APK). */
        private void getObject(ChannelHandlerContext ctx, byte[] bytes) {
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                    Unpooled.wrappedBuffer(bytes));
            response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, bytes.length);
            response.headers().set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE);
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }

        /** The handshake's query carries the user's token, plain or as {"data": ciphertext}. */
        private void openSocket(ChannelHandlerContext ctx, FullHttpRequest request, JSONObject params) {
            boolean encrypted = false;
            if (params.containsKey("data")) {
                String text = Crypto.decrypt(params.getString("data"), Backend.BODY_KEY);
                if (text != null && JSON.isValidObject(text)) {
                    params = JSON.parseObject(text);
                    encrypted = true;
                }
            }
            String token = params.getString("token");
            if (token == null) {
                token = params.getString("access_token");
            }
            handshaker = new WebSocketServerHandshakerFactory(wsUrl(), null, true).newHandshaker(request);
            if (handshaker == null) {
                WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(ctx.channel());
                return;
            }
            Channel channel = ctx.channel();
            boolean sealed = encrypted;
            socket = new Backend.Socket() {
                @Override
                public void send(String text) {
                    channel.writeAndFlush(new TextWebSocketFrame(text));
                }

                @Override
                public boolean encrypted() {
                    return sealed;
                }
            };
            handshaker.handshake(channel, request);
            if (!backend.attach(token, socket)) {
                handshaker.close(channel, new CloseWebSocketFrame(4001, "unauthorized"));
            }
        }

        private void onFrame(ChannelHandlerContext ctx, WebSocketFrame frame) {
            if (frame instanceof CloseWebSocketFrame) {
                handshaker.close(ctx.channel(), (CloseWebSocketFrame) frame.retain());
            } else if (frame instanceof TextWebSocketFrame && socket != null) {
                backend.receive(socket, ((TextWebSocketFrame) frame).text());
            } else if (frame instanceof PingWebSocketFrame) {
                ctx.writeAndFlush(new PongWebSocketFrame(frame.content().retain()));
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            if (socket != null) {
                backend.detach(socket);
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
