package com.lordalix.cn.activity.dress;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.view.TitleBar;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.base.TabFragmentAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * What the user owns: the dress-up items bought in the mall and the gift bag. The is_follow extra
 * opens the gift bag (true, from the Mine tab) or the dress-up items (false, from the mall).
 */
public class DressBackActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_pager;
    }

    @Override
    public void initView() {
        super.initView();
        applyStatusBar(true, 0);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setMidTitle("我的背包");
        titleBar.setLeftClickListener(() -> {
            finish();
            return null;
        });
        List<Fragment> pages = Arrays.asList(new MyDressFragment(), new MyBackFragment());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager(), pages, Arrays.asList("我的装扮", "我的礼物")));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getBooleanExtra("is_follow", false) ? 1 : 0);
    }
}
