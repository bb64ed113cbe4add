/*
 * Routes room events (gifts, banners, activities, noble, weekly-star and join notices) to the
 * effect helpers held by the base class, mostly by choosing a helper from a track, type, grade or
 * onTop flag and enqueuing the bean. SVGA sources arrive either as one URL String or as a fastjson
 * JSONArray, and an array becomes one queued task per element. Several entry points queue a
 * clone() of the bean instead of the caller's object. The isPlaying field is shared by
 * playSvgaWithCallback and playSvgaIfIdle, and their SvgaHelper.Callback hooks set and clear it.
 */
package com.lordalix.cn.activity.room.main.gift;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.ixrivex.common_data.utils.Logger;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.model.bean.UserBrief;
import com.lordalix.cn.message.ChatMessage;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.GiftRankItem;
import com.lordalix.cn.room.model.GuardTransferInfo;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.RoomInfo;
import com.lordalix.cn.gift.bean.GiftDetail;
import com.lordalix.cn.gift.bean.RewardNotice;
import com.lordalix.cn.gift.bean.UserDetail;
import com.lordalix.cn.user.DbHelper;

import java.util.Arrays;
import java.util.List;

public class RoomEffectView extends RoomEffectBaseView {

    private static final String TAG29 = "RoomEffectView";
    /**
     * Set to true in createDrawable, after an animation from playSvgaWithCallback or
     * playSvgaIfIdle has been parsed, and set back to false on finish or onError3; playSvgaIfIdle
     * reads it to drop new requests.
     */
    boolean isPlaying;
    private float scale = 1.0f;

    public RoomEffectView(@NonNull Context context) {
        this(context, null);
    }

