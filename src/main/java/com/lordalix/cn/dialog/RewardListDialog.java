/*
 * Shows a bottom dialog with a paged ranking of reward senders for one anchor in one room.
 * setParams must store anchorId and roomId before the list refreshes, because the refresh listener
 * reads both fields on every refresh. Each refresh sends the rank request through
 * RequestTransformer.pagingList with the list's PagingHelper and passes the returned page to
 * setDataByMode. The row binder fills each row with the sender's nickname, avatar, rank value and
 * user labels. It also marks the first three places with icons instead of numbers.
 */
package com.lordalix.cn.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.RankData;
import com.lordalix.cn.tools.view.user.UserLabelView;

import java.io.IOException;
import java.util.List;

public class RewardListDialog extends BaseDialogFragment {

    private MListView listView;
    /**
     * Read on every refresh, not only the first, so changing it through setParams affects the next
     * page load.
     */
    private String anchorId;
    private String roomId;
    private LayoutAdapter<RankData> rewardAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs for each visible row and reads every field through getUserInfo on the RankData.
        rewardAdapter = LayoutAdapter.createWithClass(getContext(),R.layout.adapter_reward_statist_item, RankData.class, new IoItemBinder<RankData>() {
            @Override
            public void bind(CommonViewHolder holder, RankData o, int pos) throws IOException {
                TextView pm_tv = (TextView) holder.findViewTyped(R.id.pm_tv);
                CircleImageView iv_head = (CircleImageView) holder.findViewTyped(R.id.iv_head);
                TextView tv_name = (TextView) holder.findViewTyped(R.id.tv_name);
                TextView tv_zs = (TextView) holder.findViewTyped(R.id.tv_remove);
                tv_name.setText(o.getUserInfo().getNickname());
                ImageUtilsKt.loadWithDefaultPlaceholder(iv_head, o.getUserInfo().getAvator());
                tv_zs.setText(o.getRankValue());

                // Positions 0 to 2 show an icon with empty text. Later positions show a one-based
                // number, so position 3 shows "4". Setting the background to 0 removes any icon a
                // recycled row may still carry from a top-three position.
                if (pos > 2) {
                    pm_tv.setText(""+(pos+1));
                    pm_tv.setBackgroundResource(0);
                }else {
                    if (pos == 0) {
                        pm_tv.setText("");
                        pm_tv.setBackgroundResource(R.mipmap.external_icon45);
                    } else if (pos == 1) {
                        pm_tv.setText("");
                        pm_tv.setBackgroundResource(R.mipmap.external_icon46);
                    } else if (pos == 2) {
                        pm_tv.setText("");
                        pm_tv.setBackgroundResource(R.mipmap.external_icon47);
                    }
                }

                UserLabelView labelView = (UserLabelView) holder.findViewTyped(R.id.user_label_view);
                // Passes sex, age, grade icon and noble id to the label view in that order.
                labelView.setLabels(o.getUserInfo().getSex(), o.getUserInfo().getAge(),o.getUserInfo().getGradeIcon(),o.getUserInfo().getNobleId());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        });

        listView = view.findViewById(R.id.rv_list);
        // Sets the status page the list shows, using this image and empty text.
        listView.showDefaultStatusPage(0, R.mipmap.default_no_collection, "");
        listView.setAdapters(rewardAdapter);
        // The list calls this with its PagingHelper. The helper's state decides through pagingList
        // and setDataByMode how each page is added to the adapter.
        rewardAdapter.setRefreshListener(new PagingHelper.OnRefreshListener() {
            @Override
            public void onRefresh(PagingHelper pagingHelper) {
                ApiFactory.getSessionApi().getRewardRankList(anchorId,roomId)
                        .compose(RequestTransformer.pagingList(pagingHelper))
                        .subscribe(new SimpleObserver<List<RankData>>() {
                            @Override
                            public void onNext(@NonNull List<RankData> rankData) {
                                rewardAdapter.setDataByMode(rankData);
                            }
                        });
            }
        });
    }

    /**
     * Call before the dialog's list first refreshes, or the request goes out with null ids.
     */
    public void setParams(String anchorId,String roomId){
        this.anchorId = anchorId;
        this.roomId = roomId;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_reward_mllist;
    }

    @Override
    public float getHeightRatio() {
        // Requests a height of 70 percent, the factor the base dialog uses for sizing.
        return 0.7f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
