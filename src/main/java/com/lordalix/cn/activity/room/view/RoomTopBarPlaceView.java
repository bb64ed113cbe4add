/*
 * Shows the room host's seat in the top bar as a RoomPlaceBaseView bound to a
 * JoinRoomInfoModel.SeatUser: an avatar plus a fixed label. The constructor reads one styled
 * attribute, looks up the child views and starts the ripple style. The overridden getters hand
 * those views to the base class for ripple and GIF effects. onPlaceShown re-reads the current
 * model and passes it to bindInfo. Most other base callbacks are deliberate no-ops for this seat.
 */
package com.lordalix.cn.activity.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.R;

import pl.droidsonroids.gif.GifImageView;

public class RoomTopBarPlaceView extends RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> {
    private final CircleImageView headImageView;
    private final TextView nameTextView;
    private final SVGAImageView rippleSvgaView;
    private final ImageView rippleView;
    private final GifImageView gifBrowView2;
    private final GifImageView gifBombView;

    @Override
    protected GifImageView getGifBomb() {
        return gifBombView;
    }

    @Override
    protected GifImageView getGifBrow() {
        return gifBrowView2;
    }

    @Override
    public View getHeadView() {
        return headImageView;
    }

    @Override
    protected SVGAImageView getSVGARippleView() {
        return rippleSvgaView;
    }

    public RoomTopBarPlaceView(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void initRippleStyle() {
        super.initRippleStyle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_top_bar_head;
    }

    @Override
    public void onPlaceShown() {
        JoinRoomInfoModel.SeatUser model = getModel();
        bindInfo(model);
    }

    @Override
    public void setShowNickName(boolean showNickName) {

    }

    @Override
    public void resetView() {


    }

    /**
     * Public so callers can bind directly. A null model is only logged, so the avatar and label
     * keep whatever they showed before.
     */
    public void bindInfo(JoinRoomInfoModel.SeatUser micListsBean) {
        if (micListsBean == null) {
            Logger.logVerbose("RoomPlaceBaseView", "initInfo: micListsBean == null ");
            return;
        }

        String avator = micListsBean.getAvator();
        AppUtils.loadImageDefault(getContext(), avator, headImageView);
        // The label is a constant string, not the user's nickname, so every seat bound here reads
        // the same.
        nameTextView.setText("房主");
    }

    @Override
    public void stopRippleAnimation() {
    }

    @Override
    public void onClear() {

    }

    @Override
    public void setRewardStatistic(int rewardStatistic) {

    }

    @Override
    public void setRewardStatisticShow(boolean show) {

    }

    /**
     * Expects a View visibility constant (VISIBLE, INVISIBLE or GONE) and overrides the value
     * chosen from the XML attribute in the constructor.
     */
    public void setNameVisible(int visible) {
        nameTextView.setVisibility(visible);
    }

    public RoomTopBarPlaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute of the RoomTopBarPlaceView styleable. It defaults to
        // true, so the name shows unless the layout sets it false. The TypedArray is recycled
        // right after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoomTopBarPlaceView);
        boolean isShowName = a.getBoolean(0, true);
        a.recycle();
        // The lookups right after super expect the base constructor to have attached the layout
        // already. A missing id leaves the matching final field null.
        headImageView = findViewById(R.id.civ_head_portrait);
        nameTextView = findViewById(R.id.user_name);
        rippleSvgaView = findViewById(R.id.ripple_view_svga);
        rippleView = findViewById(R.id.ripple_view);
        gifBrowView2 = findViewById(R.id.gif_brow);
        gifBombView = findViewById(R.id.gif_bomb);
        // Runs only after every field is assigned, so the ripple setup sees real views through
        // getRippleView and getSVGARippleView.
        initRippleStyle();

        // GONE rather than INVISIBLE, so a hidden name takes no space in the bar.
        nameTextView.setVisibility(isShowName ? View.VISIBLE : View.GONE);
    }

    @Override
    protected ImageView getRippleView() {
        return rippleView;
    }
}
