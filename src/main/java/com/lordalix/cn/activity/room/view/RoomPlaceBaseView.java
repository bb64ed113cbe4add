/*
 * Base class for one room seat view: it shows the seat user's avatar and the short-lived effects
 * drawn over it. These effects are a speaking ripple, an expression GIF or image, and a bomb
 * image. A ripple takes one of three forms: an ObjectRippleView animation, an ImageView loaded
 * with the user's optical image or a default ripple, or an SVGA animation decoded from a URL.
 * Subclasses supply the concrete child views through the abstract getters, and the base class
 * drives those views. Each hide step is a Runnable created once, then removed and re-posted on
 * every trigger, so a repeated trigger restarts the timer instead of stacking hides. setModel
 * binds the seat data, and runs the pending hides at once when the occupant changes, so the
 * previous user's effects do not carry over.
 */
package com.lordalix.cn.activity.room.view;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.anim.ObjectRippleView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.GifCacheHelper;
import com.lordalix.cn.activity.room.view.xq.XqPlaceLightView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 房间内 头像部分
 */
public abstract class RoomPlaceBaseView<T extends JoinRoomInfoModel.SeatUser> extends BaseView {
    /**
     * Log tag shared by this class and its subclasses, which log under the same name.
     */
    protected final String tag = "RoomPlaceBaseView";
    protected PlaceChangeListener placeChangeListener;
    protected TransferInfoCall transferInfoCall;
    /**
     * Only written by setLock and read by isLocked; nothing in this class changes its behaviour on
     * it.
     */
    private boolean locked;//是否被锁

    /**
     * Seat data currently bound, or null when the seat has none; it is written only in
     * setModelInternal.
     */
    private T model;
    public T getModel() {
        return model;
    }

    public boolean hasModel(){
        return model !=null;
    }

    /**
     * Writes the head view's centre in screen coordinates into the caller's array, which needs at
     * least two slots. For example, a 60x60 head at (100, 200) gives (130, 230). When there is no
     * head view, the array keeps whatever it held.
     */
    public void getCenterOnScreen(int[] screenLocation) {
        if (screenLocation == null) {
            Logger.logError(tag, "initCenterLocation: screenLocation == null");
            return;
        }
        View headView = getHeadView();
        if(headView != null){
            headView.getLocationOnScreen(screenLocation);
            int ofX = headView.getWidth()/2;
            int ofY = headView.getHeight()/2;
            screenLocation[0] += ofX;
            screenLocation[1] += ofY;
        }
    }

    /**
     * 水波纹的宽度、颜色等样式初始化
     */
    protected void initRippleStyle() {
        // Only an ObjectRippleView is styled; an ImageView ripple, such as the top-bar subclass's,
        // is left as it is.
        View rippleView = getRippleView();
        if (rippleView instanceof ObjectRippleView) {
            ObjectRippleView viewRipple = (ObjectRippleView) rippleView;
            viewRipple.setMaxRadiusRate(1.0f);
            viewRipple.setDuration(1000L);
            viewRipple.finishAfterCount();
            viewRipple.setStyle(Paint.Style.STROKE);
            viewRipple.setColor(Color.WHITE);
            viewRipple.setInterpolator(new AccelerateInterpolator());
        }
    }

    public boolean isLocked() {
        return locked;
    }

    protected boolean hasTransferInfoCall() {
        return transferInfoCall != null;
    }

    abstract public View getHeadView();

    protected abstract View getRippleView();

    protected abstract SVGAImageView getSVGARippleView();

    abstract public void onClear();

    abstract public void resetView();

    abstract public void stopRippleAnimation();

    /**
     * The default null makes updateCloseMicVisibility do nothing for subclasses that have no
     * close-mic icon.
     */
    public View getCloseMicView() {
        return null;
    }

    protected abstract GifImageView getGifBrow();

    protected abstract GifImageView getGifBomb();


    public void onPlaceModelChanged(boolean hasUserChanged, JoinRoomInfoModel.SeatUser model) {

    }



    /**
     * Lowers the count by one, clamped at zero: 3 becomes 2, while 0 becomes -1 and is stored as
     * 0. The hook then receives the resulting count, not the difference, with a delay of 0.
     * Nothing happens when no model is bound.
     */
    public void decreaseDouble11GiftNum() {
        T model = getModel();
        if (model != null) {
            int gift_num = model.getDouble11MastGiftNum() - 1;
            if (gift_num < 0) {
                model.setDouble11MastGiftNum(0);
            } else {
                model.setDouble11MastGiftNum(gift_num);
            }

            onDouble11GiftNumChanged(model.getDouble11MastGiftNum(), 0);
        }
    }

