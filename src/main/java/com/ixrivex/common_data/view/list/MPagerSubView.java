/*
 * A list page for the tabbed pager that remembers the adapters given to it and defers paging setup
 * until loadData. Both adapter setters store the array before passing it to MListView.
 * setLoadPageListener and setLoadPageRefreshListener each install an OnLoadListener that, when
 * loadData runs, hands the listener to every BasePagingAdapter in that array. Only one load
 * listener is kept, so the last setter called wins.
 */
package com.ixrivex.common_data.view.list;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.ixrivex.common_data.helper.PagingHelper;
import com.ixrivex.common_data.view.list.adapter.BasePagingAdapter;
import com.ixrivex.common_data.view.tabpager.MViewPager;

public class MPagerSubView extends MListView implements
        MViewPager.TitledTabPage, MViewPager.LazyLoadable {
    private static final String TAG = "MPagerSubView";
    private final String pageTitle;
    private OnLoadListener loadListener;
    /**
     * Starts empty so that a load before any adapters are set loops zero times instead of hitting
     * null.
     */
    private DelegateAdapter.Adapter[] adapters = new DelegateAdapter.Adapter[0]; // 忽略空检查

    public MPagerSubView(@NonNull Context context, String pageTitle) {
        super(context);
        this.pageTitle = pageTitle;
    }

    public static MPagerSubView create(Context context, String title) {
        return new MPagerSubView(context, title);
    }

    @Override
    public void loadData() {
        // With no load listener set, loadData does nothing.
        if (loadListener != null) {
            loadListener.onLoad(this);
        }
    }

    @Override
    public String getPageTitle() {
        return pageTitle;
    }

    @Override
    public void setAdaptersWithDefaultDecoration(DelegateAdapter.Adapter... adapters) {
        this.adapters = adapters;
        super.setAdaptersWithDefaultDecoration(adapters);
    }

    @Override
    public void setAdapters(DelegateAdapter.Adapter... adapters) {
        this.adapters = adapters;
        super.setAdapters(adapters);
    }

    public void setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setLoadPageListener(final PagingHelper.OnPageLoadListener listener) {
        setLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(MPagerSubView view) {
                // Reads the field when loadData runs, not when the listener is installed, so
                // adapters set in between are still reached; adapters that are not
                // BasePagingAdapter are skipped.
                for (DelegateAdapter.Adapter adapter : adapters) {
                    if (adapter instanceof BasePagingAdapter) {
                        ((BasePagingAdapter<?>) adapter).setPageListener(listener);
                    }
                }
            }
        });
    }

    public void setLoadPageRefreshListener(final PagingHelper.OnRefreshListener listener) {
        setLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(MPagerSubView view) {
                // Same load-time lookup as the paging variant, but it installs a refresh listener
                // instead.
                for (DelegateAdapter.Adapter adapter : adapters) {
                    if (adapter instanceof BasePagingAdapter) {
                        ((BasePagingAdapter<?>) adapter).setRefreshListener(listener);
                    }
                }
            }
        });
    }

    public interface OnLoadListener {
        void onLoad(MPagerSubView subView);
    }

}
