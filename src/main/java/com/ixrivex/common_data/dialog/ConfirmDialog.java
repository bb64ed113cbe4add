/*
 * Confirmation dialog that inflates the confirm layout through BaseDialogFragment, which also
 * applies the window gravity, size and dim.
 */
package com.ixrivex.common_data.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;

public class ConfirmDialog extends BaseDialogFragment {
    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_confirm_1;
    }
    static class Holder{
        private String text1,text2,text3,text4;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayout ll_parent = view.findViewById(R.id.ll_parent);
    }
}
