/*
 * Shows one dress-up item from the user's knapsack in a centered dialog and lets the user wear it,
 * activate and wear it, take it off, or renew it. On view creation it fetches the current user for
 * the preview, fills the name and validity texts from the item's state, and wires the close, renew
 * and wear buttons. Renewing loads the item's purchase options and opens a renewal dialog as a
 * child of this one. The wear request code is chosen from the wear button's own label. Successful
 * changes go to DressUpListener.onChanged with an empty string.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.functions.Consumer;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.lordalix.cn.activity.dress.DressAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.DressUpPurchase;
import com.lordalix.cn.model.user3.DressUpPageInfo;
import com.lordalix.cn.model.user3.PageResult;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.nav.event.Dimension2;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.DressShowView;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must call setup before the view is created, since onViewCreated reads dressItem at once
 * and the click paths call listener without a null check.
 */
public class DressUpDialog extends BaseDialogFragment {
    public int mode = 0;
    private DressAdapter adapter;
    private List<DressUpPageInfo> dressList = new ArrayList<>();
    /**
     * Notified after a renewal or a successful wear change; only setup assigns it.
     */
    DressUpListener listener;
    /**
     * The knapsack entry shown here; its id keys every request this dialog makes.
     */
    PageResult.DressUpItem dressItem;

    public void setup(int mode, PageResult.DressUpItem dressItem, DressUpListener listener) {
        this.mode = mode;
        this.listener = listener;
        this.dressItem = dressItem;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_dress_zhuangban;
    }

    @Override
    protected int getGravity() {
        // 17 is Gravity.CENTER (CENTER_VERTICAL 16 plus CENTER_HORIZONTAL 1), so the dialog sits
        // in the middle of the screen.
        return 17;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView changeDress = view.findViewById(R.id.center_focus);
        TextView dressName = view.findViewById(R.id.tv_nickname);
        TextView validity = view.findViewById(R.id.tv_dress_validity);
        TextView dressNow = view.findViewById(R.id.participate_topic);
        DressShowView dressShowView = view.findViewById(R.id.dress_show);
        ((ImageView) view.findViewById(R.id.iv_diss)).setOnClickListener(new DismissClickListener(this));
        // The user arrives asynchronously, so the preview fills in after the texts below are
        // already set.
        ApiFactory.getAccountApi().getUserInfo(DbHelper.getUserId2())
                .compose(RequestTransformer.singleWithFlag(getContext(), true))
                .subscribe(user -> bindDressView(dressShowView, user));
        dressName.setText(dressItem.getDressUpName());
        // Activated items show their expiry and a wear or take-off label; inactive ones show
        // activate-and-wear and the activation deadline instead.
        if (dressItem.isActivate()) {
            // Validity 0 means permanent use, so no expiry date is shown.
            if (dressItem.getValidity() == 0) {
                validity.setText("永久使用");
            } else {
                validity.setText(dressItem.getExpirationDateTime() + "后无法使用");
            }
            // The label chosen here is what the wear click handler later maps to a request code.
            if (dressItem.isUsed()) {
                dressNow.setText("取消穿戴");
            } else {
                dressNow.setText("穿戴");
            }
        } else {
            dressNow.setText("激活并穿戴");
            String atime = dressItem.getActivateDateTime();
            // The activation time may come as a null reference or as the literal text null; both
            // show the permanent activation text.
            if (atime == null || atime.equals("null")) {
                atime = "激活时间永久";
            } else {
                atime = atime + "后无法激活";
            }
            validity.setText(atime);
        }
        // Renew stays visible only when status is true and validity is nonzero; a permanent item,
        // with validity 0, never offers renewal.
        if (!dressItem.isStatus()) {
            changeDress.setVisibility(View.GONE);
        }
        if (dressItem.getValidity() == 0) {
            changeDress.setVisibility(View.GONE);
        }
        changeDress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the purchase options for this knapsack entry and opens a renewal dialog
                // built from its spec list.
                ApiFactory.getAccountApi().getDressUpKnapsackInfo(dressItem.getDressUpKnapsackId())
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new Consumer<DressUpPurchase>() {
                            @Override
                            public void accept(DressUpPurchase purchase) throws Exception {
                                DressRenewDialog renewDialog = new DressRenewDialog(purchase.getSpecifList(), dressItem);
                                renewDialog.setParams(dressItem.getDressUpKnapsackId(), new DressRenewDialog.RenewListener() {
                                    @Override
                                    public void onRenewed(String newExpirationDate) {
                                        listener.onChanged("");
                                    }
                                });
                                // Shown through the child fragment manager, so the renewal dialog
                                // is tied to this dialog's lifecycle.
                                renewDialog.show(getChildFragmentManager(), "dress_dl");
                            }
                        });
            }
        });
        dressNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int opt;
                // Maps the current label back to a request code: 1 activate and wear, 2 wear, 3
                // take off. The cases must match the labels set above exactly. For example, a
                // label of 穿戴 gives 2, and any other text gives -1 and a retry toast with no
                // request.
                String title = dressNow.getText().toString().trim();
                switch (title) {
                    case "激活并穿戴":
                        opt = 1;
                        break;
                    case "穿戴":
                        opt = 2;
                        break;
                    case "取消穿戴":
                        opt = 3;
                        break;
                    default:
                        opt = -1;
                        break;
                }
                if (opt == -1) {
                    showToast("请重试");
                } else {

                    ApiFactory.getAccountApi().setDressUpClothing(dressItem.getDressUpKnapsackId(), opt)
                            .compose(RequestTransformer.transformDefault())
                            .subscribe(new SimpleObserver<Object>() {
                                @Override
                                public void onNext(@NonNull Object o) {
                                    // On success it posts a Dimension2 event, notifies the
                                    // listener, then closes. The state-loss-tolerant dismiss
                                    // avoids a crash if the response arrives after state was
                                    // saved.
                                    showToast("设置成功");
                                    EventBus.post(new Dimension2());
                                    listener.onChanged("");
                                    dismissAllowingStateLoss();
                                }
                            });
                }


            }
        });
    }


    /**
     * Draws the user with this item through showDress, passing false, then adds the item's own
     * image, name and color.
     */
    private void bindDressView(DressShowView dressShowView, UserInfo2 user) throws Exception {
        dressShowView.showDress(user, dressItem.getDressUpId(), false);
        if (dressItem != null) {
            dressShowView.showDressItem(dressItem.getDressUpId(), dressItem.getDressUpImg(), dressItem.getDressUpName(), dressItem.getColor());
        }
    }


    /**
     * Every shown caller passes an empty string.
     */
    public interface DressUpListener {
        void onChanged(String to);
    }
}
