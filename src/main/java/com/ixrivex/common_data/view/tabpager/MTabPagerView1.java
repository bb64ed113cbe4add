/*
 * Builds a tab strip above a paging view, with left and right slots beside the strip for extra
 * icons, text and custom views. Most setPage overloads end in applyPageViews, which drops null
 * pages, stores the list in pageViews, and either passes the tab layout to the pager's
 * setupTabsFull or hides the strip when no page supplies a title or icon. The tab-style methods
 * then build one custom view per tab, looked up in pageViews by tab position, so pages must be
 * applied first. They also register selection listeners that scale, bold or restyle tabs, and
 * removeTabListener can detach the last listener registered.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.R;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.helper.ViewBuilder;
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

/**
 * 顶部的tab和 viewpager 页面
 */
public class MTabPagerView1 extends BaseView {
    /**
     * Scale for the selected text tab. setTabTextViewStyle also divides the style-2 text size by
     * this value, so the selected tab scaled up by 1.2 shows the configured size.
     */
    public static final float SELECTED_SCALE = 1.2f;
    public static final float NORMAL_SCALE = 1.0f;
    /**
     * Scales applied to the whole tab view in image-tab mode: 1.1 for the selected tab and 0.9 for
     * the others. setTabImageViews starts every tab at the smaller scale.
     */
    public static final float SELECTED_IMAGE_SCALE = 1.1f;
    public static final float UNSELECTED_IMAGE_SCALE = 0.9f;

    /**
     * Style codes are compared with == in setTextTabs, setTabStyle, setTabStyleIcon and
     * setImageTabs. Only 2 and 3 get a selection listener, so styles 1 and 4 get the tab views but
     * no per-selection restyling.
     */
    public static final int TAB_STYLE_1 = 1; //默认样式
    public static final int TAB_STYLE_2 = 2; //默认样式 + 大小变化
    public static final int TAB_STYLE_3 = 3; //默认样式 + 未选中有边框大小不变
    public static final int TAB_STYLE_4 = 4; //默认样式 未选中无边框大小不变

    /**
     * Read once from the tab_page_max_height_1 XML attribute, false when absent. It is only handed
     * to the pager in the constructor; setMaxHeight later goes to the pager directly and does not
     * update this field.
     */
    private boolean maxHeight;

