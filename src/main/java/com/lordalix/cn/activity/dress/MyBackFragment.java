/*
 * Fragment that appends a MyGiftBagView to its base_container once the view is ready; the
 * container is bound by MyBackFragment_ViewBinding.
 */
package com.lordalix.cn.activity.dress;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.user.MyGiftBagView;
import com.lordalix.cn.net.msg.view.BaseMsgFragment;

public class MyBackFragment extends BaseMsgFragment {


    @BindView(R.id.base_container)
    LinearLayout container;

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_myback_title;
    }


    @Override
    public void onViewReady() {
        super.onViewReady();
        // Appended, so it appears after any children already in base_container.
        container.addView(new MyGiftBagView(getContext()));
    }
}
