/*
 * Runs a chat input bar: it finds the input views under a root view, gives them one shared click
 * listener plus touch, focus, editor and text listeners, and turns taps into text, image, video
 * and audio messages built through MessageFactory. Text and picked media go to the host listener's
 * handleMessage, while recorded audio goes to ImHelper's chat callback. The emoji and more panels
 * open and close by stepping their height over ten posted frames. Those steps share open flags and
 * step counters between the toggle, hide and animate methods. The voice panel opens and closes by
 * visibility alone. Picked media and recordings are uploaded by FileUploader first and only become
 * messages after the upload reports completion.
 */
package com.lordalix.cn.chat.input;

import kotlin.Unit;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.audio.AuthRecordHelper;
import com.ixrivex.common_data.dialog.permission.PermissionDialog;
import com.ixrivex.common_data.ext_kt.EventBus;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.upload.FileUploader;
import com.ixrivex.common_data.helper.ImagePickerHelper;
import com.ixrivex.common_data.helper.NetStatusHelper;
import com.ixrivex.common_data.helper.VoicePlayerHelper;
import com.ixrivex.common_data.utils.ToastUtils2;
import com.ixrivex.common_data.utils.SoftKeyBoardListener;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordalix.cn.text.TextLengthUtils;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.chat.input.message.MessageFactory;
import com.lordalix.cn.model.im.ImMessage;
import com.lordalix.cn.nav.event.TitleBox;
import com.lordalix.cn.R;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.net.msg.activity.P2PMessageActivity;
import com.lordalix.cn.net.msg.emoji.EmoticonPickerView;
import com.lordalix.cn.net.msg.emoji.EmojiRenderer;
import com.lordalix.cn.net.msg.emoji.EmojiSelectListener;
import com.lordalix.cn.tools.view.RecordingVoiceView;

import java.util.Collections;
import java.util.List;

/**
 * @description: 消息输入布局（输入框、表情、更多面板等）
 */
public class MsgSendLayout implements EmojiSelectListener {

    protected View rootView;
    /**
     * Supplies the activity, fragment manager, listener and title; title is the first argument of
     * every MessageFactory call here.
     */
    protected PageParams host;
    
    private static final String TAG = "MsgSendLayout";
    /**
     * Wait between a media upload finishing and the built message being handed to host.listener.
     */
    private static final int POST_DELAY_MS = 200;
    
    /**
     * Opens the gallery and reports picks to the listener set in initViews; gallery results reach
     * it only through onActivityResult.
     */
    private ImagePickerHelper mediaSelector;
    /**
     * Only read by isAudioRecording; recording itself is done by recordingVoiceView.
     */
    private AuthRecordHelper audioRecorder;
    /**
     * Uploads picked media and finished recordings, then calls back so the message can be built
     * from the uploaded URL.
     */
    private FileUploader messageSender;
    
    /**
     * Its measured height serves as the open state: more than 10 px counts as open, and a finished
     * close leaves it at 1 px.
     */
    protected EmoticonPickerView emoticonPicker;
    protected EditText messageInput;
    private View sendButton;
    protected ImageView emojiButton;
    private ImageView moreButton;
    
    protected View textMessageLayout;
    
    /**
     * Like the emoji picker, its height doubles as state: above 10 px is open, and 1 px is left
     * after closing.
     */
    private View morePanel;
    private View redPacketLayout;
    private View voiceFrame;
    private View voiceButton;
    private View picLayout;
    private View videoLayout;
    
    private TextView voiceTimeText;
    
    private RecordingVoiceView recordingVoiceView;
    
    private ObjectAnimator moreIconAnimator;
    /**
     * Main-thread handler that carries focusRunnable and hideAllRunnable; hideKeyboard cancels the
     * pending focusRunnable here.
     */
    protected Handler uiHandler;
    
    private boolean keyboardVisible = false;
    private boolean focusRequested = false;
    private boolean voiceShowing = false;
    /**
     * False after hideKeyboard; showKeyboard then moves the cursor to the end once and sets it
     * back to true.
     */
    private boolean selectionMoved = true;
    private boolean autoHideEnabled = true;
    
    /**
     * Refreshed by updateTypingTime at most once per 5000 ms.
     */
    private long lastTypingTime = 0L;
    /**
     * While true, updateInputType leaves the IME action and input type as they are, and the emoji
     * button stays hidden.
     */
    private boolean inputDisabled;
    private boolean initialized = false;
    
