/*
 * A row of equal-weight radio buttons acts as tabs, with titles from a "|"-separated attribute or
 * from setTitle, and an underline view beneath them. Checking a button records its index and moves
 * an optional ViewPager. Pager scrolls slide the underline, and pager page changes check the
 * matching button, so the two stay in step in both directions.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;

public class TabSelectView extends BaseView implements RadioGroup.OnCheckedChangeListener {


    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private String[] titles = new String[0];
    private int buttonDrawable = 0;
    private int padding;
    private final View underLine;
    private int selectedIndex;
    private Context context;


    /**
     * Reads the attributes before setTitle runs, so tabs declared in XML exist as soon as
     * construction ends. For example, "A|B|C" yields three tabs.
     */
    public TabSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabSelectView);
            String titleStr = typedArray.getString(R.styleable.TabSelectView_title_aar);
            buttonDrawable = typedArray.getResourceId(R.styleable.TabSelectView_button, 0);
            if (!TextUtils.isEmpty(titleStr))
                titles = titleStr.split("\\|");
            typedArray.recycle();

        }
        padding = AppUtils.dpToPx(context, 12);
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        underLine = findView(R.id.under_line);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setOnCheckedChangeListener(this);
        setTitle(titles);
        updateUnderLineWidth();
    }

    /**
     * Splits the underline's current width evenly among the tabs. Before layout that width is 0,
     * and the pager listener later sizes the underline from the group width.
     */
    private void updateUnderLineWidth() {
        int childCount = radioGroup.getChildCount();
        if (childCount == 0) return;
        ViewGroup.LayoutParams params = underLine.getLayoutParams();
        params.width = underLine.getWidth() / childCount;
        underLine.setLayoutParams(params);
    }

    /**
     * Inflated without a parent, so the RadioGroup.LayoutParams added in setTitle decide its size.
     * The 12dp padding is applied on all sides.
     */
    private RadioButton createTabButton(String title) {
        RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.view_item_radiobutton_2, null);
        rb.setText(title);
        if (buttonDrawable != 0)
            rb.setButtonDrawable(buttonDrawable);
        rb.setGravity(Gravity.CENTER);
        rb.setPadding(padding, padding, padding, padding);
        return rb;
    }

    public int getIndexSelected() {
        return selectedIndex;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_select_tab;
    }

    /**
     * Index comes from the child position, not the view id, so it matches the pager page order.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int checkedRadioButtonId = group.getCheckedRadioButtonId();
        RadioButton radioButton = group.findViewById(checkedRadioButtonId);
        int indexOfChild = group.indexOfChild(radioButton);
        selectedIndex = indexOfChild;
        if (viewPager != null) {
            try {
                viewPager.setCurrentItem(indexOfChild);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Skips empty titles and appends to any existing tabs rather than replacing them. It then
     * checks the first tab, so the selection starts at index 0.
     */
    public void setTitle(String... titles) {
        if (titles.length == 0) return;
        for (String title : titles) {
            if (title.isEmpty())
                continue;
            RadioButton rb = createTabButton(title);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            radioGroup.addView(rb, params);
        }
        if (radioGroup.getChildCount() > 0) {
            RadioButton firstButton = (RadioButton) radioGroup.getChildAt(0);
            firstButton.setChecked(true);
        }
    }

    public void release() {
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        // Recomputing the tab width lazily on the first scroll uses the group's laid-out width.
        // For example, a 900px group with 3 tabs gives 300px, and position 1 with offset 0.5 moves
        // the underline to 450px.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            int tabWidth = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabWidth == 0 && radioGroup.getChildCount() > 0) {
                    tabWidth = radioGroup.getWidth() / radioGroup.getChildCount();
                    ViewGroup.LayoutParams params = underLine.getLayoutParams();
                    params.width = tabWidth;
                    underLine.setLayoutParams(params);
                }
                underLine.setTranslationX(position * tabWidth + (tabWidth * positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Positions beyond the tab count give a null child, which is skipped.
                    RadioButton radioButton = ((RadioButton) radioGroup.getChildAt(position));
                    if (radioButton != null)
                        radioButton.setChecked(true);

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
