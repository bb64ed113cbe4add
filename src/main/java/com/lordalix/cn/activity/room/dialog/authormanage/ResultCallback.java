/*
 * Whenever the role request emits, passes the level chosen in the menu to the dialog's callback
 * and ignores the emitted value.
 */
package com.lordalix.cn.activity.room.dialog.authormanage;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;

class ResultCallback extends SimpleObserver<Object> {
    final MenuItemClickListener listener;

    ResultCallback(MenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onNext(@NonNull Object o) {
        listener.binder.callback.onNext(listener.actionType);
    }
}
