/*
 * Hosts the four main tabs and keeps the bottom navigator, the fragment adapter and the shown page
 * in step. Selecting a tab calls showTab, which shows the adapter's page for that index and hides
 * the other pages in the container. The selected index and the adapter state go into the saved
 * bundle and come back in onCreate. Event-bus subscribers let other code switch the tab or publish
 * a dynamic: PublishDynamicHelper handles the media, PublishCallback hands the result to the UI
 * thread and sendDynamicEvent posts it. On success a banner is added and the dynamic tab is
 * refreshed.
 */
package com.lordalix.cn.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrivex.common_data.base.BaseActivity;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.main.adapter.MainFragmentAdapter;
import com.lordalix.cn.activity.main.navigator.BottomNavigatorView;
import com.lordalix.cn.activity.main.page.DynamicTabFragment;
import com.lordalix.cn.activity.main.page.dynamicsub.PublishDynamicSuccessView;
import com.lordalix.cn.activity.main.page.dynamicsub.publish.PublishDynamicHelper;
import com.lordalix.cn.activity.room.main.gift.RoomEffectView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.event.AlbumInfo;
import com.lordalix.cn.nav.event.StateBox;
import com.lordalix.cn.service.IMsgService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * The main screen: the tab bar over the four tabs (home, dynamic, messages, mine). It also
 * switches tab when a page asks for it (StateBox) and publishes the dynamics written on the
 * publish page (AlbumInfo): the media are uploaded, the dynamic is sent and the feed refreshed.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    /**
     * Bundle key for the selected tab index, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String KEY_TAB = "main_tab";

    /**
     * Tab indexes used with the navigator and the adapter; a StateBox value is passed to select
     * unchanged.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_DYNAMIC = 1;
    public static final int TAB_MSG = 2;
    public static final int TAB_MINE = 3;

    BottomNavigatorView bottomNavigatorView;
    FrameLayout container;
    ConstraintLayout cy_bg;
    ImageView iv_shuiji;
    RoomEffectView effectView;
    ImageView iv_tbbg;

    private MainFragmentAdapter fragmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentAdapter.restoreState(savedInstanceState);
        // A fresh start, or a bundle without the key, opens TAB_HOME; a saved 2, for example,
        // reopens TAB_MSG.
        int tab = savedInstanceState == null ? TAB_HOME : savedInstanceState.getInt(KEY_TAB, TAB_HOME);
        bottomNavigatorView.select(tab);
    }

    @Override
    public void initView() {
        super.initView();
        applyStatusBar(true, 0);
        // Registers the subscribers below, so switchTab and publishDynamic receive events from
        // here on.
        addEventBusObserver();
        // The signed-in app lives here: incoming chat messages are stored and listed from now on.
        ARouter.getInstance().navigation(IMsgService.class).observeMessages();
        fragmentAdapter = new MainFragmentAdapter(getSupportFragmentManager(), container);
        bottomNavigatorView.setOnTabSelectedListener(this::showTab);
    }

    /** The tab's page becomes the shown one; the pages of the other tabs hide. */
    private void showTab(int index) {
        Logger.logFile(TAG, "showTab: " + index);
        fragmentAdapter.selectPage(index);
        Fragment page = fragmentAdapter.getItem(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments attached to the container are toggled; any other fragment the manager
        // holds is left alone.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == container.getId()) {
                if (fragment == page) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // Commits at once and also after state is saved, so the switch shows immediately and does
        // not throw late in the lifecycle.
        transaction.commitNowAllowingStateLoss();
    }

    public int getCurrentTab() {
        return bottomNavigatorView.getSelectedIndex();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentAdapter.saveState(outState);
        outState.putInt(KEY_TAB, bottomNavigatorView.getSelectedIndex());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentAdapter.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTab(StateBox event) {
        // Goes through the navigator rather than calling showTab directly, so getCurrentTab
        // reports the new index.
        bottomNavigatorView.select(event.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishDynamic(AlbumInfo album) {
        PublishDynamicHelper helper = new PublishDynamicHelper(this);
        helper.setPublishCallback(new PublishCallback(this, album));
        // A new helper for each event; the album's name and images are handed over, and the result
        // arrives in PublishCallback.onPublished.
        helper.commit("", album.getName(), album.getImages());
    }

    /**
     * Sends a dynamic whose media are uploaded: the addresses of its pictures and videos
     * (comma-separated), its text, cover and picture ratio; a source id (the room of a room's ad
     * dynamic) goes with it as homeId.
     */
    void sendDynamicEvent(String imageUrls, String videoUrls, String content, String coverImg,
                          float aspectRatio, String sourceId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("content", content);
        param.put("imgArr", imageUrls);
        param.put("video", videoUrls);
        param.put("coverImg", coverImg);
        param.put("proportion", aspectRatio);
        // homeId is sent only for a non-empty source id; both null and an empty string leave it
        // out.
        if (!TextUtils.isEmpty(sourceId)) {
            param.put("homeId", sourceId);
        }
        ApiFactory.getAccountApi().publishDynamic(param)
                .compose(RequestTransformer.transformDefault())
                .subscribe(o -> onDynamicPublished(), e -> Logger.logWithException(TAG, "publishDynamic: ", e));
    }

    private void onDynamicPublished() {
        // The banner is added as the last child of the root layout, full width and as tall as its
        // content.
        cy_bg.addView(new PublishDynamicSuccessView(this),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Fragment dynamicFragment = fragmentAdapter.obtainDynamicFragment();
        // Refreshes only when the dynamic page exists as a DynamicTabFragment and is attached to
        // the activity.
        if (dynamicFragment instanceof DynamicTabFragment && dynamicFragment.isAdded()) {
            ((DynamicTabFragment) dynamicFragment).refreshTab();
        }
    }

    /** Hands the uploaded dynamic back to the activity on its thread. */
    static class PublishCallback implements PublishDynamicHelper.PublishCallback {
        final MainActivity activity;
        final AlbumInfo publishDynamicEvent;

        PublishCallback(MainActivity activity, AlbumInfo publishDynamicEvent) {
            this.activity = activity;
            this.publishDynamicEvent = publishDynamicEvent;
        }

        @Override
        public void onPublished(String title, String imageUrls, String videoUrls, String content, String coverImg,
                                float aspectRatio) {
            // The post is moved onto the UI thread; until then the callback holds both the
            // activity and its album.
            activity.runOnUiThread(new DynamicEventRunnable(this, imageUrls, videoUrls, content, coverImg, aspectRatio));
        }
    }
}
