/*
 * Builds a one-item vlayout section that shows a single inflated title row. The static factories
 * choose text size, left padding, gravity, layout background and text colour. All of them lead
 * into the six-argument private constructor, which inflates the row once and styles its TextView;
 * the Extras path then sets background, padding and typeface on the same helper. The stored layout
 * helper is what onCreateLayoutHelper returns, and the one inflated view is wrapped by every
 * holder, so binding does nothing and later changes go through setTitleText, setTitleColor and
 * applyDividers.
 */
package com.ixrivex.common_data.view.list.adapter;

import static android.graphics.Color.WHITE;
import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindFont;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.sysavia.common_lib.R;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;

public class M4Adapter extends BasePagingAdapter<CommonViewHolder> implements TypedViewAdapter.TitleProvider<String> {
    /**
     * Text size levels for the size argument; each maps to an integer resource applied as sp in
     * the main constructor, and any other value leaves the layout's own text size.
     */
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;

    /**
     * Padding levels pick a left padding dimension on the layout helper; -1 (NO_GRAVITY, also used
     * here as the no-padding value) matches no switch case, so no left padding is set.
     */
    public static final int PADDING_SMALL = 0;
    public static final int SIZE_LARGE = 2;

    /**
     * Means no gravity is applied, and the container keeps LinearLayoutCompat layout params
     * instead of VirtualLayoutManager ones.
     */
    public static final int NO_GRAVITY = -1;
    public static final int PADDING_LARGE = 2;
    public static final int PADDING_MEDIUM = 1;
    private static final String TAG7 = "M4Adapter";
    private final TextView titleText;
    /**
     * Returned by getTitle, which keeps reporting the constructor's title even after setTitleText
     * changes the shown text.
     */
    private String title;
    /**
     * Never null after construction; it is the instance onCreateLayoutHelper returns and the one
     * the Extras path mutates.
     */
    private LayoutHelper layoutHelper;
    private LinearLayoutCompat container;

    private M4Adapter(Context context, @IntRange(from = SIZE_SMALL, to = 2) int size, String title, LayoutHelper layoutHelper) {
        this(context, NO_GRAVITY, size, title, layoutHelper);
    }

    /**
     * Here color is a packed ARGB background for the new helper, not a text colour; createDefault
     * passes WHITE, so that section gets a white background, while 0 sets no background.
     */
    public static M4Adapter createStyled(Context context, int gravity, @IntRange(from = SIZE_SMALL, to = 2) int size, @IntRange(from = NO_GRAVITY, to = PADDING_LARGE) int padding, String title, int color) {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        if (color != 0)
            helper.setBgColor(color);
        switch (padding) {
            case PADDING_SMALL:
                helper.setPaddingLeft(context.getResources().getDimensionPixelSize(R.dimen.common_margin_5dp));
                break;
            case PADDING_MEDIUM:
                helper.setPaddingLeft(context.getResources().getDimensionPixelSize(R.dimen.common_margin));
                break;
            case PADDING_LARGE:
                helper.setPaddingLeft(context.getResources().getDimensionPixelSize(R.dimen.common_margin_15dp));
                break;
        }
        return new M4Adapter(context, gravity, size, title, helper);
    }

    public static M4Adapter createDefault(Context context, @IntRange(from = SIZE_SMALL, to = SIZE_LARGE) int size, @IntRange(from = NO_GRAVITY, to = PADDING_LARGE) int padding, String title) {
        return create(context, size, padding, title, WHITE);
    }

    public static M4Adapter create(Context context, @IntRange(from = SIZE_SMALL, to = 2) int size, @IntRange(from = NO_GRAVITY, to = PADDING_LARGE) int padding, String title, int color) {
        return createStyled(context, NO_GRAVITY, size, padding, title, color);
    }


    /**
     * Medium text, no gravity, no text colour, and a fresh helper with no background or padding.
     */
    public static M4Adapter createSimple(Context context, String title) {
        return new M4Adapter(context, title, new LinearLayoutHelper());
    }

