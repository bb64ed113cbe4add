/*
 * Callback run by ItemModel.notifyUpdate with the model that changed.
 */
package com.ixrivex.common_data.view.item.model;

public interface ModelUpdateListener {
    void onUpdate(ItemModel itemModel);
}
