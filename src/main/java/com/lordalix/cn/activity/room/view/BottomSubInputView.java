/*
 * Builds the room's chat input bar: a title, an arrow, a mode switch and a brow icon. The switch
 * flips sendMode between room and broadcast and relabels itself. setActionClickListener wires the
 * arrow and brow icon to one callback and the whole bar to another; each click first checks the
 * banned flag and, when it is set, shows the ban prompt instead of calling the listener. setBanned
 * greys or restores the title and arrow and picks the placeholder text.
 */
package com.lordalix.cn.activity.room.view;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class BottomSubInputView extends BaseView {

    private boolean banned = false;
    /**
     * Default ban toast text; setBanPrompt can replace it, and an empty or null prompt shows no
     * toast.
     */
    private String banPrompt = "您已被禁言";


    public static final int MODE_ROOM = 1;
    public static final int MODE_BROADCAST = 2;
    public static final int MODE_ACTION = 3;
    /**
     * Public and changed here only by the switch; starts as MODE_ROOM.
     */
    public int sendMode = MODE_ROOM;

    private TextView titleView;
    private ImageView arrowUpView;
    private TextView switchView;
    private ImageView browView;

    public BottomSubInputView(@NonNull Context context) {
        // Delegates with null attributes so both constructors find the same child views and wire
        // the switch.
        this(context, null);
    }

    private void showBanPrompt() {
        if (!TextUtils.isEmpty(banPrompt)) {
            showCenterToast(banPrompt);
        }
    }

    private void toggleMode(View v) {
        // Only room and broadcast alternate; MODE_ACTION is never stored here, and any value other
        // than MODE_ROOM flips back to room.
        if (sendMode == MODE_ROOM) {
            sendMode = MODE_BROADCAST;
            switchView.setText("广播");
        } else {
            switchView.setText("房间");
            sendMode = MODE_ROOM;
        }
    }

    @NonNull
    private View.OnClickListener createClickListener(OnActionClickListener listener, boolean isRoom, int mode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banned) {
                    showBanPrompt();
                } else if (listener != null) {
                    listener.onAction(v, isRoom, mode);
                }
            }
        };
    }

    public BottomSubInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        titleView = (TextView) findView(R.id.tv_item);
        arrowUpView = (ImageView) findView(R.id.iv_arrow_up);
        switchView = (TextView) findView(R.id.tv_switch);
        browView = (ImageView) findView(R.id.iv_brow_input);

        switchView.setOnClickListener(v -> {
            toggleMode(v);
        });
    }

    public void setBanned(boolean banned, boolean outside) {
        this.banned = banned;

        // The arrow may have no drawable, hence the null checks around the filter.
        Drawable drawable = arrowUpView.getDrawable();
        if (banned) {
            titleView.setText("禁言中  ");
            if (drawable != null) {
                // 变灰
                drawable.setColorFilter(new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.MULTIPLY));
            }
            titleView.setTextColor(Color.LTGRAY);
        } else {
            // outside picks the shorter placeholder text.
            if (outside) {
                titleView.setText("聊聊");
            } else {
                titleView.setText("说点什么");
            }

            if (drawable != null) {
                // Removes the grey filter so the arrow shows its own colors again.
                drawable.clearColorFilter();
            }
            titleView.setTextColor(Color.WHITE);
        }
    }

    public void setActionClickListener(OnActionClickListener listener) {
        // Arrow and brow icon share one listener reporting isSend false with MODE_ACTION, while a
        // click on the bar itself reports true with MODE_ROOM. These modes are fixed here and do
        // not follow later sendMode toggles; calling again replaces all three listeners.
        View.OnClickListener actionClick = createClickListener(listener, false, MODE_ACTION);
        arrowUpView.setOnClickListener(actionClick);
        browView.setOnClickListener(actionClick);
        setOnClickListener(createClickListener(listener, true, MODE_ROOM));
    }

    public void setBanPrompt(String banPrompt) {
        this.banPrompt = banPrompt;
    }

    public void setShowBrowIcon(boolean showBrow) {
        // Guards against a layout without the brow icon.
        if (browView != null) {
            browView.setVisibility(showBrow ? VISIBLE : GONE);
        }
    }

    public void setTitle(String title) {
        // The next setBanned call overwrites this title.
        titleView.setText(title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_room_input;
    }

    public interface OnActionClickListener {
        void onAction(View v, boolean isSend, int sendMode);
    }
}
