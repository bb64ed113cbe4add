/*
 * Shows the user's bank cards in a pull-to-refresh list and lets each card be unbound after a
 * confirm dialog. It also offers an add-card row while fewer than three cards exist. The
 * constructor builds the adapter and installs a refresh listener that reloads the cards from the
 * account API. It then triggers a refresh, so the first load starts on construction. The bound
 * fields are used in the constructor, so they must already be non-null when super(context)
 * returns. A successful delete updates the list locally and then refreshes again from the server.
 */
package com.lordalix.cn.activity.common.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.action.ActivityNavigator;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.model.user3.BankCard;
import com.lordalix.cn.activity.assets.AddBankCardActivity;

import java.io.IOException;
import java.util.List;

public class MyBanklView extends BaseView {
    private void logMessage(String messageLog) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_my_bank;
    }

    @BindView(R.id.m_list_view)
    MListView mListView;
    @BindView(R.id.ll_add_card)
    LinearLayout ll_add_card;
    @BindView(R.id.srl_rank)
    SmartRefreshLayout srl_rank;
    private LayoutAdapter<BankCard> adapter;

    public MyBanklView(@androidx.annotation.NonNull Context context) {
        super(context);
        // Clears any adapters already on the list before this view's own adapter is attached
        // further down.
        mListView.clearAdapters();

        adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_my_bank_item, BankCard.class,
                new IoItemBinder<BankCard>() {
                    @Override
                    public void bind(CommonViewHolder holder, BankCard item, int position) throws IOException {
                        TextView bank_name = (TextView) holder.findView(R.id.bank_name);
                        TextView iphone_num = (TextView) holder.findView(R.id.iphone_num);
                        // The unbind button gets its listener on every bind, so a reused row
                        // replaces the previous row's listener.
                        TextView bank_ljb = (TextView) holder.findView(R.id.bank_jb);
                        String type = item.getBankName();
                        String num = item.getBankCardNo();

                        bank_name.setText(type);
                        // The card number goes through AppUtils.maskMiddle before display, while
                        // the BankCard item keeps the value as received.
                        iphone_num.setText(AppUtils.maskMiddle(num));
                        bank_ljb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 解绑前先弹出确认对话框
                                DialogManager.showConfirmWithIconTexts(getFragmentManager(), "确定要解绑吗？","取消", "确定",R.drawable.shape_dialog_ensure,
                                        new ConfirmDialogFragment.ButtonListenerAdapter() {
                                            @Override
                                            public void onConfirm(ConfirmDialogFragment dialog) {
                                                super.onConfirm(dialog);

                                                // The delete request sends the card's id, and the
                                                // list changes only after the call emits a result.
                                                ApiFactory.getAccountApi().deleteUserBankCard(item.getId()).compose(RequestTransformer.transformDefault())
                                                        .subscribe(new SimpleObserver<Object>() {
                                                            @Override
                                                            public void onNext(@NonNull Object o) {
                                                                // Removes by the position captured at bind time;
                                                                // autoRefresh then reloads the whole list so the
                                                                // shown cards match the server's.
                                                                adapter.getData().remove(position);
                                                                adapter.notifyDataSetChanged();
                                                                srl_rank.autoRefresh();
                                                            }
                                                        });
                                            }
                                        });
                            }
                        });
                    }
                });
        ActivityNavigator.doNothing();
        srl_rank.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ApiFactory.getAccountApi().getUserBankCards()
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<List<BankCard>>() {
                            @Override
                            public void onNext(@NonNull List<BankCard> bankCards) {
                                // The add-card row shows only below three cards: with 2 cards it
                                // is VISIBLE, with 3 or more it is GONE.
                                if (bankCards.size()<3){
                                    ll_add_card.setVisibility(VISIBLE);
                                }else {
                                    ll_add_card.setVisibility(GONE);
                                }
                                adapter.setDataAndNotify(bankCards);
                                // Both refresh and load-more are finished so whichever indicator
                                // is active stops.
                                srl_rank.finishRefresh();
                                srl_rank.finishLoadMore();
                            }
                        });
            }
        });
        // No load-more handler is set; the card list arrives in a single request with no paging
        // arguments.
        srl_rank.setOnLoadMoreListener(null);
        // autoRefresh runs the listener set above, so it must follow setOnRefreshListener for the
        // first load to happen.
        srl_rank.autoRefresh();
        mListView.setAdapters(adapter);
        // 添加银行卡
        ll_add_card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add-card screen with the extra "add" set to "110", then finishes the
                // hosting activity.
                startActivityFromView(new Intent(context, AddBankCardActivity.class)
                        .putExtra("add", "110"));
                finishActivity();
            }
        });
    }
}
