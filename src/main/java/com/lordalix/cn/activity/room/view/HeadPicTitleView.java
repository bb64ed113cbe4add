/*
 * Drives a single voice-room seat widget: a circular head portrait inside a stack of frames, a
 * name or label row below it, and overlays for mic state, reward count, countdown, selection tag
 * and gift cover. Seat data enters through setModelAndRefresh or bindSeatInfo, which store the
 * model and then run updateOutWrapperImage, updateOutWrapperBackground and updateOtherWrapper in
 * that order; each of these branches on seat number, room template id and PK status. Overridden
 * hooks such as onPlaceShown, onStopped, onEffectFinished and onRefresh re-run parts of that path,
 * using the cached prefix and suffix. Size styles resize child views by building fresh FrameLayout
 * params from dimension resources. A main-thread Handler drives the sound-effect icon, and a
 * looping ValueAnimator pulses the PK ring.
 */
package com.lordalix.cn.activity.room.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.check.MColorCheckView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.view.xq.XqPlaceLightView;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

// 麦位头像+名称视图
public class HeadPicTitleView extends RoomPlaceBaseView<JoinRoomInfoModel.SeatUser> {
    /**
     * Log tag passed to every Logger call in this view.
     */
    private final String mTag = "HeadPicTitleView";
    /**
     * When false, showSelectStateText hides the selection tag instead of filling it; in this class
     * only setShowSelectState changes it.
     */
    private boolean mShowSelectState = true;

    // 选中状态
    public static final int SELECT_STATE_NONE = 0;
    /**
     * Status codes accepted by setSelectState: 1 shows the voting text, 2 the selected text and 3
     * the unselected text, while 0 hides the tag and any other value changes nothing.
     */
    public static final int SELECT_STATE_VOTING = 1;
    public static final int SELECT_STATE_SELECTED = 2;
    public static final int SELECT_STATE_UNSELECTED = 3;

    // 麦位尺寸
    public static final int SIZE_STYLE_S_1 = 1;
    /**
     * Size codes read by setSizeStyle and getHeadIconSizePx, and accepted as the integer attribute
     * at styleable index 2. Each code picks a set of dimension resources, and unknown codes fall
     * back to the S_1 dimensions with a debug log.
     */
    public static final int SIZE_STYLE_M = 2;
    public static final int SIZE_STYLE_L = 3;
    public static final int SIZE_STYLE_XS = 4;
    public static final int SIZE_STYLE_XL = 5;
    public static final int SIZE_STYLE_XXL = 6;
    public static final int SIZE_STYLE_L_S = 7;
    public static final int SIZE_STYLE_M_1 = 8;
    public static final int SIZE_STYLE_XS_L = 9;

    /**
     * Value of mMode under which refreshRippleView and startRipple hand off to the base class
     * ripple.
     */
    private final int mDefaultValue = 0;

    // 音效模式
    private final int mSoundEffectMode = 1;
    /**
     * Prefix and suffix from the last bindHead or bindHeadInfo call. onPlaceShown,
     * onEffectFinished and bindSeat pass them back into bindSeatInfo, so a rebind keeps the same
     * label text.
     */
    private String mPrefix;
    private String mSuffix;

    private CircleImageView mHeadPortrait;
    private TextView mNickNameView;
    private ImageView mOutWrapper;
    private ImageView mPlaceWrapper;

    private ImageView mPlaceOtherWrapper;

    private TextView mBottomCountView;
    private TextView mRewardStatisticView;
    private MColorCheckView mAdvLabelCheck;
    private ImageView mForbidMicView;
    private ImageView mCloseMicView;

    private TextView mSelectStateView;
    private TextView mCountDownView;

    private FrameLayout mHeadParentLayout;
    private ConstraintLayout mHeadPortraitParent;
    private UserImageSvgaView mRoomAvatar;

    private ImageView mRippleView;
    private SVGAImageView mRippleSvgaView;

    private GifImageView mGifBrowView;
    private GifImageView mGifBombView;

    private TextView mAuthorSignView;

    private LinearLayout mHeadBottomLayout;

    private TextView mPlaceNumberView; // 显示麦位号码

    /**
     * Attribute defaults applied once in the constructor, before any seat model is bound.
     */
    private int mHeadIconRes;
    private String mHeadName;
    /**
     * Last value passed as svgaUrl to bindHead or bindHeadInfo, which callers in this view fill
     * with a seat icon resource id.
     */
    private Object mPlaceImage;
    // 是否隐藏麦位号码
    private boolean mNumberHidden;

    /**
     * Looping alpha pulse on the PK ring background. After its first start it stays non-null, and
     * onAttachedToWindow uses that to restart the pulse after a detach.
     */
    private ValueAnimator mAlphaAnimator;

    /**
     * Last style applied by setSizeStyle, starting at 0. A repeat call with the same style returns
     * early without touching layout.
     */
    private int mSizeStyle;

    /**
     * Shown by onRefresh only while the model's user game status is 2.
     */
    private ImageView mUserGameStatusView;

    // 主持位、嘉宾位标识
    private ImageView mAuthorSignBottomView;

    private boolean mHiddenHeadFrame = false;

    // 音效mode
    private int mMode = 0;
    // 延迟[间隔]
    private final long mDelayMillis = 1500L;
    /**
     * Message code sent to mSoundEffectHandler and matched in its handleMessage. startRipple
     * creates the handler lazily on the main looper.
     */
    private int mHandlerMessage = 1;
    private Handler mSoundEffectHandler = null;
    private ImageView mSoundEffectView;
    /**
     * One Runnable reused for every delayed hide, so each post runs the same elapsed-time check in
     * hideSoundEffect.
     */
    private Runnable mHideSoundEffectTask;

    /**
     * Space whose bottom margin updateXqPlaceBase sets to 15dp under the template 8 seat 30 base,
     * and back to 0 for other seats.
     */
    private Space mHeadSpace;

