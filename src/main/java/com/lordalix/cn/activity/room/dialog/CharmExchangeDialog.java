/*
 * Builds a dialog that offers to convert a charm amount into diamonds, and passes the user's
 * choice to a listener. setData must run before the view is created, because onViewCreated reads
 * exchangeInfo without a null check and fills the text from the stored amounts. The diamond layout
 * and quota row appear when the activity state is on or the quota is positive. The detail link is
 * also shown only when the show state is on. Clicks on the two buttons go to the optional
 * listener, which gets either a recharge request or an exchange of the full charm amount.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.agree.TreatyConfirmView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.payment.ExchangeConfig;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;

/**
 * 魅力转换对话框
 */
public class CharmExchangeDialog extends BaseDialogFragment {

    //魅力值
    private int charmAmount;
    //魅力值转换为钻石
    private int diamondAmount;
    /**
     * Decides which rows are visible and supplies the privilege URL for the detail click, so it
     * must be non-null by the time the view is created.
     */
    private ExchangeConfig exchangeInfo;
    private TextView quotaView;
    private TextView detailView;
    private LinearLayout diamondLayout;

    //转换提示
    private TextView convertPromptView;
    //魅力值
    private TextView charmValueView;
    //钻石值
    private TextView diamondValueView;

    //去充值
    private CommonButton goChargeButton;
    //确认全部转换
    private CommonButton confirmConvertButton;

    private TreatyConfirmView treatyView;

    //交互监听
    private RechargeOrExchangeListener listener;


    /**
     * The values are only read in onViewCreated, so calling this after the view exists does not
     * update what is shown.
     */
    public void setData(ExchangeConfig exchangeInfo, int charmAmount, int diamondAmount) {
        this.exchangeInfo = exchangeInfo;
        this.charmAmount = charmAmount;
        this.diamondAmount = diamondAmount;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        convertPromptView = view.findViewById(R.id.tv_convert_prompt);
        charmValueView = view.findViewById(R.id.tv_charm_value);
        diamondValueView = view.findViewById(R.id.tv_diamond_value);
        goChargeButton = view.findViewById(R.id.common_button_go_charge);
        confirmConvertButton = view.findViewById(R.id.common_button_confirm_convert);
        treatyView = view.findViewById(R.id.treaty_confirm_view);
        diamondLayout=view.findViewById(R.id.dialog_charm_exchange_diamond);
        quotaView=view.findViewById(R.id.dialog_charm_exchange_quota);
        detailView=view.findViewById(R.id.dialog_charm_exchange_detail);

        // Example: show state on, activity state off, quota 5, so the diamond layout, the quota
        // row and the detail link are shown and the quota reads 5. With both states off and quota
        // 0, showViews is never called.
        if (exchangeInfo.isShowState()){
            if (exchangeInfo.isActivityState()){
                ViewUtils.showViews(diamondLayout,quotaView,detailView);
                quotaView.setText(String.format("兑换特权剩余额度:%d",exchangeInfo.getQuota()));
            }else {
                if (exchangeInfo.getQuota() > 0) {
                    ViewUtils.showViews(diamondLayout,quotaView, detailView);
                    quotaView.setText(String.format("兑换特权剩余额度:%d",exchangeInfo.getQuota()));
                }
            }
        }else {
            if (exchangeInfo.isActivityState()){
                ViewUtils.showViews(diamondLayout,quotaView);
                quotaView.setText(String.format("兑换特权剩余额度:%d",exchangeInfo.getQuota()));
            }else {
                if (exchangeInfo.getQuota() > 0) {
                    ViewUtils.showViews(diamondLayout,quotaView);
                    quotaView.setText(String.format("兑换特权剩余额度:%d",exchangeInfo.getQuota()));
                }
            }
        }

        // These locals are captured by the confirm lambda, so the exchange always sends the charm
        // amount as it was when the view was created.
        int charmAmount = this.charmAmount;
        int diamondAmount = this.diamondAmount;
        // Here %s prints the raw integers, while the two value views below use formatWanCount.
        convertPromptView.setText(String.format("消耗%s魅力值兑换%s丸子", charmAmount, diamondAmount));
        charmValueView.setText(AppConfig.NumberFormatter.formatWanCount(charmAmount));
        diamondValueView.setText(AppConfig.NumberFormatter.formatWanCount(diamondAmount));
        goChargeButton.setOnClickListener(this::onGoChargeClick);
        confirmConvertButton.setOnClickListener(v -> onConfirmConvertClick(charmAmount, v));
        // The listener is attached even when the detail link was not made visible.
        detailView.setOnClickListener(v -> onDetailClick(v));
    }

    //监听交互
    public void setRechargeOrExchangeListener(RechargeOrExchangeListener listener) {
        this.listener = listener;
    }

    //去充值
    private void onGoChargeClick(View view) {
        if (listener != null) listener.onRecharge();
    }

    //了解特权
    private void onDetailClick(View view) {
        // The URL is opened only when it is non-empty, with the wallet's tel appended as the
        // params query value.
        if (!TextUtils.isEmpty(exchangeInfo.getPrivilegeUrl()))
            RouterBaseManager.navigateToWebViewDefault(getContext(),"",exchangeInfo.getPrivilegeUrl()+"?params="+ DbHelper.getMyWallet().getTel(),false);

    }

    //确认全部兑换
    private void onConfirmConvertClick(int count, View view) {
        // The agreement checkbox state is saved before the listener fires, and it is saved even
        // when no listener is set.
        AppUtils.getInstance().setAgreeExchangeDiamond(treatyView.isChecked());
        if (listener != null) listener.onExchange(count);
    }

    @Override
    protected int computeWidth() {
        // The dialog width wraps its content instead of using a fixed width.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_diamond_convert;
    }

    /**
     * 充值或兑换
     */
    public interface RechargeOrExchangeListener {

        /**
         * 兑换
         */
        void onExchange(int amount);

        /**
         * 充值
         */
        void onRecharge();
    }
}