    public RoomEffectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A higher elevation draws this view above sibling views that have a lower elevation.
        setElevation(8f);
    }


    /** 开始播放礼物动画*/
    public void showEffect(AllRewardHelper.GiftAnimTask giftTask) {
        try {

            // Any exception from enqueue is caught and printed here, so a bad task never reaches
            // the caller.
            luckyHelper.enqueue(giftTask, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void enqueueEffect(UserInfo userInfo) {
        locationHelper.addJoinMessage(userInfo);
    }

    public void showBlindGift(String targetUid, int giftRank) {
      noticeHelper.addNotice(targetUid, giftRank);
    }

    public void releaseAll() {
        // Teardown is posted to the view's message queue, not run inline, and each helper's
        // destroy2 has its own try so that a throw from one helper does not skip the helpers after
        // it.
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    locationHelper.destroy2();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    giftCountHelper.destroy2();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    bannerHelper.destroy2();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    topMarginHelper.destroy2();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    luckyHelper.destroy2();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    skipHelper.destroy2();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only the pending queues of these four helpers are cleared, each behind a null check;
     * skipHelper, topMarginHelper, entryHelper and logHelper are not touched.
     */
    public void pauseAll() {
        if (locationHelper!=null) {
            locationHelper.clearQueue();
        }
        if (luckyHelper!=null) {
            luckyHelper.clearQueue();
        }
        if (giftCountHelper!=null) {
            giftCountHelper.clearQueue();
        }
        if (bannerHelper!=null) {
            bannerHelper.clearQueue();
        }
    }

    public boolean isBlindGiftPlaying() {
        // Delegates to comboHelper, the same helper that setBlindGiftCheckListener configures.
        return comboHelper.hasEffectHandler();
    }

    public boolean isGiftPlaying() {
      // Delegates to luckyHelper, the same helper that setGiftCheckListener configures.
      return   luckyHelper.hasFilter();
    }

    /**
     * A String is one URL. A JSONArray adds one task per element, all sharing the same rewardBatch
     * and detailList. Any other type is ignored. If parsing fails partway, the tasks already added
     * stay queued.
     */
    public void loadSvgaWithCallback(Object svgaSource, GiftRewardHelper.RewardBatch rewardBatch, List<UserDetail> detailList, int addMode) {
        try {
            if (svgaSource instanceof String) {
                bannerHelper.addTask((String) svgaSource, rewardBatch, detailList, addMode);
            } else if (svgaSource instanceof JSONArray) {
                // Each array element becomes an AnimatedGift, and only its svgaurl is queued;
                // addMode is passed on unchanged for every task.
                List<RewardNotice.AnimatedGift> animGifts = ((JSONArray) svgaSource).toJavaList(RewardNotice.AnimatedGift.class);
                for (RewardNotice.AnimatedGift animGift : animGifts) {
                    bannerHelper.addTask(animGift.getSvgaurl(), rewardBatch, detailList, addMode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same String/JSONArray dispatch as loadSvgaWithCallback, but the tasks go to giftCountHelper
     * with giftAnimTask; a failure partway leaves the earlier tasks queued.
     */
    public void loadSvgaUrls(Object svgaSource, AllRewardHelper.GiftAnimTask giftAnimTask, List<UserDetail> detailList) {
        try {
            if (svgaSource instanceof String) {
                giftCountHelper.addTask((String) svgaSource, giftAnimTask, detailList);
            } else if (svgaSource instanceof JSONArray) {
                List<RewardNotice.AnimatedGift> animGifts = ((JSONArray) svgaSource).toJavaList(RewardNotice.AnimatedGift.class);
                for (RewardNotice.AnimatedGift animGift : animGifts) {
                    giftCountHelper.addTask(animGift.getSvgaurl(), giftAnimTask, detailList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a String, userDetail is wrapped on its own; for an array, every element is a GiftDetail
     * and produces its own task. Example: an array of 3 gifts gives 3 tasks, each with a
     * one-element list holding a separate clone.
     */
    public void loadGiftSvga(Object svgaSource, UserDetail userDetail) {
        try {
            if (svgaSource instanceof String) {
                giftCountHelper.addTask((String) svgaSource, null, Arrays.asList(userDetail));
            } else if (svgaSource instanceof JSONArray) {
                List<GiftDetail> svgaBean = ((JSONArray) svgaSource).toJavaList(GiftDetail.class);
                // A null conversion result is logged and nothing is queued.
                if (svgaBean == null) {
                    Logger.logVerbose(TAG29, "loadGiftCount: svgaBeans == null");
                    return;
                }
                for (GiftDetail giftDetail : svgaBean) {
                    // setGiftBean is called on the clone() result and not on userDetail, so each
                    // task carries the gift of its own element.
                    UserDetail clone = (UserDetail) userDetail.clone();
                    clone.setGiftBean(giftDetail);
                    giftCountHelper.addTask(giftDetail.getGiftSvga(), null, Arrays.asList(clone));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSvga(Object svgaSource) {
        // Only a String source is played; any other type is ignored without a log.
        if (svgaSource instanceof String) {
            giftCountHelper.playGiftSilently(true, (String) svgaSource);
        }
    }


    /**
     * Same dispatch as loadSvgaUrls, but with no GiftAnimTask attached to the tasks.
     */
    public void playSvgaList(Object svgaSource, List<UserDetail> detailList) {
        try {
            if (svgaSource instanceof String) {
                giftCountHelper.addTask((String) svgaSource, null, detailList);
            } else if (svgaSource instanceof JSONArray) {
                List<RewardNotice.AnimatedGift> animGifts = ((JSONArray) svgaSource).toJavaList(RewardNotice.AnimatedGift.class);
                for (RewardNotice.AnimatedGift animGift : animGifts) {
                    giftCountHelper.addTask(animGift.getSvgaurl(), null, detailList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playSvgaLooped(boolean isInsert, Object honorBadge) {
        // Only a String badge is played; isInsert is passed through and the second flag is always
        // true.
        if (honorBadge instanceof String) {
            giftCountHelper.playGiftDefault(isInsert, true, (String) honorBadge);
        }
    }

    public void playSvgaUrls(List<String> svgaUrls) {
        // URLs are passed in list order; nothing catches exceptions here, so svgaUrls must not be
        // null.
        for (String svgaUrl : svgaUrls) {
            giftCountHelper.playGiftSilently(true, svgaUrl);
        }
    }

    /**
     * isPlaying is true from the moment the parsed animation asks for its drawable until finish or
     * onError3.
     */
    public void playSvgaWithCallback(boolean isInsert, String url, Function1<Unit, SVGADynamicEntity> callback) {
        try {
            giftCountHelper.playGiftAnimated(isInsert, true, url, new SvgaHelper.Callback() {
                @Override
                public void onError3() {
                    isPlaying = false;
                }

                @Override
                public SVGADynamicEntity createDrawable(SVGAVideoEntity videoItem) {
                    isPlaying = true;
                    // Function1<Unit, ...> takes Unit, so null is passed; the returned
                    // SVGADynamicEntity is used as the dynamic content of the drawable.
                    return callback.invoke(null);
                }

                @Override
                public void finish() {
                    isPlaying = false;
                }

                @Override
                public void prepare() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void playSvgaIfIdle(String url) {
        try {
            // A request made while isPlaying is true is dropped, not queued. isPlaying only turns
            // true in createDrawable, so a second call made before the first animation has been
            // parsed is not blocked.
            if (isPlaying) return;
            giftCountHelper.playGiftAnimated(false, true, url, new SvgaHelper.Callback() {
                @Override
                public void onError3() {
                    isPlaying = false;
                }

                @Override
                public SVGADynamicEntity createDrawable(SVGAVideoEntity videoItem) {
                    isPlaying = true;
                    // Null means no dynamic entity is supplied for this animation.
                    return null;
                }

                @Override
                public void finish() {
                    isPlaying = false;
                }

                @Override
                public void prepare() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any track other than 1, 2 or 3 is dropped, and every enqueue passes false as its first
     * argument.
     */
    public void playRewardEffect(HomeModuleConfig bean) {
        // Each bean is queued on its track's helper: track 2 on skipHelper, track 3 on entryHelper
        // and track 1 on logHelper.
        if (bean.getTrack() == 2) {
            skipHelper.enqueue(false, bean);
        } else if (bean.getTrack() == 3) {
            entryHelper.enqueue(false, bean);
        } else if (bean.getTrack() == 1) {
            logHelper.enqueue(false, bean);
        }
    }


    /**
     * The isPlaying parameter shadows the field of the same name. Types 1, 6 and 7 skip the grade
     * check. Example: type 2 with bannerLimit 5 and wallet grade 3 is dropped, and the same case
     * with grade 5 passes.
     */
    public void showActivityBanner(ActivityInfo2 activityInfo, boolean isPlaying) {
        // 类型1、6、7不受等级限制
        if (
                activityInfo.getActiveType() == 1 ||
                        activityInfo.getActiveType() == 6 ||
                        activityInfo.getActiveType() == 7 ||
                        DbHelper.getMyWallet().getGradeId() >= activityInfo.getBannerLimit()
        ) {
            // While playing, a banner with a positive reward_num, or of type 4, is dropped; every
            // other banner goes to logHelper whatever its type.
            if (isPlaying) {
                if (activityInfo.getReward_num() > 0 || activityInfo.getActiveType() == 4)
                    return;
                logHelper.enqueue(false, activityInfo);
            } else if (activityInfo.getActiveType() == 2) {
                skipHelper.enqueue(false, activityInfo);
            } else if (activityInfo.getActiveType() == 1) {
                entryHelper.enqueue(false, activityInfo);
            } else if (activityInfo.getActiveType() == 3) {
                skipHelper.enqueue(false, activityInfo);
            } else if (activityInfo.getActiveType() == 4) {
                skipHelper.enqueue(false, activityInfo);
            } else if (activityInfo.getActiveType() == 5) {
                topMarginHelper.enqueueNoticeWithSource(false, activityInfo, skipHelper);
            }
        }
    }

    /**
     * The clone is queued with true as the first flag. If clone() throws
     * CloneNotSupportedException, only a warning is logged and nothing is queued.
     */
    public void startGoddessPlaneMode(GuardTransferInfo data, boolean onTop) {
        try {
            GuardTransferInfo clone = data.clone();

            if (onTop) {
                logHelper.enqueue(true, clone);
            } else {
                skipHelper.enqueue(true, clone);
            }
        } catch (CloneNotSupportedException e) {
            Logger.logWarn(TAG29, "startGoddessPlane: ", e);
        }
    }

    public void startGoddessPlane(GuardTransferInfo data) {
        startGoddessPlaneMode(data, false);
    }

    public void showBanner(ChatMessage data) {
       rankHelper.addPlane(data);
    }

    public void showActivity(ActivityInfo2 activityInfo2) {
        showActivityBanner(activityInfo2, false);
    }

    /**
     * Unlike startGoddessPlaneMode, both branches pass false. The branch that is not on top goes
     * through topMarginHelper, which is also handed skipHelper.
     */
    public void openNobleModel(BadgeInfo data, boolean onTop) {
        try {
            BadgeInfo clone = data.clone();
            if (onTop) {
                logHelper.enqueue(false, clone);
            } else {
                topMarginHelper.enqueueNoticeWithSource(false, clone, skipHelper);
            }
        } catch (CloneNotSupportedException e) {
            Logger.logWarn(TAG29, "openNobleModel: ", e);
        }
    }

    public void openNoble(BadgeInfo data) {
        openNobleModel(data, false);
    }

    public void showGiftPlane(RoomInfo data) {
        topMarginHelper.enqueueNoticeWithSource(false, data, skipHelper);
    }

    /**
     * Type 9 gifts are gated by wallet grade against bannerLimit (example: grade 2 with limit 4
     * returns at once) and then go to logHelper or skipHelper. Other types go to logHelper or
     * topMarginHelper. No clone is made, and every branch passes true.
     */
    public void startGiftEffect(RoomInfo data, boolean onTop) {
        if (data.getGiftItem().getType() == 9) {
            if (DbHelper.getMyWallet().getGradeId() < data.getBannerLimit()) {
                return;
            }
            if (onTop) {
                logHelper.enqueue(true, data);
            } else {
                skipHelper.enqueue(true, data);
            }
        } else {
            if (onTop) {
                logHelper.enqueue(true, data);
            } else {
                topMarginHelper.enqueueNoticeWithSource(true, data, skipHelper);
            }
        }
    }

    public void startGift(RoomInfo data) {
        startGiftEffect(data, false);
    }

    public void startGiftSplit(RoomInfo data) {
        splitGiftPlanes(data, false);
    }

    /**
     * One clone per gift item, each with its own giftItem, is routed by track: 1 to
     * topMarginHelper, 2 to skipHelper and 3 to entryHelper. Other tracks are dropped. Example: 3
     * items on track 2 give 3 skipHelper enqueues. A null or empty list queues nothing.
     */
    public void splitGiftPlanes(RoomInfo data, boolean onTop) {
        List<RoomInfo.GiftItem> dataGift = data.getGift();
        if (dataGift == null || dataGift.isEmpty()) return;
        for (RoomInfo.GiftItem giftItem : dataGift) {
            try {
                RoomInfo clone = data.clone();
                clone.setGiftItem(giftItem);
                if (clone.getTrack() == 1) {
                    topMarginHelper.enqueueNoticeWithSource(false, clone, skipHelper);
                } else if (clone.getTrack() == 2) {
                    skipHelper.enqueue(false, clone);
                } else if (clone.getTrack() == 3) {
                    entryHelper.enqueue(false, clone);
                }
            } catch (CloneNotSupportedException e) {
                // A failed clone skips only this gift item, and the loop goes on to the next one.
                Logger.logWarn(TAG29, "startPlaneSplit: ", e);
            }
        }
    }

    public void showNobleEffect(UserBrief data) {
        topMarginHelper.enqueueNoticeWithSource(false, data, skipHelper);
    }

    public void showWeeksStar(GiftRankItem data) {
        startWeeksStar(data, false);
    }

    /**
     * Same routing as openNobleModel: a clone is queued with false, on top to logHelper, otherwise
     * to topMarginHelper together with skipHelper.
     */
    public void startWeeksStar(GiftRankItem data, boolean onTop) {
        try {
            GiftRankItem clone = data.clone();
            if (onTop) {
                logHelper.enqueue(false, clone);
            } else {
                topMarginHelper.enqueueNoticeWithSource(false, clone, skipHelper);
            }
        } catch (CloneNotSupportedException e) {
            Logger.logWarn(TAG29, "WeeksStarModel: ", e);
        }
    }

    public void setBlindGiftCheckListener(GiftCheckListener listener) {
       comboHelper.setEffectHandler(listener);
    }

    public void setGiftCheckListener(GiftCheckListener listener) {
        luckyHelper.setFilter(listener);
    }

    /**
     * Registered on luckyHelper with setGiftCheckListener or on comboHelper with
     * setBlindGiftCheckListener; those helpers decide how the boolean result is used.
     */
    public interface GiftCheckListener {
        boolean onCheck(String targetUid, int giftId, int[] giftPosition);
    }


}
