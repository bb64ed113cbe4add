/*
 * Shows a tab strip (MTabLayout) linked to a swipeable pager (MViewPager) inside a container, with
 * left and right slots for extra buttons and views. Pages arrive through the many setPages
 * overloads, and all of them end in setPagesInternal. That method stores the list in pages and
 * then either links the strip to the pager or hides the strip. The styling setters rebuild each
 * tab's custom view by reading pages at the same index, so they must run after the pages are set.
 * For modes 2 and 3 they also register selection listeners that restyle the chosen tab; for text
 * tabs those listeners also stop the voice player and reset the host state.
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
import android.widget.HorizontalScrollView;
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
 * 多个View实现左右滑动切换
 */

public class MTabPagerView4 extends BaseView {


    /**
     * Style modes taken by the tab-styling setters. Mode 2 adds a listener that enlarges the
     * selected tab. Mode 3 adds a listener that stops audio and resets host state, and it always
     * applies the tab background; in setTabStyle it also toggles bold. Any other value, such as 1
     * or 4, gets no listener.
     */
    public static final int STYLE_ONE = 1;

    public static final int STYLE_TWO = 2;

    public static final int STYLE_THREE = 3;

    /**
     * Scale given to the selected text tab in mode 2, together with the bold typeface, by
     * applyBoldTabStyle and the round-tab listener.
     */
    public static final float BOLD_SCALE = 1.2f;

    public static final int STYLE_FOUR = 4;
    /**
     * NORMAL_SCALE restores unselected text tabs. In this class SELECTED_SCALE and
     * UNSELECTED_SCALE are used only for image tabs, which start at 0.9 and grow to 1.1 when
     * selected.
     */
    public static final float NORMAL_SCALE = 1f;
    public static final float SELECTED_SCALE = 1.1f;

    public static final float UNSELECTED_SCALE = 0.9f;
    /**
     * Holds only the listener from the latest addOnTabSelectedListener call. Earlier listeners
     * stay registered on the tab layout, but removeTabSelectedListener can no longer reach them.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private MTabLayout tabLayout;
    private MViewPager viewPager;
    private LinearLayout rightLayout,  leftLayout;
    private LinearLayoutCompat parentLayout;
    /**
     * Read from the XML attribute in the constructor and handed to the pager. A later setMaxHeight
     * call changes the pager without updating this field.
     */
    private boolean maxHeightEnabled;
    private ConstraintLayout tabParent;
    /**
     * The list from the last setPagesInternal call, kept by reference. The apply methods read it
     * by tab index to fill each tab, and setTabPages leaves it unchanged.
     */
    private List<View>pages;


    /**
     * Fixes loadOnSelect to true and passes loadFirst and both callbacks through unchanged.
     */
    private void setPagesCommon(boolean loadFirst, MViewPager.TitleListener titleListener, MViewPager.PageCallback pageCallback, List<View> views) {
        setPagesInternal(loadFirst, true, titleListener, pageCallback, views);
    }

