/*
 * Binds each menu item view to its model: a click hands the model to the model's own click
 * listener, the title tint depends on the icon resource, and the model then binds itself into the
 * view.
 */
package com.lordalix.cn.activity.room.dialog;

import android.graphics.Color;
import android.view.View;

import com.ixrivex.common_data.popup.sub.MenuItemView;
import com.ixrivex.common_data.view.item.model.ItemModel;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.lordalix.cn.R;

class MenuItemClickBinder implements ViewBinder<MenuItemView, ItemModel> {
    final BottomMenuDialog dialog;

    MenuItemClickBinder(BottomMenuDialog o) {
        dialog = o;
    }

    @Override
    public void bind(MenuItemView menuItemView, final ItemModel item, int index) {
        // setOnClickListener replaces any earlier listener, so a reused view reports the item from
        // its latest bind.
        menuItemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.getClickListener().onSelect(item);
            }
        });
        // Only the living_white icon gets the dimmer 0x66 alpha; every other icon gets 0x99.
        if (item.getIconRes() == R.mipmap.living_white) {
            menuItemView.setTitleColor(Color.parseColor("#66ffffff"));
        } else {
            menuItemView.setTitleColor(Color.parseColor("#99ffffff"));
        }
        item.bindMenuItemView(menuItemView);
    }
}
