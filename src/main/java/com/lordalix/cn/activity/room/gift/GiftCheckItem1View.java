/*
 * Renders one checkable reward cell with an icon, label, title, price, count and a free-adjustment
 * line. bindItem stores the style and sets the images, title and background. setRewardInfo and
 * setChecked read that stored style, so bindItem should run first. Styles 3 and STYLE_SPECIAL get
 * dark text, a white-framed background and no adjustment line. setExchangeMode reduces the cell to
 * the exchange icon, and clearItem blanks it for reuse.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.view.item_check.CheckableItemView;
import com.lordalix.cn.R;

public class GiftCheckItem1View extends CheckableItemView {

    private final ImageView iconView;
    private final ImageView labelView;
    private final TextView titleView , priceView, countView , adjustView;
    private final ImageView exchangeView;
    private final View diamondLayout ;
    /**
     * Last style passed to bindItem; it is 0 until then, which is handled as a normal style.
     */
    private int style ;

    public GiftCheckItem1View(@NonNull Context context) {
        super(context);
        iconView = findView(R.id.iv_item_icon);
        labelView = findView(R.id.iv_label);
        titleView = findView(R.id.tv_item_title);
        priceView = findView(R.id.tv_item_price);
        diamondLayout = findView(R.id.ll_gift_diamond);
        countView = findView(R.id.tv_msg_count);
        adjustView = findViewById(R.id.tv_item_ad_just);
        exchangeView = findViewById(R.id.iv_item_exchange);
    }

    @Override
    public int getLayoutId(){
        return R.layout.view_item_reward_1;
    }

    /**
     * isFree is unboxed, so it must not be null.
     */
    public void setRewardInfo(int count , String price ,  String adjustValue , Boolean isFree){
        if(countView.getVisibility()!= VISIBLE){
            countView.setVisibility(VISIBLE);
        }
        // The adjustment line shows only for free items in styles other than 3 and STYLE_SPECIAL;
        // otherwise it is removed from the layout.
        if(isFree && style != GiftCheckItemView.STYLE_SPECIAL && style != 3 ){
            adjustView.setVisibility(VISIBLE);
            adjustView.setText(String.format("-%s麦位值" , adjustValue));
        }else{
            adjustView.setVisibility(GONE);
        }
        // Counts above 999 are capped in the text: 1500 shows "999+", while 42 shows "42".
        countView.setText(String.valueOf(count > 999 ? "999+" : count));
        priceView.setText(String.format("%s丸子", price));
        priceView.setVisibility(VISIBLE);
        diamondLayout.setVisibility(VISIBLE);

    }

    public void setExchangeMode(boolean exchangeMode){
        exchangeView.setVisibility(exchangeMode ? VISIBLE : GONE);
        // Exchange mode shows only the exchange icon. Leaving it makes the adjustment line visible
        // again, whatever the style or free state.
        adjustView.setVisibility(exchangeMode ? GONE : VISIBLE);
        iconView.setVisibility(exchangeMode ? GONE : VISIBLE);
        titleView.setVisibility(exchangeMode ? GONE : VISIBLE);
        diamondLayout.setVisibility(exchangeMode ? GONE : VISIBLE);
        countView.setVisibility(exchangeMode ? GONE : VISIBLE);
        labelView.setVisibility(exchangeMode ? GONE : VISIBLE);
    }

    public void bindItem(Object src , String labelSrc, String title , int style){
        this.style = style ;
        // The label is hidden when labelSrc is empty, though loadImage is still called with it.
        labelView.setVisibility(TextUtils.isEmpty(labelSrc) ? GONE : VISIBLE);
        loadImage(src , iconView);
        loadImage(labelSrc , labelView);
        titleView.setText(title);
        if(style == 3  || style == GiftCheckItemView.STYLE_SPECIAL){
            titleView.setTextColor(getColor2(R.color.color_333333));
            priceView.setTextColor(getColor2(R.color.color_333333));
            adjustView.setVisibility(View.INVISIBLE);
            setBackgroundResource(R.drawable.selector_radio_7_wireframe_gift_white);
        }else{
            setBackgroundResource(R.drawable.selector_radio_7_wireframe);
        }
    }

    public void clearItem(){
        iconView.setImageResource(0);
        countView.setVisibility(GONE);
        titleView.setText("");
        // INVISIBLE keeps the price area's space, so cleared cells keep their size; setRewardInfo
        // makes the price area and the count visible again.
        diamondLayout.setVisibility(View.INVISIBLE);
        setBackgroundResource(0);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Only styles 3 and STYLE_SPECIAL restyle the adjustment line here, and that styling is
        // not reset when the cell is unchecked.
        if (style == GiftCheckItemView.STYLE_SPECIAL || style == 3){
            adjustView .setBackgroundResource(R.drawable.shape_transparent);
            adjustView.setTextColor(getResources().getColor(R.color.main_color));
        }
    }
}
