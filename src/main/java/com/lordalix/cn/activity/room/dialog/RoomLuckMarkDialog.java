/*
 * Shows a centred dialog with one to six sign entries, each an image with a "namexcount" caption,
 * and a button that closes it. The caller hands over the data through setDetailInfo before the
 * view exists. onViewCreated then picks a layout from the entry count in showOrHideView and fills
 * the chosen slots in setContent. Three to six entries use the top and bottom rows of small slots,
 * one or two use the large row, and the rows not needed are hidden.
 */
package com.lordalix.cn.activity.room.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.ViewUtils;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.R;
import com.lordalix.cn.room.model.UserLabelInfo;

import java.util.List;

/**
 * <p>房间内幸运签到标识</p>
 */
public class RoomLuckMarkDialog extends BaseDialogFragment {


    /**
     * Entries in display order; null until setDetailInfo runs, and setContent reads it directly,
     * so that call must come before the view is created.
     */
    private List<UserLabelInfo.LabelDetail> detailList;

    /**
     * Entry count taken when setDetailInfo runs; showOrHideView branches on it while setContent
     * branches on detailList.size(), so the two agree only if the list is not changed after the
     * call.
     */
    private int markCount;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_room_luck_mark;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    /**
     * Small slots bound from dialog_room_luck_mark after inflation; each has an image, a caption
     * and a wrapping layout, and the wrapping layout is what showOrHideView hides.
     */
    @BindView(R.id.luck_mark_one_img)
    ImageView luckMarkOneImg;
    @BindView(R.id.luck_mark_one_tv)
    TextView luckMarkOneTv;
    @BindView(R.id.luck_mark_one_ll)
    LinearLayout luckMarkOneLl;
    @BindView(R.id.luck_mark_two_img)
    ImageView luckMarkTwoImg;
    @BindView(R.id.luck_mark_two_tv)
    TextView luckMarkTwoTv;
    @BindView(R.id.luck_mark_two_ll)
    LinearLayout luckMarkTwoLl;
    @BindView(R.id.luck_mark_three_img)
    ImageView luckMarkThreeImg;
    @BindView(R.id.luck_mark_three_tv)
    TextView luckMarkThreeTv;
    @BindView(R.id.luck_mark_three_ll)
    LinearLayout luckMarkThreeLl;
    @BindView(R.id.top_mark_parent_ll)
    LinearLayout topMarkParentLl;
    @BindView(R.id.luck_mark_four_img)
    ImageView luckMarkFourImg;
    @BindView(R.id.luck_mark_four_tv)
    TextView luckMarkFourTv;
    @BindView(R.id.luck_mark_four_ll)
    LinearLayout luckMarkFourLl;
    @BindView(R.id.luck_mark_five_img)
    ImageView luckMarkFiveImg;
    @BindView(R.id.luck_mark_five_tv)
    TextView luckMarkFiveTv;
    @BindView(R.id.luck_mark_five_ll)
    LinearLayout luckMarkFiveLl;
    @BindView(R.id.luck_mark_six_img)
    ImageView luckMarkSixImg;
    @BindView(R.id.luck_mark_six_tv)
    TextView luckMarkSixTv;
    @BindView(R.id.luck_mark_six_ll)
    LinearLayout luckMarkSixLl;
    @BindView(R.id.bottom_mark_parent_ll)
    LinearLayout bottomMarkParentLl;
    @BindView(R.id.room_luck_mark_sure)
    ImageView roomLuckMarkSure;
    /**
     * Large slots, filled only when there are one or two entries.
     */
    @BindView(R.id.luck_mark_large_one_img)
    ImageView luckMarkLargeOneImg;
    @BindView(R.id.luck_mark_large_one_tv)
    TextView luckMarkLargeOneTv;
    @BindView(R.id.luck_mark_large_one_ll)
    LinearLayout luckMarkLargeOneLl;
    @BindView(R.id.luck_mark_large_two_img)
    ImageView luckMarkLargeTwoImg;
    @BindView(R.id.luck_mark_large_two_tv)
    TextView luckMarkLargeTwoTv;
    @BindView(R.id.luck_mark_large_two_ll)
    LinearLayout luckMarkLargeTwoLl;
    @BindView(R.id.large_mark_parent_ll)
    LinearLayout largeMarkParentLl;

    /**
     * Throws at size() if the list is null; an empty list gives markCount 0, which matches no
     * branch below, so no caption is set and the layout keeps its own visibility.
     */
    public void setDetailInfo(UserLabelInfo detailVOList) {
        this.detailList = detailVOList.getDetailVOList();
        markCount = detailList.size();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Visibility and content are set once per view creation, so a later setDetailInfo call
        // does not change what is shown.
        showOrHideView();
        setContent();
        roomLuckMarkSure.setOnClickListener(this::onSureClick);
    }

    /**
     * dismissAllowingStateLoss lets the button close the dialog even after the host has saved its
     * state; that dismissal is then not kept if the state is restored.
     */
    private void onSureClick(View view) {
        dismissAllowingStateLoss();
    }

