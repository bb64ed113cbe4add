/*
 * Draws an animated gift cover over a square slot, with a count badge placed on the slot's
 * inscribed circle. updateGifCover is the entry point: a positive interval plays a one-shot clear
 * overlay, and otherwise the badge is updated or the cover is hidden right away. The giftCount
 * field is shared between showClearAnimation and the reused animation callback. When the overlay
 * ends, the callback refreshes the count from GifNumCallback if one is set, redraws the badge, and
 * hides everything once the count is zero or less.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;

public class MicGifCoverView extends BaseView {
    private static final String TAG = "MicGifCoverView";
    private TextView countText = (TextView) findView(R.id.tv_gif_cover_count);
    private ImageView gifCover = (ImageView) findView(R.id.gif_cover);
    private ImageView gifClear = (ImageView) findView(R.id.gif_clear);
    private Animatable2Compat.AnimationCallback animationCallback;
    private int giftCount;//假设上次结束后,当前数目为此
    private GifNumCallback gifNumCallback;
    public MicGifCoverView(@NonNull Context context) {
        this(context, null);
    }

    public MicGifCoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_mic_gif_cover;
    }

    //根据尺寸更新数目文本的边距
    private void updateCountMargin(int size) {
        // The cast requires the badge's parent to give it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) countText.getLayoutParams();
        int width = layoutParams.width;
        //sqrt(2*(size/2)^2)
        int hSize = size / 2;
        double lineHLen = Math.sqrt(2 * hSize * hSize);
        //求出从左上角到right end的长度
        double wholeWidth = lineHLen - hSize;
        // Example: size 100 and badge width 20 give hSize 50, lineHLen 70.71 and wholeWidth 20.71.
        // The projection is 14.64, minus 10 leaves 4.64, which truncates to a 4px margin.
        int spare = (int) (Math.sqrt(Math.pow(wholeWidth, 2) / 2) - (width / 2));
        // Clamped to 0 when the badge is wider than the gap at the corner.
        if (spare < 0) {
            spare = 0;
        }
        layoutParams.topMargin = spare;
        layoutParams.rightMargin = spare;
        countText.setLayoutParams(layoutParams);
    }


    /**
     * 当礼物数目小于等于0时重置
     */
    private void hideCover(int giftCount) {
        // A positive count leaves the cover untouched.
        if (giftCount <= 0) {
            countText.setVisibility(GONE);
            gifCover.setVisibility(GONE);
            // Clearing the drawable also stops the animated cover image.
            gifCover.setImageDrawable(null);
        }
    }

    private void showClearAnimation(int giftCount) {
        // Stored so the end callback still has a count when no GifNumCallback is set.
        this.giftCount = giftCount;
        // Built once and reused for every later clear animation.
        if (animationCallback == null) {
            animationCallback = new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    gifClear.setVisibility(GONE);
                    gifClear.setImageDrawable(null);
                    //动画结束后从回调重新获取礼物数目
                    if (gifNumCallback != null) {
                        // Reads the count again, since it may have changed while the overlay was
                        // playing.
                        MicGifCoverView.this.giftCount = gifNumCallback.getGiftCount();
                    }
                    setGiftCount(MicGifCoverView.this.giftCount);
                    hideCover(MicGifCoverView.this.giftCount);
                    // Only WebpDrawable instances get this callback unregistered here.
                    if (drawable instanceof WebpDrawable) {
                        ((WebpDrawable) drawable).unregisterAnimationCallback(this);
                    }
                }

                @Override
                public void onAnimationStart(Drawable drawable) {
                    super.onAnimationStart(drawable);
                }
            };
        }
        gifClear.setVisibility(VISIBLE);
        AppUtils.loadAnimatedImage(getContext(), R.mipmap.gif_cover_clear, gifClear, true, animationCallback);
    }

    private void setGiftCount(int giftCount) {
        //刷新
        if (giftCount > 99) {
            countText.setText("99+");
        } else {
            countText.setText(String.valueOf(giftCount));
        }
    }

    public void showGifCover(int giftCount) {
        // Only turns the cover and badge on. The badge text itself is set through updateGifCover.
        if (giftCount > 0) {
            gifCover.setVisibility(VISIBLE);
            countText.setVisibility(VISIBLE);
            AppUtils.loadImageFallback(getContext(),R.mipmap.gif_cover,gifCover,0);
            AppUtils.loadAnimatedImage(getContext(),R.mipmap.gif_cover,gifCover,false,null);
        }
    }

    public void setCoverSize(int layoutWidth) {
        updateCountMargin(layoutWidth);
        ViewGroup.LayoutParams layoutParams = gifCover.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutWidth;
        gifCover.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams clearLayoutParams = gifClear.getLayoutParams();
        clearLayoutParams.width = layoutWidth;
        clearLayoutParams.height = layoutWidth;
        gifClear.setLayoutParams(clearLayoutParams);
    }

    public void updateGifCover(int currentNum, int giftNumInterval) {
        // Positive count with a positive interval plays the clear overlay. Positive count with no
        // interval only updates the text. A count of zero or less with a positive interval plays
        // the overlay and hides at the end. Otherwise the cover hides immediately.
        if (currentNum > 0) {
            if (giftNumInterval > 0) {
                showClearAnimation(currentNum);
            } else {
                setGiftCount(currentNum);
            }
        } else {
            //如果礼物数目归零,是显现清除动画还是直接隐藏
            if (giftNumInterval > 0) {
                showClearAnimation(currentNum);
            } else {
                hideCover(currentNum);
            }
        }
    }

    public void setGifNumCallback(GifNumCallback gifNumCallback) {
        this.gifNumCallback = gifNumCallback;
    }


    public interface GifNumCallback {
        int getGiftCount();
    }
}