    // Drops null pages; the tab layout is only linked when some page supplies a title or an icon.
    private void setPagesInternal(boolean loadFirst, boolean loadOnSelect, MViewPager.TitleListener titleListener, MViewPager.PageCallback pageCallback, List<View> views) {
        // Nulls are removed through the list's own iterator, so a caller's list that holds null
        // must support remove. An Arrays.asList list does not, which is why the varargs overloads
        // pass a new ArrayList. A list with no null is not touched.
        if (views.contains(null)) {
            Iterator<View> it = views.iterator();
            while (it.hasNext()) {
                if (it.next() == null) {
                    it.remove();
                }
            }
        }
        // Stored after null removal, so the index used by the apply methods matches the position
        // of the same view in the list given to the pager.
        this.pages = views;
        Iterator<View> it2 = views.iterator();
        boolean hasTabPage = false;
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            View next = it2.next();
            // One titled or icon page is enough. For example, three plain views plus one
            // TitledTabPage still take the tab path.
            if ((next instanceof MViewPager.TitledTabPage) || (next instanceof MViewPager.IconTabPage)) {
                hasTabPage = true;
            }
        }
        // setupTabsFull gets the tab layout, both load flags and both callbacks. The plain path
        // below passes only the views, so loadFirst, loadOnSelect and the callbacks have no effect
        // when no page has a title or an icon.
        if (hasTabPage) {
            this.viewPager.setupTabsFull(this.tabLayout, loadFirst, loadOnSelect, titleListener, pageCallback, views);
            return;
        }
        this.tabLayout.setVisibility(View.GONE);
        this.viewPager.setPages(views);
    }


    private void applyTabLayoutParams(int tabWidth, int leftRightMargin, int topBottomMargin, View view) {
        // A size of 0 means match_parent in both directions. Any other value gives a square tab;
        // for example, 40 gives 40×40 px. leftRightMargin is the horizontal margin and topBottomMargin the vertical margin.
        if (tabWidth == 0) {
            applyLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, leftRightMargin, topBottomMargin, view);
        } else {
            applyLayoutParams(tabWidth, tabWidth, leftRightMargin, topBottomMargin, view);
        }
    }

    private void applyTextTabs(int styleMode, @IntegerRes int textSizeRes, @ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin, @DrawableRes int iconRes) {
        // Only a tab layout in custom-view mode is restyled; any other type returns with the tabs
        // untouched. The public setters call setCustomView on the tab layout just before this.
        if (this.tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            int tabCount = this.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
                // A new view is made for every tab on each call, so calling a styling setter again
                // replaces the earlier custom views rather than editing them.
                View tabView = this.tabLayout.createCustomView();
                applyTabLayoutParams(tabWidth, leftRightMargin, topBottomMargin, tabView);
                // Tab i takes its content from pages.get(i), so tabs and pages must line up by
                // index. An exception anywhere in the loop is printed by the catch and ends the
                // loop, and later tabs keep the views they had.
                View page = this.pages.get(i);
                if (tabView instanceof TextView) {
                    applyTextTabStyle(styleMode, textSizeRes, textColor, tabBg, iconRes, page, (TextView) tabView);
                }
                // Zero keeps the view's current padding on that axis. The horizontal pass runs
                // first and the vertical pass reads start and end back, so both can be set
                // together. For example, 12 and 6 give 12 px left and right and 6 px top and
                // bottom.
                if (paddingHor != 0) {
                    tabView.setPadding(paddingHor, tabView.getPaddingTop(), paddingHor, tabView.getPaddingBottom());
                }
                if (paddingVer != 0) {
                    tabView.setPadding(tabView.getPaddingStart(), paddingVer, tabView.getPaddingEnd(), paddingVer);
                }
                if (!(tabAt == null || tabView == null)) {
                    tabAt.setCustomView(tabView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds new FrameLayout params, which replace any the view had. Margins are written into the
     * same params object after it is attached. A zero margin keeps the default of 0, and a null
     * view is ignored.
     */
    private void applyLayoutParams(int width, int height, int leftRightMargin, int topBottomMargin, View view) {
        if (view != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            view.setLayoutParams(layoutParams);

            if (topBottomMargin != 0) {
                layoutParams.topMargin = topBottomMargin;
                layoutParams.bottomMargin = topBottomMargin;
            }

            if (leftRightMargin != 0) {
                layoutParams.setMarginStart(leftRightMargin);
                layoutParams.setMarginEnd(leftRightMargin);
            }
        }
    }

    /**
     * Tab width is always wrap_content. tabHeight is the height, paddingHor and paddingVer the horizontal and vertical
     * padding, and leftRightMargin and topBottomMargin the horizontal and vertical margins.
     */
    private void applyImageTabs(int styleMode, int tabHeight, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (this.tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            int tabCount = this.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
                View tabView = this.tabLayout.createCustomView();
                // tabHeight is used as given, so it may be a pixel size or a LayoutParams constant
                // such as WRAP_CONTENT.
                applyLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight, leftRightMargin, topBottomMargin, tabView);
                View page = this.pages.get(i);
                if (tabView instanceof ImageView) {
                    applyTabImage(styleMode, page, (ImageView) tabView);
                }
                if (paddingHor != 0) {
                    tabView.setPadding(paddingHor, tabView.getPaddingTop(), paddingHor, tabView.getPaddingBottom());
                }
                if (paddingVer != 0) {
                    tabView.setPadding(tabView.getPaddingStart(), paddingVer, tabView.getPaddingEnd(), paddingVer);
                }
                if (!(tabAt == null || tabView == null)) {
                    tabAt.setCustomView(tabView);
                    // Every image tab starts shrunk to 0.9 on the tab's own view rather than on
                    // the image, so the mode-2 listener can grow the selected tab to 1.1. In other
                    // modes all tabs stay at 0.9.
                    tabAt.view.setScaleX(UNSELECTED_SCALE);
                    tabAt.view.setScaleY(UNSELECTED_SCALE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyRoundTabs(int styleMode, @ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (this.tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            int tabCount = this.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
                // The created view is cast to TabTexRoundView before any check, so the tab layout
                // must already be set to that class; setTabTexRoundStyle does this. A view of
                // another class throws here, and the catch ends the loop. After the cast, the
                // instanceof test fails only for null.
                FrameLayout tabView = (TabTexRoundView) this.tabLayout.createCustomView();
                applyTabLayoutParams(tabWidth, leftRightMargin, topBottomMargin, tabView);
                if (tabView instanceof TabTexRoundView) {
                    View page = this.pages.get(i);
                    TextView textView = tabView.findViewById(R.id.tv_tab_title);
                    if (page instanceof MViewPager.TitledTabPage) {
                        String pageTitle = ((MViewPager.TitledTabPage) page).getPageTitle();
                        textView.setGravity(Gravity.CENTER);
                        // A zero colour resource gives plain black text. A stateful colour list is
                        // kept whole so selected and unselected tabs can differ; a plain colour
                        // uses its default value.
                        if (textColor == 0) {
                            textView.setTextColor(Color.BLACK);
                        } else {
                            ColorStateList colorStateList = getResources().getColorStateList(textColor);
                            if (colorStateList.isStateful()) {
                                textView.setTextColor(colorStateList);
                            } else {
                                textView.setTextColor(colorStateList.getDefaultColor());
                            }
                        }
                        // The background is set on API 24 and later only when a drawable is given,
                        // but mode 3 always sets it. So mode 3 with tabBg 0 removes any background
                        // the text had.
                        if ((tabBg != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || styleMode == STYLE_THREE) {
                            textView.setBackgroundResource(tabBg);
                        }
                        textView.setText(pageTitle);
                    }
                    // Padding goes on the title text inside the round frame, not on the frame. The
                    // rule is the same as in the other tab builders: zero keeps the current value.
                    if (paddingHor != 0) {
                        textView.setPadding(paddingHor, textView.getPaddingTop(), paddingHor, textView.getPaddingBottom());
                    }
                    if (paddingVer != 0) {
                        textView.setPadding(textView.getPaddingStart(), paddingVer, textView.getPaddingEnd(), paddingVer);
                    }
                }
                if (!(tabAt == null || tabView == null)) {
                    tabAt.setCustomView(tabView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast runs before the instanceof check, so this works only on tabs built by
     * applyRoundTabs. A null custom view passes the cast and is skipped.
     */
    private void applyTabTextStyle(TabLayout.Tab tab, float scale, Typeface typeface) {
        FrameLayout customView = (TabTexRoundView) tab.getCustomView();
        if (customView instanceof TabTexRoundView) {
            TextView textView = customView.findViewById(R.id.tv_tab_title);
            // Scaling is skipped on API 23 and lower while the typeface still changes, so on those
            // versions only the weight marks the selected tab.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                textView.setScaleX(scale);
                textView.setScaleY(scale);
            }
            textView.setTypeface(typeface);
        }
    }

    /**
     * Marks the custom TextView selected so a stateful colour list shows its selected colour.
     * Views of other types are ignored.
     */
    private void setTabSelectedState(TabLayout.Tab tab, boolean selected) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            ((TextView) customView).setSelected(selected);
        }
    }

    /**
     * Fills one text tab from its page. The text size applies to every page, while colour,
     * background or icon, and title apply only to TitledTabPage pages.
     */
    private void applyTextTabStyle(int styleMode, @IntegerRes int textSizeRes, @ColorRes int textColor, int tabBg, @DrawableRes int iconRes, View page, TextView textView) {
        if (textSizeRes != 0) {
            int textSize = getResources().getInteger(textSizeRes);
            // Style 2 shrinks the text by BOLD_SCALE so the selected tab, which is later scaled by
            // 1.2, shows at the resource size. For example, a value of 18 gives 15sp at rest and
            // about 18sp when selected.
            if (styleMode == STYLE_TWO) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((float) textSize) / BOLD_SCALE);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
            }
        }
        if (page instanceof MViewPager.TitledTabPage) {
            String pageTitle = ((MViewPager.TitledTabPage) page).getPageTitle();
            textView.setGravity(Gravity.CENTER);
            if (textColor == 0) {
                textView.setTextColor(Color.BLACK);
            } else {
                ColorStateList colorStateList = getResources().getColorStateList(textColor);
                if (colorStateList.isStateful()) {
                    textView.setTextColor(colorStateList);
                } else {
                    textView.setTextColor(colorStateList.getDefaultColor());
                }
            }
            if ((tabBg != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || styleMode == STYLE_THREE) {
                // With an icon, the drawable takes the place of the background. It is drawn below
                // the title at 16×4 dp with 3 dp between text and icon, and tabBg is not set. It
                // shares the background's condition, so the icon shows only when tabBg is non-zero
                // on API 24 and later, or in mode 3.
                if (iconRes != 0) {
                    Drawable drawable = getResources().getDrawable(iconRes);
                    drawable.setBounds(0, 0, AppUtils.dp2px(16), AppUtils.dp2px(4));
                    textView.setCompoundDrawables(null, null, null, drawable);
                    textView.setCompoundDrawablePadding(AppUtils.dp2px(3));
                } else {
                    textView.setBackgroundResource(tabBg);
                }
            }
            textView.setText(pageTitle);
        }
    }

    /**
     * Toggles bold only when the TabStyle enables it. Unlike the mode-2 listeners, it leaves size
     * and scale alone.
     */
    private void applyBoldState(boolean selected, TabLayout.Tab tab, TabStyle tabStyle) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;
            if (tabStyle != null && tabStyle.getBoldEnabled()) {
                textView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /**
     * Only IconTabPage pages get an image; for other pages the image view stays empty.
     */
    private void applyTabImage(int styleMode, View page, ImageView imageView) {
        if (page instanceof MViewPager.IconTabPage) {
            imageView.setImageResource(((MViewPager.IconTabPage) page).getIconRes());
        }
    }

    /**
     * TabStyle version of applyTextTabs. layoutWidth gives the square tab size (0 for
     * match_parent), marginHorizontal gives the side margins, and the vertical margin is always 0.
     */
    private void setCustomTabView(TabStyle tabStyle) {
        if (this.tabLayout.getTabType() != MTabLayout.TYPE_CUSTOM_VIEW) {
            return;
        }
        try {
            int tabCount = this.tabLayout.getTabCount();
            for (int i = 0; i < tabCount; i++) {
                TabLayout.Tab tabAt = this.tabLayout.getTabAt(i);
                View tabView = this.tabLayout.createCustomView();
                applyTabLayoutParams(tabStyle.getLayoutWidth(), tabStyle.getMarginHorizontal(), 0, tabView);
                View page = this.pages.get(i);
                if (tabView instanceof TextView) {
                    // TabStyle has no separate text colour, so its indicatorColor resource also
                    // colours the text. Its tab type serves as the style mode.
                    applyTextTabStyle(tabStyle.getTabType(), tabStyle.getTextSizeRes(), tabStyle.getIndicatorColor(), tabStyle.getBackgroundRes(), tabStyle.getIconRes(), page, (TextView) tabView);
                }
                int paddingHorizontal = tabStyle.getPaddingHorizontal();
                if (paddingHorizontal != 0) {
                    tabView.setPadding(paddingHorizontal, tabView.getPaddingTop(), tabStyle.getPaddingHorizontal(), tabView.getPaddingBottom());
                }
                if (tabStyle.getPaddingVertical() != 0) {
                    tabView.setPadding(tabView.getPaddingStart(), tabStyle.getPaddingVertical(), tabView.getPaddingEnd(), tabStyle.getPaddingVertical());
                }
                if (!(tabAt == null || tabView == null)) {
                    tabAt.setCustomView(tabView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds tabs by hand for pages that implement TabItemProvider instead of using setupTabsFull.
     * A view without a provider gets no tab, so tab positions match page positions only when every
     * page supplies one. An empty or null list adds nothing here.
     */
    private void setUpSetCustomTab(List<View> views) {
        if (views != null && views.size() != 0) {
            // The ripple here and the indicator below are removed, so each tab's only decoration
            // is the drawable set as its background.
            tabLayout.setTabRippleColor(null);

            for (View view : views) {
                if (view instanceof TabItemProvider) {
                    TabItem tabItem = ((TabItemProvider) view).getTabItem();
                    int iconRes = tabItem.getIconRes();
                    String title = tabItem.getTitle();
                    TabLayout.Tab newTab = tabLayout.newTab();
                    // Each tab inflates view_item_tab_custom. The TabItem's iconRes becomes the
                    // background of the tab text, and the text is always white.
                    View customView = newTab.setCustomView(R.layout.view_item_tab_custom).getCustomView();
                    if (customView != null) {
                        TextView textView = customView.findViewById(R.id.tv_tab_item);
                        textView.setTextColor(Color.WHITE);
                        textView.setBackgroundResource(iconRes);
                        textView.setText(title);
                    }
                    tabLayout.addTab(newTab);
                }
            }
            // Swiping the pager selects the matching tab, and the tab listener below moves the
            // pager when a tab is tapped. Selecting the tab that is already selected reports
            // onTabReselected instead, so the two listeners do not call each other in a loop.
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
            this.tabLayout.setSelectedTabIndicator(null);
            this.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    // The superclass already moves the pager to the tab's position. For the first
                    // tab the pager is also set to page 0 directly, and any exception is printed
                    // rather than thrown.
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

    }

    public MTabPagerView4(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Listeners add up on the tab layout. Every style setter calls this, so applying a style twice
     * leaves both sets of listeners active.
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener onTabSelectedListener) {
        this.tabSelectedListener = onTabSelectedListener;
        this.tabLayout.addOnTabSelectedListener(onTabSelectedListener);
    }

    public int getCurrentItem() {
        return this.viewPager.getCurrentItem();
    }

    @Nullable
    public View getCurrentView() {
        MViewPager mViewPager = this.viewPager;
        if (mViewPager == null) {
            return null;
        }
        return mViewPager.getCurrentView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_page_tab_layout_4;
    }

    public LinearLayout getLlTabRight() {
        return this.rightLayout;
    }

    /**
     * Detaches the tab layout from its parent and returns it so it can be placed elsewhere. The
     * field still points at it, so the style and selection methods keep working. A layout with no
     * parent is returned as it is.
     */
    public MTabLayout getRemoveTabLayout() {
        MTabLayout mTabLayout = getTabLayout();
        ViewGroup viewGroup = (ViewGroup) mTabLayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mTabLayout);
        }
        return mTabLayout;
    }

    public MTabLayout getTabLayout() {
        return this.tabLayout;
    }

    /**
     * Returns an empty string, never null, when the current page is not a TitledTabPage or its
     * title is empty.
     */
    public String getTabTitle() {
        int currentItem = this.viewPager.getCurrentItem();
        View currentView = this.viewPager.getCurrentView();
        if (currentView instanceof MViewPager.TitledTabPage) {
            String pageTitle = ((MViewPager.TitledTabPage) currentView).getPageTitle();
            if (!TextUtils.isEmpty(pageTitle)) {
                return pageTitle;
            }
        }
        return "";
    }

    public MViewPager getViewPager() {
        return this.viewPager;
    }

    public LinearLayoutCompat getViewParent() {
        return this.parentLayout;
    }

    /**
     * Another way to set pages: they go straight to the pager, and tabs are built from
     * TabItemProvider pages. The pages field is left as it was, and the style setters read that
     * field.
     */
    public void setTabPages(List<View> views) {
        this.viewPager.setPages(views);
        setUpSetCustomTab(views);
    }

    /**
     * In each pair, the first value is a drawable resource and the second is the click listener.
     * Buttons go into the right slot in argument order.
     */
    public void addTabClickListeners(Pair<Integer, View.OnClickListener>... pairArr) {
        for (Pair<Integer, View.OnClickListener> pair : pairArr) {
            addTopImageButton(pair.first, pair.second);
        }
    }

    public View addTextButton(String contents, View.OnClickListener onClickListener) {
        return addLeftTextItem(true, contents, onClickListener);
    }

    public void addMiddleView(View view) {
        addMiddleViewClearingBackground(view, false);
    }

    public void addMiddleViewClearingBackground(View view, boolean backgroundTransparent) {
        if (view == null) {
            Logger.logVerbose("BaseView", "addMiddleView: view == null");
            return;
        }

        // Inserting at the pager's own index places the view directly before the pager and moves
        // the pager one slot later. If the pager is not a child, indexOfChild gives -1 and addView
        // appends at the end.
        int indexOfChild = this.parentLayout.indexOfChild(this.viewPager);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Both the colour and the background drawable are cleared, so the container shows whatever
        // lies behind it.
        if (backgroundTransparent) {
            parentLayout.setBackgroundColor(0);
            parentLayout.setBackground(null);
        }
        this.parentLayout.addView(view, indexOfChild, layoutParams);
    }

    public View addLeftView(View view) {
        leftLayout.addView(view);
        return view;
    }

    public CheckImageView addRightCheckImageButton(@DrawableRes int iconRes, CheckImageView.OnCheckedChangeListener onCheckedChangeListener) {
        return addRightCheckImageView(true, iconRes, onCheckedChangeListener);
    }

    /**
     * Inflates an image-plus-label item into the left slot and returns the slot, not the item. The
     * click listener is attached to the image, not to the text.
     */
    public View addLeftTextItem(boolean visible, String text, View.OnClickListener listener) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_viewpager_textview, null);
        ImageView imageView = itemView.findViewById(R.id.iv_item_top_bar_img);
        TextView textView = itemView.findViewById(R.id.iv_item_top_bar_txt);
        imageView.setOnClickListener(listener);
        textView.setText(text);
        // Both casts require the left slot and the tab layout to sit in a ConstraintLayout. Width
        // 0 is match-constraint, so the left slot takes the space its constraints allow while the
        // tab layout wraps its tabs.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) leftLayout.getLayoutParams();
        layoutParams.width = 0;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        leftLayout.setLayoutParams(layoutParams);
        leftLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        leftLayout.addView(itemView);

        ViewGroup.MarginLayoutParams tabLayoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
        tabLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabLayout.setLayoutParams(tabLayoutParams);
        return leftLayout;
    }

    public CheckImageView addRightCheckImage(boolean visible, @DrawableRes int iconRes, View.OnClickListener clickListener) {
        CheckImageView checkImageView = addRightCheckImageView(visible, iconRes, null);
        checkImageView.setOnClickListener(clickListener);
        return checkImageView;
    }

    public CheckImageView addRightCheckImageView(boolean visible, @DrawableRes int iconRes, CheckImageView.OnCheckedChangeListener changeListener) {
        CheckImageView checkImageView = TopbarItemFactory.inflateCheckableImageView(this.rightLayout, iconRes, changeListener);
        checkImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightLayout.addView(checkImageView);
        return checkImageView;
    }

    /**
     * The right-slot helpers all append, so items line up in the order they are added. Here the
     * listener is set on the given view itself.
     */
    public View addRightView(View view, View.OnClickListener listener) {
        rightLayout.addView(view);
        view.setOnClickListener(listener);
        return view;
    }

    public ImageView addRightImageView(boolean visible, @DrawableRes int iconRes, View.OnClickListener listener) {
        ImageView view = TopbarItemFactory.inflateImageView(rightLayout, iconRes, listener);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightLayout.addView(view);
        return view;
    }

    /**
     * Uses the xs font size and the given colour resource. Text that isEmpty2 reports as empty is
     * not set.
     */
    public TextView addRightTextView(boolean visible, @ColorRes int colorRes, String text, View.OnClickListener listener) {
        TextView topBarTextView = ViewBuilder.createTextView(this.getContext(), R.integer.font_size_xs, colorRes, 0);
        if (!isEmpty2(text)) {
            topBarTextView.setText(text);
        }
        topBarTextView.setOnClickListener(listener);
        topBarTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightLayout.addView(topBarTextView);
        return topBarTextView;
    }

    public void setPagesSimple(List<View> views) {
        setPagesWithPageListener(true, null, views);
    }

    /**
     * Makes the container and the tab row transparent and removes the container's divider. The
     * constructor calls this, so every instance starts this way.
     */
    public void resetTabStyle() {
        setBackground(R.color.transparent);
        setTabLayoutBackground(R.color.transparent);
        parentLayout.setDividerDrawable(null);
        parentLayout.setBackgroundResource(R.color.transparent);
    }

    /**
     * Visibility is set after the view joins the right slot, whereas addRightImageView sets it
     * before adding.
     */
    public View addRightIconView(boolean visible, @DrawableRes int iconRes, View.OnClickListener listener) {

        View inflateIconView = TopbarItemFactory.inflateIconView(rightLayout.getContext(), rightLayout, iconRes, listener);
        rightLayout.addView(inflateIconView);
        inflateIconView.setVisibility(visible ? View.VISIBLE : View.GONE);

        return inflateIconView;
    }

    public void hideMiddleView() {
        HorizontalScrollView horizontalScrollView = this.tabLayout;
        if (horizontalScrollView != null) {
            horizontalScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * The overloads differ only in which arguments they fix. Those without loadOnSelect pass true
     * for it, those without loadFirst pass true, and any missing callback passes null. The varargs
     * versions copy into a new ArrayList.
     */
    public void setPagesWithTitleListener(boolean loadFirst, MViewPager.PageCallback pageCallback, View... views) {
        setPagesCommon(loadFirst, null, pageCallback, new ArrayList(Arrays.asList(views)));
    }

    public void setPagesWithListener(boolean loadFirst, MViewPager.PageCallback pageCallback, List<View> views) {
        setPagesCommon(loadFirst, null, pageCallback, views);
    }

    public void setPagesWithPageListener(boolean loadFirst, MViewPager.TitleListener titleListener, List<View> views) {
        setPagesCommon(loadFirst, titleListener, null, views);
    }

    public void setPagesWithPageListenerArray(boolean loadFirst, MViewPager.TitleListener titleListener, View... views) {
        setPagesWithPageListener(loadFirst, titleListener, new ArrayList(Arrays.asList(views)));
    }

    public void setPagesNoListeners(boolean loadFirst, boolean loadOnSelect, List<View> views) {
        setPagesInternal(loadFirst, loadOnSelect, null, null, views);
    }

    public ImageView addTopImageButton(@DrawableRes int iconRes, View.OnClickListener listener) {
        return addRightImageView(true, iconRes, listener);
    }

    public void setPagesFlag(boolean loadOnSelect, List<View> views) {
        setPagesInternal(true, loadOnSelect, null, null, views);
    }

    public void setPagesVarargs(boolean loadFirst, boolean loadOnSelect, View... views) {
        setPagesInternal(loadFirst, loadOnSelect, null, null, new ArrayList(Arrays.asList(views)));
    }

    public void setPagesNoTitle(boolean loadFirst, View... views) {
        setPagesWithPageListener(loadFirst, null, new ArrayList(Arrays.asList(views)));
    }

    public void setPagesDefault(View... views) {
        setPagesWithTab(null, views);
    }

    public void addMiddleViewAtStart(View view) {
        if (view == null) {
            Logger.logVerbose("BaseView", "addMiddleView: view == null");
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Index 0 puts the view before everything already in the container.
        // addMiddleViewClearingBackground instead inserts just before the pager.
        this.parentLayout.addView(view, 0, layoutParams);
    }

    public void setPagesWithTitleVarargs(boolean loadFirst, boolean loadOnSelect, MViewPager.PageCallback pageCallback, View... views) {
        setPagesInternal(loadFirst, loadOnSelect, null, pageCallback, new ArrayList(Arrays.asList(views)));
    }

    public void setPagesWithPageVarargs(boolean loadFirst, boolean loadOnSelect, MViewPager.TitleListener titleListener, View... views) {
        setPagesInternal(loadFirst, loadOnSelect, titleListener, null, new ArrayList(Arrays.asList(views)));
    }

    public void setPagesFromList(boolean loadFirst, boolean loadOnSelect, List<View> views) {
        setPagesInternal(loadFirst, loadOnSelect, null, null, views);
    }

    // The view is created at once and added to the layout after a delay.
    public View addDelayedRightView(boolean visible, @DrawableRes int iconRes, View.OnClickListener onClickListener) {
        // A one-element array lets the Runnable reach the view created here. The view is returned
        // at once but joins the right slot only about 500 ms later, so until then it has no
        // parent.
        final View[] viewArr = new View[1];
        viewArr[0] = TopbarItemFactory.inflateFixedWidthView(rightLayout.getContext(), rightLayout, iconRes, onClickListener);
        // new Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the right slot is already wider than 200 px when the post runs, its width is
                // fixed at 80 dp before the view is added. For example, a 300 px slot becomes
                // dp2px(80) wide.
                if (rightLayout.getWidth() > 200) {
                    rightLayout.getLayoutParams().width = AppUtils.dp2px(80);
                }
                rightLayout.addView(viewArr[0]);
                viewArr[0].setVisibility(visible ? View.VISIBLE : View.GONE);
            }

        }, 500);
        return viewArr[0];
    }

    public void setPagesNoListener(boolean loadFirst, boolean loadOnSelect, View... views) {
        setPagesInternal(loadFirst, loadOnSelect, null, null, new ArrayList(Arrays.asList(views)));
    }

    public void setPagesShown(boolean loadOnSelect, View... views) {
        setPagesInternal(true, loadOnSelect, null, null, new ArrayList(Arrays.asList(views)));
    }

    public void setImageTabSize(int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        // WRAP_CONTENT is passed as the tab height. setImageTabs always uses style 2,
        // so the scale listener is attached. The other arguments are horizontal padding, vertical
        // padding, horizontal margin and vertical margin.
        setImageTabs(ViewGroup.LayoutParams.WRAP_CONTENT, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setPagingEnabled(boolean enabled) {
        this.viewPager.setScrollEnabled(enabled);
    }

    /**
     * The indicator and the selected text share the colour color. Unselected text uses color_999999. When
     * hasLine is false, the indicator colour is cleared instead.
     */
    public void setIndicatorStyle(boolean hasLine, @ColorInt int color, int i2, int i3, int i4, int i5, int i6, int i7) {
        if (hasLine) {
            tabLayout.setSelectedTabIndicatorColor(color);
        } else {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_999999), color);
    }

    public void resetBackgroundWhite() {
        setBackground(R.color.transparent);
        parentLayout.setDividerDrawable(null);
        tabParent.setBackgroundColor(Color.WHITE);
        viewPager.setBackgroundColor(Color.WHITE);
    }

    public void applyBoldTabStyle(TabLayout.Tab tab) {
        setTabTextScale(tab, BOLD_SCALE, Typeface.DEFAULT_BOLD);
    }

    public void setTabModeScrollable() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void setTabGravityCenter() {
        setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    public void setTabGravityFill() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    public void setPagesWithTab(MViewPager.TitleListener titleListener, View... views) {
        setPagesWithPageListenerArray(true, titleListener, views);
    }

    /**
     * Image tabs always get mode 2, so they always scale on selection.
     */
    public void setImageTabs(int tabHeight, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setImageTabsStyle(STYLE_TWO, tabHeight, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setMainColorDefault() {
        tabLayout.setMainColor(getResources().getColor(R.color.main_color));
    }

    /**
     * Applied only when the tab row's params support margins; otherwise nothing changes.
     */
    public void setTabBottomMargin() {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.tab_layout_bottom_margin);
        ViewGroup.LayoutParams layoutParams = tabParent.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.bottomMargin = dimensionPixelSize;

            tabParent.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * The cast fails when the tab layout's params are not ConstraintLayout params. The catch then
     * leaves the width as it was, and setTabFillWidth follows the same rule.
     */
    public void setTabWrapWidth() {
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width 0 in percent mode sizes the tab layout as a fraction of its parent. For example,
     * percentWidth 0.5 with marginDp 16 gives half the parent width and 16 dp, converted to px, on
     * each side.
     */
    public void setTabMatchWidth(int marginDp, float percentWidth) {
        try {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_PERCENT;
            layoutParams.leftMargin = AppUtils.dp2px(marginDp);
            layoutParams.rightMargin = AppUtils.dp2px(marginDp);
            layoutParams.matchConstraintPercentWidth = percentWidth;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabFillWidth() {
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) tabLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tabLayout.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode-2 text tabs with no icon. A textSizeRes of 0 keeps the view's own size.
     */
    public void setTextTabsStyleTwo(@IntegerRes int textSizeRes, boolean hasLine, @ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTextTabsWithStyle(STYLE_TWO, textSizeRes, hasLine, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, 0);
    }

    /**
     * Scaling is skipped on API 23 and lower while the typeface still applies. Custom views other
     * than TextView are ignored.
     */
    public void setTabTextScale(TabLayout.Tab tab, float scale, Typeface typeface) {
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

    public void setRoundTabsDefault(@ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setRoundTabs(false, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    /**
     * Removes only the most recently added listener; listeners from earlier calls stay registered.
     */
    public void removeTabSelectedListener() {
        if (!(this.tabLayout == null || this.tabSelectedListener == null)) {
            tabLayout.removeOnTabSelectedListener(this.tabSelectedListener);
        }
    }

    /**
     * Goes through setTextTabsStyleTwo with textSizeRes 0, so the tabs are TextView tabs in mode
     * 2. TabTexRoundView tabs come only from setTabTexRoundStyle.
     */
    public void setRoundTabs(boolean hasLine, @ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTextTabsStyleTwo(0, hasLine, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setTextTabsStyleFour(@IntegerRes int textSizeRes, boolean hasLine, @ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTextTabsWithStyle(STYLE_FOUR, textSizeRes, hasLine, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, 0);
    }

    public void setCurrentItemSmooth(int item, boolean smoothScroll) {
        this.viewPager.setCurrentItem(item, smoothScroll);
    }

    /**
     * The tab row's padding is built from the container's padding plus the status-bar height.
     * Calling this again therefore does not add the height twice, but any padding set on the tab
     * row itself is replaced.
     */
    public void addStatusBarPadding() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        tabParent.setPadding(parentLayout.getPaddingStart(), parentLayout.getPaddingTop() + statusBarHeight, parentLayout.getPaddingEnd(), parentLayout.getPaddingBottom());
    }

    public void setTabParentPadding(int left, int top, int right, int bottom) {
        tabParent.setPadding(left, top, right, bottom);
    }

    /**
     * Resets to transparent first, then gives the tab layout the white and bottom_tab_title
     * colours.
     */
    public void setWhiteTabStyle() {
        resetTabStyle();
        this.tabLayout.setResColors(R.color.white, R.color.bottom_tab_title, R.color.white);
    }

    /**
     * The indicator takes the colour of textColor only when hasLine is true. With hasLine false and a zero drawable,
     * the indicator is left unchanged.
     */
    public void setTabTexRoundStyle(final int styleMode, boolean hasLine, @ColorRes int textColor, @DrawableRes int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (hasLine) {
            this.tabLayout.setSelectedTabIndicatorColor(getColor2(textColor));
        } else if (tabBg != 0) {
            this.tabLayout.clearIndicatorColor();
        }
        // The view class must be set before applyRoundTabs, because its cast needs TabTexRoundView
        // instances.
        this.tabLayout.setCustomView(TabTexRoundView.class);
        applyRoundTabs(styleMode, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
        if (styleMode == STYLE_TWO) {
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    // After super moves the pager, the new tab grows to 1.2 and turns bold, the
                    // shared voice player is stopped and released, and the host state is reset.
                    // The tab left behind returns to scale 1 and normal weight.
                    applyTabTextStyle(tab, BOLD_SCALE, Typeface.DEFAULT_BOLD);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().resetState();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    applyTabTextStyle(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);
            // The listener is added after a tab is already selected, so it is run once by hand for
            // the current tab. That run also stops audio and resets host state during setup.
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        } else if (styleMode == STYLE_THREE) {
            // In mode 3 the listener only stops audio and resets host state. It neither restyles
            // tabs nor moves the pager, and it is not run for the tab selected at setup.
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().resetState();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    public void setTextTabsWithIcon(int styleMode, boolean hasLine, @ColorRes int textColor, @DrawableRes int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin, @DrawableRes int iconRes) {
        setTextTabsWithStyle(styleMode, 0, hasLine, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, iconRes);
    }

    public void setTextTabsDefault(int styleMode, boolean hasLine, @ColorRes int textColor, @DrawableRes int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTextTabsWithStyle(styleMode, 0, hasLine, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, 0);
    }

    public void setImageTabsStyle(final int styleMode, int tabHeight, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        // Image tabs have no indicator line; scale and the selected state show the selection
        // instead.
        this.tabLayout.setSelectedTabIndicator(null);
        this.tabLayout.setCustomView(ImageView.class);
        applyImageTabs(styleMode, tabHeight, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
        if (styleMode == STYLE_TWO) {
            // This listener does not call super, so unlike the text and round variants it does not
            // move the pager itself. It scales the whole tab view to 1.1 or back to 0.9 and sets
            // its selected state.
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab.view.setScaleX(SELECTED_SCALE);
                    tab.view.setScaleY(SELECTED_SCALE);
                    tab.view.setSelected(true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    tab.view.setScaleX(UNSELECTED_SCALE);
                    tab.view.setScaleY(UNSELECTED_SCALE);
                    tab.view.setSelected(false);
                }

            };
            addOnTabSelectedListener(listener);
            // Run once for the tab already selected, so that tab starts at 1.1 and the others stay
            // at 0.9.
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        }
    }

    /**
     * The indicator uses main_color when hasLine is true. When hasLine is false, the indicator colour is
     * cleared only if a background res is given; otherwise it is left as it was.
     */
    public void setTextTabsWithStyle(final int styleMode, @IntegerRes int textSizeRes, boolean hasLine, @ColorRes int textColor, @DrawableRes int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin, @DrawableRes int iconRes) {
        if (hasLine) {
            this.tabLayout.setSelectedTabIndicatorColor(getColor2(R.color.main_color));
        } else if (tabBg != 0) {
            this.tabLayout.clearIndicatorColor();
        }
        // TextView tabs are requested before applyTextTabs builds them.
        this.tabLayout.setCustomView(TextView.class);
        applyTextTabs(styleMode, textSizeRes, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, iconRes);
        if (styleMode == STYLE_TWO) {
            // Works like the round variant, except that applyBoldTabStyle and setTabTextScale act
            // on the TextView tab itself rather than on a title inside a frame.
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    applyBoldTabStyle(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().resetState();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setTabTextScale(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        } else if (styleMode == STYLE_THREE) {
            // Mode-3 listener: it stops audio and resets host state only, and it is not run for
            // the current tab.
            addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().resetState();
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

            });
        }
    }

    public void setBackground(@ColorRes int colorRes) {
        parentLayout.setBackgroundResource(colorRes);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setCurrentItemLazy(int item) {
        this.viewPager.setCurrentItemLazy(item);
    }

    public void setDivLine(@Nullable Drawable drawable) {
        parentLayout.setDividerDrawable(drawable);
    }

    public void setIndicatorColor(@ColorInt int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    public void setMainColor(@ColorInt int color) {
        this.tabLayout.setMainColor(color);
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
     * The pager and the outer container both get the same height value, which may be px or a
     * LayoutParams constant.
     */
    public void setPageParams(int height) {
        ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams parentParams = parentLayout.getLayoutParams();
        parentParams.height = height;
        parentLayout.setLayoutParams(parentParams);
    }

    public void setPagerListener(MViewPager.TitleListener titleListener) {
        MViewPager mViewPager = this.viewPager;
        if (mViewPager != null) {
            mViewPager.setPageListener(titleListener);
        }
    }

    public void setShowTabLayout(boolean show) {
        if (show) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    public void setTabGravity(int gravity) {
        this.tabLayout.setTabGravity(gravity);
    }

    public void setTabIndicatorFullWidth(boolean fullWidth) {
        MTabLayout mTabLayout = this.tabLayout;
        if (mTabLayout != null) {
            mTabLayout.setTabIndicatorFullWidth(fullWidth);
        }
    }

    public void setTabLayoutBackground(@DrawableRes int tabBg) {
        this.tabParent.setBackgroundResource(tabBg);
        this.tabLayout.clearBackgroundColor();
    }

    /**
     * All zeros: mode-2 TextView tabs at match_parent size, with no margins, no padding and no
     * background.
     */
    public void setTabScaleStyle(@ColorRes int textColor) {
        setRoundTabsDefault(textColor, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Follows the same steps as setTextTabsWithStyle, driven by a TabStyle whose type defaults to
     * 3.
     */
    public void setTabStyle(final TabStyle tabStyle) {
        final int tabType = tabStyle.getTabType();
        if (tabStyle.getIndicatorColorEnabled()) {
            tabLayout.setSelectedTabIndicatorColor(getColor2(tabStyle.getIndicatorColor()));
        } else if (tabStyle.getBackgroundRes() != 0) {
            this.tabLayout.clearIndicatorColor();
        }
        // A null class keeps whatever view class the tab layout already uses; setCustomTabView
        // still needs the layout to be in custom-view mode.
        Class customViewClass = tabStyle.getCustomViewClass();
        if (customViewClass != null) {
            this.tabLayout.setCustomView(customViewClass);
        }
        setCustomTabView(tabStyle);
        if (tabType == STYLE_TWO) {
            TabLayout.ViewPagerOnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    applyBoldTabStyle(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().resetState();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    setTabTextScale(tab, NORMAL_SCALE, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        } else if (tabType == STYLE_THREE) {
            // This mode-3 listener also toggles bold through applyBoldState. Unlike the other
            // mode-3 listeners, it is run once for the current tab, which also stops audio and
            // resets host state during setup.
            TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().resetState();
                    applyBoldState(true, tab, tabStyle);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    applyBoldState(false, tab, tabStyle);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            addOnTabSelectedListener(listener);
            TabLayout.Tab tabAt = this.tabLayout.getTabAt(this.tabLayout.getSelectedTabPosition());
            if (tabAt != null) {
                listener.onTabSelected(tabAt);
            }
        }
    }

    public void setWhiteInd(int selectedTextColor) {
        this.tabLayout.setRedTextAndWhiteInd(selectedTextColor);
    }

    public MTabPagerView4(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {

            // Reads the max-height flag from the MTabPagerView1 attribute set, defaulting to
            // false, and recycles the array at once.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MTabPagerView1);
            maxHeightEnabled = typedArray.getBoolean(R.styleable.MTabPagerView1_tab_page_max_height_1, false);
            typedArray.recycle();
        }
        // The child views come from the include_page_tab_layout_4 layout named by getLayoutId.
        // Most methods use these fields without null checks.
        tabLayout = (MTabLayout) findView(R.id.tab_layout);
        viewPager = (MViewPager) findView(R.id.m_view_pager);
        parentLayout = (LinearLayoutCompat) findView(R.id.ll_parent);
        tabParent = (ConstraintLayout) findView(R.id.cl_tab_parent);
        rightLayout = (LinearLayout) findView(R.id.ll_tab_right);
        leftLayout = (LinearLayout) findView(R.id.ll_tab_left);
        viewPager.setMaxHeight(this.maxHeightEnabled);
        resetTabStyle();
    }


    /**
     * Implemented by pages passed to setTabPages to supply their tab's title and background
     * drawable.
     */
    public interface TabItemProvider {
        TabItem getTabItem();
    }

    /**
     * iconRes is used as the tab text's background, not as an image beside the text.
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
     * Options read by setTabStyle. layoutWidth is the square tab size, with 0 meaning
     * match_parent. The paddings and marginHorizontal are px, indicatorColor is a colour resource
     * for both the indicator and the text, and customViewClass may stay null.
     */
    public static class TabStyle {
        @IntegerRes
        int textSizeRes;
        @ColorRes
        int indicatorColor;
        @DrawableRes
        int iconRes;
        boolean indicatorColorEnabled;
        int layoutWidth;
        int layoutHeight;
        Class<? extends View> customViewClass;
        boolean boldEnabled;
        int paddingHorizontal;
        int paddingVertical;
        int marginHorizontal;
        /**
         * Defaults to mode 3, so a new TabStyle gets the listener that stops audio and toggles
         * bold.
         */
        int tabType = 3;
        int backgroundRes;

        public int getTabType() {
            return this.tabType;
        }

        public Class<? extends View> getCustomViewClass() {
            return this.customViewClass;
        }

        public int getIconRes() {
            return this.iconRes;
        }

        public int getBackgroundRes() {
            return this.backgroundRes;
        }

        public int getLayoutHeight() {
            return this.layoutHeight;
        }

        public int getPaddingHorizontal() {
            return this.paddingHorizontal;
        }

        public int getMarginHorizontal() {
            return this.marginHorizontal;
        }

        public int getPaddingVertical() {
            return this.paddingVertical;
        }

        public int getTextSizeRes() {
            return this.textSizeRes;
        }

        public int getIndicatorColor() {
            return this.indicatorColor;
        }

        public int getLayoutWidth() {
            return this.layoutWidth;
        }

        public boolean getIndicatorColorEnabled() {
            return this.indicatorColorEnabled;
        }

        public void setCustomViewClass(Class<? extends View> cls) {
            this.customViewClass = cls;
        }

        public boolean getBoldEnabled() {
            return this.boldEnabled;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public void setLayoutHeight(int layoutHeight) {
            this.layoutHeight = layoutHeight;
        }

        public void setIndicatorColorEnabled(boolean indicatorColorEnabled) {
            this.indicatorColorEnabled = indicatorColorEnabled;
        }

        public void setMarginHorizontal(int marginHorizontal) {
            this.marginHorizontal = marginHorizontal;
        }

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

        public void setBoldEnabled(boolean boldEnabled) {
            this.boldEnabled = boldEnabled;
        }

        public void setLayoutWidth(int layoutWidth) {
            this.layoutWidth = layoutWidth;
        }

        public void setIndicatorColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
        }
    }
}
