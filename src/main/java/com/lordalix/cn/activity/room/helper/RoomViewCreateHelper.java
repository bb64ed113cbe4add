/*
 * Builds the small views that a room screen places on its bars and panels: tappable items, tags,
 * icons, text labels, the rank strip and head-picture titles. Each family has one general factory,
 * and its overloads fill in defaults such as 0 for "no drawable", "" for "no text" or -1 for
 * "append". A factory inflates a layout or constructs a view, sets drawables, text and a click
 * listener, and then gives it layout params, mostly with the common_margin_5dp dimension or fixed
 * dp values. Some factories add the view to the parent themselves, while others return it
 * unattached for the caller to place. Everything is static and keeps no state between calls.
 */
package com.lordalix.cn.activity.room.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.chat.Payload;
import com.ixrivex.common_data.view.img.DotImageView;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
import com.lordalix.cn.activity.room.view.RoomLeftSideView;
import com.lordalix.cn.activity.room.view.RoomTopBarPlaceView;
import com.lordalix.cn.activity.room.view.rank.RoomRankView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import support.annotation.marker.SvgaVideoItemMarker;

import java.util.List;

/**
 * 房间内动态创建view的helper
 */
public class RoomViewCreateHelper {
    /**
     * Log tag, used only when the music icon's click handler catches an exception.
     */
    private static final String TAG = "RoomViewCreateHelper";

    /**
     * Callback that receives the view after a state change; createCheckBoxItem passes its CheckBox
     * once the checked state has already been flipped.
     */
    public interface ViewCallback<V extends View> {
        void onResult(V v);
    }