    private void setContent() {

        // Five or six entries fill slots one to five in list order, and slot six only when a sixth
        // entry exists.
        if (detailList.size() == 6 || detailList.size() == 5) {
            //5或6个标志
            AppUtils.loadImageDefault(getContext(), getSignImg(0), luckMarkOneImg);
            luckMarkOneTv.setText(String.format("%sx%d", getLabelName(0), getSignNum(0)));

            AppUtils.loadImageDefault(getContext(), getSignImg(1), luckMarkTwoImg);
            luckMarkTwoTv.setText(String.format("%sx%d", getLabelName(1), getSignNum(1)));

            AppUtils.loadImageDefault(getContext(), getSignImg(2), luckMarkThreeImg);
            luckMarkThreeTv.setText(String.format("%sx%d", getLabelName(2), getSignNum(2)));

            AppUtils.loadImageDefault(getContext(), getSignImg(3), luckMarkFourImg);
            luckMarkFourTv.setText(String.format("%sx%d", getLabelName(3), getSignNum(3)));

            AppUtils.loadImageDefault(getContext(), getSignImg(4), luckMarkFiveImg);
            luckMarkFiveTv.setText(String.format("%sx%d", getLabelName(4), getSignNum(4)));
            if (detailList.size() == 6) {
                AppUtils.loadImageDefault(getContext(), getSignImg(5), luckMarkSixImg);
                luckMarkSixTv.setText(String.format("%sx%d", getLabelName(5), getSignNum(5)));
            }
        } else if (detailList.size() == 4) {
            AppUtils.loadImageDefault(getContext(), getSignImg(0), luckMarkOneImg);
            luckMarkOneTv.setText(String.format("%sx%d", getLabelName(0), getSignNum(0)));

            AppUtils.loadImageDefault(getContext(), getSignImg(1), luckMarkTwoImg);
            luckMarkTwoTv.setText(String.format("%sx%d", getLabelName(1), getSignNum(1)));

            AppUtils.loadImageDefault(getContext(), getSignImg(2), luckMarkFourImg);
            luckMarkFourTv.setText(String.format("%sx%d", getLabelName(2), getSignNum(2)));

            AppUtils.loadImageDefault(getContext(), getSignImg(3), luckMarkFiveImg);
            luckMarkFiveTv.setText(String.format("%sx%d", getLabelName(3), getSignNum(3)));
        }  else if (detailList.size() == 3) {
            AppUtils.loadImageDefault(getContext(), getSignImg(0), luckMarkOneImg);
            luckMarkOneTv.setText(String.format("%sx%d", getLabelName(0), getSignNum(0)));

            AppUtils.loadImageDefault(getContext(), getSignImg(1), luckMarkTwoImg);
            luckMarkTwoTv.setText(String.format("%sx%d", getLabelName(1), getSignNum(1)));

            AppUtils.loadImageDefault(getContext(), getSignImg(2), luckMarkFiveImg);
            luckMarkFiveTv.setText(String.format("%sx%d", getLabelName(2), getSignNum(2)));
        }  else if (detailList.size() == 1 || detailList.size() == 2) {
            AppUtils.loadImageDefault(getContext(), getSignImg(0), luckMarkLargeOneImg);
            luckMarkLargeOneTv.setText(String.format("%sx%d", getLabelName(0), getSignNum(0)));
            if (detailList.size() == 2) {
                AppUtils.loadImageDefault(getContext(), getSignImg(1), luckMarkLargeTwoImg);
                luckMarkLargeTwoTv.setText(String.format("%sx%d", getLabelName(1), getSignNum(1)));
            }
        }


    }


    private void showOrHideView() {

        // Branches mirror those in setContent; a count of 0 or above 6 matches none and leaves the
        // visibility set by the layout.
        if (markCount == 6) {
            //全部显示
            ViewUtils.showViews(topMarkParentLl, bottomMarkParentLl);
            ViewUtils.hideViews(largeMarkParentLl);
        } else if (markCount == 5) {
            ViewUtils.hideViews(largeMarkParentLl);
            ViewUtils.showViews(topMarkParentLl, bottomMarkParentLl);
            // INVISIBLE keeps slot six's space, so the five visible slots sit where they would
            // with six entries.
            luckMarkSixLl.setVisibility(View.INVISIBLE);
        } else if (markCount == 4) {
            //四个，上下两行各两个
            ViewUtils.hideViews(largeMarkParentLl, luckMarkThreeLl, luckMarkSixLl);
            ViewUtils.showViews(topMarkParentLl, bottomMarkParentLl);
            ViewUtils.setMargin(luckMarkTwoLl, 3, 0);
            ViewUtils.setMargin(luckMarkFiveLl, 3, 0);

        } else if (markCount == 3) {
            //三个，上一行两个下一行一个
            ViewUtils.hideViews(largeMarkParentLl, luckMarkThreeLl, luckMarkFourLl, luckMarkSixLl);
            ViewUtils.showViews(topMarkParentLl, bottomMarkParentLl);
            ViewUtils.setMargin(luckMarkTwoLl, 3, 0);
        } else if (markCount == 2) {
            //大标志显示两个
            ViewUtils.hideViews(topMarkParentLl, bottomMarkParentLl);
            ViewUtils.showViews(largeMarkParentLl);

        } else if (markCount == 1) {
            //大标志显示一个
            ViewUtils.hideViews(topMarkParentLl, bottomMarkParentLl, luckMarkLargeTwoLl);
            ViewUtils.showViews(largeMarkParentLl);
        }
    }

    /**
     * pos must be below detailList.size() or List.get throws IndexOutOfBoundsException; setContent
     * only passes indexes below the size it branched on, and the two helpers below share this
     * rule.
     */
    private int getSignNum(int pos) {
        return detailList.get(pos).getSignNum();
    }

    private String getLabelName(int pos) {
        return detailList.get(pos).getLabelName();
    }

    private String getSignImg(int pos) {
        return detailList.get(pos).getSignImg();
    }


}
