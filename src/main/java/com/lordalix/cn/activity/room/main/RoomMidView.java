/*
 * Hosts the middle area of a room screen: chat list, seat views, two auto-playing banner
 * carousels, an effect overlay, a top bar and a floating song chooser. loadData inflates the top
 * bar and user view stubs and sets up the effect layer. handle() then receives the room data and
 * controller, wires child views, and runs the activity load. That load reads activity config from
 * the room data or fetches it, fills the lucky and action banners, and finally adds the song
 * chooser. Most methods read roomMidController and isRoomActivity, so they only work after
 * handle() has run. Delayed prompts are tracked by weak reference and cancelled on detach, and
 * destroy() releases the child views and unbinds the controller.
 */
package com.lordalix.cn.activity.room.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.sysavia.common_lib.view.common.MConstraintLayout;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.model.PagingResp;
import com.ixrivex.common_data.network.transform.ResponseTransformers;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.helper.CharacterHelper;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.banner.BannerView;
import com.ixrivex.common_data.view.tabpager.MViewPager;
import com.lordalix.cn.R;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.model.bean.BadgeInfo;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.nav.RouterManager;
import com.lordalix.cn.nav.ScreenUtils2;
import com.lordalix.cn.room.model.ActivityCrystalInfo;
import com.lordalix.cn.room.model.GiftBroadcast;
import com.lordalix.cn.room.model.GoddessHolder;
import com.lordalix.cn.room.model.HomeActivityConfig;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.room.model.TeamBattleInfo;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.HomeInfoCallback;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.helper.RoomUserStateHelper;
import com.lordalix.cn.activity.room.helper.RoomView;
import com.lordalix.cn.activity.room.request.RoomNetRequest;
import com.lordalix.cn.activity.room.chatlist.ChatListDataListener;
import com.lordalix.cn.activity.room.dialog.LotteryDialogFragment;
import com.lordalix.cn.activity.room.dialog.PicInfoDialog;
import com.lordalix.cn.activity.room.dialog.pk.InsidePkResultDialog;
import com.lordalix.cn.activity.room.main.gift.EffectBaseHelper;
import com.lordalix.cn.activity.room.main.gift.JoinRoomEffect;
import com.lordalix.cn.activity.room.main.gift.RoomEffectView;
import com.lordalix.cn.activity.room.main.model.RoomChatMsgModel;
import com.lordalix.cn.activity.room.main.sub.ChatListListener;
import com.lordalix.cn.activity.room.main.top.RoomTopBarApi;
import com.lordalix.cn.activity.room.main.userview.UserViewItem;
import com.lordalix.cn.activity.room.service.RoomService;
import com.lordalix.cn.activity.room.view.FloatKSongChooseView;
import com.lordalix.cn.activity.room.view.GoddessDayLayout;
import com.lordalix.cn.activity.room.view.LuckThroneLayout;
import com.lordalix.cn.activity.room.view.RoomCommentBarrageView;
import com.lordalix.cn.activity.room.view.banner.HallWarFinishView;
import com.lordalix.cn.activity.room.view.banner.HallWarLayout;
import com.lordalix.cn.activity.room.view.bottom.UpMicPromptView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间页面中间主容器
 */
