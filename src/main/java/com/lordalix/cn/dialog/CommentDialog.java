/*
 * Shows a bottom-anchored comment input. The caller sets the hint, length limit, background and
 * submit listener before showing. When the view is built, the field takes focus and the soft
 * keyboard is shown after a delay. The background and hint are applied, and a length filter plus
 * this class as text watcher keep a "typed/max" counter in step. Tapping send rejects blank input
 * with a toast; otherwise it hands the trimmed text to the listener and dismisses, and onDismiss
 * then hides the keyboard.
 */
package com.lordalix.cn.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.R;

/**
 * 评论弹窗
 */
public class CommentDialog extends BaseDialogFragment
        implements View.OnClickListener, TextWatcher {
    private static final String TAG = "CommentDialogFragment";
    /**
     * Zero means none was set, and onViewCreated then paints the content view plain white instead.
     */
    @DrawableRes
    private int backgroundRes = 0;
    private EditText inputView;
    TextView countView;

    private CommentSubmitListener listener;
    private String content;
    /**
     * Defaults to 100; zero turns off both the input filter and the initial counter text in
     * setupInputLimit.
     */
    private int maxLength = 100;
    private String hint;

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_dynamic_comment;
    }

    private void focusInput() {
        inputView.requestFocus();
        AppUtils.showSoftInputDelayed(inputView, requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View contentView = view.findViewById(R.id.content_view);
        inputView = view.findViewById(R.id.et_input);
        focusInput();

        CommonButton btSend = view.findViewById(R.id.common_send);
        countView = view.findViewById(R.id.tv_input_change);
        if (backgroundRes != 0) {
            contentView.setBackgroundResource(backgroundRes);
        } else {
            contentView.setBackgroundColor(Color.WHITE);
        }
        btSend.setOnClickListener(this);
        applyHint();
        setupInputLimit();
    }

    private void setupInputLimit() {
        // With maxLength 0 no filter is added, and the counter keeps its layout text until the
        // first edit, when afterTextChanged writes, for example, "3/0".
        if (maxLength != 0) {
            inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            countView.setText(AppUtils.formatString("%d/%d", 0, maxLength));
        }
        // The watcher is added even when no limit applies, so the counter updates on every edit.
        inputView.addTextChangedListener(this);
    }

    private void applyHint() {
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
            inputView.setHintTextColor(getResources().getColor(R.color.input_hint_color));
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // inputView is assigned in onViewCreated; hiding the keyboard here keeps it from staying
        // on screen after the dialog has closed.
        AppUtils.hideSoftInput(inputView);
    }


    @Override
    public float getDimAmount() {
        return 0.15f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count uses the trimmed text, so typing "  ab " shows 2/100 with the default limit,
        // while the length filter counts the untrimmed characters.
        int length = inputView.getText().toString().trim().length();
        countView.setText(String.format("%d/%d", length, maxLength));
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes whitespace-only input count as empty, so it is rejected with the toast
        // and the dialog stays open.
        String info = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(info)) {
            Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no listener set, the text is dropped but the dialog still dismisses.
        if (listener != null) {
            listener.onCommentSubmit(this, info);
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    public void setBackgroundRes(@DrawableRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public interface CommentSubmitListener {
        void onCommentSubmit(CommentDialog comment, String text);
    }
}
