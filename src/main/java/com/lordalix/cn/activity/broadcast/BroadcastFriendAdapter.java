/*
 * Binds each SelectableUser to a friend row with nickname, avatar and a choose toggle. Tapping the
 * toggle flips the user's selection flag on the model, mirrors it on the toggle view and notifies
 * an optional listener. Selection is stored on the data items, so when a recycled row is rebound,
 * convert restores the toggle from the model.
 */
package com.lordalix.cn.activity.broadcast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.model.im.SelectableUser;
import com.lordalix.cn.R;

import java.util.List;

public class BroadcastFriendAdapter extends BaseQuickAdapter<SelectableUser, BaseViewHolder> {

    private Function1<SelectableUser, Unit> selectListener;

    public BroadcastFriendAdapter(@Nullable List<SelectableUser> data) {
        super(R.layout.adapter_broadcast_friend_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectableUser item) {
        holder.setText(R.id.tv_nickname, item.getNickname());
        AppUtils.loadImageDefault(mContext, item.getAvator(), ((ImageView) holder.getView(R.id.iv_head)));
        View ivChoose = holder.getView(R.id.iv_choose);
        // The toggle must be set from the model on every bind, or a reused row would keep the
        // previous user's state.
        ivChoose.setSelected(item.isSelect());
        ivChoose.setOnClickListener(v -> toggleSelect(item, ivChoose, v));

    }

    /**
     * The flag is flipped before the view and the listener are updated, so both see the new value.
     */
    private void toggleSelect(SelectableUser selectableUser, View v, View vHead) {
        selectableUser.setSelect(!selectableUser.isSelect());
        v.setSelected(selectableUser.isSelect());
        if (selectListener != null) {
            selectListener.invoke(selectableUser);
        }
    }

    /**
     * Called after every toggle with the changed user; a null listener turns notification off.
     */
    public void setOnSelectListener(Function1<SelectableUser, Unit> listener) {
        this.selectListener = listener;
    }
}
