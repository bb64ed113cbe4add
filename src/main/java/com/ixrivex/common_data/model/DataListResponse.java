/*
 * Wraps a list payload; getList returns an immutable empty list when data is null, while getData
 * returns the field unchanged.
 */
package com.ixrivex.common_data.model;

import java.util.Collections;
import java.util.List;

public class DataListResponse<T> {

    private List<T> data;

    public List<T> getData() {
        return data;
    }
    public List<T> getList() {
        if (data != null) {
            return data;
        }
        return Collections.emptyList();
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
