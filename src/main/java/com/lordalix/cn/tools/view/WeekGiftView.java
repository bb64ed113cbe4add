/*
 * Displays a user's gift wall. It requests the wall data for a user id, then shows either a
 * best-feeder section with up to six gifts or an empty placeholder, plus a grid of up to four lit
 * gifts. loadFeedHome and loadFeedHomeByUser both store the UserInfo2 model before making the
 * request, because showLightWall does nothing while model is null. Only loadFeedHomeByUser keeps
 * the response in the feedHomeInfo field. The join-room and avatar clicks read that field, so they
 * act only after that path has delivered data. The skip button simply forwards to the
 * GifWallListener.
 */
package com.lordalix.cn.tools.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.ext_kt.RequestKt;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.user.WeekGifAdapter;
import com.lordalix.cn.activity.user.gift.GifWallAdapter;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.helper.LifeCycleHelper;
import com.lordalix.cn.model.user3.UserInfo2;

/**
 * 礼物墙
 */
public class WeekGiftView extends BaseView {

    @BindView(R.id.join_room)
    ImageView joinRoom;//进入直播间
    @BindView(R.id.weeks_gif_empty_wall_cl)
    ConstraintLayout weeksEmptyGifWallCl;//空布局
    @BindView(R.id.rank_user_head)
    CircleImageView rankUserHead;
    @BindView(R.id.rank_user_name)
    TextView rankUserName;
    @BindView(R.id.weeks_gif_wall_rv)
    RecyclerView weeksGifWallRv;
    @BindView(R.id.weeks_gif_wall_cl)
    ConstraintLayout weeksGifWallCl;
    @BindView(R.id.gif_wall_rv)
    RecyclerView gifWallRv;
    @BindView(R.id.cl_top_1)
    View viewTop;
    @BindView(R.id.gif_wall_count)
    TextView gifWallCount;
    @BindView(R.id.gif_wall_title)
    TextView gifWallTitle;

    private WeekGifAdapter feederAdapter;
    private GifWallAdapter lightAdapter;
    /**
     * Holds the last response from loadFeedHomeByUser. The click handlers return early while it is
     * null.
     */
    private UserInfo2.FeedHomeInfo feedHomeInfo;
    private UserInfo2 model;

    public WeekGiftView(@NonNull Context context) {
        super(context);
    }

