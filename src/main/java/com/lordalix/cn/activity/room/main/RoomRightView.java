/*
 * Right-side room panel that places a tab pager's tabs in its top bar: a user list page, then an
 * all-messages chat page and a gift-messages chat page. handle must run before loadData, because
 * loadData builds pages only once handle has stored the controller. Building ends with a role
 * check on the owner's author value and guild flag, which removes or restores the user list page;
 * the same check reruns on onFailure. Message lists pushed in go to the chat pages once they
 * exist, and onRefresh clears only the chat page on screen.
 */
package com.lordalix.cn.activity.room.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.tabpager.MTabLayout;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.chatlist.ChatListAllView;
import com.lordalix.cn.activity.room.chatlist.ChatListDataListener;
import com.lordalix.cn.activity.room.chatlist.ChatListGiftView;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.activity.room.main.sub.ChatListListener;
import com.lordalix.cn.activity.room.main.sub.RoomAdminView;
import com.lordalix.cn.activity.room.view.RoomUserListView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import java.util.ArrayList;
import java.util.List;

public class RoomRightView extends RoomBaseView implements RoomInfoHelper.ResultCallback,
        RoomInfoHelper.ActionHandler<JoinRoomInfoModel>, MViewPager.LazyLoadable,
        ChatListListener, ChatListDataListener {

    /**
     * Set only by handle; until then loadData logs and builds nothing.
     */
    private RoomHomeController roomMidListener;
    
    @BindView(R.id.top_bar)
    TopbarView topBar;
    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mTabPagerView;
    
    /**
     * Page list passed to the pager; refreshTabsByAuthor edits it in place and then notifies the
     * pager's adapter.
     */
    private List<View> tabViews;
    private RoomUserListView userListView;
    private RoomAdminView adminView;
    private ChatListAllView chatListAllView;
    private ChatListGiftView chatListGiftView;
    private JoinRoomInfoModel roomInfo;
    /**
     * The first tab is the user list page when it is shown; otherwise it is the all-messages chat
     * page.
     */
    public final int CHAT_TAB_INDEX = 0;
    public final int GIFT_TAB_INDEX = 1;
    public RoomRightView(@NonNull Context context) {
        super(context);
        applyStatusHeight();
        mTabPagerView.resetTabBackground();
    }
    private void setupTabLayout() {
        MTabLayout tab_layout = mTabPagerView.getRemoveTabLayout();
        ViewGroup.LayoutParams layoutParams = tab_layout.getLayoutParams();
        // -1 is MATCH_PARENT, so the tab strip fills the top bar's height.
        layoutParams.height=-1;
        tab_layout.setLayoutParams(layoutParams);
        tab_layout.clearBackgroundColor();//清除tabLayout默认的背景颜色
        // The pager's tab layout is put in the top bar's middle slot, whose width is then set to
        // 0.7.
        topBar.addMiddleView(tab_layout);
        topBar.setMiddleWidth(0.7f);
    }
    private void setupTabPager(List<View> containers) {
        mTabPagerView.setPageViewsWithFlags(true, true, containers);
        mTabPagerView.setDivLine(null);
        mTabPagerView.setTabRightWeightLayout();
        mTabPagerView.setTabIndicatorColors(0x000000,0xffffffff,0xffcccccc);
        mTabPagerView.setTabStyleByFlag(true,R.color.white, R.drawable.shape_transparent, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
        // Runs once the pages are set, so a role that should not see the user list loses it as
        // soon as the pager is built.
        refreshTabsByAuthor();
    }


    private void setupTopBarListener(RoomHomeController roomMidListener) {
        topBar.setListener(new TopbarView.EmptyTopbarListener() {
            @Override
            public void onLeftClick() {
                // The top bar's left button refreshes seats through the controller captured when
                // the tabs were built.
                roomMidListener.refreshSeat();
            }
        });
    }
    private void refreshTabsByAuthor() {
        // With no room data yet, the tabs stay as built; before loadData there are no tabs to change.
        if (roomInfo == null || tabViews == null) {
            return;
        }
        JoinRoomInfoModel.OwnerInfo userInfo = roomInfo.getUserInfo();
        final int author = userInfo.getAuthor();
        final boolean guildUser = userInfo.isGuildUser();
        // author 4 or 3 outside a guild gets no user list tab
        if (author != 4 && author != 3 || guildUser) {
            if (!tabViews.contains(userListView)) {
                // Reinserted at the front so it is again the first tab, which setOnlineCount
                // relabels.
                tabViews.add(CHAT_TAB_INDEX, userListView);
                PagerAdapter adapter = mTabPagerView.getViewPager().getAdapter();
                if (adapter != null) {
                    // notifyDataSetChanged makes the pager re-read its pages after the list
                    // change; with no adapter set there is nothing to notify.
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (tabViews.contains(userListView)) {
            tabViews.remove(userListView);
            PagerAdapter adapter = mTabPagerView.getViewPager().getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // Roles are pushed even when the page list did not change; adminView stays null unless
        // createAdminTab has run.
        if (userListView != null) {
            userListView.setRole(roomInfo.getUserInfo().getAuthor());
        }

        if (adminView != null) {
            adminView.setRole(roomInfo.getUserInfo().getAuthor());
        }

    }

    /**
     * Name, author and game state are read once, when the tab is created.
     */
    private void createUserListTab(RoomHomeController roomMidListener, List<View> tabViews) {
        // Besides these values, setRole in refreshTabsByAuthor is the only later update this class
        // makes to the view.
        String name = roomMidListener.getRoomName();
        int author = roomMidListener.getAuthor();
        boolean gameRunning = roomMidListener.isGameStarted();
        this.userListView = new RoomUserListView(getContext());
        userListView.setRoomRightUi(true);
        userListView.init(name, author, gameRunning);
        userListView.setMidListener(roomMidListener);
        // Added first, so the user list is page 0 until refreshTabsByAuthor removes it.
        tabViews.add(userListView);
    }

    private void createAdminTab(RoomHomeController roomMidListener, List<View> tabViews) {
        // Builds the admin page from author, game state and room name read at this moment, and
        // appends it after any pages already in the list.
        int author = roomMidListener.getAuthor();
        boolean gameRunning = roomMidListener.isGameStarted();
        String name = roomMidListener.getRoomName();
        this.adminView = new RoomAdminView(getContext(),author,gameRunning,name);
        tabViews.add(adminView);
    }

    private void createChatTabs(RoomHomeController roomMidListener, List<View> tabs) {
        // The chat pages are appended in this order, all messages then gifts, behind whatever the
        // list already holds.
        this.chatListAllView = new ChatListAllView(getContext(), "公屏消息");
        this.chatListGiftView = new ChatListGiftView(getContext(), "礼物消息");
        chatListAllView.setChatHost(roomMidListener);
        chatListGiftView.setChatHost(roomMidListener);
        tabs.add(chatListAllView);
        tabs.add(chatListGiftView);
    }
    
    private void initTabs(RoomHomeController roomMidListener) {
        // Each call builds a new list and new page views, replacing the references held in the
        // fields.
        tabViews = new ArrayList<>();
        createUserListTab(roomMidListener, tabViews);
        createChatTabs(roomMidListener, tabViews);
        setupTopBarListener(roomMidListener);
        // setupTabPager ends with refreshTabsByAuthor, so the role check runs here whenever room
        // data is present.
        setupTabPager(tabViews);
        setupTabLayout();
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_sub_room_right;
    }

    @Override
    public void loadData() {
        // Lazy loading can arrive before handle has supplied the controller; then no pages are
        // built, and this method does not retry.
        if (roomMidListener == null) {
            Logger.logVerbose("BaseView","lazyLoad: roomMidListener == null");
            return;
        }
        initTabs(roomMidListener);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {
        // Reapplies the role check with the room data last stored by handle; onSuccess does
        // nothing here.
        refreshTabsByAuthor();
    }

    @Override
    public void onRefresh() {
        // Only the chat page on screen is cleared; while the user list page is shown, a refresh
        // does nothing. Before loadData both chat fields are null.
        if (mTabPagerView.getCurrentView() == chatListAllView) {
            if (chatListAllView != null) {
                chatListAllView.clearMessages();
            }
        } else if (mTabPagerView.getCurrentView() == chatListGiftView) {
            if (chatListGiftView != null) {
                chatListGiftView.clearMessages();
            }
        }
    }

    @Override
    public void setAllMessages(List<RoomChatMsgModel> list) {
        // Lists that arrive before loadData has built the chat pages are dropped, not queued.
        if (chatListAllView != null) {
            chatListAllView.showMessageList(list);
        }
    }

    @Override
    public void showGiftList(List<RoomChatMsgModel> list) {
        if (chatListGiftView != null) {
            chatListGiftView.showMessageList(list);
        }
    }

    @Override
    public void onMessageAdded(RoomChatMsgModel chatMsg) {

    }

    @Override
    public View getTopBarView() {
        return topBar;
    }

    @Override
    public void handle(JoinRoomInfoModel roomData, RoomHomeController roomMidListener, RoomInfoHelper.ToggleFlag flag) {
        // Only stores the room data and controller; pages change later, on loadData or onFailure.
        this.roomInfo = roomData;
        this.roomMidListener = roomMidListener;
    }

    public void setOnlineCount(int onlineCount) {
        try {
            TabLayout tableLayout = mTabPagerView.getTabLayout();
            // The first tab holds the user list only while that page is in tabViews, hence the
            // contains check; otherwise the first tab is the chat page, and its title is left
            // alone.
            TabLayout.Tab tab = tableLayout.getTabAt(CHAT_TAB_INDEX);
            if (tab != null && tabViews.contains(userListView)) {
                tab.setText(formatString("在线(%d)", onlineCount));
            }
        } catch (Exception e) {
            Logger.logWithException("BaseView", "setOnlineCount: ", e);
        }
    }
}
