/*
 * Shows the gifts from an opened box, laid out according to how many gifts there are. setGifts
 * must be called before the view is created, because onViewCreated reads the list at once. First
 * applyLayoutForCount picks the background, the button position and the banner padding. Then
 * exactly one gift fills the single-gift panel, and any other count fills a manually paged banner.
 * The close icon dismisses the dialog even if state has already been saved.
 */
package com.lordalix.cn.activity.room.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ixrivex.common_data.dialog.BaseDialogFragment;
import com.ixrivex.common_data.ext_kt.ListExtKt;
import com.ixrivex.common_data.utils.AppUtils;
import com.lordalix.cn.gift.bean.GiftRecord;
import com.lordalix.cn.R;
import com.lordalix.cn.activity.room.gift.openbox.OpenBoxPageAdapter;
import com.youth.bannerex.BannerEx;
import com.youth.bannerex.indicator.RectangleIndicator;

import java.util.List;

public class OpenBoxGifDialog extends BaseDialogFragment {
    @BindView(R.id.dialog_open_box_bg)
    ImageView dialogOpenBoxBg;
    @BindView(R.id.dialog_close)
    ImageView dialogClose;
    @BindView(R.id.dialog_open_box_button)
    ImageView dialogOpenBoxButton;
    @BindView(R.id.open_box_banner_ex)
    BannerEx openBoxBannerEx;
    @BindView(R.id.dialog_open_box_one_gift)
    ImageView dialogOpenBoxOneGift;
    @BindView(R.id.dialog_open_box_one_gift_title)
    TextView dialogOpenBoxOneGiftTitle;
    @BindView(R.id.dialog_open_box_one_gift_num)
    TextView dialogOpenBoxOneGiftNum;
    @BindView(R.id.dialog_open_box_one_gift_ll)
    LinearLayout dialogOpenBoxOneGiftLl;
    /**
     * Required before onViewCreated, since its size is read with no null check.
     */
    private List<GiftRecord> gifts;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout is applied before the content so that the background, bias and padding match the
        // branch below.
        applyLayoutForCount();
        // Only a size of exactly one takes the single panel; every other size, including zero,
        // goes to the banner.
        if (gifts.size() == 1) {
            showSingleGift();
        } else {
            setupBanner();
        }

        dialogClose.setOnClickListener(v -> onCloseClick(v));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_open_box_gif;
    }

    private void setupBanner() {
        // The adapter starts with no data; setDatas supplies the pages below.
        openBoxBannerEx.addBannerLifecycleObserver(this).setAdapter(new OpenBoxPageAdapter(null),true);
        openBoxBannerEx.isAutoLoop(false);
        // ListExtKt.subList gets the argument 3 when there are exactly three gifts and 4
        // otherwise; its result becomes the banner data.
        List subList;
        if (gifts.size() == 3) {
            subList = ListExtKt.subList(gifts, 3);
        } else {
            subList = ListExtKt.subList(gifts, 4);
        }
        openBoxBannerEx.setDatas(subList);
        // The indicator is added only when there are more than four gifts.
        if (gifts.size() > 4) {
            openBoxBannerEx.setIndicator(new RectangleIndicator(getActivity()));
            openBoxBannerEx.setBannerRound(com.youth.bannerex.util.BannerUtils.dp2px(5f));
            openBoxBannerEx.setIndicatorWidth(AppUtils.dp2px(5), AppUtils.dp2px(10));
            openBoxBannerEx.setIndicatorHeight(AppUtils.dp2px(5));
            // Both colours are white; the selected colour has the higher alpha, so the current
            // page stands out.
            openBoxBannerEx.setIndicatorNormalColor(Color.parseColor("#66ffffff"));
            openBoxBannerEx.setIndicatorSelectedColor(Color.parseColor("#b2ffffff"));
        }

    }

    private void onCloseClick(View view) {
        // Allowing state loss lets the dialog close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    private void showSingleGift() {
        dialogOpenBoxOneGiftTitle.setText(gifts.get(0).getGiftName());
        // Price, unit and count are joined as text, so price 100 with count 2 shows 100丸子*2.
        dialogOpenBoxOneGiftNum.setText(gifts.get(0).getPrice() + "丸子*" + gifts.get(0).getCount());
        AppUtils.loadImageDefault(getContext(), gifts.get(0).getGiftImg(), dialogOpenBoxOneGift);
    }

    /**
     * Background, open-button vertical bias and banner padding vary by count: 1, 2, 3, and
     * everything else.
     */
    private void applyLayoutForCount() {
        if (gifts.size() == 1) {
            dialogOpenBoxBg.setBackgroundResource(R.mipmap.open_box_one_bg);
            dialogOpenBoxOneGiftLl.setVisibility(View.VISIBLE);
            dialogOpenBoxOneGiftTitle.setVisibility(View.VISIBLE);
            dialogOpenBoxOneGiftNum.setVisibility(View.VISIBLE);
        } else if (gifts.size() == 2) {
            dialogOpenBoxBg.setBackgroundResource(R.mipmap.open_box_two_bg);
            // The button's existing layout params object is changed in place; this runs from
            // onViewCreated.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogOpenBoxButton.getLayoutParams();
            layoutParams.verticalBias = 0.38f;
            // Two gifts get wider side padding, 35dp, than three gifts, which get 20dp.
            openBoxBannerEx.setPadding(AppUtils.dp2px(35), AppUtils.dp2px(10), AppUtils.dp2px(35), 0);
        } else if (gifts.size() == 3) {
            dialogOpenBoxBg.setBackgroundResource(R.mipmap.open_box_two_bg);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogOpenBoxButton.getLayoutParams();
            layoutParams.verticalBias = 0.38f;
            openBoxBannerEx.setPadding(AppUtils.dp2px(20), AppUtils.dp2px(10), AppUtils.dp2px(20), 0);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogOpenBoxButton.getLayoutParams();
            layoutParams.verticalBias = 0.28f;
            openBoxBannerEx.setPadding(AppUtils.dp2px(30), AppUtils.dp2px(5), AppUtils.dp2px(30), 0);
            dialogOpenBoxBg.setBackgroundResource(R.mipmap.open_box_three_bg);
        }
    }

    /**
     * Stores the reference as given; it must be set before the dialog's view is created.
     */
    public void setGifts(List<GiftRecord> gifts) {
        this.gifts = gifts;
    }
}
