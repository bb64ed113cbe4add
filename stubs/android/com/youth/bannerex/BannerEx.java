// Stand-in for the app maker's repackaged copy of the youth Banner 2.x library (package
// com.youth.bannerex; only its adapters are in the source). Served parts of the real library
// (io.github.youth5201314:banner) are reused where the repackaged names allow.
package com.youth.bannerex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.indicator.Indicator;
import com.youth.banner.util.BannerLifecycleObserver;
import com.youth.banner.util.BannerLifecycleObserverAdapter;
import com.youth.bannerex.adapter.BaseBannerAdapter;
import com.youth.bannerex.util.BannerUtils;

import java.util.List;

/**
 * Pages through a BaseBannerAdapter with a ViewPager2. An infinite banner has one extra page at
 * each end and jumps back to the matching real page when the pager comes to rest there; an auto
 * loop turns the page every loopTime ms while the owner is started.
 */
public class BannerEx<T, BA extends BaseBannerAdapter<T, ? extends RecyclerView.ViewHolder>> extends FrameLayout
        implements BannerLifecycleObserver {
    private final ViewPager2 viewPager;
    private BA adapter;
    private Indicator indicator;
    private boolean infinite = true;
    private boolean autoLoop = true;
    private long loopTime = 3000;
    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (autoLoop && adapter != null && adapter.getItemCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getItemCount());
                postDelayed(this, loopTime);
            }
        }
    };

    public BannerEx(Context context) {
        this(context, null);
    }

    public BannerEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The indicator is told of every selected page here, including the extra end pages
                // of an infinite loop. Banner 2.x skips those critical positions and updates the
                // indicator only for real pages.
                if (indicator != null && adapter != null) {
                    indicator.onPageSelected(adapter.getRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // This stub corrects the position only once the pager is idle, whereas Banner 2.x
                // also does so when a drag starts. For example, with three real pages the
                // positions run 0 to 4: coming to rest on 0 jumps to 3, and coming to rest on 4
                // jumps to 1.
                if (state != ViewPager2.SCROLL_STATE_IDLE || !isInfiniteLoop()) {
                    return;
                }
                int current = viewPager.getCurrentItem();
                int realCount = adapter.getRealCount();
                if (current == 0) {
                    viewPager.setCurrentItem(realCount, false);
                } else if (current == realCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    private boolean isInfiniteLoop() {
        return infinite && adapter != null && adapter.getRealCount() > 1;
    }

    public BannerEx<T, BA> addBannerLifecycleObserver(LifecycleOwner owner) {
        if (owner != null) {
            owner.getLifecycle().addObserver(new BannerLifecycleObserverAdapter(owner, this));
        }
        return this;
    }

    public BannerEx<T, BA> setAdapter(BA adapter, boolean infinite) {
        this.adapter = adapter;
        this.infinite = infinite;
        adapter.setLoopOffset(infinite ? 2 : 0);
        viewPager.setAdapter(adapter);
        showFirstPage();
        return this;
    }

    public BannerEx<T, BA> isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        return this;
    }

    public BannerEx<T, BA> setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }

    public BannerEx<T, BA> setDatas(List<T> datas) {
        if (adapter != null) {
            adapter.setItems(datas);
            adapter.notifyDataSetChanged();
            showFirstPage();
        }
        return this;
    }

    private void showFirstPage() {
        viewPager.setCurrentItem(isInfiniteLoop() ? 1 : 0, false);
        if (indicator != null) {
            indicator.onPageChanged(adapter.getRealCount(), 0);
        }
    }

    public BannerEx<T, BA> setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicator.getIndicatorView(), params);
        if (adapter != null) {
            indicator.onPageChanged(adapter.getRealCount(), adapter.getRealPosition(viewPager.getCurrentItem()));
        }
        return this;
    }

    public BannerEx<T, BA> setBannerRound(float radius) {
        BannerUtils.setBannerRound(this, radius);
        return this;
    }

    public BannerEx<T, BA> setIndicatorWidth(int normalWidth, int selectedWidth) {
        if (indicator != null) {
            indicator.getIndicatorConfig().setNormalWidth(normalWidth).setSelectedWidth(selectedWidth);
            indicator.getIndicatorView().requestLayout();
        }
        return this;
    }

    public BannerEx<T, BA> setIndicatorHeight(int height) {
        if (indicator != null) {
            indicator.getIndicatorConfig().setHeight(height);
            indicator.getIndicatorView().requestLayout();
        }
        return this;
    }

    public BannerEx<T, BA> setIndicatorNormalColor(int color) {
        if (indicator != null) {
            indicator.getIndicatorConfig().setNormalColor(color);
            indicator.getIndicatorView().invalidate();
        }
        return this;
    }

    public BannerEx<T, BA> setIndicatorSelectedColor(int color) {
        if (indicator != null) {
            indicator.getIndicatorConfig().setSelectedColor(color);
            indicator.getIndicatorView().invalidate();
        }
        return this;
    }

    public BA getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Touch does not pause the loop in this stub, unlike Banner 2.x, which stops it on a press and
     * starts it again on release.
     */
    public void start() {
        stop();
        if (autoLoop) {
            postDelayed(loopTask, loopTime);
        }
    }

    public void stop() {
        removeCallbacks(loopTask);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        start();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        stop();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The lifecycle observer stays registered after destruction in this stub, whereas Banner
        // 2.x also removes it there.
        stop();
    }
}
