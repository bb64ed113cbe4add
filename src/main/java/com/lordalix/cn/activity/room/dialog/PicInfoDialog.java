/*
 * Shows an HTML string in a scrollable text view inside a dialog whose height wraps its content.
 * The caller supplies the string through setContent before the view is created, and onViewCreated
 * dismisses the dialog at once when that string is null or empty.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;

/**
 * 显示可滚动的 HTML 文本
 */
public class PicInfoDialog extends BaseDialogFragment {

    private String content;

    /**
     * Call this before the dialog's view is created, because onViewCreated reads the field only
     * then.
     */
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvContent = view.findViewById(R.id.tv_content);
        View ivClose = view.findViewById(R.id.iv_close);


        // With nothing to render, the dialog dismisses itself instead of showing an empty panel,
        // and the return skips the rest of the setup.
        if (TextUtils.isEmpty(content)) {
            dismiss();
            return;
        }

        // The scroller together with ScrollingMovementMethod lets long HTML text scroll inside the
        // text view instead of growing it.
        tvContent.setScroller(new Scroller(getContext()));
        tvContent.setMovementMethod(new ScrollingMovementMethod());
        tvContent.setText(Html.fromHtml(content));
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_pic_info;
    }

    @Override
    protected int computeHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