    /**
     * Gives an item a square of item_head_portrait_size with a 5dp margin on both sides, replacing
     * any params the inflater produced. These are plain MarginLayoutParams, so the parent's
     * addView converts them with its own generateLayoutParams when it needs a subtype.
     */
    private static void applyItemLayout(ViewGroup parent, View view) {
        Resources resources = parent.getContext().getResources();
        int size = resources.getDimensionPixelSize(R.dimen.item_head_portrait_size);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(size, size);
        layoutParams.leftMargin = layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.common_margin_5dp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same as applyHorizontalMargins except that only the right margin is set; createTagView uses
     * it so that tags in a row are separated by a single 5dp gap.
     */
    private static void applyRightMargin(ViewGroup parent, View view, int width, int height) {
        Resources resources = parent.getContext().getResources();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.common_margin_5dp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Lets the caller choose width and height, then adds the 5dp margin on both left and right;
     * used by the top icon and the first-tag factories.
     */
    private static void applyHorizontalMargins(ViewGroup parent, View view, int width, int height) {
        Resources resources = parent.getContext().getResources();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
        layoutParams.leftMargin = layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.common_margin_5dp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Inflates view_item_multi_state, puts the drawable on the cb_item CheckBox as its background,
     * gives it the square item layout and adds it to the container. The whole item, not only the
     * CheckBox, handles taps.
     */
    public static View createCheckBoxItem(ViewGroup container, int iconWrapperSize, @DrawableRes int iconDrawRes, ViewCallback<CompoundButton> callback) {
        View contentView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_item_multi_state, container, false);
        final CheckBox checkBox = (CheckBox) contentView.findViewById(R.id.cb_item);
        checkBox.setBackgroundResource(iconDrawRes);
        applyItemLayout(container, contentView);
        // -1 appends the item, any other value is the insert position
        if (iconWrapperSize == -1) {
            container.addView(contentView);
        } else {
            container.addView(contentView, iconWrapperSize);
        }

        // Toggling happens before the callback, so the callback reads the new state: an unchecked
        // box that is tapped reaches onResult with isChecked() true.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View by) {
                checkBox.setChecked(!checkBox.isChecked());

                // A null callback is allowed; the CheckBox still toggles.
                if (callback != null) {
                    callback.onResult(checkBox);
                }
            }
        });
        return contentView;
    }

    /**
     * Passes -1 so the item is appended after the container's existing children.
     */
    public static View createCheckBoxItem(ViewGroup container, @DrawableRes int iconDrawRes, ViewCallback<CompoundButton> callback) {
        return createCheckBoxItem(container, -1, iconDrawRes, callback);
    }

    /**
     * Item with iconDrawRes as the background and source as the image, with empty text.
     */
    public static View createImageItem(ViewGroup container, @DrawableRes int iconDrawRes, @DrawableRes int source, View.OnClickListener listener) {
        return createTextItem(container, iconDrawRes, source, "", listener);
    }

    /**
     * General text item: inflates view_item_textview_2, fills iv_item and tv_item, applies the
     * square item layout and always appends it to the parent. Every other createTextItem-style
     * overload ends here.
     */
    public static View createTextItem(ViewGroup parent, @DrawableRes int iconDrawRes,
                                      @DrawableRes int source, String itemText, View.OnClickListener listener) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_textview_2, parent, false);
        ImageView iconView = (ImageView) contentView.findViewById(R.id.iv_item);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_item);
        // A resource id of 0 means "none", so the inflated layout's own background or image is
        // left unchanged.
        if (iconDrawRes != 0) {
            iconView.setBackgroundResource(iconDrawRes);
        }
        if (source != 0) {
            iconView.setImageResource(source);
        }
        // Text is always set, so passing "" clears any text the layout defines.
        textView.setText(itemText);
        contentView.setOnClickListener(listener);
        applyItemLayout(parent, contentView);
        parent.addView(contentView);
        return contentView;
    }

    /**
     * Background-plus-text item; passing 0 for source leaves the image from the layout.
     */
    public static View createTextItem(ViewGroup container, @DrawableRes int iconDrawRes, String itemText, View.OnClickListener listener) {

        return createTextItem(container, iconDrawRes, 0, itemText, listener);
    }

    /**
     * Text-only item; both drawable ids are 0, so the layout's drawables stay as they are.
     */
    public static View createTextItem(ViewGroup container, String itemText, View.OnClickListener listener) {
        return createTextItem(container, 0, 0, itemText, listener);
    }

    /**
     * Background-only item with empty text.
     */
    public static View createBackgroundItem(ViewGroup container, @DrawableRes int iconDrawRes, View.OnClickListener listener) {
        return createTextItem(container, iconDrawRes, 0, "", listener);
    }

    /**
     * Image-only item with empty text and no background change.
     */
    public static View createIconItem(ViewGroup container, @DrawableRes int source, View.OnClickListener listener) {
        return createTextItem(container, 0, source, "", listener);
    }

    /**
     * Builds a banner that is not attached to any parent, with id room_net_status so that it can
     * be found and removed later. It gets WindowManager.LayoutParams sized to the full screen
     * width and 40dp high, and setY moves it 100dp down.
     */
    public static TextView createNetStatusView(Context context) {
        TextView textView = new TextView(context);
        textView.setId(R.id.room_net_status);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#fffee5e4"));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The width comes from the application-wide context, not from the context passed in.
        layoutParams.width = AppUtils.getScreenWidth(AppBase.getContext());
        layoutParams.height = AppUtils.dp2px(40);
        textView.setLayoutParams(layoutParams);
        textView.setY(AppUtils.dp2px(100));
        return textView;
    }

    /**
     * Inflates view_item_textview_4, sizes it to wrap its content with a 5dp left margin and
     * appends it to the parent.
     */
    public static TextView createInflatedTextItem(ViewGroup parent, String source, View.OnClickListener listener) {

        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_textview_4, parent, false);

        int margin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.common_margin_5dp);

        textView.setText(source);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        textView.setLayoutParams(layoutParams);
        parent.addView(textView);

        // Calling setOnClickListener, even with null, makes a view clickable, so skipping that
        // call when the listener is null leaves clickability as the layout defines it.
        if (listener != null) {
            textView.setOnClickListener(listener);
        }

        return textView;
    }

    /**
     * Inflates view_item_textview_5 for a ConstraintLayout parent but does not add it. The
     * iconDrawRes argument becomes the view id and layoutRule becomes the background. Each is
     * applied only when it is nonzero.
     */
    public static TextView createConstraintTextView(ViewGroup container, @IdRes int iconDrawRes,
                                                    String source, @DrawableRes int layoutRule, View.OnClickListener listener) {
        TextView textView = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.view_item_textview_5, container, false);
        if (layoutRule != 0) {
            textView.setBackgroundResource(layoutRule);
        }
        textView.setText(source);

        // A nonzero id lets sibling constraints refer to this view once the caller adds it.
        if (iconDrawRes != 0) {
            textView.setId(iconDrawRes);
        }
        if (listener != null) {
            textView.setOnClickListener(listener);
        }
        // endToEnd and topToTop on PARENT_ID pin the label to the parent's top end corner, and the
        // 5dp rightMargin keeps it off the edge.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        layoutParams.rightMargin = AppUtils.dp2px(5);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Shortcut for createTopIconView with a fixed 35dp height.
     */
    public static View createSmallIconView(ViewGroup parent, @DrawableRes int backgroundResId, @DrawableRes int iconResId, View.OnClickListener listener) {
        return createTopIconView(parent, AppUtils.dp2px(35), backgroundResId, iconResId, listener);
    }

    /**
     * Builds an ImageView with an optional background and image, where 0 skips either one. It gets
     * wrap-content width, the given height and 5dp horizontal margins, and it is appended. The
     * listener is set even when null, which makes the view clickable.
     */
    public static View createTopIconView(ViewGroup parent, int iconHeight, @DrawableRes int backgroundResId, @DrawableRes int iconResId, View.OnClickListener listener) {
        ImageView imageView = new ImageView(parent.getContext());
        if (backgroundResId != 0) {
            imageView.setBackgroundResource(backgroundResId);
        }
        if (iconResId != 0) {
            imageView.setImageResource(iconResId);
        }
        imageView.setOnClickListener(listener);
        applyHorizontalMargins(parent, imageView, ViewGroup.LayoutParams.WRAP_CONTENT, iconHeight);
        parent.addView(imageView);
        return imageView;
    }

    /**
     * Uses a 20dp height and a text color of -1, which as an ARGB int is 0xFFFFFFFF, opaque white.
     * The index goes straight through to createTagView, so -1 returns the tag without adding it.
     */
    public static View createTagItemAt(int index, ViewGroup parent, @DrawableRes int iconDrawRes, @DrawableRes int backgroundResId, String text, View.OnClickListener listener) {
        return createTagView(index, parent, AppUtils.dp2px(20), iconDrawRes, backgroundResId, -1, text, listener);
    }

    /**
     * Passes index -1, so the returned tag is not attached and the caller must add it.
     */
    public static View createTagItem(ViewGroup parent, @DrawableRes int iconDrawRes, @DrawableRes int backgroundResId, String text, View.OnClickListener listener) {
        return createTagItemAt(-1, parent, iconDrawRes, backgroundResId, text, listener);
    }

    /**
     * Styled like createTagView: 10sp centered text with an optional left icon, background and
     * color. It differs in using margins on both sides and always inserting at position 0, so the
     * tag appears before every existing child.
     */
    public static View createTagViewFirst(ViewGroup parent, int iconSize, @DrawableRes int iconDrawRes, @DrawableRes int backgroundResId, @ColorInt int textColor, String ruleText, View.OnClickListener listener) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        // Despite its name, margin here is the 8dp horizontal padding, and padding is the 3dp
        // vertical padding.
        int margin = AppUtils.dp2px(8);
        int padding = AppUtils.dp2px(3);
        textView.setPadding(margin, padding, margin, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER);
        // The icon goes on the left at its intrinsic size, with 3dp between it and the text.
        if (iconDrawRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(iconDrawRes), null, null, null);
            textView.setCompoundDrawablePadding(AppUtils.dp2px(3));
        }
        if (backgroundResId != 0) {
            textView.setBackgroundResource(backgroundResId);
        }
        // A color of 0 keeps the default text color, so fully transparent black cannot be chosen
        // through this parameter.
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        // Null or empty text is skipped, leaving the TextView without text.
        if (!TextUtils.isEmpty(ruleText)) {
            textView.setText(ruleText);
        }
        textView.setOnClickListener(listener);
        applyHorizontalMargins(parent, textView, ViewGroup.LayoutParams.WRAP_CONTENT, iconSize);
        // Index 0 places it first in the parent.
        parent.addView(textView, 0);
        return textView;
    }

    /**
     * First-position tag, 20dp high, with no icon and white text.
     */
    public static View createTagItemFirst(ViewGroup parent, @DrawableRes int backgroundResId, String text, View.OnClickListener listener) {
        return createTagViewFirst(parent, AppUtils.dp2px(20), 0, backgroundResId, -1, text, listener);
    }

    /**
     * General tag factory: the same padding, 10sp text and optional icon, background, color and
     * text as createTagViewFirst, but with only a 5dp right margin. It is inserted at index, or
     * not added when index is -1.
     */
    public static View createTagView(int index, ViewGroup parent, int iconSize, @DrawableRes int iconDrawRes, @DrawableRes int backgroundResId, @ColorInt int textColor, String ruleText, View.OnClickListener listener) {
        Context context = parent.getContext();
        TextView textView = new TextView(context);
        int margin = AppUtils.dp2px(8);
        int padding = AppUtils.dp2px(3);
        textView.setPadding(margin, padding, margin, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setGravity(Gravity.CENTER);
        if (iconDrawRes != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(iconDrawRes), null, null, null);
            textView.setCompoundDrawablePadding(AppUtils.dp2px(3));
        }
        if (backgroundResId != 0) {
            textView.setBackgroundResource(backgroundResId);
        }
        if (textColor != 0) {
            textView.setTextColor(textColor);
        }
        if (!TextUtils.isEmpty(ruleText)) {
            textView.setText(ruleText);
        }
        textView.setOnClickListener(listener);
        applyRightMargin(parent, textView, ViewGroup.LayoutParams.WRAP_CONTENT, iconSize);
        // an index of -1 leaves adding the view to the caller
        if (index != -1) {
            parent.addView(textView, index);
        }
        return textView;
    }

    /**
     * Base of the createInflatedTextView chain: inflates any layoutId as a TextView, sets the
     * text, the caller's params and the id passed as textColor, then appends it. The listener is
     * set unconditionally, so the view is always clickable.
     */
    public static TextView createInflatedTextView(ViewGroup parent, @IdRes int textColor, ViewGroup.LayoutParams layoutParams, @LayoutRes int layoutId, String itemText, View.OnClickListener listener) {

        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        textView.setText(itemText);
        textView.setLayoutParams(layoutParams);
        textView.setId(textColor);
        parent.addView(textView);
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * Builds wrap-content params whose left margin is read from the given dimension resource. For
     * example, common_margin_5dp becomes a 5dp left margin in pixels.
     */
    public static TextView createInflatedTextView(ViewGroup parent, @DimenRes int drawableDimensionPixelSize, String itemText, @LayoutRes int layoutId, View.OnClickListener listener) {
        Resources resources = parent.getContext().getResources();
        int margin = resources.getDimensionPixelSize(drawableDimensionPixelSize);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = margin;
        return createInflatedTextView(parent, layoutParams, layoutId, itemText, listener);
    }

    /**
     * Defaults the left margin to common_margin_5dp.
     */
    public static TextView createInflatedTextView(ViewGroup parent, String itemText, @LayoutRes int layoutId, View.OnClickListener listener) {
        return createInflatedTextView(parent, R.dimen.common_margin_5dp, itemText, layoutId, listener);
    }

    /**
     * Passes 0 as the id argument of the base overload.
     */
    public static TextView createInflatedTextView(ViewGroup parent, ViewGroup.LayoutParams layoutParams, @LayoutRes int layoutId, String itemText, View.OnClickListener listener) {
        return createInflatedTextView(parent, 0, layoutParams, layoutId, itemText, listener);
    }

    /**
     * Wireframe tag: the view_item_room_top_tag_wireframe layout with the default 5dp left margin,
     * appended to the parent.
     */
    public static TextView createWireframeTagItem(ViewGroup parent, String ruleText, View.OnClickListener listener) {
        return createInflatedTextView(parent, ruleText, R.layout.view_item_room_top_tag_wireframe, listener);
    }

    /**
     * Appends a FIT_XY image with the caller's params. On tap it routes to another screen with
     * flag 8 and a payload built from the room's home image and type id.
     */
    public static ImageView createMusicIcon(Context context, ViewGroup parent, ViewGroup.LayoutParams layoutParams, @DrawableRes int iconRes, RoomHomeController controller) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(iconRes);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        parent.addView(imageView);
        imageView.setOnClickListener(v -> {
            try {
                // Home info is read at tap time rather than at creation, so the payload reflects
                // the controller's current room. Any exception, including a null home info, is
                // logged and does not leave the click handler.
                JoinRoomInfoModel.HomeInfo homeInfo = controller.getHomeInfo();
                RouterBaseManager.navigateWithFlags(context, "\u9009\u62e9\u97f3\u4e50", 8,
                        Payload.ofTagCode(homeInfo.getHomeImg(), homeInfo.getHomeTypeId()));
            } catch (Exception e) {
                Logger.logWithException(TAG, "createMusicIcon: ", e);
            }
        });

        return imageView;
    }

    public static ImageView createTopIconItem(ViewGroup parent, @DrawableRes int source, View.OnClickListener listener) {
        ImageView topIconView = (ImageView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_room_top_icon, parent, false);
        Context context = parent.getContext();

        int margin = context.getResources().getDimensionPixelSize(R.dimen.common_margin_5dp);
        AppUtils.loadImageDefault(context, source, topIconView);
        int imageSize = AppUtils.dpToPx(context, 20);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(imageSize, imageSize);
        layoutParams.leftMargin = margin;
        topIconView.setLayoutParams(layoutParams);
        parent.addView(topIconView);
        topIconView.setOnClickListener(listener);
        return topIconView;
    }

    public static TextView createTopTagItem(ViewGroup parent, @DrawableRes int source, String itemText, View.OnClickListener listener) {
        Resources resources = parent.getContext().getResources();
        int margin = resources.getDimensionPixelSize(R.dimen.common_margin_5dp);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = AppUtils.dp2px(2);
        return createTopTagView(parent, source, itemText, listener, layoutParams);
    }

    @SvgaVideoItemMarker
    public static TextView createTopTagView(ViewGroup parent, @DrawableRes int source, String itemText, View.OnClickListener listener, ViewGroup.LayoutParams layoutParams) {
        TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_room_top_tag, parent, false);

        textView.setCompoundDrawablesWithIntrinsicBounds(parent.getContext().getResources().getDrawable(source), null, null, null);
        textView.setText(itemText);
        textView.setLayoutParams(layoutParams);
        parent.addView(textView);
        textView.setOnClickListener(listener);
        return textView;
    }

    /**
     * When either the parent or the params are null, the rank view is reset and returned
     * unattached. Otherwise onJumpRankClick is called, the params are applied and the view is
     * appended. In both cases it then shows the room's top ranks, and a tap hides the settings
     * through the controller.
     */
    public static RoomRankView createRoomRankView(Context context, ViewGroup parent, ViewGroup.LayoutParams layoutParams, RoomHomeController homeController) {
        RoomRankView roomRankView = new RoomRankView(context);
        if (layoutParams == null || parent == null) {
            roomRankView.resetRankView();
        } else {
            roomRankView.onJumpRankClick();
            roomRankView.setLayoutParams(layoutParams);
            parent.addView(roomRankView);
        }
        // A null or empty rank list skips showTopRanks, leaving whatever state the branch above
        // set.
        List<RankItem.UserInfo> top = homeController.getRoomData().getRankList();
        if (top != null && !top.isEmpty()) {
            roomRankView.showTopRanks(top, homeController.getGameType());
        }
        roomRankView.setOnClickListener(by -> homeController.hideSettings());
        return roomRankView;
    }

    /**
     * Returns an unattached FIT_XY image, sized as a square of head_portrait_icon_wrapper_size_xs.
     */
    public static ImageView createIconView(Context context, @DrawableRes int icon) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(icon);
        Resources resources = context.getResources();
        int iconWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_xs);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(iconWrapperSize, iconWrapperSize));
        return imageView;
    }

    /**
     * A clearSeat of true shows the name, and false sets it to GONE, so it takes no space. The
     * view wraps its content and is not attached.
     */
    public static RoomTopBarPlaceView createRoomTopBarPlaceView(Context context, boolean clearSeat) {
        RoomTopBarPlaceView placeView = new RoomTopBarPlaceView(context);
        placeView.setNameVisible(clearSeat ? View.VISIBLE : View.GONE);
        placeView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return placeView;
    }

    /**
     * Sizes the dot image from dp values, for example 24 by 24 becomes dp2px(24) pixels on each
     * side. It also attaches the listener. The view is not added to the parent, which supplies
     * only the context.
     */
    public static DotImageView createDotImageView(ViewGroup parent, int roomTopbarNotice, int widthDp, int heightDp, @DrawableRes int icon, View.OnClickListener listener) {
        DotImageView dotImageView = createDotImage(parent, roomTopbarNotice, icon);
        dotImageView.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dp2px(widthDp),
                AppUtils.dp2px(heightDp)));
        dotImageView.setOnClickListener(listener);
        return dotImageView;
    }

    /**
     * Creates the FIT_XY DotImageView and passes roomTopbarNotice on as the dot gravity.
     */
    @SvgaVideoItemMarker
    private static DotImageView createDotImage(ViewGroup parent, int roomTopbarNotice, @DrawableRes int icon) {
        DotImageView dotImageView = new DotImageView(parent.getContext());
        dotImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        dotImageView.setImageResource(icon);
        dotImageView.setDotGravity(roomTopbarNotice);
        return dotImageView;
    }

    /**
     * Unattached left-side view with wrap-content params.
     */
    public static RoomLeftSideView createLeftSideView(Context context) {
        RoomLeftSideView roomLeftSideView = new RoomLeftSideView(context);

        roomLeftSideView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return roomLeftSideView;
    }

    /**
     * Passes "" as the last string, so the text lands in titles. For example, ("A", src) reaches
     * the full overload as name "", titles "A" and title "".
     */
    public static HeadPicTitleView createHeadPicTitleView(Context context, Object roomModel, int headSizeType, String title, @DrawableRes int source) {
        return createHeadPicTitleView(context, roomModel, headSizeType, title, "", source);
    }

    /**
     * Fills an empty name and forwards titles and title unchanged.
     */
    public static HeadPicTitleView createHeadPicTitleView(Context context, Object roomModel, int headSizeType, String titles, String title, @DrawableRes int source) {
        return createHeadPicTitleView(context, roomModel, headSizeType, "", titles, title, source);
    }

    /**
     * Applies the size style before bindHead, so that the head is bound at the requested size.
     */
    public static HeadPicTitleView createHeadPicTitleView(Context context, Object roomModel, int headSizeType, String name, String titles, String title, @DrawableRes int source) {
        HeadPicTitleView picTitleView = new HeadPicTitleView(context);
        picTitleView.setSizeStyle(headSizeType);
        picTitleView.bindHead(name, roomModel, titles, title, source);
        return picTitleView;
    }

    /**
     * Returns an unattached, centered TextView with white text at textSize sp, using diceRankBg as
     * the background. No layout params are set, so the eventual parent supplies defaults.
     */
    public static TextView createTextView(Context context, @DrawableRes int diceRankBg, @DrawableRes int dimen, String roomTest, int textSize, int source) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(roomTest);
        textView.setTextColor(0xFFFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setBackgroundResource(diceRankBg);
        return textView;
    }

    /**
     * Seat-user variant: applies the size style, stores the seat model and then binds the name and
     * price text for that seat.
     */
    @SvgaVideoItemMarker
    public static HeadPicTitleView createHeadPicTitleView(Context context, JoinRoomInfoModel.SeatUser roomModel, int headSizeType, String name, String priceText) {
        HeadPicTitleView headPicTitleView = new HeadPicTitleView(context);
        headPicTitleView.setSizeStyle(headSizeType);
        headPicTitleView.setModel(roomModel);
        headPicTitleView.bindSeatInfo(name, priceText, roomModel);

        return headPicTitleView;

    }

    /**
     * Inflates view_item_sub_music_blue without a parent and gives it ConstraintLayout params that
     * start at the parent's start edge; it is not attached.
     */
    public static View createMusicView(Context context, @IdRes int upId, View.OnClickListener listener) {
        // With a null root the layout's own root layout attributes are dropped, which is why new
        // params are built below.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_item_sub_music_blue, null);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        // A nonzero upId centers the icon vertically on that view by tying both top and bottom to
        // it. With 0, the icon is pinned to the parent's top instead.
        if (upId != 0) {
            layoutParams.topToTop = upId;
            layoutParams.bottomToBottom = upId;
        } else {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(listener);
        return imageView;
    }

    /**
     * Builds an unattached ImageView with a fixed image and LinearLayout params: a 35dp square
     * with 6dp inner padding on every side and a 15dp right margin.
     */
    public static View createAvatarImageView(Context context, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.ic_launcher_test);

        int imageSize = AppUtils.dpToPx(context, 35);
        int padding = AppUtils.dpToPx(context, 6);

        int margin = AppUtils.dpToPx(context, 15);

        imageView.setPadding(padding, padding, padding, padding);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
        layoutParams.setMargins(0, 0, margin, 0);

        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(listener);
        return imageView;
    }

}
