/*
 * Shows the system-message list of the broadcast hall. List setup is lazy: loadData creates the
 * BroadcastPresenter, builds the adapter and wires the new-message badge. The adapter's page
 * requests go to requestFirstPage, which loads SYSTEM messages into handleFirstPage, while
 * refreshFirstPage reloads into handleNextPage. Both handlers pass any charge headline to hallView
 * and scroll to the end when the list holds at most 20 items. Live messages enter through
 * addMessage. refreshFirstPage and addMessage do nothing until loadData has created the adapter.
 */
package com.lordalix.cn.activity.broadcast;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.sysavia.common_lib.PageLifecycle;
import com.ixrivex.common_data.ext_kt.ImageUtilsKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.MPagerSub1View;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lordalix.cn.chat.transfer.BroadcastHallManager;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.model.im.AuthorChargeInfo;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.user.DbHelper;

import java.io.IOException;
import java.util.List;

/**
 * 系统广播tab
 */
public class BroadcastHallSystemView extends MPagerSub1View implements PageLifecycle.StartListener, MViewPager.LazyLoadable {

  private final String tag = "BroadcastHallSystemView";
  @BindView(R.id.m_list_view) MListView mListView;
  @BindView(R.id.iv_new_msg) ImageView ivNewMsg;
  private LayoutAdapter<ChatMessage> adapter;
  /**
   * Created in loadData, so onStart2 may find it still null.
   */
  private BroadcastPresenter refreshLoader;
  /**
   * Paging state saved from the adapter's first page request; refreshFirstPage resets and reuses
   * it.
   */
  private PagingHelper pageParams;
  private SmartRefreshLayout refreshLayout;
  /**
   * The enclosing hall view; it binds the shared parts of each row and shows the top headline.
   */
  private final BroadcastHallView hallView;

  public BroadcastHallSystemView(Context context, String title, BroadcastHallView hallView) {
    super(context, title);
    this.hallView = hallView;
    // This reads mListView right after super, so the binding must already be done when
    // super(context, title) returns.
    refreshLayout = mListView.getSmartRefreshLayout();
    mListView.matchParentHeight();
  }

  private void scrollToLastItem() {
    // This scrolls to the last index: with 5 messages, that is position 4.
    mListView.scrollToPosition(adapter.getData().size() - 1);
  }


  /**
   * The shared row is bound by hallView first. The gift views are filled when the message has a
   * gift image; otherwise the gift count and critical-hit label are hidden.
   */
  private void bindHallItem(CommonViewHolder holder, ChatMessage message, int pos) throws IOException {
    hallView.bindItemView(holder, message, false, false);
    TextView giftCnt = holder.findViewTyped(R.id.tv_num);
    ImageView giftImg = holder.findViewTyped(com.sysavia.common_lib.R.id.iv_img);
    if (!TextUtils.isEmpty(message.getGiftImg())) {
      TextView tvSummary = holder.findViewTyped(R.id.tv_summary);
      TextView giftCriticalHit = holder.findViewTyped(R.id.tv_bao);
      View ivFollow = holder.findViewTyped(R.id.iv_follow);
      giftImg.setVisibility(View.VISIBLE);
      giftCnt.setVisibility(View.VISIBLE);
      ivFollow.setVisibility(View.GONE);
      tvSummary.setText(message.getContent());
      // A gift count of 3 is shown as "x3".
      giftCnt.setText(String.format("x%s", message.getGiftNum()));
      ImageUtilsKt.loadWithDefaultPlaceholder(giftImg, message.getGiftImg());
      ViewUtils.setVisible(giftCriticalHit,
                           !TextUtils.isEmpty(message.getGiftCriticalHit()));
      giftCriticalHit.setText(message.getGiftCriticalHit());
      // For activeType 8, the count and gift image are hidden even though a gift image is set; the
      // summary and critical-hit text stay.
      if (message.getActiveType() == 8) {
        ViewUtils.hideViews(giftCnt, giftImg);
      }
    } else {
      // bindItemView already set iv_img and tv_summary for this message; only the gift-only views
      // may still show a recycled gift row's count and critical hit.
      TextView giftCriticalHit = holder.findViewTyped(R.id.tv_bao);
      ViewUtils.hideViews(giftCnt, giftCriticalHit);
    }
    // The click listener is reset on every bind, so a recycled row opens the room of the message
    // it now shows.
    holder.itemView.setOnClickListener(v -> RoomActivity.enterRoomById(message.getHomeId()));
  }


  private void handleFirstPage(AuthorChargeInfo authorChargeInfo) throws Exception {
    ChatMessage chargeInfo = authorChargeInfo.getChargeInfo();
    if (chargeInfo != null)
      hallView.showTopHeadline(chargeInfo);
    List<ChatMessage> messages = authorChargeInfo.getList();
    adapter.addHeaderData(messages, true);
    int itemCount = adapter.getItemCount();
    // Only short lists jump to the end. With 15 items, a scroll to index 14 is posted; with 25,
    // the position is left alone.
    if (itemCount > 20) return;
    // The 50 ms delay runs the scroll on a later pass of the main message queue, not inside this
    // load callback.
    mListView.postDelayed(() -> scrollToLastItem(), 50);
  }

