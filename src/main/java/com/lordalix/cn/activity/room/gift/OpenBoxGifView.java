/*
 * Shows opened-box gift records in a grid RecyclerView whose column count depends on the list.
 * OpenBoxGifView_ViewBinding assigns the RecyclerView field. setData stores the two-column flag,
 * then rebuilds the layout manager, spacing and adapter on every call.
 */
package com.lordalix.cn.activity.room.gift;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.lordalix.cn.gift.bean.GiftRecord;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.openbox.OpenBoxItemAdapter;

import java.util.List;

public class OpenBoxGifView extends BaseView {
    /**
     * Assigned by OpenBoxGifView_ViewBinding rather than by the constructors here, and it must be
     * set before setData runs.
     */
    @BindView(R.id.recommend_room_rv)
    RecyclerView openBoxGifRv;

    private OpenBoxItemAdapter adapter ;
    private GridSpacingItemDecoration spacingDecoration;
    private GridLayoutManager layoutManager;
    private boolean isTwoColumn;

    public OpenBoxGifView(@NonNull Context context) {
        super(context);
    }

    public OpenBoxGifView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_viewpager_open_box;
    }


    /**
     * Three columns only for exactly three items when two columns aren't forced; every other size
     * uses two. Each call replaces the spacing decoration and sets a new adapter.
     */
    private void updateLayout(List<GiftRecord> list) {
        // The old decoration is removed first; otherwise each call would add another 1 dp of
        // spacing on top of the last.
        if (spacingDecoration != null) {
            openBoxGifRv.removeItemDecoration(spacingDecoration);
        }
        // For example, 3 records without forced two columns give a 3-column grid. Three records
        // with the flag set, four records, or an empty list give 2 columns. A null list throws
        // here.
        if (list.size() == 3 && !isTwoColumn) {
            layoutManager = new GridLayoutManager(getContext(), 3);
            spacingDecoration = new GridSpacingItemDecoration(3, AppUtils.dp2px(1), false);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 2);
            spacingDecoration = new GridSpacingItemDecoration(2, AppUtils.dp2px(1), false);
        }

        openBoxGifRv.addItemDecoration(spacingDecoration);
        openBoxGifRv.setLayoutManager(layoutManager);
        adapter = new OpenBoxItemAdapter(list);
        openBoxGifRv.setAdapter(adapter);
    }

    public void setData(List<GiftRecord> list , boolean isTwoColumns) {
        this.isTwoColumn = isTwoColumns;
        updateLayout(list);
    }
}