    private LinearLayoutCompat parentLayout;
    private MTabLayout tabLayout;
    private MViewPager viewPager;
    private ConstraintLayout tabParent;

    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    /**
     * The page list last given to applyPageViews, after nulls were removed. Tab builders index it
     * by tab position, so it must have at least as many entries as there are tabs. setPages does
     * not update it.
     */
    private List<View> pageViews;
    /**
     * Holds only the most recent listener passed to addOnTabSelectedListener; earlier ones stay
     * registered on tabLayout but can no longer be removed through removeTabListener.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public MTabPagerView1(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The styled attributes are read and recycled before any view lookup. The six views are then
     * found by id and cast to their concrete types, and a mismatch in the layout throws
     * ClassCastException here. Backgrounds are made transparent last, because that step needs
     * parentLayout and tabParent already assigned.
     */
    public MTabPagerView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTabPagerView1);
            maxHeight = typedArray.getBoolean(R.styleable.MTabPagerView1_tab_page_max_height_1, false);
            typedArray.recycle();
        }
        tabLayout = (MTabLayout) findView(R.id.tab_layout);
        viewPager = (MViewPager) findView(R.id.m_view_pager);
        parentLayout = (LinearLayoutCompat) findView(R.id.ll_parent);
        tabParent = (ConstraintLayout) findView(R.id.cl_tab_parent);
        rightLayout = (LinearLayout) findView(R.id.ll_tab_right);
        leftLayout = (LinearLayout) findView(R.id.ll_tab_left);

        viewPager.setMaxHeight(maxHeight);
        setTransparentBackground();
    }

    /**
     * @param maxHeight      最大高度显示
     * @param pageListener   标题监听
     * @param selectListener 选中监听
     * @param pageViews      子列表
     */
    private void setPageViews(boolean maxHeight, MViewPager.TitleListener pageListener, MViewPager.PageCallback selectListener, List<View> pageViews) {
        // Private entry point for the listener-taking overloads. It always keeps pages loaded
        // (keepLoaded is true) and forwards the rest unchanged.
        applyPageViews(maxHeight, true, pageListener, selectListener, pageViews);
    }

    /**
     * Null pages are removed in place, so the caller's list must be modifiable when it holds a
     * null. This is why the varargs overloads copy Arrays.asList into a new ArrayList: the
     * fixed-size list from Arrays.asList would throw UnsupportedOperationException on remove.
     */
    private void applyPageViews(boolean maxHeight, boolean keepLoaded, MViewPager.TitleListener pageListener, MViewPager.PageCallback selectListener, List<View> pageViews) {
        if (pageViews.contains(null)) {
            Iterator<View> iterator = pageViews.iterator();
            while (iterator.hasNext()) {
                View next = iterator.next();
                if (next == null) {
                    iterator.remove();
                }
            }
        }
        // Stored before tab setup so the tab-style builders can later look up page i for tab i.
        this.pageViews = pageViews;
        boolean hasTabs = false;
        // A single page implementing TitledTabPage or IconTabPage is enough to switch to tab mode.
        // Pages with neither still get a tab slot from setupTabsFull and are passed along
        // unchanged.
        for (int i = 0; i < pageViews.size(); i++) {
            View view = pageViews.get(i);
            if (view instanceof MViewPager.TitledTabPage
                    || view instanceof MViewPager.IconTabPage) {
                hasTabs = true;
                break;
            }
        }
        // Without tabs, the strip is hidden and maxHeight, keepLoaded and both listeners are not
        // used; only the plain page list reaches the pager.
        if (hasTabs) {
            viewPager.setupTabsFull(tabLayout, maxHeight, keepLoaded, pageListener, selectListener, pageViews);
        } else {
            tabLayout.setVisibility(GONE);
            viewPager.setPages(pageViews);
        }
    }

    private void setTabViewLayout(int tabItemPadding, int tabItemMargin, int tabVerticalPadding, View tabView) {
        // A zero tabItemPadding makes each item MATCH_PARENT in both directions. Any other
        // value is used as a fixed pixel width and height, not as padding.
        if (tabItemPadding == 0) {
            // For example, tabItemPadding 0 gives MATCH_PARENT × MATCH_PARENT, while 120 gives a
            // 120×120 px item. Margins are applied the same way in both cases.
            setTabLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, tabItemMargin, tabVerticalPadding, tabView);
        } else {
            setTabLayoutParams(tabItemPadding, tabItemPadding, tabItemMargin, tabVerticalPadding, tabView);
        }
    }

    /**
     * Replaces each existing tab's view with a freshly created text view. setTextTabs sets the
     * view class on tabLayout right before calling this. Tabs are matched to pages by index, so
     * there must be at least as many pages as tabs.
     */
    private void setTabTextViews(int tabStyle, int textSizeRes, int textColorRes,
                                 int backgroundRes, int paddingHorizontal,
                                 int paddingVertical, int tabItemPadding,
                                 int tabItemMargin, int tabVerticalPadding,
                                 int iconRes) {

        // Nothing is rebuilt unless tabLayout reports tab type 2. The same check guards the image
        // and round-text builders.
        if (tabLayout.getTabType()
                != 2) {
            return;
        }

        // Any exception in the loop, such as pageViews being null or shorter than the tab count,
        // is printed and stops the loop. Tabs already processed keep their new views; the rest
        // keep their old ones.
        try {

            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = tabLayout.createCustomView();
                setTabViewLayout(tabItemPadding, tabItemMargin, tabVerticalPadding, customView);
                View pageView = pageViews.get(i);
                //设置其他属性
                if (customView instanceof TextView) {
                    // Only TextView instances get title, colour, size and background. Other view
                    // types still receive layout params and padding.
                    setTabTextViewStyle(tabStyle, textSizeRes, textColorRes, backgroundRes, iconRes, pageView, (TextView) customView);
                }
                // Horizontal padding is applied first. The vertical step then reads start and end
                // padding back from the view, so it keeps the horizontal values just set; a zero
                // leaves that axis as it is.
                if (paddingHorizontal != 0) {
                    customView.setPadding(paddingHorizontal, customView.getPaddingTop(), paddingHorizontal, customView.getPaddingBottom());
                }
                if (paddingVertical != 0) {
                    customView.setPadding(customView.getPaddingStart(), paddingVertical, customView.getPaddingEnd(), paddingVertical);
                }

                // customView is already dereferenced above, so a null view would have thrown
                // before this point. The check here only stops a missing tab from receiving the
                // view.
                if (tab != null && customView != null) {
                    tab.setCustomView(customView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FrameLayout params are built with the given size. The margins are written into the same
     * params object after it is attached, and a zero value leaves the corresponding margin at its
     * default.
     */
    private void setTabLayoutParams(int tabItemWidth, int tabItemHeight, int tabItemMargin, int tabVerticalPadding, View customView) {
        if (customView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabItemWidth, tabItemHeight);
            customView.setLayoutParams(params);
            if (tabVerticalPadding != 0) {
                params.topMargin = tabVerticalPadding;
                params.bottomMargin = tabVerticalPadding;
            }
            if (tabItemMargin != 0) {
                params.setMarginStart(tabItemMargin);
                params.setMarginEnd(tabItemMargin);
            }
        }
    }

    /**
     * Image tabs always use WRAP_CONTENT width and the given height, for example -2 (WRAP_CONTENT)
     * from setTabLayoutSize. The argument named tabItemPadding is passed to setTabLayoutParams as
     * the start and end margin, not as padding or size.
     */
    private void setTabImageViews(int tabStyle, int tabItemHeight, int paddingHorizontal,
                                  int paddingVertical, int tabItemPadding,
                                  int tabVerticalPadding) {

        if (tabLayout.getTabType()
                != 2) {
            return;
        }

        try {

            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = tabLayout.createCustomView();
                setTabLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabItemHeight, tabItemPadding, tabVerticalPadding, customView);
                // Each page is matched to its tab by index; only IconTabPage pages put an icon
                // into the ImageView.
                View view = pageViews.get(i);

                //设置其他属性
                if (customView instanceof ImageView) {
                    setTabImageIcon(tabStyle, view, (ImageView) customView);
                }
                if (paddingHorizontal != 0) {
                    customView.setPadding(paddingHorizontal, customView.getPaddingTop(), paddingHorizontal, customView.getPaddingBottom());
                }
                if (paddingVertical != 0) {
                    customView.setPadding(customView.getPaddingStart(), paddingVertical, customView.getPaddingEnd(), paddingVertical);
                }

                if (tab != null && customView != null) {
                    tab.setCustomView(customView);
                    // Every tab starts at the unselected 0.9 scale. setImageTabs then lifts the
                    // currently selected tab to 1.1 by calling its listener right away.
                    tab.view.setScaleX(UNSELECTED_IMAGE_SCALE);
                    tab.view.setScaleY(UNSELECTED_IMAGE_SCALE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like setTabTextViews, but each tab view is a TabTexRoundView. Title, colour,
     * background and padding go to its inner tv_tab_title TextView instead of the tab view itself.
     */
    private void setTabTexRoundViews(int tabStyle, int textColorRes,
                                     int backgroundRes,
                                     int tabItemPadding, int paddingHorizontal,
                                     int paddingVertical,
                                     int tabItemMargin, int tabVerticalPadding) {

        if (tabLayout.getTabType()
                != 2) {
            return;
        }

        try {

            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // The cast is inside the try. If the created view is some other type, the
                // ClassCastException is printed and the loop stops at the first tab.
                View customView = (TabTexRoundView) tabLayout.createCustomView();
                setTabViewLayout(tabItemPadding, tabItemMargin, tabVerticalPadding, customView);

                //设置其他属性
                if (customView instanceof TabTexRoundView) {

                    View view = pageViews.get(i);
                    TextView textView = customView.findViewById(R.id.tv_tab_title);

                    if (view instanceof MViewPager.TitledTabPage) {
                        String title = ((MViewPager.TitledTabPage) view).getPageTitle();
                        textView.setGravity(Gravity.CENTER);
                        // A zero colour resource falls back to black. Otherwise a stateful
                        // ColorStateList is kept whole so the text changes colour with the
                        // selected state, and a plain one is reduced to its single colour.
                        if (textColorRes == 0) {
                            textView.setTextColor(Color.BLACK);
                        } else {
                            ColorStateList colorStateList = getResources().getColorStateList(textColorRes);
                            if (colorStateList.isStateful()) {
                                textView.setTextColor(colorStateList);
                            } else {
                                textView.setTextColor(colorStateList.getDefaultColor());
                            }
                        }
                        // The background is applied when a resource is given on devices above
                        // Android M (API 23), or always for style 3. With style 3 and
                        // backgroundRes 0, setBackgroundResource(0) clears any existing
                        // background.
                        if ((backgroundRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || tabStyle == TAB_STYLE_3) {
                            textView.setBackgroundResource(backgroundRes);
                        }
                        textView.setText(title);
                    }
                    // As in setTabTextViews, horizontal padding goes first and vertical padding
                    // then keeps it. Here the padding is set on the inner text view, not on the
                    // round container.
                    if (paddingHorizontal != 0) {
                        textView.setPadding(paddingHorizontal, textView.getPaddingTop(), paddingHorizontal, textView.getPaddingBottom());
                    }
                    if (paddingVertical != 0) {
                        textView.setPadding(textView.getPaddingStart(), paddingVertical, textView.getPaddingEnd(), paddingVertical);
                    }

                }

                if (tab != null && customView != null) {
                    tab.setCustomView(customView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales and sets the typeface of the inner tv_tab_title of a TabTexRoundView tab. Scaling is
     * skipped on Android M (API 23) and below, but the typeface is still set there.
     */
    private void setTabTextStyle(TabLayout.Tab tab, float scale, Typeface typeface) {

        View customView = (TabTexRoundView) tab.getCustomView();
        if (customView instanceof TabTexRoundView) {
            TextView textView = customView.findViewById(R.id.tv_tab_title);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
            textView.setTypeface(typeface);
        }
    }

    /**
     * Sets the selected state on a text tab, so a stateful colour list set by setTabTextViewStyle
     * shows its selected colour.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean selected) {

        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setSelected(selected);
        }
    }

    /**
     * textSizeRes refers to an integer resource read as sp. For style 2 the size is divided by
     * SELECTED_SCALE: 18 becomes 15sp, and the selected tab's 1.2 scale brings it back to 18. A
     * zero resource leaves the view's default size.
     */
    private void setTabTextViewStyle(int tabStyle, int textSizeRes, int textColorRes, int backgroundRes, int iconRes, View pageView, TextView textView) {
        if (textSizeRes != 0) {
            int textSize = getResources().getInteger(textSizeRes);
            if (tabStyle == TAB_STYLE_2) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / SELECTED_SCALE);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }

        // Only TitledTabPage pages get text, gravity, colour and decoration; for other pages only
        // the size from the step above is applied.
        if (pageView instanceof MViewPager.TitledTabPage) {
            String title = ((MViewPager.TitledTabPage) pageView).getPageTitle();
            textView.setGravity(Gravity.CENTER);
            if (textColorRes == 0) {
                textView.setTextColor(Color.BLACK);
            } else {
                ColorStateList colorStateList = getResources().getColorStateList(textColorRes);
                if (colorStateList.isStateful()) {
                    textView.setTextColor(colorStateList);
                } else {
                    textView.setTextColor(colorStateList.getDefaultColor());
                }
            }
            // When decoration applies (same rule as the round tabs: a background above API 23, or
            // style 3), a non-zero iconRes takes priority. It is drawn as a 16dp×4dp drawable
            // under the text with 3dp spacing, and the background resource is then not applied.
            if ((backgroundRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || tabStyle == TAB_STYLE_3) {
                if (iconRes != 0) {
                    Drawable drawable = getResources().getDrawable(iconRes);
                    drawable.setBounds(0, 0, AppUtils.dp2px(16), AppUtils.dp2px(4));
                    textView.setCompoundDrawables(null, null, null, drawable);
                    textView.setCompoundDrawablePadding(AppUtils.dp2px(3));
                } else {
                    textView.setBackgroundResource(backgroundRes);

                }
            }
            textView.setText(title);
        }
    }

    /**
     * Only switches between bold and regular when the TabStyle asks for bold; with a null style or
     * bold false the typeface is left as it is.
     */
    private void applyTabTypeface(boolean selected, TabLayout.Tab tab, TabStyle tabStyle) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;
            if (tabStyle != null && tabStyle.bold) {
                textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /**
     * Sets the tab image only for IconTabPage pages; any other page leaves the ImageView empty.
     */
    private void setTabImageIcon(int tabStyle, View pageView, ImageView customView) {
        if (pageView instanceof MViewPager.IconTabPage) {
            customView.setImageResource(((MViewPager.IconTabPage) pageView).getIconRes());
        }
    }

    /**
     * TabStyle version of setTabTextViews. Fields are mapped as follows: itemWidth becomes the
     * item size (0 means MATCH_PARENT), sideMargin the start/end margin, verticalMargin the
     * top/bottom margin, indicatorColor the text colour resource, padding the horizontal padding
     * and paddingVertical the vertical padding.
     */
    private void setCustomTabView(TabStyle tabStyle) {

        if (tabLayout.getTabType()
                != 2) {
            return;
        }

        try {

            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {

                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = tabLayout.createCustomView();
                setTabViewLayout(tabStyle.itemWidth, tabStyle.sideMargin, tabStyle.verticalMargin, customView);
                View pageView = pageViews.get(i);
                //设置其他属性
                if (customView instanceof TextView) {
                    setTabTextViewStyle(tabStyle.style, tabStyle.textSizeRes, tabStyle.indicatorColor, tabStyle.backgroundRes, tabStyle.iconRes, pageView, (TextView) customView);
                }
                if (tabStyle.padding != 0) {
                    customView.setPadding(tabStyle.padding, customView.getPaddingTop(), tabStyle.padding, customView.getPaddingBottom());
                }
                if (tabStyle.paddingVertical != 0) {
                    customView.setPadding(customView.getPaddingStart(), tabStyle.paddingVertical, customView.getPaddingEnd(), tabStyle.paddingVertical);
                }

                if (tab != null && customView != null) {
                    tab.setCustomView(customView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds tabs by hand from view_item_tab_custom for every page implementing TabItemProvider:
     * white text, with the item's icon resource as the text background. Pages that do not
     * implement it get no tab, so tab positions no longer match page positions after such a page.
     * Null or empty input returns before any listener is added.
     */
    private void setUpSetCustomTab(List<View> pageViews) {

        if (pageViews == null || pageViews.size() == 0) {
            return;
        }

        tabLayout.setTabRippleColor(null);

        for (View view : pageViews) {

            if (view instanceof TabItemProvider) {
                TabItemInfo tabItem = ((TabItemProvider) view).getTabItem();
                int iconRes = tabItem.getIconRes();
                String title = tabItem.getTitle();
                TabLayout.Tab tab = tabLayout.newTab();
                View customView = tab.setCustomView(R.layout.view_item_tab_custom).getCustomView();
                if (customView != null) {
                    TextView tv_tab_item = customView.findViewById(R.id.tv_tab_item);
                    tv_tab_item.setTextColor(Color.WHITE);
                    tv_tab_item.setBackgroundResource(iconRes);
                    tv_tab_item.setText(title);
                }
                // Tabs are appended to whatever tabs already exist, and each call adds another
                // pair of listeners, so calling setPages twice doubles both.
                tabLayout.addTab(tab);
            }
        }
        // Keeps the strip in step with swipes: when the pager settles on a page, the tab at the
        // same position is selected. A position with no tab is ignored.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null) {
                    tab.select();
                }
            }
        });
        tabLayout.setSelectedTabIndicator(null);
        // The base ViewPagerOnTabSelectedListener moves the pager to the selected tab's position.
        // The override then also moves the pager to page 0 when the first tab is selected, and any
        // exception from that move is caught.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                int tabCount = tabLayout.getTabCount();
                if (tabCount > 0) {
                    if (tabLayout.getTabAt(0) == tab) {
                        //当点击的是  第一个  tab的时候 显示页面跳转到第一个
                        try {
                            viewPager.setCurrentItem(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
        });
    }

    /**
     * Registers the listener on tabLayout and remembers it, replacing any earlier remembered one.
     * The style methods register their own listeners through here, so a later style call takes
     * over what removeTabListener removes.
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        tabSelectedListener = listener;
        tabLayout.addOnTabSelectedListener(listener);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Nullable
    public View getCurrentView() {
        // Returns null only when the pager field is null; otherwise the pager decides which view
        // counts as current.
        if (viewPager == null) {
            return null;
        }
        return viewPager.getCurrentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_page_tab_layout_1;
    }

    public LinearLayout getLlTabRight() {
        return rightLayout;
    }

    /**
     * Detaches the tab layout from its parent so the caller can put it elsewhere. The field still
     * points to it, so the style methods keep working on it, but the width methods cast its layout
     * params to ConstraintLayout params and fail, printing the error, if the new parent uses
     * another type.
     */
    public MTabLayout getRemoveTabLayout() {
        MTabLayout tabLayout = getTabLayout();
        ViewGroup parent = (ViewGroup) tabLayout.getParent();
        if (parent != null) {
            parent.removeView(tabLayout);
        }
        return tabLayout;

    }

    public MTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Returns "" unless the current page is a TitledTabPage with a non-empty title, so callers
     * never get null.
     */
    public String getTabTitle() {
        int index = viewPager.getCurrentItem();
        View view = viewPager.getCurrentView();
        String title = "";
        if (view instanceof MViewPager.TitledTabPage) {
            String pageTitle = ((MViewPager.TitledTabPage) view).getPageTitle();
            if (!TextUtils.isEmpty(pageTitle)) {
                title = pageTitle;
            }
        }

        return title;
    }

    public MViewPager getViewPager() {
        return viewPager;
    }

    public LinearLayoutCompat getViewParent() {
        return parentLayout;
    }

    /**
     * Separate path from applyPageViews: the pager gets the pages, and tabs come only from
     * TabItemProvider pages. pageViews is not updated, so the text and image tab builders do not
     * see these pages.
     */
    public void setPages(List<View> pageViews) {
        viewPager.setPages(pageViews);
        setUpSetCustomTab(pageViews);
    }

    /**
     * Each pair supplies a drawable resource and its click listener and is added through
     * addRightIcon in order, so icons appear left to right in argument order.
     */
    public void addRightIcons(Pair<Integer, OnClickListener>... runnablePairs) {
        for (Pair<Integer, OnClickListener> runnablePair : runnablePairs) {
            addRightIcon(runnablePair.first, runnablePair.second);
        }
    }

    /**
     * Inflated against rightLayout without attaching, so it gets rightLayout's layout params
     * before being added. The click listener goes on the item's image view, not on the text.
     */
    public View addRightTextItem(String title, OnClickListener clickListener) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_viewpager_textview, rightLayout, false);
        view.findViewById(R.id.iv_item_top_bar_img).setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.id.iv_item_top_bar_txt)).setText(title);
        rightLayout.addView(view);
        return view;
    }

    /**
     * 中间添加自定义布局,默认不透明
     */
    public void addMiddleViewDefault(View mainView) {
        addMiddleView(mainView, false);
    }

    /**
     * 在parentLayout中viewpager的上方添加自定义布局
     *
     * @param mainView    添加自定义view
     * @param transparent 是否透明
     */
    public void addMiddleView(View mainView, boolean transparent) {
        // A null view is logged and ignored instead of throwing.
        if (mainView == null) {
            Logger.logVerbose(
                    "BaseView",
                    "addMiddleView: view == null");
            return;
        }
        // Inserting at the pager's index shifts the pager down by one, so the new view sits just
        // before it. If the pager is not a child of parentLayout, the index is -1 and addView
        // appends at the end.
        int viewpagerIndex = parentLayout.indexOfChild(viewPager);
        //获取子控件的布局参数
        ViewGroup.LayoutParams lp = mainView.getLayoutParams();
        // A view without layout params gets full width and wrap-content height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The colour is set and then the background is removed entirely, so parentLayout ends up
        // with no background drawable at all.
        if (transparent) {
            parentLayout.setBackgroundColor(Color.TRANSPARENT);
            parentLayout.setBackground(null);
        }
        parentLayout.addView(mainView, viewpagerIndex, lp);
    }

    /**
     * 添加到左侧布局
     */
    public View addLeftView(View view) {
        leftLayout.addView(view);
        return view;
    }

    /**
     * 添加可选中的图标按钮
     */
    public CheckImageView addRightCheckIcon(@DrawableRes int iconRes, CheckImageView.OnCheckedChangeListener listener) {
        // Shortcut for a visible check icon on the right.
        return addRightCheckImage(true, iconRes, listener);
    }

    /**
     * 添加文本按钮
     *
     * @param visible     是否显示
     * @param title       描述
     * @param clickLister 事件
     */
    public View addLeftItem(boolean visible, String title, OnClickListener clickLister) {

        // The item is inflated without a parent, and only its image view gets the click listener.
        // leftLayout's params are cast to ConstraintLayout params, so its parent must be a
        // ConstraintLayout; a width of 0 makes it fill the space its constraints allow. The tab
        // layout is shrunk to wrap content to make room. The method returns leftLayout, not the
        // new item.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_viewpager_textview, null);
        ImageView imageView = view.findViewById(R.id.iv_item_top_bar_img);
        TextView textView = view.findViewById(R.id.iv_item_top_bar_txt);
        imageView.setOnClickListener(clickLister);
        textView.setText(title);
        ViewGroup.MarginLayoutParams tabLeft = (ConstraintLayout.LayoutParams) leftLayout.getLayoutParams();
        tabLeft.width = 0;
        tabLeft.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        leftLayout.setLayoutParams(tabLeft);
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
        leftLayout.addView(view);
        ViewGroup.MarginLayoutParams tabLayoutParam = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        tabLayoutParam.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        tabLayoutParam.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        tabLayout.setLayoutParams(tabLayoutParam);
        return leftLayout;
    }

    /**
     * 添加可选中的图标按钮
     */
    public CheckImageView addCheckIcon(boolean visible, @DrawableRes int iconRes, OnClickListener listener) {
        // The check listener is null and a plain click listener is set instead, so taps reach the
        // caller as ordinary clicks.
        CheckImageView checkImageView = addRightCheckImage(visible, iconRes, null);
        checkImageView.setOnClickListener(listener);
        return checkImageView;
    }

    /**
     * 添加可选中的图标按钮
     */
    public CheckImageView addRightCheckImage(boolean visible, @DrawableRes int iconRes, CheckImageView.OnCheckedChangeListener listener) {
        // The factory is given rightLayout, but adding the view is still done here; visibility is
        // set before it is added.
        CheckImageView iconView = TopbarItemFactory.inflateCheckableImageView(rightLayout, iconRes, listener);
        iconView.setVisibility(visible ? VISIBLE : GONE);
        rightLayout.addView(iconView);
        return iconView;
    }

    public View addRightView(View view, OnClickListener listener) {
        rightLayout.addView(view);
        view.setOnClickListener(listener);
        return view;
    }

    public ImageView addRightImage(boolean visible, @DrawableRes int resIcon, OnClickListener listener) {
        ImageView iconView = TopbarItemFactory.inflateImageView(rightLayout, resIcon, listener);
        iconView.setVisibility(visible ? VISIBLE : GONE);
        rightLayout.addView(iconView);
        return iconView;
    }

    /**
     * Text size comes from the font_size_xs integer resource. The text is only set when isEmpty2
     * reports it as non-empty; otherwise the view is added with no text.
     */
    public TextView addRightText(boolean visible, @ColorRes int feedTypeColor, String title, View.OnClickListener listener) {
        TextView textView = ViewBuilder.createTextView(getContext(), R.integer.font_size_xs, feedTypeColor, 0);
        if (!isEmpty2(title)) {
            textView.setText(title);
        }
        textView.setOnClickListener(listener);
        textView.setVisibility(visible ? VISIBLE : GONE);
        rightLayout.addView(textView);
        return textView;
    }

    /**
     * Equivalent to applyPageViews(true, true, null, null, pageViews), reached through
     * setPageListWithListener and the private setPageViews.
     */
    public void setPageList(List<View> pageViews) {
        setPageListWithListener(true, null, pageViews);
    }

    /**
     * Called by the constructor. The setBackground(int) used here is this class's overload, so it
     * paints parentLayout, not this view; parentLayout is then set to the same resource once more.
     * The tab area is cleared and the divider is removed.
     */
    public void setTransparentBackground() {
        int transparent = R.color.transparent;
        setBackground(transparent);
        setTabLayoutBackground(transparent);
        parentLayout.setDividerDrawable(null);
        parentLayout.setBackgroundResource(transparent);
    }

    public View addRightItem(boolean visible, @DrawableRes int iconRes, OnClickListener listener) {

        View view = TopbarItemFactory.inflateIconView(rightLayout.getContext(), rightLayout, iconRes, listener);
        rightLayout.addView(view);
        view.setVisibility(visible ? VISIBLE : GONE);
        return view;
    }

    public void hideTabLayout() {
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Varargs are copied into an ArrayList so null pages can be removed in applyPageViews.
     */
    public void setPageViews(boolean maxHeight, MViewPager.PageCallback selectListener, View... pageViews) {
        setPageViews(maxHeight, null, selectListener, new ArrayList<>(Arrays.asList(pageViews)));
    }

    public void setPageViewsWithListener(boolean maxHeight, MViewPager.PageCallback selectListener, List<View> pageViews) {
        setPageViews(maxHeight, null, selectListener, pageViews);
    }

    public void setPageListWithListener(boolean maxHeight, MViewPager.TitleListener titleListener, List<View> pageViews) {
        setPageViews(maxHeight, titleListener, null, pageViews);
    }

    public void setPageViewsWithPageListener(boolean maxHeight, MViewPager.TitleListener pageListener, View... pageViews) {
        setPageListWithListener(maxHeight, pageListener, new ArrayList<>(Arrays.asList(pageViews)));
    }

    /**
     * Unlike the listener-taking overloads, keepLoaded is chosen by the caller here and no
     * listeners are passed.
     */
    public void setPageListNoListener(boolean maxHeight, boolean keepLoaded, List<View> pageViews) {
        applyPageViews(maxHeight, keepLoaded, null, null, pageViews);

    }

    public ImageView addRightIcon(@DrawableRes int iconRes, OnClickListener listener) {
        return addRightImage(true, iconRes, listener);
    }

    public void setPageListMaxHeight(boolean keepLoaded, List<View> pageViews) {
        applyPageViews(true, keepLoaded, null, null, pageViews);
    }

    /**
     * 添加简单无监听嵌套
     */
    public void setPageViewsSimple(boolean maxHeight, boolean keepLoaded, View... pageViews) {
        applyPageViews(maxHeight, keepLoaded, null, null, new ArrayList<>(Arrays.asList(pageViews)));
    }

    public void setPageViewsWithoutListener(boolean maxHeight, View... pageViews) {
        setPageListWithListener(maxHeight, null, new ArrayList<>(Arrays.asList(pageViews)));
    }


    /**
     * Chain trace: setPageViewsWithListener2(null) calls setPageViewsWithPageListener(true, null),
     * which calls setPageListWithListener, then the private setPageViews, ending in
     * applyPageViews(true, true, null, null, pages).
     */
    public void setPageViewsDefault(View... pageViews) {
        setPageViewsWithListener2(null, pageViews);
    }

    /**
     * Despite the name, the view is inserted as the first child of parentLayout, not into
     * leftLayout. A null view is logged and ignored, and missing layout params get the same
     * full-width, wrap-content default as addMiddleView.
     */
    public void addLeftViewAtStart(View mainView) {
        if (mainView == null) {
            Logger.logVerbose(
                    "BaseView",
                    "addMiddleView: view == null");
            return;
        }
        //获取子控件的布局参数
        ViewGroup.LayoutParams lp = mainView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parentLayout.addView(mainView, 0, lp);
    }

    public void setPageViewsWithSelect(boolean maxHeight, boolean keepLoaded, MViewPager.PageCallback pageListener, View... pageViews) {
        applyPageViews(maxHeight, keepLoaded, null, pageListener, new ArrayList<>(Arrays.asList(pageViews)));
    }

    public void setPageViewsWithPageListener2(boolean maxHeight, boolean keepLoaded, MViewPager.TitleListener pageListener, View... pageViews) {
        applyPageViews(maxHeight, keepLoaded, pageListener, null, new ArrayList<>(Arrays.asList(pageViews)));
    }

    public void setPageListWithFlags(boolean maxHeight, boolean keepLoaded, List<View> pageViews) {
        applyPageViews(maxHeight, keepLoaded, null, null, pageViews);

    }


    /**
     * The view is created and returned at once, but only added to rightLayout 500 ms later on a
     * Handler bound to the calling thread's Looper, so this must run on a thread with a Looper.
     * Until then the returned view has no parent. The single-element array lets the Runnable
     * capture the view.
     */
    public View addDelayedRightIcon(boolean visible, @DrawableRes int resIcon, OnClickListener listener) {
        View[] view = new View[1];
        view[0] = TopbarItemFactory.inflateFixedWidthView(rightLayout.getContext(), rightLayout, resIcon, listener);
        view[0].setVisibility(visible ? VISIBLE : GONE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The width check runs after the delay, so it sees laid-out dimensions. If
                // rightLayout is wider than 200 px, its width is capped at 80dp before the view is
                // added.
                if (rightLayout.getWidth() > 200) {
                    rightLayout.getLayoutParams().width = AppUtils.dp2px(80);
                }
                rightLayout.addView(view[0]);
            }
        }, 500);
        return view[0];
    }


    public void setPageViewsWithFlags(boolean maxHeight, boolean keepLoaded, View... pageViews) {
        applyPageViews(maxHeight, keepLoaded, null, null, new ArrayList<>(Arrays.asList(pageViews)));
    }

    public void setPageViewsMaxHeight(boolean keepLoaded, View... pageViews) {
        applyPageViews(true, keepLoaded, null, null, new ArrayList<>(Arrays.asList(pageViews)));
    }

    public void setTabLayoutSize(int paddingHorizontal, int paddingVertical, int tabItemMargin, int tabVerticalMargin) {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so image tabs get wrap-content height and
        // style 2 scaling.
        setTabLayoutMode(-2, paddingHorizontal, paddingVertical, tabItemMargin, tabVerticalMargin);
    }

    public void setMaxHeight2(boolean maxHeight) {
        // Forwards the flag to the pager's setScrollEnabled, not to its max-height setting.
        viewPager.setScrollEnabled(maxHeight);
    }

    public void setSelectedColorStyle(boolean indicatorColor, @ColorInt int selectedColor, int backgroundRes,
                                      int tabHeightLayout, int paddingHorizontal, int paddingVertical,
                                      int verticalMargin, int mainColor) {
        // Either colours the indicator or clears it. Unselected text always uses the color_999999
        // resource and selected text uses selectedColor. The remaining parameters are not read.
        if (indicatorColor) {
            tabLayout.setSelectedTabIndicatorColor(selectedColor);
        } else {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_999999), selectedColor);
    }

    /**
     * 设置文字 tab 的风格
     *
     * @param tabStyle          tabStyle 默认是1
     *                          tabStyle = 2 默认样式 + 大小变化
     *                          tabStyle = 3 默认样式 + 未选中有边框大小不变
     *                          tabStyle = 4 默认样式 + 未选中无边框大小不变
     * @param textSizeRes       字体大小
     * @param indicatorColor    是否按文字颜色设置指示器颜色
     * @param textColorRes      文字颜色
     * @param backgroundRes     背景
     * @param paddingHorizontal tab 的左右内边距
     * @param paddingVertical   tab 的上下内边距
     * @param iconRes           icon
     */
    public void setTextTabs(int tabStyle,
                            int textSizeRes,
                            boolean indicatorColor,
                            int textColorRes,
                            int backgroundRes,
                            int tabHeightLayout,
                            int paddingHorizontal,
                            int paddingVertical,
                            int verticalMargin,
                            int mainColor,
                            int iconRes) {


        // The indicator follows the text colour when asked. Otherwise it is cleared only if a
        // background resource is given, and left alone when there is neither.
        if (indicatorColor) {
            this.tabLayout.setSelectedTabIndicatorColor(getColor2(textColorRes));
        } else if (backgroundRes != 0) {
            this.tabLayout.clearIndicatorColor();
        }

        // The view class is set before setTabTextViews so its createCustomView calls produce
        // TextViews.
        this.tabLayout.setCustomView(TextView.class);

        setTabTextViews(tabStyle, textSizeRes, textColorRes, backgroundRes, paddingHorizontal, paddingVertical, tabHeightLayout, verticalMargin, mainColor, iconRes);

        if (tabStyle == TAB_STYLE_2) {      //点亮的时候大小变化
            // The selected tab is scaled to 1.2 and bolded; the unselected one goes back to 1.0
            // and regular. The super calls keep the pager following the selected tab. Each
            // selection also stops the voice player and notifies the host.
            TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabBold(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setTabScale(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(tabSelectedListener);
            TabLayout tabLayout = this.tabLayout;
            // The current tab was selected before this listener existed, so it is called by hand
            // to bring that tab to the selected scale. This also moves the pager to that tab and
            // fires the voice-stop and host notification once during setup.
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tab != null) {
                tabSelectedListener.onTabSelected(tab);
            }
        } else if (tabStyle == TAB_STYLE_3) {    //默认样式 + 未选中有边框大小不变
            // Style 3 keeps sizes unchanged and only stops the voice player and notifies the host
            // on each selection. It does not extend ViewPagerOnTabSelectedListener, so it does not
            // move the pager itself.
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * 背景色
     */
    public void setBackground(@ColorRes int idRes) {
        // Applies to parentLayout, not to this view's own background.
        parentLayout.setBackgroundResource(idRes);
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setCurrentItemLazy(int position) {
        viewPager.setCurrentItemLazy(position);
    }

    public void setDivLine(@Nullable Drawable divider) {
        parentLayout.setDividerDrawable(divider);
    }

    public void setIndicatorColor(@ColorInt int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    public void setMainColor(@ColorInt int color) {
        tabLayout.setMainColor(color);
    }

    public void setMainColorId(@ColorRes int mainColor) {
        setMainColor(getResources().getColor(mainColor));
    }

    public void setMaxHeight(boolean maxHeight) {
        viewPager.setMaxHeight(maxHeight);
    }

    public void setPageMeasureListener(MViewPager.MeasureListener measureListener) {
        viewPager.setMeasureListener(measureListener);
    }

    /**
     * 设置viewpage和 本容器的高度
     */
    public void setPageParams(int height) {
        // Both the pager and parentLayout get the same fixed height in pixels, so the tab strip
        // shares that height with the pager inside parentLayout.
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams parentParams = parentLayout.getLayoutParams();
        parentParams.height = height;
        parentLayout.setLayoutParams(parentParams);
    }

    public void setPagerListener(MViewPager.TitleListener listener) {
        if (viewPager != null) {
            viewPager.setPageListener(listener);
        }
    }

    public void setShowTabLayout(boolean show) {
        if (show) {
            tabLayout.setVisibility(VISIBLE);
        } else {
            tabLayout.setVisibility(GONE);
        }
    }

    public void setTabGravity(int gravity) {
        tabLayout.setTabGravity(gravity);
    }

    public void setTabIndicatorFullWidth(boolean indicatorFullWidth) {
        if (tabLayout != null) {
            tabLayout.setTabIndicatorFullWidth(indicatorFullWidth);
        }
    }

    public void setTabLayoutBackground(@DrawableRes int resId) {
        tabParent.setBackgroundResource(resId);
        // Tab layout background colour is cleared so the tabParent background shows through.
        tabLayout.clearBackgroundColor();
    }

    public void setTabScaleStyle(@ColorRes int indicatorColor) {
        // Chain trace: setTabTextScale(idRes, 0, …) calls setTabPageStyleDefault(false, idRes, 0,
        // …), which calls setTabPageStyle(0, false, idRes, 0, …), which ends in
        // setTextTabs(STYLE_2, 0, false, idRes, 0, …). The result keeps the default text size,
        // uses idRes for the text colour and adds style-2 scaling with no background.
        setTabTextScale(indicatorColor, 0, 0, 0, 0, 0, 0);
    }

    /**
     * TabStyle version of setTextTabs. If viewClass is null, tabLayout keeps whatever view class
     * it was given earlier. For style 3 the listener also bolds the selected tab and un-bolds the
     * previous one when bold is set.
     */
    public void setTabStyle(TabStyle style) {

        int tabStyle = style.style;

        if (style.indicatorColored) {
            this.tabLayout.setSelectedTabIndicatorColor(getColor2(style.indicatorColor));
        } else if (style.backgroundRes != 0) {
            this.tabLayout.clearIndicatorColor();
        }

        Class<? extends View> viewClass = style.getViewClass();
        if (viewClass != null) {
            this.tabLayout.setCustomView(viewClass);
        }

        setCustomTabView(style);

        if (tabStyle == MTabPagerView1.TAB_STYLE_2) {      //点亮的时候大小变化
            TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabBold(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setTabScale(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(tabSelectedListener);
            TabLayout tabLayout = this.tabLayout;
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tab != null) {
                tabSelectedListener.onTabSelected(tab);
            }
        } else if (tabStyle == MTabPagerView1.TAB_STYLE_3) {    //默认样式 + 未选中有边框大小不变
            TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                    applyTabTypeface(true, tab, style);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    applyTabTypeface(false, tab, style);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
            addOnTabSelectedListener(tabSelectedListener);
            TabLayout tabLayout = this.tabLayout;
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            // As in setTextTabs, the already selected tab is passed through the new listener right
            // away, so it starts bold when bold is set.
            if (tab != null) {
                tabSelectedListener.onTabSelected(tab);
            }
        }

    }

    public void setWhiteInd(int indColor) {
        tabLayout.setRedTextAndWhiteInd(indColor);
    }

    public void setMainColorDefault() {
        tabLayout.setMainColor(getResources().getColor(R.color.main_color));
    }

    public void setTabBottomMargin() {
        // The margin is only applied when tabParent's params support margins; otherwise the call
        // does nothing.
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.tab_layout_bottom_margin);
        ViewGroup.LayoutParams layoutParams = tabParent.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = bottomMargin;
            tabParent.setLayoutParams(marginLayoutParams);
        }
    }

    public void setTabLayoutWrapWidth() {
        // Each width setter casts the tab layout's params to ConstraintLayout params; if it has
        // been moved into another parent type, the cast fails and the error is printed.
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same startMargin, in dp, is used for both the left and right margins. The width is a
     * fraction of the parent: for example, percentWidth 0.5f gives half the parent width.
     */
    public void setTabLayoutWidthPercent(int startMargin, float percentWidth) {
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            layoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            layoutParams.leftMargin = AppUtils.dp2px(startMargin);
            layoutParams.rightMargin = AppUtils.dp2px(startMargin);
            layoutParams.matchConstraintPercentWidth = percentWidth;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabLayoutMatchWidth() {
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabPageStyle(@IntegerRes int textSizeRes,
                                boolean indicatorColor,
                                @ColorRes int textColorRes,
                                int backgroundRes,
                                int tabHeightLayout,
                                int paddingHorizontal,
                                int paddingVertical,
                                int verticalMargin,
                                int mainColor) {

        // Always uses style 2 with no icon; the other arguments pass through to setTextTabs
        // unchanged.
        setTextTabs(MTabPagerView1.TAB_STYLE_2, textSizeRes,
                indicatorColor, textColorRes,
                backgroundRes, tabHeightLayout, paddingHorizontal,
                paddingVertical, verticalMargin, mainColor, 0);
    }

    /**
     * Implemented by page views that want a hand-built tab in setPages; pages without it get no
     * tab.
     */
    public interface TabItemProvider {
        TabItemInfo getTabItem();
    }

    /**
     * Scaling happens only above Android M (API 23); the typeface is set on all versions. Custom
     * views that are not TextViews are left unchanged.
     */
    public void setTabScale(TabLayout.Tab tab, float scale, Typeface typeface) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
            textView.setTypeface(typeface);
        }
    }

    public void setTabBold(TabLayout.Tab tab) {
        setTabScale(tab, SELECTED_SCALE, Typeface.DEFAULT_BOLD);
    }

    public void setTabModeFixed() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public void setTabGravityCenter() {
        setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    public void setTabGravityStart() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_START);
    }

    public void setPageViewsWithListener2(MViewPager.TitleListener pageListener, View... pageViews) {
        setPageViewsWithPageListener(true, pageListener, pageViews);
    }

    /**
     * Always style 2, so tabs get the 1.1 and 0.9 image scaling listener.
     */
    public void setTabLayoutMode(int tabHeight, int paddingHorizontal, int paddingVertical, int tabItemMargin, int tabVerticalMargin) {
        setImageTabs(MTabPagerView1.TAB_STYLE_2, tabHeight, paddingHorizontal, paddingVertical, tabItemMargin, tabVerticalMargin);
    }

    public void setTabTextScale(@ColorRes int idRes, int iconRes,
                                int tabHeightLayout,
                                int paddingHorizontal,
                                int paddingVertical,
                                int verticalMargin,
                                int mainColor) {


        // The second argument, iconRes, is passed on as backgroundRes, and text size stays at the
        // default because setTabPageStyle is given 0.
        setTabPageStyleDefault(false, idRes, iconRes, tabHeightLayout,
                paddingHorizontal, paddingVertical, verticalMargin, mainColor);

    }

    /**
     * Removes only the listener remembered by addOnTabSelectedListener; listeners registered
     * earlier stay on tabLayout.
     */
    public void removeTabListener() {
        if (tabLayout != null) {
            if (tabSelectedListener != null) {
                tabLayout.removeOnTabSelectedListener(tabSelectedListener);
            }
        }
    }

    public void setTabPageStyleDefault(boolean indicatorColor,
                                       @ColorRes int textColorRes,
                                       int backgroundRes,
                                       int tabHeightLayout,
                                       int paddingHorizontal,
                                       int paddingVertical,
                                       int verticalMargin,
                                       int mainColor) {
        // Fixes text size at 0, so setTextTabs keeps the default size under style 2.
        setTabPageStyle(0, indicatorColor, textColorRes, backgroundRes, tabHeightLayout, paddingHorizontal, paddingVertical, verticalMargin, mainColor);
    }

    public void setTabPageStyleFour(@IntegerRes int textSizeRes,
                                    boolean indicatorColor,
                                    @ColorRes int textColorRes,
                                    int backgroundRes,
                                    int tabHeightLayout,
                                    int paddingHorizontal,
                                    int paddingVertical,
                                    int verticalMargin,
                                    int mainColor) {
        // Style 4 builds the text tabs but registers no selection listener, so sizes and typefaces
        // stay fixed.
        setTextTabs(MTabPagerView1.TAB_STYLE_4, textSizeRes,
                indicatorColor, textColorRes,
                backgroundRes, tabHeightLayout, paddingHorizontal,
                paddingVertical, verticalMargin, mainColor, 0);
    }


    public void setCurrentItemSmooth(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
    }

    public void setStatusBarPadding() {
        // The top padding is parentLayout's top padding plus the status bar height. Start, end and
        // bottom are also copied from parentLayout, and all four replace tabParent's own padding.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        tabParent.setPadding(parentLayout.getPaddingStart(), parentLayout.getPaddingTop() + statusBarHeight,
                parentLayout.getPaddingEnd(), parentLayout.getPaddingBottom());
    }

    public void setTabPadding(int tabParentPaddingStart, int parentPaddingTop,
                              int tabParentPaddingEnd, int tabParentPaddingBottom) {
        tabParent.setPadding(tabParentPaddingStart, parentPaddingTop, tabParentPaddingEnd, tabParentPaddingBottom);
    }

    public void setDefaultTabStyle() {
        setTransparentBackground();
        // Resets backgrounds to transparent, then passes the white, bottom_tab_title and white
        // colour resources to the tab layout.
        tabLayout.setResColors(R.color.white, R.color.bottom_tab_title, R.color.white);
    }

    public void resetPageBackground() {
        setBackground(R.color.transparent);
        parentLayout.setDividerDrawable(null);
        // parentLayout becomes transparent while the tab area and the pager are painted white
        // directly.
        tabParent.setBackgroundColor(Color.WHITE);
        viewPager.setBackgroundColor(Color.WHITE);
    }

    /**
     * 使用 TabTexRoundView 作为 tab 的风格
     * tabStyle = 2 默认样式 + 大小变化
     * tabStyle = 3 默认样式 + 未选中有边框大小不变
     * tabStyle = 4 默认样式 + 未选中无边框大小不变
     */
    public void setTabStyleIcon(int tabStyle,
                                boolean indicatorColor,
                                @ColorRes int textColorRes,
                                @DrawableRes int backgroundRes,
                                int tabHeight,
                                int paddingHorizontal,
                                int paddingVertical,
                                int verticalMargin,
                                int mainColor) {

        // Same indicator rule as setTextTabs: colour it from the text colour when asked, otherwise
        // clear it only if a background is given.
        if (indicatorColor) {
            this.tabLayout.setSelectedTabIndicatorColor(getColor2(textColorRes));
        } else if (backgroundRes != 0) {
            this.tabLayout.clearIndicatorColor();
        }

        // The view class is set before setTabTexRoundViews, whose cast expects each created view
        // to be a TabTexRoundView.
        this.tabLayout.setCustomView(TabTexRoundView.class);

        setTabTexRoundViews(tabStyle, textColorRes, backgroundRes,
                tabHeight, paddingHorizontal,
                paddingVertical, verticalMargin, mainColor);

        if (tabStyle == MTabPagerView1.TAB_STYLE_2) {      //点亮的时候大小变化
            TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    // Scaling and bold are applied to the inner title text, not the round
                    // container, so the container keeps its size.
                    setTabTextStyle(tab, SELECTED_SCALE, Typeface.DEFAULT_BOLD);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setTabTextStyle(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(tabSelectedListener);
            TabLayout tabLayout = this.tabLayout;
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tab != null) {
                tabSelectedListener.onTabSelected(tab);
            }
        } else if (tabStyle == MTabPagerView1.TAB_STYLE_3) {    //默认样式 + 未选中有边框大小不变
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().onTabChanged();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

    }

    /**
     * tabStyle = 2 默认样式 + 大小变化
     * tabStyle = 3 默认样式 + 未选中有边框大小不变
     * tabStyle = 4 默认样式 + 未选中无边框大小不变
     */
    public void setTabStyleWithIcon(int tabStyle,
                                    boolean indicatorColor,
                                    @ColorRes int textColorRes,
                                    @DrawableRes int backgroundRes,
                                    int tabHeightLayout,
                                    int paddingHorizontal, int paddingVertical,
                                    int verticalMargin,
                                    int mainColor,
                                    @DrawableRes int iconRes) {

        // Text size 0 keeps the default size. A non-zero iconRes draws an indicator under the text
        // in place of the background when decoration applies.
        setTextTabs(tabStyle, 0, indicatorColor, textColorRes,
                backgroundRes, tabHeightLayout, paddingHorizontal,
                paddingVertical, verticalMargin, mainColor, iconRes);
    }

    /**
     * tabStyle = 2 默认样式 + 大小变化
     * tabStyle = 3 默认样式 + 未选中有边框大小不变
     * tabStyle = 4 默认样式 + 未选中无边框大小不变
     */
    public void setTabStyleLite(int tabStyle,
                                boolean indicatorColor,
                                @ColorRes int textColorRes,
                                @DrawableRes int backgroundRes,
                                int tabHeightLayout,
                                int paddingHorizontal,
                                int paddingVertical,
                                int verticalMargin,
                                int mainColor) {

        // Same as setTabStyleWithIcon with no icon, so the background resource is used when
        // decoration applies.
        setTextTabs(tabStyle, 0, indicatorColor, textColorRes,
                backgroundRes, tabHeightLayout, paddingHorizontal,
                paddingVertical, verticalMargin, mainColor, 0);
    }

    public void setImageTabs(int tabStyle,
                             int tabHeight,
                             int paddingHorizontal,
                             int paddingVertical,
                             int tabItemMargin,
                             int tabVerticalMargin) {

        // The underline indicator is removed; the selected image tab is shown by scale and
        // selected state instead.
        this.tabLayout.setSelectedTabIndicator(null);
        this.tabLayout.setCustomView(ImageView.class);

        setTabImageViews(tabStyle, tabHeight, paddingHorizontal, paddingVertical, tabItemMargin, tabVerticalMargin);

        if (tabStyle == MTabPagerView1.TAB_STYLE_2) {      //点亮的时候大小变化
            // Neither override calls super, so this listener only changes scale and the selected
            // state and does not move the pager by itself.
            TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.view.setScaleX(SELECTED_IMAGE_SCALE);
                    tab.view.setScaleY(SELECTED_IMAGE_SCALE);
                    tab.view.setSelected(true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.view.setScaleX(UNSELECTED_IMAGE_SCALE);
                    tab.view.setScaleY(UNSELECTED_IMAGE_SCALE);
                    tab.view.setSelected(false);
                }
            };
            addOnTabSelectedListener(tabSelectedListener);
            TabLayout tabLayout = this.tabLayout;
            TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tab != null) {
                tabSelectedListener.onTabSelected(tab);
            }
        }

    }

    /**
     * Settings bundle read by setTabStyle and setCustomTabView. The style defaults to 3 and every
     * other field starts at 0, false or null. itemWidth 0 means MATCH_PARENT. indicatorColor is a
     * colour resource used both for the indicator, when indicatorColored is set, and for the tab
     * text colour.
     */
    public static class TabStyle {
        int style = MTabPagerView1.TAB_STYLE_3;
        @ColorRes
        int indicatorColor;
        int itemWidth;
        @DrawableRes
        int iconRes;
        int backgroundRes;
        @IntegerRes
        int textSizeRes;
        int padding;
        int paddingVertical;
        int sideMargin;
        int verticalMargin;
        boolean indicatorColored;
        boolean bold;
        /**
         * Null means setTabStyle leaves tabLayout's current view class in place.
         */
        Class<? extends View> viewClass;

        public int getStyle() {
            return style;
        }

        public Class<? extends View> getViewClass() {
            return viewClass;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getItemMargin() {
            return sideMargin;
        }

        public int getPadding() {
            return padding;
        }

        public int getVerticalMargin() {
            return verticalMargin;
        }

        public int getPaddingVertical() {
            return paddingVertical;
        }

        public int getTextSizeRes() {
            return textSizeRes;
        }

        public int getIndicatorColor() {
            return indicatorColor;
        }

        public int getItemWidth() {
            return itemWidth;
        }

        public boolean isIndicatorColored() {
            return indicatorColored;
        }

        public void setViewClass(Class<? extends View> viewClass) {
            this.viewClass = viewClass;
        }

        public boolean isBold() {
            return bold;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        /**
         * Stores the start/end margin applied to every text tab, in pixels.
         */
        public void setItemMargin(int sideMargin) {
            this.sideMargin = sideMargin;
        }

        public void setIndicatorColored(boolean indicatorColored) {
            this.indicatorColored = indicatorColored;
        }

        public void setVerticalMargin(int verticalMargin) {
            this.verticalMargin = verticalMargin;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public void setPaddingVertical(int paddingVertical) {
            this.paddingVertical = paddingVertical;
        }

        public void setPadding(int padding) {
            this.padding = padding;
        }

        public void setTextSizeRes(@IntegerRes int textSizeRes) {
            this.textSizeRes = textSizeRes;
        }

        public void setBold(boolean bold) {
            this.bold = bold;
        }

        /**
         * 0 makes each item MATCH_PARENT; any other value becomes both its width and height in
         * pixels.
         */
        public void setItemWidth(int itemWidth) {
            this.itemWidth = itemWidth;
        }

        /**
         * Takes a colour resource id, not a colour value; it is resolved through getColor2 for the
         * indicator and through getColorStateList for the text.
         */
        public void setIndicatorColor2(int indicatorColor) {
            this.indicatorColor = indicatorColor;
        }
    }

    /**
     * Data for one hand-built tab in setPages. iconRes becomes the background of the tab's text
     * view, and title becomes its text.
     */
    public static class TabItemInfo {
        @DrawableRes
        int iconRes;
        String title;

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
