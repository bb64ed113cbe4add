/*
 * A text block with a toggle label that switches between four visible lines and the full text.
 * setContent sets the text, resets to the collapsed state and posts lineCountChecker.
 * lineCountChecker reads the line count later from the message queue rather than right after
 * setText, and shows the toggle only when the text needs more than four lines. Each click on the
 * toggle flips between the two states.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavia.common_lib.R;

public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private final String collapseLabel = "收起";
    private final String expandLabel = "全文";

    /**
     * The maximum number of lines to show in the collapsed state.
     */
    private static final int MAX_COLLAPSED_LINES = 4;
    private TextView descView;
    private TextView toggleView;
    private boolean expanded = false;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LinearLayout.inflate(context, R.layout.collapsible_textview, this);
        descView = (TextView) view.findViewById(R.id.desc_tv);
        toggleView = (TextView) view.findViewById(R.id.desc_op_tv);
        toggleView.setOnClickListener(this);
    }


    /**
     * The expanded state lifts the line limit and shows the collapse label; the collapsed state
     * caps the text at MAX_COLLAPSED_LINES and shows the expand label.
     */
    private void setState(boolean isExpanded) {
        if (isExpanded) {
            descView.setMaxLines(Integer.MAX_VALUE);
            toggleView.setText(collapseLabel);
        } else {
            descView.setMaxLines(MAX_COLLAPSED_LINES);
            toggleView.setText(expandLabel);
        }
    }

    public final void setContent(CharSequence content, TextView.BufferType bufferType) {
        descView.setText(content, bufferType);// 按给定的bufferType设置文本内容

        // 将Runnable对象中的任务（lineCountChecker）添加到消息队列中，  具体机制可以参考Handler与消息队列
        post(lineCountChecker);

        // New content always starts collapsed, even if the previous content was expanded.
        expanded = false;
        setState(expanded);
    }

    /**
     * 由 setContent() 通过 post() 放入消息队列，在文本设置之后执行，
     * 行数超过折叠行数时才显示展开/收起按钮。
     */
    private Runnable lineCountChecker = new Runnable() {
        @Override
        public void run() {
            if (descView.getLineCount() <= MAX_COLLAPSED_LINES) {
                toggleView.setVisibility(View.GONE);
            } else {
                toggleView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The toggle is only visible when the text exceeds the limit, so clicks normally happen
        // only when there is something to expand.
        expanded = !expanded;
        setState(expanded);
    }

}
