/*
 * Builds the views placed in a top bar: image items, checkable images, image buttons, text labels
 * and inflated layouts. The static helpers inflate from item layouts and need no instance. When
 * given a parent, they inflate against it without attaching, so the caller adds the view. The
 * instance methods build views with the stored context and copy itemWidth and defaultMargin into
 * layout params at creation time, so those values must be set before the views are built.
 * inflateStub uses the TopbarView passed in to reach a ViewStub.
 */
package com.ixrivex.common_data.view.topbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.image.CheckImageView;

/**
 * @Description: item绘制创建
 */
public class TopbarItemFactory {

    private Context context;
    private TopbarView topbar;

    /**
     * The context serves the instance builders and the top bar serves inflateStub. itemWidth and
     * defaultMargin start at 0, so items wrap their content and get no margins until these are
     * set.
     */
    public TopbarItemFactory(Context context, TopbarView topbar) {
        this.context = context;
        this.topbar = topbar;
    }


    // 设置和其他子也距离的间隔
    private int spacing = 0;
    // 设置点击事件item的宽度
    private int itemWidth = 0;
    // 布局的文字的颜色tint
    @ColorInt
    private int tintColor = Color.BLACK;
    // 设置咱们marginStart的值
    private int defaultMargin;

    public static View inflateLayout(ViewGroup container, @DrawableRes int layoutId, View.OnClickListener listener) {
        return inflateLayout(container.getContext(), container, layoutId, listener);
    }

    public static ImageView inflateImageView(ViewGroup container, @DrawableRes int iconId, View.OnClickListener listener) {
        return inflateImageView(container.getContext(), container, iconId, "", listener);
    }

    public static ImageView inflateImageViewFromUrl(ViewGroup container, String url, View.OnClickListener listener) {
        return inflateImageView(container.getContext(), container, 0, url, listener);
    }

    public static ImageView createImageViewFromUrl(Context container, String url, View.OnClickListener listener) {
        return inflateImageView(container, null, 0, url, listener);
    }

    public static ImageView createImageView(Context container, @DrawableRes int iconId, View.OnClickListener listener) {
        return inflateImageView(container, null, iconId, "", listener);
    }

    public static CheckImageView inflateCheckableImageView(ViewGroup container, @DrawableRes int iconDrawable, CheckImageView.OnCheckedChangeListener listener) {
        return inflateCheckableImageView(container.getContext(), container, iconDrawable, listener);
    }

    /**
     * Builds a pressable button in code. A size of 0 leaves wrap_content in both directions; any
     * other size sets both width and height to it. For example, size 96 and margin 16 give a 96×96
     * pixel button with 16 pixels at start and end.
     */
    public static View createImageButton(Context container, int size, int margin, @Nullable ImageView.ScaleType scaleType,
                                              @DrawableRes int iconId, View.OnClickListener listener) {
        ImageView shortcut = new ImageButton(container);
        shortcut.setOnClickListener(listener);
        if (scaleType != null) {
            shortcut.setScaleType(scaleType);
        }
        shortcut.setImageResource(iconId);
        shortcut.setBackgroundResource(R.drawable.selector_press_bg);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (size != 0) {
            itemParams.width = size;
            itemParams.height = size;
        }
        itemParams.setMarginStart(margin);
        itemParams.setMarginEnd(margin);
        shortcut.setLayoutParams(itemParams);
        return shortcut;
    }

    public static ImageView inflateIconView(@NonNull Context container, @Nullable ViewGroup shortcutShelf, @DrawableRes int iconId,
                                            View.OnClickListener onClickListener) {
        // The cast requires this item layout's root to be an ImageView, or a ClassCastException is
        // thrown.
        ImageView topbarItem = (ImageView) inflateLayout2(container, shortcutShelf, R.layout.view_item_top_bar_image_1, onClickListener);
        topbarItem.setImageResource(iconId);
        return topbarItem;
    }

    public static ImageView inflateGifView(@NonNull Context container, @Nullable ViewGroup shortcutShelf, @DrawableRes int gif,
                                           View.OnClickListener onClickListener) {
        ImageView topbarItem = (ImageView) inflateLayout2(container, shortcutShelf, R.layout.view_item_top_bar_gif_image, onClickListener);
        AppUtils.loadImageWithFlag(container, gif, topbarItem, true);
        topbarItem.setImageResource(gif);
        return topbarItem;
    }

    public static ImageView inflateBackgroundView(@NonNull Context container, @Nullable ViewGroup shortcutShelf, @DrawableRes int iconId,
                                                  View.OnClickListener onClickListener) {
        ImageView topbarItem = (ImageView) inflateLayout2(container, shortcutShelf, R.layout.view_item_top_bar_image_1, onClickListener);
        // Unlike inflateIconView, the drawable becomes the background, so it is stretched to the
        // view's bounds and ignores the scale type.
        topbarItem.setBackgroundResource(iconId);
        return topbarItem;
    }

