package com.lordalix.cn.activity.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Holds the pairing RemoveItemObserver works on: a row's item and the adapter it is shown in.
 */
final class RemovableListAdapter {

    private RemovableListAdapter() {
    }

    static final class RemoveAction {
        final BaseQuickAdapter<?, ?> adapter;
        final Object item;

        RemoveAction(BaseQuickAdapter<?, ?> adapter, Object item) {
            this.adapter = adapter;
            this.item = item;
        }
    }
}
