/*
 * Declares an abstract dialog base whose subclasses must supply their layout resource and accept
 * two lists of SeatUser values through updateTitleLists.
 */
package com.lordalix.cn.activity.room.dialog;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.room.model.SeatUser;

import java.util.List;

public abstract class BlindBoxBaseDialog extends BaseDialogFragment {
    @Override
    protected abstract int getLayoutRes();

    public abstract void updateTitleLists(List<SeatUser> titleList1, List<SeatUser> titleList2);
}
