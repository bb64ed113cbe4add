/*
 * Binds a Banner view to a list of BannerModel entries. Each entry's URL becomes one image, and an
 * optional row of indicator dots is built. A click routes through RouterManager using the clicked
 * entry's fields. Each page selection repaints the dots and notifies an optional
 * PageSelectListener. That listener is read from the field when a page is selected, so
 * setOnPageSelected works whether it is called before or after bindBanners.
 */
package com.lordalix.cn.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixrivex.common_data.utils.AppUtils;
import com.ixrivex.common_data.view.BannerImageLoader;
import com.lordalix.cn.R;
import com.lordalix.cn.db.model.BannerModel;
import com.lordalix.cn.nav.RouterManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class PlazaBannerHelper {
    private static final String TAG = PlazaBannerHelper.class.getSimpleName();
    private Banner banner;
    private LinearLayout indicatorLayout;
    /**
     * Read at each page selection rather than captured at bind time, so replacing or clearing it
     * later takes effect on the next page change.
     */
    private PageSelectListener pageSelectListener;

    public PlazaBannerHelper(Banner banner) {
        this.banner = banner;
    }

    public PlazaBannerHelper(Banner banner, LinearLayout indicatorLayout) {
        this.banner = banner;
        this.indicatorLayout = indicatorLayout;
    }

    /**
     * 绑定Banner的数据
     *
     * @param context
     * @param banners
     */
    public void bindBanners(Context context, final List<BannerModel> banners) {
        banner.setImageLoader(new BannerImageLoader());

        //设置图片集合
        final ArrayList<String> bannerArrayList = new ArrayList<>();
        // Stays empty when there is no indicatorLayout or at most one banner, so the page
        // listener's repaint loop then does nothing.
        final ArrayList<ImageView> indicatorList = new ArrayList<>();
        for (BannerModel bannerModel : banners) {
            String cover = bannerModel.getUrl();
            bannerArrayList.add(cover);
        }

        // Only the two-argument constructor sets indicatorLayout; without it no dots are made.
        // Clearing it first keeps a repeated bind from stacking old dots.
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
        }
        // A single banner gets no dots. With three banners, three dots are added, and only the
        // first starts with the selected drawable.
        if (indicatorLayout != null && banners.size() > 1) {
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.banner_indicator, null);
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Three dp on each side puts 6 dp between neighbouring dots.
                params.rightMargin = AppUtils.dp2px(3);
                params.leftMargin = AppUtils.dp2px(3);
                imageView.setLayoutParams(params);

                if (i == 0) {
                    imageView.setBackground(context.getResources().getDrawable(R.drawable.banner_indicator_select));
                } else {
                    imageView.setBackground(context.getResources().getDrawable(R.drawable.banner_indicator_unselect));
                }
                indicatorList.add(imageView);
                indicatorLayout.addView(imageView);
            }
        }
        // URLs were added in the same order as banners, which is what lets the click handler use
        // position directly as an index into banners.
        banner.setImages(bannerArrayList);

        banner.setBannerStyle(0);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BannerClickHelper.INSTANCE.onBannerClick();
                // The position from the banner indexes the original list, matching the image order
                // set above.
                BannerModel bannerModel = banners.get(position);
                RouterManager.dispatchClickWithNav(context, bannerModel.getEventType(), bannerModel.getActionType(), bannerModel.getParameter(),
                        bannerModel.getTitle(), bannerModel.isShowTitle());
            }
        });

        //开始
        banner.start();

        //监听
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // The external listener is notified before the dots are repainted.
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected2(position);
                }
                // Every dot is repainted, not just the old and new ones. For position 2 of three
                // dots, dots 0 and 1 get the unselected drawable and dot 2 the selected one. A
                // position outside the list leaves all dots unselected.
                for (int i = 0; i < indicatorList.size(); i++) {
                    if (position == i) {
                        indicatorList.get(i).setBackground(context.getResources().getDrawable(R.drawable.banner_indicator_select));
                    } else {
                        indicatorList.get(i).setBackground(context.getResources().getDrawable(R.drawable.banner_indicator_unselect));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Receives the same position that drives the dot repaint, for callers that track the current
     * page themselves.
     */
    public interface PageSelectListener {
        void onPageSelected2(int position);
    }

    /**
     * Only starts or stops automatic paging on the wrapped banner; the images and listeners set by
     * bindBanners are left as they are.
     */
    public void setAutoPlay(boolean autoPlay) {
        if (autoPlay) {
            banner.startAutoPlay();
        } else {
            banner.stopAutoPlay();
        }
    }

    public void setOnPageSelected(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }
}
