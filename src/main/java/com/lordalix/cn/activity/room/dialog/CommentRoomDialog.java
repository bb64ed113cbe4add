/*
 * A bottom-anchored dialog for writing a room comment, sent either as typed text (send button or
 * keyboard send action) or as an item picked from a BrowMainView. onViewCreated looks up the views
 * once, and the root view is cached across onCreateView calls. Each onResume calls restoreState,
 * which runs either the full initViews setup or the compact branch that shows only the
 * BrowMainView. inputMode switches between keyboard entry (1) and the BrowMainView (2) and is
 * saved to shared preferences under PREF_INPUT_TYPE_KEY, so the next initViews reads it back. An
 * optional RadioSelectView sets commentType, which picks the hint and the type passed to
 * SendCallback; setters take effect when restoreState next runs.
 */
package com.lordalix.cn.activity.room.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.CommonButton;
import com.ixrivex.common_data.view.order.RadioSelectView;
import com.lordalix.cn.room.model.NobleInfo;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.chat.BrowMainView;

import java.util.Arrays;
import java.util.List;

/**
 * Implements OnClickListener only for the send button, whose click runs onClick below.
 */
public class CommentRoomDialog extends BaseDialogFragment implements View.OnClickListener
{
    /**
     * 公屏消息
     */
    public static final int INPUT_TYPE_PUBLIC = 1;
    /**
     * 付费弹幕
     */
    public static final int INPUT_TYPE_PAID = 2;
    /**
     * Input modes, separate from the comment types above: mode 1 shows the keyboard and enables
     * the send button, while mode 2 shows the BrowMainView, hides the keyboard and disables the
     * send button.
     */
    public static final int INPUT_MODE_PUBLIC = 1;
    public static final int INPUT_MODE_PAID = 2;
    /**
     * Shared-preferences key under which inputMode is saved by the switch button and
     * resetInputMode, and read by loadInputType.
     */
    public static String PREF_INPUT_TYPE_KEY = "input_type";
    /**
     * 标题
     */
    private String title;
    @DrawableRes
    private int backgroundRes = 0;
    private String hint;
    /**
     * Applied as a LengthFilter only in setupInput, so a change made later takes effect on the
     * next initViews.
     */
    private int maxLength = 100;
    /**
     * 是否发送后关闭
     */
    private boolean dismissOnSend = true;
    /**
     * Read only by setupTypeSelector; when false, no selector is added and commentType stays 0.
     */
    private boolean showTypeSelector = false;
    /**
     * Chooses the restoreState branch: true skips initViews and shows only the BrowMainView.
     */
    private boolean compactMode = false;
    private boolean showSwitchButton = false;
    // region 视图
    private SendCallback sendListener;
    private OnBrowSendListener onlyBrowListener;
    private View rootView;
    private ConstraintLayout parentLayout;
    private View panelView;
    private TextView replyTextView;
    private EditText inputEditText;
    private ImageView switchInputButton;
    private CommonButton sendButton;
    private BrowMainView browView;
    // endregion
    private RadioSelectView typeSelectView;
    /**
     * 0 means no type was picked; onClick then sends INPUT_TYPE_PUBLIC with a new empty NobleInfo
     * instead of commentInfo.
     */
    private int commentType = 0;
    private int inputMode = INPUT_MODE_PUBLIC;
    private OnHeightChangeListener heightChangeListener;
    /**
     * Only read here; while it is null, picking the paid type leaves the current hint unchanged.
     */
    private NobleInfo commentInfo;
    private final static String LOG_TAG = "CommentRoomDialogFragme";

    // region InputMode输入模式
    private void notifyHeightChanged(View contentView)
    {
        // Reached through scheduleHeightNotify's 100 ms delay, so the height is read after the
        // mode change has been laid out.
        int height = contentView.getHeight();
        heightChangeListener.onHeightChanged(height, inputMode);
    }

