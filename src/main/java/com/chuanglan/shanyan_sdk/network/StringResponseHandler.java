/*
 * Decodes a successful response body to text and passes it to onText, so subclasses handle strings
 * instead of bytes. A decoding failure goes to onError with the exception text and class name, as
 * HttpRequest reports request failures.
 */
package com.chuanglan.shanyan_sdk.network;

import java.io.UnsupportedEncodingException;

public abstract class StringResponseHandler extends HttpRequestTask
{

    private String charset = null;


    public StringResponseHandler()
    {
        this("utf-8");
    }

    /**
     * Private, so charset is always utf-8, the value the public constructor passes.
     */
    private StringResponseHandler(String charset)
    {
        super();
        this.charset = charset;
    }


    /**
     * 抽象回调，用于请求后获得回调值
     * @param respond 当charset为utf-8时，通过byte专成string时返回的值
     */
    protected abstract void onText(String respond);

    /**
     * @see HttpRequestTask#onSuccess(byte[])
     * @param content
     */
    @Override
    public void onSuccess(byte[] content)
    {
        try
        {
            String respond = new String(content, charset);
            onText(respond);
        }
        catch (UnsupportedEncodingException e)
        {
            onError(e.toString(), e.getClass().getSimpleName());
        }
    }

}
