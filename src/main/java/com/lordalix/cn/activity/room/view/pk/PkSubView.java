/*
 * Hosts either the PK record list or the PK leaderboard in one container, shown on demand and
 * hidden again by release. setRoomId must be called before showRecords or showRank, since both
 * pass roomId into the views they create. Each show call adds a new child to flContainer without
 * removing earlier ones. release removes all children, drops both references and hides this view,
 * and the top bar's back icon calls it.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class PkSubView extends BaseView {
    PkRankView rankView;
    MyRecordListView recordList;

    @BindView(R.id.sub_list_pk_top_bar)
    TopbarView mPkTopBar;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private String roomId;


    public PkSubView(@NonNull Context context) {
        this(context, null);
    }

    public PkSubView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mPkTopBar.addLeftBackIcon(R.mipmap.ic_arrow_back_black, this::onBackClicked);
    }

    private void onBackClicked(View view) {
        release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_room_dialog_list_pk;
    }

    @SuppressLint("CheckResult")
    public void showRecords() {
        setVisibility(VISIBLE);
        mPkTopBar.setVisibility(VISIBLE);
        mPkTopBar.setMiddleTitle("战绩");

        recordList = new MyRecordListView(getContext(), roomId,true);

        recordList.loadData();
        flContainer.addView(recordList);

    }

    @SuppressLint("CheckResult")
    public void showRank() {
        setVisibility(VISIBLE);
        // The leaderboard brings its own back arrow, so this top bar is hidden and the arrow's
        // clicks are routed to the top bar's go-back view.
        mPkTopBar.setVisibility(GONE);

        rankView = new PkRankView(getContext());
        rankView.setOptions(true, true, roomId);
        rankView.loadData();

        rankView.setBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View goBackView = mPkTopBar.getGoBackView();
                // Null-checked, so a missing go-back view makes the click do nothing.
                if (goBackView != null) {
                    goBackView.callOnClick();
                }
            }
        });
        flContainer.addView(rankView);
    }


    public void release() {
        setVisibility(GONE);
        flContainer.removeAllViews();

        recordList = null;
        rankView = null;


    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
