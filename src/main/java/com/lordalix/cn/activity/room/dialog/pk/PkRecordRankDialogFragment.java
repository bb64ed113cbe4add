/*
 * A bottom dialog at 0.7 of the height that holds a two-page tab pager: the user's PK record list
 * and a PK rank view. Both pages are scoped by roomId and by whether the dialog was opened inside
 * a room. setInsideRoomArgs must be called before the view is created, because both pages and the
 * rules link read those values at that point. A back arrow dismisses the dialog and a right-hand
 * image opens the matching rules page.
 */
package com.lordalix.cn.activity.room.dialog.pk;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.view.tabpager.MTabPagerView2;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.pk.MyRecordListView;
import com.lordalix.cn.activity.room.view.pk.PkRankView;

public class PkRecordRankDialogFragment extends BaseDialogFragment {

    private MTabPagerView2 tabPagerView;
    private boolean insideRoom;
    private String roomId;

    /**
     * Without this call insideRoom stays false and roomId stays null, so the pages and the rules
     * link behave as they do outside a room.
     */
    public void setInsideRoomArgs(boolean insideRoom, String roomId){
        this.insideRoom = insideRoom;
        this.roomId = roomId;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabPagerView = view.findViewById(R.id.m_tab_pager_view);
        tabPagerView.setBackground(R.drawable.shape_dialog_round_rect_top);
        tabPagerView.applyMainColor();
        MyRecordListView recordListView = new MyRecordListView(getContext(), roomId, insideRoom);
        PkRankView rankView = new PkRankView(getContext());
        // The rank view gets the same scope as the record list, and its first option is passed as
        // false here.
        rankView.setOptions(false, insideRoom, roomId);
        // Pages are added in this order: record list, then rank.
        tabPagerView.setPageViewsFlag(false, recordListView, rankView);
        tabPagerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tabPagerView.setTabLayoutLayout(0, 0.6f, false);
        tabPagerView.setTabScaleStyleDefault(R.color.color_333,0, -1,0,  0,
                0, 0);
        tabPagerView.addLeftTopBarItem(R.mipmap.ic_arrow_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        tabPagerView.addRightImage(R.mipmap.pk_outside_rolue_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the in-room rules page when insideRoom is true and the cross-room page
                // otherwise, using the value at the time of the click.
                if (insideRoom){
                    RouterManager.openWebLink(getContext(), "http://front.app.example/#/agreement?type=PKinroom", "房间内PK规则", true);
                }else{
                    RouterManager.openWebLink(getContext(), "http://front.app.example/#/agreement?type=PKoutroom", "跨房间PK规则", true);
                }
            }
        });


    }

    @Override
    public float getHeightRatio() {
        return 0.7f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_mtab_view_pager_2;
    }

    @Override

    protected int getGravity() {
        return Gravity.BOTTOM;
    }


}
