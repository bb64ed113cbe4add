/*
 * Search bar built from the layout named by getLayoutId, with an input field, clear icon, cancel
 * and search labels and a button. The constructor reads styled attributes, looks up the children,
 * then wires the text watcher, clear click, styling by bgMode, hint and editor action, in that
 * order. Each edit runs through afterTextChanged, which shows or hides the clear icon, may call
 * ClearListener and passes trimmed text to TextChangeListener. The keyboard search action, or the
 * button that triggers it, passes trimmed text to ImSearchListener. Focus changes of the input are
 * relayed to an optional listener.
 */
package com.ixrivex.common_data.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.Logger;

public class SearchView extends BaseView implements View.OnFocusChangeListener {

    /**
     * Fallback used when the view_bg_mode attribute is absent.
     */
    public static final int BG_MODE_DEFAULT = 0;

    public static final int BG_MODE_RECT = 1;
    public static final int BG_MODE_TRANSLUCENT = 2;
    public static final int BG_MODE_TRANSLUCENT_ALT = 3;
    public static final int BG_MODE_WHITE = 4;
    public static final int BG_MODE_THEMED = 5;

    /**
     * Uses the view_search_bg, view_hint_color and view_title_color attributes, each falling back
     * to a built-in drawable or gray when unset.
     */
    public static final int BG_MODE_CUSTOM = 6;

    /**
     * Adds a leading search icon and zeroes the input's right margin.
     */
    public static final int BG_MODE_ICON = 7;
    public static final int BG_MODE_WHITE_TRANS = 8;
    public static final int BG_MODE_WHITE_ALT = 9;

    /**
     * Sets only hint and text colors and keeps whatever background the layout gave the input.
     */
    public static final int BG_MODE_CUSTOM_HINT = 10;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Gates only the keyboard search action; false by default, so empty searches are passed on.
     */
    private boolean checkContent;

    private ClearListener clearListener;
    private final View clearView;
    private View containerView;
    private final EditText editText;
    private OnFocusChangeListener focusChangeListener;
    private final String hint;
    private final CommonButton commonButton;
    private ImSearchListener imSearchListener;
    private int bgMode;
    private int defaultMode = BG_MODE_RECT;
    /**
     * Holds a color resource id, not a color value; 0 means the attribute was not set.
     */
    private int hintColor;
    private final TextView cancelView;
    private final TextView searchTextView;
    private int titleColor;
    /**
     * While true, empty trimmed text still reaches TextChangeListener; when false, it shows a
     * toast and is not passed on.
     */
    private boolean searchEmpty = true;
    /**
     * Drawable resource id for BG_MODE_CUSTOM; 0 means unset.
     */
    private int searchBg;

    private TextChangeListener textChangeListener;

    public SearchView(@NonNull Context context) {
        this(context, null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SearchView);
        hint = typedArray.getString(R.styleable.SearchView_view_hint
        );
        bgMode = typedArray.getInteger(R.styleable.SearchView_view_bg_mode
                , BG_MODE_DEFAULT);
        hintColor = typedArray.getResourceId(R.styleable.SearchView_view_hint_color
                , 0);
        titleColor = typedArray.getResourceId(R.styleable.SearchView_view_title_color
                , 0);

        searchBg = typedArray.getResourceId(R.styleable.SearchView_view_search_bg, 0);

        // The styled values are copied into fields first, because the array is not read after it
        // is recycled.
        typedArray.recycle();

        // These ids must exist in the inflated layout, and the casts fail if the views there have
        // other types.
        containerView = findView(R.id.cl_search);
        editText = (EditText) findView(R.id.et_input);
        clearView = findView(R.id.iv_clear);
        cancelView = (TextView) findView(R.id.tv_cancel);
        commonButton = (CommonButton) findView(R.id.common_button);
        searchTextView = (TextView) findView(R.id.tv_search);

        // The view registers itself rather than the caller's listener, so
        // setInputOnFocusChangeListener can swap the target at any time.
        editText.setOnFocusChangeListener(this);

        setupTextWatcher();
        setupClearListener();
        // Runs after every child field is assigned, since the modes touch editText, searchTextView
        // and clearView.
        applyBackground();
        setViewHint(hint);
        setupEditorAction();
    }

