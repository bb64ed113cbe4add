/*
 * Static factories that build Android views in code or inflate them, and that sync a ViewGroup's
 * children with a list of data. Text factories set color, size, padding and backgrounds from
 * resources, and the image factories load URLs through AppUtils.loadImageDefault. The list
 * builders map each item to a view through a ViewCreator. bindViews grows or hides a group's
 * children to match the data, then hands each visible child and its item to a ViewBinder. The
 * image helpers fix the layout and the binder for common cases.
 */
package com.ixrivex.common_data.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.LayoutRes;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.image.CheckImageView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.img.TitleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewBuilder {
    public static @support.annotation.marker.SvgaVideoItemMarker
    TextView createTextView(Context context, @IntegerRes int fontSize, @ColorRes int textColor, @DrawableRes int background) {
        TextView textView = new TextView(context);
        Resources resources = context.getResources();
        // A selector resource is set as a full state list. A plain color is read as one value.
        // fontSize names an integer resource that is used as a size in sp.
        ColorStateList colors = resources.getColorStateList(textColor);
        if (colors.isStateful()) {
            textView.setTextColor(colors);
        } else {
            textView.setTextColor(resources.getColor(textColor));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getInteger(fontSize));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(background);

        return textView;
    }

    public static <T> List<CircleImageView> createCircleImageRow(final Context context, final int size, List<T> items, final ViewBinder<T, CircleImageView> binder) {
        // keep only as many items as fit into the screen width
        int width = AppUtils.getScreenWidth(context);
        // Only the icon size is summed, not the margins. With width 1080 and size 200, the total
        // passes 1080 at i = 5 (1200), so the first five items are kept.
        int totalWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            totalWidth += size;
            if (totalWidth > width) {
                items = items.subList(0, i);
                break;
            }
        }

        final int margin = AppUtils.dp2px(10);
        final int padding = AppUtils.dp2px(3);
        ViewCreator<T, CircleImageView> creator = new ViewCreator<T, CircleImageView>() {
            @Override
            public CircleImageView create(T item) {
                CircleImageView imageView = new CircleImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMarginStart(margin);
                imageView.setLayoutParams(params);
                imageView.setPadding(padding, 0, padding, 0);
                binder.bind(item, imageView);
                return imageView;
            }
        };
        return createViews(CircleImageView.class, items, creator);
    }


    public static ImageView createImageView(Context context, @DrawableRes int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        return imageView;
    }

    public static ImageView inflateImageView(Context context, ViewGroup parent, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // view. The layout's root must be an ImageView or the cast fails.
        return (ImageView) inflater.inflate(layoutId, parent, false);
    }

    public static List<View> createImageViews(Context context, ViewGroup parent, int layoutId, List<String> urls) {
        // Null or empty input returns the shared immutable empty list, so callers must not add to
        // the result.
        if (urls == null || urls.size() == 0) {
            return Collections.emptyList();
        }
        List<View> views = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = inflateImageView(context, parent, layoutId);
            AppUtils.loadImageDefault(context, url, imageView);
            views.add(imageView);
        }

        return views;
    }

    public static TextView createLabel(Context context, String text, boolean isChecked) {
        return createRadioLabel(context, text, isChecked, 0);
    }

    public static List<View> createDefaultImageViews(Context context, ViewGroup parent, List<String> urls) {
        return createImageViews(context, parent, R.layout.view_item_image_1, urls);
    }

    public static TextView createRadioLabel(Context context, String text, boolean isChecked, @DrawableRes int background) {
        TextView label = new TextView(context);
        label.setText(text);
        Resources resources = context.getResources();
        int hPadding = resources.getDimensionPixelSize(R.dimen.common_margin_15dp);
        int vPadding = resources.getDimensionPixelSize(R.dimen.common_padding_5dp);
        label.setPadding(hPadding, vPadding, hPadding, vPadding);
        // The end margin equals the horizontal padding, so labels in a row are spaced by the same
        // 15dp resource.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginEnd(hPadding);
        label.setLayoutParams(params);
        label.setTextColor(resources.getColorStateList(R.color.selector_radio_font_color_enable));
        // A background of 0 means no drawable was given, so the default pressed-state background
        // is used.
        if (background == 0) {
            label.setBackgroundResource(R.drawable.selector_round_rect_press_gray_state);
        } else {
            label.setBackgroundResource(background);
        }
        // The checked state is shown through enabled, which the color and background selectors can
        // react to.
        label.setEnabled(isChecked);

        return label;
    }

    public static TextView createPromptText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.prompt_gray));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.font_size_s));
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    public static TitleImageView addTitleImage(Context context, ViewGroup parent, ViewGroup.LayoutParams params, String url, String title, @DrawableRes int titleImage) {
        TitleImageView imageView = new TitleImageView(context);
        imageView.setTitle(title, titleImage);
        // The view is added to parent before its image load starts.
        parent.addView(imageView, params);
        AppUtils.loadImageDefault(context, url, imageView);
        return imageView;
    }

    public static <T, V extends View> List<V> createViews(Class<V> clazz, List<T> items, ViewCreator<T, V> creator) {
        List<V> views = new ArrayList<>();
        for (T item : items) {
            views.add(creator.create(item));
        }

        return views;
    }

    public static <T, V extends CheckImageView<T>> List<V> createCheckViews(Class<V> clazz, List<T> items, ViewCreator<T, V> creator) {
        return createViews(clazz, items, creator);
    }

    public static <T, V extends View> void bindViews(int resId, ViewGroup group, List<T> items, ViewBinder<V, T> binder) {
        if (group == null) {
            return;
        }
        // A null list counts as empty, which hides every child.
        int count = items == null ? 0 : items.size();
        int count1 = group.getChildCount();
        // New children are inflated from resId through inflateImageView, so that layout's root
        // must be an ImageView.
        if (count > count1) {
            for (int i = 0; i < count - count1; i++) {
                group.addView(inflateImageView(group.getContext(), group, resId));
            }
        } else {
            // The start works out to count, so children from index count onward are hidden. With 2
            // items and 5 children, indexes 2 to 4 are hidden, and index 5 is past the end and
            // returns null, which the check skips.
            for (int i = count1 - (count1 - count); i <= count1; i++) {
                View view = group.getChildAt(i);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        // Without a binder, the group is still resized and hidden but no child is made visible or
        // filled.
        if (binder == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            T url = items.get(i);
            // Unchecked cast: the first count children must be of type V, or a ClassCastException
            // is thrown here.
            V view = (V) group.getChildAt(i);
            view.setVisibility(View.VISIBLE);
            binder.bind(view, url);
        }
    }


    public static <T, V extends View> void bindImageViews(ViewGroup group, List<T> items, ViewBinder<V, T> binder) {
        bindViews(R.layout.view_item_image_1, group, items, binder);
    }

    public static void bindImageList(@LayoutRes int layoutId, final ViewGroup images, List<String> data) {
        bindViews(layoutId, images, data, new ViewBinder<View, String>() {
            @Override
            public void bind(View itemView, String url) {
                // Children that are not ImageViews are made visible but get no image.
                if (itemView instanceof ImageView) {
                    AppUtils.loadImageDefault(images.getContext(), url, (ImageView) itemView);
                }
            }
        });
    }

    public static void bindImageUrls(final ViewGroup images, List<String> data) {
        bindImageViews(images, data, new ViewBinder<View, String>() {
            @Override
            public void bind(View itemView, String url) {
                if (itemView instanceof ImageView) {
                    AppUtils.loadImageDefault(images.getContext(), url, (ImageView) itemView);
                }
            }
        });
    }

    /**
     * Parameters are positional: bindViews passes the view first, while createCircleImageRow
     * declares it as ViewBinder<T, CircleImageView> and passes the item first.
     */
    public interface ViewBinder<V, T> {
        void bind(V view, T data);
    }

    public interface ViewCreator<T, V extends View> {
        V create(T data);
    }
}
