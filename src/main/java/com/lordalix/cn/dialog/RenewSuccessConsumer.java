/*
 * Completes a successful renewal by showing a success toast, passing an empty string to the
 * renewal dialog's listener, then closing that dialog.
 */
package com.lordalix.cn.dialog;

import io.reactivex.functions.Consumer;

class RenewSuccessConsumer implements Consumer<String> {
    final DressRenewDialog.RenewClickListener outer;

    RenewSuccessConsumer(DressRenewDialog.RenewClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void accept(String s) throws Exception {
        outer.dialog.showToast("续费成功");
        outer.dialog.renewListener.onRenewed("");
        outer.dialog.dismissAllowingStateLoss();
    }
}
