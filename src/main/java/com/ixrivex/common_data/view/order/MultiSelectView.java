/*
 * Shows a set of CheckBox labels in a flow layout and lets the user pick up to maxSelectCount of
 * them. Styling comes from XML attributes read once in the constructor, and addLabel applies it to
 * each box. Every add path goes through addLabel. Check behaviour is applied separately by
 * applyCheckState, which enables the boxes, attaches onLabelCheckChanged and resets each box's
 * checked state; boxes added without a later applyCheckState call have no listener.
 * onLabelCheckChanged keeps selectedButtons in step with checks, enforces the limit and reports
 * counts, while most getters read checked state and tags straight from the child boxes.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.model.tag.TagItem;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.MFlowLayout;
import com.ixrivex.common_data.view.factory.CheckBoxFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * desc: 多选pick view
 */
public class MultiSelectView
	extends BaseView
{

	/**
	 * Holds every label box as a direct child; when a single title is configured in XML, the title
	 * box is the first child.
	 */
	private final MFlowLayout flowLayout;

	private CheckBox singleTitleView;


	private int gravity = Gravity.RIGHT;


	private boolean checkable = true;


	private boolean randomColor;


	private boolean defaultChecked = false;

	private int buttonDrawableRes;

	private int backgroundRes;

	/**
	 * Boxes checked while the listener was attached, in the order they were checked. hasSelection
	 * and clearSelection use this list rather than the children's checked state.
	 */
	private ArrayList<CompoundButton> selectedButtons;

	/**
	 * Tested after each check; going over the limit undoes that check.
	 */
	private int maxSelectCount = 3;


	private int textColorStateRes;

	private int textSize;

	private CheckBoxFactory labelFactory;

	private int itemMargin;

	/**
	 * When set, it overrides textColorStateRes, because addLabel applies this plain color after
	 * the state list.
	 */
	private int textColorRes;

	private int itemPadding;

	private OnSelectedListener selectedListener;

	private String singleTitle;

	private Random random;

	public MultiSelectView(@NonNull Context context) {
		this(context, null);
	}

	public MultiSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiSelectView);

		// 5 is Gravity.RIGHT, which matches the field default.
		gravity = ta.getInteger(R.styleable.MultiSelectView_multi_sel_gravity, 5);
		checkable = ta.getBoolean(R.styleable.MultiSelectView_multi_sel_checkable, true);
		defaultChecked = ta.getBoolean(R.styleable.MultiSelectView_multi_sel_default_check, false);
		buttonDrawableRes = ta.getResourceId(R.styleable.MultiSelectView_multi_sel_button, 0);
		backgroundRes = ta.getResourceId(R.styleable.MultiSelectView_multi_sel_background, 0);
		textColorStateRes = ta.getResourceId(R.styleable.MultiSelectView_multi_sel_text_color_state, 0);
		textColorRes = ta.getResourceId(R.styleable.MultiSelectView_multi_sel_text_color, 0);
		itemMargin = (int) ta.getDimension(R.styleable.MultiSelectView_multi_sel_item_margin, 0);
		itemPadding = (int) ta.getDimension(R.styleable.MultiSelectView_multi_sel_item_padding, 0);
		maxSelectCount = ta.getInt(R.styleable.MultiSelectView_multi_sel_max, 3);
		singleTitle = ta.getString(R.styleable.MultiSelectView_multi_sel_single_title);
		randomColor = ta.getBoolean(R.styleable.MultiSelectView_multi_sel_random_color, false);
		// Read as a plain number and applied in sp by addLabel; 0 keeps the factory's text size.
		textSize = ta.getInteger(R.styleable.MultiSelectView_multi_sel_text_size, 0);

		CharSequence[] arrLabels = ta.getTextArray(R.styleable.MultiSelectView_multi_sel_arr_label);

		// All attribute reads must come before recycle.
		ta.recycle();

		labelFactory = new CheckBoxFactory(getContext());

		selectedButtons = new ArrayList<>();


		flowLayout = (MFlowLayout) findView(R.id.fl_content);

		// Added before the array labels, so the title box becomes the first child.
		if (!TextUtils.isEmpty(singleTitle)) {
			singleTitleView = addLabel(singleTitle);
		}
		addLabelsFromArray(arrLabels);
		setGravityContent(gravity);
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_multi_select;
	}

	/**
	 * Casts each child to CheckBox, relying on addLabel having added every child. A checked title
	 * box is included.
	 */
	public List<CheckBox> getSelectLabelViews() {
		List<CheckBox> selectView = new ArrayList<>();
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
			if (checkBox.isChecked()) {
				selectView.add(checkBox);
			}
		}
		return selectView;
	}

	public List<String> getSelectLabels() {
		List<String> selectData = new ArrayList<>();
		List<CheckBox> checkBoxList = getSelectLabelViews();
		for (CheckBox checkBox : checkBoxList) {
			selectData.add(checkBox.getText().toString());
		}
		return selectData;
	}

	public StringBuilder getSelectLabelsConcat() {
		List<String> tagList = getSelectLabels();
		return AppUtils.joinWithSpace(tagList);
	}

	public CheckBox getSingleTitleView() {
		return singleTitleView;
	}

	/**
	 * Checked boxes whose tag is not a TagItem, untagged ones included, are left out.
	 */
	public List<TagItem> getTags() {
		List<TagItem> tags = new ArrayList<>();
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
			if (checkBox.isChecked()) {
				Object tag = checkBox.getTag();
				if (tag instanceof TagItem) {
					tags.add((TagItem) tag);
				}
			}
		}
		return tags;
	}

	/**
	 * Unchecks the tracked boxes and clears the tracking list.
	 */
	public void clearSelection() {
		// Loops over a copy because each setChecked(false) fires onLabelCheckChanged, which
		// removes that button from selectedButtons while the loop runs. Boxes checked while no
		// listener was attached stay checked.
		if (selectedButtons != null && selectedButtons.size() > 0) {
			for (CompoundButton button : new ArrayList<>(selectedButtons)) {
				button.setChecked(false);
			}
			selectedButtons.clear();
		}
	}

	/**
	 * Appends to the existing boxes without clearing them; those keep the user's selection.
	 */
	public void setTagItems(List<TagItem> tagItemList) {
		// The snapshot is taken before adding, so the reset done by applyCheckState can be undone
		// for the older boxes. Restoring them fires the listener, so those checks count toward
		// maxSelectCount again.
		List<CheckBox> checkedBefore = getSelectLabelViews();
		int countBefore = flowLayout.getChildCount();
		for (TagItem tagItem : tagItemList) {
			CheckBox checkBox = addLabel(tagItem.getTitle());
			checkBox.setTag(tagItem);
		}
		// Gives the new boxes the listener and the defaultChecked state, but also resets the older
		// boxes, hence the restore loop below.
		applyCheckState(checkable, defaultChecked);
		for (int i = 0; i < countBefore; i++) {
			CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
			checkBox.setChecked(checkedBefore.contains(checkBox));
		}
	}

	public <T> void setItems(boolean clearFirst, List<T> items, LabelConverter<T> converter) {
		replaceItems(true, clearFirst, items, converter);
	}

	/**
	 * A null converter adds nothing. With clearFirst, every box is removed, the title box
	 * included, and tracked selections are forgotten. setCheckable then leaves every box
	 * unchecked.
	 */
	public <T> void replaceItems(boolean checkable, boolean clearFirst, List<T> items, LabelConverter<T> converter) {
		if (converter == null) {
			return;
		}
		if (clearFirst) {
			flowLayout.removeAllViews();
			selectedButtons.clear();
		}
		for (T item : items) {
			CheckBox chk = addLabel(converter.toLabel(item));
			chk.setTag(item);
		}
		setCheckable(checkable);
	}

	public <T> String joinSelectedLabels(LabelConverter<T> converter) {
		if (converter == null) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		List<CheckBox> selectLabelViews = getSelectLabelViews();
		try {
			for (CheckBox selectLabelView : selectLabelViews) {
				// The tag is cast to T without a check. If a tag of another type reaches the
				// converter, the exception ends the loop and the labels joined so far are
				// returned.
				AppUtils.appendComma(converter.toLabel((T) selectLabelView.getTag()), stringBuilder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringBuilder.toString();
	}

	@Nullable
	public <M> M getFirstSelectedTag(Class<M> tagClass) {
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			View child = flowLayout.getChildAt(i);
			if (!(child instanceof CheckBox)) {
				continue;
			}
			if (!((CheckBox) child).isChecked()) {
				continue;
			}
			Object tag = child.getTag();
			if (tagClass.isInstance(tag)) {
				return tagClass.cast(tag);
			}
		}
		return null;
	}

	public <T> List<T> getSelectedTags(Class<T> tagClass) {
		List<T> tags = new ArrayList<>();
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			CheckBox compoundButton = (CheckBox) flowLayout.getChildAt(i);
			if (compoundButton.isChecked()) {
				Object tag = compoundButton.getTag();
				// Exact class match, so subclasses are skipped; boxes without a tag are skipped.
				if (tag != null && tag.getClass().equals(tagClass)) {
					tags.add(((T) tag));
				}
			}
		}
		return tags;
	}

	/**
	 * Counts only tracked selections, so it returns false when boxes were checked while no
	 * listener was attached.
	 */
	public boolean hasSelection() {
		return selectedButtons != null && selectedButtons.size() > 0;
	}

	public boolean hasLabels() {
		return flowLayout.getChildCount() > 0;
	}

	/**
	 * The listener is attached before setChecked, so a default check is counted in
	 * selectedButtons and can hit the maxSelectCount limit. With checkable false, a listener
	 * attached earlier is not removed.
	 */
	public void applyCheckState(boolean checkable, boolean defaultCheck) {
		// Both values are stored so that refresh and setTagItems can reapply the same state later.
		this.checkable = checkable;
		this.defaultChecked = defaultCheck;
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			CheckBox checkBox = (CheckBox) flowLayout.getChildAt(i);
			checkBox.setEnabled(checkable);
			checkBox.setFocusable(checkable);
			if (checkable) {
				checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onLabelCheckChanged(buttonView, isChecked));
			}
			// setChecked notifies the listener only when the state actually changes. With
			// defaultCheck false, each tracked box therefore leaves selectedButtons and the
			// selection listener hears the new count.
			checkBox.setChecked(defaultCheck);
		}
	}

	public boolean isDefaultChecked() {
		return defaultChecked;
	}

	/**
	 * Resets every box to the stored defaultChecked value, which drops the user's choices.
	 */
	public void refresh() {
		applyCheckState(checkable, defaultChecked);
	}

	/**
	 * The defaultCheck passed here becomes the stored default for later refresh calls, and every
	 * box is set to it, not just the new ones.
	 */
	public void addLabels(List<? extends CharSequence> labels, boolean defaultCheck) {
		for (CharSequence label : labels) {
			addLabel(label);
		}
		applyCheckState(checkable, defaultCheck);
	}

	/**
	 * All the new boxes share one tag object. No listener is attached until applyCheckState runs.
	 */
	public <T> void addLabelsWithTag(List<CharSequence> labels, T useTag) {
		for (CharSequence label : labels) {
			CheckBox chk = addLabel(label);
			chk.setTag(useTag);
		}
	}

	public void addLabelList(List<? extends CharSequence> labels) {
		// Passing false also replaces the stored defaultChecked value.
		addLabels(labels, false);
	}

	/**
	 * Each styling step runs only for non-zero values and otherwise keeps the factory's look. The
	 * box is appended last and has no check listener yet.
	 */
	public CheckBox addLabel(CharSequence label) {
		CheckBox checkBox;
		if (!randomColor) {
			checkBox = labelFactory.createDefaultCheckBox(label);
		} else {
			checkBox = labelFactory.createRandomColorCheckBox(label);
		}
		if (buttonDrawableRes != 0) {
			checkBox.setButtonDrawable(buttonDrawableRes);
		}
		if (backgroundRes != 0) {
			checkBox.setBackgroundResource(backgroundRes);
		}
		if (textColorStateRes != 0) {
			checkBox.setTextColor(getResources().getColorStateList(textColorStateRes));
		}
		if (textSize != 0) {
			checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		if (itemMargin != 0) {
			// Margin params are set only when a margin is configured; otherwise addView uses the
			// flow layout's default params.
			ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
			checkBox.setLayoutParams(layoutParams);
		}

		if (itemPadding != 0) {
			// Horizontal padding is doubled: an itemPadding of 6 gives 12, 6, 12, 6.
			checkBox.setPadding(itemPadding * 2, itemPadding, itemPadding * 2, itemPadding);
		}

		if (textColorRes != 0) {
			checkBox.setTextColor(getResources().getColor(textColorRes));
		}

		flowLayout.addView(checkBox);
		return checkBox;
	}

	public <T> void setCheckableItems(List<T> items, LabelConverter<T> converter) {
		setItems(true, items, converter);
	}

	public void setCheckable(boolean checkable) {
		// This also unchecks every box, since the default passed is false.
		applyCheckState(checkable, false);
	}

	public void setGravityContent(int gravityContent) {
		gravity = gravityContent;
		// Only LEFT, RIGHT and CENTER change the layout; any other value is stored in gravity but
		// leaves the flow layout's setting unchanged.
		switch (gravityContent) {
		case Gravity.LEFT:
			flowLayout.setmGravity(-1);
			break;
		case Gravity.RIGHT:
			flowLayout.setmGravity(1);
			break;
		case Gravity.CENTER:
			flowLayout.setmGravity(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Called for each state change of a box that has the listener, including changes made by code.
	 */
	private void onLabelCheckChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			selectedButtons.remove(buttonView);
			if (selectedListener != null) {
				selectedListener.onSelectionChanged(this, selectedButtons.size());
			}
			return;
		}
		if (!selectedButtons.contains(buttonView)) {
			selectedButtons.add(buttonView);
			if (selectedListener != null) {
				selectedListener.onSelectionChanged(this, selectedButtons.size());
			}
		}
		// Example with maxSelectCount 3: checking a fourth box raises the size to 4, and the
		// listener hears 4. setChecked(false) then re-enters this method, which removes the box
		// and reports 3, so the remove below finds nothing. A toast then states the limit.
		if (selectedButtons.size() > maxSelectCount) {
			buttonView.setChecked(false);
			selectedButtons.remove(buttonView);
			Toast.makeText(getContext(), "最多选择" + maxSelectCount + "个标签", Toast.LENGTH_SHORT)
				.show();
		}
	}

	/**
	 * Boxes already checked beyond a lower limit stay checked; the new limit is tested from the
	 * next check on.
	 */
	public void setLimitSelectCount(int limitSelectCount) {
		this.maxSelectCount = limitSelectCount;
	}

	private void addLabelsFromArray(CharSequence[] labels) {
		// Both branches end in applyCheckState, so the title box also gets the listener and the
		// enabled state when no array is given.
		if (labels == null || labels.length == 0) {
			applyCheckState(checkable, defaultChecked);
			return;
		}
		List<CharSequence> labelsList = Arrays.asList(labels);
		addLabelList(labelsList);
		applyCheckState(checkable, defaultChecked);
	}

	/**
	 * Adds a box only when none exists yet; otherwise this renames the title box.
	 */
	public void setSingleTitle(String title) {
		if (singleTitleView == null) {
			singleTitleView = addLabel(title);
		}
		singleTitleView.setText(title);
	}

	public void setSelectedListener(OnSelectedListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	/**
	 * Maps an item to its label text, both when boxes are added and when joinSelectedLabels reads
	 * their tags back.
	 */
	public interface LabelConverter<T>
	{
		String toLabel(T item);
	}

	/**
	 * Receives the tracked selection count after each tracked addition or removal.
	 */
	public interface OnSelectedListener
	{

		void onSelectionChanged(MultiSelectView multiSelectView, int selectCount);
	}
}
