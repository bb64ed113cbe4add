/*
 * Shows a set of check boxes in a flow layout and reports which one is selected. Boxes come from a
 * label array attribute, from plain texts, or from typed items that are stored as each box's tag.
 * Every box is built by createCheckBox, which applies the styling fields read from attributes or
 * setters. applyState then sets enabled and checked state on all boxes and wires clicks to
 * notifySelection, which updates a shared SingleChoiceHelper and calls the SelectedListener.
 * Styling setters must run before boxes are added, and listeners must be set before applyState for
 * a first-item selection to reach them.
 */
package com.ixrivex.common_data.view.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.model.tag.TagItem;
import com.ixrivex.common_data.helper.SingleChoiceHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.MFlowLayout;
import com.ixrivex.common_data.view.factory.CheckBoxFactory;
import com.ixrivex.common_data.view.check.InspectCheckBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadioSelectView extends BaseView {
    /**
     * Parent of every option box; the getters walk its children in order and cast each one to
     * CheckBox, so only check boxes may be added to it.
     */
    private final MFlowLayout flowLayout;
    private CheckBoxFactory checkBoxFactory;
    /**
     * Defaults to right alignment; the gravity attribute overrides it, and setGravityContent
     * passes it on to the flow layout.
     */
    private int gravity = Gravity.RIGHT;
    /**
     * Resource ids where 0 means unset, and createCheckBox skips any zero id; textColorId is
     * applied after textColorStateId, so it wins when both are set.
     */
    private int buttonDrawableId, backgroundId, textColorStateId, textColorId;
    /**
     * Pixel sizes. The margin goes on all four sides, and the padding is doubled horizontally, so
     * 4 gives 8 on the left and right and 4 on the top and bottom.
     */
    private int itemMargin, itemPadding;
    private String singleTitle;
    /**
     * When true, a click goes to setSelectedButton on the helper; when false, it goes to
     * toggleButton.
     */
    private boolean leastCheckOne;
    private boolean checkable = true, defaultCheck = false;
    //default false,查看view是否被选中此处操作
    private boolean inspectClick, randomColor;
    /**
     * Text size in sp; 0 keeps whatever size the factory gave the box.
     */
    private int textSize;
    /**
     * Set to each box as createCheckBox builds it, so it refers to the most recently added box and
     * not only to the title box.
     */
    private CheckBox singleTitleView;
    /**
     * Tracks the box counted as selected. applyState with default check off replaces it, and so
     * does setItemsAll with clear, which drops the previous selection.
     */
    private SingleChoiceHelper selectHelper;
    private SelectedListener selectedListener;
    private PreSelectListener preSelectListener;
    /**
     * Last list passed to setItemsAll, stored even when the label provider is null.
     */
    private List<?> items;

    public RadioSelectView(@NonNull Context context) {
        this(context, null);
    }

    public RadioSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before any box is created because createCheckBox depends on them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioSelectView);
        gravity = a.getInteger(R.styleable.RadioSelectView_radio_sel_gravity, gravity);
        checkable = a.getBoolean(R.styleable.RadioSelectView_radio_sel_checkable, checkable);
        defaultCheck = a.getBoolean(R.styleable.RadioSelectView_radio_sel_default_check, false);
        buttonDrawableId = a.getResourceId(R.styleable.RadioSelectView_radio_sel_button, 0);
        backgroundId = a.getResourceId(R.styleable.RadioSelectView_radio_sel_background, 0);
        textColorStateId = a.getResourceId(R.styleable.RadioSelectView_radio_sel_text_color_state, 0);
        textColorId = a.getResourceId(R.styleable.RadioSelectView_radio_sel_text_color, 0);
        itemMargin = (int) a.getDimension(R.styleable.RadioSelectView_radio_sel_item_margin, 0);
        itemPadding = (int) a.getDimension(R.styleable.RadioSelectView_radio_sel_item_padding, 0);
        singleTitle = a.getString(R.styleable.RadioSelectView_radio_sel_single_title);
        randomColor = a.getBoolean(R.styleable.RadioSelectView_radio_sel_random_color, false);
        textSize = a.getInteger(R.styleable.RadioSelectView_radio_sel_text_size, 0);
        CharSequence[] arrLabelString = a.getTextArray(R.styleable.RadioSelectView_radio_sel_arr_label);
        a.recycle();

        checkBoxFactory = new CheckBoxFactory(getContext());
        flowLayout = (MFlowLayout) findView(R.id.fl_content);

        // The title box is added before the label array, so it becomes the first child of the flow
        // layout.
        if (!TextUtils.isEmpty(singleTitle)) {
            createCheckBox(singleTitle);
        }
        addLabelArray(arrLabelString);
        setGravityContent(gravity);
        // Replaces any helper that applyState created during addLabelArray, so the view starts
        // with no button recorded as selected.
        selectHelper = new SingleChoiceHelper();
    }

    public CheckBox getSingleTitleView() {
        return singleTitleView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_multi_select;
    }

    /**
     * Array labels get no tag, so the tag-based getters skip them. State is applied even when the
     * array is empty, which also covers the title box.
     */
    private void addLabelArray(CharSequence[] arrLabelString) {
        if (arrLabelString != null && arrLabelString.length != 0) {
            List<CharSequence> labelStringList = Arrays.asList(arrLabelString);
            addTexts(labelStringList, false);
        }

        setEnabledAndChecked(checkable, defaultCheck);
    }

    /**
     * A null provider logs and adds nothing. Each item's label becomes a box whose tag is the item
     * itself, which the tag getters and PreSelectListener read later.
     */
    private <T> void addLabels(List<T> itemList, LabelProvider<T> labelProvider) {
        if (labelProvider == null) {
            Logger.logDebug("BaseView", "addLabels: listener == null");
            return;
        }
        for (T item : itemList) {
            CharSequence charSequence = labelProvider.getLabel(item);
            CheckBox checkBox = createCheckBox(charSequence);
            checkBox.setTag(item);
        }
    }

    /**
     * The random-color flag takes precedence over inspectClick; only the inspect path yields an
     * InspectCheckBox, which applyState routes through the pre-select check.
     */
    private CheckBox createCheckBox(CharSequence charSequence) {
        CheckBox checkBox;
        if (!randomColor) {
            if (inspectClick) {
                checkBox = checkBoxFactory.createInspectCheckBox(charSequence);
            } else {
                checkBox = checkBoxFactory.createDefaultCheckBox(charSequence);
            }
        } else {
            checkBox = checkBoxFactory.createRandomColorCheckBox(charSequence);
        }
        //设置属性
        if (buttonDrawableId != 0) {
            checkBox.setButtonDrawable(buttonDrawableId);
        }
        if (backgroundId != 0) {
            checkBox.setBackgroundResource(backgroundId);
        }
        if (textColorStateId != 0) {
            checkBox.setTextColor(getResources().getColorStateList(textColorStateId));
        }
        if (textSize != 0) {
            checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (itemMargin != 0) {
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams
                    .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            marginLayoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            checkBox.setLayoutParams(marginLayoutParams);
        }
        if (itemPadding != 0) {
            checkBox.setPadding(2 * itemPadding, itemPadding, 2 * itemPadding, itemPadding);
        }
        if (textColorId != 0) {
            checkBox.setTextColor(getResources().getColor(textColorId));
        }

        singleTitleView = checkBox;

        flowLayout.addView(checkBox);
        return checkBox;
    }

    /**
     * Appends untagged boxes after the existing ones, then reapplies state to every box.
     * checkFirst is passed as the default-check flag, so true checks all boxes, while false
     * unchecks them and resets the helper.
     */
    public void addTexts(@NonNull List<? extends CharSequence> itemList, boolean checkFirst) {
        for (CharSequence text : itemList) {
            createCheckBox(text);
        }
        setEnabledAndChecked(checkable, checkFirst);
    }

    /**
     * 思考 --预勾选不会回调
     *
     * @param itemList       item数据源
     * @param labelProvider  item显示方式
     * @param <T>
     */
    public <T> void setItemsSimple(List<T> itemList, LabelProvider<T> labelProvider) {
        // Reuses the current selectedListener and clears existing boxes through setItemsClearable;
        // that chain also drops any PreSelectListener.
        setItemsWithListener(itemList, labelProvider, selectedListener);
    }

    public <T> void setItemsWithListener(List<T> itemList, LabelProvider<T> labelProvider, SelectedListener<T>
            selectedListen) {
        setItemsClearable(true, itemList, labelProvider, selectedListen);
    }

    /**
     * Runs on a click or on the first-item selection in applyState. checkNum is 1 when the helper
     * reports a selected button and 0 otherwise, and the item is that button's tag, which is null
     * for untagged boxes.
     */
    private void notifySelection(CompoundButton checkBox) {
        if (leastCheckOne) {
            //至少选中1 仅处理单选
            selectHelper.setSelectedButton(checkBox);
        } else {
            selectHelper.toggleButton(checkBox);
        }
        if (selectedListener != null) {
            CompoundButton button = selectHelper.getSelectedButton();
            boolean hasSelected = button != null;
            selectedListener.onSelected(RadioSelectView.this, hasSelected
                    ? 1 : 0, button == null ? null : button.getTag());
        }
    }

    //回调预选中
    public interface PreSelectListener<M> {
        /**
         * @return true -可以选中，false-不可
         */
        boolean canSelect(@Nullable M item);
    }

    /**
     * Never selects a first item, so no selection callback fires from here.
     */
    public void setEnabledAndChecked(boolean checkableAll, boolean defaultCheckAll) {
        applyState(checkableAll, defaultCheckAll, false);
    }

    /**
     * Reapplies the last stored flags; with default check off, this unchecks all boxes and forgets
     * the selection.
     */
    public void refresh() {
        setEnabledAndChecked(checkable, defaultCheck);
    }

    /**
     * 设置可选中/默认选中
     *
     * @param checkable    是否可选中
     * @param defaultCheck 默认选中
     * @param select_first 当默认都未选中时 勾选第一个
     */
    public <M> void applyState(boolean checkable, boolean defaultCheck, boolean select_first) {
        // Stored so that refresh and isDefaultCheck reuse these flags.
        this.checkable = checkable;
        this.defaultCheck = defaultCheck;
        if (!defaultCheck) {
            selectHelper = new SingleChoiceHelper();
        }
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            final CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
            checkBox.setEnabled(checkable);
            checkBox.setFocusable(checkable);
            // Example: with three boxes, defaultCheck false and select_first true, box 0 is
            // checked and reported through notifySelection, while boxes 1 and 2 are unchecked.
            if (!defaultCheck && select_first && i == 0) {
                checkBox.setChecked(true);
                //回调selected和状态
                notifySelection(checkBox);
            } else {
                checkBox.setChecked(defaultCheck);
            }
            // Click handlers are only attached here; passing false disables the boxes but leaves
            // earlier handlers in place.
            if (checkable) {
                if (checkBox instanceof InspectCheckBox) {
                    ((InspectCheckBox) checkBox).setOnClickCheckListener(new InspectCheckBox.OnCheckClickListener() {
                        @Override
                        public void onCheckClick(CheckBox checkBox) {
                            notifySelection(checkBox);
                        }

                        @Override
                        public boolean isCheckEnabled() {
                            if (preSelectListener != null) {
                                // The cast is unchecked, so a tag of the wrong type fails inside
                                // canSelect; that exception is caught and the box is then allowed.
                                try {
                                    PreSelectListener<M> itemPreSelectListener = (PreSelectListener<M>) preSelectListener;
                                    return itemPreSelectListener.canSelect(checkBox != null ? (M) checkBox.getTag() : null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            notifySelection((CompoundButton) view);
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns checked boxes in layout order, read from each box's checked state rather than from
     * the helper.
     */
    public List<CheckBox> getSelectLabelViews() {
        List<CheckBox> selectLabelList = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                selectLabelList.add(checkBox);
            }
        }
        return selectLabelList;
    }

    public List<String> getSelectLabels() {
        List<String> selectLabelList = new ArrayList<>();
        List<CheckBox> selectLabelViews = getSelectLabelViews();
        for (CheckBox view : selectLabelViews) {
            selectLabelList.add(view.getText().toString());
        }
        return selectLabelList;
    }

    /**
     * Joins the checked labels in layout order with AppUtils.joinWithSpace.
     */
    public StringBuilder getSelectLabelsConcat() {
        return AppUtils.joinWithSpace(getSelectLabels());
    }

    /**
     * Checked boxes whose tag is not a TagItem, such as array or text labels, are left out.
     */
    public List<TagItem> getTags() {
        List<TagItem> tagList = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                Object item = checkBox.getTag();
                if (item instanceof TagItem) {
                    tagList.add((TagItem) item);
                }
            }
        }
        return tagList;
    }

    /**
     * The list is stored before the null check. With clear false, new boxes are appended and
     * applyState resets old and new boxes alike. Listeners are set before applyState so that a
     * first-item selection reaches the new listener.
     */
    public <T> void setItemsAll(boolean checkable_set, boolean defaultCheck_set, boolean selectOneIfNot_set, boolean
            clear, List<T> itemList, LabelProvider<T> labelProvider, SelectedListener<T> selectedListener,
                                PreSelectListener<T> itemPreSelectListener) {
        this.items = itemList;
        if (labelProvider == null) {
            return;
        }
        if (clear) {
            flowLayout.removeAllViews();
            selectHelper = new SingleChoiceHelper();
        }

        addLabels(itemList, labelProvider);
        setSelectedPreListener(itemPreSelectListener);
        setSelectedListener(selectedListener);
        applyState(checkable_set, defaultCheck_set, selectOneIfNot_set);
    }

    public interface LabelProvider<T> {
        String getLabel(T item);
    }

    public <T> void setItemsClearable(boolean clear, List<T> itemList, LabelProvider<T> labelProvider,
                                      SelectedListener<T> listener) {
        // Uses these defaults: checkable, nothing checked and no first-item selection.
        setItemsExtended(true, false, false, clear, itemList, labelProvider, listener);
    }

    public <T> void setItemsExtended(boolean checkable_set, boolean defaultCheck_set, boolean selectOneIfNot_set,
                                     boolean clear, List<T> itemList, LabelProvider<T> labelProvider,
                                     SelectedListener<T> selectedListener) {
        // Passes no PreSelectListener, replacing any that was set earlier.
        setItemsAll(checkable_set, defaultCheck_set, selectOneIfNot_set, clear, itemList, labelProvider, selectedListener, null);
    }

    /**
     * clasz is never compared with the tag. The first checked box in layout order wins, and null
     * is returned when no box is checked or its tag is null.
     */
    @Nullable
    public <M> M getFirstCheckedTag(Class<M> clasz) {
        M item = null;
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View view = flowLayout.getChildAt(i);
            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                item = (M) view.getTag();
                break;
            }
        }
        return item;
    }


    /**
     * Reads the helper's selected button rather than checked state; after applyState checks every
     * box without a click, this returns null while getFirstCheckedTag returns a tag.
     */
    public <T> T getCurrentTag(Class<T> clasz) {
        CompoundButton selectedButton = selectHelper.getSelectedButton();
        if (selectedButton == null) {
            return null;
        }

        T item = null;
        // The generic cast is unchecked, so a tag of another type passes here and fails only where
        // the caller uses the result.
        try {
            item = (T) selectedButton.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }


    /**
     * 获取选中标签的文本拼接
     *
     * @param labelProvider 提供选中标签的展示内容
     * @return 选中标签的文本拼接字符串，labelProvider为null则返回""
     */
    public <T> String getSelectLabelsJoined(LabelProvider<T> labelProvider) {
        if (labelProvider == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<CheckBox> selectLabels = getSelectLabelViews();
        // An exception from the provider stops the loop, and the text built so far is returned.
        try {
            for (CheckBox checkBox : selectLabels) {
                T item = (T) checkBox.getTag();

                String txt = labelProvider.getLabel(item);
                AppUtils.appendComma(txt, stringBuilder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    public <T> List<T> getCheckedTagsOfClass(Class<T> clasz) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
            if (checkBox.isChecked()) {
                Object object = checkBox.getTag();
                // Requires an exact class match, so a tag whose class is a subclass of clasz is
                // skipped, as are null tags.
                if (object != null && object.getClass().equals(clasz)) {
                    T t = (T) object;
                    list.add(t);
                }
            }
        }
        return list;
    }

    public boolean hasItems() {
        return flowLayout.getChildCount() > 0;
    }

    public boolean isDefaultCheck() {
        return defaultCheck;
    }

    /**
     * Also unchecks every box and resets the selection, since default check is passed as false.
     */
    public void setCheckable(boolean checkable) {
        setEnabledAndChecked(checkable, false);
    }

    public interface SelectedListener<M> {
        void onSelected(RadioSelectView multiSelectView, int checkNum, @Nullable M item);
    }

    public void setGravityContent(int gravity) {
        this.gravity = gravity;
        // Other gravity values are stored but leave the layout's alignment unchanged.
        switch (gravity) {
            case Gravity.RIGHT:
                flowLayout.setmGravity(1);
                break;
            case Gravity.LEFT:
                flowLayout.setmGravity(-1);
                break;
            case Gravity.CENTER:
                flowLayout.setmGravity(0);
                break;
        }
    }

    /**
     * Only affects boxes created afterwards, since createCheckBox reads it; the same holds for the
     * item styling setters below.
     */
    public void setInspectClick(boolean inspectClick) {
        this.inspectClick = inspectClick;
    }

    public void setItemBackgroundId(int itemBackground) {
        this.backgroundId = itemBackground;
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public void setLeastCheckOne(boolean leastCheckOne) {
        this.leastCheckOne = leastCheckOne;
    }

    /**
     * Raw type, so any listener is accepted, and notifySelection hands it the button tag
     * unchecked.
     */
    public void setSelectedListener(SelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * 预选监听
     */
    public void setSelectedPreListener(PreSelectListener listener) {
        preSelectListener = listener;
    }

    /**
     * When boxes already exist, this renames the most recently added box instead of adding a title
     * box.
     */
    public void setSingleTitle(String title) {
        if (singleTitleView == null) {
            createCheckBox(title);
        }
        singleTitleView.setText(title);
    }

    public void setTextColorStateId(int textColorStateId) {
        this.textColorStateId = textColorStateId;
    }
}
