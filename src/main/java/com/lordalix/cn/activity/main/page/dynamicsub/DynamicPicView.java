/*
 * Shows a list of image URLs as a grid of rounded, center-cropped image views, and a tap opens a
 * big-image viewer, enters a room or plays a video fullscreen, depending on the type passed in.
 * setPictures rebuilds the children. onMeasure then chooses the column count and item size from
 * the child count: one item is sized by the aspect ratio, two or four items go in two columns, and
 * any other count goes in three. It writes those sizes into each child's layout params and
 * measures the child. onLayout places the children row by row, reading the columnCount, itemWidth,
 * itemHeight and spacing fields that onMeasure last set, so layout depends on a measure pass
 * having run first.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.BigImgUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.MJz;
import com.ixrivex.common_data.utils.RoundedCornersTransformation;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.helper.PlaybackTracker;

import java.util.List;

/**
 * 动态图片显示控件
 */

public class DynamicPicView extends ViewGroup {
    private static final String TAG = "DynamicPicView";

    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_ROOM = 3;

    private int columnCount;
    private int itemHeight;
    private int itemWidth;
    private float spacing;
    /**
     * Given in dp; the constructor converts it to pixels and stores the result in spacing.
     */
    private final float defaultSpacing = 10;
    /**
     * Used only for a single child when no aspect ratio is set: the item is this fraction of the
     * measured width, and square.
     */
    private final float defaultAspectRatio = 0.4623656f;
    /**
     * Width divided by height; 0 means unset, and onMeasure reads it only when there is exactly
     * one child.
     */
    private float itemAspectRatio;

    //仅传入图片
    public void setPicturesByType(List<String> pictures, Activity activity, int type) {
        // Passes empty roomId and videoUrl, so a room or video tap on items set this way uses
        // empty strings.
        setPictures(pictures, activity, type, "", "");
    }

    //仅传入房间连接和图片
    public void setPicturesWithRoomId(List<String> pictures, Activity activity, int type, String roomId) {
        setPictures(pictures, activity, type, roomId, "");
    }

    //仅传入视频与覆盖图片
    public void setPicturesWithVideoUrl(List<String> pictures, Activity activity, int type, String videoUrl) {
        setPictures(pictures, activity, type, "", videoUrl);
    }

    //传入所有需要参数
    public void setPictures(List<String> pictures, Activity activity, int type, String roomId, String videoUrl) {
        // Old children are dropped first; with a null or empty list the view ends with no
        // children, and computeHeight then yields only the vertical padding.
        removeAllViews();
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        for (int i = 0; i < pictures.size(); i++) {
            // Copied into a final local so each click listener opens the big-image viewer at its
            // own position.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadImage(imageView, pictures.get(i), R.mipmap.ic_dynamic_default_bg, R.mipmap.ic_dynamic_default_bg, 8);
            addView(imageView);
            imageView.setOnClickListener(v -> {
                // Any playback tracked elsewhere is stopped before any of the three actions runs.
                PlaybackTracker.Companion.getInstance().stopPlaybackIfNeeded();
                // 展示全部图片，点击查看
                if (type == TYPE_IMAGE) {
                    BigImgUtils.getInstance().showBigImage(index, pictures, activity);
                } else if (type == TYPE_ROOM) {
                    RoomActivity.enterRoomById(roomId);
                } else if (type == TYPE_VIDEO) {
                    // Releases every other player before the fullscreen one starts.
                    Jzvd.releaseAllVideos();
                    MJz.startFullscreenWithView(getContext(), JzvdStd.class, videoUrl, "",null);
                }
            });
        }


    }

    /**
     * Builds a single Glide request: center crop followed by the rounded-corner transform for the
     * real image. The thumbnail request shows the placeholder drawable with the same corners while
     * loading, and the error request does the same for the error drawable on failure.
     */
    public void loadImage(ImageView imageView, String uri, @DrawableRes int placeholderId, @DrawableRes int errorId, int corners) {
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(new RequestOptions()
                        .placeholder(placeholderId)
                        .error(errorId)
                        .centerCrop()
                        .transform(new RoundedCornersTransformation(getContext(), corners))
                )
                .thumbnail(createPlaceholder(imageView.getContext(), placeholderId, corners))
                .error(createPlaceholder(imageView.getContext(), errorId, corners))
                .into(imageView);
    }

