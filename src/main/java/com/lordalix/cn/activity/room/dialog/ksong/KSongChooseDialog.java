/*
 * Shows a bottom dialog with two ChooseFragment pages, one created with the add type and one with
 * the already type, switched by tabs. When the view is created it resolves the user's mic state
 * and id from the RoomService mic manager, then builds the tabs with those values. Because
 * refreshMicState runs before initTabs, each fragment starts with the resolved state.
 * EventBusObserver is attached in onCreate for the @Subscribe handler. A REQUEST_CAMERA event
 * re-resolves the mic state and pushes it into the existing fragments, and a REQUEST_GALLERY event
 * calls onRoomReady on the cached controller.
 */
package com.lordalix.cn.activity.room.dialog.ksong;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.TabLayoutExtKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.lifecycle.EventBusObserver;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.event.RequestHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.service.RoomService;
import com.lordalix.cn.activity.room.view.ksong.ChooseFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * k歌
 */
public class KSongChooseDialog extends BaseDialogFragment {
    /**
     * Tag passed to Logger for every log line here.
     */
    private static final String TAG = "KSongChooseDialog";

    //控件
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Visible only while page 0 is selected; the page callback hides it on any other page.
     */
    private View fromView;

    //业务
    private AppConfig.MicAction userMicState = AppConfig.MicAction.DOWN_MIC;
    /**
     * Parsed from the controller's room name in refreshMicState; stays 0 if no controller was
     * found before the tabs were built.
     */
    private int currentUserId;

    //数据
    private RoomHomeController roomMidListener;
    /**
     * Parallel lists: title i labels fragment i. Both are rebuilt together by initTabs.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Fragment> tabFragments = new ArrayList<>();


    /** 初始化控件 */
    private void initViews(View rootView) {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        fromView  = rootView.findViewById(R.id.tv_from);
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (position == 0) {
                    ViewUtils.showViews(fromView);
                }else{
                    ViewUtils.hideViews(fromView);
                }
            }
        });
        // Must run before initTabs, or the fragments are created with the defaults DOWN_MIC and 0.
        refreshMicState();
        initTabs();
    }

    private void initTabs() {
        // Clearing both lists keeps a repeated initTabs call from adding a second pair of tabs.
        tabTitles.clear();
        tabTitles.add("点歌");
        tabTitles.add("已点");
        tabFragments.clear();
        tabFragments.add(ChooseFragment.newInstance("k_song_choose_type_add",currentUserId,userMicState));
        tabFragments.add(ChooseFragment.newInstance("k_song_choose_type_already",currentUserId,userMicState));
        TabLayoutExtKt.bindViewpager2(tabLayout, this, tabFragments, viewPager, tabTitles);
    }

    //麦位发生变化后，刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void kSongUserUpDownMic(RequestHolder event) {
        // Mic change: the state is recomputed and pushed into the current fragments, not recreated
        // ones, so each page keeps its own state.
        if (event.getCode() == RequestHolder.REQUEST_CAMERA) {
           this.refreshMicState();
            // The instanceof check skips any fragment in the list that is not a ChooseFragment.
            for (Fragment fragment : tabFragments) {
                if (fragment instanceof ChooseFragment) {
                    ((ChooseFragment) fragment).setMicType(userMicState);
                }
            }
        }else if (event.getCode() == RequestHolder.REQUEST_GALLERY){
            // Uses the controller cached by the last refreshMicState, which is null if the service
            // returned none.
            if (roomMidListener == null){
                Logger.logDebugTag(TAG, "setUserType: roomMidListener 为 null");
                return;
            }
            roomMidListener.onRoomReady();
        }
    }

    public void refreshMicState(){
        // The service is looked up by route path on each call, and the result overwrites the
        // cached controller even when it is null.
        RoomService roomService = (RoomService) ARouter.getInstance().build("/module/IRoomService").navigation();
        this.roomMidListener = roomService.getMicManager();
        if (roomMidListener == null) {
            Logger.logDebugTag(TAG, "setUserType: roomMidListener 为 null");
            return;
        }
        // Integer.parseInt throws NumberFormatException if the room name is not a decimal integer.
        currentUserId = Integer.parseInt(roomMidListener.getRoomName());
        int author = roomMidListener.getAuthor();

        // Author 1 or a started game both give OWNER_OR_HOST, and this is checked
        // before isSilenced. Otherwise a silenced user maps to UP_MIC and the rest to DOWN_MIC.
        if (author == 1 || roomMidListener.isGameStarted()) {
            userMicState = AppConfig.MicAction.OWNER_OR_HOST;
        } else {
            if (roomMidListener.isSilenced()) {
                userMicState = AppConfig.MicAction.UP_MIC;
            } else {
                userMicState = AppConfig.MicAction.DOWN_MIC;
            }
        }
    }

    //region 基础方法
    @Override
    protected int getGravity() {
        // Given to the base dialog so it sits at the bottom of the screen.
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_k_song_choose;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
        // Ties this dialog to EventBus through its lifecycle so kSongUserUpDownMic can receive
        // events.
        getLifecycle().addObserver(new EventBusObserver(this));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookups need the inflated view, so this runs after super.onViewCreated.
        initViews(view);
    }
    //endregion
}
