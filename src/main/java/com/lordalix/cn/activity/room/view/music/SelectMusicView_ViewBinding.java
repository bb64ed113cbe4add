/*
 * Looks up the search view, the network music list and the player by id under a source view and
 * stores them in SelectMusicView's fields; a missing or mistyped view makes the lookup fail. The
 * single-argument constructor searches the target's own hierarchy. unbind clears all three fields
 * and drops the target, so calling it twice throws IllegalStateException.
 */
package com.lordalix.cn.activity.room.view.music;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.common_data.view.SearchView;
import com.lordalix.cn.R;

public class SelectMusicView_ViewBinding implements Unbinder {
  private SelectMusicView target;

  @UiThread
  public SelectMusicView_ViewBinding(SelectMusicView target) {
    this(target, target);
  }

  @UiThread
  public SelectMusicView_ViewBinding(SelectMusicView target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.networkMusicTabView = Utils.findRequiredViewAsType(source, R.id.network_music_tab_view, "field 'networkMusicTabView'", NetworkMusicTabView.class);
    target.musicPlayView = Utils.findRequiredViewAsType(source, R.id.music_play_view, "field 'musicPlayView'", MusicPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMusicView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.networkMusicTabView = null;
    target.musicPlayView = null;
  }
}