public class RoomMidView extends RoomBaseView implements ChatListListener, RoomInfoHelper.ActionHandler<JoinRoomInfoModel>,
        RoomService.RoomPageListener, RoomService.RoomLayoutView, MViewPager.LazyLoadable, ChatListDataListener {
    /**
     * View-type tags put on BannerModel entries so each banner's createView can build a custom
     * layout instead of an image. Lucky (1) appears only in the lucky banner; goddess (2), hall
     * war (3) and limited gift (4) appear only in the action banner. The same values go to
     * LotteryDialogFragment.setTabs as its last argument.
     */
    public final int VIEW_TYPE_LUCKY = 1;
    /**
     * Click target wired in handle() to controller.showHome().
     */
    @BindView(R.id.vp_room_genduo)
    ImageView vpRoom_genduo;
    public final int VIEW_TYPE_GODDESS = 2;
    public final int VIEW_TYPE_HALL_WAR = 3;
    public final int VIEW_TYPE_GIFT = 4;
    /**
     * Root of the middle layout. onGameStart casts it to ConstraintLayout and
     * setMainViewTouchEnable checks it for MConstraintLayout. handle() hands the controller to
     * every direct child that implements HomeInfoCallback, and the floating song chooser is added
     * here as a child.
     */
    @BindView(R.id.parent_room_middle_view)
    ViewGroup parentRoomMiddleView;

    /**
     * Inflated once by initUserView into roomMidUser. Game start and reset toggle its visibility
     * to hide or show the seat area.
     */
    @BindView(R.id.room_user_view_stub)
    ViewStub mRoomMidUserViewStub;
    @BindView(R.id.room_place_view)
    RoomMidPlaceView roomPlaceView;
    @BindView(R.id.game_container)
    FrameLayout gameContainer;
    View placeholderView;
    @BindView(R.id.room_bottom_bar)
    RoomMidBottomBarView roomBottomBar;
    @BindView(R.id.room_effect_anim)
    RoomEffectView roomEffectAnim;
    @BindView(R.id.comment_barrage_view)
    RoomCommentBarrageView roomCommentBarrageView;

    public final int SEAT_STATE_IDLE = 0;
    public final int SEAT_STATE_ACTIVE = 1;

    /**
     * Its measured height decides whether the banners shrink (see updateBannerZoom). Its layout
     * params change on game start and reset, and its Y position is the top used for join-room
     * effects.
     */
    @BindView(R.id.vp_room_chat_view)
    MidChatParentView mVpChatView;
    @BindView(R.id.top_title_bar_stub)
    ViewStub topBarStub;
    @BindView(R.id.lucky_banner)
    BannerView bannerLucky;
    @BindView(R.id.action_banner)
    BannerView banner;
    /**
     * Holds the RoomMidListener created in bindRoomListener, which is the same object registered
     * on the controller. handle() uses it to open the sky-fall-box page.
     */
    private RoomView skyFallBox;
    /**
     * Set in handle() from the context type. It stays false until then, so every method gated on
     * it does nothing before handle() runs or when the view sits outside RoomActivity.
     */
    private boolean isRoomActivity;
    RoomTopBarApi topBarView;
    UserViewItem roomMidUser;
    /**
     * Weak references to runnables posted with a delay by the prompt methods. While a runnable is
     * still queued, the message queue holds it strongly, so get() returns it and
     * onDetachedFromWindow can cancel it before it touches a detached view.
     */
    List<WeakReference<Runnable>> pendingRunnables = new ArrayList<>();
    InsidePkResultDialog insidePkDialog;
    /**
     * Read by getGameViewTop; getGameViewBottom subtracts gameViewOffset from the screen height.
     */
    private int gameViewTop;
    private int gameViewOffset;

    GoddessDayLayout goddessDayLayout;
    /**
     * Set in handle(). Many methods dereference it without a null check, so they must only be
     * called after handle().
     */
    RoomHomeController roomMidController;
    /**
     * ToggleFlag passed into handle(); forwarded to the place view and to the floating song
     * chooser's constructor.
     */
    private RoomInfoHelper.ToggleFlag pageListener;
    public RoomMidView(@NonNull Context context) {
        super(context);
    }

    /**
     * Created by the lucky banner's createView for the VIEW_TYPE_LUCKY item, so it stays null
     * until that banner page is built. The zoom passes scale it, and setLuckTimeShow reads this
     * field rather than a parameter.
     */
    LuckThroneLayout luckThroneLayout;


    /**
     * Uses room data directly when the banner list is already present, which happens once an
     * earlier fetch stored it. Otherwise it fetches HomeActivityConfig for the room id parsed from
     * the room name. Every path builds the lucky banner before the action banner and then calls
     * callback, which handle() uses to start the song chooser.
     */
    private void loadRoomActivities(final RoomHomeController controller, final Consumer<Object> callback) throws Exception {
        if (!isRoomActivity) return;
        if (controller.getRoomData().getBannerBeanList() != null) {
            loadBanners(controller);
            loadLuckyBanner(controller);
            if (callback != null) {
                callback.accept(null);
            }
        } else {
            // parseInt throws for a non-numeric room name. runInitActivities catches that, so
            // neither banner is built and callback is not called.
            RoomNetRequest.loadSongDetail(Integer.parseInt(controller.getRoomName()), new Consumer<HomeActivityConfig>() {
                @Override
                public void accept(HomeActivityConfig homeActivityConfig) throws Exception {
                    loadLuckyBanner(controller);
                    // Caches every config field on the room data; when the activity list is
                    // non-null, the next load takes the direct branch without a request.
                    JoinRoomInfoModel roomInfo = controller.getRoomData();
                    roomInfo.setGoddessBean(homeActivityConfig.getGoddess());
                    roomInfo.setUserLimityGift(homeActivityConfig.getUserLimityGift());
                    roomInfo.setBannerBeanList(homeActivityConfig.getActivityList());
                    roomInfo.setHallWarModel(homeActivityConfig.getHallWar());
                    roomInfo.setMindThinkUrl(homeActivityConfig.getMindThinkUrl());
                    roomInfo.setShowMindThink(homeActivityConfig.isShowMindThink());
                    roomInfo.setShowSkyFallBox(homeActivityConfig.isShowSkyFallBox());
                    loadBanners(controller);
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    loadLuckyBanner(controller);
                    loadBanners(controller);
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            }, new ResponseTransformers.ErrorCallback() {
                @Override
                public void onError(String error) throws Exception {
                    loadLuckyBanner(controller);
                    loadBanners(controller);
                    if (callback != null) {
                        callback.accept(null);
                    }
                }
            });
        }
    }

    /**
     * Maps a click at position in tempActivityList to an action. An out-of-range position is
     * caught and ignored, and only event type 2 with a non-empty parameter does anything. A
     * half-screen item opens a lottery dialog whose tabs are the whole list with this position
     * selected; a full-screen item is handed to RouterManager.
     */
    private void handleBannerEvent(int position, List<BannerModel> tempActivityList, RoomHomeController controller) {
        BannerModel bannerModel = null;
        try {
            bannerModel = tempActivityList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bannerModel == null) return;
        if (bannerModel.getEventType() == 2) {//事件详情
            String parameter = bannerModel.getParameter();
            if (isEmpty2(parameter)) return;
            if (bannerModel.isHalfScreen()) {//半屏
                LotteryDialogFragment fragment = new LotteryDialogFragment();
                JoinRoomInfoModel.HomeInfo homeInfo = controller.getHomeInfo();
                fragment.setTabs(true, tempActivityList, position, -1);
                fragment.showWithUrl(getContext(), parameter, homeInfo.getId(), homeInfo.getHomeNumber(), null);
                fragment.enableTransparentBackground();
                // The dialog is shown only when a fragment manager is available, and the
                // controller's dismiss listener is attached after show.
                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    fragment.show(fragmentManager, "show_lottery");
                    if (controller.getDismissListener() != null) {
                        fragment.setDismissListener(controller.getDismissListener());
                    }
                }
            } else if (bannerModel.isFullScreen()) {//全屏
                RouterManager.openPage(getContext(), bannerModel);
            }
        }
    }

    /**
     * Items shown by the lucky banner. It is also passed as the tab list to lottery dialogs opened
     * from this banner and from the throne click.
     */
    private List<BannerModel> tempLuckyList = new ArrayList<>();
    /**
     * Builds the lucky banner list. A synthetic VIEW_TYPE_LUCKY item for the throne comes first
     * when lucky info exists and test mode is off, followed by the server's lucky list. Example:
     * lucky info plus two server items gives three pages, page 0 being the throne. An empty list,
     * test mode or any exception hides the banner.
     */
    private void showLuckyActivities(final RoomHomeController controller) {
        try {
            JoinRoomInfoModel roomInfo = controller.getRoomData();
            if (roomInfo.getLucky() != null && !AppConfig.testMode) {
                BannerModel luckyBannerBean = new BannerModel();
                luckyBannerBean.setViewType(VIEW_TYPE_LUCKY);
                tempLuckyList.add(luckyBannerBean);
            }
            List<BannerModel> gifList = roomInfo.getBannerLuckyBeanList();
            if (gifList != null) {
                tempLuckyList.addAll(gifList);
            }
            if (AppConfig.testMode || tempLuckyList.size() == 0) {
                Logger.logFile(TAG, "tempPrizeGif: tempActivityList empty" + tempLuckyList);
                // This banner builds no page views when hidden, so its createView never schedules
                // the zoom pass that normally sets alpha. The action banner's opacity is therefore
                // restored here directly.
                if (banner != null) {
                    banner.setAlpha(1.0F);
                }
                bannerLucky.setVisibility(GONE);
                return;
            }
            bannerLucky.setVisibility(VISIBLE);
            bannerLucky.setData(tempLuckyList, new BannerView.ViewBinder<View, BannerModel>() {
                @Override
                public void bindView(View view, int position, BannerModel bannerBean) {
                    if (view instanceof ImageView) {
                        // User-gift items carry a local mipmap resource id, and all others a URL.
                        // Both are passed as Object to the image loader.
                        Object path = bannerBean.getLocalType() == BannerModel.LOCAL_TYPE_USER_GIFT ?
                                bannerBean.getLocalMipmap() : bannerBean.getUrl();
                        AppUtils.loadRoundedImageFull(getContext(), 1.0F, false, path
                                , ((ImageView) view), R.mipmap.ic_default_pic_l);
                        view.setOnClickListener(v -> onItemClick(position, controller, v));
                    }
                }

                @Override
                public View createView(Context context, int position, BannerModel bannerBean) {
                    if (bannerBean.getViewType() == VIEW_TYPE_LUCKY) {
                        // Kept in the field so later lucky-state updates and zoom passes can reach
                        // it. setupLuckThrone fills its initial state from the room data.
                        luckThroneLayout = new LuckThroneLayout(getContext());
                        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        luckThroneLayout.setLayoutParams(params1);
                        setupLuckThrone(luckThroneLayout,controller);
                        // Schedules a zoom pass after layout. It only runs if the banner is not
                        // already at the compact 49dp width.
                        updateBannerZoom(false);
                        return luckThroneLayout;
                    } else {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(params2);
                        updateBannerZoom(false);
                        return imageView;
                    }
                }

                // The page position indexes tempLuckyList, the same list the banner was given.
                private void onItemClick(int position, RoomHomeController controller, View v) {
                    handleBannerEvent(position,tempLuckyList, controller);
                }
            });
            bannerLucky.setIndicatorVisStatus(false);
            bannerLucky.startDefaultAutoPlay();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logWithException(TAG, "activitiesLuckyEntry: ", e);
            if (bannerLucky != null) {
                bannerLucky.setVisibility(GONE);
            }
            if (banner != null) {
                banner.setAlpha(1.0F);
            }
        }
    }

    /**
     * 模板 7 的房间额外设置聊天区域的间距
     */
    private void adjustChatViewPadding() {
        if (mVpChatView != null) {
            if (roomMidController != null && roomMidController.getHomeInfo() != null && roomMidController.getHomeInfo().getTemplateId() == 7) {
                ViewUtils.setViewSpacing(mVpChatView, AppUtils.dp2px(20));
            }
        }
    }


    /**
     * One RoomMidListener serves as both the sky-fall-box handler and the controller's view.
     * destroy() clears the controller side with setView(null).
     */
    private void bindRoomListener() {
        RoomMidListener listener = new RoomMidListener(this);
        skyFallBox = listener;
        roomMidController.setView(listener);
    }

    /**
     * Needs both the controller and the goddess layout, which the action banner creates. When the
     * goddess event is open, it shows dynamic open/current values and passes the goddess data to
     * controller.setPkRecord. When closed, it shows the static open/current values instead.
     */
    private void updateGoddessDay(RoomHomeController controller) {
        if (controller == null) {
            Logger.logDebugTag("RoomMidView", "goddessDayEntry: roomMidListener == null");
            return;
        }
        if (goddessDayLayout == null) {
            Logger.logDebugTag("RoomMidView", "goddessDayEntry: goddessDayLayout == null");
            return;
        }
        if (controller.getRoomData().getGoddessBean() == null) {
            return;
        }
        if (controller.getRoomData().getGoddessBean().isStatus()) {
            goddessDayLayout.showOpen();
            goddessDayLayout.setLifeProgress(controller.getRoomData().getGoddessBean().getDynamicOpenValue(),
                    controller.getRoomData().getGoddessBean().getCurrentDynamicValue());
            controller.setPkRecord(controller.getRoomData().getGoddessBean());
        } else {
            goddessDayLayout.showClosed();
            goddessDayLayout.setLifeProgress(controller.getRoomData().getGoddessBean().getOpenValue(),
                    controller.getRoomData().getGoddessBean().getCurrentValue());
        }
    }

    /**
     * Any exception from loading, such as a failed room id parse, is logged here and the callback
     * is not run.
     */
    private void runInitActivities(Consumer<Object> callback) {
        if (roomMidController == null) return;
        if (isRoomActivity) {
            try {
                loadRoomActivities(roomMidController, callback);
            } catch (Exception e) {
                Logger.logWithException("RoomMidView", "initActPre: ", e);
            }
        }
    }

    /**
     * Outside RoomActivity the bottom action bar is removed from layout.
     */
    private void hideBottomBarIfNotRoom() {
        if (!isRoomActivity) {
            roomBottomBar.setVisibility(GONE);
        }
    }

    /**
     * Same pattern as loadRoomActivities. The lucky list is used directly if present; otherwise it
     * is fetched, and the magic-crystal info and activity list are stored on the room data before
     * display. Failures still display from existing data.
     */
    private void loadLuckyBanner(final RoomHomeController controller){
        if (controller.getRoomData().getBannerLuckyBeanList() != null){
        //加载幸运banner
            showLuckyActivities(controller);
        } else {
            RoomNetRequest.loadSongInfo(Integer.parseInt(controller.getRoomName()), new Consumer<ActivityCrystalInfo>() {
                @Override
                public void accept(ActivityCrystalInfo activityPrizeGif) throws Exception {
                    controller.getRoomData().setLucky(activityPrizeGif.getMagicCrystal());
                    controller.getRoomData().setBannerLuckyBeanList(activityPrizeGif.getActivityList());
                    showLuckyActivities(controller);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showLuckyActivities(controller);
                }
            }, new ResponseTransformers.ErrorCallback() {
                @Override
                public void onError(String error) throws Exception {
                    showLuckyActivities(controller);
                }
            });
        }
    }

    private void stopSkyFallBox() {
        if (skyFallBox != null) {
            skyFallBox.onRoomClosed();
        }
    }

    /**
     * Called from loadData. It inflates the top bar and user view first, then raises the effect
     * layer's elevation. Its skip-to-room notifier enters the room by id, and join effects start
     * at the chat view's Y, or 0 when there is no chat view.
     */
    private void initRoomEffectView() {
        initTopBar();
        roomEffectAnim.setElevation(getDimensionPixelSize2(R.dimen.elevation_level_4));
        roomEffectAnim.setSkipToRoomListener(new EffectBaseHelper.Notifier() {
            @Override
            public void show(Context context, String homeId) {
                RoomActivity.enterRoomById(homeId);
            }
        });
        roomEffectAnim.setLocationListener(new JoinRoomEffect.PositionProvider() {
            @Override
            public int getTop() {
                Logger.logFile("RoomMidView", "getInitLocation() called");
                if (mVpChatView != null) {
                    return (int) mVpChatView.getY();
                } else {
                    return 0;
                }
            }
        });

    }

    /**
     * Does nothing when the collect-room view has already been shown. Otherwise, 15 seconds later
     * and only while attached and the room is not collected, it adds a collect-room view to the
     * effect layer. That view starts off-screen below and transparent, then plays its entry
     * animation, and the shown flag is set so later calls return early.
     */
    private void scheduleUpMicPopWindow() {
        if (roomMidController != null && roomMidController.getRoomRankInfo().isShowCollectRoomView()) {
            return;
        }
        Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                if (!isAttachedToWindow()){
                    Logger.logFile("RoomMidView", "upMicPopWindow run: detached");
                    return;
                }
                if (roomMidController != null && !roomMidController.getRoomRankInfo().isCollectRoom()
                        && getActivity() != null) {
                    RoomCollectBottomView fragment = new RoomCollectBottomView(getContext(), roomMidController);
                    // A top of 0 means the bottom bar has not been laid out yet, so 100dp is used
                    // as the anchor instead.
                    if (roomBottomBar.getTop() == 0) {
                        fragment.setBottomLocation(AppUtils.dp2px(100));
                    } else {
                        fragment.setBottomLocation(roomBottomBar.getTop());
                    }
                    fragment.setY(AppUtils.getScreenHeightApp());
                    fragment.setAlpha(0);
                    roomEffectAnim.addView(fragment);
                    fragment.playEntryAnimation();
                    roomMidController.getRoomRankInfo().setShowCollectRoomView(true);
                }
            }
        };
        postDelayed(showRunnable, 15 * 1000);
        pendingRunnables.add(new WeakReference<>(showRunnable));
    }

    /**
     * Fetched lazily on the first volume key press and reused afterwards.
     */
    private AudioManager audioManager;

    /**
     * split is the adjustment direction: 1 raises and -1 lowers, matching AudioManager's
     * ADJUST_RAISE and ADJUST_LOWER. Both the music and voice-call streams move one step, so the
     * key works whichever stream is active. Only the music change shows the system UI and plays a
     * sound; the voice-call change only requests vibration.
     */
    private void adjustVolume(int split) {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager != null) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, split, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, split, AudioManager.FLAG_VIBRATE);
            }
        } catch (Exception e) {
            Logger.logWarn("RoomMidView", "keyDownVolumeChange: ", e);
        }
    }

    /**
     * Only in RoomActivity. It requests a ranking page sized 3 for this room and keeps at most the
     * first three users. Example: five returned items give three users, which are stored on the
     * room data and pushed to the top bar.
     */
    private void loadRankList() {
        if (!isRoomActivity) return;
        PagingHelper pagingHelper = new PagingHelper();
        pagingHelper.setPageCount(3);
        ApiFactory.getSessionApi().listHomeRanking(getRoomMidListener().getRoomName(), 1, pagingHelper).compose(RequestTransformer.transformDefault())
                .subscribe(new SimpleObserver<PagingResp<RankItem>>() {
                    @Override
                    public void onNext(@NonNull PagingResp<RankItem> rankItemPagingResp) {
                        List<RankItem> rankItems = rankItemPagingResp.getList();
                        final ArrayList<RankItem.UserInfo> userList = new ArrayList<>();
                        int size = rankItems.size();
                        for (int i = 0; i < size; i++) {
                            userList.add(rankItems.get(i).getUserInfo());
                            if (userList.size() >= 3) {
                                break;
                            }
                        }
                        roomMidController.getRoomData().setRankList(userList);
                        topBarView.updateRankList(userList);
                    }
                });
    }

    /**
     * The view is looked up by id first, so repeated calls reuse it instead of adding a second
     * one. When created, it is pinned to the parent's end edge at 60% vertical bias and placed at
     * the position the controller returns from getKSongChooser. updateActionView runs in both
     * cases.
     */
    final void initKSongFloatView() {
        Logger.logFile("RoomMidView", "initKSongFloatView: " + roomMidController.getRoomData());
        if (roomMidController.getRoomData().getKSongModel() == null) {
            Logger.logDebug("RoomMidView", "initFloatKSongChooseView: kSongModel == null");
            return;
        }
        FloatKSongChooseView chooseView = (FloatKSongChooseView) parentRoomMiddleView.findViewById(R.id.room_ks_float_view);
        if (chooseView == null) {
            chooseView = new FloatKSongChooseView(getContext(), roomMidController, pageListener);
            chooseView.setId(R.id.room_ks_float_view);
            chooseView.setElevation(getDimensionPixelSize2(R.dimen.elevation_level_5));
            chooseView.setVisibility(VISIBLE);
            FloatKSongChooseView.Position position = roomMidController.getKSongChooser();
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.verticalBias = 0.6F;
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.endToEnd = ConstraintSet.PARENT_ID;
            chooseView.setLayoutParams(layoutParams);
            chooseView.restorePosition(position);
            parentRoomMiddleView.addView(chooseView);
        } else {
            Logger.logFile("RoomMidView", "initKSongFloatView: 已加载音乐控制窗口");
        }
        chooseView.updateActionView();
    }

    private void refreshBadgeOnController() {
        if (roomMidController != null) {
            roomMidController.refreshBadge();
        }
    }

    /**
     * Opens the lottery dialog for the throne. Tabs are the lucky list with no selected position
     * (-1) and the lucky view type, and it uses the throne's own parameter URL.
     */
    private void openLuckyDraw(JoinRoomInfoModel.LuckyInfo.LuckyDraw luckyDraw, JoinRoomInfoModel.HomeInfo homeInfo, RoomHomeController controller, View v) {
        LotteryDialogFragment fragment = new LotteryDialogFragment();
        fragment.setTabs(true, tempLuckyList, -1, VIEW_TYPE_LUCKY);
        fragment.showWithUrl(getContext(), luckyDraw.getParameter(), homeInfo.getId(), homeInfo.getHomeNumber(), null);
        fragment.enableTransparentBackground();
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            fragment.show(fragmentManager, "show_lottery");
            if (controller.getDismissListener() != null) {
                fragment.setDismissListener(controller.getDismissListener());
            }
        }
    }

    /**
     * Loads the resource through Glide into a full-size image view on the effect layer. An
     * animated WebP is set to loop once and removes its view when the animation ends; any other
     * drawable stays in place. Both listener callbacks return false so Glide still delivers the
     * result to the view.
     */
    private void playGifEffect(int activityGif) {
        ImageView gifView = new ImageView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FitCenter transformation = new FitCenter();
        RequestBuilder requestBuilder = (RequestBuilder) com.bumptech.glide.Glide.with(getContext()).
                load(activityGif).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation));
        requestBuilder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model,
                    com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target,
                    com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof WebpDrawable) {
                    WebpDrawable animDrawable = ((WebpDrawable) resource);
                    animDrawable.setLoopCount(1);
                    animDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            super.onAnimationEnd(drawable);
                            animDrawable.unregisterAnimationCallback(this);
                            if (gifView != null && gifView.getParent() != null) {
                                ((ViewGroup) gifView.getParent()).removeView(gifView);
                            }
                        }

                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            super.onAnimationStart(drawable);
                        }
                    });
                } else {
                    Logger.logVerbose("RoomMidView", "onResourceReady: " + resource);
                }
                return false;
            }
        }).into(gifView);
        roomEffectAnim.addView(gifView, params);
    }
    /**
     * Does nothing for a null layout. Otherwise it hides the controller's loading state and shows
     * the energy ball filled from unitPrice and diamond.
     */
    final void setLuckThroneDiamond(LuckThroneLayout luckThroneLayout, int unitPrice, int diamond) {
        if (luckThroneLayout != null) {
            roomMidController.hideLoading();
            luckThroneLayout.showEnergyBall(unitPrice, diamond);
        }
    }

    /**
     * During lucky time it hands the lucky info to controller.setPkType and starts the countdown.
     * Otherwise it hides loading and shows the open state. Both use titleBarPic.
     */
    final void setLuckTimeShow(JoinRoomInfoModel.LuckyInfo tempPrize, String titleBarPic) {
        if (luckThroneLayout == null) {
            Logger.logDebugTag("RoomMidView", "setLuckTimeShow: luckThroneLayout == null");
            return;
        }
        boolean luckTime = tempPrize.isLuckTimeShow();
        if (luckTime) {
            roomMidController.setPkType(tempPrize);
            luckThroneLayout.setLuckOpenCountDown(titleBarPic);
        } else {
            roomMidController.hideLoading();
            luckThroneLayout.setLuckOpen(titleBarPic);
        }
    }

    /**
     * Posts a 1-second delayed mic-up action for the sign-live user. This happens only when that
     * user id is non-empty and the home type id is not 2.
     */
    private void delayShowSignLive(RoomHomeController controller) {
        String signUserId = controller.getHomeInfo().getSignLiveUserId();
        if (!isEmpty2(signUserId) && controller.getHomeInfo().getHomeTypeId() != 2) {
            postDelayed(new SignMicUpRunnable(this, controller, signUserId), 1000L);
        }
    }

    /**
     * Reverses onGameStart. It clears the ready list and sets each seat user's game status to 0,
     * and reattaches the chat view below the place view. A height of 0dp in ConstraintLayout means
     * "match constraints", so the chat fills the space below. Banners, the user stub and seats are
     * then shown again.
     */
    final void resetGameState() {
        if (roomMidController.getRoomConfig() != null) {
            roomMidController.getRoomConfig().setReadyUserList(null);
            for (int i = 0; i < roomMidController.getRoomData().getSeatUserList().size(); i++) {
                roomMidController.getRoomData().getSeatUserList().get(i).setUserGameStatus(0);
            }
        }
        topBarView.setPlaceViewGameStatus(0);
        roomMidController.getRoomData().getHomeInfoBean().setGameStart(false);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVpChatView.getLayoutParams();
        layoutParams.height = AppUtils.dp2px(0);
        layoutParams.topToBottom = R.id.room_place_view;
        adjustChatViewPadding();
        topBarView.setFlowLayoutVis(true);
        banner.setVisibility(VISIBLE);
        bannerLucky.setVisibility(VISIBLE);
        mRoomMidUserViewStub.setVisibility(VISIBLE);
        roomPlaceView.refreshPlaceList();
        roomMidUser.showSeat();
    }

    /**
     * The stub is inflated only while it is still in the hierarchy, and the inflated bar takes the
     * stub's id so constraints on that id keep working. Status-bar height is applied only inside
     * RoomActivity. initUserView must come after this because it hands topBarView to the user
     * view.
     */
    private void initTopBar() {
        topBarStub.setLayoutResource(R.layout.view_sub_room_middle_top_bar_new);
        if (topBarStub.getParent() != null) {
            topBarView = (RoomTopBarApi) topBarStub.inflate();
        }
        if (topBarView != null) {
            topBarView.setId(topBarStub.getId());
            topBarView.getView().setElevation(getDimensionPixelSize2(R.dimen.elevation_level_3));
            if (getContext() instanceof RoomActivity) {
                applyStatusHeight();
            }
        }
        initUserView();
    }

    final void playNobleBanner(BadgeInfo badgeModel) {
        roomEffectAnim.playSvgaWithCallback(false, badgeModel.getOpenSpecial(), layoutData -> {
            com.opensource.svgaplayer.SVGADynamicEntity svgData = new com.opensource.svgaplayer.SVGADynamicEntity();
            // State 1 and 2 select two fixed verbs, and any other state selects the third.
            String type = badgeModel.getState() == 1 ? "开通" : (badgeModel.getState() == 2 ? "续费" : "升级");
            String obtainMsg = "恭喜 " + badgeModel.getNickName() + type + badgeModel.getTitle();
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(obtainMsg);
            boolean msgColor = badgeModel.getNobleId() >= 7;
            // The prefix "恭喜 " is three characters, so the nickname spans from index 3 to 3 plus
            // its length. Example: a nickname of length 3 is coloured over [3, 6). Noble id 7 and
            // above gets a red nickname on black text; lower ids get yellow on white.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(msgColor ? Color.RED : Color.YELLOW), 3, 3 + badgeModel.getNickName().length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(msgColor ? Color.BLACK : Color.WHITE);
            textPaint.setTextSize(28);
            // A width of 0 with centre alignment is given to StaticLayout at a 28px text size. The
            // layout is handed to the SVGA entity as the dynamic text for the badge's banner key.
            StaticLayout staticLayout = new StaticLayout(spannableStringBuilder, 0, spannableStringBuilder.length(),
                    textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            svgData.setDynamicText(staticLayout, badgeModel.getSvgaBannerKey());
            return svgData;
        });
    }

    final void playGiftBanner(GiftBroadcast giftBroadcast) {
        roomEffectAnim.playSvgaWithCallback(false, giftBroadcast.getGiftSvga(), layoutData -> {
            com.opensource.svgaplayer.SVGADynamicEntity svgData = new com.opensource.svgaplayer.SVGADynamicEntity();
            CharacterHelper helper = new CharacterHelper();
            int msgColor = Color.parseColor("#FBF6C1");
            // Names longer than four characters are cut to four plus "...". Example: "Alexander"
            // becomes "Alex...". The room number and receiver name are white, and the rest uses
            // the base colour FBF6C1.
            helper.appendText(giftBroadcast.getNickname().length() > 4 ? giftBroadcast.getNickname().substring(0, 4) + "..." : giftBroadcast.getNickname());
            helper.appendForegroundColor(String.format(" 在 %s房间", giftBroadcast.getHomeNumber()), Color.WHITE);
            helper.appendText(" 赠送 ");
            helper.appendForegroundColor(giftBroadcast.getReceiveName().length() > 4 ? giftBroadcast.getReceiveName().substring(0, 4) + "..." : giftBroadcast.getReceiveName(), Color.WHITE);
            helper.appendText(String.format(" %s*%s", giftBroadcast.getGiftName(), giftBroadcast.getGiftNum()));
            helper.appendText("\n");
            helper.appendText(giftBroadcast.getText());
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(msgColor);
            textPaint.setTextSize(28);
            StaticLayout staticLayout = new StaticLayout(helper.getBuilder(), 0, helper.getBuilder().length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1, 0, false);
            svgData.setDynamicText(staticLayout, giftBroadcast.getSvgaKey());
            return svgData;
        });
    }

    /**
     * Three seconds later, if still attached, it shows a hint pointing at the bottom bar's mic-up
     * button. It skips when the user is already on a seat, is forced, sits at a non-zero position,
     * or the static pingCount has reached 2. pingCount is shared through RoomActivity, so across
     * all instances at most two prompts pass this check.
     */
    private void showUpMicPrompt() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!isAttachedToWindow()){
                    Logger.logFile("RoomMidView", "upMicPopWindow run: detached");
                    return;
                }
                if (roomMidController.getRoomTimer().isOnPlace()
                        || roomMidController.getRoomTimer().isForced()
                        || RoomActivity.pingCount >= 2
                        || roomMidController.getRoomData().getCurrentPos() != 0) {
                    return;
                }
                RoomActivity.pingCount++;
                Point micUpLocation = roomBottomBar.getRoomBottomLeftView().getMicUpLocation();
                if (micUpLocation != null) {
                    // Measuring with UNSPECIFIED gives the prompt's natural size before it is
                    // attached, which the positioning needs.
                    int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int itemSize = getDimensionPixelSize2(R.dimen.item_room_bottom_icon_size_s);
                    UpMicPromptView upMicPrompt = new UpMicPromptView(getContext());
                    upMicPrompt.measure(measureSpec, measureSpec);
                    // Right-aligns the prompt to the mic icon and shifts it by one and a half icon
                    // sizes. Example: mic x 900, prompt width 300, icon 40 gives 900 - 300 + 60 =
                    // 660. y places the prompt just above the icon.
                    upMicPrompt.setX(micUpLocation.x - upMicPrompt.getMeasuredWidth() + itemSize * 1.5F);
                    upMicPrompt.setY(micUpLocation.y - upMicPrompt.getMeasuredHeight());
                    upMicPrompt.setAlpha(0);
                    roomEffectAnim.addView(upMicPrompt);
                    upMicPrompt.show();
                }
            }
        };
        postDelayed(runnable, 3000);
        pendingRunnables.add(new WeakReference<>(runnable));
    }

    /**
     * Only in RoomActivity and when home info enables it. The 150 ms delay lets the banner work
     * queued before it run first.
     */
    private void initKSongIfEnabled() {
        if (!isRoomActivity) return;
        if (roomMidController.getHomeInfo().isOtherKsEnable()) {
            this.postDelayed(() -> initKSongFloatView(), 150);
        } else {
            Logger.logFile("RoomMidView", "initFloatKSongChooseView: off ");
        }
    }

    private HallWarLayout hallWarLayout;
    /**
     * When the hall-war layout does not exist yet, it adds a VIEW_TYPE_HALL_WAR item if the banner
     * lacks one. The banner's createView then builds the layout and calls this method again with
     * it set. State 1 shows the default view, and states 2 and 3 show the finish view, with
     * progress only in state 2.
     */
    final void updateHallWarView(TeamBattleInfo hallWarModel) {
        if (hallWarLayout == null) {
            if (!banner.hasViewType(VIEW_TYPE_HALL_WAR)) {
                BannerModel hallBannerModel = new BannerModel();
                hallBannerModel.setViewType(VIEW_TYPE_HALL_WAR);
                banner.addItem(hallBannerModel);
            }
            Logger.logVerbose(TAG, "updateHallWarView: hallWarLayout == null");
            return;
        }
        if (hallWarModel == null) {
            Logger.logVerbose(TAG, "updateHallWarView: hallWarModel == null");
            return;
        }
        HallWarFinishView hwFinishView = hallWarLayout.getHwFinishView();
        if (hwFinishView != null) {
            int state = hallWarModel.getState();
            if (state == 1) {
                hallWarLayout.showDefaultView();
            } else if (state == 3 || state == 2) {
                hallWarLayout.showFinishView();
            }
            hwFinishView.setShowProgress(state == 2);
            hwFinishView.setLabels("我方", hallWarModel.getBlue(), "对方", hallWarModel.getRed());
            hwFinishView.setTitles("总排名", hallWarModel.getRanking());
            hwFinishView.refresh();
        }
        // The click listener is replaced on every update so it uses the latest parameter. URL type
        // 1 opens a web link; any other type opens a full-screen lottery dialog tabbed on
        // tempBannerList.
        boolean isH5 = hallWarModel.getUrlType() == 1;
        String parameter = hallWarModel.getParameter();
        hallWarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isH5) {
                    RouterManager.openWebLink(getContext(), parameter, "", false);
                } else {
                    JoinRoomInfoModel.HomeInfo homeInfo = roomMidController.getHomeInfo();
                    LotteryDialogFragment fragment = new LotteryDialogFragment();
                    fragment.setTabs(true, tempBannerList, -1, VIEW_TYPE_HALL_WAR);
                    fragment.showFullScreen(getContext(), parameter, homeInfo.getId(), homeInfo.getHomeNumber(), false);
                    fragment.enableTransparentBackground();
                    fragment.show(getFragmentManager(), "hall_war_dialog");
                }
            }
        });
    }

    /**
     * Detaches the chat view's top constraint through a cloned ConstraintSet and fixes its height
     * at 80dp. The top flow layout is hidden, and the banners become INVISIBLE so they keep their
     * space. The place view is rebuilt for the room template and the user stub is removed. On any
     * failure the game id is reset to 0 and the controller shows the room users again.
     */
    final void onGameStart() {
        try {
            roomMidController.getRoomData().getHomeInfoBean().setGameStart(true);
            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) parentRoomMiddleView);
            set.clear(R.id.vp_room_chat_view, ConstraintSet.TOP);
            set.applyTo((ConstraintLayout) parentRoomMiddleView);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mVpChatView.getLayoutParams();
            layoutParams.height = AppUtils.dp2px(80);//固定高度
            topBarView.setFlowLayoutVis(false);
            banner.setVisibility(INVISIBLE);
            bannerLucky.setVisibility(INVISIBLE);
            roomPlaceView.initAdapterForTemplate(roomMidController.getHomeInfo());
            mRoomMidUserViewStub.setVisibility(GONE);
        } catch (Exception e) {
            Logger.logVerbose("RoomMidView", "updateStartGameRoom: 游戏开始更新布局出错");
            roomMidController.getRoomData().setHomeGameId(0L);
            roomMidController.showRoomUsers();
            e.printStackTrace();
        }
    }

    /**
     * Only in RoomActivity. It pushes the seat user to the user item and place view and enables
     * the bottom bar. For a blocked uid, the left bottom view's visibility follows the room's
     * forbidden-mic flag. The blind state is refreshed last.
     */
    final void onMicUserUpdate(JoinRoomInfoModel.SeatUser bean) {
        if (!isRoomActivity) return;
        roomMidUser.setListener(bean);
        roomPlaceView.onMicChanged(bean);
        roomBottomBar.setBottomBarState(true);
        if (roomMidController.isBlocked(bean.getUid())) {
            boolean forbiddenMic = roomMidController.getRoomRankInfo().isForbiddenMic();
            roomBottomBar.setLeftViewVisible(forbiddenMic);
        }
        getRoomPlaceView().refreshBlindState();
    }

    /**
     * Skips when the banners already sit at the compact 49dp width, unless reVisibility is true.
     * In that case it first clears the stored zoom flag so the size is re-decided. The work is
     * posted to the chat view so its height is measured by then, and a height of 0 only reveals
     * the banners.
     */
    final void updateBannerZoom(boolean reVisibility) {
        try {
            if (banner.getLayoutParams().width != AppUtils.dp2px(49) || reVisibility) {
                if (reVisibility) {
                    roomMidController.getRoomData().setZoomBanner(false);
                }
                mVpChatView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVpChatView.getHeight() == 0) {
                            banner.setAlpha(1F);
                            bannerLucky.setAlpha(1F);
                            return;
                        }
                        // Once the zoom flag is stored it wins over the current chat height:
                        // banners stay compact until a call with reVisibility clears the flag.
                        if (roomMidController.getRoomData().isZoomBanner()) {
                            if (luckThroneLayout != null) {
                                luckThroneLayout.setScale(0.7f);
                            }
                            if (goddessDayLayout != null) {
                                goddessDayLayout.applyScale(0.7f);
                            }
                            if (hallWarLayout != null) {
                                hallWarLayout.setProgress(0.7F);
                            }
                            banner.getLayoutParams().width = AppUtils.dp2px(49);
                            bannerLucky.getLayoutParams().width = AppUtils.dp2px(49);
                            banner.setAlpha(1F);
                            bannerLucky.setAlpha(1F);
                            return;
                        }
                        // Threshold is 155dp plus 50 raw pixels. Example at density 3: 465 + 50 =
                        // 515px. A chat height of 500 goes compact at 49dp, scale 0.7, and stores
                        // the flag; 600 goes full at 70dp, scale 1.0.
                        if (mVpChatView.getHeight() < AppUtils.dp2px(155) + 50) {
                            if (luckThroneLayout != null) {
                                luckThroneLayout.setScale(0.7f);
                            }
                            if (goddessDayLayout != null) {
                                goddessDayLayout.applyScale(0.7f);
                            }
                            if (hallWarLayout != null) {
                                hallWarLayout.setProgress(0.7F);
                            }
                            roomMidController.getRoomData().setZoomBanner(true);
                            banner.getLayoutParams().width = AppUtils.dp2px(49);
                            bannerLucky.getLayoutParams().width = AppUtils.dp2px(49);
                        } else {
                            if (luckThroneLayout != null) {
                                luckThroneLayout.setScale(1.0f);
                            }
                            if (goddessDayLayout != null) {
                                goddessDayLayout.applyScale(1.0f);
                            }
                            if (hallWarLayout != null) {
                                hallWarLayout.setProgress(1.0F);
                            }
                            banner.getLayoutParams().width = AppUtils.dp2px(70);
                            bannerLucky.getLayoutParams().width = AppUtils.dp2px(70);
                        }
                        // Every path that returns or falls through ends with full opacity on both
                        // banners.
                        banner.setAlpha(1F);
                        bannerLucky.setAlpha(1F);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without lucky info or in test mode. Once the lucky event has started it shows
     * the time state; otherwise it shows diamond progress from total and current diamonds. The
     * throne click opens the lottery dialog.
     */
    private void setupLuckThrone(LuckThroneLayout luckThroneLayout, final RoomHomeController controller) {
        if (controller == null) {
            Logger.logDebugTag("RoomMidView", "luckThroneEntry: roomMidListener == null");
            return;
        }
        JoinRoomInfoModel roomInfo = controller.getRoomData();
        final JoinRoomInfoModel.HomeInfo homeInfo = roomInfo.getHomeInfoBean();
        final JoinRoomInfoModel.LuckyInfo lucky = roomInfo.getLucky();
        if (lucky != null&&!AppConfig.testMode) {
            JoinRoomInfoModel.LuckyInfo.LuckyState luckyState = lucky.getStateInfo();
            final JoinRoomInfoModel.LuckyInfo.LuckyDraw luckyDraw = lucky.getLuckyDraw();
            if (luckyState.isLuckStart()) {
                setLuckTimeShow(lucky, luckyDraw.getUrl());
            } else {
                setLuckThroneDiamond(luckThroneLayout, luckyState.getTotalDiamond(), luckyState.getDiamond());
            }
            luckThroneLayout.setLuckThroneClickListener(v -> openLuckyDraw(luckyDraw, homeInfo, controller, v));
            luckThroneLayout.setEnergyProgressClickListener(new View.OnClickListener() {
                // Created on first tap and reused by later taps on the same listener; the content
                // is reset from the lucky tips each time.
                private PicInfoDialog energyDialog;

                @Override
                public void onClick(View v) {
                    if (energyDialog == null) {
                        energyDialog = new PicInfoDialog();
                    }
                    energyDialog.setContent(lucky.getTips());
                    energyDialog.show(getFragmentManager(), "room_energy_pic_info");
                }
            });
        }
    }

    /**
     * Same height test as updateBannerZoom, but it always runs and ignores the stored zoom flag.
     * It can set the flag to true but never clears it.
     */
    final void refreshBannerZoom() {
        try {
            mVpChatView.post(new Runnable() {
                @Override
                public void run() {
                    if (mVpChatView.getHeight() == 0) {
                        banner.setAlpha(1F);
                        bannerLucky.setAlpha(1F);
                        return;
                    }
                    if (mVpChatView.getHeight() < AppUtils.dp2px(155) + 50) {
                        if (luckThroneLayout != null) {
                            luckThroneLayout.setScale(0.7f);
                        }
                        if (goddessDayLayout != null) {
                            goddessDayLayout.applyScale(0.7f);
                        }
                        if (hallWarLayout != null) {
                            hallWarLayout.setProgress(0.7F);
                        }
                        roomMidController.getRoomData().setZoomBanner(true);
                        banner.getLayoutParams().width = AppUtils.dp2px(49);
                        bannerLucky.getLayoutParams().width = AppUtils.dp2px(49);
                    } else {
                        if (luckThroneLayout != null) {
                            luckThroneLayout.setScale(1.0f);
                        }
                        if (goddessDayLayout != null) {
                            goddessDayLayout.applyScale(1.0f);
                        }
                        if (hallWarLayout != null) {
                            hallWarLayout.setProgress(1.0F);
                        }
                        banner.getLayoutParams().width = AppUtils.dp2px(70);
                        bannerLucky.getLayoutParams().width = AppUtils.dp2px(70);
                    }
                    banner.setAlpha(1F);
                    bannerLucky.setAlpha(1F);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items shown by the action banner, and the tab list for dialogs opened from its clicks and
     * from the hall-war view.
     */
    List<BannerModel> tempBannerList = new ArrayList<>();
    /**
     * Builds the action banner list in fixed order: goddess, limited gift (skipped in test mode),
     * hall war, then the server's activity list. Example: goddess, hall war and two server items
     * give positions 0 to 3, and clicks index the same list. An empty list, test mode or any
     * exception hides the banner.
     */
    public void loadBanners(RoomHomeController controller) {
        try {
            JoinRoomInfoModel roomInfo = controller.getRoomData();
            final JoinRoomInfoModel.LimitGift limitGift = roomInfo.getUserLimityGift();
            final TeamBattleInfo hallWarModel = roomInfo.getHallWarModel();
            final GoddessHolder.GoddessData goddessData = roomInfo.getGoddessBean();
            if (goddessData != null) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.setViewType(VIEW_TYPE_GODDESS);
                tempBannerList.add(bannerModel);
            }
            if (limitGift != null&&!AppConfig.testMode) {
                BannerModel bannerModel = new BannerModel();
                // The limited-gift item is given event type 2 and its URL as the parameter, so its
                // click goes through handleBannerEvent's half- or full-screen check like server
                // items.
                bannerModel.setParameter(limitGift.getUrl());
                bannerModel.setLocalMipmap(R.mipmap.awj_new_package_small);
                bannerModel.setLocalType(BannerModel.LOCAL_TYPE_USER_GIFT);
                bannerModel.setViewType(VIEW_TYPE_GIFT);
                bannerModel.setEventType(2);
                tempBannerList.add(bannerModel);
            }
            if (hallWarModel != null) {
                BannerModel bannerModel = new BannerModel();
                bannerModel.setViewType(VIEW_TYPE_HALL_WAR);
                tempBannerList.add(bannerModel);
            }
            List<BannerModel> gifList = controller.getRoomData().getBannerBeanList();
            if (gifList != null) {
                tempBannerList.addAll(gifList);
            }
            if (AppConfig.testMode || tempBannerList.size() == 0) {
                Logger.logFile(TAG, "tempPrizeGif: tempActivityList empty" + tempBannerList);
                banner.setVisibility(GONE);
                return;
            }

            banner.setVisibility(VISIBLE);
            banner.setData(tempBannerList, new BannerView.ViewBinder<View, BannerModel>() {
                @Override
                public void bindView(View view, int position, BannerModel bannerBean) {
                    if (view instanceof ImageView) {
                        Object path = bannerBean.getLocalType() == BannerModel.LOCAL_TYPE_USER_GIFT ?
                                bannerBean.getLocalMipmap() : bannerBean.getUrl();
                        AppUtils.loadImageDefault(getContext(), path, (ImageView) view);
                        view.setOnClickListener(v -> onItemClick(position, controller, v));
                    }
                }

                @Override
                public View createView(Context context, int position, BannerModel bannerBean) {
                    int viewType = bannerBean.getViewType();
                    if (viewType == VIEW_TYPE_GODDESS) {
                        // Kept in the field so updateGoddessDay and the zoom passes can reach it;
                        // it is filled immediately from the controller's goddess data.
                        goddessDayLayout = new GoddessDayLayout(getContext());
                        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        goddessDayLayout.setLayoutParams(params1);
                        updateGoddessDay(controller);
                        goddessDayLayout.setGoddessClickListener(new H5ClickListener(RoomMidView.this, goddessData));
                        return goddessDayLayout;
                    } else if (viewType == VIEW_TYPE_HALL_WAR) {
                        // Assigning the field before updateHallWarView makes that call take the
                        // populated path instead of adding another banner item.
                        hallWarLayout = new HallWarLayout(getContext());
                        updateHallWarView(hallWarModel);
                        return hallWarLayout;
                    } else {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        imageView.setLayoutParams(params2);
                        return imageView;
                    }
                }

                private void onItemClick(int position, RoomHomeController controller, View v) {
                    handleBannerEvent(position, tempBannerList, controller);
                }
            });
            banner.setIndicatorVisStatus(false);
            banner.startDefaultAutoPlay();
        } catch (Exception e) {
            Logger.logWithException("RoomMidView", "activitiesEntry: ", e);
            if (banner != null) {
                banner.setVisibility(GONE);
            }
        }

    }

    /**
     * Entry point once room data is ready. Controller, flag and the RoomActivity check are stored
     * first because everything after depends on them. The controller is then sent to
     * HomeInfoCallback children, the current seat user is synced if views are loaded and no game
     * runs, and chats are refreshed. bindRoomListener runs before the sky-fall-box check, which
     * needs skyFallBox set.
     */
    @Override
    public void handle(JoinRoomInfoModel data, final RoomHomeController controller, RoomInfoHelper.ToggleFlag touchListener) {
        roomMidController = controller;
        this.pageListener = touchListener;
        isRoomActivity = getContext() instanceof RoomActivity;
        if (roomPlaceView != null) {
            roomPlaceView.setTouchViewListener(touchListener);
        }
        for (int i = 0; i < parentRoomMiddleView.getChildCount(); i++) {
            View childView = parentRoomMiddleView.getChildAt(i);
            if (childView instanceof HomeInfoCallback) {
                ((HomeInfoCallback) childView).onHomeInfo(controller);
            }
        }
        if (controller.getRoomData().isViewLoadFinish() && !controller.isGameStarted()) {
            RoomUserStateHelper userState = controller.getRoomTimer();
            if (userState.isOnPlace()) {
                onMicUserUpdate(userState.getCurrentUser());
            }
        }
        mVpChatView.refreshAllChats();
        bindRoomListener();
        onPageShown();
        if (data.isOutRoomShowSkyFallBox()) {
            // The one-shot flag is cleared before the page opens so a later handle() call does not
            // reopen it.
            data.setOutRoomShowSkyFallBox(false);
            if (skyFallBox != null) {
                skyFallBox.showSkyFallBoxH5(data.getOutRoomShowSkyFallBoxUrl());
            }
        }
        // Posted so controller.onStop runs after the current layout and message work, not inside
        // this call.
        roomBottomBar.post(new Runnable() {
            @Override
            public void run() {
                Logger.logFile("RoomMidView", "roomBottomBar run() called");
                if (controller != null) controller.onStop();
            }
        });
        // The song chooser is started only from the activity-load callback, so it follows banner
        // setup.
        runInitActivities(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                initKSongIfEnabled();
            }
        });
        hideBottomBarIfNotRoom();
        if (data.hasOutsidePkInvite()) {
            roomBottomBar.refreshRightView();
        }

        if (controller != null && controller.getHomeInfo().isOpenGifDialog()) {
            controller.refreshRoomType();
        }
        loadRankList();
        vpRoom_genduo.setOnClickListener(v -> controller.showHome());
        adjustChatViewPadding();
    }

    /**
     * Inflates the seat view once, in the same way as the top bar, and links it to the place view
     * and top bar. initTopBar calls this after inflating the bar so setTopView receives it.
     */
    public void initUserView() {
        getRoomTypeId();
        mRoomMidUserViewStub.setLayoutResource(R.layout.view_sub_room_middle_user);
        if (mRoomMidUserViewStub.getParent() != null) {
            roomMidUser = (UserViewItem) mRoomMidUserViewStub.inflate();
        }
        if (roomMidUser != null) {
            roomMidUser.setId(mRoomMidUserViewStub.getId());
            roomMidUser.setPlaceView(roomPlaceView);
            roomMidUser.setTopView(topBarView);
        }
    }

    /**
     * Cancels delayed prompts that are still queued, so they cannot run after the view leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!pendingRunnables.isEmpty()) {
            for (WeakReference<Runnable> weakReference : pendingRunnables) {
                Runnable runnable = weakReference.get();
                if (runnable != null) {
                    removeCallbacks(runnable);
                }
            }
        }
        Logger.logFile(TAG, "onDetachedFromWindow: ");
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_room_middle;
    }

    /**
     * Volume keys adjust both streams and are consumed. Any other key goes to the shared back-key
     * handler, which is given a callback that refreshes the controller's badge.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                adjustVolume(1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                adjustVolume(-1);
                return true;
            default:
                return AppUtils.BackKeyExit.onKeyExit(keyCode, event, () -> refreshBadgeOnController());
        }
    }

    private static final String TAG = "RoomMidView";

    @Override
    public void loadData() {
        initRoomEffectView();
    }

    /**
     * Before tearing down, it reads the floating song chooser's side and translation and passes
     * them to the controller via setVolumeLevel. A failure there is logged and does not block
     * destroy().
     */
    @Override
    public void onRelease() {
        try {
            View view = parentRoomMiddleView.findViewById(R.id.room_ks_float_view);
            if (view instanceof FloatKSongChooseView) {
                float translationX = view.getTranslationX();
                float translationY = view.getTranslationY();
                roomMidController.setVolumeLevel(((FloatKSongChooseView) view).isLeftDirection(), translationX, translationY);
            }
        } catch (Exception e) {
            Logger.logWarn(TAG, "finishView: ", e);
        }
        destroy();
    }

    @Override
    public void onRefresh() {
        mVpChatView.onRefresh();
    }

    /**
     * Only in RoomActivity; it shows the right red dot on the bottom bar, and any error is
     * swallowed.
     */
    @Override
    public void onPageShown() {
        if (!isRoomActivity) return;
        if (roomBottomBar != null) {
            try {
                roomBottomBar.showRightRedDot();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setAllMessages(List<RoomChatMsgModel> list) {
        mVpChatView.updateAllChats(list);
    }

    @Override
    public void showGiftList(List<RoomChatMsgModel> giftChats) {
        mVpChatView.updateGiftChats(giftChats);
    }

    @Override
    public void onMessageAdded(RoomChatMsgModel bean) {
        mVpChatView.addAllChat(bean);
    }

    /**
     * Releases the effect layer, place view and user item, calls onStart2 on both banners, and
     * unbinds this view from the controller. If a game id is set, room users are shown again. Any
     * exception stops the remaining steps and is logged.
     */
    @Override
    public void destroy() {
        try {
            roomEffectAnim.releaseAll();
            roomPlaceView.destroy();
            roomMidUser.destroy();
            banner.onStart2();
            bannerLucky.onStart2();
            if (roomMidController != null) {
                roomMidController.setView(null);
                if (roomMidController.getRoomData().getHomeGameId() > 0) {
                    roomMidController.showRoomUsers();
                }
            }
        } catch (Exception e) {
            Logger.logWarn("RoomMidView", "destroy: ", e);
        }
    }

    public FrameLayout getGameContainer() {
        return gameContainer;
    }

    /**
     * Falls back to the app's screen height when ScreenUtils2 reports 0, then subtracts
     * gameViewOffset.
     */
    public int getGameViewBottom() {
        int height = ScreenUtils2.getScreenHeight();
        if (height == 0) {
            height = AppUtils.getScreenHeightApp();
        }
        return height - gameViewOffset;
    }

    public int getGameViewTop() {
        return gameViewTop;
    }

    public RoomMidBottomBarView getRoomBottomBar() {
        return roomBottomBar;
    }

    public RoomEffectView getRoomEffectAnim() {
        return roomEffectAnim;
    }

    public RoomHomeController getRoomMidListener() {
        return roomMidController;
    }

    public UserViewItem getRoomMidUser() {
        return roomMidUser;
    }

    public RoomMidPlaceView getRoomPlaceView() {
        return roomPlaceView;
    }

    public RoomTopBarApi getTopBar() {
        return topBarView;
    }

    @Nullable
    @Override
    public View getTopBarView() {
        // Null until initTopBar has inflated the stub.
        return topBarView != null ? topBarView.getView() : null;
    }

    /**
     * 设置房间坑位的顶部间距
     */
    public void setMidUserTop(int posTopHeight) {
        if (roomMidUser != null) {
            roomMidUser.setTopPadding(posTopHeight);
        }
    }

    /**
     * 设置TopBar文本
     */
    public void settagUp(String text) {
        if (topBarView != null) {
            topBarView.setLatencyText(text);
        }
    }

    /**
     * The argument is inverted: enable=false makes the parent intercept touches so its children
     * stop receiving them. A parent that is not an MConstraintLayout is left unchanged.
     */
    public void setMainViewTouchEnable(boolean enable) {
        if (parentRoomMiddleView instanceof MConstraintLayout) {
            ((MConstraintLayout) parentRoomMiddleView).setInterceptTouchEvent(!enable);
        }
    }
}
