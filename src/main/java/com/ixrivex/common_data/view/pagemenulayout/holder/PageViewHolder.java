/*
 * Base holder for paged grid items. The constructor hands the item view to initView so subclasses
 * can look up child views once. bindItem later receives the holder, one data item and its absolute
 * list index.
 */
package com.ixrivex.common_data.view.pagemenulayout.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PageViewHolder<T> extends RecyclerView.ViewHolder {
  public PageViewHolder(@NonNull View itemView) {
      super(itemView);
      // Runs inside the base constructor, before a subclass's own field initializers have run.
      initView(itemView);
  }

  protected abstract void initView(View itemView) ;

  public abstract void bindItem(RecyclerView.ViewHolder holder,T data ,int position) ;
}
