/*
 * Builds a titled grid of CheckBox items: a title TextView sits above a GridLayout, and each label
 * given to buildCheckBoxes becomes one CheckBox, made by CheckBoxFactory and appended to the grid.
 * The styling fields (item size, background, font color, max ems, default check state, click-only
 * mode, selection mode) are read only while boxes are built. They must therefore be set, through
 * XML attributes or GridTitleBuilder, before labels are supplied. In click-only mode each click
 * goes to the caller's click listener and then to SingleChoiceHelper according to radioMode;
 * otherwise check changes go to the per-item listener and to the view-wide CheckedChangeListener.
 * getCheckedLabels reads the state back by scanning the grid's children.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.helper.SingleChoiceHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.factory.CheckBoxFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid Layout 的 标题 + 内容展示控件
 */
public class GridTitleView extends BaseView {

    /**
     * Selection modes used by click-only items: MODE_NONE does no group handling, MODE_SINGLE
     * passes the clicked box to the helper's toggleButton, and MODE_MULTI passes it to
     * setSelectedButton.
     */
    public static final int MODE_NONE = 1;
    public static final int MODE_SINGLE = 2;
    public static final int MODE_MULTI = 3;

    private final TextView titleView;

    private final GridLayout contentLayout;

    /**
     * Created lazily by getRadioSelectHelper, and only when radioMode is not MODE_NONE.
     */
    private SingleChoiceHelper radioSelectHelper;

    private String title = "";

    /**
     * Overwritten in the constructor by the view_column attribute, whose default there is 0.
     */
    private int column = 3;

    private int maxColumn = 1;

    /**
     * Item size in dp, converted to pixels when boxes are built; both values must be non-zero for
     * it to take effect.
     */
    private int itemWidth, itemHeight;

    private int titleGravity = GRAVITY_START;

    /**
     * Values of the view_grid_title_place attribute, mapped to TextView gravity by
     * setTitleGravity.
     */
    private static final int GRAVITY_START = 0x0, GRAVITY_CENTER = 0x1, GRAVITY_END = 0x2;

    private boolean showTitle = true;

    /**
     * Applied to each new box before its listener is attached, so the initial state fires no
     * callbacks.
     */
    private boolean defaultChecked = false;

    private int radioMode = MODE_NONE;

    /**
     * Passed to setMaxEms on each new box; 0 or less skips that call.
     */
    private int labelMaxLength = 0;

    /**
     * When true, boxes get click listeners instead of checked-change listeners, and only then is
     * radioMode consulted.
     */
    private boolean onlyClick;

    @DrawableRes
    private int itemBackgroundResId;

    @ColorRes
    private int itemFontColorResId;

    /**
     * Stored and returned as given; nothing in the view reads it.
     */
    private String valueStr;

    /**
     * One list object reused by every getCheckedLabels call.
     */
    private List<String> checkedLabels;

    private CheckedChangeListener checkedChangeListener;

    private final boolean randomColor;

    /**
     * Horizontal margin and padding in pixels, passed to CheckBoxFactory; 0 keeps the factory's
     * own values.
     */
    private final int startEndMargin;
    private final int startEndPadding;

    private void enableOnlyClick() {
        onlyClick = true;
    }

    private void applyLabels(CharSequence[] labels) {
        if (labels != null && labels.length > 0) {
            setLabelArray(labels);
        }
    }

