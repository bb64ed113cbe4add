/*
 * Shows the header of one dynamic post on its detail page: avatar, name, labels, text, time,
 * pictures or video, and the like and comment counts. bindItem picks a child layout from the
 * item's type, inflates it into the multi_fl frame the first time it is called, and then lets
 * bindCommonViews look up that child's widgets and wire their click handlers. The like, comment,
 * follow and hi handlers call the account API and, on success, update both the shared DynamicItem
 * and the visible views. bindItem must run before reloadData, a comment click or setComment,
 * because it creates the child views and stores the dataId and fragment manager those use.
 */
package com.lordalix.cn.activity.main.page.dynamicsub;

import reactive.base.functions.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.sysavia.common_lib.observer.SimpleObserver;
import com.ixrivex.common_data.dialog.ConfirmDialogFragment;
import com.ixrivex.common_data.dialog.ListDialogFragment;
import com.ixrivex.common_data.ext_kt.ToastUtil;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.utils.Logger;
import com.ixrivex.common_data.utils.SensitiveWordFilter;
import com.ixrivex.common_data.utils.TimeUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.MFlowLayout;
import com.ixrivex.common_data.view.expandable.ExpandableTextView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.dialog.CommentDialog;
import com.lordalix.cn.dialog.DialogManager;
import com.lordalix.cn.dynamic.DynamicItem;
import com.lordalix.cn.nav.event.TaskItem;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.PersonHomeActivity;
import com.lordalix.cn.activity.RoomActivity;
import com.lordalix.cn.activity.report.ReportActivity;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.tools.view.user.UserLabelView;
import com.lordalix.cn.user.DbHelper;

import java.text.ParseException;
import java.util.Arrays;

public class DynamicDetailTopView extends BaseView {

    private CircleImageView avatarImage;
    private LinearLayout likeLayout;
    private LinearLayout commLayout;

    private TextView focusView;
    private TextView nickNameView;

    private TextView supportCountView;
    private ImageView hiImage;
    private UserLabelView labelView;

    private ImageView focusGifImage;
    private ImageView likeImage;
    private ImageView liveGifImage;
    private TextView commentView;
    private ImageView moreImage;
    private ExpandableTextView contentView;
    private TextView timeView;
    private DynamicPicView picView;
    private FragmentManager fragmentManager;
    private MFlowLayout flowLayout;
    /**
     * Post id given to bindItem; reloadData fetches details for this id, so it is 0 until the
     * first bind.
     */
    private int dataId;
    private FrameLayout multiLayout;
    /**
     * Child layout chosen by bindItem; it is null until the first bind and is never replaced
     * afterwards.
     */
    private View itemView;
    private View bottomView;
    private ConstraintLayout plazaLayout;
    private ImageView liveGifImage2;

    private UserImageSvgaView avatarSvgaView;

    private ImageView videoPlayImage;
    private FrameLayout videoLayout;
    private DynamicJzvd videoPlayer;

