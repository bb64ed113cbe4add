/*
 * Shows a dialog with one privilege's image and a close button. The caller must pass the privilege
 * through setNoble before the view is created, because onViewCreated reads it once.
 */
package com.lordalix.cn.activity.assets.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.model.payment.NobleInfo;

public class NobleDetailDialog extends BaseDialogFragment {

    private ImageView ivBg;
    private ImageView ivClose;
    private NobleInfo.NoblePrivilege noble;

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    public void setNoble(NobleInfo.NoblePrivilege noble) {
        this.noble = noble;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a privilege nothing is bound, so the image stays empty and the close icon gets
        // no listener.
        if (noble == null) {
            return;
        }
        ivBg = view.findViewById(R.id.iv_bg);
        ivClose = view.findViewById(R.id.iv_close);

        // The privilege's image address fills the background view.
        AppUtils.loadImageFallback(requireContext(), noble.getImg(), ivBg, 0);

        ivClose.setOnClickListener(this::onCloseClicked);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_noble_detail;
    }
}
