/*
 * Builds and updates a room screen's top bar: the head image, title, id, type tag and popularity
 * beside the bar's left side, icon buttons on its right, and a flow row of tag chips below. The
 * constructor inflates the place-info layout into topBar and caches its children, so topBar must
 * already be bound when super returns. onHomeInfo fills everything, and most views are created
 * lazily behind null checks, so repeated calls add no duplicates. The hourly rank comes from one
 * Rx request whose result adds a ViewFlipper to the flow row; refreshHoursRank refills it, and
 * detaching cancels a pending request.
 */
package com.lordalix.cn.activity.room.main.top;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.view.MFlowLayout;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.ixrivex.common_data.view.topbar.TopbarView;
import com.lordalix.cn.room.model.HomeRankInfo;
import com.lordalix.cn.room.model.JoinRoomInfoModel;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.helper.RoomViewCreateHelper;
import com.lordalix.cn.activity.room.helper.RoomHomeController;
import com.lordalix.cn.activity.room.main.RoomMidBaseSubView;
import com.lordalix.cn.activity.room.view.rank.RoomRankView;

import java.util.List;

public class RoomMidTopBarNewView extends RoomMidBaseSubView implements RoomTopBarApi {
    @BindView(R.id.cl_parent_new_top)
    ConstraintLayout clContainer;
    private final TextView titleText;
    private final LinearLayout rightContainer;
    private final TextView collectText;
    private final TextView idText;
    private final TextView popularityText;
    @BindView(R.id.topBar)
    TopbarView topBar;
    @BindView(R.id.cl_bottom_view)
    MFlowLayout flowContainer;
    private final CircleImageView headImage;
    private ImageView shadowImage;
    private View charmView;
    private View taskTagView;
    private View dataTagView;
    private final TextView tagText;
    private View broadcastTagView;
    private View extraTagView;
    private View roomIconButton;
    private View rankButton;//排名按钮
    private View placeholderView;
    /**
     * Set once the first hourly-rank result arrives; while non-null it blocks further loads and
     * lets refreshHoursRank work.
     */
    private View hoursRankView;
    private ViewFlipper hoursRankFlipper;
    /**
     * The pending hourly-rank request: null before the first load, disposed on detach, and checked
     * together with hoursRankView to decide whether to load again.
     */
    private Disposable hoursRankDisposable;
    private RoomRankView rankView;
    private TextView hintText;
    private ImageView hoursRankIcon;
    private View musicIcon;