    public static ImageView inflateFixedWidthView(@NonNull Context container, @Nullable ViewGroup shortcutShelf, @DrawableRes int iconId,
                                                  View.OnClickListener onClickListener) {
        ImageView topbarItem = (ImageView) inflateLayout2(container, shortcutShelf, R.layout.view_item_top_bar_image_1, onClickListener);
        // Layout params exist only when inflate was given a parent, so they are created here
        // when shortcutShelf is null.
        if (topbarItem.getLayoutParams() == null) {
            topbarItem.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            topbarItem.getLayoutParams().width = AppUtils.dp2px(70);
        }
        topbarItem.setImageResource(iconId);
        return topbarItem;
    }

    /**
     * With a parent, the parent's context is used and inflate runs with attachToRoot false. The
     * layout's size attributes then become params, but the view is not added, so the caller must
     * add it. With no parent, getLayoutParams returns null.
     */
    public static View inflateLayout2(@NonNull Context context, @Nullable ViewGroup parent, @LayoutRes int layoutId,
                                      View.OnClickListener clickListener) {
        View view;
        if (parent != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(layoutId, null);
        }
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return view;
    }

    /**
     * Runs the same steps as inflateLayout2.
     */
    @SuppressLint("ResourceType")
    public static View inflateLayout(@NonNull Context context, ViewGroup parent, @DrawableRes int layoutId,
                                     View.OnClickListener clickListener) {
        View view;
        if (parent != null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(layoutId, null);
        }
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        return view;
    }

