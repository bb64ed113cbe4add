/*
 * Hosts the cross-room PK request panel: three tab pages (random, accurate, apply), switches for
 * random matching and voice on mic, and header buttons for rules, rank and records.
 * setRoomPkListener must come first, since it stores the contract, builds the tabs, wires the
 * switches and fetches the random-PK status. setContainer must come before the rank or record
 * buttons are used. Switch values set from code take a silent path that the switch listeners
 * ignore.
 */
package com.lordalix.cn.activity.room.view.pk.outside;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.SwitchButton;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomViewContract;
import com.lordalix.cn.activity.room.view.pk.MyRecordView;
import com.lordalix.cn.activity.room.view.pk.PkRankView;
import com.lordalix.cn.nav.RouterManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class RoomPkRequestView extends BaseView {


    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;

    @BindView(R.id.switch_position)
    SwitchButton switchPosition;

    @BindView(R.id.switch_position_mic)
    SwitchButton switchMic;

    @BindView(R.id.ll_sound_mic)
    LinearLayout llSoundMic;


    private FragmentManager fragmentManager;
    /**
     * Receives the rank and record pages; while it is null, addPageView logs and drops them.
     */
    private ViewGroup pageContainer;

    private RoomViewContract roomContract;
    private AccuratePkView accuratePkView;
    private RandomPKView randomPkView;
    private ApplyPkView applyPkView;


    public RoomPkRequestView(@NonNull Context context) {
        this(context, null);
    }


    public RoomPkRequestView(@NonNull Context IContext, @Nullable AttributeSet attrs) {
        super(IContext, attrs);
    }

    /**
     * The apply tab is the last tab, so with the three tabs from initTabs only position 2
     * refreshes; any exception is logged instead of thrown.
     */
    private void refreshApplyTab(int position) {
        try{
            if (position == mTabPagerView.getTabLayout().getTabCount() - 1) {
                if (applyPkView != null) applyPkView.onResumeRefresh();
            }
        }catch (Exception e){
            Logger.logWithException("BaseView", "reloadApplyNetData: ",e);
        }
    }

    private void bindSwitchListeners() {
        switchPosition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made through setCheckedSilently or setSwitchStatus happen while the
                // switch is non-clickable and stop here, so only user changes reach the server.
                if(!buttonView.isClickable()) return;
                updateSharePosition(roomContract.getTitle(), isChecked);
            }
        });

        switchMic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!buttonView.isClickable()) return;
                roomContract.onSwitchChanged(buttonView, isChecked);
            }
        });
    }

    /**
     * Page order fixes the indices: random 0, accurate 1, apply 2. The apply-tab helpers rely on
     * apply being last.
     */
    private void initTabs() {
        List<View> pages = new ArrayList<>();
        randomPkView = new RandomPKView(getContext(), "随机PK",roomContract);
        accuratePkView = new AccuratePkView(getContext(), "精准PK",roomContract);
        applyPkView = new ApplyPkView(getContext(), "PK申请",roomContract);
        pages.add(randomPkView);
        pages.add(accuratePkView);
        pages.add(applyPkView);
        mTabPagerView.setMainColorId(R.color.color_9183F);
        mTabPagerView.setPageViewsOnly(false, pages);
        mTabPagerView.setDivLine(null);
        mTabPagerView.setTabLayoutMarginMatchCenter(30);
        mTabPagerView.setTabStyleRound(2, false, R.color.color_333, 0, 0,0,0,0,0);
        mTabPagerView.setBackground(R.color.gray_fa);
        mTabPagerView.getTabLayout().setBackgroundColor(getResources().getColor(R.color.gray_fa));
        mTabPagerView.getViewPager().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Last handled page; it starts at 0 to match the first tab shown.
            int currentPage = 0;

            private void handlePageChange(int position) {
                if (currentPage != position) {
                    try {
                        View page = pages.get(position);
                        // The keyboard is hidden on moving to any page except the accurate tab;
                        // selecting the same index again does nothing.
                        if (!(page instanceof AccuratePkView)) {
                            AppUtils.hideSoftInput(RoomPkRequestView.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    currentPage = position;
                }
            }

            @Override
            public void onPageSelected(int position) {
                refreshApplyTab(position);
                handlePageChange(position);
                // The random tab's invite button shows the state fetched while that tab is shown.
                if (pages.get(position) instanceof RandomPKView) {
                    getContestStatus();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Order matters: the listener sees a non-clickable switch and ignores the change, then
     * clickability is restored for the user.
     */
    private void setCheckedSilently(CompoundButton buttonView, boolean isChecked) {
        buttonView.setClickable(false);
        buttonView.setChecked(isChecked);
        buttonView.setClickable(true);
    }

    @OnClick({R.id.pk_info, R.id.pk_list, R.id.pk_record})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.pk_info:
                RouterManager.openWebLink(getContext(),"http://front.voiceroom.example/#/agreement?type=PKoutroom","跨房间PK规则",true);
                break;
            case R.id.pk_list:
                // The rank page removes itself from the shared container when its back button is
                // tapped.
                PkRankView pkRankView = new PkRankView(getContext());
                pkRankView.setOptions(true, false, roomContract.getTitle());
                pkRankView.loadData();
                pkRankView.setBackClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageContainer.removeView(pkRankView);
                    }
                });
                addPageView(pageContainer, pkRankView);
                break;
            case R.id.pk_record:

                // This path sets no back listener for the record page.
                MyRecordView myRecordView = new MyRecordView(getContext());
                myRecordView.setArgs(roomContract.getTitle(), false);
                myRecordView.showRecordList();
                addPageView(pageContainer, myRecordView);
                break;
            default:
                break;
        }
    }

    public AccuratePkView getAccuratePkView(){
        return accuratePkView;
    }

    @SuppressLint("CheckResult")
    public void getContestStatus() {
        ApiFactory.getSessionApi().getRandomInfo(roomContract.getTitle())
                .compose(RequestTransformer.defaultSingleTransformer())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject resp) throws Exception {
                        // fastjson's value getters read missing keys as false or 0, so an empty
                        // response yields the idle state and a cleared mic switch.
                        boolean isPking = resp.getBooleanValue("isPking");
                        int countDown = resp.getIntValue("countDown");
                        boolean shareChannelEnable = resp.getBooleanValue("shareChannelEnable");
                        //是否允许声音上麦
                        setCheckedSilently(switchMic, shareChannelEnable);
                        //是否在PK中
                        View view = mTabPagerView.getCurrentView();
                        // The invite state is only pushed when the random tab is on screen.
                        // isPking wins over countDown: isPking false with countDown 12 gives the
                        // countdown state labelled 12 and hands 12 to updateState. isPking true
                        // gives the PK state whatever countDown holds.
                        if (view instanceof RandomPKView) {
                            RandomPKView viewRandomPK = (RandomPKView) view;
                            int state;
                            if(isPking){
                                state = RandomPKView.STATE_PKING;
                            }else{
                                if(countDown > 0){
                                    state = RandomPKView.STATE_COUNTDOWN;
                                }else {
                                    state = RandomPKView.STATE_IDLE;
                                }
                            }
                            viewRandomPK.setInviteState(state, String.valueOf(countDown));
                            viewRandomPK.updateState(state,countDown);
                        }

                        // The contract hears onError while a PK is running and onLoadMore
                        // otherwise, even when the random tab is not showing.
                        if(isPking){
                            roomContract.onError();
                        }else {
                            roomContract.onLoadMore();
                        }
                    }
                });
    }







    public void refreshCurrentTab() {
        // Only the apply tab gets refreshed; the other tabs are left alone.
        int index = mTabPagerView.getViewPager().getCurrentItem();
        refreshApplyTab(index);
    }

    public void setContainer(ViewGroup pkContainer, FragmentManager FragmentManager) {
        pageContainer = pkContainer;
        fragmentManager = FragmentManager;
    }

    @SuppressLint("CheckResult")
    public void updateSharePosition(String title, boolean promitionEnable) {
        ApiFactory.getSessionApi().setAllowRandomPk(title, promitionEnable)
                .compose(RequestTransformer.singleWithLoadingCallback(getContext(), true, new ResponseTransformers.ErrorCallback() {
                    @Override
                    public void onError(String message) {
                        switchPosition.setClickable(false);
                        switchPosition.setChecked(!promitionEnable);
                        switchPosition.setClickable(true);
                    }
                }))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        roomContract.getRoomInfo().setAllowRandomPk(promitionEnable);
                    }
                });
    }

    public void selectApplyTabInstant(){
        // Jumps to the last tab, which initTabs makes the apply tab, without animation; the
        // variant below scrolls smoothly.
        mTabPagerView.getViewPager().setCurrentItem(mTabPagerView.getTabLayout().getTabCount() - 1,false);
    }

    public void selectApplyTabSmooth(){
        mTabPagerView.getViewPager().setCurrentItem(mTabPagerView.getTabLayout().getTabCount() - 1,true);
    }

    public void refreshAccuratePk(){
        // Refreshes only when the accurate tab is the one on screen.
        View view = mTabPagerView.getCurrentView();
        if(view instanceof AccuratePkView){
            ((AccuratePkView) view).refreshData();
        }
    }

    public void setMicSwitch(boolean canSwitch,boolean isChecked){
        // The enabled flag decides whether the user can toggle the switch; the checked value is
        // set without reaching onSwitchChanged.
        switchMic.setEnabled(canSwitch);
        setCheckedSilently(switchMic,isChecked);

    }
    public void addPageView(ViewGroup container, View page) {
        if (container == null) {
            Logger.logFile("BaseView", "addPageView: container == null");
            return;
        }
        container.addView(page);
        container.setVisibility(VISIBLE);
    }

    /**
     * Sets the random tab's look directly, whether or not that tab is shown, with no countdown
     * text.
     */
    public void setRandomPkStatus(boolean start){
        if(randomPkView != null){
            randomPkView.setInviteState(start ? RandomPKView.STATE_PKING : RandomPKView.STATE_IDLE,"");
        }
    }

    public void setRoomPkListener(RoomViewContract roomPkListener) {
        this.roomContract = roomPkListener;
        initTabs();
        bindSwitchListeners();
        //默认获取pk状态
        getContestStatus();
    }


    /**
     * Same silent pattern as setCheckedSilently, so no setAllowRandomPk request is sent.
     */
    public void setSwitchStatus(boolean enable) {
        switchPosition.setClickable(false);
        switchPosition.setChecked(enable);
        switchPosition.setClickable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_pk_request;
    }

}
