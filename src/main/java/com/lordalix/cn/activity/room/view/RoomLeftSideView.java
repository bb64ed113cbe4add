/*
 * Shows a room header at the left side: the seat user's circular avatar, a title built from the
 * room title and a type text, and a button that slides the whole view. One click slides it left to
 * tuck the header away; the next slides it back. bindModel() stores the seat model, resets the
 * avatar, then binds the header, so setTopTitle() has to come first for the title to include it.
 * The getters hand this layout's gif, SVGA and ripple views to RoomPlaceBaseView.
 */
package com.lordalix.cn.activity.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;

import pl.droidsonroids.gif.GifImageView;

public class RoomLeftSideView extends RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> {


    private String topTitle; //房间标题


    /**
     * Set while a slide runs; toggleCollapse() ignores clicks until the animation end clears it.
     */
    private boolean animating;
    private final CircleImageView headAvatar;
    private final LinearLayout headParent;
    private final TextView titleText;
    private final ImageView collapseIcon;

    private final GifImageView browGif;
    private final GifImageView bombGif;
    private final SVGAImageView rippleSvga;

    private final ImageView rippleView;


    /**
     * 10 dp left visible when collapsed, so the view slides by headParent's width minus this.
     */
    private final int collapseOffset;


    public RoomLeftSideView(@NonNull Context context) {
        super(context);
        animating = false;
        headAvatar = findViewById(R.id.civ_head_portrait);
        headParent = findViewById(R.id.ll_head_portrait_parent);
        titleText = findViewById(R.id.tv_title);
        collapseIcon = findViewById(R.id.iv_collapse);

        rippleView = findViewById(R.id.ripple_view);
        browGif = findViewById(R.id.gif_brow);
        bombGif = findViewById(R.id.gif_bomb);
        rippleSvga = findViewById(R.id.ripple_view_svga);
        initRippleStyle();
        collapseOffset = AppUtils.dpToPx(getContext(), 10);
    }

    private void onCollapseClicked(final View view) {
        toggleCollapse(view);
    }

    /**
     * A negative x means the view is collapsed, so it slides right by headParent's width minus
     * collapseOffset; otherwise it slides left by the same amount. With a 300 px parent and a 30
     * px offset, each click moves the view 270 px.
     */
    private void toggleCollapse(final View view) {
        if (animating) {
            return;
        }
        animating = true;
        if (getX() < 0) {
            //展开
            animate().translationXBy(headParent.getWidth() - collapseOffset)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            collapseIcon.setImageResource(R.mipmap.ic_launcher_test);
                            animating = false;
                        }
                    });
        } else {
            //折叠
            animate().translationXBy(-headParent.getWidth() + collapseOffset)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            collapseIcon.setImageResource(R.mipmap.ic_launcher_test);
                            animating = false;
                        }
                    });
        }
    }

    @Override
    protected GifImageView getGifBomb() {
        return bombGif;
    }

    @Override
    protected GifImageView getGifBrow() {
        return browGif;
    }


    @Override
    public View getHeadView() {
        return headAvatar;
    }


    @Override
    protected SVGAImageView getSVGARippleView() {
        return rippleSvga;
    }

    /**
     * The type falls back to an empty string when null or empty and is shortened through
     * truncateText with 5 before filling the title format. The collapse click listener is set
     * again on every bind.
     */
    public void bindHeader(final Object avatar, final String topTitle, String type) {
        String textType = TextUtils.isEmpty(type) ? "" : type;
        final String title = getResources().getString(R.string.house_title);

        AppUtils.loadImageFallback(getContext(), avatar, headAvatar, R.mipmap.ic_launcher_test);
        titleText.setText(String.format(title, topTitle, AppUtils.truncateText(textType, 5)));
        collapseIcon.setOnClickListener(this::onCollapseClicked);
    }


    @Override
    public void onHasUserChanged(boolean hasUser) {
        // Both branches make the same call, with an empty source and the placeholder.
        Integer placeholder = R.mipmap.ic_launcher_test;
        if (hasUser) {
            //有用户
            AppUtils.loadImageFallback(getContext(), "", headAvatar, placeholder);
        } else {
            //无用户
            AppUtils.loadImageFallback(getContext(), "", headAvatar, placeholder);
        }

    }

    /**
     * onHasUserChanged() runs before bindHeader(), so the request for the model's own avatar is
     * issued last; the nickname is passed as the title's type text.
     */
    public void bindModel(JoinRoomInfoModel.SeatUser model) {
        setModel(model);
        onHasUserChanged(model.isHasUser());
        bindHeader(model.getAvator(), topTitle, model.getNickname());
    }


    @Override
    protected ImageView getRippleView() {
        return rippleView;
    }

    @Override
    public void stopRippleAnimation() {

    }

    /**
     * Read only when bindModel() calls bindHeader(), so it must be set before binding to appear in
     * the title.
     */
    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    @Override
    public void setRewardStatistic(int stringId) {

    }

    @Override
    public void setRewardStatisticShow(boolean flag) {

    }

    @Override
    public void resetView() {

    }

    @Override
    public void setShowNickName(boolean showNickname) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_left_head_title_fold;
    }

    @Override
    public void onClear() {

    }
}
