/*
 * Builds a composite widget: a header row holds a TabLayout-based strip between left and right
 * slot containers, and an MViewPager below shows the pages. Callers first hand in page views
 * through one of the setPageViews* entry points, and each of them stores the list in tabViews.
 * Only then should they call a setTabStyle* or setTitle* method, because those loops replace each
 * tab's custom view and read tabViews.get(i) for the same index. Each style method then registers
 * a selection listener through addOnTabSelectedListener and replays onTabSelected for the
 * currently selected tab, so the first paint matches the selected look. The remaining helpers
 * adjust LayoutParams, padding, backgrounds and slot views, and destroy passes the call on to
 * pages that are BaseView instances.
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
import androidx.annotation.Dimension;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * findView, getActivity and getColor2 are used here but not defined in this class, so they come
 * from BaseView; the layout it works on is the one named by getLayoutId below.
 */
public class MTabPagerView extends BaseView {

    /**
     * The style methods compare styleMode by value. For any value other than STYLE_SCALE or
     * STYLE_FIXED, STYLE_NORMAL included, most of them register no selection listener at all, so
     * tabs keep one look whether or not they are selected.
     */
    public static final int STYLE_NORMAL = 1;//选中状态和非选中状态是一样的
    public static final int STYLE_SCALE = 2;//选中状态有放大效果
    public static final int STYLE_FIXED = 3;//字体大小不随选中状态变化

    /**
     * SCALE_SELECTED and SCALE_NORMAL drive text tabs. setTabTextStyle divides the configured size
     * by SCALE_SELECTED in STYLE_SCALE, so a selected tab scaled up by 1.2 shows roughly the
     * configured size: 18sp is set as 15sp, and 15 × 1.2 gives 18 when selected.
     */
    public static final float SCALE_SELECTED = 1.2f;
    public static final float SCALE_NORMAL = 1.0f;
    /**
     * SCALE_MILD and SCALE_DIM are used only for image tabs. setupImageTabs starts every tab view
     * at 0.9, and in STYLE_SCALE the selected one grows to 1.05 and shrinks back to 0.9 when
     * deselected.
     */
    public static final float SCALE_MILD = 1.05f;
    public static final float SCALE_DIM = .9f;

    /**
     * Read from the tab_page_max_height attribute, default false, and passed on to the pager in
     * the constructor.
     */
    private boolean maxHeightEnabled;
    /**
     * Read from tab_page_show_default_bg, with an XML default of true. When it is false, the
     * constructor makes the backgrounds transparent.
     */
    private boolean showDefaultBg;
    private MViewPager viewPager;
    private MTabLayout tabLayout;
    private LinearLayoutCompat parentLayout;
    private LinearLayout tabParent;
    private LinearLayout tabRight;
    private LinearLayout tabLeft;
    /**
     * Holds only the most recently registered listener. Earlier ones stay attached to tabLayout,
     * and removeTabSelectedListener can detach only this last one.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * The page list whose index i is matched with tab i. It stays null until pages are set, so if
     * tabs already exist a style loop throws on tabViews.get inside its try, prints the stack
     * trace and leaves the remaining tabs unchanged.
     */
    private List<View> tabViews;

    /**
     * With null attrs the attribute block is skipped, so both flags keep Java's false default.
     * Unlike inflating from XML without the attribute, this path therefore runs resetTabBackground
     * and makes the backgrounds transparent.
     */
    public MTabPagerView(@NonNull Context context) {
        this(context, null);
    }

    public MTabPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (null != attrs) {
            // The TypedArray has to be recycled after reading, which is why recycle follows the
            // two reads directly.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MTabPagerView);
            maxHeightEnabled = array.getBoolean(R.styleable.MTabPagerView_tab_page_max_height, false);
            showDefaultBg = array.getBoolean(R.styleable.MTabPagerView_tab_page_show_default_bg, true);
            array.recycle();
        }

        // Each cast assumes the child at that id has exactly that type. A layout whose child at
        // that id has another type throws ClassCastException while the view is being constructed.
        tabLayout = (MTabLayout) findView(R.id.tab_layout);
        viewPager = (MViewPager) findView(R.id.m_view_pager);
        parentLayout = (LinearLayoutCompat) findView(R.id.ll_parent);
        tabParent = (LinearLayout) findView(R.id.ll_tab_parent);
        tabRight = (LinearLayout) findView(R.id.ll_tab_right);
        tabLeft = (LinearLayout) findView(R.id.ll_tab_left);
        // Applied after the lookups because viewPager is null until findView has run.
        viewPager.setMaxHeight(maxHeightEnabled);

