/*
 * Shows a list of View objects as swipeable pages, optionally linked to a tab strip, and loads
 * page data lazily. A setup method wraps the caller's list in PageAdapter and registers a fresh
 * PageChangeHandler. ViewPager then reports selection and scroll events to that handler. The
 * handler tracks the current view, fires the title listener when a page is selected and page
 * callbacks once a page settles, and calls loadData() on LazyLoadable pages once per handler. The
 * query methods, listener setters and next, previous and load helpers do nothing, or return null
 * or -1, until setup has run.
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
import com.ixrivex.common_data.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MViewPager extends ViewPager {
	private static final String TAG = "MViewPager";
	private PageAdapter adapter;
	private PageChangeHandler pageHandler;
	/**
	 * When true, onMeasure sizes the pager to its tallest attached child instead of using the
	 * parent's height spec.
	 */
	private boolean wrapHeight;
	private MTabLayout tabLayout;
	private MeasureListener measureListener;
	/**
	 * When false, touch no longer turns pages, but code can still change pages through
	 * setCurrentItem.
	 */
	private boolean scrollEnabled = true;

	public MViewPager(@NonNull Context context) {
		this(context, null);
	}

	public MViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setOverScrollMode(OVER_SCROLL_NEVER);
		// With splitting off, all pointers of one gesture go to a single child.
		setMotionEventSplittingEnabled(false);
	}

	/**
	 * Returning true for any HorizontalScrollView, whatever its scroll position or the drag
	 * direction, makes ViewPager leave drags that start over it to that view.
	 */
	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Don't consume dragging event
		if (v instanceof HorizontalScrollView) return true;
		else return super.canScroll(v, checkV, dx, x, y);
	}

	/**
	 * setupPages() must have run first, and its list must be resizable. setViews() and
	 * setupTabsWithViews() copy into an ArrayList for this reason.
	 */
	public void addPage(View view, boolean select) {
		final List<View> views = adapter.getViews();
		views.add(view);
		// PageAdapter's refresh counter makes ViewPager re-create its live items, so it picks up
		// the new page count.
		adapter.notifyDataSetChanged();
		if (select) setCurrentItem(views.size() - 1, false);
	}

	private void addTabsToLayout(MTabLayout tabLayout) {
		if (adapter == null || adapter.views == null || adapter.views.size() == 0) return;
		final List<View> views = adapter.views;
		for (View view : views) {
			Logger.logMessage(TAG, "setTabLayout: " + view);
			// Pages that don't implement TitledTabPage get no tab, so tab indices match page
			// indices only when every page is titled.
			if (view instanceof TitledTabPage) {
				String title = ((TitledTabPage) view).getPageTitle();
				tabLayout.addTab(tabLayout.newTab().setText(title));
			}
		}
	}

	public View getCurrentView() {
		// Null before setup, and afterwards the view last selected or settled on.
		if (pageHandler == null) return null;
		return pageHandler.getCurrentView2();
	}

	public int getCurrentItemIdle() {
		// Otherwise this is the position last reported as settled by onPageScrolled; it starts at
		// 0 and doesn't change during a drag.
		if (pageHandler == null) return -1;
		else return pageHandler.getCurrentPosition();
	}

	public void setPageIdleListener(PageCallback pageListener) {
		// Only a TitlePageCallback or ObjectPageCallback is stored; null or a plain PageCallback
		// leaves earlier callbacks in place.
		if (pageHandler == null) return;
		pageHandler.setPageCallback(pageListener);
	}

	public void setPageListener(TitleListener listener) {
		if (pageHandler == null) return;
		pageHandler.setTitleListener(listener);
	}

	public void setMaxHeight(boolean wrap) {
		wrapHeight = wrap;
	}

	public void setMeasureListener(MeasureListener listener) {
		this.measureListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (wrapHeight) {
			int height = 0;
			// Only the children ViewPager currently has attached are measured, so a taller page
			// outside that range doesn't count, and with no children the height is 0.
			for (int i = 0; i < this.getChildCount(); i++) {
				View child = this.getChildAt(i);
				// UNSPECIFIED lets each child report its natural height, and the largest becomes
				// an EXACTLY spec for the pager.
				child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				if (h > height) height = h;
			}
			Logger.logFile(TAG, "onMeasure: " + height);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			if (measureListener != null) {
				// The listener gets the incoming specs and returns replacements; height is
				// adjusted before width.
				heightMeasureSpec = measureListener.adjustHeight(heightMeasureSpec);
				widthMeasureSpec = measureListener.adjustWidth(widthMeasureSpec);
			}
			// A failure inside ViewPager's own measuring is logged rather than thrown into the
			// layout pass.
			try {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			} catch (Exception e) {
				Logger.logWithException(TAG, "onMeasure: ", e);
			}
		}
	}

	public interface MeasureListener {
		int adjustWidth(int measure);

		int adjustHeight(int measure);
	}

	public void nextPage() {
		nextPage(false);
	}

	public void nextPage(boolean smoothScroll) {
		if (adapter == null) return;
		int next = getCurrentItem() + 1;
		// On the last page nothing happens; for example, with 3 pages on item 2, next is 3, which
		// exceeds 2.
		if (next <= adapter.getCount() - 1) setCurrentItem(next, smoothScroll);
	}

	public void previousPage(boolean smoothScroll) {
		if (adapter == null) return;
		int prev = getCurrentItem() - 1;
		if (prev >= 0) {
			adapter.getView(prev);
			setCurrentItem(prev, smoothScroll);
		}
	}

	public void previousPage() {
		previousPage(false);
	}

	public void setCurrentItemAndLoad(int page, boolean smooth) {
		if (pageHandler != null) {
			// Forcing the load loads the target before the pager moves; when the selection event
			// follows, the view is already in lazyLoaded and doesn't load again.
			pageHandler.selectPage(page, true);
			super.setCurrentItem(page, smooth);
		}
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}

	/**
	 * Same as setCurrentItemAndLoad, but leaves smoothness to ViewPager's default.
	 */
	public void setCurrentItemLazy(int page) {
		if (pageHandler != null) {
			pageHandler.selectPage(page, true);
			super.setCurrentItem(page);
		}
	}

	public void setPages(List<View> views) {
		setPagesWithTitles(views, true, null);
	}

	public void setPagesWithCallback(List<View> views, boolean loadFirst, PageCallback callback) {
		setupPages(views, loadFirst, true, null, callback);
	}

	public void setPagesWithTitleListener(List<View> views, TitleListener listener) {
		setPagesWithTitles(views, true, listener);
	}

	public void setPagesWithTitles(List<View> views, boolean loadFirst, TitleListener listener) {
		setupPages(views, loadFirst, true, listener, null);
	}

	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	/**
	 * A null or empty list leaves the previous adapter and handler as they were. loadOnSelect
	 * picks when pages load: true loads in onPageSelected as a swipe begins, false waits until
	 * onPageScrolled reports the page settled.
	 */
	public void setupPages(List<View> views, boolean loadFirst, boolean loadOnSelect, TitleListener titleListener, PageCallback pageListener) {
		if (views == null || views.size() == 0) return;
		adapter = new PageAdapter(views);
		// The handler of an earlier setup stops listening, so only the new one calls back and loads.
		if (pageHandler != null) removeOnPageChangeListener(pageHandler);
		pageHandler = new PageChangeHandler();
		pageHandler.setLoadOnSelect(loadOnSelect);
		if (titleListener != null) pageHandler.setTitleListener(titleListener);
		// pendingLoad lets the first lazyLoad call load even when loadOnSelect is false.
		pageHandler.setPendingLoad(loadFirst);
		pageHandler.setPageCallback(pageListener);
		addOnPageChangeListener(pageHandler);
		this.setAdapter(adapter);
		// Selects the shown page by hand, firing the title listener and, with pendingLoad set,
		// loading it whatever loadOnSelect is.
		if (loadFirst) pageHandler.onPageSelected(getCurrentItem());
	}

	public void setupTabs(MTabLayout tabLayout, List<View> views) {
		setupTabsWithList(tabLayout, null, views);
	}

	public void setupTabsForViews(MTabLayout tabLayout, View... views) {
		setupTabsWithViews(tabLayout, null, views);
	}

	public void setupTabsFull(MTabLayout tabLayout, boolean loadFirst, boolean loadOnSelect, TitleListener listener, PageCallback pageCallback, List<View> views) {
		// Stored before setup so addOnTabSelectedListener can reach the strip; a null strip clears
		// the stored one.
		this.tabLayout = tabLayout;
		setupPages(views, loadFirst, loadOnSelect, listener, pageCallback);
		if (tabLayout == null) return;
		// Linking happens after the adapter is set, so the strip sees the new pages.
		tabLayout.setupWithViewPager(this);
	}

	public void setupTabsWithCallback(MTabLayout tabLayout, boolean loadFirst, PageCallback pageCallback, List<View> views) {
		setupTabsWithCallbacks(tabLayout, loadFirst, null, pageCallback, views);
	}

	public void setupTabsWithCallbacks(MTabLayout tabLayout, boolean loadFirst, TitleListener titleListener, PageCallback pageCallback, List<View> views) {
		setupTabsFull(tabLayout, loadFirst, true, titleListener, pageCallback, views);
	}

	public void setupTabsWithList(MTabLayout tabLayout, TitleListener titleListener, List<View> views) {
		setupTabsWithTitles(tabLayout, true, titleListener, views);
	}

	public void setupTabsWithTitles(MTabLayout tabLayout, boolean loadFirst, TitleListener listener, List<View> views) {
		setupTabsWithCallbacks(tabLayout, loadFirst, listener, null, views);
	}

	public void setupTabsWithViews(MTabLayout tabLayout, TitleListener listener, View... views) {
		setupTabsWithList(tabLayout, listener, new ArrayList<>(Arrays.asList(views)));
	}

	public void addOnTabSelectedListener(TabLayout.BaseOnTabSelectedListener tabSelectedListener) {
		if (tabLayout != null) tabLayout.addOnTabSelectedListener(tabSelectedListener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With paging off nothing is intercepted, so touches go straight to the pages.
		if (!scrollEnabled) return false;
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			// Exceptions from ViewPager's touch handling are printed, and the event is treated as
			// unhandled.
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!scrollEnabled) return false;
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void setViews(View... views) {
		setPages(new ArrayList<>(Arrays.asList(views)));
	}

	public void setViewsWithFlags(boolean loadFirst, boolean loadFirState, View... views) {
		// The third flag becomes loadOnSelect.
		setupPages(new ArrayList<>(Arrays.asList(views)), loadFirst, loadFirState, null, null);
	}

	public interface ObjectPageCallback extends PageCallback {
		/**
		 * data is the title String of a TitledTabPage or the boxed icon resource of an
		 * IconTabPage.
		 */
		void onPageChosen(int position, Object data);
	}

	public interface TitlePageCallback extends PageCallback {
		/**
		 * When both callback kinds are set, this one gets titled pages and the object callback
		 * gets the rest.
		 */
		void onTitleChosen(int position, String title);
	}

	public interface TabPage {}

	public interface TitledTabPage extends TabPage {
		String getPageTitle();
	}

	public interface IconTabPage extends TabPage {
		@DrawableRes
		int getIconRes();
	}

	/**
	 * loadData runs at most once per view for each setup, because the record of loaded views lives
	 * in the handler.
	 */
	public interface LazyLoadable {
		void loadData();
	}

	/**
	 * Marker type; only its two subtypes are ever called.
	 */
	public interface PageCallback {}

	public interface TitleListener {
		void onTitleSelected(int position, String title);
	}

	public static class PageAdapter extends PagerAdapter {
		/**
		 * The caller's list itself, so additions from addPage show up here.
		 */
		private List<View> views;
		/**
		 * Number of upcoming getItemPosition calls that should report POSITION_NONE.
		 */
		private int pendingRefreshCount = 0;

		public PageAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// For example, with 4 pages notifyDataSetChanged sets 4, and each live item ViewPager
			// then checks gets POSITION_NONE and is destroyed and re-created; once the count
			// reaches 0 the default POSITION_UNCHANGED applies.
			if (pendingRefreshCount > 0) {
				pendingRefreshCount--;
				return POSITION_NONE;
			}
			return super.getItemPosition(object);
		}

		public View getView(int position) {
			return views.get(position);
		}

		public List<View> getViews() {
			return views;
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			// The page view itself is attached, so a view may appear only once in the list and
			// must not already have another parent.
			final View view = views.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@Override
		public void notifyDataSetChanged() {
			pendingRefreshCount = getCount();
			super.notifyDataSetChanged();
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			View view = views.get(position);
			// Supplies tab text; pages that aren't titled fall back to the default, which is null.
			if (view instanceof TitledTabPage) return ((TitledTabPage) view).getPageTitle();
			else return super.getPageTitle(position);
		}
	}

	/**
	 * Inner class, so adapter always refers to the pager's current PageAdapter.
	 */
	class PageChangeHandler extends SimpleOnPageChangeListener {
		/**
		 * Views already given loadData, compared with equals, so each LazyLoadable loads once for
		 * this handler.
		 */
		List<Object> lazyLoaded;
		private View currentView;
		/**
		 * Starts at 0, so the first settle on page 0 fires no page callback.
		 */
		private int currentPosition;
		private boolean loadOnSelect = true;
		private ObjectPageCallback objectCallback;
		private TitlePageCallback titleCallback;
		private boolean pendingLoad;
		private TitleListener titleListener;
		/**
		 * Last scroll state, used to ignore aligned offsets reached while the user is still
		 * dragging.
		 */
		private int scrollState;

		public View getCurrentView2() {
			return currentView;
		}

		public int getCurrentPosition() {
			return currentPosition;
		}

		private void lazyLoad(boolean forceLoad) {
			if (forceLoad || pendingLoad) {
				// Cleared on the first attempt even when the page isn't LazyLoadable, so the
				// one-off initial load goes to whichever page comes first.
				pendingLoad = false;
				if (currentView instanceof LazyLoadable) {
					if (lazyLoaded == null) lazyLoaded = new ArrayList<>();
					if (lazyLoaded.contains(currentView)) return;
					else {
						((LazyLoadable) currentView).loadData();
						lazyLoaded.add(currentView);
					}
				}
			}
		}

		public void setLoadOnSelect(boolean loadOnPageScrolled) {
			this.loadOnSelect = loadOnPageScrolled;
		}

		public void setPendingLoad(boolean loadFirst) {
			this.pendingLoad = loadFirst;
		}

		public void setPageCallback(PageCallback callback) {
			if (callback instanceof TitlePageCallback) titleCallback = ((TitlePageCallback) callback);
			else if (callback instanceof ObjectPageCallback) objectCallback = ((ObjectPageCallback) callback);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			this.scrollState = state;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			super.onPageScrolled(position, positionOffset, positionOffsetPixels);
			// An offset of 0 with state idle or settling means the pager has come to rest on this
			// page.
			if (positionOffset == 0) {
				if (scrollState == ViewPager.SCROLL_STATE_IDLE || scrollState == ViewPager.SCROLL_STATE_SETTLING) {
					View view = adapter.getView(position);
					// Refreshed before the position check, so getCurrentView stays right even when
					// the position is unchanged.
					currentView = view;
					if (this.currentPosition == position) return;
					this.currentPosition = position;
					// Pages that are neither titled nor icon pages produce no callback.
					if (titleCallback != null && view instanceof TitledTabPage) {
						TitledTabPage titledTabPage = (TitledTabPage) view;
						titleCallback.onTitleChosen(position, titledTabPage.getPageTitle());
					} else if (objectCallback != null) {
						if (view instanceof TitledTabPage) {
							TitledTabPage titledTabPage = (TitledTabPage) view;
							objectCallback.onPageChosen(position, titledTabPage.getPageTitle());
						} else if (view instanceof IconTabPage) {
							IconTabPage iconTabPage = (IconTabPage) view;
							objectCallback.onPageChosen(position, iconTabPage.getIconRes());
						}
					}
					// With loadOnSelect false, pages load here once settled; with it true, this
					// only uses up a pending initial load.
					lazyLoad(!loadOnSelect);
				}
			}
		}

		@Override
		public void onPageSelected(int position) {
			// The title listener fires here at selection, before any page callback fires at
			// settle.
			selectPage(position, loadOnSelect);
		}

		private void selectPage(int position, boolean forceLoad) {
			View view = adapter.getView(position);
			currentView = view;
			if (view instanceof TitledTabPage) {
				TitledTabPage titledTabPage = (TitledTabPage) view;
				String title = titledTabPage.getPageTitle();
				// Null or empty titles never reach the listener.
				if (titleListener != null && !TextUtils.isEmpty(title)) titleListener.onTitleSelected(position, title);
			}
			lazyLoad(forceLoad);
		}

		public void setTitleListener(TitleListener titleListener) {
			this.titleListener = titleListener;
		}
	}
}
