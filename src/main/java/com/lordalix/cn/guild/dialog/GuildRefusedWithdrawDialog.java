package com.lordalix.cn.guild.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.lordalix.cn.R;

/**
 * Confirmation dialog for refusing a withdrawal, with an optional typed reason.
 */
public class GuildRefusedWithdrawDialog extends BaseDialogFragment {

    private RefusedReasonListener reasonListener;

    private EditText reasonInput;
    private TextView cancelView;
    private TextView refusedView;

    public interface RefusedReasonListener {
        void onReasonSubmitted(String reason);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reasonInput = view.findViewById(R.id.reason);
        cancelView = view.findViewById(R.id.cancel);
        refusedView = view.findViewById(R.id.refused);

        cancelView.setOnClickListener(this::onCancelClicked);
        refusedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs after the dialog is closed.
                // With no listener set, the button only closes the dialog.
                GuildRefusedWithdrawDialog.this.dismiss();
                if(null != reasonListener) {
                    // The reason is passed untrimmed and may be an empty string.
                    reasonListener.onReasonSubmitted(reasonInput.getText().toString());
                }
            }
        });
    }

    private void onCancelClicked(View v) {
        GuildRefusedWithdrawDialog.this.dismiss();
    }
    /**
     * Only stores the reference, so it can be set before the dialog's views exist.
     */
    public void setRefusedReasonListener(RefusedReasonListener listener) {
        reasonListener = listener;
    }
    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public float getWidthRatio() {
        return 0.75f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_guild_refused_withdraw;
    }
}
