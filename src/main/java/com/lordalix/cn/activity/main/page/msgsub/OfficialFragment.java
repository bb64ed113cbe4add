/*
 * Builds a tab strip above two stacked pages: a notice list filled from the account API, and a
 * container that holds a SystemNewsFragment. show toggles which page is visible. Each time tab 0
 * is selected the notices are fetched again. Tab 1 adds the news fragment only when the container
 * holds none. The container's generated id is saved with the instance state, so a restored child
 * fragment finds its container again.
 */
package com.lordalix.cn.activity.main.page.msgsub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.lordalix.cn.activity.main.page.msgsub.adapter.NewNoticeAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.model.im.NewsArticle;

import java.util.ArrayList;
import java.util.List;

/**
 * The official inbox: the system notices and the official news, one tab each; the argument
 * "official_tab" picks the tab shown first.
 */
public class OfficialFragment extends Fragment {

    private static final String[] TITLES = {"系统通知", "官方消息"};

    /**
     * Shared with the NewNoticeAdapter and refilled in place, so the adapter sees new data after
     * notifyDataSetChanged.
     */
    private final List<NewsArticle> notices = new ArrayList<>();
    private RecyclerView noticeList;
    private FrameLayout newsContainer;
    /**
     * 0 means no id has been chosen yet. Once set, the id stays the same for this fragment
     * instance, even when the view is rebuilt.
     */
    private int newsContainerId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(inflater.getContext());
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        FrameLayout pages = new FrameLayout(inflater.getContext());
        noticeList = new RecyclerView(inflater.getContext());
        noticeList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        noticeList.setAdapter(new NewNoticeAdapter(notices));
        newsContainer = new FrameLayout(inflater.getContext());
        // On recreation the id comes back from the saved state. The restored child fragment looks
        // for a container with this id, so a new id would leave it with nowhere to attach.
        if (newsContainerId == 0 && savedInstanceState != null) {
            newsContainerId = savedInstanceState.getInt("news_container_id", 0);
        }
        if (newsContainerId == 0) {
            // generateViewId returns an id that does not clash with the ids generated for
            // resources.
            newsContainerId = View.generateViewId();
        }
        newsContainer.setId(newsContainerId);
        // Both pages fill the frame, and show hides one of them so only the other is seen.
        pages.addView(noticeList);
        pages.addView(newsContainer);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Missing arguments give 0, and out-of-range values are clamped: official_tab 3 selects
        // tab 1.
        int first = getArguments() == null ? 0 : getArguments().getInt("official_tab", 0);
        TabLayout.Tab tab = tabs.getTabAt(Math.max(0, Math.min(first, TITLES.length - 1)));
        if (tab != null) {
            tab.select();
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView when the fragment is recreated.
        outState.putInt("news_container_id", newsContainerId);
    }

    private void show(int position) {
        noticeList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        newsContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        if (position == 0) {
            // Every selection of tab 0 sends a new request. The callback replaces the whole list
            // and then redraws it. It returns null because it implements a Kotlin function type
            // that returns Unit.
            RequestKt.request(ApiFactory.getAccountApi().getNewNotices(""), list -> {
                notices.clear();
                notices.addAll(list);
                noticeList.getAdapter().notifyDataSetChanged();
                return null;
            });
        } else if (getChildFragmentManager().findFragmentById(newsContainer.getId()) == null) {
            getChildFragmentManager().beginTransaction().add(newsContainer.getId(), new SystemNewsFragment()).commit();
        }
    }
}
