/*
 * Extends the Material TabLayout with color presets, a custom view per tab, selection styling and
 * per-tab red markers. The main path is setupWithPager. It stores the page list, switches to
 * custom TextView tabs and builds one view per existing tab, titled from the page at the same
 * index. It then adds a listener that moves the ViewPager and enlarges and bolds the selected
 * tab's text. Tabs must already be added before that call, since only existing tabs get views. The
 * red marker methods act only on tabs whose custom view is a TabTexRoundCountView or
 * TabTexRoundView.
 */
package com.ixrivex.common_data.view.tabpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sysavia.common_lib.R;
import com.google.android.material.tabs.TabLayout;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout
 */

public class MTabLayout extends TabLayout {
    private final String TAG = "MTabLayout";
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_CUSTOM_VIEW = 2;
    /**
     * When false, the constructor paints the background white; clearBackgroundColor can still make
     * it transparent later.
     */
    private boolean clearBackground = false;
    private int tabMode;
    /**
     * Stays TYPE_DEFAULT until setCustomView runs; applyCustomViews does nothing while it is
     * TYPE_DEFAULT.
     */
    private int tabType = TYPE_DEFAULT;
    private Class<? extends View> customViewClass;
    /**
     * Replaced by reference in setupWithPager and read by tab index, so it needs at least as many
     * entries as there are tabs.
     */
    private List<View> pageViews = new ArrayList<>();

    public MTabLayout(Context context) {
        this(context, null);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MTabLayout);

