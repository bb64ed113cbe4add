/*
 * Binds a model item to a typed view at a position.
 */
package com.ixrivex.common_data.view.list.callback;

import android.view.View;

public interface ViewBinder<V extends View,M> {

    void bind(V view, M item, int position);

}