    public static M4Adapter createPadded(Context context, @IntRange(from = NO_GRAVITY, to = PADDING_LARGE) int padding, String title, int color) {
        return create(context, SIZE_MEDIUM, padding, title, color);
    }

    public static M4Adapter createPaddedDefault(Context context, @IntRange(from = NO_GRAVITY, to = PADDING_LARGE) int padding, String title) {
        return create(context, SIZE_MEDIUM, padding, title, WHITE);
    }

    /**
     * Returns null instead of throwing when extras is null. A missing helper is created here and
     * stored back into extras, so the private constructor can set background and padding on it.
     */
    public static M4Adapter createFromExtras(Context context, Extras extras) {
        if (extras == null) {
            Logger.logDebugTag(TAG7, "createTitle: extras == null");
            return null;
        }
        if (extras.layoutHelper == null)
            extras.layoutHelper = new LinearLayoutHelper();
        return new M4Adapter(context, extras);

    }

    /**
     * The delegated call stores the same helper that the lines below mutate, so background and
     * padding set here reach onCreateLayoutHelper. Unset Extras fields are zero: gravity 0 is not
     * NO_GRAVITY, so gravity 0 is applied with VirtualLayoutManager params; textSize 0 gives
     * SIZE_SMALL; paddingLevel 0 adds the common_margin_5dp padding unless set to -1.
     */
    private M4Adapter(Context context, Extras extras) {
        this(context, extras.getGravity(), extras.getTextSize(), extras.getTitle2(), extras.getTextColor(), extras.getLayoutHelper());
        Typeface fontStyle = extras.getFontStyle();
        LinearLayoutHelper helper = extras.getLayoutHelper();

        int color1 = extras.getBgColor();
        int padding = extras.getPaddingLevel();
        if (color1 != 0)
            helper.setBgColor(color1);

        switch (padding) {
            case PADDING_SMALL:
                helper.setPaddingLeft(context.getResources().getDimensionPixelSize(R.dimen.common_margin_5dp));
                break;
            case PADDING_MEDIUM:
                helper.setPaddingLeft(context.getResources().getDimensionPixelSize(R.dimen.common_margin));
                break;
            case PADDING_LARGE:
                helper.setPaddingLeft(context.getResources().getDimensionPixelSize(R.dimen.common_margin_15dp));
                break;
        }
        // A null typeface keeps the layout's font.
        if (fontStyle != null)
            titleText.setTypeface(fontStyle);

    }

    /**
     * Passes NO_GRAVITY as the padding level, giving medium text, no left padding and color as the
     * layout background.
     */
    public static M4Adapter createTitled(Context context, String title, int color) {
        return createPadded(context, NO_GRAVITY, title, color);
    }

    public static M4Adapter createWithHelper(Context context, String title, LayoutHelper helper) {
        return new M4Adapter(context, title, helper);
    }

    /**
     * Medium text and no left padding, with the given gravity and color as the layout background.
     */
    public static M4Adapter createWithBackground(Context context, int gravity, String title, @ColorInt int color) {
        return createStyled(context, gravity, SIZE_MEDIUM, NO_GRAVITY, title, color);
    }

    /**
     * Unlike the background factories, color here is a resource id resolved for the title text; a
     * null helper is replaced by a fresh LinearLayoutHelper in the main constructor.
     */
    public static M4Adapter createColored(Context context, String title, @ColorRes int color, @Nullable LayoutHelper helper) {
        return new M4Adapter(context, title, color, helper);
    }


    /**
     * Exposes the inflated row container, the same view shown as this section's item.
     */
    @Override
    @Nullable
    public View getHeaderView() {
        return container;
    }

    private M4Adapter(Context context, int gravity, @IntRange(from = SIZE_SMALL, to = 2) int size, String title, LayoutHelper layoutHelper) {
        this(context, gravity, size, title, 0, layoutHelper);
    }

