/*
 * Attaches and detaches the four level views of a WealthTopView. The constructor finds each id
 * under the source view and assigns it to the target's field. Every lookup is required, so a
 * missing id or a view of the wrong type fails while binding rather than later. unbind clears the
 * fields and can succeed only once.
 */
package com.lordalix.cn.activity.assets.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.lordalix.cn.R;

public class WealthTopView_ViewBinding implements Unbinder {
  private WealthTopView target;

  @UiThread
  public WealthTopView_ViewBinding(WealthTopView target) {
    // Without a separate source, the lookup searches the WealthTopView itself.
    this(target, target);
  }

  @UiThread
  public WealthTopView_ViewBinding(WealthTopView target, View source) {
    this.target = target;

    target.smallLevelImg = Utils.findRequiredViewAsType(source, R.id.small_level_img, "field 'smallLevelImg'", ImageView.class);
    target.howManyLevel = Utils.findRequiredViewAsType(source, R.id.how_many_level, "field 'howManyLevel'", TextView.class);
    target.bigLevelImg = Utils.findRequiredViewAsType(source, R.id.big_level_img, "field 'bigLevelImg'", ImageView.class);
    target.levelStatus = Utils.findRequiredViewAsType(source, R.id.level_status, "field 'levelStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthTopView target = this.target;
    // target is nulled below, so a second unbind call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the WealthTopView object
    // lives on.
    target.smallLevelImg = null;
    target.howManyLevel = null;
    target.bigLevelImg = null;
    target.levelStatus = null;
  }
}
