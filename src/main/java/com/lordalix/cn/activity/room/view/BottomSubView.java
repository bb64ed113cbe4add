/*
 * A checkable bottom-bar item that shows an icon, a title, a lock badge, an unread count or dot,
 * and an optional wiggling image. The constructor reads the background, disabled background and
 * icon from XML and caches the child views that every setter works on. While the item is locked,
 * both kinds of click listener show a toast prompt instead of acting. Check changes reach an
 * OnCheckListener only through notifyCheckListener, which is called by the selector click handler
 * and by setCheckedAction but not by setChecked.
 */
package com.lordalix.cn.activity.room.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.item_check.CheckableItemView;
import com.lordalix.cn.R;

/**
 * Each child-view field below is set once in the constructor, and the setters assume it was found
 * in the layout.
 */
public class BottomSubView extends CheckableItemView {
    private FrameLayout parentLayout;
    private boolean locked = false;
    private ImageView iconView, lockView, bottomImgView;
    private TextView msgCountView, titleView;
    private Drawable selectorDrawable;
    private String banPrompt = "您已被禁言";
    private OnCheckListener checkListener;
    private ObjectAnimator bottomImgAnimator;

    public BottomSubView(@NonNull Context context) {
        this(context, null);
    }

    public BottomSubView(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.BottomSubView);
        // The styleable attributes are read by position: 1 is the background, 0 is the
        // disabled-state fallback and 2 is the icon, each 0 when absent.
        int bg = a.getResourceId(1, 0);
        int bg_dis = a.getResourceId(0, 0);
        int icon = a.getResourceId(2, 0);
        a.recycle();
        parentLayout = findView(R.id.fl_parent);
        iconView = findView(R.id.iv_item_icon);
        titleView = findView(R.id.tv_item);
        lockView = findView(R.id.iv_bottom_lock);
        msgCountView = findView(R.id.tv_msg_count);
        bottomImgView = findView(R.id.iv_bottom_img);

