/*
 * Queues room-wide notices of several model types and shows each in a full-width banner that
 * scrolls across the screen from right to left. enqueue adds an item at the back, or at the front
 * when asked, and starts playback only if key 8 of the shared flags array reads true. showNext
 * polls one item, chooses and fills a banner view from the item's class and type codes, hands it
 * to replaceView and starts the scroll. The shared animationListener calls showNext again when a
 * scroll ends or is cancelled. An empty poll sets key 8 back to true, which stops the chain until
 * the next enqueue.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.DrawItemView;
import com.lordalix.cn.activity.room.gift.PlaneGlobalView;
import com.lordalix.cn.activity.room.gift.PlaneOneLineView;
import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.room.model.ActivityInfo2;
import com.lordalix.cn.room.model.GiftRankItem;
import com.lordalix.cn.room.model.GuardTransferInfo;
import com.lordalix.cn.room.model.HomeModuleConfig;
import com.lordalix.cn.room.model.RoomInfo;

import java.util.concurrent.ConcurrentLinkedDeque;

public class PlaneNoticeManager extends EffectBaseHelper {

    private PlaneGlobalView globalView;
    private PlaneOneLineView oneLineView;

    /**
     * Items of any class may be queued, but showNext fills content only for the model classes it
     * checks. A deque lets enqueue put urgent items first.
     */
    private ConcurrentLinkedDeque<Object> pendingQueue = new ConcurrentLinkedDeque<>();
    private final Resources resources;
    private final int iconFontWidth;
    private final int iconFontHeight;
    private final int iconSignWidth;
    private final int iconSignHeight;
    /**
     * Banner top is 20dp plus the status bar plus 57dp. On a density-3 screen with a 72 px status
     * bar that is 60 + 72 + 171 = 303 px.
     */
    private int topOffset;

    public PlaneNoticeManager(ViewGroup container, DisplayMetrics dm, SparseBooleanArray flags) {
        super(container, dm, flags);
        resources = getContext().getResources();
        iconFontWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_width);
        iconFontHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_font_height);
        iconSignWidth = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_width);
        iconSignHeight = resources.getDimensionPixelSize(R.dimen.plane_notice_icon_sign_height);
        topOffset = AppUtils.dp2px(20) + AppUtils.getStatusBarHeightApp() + AppUtils.dp2px(57);
    }

    /**
     * Clearing key 8 before showNext claims the slot, so enqueues that arrive during a scroll only
     * add to the deque.
     */
    private void resumeIfIdle() {
        if (!flags.get(8)) {
            return;
        }
        flags.put(8, false);
        showNext();
    }
    /**
     * Created once and reused for every notice, with width matching the parent (-1) and height
     * wrapping content (-2). Each call parks the view off the right edge at topOffset, ready for
     * the scroll.
     */
    private PlaneGlobalView getGlobalView() {
        if (globalView == null) {
            globalView = new PlaneGlobalView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            globalView.setLayoutParams(params);
        }
        globalView.setX(screenWidth);
        globalView.setY(topOffset);
        return globalView;
    }

    /**
     * Same reuse and placement as getGlobalView, used for HomeModuleConfig notices.
     */
    private PlaneOneLineView getOneLineView() {
        if (oneLineView == null) {
            oneLineView = new PlaneOneLineView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -2);
            oneLineView.setLayoutParams(params);
        }
        oneLineView.setX(screenWidth);
        oneLineView.setY(topOffset);
        return oneLineView;
    }

    /**
     * Moves the view linearly from screenWidth to -screenWidth over 6000 ms, so its X crosses 0 at
     * 3000 ms. On a 1080 px screen it travels 2160 px at 0.36 px per ms. The AnimatorSet wrapper
     * carries the shared animationListener that drives the queue.
     */
    private void playScrollAnim(DrawItemView item) {
        ValueAnimator va = ValueAnimator.ofFloat(screenWidth, -screenWidth);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                item.setX(value);
            }
        });
        va.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        va.setInterpolator(new LinearInterpolator());
        va.setDuration(6000);

        AnimatorSet as = new AnimatorSet();
        as.playSequentially(va);
        as.addListener(animationListener);

        as.start();
    }

    // Marks the slot as free so that the next enqueue starts playback.
    private void markBusy() {
        flags.put(8, true);
    }

    /**
     * Shared by every scroll. Both its end and cancel callbacks call showNext.
     */
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            showNext();
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            showNext();
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };
    /**
     * Returns at once after destroy, and an empty deque sets key 8. Otherwise the global banner is
     * prepared first and swapped for the one-line view only for HomeModuleConfig. The numeric
     * first argument to each show method is chosen from the item's class and type fields and
     * passed through unchanged.
     */
    private void showNext() {
        if (destroyed) return;
        Object item = pendingQueue.poll();
        if (item == null) {
            markBusy();
        } else {
            DrawItemView drawItemView = getGlobalView();
            View innerView = drawItemView.getView();
            // The casts below are attempted only when the view really is a PlaneGlobalView.
            if (innerView instanceof PlaneGlobalView) {
                if (item instanceof RoomInfo) {
                    try {
                        RoomInfo roomInfo = (RoomInfo) item;

                        RoomInfo.GiftItem giftItem = roomInfo.getGiftItem();
                        RoomInfo.UserInfo userInfo = roomInfo.getUserData();
                        String number = roomInfo.getHomeNumber();

                        // Gift type is checked before the barrage flag. Type 3 gives code 9 and
                        // type 9 gives 10; then a barrage flag of 3 gives 11, 2 gives 12, and
                        // anything else 13. With a null gift nothing is written, and the banner
                        // scrolls with its current content.
                        if (giftItem != null) {
                            if (giftItem.getType() == 3) {
                                ((PlaneGlobalView) innerView).showRewardInfo(9, userInfo.getNickname(), number, giftItem.getUserName(), giftItem.getMagicalName(), giftItem.getGiftImg(), giftItem.getGiftNum());
                            } else if (giftItem.getType() == 9) {
                                ((PlaneGlobalView) innerView).showGiftInfo(10, userInfo.getNickname(), number, giftItem.getMagicalName(), giftItem.getGiftImg(), giftItem.getGiftNum());
                            } else if (giftItem.getIsBarrage() == 3) {
                                ((PlaneGlobalView) innerView).showRewardInfo(11, userInfo.getNickname(), number, giftItem.getUserName(), giftItem.getGiftName(), giftItem.getGiftImg(), giftItem.getGiftNum());
                            } else if (giftItem.getIsBarrage() == 2) {
                                ((PlaneGlobalView) innerView).showGiftWithBadge(12, userInfo.getNickname(), number, giftItem.getUserName(), giftItem.getGiftName(), giftItem.getGiftImg(), giftItem.getGiftNum(), userInfo.getNobleId());
                            } else {
                                ((PlaneGlobalView) innerView).showGiftWithBadge(13, userInfo.getNickname(), number, giftItem.getUserName(), giftItem.getGiftName(), giftItem.getGiftImg(), giftItem.getGiftNum(), userInfo.getNobleId());
                            }
                        }
                    } catch (Exception e) {
                        // Failures such as null user data are printed, and this item is skipped
                        // in favour of the next one.
                        e.printStackTrace();
                        showNext();
                        return;
                    }
                } else if (item instanceof ActivityInfo2) {
                    try {
                        ActivityInfo2 goldEnv = (ActivityInfo2) item;
                        // Only entries with a reward count of 0 fill the banner. Activity type 2
                        // gives code 2, 3 gives 3, 6 gives 4, 5 gives 5, 7 gives 6, 8 gives 7, 9
                        // gives 16 and 0 gives 8. Any other type or count leaves the content
                        // unchanged while the banner still scrolls.
                        if (goldEnv.getReward_num() == 0) {

                            ActivityInfo2.ActivityHome homeInfo = goldEnv.getHomeInfo();
                            goldEnv.getPlanelevel();
                            ActivityInfo2.ActivityUser userInfo = goldEnv.getUserInfo();
                            String activename = goldEnv.getActivename();
                            ActivityInfo2.ActivityGift gift = goldEnv.getGift();

                            // Type 5 uses the entry's own username and avatar instead of the
                            // nested user and gift.
                            if (goldEnv.getActiveType() == 2) {
                                ((PlaneGlobalView) innerView).showGiftMessage(2, userInfo.getNickname(), gift.getImg(), gift.getTitle(), gift.getNum());
                            } else if (goldEnv.getActiveType() == 3) {
                                ((PlaneGlobalView) innerView).showTextInfo(3, userInfo.getNickname(), gift.getImg(), gift.getTitle(), gift.getNum(), activename);
                            } else if (goldEnv.getActiveType() == 6) {
                                ((PlaneGlobalView) innerView).showFullInfo(4, userInfo.getNickname(), gift.getImg(), gift.getTitle(), gift.getNum(), homeInfo.getHome_number(), activename,"", "");
                            } else if (goldEnv.getActiveType() == 5) {
                                ((PlaneGlobalView) innerView).showPlaneInfo(5, goldEnv.getUsername(), goldEnv.getAvatar());
                            } else if (goldEnv.getActiveType() == 7) {
                                ((PlaneGlobalView) innerView).showTreasureInfo(6, userInfo.getNickname(), goldEnv.getActivename(), goldEnv.getQuantity());
                            } else if (goldEnv.getActiveType() == 8) {
                                ((PlaneGlobalView) innerView).showTextInfo(7, userInfo.getNickname(), gift.getImg(), gift.getTitle(), gift.getNum(), goldEnv.getActivename());
                            } else if (goldEnv.getActiveType() == 9) {
                                ((PlaneGlobalView) innerView).showTextInfo(16, userInfo.getNickname(), gift.getImg(), gift.getTitle(), gift.getNum(), goldEnv.getActivename());
                            } else if (goldEnv.getActiveType() == 0) {
                                ((PlaneGlobalView) innerView).showTextInfo(8, userInfo.getNickname(), gift.getImg(), gift.getTitle(), gift.getNum(), goldEnv.getActivename());
                            }
                        }
                    } catch (Exception e) {
                        // A null nested object such as the gift or home info throws above, and the
                        // item is skipped without a scroll.
                        e.printStackTrace();
                        showNext();
                        return;
                    }
                } else if (item instanceof GiftRankItem) {
                    GiftRankItem giftRankItem = (GiftRankItem) item;
                    ((PlaneGlobalView) innerView).showFullInfo(17, giftRankItem.getNickname(), giftRankItem.getGiftImg(), giftRankItem.getGiftName(), giftRankItem.getGiftNum(), giftRankItem.getHomeNumber(),"", "","");
                } else if (item instanceof BadgeInfo) {
                    // A failure here is only printed; unlike the two blocks above, the banner
                    // still scrolls for this item.
                    try {
                        BadgeInfo badgeInfo = (BadgeInfo) item;
                        ((PlaneGlobalView) innerView).showLevelInfo(1, badgeInfo.getNickName(), badgeInfo.getState(), badgeInfo.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item instanceof GuardTransferInfo) {
                    try {
                        GuardTransferInfo guardTransferInfo = (GuardTransferInfo) item;
                        ((PlaneGlobalView) innerView).showGuardInfo(15, guardTransferInfo.getFromNickname(), guardTransferInfo.getHomeNumber(), guardTransferInfo.getToNickname(), guardTransferInfo.getGuardNum());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (item instanceof HomeModuleConfig) {
                    // These notices use the one-line view raised to the base class's priority
                    // elevation. drawItemView is switched so that this view is the one attached
                    // and scrolled.
                    HomeModuleConfig content = (HomeModuleConfig) item;
                    DrawItemView tDrawItemView = getOneLineView();
                    View tView = tDrawItemView.getView();
                    if (tView instanceof PlaneOneLineView) {
                        PlaneOneLineView planeOneLineView = (PlaneOneLineView) tView;
                        planeOneLineView.setViewElevation(priority);
                        planeOneLineView.showGiftEvent(15, content);
                    }
                    drawItemView = tDrawItemView;
                }
            }
            // replaceView from the base class receives the chosen banner's root view before the
            // scroll starts moving it.
            if (drawItemView != null) {
                View viewRoot = drawItemView.getView();
                replaceView(viewRoot);
                playScrollAnim(drawItemView);
            }
        }
    }

    /**
     * Does nothing after destroy. With fitstInsert the item goes ahead of all waiting ones, but it
     * does not interrupt the notice already scrolling.
     */
    public void enqueue(boolean fitstInsert, Object remoteGiftSPEffect) {
        if (destroyed) return;
        if (fitstInsert) {
            pendingQueue.addFirst(remoteGiftSPEffect);
        } else {
            pendingQueue.add(remoteGiftSPEffect);
        }
        resumeIfIdle();
    }
}
