/*
 * Bottom-anchored mic dialog with two tabs, each showing a list of SeatUser rows: the arranged
 * users and the queue. setArrangeData must be called before the view is created, because
 * onViewCreated reads the presenter, the type, both lists and the clearable flag it stores.
 * onViewCreated builds one adapter per list, and each adapter draws its rows with a binder from
 * RoomMidPresenter.createArrangeMicAdapter. After that, updateData refreshes both lists in place.
 * Tapping a title switches which list is visible and restyles the two titles.
 */
package com.lordalix.cn.activity.room.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.room.model.SeatUser;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;

import java.util.List;

public class MicEmbraceDialog extends BaseMicDialog {
    @BindView(R.id.tv_clear_order_list)
    TextView tvClearOrderList;
    @BindView(R.id.m_list_view)
    MListView mListView;
    @BindView(R.id.m_list_view2)
    MListView mListView2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    private LayoutAdapter<SeatUser> arrangedAdapter;
    /**
     * This is the same list object the caller passed to setArrangeData, so updateData's clear and
     * addAll also change the caller's list.
     */
    private List<SeatUser> arrangedUsers;
    private LayoutAdapter<SeatUser> queueAdapter;
    private List<SeatUser> queueUsers;
    private RoomMidPresenter arrangeManager;
    private int arrangeType;
    private final String TAG = "MicEmbraceDialog";
    /**
     * Set through setArrangeData; it decides whether the clear-order link appears on the arranged
     * tab.
     */
    private boolean clearable;

    @Override
    public void updateData(List<SeatUser> arranged, List<SeatUser> queue) {
        // A null arranged list skips the whole update, and the queue is left unchanged too.
        if (arranged == null) {
            Logger.w(TAG, "updateData: list == null");
            return;
        }
        // The adapters are created in onViewCreated, so a call made before then changes nothing.
        if (arrangedAdapter != null) {
            if (arrangedUsers != null) {
                // The contents are swapped inside the list the adapter already holds, so the list
                // instance does not change.
                arrangedUsers.clear();
                arrangedUsers.addAll(arranged);
            } else {
                // With no list yet, the incoming list object itself is adopted.
                arrangedUsers = arranged;
            }
            arrangedAdapter.setDataAndNotify(arrangedUsers);
        }
        if (queueAdapter != null) {
            if (queueUsers != null) {
                queueUsers.clear();
                queueUsers.addAll(queue);
            } else {
                queueUsers = queue;
            }
            queueAdapter.setDataAndNotify(queueUsers);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_dialog_mic_embrace;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clear-order handling is wired only when clearable is true. On a tap, an empty arranged
        // list shows a toast, a non-empty one calls hideUserRole on the presenter, and a null list
        // does nothing.
        if (clearable) {
            tvClearOrderList.setVisibility(View.VISIBLE);
            tvClearOrderList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (arrangedUsers != null) {
                        if (arrangedUsers.isEmpty()) {
                            MicEmbraceDialog.this.showToast("没有排麦用户了");
                        } else {
                            arrangeManager.hideUserRole();
                        }
                    }

                }
            });
        }

        // Switches to the arranged tab: this title becomes bold at 16, the other normal at 14, and
        // the clear link shows only when clearable is true.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle2.setTextSize(14);
                tvClearOrderList.setVisibility(clearable ? View.VISIBLE : View.GONE);
                tvTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTitle.setTextSize(16);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mListView.setVisibility(View.VISIBLE);
                mListView2.setVisibility(View.GONE);
            }
        });

        // Switches to the queue tab: the clear link is hidden here whatever clearable is, and the
        // styling is mirrored.
        tvTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvTitle2.setTextSize(16);
                tvClearOrderList.setVisibility(View.GONE);
                tvTitle2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTitle.setTextSize(14);
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mListView.setVisibility(View.GONE);
                mListView2.setVisibility(View.VISIBLE);
            }
        });

        // The arranged and queue lists each get their own binder, made with the same arguments.
        ItemBinder arrangedBinder = RoomMidPresenter.createArrangeMicAdapter(arrangeManager, arrangeType, false);
        arrangedAdapter = LayoutAdapter.createWithClass(getContext(),
                R.layout.view_item_arrange_mic, SeatUser.class, new IoItemBinder<SeatUser>() {

                    @Override
                    public void bind(CommonViewHolder holder, SeatUser data, int position) {
                        // A null holder is logged and the row is skipped, so the binder is never
                        // called with it.
                        if (holder == null) {
                            Logger.e("DialogManager", "bindViewHolder: holder null");
                            return;
                        }
                        arrangedBinder.bind(MicEmbraceDialog.this, holder, data, position);
                    }
                });
        mListView.setAdaptersWithMode(1, arrangedAdapter);
        // The list stored by setArrangeData is shown straight away, before any updateData call.
        arrangedAdapter.setDataAndNotify(arrangedUsers);

        ItemBinder queueBinder =
                RoomMidPresenter.createArrangeMicAdapter(arrangeManager, arrangeType, false);
        queueAdapter = LayoutAdapter.createWithClass(getContext(),
                R.layout.view_item_arrange_mic, SeatUser.class, new IoItemBinder<SeatUser>() {

                    @Override
                    public void bind(CommonViewHolder holder, SeatUser data, int position) {
                        if (holder == null) {
                            Logger.e("DialogManager", "bindViewHolder: holder null");
                            return;
                        }
                        queueBinder.bind(MicEmbraceDialog.this, holder, data, position);
                    }
                });
        mListView2.setAdaptersWithMode(1, queueAdapter);
        queueAdapter.setDataAndNotify(queueUsers);

    }

    /**
     * Only stores references and draws nothing; it must come before onViewCreated to take effect.
     */
    public void setArrangeData(RoomMidPresenter mManager, int arrangeType,
                       List<SeatUser> arrangedUsers, List<SeatUser> queue,  boolean clearable) {
        arrangeManager = mManager;
        this.arrangeType = arrangeType;

        this.arrangedUsers = arrangedUsers;

        this.queueUsers = queue;

        this.clearable = clearable;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        return 0.65F;
    }
}