        setBackgroundWithFallback(bg, bg_dis);
        setIconResource(icon);
    }

    /**
     * Uses res when it is non-zero, otherwise fallback, and does nothing when both are 0. For
     * example, (0, R.drawable.x) applies x.
     */
    public void setBackgroundWithFallback(int res, int fallback) {
        if (res != 0) {
            setBackground(res);
        } else {
            if (fallback != 0) {
                setBackground(fallback);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_textview_2;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    /**
     * This overload paints the icon view's background, not the background of this item.
     */
    public void setBackground(@DrawableRes int res) {
        iconView.setBackgroundResource(res);
    }

    public void setIconResource(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    // Loads the icon from an arbitrary image source with a 1dp inset
    public void loadIcon(Object source, Object options) {
        // Each side gets a 1dp inset, so the loaded image sits just inside the icon's background.
        iconView.setPadding(AppUtils.dp2px(1), AppUtils.dp2px(1), AppUtils.dp2px(1), AppUtils.dp2px(1));
        AppUtils.loadImageFallback(getContext(), source, iconView, options);
    }

    public void setImageBackground(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public void setSelectorImg(@DrawableRes int normal) {
        iconView.setImageResource(normal);
        // Pushes this item's current drawable state into the new image so that a state-list image
        // shows its checked or pressed variant at once.
        iconView.setImageState(getDrawableState(), true);
    }

    /**
     * Besides showing the lock badge, this flag makes both click handlers show banPrompt instead
     * of acting.
     */
    public void setLocked(boolean b) {
        locked = b;
        lockView.setVisibility(b ? VISIBLE : GONE);
    }

    public void setBanPrompt(String prompt) {
        banPrompt = prompt;
    }

    private void showBanPrompt() {
        // A null or empty prompt shows no toast at all.
        if (!TextUtils.isEmpty(banPrompt)) {
            showCenterToast(banPrompt);
        }
    }

    /**
     * Both listener setters install this view's single OnClickListener, so whichever runs last is
     * the one in effect. The stored checkListener stays set either way.
     */
    public void setSelectorClickListener(OnCheckListener listener) {
        checkListener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    showBanPrompt();
                } else {
                    // The listener is notified after the toggle, so it receives the new
                    // isChecked() value.
                    toggle();
                    notifyCheckListener();
                }
            }
        });
    }

    public void setActionClickListener(OnClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locked) {
                    showBanPrompt();
                } else {
                    if (listener != null)
                        listener.onClick(v);
                }
            }
        });
    }

    public void setBottomImgObj(Object imageSource) {
        // A null source hides the view, and any other source is loaded into the image and shown.
        if (imageSource == null) {
            Logger.logInfo("BaseView", "setBottomImg: imgUrl == null");
            bottomImgView.setVisibility(GONE);
        } else {
            AppUtils.loadImageDefault(getContext(), imageSource, bottomImgView);
            bottomImgView.setVisibility(VISIBLE);
        }
    }

    public void showBottomImg(@DrawableRes int bottomImgRes, boolean bottomImgAnim) {
        // Any earlier wiggle is cancelled and the rotation is reset to 0, so the image is not left
        // tilted at the angle where the animation stopped.
        if (bottomImgAnimator != null) {
            bottomImgAnimator.cancel();
            bottomImgAnimator = null;
            bottomImgView.setRotation(0);
        }
        if (bottomImgRes == 0) {
            Logger.logInfo("BaseView", "setBottomImg: bottomImgRes == 0");
            bottomImgView.setVisibility(GONE);
        } else {
            bottomImgView.setBackgroundResource(bottomImgRes);
            bottomImgView.setVisibility(VISIBLE);
            if (!bottomImgAnim) return;
            try {
                // The image swings between -10 and 12 degrees over 400 ms and reverses forever.
                // The animator is kept so that the next call can stop it.
                PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("rotation", -10, 12);
                ObjectAnimator oabg = ObjectAnimator.ofPropertyValuesHolder(bottomImgView, pvh);
                oabg.setDuration(400);
                oabg.setInterpolator(new AccelerateInterpolator(0.8f));
                oabg.setRepeatCount(ObjectAnimator.INFINITE);// 无限循环
                oabg.setRepeatMode(ObjectAnimator.REVERSE);
                bottomImgAnimator = oabg;
                oabg.start();
            } catch (Exception e) {
                Logger.logWithException("BaseView", "setBottomImg: ", e);
            }
        }
    }

    public void shrinkTitleText() {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    }

    public void setIconScale(boolean big, float scale) {
        // The big branch multiplies the current width, so repeated calls compound: 40 px becomes
        // 48 and then about 57 at a scale of 1.2. The other branch restores the dimension
        // resource. The height is never changed.
        if (big) {
            ViewGroup.LayoutParams lp = parentLayout.getLayoutParams();
            lp.width = (int) (lp.width * scale);
            parentLayout.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = parentLayout.getLayoutParams();
            lp.width = getDimensionPixelSize2(R.dimen.item_room_bottom_icon_size);
            parentLayout.setLayoutParams(lp);
        }
    }

    public void showMsgDot() {
        msgCountView.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = msgCountView.getLayoutParams();
        if (null != params) {
            // Turns the count badge into an 8dp dot and leaves its text as it was.
            params.width = params.height = AppUtils.dp2px(8);
            msgCountView.setLayoutParams(params);
        }
    }

    public void setMsgCount(int count) {
        // A count of 0 or less hides the badge. Counts above 99 show "99+", so 150 shows "99+" and
        // 7 shows "7".
        if (count <= 0) {
            hideMsgCount();
        } else {
            msgCountView.setText(count > 99 ? "99+" : String.valueOf(count));
            msgCountView.setVisibility(VISIBLE);
        }
        ViewGroup.LayoutParams params = msgCountView.getLayoutParams();
        if (null != params) {
            // The 20dp size is applied in both branches, which undoes an 8dp dot set by
            // showMsgDot.
            params.width = params.height = AppUtils.dp2px(20);
            msgCountView.setLayoutParams(params);
        }
    }

    public void setDotTint(@ColorInt int color) {
        Drawable drawable = msgCountView.getBackground();
        if (null != drawable) {
            drawable.setTint(color);
        }
    }

    public void hideMsgCount() {
        msgCountView.setVisibility(GONE);
    }

    @Override
    public void setChecked(boolean b) {
        // After the checked state changes, the icon is given the new drawable state so its
        // selector image and background follow.
        super.setChecked(b);
        iconView.setImageState(getDrawableState(), true);
        iconView.refreshDrawableState();
    }

    public void notifyCheckListener() {
        if (checkListener != null) {
            checkListener.onCheckChanged(this, isChecked());
        }
    }

    public void setSelectorBackground(@DrawableRes int res) {
        selectorDrawable = getResources().getDrawable(res);
        iconView.setBackground(selectorDrawable);
        iconView.setImageState(getDrawableState(), true);
    }

    /**
     * Unlike setChecked, this also notifies checkListener.
     */
    public void setCheckedAction(boolean checked) {
        setChecked(checked);
        notifyCheckListener();
    }

    public interface OnCheckListener {
        void onCheckChanged(BottomSubView view, boolean isChecked);
    }
}
