/*
 * Gives each menu item view fixed styling as it is attached to its list: a 50dp square icon area,
 * the icon centred at its own size, and a title in white at alpha 0x66, about 40%.
 */
package com.lordalix.cn.activity.room.dialog;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.popup.sub.MenuItemView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.list.callback.ViewAttacher;

class MenuItemBinder implements ViewAttacher<MenuItemView> {
    final BottomMenuDialog dialog;

    MenuItemBinder(BottomMenuDialog o) {
        dialog = o;
    }

    @Override
    public void attach(@NonNull ViewGroup viewGroup, MenuItemView menuItemView, int index) {
        menuItemView.setIconSquareSize(AppUtils.dp2px(50));
        menuItemView.setIconScaleType(ImageView.ScaleType.CENTER);
        menuItemView.setTitleColor(Color.parseColor("#66ffffff"));
    }

}
