/*
 * Builds a framed text input with an optional title, a hint, an optional typed/max counter and an
 * optional fixed colored prefix, and tells a listener whether the trimmed text is long enough. The
 * constructor reads the XML attributes, finds the child views and adjusts the layout for single-
 * or multi-line use. It then installs the length filter and, last, registers the view as its own
 * TextWatcher. From then on every edit passes through afterTextChanged, which recolors the prefix,
 * refreshes the counter and recomputes validity. The delete-key guard, the counter and the span
 * all read prefixLength, so setPrefix, which also widens the filter, belongs after construction.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.sysavia.common_lib.R;
import com.sysavia.common_lib.view.common.MEditText;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

public class EditBoxView extends BaseView implements TextWatcher {

    public static int sDefaultStyle;
    public static final int DEFAULT_INPUT_LIMIT = 20;
    public static final int MODE_EDITABLE = 0;
    public static final int MODE_READ_ONLY = 1;

    private int minInputLimit = 5;          //最小字数限制 for valid
    private boolean inputValid = false;      //是否有效 for valid

    private String title = "";

    private String promptInfo = "";         //hint信息

    private int backgroundRes = 0;          //背景资源

    private int maxLength = 0;              //0 表示不限制

    private int maxLines = 5;               //最大行数

    private int hintColorRes;
    private int textColorRes;

    //--------children view
    private FrameLayout editLayout;
    MEditText editText;
    TextView titleView;
    TextView countView;
    //-------- inner
    int prefixLength = 0;
    //-------- highlight pt.1
    private ForegroundColorSpan prefixColorSpan;
    private OnValidityListener listener;


    /**
     * Receives afterTextChanged's result after each edit, not only when validity flips, so the
     * same value may arrive many times in a row.
     */
    public interface OnValidityListener {

        void onValidityChanged(boolean valid);
    }

    //----- User Api

    public EditBoxView(Context context) {
        this(context, null);
    }

    public EditBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //init attr
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EditBoxView);
        this.title = ta.getString(R.styleable.EditBoxView_edit_box_title);
        this.promptInfo = ta.getString(R.styleable.EditBoxView_edit_box_prompt_info);
        this.backgroundRes = ta.getResourceId(R.styleable.EditBoxView_edit_box_background, 0);
        this.maxLength = ta.getInt(R.styleable.EditBoxView_edit_box_max_len, 0);
        this.maxLines = ta.getInt(R.styleable.EditBoxView_edit_box_max_lines, 5);
        this.hintColorRes = ta.getResourceId(R.styleable.EditBoxView_edit_box_hind_color, 0);
        this.textColorRes = ta.getResourceId(R.styleable.EditBoxView_edit_box_text_color, 0);
        ta.recycle();
        //child view init
        this.editLayout = findViewById(R.id.edit_layout);
        this.titleView = findView(R.id.tv_title);
        this.editText = findView(R.id.et_input);
        this.countView = findView(R.id.tv_input_change);
        // setLines fixes the box height at maxLines rows, which is 5 unless the attribute says
        // otherwise.
        this.editText.setLines(maxLines);
        // A one-line box centers its text vertically and moves the counter to the end of the same
        // row, 10dp from the edge. The 45dp end margin on the text keeps typed characters from
        // running under the counter.
        if (maxLines == 1) {
            editText.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.setMarginEnd(AppUtils.dp2px(45));
            editText.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams countParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            countParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            countParams.setMarginEnd(AppUtils.dp2px(10));
            countView.setLayoutParams(countParams);
        }
        //设置hint和可能的title信息
        setTitleAndHint(title, promptInfo);
        // Multi-line boxes get 15dp of extra bottom padding here. setupInputFilter runs afterward
        // and, for limits above 200, replaces the bottom padding with 25dp, so that later value
        // wins.
        adjustPaddingForLines(maxLines);
        //设置限制
        setupInputFilter();
        // A resource id of 0 means the attribute was not set, so gray hint and dark text are
        // used.
        if (hintColorRes != 0) {
            editText.setHintTextColor(getColor2(hintColorRes));
        } else {
            editText.setHintTextColor(getColor2(R.color.color_666));
        }
        if (textColorRes != 0) {
            editText.setTextColor(getColor2(textColorRes));
        } else {
            editText.setTextColor(getColor2(R.color.color_333));
        }
    }

    private void applyBackground() {
        if (backgroundRes != 0) {
            editLayout.setBackgroundResource(backgroundRes);
        }
    }

    /**
     * Colors the first prefixLength characters and does nothing until setPrefix has created a
     * span. The length check keeps setSpan inside the text, for example when the box holds 2
     * characters and the prefix has 4.
     */
    private void applyPrefixSpan(@NonNull Editable editable) {
        if (null != prefixColorSpan && editable.length() >= prefixLength) {
            editable.setSpan(prefixColorSpan, 0, prefixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Refreshes the counter and returns the full text with the prefix included. The counter shows
     * only user-typed characters: prefix 'Re: ' (4), text 'Re: hello' (9) and maxLength 20 give
     * 5/20, and the count never goes below 0. A hidden counter, as when maxLength is 0, is left
     * untouched.
     */
    @NonNull
    private String updateLengthLimit() {
        Editable editable = editText.getText();
        if (null == editable) {
            Logger.logDebug("BaseView", "updateLengthLimit: text == null");
            return "";
        }
        String text = editable.toString();
        int candidateLength = text.length();
        if (countView.getVisibility() == VISIBLE) {
            candidateLength -= prefixLength;
            countView.setText(String.format("%d/%d", Math.max(candidateLength, 0), maxLength));
        }
        return text;
    }

    /**
     * With a limit, caps the text at maxLength characters and seeds the counter at 0/maxLength.
     * Without one, the counter is hidden and no delete guard is installed. In both cases the
     * background is applied and this view is registered as the text watcher.
     */
    private void setupInputFilter() {
        if (maxLength != 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // Consumes delete key events while the text is no longer than the prefix, so delete
            // cannot eat into the prefix. With no prefix, this applies whenever the box
            // is empty.
            editText.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning true consumes both the down and the up event for delete; every
                    // other key passes through.
                    return keyCode == KeyEvent.KEYCODE_DEL && editText.length() <= prefixLength;
                }
            });
            countView.setText(formatString("%d/%d", 0, maxLength));
            if (maxLength > 200) {
                editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                        editText.getPaddingRight(), AppUtils.dp2px(25));
            }
        } else {
            countView.setVisibility(GONE);
        }
        applyBackground();
        editText.addTextChangedListener(this);
    }

    /**
     * Adds to the existing bottom padding rather than replacing it, so each call stacks another
     * 15dp on a box with more than one line.
     */
    private void adjustPaddingForLines(int maxLines) {
        if (maxLines > 1) {
            editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(),
                    editText.getPaddingRight(), editText.getPaddingBottom() + AppUtils.dp2px(15));
        }
    }

    @Override
    public int getLayoutId() {
        // Supplies the layout whose edit_layout, tv_title, et_input and tv_input_change children
        // the constructor looks up by id.
        return R.layout.view_edit_box;
    }

    public void setTextColor(@ColorInt int color) {
        this.editText.setTextColor(color);
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            //-------- highlight pt.3
            applyPrefixSpan(s);
            String text = updateLengthLimit();
            int textLength = text.trim().length();
            boolean valid = textLength >= minInputLimit;
            if (valid) {
                inputValid = true;
                if (null != listener) {
                    listener.onValidityChanged(true);
                }
            } else {
                inputValid = false;
                if (null != listener) {
                    listener.onValidityChanged(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the text without surrounding whitespace but with the prefix; getContentRaw returns
     * it unchanged.
     */
    public String getContent() {
        Editable text = editText.getText();
        return text.toString().trim();
    }

    public String getContentRaw() {
        Editable text = editText.getText();
        return text.toString();
    }

    public int getMinInputLimit() {
        return minInputLimit;
    }

    public void setMinInputLimit(int minInputLimit) {
        this.minInputLimit = minInputLimit;
    }

    public void moveCursorToEnd() {
        editText.setSelection(editText.getText().toString().length());
    }

    public void selectRange(int start, int end) {
        editText.setSelectionRange(start, end);
    }

    /**
     * Does nothing for an empty prefix. Otherwise it records the prefix length and widens the
     * length filter so the prefix does not use up the user's quota: a limit of 20 with a
     * 4-character prefix allows 24 in total. It creates the color span unless prefixColor is 0,
     * then refreshes the counter. The prefix itself is inserted only by the focus listener, when
     * the box gains focus while empty and a non-empty hint is set. That listener shares its slot
     * with setOnFocusChangeListener, so whichever is called later replaces the other.
     */
    public void setPrefix(final String prefixText, @ColorInt int prefixColor,
                          boolean autoSelectAfterPrefix) {
        if (isEmpty2(prefixText)) {
            Logger.logDebug("BaseView", "setPrefixLength: prefixText is empty ");
            return;
        }
        prefixLength = prefixText.length();
        //-instant resize maxLength
        if (maxLength != 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength + prefixLength)});
        }
        //-------- highlight pt.2
        if (prefixColor != 0) {
            prefixColorSpan = new ForegroundColorSpan(prefixColor);
        }
        updateLengthLimit();
        if (autoSelectAfterPrefix) {
            editText.setSelectionRange(0, prefixLength);
        }
        //-auto set prefix
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Editable text = editText.getText();
                    if (text != null) {
                        if (text.length() == 0) {
                            CharSequence hint = editText.getHint();
                            if (hint != null && hint.length() > 0) {
                                editText.setText(prefixText);
                                //-refresh span
                                applyPrefixSpan(editText.getText());
                            }
                        }
                    }
                }
            }
        });
    }

    public boolean isInputValid() {
        return inputValid;
    }

    public void setTitleAndHint(String title, String promptInfo) {
        editText.setHint(promptInfo);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void setCursorPosition(int index) {
        editText.setSelection(index);
    }

    public void setListener(OnValidityListener listener) {
        this.listener = listener;
    }

    public void setContentHint(CharSequence hintStr) {
        this.editText.setHint(hintStr);
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        this.editText.setEnabled(enable);
    }

    /**
     * Forwards to the inner edit text, so focus events come from the input rather than from this
     * container.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setContent(CharSequence content) {
        this.editText.setText(content);
    }

    /**
     * Places the cursor after the last character; content must not be null, because its length is
     * read.
     */
    public void setContentCur(String content) {
        this.editText.setText(content);
        this.editText.setSelection(content.length());
    }

    public void setContent(String content) {
        this.editText.setText(content);
    }

    /**
     * MODE_EDITABLE restores focusability and shows the counter only when a limit exists.
     * MODE_READ_ONLY paints the input white, blocks focus and hides the counter. Any other value
     * changes nothing.
     */
    public void setShowStyle(int mode) {
        switch (mode) {
            case MODE_EDITABLE:
                applyBackground();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.setClickable(true);
                countView.setVisibility(maxLength != 0 ? VISIBLE : GONE);
                break;
            case MODE_READ_ONLY:
                editText.setBackgroundColor(Color.WHITE);
                editText.setFocusable(false);
                editText.setClickable(false);
                countView.setVisibility(GONE);
                break;
        }
    }

    public void setHintTextColor(@ColorInt int color) {
        this.editText.setHintTextColor(color);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
