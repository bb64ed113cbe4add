/*
 * Asks the user to confirm buying, renewing or upgrading a noble rank, then sends the purchase
 * request and updates local state from the reply. The caller passes the rank data, an action label
 * and a result callback through setData before the view exists. onViewCreated fills the user
 * header from the local wallet, and refreshContent picks the texts by purchase type. Confirming
 * calls the account API with the rank id and type; onBuyResult then stores the new rank on success
 * codes, posts a refresh event, reports the code to the callback and closes the dialog.
 */
package com.lordalix.cn.activity.assets.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.EmptyTrigger;
import com.lordalix.cn.model.payment.NobleInfo;
import com.lordalix.cn.R;

public class NobleEnsureBuyDialog extends BaseDialogFragment {

    /**
     * Rank data from setData; refreshContent and confirmBuy read both the target rank and the
     * user's current rank info from it.
     */
    private NobleInfo buyInfo;
    private String actionName = "";
    private ImageView ivHead;
    private TextView tvTopTip;
    private TextView tvNobleTitle;
    private TextView tvNickname;
    private TextView tvId;
    private TextView tvContent;
    private ImageView ivClose;
    private TextView tvConfirm;
    private CharacterHelper contentBuilder;
    /**
     * Receives the raw response code after every buy reply that reaches onBuyResult, whether it
     * succeeded or not.
     */
    private Function1<Integer, Unit> resultCallback;

    /**
     * Rebuilds the title, top tip and body with a fresh helper on each call, so calling it again
     * does not append to the old text.
     */
    private void refreshContent() {
        contentBuilder = new CharacterHelper();
        contentBuilder.clear();
        int highLightColor = ContextCompat.getColor(getContext(), R.color.main_color_purple);
        // Type 3 is an upgrade, type 2 a renewal, anything else a first purchase
        if (buyInfo.getUserNobleInfoVo().getType() == 3) {
            tvNobleTitle.setText(String.format("升级爵位：%s", buyInfo.getTbNoble().getTitle()));
            tvTopTip.setText(String.format("确认升级%s", actionName));

            contentBuilder.appendText("当前剩余的");
            contentBuilder.appendColor(buyInfo.getUserNobleInfoVo().getLeftDay() + "天", highLightColor);
            contentBuilder.appendText("将重置");
            contentBuilder.appendText("\n升级爵位有效期至");
            contentBuilder.appendColor(buyInfo.getUserNobleInfoVo().getValidity(), highLightColor);
            contentBuilder.appendText("\n升级后返丸子数：");
            contentBuilder.appendColor(buyInfo.getUserNobleInfoVo().getGiving() + "丸子", highLightColor);
        } else if (buyInfo.getUserNobleInfoVo().getType() == 2) {
            tvNobleTitle.setText(String.format("续费爵位：%s", buyInfo.getTbNoble().getTitle()));
            tvTopTip.setText(String.format("确认续费%s", actionName));

            contentBuilder.appendText("\n续费爵位有效期至");
            contentBuilder.appendColor(buyInfo.getUserNobleInfoVo().getValidity(), highLightColor);
            contentBuilder.appendText("\n续费后返丸子数：");
            contentBuilder.appendColor(buyInfo.getUserNobleInfoVo().getGiving() + "丸子", highLightColor);
        } else {
            tvNobleTitle.setText(String.format("充值爵位：%s", buyInfo.getTbNoble().getTitle()));
            tvTopTip.setText("确认购买");
            contentBuilder.appendColor("*", highLightColor);
            contentBuilder.appendText("此笔充值无法退款且不可提现，请确认以上内容无误后继续支付");
        }
        tvContent.setText(contentBuilder.getBuilder());
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    private void onBuyResult(String id, String name, JSONObject response) throws Exception {
        // fastjson's getIntValue yields 0 when code is absent, and 0 falls outside the success
        // branch.
        int code = response.getIntValue("code");
        // On codes 2 and 3, store the new noble in the local wallet and broadcast a refresh
        if (code == 2 || code == 3) {
            // The wallet fields are written inside the block passed to DbHelper.executeSafely,
            // whose lambda receives the realm, rather than directly.
            DbHelper.executeSafely(realm -> {
                MyInfoModel myWallet = DbHelper.getMyWallet();
                myWallet.setNobleId(id);
                myWallet.setNobleName(name);
            });
            AppUtils.postEvent(new EmptyTrigger());
            showToast("操作成功");
        }
        // The callback gets every code, including failures, and the dialog then closes in every
        // case that reaches this method.
        if (resultCallback != null) {
            resultCallback.invoke(code);
        }
        dismissAllowingStateLoss();
    }

    private void onConfirmClicked(View view) {
        confirmBuy();
    }

    @SuppressLint("CheckResult")
    private void confirmBuy() {
        // Sends nothing when no data was set or the rank id is the empty string, so the confirm
        // button then has no effect.
        if (buyInfo != null && !"".equals(buyInfo.getTbNoble().getId())) {
            String nobleId = buyInfo.getTbNoble().getId();
            String nobleName = buyInfo.getTbNoble().getTitle();
            // The request goes through RequestTransformer.singleWithContext bound to this dialog's
            // context. The response is handed to onBuyResult together with the id and title
            // captured before the call.
            ApiFactory.getAccountApi()
                    .buyNoble(nobleId, buyInfo.getUserNobleInfoVo().getType())
                    .compose(RequestTransformer.singleWithContext(getContext()))
                    .subscribe(response -> onBuyResult(nobleId, nobleName, response));
        }
    }

    /**
     * Must be called before the dialog's view is created, because onViewCreated returns early when
     * no data is set.
     */
    public void setData(NobleInfo info, String actionName, Function1<Integer, Unit> resultCallback) {
        buyInfo = info;
        this.actionName = actionName;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without data the views stay unbound and neither button gets a listener.
        if (buyInfo == null) {
            return;
        }

        ivHead = view.findViewById(R.id.iv_head);
        tvNobleTitle = view.findViewById(R.id.tv_noble);
        tvTopTip = view.findViewById(R.id.top_tip);
        tvContent = view.findViewById(R.id.tv_content);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvNickname = view.findViewById(R.id.tv_nickname);
        tvId = view.findViewById(R.id.tv_id);
        ivClose = view.findViewById(R.id.iv_close);

        AppUtils.loadImageDefault(requireContext(), DbHelper.getMyWallet().getAvator(), ivHead);
        tvNickname.setText(DbHelper.getMyWallet().getNickname());
        tvId.setText(String.format("ID：%s", DbHelper.getMyWallet().getNumber()));
        AppUtils.loadImageNoCrop(getContext(), DbHelper.getMyWallet().getAvator(), ivHead);
        ivClose.setOnClickListener(this::onCloseClicked);
        tvConfirm.setOnClickListener(this::onConfirmClicked);
        refreshContent();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_noble_ensure_buy;
    }
}