    private void loadInputType()
    {
        try
        {
            // Falls back to mode 1 when nothing is stored; if reading fails, the exception is
            // logged and the current inputMode stays.
            int inputMode = AppUtils.getInstance().getPrefs().getInt(PREF_INPUT_TYPE_KEY, INPUT_MODE_PUBLIC);
            this.inputMode = inputMode;
        }
        catch (Exception e)
        {
            Logger.logWithException(LOG_TAG, "initInputType: ", e);
        }
    }
    // endregion

    private void showDiamondHint()
    {
        commentInfo.getNobleId();
        commentInfo.getPublishMsgNum();
        commentInfo.getHaveToSpeak();
        // The hint shows the diamond cost from commentInfo, and refreshHint pushes it to the input
        // field.
        hint = "发送飘屏弹幕（" + commentInfo.getSpeakDeductDiamond() + "丸子）";
        refreshHint();
    }

    private void setupInput()
    {
        inputEditText.requestFocus();
        // Replaces any filters already on the field with a single length limit.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        refreshHint();
    }

    private void setupTypeSelector(View contentView)
    {
        if (showTypeSelector == false)
        {
            return;
        }
        // 已添加过则不再添加
        View topVerticalRadioBtn = parentLayout.findViewById(R.id.temp_common_view);
        if (topVerticalRadioBtn != null)
        {
            return;
        }
        parentLayout.setBackgroundColor(getContext().getColor(R.color.theme_app_bg_color));
        inputEditText.setBackgroundResource(R.drawable.all_radius_20ffffff_6);
        contentView.setBackgroundColor(getContext().getColor(R.color.theme_app_bg_color));
        // A RadioSelectView that was built before is reused, but it must first leave its old
        // parent, since addView throws IllegalStateException for a view that still has one.
        FrameLayout horizontalRadioBtn = typeSelectView;
        if (horizontalRadioBtn == null)
        {
            horizontalRadioBtn = new RadioSelectView(getContext());
            this.typeSelectView = (RadioSelectView) horizontalRadioBtn;
        }
        else
        {
            ViewParent temp = horizontalRadioBtn.getParent();
            if (temp instanceof ViewGroup)
            {
                ((ViewGroup) temp).removeView(horizontalRadioBtn);
            }
        }
        // With GONE, ConstraintLayout collapses the selector to zero size, so the panel that is
        // constrained below it sits at the top.
        horizontalRadioBtn.setVisibility(View.GONE);
        horizontalRadioBtn.setId(R.id.temp_common_view);
        // 添加到顶层布局
        ConstraintLayout.LayoutParams topViewLayoutParams = new ConstraintLayout.LayoutParams(0,
                                                                                              ViewGroup.LayoutParams.WRAP_CONTENT);
        topViewLayoutParams.startToStart = ConstraintSet.PARENT_ID;
        topViewLayoutParams.endToEnd = ConstraintSet.PARENT_ID;
        topViewLayoutParams.topToTop = ConstraintSet.PARENT_ID;
        // Index 0 puts the selector first among parentLayout's children.
        parentLayout.addView(horizontalRadioBtn, 0, topViewLayoutParams);
        // 调整输入UI布局
        ConstraintLayout.LayoutParams inputTypeLayoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
        inputTypeLayoutParams.topToTop = ConstraintSet.UNSET;
        inputTypeLayoutParams.topToBottom = R.id.temp_common_view;
        contentView.setLayoutParams(inputTypeLayoutParams);
        RadioSelectView radioSelectView = (RadioSelectView) horizontalRadioBtn;
        radioSelectView.setTextColorStateId(R.color.selector_check_font_color_1);
        radioSelectView.setItemBackgroundId(R.drawable.selector_tab_check_gradient_1);
        radioSelectView.setItemPadding(AppUtils.dp2px(7));
        radioSelectView.setItemMargin(AppUtils.dp2px(10));
        radioSelectView.setLeastCheckOne(true);
        radioSelectView.setGravityContent(-1);
        // The ids match INPUT_TYPE_PUBLIC and INPUT_TYPE_PAID, so item.type is compared with those
        // constants directly.
        List<CommentType> typeList = Arrays.asList(new CommentType(1, "公屏消息"),
                                                   new CommentType(2, "付费弹幕")
        );
        radioSelectView.setItemsExtended(true, false, true,
                                         true,
                                         typeList,
                                         new RadioSelectView.LabelProvider<CommentType>()
                                         {
                                             @Override
                                             public String getLabel(CommentType item)
                                             {
                                                 return item.text;
                                             }
                                         }, new RadioSelectView.SelectedListener<CommentType>()
                                         {
                                             @Override
                                             @SuppressLint("CheckResult")
                                             public void onSelected(RadioSelectView rootView, int rowIndex,
                                                                    @Nullable CommentType item)
                                             {
                                                 // A null item is ignored, so commentType and the
                                                 // hint keep their last values.
                                                 if (item != null)
                                                 {
                                                     // Any selection made in mode 2 first returns to
                                                     // keyboard mode, which also saves mode 1.
                                                     if (inputMode == INPUT_MODE_PAID)
                                                     {
                                                         resetInputMode();
                                                     }
                                                     commentType = item.type;
                                                     if (commentType == INPUT_TYPE_PUBLIC)
                                                     {
                                                         // The switch button returns only for the public
                                                         // type, and only when showSwitchButton allows it;
                                                         // the paid type hides it.
                                                         if (showSwitchButton)
                                                         {
                                                             switchInputButton.setVisibility(View.VISIBLE);
                                                         }
                                                         hint = "说点什么吧...";
                                                         refreshHint();
                                                     }
                                                     else if (commentType == INPUT_TYPE_PAID)
                                                     {
                                                         if (showSwitchButton)
                                                         {
                                                             switchInputButton.setVisibility(View.GONE);
                                                         }
                                                         if (commentInfo != null)
                                                         {
                                                             showDiamondHint();
                                                         }
                                                     }
                                                 }
                                             }
                                         });
    }

