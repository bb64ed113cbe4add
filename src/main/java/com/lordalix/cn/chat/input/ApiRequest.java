/*
 * Holds one request's settings (a type code, the model class, a tag and an error listener) and
 * passes each response on to its registered ResponseCallbacks.
 */
package com.lordalix.cn.chat.input;

import com.lordalix.cn.net.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class ApiRequest<T> {

    private int requestType;
    private Class<T> modelClass;

    private String tag;
    private ErrorListener errorListener;
    private List<ResponseCallback<T>> resultListeners;

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    /**
     * The list is created on the first add. Duplicates are kept, so a listener added twice is
     * called twice.
     */
    public boolean addResultListener(ResponseCallback<T> listener) {
        if (resultListeners == null) {
            resultListeners = new ArrayList<>();
        }
        return resultListeners.add(listener);
    }

    public Class<T> getModelClass() {
        return modelClass;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getTag() {
        return tag;
    }

    public void setModelClass(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    public ErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * Passes the same response to each listener in the order they were added. The raw ApiResponse
     * reaches each listener through an unchecked conversion to ApiResponse<T>.
     */
    public void dispatchResult(ApiResponse result) {
        for (ResponseCallback<T> listener : resultListeners) {
            listener.onResult(result);
        }
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
