/*
 * Bottom profile card for one user, filled from the UserInfo2 passed to setUserInfo. onViewCreated
 * looks up every view and then calls bindUserInfo once, so setUserInfo and setShowReward must be
 * called before the view is created; the reward listener, by contrast, is read only at click time.
 * bindUserInfo fills images and text and, for anyone other than the current user, calls
 * bindButtons to wire report, chat, follow and reward actions, with the home button sharing the
 * avatar's navigation listener. Follow toggles by comparing the button's shown text with the two
 * label constants and calling the matching account API.
 */
package com.lordalix.cn.activity.room.dialog.userinfocard;

import app.request.callback.Callback;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.model.user3.UserInfo2;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.report.ReportActivity;
import com.lordalix.cn.helper.ImHelper;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.tools.view.user.UserLabelView;

public class UserInfoCardDialog extends BaseDialogFragment {
    private TextView reportView, nicknameView, numberView, signatureView, homeView, chatView, followView, rewardView;
    private CircleImageView avatarView;
    private UserLabelView labelView;
    private ImageView roomImagesView;
    private UserImageSvgaView headSvgaView, bgSvgaView;
    private LinearLayout bottomLayout;
    /**
     * Receives reward taps; optional, checked for null when the reward button is clicked.
     */
    private OnRewardListener rewardListener;
    private UserInfo2 userInfo;
    /**
     * Defaults to false, so the reward button is turned off unless setShowReward(true) is called
     * before binding.
     */
    private boolean showReward;

    /**
     * The two labels double as the follow button's state: the click handler switches on the
     * displayed text, so these strings must match exactly what is set on followView.
     */
    public final String followText = "关注";
    public final String followedText = "已关注";

    public void setRewardListener(OnRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dialog_user_info_card;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reportView = view.findViewById(R.id.tv_report);
        avatarView = view.findViewById(R.id.civ_head);
        nicknameView = view.findViewById(R.id.tv_nickname);
        numberView = view.findViewById(R.id.tv_number);
        labelView = view.findViewById(R.id.user_label_view);
        signatureView = view.findViewById(R.id.tv_signature);
        roomImagesView = view.findViewById(R.id.room_images);
        bottomLayout = view.findViewById(R.id.ll_bottom);
        headSvgaView = view.findViewById(R.id.person_head);
        bgSvgaView = view.findViewById(R.id.room_bgsvg);
        homeView = view.findViewById(R.id.tv_person_home);
        chatView = view.findViewById(R.id.tv_chat);
        followView = view.findViewById(R.id.tv_follow);
        rewardView = view.findViewById(R.id.tv_reward);

        bindUserInfo();
    }

    /**
     * Called only for users other than the current one, so on the current user's card none of
     * these buttons get listeners.
     */
    private void bindButtons(String userId, View.OnClickListener listener) {
        reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userId is parsed with Integer.parseInt here, so it must be a decimal integer
                // string; the report screen takes an int id.
                ReportActivity.Companion.start(getContext(), Integer.parseInt(userId));
                dismissAllowingStateLoss();
            }
        });
        
        // Home uses the same listener as the avatar, opening the person home route and dismissing.
        homeView.setOnClickListener(listener);
        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImHelper.getInstance().openP2pChat(getContext(), userId);
                dismissAllowingStateLoss();
            }
        });
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String currentText = followView.getText().toString();
                // Text matching neither label falls through and nothing is sent. The label changes
                // only inside accept, so until a request answers, the button keeps its old text
                // and state.
                switch (currentText) {
                    case followedText:
                        ApiFactory.getAccountApi()
                                .removeFollow(userId)
                                .compose(RequestTransformer.defaultSingleTransformer())
                                .subscribe(new Callback<Object>() {
                                    @Override
                                    public void accept(Object object) throws Exception {
                                        showToast("已取消关注");
                                        followView.setText(followText);
                                    }
                                });
                        break;
                    case followText:
                        ApiFactory.getAccountApi()
                                .addFollow(String.valueOf(userId))
                                .compose(RequestTransformer.defaultSingleTransformer())
                                .subscribe(new Callback<Object>() {
                                    @Override
                                    public void accept(Object object) throws Exception {
                                        showToast("关注成功");
                                        followView.setText(followedText);
                                    }
                                });
                        break;
                }
            }
        });
        rewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rewardListener != null) {
                    // The listener gets this dialog and the user id; the dialog is dismissed
                    // afterwards whether or not a listener is set.
                    rewardListener.onReward(UserInfoCardDialog.this, userId);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    private void bindUserInfo() {
        // Without user data nothing is bound and the card closes at once.
        if (userInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        String userId = userInfo.getUserId();
        String avatar = userInfo.getAvator();
        String nicknameText = userInfo.getNickname();
        String number = userInfo.getNumber();
        int age = userInfo.getAge();
        int sex = userInfo.getSex();
        String gradeIcon = userInfo.getGradeIcon();
        String signature = userInfo.getSignature();
        boolean followed = userInfo.isFollowed();

        // An empty business card shows the static room image and hides the SVGA background;
        // otherwise the SVGA view is shown and loaded from the card URL.
        if (userInfo.getBusinessCard().isEmpty()) {
            roomImagesView.setVisibility(View.VISIBLE);
            bgSvgaView.setVisibility(View.GONE);
        } else {
            roomImagesView.setVisibility(View.GONE);
            bgSvgaView.setVisibility(View.VISIBLE);
            bgSvgaView.setImageUrl(userInfo.getBusinessCard());
        }
        // getAvator supplies the circular avatar image, while getAvatar feeds the SVGA head view;
        // the two are read separately.
        if (!userInfo.getAvatar().isEmpty()) {
            headSvgaView.setImageUrl(userInfo.getAvatar());
        }
        AppUtils.loadImageDefault(getContext(), avatar, avatarView);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity", Pair.create("user_id", userId));
                dismissAllowingStateLoss();
            }
        };
        avatarView.setOnClickListener(listener);
        // a stored remark name takes precedence over the nickname
        if (TextUtils.isEmpty(DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId())))) {
            nicknameView.setText(AppUtils.defaultIfEmpty(nicknameText));
        } else {
            // DbHelper is queried again here for the remark that the check above found non-empty.
            nicknameView.setText(DbHelper.getRemarkByUserId(String.valueOf(userInfo.getUserId())));
        }
        numberView.setText(AppUtils.defaultIfEmpty(number));
        labelView.setNameplateLabels(sex, age, gradeIcon, userInfo.getNobleId(), userInfo.getNameplate());
        signatureView.setText(AppUtils.defaultIfEmpty(signature));
        // The initial follow label comes from isFollowed; later toggles change only the label, not
        // userInfo.
        followView.setText(followed ? followedText : followText);
        // INVISIBLE keeps the bottom row's space in the layout, unlike GONE, while hiding it on
        // the viewer's own card.
        if (DbHelper.isCurrentUser(userId)) {
            bottomLayout.setVisibility(View.INVISIBLE);
        } else {
            bindButtons(userId, listener);
        }
        // A true showReward leaves the reward button as the layout defines it.
        if (!showReward) {
            AppUtils.setVisible(false, rewardView);
        }
    }

    /**
     * Implemented by the host to handle a reward tap for the given user id.
     */
    public interface OnRewardListener {
        void onReward(DialogFragment dialog, String userId);
    }
}
