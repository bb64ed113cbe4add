/*
 * Provides an order-quantity stepper: the minus and plus labels change a count that starts at 1
 * and is shown in the middle label, and each change is reported to an optional CountListener. When
 * isCny is set to 1, both buttons only show a toast and leave the count unchanged.
 */
package com.ixrivex.common_data.view.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

/**
 * @description 用于控制订单数量的控件。
 */
public class TakeCountView extends BaseView {
    private final TextView decButton;
    private final TextView addButton;
    private final TextView countText;
    private int count = 1;
    private CountListener listener;
    /**
     * Only the value 1 locks the count; the default 0 allows changes.
     */
    private int isCny;

    public TakeCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        decButton = (TextView) findView(R.id.tv_dec);
        countText = (TextView) findView(R.id.tv_count);
        addButton = (TextView) findView(R.id.tv_add);

        decButton.setOnClickListener(this::decrease);
        addButton.setOnClickListener(this::increase);
    }

    private void decrease(View v) {
        if (isCny == 1) {
            showCenterToast("订单数无法更改");
            return;
        }
        // At 1 the count stays at 1 and a toast is shown, yet the listener is still called with 1
        // and the text is refreshed.
        if (count == 1) {
            showCenterToast("订单数最少为1");
        } else {
            count--;
        }
        if (listener != null) {
            listener.onDecrease(count);
        }
        countText.setText(String.format("%d", count));
    }

    private void increase(View v) {
        if (isCny == 1) {
            showCenterToast("订单数无法更改");
            return;
        }
        // No upper limit is applied here.
        ++count;
        countText.setText(String.format("%d", count));
        if (listener != null) {
            listener.add(count);
        }
    }

    public int getCount() {
        return count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_take_count;
    }

    public void setIsCny(int isCny) {
        this.isCny = isCny;
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }


    public interface CountListener {
        void onDecrease(int count);

        void add(int count);
    }

    /**
     * Empty callbacks for callers that need only one of them; because it is a non-static inner
     * class, creating one requires a TakeCountView instance.
     */
    public class CountListenerAdapter implements CountListener {

        @Override
        public void onDecrease(int count) {

        }

        @Override
        public void add(int count) {

        }
    }
}
