/*
 * A SwitchCompat that applies a custom track and thumb drawable only when built with attributes;
 * the one-argument constructor keeps the default look.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

import com.sysavia.common_lib.R;

public class SwitchButton extends SwitchCompat {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTrackResource(R.drawable.selector_switch_track);
        setThumbResource(R.drawable.shape_switch_thumb_dot);
    }

}