    /**
     * Makes the field single-line text with a Send action key, so the listener receives
     * IME_ACTION_SEND.
     */
    public static void configureEditor(EditText editText, TextView.OnEditorActionListener
            listener)
    {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setOnEditorActionListener(listener);
    }

    /**
     * An empty or null hint is skipped, so the field keeps whatever hint it already has.
     */
    private void refreshHint()
    {
        if (TextUtils.isEmpty(hint) == false)
        {
            inputEditText.setHint(hint);
        }
    }

    /**
     * Send is routed through the button click so that it reaches the same onClick path with its
     * empty-text check. Returning true consumes every editor action, including actions that are
     * not Send.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
    {
        if (actionId == EditorInfo.IME_ACTION_SEND)
        {
            sendButton.performClick();
        }
        return true;
    }

    /**
     * Tapping the field while in mode 2 switches back to the keyboard.
     */
    private void onInputClick(View view)
    {
        if (inputMode == INPUT_MODE_PAID)
        {
            resetInputMode();
        }
    }

    /**
     * The steps run in order: loadInputType must run before updateInputMode so the saved mode is
     * applied. bindListeners needs getView for its height notifications. setupInput comes last and
     * sets focus, the length filter and the current hint.
     */
    private void initViews()
    {
        panelView.setVisibility(View.VISIBLE);
        if (showSwitchButton)
        {
            switchInputButton.setVisibility(View.VISIBLE);
        }
        replyTextView.setText(title);
        // 输入相关设置
        configureEditor(inputEditText, this::onEditorAction);
        inputEditText.setOnClickListener(this::onInputClick);
        // 点击事件
        sendButton.setOnClickListener(this);
        loadInputType();
        updateInputMode();
        bindListeners();
        setupTypeSelector(panelView);
        setupInput();
    }

