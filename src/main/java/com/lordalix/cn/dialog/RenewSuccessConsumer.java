package com.lordalix.cn.dialog;

import OooO0Oo.OooO00o.o000Oo0.OooOO0O_2;

/**
 * Success step of a renew request: it shows a toast, tells renewListener with an empty date, then
 * closes the renew dialog.
 */
class RenewSuccessConsumer implements OooOO0O_2<String> {
    final DressRenewDialog.RenewClickListener outer;

    RenewSuccessConsumer(DressRenewDialog.RenewClickListener clickListener) {
        this.outer = clickListener;
    }

    @Override
    public void accept(String s) throws Exception {
        // Reaches the dialog through the click listener, so renewListener must already be set.
        outer.dialog.showToast("续费成功");
        outer.dialog.renewListener.onRenewed("");
        outer.dialog.dismissAllowingStateLoss();
    }
}
