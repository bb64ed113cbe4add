/*
 * Hosts a list of TabItem pages in a ViewPager, optionally linked to an MTabLayout, and tells each
 * page view when it is first shown. A setup call builds a TabPagerAdapter over the items and a
 * fresh PageChangeDelegate. The delegate resolves views through the adapter, reports titles or
 * icon ids to the registered listeners, and calls loadData once per PageShowListener view. That
 * call happens either on selection or once scrolling settles. Touch paging can be switched off.
 * Measuring can either use the tallest child's height or pass the specs through a MeasureListener.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.callback.Releasable;
import com.ixrivex.common_data.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MViewPager3 extends ViewPager implements Releasable {
    private static final String TAG = "MViewPager3";
    /**
     * Replaced on every successful setPages call and null until the first one, which is why the
     * getters below return -1 or null before setup.
     */
    private PageChangeDelegate pageChangeDelegate;
    /**
     * Null until setPages is first called with a non-empty list.
     */
    private TabPagerAdapter adapter;
    /**
     * When false, both touch handlers return false, so swipes never page; setCurrentItem still
     * moves the pager.
     */
    private boolean scrollEnabled = true;

    /**
     * Adds one tab per item, in list order, titled from the item; does nothing when no pages are
     * set.
     */
    private void populateTabLayout(MTabLayout tabLayout) {
        if (adapter == null || adapter.tabBeans == null || adapter.tabBeans.size() == 0)
            return;
        for (TabItem bean : adapter.tabBeans) {
            Logger.logMessage(TAG, "setTabLayout: " + bean);
            TabLayout.Tab tab = tabLayout.newTab().setText(bean.title);
            tabLayout.addTab(tab);
        }
    }

    public void setItems(boolean forceNotify, boolean idleOnSelect, TabItem... items) {
        // Copied into an ArrayList because Arrays.asList alone is fixed-size, and addItem later
        // appends to the adapter's list.
        List<TabItem> tabBeans = new ArrayList<>(Arrays.asList(items));
        setPages(tabBeans, forceNotify, idleOnSelect, null, null);
    }

    public void addItem(TabItem bean, boolean selectNow) {
        // This is the adapter's live list, so appending changes the count the adapter reports;
        // notifyDataSetChanged must follow before the pager reads it.
        List<TabItem> tabBeans = adapter.getTabBeans2();
        tabBeans.add(bean);
        adapter.notifyDataSetChanged();
        // The new item is last, e.g. with three pages it lands at index 3, and the jump is not
        // animated.
        if (selectNow) {
            setCurrentItem(tabBeans.size()-1,false);
        }
    }

    /**
     * Ignores a null or empty list and keeps any earlier adapter and delegate. idleOnSelect picks
     * when loadData fires: true means in onPageSelected, false means once the scroll settles at
     * offset 0 in onPageScrolled.
     */
    public void setPages(List<TabItem> items,
                         boolean forceNotify,
                         boolean idleOnSelect,
                         TitleChangeListener listener,
                         @Nullable PageListener pageListener) {
        if (items == null || items.size() == 0) {
            return;
        }
        // The list is held by reference, not copied, so the caller's later edits become page
        // changes after notifyDataSetChanged.
        adapter = new TabPagerAdapter(items);
        // The delegate of an earlier setup stops listening, so only the new one calls back and loads.
        if (pageChangeDelegate != null) {
            removeOnPageChangeListener(pageChangeDelegate);
        }
        pageChangeDelegate = new PageChangeDelegate();
        pageChangeDelegate.setIdleOnSelect(idleOnSelect);
        if (listener != null) {
            pageChangeDelegate.setPageListener2(listener);
        }
        // forceNotify lets the next notifyPageShown call load data even when its selection mode
        // would skip it; that call then clears the flag.
        pageChangeDelegate.setForceNotify(forceNotify);
        pageChangeDelegate.setObjectListener(pageListener);
        addOnPageChangeListener(pageChangeDelegate);
        setAdapter(adapter);
        // The pager starts on its current item without any swipe, so the selection is dispatched
        // by hand to load the first visible page right away.
        if (forceNotify) {
            pageChangeDelegate.onPageSelected(getCurrentItem());
        }
    }

    /**
     * Returns null and logs when the index is out of range, e.g. index 5 with three pages, or when
     * no pages are set.
     */
    @Nullable
    public TabItem getTabBean(int index) {
        if (adapter != null && adapter.tabBeans != null) {
            try {
                return adapter.tabBeans.get(index);
            } catch (Exception e) {
                Logger.logWithException(TAG, "getTabBean: ", e);
            }
        }
        return null;
    }

    /**
     * 提前加载数据
     *
     * @param items 标签
     */
    public void setPagesWithListener(List<TabItem> items, TitleChangeListener listener) {
        // Same as setPagesWithTitleListener with forceNotify true, so the first page loads at
        // once.
        setPagesWithTitleListener(items, true, listener);
    }

    /**
     * 设置标签，默认通知数据加载
     *
     * @param pages 标签
     */
    public void setPagesDefault(List<TabItem> pages) {
        setPagesWithTitleListener(pages, true, null);
    }

    /**
     * 监听页面显示
     *
     * @param pages 页面
     * @param pageListener 响应监听
     */
    public void setPagesWithIdleListener(List<TabItem> pages, boolean forceNotify, PageListener pageListener) {
        // The page listener gets title or icon callbacks as pages settle, while data loads on
        // selection.
        setPages(pages, forceNotify, true, null, pageListener);
    }

    /**
     * 直接监听标题
     *
     * @param pages 页面
     * @param titleChangeListener 标题回调
     */
    public void setPagesWithTitleListener(List<TabItem> pages, boolean forceNotify, TitleChangeListener titleChangeListener) {
        setPages(pages, forceNotify, true, titleChangeListener, null);
    }

    public void setPagesArray(TabItem... items) {
        List<TabItem> pages = new ArrayList<>(Arrays.asList(items));
        setPagesDefault(pages);
    }

    public void moveNext() {
        moveNext(false);
    }

    public void movePrevious() {
        movePrevious(false);
    }

    public void moveNext(boolean smoothScroll) {
        if (adapter == null) {
            return;
        }
        // Stops at the last page: with three pages at index 2, nextIndex 3 exceeds 2 and nothing
        // happens.
        int nextIndex = getCurrentItem() + 1;
        if (nextIndex <= adapter.getCount() - 1) {
            setCurrentItem(nextIndex, smoothScroll);
        }
    }

    public void movePrevious(boolean smoothScroll) {
        if (adapter == null) {
            return;
        }
        int nextIndex = getCurrentItem() - 1;
        if (nextIndex >= 0) {
            // Fetching the view makes the target item build and cache it from its provider before
            // the pager moves; the returned view is not needed here.
            adapter.getTabView(nextIndex);
            setCurrentItem(nextIndex, smoothScroll);
        }
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * Each setupWithTabs variant below ends in setupTabLayout with idleOnSelect true; those
     * without a forceNotify argument pass true.
     */
    public void setupWithTabs(MTabLayout layout, TitleChangeListener listener, TabItem... items) {
        setupWithTabsList(layout, listener, new ArrayList<>(Arrays.asList(items)));
    }

    public void setupWithTabsList(MTabLayout layout, TitleChangeListener listener, List<TabItem> items) {
        setupWithTabsTitle(layout, true, listener, items);
    }

    public void setupWithTabsNoListener(MTabLayout layout, List<TabItem> items) {
        setupWithTabsList(layout, null, items);
    }

    public void setupWithTabsArray(MTabLayout layout, TabItem... items) {
        setupWithTabs(layout, null, items);
    }

    public void setupWithTabsFull(MTabLayout layout, boolean forceNotify, TitleChangeListener titleChangeListener,
                                  PageListener pageListener, List<TabItem> items) {
        setupTabLayout(layout, forceNotify, true,
                titleChangeListener, pageListener, items);
    }


    public void setupWithTabsIdle(MTabLayout layout, boolean forceNotify, PageListener pageListener, List<TabItem> items) {
        setupWithTabsFull(layout, forceNotify, null, pageListener, items);
    }

    public void setupWithTabsTitle(MTabLayout layout, boolean forceNotify, TitleChangeListener listener, List<TabItem> items) {
        setupWithTabsFull(layout, forceNotify, listener, null, items);
    }

    /**
     * A page listener of this type gets the title or icon resource id of each settled page,
     * whichever the page view provides.
     */
    public interface ObjectPageListener extends PageListener {
        void onPageObject(int position, Object object);
    }

    /**
     * Gets the title of each settled page whose view is a TitleProvider; a listener implementing
     * both subinterfaces is treated as this one.
     */
    public interface TitlePageListener extends PageListener {
        void onPageTitle(int position, String title);
    }

    /**
     * Called from selection, not from settling, and only for non-empty titles.
     */
    public interface TitleChangeListener {
        void onTitleSelected(int position, String title);
    }

    /**
     * setObjectListener only acts on the two subinterfaces of this type.
     */
    protected interface PageListener {
    }

    // 监听页面切换
    class PageChangeDelegate extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Views whose loadData has run or been posted, created lazily; each view loads once per
         * delegate, so a new setPages starts the record afresh.
         */
        List<Object> shownViews;
        private TitlePageListener titleListener;
        private ObjectPageListener objectListener;
        /**
         * One-shot: notifyPageShown clears it the first time it gets past its guard, whichever
         * page that is.
         */
        private boolean forceNotify;
        private boolean idleOnSelect = true;
        private TitleChangeListener pageListener;
        /**
         * Last settled position, starting at 0, so settling on page 0 first fires no title or
         * object callback.
         */
        private int currentPosition;
        private View currentView;
        /**
         * Latest state from onPageScrollStateChanged; it starts at 0, which is SCROLL_STATE_IDLE.
         */
        private int scrollState;

        /**
         * Reports the page's own title through the TitleChangeListener when its view supplies a
         * non-empty one, then hands off to notifyPageShown; selectNow true loads data now.
         */
        private void selectPage(int position, boolean selectNow) {
            currentView = adapter.getTabView(position);
            TabItem tabBean = adapter.getTabBean(position);
            if (currentView instanceof TitleProvider) {
                String pageTitle = ((TitleProvider) currentView).getPageTitle();
                if (pageListener != null && !TextUtils.isEmpty(pageTitle)) {
                    pageListener.onTitleSelected(position, pageTitle);
                }
            }
            notifyPageShown(selectNow, tabBean);
        }

        /**
         * Runs only when selectNow or forceNotify is set. A PageShowListener view gets loadData
         * once: at once, or after the item's delay in milliseconds, e.g. delay 300 posts the call
         * on the view 300 ms later.
         */
        private void notifyPageShown(boolean selectNow, TabItem tabBean) {
            if (!selectNow && !forceNotify) {
                return;
            }
            forceNotify = false;
            if (currentView instanceof PageShowListener) {
                if (shownViews == null) {
                    shownViews = new ArrayList<>();
                }
                if (!shownViews.contains(currentView)) {
                    int delay = tabBean != null ? tabBean.getDelay() : 0;
                    if (delay > 0) {
                        // Kept in a final local because currentView may point at another page by
                        // the time the delayed call runs.
                        final View shownView = currentView;
                        shownView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((PageShowListener) shownView).loadData();
                            }
                        }, delay);
                    } else {
                        ((PageShowListener) currentView).loadData();
                    }
                    // Recorded at once, before a delayed load runs, so returning to the page
                    // quickly does not post a second load.
                    shownViews.add(currentView);
                }
            }
        }

        public void setForceNotify(boolean forceNotify) {
            this.forceNotify = forceNotify;
        }

        public View getCurrentView3() {
            return currentView;
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public void setIdleOnSelect(boolean idleOnSelect) {
            this.idleOnSelect = idleOnSelect;
        }

        public void setPageListener2(TitleChangeListener listener) {
            this.pageListener = listener;
        }

        /**
         * Stores the listener by its subtype; null or a plain PageListener leaves the earlier
         * listeners in place.
         */
        public void setObjectListener(PageListener listener) {
            if (listener instanceof TitlePageListener) {
                this.titleListener = (TitlePageListener) listener;
            } else if (listener instanceof ObjectPageListener) {
                this.objectListener = (ObjectPageListener) listener;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Acts only when the page sits exactly in place, at offset 0, with the scroll idle or
            // settling, so frames in the middle of a drag are ignored.
            if (positionOffset != 0 || (scrollState != ViewPager.SCROLL_STATE_IDLE && scrollState != ViewPager.SCROLL_STATE_SETTLING)) {
                return;
            }
            // currentView is refreshed even when the position has not changed.
            currentView = adapter.getTabView(position);
            TabItem tabBean = adapter.getTabBean(position);
            if (currentPosition == position) {
                return;
            }
            currentPosition = position;
//            tab提供title
            if (titleListener != null && currentView instanceof TitleProvider) {
                titleListener.onPageTitle(currentPosition, ((TitleProvider) currentView).getPageTitle());
            } else if (objectListener != null) {
                if (currentView instanceof TitleProvider) {
                    objectListener.onPageObject(currentPosition, ((TitleProvider) currentView).getPageTitle());
                } else if (currentView instanceof TabIconProvider) {
                    objectListener.onPageObject(currentPosition, ((TabIconProvider) currentView).getIconRes());
                }
            }
            // Loads here only when idleOnSelect is false; with it true, onPageSelected loads, and
            // this call passes only under forceNotify.
            notifyPageShown(!idleOnSelect, tabBean);
        }

        @Override
        public void onPageSelected(int position) {
            // idleOnSelect becomes selectNow: true loads the page as soon as it is selected, false
            // leaves loading to onPageScrolled.
            selectPage(position, idleOnSelect);
        }
    }

    public interface PageShowListener {
        void loadData();
    }

    /**
     * Pages are the items' own views, and each view also serves as its own key object.
     */
    public static class TabPagerAdapter extends PagerAdapter {
        private List<TabItem> tabBeans;

        public TabPagerAdapter(@NonNull List<TabItem> tabBeans) {
            this.tabBeans = tabBeans;
        }

        @Nullable
        public TabItem getTabBean(int position) {
            // Out-of-range positions are logged and give null instead of throwing.
            try {
                return tabBeans.get(position);
            } catch (Exception e) {
                Logger.logWithException(TAG, "getItemBean: ", e);
            }
            return null;
        }

        @Nullable
        public View getTabView(int position) {
            try {
                // getView2 builds the view on first use and caches it in the item.
                return tabBeans.get(position).getView2();
            } catch (Exception e) {
                Logger.logWithException(TAG, "getItemView: ", e);
            }
            return null;
        }

        public List<TabItem> getTabBeans2(){
            return tabBeans;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view; the item keeps its cached view, so instantiateItem adds the
            // same view back later.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return tabBeans.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabBeans.get(position).title;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // An item without a view or provider gets a blank placeholder, which is not stored, so
            // a new one is made each time.
            View view = tabBeans.get(position).getView2();
            if (view == null) {
                view = new View(container.getContext());
                Logger.logVerbose(TAG, "instantiateItem: ");
            }
            container.addView(view);
            return view;
        }
    }

    /**
     * tabLayout is stored before setPages, even when null. The adapter is set before
     * setupWithViewPager so the tab layout builds its tabs from the adapter's page titles.
     */
    public void setupTabLayout(MTabLayout layout, boolean forceNotify, boolean idleOnSelect,
                               TitleChangeListener listener, PageListener pageListener, List<TabItem> items) {
        tabLayout = layout;
        setPages(items, forceNotify, idleOnSelect, listener, pageListener);
        if (layout == null) {
            return;
        }
        layout.setupWithViewPager(this);
    }

    public void addOnTabSelectedListener(TabLayout.BaseOnTabSelectedListener listener) {
        if (tabLayout != null) {
            tabLayout.addOnTabSelectedListener(listener);
        }
    }

    // 跟布局绑定联动
    private MTabLayout tabLayout;

    public MViewPager3(@NonNull Context context) {
        this(context, null);
    }

    public MViewPager3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(2);
        // Keeps a multi-touch gesture from being split across child views.
        setMotionEventSplittingEnabled(false);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Any HorizontalScrollView counts as scrollable, whatever its scroll position, so a drag
        // starting on one scrolls it instead of paging.
        if (v instanceof HorizontalScrollView) {
            return true;
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }

    /**
     * Returns -1 before any setup; otherwise the last position onPageScrolled saw settle, which
     * can lag getCurrentItem during a swipe.
     */
    public int getCurrentItemIdle() {
        if (pageChangeDelegate == null) {
            return -1;
        }
        return pageChangeDelegate.getCurrentPosition();
    }

    public View getCurrentView() {
        if (pageChangeDelegate == null) {
            return null;
        }
        return pageChangeDelegate.getCurrentView3();

    }

    @Nullable
    public List<TabItem> getTabBeans() {
        if (adapter != null) {
            return adapter.tabBeans;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super stops swipe paging while leaving the touches to
        // the children.
        if (!scrollEnabled) {
            return false;
        } else {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }


    }

    private boolean maxHeightEnabled;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with no height limit and the tallest one wins, e.g. children of
        // 200 and 350 px give an exact height of 350; only children currently attached count.
        if (maxHeightEnabled) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > height) height = h;
            }
            Logger.logFile(TAG, "onMeasure: " + height);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (measureListener != null) {
                // Height is adjusted before width; each call takes and returns a raw measure spec.
                heightMeasureSpec = measureListener.adjustHeight(heightMeasureSpec);
                widthMeasureSpec = measureListener.adjustWidth(widthMeasureSpec);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return false;
        } else {
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Runs selectPage with selectNow true before moving, so the target's title callback and
     * loadData fire at once whatever idleOnSelect is; does nothing before pages are set.
     */
    public void setCurrentItemLazy(int item) {
        if (pageChangeDelegate != null) {
            pageChangeDelegate.selectPage(item, true);
            super.setCurrentItem(item);
        }

    }

    public interface MeasureListener {
        int adjustHeight(int height);
        int adjustWidth(int width);
    }

    public void setMaxHeight(boolean maxHeight) {
        this.maxHeightEnabled = maxHeight;
    }

    private MeasureListener measureListener;

    public void setMeasureListener(MeasureListener measureListener) {
        this.measureListener = measureListener;
    }

    /**
     * Does nothing before the first setPages because no delegate exists yet; a later setPages
     * replaces these listeners.
     */
    public void setPageIdleListener(PageListener pageListener) {
        if (pageChangeDelegate != null) {
            pageChangeDelegate.setObjectListener(pageListener);
        }
    }

    public void setPageListener(TitleChangeListener listener) {
        if (pageChangeDelegate != null) {
            pageChangeDelegate.setPageListener2(listener);
        }
    }

    @Override
    public void release() {

    }

    public interface TabMarker {
    }

    /**
     * A page view of this type passes its icon resource id to ObjectPageListener when it is not a
     * TitleProvider.
     */
    public interface TabIconProvider extends TabMarker {
        @DrawableRes
        int getIconRes();
    }

    /**
     * A page view of this type supplies its title to TitleChangeListener, TitlePageListener and
     * ObjectPageListener.
     */
    public interface TitleProvider extends TabMarker {
        String getPageTitle();
    }
}