    /**
     * Receives the forwarded callbacks of the input's own TextWatcher; afterTextChanged sees the
     * text after length trimming.
     */
    private TextWatcher externalTextWatcher;
    
    /**
     * Shared by every tappable control and told apart by view identity; each click first needs the
     * network online and the IM connection up, else it returns without acting.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!NetStatusHelper.getInstance().isNetworkOnline()) {
                ToastUtils2.showShortToast(AppBase.getContext().getResources().getString(R.string.net_broken));
                return;
            }
            
            // Checked after the network test, so a connection failure is only logged to file and
            // shows no toast.
            if (!ImHelper.checkConnectState(host.activity)) {
                Logger.logFile(TAG, "onClick: 私聊websocket 未连接 ");
                return;
            }

            // The voice branch casts the activity to P2PMessageActivity for the microphone
            // request, and returns before the trailing hideVoicePanel so the panel it toggles is
            // not closed again.
            if (view == voiceButton) {
                if (!LifeCycleHelper.getInstance2().isKeepAlive()) {
                    ((P2PMessageActivity) host.activity).requestRecordAudio(aBoolean -> {
                        if (aBoolean) {
                            // The toggle runs first so the following hides close the other panels
                            // and the keyboard without touching the voice panel's new state.
                            toggleVoicePanel();
                            hideEmojiPanel();
                            hideKeyboard();
                            hideMorePanel();
                        } else {
                            ToastUtils2.showShortToast("麦克风权限未开启，请开启后再试");
                        }
                    });
                } else {
                    ToastUtils2.showShortToast("麦克风权限占用，请退出房间后再试");
                }
                return;
            }
            // A banned user is stopped here and in the more-button branch; emoji, picture and
            // video taps are not checked.
            if (view == sendButton) {
                if (AppUtils.getInstance().isBannedSpeak()) {
                    ToastUtil.showToast("您已被管理员禁言");
                    return;
                }
                sendTextMessage();
            } else if (view == emojiButton) {
                toggleEmojiPanel();
                hideMorePanel();
            } else if (view == moreButton) {
                if (AppUtils.getInstance().isBannedSpeak()) {
                    ToastUtil.showToast("您已被管理员禁言");
                    return;
                }
                // adjustMorePanel flips the panel from its current height before the keyboard,
                // voice and emoji panels are closed.
                adjustMorePanel();
                hideKeyboard();
                hideVoicePanel();
                hideEmojiPanel();
            } else if (view == picLayout) {
                String packageName = host.activity.getPackageName();
                PackageManager pm = host.activity.getPackageManager();
                // Checks WRITE_EXTERNAL_STORAGE through PackageManager.checkPermission for this
                // package rather than asking the user.
                boolean hasStoragePermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName));

                if (hasStoragePermission) {
                    mediaSelector.setMimeType(PictureMimeType.ofImage());
                    mediaSelector.openGallery();
                    hideEmojiPanel();
                } else {
                    // Fills the three placeholders of the permission_prompt string resource to
                    // build the dialog text.
                    String message = String.format(
                            host.activity.getResources().getString(R.string.permission_prompt),
                            "示例应用",
                            "示例应用",
                            "读写手机存储权限"
                    );
                    PermissionDialog dialog = new PermissionDialog();
                    dialog.setCancelableOnTouchOutside(false);
                    dialog.setTitle("读写手机权限提醒");
                    dialog.showList(1);
                    dialog.showPrompt(message);
                    dialog.setListener(new PermissionDialog.PermissionListener() {
                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            // Confirming dismisses the dialog and opens the image gallery just as
                            // the granted path does; cancelling leaves everything as it is.
                            dialog.dismissSilently();
                            mediaSelector.setMimeType(PictureMimeType.ofImage());
                            mediaSelector.openGallery();
                            hideEmojiPanel();
                        }

                        @Override
                        public void onCancel(PermissionDialog dialog) {

                        }
                    });
                    // Shown through the host's fragment manager under a fixed tag.
                    dialog.show(host.fragmentManager, "permission_dialog");
                }
            } else if (view == videoLayout) {
                String packageName = host.activity.getPackageName();
                PackageManager pm = host.activity.getPackageManager();
                boolean hasStoragePermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", packageName));

                if (hasStoragePermission) {
                    mediaSelector.setMimeType(PictureMimeType.ofVideo());
                    mediaSelector.openGallery();
                    hideEmojiPanel();
                } else {
                    String message = String.format(
                            host.activity.getResources().getString(R.string.permission_prompt),
                            "示例应用",
                            "示例应用",
                            "读写手机存储权限"
                    );
                    PermissionDialog dialog = new PermissionDialog();
                    dialog.setCancelableOnTouchOutside(false);
                    dialog.setTitle("读写手机权限提醒");
                    dialog.showList(1);
                    dialog.showPrompt(message);
                    dialog.setListener(new PermissionDialog.PermissionListener() {
                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            dialog.dismissSilently();
                            mediaSelector.setMimeType(PictureMimeType.ofVideo());
                            mediaSelector.openGallery();
                            hideEmojiPanel();
                        }

                        @Override
                        public void onCancel(PermissionDialog dialog) {
                        }
                    });
                    dialog.show(host.fragmentManager, "permission_dialog");
                }
            } else if (view == redPacketLayout) {
                // Posts the host title in a TitleBox event; what happens next depends on the
                // subscriber.
                EventBus.post(new TitleBox(host.title));
            }

            // Reached by every branch that did not return early, so sending text or opening emoji
            // or more panels also closes the voice panel.
            hideVoicePanel();
        }
    };

    public MsgSendLayout(PageParams host, View rootView) {
        this(host, rootView, true);
    }

    /**
     * host and rootView must be assigned before initViews, which reads both; the handler exists
     * before any installed listener can post to it.
     */
    public MsgSendLayout(PageParams host, View rootView, boolean autoHideEnabled) {
        this.host = host;
        this.rootView = rootView;
        uiHandler = new Handler(Looper.getMainLooper());
        this.autoHideEnabled = autoHideEnabled;
        initViews();
    }

