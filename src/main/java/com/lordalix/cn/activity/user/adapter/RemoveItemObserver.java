/*
 * Observer that, for each emitted value, removes the wrapped item from its adapter's data list and
 * then refreshes the whole list.
 */
package com.lordalix.cn.activity.user.adapter;

import androidx.annotation.NonNull;

import com.sysavia.common_lib.observer.SimpleObserver;

class RemoveItemObserver extends SimpleObserver<Object> {

    final RemovableListAdapter.RemoveAction wrapper;

    RemoveItemObserver(RemovableListAdapter.RemoveAction wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onNext(@NonNull Object o) {
        wrapper.adapter.getData().remove(wrapper.item);
        wrapper.adapter.notifyDataSetChanged();
    }
}
