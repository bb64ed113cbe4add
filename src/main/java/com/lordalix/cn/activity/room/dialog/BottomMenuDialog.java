/*
 * Shows a bottom-anchored, undimmed dialog holding a two-page tabbed pager of room menu pages over
 * a live blur of the activity window. The host must call setCallback before the view is created,
 * because onViewCreated passes the stored presenter into each page's constructor. After the views
 * are found, applyBlurBackground rounds the blur view and links it to the decor view. If any setup
 * step throws, it falls back to a fixed drawable.
 */
package com.lordalix.cn.activity.room.dialog;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.tabpager.MTabPagerView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.common.room.RoomAdministratorView;
import com.lordalix.cn.activity.common.room.RoomOtherView;
import com.lordalix.cn.activity.room.helper.RoomMidPresenter;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuDialog extends BaseDialogFragment {

    private static final String TAG = "BottomMenuDialog";

    private ConstraintLayout parentLayout;
    private MTabPagerView tabPagerView;
    private BlurView blurView;
    /**
     * Read only once, in onViewCreated, so setting it later does not reach pages that are already
     * built.
     */
    private RoomMidPresenter callback;
    // Page indicator views, read by IndicatorPageListener
    private List<View> indicatorViews;

    /**
     * Package-level static accessor that lets IndicatorPageListener read this private list.
     */
    static List<View> getIndicatorViews(BottomMenuDialog dialog) {
        return dialog.indicatorViews;
    }

    public void setCallback(RoomMidPresenter callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_bottom_menu;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getDimAmount() {
        // Zero leaves the window behind the dialog undarkened, so the blurred backdrop alone
        // separates the dialog from what lies behind it.
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parentLayout = view.findViewById(R.id.cl_parent);
        blurView = view.findViewById(R.id.blur_view);
        tabPagerView = view.findViewById(R.id.m_tab_pager_view);
        tabPagerView.resetTabBackground();
        applyBlurBackground();
        tabPagerView.setDivLine(null);
        tabPagerView.setTabGravityFill();
        List<View> tabList = new ArrayList<>();
        // Insertion order fixes tab order: index 0 is the administrator page and index 1 the other
        // page.
        tabList.add(new RoomAdministratorView(getContext(), BottomMenuDialog.this, callback));
        tabList.add(new RoomOtherView(getContext(), BottomMenuDialog.this, callback));
        tabPagerView.setPageViews(tabList);
        tabPagerView.setTabStyleWithDefault(3, true, R.color.selector_enable_white_333, 0, 0, 0, 0, 0, 0);


    }
    @NonNull
    private BlurAlgorithm createBlurAlgorithm() {
        // RenderEffect blur needs API 31 (Android S); older devices use the RenderScript
        // implementation, which needs a context.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new RenderEffectBlur() : new RenderScriptBlur(getContext());
    }

    /**
     * 设置高斯模糊背景
     */
    private void applyBlurBackground() {
        try {
            blurView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Extending the outline 30dp below the view with a 15dp radius puts the bottom
                    // corners outside the view, so only the top corners look rounded.
                    int extraHeight = AppUtils.dp2px(15) * 2; // 额外增加的高度
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight() + extraHeight, AppUtils.dp2px(15));
                }
            });
            blurView.setClipToOutline(true);
            final View decorView = getActivity().getWindow().getDecorView();
            final Drawable windowBackground = decorView.getBackground();
            // The window background is drawn first into each blurred frame so that areas the decor
            // view leaves uncovered are not empty.
            blurView.setupWith((ViewGroup) decorView, createBlurAlgorithm())
                    .setFrameClearDrawable(windowBackground)
                    .setBlurRadius(25f);
        } catch (Exception e) {
            // Any failure here, such as having no attached activity, leaves a static rounded
            // drawable in place of the blur.
            Logger.logWarn(TAG, "onViewCreated: ", e);
            blurView.setBackgroundResource(R.drawable.shape_dialog_radius_bottom_menu);
        }
    }
}
