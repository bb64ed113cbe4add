/*
 * Builds a RadioGroup of radio buttons from a '|'-separated option string in its attributes and
 * tracks the trimmed text of the checked option. The constructor reads styling attributes, works
 * out the item margin and calls setOptions. setOptions creates and styles each button, checks the
 * first one, and only then registers this view as the group's change listener. After that, both
 * user clicks and checkOption go through onCheckedChanged, which updates checkedOption and
 * notifies the CheckListener.
 */
package com.ixrivex.common_data.view.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;

public class RadioView extends BaseView
        implements RadioGroup.OnCheckedChangeListener {
    private final RadioGroup radioGroup;
    private final int itemInterval;
    private final int orientation;
    /**
     * Empty until setOptions splits the attribute string.
     */
    private String[] options = {};
    /**
     * Trimmed text of the checked button; stays empty when there are no options.
     */
    private String checkedOption = "";
    private CheckListener checkListener;
    private final int buttonDrawableId;
    private final int textColorId;
    private final int itemPadding;
    private final int itemPaddingVertical;
    private final int itemPaddingHorizontal;
    /**
     * Horizontal margin applied on each side of every button.
     */
    private final int itemMargin;
    private final int itemBackgroundId;


    public RadioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioView);
        String strOptions = a.getString(R.styleable.RadioView_radio_option_arr);
        buttonDrawableId = a.getResourceId(R.styleable.RadioView_radio_button, 0);
        textColorId = a.getResourceId(R.styleable.RadioView_radio_text_color, 0);
        itemPadding = a.getDimensionPixelSize(R.styleable.RadioView_radio_item_padding, 0);
        itemPaddingVertical = a.getDimensionPixelSize(R.styleable.RadioView_radio_item_padding_vertical, 0);
        itemPaddingHorizontal = a.getDimensionPixelSize(R.styleable.RadioView_radio_item_padding_horizontal, 0);
        itemBackgroundId = a.getResourceId(R.styleable.RadioView_radio_item_background, 0);
        itemInterval = (int) a.getDimension(R.styleable.RadioView_radio_item_interval, 0);
        // Passed to the RadioGroup, where 0 is horizontal and 1 is vertical; the default is
        // horizontal.
        orientation = a.getInteger(R.styleable.RadioView_radio_item_orientation, 0);

        a.recycle();
        // A zero or missing interval falls back to 3dp; because the margin sits on both sides,
        // neighbouring buttons end up 6dp apart.
        if (itemInterval != 0) {
            itemMargin = itemInterval;
        }else {
            itemMargin = AppUtils.dpToPx(getContext(),3);
        }
        radioGroup = (RadioGroup) findView(R.id.radio_group);
        radioGroup.setOrientation(orientation);
        setOptions(strOptions);
    }

    private RadioButton createRadioButton(String text){
        // Inflated without a parent, so the root's layout attributes are dropped and replaced by
        // the params set below.
        RadioButton rb = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.view_item_radiobutton,null);
        rb.setText(text);
        LinearLayout.LayoutParams onlyLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams
                .WRAP_CONTENT);
        onlyLayoutParams.setMargins(itemMargin,0,itemMargin,0);

        rb.setLayoutParams(onlyLayoutParams);
        return rb;
    }

    private void setOptions(String strOptions) {
        if(!TextUtils.isEmpty(strOptions)){
            // options are separated by '|'
            options = strOptions.split("\\|");
            if (options.length > 0) {
                for (String option : options) {
                    RadioButton rb = createRadioButton(option);
                    if (buttonDrawableId!=0){
                        rb.setButtonDrawable(buttonDrawableId);
                        // This cleared background is replaced when an item background is also set,
                        // since that is applied next.
                        rb.setBackground(null);
                    }
                    if (itemBackgroundId!=0){
                        rb.setBackgroundResource(itemBackgroundId);
                    }
                    if (textColorId!=0){
                        rb.setTextColor(getResources().getColorStateList(textColorId));
                    }
                    // A uniform padding overrides the vertical and horizontal ones; otherwise each
                    // of those two applies on its own.
                    if (itemPadding!=0){
                        rb.setPadding(itemPadding,itemPadding,itemPadding,itemPadding);
                    }else {
                        if (itemPaddingVertical!=0){
                            rb.setPadding(rb.getPaddingStart(),itemPaddingVertical,rb.getPaddingEnd(),itemPaddingVertical);
                        }
                        if (itemPaddingHorizontal!=0){
                            rb.setPadding(itemPaddingHorizontal,rb.getPaddingTop(),itemPaddingHorizontal,rb.getPaddingBottom());
                        }
                    }
                    radioGroup.addView(rb);
                }
                // The first button is checked before the listener is registered, so no callback
                // fires for it and checkedOption is set by hand.
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                radioButton.setChecked(true);
                checkedOption = radioButton.getText().toString().trim();
            }
            // Registered whenever the string is non-empty, even if splitting left no buttons.
            radioGroup.setOnCheckedChangeListener(this);
        }
    }

    public String getCheckedOption() {
        return checkedOption;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_radio;
    }

    public void checkOption(String specOption) {
        if (isEmpty2(specOption)) {
            return;
        }
        // The contains test uses the untrimmed texts. Example: with options "Cash|Card pay", the
        // text "Card" checks "Card pay".
        int count = radioGroup.getChildCount();
        RadioButton match = null;
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
            String itemOption = radioButton.getText().toString();
            // An exact match wins; otherwise the first option containing the text is checked.
            // No match leaves the selection unchanged.
            if (itemOption.trim().equals(specOption.trim())) {
                match = radioButton;
                break;
            }
            if (match == null && itemOption.contains(specOption)) {
                match = radioButton;
            }
        }
        if (match != null) {
            // Checking a button goes through the group listener, which updates checkedOption and
            // may call the CheckListener.
            match.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = group.findViewById(checkedId);
        // Updated even when no listener is set; a blank option suppresses only the callback.
        checkedOption = rb.getText().toString().trim();
        if (checkListener != null ) {
            if (TextUtils.isEmpty(checkedOption)){
                return;
            }
            checkListener.onChecked(checkedOption);
        }
    }

    public interface CheckListener {
        void onChecked(String text);
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }
}
