/*
 * Renders a row of user tags: gender and age, level icon, noble badge, medal, taillight, nameplate
 * and a host tag. The public setters each update a subset of these child views and share
 * bindLabels for gender, level and badge. Visibility is decided on each call, so a later call can
 * override an earlier one, as showMedalAndTaillight does for the medal and taillight chosen by
 * setBadges.
 */
package com.lordalix.cn.tools.view.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.R;
import com.lordalix.cn.nav.NobleIconKt;
import com.lordalix.cn.net.msg.view.AwjGenderView;

public class UserLabelView extends BaseView {
    AwjGenderView genderView;
    ImageView gradeIcon;
    ImageView badgeIcon;
    ImageView medalIcon;
    ImageView taillightIcon;
    UserImageSvgaView nameplateView;
    TextView zhuboTag;

    public UserLabelView(@NonNull Context context) {
        this(context, null);
    }

    public UserLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        genderView = findViewById(R.id.gender_view);
        gradeIcon = findViewById(R.id.iv_grade);
        badgeIcon = findViewById(R.id.iv_badge);
        medalIcon = findViewById(R.id.iv_medal);
        taillightIcon = findViewById(R.id.iv_taillight);
        nameplateView = findViewById(R.id.iv_nameplate);
        zhuboTag = findViewById(R.id.tv_zhubo);
    }

    private void bindLabels(int cSex, int age, String levelUrl, String nobleIcon) {
        {//性别
            genderView.bindOptionValue(cSex, age);
        }
        {//等级
            if (isEmpty2(levelUrl)) {
                gradeIcon.setVisibility(GONE);
            } else {
                gradeIcon.setVisibility(VISIBLE);
                AppUtils.loadImageFallback(getContext(), levelUrl, gradeIcon, 0);
            }
        }
        {//爵位badge
            // The badge is hidden only for "" or "0"; a null id fails both checks and leaves it
            // visible. The icon is loaded whatever the visibility.
            ViewUtils.setVisible(
                    badgeIcon,
                    !"".equals(nobleIcon) && !"0".equals(nobleIcon)
            );
            AppUtils.loadImageFallback(getContext(), NobleIconKt.getNobleIconById(nobleIcon), badgeIcon, 0);
        }
    }

    public void setBadges(String medal, String taillight) {
        {//勋章、尾灯
            // Each icon is shown only when its URL is non-empty, but both image loads run
            // regardless.
            ViewUtils.setVisible(medalIcon, !TextUtils.isEmpty(medal));
            ViewUtils.setVisible(taillightIcon, !TextUtils.isEmpty(taillight));
            AppUtils.loadImageFallback(getContext(), medal, medalIcon, 0);
            AppUtils.loadImageFallback(getContext(), taillight, taillightIcon, 0);
        }
    }

    /**
     * Gender is bound with zeros and then hidden, and medal and taillight are forced visible even
     * when no image was loaded into them.
     */
    public void showMedalAndTaillight(String levelUrl, String nobleIcon) {
        bindLabels(0, 0, levelUrl, nobleIcon);
        genderView.setVisibility(GONE);
        medalIcon.setVisibility(VISIBLE);
        taillightIcon.setVisibility(VISIBLE);
    }

    public void setMedal(String medal) {
        {//勋章
            ViewUtils.setVisible(medalIcon, !TextUtils.isEmpty(medal));
            AppUtils.loadImageFallback(getContext(), medal, medalIcon, 0);
        }
    }

    public void setNameplateLabels(int cSex, int age, String levelUrl, String nobleIcon, String nameplate) {
        {//铭牌
            // The outer view follows TextUtils.isEmpty, while setImageUrl also treats the text
            // "null" as empty, so that value leaves this view visible with both inner children
            // hidden.
            ViewUtils.setVisible(nameplateView, !TextUtils.isEmpty(nameplate));
            nameplateView.setImageUrl(nameplate);
        }
        bindLabels(cSex, age, levelUrl, nobleIcon);
    }

    public void setLabelsNoExtra(int cSex, int age, String levelUrl) {
        // Passing "" as the noble id keeps the badge hidden.
        setLabels(cSex, age, levelUrl, "");
    }

    public void setLabels(int cSex, int age, String levelUrl, String nobleIcon) {
        bindLabels(cSex, age, levelUrl, nobleIcon);
    }

    public void setIsZhubo(boolean isZhubo) {
        ViewUtils.setVisible(zhuboTag, isZhubo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_user_label;
    }
}
