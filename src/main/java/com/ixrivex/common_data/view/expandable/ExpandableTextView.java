package com.ixrivex.common_data.view.expandable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrivex.common_data.view.expandable.group.Expandable;
import com.ixrivex.common_data.view.expandable.type.ExpandStatus;

/**
 * Post text that shows COLLAPSED_LINES lines until tapped. The expanded or contracted state is
 * kept in the bound item, so a recycled list row shows each post as the user left it.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 4;

    private Expandable item;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> toggle());
    }

    public void bindData(Expandable item) {
        this.item = item;
    }

    public void bindDynamic(Expandable item) {
        bindData(item);
    }

    public void setContent(String content) {
        setText(content);
        applyStatus();
    }

    private ExpandStatus getStatus() {
        ExpandStatus status = item == null ? null : item.getStatus();
        return status == null ? ExpandStatus.STATUS_CONTRACT : status;
    }

    private void applyStatus() {
        setMaxLines(getStatus() == ExpandStatus.STATUS_EXPAND ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }

    private void toggle() {
        if (item == null) {
            return;
        }
        item.setStatus(getStatus() == ExpandStatus.STATUS_EXPAND ? ExpandStatus.STATUS_CONTRACT : ExpandStatus.STATUS_EXPAND);
        applyStatus();
    }
}
