/*
 * Edits a room's welcome message, which the input shows behind the "@用户昵称 " prefix. setTargetId
 * marks the dialog initialized when given a non-empty id. showWhenReady then fetches the current
 * setting, stores the text, switch state and review status, and only afterwards shows the dialog,
 * so onViewCreated can fill the views from those fields. Toggling the switch sends the new state
 * to the server at once. The submit button sends the text without its prefix, together with the
 * switch state. While a review is pending (status 0), the input and submit button are disabled.
 */
package com.lordalix.cn.activity.room.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.EditBoxView;
import com.ixrivex.common_data.view.SwitchButton;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.room.model.HomeSetting;

/**
 * 欢迎消息修改
 */
public class WelcomeMsgDialog extends BaseDialogFragment {


    private static final String LOG_TAG = "WelcomeMsgDialog";
    private SwitchButton switchButton;


    private EditBoxView contentInput;


    private TextView submitButton;


    private String welcomeText;

    private int status = -1; //0，审核中，1，通过，2，拒绝

    /**
     * Set only by setTargetId; without it showWhenReady shows nothing and onViewCreated dismisses
     * the dialog.
     */
    boolean initialized;

    private String targetId;

    /**
     * Six characters long including the trailing space, which the submit handler's substring(6)
     * relies on.
     */
    private final String prefix = "@用户昵称 ";

    private TextView statusText;

    private boolean switchOn;

    private TopbarView topBar;

    /**
     * Only locks editing; no other branch changes the enabled state.
     */
    private void updateEditState() {
        if (status == 0) {
            submitButton.setEnabled(false);
            contentInput.setEnabled(false);
        }
    }

    private void updateStatusText() {
        if (status == 0) {
            statusText.setText("(审核中)");
        } else if (status == 1) {
            statusText.setText("(通过)");
        } else if (status == 2) {
            statusText.setText("(已拒绝)");
        } else {
            statusText.setText("");
        }
    }


    /**
     * Use this instead of a plain show: the dialog appears only after echoWelcome answers through
     * onNext. A JSONObject response is mapped to HomeSetting. Any other response resets the fields
     * to empty text, switch off and status -1. When not initialized, only a debug line is logged
     * and nothing is shown.
     */
    public void showWhenReady(@Nullable FragmentManager manager, @Nullable String tag) {
        if (initialized) {
            ApiFactory.getSessionApi().echoWelcome(targetId)
                .compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(Object o) {
                        if (o instanceof JSONObject) {
                            HomeSetting homeSetting = JSON.toJavaObject((JSONObject) o, HomeSetting.class);
                            welcomeText = homeSetting.getWelcome();
                            switchOn = homeSetting.isSwSwitch();
                            status = homeSetting.getStatus();
                        } else {
                            welcomeText = "";
                            switchOn = false;
                            status = -1;
                        }
                        WelcomeMsgDialog.super.show(manager, tag);
                    }
                });
        } else {
            Logger.logDebug(LOG_TAG, "showDelay: 未初始化");
        }
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
        // An empty id leaves initialized unchanged, so an earlier valid id still counts.
        if (!isEmptyString(targetId)) {
            this.initialized = true;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards against being shown without a target, for example through a direct show call.
        if (!initialized) {
            Logger.logDebug(LOG_TAG, "onViewCreated: ");
            dismissAllowingStateLoss();
            return;
        }
        topBar = view.findViewById(R.id.top_bar_welcome_msg);
        statusText = view.findViewById(R.id.tv_pass_status);

        switchButton = view.findViewById(R.id.switch_button);
        contentInput = view.findViewById(R.id.input_box);
        submitButton = view.findViewById(R.id.btn_submit);
        updateStatusText();

        // With no saved text, the coloured prefix and a gray suggestion are set as a hint.
        // Otherwise the prefix followed by the saved text becomes the editable content.
        if (isEmptyString(welcomeText)) {
            CharacterHelper helper = new CharacterHelper();
            helper.appendForegroundColor(prefix, Color.parseColor("#9180da"));
            helper.appendForegroundColor("文明用语，构建绿色和谐环境。", Color.parseColor("#a09da1"));
            contentInput.setContentHint(helper.getBuilder());
        } else {
            CharacterHelper helper = new CharacterHelper();
            helper.appendForegroundColor(prefix, Color.parseColor("#9180da"));
            helper.appendText(welcomeText);
            contentInput.setContent(helper.getBuilder());
        }
        // Registers the prefix with the input box in the same colour used for the hint and content
        // above.
        contentInput.setPrefix(prefix, Color.parseColor("#9180da"), true);
        topBar.setListener(new TopbarView.EmptyTopbarListener(){
            @Override
            public void onLeftClick(){
                dismissAllowingStateLoss();
            }
        });

        switchButton.setChecked(switchOn);
        // Each toggle is sent to the server at once, separately from submit, and the response body
        // is ignored.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ApiFactory.getSessionApi().setWelcomeSwitch(targetId, isChecked)
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<Object>() {
                        @Override
                        public void onNext(Object o) {
                        }
                    });
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = contentInput.getContentRaw();
                // The raw content includes the prefix, so the bare prefix without its trailing
                // space counts as no input.
                if ( isEmptyString(content) || "@用户昵称".equals(content) ) {
                    showToast("请输入内容");
                    return;
                }
                // Strips the six-character prefix; for example, "@用户昵称 hello" becomes "hello".
                content = content.substring(6);
                if (isEmptyString(content)) {
                    showToast("请输入内容");
                    return;
                }
                // Compares against the text loaded by showWhenReady, so unchanged text is rejected
                // before any request is made.
                if (TextUtils.equals(welcomeText, content)) {
                    showToast("内容未修改，无需提交");
                    return;
                }

                // Sends the current switch state along with the text; on success the dialog shows
                // a toast and closes.
                ApiFactory.getSessionApi().setHomeWelcome(targetId, content, switchButton.isChecked())
                    .compose(RequestTransformer.transformDefault())
                    .subscribe(new SimpleObserver<Object>() {

                        @Override
                        public void onNext(Object o) {
                            showToast("提交成功");
                            dismissAllowingStateLoss();
                        }
                    });
            }
        });
        // Runs after all views and listeners are set, so a pending review leaves editing locked.
        updateEditState();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_welcome_msg;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
