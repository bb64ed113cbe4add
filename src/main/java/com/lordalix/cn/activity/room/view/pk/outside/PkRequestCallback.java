/*
 * Declares four no-argument callbacks, named for the outcomes of a PK request.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

public interface PkRequestCallback {
    void onAccept();

    void onReject();

    void onCancel();

    void onFinish();

}
