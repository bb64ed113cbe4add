package com.chuanglan.shanyan_sdk.network;

import android.content.Context;

import java.util.Map;

/**
 * Public entry point over the package-private HttpRequest. Both overrides pass their arguments to
 * request() unchanged.
 */
public class DefaultHttpRequest extends HttpRequest
{

    public DefaultHttpRequest(String url,Context context)
    {
        super(url,context);
    }

    /**
     * post请求
     * @param params 传递参数
     * @param mHandler 返回成功或失败的回调 比如返回StringResponseHandler
     * @param isNewProtocol 为true时以加密的json方式提交
     * @param dateKey 密钥
     */
    @Override
    public void post(Map<String, String> params, HttpRequestTask mHandler,Boolean isNewProtocol,String dateKey)
    {
        request(HttpMethod.POST, params, mHandler,isNewProtocol,dateKey);
    }

    /**
     * get请求
     * @param mHandler 回调函数，具体规定请参考{@link HttpRequestTask}
     */
    @Override
    public void get(HttpRequestTask mHandler)
    {
        // GET sends no body, so dateKey is never read and the timeouts come from initTimeOut.
        request(HttpMethod.GET, null, mHandler,false,"");
    }
}
