/*
 * Builds a frame layout for room effects that, on construction, marks every effect type as shown
 * in a shared SparseBooleanArray. It then creates the effect helpers, each given this view, the
 * display metrics and that same map. Three animation players exist only as locals handed to the
 * helpers that drive them, so they are reachable only through those helpers. The public setters
 * forward listeners and the top margin to helpers already built in the constructor.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;

public abstract class RoomEffectBaseView extends FrameLayout {
    /**
     * These are the keys of effectShowMap, and initEffectMap turns all nine on.
     */
    public static final int TYPE_LOCATION = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_COMBO = 5;
    public static final int TYPE_ENTRY = 3;
    public static final int TYPE_BANNER = 4;
    public static final int TYPE_STAR = 6;
    public static final int TYPE_RANK = 7;
    public static final int TYPE_LUCKY = 8;
    public static final int TYPE_NOTICE = 9;
    private final String TAG = "RoomEffectView";
    private SparseBooleanArray effectShowMap;
    JoinRoomEffect locationHelper;
    GiftCountQueueHelper giftCountHelper;
    GiftCountHelper bannerHelper;
    PlaneNoticeHelper topMarginHelper;
    SmallPlaneNoticeHelper starHelper;
    PlaneInfoTwoHelper skipHelper;
    PlaneInfoTwoHelper2 entryHelper;
    SmallPlaneInfoHelper rankHelper;
    AllRewardHelper luckyHelper;
    GiftRewardHelper comboHelper;
    LuckyTreasureNoticeHelper noticeHelper;
    PlaneNoticeManager logHelper;

    public RoomEffectBaseView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * initEffectMap must run before initHelpers, because effectShowMap is created there and every
     * helper receives it.
     */
    public RoomEffectBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initEffectMap();
        initHelpers();
    }

    /**
     * giftSvgaHelper drives locationHelper, and lottieHelper drives giftCountHelper with
     * luckyHelper as its listener. svgaHelper, a GiftSvgaHelper, drives bannerHelper with
     * comboHelper as its listener.
     */
    private void initHelpers() {
        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());
        SvgaGiftHelper giftSvgaHelper = new SvgaGiftHelper(this, metrics, effectShowMap);
        SvgaHelper lottieHelper = new SvgaHelper(this, metrics, effectShowMap);
        GiftSvgaHelper svgaHelper = new GiftSvgaHelper(this, metrics, effectShowMap);
        locationHelper = new JoinRoomEffect(this, metrics, effectShowMap);
        locationHelper.setEffectController(giftSvgaHelper);
        luckyHelper = new AllRewardHelper(this, metrics, effectShowMap);
        comboHelper = new GiftRewardHelper(this, metrics, effectShowMap);
        giftCountHelper = new GiftCountQueueHelper(this, metrics, effectShowMap);
        bannerHelper = new GiftCountHelper(this, metrics, effectShowMap);
        giftCountHelper.setAnimManager(lottieHelper);
        giftCountHelper.setListener(luckyHelper);
        bannerHelper.setAnimManager(svgaHelper);
        bannerHelper.setListener(comboHelper);
        noticeHelper = new LuckyTreasureNoticeHelper(this, metrics, effectShowMap);
        rankHelper = new SmallPlaneInfoHelper(this, metrics, effectShowMap);
        starHelper = new SmallPlaneNoticeHelper(this, metrics, effectShowMap);
        topMarginHelper = new PlaneNoticeHelper(this, metrics, effectShowMap);
        // topMarginHelper gets priority 10, and skipHelper and entryHelper get 9. noticeHelper,
        // rankHelper, starHelper and logHelper get no setPriority call here.
        topMarginHelper.setPriority(10);
        skipHelper = new PlaneInfoTwoHelper(this, metrics, effectShowMap);
        skipHelper.setPriority(9);
        entryHelper = new PlaneInfoTwoHelper2(this, metrics, effectShowMap);
        entryHelper.setPriority(9);
        logHelper = new PlaneNoticeManager(this, metrics, effectShowMap);
    }

    /**
     * Runs from the constructor, so an override executes before the subclass's own field
     * initializers. The map is private, so an override that skips super leaves it null when
     * initHelpers passes it on. Repeat calls reuse the existing map and reset all nine types to
     * true.
     */
    protected void initEffectMap() {
        if (effectShowMap == null) {
            effectShowMap = new SparseBooleanArray();
        }
        effectShowMap.put(TYPE_LOCATION, true);
        effectShowMap.put(TYPE_GIFT, true);
        effectShowMap.put(TYPE_COMBO, true);
        effectShowMap.put(TYPE_ENTRY, true);
        effectShowMap.put(TYPE_BANNER, true);
        effectShowMap.put(TYPE_STAR, true);
        effectShowMap.put(TYPE_RANK, true);
        effectShowMap.put(TYPE_NOTICE, true);
        effectShowMap.put(TYPE_LUCKY, true);
    }

    public GiftCountQueueHelper getGiftCountHelper() {
        return giftCountHelper;
    }

    public void setLocationListener(JoinRoomEffect.PositionProvider listener) {
        if (locationHelper != null) {
            locationHelper.setPositionProvider(listener);
        }
    }

    /**
     * The same listener goes to topMarginHelper and skipHelper, while entryHelper gets none here.
     */
    public void setSkipToRoomListener(EffectBaseHelper.Notifier listener) {
        if (topMarginHelper != null) {
            topMarginHelper.setCallback(listener);
        }
        if (skipHelper != null) {
            skipHelper.setCallback(listener);
        }
    }

    /**
     * No null check is made here because the constructor always builds topMarginHelper.
     */
    public void setTopMargin(int topMargin) {
        topMarginHelper.setTopMargin(topMargin);
    }
}
