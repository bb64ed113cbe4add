/*
 * Binds InsidePkMainView to its layout with ButterKnife. The constructor finds each required view
 * under source, fills the target's two fields, and gives five views a debouncing click listener
 * that forwards to target.onClick. It keeps every clicked view so that unbind can remove those
 * listeners and clear the target's fields. A binding can be unbound only once.
 */
package com.lordalix.cn.activity.room.view.pk.inside;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.ixrivex.common_data.view.CommonButton;
import com.lordalix.cn.R;

public class InsidePkMainView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private InsidePkMainView target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View cbtOpenPkView;

  private View pkRecordView;

  private View pkListView;

  private View pkExplainView;

  private View titleView;

  @UiThread
  public InsidePkMainView_ViewBinding(InsidePkMainView target) {
    // Uses the view itself as the root in which the bound ids are looked up.
    this(target, target);
  }

  @UiThread
  public InsidePkMainView_ViewBinding(final InsidePkMainView target, View source) {
    this.target = target;

    View view;
    // findRequiredView-style lookups throw when the id is missing from source, and the message
    // names the field or method that needed it.
    target.etPunishContent = Utils.findRequiredViewAsType(source, R.id.et_punish_content, "field 'etPunishContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cbt_open_pk, "field 'cbtOpenPk' and method 'onClick'");
    target.cbtOpenPk = Utils.castView(view, R.id.cbt_open_pk, "field 'cbtOpenPk'", CommonButton.class);
    cbtOpenPkView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before the call reaches
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The record, list, explanation and title views are only wired for clicks and are not stored
    // on the target.
    view = Utils.findRequiredView(source, R.id.pk_record, "method 'onClick'");
    pkRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pk_list, "method 'onClick'");
    pkListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pk_explain, "method 'onClick'");
    pkExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsidePkMainView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the other fields, so a repeated call fails fast at the check
    // above.
    this.target = null;

    target.etPunishContent = null;
    target.cbtOpenPk = null;

    // Removing each listener drops the anonymous class's reference to the target along with the
    // stored view.
    cbtOpenPkView.setOnClickListener(null);
    cbtOpenPkView = null;
    pkRecordView.setOnClickListener(null);
    pkRecordView = null;
    pkListView.setOnClickListener(null);
    pkListView = null;
    pkExplainView.setOnClickListener(null);
    pkExplainView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
