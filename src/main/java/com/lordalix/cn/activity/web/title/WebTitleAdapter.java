/*
 * Binds BannerModel items to a row of tabs for web pages. Each tab shows an icon and a title. The
 * selected tab gets a translucent white background and bold text. Each tab's left and right
 * background views are shown or hidden by its position and selection state. setRightBgHidden
 * controls the right edge. The item_child_parent view is registered for child clicks, so the
 * adapter's child-click listener receives tab taps.
 */
package com.lordalix.cn.activity.web.title;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.activity.web.WebConstants;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.R;

import java.util.List;

public class WebTitleAdapter extends BaseQuickAdapter<BannerModel, BaseViewHolder> {

  /**
   * When true, the right background view is never shown on a selected last tab or on an unselected
   * tab.
   */
  private boolean rightBgHidden;

  public WebTitleAdapter(@Nullable List<BannerModel> data) {
    super(R.layout.item_web_title, data);
  }
  @Override
  protected void convert(BaseViewHolder helper, BannerModel item) {
    LinearLayout linearLayout = helper.getView(R.id.item_child_parent);

    // In a one-item list, position 0 is both first and last, so the first-position branch wins.
    if(helper.getLayoutPosition() == 0){
      helper.setVisible(R.id.item_left_bg,false);
    } else if(helper.getLayoutPosition() == getData().size() - 1){
      helper.setVisible(R.id.item_right_bg,false);
    }

    if(item.isSelect()){
      // A selected first tab shows only its right view. A selected last tab shows its left view,
      // and its right view only if rightBgHidden is false. A selected middle tab shows both.
      if(helper.getLayoutPosition() == 0){
        helper.setVisible(R.id.item_left_bg,false);
        helper.setVisible(R.id.item_right_bg,true);
      } else if(helper.getLayoutPosition() == getData().size() - 1){
        helper.setVisible(R.id.item_left_bg,true);
        helper.setVisible(R.id.item_right_bg,!rightBgHidden);
      } else {
        helper.setVisible(R.id.item_left_bg,true);
        helper.setVisible(R.id.item_right_bg,true);
      }
    } else {
      helper.setVisible(R.id.item_left_bg,false);
      if(rightBgHidden){
        helper.setVisible(R.id.item_right_bg,false);
      }else if(helper.getLayoutPosition() == getData().size() - 1){
          // setGone with false makes the view GONE, so it takes no space, whereas setVisible with
          // false makes it only INVISIBLE.
          helper.setGone(R.id.item_right_bg,false);
      } else {
        helper.setVisible(R.id.item_right_bg,false);
      }
    }

    TextView tvTitle = helper.getView(R.id.item_web_title);
    // The four known page types use a bundled icon and a fixed label. Any other type, such as
    // PAGE_TYPE_EXTRA, uses the item's own small icon and title.
    if(item.getViewType() == WebConstants.PAGE_TYPE_MAGIC){
      AppUtils.loadImageDefault(mContext,R.mipmap.mfsj_little_icon,helper.getView(R.id.item_web_icon));
      tvTitle.setText("魔法水晶");
    }else if(item.getViewType() == WebConstants.PAGE_TYPE_INVITE){
      AppUtils.loadImageDefault(mContext,R.mipmap.nsdjm_little_icon,helper.getView(R.id.item_web_icon));
      tvTitle.setText("女神的邀约");
    }else if(item.getViewType() == WebConstants.PAGE_TYPE_SIEGE){
      AppUtils.loadImageDefault(mContext,R.mipmap.tingzhan_little_icon,helper.getView(R.id.item_web_icon));
      tvTitle.setText("厅战");
    }else if(item.getViewType() == WebConstants.PAGE_TYPE_NEWBIE){
      AppUtils.loadImageDefault(mContext,R.mipmap.xrlb_little_icon,helper.getView(R.id.item_web_icon));
      tvTitle.setText("新人大礼包");
    } else {
      AppUtils.loadImageDefault(mContext,item.getSmallIcons(),helper.getView(R.id.item_web_icon));
      tvTitle.setText(item.getTitle());
    }

    if(item.isSelect()){
      // The alpha byte 0x99 makes the selected background about 60% opaque white. Unselected tabs
      // are fully transparent.
      linearLayout.setBackgroundColor(Color.parseColor("#99ffffff"));
      tvTitle.getPaint().setFakeBoldText(true);
      tvTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    }else{
      linearLayout.setBackgroundColor(Color.parseColor("#00000000"));
      tvTitle.getPaint().setFakeBoldText(false);
      tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
    }
    helper.addOnClickListener(R.id.item_child_parent);
  }

  /**
   * Only affects tabs bound after the call. Rows already shown change when the adapter is notified
   * and rebinds them.
   */
  public void setRightBgHidden(boolean rightBgHidden) {
    this.rightBgHidden = rightBgHidden;
  }
}
