/*
 * Abstract base for room seat-arrangement dialogs: subclasses supply a layout resource and accept
 * a list of seat users to display.
 */
package com.lordalix.cn.activity.room.dialog.arrange;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.room.model.SeatUser;

import java.util.List;

public abstract class ArrangeDialogBase  extends BaseDialogFragment {
    @Override
    protected abstract int getLayoutRes();

    public abstract void setItems(List<SeatUser> data);
}
