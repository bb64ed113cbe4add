/*
 * Runs the WebSocket client against a Netty server on the loopback interface that records each
 * text frame it receives and writes the same text back. setUp saves and overrides the global
 * encryption settings, starts the server on a free port and aims a TestClient at it. tearDown
 * stops the client, then the server, and restores the settings. The client's callbacks feed
 * blocking queues, which the tests poll for up to 10 seconds because the client and the server
 * report from their own threads.
 */
package com.ixrivex.common_data.websocket.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.crypto.CipherUtils;
import com.ixrivex.common_data.model.response.Response;
import com.ixrivex.common_data.websocket.client.callback.ResponseCallback;
import com.ixrivex.common_data.websocket.client.listener.ConnectState;
import com.ixrivex.common_data.websocket.client.listener.SocketConnectionListener;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;

/**
 * The client against a local WebSocket peer that echoes every frame back, with frames encrypted
 * under the data key as the IM protocol has them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBase.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebSocketClientBaseTest {
    /**
     * Encryption key set globally for each test, and the key used to decrypt what reaches the
     * server.
     */
    private static final String KEY = "YOUR_ENCRYPT_KEY";

    private EventLoopGroup serverGroup;
    private Channel serverChannel;
    /**
     * Text of each frame the server receives, in arrival order, exactly as it was on the wire.
     */
    private final BlockingQueue<String> framesAtServer = new LinkedBlockingQueue<>();
    private final BlockingQueue<JSONObject> messages = new LinkedBlockingQueue<>();
    /**
     * One entry per onOpen call, so a second entry shows that the client connected again.
     */
    private final BlockingQueue<Boolean> opens = new LinkedBlockingQueue<>();
    /**
     * Server-side channel of each accepted connection, which lets a test drop the client from the
     * server's end.
     */
    private final BlockingQueue<Channel> peers = new LinkedBlockingQueue<>();
    private TestClient client;

    /**
     * buildUrl ignores its arguments and always returns the URL given at construction; onOpen and
     * onMessage push into the test's queues, and the other callbacks do nothing.
     */
    private class TestClient extends WebSocketClientBase<String> {
        private final String url;

        TestClient(String url) {
            this.url = url;
        }

        @Override
        protected String getBaseUrl() {
            return "key";
        }

        @Override
        protected String buildUrl(JSONObject jsonObject, ResponseCallback<Response> callback) {
            return url;
        }

        @Override
        protected void onReconnectExhausted() {
        }

        @Override
        protected void onDestroy() {
        }

        @Override
        protected void onOpen() {
            opens.add(true);
        }

        @Override
        protected String onMessage(JSONObject message) {
            // Queued before returning, so the test sees every message; the returned value is the
            // message's "key" field, or null where it has none.
            messages.add(message);
            return message.getString("key");
        }

        @Override
        protected String getDataKey() {
            // The first test finds the ciphertext under the wire frame's "message" field, the same
            // name returned here.
            return "message";
        }

        @Override
        protected void onConnectFailed() {
        }
    }

    /**
     * Global encryption settings as they were before the test, put back in tearDown so other tests
     * keep them.
     */
    private String savedKey;
    private boolean savedEncrypt;

    @Before
    public void setUp() throws Exception {
        savedKey = CommonManager.getEncryptKey();
        savedEncrypt = CommonManager.isEncryptEnabled();
        CommonManager.getInstance().setEncryptKey(KEY);
        CommonManager.getInstance().setEncryptEnabled(true);

        // A single group with one thread serves both accepting and the accepted connections.
        serverGroup = new NioEventLoopGroup(1);
        // Port 0 lets the system pick a free port; sync() waits for the bind, so the port read
        // below is the bound one.
        serverChannel = new ServerBootstrap().group(serverGroup).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        peers.add(ch);
                        // The codec and the 64 KiB aggregator assemble the handshake request, the
                        // protocol handler upgrades requests on /ws and passes text frames on, and
                        // the last handler echoes them.
                        ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(65536),
                                new WebSocketServerProtocolHandler("/ws"),
                                new SimpleChannelInboundHandler<TextWebSocketFrame>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, TextWebSocketFrame frame) {
                                        framesAtServer.add(frame.text());
                                        ctx.writeAndFlush(new TextWebSocketFrame(frame.text()));
                                    }
                                });
                    }
                }).bind("127.0.0.1", 0).sync().channel();
        int port = ((java.net.InetSocketAddress) serverChannel.localAddress()).getPort();
        client = new TestClient("ws://127.0.0.1:" + port + "/ws");
    }

    @After
    public void tearDown() throws Exception {
        // The client is stopped before the server closes; each sync() blocks until that close or
        // shutdown has finished.
        client.stopReconnect();
        client.disconnect();
        client.shutdownExecutor();
        serverChannel.close().sync();
        serverGroup.shutdownGracefully().sync();
        CommonManager.getInstance().setEncryptKey(savedKey);
        CommonManager.getInstance().setEncryptEnabled(savedEncrypt);
    }

    @Test
    public void aSentEventGoesOutEncryptedAndItsEchoArrivesDecrypted() throws Exception {
        // A one-element array, so the anonymous listener can set the flag.
        boolean[] connected = new boolean[1];
        client.setListener(new SocketConnectionListener() {
            @Override
            public void connection() {
                connected[0] = true;
            }
        });
        client.startConnect(new JSONObject(), null);
        assertNotNull(opens.poll(10, TimeUnit.SECONDS));
        assertEquals(ConnectState.CONNECTED, client.getState());

        JSONObject event = new JSONObject();
        event.put("key", "user208");
        event.put("text", "你好");
        client.sendText(event.toJSONString(), "user208");

        String onWire = framesAtServer.poll(10, TimeUnit.SECONDS);
        assertNotNull(onWire);
        // The wire frame is a JSON object whose "message" field, decrypted with KEY, gives back
        // exactly the JSON that was sent.
        assertEquals(event.toJSONString(), CipherUtils.decrypt(JSON.parseObject(onWire).getString("message"), KEY));
        // The server echoes the ciphertext unchanged, so the Chinese text arriving intact shows
        // the client decrypted it before onMessage.
        JSONObject echoed = messages.poll(10, TimeUnit.SECONDS);
        assertNotNull(echoed);
        assertEquals("你好", echoed.getString("text"));

        // In PAUSED looper mode, main-looper tasks run only when the looper is idled; idling first
        // lets a connection() call posted there set the flag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
    }

    @Test
    public void aConnectionDroppedByTheServerIsOpenedAgain() throws Exception {
        client.startConnect(new JSONObject(), null);
        assertNotNull(opens.poll(10, TimeUnit.SECONDS));
        // Closing the server side of the first accepted connection drops the client without any
        // call on the client.
        peers.poll(10, TimeUnit.SECONDS).close();

        // A second onOpen shows that the client reconnected on its own.
        assertNotNull(opens.poll(10, TimeUnit.SECONDS));
        assertEquals(ConnectState.CONNECTED, client.getState());
    }
}
