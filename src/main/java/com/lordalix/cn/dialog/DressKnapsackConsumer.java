/*
 * Takes a loaded knapsack purchase and opens a renewal dialog for the item held by the dress-up
 * dialog behind the given click listener. It reaches that dialog's item, listener and child
 * fragment manager through the listener's public field, so that dialog must already be set up.
 */
package com.lordalix.cn.dialog;

import io.reactivex.functions.Consumer;

import com.lordalix.cn.model.user3.DressUpPurchase;

class DressKnapsackConsumer implements Consumer<DressUpPurchase> {
    final DismissClickListener clickListener;

    DressKnapsackConsumer(DismissClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void accept(DressUpPurchase purchase) throws Exception {
        DressRenewDialog dialog = new DressRenewDialog(purchase.getSpecifList(), clickListener.dialog.dressItem);
        dialog.setParams(clickListener.dialog.dressItem.getDressUpKnapsackId(), new DressRenewDialog.RenewListener() {
            @Override
            public void onRenewed(String newExpirationDate) {
                // The renewal's new expiration date is dropped and the listener gets an empty
                // string.
                clickListener.dialog.listener.onChanged("");
            }
        });
        dialog.show(clickListener.dialog.getChildFragmentManager(), "dress_dl");
    }
}
