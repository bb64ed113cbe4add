/*
 * Hands back one shared builder that stores a mode and a static list of ints: color resource ids,
 * or one color value in MODE_SINGLE_COLOR. Each factory clears the list and refills it. Any
 * builder reference a caller kept therefore shows whatever the latest factory call stored. The
 * getters read from that list. getFirstColor looks up the resource through the app context only in
 * the single and multi resource modes.
 */
package com.ixrivex.common_data.utils;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.sysavia.common_lib.AppBase;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ColorBuilder {
    public static final int MODE_SINGLE_RES = 1;//单个colorRes 模式
    public static final int MODE_MULTI_RES = 2;//多个colorRes 模式，取色时取第一个
    public static final int MODE_GRADIENT_RES = 4;//渐变色模式
    public static final int MODE_SINGLE_COLOR = 3;//单个颜色值color 模式
    /**
     * The list is static and every factory clears it, so only one color set exists at a time for
     * the whole process.
     */
    private static CopyOnWriteArrayList<Integer> colors = new CopyOnWriteArrayList<>();
    private static ColorBuilder instance = null;
    private int mode = MODE_SINGLE_RES;//默认单个colorRes 模式

    private ColorBuilder() {
    }


    public static ColorBuilder ofRes(@ColorRes int colorRes) {
        ColorBuilder i = obtainInstance();
        i.mode = MODE_SINGLE_RES;
        // Clearing first means only the ids from this call remain. The returned object is the same
        // one every factory returns.
        colors.clear();
        colors.add(colorRes);
        return i;
    }

    public static ColorBuilder ofResArray(@ColorRes int... colorRes) {
        ColorBuilder i = obtainInstance();
        i.mode = MODE_MULTI_RES;
        colors.clear();
        // Calling with no arguments leaves the list empty, so later getters fall into their catch
        // blocks and return 0.
        for (int it : colorRes) {
            colors.add(it);
        }
        return i;
    }

    public static ColorBuilder ofColor(@ColorInt int color) {
        ColorBuilder i = obtainInstance();
        i.mode = MODE_SINGLE_COLOR;
        colors.clear();
        colors.add(color);
        return i;
    }

    public static ColorBuilder ofGradientRes(@ColorRes int... colorRes) {
        ColorBuilder i = obtainInstance();
        i.mode = MODE_GRADIENT_RES;
        colors.clear();
        for (int it : colorRes) {
            colors.add(it);
        }
        return i;
    }

    /**
     * The instance is created on first use and reused by every factory after that.
     */
    private static ColorBuilder obtainInstance() {
        if (instance == null) {
            synchronized (ColorBuilder.class) {
                if (instance == null) {
                    instance = new ColorBuilder();
                }
            }
        }
        return instance;
    }


    public int getMode() {
        return mode;
    }

    @ColorRes
    public int getFirstRes() {
        // On an empty list get(0) throws; the exception is printed and 0 is returned instead.
        try {
            return colors.get(0);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public Integer[] getColorResArray(){
        // Returns a snapshot array, so later factory calls do not change an array already handed
        // out.
        return colors.toArray(new Integer[0]);
    }

    @ColorInt
    public int getFirstColor() {
        try {
            switch (mode) {
                case MODE_SINGLE_RES:
                case MODE_MULTI_RES:
                    Integer res = colors.get(0);;
                    return AppBase.getContext().getResources().getColor(res);
                default:
                    // MODE_SINGLE_COLOR and MODE_GRADIENT_RES land here and return the first
                    // stored int without looking it up as a resource.
                    return colors.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

}