        int mainColor = a.getColor(R.styleable.MTabLayout_tablayout_main_color, 0);
        clearBackground = a.getBoolean(R.styleable.MTabLayout_tablayout_bg_color_clear, false);
        a.recycle();
        // A main color of 0 means the attribute was not set, so TabLayout's own colors stay.
        if(mainColor != 0) {
            setMainColor(mainColor);
        }
        if(!clearBackground) {
            setBackgroundColor(Color.WHITE);
        }
        setTabIndicatorFullWidth(false);


    }


    /**
     * White indicator, black text for unselected tabs and the given color for the selected tab.
     */
    public void setRedTextAndWhiteInd(int selectedTextColor){
        setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        setTabTextColors(getResources().getColor(R.color.black),selectedTextColor);
    }

    public void setMainColor(@ColorInt int mainColor){
        setSelectedTabIndicatorColor(mainColor);
        setTabTextColors(getResources().getColor(R.color.black), mainColor);
    }

    /**
     *
     * @param textColor text color
     * @param bgRes background
     * @param size size
     * @param paddingH padding horizontal
     * @param paddingV padding vertical
     * @param marginH margin horizontal
     * @param marginV margin vertical
     * @param viewPager vp
     * @param pageViews views
     */
    public void setupWithPager(@ColorInt int textColor, int bgRes, int size, int paddingH, int paddingV, int marginH, int marginV, ViewPager viewPager, List<View> pageViews) {
        this.pageViews = pageViews;
        setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        // Replaces any class given earlier to setCustomView, so the tabs built here are plain
        // TextViews.
        setCustomView(TextView.class);
        applyCustomViews(textColor, bgRes, size, paddingH, paddingV, marginH, marginV);
        // Besides the pager switch done by the superclass listener, a selected tab's text is
        // scaled to 1.2 and bolded, and an unselected tab goes back to scale 1 and the default
        // typeface.
        addOnTabSelectedListener(new ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(Tab tab) {
                super.onTabSelected(tab);
                applySelectedStyle(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                super.onTabUnselected(tab);
                applyTabStyle(tab, 1, Typeface.DEFAULT);
            }


        });
        // The listener fires only on later changes, so the tab that starts selected is styled
        // here. With no selected tab, getTabAt(-1) returns null and nothing is styled.
        Tab selectedTab = getTabAt(getSelectedTabPosition());
        if (selectedTab != null) {
            applySelectedStyle(selectedTab);
        }
    }

    private void applyCustomViews(@ColorInt int textColor, int bgRes, int size, int paddingH, int paddingV, int marginH, int marginV) {
        if (getTabType() != TYPE_CUSTOM_VIEW) {
            return;
        }

        try {
            int count = getTabCount();
            for (int i = 0; i < count; i++) {

                // Each tab gets a new view. An index past the end of pageViews throws, the catch
                // below ends the loop, and the remaining tabs keep no custom view.
                Tab tab = getTabAt(i);
                View view = createCustomView();
                FrameLayout.LayoutParams layoutParams;
                if(view != null) {
                    // A size of 0 gives MATCH_PARENT on both axes. Otherwise the view is a
                    // square of size by size pixels.
                    if(size == 0) {
                        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                       view.setLayoutParams(layoutParams);
                    }
                    else {
                        layoutParams = new FrameLayout.LayoutParams(size, size);
                        view.setLayoutParams(layoutParams);
                    }
                    // Margins and paddings of 0 keep the current value instead of setting zero.
                    if(marginV != 0) {
                        layoutParams.topMargin = marginV;
                        layoutParams.bottomMargin = marginV;
                    }
                    if(marginH != 0){
                        layoutParams.setMarginStart(marginH);
                        layoutParams.setMarginEnd(marginH);
                    }
                }


                if(view instanceof TextView) {
                    View pageView = this.pageViews.get(i);
                    TextView textView = (TextView) view;
                    // Only pages implementing MViewPager.TitledTabPage set the title, gravity,
                    // color and background; other pages leave the text empty but still get the
                    // padding.
                    if (pageView instanceof MViewPager.TitledTabPage) {
                        String pageTitle = ((MViewPager.TitledTabPage) pageView).getPageTitle();

                        textView.setGravity(Gravity.CENTER);
                        // A text color of 0 falls back to black.
                        if(textColor==0){
                            textView.setTextColor(Color.BLACK);
                        }else{
                            textView.setTextColor(textColor);
                        }

                        // The background is applied only on API levels above
                        // Build.VERSION_CODES.M.
                        if(bgRes != 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            textView.setBackgroundResource(bgRes);
                        }


                        textView.setText(pageTitle);
                    }

                    if(paddingH != 0) {
                        textView.setPadding(paddingH, textView.getPaddingTop(), paddingH, textView.getPaddingBottom());
                    }
                    if(paddingV != 0) {
                        textView.setPadding(textView.getPaddingStart(), paddingV, textView.getPaddingEnd(), paddingV);
                    }

                } else if (view instanceof ImageView) {
                    View pageView = this.pageViews.get(i);
                }


                // A null tab or null view leaves that tab as it was.
                if (tab != null && view != null) {
                    tab.setCustomView(view);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }





    }

    public void clearBackgroundColor() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void clearIndicatorColor() {
        setSelectedTabIndicatorColor(Color.TRANSPARENT);
    }

    /**
     * Takes color resource ids in the order indicator, normal, checked, while setColors takes
     * color values in the order indicator, checked, normal.
     */
    public void setResColors(@ColorRes int indColor, @ColorRes int normalColor, @ColorRes int checkedColor) {
        int color = this.getResources().getColor(indColor);
        int textNormalColor = this.getResources().getColor(normalColor);
        int textCheckedColor = this.getResources().getColor(checkedColor);
        setSelectedTabIndicatorColor(color);
        setTabTextColors(textNormalColor, textCheckedColor);
    }

    public void setColors(@ColorInt int indColor, @ColorInt int checkedColor, @ColorInt int normalColor) {
        setSelectedTabIndicatorColor(indColor);
        setTabTextColors(normalColor, checkedColor);
    }



    @Nullable
    public View createCustomView() {
        // Returns null while no class is stored, and applyCustomViews then leaves the tab without
        // a custom view.
        if (this.customViewClass == null) {
            return null;
        }
        return AppUtils.newInstanceOf(getContext(),customViewClass);
    }

    /**
     * 选中tab样式
     */
    public void applySelectedStyle(Tab tab) {
        applyTabStyle(tab, 1.2f, Typeface.DEFAULT_BOLD);
    }

    /**
     * Only TextView custom views are styled; tabs with another view or no view are left as they
     * are.
     */
    public void applyTabStyle(Tab tab, float scale, Typeface defaultBold) {
        View customView = tab.getCustomView();

        if(customView instanceof TextView) {
            TextView view = (TextView) customView;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTypeface(defaultBold);
        }
    }


    /**
     * Scans every tab but updates only the one at tabPosition, and only when its custom view is a
     * TabTexRoundCountView; an out-of-range position changes nothing.
     */
    public void setTabRedCount(int tabPosition, int count) {

        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++) {
            Tab tabAt = getTabAt(i);
            if(tabAt == null) {
                Logger.logVerbose(TAG, "setTexRedCount: tabAt == null");
                continue;
            }
            View customView = tabAt.getCustomView();
            if (customView instanceof TabTexRoundCountView) {
                TabTexRoundCountView view = (TabTexRoundCountView) customView;
                if (i == tabPosition) {
                    view.setTabRedCount(count);
                }
            }
        }
    }

    /**
     * Among tabs whose custom view is a TabTexRoundView, the marker at tabPosition is shown or
     * hidden and every other marker is hidden, so at most one shows. Example: with three such
     * tabs, (1, true) shows tab 1 and hides tabs 0 and 2, and (1, false) hides all three.
     */
    public void setTabRedVisible(int tabPosition,boolean visible) {

        int tabCount = getTabCount();
        for (int i = 0; i < tabCount; i++) {
            Tab tabAt = getTabAt(i);
            if ((tabAt == null)) {
                Logger.logVerbose(TAG, "setTexRedVis: ");
                continue;
            }
            View customView = tabAt.getCustomView();
            if (customView instanceof TabTexRoundView) {
                TabTexRoundView red = (TabTexRoundView) customView;
                ImageView imageView = red.findViewById(R.id.iv_tab_red);
                if (i == tabPosition) {
                    int vis = GONE;
                    if(visible) {
                        vis = VISIBLE;
                        imageView.setVisibility(vis);
                    }else {
                        imageView.setVisibility(vis);
                    }
                }else {
                        imageView.setVisibility(GONE);
                    }


            }
        }
    }


    private void setTabType(int tabType) {
        this.tabType = tabType;
    }
    public int getTabType(){
        return this.tabType;

    }

    /**
     * Only stores the class and switches to TYPE_CUSTOM_VIEW; tabs get new views only when
     * applyCustomViews runs from setupWithPager.
     */
    public void setCustomView(Class<? extends View> textViewClass) {
        this.customViewClass = textViewClass;
        setTabType(TYPE_CUSTOM_VIEW);
    }


}