    private void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    /**
     * With showTitle false the title is set to GONE, so it takes no layout space; a later setTitle
     * changes its text but does not make it visible again.
     */
    private void applyTitle() {
        if (showTitle) {
            setTitle(title);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * textSize is in sp, as TextView.setTextSize(float) uses scaled pixels, and textColor is a
     * color value rather than a resource id; the title is always made bold.
     */
    private void setTitleStyle(String title, int textSize, int textColor) {
        titleView.setText(title);
        titleView.setTextColor(textColor);
        titleView.setTextSize(textSize);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Changes only the GridLayout's column count; boxes already added are not rebuilt.
     */
    private void setColumn(int column) {
        contentLayout.setColumnCount(column);
    }

    private void setLabelMaxLength(int maxLength) {
        this.labelMaxLength = maxLength;
    }

    private void setRadioMode(int mode) {
        this.radioMode = mode;
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Values other than the three gravity constants leave the current gravity as it is.
     */
    private void setTitleGravity(int gravity) {
        switch (gravity) {
            case GRAVITY_START:
                titleView.setGravity(Gravity.LEFT);
                break;
            case GRAVITY_CENTER:
                titleView.setGravity(Gravity.CENTER);
                break;
            case GRAVITY_END:
                titleView.setGravity(Gravity.RIGHT);
                break;
            default:
                break;
        }
    }

    private void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public GridTitleView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * All attributes are read and the TypedArray recycled before the child views are looked up.
     * Labels from view_grid_labels are built last, after the flags they depend on (defaultChecked,
     * onlyClick, randomColor, margins) are set. Item size and label max length are not read here,
     * so labels from XML are built with them at 0.
     */
    public GridTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridTitleView);
        title = ta.getString(R.styleable.GridTitleView_view_title);
        column = ta.getInt(R.styleable.GridTitleView_view_column, 0);
        maxColumn = ta.getInt(R.styleable.GridTitleView_view_max_column, 1);
        CharSequence[] labels = ta.getTextArray(R.styleable.GridTitleView_view_grid_labels);
        defaultChecked = ta.getBoolean(R.styleable.GridTitleView_view_grid_default_check, false);
        showTitle = ta.getBoolean(R.styleable.GridTitleView_view_grid_show_title, true);
        onlyClick = ta.getBoolean(R.styleable.GridTitleView_view_grid_only_click, false);
        itemBackgroundResId = ta.getResourceId(R.styleable.GridTitleView_view_grid_item_selector, 0);
        itemFontColorResId = ta.getResourceId(R.styleable.GridTitleView_view_grid_item_font_color_selector, 0);
        int titlePlace = ta.getInteger(R.styleable.GridTitleView_view_grid_title_place, GRAVITY_START);
        randomColor = ta.getBoolean(R.styleable.GridTitleView_view_grid_random_color, false);
        startEndMargin = ta.getDimensionPixelSize(R.styleable.GridTitleView_view_grid_start_end_margin, 0);
        startEndPadding = ta.getDimensionPixelSize(R.styleable.GridTitleView_view_grid_start_end_padding, 0);
        ta.recycle();

        titleView = findView(R.id.tv_title);

        contentLayout = findView(R.id.gl_content);
        setTitleGravity(titlePlace);
        applyTitle();
        setColumn(column);
        applyLabels(labels);
    }

    /**
     * GridTitleView 的构建器, 每个方法都会设置相应的值
     */
    public static class GridTitleBuilder {
        /**
         * The builder holds one view from the start: each setter changes it at once, and build
         * just returns it, so calling build twice gives the same instance. The view is created
         * with no attributes, so every styleable value takes its default and no labels exist until
         * setLabels.
         */
        private final GridTitleView view;

        public GridTitleBuilder(Context context) {
            view = new GridTitleView(context);
        }

        /**
         * 设置宽高
         * 单位: dp
         *
         * @param width  宽度 dp
         * @param height 高度 dp
         * @return this
         */
        public GridTitleBuilder setSize(int width, int height) {
            // Must come before setLabels, because the size is applied only while boxes are built;
            // for example setSize(80, 40) gives each later box dp2px(80) by dp2px(40) pixels.
            view.setItemSize(width, height);
            return this;
        }

        public GridTitleView build() {
            return view;
        }

        /**
         * Builds the boxes right away with the settings made so far; size, background, font color,
         * max length, click-only and mode set after this do not affect these boxes.
         */
        public <T extends CharSequence> GridTitleBuilder setLabels(List<T> labels) {
            view.setLabels(labels);
            return this;
        }

        /**
         * 设置每个条目的背景
         *
         * @param resId 资源ID
         * @return this
         */
        public GridTitleBuilder setItemBackground(@DrawableRes int resId) {
            view.setItemBgResId(resId);
            return this;
        }

        /**
         * @param column View列数
         * @return this
         */
        public GridTitleBuilder setColumn2(int column) {
            view.setColumn(column);
            return this;
        }

        public GridTitleBuilder setLabelMaxLength2(int maxLength) {
            view.setLabelMaxLength(maxLength);
            return this;
        }

        /**
         * 设置条目字体颜色, 可设置点击状态的颜色 selector
         *
         * @param resId 颜色资源ID
         * @return this
         */
        public GridTitleBuilder setItemFontColor(@ColorRes int resId) {
            view.setItemFontColorResId(resId);
            return this;
        }

        /**
         * 只需要做点击功能, 而不需要boolean选中状态... 则此方法设置为true. 可以减少Listener得使用
         *
         * @return this
         */
        public GridTitleBuilder setClickOnly() {
            view.enableOnlyClick();
            return this;
        }

        /**
         * 设置是否只可以选择一个, 多个...
         *
         * @param radioMode 选择模式
         * @return this
         */
        public GridTitleBuilder setRadioMode2(int radioMode) {
            // One of MODE_NONE, MODE_SINGLE or MODE_MULTI; it only matters together with
            // setClickOnly, since group handling runs from the click listener.
            view.setRadioMode(radioMode);
            return this;
        }

        /**
         * Sets the text only; visibility and style are left unchanged.
         */
        public GridTitleBuilder setTitle2(String title) {
            view.setTitle(title);
            return this;
        }

        public GridTitleBuilder setTitleStyle(String title, int textSize, int textColor) {
            view.setTitleStyle(title, textSize, textColor);
            return this;
        }

        public GridTitleBuilder setValueStr2(String valueStr) {
            view.setValueStr(valueStr);
            return this;
        }
    }

    /**
     * 获取所有选中条目的文本
     *
     * @return 选中的标签
     */
    public List<String> getCheckedLabels() {
        // The same list is cleared and refilled on each call, so a list returned earlier changes
        // as well.
        if (checkedLabels == null) {
            checkedLabels = new ArrayList<>();
        } else {
            checkedLabels.clear();
        }
        // Every grid child is cast to CheckBox; results follow child order, which is the order the
        // labels were added.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            CheckBox child = (CheckBox) contentLayout.getChildAt(i);
            if (child.isChecked()) {
                checkedLabels.add(child.getText().toString());
            }
        }
        return checkedLabels;
    }

    /**
     * 返回设置多选/单选的帮助类
     *
     * @return 帮助类
     */
    public SingleChoiceHelper getRadioSelectHelper() {
        // Returns null in MODE_NONE; otherwise it returns the same helper on every call.
        if (radioMode != MODE_NONE && radioSelectHelper == null) {
            radioSelectHelper = new SingleChoiceHelper();
        }
        return radioSelectHelper;
    }

    public String getValueStr() {
        return valueStr;
    }

    /**
     * Appends boxes without removing existing ones, so two calls show both sets; a null or empty
     * list does nothing.
     */
    public <T extends CharSequence> void setLabels(List<T> list) {
        buildCheckBoxes(list, null, null);
    }

    /**
     * 根据index获取View
     *
     * @param index 具体的Index, 位置
     * @return index上得位置
     */
    public View getChildView(int index) {
        // Null is also returned when index is outside 0 to childCount - 1, as ViewGroup.getChildAt
        // does.
        if (contentLayout == null) {
            return null;
        }
        return contentLayout.getChildAt(index);
    }

    public <T extends CharSequence> void setLabelsWithCheckedListener(List<T> list, ItemCheckedListener<T> listener) {
        buildCheckBoxes(list, null, listener);
    }

    public <T extends CharSequence> void setLabelsWithClickListener(List<T> list, ItemClickListener<T> listener) {
        buildCheckBoxes(list, listener, null);
    }

    /**
     * 获取父布局的child View个数
     *
     * @return 父布局的child View个数
     */
    public int getGridLayoutChildCount() {
        if (contentLayout == null) {
            return 0;
        }
        return contentLayout.getChildCount();
    }

    public <T extends CharSequence> void buildCheckBoxes(List<T> labels, final ItemClickListener<T> clickListener, final ItemCheckedListener<T> listener) {
        // Null or empty input returns before a factory is made, leaving the grid unchanged.
        if (labels == null || labels.size() <= 0) {
            return;
        }
        // A new factory is made on each call; margin and padding are overridden only when
        // non-zero.
        CheckBoxFactory factory = new CheckBoxFactory(getContext());
        if (startEndMargin != 0) {
            factory.setHorizontalMargin(startEndMargin);
        }
        if (startEndPadding != 0) {
            factory.setHorizontalPadding(startEndPadding);
        }
        for (final T t : labels) {
            final CheckBox clickBox;
            // randomColor picks the factory's random-color variant; all settings below apply to
            // both kinds.
            if (randomColor) {
                clickBox = factory.createRandomColorCheckBox(t);
            } else {
                clickBox = factory.createDefaultCheckBox(t);
            }
            //最大字符长度, 根据该控件布局的最大宽度, 最大展示的多少会对字符进行截取
            if (labelMaxLength > 0) {
                clickBox.setMaxEms(labelMaxLength);
            }
            //设置字体颜色
            if (itemFontColorResId != 0) {
                // A color selector lets the text color follow states such as checked or pressed.
                ColorStateList csl = getResources().getColorStateList(itemFontColorResId);
                clickBox.setTextColor(csl);
            }
            //默认是否选中
            clickBox.setChecked(defaultChecked);
            //Item背景图片
            if (itemBackgroundResId != 0) {
                clickBox.setBackgroundResource(itemBackgroundResId);
            }
            //事件监听
            if (onlyClick) {
                // In click-only mode the caller's listener runs first, then the label is stored as
                // the view's tag, then the box goes to the selection helper. No checked-change
                // callback is attached, so the CheckedChangeListener never fires for these boxes.
                clickBox.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(clickBox, t);
                        }
                        v.setTag(t);
                        onBoxChecked(clickBox);
                    }
                });
            } else {
                // Both listeners get the label t captured for this box; radioMode is not consulted
                // on this path.
                clickBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (listener != null) {
                            listener.onItemChecked(buttonView, isChecked, t);
                        }
                        if (checkedChangeListener != null) {
                            checkedChangeListener.onCheckedChanged2(buttonView, isChecked);
                        }
                    }
                });
            }
            //布局属性, 布局属性有多种方式, 需要数据才能设定
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Layout params are set here only on API 21 and above; on older versions the boxes
                // keep the params the factory gave them.
                ViewGroup.LayoutParams lp;
                // With one or two labels each box is 90dp wide with content height; with three or
                // more, each gets row and column specs of weight 1. Both cases use common_margin
                // on all four sides.
                if (labels.size() <= 2) {
                    lp = new FrameLayout.LayoutParams(AppUtils.dp2px(90),
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    int margin = getResources().getDimensionPixelSize(R.dimen.common_margin);
                    ((FrameLayout.LayoutParams) lp).setMargins(margin, margin, margin, margin);
                    clickBox.setLayoutParams(lp);
                } else {
                    lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f),
                            GridLayout.spec(GridLayout.UNDEFINED, 1f));
                    int margin = getResources().getDimensionPixelSize(R.dimen.common_margin);
                    ((GridLayout.LayoutParams) lp).setMargins(margin, margin, margin, margin);
                    clickBox.setLayoutParams(lp);
                    lp = clickBox.getLayoutParams();
                    // On API 22 and below the box wraps its content and gets 15dp side padding; on
                    // later versions width 0 leaves the size to the column weight of 1, so the
                    // columns share the width.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        clickBox.setPadding(AppUtils.dp2px(15),
                                clickBox.getPaddingTop(), AppUtils.dp2px(15), clickBox.getPaddingBottom());
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        lp.width = 0;
                    }
                    clickBox.setLayoutParams(lp);
                }
            }
            // A fixed size from setSize replaces whatever params were set above, for any label
            // count, again with common_margin on all sides.
            if (itemWidth != 0 && itemHeight != 0) {
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(AppUtils.dp2px(itemWidth),
                        AppUtils.dp2px(itemHeight));
                int margin = getResources().getDimensionPixelSize(R.dimen.common_margin);
                ((FrameLayout.LayoutParams) lp).setMargins(margin, margin, margin, margin);
                clickBox.setLayoutParams(lp);
            }
            contentLayout.addView(clickBox);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_grid_title;
    }

    /**
     * Reached only from click-only boxes; MODE_NONE matches no case, so no helper is created.
     */
    private <T> void onBoxChecked(CheckBox box) {
        switch (radioMode) {
            case MODE_SINGLE:
                //需要进行单选控制
                getRadioSelectHelper().toggleButton(box);
                break;
            case MODE_MULTI:
                //需要进行多选途中选择释放
                getRadioSelectHelper().setSelectedButton(box);
                break;
        }
    }

    /**
     * 设置Item的点击监听事件
     *
     * @param <T> 本方法传递内容的类型, 但是在listener中要使用
     */
    public interface ItemClickListener<T> {
        void onItemClick(CompoundButton buttonView, T data);
    }

    /**
     * 设置Item的选中监听事件
     *
     * @param <T> 本方法传递内容的类型, 但是在listener中要使用
     */
    public interface ItemCheckedListener<T> {
        /**
         * 当前那个Item被选中
         *
         * @param buttonView Item得view
         * @param isChecked  是否被选中
         * @param data       Item对应的数据
         */
        void onItemChecked(CompoundButton buttonView, boolean isChecked, T data);
    }

    /**
     * 当前点击了那个Item的
     *
     * @param listener Check监听
     */
    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        // A null listener is ignored, so an existing listener cannot be cleared this way.
        if (listener != null) {
            this.checkedChangeListener = listener;
        }
    }

    /**
     * Item选中事件监听
     */
    public interface CheckedChangeListener {
        /**
         * 监听当前正在选中的CheckBox
         *
         * @param buttonView Item对应的checkbox
         * @param isChecked  是否选中
         */
        void onCheckedChanged2(CompoundButton buttonView, boolean isChecked);
    }

    /**
     * 此方法没有给每个item自己设置数据, 建议使用 {@link GridTitleView#setLabelsWithCheckedListener(List, ItemCheckedListener)}
     * {@link GridTitleView#setLabelsWithClickListener(List, ItemClickListener)} setLabelsWithXXX() 方法是带数据得
     * @param labels label的数组
     */
    public void setLabelArray(CharSequence[] labels) {
        // Works like setLabels: boxes are appended, each showing its label, with no item listener.
        buildCheckBoxes(Arrays.asList(labels), null, null);
    }

    /**
     * Affects only boxes built after this call; 0 means no background is set on them.
     */
    public void setItemBgResId(@DrawableRes int resId) {
        this.itemBackgroundResId = resId;
    }

    /**
     * Affects only boxes built after this call; 0 means no text color is applied to them.
     */
    public void setItemFontColorResId(int resId) {
        this.itemFontColorResId = resId;
    }

}
