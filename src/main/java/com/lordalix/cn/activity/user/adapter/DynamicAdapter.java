/*
 * Binds a feed of user posts into a list, with one row layout per item type: text, image and
 * video. convert always fills the shared header and footer through bindDynamicInfo, then adds the
 * image grid or the video player for those types. Click handlers set during binding call account
 * API endpoints. On success they change the DynamicItem in place and update the views they were
 * given, so the model and the visible row stay in step until the next rebind. Deleting a post
 * removes it from the adapter data and refreshes the whole list. The fragmentManager and pageType
 * given at construction host every dialog and decide which follow and profile actions appear.
 */
package com.lordalix.cn.activity.user.adapter;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import cn.jzvd.Jzvd;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.lordalix.cn.dialog.DialogManager;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.SensitiveWordFilter;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.view.MFlowLayout;
import com.ixrivex.common_data.view.expandable.ExpandableTextView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.main.page.dynamicsub.DynamicActionPopup;
import com.lordalix.cn.activity.main.page.dynamicsub.DynamicJzvd;
import com.lordalix.cn.activity.main.page.dynamicsub.DynamicPicView;
import com.lordalix.cn.activity.main.page.dynamicsub.TopicDetailActivity;
import com.lordalix.cn.activity.report.ReportActivity;
import com.lordalix.cn.activity.room.dialog.GiftDialogExt;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.CommentDialog;
import com.lordalix.cn.helper.PlaybackTracker;
import com.lordalix.cn.dynamic.CharmStats;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.lordalix.cn.user.DbHelper;

import java.text.ParseException;
import java.util.List;

/**
 * Multi-type adapter: the view type of each row comes from its DynamicItem and selects one of the
 * layouts registered in the constructors.
 */