    private void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }

            // Example with searchEmpty false: typing two spaces leaves a raw length of 2, so the
            // clear icon shows, but the trimmed text is empty, so a toast appears and no text is
            // passed on.
            @Override public void afterTextChanged(Editable s) {
                // Visibility follows the raw length, so whitespace alone still shows the clear
                // icon.
                if (s.length() > 0) {
                    clearView.setVisibility(VISIBLE);
                } else {
                    clearView.setVisibility(GONE);
                    if (clearListener != null) {
                        // If the field held text, the clear button's setText("") also reaches this
                        // branch, and the click handler then leaves clear() to this call.
                        clearListener.clear();
                    }
                }
                String trim = s.toString().trim();
                // This check only applies when searchEmpty was turned off. Empty text with the
                // default true falls through and is passed on as "".
                if (!searchEmpty && TextUtils.isEmpty(trim)) {
                    showCenterToast("请输入内容");
                    return;
                }
                dispatchText(trim);
            }

            // A null textChangeListener drops the text silently.
            private void dispatchText(String text) {
                if (textChangeListener == null) {
                    return;
                }
                textChangeListener.onTextChange(text);
            }
        });
    }

    private void setupClearListener() {
        clearView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Read before setText, because afterwards the field is always empty.
                boolean hadText = editText.length() > 0;
                editText.setText("");
                if (!hadText && clearListener != null) {
                    clearListener.clear();
                }
            }
        });
    }

    /**
     * Each mode sets only some properties and none undoes another's. After setBgMode, an earlier
     * mode's gravity, colors or icon stay in place. A value matching no case leaves the input
     * unchanged.
     */
    private void applyBackground() {
        switch (bgMode) {
            case BG_MODE_RECT:
                editText.setBackgroundResource(R.drawable.shape_search_rect_bg);
                break;
            case BG_MODE_DEFAULT:
                editText.setBackgroundResource(R.drawable.shape_search_bg);
                break;
            case BG_MODE_TRANSLUCENT:
                editText.setBackgroundResource(R.drawable.shape_search_rect_bg_translucent);
                int blackColor = getResources().getColor(R.color.black);
                editText.setHintTextColor(getResources().getColor(R.color.gray));
                editText.setTextColor(blackColor);
                editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                break;
            case BG_MODE_TRANSLUCENT_ALT:
                editText.setBackgroundResource(R.drawable.shape_search_rect_bg_translucent_1);
                int colorGray = getResources().getColor(R.color.gray);
                editText.setHintTextColor(colorGray);
                editText.setTextColor(colorGray);
                break;
            case BG_MODE_WHITE:
                editText.setBackgroundResource(R.drawable.shape_search_white_bg);
                break;
            case BG_MODE_THEMED:
                editText.setBackgroundResource(R.drawable.shape_search_bg);
                colorGray = getResources().getColor(R.color.gray);
                editText.setHintTextColor(colorGray);
                editText.setTextColor(getResources().getColor(R.color.white));
                searchTextView.setTextColor(getResources().getColor(R.color.theme_text_color));
                break;
            case BG_MODE_CUSTOM:
                // 0 means view_search_bg was not given, so the translucent drawable is used.
                if (searchBg != 0) {
                    editText.setBackgroundResource(searchBg);
                } else {
                    editText.setBackgroundResource(R.drawable.shape_search_rect_bg_translucent_1);
                }
                // Same fallback rule as the background: 0 means unset, and gray is used.
                if (hintColor != 0) {
                    editText.setHintTextColor(getColor2(hintColor));
                } else {
                    editText.setHintTextColor(getColor2(R.color.gray));
                }
                if (titleColor != 0) {
                    editText.setTextColor(getColor2(titleColor));
                } else {
                    editText.setTextColor(getColor2(R.color.gray));
                }
                break;
            case BG_MODE_CUSTOM_HINT:
                if (hintColor != 0) {
                    editText.setHintTextColor(getColor2(hintColor));
                } else {
                    editText.setHintTextColor(getColor2(R.color.gray));
                }
                if (titleColor != 0) {
                    editText.setTextColor(getColor2(titleColor));
                } else {
                    editText.setTextColor(getColor2(R.color.gray));
                }
                break;
            case BG_MODE_ICON:
                editText.setBackgroundResource(R.drawable.shape_search_rect_bg_translucent_1);
                editText.setHintTextColor(getResources().getColor(R.color.color_999999));
                editText.setTextColor(getResources().getColor(R.color.black));
                // The cast assumes the input's parent is a ConstraintLayout.
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) editText.getLayoutParams();
                layoutParams.rightMargin = 0;
                editText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.mipmap.room_user_list_search_icon), null,
                        null, null);
                break;
            case BG_MODE_WHITE_TRANS:
                editText.setBackgroundResource(R.drawable.shape_search_white_trans_bg);
                editText.setHintTextColor(Color.parseColor("#AC9CB2"));
                editText.setTextColor(getResources().getColor(R.color.color_333));
                editText.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.mipmap.room_user_list_search_icon), null,
                        null, null);
                // The clear icon is also restyled in this mode only.
                clearView.setBackgroundResource(R.mipmap.ic_clear);
                break;
            case BG_MODE_WHITE_ALT:
                editText.setBackgroundResource(R.drawable.shape_search_white_bg);
                break;
        }
    }

    private void setupEditorAction() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The value 3 is EditorInfo.IME_ACTION_SEARCH. Other actions, or a missing
                // listener, skip the search but are still consumed below.
                if (imSearchListener != null && actionId == 3) {
                    String text = v.getText().toString().trim();
                    // With checkContent set, text that is empty after trimming gets a toast and
                    // never reaches the listener.
                    if (checkContent && isEmpty2(text)) {
                        showCenterToast("请输入内容");
                        return true;
                    }
                    imSearchListener.onImSearch(text);
                }
                // Returning true consumes every editor action, so the keyboard's default handling
                // for it does not run.
                return true;
            }
        });
    }

    /**
     * Returns the raw, untrimmed text, unlike what the listeners receive.
     */
    public String getContent() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        if (editText != null) {
            return editText;
        }
        return null;
    }

    /**
     * Requires a hint to be set, since toString is called on the result of getHint.
     */
    public String getHintContent() {
        return editText.getHint().toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_search;
    }

    /**
     * The margin change needs requestLayout to take effect on screen.
     */
    public void resetRightMargin() {
        if (editText != null) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) editText.getLayoutParams();
            layoutParams.rightMargin = 0;
            editText.requestLayout();
        }
    }

    /**
     * A null argument is ignored, so the text listener cannot be removed this way.
     */
    public void setTextChangeListener(TextChangeListener textChangeListener) {
        if (textChangeListener != null) {
            this.textChangeListener = textChangeListener;
        }
    }

    public boolean hasCancelClickListener() {
        return cancelView.hasOnClickListeners();
    }

    public void clearEditFocus() {
        editText.clearFocus();
    }

    public void resetContainerPadding() {
        if (containerView != null) {
            containerView.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The button fires the search action on the input, so the tap takes the same path as the
     * keyboard, including the checkContent check.
     */
    public void setupSearchButton() {
        if (commonButton != null) {
            commonButton.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                }
            });
            commonButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Only hides the icon for now; the next edit with non-empty text makes it visible again.
     */
    public void hideClearIcon() {
        clearView.setVisibility(GONE);
        editText.setCursorVisible(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * While this view is clickable, every touch is taken from the children, including the input,
     * so the whole bar behaves as one button.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isClickable()) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setBgMode(int bgMode) {
        this.bgMode = bgMode;
        // Styling is applied again at once, on top of what the previous mode set.
        applyBackground();
    }

    /**
     * The cancel label becomes visible only once a listener is given.
     */
    public void setCancelClickListener(OnClickListener cancelClickListener) {
        if (cancelView != null) {
            cancelView.setOnClickListener(cancelClickListener);
            cancelView.setVisibility(VISIBLE);
        }
    }

    public void setCheckContent(boolean checkContent) {
        this.checkContent = checkContent;
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Focus is cleared as well, so a disabled field does not keep the cursor.
     */
    public void setEditTextEnable(boolean enable) {
        editText.setEnabled(enable);
        editText.clearFocus();
    }

    public void setEditTextHintTextColor(@ColorInt int color) {
        editText.setHintTextColor(color);
    }

    /**
     * Replaces any existing input filters with this single length limit.
     */
    public void setEditTextMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Unlike setCompoundDrawablesWithIntrinsicBounds used elsewhere, this draws the drawable only
     * if its bounds are already set.
     */
    public void setEditTextSearchIcon(Drawable drawable) {
        editText.setCompoundDrawables(drawable, null, null, null);
    }

    public void setImOption(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setImSearchListener(ImSearchListener imSearchListener) {
        this.imSearchListener = imSearchListener;
    }

    public void setInputOnFocusChangeListener(OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setInputType(int type) {
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    public void setSearchEmpty(boolean searchEmpty) {
        this.searchEmpty = searchEmpty;
    }

    public void setSearchHeight(int searchHeight) {
        ViewGroup.LayoutParams lp = editText.getLayoutParams();
        lp.height = searchHeight;
        editText.setLayoutParams(lp);
    }

    /**
     * The cast fails if the parent is not a ConstraintLayout; that failure is logged and the
     * margins stay as they were.
     */
    public void setSearchHorizonMargin(int margin) {
        try {
            ConstraintLayout.LayoutParams lp =
                    (ConstraintLayout.LayoutParams) editText.getLayoutParams();
            lp.setMarginStart(margin);
            lp.setMarginEnd(margin);
            editText.setLayoutParams(lp);
        } catch (Exception e) {
            Logger.logWithException("BaseView", "setSearchHorizonMargin: ", e);
        }
    }

    public void setSearchTvClickListener(OnClickListener onClickListener) {
        if (searchTextView != null) {
            searchTextView.setOnClickListener(onClickListener);
            searchTextView.setVisibility(VISIBLE);
        }
    }

    public void setTvSearchColor(@ColorInt int color) {
        searchTextView.setTextColor(color);
    }

    public void setTvSearchVis(int visibility) {
        searchTextView.setVisibility(visibility);
    }

    public void setViewHint(String hint) {
        editText.setHint(hint);
    }

    public void setViewHintText(String hint) {
        editText.setHint(hint);
    }

    /**
     * Moves the cursor to the end of the new text. A null content fails at length() and is only
     * logged.
     */
    public void setViewText(String content) {
        try {
            editText.setText(content);
            editText.setSelection(content.length());
        } catch (Exception e) {
            Logger.logWithException("BaseView", "setViewText: ", e);
        }
    }

    /**
     * Called from the text watcher when the field becomes empty, and from the clear icon when it
     * is tapped on an already empty field.
     */
    public interface ClearListener {
        void clear();
    }

    public interface ImSearchListener {
        void onImSearch(String text);
    }

    public interface SearchResultListener {
        void onResult(int resultCount, String content, int pageIndex);
    }

    /**
     * Receives the trimmed text as a String.
     */
    public interface TextChangeListener {
        void onTextChange(CharSequence text);
    }
}
