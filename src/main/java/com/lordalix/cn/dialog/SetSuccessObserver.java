package com.lordalix.cn.dialog;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.lordalix.cn.nav.event.Dimension2;

/**
 * Result handler for applying a dress-up. It reaches the dialog through three nested outer
 * references.
 */
class SetSuccessObserver extends SimpleObserver<Object> {
   final DressUseListener parentRef;

   SetSuccessObserver(DressUseListener useListener) {
      this.parentRef = useListener;
   }

   @Override
   public void onNext(@NonNull Object t) {
      // Order: toast, then the Dimension2 event so subscribers can react, then dismiss.
      this.parentRef.outer.outer.outer.showToast("设置成功");
      EventBus.post(new Dimension2());
      this.parentRef.outer.outer.outer.dismissAllowingStateLoss();
   }
}
