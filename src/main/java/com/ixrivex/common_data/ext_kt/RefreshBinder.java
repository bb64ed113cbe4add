package com.ixrivex.common_data.ext_kt;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class RefreshBinder {

    /**
     * Hands every pull-down offset of the header (in px) to onOffset, while dragging and while it
     * springs back.
     */
    public static void bindHeaderOffset(RefreshLayout refreshLayout, Function1<Integer, Unit> onOffset) {
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset,
                                       int headerHeight, int maxDragHeight) {
                onOffset.invoke(offset);
            }
        });
    }
}
