/*
 * Displays the user's gift backpack as a four-column grid, and each cell shows a gift's image,
 * title, count and price. The constructor creates the grid helper and an adapter that binds JSON
 * gift objects by key. It then sets the empty-state look and item spacing. Last it registers a
 * page listener that fetches one page per call from the account API. The adapter's paging helper
 * drives loading, and that helper is passed to both the request and the loading transformer.
 */
package com.lordalix.cn.activity.common.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.XCRoundRectImageView;
import com.ixrivex.common_data.decoration.LinearMarginDecoration;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;

import java.io.IOException;
import java.util.List;

public class MyGiftBagView extends BaseView {

    @Override
    public int getLayoutId() {
        return R.layout.view_common_list;
    }
    @BindView(R.id.rv_list)
    MListView mListView;
    public MyGiftBagView(@NonNull Context context) {
        // Delegates with null attributes, for creating the view from code.
        this(context,null);
    }

    public MyGiftBagView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GridLayoutHelper layoutHelper = LayoutHelperFactory.createBasicGridHelper(4);
        // With auto-expand off, a short last row keeps quarter-width cells: 6 gifts give a second
        // row of 2 cells, each one quarter wide.
        layoutHelper.setAutoExpand(false);

        // 创建列表的adapter
        final LayoutAdapter<JSONObject> adapter = LayoutAdapter.createWithLayoutHelper(context, R.layout.view_item_gift_wall_mine
                , JSONObject.class, layoutHelper, new IoItemBinder<JSONObject>() {
            @Override
            public void bind(CommonViewHolder holder, JSONObject item, int position) throws IOException {
                XCRoundRectImageView imageView = (XCRoundRectImageView) holder.findView(R.id.iv_head);
                TextView giftName = (TextView) holder.findView(R.id.gift_name);
                TextView giftNumber = (TextView) holder.findView(R.id.gift_num);
                TextView giftLj = (TextView) holder.findView(R.id.tv_price);

                // Values are read by key as strings; fastjson returns null for a missing key, and
                // setText(null) shows empty text.
                String url = item.getString("imgUrl");
                String sj = item.getString("price");
                String num = item.getString("count");
                String name = item.getString("title");

                AppUtils.loadImageDefault(getContext(), url, imageView);
                giftName.setText(name);
                giftNumber.setText(num);
                // Appends the unit 丸子 to the price, so price "30" shows as "30丸子".
                giftLj.setText(String.format("%s丸子", sj));
            }
        });

        // 设置没有数据时的状态
        mListView.setDefaultStatusText(R.color.white, R.mipmap.default_no_data, "");
        //设置列表
        mListView.setAdapters(adapter);
        // Adds a 10dp margin between items, converted to pixels for the screen density.
        mListView.addItemDecoration(new LinearMarginDecoration(AppUtils.dp2px(10)));
        // Nothing here requests the first page; fetching happens only when the paging helper calls
        // onPageLoad.
        adapter.setPageListener(new PagingHelper.OnPageLoadListener() {
            @Override
            public void onPageLoad(PagingHelper pagingHelper) {
                // 分页获取数据并设置
                ApiFactory.getAccountApi().getKnapsackList(pagingHelper)
                        .compose(RequestTransformer.listWithLoading(getContext(), pagingHelper))
                        .subscribe(new SimpleObserver<List<JSONObject>>() {
                            @Override
                            public void onNext(@NonNull List<JSONObject> content) {
                                adapter.setDataByMode(content);
                            }
                        });
            }
        });
    }
}
