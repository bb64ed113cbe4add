/*
 * The focus tab of the dynamics pager. It chooses between follow suggestions and the followed
 * feed. loadData fetches the first feed page. An empty page shows NewFocusPeopleView, while a
 * non-empty page or an error shows the feed through reloadFocusView. NewFocusPeopleView also calls
 * reloadFocusView once the user follows someone.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;

public class TabDynamicFocusView extends MPagerSub1View {

    @BindView(R.id.dynamic_focus_fl)
    FrameLayout dynamicFocusFl;

    /**
     * Created on the first reloadFocusView and reused after that. It stays null until then.
     */
    public NewFocusDynamicView focusDynamicView;
    private View anchorView;

    @Override
    public int getLayoutId() {
        return R.layout.view_tab_dynamic_focus;
    }

    @Override
    public String getPageTitle() {
        return "关注";
    }

    public TabDynamicFocusView(Context context, String pageTitle, View anchorView) {
        super(context, pageTitle);
        this.anchorView = anchorView;
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadData() {
        // Someone whose followed feed is empty is shown people to follow; NewFocusPeopleView hands
        // back to reloadFocusView once they follow someone.
        ApiFactory.getAccountApi().getFollowDynamicPage(20, 1)
                .compose(RequestTransformer.transformDefault())
                .subscribe(page -> {
                    if (page.getRecords().isEmpty()) {
                        dynamicFocusFl.removeAllViews();
                        dynamicFocusFl.addView(new NewFocusPeopleView(getContext(), this));
                    } else {
                        reloadFocusView();
                    }
                }, error -> reloadFocusView());
    }

    /**
     * Needs reloadFocusView to have run first, because focusDynamicView is null before that.
     */
    public void refreshFocusView() {
        focusDynamicView.refresh();
    }

    public void reloadFocusView() {
        // Clearing the container first removes the suggestion view. It also detaches the reused
        // feed view so it can be added again, since a view may have only one parent.
        dynamicFocusFl.removeAllViews();
        if (focusDynamicView == null) {
            focusDynamicView = new NewFocusDynamicView(getContext());
        } else {
            focusDynamicView.refresh();
        }
        dynamicFocusFl.addView(focusDynamicView);
    }
}
