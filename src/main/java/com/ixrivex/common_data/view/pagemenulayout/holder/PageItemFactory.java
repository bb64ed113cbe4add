/*
 * Supplies the item layout resource and builds the holder for each view inflated from it.
 */
package com.ixrivex.common_data.view.pagemenulayout.holder;

import android.view.View;

public interface PageItemFactory {
    PageViewHolder createViewHolder(View itemView);

    int getLayoutId() ;
}
