/*
 * A configurable input box whose mode decides the length cap, keyboard, input filters, text
 * watchers and which helper widgets show: the counter, the clear or password toggle, the
 * verify-code button and the phone prefix. The mode comes from XML attributes or from setMode. The
 * constructor reads the attributes, finds the child views and creates the shared filter list, then
 * runs applyMode, so the list exists before any mode appends to it. Watcher classes in the same
 * package read this view's package-private fields and report validity through InputListener. In
 * code mode a click checks verifyPass and the phone, then asks the host for a code. onDismiss then
 * runs a 60-second countdown on a Timer, which updates the button through a main-thread Handler.
 */
package com.ixrivex.common_data.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.callback.PopupListener;
import com.sysavia.common_lib.R;
import com.ixrivex.common_data.ext_kt.EmojiFilters;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputBoxView1 extends BaseView implements View.OnClickListener, PopupListener {


    public static final int MAX_PLAIN_LEN = 10;

    /* 输入限制模式定义 */
    public static final int MODE_CODE = 1;
    /**
     * applyMode matches these values against mode, which the constructor reads from the
     * input1_mode attribute; mode 0 falls through to the default branch.
     */
    public static final int MODE_PHONE = 2;
    public static final int MODE_ID_CARD = 4;
    public static final int MODE_PLAIN = 3;
    public static final int MODE_BANK_CARD = 9;
    public static final int MODE_COUNTING = 6;
    public static final int MODE_NAME = 11;
    public static final int MODE_SHORT_DIGITS = 5;
    public static final int MODE_PIN4 = 8;
    public static final int MODE_PASSWORD = 7;
    /**
     * Values of the input1_type attribute; applyInputType applies them after applyMode.
     */
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_DECIMAL = 3;
    /**
     * Values of the input1_box_filter attribute; FILTER_ALNUM seeds the filter list with a
     * NoopFilter.
     */
    public static final int FILTER_NONE = 0;
    public static final int FILTER_ALNUM = 1;
    public static final int FONT_SIZE_SMALL = 1;
    public static final int FONT_SIZE_MEDIUM = 2;
    public static final int FONT_SIZE_LARGE = 3;
    public static final int INPUT_TYPE_DEFAULT = 0;
    public static final int GRAVITY_START = 0;
    public static final int GRAVITY_END = 1;
    public static final int CODE_TYPE_SMS = 1;
    private static Pattern ALNUM_CHINESE_PATTERN = Pattern.compile("[a-zA-Z0-9|\\u4e00-\\u9fa5]+");
    /**
     * These child views are found in the constructor, and the watcher classes read and update them
     * directly.
     */
    final EditText editText;
    final ImageView clearIcon;
    final TextView limitText;
    /**
     * The validating watchers call this on every edit, passing whether the length fits the mode's
     * rule and the full untrimmed text.
     */
    public interface InputListener {
        void onInputChanged(boolean valid, String content);
    }
    InputListener inputListener;
    /**
     * Upper bound for counting mode; its digit count becomes maxLen there.
     */
    int maxValue;
    /**
     * 20 remains when no input1_max_len attribute is given. Most modes overwrite it in applyMode,
     * but plain mode, name mode and the default branch keep it.
     */
    int maxLen = 20;
    private ViewGroup inputParent;
    private String hint;
    private int minValue;
    private int boxBackground;
    private int parentBackground;
    /**
     * The constructor replaces this initial 1 with the attribute value, whose default is 0.
     */
    private int mode = 1;
    private int fontSizeLevel;
    private int inputTypeLevel;
    private int filterType;
    private int spareBackground;
    /**
     * Every apply step appends to this shared list, and each setFilters call receives the whole
     * list as an array, so filters added earlier stay in force.
     */
    private List<InputFilter> filters;
    private TextView requiredSign;
    private boolean hideLimitSign;
    private boolean filterChinese;
    private String codeTitle;
    private boolean clearBg;
    private final CommonButton codeButton;
    private int fontColorRes;
    private boolean editEnable;
    private final int codeCountdownTotal = 60;
    private ViewStub phonePrefixStub;
    /**
     * The code button does nothing until this is true; setVerifyState, setVerifyStateWithPhone and
     * setClosePhone set it.
     */
    private boolean verifyPass = false;
    private String phone;
    private int startPadding;
    private String phonePrefix;
    private ConstraintLayout boxLayout;
    /**
     * Validity needs strictly more characters than this, so 0 means at least one character.
     */
    int minLengthLimit;
    /**
     * countdownState equal to countdownEnd (0) marks a countdown in progress; countdownIdle (1),
     * the start state, marks none.
     */
    private int countdownEnd = 0;
    private int countdownIdle = 1;
    private int countdownState = countdownIdle;
    /**
     * Passed unchanged to the host's sendCode; setCodeType sets it.
     */
    private int codeType = 0;
    private boolean showPassword = false;
    /**
     * When false, the watchers never show the clear icon.
     */
    boolean showClear = true;
    /**
     * Selects the first-time label on the first reset only; see resetCodeButton.
     */
    boolean firstCode = true;
    /**
     * Bound to the main looper because the countdown Timer runs on its own thread and views may
     * only be changed on the UI thread. msg.what carries the seconds left and is shown as, for
     * example, "42s".
     */
    Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            codeButton.setText(String.format("%ds", msg.what));
        }
    };

    public InputBoxView1(@NonNull Context context) {
        this(context, null);
    }
    
    /**
     * Must run before applyMode, because lengthFilters and appendFilters add to this list and
     * would throw on a null one.
     */
    private void initFilterList(int filter) {
        filters = new ArrayList<>();
        if (filter == FILTER_ALNUM) {
            filters.add(new NoopFilter(this));
        }
    }
    /**
     * Adds the given filters and returns the whole accumulated list as an array ready for
     * setFilters.
     */
    private InputFilter[] appendFilters(InputFilter... list) {
        filters.addAll(Arrays.asList(list));
        return filters.toArray(new InputFilter[0]);
    }
    /**
     * Appends a LengthFilter capping the text at length characters and returns every collected
     * filter, so the mode's cap applies together with any filters added earlier.
     */
    private InputFilter[] lengthFilters(int length) {
        filters.add(new InputFilter.LengthFilter(length));
        return filters.toArray(new InputFilter[0]);
    }
    /**
     * color is a resource id, and 0 (no attribute) leaves the button's color alone. A stateful
     * list is set whole so the color follows the button's state; otherwise a single color is used.
     */
    private void applyFontColor(int color) {
        if(color != 0) {
            ColorStateList colorStateList = getResources().getColorStateList(color);
            if(colorStateList.isStateful())  codeButton.setTextColor(colorStateList);
            else  codeButton.setTextColor(getColor2(color));
        }
    }
    /**
     * Only a non-empty title replaces the button's text.
     */
    private void applyCodeTitle(String title) {
        if(!isEmpty2(title)) codeButton.setText(title);
    }
    /**
     * Runs on the main thread after a countdown ends. Without a codeTitle, the first reset shows
     * get_verify_code and clears firstCode, and later resets show get_verify_code_again. A
     * codeTitle always takes precedence, and the button is re-enabled in every case.
     */
    private void resetCodeButton() {
        if(isEmpty2(codeTitle)) {
            if(firstCode) {
                firstCode = false;
                codeButton.setText(getContext().getText(R.string.get_verify_code).toString());
            } else {
                codeButton.setText(getContext().getText(R.string.get_verify_code_again).toString());
            }
        } else {
            codeButton.setText(codeTitle);
        }
        codeButton.setEnabled(true);
    }
    /**
     * Configures editText for the current mode: most cases set maxLen, the keyboard type and a
     * length filter, then attach watchers. addTextChangedListener adds to any watchers already
     * attached, and the filter list keeps its earlier entries, so calling this again accumulates
     * both.
     */
    private void applyMode() {
        switch (mode) {
            // Accepts 18 characters from the digits and X with capitals requested; the counter is
            // shown and IdCardLimitWatcher keeps it current.
            case MODE_ID_CARD:
                maxLen = 18;
                limitText.setVisibility(VISIBLE);
                editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                editText.setKeyListener(DigitsKeyListener.getInstance("0123456789X"));
                editText.setFilters(lengthFilters(maxLen));
                editText.addTextChangedListener(new IdCardLimitWatcher(this));
                break;
            // A 4-digit numeric code with no counter or watchers.
            case MODE_PIN4:
                maxLen = 4;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxLen));
                break;
            // Accepts up to 19 characters on a phone keypad and shows the counter in white. From
            // 16 characters on, CardNumberWatcher writes the lookup result there instead of a
            // count.
            case MODE_BANK_CARD:
                maxLen = 19;
                limitText.setVisibility(VISIBLE);
                limitText.setTextColor(getColor2(R.color.white));
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setFilters(lengthFilters(maxLen));
                editText.addTextChangedListener(new CardNumberWatcher(this));
                break;
            // maxLen is the digit count of maxValue. With maxValue still 0 at construction the cap
            // is 1 digit until setRange supplies the real bound, e.g. 500 gives 3.
            case MODE_COUNTING:
                limitText.setVisibility(GONE);
                maxLen = String.valueOf(maxValue).length();
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxLen));
                editText.addTextChangedListener(new ValueClampWatcher(this));
                break;
            // The clear icon serves as the show/hide toggle handled in onClick, and the text
            // starts masked.
            case MODE_PASSWORD:
                maxLen = 20;
                clearIcon.setVisibility(VISIBLE);
                clearIcon.setOnClickListener(this);
                clearIcon.setImageResource(CommonManager.getInstance().getPasswordShowIconRes());
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setFilters(lengthFilters(maxLen));
                editText.addTextChangedListener(new PasswordWatcher(this));
                break;
            // Up to 8 digits with no watcher.
            case MODE_SHORT_DIGITS:
                maxLen = 8;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxLen));
                break;
            // 11 characters on a phone keypad; clicks on the clear icon are handled only when
            // showClear is set.
            case MODE_PHONE:
                maxLen = 11;
                if(showClear) clearIcon.setOnClickListener(this);
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setFilters(lengthFilters(maxLen));
                editText.addTextChangedListener(new ExactLengthWatcher1(this));
                // 处理电话号码前缀
                if(!isEmpty2(phonePrefix) && phonePrefixStub.getParent() != null) {
                    // inflate detaches the stub from its parent, so the getParent check keeps a
                    // later applyMode from inflating twice. Giving the inflated TextView the
                    // stub's id lets references to that id find it.
                    TextView textView = (TextView) phonePrefixStub.inflate();
                    textView.setId(phonePrefixStub.getId());
                    textView.setText(phonePrefix);
                }
                break;
            // Up to 6 digits. The code button starts disabled and is enabled later through
            // setVerifyStateWithPhone or setCodeEnable.
            case MODE_CODE:
                maxLen = 6;
                /* init default state */
                codeButton.setEnabled(false);
                codeButton.setVisibility(VISIBLE);
                codeButton.setOnClickListener(this);
                codeButton.setTextColor(getColor2(R.color.main_color));
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxLen));
                editText.addTextChangedListener(new PhoneVerifyWatcher(this));
                break;
            // Keeps maxLen from the attribute, and the counter shows only when
            // input1_box_hidden_limit_sign is true. PlainLimitWatcher updates the count, while
            // ValidateClearWatcher reports validity and toggles the clear icon.
            case MODE_PLAIN:
                if(hideLimitSign) limitText.setVisibility(VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                appendFilters(new InputFilter.LengthFilter(maxLen));
                // With filterChinese set, the filters from EmojiFilters join the list before
                // setFilters receives it.
                if(filterChinese) appendFilters(EmojiFilters.getEmojiFilters());
                editText.setFilters(lengthFilters(maxLen));
                editText.addTextChangedListener(new PlainLimitWatcher(this));
                clearIcon.setOnClickListener(this);
                editText.addTextChangedListener(new ValidateClearWatcher(this));
                break;
            case MODE_NAME:
                if(hideLimitSign) limitText.setVisibility(VISIBLE);
                // Accepts an insertion only if all of it is word characters or CJK ideographs;
                // otherwise the whole insertion is dropped. For example, pasting "ab cd" inserts
                // nothing because of the space, while typing "ab" passes.
                InputFilter inputFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                       Pattern p = Pattern.compile("^[\\w\\u4e00-\\u9fa5]+$");
                       Matcher matcher = p.matcher(source.toString());
                        if (!matcher.matches()) {
                            return "";
                        }
                        return null;
                    }
                };

                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                appendFilters(new InputFilter.LengthFilter(maxLen));
                if(filterChinese) appendFilters(EmojiFilters.getEmojiFilters());
                // The name filter is appended last, after the length filter and the optional emoji
                // filters.
                editText.setFilters(appendFilters(inputFilter));

                editText.addTextChangedListener(new NameLimitWatcher(this));
                clearIcon.setOnClickListener(this);
                editText.addTextChangedListener(new NameWatcher(this));
                break;
            default:
                /* 默认不展示限制字符数量标识 */
                limitText.setVisibility(GONE);
                break;
        }
    }
    /**
     * Sizes are integer resources applied in sp; unknown levels, including the default 0, use the
     * small size.
     */
    private void applyFontSize() {
        int fontSize = 0;
        switch (fontSizeLevel) {
            case FONT_SIZE_MEDIUM:
                fontSize = getResources().getInteger(R.integer.font_size_m); break;
            case FONT_SIZE_SMALL:
                fontSize = getResources().getInteger(R.integer.font_size_s); break;
            case FONT_SIZE_LARGE:
                fontSize = getResources().getInteger(R.integer.font_size_l); break;
            default:
                fontSize = getResources().getInteger(R.integer.font_size_s);
                break;
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }
    /**
     * A resource id of 0, the attribute default, leaves the start drawable unset.
     */
    private void applyStartIcon(@DrawableRes int resId) {
        if(resId != 0) {
            Drawable icon = getResources().getDrawable(resId);
            editText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);
            editText.setCompoundDrawablePadding(padding);
        }
    }
    /**
     * Only a positive height, meaning an input1_box_height attribute was given, overrides the
     * layout's height.
     */
    private void applyHeight(int height, ConstraintLayout layout) {
        if(height > 0) {
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = height;
            layout.setLayoutParams(layoutParams);
        }
    }
    /**
     * Runs after applyMode and changes the type only when the mode's type lacks the requested bit;
     * when the bit is missing, that single value replaces the whole type. Example: phone mode sets
     * TYPE_CLASS_PHONE (3) and TYPE_NUMBER tests TYPE_CLASS_NUMBER (2); 3 & 2 is nonzero, so the
     * phone keypad stays.
     */
    private void applyInputType() {
        switch (inputTypeLevel) {
            case TYPE_DECIMAL:
                if((editText.getInputType() & InputType.TYPE_NUMBER_FLAG_DECIMAL) == 0)
                    editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case TYPE_TEXT:
                if((editText.getInputType() & InputType.TYPE_CLASS_TEXT) == 0)
                    editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TYPE_NUMBER:
                if((editText.getInputType() & InputType.TYPE_CLASS_NUMBER) == 0)
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }
    /**
     * Only GRAVITY_END has an effect; other values keep the layout's gravity.
     */
    private void applyGravity(int gravity) {
        switch (gravity) {
            case GRAVITY_END:
                editText.setGravity(Gravity.END | Gravity.CENTER);
                break;

            default:
                break;
        }
    }
    private void setParentBackgroundId(int id) {
        inputParent.setBackgroundResource(id);
    }
    private void setPhone(String phone) {
        this.phone = phone;
    }
    /**
     * Replaces only the left padding and keeps the other three sides.
     */
    private void setStartPadding(int startPadding) {
        editText.setPadding(startPadding, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
    }

    private void setVerifyPass(boolean verifyPass) {
        this.verifyPass = verifyPass;
    }

    /**
     * Starts the resend countdown unless one is already running. The button is disabled and the
     * state set before the Timer starts, so repeated calls return early. The daemon Timer fires at
     * once, then every second: ss runs from 59 down to 1, and each value goes to countdownHandler
     * for display. On the next tick ss is 0, the state returns to idle, resetCodeButton is posted
     * to the main thread and the timer stops, so the label reads 59s to 1s before resetting.
     */
    @Override
    public void onDismiss() {
        if (countdownState == countdownEnd) return;

        codeButton.setEnabled(false);
        countdownState = countdownEnd;

        final Timer timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {
            int ss = 60;

            private void resetCode() {
                resetCodeButton();
            }
            @Override
            public void run() {
                ss--;
                if (ss <= 60 && ss >= 1) {
                    countdownHandler.sendEmptyMessage(ss);
                } else {
                    countdownState = countdownIdle;
                    countdownHandler.post(this::resetCode);
                    cancel();
                    timer.cancel();
                }
            }
        }, 0, 1000L);
    }
    /**
     * Passes the ticket and randStr given to this listener on to the host's sendCode, together
     * with codeType and the stored phone.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onResult(String ticket, String randStr) {
        CommonManager.getHost().sendCode(this, codeType, ticket, randStr, phone);
    }

    /**
     * Returns the trimmed text; if reading it throws, the stack trace is printed and an empty
     * string is returned.
     */
    public String getContent() {
        try {
            return editText.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public EditText getEditText() { return editText; }
    public int getInputMaxLen() {
        return maxLen;
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_input_box1;
    }
    /**
     * 获取字符数量提示文本控件
     */
    public TextView getTvInputLimit() { return limitText; }
    /**
     * Stores the bounds. In counting mode it also drops every LengthFilter and adds one sized to
     * maxValue's digits (e.g. 1000 gives 4), replacing the cap set at construction from maxValue
     * 0.
     */
    public void setRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        if (mode == MODE_COUNTING) {
            maxLen = String.valueOf(maxValue).length();
            List<InputFilter> kept = new ArrayList<>();
            for (InputFilter f : filters) {
                if (!(f instanceof InputFilter.LengthFilter)) kept.add(f);
            }
            filters = kept;
            editText.setFilters(lengthFilters(maxLen));
        }
    }
    public void setVerifyState(boolean verifyPass, String phone) {
        setVerifyStateWithPhone(false, verifyPass, phone);
    }
    /**
     * The button changes only when hasSetPhone is true and no countdown runs, while verifyPass and
     * phone are stored either way. setVerifyState passes false, so it never changes the button.
     */
    public void setVerifyStateWithPhone(boolean hasSetPhone, boolean verifyPass, String phone) {
        if (hasSetPhone)
            if (countdownState != countdownEnd)
                codeButton.setEnabled(verifyPass);
        setVerifyPass(verifyPass);
        setPhone(phone);
    }
    /**
     * 隐藏清除按钮
     */
    public void hideClearIcon() {
        // Clearing showClear also stops the watchers from showing the icon again on later edits.
        this.showClear = false;
        if(clearIcon != null) clearIcon.setVisibility(GONE);
    }
    /**
     * 判断输入框是否为空
     * @return true 为空、false 非空
     */
    public boolean isContentEmpty() {
        return getContent().isEmpty();
    }
    @Override
    public void onClick(View view) {
        // The clear icon and the code button share this handler and are told apart by id.
        if(view.getId() == R.id.iv_clear) {
            // In password mode the icon toggles masking: each click flips showPassword, swaps the
            // icon and the input type, and moves the cursor to the end of the text.
            if(mode == MODE_PASSWORD) {
                if(showPassword) {
                    showPassword = false;
                    clearIcon.setImageResource(CommonManager.getInstance().getPasswordShowIconRes());
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editText.setSelection(editText.getText().length());
                } else {
                    showPassword = true;
                    clearIcon.setImageResource(CommonManager.getInstance().getPasswordHideIconRes());
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editText.setSelection(editText.getText().length());
                }
            } else {
                // In other modes it empties the text, which fires the watchers, and also drops the
                // stored phone.
                editText.setText("");
                this.phone = "";
            }
        } else if(view.getId() == R.id.common_bt_get_code) {
            // Checks run in order: verifyPass, then a running countdown, then the phone format
            // through AppUtils.checkPhone. Only when all pass is the host asked for a code with
            // this view as the PopupListener, and any exception is logged rather than thrown.
            if(!verifyPass) {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                if (countdownState == countdownEnd) {
                    Logger.logFile("BaseView", "onClick: 正在计时....");
                    return;
                }
                if (!AppUtils.checkPhone(phone)) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                CommonManager.getHost().requestVerifyCode(this);
            } catch (Exception e) {
                Logger.logWithException("BaseView", "onClick: ", e);
            }
        }
    }
    public void setBackgroundId(@DrawableRes int drawId) {
        editText.setBackgroundResource(drawId);
    }
    /**
     * Treats the given phone as already verified: it stores the phone, sets verifyPass and
     * right-aligns the text.
     */
    public void setClosePhone(String mPhone) {
        this.phone = mPhone;
        /* 靠右显示 */
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.verifyPass = true;
    }
    public void setCodeEnable(boolean enable) {
        codeButton.setEnabled(enable);
    }
    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }
    
    /**
     * Disabling editing also blocks clicks and long clicks on the field.
     */
    public void setEditEnable(boolean enable) {
        editText.setClickable(enable);
        editText.setEnabled(enable);
        editText.setLongClickable(enable);
    }
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
    }
    public void setHint(String hint) {
        this.hint = hint;
        editText.setHint(hint);
    }
    public void setHintTextColor(int color) {
        editText.setHintTextColor(color);
    }
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }
    public void setLimitView(boolean visible) {
        limitText.setVisibility(visible? VISIBLE: GONE);
    }
    public void setMode(int mode) {
        // applyMode runs again on the existing filter list and watchers; see applyMode for what
        // accumulates.
        this.mode = mode;
        applyMode();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }
    public void setRequiredSignVisible(int visibility) {
        requiredSign.setVisibility(visibility);
    }
    public void setText(String text) {
        editText.setText(text);
    }
    public void setTextColor(int color) {
        editText.setTextColor(color);
    }

    public interface ViewReadyListener {
        void onViewReady(InputBoxView1 view);
    }
    public InputBoxView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Reads every attribute and recycles the TypedArray, then finds the child views, then
        // applies the settings. initFilterList must precede applyMode, and applyInputType follows
        // it so it can adjust the mode's type. hideClearIcon comes after both, so it also hides
        // the password toggle.
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputBoxView1);
        hint = typedArray.getString(R.styleable.InputBoxView1_hint1);
        // Field initialisers have already run here, so the fallback is 20.
        maxLen = typedArray.getInt(R.styleable.InputBoxView1_input1_max_len, maxLen);
        boxBackground = typedArray.getResourceId(R.styleable.InputBoxView1_input1_box_background, 0);
        parentBackground = typedArray.getResourceId(R.styleable.InputBoxView1_input1_box_input_parent_background, 0);
        // Without the attribute, mode becomes 0, whose default branch in applyMode hides the
        // counter.
        mode = typedArray.getInteger(R.styleable.InputBoxView1_input1_mode, 0);
        fontSizeLevel = typedArray.getInteger(R.styleable.InputBoxView1_input1_box_font_size, 0);
        inputTypeLevel = typedArray.getInteger(R.styleable.InputBoxView1_input1_type, INPUT_TYPE_DEFAULT);
        filterType = typedArray.getInteger(R.styleable.InputBoxView1_input1_box_filter, FILTER_NONE);
        int icon = typedArray.getResourceId(R.styleable.InputBoxView1_input1_box_start_icon, 0);
        int height = typedArray.getDimensionPixelSize(R.styleable.InputBoxView1_input1_box_height, 0);
        hideLimitSign = typedArray.getBoolean(R.styleable.InputBoxView1_input1_box_hidden_limit_sign, false);
        filterChinese = typedArray.getBoolean(R.styleable.InputBoxView1_input1_box_filter_chinese, false);
        codeTitle = typedArray.getString(R.styleable.InputBoxView1_input1_box_mode_code_title);
        clearBg = typedArray.getBoolean(R.styleable.InputBoxView1_input1_box_clear_bg, false);
        int fontColor = typedArray.getResourceId(R.styleable.InputBoxView1_input1_box_code_font_color, 0);
        int gravity = typedArray.getInteger(R.styleable.InputBoxView1_input1_box_input_gravity, 0);
        editEnable = typedArray.getBoolean(R.styleable.InputBoxView1_input1_enable_edit, true);
        showClear = typedArray.getBoolean(R.styleable.InputBoxView1_input1_show_clear, true);
        startPadding = typedArray.getDimensionPixelSize(R.styleable.InputBoxView1_input1_box_start_padding, 0);
        phonePrefix = typedArray.getString(R.styleable.InputBoxView1_input1_box_phone_prefix);
        minLengthLimit = typedArray.getInteger(R.styleable.InputBoxView1_input1_box_min_length_limit, 0);
        fontColorRes = typedArray.getResourceId(R.styleable.InputBoxView1_input1_txt_color, 0);

        typedArray.recycle();
        inputParent = (ViewGroup) findView(R.id.ll_input_box_parent);
        boxLayout = (ConstraintLayout) findView(R.id.cl_input_box);
        editText = (EditText) findView(R.id.et_input);
        clearIcon = (ImageView) findView(R.id.iv_clear);
        codeButton = (CommonButton) findView(R.id.common_bt_get_code);
        limitText = (TextView) findView(R.id.tv_input_limit);
        requiredSign = (TextView) findView(R.id.required_sign);
        phonePrefixStub = (ViewStub) findView(R.id.vs_phone_prefix);
        if(fontColorRes != 0) editText.setTextColor(getColor2(fontColorRes));
        applyHeight(height, boxLayout);
        // clearBg removes both the box background and the code button's background before any
        // background is applied.
        if(clearBg) {
            boxBackground = 0;
            codeButton.setBackgroundId(0);
        }
        if(boxBackground != 0) setBackgroundId(boxBackground);
        if(parentBackground != 0) setParentBackgroundId(parentBackground);
        /* 根据设置的模式优化调整展示内容 */
        initFilterList(filterType);
        setHint(hint);
        applyStartIcon(icon);
        applyMode();
        applyFontSize();
        applyFontColor(fontColor);
        applyCodeTitle(codeTitle);
        applyGravity(gravity);
        applyInputType();
        setEditEnable(editEnable);
        if(!showClear) {
            hideClearIcon();
        }
        if(startPadding != 0) setStartPadding(startPadding);
    }
    // 基础的文本改变处理器
    class EmptyTextWatcher implements TextWatcher {
        /**
         * All three callbacks do nothing, so subclasses override only what they need. Because this
         * is an inner class, each subclass must bind an enclosing view through the qualified
         * view.super() call.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
