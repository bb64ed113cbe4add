package com.ixrivex.common_data.view.item;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The form row of the create-room / guild pages: an ItemView whose value shows at its top right.
 */
public class ItemCusView extends ItemView {

    public ItemCusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopRightTitle(String title) {
        setHint(title);
    }
}
