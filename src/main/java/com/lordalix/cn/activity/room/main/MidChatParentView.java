/*
 * Hosts the room's chat area as a tab pager and routes chat events to its lists. The constructor
 * creates an all-messages list and a gift list, but adds only the all-messages list as a page. It
 * also hides the tab strip and turns off swiping. Host info, new messages, full lists and
 * refreshes arrive through ChatListListener callbacks and public methods, and each goes to one of
 * the two lists. mtabPagerView is used right after super(context, attrs), so the constructor
 * relies on it being bound by then.
 */
package com.lordalix.cn.activity.room.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.chatlist.ChatListAllView;
import com.lordalix.cn.activity.room.chatlist.ChatListGiftView;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.activity.room.main.sub.ChatListListener;

import java.util.ArrayList;
import java.util.List;

public class MidChatParentView extends RoomMidBaseSubView implements ChatListListener {


    @BindView(R.id.m_tab_pager_view)
    MTabPagerView mtabPagerView;



    public MidChatParentView(@NonNull Context context) {
        // Delegates to the two-argument constructor with no attributes, so both paths build the
        // same pager.
        this(context, null);
    }

    private ChatListGiftView giftChatView;
    private ChatListAllView allChatView;

    /**
     * The page list receives only the all-messages view, so the pager has a single page; the gift
     * view exists only as a field.
     */
    private void initChatViews(List<View> views) {
        allChatView = new ChatListAllView(getContext(), "公屏");
        giftChatView = new ChatListGiftView(getContext(), "礼物");
        views.add(allChatView);
    }

    @Override
    public void onHomeInfo(RoomHomeController homeInfo) {
        // The same controller is passed to both lists, the hidden gift list included.
        super.onHomeInfo(homeInfo);
        allChatView.setChatHost(homeInfo);
        giftChatView.setChatHost(homeInfo);
    }

    @Override
    public void onMessageAdded(RoomChatMsgModel msgModel) {
        // New messages go only to the all-messages list.
        allChatView.addMessage(msgModel);
    }

    public void updateAllChats(List<RoomChatMsgModel> msgModelList) {
        allChatView.showMessageList(msgModelList);
    }


    @Override
    public void onRefresh() {
        // A refresh clears only the gift list; the all-messages list is cleared through
        // refreshAllChats or by selecting its tab.
        giftChatView.clearMessages();

    }

    @Override
    public void setAllMessages(List<RoomChatMsgModel> allMessages) {
        allChatView.showMessageList(allMessages);
    }

    public void updateGiftChats(List<RoomChatMsgModel> giftMessageList) {
        // A null gift view is skipped here.
        if (giftChatView != null) {
            giftChatView.showMessageList(giftMessageList);
        }

    }

    public void refreshAllChats() {
        allChatView.clearMessages();
    }

    public void setAllChatAllowed(boolean b) {
        // The flag sets whether the all-messages list scrolls automatically.
        allChatView.setAutoScroll(b);
    }

    public void resetAllChats() {
        allChatView. refreshChatView();
    }

    public void addAllChat(RoomChatMsgModel newMessage) {
        allChatView.addMessage(newMessage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mid_chat_parent;
    }

    public MidChatParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        List<View> pageViews = new ArrayList<>();
        initChatViews(pageViews);
        // The tab style is applied here even though the tab strip is hidden at 398.
        mtabPagerView.setTabGravityFill();
        mtabPagerView.setPageViews(pageViews);
        mtabPagerView.setIndicatorColor(Color.WHITE);
        MTabPagerView.TabStyle tabStyle = new MTabPagerView.TabStyle();
        tabStyle.setCustomViewClass(TextView.class);
        tabStyle.setTabTextBold(true);
        tabStyle.setIndicatorColorRes(R.color.white);
        mtabPagerView.setTabStyle(tabStyle);
        // Swiping between pages is turned off, so pages change only through code.
        mtabPagerView.setPagerScrollable(false);
        mtabPagerView.getTabLayout().setVisibility(GONE);
        mtabPagerView.setPagerListener(new MViewPager.TitleListener() {
            @Override
            public void onTitleSelected(int position, String title) {
                // Titles are matched against the names given at 324 and 325; selecting a page
                // clears that page's list.
                switch (title) {
                    case "公屏":
                       allChatView.clearMessages();

                        break;
                    case "礼物":
                        giftChatView.clearMessages();
                        break;


                }
            }
        });


    }


}