    // ==================== 初始化 ====================
    
    private void initViews() {
        // findViews must run first, since every later setup step dereferences the found views.
        findViews();
        setupClickListeners();
        setupInputListeners();
        setupVoiceRecorder();
        // Passing false only sets the IME options for the current text without clearing it.
        clearInput(false);
        setupKeyboardListener();

        mediaSelector = new ImagePickerHelper(host.activity);
        audioRecorder = new AuthRecordHelper(host.activity);
        messageSender = new FileUploader(host.activity);
        // Helpers are created after the listeners are wired, so a click before this point would
        // reach a null mediaSelector.
        messageSender.setShowProgress(true);

        mediaSelector.setResultListener(new ImagePickerHelper.MediaResultListener() {
            @Override
            public void onMediaSelected(List<LocalMedia> selectList) {
                // Only the first selected item is uploaded; an empty or null list does nothing.
                if (selectList != null && selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    if (media != null) {
                        media.setUploadTypePath("imChatImage/1012/");
                    }
                    
                    messageSender.uploadMedia(new FileUploader.FileUploadDoneListener() {
                        @Override
                        public void onComplete() {
                            // The URL is read when the upload reports completion; if it is empty,
                            // no message is sent.
                            final String url = media.getUrl();
                            uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(url)) {
                                        ImMessage message;
                                        // The MIME type of the picked item decides between a video
                                        // and an image message.
                                        if (PictureMimeType.isHasVideo(media.getMimeType())) {
                                            message = createVideoMessage(url);
                                        } else {
                                            message = createImageMessage(url);
                                        }
                                        // Media messages are handed to host.listener without the
                                        // setIsReceiver call that text messages get.
                                        host.listener.handleMessage(message);
                                    }
                                }
                            }, POST_DELAY_MS);
                        }
                    }, media);
                }
            }
        });
    }
    
    private void findViews() {
        textMessageLayout = rootView.findViewById(R.id.textMessageLayout);
        emojiButton = (ImageView) rootView.findViewById(R.id.emoji_button);
        messageInput = (EditText) rootView.findViewById(R.id.editTextMessage);
        sendButton = rootView.findViewById(R.id.buttonSendMessage);
        voiceButton = rootView.findViewById(R.id.iv_voice);
        if(DbHelper.getMyWallet().getGradeId() < 12){
            voiceButton.setVisibility(View.GONE);
        } else {
            voiceButton.setVisibility(View.GONE);
        }
        picLayout = rootView.findViewById(R.id.ll_pic);
        videoLayout = rootView.findViewById(R.id.ll_video);
        redPacketLayout = rootView.findViewById(R.id.ll_red_packet);
        moreButton = (ImageView) rootView.findViewById(R.id.more_button);
        emoticonPicker = (EmoticonPickerView) rootView.findViewById(R.id.emoticon_picker_view);

        morePanel = rootView.findViewById(R.id.more_panel_scroller);
        voiceFrame = rootView.findViewById(R.id.frame_voice);
        recordingVoiceView = (RecordingVoiceView) rootView.findViewById(R.id.chat_audio_recorder);
        voiceTimeText = (TextView) rootView.findViewById(R.id.select_voice_time);

        // Starts an asynchronous request whose result sets redPacketLayout's visibility, so that
        // view must be found before this call.
        loadRedPacketConfig();
    }
    
    private void setupClickListeners() {
        // Every control gets the same listener instance, which is why onClick compares views by
        // identity.
        emojiButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        voiceButton.setOnClickListener(clickListener);
        picLayout.setOnClickListener(clickListener);
        videoLayout.setOnClickListener(clickListener);
        redPacketLayout.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
    }
    
    private void setupInputListeners() {
        messageInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN closes panels and schedules the keyboard 200 ms later; returning
                // false lets the EditText still place the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showInput(true);
                }
                return false;
            }
        });

        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                updateInputType(messageInput);
            }
        });

        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A Send action with blank trimmed text returns false and sends nothing; every
                // other action id returns true and is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String text = messageInput.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        return false;
                    }
                    sendTextMessage();
                }
                return true;
            }
        });
        
        // onTextChanged stores the changed range so afterTextChanged can render emoji for just
        // that span before trimming.
        messageInput.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;
            
            public void afterTextChanged(Editable s) {
                updateInputType(messageInput);
                EmojiRenderer.applyEmoji(host.activity, s, start, count);

                int selectionEnd = messageInput.getSelectionEnd();
                // The watcher removes itself while it deletes text so its own edits do not
                // re-enter this method.
                messageInput.removeTextChangedListener(this);
                
                // Deletes the character before the cursor until TextLengthUtils' byte length fits
                // maxLength, so pasted text is trimmed rather than the tail; if each character
                // counted one byte, maxLength 10 and 12 characters with the cursor at 12 would
                // delete two and leave it at 10.
                while (TextLengthUtils.getByteLength(s.toString()) > ImHelper.getMessageManager().maxLength 
                        && selectionEnd > 0) {
                    s.delete(selectionEnd - 1, selectionEnd);
                    selectionEnd--;
                }
                
                messageInput.setSelection(selectionEnd);
                messageInput.addTextChangedListener(this);

                if (externalTextWatcher != null) {
                    externalTextWatcher.afterTextChanged(s);
                }

                updateTypingTime();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (externalTextWatcher != null) {
                    externalTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton(s);
                this.start = start;
                this.count = count;
                if (externalTextWatcher != null) {
                    externalTextWatcher.onTextChanged(s, start, before, count);
                }
            }
        });
    }
    
    private void setupVoiceRecorder() {
        int color = AppUtils.getColor(R.color.color_999999);
        recordingVoiceView.setVoiceInitSrc(R.mipmap.awj_msg_bottom_voice_mic);

        ((TextView) recordingVoiceView.findViewById(R.id.tv_restart)).setTextColor(color);
        ((TextView) recordingVoiceView.findViewById(R.id.tv_restart)).setText("删除");
        ((ImageView) recordingVoiceView.findViewById(R.id.retake_img)).setBackgroundResource(R.mipmap.awj_msg_bottom_voice_delete);
        ((ImageView) recordingVoiceView.findViewById(R.id.voice_step_img)).setBackgroundResource(R.mipmap.awj_msg_bottom_voice_ensure);

        ((TextView) recordingVoiceView.findViewById(R.id.voice_time)).setTextColor(color);
        ((TextView) recordingVoiceView.findViewById(R.id.tv_next)).setTextColor(color);
        ((TextView) recordingVoiceView.findViewById(R.id.voice_time)).setText("点击开始录音");
        ((TextView) recordingVoiceView.findViewById(R.id.tv_next)).setText("确定");
        // The view's own timer is switched to outside timing, and each tick writes the elapsed
        // seconds into voiceTimeText.
        recordingVoiceView.setOutsideTiming(true);
        recordingVoiceView.initOutsideTimer();
        recordingVoiceView.setTimingListener(currentDuration -> updateVoiceTime(currentDuration));
        recordingVoiceView.setListener(new RecordingVoiceView.RecordListener() {
            @Override
            public void onRecordFinished(String filePath, final int duration) {
                recordingVoiceView.release();
                // Re-runs the voice button click, which after the network, connection and
                // permission checks toggles the visible panel closed.
                voiceButton.performClick();
                voiceTimeText.setText("");

                final LocalMedia localMedia = new LocalMedia();
                localMedia.setMimeType("audio/mpeg");
                localMedia.setUploadTypePath("1026/");
                localMedia.setRealPath(filePath);
                localMedia.setDurationSecond(duration);

                // Uploads the single recording and only after completion sends the audio message,
                // using the URL the upload left on localMedia.
                messageSender.uploadList(Collections.singletonList(localMedia), () -> sendAudioMessage(localMedia));
            }

            @Override
            public void onRecordingStateChanged(boolean isStart) {
            }
            
            private void sendAudioMessage(final LocalMedia localMedia) {
                // Builds the message straight from MessageFactory, so overriding
                // createAudioMessage does not affect recorded audio.
                ImMessage audioMessage = MessageFactory.createAudio(
                        host.title, localMedia.getUrl(), (int) localMedia.getDurationSecond());
                ImHelper.getImCallback().sendChatMessage(audioMessage);
                // After 100 ms the retake button is clicked to reset the recorder view for the
                // next recording.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retake();
                    }
                }, 100L);
            }
            
            private void retake() {
                recordingVoiceView.findViewById(R.id.retake_img).performClick();
            }
        });
    }

    private void markInitialized() {
        if (initialized) return;
        initialized = true;
    }

    // ==================== 输入相关 ====================
    
    private void updateSendButton(CharSequence text) {
        // Any non-empty text, whitespace included, enables the button.
        if (!TextUtils.isEmpty(text)) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }
    
    private void clearInput(boolean notify) {
        if (notify) {
            // Setting empty text fires the text watcher, which disables the send button before the
            // IME options are refreshed.
            messageInput.setText("");
        }
        updateInputType(messageInput);
    }
    
    private void sendTextMessage() {
        String input = messageInput.getText().toString();
        // Only an empty string stops sending here; the IME Send action trims before its own check.
        if (input.isEmpty()) {
            return;
        }
        ImMessage message = createTextMessage(input);
        message.setIsReceiver(0);
        // The input is cleared only when handleMessage returns true, so a rejected message stays
        // in the box for another try.
        boolean success = host.listener.handleMessage(message);
        if (success) {
            clearInput(true);
        }
    }
    
    private void updateInputType(EditText editText) {
        if (inputDisabled) {
            return;
        }
        String content = editText.getText().toString();
        // Whitespace is stripped only for this check; the text in the box is not changed.
        content = TextLengthUtils.removeWhitespace(content);

        // Non-blank text gets a single-line field with a Send key; blank text gets a multi-line
        // field with no action.
        if (!TextUtils.isEmpty(content)) {
            editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        } else {
            editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
            editText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        }
    }
    
    private void updateTypingTime() {
        // Typing time is not tracked when the title equals Config.getEmptyValue().
        if (host.title.equals(Config.getEmptyValue())) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Keeps at most one refresh per 5 s: typing at 0 ms, 3000 ms and 6000 ms after a first
        // refresh updates only at the first and last.
        if (currentTime - lastTypingTime > 5000) {
            lastTypingTime = currentTime;
        }
    }
    
    // ==================== 键盘相关 ====================
    
    private void setupKeyboardListener() {
        new SoftKeyBoardListener(host.activity).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                // Each time the soft keyboard appears the host is asked to refresh; hiding it does
                // nothing.
                host.listener.onRefresh();
            }

            @Override
            public void onKeyboardHidden(int height) {
            }
        });
    }
    
    private void toggleEmojiPanel() {
        // A height of 10 px or more counts as open and switches to the keyboard; otherwise the
        // keyboard closes and the emoji panel opens.
        if (emoticonPicker != null && emoticonPicker.getHeight() >= 10) {
            hideEmojiPanel();
            showKeyboard(messageInput);
        } else {
            hideKeyboard();
            showEmojiPanel();
        }
    }
    
    final void hideEmojiPanel() {
        if (emoticonPicker == null) {
            return;
        }
        // The flag is cleared before the animation starts, because each frame reads it to choose
        // the direction.
        emojiPanelOpen = false;
        emojiButton.setImageResource(R.mipmap.awj_msg_bottom_emoji);
        // Animates only when the panel is above 10 px, so an already collapsed panel is left
        // alone.
        if (emoticonPicker.getHeight() > 10) {
            postShowEmoji();
        }
    }
    
    private final Handler emojiHandler = new Handler(Looper.getMainLooper());
    /**
     * Frame counter for the emoji animation, running from 1 to 10 and reset to 0 after the last
     * frame.
     */
    private int emojiPanelStep = 0;
    
    private void postShowEmoji() {
        emojiHandler.post(new Runnable() {
            @Override
            public void run() {
                animateEmojiPanel();
            }
        });
    }
    
    /**
     * Runs one frame per posted message: the step over 10 gives the open fraction, flipped when
     * closing, so step 3 gives 0.3 times 230 dp when opening and 0.7 times when closing.
     */
    private void animateEmojiPanel() {
        emojiPanelStep++;
        float ratio = (float) emojiPanelStep / 10.0f;
        // The flag is read on every frame, so flipping it mid-run reverses the direction from the
        // current step count.
        if (!emojiPanelOpen) {
            ratio = 1 - ratio;
        }
        if (emojiPanelStep < 10) {
            ViewUtils.setHeight(emoticonPicker, (int) (ratio * AppUtils.dp2px(230)));
            postShowEmoji();
        } else {
            // The last frame sets the exact end height, 1 px when closed and 230 dp when open, to
            // remove rounding from the ratio steps.
            if (emojiPanelStep == 10 && !emojiPanelOpen) {
                ViewUtils.setHeight(emoticonPicker, 1);
            } else {
                ViewUtils.setHeight(emoticonPicker, AppUtils.dp2px(230));
            }
            emojiPanelStep = 0;
        }
        // Called on every frame, not just the last.
        host.listener.dismiss();
    }
    
    private void showEmojiPanel() {
        if (emoticonPicker == null) {
            return;
        }
        // Set before any height work, so a frame chain already running turns toward opening.
        emojiPanelOpen = true;
        hideKeyboard();
        showInputField();
        messageInput.requestFocus();
        emoticonPicker.setEmojiSelectListener(this);

        emojiButton.setImageResource(R.mipmap.awj_msg_bottom_jp);
        // Starts the animation after 100 ms only when the panel is collapsed; an open panel just
        // keeps its height.
        if (emoticonPicker.getHeight() < 10) {
            emoticonPicker.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postShowEmoji();
                }
            }, 100);
        }
    }
    
    final void hideKeyboard() {
        // Clearing this makes the next showKeyboard move the cursor to the end once.
        selectionMoved = false;
        // Cancels a keyboard request still queued by showInput so it cannot pop the keyboard after
        // this hide.
        uiHandler.removeCallbacks(focusRunnable);
        InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        messageInput.clearFocus();
    }
    
    private void showInput(boolean alsoShowKeyboard) {
        hideEmojiPanel();
        hideMorePanel();
        showInputField();
        hideVoicePanel();
        messageInput.setVisibility(View.VISIBLE);
        textMessageLayout.setVisibility(View.VISIBLE);
        if (alsoShowKeyboard) {
            // The keyboard is opened 200 ms later through focusRunnable, which hideKeyboard can
            // still cancel.
            uiHandler.postDelayed(focusRunnable, 200L);
        } else {
            hideKeyboard();
        }
    }
    
    /**
     * Kept as one instance so removeCallbacks in hideKeyboard can match and drop it.
     */
    private Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            showKeyboard(messageInput);
        }
    };
    
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        // Moves the cursor to the end only on the first show after a hide, keeping any position
        // the user picked later.
        if (!selectionMoved) {
            int length = editText.getText().length();
            editText.setSelection(length);
            selectionMoved = true;
        }
        InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    
    private void showInputField() {
        messageInput.setVisibility(View.VISIBLE);
    }
    
    // ==================== 更多面板相关 ====================
    
    private void adjustMorePanel() {
        if (morePanel == null) {
            return;
        }
        // Below 10 px the panel opens and the emoji flag is cleared; otherwise it closes.
        if (morePanel.getHeight() < 10) {
            morePanelOpen = true;
            emojiPanelOpen = false;
        } else {
            morePanelOpen = false;
        }
        // After the flags are set, this holds for any height except exactly 10 px, where nothing
        // is animated.
        if ((morePanel.getHeight() < 10 && morePanelOpen)
                || (morePanel.getHeight() > 10 && !morePanelOpen)) {
            morePanel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    postShowMore();
                }
            }, 100);
        }
    }
    
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Frame counter for the more-panel animation, from 1 to 10 and reset to 0 at the end.
     */
    private int morePanelStep = 0;
    
    private void postShowMore() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                animateMorePanel();
            }
        });
    }
    
    /**
     * Same ten-frame height stepping as the emoji panel, toward 110 dp open or 1 px closed, with
     * the host dismissed on every frame.
     */
    private void animateMorePanel() {
        morePanelStep++;
        float ratio = (float) morePanelStep / 10.0f;
        if (!morePanelOpen) {
            ratio = 1 - ratio;
        }
        if (morePanelStep < 10) {
            ViewUtils.setHeight(morePanel, (int) (ratio * AppUtils.dp2px(110)));
            postShowMore();
            moreButton.setImageResource(R.mipmap.awj_msg_bottom_more);
        } else {
            if (morePanelStep == 10 && !morePanelOpen) {
                ViewUtils.setHeight(morePanel, 1);
                moreButton.setImageResource(R.mipmap.awj_msg_bottom_more);
            } else {
                ViewUtils.setHeight(morePanel, AppUtils.dp2px(110));
                moreButton.setImageResource(R.mipmap.awj_msg_bottom_more);
            }
            morePanelStep = 0;
        }
        host.listener.dismiss();
    }
    
    final void hideMorePanel() {
        if (morePanel == null) {
            return;
        }
        morePanelOpen = false;
        // Animates only when the panel is taller than 10 px, so a collapsed panel gets no frames.
        if (morePanel.getHeight() > 10 && !morePanelOpen) {
            postShowMore();
        }
    }
    
    /**
     * Written by the show, adjust and hide methods and read by every animation frame to choose the
     * direction.
     */
    private boolean morePanelOpen;
    private boolean emojiPanelOpen;
    
    // ==================== 语音相关 ====================
    
    private void toggleVoicePanel() {
        // Visibility is the only state for this panel; opening it also stops voice playback and
        // notifies host.listener.onComplete.
        if (voiceFrame.getVisibility() == View.VISIBLE) {
            hideVoicePanel();
        } else {
            voiceFrame.setVisibility(View.VISIBLE);
            host.listener.onComplete();
            VoicePlayerHelper.getInstance().stopAndRelease();
        }
        host.listener.dismiss();
    }
    
    final void hideVoicePanel() {
        // Returns early only for GONE, so an invisible panel still gets the full reset below.
        if (voiceFrame.getVisibility() == View.GONE) {
            return;
        }
        voiceFrame.setVisibility(View.GONE);
        voiceTimeText.setText("");
        recordingVoiceView.release();
        CountDownTimer timer = recordingVoiceView.getTimer();
        if (timer != null) {
            timer.cancel();
        }
        // Clicking the retake button puts the recorder view back into its start state.
        recordingVoiceView.findViewById(R.id.retake_img).performClick();
    }
    
    public void releaseRecording() {
        recordingVoiceView.release();
        recordingVoiceView.resetRecording();
    }
    
    private void updateVoiceTime(final int time) {
        // Shows whole seconds with a double-prime mark, so 7 becomes "7″".
        voiceTimeText.setText(String.format("%d″", time));
    }

    public boolean isAudioRecording() {
        // Returns false while audioRecorder is null.
        return audioRecorder != null && audioRecorder.isRecording();
    }
    
    // ==================== 面板切换 ====================
    
    private HidePanelsRunnable hideAllRunnable;
    
    /**
     * The result reflects the emoji panel's height at call time, before the posted hide runs, so a
     * caller can tell whether a panel was open.
     */
    public boolean dismissEmojiPanel(boolean immediate) {
        boolean showing = emoticonPicker != null && emoticonPicker.getHeight() > 10;
        scheduleHidePanels(immediate);
        return showing;
    }
    
    /**
     * One HidePanelsRunnable is created lazily and reused; each call posts it again, so a pending
     * run is not replaced.
     */
    private void scheduleHidePanels(boolean immediate) {
        if (hideAllRunnable == null) {
            hideAllRunnable = new HidePanelsRunnable(this);
        }
        // A non-immediate hide waits the system double-tap timeout.
        long delay = immediate ? 0L : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllRunnable, delay);
    }
    
    private void hideInputForVoice() {
        messageInput.setVisibility(View.GONE);
        hideKeyboard();
        hideEmojiPanel();
    }
    
    // ==================== 工具方法 ====================
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results reach the media listener only when the activity forwards them here.
        if (mediaSelector != null) {
            mediaSelector.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public void resetVoiceRecording() {
        // Any exception while resetting the recorder view is printed and ignored.
        try {
            voiceTimeText.setVisibility(View.GONE);
            recordingVoiceView.release();
            recordingVoiceView.findViewById(R.id.retake_img).performClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * These factory wrappers are protected so subclasses can change message creation; each passes
     * host.title as the target.
     */
    protected ImMessage createAudioMessage(String audioUrl, int duration) {
        return MessageFactory.createAudio(host.title, audioUrl, duration);
    }

    protected ImMessage createVideoMessage(String videoUrl) {
        return MessageFactory.createVideo(host.title, videoUrl);
    }

    protected ImMessage createTextMessage(String text) {
        return MessageFactory.createText(host.title, text);
    }

    protected ImMessage createImageMessage(String imageUrl) {
        return MessageFactory.createImage(host.title, imageUrl);
    }
    
    private void loadRedPacketConfig() {
        RequestKt.request(ApiFactory.getApiService().getGoldSetShow(), this::updateRedPacketVisibility);
    }
    
    private Unit updateRedPacketVisibility(JSONObject data) {
        // A missing or false "show" hides the red-packet entry; null is returned as the Kotlin
        // Unit value the request callback expects.
        Boolean show = data.getBoolean("show");
        redPacketLayout.setVisibility(show != null && show ? View.VISIBLE : View.GONE);
        return null;
    }
    
    /**
     * Holds a single watcher; a later call replaces it, and null stops the forwarding.
     */
    public void setTextWatcher(TextWatcher watcher) {
        externalTextWatcher = watcher;
    }
    
    /**
     * Only later calls see the new host; views and helpers built in the constructor are not
     * rebuilt.
     */
    public void setHost(PageParams host) {
        this.host = host;
    }

    public void setInputDisabled(boolean disabled) {
        this.inputDisabled = disabled;
        // Besides hiding the emoji button, this freezes the IME options through updateInputType's
        // early return.
        this.emojiButton.setVisibility(disabled ? View.GONE : View.VISIBLE);
    }

    // ==================== 动画相关 ====================
    
    private void animateMoreAlpha(float startAlpha, float endAlpha) {
        // Both buttons stay disabled until onMoreAlphaUpdate sees the send alpha reach exactly 1
        // or 0.
        moreButton.setEnabled(false);
        sendButton.setEnabled(false);
        try {
            moreIconAnimator = ObjectAnimator.ofFloat(moreButton, "alpha", startAlpha, endAlpha);
            moreIconAnimator.setDuration(200);
            moreIconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    MsgSendLayout.this.onMoreAlphaUpdate(animation);
                }
            });
            moreIconAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Send alpha moves opposite to the animated value; from 0 to 1 the last frame gives send alpha
     * 0 and re-enables both buttons, while an end value such as 0.5 leaves them disabled.
     */
    private void onMoreAlphaUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        float alpha = 1.0f - value;
        sendButton.setAlpha(alpha);
        if (alpha == 1.0f || alpha == 0.0f) {
            moreButton.setEnabled(true);
            sendButton.setEnabled(true);
        }
    }

    // ==================== EmojiSelectListener 实现 ====================
    
    @Override
    public void onStickerSelected(String category, String sticker) {
        String logMsg = "onStickerSelected, category =" + category + ", sticker =" + sticker;
    }

    @Override
    public void onEmojiSelected(String n) {
        Editable text = messageInput.getText();
        // The "/DEL" key sends a delete key-down to the input so it erases like the soft keyboard
        // would.
        if (n.equals("/DEL")) {
            messageInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int selectionStart = messageInput.getSelectionStart();
            int selectionEnd = messageInput.getSelectionEnd();
            // Replaces the current selection, or inserts at the cursor, with a negative start
            // clamped to 0; the edit then runs the text watcher, which renders emoji and trims
            // length.
            if (selectionStart < 0) {
                selectionStart = 0;
            }
            text.replace(selectionStart, selectionStart >= 0 ? selectionEnd : 0, n);
        }
    }
}