    private void bindListeners()
    {
        // Captured once by the switch listener below, so later height notifications measure this
        // same view.
        View contentView = getView();
        scheduleHeightNotify(contentView);
        // 表情输入和键盘输入切换
        switchInputButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles between the two modes: 2 becomes 1, and any other value becomes 2.
                if (inputMode == INPUT_MODE_PAID)
                {
                    inputMode = INPUT_MODE_PUBLIC;
                }
                else
                {
                    inputMode = INPUT_MODE_PAID;
                }
                updateInputMode();
                scheduleHeightNotify(contentView);
                try
                {
                    // Saved so that the next loadInputType restores the last chosen mode.
                    AppUtils.getInstance().getPrefs().edit().putInt(PREF_INPUT_TYPE_KEY,
                                                                    inputMode).apply();
                }
                catch (Exception e)
                {
                    Logger.logWithException(LOG_TAG, "switchActionListener onClick: ", e);
                }
            }
        });
        // 表情点击事件
        browView.setBrowClickListener(new BrowMainView.BrowClickListener()
        {
            @Override
            public void onBrowClick(BrowMainView view, String text)
            {
                // Both listeners receive the picked text and the current commentType, sendListener
                // first. The dialog then closes if dismissOnSend is set.
                if (sendListener != null)
                {
                    sendListener.onSend(text, commentType);
                }
                if (onlyBrowListener != null)
                {
                    onlyBrowListener.onBrowSend(text, commentType);
                }
                if (dismissOnSend)
                {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Forces mode 1 with the same steps as the switch button: update the views, notify the height,
     * save the mode.
     */
    private void resetInputMode()
    {
        inputMode = INPUT_MODE_PUBLIC;
        updateInputMode();
        scheduleHeightNotify(getView());
        try
        {
            AppUtils.getInstance().getPrefs().edit().putInt(PREF_INPUT_TYPE_KEY, inputMode).apply();
        }
        catch (Exception e)
        {
            Logger.logWithException(LOG_TAG, "switchActionListener onClick: ", e);
        }
    }

    /**
     * Mode 1 shows the keyboard with a delay and enables sending, while any other value shows the
     * BrowMainView and disables the send button. The input field stays enabled in both cases.
     */
    private void updateInputMode()
    {
        if (inputMode == INPUT_MODE_PUBLIC)
        {
            switchInputButton.setImageResource(R.mipmap.awj_msg_bottom_emoji);
            browView.setVisibility(View.GONE);
            AppUtils.showSoftInputDelayed(inputEditText, requireContext());
            inputEditText.setEnabled(true);
            sendButton.setEnabled(true);
        }
        else
        {
            switchInputButton.setImageResource(R.mipmap.awj_msg_bottom_jp);
            browView.setVisibility(View.VISIBLE);
            AppUtils.hideSoftInput(inputEditText);
            inputEditText.setEnabled(true);
            sendButton.setEnabled(false);
        }
    }

    private void scheduleHeightNotify(View contentView)
    {
        // Does nothing when there is no view or no height listener; this null check is what
        // protects notifyHeightChanged.
        if (contentView != null && heightChangeListener != null)
        {
            contentView.postDelayed(() -> notifyHeightChanged(contentView),
                                    100);
        }
    }

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams layoutParams)
    {
        super.applyLayoutParams(layoutParams);
        // Keeps the base window settings and only adds this dialog's animation style.
        layoutParams.windowAnimations = R.style.PickerDialogAnim100;
    }

    public void setShowTypeSelector(boolean showTypeSelector)
    {
        this.showTypeSelector = showTypeSelector;
    }

    /**
     * 设置发送监听器
     */
    public void setSendListener(SendCallback callback)
    {
        this.sendListener = callback;
    }

    public void setDismissOnSend(boolean dismiss)
    {
        this.dismissOnSend = dismiss;
    }

    public void setCompactMode(boolean compactmod)
    {
        this.compactMode = compactmod;
    }

    public void setMaxLength(int max)
    {
        this.maxLength = max;
    }

    @Override
    public float getDimAmount()
    {
        return 0.15f;
    }

    @Override
    protected int getGravity()
    {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected int getLayoutRes()
    {
        return R.layout.view_dialog_comment_room;
    }

    public void setShowSwitchButton(boolean visible)
    {
        this.showSwitchButton = visible;
    }

    /**
     * Runs on every onResume. The compact branch sets mode 2 and shows the BrowMainView directly,
     * without calling updateInputMode or saving the mode, and it skips the title, editor and
     * type-selector setup in initViews.
     */
    public void restoreState()
    {
        if (compactMode)
        {
            inputMode = INPUT_MODE_PAID;
            panelView.setVisibility(View.GONE);
            browView.setVisibility(View.VISIBLE);
            bindListeners();
        }
        else
        {
            initViews();
        }
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setBackgroundRes(@DrawableRes int backgroundRes)
    {
        this.backgroundRes = backgroundRes;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    @Override
    public void onClick(View view)
    {
        // The text is trimmed and then passed through AppUtils.replaceLineSigns with a space as
        // the replacement. If nothing remains, a toast is shown and nothing is sent.
        String inputText = inputEditText.getText().toString().trim();
        inputText = AppUtils.replaceLineSigns(inputText, " ");
        if (TextUtils.isEmpty(inputText))
        {
            showToast("请输入内容");
            return;
        }
        if (sendListener != null)
        {
            // Type 0 means the selector was never used or is hidden.
            if (commentType == 0)
            {
                sendListener.onSendComment(inputText, INPUT_TYPE_PUBLIC, new NobleInfo());
            }
            else
            {
                sendListener.onSendComment(inputText, commentType, commentInfo);
            }
        }
        // The field is cleared after a send even when no sendListener is set.
        inputEditText.setText("");
        if (dismissOnSend)
        {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    /**
     * 复用已加载的视图，并从原父布局中移除
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        // The view is inflated only once and then reused, so its fields and added selector survive
        // a new view creation.
        if (rootView == null)
        {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        if (rootView != null)
        {
            // The cached view may still be attached to a parent from a previous show, so it is
            // detached before the fragment attaches it again.
            ViewParent parent = rootView.getParent();
            if (parent != null)
            {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // 关闭键盘
        AppUtils.hideSoftInput(inputEditText);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        restoreState();
    }

    // 在 onViewCreated 方法中查找视图,已查找过则跳过
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A non-null parentLayout means these lookups already ran on the cached root view.
        if (parentLayout != null)
        {
            return;
        }
        parentLayout = view.findViewById(R.id.cl_comment_parent);
        panelView = view.findViewById(R.id.tv_reply_panel);
        replyTextView = view.findViewById(R.id.tv_reply);
        inputEditText = view.findViewById(R.id.et_input_comment);
        sendButton = view.findViewById(R.id.common_send);
        switchInputButton = view.findViewById(R.id.iv_switch_input);
        browView = view.findViewById(R.id.brow_view);
        parentLayout.setBackgroundColor(getContext().getColor(R.color.theme_app_bg_color));
        panelView.setBackgroundColor(getContext().getColor(R.color.theme_app_bg_color));
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener)
    {
        this.heightChangeListener = listener;
    }

    public void setOnlyBrowListener(OnBrowSendListener listener)
    {
        onlyBrowListener = listener;
    }

    public interface OnHeightChangeListener
    {
        void onHeightChanged(int height, int inputMode);
    }

    public interface OnBrowSendListener
    {
        void onBrowSend(String text, int commentType);
    }
    
    public interface SendCallback
    {
        void onSend(String inputText, int commentType);

        void onSendComment(String inputText, int commentType, @Nullable NobleInfo commentInfo);

        String getDraftText();
    }
    // region 数据定义

    class CommentType
    {
        int type;
        String text;

        public CommentType(int type, String text)
        {
            this.type = type;
            this.text = text;
        }
    }
    // endregion
}