    public RoomMidTopBarNewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with topBar as parent only for its layout params; addLeftView then attaches it,
        // and the text views below are looked up inside it rather than in this view.
        View rightView = LayoutInflater.from(context).inflate(R.layout.view_sub_room_top_bar_place_info, topBar, false);
        topBar.addLeftView(rightView, null);
        rightContainer = rightView.findViewById(R.id.ll_right_container);
        titleText = rightView.findViewById(R.id.tv_title);
        idText = rightView.findViewById(R.id.tv_id);
        popularityText = rightView.findViewById(R.id.tv_popularity);
        collectText = rightView.findViewById(R.id.common_collect);
        shadowImage = rightView.findViewById(R.id.shadow_bg);
        tagText = rightView.findViewById(R.id.tv_tag);
        headImage = rightView.findViewById(R.id.civ_head_portrait);
    }

    /**
     * Sizes the music icon at 42 by 20 dp with a 2 dp left margin.
     */
    private ViewGroup.LayoutParams getMusicLayoutParams() {
        int itemHeight = flowContainer.getMeasuredHeight();
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(AppUtils.dp2px(42), AppUtils.dp2px(20));
        layoutParams.leftMargin = AppUtils.dp2px(2);
        return layoutParams;
    }

    private void onRankButtonClick(View v) {
        roomData.hideSettings();
    }

    private void applyFlowMargin() {
        // The cast requires the flow row's parent to supply margin params; setting the params
        // again makes the 12 dp start margin take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flowContainer.getLayoutParams();
        layoutParams.setMarginStart(AppUtils.dp2px(12));
        flowContainer.setLayoutParams(layoutParams);
    }

    private View createHoursRankItem(String data) {
        // Inflated with no parent, so the line gets its layout params from the ViewFlipper it is
        // added to.
        View rankContentView = LayoutInflater.from(getContext()).inflate(R.layout.flipper_content, null);
        TextView tips1 = rankContentView.findViewById(R.id.rank_hours_content);
        tips1.setText(data);
        return rankContentView;
    }

    //顶部导航栏
    private void bindTopBarListener() {
        topBar.setListener(new TopbarView.EmptyTopbarListener() {
            @Override
            public void onLeftClick() {
                roomData.refreshBadge();
            }
        });
    }

    //房间收藏
    private void initCollectButton() {
        JoinRoomInfoModel.OwnerInfo ownerBean = roomData.getRoomData().getOwnerInfo();
        // A known collect state decides visibility locally: the button shows only when the room is
        // not collected yet.
        if (ownerBean.isCollectInit()) {
            setCollectVisible(!ownerBean.isCollectRoom());
        } else {
            // Otherwise the server is asked by room name; a not-collected answer shows the button
            // and stores state 0, a collected answer stores 1 and leaves visibility as it was.
            RequestKt.request(ApiFactory.getSessionApi().getCollectionState(roomData.getRoomName()), object -> {
                boolean isCollect = object.getBoolean("hasCollection");
                if (!isCollect) {
                    setCollectVisible(true);
                    roomData.getRoomRankInfo().setCollectRoomState(0);
                } else {
                    roomData.getRoomRankInfo().setCollectRoomState(1);
                }
                // The callback has to return a value; null is returned as no result is used.
                return null;
            });
        }
        collectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                roomData.addFooterView(v);
            }
        });
    }

    //基础数据
    private void bindPlaceInfo(RoomHomeController helper) {
        String idValue = helper.getHomeInfo().getHomeNumber();

        String typeString = helper.getHomeInfo().getHomeTypeName();
        tagText.setText(typeString);

        // taskTagView is created by setRoomNotice, which onHomeInfo runs first; its initial text
        // "1" is replaced with the home charm.
        if (taskTagView != null) {
            if (taskTagView instanceof TextView) {
                String hotExtent = helper.getRoomData().getHomeCharm();
                ((TextView) taskTagView).setText(hotExtent);
            }
        }
        idText.setText(idValue);
    }

    private void addIconButton() {
        // The rank button is added before the room icon; both are guarded so repeated onHomeInfo
        // calls add each only once.
        addRankButton();
        if (roomIconButton == null) {
            roomIconButton = topBar.addRightIconSimple(R.mipmap.room_icon12, view -> onIconClick(view));
        }
    }

    private void initTopBarViews() {
        addIconButton();
        initCollectButton();
        // Loads only when no rank view exists yet and no request is pending, that is, none was
        // started or the last one was disposed.
        if (hoursRankView == null && (hoursRankDisposable == null || hoursRankDisposable.isDisposed())) {
            loadHoursRank();
        }
    }

    private void fillRankFlipper(HomeRankInfo rankInfo) {
        // Rank "-1" means unranked: one line and no flipping. Otherwise two lines are added, e.g.
        // rank "3" with difference 1500 gives "小时榜第3名" and "距离前一名" followed by
        // formatRankNumber(1500).
        if ("-1".equals(rankInfo.getRankValue())) {
            hoursRankFlipper.addView(createHoursRankItem("小时榜未上榜"));
        } else {
            hoursRankFlipper.addView(createHoursRankItem("小时榜第" + rankInfo.getRankValue() + "名"));
            String rankDesc = "距离前一名" + formatRankNumber(rankInfo.getDifferenceValue());
            hoursRankFlipper.addView(createHoursRankItem(rankDesc));
            // First place does not flip, so the flipper keeps showing its first line, the rank.
            if (!"1".equals(rankInfo.getRankValue())) {
                hoursRankFlipper.startFlipping();
            }
        }
    }

    private void onIconClick(View v) {
        roomData.refreshBadge();
    }

    @SuppressLint("CheckResult")
    private void loadHoursRank() {
        // Skipped while roomData is not set; the disposable is kept so detaching can cancel the
        // request and later checks can tell whether one is pending.
        if (roomData != null) {
            hoursRankDisposable = ApiFactory.getSessionApi().getHourRank(roomData.getRoomName()).compose(RequestTransformer.defaultSingleTransformer())
                    .subscribe(new Consumer<HomeRankInfo>() {
                @Override
                public void accept(HomeRankInfo homeRankInfo) throws Exception {
                    // Each success inflates a new rank view and adds it to the flow row.
                    setHoursRank(homeRankInfo);
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Retries only when an earlier request was disposed before a rank view was built, such as
        // one cancelled on detach; a load that never started is left to onHomeInfo.
        if (hoursRankView == null && hoursRankDisposable != null && hoursRankDisposable.isDisposed()) {
            loadHoursRank();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending request so its result does not add views to a detached bar; the
        // disposed state then lets onAttachedToWindow retry.
        if (hoursRankDisposable != null && !hoursRankDisposable.isDisposed()) {
            hoursRankDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    private void addCharmView() {
        JoinRoomInfoModel.SeatUser ownerBean = roomData.getRoomAction().getOwnerBean();
        // Without an owner seat user no charm chip is added; the case is only logged.
        if (ownerBean == null) {
            Logger.logFile("BaseView", "setOwnerCharm: ownerBean == null");
            return;
        }
        //魅力值
        if (charmView == null) {
            // The chip is created only once, with the charm count passed through formatRankNumber.
            String richValue = formatRankNumber(ownerBean.getCharmNum());
            charmView = RoomViewCreateHelper.createTagItemAt(0, flowContainer,
                    R.drawable.layer_room_start_heart_icon, R.drawable.shape_room_top_icon_bg, richValue, null);
        }
    }

    private void onHoursRankClick(HomeRankInfo info, View v) {
        if (roomData != null) {
            roomData.showNotice(info.getHourRankUrl());
        }
    }

    //负数按绝对值使用另一种格式
    @NonNull
    private String formatRankNumber(int differenceValue) {
        // Zero and positive values use formatWanCount; e.g. -200 is formatted by
        // formatSignedCount(200).
        return differenceValue < 0 ? AppConfig.NumberFormatter.formatSignedCount(Math.abs(differenceValue)) : AppConfig.NumberFormatter.formatWanCount(differenceValue);
    }

    private void setHoursRank(HomeRankInfo info) {
        // Each call inflates a fresh flipper and appends it to the flow row; assigning
        // hoursRankView blocks later loads and enables refreshHoursRank.
        hoursRankView = LayoutInflater.from(getContext()).inflate(R.layout.flipper_room_hours_rank, null);
        hoursRankFlipper = hoursRankView.findViewById(R.id.rank_hours_view_flipper);
        fillRankFlipper(info);
        flowContainer.addView(hoursRankView);
        // The listener keeps this first info object, so refreshHoursRank does not change which
        // hour-rank URL opens.
        hoursRankView.setOnClickListener(v -> onHoursRankClick(info, v));
    }

    //房间公告
    private void setRoomNotice(RoomHomeController roomHomeController) {
        if (broadcastTagView == null) {
            // The listener reads the broadcastTagView field at layout time; before that field is
            // set, indexOfChild returns -1 and neither branch runs.
            flowContainer.setLayoutListener(new MFlowLayout.LayoutListener() {
                @Override
                public void onLayoutChanged(ViewGroup viewGroup) {
                    int index = viewGroup.indexOfChild(broadcastTagView);
                    // A broadcast chip after other chips gets the 5 dp dimension as left margin;
                    // one in first position gets 10 dp.
                    if (index > 0) {
                        ViewGroup.LayoutParams layoutParams = broadcastTagView.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = getDimensionPixelSize2(R.dimen.common_margin_5dp);
                            broadcastTagView.setLayoutParams(layoutParams);
                        }
                    } else if (index == 0) {
                        ViewGroup.LayoutParams layoutParams = broadcastTagView.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin = AppUtils.dp2px(10);
                            broadcastTagView.setLayoutParams(layoutParams);
                        }
                    }
                }
            });

            // The "23ms" and "1" texts are only initial values; setLatencyText and bindPlaceInfo
            // replace them.
            dataTagView = RoomViewCreateHelper.createTagViewFirst(flowContainer,
                    AppUtils.dp2px(20),
                    R.mipmap.room_tag_shuju, R.drawable.shape_room_top_icon_bg, -1,
                    "23ms", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            taskTagView = RoomViewCreateHelper.createTagViewFirst(flowContainer,
                    AppUtils.dp2px(20),
                    R.mipmap.room_tag_renwu, R.drawable.shape_room_top_icon_bg, -1,
                    "1", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
            // Assigned last, so a non-null broadcastTagView marks that all three chips and the
            // listener exist; later calls only reset its text.
            broadcastTagView = RoomViewCreateHelper.createTagViewFirst(flowContainer,
                    AppUtils.dp2px(20),
                    R.mipmap.room_tag_guangbo, R.drawable.shape_room_top_icon_bg, -1,
                    "公告", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            roomHomeController.refreshMembers();
                        }
                    });
        } else {
            if (broadcastTagView instanceof TextView) {
                //房间公告
                ((TextView) broadcastTagView).setText("公告");
            }
        }
    }

    @Override
    public void refreshHoursRank(HomeRankInfo v) {
        // Does nothing until the first load has built the flipper.
        if (hoursRankView == null) return;
        // Stopping and clearing first keeps lines from piling up and stops flipping when the new
        // rank is first place or unranked.
        hoursRankFlipper.stopFlipping();
        hoursRankFlipper.removeAllViews();
        fillRankFlipper(v);
    }

    @Override
    public void onHomeInfo(RoomHomeController helper) {
        super.onHomeInfo(helper);
        String url = helper.getHomeInfo().getHomeHead();
        AppUtils.loadImageDefault(getContext(), url, headImage);
        // Must run before bindPlaceInfo, which writes into the taskTagView created here.
        setRoomNotice(helper);
        initTopBarViews();
        updateTitle();
        bindPlaceInfo(helper);
        setCharmInfo(helper.getRoomData().getHomeCharm());
    }

    @Override
    public void updateTitle() {
        String title = roomData.getHomeInfo().getHomeName();
        titleText.setText(AppUtils.truncateText(title, 18));
    }

    @Override
    public void addRankButton() {
        if (rankButton == null) {
            rankButton = topBar.addRightIconSimple(R.mipmap.room_top_bangdan, view -> onRankButtonClick(view));
        }
    }

    @Override
    public void postLayoutRefresh(boolean v) {
        // Posted to the flow row so the change runs after pending layout work; adding and removing
        // are both guarded, so repeated calls with the same flag change nothing.
        flowContainer.post(new Runnable() {
            @Override
            public void run() {
                // The music icon opens the music panel (page 8) while the user may play music.
                if (v && musicIcon == null) {
                    musicIcon = RoomViewCreateHelper.createMusicIcon(getContext(), flowContainer, getMusicLayoutParams(), R.mipmap.music_begin, roomData);
                } else if (!v && musicIcon != null) {
                    flowContainer.removeView(musicIcon);
                    musicIcon = null;
                }
            }
        });
    }

    @Override
    public void updateRankList(List<RankItem.UserInfo> list) {

    }

    @Override
    public void addTopBarIcon(@DrawableRes int v, View.OnClickListener listener) {
        topBar.addRightIconSimple(v, listener);
    }

    @Override
    public void setCollectVisible(boolean v) {
        if (collectText != null) {
            // GONE also frees the space the collect button took in the place-info row.
            collectText.setVisibility(v ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLatencyText(String latency) {
        if (dataTagView != null && dataTagView instanceof TextView) {
            // latency must not be null; an empty string keeps the current text, and e.g. "45"
            // shows "45ms".
            if (!latency.equals("")) {
                ((TextView) dataTagView).setText(latency + "ms");
            }
        }
    }

    @Override
    public void setOrderCount(int num) {
        setOrderNum(num);
    }

    @Override
    public void setPlaceViewGameStatus(int status) {
        int templateId = roomData.getHomeInfo().getTemplateId();
        // pid 16 returns before any template check.
        if (roomData.getHomeInfo().getPid() == 16) {
            return;
        }
        if (templateId == 4 ||
                templateId == 6 ||
                templateId == 7 ||
                templateId == 3) {
        } else if (templateId == 8) {

        }
    }

    @Override
    public void setCharmInfo(String value) {
        // null is treated as empty; the value goes through formatWCountString and then the
        // hot_extent format string.
        String popularity = value == null ? "" : value;
        String rank = AppConfig.NumberFormatter.formatWCountString(popularity);
        popularityText.setText(getFormattedString(R.string.hot_extent, rank));
    }

    @Override
    public void setFlowLayoutVis(boolean v) {
        flowContainer.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRoomSeatCount(int count) {

    }

    @Override
    public void applyTemplateStyle() {
        int templateId = roomData.getHomeInfo().getTemplateId();
        // Only template 4 changes the shadow: 50 by 50 dp, with 2 and 15 passed to
        // ViewUtils.setMargin; other templates keep the layout's values.
        if (templateId == 4) {
            ViewUtils.setSize(shadowImage, AppUtils.dp2px(50), AppUtils.dp2px(50));
            ViewUtils.setMargin(shadowImage, 2, 15);
        }
    }

    @Override
    public void resetState() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_top_bar_new;
    }

    @Override
    public View getView() {
        // Returns this view itself, so callers holding only RoomTopBarApi can place it in a
        // layout.
        return this;
    }

    public void setOrderNum(int size) {
    }
}
