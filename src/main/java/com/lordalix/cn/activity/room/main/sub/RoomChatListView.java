package com.lordalix.cn.activity.room.main.sub;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.chatlist.ChatListAllView;
import com.lordalix.cn.activity.room.chatlist.ChatListDataListener;
import com.lordalix.cn.activity.room.chatlist.ChatListGiftView;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;

import java.util.List;

/**
 * Two-page chat panel, one page per tab title below. Live messages and refreshes are routed by
 * whichever page is current.
 */
public class RoomChatListView extends BaseView implements MViewPager.TitledTabPage, ChatListListener, ChatListDataListener {

  @BindView(R.id.m_tab_pager_view)
  MTabPagerView mTabPagerView;

  /**
   * These must stay final with literal values. The switch in initTabs uses them as case labels,
   * which needs compile-time constants.
   */
  public final String allTabTitle = "全部";
  public final String giftTabTitle = "礼物消息";


  private ChatListAllView allView;
  private ChatListGiftView giftView;
  private String title ;

  public RoomChatListView(@NonNull Context context,String title) {
    super(context);
    this.title = title;
    mTabPagerView.setTransparentWhiteStyle();
    initTabs(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.view_mtab_view_pager;
  }

  private void initTabs(Context context) {
    allView = new ChatListAllView(context, allTabTitle);

    giftView = new ChatListGiftView(context, giftTabTitle);

    mTabPagerView.setDivLine(null);

    mTabPagerView.setPageViewsVarargsWithChange(false,
        new MViewPager.TitlePageCallback() {
          @Override
          public void onTitleChosen(int index,String title) {
            // Choosing a tab clears that page's messages. A title that matches neither constant
            // does nothing.
            switch (title) {
              case allTabTitle: {
                allView.clearMessages();
                break;
              }
              case giftTabTitle: {
                giftView.clearMessages();
                break;
              }
            }
          }
        }, allView, giftView);
  }

  @Override
  public void onMessageAdded(RoomChatMsgModel model) {
    // Live messages go only to allView, and only while it is the visible page. Otherwise they are
    // dropped here.
    View currentView = mTabPagerView.getCurrentView();
    if (currentView == allView) {
      allView.addMessage(model);
    }
  }

  @Override
  public void onRefresh() {
    // Clears only the current page. Any current view other than giftView is treated as the all
    // page.
    View last = mTabPagerView.getCurrentView();
    if (last == giftView) {
      giftView.clearMessages();
    } else {
      allView.clearMessages();
    }
  }

  public void refreshAll() {
    allView.refreshChatView();
    giftView.refreshChatView();
  }

  @Override
  public void setAllMessages(List<RoomChatMsgModel> list) {
    allView.showMessageList(list);
  }

  @Override
  public void showGiftList(List<RoomChatMsgModel> list) {
    giftView.showMessageList(list);
  }

  @Override
  public String getPageTitle() {
    return title;
  }

  /**
   * Both pages share the same host. The pages exist only after the constructor has run initTabs.
   */
  public void setEventListener(RoomHomeController host) {
    allView.setChatHost(host);
    giftView.setChatHost(host);
  }
}
