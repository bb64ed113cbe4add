/*
 * Handles taps inside DressBuyDialog's spec grid. It clears every spec's isClok flag and sets it
 * on the tapped position, so at most one stays selected. It then writes that spec's price into the
 * given TextView and redraws the whole adapter.
 */
package com.lordalix.cn.dialog;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

class DressItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
   final DressBuyDialog dialog;
   final TextView priceView;

   DressItemClickListener(DressBuyDialog orDialog, TextView orTextView) {
      this.dialog = orDialog;
      this.priceView = orTextView;

   }

   @Override
   public void onItemChildClick(BaseQuickAdapter adapter, View view, int adapterPos) {
      for (int i = 0; i < this.dialog.specList.size(); i++) {
         this.dialog.specList.get(i).setClok(false);
      }

      // adapterPos indexes the dialog's specList directly, so the adapter must be showing that
      // same list in the same order.
      this.dialog.specList.get(adapterPos).setClok(true);
      this.priceView.setText(this.dialog.specList.get(adapterPos).getPrice() + "");
      adapter.notifyDataSetChanged();
   }
}