    public WeekGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gif_wall;
    }

    @OnClick({R.id.join_room, R.id.rank_user_head, R.id.skip_gif_wall})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.join_room:
                if (feedHomeInfo == null) {
                    return;
                }

                // Outside a room and with no float view, the room opens directly. Otherwise a
                // confirm dialog asks first, and feedHomeInfo is read again when the user
                // confirms.
                if (!LifeCycleHelper.getInstance2().isInRoom() && !LifeCycleHelper.getInstance2().hasFloatView()) {
                    RoomActivity.enterRoomById(String.valueOf(feedHomeInfo.getFeedHomeId()));
                } else {
                    DialogManager.showConfirmWithIconAndTexts(getFragmentManager(),
                            "确认跳转到其它房间", R.drawable.enable_main_color_awj_dis_70_alpha,
                            "取消", "确认", new ConfirmDialogFragment.ButtonListenerAdapter() {
                                @Override
                                public void onConfirm(ConfirmDialogFragment dialog) {
                                    RoomActivity.enterRoomById(String.valueOf(feedHomeInfo.getFeedHomeId()));
                                }
                            });
                }

                break;
            case R.id.rank_user_head:
                if (feedHomeInfo != null) {
                    // Opens the best feeder's profile, passing their id under the key user_id.
                    RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity",
                            Pair.create("user_id", feedHomeInfo.getBestFeeder().getUserInfo().getUserId()));
                }
                break;
            case R.id.skip_gif_wall:
                if (gifWallListener != null) {
                    gifWallListener.onSkipClick();
                }
                break;
        }
    }

    public void loadFeedHome(UserInfo2 model) {
        if (model == null) {
            return;
        }
        this.model = model;
        gifWallTitle.setTextColor(getResources().getColor(R.color.color_666));
        // The callback parameter shadows the feedHomeInfo field, so this path leaves the field
        // unchanged.
        RequestKt.request(ApiFactory.getAccountApi().getUserGiftWall(model.getUserId()),
                new Function1<UserInfo2.FeedHomeInfo, Unit>() {
                    @Override
                    public Unit invoke(UserInfo2.FeedHomeInfo feedHomeInfo) {
                        // For example, a light count of 7 gives 已点亮礼物(7).
                        gifWallCount.setText(String.format("已点亮礼物(%d)", feedHomeInfo.getLightNum()));
                        if (feedHomeInfo.isHasFeeder()) {
                            showBestFeeder(feedHomeInfo);
                        }
                        // Passing true means showLightWall hides the best-feeder section again
                        // whenever the light list is present.
                        showLightWall(true, feedHomeInfo);
                        return null;
                    }
                });
    }

    public void loadFeedHomeByUser(UserInfo2 model, String userId) {
        if (model == null) {
            return;
        }
        this.model = model;
        RequestKt.request(ApiFactory.getAccountApi().getUserGiftWall(userId),
                feedHomeInfo -> WeekGiftView.this.bindFeedHome(userId, feedHomeInfo));
    }

    /**
     * Returns null as the Unit result that the Kotlin callback type expects.
     */
    private Unit bindFeedHome(String userId, UserInfo2.FeedHomeInfo feedHomeInfo) {
        this.feedHomeInfo = feedHomeInfo;
        gifWallCount.setText(String.format("已点亮礼物(%d)", feedHomeInfo.getLightNum()));

        if (feedHomeInfo.isHasFeeder()) {
            showBestFeeder(feedHomeInfo);
        } else {
            showEmptyGifWall(userId, feedHomeInfo.getFeedHomeId());
        }

        // A light count of zero skips the grid, so any grid set up earlier stays as it was.
        if (feedHomeInfo.getLightNum() != 0) {
            showLightWall(false, feedHomeInfo);
        }
        return null;
    }

    /**
     * 显示最佳守护
     */
    private void showBestFeeder(UserInfo2.FeedHomeInfo feedHomeInfo) {
        weeksGifWallCl.setVisibility(View.VISIBLE);
        weeksEmptyGifWallCl.setVisibility(View.GONE);
        // -1 is the colour int with all bits set, which is opaque white.
        rankUserHead.setBorderColor(-1);
        rankUserHead.setBorderWidth(1);
        rankUserName.setText(feedHomeInfo.getBestFeeder().getUserInfo().getNickname());
        AppUtils.loadImageDefault(getContext(), feedHomeInfo.getBestFeeder().getUserInfo().getAvator(), rankUserHead);

        //最佳守护礼物
        if (feedHomeInfo.getBestFeeder() != null && feedHomeInfo.getBestFeeder().getFeedList() != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 6);
            // Caps the grid at one row of six. For example, a list of 9 gifts is cut with
            // subList(0, 6), a view on the first six.
            if (feedHomeInfo.getBestFeeder().getFeedList().size() > 6) {
                feederAdapter = new WeekGifAdapter(feedHomeInfo.getBestFeeder().getFeedList().subList(0, 6));
            } else {
                feederAdapter = new WeekGifAdapter(feedHomeInfo.getBestFeeder().getFeedList());
            }
            weeksGifWallRv.setLayoutManager(layoutManager);
            weeksGifWallRv.setAdapter(feederAdapter);
        }
    }

    /**
     * 显示空的礼物墙
     */
    private void showEmptyGifWall(String userId, long feedHomeId) {
        weeksEmptyGifWallCl.setVisibility(View.VISIBLE);
        weeksGifWallCl.setVisibility(View.GONE);
        // The join button appears only when the feed home id is not 0 and the wall belongs to
        // someone other than the id from DbHelper.getUserId2().
        joinRoom.setVisibility(feedHomeId == 0 ? View.GONE : View.VISIBLE);
        if (DbHelper.getUserId2().equals(userId)) {
            joinRoom.setVisibility(View.GONE);
        }
    }

    /**
     * 显示最多4个点亮的礼物图标
     */
    private void showLightWall(boolean isEmpty, UserInfo2.FeedHomeInfo feedHomeInfo) {
        if (model == null) {
            return;
        }
        if (feedHomeInfo.getLightList() != null) {
            // Uses the same capping as the best-feeder grid, but with four columns: 5 lit gifts
            // become the first 4.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            if (feedHomeInfo.getLightList().size() > 4) {
                lightAdapter = new GifWallAdapter(feedHomeInfo.getLightList().subList(0, 4));
            } else {
                lightAdapter = new GifWallAdapter(feedHomeInfo.getLightList());
            }
            gifWallRv.setLayoutManager(layoutManager);
            gifWallRv.setAdapter(lightAdapter);

            // In the isEmpty case the lit-gift area is forced visible and an inflated empty layout
            // is set on the adapter, which shows it when the list has no items.
            if (isEmpty) {
                weeksGifWallCl.setVisibility(View.GONE);
                viewTop.setVisibility(View.VISIBLE);
                gifWallRv.setVisibility(View.VISIBLE);
                View voidView = LayoutInflater.from(getContext()).inflate(R.layout.empty_gif_wall, null);
                lightAdapter.setEmptyView(voidView);
            }
        }
    }

    /**
     * 礼物墙跳转回调
     */
    private GifWallListener gifWallListener;

    /**
     * When no listener is set, skip taps are ignored.
     */
    public void setGifWallListener(GifWallListener gifWallListener) {
        this.gifWallListener = gifWallListener;
    }

    public interface GifWallListener {
        void onSkipClick();
    }
}
