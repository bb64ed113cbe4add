/*
 * Shows a bottom-anchored dialog, at a 0.75 height ratio, with a frame container that can hold
 * stacked page views, each with its own title bar. addPageView wraps a page in a titled layout,
 * adds it to the container and shows the container. clearPageContainer hides the container and
 * empties it. The back key first empties the container of pages and dismisses the dialog only when
 * it is already empty. onDestroy empties the container and drops the reference to it.
 */
package com.lordalix.cn.activity.room.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.callback.PageView;
import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.R;

public class RoomMsgDialogFragment extends BaseDialogFragment {

    public static final String ROOM_MSG_DIALOG_TAG = "room_msg_dialog";

    @BindView(R.id.top_bar)
    TopbarView topBar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Same fl_container view as flContainer, looked up again in initViews; the back-key handler
     * and onDestroy use this reference, which is null before onViewCreated and after onDestroy.
     */
    private ViewGroup flContainerGroup;

    private void initExtras() {
    }

    public void reset() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only on API 28 and above: the window may extend past the screen bounds, and the soft
        // keyboard pans the content instead of resizing it.
        if (Build.VERSION.SDK_INT > 27) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return dialog;
    }

    /**
     * A null container is logged and nothing is added; otherwise each call stacks one more wrapped
     * page on top of any pages already in the container.
     */
    public static void addPageView(final ViewGroup container, View view, String title, Payload extra) {
        if (container == null) {
            Logger.logFile(ROOM_MSG_DIALOG_TAG, "addPageView: container == null");
            return;
        }
        // Inflated with attachToRoot false so layout params come from container; it is attached by
        // hand at the end, after the page is set up.
        View root = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_base_title, container, false);
        TopbarView topBar = root.findViewById(R.id.base_top_bar);
        FrameLayout baseContainer = root.findViewById(R.id.base_container);
        topBar.setShadow(false);
        topBar.setClickable(true);
        // The top bar is made visible only for a non-empty title; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            topBar.setMiddleTitle(title);
            topBar.setVisibility(View.VISIBLE);
        }
        // The back arrow clears the whole container, removing every stacked page and not just this
        // one.
        topBar.addLeftIconTagged(R.mipmap.ic_arrow_back_black, "tag_left", v -> clearPageContainer(container));
        // A page implementing TopBarHolder gets the wrapper's bar to customise; extra is delivered
        // only when it is non-null and the page implements ValueCallback.
        if (view instanceof PageView.TopBarHolder) {
                ((PageView.TopBarHolder)view).setTopBar(topBar);
        }
        if (extra != null && view instanceof PageView.ValueCallback) {
            ((PageView.ValueCallback)view).onValue(extra);
        }
        baseContainer.addView(view);
        container.addView(root);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_msg;
    }

    @Override
    public float getHeightRatio() {
        return 0.75f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setBackKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // keyCode 4 is KEYCODE_BACK; reacting only to ACTION_UP means one press acts once,
                // not on both down and up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == 4) {
                    if (flContainerGroup != null) {
                        if (flContainerGroup.getChildCount() > 0) {
                            clearPageContainer(flContainerGroup);
                        } else {
                            // 点击返回时关闭对话框
                            dismissAllowingStateLoss();
                        }
                    }
                    // Every back release is consumed, so the dialog's default back handling never
                    // runs; if flContainerGroup is null, nothing else happens.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Hides, then removes all children at once; a null container is ignored.
     */
    public static void clearPageContainer(ViewGroup container) {
        if (container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
    }

    private void initViews(@NonNull View view) {
        flContainerGroup = view.findViewById(R.id.fl_container);
        topBar.setListener(new TopbarView.EmptyTopbarListener() {
            @Override
            public void onLeftClick() {
                dismissAllowingStateLoss();
            }
        });
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews sets flContainerGroup, which the back-key listener reads each time a key
        // arrives.
        initExtras();
        initViews(view);
        setBackKeyListener();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pages and nulling the field releases the stacked page views along with the
        // fragment.
        if (flContainerGroup != null) {
            flContainerGroup.removeAllViews();
            flContainerGroup = null;
        }
    }

    public interface MessageCountListener {
        void onUnreadCountChanged(int count);
    }
}
