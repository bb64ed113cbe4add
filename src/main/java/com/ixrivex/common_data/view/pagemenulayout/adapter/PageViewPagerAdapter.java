/*
 * Hands a fixed list of prebuilt page views to a ViewPager, and a null list becomes empty.
 * instantiateItem attaches the view for a position and returns that view as the page key.
 * isViewFromObject then matches a view against the key by identity.
 */
package com.ixrivex.common_data.view.pagemenulayout.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageViewPagerAdapter extends PagerAdapter {
  private List<View> pages;
  private boolean loopEnabled ;
  public PageViewPagerAdapter( List<View> pages, boolean loopEnabled) {
    this.pages = pages;
    this.loopEnabled = loopEnabled ;
    if (pages == null){
      this.pages = new ArrayList<>();
    }
  }

  public PageViewPagerAdapter( List<View> pages) {
    this.pages = pages;
    if (pages == null){
      this.pages = new ArrayList<>();
    }
  }

  @Override
  public int getCount(){
    if(pages.isEmpty()){
      return 0 ;
    }
    return pages.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  /**
   * Views are left attached when their page is destroyed, so instantiateItem may meet a view that
   * is still in the container.
   */
  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // Positions beyond the list wrap back into range; with 3 pages, position 4 maps to page 1.
    position = position%pages.size() ;
    View item = pages.get(position);
    // A view still attached here is detached before re-adding, because addView throws for a child
    // that already has a parent.
    if(container.equals(item.getParent())){
      container.removeView(item);
    }
    container.addView(item);
    return item;
  }
}
