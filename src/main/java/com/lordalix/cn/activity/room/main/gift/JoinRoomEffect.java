/*
 * Shows room-entry notices one at a time in an inflated banner that slides in from the right,
 * holds, and slides out to the left, sometimes alongside a vehicle animation. addJoinMessage turns
 * user data into a welcome or vehicle line. enqueueItem wraps that line in a JoinItem and starts
 * playback only when key 1 of the shared flags array reads true. showItem fills the banner and
 * picks how the item ends, and each ending calls showNext, which shows the following item or sets
 * key 1 back to true through allowNext. A SparseBooleanArray returns false for an absent key, so
 * nothing plays until allowNext has run once.
 */
package com.lordalix.cn.activity.room.main.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.roomspan.RoomSpanTools;
import com.lordalix.cn.activity.room.view.EclJionView;
import com.lordalix.cn.message.UserInfo;
import com.lordalix.cn.text.TextLengthUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class JoinRoomEffect extends EffectBaseHelper {
    private static final String TAG33 = "JoinRoomHelper";
    /**
     * Items wait here in arrival order; the concurrent queue lets enqueueItem and the animation
     * callbacks add and poll from different call sites.
     */
    private Queue<JoinItem> pendingQueue = new ConcurrentLinkedQueue<>();
    private FrameLayout rootLayout;
    private EclJionView joinView;
    private ImageView iconView;
    /**
     * Supplies the vertical anchor. It is read on each updatePosition, so a provider set later
     * takes effect from the next item.
     */
    private PositionProvider positionProvider;
    /**
     * Plays the vehicle animation for items that carry a car. It must be set before such an item
     * reaches showItem, because play is called on it without a null check.
     */
    private SvgaGiftHelper effectController;

    public interface PositionProvider {
        int getTop();
    }

    /**
     * The banner is inflated first because the three animators below target rootLayout. Instance
     * field initializers such as the interpolators have already run after super, so they are ready
     * here.
     */
    public JoinRoomEffect(ViewGroup container, DisplayMetrics dm, SparseBooleanArray flags) {
        super(container, dm, flags);
        ensureView();

        int margin = AppUtils.dp2px(10);

        // Slide-in, hold and slide-out take 1000, 1500 and 500 ms, 3000 ms in all, and the banner
        // rests 10dp from the left edge while it holds.
        slideInAnimator = ObjectAnimator.ofFloat(rootLayout, "translationX", screenWidth, margin);
        slideInAnimator.setDuration(1000);
        slideInAnimator.setInterpolator(decelerator);

        // A single-value animator changes nothing visible and only fills the 1500 ms gap in the
        // sequence.
        pauseAnimator = ValueAnimator.ofFloat(0);
        pauseAnimator.setDuration(1500);

        slideOutAnimator = ObjectAnimator.ofFloat(rootLayout, "translationX", margin, -screenWidth);
        slideOutAnimator.setDuration(500);
        slideOutAnimator.setInterpolator(accelerator);
    }
    private final DecelerateInterpolator decelerator = new DecelerateInterpolator();
    private final AccelerateInterpolator accelerator = new AccelerateInterpolator();
    private final ObjectAnimator slideInAnimator;
    private final ValueAnimator pauseAnimator;
    private final ObjectAnimator slideOutAnimator;

    /**
     * The three animators are reused, so each call builds a fresh AnimatorSet around them. A
     * listener, when one is given, fires once the slide-out ends.
     */
    private void playAnimation(AnimatorListenerAdapter animationListener) {
        AnimatorSet as = new AnimatorSet();
        if (animationListener != null) {
            as.addListener(animationListener);
        }
        as.playSequentially(slideInAnimator, pauseAnimator, slideOutAnimator);
        as.start();
    }
    /**
     * Key 1 true means the banner is idle. Clearing it before polling claims the slot, so a second
     * enqueue does not start a parallel show. If the queue turns out empty, showItem receives null
     * and sets the key again.
     */
    private void showNextIfIdle() {
        if (!flags.get(1)) return;
        flags.put(1, false);
        showItem(pendingQueue.poll());
    }
    class JoinItem {

        int gradeParentId;
        String nickname;
        String specialEffect;
        String car;
        CharacterHelper text;
        String avatar;
        String gradeIcon;
        String nameplate;
        String specialEffectColor;

        public JoinItem(int gradeParentId,String nickname, String specialEffect, String car, String avator, String gradeIcon, String nameplate, String specialEffectColor) {
            this.gradeParentId = gradeParentId;
            this.nickname = nickname;
            this.specialEffect = specialEffect;
            this.car = car;
            this.avatar = avator;
            this.gradeIcon = gradeIcon;
            this.nameplate = nameplate;
            this.specialEffectColor = specialEffectColor;
        }

        public CharacterHelper getText() {
            return text;
        }

        public void setText(CharacterHelper text) {
            this.text = text;
        }
    }
    /**
     * Stores the line as white text, and an empty message becomes the welcome format around the
     * nickname. showItem later reuses only the plain string and recolors it.
     */
    private JoinItem createItem(String rawMessage, int gradeParentId,String nickname, String specialEffect, String car, String avator, String gradeIcon, String nameplate, String specialEffectColor) {
        JoinItem item = new JoinItem(gradeParentId,nickname, specialEffect, car, avator, gradeIcon, nameplate, specialEffectColor);
        CharacterHelper fontText = new CharacterHelper();
        if (TextUtils.isEmpty(rawMessage)) {
            rawMessage = String.format("欢迎%s", nickname);
            fontText.appendForegroundColor(rawMessage, Color.WHITE);
        } else {
            fontText.appendForegroundColor(rawMessage, Color.WHITE);
        }
        item.setText(fontText);
        return item;
    }

    /**
     * Inflates without a parent so showItem can add the layout to container later. The child
     * lookups happen once, but the position is reset on every call.
     */
    private FrameLayout ensureView() {
        if (rootLayout == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rootLayout = (FrameLayout) inflater.inflate(R.layout.view_join_room_effect, null);
            joinView = rootLayout.findViewById(R.id.tv_join_info);
            iconView = rootLayout.findViewById(R.id.im_join_info);
            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rootLayout.setLayoutParams(llp);
        }
        updatePosition();
        return rootLayout;
    }
    /**
     * Reached from every ending path of showItem. On an empty queue it sets key 1, so the next
     * enqueue starts playback directly.
     */
    private void showNext() {
        JoinItem item = pendingQueue.poll();
        if (item == null) {
            allowNext();
        } else {
            showItem(item);
        }
    }
    /**
     * Parks the banner just beyond the right edge and places it 45dp below the provider's top. A
     * provider that throws is logged and counts as reporting 0. For example, a top of 300 on a
     * density-3 screen gives a Y of 300 + 135 = 435.
     */
    private void updatePosition() {
        if (rootLayout != null) {
            int y = 0;
            PositionProvider pp = positionProvider;
            if (pp != null) {
                try {
                    y = pp.getTop();
                } catch (Exception e) {
                    Logger.logWithException(TAG33, "resetPosition: ", e);
                }
            }
            int offset = AppUtils.dp2px(45);
            rootLayout.setX(screenWidth);
            // Without a reported top position, fall back to a fixed share of the screen height.
            if (y <= 0) {
                rootLayout.setY(screenHeight * 0.61f);
            } else {
                rootLayout.setY(y + offset);
            }
        }
    }
    /**
     * Null input only frees the slot. Otherwise the banner text and image are refreshed and one of
     * three endings is chosen. With a car, the vehicle animation's finish advances the queue, and
     * the slide plays alongside only when there is a special effect. Without a car, a special
     * effect plays the slide and advances on its end; with neither, the queue advances at once.
     */
    private void showItem(final JoinItem item) {
        if (destroyed) return;
        if (item == null) {
            allowNext();
            return;
        }
        updatePosition();
        if (joinView != null) {
            try {
                // Scrolling is paused while the text is replaced and restarted one second later,
                // when the slide-in has finished.
                joinView.pause();
                CharacterHelper builder = new CharacterHelper();
                // The line is built as avatar, then the optional grade icon, then the message
                // text.
                RoomSpanTools.appendSquareTextWithView(getContext(), AppUtils.dp2px(19), item.avatar, joinView, builder);
                int iconWidth = AppUtils.dp2px(34);
                int iconHeight = AppUtils.dp2px(15);
                if (!TextLengthUtils.isEmpty(item.gradeIcon)) {
                    RoomSpanTools.appendTextWithView(getContext(), iconWidth,
                            iconHeight, item.gradeIcon, joinView, builder);
                }
                // The literal text null counts as no color. A value parseColor rejects throws into
                // the catch below, so the text and image keep their previous content while the
                // item still plays.
                if(item.specialEffectColor!=null&&!item.specialEffectColor.isEmpty()&&!item.specialEffectColor.equals("null")) {
                    builder.appendColor(item.getText().getBuilder().toString(), Color.parseColor(item.specialEffectColor));
                }else{
                    builder.appendColor(item.getText().getBuilder().toString(), Color.WHITE);
                }
                // The no-argument Handler posts to the calling thread's looper, so showItem has to
                // run on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        joinView.startScroll();
                    }
                }, 1000);

                joinView.setText(builder.getBuilder());
                // Loads the special-effect image into the icon beside the text.
                AppUtils.loadImageFallback(getContext(), item.specialEffect, iconView, 0);
            } catch (Exception e) {
                Logger.logWithException(TAG33, "startPlayAnim: ", e);
            }
        }
        if (!TextUtils.isEmpty(item.car)) {
            effectController.play(true, item.car, new SvgaGiftHelper.SvgaCallback() {
                @Override
                public void finish() {
                    showNext();
                }

                @Override
                public void prepare() {
                    if (item.specialEffect != null && !item.specialEffect.isEmpty()) {
                        playAnimation(null);
                    }
                }

                @Override
                public void onError4() {

                }

                @Override
                public SVGADynamicEntity buildDrawable(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                    return null;
                }
            });
        } else {
            if (item.specialEffect == null || item.specialEffect.isEmpty()) {
                showNext();
            } else {
                playAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showNext();
                    }
                });
            }
        }
        // Removing and re-adding puts the banner above the container's other children for this
        // item. removeView does nothing the first time, when the banner is not yet a child.
        container.removeView(rootLayout);
        container.addView(rootLayout);
    }
    @Override
    public void destroy2() {
        super.destroy2();
        if (effectController != null) {
            effectController.destroy2();
        }
    }
    /**
     * Entries without a nickname are dropped. A car name gives the vehicle line, with the nickname
     * cut to six characters plus an ellipsis. Without a car, a nickname over six characters
     * replaces the server text with a full welcome, and a shorter one keeps userInfo's own
     * message. For nickname abcdefgh and car X, the line starts with abcdef... followed by the
     * vehicle phrase.
     */
    public void addJoinMessage(UserInfo userInfo) {
        String msg = userInfo.getMsg();
        int gradeParentId = userInfo.getGradeParentId();
        String nickname = userInfo.getNickname();
        String specialEffect = userInfo.getSpecialEffect();
        String carName = userInfo.getCarName();
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        String message = "";
        if(!TextUtils.isEmpty(carName)){
            message += (nickname.length() > 6 ? nickname.substring(0, 6) + "..." : nickname) + " 坐着 " + carName + " 进入了本房间";
        }
        if (nickname.length() > 6) {
            msg = "欢迎" + nickname + "进入房间";
            enqueueItem(TextUtils.isEmpty(message)?msg:message, gradeParentId, nickname, specialEffect, userInfo.getCar(),userInfo.getAvator(),userInfo.getGradeIcon(),userInfo.getNameplate(),userInfo.getSpecialEffectColor());
        } else {
            enqueueItem(TextUtils.isEmpty(message)?msg:message, gradeParentId, nickname, specialEffect, userInfo.getCar(),userInfo.getAvator(),userInfo.getGradeIcon(),userInfo.getNameplate(),userInfo.getSpecialEffectColor());
        }
    }

    /**
     * Public entry that skips addJoinMessage's text rules. message may be empty, in which case
     * createItem supplies the welcome.
     */
    public void enqueueItem(String message, int gradeParentId,String nickName, String specialEffect, String car,String avator, String gradeIcon, String nameplate,String specialEffectColor) {
        JoinItem item = createItem(message, gradeParentId,nickName, specialEffect, car,avator,gradeIcon,nameplate,specialEffectColor);
        pendingQueue.add(item);
        showNextIfIdle();
    }

    /**
     * Drops waiting items only. An item already showing still finishes and then finds the queue
     * empty.
     */
    public void clearQueue() {
        pendingQueue.clear();
    }
    /**
     * Frees the slot without showing anything, so the next enqueueItem starts playback.
     */
    public void allowNext() {
        flags.put(1, true);
    }

    public void setEffectController(SvgaGiftHelper effectController) {
        this.effectController = effectController;
    }

    public void setPositionProvider(PositionProvider positionProvider) {
        this.positionProvider = positionProvider;
    }
}
