/*
 * Shows the account-cancellation agreement or the service agreement in a web view, depending on
 * the Payload code given to onValue. onValue stores that code in state and then sets up the phone
 * line, the confirm checkbox, and the button's label and click action for that mode. In the apply
 * and agreement modes, the button moves on only when the checkbox is ticked; it then opens another
 * page and closes this one. In the submitted mode, the button only finishes the activity. The four
 * bound view fields are filled by DeleteAccountView_ViewBinding, so they must be bound before
 * onValue runs.
 */
package com.lordalix.cn.activity.common.set;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.ixrivex.common_data.view.web.WebCommonView;
import com.lordalix.cn.R;
import com.lordalix.cn.action.ActivityNavigator;
import com.lordalix.cn.user.DbHelper;

public class DeleteAccountView extends BaseView implements PageView.ValueCallback<Payload> {

    /**
     * Mode codes matched against Payload.getCode() in onValue. Any other code matches no case, so
     * no agreement is shown and the button gets no listener.
     */
    public static final int STATE_APPLY = 0;
    public static final int STATE_SUBMITTED = 1;
    public static final int STATE_AGREEMENT=2;
    @BindView(R.id.next_bt)
    CommonButton nextBt;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;
    @BindView(R.id.ll_info)
    LinearLayoutCompat llInfo;
    @BindView(R.id.tc_confirm)
    TreatyConfirmView tcConfirm;
    /**
     * Holds the code from the latest onValue call; it starts as STATE_APPLY.
     */
    private int state = STATE_APPLY;

    public DeleteAccountView(@NonNull Context context) {
        super(context);
    }

    /**
     * Adds a web view filling llInfo with the service agreement. Each call appends a new child and
     * removes none, so each call adds one more web view.
     */
    private void showServiceAgreement() {
        WebCommonView webView = new WebCommonView(getContext(), 1, "http://agreement.example/#/agreement?type=LiveServiceAgreement", null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        llInfo.addView(webView);
    }

    /**
     * Same as showServiceAgreement but loads the cancellation agreement; both STATE_APPLY and
     * STATE_SUBMITTED use it.
     */
    private void showLogoutAgreement() {
        WebCommonView webView = new WebCommonView(getContext(), 1, "http://agreement.example/#/agreement?type=logout", null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        llInfo.addView(webView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_delete_account;
    }

    @Override
    public void onValue(Payload payload) {
        state = payload.getCode();
        switch (state) {
            case STATE_APPLY: {
                showLogoutAgreement();
                // Masks the wallet's phone number with AppUtils.maskPhone before formatting it
                // into the sentence, so the full number is never put on screen.
                tvPhoneInfo.setText(String.format("你正在申请注销 %s 绑定的账户", AppUtils.maskPhone(DbHelper.getMyWallet().getTel())));
                tcConfirm.setVisibility(View.VISIBLE);
                nextBt.setText("确定注销");
                nextBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checkbox gate: without a tick, only a toast appears and nothing
                        // navigates.
                        if (!tcConfirm.isChecked()) {
                            showCenterToast("请阅读协议");
                            return;
                        }
                        // Opens the next page with code 1, then finishes this activity so Back
                        // does not return to the unconfirmed form.
                        RouterBaseManager.navigateWithObject(getContext(), "注销账户", 264, Payload.ofCode(1));
                        finishActivity();
                    }
                });
            }
            break;
            case STATE_SUBMITTED: {
                showLogoutAgreement();
                tvPhoneInfo.setText("注销账户申请已提交");
                nextBt.setText("取消注销");
                nextBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                        ActivityNavigator.doNothing();
                    }
                });
            }
            break;
            case STATE_AGREEMENT: {
                showServiceAgreement();
                // Agreement mode shows no phone number, so the line is hidden rather than left
                // with the layout's text.
                tvPhoneInfo.setVisibility(GONE);
                tcConfirm.setVisibility(VISIBLE);
                nextBt.setText("下一步");
                nextBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tcConfirm.isChecked()) {
                            // Same gate as the apply mode, but the check is inverted: navigation
                            // happens inside the ticked branch and the toast in the else branch.
                            RouterBaseManager.navigateWithObject(getContext(), "创建公会", 36, Payload.ofCode(1));
                            finishActivity();
                        } else {
                            showCenterToast("请阅读协议");
                        }
                    }
                });
            }

        }

    }
}
