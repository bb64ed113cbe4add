/*
 * Sends one GET or POST over HttpURLConnection or HttpsURLConnection, chosen by whether the url
 * starts with "https", and hands the connection to an HttpRequestTask. request() first derives the
 * timeouts, then doHttpRequest or doHttpsRequest configure the connection and, for POST, write
 * either a url-encoded form body or a JSON body that is compressed, encrypted with a fresh random
 * key and IV, and tagged with a Data-Key header carrying those keys encrypted under dateKey.
 * Neither path returns a value or throws, so results and failures reach the caller only through
 * the task's callbacks. The url, context and header map are set at construction and shared by
 * every call on an instance.
 */
package com.chuanglan.shanyan_sdk.network;

import android.content.Context;

import com.chuanglan.shanyan_sdk.SdkConfig;
import com.chuanglan.shanyan_sdk.utils.CryptoUtils;
import com.chuanglan.shanyan_sdk.utils.EncodeUtils;
import com.chuanglan.shanyan_sdk.utils.Logger;
import com.chuanglan.shanyan_sdk.utils.RandomUtils;
import com.chuanglan.shanyan_sdk.utils.SharedPrefsUtil;
import com.chuanglan.shanyan_sdk.utils.StringUtils;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Package-private; DefaultHttpRequest exposes it outside the package, and its get and post
 * delegate to request exactly as the ones here do.
 */
class HttpRequest
{

    private String url = null;
    /**
     * Starts empty and is only read in this class, by applyHeaders, which copies it onto a
     * connection before the method-specific headers are set.
     */
    private Map<String, String> headers = null;
    /**
     * Used only to read the stored initTimeOut value in request.
     */
    private Context context;

    HttpRequest(String url, Context context)
    {
        this.url = url;
        this.context = context;
        this.headers = new HashMap<String, String>();

    }


