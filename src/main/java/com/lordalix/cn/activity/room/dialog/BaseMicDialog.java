package com.lordalix.cn.activity.room.dialog;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.room.model.SeatUser;

import java.util.List;

/**
 * Base of the mic dialogs that list the users arranged for a mic next to the waiting queue.
 */
public abstract class BaseMicDialog extends BaseDialogFragment {

    public abstract void updateData(List<SeatUser> arranged, List<SeatUser> queue);
}
