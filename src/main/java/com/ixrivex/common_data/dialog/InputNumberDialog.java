/*
 * Shows a number entry dialog anchored to the bottom of the screen, sized to its content, with a
 * dim amount of zero. onViewCreated finds the EditText and confirm button and wires the button to
 * submitInput. submitInput parses the typed text into an int and passes it to IntInputListener.
 */
package com.ixrivex.common_data.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.CommonButton;

public class InputNumberDialog extends BaseDialogFragment {

    private EditText input;
    private CommonButton confirmButton;
    /**
     * Receives the parsed number; it must be set for a click to close the dialog.
     */
    private IntInputListener listener;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_input_box;
    }

    public void setListener(IntInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        input = view.findViewById(R.id.edit_input);
        confirmButton = view.findViewById(R.id.common_button_confirm);
        confirmButton.setOnClickListener(this::submitInput);
    }

    private void submitInput(View view) {
        String num = input.getText().toString();
        // Empty text shows a toast and leaves the dialog open.
        if (TextUtils.isEmpty(num)) {
            showToast("请输入数量");
            return;
        }
        // Without a listener the click neither parses nor dismisses, so the dialog stays on
        // screen.
        if (listener != null) {
            // Integer.valueOf yields an Integer that is unboxed for onInput, so the text "12"
            // arrives as 12.
            listener.onInput(Integer.valueOf(num));
            dismiss();
        }
    }

    @Override
    protected int computeHeight() {
        // Lets the dialog height follow its content rather than a computed size.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getDimAmount() {
        return 0;
    }

    public interface IntInputListener {
        void onInput(int num);
    }
}
