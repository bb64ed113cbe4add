/*
 * Shows one dialog whose layout depends on an int mode. Mode 1 is password setting, 2 is amount
 * entry with a balance line, and 3 is password entry under the target user's fetched profile. Mode
 * 0 and any other value keep the layout defaults. configure must be called before the view is
 * created, because onViewCreated reads mode, title, balance and targetId once. The confirm button
 * validates the password field in modes 1 and 3 and the amount field otherwise, then hands the
 * text and targetId to the listener.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.ButtonGroupView;
import com.ixrivex.common_data.view.InputBoxView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.king.view.splitedittext.SplitEditText;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.R;

public class PayPasswordDialog extends BaseDialogFragment {
    private String title;
    public static final int MODE_TRANSFER = 0; // 转账
    public static final int MODE_SET_PASSWORD = 1;

    public static final int MODE_BALANCE = 2; // 余额
    private OnPasswordConfirmListener listener;
    private SplitEditText passwordInput;
    private LinearLayout passwordLayout;
    private LinearLayout realNameLayout;
    private String balance, targetId;
    private TextView balanceLabel;
    private TextView nicknameText;
    private TextView idText;

    private InputBoxView amountInput;
    private int selectedIndex = 0;

    /**
     * Public so callers can set it directly. It is also overwritten by configure, and defaults to
     * transfer.
     */
    public int mode = MODE_TRANSFER;
    private CircleImageView avatarImage;


    /**
     * Runs only in mode 3 after the profile request returns. It fills avatar, nickname and number,
     * then switches to password entry like mode 1, except that realNameLayout stays visible.
     */
    private void showProfile(TextView view, UserInfo2 userInfo) throws Exception {
        String avatorUrl = userInfo.getAvator();
        String nickname = userInfo.getNickname();
        nicknameText.setText(nickname);
        idText.setText("ID: " + userInfo.getNumber());
        ImageUtilsKt.loadWithDefaultPlaceholder(avatarImage, avatorUrl);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordInput.setVisibility(View.VISIBLE);
        amountInput.setVisibility(View.GONE);
        balanceLabel.setVisibility(View.GONE);
        view.setText("若忘记密码请联系平台客服");
        view.setVisibility(View.VISIBLE);
        view.setTextColor(getContext().getColor(R.color.color_999999));
    }

    /**
     * Stores values that are read only in onViewCreated, so calling this after the view exists
     * leaves the shown layout unchanged.
     */
    public void configure(int mode, String title, String balance, String targetId, OnPasswordConfirmListener listener) {
        this.mode = mode;
        this.balance = balance;
        this.title = title;
        this.listener = listener;
        this.targetId = targetId;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.tv_title);
        ButtonGroupView buttonGroup = view.findViewById(R.id.btn_group_view);
        avatarImage = view.findViewById(R.id.iv_head);
        nicknameText = view.findViewById(R.id.tv_nickname);
        idText = view.findViewById(R.id.tv_id);
        passwordLayout = view.findViewById(R.id.ly_et);
        realNameLayout = view.findViewById(R.id.rzxinxi);
        passwordInput = view.findViewById(R.id.et_phone);
        amountInput = view.findViewById(R.id.input_phone);
        balanceLabel = view.findViewById(R.id.tv_mydra);
        amountInput.setHintTextColor(getContext().getColor(R.color.color_999999));
        amountInput.setTextColor(getContext().getColor(R.color.theme_black));
        // A null title is shown as an empty string.
        if (title == null) title = "";
        titleView.setText(title);
        TextView prompt = view.findViewById(R.id.tv_prompt_bottom);
        // Mode 0 matches none of these branches and keeps the layout's own visibility settings.
        if (mode == MODE_SET_PASSWORD) {
            realNameLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            passwordInput.setVisibility(View.VISIBLE);
            amountInput.setVisibility(View.GONE);
            balanceLabel.setVisibility(View.GONE);
            prompt.setText("若忘记密码请联系平台客服");
            prompt.setVisibility(View.VISIBLE);
            prompt.setTextColor(getContext().getColor(R.color.color_999999));
        } else if (mode == MODE_BALANCE) {
            // The balance string is shown as given; it is not parsed or checked.
            balanceLabel.setText("我的丸子余额：" + balance);
            passwordLayout.setVisibility(View.VISIBLE);
            realNameLayout.setVisibility(View.GONE);
            passwordInput.setVisibility(View.GONE);
            amountInput.setVisibility(View.VISIBLE);
            prompt.setVisibility(View.GONE);
            balanceLabel.setVisibility(View.VISIBLE);

        } else if (mode == 3) {
            realNameLayout.setVisibility(View.VISIBLE);
            ApiFactory.getAccountApi().getUserInfo(targetId).compose(RequestTransformer.transformDefault()).subscribe((info) -> {
                        // The context check skips showProfile once the dialog is detached, since
                        // showProfile calls getContext() to read a colour.
                        if (getContext() != null) showProfile(prompt, info);
                    }
            );
        }
        buttonGroup.setListener(new ButtonGroupView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, String text) {
                // Only the button labelled "确定" validates input; any other label just dismisses.
                switch (text) {
                    case "确定":
                        if (mode == 1) {
                            String input = passwordInput.getText().toString().trim();
                            if (isEmptyString(input)) {
                                showToast("请输入密码");
                                return;
                            }
                            // The password must be exactly four characters after trimming. For
                            // example, "12345" is rejected and "1234" passes.
                            if (input.length() != 4) {
                                showToast("密码只能为4位数字");
                                return;
                            }
                            // With no listener set, valid input is ignored and the dialog stays
                            // open.
                            if (listener != null) {
                                listener.onConfirm(input, targetId);
                                dismissAllowingStateLoss();
                            }
                        } else if (mode == 3) {
                            String input = passwordInput.getText().toString().trim();
                            if (isEmptyString(input)) {
                                showToast("请输入密码");
                                return;
                            }
                            if (listener != null) {
                                listener.onConfirm(input, targetId);
                                dismissAllowingStateLoss();
                            }
                        } else {
                            String input = amountInput.getEditText().getText().toString().trim();
                            if (isEmptyString(input)) {
                                showToast("请输入转账金额");
                                return;
                            }
                            if (listener != null) {
                                listener.onConfirm(input, targetId);
                                dismissAllowingStateLoss();
                            }
                        }
                        break;
                    default:
                        dismissAllowingStateLoss();
                        break;
                }

            }
        });


    }


    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_red_pank_code;
    }

    @Override
    public float getWidthRatio() {
        return 0.7f;
    }

    /**
     * Receives the trimmed password or amount text together with the targetId passed to configure.
     */
    public interface OnPasswordConfirmListener {
        void onConfirm(String input, String targetId);
    }
}
