/*
 * Attaches a view to a container for a given position.
 */
package com.ixrivex.common_data.view.list.callback;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface ViewAttacher<V extends View> {
    void attach(@NonNull ViewGroup container, V view, int position);
}
