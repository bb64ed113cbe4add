/*
 * Shows one page's slice of a shared item list in a RecyclerView grid. Each page gets its own
 * adapter with a page index and a page size. Positions inside the page are offset by pageIndex *
 * pageSize to reach the list. The factory supplies both the layout to inflate and the holder that
 * wraps it. Binding passes the holder, the item and its absolute list index.
 */
package com.ixrivex.common_data.view.pagemenulayout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.common_data.view.pagemenulayout.holder.PageItemFactory;
import com.ixrivex.common_data.view.pagemenulayout.holder.PageViewHolder;

import java.util.List;

public class PageGridAdapter<T> extends RecyclerView.Adapter<PageViewHolder> {
  private List<T> items;
  private int pageSize;
  private int pageIndex;
  private PageItemFactory itemFactory ;
  public PageGridAdapter(PageItemFactory itemFactory, List<T> items, int pageIndex, int pageNum) {
    this.items = items;
    this.pageSize = pageNum;
    this.pageIndex = pageIndex;
    this.itemFactory = itemFactory ;
  }

  @Override
  public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
    //页内位置加上当前页起始下标，得到数据下标
    int dataPosition = position + pageIndex * pageSize;
    holder.bindItem(holder,items.get(dataPosition),dataPosition) ;
  }

  @NonNull
  @Override
  public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    int viewId = itemFactory.getLayoutId();
    View view = LayoutInflater.from(parent.getContext()).
        inflate(viewId, parent, false);

    return itemFactory.createViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // A page before the last is full, and the last page gets the remainder. With 19 items and
    // pageSize 8, page 0 gets 8 because 19 > 8, and page 2 gets 19 - 16 = 3 because 19 > 24 is
    // false. When the size is exactly (pageIndex + 1) * pageSize, the else branch still yields
    // pageSize.
    return (items.size() > (pageIndex + 1) * pageSize) ? pageSize : (items.size() - pageIndex * pageSize);
  }

  @Override
  public long getItemId(int position) {
    // The id is the absolute data index, the same one onBindViewHolder computes, so ids stay
    // distinct across pages.
    return position + pageIndex * pageSize;
  }
}
