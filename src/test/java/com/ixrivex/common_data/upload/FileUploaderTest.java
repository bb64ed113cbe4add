/*
 * Uploads bytes and a local file through FileUploader and the OSS SDK to a small HTTP object store
 * on this machine. A proxied OssConfig points the SDK at that store with bucket "media" over plain
 * http. A proxied host answers loadOssConfig at once with that config. The store records each
 * request body under its path, and the tests check the stored bytes, the folder and file-name
 * shape, and the URL passed to the callback. The looper runs in PAUSED mode, so awaitResult idles
 * the main looper while it waits for the callback.
 */
package com.ixrivex.common_data.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixrivex.common_data.callback.OssConfig;
import com.ixrivex.common_data.helper.OssHelper;
import com.sun.net.httpserver.HttpServer;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bytes go up through FileUploader and the OSS SDK to an object store on this machine, which the
 * host's OssConfig names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBase.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FileUploaderTest {
    /**
     * The store is rebuilt each test on a free port.
     */
    private HttpServer store;
    /**
     * Uploads arrive on server threads, so a concurrent map holds path-to-bytes entries.
     */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private CommonManager.CommonHost savedHost;

    @Before
    public void setUp() throws Exception {
        store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        store.createContext("/", exchange -> {
            // The path includes the bucket, so a put to bucket "media" is stored under
            // "/media/...".
            objects.put(exchange.getRequestURI().getPath(), exchange.getRequestBody().readAllBytes());
            // Every request gets 200, no body (length -1) and an ETag header, the shape of a
            // successful put reply.
            exchange.getResponseHeaders().add("ETag", "\"1\"");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        store.start();
        String address = "127.0.0.1:" + store.getAddress().getPort();
        // The endpoint, bucket, domain and protocol are set here; every other config method,
        // credentials included, returns "key".
        OssConfig config = (OssConfig) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{OssConfig.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getOSS_endpoint":
                            return address;
                        case "getOSS_bucket":
                            return "media";
                        case "getOSS_domain":
                            return address + "/media";
                        case "getProtocolName":
                            return "http";
                        default:
                            return "key";
                    }
                });
        CommonManager.CommonHost plain = CommonManager.getHost();
        savedHost = plain;
        // Only loadOssConfig is intercepted; every other host call goes to the original host.
        CommonManager.setCommonHost((CommonManager.CommonHost) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CommonManager.CommonHost.class},
                (proxy, method, args) -> {
                    if ("loadOssConfig".equals(method.getName())) {
                        ((FileUploader.SdkInitCallback) args[1]).onSuccess(config);
                        return null;
                    }
                    return method.invoke(plain, args);
                }));
    }

    @After
    public void tearDown() {
        store.stop(0);
        CommonManager.setCommonHost(savedHost);
    }

    @Test
    public void bytesAreStoredUnderTheFolderAndTheUrlPointsAtThem() throws Exception {
        byte[] song = "ID3 song".getBytes(StandardCharsets.UTF_8);
        String[] url = new String[1];
        new FileUploader(RuntimeEnvironment.getApplication()).uploadBytes("music/", "song.mp3", song, resultInto(url));
        // The upload finishes on another thread, so the test waits for the callback to fill
        // url[0].
        awaitResult(url);

        assertEquals(1, objects.size());
        String path = objects.keySet().iterator().next();
        // The stored name keeps the folder and ends with "_" plus the given file name, after a
        // prefix the uploader generates.
        assertTrue(path, path.startsWith("/media/music/") && path.endsWith("_song.mp3"));
        assertArrayEquals(song, objects.get(path));
        assertEquals("http://" + store.getAddress().getHostString() + ":" + store.getAddress().getPort() + path, url[0]);
    }

    @Test
    public void aLocalFileIsStoredUnderTheUploadFolder() throws Exception {
        // A temporary file gives the uploader a real path to read from.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "JPEG photo".getBytes(StandardCharsets.UTF_8));
        String[] url = new String[1];
        new FileUploader(RuntimeEnvironment.getApplication()).uploadFile(photo.getPath(), "images/", resultInto(url));
        awaitResult(url);

        assertEquals(1, objects.size());
        String path = objects.keySet().iterator().next();
        // Only the extension of the local name is required to survive, under the "images/" folder.
        assertTrue(path, path.startsWith("/media/images/") && path.endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), objects.get(path));
    }

    /** A callback that writes the uploaded file's address, or "failed", into url[0]. */
    private static OssHelper.OssUploadCallback resultInto(String[] url) {
        // Failure writes "failed", so awaitResult stops and the later assertions report the
        // failure.
        return new OssHelper.OssUploadCallback() {
            @Override
            public void onSuccess(String result) {
                url[0] = result;
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                url[0] = "failed";
            }
        };
    }

    private static void awaitResult(String[] url) throws InterruptedException {
        // This polls at most 100 times at 50 ms, about five seconds. Each pass idles the main
        // looper, because callbacks posted there run only when it is idled in PAUSED mode.
        for (int i = 0; i < 100 && url[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
