/*
 * Builds a row or column of single-choice text items from one '|'-separated attribute string. The
 * constructor reads that string once, together with the colour, background, padding, spacing and
 * orientation attributes. Each item is a TextView whose clicks come back to onClick, which keeps
 * exactly one child selected, stores its trimmed text as the checked option and passes it to the
 * registered OnCheckListener. The first item starts selected and stored, so getCheckedOption
 * returns it even before any click.
 */
package com.ixrivex.common_data.view.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;

/**
 * @description LinearLayout包裹多个item，且同时只能选中一个。
 */
public class RadioViewForDialog extends BaseView implements View.OnClickListener {
    private static final String TAG = "RadioViewForDialog";
    /**
     * Holds the item TextViews in option order, so child index i matches options[i].
     */
    private final LinearLayout parentLayout;

    private final int textColorRes;
    private final int itemPadding;
    private final int itemPaddingVertical;
    private final int itemPaddingHorizontal;
    private final int itemBackgroundRes;
    private final int orientation;
    private final int itemInterval;
    private final int itemMargin;

    /**
     * Stays empty when the option attribute is missing or yields no parts, and then no items are
     * built.
     */
    private String[] options = new String[0];
    /**
     * Trimmed text of the selected item; it stays empty until buildOptions adds at least one item.
     */
    private String checkedOption = "";

    private OnCheckListener checkListener;

    public RadioViewForDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadioViewForDialog);
        String arrStr = typedArray.getString(R.styleable.RadioViewForDialog_radio_dialog_option_arr);
        textColorRes = typedArray.getResourceId(R.styleable.RadioViewForDialog_radio_dialog_text_color, 0);
        itemPadding = typedArray.getDimensionPixelSize(R.styleable.RadioViewForDialog_radio_dialog_item_padding, 0);
        itemPaddingVertical = typedArray.getDimensionPixelSize(R.styleable.RadioViewForDialog_radio_dialog_item_padding_vertical, 0);
        itemPaddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.RadioViewForDialog_radio_dialog_item_padding_horizontal, 0);
        itemBackgroundRes = typedArray.getResourceId(R.styleable.RadioViewForDialog_radio_dialog_item_background, 0);
        itemInterval = (int) typedArray.getDimension(R.styleable.RadioViewForDialog_radio_dialog_item_interval, 0);
        // Defaults to 0, which LinearLayout treats as horizontal; 1 is vertical.
        orientation = typedArray.getInteger(R.styleable.RadioViewForDialog_radio_dialog_item_orientation, 0);
        typedArray.recycle();

        // The margin goes on both the left and right of each item, so with the 3dp fallback two
        // neighbours end up about 6dp apart, even in vertical orientation.
        if (itemInterval != 0) {
            itemMargin = itemInterval;
        } else {
            itemMargin = AppUtils.dpToPx(getContext(), 3);
        }

        // Items are built here in the constructor, and no public method takes new options, so the
        // option list is fixed once construction ends.
        parentLayout = (LinearLayout) findView(R.id.ll_radio_parent);
        parentLayout.setOrientation(orientation);
        buildOptions(arrStr);
        Logger.logFile(TAG, "RadioViewForDialog() called with: context = [" + context + "], attrs = [" + attrs + "]");
    }


    private TextView createItemView(String option) {
        // The item is inflated with no parent, so the LinearLayout uses the params set below;
        // every item sends its clicks to onClick.
        TextView tView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_item_textview_3, null);
        tView.setOnClickListener(this);
        tView.setText(option);

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.setMargins(itemMargin, 0, itemMargin, 0);
        tView.setLayoutParams(llParam);

        return tView;
    }

    private void buildOptions(@Nullable String options) {
        if (TextUtils.isEmpty(options)) {
            return;
        }
        // split drops trailing empty strings, so "A|B|" gives two items and "|" gives an empty
        // array; the next check then returns before setSelectedIndex(0) and options[0] are
        // reached.
        this.options = options.split("\\|");
        if (this.options.length <= 0) {
            return;
        }

        for (String option : this.options) {
            TextView itemView = createItemView(option);
            // The background goes on before padding because setting a background drawable can
            // replace the view's padding with the drawable's own.
            if (itemBackgroundRes != 0) {
                itemView.setBackgroundResource(itemBackgroundRes);
            }
            if (textColorRes != 0) {
                itemView.setTextColor(getResources().getColorStateList(textColorRes));
            }
            // A uniform itemPadding takes priority; otherwise the vertical and horizontal values
            // are applied separately, each keeping the other axis's current padding.
            if (itemPadding != 0) {
                itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            } else {
                if (itemPaddingVertical != 0) {
                    itemView.setPadding(itemView.getPaddingStart(), itemPaddingVertical, itemView.getPaddingEnd(), itemPaddingVertical);
                }
                if (itemPaddingHorizontal != 0) {
                    itemView.setPadding(itemPaddingHorizontal, itemView.getPaddingTop(), itemPaddingHorizontal, itemView.getPaddingBottom());
                }
            }
            parentLayout.addView(itemView);
        }
        // The first item is highlighted and recorded as checked. The listener is not called
        // until the user clicks.
        setSelectedIndex(0);
        checkedOption = this.options[0].trim();
    }

    public String getCheckedOption() {
        return checkedOption;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_radio_linearlayout;
    }

    /**
     * Selects the child at index and clears all others; an index outside 0..childCount-1 leaves
     * every item unselected. It only changes the highlight: checkedOption is not updated and the
     * listener is not called.
     */
    public void setSelectedIndex(int index) {
        int childCount = parentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = parentLayout.getChildAt(i);
            if (i == index) {
                itemView.setSelected(true);
                continue;
            }
            if (itemView.isSelected()) {
                itemView.setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking the item that is already selected does nothing, so the listener fires only when
        // the selection changes.
        if (v.isSelected()) {
            return;
        }
        v.setSelected(true);
        // The displayed text is not trimmed but the stored value is, so an item shown as " B " is
        // reported as "B".
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            checkedOption = tv.getText().toString().trim();
        }
        int count = parentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View card = parentLayout.getChildAt(i);
            if (v == card) {
                continue;
            }
            if (card.isSelected()) {
                card.setSelected(false);
            }
        }
        if (checkListener != null) {
            // An item whose text trims to empty is still highlighted and stored, but it is not
            // passed to the listener.
            if (TextUtils.isEmpty(checkedOption)) {
                return;
            }
            checkListener.onChecked(checkedOption);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null stops notifications.
     */
    public void setCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public interface OnCheckListener {
        void onChecked(String option);
    }

}