    public void onDouble11GiftNumChanged(int change, int delay) {

    }

    /**
     * A null model leaves hasUser at its previous value. With notify false, the pending hides are
     * not cancelled and the model is not linked back to this view.
     */
    public void setModelInternal(T model, boolean notify) {
        Logger.logFile(tag,"setModel: ");
        if (model != null) {
            hasUser = model.isHasUser();
            if (notify) {
                // A cancel is needed when there was no previous model, when the new seat is empty,
                // or when the user id differs, for example "a" replaced by "b". TextUtils.equals
                // treats two null ids as equal.
                boolean needCancelTask = this.model == null || !model.isHasUser() || !TextUtils.equals(this.model.getUserId(), model.getUserId());
                if (needCancelTask) {
                    cancelPendingHides();
                }
                // Links the model back to this view; attachPlaceView does the same link without
                // the other work.
                model.setPlaceView(this);
            }
        }
        this.model = model;
    }


    protected void showBadge(String vip, String wealth, String roomOwner) {
    }


    public void onMicStateChanged(boolean hasUser) {

    }

    public void onOpenMicChanged(boolean success) {

    }

    public void onIndexChanged(int place) {

    }

    public void onPlaceUpdated() {

    }

    /**
     * This same count is passed to setLoopCount and is also the limit checked in onGifFrame. Changing
     * it affects both places.
     */
    private int gifLoopCount = 3;
    /**
     * Owned by this view: playGif recycles it before replacing it, and stopGif only stops it when
     * it is playing.
     */
    private GifDrawable gifDrawable;
    /**
     * Cached from getGifBrow in playGif; until playGif has run, it is null and hideGif only calls
     * stopGif.
     */
    private GifImageView gifBrowView;

