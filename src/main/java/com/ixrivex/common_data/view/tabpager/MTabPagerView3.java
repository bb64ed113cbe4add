/*
 * Combines a tab strip, left and right header slots and a pager, and keeps tab selection and the
 * pager's page in step. Pages and tabs are loaded first, through the setTabItems methods or
 * setTabItemsCustom. A setup method or setTabStyle then swaps each existing tab's view for a
 * freshly created custom view and registers a selection listener. That listener restyles the
 * selected tab and, for text and round tabs, stops voice playback and asks the host for a
 * subtitle. Styling calls only touch tabs that already exist, so they must come after the calls
 * that create tabs. Listeners added by the setup methods pile up on the tab layout, while only the
 * latest one is kept for removal.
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

import java.util.List;

/**
 * 集合标题栏+tab切换+左右侧按钮＋viewPager
 */
public class MTabPagerView3 extends BaseView {

    /**
     * Values for the int style argument. In the text, round and TabStyle setups, STYLE_SCALE
     * scales and emboldens the selected tab. STYLE_BOLD adds a listener that restyles only through
     * TabStyle's boldTitle. Any other value, STYLE_PLAIN included, adds no listener there. Image
     * tabs always get a listener, but it rescales only for STYLE_SCALE.
     */
    public static final int STYLE_PLAIN = 0x1;
    public static final int STYLE_SCALE = 0x2;
    public static final int STYLE_BOLD = 0x3;

    /**
     * BOLD_SCALE and NORMAL_SCALE scale the text of selected and unselected text tabs.
     * SELECTED_SCALE and UNSELECTED_SCALE scale whole image tab views. BOLD_SCALE matches the 1.2
     * divisor used for text sizes in styleTabText.
     */
    public static final float BOLD_SCALE = 1.2f;
    public static final float SELECTED_SCALE = 1.05f;
    public static final float NORMAL_SCALE = 1f;
    public static final float UNSELECTED_SCALE = 0.9f;
    /**
     * Child views looked up once in the constructor and never reassigned; every public method
     * reaches the layout through these fields.
     */
    private MViewPager3 viewPager;
    private MTabLayout tabLayout;
    /**
     * Holds only the most recent listener given to addOnTabSelectedListener. Earlier listeners
     * stay registered on the tab layout but can no longer be removed through
     * removeTabSelectedListener.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private LinearLayoutCompat viewParent;
    private LinearLayout tabParent;
    private LinearLayout rightLayout;
    private LinearLayout leftLayout;

    /**
     * Comes from the tab_page_max_height attribute, false when absent, and is handed to the pager
     * once in the constructor. setMaxHeight later changes the pager without updating this field.
     */
    private boolean maxHeight;

