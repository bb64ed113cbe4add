/*
 * Bottom dialog that shows queued seat users in up to two tabbed list pages, an order list and a
 * match list, picked by mode. setHostArgs must run before the view is created, because
 * onViewCreated reads mode to build the pages and canClean to add the clean icon, and both pages
 * use host to load and bind rows. Each page builds its adapter in loadData, with rows bound by the
 * presenter's item binder, then requests data from host.getPkProgress() through a Consumer. When
 * that data arrives, the page reports a count through its CountCallback, which rewrites the
 * matching tab title. setItems lets the owner push a new order list and makes the match list fetch
 * again.
 */
package com.lordalix.cn.activity.room.dialog.arrange;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.ixrivex.common_data.view.tabpager.MTabPagerView1;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;
import com.lordalix.cn.activity.room.helper.RoomUserStateHelper;
import com.lordalix.cn.room.model.SeatUser;
import com.lordalix.cn.room.model.WaitingQueueItem;

import java.util.List;

public class MicEmbraceDialog2 extends ArrangeDialogBase  {
    /**
     * Tag for the file log written when the clean button finds its page null.
     */
    private final String logTag = "XqMicEmbraceDialog";
    /**
     * Assigned only when canClean is true, otherwise stays null.
     */
    private ImageView cleanButton;
    private boolean canClean;
    private MTabPagerView1 tabPager;
    private OrderListView orderListView;
    /**
     * Chooses which pages exist in onViewCreated, and is also passed to createArrangeMicAdapter
     * when each page builds its row binder.
     */
    private int mode;
    /**
     * Gives the data sources, the row binder, the room timer used for the first titles and the
     * clean-button actions, so it must be set before onViewCreated.
     */
    private RoomMidPresenter host;
    private MatchListView matchListView;


    /**
     * Index is clamped to the last tab, so with one tab (maxIndex 0) index 1 writes tab 0; with no
     * tabs getTabAt(-1) returns null and nothing is changed. Only a TextView custom view gets
     * text.
     */
    private void setTabTitle(int count,int index,String title){
        int maxIndex = tabPager.getTabLayout().getTabCount()-1;
        TabLayout.Tab tab = tabPager.getTabLayout().getTabAt(Math.min(index,maxIndex));
        if(tab!=null){
            View view = tab.getCustomView();
            if(view instanceof TextView){
                TextView textView = (TextView) view;
                // The pattern's %s takes the count, so count 3 with "麦序列表(%s)" gives "麦序列表(3)".
                CharSequence text = String.format(title,count);
                textView.setText(text);
            }
        }
    }

