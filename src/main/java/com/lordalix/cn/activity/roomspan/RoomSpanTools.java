/*
 * Static helpers that append icons, badges, spacers and colored labels to a CharacterHelper.
 * Network icons share one pattern: a TextDrawable is created and appended at once, so its position
 * in the text is set. A NetDrawableTarget then links that drawable to a view, and the image is
 * loaded into it. Several helpers return without appending anything when the Activity is
 * destroyed, the text is empty, or the level or resource id is unsupported. Most sizes come from
 * the font_size_m dimension in pixels.
 */
package com.lordalix.cn.activity.roomspan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.ColorBuilder;
import com.ixrivex.common_data.utils.Logger;
import com.lordalix.cn.R;
import com.lordalix.cn.nav.AppConfig;

public class RoomSpanTools {

    private static final String TAG = "RoomSpanTools";

    /**
     * Returns before creating anything when the context is a destroyed Activity. A load exception
     * is printed and swallowed, which leaves the empty drawable in place, and the trailing space
     * is still appended.
     */
    public static void appendTextWithView(Context context, int width, int height,
                                          String icon, View view, CharacterHelper tag) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(
                context, width, height, true);
        drawable.setNoLeftPadding();
        tag.appendDrawable(drawable);
        CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
        target.setTarget(drawable, view);
        try {
            AppUtils.loadDrawableWithOptions(context, icon, false, target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tag.appendText(" ");
    }

    public static void appendStyledText(Context context, int colorValue, String text, CharacterHelper tag) {
        // The color is looked up before the empty check, but null or empty text appends nothing.
        ColorBuilder colorBuilder = AppConfig.vipLevel.getLevelColor(colorValue);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        tag.appendColorConfig(text, colorBuilder);
    }

    public static void appendChatMsgBg(Context context, int tabType, int reserved, String msg, Object bg,
                                       CharacterHelper tag) {
        // Uses the level-0 color in every case. An empty message is logged to file and skipped,
        // and tabType and bg are passed on to appendStretchBackground.
        ColorBuilder colorBuilder = AppConfig.vipLevel.getLevelColor(0);
        if (TextUtils.isEmpty(msg)) {
            Logger.logFile(TAG, "addChatMsgSpanBg: msg empty");
            return;
        }
        tag.appendStretchBackground(context, tabType, msg, colorBuilder, bg);
    }

    /**
     * Same flow as appendTextWithView, but the drawable is a size by size square built without the
     * extra boolean flag.
     */
    public static void appendSquareTextWithView(Context context, int size,
                                                String icon, View view, CharacterHelper tag) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(context, size, size);
        drawable.setNoLeftPadding();
        tag.appendDrawable(drawable);
        CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
        target.setTarget(drawable, view);
        try {
            AppUtils.loadDrawableWithOptions(context, icon, false, target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tag.appendText(" ");
    }

    public static void appendLevelIcon(Context context, int level, CharacterHelper tag) {
        // Only levels 1, 2 and 3 get an icon. With a 30px font the drawable is 60 by 36 (30 times
        // 2.0 and 30 times 1.2).
        if (!(level == 1 || level == 2 || level == 3)) {
            return;
        }
        int size = getMediumFontSize(context);
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(
                context, (int) (size * 2.0f), (int) (size * 1.2f));
        drawable.setDrawableRes(AppConfig.vipLevel.getLevelIcon(level));
        tag.appendDrawable(drawable);
    }

    public static void appendPlainText(Context context, String content, CharacterHelper tag) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int size = getMediumFontSize(context);
        // The content is drawn as white text inside the drawable. A 30px font gives a 60 by 30
        // box.
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(
                context, size * 2, size);
        drawable.setText(content);
        drawable.setTextColor(Color.WHITE);
        tag.appendDrawable(drawable);
    }

    /**
     * There is no empty check here, so a null or empty content still appends the trailing space.
     * The 0.9f is passed as the size argument of appendColorWithSize.
     */
    public static void appendColoredText(Context context, String content,
                                         @ColorRes int color, CharacterHelper tag) {
        int textColor = context.getResources().getColor(color);
        tag.appendColorWithSize(content, textColor, 0.9f);
        tag.appendText(" ");
    }

    /**
     * Same as appendSquareTextWithView except that setNoLeftPadding is not called.
     */
    public static void appendFixedSizeTextWithView(Context context, int size,
                                                   String icon, View view, CharacterHelper tag) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed()) {
                return;
            }
        }
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(context, size, size);
        tag.appendDrawable(drawable);
        CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
        target.setTarget(drawable, view);
        try {
            AppUtils.loadDrawableWithOptions(context, icon, false, target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        tag.appendText(" ");
    }

    /**
     * Has no destroyed-Activity check and no try/catch, so load exceptions reach the caller. No
     * trailing space is added.
     */
    public static void appendTextToTextView(Context context, int width, int height,
                                            String icon, CharacterHelper tag, TextView textView) {
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(context, width, height, true);
        tag.appendDrawable(drawable);
        CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
        target.setTarget(drawable, textView);
        AppUtils.loadDrawableWithOptions(context, icon, false, target);
    }

    public static void appendBadgeIcon(Context context, int level, CharacterHelper tag) {
        // Level 0 means no badge. With a 30px font the drawable is 90 by 50 (30 times 3, and 30
        // times 1.67 = 50.1 truncated).
        if (level == 0) {
            return;
        }
        int size = getMediumFontSize(context);
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(
                context, size * 3, (int) (size * 1.67f));
        // When a level URL exists, a placeholder image is shown until the loaded image is set into
        // the drawable, which is tied to the builder's own view. Otherwise a local icon is used,
        // and an id of 0 appends nothing.
        if (AppConfig.vipLevel.hasLevelUrl()) {
            drawable.setImageDrawable(context.getDrawable(R.drawable.layer_level_place_holder));
            tag.appendDrawable(drawable);
            CharacterHelper.NetDrawableTarget target = new CharacterHelper.NetDrawableTarget();
            target.setTarget(drawable, tag.getView());
            AppUtils.loadDrawableWithOptions(context, AppConfig.vipLevel.getLevelUrl(level), false, target);
        } else {
            int levelIcon = AppConfig.vipLevel.getLevelIcon(level);
            if (levelIcon != 0) {
                drawable.setContentDrawableKeepBounds(context.getResources().getDrawable(levelIcon));
                tag.appendDrawable(drawable);
            }
        }
    }

    public static void appendIconByState(Context context, int type, boolean enabled, CharacterHelper tag) {
        int size = getMediumFontSize(context);
        // A resource id of 0 means the type and state have no title icon, so nothing is appended.
        int iconResId = AppConfig.userTitle.resolveTitle(type, enabled);
        if (iconResId == 0) {
            return;
        }
        CharacterHelper.TextDrawable drawable = new CharacterHelper.TextDrawable(
                context, size * 2, size * 2);
        drawable.setDrawableRes(iconResId);
        tag.appendDrawable(drawable);
    }

    public static void appendSpacer(Context context, CharacterHelper tag) {
        int size = getMediumFontSize(context);
        // An empty square drawable that works as a fixed gap. A 30px font gives 39 by 39 (30 times
        // 1.3, truncated).
        int dimension = (int) (size * 1.3);
        tag.appendDrawable(new CharacterHelper.TextDrawable(context, (int) (size * 1.3), dimension));
    }

    public static void appendColoredLabel(Context context, String text,
                                          @ColorRes int color, CharacterHelper tag) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        tag.appendText(" ");
        // The text is passed through truncateText with a limit of 12 and padded with a space on
        // each side.
        tag.appendColorWithSize(AppUtils.truncateText(text, 12), AppUtils.getColor(color), 1.0f);
        tag.appendText(" ");
    }

    public static void appendLabelById(Context context, int labelLevel,
                                       String text, CharacterHelper tag) {
        // Resolves the color for the label level, then appends it with the shared label styling.
        ColorBuilder colorBuilder = AppConfig.vipLevel.getLevelColor(labelLevel);
        appendLabelWithStyle(context, text, colorBuilder, tag);
    }

    public static void appendDefaultLabel(Context context, String text, CharacterHelper tag) {
        appendColoredLabel(context, text, R.color.white, tag);
    }

    public static void appendLabelWithStyle(Context context, String text,
                                            ColorBuilder colorBuilder, CharacterHelper tag) {
        // Same padding and 12-character truncation as appendColoredLabel, but styled through a
        // ColorBuilder.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        tag.appendText(" ");
        tag.appendConfigScaled(AppUtils.truncateText(text, 12), colorBuilder, 1.0f);
        tag.appendText(" ");
    }

    private static int getMediumFontSize(Context context) {
        // getDimensionPixelSize gives a whole pixel count, so the scaled sizes above start from an
        // integer.
        return context.getResources().getDimensionPixelSize(R.dimen.font_size_m);
    }

    public static void appendTestColorLabel(Context context, String text, CharacterHelper tag) {
        // A label in the test_color resource, following the appendColoredLabel rules.
        appendColoredLabel(context, text, R.color.test_color, tag);
    }

    private static int getLabelHeight(Context context) {
        // Pixel height from the common_label_height_1 dimension.
        return context.getResources().getDimensionPixelSize(R.dimen.common_label_height_1);
    }
}
