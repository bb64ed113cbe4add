/*
 * Puts two pages, PersonalMsgFragment and SystemNewsFragment, into a pager with a tab strip inside
 * the title-fragment layout. initViews finds both views under the content root, sets the adapter
 * with the titles 消息 and 通知 in page order, and links the tabs to the pager.
 */
package com.lordalix.cn.activity.main.page;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.base.TabFragmentAdapter;
import com.lordalix.cn.activity.main.page.msgsub.PersonalMsgFragment;
import com.lordalix.cn.activity.main.page.msgsub.SystemNewsFragment;

import java.util.Arrays;

import app.ui.base.BaseTitleFragment;

/**
 * Messages tab: the conversations (消息) and the system notices (通知), one page each.
 */
public class MsgTabFragment extends BaseTitleFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_tab;
    }

    @Override
    protected void initViews() {
        super.initViews();
        TabLayout tabLayout = getContentRoot().findViewById(R.id.tab_layout);
        ViewPager viewPager = getContentRoot().findViewById(R.id.view_pager);
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        viewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(),
                Arrays.<Fragment>asList(new PersonalMsgFragment(), new SystemNewsFragment()),
                Arrays.asList("消息", "通知")));
        tabLayout.setupWithViewPager(viewPager);
    }
}
