/*
 * Binds InputGifNumDialog's views: the constructor finds each view by id in the inflated layout
 * and writes it into the dialog's package-visible fields. It also attaches click listeners that
 * forward to the dialog's OnClick. The three clickable views are kept here so that unbind can
 * detach their listeners. After unbind has run, every field is null, and a second call throws.
 */
package com.lordalix.cn.activity.room.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.R;

public class InputGifNumDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private InputGifNumDialog target;

    private View viewIvClear;
    private View viewCancel;
    private View viewSend;

    @UiThread
    public InputGifNumDialog_ViewBinding(final InputGifNumDialog target, View source) {
        this.target = target;

        // One local is reused for each clickable view: it is looked up once, then cast, stored and
        // given a listener.
        View view;
        // The required lookups throw if the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'OnClick'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        viewIvClear = view;
        // ButterKnife's debouncing listener drops a click that comes in before the previous one
        // has been handled, which stops quick double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_button_cancel, "field 'commonButtonCancel' and method 'OnClick'");
        target.commonButtonCancel = Utils.castView(view, R.id.common_button_cancel, "field 'commonButtonCancel'", CommonButton.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_button_send, "field 'commonButtonSend' and method 'OnClick'");
        target.commonButtonSend = Utils.castView(view, R.id.common_button_send, "field 'commonButtonSend'", CommonButton.class);
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InputGifNumDialog target = this.target;
        // A second unbind fails fast rather than touching views that have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editInput = null;
        target.ivClear = null;
        target.price = null;
        target.commonButtonCancel = null;
        target.commonButtonSend = null;

        // Removing the listeners drops their reference to the dialog, so the views no longer hold
        // it.
        viewIvClear.setOnClickListener(null);
        viewIvClear = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSend.setOnClickListener(null);
        viewSend = null;

    }
}
