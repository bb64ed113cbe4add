/*
 * Shows a single-column list of users from getAnchorList. The list is loaded once, straight from
 * the constructor. Each batch of results is added to the end of the adapter's rows.
 */
package com.lordalix.cn.activity.main.page.mainsub;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.MRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.model.user2.UserInfo;

import java.util.List;

public class MAinUserList2SubView extends MPagerSub1View {
    @BindView(R.id.srl_layout)
    SmartRefreshLayout parentRefreshLayout;
    @BindView(R.id.cus_list_view)
    MRecyclerView mListView;
    private UserRecordAdapter adapter;

    public MAinUserList2SubView(Context context, String title) {
        super(context, title);
        // loadData runs inside the constructor, so mListView must already be bound once super
        // returns.
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_user_list_view2;
    }

    @Override
    public void loadData() {

        // A grid with a span count of 1 lays items out as a plain vertical list.
        mListView.setLayoutManager(new GridLayoutManager(getContext(),1,GridLayoutManager.VERTICAL, false));
        // The adapter starts with no data, and rows arrive later through addData.
        adapter = new UserRecordAdapter(null);
        mListView.setAdapter(adapter);

        ApiFactory.getAccountApi().getAnchorList()
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<List<UserInfo>>() {
                    @Override
                    public void onNext(@NonNull List<UserInfo> userInfos) {
                        adapter.addData(userInfos);
                    }
                });
    }
}
