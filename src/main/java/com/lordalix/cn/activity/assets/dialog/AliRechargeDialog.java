/*
 * Shows a centered dialog that explains how to recharge. Its recharge button opens the recharge
 * page in an in-app web view, passing the user's wallet number as the userId query parameter. The
 * host sets the page URL and a dismiss listener before showing it, and onViewCreated builds the
 * two colored hint lines and wires both buttons. A flag shared by the recharge click and the
 * dismiss listener decides whether the host hears about the dismissal: only closing without
 * recharging is reported.
 */
package com.lordalix.cn.activity.assets.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;

public class AliRechargeDialog extends BaseDialogFragment {

    /**
     * Base address of the recharge page. It must be set through setRechargeUrl before the recharge
     * button is tapped, because the click appends the query string to it.
     */
    private String rechargeUrl;
    private TextView tvMsg1;
    private TextView tvMsg2;


    public interface AliDismissListener {
        void onDismissed();
    }

    // Cleared when the user goes on to recharge, so the dismiss callback is skipped
    private boolean ifRestoreDiamond = true;
    private AliRechargeDialog.AliDismissListener aliDismissListener;

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }


    private void onRechargeClicked(View view) {
        // Clearing the flag before dismissing stops the dismiss listener from reporting this close
        // to the host.
        ifRestoreDiamond = false;
        // The URL is built by plain concatenation, so rechargeUrl is expected to carry no query of
        // its own: a base ending in /pay with wallet number 123 gives /pay?userId=123.
        RouterBaseManager.navigateToWebViewDefault(getContext(), "充值", rechargeUrl + "?userId=" + DbHelper.getMyWallet().getNumber(), true);
        dismissAllowingStateLoss();
    }

    public void setRechargeUrl(String url) {
        this.rechargeUrl = url;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMsg1 = view.findViewById(R.id.ali_msg1);
        tvMsg2 = view.findViewById(R.id.ali_msg2);
        CharacterHelper characterHelper = new CharacterHelper();
        characterHelper.appendColor("*", Color.parseColor("#8D7AFB"));
        characterHelper.appendColor("点击下方", Color.parseColor("#666666"));
        characterHelper.appendColor("  [充值]  ", Color.parseColor("#8D7AFB"));
        characterHelper.appendColor("按钮跳转支付宝充值。", Color.parseColor("#666666"));
        tvMsg1.setText(characterHelper.getBuilder());

        // The same helper is reused for the second line, so it is cleared first; otherwise the
        // second text would still start with the first line's spans.
        characterHelper.clear();
        characterHelper.appendColor("*", Color.parseColor("#8D7AFB"));
        characterHelper.appendColor("支付宝充值仅支持100元起。", Color.parseColor("#666666"));
        tvMsg2.setText(characterHelper.getBuilder());

        view.findViewById(R.id.ali_recharge).setOnClickListener(this::onRechargeClicked);
        view.findViewById(R.id.ali_close).setOnClickListener(this::onCloseClicked);
        setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Reports only when a listener is set and the user closed without going on to
                // recharge.
                if (aliDismissListener != null && ifRestoreDiamond) {
                    aliDismissListener.onDismissed();
                }
            }
        });
    }

    public void setAliDialogDismissListener(AliRechargeDialog.AliDismissListener dismissListener) {
        this.aliDismissListener = dismissListener;
    }


    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_ali;
    }
}
