package com.ixrivex.common_data.view.list;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.OooO0Oo.OooOO0O_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MRefreshLayout extends SmartRefreshLayout {

    public MRefreshLayout(Context context) {
        this(context, null);
    }

    public MRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seven SmartRefreshLayout setters are passed false when the view is built.
        OoooOo0(false);
        Oooo0(false);
        OooOoOO(false);
        OooOOO(false);
        OooOoo(false);
        Oooo00o(false);
        Oooo0o(false);
        // 防止多点触发
        setMotionEventSplittingEnabled(false);

    }

    @Override
    public SmartRefreshLayout OoooooO(OooOO0O_2 listener) {
        // Setting a listener through OoooooO turns OoooOo0 back on with true before delegating.
        OoooOo0(true);
        return super.OoooooO(listener);
    }
}
