/*
 * Plays a short staged animation in a centered dialog with a custom window animation style. The
 * title image is loaded as soon as the view exists, the lower image is loaded and scaled in 100 ms
 * later, and a repeating rotation is started on that lower image after one second. Both delays use
 * handlers on the thread that runs onViewCreated, and tapping the title image closes the dialog.
 */
package com.lordalix.cn.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.R;

public class WulianDialog extends BaseDialogFragment {
    private ImageView rippleView;
    private ImageView rippleTitleView;

    @Override
    public void applyLayoutParams(WindowManager.LayoutParams lp) {
        super.applyLayoutParams(lp);
        // The style set here replaces whatever window animation the base class applied.
        lp.windowAnimations = R.style.PickerDialogAnim100;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rippleView = view.findViewById(R.id.ripple_view_svga);
        rippleTitleView = view.findViewById(R.id.ripple_title_svga2);

        AppUtils.loadImageFallback(this.getContext(), R.mipmap.wulian_shang, rippleTitleView, 0);
        // The lower image is loaded 100 ms after the title so the two appear one after the other.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.loadImageFallback(WulianDialog.this.getContext(), R.mipmap.wulian_xia, rippleView, 0);
                new ViewHelper();
                ViewHelper.scaleInView(WulianDialog.this.getContext(), rippleView);
            }
        }, 100);
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotaterepeat);
        // A linear interpolator keeps the rotation speed constant.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        // The rotation starts after one second, after the scale-in that began at 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rippleView.clearAnimation(); // 确保没有旧的动画
                rippleView.startAnimation(rotateAnimation); // 启动旋转动画
            }
        }, 1000);

        rippleTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_room_wulian;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }


    public interface OnWulianResultListener {
        void onSelected(DialogFragment dialog, int index);
    }

}
