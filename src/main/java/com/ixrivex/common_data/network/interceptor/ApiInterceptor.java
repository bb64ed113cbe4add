/*
 * Rewrites every outgoing OkHttp request and reacts to selected response status codes, reading the
 * Retrofit method's annotations through the request's Invocation tag. In order, it adds the stored
 * access token as Authorization unless one is already set or the method carries EventMarker, then
 * replaces User-Agent with version data plus the live activity count. Any request with a body then
 * has its parameters merged into a single JSON object with common device fields, passed to the
 * host for adjustment, optionally encrypted and re-sent as a JSON POST. After the call, it shows a
 * toast for certain status codes, and on 401 logs out, unless the method's ErrorInterceptor claims
 * the code.
 */
package com.ixrivex.common_data.network.interceptor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.annotation.ActionMarker;
import com.sysavia.common_lib.annotation.ApiMarker;
import com.sysavia.common_lib.annotation.CryptoConfig;
import com.sysavia.common_lib.annotation.ErrorInterceptor;
import com.sysavia.common_lib.annotation.EventMarker;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.helper.LifeCycleHelper2;
import com.ixrivex.common_data.crypto.CipherUtils;
import com.ixrivex.common_data.network.converter.FastConverterFactory;
import com.ixrivex.common_data.network.exception.ServerException;
import com.ixrivex.common_data.utils.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Invocation;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;

/**
 * 拦截器
 */
public class ApiInterceptor implements Interceptor {
    /**
     * Tag used for every Logger call in this interceptor.
     */
    public final static String TAG = "MInterceptor";
    /**
     * Built once per interceptor, with the last segment fixed at 0. intercept then appends the
     * activity count, giving for example Android/<version>_<code>_<name>_0_3 when three activities
     * are alive.
     */
    private final String userAgent = String.format("Android/%s_%s_%s_%s", CommonManager.getAppVersion(),
            CommonManager.getVersionCode(), CommonManager.getAppVersionName(), 0);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request query = chain.request();

        /**获取token*/
        String cp = CommonManager.getAccessToken();

        // Header changes go into a copy of the request, so the original stays untouched for the
        // token checks.
        Request.Builder builder = query.newBuilder();
        /**添加token*/
        processHeaderToken(query, cp, builder);
        /**添加User-Agent*/
        builder.removeHeader("User-Agent")
                .addHeader("User-Agent", String.format("%s_%s",
                        userAgent, LifeCycleHelper2.getInstance().getActivityCount()));
        // The request is rebuilt here so that the body rewrite starts from a request that already
        // carries the new headers.
        query = builder.build();
        /**添加加密参数*/
        RequestBody body = query.body();
        // A request without a body, such as a GET, skips the rewrite entirely: it gets no common
        // fields and no encryption.
        if (body != null) {
            query = buildRequestBody(query, body);
        }

        /**实际调用网络请求*/
        Response response = chain.proceed(query);

