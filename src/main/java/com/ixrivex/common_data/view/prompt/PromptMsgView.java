/*
 * Displays one prompt message in the tv_prompt TextView of its layout. The text first comes from
 * the prompt_msg XML attribute, and setMsg can replace it later.
 */
package com.ixrivex.common_data.view.prompt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;

public class PromptMsgView extends BaseView {
    private final TextView msgView;

    private final String promptMsg;

    public PromptMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.sysavia.common_lib.R.styleable.PromptMsgView);
        // The value is null when the attribute is absent, and TextView shows null as empty text.
        this.promptMsg = typedArray.getString(com.sysavia.common_lib.R.styleable.PromptMsgView_prompt_msg);
        // The attributes are read before recycling, because the TypedArray must not be used
        // afterwards.
        typedArray.recycle();
        this.msgView = (TextView) findView(com.sysavia.common_lib.R.id.tv_prompt);
    
        setMsg(this.promptMsg);
    }

    @Override
    public int getLayoutId() {
        return com.sysavia.common_lib.R.layout.view_prompt_msg;
    }

    public void setMsg(String msg) {
        msgView.setText(msg);
    }
}
