/*
 * Wraps a RecyclerView inside a SmartRefreshLayout and drives it through a vlayout
 * DelegateAdapter, so callers pass one or more sub-adapters and optional item decorations instead
 * of building the list themselves. Each setupAdapters call builds a fresh VirtualLayoutManager and
 * DelegateAdapter, swaps the tracked decoration, and wires paging and status-page callbacks into
 * the adapters it is given. Paging adapters register PagingHelper objects in a shared list;
 * setPageMode then turns on pull-to-refresh and/or load-more. The shared pagingListener fans each
 * gesture out to every registered helper. A lazily created StatusPageAdapter is appended to or
 * removed from the delegate as the last adapter's data changes, showing an empty or error page in
 * place of the list.
 */
package com.ixrivex.common_data.view.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.sysavia.common_lib.view.BaseStatusView;
import com.ixrivex.common_data.decoration.DividerDecoration;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.list.adapter.ClickableListAdapter;
import com.ixrivex.common_data.view.list.adapter.LayoutAdapter;
import com.ixrivex.common_data.view.list.callback.IoItemBinder;
import com.ixrivex.common_data.view.list.status.StatusPageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor reads its children by id, so the layout from getLayoutId must already be
 * inflated when it runs.
 */
public class MListView extends BaseView {
    private static final String TAG = "MListView";
    private MRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter delegateAdapter;
    private StatusPageAdapter statusPageAdapter;
    /**
     * Last mode passed to setPageMode; pagingListener reads it on refresh to choose between
     * advancing and resetting pages.
     */
    private int pageMode;
    /**
     * Created on first registration and never cleared, so helpers registered by earlier
     * setupAdapters calls stay in the list and keep receiving refresh and load-more callbacks.
     */
    private List<PagingHelper> pagingHelpers;
    private DispatchTouchListener dispatchTouchListener;
    private boolean maxHeight;
    /**
     * Read by the overridden smoothScrollToPosition at call time, so setSmoothScroll affects
     * layout managers that were created before it was called.
     */
    private boolean smoothScrollEnabled = false;
    private float smoothScrollSpeed;
    /**
     * Set by scrollToItem after a jump to an off-screen item; the scroll listener consumes it on
     * the next onScrolled to apply a one-time correction.
     */
    private boolean scrollPending = false;
    /**
     * Holds only the decoration passed to setupAdapters, so the next call can remove it.
     * Decorations added through addItemDecoration or setRecyclerAdapter are not tracked and stay
     * attached.
     */
    private RecyclerView.ItemDecoration adapterDecoration;

    public MListView(@NonNull Context context) {
        this(context, null);
    }

