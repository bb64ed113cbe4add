/*
 * Shows a centered dialog for renewing one dress-up item. The caller passes the purchase specs and
 * the item to the constructor, then calls setParams with the user id and listener before the renew
 * button is pressed. When the view is created, the dialog shows the selected spec's price and
 * loads the user's info to preview the item. It also fetches the account balance, copying diamond
 * and charm into the stored wallet, and fills a four-column grid of specs. Tapping a spec makes it
 * the only selected one, and the renew button sends that spec's config id with userId to the renew
 * request.
 */
package com.lordalix.cn.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.luck.picture.lib.tools.DateUtils;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.model.user3.PageResult;
import com.lordalix.cn.model.user3.DressUpPurchase;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity;
import com.lordalix.cn.activity.dress.DressTimeAdapter2;
import com.lordalix.cn.tools.view.DressShowView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DressRenewDialog extends BaseDialogFragment {

    /**
     * Created in onViewCreated and read by RenewClickListener to find the selected spec, so a
     * renew tap only works once the view exists.
     */
    private DressTimeAdapter2 adapter;
    /**
     * Stays 0 until setParams runs. Only the renew request uses it; the preview loads the user
     * from DbHelper.getUserId2() instead.
     */
    public int userId = 0;
    RenewListener renewListener;

    /**
     * Keeps the caller's list itself rather than a copy, so the selection flags changed in this
     * dialog are visible to whoever passed the list in.
     */
    public DressRenewDialog(List<DressUpPurchase.PurchaseSpec> dressGoods,PageResult.DressUpItem dressUpItem) {
        this.dressGoods = dressGoods;
        currentDress = dressUpItem;
    }

    private List<DressUpPurchase.PurchaseSpec> dressGoods = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_dress_goumai;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    private PageResult.DressUpItem currentDress = null;

    /*设置当前使用的装扮效果*/
    private void applyCurrentDress(DressShowView dress_show, UserInfo2 userInfo) throws Exception {
        // Draws the user's current look with this item's id first, then overlays the item's own
        // image, name and color on the preview.
        dress_show.showDress(userInfo,currentDress.getDressUpId(),false);
        if (currentDress != null){
            dress_show.showDressItem(currentDress.getDressUpId(),currentDress.getDressUpImg(),currentDress.getDressUpName(),currentDress.getColor());
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv_dress_name = view.findViewById(R.id.center_focus);
        TextView bt_renew = view.findViewById(R.id.participate_topic);
        RecyclerView gift_rv = view.findViewById(R.id.goods_rv);
        TextView tv_zs = view.findViewById(R.id.tv_zs);
        TextView tv_ye = view.findViewById(R.id.tv_ye);
        TextView tv_cz = view.findViewById(R.id.tv_cz);
        DressShowView dress_show = view.findViewById(R.id.dress_show);
        ImageView iv_diss = view.findViewById(R.id.iv_diss);
        iv_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // The first spec's price is the default, and any spec flagged isClok overrides it. If
        // several are flagged, the last one wins: with prices 10, 30 and 50 and only the second
        // flagged, 30 is shown; with none flagged, 10 is shown.
        if(dressGoods != null){
            if (dressGoods.size() > 0){
                tv_zs.setText(dressGoods.get(0).getPrice()+"");
            }
            for (int i = 0; i < dressGoods.size(); i++) {
                if (dressGoods.get(i).isClok()) {
                    tv_zs.setText(dressGoods.get(i).getPrice()+"");
                }
            }
        }

        // The fetched user info goes straight to applyCurrentDress, so the preview appears only
        // after this request succeeds.
        ApiFactory.getAccountApi().getUserInfo(DbHelper.getUserId2())
                .compose(RequestTransformer.singleWithFlag(this.getContext(),true))
                .subscribe((value)->{
                    applyCurrentDress(dress_show,value);
                });

        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BuyOrExchangeDiamondActivity.class);
                intent.putExtra("is_buy", true);
                getContext().startActivity(intent);
            }
        });

        // Updates the stored wallet inside executeSafely before showing the diamond balance. The
        // lambda returns null because the Kotlin request callback expects a value back.
        RequestKt.request(ApiFactory.getAccountApi().getUserAccountInfo(),(value)->{
            DbHelper.executeSafely((r)->{
                MyInfoModel myInfoModel = DbHelper.getMyWallet();
                myInfoModel.setDiamond(value.getDiamond());
                myInfoModel.setCharm(value.getCharm());
            });
            tv_ye.setText(DateUtils.getString(value.getDiamond()+"",9));
            return null;
        });


        gift_rv.setHasFixedSize(true);
        // Lays the specs out four per row, scrolling vertically.
        gift_rv.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        adapter = new DressTimeAdapter2(getActivity(),dressGoods);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag before setting the tapped one, so exactly one spec is
                // selected. RenewClickListener relies on this because it submits the flagged spec.
                // The full notifyDataSetChanged redraws the old selection as well as the new one.
                for (int i = 0; i < dressGoods.size(); i++) {
                    dressGoods.get(i).setClok(false);
                }
                dressGoods.get(position).setClok(true);
                tv_zs.setText(dressGoods.get(position).getPrice()+"");
                adapter.notifyDataSetChanged();
            }
        });

        gift_rv.setAdapter(adapter);

        // The renew layout hides the name label and relabels the shared action button.
        tv_dress_name.setVisibility(View.INVISIBLE);
        bt_renew.setText("续费");

        bt_renew.setOnClickListener(new RenewClickListener());

    }

    /** The renew button: RenewSuccessConsumer reaches the dialog through it. */
    class RenewClickListener implements View.OnClickListener {
        /**
         * Gives RenewSuccessConsumer a direct reference to the enclosing dialog.
         */
        final DressRenewDialog dialog = DressRenewDialog.this;

        @Override
        public void onClick(View v) {
            DressUpPurchase.PurchaseSpec purchaseSpec = null;
            // Scans the adapter's current data and keeps the last flagged spec. If nothing is
            // flagged, a toast is shown and no request is sent.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i).isClok()) {
                    purchaseSpec = adapter.getData().get(i);
                }
            }

            if (purchaseSpec == null) {
                showToast("请先选择购买时长");
                return;
            }
            // Renews using the userId from setParams and the chosen spec's config id. The result
            // goes to RenewSuccessConsumer.
            ApiFactory.getAccountApi().renewDressUpKnapsack(userId,purchaseSpec.getDressUpConfigId())
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new RenewSuccessConsumer(this));
        }
    }

    /**
     * Must be called before the renew button is tapped; otherwise the request goes out with userId
     * 0.
     */
    public void setParams(int userId, RenewListener renewListener){
        this.userId = userId;
        this.renewListener = renewListener;
    }

    /**
     * Lets the caller receive a message string through onRenewed.
     */
    public interface RenewListener{
        void onRenewed(String message);
    }
}
