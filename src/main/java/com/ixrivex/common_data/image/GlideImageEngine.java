/*
 * Loads images into views for a picture-selector library through Glide, behind one lazily created
 * shared instance that holds no other state. Each method builds a Glide request from the context
 * and URL and sends the result either straight into an ImageView or through a custom target that
 * post-processes the bitmap. Folder thumbnails are decoded as bitmaps at a small fixed size and
 * shown with rounded corners. Grid thumbnails are center-cropped to 200×200 behind a placeholder.
 * The preview loaders decode a bitmap and, going by its width and height, show it in either the
 * plain ImageView or the SubsamplingScaleImageView, hiding the other.
 */
package com.ixrivex.common_data.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideImageEngine implements ImageEngine {

    /**
     * Private so that getInstance is the only way to obtain an engine.
     */
    private GlideImageEngine() {
    }

    private static GlideImageEngine instance;

    public static GlideImageEngine getInstance() {
        if (instance == null) {
            // The first null check skips locking once the instance exists. The second check, made
            // under the lock, stops two threads that both passed the first check from each
            // creating an instance.
            synchronized (GlideImageEngine.class) {
                if (instance == null) {
                    instance = new GlideImageEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public void display(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The null check and catch mean a missing view or a failure while building the request is
        // printed and ignored rather than thrown to the caller.
        if (imageView != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 保载到得ImageView控件
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url,
                               @NonNull ImageView imageView) {
        // Unlike the other loaders, this one asks Glide to decode the source as an animated GIF.
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 保载到得ImageView控件
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url,
                                @NonNull ImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder)
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .override(180, 180))
                .centerCrop()).sizeMultiplier(0.5F))
                .apply(new RequestOptions()
                        .placeholder(com.sysavia.common_lib.R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    // Replaces Glide's default bitmap step. The bitmap arrives already sized by
                    // the chain above: 180×180 from the override, halved by the 0.5 size
                    // multiplier to 90×90, and center-cropped. It is wrapped before display.
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(),
                                        resource);
                        // The radius of 8 is in the bitmap's pixels, so on a 90×90 thumbnail it
                        // rounds a noticeable share of each corner.
                        circularBitmapDrawable.setCornerRadius(8);
                        // The wrapped drawable is set on the same view the target was built
                        // around, which replaces the placeholder.
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载图片
     *
     * @param context  上下文
     * @param url      图片路径
     * @param imageView 保载到得ImageView控件
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url,
                              @NonNull ImageView imageView) {
        ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                .load(url)
                .override(200, 200))
                .centerCrop())
                .apply(new RequestOptions()
                        .placeholder(com.sysavia.common_lib.R.drawable.picture_image_placeholder))
                .into(imageView);
    }


    /**
     * This is the plainest loader: Glide defaults, no size override or placeholder, and unlike
     * display it has no null guard or catch.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url,
                          @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载图片列表图片 适用于Gif图和普通图片和视频封面
     *
     * @param context  上下文
     * @param url      图片路径
     * @param imageView     图片控件
     * @param longImageView 长图控件
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url,
                          @NonNull ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        ((RequestBuilder) Glide.with(context)
                .asBitmap()
                .load(url)
                .downsample(DownsampleStrategy.DEFAULT))
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    // super shows the placeholder on the view, which is null because none was set.
                    // The callback then lets the caller show its own loading indicator.
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    // A failure only hides the indicator. No error drawable was configured, so
                    // super leaves the view without an image.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    // The indicator is hidden before the null check, so it is dismissed even when
                    // no bitmap arrives.
                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            // MediaUtils alone decides what counts as long, from the decoded
                            // bitmap's size after downsampling.
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(),
                                    resource.getHeight());
                            // Exactly one of the two views is left visible, so a recycled item
                            // cannot show both.
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                // Double-tap zoom animates for 100 ms.
                                longImageView.setDoubleTapZoomDuration(100);
                                // At its minimum zoom, a long image fills the view and the
                                // overflow is cropped.
                                longImageView.setMinimumScaleType(
                                        SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomStyle(
                                        SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                // Starts the view at scale 0, center (0,0) and orientation 0,
                                // rather than reusing any state the view held before.
                                longImageView.setImage(ImageSource.bitmap(resource),
                                        new ImageViewState(0, new PointF(0, 0),
                                                SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载图片列表图片 适用于Gif图和普通图片和视频封面
     *
     * @param context  上下文
     * @param url      图片路径
     * @param imageView     图片控件
     * @param longImageView 长图控件
     */
    public void loadImage(@NonNull Context context, @NonNull String url,
                          @NonNull ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Same layout logic as the callback overload, but without loading notifications.
        Glide.with(context).asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {

                    @Override
                    protected void setResource(@Nullable Bitmap resource) {
                        // A null bitmap leaves both views' visibility and content as they were.
                        if (resource != null) {
                            boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(),
                                    resource.getHeight());
                            longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                            if (isLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(
                                        SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                longImageView.setDoubleTapZoomStyle(
                                        SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                                longImageView.setImage(ImageSource.bitmap(resource),
                                        new ImageViewState(0, new PointF(0, 0),
                                                SubsamplingScaleImageView.ORIENTATION_0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }
}