    public MTabPagerView3(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The attribute is read only when inflated from XML; the one-argument constructor passes null,
     * so maxHeight stays false.
     */
    public MTabPagerView3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTabPagerView);
            maxHeight = typedArray.getBoolean(R.styleable.MTabPagerView_tab_page_max_height, false);
            typedArray.recycle();
        }
        // The casts expect the layout from getLayoutId to hold these ids with exactly these view
        // types.
        tabLayout = (MTabLayout) findView(R.id.tab_layout);
        viewPager = (MViewPager3) findView(R.id.m_view_pager);
        viewParent = (LinearLayoutCompat) findView(R.id.ll_parent);
        tabParent = (LinearLayout) findView(R.id.ll_tab_parent);
        rightLayout = (LinearLayout) findView(R.id.ll_tab_right);
        leftLayout = (LinearLayout) findView(R.id.ll_tab_left);
        // Must come after the pager lookup above, since it is the first use of that field.
        viewPager.setMaxHeight(maxHeight);
    }

    /**
     * Selected look for STYLE_SCALE text tabs: 1.2 scale and the default bold typeface, undone by
     * applyTabTextStyle with NORMAL_SCALE on unselect.
     */
    private void applyBoldTab(TabLayout.Tab tab) {
        applyTabTextStyle(tab, BOLD_SCALE, Typeface.DEFAULT_BOLD);
    }

    /**
     * Replaces the view of every tab already in the tab layout with a new one from
     * createCustomView, so the caller sets the custom view class first; with no tabs nothing
     * happens. Tab i takes the title of pager item i, or "" when the pager has no item there.
     * topRes arrives here as drawableRes.
     */
    private void createTextTabs(int style, @IntegerRes int textSizeRes, @ColorRes int indicatorColorRes, int backgroundRes, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2, @DrawableRes int drawableRes) {
        int tabLayoutMode = tabLayout.getTabType();
        // Proceeds only when getTabType() returns 2; any other value leaves the current tab views
        // untouched.
        if (tabLayoutMode != 2) {
            return;
        }
        // An exception ends the loop and is only printed, so tabs before the failing one keep
        // their new views and later ones keep their old views.
        try {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = tabLayout.createCustomView();
                setViewSize(viewSize, viewMargin, viewMargin2, customView);
                String title = getPageTitle2(i);

                // Only TextView custom views get title, size and colours; other types are still
                // sized, padded and attached without text.
                if (customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    styleTabText(style, textSizeRes, indicatorColorRes, backgroundRes, drawableRes, title, textView);
                }
                // Horizontal padding goes on first and vertical second. The second call reads back
                // start and end, so when both are non-zero both survive. Zero keeps the view's own
                // padding on that axis.
                if (paddingHorizontal != 0) {
                    customView.setPadding(paddingHorizontal, customView.getPaddingTop(), paddingHorizontal, customView.getPaddingBottom());
                }
                if (paddingVertical != 0) {
                    customView.setPadding(customView.getPaddingStart(), paddingVertical, customView.getPaddingEnd(), paddingVertical);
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
     * Same per-tab loop as createTextTabs for image views. Width is always WRAP_CONTENT, and
     * height is viewSize taken as is, without setViewSize's rule that turns 0 into MATCH_PARENT.
     */
    private void createImageTabs(int style, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        int tabLayoutMode = tabLayout.getTabType();
        if (tabLayoutMode != 2) {
            return;
        }
        try {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = tabLayout.createCustomView();
                setViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, viewSize, viewMargin, viewMargin2, customView);
                String title = getPageTitle2(i);

                if (customView instanceof ImageView) {
                    ImageView textView = (ImageView) customView;
                    applyImageTabText(style, title, textView);
                }
                if (paddingHorizontal != 0) {
                    customView.setPadding(paddingHorizontal, customView.getPaddingTop(), paddingHorizontal, customView.getPaddingBottom());
                }
                if (paddingVertical != 0) {
                    customView.setPadding(customView.getPaddingStart(), paddingVertical, customView.getPaddingEnd(), paddingVertical);
                }
                if (tab != null && customView != null) {
                    tab.setCustomView(customView);
                    // tab.view is the tab's container, so the whole tab is scaled down to 0.9 at
                    // first. setupImageTabs' listener lifts the selected one to SELECTED_SCALE
                    // when the style is STYLE_SCALE.
                    tab.view.setScaleX(UNSELECTED_SCALE);
                    tab.view.setScaleY(UNSELECTED_SCALE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relies on setupRoundCountTabs having set TabTexRoundCountView as the custom view class;
     * another class makes the cast throw, and the catch only prints it and ends the loop. Styling
     * and padding go to the inner tv_tab_title text rather than the outer view.
     */
    private void createTexRoundCountTabs(int style, @ColorRes int indicatorColorRes, int backgroundRes, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        int tabLayoutMode = tabLayout.getTabType();
        if (tabLayoutMode != 2) {
            return;
        }
        try {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TabTexRoundCountView customView = (TabTexRoundCountView) tabLayout.createCustomView();
                setViewSize(viewSize, viewMargin, viewMargin2, customView);
                if (customView instanceof TabTexRoundCountView) {
                    String title = getPageTitle2(i);
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    textView.setGravity(Gravity.CENTER);
                    // Colour resource 0 falls back to black. A stateful list is set whole, so the
                    // text follows the tab's selected state. A plain list collapses to its default
                    // colour.
                    if (indicatorColorRes == 0) {
                        textView.setTextColor(Color.BLACK);
                    } else {
                        ColorStateList colorStateList = this.getResources().getColorStateList(indicatorColorRes);
                        if (colorStateList.isStateful()) {
                            textView.setTextColor(colorStateList);
                        } else {
                            textView.setTextColor(colorStateList.getDefaultColor());
                        }
                    }
                    // The background is set when a resource is given on API 24 or higher, or
                    // always for STYLE_BOLD. With STYLE_BOLD and backgroundRes 0,
                    // setBackgroundResource(0) removes any background.
                    if ((backgroundRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || style == STYLE_BOLD) {
                        textView.setBackgroundResource(backgroundRes);
                    }
                    textView.setText(title);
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

    private void applyImageTabText(int style, String title, ImageView textView) {
    }

    /**
     * Same as createTexRoundCountTabs, but expects TabTexRoundView, the class that setupRoundTabs
     * sets.
     */
    private void createTexRoundTabs(int style, @ColorRes int indicatorColorRes, int backgroundRes, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        int tabLayoutMode = tabLayout.getTabType();
        if (tabLayoutMode != 2) {
            return;
        }
        try {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TabTexRoundView customView = (TabTexRoundView) tabLayout.createCustomView();
                setViewSize(viewSize, viewMargin, viewMargin2, customView);
                if (customView instanceof TabTexRoundView) {
                    String title = getPageTitle2(i);
                    TextView textView = customView.findViewById(R.id.tv_tab_title);
                    textView.setGravity(Gravity.CENTER);
                    if (indicatorColorRes == 0) {
                        textView.setTextColor(Color.BLACK);
                    } else {
                        ColorStateList colorStateList = this.getResources().getColorStateList(indicatorColorRes);
                        if (colorStateList.isStateful()) {
                            textView.setTextColor(colorStateList);
                        } else {
                            textView.setTextColor(colorStateList.getDefaultColor());
                        }
                    }
                    if ((backgroundRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || style == STYLE_BOLD) {
                        textView.setBackgroundResource(backgroundRes);
                    }
                    textView.setText(title);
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
     * Builds fresh FrameLayout params, in pixels or the MATCH_PARENT/WRAP_CONTENT constants, and
     * replaces any the view had. The margins are written into the same params object after it is
     * set, so they still apply at the next layout, for example when the tab attaches the view.
     * viewMargin2 sets top and bottom and viewMargin sets start and end; zero leaves that pair at
     * 0. A null view is ignored.
     */
    private void setViewLayoutParams(int width, int height, int viewMargin, int viewMargin2, View customView) {
        if (customView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            customView.setLayoutParams(layoutParams);
            if (viewMargin2 != 0) {
                layoutParams.topMargin = viewMargin2;
                layoutParams.bottomMargin = viewMargin2;
            }
            if (viewMargin != 0) {
                layoutParams.setMarginStart(viewMargin);
                layoutParams.setMarginEnd(viewMargin);
            }
        }
    }

    /**
     * viewSize 0 makes the view fill its tab on both axes. Any other value gives a square, so 120
     * gives 120×120 px.
     */
    private void setViewSize(int viewSize, int viewMargin, int viewMargin2, View customView) {
        if (viewSize == 0) {
            setViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, viewMargin, viewMargin2, customView);
        } else {
            setViewLayoutParams(viewSize, viewSize, viewMargin, viewMargin2, customView);
        }
    }

    /**
     * Marks a TextView custom view selected, so a state-list colour or background shows its
     * selected state; other view types are left alone.
     */
    private void setCustomViewSelected(TabLayout.Tab tab, boolean isSelected) {
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setSelected(isSelected);
        }
    }

    /**
     * Styles tv_tab_title inside a round custom view: 1.2 scale with bold when selected, 1.0 with
     * the default typeface when unselected. Scaling happens only above API 23, so older devices
     * get only the typeface change.
     */
    private void applyRoundTabStyle(TabLayout.Tab tab, float scale, Typeface bold) {
        TabTexRoundView customView = (TabTexRoundView) tab.getCustomView();
        if (customView instanceof TabTexRoundView) {
            TextView textView = customView.findViewById(R.id.tv_tab_title);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
            textView.setTypeface(bold);
        }
    }

    /**
     * Returns "" when the pager has no item at that position. Otherwise it returns the item's title as
     * stored.
     */
    private String getPageTitle2(int position) {
        TabItem item = viewPager.getTabBean(position);
        String pageTitle = "";
        if (item != null) {
            pageTitle = item.title;
        }
        return pageTitle;
    }

    /**
     * The text size comes from an integer resource read as sp. For STYLE_SCALE it is divided by
     * 1.2, because the selected tab is later scaled by BOLD_SCALE. A resource of 18 gives 15sp,
     * which shows at about 18sp when selected and 15sp otherwise. A resource id of 0 keeps the
     * view's own size.
     */
    private void styleTabText(int style, @IntegerRes int textSizeRes, @ColorRes int indicatorColorRes, int backgroundRes, @DrawableRes int drawableRes, String title, TextView textView) {
        if (textSizeRes != 0) {
            int textSize = getResources().getInteger(textSizeRes);
            if (style == STYLE_SCALE) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize / 1.2f);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
        textView.setGravity(Gravity.CENTER);
        // Same colour rule as the round tabs: 0 means black, a stateful list follows selection,
        // and a plain list uses its default colour.
        if (indicatorColorRes == 0) {
            textView.setTextColor(Color.BLACK);
        } else {
            ColorStateList colorStateList = this.getResources().getColorStateList(indicatorColorRes);
            if (colorStateList.isStateful()) {
                textView.setTextColor(colorStateList);
            } else {
                textView.setTextColor(colorStateList.getDefaultColor());
            }
        }
        // Decoration runs when backgroundRes is set on API 24 or higher, or for STYLE_BOLD. Inside
        // it a drawableRes wins: the drawable goes below the text and backgroundRes is not
        // applied.
        if ((backgroundRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || style == STYLE_BOLD) {

            if (drawableRes != 0) {
                Drawable icon = getResources().getDrawable(drawableRes);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set here
                // to 16×4 dp; without them the drawable would have no size. The text and drawable
                // are 3 dp apart.
                icon.setBounds(0, 0, AppUtils.dp2px(16), AppUtils.dp2px(4));
                textView.setCompoundDrawables(null, null, null, icon);
                textView.setCompoundDrawablePadding(AppUtils.dp2px(3));
            } else {
                textView.setBackgroundResource(backgroundRes);
            }
        }
        textView.setText(title);
    }

    /**
     * Plain TextView version of applyRoundTabStyle, used by the STYLE_SCALE listeners. Scaling
     * applies only above API 23, and custom views that are not TextViews are untouched.
     */
    private void applyTabTextStyle(TabLayout.Tab tab, float scale, Typeface bold) {
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
            textView.setTypeface(bold);
        }
    }

    /**
     * Used by setTabStyle's STYLE_BOLD listener. The typeface changes only when the TabStyle has
     * boldTitle set, so without it selection changes nothing here.
     */
    private void applyTabBoldStyle(boolean bold, TabLayout.Tab tab, TabStyle style) {
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (style != null && style.boldTitle) {
                textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /**
     * TabStyle form of createTextTabs. sideMargin becomes the start and end margin, and topMargin
     * the top and bottom margin, of each tab view.
     */
    private void setCustomTabView(TabStyle style) {
        int tabLayoutMode = tabLayout.getTabType();
        if (tabLayoutMode != 2) {
            return;
        }
        try {
            int tabCount = tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View customView = tabLayout.createCustomView();
                setViewSize(style.viewSize, style.sideMargin, style.topMargin, customView);
                String title = getPageTitle2(i);
                if (customView instanceof TextView) {
                    TextView textView = (TextView) customView;
                    styleTabText(style.style, style.textSizeRes, style.indicatorColorRes, style.backgroundRes, style.drawableRes, title, textView);
                }
                if (style.paddingHorizontal != 0) {
                    customView.setPadding(style.paddingHorizontal, customView.getPaddingTop(), style.paddingHorizontal, customView.getPaddingBottom());
                }
                if (style.paddingVertical != 0) {
                    customView.setPadding(customView.getPaddingStart(), style.paddingVertical, customView.getPaddingEnd(), style.paddingVertical);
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
     * Appends one tab per item that implements TabItemProvider, in list order, after any tabs
     * already present. Other items are skipped, so tab i lines up with page i only when every item
     * is a provider. A null or empty list returns before anything changes.
     */
    private void setUpSetCustomTab(List<com.ixrivex.common_data.view.tabpager.TabItem> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Passing null turns off the touch ripple on tabs.
        tabLayout.setTabRippleColor(null);
        for (com.ixrivex.common_data.view.tabpager.TabItem tabItem : data) {
            if (!(tabItem instanceof TabItemProvider)) {
                continue;
            }
            TabItemProvider provider = (TabItemProvider) tabItem;
            CustomTabItem tab = provider.getTabItem();
            int iconRes = tab.getIconRes();
            String title = tab.getTitle();
            TabLayout.Tab newTab = tabLayout.newTab();
            // Inflates view_item_tab_custom into the tab. The item's icon becomes the background
            // of tv_tab_item, under white title text.
            View customView = newTab.setCustomView(R.layout.view_item_tab_custom).getCustomView();
            if (customView != null) {
                TextView view = customView.findViewById(R.id.tv_tab_item);
                view.setTextColor(Color.WHITE);
                view.setBackgroundResource(iconRes);
                view.setText(title);
            }
            tabLayout.addTab(newTab);
        }
        // Pager to tabs: when a page is selected, the tab at the same index is selected. An index
        // with no tab is ignored.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab tabAt = tabLayout.getTabAt(position);
                if (tabAt != null) {
                    tabAt.select();
                }
            }
        });
        // Null removes the sliding selection indicator.
        tabLayout.setSelectedTabIndicator(null);
        // Tabs to pager: the library listener's super call moves the pager to the tab's position.
        // For the first tab, setCurrentItem(0) is called once more inside a try whose exceptions
        // are only printed.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (tabLayout.getTabCount() > 0 && tabLayout.getTabAt(0) == tab) {
                    try {
                        viewPager.setCurrentItem(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Each call adds one more listener to the tab layout and overwrites the remembered one. A
     * setup method called twice therefore leaves both sets of listeners active.
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    @Override
    public void destroy() {
        try {
            viewPager.release();
        } catch (Exception e) {
            Logger.logWithException("BaseView", "destroy: ", e);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Null when the pager lookup gave null; otherwise whatever the pager reports as its current
     * view.
     */
    @Nullable
    public View getCurrentView() {
        if (viewPager == null) {
            return null;
        }
        return viewPager.getCurrentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_page_tab_layout_3;
    }

    /**
     * Detaches the tab layout from its parent and returns it, so a caller can place it elsewhere.
     * The field still points at it, so the tab setters here keep working. A second call, with the
     * layout already detached, just returns it.
     */
    public MTabLayout getRemoveTabLayout() {
        MTabLayout tabLayout = getTabLayout();
        ViewGroup viewGroup = (ViewGroup) tabLayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(tabLayout);
        }
        return tabLayout;
    }

    public MTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Looks at the pager's current page view. Returns "" unless that view is a TitleProvider with
     * a non-empty title.
     */
    public String getTabTitle() {
        int currentItem = viewPager.getCurrentItem();
        View view = viewPager.getCurrentView();
        String title = "";
        if (view instanceof MViewPager3.TitleProvider) {
            String temp = ((MViewPager3.TitleProvider) view).getPageTitle();
            if (!TextUtils.isEmpty(temp)) {
                title = temp;
            }
        }
        return title;
    }

    public MViewPager3 getViewPager() {
        return viewPager;
    }

    public LinearLayoutCompat getViewParent() {
        return viewParent;
    }

    /**
     * Centres the tabs within the tab layout through its tab gravity.
     */
    public void centerTabs() {
        setTabGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * Inflated against rightLayout and appended after existing right items. GONE takes the image
     * out of the row's layout rather than only hiding it.
     */
    public ImageView addRightImageButton(boolean visible, @DrawableRes int resId, View.OnClickListener l) {
        ImageView view = TopbarItemFactory.inflateImageView(rightLayout, resId, l);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightLayout.addView(view);
        return view;
    }

    public View addLeftView(View v) {
        leftLayout.addView(v);
        return v;
    }

    /**
     * Inserts the view at the pager's index in viewParent, so it sits just before the pager and
     * pushes it back one place. Without layout params it gets full width and wrapped height. If
     * the pager were not a child of viewParent the index would be -1, and addView appends at the
     * end. A null view is logged and ignored.
     */
    public void addMiddleView(View view) {
        if (view == null) {
            Logger.logVerbose("BaseView", "addMiddleView: view == null");
            return;
        }

        int index = viewParent.indexOfChild(viewPager);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        viewParent.addView(view, index, layoutParams);
    }


    /**
     * Goes through the weighted-width variant, so the left slot takes the spare width.
     */
    public View addLeftTextItem(boolean visible, String title, View.OnClickListener l) {
        return addLeftTextItemWithWidth(visible, title, l, false);
    }

    public View addLeftTextItemDefault(String title, View.OnClickListener l) {
        return addLeftTextItem(true, title, l);
    }

    /**
     * Inflated with a null parent, so the item root's XML layout params are dropped. The click
     * listener goes on the image only. lessWrap true makes the left slot wrap its content; false
     * gives it weight 1 and width 0 so it takes the spare width. In both cases the tab layout is
     * set to wrap with weight 0. Each call adds another item to the same slot and returns the
     * slot, not the new item. The casts need both views to sit in a LinearLayout.
     */
    public View addLeftTextItemWithWidth(boolean visible, String title, View.OnClickListener l, boolean lessWrap) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_item_viewpager_textview, null);
        ImageView imgView = view.findViewById(R.id.iv_item_top_bar_img);
        TextView textView = view.findViewById(R.id.iv_item_top_bar_txt);
        imgView.setOnClickListener(l);
        textView.setText(title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        if (lessWrap) {
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.weight = 1;
            layoutParams.width = 0;
        }
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        leftLayout.setLayoutParams(layoutParams);
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
        leftLayout.addView(view);
        LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        tabLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabLayoutParams.weight = 0;
        tabLayout.setLayoutParams(tabLayoutParams);
        return leftLayout;
    }

    public CheckImageView addRightCheckImage(@DrawableRes int resId, CheckImageView.OnCheckedChangeListener listener) {
        return addRightCheckImageView(true, resId, listener);
    }

    /**
     * Builds the checkable image with no check listener and attaches a plain click listener
     * instead.
     */
    public CheckImageView addRightCheckableImage(boolean visible, @DrawableRes int src, View.OnClickListener listener) {
        CheckImageView imageView = addRightCheckImageView(visible, src, null);
        imageView.setOnClickListener(listener);
        return imageView;
    }

    /**
     * Appended to the right slot as is; the click listener is set after adding, and the same view
     * is returned.
     */
    public View addRightView(View view, View.OnClickListener l) {
        rightLayout.addView(view);
        view.setOnClickListener(l);
        return view;
    }

    public ImageView addRightImage(@DrawableRes int resId, View.OnClickListener l) {
        return addRightImageButton(true, resId, l);
    }

//    Hide the tab layout.
    public void hideTabLayout(){
        if (tabLayout!=null){
            tabLayout.setVisibility(GONE);
        }
    }

    /**
     * The view is created now but added to the right slot only after 500 ms. A Handler built this
     * way uses the calling thread's Looper, so this must be called from a thread that has one,
     * normally the main thread. When the delay ends, a slot wider than 200 px has its width set to
     * 80 dp, and the following addView requests the layout that applies it. The returned view
     * stays unattached until then. The one-element array lets the Runnable reach the view.
     */
    public View addRightImageDelayed(boolean visible, @DrawableRes int resId, View.OnClickListener l) {
        final View[] view = new View[1];
        view[0] = TopbarItemFactory.inflateFixedWidthView(rightLayout.getContext(), rightLayout, resId, l);
        view[0].setVisibility(visible ? View.VISIBLE : View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rightLayout.getWidth() > 200) {
                    rightLayout.getLayoutParams().width = AppUtils.dp2px(80);
                }

                rightLayout.addView(view[0]);
            }
        }, 500);
        return view[0];
    }

    /**
     * Adds each drawable and listener pair as a visible image, in argument order; no arguments
     * adds nothing.
     */
    public void addRightImages(Pair<Integer, View.OnClickListener>... icons) {
        for (Pair<Integer, View.OnClickListener> icon : icons) {
            addRightImage(icon.first, icon.second);
        }
    }

    /**
     * Makes viewParent and tabParent transparent, clears the tab layout's own background colour
     * through setTabLayoutBackground, and removes the divider between viewParent's children.
     */
    public void clearBackgrounds() {
        setBackground(R.color.transparent);
        setTabLayoutBackground(R.color.transparent);
        viewParent.setDividerDrawable(null);
        viewParent.setBackgroundResource(R.color.transparent);
    }

    /**
     * Same as setTabItemsWithListeners with no title listener and no page listener.
     */
    public void setTabItems(boolean isFirst, boolean isSecond, List<com.ixrivex.common_data.view.tabpager.TabItem> tabTitles) {
        setTabItemsWithListeners(isFirst, isSecond, null, null, tabTitles);
    }

    /**
     * The pager's setupTabLayout builds pages and tabs together from the data, given the tab
     * layout; the two booleans pass through unchanged.
     */
    public void setTabItemsWithListeners(boolean isFirst, boolean isSecond, MViewPager3.TitleChangeListener titleListener, MViewPager3.PageListener pageListener, List<com.ixrivex.common_data.view.tabpager.TabItem> data) {
        viewPager.setupTabLayout(tabLayout, isFirst, isSecond, titleListener, pageListener, data);
    }

    /**
     * Loads the pages first, then builds the provider tabs and both sync listeners from the same
     * list.
     */
    public void setTabItemsCustom(List<com.ixrivex.common_data.view.tabpager.TabItem> data) {
        viewPager.setPagesDefault(data);
        setUpSetCustomTab(data);
    }

    public void setSwipeEnabled(boolean b) {
        viewPager.setScrollEnabled(b);
    }

    /**
     * Removes only the remembered listener; earlier ones stay. It does nothing when no listener
     * was ever added.
     */
    public void removeTabSelectedListener() {
        if (tabLayout == null || tabSelectedListener == null) {
            return;
        }
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * The boolean chooses whether the pager animates to the new page.
     */
    public void setCurrentItemSmooth(int index, boolean b) {
        viewPager.setCurrentItem(index, b);
    }

    public CheckImageView addRightCheckImageView(boolean visible, @DrawableRes int src, CheckImageView.OnCheckedChangeListener listener) {
        CheckImageView imageView = TopbarItemFactory.inflateCheckableImageView(rightLayout, src, listener);
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightLayout.addView(imageView);
        return imageView;
    }

    public View addRightTopBarButton(boolean visible, @DrawableRes int src, View.OnClickListener l) {
        View view = TopbarItemFactory.inflateBackgroundView(rightLayout.getContext(), rightLayout, src, l);
        rightLayout.addView(view);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Unlike clearBackgrounds, the tab bar and pager get opaque white while viewParent stays
     * transparent.
     */
    public void resetBackgroundColors() {
        setBackground(R.color.transparent);
        viewParent.setDividerDrawable(null);
        tabParent.setBackgroundColor(Color.WHITE);
        viewPager.setBackgroundColor(Color.WHITE);
    }

    public View addRightTopBarItem(boolean visible, @DrawableRes int src, View.OnClickListener l) {
        View view = TopbarItemFactory.inflateIconView(rightLayout.getContext(), rightLayout, src, l);
        rightLayout.addView(view);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return view;
    }

    public void applyMainColor() {
        tabLayout.setMainColor(getResources().getColor(R.color.main_color));
    }

    public void setTabModeScrollable() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * The status bar height comes from ScreenUtils, or from the statusbar_view_height dimension
     * when that returns 0. tabParent's padding is rebuilt from viewParent's padding plus that
     * height, so tabParent's earlier padding is replaced and repeated calls do not stack.
     */
    public void setStatusBarPadding() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        if (statusBarHeight == 0) {
            statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);
        }
        tabParent.setPadding(viewParent.getPaddingLeft(), viewParent.getPaddingTop() + statusBarHeight, viewParent.getPaddingRight(), viewParent.getPaddingBottom());
    }

    /**
     * Centres a wrap-width tab layout in tabParent; weight 0 stops it stretching. Any failure,
     * such as params that are not LinearLayout params, is printed and ignored.
     */
    public void setTabLayoutWrap() {
        try {
            tabParent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 0;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabGravityFill() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Like setTabLayoutWrap, but the tab layout spans tabParent's full width.
     */
    public void setTabLayoutFillWidth() {
        try {
            tabParent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.weight = 0;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabColors(@ColorInt int color, @ColorInt int
            selectColor, @ColorInt int indicatorColor) {
        tabLayout.setColors(color, selectColor, indicatorColor);
    }

    /**
     * Image tabs in STYLE_SCALE with no top or bottom margin.
     */
    public void setTabImageSize(int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin) {
        setupImageTabsStyle2(viewSize, paddingHorizontal, paddingVertical, viewMargin, 0);
    }

    /**
     * Scale-style text tabs with only an indicator colour. With every size 0, tabs fill their
     * slots and keep their own padding and margins.
     */
    public void setTabScaleStyle(@ColorRes int indicatorColorRes) {
        setTextTabStyle(indicatorColorRes, 0, 0, 0, 0, 0, 0);
    }

    /**
     * drawBackground is false here, so the indicator colour is never applied; a non-zero
     * backgroundRes clears the indicator instead.
     */
    public void setTextTabStyle(@ColorRes int indicatorColorRes, int backgroundRes, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        setTextTabsWithSize(false, indicatorColorRes, backgroundRes, viewSize, paddingHorizontal, paddingVertical, viewMargin, viewMargin2);
    }

    public void setTextTabsWithSize(boolean drawBackground, @ColorRes int indicatorColorRes, int backgroundRes, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        setScaledTextTabs(0, drawBackground, indicatorColorRes, backgroundRes, viewSize, paddingHorizontal, paddingVertical, viewMargin, viewMargin2);
    }

    /**
     * Always STYLE_SCALE, with no drawable under the text.
     */
    public void setScaledTextTabs(@IntegerRes int textSizeRes, boolean drawBackground, @ColorRes int indicatorColorRes, int backgroundRes, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        setupTabsWithStyle(STYLE_SCALE, textSizeRes, drawBackground, indicatorColorRes, backgroundRes, viewSize, paddingHorizontal, paddingVertical, viewMargin, viewMargin2, 0);
    }

    public void setTabParentPadding(int left, int top, int right, int bottom) {
        tabParent.setPadding(left, top, right, bottom);
    }

    public void setTabGravity(int gravity) {
        tabLayout.setTabGravity(gravity);
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position);
    }

    public void setBackground(@ColorRes int resId) {
        viewParent.setBackgroundResource(resId);
    }

    public void setCurrentItemLazy(int position) {
        viewPager.setCurrentItemLazy(position);
    }

    /**
     * Gives the pager and viewParent the same fixed height in pixels.
     */
    public void setPageParams(int pageHolderHeight) {
        ViewGroup.LayoutParams pagerParams = viewPager.getLayoutParams();
        pagerParams.height = pageHolderHeight;
        viewPager.setLayoutParams(pagerParams);

        ViewGroup.LayoutParams divParams = viewParent.getLayoutParams();
        divParams.height = pageHolderHeight;
        viewParent.setLayoutParams(divParams);
    }

    public void setPagerListener(MViewPager3.TitleChangeListener pagerListener) {
        if (viewPager != null) {
            viewPager.setPageListener(pagerListener);
        }
    }

    public void setPageIdleListener(MViewPager3.PageListener idleListener) {
        if (viewPager != null) {
            viewPager.setPageIdleListener(idleListener);
        }
    }

    public void setMainColor(@ColorInt int color) {
        tabLayout.setMainColor(color);
    }

    public void setMainColorId(@ColorRes int resId) {
        setMainColor(getResources().getColor(resId));
    }

    public void setWhiteInd(int color) {
        tabLayout.setRedTextAndWhiteInd(color);
    }

    public void setDivLine(@Nullable Drawable drawable) {
        viewParent.setDividerDrawable(drawable);
    }

    public void setMaxHeight(boolean maxHeight) {
        viewPager.setMaxHeight(maxHeight);
    }

    public void setIndicatorColor(@ColorInt int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    public void setTabIndicatorFullWidth(boolean fullWidth) {
        if (tabLayout != null) {
            tabLayout.setTabIndicatorFullWidth(fullWidth);
        }
    }

    /**
     * The margin is in dp and converted for both sides of a full-width tab layout, so 16 gives 16
     * dp on the left and right.
     */
    public void setTabLayoutMarginMatchCenter(int margin) {
        try {
            tabParent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.leftMargin = AppUtils.dp2px(margin);
            layoutParams.rightMargin = AppUtils.dp2px(margin);
            layoutParams.weight = 0;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageMeasureListener(MViewPager3.MeasureListener listener) {
        viewPager.setMeasureListener(listener);
    }

    /**
     * Adds statusbar_view_height to viewParent's current top padding, so each call adds it again.
     */
    public void padParentForStatusBar() {
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);
        viewParent.setPadding(viewParent.getPaddingLeft(), viewParent.getPaddingTop() + statusBarHeight, viewParent.getPaddingRight(), viewParent.getPaddingBottom());
    }

    /**
     * Transparent backgrounds, then the white, bottom_tab_title and white colour resources for the
     * tab layout's three colours.
     */
    public void applyWhiteTheme() {
        clearBackgrounds();
        tabLayout.setResColors(R.color.white, R.color.bottom_tab_title, R.color.white);
    }

    /**
     * drawBackground colours the indicator with indicatorColorRes. Otherwise a non-zero
     * backgroundRes clears it, and with neither the indicator stays as it was. The custom view
     * class must be set before createTexRoundCountTabs, which builds the views from it.
     */
    public void setupRoundCountTabs(int style, boolean drawBackground, @ColorRes int indicatorColorRes, @DrawableRes int backgroundRes, int viewSize, int paddingLeftRight, int paddingTopBottom, int viewMargin, int viewMargin2) {
        if (drawBackground) {
            tabLayout.setSelectedTabIndicatorColor(getColor2(indicatorColorRes));
        } else if (backgroundRes != 0) {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setCustomView(TabTexRoundCountView.class);
        createTexRoundCountTabs(style, indicatorColorRes, backgroundRes, viewSize, paddingLeftRight, paddingTopBottom, viewMargin, viewMargin2);
        // The STYLE_SCALE listener extends the library's pager listener, so selecting a tab also
        // moves the pager. Each selection restyles tabs, stops voice playback and calls
        // getSubtitle on the host.
        if (style == STYLE_SCALE) {
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    applyRoundTabStyle(tab, BOLD_SCALE, Typeface.DEFAULT_BOLD);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    applyRoundTabStyle(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);
            // A tab that is already selected gets no onTabSelected when a listener is added, so
            // the listener is run once by hand to give it the selected look.
            TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        } else if (style == STYLE_BOLD) {
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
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
     * Text tabs with the given style and a drawable under the text, but no text size resource.
     */
    public void setupTextTabsDefault(int style, boolean drawBackground, @ColorRes int indicatorColorRes, @DrawableRes int backgroundRes, int viewSize, int paddingLeftRight, int paddingTopBottom, int viewMargin, int viewMargin2, @DrawableRes int drawableRes) {
        setupTabsWithStyle(style, 0, drawBackground, indicatorColorRes, backgroundRes, viewSize, paddingLeftRight, paddingTopBottom, viewMargin, viewMargin2, drawableRes);
    }

    /**
     * Sets tabParent's background and clears the tab layout's own colour so that background shows
     * through.
     */
    public void setTabLayoutBackground(@DrawableRes int bgResource) {
        tabParent.setBackgroundResource(bgResource);
        tabLayout.clearBackgroundColor();
    }

    /**
     * Applies tab_layout_bottom_margin only when tabParent's params are LinearLayoutCompat params;
     * otherwise nothing changes.
     */
    public void setTabLayoutBottomMargin() {
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.tab_layout_bottom_margin);
        ViewGroup.LayoutParams layoutParams = tabParent.getLayoutParams();
        if (layoutParams instanceof LinearLayoutCompat.LayoutParams) {
            LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) layoutParams;
            params.bottomMargin = bottomMargin;
            tabParent.setLayoutParams(params);
        }
    }

    /**
     * Same flow as setupRoundCountTabs, but with TabTexRoundView as the custom view class.
     */
    public void setupRoundTabs(int style, boolean drawBackground, @ColorRes int indicatorColorRes, @DrawableRes int backgroundRes, int viewSize, int paddingLeftRight, int paddingTopBottom, int viewMargin, int viewMargin2) {
        if (drawBackground) {
            tabLayout.setSelectedTabIndicatorColor(getColor2(indicatorColorRes));
        } else if (backgroundRes != 0) {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setCustomView(TabTexRoundView.class);
        createTexRoundTabs(style, indicatorColorRes, backgroundRes, viewSize, paddingLeftRight, paddingTopBottom, viewMargin, viewMargin2);
        if (style == STYLE_SCALE) {
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    applyRoundTabStyle(tab, BOLD_SCALE, Typeface.DEFAULT_BOLD);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    applyRoundTabStyle(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);
            TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        } else if (style == STYLE_BOLD) {
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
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
     * The general text-tab setup that the other text variants call into. topRes is a drawable
     * placed under the title, as styleTabText does. Indicator handling and listener choice follow
     * setupRoundCountTabs.
     */
    public void setupTabsWithStyle(int style, @IntegerRes int textSizeRes, boolean drawBackground, @ColorRes int indicatorColorRes, @DrawableRes int backgroundRes, int viewSize, int paddingLeftRight, int paddingTopBottom, int viewMargin, int viewMargin2, @DrawableRes int topRes) {
        if (drawBackground) {
            tabLayout.setSelectedTabIndicatorColor(getColor2(indicatorColorRes));
        } else if (backgroundRes != 0) {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setCustomView(TextView.class);
        createTextTabs(style, textSizeRes, indicatorColorRes, backgroundRes, viewSize, paddingLeftRight, paddingTopBottom, viewMargin, viewMargin2, topRes);
        if (style == STYLE_SCALE) {
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    applyBoldTab(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    applyTabTextStyle(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);
            TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        } else if (style == STYLE_BOLD) {
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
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
     * indicatorColored and backgroundRes decide the indicator the way drawBackground does in the
     * other setups. The custom view class changes only when the style names one; otherwise the tab
     * layout keeps its current class.
     */
    public void setTabStyle(TabStyle tabStyle) {
        int style = tabStyle.style;
        if (tabStyle.indicatorColored) {
            tabLayout.setSelectedTabIndicatorColor(getColor2(tabStyle.indicatorColorRes));
        } else if (tabStyle.backgroundRes != 0) {
            tabLayout.clearIndicatorColor();
        }
        Class<? extends View> customViewClass = tabStyle.getCustomViewClass();
        if (customViewClass != null) {
            tabLayout.setCustomView(customViewClass);
        }
        setCustomTabView(tabStyle);
        if (style == STYLE_SCALE) {
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    applyBoldTab(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    applyTabTextStyle(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);
            TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        } else if (style == STYLE_BOLD) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                    applyTabBoldStyle(true, tab, tabStyle);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    applyTabBoldStyle(false, tab, tabStyle);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            };
            addOnTabSelectedListener(listener);
            TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        }
    }

    /**
     * Text tabs with no text size resource and no drawable.
     */
    public void setupTextTabsSimple(int style, boolean drawBackground, @ColorRes int indicatorColorRes, @DrawableRes int backgroundRes, int viewSize, int paddingLeftRight, int paddingTopBottom, int viewMargin, int viewMargin2) {
        setupTabsWithStyle(style, 0, drawBackground, indicatorColorRes, backgroundRes, viewSize, paddingLeftRight, paddingTopBottom, viewMargin, viewMargin2, 0);
    }

    /**
     * STYLE_BOLD image tabs: a listener is registered but scales nothing, so every tab stays at
     * 0.9.
     */
    public void setupImageTabsStyle3(int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        setupImageTabs(STYLE_BOLD, viewSize, paddingHorizontal, paddingVertical, viewMargin, viewMargin2);
    }

    /**
     * The indicator is removed and ImageView becomes the custom view class before the tabs are
     * rebuilt. The overrides do not call super, so this listener does not move the pager itself.
     * It only rescales tab views for STYLE_SCALE: 1.05 when selected and 0.9 otherwise. It then
     * runs once for the current tab.
     */
    public void setupImageTabs(int style, int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        tabLayout.setSelectedTabIndicator(null);
        tabLayout.setCustomView(ImageView.class);
        createImageTabs(style, viewSize, paddingHorizontal, paddingVertical, viewMargin, viewMargin2);
        TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (style == STYLE_SCALE) {
                    tab.view.setScaleX(SELECTED_SCALE);
                    tab.view.setScaleY(SELECTED_SCALE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (style == STYLE_SCALE) {
                    tab.view.setScaleX(UNSELECTED_SCALE);
                    tab.view.setScaleY(UNSELECTED_SCALE);
                }
            }
        };
        addOnTabSelectedListener(listener);
        TabLayout.Tab tabAt = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
        if (tabAt != null) {
            listener.onTabSelected(tabAt);
        }
    }

    public void setupImageTabsStyle2(int viewSize, int paddingHorizontal, int paddingVertical, int viewMargin, int viewMargin2) {
        setupImageTabs(STYLE_SCALE, viewSize, paddingHorizontal, paddingVertical, viewMargin, viewMargin2);
    }

    /**
     * Implemented by items that should get a tab in setTabItemsCustom; items without it get no
     * tab.
     */
    public interface TabItemProvider {
        CustomTabItem getTabItem();
    }

    /**
     * In setTabItemsCustom the icon resource becomes the tab text's background and the title its
     * text. Both start as 0 and null.
     */
    public static class CustomTabItem {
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

    /**
     * Settings read by setTabStyle and setCustomTabView directly through these package-private
     * fields. Defaults are STYLE_BOLD and otherwise 0, false or null. Zero padding, margins and
     * text size keep the view's own values, and a viewSize of 0 fills the tab.
     */
    public static class TabStyle {
        int style = STYLE_BOLD;
        @IntegerRes
        int textSizeRes;
        boolean boldTitle;
        boolean indicatorColored;
        int paddingVertical;
        int paddingHorizontal;
        /**
         * sideMargin sets each tab view's start and end margin, and topMargin its top and bottom
         * margin.
         */
        int sideMargin;
        int topMargin;
        int backgroundRes;
        @DrawableRes
        int drawableRes;

        /**
         * When null, setTabStyle leaves the tab layout's current custom view class in place.
         */
        Class<? extends View> customViewClass;
        int viewSize;
        @ColorRes
        int indicatorColorRes;

        public int getStyle() {
            return style;
        }

        public Class<? extends View> getCustomViewClass() {
            return customViewClass;
        }

        public int getDrawableRes() {
            return drawableRes;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getTopMargin() {
            return topMargin;
        }

        public int getPaddingHorizontal() {
            return paddingHorizontal;
        }

        public int getSideMargin() {
            return sideMargin;
        }

        public int getPaddingVertical() {
            return paddingVertical;
        }

        public int getTextSizeRes() {
            return textSizeRes;
        }

        public int getIndicatorColorRes() {
            return indicatorColorRes;
        }

        public int getViewSize() {
            return viewSize;
        }

        public boolean isIndicatorColored() {
            return indicatorColored;
        }

        public void setCustomViewClass(Class<? extends View> customViewClass) {
            this.customViewClass = customViewClass;
        }

        public boolean isBoldTitle() {
            return boldTitle;
        }

        public void setDrawableRes(int drawableRes) {
            this.drawableRes = drawableRes;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public void setTopMargin(int topMargin) {
            this.topMargin = topMargin;
        }

        public void setIndicatorColored(boolean indicatorColored) {
            this.indicatorColored = indicatorColored;
        }

        public void setSideMargin(int sideMargin) {
            this.sideMargin = sideMargin;
        }

        public void setStyle(int style) {
            this.style = style;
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

        public void setBoldTitle(boolean boldTitle) {
            this.boldTitle = boldTitle;
        }

        public void setViewSize(int viewSize) {
            this.viewSize = viewSize;
        }

        public void setIndicatorColorRes(int indicatorColorRes) {
            this.indicatorColorRes = indicatorColorRes;
        }
    }

}
