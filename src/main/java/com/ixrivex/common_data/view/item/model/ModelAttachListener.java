/*
 * Callback run when an ItemModel gets a non-null view bound.
 */
package com.ixrivex.common_data.view.item.model;

public interface ModelAttachListener {
    void onAttach(ItemModel itemModel);
}