public class DynamicAdapter extends BaseMultiItemQuickAdapter<DynamicItem, BaseViewHolder> {
    /**
     * Host for the bottom menu, confirm and comment dialogs opened from any row, and for the gift
     * dialog.
     */
    private FragmentManager fragmentManager;
    private DynamicActionPopup itemListener;
    /**
     * Defaults to 0 when the two-argument constructor is used. When it is 1, the follow button
     * stays hidden for unfollowed authors and tapping the head opens no profile; only 0 opens the
     * profile page.
     */
    private int pageType = 0;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicItem item) {
        // Types 1 and 2 share the image layout and binder, and type 3 adds the video player. Every
        // branch, including the default, binds the common info first.
        switch (baseViewHolder.getItemViewType()) {
            case 0:
                bindDynamicInfo(baseViewHolder, item);
                break;
            case 1:
            case 2:
                bindDynamicInfo(baseViewHolder, item);
                bindImages(baseViewHolder, item);
                break;
            case 3:
                bindDynamicInfo(baseViewHolder, item);
                bindVideo(baseViewHolder, item);
                break;
            default:
                bindDynamicInfo(baseViewHolder, item);
                break;
        }
    }


    /**
     * Static so the static showMoreMenu can call it, which is why the context is passed in. The
     * item and views change only after the server accepts the follow: the flag is set and the
     * label and icon passed in are hidden.
     */
    @SuppressLint("CheckResult")
    private static void followUser(TextView likeOrComm, ImageView imgLike, DynamicItem item, Context context) {
        ApiFactory.getAccountApi().addFollow(item.getUserId()).compose(RequestTransformer.singleWithContext(context)).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object o) throws Exception {
                item.setFollow(true);
                likeOrComm.setVisibility(View.GONE);
                imgLike.setVisibility(View.GONE);
            }
        });
    }


    /**
     * The same endpoint is called for both like and unlike, and the local state flips only on
     * success. Example: liked with count 1 becomes unliked with count 0, and the label then shows
     * the placeholder word instead of "0".
     */
    @SuppressLint("CheckResult")
    private void toggleLike(TextView tvLike, ImageView imgLike, DynamicItem item) {
        ApiFactory.getAccountApi().supportDynamic(Integer.valueOf(item.getId())).compose(RequestTransformer.singleWithFlag(mContext, false)).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object o) throws Exception {
                item.setFabulous(!item.isFabulous());
                if (item.isFabulous()) {
                    imgLike.setImageResource(R.mipmap.external_icon15);
                } else {
                    imgLike.setImageResource(R.mipmap.external_icon16);
                }
                if (item.isFabulous()) {
                    item.setSupportCount(item.getSupportCount() + 1);
                } else {
                    item.setSupportCount(item.getSupportCount() - 1);
                }
                // A zero count shows the placeholder word, matching the text set in
                // bindDynamicInfo.
                tvLike.setText(item.getSupportCount() == 0 ? "点赞" : String.valueOf(item.getSupportCount()));

            }
        });
    }
    /**
     * Shows a bottom list built from the actions varargs and dispatches on the chosen label
     * string, so callers must pass labels that match the case strings exactly. tvLike and imgLike
     * are only used by the follow action, as the views to hide after a follow succeeds. observer
     * receives the delete result.
     */
    public static void showMoreMenu(FragmentManager fragmentManager, Context context, String userId, String id, SimpleObserver<Object> observer, TextView tvLike, ImageView imgLike, DynamicItem item, String... actions) {
        DialogManager.showBottomArrayDialog(fragmentManager, new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String selected) {
                switch (selected) {
                    case "关注":
                        followUser(tvLike, imgLike, item, context);
                        break;
                    case "删除":
                        // Deletion needs a second confirmation; only onConfirm sends the request,
                        // and the caller's observer then removes the row.
                        DialogManager.showConfirmWithIconTexts(fragmentManager, "删除该条动态", "取消", "删除", R.drawable.shape_dialog_ensure, new ConfirmDialogFragment.ButtonListenerAdapter() {
                            @Override
                            public void onConfirm(ConfirmDialogFragment confirmDialogFragment) {
                                super.onConfirm(confirmDialogFragment);
                                ApiFactory.getAccountApi().deleteDynamic(id)
                                        .compose(RequestTransformer.transformDefault())
                                        .subscribe(observer);
                            }
                        });
                        break;
                    case "举报":
                        // Both ids must parse as integers. A NumberFormatException is logged and
                        // no report screen opens.
                        try {
                            Intent intent = new Intent(context, ReportActivity.class);
                            intent.putExtra("report_upload_id", Integer.parseInt(id));
                            intent.putExtra("report_type", 3);
                            intent.putExtra("report_userId", Integer.valueOf(userId));
                            context.startActivity(intent);
                        } catch (NumberFormatException e) {
                            Logger.logWarn(BaseQuickAdapter.TAG, "onItemClick: ", e);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, actions);
    }


    /**
     * The comment dialog's input is handed to postComment together with this row's comment-count
     * view, so a successful post updates that view.
     */
    @SuppressLint("CheckResult")
    private void showCommentDialog(FragmentManager fragmentManager, TextView tvComment, DynamicItem item) {
        DialogManager.showCommentDialogSimple(fragmentManager, 100, "快来评论吧", String.format("评论 %s :", item.getNickname()), (commentDialog, inputText) -> postComment(item, tvComment, commentDialog, inputText));
    }


    /**
     * Does nothing when the item has no banner. Otherwise it fills the banner views, hides the
     * remark view when the remark is empty, and makes the whole row open the detail page.
     * Integer.valueOf throws if the item id is not numeric.
     */
    private void bindFishBoss(BaseViewHolder helper, DynamicItem item) {
        DynamicItem.Banner2 banner = item.getFishBoss();
        if (banner == null) return;
        ExpandableTextView tvInfo = helper.getView(R.id.tv_info);
        TextView title = helper.getView(R.id.title);
        TextView tv_no = helper.getView(R.id.tv_no);
        ImageView iv_head = helper.getView(R.id.iv_head);
        View head = helper.getView(R.id.cl_mid);
        AppUtils.loadImageDefault(mContext, banner.getImg(), iv_head);
        if (TextUtils.isEmpty(banner.getRemark())) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setContent(banner.getRemark());
        }
        title.setText(banner.getTitle());
        // The title gets a drawable loaded from the banner's attribute URL, sized 33 by 16.
        ViewUtils.setTextDrawable(title, banner.getAttrUrl(), 33, 16);
        tv_no.setText(String.format("交易截止时间：%s", banner.getStopTime()));
        helper.itemView.setOnClickListener(v -> RouterBaseManager.navigateByPathWithPairs("/module/DynamicDetailActivity", Pair.create("dynamic_id", Integer.valueOf(item.getId()))));
        head.setOnClickListener(view -> {
        });

    }


    /**
     * Fills the views shared by all layouts and re-registers every click listener on each bind, so
     * the lambdas capture the item now shown rather than the one a recycled holder showed before.
     * Some views, such as the hot background and the expandable text, are missing in some layouts
     * and are null-checked.
     */
    private void bindDynamicInfo(BaseViewHolder helper, DynamicItem item) {

        ConstraintLayout constraintLayout = helper.getView(R.id.plaza_ll);
        ImageView imgFlag = helper.getView(R.id.dynamic_hot);
        UserImageSvgaView userImageSvgaView = helper.getView(R.id.room_avatar);
        View hotDynamicBg = helper.getView(R.id.hot_dynamic_bg);
        CircleImageView headImg = helper.getView(R.id.head_img);
        ImageView roomGif = helper.getView(R.id.room_gif);
        ImageView room2Gif = helper.getView(R.id.room2_gif);
        TextView nickName = helper.getView(R.id.nick_name);
        UserLabelView userLabelView = helper.getView(R.id.user_label_view);
        TextView dynamicFocus = helper.getView(R.id.focus_dynamic);
        ImageView imgFocus = helper.getView(R.id.focus_dynamic_gif);
        ImageView imgMore = helper.getView(R.id.dynamic_more);
        ExpandableTextView expandableTextView = helper.getView(R.id.expandable_tv);
        TextView tvTime = helper.getView(R.id.time);
        LinearLayout layoutLike = helper.getView(R.id.linear_like);
        TextView tvLike = helper.getView(R.id.tv_like);
        ImageView imgLike = helper.getView(R.id.img_like);
        LinearLayout layoutComm = helper.getView(R.id.linear_comm);
        TextView tvComm = helper.getView(R.id.tv_like_comm);
        ImageView imgSend = helper.getView(R.id.item_dynamic_hi);
        ImageView imgDel = helper.getView(R.id.item_del_dynamic);
        MFlowLayout flowLayout = helper.getView(R.id.item_flow_layout);
        LinearLayout linearTopRoom = helper.getView(R.id.top_room_in_ll);
        ImageView imgTopRoom = helper.getView(R.id.top_room_in_img);
        LinearLayout llTime = helper.getView(R.id.like_comment_time_rl);
        // The hot marker is only toggled when this layout has the background view; imgFlag is used
        // without a check in both branches, so it must exist whenever hotDynamicBg does.
        if (item.isTopHot() && hotDynamicBg != null) {
            imgFlag.setVisibility(View.VISIBLE);
            hotDynamicBg.setVisibility(View.VISIBLE);
        } else {
            if (hotDynamicBg != null) {
                imgFlag.setVisibility(View.GONE);
                hotDynamicBg.setVisibility(View.GONE);
            }
        }
        // The framed avatar is hidden when its URL is empty. The plain head image below is loaded
        // from a different getter.
        if (item.getAvatar().isEmpty()) {
            userImageSvgaView.setVisibility(View.GONE);
        } else {
            userImageSvgaView.setVisibility(View.VISIBLE);
            userImageSvgaView.setImageUrl(item.getAvatar());
        }
        item.getAvatar();

        AppUtils.loadImageDefault(mContext, item.getAvator(), headImg);
        AppUtils.loadImageDefault(mContext, R.mipmap.external_icon14, roomGif);
        AppUtils.loadImageDefault(mContext, R.mipmap.living_color2, room2Gif);
        int sex = item.getSex();
        int age = item.getAge();
        String level = item.getGradeIcon();
        String guardName = item.getNobleId();
        String nameplate = item.getNameplate();
        userLabelView.setNameplateLabels(sex, age, level, guardName, nameplate);
        userLabelView.setMedal(item.getAndroidMedalImg());
        // A locally stored remark for this user replaces the nickname when it is not empty.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserId()))) {
            nickName.setText(item.getNickname());
        } else {
            nickName.setText(DbHelper.getRemarkByUserId(item.getUserId()));
        }
        tvLike.setText(item.getSupportCount() == 0 ? "点赞" : String.valueOf(item.getSupportCount()));
        // A zero comment count shows the placeholder word; other counts go through formatCountPlus
        // with a limit of 99.
        tvComm.setText(item.getCommentCount() == 0 ? "评论" : AppUtils.formatCountPlus(item.getCommentCount(), 99));

        if (item.isLive()) {
            roomGif.setVisibility(View.VISIBLE);
            room2Gif.setVisibility(View.VISIBLE);
        } else {
            roomGif.setVisibility(View.GONE);
            room2Gif.setVisibility(View.GONE);
        }
        // Own posts hide the greeting and follow buttons and show delete. For other posts the
        // greeting button shows, and the follow button shows only when the author is not followed
        // and pageType is not 1.
        if (item.isOwn()) {
            imgSend.setVisibility(View.GONE);
            dynamicFocus.setVisibility(View.GONE);
            imgDel.setVisibility(View.VISIBLE);
        } else {
            imgDel.setVisibility(View.GONE);
            imgSend.setVisibility(View.VISIBLE);
            if (item.isFollow()) {
                dynamicFocus.setVisibility(View.GONE);
            } else {
                if (pageType == 1) {
                    dynamicFocus.setVisibility(View.GONE);
                } else {
                    dynamicFocus.setVisibility(View.VISIBLE);

                }
            }

        }

        // bindDynamic is called before setContent, so the text view already holds the item when it
        // lays out the content.
        if (TextUtils.isEmpty(item.getContent()) && expandableTextView != null) {
            expandableTextView.setVisibility(View.GONE);
        } else {
            if (expandableTextView != null) {
                expandableTextView.setVisibility(View.VISIBLE);
                expandableTextView.bindDynamic(item);
                expandableTextView.setContent(item.getContent());
            }

        }

        // On ParseException the raw createTime string is shown instead of the formatted time.
        try {
            tvTime.setText(TimeUtils.formatDayTime(TimeUtils.parseDateTime(item.getCreateTime()), false));
        } catch (ParseException e) {
            tvTime.setText(item.getCreateTime());
            e.printStackTrace();
        }

        if (item.isFabulous()) {
            imgLike.setImageResource(R.mipmap.external_icon15);
        } else {
            imgLike.setImageResource(R.mipmap.external_icon16);
        }
        // A dynamicHomeId of 0 means no linked room: the room strip is hidden and the time row
        // layout is reset. Both branches set the layout because a recycled holder keeps the
        // alignment from its previous row.
        if (item.getDynamicHomeId() == 0) {
            linearTopRoom.setVisibility(View.GONE);
            ViewUtils.resetLayout(llTime);
        } else {

            ViewUtils.alignToView(dynamicFocus, llTime);
            linearTopRoom.setVisibility(View.VISIBLE);
            if (AppUtils.getInstance().isDarkMode()) {
                AppUtils.loadImageDefault(mContext, R.mipmap.living_color, imgTopRoom);
            } else {
                AppUtils.loadImageDefault(mContext, R.mipmap.living_color2, imgTopRoom);
            }
        }
        // Old chips are removed before adding new ones; otherwise a recycled row would keep the
        // previous post's topics. Each chip captures its own topicId for its click handler.
        if (item.getTopics() != null && !item.getTopics().isEmpty()) {
            flowLayout.removeAllViews();
            for (int i = 0; i < item.getTopics().size(); i++) {
                View mFlowView = LayoutInflater.from(mContext).inflate(R.layout.dynamic_sub_view_lab, null);
                TextView labTv = mFlowView.findViewById(R.id.lab_tv);
                LinearLayout.LayoutParams layoutParamss = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each chip gets a 5dp top margin and a 10dp right margin, converted to pixels.
                layoutParamss.setMargins(0, AppUtils.dp2px(5), AppUtils.dp2px(10), 0);
                labTv.setLayoutParams(layoutParamss);
                labTv.setText(String.format("#%s", item.getTopics().get(i).getTitle()));
                int topicId = item.getTopics().get(i).getTopicId();
                labTv.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                    intent.putExtra("topicId", topicId);
                    mContext.startActivity(intent);
                });
                flowLayout.addView(mFlowView);
            }
            flowLayout.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setVisibility(View.GONE);

        }
        dynamicFocus.setOnClickListener(v -> followUser(dynamicFocus, imgFocus, item, mContext));
        layoutLike.setOnClickListener(v -> toggleLike(tvLike, imgLike, item));
        // The menu offers delete for the current user's posts and report for others. Follow is
        // added only when the author is neither followed nor the current user, and in that case
        // the follow button views are passed so a follow from the menu also hides them.
        imgMore.setOnClickListener(v -> {
            String action;
            if (DbHelper.isCurrentUser(item.getUserId())) {
                action = "删除";
            } else {
                action = "举报";
            }
            String id = item.getId();
            String userId = item.getUserId();
            if (item.isFollow() || DbHelper.isCurrentUser(item.getUserId())) {
                showMoreMenu(fragmentManager, mContext, userId, id, new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        getData().remove(item);
                        notifyDataSetChanged();
                    }
                }, tvLike, imgLike, item, action);
            } else {
                showMoreMenu(fragmentManager, mContext, userId, id, new SimpleObserver<Object>() {
                    @Override
                    public void onNext(@NonNull Object o) {
                        getData().remove(item);
                        notifyDataSetChanged();
                    }
                }, dynamicFocus, imgFocus, item, action, "关注");
            }
        });
        // Sends a greeting to the post's author; the request needs a numeric user id.
        imgSend.setOnClickListener(v -> sendItem(item.getUserId()));
        // Same confirm-then-delete flow as the menu, with the removal handled inline.
        imgDel.setOnClickListener(v -> DialogManager.showConfirmWithIconTexts(fragmentManager, "删除该条动态", "取消", "删除", R.drawable.shape_dialog_ensure, new ConfirmDialogFragment.ButtonListenerAdapter() {
            @Override
            public void onConfirm(ConfirmDialogFragment confirmDialogFragment) {
                super.onConfirm(confirmDialogFragment);
                ApiFactory.getAccountApi().deleteDynamic(item.getId())
                        .compose(RequestTransformer.transformDefault())
                        .subscribe(new SimpleObserver<Object>() {
                            @Override
                            public void onNext(@NonNull Object o) {
                                getData().remove(item);
                                notifyDataSetChanged();
                            }
                        });
            }
        }));
        layoutComm.setOnClickListener(view -> showCommentDialog(fragmentManager, tvComm, item));
        // All players are released before leaving, so video playback stops before the room or
        // detail page opens. A post with a linked room opens that room; otherwise it opens the
        // detail page by post id.
        constraintLayout.setOnClickListener(v -> {
            PlaybackTracker.Companion.release();
            Jzvd.releaseAllVideos();
            if (item.getDynamicHomeId() != 0) {
                RoomActivity.enterRoomById(String.valueOf(item.getDynamicHomeId()));
            } else {
                RouterBaseManager.navigateByPathWithPairs("/module/DynamicDetailActivity", Pair.create("dynamic_id", Integer.valueOf(item.getId())));
            }

        });
        // Priority is linked room, then the author's live room, then the profile page. The profile
        // opens only when pageType is 0, so with pageType 1 a tap on a non-live head does nothing.
        // parseInt throws on a non-numeric user id.
        headImg.setOnClickListener(view -> {
            PlaybackTracker.Companion.release();
            if (item.getDynamicHomeId() != 0) {
                RoomActivity.enterRoomById(String.valueOf(item.getDynamicHomeId()));
            } else {
                if (item.isLive()) {
                    RoomActivity.enterRoomWithUser(item.getHomeId(), item.getUserId());
                } else {
                    if (pageType == 0) {
                        Intent intent = new Intent(mContext, PersonHomeActivity.class);
                        intent.putExtra("user_id", Integer.parseInt(item.getUserId()));
                        mContext.startActivity(intent);
                    }

                }
            }

        });

    }

    /**
     * The grid takes its aspect ratio from the item's proportion. The mode argument is 2 without a
     * linked room and 3 with one, and the room id is passed as a string, "0" when there is none.
     */
    private void bindImages(BaseViewHolder helper, DynamicItem item) {
        DynamicPicView picView = helper.getView(R.id.dynamic_imgs);
        picView.setItemAspectRatio(item.getProportion());
        picView.setPicturesWithRoomId(item.getImgArr(), (Activity) mContext, item.getDynamicHomeId() == 0 ? 2 : 3, String.valueOf(item.getDynamicHomeId()));
    }


    /**
     * Sizes the player from the proportion (width over height) and the screen width less 10px.
     * Example: screen 1090 and rate 0.5 give width 648 and height 1296, then capped at half the
     * app height. Rate 1.0 gives a square 712 wide. Rate 2 gives 864 by 432, with a floor of 90dp.
     * A rate of 0 makes the float division infinite; the int cast gives Integer.MAX_VALUE, which
     * the half-height cap then reduces.
     */
    private void bindVideo(BaseViewHolder helper, DynamicItem item) {
        DynamicJzvd jzvdStd = helper.getView(R.id.jzvd_std);
        jzvdStd.setVisibility(View.VISIBLE);
        jzvdStd.setOnClickData(item.getVideo());
        jzvdStd.setRoomId(item.getDynamicHomeId());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) jzvdStd.getLayoutParams();
        int videoWidth, videoHeight;
        float rate = item.getProportion();

        if (rate < 1) {
            videoWidth = (int) ((AppUtils.getScreenWidth(mContext) - 10) * 0.6);
            videoHeight = (int) (videoWidth / rate);
            if (videoHeight > AppUtils.getScreenHeightApp() * 0.5) {
                videoHeight = (int) (AppUtils.getScreenHeightApp() * 0.5);
            }
        } else if (rate == 1.0) {
            videoWidth = (int) ((AppUtils.getScreenWidth(mContext) - 10) * 0.66);
            videoHeight = videoWidth;
        } else {
            videoWidth = (int) ((AppUtils.getScreenWidth(mContext) - 10) * 0.8);
            videoHeight = (int) (videoWidth / rate);
            if (videoHeight < AppUtils.dp2px(90)) {
                videoHeight = AppUtils.dp2px(90);
            }
        }
        // The size is written into the player's existing layout params object.
        lp.height = videoHeight;
        lp.width = videoWidth;
        // The video URL is set up with an empty title, and the poster image is loaded from the
        // cover URL.
        jzvdStd.setUp(item.getVideo(), "");
        AppUtils.loadImageDefault(mContext, item.getCoverImg(), jzvdStd.posterImageView);

    }


    /**
     * Text that matches the sensitive-word filter only shows a warning toast and sends no request.
     * On success the count goes up by one and the raw number is written; the next bind formats it
     * again.
     */
    private void postComment(DynamicItem item, TextView commentText, CommentDialog commentDialog, String inputText) {
        if (SensitiveWordFilter.getInstance().matchesAnyPattern(inputText)) {
            ToastUtil.show("您输入的内容违反了《社区规则》，请更换发布内容");
        } else {
            ApiFactory.getAccountApi().addDynamicComment(Integer.parseInt(item.getId()), inputText, "", "").compose(RequestTransformer.singleWithContext(mContext)).subscribe(new Consumer<Object>() {

                @Override
                public void accept(Object o) throws Exception {
                    ToastUtil.show("已发送");

                    item.setCommentCount(item.getCommentCount() + 1);
                    commentText.setText(String.valueOf(item.getCommentCount()));
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    private void sendItem(String receiverId) {
        // The first argument is the current millisecond time cast to int, which keeps only its low
        // 32 bits and can be negative.
        ApiFactory.getAccountApi().sayHelloSimple((int) System.currentTimeMillis(), Integer.valueOf(receiverId))
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object giftVo) throws Exception {
                        ToastUtil.show("发送成功");
                    }

                });


    }


    /**
     * The dialog reports three values: a gift id string, which is parsed as an integer, a count,
     * and a type. Any type except 9 is sent to the server. On success the diamond balance and
     * stored charm are updated, the gift count is refreshed only for type 2, and the count is
     * added to the item's donation total before a full list refresh.
     */
    private void showGiftDialog(FragmentManager fragmentManager, int giftId, DynamicItem item) {
        GiftDialogExt giftDialog = new GiftDialogExt();


        giftDialog.setOnDynamicSendListener(new Function3<String, Integer, Integer, Unit>() {
            @SuppressLint("CheckResult")
            @Override
            public Unit invoke(String s, Integer integer, Integer integer2) {
                // type 9 opens the treasure box instead of sending directly
                if (integer2 == 9) {
                    giftDialog.openTreasureBox(fragmentManager, s, integer);
                } else {
                    ApiFactory.getAccountApi().donateDynamic(giftId, integer, Integer.valueOf(s), integer2)
                            .compose(RequestTransformer.singleWithContext(mContext))
                            .subscribe(new Consumer<CharmStats>() {

                                @Override
                                public void accept(CharmStats charmStats) throws Exception {

                                    giftDialog.updateDiamond(giftDialog.getGiftDialog(), charmStats.getDiamond());
                                    DbHelper.saveCharm(charmStats.getCharm());
                                    if (integer2 == 2) {
                                        giftDialog.getGiftDialog().updateGiftCount(charmStats.getGiftCount(), s);
                                    }
                                    ToastUtil.show("赠送成功");
                                    int allCount = item.getDonateInfo().getGiftCount() + integer;
                                    item.getDonateInfo().setGiftCount(allCount);
                                    DynamicAdapter.this.notifyDataSetChanged();



                                }
                            });
                }
                // Kotlin's Function3 requires a Unit return; Java returns null here.
                return null;
            }
        });
        giftDialog.showDynamicGiftDialog(fragmentManager, item.getUserId(), new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

    }

    /**
     * pType sets pageType. Item types 1 and 2 both map to the image layout, so they share a view
     * holder layout.
     */
    public DynamicAdapter(List<DynamicItem> data, FragmentManager fm, int pType) {
        super(data);
        fragmentManager = fm;
        pageType = pType;
        // one layout per item type: text, image (1 and 2), video
        addItemType(0, R.layout.item_dynamic_text);
        addItemType(1, R.layout.item_dynamic_image);
        addItemType(2, R.layout.item_dynamic_image);
        addItemType(3, R.layout.item_dynamic_video);

    }
    /**
     * Leaves pageType at 0, which enables the follow button and profile navigation.
     */
    public DynamicAdapter(List<DynamicItem> data, FragmentManager fm) {
        super(data);
        fragmentManager = fm;
        addItemType(0, R.layout.item_dynamic_text);
        addItemType(1, R.layout.item_dynamic_image);
        addItemType(2, R.layout.item_dynamic_image);
        addItemType(3, R.layout.item_dynamic_video);

    }

}
