/*
 * Top-bar seat view that finds its child views by id in the constructor and gives them to the base
 * class through the getters. When the seat is shown, it binds the current model: it loads the
 * avatar, updates the close-mic icon, and applies the reward statistic and owner role.
 * setSizeHeadStyle switches the head, ripple and close-mic sizes between two presets. Most hooks
 * are left empty.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.JoinRoomInfoModel;

import pl.droidsonroids.gif.GifImageView;

public class RoomTopBarPlaceNewView extends RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> {
    private final CircleImageView headPortrait;
    private final ImageView rippleView;

    private final GifImageView gifBrow;

    private final SVGAImageView rippleViewSvga;

    private ImageView closeMicView;
    /**
     * The only style value treated specially; any other value selects the small sizes.
     */
    public static final int STYLE_MEDIUM = 1;
    /**
     * Starts at 0, so a first setSizeHeadStyle(0) returns at the equality check without applying
     * any sizes.
     */
    private int headSizeStyle;

    private final GifImageView gifBomb;

    private ImageView userGameStatus;

    @Override
    protected GifImageView getGifBrow() {
        return gifBrow;
    }

    @Override
    protected GifImageView getGifBomb() {
        return gifBomb;
    }

    public RoomTopBarPlaceNewView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Child views are looked up first, because initRippleStyle reads them through getRippleView.
     */
    public RoomTopBarPlaceNewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        headPortrait = findViewById(R.id.civ_head_portrait);
        rippleView = findViewById(R.id.ripple_view);
        gifBrow = findViewById(R.id.gif_brow);
        closeMicView = findViewById(R.id.iv_close_mic);
        gifBomb = findViewById(R.id.gif_bomb);
        userGameStatus = findViewById(R.id.user_game_status);
        rippleViewSvga = findViewById(R.id.ripple_view_svga);
        initRippleStyle();
    }

    @Override
    protected ImageView getRippleView() {
        return rippleView;
    }

    @Override
    public View getCloseMicView() {
        return closeMicView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_top_bar_head_new;
    }

    @Override
    protected void showBadge(String vip, String wealth, String roomOwner) {

    }

    @Override
    public void stopRippleAnimation() {

    }

    @Override
    public View getHeadView() {
        return headPortrait;
    }

    @Override
    public void onClear() {

    }

    @Override
    public void resetView() {

    }

    @Override
    protected SVGAImageView getSVGARippleView() {
        return rippleViewSvga;
    }

    @Override
    protected void initRippleStyle() {
        super.initRippleStyle();
    }

    /**
     * Rebinds whatever model is bound; with none, bindModel logs and returns.
     */
    @Override
    public void onPlaceShown() {
        bindModel(getModel());
    }


    /**
     * Binds the given model, but updateCloseMicVisibility reads getModel, so the two can differ if
     * a different model is passed in.
     */
    public void bindModel(JoinRoomInfoModel.SeatUser model) {
        if (model == null) {
            Logger.logVerbose(tag, "initInfo: micListsBean == null ");
            return;
        }

        String avatar = model.getAvator();
        // 加载头像
        AppUtils.loadImageDefault(getContext(), avatar, headPortrait);
        updateCloseMicVisibility();
        handleMicListsInfo(model);


    }

    /**
     * Nothing happens without HomeInfo. The charm count is pushed only when statistics are
     * enabled. Author 1 shows the owner badge and the nickname, and any other value hides the
     * nickname.
     */
    private void handleMicListsInfo(JoinRoomInfoModel.SeatUser micListsBean) {
        JoinRoomInfoModel.HomeInfo homeInfoBean = micListsBean.getHomeInfoBean();
        if (homeInfoBean != null) {
            boolean showReward = homeInfoBean.isStatistics();
            setRewardStatisticShow(showReward);
            if(showReward) {
                setRewardStatistic(micListsBean.getCharmNum());
            }

            switch (micListsBean.getAuthor()) {
                case 1:
                    showBadge("", "", "房主");
                    setShowNickName(true);
                    break;
                case 0:
                default:
                    setShowNickName(false);
                    break;
            }
        }
    }

    @Override
    public void setRewardStatisticShow(boolean showReward) {

    }

    /**
     * The listener is optional; with none set, the value is dropped.
     */
    @Override
    public void setRewardStatistic(int rewardStatistic) {
        if (placeChangeListener != null) {
            placeChangeListener.onRewardStatisticChanged(rewardStatistic);
        }
    }

    @Override
    public void setShowNickName(boolean showNickName) {

    }


    /**
     * Applies the medium or the small size preset, with a close-mic margin of 8 or 7 dp on every
     * side. The style is stored before the zero-size check, so when iconSize is 0, a repeat call
     * with the same style returns early and does not retry. New LayoutParams replace any existing
     * margins on the head and the ripple.
     */
    public void setSizeHeadStyle(int headSizeStyle) {
        if (this.headSizeStyle == headSizeStyle) {
            Logger.logFile(tag,"setSizeStyle: headSizeStyle == style");
            return;
        }
        this.headSizeStyle = headSizeStyle;
        int iconSize;
        int rippleSize;
        int margin = 0;
        Resources resources = getResources();
        if (this.headSizeStyle != STYLE_MEDIUM) {
            margin = 7;
            iconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_s);
            rippleSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_xs);
        } else {
            margin = 8;
            iconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_m);
            rippleSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_s);
        }
        if (iconSize == 0) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER);
        headPortrait.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(rippleSize, rippleSize, Gravity.CENTER);
        rippleView.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams lpMute = closeMicView.getLayoutParams();
        // The margin is set only when the close-mic view already has margin-capable layout params.
        if (lpMute instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lpMute).setMargins(AppUtils.dp2px(margin), AppUtils.dp2px(margin), AppUtils.dp2px(margin), AppUtils.dp2px(margin));
            closeMicView.setLayoutParams(lpMute);
        }
    }

    /**
     * A value of 2 shows the game-status icon; any other value hides it with GONE.
     */
    public void setUserGameStatusVis(int userGameStatusVis) {
        userGameStatus.setVisibility(userGameStatusVis == 2 ? View.VISIBLE : View.GONE);
    }

}
