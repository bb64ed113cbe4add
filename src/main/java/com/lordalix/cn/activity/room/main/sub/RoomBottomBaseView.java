/*
 * Abstract BaseView that adds one operation, setBottomEnabled(boolean), for subclasses to
 * implement. Its two constructors forward the context, and optionally the XML attributes, to
 * BaseView.
 */
package com.lordalix.cn.activity.room.main.sub;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;

public abstract class RoomBottomBaseView extends BaseView {

    public abstract void setBottomEnabled(boolean on);

    public RoomBottomBaseView(@NonNull Context context) {
        super(context);
    }

    public RoomBottomBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
