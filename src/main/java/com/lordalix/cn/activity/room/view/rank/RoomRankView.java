/*
 * Shows a podium of up to three top-ranked users' avatars in a voice room. showTopRanks loads each
 * user's avatar into the matching circle image and shows only as many containers as there are
 * users. Users flagged as rank-invisible get a random avatar from ViewHelper in place of their
 * own. applyRankBorders then gives those same slots a one-dp border colored by position. Both
 * methods act only on lists of exactly one, two or three entries; any other size leaves the views
 * as they were.
 */
package com.lordalix.cn.activity.room.view.rank;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BaseView;
import com.ixrivex.common_data.view.img.CircleImageView;
import com.lordalix.cn.model.rank.RankItem;
import com.lordalix.cn.nav.AppConfig;
import com.lordalix.cn.transit.ViewHelper;
import com.lordalix.cn.R;

import java.util.List;

public class RoomRankView extends BaseView {

    @BindView(R.id.first_image)
    CircleImageView firstImage;
    @BindView(R.id.two_image)
    CircleImageView twoImage;
    @BindView(R.id.three_image)
    CircleImageView threeImage;
    @BindView(R.id.jump_rank_rl)
    RelativeLayout jumpRankRl;
    @BindView(R.id.one_cl)
    ConstraintLayout oneCl;
    @BindView(R.id.two_cl)
    ConstraintLayout twoCl;
    @BindView(R.id.three_cl)
    ConstraintLayout threeCl;

    public RoomRankView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_room_rank;
    }

    public void onJumpRankClick(){

    }

    public void resetRankView(){

    }

    /**
     * Calling size on a null list throws a NullPointerException here, before showTopRanks reaches
     * any of its branches.
     */
    private void validateRankList(List<RankItem.UserInfo> rankList, int rankType) {
        rankList.size();
    }

    /**
     * List order maps to slots: index 0 goes to firstImage and oneCl, index 1 to twoImage and
     * twoCl, index 2 to threeImage and threeCl. For example, a list of two shows oneCl and twoCl
     * and hides threeCl. Empty lists and lists of four or more match no branch, so earlier images
     * and visibility stay in place.
     */
    public void showTopRanks(List<RankItem.UserInfo> rankList, int rankType) {
        validateRankList(rankList, rankType);
        if (rankList.size() == 1) {
            RankItem.UserInfo firstUser = rankList.get(0);
            // An invisible user gets a random avatar resource in place of their own, while the
            // fallback image is the gender default from getSex in both cases.
            if (firstUser.isRankInvisible()){// 针对隐身主播
                AppUtils.loadImageFallback(getContext(), new ViewHelper().randomAvatarResource(), firstImage, AppConfig.Gender.getDefaultAvatar(firstUser.getSex()));
            }else {
                AppUtils.loadImageFallback(getContext(), firstUser.getAvator(), firstImage, AppConfig.Gender.getDefaultAvatar(firstUser.getSex()));
            }
            // With one entry, the second and third containers are hidden so no stale avatars from
            // a longer earlier list remain visible.
            oneCl.setVisibility(VISIBLE);
            twoCl.setVisibility(GONE);
            threeCl.setVisibility(GONE);
        } else if (rankList.size() == 2) {
            RankItem.UserInfo firstUser = rankList.get(0);
            RankItem.UserInfo secondUser = rankList.get(1);
            // Each slot picks its image on its own, so a visible and an invisible user can appear
            // side by side.
            if (firstUser.isRankInvisible()){
                AppUtils.loadImageFallback(getContext(), new ViewHelper().randomAvatarResource(), firstImage, AppConfig.Gender.getDefaultAvatar(firstUser.getSex()));
            }else {
                AppUtils.loadImageFallback(getContext(), firstUser.getAvator(), firstImage, AppConfig.Gender.getDefaultAvatar(firstUser.getSex()));
            }
            if (secondUser.isRankInvisible()){
                AppUtils.loadImageFallback(getContext(), new ViewHelper().randomAvatarResource(), twoImage, AppConfig.Gender.getDefaultAvatar(secondUser.getSex()));
            }else {
                AppUtils.loadImageFallback(getContext(), secondUser.getAvator(), twoImage,AppConfig.Gender.getDefaultAvatar( secondUser.getSex()));
            }
            oneCl.setVisibility(VISIBLE);
            twoCl.setVisibility(VISIBLE);
            threeCl.setVisibility(GONE);
        } else if (rankList.size() == 3) {
            RankItem.UserInfo firstUser = rankList.get(0);
            RankItem.UserInfo secondUser = rankList.get(1);
            RankItem.UserInfo thirdUser = rankList.get(2);
            if (firstUser.isRankInvisible()){
                AppUtils.loadImageFallback(getContext(),new ViewHelper().randomAvatarResource(), firstImage, AppConfig.Gender.getDefaultAvatar(firstUser.getSex()));
            }else {
                AppUtils.loadImageFallback(getContext(), firstUser.getAvator(), firstImage, AppConfig.Gender.getDefaultAvatar(firstUser.getSex()));
            }
            if (secondUser.isRankInvisible()){
                AppUtils.loadImageFallback(getContext(), new ViewHelper().randomAvatarResource(), twoImage, AppConfig.Gender.getDefaultAvatar(secondUser.getSex()));
            }else {
                AppUtils.loadImageFallback(getContext(), secondUser.getAvator(), twoImage, AppConfig.Gender.getDefaultAvatar(secondUser.getSex()));
            }
            if (thirdUser.isRankInvisible()){
                AppUtils.loadImageFallback(getContext(),new ViewHelper().randomAvatarResource(), threeImage, AppConfig.Gender.getDefaultAvatar(thirdUser.getSex()));
            }else {
                AppUtils.loadImageFallback(getContext(), thirdUser.getAvator(), threeImage, AppConfig.Gender.getDefaultAvatar(thirdUser.getSex()));
            }

            // Visibility is set only after all three images are requested.
            oneCl.setVisibility(VISIBLE);
            twoCl.setVisibility(VISIBLE);
            threeCl.setVisibility(VISIBLE);
        }
    }

    /**
     * 动态设置 排行榜前三名 的 图片边框
     */
    public void applyRankBorders(List<RankItem.UserInfo> rankList) {
        // The width is one dp converted to pixels, and each slot has its own color resource.
        // Borders are only ever added, so after a three-entry list a later one-entry list leaves
        // the old borders on twoImage and threeImage.
        if (rankList.size() == 1) {
            firstImage.setBorderWidth(AppUtils.dp2px(1));
            firstImage.setBorderColor(this.getResources().getColor(R.color.room_rank_first));
        } else if (rankList.size() == 2) {
            firstImage.setBorderWidth(AppUtils.dp2px(1));
            firstImage.setBorderColor(this.getResources().getColor(R.color.room_rank_first));

            twoImage.setBorderWidth(AppUtils.dp2px(1));
            twoImage.setBorderColor(this.getResources().getColor(R.color.room_rank_two));
        } else if (rankList.size() == 3) {
            firstImage.setBorderWidth(AppUtils.dp2px(1));
            firstImage.setBorderColor(this.getResources().getColor(R.color.room_rank_first));

            twoImage.setBorderWidth(AppUtils.dp2px(1));
            twoImage.setBorderColor(this.getResources().getColor(R.color.room_rank_two));

            threeImage.setBorderWidth(AppUtils.dp2px(1));
            threeImage.setBorderColor(this.getResources().getColor(R.color.room_rank_three));
        }
    }



}
