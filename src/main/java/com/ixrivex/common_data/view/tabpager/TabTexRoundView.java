/*
 * Tab view with a title and a red dot image, both taken from the layout named by getLayoutId.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.BaseView;

public class TabTexRoundView extends BaseView {
    TextView titleView;
    ImageView redView;
    public TabTexRoundView(@NonNull Context context) {
        this(context,null);
    }

    public TabTexRoundView(@NonNull Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Looked up after the superclass constructor runs.
        titleView = (TextView) findViewById(R.id.tv_tab_title);
        redView = (ImageView) findViewById(R.id.iv_tab_red);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_layout_txt_round;
    }
    /**
     * Only shows the dot; its starting visibility comes from the layout.
     */
    public void showRedDot(){
        redView.setVisibility(VISIBLE);
    }
    public void setTabTitle(String title){
        titleView.setText(title);
    }

}
