/*
 * Binds one row of the ban-duration list dialog. It sets the row text and gives each row a click
 * listener that applies that option. When the user's ban status has loaded, it adds "(上次操作)" to
 * the option matching the recorded time of an active platform-wide mute (type 3) or microphone ban
 * (type 4).
 */
package com.lordalix.cn.activity;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;

class ForbidDialogBinder implements ItemBinder<DialogFragment, String> {
    final int forbidType;
    final PersonHomeActivity activity;

    ForbidDialogBinder(PersonHomeActivity activity, int forbidType) {
        this.activity = activity;
        this.forbidType = forbidType;
    }

    @Override
    public void bind(DialogFragment dialogFragment, CommonViewHolder holder, String title, int position) {
        TextView textView = (TextView) holder.findViewTyped(R.id.item_title);
        if (activity.userPermission != null) {
            if (forbidType == 3) {
                // Rows line up with optionKeys because the dialog rows (optionTexts) and
                // optionKeys are filled in one loop over the same server list. For example, an
                // active mute whose recorded time equals optionKeys.get(2) marks only row 2.
                if (activity.userPermission.isAllPlatformForbidSay()
                        && activity.optionKeys.get(position) == activity.userPermission.getAllPlatformForbidSayTime()) {
                    textView.setText(String.format("%s(上次操作)", title));
                } else {
                    textView.setText(title);
                }
            } else if (forbidType == 4) {
                if (activity.userPermission.isAllPlatformForbidMicrophone()
                        && activity.optionKeys.get(position) == activity.userPermission.getAllPlatformForbidMicrophoneTime()) {
                    textView.setText(String.format("%s(上次操作)", title));
                } else {
                    textView.setText(title);
                }
            }
        }
        // The listener keeps the dialog so the activity can dismiss it once the request succeeds.
        holder.itemView.setOnClickListener(new ItemClickListener(this, dialogFragment, position));
    }
}
