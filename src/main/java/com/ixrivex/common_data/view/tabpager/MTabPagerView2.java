/*
 * Builds a composite view: a row of tabs above a page container, with left and right slots for
 * top-bar items, two divider lines and a video background that are inflated on demand. Pages come
 * in through the setPageViews* and setPageViewList* methods. Apart from
 * setPageViewsWithCustomTabs, each of these passes through setPageViewsInternal, which drops null
 * pages, stores the list in pageViews and either builds tabs or hides the tab row. The styling
 * methods walk the tabs by index. For each tab they build a fresh custom view, fill it from the
 * page at the same index in pageViews, and register a selection listener that rescales or rebolds
 * tabs. These methods rely on pages already being set, and the most recent listener is kept so
 * removeTabSelectedListener can detach it.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.image.CheckImageView;
import com.ixrivex.common_data.view.topbar.TopbarItemFactory;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MTabPagerView2 extends BaseView {

    /**
     * Tab type codes passed as tabType. TAB_STYLE_TEXT adds a listener that scales and bolds the
     * selected tab. TAB_STYLE_CUSTOM adds one that stops voice playback and notifies the host.
     * TAB_STYLE_NONE matches neither branch in the style methods, so it adds no listener.
     */
    public static final int TAB_STYLE_NONE = 1;
    public static final int TAB_STYLE_TEXT = 2;
    public static final int TAB_STYLE_CUSTOM = 3;

    /**
     * Scale factors for tab views. Text and round tabs grow to 1.2 when selected and go back to
     * 1.0. Image tabs rest at 0.9 and grow to 1.1. For TAB_STYLE_TEXT, scaleSelectedLarge also
     * divides the text size, so a 18 sp resource is set as 15 sp and shows near 18 sp once scaled
     * by 1.2.
     */
    public static final float scaleSelectedLarge = 1.2f;
    public static final float scaleSelected = 1.1f;
    public static final float scaleNormal = 1.0f;
    public static final float scaleUnselected = 0.9f;

    /**
     * ViewStubs for the video background and the two divider lines. Each stub is inflated at most
     * once. After that its getParent returns null, and the inflated view kept in a field is used
     * instead.
     */
    private ViewStub bgStub;
    private MViewPager viewPager;
    private MTabLayout tabLayout;
    private ConstraintLayout parentLayout;
    private ConstraintLayout tabParentLayout;
    private LinearLayout rightTabLayout;
    private LinearLayout leftTabLayout;
    private ViewStub topLineStub;
    private ViewStub tabContainerLineStub;

    /**
     * Pixel sizes read from dimension resources in the constructor; addLeftTopBarItem passes them
     * to TopbarItemFactory.createImageButton.
     */
    private int tabItemPadding;
    private int tabItemSize;
    private boolean tabsEnabled;
    /**
     * Pages left after null removal, indexed by tab position in the styling loops. It stays null
     * until a call goes through setPageViewsInternal, and setPageViewsWithCustomTabs never sets
     * it.
     */
    private List<View> pageViews;
    /**
     * Holds only the most recent listener given to addOnTabSelectedListener. Earlier listeners
     * stay attached to tabLayout but can no longer be removed through removeTabSelectedListener.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    /**
     * Set only by inflateVideoBg and null before that. topLineView and tabContainerLine stay null
     * until the first setTopLineVisible or setTabContainerLine call with show true.
     */
    private VideoView videoViewBg;
    private View topLineView;
    private View tabContainerLine;

    public MTabPagerView2(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Looks up and casts the child views once. Later methods use these fields without null checks,
     * so the layout named by getLayoutId has to hold each id with the cast type.
     */
    public MTabPagerView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bgStub = (ViewStub) findView(R.id.vs_bg);
        tabLayout = (MTabLayout) findView(R.id.tab_layout);
        viewPager = (MViewPager) findView(R.id.m_view_pager);
        parentLayout = (ConstraintLayout) findView(R.id.cl_parent);
        tabParentLayout = (ConstraintLayout) findView(R.id.cl_tab_parent);
        rightTabLayout = (LinearLayout) findView(R.id.ll_tab_right);
        leftTabLayout = (LinearLayout) findView(R.id.ll_tab_left);
        topLineStub = (ViewStub) findView(R.id.vs_div_top_line);
        tabContainerLineStub = (ViewStub) findView(R.id.vs_div_tab_container_line);

        tabItemPadding = getResources().getDimensionPixelSize(R.dimen.top_bar_default_item_padding_size);
        tabItemSize = getResources().getDimensionPixelSize(R.dimen.top_bar_default_item_size);
    }

    /**
     * Same as setPageViewsInternal with loadOnSelect fixed to true.
     */
    private void setPageViewsWithTabs(boolean loadFirst, MViewPager.TitleListener titleListener, MViewPager.PageCallback pageCallback, List<View> views) {
        setPageViewsInternal(loadFirst, true, titleListener, pageCallback, views);
    }

    /**
     * Removes null entries from the given list in place. That needs a list that supports
     * Iterator.remove. The varargs callers wrap Arrays.asList in a new ArrayList because the
     * fixed-size list from Arrays.asList throws UnsupportedOperationException on removal. A List
     * passed in directly must be modifiable whenever it holds nulls.
     */
    private void setPageViewsInternal(boolean loadFirst, boolean loadOnSelect, MViewPager.TitleListener titleListener, MViewPager.PageCallback pageCallback, List<View> views) {
        // The contains check skips the iterator pass when there is nothing to remove.
        if (views.contains(null)) {
            Iterator<View> it = views.iterator();
            while (it.hasNext()) {
                if (it.next() == null) {
                    it.remove();
                }
            }
        }
        // Stores the caller's own list object, so later changes the caller makes to it show up
        // when the styling loops index pageViews.
        this.pageViews = views;
        // One page implementing TitledTabPage or IconTabPage is enough to build tabs for all
        // pages. For example, three plain views plus one titled view still go through
        // setupTabsFull. With no such page, the tab row is hidden and the pages are set without
        // tabs.
        boolean pagerWithTabIcon = false;
        for (View view : views) {
            if ((view instanceof MViewPager.TitledTabPage) || (view instanceof MViewPager.IconTabPage)) {
                pagerWithTabIcon = true;
            }
        }
        if (pagerWithTabIcon) {
            viewPager.setupTabsFull(tabLayout, loadFirst, loadOnSelect, titleListener, pageCallback, views);
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setPages(views);
        }
    }

    /**
     * Selected text-tab look: 1.2 scale and bold. setTabTextStyle skips the scaling on API level M
     * and below.
     */
    private void setTabSelectedStyle(TabLayout.Tab tab) {
        setTabTextStyle(tab, scaleSelectedLarge, Typeface.DEFAULT_BOLD);
    }

    /**
     * Rebuilds every tab's custom view as a text label, and returns at once unless the tab type is
     * TYPE_CUSTOM_VIEW. Any exception, such as pageViews being null or shorter than the tab count,
     * is printed and ends the loop. Earlier tabs keep their new views and later tabs keep their
     * old ones.
     */
    private void applyTextTabStyles(int tabType, @IntegerRes int textRes, @ColorRes int textColorRes,
                                    int backgroundRes, int tabSize, int paddingH, int paddingV,
                                    int marginH, int marginV, @DrawableRes int padDrawableRes) {
        if (tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Creates a new view for each tab. The text styling below is applied only when the
                // created view is a TextView, while the size and padding apply to any view.
                View tabView = tabLayout.createCustomView();
                setTabViewSize(tabSize, marginH, marginV, tabView);
                View tabPageView = pageViews.get(i);
                if (tabView instanceof TextView) {
                    applyTextTabStyle(tabType, textRes, textColorRes, backgroundRes, padDrawableRes, tabPageView, (TextView) tabView);
                }
                // A padding of 0 keeps the existing padding on that axis. Each call reads back the
                // other axis's current values, so setting horizontal padding and then vertical
                // padding leaves both in place.
                if (paddingH != 0) {
                    tabView.setPadding(paddingH, tabView.getPaddingTop(), paddingH, tabView.getPaddingBottom());
                }
                if (paddingV != 0) {
                    tabView.setPadding(tabView.getPaddingStart(), paddingV, tabView.getPaddingEnd(), paddingV);
                }
                // A null tab from getTabAt leaves that tab's old custom view untouched.
                if (!(tab == null || tabView == null)) {
                    tab.setCustomView(tabView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image counterpart of applyTextTabStyles. Each tab gets WRAP_CONTENT width, the given height
     * and the icon from an IconTabPage page. Every tab starts at 0.9 scale, so the listener in
     * applyImageTabStyleFull can grow the chosen one to 1.1.
     */
    private void applyImageTabItems(int tabType, int height, int paddingH, int paddingV, int marginH, int marginV) {
        if (tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View tabView = tabLayout.createCustomView();
                setTabViewLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height, marginH, marginV, tabView);
                View tabPageView = pageViews.get(i);
                if (tabView instanceof ImageView) {
                    setTabImageResource(tabType, tabPageView, (ImageView) tabView);
                }
                if (paddingH != 0) {
                    tabView.setPadding(paddingH, tabView.getPaddingTop(), paddingH, tabView.getPaddingBottom());
                }
                if (paddingV != 0) {
                    tabView.setPadding(tabView.getPaddingStart(), paddingV, tabView.getPaddingEnd(), paddingV);
                }
                if (!(tab == null || tabView == null)) {
                    tab.setCustomView(tabView);
                    // tab.view is the TabLayout's own cell around the custom view, so the scale
                    // applies to the whole tab, padding included.
                    tab.view.setScaleX(scaleUnselected);
                    tab.view.setScaleY(scaleUnselected);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever params the view had with new FrameLayout params. The margins are written
     * into the same params object after it is attached. A margin of 0 leaves both sides of that
     * axis at 0, and a null view is ignored.
     */
    private void setTabViewLayoutParams(int width, int height, int marginH, int marginV, View tabView) {
        if (tabView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
            tabView.setLayoutParams(lp);
            if (marginV != 0) {
                lp.topMargin = marginV;
                lp.bottomMargin = marginV;
            }
            if (marginH != 0) {
                lp.setMarginStart(marginH);
                lp.setMarginEnd(marginH);
            }
        }
    }

    /**
     * A tabSize of 0 makes the tab fill its parent both ways. Any other value gives a square, for
     * example 120 gives 120 by 120 pixels.
     */
    private void setTabViewSize(int tabSize, int marginH, int marginV, View tabView) {
        if (tabSize == 0) {
            setTabViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, marginH, marginV, tabView);
        } else {
            setTabViewLayoutParams(tabSize, tabSize, marginH, marginV, tabView);
        }
    }

    /**
     * Builds TabTexRoundView tabs. The color, background, title and padding go to the inner
     * tv_tab_title TextView instead of the tab view itself, and no text size is applied here.
     */
    private void applyRoundTabStyles(int tabType, @ColorRes int textColorRes, int backgroundRes, int tabSize, int paddingH, int paddingV, int marginH, int marginV) {
        if (tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // If the created view is not a TabTexRoundView, this cast throws and the catch
                // below ends the whole loop.
                TabTexRoundView view = (TabTexRoundView) tabLayout.createCustomView();
                setTabViewSize(tabSize, marginH, marginV, view);
                if (view instanceof TabTexRoundView) {
                    TabTexRoundView tabTexRoundView = view;
                    View tabPageView = pageViews.get(i);
                    TextView tabTitleView = tabTexRoundView.findViewById(R.id.tv_tab_title);
                    if (tabPageView instanceof MViewPager.TitledTabPage) {
                        String title = ((MViewPager.TitledTabPage) tabPageView).getPageTitle();
                        tabTitleView.setGravity(Gravity.CENTER);
                        // A color resource of 0 falls back to black. A stateful color list keeps
                        // its per-state colors, such as a selected color, while a plain one is
                        // reduced to its single default color.
                        if (textColorRes == 0) {
                            tabTitleView.setTextColor(Color.BLACK);
                        } else {
                            ColorStateList csl = getResources().getColorStateList(textColorRes);
                            if (csl.isStateful()) {
                                tabTitleView.setTextColor(csl);
                            } else {
                                tabTitleView.setTextColor(csl.getDefaultColor());
                            }
                        }
                        // Java binds && before ||. So this holds when backgroundRes is nonzero on
                        // an API level above M, or whenever tabType is TAB_STYLE_CUSTOM.
                        if (backgroundRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M || tabType == TAB_STYLE_CUSTOM) {
                            tabTitleView.setBackgroundResource(backgroundRes);
                        }
                        tabTitleView.setText(title);
                    }
                    if (paddingH != 0) {
                        tabTitleView.setPadding(paddingH, tabTitleView.getPaddingTop(), paddingH, tabTitleView.getPaddingBottom());
                    }
                    if (paddingV != 0) {
                        tabTitleView.setPadding(tabTitleView.getPaddingStart(), paddingV, tabTitleView.getPaddingEnd(), paddingV);
                    }
                }
                if (!(tab == null || view == null)) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pages that are not IconTabPage leave the ImageView empty.
     */
    private void setTabImageResource(int tabType, View tabPageView, ImageView imageView) {
        if (tabPageView instanceof MViewPager.IconTabPage) {
            imageView.setImageResource(((MViewPager.IconTabPage) tabPageView).getIconRes());
        }
    }

    /**
     * Touches only TextView custom views. On API level M and below the scale is skipped and only
     * the typeface changes.
     */
    private void setTabTextStyle(TabLayout.Tab tab, float scale, Typeface typeface) {
        View tabCustomView = tab.getCustomView();
        if (tabCustomView instanceof TextView) {
            TextView view = (TextView) tabCustomView;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
            view.setTypeface(typeface);
        }
    }

    /**
     * Round-tab version of setTabTextStyle. Scale and typeface go to the inner tv_tab_title view,
     * so the round container keeps its size.
     */
    private void setRoundTabTextStyle(TabLayout.Tab tab, float scale, Typeface typeface) {
        FrameLayout tabCustomView = (TabTexRoundView) tab.getCustomView();
        if (tabCustomView instanceof TabTexRoundView) {
            TextView textView = tabCustomView.findViewById(R.id.tv_tab_title);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
            textView.setTypeface(typeface);
        }
    }

    /**
     * Changes only the typeface, never the scale, and only when the style asks for a bold selected
     * tab. Otherwise the tab keeps the typeface it already has.
     */
    private void setTabTypefaceByStyle(boolean selected, TabLayout.Tab tab, TabStyle tabStyle) {
        View tabCustomView = tab.getCustomView();
        if (tabCustomView instanceof TextView) {
            TextView textView = (TextView) tabCustomView;
            if (tabStyle != null && tabStyle.isBoldSelected()) {
                textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /**
     * textRes is an integer resource read as sp, and 0 leaves the size as created. For
     * TAB_STYLE_TEXT the value is divided by 1.2 to offset the selected scale. For example, 18
     * becomes 15 sp at rest and looks like 18 when selected.
     */
    private void applyTextTabStyle(int tabType, @IntegerRes int textRes, @ColorRes int textColorRes, int indicatorRes, @DrawableRes int padDrawableRes, View tabPageView, TextView tabTitleView) {
        if (textRes != 0) {
            int textSize = getResources().getInteger(textRes);
            if (tabType == TAB_STYLE_TEXT) {
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / scaleSelectedLarge);
            } else {
                tabTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        // Color, gravity, background and text are set only for titled pages. Other pages keep a
        // blank label.
        if (tabPageView instanceof MViewPager.TitledTabPage) {
            String title = ((MViewPager.TitledTabPage) tabPageView).getPageTitle();
            tabTitleView.setGravity(Gravity.CENTER);
            if (textColorRes == 0) {
                tabTitleView.setTextColor(Color.BLACK);
            } else {
                ColorStateList csl = getResources().getColorStateList(textColorRes);
                if (csl.isStateful()) {
                    tabTitleView.setTextColor(csl);
                } else {
                    tabTitleView.setTextColor(csl.getDefaultColor());
                }
            }
            // Same && before || binding as in applyRoundTabStyles. When padDrawableRes is nonzero,
            // that drawable is drawn under the text, and indicatorRes is not used as a background.
            if (indicatorRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M || tabType == TAB_STYLE_CUSTOM) {
                if (padDrawableRes != 0) {
                    Drawable drawable = getResources().getDrawable(padDrawableRes);
                    // setCompoundDrawables uses the drawable's current bounds, so without
                    // setBounds the drawable would have empty bounds and draw nothing. The bounds
                    // here are AppUtils.dp2px(16) wide and dp2px(4) tall.
                    drawable.setBounds(0, 0, AppUtils.dp2px(16), AppUtils.dp2px(4));
                    tabTitleView.setCompoundDrawables(null, null, null, drawable);
                    tabTitleView.setCompoundDrawablePadding(AppUtils.dp2px(3));

                } else {
                    tabTitleView.setBackgroundResource(indicatorRes);
                }
            }
            tabTitleView.setText(title);
        }
    }

    private void setTabSelectedState(TabLayout.Tab tab, boolean selected) {
        View tabCustomView = tab.getCustomView();
        if (tabCustomView instanceof TextView) {
            tabCustomView.setSelected(selected);
        }
    }

    /**
     * TabStyle-driven version of applyTextTabStyles. indicatorColor is passed as the label text
     * color and indicatorRes as its background. The same color resource therefore colors both the
     * indicator (set in setTabStyle) and the text.
     */
    private void setCustomTabView(TabStyle tabStyle) {
        if (tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View tabView = tabLayout.createCustomView();
                setTabViewSize(tabStyle.tabSize, tabStyle.horizontalMargin, tabStyle.verticalMargin, tabView);
                View tabPageView = pageViews.get(i);
                if (tabView instanceof TextView) {
                    applyTextTabStyle(tabStyle.tabType, tabStyle.textSizeRes, tabStyle.indicatorColor, tabStyle.indicatorRes, tabStyle.drawableRes, tabPageView, (TextView) tabView);
                }
                if (tabStyle.paddingHorizontal != 0) {
                    tabView.setPadding(tabStyle.paddingHorizontal, tabView.getPaddingTop(), tabStyle.paddingHorizontal, tabView.getPaddingBottom());
                }
                if (tabStyle.paddingVertical != 0) {
                    tabView.setPadding(tabView.getPaddingStart(), tabStyle.paddingVertical, tabView.getPaddingEnd(), tabStyle.paddingVertical);
                }
                if (!(tab == null || tabView == null)) {
                    tab.setCustomView(tabView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one tab for each page that implements TabItemProvider, built from the
     * view_item_tab_custom layout. Tab indexes match page indexes only when every page is a
     * provider. Nothing happens for a null or empty list.
     */
    private void setUpSetCustomTab(List<View> views) {
        if (views != null && views.size() != 0) {
            // A null ripple color removes the touch ripple from the tabs.
            tabLayout.setTabRippleColor(null);
            for (View item : views) {
                if (item instanceof MTabPagerView2.TabItemProvider) {
                    TabItem tabItem = ((MTabPagerView2.TabItemProvider) item).getTabItem();
                    int iconRes = tabItem.getIconRes();
                    String title = tabItem.getTitle();
                    TabLayout.Tab newTab = tabLayout.newTab();
                    // setCustomView with a layout id inflates that layout into the tab. A null
                    // result skips the styling but the tab is still added.
                    View customView = newTab.setCustomView(R.layout.view_item_tab_custom).getCustomView();
                    if (customView != null) {
                        TextView tabItemView = customView.findViewById(R.id.tv_tab_item);
                        // The icon resource is used as the text view's background.
                        tabItemView.setTextColor(Color.WHITE);
                        tabItemView.setBackgroundResource(iconRes);
                        tabItemView.setText(title);
                    }
                    tabLayout.addTab(newTab);
                }
            }
            // Keeps the tab row in step with swipes: each page change selects the tab at the same
            // position.
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                }
            });
            // Removes the indicator line, so the selected state shows only through the custom
            // views.
            tabLayout.setSelectedTabIndicator(null);
            // The base class moves the pager to the selected tab's position. Selecting the first
            // tab also calls setCurrentItem(0) directly, and any exception from that call is
            // printed, not thrown.
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    if (tabLayout.getTabCount() > 0 && tabLayout.getTabAt(0) == tab) {
                        try {
                            MTabPagerView2.this.viewPager.setCurrentItem(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds the listener to the tab layout; only the single reference kept for removal is replaced.
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        tabSelectedListener = onTabSelectedListener;
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Nullable
    public View getCurrentView() {
        if (viewPager == null) {
            return null;
        }
        return viewPager.getCurrentView();
    }

    public int getLayoutId() {
        return R.layout.include_page_tab_layout_2;
    }

    public LinearLayout getLlTabRight() {
        return rightTabLayout;
    }

    /**
     * Detaches the tab layout from its parent and hands it to the caller to place elsewhere. The
     * field still points to it, so the styling and selection methods keep working on it wherever
     * it ends up.
     */
    public MTabLayout getRemoveTabLayout() {
        MTabLayout mTabLayout = getTabLayout();
        ((ViewGroup) mTabLayout.getParent()).removeView(mTabLayout);
        return mTabLayout;
    }

    public MTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Looks up the pager's current page view. Returns "" when that view has no title or is not a
     * TitledTabPage, and never returns null.
     */
    public String getTabTitle() {
        int position = viewPager.getCurrentItem();
        View child = viewPager.getCurrentView();
        String title = "";
        if (child instanceof MViewPager.TitledTabPage) {
            title = ((MViewPager.TitledTabPage) child).getPageTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
        }
        return title;
    }

    public VideoView getVideoViewBg() {
        return this.videoViewBg;
    }

    public MViewPager getViewPager() {
        return this.viewPager;
    }

    public ConstraintLayout getViewParent() {
        return this.parentLayout;
    }

    /**
     * Wraps the varargs in an ArrayList so that null pages can be removed. No page callback is
     * passed.
     */
    public void setPageViewsWithPageListener(boolean loadFirst, boolean loadOnSelect,
                                             MViewPager.TitleListener titleListener, View... views) {
        setPageViewsInternal(loadFirst, loadOnSelect, titleListener,
                null, new ArrayList(Arrays.asList(views)));
    }

    /**
     * Inflates a checkable icon through TopbarItemFactory and appends it to the right container.
     * When visible is false, the view is added as GONE so it takes no space.
     */
    public CheckImageView addRightCheckImage(boolean visible, @DrawableRes int iconRes, CheckImageView.OnCheckedChangeListener onCheckedChangeListener) {
        CheckImageView checkImageView = TopbarItemFactory.inflateCheckableImageView(rightTabLayout, iconRes,
                onCheckedChangeListener);
        checkImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightTabLayout.addView(checkImageView);
        return checkImageView;
    }

    public void addMiddleView(View view) {
        addMiddleView(view, false);
    }

    /**
     * Builds the button with the item size and padding read in the constructor and appends it
     * after any existing left items.
     */
    public View addLeftTopBarItem(int iconRes, View.OnClickListener onClickListener) {
        View imageButton = TopbarItemFactory.createImageButton(getContext(), tabItemSize, tabItemPadding, null, iconRes, onClickListener);
        leftTabLayout.addView(imageButton);
        return imageButton;
    }

    public ImageView addLeftImageItem(int iconRes, View.OnClickListener onClickListener) {
        ImageView leftImageView = TopbarItemFactory.inflateIconView(getContext(), leftTabLayout, iconRes,
                onClickListener);
        leftTabLayout.addView(leftImageView);
        return leftImageView;
    }

    /**
     * Inserts the view at the pager's current index, which shifts the pager one slot later, so the
     * new view comes just before it in child order. With no layout params, it defaults to full
     * width and content height.
     */
    public void addMiddleView(View view, boolean backgroundTransparent) {
        if (view == null) {
            Logger.logVerbose("BaseView", "addMiddleView: view == null");
            return;
        }
        int indexOfChild = parentLayout.indexOfChild(viewPager);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // When backgroundTransparent is true, the parent's color and drawable background are both removed.
        if (backgroundTransparent) {
            parentLayout.setBackgroundColor(0);
            parentLayout.setBackground(null);
        }
        parentLayout.addView(view, indexOfChild, layoutParams);
    }

    public ImageView addLeftIconItem(int iconRes, View.OnClickListener onClickListener) {
        ImageView leftIconView = TopbarItemFactory.inflateGifView(getContext(), leftTabLayout, iconRes, onClickListener);
        leftTabLayout.addView(leftIconView);
        return leftIconView;
    }

    public View addLeftView(View view) {
        leftTabLayout.addView(view);
        return view;
    }

    public View addLeftTextItem(String text, View.OnClickListener onClickListener) {
        return addTitleTabItem(true, text, onClickListener);
    }

    public CheckImageView addRightCheckImageVisible(@DrawableRes int iconRes,
                                                    CheckImageView.OnCheckedChangeListener onCheckedChangeListener) {
        return addRightCheckImage(true, iconRes, onCheckedChangeListener);
    }

    public CheckImageView addRightCheckImageWithClick(boolean visible, @DrawableRes int iconRes, View.OnClickListener onClickListener) {
        // The check listener is passed as null, so only the click listener set below reacts to
        // taps.
        CheckImageView checkImageView = addRightCheckImage(visible, iconRes, null);
        checkImageView.setOnClickListener(onClickListener);
        return checkImageView;
    }

    /**
     * Index 0 puts the view first in child order, so later siblings draw over it where they
     * overlap.
     */
    public void addMiddleViewAtStart(View view) {
        if (view == null) {
            Logger.logVerbose("BaseView", "addMiddleView: view == null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parentLayout.addView(view, 0, layoutParams);
    }

    /**
     * In each pair, first is the drawable resource and second the click listener. Each pair
     * becomes a visible right-side image, in argument order.
     */
    public void addRightImageItems(Pair<Integer, View.OnClickListener>... pairs) {
        for (Pair<Integer, View.OnClickListener> pair : pairs) {
            addRightImage(pair.first, pair.second);
        }
    }

    /**
     * The click listener is set after adding. A null listener clears any earlier one.
     */
    public View addRightView(View view, View.OnClickListener onClickListener) {
        rightTabLayout.addView(view);
        view.setOnClickListener(onClickListener);
        return view;
    }

    public View addRightIconItem(boolean visible, @DrawableRes int iconRes, View.OnClickListener onClickListener) {
        View iconView = TopbarItemFactory.inflateIconView(rightTabLayout.getContext(), rightTabLayout, iconRes, onClickListener);
        rightTabLayout.addView(iconView);
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return iconView;
    }

    public void hideTabLayout() {
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * setBackground(int) is this class's overload and targets parentLayout, not the outer view.
     * The tab row's parent gets a transparent background and the tab layout's own background color
     * is cleared.
     */
    public void resetBackground() {
        setBackground(R.color.transparent);
        setTabLayoutBackground(R.color.transparent);
        parentLayout.setBackgroundResource(R.color.transparent);
    }

    /**
     * loadFirst is fixed to true and no page callback is passed.
     */
    public void setPageViewsWithStyle(MViewPager.TitleListener titleListener, View... views) {
        setPageViewsWithListener(true, titleListener, views);
    }

    public void setPageViewList(List<View> views) {
        setPageViewListWithListener(true, null, views);
    }

    /**
     * Varargs are copied into an ArrayList, and loadOnSelect is fixed to true through
     * setPageViewsWithTabs.
     */
    public void setPageViewsWithCallback(boolean loadFirst,
                                         MViewPager.PageCallback pageCallback, View... views) {
        setPageViewsWithTabs(loadFirst, null, pageCallback, new ArrayList(Arrays.asList(views)));
    }

    public void setPageViewListWithCallback(boolean loadFirst,
                                            MViewPager.PageCallback pageCallback, List<View> views) {
        setPageViewsWithTabs(loadFirst, null, pageCallback, views);
    }

    /**
     * Inflates a text item whose click listener goes on the image only, not the text. The left
     * container stretches to its constraints while the tab layout shrinks to wrap its content. The
     * visible flag shows or hides the whole left container, earlier items included, and the method
     * returns that container, not the new item.
     */
    public View addTitleTabItem(boolean visible, String text, View.OnClickListener onClickListener) {
        // Inflating with a null parent drops the item root's layout attributes, so the
        // LinearLayout gives it default params.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_viewpager_textview, null);
        ImageView imageView = itemView.findViewById(R.id.iv_item_top_bar_img);
        TextView textView = itemView.findViewById(R.id.iv_item_top_bar_txt);
        imageView.setOnClickListener(onClickListener);
        textView.setText(text);
        // The cast assumes the left container is a direct child of a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) leftTabLayout.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        leftTabLayout.setLayoutParams(layoutParams);
        leftTabLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        leftTabLayout.addView(itemView);
        ConstraintLayout.LayoutParams tabLayoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        tabLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        tabLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        tabLayout.setLayoutParams(tabLayoutParams);
        return leftTabLayout;
    }

    /**
     * Unlike the WithListener variants, this one lets the caller choose loadOnSelect, and passes
     * neither a title listener nor a page callback.
     */
    public void setPageViewListFlags(boolean loadFirst, boolean loadOnSelect, List<View> views) {
        setPageViewsInternal(loadFirst, loadOnSelect, null, null, views);
    }

    public void setPageViewListWithListener(boolean loadFirst,
                                            MViewPager.TitleListener titleListener, List<View> views) {
        setPageViewsWithTabs(loadFirst, titleListener, null, views);
    }

    public void setPageViewsWithListener(boolean loadFirst,
                                         MViewPager.TitleListener titleListener, View... views) {
        setPageViewListWithListener(loadFirst, titleListener, new ArrayList(Arrays.asList(views)));
    }

    public ImageView addRightImageItem(boolean visible, @DrawableRes int iconRes, View.OnClickListener onClickListener) {
        ImageView imageView = TopbarItemFactory.inflateImageView(rightTabLayout, iconRes, onClickListener);
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightTabLayout.addView(imageView);
        return imageView;
    }

    public void setPageViewsVisible(boolean loadFirst, boolean loadOnSelect, View... views) {
        setPageViewsInternal(loadFirst, loadOnSelect, null, null, new ArrayList(Arrays.asList(views)));
    }

    public void setPageViewsNoListener(boolean loadFirst, View... views) {
        setPageViewListWithListener(loadFirst, null, new ArrayList(Arrays.asList(views)));
    }

    public void setPageViewsDefault(View... views) {
        setPageViewsWithStyle(null, views);
    }

    public ImageView addRightImage(@DrawableRes int iconRes, View.OnClickListener onClickListener) {
        return addRightImageItem(true, iconRes, onClickListener);
    }

    /**
     * loadFirst is fixed to true, and the list is used as given, so it must be modifiable if it
     * holds nulls.
     */
    public void setPageViewListVisible(boolean loadOnSelect, List<View> views) {
        setPageViewsInternal(true, loadOnSelect, null, null, views);
    }

    public void setPageViewsWithCallbackVisible(boolean loadFirst, boolean loadOnSelect,
                                                MViewPager.PageCallback pageCallback, View... views) {
        setPageViewsInternal(loadFirst, loadOnSelect, null, pageCallback,
                new ArrayList(Arrays.asList(views)));
    }

    /**
     * Reads the main_color resource and hands the resolved color to the tab layout.
     */
    public void applyMainColor() {
        tabLayout.setMainColor(getResources().getColor(R.color.main_color));
    }

    public void setCurrentItemSmooth(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * Removes only the last listener registered through addOnTabSelectedListener. Calling it
     * again, or before any registration, changes nothing.
     */
    public void removeTabSelectedListener() {
        if (tabLayout != null && tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
    }

    public void setPageViewListNoCallback(boolean loadFirst, boolean loadOnSelect,
                                          List<View> views) {
        setPageViewsInternal(loadFirst, loadOnSelect, null, null, views);
    }

    /**
     * Runs only once, because after inflation the stub has no parent and later calls return
     * without changing videoViewBg. setLayoutResource has to come before inflate to choose the
     * video layout, and the stub's layout params are then copied onto the video view.
     */
    public void inflateVideoBg() {
        if (bgStub.getParent() != null) {
            bgStub.setLayoutResource(R.layout.view_sub_video_bg);
            videoViewBg = (VideoView) bgStub.inflate();
            videoViewBg.setLayoutParams(bgStub.getLayoutParams());
        }
    }

    public void setPageViewsFlag(boolean loadOnSelect, View... views) {
        setPageViewsInternal(true, loadOnSelect, null, null, new ArrayList(Arrays.asList(views)));
    }

    /**
     * Makes parentLayout transparent, then paints the tab row's parent and the pager white.
     */
    public void resetBackgroundWhite() {
        setBackground(R.color.transparent);
        tabParentLayout.setBackgroundColor(Color.WHITE);
        viewPager.setBackgroundColor(Color.WHITE);
    }

    // The view is created at once and added to the layout after a delay.
    public View addRightButtonDelayed(boolean visible, @DrawableRes int imgId, View.OnClickListener onClickListener) {
        // A one-slot array lets the runnable reach the view. The caller gets the view before it
        // has a parent, and it stays detached for the first 500 ms.
        final View[] viewHolder = new View[1];
        viewHolder[0] = TopbarItemFactory.inflateFixedWidthView(rightTabLayout.getContext(), rightTabLayout, imgId, onClickListener);
        // The Handler is created for the calling thread's looper, so the runnable runs later on
        // that same thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // If the right container is wider than 200 pixels at that moment, its layout width
                // becomes dp2px(80). That change is written straight into the params and takes
                // effect with the layout request from the addView below.
                if (rightTabLayout.getWidth() > 200) {
                    rightTabLayout.getLayoutParams().width = AppUtils.dp2px(80);
                }
                rightTabLayout.addView(viewHolder[0]);
                viewHolder[0].setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }, 500);
        return viewHolder[0];
    }

    public void setTabContainerLine(boolean show, float widthPercent) {
        if (show) {
            // The first call with show true inflates the line. Later true calls only show it again.
            // Calling with false before any inflation does nothing.
            if (tabContainerLineStub.getParent() != null) {
                tabContainerLine = tabContainerLineStub.inflate();
            } else {
                tabContainerLine.setVisibility(View.VISIBLE);
            }
            // widthPercent takes effect only when the line has ConstraintLayout params. For
            // example, 0.5 with 1000 pixels of constrained space gives a 500 pixel line.
            ViewGroup.LayoutParams layoutParams = tabContainerLine.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).matchConstraintPercentWidth = widthPercent;
                tabContainerLine.setLayoutParams(layoutParams);
            }
        } else if (tabContainerLine != null) {
            tabContainerLine.setVisibility(View.GONE);
        }
    }

    /**
     * Only the pager's top anchor changes; its other constraints are kept.
     */
    public void resetPagerConstraints() {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
            // UNSET clears the top-to-bottom link. This pins the pager's top
            // to the parent's top, so it can overlap the tab bar.
            constraintParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            constraintParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            viewPager.setLayoutParams(constraintParams);
        }
    }

    public void setTabModeScrollable() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void setTabGravityCenter() {
        setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    /**
     * Fill gravity spreads the tabs across the layout's width and applies to fixed-mode tab rows.
     */
    public void setTabGravityFill() {
        tabLayout.setTabGravity(MTabLayout.GRAVITY_FILL);
    }

    /**
     * Applies the tab_layout_bottom_margin dimension only when the tab row's parent has margin
     * params; otherwise nothing changes.
     */
    public void setTabLayoutBottomMargin() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.tab_layout_bottom_margin);
        ViewGroup.LayoutParams layoutParams = tabParentLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = dimensionPixelSize;
            tabParentLayout.setLayoutParams(marginLayoutParams);
        }
    }

    public void setPagerScrollable(boolean scrollable) {
        viewPager.setScrollEnabled(scrollable);
    }

    public void applyImageTabSize(int paddingH, int paddingV, int marginH, int marginV) {
        // WRAP_CONTENT lets image tabs take their image's height.
        applyImageTabStyle(ViewGroup.LayoutParams.WRAP_CONTENT, paddingH, paddingV, marginH, marginV);
    }

    /**
     * Uses TAB_STYLE_TEXT, so image tabs get the listener that grows the selected tab to 1.1.
     */
    public void applyImageTabStyle(int height, int paddingH,
                                   int paddingV, int marginH, int marginV) {
        applyImageTabStyleFull(TAB_STYLE_TEXT, height, paddingH, paddingV, marginH, marginV);
    }

    public void setPageViewsFlagNoCallback(boolean loadFirst, boolean loadOnSelect, View... views) {
        setPageViewsInternal(loadFirst, loadOnSelect, null, null, new ArrayList(Arrays.asList(views)));
    }

    /**
     * If the tab layout's params are not ConstraintLayout params, the cast throws, the error is
     * printed and the width stays as before.
     */
    public void setTabLayoutWrapWidth() {
        try {
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            tabLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabLayoutWidthPercent(int width, float percent) {
        setTabLayoutLayout(width, percent, true);
    }

    /**
     * Sends the pages straight to the pager without removing nulls or updating pageViews. Tabs are
     * built from the pages that are TabItemProvider.
     */
    public void setPageViewsWithCustomTabs(List<View> views) {
        viewPager.setPages(views);
        setUpSetCustomTab(views);
    }

    /**
     * marginEnd is in dp and goes to both the left and right margins, so 12 becomes dp2px(12) on
     * each side. Width is widthPercent of the constrained space. When clear is false, links to
     * siblings are unset and both sides are tied to the parent. When clear is true, the existing
     * horizontal constraints stay.
     */
    public void setTabLayoutLayout(int marginEnd, float widthPercent, boolean clear) {
        try {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            lp.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            lp.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            lp.leftMargin = AppUtils.dp2px(marginEnd);
            lp.rightMargin = AppUtils.dp2px(marginEnd);
            lp.matchConstraintPercentWidth = widthPercent;
            if (!clear) {
                lp.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                lp.endToStart = ConstraintLayout.LayoutParams.UNSET;
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            }
            tabLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabLayoutMatchWidth() {
        try {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            tabLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains through applyTabStyleNoIndicator and applyTextTabStyleScaled down to
     * applyTextTabStyleFull with TAB_STYLE_TEXT. It passes no text size resource, no indicator
     * color and no drawable under the text.
     */
    public void setTabScaleStyleDefault(@ColorRes int textColorRes, int bgRes, int tabSize, int paddingH, int paddingV, int marginH, int marginV) {
        applyTabStyleNoIndicator(false, textColorRes, bgRes, tabSize, paddingH, paddingV, marginH, marginV);
    }

    /**
     * Fixes the type to TAB_STYLE_TEXT and passes no drawable under the text.
     */
    public void applyTextTabStyleScaled(@IntegerRes int textSizeRes, boolean showIndicator, int indicatorColorRes, @ColorRes int textColorRes, int bgRes, int tabSize, int paddingH, int paddingV, int marginH, int marginV) {
        applyTextTabStyleFull(TAB_STYLE_TEXT, textSizeRes, showIndicator, indicatorColorRes, textColorRes, bgRes, tabSize, paddingH, paddingV, marginH, marginV, 0);
    }

    /**
     * Passes 0 for both the text size resource and the indicator color, so a shown indicator takes
     * its color from textColorRes.
     */
    public void applyTabStyleNoIndicator(boolean showIndicator, @ColorRes int textColorRes, int bgRes, int tabSize, int paddingH, int paddingV, int marginH, int marginV) {
        applyTextTabStyleScaled(0, showIndicator, 0, textColorRes, bgRes, tabSize, paddingH, paddingV, marginH, marginV);
    }

    public void setTabLayoutPadding(int left, int top, int right, int bottom) {
        tabParentLayout.setPadding(left, top, right, bottom);
    }

    /**
     * Top padding is the status bar height plus parentLayout's top padding, for example 72 + 0 =
     * 72 pixels. The other sides are copied from parentLayout, so the tab row parent's own padding
     * is replaced.
     */
    public void setTabLayoutStatusBarPadding() {
        int statusbarHeight = ScreenUtils.getStatusBarHeight(getContext());
        tabParentLayout.setPadding(parentLayout.getPaddingStart(), statusbarHeight + parentLayout.getPaddingTop(), parentLayout.getPaddingEnd(), parentLayout.getPaddingBottom());
    }

    /**
     * Sets the indicator to the text color when selectedTextStyle is true. Otherwise a nonzero
     * indicatorRes clears the indicator color. Then the round tabs are built and the listener for
     * the chosen type is added.
     */
    public void applyRoundTabStyle(int tabType, boolean selectedTextStyle, @ColorRes int textColorRes, @DrawableRes int indicatorRes, int tabSize, int paddingH, int paddingV, int marginH, int marginV) {
        if (selectedTextStyle) {
            tabLayout.setSelectedTabIndicatorColor(getColor2(textColorRes));
        } else if (indicatorRes != 0) {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setCustomView(TabTexRoundView.class);
        applyRoundTabStyles(tabType, textColorRes, indicatorRes, tabSize, paddingH, paddingV, marginH, marginV);
        if (tabType == TAB_STYLE_TEXT) {
            TabLayout.ViewPagerOnTabSelectedListener pagerOnTabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setRoundTabTextStyle(tab, scaleSelectedLarge, Typeface.DEFAULT_BOLD);
                    // Each selection stops voice playback and notifies the host before any other
                    // listener sees it.
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setRoundTabTextStyle(tab, scaleNormal, Typeface.DEFAULT);
                }

            };
            addOnTabSelectedListener(pagerOnTabSelectedListener);
            // Listeners fire only on later changes, so the current tab is styled here by calling
            // onTabSelected directly, which also moves the pager and notifies the host once. With
            // no selection, getSelectedTabPosition gives -1, getTabAt returns null and nothing is
            // styled.
            TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (selectedTab != null) {
                pagerOnTabSelectedListener.onTabSelected(selectedTab);
                return;
            }
            return;
        }
        if (tabType == TAB_STYLE_CUSTOM) {
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabReselected(TabLayout.Tab tab) {
                }

                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    /**
     * Clears the backgrounds and then applies the white and bottom-tab color resources to the tab
     * layout.
     */
    public void applyBottomTabStyle() {
        resetBackground();
        tabLayout.setResColors(R.color.white, R.color.bottom_tab_title, R.color.white);
    }

    /**
     * The indicator uses indicatorColorRes when it is nonzero, otherwise textColorRes. With the
     * indicator off, a nonzero bgRes clears its color instead. bgRes then becomes each label's
     * background, and padDrawableRes, if set, is drawn under the text in its place.
     */
    public void applyTextTabStyleFull(int tabType, @IntegerRes int textSizeRes, boolean showIndicator,
                                      @ColorRes int indicatorColorRes, @ColorRes int textColorRes,
                                      @DrawableRes int bgRes, int tabSize,
                                      int paddingH, int paddingV, int marginH, int marginV,
                                      @DrawableRes int padDrawableRes) {
        if (showIndicator) {
            if (indicatorColorRes != 0) {
                tabLayout.setSelectedTabIndicatorColor(getColor2(indicatorColorRes));
            } else {
                tabLayout.setSelectedTabIndicatorColor(getColor2(textColorRes));
            }
        } else if (bgRes != 0) {
            tabLayout.clearIndicatorColor();
        }
        // The tab layout is given the TextView class before the tabs are rebuilt by
        // applyTextTabStyles.
        tabLayout.setCustomView(TextView.class);
        applyTextTabStyles(tabType, textSizeRes, textColorRes, bgRes, tabSize, paddingH, paddingV, marginH, marginV, padDrawableRes);
        if (tabType == TAB_STYLE_TEXT) {
            TabLayout.ViewPagerOnTabSelectedListener pagerOnTabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    MTabPagerView2.this.setTabSelectedStyle(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    MTabPagerView2.this.setTabTextStyle(tab, scaleNormal, Typeface.DEFAULT);
                }

            };
            addOnTabSelectedListener(pagerOnTabSelectedListener);
            // Styles the tab that is already selected, since the new listener sees only later
            // changes.
            TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (selectedTab != null) {
                pagerOnTabSelectedListener.onTabSelected(selectedTab);
                return;
            }
            return;
        }
        if (tabType == TAB_STYLE_CUSTOM) {
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                public void onTabReselected(TabLayout.Tab tab) {
                }

                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    public void applyTextTabStyleSimple(int tabType, boolean showIndicator, int indicatorColorRes, @ColorRes int textColorRes, @DrawableRes int bgRes, int tabSize, int paddingH, int paddingV, int marginH, int marginV) {
        applyTextTabStyleFull(tabType, 0, showIndicator, indicatorColorRes, textColorRes, bgRes, tabSize, paddingH, paddingV, marginH, marginV, 0);
    }

    public void applyTextTabStyleWithIcon(int tabType, boolean showIndicator, int indicatorColorRes, @ColorRes int textColorRes, @DrawableRes int bgRes, int tabSize, int paddingH, int paddingV, int marginH, int marginV, @DrawableRes int padDrawableRes) {
        applyTextTabStyleFull(tabType, 0, showIndicator, indicatorColorRes, textColorRes, bgRes, tabSize, paddingH, paddingV, marginH, marginV, padDrawableRes);
    }

    /**
     * Removes the indicator and rebuilds the tabs as images. Only TAB_STYLE_TEXT gets a listener;
     * other types keep every tab at 0.9 scale.
     */
    public void applyImageTabStyleFull(int tabType, int height, int paddingH, int paddingV, int marginH, int marginV) {
        tabLayout.setSelectedTabIndicator(null);
        tabLayout.setCustomView(ImageView.class);
        applyImageTabItems(tabType, height, paddingH, paddingV, marginH, marginV);
        if (tabType == TAB_STYLE_TEXT) {
            // This listener does not call the base methods, so selecting a tab does not move the
            // pager through it. It only rescales the tab and marks it selected, which lets
            // selector drawables in the image react.
            TabLayout.ViewPagerOnTabSelectedListener pagerOnTabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.view.setScaleX(scaleSelected);
                    tab.view.setScaleY(scaleSelected);
                    tab.view.setSelected(true);
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.view.setScaleX(scaleUnselected);
                    tab.view.setScaleY(scaleUnselected);
                    tab.view.setSelected(false);
                }

            };
            addOnTabSelectedListener(pagerOnTabSelectedListener);
            TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (selectedTab != null) {
                pagerOnTabSelectedListener.onTabSelected(selectedTab);
            }
        }
    }

    public void setTopLineVisible(boolean show, float widthPercent) {
        if (show) {
            // The first true call inflates the line, and later calls show it again. widthPercent is a
            // fraction of the constrained width, for example 0.8.
            if (topLineStub.getParent() != null) {
                topLineView = topLineStub.inflate();
            } else {
                topLineView.setVisibility(View.VISIBLE);
            }
            ViewGroup.LayoutParams layoutParams = topLineView.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) layoutParams).matchConstraintPercentWidth = widthPercent;
                topLineView.setLayoutParams(layoutParams);
            }
        } else if (topLineView != null) {
            topLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Overload taking a resource id. It sets parentLayout's background and leaves this view's own
     * background unchanged.
     */
    public void setBackground(@DrawableRes int drawableRes) {
        parentLayout.setBackgroundResource(drawableRes);
    }

    public void setBackgroundColorInt(@ColorInt int color) {
        parentLayout.setBackgroundColor(color);
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Forwards to the pager's setCurrentItemLazy, unlike setCurrentItem, which uses the pager's
     * plain setCurrentItem.
     */
    public void setCurrentItemLazy(int position) {
        viewPager.setCurrentItemLazy(position);
    }

    public void setIndicatorColor(@ColorInt int selectedTabIndicatorColor) {
        tabLayout.setSelectedTabIndicatorColor(selectedTabIndicatorColor);
    }

    public void setMainColor(@ColorInt int mainColor) {
        tabLayout.setMainColor(mainColor);
    }

    public void setMainColorId(@ColorRes int colorRes) {
        setMainColor(getResources().getColor(colorRes));
    }

    public void setMaxHeight(boolean maxHeight) {
        viewPager.setMaxHeight(maxHeight);
    }

    public void setPageMeasureListener(MViewPager.MeasureListener measureListener) {
        viewPager.setMeasureListener(measureListener);
    }

    /**
     * Gives the pager and parentLayout the same height in pixels. Layout constants such as
     * WRAP_CONTENT are stored as they are.
     */
    public void setPageParams(int height) {
        ViewGroup.LayoutParams viewPagerLp = viewPager.getLayoutParams();
        viewPagerLp.height = height;
        viewPager.setLayoutParams(viewPagerLp);
        ViewGroup.LayoutParams parentLp = parentLayout.getLayoutParams();
        parentLp.height = height;
        parentLayout.setLayoutParams(parentLp);
    }

    public void setPagerListener(MViewPager.TitleListener titleListener) {
        if (viewPager != null) {
            viewPager.setPageListener(titleListener);
        }
    }

    public void setTabGravity(int gravity) {
        tabLayout.setTabGravity(gravity);
    }

    public void setTabIndicatorFullWidth(boolean fullWidth) {
        if (tabLayout != null) {
            tabLayout.setTabIndicatorFullWidth(fullWidth);
        }
    }

    /**
     * The background resource goes to the tab row's parent, while the tab layout's own background
     * color is cleared so the parent shows through.
     */
    public void setTabLayoutBackground(@DrawableRes int background) {
        tabParentLayout.setBackgroundResource(background);
        tabLayout.clearBackgroundColor();
    }

    /**
     * Passes only the color. The zeros give fill-parent tabs, unchanged padding and no margins.
     */
    public void setTabScaleStyle(@ColorRes int color) {
        setTabScaleStyleDefault(color, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Sets the indicator color only when the style says one was set; otherwise a nonzero
     * indicatorRes clears it. The custom view class is changed only when the style names one, and
     * setCustomTabView then rebuilds the tabs either way.
     */
    public void setTabStyle(TabStyle tabStyle) {
        int tabType = tabStyle.getTabType();
        if (tabStyle.hasIndicatorColorSet()) {
            tabLayout.setSelectedTabIndicatorColor(getColor2(tabStyle.getIndicatorColor()));
        } else if (tabStyle.getIndicatorRes() != 0) {
            tabLayout.clearIndicatorColor();
        }
        Class viewClass = tabStyle.getCustomViewClass();
        if (viewClass != null) {
            tabLayout.setCustomView(viewClass);
        }
        setCustomTabView(tabStyle);
        if (tabType == TAB_STYLE_TEXT) {
            TabLayout.ViewPagerOnTabSelectedListener pagerOnTabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabSelectedStyle(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setTabTextStyle(tab, scaleNormal, Typeface.DEFAULT);
                }

            };
            addOnTabSelectedListener(pagerOnTabSelectedListener);
            TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (selectedTab != null) {
                pagerOnTabSelectedListener.onTabSelected(selectedTab);
                return;
            }
            return;
        }
        if (tabType == TAB_STYLE_CUSTOM) {
            // A plain listener, not a pager-linked one, so tab clicks do not move the pager
            // through it. The direct call below bolds the current tab only if boldSelected is
            // true.
            TabLayout.OnTabSelectedListener pagerOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
                public void onTabReselected(TabLayout.Tab tab) {
                }

                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                    setTabTypefaceByStyle(true, tab, tabStyle);
                }

                public void onTabUnselected(TabLayout.Tab tab) {
                    setTabTypefaceByStyle(false, tab, tabStyle);
                }

            };
            addOnTabSelectedListener(pagerOnTabSelectedListener);
            TabLayout.Tab selectedTab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (selectedTab != null) {
                pagerOnTabSelectedListener.onTabSelected(selectedTab);
            }
        }
    }

    public void setWhiteInd(int selectedTextColor) {
        tabLayout.setRedTextAndWhiteInd(selectedTextColor);
    }

    /**
     * Implemented by page views that supply their own tab label and icon for
     * setPageViewsWithCustomTabs.
     */
    public interface TabItemProvider {
        TabItem getTabItem();

    }

    /**
     * Holder for one custom tab. iconRes becomes the label's background and title its text.
     */
    public static class TabItem {

        @DrawableRes
        int iconRes;
        String title;

        public int getIconRes() {
            return this.iconRes;
        }

        public String getTitle() {
            return this.title;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Starts as TAB_STYLE_CUSTOM with every size, padding, margin and resource at 0. With these
     * defaults tabs fill their parent, padding is kept, there are no margins, the text size is
     * unchanged and titled labels are black.
     */
    public static class TabStyle {
        int horizontalMargin;
        int paddingHorizontal;
        int paddingVertical;
        int verticalMargin;

        /**
         * Integer resource read as sp; 0 leaves the text size unchanged.
         */
        @IntegerRes
        int textSizeRes;
        @ColorRes
        int indicatorColor;
        /**
         * Must be true for indicatorColor to reach the tab indicator. indicatorColor is still used
         * as the label text color whether or not this is set.
         */
        boolean hasIndicatorColor;
        /**
         * Used as the label background. When no indicator color is set, a nonzero value also
         * clears the indicator color.
         */
        int indicatorRes;
        /**
         * When nonzero, drawn under the label text in place of the indicatorRes background.
         */
        @DrawableRes
        int drawableRes;
        /**
         * 0 means fill the parent; any other value is a square side length in pixels.
         */
        int tabSize;
        int tabType;
        /**
         * Read only by the TAB_STYLE_CUSTOM listener in setTabStyle.
         */
        boolean boldSelected;
        /**
         * When null, setTabStyle leaves the tab layout's current custom view class in place.
         */
        @Nullable
        Class<? extends View> customViewClass;

        public TabStyle() {
            tabType = TAB_STYLE_CUSTOM;
        }

        public int getTabType() {
            return this.tabType;
        }

        @Nullable
        public Class<? extends View> getCustomViewClass() {
            return this.customViewClass;
        }

        public int getDrawableRes() {
            return this.drawableRes;
        }

        public int getIndicatorRes() {
            return this.indicatorRes;
        }

        public int getHorizontalMargin() {
            return this.horizontalMargin;
        }

        public int getPaddingHorizontal() {
            return this.paddingHorizontal;
        }

        public int getVerticalMargin() {
            return this.verticalMargin;
        }

        public int getPaddingVertical() {
            return this.paddingVertical;
        }

        @IntegerRes
        public int getTextSizeRes() {
            return this.textSizeRes;
        }

        @ColorRes
        public int getIndicatorColor() {
            return this.indicatorColor;
        }

        public int getTabSize() {
            return this.tabSize;
        }

        public boolean hasIndicatorColorSet() {
            return this.hasIndicatorColor;
        }

        public void setCustomViewClass(Class<? extends View> customViewClass) {
            this.customViewClass = customViewClass;
        }

        public void setDrawableRes(@DrawableRes int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public void setIndicatorRes(int indicatorRes) {
            this.indicatorRes = indicatorRes;
        }

        public void setHorizontalMargin(int horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
        }

        public void setHasIndicatorColor(boolean hasIndicatorColor) {
            this.hasIndicatorColor = hasIndicatorColor;
        }

        public void setVerticalMargin(int verticalMargin) {
            this.verticalMargin = verticalMargin;
        }

        /**
         * TAB_STYLE_TEXT switches setTabStyle to the scale-and-bold listener and also divides the
         * text size by 1.2.
         */
        public void setTabType(int tabType) {
            this.tabType = tabType;
        }

        public void setPaddingVertical(int paddingVertical) {
            this.paddingVertical = paddingVertical;
        }

        public void setPaddingHorizontal(int paddingHorizontal) {
            this.paddingHorizontal = paddingHorizontal;
        }

        public void setTextSizeRes(@IntegerRes int textSizeRes) {
            this.textSizeRes = textSizeRes;
        }

        public void setIndicatorColor(@ColorRes int indicatorColor) {
            this.indicatorColor = indicatorColor;
        }

        public void setBoldSelected(boolean boldSelected) {
            this.boldSelected = boldSelected;
        }

        public boolean isBoldSelected() {
            return boldSelected;
        }

        public void setTabSize(int tabSize) {
            this.tabSize = tabSize;
        }
    }
}
