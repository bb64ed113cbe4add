/*
 * Handles a tap on a ban-duration row. It passes the binder's ban type and the key of the option
 * at the tapped position to the activity, which sends the request.
 */
package com.lordalix.cn.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.DialogFragment;

class ItemClickListener implements View.OnClickListener {
    final int position;

    final ForbidDialogBinder binder;

    final DialogFragment fragment;

    ItemClickListener(ForbidDialogBinder binder, DialogFragment dialogFragment, int position) {
        this.binder = binder;
        this.fragment = dialogFragment;
        this.position = position;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onClick(View v) {
        // forbidOptions, optionKeys and optionTexts share one order, so this key is the one the
        // binder compared for the same row.
        binder.activity.doForbidAction(fragment,
                binder.forbidType, binder.activity.forbidOptions.get(position).getKey());
    }
}
