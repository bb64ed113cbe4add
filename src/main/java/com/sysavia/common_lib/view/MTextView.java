/*
 * A text view that reports each change of its selected state to one optional listener, passing
 * itself and the new value.
 */
package com.sysavia.common_lib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MTextView extends AppCompatTextView {

    private SelectedListener listener;

    public MTextView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The listener runs after the super call, so it sees the updated state; with no listener
        // set, selection behaves as usual.
        if (listener != null) {
            listener.onSelectedChanged(this, selected);
        }
    }

    public MTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setViewListener(SelectedListener listener) {
        this.listener = listener;
    }


    public interface SelectedListener {
        void onSelectedChanged(MTextView textView, boolean selected);
    }
}