    /**
     * Shared body for the image helpers. An iconId of 0 means the image is loaded from url through
     * AppUtils.loadImageDefault; otherwise the resource is set and url is ignored. This is why the
     * resource helpers pass "" and the url helpers pass 0. Parent handling matches inflateLayout2.
     */
    private static ImageView inflateImageView(@NonNull Context context, ViewGroup parent, @DrawableRes int iconId, String url,
                                              View.OnClickListener clickListener) {
        ImageView shortcutItem;
        if (parent != null) {
            shortcutItem = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_top_bar_imageview,
                    parent, false);
        } else {
            shortcutItem = (ImageView) LayoutInflater.from(context).inflate(R.layout.view_item_top_bar_imageview, null);
        }
        if (iconId == 0) {
            AppUtils.loadImageDefault(shortcutItem.getContext(), url, shortcutItem);
        } else {
            shortcutItem.setImageResource(iconId);
        }
        if (clickListener != null) {
            shortcutItem.setOnClickListener(clickListener);
        }
        return shortcutItem;
    }

    /**
     * The listener is registered for checked changes, not clicks; a null listener leaves none set.
     */
    public static CheckImageView inflateCheckableImageView(@NonNull Context context, ViewGroup parent, @DrawableRes int iconResId,
                                                            CheckImageView.OnCheckedChangeListener listener) {
        CheckImageView shortcutItem;
        if (parent != null) {
            shortcutItem = (CheckImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_top_bar_checkable,
                    parent, false);
        } else {
            shortcutItem = (CheckImageView) LayoutInflater.from(context).inflate(R.layout.view_item_top_bar_checkable, null);
        }
        shortcutItem.setImageResource(iconResId);
        if (listener != null) {
            shortcutItem.setOnCheckedChangeListener(listener);
        }
        return shortcutItem;
    }

    /**
     * Sized from itemWidth like the other buttons, but no start or end margins are set, so it sits
     * directly against its neighbours unless they carry margins of their own.
     */
    public View createScaledImageButton(ImageView.ScaleType scaleType, @DrawableRes int imageResource, View.OnClickListener listener) {
        ImageButton shortcut = new ImageButton(context);
        shortcut.setOnClickListener(listener);
        if (scaleType != null) {
            shortcut.setScaleType(scaleType);
        }
        shortcut.setImageResource(imageResource);
        shortcut.setBackgroundResource(R.drawable.selector_press_bg);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (itemWidth != 0) {
            itemParams.width = itemWidth;
            itemParams.height = itemWidth;
        }
        shortcut.setLayoutParams(itemParams);
        return shortcut;
    }

    /**
     * Passes the instance's itemWidth and defaultMargin to the static builder. Changing either
     * later affects only buttons created afterwards.
     */
    public View createDefaultImageButton(ImageView.ScaleType scaleType, @DrawableRes int imageResource, View.OnClickListener listener) {
        return createImageButton(context, itemWidth, defaultMargin, scaleType, imageResource, listener);
    }

    /**
     * The image is loaded from url instead of a resource; size and margins match
     * createDefaultImageButton.
     */
    public View createUrlImageButton(String url, View.OnClickListener listener) {
        ImageButton shortcut = new ImageButton(context);
        shortcut.setOnClickListener(listener);
        AppUtils.loadImageDefault(context, url, shortcut);
        shortcut.setBackgroundResource(R.drawable.selector_press_bg);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (itemWidth != 0) {
            itemParams.width = itemWidth;
            itemParams.height = itemWidth;
        }
        itemParams.setMarginStart(defaultMargin);
        itemParams.setMarginEnd(defaultMargin);
        shortcut.setLayoutParams(itemParams);
        return shortcut;
    }

    public int getDefaultMargin() {
        return defaultMargin;
    }

    /**
     * These shortcuts pass -1 as the size to keep the TextView default text size. Through
     * createTextView they pass 0 for margin and padding, which selects defaultMargin.
     */
    public TextView createClickableTextView(String txt, View.OnClickListener listener) {
        return createTextView(txt, -1, listener);
    }

    public TextView createMarginTextView(String txt, int sp) {
        return createTextView(txt, sp, null);
    }

    public TextView createPlainTextView(String txt) {
        return createTextView(txt, -1, null);
    }

    public TextView createTextView(String txt, int sp, View.OnClickListener clicker) {
        return createTextView(0, 0, txt, sp, clicker);
    }

    /**
     * Builds a single-line, centered label at most 15 ems wide and ellipsized at the end. A
     * marginStart or paddingStart of 0 picks defaultMargin, a positive value is used on both
     * horizontal sides, and a negative value leaves that spacing untouched. Vertical padding is
     * defaultMargin in both non-negative cases. Example: marginStart 0, paddingStart 24 and
     * defaultMargin 8 give padding 24/8/24/8 and margins of 8 at start and end.
     */
    public TextView createTextView(int marginStart, int paddingStart, String txt, int sp, View.OnClickListener clicker) {
        TextView title = new TextView(context);
        // Only clickable labels get the pressed-state background; plain labels keep no background.
        if (clicker != null) {
            title.setOnClickListener(clicker);
            title.setBackgroundResource(R.drawable.selector_press_bg);
        }
        title.setText(txt);
        if (sp != -1) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
        title.setLines(1);
        title.setMaxEms(15);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        if (paddingStart == 0) {
            title.setPadding(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        } else if (paddingStart > 0) {
            title.setPadding(paddingStart, defaultMargin, paddingStart, defaultMargin);
        }
        // The match_parent height makes the label fill the bar's height, so centered gravity also
        // centers the text vertically.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (marginStart == 0) {
            itemParams.setMarginStart(defaultMargin);
            itemParams.setMarginEnd(defaultMargin);
        } else if (marginStart > 0) {
            itemParams.setMarginStart(marginStart);
            itemParams.setMarginEnd(marginStart);
        }
        title.setLayoutParams(itemParams);
        // The text color always comes from theme_text_color; Context.getColor needs API 23 or
        // later.
        int color = context.getColor(R.color.theme_text_color);
        title.setTextColor(color);
        return title;
    }

    /**
     * A ViewStub replaces itself in the hierarchy when inflated, so each stub id can be inflated
     * only once. The cast requires the stub's layout root to be a LinearLayout.
     */
    public LinearLayout inflateStub(@IdRes int stubId) {
        ViewStub pubSource = topbar.findView(stubId);
        return (LinearLayout) pubSource.inflate();
    }

    /**
     * The layout is inflated without a parent, so its root size attributes are dropped. They are
     * replaced with wrap_content params and defaultMargin on both sides. The title is set only if
     * the layout contains topbar_title.
     */
    public View inflateTitledLayout(@LayoutRes int layoutId, String title, View.OnClickListener clicker) {
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        TextView text = v.findViewById(R.id.topbar_title);
        if (text != null) {
            text.setText(title);
        }

        if (clicker != null) {
            v.setOnClickListener(clicker);
        }

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMarginStart(defaultMargin);
        itemParams.setMarginEnd(defaultMargin);
        v.setLayoutParams(itemParams);
        return v;
    }

    public View inflateTitledBarLayout(@LayoutRes int layoutId, String title, View.OnClickListener clicker) {
        View v = LayoutInflater.from(context).inflate(layoutId, null);
        TextView text = v.findViewById(R.id.topbar_title);
        if (text != null) {
            text.setText(title);
        }
        if (clicker != null) {
            v.setOnClickListener(clicker);
        }
        // A fixed 220×30dp box with a 75dp start margin and defaultMargin at the end, whatever
        // sizes the layout declares.
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(AppUtils.dp2px(220),
                AppUtils.dp2px(30));
        itemParams.setMarginStart(AppUtils.dp2px(75));
        itemParams.setMarginEnd(defaultMargin);

        v.setLayoutParams(itemParams);
        return v;
    }

    /**
     * Passes "" as the title, so any text in a topbar_title inside the layout is cleared.
     */
    public View inflateLayout(@LayoutRes int layoutId, View.OnClickListener clicker) {
        return this.inflateTitledLayout(layoutId, "", clicker);
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels. The value only reaches views
     * built after this call.
     */
    public void setItemWidthRes(int resId) {
        this.itemWidth = context.getResources().getDimensionPixelSize(resId);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setTintColor(@ColorInt int tintColor) {
        this.tintColor = tintColor;
    }

    /**
     * Like setItemWidthRes, the margin is converted to pixels and read by the builders at creation
     * time.
     */
    public void setDefaultMarginRes(int resId) {
        this.defaultMargin = context.getResources().getDimensionPixelSize(resId);
    }

    public void setDefaultMargin(int defaultMargin) {
        this.defaultMargin = defaultMargin;
    }
}
