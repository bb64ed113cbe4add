/*
 * Creates the view holders for a paged menu layout. Each holder styles its MenuItemView once when
 * it is created. On every bind it hands the view to the item to fill in and sends clicks back to
 * that item's own click listener.
 */
package com.lordalix.cn.activity.room.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.popup.sub.MenuItemView;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.item.model.ItemModel;
import com.ixrivex.common_data.view.pagemenulayout.holder.PageItemFactory;
import com.ixrivex.common_data.view.pagemenulayout.holder.PageViewHolder;
import com.lordalix.cn.R;

 class DetailItemFactory implements PageItemFactory {
    final BottomMenuDialog outer;

    DetailItemFactory(BottomMenuDialog bottomMenuDialog) {

        outer=bottomMenuDialog;

    }

    @Override
    public int getLayoutId() {
        return R.layout.include_statistic_detail_top;
    }

    @Override
    public PageViewHolder createViewHolder(View view) {
        // initView runs once per created view, while bindItem runs each time a model is attached,
        // so the styling is not repeated on rebinds.
        return new PageViewHolder<ItemModel>(view) {

            private MenuItemView menuItemView;

            @Override
            protected void initView(View view) {
                menuItemView = view.findViewById(R.id.item_level_detail_img);
                // The icon is a 50dp square, centred without scaling. The title uses white with
                // 0x99 alpha.
                menuItemView.setIconSquareSize(AppUtils.dp2px(50));
                menuItemView.setIconScaleType(ImageView.ScaleType.CENTER);
                menuItemView.setTitleColor(Color.parseColor("#99ffffff"));
                // Replacing the layout params makes each item fill the width of its LinearLayout
                // parent.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            @Override
            public void bindItem(RecyclerView.ViewHolder holder, final ItemModel item, int position) {
                // A new listener is set on every bind and captures the current item, so a recycled
                // view reports the item it now shows. The item's click listener must be non-null.
                menuItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.getClickListener().onSelect(item);
                    }
                });
                item.bindMenuItemView(menuItemView);
            }

        };
    }

}
