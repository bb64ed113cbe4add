/*
 * A profile tab that loads a user's lit gifts from the account API and shows them in a grid. The
 * adapter is built over the gifts list, and refreshData replaces that same list's contents and
 * notifies, so the grid follows each reload. loadData simply refreshes.
 */
package com.lordalix.cn.activity.user.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.activity.user.gift.GifWallAdapter;
import com.lordalix.cn.model.user3.UserInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile-page tab with the gifts a user has received (the lit gifts of their gift wall), four to
 * a row.
 */
public class PersonHomeGiftWallView extends MPagerSub1View {
    private final RecyclerView recyclerView;
    private final int userId;
    /**
     * Shared with the adapter; only its contents change, never the reference.
     */
    private final List<UserInfo2.LightGift> gifts = new ArrayList<>();
    private final GifWallAdapter adapter;

    public PersonHomeGiftWallView(@NonNull Context context, int userId, UserInfo2 userInfo) {
        super(context, "礼物墙");
        this.userId = userId;
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new GifWallAdapter(gifts);
        // Four columns: nine gifts fill two full rows plus one cell of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_person_home_gift_wall;
    }

    @Override
    public void loadData() {
        refreshData();
    }

    /**
     * Replaces the shown gifts with the ones the server holds now.
     */
    @SuppressLint("CheckResult")
    public void refreshData() {
        // The numeric user id goes to the API as a string.
        ApiFactory.getAccountApi().getUserGiftWall(String.valueOf(userId))
                .compose(RequestTransformer.transformDefault())
                .subscribe(wall -> {
                    gifts.clear();
                    // A null light list leaves the grid empty, because the old gifts were already
                    // cleared.
                    if (wall.getLightList() != null) gifts.addAll(wall.getLightList());
                    adapter.notifyDataSetChanged();
                });
    }
}
