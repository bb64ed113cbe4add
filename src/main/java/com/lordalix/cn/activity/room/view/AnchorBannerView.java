/*
 * Shows a carousel of "anchor" banners fetched from the account API. Construction sets the slide
 * delay, builds the helper that drives the banner and its indicator row, starts the fetch, and
 * posts a height adjustment. An empty result hides the whole frame; otherwise the list goes to the
 * helper. refreshBanners fetches again with the same handling.
 */
package com.lordalix.cn.activity.room.view;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.common_data.request.transformer.RequestTransformer;
import com.ixrivex.common_data.view.BaseView;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.callback.ApiFactory;
import com.lordalix.cn.R;
import com.lordalix.cn.helper.PlazaBannerHelper;
import com.youth.banner.Banner;

import java.util.List;

public class AnchorBannerView extends BaseView {

    @BindView(R.id.anchor_banner_fl)
    FrameLayout anchorBannerFl;
    @BindView(R.id.plaza_banner)
    Banner banner;
    @BindView(R.id.indicator_ll)
    LinearLayout indicatorLl;

    private PlazaBannerHelper bannerHelper;

    @SuppressLint("CheckResult")
    private void loadBanners() {
        ApiFactory.getAccountApi().getCmsBanner("anchor")
            .compose(RequestTransformer.transformDefault())
            .subscribe(new Consumer<List<BannerModel>>() {
                @Override
                public void accept(List<BannerModel> list) throws Exception {
                    // A later non-empty fetch shows the frame again, so refreshBanners can bring a
                    // hidden banner back.
                    if (list.isEmpty()) {
                        anchorBannerFl.setVisibility(GONE);
                    } else {
                        anchorBannerFl.setVisibility(VISIBLE);
                        bannerHelper.bindBanners(getContext(), list);
                    }
                }
            });
    }

    private void adjustBannerHeight() {
        // Keeps a 4.9:1 ratio with integer truncation: a width of 1080 gives 1080 / 4.9 = 220.4,
        // so 220 pixels high.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(banner.getWidth(), (int) (banner.getWidth() / 4.9));
        banner.setLayoutParams(lp);
    }

    public AnchorBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

        // Posted because the width is still 0 inside the constructor, which would give a zero
        // height.
        banner.post(() -> adjustBannerHeight());
    }

    private void initView() {
        // The helper must exist before loading, since the fetch callback passes the list to it.
        initBanner();
        loadBanners();
    }

    private void initBanner() {
        // Delay between slides, in milliseconds.
        banner.setDelayTime(5000);
        bannerHelper = new PlazaBannerHelper(banner, indicatorLl);
    }

    public void refreshBanners() {
        loadBanners();
    }

    /** Stops the auto-scroll, for when the list holding the banner goes away. */
    public void releaseBanners() {
        bannerHelper.setAutoPlay(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.banner_anchor;
    }
}
