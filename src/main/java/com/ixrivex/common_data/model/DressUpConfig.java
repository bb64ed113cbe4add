/*
 * Adds an integer dressUpConfigId, 0 when never set, to the generic ApiResponse fields.
 */
package com.ixrivex.common_data.model;

public class DressUpConfig<T> extends ApiResponse<T> {
    private int dressUpConfigId;
    
    public int getDressUpConfigId() {
        return dressUpConfigId;
    }
    
    public void setDressUpConfigId(int dressUpConfigId) {
        this.dressUpConfigId = dressUpConfigId;
    }
}
