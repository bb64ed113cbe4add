/*
 * Builds and keeps current the row of seat views in a room's middle area, along with the PK
 * progress bars, song-flow view and blind-date controls placed above, below and behind that row.
 * initPlace must run first: it creates the placement helper and picks a layout and adapter from
 * the room's template id, through either the idle path (initPlaceAdapterByTemplate) or the
 * game-started path (initAdapterForTemplate). Every seat adapter comes from one chain of factory
 * methods that ends in a binder, which restyles each HeadPicTitleView from its seat model and the
 * live room state; updatePlaceView reuses that binder to refresh a single seat. Extra widgets go
 * into top and bottom containers that are inflated once from ViewStubs. The two PK bars are
 * created lazily and cached in viewCache under fixed keys, so later score and timer updates reach
 * the same instances.
 */
package com.lordalix.cn.activity.room.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.sysavia.common_lib.AppBase;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.dialog.ListDialog;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.helper.LayoutHelperFactory;
import com.ixrivex.common_data.helper.TimerHelper;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.list.MListView;
import com.ixrivex.common_data.view.list.adapter.TypedViewAdapter;
import com.ixrivex.common_data.view.list.callback.ItemBinder;
import com.ixrivex.common_data.view.list.callback.ViewAttacher;
import com.ixrivex.common_data.view.list.callback.ViewBinder;
import com.ixrivex.common_data.view.list.holder.CommonViewHolder;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.helper.RoomPlaceHelper;
import com.lordalix.cn.activity.room.helper.RoomPlaceListHelper;
import com.lordalix.cn.activity.room.helper.RoomInfoHelper;
import com.lordalix.cn.activity.room.helper.RoomUserStateHelper;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.dialog.RewardListDialog;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.karaoke.PlayItem;
import com.lordalix.cn.pk.bean.PkContestInfo;
import com.lordalix.cn.pk.bean.PkInfo;
import com.lordalix.cn.activity.room.lm.CircleLayoutManager;
import com.lordalix.cn.activity.room.lm.TwoColumnLayoutManager;
import com.lordalix.cn.activity.room.main.sub.ksong.RoomKsFlowView;
import com.lordalix.cn.activity.room.view.HeadPicTitleView;
import com.lordalix.cn.activity.room.view.RoomPlaceBaseView;
import com.lordalix.cn.activity.room.view.pk.PkProgressView;
import com.lordalix.cn.activity.room.view.pk.SideProgressBar;
import com.lordalix.cn.activity.room.view.xq.XqFlowControlView;
import com.lordalix.cn.activity.room.view.xq.XqPlaceLightView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The seat list, PK bars and background all read room state through roomData, so nothing here
 * works until initPlace has handed over the room controller.
 */
public class RoomMidPlaceView extends RoomMidBaseSubView {

    private static final String logTag = "RoomMidPlaceView";

    /**
     * Root constraint layout of the seat area; the PK background code changes its bottom padding
     * and reads its measured width.
     */
    @BindView(R.id.cl_mid_place_view)
    ConstraintLayout clMidPlaceView;

    /**
     * Each ViewStub below is inflated at most once; once inflated it no longer has a parent, and
     * the ensure methods use that to tell the two states apart.
     */
    @BindView(R.id.vs_place_top)
    ViewStub vsPlaceTop;
    @BindView(R.id.vs_place_bottom)
    ViewStub vsPlaceBottom;
    @BindView(R.id.vs_place_bg)
    ViewStub vsPlaceBg;


    /**
     * Seat list whose layout manager and adapter depend on the template id and on whether the game
     * has started.
     */
    @BindView(R.id.rv_list)
    MListView rvList;

    /**
     * Receives a flag on every touch event of the horizontal seat lists; when it is null, touches
     * are not reported.
     */
    private RoomInfoHelper.ToggleFlag touchViewListener;

    /**
     * Current seat adapter. It is replaced each time a template path builds a new one. Template 4
     * leaves it as it was, and template 6 on the idle path detaches it from the list without
     * clearing the field.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> placeAdapter;
    /**
     * Created in initPlace from the grandparent RoomMidView; templates 2 and 8 and
     * refreshSeatLayout depend on it.
     */
    private RoomPlaceHelper placeListHelper;

    /**
     * Both containers stay null until the first widget is placed with that gravity; they are then
     * the inflated stub content.
     */
    private ViewGroup topPlaceContainer;
    private ViewGroup bottomPlaceContainer;
    private ImageView placeBgView;

    /**
     * Lazily created by getPkViewMap; maps outsidePkKey and insidePkKey to the cached PK bar
     * views.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Fixed cache keys: 1 for the cross-room PkProgressView and 2 for the in-room SideProgressBar.
     */
    private final int outsidePkKey = 1;
    private final int insidePkKey = 2;

    public RoomMidPlaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the cache on first use, so callers that go through this method never see a null map.
     */
    private HashMap<Integer, View> getPkViewMap() {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        return viewCache;
    }


