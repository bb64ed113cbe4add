/*
 * Selection callback type that ItemModel stores but never calls itself.
 */
package com.ixrivex.common_data.view.item.model;

public interface ModelSelectListener {
    void onSelect(ItemModel itemModel);
}