    /**
     * The icon is added only when canClean is set. Its action depends on which page is showing,
     * and it does nothing when neither page is current.
     */
    private void setupCleanButton(){
        if(canClean){
            cleanButton = tabPager.addRightIcon(R.mipmap.ic_room_arrange_mic_user_clean, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If both the current view and orderListView are null, this branch matches,
                    // and the null check below logs and returns.
                    if(tabPager.getCurrentView()==orderListView){
                        if(orderListView==null){
                            Logger.logFile(logTag,"onClick: orderListView == null");
                            return;
                        }
                        if(orderListView.getDataCount()==0){
                            showToast("没有排麦用户了");
                            return;
                        }
                        // An empty order page shows a toast instead; otherwise the order-page
                        // action is handed to the host.
                        host.hideUserRole();
                    }else if (tabPager.getCurrentView()==matchListView){
                        if(matchListView==null){
                            Logger.logFile(logTag,"onClick: xqOrderListView == null");
                            return;
                        }
                        if(matchListView.getDataCount()==0){
                            showToast("没有排麦用户了");
                            return;
                        }
                        // Same empty check as the order page, but the match page calls
                        // host.unmute().
                        host.unmute();
                    }
                }
            });

        }
    }


    /**
     * Must run after the pages are built and before they load, so each result updates its tab.
     * Index 0 is the order tab and 1 the match tab; with fewer tabs, setTabTitle clamps to the
     * last one.
     */
    private void bindCountCallbacks(){
        if(orderListView !=null){
            orderListView.setCountListener(new CountCallback() {
                @Override
                public void onCountChanged(int count) {
                    setTabTitle(count,0,"麦序列表(%s)");
                }
            });
        }
        if(matchListView !=null){
            matchListView.setCountListener(new CountCallback() {
                @Override
                public void onCountChanged(int count) {
                    setTabTitle(count,1,"相亲嘉宾(%s)");
                }
            });
        }
    }


    /**
     * Sets the first titles from the room timer's values, not from list sizes; count callbacks
     * overwrite them once a page receives data.
     */
    private void updateTabTitles(){
        RoomUserStateHelper helper = host.getRoomTimer();
        if(orderListView !=null){
            setTabTitle(helper.getMode(),0,"麦序列表(%s)");
        }
        if(matchListView !=null){
            setTabTitle(helper.getLockedSeat(),1,"相亲嘉宾(%s)");
        }
    }


    /**
     * Lets a page report its row total to the dialog without knowing about tabs.
     */
    interface CountCallback{
        void onCountChanged(int count);
    }


    /**
     * Does nothing before onViewCreated, since both pages are still null.
     */
    @Override
    public void setItems(List<SeatUser> data) {
        if(orderListView!=null){
            orderListView.refreshData(data);
        }
        if(matchListView!=null){
            // The match page ignores data and fetches its own list from the presenter.
            matchListView.reloadData();
        }
    }

    /**
     * Must be called before the dialog's view is created, because onViewCreated and both pages
     * read these fields.
     */
    public void setHostArgs(RoomMidPresenter host, int mode, boolean canClean) {
        this.host = host;
        this.mode =mode;
        this.canClean = canClean;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabPager = view.findViewById(R.id.m_tab_pager_view);
        // mode 30 shows only the match list, modes 1..6 only the order list, any other both
        if(mode == 30){
            matchListView = new MatchListView(getContext());
        }else if(mode>0&&mode<=6){
            orderListView = new OrderListView(getContext());
        }else{
            orderListView = new OrderListView(getContext());
            matchListView = new MatchListView(getContext());
        }
        // Bound before the pages are handed to the pager, so the listeners are in place before any
        // page loads.
        bindCountCallbacks();
        // One of the two page fields may be null, depending on mode.
        tabPager.setPageViewsSimple( true,false,orderListView,matchListView);
        tabPager.setDivLine(null);

        // Used only as the tab indicator color.
        int orderColor =Color.parseColor("#b29efc");


        MTabPagerView1.TabStyle style = new MTabPagerView1.TabStyle();
        style.setViewClass( TextView.class);
        style.setIndicatorColor2(R.color.selector_radio_font_color_select_1);
        style.setTextSizeRes(R.integer.font_size_s);
        tabPager.setTabStyle(style);
        tabPager.setIndicatorColor( orderColor);
        tabPager.setTransparentBackground();
        tabPager.setTabLayoutWidthPercent( 0, 0.6f);
        // Runs after the pager is set up, since it adds its icon to the pager.
        setupCleanButton();

        // Runs last, after the tabs exist, so the initial titles are not lost.
        updateTabTitles();
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getHeightRatio() {
        return  0.65f;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_dialog_mic_embrace;
    }


    /**
     * Page that fetches its rows from the presenter's arrange-mic list and reports the item's
     * total as its count.
     */
    class MatchListView extends MListView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

        private LayoutAdapter<SeatUser> adapter;
        private CountCallback countListener;

        public MatchListView(@NonNull Context context) {
            super(context);
            setStatusPageLayout(1);
        }

        @Override
        public void loadData() {
            // A new binder and adapter are made on each loadData call, both built with the current
            // host and mode.
            ItemBinder binder = RoomMidPresenter.createArrangeMicAdapter(host,mode,false);
            adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_arrange_mic, SeatUser.class, new IoItemBinder<SeatUser>() {
                @Override
                public void bind(CommonViewHolder holder, SeatUser data, int adapterPosition) {
                    // A null holder is logged and skipped instead of being passed to the binder.
                    if(holder==null){
                        Logger.logDebugTag("DialogManager","bindViewHolder: holder null");
                        return;
                    }
                    // The dialog itself is passed to the binder along with the row.
                    binder.bind(MicEmbraceDialog2.this,holder,data,adapterPosition);
                }
            });
            setAdaptersWithDefaultDecoration(adapter);
            // Fetches right after the adapter is attached, so the first result has somewhere to
            // go.
            reloadData();
        }

        /**
         * Returns 0 until loadData has created the adapter.
         */
        public int getDataCount(){
            if(adapter!=null){
                return adapter.getItemCount();
            }
            return 0;
        }


        public void setCountListener(CountCallback listener) {
            this.countListener = listener ;
        }

        /**
         * Rows and count are applied only when the presenter calls the consumer.
         */
        public void reloadData(){
            Consumer<WaitingQueueItem> subscriber = new Consumer<WaitingQueueItem>() {
                @Override
                public void accept(WaitingQueueItem item)throws Exception {
                    List<SeatUser> seatUserList = item.getList();
                    // Before loadData the adapter is null, so rows are dropped but the count is
                    // still reported.
                    if (adapter != null) {
                        adapter.setDataAndNotify(seatUserList);
                    }
                    if(countListener!=null){
                        // Reports the item's total, which may differ from the size of the returned
                        // list.
                        countListener.onCountChanged(item.getTotal());
                    }
                }
            };
            host.getPkProgress().getArrangeMicList(subscriber);
        }



        @Override
        public String getPageTitle() {
            // Placeholder title with count 0, shown until a count callback or updateTabTitles
            // replaces it.
            return "相亲嘉宾(0)";
        }
    }


    /**
     * Page that shows the waiting queue, either fetched from the presenter or pushed in through
     * setItems.
     */
    class OrderListView extends MListView implements MViewPager.TitledTabPage, MViewPager.LazyLoadable {

        private LayoutAdapter<SeatUser> adapter;
        private CountCallback countListener;

        public OrderListView(@NonNull Context context) {
            super(context);
            setStatusPageLayout(1);
        }

        @Override
        public void loadData() {
            ItemBinder binder = RoomMidPresenter.createArrangeMicAdapter(host,mode,false);
            adapter = LayoutAdapter.createWithClass(getContext(), R.layout.view_item_arrange_mic, SeatUser.class, new IoItemBinder<SeatUser>() {
                @Override
                public void bind(CommonViewHolder holder, SeatUser data, int adapterPosition) {
                    if(holder==null){
                        Logger.logDebugTag("DialogManager","bindViewHolder: holder null");
                        return;
                    }
                    binder.bind(MicEmbraceDialog2.this,holder,data,adapterPosition);
                }
            });
            setAdaptersWithDefaultDecoration(adapter);
            // A null list makes refreshData fetch the waiting queue from the presenter.
            refreshData(null);
        }

        public int getDataCount(){
            if(adapter!=null){
                return adapter.getItemCount();
            }
            return 0;
        }


        public void setCountListener(CountCallback listener) {
            this.countListener = listener ;
        }

        // null loads the queue from the presenter, otherwise shows the given list
        public void refreshData(List<SeatUser> data){
            if(data==null){
                Consumer<WaitingQueueItem> subscriber = new Consumer<WaitingQueueItem>() {
                    @Override
                    public void accept(WaitingQueueItem item)throws Exception {
                        List<SeatUser> seatUserList = item.getList();
                        adapter.setDataAndNotify(seatUserList);
                        if(countListener!=null){
                            countListener.onCountChanged(item.getTotal());
                        }
                    }
                };
                // Returns right after subscribing; rows and count are applied later, when the
                // consumer runs.
                host.getPkProgress().loadWaitingQueue(subscriber);
                return;
            }
            if (adapter != null) {
                adapter.setDataAndNotify(data);
            }
            if(countListener!=null){
                // For a pushed list the count is its size, so an empty list sets the title to 0.
                countListener.onCountChanged(data.size());
            }
        }



        @Override
        public String getPageTitle() {
            // Placeholder title with count 0, replaced once a count is reported.
            return "麦序列表(0)";
        }
    }


}
