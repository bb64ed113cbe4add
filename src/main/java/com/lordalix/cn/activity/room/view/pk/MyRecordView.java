/*
 * Sub-view with a top bar and a container that hosts a MyRecordListView: setArgs stores the room
 * id and mode, then showRecordList sets the title, builds the list from those values, loads it and
 * adds it to the container. The top bar's back icon detaches this view from its parent.
 */
package com.lordalix.cn.activity.room.view.pk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class MyRecordView extends BaseView {
    @BindView(R.id.sub_list_pk_top_bar) TopbarView topbarView;
    @BindView(R.id.fl_container) ViewGroup container;
    private String homeId;
    private boolean inside;
    private boolean loaded;

    public MyRecordView(@NonNull Context context) {
        this(context, null);
    }

    public MyRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        topbarView.addLeftIcon(R.mipmap.ic_arrow_back_black, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the removal when the view has no parent, such as after it was already
                // removed.
                if (MyRecordView.this.getParent() != null) {
                    ((ViewGroup) MyRecordView.this.getParent())
                            .removeView(MyRecordView.this);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_room_dialog_list_pk;
    }

    private void markLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
    }

    public void showRecordList() {
        topbarView.setMiddleTitle("战绩");
        // Each call builds and adds another list view, so the container holds one per call;
        // setArgs must come first or the list gets a null id and inside false.
        MyRecordListView listView = new MyRecordListView(getContext(), homeId, inside);
        listView.loadData();
        container.addView(listView);
    }

    public void setArgs(String homeId, boolean inside) {
        this.homeId = homeId;
        this.inside = inside;
        markLoaded();
    }
}
