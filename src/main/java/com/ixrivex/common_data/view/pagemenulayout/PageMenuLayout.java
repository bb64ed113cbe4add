/*
 * Shows a list as swipeable grid pages. A ViewPager is created in code, and each page is a
 * RecyclerView with a GridLayoutManager whose adapter receives the whole list plus its page index
 * and per-page size. Row and column counts come from XML attributes, defaulting to 2 and 5, and
 * can be replaced through setupPages or the setters. Nothing is shown until setupPages or setPages
 * runs, and setRowCount and setSpanCount take effect only on the next such call.
 */
package com.ixrivex.common_data.view.pagemenulayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sysavia.common_lib.R;
import com.ixrivex.common_data.view.pagemenulayout.adapter.PageGridAdapter;
import com.ixrivex.common_data.view.pagemenulayout.adapter.PageViewPagerAdapter;
import com.ixrivex.common_data.view.pagemenulayout.holder.PageItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 菜单布局，用ViewPager+RecyclerView实现。
 * <p>
 * 可定制使用多少行，多少列（pagemenu_row_count、pagemenu_span_count）。
 * ViewPager中的每一页，使用【pagemenu_span_count*pagemenu_row_count】个数据。
 */
public class PageMenuLayout<T> extends RelativeLayout {
    private static final int DEFAULT_ROW_COUNT = 2;
    private static final int DEFAULT_SPAN_COUNT = 5;

    /**
     * Created in initAttributes before any attribute is read, so it is non-null once any
     * constructor has finished.
     */
    private CustomViewPager viewPager;
    private int rowCount = DEFAULT_ROW_COUNT;
    private int spanCount = DEFAULT_SPAN_COUNT;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        viewPager = new CustomViewPager(context);
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(viewPager, l);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageMenuLayout);
        if (typedArray == null) {
            return;
        }
        // 行数
        rowCount = typedArray.getInteger(R.styleable.PageMenuLayout_pagemenu_row_count, DEFAULT_ROW_COUNT);
        // 列数
        spanCount = typedArray.getInteger(R.styleable.PageMenuLayout_pagemenu_span_count, DEFAULT_SPAN_COUNT);
        typedArray.recycle();
    }

    /**
     * 设置行数、列数和菜单项，并生成各页。
     *
     * @param rowCount    行数
     * @param spanCount   列数
     * @param list        资源分页依据
     * @param itemFactory 用于创建菜单项
     */
    public void setupPages(int rowCount, int spanCount, @NonNull List<T> list, @NonNull final PageItemFactory itemFactory) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // The counts are stored before the zero check, so a call with 0 still changes what
        // setPages uses later, while the ViewPager keeps its previous adapter.
        this.rowCount = rowCount;
        this.spanCount = spanCount;

        if (rowCount == 0 || spanCount == 0) {
            return;
        }
        // For example, 2 rows × 5 columns gives 10 items per page, and 23 items give ceil(2.3) = 3
        // pages; an empty list gives 0 pages and an adapter with no views.
        int pageItemCount = rowCount * spanCount;
        int pageCount = (int) Math.ceil(list.size() * 1.0 / pageItemCount);
        // ViewPager每一个页面都需要一个View.
        List<View> pageViews = new ArrayList<>();
        // 分页是将列表拆分为多组，
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            RecyclerView pageItem = new RecyclerView(getContext());
            LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pageItem.setLayoutParams(l);
            // Only the column count goes to the grid; the row count limits a page only through
            // pageItemCount, not through the layout manager.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), this.spanCount);
            pageItem.setLayoutManager(gridLayoutManager);

            // Each page adapter receives the full list, not a sub-list, along with pageIndex and
            // pageItemCount.
            PageGridAdapter<T> pageGridAdapter = new PageGridAdapter<>(itemFactory, list, pageIndex, pageItemCount);
            pageItem.setAdapter(pageGridAdapter);
            // 添加page页面
            pageViews.add(pageItem);
        }
        // ViewPager的适配器
        PageViewPagerAdapter viewPagerAdapter = new PageViewPagerAdapter(pageViews);
        // 设置到ViewPager中
        viewPager.setAdapter(viewPagerAdapter);
    }

    public void setPages(@NonNull List<T> list, @NonNull PageItemFactory itemFactory) {
        this.setupPages(rowCount, spanCount, list, itemFactory);
    }

    /**
     * Returns 0 until setupPages has set an adapter, and afterwards whatever that adapter reports.
     */
    public int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    public ViewPager getViewPager() {
        if (viewPager != null) {
            return viewPager;
        }
        return null;
    }

    /**
     * Adds rather than replaces, so each call registers one more listener.
     */
    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }
}
