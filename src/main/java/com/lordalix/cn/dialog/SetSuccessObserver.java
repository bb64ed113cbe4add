/*
 * Applies the result of setting a dress-up in DressUpDialog. Each onNext shows the success toast,
 * posts Dimension2 on EventBus and dismisses the dialog. Only onNext is overridden here.
 */
package com.lordalix.cn.dialog;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.lordalix.cn.nav.event.Dimension2;

/**
 * Result handler for applying a dress-up in DressUpDialog.
 */
class SetSuccessObserver extends SimpleObserver<Object> {
   final DressUpDialog parentRef;

   SetSuccessObserver(DressUpDialog dialog) {
      this.parentRef = dialog;
   }

   @Override
   public void onNext(@NonNull Object t) {
      this.parentRef.showToast("设置成功");
      EventBus.post(new Dimension2());
      this.parentRef.dismissAllowingStateLoss();
   }
}