    //外层pk进度条
    private View getOutsidePkProgressView() {
        HashMap<Integer, View> viewCache = getPkViewMap();
        // Returns the cached view so that timer callbacks, fold state and score updates all keep
        // targeting one instance.
        if (viewCache.containsKey(outsidePkKey)) {
            return viewCache.get(outsidePkKey);
        }
        PkProgressView pkProgressView = new PkProgressView(getContext());
        pkProgressView.setElevation(2);
        pkProgressView.setSurrenderListener(new OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The surrender button has no local logic; it only forwards to the PK progress
                // controller.
                roomData.getPkProgress().surrender();
            }
        });
        // The fold state is read once, when the view is created, from the outside PK info current
        // at that moment.
        JoinRoomInfoModel roomInfo = roomData.getRoomData();
        PkInfo pkInfo = roomInfo.getOutsidePkInfoBean();
        if (pkInfo != null) {
            pkProgressView.setFolded(pkInfo.isFoldPkProgress());
        }
        // The fold listener looks up the outside PK info again on each fold, so a replaced info
        // object still receives the new state; when no PK info exists, the fold is not recorded.
        pkProgressView.setFoldListener(new PkProgressView.OnFoldListener() {
            @Override
            public void onFold(boolean folded) {
                PkInfo infoBean = roomInfo.getOutsidePkInfoBean();
                if (infoBean == null) {
                    return;
                }
                infoBean.setFoldPkProgress(folded);
            }
        });

        // Full width with 15dp side margins; these params are LinearLayout params even though the
        // bar is later added to a FrameLayout-based bottom container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = AppUtils.dp2px(15);
        pkProgressView.setLayoutParams(lp);
        viewCache.put(outsidePkKey, pkProgressView);
        return pkProgressView;
    }

    private RoomPlaceListHelper getRoomPlaceListHelper() {
        return roomData.getRoomAction();
    }

    /**
     * Shows the contest's current time text and seconds on the bar right away, then starts the
     * countdown from getCountDown so later ticks keep updating the same bar. The timer is started
     * even when the bar is null.
     */
    private void bindPkCountDown(PkContestInfo contestInfoBean,
                                 SideProgressBar progressBar) {
        if (progressBar != null) {
            String currentFormat = contestInfoBean.getCurrentFormatTime();
            int currentSecond = contestInfoBean.getCurrentSecond();
            progressBar.setTimeStr(currentFormat);
            progressBar.setTimeSecond(currentSecond);
            progressBar.refresh();
        }
        //设置倒计时计时器
        roomData.requestSeatInfo(contestInfoBean.getCountDown(), new TimerHelper.TimerCallbackAdapter() {

            @Override
            public void update(String format, int second) {
                if (progressBar != null) {
                    progressBar.setTimeStr(format);
                    progressBar.setTimeSecond(second);
                    progressBar.refresh();
                }
            }

            @Override
            public void updateSecond(int currentSecond) {
                super.updateSecond(currentSecond);
                // During the last ten seconds, each per-second tick restarts a one-second text
                // animation on the bar.
                if (currentSecond <= 10 && progressBar != null) {
                    progressBar.startTextAnimation(1000L);
                }
            }
        });
    }

    /**
     * Adds the attach step to the adapter chain. Each seat view gets transfer callbacks, and
     * template 5 also gets a width derived from the list width.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> createAdapterWithHelper(
            List<JoinRoomInfoModel.SeatUser> beans, LayoutHelper layoutHelper) {

        return createPlaceAdapter(beans, new ViewAttacher<HeadPicTitleView>() {

            // Size style 1 plus a width of one sixth of the parent plus a twelfth of that sixth;
            // for example, a 720px parent gives 120 + 10 = 130px, so a little more than five seats
            // fit across.
            private void applySize(HeadPicTitleView view, @NonNull ViewGroup viewGroup) {
                view.setSizeStyle(1);
                int width = viewGroup.getWidth() / 6;
                ViewUtils.setWidth(view, (int) (width + ((width / 2f) / 6)));
            }

            @Override
            public void attach(@NonNull ViewGroup parent, HeadPicTitleView view, int viewType) {
                if (roomData.getHomeInfo().getTemplateId() == 5) {
                    // Before the first layout the parent width is 0, so sizing is deferred with
                    // post until the parent has been measured.
                    if (parent.getWidth() == 0) {
                        parent.post(new Runnable() {
                            @Override
                            public void run() {
                                applySize(view, parent);
                            }
                        });
                    } else {
                        applySize(view, parent);
                    }
                }
                // The callbacks read roomData each time they are asked, so they always reflect the
                // live game and seat state rather than the state at attach time.
                view.setTransferInfoCall(new RoomPlaceBaseView.TransferInfoCall() {
                    @Override
                    public boolean isTransferAllowed() {
                        return roomData.isGameStarted();
                    }

                    @Override
                    public int getTransferCount() {
                        return roomData.getRoomTimer().getMicSeat();
                    }

                    @Override
                    public boolean isTransferring() {
                        return roomData.isSeated();
                    }
                });
            }
        }, layoutHelper);
    }

    /**
     * Calls startContestCountDown(false), which shows the cross-room bar and restarts its timer if
     * the outside PK is running, or hides and detaches it otherwise.
     */
    private void stopContestCountDown() {
        startContestCountDown(false);
    }

    /**
     * Moves a view into the top or bottom container, inflating the matching stub with layoutId the
     * first time. Only Gravity.TOP and Gravity.BOTTOM are handled; any other gravity or a null
     * view adds nothing and returns null.
     */
    private ViewGroup addPlaceWidget(@LayoutRes int layoutId, int gravity, View view) {
        if (view == null) {
            Logger.logFile(logTag, "addBottomPlaceWidget: view == null ");
            return null;
        }
        // Detaching first lets a view that is already shown be re-added without the framework
        // throwing because the child already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (gravity == Gravity.BOTTOM) {
            // The layout id matters only on the first call for each gravity; later calls reuse the
            // container whatever layout they pass.
            if (bottomPlaceContainer == null) {
                bottomPlaceContainer = ensureBottomPlaceView(layoutId);
                if (bottomPlaceContainer != null) {
                    bottomPlaceContainer.addView(view);
                }
            } else {
                bottomPlaceContainer.addView(view);
            }
            return bottomPlaceContainer;
        } else if (gravity == Gravity.TOP) {
            if (topPlaceContainer == null) {
                topPlaceContainer = ensureTopPlaceView(layoutId);
                if (topPlaceContainer != null) {
                    topPlaceContainer.addView(view);
                }
            } else {
                topPlaceContainer.addView(view);
            }

            return topPlaceContainer;
        }
        return null;
    }


    /**
     * Places a widget in a container inflated from the linear layout, which is the layout the
     * in-room PK bar's LinearLayout params expect.
     */
    private void addLinearWidget(int gravity, View view) {
        addPlaceWidget(R.layout.view_linear, gravity, view);
    }


    /**
     * Shows, updates or removes the cross-room PK bar depending on the outside PK info.
     * realCountDown is the number of seconds handed to the timer, so callers can subtract time
     * that has already passed.
     */
    private void updateOutsidePkProgress(final PkInfo infoBean, int realCountDown) {
        if (infoBean == null) {
            Logger.logFile(logTag, "countDownPkProgressView: contestInfoBean == null");
            return;
        }

        // The bar is shown both at the start of a PK and while it is running; in every other state
        // it is hidden and detached below.
        if (infoBean.isPkStart() || infoBean.isPKing()) {
            final PkProgressView progressView = (PkProgressView) getOutsidePkProgressView();
            progressView.setVisibility(VISIBLE);
            RoomUserStateHelper.KeyChangeListener listener = new RoomUserStateHelper.KeyChangeListener() {
                @Override
                public void onKeyChanged(@Nullable RoomUserStateHelper helper) {
                    boolean showSurrender = infoBean.isPKing() && (roomData.isSeated() || roomData.isGameStarted());
                    progressView.setSurrenderVisible(showSurrender);
                }
            };
            // Each call registers a listener under key 4 and calls it once straight away, so
            // surrender visibility is correct before any key change arrives. Surrender shows only
            // while the PK is running and the user is seated or the game has started.
            roomData.getRoomTimer().addKeyListener(4, listener);
            listener.onKeyChanged(null);
            // The bar is attached to the bottom container only when it has no parent, so repeated
            // updates do not move it.
            if (progressView.getParent() == null) {
                addPlaceWidget(R.layout.view_framelayout, Gravity.BOTTOM, progressView);
            }
            TimerHelper timerHelper = roomData.getSeatInfo();
            //设置倒计时计时器
            String time = timerHelper == null ? "" : timerHelper.getCurrentText();
            PkInfo.PkTeamInfo redInfo = infoBean.getRedInfo();
            PkInfo.PkTeamInfo blueInfo = infoBean.getBlueInfo();

            // For the receiving side, team order is reversed and colour style 2 is used; otherwise
            // the normal order and style 1 are used.
            boolean reverse = infoBean.isPkReceiver();
            if (redInfo != null && blueInfo != null) {
                progressView.updateTeams(reverse,
                        redInfo.getHomeHead(), "红方", blueInfo.getHomeHead(), "蓝方");
            }

            // Scores are pushed before the state, time and animation are set.
            updateOutsideScore();

            progressView.setColorStyle(reverse ? 2 : 1);
            progressView.setState(2);
            progressView.setTime(!isEmpty2(time) ? time : "", 0);
            progressView.startAnimation();

            // Each tick sets the new time and replays the bar animation; during the last ten
            // seconds the animation duration is changed on every tick.
            roomData.requestSeatInfo(realCountDown, new TimerHelper.TimerCallbackAdapter() {

                @Override
                public void update(String format, int second) {
                    progressView.setTime(format, second);
                    progressView.startAnimation();
                }

                @Override
                public void updateSecond(int currentSecond) {
                    super.updateSecond(currentSecond);
                    if (currentSecond <= 10) {
                        progressView.setAnimDuration();
                    }
                }
            });
        } else {
            // getOutsidePkProgressView creates the view if it is missing, so this branch can build
            // a bar only to hide and detach it.
            View progressView = getOutsidePkProgressView();
            if (progressView != null) {
                ViewParent parent = progressView.getParent();
                progressView.setVisibility(GONE);
                if (parent != null) {
                    ((ViewGroup) parent).removeView(progressView);
                }
            }
        }
    }

    /**
     * Last step of the adapter chain: the context, view class, data, layout helper, attacher and
     * binder are handed to TypedViewAdapter.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> createConfiguredAdapter(
            List<JoinRoomInfoModel.SeatUser> beans, LayoutHelper layoutHelper,
            ViewAttacher<HeadPicTitleView> attachCall,
            ViewBinder<HeadPicTitleView, JoinRoomInfoModel.SeatUser> binder) {
        return TypedViewAdapter.createWithBinders(getContext(), HeadPicTitleView.class,
                beans, layoutHelper, attachCall, binder);
    }

    /**
     * Horizontal linear list used by template 5 on the idle path. The touch listener reports
     * whether the list, rather than an outer container, should own the gesture.
     */
    private void initLinearPlaceList(List<JoinRoomInfoModel.SeatUser> commonPlaceList) {
        placeAdapter = createAdapterForStyle(6, commonPlaceList);
        rvList.setAdapter(placeAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvList.setDispatchTouchListener(new MListView.DispatchTouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                if (touchViewListener == null) {
                    return;
                }

                // Down and move set the flag to true by default. Any other action, including up
                // and cancel, sets it to false.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchViewListener.setFlag(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //已滑到最左端且仍在拖动时flag为false
                        boolean canScrollHorizontally = rvList.getRecyclerView().canScrollHorizontally(-1);
                        int scrollState = rvList.getRecyclerView().getScrollState();
                        if (!canScrollHorizontally && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            touchViewListener.setFlag(false);
                        } else {
                            touchViewListener.setFlag(true);
                        }
                        break;
                    default:
                        touchViewListener.setFlag(false);
                        break;
                }
            }
        });
    }

    /**
     * The span count goes into the grid layout helper. The background colour is fixed at 0, which
     * createMarginAdapter treats as no colour.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> createAdapterForStyle(
            int spanCount, final List<JoinRoomInfoModel.SeatUser> commonPlaceList) {
        return createAdapterWithColor(0, spanCount, commonPlaceList);
    }

    /**
     * Adds the bind step. The binder resets each recycled HeadPicTitleView and then restyles it
     * from the seat model and current room flags.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> createPlaceAdapter(
            List<JoinRoomInfoModel.SeatUser> beans, ViewAttacher<HeadPicTitleView> attachView,
            LayoutHelper layoutHelper) {
        // The template id captured here is used only for the song-singer badge; the other template
        // checks inside bind read the live id on each bind.
        final int templateId = roomData.getHomeInfo().getTemplateId();

        return createConfiguredAdapter(beans, layoutHelper, attachView, new ViewBinder<HeadPicTitleView, JoinRoomInfoModel.SeatUser>() {

            // Empty seats are reset a second time, after the mic-state updates, so those updates
            // cannot leave user content on a seat with no user.
            private void clearIfNoUser(HeadPicTitleView view, JoinRoomInfoModel.SeatUser micListsBean) {
                if (!micListsBean.isHasUser()) {
                    view.resetView();
                }
            }

            private void bindStatistic(HeadPicTitleView view, JoinRoomInfoModel.SeatUser micListsBean) {
                JoinRoomInfoModel.HomeInfo roomInfo = roomData.getHomeInfo();
                // Template 3 leaves the reward statistic untouched. Template 8 also moves it to
                // the start and gives it a translucent grey background.
                if (roomInfo.getTemplateId() != 3) {
                    if (roomData.getRoomTypeHelper().isTemplate8()) {
                        view.layoutRewardStart();
                        view.setRewardStatisticBgColor(Color.parseColor("#77444444"));
                    }

                    if (roomInfo.isStatistics()) {
                        view.setRewardStatisticShow(true);
                        view.setRewardStatistic(micListsBean.getCharmNum());
                    } else {
                        view.setRewardStatisticShow(false);
                    }
                }
            }

            // The reward list opens for the home id and user id of the model currently bound to
            // the view, not the seat captured when the listener was set.
            private void openRewardDialog(HeadPicTitleView view, View statisticView) {
                RewardListDialog rewardListDialog = new RewardListDialog();
                rewardListDialog.setParams(view.getModel().getHomeId(), view.getModel().getUserId());
                rewardListDialog.show(getFragmentManager(), "room_reward");
            }

            private void dispatchSeatClick(JoinRoomInfoModel.SeatUser micListsBean, View v) {
                if (roomData != null) {
                    roomData.setGiftListener(micListsBean);
                }
            }

            @Override
            public void bind(HeadPicTitleView view, final JoinRoomInfoModel.SeatUser micListsBean, int position) {
                // A null seat or view is only logged, so the recycled view keeps whatever it
                // showed before.
                if (micListsBean != null && view != null) {
                    resetHeadView(view);
                    view.setModel(micListsBean);
                    view.refreshSeat("", "");
                    bindKSongSign(view, micListsBean, templateId);
                    bindStatistic(view, micListsBean);
                    // resetView always runs before the refresh and mic-state calls, and runs again
                    // for empty seats in clearIfNoUser.
                    view.resetView();
                    view.onRefresh();
                    view.onOpenMicChanged(roomData.getHomeInfo().isGameStart());
                    // Template 2 passes the seat at the same position in the adapter's list to
                    // onPlaceModelChanged; the other templates only get the game-start flag.
                    if (roomData.getHomeInfo().getTemplateId() == 2) {
                        view.onPlaceModelChanged(roomData.getHomeInfo().isGameStart(), beans.get(position));
                    } else {
                        view.onMicStateChanged(roomData.getHomeInfo().isGameStart());
                    }
                    clearIfNoUser(view, micListsBean);

                    view.stopRippleAnimation();
                    view.setLock(micListsBean.isBanMic());
                    view.onStopped();

                    // Both click listeners are set again on every bind, so a recycled view never
                    // keeps a handler for a seat it no longer shows.
                    view.getTvRewardStatistic().setOnClickListener(v -> openRewardDialog(view, v));

                    view.setOnClickListener(v -> dispatchSeatClick(micListsBean, v));
                    // Template 2 size styles: a boss seat gets style 2, other seats get 9 when a
                    // home game id is set and 1 otherwise.
                    if (roomData.getHomeInfo().getTemplateId() == 2) {
                        if (micListsBean.isBoss()) {
                            view.setSizeStyle(2);
                        } else {
                            if (roomData.getRoomData().getHomeGameId() > 0) {
                                view.setSizeStyle(9);
                            } else {
                                view.setSizeStyle(1);
                            }
                        }

                        // A boss seat is changed from style 2 to style 9 only when a home game id
                        // is set and the common seat list holds exactly 8 seats.
                        if (micListsBean.isBoss()) {
                            if (roomData.getRoomData().getHomeGameId() > 0) {
                                if (roomData.getHomeInfo().getTemplateId() == 2) {
                                    if (getRoomPlaceListHelper().getCommonPlaceList().size() == 8) {
                                        view.setSizeStyle(9);
                                    }
                                }
                            }
                        }
                    } else if (roomData.getHomeInfo().getTemplateId() == 8) {
                        // On template 8, seat number 30 gets its own icon, wrapper and ripple
                        // sizes; every other seat uses the shared style 4 and head style 8. The
                        // blind-date light is then bound for all seats.
                        if (micListsBean.getSeatNum() == 30) {
                            view.setHeadIconPadding(AppUtils.dp2px(2));
                            view.setSizeStyleHeadIcon(5);
                            view.setSizeStyleHeadOutWrapper(6);
                            view.setSizeStyleHeadPlaceWrapper(6);
                            view.setSizeStyleHeadRipple(6);
                            view.setCloseMicMargin(AppUtils.dp2px(8));
                        } else {
                            view.setHeadIconPadding(0);
                            view.setSizeStyle(4);
                            view.setHeadSizeStyle(8, false);
                            view.setOutWrapperSize(8, AppUtils.dp2px(5));
                            view.setCloseMicMargin(AppUtils.dp2px(5));

                        }
                        bindXqLight(view, micListsBean);
                    } else {
                        // For all remaining templates, a home game id gives style 9. Otherwise a
                        // seat with a guard type gets only the outer-wrapper style 3, and the rest
                        // get style 2.
                        if (roomData.getRoomData().getHomeGameId() > 0) {
                            view.setSizeStyle(9);
                        } else {
                            if (micListsBean.getGuardTypeId() > 0) {
                                view.setSizeStyleHeadOutWrapper(3);
                            } else {
                                view.setSizeStyle(2);
                            }
                        }
                    }
                } else {
                    Logger.logDebugTag(logTag, "bindView: micListsBean headPicTitleView null ");
                }
            }
        });
    }

    /**
     * Four-column grid adapter used by most idle templates.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> createDefaultAdapter(
            List<JoinRoomInfoModel.SeatUser> commonPlaceList) {
        return createAdapterForStyle(4, commonPlaceList);
    }

    /**
     * Idle-path setup keyed on the template id. Each case chooses the layout manager, minimum
     * height, adapter and any extra widgets, and every case except 6 then refreshes the cross-room
     * PK bar.
     */
    private void initPlaceAdapterByTemplate(List<JoinRoomInfoModel.SeatUser> commonPlaceList, JoinRoomInfoModel.HomeInfo roomInfo) {
        int type = roomInfo.getTemplateId();
        switch (type) {
            case 1:
                placeAdapter = createDefaultAdapter(commonPlaceList);
                // setAdapters is used here and in cases 3, 7 and default; cases 2 and 8 instead
                // set a custom layout manager and use setAdapter.
                rvList.setAdapters(placeAdapter);
                break;
            case 2:
                // Template 2 resets the helper's placement before installing the two-column layout
                // manager.
                placeListHelper.resetPlaceLayout();
                TwoColumnLayoutManager lm = new TwoColumnLayoutManager(getContext());
                placeAdapter = createDefaultAdapter(commonPlaceList);
                rvList.setLayoutManager(lm);
                rvList.setAdapter(placeAdapter);
                break;
            case 3:
                rvList.setMinimumHeight(AppUtils.dp2px(100));
                placeAdapter = createDefaultAdapter(commonPlaceList);
                rvList.setAdapters(placeAdapter);
                break;
            case 4:
                // Template 4 sets only a minimum height; it builds no adapter and keeps the
                // previous one, if any.
                rvList.setMinimumHeight(AppUtils.dp2px(200));
                break;
            case 6:
                // Template 6 removes any adapter from the list and returns at once, so the PK bar
                // refresh at the end does not run.
                if (placeAdapter != null) {
                    rvList.setAdapter(null);
                }
                rvList.setMinimumHeight(AppUtils.dp2px(100));
                return;
            case 5:
                initLinearPlaceList(commonPlaceList);
                break;
            case 7:
                rvList.setMinimumHeight(AppUtils.dp2px(100));
                try {
                    // Template 7 leaves out the first two seats. The copy means the adapter does
                    // not share the helper's list; with fewer than two seats, subList throws and
                    // the exception is logged, leaving the adapter unchanged.
                    List<JoinRoomInfoModel.SeatUser> list = commonPlaceList.subList(2, commonPlaceList.size());
                    placeAdapter = createDefaultAdapter(new CopyOnWriteArrayList<>(list));
                    rvList.setAdapters(placeAdapter);
                } catch (Exception e) {
                    Logger.logWithException(logTag, "initAdapter: TYPE_1_4_2 ", e);
                }
                break;
            case 8:
                // Template 8 puts the flow control into the top container with a fixed id, which
                // setSwitchBlindState later uses to find it.
                XqFlowControlView xqView = new XqFlowControlView(getContext(), roomData);
                xqView.setStage(roomData.getRoomData().getBlindState());
                xqView.setId(R.id.room_xq_flow_state_switch);
                addPlaceWidget(R.layout.view_framelayout, Gravity.TOP, xqView);
                placeListHelper.layoutRoomPlace(roomData, clMidPlaceView, rvList);
                CircleLayoutManager lm2 = new CircleLayoutManager(getContext());
                placeAdapter = createDefaultAdapter(commonPlaceList);
                rvList.setLayoutManager(lm2);
                rvList.setAdapter(placeAdapter);
                // The background stub is inflated here on first use; until then placeBgView is
                // null.
                ensureBgView();
                ViewGroup.LayoutParams layoutParams = placeBgView.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutParams;
                    // A size of 0 under ConstraintLayout means match constraints, so the image
                    // stretches over the list's full vertical span.
                    lp.width = 0;
                    lp.height = 0;
                    lp.topToTop = rvList.getId();
                    lp.bottomToBottom = rvList.getId();
                }
                int top = AppUtils.dp2px(20);
                placeBgView.setPadding(0, top, 0, 0);
                placeBgView.setImageResource(R.mipmap.ic_xq_seat_bg);
                break;
            default:
                placeAdapter = createDefaultAdapter(commonPlaceList);
                rvList.setAdapters(placeAdapter);
                break;
        }
        // Applies the cross-room PK state once the list has been rebuilt.
        stopContestCountDown();
    }

    //初始化麦位列表
    private void initPlaceList() {
        // Idle-path entry; uses the helper's current common seat list and the room's home info.
        initPlaceAdapterByTemplate(getRoomPlaceListHelper().getCommonPlaceList(), roomData.getHomeInfo());
    }

    /**
     * Only template 5 shows a singer badge. The seat is marked when it has a user whose id matches
     * the user of the song that is playing.
     */
    private void bindKSongSign(HeadPicTitleView view, JoinRoomInfoModel.SeatUser micListsBean, int type) {
        if (type == 5) {
            String singerUserId = null;
            // Missing song, state or user info, or any failure while reading them, leaves
            // singerUserId null, so no seat is marked.
            try {
                PlayItem kSongModel = roomData.getRoomData().getKSongModel();
                if (kSongModel != null) {
                    PlayItem.PlayState stateInfo = kSongModel.getStateInfo();
                    if (stateInfo != null && stateInfo.isPlaying()) {
                        singerUserId = kSongModel.getUserInfo().getUserId();
                    }
                }
            } catch (Exception e) {
                Logger.logWarn(logTag, "bindView:K歌主唱id错误 ", e);
            }
            // TextUtils.equals also accepts two nulls, so the isHasUser check keeps empty seats
            // from matching a null singer id.
            if (micListsBean.isHasUser() && TextUtils.equals(micListsBean.getUserId(), singerUserId)) {
                view.setAuthorSign("演唱中");
                view.setAuthorSignMoveUp(AppUtils.dp2px(5));
                view.setAuthorSignBgRes(R.drawable.shape_round_rect_gradient_yellow);
                view.setSizeStyleHead(8);
            } else {
                view.setAuthorSignMoveUp(0);
                view.layoutBottomAboveHead();
                view.hideAuthorSign();
                view.setSizeStyleHead(1);
            }
            // This downward shift is applied to every template-5 seat, whether or not it is
            // singing.
            view.setBottomMoveDown(AppUtils.dp2px(8));
        }
    }

    /**
     * Inflates the bottom stub with the given layout only on the first call and gives the inflated
     * view the stub's id. Later calls return the cached container and ignore the id passed in.
     */
    private ViewGroup ensureBottomPlaceView(@LayoutRes int id) {
        if (vsPlaceBottom.getParent() != null) {
            vsPlaceBottom.setLayoutResource(id);
            bottomPlaceContainer = (ViewGroup) vsPlaceBottom.inflate();
            bottomPlaceContainer.setId(vsPlaceBottom.getId());
        }
        return bottomPlaceContainer;
    }

    /**
     * Inflates the background stub once and keeps the stub's id on the ImageView, so constraints
     * that referenced the stub still resolve.
     */
    private ImageView ensureBgView() {
        if (vsPlaceBg.getParent() != null) {
            placeBgView = (ImageView) vsPlaceBg.inflate();
            placeBgView.setId(vsPlaceBg.getId());
        }
        return placeBgView;
    }


    /**
     * Game-started list: a horizontal VirtualLayoutManager over a six-column grid helper, with the
     * same edge-drag touch reporting as initLinearPlaceList.
     */
    private void initVirtualPlaceList(List<JoinRoomInfoModel.SeatUser> commonPlaceList) {
        placeAdapter = createAdapterForStyle(6, commonPlaceList);
        rvList.setAdapter(placeAdapter);
        VirtualLayoutManager lm = new VirtualLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        rvList.setLayoutManager(lm);
        rvList.setDispatchTouchListener(new MListView.DispatchTouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                if (touchViewListener == null) {
                    return;
                }
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchViewListener.setFlag(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //已滑到最左端且仍在拖动时flag为false
                        boolean canScrollHorizontally = rvList.getRecyclerView().canScrollHorizontally(-1);
                        int scrollState = rvList.getRecyclerView().getScrollState();
                        if (!canScrollHorizontally && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            touchViewListener.setFlag(false);
                        } else {
                            touchViewListener.setFlag(true);
                        }
                        break;
                    default:
                        touchViewListener.setFlag(false);
                        break;
                }
            }
        });
    }

    /**
     * Top-container counterpart of ensureBottomPlaceView, following the same inflate-once rule.
     */
    private ViewGroup ensureTopPlaceView(@LayoutRes int id) {
        if (vsPlaceTop.getParent() != null) {
            vsPlaceTop.setLayoutResource(id);
            topPlaceContainer = (ViewGroup) vsPlaceTop.inflate();
            topPlaceContainer.setId(vsPlaceTop.getId());
        }
        return topPlaceContainer;
    }

    /**
     * Passes a margin of 0, so no vertical padding is added to the grid helper.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> createAdapterWithColor(
            @ColorRes int bgColor, int spanCount, final List<JoinRoomInfoModel.SeatUser> commonPlaceList) {
        return createMarginAdapter(0, bgColor, spanCount, commonPlaceList);
    }

    /**
     * Posted so that the containers have been measured. It draws the red image over the left half
     * and the blue image over the right half of one bitmap, then uses that bitmap as the
     * background image's background.
     */
    private void drawPkBackground() {
        clMidPlaceView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    clMidPlaceView.setPadding(clMidPlaceView.getPaddingLeft(), clMidPlaceView.getPaddingTop(),
                            clMidPlaceView.getPaddingRight(), AppUtils.dp2px(3));
                    // Before layout the measured width can still be 0, so the app screen width is
                    // used instead.
                    int width = clMidPlaceView.getMeasuredWidth();
                    if (width == 0) {
                        width = AppUtils.getScreenWidthApp();
                    }
                    // The height covers the top container plus the list plus 8dp; any exception
                    // here, a missing top container included, is logged and leaves the background
                    // unchanged.
                    int height = topPlaceContainer.getMeasuredHeight() + rvList.getMeasuredHeight() + AppUtils.dp2px(8);
                    int middle = width / 2;
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    int padding = AppUtils.dp2px(5);
                    Drawable red = AppBase.getContext().getDrawable(R.mipmap.room_inside_pk_red);
                    Drawable blue = AppBase.getContext().getDrawable(R.mipmap.room_inside_pk_blue);
                    // Each half is inset by 5dp on the outer, top and centre edges. For example,
                    // with a 1080px width and 5dp equal to 15px, red covers 15 to 525 and blue
                    // covers 555 to 1065.
                    red.setBounds(padding, padding, middle - padding, height);
                    blue.setBounds(middle + padding, padding, width - padding, height);
                    red.draw(canvas);
                    blue.draw(canvas);

                    BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                    ensureBgView();
                    placeBgView.setBackground(drawable);
                    // The image is pinned to the list bottom with a vertical bias of 0 and given
                    // the bitmap's height.
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) placeBgView.getLayoutParams();
                    lp.verticalBias = 0;
                    lp.height = height;
                    lp.bottomToBottom = rvList.getId();
                    placeBgView.setLayoutParams(lp);
                } catch (Exception e) {
                    Logger.logWithException(logTag, "performPlaceListPkBgInit run: ", e);
                }
            }
        });
    }

    /**
     * Seat change events are handled by rebinding just that seat.
     */
    void onMicChanged(JoinRoomInfoModel.SeatUser seatUser) {
        updatePlaceView(seatUser);
    }

    @Override
    public void onHomeInfo(RoomHomeController roomAction) {
        super.onHomeInfo(roomAction);
    }

    /**
     * Resets the helper's game status in every case. When this view is hosted by RoomActivity it
     * returns right after that, keeping its layout, data and bottom widgets.
     */
    @Override
    public void destroy() {
        Logger.logFile(logTag, "destroy: ");
        if (getRoomPlaceListHelper() != null) {
            getRoomPlaceListHelper().resetGameStatus();
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            if (getContext() instanceof RoomActivity) {
                return;
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutParams;
            lp.reset();
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            // Otherwise the view is re-anchored below the user view stub across the parent's
            // width, its top padding is removed, and the seat data and bottom widgets are cleared.
            lp.topToBottom = R.id.room_user_view_stub;
            lp.topToTop = -1;
            setLayoutParams(lp);
            setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
            if (placeAdapter != null) {
                // Clears the list the adapter holds in place and then notifies, so the list shows
                // no seats.
                placeAdapter.getData().clear();
                placeAdapter.notifyDataSetChanged();
            }
            if (bottomPlaceContainer != null) {
                bottomPlaceContainer.removeAllViews();
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so an adapter must exist before this is called.
     */
    public List<JoinRoomInfoModel.SeatUser> getPlaceList() {
        return placeAdapter.getData();
    }

    /**
     * Rebinds one seat in place. The seat number is turned into a list position, and the adapter's
     * binder is run on the view found at that position.
     */
    public void updatePlaceView(JoinRoomInfoModel.SeatUser seatUser) {
        if (seatUser == null) {
            return;
        }
        try {
            int connectMic = seatUser.getSeatNum();
            // Seat numbers that are not normal codes are ignored, so special seats never reach the
            // list.
            if (!AppConfig.SpecialCode.isNormalCode(connectMic)) {
                Logger.logDebug(logTag, "bindPlaceView: 特殊麦位 " + connectMic);
                return;
            }
            //非标准布局时把麦位号换算成列表位置
            if (!roomData.getRoomTypeHelper().isFmGuard()) {
                // When the game has started on template 1, 3 is subtracted unless the fm-guard
                // started state applies; for example, seat 5 maps to position 2.
                if (roomData.getRoomTypeHelper().isGameStartTemplate1()) {
                    if (!roomData.getRoomTypeHelper().isFmGuardGameStarted()) {
                        connectMic -= 3;
                    }
                } else if (!roomData.getRoomTypeHelper().isGameStartTemplate2()
                        && !roomData.getRoomTypeHelper().isGameStartTemplate3()) {
                    // Other rooms, outside game-started templates 2 and 3, become zero-based: seat
                    // 1 maps to 0. Fm-guard template 6 first adds 2, so seat 1 maps to 2; type 16
                    // or sub-type 5 first adds 1, so seat 1 maps to 1.
                    if (roomData.getRoomTypeHelper().isFmGuardTemplate6()) {
                        connectMic += 2;
                    } else if (roomData.getRoomTypeHelper().isType16() ||
                            roomData.getRoomTypeHelper().isSubType5()) {
                        connectMic += 1;
                    }
                    connectMic -= 1;
                }
            }

            // Only a seat view currently laid out at that position is rebound; an off-screen seat
            // is picked up by the normal bind when it scrolls into view.
            View viewByPosition = rvList.findViewAtPosition(connectMic);
            if (viewByPosition instanceof HeadPicTitleView) {
                placeAdapter.getBinder().bind(((HeadPicTitleView) viewByPosition), seatUser, connectMic);
            }
        } catch (Exception e) {
            // Any failure during the mapping or rebinding falls back to a full data refresh.
            Logger.logWarn(logTag, "upMic: ", e);
            placeAdapter.notifyDataSetChanged();
        }
    }

    public void initPlace(RoomHomeController roomAction) {
        // super.onHomeInfo runs first, before anything here reads roomData.
        super.onHomeInfo(roomAction);
        Logger.logFile(logTag, "initPlace: ");
        // This cast requires the parent's parent to be a RoomMidView; the helper is built around
        // that view.
        RoomMidView roomMidView = (RoomMidView) getParent().getParent();
        placeListHelper = new RoomPlaceHelper(roomMidView);
        // The game-start flag chooses between the game-started path and the idle path; the in-room
        // PK bar is then brought up to date in both cases.
        if (roomAction.getHomeInfo().isGameStart()) {
            initAdapterForTemplate(roomAction.getHomeInfo());
        } else {
            initPlaceList();
        }
        updateInsidePkProgress();
    }

    /**
     * Unlike refreshAdapter, this requires an adapter to exist.
     */
    public final void notifyPlaceDataChanged() {
        placeAdapter.notifyDataSetChanged();
    }

    //刷新麦位列表
    public void refreshPlaceList() {
        // Rebuilds the helper's common seat list first, then re-runs the idle template setup on
        // it, then notifies.
        getRoomPlaceListHelper().initCommonPlaceList2();
        initPlaceAdapterByTemplate(getRoomPlaceListHelper().getCommonPlaceList(), roomData.getHomeInfo());
        placeAdapter.notifyDataSetChanged();
    }

    /**
     * Drives the in-room PK bar. State 1 means the PK is starting and state 2 means it is running;
     * both bind the countdown and draw the split background. Any other state uses 5, removes the
     * bar and clears the background.
     */
    public void updateInsidePkProgress() {
        PkContestInfo contestInfoBean = roomData.getRoomData().getInsidePkInfoBean();
        if (contestInfoBean == null) {
            Logger.logFile(logTag, "updateInsiderPkProgress: insidePkInfo == null");
            return;
        }
        // With no contest info, or when the room is not an in-room PK, nothing changes.
        if (roomData.getRoomTypeHelper().isInsidePk()) {
            SideProgressBar progressBar = ensureSidePkBar(contestInfoBean);
            int state;
            if (contestInfoBean.isPkStart()) {
                state = 1;
                bindPkCountDown(contestInfoBean, progressBar);
                setPlaceListPkBg(true);
            } else if (contestInfoBean.isPKing()) {
                // When the status has changed once, the running seat-info timer is finished before
                // the new countdown is bound.
                if (contestInfoBean.isChangeStatusOnce()) {
                    roomData.getSeatInfo().handleFinish();
                }
                state = 2;
                bindPkCountDown(contestInfoBean, progressBar);
                setPlaceListPkBg(true);
            } else {
                state = 5;

                // viewCache is non-null here because ensureSidePkBar has already run. The bar is
                // dropped from the cache and detached, so the next PK builds a fresh one.
                if (viewCache.containsKey(insidePkKey)) {
                    View progressBar1 = viewCache.get(insidePkKey);
                    viewCache.remove(insidePkKey);
                    if (progressBar1 != null && progressBar1.getParent() != null) {
                        ((ViewGroup) progressBar1.getParent()).removeView(progressBar1);
                    }
                }
                setPlaceListPkBg(false);
            }
            // The local reference still points at the bar even after it has been removed, so the
            // final text type and refresh act on a detached view.
            progressBar.setTextType(state);
            progressBar.refresh();
        }
    }

    /**
     * A score message brings both PK bars, the in-room one and the cross-room one, to the room's scores; the
     * cross-room bar's clock starts again from the message's time left.
     */
    public void refreshPkState() {
        updateInsidePkProgress();
        // startContestCountDown(false) uses the outside PK's real countdown as it stands, with no
        // 3-second deduction.
        startContestCountDown(false);
    }

    /**
     * Returns the cached in-room bar with updated scores and top texts, or builds, configures,
     * caches and places a new one; it never returns null.
     */
    @androidx.annotation.NonNull
    private SideProgressBar ensureSidePkBar(PkContestInfo contestInfoBean) {
        SideProgressBar progressBar;
        HashMap<Integer, View> cacheViews = getPkViewMap();
        long pgRedScore = contestInfoBean.getPgRed();
        long pgBlueScore = contestInfoBean.getPgBlue();
        int startIndex = insidePkKey;
        if (cacheViews.containsKey(startIndex)) {
            progressBar = (SideProgressBar) cacheViews.get(startIndex);
            if (progressBar != null) {
                progressBar.updateScores(pgRedScore, pgBlueScore);
                // The top texts carry the raw score values, for example red 120 and blue 80 give
                // the two labels with 120 and 80.
                progressBar.setTopTexts(String.format("红队 %s", pgRedScore), String.format("%s 蓝队", pgBlueScore));
            }
        } else {
            progressBar = new SideProgressBar(getContext());
            progressBar.setScores(String.format("红队 %s", pgRedScore), pgRedScore,
                    String.format("%s 蓝队", pgBlueScore), pgBlueScore, Color.WHITE, 0);
            progressBar.setHeightScale(1.0f, true);
            progressBar.setVisibleBottomScore(false);
            progressBar.setPlayShowVernier(true);
            progressBar.setAnimVernier(true);
            // The listener keeps the contest info object from the call that created the bar. The
            // choice dialog opens only while that PK is running and the user is seated or the game
            // has started.
            progressBar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contestInfoBean.isPKing()) {
                        if (roomData.isGameStarted() || roomData.isSeated()) {
                            showPkChoiceDialog();
                        }
                    }
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int space = AppUtils.dp2px(15);
            params.topMargin = AppUtils.dp2px(5);
            params.setMarginStart(space);
            params.setMarginEnd(space);
            progressBar.setLayoutParams(params);
            // The bar goes into the top container built from the linear layout, matching its
            // LinearLayout params, and is then cached under insidePkKey.
            addLinearWidget(Gravity.TOP, progressBar);
            cacheViews.put(startIndex, progressBar);
        }
        return progressBar;
    }


    /**
     * Toggles this whole view between VISIBLE and GONE.
     */
    public void setPlaceVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Requires placeListHelper, so initPlace must have run first.
     */
    public void refreshSeatLayout() {
        placeListHelper.updateXqMaskPublish(roomData, rvList);
    }

    /**
     * Pushes the outside PK's left and right scores into the cross-room bar, creating it if
     * needed; any failure is only logged.
     */
    public void updateOutsideScore() {
        try {
            PkProgressView progressView = (PkProgressView) getOutsidePkProgressView();
            PkInfo pkInfo = roomData.getRoomData().getOutsidePkInfoBean();
            if (pkInfo != null) {
                progressView.updateScore(pkInfo.getLeftPgScore(), pkInfo.getRightPgScore());
            }
        } catch (Exception e) {
            Logger.logWithException(logTag, "updateScore: ", e);
        }
    }

    /**
     * Swaps in the helper's current common seat list and notifies in one step.
     */
    public void updateAdapterData() {
        Logger.logFile(logTag, "updateAdapterData: ");
        List<JoinRoomInfoModel.SeatUser> list = getRoomPlaceListHelper().getCommonPlaceList();
        placeAdapter.setDataAndNotify(list);
    }

    /**
     * Only template 8 rooms pass the blind state on to the flow control and seats.
     */
    public void refreshBlindState() {
        if (roomData.getRoomTypeHelper().isTemplate8()) {
            setSwitchBlindState(roomData.getRoomData().getBlindState());
        }
    }

    /**
     * Shows or removes the song-flow view in the bottom container. An existing view is found by
     * its id and reused, so repeated calls update and move one view rather than adding copies.
     */
    public void setKSongFlowVisible(boolean visible) {
        PlayItem kSongModel = roomData.getRoomData().getKSongModel();
        RoomKsFlowView flowView = null;
        if (bottomPlaceContainer != null) {
            flowView = bottomPlaceContainer.findViewById(R.id.room_ks_flow_view);
        }
        if (visible) {
            if (flowView == null) {
                flowView = new RoomKsFlowView(getContext(), roomData, 1);
                flowView.setId(R.id.room_ks_flow_view);
                flowView.setElevation(1);
            }
            flowView.updateState(kSongModel);
            // addPlaceWidget detaches the view and adds it again, so it ends up as the last child
            // of the bottom container.
            addPlaceWidget(R.layout.view_framelayout, Gravity.BOTTOM, flowView);
        } else if (flowView != null) {
            ViewParent parent = flowView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(flowView);
            }
        }
    }

    /**
     * Game-started setup. Some templates first insert owner or waiter seats at the front of the
     * helper's list, and only when the list has the expected size, so a second call does not
     * insert them again. Template ids without a case leave the list untouched.
     */
    public void initAdapterForTemplate(JoinRoomInfoModel.HomeInfo roomInfo) {
        final List<JoinRoomInfoModel.SeatUser> commonPlaceList = getRoomPlaceListHelper().getCommonPlaceList();
        final int type = roomInfo.getTemplateId();
        switch (type) {
            // Template 6 adds the owner when exactly 2 seats are present, giving 3; a null list
            // skips the setup entirely.
            case 6:
                if (commonPlaceList != null) {
                    if (commonPlaceList.size() == 2) {
                        commonPlaceList.add(0, getRoomPlaceListHelper().getOwnerBean());
                    }
                    initVirtualPlaceList(commonPlaceList);
                }
                break;
            case 3:
                // Template 3 removes the minimum height and adds the owner to a list of 4 seats or
                // an empty one.
                rvList.setMinimumHeight(0);
                if (commonPlaceList != null) {
                    if (commonPlaceList.size() == 4 || commonPlaceList.size() == 0) {
                        commonPlaceList.add(0, getRoomPlaceListHelper().getOwnerBean());
                    }
                }
                initVirtualPlaceList(commonPlaceList);
                break;
            case 1:
                if (commonPlaceList != null) {
                    // With exactly 8 seats, template 1 puts the waiter at index 0 and
                    // getMicSeatBean(-1) at index 1, giving 10 entries.
                    if (commonPlaceList.size() == 8) {
                        commonPlaceList.add(0, getRoomPlaceListHelper().getWaiterBean());
                        commonPlaceList.add(1, getRoomPlaceListHelper().getMicSeatBean(-1));
                    }
                }
                initVirtualPlaceList(commonPlaceList);
                break;
            case 7:
                rvList.setMinimumHeight(0);
                try {
                    if (commonPlaceList != null) {
                        rvList.setAdapters(placeAdapter);
                        // Template 7 adds the owner to 6 seats, giving 7, then passes a copy so
                        // the adapter does not share the helper's list.
                        if (commonPlaceList.size() == 6) {
                            commonPlaceList.add(0, getRoomPlaceListHelper().getOwnerBean());
                        }
                        initVirtualPlaceList(new CopyOnWriteArrayList<>(commonPlaceList));
                    }
                } catch (Exception e) {
                    Logger.logWithException(logTag, "initAdapter: TYPE_1_4_2 ", e);
                }
                break;
            case 2:
                if (commonPlaceList != null) {
                    // Template 2 adds the waiter when exactly 7 seats are present, giving 8.
                    if (commonPlaceList.size() == 7) {
                        commonPlaceList.add(0, getRoomPlaceListHelper().getWaiterBean());
                    }
                }
                initVirtualPlaceList(commonPlaceList);
                break;
        }
    }

    /**
     * Refreshes the cross-room PK bar from the outside PK info; it does nothing when there is
     * none. With reversed set, the refresh waits 3 seconds and uses a countdown reduced to make up
     * for the wait.
     */
    public void startContestCountDown(boolean reversed) {
        final PkInfo outsidePkInfoBean = roomData.getRoomData().getOutsidePkInfoBean();
        if (outsidePkInfoBean == null) {
            Logger.logDebugTag(logTag, "startContestCountDown: contest_home == null");
            return;
        }
        if (reversed) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    int realCountDown = outsidePkInfoBean.getRealCountDown();
                    // The 3 seconds spent in postDelayed are taken off and the result is floored
                    // at 0; for example, 60 becomes 57 and 2 becomes 0.
                    realCountDown -= 3;
                    if (realCountDown < 0) {
                        realCountDown = 0;
                    }
                    updateOutsidePkProgress(outsidePkInfoBean, realCountDown);
                }
            }, 3000);
        } else {
            updateOutsidePkProgress(outsidePkInfoBean, outsidePkInfoBean.getRealCountDown());
        }

    }

    /**
     * Marks the seat of the given user only when that seat has a user, but always triggers a full
     * refresh.
     */
    protected void setPlaceAuthor(String toUserId, int isAuth) {
        JoinRoomInfoModel.SeatUser beanByUid = getRoomPlaceListHelper().getBeanByUid(toUserId);
        if (beanByUid != null && beanByUid.isHasUser()) {
            beanByUid.setAuthor(isAuth);
        }
        placeAdapter.notifyDataSetChanged();
    }

    /**
     * Safe to call before any adapter exists; notifyDataIfReady decides whether to notify.
     */
    public void refreshAdapter() {
        if (placeAdapter != null) {
            placeAdapter.notifyDataIfReady();
        }
    }

    /**
     * True draws the split red and blue background. False removes it and restores a wrap-content
     * height; both paths end with a 3dp bottom padding on the root.
     */
    public void setPlaceListPkBg(boolean pkState) {
        if (pkState) {
            try {
                drawPkBackground();
            } catch (Exception e) {
                Logger.logWithException(logTag, "setPlaceListPkBg: ", e);
            }
        } else {
            // The background image exists only once its stub has been inflated, so there is
            // nothing to clear before that.
            if (placeBgView != null) {
                placeBgView.setBackground(null);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) placeBgView.getLayoutParams();
                lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                placeBgView.setLayoutParams(lp);
            }
            clMidPlaceView.setPadding(clMidPlaceView.getPaddingLeft(), clMidPlaceView.getPaddingTop(),
                    clMidPlaceView.getPaddingRight(), AppUtils.dp2px(3));
        }
    }

    /**
     * Has an effect only when the top container exists, which on these paths means template 8 set
     * it up. It updates the flow control's stage, re-lays out the seats and rebinds the light on
     * every seat that has a bound view.
     */
    public void setSwitchBlindState(int state) {
        if (topPlaceContainer != null) {
            View xqSwitchView = topPlaceContainer.findViewById(R.id.room_xq_flow_state_switch);
            if (xqSwitchView instanceof XqFlowControlView) {
                ((XqFlowControlView) xqSwitchView).setStage(state);
            }
            refreshSeatLayout();
            if (placeAdapter != null) {
                List<JoinRoomInfoModel.SeatUser> list = placeAdapter.getData();
                if (list != null) {
                    for (JoinRoomInfoModel.SeatUser seatUser : list) {
                        if (seatUser.isBindPlaceView()) {
                            // Rebinds only the light and heartbeat state, not the whole seat; the
                            // bound view is cast to HeadPicTitleView.
                            bindXqLight((HeadPicTitleView) seatUser.getRoomPlaceBaseView(), seatUser);
                        }
                    }
                }
            }
        }
    }

    /**
     * Set by the host to learn whether the seat list currently wants a horizontal drag.
     */
    public void setTouchViewListener(RoomInfoHelper.ToggleFlag touchViewListener) {
        this.touchViewListener = touchViewListener;
    }

    /**
     * Clears the GIF and ripple that may remain from the seat a recycled view showed before.
     */
    private void resetHeadView(HeadPicTitleView view) {
        view.hideGif();
        view.refreshRippleView();
    }

    /**
     * Blind-date seat state: the light shows only when the blind state is above 1. The light's
     * actions send request codes 2, 3 and 4 together with this seat's number.
     */
    private void bindXqLight(HeadPicTitleView view, final JoinRoomInfoModel.SeatUser seatUser) {
        XqPlaceLightView lightView = view.getXqPlaceLightView();
        final JoinRoomInfoModel roomInfo = roomData.getRoomData();
        if (roomInfo.getBlindState() <= 1) {
            view.setXqLightVisible(false);
        } else {
            view.setXqLightVisible(true);
        }

        // The heartbeat shows when getRoomTimer().getMicSeat() returns 30, the blind state is at
        // least 4 and this seat's heartbeat flag is not set.
        if (roomData.getRoomTimer().getMicSeat() == 30
                && roomInfo.getBlindState() >= 4 && !seatUser.isHeartbeatFlag()) {
            view.setHeartbeatState(true);
        } else {
            view.setHeartbeatState(false);
        }

        if (lightView != null) {
            lightView.setLightClickListener(new XqPlaceLightView.LightClickListener() {
                @Override
                public void onLeftAction() {
                    // The left action compares this seat against seat 30. It sends code 3 only
                    // when both seats have users and their charm values add up to at least 5200;
                    // otherwise it shows a confirm message or a toast.
                    JoinRoomInfoModel.SeatUser infoBean = roomData.getRoomAction().getMicSeatBean(30);
                    if (infoBean != null) {
                        //双方麦位都有用户
                        if (infoBean.isHasUser() && seatUser.isHasUser()) {
                            // For example, charm values of 3000 and 2200 add up to 5200 and send
                            // the request, while 3000 and 2199 show the encouragement dialog.
                            if (infoBean.getCharmNum() + seatUser.getCharmNum() >= 5200) {
                                roomData.getPkProgress().requestLightAction(seatUser.getSeatNum(), 3, null);
                            } else {
                                ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                                builder.setBottomActionText("您与相亲嘉宾倾慕值小于5200， 继续加油呀~");
                                builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter());
                                DialogManager.showConfirmWithTitle(roomData.getFragmentManager(), builder);
                            }
                        } else {
                            Logger.logDebug(logTag, "burstLight: 用户不全");
                            showCenterToast("交友嘉宾位暂无用户");
                        }
                    } else {
                        showCenterToast("交友嘉宾位暂无用户");
                    }
                }

                @Override
                public void onLightAction(boolean checked) {
                    //灭灯
                    ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder();
                    builder.setBottomActionText(checked ? "确定要灭掉ta的灯吗?" : "确定要灭灯吗?多留一会嘛~");
                    builder.setButtonListener(new ConfirmDialogFragment.ButtonListenerAdapter() {
                        @Override
                        public void onConfirm(ConfirmDialogFragment fragment) {
                            roomData.getPkProgress().requestLightAction(seatUser.getSeatNum(), 4, null);
                        }
                    });
                    DialogManager.showConfirmWithTitle(roomData.getFragmentManager(), builder);
                }

                @Override
                public void onHeartbeatClick(int type) {
                    // The heartbeat type comes from the light view and is forwarded unchanged.
                    roomData.getPkProgress().requestHeartbeat(type, null);
                }

                @Override
                public void onRightAction() {
                    // The right action sends code 2 at once, without a confirm step.
                    roomData.getPkProgress().requestLightAction(seatUser.getSeatNum(), 2, null);
                }
            });
        }

        view.updateXqPlaceBase();

    }

    /**
     * Builds the grid layout helper. A zero colour or margin resource id is skipped, so with zeros
     * the grid has no background colour and no extra vertical padding.
     */
    private TypedViewAdapter<HeadPicTitleView, JoinRoomInfoModel.SeatUser> createMarginAdapter(
            @DimenRes int margin, @ColorRes int bgColor, int spanCount, final List<JoinRoomInfoModel.SeatUser> commonPlaceList) {
        int backgroundColor = 0;
        if (bgColor != 0) {
            backgroundColor = getResources().getColor(bgColor);
        }
        MarginLayoutHelper layoutHelper = LayoutHelperFactory.createGridWithPaddingColor(spanCount, backgroundColor, 0);

        // The same dimension is applied as both top and bottom padding of the grid.
        if (margin != 0) {
            int marginP = getResources().getDimensionPixelSize(margin);
            layoutHelper.setPaddingTop(marginP);
            layoutHelper.setPaddingBottom(marginP);
        }
        return createAdapterWithHelper(commonPlaceList, layoutHelper);
    }

    /**
     * Two-item list dialog for the PK owner. The clicked item's text decides which confirm dialog
     * follows, and the list is dismissed before that dialog opens.
     */
    private void showPkChoiceDialog() {
        final List<String> strings = new ArrayList<>();
        strings.add("加时PK");
        strings.add("结束PK");

        ListDialog.Options options = new ListDialog.Options();
        options.setWidthPercent(0.7f);
        options.setHideTitle(true);
        options.setTitleGravity(AppUtils.dp2px(30));
        options.setButtonGravity(AppUtils.dp2px(15));

        com.ixrivex.common_data.dialog.DialogManager.showCenterListDialogWithDivider(getFragmentManager(), getContext(), options, R.layout.view_item_textview_1,
                strings, new ItemBinder<DialogFragment, String>() {
                    @Override
                    public void bind(final DialogFragment dialog, CommonViewHolder holder, final String item, int position) {
                        ((TextView) holder.findViewTyped(R.id.item_title)).setText(item);
                        holder.itemView.setBackgroundResource(R.drawable.selector_round_rect_pink_m);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismissAllowingStateLoss();
                                // The match is on the exact item text added above, so renaming one
                                // string without the other sends every click to the finish branch.
                                if ("加时PK".equals(item)) {

                                    //加时
                                    DialogManager.showConfirmWithIconAndTexts(getFragmentManager(), "PK加时2分钟?",
                                            R.drawable.bg_bt_ensure, "确定", "取消", new ConfirmDialogFragment.ButtonListenerAdapter() {

                                                @Override
                                                public void onCancel(ConfirmDialogFragment fragment) {
                                                    roomData.getPkProgress().requestPkOvertime(new Consumer<Object>() {
                                                        @Override
                                                        public void accept(Object o) throws Exception {
                                                        }
                                                    });
                                                }
                                            });

                                } else {
                                    //结束当前PK
                                    DialogManager.showConfirmWithIconAndTexts(getFragmentManager(), "结束当前PK?",
                                            R.drawable.bg_bt_ensure, "确定", "取消", new ConfirmDialogFragment.ButtonListenerAdapter() {

                                                @Override
                                                public void onCancel(ConfirmDialogFragment fragment) {
                                                    roomData.getPkProgress().requestPkFinish(new Consumer<Object>() {
                                                        @Override
                                                        public void accept(Object o) throws Exception {
                                                        }
                                                    });
                                                }
                                            });
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Layout that provides the views bound above by id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_room_mid_place;
    }

}
