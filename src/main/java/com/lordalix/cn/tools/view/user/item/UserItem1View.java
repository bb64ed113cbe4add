/*
 * Binds one user list row: round avatar, nickname, description, a live icon for hosts, and a
 * nested label row. bindItem sets all five parts from its arguments in one pass, so calling it
 * again on a reused row replaces all earlier content.
 */
package com.lordalix.cn.tools.view.user.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.R;
import com.lordalix.cn.tools.view.user.UserLabelView;

public class UserItem1View extends BaseView {
    private final CircleImageView avatarView;
    private final TextView nickNameView;
    private final UserLabelView labelView;
    private final TextView descView;
    private final ImageView liveIcon;

    public UserItem1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        avatarView = (CircleImageView) findView(R.id.civ_head);
        nickNameView = (TextView) findView(R.id.tv_nick_name);
        labelView = (UserLabelView) findView(R.id.user_label_view);
        descView = (TextView) findView(R.id.tv_desc);
        liveIcon = (ImageView) findView(R.id.iv_live);
    }

    public void bindItem(boolean isZhubo, String portrait, String userName, String desc, int cSex, int age, String levelCat) {
        {
            // GONE rather than INVISIBLE, so the icon takes no space for non-hosts.
            liveIcon.setVisibility(isZhubo ? VISIBLE : GONE);
        }
        {//头像
            AppUtils.loadImageDefault(getContext(), portrait, avatarView);
        }
        {//昵称
            nickNameView.setText(processText(userName));
        }
        {//desc
            descView.setText(processText(desc));
        }
        {//标签
            // levelCat is used as the level icon URL, and the empty noble id hides the badge; no
            // nameplate or medal is set here.
            labelView.setLabels(cSex, age, levelCat, "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_item_user_1;
    }
}
