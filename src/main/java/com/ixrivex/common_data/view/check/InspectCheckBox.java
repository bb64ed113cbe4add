/*
 * A check box whose public setChecked does nothing, so clicks and outside calls leave its state
 * alone. The state changes only through setCheckedEx or the proxy Checkable, both of which call
 * the superclass setter. A listener set through setOnClickCheckListener is asked isCheckEnabled on
 * each click and gets onCheckClick only when it returns true; the listener then decides whether to
 * check the box.
 */
package com.ixrivex.common_data.view.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * {@link #setChecked(boolean)}被屏蔽，选中状态只能通过{@link #setCheckedEx(boolean)}
 * 或{@link #getProxyCheckable()}修改；通过<tt>setOnClickCheckListener</tt>设置的点击回调
 * 仅在isCheckEnabled返回true时触发
 */
public class InspectCheckBox extends AppCompatCheckBox  {
    private static final String TAG = "InspectCheckBox";
    public interface OnCheckClickListener {
        void onCheckClick(CheckBox checkBox);
        boolean isCheckEnabled();
    }

    @Nullable
    private OnCheckClickListener checkListener;
    private Checkable proxyCheckable=new Checkable() {
        public boolean isChecked() {
            // Reads through the outer view, so the proxy and the box always report the same state.
            return InspectCheckBox.this.isChecked();
        }

        public void setChecked(boolean b) {
            InspectCheckBox.super.setChecked(b);
        }

        public void toggle() {
            // Goes to the superclass setter, because the box's own setChecked ignores every call.
            InspectCheckBox.super.setChecked(!InspectCheckBox.this.isChecked());
        }
    };

    public InspectCheckBox(@NonNull Context context) {
        this(context, null);
    }

    public InspectCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Checkable getProxyCheckable() {
        return proxyCheckable;
    }

    public void setChecked(boolean checked) {
        // 屏蔽外部直接修改选中状态
    }

    public void setCheckedEx(boolean checked) {
        super.setChecked(checked);
    }

    public void setOnClickCheckListener(@Nullable OnCheckClickListener checkListener){
        this.checkListener=checkListener;
        // Shares the single click listener slot, so it replaces any listener set through
        // setOnClickListener, and the reverse.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkListener != null) {
                    if (checkListener.isCheckEnabled()) {
                        checkListener.onCheckClick(InspectCheckBox.this);
                    }
                }
            }
        });
    }

    public void setOnClickListener(@Nullable OnClickListener checkListener){
        super.setOnClickListener(checkListener);
    }
}