    public MListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MListView);
            // Defaults to false when the attribute is absent or no attrs are given, and is passed
            // to the recycler just below.
            maxHeight = a.getBoolean(R.styleable.MListView_m_list_max_height, false);
            a.recycle();
        }
        recyclerView = findViewById(R.id.cus_list_view);
        refreshLayout = findViewById(R.id.srl_layout);
        recyclerView.setMaxHeight(maxHeight);
        // Every refresh and load-more feature starts off. Only the listener setters and
        // setPageMode turn them back on, once paging helpers exist.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableScrollContentWhenLoaded(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableAutoLoadMore(false);

        // With splitting off, a multi-finger gesture goes to a single child, so a second finger
        // cannot scroll the list while the refresh layout is being dragged.
        refreshLayout.setMotionEventSplittingEnabled(false);
        recyclerView.setMotionEventSplittingEnabled(false);
        // The recycler is offered focus before its item views, so focus changes inside items do
        // not pull the list first.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void addScrollChangeListener(RecyclerView.OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener only observes each event before normal dispatch. It cannot consume the
        // event, because its result is ignored and super always runs.
        if (dispatchTouchListener != null) {
            dispatchTouchListener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public DelegateAdapter getDelegateAdapter() {
        return delegateAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_list_view;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public int getListHeight() {
        return recyclerView.getHeight();
    }

    public ViewGroup.LayoutParams getRecyclerLayoutParams() {
        return recyclerView.getLayoutParams();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    public BaseStatusView getStatusView() {
        BaseStatusView statusView = null;
        if (statusPageAdapter != null) {
            statusView = statusPageAdapter.getStatusView();
        }
        return statusView;
    }

    public void loadMoreListener(OnLoadMoreListener pagingListener) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(pagingListener);
    }

    /**
     * Returns the adapter position of a laid-out child view, or -1 when no layout manager is
     * installed yet.
     */
    public int getItemPosition2(View view) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            return layoutManager.getPosition(view);
        }
        return -1;
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    /**
     * Returns -1 whenever the layout manager is not a VirtualLayoutManager, for example before any
     * setupAdapters call or after setLayoutManager installed another type.
     */
    public int getFirstVisiblePosition() {

        int index = -1;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            index = ((VirtualLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return index;
    }

    @Nullable
    public View getViewAtPosition(int position) {
        View itemView = null;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            itemView = layoutManager.findViewByPosition(position);
        }
        return itemView;
    }

    /**
     * Each call replaces the layout manager and the recycler's adapter with new ones, so
     * sub-adapters from a previous call are dropped. mode is the orientation passed to
     * VirtualLayoutManager, and recyclablePool goes to the DelegateAdapter constructor.
     */
    public void setupAdapters(RecyclerView.ItemDecoration itemDecoration, int mode, boolean reverseLayout, boolean recyclablePool, DelegateAdapter.Adapter... adapters) {
        delegateAdapter = createDelegateAdapter(mode, reverseLayout, recyclablePool);
        // The previous decoration is removed first so repeated calls do not stack spacing. Passing
        // null clears it without adding a replacement.
        if (adapterDecoration != null) {
            recyclerView.removeItemDecoration(adapterDecoration);
        }
        adapterDecoration = itemDecoration;
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }

        int size = adapters.length;
        for (int i = 0; i < size; i++) {
            DelegateAdapter.Adapter adapter = adapters[i];
            // Null entries are skipped, but the index check below still uses the full array
            // length. If the last entry is null, no status handling is wired for that call.
            if (adapter == null) {
                Logger.logVerbose(TAG, "adapter null !");
                continue;
            }
            delegateAdapter.addAdapter(adapter);

            // 这里对支持额外功能的adapter 添加额外能力
            setupAdapterCallbacks(adapter);

            //最后一个adapter时，才考虑展示错误状态
            if (i == size - 1) {
                // The status page is tied only to the last adapter, and only when a
                // StatusPageAdapter already exists. Callers must therefore create it (for example
                // through setStatusPageLayout or setStatusPageContent) before setting adapters, or
                // call showDefaultStatusPage afterwards.
                processStatusAdapter(adapter);
            }
        }
        if (pagingHelpers != null && pagingHelpers.size() > 0) {
            // The first registered helper's mode decides which gestures are enabled, even when
            // several helpers report different modes.
            setPageMode(pagingHelpers.get(0).getMode());
        }
    }

    /**
     * Rebuilds the delegate with no sub-adapters and removes the tracked decoration, leaving an
     * empty list.
     */
    public void clearAdapters() {
        setAdaptersWithDecoration(null);
    }

    public View findViewAtPosition(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            return layoutManager.findViewByPosition(position);
        }
        return null;
    }

    public void setAdaptersWithSpacing(int spacing, DelegateAdapter.Adapter... adapters) {
        setAdaptersWithDecoration(new DividerDecoration(getContext(), spacing, 0), adapters);
    }

    public void setAdaptersWithFlag(RecyclerView.ItemDecoration decoration, boolean reverse, DelegateAdapter.Adapter... adapters) {
        setupAdapters(decoration, RecyclerView.VERTICAL, reverse, false, adapters);
    }

    public void setAdaptersFromListWithDecoration(RecyclerView.ItemDecoration recyclerDecoration, List<DelegateAdapter.Adapter> adapters) {
        // Converts the list to an array and forwards it, so null entries in the list are skipped
        // the same way.
        setAdaptersWithDecoration(recyclerDecoration, adapters.toArray(new DelegateAdapter.Adapter[0]));
    }

    public void setAdaptersFromList(List<DelegateAdapter.Adapter> adapters) {
        setAdaptersFromListWithDecoration(null, adapters);
    }

    public <T> void setListData(List<T> data, int layoutId, RecyclerView.ItemDecoration itemDecoration, IoItemBinder<T> itemBinder) {
        setListDataWithHelperAndDecoration(data, layoutId, new LinearLayoutHelper(), itemDecoration, itemBinder);
    }

    public <T> void setListDataWithHelper(List<T> data, int layoutId, LayoutHelper layoutHelper, IoItemBinder<T> itemBinder) {
        setListDataWithHelperAndDecoration(data, layoutId, layoutHelper, new DividerDecoration(getContext(), 0), itemBinder);
    }

    public <T> void setListDataWithHelperAndDecoration(List<T> data, int layoutId, LayoutHelper layoutHelper, RecyclerView.ItemDecoration itemDecoration, IoItemBinder<T> itemBinder) {
        // Wraps the data in one ClickableListAdapter and sets it as the only sub-adapter,
        // replacing whatever was shown before.
        setAdaptersWithDecoration(itemDecoration, ClickableListAdapter.createWithList(getContext(), data, layoutId, layoutHelper, itemBinder));
    }

    public void setAdaptersWithDefaultDecoration(DelegateAdapter.Adapter... adapters) {
        setAdaptersWithDecoration(new DividerDecoration(getContext(), 0), adapters);
    }

    public int getLastVisiblePosition() {

        int index = -1;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof VirtualLayoutManager) {
            index = ((VirtualLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return index;
    }

    public void setAdapters(DelegateAdapter.Adapter... adapters) {
        setAdaptersWithDecoration(null, adapters);
    }

    public void showEmptyStatus() {
        // Shows the status page using the host's icon resource and an empty title.
        showStatusPage(CommonManager.getHost().getIconRes(), "");
    }

    public void showErrorStatus() {
        showStatusPage(CommonManager.getHost().getDataProvider(), "");

    }

    public void setAdaptersFromListDefault(List<DelegateAdapter.Adapter> adapters) {
        setAdaptersFromListWithDecoration(null, adapters);
    }

    public <T> MListView setListDataFluent(List<T> data, int layoutId, IoItemBinder<T> itemBinder) {
        setListDataWithHelper(data, layoutId, new LinearLayoutHelper(), itemBinder);
        return this;
    }

    /**
     * Creates the status adapter if needed and sets its status, but does not add it to the
     * delegate. It appears only when updateStatusPage later decides the list is empty.
     */
    public void setStatusPageLayout(int status) {
        statusPageAdapter = getStatusPageAdapter();
        statusPageAdapter.showStatus(status);
    }

    /**
     * Status text is applied first, then the current last sub-adapter is re-wired, because the
     * call in setupAdapters may have returned early when no status adapter existed yet.
     */
    public void showDefaultStatusPage(@ColorRes int layoutId, @DrawableRes int status, String statusTitle) {
        setDefaultStatusText(layoutId, status, statusTitle);
        if (delegateAdapter == null) {
            Logger.logDebug(TAG, "showDefaultStatusPage delegateAdapter: null ");
            return;
        }
        int index = delegateAdapter.getAdaptersCount() - 1;
        // getAdaptersCount of 0 gives -1 here, so an empty delegate is left untouched.
        if (index > -1) {
            processStatusAdapter(delegateAdapter.findAdapterByIndex(index));
        }
    }

    public void setStatusPageContent(@ColorRes int layoutId, @DrawableRes int status, String statusTitle) {
        statusPageAdapter = getStatusPageAdapter();
        statusPageAdapter.showErrorStatus(layoutId, status, statusTitle);
    }

    /**
     * Vertical, non-reversed and without a shared recycled pool; most setter variants funnel
     * through here.
     */
    public MListView setAdaptersWithDecoration(RecyclerView.ItemDecoration decoration, DelegateAdapter.Adapter... adapters) {
        setupAdapters(decoration, RecyclerView.VERTICAL, false, false, adapters);
        return this;
    }

    public void showStatusPage(@DrawableRes int status, String title) {
        setStatusPageContent(0, status, title);
    }


    public void setRecyclerMargin(int left, int top, int right, int bottom) {
        // Margins change only when the recycler's params are MarginLayoutParams; other params
        // types are left as they are.
        if (recyclerView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            margins.setMargins(left, top, right, bottom);
        }
    }

    /**
     * Assumes both views already have layout params, since the height is written straight into
     * them.
     */
    public void matchParentHeight() {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(params);

        ViewGroup.LayoutParams refreshParams = refreshLayout.getLayoutParams();
        refreshParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        refreshLayout.setLayoutParams(refreshParams);
    }

    /**
     * Brings item index to the top of the list. Targets at or above the first visible item use a
     * plain jump. Visible targets are scrolled by their own top offset. Targets below the screen
     * need a two-step jump and correction.
     */
    public void scrollToItem(int index) {
        int firstPosition = getFirstVisiblePosition();
        int lastPosition = getLastVisiblePosition();
        if (index <= firstPosition) {
            scrollToPosition(index);
        } else if (index <= lastPosition) {
            View viewByPosition = getViewAtPosition(index);
            if (viewByPosition != null) {
                // getTop is the item's distance from the list top, so scrolling by it aligns the
                // item with the top. An item at top 400 scrolls the list by 400 px.
                int highLoc = viewByPosition.getTop();
                recyclerView.scrollBy(0, highLoc);
            }
        } else {
            // This single legacy listener replaces any earlier one set this way, but does not
            // affect listeners added with addScrollChangeListener. It stays installed afterwards
            // and does nothing while scrollPending is false.
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scrollPending) {
                        scrollPending = false;
                        // After the jump, the item before the target is measured. Scrolling by its
                        // bottom edge puts the target's top at the list top: a previous item with
                        // top 900 and height 120 gives a scroll of 1020 px.
                        View viewByPosition = getViewAtPosition(index - 1);
                        if (viewByPosition != null) {
                            int highLoc = viewByPosition.getTop() + viewByPosition.getHeight();
                            recyclerView.scrollBy(0, highLoc);
                        }
                    }
                }
            });
            scrollToPosition(index);
            // Set after the jump is requested. The onScrolled callback arrives in a later layout
            // pass, so it still sees the flag as true.
            scrollPending = true;
        }
    }


    /**
     * Turns off the refresh features but leaves listeners and paging helpers registered; a later
     * setPageMode can enable them again.
     */
    public void disableRefreshAndLoadMore() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
    }


    /**
     * Bypasses the delegate entirely, so the status page, paging wiring and decoration tracking
     * from setupAdapters do not apply to this adapter.
     */
    public void setRecyclerAdapter(RecyclerView.Adapter adapter, RecyclerView.ItemDecoration itemDecoration) {
        recyclerView.setAdapter(adapter);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void setRefreshLayoutHeightRatio() {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setLayoutParams(params);

        ViewGroup.LayoutParams refreshParams = refreshLayout.getLayoutParams();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The refresh layout takes 70% of the display height while the recycler fills it; on a
        // 2400 px tall screen that is 1680 px.
        refreshParams.height = (int) (screenHeight * 0.7f);
        refreshLayout.setLayoutParams(refreshParams);
    }

    /**
     * speed is in milliseconds per inch, because the scroller divides it by densityDpi to get
     * milliseconds per pixel.
     */
    public void setSmoothScroll(boolean enabled, float speed) {
        this.smoothScrollEnabled = enabled;
        this.smoothScrollSpeed = speed;
    }


    /**
     * Wraps the bare listener in a new PagingHelper and registers it like any other helper.
     */
    @Deprecated
    public void addPageListener(int pageMode, PagingHelper.OnPageLoadListener pageListener) {
        PagingHelper pagingHelper = new PagingHelper();
        pagingHelper.setPageListener(pageListener);
        addPagingHelper(pagingHelper, pageMode);
    }

    /**
     * Duplicates are ignored at registration, but the mode is still applied, so repeat calls can
     * switch gestures on.
     */
    public void addPagingHelper(PagingHelper pagingHelper, int pageMode) {
        registerPagingHelper(pagingHelper);
        setPageMode(pageMode);
    }

    /**
     * Uses the given orientation with no decoration, which also clears any decoration tracked by
     * an earlier call.
     */
    public void setAdaptersWithMode(int mode, LayoutAdapter... adapters) {
        setupAdapters(null, mode, false, false, adapters);
    }

    public void showDefaultStatus() {
        getStatusPageAdapter().showStatus(CommonManager.getHost().getDefaultStatus());
    }

    /**
     * The same length applies to every faded edge. Bottom fading is delegated to the recycler's
     * own switch.
     */
    public void setFadingEdge(int edge, boolean isBottomEnable) {
        recyclerView.setFadingEdgeLength(edge);
        recyclerView.setVerticalFadingEdgeEnabled(true);
        recyclerView.setBottomFadingEdgeEnable(isBottomEnable);
    }

    public void setStatusIcon(@DrawableRes int drawableRes) {
        StatusPageAdapter statusAdapter = getStatusPageAdapter();
        if (statusAdapter != null) {
            statusAdapter.showDefaultPage(drawableRes);
        }
    }

    public void setDefaultStatusText(@ColorRes int layoutId, @DrawableRes int status, String statusTitle) {
        StatusPageAdapter statusAdapter = getStatusPageAdapter();
        if (statusAdapter != null) {
            statusAdapter.showErrorStatus(layoutId, status, statusTitle);
        }
    }

    /**
     * Instant jump with no animation. It does nothing before a layout manager exists.
     */
    public void scrollToPosition(int index) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(index);
        }
    }

    /**
     * Goes through the layout manager, so the custom smooth scroller in createDelegateAdapter
     * applies when it is enabled.
     */
    public void smoothScrollToPosition2(int index) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.smoothScrollToPosition(recyclerView, null, index);
        }
    }

    public void scrollByOffset(int x, int y) {
        recyclerView.scrollBy(x, y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void refreshListener(OnRefreshListener pagingListener) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(pagingListener);
    }

    /**
     * Enables both gestures and routes both to the same listener, replacing any separate refresh
     * or load-more listener set earlier.
     */
    public void refreshLoadMoreListener(OnRefreshLoadMoreListener pagingListener) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(pagingListener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setRecyclerAdapter(adapter, null);
    }

    /**
     * Header and footer are replaced together with the same accent color.
     */
    public void setCusRefreshHeader(int color) {
        ClassicsHeader cusRefreshHeader = new ClassicsHeader(getContext());
        cusRefreshHeader.setAccentColor(color);
        ClassicsFooter refreshFooter = new ClassicsFooter(getContext());
        refreshFooter.setAccentColor(color);
        refreshLayout.setRefreshHeader(cusRefreshHeader);
        refreshLayout.setRefreshFooter(refreshFooter);
    }

    public void setDispatchTouchListener(DispatchTouchListener dispatchTouchListener) {
        this.dispatchTouchListener = dispatchTouchListener;
    }


    public void setHorizontalFadingEdge(int edge) {
        recyclerView.setFadingEdgeLength(edge);
        recyclerView.setHorizontalFadingEdgeEnabled(true);
    }

    /**
     * Looks only at the adapter set directly on the RecyclerView; the listener is applied only
     * when that adapter is a ClickableListAdapter.
     */
    public void setItemClickListener(final View.OnClickListener clickListener) {
        final RecyclerView rlyt_list = recyclerView;
        if (rlyt_list == null) {
            return;
        }
        final RecyclerView.Adapter<?> adapter = rlyt_list.getAdapter();
        if (adapter instanceof ClickableListAdapter) {
            ((ClickableListAdapter) adapter).setClickListener(clickListener);
        }

    }

    public void setItemViewCacheSize(int cacheSize) {
        recyclerView.setItemViewCacheSize(cacheSize);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setMaxHeight(boolean isMaxHeight) {
        recyclerView.setMaxHeight(isMaxHeight);
    }

    /**
     * Sets the bottom margin of the last layout helper only, which is the end of the whole list.
     * If no adapters have been set, getDelegateAdapter() is null and the resulting exception is
     * caught and logged.
     */
    public void setPaddingBottom(int paddingBottom) {
        try {
            List<LayoutHelper> layoutHelpers = getDelegateAdapter().getLayoutHelpers();
            if (layoutHelpers.size() > 0) {
                LayoutHelper layoutHelper = layoutHelpers.get(layoutHelpers.size() - 1);
                if (layoutHelper instanceof MarginLayoutHelper) {
                    ((MarginLayoutHelper) layoutHelper).setMarginBottom(paddingBottom);
                }
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "setPaddingBottom: ", e);
        }
    }

    public void setRecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        recyclerView.setLayoutParams(layoutParams);
    }

    public void setRecyclerViewPadding(int top) {
        // The value is added to the current top padding, so the padding grows with each call: two
        // calls with 10 raise it by 20.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop() + top, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        refreshLayout.setRefreshHeader(refreshHeader);
    }

    /**
     * Does nothing until a status adapter exists. After updating the view it passes true to
     * updateStatusPage, so the page is added only when every layout helper is empty.
     */
    public void setStatusPage(int page) {
        if (statusPageAdapter != null) {
            statusPageAdapter.getStatusView().setStatus(page);
            statusPageAdapter.notifyDataSetChanged();
            updateStatusPage(true);
        }
    }

    public void setVerticalFadingEdge(int edge) {
        setFadingEdge(edge, true);
    }

    public interface DispatchTouchListener {
        void dispatchTouchEvent(MotionEvent ev);
    }

    /**
     * Lazily creates the single status adapter shared by all status methods; it is kept across
     * setupAdapters calls.
     */
    private StatusPageAdapter getStatusPageAdapter() {
        if (statusPageAdapter == null) {
            statusPageAdapter = new StatusPageAdapter(getContext());
        }
        return statusPageAdapter;
    }


    //获取分页控制器，如果有，那么我们就添加到分页监听
    private void addPagingHelperFromAdapter(BasePagingAdapter pagingAdapter) {
        PagingHelper pagingHelper = pagingAdapter.getPagingHelper();
        if (pagingHelper != null) {
            // Helpers flagged as puppet pages are never registered, so paging gestures do not
            // reach them.
            if (pagingHelper.isPuppetPage()) {
                Logger.logFile(TAG, "addPagingHelper: 傀儡页不添加到分页监听");
            } else {
                registerPagingHelper(pagingHelper);
            }
        }
    }


    // 1.添加分页
    private void registerPagingHelper(PagingHelper paging) {
        // Registration is idempotent: a helper already in the list is not given the refresh layout
        // again or added twice.
        if (pagingHelpers == null) {
            pagingHelpers = new ArrayList<>();
        }
        if (pagingHelpers.contains(paging)) {
            return;
        }
        paging.setRefreshLayout(refreshLayout);
        pagingHelpers.add(paging);
    }

    //创建委托adapter
    private DelegateAdapter createDelegateAdapter(int mode, boolean reverse, boolean recyclablePool) {
        // The anonymous subclass overrides only smooth scrolling; instant jumps and layout keep
        // the library's behavior.
        VirtualLayoutManager manager = new VirtualLayoutManager(getContext(), mode, reverse) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                if (smoothScrollEnabled) {
                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // Milliseconds per pixel: with speed 25 and densityDpi 480 this is
                            // about 0.052 ms/px, so a 1000 px scroll takes roughly 52 ms.
                            return smoothScrollSpeed / displayMetrics.densityDpi;
                        }
                    };
                    smoothScroller.setTargetPosition(position);
                    startSmoothScroll(smoothScroller);
                } else {
                    // With the custom speed disabled, the library's own smooth scroll runs
                    // unchanged.
                    super.smoothScrollToPosition(recyclerView, state, position);
                }
            }
        };
        // The manager must be installed on the recycler together with the adapter built on it;
        // both are replaced on every call.
        DelegateAdapter delegateAdapter = new DelegateAdapter(manager, recyclablePool);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(delegateAdapter);
        return delegateAdapter;
    }

    // 添加分页模式
    private void addAdapterWithPageMode(BasePagingAdapter pagingAdapter, int pageMode) {
        // Called when a paging adapter reports its mode later, so helpers created after setup are
        // still registered and the gestures are enabled.
        addPagingHelperFromAdapter(pagingAdapter);
        setPageMode(pageMode);
    }

    /**
     * Compares by identity and walks every sub-adapter, so each call costs time in proportion to
     * the adapter count.
     */
    private boolean containsAdapter(DelegateAdapter.Adapter adapter) {
        for (int i = 0; i < delegateAdapter.getAdaptersCount(); i++) {
            if (delegateAdapter.findAdapterByIndex(i) == adapter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Safe to call repeatedly; it removes the status adapter only if it is currently part of the
     * delegate.
     */
    private void removeStatusAdapter() {
        if (statusPageAdapter != null && delegateAdapter != null) {
            if (containsAdapter(statusPageAdapter)) {
                delegateAdapter.removeAdapter(statusPageAdapter);
            }
        }
    }

    private void enableRefreshIfPaged() {
        if (pagingHelpers != null && pagingHelpers.size() > 0) {
            refreshListener(pagingListener);
        }
    }

    private void setupAdapterCallbacks(DelegateAdapter.Adapter adapter) {
        // 支持分页
        if (adapter instanceof BasePagingAdapter) {
            BasePagingAdapter pagingAdapter = (BasePagingAdapter) adapter;
            pagingAdapter.setListView2(this);
            // The adapter can report a paging mode at any later time, which registers its helper
            // and applies that mode.
            pagingAdapter.setPagingStateListener(mode -> addAdapterWithPageMode(pagingAdapter, mode));
            // Helpers already present at setup time are registered now, but the mode is applied
            // only at the end of setupAdapters.
            if (pagingAdapter.hasPagingHelper()) {
                addPagingHelperFromAdapter(pagingAdapter);
            }
        }
    }

    // region 分页模式
    //只允许下拉刷新
    private void enableRefresh() {
        // Without registered helpers, none of these enable methods does anything, so a mode set
        // before any helper exists leaves gestures off.
        if (pagingHelpers != null && pagingHelpers.size() > 0) {
            refreshListener(pagingListener);
        }
    }

    //只允许上拉加载
    private void enableLoadMore() {
        if (pagingHelpers != null && pagingHelpers.size() > 0) {
            loadMoreListener(pagingListener);
        }
    }

    //根据最后一个adapter的数据显示或移除状态页
    private void processStatusAdapter(DelegateAdapter.Adapter adapter) {
        if (adapter == null) {
            Logger.logMessage(TAG, "statusAdapterProcess: adapter null");
            return;
        }
        if (statusPageAdapter == null) {
            Logger.logMessage(TAG, "statusAdapterProcess: status adapter null");
            return;
        }

        // Only paging adapters report data changes; for any other last adapter, the status page
        // has to be driven manually.
        if (adapter instanceof BasePagingAdapter) {
            BasePagingAdapter pagingAdapter = (BasePagingAdapter) adapter;
            Logger.logMessage(TAG, "statusAdapterProcess: load status page");
            pagingAdapter.setDataListener(new BasePagingAdapter.DataChangeListener() {
                @Override
                public void onEmptyImage(int drawableRes) {
                    setStatusIcon(drawableRes);
                }

                @Override
                public void onDataChanged(BasePagingAdapter adapter, List data, boolean isRefresh) {
                    // An empty or null page on refresh shows the status page only if the whole
                    // list is empty. The same empty page on load-more always appends it, where it
                    // ends the list.
                    if (data == null || data.isEmpty()) {
                        updateStatusPage(isRefresh);
                        return;
                    }
                    if (isRefresh) {
                        // On refresh the adapter's full data decides, not just the incoming page,
                        // so the status page is removed whenever the adapter holds rows.
                        List adapterData = adapter.getData();
                        if (adapterData != null && adapterData.size() > 0) {
                            removeStatusAdapter();
                        } else {
                            updateStatusPage(isRefresh);
                        }
                    } else {
                        if (data.size() > 0) {
                            removeStatusAdapter();
                        } else {
                            updateStatusPage(isRefresh);
                        }
                    }
                }
            });
        }
    }

    private void updateStatusPage(boolean isRefresh) {
        if (statusPageAdapter == null || delegateAdapter == null) {
            return;
        }
        // When the status adapter is already attached, only its content is refreshed, so it is
        // never added twice.
        if (!containsAdapter(statusPageAdapter)) {

            List<LayoutHelper> layoutHelpers = delegateAdapter.getLayoutHelpers();
            boolean isEmpty = true;
            if (layoutHelpers.size() > 0) {
                for (LayoutHelper layoutHelper : layoutHelpers) {
                    // The list counts as empty only if no layout helper has items. With two
                    // helpers holding 0 and 3 items it is not empty, so a refresh leaves the
                    // status page out.
                    if (layoutHelper.getItemCount() > 0) {
                        isEmpty = false;
                        break;
                    }
                }
            }
            if (isEmpty || !isRefresh) {
                // Pending status is applied before the adapter is appended, so its first bind
                // shows the latest status.
                statusPageAdapter.applyPendingStatus();
                delegateAdapter.addAdapter(statusPageAdapter);
            }

        } else {
            statusPageAdapter.refreshStatus();
        }
    }

    //双向刷新
    private void enableRefreshLoadMore() {
        if (pagingHelpers != null && pagingHelpers.size() > 0) {
            refreshLoadMoreListener(pagingListener);
        }
    }

    //2.设置分页模式
    private void setPageMode(int pageMode) {
        this.pageMode = pageMode;
        // Modes: 0 enables refresh only, 1 enables refresh and load-more, 2 enables load-more
        // only, and 3 enables refresh that advances pages. Other values are stored but enable
        // nothing. No mode turns off gestures enabled earlier.
        switch (pageMode) {
            case 0:
                enableRefresh();
                break;
            case 1:
                enableRefreshLoadMore();
                break;
            case 2:
                enableLoadMore();
                break;
            case 3:
                enableRefreshIfPaged();
                break;
        }
    }

    // endregion

    /**
     * 用于上下拉的分页管理，如果想要支持非真分页，那么可以在回调中自行判断
     */
    private OnRefreshLoadMoreListener pagingListener = new OnRefreshLoadMoreListener() {

        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Every registered helper advances together, including helpers from adapters no longer
            // shown.
            for (PagingHelper paging : pagingHelpers) {
                paging.nextPage();
            }
            CommonManager.getHost().getLogPrefix();
            Logger.logFile(TAG, "onLoadMore() called with: refreshLayout = [" + refreshLayout + "]");

        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            for (PagingHelper paging : pagingHelpers) {
                // In mode 3, pulling down loads the next page instead of starting over; every
                // other mode resets each helper to its first page.
                if (pageMode == 3) {
                    paging.nextPage();
                } else {
                    paging.resetPage();
                }
            }
            CommonManager.getHost().getLogPrefix();
            Logger.logFile(TAG, "onRefresh() called with: refreshLayout = [" + refreshLayout + "]");
        }
    };
}