        // Runs at the end of the constructor, after every child reference is resolved, because
        // resetTabBackground touches parentLayout and tabParent.
        if (!showDefaultBg) {
            resetTabBackground();
        }
    }

    /**
     * Always passes defaultBg as true. Callers that need to control the background flag go to
     * applyTabViews directly.
     */
    private void showTabViews(boolean autoScroll, MViewPager.TitleListener pl, MViewPager.PageCallback vl, List<View> views) {
        applyTabViews(autoScroll, true, pl, vl, views);
    }

    /**
     * Central page setter. It strips null entries, stores the list, and then picks between a
     * tabbed pager and a plain pager with the strip hidden.
     */
    private void applyTabViews(boolean autoScroll, boolean defaultBg, MViewPager.TitleListener pl, MViewPager.PageCallback vl, List<View> views) {
        // The list is edited in place through its iterator. The varargs callers copy into an
        // ArrayList, which supports remove, but a fixed-size list such as a bare Arrays.asList
        // passed to a List overload throws UnsupportedOperationException once it holds a null.
        if (views.contains(null)) {
            for (Iterator<View> iterator = views.iterator(); iterator.hasNext(); ) {
                View view = iterator.next();
                if (view == null) {
                    iterator.remove();
                }
            }
        }
        // Stores the caller's own list reference, so later changes the caller makes to that list
        // also change what the tab loops index into.
        tabViews = views;
        // One page that implements TitledTabPage or IconTabPage is enough. For example,
        // [plainView, titledView] sets isFullTab and builds tabs for both pages.
        boolean isFullTab = false;


        for (View view : views) {
            if (view instanceof MViewPager.TitledTabPage) {
                isFullTab = true;
            }

            if (view instanceof MViewPager.IconTabPage) {
                isFullTab = true;
            }
        }

        // The full branch gives the strip, the scroll and background flags and both listeners to
        // the pager's setupTabsFull. The other branch hides the strip and only sets the pages, so
        // the TitleListener and PageCallback are dropped.
        if (isFullTab) {
            viewPager.setupTabsFull(tabLayout, autoScroll, defaultBg, pl, vl, views);
        } else {
            tabLayout.setVisibility(View.GONE);
            viewPager.setPages(views);
        }
    }

    /**
     * Always creates fresh FrameLayout params of w × h, which discards any params the view already
     * had. The margins are written after setLayoutParams onto the same object, so they still take
     * effect at the next layout. A null view is ignored.
     */
    private void applyTabLayoutParams(int w, int h, int leftRightMargin, int topBottomMargin, View v) {
        if (null != v) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            v.setLayoutParams(lp);
            // Zero means leave the margin at its default of 0. Any non-zero value, negative ones
            // included, is written to both sides of that axis.
            if (0 != topBottomMargin) {
                lp.topMargin = topBottomMargin;
                lp.bottomMargin = topBottomMargin;
            }

            if (0 != leftRightMargin) {
                lp.setMarginStart(leftRightMargin);
                lp.setMarginEnd(leftRightMargin);
            }
        }
    }

    /**
     * Builds image tabs. This only happens when getTabType() is 2; otherwise the method returns
     * and the tabs keep their current views. Each tab gets a fresh view from createCustomView,
     * after setTabStyleImageFull has registered ImageView as the class, and is sized, given its
     * icon, padded and attached.
     */
    private void setupImageTabs(int styleMode, int tabHeight, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (tabLayout.getTabType() != 2) {
            return;
        }

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tabLayout.createCustomView();
                // A tabWidth of 0 means wrap to the content. For example, tabWidth 0 with
                // tabHeight 120 gives WRAP_CONTENT × 120 px, while tabWidth 200 gives 200 × 120.
                if (0 == tabWidth) {
                    applyTabLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tabHeight, leftRightMargin, topBottomMargin, view);
                } else {
                    applyTabLayoutParams(tabWidth, tabHeight, leftRightMargin, topBottomMargin, view);
                }

                // The lookup assumes there are at least as many pages as tabs. With fewer pages,
                // get throws, the catch below prints it, and the tabs from that index on keep
                // their old views.
                View tabView = tabViews.get(i);
                if (view instanceof ImageView) {
                    setTabImageRes(styleMode, tabView, (ImageView) view);
                }

                // Horizontal padding is set first and vertical padding second. Each call keeps the
                // other axis's current values, and a zero argument leaves that axis as the
                // inflated view had it.
                if (0 != paddingHor) {
                    view.setPadding(paddingHor, view.getPaddingTop(), paddingHor, view.getPaddingBottom());
                }

                if (0 != paddingVer) {
                    view.setPadding(view.getPaddingStart(), paddingVer, view.getPaddingEnd(), paddingVer);
                }

                // Every image tab is shrunk to SCALE_DIM here. Only the STYLE_SCALE listener later
                // enlarges the selected tab to SCALE_MILD, so in other modes all image tabs stay
                // at 0.9.
                if (null != tab && view != null) {
                    tab.setCustomView(view);
                    tab.view.setScaleX(SCALE_DIM);
                    tab.view.setScaleY(SCALE_DIM);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds TabTexRoundCountView tabs. The cast assumes createCustomView produces that class,
     * which setTabStyleBasic registers just before calling this.
     */
    private void setupRoundCountTabs(int styleMode, @ColorRes int textColor, @DrawableRes int tabBg, int tabSize, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (tabLayout.getTabType() != 2) {
            return;
        }

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TabTexRoundCountView view = (TabTexRoundCountView) tabLayout.createCustomView();
                // tabSize is used as both width and height, so a non-zero value gives a square tab
                // and 0 gives MATCH_PARENT on both axes.
                applyTabViewSize(tabSize, leftRightMargin, topBottomMargin, view);

                if (view instanceof TabTexRoundCountView) {
                    View tabView = tabViews.get(i);
                    // Text, color, background and padding all go to the inner tv_tab_title view,
                    // not to the outer custom view.
                    TextView tabTitle = view.findViewById(R.id.tv_tab_title);
                    if (tabView instanceof MViewPager.TitledTabPage) {
                        String tabTitleName = ((MViewPager.TitledTabPage) tabView).getPageTitle();

                        tabTitle.setGravity(Gravity.CENTER);
                        // A textColor of 0 falls back to black. A stateful ColorStateList is kept
                        // whole so the title's selected state can switch colors; a non-stateful
                        // one is reduced to its single default color.
                        if (0 == textColor) {
                            tabTitle.setTextColor(Color.BLACK);
                        } else {
                            ColorStateList csl = getResources().getColorStateList(textColor);
                            if (csl.isStateful()) {
                                tabTitle.setTextColor(csl);
                            } else {
                                tabTitle.setTextColor(csl.getDefaultColor());
                            }
                        }

                        // The background is applied when tabBg is non-zero on API 24 and above
                        // (SDK_INT greater than M, which is 23), or always in STYLE_FIXED. In
                        // STYLE_FIXED with tabBg 0, setBackgroundResource(0) removes the title's
                        // background. On API 23 in STYLE_SCALE with a non-zero tabBg, nothing is
                        // applied.
                        if ((0 != tabBg && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || styleMode == STYLE_FIXED) {
                            tabTitle.setBackgroundResource(tabBg);
                        }

                        tabTitle.setText(tabTitleName);
                    }

                    // The padding runs even when the page has no title, so untitled tabs still get
                    // the title padding.
                    if (0 != paddingHor) {
                        tabTitle.setPadding(paddingHor, tabTitle.getPaddingTop(), paddingHor, tabTitle.getPaddingBottom());
                    }

                    if (0 != paddingVer) {
                        tabTitle.setPadding(tabTitle.getPaddingStart(), paddingVer, tabTitle.getPaddingEnd(), paddingVer);
                    }
                }

                if (null != tab && view != null) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as setupRoundCountTabs, with TabTexRoundView as the custom view
     * class, which setTabStyleRound registers first. scaleRoundTab later finds tv_tab_title inside
     * the views built here.
     */
    private void setupRoundTabs(int styleMode, @ColorRes int textColor, @DrawableRes int tabBg, int tabSize, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (tabLayout.getTabType() != 2) {
            return;
        }

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                TabTexRoundView view = (TabTexRoundView) tabLayout.createCustomView();
                applyTabViewSize(tabSize, leftRightMargin, topBottomMargin, view);

                if (view instanceof TabTexRoundView) {
                    View tabView = tabViews.get(i);
                    TextView tabTitle = view.findViewById(R.id.tv_tab_title);
                    if (tabView instanceof MViewPager.TitledTabPage) {
                        String tabTitleName = ((MViewPager.TitledTabPage) tabView).getPageTitle();

                        tabTitle.setGravity(Gravity.CENTER);
                        if (0 == textColor) {
                            tabTitle.setTextColor(Color.BLACK);
                        } else {
                            ColorStateList csl = getResources().getColorStateList(textColor);
                            if (csl.isStateful()) {
                                tabTitle.setTextColor(csl);
                            } else {
                                tabTitle.setTextColor(csl.getDefaultColor());
                            }
                        }

                        if ((0 != tabBg && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || styleMode == STYLE_FIXED) {
                            tabTitle.setBackgroundResource(tabBg);
                        }

                        tabTitle.setText(tabTitleName);
                    }

                    if (0 != paddingHor) {
                        tabTitle.setPadding(paddingHor, tabTitle.getPaddingTop(), paddingHor, tabTitle.getPaddingBottom());
                    }

                    if (0 != paddingVer) {
                        tabTitle.setPadding(tabTitle.getPaddingStart(), paddingVer, tabTitle.getPaddingEnd(), paddingVer);
                    }
                }

                if (null != tab && view != null) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds plain text tabs. tabSize is an integer resource holding an sp value, not a dimension,
     * and tabWidth sizes a square tab. A TextView custom view is styled by setTabTextStyle; a
     * TitleAdvView gets the title with tabBg passed as its icon.
     */
    private void setupTitleTabs(int styleMode, @IntegerRes int tabSize, @ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin, @DrawableRes int iconRes) {
        if (tabLayout.getTabType() != 2) {
            return;
        }

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tabLayout.createCustomView();
                // The square size comes from tabWidth, which applyTabViewSize uses for both axes.
                // A tabWidth of 0 gives MATCH_PARENT on both axes.
                applyTabViewSize(tabWidth, leftRightMargin, topBottomMargin, view);

                View tabView = tabViews.get(i);
                // The branch follows the class that createCustomView actually returned.
                // setTabStyleText registers TextView, but a class registered earlier through
                // setTabStyle could still reach the TitleAdvView branch.
                if (view instanceof TextView) {
                    setTabTextStyle(styleMode, tabSize, textColor, tabBg, iconRes, tabView, (TextView) view);
                } else if (view instanceof TitleAdvView) {
                    if (tabView instanceof MViewPager.TitledTabPage) {
                        String tabTitleName = ((MViewPager.TitledTabPage) tabView).getPageTitle();
                        ((TitleAdvView) view).setTitleAndIcon(tabTitleName, tabBg);
                    }
                }

                if (0 != paddingHor) {
                    view.setPadding(paddingHor, view.getPaddingTop(), paddingHor, view.getPaddingBottom());
                }

                if (0 != paddingVer) {
                    view.setPadding(view.getPaddingStart(), paddingVer, view.getPaddingEnd(), paddingVer);
                }

                if (null != tab && view != null) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter is named tabTextSize but is used as a pixel size for both width and height.
     * For example, 96 gives a 96 × 96 tab, and 0 gives MATCH_PARENT × MATCH_PARENT. The margins
     * pass straight through to applyTabLayoutParams.
     */
    private void applyTabViewSize(int tabTextSize, int leftRightMargin, int topBottomMargin, View view) {
        if (0 == tabTextSize) {
            applyTabLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, leftRightMargin, topBottomMargin, view);
        } else {
            applyTabLayoutParams(tabTextSize, tabTextSize, leftRightMargin, topBottomMargin, view);
        }
    }

    /**
     * styleMode is not used here. Only pages that implement IconTabPage get an image; other tabs
     * keep an empty ImageView.
     */
    private void setTabImageRes(int styleMode, View tabView, ImageView view) {
        if (tabView instanceof MViewPager.IconTabPage) {
            int iconRes = ((MViewPager.IconTabPage) tabView).getIconRes();
            view.setImageResource(iconRes);
        }
    }

    /**
     * Selection is shown by a change in text size rather than by scaling the view. An exact
     * SCALE_NORMAL gives 17sp and any other value gives 23sp, so SCALE_SELECTED (1.2) gives 23sp.
     * The exact float comparison holds because callers pass these constants unchanged.
     */
    private void scaleTitleAdvTab(TabLayout.Tab tab, float scale, Typeface typeface) {
        View customView = tab.getCustomView();
        TitleAdvView tabTextView = (TitleAdvView) customView;
        if (tabTextView instanceof TitleAdvView) {
            TextView tvTitle = tabTextView.findViewById(R.id.tv_title);
            if (scale == SCALE_NORMAL) {
                tvTitle.setTextSize(17);
            } else {
                tvTitle.setTextSize(23);
            }
            tvTitle.setTypeface(typeface);
        }
    }

    /**
     * Sets the text size from an integer resource, then, for titled pages, the title, text color,
     * and either an underline drawable or a background. In STYLE_SCALE the size is divided by
     * SCALE_SELECTED; for example, a resource value of 18 is set as 15sp, so a selected tab at 1.2
     * scale reads as 18.
     */
    private void setTabTextStyle(int styleMode, @IntegerRes int tabSize, @ColorRes int textColor, int tabBg, @DrawableRes int iconRes, View tabView, TextView tabTextView) {
        if (0 != tabSize) {
            // An id that is not an integer resource makes getInteger throw
            // Resources.NotFoundException. The calling loop's catch prints it, and the tabs from
            // that index on are not rebuilt.
            int textSize = getResources().getInteger(tabSize);
            if (styleMode == STYLE_SCALE) {
                tabTextView.setTextSize(Dimension.SP, textSize / SCALE_SELECTED);
            } else {
                tabTextView.setTextSize(Dimension.SP, textSize);
            }
        }

        if (tabView instanceof MViewPager.TitledTabPage) {
            String tabTitle = ((MViewPager.TitledTabPage) tabView).getPageTitle();
            tabTextView.setGravity(Gravity.CENTER);
            if (0 == textColor) {
                tabTextView.setTextColor(Color.BLACK);
            } else {
                ColorStateList csl = getResources().getColorStateList(textColor);
                if (csl.isStateful()) {
                    tabTextView.setTextColor(csl);
                } else {
                    tabTextView.setTextColor(csl.getDefaultColor());
                }
            }

            if ((0 != tabBg && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) || styleMode == STYLE_FIXED) {

                // When an iconRes is given, it replaces the background: a 16 × 4 dp drawable is
                // drawn below the text with 3 dp of padding, and tabBg is not used.
                if (iconRes != 0) {
                    Drawable drawable = getResources().getDrawable(iconRes);
                    // setCompoundDrawables draws with the bounds exactly as set, so they must be
                    // set first; without them the drawable would have empty bounds.
                    drawable.setBounds(0, 0, AppUtils.dp2px(16), AppUtils.dp2px(4));
                    tabTextView.setCompoundDrawables(null, null, null, drawable);
                    tabTextView.setCompoundDrawablePadding(AppUtils.dp2px(3));
                } else {
                    tabTextView.setBackgroundResource(tabBg);
                }
            }
            // Only titled pages get text. Other pages keep the size set above but show an empty
            // TextView.
            tabTextView.setText(tabTitle);
        }
    }

    /**
     * Works only for TextView custom views. It sets the selected state, which is what lets a
     * stateful ColorStateList from setTabTextStyle switch colors.
     */
    private void setTabSelectedState(TabLayout.Tab tab, boolean state) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            ((TextView) customView).setSelected(state);
        }
    }

    /**
     * Changes nothing unless tabStyle is non-null with tabTextBold set. In that case the tab
     * becomes bold when b is true and the default face when it is false. Custom views that are not
     * TextViews are skipped.
     */
    private void updateTabBoldStyle(boolean b, TabLayout.Tab tab, TabStyle tabStyle) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;

            if (tabStyle != null && tabStyle.tabTextBold) {
                textView.setTypeface(b ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /**
     * Scales only the inner tv_tab_title, and only on API 24 and above. The typeface is always
     * applied, so on API 23 and below the selected tab is marked by bold text alone.
     */
    private void scaleRoundTab(TabLayout.Tab tab, float scale, Typeface typeface) {
        View customView = tab.getCustomView();
        TabTexRoundView tabTextView = (TabTexRoundView) customView;

        if (tabTextView instanceof TabTexRoundView) {
            TextView tvTitle = customView.findViewById(R.id.tv_tab_title);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                tvTitle.setScaleX(scale);
                tvTitle.setScaleY(scale);
            }
            tvTitle.setTypeface(typeface);
        }
    }

    /**
     * Builds tabs from a TabStyle by mapping its fields by position. startMargin is the square
     * size, endMargin the left/right margin and textColorMode the top/bottom margin. In
     * setTabTextStyle, textSizeMode is the style mode, titleRes the integer size resource,
     * indicatorColorRes the text color and indicatorDrawableRes the background.
     */
    private void setCustomTabView(TabStyle tabStyle) {
        if (tabLayout.getTabType() != 2) {
            return;
        }

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tabLayout.createCustomView();
                applyTabViewSize(tabStyle.startMargin, tabStyle.endMargin, tabStyle.textColorMode, view);

                View tabView = tabViews.get(i);
                if (view instanceof TextView) {
                    setTabTextStyle(tabStyle.textSizeMode, tabStyle.titleRes, tabStyle.indicatorColorRes, tabStyle.indicatorDrawableRes, tabStyle.iconRes, tabView, (TextView) view);
                }

                if (0 != tabStyle.paddingHorizontal) {
                    view.setPadding(tabStyle.paddingHorizontal, view.getPaddingTop(), tabStyle.paddingHorizontal, view.getPaddingBottom());
                }

                if (0 != tabStyle.verticalPadding) {
                    view.setPadding(view.getPaddingStart(), tabStyle.verticalPadding, view.getPaddingEnd(), tabStyle.verticalPadding);
                }

                if (null != tab && view != null) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. It gives an empty string when the current page has no title or its title
     * is null or empty.
     */
    public String getTabTitle() {
        View v = viewPager.getCurrentView();
        String title = "";
        if (v instanceof MViewPager.TitledTabPage) {
            title = ((MViewPager.TitledTabPage) v).getPageTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
        }

        return title;
    }

    /**
     * Returns 0 when the current page does not implement IconTabPage.
     */
    public @DrawableRes int getTabTitleRes() {
        int iconRes = 0;
        View v = viewPager.getCurrentView();
        if (v instanceof MViewPager.IconTabPage) {
            iconRes = ((MViewPager.IconTabPage) v).getIconRes();
        }

        return iconRes;
    }

    public MTabLayout getTabLayout() {
        return tabLayout;
    }

    public MViewPager getViewPager() {
        return viewPager;
    }

    public LinearLayoutCompat getViewParent() {
        return parentLayout;
    }

    /**
     * The steps run in order: set up the indicator, register TextView as the tab class, rebuild
     * the tabs, then attach the selection listener. The same lineColor resource is both the
     * indicator color and the text color passed to setupTitleTabs.
     */
    public void setTabStyleText(int styleMode, @IntegerRes int tabSize, boolean hasLine, @ColorRes int lineColor, @DrawableRes int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin, @DrawableRes int iconRes) {
        // If hasLine is false, the indicator color is always cleared here, whereas
        // setTabStyleRound and setTabStyleBasic clear it only when tabBg is non-zero.
        if (hasLine) {
            int colorInd = getColor2(lineColor);
            tabLayout.setSelectedTabIndicatorColor(colorInd);
        } else {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setCustomView(TextView.class);
        setupTitleTabs(styleMode, tabSize, lineColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, iconRes);

        // The STYLE_SCALE listener extends ViewPagerOnTabSelectedListener and calls super, so it
        // also moves the pager to the chosen tab. The STYLE_FIXED listener below is a plain
        // OnTabSelectedListener and does not change the page itself.
        if (styleMode == STYLE_SCALE) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabSelectedScale(tab);
                    // On every selection, playback in VoicePlayerHelper is stopped and released,
                    // and the host's getSubtitle is called. The replay below runs these as well.
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    // A deselected tab goes back to 1.0 scale with the regular typeface. The
                    // selected tab gets bold through setTabSelectedScale.
                    scaleTabText(tab, SCALE_NORMAL, Typeface.DEFAULT);
                }
            };
            // Each call adds a new listener without removing earlier ones, so calling a style
            // method twice attaches two listeners to tabLayout.
            addOnTabSelectedListener(listener);//添加tab选中状态改变的监听
            // This replays the selection so the current tab shows its selected look at once. When
            // no tab is selected, getSelectedTabPosition returns -1, getTabAt gives null and the
            // replay is skipped. The replay also runs super, which sets the pager's current item.
            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tabAt = tabLayout.getTabAt(currentItem);
            if (null != tabAt) {
                listener.onTabSelected(tabAt);
            }
        } else if (styleMode == STYLE_FIXED) {
            // In STYLE_FIXED a selection changes nothing visible. It only stops the voice player
            // and asks the host for subtitles.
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
     * Builds TabTexRoundView tabs, with tabWidth as the square tab size. The indicator is cleared
     * only when there is no line and a tab background is set, so hasLine false with tabBg 0 leaves
     * the current indicator color as it is.
     */
    public void setTabStyleRound(int styleMode, boolean hasLine, @ColorRes int lineColor, @DrawableRes int tabBg, int tabWidth,
                                 int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (hasLine) {
            int colorInd = getColor2(lineColor);
            tabLayout.setSelectedTabIndicatorColor(colorInd);
        } else if (tabBg != 0) {
            tabLayout.clearIndicatorColor();
        }
        tabLayout.setCustomView(TabTexRoundView.class);
        setupRoundTabs(styleMode, lineColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);

        if (styleMode == STYLE_SCALE) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    // Selection scales the inner title by 1.2 and makes it bold. Deselection
                    // returns it to 1.0 with the regular typeface.
                    scaleRoundTab(tab, SCALE_SELECTED, Typeface.DEFAULT_BOLD);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    scaleRoundTab(tab, SCALE_NORMAL, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);//添加tab选中状态改变的监听

            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
            if (null != tab) {
                listener.onTabSelected(tab);
            }
        } else if (styleMode == STYLE_FIXED) {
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
     * Follows the same flow as setTabStyleRound but registers and builds TabTexRoundCountView
     * tabs.
     */
    public void setTabStyleBasic(int styleMode, boolean hasLine, @ColorRes int lineColor, @DrawableRes int tabBg, int tabWidth,
                                 int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        if (hasLine) {
            int colorInd = getColor2(lineColor);
            tabLayout.setSelectedTabIndicatorColor(colorInd);
        } else {
            if (tabBg != 0) {
                tabLayout.clearIndicatorColor();
            }
        }
        tabLayout.setCustomView(TabTexRoundCountView.class);
        setupRoundCountTabs(styleMode, lineColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);

        if (styleMode == STYLE_SCALE) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    scaleRoundTab(tab, SCALE_SELECTED, Typeface.DEFAULT_BOLD);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    scaleRoundTab(tab, SCALE_NORMAL, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);//添加tab选中状态改变的监听
            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
            if (null != tab) {
                listener.onTabSelected(tab);
            }
        } else if (styleMode == STYLE_FIXED) {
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
     * Passes a tabWidth of 0, so image tabs wrap their width.
     */
    public void setTabStyleImage(int styleMode, int tabHeight, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleImageFull(styleMode, tabHeight, 0, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    /**
     * Removes the indicator drawable and builds ImageView tabs. The listener is always attached,
     * but it scales only in STYLE_SCALE. Its onTabSelected and onTabUnselected do not call super,
     * so this listener itself does not change the pager's page.
     */
    public void setTabStyleImageFull(int styleMode, int tabHeight, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        tabLayout.setSelectedTabIndicator(null);
        tabLayout.setCustomView(ImageView.class);
        setupImageTabs(styleMode, tabHeight, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);

        TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (styleMode == STYLE_SCALE) {
                    tab.view.setScaleX(SCALE_MILD);
                    tab.view.setScaleY(SCALE_MILD);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (styleMode == STYLE_SCALE) {
                    tab.view.setScaleX(SCALE_DIM);  //缩小
                    tab.view.setScaleY(SCALE_DIM);
                }
            }
        };
        addOnTabSelectedListener(listener);
        int currentItem = tabLayout.getSelectedTabPosition();
        TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
        if (null != tab) {
            listener.onTabSelected(tab);
        }
    }

    /**
     * Sets SCALE_SELECTED with bold text. This only affects tabs whose custom view is a TextView.
     */
    public void setTabSelectedScale(TabLayout.Tab tab) {
        scaleTabText(tab, SCALE_SELECTED, Typeface.DEFAULT_BOLD);
    }

    /**
     * Returns the tab to 1.0 scale but keeps it bold. The listeners here use scaleTabText with
     * Typeface.DEFAULT for deselection instead.
     */
    public void setTabNormalScale(TabLayout.Tab tab) {
        scaleTabText(tab, SCALE_NORMAL, Typeface.DEFAULT_BOLD);
    }

    /**
     * Ignores custom views that are not TextViews. Scaling happens only on API 24 and above, while
     * the typeface is set on every API level.
     */
    public void scaleTabText(TabLayout.Tab tab, float scale, Typeface typeface) {
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView tabTextView = (TextView) customView;
            //仅在api23以上缩放
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                tabTextView.setScaleX(scale);
                tabTextView.setScaleY(scale);
            }
            tabTextView.setTypeface(typeface);
        }
    }

    /**
     * Forces STYLE_SCALE and an iconRes of 0, so tabBg, when it applies, is used as the background
     * rather than an underline.
     */
    public void setTabStyleFull(@IntegerRes int tabSize, boolean hasLine, @ColorRes int lineColor, @DrawableRes int tabBg, int tabWidth,
                                int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleText(STYLE_SCALE, tabSize, hasLine, lineColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, 0);
    }

    /**
     * A tabSize of 0 makes setTabTextStyle skip the text size, so the tabs keep the size their
     * inflated TextView has.
     */
    public void setTabStyleByFlag(boolean hasLine, @ColorRes int lineColor, @DrawableRes int tabBg, int tabWidth,
                                  int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleFull(0, hasLine, lineColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setTabStyleWithDefault(int styleMode, boolean hasLine, @ColorRes int lineColor, @DrawableRes int tabBg, int tabWidth,
                                       int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleText(styleMode, 0, hasLine, lineColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, 0);
    }

    public void setTabStyleTextDefault(int styleMode, boolean hasLine, @ColorRes int lineColor, @DrawableRes int tabBg, int tabWidth,
                                       int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin, @DrawableRes int iconRes) {
        setTabStyleText(styleMode, 0, hasLine, lineColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin, iconRes);
    }

    /**
     * Uses STYLE_FIXED image tabs with wrapping width. They stay at 0.9 scale whatever the
     * selection.
     */
    public void setTabStyleMode3(int tabHeight, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleImage(STYLE_FIXED, tabHeight, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setTabStyleMode3Extra(int tabHeight, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleImageFull(STYLE_FIXED, tabHeight, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    /**
     * The indicator color is set when indicatorColorSet is true; otherwise it is cleared only if
     * indicatorDrawableRes is non-zero. A null customViewClass keeps whichever custom view class
     * tabLayout already had registered.
     */
    public void setTabStyle(TabStyle tabStyle) {
        int textSizeMode = tabStyle.textSizeMode;
        if (tabStyle.indicatorColorSet) {
            int colorInd = getColor2(tabStyle.indicatorColorRes);
            tabLayout.setSelectedTabIndicatorColor(colorInd);
        } else if (tabStyle.indicatorDrawableRes != 0) {
            tabLayout.clearIndicatorColor();
        }

        Class<? extends View> customViewClass = tabStyle.getCustomViewClass();
        if (customViewClass != null) {
            tabLayout.setCustomView(customViewClass);
        }

        setCustomTabView(tabStyle);
        // TabStyle defaults textSizeMode to STYLE_FIXED, so a TabStyle that was never configured
        // gets the bold-toggle listener below.
        if (textSizeMode == STYLE_SCALE) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabSelectedScale(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    scaleTabText(tab, SCALE_NORMAL, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);//添加tab选中状态改变的监听
            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tabAt = tabLayout.getTabAt(currentItem);
            if (null != tabAt) {
                listener.onTabSelected(tabAt);
            }
        } else if (textSizeMode == STYLE_FIXED) {
            // This local variable shadows the field of the same name. The field is still updated
            // when addOnTabSelectedListener stores the listener.
            TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                    // The tab turns bold only when tabStyle.tabTextBold is set; otherwise only the
                    // voice stop and the subtitle request happen.
                    updateTabBoldStyle(true, tab, tabStyle);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabBoldStyle(false, tab, tabStyle);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            addOnTabSelectedListener(tabSelectedListener);

            // Replays the current selection so the bold state shows before the user touches
            // anything. When no tab is selected, the position is -1 and the replay is skipped.
            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tabAt = tabLayout.getTabAt(currentItem);
            if (null != tabAt) {
                tabSelectedListener.onTabSelected(tabAt);
            }
        }
    }

    public void setMainColor(@ColorInt int mainColor) {
        tabLayout.setMainColor(mainColor);
    }

    /**
     * Turns a color resource id into an ARGB int before delegating. An id that does not exist
     * throws Resources.NotFoundException.
     */
    public void setMainColorId(@ColorRes int mainColor) {
        setMainColor(getResources().getColor(mainColor));
    }

    public void setIndicatorColor(@ColorInt int mainColor) {
        tabLayout.setSelectedTabIndicatorColor(mainColor);
    }

    public void setTabIndicatorColors(@ColorInt int mainColor, @ColorInt int red, @ColorInt int white) {
        tabLayout.setColors(mainColor, red, white);
    }

    public void setTabIndicatorFullWidth(boolean fullWidth) {
        // Null-checked, unlike the other tabLayout setters, which assume the constructor found the
        // strip.
        if (tabLayout != null) {
            tabLayout.setTabIndicatorFullWidth(fullWidth);
        }

    }

    public void setWhiteInd(int white) {
        tabLayout.setRedTextAndWhiteInd(white);
    }

    public void setMainColorDefault() {
        tabLayout.setMainColor(getResources().getColor(R.color.main_color));
    }

    public void setTabModeScrollable() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void setTabModeFixed() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 设置tablayout排列方式
     *
     * @param gravity
     */
    public void setTabGravity(int gravity) {
        tabLayout.setTabGravity(gravity);
    }

    public void setTabGravityCenter() {
        setTabGravity(TabLayout.GRAVITY_CENTER);
    }

    public void setTabGravityFill() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Passes WRAP_CONTENT as tabHeight, so image tabs wrap in both directions, since
     * setTabStyleImage also passes a width of 0.
     */
    public void setTabStyleImageScaleWrap(int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleImageScale(ViewGroup.LayoutParams.WRAP_CONTENT, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setTabStyleImageScale(int tabHeight, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleImage(STYLE_SCALE, tabHeight, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setPagerScrollable(boolean scrollable) {
        viewPager.setScrollEnabled(scrollable);
    }

    /**
     * Replaces the strip's params with new LinearLayout params, which drops any weight and margins
     * it had.
     */
    public void setTabLayoutSize(int mainWidth, int mainHeight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mainWidth, mainHeight);
        tabLayout.setLayoutParams(lp);
    }

    /**
     * The strip wraps its content with weight 0, and the right slot takes the remaining width with
     * weight 1 and aligns its children to the end. If the params are not LinearLayout params, the
     * cast fails and the catch prints the exception without changing anything.
     */
    public void setTabRightWeightLayout() {
        try {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
            tabLayout.setLayoutParams(lp);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) tabRight.getLayoutParams();
            lp2.width = 0;
            lp2.weight = 1;
            tabRight.setLayoutParams(lp2);
            tabRight.setGravity(Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabLayoutMatchGravity() {
        try {
            tabParent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.weight = 0;
            tabLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tabMargin is given in dp and converted, so 16 becomes dp2px(16) pixels on each side of a
     * full-width strip.
     */
    public void setTabLayoutMarginMatchCenter(int tabMargin) {
        try {
            tabParent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.leftMargin = AppUtils.dp2px(tabMargin);
            lp.rightMargin = AppUtils.dp2px(tabMargin);
            lp.weight = 0;
            tabLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTabLayoutWrapGravity() {
        try {
            tabParent.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.weight = 0;
            tabLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The margin is applied only when tabParent's params are LinearLayoutCompat params; otherwise
     * the call does nothing.
     */
    public void setTabParentBottomMargin() {
        int bottomMargin = getResources().getDimensionPixelSize(R.dimen.tab_layout_bottom_margin);
        ViewGroup.LayoutParams lp2 = tabParent.getLayoutParams();
        if (lp2 instanceof LinearLayoutCompat.LayoutParams) {
            LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) lp2;
            lp.bottomMargin = bottomMargin;
            tabParent.setLayoutParams(lp);
        }
    }

    /**
     * 刷新状态栏，重新设置一些padding等
     */
    public void applyStatusBarPadding() {
        // Falls back to the statusbar_view_height dimension when ScreenUtils reports 0.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        if (statusBarHeight == 0) {
            statusBarHeight = getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);
        }

        // The padding is built from parentLayout's padding, not tabParent's own, so repeated calls
        // do not add up on tabParent. For example, with a parent top padding of 0 and a 72 px
        // status bar, tabParent's top padding is 72 after every call.
        tabParent.setPadding(parentLayout.getPaddingLeft(), parentLayout.getPaddingTop() + statusBarHeight, parentLayout.getPaddingRight(), parentLayout.getPaddingBottom());
    }

    public void applyTabParentStatusPadding() {
        int statusBarHeight = AppUtils.getStatusBarHeightApp();
        // This adds to parentLayout's own current top padding, so each call adds up. Two calls
        // with a 72 px status bar leave a top padding of 144.
        parentLayout.setPadding(parentLayout.getPaddingLeft(), parentLayout.getPaddingTop() + statusBarHeight, parentLayout.getPaddingRight(), parentLayout.getPaddingBottom());
    }

    /**
     * 设置tabLayout根布局的padding
     */
    public void setTabParentPaddingAll(int left, int top, int right, int bottom) {
        tabParent.setPadding(left, top, right, bottom);
    }

    public View addLeftViewWrapped(View v, boolean wrap) {
        addLeftView(v);
        setLeftLpWrap(wrap);
        return v;
    }

    /**
     * wrap true makes the left slot wrap its width and keeps whatever weight it had. wrap false
     * gives it weight 1 with width 0, so it takes the free space. In both cases the strip is
     * forced to wrap with weight 0.
     */
    private void setLeftLpWrap(boolean wrap) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLeft.getLayoutParams();
        if (wrap) {
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            lp.weight = 1;
            lp.width = 0;
        }
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabLeft.setLayoutParams(lp);

        LinearLayout.LayoutParams tabLay = (LinearLayout.LayoutParams) tabLayout.getLayoutParams();
        tabLay.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabLay.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabLay.weight = 0;
        tabLayout.setLayoutParams(tabLay);
    }

    /**
     * Gives the pager and the whole parent layout the same fixed pixel height.
     */
    public void setPageParams(int bottomBarHeight) {
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height = bottomBarHeight;
        viewPager.setLayoutParams(lp);

        ViewGroup.LayoutParams lp2 = parentLayout.getLayoutParams();
        lp2.height = bottomBarHeight;
        parentLayout.setLayoutParams(lp2);
    }

    public void setMaxHeight(boolean maxHeight) {
        viewPager.setMaxHeight(maxHeight);
    }

    public void setPageMeasureListener(MViewPager.MeasureListener listener) {
        viewPager.setMeasureListener(listener);
    }

    public void addPageViews(View... views) {
        addPageViewsWithListener(null, views);
    }

    public void addPageViewsWithListener(MViewPager.TitleListener pl, View... views) {
        setPageViewsVarargsWithPageListener(true, pl, views);
    }

    /**
     * The varargs are copied into an ArrayList so applyTabViews can remove null entries from it.
     */
    public void setPageViewsVarargsWithPageListener(boolean b, MViewPager.TitleListener pl, View... pages) {
        setPageViewsWithPageListener(b, pl, new ArrayList<>(Arrays.asList(pages)));
    }

    public void setPageViewsVarargsWithPageFlags(boolean b, boolean defaultBg, MViewPager.TitleListener pl, View... pages) {
        applyTabViews(b, defaultBg, pl, null, new ArrayList<>(Arrays.asList(pages)));
    }

    /**
     * Always passes defaultBg as true and no TitleListener.
     */
    public void setPageViewsVarargsWithChange(boolean b, MViewPager.PageCallback changeListener, View... pages) {
        showTabViews(b, null, changeListener, new ArrayList<>(Arrays.asList(pages)));
    }

    public void setPageViewsWithChange(boolean b, MViewPager.PageCallback changeListener, List<View> pages) {
        showTabViews(b, null, changeListener, pages);
    }

    public void setPageViewsWithPageListener(boolean autoScroll, MViewPager.TitleListener pl, List<View> pages) {
        showTabViews(autoScroll, pl, null, pages);
    }

    public void setPageViews(List<View> pages) {
        setPageViewsWithPageListener(true, null, pages);
    }

    public void setPageViewsVarargsWithChangeFlags(boolean b, boolean defaultBg, MViewPager.PageCallback changeListener, View... pages) {
        applyTabViews(b, defaultBg, null, changeListener, new ArrayList<>(Arrays.asList(pages)));
    }

    public void setPageViewsVarargsVisible(boolean autoScroll, View... pages) {
        setPageViewsWithPageListener(autoScroll, null, new ArrayList<>(Arrays.asList(pages)));
    }

    /**
     * Skips applyTabViews, so null pages are not removed and the strip is not hidden. Tabs are
     * built only from pages that implement TabItemProvider.
     */
    public void setPageViewsAndTabs(List<View> views) {
        tabViews = views;
        viewPager.setPages(views);
        setUpSetCustomTab(views);
    }

    public void setPageViewsVarargs(boolean autoScroll, boolean defaultBg, View... pages) {
        applyTabViews(autoScroll, defaultBg, null, null, new ArrayList<>(Arrays.asList(pages)));
    }

    public void setPageViewsFlagsVarargs(boolean autoScroll, boolean defaultBg, View... pages) {
        applyTabViews(autoScroll, defaultBg, null, null, new ArrayList<>(Arrays.asList(pages)));
    }

    /**
     * The boolean named autoScroll is passed on as defaultBg, and the first flag is always true.
     */
    public void setPageViewsOnly(boolean autoScroll, List<View> pages) {
        applyTabViews(true, autoScroll, null, null, pages);
    }

    public void setPageViewsWithFlags(boolean defaultScroll, boolean defaultBg, List<View> pages) {
        applyTabViews(defaultScroll, defaultBg, null, null, pages);
    }

    public void setPageViewsFlags(boolean defaultScroll, boolean defaultBg, List<View> pages) {
        applyTabViews(defaultScroll, defaultBg, null, null, pages);
    }

    public void setPageViewsAlways(boolean defaultBg, View... pages) {
        applyTabViews(true, defaultBg, null, null, new ArrayList<>(Arrays.asList(pages)));
    }

    /**
     * Detaches only the most recently added listener. Listeners added before it, including those
     * from setUpSetCustomTab, stay attached.
     */
    public void removeTabSelectedListener() {
        if (null != tabLayout && null != tabSelectedListener) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
    }

    /**
     * 添加tab选中的状态的回调
     *
     * @param listener
     */
    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        // Stores only the newest listener but attaches every one, so calls stack up.
        tabSelectedListener = listener;
        tabLayout.addOnTabSelectedListener(listener);
    }

    public void setPagerListener(MViewPager.TitleListener pageListener) {
        if (viewPager != null) {
            viewPager.setPageListener(pageListener);
        }
    }

    /**
     * Detaches the strip from its parent so the caller can place it elsewhere. This view keeps its
     * reference, so the style methods still act on it in the new place.
     */
    public MTabLayout getRemoveTabLayout() {
        MTabLayout titleTab = getTabLayout();

        ViewGroup rootView = (ViewGroup) titleTab.getParent();
        if (rootView != null) {
            rootView.removeView(titleTab);
        }

        return titleTab;
    }

    public void setTitleBgTabs(int styleMode, @ColorRes int lineColor) {
        setTitleBgTabsFull(styleMode, lineColor, 0, 0, 0);
    }

    /**
     * Always clears the indicator. Unlike the setup methods it does not check the tab type, so it
     * rebuilds whatever tabs exist. Every titled tab gets the selector_title_bg_sign background
     * and the lineColor text color.
     */
    public void setTitleBgTabsFull(int styleMode, @ColorRes int lineColor, int tabWidth, int leftRightMargin, int topBottomMargin) {
        tabLayout.clearIndicatorColor();
        tabLayout.setCustomView(TitleBgView.class);

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tabLayout.createCustomView();
                applyTabViewSize(tabWidth, leftRightMargin, topBottomMargin, view);

                View tabView = tabViews.get(i);
                if (view instanceof TitleBgView) {
                    if (tabView instanceof MViewPager.TitledTabPage) {
                        // A null title joined with the empty string gives the text "null".
                        String tabTitleName = ((MViewPager.TitledTabPage) tabView).getPageTitle();
                        ((TitleBgView) view).setTitleAndBackground("" + tabTitleName, R.drawable.selector_title_bg_sign);
                        ((TitleBgView) view).setTitleColorRes(lineColor);
                    }
                }

                if (null != tab && view != null) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (styleMode == STYLE_SCALE) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabSelectedScale(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    scaleTabText(tab, SCALE_NORMAL, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);//添加tab选中状态改变的监听
            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
            if (null != tab) {
                listener.onTabSelected(tab);
            }
        } else if (styleMode == STYLE_FIXED) {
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
     * Passes a width of 0 and no margins, so the tabs match their parent.
     */
    public void setTitleAdvTabs(int styleMode, @DrawableRes int mainTabName, @DrawableRes int mainTabName2) {
        setTitleAdvTabsIcons(styleMode, mainTabName, mainTabName2, 0, 0, 0);
    }

    public void setTitleAdvTabsColor(int styleMode, @ColorRes int titleAdvColor) {
        setTitleAdvTabsFull(styleMode, titleAdvColor, 0, 0, 0);
    }

    /**
     * Titled pages get their title with no icon (icon 0) and the given color. In STYLE_SCALE,
     * scaleTitleAdvTab switches the text between 17sp and 23sp.
     */
    public void setTitleAdvTabsFull(int styleMode, @ColorRes int titleAdvColor, int tabWidth, int leftRightMargin, int topBottomMargin) {
        tabLayout.clearIndicatorColor();
        tabLayout.setCustomView(TitleAdvView.class);

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tabLayout.createCustomView();
                applyTabViewSize(tabWidth, leftRightMargin, topBottomMargin, view);

                View tabView = tabViews.get(i);
                if (view instanceof TitleAdvView) {
                    if (tabView instanceof MViewPager.TitledTabPage) {
                        String tabTitleName = ((MViewPager.TitledTabPage) tabView).getPageTitle();
                        ((TitleAdvView) view).setTitleAndIcon(tabTitleName, 0);
                        ((TitleAdvView) view).setTitleColorRes(titleAdvColor);
                    }
                }

                if (null != tab && view != null) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (styleMode == STYLE_SCALE) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    scaleTitleAdvTab(tab, SCALE_SELECTED, Typeface.DEFAULT_BOLD);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    scaleTitleAdvTab(tab, SCALE_NORMAL, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);//添加tab选中状态改变的监听
            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
            if (null != tab) {
                listener.onTabSelected(tab);
            }
        } else if (styleMode == STYLE_FIXED) {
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
     * Tabs show icons in place of titles. Only index 0 gets mainTabName and only index 1 gets
     * mainTabName2; later titled tabs get just the fixed color selector. The pages must still
     * implement TitledTabPage for any of this to apply.
     */
    public void setTitleAdvTabsIcons(int styleMode, @DrawableRes int mainTabName, @DrawableRes int mainTabName2, int tabWidth, int leftRightMargin, int topBottomMargin) {
        tabLayout.clearIndicatorColor();
        tabLayout.setCustomView(TitleAdvView.class);

        try {
            int count = tabLayout.getTabCount();
            for (int i = 0; i < count; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = tabLayout.createCustomView();
                applyTabViewSize(tabWidth, leftRightMargin, topBottomMargin, view);

                View tabView = tabViews.get(i);
                if (view instanceof TitleAdvView) {
                    if (tabView instanceof MViewPager.TitledTabPage) {
                        ((MViewPager.TitledTabPage) tabView).getPageTitle();

                        if (i == 0) {
                            ((TitleAdvView) view).setTitleAndIcon("", mainTabName);
                        } else if (i == 1) {
                            ((TitleAdvView) view).setTitleAndIcon("", mainTabName2);
                        }

                        ((TitleAdvView) view).setTitleColorRes(R.color.selector_check_font_color_1);
                    }
                }

                if (null != tab && view != null) {
                    tab.setCustomView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike setTitleAdvTabsFull, this STYLE_SCALE branch goes through setTabSelectedScale and
        // scaleTabText, which act only on TextView custom views.
        if (styleMode == STYLE_SCALE) {
            TabLayout.OnTabSelectedListener listener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    super.onTabSelected(tab);
                    setTabSelectedScale(tab);
                    VoicePlayerHelper.getInstance().stopAndRelease();
                    CommonManager.getHost().getSubtitle();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    super.onTabUnselected(tab);
                    scaleTabText(tab, SCALE_NORMAL, Typeface.DEFAULT);
                }
            };
            addOnTabSelectedListener(listener);//添加tab选中状态改变的监听
            int currentItem = tabLayout.getSelectedTabPosition();
            TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
            if (null != tab) {
                listener.onTabSelected(tab);
            }
        } else if (styleMode == STYLE_FIXED) {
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
     * Each pair is a drawable id and its click handler, added as a visible right-side image in the
     * order given.
     */
    public void addTopBarItems(Pair<Integer, OnClickListener>... pairs) {
        for (Pair<Integer, OnClickListener> iconRes : pairs) {
            addTopBarImage(iconRes.first, iconRes.second);
        }
    }

    public ImageView addTopBarImage(@DrawableRes int imgId, OnClickListener onClickListener) {
        return addRightImage(true, imgId, onClickListener);
    }

    /**
     * 添加左侧view
     *
     * @param v
     * @return
     */
    public View addLeftView(View v) {
        tabLeft.addView(v);
        return v;
    }

    /**
     * 添加左侧左侧文字控件item
     *
     * @param visible
     * @param leftText
     */
    public View addLeftTextItem(boolean visible, String leftText, OnClickListener listener) {
        return addLeftTextItemWrapped(visible, leftText, listener, false);
    }

    public View addLeftTextDefault(String leftText, OnClickListener listener) {
        return addLeftTextItem(true, leftText, listener);
    }

    /**
     * 添加左侧左侧文字控件item
     *
     * @param visible
     * @param leftText
     */
    public View addLeftTextItemWrapped(boolean visible, String leftText, OnClickListener listener, boolean shouldWrap) {
        // The layout is inflated without a parent, so its root layout attributes are not applied.
        // Only the image gets the click listener, not the text.
        View leftTextLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_item_viewpager_textview, null);
        ImageView leftImage = leftTextLayout.findViewById(R.id.iv_item_top_bar_img);
        TextView leftTextView = leftTextLayout.findViewById(R.id.iv_item_top_bar_txt);

        leftImage.setOnClickListener(listener);
        leftTextView.setText(leftText);
        // The left slot's layout is changed before the item is added. The returned view is the
        // whole left container, and the visible flag shows or hides all of it.
        setLeftLpWrap(shouldWrap);

        tabLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabLeft.addView(leftTextLayout);
        return tabLeft;
    }

    /**
     * 右侧点击
     *
     * @param res
     * @param listener
     */
    public View addRightIcon(boolean visible, @DrawableRes int res, OnClickListener listener) {
        View view = TopbarItemFactory.inflateLayout(tabRight, res, listener);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabRight.addView(view);
        return view;
    }

    /**
     * topbar右侧可以checkable
     *
     * @param res
     * @param onCheckedChangeListener
     */
    public CheckImageView addRightCheckIcon(@DrawableRes int res, CheckImageView.OnCheckedChangeListener onCheckedChangeListener) {

        return addRightCheckIconVisible(true, res, onCheckedChangeListener);
    }

    /**
     * topbar右侧可以checkable
     *
     * @param res
     * @param onCheckedChangeListener
     */
    public CheckImageView addRightCheckIconVisible(boolean visible, @DrawableRes int res, CheckImageView.OnCheckedChangeListener onCheckedChangeListener) {
        CheckImageView checkView = TopbarItemFactory.inflateCheckableImageView(tabRight, res, onCheckedChangeListener);
        checkView.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabRight.addView(checkView);
        return checkView;
    }

    public void clearDivLine() {
        setDivLine(null);
    }

    /**
     * 右侧click
     *
     * @param res
     * @param listener
     */
    public View addRightSpecialIcon(boolean visible, @DrawableRes int res, OnClickListener listener) {
        // Unlike addRightIcon, the view is added first and its visibility is set after.
        View view = TopbarItemFactory.inflateBackgroundView(tabRight.getContext(), tabRight, res, listener);
        tabRight.addView(view);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return view;
    }

    public View addRightView(View v, OnClickListener listener) {
        tabRight.addView(v);
        v.setOnClickListener(listener);
        return v;
    }

    public ImageView addRightImage(boolean visible, @DrawableRes int res, OnClickListener listener) {
        ImageView imageView = TopbarItemFactory.inflateImageView(tabRight, res, listener);
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        tabRight.addView(imageView);
        return imageView;
    }

    public View addRightTopIcon(boolean visible, @DrawableRes int res, OnClickListener listener) {
        View view = TopbarItemFactory.inflateIconView(tabRight.getContext(), tabRight, res, listener);
        tabRight.addView(view);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return view;
    }

    public CheckImageView addRightCheckable(boolean visible, @DrawableRes int res, View.OnClickListener listener) {
        CheckImageView view = addRightCheckIconVisible(visible, res, null);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * 支持500ms后做view展现
     *
     * @param res
     * @param listener
     */
    public View addRightDelayedIcon(boolean visible, @DrawableRes int res, OnClickListener listener) {
        // The one-element array lets the Runnable reach the view. The view returned here is not
        // yet attached; it is added to the right slot 500 ms later.
        final View[] view = new View[1];
        view[0] = TopbarItemFactory.inflateFixedWidthView(tabRight.getContext(), tabRight, res, listener);
        // new Handler() uses the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the right slot is wider than 200 px when the Runnable runs, its width is
                // changed to 80 dp in place. The addView that follows requests a layout, which
                // applies the new width.
                if (tabRight.getWidth() > 200) {
                    ViewGroup.LayoutParams lp = tabRight.getLayoutParams();
                    lp.width = AppUtils.dp2px(80);
                }

                tabRight.addView(view[0]);
                view[0].setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }, 500);
        return view[0];
    }

    /**
     * A null view is logged and ignored. Otherwise the view is inserted at the pager's current
     * index, which moves the pager one position later. It gets MATCH_PARENT × WRAP_CONTENT params
     * when it has none.
     */
    public void addMiddleView(View v) {
        if (v == null) {
            Logger.logVerbose("BaseView", "addMiddleView: view == null");
            return;
        }
        int childIndex = parentLayout.indexOfChild(viewPager);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        parentLayout.addView(v, childIndex, lp);
    }

    public void hideTabLayout() {
        if (null != tabLayout) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses hasLine false, STYLE_SCALE and no text size resource, with textColor doubling as the
     * lineColor argument.
     */
    public void setTabScaleStyleParams(@ColorRes int textColor, int tabBg, int tabWidth, int paddingHor, int paddingVer, int leftRightMargin, int topBottomMargin) {
        setTabStyleByFlag(false, textColor, tabBg, tabWidth, paddingHor, paddingVer, leftRightMargin, topBottomMargin);
    }

    public void setTabScaleStyle(@ColorRes int textColor) {
        setTabScaleStyleParams(textColor, 0, 0, 0, 0, 0, 0);
    }

    /**
     * An overload that takes a resource id. It sets parentLayout's background, not this view's
     * own.
     */
    public void setBackground(@ColorRes int v) {
        parentLayout.setBackgroundResource(v);
    }

    /**
     * 设置一些控件的背景色
     */
    public void resetTabBackground(){
        // Makes parentLayout and tabParent transparent, clears the strip's own background and
        // removes the divider.
        int transparent = R.color.transparent;
        setBackground(transparent);
        setTabLayoutBackground(transparent);
        parentLayout.setDividerDrawable(null);
        parentLayout.setBackgroundResource(transparent);
    }

    /**
     * After the transparent reset, the strip colors are set from white, bottom_tab_title and white
     * resources.
     */
    public void setTransparentWhiteStyle() {
        resetTabBackground();
        int white = R.color.white;
        tabLayout.setResColors(white, R.color.bottom_tab_title, white);
    }

    /**
     * Only the pager and the tab row become white; parentLayout stays transparent and the divider
     * is removed.
     */
    public void setWhiteTabBackground() {
        setBackground(R.color.transparent);
        parentLayout.setDividerDrawable(null);
        tabParent.setBackgroundColor(Color.WHITE);
        viewPager.setBackgroundColor(Color.WHITE);
    }

    public void setDivLine(@Nullable Drawable drawable) {
        parentLayout.setDividerDrawable(drawable);
    }

    /**
     * Pages given to setPageViewsAndTabs get a tab only if they implement this.
     */
    public interface TabItemProvider {
        TabItemInfo getItemInfo();
    }

    public static class TabItemInfo {
        @DrawableRes
        int iconRes; //按钮背景
        String title;  //按钮标题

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
     * Adds one tab for each page that implements TabItemProvider and links pager and strip both
     * ways. Tabs are only added here, never removed. Since pages that are not providers get no
     * tab, indices can drift: with pages [provider, plain, provider], page 2 asks for getTabAt(2),
     * which is null, so no tab is selected.
     */
    private void setUpSetCustomTab(List<View> pages) {
        if (null == pages || pages.size() == 0) {
            return;
        }

        // Removes the touch ripple from the custom tabs.
        tabLayout.setTabRippleColor(null);
        for (View view : pages) {
            if (view instanceof TabItemProvider) {
                TabItemProvider itemProvider = (TabItemProvider) view;
                TabItemInfo itemInfo = itemProvider.getItemInfo();
                int iconRes = itemInfo.getIconRes();
                String title = itemInfo.getTitle();

                TabLayout.Tab tab = tabLayout.newTab();
                View cusTabView = tab.setCustomView(R.layout.view_item_tab_custom).getCustomView();
                if (null != cusTabView) {
                    TextView tabItem = cusTabView.findViewById(R.id.tv_tab_item);
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white. The drawable from the page's
                    // iconRes becomes the tab's background.
                    tabItem.setTextColor(-1);
                    tabItem.setBackgroundResource(iconRes);
                    tabItem.setText(title);
                }
                tabLayout.addTab(tab);
            }
        }

        // When the user swipes, the tab at the same index is selected. Indices past the last tab
        // are skipped.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                TabLayout.Tab tabAt = tabLayout.getTabAt(position);
                if (null != tabAt) {
                    tabAt.select();
                }
            }
        });

        tabLayout.setSelectedTabIndicator(null);
        // The super call moves the pager when a tab is tapped. For the first tab,
        // setCurrentItem(0) is also called directly, and any failure is printed.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                if (tabLayout.getTabCount() > 0) {
                    if (tabLayout.getTabAt(0) == tab) {
                        try {
                            MTabPagerView.this.viewPager.setCurrentItem(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public void setCurrentItemLazy(int currentItem) {
        viewPager.setCurrentItemLazy(currentItem);
    }

    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    public void setTabLayoutBackground(@DrawableRes int drawableRes) {
        tabParent.setBackgroundResource(drawableRes);
        tabLayout.clearBackgroundColor();
    }

    public boolean isCurrentViewIconed() {
        View v = viewPager.getCurrentView();
        return v instanceof MViewPager.IconTabPage;
    }

    public boolean isCurrentViewTitled() {
        View v = viewPager.getCurrentView();
        return v instanceof MViewPager.TitledTabPage;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItemSmooth(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void setCurrentPageAnimated(int item, boolean smoothScroll) {
        viewPager.setCurrentItemAndLoad(item, smoothScroll);
    }

    /**
     * Returns null when the pager was never found, instead of throwing.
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
        return R.layout.include_page_tab_layout;
    }

    /**
     * Calls destroy on each page that is a BaseView. Other pages are left alone, and any exception
     * is logged, not thrown.
     */
    @Override
    public void destroy() {
        try {
            if (tabViews != null && !tabViews.isEmpty()) {
                for (View view : tabViews) {
                    if (view instanceof BaseView) {
                        ((BaseView) view).destroy();
                    }
                }
            }
        } catch (Exception e) {
            Logger.logWithException("BaseView", "destroy: ", e);
        }
    }

    /**
     * A mutable style holder read by setTabStyle and setCustomTabView through its package-private
     * fields. A new instance has textSizeMode STYLE_FIXED, every other number 0, both flags false
     * and no custom view class.
     */
    public static class TabStyle {
        @Nullable
        Class<? extends View> customViewClass;
        @DrawableRes
        int indicatorDrawableRes;
        @ColorRes
        int indicatorColorRes;
        @DrawableRes
        int iconRes;

        /**
         * Passed to setTabTextStyle as the integer resource for the text size. A value of 0 leaves
         * the text size unchanged.
         */
        @IntegerRes
        int titleRes;
        /**
         * When true, indicatorColorRes becomes the indicator color. When false, the indicator is
         * cleared only if indicatorDrawableRes is non-zero.
         */
        boolean indicatorColorSet;
        int textSizeMode = STYLE_FIXED;
        /**
         * setCustomTabView passes this as the top/bottom margin of each tab view.
         */
        int textColorMode;
        boolean tabTextBold;
        /**
         * setCustomTabView uses startMargin as the square tab size (0 means MATCH_PARENT) and
         * endMargin as the left/right margin.
         */
        int startMargin;
        int endMargin;
        int paddingHorizontal;
        int verticalPadding;

        public TabStyle() {
        }

        @Nullable
        public Class<? extends View> getCustomViewClass() {
            return customViewClass;
        }

        public void setCustomViewClass(@Nullable Class<? extends View> customViewClass) {
            this.customViewClass = customViewClass;
        }

        public int getIndicatorDrawableRes() {
            return indicatorDrawableRes;
        }

        public void setIndicatorDrawableRes(int indicatorDrawableRes) {
            this.indicatorDrawableRes = indicatorDrawableRes;
        }

        public int getIndicatorColorRes() {
            return indicatorColorRes;
        }

        public void setIndicatorColorRes(int indicatorColorRes) {
            this.indicatorColorRes = indicatorColorRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(@IntegerRes int titleRes) {
            this.titleRes = titleRes;
        }

        public boolean isIndicatorColorSet() {
            return indicatorColorSet;
        }

        public void setIndicatorColorSet(boolean indicatorColorSet) {
            this.indicatorColorSet = indicatorColorSet;
        }

        public int getTextSizeMode() {
            return textSizeMode;
        }

        public void setTextSizeMode(int textSizeMode) {
            this.textSizeMode = textSizeMode;
        }

        public int getTextColorMode() {
            return textColorMode;
        }

        public void setTextColorMode(int textColorMode) {
            this.textColorMode = textColorMode;
        }

        public boolean isTabTextBold() {
            return tabTextBold;
        }

        public void setTabTextBold(boolean tabTextBold) {
            this.tabTextBold = tabTextBold;
        }

        public int getStartMargin() {
            return startMargin;
        }

        public void setStartMargin(int startMargin) {
            this.startMargin = startMargin;
        }

        public int getEndMargin() {
            return endMargin;
        }

        public void setEndMargin(int endMargin) {
            this.endMargin = endMargin;
        }

        public int getPaddingHorizontal() {
            return paddingHorizontal;
        }

        public void setPaddingHorizontal(int paddingHorizontal) {
            this.paddingHorizontal = paddingHorizontal;
        }

        public int getVerticalPadding() {
            return verticalPadding;
        }

        public void setVerticalPadding(int verticalPadding) {
            this.verticalPadding = verticalPadding;
        }
    }
}
