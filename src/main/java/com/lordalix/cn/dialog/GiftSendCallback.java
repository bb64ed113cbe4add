/*
 * Gift-send callback for RedDressCodeDialog that performs the same three-way check as
 * DressBuyDialog's gift button. It refuses a phone equal to the user's own stored number. When the
 * stored diamond count is below the spec's price, it closes the dialog and opens the diamond
 * purchase screen. Otherwise it asks the server to claim the spec for that phone. It reaches the
 * dialog through the item listener's dialog field, and onUseNow does nothing.
 */
package com.lordalix.cn.dialog;

import io.reactivex.functions.Consumer;

import android.content.Intent;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.lordalix.cn.activity.assets.BuyOrExchangeDiamondActivity;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.DressUpPageInfo;
import com.lordalix.cn.model.user3.MyInfoModel;
import com.lordalix.cn.user.DbHelper;

class GiftSendCallback implements RedDressCodeDialog.RedDressListener {
   final DressItemClickListener itemListener;
   final DressUpPageInfo.DressUpItem.DressUpSpec spec;

   GiftSendCallback(DressItemClickListener dressItemClickListener, DressUpPageInfo.DressUpItem.DressUpSpec dressUpSpec) {
      this.itemListener = dressItemClickListener;
      this.spec = dressUpSpec;

   }

   @Override
   public void onUseNow() {
   }

   @Override
   public void onGiftSend(String phone) {
      MyInfoModel infoModel = DbHelper.getMyWallet();
      if (infoModel.getNumber().equals(phone)) {
         this.itemListener.dialog.showToast("不可赠送给自己哦");
      } else if (infoModel.getDiamond() < this.spec.getPrice()) {
         this.itemListener.dialog.showToast("丸子余额不足");
         this.itemListener.dialog.dismissAllowingStateLoss();
         this.itemListener.dialog.startActivity(new Intent(this.itemListener.dialog.getActivity(), BuyOrExchangeDiamondActivity.class));
      } else {
         // The success toast is shown only once the claim request emits a result.
         ApiFactory.getAccountApi().claimFreeDressUp(this.spec.getDressUpConfigId(), phone).compose(RequestTransformer.transformDefault()).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object data) throws Exception {
               itemListener.dialog.showToast("赠送成功");
            }
         });
      }
   }
}
