/*
 * Compound input field that builds its EditText, clear or password icon, counter label and
 * verification-code button from XML attributes, then picks a behaviour by mode in applyMode. Each
 * mode sets maxInputLength, the input type and filters through the shared filterList, and attaches
 * one of the small TextWatcher subclasses, which read this view's package-private fields and
 * report validity through InputListener. In mode 1 the code button runs a flow: onClick checks
 * verifyPassed and the phone number and asks the host for a check, onResult sends the code, and
 * onDismiss starts a 60-second countdown driven by a Timer and uiHandler. setVerifyState,
 * updateVerifyState or setClosePhone must supply the number before a request can pass.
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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import com.sysavia.common_lib.CommonManager;
import com.sysavia.common_lib.callback.PopupListener;
import com.sysavia.common_lib.R;
import com.sysavia.common_lib.webdialog.BaseWebDialog;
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

public class InputBoxView extends BaseView implements View.OnClickListener, PopupListener {

    /**
     * 输入长度
     */
    public static final int LENGTH_PASSWORD = 5;
    /**
     * Maximum length in mode 2, where ExactLengthWatcher also requires exactly this many
     * characters.
     */
    public static final int LENGTH_ID = 11;

    public static final int LENGTH_PHONE = 7;
    /**
     * Maximum digits typed in mode 1; MinLengthWatcher accepts 4 up to this many.
     */
    public static final int LENGTH_BANK = 6;
    public static final int LENGTH_SHORT = 2;
    /**
     * Maximum length of mode 5.
     */
    public static final int LENGTH_CARD = 8;
    /**
     * Lower bound checked by MinLengthWatcher, and the maximum length of mode 8.
     */
    public static final int MIN_CODE_LENGTH = 4;

    /**
     * Values of the input_type attribute that applyInputType handles: 1 forces a number keyboard
     * and 3 a decimal one.
     */
    public static final int INPUT_TYPE_NUMBER = 1;
    public static final int INPUT_TYPE_DECIMAL = 3;

    /**
     * Matches case 1 of applyGravity, which aligns the text to the end.
     */
    public static final int GRAVITY_END = 1;
    public static final int CODE_TYPE_DEFAULT = 0;
    public static final int FONT_SIZE_DEFAULT = 0;
    public static final int FONT_SIZE_S = 1;

    //过滤
    public static final int FILTER_NONE = 0;
    /**
     * Makes initFilterList seed the list with a PassThroughFilter.
     */
    public static final int FILTER_LENGTH_ONLY = 1;
    public static final int FILTER_NUMBER = 2;

    public static final int FILTER_CHINESE = 3;
    public static final int FILTER_ALPHANUM = 3;

    //输入模式
    public static final int INPUT_MODE_CODE = 1;
    /**
     * Mode 1, the one that shows the code button; it is also the field's value until the attribute
     * is read.
     */
    public static final int INPUT_MODE_PHONE = 1;
    /**
     * Mode 2 is the phone-class field limited to 11 characters.
     */
    public static final int INPUT_MODE_NUMBER = 2;
    /**
     * 验证码获取，验证码60s不能点击
     */
    private final int countdownSeconds = 60;
    private static Pattern ALPHANUMERIC_CHINESE_PATTERN = Pattern.compile("[a-zA-Z0-9|\u4e00-\u9fa5]+");
    /**
     * 最大输入长度
     */
    int maxInputLength = 20;

    /**
     * 计时中状态
     */
    private int idleState = 0;

    /**
     * 计时完成状态
     */
    private int finishedState = 1;

    /**
     * Equals idleState while a countdown runs and finishedState otherwise; it starts finished so
     * the first request can go through, and onClick and onDismiss refuse to start again while it
     * is idle.
     */
    private int countdownState = finishedState;

    /**
     * Passed unchanged to the host's sendVerifyCode; set with setCodeType.
     */
    private int codeType = CODE_TYPE_DEFAULT;

    /**
     * Number the code is sent to; set by setVerifyState, updateVerifyState or setClosePhone and
     * cleared by a clear-icon click.
     */
    private String phoneNumber;

    /**
     * 过滤模式
     */
    private int filterMode = FILTER_NONE;

    /**
     * 输入模式
     */
    private int mode = INPUT_MODE_PHONE;

    /**
     * Gate for the code button: while false, onClick shows a toast and stops.
     */
    private boolean verifyPassed = false;

    /**
     * Shared by every filter helper below; only length filters are ever removed from it.
     */
    private List<InputFilter> filterList;

    /**
     * Mode 7 toggle state, flipped by each icon click.
     */
    private boolean passwordVisible = false;
    /**
     * Read by the watchers; once disableClearIcon sets it false, they never show the icon again.
     */
    boolean clearIconEnabled = true;

    /**
     * Chooses between the first and the repeat label in refreshCodeButton; it turns false when the
     * first countdown ends.
     */
    boolean firstCodeRequest = true;

    final EditText editText;

    /**
     * Clear button in most modes and the password visibility toggle in mode 7; onClick tells the
     * two apart by mode.
     */
    final ImageView clearIcon;
    private TextView requiredSignView;

    private final CommonButton codeButton;

    /**
     * Counter label; in modes 3 and 11 its visibility also decides whether the clear icon may
     * appear.
     */
    final TextView limitText;
    private int backgroundResId;
    /**
     * When true, modes 3 and 11 make the counter label visible.
     */
    private boolean showLimitText;
    /**
     * When true, modes 3 and 11 also add the filters from EmojiFilters to the shared list.
     */
    private boolean filterChinese;
    /**
     * When true, background attributes are ignored for both the field and the code button.
     */
    private boolean clearBackground;

    /**
     * Values 1 to 3 pick small, medium or large sizes from resources; any other value falls back
     * to small.
     */
    private int fontSizeMode;
    /**
     * Applied after applyMode by applyInputType, so it can override the input type the mode chose.
     */
    private int inputType;
    private String hintText;
    /**
     * Custom button label; when set, it replaces both default labels after every countdown.
     */
    private String codeButtonTitle;

    private int minCount;
    /**
     * Upper value for mode 6, set by setCountRange: the mode takes its length limit from the digit
     * count, and MaxValueWatcher caps the input at this value.
     */
    int maxCount;

    /**
     * Bound to the main looper so the timer thread can update the button; msg.what carries the
     * remaining seconds, e.g. 42 shows "42s".
     */
    Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            codeButton.setText(String.format("%ds", msg.what));
        }
    };

    public InputBoxView(@NonNull Context context) {
        // With null attributes, every attribute falls back to its default.
        this(context, null);
    }

    /**
     * Notified by the watchers after each edit; may stay null, in which case they skip the report.
     */
    InputListener inputListener;

    public InputBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.InputBoxView);

        hintText = styledAttributes.getString(R.styleable.InputBoxView_hint);

        // Only modes that keep this value use it (3 and 11); the other modes overwrite
        // maxInputLength in applyMode.
        maxInputLength = styledAttributes.getInt(R.styleable.InputBoxView_input_max_len, maxInputLength);

        backgroundResId = styledAttributes.getResourceId(R.styleable.InputBoxView_input_box_background, 0);

        // Defaults to 0, which applyMode's default branch handles by hiding the counter label.
        mode = styledAttributes.getInteger(R.styleable.InputBoxView_input_mode, 0);

        fontSizeMode = styledAttributes.getInteger(R.styleable.InputBoxView_input_box_font_size, 0);

        inputType = styledAttributes.getInteger(R.styleable.InputBoxView_input_type, 0);

        filterMode = styledAttributes.getInteger(R.styleable.InputBoxView_input_box_filter, 0);

        int iconId = styledAttributes.getResourceId(R.styleable.InputBoxView_input_box_start_icon, 0);

        int height = styledAttributes.getDimensionPixelSize(R.styleable.InputBoxView_input_box_height, 0);

        showLimitText = styledAttributes.getBoolean(R.styleable.InputBoxView_input_box_hidden_limit_sign, false);

        filterChinese = styledAttributes.getBoolean(R.styleable.InputBoxView_input_box_filter_chinese, false);

        codeButtonTitle = styledAttributes.getString(R.styleable.InputBoxView_input_box_mode_code_title);

        /**
         * 背景清空
         */
        clearBackground = styledAttributes.getBoolean(R.styleable.InputBoxView_input_box_clear_bg, false);

        /**
         * 字体颜色
         */
        int textColor = styledAttributes.getResourceId(R.styleable.InputBoxView_input_box_font_color, 0);


        /**
         * 输入框重心修正
         */
        int inputGravity = styledAttributes.getInteger(R.styleable.InputBoxView_input_box_input_gravity, 0);

        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        styledAttributes.recycle();

        LinearLayoutCompat mainLayout = (LinearLayoutCompat) findView(R.id.cl_input_box);

        editText = (EditText) findView(R.id.et_input);
        clearIcon = (ImageView) findView(R.id.iv_clear);
        codeButton = (CommonButton) findView(R.id.common_bt_get_code);

        limitText = (TextView) findView(R.id.tv_input_limit);
        requiredSignView = (TextView) findView(R.id.required_sign);

        setContainerHeight(height, mainLayout);

        // A cleared background overrides the background attribute and removes the code button's
        // background too.
        if (clearBackground) {
            backgroundResId = 0;
            codeButton.setBackgroundId(0);
        }

        if (backgroundResId != 0) {
            setBackgroundId(backgroundResId);
        }

        // Must run before applyMode, which reads and extends filterList.
        initFilterList(filterMode);

        setHint(hintText);

        applyStartIcon(iconId);

        applyMode();

        applyFontSize();

        // The font_color resource is applied to the code button, not to the edit text.
        applyTextColor(textColor);

        setButtonText(codeButtonTitle);

        applyGravity(inputGravity);

        // Runs last so the input_type attribute can replace what applyMode set.
        applyInputType();
    }

    /**
     * Replaces any LengthFilter in the shared list with a new one and returns the whole list, so
     * other filters from earlier calls stay in force.
     */
    private InputFilter[] lengthFilters(int length) {
        // Walks backwards so that removing an element does not shift the next one past the loop;
        // e.g. [A, Length(20), B, Length(20)] becomes [A, B] and then [A, B, Length(n)].
        for (int i = filterList.size() - 1; i >= 0; i--) {
            if (filterList.get(i) instanceof InputFilter.LengthFilter) {
                filterList.remove(i);
            }
        }
        filterList.add(new InputFilter.LengthFilter(length));
        return filterList.toArray(new InputFilter[0]);
    }

    /**
     * Adds the filters to the shared list so that a later lengthFilters call returns them as well.
     */
    private InputFilter[] appendFilters(InputFilter... filters) {
        filterList.addAll(Arrays.asList(filters));
        return filterList.toArray(new InputFilter[0]);
    }

    /**
     * A stateful resource such as a selector is applied whole, so enabled and disabled states keep
     * their colors; a plain color goes through getColor2.
     */
    private void applyTextColor(int colorResId) {
        if (colorResId != 0) {
            ColorStateList stateList = getResources().getColorStateList(colorResId);
            if (stateList.isStateful()) {
                codeButton.setTextColor(stateList);
            } else {
                codeButton.setTextColor(getColor2(colorResId));
            }
        }
    }

    private void setButtonText(String buttonText) {
        // When isEmpty2 accepts the title, the button keeps the text it already has.
        if (isEmpty2(buttonText)) {
            return;
        }
        codeButton.setText(buttonText);
    }

    private void initFilterList(int filterMode) {
        // A fresh list per view; only FILTER_LENGTH_ONLY adds a starting member.
        filterList = new ArrayList<>();

        if (filterMode == FILTER_LENGTH_ONLY) {
            filterList.add(new PassThroughFilter(this));
        }
    }

    private void setContainerHeight(int height, LinearLayoutCompat mainLayout) {
        // Only a positive height attribute resizes the container; 0 keeps the layout's own height.
        if (height > 0) {
            ViewGroup.LayoutParams lp = mainLayout.getLayoutParams();
            lp.height = height;
            mainLayout.setLayoutParams(lp);
        }
    }

    private void applyGravity(int mode) {
        // Only value 1 (GRAVITY_END) is handled; any other value keeps the layout's gravity.
        switch (mode) {
            case 1:
                editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
        }
    }

    /**
     * Each case sets maxInputLength before lengthFilters so the new limit is used. A later setMode
     * runs this again, replaces the length filter and adds its other filters and watchers on top
     * of the earlier ones.
     */
    private void applyMode() {
        switch (mode) {
            // Shows the code button and routes its clicks to onClick; MinLengthWatcher reports 4
            // to 6 digits as valid.
            case INPUT_MODE_PHONE:
                maxInputLength = LENGTH_BANK;
                codeButton.setVisibility(View.VISIBLE);
                codeButton.setOnClickListener(this);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxInputLength));
                editText.addTextChangedListener(new MinLengthWatcher(this));
                break;

            case 2:
                maxInputLength = LENGTH_ID;
                // Clear clicks are wired only if clearing is enabled at this moment, so a later
                // disableClearIcon does not remove the listener.
                if (clearIconEnabled) {
                    clearIcon.setOnClickListener(this);
                }

                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                editText.setFilters(lengthFilters(maxInputLength));
                editText.addTextChangedListener(new ExactLengthWatcher(this));
                break;

            // Keeps the max length from the attribute (default 20) as the list's length filter.
            case 3:
                if (showLimitText) {
                    limitText.setVisibility(VISIBLE);
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT);

                // This appended LengthFilter is dropped again by lengthFilters below, so the list
                // ends as any emoji filters plus one length filter, e.g. [emoji filters,
                // LengthFilter(20)].
                appendFilters(new InputFilter.LengthFilter(maxInputLength));

                if (filterChinese) {
                    appendFilters(EmojiFilters.getEmojiFilters());
                }

                editText.setFilters(lengthFilters(maxInputLength));


                // CounterWatcher keeps the counter text current, while LimitAwareClearWatcher
                // reports validity and shows the clear icon only while the counter is hidden.
                editText.addTextChangedListener(new CounterWatcher(this));
                clearIcon.setOnClickListener(this);
                editText.addTextChangedListener(new LimitAwareClearWatcher(this));
                break;

            case 4://计数器限制
                // Fixed 18-character limit, with the counter always visible.
                maxInputLength = 18;
                limitText.setVisibility(VISIBLE);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFilters(lengthFilters(maxInputLength));
                editText.addTextChangedListener(new CounterLabelWatcher(this));
                break;

            case 5: //8位内
                maxInputLength = LENGTH_CARD;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxInputLength));
                break;

            case 6:
                limitText.setVisibility(GONE);
                // The length limit is the digit count of maxCount, e.g. 250 gives 3; setCountRange
                // has to come before this mode is applied, because maxCount is still 0 in the
                // constructor, which gives 1.
                maxInputLength = String.valueOf(maxCount).length();
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxInputLength));
                editText.addTextChangedListener(new MaxValueWatcher(this));
                break;

            case 7: //密码 尾部显示切换icon
                maxInputLength = 20;
                // Here the icon is a show-password toggle and starts visible with the show image.
                clearIcon.setVisibility(VISIBLE);
                clearIcon.setOnClickListener(this);
                clearIcon.setImageResource(CommonManager.getInstance().getPasswordShowIconRes());
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                editText.setFilters(lengthFilters(maxInputLength));
                break;

            case 8: // 4位内
                maxInputLength = MIN_CODE_LENGTH;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(lengthFilters(maxInputLength));
                break;

            case 11: //支持字母和数字、中文
                if (showLimitText) {
                    limitText.setVisibility(VISIBLE);
                }
                // Rejects an inserted chunk as a whole unless every character is a word character
                // or a CJK ideograph: pasting "ab" goes in, "a!" inserts nothing. For a deletion
                // the source is empty, the pattern fails and "" is returned, which still deletes.
                // Returning null keeps the insertion.
                InputFilter wordFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Pattern pattern = Pattern.compile("^[\\w\\u4e00-\\u9fa5]+$");
                        Matcher matcher = pattern.matcher(source.toString());
                        if (!matcher.matches()) {
                            return "";
                        }
                        return null;
                    }
                };

                editText.setInputType(InputType.TYPE_CLASS_TEXT);

                appendFilters(new InputFilter.LengthFilter(maxInputLength));
                if (filterChinese) {
                    appendFilters(EmojiFilters.getEmojiFilters());
                }

                // Installs the word filter with a fixed 10-character limit, so the eleventh
                // character typed is rejected.
                editText.setFilters(new InputFilter[]{wordFilter, new InputFilter.LengthFilter(10)});
                editText.addTextChangedListener(new CounterTextWatcher(this));
                clearIcon.setOnClickListener(this);
                editText.addTextChangedListener(new ClearIconWatcher(this));
                break;


            default:
                // Mode 0, the attribute default, and any unknown mode only hide the counter label.
                limitText.setVisibility(GONE);
                break;
        }
    }

    private void applyFontSize() {
        int fontSize;
        switch (fontSizeMode) {
            case 1:
                fontSize = getResources().getInteger(R.integer.font_size_s);
                break;

            case 2:
                fontSize = getResources().getInteger(R.integer.font_size_m);
                break;

            case 3:
                fontSize = getResources().getInteger(R.integer.font_size_l);
                break;

            default:
                fontSize = getResources().getInteger(R.integer.font_size_s);
                break;
        }

        // Sizes are in sp, so they follow the user's font scale.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    private void applyStartIcon(int iconId) {
        if (iconId != 0) {
            Drawable drawable = getResources().getDrawable(iconId);
            editText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            int paddingValue = getResources().getDimensionPixelSize(R.dimen.common_padding);
            editText.setCompoundDrawablePadding(paddingValue);
        }
    }

    private void applyInputType() {
        // Checks bits of the current input type: TYPE_CLASS_PHONE (3) contains the bits of both
        // TYPE_CLASS_NUMBER (2) and TYPE_CLASS_TEXT (1), so a phone field is left unchanged in
        // cases 1 and 2.
        switch (inputType) {
            case 1:
                int type = editText.getInputType();
                if ((type & EditorInfo.TYPE_CLASS_NUMBER) == 0) {
                    editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                }
                break;

            case 2:
                type = editText.getInputType();
                if ((type & EditorInfo.TYPE_CLASS_TEXT) == 0) {
                    editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
                }
                break;

            case 3:
                type = editText.getInputType();
                if ((type & EditorInfo.TYPE_NUMBER_FLAG_DECIMAL) == 0) {
                    editText.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
                }
                break;
        }
    }

    /**
     * Resets the button after a countdown: a custom title wins; otherwise the first reset shows
     * the "get code" text and every later one shows the "get again" text. Re-enabling is always
     * the last step.
     */
    private void refreshCodeButton() {
        if (isEmpty2(codeButtonTitle)) {
            if (firstCodeRequest) { //首次显示“获取验证码”
                firstCodeRequest = false;
                codeButton.setText(getContext()
                        .getText(R.string.get_verify_code)
                        .toString());
            } else { //重新显示“重新获取”
                codeButton.setText(getContext()
                        .getText(R.string.get_verify_code_again)
                        .toString());
            }
        } else {
            codeButton.setText(codeButtonTitle);
        }

        codeButton.setEnabled(true);
    }

    private void setPhone(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    private void setVerifyPass(boolean verifyPassed) {
        this.verifyPassed = verifyPassed;
    }

    /**
     * Starts the resend countdown unless one is already running, and disables the button until it
     * ends.
     */
    @Override
    public void onDismiss() {
        //正在计时
        if (countdownState == idleState) {
            return;
        }

        codeButton.setEnabled(false);

        countdownState = idleState;

        // Daemon timer thread, so it does not keep the process alive.
        Timer timer = new Timer(true);
        TimerTask task = new TimerTask() {
            int seconds = countdownSeconds;

            private void refreshButton() {
                refreshCodeButton();
            }

            @Override
            public void run() {
                // seconds starts at 60 and drops by 1 each run: runs 1 to 59 send 59 down to 1,
                // and run 60 reaches 0, marks the state finished, resets the button on the main
                // thread and stops both the task and the timer.
                if (--seconds <= countdownSeconds && seconds >= 1) {
                    uiHandler.sendEmptyMessage(seconds);
                } else {
                    countdownState = finishedState;
                    uiHandler.post(this::refreshButton);
                    cancel();
                    timer.cancel();
                }
            }
        };
        // The first run is immediate and the rest follow once a second, so the reset comes 59
        // seconds after the start.
        timer.scheduleAtFixedRate(task, 0, 1000);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResult(String callback, String message) {
        // Forwards the check result, together with codeType and the stored phoneNumber, to the
        // host's sendVerifyCode.
        CommonManager.getHost().sendVerifyCode(this, codeType, callback, message, phoneNumber);
    }

    public String getContent() {
        // Returns the trimmed text; if reading it throws, the empty default is returned.
        String inputText = "";

        try {
            inputText = editText.getText().toString().trim();
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return inputText;
    }

    public EditText getEditText() {
        return editText;
    }

    public int getInputMaxLen() {
        return maxInputLength;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_input_box;
    }

    public void showSendCodeCheck(String url) {
        // With no URL the check dialog is skipped and onResult runs at once with empty values.
        if (isEmpty2(url)) {
            Logger.logFile("BaseView", "check: url empty");
            onResult("", "");
            return;
        }

        BaseWebDialog currentPage = CommonManager.getHost().getCurrentPage();
        currentPage.setParams(url, null, new BaseWebDialog.OnFailListener() {
            @Override
            public void onFail(String turnCode, String turnMessage) {
                onResult(turnCode, turnMessage);
            }
        });

        FragmentManager fragmentManager = getFragmentManager();
        // Without a fragment manager the dialog is not shown, and onResult is not called from
        // here.
        if (fragmentManager != null) {
            currentPage.show(fragmentManager, "show_send_code_check");
        }
    }

    /**
     * @param isCodeMode 手机号是否校验通过
     * @param phoneNumber 手机号码
     */
    public void setVerifyState(boolean isCodeMode, String phoneNumber) {
        // Passes withThreash false, so the button's enabled state is left as is.
        updateVerifyState(false, isCodeMode, phoneNumber);
    }

    /***
     * 计数器输入模式
     * @param minCount 最小值
     * @param maxValue 最大值
     */
    public void setCountRange(int minCount, int maxValue) {
        this.minCount = minCount;
        this.maxCount = maxValue;
    }

    public void updateVerifyState(boolean withThreash, boolean isCodeMode, String phoneNumber) {
        // Only with withThreash, and only while no countdown runs, does the button's enabled state
        // follow isCodeMode; the verify flag and the number are stored in every case.
        if (withThreash) {
            if (countdownState != idleState) {
                codeButton.setEnabled(isCodeMode);
            }
        }

        setVerifyPass(isCodeMode);

        setPhone(phoneNumber);
    }

    public void disableClearIcon() {
        // Hides the icon now, and the watchers' checks of the flag keep it hidden.
        this.clearIconEnabled = false;
        if (clearIcon != null) {
            clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_clear) {
            // In mode 7 the icon click toggles password visibility instead of clearing.
            if (mode == 7) {//密码可见切换
                if (passwordVisible) {
                    passwordVisible = false;
                    clearIcon.setImageResource(CommonManager.getInstance().getPasswordShowIconRes());
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Moves the cursor back to the end after the input type changes.
                    editText.setSelection(editText.getText().length());
                } else {
                    passwordVisible = true;
                    clearIcon.setImageResource(CommonManager.getInstance().getPasswordHideIconRes());
                    editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    editText.setSelection(editText.getText().length());
                }
            } else {//清除内容
                editText.setText("");
                // Also forgets the number, so a later code request uses the empty number unless a
                // new one is set.
                phoneNumber = "";
            }
        } else if (v.getId() == R.id.common_bt_get_code) {
            // The verify flag comes first, then the running countdown, then checkPhone; only if
            // all three pass is the host asked for the check.
            if (!verifyPassed) {
                Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                if (countdownState == idleState) {
                    Logger.logFile("BaseView", "onClick: 正在计时....");
                    return;
                }

                if (!AppUtils.checkPhone(phoneNumber)) {
                    Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Passes this view to the host; nothing here changes the countdown state.
                CommonManager.getHost().requestCodeCheck(this);

            } catch (Exception exp) {
                Logger.logWithException("BaseView", "onClick: ", exp);
            }
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setBackgroundId(@DrawableRes int drawableId) {
        editText.setBackgroundResource(drawableId);
    }

    public void setClosePhone(String closePhone) {
        // Stores the number and marks it verified, so onClick's first check passes without
        // setVerifyState.
        phoneNumber = closePhone;
        editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        verifyPassed = true;
    }

    public void setCodeEnable(boolean enable) {
        codeButton.setEnabled(enable);
    }

    public void setCodeType(int code) {
        this.codeType = code;
    }

    public void setHint(String string) {
        hintText = string;
        editText.setHint(string);
    }

    public void setHintTextColor(@ColorInt int color) {
        editText.setHintTextColor(color);
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setLimitView(boolean visible) {
        limitText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Runs applyMode again; watchers and filters other than the length filter from the previous
     * mode stay.
     */
    public void setMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    public void setRequiredSignVisible(int visible) {
        requiredSignView.setVisibility(visible);
    }

    public void setText(String phone) {
        // Goes through the EditText, so the mode's watchers and the listener run just as they do
        // for typed text.
        editText.setText(phone);
    }

    public void setTextColor(@ColorInt int color) {
        editText.setTextColor(color);
    }

    public interface InputListener {
        /**
         * valid is decided by the watcher of the current mode; inputValue is the full untrimmed
         * text.
         */
        void onCheckResult(boolean valid, String inputValue);
    }

    /**
     * No-op callbacks, so that the watchers override only afterTextChanged; being an inner class,
     * each subclass binds to its view with inputBox.super().
     */
    class TextWatcherAdapter implements TextWatcher {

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
