/*
 * Runs a real Retrofit request through ApiInterceptor and FastConverterFactory against a local
 * HTTP server that decrypts the posted "data" field and encrypts its reply. Setup saves the
 * CommonManager settings, then switches on encryption with known key names and key. It also wraps
 * the host so that handleParams answers true. The two tests cover a success whose encrypted data
 * decodes into a Nick, and a failure code whose message goes to the error callback with nothing
 * emitted. Teardown puts the saved settings back.
 */
package com.ixrivex.common_data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.crypto.CipherUtils;
import com.ixrivex.common_data.model.ApiResponse;
import com.ixrivex.common_data.network.converter.FastConverterFactory;
import com.ixrivex.common_data.network.interceptor.ApiInterceptor;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.sun.net.httpserver.HttpServer;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A request through ApiInterceptor and FastConverterFactory against a server that speaks the
 * encrypted protocol: the body goes up as {"data": cipher}, the reply's data comes back as cipher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBase.class)
public class EncryptedRequestTest {
    /**
     * The server and CommonManager share this key, so each side can read what the other encrypts.
     */
    private static final String KEY = "YOUR_ENCRYPT_KEY";

    /**
     * A bean the converter fills from the decrypted reply data through its setters.
     */
    public static class Nick {
        private String nickname;
        private int level;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }

    /**
     * A form-encoded POST, whose fields the interceptor turns into the encrypted JSON body.
     */
    interface UserApi {
        @FormUrlEncoded
        @POST("user/nick")
        Observable<ApiResponse<Nick>> setNick(@Field("nickname") String nickname);
    }

    /**
     * The server is started per test on a port the system chooses.
     */
    private HttpServer server;
    /**
     * Each request's decrypted parameters are stored here so the test can inspect what went up.
     */
    private final List<JSONObject> receivedBodies = new ArrayList<>();
    private UserApi api;

    /**
     * Global settings are saved here so they can be restored after each test.
     */
    private String[] savedKeys;
    private boolean savedDebugMode;
    private CommonManager.CommonHost savedHost;

    @Before
    public void setUp() throws Exception {
        CommonManager manager = CommonManager.getInstance();
        // Saved in the same order they are restored in tearDown: flag key, encrypt key, data-field
        // key.
        savedKeys = new String[]{CommonManager.getEncryptFlagKey(), CommonManager.getEncryptKey(), CommonManager.getDataFieldKey()};
        savedDebugMode = CommonManager.isEncryptEnabled();
        savedHost = CommonManager.getHost();
        // "encryptData" names the reply flag, and "data" names the field that carries the
        // ciphertext, both ways.
        manager.setEncryptFlagKey("encryptData");
        manager.setEncryptKey(KEY);
        manager.setDataFieldKey("data");
        manager.setEncryptEnabled(true);
        CommonManager.CommonHost plain = CommonManager.getHost();
        // The proxy answers handleParams with true and passes every other host call to the
        // original host.
        CommonManager.setCommonHost((CommonManager.CommonHost) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CommonManager.CommonHost.class},
                (proxy, method, args) -> "handleParams".equals(method.getName()) ? Boolean.TRUE : method.invoke(plain, args)));

        // Port 0 asks the system for any free port, so tests cannot collide on a fixed one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/nick", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The request body is JSON whose "data" field holds the ciphertext of the real
            // parameters.
            JSONObject params = JSON.parseObject(CipherUtils.decrypt(JSON.parseObject(body).getString("data"), KEY));
            receivedBodies.add(params);
            JSONObject reply = new JSONObject();
            // The nickname "bad" triggers an error reply with code 1, a message and the flag
            // false, so the data is plain.
            if ("bad".equals(params.getString("nickname"))) {
                reply.put("code", 1);
                reply.put("message", "昵称不合法");
                reply.put("encryptData", false);
            } else {
                JSONObject data = new JSONObject();
                data.put("nickname", params.getString("nickname"));
                data.put("level", 3);
                reply.put("code", 0);
                // Success replies set the flag true and put encrypted JSON under "data", so the
                // client must decrypt before converting.
                reply.put("encryptData", true);
                reply.put("data", CipherUtils.encrypt(data.toJSONString(), KEY));
            }
            byte[] out = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            // The exact byte length is sent, since Chinese text makes the byte count larger than
            // the character count.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();

        // The base URL uses the chosen port, and the interceptor sits on the OkHttp client so it
        // sees every request.
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .client(new OkHttpClient.Builder().addInterceptor(new ApiInterceptor()).build())
                .addConverterFactory(FastConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UserApi.class);
    }

    /** The app's own settings come back, so later tests run with them. */
    @After
    public void tearDown() {
        // The server stops at once, without waiting for open exchanges.
        server.stop(0);
        CommonManager manager = CommonManager.getInstance();
        manager.setEncryptFlagKey(savedKeys[0]);
        manager.setEncryptKey(savedKeys[1]);
        manager.setDataFieldKey(savedKeys[2]);
        manager.setEncryptEnabled(savedDebugMode);
        CommonManager.setCommonHost(savedHost);
    }

    @Test
    public void theBodyGoesUpEncryptedAndTheDataComesBackDecrypted() {
        List<String> errors = new ArrayList<>();
        // toList().blockingGet() waits for completion and collects every emitted item, so an empty
        // list means nothing was emitted.
        List<Nick> results = api.setNick("小明")
                .compose(ResponseTransformers.transformWithCallback(false, errors::add))
                .toList().blockingGet();

        JSONObject sent = receivedBodies.get(0);
        assertEquals("小明", sent.getString("nickname"));
        // The interceptor adds app_platform to the parameters before encrypting them.
        assertTrue(sent.containsKey("app_platform"));
        assertEquals(1, results.size());
        // The nickname and a level of 3 come from the decrypted data, which proves the reply was
        // decrypted.
        assertEquals("小明", results.get(0).getNickname());
        assertEquals(3, results.get(0).getLevel());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void aFailedCodeEmitsNothingAndHandsTheMessageToTheCallback() {
        List<String> errors = new ArrayList<>();
        List<Nick> results = api.setNick("bad")
                .compose(ResponseTransformers.transformWithCallback(false, errors::add))
                .toList().blockingGet();

        // A nonzero code emits no item, yet the stream completes, so blockingGet returns instead
        // of throwing.
        assertTrue(results.isEmpty());
        assertEquals("昵称不合法", errors.get(0));
    }
}