    /**
     * Loads a drawable resource through Glide with the same center crop and corner transform as
     * the main image, so placeholder and error images match its shape.
     */
    private RequestBuilder<Drawable> createPlaceholder(Context context, @DrawableRes int drawableId, int corners) {
        return Glide.with(context)
                .load(drawableId)
                .apply(
                        new RequestOptions()
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(context, corners))
                );
    }

    public DynamicPicView(Context context) {
        this(context, null);
    }

    public DynamicPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the 10 dp default to pixels with the display density; at density 3 this gives
        // 30 px.
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSpacing, context.getResources().getDisplayMetrics());
    }

    /**
     * @return 设置图片的列数
     */
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * @return 设置图片的宽高比
     */
    public float getItemAspectRatio() {
        return itemAspectRatio;
    }

    /**
     * @return 图片的高度，单位PX
     */
    public int getItemHeight() {
        return itemHeight;
    }

    /**
     * @return 图片的宽度，单位PX
     */
    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * @return 图片的间隔大小，单位PX
     */
    public float getSpacing() {
        return spacing;
    }

    /**
     * Measure this view's content height based on its item height
     * and the number of rows


     */
    private int computeHeight(int itemHeight) {
        // Counts rows as (count - 1) / columnCount + 1 and adds a spacing between each pair of
        // rows. With 5 children in 3 columns, row is 1, so the height is padding + 2 * itemHeight
        // + 1 * spacing. The compound assignment truncates the float sum to int.
        int height = getPaddingTop() + getPaddingBottom();

        int count = getChildCount();
        if (count > 0) {
            int row = (count - 1) / columnCount;
            height += ((row + 1) * itemHeight + row * spacing);
        }

        return height;
    }

    /**
     * Measure this view's content width based on its item width
     * and the number of items per row

     */
    private int computeWidth(int itemWidth) {
        // A row is only as wide as the items it holds, up to columnCount. With 7 children in 3
        // columns the width is padding + 3 * itemWidth + 2 * spacing; with no children only the
        // padding remains.
        int width = getPaddingLeft() + getPaddingRight();

        int count = getChildCount();
        if (count > 0) {

            if (count < columnCount) {

                width += ((itemWidth * count) + ((count - 1) * spacing));

            } else {

                width += ((itemWidth * columnCount) + ((columnCount - 1) * spacing));
            }
        }

        return width;
    }

    /**
     * Measure a child view based on our desired item width and height
     *
     * @param child               The child view
     * @param parentWidthSpec     The parent's desired width spec
     * @param parentHeightSpec    The parent's desired height spec
     */
    @Override
    protected void measureChild(View child, int parentWidthSpec, int parentHeightSpec) {
        // onMeasure has already set params.width and params.height to fixed pixel sizes, so
        // getChildMeasureSpec returns an EXACTLY spec of those sizes whatever the parent spec is.
        ViewGroup.LayoutParams params = child.getLayoutParams();

        child.measure(
                getChildMeasureSpec(parentWidthSpec, getPaddingLeft() + getPaddingRight(), params.width),
                getChildMeasureSpec(parentHeightSpec, getPaddingLeft() + getPaddingRight(), params.height));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i goes in column i % columnCount and row i / columnCount; with 3 columns, child 4
        // lands at column 1, row 1, offset one itemWidth + spacing right and down from the
        // padding.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // typically this wouldn't be explicitly floored, you'd round or ceiling based on your needs
            int left = (int) (getPaddingLeft() + (i % columnCount) * (itemWidth + spacing));
            int top = (int) (getPaddingTop() + (i / columnCount) * (itemHeight + spacing));
            child.layout(left, top, left + itemWidth, top + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = this.getChildCount();
        // Only the size part of the width spec is used; it drives the default single-item size and
        // the three-column split.
        int measuredSize = MeasureSpec.getSize(widthMeasureSpec);

        // The child count chooses the grid shape, and columnCount is overwritten on every pass, so
        // a value set through setColumnCount does not survive a measure. Zero children also takes
        // the default branch.
        switch (childCount) {
            case 1:
                columnCount = 1;
                if (itemAspectRatio == 0) {
                    itemWidth = (int) (measuredSize * defaultAspectRatio);
                    itemHeight = itemWidth;
                } else {
                    if (itemAspectRatio < 1) {   //扁长型
                        // A ratio below 1 means the item is taller than it is wide. Its width is
                        // 60% of the screen width less 10, and its height follows from the ratio,
                        // capped at half the app screen height. At a 1080 px width and ratio 0.5:
                        // width 642, height 1284, then capped.
                        itemWidth = (int) ((AppUtils.getScreenWidth(getContext()) - 10) * 0.6);
                        itemHeight = (int) (itemWidth / itemAspectRatio);
                        if (itemHeight > AppUtils.getScreenHeightApp() * 0.5) {
                            itemHeight = (int) (AppUtils.getScreenHeightApp() * 0.5);
                        }
                        Logger.logDebugTag(TAG, "onMeasure: 扁长:" + itemAspectRatio + "---" + itemWidth + "---" + itemHeight);
                    } else if (itemAspectRatio == 1) {   //方形
                        // An exactly square ratio gives a square that is 66% of the screen width.
                        itemWidth = (int) (AppUtils.getScreenWidth(getContext()) * 0.66);
                        itemHeight = itemWidth;
                    } else {   //正常型
                        // A ratio above 1 means the item is wider than it is tall: 80% of the
                        // screen width less 10, with a height of at least 90 dp. At 1080 px and
                        // ratio 2: width 856, height 428.
                        itemWidth = (int) ((AppUtils.getScreenWidth(getContext()) - 10) * 0.8);
                        itemHeight = (int) (itemWidth / itemAspectRatio);
                        if (itemHeight < AppUtils.dp2px(90)) {
                            itemHeight = AppUtils.dp2px(90);
                        }
                        Logger.logDebugTag(TAG, "onMeasure: 正长" + itemAspectRatio + "---" + itemWidth + "---" + itemHeight);
                    }
                }
                break;
            case 2:
            case 4:
                columnCount = 2;
                // Two or four items make one or two rows of two squares, sized from the screen
                // width minus 120 dp rather than from the measured width.
                itemWidth = (AppUtils.getScreenWidth(getContext()) - AppUtils.dp2px(120)) / 2;
                itemHeight = itemWidth;
                break;
            default:
                columnCount = 3;

                // Splits the measured width, less padding and the two gaps, into three equal
                // squares. At 1080 px with no padding and 30 px spacing: (1080 - 60) / 3 = 340.
                itemWidth =
                        (int)
                                ((measuredSize
                                        - getPaddingLeft()
                                        - getPaddingRight()
                                        - (spacing * 2))
                                        / 3f);
                itemHeight = itemWidth;
                break;
        }

        // 更改子项宽高
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            LayoutParams layoutParams = child.getLayoutParams();
            // Writing the sizes into the layout params is what makes measureChild hand each child
            // an exact spec.
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;

            // 将宽度和高度变化传递给子级视图
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // 计算高度
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize;

        // A wrap or unbounded height is replaced by the computed grid height as an EXACTLY spec;
        // an exact height from the parent is kept as given.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            heightSpecSize = computeHeight(itemHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.EXACTLY);
        }

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width follows the same rule. super.onMeasure records the spec size as the measured
        // dimension.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(computeWidth(itemWidth), MeasureSpec.EXACTLY), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Set the number of columns for this view

     */
    public void setColumnCount(int columnCount) {
        // onMeasure assigns this field from the child count, so it only lasts until the next
        // measure.
        this.columnCount = columnCount;
        invalidate();
    }

    /**
     * Set the ratio of width to height

     */
    public void setItemAspectRatio(float itemAspectRatio) {
        // Read only inside onMeasure; invalidate() schedules a redraw, and the new ratio shapes
        // the item on the next measure pass.
        this.itemAspectRatio = itemAspectRatio;
        invalidate();
    }

    /**
     * Set the spacing between items

     */
    public void setSpacing(float spacing) {
        // Read by computeHeight, computeWidth, onLayout and the three-column width, so it takes
        // effect on the next measure and layout.
        this.spacing = spacing;
        invalidate();
    }

}
