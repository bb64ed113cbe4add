/*
 * Renders one checkable gift cell from a KnapsackItem, with a price, level lock, new badge and
 * free-adjustment line. bindGift stores the style that setAdjustText later reads, so bindGift
 * should be called first. Styles 3 and STYLE_SPECIAL get dark text and a white-framed background,
 * and never show the adjustment line. The adjustment line and the free count are hidden with
 * INVISIBLE, so they keep their space in the layout.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.ixrivex.common_data.view.item_check.CheckableItemView;
import com.lordalix.cn.R;
import com.lordalix.cn.gift.bean.KnapsackItem;
import com.lordalix.cn.transit.ViewHelper;

public class GiftCheckItemView extends CheckableItemView {

    /**
     * Style value handled the same as style 3, both in this class and in GiftCheckItem1View.
     */
    public static final int STYLE_SPECIAL = 5;
    private static final String TAG = "GiftCheckItemView";

    private final ImageView iconView , newView ,lockView;
    private final TextView titleView , priceView, adjustView , countView, levelView ,freeCountView ;
    private int style ;

    public GiftCheckItemView(@NonNull Context context) {
        super(context);
        iconView = findView(R.id.iv_item_icon);
        newView = findView(R.id.iv_new);
        titleView = findView(R.id.tv_item_title);
        priceView = findView(R.id.tv_item_price);
        lockView = findView(R.id.iv_gift_lock);
        adjustView = findViewById(R.id.tv_item_ad_just);
        countView = findViewById(R.id.tv_gift_count);
        levelView = findViewById(R.id.tv_gift_level);
        freeCountView = findViewById(R.id.tv_free_count) ;
    }

    @Override
    public int getLayoutId(){
        return R.layout.view_item_reward;
    }

    /**
     * 设置礼物等级锁定状态
     * @param locked 是否锁定
     * @param level 礼物等级
     */
    public void setLevelInfo(boolean locked, int level){
        // The level badge and lock appear only when locked, but the text and grade background are
        // set either way. For example, a locked level 7 shows "lv7" and a 0.3-alpha icon.
        levelView.setVisibility(locked ? VISIBLE : GONE);
        lockView.setVisibility(locked ? VISIBLE : GONE);
        levelView.setText("lv" + level);
        levelView.setBackgroundResource( new ViewHelper().levelGradeDrawable(level));
        iconView.setAlpha(locked ? 0.3f : 1f);
    }

    public void bindGift(KnapsackItem item, int count , int style){
        this.style = style ;
        loadImage(item.getSmallImg() , iconView);
        titleView.setText(item.getTitle());
        if(style == GiftCheckItemView.STYLE_SPECIAL || style == 3){
            titleView.setTextColor(getColor2(R.color.color_333333));
            priceView.setTextColor(getColor2(R.color.color_333333));
            adjustView.setVisibility(View.INVISIBLE);
            setBackgroundResource(R.drawable.selector_radio_7_wireframe_gift_white);
        }else{
            setBackgroundResource(R.drawable.selector_radio_7_wireframe);
        }
        priceView.setText(String.format("%s丸子", item.getPrice()));
        // The free count is always hidden on bind.
        freeCountView.setVisibility(View.INVISIBLE);
    }

    public void hideNewBadge(){
        // Checks first so an already-gone badge is not set again.
        if (newView.getVisibility() != GONE){
            newView.setVisibility(GONE);
        }
    }

    public void setAdjustText(String adjustValue , boolean isFree){
        // Shown only for free items outside styles 3 and STYLE_SPECIAL. For example, a free
        // style-1 item with adjustValue 10 shows "-10麦位值".
        if(isFree && style != STYLE_SPECIAL  && style != 3){
            adjustView.setVisibility(VISIBLE);
            adjustView.setText(String.format("-%s麦位值" , adjustValue));
        }else{
            adjustView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    public void setLockBg(@DrawableRes int bg){
        lockView.setImageResource(bg);
    }

}
