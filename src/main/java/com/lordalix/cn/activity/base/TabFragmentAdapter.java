/*
 * Serves ViewPager pages from two parallel lists. A position picks the fragment from one list and
 * its tab title from the other at the same index. The constructor keeps both list references as
 * given, so later changes to those lists show up in the adapter.
 */
package com.lordalix.cn.activity.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabFragmentAdapter extends FragmentStatePagerAdapter {
  private final List<Fragment> fragments;
  private final List<String> titles;

  public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
    super(fm);
    this.fragments = fragments;
    this.titles = titles;
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public int getCount() {
    // The page count comes from the fragments list alone, so titles needs at least that many
    // entries, or getPageTitle throws IndexOutOfBoundsException.
    return fragments.size();
  }

  @Nullable @Override public CharSequence getPageTitle(int position) {
    return titles.get(position);
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    super.destroyItem(container, position, object);
  }
}
