/*
 * Singleton that builds the parameter maps passed to post: a base set, a device set, and the
 * device set plus a sign entry. Each builder returns a new mutable HashMap, so a caller may add
 * entries without affecting later calls.
 */
package com.chuanglan.shanyan_sdk.network;

import java.util.HashMap;
import java.util.Map;

public class RequestParams
{

    /**
     * volatile so a thread that sees a non-null reference also sees the fully built object, which
     * the double-checked locking in getInstance depends on.
     */
    private static volatile  RequestParams mRequestParams;

    private RequestParams() {
    }

    public static RequestParams getInstance()
    {
        if (mRequestParams == null)
        {
            synchronized (RequestParams.class)
            {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (mRequestParams == null)
                {
                    mRequestParams = new RequestParams();
                }
            }
        }
        return mRequestParams;
    }

    /**
     * 构造基础参数并返回
     * @param packageName 包名
     * @param packageSign 包签名
     * @return Map
     */
    public Map<String, String> buildBaseParams(String appId,String randoms,String content,String packageName,String packageSign)
    {
        // Null arguments are stored as null values, which URLEncoder rejects if the map is sent as
        // a form body.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", appId);
        params.put("randoms", randoms);
        params.put("content", content);
        params.put("packageName", packageName);
        params.put("packageSign", packageSign);
        return params;
    }

    /**
     * 构造带设备参数的参数并返回
     * @param packageSign 包签名
     * @param packageName 包名
     * @return Map
     */
    public Map<String, String> buildDeviceParams(String packageSign, String version, String appId, String randoms, String client, String packageName, String bundleId ,String device){
        Map<String, String> params = new HashMap<String, String>();

        params.put("packageSign",packageSign);
        params.put("appId",appId);
        params.put("client",client);
        params.put("bundleId",bundleId);
        params.put("packageName",packageName);
        params.put("randoms",randoms);
        params.put("version",version);
        params.put("device",device);

        return params;
    }

    /**
     * 构造带签名的参数并返回
     * @param packageSign 包签名
     * @param packageName 包名
     * @return Map
     */
    public Map<String, String> buildSignedParams(String packageSign, String version, String appId, String randoms, String client, String packageName, String bundleId ,String sign ,String device){
        // The same eight entries as buildDeviceParams plus sign; all keys are distinct, so no put
        // overwrites another.
        Map<String, String> params = new HashMap<String, String>();
        params.put("packageSign",packageSign);
        params.put("appId",appId);
        params.put("client",client);
        params.put("bundleId",bundleId);
        params.put("packageName",packageName);
        params.put("randoms",randoms);
        params.put("version",version);
        params.put("sign",sign);
        params.put("device",device);
        return params;
    }

}
