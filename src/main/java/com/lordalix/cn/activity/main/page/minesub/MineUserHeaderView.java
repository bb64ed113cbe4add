/*
 * Shows the user header: avatar, optional avatar frame, nickname, id and nameplate labels, all
 * supplied in one call to bindUserInfo. Tapping the header opens the profile page, and the copy
 * row copies the stored account number. The view fields are assigned by
 * MineUserHeaderView_ViewBinding, so bindUserInfo must run after that binding.
 */
package com.lordalix.cn.activity.main.page.minesub;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.common_data.router.RouterBaseManager;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.user.DbHelper;
import com.lordalix.cn.clipboard.ClipboardUtil;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.user.UserImageSvgaView;
import com.lordalix.cn.tools.view.user.UserLabelView;

public class MineUserHeaderView extends BaseView {
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_pretty)
    ImageView ivPretty;
    @BindView(R.id.img_avatar)
    UserImageSvgaView img_avatar;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.user_label_view)
    UserLabelView userLabelView;

    public MineUserHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public MineUserHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_sub_mine_user_header_view;
    }

    /**
     * Each call resets every displayed part, so it can be called again with fresh data. Each call
     * also replaces the click listener on the whole header. That listener opens the profile page
     * with DbHelper.getUserId2(), not with the id argument.
     */
    public void bindUserInfo(String avatar, String nick, boolean isVip, String id, int personLevel, int personState, String userNameplateUrl, String userNameplateName, String userNameplateNameColor, String userAvatarBox) {
        AppUtils.loadImageDefault(getContext(), avatar, imgHead);
        // The frame appears only for a non-null, non-empty value other than the literal text
        // "null". Otherwise it is set to GONE, so a frame from an earlier call does not stay
        // visible.
        if (userAvatarBox != null && !userAvatarBox.isEmpty() && !userAvatarBox.equals("null")) {
            img_avatar.setVisibility(VISIBLE);
            img_avatar.setImageUrl(userAvatarBox);
        } else {
            img_avatar.setVisibility(GONE);
        }
        tvNickName.setText(AppUtils.defaultIfEmpty(nick));
        tvId.setText(AppUtils.defaultIfEmpty(id));
        userLabelView.setNameplateLabels(personLevel, personState, userNameplateUrl, userNameplateName, userNameplateNameColor);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RouterBaseManager.navigateByPathWithPairs("/module/PersonHomeActivity", Pair.create("user_id",DbHelper.getUserId2()));
            }
        });
    }


    /**
     * Copies the number stored in the wallet record, not the text shown in tvId, and then shows a
     * centered confirmation toast.
     */
    @OnClick(R.id.ll_number_copy)
    public void onClick() {
        ClipboardUtil.copyText(getContext(), DbHelper.getMyWallet().getNumber());
        showCenterToast("复制成功");
    }
}
