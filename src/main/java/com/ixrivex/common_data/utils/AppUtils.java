/*
 * Static helpers for an Android app, plus a lazily created singleton that owns the Application and
 * one private SharedPreferences file. The static methods cover several areas: input checks that
 * show toasts, joining and masking strings, wrappers around Glide image loads, click and operation
 * throttles that share static timestamps, date ranges, process and device queries, and screen
 * sizes. The instance methods read and write fixed keys in the preferences file. init(Application)
 * must therefore run on the singleton before any of them, and before dp2px, dpToPxFloat, getColor,
 * getWifiIp or any helper that falls back to the stored application. The nested BackKeyExit turns
 * a pair of back presses into shutting the app down.
 */
package com.ixrivex.common_data.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavia.common_lib.AppBase;
import com.sysavia.common_lib.CommonManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;
import com.ixrivex.common_data.helper.LifeCycleHelper2;
import com.ixrivex.common_data.view.BannerImageLoader;
import com.ixrivex.common_data.view.LabelView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Instances come only from getInstance. The static helpers need no instance, but the preference
 * accessors and density conversions depend on the fields that init fills in.
 */
public class AppUtils {
    private static final String TAG = "Utils";
    /**
     * text must not be null. The suffix is not counted against max, so max 5 with "..." gives up to
     * 8 chars.
     */
    public static String truncateWithSuffix(String text, int max, String suffix) {
        // Example: ("abcdefg", 3, "...") gives "abc...", while a max of 10 returns the text
        // unchanged.
        return text.length() > max ? text.substring(0, max) + suffix : text;
    }

    public static void hideViews(View... views) {
        // Nothing happens until CommonManager's host reports it is ready. The views are not
        // checked for null here, so a null entry throws, unlike in setVisibility and setVisible.
        if (!CommonManager.getHost().isReady()) return;
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppUtils instance;

    private AppUtils() {
    }

    /**
     * Only a context that is itself an Activity can be reported destroyed. A wrapper around an
     * Activity, any other context, and null all give false.
     */
    public static boolean isActivityDestroyed(Context context) {

        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike isActivityDestroyed, this also treats a finishing Activity as invalid and looks one
     * level into a ContextWrapper's base context. A context that leads to no Activity, and null,
     * is reported valid.
     */
    public static boolean isContextInvalid(Context context) {
        boolean invalid = false;
        // Activity is itself a ContextWrapper, so it is excluded here; a direct Activity is
        // handled by the second branch instead.
        if (context instanceof ContextWrapper && !(context instanceof Activity)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                Activity activity = (Activity) base;
                invalid = activity.isDestroyed() || activity.isFinishing();

            }
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            invalid = activity.isDestroyed() || activity.isFinishing();
        }
        return invalid;
    }

    /**
     * Returns true, meaning invalid, when the number is empty or fails checkPhone, and a toast is
     * shown in either case.
     */
    public static boolean isPhoneInvalid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils2.showShortToast("输入手机号");
            return true;
        }
        if (!checkPhone(phone)) {
            ToastUtils2.showShortToast("请输入正确的手机号");
            return true;
        }