        /**处理code*/
        handleResponseCode(response);
        // Status handling only has side effects; the response is always returned unchanged.
        return response;
    }

    /**
     * 在特定API 参数添加一个平台的参数
     *
     * @param paramObj 处理加密参数
     */
    private void addChannelParam(JSONObject paramObj, Invocation invocation) {
        // Invocation is null for requests that Retrofit did not build, and those get no channel
        // field.
        if (invocation == null) {
            Logger.w(TAG, "addChannelParam: invocation == null");
            return;
        }
        Method method = invocation.method();
        // ApiMarker is only looked for when the method has more than one annotation, so a method
        // whose sole annotation is ApiMarker gets no channel field.
        if (method.getAnnotations().length > 1) {
            ApiMarker apiMarker = method.getAnnotation(ApiMarker.class);
            if (apiMarker != null) {
                // Added after the body and the host hook, so it overwrites any app_channel they
                // supplied.
                paramObj.put("app_channel", CommonManager.getAppVersionName());
            }
        }
    }

    /**
     * 构建 请求参数
     * 普通请求与动态注入的请求处理
     *
     * @param oldRequest   oldRequest
     * @param oldReqBody 原始参数
     * @return 新请求
     */
    private Request buildRequestBody(Request oldRequest,
                                          RequestBody oldReqBody) throws IOException {
        // The common fields go in first, so a body field with the same name replaces them.
        JSONObject paramObj = new JSONObject(10);
        paramObj.put("app_version", CommonManager.getAppVersion());
        paramObj.put("app_platform", CommonManager.getPlatform());
        paramObj.put("device_id", CommonManager.getDeviceId());

        // A length of 0 skips the merge and the host hook. An unknown length of -1 counts as
        // having content.
        if (oldReqBody.contentLength() != 0) {
            if (oldReqBody instanceof FormBody) {
                /**PostMap请求 添加到请求参数中*/
                FormBody oldFormBody = (FormBody) oldReqBody;

                // In this mode the Retrofit argument objects are used instead of the form strings,
                // so numbers and other types keep their type in the JSON.
                if (CommonManager.isInvocationArgsEnabled()) {
                    /**
                     * 动态Invocation注入 请求 处理
                     */
                    Invocation invocation = oldRequest.tag(Invocation.class);
                    if (invocation != null) {
                        List<?> args = invocation.arguments();
                        boolean containsNull = false;
                        for (Object arg : args) {
                            if (arg == null) {
                                containsNull = true;
                                break;
                            }
                        }
                        // If arguments and form fields match one to one, the i-th argument goes
                        // under the i-th field name. For example, (@Field("a") int x, @Field("b")
                        // String y) called with (5, "z") gives the form a=5,b=z, and both sizes
                        // are 2, so a→5 as an Integer and b→"z". A null @Field is left out of the
                        // form, and a FieldMap expands into several fields, so either one sends
                        // the request down the branch below.
                        if (containsNull || args.size() != oldFormBody.size()) {
                            /**
                             * 存在 null 参数 或者 参数数量 发生改变
                             * 使用默认常用的参数注解类型进行处理
                             * 支持@Field 与 FieldMap
                             */
                            Method method = invocation.method();
                            boolean hasAnnotation = method.isAnnotationPresent(ActionMarker.class);
                            if (hasAnnotation) {
                                /**这个类型的请求都是需要处理的*/
                                Annotation[][] parameterAnnotations = method.getParameterAnnotations();
                                int size = parameterAnnotations.length;
                                for (int i = 0; i < size; i++) {
                                    Annotation[] annotations = parameterAnnotations[i];
                                    if (annotations != null && annotations.length > 0) {
                                        // Only each parameter's first annotation is examined. A
                                        // parameter whose first annotation is neither Field nor
                                        // FieldMap adds nothing, and a null @Field argument is
                                        // stored as null.
                                        Annotation annotation = annotations[0];
                                        if (annotation instanceof Field) {
                                            Object value = args.get(i);
                                            Field field = (Field) annotation;
                                            paramObj.put(field.value(), value);
                                        } else if (annotation instanceof FieldMap) {
                                            Object param = args.get(i);
                                            if (param instanceof Map) {
                                                Map paramMap = (Map) param;
                                                Set<?> entrySet = paramMap.entrySet();
                                                for (Object o : entrySet) {
                                                    Map.Entry entry = (Map.Entry) o;
                                                    Object key = entry.getKey();
                                                    Object value = entry.getValue();
                                                    paramObj.put((String) key, value);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                /**没有注解*/
                                for (int i = 0; i < oldFormBody.size(); i++) {
                                    // Without ActionMarker, the code falls back to the form's
                                    // string values.
                                    String name = oldFormBody.name(i);
                                    String value = oldFormBody.value(i);
                                    paramObj.put(name, value);
                                }
                            }
                        } else {
                            /**
                             * 未发生参数改变 直接添加到原始参数
                             */
                            for (int i = 0; i < oldFormBody.size(); i++) {
                                // The form supplies only the names here; the values are the typed
                                // arguments.
                                paramObj.put(oldFormBody.name(i), args.get(i));
                            }
                        }
                    } else {
                        /**
                         * 空 使用原始参数
                         */
                        for (int i = 0; i < oldFormBody.size(); i++) {
                            // With no Invocation tag there are no arguments to read, so the form
                            // strings are used.
                            String name = oldFormBody.name(i);
                            String value = oldFormBody.value(i);
                            paramObj.put(name, value);
                        }
                    }
                } else {
                    for (int i = 0; i < oldFormBody.size(); i++) {
                        String name = oldFormBody.name(i);
                        String value = oldFormBody.value(i);
                        // A field sent once per item (a @Field List) keeps every item, as a list.
                        if (i > 0 && name.equals(oldFormBody.name(i - 1))) {
                            // Trace for ids=1, ids=2, ids=3. At i=1, first is "1", so a new array
                            // becomes ["1","2"]. At i=2, first is that array and "3" is appended.
                            // Only adjacent repeats are grouped; the same name appearing later,
                            // after a different name, overwrites the earlier value.
                            Object first = paramObj.get(name);
                            JSONArray items = first instanceof JSONArray ? (JSONArray) first : new JSONArray();
                            // The identity check stops an existing array from being added into
                            // itself.
                            if (items != first) {
                                items.add(first);
                            }
                            items.add(value);
                            paramObj.put(name, items);
                        } else {
                            paramObj.put(name, value);
                        }
                    }
                }
            } else {
                /**JSON请求 添加到请求参数中*/
                Buffer buffer = new Buffer();
                // Any body that is not a form is read whole and parsed as a single JSON object.
                oldReqBody.writeTo(buffer);
                String requestString = buffer.readUtf8();
                // An empty body is only logged; parsing still goes ahead.
                if (TextUtils.isEmpty(requestString)) {
                    Logger.d(TAG, "encParams: requestString empty or null");
                }
                JSONObject jsonObject = JSON.parseObject(requestString);
                // Keys from the body override the common fields.
                paramObj.putAll(jsonObject);
            }

            /**原始参数添加 与更改*/
            if (!CommonManager.getHost().handleParams(oldRequest, paramObj)) {
                throw new ServerException();
            }
        }

        // Runs even for bodies of length 0, after the host hook.
        addChannelParam(paramObj, oldRequest.tag(Invocation.class));

        /**请求参数加密处理*/
        String jsonString = buildParamString(oldRequest, paramObj);

        // The rewritten request is always a JSON POST, whatever its original method or content
        // type was.
        RequestBody requestBody = RequestBody.create(MediaType
                .parse("application/json;charset=UTF-8"), jsonString);
        oldRequest = oldRequest.newBuilder()
                .post(requestBody)
                .build();
        return oldRequest;
    }

    /**
     * 判断当前code 是否拦截
     *
     * @param response 响应
     * @return true 拦截 / false 不拦截
     */
    private boolean isInterceptedCode(Response response) {
        // Any failure while reading annotations counts as not intercepted, so the normal code
        // handling runs.
        try {
            Request oldRequest = response.request();
            Invocation invocation = oldRequest.tag(Invocation.class);
            if (invocation != null) {
                Method method = invocation.method();
                boolean annotated = method.isAnnotationPresent(ErrorInterceptor.class);
                if (annotated) {
                    ErrorInterceptor interceptor = method.getAnnotation(ErrorInterceptor.class);
                    if (interceptor != null) {
                        /**拦截code关闭*/
                        boolean interceptErrCode = interceptor.isInterceptErrCode();
                        // With isInterceptErrCode off, the method's errCode list is ignored.
                        if (!interceptErrCode) return false;

                        int[] ints = interceptor.errCode();
                        if (ints != null) {
                            int code = response.code();

                            boolean oneSelf = false;
                            // The list is matched against the HTTP status code, not against a
                            // field in the response body.
                            for (int i : ints) {
                                if (i == code) {
                                    oneSelf = true;
                                    break;
                                }
                            }
                            if (oneSelf) {
                                Logger.i(TAG, "interceptCode: 拦截code  " + code);
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "respCodeProcess: ", e);
        }
        return false;
    }

    /**
     * 请求参数加密处理
     */
    private String buildParamString(Request oldRequest, JSONObject paramObj) {
        // CryptoConfig is read per Retrofit method; requests without an Invocation tag follow only
        // the global flag.
        Invocation oldInvocation = oldRequest.tag(Invocation.class);
        CryptoConfig cryptoConfig = null;
        if (oldInvocation != null) {
            Method method = oldInvocation.method();
            if (method != null) {
                cryptoConfig = method.getAnnotation(CryptoConfig.class);
            }
        }

        boolean encrypt = false;
        String key;
        String jsonString = paramObj.toJSONString();
        if (cryptoConfig != null) {
            boolean skipEnDecrypt = cryptoConfig.isSkipEnDecrypt();
            boolean skipEncrypt = cryptoConfig.isSkipEncrypt();
            // Either skip flag returns plain JSON, even when encryption is globally enabled.
            if (skipEnDecrypt || skipEncrypt) {
                /**跳过加密*/
                return jsonString;
            }
            encrypt = cryptoConfig.isEncrypt();
        }

        // Encryption runs if it is globally enabled or the method asks for it. The key is the
        // method's own key only when the method requested encryption; otherwise it is the shared
        // key. For example, with the global flag on and no annotation, encrypt stays false, so
        // FastConverterFactory.decryptKey is used.
        if (CommonManager.isEncryptEnabled() || encrypt) {
            key = encrypt
                    ? cryptoConfig.encryptKey() : FastConverterFactory.decryptKey;
            jsonString = CipherUtils.encrypt(jsonString, key);
            // The caller's object is reused as the envelope, leaving only the ciphertext under the
            // data field.
            paramObj.clear();
            paramObj.put(FastConverterFactory.dataFieldKey, jsonString);
            jsonString = paramObj.toJSONString();
        }
        return jsonString;
    }

    /**
     * 处理响应code
     */
    private void handleResponseCode(Response response) {
        // A code claimed by the method's ErrorInterceptor gets no toast and no logout.
        if (isInterceptedCode(response)) return;

        if (response != null) {
            int code = response.code();
            switch (code) {
                case 401:
                    /**登录失效*/
                    ToastUtil.show("登录失败，请重新登录");
                    // The analytics report is wrapped in its own catch, so a failure there still
                    // lets the logout below run.
                    try {
                        Request request = response.request();
                        HttpUrl path = request.url();
                        MobclickAgent.onEvent(AppBase.getContext(), "ws_close",
                                String.format("%s %s", "协议401 即将断开WS", path));
                    } catch (Exception e) {
                        Logger.e(TAG, "respCodeProcess: ", e);
                    }
                    // Runs on every 401 that is not intercepted, after the toast.
                    CommonManager.getHost().logout(true);
                    break;
                // The codes 403, 503, 423, 426 and 428 only show a toast. Any other code gets no
                // handling here.
                case 403:
                    /**
                     * 账号被锁
                     */
                    ToastUtil.show("用户已被锁定");
                    break;
                case 503:
                    /**系统异常*/
                    ToastUtil.show("服务器异常");
                    break;
                case 423:
                    /**
                     * 账号被封禁
                     */
                    ToastUtil.show("此账号已被封禁");
                    break;
                case 426:
                    /**用户名或密码错误*/
                    ToastUtil.show("用户名或密码错误");
                    break;
                case 428:
                    /**验证码失效*/
                    ToastUtil.show("验证码失效");
                    break;
            }
        }
    }


    /**
     * 处理请求的token
     */
    private void processHeaderToken(Request oldRequest, String cp,
                                      Request.Builder builder) {
        // With no stored token, no Authorization is added; a header already on the request stays
        // because the builder copied it.
        if (TextUtils.isEmpty(cp)) {
            Logger.i(TAG, "processHeaderToken: token null");
            return;
        }
        String authorization = oldRequest.header("Authorization");
        // An Authorization header set by the caller takes precedence over the stored token.
        boolean hasCustomToken = !TextUtils.isEmpty(authorization);
        if (!hasCustomToken) {
            Invocation invocation = oldRequest.tag(Invocation.class);
            if (invocation == null) {
                // Requests not built by Retrofit always receive the token.
                builder.addHeader("Authorization", cp);
            } else {
                try {
                    Method method = invocation.method();
                    boolean annotated =
                            method.getAnnotation(EventMarker.class) != null;
                    // Methods marked with EventMarker are sent without the token. If reading the
                    // annotations fails, no header is added either.
                    if (!annotated) {
                        builder.addHeader("Authorization", cp);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "processHeaderToken: ", e);
                }
            }
        } else {
            Logger.i(TAG, "processHeaderToken: 使用自定义 token");
        }
    }
}