    public DynamicDetailTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Container that receives the per-type child layout which bindItem inflates.
        multiLayout = (FrameLayout) findViewById(R.id.multi_fl);
    }

    /**
     * The first option reads 删除 when the post belongs to the current user and 举报 otherwise. A 关注
     * option is added only when the viewer neither follows nor is the author. Both branches finish
     * the hosting activity when the delete request emits onNext.
     */
    private void showMoreDialog(DynamicItem item, View v) {
        String deleteOrReport;
        if (DbHelper.isCurrentUser(item.getUserId())) {
            deleteOrReport = "删除";
        } else {
            deleteOrReport = "举报";
        }
        if (!item.isFollow() && !DbHelper.isCurrentUser(item.getUserId())) {
            showReportDialog(getFragmentManager(), getContext(), item.getUserId(), item.getId(), new SimpleObserver<Object>() {
                @Override
                public void onNext(@NonNull Object o) {
                    finishActivity();
                }
            }, item, deleteOrReport, "关注");
        } else {
            showReportDialog(getFragmentManager(), getContext(), item.getUserId(), item.getId(), new SimpleObserver<Object>() {
                @Override
                public void onNext(@NonNull Object o) {
                    finishActivity();
                }
            }, item, deleteOrReport);
        }
    }

    //点赞
    @SuppressLint("CheckResult")
    private void likeDynamic(DynamicItem item) {
        // Parsing the id throws NumberFormatException for a non-numeric id. The success handler
        // does not read a like state from the response; it flips the local flag. So a liked post
        // with count 5 becomes unliked with count 4, and the icon changes with it.
        ApiFactory.getAccountApi().supportDynamic(Integer.parseInt(item.getId()))
                .compose(RequestTransformer.singleWithFlag(getContext(), false))
                .subscribe(new Callback<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        item.setFabulous(!item.isFabulous());
                        if (item.isFabulous()) {
                            likeImage.setImageResource(R.mipmap.external_icon15);
                        } else {
                            likeImage.setImageResource(R.mipmap.external_icon16);
                        }
                        TaskItem taskItem = new TaskItem();
                        // State 1 means now liked and 2 means now unliked, with the post id as
                        // title, so EventBus subscribers elsewhere can sync the same post.
                        taskItem.setState(item.isFabulous() ? 1 : 2);
                        taskItem.setTitle(item.getId());
                        org.greenrobot.eventbus.EventBus.getDefault().post(taskItem);
                        if (item.isFabulous()) {
                            item.setSupportCount(item.getSupportCount() + 1);
                        } else {
                            item.setSupportCount(item.getSupportCount() - 1);
                        }
                        // A count of zero shows the placeholder text instead of "0", matching
                        // bindCommonViews.
                        supportCountView.setText(item.getSupportCount() == 0 ? "点赞" : String.valueOf(item.getSupportCount()));
                    }
                });
    }

    //评论
    @SuppressLint("CheckResult")
    private void openComment(FragmentManager manager, TextView extraCommentCountView, DynamicItem item) {
        // The dialog's send action goes to sendComment together with the TextView whose count
        // should change after a successful post.
        DialogManager.showCommentDialogSimple(manager, 100, "快来评论吧", String.format("评论 %s :", item.getNickname()), (commentDialog, content) -> sendComment(item, extraCommentCountView, commentDialog, content));
    }


    /**
     * Uses the item's proportion as the picture aspect ratio before setting the image list, so the
     * cells are sized for that ratio.
     */
    private void bindImages(DynamicItem item) {
        picView = itemView.findViewById(R.id.dynamic_imgs);
        picView.setItemAspectRatio(item.getProportion());
        picView.setPicturesByType(item.getImgArr(), getActivity(), 2);
    }

    /**
     * Every widget is looked up again on each call, so the fields always point into the current
     * itemView. Each view is then filled from the item and given listeners that capture this item.
     */
    private void bindCommonViews(DynamicItem item) {
        avatarSvgaView = itemView.findViewById(R.id.room_avatar);
        plazaLayout = itemView.findViewById(R.id.plaza_ll);
        likeLayout = itemView.findViewById(R.id.linear_like);
        avatarImage = itemView.findViewById(R.id.head_img);
        liveGifImage = itemView.findViewById(R.id.room_gif);
        nickNameView = itemView.findViewById(R.id.nick_name);
        focusView = itemView.findViewById(R.id.focus_dynamic);
        focusGifImage = itemView.findViewById(R.id.focus_dynamic_gif);
        moreImage = itemView.findViewById(R.id.dynamic_more);
        contentView = itemView.findViewById(R.id.expandable_tv);
        timeView = itemView.findViewById(R.id.time);
        likeLayout = itemView.findViewById(R.id.linear_like);
        supportCountView = itemView.findViewById(R.id.tv_like_count);
        likeImage = itemView.findViewById(R.id.img_like);
        commLayout = itemView.findViewById(R.id.linear_comm);
        commentView = itemView.findViewById(R.id.tv_like_comm);
        hiImage = itemView.findViewById(R.id.item_dynamic_hi);
        labelView = itemView.findViewById(R.id.user_label_view);
        bottomView = itemView.findViewById(R.id.bottom_view);
        // The bottom divider area is always hidden in this header, whatever the item.
        bottomView.setVisibility(View.GONE);
        flowLayout = itemView.findViewById(R.id.item_flow_layout);
        liveGifImage2 = itemView.findViewById(R.id.room2_gif);

        avatarSvgaView.setImageUrl(item.getAvatar());
        plazaLayout.setPadding(0, 0, 0, 0);
        AppUtils.loadImageDefault(getContext(), item.getAvator(), avatarImage);
        AppUtils.loadImageDefault(getContext(), R.mipmap.external_icon14, liveGifImage);
        AppUtils.loadImageDefault(getContext(), R.mipmap.living_color2, liveGifImage2);
        nickNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // A remark saved locally for this user replaces the server nickname whenever it is
        // non-empty.
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(item.getUserId()))) {
            nickNameView.setText(item.getNickname());

        } else {
            nickNameView.setText(DbHelper.getRemarkByUserId(item.getUserId()));

        }
        nickNameView.setTextSize(15);
        ((ConstraintLayout.LayoutParams)nickNameView.getLayoutParams()).topMargin=AppUtils.dp2px(3);

        supportCountView.setText(item.getSupportCount() == 0 ? "点赞" : String.valueOf(item.getSupportCount()));
        // Comment counts go through formatCountPlus with 99 as the cap argument. sendComment and
        // setComment write the plain number instead.
        commentView.setText(item.getCommentCount() == 0 ? "评论" : AppUtils.formatCountPlus(item.getCommentCount(), 99));

        labelView.setNameplateLabels(item.getSex(), item.getAge(), item.getGradeIcon(), item.getNobleId(), item.getNameplate());
        labelView.setMedal(item.getAndroidMedalImg());

        // Both live indicators follow isLive together.
        if (item.isLive()) {
            liveGifImage.setVisibility(VISIBLE);
            liveGifImage2.setVisibility(VISIBLE);
        } else {
            liveGifImage.setVisibility(GONE);
            liveGifImage2.setVisibility(GONE);
        }

        // Own posts hide both the hi and follow buttons. For other users the hi button always
        // shows, and the follow button shows only while not yet following.
        if (item.isOwn()) {
            hiImage.setVisibility(GONE);
            focusView.setVisibility(GONE);
        } else {
            hiImage.setVisibility(VISIBLE);
            if (item.isFollow()) {
                focusView.setVisibility(GONE);
            } else {
                focusView.setVisibility(VISIBLE);
            }
        }
        // contentView is null-checked because the inflated layout may lack expandable_tv; in that
        // case the content step is skipped. Empty content hides the text view.
        if (TextUtils.isEmpty(item.getContent()) && contentView != null) {
            contentView.setVisibility(GONE);
        } else if (contentView != null) {
            contentView.setVisibility(VISIBLE);

            contentView.bindData(item);
            contentView.setContent(item.getContent());
        }

        // If createTime cannot be parsed, the raw string is shown and the stack trace is printed.
        try {
            timeView.setText(TimeUtils.formatDayTime(TimeUtils.parseDateTime(item.getCreateTime()), false));
        } catch (ParseException e) {
            timeView.setText(item.getCreateTime());

            e.printStackTrace();
        }
        if (item.isFabulous()) {
            likeImage.setImageResource(R.mipmap.external_icon15);
        } else {
            likeImage.setImageResource(R.mipmap.external_icon16);
        }
        // Setting listeners on every bind replaces the previous ones, so clicks always act on the
        // most recently bound item.
        commLayout.setOnClickListener(v -> onCommentClick(item, v));
        moreImage.setOnClickListener(v -> showMoreDialog(item, v));
        focusView.setOnClickListener(v -> onFocusClick(item, v));
        likeLayout.setOnClickListener(v -> onLikeClick(item, v));
        avatarImage.setOnClickListener(v -> onAvatarClick(item, v));
        hiImage.setOnClickListener(v -> onHiClick(item, v));
    }

    //绑定空数据
    private void bindEmpty(DynamicItem item) {

    }

    /**
     * The cover image is shown as the single picture with the video URL attached. The video layout
     * and play icon are made visible, and nothing here hides them again.
     */
    private void bindVideo(DynamicItem item) {
        videoLayout = itemView.findViewById(R.id.video_layout);
        videoPlayImage = itemView.findViewById(R.id.video_play);
        picView = itemView.findViewById(R.id.dynamic_imgs);
        videoLayout.setVisibility(VISIBLE);
        videoPlayImage.setVisibility(VISIBLE);
        picView.setItemAspectRatio(item.getProportion());
        picView.setPicturesWithVideoUrl(Arrays.asList(new String[]{item.getCoverImg()}), getActivity(), 1, item.getVideo());
    }
    //发送评论

    private void sendComment(DynamicItem item, TextView extraCommentCountView, CommentDialog commentDialog, String content) {
        // Content that matches the sensitive-word filter triggers a warning toast, and no request
        // is sent.
        if (SensitiveWordFilter.getInstance()
                .matchesAnyPattern(content)) {
            ToastUtil.showToast("您输入的内容违反了《社区规则》，请更换发布内容");
            return;
        }
        ApiFactory.getAccountApi().addDynamicComment(Integer.parseInt(item.getId()), content, "", "")
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(new Callback<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ToastUtil.showToast("已发送");
                        // The count is bumped locally rather than re-read, and the target view
                        // gets the raw number without the 99 cap or the zero placeholder.
                        item.setCommentCount(item.getCommentCount() + 1);
                        extraCommentCountView.setText(String.valueOf(item.getCommentCount()));
                    }
                });
    }

    private void onCommentClick(DynamicItem item, View v) {
        // fragmentManager is the one stored by bindItem; before any bind it is null.
        openComment(fragmentManager, commentView, item);
    }

    private void onLikeClick(DynamicItem item, View v) {
        likeDynamic(item);
    }

    private void onHiClick(DynamicItem item, View v) {
        sendHi(item.getUserId());
    }

    /**
     * Rebinds the fresh item with the stored manager and id. Because itemView already exists, the
     * original layout is reused even if the type changed.
     */
    private void refreshAfterLoad(DynamicItem item) throws Exception {
        bindItem(fragmentManager, dataId, item);
    }

    @SuppressLint("CheckResult")
    private void sendHi(String userId) {
        // The first argument is the current time in milliseconds narrowed to int, so it wraps and
        // can be negative. Integer.valueOf throws NumberFormatException for a non-numeric user id.
        ApiFactory.getAccountApi().sayHelloSimple((int) System.currentTimeMillis(), Integer.valueOf(userId))
                .compose(RequestTransformer.transformDefault())
                .subscribe(new Callback<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        showCenterToast("发送成功");
                    }
                });
    }

    private void onFocusClick(DynamicItem item, View v) {
        followUser(item);
    }

    /**
     * A live author opens their room by home id; otherwise the profile page opens with user_id as
     * an int.
     */
    private void onAvatarClick(DynamicItem item, View v) {
        if(item.isLive()) {
            RoomActivity.enterRoomById(item.getHomeId());
        } else {
            Intent intent = new Intent(getContext(), PersonHomeActivity.class);
            intent.putExtra("user_id",Integer.valueOf(item.getUserId()));
            startActivityFromView(intent);
        }
    }


    @SuppressLint("CheckResult")
    private void followUser(DynamicItem item) {
        ApiFactory.getAccountApi().addFollow(item.getUserId())
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(new Callback<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Follow success marks the item as followed and hides the follow button.
                        // No path here shows the button again except a rebind.
                        item.setFollow(true);
                        focusView.setVisibility(GONE);
                    }
                });
    }

    /**
     * Types 0 and any unknown type use the text layout, types 1 and 2 use the image layout with
     * pictures, and type 3 uses the image-detail layout with video. The layout is fixed by the
     * first call: if the first call has type 1 and a later one has type 0, the image layout is
     * kept and only the common views are rebound.
     */
    public void bindItem(FragmentManager fragmentManager, int dataId, DynamicItem item) {
        if (item.getType() == 0) {
            if (itemView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_text, null);
                multiLayout.addView(itemView);
            }
            bindCommonViews(item);
        } else if (item.getType() == 1) {
            if (itemView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_image, null);
                multiLayout.addView(itemView);
            }
            bindCommonViews(item);
            bindImages(item);
        } else if (item.getType() == 2) {
            if (itemView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_image, null);
                multiLayout.addView(itemView);
            }
            bindCommonViews(item);
            bindImages(item);
        } else if (item.getType() == 3){
            if (itemView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_image_detail, null);
                multiLayout.addView(itemView);
            }
            bindCommonViews(item);
            bindVideo(item);
        }else {
            if (itemView == null) {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_text, null);
                multiLayout.addView(itemView);
            }
            bindCommonViews(item);

        }
        // These are stored after binding, but handlers read them only at click or reload time, so
        // they see the new values.
        this.dataId = dataId;
        this.fragmentManager = fragmentManager;

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_dynamic_detail_top;
    }

    /**
     * Handles the choice by matching the button text, so the labels passed in extraBottomButtons
     * must equal the case strings exactly; other labels do nothing. Delete asks for confirmation
     * before calling the API, and the caller's observer receives the result. Report opens
     * ReportActivity with type 3; a non-numeric id or user id is logged and the report is skipped.
     */
    public void showReportDialog(FragmentManager manager, Context context, String userId, String dynamicId, SimpleObserver<Object> observer, DynamicItem item, String... extraBottomButtons) {
        com.ixrivex.common_data.dialog.DialogManager.showBottomArrayDialog(manager, new ListDialogFragment.EmptySelectCallback() {
            @Override
            public void onSelect(String text) {
                switch (text) {
                    case "关注":
                        followUser(item);
                        break;
                    case "删除":
                        DialogManager.showConfirmWithIconTexts(manager, "删除该条动态", "取消", "删除",
                                R.drawable.shape_dialog_ensure, new ConfirmDialogFragment.ButtonListenerAdapter() {
                                    @Override
                                    public void onConfirm(ConfirmDialogFragment dialog) {
                                        super.onConfirm(dialog);
                                        ApiFactory.getAccountApi().deleteDynamic(dynamicId).compose(RequestTransformer.transformDefault()).subscribe(observer);
                                    }
                                });
                        break;
                    case "举报":
                        try {
                            Intent it = new Intent(context, ReportActivity.class);
                            it.putExtra("report_upload_id", Integer.parseInt(dynamicId));
                            it.putExtra("report_type", 3);
                            it.putExtra("report_userId", Integer.valueOf(userId));
                            context.startActivity(it);
                        } catch (NumberFormatException e) {
                            Logger.logWarn("BaseView", "onItemClick: ", e);
                        }
                        break;
                }
            }
        }, extraBottomButtons);
    }

    /**
     * Fetches the post for the stored dataId and rebinds it through refreshAfterLoad, so bindItem
     * must have run first.
     */
    @SuppressLint("CheckResult")
    public void reloadData() {
        ApiFactory.getAccountApi().getDynamicDetails(dataId)
                .compose(RequestTransformer.singleWithContext(getContext()))
                .subscribe(post -> refreshAfterLoad(post));
    }

    /**
     * Zero shows the placeholder; other values show the full number without the 99 cap that
     * bindCommonViews applies.
     */
    public void setComment(int comment) {
        commentView.setText(comment == 0 ? "评论" : String.valueOf(comment));
    }
}
