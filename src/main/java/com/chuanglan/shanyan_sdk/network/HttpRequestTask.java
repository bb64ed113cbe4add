/*
 * Reads the body of an already opened HTTP or HTTPS connection and routes the outcome to the
 * subclass hooks. Both execute and executeSecure accept only 2xx statuses, read the whole response
 * through readBytes and pass the bytes to onSuccess. Rejected statuses, IOExceptions and read
 * failures go to onError instead. The onHeaders and cleanup hooks are private and empty, so only
 * onError and onSuccess reach subclass code. Only the buffered input stream is closed here; the
 * connection itself is never disconnected.
 */
package com.chuanglan.shanyan_sdk.network;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

public abstract class HttpRequestTask {
    /**
     * The first argument is a readable description. The second is a short code: the status number
     * as text, or the exception's simple class name.
     */
    public abstract void onError(String str, String str2);

    /**
     * Receives the full body, but only for 2xx responses whose read finished without error.
     */
    protected abstract void onSuccess(byte[] body);

    private void onHeaders(NameCount nameCount) {
    }

    public void execute(HttpURLConnection httpURLConnection) {
        BufferedInputStream bufferedInputStream = null;
        try {
            // Example: a 404 gives onError("Bad Response Code404", "404") with no separator; 199
            // and 300 are rejected as well.
            if (httpURLConnection.getResponseCode() < 200 || httpURLConnection.getResponseCode() >= 300) {
                onError("Bad Response Code" + httpURLConnection.getResponseCode(), "" + httpURLConnection.getResponseCode());
            } else {
                // Content type and declared length are packed for onHeaders, which does nothing
                // with them.
                NameCount nameCount = new NameCount(httpURLConnection.getContentType(), httpURLConnection.getContentLength());
                onHeaders(nameCount);
                bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
                byte[] body = readBytes(bufferedInputStream);
                // readBytes returns null only after it has already called onError, so this guard
                // stops onSuccess from also firing on a failed read.
                if (body != null) {
                    onSuccess(body);
                }
            }
        } catch (IOException e) {
            // Covers failures thrown by getResponseCode or getInputStream. For example, a
            // SocketTimeoutException reports its toString and "SocketTimeoutException".
            onError(e.toString(), e.getClass().getSimpleName());
        } finally {
            // The stream stays null when the status was rejected or getInputStream threw. A
            // failure while closing is only printed.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cleanup();
        }
    }

    private void cleanup() {
    }

    /**
     * Follows the same flow as execute for an HttpsURLConnection, so a change to one path needs
     * the same change in the other.
     */
    public void executeSecure(HttpsURLConnection httpsURLConnection) {
        BufferedInputStream bufferedInputStream = null;
        try {
            if (httpsURLConnection.getResponseCode() < 200 || httpsURLConnection.getResponseCode() >= 300) {
                onError("Bad Response Code" + httpsURLConnection.getResponseCode(), "" + httpsURLConnection.getResponseCode());
            } else {
                NameCount nameCount = new NameCount(httpsURLConnection.getContentType(), httpsURLConnection.getContentLength());
                onHeaders(nameCount);
                bufferedInputStream = new BufferedInputStream(httpsURLConnection.getInputStream());
                byte[] body = readBytes(bufferedInputStream);
                if (body != null) {
                    onSuccess(body);
                }
            }
        } catch (IOException e) {
            onError(e.toString(), e.getClass().getSimpleName());
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cleanup();
        }
    }

    // Reads the whole stream in 2048-byte chunks; read errors are reported through onError and null is returned.
    private byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (true) {
                // The loop ends only at end of stream (-1). An empty body yields a zero-length
                // array, which still reaches onSuccess.
                int read = inputStream.read(buffer, 0, 2048);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString(), e.getClass().getSimpleName());
            return null;
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reading after close works, since closing a ByteArrayOutputStream has no effect on its
        // buffer.
        return byteArrayOutputStream.toByteArray();
    }
}
