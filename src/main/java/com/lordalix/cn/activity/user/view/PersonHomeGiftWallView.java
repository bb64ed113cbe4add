package com.lordalix.cn.activity.user.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.user3.GiftWallModel;
import com.lordalix.cn.model.user3.UserInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile-page tab with the gifts a user has received, four to a row.
 */
public class PersonHomeGiftWallView extends MPagerSub1View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private final int userId;
    private final List<GiftWallModel> gifts = new ArrayList<>();
    private final GiftWallAdapter adapter;

    public PersonHomeGiftWallView(@NonNull Context context, int userId, UserInfo2 userInfo) {
        super(context, "礼物墙");
        this.userId = userId;
        adapter = new GiftWallAdapter(getBaseActivity(), gifts);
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
        ApiFactory.getAccountApi().getUserGiftWallList(userId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(list -> {
                    gifts.clear();
                    gifts.addAll(list);
                    adapter.notifyDataSetChanged();
                });
    }
}