    /**
     * drawableId must end in ".gif" and be a key in GifCacheHelper's path map, whose value is the
     * file path decoded here. The old animation is stopped and recycled before the new one is
     * loaded. An IOException leaves gifDrawable null, so no loop count or listener is attached.
     */
    public void playGif(String drawableId) {
        Logger.logFile(tag,"startPlayGif() called with: drawableId = [" + drawableId + "]");
        gifBrowView = getGifBrow();
        if (gifBrowView == null) {
            return;
        }
        if (gifBrowView.getVisibility() != View.VISIBLE) {
            gifBrowView.setVisibility(VISIBLE);
        }
        // Stopping happens before recycling, and the image is detached from the view first, so the
        // view never holds a recycled drawable.
        stopGif();
        if (gifDrawable != null) {
            gifBrowView.setImageDrawable(null);
            gifDrawable.recycle();
            gifDrawable = null;
        }
        try {
            String suffix = ".gif";
            if (drawableId.endsWith(suffix)) {
                String gifPath = GifCacheHelper.getGifPathMap().get(drawableId);
                // With no cached path, the method returns early, and the view stays visible with
                // any earlier drawable already detached above.
                if (isEmpty2(gifPath)) {
                    Logger.logDebug(tag, "startPlayGif: gifPath null");
                    return;
                }
                gifDrawable = new GifDrawable(gifPath);
                gifBrowView.setImageDrawable(gifDrawable);
            } else {
                Logger.logFile(tag,"startPlayGif: gif name 文件错误 " + drawableId);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (gifDrawable != null) {
            // GifDrawable's AnimationListener is called after each completed loop with that loop's
            // number, which is passed to onGifFrame.
            gifDrawable.setLoopCount(gifLoopCount);
            gifDrawable.addAnimationListener(frameIndex -> onGifFrame(drawableId, frameIndex));
        }
    }

    /**
     * When the reported number plus one equals gifLoopCount, the image is cleared at once: with a
     * count of 3, that happens on number 2. For any other number, it seeks to the frame numbered
     * one past the current loop and clears the image 1000 ms later.
     */
    private void onGifFrame(String drawableId, int frameIndex) {
        if (frameIndex + 1 == gifLoopCount) {
            gifBrowView.setImageDrawable(null);
        } else {
            // If the cached path has been removed since playback started, nothing more is done for
            // this callback.
            String gifPath = GifCacheHelper.getGifPathMap().get(drawableId);
            if (TextUtils.isEmpty(gifPath)) {
                return;
            }
            try {

                int loopIndex = gifDrawable.getCurrentLoop();
                gifDrawable.seekToFrame(loopIndex + 1);
                gifBrowView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gifBrowView.setImageDrawable(null);
                }
                }, 1000);
            } catch (Exception e) {
                // Any failure while seeking stops playback and logs it, instead of letting the
                // exception leave the animation callback.
                stopGif();
                Logger.logWithException(tag, "startPlayGif: ", e);
            }

        }
    }

    /**
     * Acts only while the animation is playing. It clears both the cached view and whatever
     * getGifBrow now returns, in case the two are different.
     */
    private void stopGif() {
        if (gifDrawable != null && gifDrawable.isPlaying()) {
            gifDrawable.stop();
            gifBrowView.setImageDrawable(null);
            if (getGifBrow() != null) {
                getGifBrow().setImageDrawable(null);
            }
        }
    }


    public void onStopped() {
    }

    public void onPlaceShown() {
    }

    public void onModelBound(String from, JoinRoomInfoModel.SeatUser seatUser) {
    }

    public void onHasUserChanged(boolean hasUser) {

    }

    public void setOnEffectListener(JoinRoomInfoModel.GameInfo dataModel) {
    }

    public void onEffectFinished() {

    }

    public void onRefresh() {

    }

    public void onPlaceHidden() {

    }

    public void updateArmImage() {
    }

    /**
     * 暂停水波纹动画
     */
    public void refreshRippleView() {
        // With no model, only the ObjectRippleView or ImageView ripple is paused or hidden. With a
        // model, the SVGA view is cleared when the optical value is SVGA; otherwise the same
        // non-SVGA handling applies.
        if (getModel() == null) {
            View rippleView = getRippleView();
            if (rippleView instanceof ObjectRippleView) {
                ObjectRippleView viewRipple = (ObjectRippleView) rippleView;
                if (viewRipple != null) {
                    viewRipple.pause();
                }
            } else if (rippleView instanceof ImageView) {
                // The scheduled hide is dropped because the hide is done right away in the posted
                // runnable.
                removeCallbacks(rippleHideTask);
                // Posting queues the hide behind work already posted, such as startRipple's posted
                // image load.
                post(new Runnable() {
                    @Override
                    public void run() {
                        rippleView.setVisibility(INVISIBLE);
                        ((ImageView) rippleView).setImageDrawable(null);
                    }
                });
            }
            return;
        }
        if (AppUtils.isSvga(getModel().getOptical())){
            SVGAImageView svgaImageView = getSVGARippleView();
            // The SVGA view is cleared and stopped on the UI thread through post, like the image
            // path.
            post(new Runnable() {
                @Override
                public void run() {
                    svgaImageView.setImageDrawable(null);
                    svgaImageView.stopAnimation();
                }
            });
        } else {
            View rippleView = getRippleView();
            if (rippleView instanceof ObjectRippleView) {
                ObjectRippleView viewRipple = (ObjectRippleView) rippleView;
                if (viewRipple != null) {
                    viewRipple.pause();
                }
            } else if (rippleView instanceof ImageView) {
                removeCallbacks(rippleHideTask);
                post(new Runnable() {
                    @Override
                    public void run() {
                        rippleView.setVisibility(INVISIBLE);
                        ((ImageView) rippleView).setImageDrawable(null);
                    }
                });
            }
        }
    }

    /**
     * Kept in a field and created once, so removeCallbacks can find the same instance on the next
     * call.
     */
    private Runnable browHideTask;

    /**
     * Loads the url into the brow view and shows it for 3000 ms. A second call inside that window
     * restarts the 3 s timer instead of adding a second hide.
     */
    public void playBrow(String url) {
        Logger.logFile(tag,"playBrow: ");
        if (getGifBrow() != null) {
            AppUtils.loadImageFallback(getContext(), url, getGifBrow(), 0);
            getGifBrow().setVisibility(VISIBLE);
            if (browHideTask == null) {
                browHideTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception thrown while hiding, for example when getGifBrow
                            // returns null by then, is logged instead of thrown.
                            getGifBrow().setVisibility(GONE);
                        } catch (Exception e) {
                            Logger.logWarn(tag, "run: playBrow ", e);
                        }
                    }
                };
            }
            removeCallbacks(browHideTask);
            postDelayed(browHideTask, 3000);
        }
    }

    private Runnable bombHideTask;

    /**
     * Same show-then-hide scheme as playBrow, but with the fixed bomb resource and an 8000 ms
     * timer.
     */
    public void playBomb() {
        if (getGifBomb() != null) {
            AppUtils.loadImageWithOptions(getContext(), R.mipmap.big_bomb, getGifBomb(), 0, true);
            getGifBomb().setVisibility(VISIBLE);
            if (bombHideTask == null) {
                bombHideTask = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getGifBomb().setVisibility(GONE);
                        } catch (Exception e) {
                            Logger.logWarn(tag, "run: playBrow ", e);
                        }
                    }
                };
            }
            removeCallbacks(bombHideTask);
            postDelayed(bombHideTask, 8000);
        }
    }


    private Runnable rippleHideTask;

    /**
     * Chooses the ripple form from the model: an SVGA optical value is decoded from its URL and
     * played once parsing completes. Otherwise an ObjectRippleView is started, or an ImageView is
     * shown and hidden 2000 ms later. A malformed URL is rethrown as a RuntimeException, and parse
     * errors are ignored.
     */
    public void startRipple() {
        if (getModel() != null) {
            if(AppUtils.isSvga(getModel().getOptical())){
                SVGAImageView svgaImageView = getSVGARippleView();
                URL url = null;
                try {
                    url = new URL(getModel().getOptical());
                } catch (MalformedURLException e) {
                    throw new RuntimeException(e);
                }
                // Decoding is asynchronous; the drawable is set only in onComplete, and only if
                // the SVGA view exists.
                new SVGAParser(getContext()).decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @RequiresApi(api = Build.VERSION_CODES.P)
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        if (svgaImageView != null) {
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, null);
            } else {
                View rippleView = getRippleView();
                if (rippleView instanceof ObjectRippleView) {
                    ObjectRippleView viewRipple = (ObjectRippleView) rippleView;
                    if (viewRipple != null) {
                        viewRipple.start();
                    }
                } else if (rippleView instanceof ImageView) {
                    ImageView rippleImage = (ImageView) rippleView;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The model is checked again here because it may have been replaced or
                            // cleared between posting and running.
                            if (getModel() != null) {
                                JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
                                // Both branches make the same choice: a non-empty optical value is
                                // loaded, and otherwise the default ripple resource.
                                if (homeInfoBean != null && homeInfoBean.getTemplateId() == 5) {
                                    // 需要自定义主题图片
                                    String optical = getModel().getOptical();
                                    if (getModel().getOptical() != null && !getModel().getOptical().isEmpty()) {
                                        loadImageWithPlaceholder(optical, rippleImage, 0);
                                    } else {
                                        loadImageWithPlaceholder(R.mipmap.anim_mic_place_sound_ripple, rippleImage, 0);
                                    }
                                } else {
                                    // 默认加载ripple样式
                                    if (getModel().getOptical() != null && !getModel().getOptical().isEmpty()) {
                                        loadImageWithPlaceholder(getModel().getOptical(), rippleImage, 0);
                                    } else {
                                        loadImageWithPlaceholder(R.mipmap.anim_mic_place_sound_ripple, rippleImage, 0);
                                    }
                                }
                            } else {
                                loadImageWithPlaceholder(R.mipmap.anim_mic_place_sound_ripple, rippleImage, 0);
                            }
                            rippleImage.setVisibility(View.VISIBLE);
                        }
                    });
                    // Created once, so this task keeps the ImageView from the first call, and
                    // later calls reuse it.
                    if (rippleHideTask == null) {
                        rippleHideTask = new Runnable() {
                            @Override
                            public void run() {
                                rippleImage.setVisibility(INVISIBLE);
                                rippleImage.setImageDrawable(null);
                            }
                        };
                    }
                    // Removing before re-posting means repeated speaking keeps the ripple visible
                    // until 2000 ms after the last call.
                    removeCallbacks(rippleHideTask);
                    rippleView.postDelayed(rippleHideTask, 2000);
                }
            }
        } else {
            // Without a model, the non-SVGA logic runs anyway; the posted runnable still checks
            // the model, since one may be bound before it runs.
            View rippleView = getRippleView();
            if (rippleView instanceof ObjectRippleView) {
                ObjectRippleView viewRipple = (ObjectRippleView) rippleView;
                if (viewRipple != null) {
                    viewRipple.start();
                }
            } else if (rippleView instanceof ImageView) {
                ImageView rippleImage = (ImageView) rippleView;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (getModel() != null) {
                            JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
                            if (homeInfoBean != null && homeInfoBean.getTemplateId() == 5) {
                                // 需要自定义主题图片
                                String optical = getModel().getOptical();
                                if (getModel().getOptical() != null && !getModel().getOptical().isEmpty()) {
                                    loadImageWithPlaceholder(optical, rippleImage, 0);
                                } else {
                                    loadImageWithPlaceholder(R.mipmap.anim_mic_place_sound_ripple, rippleImage, 0);
                                }
                            } else {
                                // 默认加载ripple样式
                                if (getModel().getOptical() != null && !getModel().getOptical().isEmpty()) {
                                    loadImageWithPlaceholder(getModel().getOptical(), rippleImage, 0);
                                } else {
                                    loadImageWithPlaceholder(R.mipmap.anim_mic_place_sound_ripple, rippleImage, 0);
                                }
                            }
                        } else {
                            loadImageWithPlaceholder(R.mipmap.anim_mic_place_sound_ripple, rippleImage, 0);
                        }
                        rippleImage.setVisibility(View.VISIBLE);
                    }
                });
                if (rippleHideTask == null) {
                    rippleHideTask = new Runnable() {
                        @Override
                        public void run() {
                            rippleImage.setVisibility(INVISIBLE);
                            rippleImage.setImageDrawable(null);
                        }
                    };
                }
                removeCallbacks(rippleHideTask);
                rippleView.postDelayed(rippleHideTask, 2000);
            }
        }
    }

    public void hideGif() {
        if (gifBrowView != null) {
            gifBrowView.setVisibility(INVISIBLE);
        }
        stopGif();
    }

    /**
     * The icon is shown only when the seat has a user whose mic is closed; an empty seat hides it.
     * With no model, the visibility is left unchanged.
     */
    public void updateCloseMicVisibility() {
        View closeView = getCloseMicView();
        if (closeView != null) {
            T model = getModel();
            if (model != null) {
                if (model.isHasUser()) {
                    closeView.setVisibility(model.isOpenMic() ? GONE : VISIBLE);
                } else {
                    closeView.setVisibility(GONE);
                }
            }
        }
    }



    /**
     * Runs each hide task that has been created, so its view is hidden now, then removes its
     * scheduled copy. Tasks never created are skipped. The tasks touch views directly, so this has
     * to run on the UI thread.
     */
    public void cancelPendingHides() {
        if (browHideTask != null) {
            browHideTask.run();
            removeCallbacks(browHideTask);
        }
        if(bombHideTask != null){
            bombHideTask.run();
            removeCallbacks(bombHideTask);
        }
        if(rippleHideTask != null){
            rippleHideTask.run();
            removeCallbacks(rippleHideTask);
        }
    }

    /**
     * Refreshed from the model by setModelInternal and updateHasUser.
     */
    private boolean hasUser = false;

    /**
     * Recomputes the flag, falling back to false when no model is bound, and returns the new
     * value.
     */
    public boolean updateHasUser() {
        if (model != null) {
            hasUser = model.isHasUser();
        } else {
            hasUser = false;
        }
        return hasUser;
    }

    public void attachPlaceView() {
        if (model != null) {
            model.setPlaceView(this);
        }
    }

    public void setLock(boolean isLock) {
        this.locked = isLock;
    }

    /**
     * Always notifies, so a change of user cancels the pending hides and the model is linked back
     * to this view.
     */
    public void setModel(T model) {
        setModelInternal(model, true);
    }

    public void setPlaceChangeListener(PlaceChangeListener placeChangeListener) {
        this.placeChangeListener = placeChangeListener;
    }

    /**
     * Stores the count on the model, then passes it to the subclass; the call is ignored when no
     * model is bound.
     */
    public void setRewardStatisticInfo(int rewardInteger) {
        if (model != null) {
            model.setCharmNum(rewardInteger);
            setRewardStatistic(rewardInteger);
        }
    }
    public abstract void setRewardStatisticShow(boolean show);
    public abstract void setRewardStatistic(int rewardInteger);

    public void setBottomCount(int shouhuContributeRank) {

    }

    public void setSelectState(int select) {

    }

    public void setTransferInfoCall(TransferInfoCall transferInfoCall) {
        this.transferInfoCall = transferInfoCall;
    }

    public abstract void setShowNickName(boolean showNickName);

    public XqPlaceLightView getXqPlaceLightView() {
        return null;
    }

    public RoomPlaceBaseView(@NonNull Context context) {
        this(context, null);
    }

    public RoomPlaceBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives the reward statistic from the subclass; in the top-bar view, setRewardStatistic
     * forwards it here.
     */
    public interface PlaceChangeListener {
        void onRewardStatisticChanged(int rewardStatistic);
    }

    /**
     * 传递 当前位置的数据 给其他地方
     */
    public interface TransferInfoCall {

        boolean isTransferAllowed();

        int getTransferCount();

        boolean isTransferring();
    }
}
