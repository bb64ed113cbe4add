/*
 * Callback that acts on a view holder and may throw IOException.
 */
package com.ixrivex.common_data.view.list.callback;

import java.io.IOException;

import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

public interface IoAction {
    void run(CommonViewHolder holder) throws IOException;
}
