/*
 * A loop view item that also returns a list of child items, so items can nest.
 */
package com.sysavia.common_lib.view.picker;

import com.sysavia.common_lib.view.loopview.MLoopView;

import java.util.List;

public interface PickerItem extends MLoopView.LoopItem {
    List<? extends PickerItem> getChildList();

    @Override
    String getColumnSubTitle();
}
