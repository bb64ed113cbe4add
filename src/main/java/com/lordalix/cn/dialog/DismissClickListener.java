/*
 * Closes the dress-up dialog it was built with when the view is clicked, using the dismiss that
 * tolerates already-saved state.
 */
package com.lordalix.cn.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DressUpDialog dialog;

    DismissClickListener(DressUpDialog dressUpDialog) {
        this.dialog = dressUpDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissAllowingStateLoss();
    }
}