    /**
     * The row is inflated with a null parent, so explicit params fill the width and wrap the
     * height. When a gravity is given, those params are replaced by VirtualLayoutManager ones
     * before the gravity is set. A color of 0 skips the resource lookup and keeps the layout's
     * text colour.
     */
    private M4Adapter(Context context, int gravity, @IntRange(from = SIZE_SMALL, to = 2) int size, String title, int color, LayoutHelper layoutHelper) {
        this.title = title;

        this.layoutHelper = layoutHelper == null ? new LinearLayoutHelper() : layoutHelper;
        container = (LinearLayoutCompat) LayoutInflater.from(context).inflate(R.layout.vlayout_title, null);
        container.setLayoutParams(new LinearLayoutCompat.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        titleText = container.findViewById(R.id.tv_title);
        if (gravity != NO_GRAVITY) {
            container.setLayoutParams(new VirtualLayoutManager.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
            container.setGravity(gravity);
        }
        titleText.setText(title);
        if (color != 0)
            titleText.setTextColor(context.getResources().getColor(color));
        switch (size) {
            case SIZE_SMALL:
                titleText.setTextSize(COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.font_size_s));
                break;
            case SIZE_MEDIUM:
                titleText.setTextSize(COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.font_size_m));
                break;
            case SIZE_LARGE:
                titleText.setTextSize(COMPLEX_UNIT_SP, context.getResources().getInteger(R.integer.font_size_l));
                break;
        }
    }

    private M4Adapter(Context context, String title, LayoutHelper layoutHelper) {
        this(context, SIZE_MEDIUM, title, layoutHelper);
    }

    private M4Adapter(Context context, String title, int color, LayoutHelper layoutHelper) {
        this(context, NO_GRAVITY, SIZE_MEDIUM, title, color, layoutHelper);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {

    }

    /**
     * The section holds exactly one title row.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Wraps the title's parent view from the inflated layout instead of inflating into parent, so
     * every holder created shares that one view.
     */
    @Override
    @NonNull
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder((ViewGroup) (titleText.getParent()));
    }

    /**
     * Draws a divider after the container's last child, using the shape_line_divider_3 drawable.
     */
    public void applyDividers(Context context) {
        container.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_END);
        container.setDividerDrawable(context.getResources().getDrawable(R.drawable.shape_line_divider_3));
    }

    /**
     * Skipped when the inflated layout has no tv_title view.
     */
    public void setTitleText(String text) {
        if (titleText != null)
            titleText.setText(text);
    }

    public void setTitleColor(@ColorInt int color) {
        if (titleText != null)
            titleText.setTextColor(color);
    }

    /**
     * Mutable settings read once by the Extras constructor; fields never set stay zero or null.
     */
    public static class Extras {
        @BindFont.TypefaceStyle
        Typeface fontStyle;
        int gravity;
        @IntRange(from = SIZE_SMALL, to = 2)
        int textSize;
        @IntRange(from = NO_GRAVITY, to = PADDING_LARGE)
        int paddingLevel;
        int bgColor;
        String title;
        @ColorRes
        int textColor;
        LinearLayoutHelper layoutHelper;

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public int getBgColor() {
            return bgColor;
        }

        public Typeface getFontStyle() {
            return fontStyle;
        }

        public int getGravity() {
            return gravity;
        }

        public int getPaddingLevel() {
            return paddingLevel;
        }

        public int getTextColor() {
            return textColor;
        }

        public LinearLayoutHelper getLayoutHelper() {
            return layoutHelper;
        }

        /**
         * Returns the title set by setTitle.
         */
        public String getTitle2() {
            return title;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setFontStyle(Typeface fontStyle) {
            this.fontStyle = fontStyle;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }

        public void setPaddingLevel(int paddingLevel) {
            this.paddingLevel = paddingLevel;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setLayoutHelper(LinearLayoutHelper layoutHelper) {
            this.layoutHelper = layoutHelper;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }

    /**
     * Returns the helper fixed at construction, so every call yields the same instance carrying
     * the background and padding.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
