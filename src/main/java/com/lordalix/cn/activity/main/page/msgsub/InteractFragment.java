/*
 * Builds its view in code: a tab strip above a frame that fills the remaining height. Selecting a
 * tab calls show, which replaces the frame's content with a new LikeCommentListView and passes it
 * the code for that tab. TITLES and CODES are matched by index. The argument picks the first tab
 * and is clamped into range.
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

import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.utils.chat.Payload;
import com.lordalix.cn.activity.common.msg.LikeCommentListView;

/**
 * The interaction inbox: likes and comments on the user's posts, one tab each; the argument
 * "interact_tab" picks the tab shown first.
 */
public class InteractFragment extends Fragment {

    private static final String[] TITLES = {"赞", "评论"};
    /**
     * Parallel to TITLES: position 0 loads likes and position 1 loads comments. The two arrays
     * must stay the same length.
     */
    private static final int[] CODES = {LikeCommentListView.TYPE_LIKE, LikeCommentListView.TYPE_COMMENT};

    private FrameLayout content;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(inflater.getContext());
        for (String title : TITLES) {
            // Tabs are added unselected so that the later select call counts as a real selection.
            // Otherwise the first tab would already be selected before the listener existed, and
            // show would never run for it.
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        content = new FrameLayout(inflater.getContext());
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the frame all the height left under the tabs.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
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
        // Missing arguments or a missing key give 0. interact_tab 5 clamps to 1, and -2 clamps to
        // 0.
        int first = getArguments() == null ? 0 : getArguments().getInt("interact_tab", 0);
        TabLayout.Tab tab = tabs.getTabAt(Math.max(0, Math.min(first, TITLES.length - 1)));
        if (tab != null) {
            // Selecting fires onTabSelected, and so show, before the view is returned.
            tab.select();
        }
        return root;
    }

    private void show(int position) {
        // Each switch discards the previous list and builds a fresh one, so going back to a tab
        // reloads it and its scroll position is lost.
        content.removeAllViews();
        LikeCommentListView list = new LikeCommentListView(requireContext());
        content.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.onValue(Payload.ofCode(CODES[position]));
    }
}
