/*
 * Comment input bar made of a length-limited edit field, a reply label and a send button. Pressing
 * send, or the keyboard's send action, trims the text, runs it through AppUtils.replaceLineSigns
 * with a space, and hands the result to the CommentListener. Empty text only shows a toast. Text
 * colors and the length limit come from the CommentBarView styleable attributes at construction.
 * The TextWatcher callbacks are registered but do nothing.
 */
package com.lordalix.cn.activity.room.view.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.dialog.CommentRoomDialog;

public class CommentBarView extends BaseView implements TextWatcher, View.OnClickListener {
    private CommentListener commentListener;
    private EditText inputView;
    /**
     * Default cap of 150 characters, replaced by the styleable value at index 2 when one is given.
     */
    private int maxLength = 150;
    private TextView replyView;
    private CommonButton sendButton;

    public CommentBarView(@NonNull Context context) {
        super(context);
    }

    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // EditorInfo.IME_ACTION_SEND triggers the send button. Returning true consumes
        // every editor action, including ones that do nothing here.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            this.sendButton.performClick();
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Trimming happens before line signs are replaced, so only surrounding whitespace is
        // dropped; the inner text keeps its content with the replacements applied.
        String text = AppUtils.replaceLineSigns(this.inputView.getText().toString().trim(), " ");
        if (TextUtils.isEmpty(text)) {
            showCenterToast("请输入内容");
            return;
        }
        CommentListener listener = this.commentListener;
        if (listener != null) {
            // The input is not cleared here; callers use clearInput when a send succeeds.
            listener.send(text);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void clearInput() {
        this.inputView.setText("");
    }

    @Override // com.ixrivex.common_data.view.BaseView
    public int getLayoutId() {
        return R.layout.view_dialog_comment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void setCommentListener(CommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public CommentBarView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attribute indices: 3 colors the reply label, 0 the input, 1 both. A value of 0 means
        // "not set", so a fully transparent color cannot be chosen this way.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CommentBarView);
        int resourceId = obtainStyledAttributes.getColor(3, 0);
        int resourceId2 = obtainStyledAttributes.getColor(0, 0);
        int resourceId3 = obtainStyledAttributes.getColor(1, 0);
        this.maxLength = obtainStyledAttributes.getColor(2, this.maxLength);
        // The values are already copied into locals, so the array can be recycled before they are
        // applied.
        obtainStyledAttributes.recycle();
        this.replyView = (TextView) findViewById(R.id.tv_reply);
        this.inputView = (EditText) findViewById(R.id.et_input_comment);
        this.sendButton = (CommonButton) findViewById(R.id.common_send);
        // The shared color is applied first, so the more specific input and reply colors below
        // override it when present.
        if (resourceId3 != 0) {
            this.inputView.setTextColor(resourceId3);
            this.replyView.setTextColor(resourceId3);
        }
        if (resourceId2 != 0) {
            this.inputView.setTextColor(resourceId2);
        }
        if (resourceId != 0) {
            this.replyView.setTextColor(resourceId);
        }
        this.sendButton.setOnClickListener(this);
        this.inputView.addTextChangedListener(this);
        // Replaces any filters from the layout with this single length cap, which counts
        // characters.
        this.inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
        // The editor action is routed to handleEditorAction so the send key goes through the same
        // path as tapping the button.
        CommentRoomDialog.configureEditor(this.inputView, (textView, actionId, keyEvent) -> handleEditorAction(textView, actionId, keyEvent));
        // setElevation exists only from API 21 on, so older devices skip the shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            setElevation(getResources().getDimensionPixelSize(R.dimen.common_elevation));
        }
    }

    public interface CommentListener {
        void send(String text);
    }
}