  private void requestFirstPage(PagingHelper p) {
    // This keeps the adapter's paging object, so refreshFirstPage can reset it; refreshFirstPage
    // relies on this call having run first.
    pageParams = p;
    refreshLoader.loadFeed(getContext(), refreshLayout,
                           BroadcastHallManager.MessageType.SYSTEM, p, this::handleFirstPage);
  }

  private void handleNextPage(AuthorChargeInfo authorChargeInfo) throws Exception {
    List<ChatMessage> messages = authorChargeInfo.getList();
    adapter.setDataAndNotify(messages);
    ChatMessage chargeInfo = authorChargeInfo.getChargeInfo();
    if (chargeInfo != null)
      hallView.showTopHeadline(chargeInfo);
    int itemCount = adapter.getItemCount();
    if (itemCount > 20) return;
    // This uses the same 20-item threshold and delayed scroll as handleFirstPage.
    mListView.postDelayed(() -> scrollToLastItemAfterLoad(), 50);
  }

  private void bindListeners() {
    ivNewMsg.setOnClickListener(this::onNewMsgClick);
    mListView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false once the list is at the bottom. Reaching it dismisses
        // the badge, because the new messages are now in view.
        if (!mListView.getRecyclerView().canScrollVertically(1)) {
          ivNewMsg.setVisibility(View.GONE);
        }
      }
    });
  }

  private void onNewMsgClick(View v) {
    try {
      ivNewMsg.setVisibility(View.GONE);
      mListView.smoothScrollToPosition2(adapter.getData().size());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void scrollToLastItemAfterLoad() {
    mListView.scrollToPosition(adapter.getData().size() - 1);
  }

  private void addNewMessage(ChatMessage msg) {
    adapter.add(msg);
    // The badge appears only when the list can still scroll down and the message is from another
    // user. The user's own messages, or messages arriving while already at the bottom, scroll
    // straight to the end instead.
    if (mListView.getRecyclerView().canScrollVertically(1) &&
        !DbHelper.isCurrentUser(msg.getUserId())) {
      ivNewMsg.setVisibility(View.VISIBLE);
    } else {
      mListView.smoothScrollToPosition2(adapter.getData().size());
    }
  }

  private void initRefreshAndList() {
    MaterialHeader materialHeader = new MaterialHeader(getContext());
    materialHeader.setColorSchemeResources(R.color.main_color, R.color.main_color_dark);
    mListView.setRefreshHeader(materialHeader);
    //region list item
    MarginLayoutHelper layoutHelper =
        LayoutHelperFactory.createLinearFromDimen(getContext(), R.dimen.common_margin);
    // Adds a top margin of common_margin on top of the linear margins from the same dimension.
    layoutHelper.setMarginTop(getResources().getDimensionPixelSize(R.dimen.common_margin));
    adapter =
        LayoutAdapter.createWithLayoutHelper(getContext(), R.layout.view_item_hall_sys,

                                             ChatMessage.class, layoutHelper, (h, v, p) -> bindHallItem(h,v,p));
    mListView.setAdapters(adapter);
    //endregion
    adapter.enablePageLoadMore(false, true, this::requestFirstPage);
  }

  private void initRefreshLoader() {
    refreshLoader = new BroadcastPresenter();
    refreshLoader.setRefreshLayout(mListView.getSmartRefreshLayout());
  }

  @Override
  public void onStart2() {
    // Lifecycle start can come before the lazy loadData, when no presenter exists yet.
    if (refreshLoader != null)
      refreshLoader.subscribe();
  }

  @Override public void loadData() {
    // The presenter is created before the adapter, because the adapter's page requests call
    // refreshLoader.loadFeed.
    initRefreshLoader();
    initRefreshAndList();
    bindListeners();
  }

  @Override public int getLayoutId() {
    return R.layout.view_sub_broadcast_hall_sys;
  }

  public void scrollToTop() {
    mListView.smoothScrollToPosition2(0);
  }

  public void refreshFirstPage() {
    if (adapter == null) return;
    // This rewinds the saved paging state before reloading. Results go to handleNextPage, not
    // handleFirstPage.
    pageParams.resetPage(false);
    refreshLoader.loadFeed(getContext(), refreshLayout,
                           BroadcastHallManager.MessageType.SYSTEM, pageParams, this::handleNextPage);
  }

  public void addMessage(ChatMessage message) {
    if (adapter == null) return;
    // View.post runs addNewMessage on the main thread, so callers need not be on it.
    mListView.post(() -> addNewMessage(message));
  }
}
