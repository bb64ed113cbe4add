/*
 * Shows the room chat as a bottom dialog at 70 percent of the height, with fragments swapped in
 * one container and a header that follows them. onViewCreated creates the front chat fragment,
 * wires its listener and adds it. Whenever the listener reports a shown fragment, the header
 * becomes the chat header for any other fragment and the tab header for the front fragment. Back
 * presses go through handleBack, which removes message fragments and then either returns to the
 * front fragment or closes the dialog. headerContainer must be found before either header method
 * runs.
 */
package com.lordalix.cn.activity.room.dialog;

import support.annotation.marker.SvgaVideoItemMarker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.FragmentExt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.chat.RoomChatFrontFragment;
import com.lordalix.cn.message.fragment.MessageFragment;

import java.util.List;

public class RoomChatDialog extends BaseDialogFragment {

    private FrameLayout headerContainer;
    private ViewGroup chatHeader;
    private ViewGroup tabHeader;

    private RoomChatFrontFragment chatFragment;

    private final String logTag = "RoomChatDialog";

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_room_chat;
    }

    @Override
    public float getHeightRatio() {
        return 0.7f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @SvgaVideoItemMarker
    private void initChatFragment() {
        chatFragment = new RoomChatFrontFragment();
        final RoomChatDialog self = this;
        chatFragment.setChatFragmentListener(new ChatFragmentListener() {
            @Override
            public void onBack() {
                self.handleBack();
            }

            @Override
            public void onClose() {
                self.dismissAllowingStateLoss();
            }

            @Override
            public void onFragmentShown(@Nullable Fragment fragment) {
                FragmentExt.showFragment(getChildFragmentManager(), R.id.cl_container, fragment);
                if (fragment != chatFragment) {
                    showChatHeader();
                } else {
                    showTabHeader();
                }
            }
        });
    }

    /**
     * Passes handleBack's result to the base dialog's back handling: false after the dialog has
     * been dismissed, true when it stays open.
     */
    @Override
    public boolean onBackPressedDialog(@NonNull DialogInterface dialog) {
        return handleBack();
    }

    /**
     * @return false 表示会话首页可见，已关闭会话弹窗；true 表示已从子界面回到会话首页，依旧在会话框内
     */
    private boolean handleBack() {
        // Walks every child fragment, records whether the front chat fragment is visible, and
        // removes each MessageFragment immediately; a failed removal is logged, not thrown.
        // Example: a message fragment is on top, so the front fragment is hidden and isTabShown
        // stays false. The message fragment is removed, the front fragment and tab header are
        // shown, and the method returns true.
        boolean isTabShown = false;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment == chatFragment) {
                isTabShown = fragment.isVisible();
            } else if (fragment instanceof MessageFragment) {
                try {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.remove(fragment);
                    transaction.commitNowAllowingStateLoss();
                } catch (Exception e) {
                    Logger.logWarn(logTag, "doClickBack: ", e);
                }
            }
        }
        if (isTabShown) {
            dismissAllowingStateLoss();
            return false;
        } else {
            FragmentExt.showFragment(getChildFragmentManager(), R.id.cl_container, chatFragment);
            showTabHeader();
            return true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPicker(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        try {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds. Any failure
            // here, such as a missing window, is logged and the dialog is still returned.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } catch (Exception e) {
            Logger.logWarn(logTag, "onCreateDialog: ", e);
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerContainer = view.findViewById(R.id.fl_header);
        // Calling both methods inflates both headers up front, so chatHeader exists for
        // setHeaderTab below, and leaves the tab header showing.
        showChatHeader();
        showTabHeader();

        initChatFragment();
        chatFragment.setHeaderTab(chatHeader);

        FragmentExt.addFragment(getChildFragmentManager(), R.id.cl_container, chatFragment);
        setKeyListener();
    }

    /**
     * Each header is inflated once and then reused; removeAllViews keeps exactly one header in the
     * container.
     */
    public void showChatHeader() {
        if (chatHeader == null) {
            chatHeader = (ViewGroup) ViewUtils.inflate(this, R.layout.header_room_chat_chat);
        }
        headerContainer.removeAllViews();
        headerContainer.addView(chatHeader);
    }

    public void showTabHeader() {
        if (tabHeader == null) {
            tabHeader = (ViewGroup) ViewUtils.inflate(this, R.layout.header_room_chat_tab);
        }
        headerContainer.removeAllViews();
        headerContainer.addView(tabHeader);
    }

    public interface ChatFragmentListener {
        void onBack();

        void onClose();

        void onFragmentShown(@Nullable Fragment fragment);
    }
}