    /**
     * Copies every stored header onto the connection; it runs before getOutputStream because
     * request properties cannot be changed once the connection is open.
     */
    private void applyHeaders(HttpURLConnection connection)
    {
        for (Map.Entry<String, String> header : headers.entrySet())
        {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Overload for HTTPS connections; as the more specific parameter type, it is the one
     * doHttpsRequest resolves to.
     */
    private void applyHeaders(HttpsURLConnection connection)
    {
        for (Map.Entry<String, String> header : headers.entrySet())
        {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    /**
     * Builds a form body: each key and value is UTF-8 URL-encoded and joined as key=value pairs
     * with '&' in the map's iteration order, so {a=1, b=x y} gives a=1&b=x+y (pair order may
     * differ).
     */
    private byte[] toFormBytes(Map<String, String> params) throws UnsupportedEncodingException
    {
        // A null map, which GET passes, yields an empty body instead of failing.
        if (params == null)
            return new byte[0];

        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet())
        {
            // URLEncoder.encode throws NullPointerException on a null key or value, and the caller
            // reports that through onError.
            content.append(URLEncoder.encode(param.getKey(), "utf-8")).append("=")
                    .append(URLEncoder.encode(param.getValue(), "utf-8")).append("&");
        }
        // Drops the '&' appended after the last pair; an empty map has nothing to trim and gives
        // zero bytes.
        if (content.length() > 0)
            return content.substring(0, content.length() - 1).getBytes("utf-8");
        else
            return content.toString().getBytes("utf-8");
    }

    /**
     * 构造一个json类型的参数传递
     */
    private byte[] toJsonBytes(Map<String, String> params) {
        // A null map gives an empty array without compressing anything.
        if (params == null)
            return new byte[0];
        else {
            JSONObject jsonObject = new JSONObject(params);
            String jsonStr =jsonObject.toString();
            // The caller encrypts these compressed bytes, so the body is compressed before it is
            // encrypted, in line with the gzip Content-Encoding header.
            return CryptoUtils.compress(jsonStr);

        }
    }

    /**
     * 发起请求，按url是否为https选择具体实现
     * @param method 请求类型，有分get 与post请求
     * @param params 传递参数
     * @param mHandler 回调接口
     * @param isNewProtocol 是否是新验证方案 标记
     * @param dateKey 密钥
     */
    void request(HttpMethod method, Map<String, String> params, HttpRequestTask mHandler, Boolean isNewProtocol, String dateKey)
    {
        /**
         * isNewProtocol为true时，连接超时为5秒，读取超时为25秒；
         * 否则连接超时与读取超时都是(initTimeOut秒 - timeoutOffset)的一半
         */
        int mInitTimeOut = SharedPrefsUtil.getInt2(context, "initTimeOut", 4);
        // Timeouts for the encrypted JSON protocol: 5 s to connect and 25 s to read.
        int connectTimeOut = 5000;
        int readTimeOut = 25000;
        if(!isNewProtocol){
            // Otherwise both are half of initTimeOut in milliseconds minus
            // SdkConfig.timeoutOffset; the operands are ints, so the halving truncates before
            // Math.round sees it. With the default initTimeOut of 4 and an offset of, say, 1000,
            // each timeout is (4000 - 1000) / 2 = 1500 ms.
            connectTimeOut = readTimeOut =  Math.round((mInitTimeOut*1000-SdkConfig.timeoutOffset)/2);
        }


        Logger.logDebug("NetworkShanYanLogger", url);
        // Both branches share the same body logic and differ only in the connection type and the
        // task method they end with.
        if(url.startsWith("https")){
            doHttpsRequest(method, params, mHandler,isNewProtocol,dateKey,connectTimeOut,readTimeOut);
        }else{
            doHttpRequest(method, params, mHandler,isNewProtocol, dateKey,connectTimeOut,readTimeOut);
        }

    }

    /**
     * GET sends no body and always takes the non-JSON timeout path, so its timeouts come from
     * initTimeOut.
     */
    public void get(HttpRequestTask mHandler)
    {
        request(HttpMethod.GET, null, mHandler,false,"");
    }

    public void post(Map<String, String> params, HttpRequestTask mHandler, Boolean isNewProtocol, String dateKey)
    {
        request(HttpMethod.POST, params, mHandler,isNewProtocol,dateKey);
    }

    // get 与post 具体实现
    private void doHttpRequest(HttpMethod method, Map<String, String> params, HttpRequestTask mHandler, Boolean isNewProtocol, String dateKey, int connectTimeout, int readTimeOut)
    {
        // Declared outside the try so the finally block can close whichever stream was opened.
        OutputStream os = null;
        HttpURLConnection conn = null;
        OutputStream gzipStream = null;
        try
        {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeOut);
            applyHeaders(conn);

            // GET writes nothing; the task receives the connection right after the method is set.
            if (method == HttpMethod.GET)
            {
                conn.setRequestMethod("GET");
            }
            else
            {
                if(isNewProtocol){
                    conn.setRequestMethod("POST");
                    byte[] postData = toJsonBytes(params);
                    //生成随机的密钥与向量
                    String keys= RandomUtils.generateKey();
                    // The random string is split into a 16-character key and the remaining IV for
                    // CryptoUtils.encrypt, while the whole string is what gets encrypted for the
                    // Data-Key header.
                    String key = keys.substring(0, 16);
                    String iv = keys.substring(16);

                    //增加dateKey返回的第一个英文字符，用于解码

                    String mKey = dateKey.substring(1);
                    // dateKey's first character is sent in front of the encrypted keys in
                    // Data-Key, and the rest is parsed as the key that wraps them; an empty
                    // dateKey makes substring throw, which lands in onError.
                    String firstChar = dateKey.substring(0, 1);

                    // aes-key 获取
                    String datekey = EncodeUtils.encrypt(keys.getBytes(), EncodeUtils.parseKey(mKey));

                    // Encrypts the compressed JSON with the random key and IV.
                    byte[] encrypted = CryptoUtils.encrypt(postData, key, iv);
                    //设置content-type
                    conn.setRequestProperty("Content-Type", "application/json");
                    // Every header is set before getOutputStream opens the connection, since
                    // setting one afterwards throws.
                    conn.setRequestProperty("Content-Encoding", "gzip");
                    conn.setRequestProperty("Data-Key",firstChar+datekey);
                    conn.setRequestProperty("sdkVersion","2.3.5.3");
                    // An empty wrapped key stops the request before anything is written: the task
                    // gets code 1007 and execute is never called, though finally still
                    // disconnects.
                    if(StringUtils.isEmpty(datekey)){
                        mHandler.onError("1007", "datekey is empty");
                        return;
                    }else{
                        // 配置连接
                        gzipStream = conn.getOutputStream();
                        //写入加密后的json数据
                        gzipStream.write(encrypted);
                    }
                }else{
                    conn.setRequestMethod("POST");

                    byte[] postData = toFormBytes(params);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    // Set from the encoded byte count, e.g. 9 for a=1&b=x+y.
                    conn.setRequestProperty("Content-Length",
                            Integer.toString(postData.length));

                    os = conn.getOutputStream();
                    os.write(postData);
                }
            }
            // For POST the body has already been written when the task receives the connection.
            mHandler.execute(conn);
        }
        catch (Exception e)
        {
            // Any exception from opening, encrypting, writing or the task itself ends here;
            // onError gets the exception text first and its simple class name second.
            mHandler.onError(e.toString(), e.getClass().getSimpleName());
        }
        finally
        {
            // Each cleanup step has its own try, so a failure in one still lets the others run;
            // such failures are only printed.
            if (conn != null)
                try
                {
                    conn.disconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            if(gzipStream != null)
            {
                try
                {
                    gzipStream.flush();
                    gzipStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (os != null)
            {
                try
                {
                    os.flush();
                    os.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same steps as doHttpRequest on an HttpsURLConnection, ending in executeSecure instead of
     * execute; a change to one path needs the same change in the other.
     */
    private void doHttpsRequest(HttpMethod method, Map<String, String> params, HttpRequestTask mHandler, Boolean isNewProtocol, String dateKey, int connectTimeout, int readTimeOut) {
        OutputStream os = null;
        HttpsURLConnection httpsconn = null;
        OutputStream gzipStream = null;
        try
        {
            URL url = new URL(this.url);
            httpsconn=(HttpsURLConnection) url.openConnection();
            httpsconn.setConnectTimeout(connectTimeout);
            httpsconn.setReadTimeout(readTimeOut);
            applyHeaders(httpsconn);

            if (method == HttpMethod.GET)
            {
                httpsconn.setRequestMethod("GET");
            }
            else
            {
                if(isNewProtocol){
                    httpsconn.setRequestMethod("POST");
                    byte[] postData = toJsonBytes(params);
                    //生成随机的密钥与向量
                    String keys=RandomUtils.generateKey();
                    String key = keys.substring(0, 16);
                    String iv = keys.substring(16);

                    //增加dateKey返回的第一个英文字符，用于解码
                    String mKey = dateKey.substring(1);
                    String firstChar = dateKey.substring(0, 1);
                    // aes-key 获取
                    String datekey = EncodeUtils.encrypt(keys.getBytes(), EncodeUtils.parseKey(mKey));


                    byte[] encrypted = CryptoUtils.encrypt(postData, key, iv);

                    // 配置连接
                    httpsconn.setRequestProperty("Content-Type", "application/json");
                    httpsconn.setRequestProperty("Content-Encoding", "gzip");
                    httpsconn.setRequestProperty("Data-Key",firstChar+datekey);
                    httpsconn.setRequestProperty("sdkVersion","2.3.5.3");
                    // Same early exit with code 1007 as the plain path, before any body is
                    // written.
                    if(StringUtils.isEmpty(datekey)){
                        mHandler.onError("1007", "datekey is empty");
                        return;
                    }else{
                        gzipStream = httpsconn.getOutputStream();
                        //写入加密后的json数据
                        gzipStream.write(encrypted);
                    }
                }else{
                    httpsconn.setRequestMethod("POST");
                    byte[] postData = toFormBytes(params);

                    httpsconn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                    httpsconn.setRequestProperty("Content-Length",
                            Integer.toString(postData.length));

                    os = httpsconn.getOutputStream();
                    os.write(postData);
                }
            }
            mHandler.executeSecure(httpsconn);
        }
        catch (Exception e)
        {
            mHandler.onError(e.toString(), e.getClass().getSimpleName());
        }
        finally
        {
            if (httpsconn != null)
                try
                {
                    httpsconn.disconnect();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            if(gzipStream != null)
            {
                try
                {
                    gzipStream.flush();
                    gzipStream.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (os != null)
            {
                try
                {
                    os.flush();
                    os.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