        return false;
    }

    /**
     * Accepts exactly 11 characters: "13" through "19" followed by nine digits. A number starting
     * with 15 passes and one starting with 12 fails. Empty input returns false without a toast,
     * while a wrong length or pattern shows one.
     */
    public static boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        if (phone.length() != 11) {
            ToastUtils2.showShortToast("手机号应为11位数");
            return false;
        }
        boolean matches = Pattern.compile("^((13)|(14)|(15)|(16)|(17)|(18)|(19))\\d{9}$").matcher(phone).matches();
        if (!matches) {
            ToastUtils2.showShortToast("请填入正确的手机号");
        }
        return matches;
    }

    /**
     * The length check runs first, so a password outside 6 to 20 characters gets its own toast
     * before the pattern is tried. Empty or null input returns false silently.
     */
    public static boolean checkPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        if (password.length() >= 6 && password.length() <= 20) {
            // The lookaheads reject a string of only digits and require at least one ASCII letter.
            // The character class then allows digits, letters and the listed symbols, 6 to 20 in
            // total. "123456" fails, "abc123" passes, and "abc 123" fails on the space.
            boolean matches = Pattern.compile("^(?![0-9]+$)(?=.*[a-zA-Z])[0-9a-zA-Z~!@#$%^&*.]{6,20}$")
                    .matcher(password).matches();
            if (!matches) {
                Toast.makeText(context, "请填入正确的密码", Toast.LENGTH_SHORT).show();
            }
            return matches;
        }
        Toast.makeText(context, "请输入正确的密码", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Reports a non-phone when the lowercased CPU info contains either of the two vendor words
     * checked below. The raw info is also written to the file log.
     */
    public static boolean isNotRealPhone() {
        String cpuInfo = AppUtils.getCpuInfo();
        Logger.logFile(TAG, "checkIsNotRealPhone: " + cpuInfo);
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    /**
     * 读取/proc/cpuinfo，返回小写内容
     */
    public static String getCpuInfo() {
        // Runs cat on /proc/cpuinfo as a child process and joins its lines with no separator
        // before lowercasing. An IOException leaves the empty result.
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            Process process = new ProcessBuilder(args).start();
            StringBuffer buffer = new StringBuffer();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            return buffer.toString().toLowerCase();
        } catch (IOException e) {
        }
        return result;
    }


    public static StringBuilder joinWithSpace(List<? extends String> list) {
        return joinList(list, " ");
    }

    public static StringBuilder joinList(List<? extends String> list, String append) {
        // A null or empty list returns null, not an empty builder. Null or empty elements are
        // dropped by appendWithSeparator, so ["a", "", "b"] joined with "," gives "a,b".
        if (list != null && list.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);
                appendWithSeparator(url, append, stringBuilder);

            }
            return stringBuilder;
        }
        return null;
    }


    /**
     * Unlike joinList, a null element is logged and skipped before it reaches the mapper. An empty
     * list gives an empty builder and a null list throws. Mapped texts are comma-joined, and empty
     * ones are dropped.
     */
    public static <M> StringBuilder joinMapped(List<M> modelList, StringConverter<M> mapper) {
        StringBuilder stringBuilder = new StringBuilder();
        for (M item : modelList) {
            if (item != null) {
                String text = mapper.convert(item);
                appendComma(text, stringBuilder);
            } else {
                Logger.logDebugTag(TAG, "concatStr: element null !!");
            }
        }
        return stringBuilder;
    }

    public static void appendComma(String text, StringBuilder stringBuilder) {
        appendWithSeparator(text, ",", stringBuilder);
    }


    /**
     * A separator is written only when the builder already holds text, so an empty builder never
     * starts with one. A builder passed in already filled gets a separator before the first new
     * piece. An empty split falls back to a single space, and an empty text adds nothing.
     */
    public static void appendWithSeparator(String text, String split, StringBuilder stringBuilder) {
        if (TextUtils.isEmpty(split)) {
            split = " ";
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (stringBuilder.length() != 0) {
            stringBuilder.append(split);
        }
        stringBuilder.append(text);
    }

    @Nullable
    public static StringBuilder joinJsonEntries(JSONObject jsonObject, String split) {
        if (jsonObject != null && jsonObject.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            Set<Map.Entry<String, Object>> entries = jsonObject.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                // Each entry becomes key=value using the value's string form, in the order the
                // JSONObject's entry set yields. A null or empty object returns null.
                String setStr = String.format("%s=%s", entry.getKey(),entry.getValue());
                appendWithSeparator(setStr, split, stringBuilder);
            }
            return stringBuilder;
        }
        return null;
    }
    /**
     * Maps one list element to its text for joinMapped.
     */
    public interface StringConverter<T> {
        String convert(T model);
    }

    /**
     * Stops at the first null; with no arguments the result is false.
     */
    public static <T> boolean hasNull(T... items) {
        boolean found = false;
        for (T item : items) {
            if (item == null) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static boolean isEmptyText(CharSequence sequence) {
        return TextUtils.isEmpty(sequence);
    }

    /**
     * True as soon as one list is null or has no elements; with no arguments the result is false.
     */
    public static <T extends List<?>> boolean hasEmptyList(T... lists) {
        boolean found = false;
        for (List<?> list : lists) {
            if (list == null || list.size() == 0) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * True when at least one text is non-empty, and false with no arguments. isAllEmpty below
     * returns the exact opposite for every input, including no arguments.
     */
    public static boolean hasNonEmpty(String... texts) {
        boolean found = false;
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static boolean isAllEmpty(String... texts) {
        boolean allEmpty = true;
        for (String text : texts) {
            if (!TextUtils.isEmpty(text)) {
                allEmpty = false;
                break;
            }
        }
        return allEmpty;
    }

    /**
     * With no arguments the items count as all null.
     */
    public static boolean isAllNull(Object... items) {
        if (items.length == 0) {
            return true;
        }
        boolean allNull = true;
        for (Object item : items) {
            if (item != null) {
                allNull = false;
                break;
            }
        }
        return allNull;
    }

    /**
     * Copies every field declared by oldObject's own class from newObject into oldObject, private
     * ones included through setAccessible, then returns oldObject. Inherited fields are not
     * touched. An access failure on one field is printed and the loop continues with the rest.
     */
    public static <T> T copyFields(T oldObject, T newObject) {
        Class<?> cls = oldObject.getClass();
        Field[] fields = cls.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            try {
                Object val = field.get(newObject);
                field.set(oldObject, val);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return oldObject;
    }

    /**
     * Parses both times as yyyy-MM-dd HH:mm and returns the gap in hours as text. Ninety minutes
     * apart gives "1.5", and an end before the start gives a negative value. A parse failure
     * returns the empty string.
     */
    public static String hoursBetween(String startTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        try {
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            long millis = Long.parseLong(Long.toString(endDate.getTime() - startDate.getTime()));
            // Dividing by 3,600,000 as a float keeps fractional hours instead of truncating to
            // whole ones.
            float hour = millis / (1000 * 60 * 60f);
            result = Float.toString(hour);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Example: 125 gives "2分5秒" and 45 gives "0分45秒". A negative value is clamped to 0 seconds in
     * the second branch.
     */
    public static String formatSeconds(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        if (seconds > 60) {
            return formatString("%s分%s秒", minute, second);
        } else {
            return formatString("0分%s秒", Math.max(seconds, 0));
        }
    }


    /**
     * Builds an 84-byte chunk in native byte order: four header bytes, seven zero ints, two x and
     * two y divider ints, and nine colour ints (4 + 28 + 16 + 36 = 84). The dividers mark a
     * one-pixel stretch region at the bitmap's centre, so a 100 x 40 bitmap gives x 50..51 and y
     * 20..21.
     */
    public static byte[] buildNinePatchChunk(Bitmap bitmap) {
        // 横向可拉伸区域
        int[] xDivs = new int[]{bitmap.getWidth() / 2, bitmap.getWidth() / 2 + 1};

        // 纵向可拉伸区域
        int[] yDivs = new int[]{bitmap.getHeight() / 2, bitmap.getHeight() / 2 + 1};

        // The size is exact, so adding a put without enlarging the allocation throws
        // BufferOverflowException.
        ByteBuffer buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
        buffer.put((byte) 0x01);
        buffer.put((byte) 0x02); // x轴拉伸数组大小
        buffer.put((byte) 0x02); // y轴拉伸数组大小
        buffer.put((byte) 0x09); // 颜色数量
        buffer.putInt(0x00);
        buffer.putInt(0x00);
        buffer.putInt(0x00);
        buffer.putInt(0x00);
        buffer.putInt(0x00);
        buffer.putInt(0x00);
        buffer.putInt(0x00);

        // Put X1, X2
        buffer.putInt(xDivs[0]);
        buffer.putInt(xDivs[1]);

        // Put Y1, Y2
        buffer.putInt(yDivs[0]);
        buffer.putInt(yDivs[1]);

        // 9个颜色值
        for (int i = 0; i < 9; ++i) {
            buffer.putInt(0x1);
        }

        return buffer.array();
    }


    public static <T extends View> void loadDrawableInto(@DrawableRes int placeHolderAndError
            , T imageView, Object urlWebpModel
            , CustomViewTarget<T, Drawable> target) {

        RequestOptions requestOptions = new RequestOptions();
        // -1 means no placeholder, error or fallback drawable; any other id is used for all three.
        if (placeHolderAndError != -1) {
            requestOptions.placeholder(placeHolderAndError);
            requestOptions.error(placeHolderAndError);
            requestOptions.fallback(placeHolderAndError);
        }

        // The load times out after 3000 ms and fades in over 200 ms. The result goes to the
        // caller's custom target rather than straight into the view.
        RequestBuilder<Drawable> requestBuilder = Glide.with(imageView)
                .load(urlWebpModel)
                .timeout(3000)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(200));

        requestBuilder.into(target);
    }

    public static void dismissDialogFragment(Fragment fragment) {
        // Only a visible DialogFragment is dismissed. dismissAllowingStateLoss lets this run after
        // the host has saved its state without throwing.
        if (fragment != null && fragment.isVisible() && fragment instanceof DialogFragment) {
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Dismisses each tagged dialog found in the manager. Empty tags are logged and skipped, tags
     * with no fragment are ignored, and a null manager or null tag array does nothing.
     */
    public static void dismissDialogs(FragmentManager fragmentManager, String... tags) {
        if (fragmentManager == null) {
            Logger.logVerbose(TAG, "dialogDismiss: fragmentManager == null");
            return;
        }
        if (null != tags) {
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    Logger.logFile(TAG, "dialogDismiss: TextUtils.isEmpty(tag)");
                    continue;
                }
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                dismissDialogFragment(fragment);
            }

        }
    }

    private static RequestOptions requestOptions;

    /**
     * Loads the model into the view's background instead of an image drawable, because the custom
     * target routes every outcome to setBackground. One resource serves as placeholder, error and
     * fallback drawable; the fallback is used when the model is null.
     */
    public static void setBackgroundImage(@DrawableRes int error, View view, Object model) {
        CustomViewTarget<View, Drawable> target = new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                this.view.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                this.view.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                this.view.setBackground(resource);
            }
        };
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(error)
                .error(error)
                .fallback(error);
        Glide.with(view)
                .load(model)
                .timeout(3000)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .into(target);
    }

    /**
     * Uses CommonManager's default image resource as placeholder, error and fallback.
     */
    public static void setBackgroundImageDefault(View view, String model) {
        setBackgroundImage(CommonManager.getInstance().getDefaultImageRes(), view, model);
    }

    /**
     * The resource id passed as placeholder, error and fallback comes from the host's getTitle().
     */
    public static void setBackgroundImageFromConfig(View view, String model) {
        setBackgroundImage(CommonManager.getHost().getTitle(), view, model);
    }

    /**
     * Forwards to loadRoundedImageFull with its boolean set to true.
     */
    public static void loadRoundedImage(Context context, float radius, Object model, ImageView imageView, Object placeHolderAndError) {
        loadRoundedImageFull(context, radius, true, model, imageView, placeHolderAndError);
    }

    public static void loadImageDefault(Context context, Object model, ImageView imageView) {
        // A null view returns before any request is built.
        if (null == imageView) return;
        loadImageFallback(context, model, imageView, CommonManager.getInstance().getDefaultImageRes());
    }

    public static void loadImageNoCrop(Context context, Object model, ImageView imageView) {
        loadImageWithOptions(context, model, imageView, CommonManager.getInstance().getDefaultImageRes(), false);
    }

    public static void loadRoundedImageDefault(Context context, float radius, Object model, ImageView imageView) {
        loadRoundedImage(context, radius, model, imageView, CommonManager.getInstance().getDefaultImageRes());
    }

    public static <T extends View> void loadImageInto(T imageView, Object model, CustomViewTarget<T, Drawable> target) {
        loadDrawableInto(CommonManager.getInstance().getDefaultImageRes(), imageView, model, target);
    }

    /**
     * Passes radius 1 and the caller's flag to loadRoundedImageFull, with the default image as
     * placeholder.
     */
    public static void loadImageConditional(Context context, boolean b, Object model, ImageView imageView) {
        loadRoundedImageFull(context, 1, b, model, imageView, CommonManager.getInstance().getDefaultImageRes());
    }

    /**
     * Returns without loading when the context is a destroyed Activity, since Glide.with rejects
     * one, or when the view is null. Any exception while building or starting the request is
     * printed instead of thrown.
     */
    public static void loadRoundedImageFull(Context context, float radius, boolean b, Object model,
                                            ImageView imageView, Object placeHolderAndError) {
        if (AppUtils.isActivityDestroyed(context)) {
            return;
        }

        if (null != imageView) {
            try {
                RequestBuilder<Drawable> builder = Glide.with(context)
                        .load(model);
                // Only a non-zero Integer sets a placeholder. Any other object, including a
                // Drawable, leaves the request without one. The extra error request loads the same
                // resource itself after a failed main load.
                if (placeHolderAndError instanceof Integer) {
                    Integer rs = (Integer) placeHolderAndError;
                    if (rs != 0) {
                        builder.placeholder(rs)
                                .error(rs)
                                .error(Glide.with(context).load(rs).placeholder(rs));
                    }
                }
                builder.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Radius 1 goes through loadRoundedImage, which passes true as the flag to
     * loadRoundedImageFull.
     */
    public static void loadImageFallback(Context context, Object model, ImageView imageView, Object fallback) {
        loadRoundedImage(context, 1, model, imageView, fallback);
    }

    /**
     * Uses the default image resource as placeholder and error, and skips the memory cache when
     * the flag is set.
     */
    public static void loadImageWithFlag(Context context, Object model, ImageView imageView, boolean skipMemoryCache) {
        loadImageWithOptions(context, model, imageView, CommonManager.getInstance().getDefaultImageRes(), skipMemoryCache);
    }

    public static void loadImageSkipCache(Context context, Object model, ImageView imageView, boolean skipMemoryCache,
                                          Object placeHolderAndError) {
        loadImageWithOptions(context, model, imageView, placeHolderAndError, skipMemoryCache);
    }

    /**
     * Keeps the memory cache in use; otherwise identical to loadWebpAnimation.
     */
    public static void loadWebpAnimationDefault(Context context, Object model, ImageView imageView,
                                                @NonNull Animatable2Compat.AnimationCallback callback) {
        loadWebpAnimation(context, model, false, imageView, callback);
    }

    /**
     * 加载GIF或WebP动图，只播放一次
     */
    public static void loadAnimatedImage(Context context, Object model, ImageView imageView, boolean skipMemoryCache,
                                         @NonNull Animatable2Compat.AnimationCallback callback) {
        // The listener only adjusts the drawable. Returning false from both callbacks lets Glide
        // still place the image or the error drawable in the view.
        Glide.with(context)
                .load(model)
                .skipMemoryCache(skipMemoryCache)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // Both animated types are limited to one loop and given the callback,
                            // so the caller hears when playback ends. A static image gets neither.
                            if (resource instanceof GifDrawable) {
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                gifDrawable.setLoopCount(1);
                                gifDrawable.registerAnimationCallback(callback);
                            } else if (resource instanceof WebpDrawable) {
                                WebpDrawable webpDrawable = (WebpDrawable) resource;
                                webpDrawable.setLoopCount(1);
                                webpDrawable.registerAnimationCallback(callback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadWebpAnimation(Context context, Object model, boolean skipMemoryCache, ImageView imageView, @NonNull Animatable2Compat.AnimationCallback
            callback) {
        // The same instance is passed to optionalTransform and, wrapped in WebpDrawableTransformation,
        // registered for WebpDrawable, so animated WebP frames get it as well.
        com.bumptech.glide.load.resource.bitmap.FitCenter transformation = new com.bumptech.glide.load.resource.bitmap.FitCenter();
        // Unlike loadAnimatedImage, the ready resource is cast straight to WebpDrawable. A GIF or
        // static image raises a ClassCastException, which is caught and printed, and the image
        // still shows without the callback.
        Glide.with(context)
                .load(model)
                .skipMemoryCache(skipMemoryCache)
                .optionalTransform(transformation)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            WebpDrawable webpDrawable = (WebpDrawable) resource;
                            webpDrawable.setLoopCount(1);
                            webpDrawable.registerAnimationCallback(callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return false;
                    }
                })
        .into(imageView);
    }

    /**
     * Same flow as loadRoundedImageFull plus the skipMemoryCache flag. With the flag set, Glide
     * bypasses its in-memory cache for this load but can still use the disk cache.
     */
    public static void loadImageWithOptions(Context context, Object model,
                                            ImageView imageView, Object placeHolderAndError, boolean skipMemoryCache) {
        if (AppUtils.isActivityDestroyed(context)) {
            return;
        }

        if (null != imageView) {
            try {
                RequestBuilder<Drawable> builder = Glide.with(context)
                        .load(model)
                        .skipMemoryCache(skipMemoryCache);
                //仅仅是设置了图片的加载途中或加载失败后的显示
                if (placeHolderAndError instanceof Integer) {
                    Integer rs = (Integer) placeHolderAndError;
                    if (rs != 0) {
                        builder.placeholder(rs)
                                .error(rs)
                                .error(Glide.with(context).load(rs).placeholder(rs));
                    }
                }
                builder.into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadGifImage(Context context, Object model, ImageView imageView) {
        // asGif decodes the model only as a GIF, with no placeholder, no destroyed-Activity check
        // and no null check on the view.
        Glide.with(context).asGif().load(model).into(imageView);
    }

    /**
     * Same options as loadDrawableInto, but bound to a Context and to a CustomTarget that has no
     * view, so the caller decides where the drawable goes.
     */
    public static void loadImageWithTarget(@DrawableRes int placeHolderAndError
            , Context context, Object urlWebpModel
            , com.bumptech.glide.request.target.CustomTarget<Drawable> target) {

        RequestOptions requestOptions = new RequestOptions();
        if (placeHolderAndError != -1) {
            requestOptions.placeholder(placeHolderAndError);
            requestOptions.error(placeHolderAndError);
            requestOptions.fallback(placeHolderAndError);
        }


        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(urlWebpModel)
                .timeout(3000)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade(200));

        requestBuilder.into(target);
    }

    public static void loadImageWithRoundCorners(Context context, String path, boolean skipMemoryCache
            , @NonNull Target<Drawable> simpleTarget, @DimenRes int radiusRes) {
        if (AppUtils.isActivityDestroyed(context)) {
            return;
        }

        RequestBuilder<Drawable> builder = Glide.with(context).load(path);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image. The radius is read from a dimension resource as whole pixels.
        builder.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(context.getResources().getDimensionPixelSize(radiusRes)));
        builder.skipMemoryCache(skipMemoryCache).into(simpleTarget);
    }

    public static void loadImage(Context context, String path, boolean skipMemoryCache
            , @NonNull Target<Drawable> simpleTarget) {
        if (AppUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(path);
        RequestManager requestManager = Glide.with(context);
        int launcherRes = com.sysavia.common_lib.R.mipmap.ic_launcher;
        // A failed load falls back to a second request for the launcher icon. The circle crop and
        // the memory-cache flag are then set on the builder that error() returned, and that
        // builder is sent to the target.
        RequestBuilder<Drawable> errorBuilder = builder.error(requestManager.load(launcherRes).placeholder(launcherRes));
        errorBuilder.apply(new RequestOptions()
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()));
        errorBuilder.skipMemoryCache(skipMemoryCache);
        errorBuilder.into(simpleTarget);
    }

    /**
     * Uses CommonManager's footer resource as placeholder, error and fallback.
     */
    public static void loadBitmapInto(View view, String path, com.bumptech.glide.request.target.SimpleTarget<Bitmap> bitmap) {
        loadBitmapWithPlaceholder(view, path, bitmap, CommonManager.getInstance().getFooterRes());
    }

    public static void loadBitmapWithPlaceholder(View view, String path,
                                                 com.bumptech.glide.request.target.SimpleTarget<Bitmap> bitmap, @DrawableRes int placeholderRes) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .fallback(placeholderRes);
        // asBitmap hands the target a decoded Bitmap, so an animated source arrives as a single
        // still frame.
        Glide.with(view)
                .asBitmap()
                .load(path)
                .apply(options)
                .into(bitmap);
    }

    public static void loadDrawable(Context context, String path,
                                    @NonNull Target<Drawable> simpleTarget) {
        // Keeps the memory cache in use.
        loadDrawableWithOptions(context, path, false, simpleTarget);
    }

    /**
     * Returns without loading when the context is a destroyed Activity.
     */
    public static void loadDrawableWithOptions(Context context, String path, boolean skipMemoryCache,
                                               @NonNull Target<Drawable> simpleTarget) {
        if (AppUtils.isActivityDestroyed(context)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(path);
        builder.skipMemoryCache(skipMemoryCache).into(simpleTarget);
    }

    /**
     * 预先下载图片到磁盘缓存
     */
    public static void preloadImage(Context context, String url) {
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded resource on disk, and
        // preload() fetches them without any view or target.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
    }

    /**
     * Every debug-button overload ends in addDebugButtonCore. It passes either the activity or the
     * view group with the other set to null, uses tag "TEST" when none is given, and uses view id
     * 0 in addDebugButtonSimple.
     */
    public static void addDebugButtonInActivity(@Nullable Activity activity, String tag, int viewId, View.OnClickListener listener) {
        addDebugButtonCore(activity, null, tag, viewId, listener);
    }
    public static void addDebugButton(@Nullable ViewGroup viewGroup, String tag, int viewId, View.OnClickListener listener) {
        addDebugButtonCore(null, viewGroup, tag, viewId, listener);
    }

    public static void addDebugButtonDefault(@Nullable ViewGroup viewGroup, int viewId, View.OnClickListener listener) {
        addDebugButton(viewGroup, "TEST", viewId, listener);
    }
    public static void addDebugButtonActivity(@Nullable Activity activity, int viewId, View.OnClickListener listener) {
        addDebugButtonCore(activity, null, "TEST", viewId, listener);
    }

    public static void addDebugButtonSimple(@Nullable ViewGroup viewGroup, View.OnClickListener listener) {
        addDebugButtonDefault(viewGroup, 0, listener);
    }

    public static void addDebugButtonCore(@Nullable Activity activity, @Nullable ViewGroup viewGroup, String tag,
                                          int viewId, View.OnClickListener listener) {
    }

    /**
     * Turns back presses into an app exit. onKeyExit hands the back key straight to a callback,
     * while handleBackKey needs a second press within 700 ms before shutting the process down.
     */
    public static class BackKeyExit {
        private static volatile BackKeyExit instance;
        /**
         * Time of the last press that showed the hint. Starting at 0 means the first press always
         * shows it.
         */
        private long lastBackPressTime;

        public interface ExitCallback {
            void onExit();
        }

        private BackKeyExit() {
        }

        /**
         * Returns true only when a callback is given and the key is back, after the callback has
         * run. The event itself is not inspected, so repeats also trigger it.
         */
        public static boolean onKeyExit(int keyCode, KeyEvent event, ExitCallback exitCallback) {
            boolean result = false;
            if (null == exitCallback) {
                return result;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitCallback.onExit();
                result = true;
            }
            return result;
        }

        public static BackKeyExit getInstance() {
            if (instance == null) {
                synchronized (BackKeyExit.class) {
                    if (instance == null) {
                        instance = new BackKeyExit();
                    }
                }
            }
            return instance;
        }

        public static boolean handleBackKey(Activity activity, int keyCode, KeyEvent event) {
            // Auto-repeat events are ignored, so holding the key does not count as a second press.
            // The back key is consumed (true) whether or not the app exits.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                BackKeyExit.getInstance().exitOnDoubleBack(activity);
                return true;
            }
            return false;
        }

        public void exitOnDoubleBack(Activity activity) {
            // A press more than 700 ms after the recorded one shows the hint and records the time;
            // a press within 700 ms exits. Presses at t and t+500 exit, while at t and t+900 the
            // second press only shows the hint again.
            if ((System.currentTimeMillis() - lastBackPressTime) > 700) {
                Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Each exit stage sits in its own try, so a failure is logged and the next,
                // harsher stage still runs. The stages are: report to analytics and finish the
                // activities, kill the other listed processes and then this one, and finally
                // System.exit.
                try {
                    MobclickAgent.onKillProcess(activity);
                    activity.finish();
                    LifeCycleHelper2.finishAll();
                } catch (Exception e) {
                    Logger.logWithException(TAG, "exit: safe ", e);
                }
                try {
                    ActivityManager activityMgr = (ActivityManager)
                            AppBase.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityMgr.getRunningAppProcesses();
                    // Every other pid in the running-process list is killed before this process's
                    // own pid, because killing its own pid first would end the loop.
                    for (ActivityManager.RunningAppProcessInfo appTask : appProcesses) {
                        int pid = appTask.pid;
                        if (android.os.Process.myPid() != pid)
                            android.os.Process.killProcess(pid);
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                } catch (Exception e) {
                    Logger.logWithException(TAG, "exit: force ", e);
                }
                try {
                    System.exit(0);
                } catch (Exception e) {
                    Logger.logWithException(TAG, "exit: force 1 ", e);
                }

            }

        }

    }

    /**
     * Null entries are skipped; visibility is any View constant.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (null != view) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setVisible(boolean visible, View... views) {
        // false maps to GONE, not INVISIBLE, so hidden views give up their layout space.
        int vs = visible ? View.VISIBLE : View.GONE;
        for (View view : views) {
            if (null != view) {
                view.setVisibility(vs);
            }
        }
    }

    @Px
    public static int dp2px(int dpValue) {
        // Needs init() to have run, because the density comes from the singleton's cached
        // displayMetrics. Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75
        // is 27.5 + 0.5, which gives 28 px.
        return (int) (dpValue * AppUtils.getInstance().displayMetrics.density+0.5f);
    }

    /**
     * Reads the density from the given context instead of the cached metrics, so init is not
     * needed.
     */
    public static int dpToPx(Context mContext, int dpValue) {
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        int px = (int) (dpValue * outMetrics.density+0.5f);
        return px;
    }
    @Px
    public static int dpToPxFloat(float dpValue) {
        return (int) (dpValue * AppUtils.getInstance().displayMetrics.density+0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font scale: 14 sp at scaledDensity 3.0 gives
     * 42 px.
     */
    public static int sp2px(Context context, int spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean isFastClick() {
        // Shares lastTickTime with isFastClickWithin, isFastClick3s and resetThrottle, so a call
        // to any of them affects the others.
        return isFastClickWithin(DEFAULT_DELAY_MS);
    }

    /**
     * Time of the last accepted tick for the click guards; 0 means none yet.
     */
    private static long lastTickTime;

    public static boolean isFastClickWithin(int delay) {
        long now = System.currentTimeMillis();
        // True while less than delay ms have passed since the last accepted call, and only
        // accepted calls move the mark. With delay 3000 and a tick accepted at 0, calls at 1000
        // and 2500 return true. A call at 3100 returns false and becomes the new mark.
        boolean fast = now - lastTickTime < delay;
        if (!fast) {
            lastTickTime = now;
        }
        return fast;
    }

    /**
     * The opposite sense to isFastClick: returns true, and records the time, when at least 3000 ms
     * have passed since the last accepted tick.
     */
    public static boolean isFastClick3s() {
        long now = System.currentTimeMillis();
        boolean passed = now - lastTickTime >= 3000;
        if (passed) {
            lastTickTime = now;
        }
        return passed;
    }

    public static void resetThrottle() {
        // Resetting to 0 makes the next click check pass at once.
        lastTickTime = 0;
    }

    /**
     * Kept apart from lastTickTime, so frame throttling and the click guards do not disturb each
     * other.
     */
    private static long lastThrottleTime;

    public static boolean isFrameThrottled() {
        // 16 ms is roughly one frame at 60 frames per second.
        return isThrottledMillis(16);
    }

    /**
     * Returns true while less than millis have passed since the last call that returned false.
     * Only those calls update the mark.
     */
    public static boolean isThrottledMillis(int millis) {
        long timeMillis = System.currentTimeMillis();
        if (timeMillis - lastThrottleTime < millis) {
            return true;
        }
        lastThrottleTime = timeMillis;
        return false;
    }

    /**
     * Empty or null input gives an empty string. Longer text is cut to maxLength characters and
     * two dots are appended, so ("abcdef", 4) gives "abcd..".
     */
    public static String truncateEnd(String content, int maxLength) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String newContent = content;
        if (content.length() > maxLength) {
            content.lastIndexOf("..");
            newContent = newContent.substring(0, maxLength) + "..";
        }
        return newContent;
    }

    public static String maskIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return idCard;
        }
        if (idCard.length() < 15) {
            return idCard;
        }
        StringBuilder sb = new StringBuilder(idCard);
        // Text shorter than 15 characters comes back unmasked. Otherwise characters 3 to 14 become
        // 12 asterisks: an 18-character value keeps its first 3 and last 3, and a 15-character
        // value keeps only its first 3.
        sb.replace(3, 15, "************");
        return sb.toString();
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return phone;

        }
        // Only an 11-character value is masked. Characters 3 to 6 become four asterisks, so
        // "12345678901" becomes "123****8901".
        if (phone.length() != 11) {
            return phone;
        }
        StringBuilder sb = new StringBuilder(phone);
        sb.replace(3, 7, "****");
        return sb.toString();
    }

    public static String maskMiddle(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        final int middleHalfMore = name.length();
        StringBuffer sb = new StringBuffer();
        int count = 4;
        for (int i = 0; i < middleHalfMore; i++) {
            // Keeps the first four and last four characters and writes at most four asterisks for
            // the middle, dropping any further middle characters. "abcdefghijkl" becomes
            // "abcd****ijkl", a 14-character value also shows four asterisks, and 8 characters or
            // fewer come back unchanged.
            if (i < 4 || i >= middleHalfMore - 4) {
                sb.append(name.charAt(i));
            } else {
                if (count > 0) {
                    sb.append("*");
                } else {
                    sb.append("");
                }
                count--;
            }

        }
        return sb.toString();
    }

    public static String truncateText(String text, int maxLength) {
        // Same result as truncateEnd, including the two-dot suffix.
        return truncateEnd(text, maxLength);
    }

    public static String formatDate(long timeMillis) {
        // Formats in the default locale and time zone with a new formatter each call.
        // SimpleDateFormat instances must not be shared across threads without locking.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeMillis));
    }

    public static String formatTimeByPattern(String formatString, long milliSeconds) {
        try {
            SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
                    .getInstance();
            // getInstance returns a DateFormat that is cast and given the caller's pattern. An
            // invalid pattern is caught and logged, and the method returns the empty string.
            simpleDateFormat.applyPattern(formatString);
            return simpleDateFormat.format(milliSeconds);
        } catch (Exception e) {
            Logger.logWithException(TAG, "formatData: ", e);
        }
        return "";
    }

    public static String formatString(String format, Object... params) {
        // Formats in the default locale.
        return String.format(format, params);
    }

    /**
     * @param context 可能是Activity或包装了Activity的ContextWrapper
     * @return 对应的Activity，无法获取时返回null
     */
    @Nullable
    public static Activity getActivity(Context context) {

        // Unwraps only one level. An Activity that is not an AppCompatActivity is a ContextWrapper
        // too, so it takes the second branch, where its base context is tested rather than itself.
        if (context instanceof AppCompatActivity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context target = ((ContextWrapper) context).getBaseContext();
            if (target instanceof Activity) {
                return (Activity) target;
            }
        }
        return null;
    }

    public static AppUtils getInstance() {

        // Double-checked locking: the first check skips the lock once the instance exists, and the
        // second check inside the lock stops two threads from both creating one.
        if (instance == null) {

            synchronized (AppUtils.class) {
                if (instance == null) {
                    instance = new AppUtils();
                }
            }
        }
        return instance;
    }

    public static int parseNumber(String text) {
        int number = 0;
        try {
            if (!TextUtils.isEmpty(text)) {
                text = text.trim();
                // Trims, deletes every dot and parses the rest, so "12" gives 12 and "1.5" gives
                // 15. Empty input or a parse failure gives 0, and the parse error is logged.
                number = Integer.parseInt(text.replace(".", ""));

            }
        } catch (NumberFormatException e) {
            Logger.logThrowable(TAG, e);
        }
        return number;
    }

    public static boolean isSvga(String path) {
        if (path != null && path.length() > 0) {
            int dot = path.lastIndexOf('.');
            // Compares the text after the last dot, case-sensitively. "a.svga" matches, while
            // "a.SVGA" and a path ending in a dot do not.
            if (dot > -1 && dot < path.length() - 1) {
                return "svga".equals(path.substring(dot + 1));
            }
        }
        return false;
    }

    public static String randomString(int length) {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each of the length characters is drawn uniformly from 62 ASCII letters and digits
            // with java.util.Random. A zero or negative length gives an empty string.
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return sb.toString();
    }


    public void reportEvent3(String eName, String key, String value) {
    }

    public void reportEvent2(String eName, String value) {
    }

    /**
     * Set by init. Before then getPrefs throws and getContext returns null.
     */
    private Application application;
    /**
     * Cached from the application context in init and read by dp2px and dpToPxFloat.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Name of the private preferences file that holds every key declared below.
     */
    private static final String SP_NAME = "app_idol";
    public static final String SP_KEY_FIRST_START = "sp_key_first_start";
    public static final String SP_KEY_FIRST_START_TIME = "sp_key_first_start_time";
    public static final String SP_AGREE_TREATY = "sp_agree_treaty";
    public static final String SP_AGREE_SHANYAN_TREATY = "sp_agree_shanyan_treaty";
    public static final String SP_IS_GUIDE = "sp_is_guide";
    public static final String SP_IS_SHARE_NEED_PERMISSIONS = "sp_is_share_need_permissions";
    public static final String SP_IS_MAIN_LOCATION_PERMISSIONS = "sp_is_main_location_permissions";
    public static final String SP_IS_LOGIN_PERMISSIONS = "sp_is_login_permissions";
    public static final String SP_IS_HUAWEI_CANCEL_AGREEMENT = "sp_is_huawei_cancel_agreement";
    public static final String MINE_NOBLE_FLOAT = "mine_noble_float";
    public static final String YOUNG_TIME = "young_time";
    public static final String MINE_NOBLE_RED = "mine_noble_red";
    public static final String STAY_TIME = "stay_time";
    public static final String NEAR_PEOPLE = "near_people";
    public static final String YOUNG_PWD = "young_pwd";
    public static final String IS_ROOM_TASK = "is_room_task";
    public static final String IS_STAY = "is_stay";
    public static final String IS_ROOM_WITH = "is_room_with";
    public static final String IS_CREATE_ROOM = "is_create_room";
    public static final String IS_REDADMIN = "is_redadmin";
    public static final String SP_IS_BANNED_MIC = "sp_is_banned_mic";
    public static final String IS_CLOSE_LOCATION = "is_close_location";
    public static final String SP_IS_BANNED_SPEAK = "sp_is_banned_speak";
    public static final String IS_ROOM_STEALTH = "is_room_stealth";
    public static final String ROOM_TYPE_ID = "roomTypeId";
    public static final String REMIND_VIBRATE = "remind_vibrate";
    public static final String IS_RANK_STEALTH = "is_rank_stealth";
    public static final String CHAT_BACKGROUND = "chat_background";
    public static final String CHAT_POPUP = "chat_POPUP";
    public static final String DARK_MODE = "dark_mode";
    public static final String REMIND_SOUND = "remind_sound";
    public static final String IS_CNY = "is_cny";
    public static final String DYNAMIC_FOCUS_RANDOM = "dynamic_focus_random";
    public static final String GAME_ID = "game_id";
    public static final String HOME_ID = "homeId";
    public static final String SYSTEM_NOTICE_TIME = "system_notice_time";
    public static final String NEW_UP_GIFT_SET = "new_up_gift_set";
    public static final String IS_FLY = "isFly";
    public static final String SINGLE_MAX_CHAT_ID = "single_max_chat_id";
    public static final String SYSTEM_NEWS_TIME = "system_news_time";
    public static final String PAY_AGREE_TREATY = "pay_agree_treaty";
    public static final String AGREE_EXCHANGE_DIAMOND = "agree_exchange_diamond";
    public static final String MSG_LIST_INTERACT_NOTICE = "msg_list_interact_notice";
    public static final String PREVIEW_ROOM_SWITCH_HINT_REMEMBER = "preview_room_switch_hint_remember";
    public static final String SP_PERMISSION_BATTERY = "sp_permission_battery";
    public static final String SP_PERMISSION_PAY = "sp_permission_pay";
    public static final String IS_SKIP = "is_skip";

    public static final String LATI = "Lati";
    public static final String LONG = "Long";
    public static final String LAST_REQUEST_UNREAD_TIME = "last_request_unread_time";
    public static final String CITY = "City";
    /**
     * Window in ms used by isFastClick.
     */
    private static final int DEFAULT_DELAY_MS = 3000;

    /**
     * Must run once before any preference accessor. The getPrefs call at the end opens the file
     * right away.
     */
    public void init(Application application) {
        this.application = application;
        displayMetrics = AppBase.getContext().getResources().getDisplayMetrics();
        getPrefs();
    }

    public static void initUmengConfig(Context context) {
        // Initialises the analytics library with logging off, the app key from config data and the
        // current channel. It also lets child processes count custom events and collects pages
        // automatically. It then registers ids and secrets from config data for three sharing
        // platforms, each pointed at the file provider authority made of the package name plus
        // ".fileprovider".
        String providerName = getAppPackageName(context) + ".fileprovider";

        CommonManager.ConfigData configData = CommonManager.getConfigData();
        String channel = CommonManager.getAppChannel();
        //设置LOG开关
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context, configData.getUmengAppKey(),
                channel, UMConfigure.DEVICE_TYPE_PHONE, "");

        //支持在子进程中统计自定义事件
        UMConfigure.setProcessEvent(true);

        //自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


        PlatformConfig.setWeixin(configData.getWeixinAppId(), configData.getWeixinAppSecret());
        PlatformConfig.setWXFileProvider(providerName);

        // 新浪平台设置 第三个参数为回调地址
        PlatformConfig.setSinaWeibo(configData.getSinaAppKey(), configData.getSinaAppSecret(), "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider(providerName);

        // QQ平台配置
        PlatformConfig.setQQZone(configData.getQqAppId(), configData.getQqAppKey());
        PlatformConfig.setQQFileProvider(providerName);
    }

    /**
     * Same steps as initUmengConfig, except that the app key and one sharing platform's id and
     * secret are literal strings. Any exception is logged instead of thrown.
     */
    public static void initUmeng_old(Context context) {

        try {
            String providerName = getAppPackageName(context) + ".fileprovider";

            CommonManager.ConfigData configData = CommonManager.getConfigData();
            String channel = CommonManager.getAppChannel();
            //设置LOG开关
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY",
                    channel, UMConfigure.DEVICE_TYPE_PHONE, "");

            //支持在子进程中统计自定义事件
            UMConfigure.setProcessEvent(true);

            //自动采集页面
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            PlatformConfig.setWXFileProvider(providerName);

            // 新浪平台设置 第三个参数为回调地址
            PlatformConfig.setSinaWeibo(configData.getSinaAppKey(), configData.getSinaAppSecret(), "http://sns.whalecloud.com");
            PlatformConfig.setSinaFileProvider(providerName);

            // QQ平台配置
            PlatformConfig.setQQZone(configData.getQqAppId(), configData.getQqAppKey());
            PlatformConfig.setQQFileProvider(providerName);
        } catch (Exception e) {
            Logger.logWithException(TAG, "initAwjUmeng: ", e);
        }
    }

    public void clearHomeRoomInfo() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        // Overwrites the saved home room with empty strings and -1 instead of removing the keys,
        // so readers see those values rather than their own defaults.
        editor.putString(HOME_ID, "");
        editor.putString(ROOM_TYPE_ID, "");
        editor.putInt(IS_FLY, -1);
        editor.apply();
    }

    public void removeKey(String key) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    public void setSingleMaxChatId(long chatId) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(SINGLE_MAX_CHAT_ID, chatId);
        // apply() updates the in-memory copy at once and writes the disk in the background, so
        // readers in this process see the value immediately.
        editor.apply();

    }

    /**
     * 0 until setSingleMaxChatId has stored a value.
     */
    public long getSingleMaxChatId() {
        SharedPreferences preferences = getPrefs();
        return preferences.getLong(SINGLE_MAX_CHAT_ID, 0);

    }

    public void setSkipOff() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_SKIP, false);
        editor.apply();
    }

    /**
     * true until setSkipOff stores false.
     */
    public boolean isSkip() {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_SKIP, true);
    }

    /**
     * All three values go through one editor, so they are applied together.
     */
    public void saveHomeRoomInfo(String homeId, String roomTypeId, int isFly) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HOME_ID, homeId);
        editor.putString(ROOM_TYPE_ID, roomTypeId);
        editor.putInt(IS_FLY, isFly);

        editor.apply();

    }

    /**
     * true until a value is stored under REMIND_VIBRATE.
     */
    public boolean isRemindVibrate() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(REMIND_VIBRATE, true);
    }

    /**
     * Both flags are written in one apply.
     */
    public void setStealth(boolean roomStealth, boolean rankStealth) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_ROOM_STEALTH, roomStealth);
        editor.putBoolean(IS_RANK_STEALTH, rankStealth);
        editor.apply();
    }

    public boolean isRoomStealth() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_ROOM_STEALTH, false);
    }

    public void setRoomWith(boolean roomWith) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_ROOM_WITH, roomWith);
        editor.apply();
    }

    public boolean isInRoomWith() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_ROOM_WITH, true);
    }

    public void setLongitude(String longitude) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LONG, longitude);
        editor.apply();

    }

    public String getLong3() {
        SharedPreferences preferences = getPrefs();
        return preferences.getString(LONG, "");
    }

    /**
     * Returns this so calls can be chained. Storing null through putString removes the key, so
     * getLati then returns its empty default.
     */
    public AppUtils setLatitude(@Nullable String latitude) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LATI, latitude);
        editor.apply();
        return this;
    }

    public String getLati() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(LATI, "");
    }

    /**
     * Created lazily by getLock and handed to callers that synchronise on it.
     */
    Object lock;

    public Object getLock() {
        if (lock == null) {
            lock = new Object();
        }
        return lock;
    }

    /**
     * Stores the current wall-clock time in ms; getLastRequestUnreadTime returns 0 until then.
     */
    public void setLastRequestUnreadTime() {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_REQUEST_UNREAD_TIME, System.currentTimeMillis());
        editor.apply();

    }

    public long getLastRequestUnreadTime() {

        SharedPreferences preferences = getPrefs();
        return preferences.getLong(LAST_REQUEST_UNREAD_TIME, 0);
    }

    public void setCity(String city) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CITY, city);
        editor.apply();

    }

    public String getCity() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(CITY, "");
    }

    public boolean isRemindSound() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(REMIND_SOUND, true);
    }

    public void setDynamicFocusRandom(String time) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(DYNAMIC_FOCUS_RANDOM, time);
        editor.apply();
    }

    public String getDynamicFocusRandom() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(DYNAMIC_FOCUS_RANDOM, "");
    }

    public void setDarkMode(boolean darkMode) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DARK_MODE, darkMode);
        editor.apply();

    }

    /**
     * true until setDarkMode stores a value.
     */
    public boolean isDarkMode() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(DARK_MODE, true);
    }

    public void setChatBackground(String index) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CHAT_BACKGROUND, index);
        // Uses commit, so the write reaches disk before this returns, unlike the apply-based
        // setters around it.
        editor.commit();

    }

    public String getChatBackground() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(CHAT_BACKGROUND, "");
    }

    public String getChatPopup() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(CHAT_POPUP, "");
    }

    public void setStayInfo(int isStay, int time) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(IS_STAY, isStay);
        editor.putInt(STAY_TIME, time);

        editor.apply();

    }

    public void setCloseLocation(boolean switchStatus) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_CLOSE_LOCATION, switchStatus);
        editor.apply();

    }

    /**
     * Defaults to true, so location counts as closed until setCloseLocation(false); isLocationOpen
     * is its negation.
     */
    public boolean isCloseLocation() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_CLOSE_LOCATION, true);
    }

    public boolean isLocationOpen() {
        return !isCloseLocation();
    }

    public boolean isRankStealth() {


        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_RANK_STEALTH, false);
    }

    public void setBannedMic(boolean switchStatus) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_BANNED_MIC, switchStatus);
        editor.apply();
    }

    public boolean isBannedMic() {


        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_IS_BANNED_MIC, false);
    }

    public void setBannedSpeak(boolean switchStatus) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_BANNED_SPEAK, switchStatus);
        editor.apply();
    }

    public boolean isBannedSpeak() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_IS_BANNED_SPEAK, false);
    }

    public String getSpYoungPwd() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(YOUNG_PWD, "");
    }

    public void setSpYoungPwd(String pwd) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(YOUNG_PWD, pwd);
        editor.apply();

    }

    public String getGameId() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(GAME_ID, "");
    }

    /**
     * The flag and the id are written together in one apply.
     */
    public void setCnyAndGameId(boolean isCny, String gameId) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_CNY, isCny);
        editor.putString(GAME_ID, gameId);
        editor.apply();

    }

    public boolean isCny() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_CNY, false);
    }

    public void setRoomTask(boolean is) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_ROOM_TASK, is);
        editor.apply();
    }

    public void setCreateRoom(boolean is) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_CREATE_ROOM, is);
        editor.apply();
    }

    public boolean isCreateRoom() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_CREATE_ROOM, false);
    }

    public void setRedAdmin(boolean is) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_REDADMIN, is);
        editor.apply();
    }

    /**
     * true until setRedAdmin stores a value.
     */
    public boolean isRedAdmin() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(IS_REDADMIN, true);
    }

    public void setYoungTime(String value) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(YOUNG_TIME, value);
        editor.apply();
    }

    public String getYoungTime() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(YOUNG_TIME, "");
    }

    public void setSystemNoticeTime(String value) {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SYSTEM_NOTICE_TIME, value);
        editor.apply();
    }

    /**
     * Stores the current time as the text TimeUtils.formatNowDateTime returns.
     */
    public void setSystemNoticeTimeNow() {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SYSTEM_NOTICE_TIME, TimeUtils.formatNowDateTime());
        editor.apply();
    }

    public String getSystemNoticeTime() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(SYSTEM_NOTICE_TIME, "");
    }

    /**
     * Stores false under SP_IS_GUIDE, so isGuide reports true only until this has run.
     */
    public void setGuideDone() {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_GUIDE, false);
        editor.apply();
    }

    public boolean isGuide() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_IS_GUIDE, true);
    }

    public void setAgreeTreatyOff() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_AGREE_TREATY, false);
        editor.apply();

    }

    /**
     * setAgreeTreatyOff and setAgreeTreaty write false and true to the same key; isAgreeTreaty
     * defaults to false.
     */
    public void setAgreeTreaty() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_AGREE_TREATY, true);
        editor.apply();

    }

    public void setPayAgreeTreaty(boolean agree) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PAY_AGREE_TREATY, agree);
        editor.apply();

    }

    public void setAgreeExchangeDiamond(boolean agree) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(AGREE_EXCHANGE_DIAMOND, agree);
        editor.apply();

    }

    public boolean isAgreeExchangeDiamond() {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(AGREE_EXCHANGE_DIAMOND, false);
    }

    public boolean isPayAgreeTreaty() {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(PAY_AGREE_TREATY, false);
    }

    public boolean isAgreeTreaty() {


        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_AGREE_TREATY, false);
    }

    /**
     * resetShanyanAgreed and setShanyanAgreed write false and true to one key that isShanyanAgreed
     * reads with default false.
     */
    public void resetShanyanAgreed() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_AGREE_SHANYAN_TREATY, false);
        editor.apply();
    }

    public void setShanyanAgreed() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_AGREE_SHANYAN_TREATY, true);
        editor.apply();
    }

    public boolean isShanyanAgreed() {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_AGREE_SHANYAN_TREATY, false);
    }

    /**
     * The permission setters below only ever store true. Each matching getter defaults to false,
     * so it reports whether its setter has run at least once.
     */
    public void setBatteryPermission() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_PERMISSION_BATTERY, true);
        editor.apply();

    }

    public void setPayPermission() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_PERMISSION_PAY, true);
        editor.apply();

    }

    public boolean isBatteryPermission() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_PERMISSION_BATTERY, false);
    }

    public boolean isPayPermission() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_PERMISSION_PAY, false);
    }

    public void setShareNeedPermissions() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_SHARE_NEED_PERMISSIONS, true);
        editor.apply();

    }

    public boolean isShareNeedPermissions() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_IS_SHARE_NEED_PERMISSIONS, false);
    }

    public void setMainLocationPermissions() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_MAIN_LOCATION_PERMISSIONS, true);
        editor.apply();

    }

    public void setLoginPermissions() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_LOGIN_PERMISSIONS, true);
        editor.apply();

    }

    public boolean isMainLocationPermissions() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_IS_MAIN_LOCATION_PERMISSIONS, false);
    }

    public boolean isLoginPermissions() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_IS_LOGIN_PERMISSIONS, false);
    }

    public void setHuaweiCancelAgreement() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_IS_HUAWEI_CANCEL_AGREEMENT, true);
        editor.apply();

    }

    public boolean isHuaweiCancelAgreement() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_IS_HUAWEI_CANCEL_AGREEMENT, false);
    }

    public void setMineNobleFloat(String text) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MINE_NOBLE_FLOAT, text);
        editor.apply();

    }

    public String getMineNobleFloat() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(MINE_NOBLE_FLOAT, "");
    }

    public void setMineNobleRed(String text) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(MINE_NOBLE_RED, text);
        editor.apply();

    }

    public String getMineNobleRed() {

        SharedPreferences preferences = getPrefs();
        return preferences.getString(MINE_NOBLE_RED, "");
    }

    public void setNearPeopleOff() {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(NEAR_PEOPLE, false);
        editor.apply();
    }

    public boolean isNearPeople() {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(NEAR_PEOPLE, true);
    }

    /**
     * Writes the flag and its timestamp in one apply, and isFirstStartExpired reads both.
     */
    public void setFirstStartDone() {

        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SP_KEY_FIRST_START, false);
        editor.putLong(SP_KEY_FIRST_START_TIME, System.currentTimeMillis());
        editor.apply();
    }

    public boolean isFirstStart() {

        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(SP_KEY_FIRST_START, true);
    }

    public boolean isFirstStartExpired() {

        SharedPreferences preferences = getPrefs();
        boolean firstStart = preferences.getBoolean(SP_KEY_FIRST_START, true);
        if (!firstStart) {
            long startTime = preferences.getLong(SP_KEY_FIRST_START_TIME, 0);
            // Before setFirstStartDone the method returns true. Afterwards it is true once more
            // than three days (3 * 24 * 60 * 60 * 1000 = 259,200,000 ms) have passed since the
            // stored time; the product fits in an int.
            return System.currentTimeMillis() - startTime > 3 * 24 * 60 * 60 * 1000;

        }
        return firstStart;

    }

    public SharedPreferences getPrefs() {

        // Opens the same private file each call. Android keeps one SharedPreferences instance per
        // file name in the process, so repeated calls share state.
        return application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public Context getContext() {
        return this.application;
    }

    /**
     * Returns null unless given an Activity. Otherwise it makes a blank screen-sized ARGB_8888
     * bitmap, shows it in an ImageView added over the decor view, and returns a Canvas that draws
     * into that bitmap.
     */
    @Nullable
    public Canvas screenshotActivity(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Bitmap bitmap = Bitmap.createBitmap(
                    activity.getResources().getDisplayMetrics().widthPixels,
                    activity.getResources().getDisplayMetrics().heightPixels,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            ImageView shotImageView = new ImageView(activity);
            shotImageView.setImageBitmap(bitmap);
            shotImageView.setLayoutParams(new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The added overlay stays in the decor view; nothing in this method removes it.
            decorView.addView(shotImageView);

            return canvas;
        }
        return null;
    }

    /**
     * Reads the whole file into memory in 500-byte chunks before hashing, so memory use grows with
     * file size. An I/O or digest failure returns null.
     */
    public static String getMd5File(String path) {
        int len = 500;
        try {
            FileInputStream fileInputStream = new FileInputStream(path);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[len];
            int byteRead;
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            outputStream.close();
            return toMd5Hex(outputStream.toByteArray());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gift entries are strings of the form "id,flag" in a string set. Flag 0 is written when an id
     * is first added here, and flag 1 by markGiftRead. An id already present with either flag is
     * left alone.
     */
    public void addGiftEntry(String id) {
        Set<String> strSet = getGiftSet();
        if (strSet == null) {
            strSet = new HashSet<>();
        }
        boolean find = false;
        for (String item : strSet) {
            // Only the part before the first comma is compared with id.
            String[] entry = item.split(",");
            String giftId = entry[0];
            if (giftId.equals(id)) {
                find = true;
                break;
            }
        }
        if (!find) {
            String newEntry = String.format("%s,0", id);
            // The set returned by getStringSet must not be modified, so changes go into a copy
            // that is then stored; commit writes it synchronously.
            Set<String> newSet = new HashSet<>(strSet);
            newSet.add(newEntry);
            getPrefs().edit().putStringSet(NEW_UP_GIFT_SET, newSet).commit();
        }
    }

    public void removeGiftEntry(String id) {
        Set<String> strSet = getGiftSet();
        if (strSet == null) {
            return;
        }
        Set<String> newSet = new HashSet<>(strSet);
        // Both flag forms of the id are removed, whichever one is present.
        newSet.remove(String.format("%s,0", id));
        newSet.remove(String.format("%s,1", id));
        getPrefs().edit().putStringSet(NEW_UP_GIFT_SET, newSet).commit();
    }
    
    public void removeGiftEntryNoop(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
    }

    public void removeGiftSet() {
        getPrefs().edit()
                .remove(NEW_UP_GIFT_SET)
                .commit();
    }

    public void markGiftRead(String id) {
        Set<String> strSet = getGiftSet();
        if (strSet == null) {
            return;
        }

        Set<String> newSet = new HashSet<>(strSet);

        String readEntry = String.format("%s,0", id);
        // Replaces "id,0" with "id,1". An id that was never added still gains "id,1". This writer
        // uses apply, unlike the other gift writers.
        newSet.remove(readEntry);

        String unreadEntry = String.format("%s,1", id);
        newSet.add(unreadEntry);
        getPrefs().edit().putStringSet(NEW_UP_GIFT_SET, newSet).apply();
    }

    /**
     * Returns false only when an "id,1" entry exists. It returns true when the set is missing or
     * holds just "id,0" or nothing for the id.
     */
    public boolean isGiftUnreadFor(String id) {
        Set<String> strSet = getGiftSet();
        if (strSet == null) {
            return true;
        }
        boolean gotUnread = false;
        for (String item : strSet) {
            String[] itemEntry = item.split(",");
            String giftId = itemEntry[0];
            String unreadFlag = itemEntry[1];
            if (giftId.equals(id) && unreadFlag.equals("1")) {
                gotUnread = true;
                break;
            }
        }
        return !gotUnread;
    }

    public Set<String> getGiftSet() {
        SharedPreferences preferences = getPrefs();
        // The null default tells a set that was never stored apart from an empty one; callers
        // treat null specially.
        return preferences.getStringSet(NEW_UP_GIFT_SET, null);
    }

    /**
     * True when any entry carries flag 0, meaning an id that was added but not yet passed to
     * markGiftRead. No stored set gives false.
     */
    public boolean hasGiftUnread() {
        Set<String> strSet = getGiftSet();
        if (strSet == null) {
            return false;
        }

        boolean gotUnread = false;
        for (String id : strSet) {
            String[] item = id.split(",");
            // Each entry must contain a comma, because the flag is read from index 1 of the split.
            String flag = item[1];
            if (flag.equals("0")) {
                gotUnread = true;
                break;
            }
        }
        return gotUnread;
    }

    public void resetChatInfo() {
        reportEvent2("","");
    }

    public String getSystemNewsTime() {
        SharedPreferences preferences = getPrefs();
        return preferences.getString(SYSTEM_NEWS_TIME, "");
    }

    public void setSystemNewsTime(String time) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SYSTEM_NEWS_TIME, time);
        editor.apply();
    }

    public void setSystemNewsTimeNow() {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SYSTEM_NEWS_TIME, TimeUtils.formatNowDateTime());
        editor.apply();
    }

    public boolean isMsgListInteractNotice() {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(MSG_LIST_INTERACT_NOTICE, false);
    }

    public void setMsgInteractNotice(boolean status) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(MSG_LIST_INTERACT_NOTICE,status);
        editor.apply();
    }

    /**
     * The generic readers return false, 0 or the empty string when the key is missing.
     */
    public boolean getBooleanByKey(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getBoolean(key, false);
    }

    public int getIntByKey(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(key, 0);
    }

    public String getStringByKey(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        SharedPreferences preferences = getPrefs();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Last accepted time in ms for each operation tag. It is created on first use and only touched
     * inside the class-locked methods below.
     */
    private static HashMap<String, Long> lastThrottleTimes;

    /**
     * The first call for a tag records the time and returns false. Later calls return true,
     * leaving the mark alone, while less than timeout has passed; after that they record the new
     * time and return false. With a 2-second timeout and a tag accepted at 0, a call at 1500 ms is
     * intercepted and one at 2100 ms is accepted.
     */
    public static synchronized boolean throttleIntercept(String operTag, long timeout, TimeUnit timeUnit) {
        if (TextUtils.isEmpty(operTag)) {
            Logger.logDebug(TAG, "throttleIntercept: tag is empty");
            return false;
        }
        if (null == lastThrottleTimes) {
            lastThrottleTimes = new HashMap<>();
        } else if (lastThrottleTimes.containsKey(operTag)) {
            Long timeNode = lastThrottleTimes.get(operTag);
            if (null != timeNode) {
                long currentTimeMillis = System.currentTimeMillis();
                long delta = currentTimeMillis - timeNode;
                // convert turns timeout from timeUnit into ms, so 2 SECONDS becomes 2000.
                long millis = TimeUnit.MILLISECONDS.convert(timeout, timeUnit);
                if (delta < millis) {
                    return true;
                }
            }
        }
        lastThrottleTimes.put(operTag, System.currentTimeMillis());
        return false;
    }

    /**
     * Reports how long before throttleIntercept would accept the tag again, converted back to
     * timeUnit with truncation. An unknown or expired tag gives 0. With a timeout of 5 SECONDS and
     * 2500 ms passed, 2500 ms are left, which toSeconds turns into 2.
     */
    public static synchronized long throttleRemaining(String operTag, long timeout, TimeUnit timeUnit) {
        if (TextUtils.isEmpty(operTag)) {
            Logger.logDebug(TAG, "throttleIntercept: tag is empty");
            return 0;
        }
        if (null != lastThrottleTimes && lastThrottleTimes.containsKey(operTag)) {
            Long timeNode = lastThrottleTimes.get(operTag);
            if (null != timeNode) {
                long delta = System.currentTimeMillis() - timeNode;
                long millis = TimeUnit.MILLISECONDS.convert(timeout, timeUnit);
                long leftTime = millis - delta;
                if (leftTime >=0) {
                    // The switch converts the remaining ms back into the caller's unit; each case
                    // truncates toward zero.
                    switch (timeUnit) {
                        case NANOSECONDS: {
                            leftTime = TimeUnit.MILLISECONDS.toNanos(leftTime);
                            break;
                        }
                        case MICROSECONDS: {
                            leftTime = TimeUnit.MILLISECONDS.toMicros(leftTime);
                            break;
                        }
                        case MILLISECONDS: {
                            leftTime = TimeUnit.MILLISECONDS.toMillis(leftTime);
                            break;
                        }
                        case SECONDS: {
                            leftTime = TimeUnit.MILLISECONDS.toSeconds(leftTime);
                            break;
                        }
                        case MINUTES: {
                            leftTime = TimeUnit.MILLISECONDS.toMinutes(leftTime);
                            break;
                        }
                        case HOURS: {
                            leftTime = TimeUnit.MILLISECONDS.toHours(leftTime);
                            break;
                        }
                        case DAYS: {
                            leftTime = TimeUnit.MILLISECONDS.toDays(leftTime);
                            break;
                        }
                    }
                    return leftTime;
                }
            }
        }
        return 0;
    }

    public int getIntValue(String key) {
        SharedPreferences preferences = getPrefs();
        return preferences.getInt(key, 0);
    }

    public static void hideSoftInput(View view) {
        if (null != view) {
            Context context = view.getContext();
            InputMethodManager inputMethodManager = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the view's window token, so the view should be attached to a window for the
            // keyboard to close.
            if (null != inputMethodManager)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInputDelayed(EditText editText, Context context) {
        // Posts the show request on the EditText's message queue, so it runs on the UI thread 300
        // ms later.
        editText.postDelayed(() -> ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0), 300);
    }

    public static String replaceLineSigns(String text, String replacement) { //替换换行、回车与制表符
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            // An empty or null replacement counts as "".
            replacement = TextUtils.isEmpty(replacement) ? "" : replacement;
            // Each newline, carriage return and tab is replaced on its own, so "a\r\nb" becomes
            // "ab" with "" and "a--b" with "-". replaceAll reads $ and \ in the replacement as
            // group syntax, which can throw; the catch then returns the text unchanged.
            return text.replaceAll("[\n\r\t]", replacement);
        } catch (Exception e) {
            Logger.logFile(TAG, "replaceLineSign: " + e);
        }
        return text;

    }

    public static String removeLineBreaks(String text) {
        return replaceLineSigns(text, "");
    }

    /**
     * Decodes the file at the media's real path and checks the MIME type BitmapFactory reports in
     * the options. A null media, an undecodable file, or any exception gives false.
     */
    public static boolean isGifMedia(LocalMedia headImgMedia) {
        try {
            if (null == headImgMedia) {
                Logger.logFile(TAG, "interceptGif: headImgMedia == null ");
                return false;
            }

            String path = headImgMedia.getRealPath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(path, options);
            if (PictureMimeType.isGif(options.outMimeType)) {
                return true;
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "interceptGif: ", e);
            return false;
        }
        return false;
    }

    /**
     * 判断字符是否不属于XML允许的字符范围
     */
    private static boolean isInvalidXmlChar(char chr) {
        // A char is allowed when it is a tab, newline or carriage return, or lies in 0x20..0xD7FF
        // or 0xE000..0xFFFD, the XML 1.0 character ranges that fit in one UTF-16 unit.
        return chr != '\t' && chr != '\n' && chr != '\r'
                && (chr < ' ' || chr > '\ud7ff')
                && (chr < '\ue000' || chr > '\ufffd')
                && (chr < 0x10000 || chr > 0x10FFFF);
    }

    /**
     * Returns at the first rejected char; a null text throws.
     */
    public static boolean containsInvalidChar(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (isInvalidXmlChar(text.charAt(i)))
                return true;
        }
        return false;
    }

    /**
     * 全角字符转半角字符
     */
    public static String toHalfWidth(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uff00' && chars[i] < '\uff5f') {
                // The ideographic space U+3000 becomes an ASCII space, and U+FF01..U+FF5E move
                // down by 65248 (0xFEE0) onto U+0021..U+007E. For example, U+FF21 (65313) becomes
                // 65, which is 'A'. All other characters pass through unchanged.
                chars[i] -= 65248;
            }
        }
        return new String(chars);
    }

    /**
     * Returns text unless it is empty. In that case it returns defValue, or "" when defValue is
     * empty too, so the result is never null.
     */
    public static String defaultIfEmpty2(String text, String defValue) {
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(defValue)) {
                return "";
            }
            return defValue;
        }
        return text;
    }

    public static String defaultIfEmpty(String text) {
        return defaultIfEmpty2(text,"");
    }

    /**
     * Example: (120, 99) gives "99+" and (99, 99) gives "99".
     */
    public static String formatCountPlus(int count, int max) {
        if (count > max) {
            return formatString("%s+", max);
        }
        return String.valueOf(count);
    }

    /**
     * The same rule with any suffix: (15, 9, "+") gives "9+".
     */
    public static String formatCountWithSuffix(int size, int min, String suffix) {
        if (size > min) {
            return formatString("%s%s", min, suffix);
        }
        return String.valueOf(size);
    }

    /**
     * Strips the dots from the version name and parses the digits, so "2.1.2" gives 212. The empty
     * name getVersionName returns on failure, or any non-numeric remainder, falls back to 212.
     */
    public static int getVersionCodeInt(Context context) {
        int versionCode;
        try {
            String versionName = getVersionName(context);
            String numStr = versionName.replace(".", "");
            versionCode = Integer.parseInt(numStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            versionCode = 212;
            Logger.logWarn(TAG, "getFormatVersionName: ", e);
        }
        return versionCode;
    }
    public static void postEvent(Object m) {
        // Posts synchronously to the default EventBus; subscribers registered for the event's type
        // receive it.
        EventBus.getDefault().post(m);
    }

    public static String getDownloadPath() {
        // Returns the path of the public Downloads directory on shared storage; it neither creates
        // nor checks the directory.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }

    /**
     * Loads the class by name again and calls its public constructor that takes one Context. Any
     * failure, such as no such constructor, is printed and gives null.
     */
    public static <V> V newInstanceOf(Context context, Class<V> viewClass) {
        try {
            Class<?> clz = Class.forName(viewClass.getName());
            V instance = (V) clz.getConstructor(Context.class)
                    .newInstance(context);
            return instance;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean hasCachedImage(Context context, String url) {
        // True when the disk cache opened by getCachedFile holds an entry for the URL.
        return null != getCachedFile(context, url);
    }

    /**
     * Builds a DataCacheKey from the URL wrapped in GlideUrl and the empty signature, then hashes
     * it with SafeKeyGenerator into the entry name looked up below. Returns null when there is no
     * entry or on an I/O error.
     */
    @Nullable
    private static File getCachedFile(Context context, String url) {
        DataCacheKey cacheKey = new DataCacheKey(new GlideUrl(url), EmptySignature.obtain());
        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        String safeKey = safeKeyGenerator.getSafeKey(cacheKey);
        DiskLruCache diskLruCache = null;
        try {
            // Opens a separate DiskLruCache on the "image_manager_disk_cache" directory under the
            // cache dir on every call. The app version 1 and value count 1 must match the journal
            // on disk, because DiskLruCache.open deletes a cache whose journal header differs. The
            // size limit is Glide's own (250 MB), as close() trims the cache down to it.
            diskLruCache = DiskLruCache.open(new File(context.getCacheDir(), "image_manager_disk_cache"), 1, 1, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
            DiskLruCache.Value imageInfo = diskLruCache.get(safeKey);
            if (imageInfo != null) {
                // The cache is closed in finally, so the caller gets only a path to the entry's
                // file, and the file may be evicted later.
                File imageFile = imageInfo.getFile(0);
                return imageFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != diskLruCache && !diskLruCache.isClosed()) {
                try {
                    diskLruCache.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Nullable
    private static PackageInfo getPackageInfo2(Context context) {

        try {
            // GET_CONFIGURATIONS asks for configuration data along with the basic fields. Any
            // failure, such as the package not being found, gives null.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return packageInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty when package info is unavailable.
     */
    public static String getVersionName(Context context) {

        String versionName = "";
        PackageInfo packageInfo = getPackageInfo2(context);
        if(null!=packageInfo){
            versionName = packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Reads the int versionCode field; 0 when package info is unavailable.
     */
    public static int getVersionCode(Context context) {

        int versionCode = 0;
        PackageInfo packageInfo = getPackageInfo2(context);
        if(null!=packageInfo){
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }

    /**
     * Parses with the caller's pattern in the default time zone. A ParseException is logged and
     * gives 0.
     */
    public static long parseFormatTime(String FormatString, String time) {
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        simpleDateFormat.applyPattern(FormatString);
        long startTime = 0;
        try {
            startTime = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            Logger.logWithException(TAG, "parseFormatTime: ", e);
        }
        return startTime;
    }

    /**
     * Passes the parsed ms, 0 on failure, to TimeUtils.formatDayTimeLabel.
     */
    public static String formatParsedTime(String formatString, String time, boolean today) {
        long startTime = parseFormatTime(formatString, time);
        return TimeUtils.formatDayTimeLabel(startTime, today);
    }

    /**
     * Scans the installed packages for an exact name match; on API 30 and later the list holds
     * only packages visible to this app. Any exception gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isPackage = false;
        try {

            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    if (pinfo.get(i).packageName.equals(packageName)) {
                        isPackage = true;
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isPackage;
    }

    /**
     * Compares Build.BRAND with one fixed brand string, ignoring case.
     */
    public static boolean isMeizu() {
        boolean isMeizu = false;

        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("meizu")) {
            isMeizu = true;
        }
        return isMeizu;
    }

    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // True when some activity resolves a VIEW intent for the fixed URI above. Package
        // visibility rules on API 30 and later also limit this lookup.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppBase.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Looks only at the active network through NetworkInfo. A missing service or no active
        // network gives false.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected();
    }

    public static boolean isMainThread() {
        // Only the main thread's looper equals the main looper; a thread with no looper gets null
        // here and false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void openAppSettings(Activity activity) {
        try {
            final Intent intent = new Intent();
            // For the brand matched by isMeizu, the details page opens with startActivityForResult
            // and request code 0. Otherwise it opens with startActivity and NEW_TASK. Any failure
            // logs and shows a toast asking for manual setup.
            if (AppUtils.isMeizu()) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, 0);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Logger.logWithException(TAG, "onViewClicked: ", e);
            ToastUtils2.showShortToast("跳转失败,请手动设置");
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-level notification switch.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's page in the system notification settings.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
            // without it startActivity throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logWithException(TAG, "openNotificationSettings: ", e);
            ToastUtils2.showShortToast("跳转失败,请手动设置");
        }
    }

    /**
     * Scans the installed packages for one fixed package name. Unlike isPackageInstalled there is
     * no try, so a PackageManager failure propagates.
     */
    public static boolean isWeChatInstalled(Context context) {
        boolean isWeChat = false;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    isWeChat = true;
                    break;
                }
            }
        }
        return isWeChat;
    }

    public static Pair<String, String> getTodayRange() {

        Calendar calendar = Calendar.getInstance();
        // Setting YEAR and MONTH to their own current values leaves the date unchanged. The pair
        // runs from today at 00:00:00 to now, both as yyyy-MM-dd HH:mm:ss in the default time
        // zone.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));//注意calendar里面的月份是比正常的少一个月的

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        Date date = Calendar.getInstance().getTime();
        return Pair.create(simpleDateFormat.format(calendar.getTime()), simpleDateFormat.format(date));
    }

    /**
     * 获取当前月时间范围
     */
    public static Pair<String, String> getMonthRange(boolean hasTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));//注意calendar里面的月份是比正常的少一个月的

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Moves to the first day of the current month at 00:00:00. The end is now, and hasTime
        // chooses whether the time part is printed.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        if (hasTime) {
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        } else {
            simpleDateFormat.applyPattern("yyyy-MM-dd");
        }

        Date date = Calendar.getInstance().getTime();
        return Pair.create(simpleDateFormat.format(calendar.getTime()), simpleDateFormat.format(date));
    }

    /**
     * 获取当前周的有效时间
     */
    public static Pair<String, String> getWeekRange(boolean hasTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));  //注意calendar里面的月份是比正常的少一个月的
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Calendar numbers the days Sunday = 1 through Saturday = 7.
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);  //当天是星期几
        if (dayWeek == 1) {
            dayWeek = dayWeek + 7;
        }
        // Sunday was shifted to 8, so adding 2 - dayWeek always lands on this week's Monday.
        // Wednesday (4) moves back 2 days, Monday (2) stays, and Sunday (8) moves back 6.
        calendar.add(Calendar.DATE, 2 - dayWeek); //回到本周星期一
        calendar.add(Calendar.DAY_OF_WEEK, 0);

        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        if (hasTime) {
            simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        } else {
            simpleDateFormat.applyPattern("yyyy-MM-dd");
        }
        Date date = Calendar.getInstance().getTime();
        return Pair.create(simpleDateFormat.format(calendar.getTime()), simpleDateFormat.format(date));
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (null == context) {
            // A null context falls back to the application stored by init.
            context = getInstance().application;
        }
        return context.getResources().getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return getDisplayMetrics2(context);
    }

    public static int getScreenWidth(Context context) {
        // Unlike getScreenHeight, a null context throws here.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (null == context) {
            Logger.logDebugTag(TAG, "getScreenHeight: context == null");
            // A null context is logged and gives 0 instead of throwing.
            return 0;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getScreenHeightApp() {
        // Uses AppBase's context, so no caller context is needed.
        return getScreenHeight(AppBase.getContext());
    }


    public static int getScreenWidthApp() {
        DisplayMetrics dm = AppBase.getContext().getResources()
                .getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getStatusBarHeightApp() {
        return ScreenUtils.getStatusBarHeight(AppBase.getContext());
    }

    /**
     * 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        return ScreenUtils.getStatusBarHeight(context);
    }

    public static String currentDateTimeMinute() {

        // Builds a new formatter in the default locale for each call; the seconds variant below
        // does the same through getInstance and applyPattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        Date now = new Date(System.currentTimeMillis());
        Date parse = now;
        return simpleDateFormat.format(parse);
    }
    public static String currentDateTimeSeconds() {

        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        simpleDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        Date now = new Date(System.currentTimeMillis());
        Date parse = now;
        return simpleDateFormat.format(parse);
    }
    /**
     * 标题栏高度加状态栏高度；取不到状态栏高度时返回默认状态栏高度
     */
    public static int getContentHeightWithStatus(Context context) {
        // Sum of the top bar dimension and the status bar height. When the status bar height is 0,
        // the statusbar_view_height dimension alone is returned, without the top bar.
        int contentHeight = context.getResources()
                .getDimensionPixelSize(com.sysavia.common_lib.R.dimen.top_bar_height);
        int statusBarHeight = getStatusBarHeight(context);
        if (statusBarHeight == 0) {
            return context.getResources().getDimensionPixelSize(com.sysavia.common_lib.R.dimen.statusbar_view_height);
        }
        return contentHeight + statusBarHeight;
    }

    /**
     * 把状态栏高度设为顶部外边距
     */
    public static void setStatusBarTopMargin(Context context, ViewGroup viewGroup) {
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        context.getResources().getDimensionPixelSize(com.sysavia.common_lib.R.dimen.top_bar_height);
        int statusBarHeight = getStatusBarHeight(context);
        if (statusBarHeight == 0) {
            // Falls back to the statusbar_view_height dimension when the measured height is 0.
            statusBarHeight = context.getResources().getDimensionPixelSize(com.sysavia.common_lib.R.dimen.statusbar_view_height);
        }
        // Only MarginLayoutParams receive the margin. setLayoutParams is not called, so no
        // re-layout is requested here.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = statusBarHeight;
        }
    }

    /**
     * 标题栏高度加上状态栏高度，并以状态栏高度作为顶部内边距
     */
    public static void setTopBarWithStatus(Context context, ViewGroup viewGroup) {
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        int contentHeight = context.getResources()
                .getDimensionPixelSize(com.sysavia.common_lib.R.dimen.top_bar_height);
        int statusBarHeight = getStatusBarHeight(context);
        if (statusBarHeight == 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(com.sysavia.common_lib.R.dimen.statusbar_view_height);
        }
        // The view grows by the status bar height and its top is padded by the same amount, so its
        // content sits below the status bar. A 48 px bar with a 24 px status bar becomes 72 px
        // tall with 24 px of top padding, and setLayoutParams then triggers a new layout.
        layoutParams.height = contentHeight + statusBarHeight;
        viewGroup.setPadding(0, statusBarHeight, 0, 0);
        viewGroup.setLayoutParams(layoutParams);
    }

    public static void setTextViewMarquee(TextView textView) {
        if (textView == null) {
            Logger.logFile(TAG, "setTextViewMarquee: textViewMarquee == null");
            return;
        }
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setHorizontallyScrolling(true);
        // A repeat limit of -1 keeps the text scrolling indefinitely.
        textView.setMarqueeRepeatLimit(-1);
        // Marquee text only scrolls on a single-line TextView that is selected or focused;
        // selecting it starts the scroll without needing focus.
        textView.setSelected(true);
    }

    @ColorInt
    public static int getColor(@ColorRes int colorRes) {
        // Uses the singleton's application resources, so init must have run. This one-argument
        // getColor does not apply a theme.
        return getInstance().getContext().getResources().getColor(colorRes);
    }

    public static void setLabelBackground(LabelView labelView, int type) {
        if (labelView != null) {
            // Each label setter skips a null view and takes the value for its type from
            // CommonManager's host.
            labelView.setBackgroundResource(CommonManager.getHost().getLabelBackgroundRes(type));
        }
    }

    public static void setLabelColor(LabelView labelView, int type) {
        if (labelView != null) {
            labelView.setBackgroundColor(labelView.resolveColor(CommonManager.getHost().getLabelColor(type)));
        }
    }

    public static void setLabelTitle(LabelView labelView, int type) {
        if (labelView != null) {
            labelView.setTitle(CommonManager.getHost().getLabelTitle(type));
        }
    }

    public static void mkdirs(String path) {
        char separator = '/';
        String[] parts = path.split("/");
        String tmp = "";
        for (int i = 0; i < parts.length; i++) {
            tmp = tmp + separator + parts[i];
            // Calls mkdir on each growing prefix, so missing levels are made from the top down and
            // existing ones are skipped. For "/a/b" the first part is empty, which gives "/", then
            // "//a" and "//a/b"; File reduces these to "/a" and "/a/b".
            File newfile = new File(parts[0] + tmp);
            if (!newfile.exists()) {
                newfile.mkdir();
            }
        }
    }

    public static void setupBanner(Banner banner, List<String> list) {


        if (list == null || null == banner) return;
        if (list.size() > 0) {
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            //设置图片集合
            banner.setImages(list);
            //加入动画
            banner.setBannerAnimation(Transformer.DepthPage);
            // A null list or banner returns at once. A non-empty list sets the loader, the images,
            // the depth-page transition and indicator gravity 6, while an empty list sets only the
            // loader.
            banner.setIndicatorGravity(6);
        } else {
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
        }


    }

    /**
     * Synchronized on the class. Returns null on failure, otherwise the same name as
     * context.getPackageName().
     */
    public static synchronized String getAppPackageName(Context context) {
        // 包名
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceInfoJson(Context context) {
        HashMap<String, Object> map = new HashMap<>(10);
        map.put("MANUFACTURER", Build.MANUFACTURER);
        map.put("WIDTH", getScreenWidth(context));
        map.put("HEIGHT:", getScreenHeight(context));
        map.put("BRAND", Build.BRAND);
        map.put("PRODUCT", Build.PRODUCT);
        map.put("MODEL", Build.MODEL);
        map.put("HARDWARE", Build.HARDWARE);
        map.put("CODENAME", Build.VERSION.CODENAME);
        map.put("RELEASE", Build.VERSION.RELEASE);
        map.put("SDK_INT", Build.VERSION.SDK_INT);
        map.put("CPU_ABI", Build.CPU_ABI);
        map.put("DEVICE", Build.DEVICE);
        // Serialises the device map with fastjson. The key order in the JSON follows HashMap
        // iteration, not the order of the put calls.
        return JSON.toJSONString(map);
    }

    /**
     * 将MD5摘要转换为十六进制字符串
     */
    public static String toMd5Hex(byte[] data) throws NoSuchAlgorithmException {
        StringBuffer sb = new StringBuffer("");
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data);
        byte[] digest = md.digest();
        int value;
        for (int offset = 0; offset < digest.length; offset++) {
            value = digest[offset];
            // Each digest byte is lifted into 0..255 and printed as two lowercase hex digits with
            // zero padding: -1 becomes 255, printed "ff", and 10 becomes "0a". The 16-byte digest
            // gives 32 characters.
            if (value < 0) {
                value += 256;
            }
            if (value < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    public static String md5(String text) throws NoSuchAlgorithmException {
        // Empty or null text gives "" without hashing; other text is hashed as UTF-8 bytes.
        if (TextUtils.isEmpty(text))
            return "";
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return toMd5Hex(bytes);

    }

    private static String intToIp(int ipInt) {

        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);

        return sb.toString();

    }

    public static String getWifiIp() {

        AppUtils m = getInstance();
        // Uses the application stored by init, so it fails before init has run.
        Context context = m.application;
        // 获取wifi服务
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);


    }

    /**
     * 获取当前进程名称，先读取/proc，失败时从ActivityManager获取。
     *
     * @param context Context 上下文对象。
     * @return String 进程名称。
     */
    public static String getProcessName(Context context) {
        // Reads /proc first and asks ActivityManager only when that read fails, because the
        // ActivityManager path may block while it polls.
        String pn = getProcessNameFromProc();
        if (pn == null) {
            return getProcessNameByAm(context);
        }
        return pn;
    }


    /**
     * 从/proc目录下当前进程的cmdline文件里面读取进程名称，读到0字符为止。
     *
     * @return String 进程名称，读取失败时返回null。
     */
    private static String getProcessNameFromProc() {
        BufferedReader reader = null;
        try {
            int pid = android.os.Process.myPid();
            String procFileName = "/proc/" + pid + "/cmdline";
            FileInputStream fileInputStream = new FileInputStream(procFileName);
            // ISO-8859-1 maps every byte to one char, so the bytes are copied as they are.
            reader = new BufferedReader(new InputStreamReader(fileInputStream, "iso-8859-1"));
            StringBuilder builder = new StringBuilder();
            int c;
            // read() returns -1 at end of file and 0 at a NUL, so "> 0" stops at either one.
            // cmdline separates its arguments with NULs, and only the first one, the process name,
            // is kept.
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 从ActivityManager里面获取进程名称，取不到时每100毫秒重试。
     *
     * @param context Context 上下文对象。
     * @return String 进程名称。
     */
    private static String getProcessNameByAm(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        String name = null;
        // Polls with no limit until an entry for this pid has a non-empty name, sleeping 100 ms
        // between polls. An interrupt is printed and polling carries on.
        for (; ; ) {
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
            if (processInfos != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                    if (info.pid == android.os.Process.myPid()) {
                        name = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getRunningProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Unlike getCurrentProcessName, which uses AppBase's context and turns any failure into
        // null, this has no try and no null check on the process list.
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    @Nullable
    public static String getCurrentProcessName() {
        try {
            ActivityManager manager = (ActivityManager) AppBase.getContext().getSystemService(Context
                    .ACTIVITY_SERVICE);
            int pid = android.os.Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        if (null == context) {
            return false;
        }
        // The main process is the one named after the package. A secondary process has a suffix
        // such as ":remote" and fails this comparison. A null context gives false.
        return context.getApplicationContext()
                .getPackageName()
                .equals(getProcessName(context));
    }

    @Nullable
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces and their
            // addresses are enumerated, so on a device with several interfaces that order decides
            // the result. Returns null when none is found or on error.
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress>
                     enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address)
                        return inetAddress.getHostAddress();
                }


            }
        } catch (Exception ex) {
            Logger.logWithException(TAG, "getLocalIpAddress: ", ex);
        }
        return null;
    }

    /**
     * Appends each element with String.valueOf, so a null element shows as "null", and puts split
     * only between elements. [1, 2, 3] joined with "-" gives "1-2-3", and an empty list gives "".
     */
    public static String joinRaw(List strList, String split) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strList.size(); i++) {
            Object o = strList.get(i);
            stringBuilder.append(o);
            if (i < strList.size() - 1) {
                stringBuilder.append(split);
            }
        }

        return stringBuilder.toString();
    }

}