    public HeadPicTitleView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Reads the HeadPicTitleView styleable by index: 0 is the head icon resource (default 0), 1
     * whether the nickname shows (default true), 2 the size style (default 0) and 3 the nickname
     * text. The values are copied into fields and locals before recycle, because the TypedArray
     * must not be read after it is recycled.
     */
    public HeadPicTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeadPicTitleView);
        mHeadIconRes = ta.getResourceId(0, 0);
        mHeadName = ta.getString(3);
        int sizeStyle = ta.getInt(2, 0);
        boolean showNickName = ta.getBoolean(1, true);
        ta.recycle();

        // All lookups finish before the setters at the end of the constructor, which dereference
        // mHeadPortrait and mNickNameView and, through setSizeStyle, the wrapper, avatar and
        // ripple views.
        mHeadParentLayout = (FrameLayout) findView(R.id.fl_head_parent);

        mHeadPortraitParent = (ConstraintLayout) findView(R.id.cl_head_portrait_parent);

        mHeadPortrait = (CircleImageView) findView(R.id.civ_head_portrait);

        mRoomAvatar = (UserImageSvgaView) findView(R.id.iv_room_avatar);

        mNickNameView = (TextView) findView(R.id.tv_nick_name);
        mOutWrapper = (ImageView) findView(R.id.iv_out_wrapper);
        mPlaceWrapper = (ImageView) findView(R.id.iv_place_wrapper);

        mPlaceOtherWrapper = (ImageView) findView(R.id.iv_place_other_wrapper);

        mBottomCountView = (TextView) findView(R.id.tv_icon_bottom_count);

        mRewardStatisticView = (TextView) findView(R.id.tv_reward_statistic);
        mAdvLabelCheck = (MColorCheckView) findView(R.id.mcb_adv_label);
        mForbidMicView = (ImageView) findView(R.id.iv_forbid_mic);
        mCloseMicView = (ImageView) findView(R.id.iv_close_mic);

        mSelectStateView = (TextView) findView(R.id.iv_select_state);
        mCountDownView = (TextView) findView(R.id.tv_count_down);

        mRippleView = (ImageView) findView(R.id.ripple_view);
        mRippleSvgaView = (SVGAImageView) findView(R.id.ripple_view_svga);

        mGifBrowView = (GifImageView) findView(R.id.gif_brow);
        mGifBombView = (GifImageView) findView(R.id.gif_bomb);

        mAuthorSignView = (TextView) findView(R.id.tv_author_sign);

        mHeadBottomLayout = (LinearLayout) findView(R.id.ll_head_bottom);

        mPlaceNumberView = (TextView) findView(R.id.tv_icon_place_number);

        mUserGameStatusView = (ImageView) findView(R.id.user_game_status);

        mAuthorSignBottomView = (ImageView) findView(R.id.iv_author_sign_bottom);

        mHeadSpace = (Space) findView(R.id.space_head);

        initRippleStyle();

        mHeadPortrait.setImageResource(mHeadIconRes);
        mNickNameView.setText(mHeadName);
        // A style of 0 means the attribute was absent. The head parent then becomes MATCH_PARENT
        // wide (-1) and WRAP_CONTENT tall (-2), and the child sizes come from the layout. Any
        // other value goes through setSizeStyle, which applies the same -1/-2 sizing plus the
        // per-style dimensions.
        if (sizeStyle != 0) {
            setSizeStyle(sizeStyle);
        } else {
            setHeadParentSize(-1, -2);
        }
        // Only hides. A true attribute leaves the visibility the layout declares.
        if (!showNickName) {
            mNickNameView.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the base class this layout's static ripple image.
     */
    @Override
    protected ImageView getRippleView() {
        return mRippleView;
    }

    /**
     * Sets the drawable as the view background and forces the wrapper visible; unlike the String
     * overload, it ignores mNumberHidden.
     */
    public void setPlaceWrapper(@DrawableRes int res) {
        mPlaceWrapper.setBackgroundResource(res);
        if (mPlaceWrapper.getVisibility() != View.VISIBLE) mPlaceWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_head_portrait_title;
    }

    /**
     * Calling this changes nothing. Reward visibility is set by setRewardStatisticShow1 during
     * binding, and by setRewardStatistic for PK templates.
     */
    @Override
    public void setRewardStatisticShow(boolean show) {

    }

    // 头像框位置
    public void setHeadParentSize(int width, int height) {
        // Mutates the existing params object and hands it back through setLayoutParams so a
        // relayout is requested; -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = mHeadPortraitParent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mHeadPortraitParent.setLayoutParams(layoutParams);
    }

    // 设置麦上房主标签
    public void setAuthorSign(String sign) {
        // When isEmpty2 reports the sign as empty, the label is hidden rather than shown as a
        // blank badge, so bindHead can pass an empty string for empty seats.
        if (isEmpty2(sign)) {
            hideAuthorSign();
        } else {
            mAuthorSignView.setText(sign);
            mAuthorSignView.setVisibility(View.VISIBLE);
        }
    }

    public void hideAuthorSign() {
        mAuthorSignView.setVisibility(View.GONE);
    }

    // 设置麦上房主标签 背景
    public void setAuthorSignBgRes(@DrawableRes int res) {
        mAuthorSignView.setBackgroundResource(res);
    }

    // 房主标签位置上移
    public void setAuthorSignMoveUp(int bottomMargin) {
        // If the label's params do not carry margins, the cast throws and the exception is logged,
        // so the label keeps its old position instead of crashing the bind.
        try {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mAuthorSignView.getLayoutParams();
            marginLayoutParams.bottomMargin = bottomMargin;
            mAuthorSignView.setLayoutParams(marginLayoutParams);
        } catch (Exception e) {
            Logger.logWithException(mTag, "setAuthorSignMoveUp: ", e);
        }
    }

    public void setBottomMoveDown(int topMargin) {
        // Same guarded pattern as setAuthorSignMoveUp, but it moves the whole bottom row down by
        // setting its top margin in pixels.
        try {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mHeadBottomLayout.getLayoutParams();
            marginLayoutParams.topMargin = topMargin;
            mHeadBottomLayout.setLayoutParams(marginLayoutParams);
        } catch (Exception e) {
            Logger.logWithException(mTag, "setAuthorSignMoveUp: ", e);
        }
    }

    // 恢复麦位图标 边距
    public void resetCloseMicMargin() {
        // 13dp on every side is the default close-mic margin; dp2px converts it to pixels for the
        // device density.
        setCloseMicMargin(AppUtils.dp2px(13));
    }

    // 关麦图标 外边距
    public void setCloseMicMargin(int margin) {
        // The cast assumes the icon's params carry margins, and there is no catch here, so params
        // of another type throw ClassCastException.
        ViewGroup.MarginLayoutParams cms = (ViewGroup.MarginLayoutParams) mCloseMicView.getLayoutParams();
        cms.setMargins(margin, margin, margin, margin);
        mCloseMicView.setLayoutParams(cms);
    }

    // 禁麦
    public void setForbidMic(boolean forbidMic) {
        // GONE also removes the icon from layout, so neighbouring views can shift when it toggles.
        mForbidMicView.setVisibility(forbidMic ? View.VISIBLE : View.GONE);
    }

    // 禁麦
    @Override
    public void setLock(boolean micLocked) {
        // Base lock handling runs first. When a sound-effect icon exists, its selected flag stands
        // for "unlocked": locking leaves it visible and unselected, and unlocking hides and
        // selects it. hideSoundEffect and refreshRippleView only hide it while it is selected, so
        // a locked seat keeps the icon showing. Without that icon, the forbid-mic image mirrors
        // the lock instead.
        super.setLock(micLocked);
        // 如果为音效模式则切换音效显示
        if (mSoundEffectView != null) {
            if (micLocked) {
                mSoundEffectView.setSelected(false);
                mSoundEffectView.setVisibility(View.VISIBLE);
            } else {
                mSoundEffectView.setSelected(true);
                mSoundEffectView.setVisibility(View.GONE);
            }
        } else {
            setForbidMic(micLocked);
        }
    }

    /**
     * 麦位底部增加的计数 未设置时不可见
     * @param count 数字
     */
    @Override
    public void setBottomCount(int count) {
        // Zero and negative counts hide the counter; a count of 3 shows the text "3".
        if (count <= 0) {
            mBottomCountView.setVisibility(View.GONE);
        } else {
            mBottomCountView.setVisibility(View.VISIBLE);
            mBottomCountView.setText(String.valueOf(count));
        }
    }

    public TextView getTvRewardStatistic() {
        return mRewardStatisticView;
    }

    public void setTvRewardStatistic(TextView tvRewardStatistic) {
        // Replaces the view that every reward method writes to, so later counts, icons and layout
        // changes go to the given TextView.
        mRewardStatisticView = tvRewardStatistic;
    }

    // 设置贡献值显示
    @Override
    public void setRewardStatistic(int reward) {
        String formatCount;
        // Negative rewards are formatted from their absolute value with formatSignedCount; zero
        // and positive rewards use formatWanCount. For example, -1200 hands 1200 to the signed
        // formatter.
        if (reward < 0) {
            formatCount = AppConfig.NumberFormatter.formatSignedCount(Math.abs(reward));
        } else {
            formatCount = AppConfig.NumberFormatter.formatWanCount(reward);
        }
        mRewardStatisticView.setText(formatCount);
        // Only PK templates 6 and 7 change visibility here, hiding the count on empty seats. Other
        // templates keep the visibility that setRewardStatisticShow1 set during binding.
        if (hasModel() && getModel().getHomeInfoBean() != null) {
            JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
            boolean pkRoom = homeInfoBean.getTemplateId() == 6 || homeInfoBean.getTemplateId() == 7;
            if (pkRoom) {
                mRewardStatisticView.setVisibility(!updateHasUser() ? GONE : VISIBLE);
            }
        }
    }

    /**
     * In test mode the count is always INVISIBLE. Otherwise it is visible only when isShow is true
     * and the seat has a user. INVISIBLE keeps the label's layout space, so the frame does not
     * jump between occupied and empty seats.
     */
    private void setRewardStatisticShow1(boolean isShow) {
        if (AppConfig.testMode) {
            mRewardStatisticView.setVisibility(INVISIBLE);
            return;
        }
        mRewardStatisticView.setVisibility(isShow && updateHasUser() ? VISIBLE : INVISIBLE);
        if (updateHasUser()) {
            int sex = getModel().getSex();
            // Sex codes 1 and 2 both set the same start icon; any other code leaves the icon from
            // the previous bind in place.
            switch (sex) {
                case 1:
                    mRewardStatisticView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.room_icon23, 0, 0, 0);
                    break;
                case 2:
                    mRewardStatisticView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.room_icon23, 0, 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    // 设置麦位背景和名称
    public void bindHead(String prefix, Object headPic, String nickName, String suffix
            , Object svgaUrl) {
        // Caches prefix, suffix and the fallback, then picks the portrait shape. Shape mode 0 is
        // for a present, unmasked user; mode 1 is for masked or empty seats. For a masked user the
        // mask image replaces headPic before loading, so the real picture is never requested.
        mPrefix = prefix;
        mSuffix = suffix;
        mPlaceImage = svgaUrl;
        if (updateHasUser()) {
            if (getModel().isMask()) {
                mHeadPortrait.setShapeMode(1);
                headPic = R.mipmap.ic_xq_user_mask;
            } else {
                mHeadPortrait.setShapeMode(0);
            }
        } else {
            mHeadPortrait.setShapeMode(1);
        }
        // An occupied seat shows the model's seat name as the sign and enables the reward count.
        // An empty seat clears the sign and hides the count.
        if (updateHasUser()) {
            setAuthorSign(getModel().getMicSeatName());
            setRewardStatisticShow1(true);
        } else {
            setAuthorSign("");
            setRewardStatisticShow1(false);
        }
        // The last argument goes to loadImageFallback as the fallback source used in place of
        // headPic.
        AppUtils.loadImageFallback(getContext(), headPic, mHeadPortrait, svgaUrl);
        if (hasModel()) {
            JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
            boolean xqRoom = homeInfoBean != null && homeInfoBean.getTemplateId() == 8;
            // Template 8 rooms swap the text nickname for the check label with white text: seat 30
            // gets the blue background, and any other seat, including an empty one (seatNum -1),
            // gets the red background. Other templates render prefix, nickname and suffix through
            // showBadge.
            if (xqRoom) {
                int seatNum = updateHasUser() ? getModel().getSeatNum() : -1;
                int bgRes = seatNum == 30 ? R.drawable.shape_clrcle_number_blue_bg : R.drawable.shape_clrcle_number_red_bg;
                updateAdvLabel(R.color.white, bgRes, 0);
            } else {
                showBadge(prefix, nickName, suffix);
            }
        }

    }

    /**
     * Same flow as bindHead, plus the room avatar overlay. An empty SvgaUrl makes mRoomAvatar
     * INVISIBLE, keeping its space; otherwise the overlay becomes visible and loads that url.
     * updateOutWrapperImage passes the model's getAvatar value as SvgaUrl and a seat icon resource
     * as svgaUrl.
     */
    public void bindHeadInfo(String prefix, Object headPic, String nickName, String suffix
            , Object svgaUrl, String SvgaUrl) {
        mPrefix = prefix;
        mSuffix = suffix;
        mPlaceImage = svgaUrl;
        if (updateHasUser()) {
            if (getModel().isMask()) {
                mHeadPortrait.setShapeMode(1);
                headPic = R.mipmap.ic_xq_user_mask;
            } else {
                mHeadPortrait.setShapeMode(0);
            }
        } else {
            mHeadPortrait.setShapeMode(1);
        }
        if (updateHasUser()) {
            setAuthorSign(getModel().getMicSeatName());
            setRewardStatisticShow1(true);
        } else {
            setAuthorSign("");
            setRewardStatisticShow1(false);
        }
        // Callers in this view pass a mipmap id such as room_icon22 as svgaUrl, so an empty seat,
        // or a load of headPic that does not succeed, falls back to that seat icon.
        AppUtils.loadImageFallback(getContext(), headPic, mHeadPortrait, svgaUrl);
        if (SvgaUrl.isEmpty()) {
            mRoomAvatar.setVisibility(INVISIBLE);
        } else {
            mRoomAvatar.setVisibility(VISIBLE);
            mRoomAvatar.setImageUrl(SvgaUrl);
        }
        if (hasModel()) {
            JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
            boolean xqRoom = homeInfoBean != null && homeInfoBean.getTemplateId() == 8;
            if (xqRoom) {
                int seatNum = updateHasUser() ? getModel().getSeatNum() : -1;
                int bgRes = seatNum == 30 ? R.drawable.shape_clrcle_number_blue_bg : R.drawable.shape_clrcle_number_red_bg;
                updateAdvLabel(R.color.white, bgRes, 0);
            } else {
                // showBadge receives prefix as the badge, nickName as the name and suffix as the
                // fallback name. A seat with no nickname therefore shows its suffix, for example
                // "5号麦" from bindSeatInfo.
                showBadge(prefix, nickName, suffix);
            }
        }

    }

    /**
     * 加载头像到麦位：房间内头像
     *
     * @param placeUrl  头像地址
     * @param nick_name 昵称
     */
    public void showSeatIcon(Object placeUrl, String nick_name, String svgaUrl,
                             @DrawableRes int svgaShape, String seatNum) {
        // Positional forwarding to bindHeadInfo with an empty prefix: nick_name fills the nickname
        // slot, svgaUrl the suffix slot, svgaShape the fallback image and seatNum the room avatar
        // url. updateOutWrapperImage calls it for locked and boss seats, passing the seat label as
        // svgaUrl and the avatar url as seatNum.
        bindHeadInfo("", placeUrl, nick_name, svgaUrl, svgaShape, seatNum);
    }

    public void showSeatIconNoName(Object placeUrl, String nick_name, @DrawableRes int
            svgaShape, String seatNum) {
        // Like showSeatIcon, but with an empty suffix, so a seat without a nickname shows an empty
        // name.
        bindHeadInfo("", placeUrl, nick_name, "", svgaShape, seatNum);
    }

    /**
     * 设置麦位的选中、投票状态显示文字和背景
     *
     * @param text 文字
     */
    private void showSelectStateText(String text, int shape) {
        // While the tag is disabled, a visible tag is hidden instead of updated. Text, background
        // and visibility are written only while mShowSelectState is true.
        if (mShowSelectState) {
            mSelectStateView.setText(text);
            mSelectStateView.setBackgroundResource(shape);
            mSelectStateView.setVisibility(View.VISIBLE);
        } else if (mSelectStateView.getVisibility() == View.VISIBLE) {
            mSelectStateView.setVisibility(View.GONE);
        }
    }

    public void setShowSelectState(boolean showSelectState) {
        // Either value hides a visible tag at once. The tag comes back only on a later
        // setSelectState call made while the flag is true.
        mShowSelectState = showSelectState;
        if (mSelectStateView.getVisibility() == View.VISIBLE) {
            mSelectStateView.setVisibility(View.GONE);
        }
    }

    // 麦位底部 选中状态 背景
    @Override
    public void setSelectState(int status) {
        // SELECT_STATE_NONE hides the tag whatever mShowSelectState is. The voting text also needs
        // a bound model and only logs without one. The selected and unselected texts need no
        // model.
        switch (status) {
            case SELECT_STATE_NONE:
                mSelectStateView.setVisibility(View.GONE);
                break;
            case SELECT_STATE_VOTING:
                if (hasModel()) {
                    showSelectStateText("投票中", R.drawable.test_drawable);
                } else {
                    Logger.logVerbose(mTag, "setSelectState: model null !!!");
                }
                break;
            case SELECT_STATE_SELECTED:
                showSelectStateText("已选", R.drawable.test_drawable);
                break;
            case SELECT_STATE_UNSELECTED:
                showSelectStateText("未选", R.drawable.test_drawable);
                break;
            default:
                break;
        }
    }

    // 设置倒计时
    public void setTime(String time) {
        mCountDownView.setText(time);
    }

    // 关麦显示
    @Override
    public void onOpenMicChanged(boolean hidden) {
        // Only stores the flag. setPlaceWrapper(String) reads it to keep a hidden wrapper hidden,
        // and updateOtherWrapper reads it to skip showing the seat number.
        mNumberHidden = hidden;
    }

    // 隐藏或恢复麦位外框与麦位号码
    @Override
    public void onPlaceModelChanged(boolean hidden, JoinRoomInfoModel.SeatUser micListsBean) {
        // Wrapper visibility follows onMicStateChanged first. The seat number is then shown only
        // for seat numbers that AppConfig.SpecialCode.isNormalCode accepts, holding a non-boss
        // user, and only while not hidden. Other seat numbers leave the number view untouched.
        onMicStateChanged(hidden);
        int seatNum = micListsBean.getSeatNum();
        boolean hasUser = micListsBean.isHasUser();
        boolean boss = micListsBean.isBoss();
        if (AppConfig.SpecialCode.isNormalCode(seatNum)) {
            if (hasUser && !boss) {
                mPlaceNumberView.setVisibility(!hidden ? View.VISIBLE : View.GONE);
            } else {
                mPlaceNumberView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMicStateChanged(boolean hidden) {
        // Hiding uses INVISIBLE so the frame keeps its size. Un-hiding restores the wrapper only
        // on an occupied seat; an empty seat keeps its current visibility.
        if (hidden) {
            mPlaceWrapper.setVisibility(View.INVISIBLE);
        } else if (updateHasUser()) {
            mPlaceWrapper.setVisibility(View.VISIBLE);
        }
    }

    // 游戏开始后不显示昵称
    @Override
    public void onClear() {
        // With no model nothing changes. Otherwise the nickname hides once the room's game has
        // started and shows before that, subject to setShowNickName, which keeps it hidden in
        // template 8.
        JoinRoomInfoModel.SeatUser model = getModel();
        if (model != null) {
            if (model.getHomeInfoBean() != null && model.getHomeInfoBean().isGameStart()) {
                setShowNickName(false);
            } else {
                setShowNickName(true);
            }
        }
    }

    @Override
    public void onPlaceHidden() {
        // The countdown appears only when all of these hold: a bound, occupied seat, a positive
        // countdown, the model's isTime flag, and a game that has not started. This method only
        // ever shows it; onPlaceUpdated, resetView and startCountDownTimer hide it.
        if (hasModel() && updateHasUser() && getModel().getCountDown() > 0 && getModel().isTime() && !isGameStarted()) {
            mCountDownView.setVisibility(View.VISIBLE);
        }
    }

    // 外框 背景
    public void setOutWrapperBackground(@DrawableRes int result) {
        // Resource 0 clears the background but still forces the view visible.
        mOutWrapper.setBackgroundResource(result);
        if (mOutWrapper.getVisibility() != View.VISIBLE) mOutWrapper.setVisibility(View.VISIBLE);
    }

    // 聊天室麦位头像显示：麦位帽子、麦位头像等
    public void setOutWrapper(Object url) {
        // Loads the given url or resource into the out wrapper with fallback 0 and makes it
        // visible; updateOutWrapperBackground uses it for the template 8 light frames.
        AppUtils.loadImageFallback(getContext(), url, mOutWrapper, 0);
        if (mOutWrapper.getVisibility() != View.VISIBLE) mOutWrapper.setVisibility(View.VISIBLE);

    }

    public void hideOutWrapper() {
        mOutWrapper.setVisibility(View.INVISIBLE);
    }

    // 外框 链接
    public void setPlaceWrapper(String mWatersUrl) {
        // The image always loads, but visibility is raised only when mNumberHidden is false. While
        // onOpenMicChanged(true) is in effect a hidden wrapper stays hidden, and an already
        // visible one stays visible.
        AppUtils.loadImageFallback(getContext(), mWatersUrl, mPlaceWrapper, 0);
        if (mPlaceWrapper.getVisibility() != View.VISIBLE) {
            if (mNumberHidden) return;
            mPlaceWrapper.setVisibility(View.VISIBLE);

        }
    }

    public void hidePlaceWrapper() {
        mPlaceWrapper.setVisibility(View.INVISIBLE);
    }

    // 得到 麦位头像 控件
    // 麦位头像坐标
    @Override
    public View getHeadView() {
        // Returned as the seat's head anchor, for example as the position source for effects aimed
        // at this seat.
        return mHeadPortrait;
    }

    /**
     * The same padding on all four sides shrinks the drawn avatar inside its fixed-size frame.
     */
    public void setHeadIconPadding(int padding) {
        mHeadPortrait.setPadding(padding, padding, padding, padding);
    }

    /**
     * 获取麦位关麦图标
     * @return 关麦图标
     */
    @Override
    public View getCloseMicView() {
        return mCloseMicView;
    }

    public boolean isGameStarted() {
        // False when there is no model or no room info, so callers treat missing data as "game not
        // started".
        return hasModel() && getModel().getHomeInfoBean() != null && getModel().getHomeInfoBean().isGameStart();
    }

    @Override
    public void onIndexChanged(int index) {
        if (mHeadParentLayout != null) {
            View coverView = mHeadParentLayout.findViewById(R.id.view_head_title_cover_gift);
            MicGifCoverView cover;
            if (coverView == null) {
                if (index <= 0) {
                    Logger.logFile(mTag, "initCoverGift: haveNum <= 0");
                    return;
                }
                coverView = cover = new MicGifCoverView(getContext());
                cover.setId(R.id.view_head_title_cover_gift);

                // 设置 约束
                FrameLayout.LayoutParams coverGiftParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                coverGiftParams.gravity = Gravity.CENTER;
                // 设置大小
                ViewGroup.LayoutParams headIconParams = mHeadPortrait.getLayoutParams();
                if (headIconParams != null) {
                    cover.setCoverSize(headIconParams.width);
                    coverGiftParams.width = headIconParams.width;
                    coverGiftParams.height = headIconParams.height;
                }
                cover.setLayoutParams(coverGiftParams);
                // 设置接口
                cover.setGifNumCallback(new MicGifCoverView.GifNumCallback() {
                    @Override
                    public int getGiftCount() {
                        JoinRoomInfoModel.SeatUser model = getModel();
                        if (model != null) {
                            return model.getDouble11MastGiftNum();
                        } else {
                            return 0;
                        }
                    }
                });
                // 添加 覆盖
                mHeadParentLayout.addView(cover);
            }

            if (updateHasUser()) {
                coverView.setVisibility(View.VISIBLE);
                cover = (MicGifCoverView) coverView;
                cover.showGifCover(index);
            } else {
                coverView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onPlaceUpdated() {
        if (getModel() != null) {
            getModel().releaseTimeHelper();
        }
        mCountDownView.setVisibility(View.GONE);
    }

    @Override
    public void onDouble11GiftNumChanged(int haveNum, int maxNum) {
        if (mHeadParentLayout != null) {
            View coverView = mHeadParentLayout.findViewById(R.id.view_head_title_cover_gift);
            MicGifCoverView gifCoverView;
            if (coverView instanceof MicGifCoverView) {
                gifCoverView = (MicGifCoverView) coverView;
                gifCoverView.updateGifCover(haveNum, maxNum);
            }
        }
    }

    @Override
    protected void showBadge(String badge, String handleName, String peiChongNickName) {
        if (isEmpty2(handleName)) {
            if (isEmpty2(peiChongNickName)) {
                handleName = "";
                badge = "";
            } else {
                handleName = peiChongNickName;
                badge = "";
            }
        }
        if (TextUtils.isEmpty(badge)) {
            // The unprefixed path truncates to default_show_name_length and the prefixed path to
            // prefix_show_name_length, so the two formats can allow different name lengths.
            mNickNameView.setText(formatString("%s",
                    AppUtils.truncateText(handleName,
                            getResources().getInteger(R.integer.default_show_name_length)))); // 默认不显示前缀
        } else {
            mNickNameView.setText(formatString("%s:%s", badge,
                    AppUtils.truncateText(handleName,
                            getResources().getInteger(R.integer.prefix_show_name_length))));
        }
    }

    /**
     * Returns null without a model, outside template 8, or for seats 30, 31 and 1. For other
     * template 8 seats it adds a 90dp-wide, centred light view to the bottom row once, under a
     * fixed id, and reuses it on every later call. It then pushes the model's light state, user
     * id, seat number and heartbeat flags into the view.
     */
    @Nullable
    @Override
    public XqPlaceLightView getXqPlaceLightView() {
        if (!hasModel()) return null;
        XqPlaceLightView lightView = null;
        JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
        boolean supportRoom = homeInfoBean != null && homeInfoBean.getTemplateId() == 8;
        if (supportRoom) {
            int seatNum = getModel().getSeatNum();
            // 30、31 号位与主持位不显示光
            boolean blockSeat = seatNum == 30
                    || seatNum == 31
                    || seatNum == 1;
            if (!blockSeat) {
                // 显示光
                lightView = mHeadBottomLayout.findViewById(R.id.room_xq_place_light);
                if (lightView == null) {
                    lightView = new XqPlaceLightView(getContext());
                    lightView.setId(R.id.room_xq_place_light);
                    final LinearLayout.LayoutParams params
                            = new LinearLayout.LayoutParams(AppUtils.dp2px(90), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    lightView.setLayoutParams(params);
                    mHeadBottomLayout.addView(lightView);
                }

                int lightState = getModel().getLightState();
                String userId = getModel().getUserId();
                boolean handBeatSwitchOpen = getModel().isHeartbeatState();
                boolean pointsProjectSwitchOpen = getModel().isHeartbeatFlag();
                // Without a transfer callback, both transfer flags stay false, so the heartbeat is
                // off for this seat.
                boolean micOpenOrLock = false;
                boolean perwayPlace = false;
                if (hasTransferInfoCall()) {
                    micOpenOrLock = transferInfoCall.isTransferAllowed() || transferInfoCall.isTransferring();
                    boolean perwayPk = transferInfoCall.getTransferCount() == 30;
                    perwayPlace = micOpenOrLock || perwayPk;
                }

                // The heartbeat needs both model switches and perwayPlace. For example, with both
                // switches on, transfer neither allowed nor in progress, and a transfer count of
                // 30, heartbeat is true while micOpenOrLock stays false.
                boolean heartbeat = handBeatSwitchOpen && pointsProjectSwitchOpen && perwayPlace;

                lightView.setLightState(lightState, userId, seatNum, heartbeat, micOpenOrLock);
            }
        }
        return lightView;
    }

    public void setRewardStatisticBgColor(int color) {
        // ADD mode adds the given colour onto the existing background's pixels. With no
        // background, nothing happens.
        Drawable background = mRewardStatisticView.getBackground();
        if (background != null) {
            background.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.ADD));
        }
    }

    /**
     * A null callback returns before anything changes. A positive total writes text such as "15s"
     * for 15 and shows the countdown, unless the game has started, in which case it is hidden. The
     * model's timing is started whenever a model is bound, even for a total of 0 or less.
     */
    public void startCountDownTimer(int total, CountDownCallback callback) {
        if (callback == null) {
            return ;
        }
        if (total > 0) {
            mCountDownView.setText(String.format("%ds", total));
            if (isGameStarted()) {
                mCountDownView.setVisibility(GONE);
            } else {
                if (mCountDownView.getVisibility() != View.VISIBLE) {
                    mCountDownView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (getModel() != null) {
            getModel().timing(total, callback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the pulse only if it was started before (mAlphaAnimator non-null) and the ring
        // background is still set. resetPlaceBackground clears the background, so a cleared ring
        // does not come back on reattach.
        Drawable ringDrawable = mPlaceOtherWrapper.getBackground();
        if (mAlphaAnimator != null && ringDrawable != null) {
            stopAlphaFadeAnim();
            startAlphaFadeAnim(ringDrawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the looping pulse so the infinite animator does not keep running while the view is
        // off screen.
        super.onDetachedFromWindow();
        stopAlphaFadeAnim();
    }

    public void hideBottomLayout() {
        mHeadBottomLayout.setVisibility(GONE);
    }

    @Override
    public void refreshRippleView() {
        if (mMode == mDefaultValue) {
            super.refreshRippleView();
        } else if (mMode == mSoundEffectMode) {
            if (mSoundEffectView != null && mSoundEffectView.isSelected()) {
                mSoundEffectView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void startRipple() {
        if (mMode == mDefaultValue) {
            super.startRipple();
        } else if (mMode == mSoundEffectMode) {
            if (mSoundEffectHandler == null) {
                mSoundEffectHandler = new Handler(Looper.getMainLooper()) {
                    // 显示满间隔后才隐藏音效图标
                    private void hideSoundEffect() {
                        // Hides the icon only if 1500ms have passed since the last show timestamp.
                        // For shows at t=0 and t=1000, the first hide runs at t=1500, sees 500ms
                        // elapsed and skips; the second runs at t=2500, sees 1500ms and hides. So
                        // continuous speech keeps the icon on screen.
                        long lastTime = (Long) mSoundEffectView.getTag(R.id.tag_sound_effect_last_time);
                        long elapsed = System.currentTimeMillis() - lastTime;
                        if (elapsed < 1500L) {
                            Logger.logFile(mTag, "run: 拦截未达到间隔时间 " + elapsed);
                            return;
                        }
                        if (mSoundEffectView.isSelected()) {
                            mSoundEffectView.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void handleMessage(@NonNull Message msg) {
                        super.handleMessage(msg);
                        // A locked seat or a missing icon ignores the message. Otherwise the show
                        // time is stamped into the view tag before the icon appears, because
                        // hideSoundEffect reads that tag, casting it to Long.
                        if (msg.what == mHandlerMessage && mSoundEffectView != null
                                && !isLocked()) {
                            mSoundEffectView.setTag(R.id.tag_sound_effect_last_time,
                                    System.currentTimeMillis());
                            mSoundEffectView.setVisibility(VISIBLE);
                            if (mHideSoundEffectTask == null) {
                                mHideSoundEffectTask = () -> hideSoundEffect();
                            }
                            // Every message posts the same Runnable again, so several delayed
                            // hides can be queued; the elapsed-time check makes all but the one
                            // after the last show do nothing.
                            mSoundEffectView.postDelayed(mHideSoundEffectTask, 1500L);
                        }
                    }
                };
            }
            mSoundEffectHandler.sendEmptyMessage(mHandlerMessage);
        }
    }

    @Override
    public void onPlaceShown() {
        // Rebinds the current model with the cached prefix and suffix, refreshes the charm count
        // and the gift cover, and then refreshes the template 8 light. The light call's return
        // value is ignored; the call is made for its side effect of updating the light view.
        JoinRoomInfoModel.SeatUser model = getModel();
        setModelAndRefresh(mPrefix, mSuffix, model);
        // 刷新 贡献值
        if (model != null) {
            setRewardStatistic(model.getCharmNum());
        }
        onStopped();
        getXqPlaceLightView();
    }

    // 位置模块显示
    @Override
    public void onModelBound(String user_id, JoinRoomInfoModel.SeatUser micListsBean) {
        // user_id is passed in the suffix slot. bindSeatInfo replaces it with a seat label for
        // most seats, so it survives only for seat -1 or when the model is null.
        setModelAndRefresh(mPrefix, user_id, micListsBean);
    }

    private void setModelAndRefresh(String prefix, String user_id, JoinRoomInfoModel.SeatUser micListsBean) {
        // The model is stored before binding because the update helpers read getModel() and
        // updateHasUser instead of the argument.
        setModel(micListsBean);
        bindSeatInfo(prefix, user_id, micListsBean);
    }

    public void bindSeat(JoinRoomInfoModel.SeatUser micListsBean) {
        // Rebinds a new seat model with the prefix and suffix cached by the last bindHead or
        // bindHeadInfo call.
        setModelAndRefresh(mPrefix, mSuffix, micListsBean);
    }

    public void refreshSeat(String prefix, String user_id) {
        // Re-runs the visual bind for the model already stored, without replacing it.
        bindSeatInfo(prefix, user_id, getModel());
    }

    /**
     * Builds the badge, display name and seat label from the model, then applies them through
     * three helpers in a fixed order. With a null model the badge and name stay "" and user_id
     * passes through unchanged.
     */
    public void bindSeatInfo(String prefix, String user_id, JoinRoomInfoModel.SeatUser micListsBean) {
        String badge = "";
        String handleName = "";
        if (micListsBean != null) {
            badge = micListsBean.getAvator();
            // A non-empty remark stored in DbHelper for the user id wins over the server nickname;
            // for example, a remark "Boss" replaces the nickname "Tom".
            String tempName=TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(micListsBean.getUserId())))?micListsBean.getNickname():DbHelper.getRemarkByUserId(String.valueOf(micListsBean.getUserId()));

            handleName = tempName;
            // 麦位名称
            int seatNum = micListsBean.getSeatNum();
            JoinRoomInfoModel.HomeInfo homeInfoBean = micListsBean.getHomeInfoBean();

            // Seat label rules: seat -1 keeps the incoming label and drops the bottom row's
            // padding; seat 1 becomes "主持位"; seat 88 becomes "房主". In PK templates 6 and 7 the
            // guard tier decides the label. Every other seat gets "N号麦", for example "5号麦" for
            // seat 5.
            if (seatNum == -1) {
                mHeadBottomLayout.setPadding(0, 0, 0, 0);
            } else if (seatNum == 1) {
                user_id = "主持位";
            } else if (seatNum == 88) {
                user_id = "房主";
            } else if (homeInfoBean != null && (homeInfoBean.getTemplateId() == 7 || homeInfoBean.getTemplateId() == 6)) {
                // The guard tier is read from the model already bound, not from micListsBean;
                // guard types 1 to 3 map to gold, silver and bronze labels, and any other type
                // falls back to "N号麦".
                int gradeType = getModel().getGuardTypeId();
                switch (gradeType) {
                    case 1:
                        user_id = "黄金守护";
                        break;
                    case 2:
                        user_id = "白银守护";
                        break;
                    case 3:
                        user_id = "青铜守护";
                        break;
                    default:
                        user_id = String.format("%s号麦", micListsBean.getSeatNum());
                        break;
                }
            } else if (seatNum == 8) {
                user_id = String.format("%s号麦", micListsBean.getSeatNum());
            } else {
                user_id = String.format("%s号麦", micListsBean.getSeatNum());
            }
        }
        // Image and name first, then the out wrapper frame, then the PK and mic overlays; the
        // later steps overwrite visibility that earlier ones set, so this order decides the final
        // state. With no model, getAvatar is replaced by "".
        updateOutWrapperImage(prefix, user_id, micListsBean, badge, handleName,
                micListsBean != null ? micListsBean.getAvatar() : "");
        updateOutWrapperBackground(micListsBean);
        updateOtherWrapper(micListsBean);
    }

    @Override
    public void setOnEffectListener(JoinRoomInfoModel.GameInfo gameInfo) {
        if (gameInfo == null) return;
        List<String> readyUserList = gameInfo.getReadyUserList();
        if (readyUserList != null) {
            // 设置准备
            JoinRoomInfoModel.SeatUser model = getModel();
            model.setUserGameStatus(0);
            for (int i = 0; i < readyUserList.size(); i++) {
                if (readyUserList.get(i).equals(model.getUserId())) {
                    model.setUserGameStatus(2);
                }
            }
            onRefresh();
        }
    }

    @Override
    public void onStopped() {
        JoinRoomInfoModel.SeatUser model = getModel();
        if (model != null) {
            onIndexChanged(model.getDouble11MastGiftNum());
            onDouble11GiftNumChanged(model.getDouble11MastGiftNum(), model.getDouble11RemoveGiftNum());
        }

    }

    @Override
    public void onEffectFinished() {
        JoinRoomInfoModel.SeatUser model = getModel();
        bindSeatInfo(mPrefix, mSuffix, model);
        // 刷新 贡献值
        if (model != null) {
            setRewardStatistic(model.getCharmNum());
        }
    }

    @Override
    public void stopRippleAnimation() {
        JoinRoomInfoModel.SeatUser model = getModel();
        if (model == null || !model.isHasUser()) return;
        int count = model.getCountDown();
        if (count > 0) {
            startCountDownTimer(count, new CountDownCallback() {
                @Override
                public void totalTime(String totalTime) {
                    mCountDownView.setText(totalTime);
                }

                @Override
                public void times() {
                    mCountDownView.setVisibility(View.GONE);
                }
            });
        }
    }

    // 派对房 30 号位下方底座
    public void updateXqPlaceBase() {
        // Gives the template 8 seat 30 a base graphic: on the first call the base is inflated and
        // inserted, and on later calls it is only made visible again. Other template 8 seats reset
        // the Space margin and hide any base. Without room info nothing changes.
        if (!hasModel()) return;
        JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
        if (homeInfoBean != null) {
            // Elevation -1 is set for every room that has room info, which draws the bottom row
            // below siblings at the default elevation 0.
            mHeadBottomLayout.setElevation(-1.0f);
            if (homeInfoBean.getTemplateId() == 8) {
                if (getModel().getSeatNum() == 30) {
                    View baseView = mHeadBottomLayout.findViewById(R.id.room_xq_place_user_base);
                    if (baseView == null) {
                        View newBaseView = LayoutInflater.from(getContext())
                                .inflate(R.layout.view_sub_xq_place_base, mHeadBottomLayout, false);
                        newBaseView.setId(R.id.room_xq_place_user_base);
                        // Index 0 puts the base before the existing children of the bottom row.
                        mHeadBottomLayout.addView(newBaseView, 0);
                        ViewGroup.LayoutParams spaceParams = mHeadSpace.getLayoutParams();
                        if (spaceParams instanceof ConstraintLayout.LayoutParams) {
                            ((ConstraintLayout.LayoutParams) spaceParams).bottomMargin = AppUtils.dp2px(15);
                        }
                    } else {
                        baseView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewGroup.LayoutParams spaceParams = mHeadSpace.getLayoutParams();
                    if (spaceParams instanceof ConstraintLayout.LayoutParams) {
                        ((ConstraintLayout.LayoutParams) spaceParams).bottomMargin = 0;
                    }
                    View baseView = mHeadBottomLayout.findViewById(R.id.room_xq_place_user_base);
                    if (baseView != null) {
                        baseView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // 贡献值在 底部的上面
    public void layoutRewardAboveBottom() {
        // Clears the count's bottom-to-top link and anchors its top to the bottom of the bottom
        // row, which places it below that row. Params that are not ConstraintLayout params are
        // left unchanged.
        ViewGroup.LayoutParams rewardOldParams = mRewardStatisticView.getLayoutParams();
        if (rewardOldParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams rewardNewParams = (ConstraintLayout.LayoutParams) rewardOldParams;
            rewardNewParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            rewardNewParams.topToBottom = mHeadBottomLayout.getId();
            mRewardStatisticView.setLayoutParams(rewardOldParams);
        }
    }

    // 贡献值在 左侧
    public void layoutRewardStart() {
        // Pins the count to the parent start and above the bottom row, and gives it the red heart
        // start icon; the mutated params are set back so the change is laid out.
        ViewGroup.LayoutParams rewardOldParams = mRewardStatisticView.getLayoutParams();
        if (rewardOldParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams rewardNewParams = (ConstraintLayout.LayoutParams) rewardOldParams;
            rewardNewParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            rewardNewParams.bottomToTop = R.id.ll_head_bottom;
            rewardNewParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            mRewardStatisticView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_room_heart_red, 0, 0, 0);
            mRewardStatisticView.setLayoutParams(rewardOldParams);
        }
    }

    // 贡献值在 右上角
    public void layoutRewardTop() {
        // Anchors the count to the parent top and to the end edge of the head frame, clearing the
        // start and bottom-to-top links, and uses the second heart icon.
        ViewGroup.LayoutParams rewardOldParams = mRewardStatisticView.getLayoutParams();
        if (rewardOldParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams rewardNewParams = (ConstraintLayout.LayoutParams) rewardOldParams;
            rewardNewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            rewardNewParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            rewardNewParams.endToEnd = R.id.fl_head_parent;
            rewardNewParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            mRewardStatisticView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_room_heart_red_2, 0, 0, 0);
            mRewardStatisticView.setLayoutParams(rewardOldParams);
        }
    }

    /**
     * Both casts assume ConstraintLayout parents and throw ClassCastException otherwise. The count
     * sits between the head frame's bottom edge and that same edge, with bias 0.7, and the bottom
     * row then hangs below the count.
     */
    public void layoutRewardBelowHead() {
        ViewGroup.LayoutParams rewardOldParams = mRewardStatisticView.getLayoutParams();

        // 更改布局参数
        ConstraintLayout.LayoutParams rewardNewParams = (ConstraintLayout.LayoutParams) rewardOldParams;
        rewardNewParams.topToBottom = R.id.fl_head_parent;
        rewardNewParams.bottomToBottom = R.id.fl_head_parent;
        rewardNewParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        rewardNewParams.verticalBias = 0.7f;
        mRewardStatisticView.setLayoutParams(rewardNewParams);

        ViewGroup.LayoutParams bottomOldParams = mHeadBottomLayout.getLayoutParams();
        ConstraintLayout.LayoutParams bottomNewParams = (ConstraintLayout.LayoutParams) bottomOldParams;
        bottomNewParams.topToBottom = R.id.tv_reward_statistic;
        mHeadBottomLayout.setLayoutParams(bottomNewParams);

    }

    /**
     * Undoes layoutRewardBelowHead: the count moves above the bottom row with bias 0, and the
     * bottom row goes back under the head frame. The same casts to ConstraintLayout params apply.
     */
    public void layoutBottomAboveHead() {
        ViewGroup.LayoutParams rewardOldParams = mRewardStatisticView.getLayoutParams();

        // 更改布局参数
        ConstraintLayout.LayoutParams rewardNewParams = (ConstraintLayout.LayoutParams) rewardOldParams;
        rewardNewParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        rewardNewParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        rewardNewParams.bottomToTop = R.id.ll_head_bottom;
        rewardNewParams.verticalBias = 0f;
        mRewardStatisticView.setLayoutParams(rewardNewParams);

        ViewGroup.LayoutParams bottomOldParams = mHeadBottomLayout.getLayoutParams();
        ConstraintLayout.LayoutParams bottomNewParams = (ConstraintLayout.LayoutParams) bottomOldParams;
        bottomNewParams.topToBottom = R.id.fl_head_parent;
        mHeadBottomLayout.setLayoutParams(bottomNewParams);

    }

    /**
     * Puts the name row to the right of the head, vertically centred on the head with bias 0.6,
     * and pins the head frame to the parent's start while keeping it vertically centred.
     */
    public void layoutHeadLeft() {
        // 头像居左
        ViewGroup.LayoutParams bottomOldParams = mHeadBottomLayout.getLayoutParams();
        ViewGroup.LayoutParams headParentOldParams = mHeadParentLayout.getLayoutParams();

        if (bottomOldParams instanceof ConstraintLayout.LayoutParams) {

            ConstraintLayout.LayoutParams bottomNewParams = (ConstraintLayout.LayoutParams) bottomOldParams;
            bottomNewParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            bottomNewParams.topToTop = R.id.fl_head_parent;
            bottomNewParams.startToEnd = R.id.fl_head_parent;
            bottomNewParams.bottomToBottom = R.id.fl_head_parent;
            bottomNewParams.verticalBias = 0.6f;
            bottomNewParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            mHeadBottomLayout.setLayoutParams(bottomNewParams);

        }
        if (headParentOldParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams headParentNewParams = (ConstraintLayout.LayoutParams) headParentOldParams;
            headParentNewParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
            headParentNewParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            headParentNewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            headParentNewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mHeadParentLayout.setLayoutParams(headParentNewParams);
        }
    }

    /**
     * Mirror of layoutHeadLeft: the name row ends at the head frame's start, and the head frame is
     * pinned to the parent's end.
     */
    public void layoutHeadRight() {
        // 头像居右
        ViewGroup.LayoutParams bottomOldParams = mHeadBottomLayout.getLayoutParams();
        ViewGroup.LayoutParams headParentOldParams = mHeadParentLayout.getLayoutParams();

        if (bottomOldParams instanceof ConstraintLayout.LayoutParams) {

            ConstraintLayout.LayoutParams bottomNewParams = (ConstraintLayout.LayoutParams) bottomOldParams;
            bottomNewParams.topToTop = R.id.fl_head_parent;
            bottomNewParams.endToStart = R.id.fl_head_parent;
            bottomNewParams.bottomToBottom = R.id.fl_head_parent;
            bottomNewParams.verticalBias = 0.6f;
            bottomNewParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            mHeadBottomLayout.setLayoutParams(bottomNewParams);

        }
        if (headParentOldParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams headParentNewParams = (ConstraintLayout.LayoutParams) headParentOldParams;
            headParentNewParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            headParentNewParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            headParentNewParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            headParentNewParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mHeadParentLayout.setLayoutParams(headParentNewParams);
        }
    }

    public void setHiddenHeadFrame(boolean hiddenHeadFrame) {
        mHiddenHeadFrame = hiddenHeadFrame;
    }

    /**
     * Chooses the fallback seat icon by seat number. Seats -1 and 31 get the special icon in
     * template 8 and the guest icon elsewhere; seat 30 gets the empty template 8 icon; seat 1 in
     * template 8 gets the special icon. Other seats check locked, then boss, and finally the
     * default icon, so a locked boss seat shows the lock icon.
     */
    private void updateOutWrapperImage(String prefix, String user_id,
                                       JoinRoomInfoModel.SeatUser micListsBean, String badge, String handleName, String svgaUrl) {
        if (micListsBean == null) return;
        JoinRoomInfoModel.HomeInfo homeInfoBean = micListsBean.getHomeInfoBean();
        switch (micListsBean.getSeatNum()) {
            case -1:
            case 31:
                bindHeadInfo(prefix, badge, handleName, user_id,
                        homeInfoBean != null && homeInfoBean.getTemplateId() == 8
                                ? R.mipmap.ic_room_place_xq_special : R.mipmap.ic_room_place_guest, svgaUrl);
                return ;
            case 30:
                bindHeadInfo(prefix, badge, handleName, user_id, R.mipmap.ic_xq_user_empty, svgaUrl);
                return ;
            case 1: // 主持位
                if (homeInfoBean != null && homeInfoBean.getTemplateId() == 8) {
                    bindHeadInfo(prefix, badge, handleName, user_id, R.mipmap.ic_room_place_xq_special, svgaUrl);
                    return ;
                }
                break;
            default:
                break;
        }
        // 房主麦位禁言禁麦时
        if (micListsBean.isLock()) {
            showSeatIcon(badge, handleName, user_id, R.mipmap.room_icon21, svgaUrl);
            return ;
        }
        if (micListsBean.isBoss()) {
            showSeatIcon(badge, handleName, user_id, R.mipmap.room_icon20, svgaUrl);
            return ;
        }
        int iconRes = R.mipmap.room_icon22;
        // For empty seats, templates 6 and 7 use default_place_3 only before the game starts,
        // template 8 uses default_place_2, and other templates keep room_icon22. Occupied seats
        // always get room_icon22 at this point.
        if (!micListsBean.isHasUser()) { // 本麦上已没有人时
            int templateId = 0;
            if (homeInfoBean != null) {
                templateId = homeInfoBean.getTemplateId();
            }
            switch (templateId) {
                case 6:
                case 7:
                    if (!homeInfoBean.isGameStart()) {
                        iconRes = R.mipmap.ic_room_default_place_3;
                    }
                    break;
                case 8:
                    iconRes = R.mipmap.ic_room_default_place_2;
                    break;
                default:
                    break;
            }
        }
        bindHeadInfo(prefix, badge, handleName, user_id, iconRes, svgaUrl);
    }

    // 设置麦位大小尺寸
    public void setSizeStyle(int style) {
        // Applies one style to every sized child. The early return means a repeat call with the
        // same style does nothing, and setSizeStyle(0) right after construction does nothing
        // either, because mSizeStyle starts at 0.
        if (mSizeStyle == style) {
            Logger.logFile(mTag, "setSizeStyle: headSizeStyle == style");
            return;
        }
        mSizeStyle = style;
        setHeadParentSize(-1, -2);
        int headIconSize;
        int wrapperSize = 0;
        int placeWrapperSize = 0;
        int fontSize = 0;
        int rippleSize = 0;
        Resources resources = getResources();
        switch (style) {
            case SIZE_STYLE_S_1:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_s_1);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_s);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_s);
                fontSize = resources.getInteger(R.integer.font_size_xs);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_s);
                break;
            case SIZE_STYLE_M:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_m);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_m);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_m);
                fontSize = resources.getInteger(R.integer.font_size_s);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_m);
                break;
            case SIZE_STYLE_L:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_l);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_l);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_l);
                fontSize = resources.getInteger(R.integer.font_size_s);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_l);
                break;
            case SIZE_STYLE_XS:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_xs);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_xs);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_xs);
                fontSize = resources.getInteger(R.integer.font_size_xxs);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_xs);
                break;
            case SIZE_STYLE_XL:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_xl);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_xl);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_xl);
                fontSize = resources.getInteger(R.integer.font_size_s);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_xl);
                break;
            case SIZE_STYLE_XXL:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_xxl);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_xxl);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_xxl);
                fontSize = resources.getInteger(R.integer.font_size_m);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_xxl);
                break;
            case SIZE_STYLE_L_S:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_l_s);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_l_s);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_l_s);
                fontSize = resources.getInteger(R.integer.font_size_s);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_l_s);
                break;
            case SIZE_STYLE_M_1:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_m_1);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_m_1);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_m_1);
                fontSize = resources.getInteger(R.integer.font_size_s);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_m_1);
                break;
            // Style 9 combines the xs_l head size with the xs wrapper, place wrapper, font and
            // ripple sizes.
            case SIZE_STYLE_XS_L:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_xs_l);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_xs);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_xs);
                fontSize = resources.getInteger(R.integer.font_size_xxs);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_xs);
                break;
            default:
                headIconSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_size_s_1);
                wrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_wrapper_size_s);
                placeWrapperSize = resources.getDimensionPixelSize(R.dimen.head_portrait_icon_place_wrapper_size_s);
                fontSize = resources.getInteger(R.integer.font_size_xs);
                rippleSize = resources.getDimensionPixelSize(R.dimen.ripple_size_s);
                Logger.logDebug(mTag, "setSizeStyle: 错误的麦位尺寸");
                break;
        }
        // A zero head size leaves all children at their previous params; mSizeStyle has already
        // been updated at that point.
        if (headIconSize == 0) {
            return;
        }
        FrameLayout.LayoutParams headIconParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mHeadPortrait.setLayoutParams(headIconParams);

        // The room avatar overlay uses the wrapper size, not the head size, so it can extend
        // beyond the portrait.
        FrameLayout.LayoutParams headAvatarParams = new FrameLayout.LayoutParams(
                wrapperSize, wrapperSize, Gravity.CENTER
        );
        mRoomAvatar.setLayoutParams(headAvatarParams);

        // The out wrapper matches the head size exactly, while the place wrapper below gets its
        // own larger or smaller dimension.
        FrameLayout.LayoutParams headWrapperParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mOutWrapper.setLayoutParams(headWrapperParams);

        FrameLayout.LayoutParams headPlaceWrapperParams = new FrameLayout.LayoutParams(
                placeWrapperSize, placeWrapperSize, Gravity.CENTER
        );
        mPlaceWrapper.setLayoutParams(headPlaceWrapperParams);

        FrameLayout.LayoutParams rippleViewParams = new FrameLayout.LayoutParams(
                rippleSize, rippleSize, Gravity.CENTER
        );
        mRippleView.setLayoutParams(rippleViewParams);

        FrameLayout.LayoutParams rippleViewSvgaParams = new FrameLayout.LayoutParams(
                rippleSize, rippleSize, Gravity.CENTER
        );
        mRippleSvgaView.setLayoutParams(rippleViewSvgaParams);

        // Font sizes are integers read as sp, so they scale with the user's font setting.
        mNickNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }

    // 游戏开始后隐藏倒计时
    @Override
    public void resetView() {
        // Hides the countdown once the room's game has started; before that, its visibility stays
        // as it is.
        if (isGameStarted()) {
            mCountDownView.setVisibility(View.GONE);
        }
    }

    /**
     * Head size lookup shared by the partial resize methods. Style 9 (XS_L) has no case here, so
     * it falls to the S_1 size with the same debug log as any unknown code.
     */
    private int getHeadIconSizePx(int style, Resources res) {
        int headIconSize;
        switch (style) {
            case SIZE_STYLE_L:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_l);
                break;
            case SIZE_STYLE_M:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_m);
                break;
            case SIZE_STYLE_S_1:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_s_1);
                break;
            case SIZE_STYLE_XXL:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_xxl);
                break;
            case SIZE_STYLE_XL:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_xl);
                break;
            case SIZE_STYLE_XS:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_xs);
                break;
            case SIZE_STYLE_L_S:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_l_s);
                break;
            case SIZE_STYLE_M_1:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_m_1);
                break;
            default:
                headIconSize = res.getDimensionPixelSize(R.dimen.head_portrait_icon_size_s_1);
                Logger.logDebug(mTag, "setSizeStyle: 错误的麦位尺寸");
                break;
        }
        return headIconSize;
    }

    @Override
    protected GifImageView getGifBrow() {
        return mGifBrowView;
    }

    @Override
    protected GifImageView getGifBomb() {
        return mGifBombView;
    }

    @Override
    protected SVGAImageView getSVGARippleView() {
        return mRippleSvgaView;
    }

    // 设置头像位置尺寸
    public void setHeadSizeStyle(int style, boolean other) {
        // other selects whether the out wrapper is also resized; the place-other wrapper never is
        // here.
        setHeadSizeStyleWithWrappers(style, other, false);
    }

    /**
     * The head and the room avatar both get the style's head size, unlike setSizeStyle, which
     * gives the avatar the wrapper size. The out wrapper and the place-other wrapper are resized
     * only when their flags are set.
     */
    public void setHeadSizeStyleWithWrappers(int style, boolean outWrapper, boolean placeOtherWrapper) {
        int headIconSize = getHeadIconSizePx(style, getResources());
        FrameLayout.LayoutParams headIconParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mHeadPortrait.setLayoutParams(headIconParams);
        FrameLayout.LayoutParams roomAvatarParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mRoomAvatar.setLayoutParams(roomAvatarParams);

        if (outWrapper) {
            FrameLayout.LayoutParams headWrapperParams = new FrameLayout.LayoutParams(
                    headIconSize, headIconSize, Gravity.CENTER
            );
            mOutWrapper.setLayoutParams(headWrapperParams);
        }

        if (placeOtherWrapper) {
            FrameLayout.LayoutParams placeOtherWrapperParams = new FrameLayout.LayoutParams(
                    headIconSize, headIconSize, Gravity.CENTER
            );
            mPlaceOtherWrapper.setLayoutParams(placeOtherWrapperParams);
        }
    }

    /**
     * Resizes the head, the room avatar and the out wrapper to the style's head size.
     */
    public void setSizeStyleHead(int style) {
        setHeadSizeStyleWithWrappers(style, true, false);
    }

    /**
     * Same as setHeadSizeStyleWithWrappers with both flags false: only the head and room avatar
     * change.
     */
    public void setSizeStyleHeadIcon(int style) {
        int headIconSize = getHeadIconSizePx(style, getResources());
        FrameLayout.LayoutParams headIconParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mHeadPortrait.setLayoutParams(headIconParams);
        FrameLayout.LayoutParams roomAvatarParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mRoomAvatar.setLayoutParams(roomAvatarParams);
    }

    /**
     * The PK overlay takes the head size, so arm and gravestone images line up with the portrait.
     */
    public void setSizeStyleHeadOtherWrapper(int style) {
        int headIconSize = getHeadIconSizePx(style, getResources());
        FrameLayout.LayoutParams placeOtherWrapperParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mPlaceOtherWrapper.setLayoutParams(placeOtherWrapperParams);
    }

    /**
     * Uses the head size instead of the place wrapper dimension that setSizeStyle applies.
     */
    public void setSizeStyleHeadPlaceWrapper(int style) {
        int headIconSize = getHeadIconSizePx(style, getResources());
        FrameLayout.LayoutParams headPlaceWrapperParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mPlaceWrapper.setLayoutParams(headPlaceWrapperParams);
    }

    public void setSizeStyleHeadOutWrapper(int style) {
        setOutWrapperSize(style, 0);
    }

    /**
     * extraSize is added in pixels after the lookup; for example, style L with extraSize 10 gives
     * the L head size plus 10px on each axis.
     */
    public void setOutWrapperSize(int style, int extraSize) {
        int headIconSize = getHeadIconSizePx(style, getResources()) + extraSize;
        FrameLayout.LayoutParams headWrapperParams = new FrameLayout.LayoutParams(
                headIconSize, headIconSize, Gravity.CENTER
        );
        mOutWrapper.setLayoutParams(headWrapperParams);
    }

    public void setSizeStyleHeadRipple(int style) {
        int wrapperSize = getHeadIconSizePx(style, getResources());
        FrameLayout.LayoutParams rippleParams = new FrameLayout.LayoutParams(
                wrapperSize, wrapperSize, Gravity.CENTER
        );
        mRippleView.setLayoutParams(rippleParams);

        FrameLayout.LayoutParams rippleViewSvgaParams = new FrameLayout.LayoutParams(
                wrapperSize, wrapperSize, Gravity.CENTER
        );
        mRippleSvgaView.setLayoutParams(rippleViewSvgaParams);
    }

    @Override
    public void onRefresh() {
        JoinRoomInfoModel.SeatUser model = getModel();
        if (model == null) {
            return;
        }
        boolean gameSeat = model.getUserGameStatus() == 2;
        int visibility = gameSeat ? View.VISIBLE : View.GONE;
        mUserGameStatusView.setVisibility(visibility);
    }

    /**
     * In template 8 the seat number is remapped before binding: 31 and 1 become -1 with guest and
     * host signs, and 30 becomes 7 with "神秘嘉宾" for masked users. Other seats hide the sign. Empty
     * seats show "虚位以待". The label's checked state follows occupancy, and the plain nickname is
     * hidden because the label replaces it.
     */
    public void updateAdvLabel(@ColorRes int color, int back, @DrawableRes int drawable) {
        if (!hasModel()) return;
        boolean hasUser = getModel().isHasUser();
        int seatNum = getModel().getSeatNum();
        String nickname = hasUser ? getModel().getNickname() : "虚位以待";
        JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
        boolean xqRoom = homeInfoBean != null && homeInfoBean.getTemplateId() == 8;
        if (xqRoom) {
            switch (seatNum) {
                case 31:
                    seatNum = -1;
                    mAuthorSignBottomView.setImageResource(R.mipmap.ic_place_guest_sign);
                    mAuthorSignBottomView.setVisibility(VISIBLE);
                    break;
                case 1:
                    seatNum = -1;
                    mAuthorSignBottomView.setImageResource(R.mipmap.ic_place_host_sign);
                    mAuthorSignBottomView.setVisibility(VISIBLE);
                    break;
                case 30:
                    seatNum = 7;
                    if (getModel().isMask()) nickname = "神秘嘉宾";
                    break;
                default:
                    if (mAuthorSignBottomView.getVisibility() == VISIBLE) {
                        mAuthorSignBottomView.setVisibility(GONE);
                    }
                    break;
            }
        }
        mAdvLabelCheck.setVisibility(View.VISIBLE);
        mAdvLabelCheck.bindItemData(seatNum, nickname, color, back, drawable);
        mAdvLabelCheck.setChecked(hasUser);

        mNickNameView.setVisibility(View.GONE);
    }

    /**
     * Only affects a light view that getXqPlaceLightView has already added; before that it does
     * nothing.
     */
    public void setXqLightVisible(boolean show) {
        XqPlaceLightView xqPlaceLightView = mHeadBottomLayout.findViewById(R.id.room_xq_place_light);
        if (xqPlaceLightView != null) {
            xqPlaceLightView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the forbid-mic icon from PK permissions and the seat number for template 2, then
     * chooses the overlay: the arm image for occupied seats, or the gravestone and a cleared ring
     * for empty ones. The close-mic icon is updated last.
     */
    private void updateOtherWrapper(JoinRoomInfoModel.SeatUser micListsBean) {
        if (micListsBean == null) {
            Logger.logFile(mTag, "updateOtherWrapper: micListsBean == null");
            return;
        }
        String homeId = micListsBean.getHomeId();
        boolean hasUser = micListsBean.isHasUser();
        boolean boss = micListsBean.isBoss();

        JoinRoomInfoModel.HomeInfo homeInfoBean = micListsBean.getHomeInfoBean();
        if (homeInfoBean != null) {
            int status;
            boolean thisPkTag = false;
            // The PK tag is set when the outside PK status is 1 or 2.
            if (homeInfoBean.getOutsidePkStatus() == 2 || homeInfoBean.getOutsidePkStatus() == 1) {
                thisPkTag = true;
            }
            boolean otherRoomMan = false;
            boolean selfRoomMan = false;
            // A waiter whose home id differs from the room's id is governed by the other room's PK
            // mic switch. A waiter who is the current user is governed by this room's switch. A
            // disabled switch (status 1) shows the forbid icon, and anyone else has it cleared.
            otherRoomMan = !TextUtils.equals(homeInfoBean.getId(), homeId)
                    && micListsBean.isWaiter()
                    && thisPkTag
                    && updateHasUser()
            ;
            selfRoomMan = micListsBean.isWaiter() && thisPkTag
                    && micListsBean.isSelf()
            ;
            if (otherRoomMan) { // 别人房间的管理员
                status = homeInfoBean.isOtherPkMicEnable() ? 0 : 1;
                setForbidMic(status == 1);
            } else if (selfRoomMan) { // 当前房间的管理员
                status = homeInfoBean.isPkMicEnable() ? 0 : 1;
                setForbidMic(status == 1);
            } else { // 不是管理员

                setForbidMic(false);
            }

            // Template 2 shows the seat number text for normal seat numbers holding a non-boss
            // user, unless mNumberHidden is set. Boss or empty seats hide it.
            if (homeInfoBean.getTemplateId() == 2) {
                int seatNum = micListsBean.getSeatNum();
                boolean isLock = AppConfig.SpecialCode.isNormalCode(seatNum);
                if (isLock) {
                    if (hasUser && !boss) {
                        mPlaceNumberView.setText(String.valueOf(seatNum));
                        if (!mNumberHidden) { // 显示数字
                            mPlaceNumberView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mPlaceNumberView.setVisibility(View.GONE);
                    }
                }
            }
        }
        if (updateHasUser()) {
            updateArmImage();
        } else {
            updatePlaceGraveWrapper();
            resetPlaceBackground();
        }
        updateCloseMicVisibility();
    }

    private void updatePlaceGraveWrapper() {
        // Shows the gravestone on an empty seat when the inside PK status is 2 and the model asks
        // for it; otherwise the overlay is cleared with 0. It reads getModel(), so a model must be
        // bound.
        JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
        if (homeInfoBean == null) {
            Logger.logFile(mTag, "updateArmsImgSign: homeInfoBean == null");
            return ;
        }
        if (homeInfoBean.getInsidePkStatus() == 2 && getModel().isShowGravestone()) {
            setPlaceOtherWrapper(R.mipmap.ic_pk_place_grave);
        } else {
            setPlaceOtherWrapper(0);
        }

    }

    /**
     * Callers pass 0 where no arm or gravestone image applies.
     */
    private void setPlaceOtherWrapper(Object res) {
        AppUtils.loadImageFallback(getContext(), res, mPlaceOtherWrapper, 0);
    }

    /**
     * Picks the out wrapper frame: the guest box for seat -1; for seat 30, the user frame only
     * when unmasked and occupied; the boss frame for an occupied boss seat; otherwise a guard
     * frame before the game starts, hiding the wrapper when none applies. It then handles the
     * charm or light layer.
     */
    private void updateOutWrapperBackground(JoinRoomInfoModel.SeatUser micListsBean) {
        if (micListsBean == null) return;
        if (micListsBean.getSeatNum() == -1) {
            setOutWrapperBackground(R.mipmap.ic_room_jiabin_box);
        } else if (micListsBean.getSeatNum() == 30) {
            if (updateHasUser() && !micListsBean.isMask()) {
                setOutWrapperBackground(R.mipmap.ic_xq_user_maiweikuang);
            } else {
                setOutWrapperBackground(0);
            }
        } else if (micListsBean.isHasUser() && micListsBean.isBoss()) {
            setOutWrapperBackground(R.mipmap.ic_room_place_boss);
        } else {
            JoinRoomInfoModel.HomeInfo homeInfoBean = micListsBean.getHomeInfoBean();
            boolean visitShow = false;
            if (homeInfoBean != null
                    && !homeInfoBean.isGameStart()
                    && micListsBean.getGuardTypeId() > 0) {
                visitShow = true;
                // Guard types 1, 2 and 3 select gold, silver and bronze frames and enlarge the out
                // wrapper to the L head size. Other positive types set visitShow without a frame,
                // so the wrapper is neither changed nor hidden.
                int gradeType = micListsBean.getGuardTypeId();
                switch (gradeType) {
                    case 1:
                        setOutWrapperBackground(R.mipmap.ic_fmg_gold_frame);
                        setSizeStyleHeadOutWrapper(SIZE_STYLE_L);
                        break;
                    case 2:
                        setOutWrapperBackground(R.mipmap.ic_fmg_silver_frame);
                        setSizeStyleHeadOutWrapper(SIZE_STYLE_L);
                        break;
                    case 3:
                        setOutWrapperBackground(R.mipmap.ic_fmg_bronze_frame);
                        setSizeStyleHeadOutWrapper(SIZE_STYLE_L);
                        break;
                    default:
                        break;
                }
            }
            if (!visitShow) {
                hideOutWrapper();
            }
        }
        // In template 8, occupied seats 1 to 6 get light state 3 or 2 drawn into the out wrapper,
        // and other states leave it unchanged. Elsewhere, an occupied seat with a charm url shows
        // it in the place wrapper only when the room enables charm images; all other cases hide
        // that wrapper.
        JoinRoomInfoModel.HomeInfo homeInfoBean = micListsBean.getHomeInfoBean();
        String charm = "";
        if (homeInfoBean != null) {
            charm = micListsBean.getCharmImg();
            if (micListsBean.isHasUser() && homeInfoBean.getTemplateId() == 8) {
                if (micListsBean.getSeatNum() >= 1 && micListsBean.getSeatNum() <= 6) {
                    int lightState = micListsBean.getLightState();
                    switch (lightState) {
                        case 3:
                            setOutWrapper(R.mipmap.ic_xq_light_bd);
                            break;
                        case 2:
                            setOutWrapper(R.mipmap.ic_xq_light_ld);
                            break;
                        default:
                            break;
                    }
                }
            } else if (micListsBean.isHasUser() && !isEmpty2(charm) && homeInfoBean.isCharmImgShow()) {
                setPlaceWrapper(charm);
            } else {
                hidePlaceWrapper();
            }
        }
    }

    @Override
    public void updateArmImage() {
        if (!hasModel()) {
            return ;
        }
        JoinRoomInfoModel.SeatUser model = getModel();
        JoinRoomInfoModel.HomeInfo homeInfoBean = model.getHomeInfoBean();
        if (homeInfoBean == null) {
            return ;
        }
        if (homeInfoBean.getInsidePkStatus() != 2) {
            resetPlaceBackground();
            setPlaceOtherWrapper(0);
            return ;
        }
        int charm = model.getCharmNum();
        if (charm >= 0) {
            resetPlaceBackground();
            String arms = getModel().getArmImg();

            if (!isEmpty2(arms)) {

                setPlaceOtherWrapper(arms);
            } else {
                setPlaceOtherWrapper(0);
            }
        } else if (charm > -100) {
            // The ring is set as the background, and the animator fades that drawable's alpha; it
            // is stopped and started fresh so only one animator writes to it.
            mPlaceOtherWrapper.setBackgroundResource(R.mipmap.ic_room_place_ring);
            Drawable clipDrawable = mPlaceOtherWrapper.getBackground();
            if (clipDrawable != null) {
                stopAlphaFadeAnim();
                startAlphaFadeAnim(clipDrawable);
            }
            setPlaceOtherWrapper(0);
        } else {
            resetPlaceBackground();
            setPlaceOtherWrapper(R.mipmap.ic_pk_place_grave);
        }
    }

    /**
     * Clears the ring background and stops its pulse together, so no animator keeps writing to a
     * drawable that is no longer shown.
     */
    private void resetPlaceBackground() {
        mPlaceOtherWrapper.setBackgroundResource(0);
        stopAlphaFadeAnim();
    }

    private void stopAlphaFadeAnim() {
        // The listeners are removed before cancel, so the update callback stops touching the
        // drawable. The field keeps its instance, which onAttachedToWindow reads as "a pulse was
        // started".
        if (mAlphaAnimator != null) {
            mAlphaAnimator.removeAllUpdateListeners();
            mAlphaAnimator.removeAllListeners();
            mAlphaAnimator.cancel();
        }
    }

    private void startAlphaFadeAnim(Drawable clipDrawable) {
        // Alpha runs 0.68, 0.4, 0.48, 0.68 over 1400ms, then reverses, forever. As 0-255 alpha
        // this is 173, 102, 122, 173.
        Drawable finalClipDrawable = clipDrawable;
        mAlphaAnimator = ValueAnimator.ofFloat(0.68f, 0.4f, 0.48f, 0.68f);
        mAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (Float) animation.getAnimatedValue();
                finalClipDrawable.setAlpha((int) (animatedValue * 255));
            }
        });
        mAlphaAnimator.setDuration(1400);
        mAlphaAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAlphaAnimator.start();
    }

    /**
     * Without a model, or on an occupied seat, it only logs; empty seats re-run the gravestone
     * check.
     */
    private void updateGraveSign() {
        if (!hasModel()) {
            Logger.logFile(mTag, "updateArmsImgSign: model == null");
            return;
        }
        if (updateHasUser()) {
            Logger.logFile(mTag, "updateGraveImgSign: 有用户略过");
            return ;
        }
        updatePlaceGraveWrapper();
    }

    @Override
    public void setShowNickName(boolean show) {
        if (hasModel()) {
            JoinRoomInfoModel.HomeInfo homeInfoBean = getModel().getHomeInfoBean();
            boolean xq = homeInfoBean != null && homeInfoBean.getTemplateId() == 8;
            if (xq) mNickNameView.setVisibility(View.GONE);
            else mNickNameView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only acts on a light view already added by getXqPlaceLightView. Empty seats always get the
     * heartbeat switched off, whatever state is passed.
     */
    public void setHeartbeatState(boolean state) {
        XqPlaceLightView xqPlaceLightView = mHeadBottomLayout.findViewById(R.id.room_xq_place_light);
        if (xqPlaceLightView != null) {
            if (updateHasUser()) {
                xqPlaceLightView.setShowHeartbeat(state);
            } else {
                xqPlaceLightView.setShowHeartbeat(false);
            }
        }
    }

    /**
     * Handed to the model's timing method; in stopRippleAnimation, totalTime writes the countdown
     * text and times hides the countdown.
     */
    public interface CountDownCallback {
        void times();

        void totalTime(String totalTime);
    }
}
